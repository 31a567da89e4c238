/*
 * Stores purchase records in an SQLite table "achats", one row per order, holding the SKU enum as
 * its ordinal, the order id, the purchase token, the date and a status flag (0 = not yet sent, 1 =
 * sent). All database access goes through the DatabaseHandler's readable or writable database. A
 * purchase is inserted with status 0 only if no row already has that orderId. It is then returned
 * by getAchatsAEnvoyer until valideEnvoiAchat sets its status to 1. The remaining methods count
 * purchases per SKU or delete rows by orderId, by SKU set or all at once.
 */
package com.syvelia.conspiracy.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

import java.util.ArrayList;
import java.util.List;

class TableAchats {

    private static final String TABLE_ACHATS = "achats";

    /**
     * Holds AchatEnum.ordinal(), so stored rows depend on the declaration order of the enum
     * constants.
     */
    private static final String COLUMN_ACHAT_ENUM = "orderSku";
    private static final String COLUMN_ORDER_ID = "orderId";
    private static final String COLUMN_TOKEN = "token";
    private static final String COLUMN_DATE = "orderDate";
    /**
     * 0 when inserted by enregistreAchat, set to 1 by valideEnvoiAchat.
     */
    private static final String COLUMN_STATUS = "orderStatus";


    private DatabaseHandler _dbHandler;

    TableAchats(DatabaseHandler dbHandler) {
        _dbHandler = dbHandler;
    }

    /**
     * Column order matters: the readers below query with a null projection and read columns by
     * position (0 = SKU, 1 = orderId, 2 = token, 3 = date, 4 = status).
     */
    void createTable(SQLiteDatabase db) {
        final String CREATE_ACHATS_TABLE = "CREATE TABLE " + TABLE_ACHATS + "("
                + COLUMN_ACHAT_ENUM + " INTEGER,"
                + COLUMN_ORDER_ID + " TEXT,"
                + COLUMN_TOKEN + " TEXT,"
                + COLUMN_DATE + " INTEGER,"
                + COLUMN_STATUS + " INTEGER"
                + ")";
        db.execSQL(CREATE_ACHATS_TABLE);
    }

    void deleteTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACHATS);
    }

    /**
     * Returns true only when a new row was inserted. It returns false if a row with this orderId
     * already exists, or if insert reports -1. The duplicate check is a separate read done before
     * the write.
     */
    boolean enregistreAchat(ConspiracyConst.AchatEnum achatEnum, String orderId, String purchaseToken, long dateAchat) {
        boolean resultat = false;

        AchatItem achat = getAchat(orderId);
        if(achat == null) {
            // Si aucun achat n'existe avec cet orderId on l'insère
            ContentValues values = new ContentValues();
            values.put(COLUMN_ACHAT_ENUM, achatEnum.ordinal());
            values.put(COLUMN_ORDER_ID, orderId);
            values.put(COLUMN_TOKEN, purchaseToken);
            values.put(COLUMN_DATE, dateAchat);
            values.put(COLUMN_STATUS, 0);

            // insert returns the new row id, or -1 on failure.
            long retour = _dbHandler.getWritableDatabase().insert(TABLE_ACHATS, null, values);
            if(retour != -1)
                resultat = true;
        }

        return resultat;
    }

    /**
     * Returns the first row matching orderId, or null when none exists. The orderId field is taken
     * from the argument rather than from the cursor.
     */
    private AchatItem getAchat(String orderId) {
        AchatItem achat = null;
        Cursor cursor = null;

        try {
            cursor = _dbHandler.getReadableDatabase().query(TABLE_ACHATS,
                    null,
                    COLUMN_ORDER_ID + "=?",
                    new String[]{orderId},
                    null,
                    null,
                    null);

            if (cursor.moveToFirst()) {
                // Maps the stored ordinal back through values(), so an ordinal outside the current
                // enum range throws ArrayIndexOutOfBoundsException.
                ConspiracyConst.AchatEnum achatEnum = ConspiracyConst.AchatEnum.values()[cursor.getInt(0)];
                String purchaseToken = cursor.getString(2);
                long dateAchat = cursor.getLong(3);
                // Only a stored status of 1 gives true; 0 or any other value gives false.
                boolean etreEnvoye = cursor.getInt(4) == 1;

                achat = new AchatItem(achatEnum, orderId, purchaseToken, dateAchat, etreEnvoye);
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return achat;
    }

    /**
     * Returns every row, or an empty list when the table is empty.
     */
    List<AchatItem> getAchats() {
        List<AchatItem> achats = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = _dbHandler.getReadableDatabase().query(TABLE_ACHATS,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);

            if (cursor.moveToFirst()) {
                do {
                    ConspiracyConst.AchatEnum achatEnum = ConspiracyConst.AchatEnum.values()[cursor.getInt(0)];
                    String orderId = cursor.getString(1);
                    String purchaseToken = cursor.getString(2);
                    long dateAchat = cursor.getLong(3);
                    boolean etreEnvoye = cursor.getInt(4) == 1;

                    AchatItem achatItem = new AchatItem(achatEnum, orderId, purchaseToken, dateAchat, etreEnvoye);
                    achats.add(achatItem);
                } while (cursor.moveToNext());
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return achats;
    }

    List<AchatItem> getAchatsAEnvoyer() {
        List<AchatItem> achats = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The status is bound as the string "0"; because the column is declared INTEGER,
            // SQLite compares it numerically, so only unsent rows match.
            cursor = _dbHandler.getReadableDatabase().query(TABLE_ACHATS,
                    null,
                    COLUMN_STATUS + "=?",
                    new String[]{"0"},
                    null,
                    null,
                    null);

            if (cursor.moveToFirst()) {
                do {
                    ConspiracyConst.AchatEnum achatEnum = ConspiracyConst.AchatEnum.values()[cursor.getInt(0)];
                    String orderId = cursor.getString(1);
                    String purchaseToken = cursor.getString(2);
                    long dateAchat = cursor.getLong(3);
                    boolean etreEnvoye = cursor.getInt(3) == 1;

                    AchatItem achatItem = new AchatItem(achatEnum, orderId, purchaseToken, dateAchat, etreEnvoye);
                    achats.add(achatItem);
                } while (cursor.moveToNext());
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }

        return achats;
    }

    /**
     * Marks every row with this orderId as sent; if no row matches, nothing changes.
     */
    void valideEnvoiAchat(String orderId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, 1);
        _dbHandler.getWritableDatabase().update(TABLE_ACHATS, values, COLUMN_ORDER_ID + "=?", new String[]{orderId});
    }

    /**
     * Counts the rows whose SKU is in the given set, by collecting their orderIds and returning
     * the list size. A null or empty array returns 0 without querying.
     */
    int getNbAbonnementsActifs(ConspiracyConst.AchatEnum[] achatEnums) {
        List<String> orderIds = new ArrayList<>();
        Cursor cursor = null;

        if (achatEnums != null && achatEnums.length > 0) {
            try {
                // Critère "orderSku IN (?,?,...)" avec un paramètre par enum
                StringBuilder where = new StringBuilder(COLUMN_ACHAT_ENUM + " IN (");
                String[] whereArgs = new String[achatEnums.length];

                for (int i=0; i<achatEnums.length; i++) {
                    whereArgs[i] = String.valueOf(achatEnums[i].ordinal());
                    where.append("?,");
                }
                where.setCharAt(where.length()-1, ')');

                cursor = _dbHandler.getReadableDatabase().query(TABLE_ACHATS,
                        new String[] {COLUMN_ORDER_ID},
                        where.toString(),
                        whereArgs,
                        null,
                        null,
                        null);

                if (cursor.moveToFirst()) {
                    do {
                        String orderId = cursor.getString(0);
                        orderIds.add(orderId);
                    } while (cursor.moveToNext());
                }
            } finally {
                if(cursor != null)
                    cursor.close();
            }
        }

        return orderIds.size();
    }

    /**
     * Result index i holds the row count for achatEnums[i], and SKUs with no rows stay 0. Example:
     * stored ordinals 2, 2 and 5 with input ordinals [5, 2, 7] give [1, 2, 0]. If the same enum
     * appears twice in the input, both slots receive the same count.
     */
    int[] getNbPurchases(ConspiracyConst.AchatEnum[] achatEnums) {
        int[] purchases = new int[(achatEnums != null) ? achatEnums.length : 0];
        Cursor cursor = null;

        if (achatEnums != null && achatEnums.length > 0) {
            try {
                // Counts rows per SKU across the whole table; groups whose SKU is not in the input
                // are ignored in the loop below.
                final String query = "SELECT " + COLUMN_ACHAT_ENUM + ",COUNT(*) FROM " + TABLE_ACHATS + " GROUP BY " + COLUMN_ACHAT_ENUM;
                cursor = _dbHandler.getReadableDatabase().rawQuery(query, new String[] {});


                if (cursor.moveToFirst()) {
                    do {
                        int achatEnum = cursor.getInt(0);
                        int nbPurchases = cursor.getInt(1);

                        for (int i=0; i<achatEnums.length; i++) {
                            if (achatEnums[i].ordinal() == achatEnum) {
                                purchases[i] = nbPurchases;
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                if(cursor != null)
                    cursor.close();
            }
        }

        return purchases;
    }

    void supprimeAchat(String orderId) {
        // Removes every row with this orderId.
        _dbHandler.getWritableDatabase().delete(TABLE_ACHATS,COLUMN_ORDER_ID + "=?", new String[]{orderId});
    }

    /**
     * Returns true only if at least one row was deleted; a null or empty array returns false
     * without touching the database.
     */
    boolean supprimeAchats(ConspiracyConst.AchatEnum[] achatEnums) {
        int nbLignesSupprimee = 0;

        if (achatEnums != null && achatEnums.length > 0) {
            StringBuilder where = new StringBuilder(COLUMN_ACHAT_ENUM + " IN (");
            String[] whereArgs = new String[achatEnums.length];

            for (int i=0; i<achatEnums.length; i++) {
                whereArgs[i] = String.valueOf(achatEnums[i].ordinal());
                where.append("?,");
            }
            where.setCharAt(where.length()-1, ')');

            nbLignesSupprimee = _dbHandler.getWritableDatabase().delete(TABLE_ACHATS, where.toString(), whereArgs);
        }
        return (nbLignesSupprimee > 0);
    }

    /**
     * Empties the table but keeps its structure, unlike deleteTable.
     */
    void supprimeAchats() {
        _dbHandler.getWritableDatabase().delete(TABLE_ACHATS,null, null);
    }
}
