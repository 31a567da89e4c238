/*
 * Keeps a game's negotiation data in four SQLite tables: messages, drafts, notes, and the
 * conversations whose notifications are ignored. Every method fetches a database from the shared
 * DatabaseHandler on each call and does one insert, update, delete or query. Messages move through
 * MsgStatusEnum values stored as ordinals: ecrisMessage inserts a local message as EN_ENVOI,
 * MAJMessage rewrites that row once the message has been sent, and received messages go from
 * NON_LU to ACQUITTE_LU and then to LU. Local ids come from a static counter that the constructor
 * seeds from the largest id already stored, so every instance draws from the same sequence.
 * Conversations are keyed by idPartie and a destination mask; the mask -1 marks broadcasts.
 */
package com.syvelia.conspiracy.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds no cached rows; the only state is the database handler and the static id counter, so every
 * read goes back to the tables.
 */
class TableNego {

    static final String TABLE_DISCUSSION = "discussion";
    static final String COLUMN_ID = "id";
    static final String COLUMN_ID_PARTIE = "idPartie";
    static final String COLUMN_EMPIRE_SRC = "empireSrc";
    static final String COLUMN_MASQUE_DEST = "masqueDest";
    static final String COLUMN_MASQUE_LU = "masqueLu";
    static final String COLUMN_DATE_MSG = "dateMsg";
    static final String COLUMN_MESSAGE = "message";
    static final String COLUMN_STATUS = "status";   // Valeurs NegotiationMsg.MsgStatusEnum

    static final String TABLE_BROUILLON = "brouillon";

    static final String TABLE_NOTE = "note";
    // les colonnes précédentes sont réutilisées

    static final String TABLE_IGNORE_NOTIF_NEGO = "ignoreNotifNego";
    // colonnes : COLUMN_ID_PARTIE et COLUMN_MASQUE_DEST

    private static final long DELTA_LOCAL_ID_SERVER_ID = 1000000000L;
    /**
     * Last local id handed out. Because it is static, building a second TableNego reseeds it for
     * all instances. Example: with a largest stored id of 4200 it becomes 1000004200, and the next
     * ecrisMessage uses 1000004201. The maximum covers every row, including locally created ones.
     */
    private static long CURRENT_NEW_ID;
    /**
     * Source of the readable and writable databases used by each method; it must be usable before
     * the constructor runs, because the constructor queries through it.
     */
    private DatabaseHandler _dbHandler;

    TableNego(DatabaseHandler dbHandler) {
        _dbHandler = dbHandler;
        // The offset places local ids far above the ids already stored, so a new local id cannot
        // equal an existing one. If the query fails, the seed is the offset alone.
        CURRENT_NEW_ID = DELTA_LOCAL_ID_SERVER_ID + getBiggestMsgID();
    }

    /**
     * Status and mask columns are plain INTEGERs, and no table has a key or UNIQUE constraint. Any
     * "one row per pair" assumption made by the getters and MAJ methods below therefore depends on
     * how callers choose between the insert and update methods.
     */
    void createTable(SQLiteDatabase db) {
        // Column order matters: getMessages reads every column by position, from 0 (id) to 7
        // (status), so a new column must go at the end.
        db.execSQL("CREATE TABLE " + TABLE_DISCUSSION + '('
                + COLUMN_ID + " INTEGER,"
                + COLUMN_ID_PARTIE + " INTEGER,"
                + COLUMN_EMPIRE_SRC + " INTEGER,"
                + COLUMN_MASQUE_DEST + " INTEGER,"
                + COLUMN_MASQUE_LU + " INTEGER,"
                + COLUMN_DATE_MSG + " INTEGER,"
                + COLUMN_MESSAGE + " TEXT,"
                + COLUMN_STATUS + " INTEGER)");
        // Cette table contient les messages de type négociation

        db.execSQL("CREATE TABLE " + TABLE_BROUILLON + '('
                + COLUMN_ID_PARTIE + " INTEGER,"
                + COLUMN_MASQUE_DEST + " INTEGER,"
                + COLUMN_DATE_MSG + " INTEGER,"
                + COLUMN_MESSAGE + " TEXT)");
        // Cette table contient les messages en cours de rédaction

        db.execSQL("CREATE TABLE " + TABLE_NOTE + '('
                + COLUMN_ID_PARTIE + " INTEGER,"
                + COLUMN_MESSAGE + " TEXT)");
        // Cette table contient les notes associées à une partie

        db.execSQL("CREATE TABLE " + TABLE_IGNORE_NOTIF_NEGO + '('
                + COLUMN_ID_PARTIE + " INTEGER,"
                + COLUMN_MASQUE_DEST + " INTEGER)");
        // Cette table contient les notifications négociations à ignorer
    }

    /**
     * Drops the tables in reverse creation order; no table references another, so the order has no
     * effect on success.
     */
    void deleteTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IGNORE_NOTIF_NEGO);  // supprime la table si elle existe
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTE);  // supprime la table si elle existe
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BROUILLON);  // supprime la table si elle existe
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISCUSSION);  // supprime la table si elle existe
    }

    /**
     * Returns MAX(id) over the message table, or 0 when the query throws for any reason, including
     * failure to open the database. Every exception is swallowed, so the constructor never fails
     * because of this lookup.
     */
    private long getBiggestMsgID() {
        long biggest = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // MAX on an empty table still yields one row whose value is NULL, which is why the
            // code reads the first row rather than testing the row count.
            cursor = db.query(TABLE_DISCUSSION, new String[]{"MAX(" + COLUMN_ID + ')'}, null, null, null, null, null);
            if (cursor.moveToFirst())
                biggest = cursor.getLong(0);
            // on ne ferme pas la connexion : c'est volontaire
        } catch (Exception e) {
            // RAS => 0
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return biggest;
    }

    /**
     * Stores a message with the id and status it already carries; the status is saved as its enum
     * ordinal. The id is not checked, so inserting the same message twice creates two rows.
     */
    void ajoutMessage(NegotiationMsg msg) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, msg.getId());
        values.put(COLUMN_ID_PARTIE, msg.getIdPartie());
        values.put(COLUMN_EMPIRE_SRC, msg.getIdEmpireSrc());
        values.put(COLUMN_MASQUE_DEST, msg.getMasqueDest());
        values.put(COLUMN_MASQUE_LU, msg.getMasqueLu());
        values.put(COLUMN_DATE_MSG, msg.getDate());
        values.put(COLUMN_MESSAGE, msg.getTexte());
        values.put(COLUMN_STATUS, msg.getStatus().ordinal());

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.insert(TABLE_DISCUSSION, null, values); // fermeture connexion pas nécessaire
    }

    /**
     * Creates a locally written message that is waiting to be sent; its id comes from the shared
     * counter and its date is the current time.
     */
    void ecrisMessage(int idPartie, int emmpireSrc, int masqueDest, String message) {
        // Pre-increment, so the id is one past the last handed out and the counter always holds
        // the latest value used.
        long newId = ++CURRENT_NEW_ID;
        // Converts milliseconds to whole seconds in an int, the same unit and type that the
        // readers get back with getInt.
        int date = (int) (new Date().getTime() / 1000);
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, newId);
        values.put(COLUMN_ID_PARTIE, idPartie);
        values.put(COLUMN_EMPIRE_SRC, emmpireSrc);
        values.put(COLUMN_MASQUE_DEST, masqueDest);
        // Marks the message as read by its own sender: with emmpireSrc 3 the stored mask is 8
        // (binary 1000). Java masks the shift count to 0–31, so an empire index of 32 would give
        // 1, which is bit 0.
        values.put(COLUMN_MASQUE_LU, 1 << emmpireSrc);
        values.put(COLUMN_DATE_MSG, date);
        values.put(COLUMN_MESSAGE, message);
        values.put(COLUMN_STATUS, NegotiationMsg.MsgStatusEnum.EN_ENVOI.ordinal()); // ne pas oublier de changer le status lorsque bien envoyé

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.insert(TABLE_DISCUSSION, null, values); // fermeture connexion pas nécessaire
    }

    /**
     * Replaces the provisional local row with the message's final values: id, read mask, date and
     * status. Sender, destination mask and text are left as stored.
     */
    void MAJMessage(long localId, NegotiationMsg msg) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, msg.getId());
        values.put(COLUMN_MASQUE_LU, msg.getMasqueLu());
        values.put(COLUMN_DATE_MSG, msg.getDate());
        values.put(COLUMN_STATUS, msg.getStatus().ordinal());

        // The row must still be EN_ENVOI in the same partie. Once its status changes, a second
        // call with the same local id matches nothing, unless the new status is itself EN_ENVOI.
        String whereClause = String.format("%s=? and %s=? and %s=?", COLUMN_ID, COLUMN_ID_PARTIE, COLUMN_STATUS);
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.update(TABLE_DISCUSSION, values, whereClause,
                new String[]{String.valueOf(localId), String.valueOf(msg.getIdPartie()),
                        String.valueOf(NegotiationMsg.MsgStatusEnum.EN_ENVOI.ordinal())}); // fermeture connexion pas nécessaire
    }

    /**
     * True while the local row exists and has been neither rewritten by MAJMessage nor deleted by
     * supprimeMessageNonEnvoye.
     */
    boolean isMsgEnEnvoi(long localId, int idPartie) {
        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID_PARTIE};
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, columns, COLUMN_ID + "=? and " + COLUMN_ID_PARTIE + "=? and " + COLUMN_STATUS + "=?",
                    new String[]{String.valueOf(localId), String.valueOf(idPartie), String.valueOf(NegotiationMsg.MsgStatusEnum.EN_ENVOI.ordinal())},
                    null, null, null, null);
            // fermeture connexion pas nécessaire

            return cursor.getCount() > 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Counts every message row of every partie, whatever its status, pending ones included.
     */
    int getNbTotalMessages() // Cette fonction est utilisée par Synchronisation
    {
        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID};
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, columns,
                    null, null, null, null, null, null);
            // fermeture connexion pas nécessaire

            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Counts the rows of one partie except those still EN_ENVOI, so locally pending messages are
     * left out.
     */
    int getNbMessagesServer(int idPartie) {
        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID};
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, columns, COLUMN_ID_PARTIE + "=? and " + COLUMN_STATUS + "!=?",
                    new String[]{String.valueOf(idPartie), String.valueOf(NegotiationMsg.MsgStatusEnum.EN_ENVOI.ordinal())},
                    null, null, null, null);
            // fermeture connexion pas nécessaire

            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Counts the messages of one conversation. With brodcast, rows with the mask -1 are counted
     * too, and senders flagged in the bitmask are excluded.
     */
    int getNbMessagesNegoFlow(int idPartie, int masque, int empiresExclusGuiHaine, boolean brodcast) {
        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID};
            String selection;
            String[] selectionArgs;
            if(brodcast) {
                // The two placeholders take the conversation mask and -1, in that order, from the
                // argument array below.
                selection = COLUMN_ID_PARTIE + "=? and " + COLUMN_MASQUE_DEST + " IN (?,?)";
                selectionArgs = new String[]{String.valueOf(idPartie), String.valueOf(masque), String.valueOf(-1)};
            }
            else {
                selection = COLUMN_ID_PARTIE + "=? and " + COLUMN_MASQUE_DEST + "=?";
                selectionArgs = new String[]{String.valueOf(idPartie), String.valueOf(masque)};
            }
            if (empiresExclusGuiHaine != 0)
            {
                StringBuilder tmpListeEmpires = new StringBuilder();
                // Each set bit i of the exclusion mask adds "i," to the list; bit 31 is found too,
                // because & works on the sign bit.
                for (int i = 0; i < 32; ++i) // integer 32 bits
                {
                    if ((empiresExclusGuiHaine & (1 << i)) != 0)
                        tmpListeEmpires.append(String.format(Locale.US, "%d,", i));
                }
                // A nonzero mask guarantees at least one "i," was appended, so the last character
                // is a comma; replacing it with ')' closes the list. Example: mask 18 (binary
                // 10010) gives "1,4," and then "1,4)".
                tmpListeEmpires.setCharAt(tmpListeEmpires.length() - 1, ')');
                // The list is written into the SQL itself, not bound as arguments, because the
                // number of values varies; it is built only from loop integers.
                selection += " and " + COLUMN_EMPIRE_SRC + " NOT IN (" + tmpListeEmpires.toString();
            }

            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, columns,
                    selection, selectionArgs,
                    null, null, null, null);
            // fermeture connexion pas nécessaire

            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Counts the NON_LU rows of one partie across all its conversations, broadcasts included.
     */
    int getNbMessagesNonLus(int idPartie) {
        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID};
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, columns,
                    COLUMN_ID_PARTIE + "=? and " + COLUMN_STATUS + "=?",
                    new String[]{String.valueOf(idPartie), String.valueOf(NegotiationMsg.MsgStatusEnum.NON_LU.ordinal())},
                    null, null, null, null);
            // fermeture connexion pas nécessaire

            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Counts NON_LU messages across every partie whose row in the partie table has a status other
     * than TERMINEE. The inner join drops messages whose idPartie has no partie row.
     */
    int getNbMessagesNonLusPartiesEnCours() {
        Cursor cursor = null;
        try {
            String query = String.format("SELECT * FROM %s a INNER JOIN %s b ON a.%s=b.%s WHERE %s",
                    TABLE_DISCUSSION, "partie", COLUMN_ID_PARTIE, "idPartie",
                    "a." + COLUMN_STATUS + "=? and b." + "status" + "!=?");
            String[] selectionArgs = new String[]{String.valueOf(NegotiationMsg.MsgStatusEnum.NON_LU.ordinal()),
                    String.valueOf(ConspiracyConst.StatusPartieEnum.TERMINEE.ordinal())};

            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.rawQuery(query, selectionArgs);
            // fermeture connexion pas nécessaire

            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Counts EN_ENVOI rows across all parties, the same set that getUnsentMessages returns.
     */
    int getNbMessagesNonEnvoyes() {
        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID};
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, columns,
                    COLUMN_STATUS + "=?",
                    new String[]{String.valueOf(NegotiationMsg.MsgStatusEnum.EN_ENVOI.ordinal())},
                    null, null, COLUMN_DATE_MSG, null);
            // fermeture connexion pas nécessaire

            return cursor.getCount();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Builds one summary per conversation of a partie: its latest message, its draft, and its
     * NON_LU count. Rows are sorted by the later of the message date and the draft date, newest
     * first.
     */
    List<NegoItem> getListeNegoItem(int idPartie, int empiresExclusGuiHaine)
    {
        List<NegoItem> listeNego = new ArrayList<>();

        // Unlike the other builders, this one starts with "(" so it already holds the full
        // parenthesised list. Example: mask 5 gives "(0,2)". With a zero mask it stays "(" but is
        // not used.
        StringBuilder tmpListeEmpires = new StringBuilder("(");
        if (empiresExclusGuiHaine != 0)
        {
            for (int i = 0; i < 32; ++i) // integer 32 bits
            {
                if ((empiresExclusGuiHaine & (1 << i)) != 0)
                    tmpListeEmpires.append(String.format(Locale.US, "%d,", i));
            }
            tmpListeEmpires.setCharAt(tmpListeEmpires.length() - 1, ')');
        }

        Cursor cursor = null;
        try {
            // l'utilisation de la méthode query() ne permet pas d'effectuer un UNION (UNION ALL
            // dans le cas présent) sur plusieurs requêtes
            String req = String.format("SELECT * FROM (%s) LEFT JOIN (%s) USING (%s)",
                    String.format("SELECT %s, %s, MAX(%s), %s, %s, %s, %s FROM %s WHERE %s=?%s GROUP BY %s",
                            COLUMN_ID_PARTIE, COLUMN_MASQUE_DEST, COLUMN_DATE_MSG, COLUMN_ID, COLUMN_EMPIRE_SRC, COLUMN_MESSAGE, COLUMN_DATE_MSG,
                            TABLE_DISCUSSION, COLUMN_ID_PARTIE,
                            (empiresExclusGuiHaine == 0) ? "" : " AND " + COLUMN_EMPIRE_SRC + " NOT IN " + tmpListeEmpires.toString(),
                            COLUMN_MASQUE_DEST),
                    String.format("SELECT %s, COUNT(*) AS %s FROM %s WHERE %s=? and %s=? GROUP BY %s",
                            COLUMN_MASQUE_DEST, "countNew", TABLE_DISCUSSION, COLUMN_ID_PARTIE, COLUMN_STATUS, COLUMN_MASQUE_DEST),
                    COLUMN_MASQUE_DEST);

            // First branch: conversations with messages, each left-joined to its draft, with
            // maxDate being the later of the two dates. Example: message 1000 and draft 1200 give
            // 1200; with no draft it is 1000. Second branch: drafts whose conversation has no
            // message, so their id, sender and count are NULL. UNION ALL keeps both sets, and the
            // final ORDER BY sorts them together.
            req = String.format("%s UNION ALL %s ORDER BY %s DESC",
                    String.format("SELECT %s, a.%s, b.%s, a.%s, b.%s, %s, %s, %s, %s AS %s FROM (%s) a LEFT JOIN (%s) b USING (%s, %s)",
                            COLUMN_MASQUE_DEST, COLUMN_DATE_MSG, COLUMN_DATE_MSG, COLUMN_MESSAGE, COLUMN_MESSAGE,
                            COLUMN_ID, COLUMN_EMPIRE_SRC, "countNew",
                            String.format("CASE WHEN b.%s IS NULL THEN a.%s WHEN a.%s >= b.%s THEN a.%s ELSE b.%s END",
                            COLUMN_DATE_MSG, COLUMN_DATE_MSG, COLUMN_DATE_MSG, COLUMN_DATE_MSG, COLUMN_DATE_MSG, COLUMN_DATE_MSG), "maxDate",
                            req, TABLE_BROUILLON, COLUMN_MASQUE_DEST, COLUMN_ID_PARTIE),
                    String.format("SELECT b.%s, a.%s, b.%s, a.%s, b.%s, %s, %s, %s AS %s, b.%s AS %s FROM (%s) b LEFT JOIN (%s) a USING (%s, %s) WHERE b.%s=? AND a.%s IS NULL",
                            COLUMN_MASQUE_DEST, COLUMN_DATE_MSG, COLUMN_DATE_MSG, COLUMN_MESSAGE, COLUMN_MESSAGE, COLUMN_ID, COLUMN_EMPIRE_SRC,
                            COLUMN_ID, "countNew", COLUMN_DATE_MSG, "maxDate", TABLE_BROUILLON, TABLE_DISCUSSION, COLUMN_MASQUE_DEST, COLUMN_ID_PARTIE,
                            COLUMN_ID_PARTIE, COLUMN_DATE_MSG), "maxDate");


            String idPartieStr = String.valueOf(idPartie);
            // Bound in the order the placeholders appear: the partie for the latest-message query,
            // the partie and NON_LU for the count query, then the partie for the draft-only
            // branch.
            String[] selection = new String[]{idPartieStr, idPartieStr, String.valueOf(NegotiationMsg.MsgStatusEnum.NON_LU.ordinal()), idPartieStr };

            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.rawQuery(req, selection);
            // fermeture connexion pas nécessaire

            if (cursor.moveToFirst()) {
                do {
                    // Columns by position: 0 mask, 1 latest message date, 2 draft date, 3 latest
                    // message text, 4 draft text, 5 message id, 6 sender, 7 NON_LU count.
                    int MasquePartenaire = cursor.getInt(0);
                    if(MasquePartenaire != -1) { // ignorer les broadcasts (les broadcasts sont uniquement affichés dans la discussion de chaque partie)
                        int dateLu = cursor.getInt(1);
                        int dateEnv = cursor.getInt(2);
                        String messageLu = cursor.getString(3);
                        String messageEnv = cursor.isNull(4) ? null : cursor.getString(4);
                        int localId = cursor.getInt(5);
                        int empireSrc = cursor.getInt(6);
                        // The NON_LU count is NULL when a conversation has no unread row and
                        // always NULL for draft-only rows; both cases become 0. The count query
                        // ignores the empire exclusion.
                        int nbNouveaux = cursor.isNull(7) ? 0 : cursor.getInt(7);

                        NegoItem nego = new NegoItem(MasquePartenaire, localId, messageLu, messageEnv, dateLu, dateEnv, empireSrc, nbNouveaux);
                        listeNego.add(nego);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return listeNego;
    }

    /**
     * Returns a page of messages from every partie, sorted by date ascending.
     */
    List<NegotiationMsg> getMessages(int indice, int longueur)
    {
        List<NegotiationMsg> messages = new ArrayList<>();

        Cursor cursor = null;
        try {
            // Becomes "LIMIT offset,count": indice 20 and longueur 10 return the 21st to 30th
            // rows.
            String msgheur = String.format(Locale.US,"%d,%d", indice, longueur);
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, null,
                    null,
                    null,
                    null, null, COLUMN_DATE_MSG, msgheur);  // fermeture connexion pas nécessaire

            if (cursor.moveToFirst()) {
                do {
                    long localId = cursor.getLong(0);
                    int idPartie = cursor.getInt(1);
                    int empireSrc = cursor.getInt(2);
                    int masqueDest = cursor.getInt(3);
                    int masqueLu = cursor.getInt(4);
                    int date = cursor.getInt(5);
                    String texte = cursor.getString(6);
                    int statut = cursor.getInt(7);

                    // Turns the stored ordinal back into the enum. The enum's constant order must
                    // therefore match what was written, and a stored value outside the range
                    // throws ArrayIndexOutOfBoundsException.
                    NegotiationMsg.MsgStatusEnum msgStatus = NegotiationMsg.MsgStatusEnum.values()[statut];

                    NegotiationMsg msg = new NegotiationMsg(localId, idPartie, empireSrc, masqueDest, masqueLu, date, texte, msgStatus);
                    messages.add(msg);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return messages;
    }

    /**
     * Returns the single row at offset indice in one conversation, including broadcasts when
     * brodcast is set, or null when indice is past the last match.
     */
    NegotiationMsg getMessage(int idPartie, int masque, int indice, boolean brodcast)
    {
        NegotiationMsg msg = null;

        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID, COLUMN_EMPIRE_SRC, COLUMN_MASQUE_LU, COLUMN_DATE_MSG, COLUMN_MESSAGE, COLUMN_STATUS};
            String msgheur = String.format(Locale.US,"%d,1", indice);
            String selection;
            String[] selectionArgs;
            if(brodcast) {
                selection = COLUMN_ID_PARTIE + "=? and " + COLUMN_MASQUE_DEST + " IN (?,?)";
                selectionArgs = new String[]{String.valueOf(idPartie), String.valueOf(masque), String.valueOf(-1)};
            }
            else {
                selection = COLUMN_ID_PARTIE + "=? and " + COLUMN_MASQUE_DEST + "=?";
                selectionArgs = new String[]{String.valueOf(idPartie), String.valueOf(masque)};
            }

            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, columns,
                    selection,
                    selectionArgs,
                    null, null, null, msgheur);
            // fermeture connexion pas nécessaire

            if (cursor.moveToFirst()) {
                long localId = cursor.getLong(0);
                int empireSrc = cursor.getInt(1);
                int masqueLu = cursor.getInt(2);
                int date = cursor.getInt(3);
                String texte = cursor.getString(4);
                int statut = cursor.getInt(5);

                NegotiationMsg.MsgStatusEnum msgStatus = NegotiationMsg.MsgStatusEnum.values()[statut];

                // The returned message takes masque as its destination, whatever mask the matched
                // row holds.
                msg = new NegotiationMsg(localId, idPartie, empireSrc, masque, masqueLu, date, texte, msgStatus);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return msg;
    }

    /**
     * Returns every pending message of every partie, oldest first. The status column is not read
     * because the query already fixes it to EN_ENVOI.
     */
    List<NegotiationMsg> getUnsentMessages() {
        List<NegotiationMsg> messages = new ArrayList<>();

        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID, COLUMN_ID_PARTIE, COLUMN_EMPIRE_SRC, COLUMN_MASQUE_DEST, COLUMN_MASQUE_LU, COLUMN_DATE_MSG, COLUMN_MESSAGE};

            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, columns,
                    COLUMN_STATUS + "=?",
                    new String[]{String.valueOf(NegotiationMsg.MsgStatusEnum.EN_ENVOI.ordinal())},
                    null, null, COLUMN_DATE_MSG, null);
            // fermeture connexion pas nécessaire

            if (cursor.moveToFirst()) {
                do {
                    long localId = cursor.getLong(0);
                    int idPartie = cursor.getInt(1);
                    int empireSrc = cursor.getInt(2);
                    int masqueDest = cursor.getInt(3);
                    int masqueLu = cursor.getInt(4);
                    int date = cursor.getInt(5);
                    String texte = cursor.getString(6);

                    NegotiationMsg msg = new NegotiationMsg(localId, idPartie, empireSrc, masqueDest, masqueLu, date, texte, NegotiationMsg.MsgStatusEnum.EN_ENVOI);
                    messages.add(msg);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return messages;
    }

    /**
     * True as soon as any row is in ACQUITTE_LU, in any partie.
     */
    boolean isUnreadMsg2Ack() {
        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID};

            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(true, TABLE_DISCUSSION, columns,
                    COLUMN_STATUS + "=?",
                    new String[]{String.valueOf(NegotiationMsg.MsgStatusEnum.ACQUITTE_LU.ordinal())},
                    null, null, null, null);
            // fermeture connexion pas nécessaire

            return cursor.getCount() > 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Groups the distinct partie and mask pairs that hold ACQUITTE_LU rows by partie. Example:
     * rows (7,2), (7,4) and (9,2) give {7: [2, 4], 9: [2]}. DISTINCT ensures each mask appears at
     * most once per partie.
     */
    SparseArray<List<Integer>> getUnreadMsg2Ack() {
        SparseArray<List<Integer>> partiesUnread; // clé : idPartie
        partiesUnread = new SparseArray<>();

        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID_PARTIE, COLUMN_MASQUE_DEST};

            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(true, TABLE_DISCUSSION, columns,
                    COLUMN_STATUS + "=?",
                    new String[]{String.valueOf(NegotiationMsg.MsgStatusEnum.ACQUITTE_LU.ordinal())},
                    null, null, null, null);
            // fermeture connexion pas nécessaire

            if (cursor.moveToFirst()) {
                do {
                    int idPartie = cursor.getInt(0);
                    int idMasque = cursor.getInt(1);

                    // Creates the list the first time a partie appears and appends to it
                    // afterwards.
                    List<Integer> masques = partiesUnread.get(idPartie);
                    if (masques != null)
                        masques.add(idMasque);
                    else {
                        List<Integer> masquesNew = new ArrayList<>();
                        masquesNew.add(idMasque);
                        partiesUnread.put(idPartie, masquesNew);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return partiesUnread;
    }

    /**
     * Returns one conversation's messages plus broadcasts. They are ordered by id ascending,
     * skipping indice rows and keeping nb, and the list is returned highest id first.
     */
    List<NegotiationMsg> getInvMessagesFlow(int idPartie, int masque, int empiresExclusGuiHaine, int indice, int nb) {
        List<NegotiationMsg> messages = new ArrayList<>();

        Cursor cursor = null;
        try {
            String[] columns = {COLUMN_ID, COLUMN_EMPIRE_SRC, COLUMN_MASQUE_DEST, COLUMN_MASQUE_LU, COLUMN_DATE_MSG, COLUMN_MESSAGE, COLUMN_STATUS};
            // Broadcasts are always included here, unlike getMessage and getNbMessagesNegoFlow,
            // where a flag controls them.
            String selection = COLUMN_ID_PARTIE + "=? AND " + COLUMN_MASQUE_DEST + " IN (?,?)";
            if (empiresExclusGuiHaine != 0)
            {
                StringBuilder tmpListeEmpires = new StringBuilder();
                for (int i = 0; i < 32; ++i) // integer 32 bits
                {
                    if ((empiresExclusGuiHaine & (1 << i)) != 0)
                        tmpListeEmpires.append(String.format(Locale.US, "%d,", i));
                }
                tmpListeEmpires.setCharAt(tmpListeEmpires.length() - 1, ')');
                selection += " and " + COLUMN_EMPIRE_SRC + " NOT IN (" + tmpListeEmpires.toString();
            }
            // Example: indice 0 and nb 20 select the 20 lowest ids of the conversation. Local ids
            // sort after stored server ids because of the large offset.
            String msgheur = String.format(Locale.US,"%d,%d", indice, nb);

            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_DISCUSSION, columns,
                    selection,
                    new String[]{String.valueOf(idPartie), String.valueOf(masque), String.valueOf(-1)},
                    null, null, COLUMN_ID, msgheur);
            // fermeture connexion pas nécessaire

            if (cursor.moveToLast()) // on inverse l'ordre du curseur
            {
                // The cursor is walked from its last row back to its first, which reverses the
                // ascending id order in the list.
                do {
                    long localId = cursor.getLong(0);
                    int empireSrc = cursor.getInt(1);
                    int masqueDest = cursor.getInt(2);
                    int masqueLu = cursor.getInt(3);
                    int date = cursor.getInt(4);
                    String texte = cursor.getString(5);
                    int status = cursor.getInt(6);

                    NegotiationMsg.MsgStatusEnum msgStatus = NegotiationMsg.MsgStatusEnum.values()[status];

                    NegotiationMsg msg = new NegotiationMsg(localId, idPartie, empireSrc, masqueDest, masqueLu, date, texte, msgStatus);
                    messages.add(msg);
                } while (cursor.moveToPrevious());
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return messages;
    }

    /**
     * First step of reading: NON_LU rows of one conversation become ACQUITTE_LU, which makes them
     * visible to isUnreadMsg2Ack and getUnreadMsg2Ack. Broadcast rows change only when masque is
     * -1.
     */
    void setAcquitteMsgLus(int idPartie, int masque)
    {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, NegotiationMsg.MsgStatusEnum.ACQUITTE_LU.ordinal());

        String whereClause = String.format("%s=? and %s=? and %s=?", COLUMN_ID_PARTIE, COLUMN_MASQUE_DEST, COLUMN_STATUS);
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.update(TABLE_DISCUSSION, values, whereClause,
                new String[]{String.valueOf(idPartie), String.valueOf(masque), String.valueOf(NegotiationMsg.MsgStatusEnum.NON_LU.ordinal())}); // fermeture connexion pas nécessaire
    }

    /**
     * Second step: only rows already in ACQUITTE_LU become LU; rows still NON_LU are left
     * untouched.
     */
    void setMessagesLus(int idPartie, int masque) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, NegotiationMsg.MsgStatusEnum.LU.ordinal());

        String whereClause = String.format("%s=? and %s=? and %s=?", COLUMN_ID_PARTIE, COLUMN_MASQUE_DEST, COLUMN_STATUS);
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.update(TABLE_DISCUSSION, values, whereClause,
                new String[]{String.valueOf(idPartie), String.valueOf(masque), String.valueOf(NegotiationMsg.MsgStatusEnum.ACQUITTE_LU.ordinal())}); // fermeture connexion pas nécessaire
    }

    /**
     * Moves every NON_LU row of the partie straight to LU, skipping ACQUITTE_LU. Rows already in
     * ACQUITTE_LU stay there.
     */
    void setTousMessagesLus(int idPartie) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, NegotiationMsg.MsgStatusEnum.LU.ordinal());

        String whereClause = String.format("%s=? and %s=?", COLUMN_ID_PARTIE, COLUMN_STATUS);
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.update(TABLE_DISCUSSION, values, whereClause,
                new String[]{String.valueOf(idPartie), String.valueOf(NegotiationMsg.MsgStatusEnum.NON_LU.ordinal())}); // fermeture connexion pas nécessaire
    }

    /**
     * Sets the listed ids back to NON_LU whatever their status. An empty list does nothing, which
     * also avoids running "IN ()".
     */
    void setMessagesNonLus(List<Long> localIds) {
        if (localIds.size() > 0) {
            StringBuilder ids = new StringBuilder();
            int i = 0;
            // get(i) is evaluated before ++i, so the comma is left off only after the last id.
            // Example: [5, 9, 12] gives "5,9,12".
            while (i < localIds.size())
                ids.append(String.format("%s%s", String.valueOf(localIds.get(i)), (++i == localIds.size()) ? "" : ","));

            String requeteSql = String.format("UPDATE %s SET %s=%s WHERE %s IN (%s);", // suppose a unique column ID
                    TABLE_DISCUSSION, COLUMN_STATUS, String.valueOf(NegotiationMsg.MsgStatusEnum.NON_LU.ordinal()), COLUMN_ID, ids.toString());
            SQLiteDatabase db = _dbHandler.getWritableDatabase();
            db.execSQL(requeteSql); // fermeture connexion pas nécessaire
        }
    }

    /**
     * Deletes the local row only while it is still EN_ENVOI, so a message already rewritten by
     * MAJMessage is kept.
     */
    void supprimeMessageNonEnvoye(long localId) {
        String whereClause = String.format("%s=? and %s=?", COLUMN_ID, COLUMN_STATUS);
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_DISCUSSION, whereClause,
                new String[]{String.valueOf(localId), String.valueOf(NegotiationMsg.MsgStatusEnum.EN_ENVOI.ordinal())}); // fermeture connexion pas nécessaire
    }

    /**
     * Deletes every pending message of every partie.
     */
    void supprimeMessagesNonEnvoyes() {
        String whereClause = String.format(Locale.US, "%s=?", COLUMN_STATUS);
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_DISCUSSION, whereClause, new String[]{String.valueOf(NegotiationMsg.MsgStatusEnum.EN_ENVOI.ordinal())}); // fermeture connexion pas nécessaire
    }

    /**
     * Deletes every message of the partie whatever its status; its drafts, note and filters need
     * their own calls.
     */
    void supprimeMessagePartie(int idPartie) {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_DISCUSSION, COLUMN_ID_PARTIE + "=?",
                new String[]{String.valueOf(idPartie)}); // fermeture connexion pas nécessaire
    }

    /**
     * Always adds a row, even if a draft already exists for this conversation; MAJBrouillon is the
     * method that updates one.
     */
    void ajoutBrouillon(int idPartie, int masqueDest, String msg, int date) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID_PARTIE, idPartie);
        values.put(COLUMN_MASQUE_DEST, masqueDest);
        values.put(COLUMN_DATE_MSG, date);
        values.put(COLUMN_MESSAGE, msg);

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.insert(TABLE_BROUILLON, null, values); // fermeture connexion pas nécessaire
    }

    /**
     * Returns the text of the first matching draft, or null when there is none.
     */
    String getBrouillon(int idPartie, int masqueDest) {
        Cursor cursor = null;
        try {
            String brouillon = null;

            String[] columns = {COLUMN_MESSAGE};
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_BROUILLON, columns,
                    COLUMN_ID_PARTIE + "=? and " + COLUMN_MASQUE_DEST + "=?",
                    new String[]{String.valueOf(idPartie), String.valueOf(masqueDest)},
                    null, null, null, null); // fermeture connexion pas nécessaire

            if (cursor.moveToFirst()) {
                brouillon = cursor.getString(0);
            }
            return brouillon;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * True only when exactly one row changed. Both zero (no draft yet) and two or more (duplicate
     * drafts) give false, even though the duplicates are updated too.
     */
    boolean MAJBrouillon(int idPartie, int masqueDest, String msg, int date) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_MESSAGE, msg);
        values.put(COLUMN_DATE_MSG, date);

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        return db.update(TABLE_BROUILLON, values, COLUMN_ID_PARTIE + "=? and " + COLUMN_MASQUE_DEST + "=?",
                new String[]{String.valueOf(idPartie), String.valueOf(masqueDest)}) == 1; // fermeture connexion pas nécessaire
    }

    void supprimeBrouillon(int idPartie, int masqueDest) {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_BROUILLON, COLUMN_ID_PARTIE + "=? and " + COLUMN_MASQUE_DEST + "=?",
                new String[]{String.valueOf(idPartie), String.valueOf(masqueDest)}); // fermeture connexion pas nécessaire
    }

    /**
     * Removes every draft of the partie, whatever the conversation.
     */
    void supprimeBrouillon(int idPartie) {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_BROUILLON, COLUMN_ID_PARTIE + "=?",
                new String[]{String.valueOf(idPartie)}); // fermeture connexion pas nécessaire
    }

    /**
     * Adds a note row with no check for an existing note of the partie.
     */
    void ajoutNote(int idPartie, String msg) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID_PARTIE, idPartie);
        values.put(COLUMN_MESSAGE, msg);

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.insert(TABLE_NOTE, null, values); // fermeture connexion pas nécessaire
    }

    /**
     * Returns the first note found for the partie, or null when there is none.
     */
    String getNote(int idPartie) {
        Cursor cursor = null;
        try {
            String note = null;

            String[] columns = {COLUMN_MESSAGE};
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_NOTE, columns,
                    COLUMN_ID_PARTIE + "=?",
                    new String[]{String.valueOf(idPartie)},
                    null, null, null, null); // fermeture connexion pas nécessaire

            if (cursor.moveToFirst()) {
                note = cursor.getString(0);
            }
            return note;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Overwrites every note row of the partie and reports nothing, so updating a partie with no
     * note has no effect.
     */
    void MAJNote(int idPartie, String msg) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_MESSAGE, msg);

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.update(TABLE_NOTE, values, COLUMN_ID_PARTIE + "=?",
                new String[]{String.valueOf(idPartie)}); // fermeture connexion pas nécessaire
    }

    void supprimeNote(int idPartie) {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_NOTE, COLUMN_ID_PARTIE + "=?",
                new String[]{String.valueOf(idPartie)}); // fermeture connexion pas nécessaire
    }

    /**
     * insert returns -1 on error; with no unique constraint, inserting the same pair twice also
     * succeeds and stores two rows.
     */
    boolean ignoreNotifNego(int idPartie, int masque)
    {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID_PARTIE, idPartie);
        values.put(COLUMN_MASQUE_DEST, masque);

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        return (db.insert(TABLE_IGNORE_NOTIF_NEGO, null, values) != -1); // fermeture connexion pas nécessaire
    }

    /**
     * True when at least one filter row matches the pair; the column names are written literally
     * and are the same as the constants.
     */
    boolean isNotifNegoIgnorees(int idPartie, int masque)
    {
        Cursor cursor = null;
        try
        {
            String[] columns = {COLUMN_ID_PARTIE};
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_IGNORE_NOTIF_NEGO, columns, "idPartie=? AND masqueDest=?",
                    new String[]{String.valueOf(idPartie), String.valueOf(masque)}, null, null, null);
            // fermeture connexion pas nécessaire

            return cursor.getCount() > 0;
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * True when at least one row was removed; duplicate rows for the pair are all removed.
     */
    boolean supprimeFiltreNotifNego(int idPartie, int masque)
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        return (db.delete(TABLE_IGNORE_NOTIF_NEGO, COLUMN_ID_PARTIE + "=? AND " + COLUMN_MASQUE_DEST + "=?",
                new String[]{String.valueOf(idPartie), String.valueOf(masque)}) > 0); // fermeture connexion pas nécessaire
    }

    /**
     * Removes every notification filter of the partie.
     */
    void supprimeFiltresNotifNego(int idPartie)
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_IGNORE_NOTIF_NEGO, COLUMN_ID_PARTIE + "=?",
                new String[]{String.valueOf(idPartie)}); // fermeture connexion pas nécessaire
    }

    /**
     * Empties all four tables but keeps their structure, unlike deleteTable. The static id counter
     * keeps its current value.
     */
    void supprimeMessagesBrouillonNote() {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_DISCUSSION, null, null);
        db.delete(TABLE_BROUILLON, null, null);
        db.delete(TABLE_NOTE, null, null);
        db.delete(TABLE_IGNORE_NOTIF_NEGO, null, null);
        // fermeture connexion pas nécessaire
    }
}
