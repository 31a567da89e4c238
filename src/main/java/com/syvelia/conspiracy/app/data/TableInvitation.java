/*
 * Stores and queries game invitations in a SQLite table, taking its database handles from the
 * DatabaseHandler given at construction. createTable builds the schema, and deleteTable drops it.
 * ajoutIdEmpire rebuilds an existing table and copies its rows across, setting every idEmpire to
 * -1. The other methods insert one InfoInvitation per row, count or list rows, look up a game id,
 * and delete rows by invitation id, by game id or all at once. Every query closes its cursor in a
 * finally block, even when the query throws.
 */
package com.syvelia.conspiracy.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvelia.conspiracy.conteneur.InfoInvitation;

import java.util.ArrayList;
import java.util.List;

// Classe contenant la table SQLite des invitations

class TableInvitation
{
    /**
     * These names are shared by the schema and the queries. getListeInvitation reads columns by
     * position, so their order in the CREATE statements must stay as written.
     */
    private static final String TABLE_INVITATION = "invitation";
    private static final String COLUMN_ID_INVITATION = "idInvitation";
    private static final String COLUMN_ID_PARTIE = "idPartie";
    private static final String COLUMN_PSEUDO_HOTE = "pseudoHote";
    private static final String COLUMN_ID_EMPIRE = "idEmpire";
    private static final String COLUMN_DATE_INVIT = "dateInvit";
    private static final String COLUMN_MESSAGE = "message";

    /**
     * Only the row methods use this handler. The schema methods receive the database as a
     * parameter instead.
     */
    private DatabaseHandler _dbHandler;

    TableInvitation(DatabaseHandler dbhandler)
    {
        _dbHandler = dbhandler;
    }

    void createTable(SQLiteDatabase sqLiteDatabase)
    {
        // No primary key or unique constraint is declared, so inserting the same idInvitation
        // twice stores two rows. idEmpire falls back to -1 when an insert leaves it out.
        String CREATE_INVITATION_TABLE = "CREATE TABLE "
                + TABLE_INVITATION + "("
                + COLUMN_ID_INVITATION + " INTEGER,"
                + COLUMN_ID_PARTIE + " INTEGER,"
                + COLUMN_PSEUDO_HOTE + " TEXT,"
                + COLUMN_ID_EMPIRE + " INTEGER  DEFAULT -1,"
                + COLUMN_DATE_INVIT + " INTEGER,"
                + COLUMN_MESSAGE + " TEXT"
                + ")";
        sqLiteDatabase.execSQL(CREATE_INVITATION_TABLE);
    }

    void ajoutIdEmpire(SQLiteDatabase sqLiteDatabase)
    {
        // Renaming first keeps the old rows readable while a new table is created under the
        // original name.
        sqLiteDatabase.execSQL(
                String.format("ALTER TABLE %s RENAME TO %sTMP", TABLE_INVITATION, TABLE_INVITATION));
        String CREATE_INVITATION_TABLE = "CREATE TABLE " + TABLE_INVITATION + "("
                + COLUMN_ID_INVITATION + " INTEGER,"
                + COLUMN_ID_PARTIE + " INTEGER,"
                + COLUMN_PSEUDO_HOTE + " TEXT,"
                + COLUMN_ID_EMPIRE + " INTEGER  DEFAULT -1,"
                + COLUMN_DATE_INVIT + " INTEGER,"
                + COLUMN_MESSAGE + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_INVITATION_TABLE);

        // With the constants filled in, this gives "INSERT INTO invitation
        // (idInvitation,idPartie,pseudoHote,idEmpire,dateInvit,message) SELECT
        // idInvitation,idPartie,pseudoHote,-1,dateInvit,message FROM invitationTMP". The literal
        // -1 stands in for the empire column in every copied row.
        String INSERT_INVITATION = String.format(
                "INSERT INTO %s (%s,%s,%s,%s,%s,%s) " +
                        "SELECT %s,%s,%s,-1,%s,%s " +
                        "FROM %sTMP",
                TABLE_INVITATION,
                COLUMN_ID_INVITATION, COLUMN_ID_PARTIE, COLUMN_PSEUDO_HOTE,
                COLUMN_ID_EMPIRE, COLUMN_DATE_INVIT, COLUMN_MESSAGE,
                COLUMN_ID_INVITATION, COLUMN_ID_PARTIE, COLUMN_PSEUDO_HOTE,
                COLUMN_DATE_INVIT, COLUMN_MESSAGE,
                TABLE_INVITATION
        );
        sqLiteDatabase.execSQL(INSERT_INVITATION);

        // The temporary table is dropped only after the copy, so the rows exist in one table or
        // the other at every step.
        sqLiteDatabase.execSQL(
                String.format("DROP TABLE %sTMP", TABLE_INVITATION));
    }

    void deleteTable(SQLiteDatabase sqLiteDatabase)
    {
        // IF EXISTS makes this a no-op when the table is absent.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_INVITATION);
    }

    // ------------- Table Invitations -------------------------

    void setInvitation(InfoInvitation invit)
    {
        ContentValues values = new ContentValues();
        // The keys are column names, so each getter's value lands in its matching column whatever
        // order the puts come in.
        values.put(COLUMN_ID_INVITATION, invit.getId());
        values.put(COLUMN_ID_PARTIE, invit.getIdPartie());
        values.put(COLUMN_PSEUDO_HOTE, invit.getPseudoHote());
        values.put(COLUMN_ID_EMPIRE, invit.getIdEmpire());
        values.put(COLUMN_DATE_INVIT, invit.getDateInvit());
        values.put(COLUMN_MESSAGE, invit.getMsgInvit());

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.insert(TABLE_INVITATION, null, values);
    }

    int getNbInvitation()
    {
        Cursor cursor = null;
        try
        {
            SQLiteDatabase db = _dbHandler.getReadableDatabase();

            // Only the id column is fetched because just the row count is needed. Duplicate ids
            // are counted separately.
            cursor = db.query(TABLE_INVITATION, new String[]{COLUMN_ID_INVITATION}, null, null, null, null, null, null);

            return cursor.getCount();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    List<InfoInvitation> getListeInvitation()
    {
        List<InfoInvitation> listeInvitations = new ArrayList<InfoInvitation>();

        Cursor cursor = null;
        try
        {
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // A null projection returns every column in table order, which is what the index reads
            // below rely on.
            cursor = db.query(TABLE_INVITATION, null, null, null, null, null, null, null);

            // On an empty table moveToFirst is false, so an empty list is returned.
            if (cursor.moveToFirst())
            {
                do
                {
                    int idInvitation = cursor.getInt(0);
                    int idPartie = cursor.getInt(1);
                    String pseudoHote = cursor.getString(2);
                    int idEmpire = cursor.getInt(3);
                    // The date column is read back as an int.
                    int dateInvit = cursor.getInt(4);
                    String msgInvit = cursor.getString(5);
                    listeInvitations.add(new InfoInvitation(idInvitation, idPartie, pseudoHote,
                                                            idEmpire, dateInvit, msgInvit));
                }
                while (cursor.moveToNext());
            }

            return listeInvitations;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    boolean isNoInvitationPartie(int idPartie)
    {
        boolean noInvitationPartie;
        Cursor cursor = null;

        try
        {
            SQLiteDatabase db = _dbHandler.getReadableDatabase();

            String[] colonne = new String[]{COLUMN_ID_INVITATION};

            String condition = COLUMN_ID_PARTIE + "=?";

            String[] args = new String[]{String.valueOf(idPartie)};

            cursor = db.query(TABLE_INVITATION, colonne, condition, args, null, null, null, null);

            // A single matching row is enough to make the result false.
            noInvitationPartie = (cursor.getCount() == 0);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return noInvitationPartie;
    }

    int getIdPartieInvitation(int idInvitation)
    {
        // Stays -1 when no row has this invitation id. If several rows match, the first one the
        // cursor returns wins.
        int idPartie = -1;
        Cursor cursor = null;

        try
        {
            SQLiteDatabase db = _dbHandler.getReadableDatabase();

            String[] colonne = new String[]{COLUMN_ID_PARTIE};

            String condition = COLUMN_ID_INVITATION + "=?";

            String[] arg = new String[]{String.valueOf(idInvitation)};

            cursor = db.query(TABLE_INVITATION, colonne, condition, arg, null, null, null, null);

            if (cursor.moveToFirst())
            {
                idPartie = cursor.getInt(0);
            }
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return idPartie;
    }

    void supprimeInvitation(int idInvitation)
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        String condition = COLUMN_ID_INVITATION + "=?";
        String[] args = new String[]{String.valueOf(idInvitation)};
        // Removes every row with this invitation id, duplicates included.
        db.delete(TABLE_INVITATION, condition, args);
    }

    void supprimeInvitationAPartirIdPartie(int idPartie)
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        String condition = COLUMN_ID_PARTIE + "=?";
        String[] args = new String[]{String.valueOf(idPartie)};
        // Removes all invitations for the given game in one statement.
        db.delete(TABLE_INVITATION, condition, args);
    }

    void supprimeInvitations()
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        // A null where clause deletes every row but keeps the table, unlike deleteTable.
        db.delete(TABLE_INVITATION, null, null);
    }

}
