package com.syvelia.conspiracy.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.syvelia.conspiracy.app.data.InfoNotif.NotifType;

import java.util.ArrayList;
import java.util.List;

/**
 * Manipulations des Notifications locales de l'application avec la base de données SQLite.<br>
 *
 */
public class TableNotification {

    /** Le handler de la base de données --> for SQLite **/
    private DatabaseHandler _dbHandler;

    /** Nom de la table pour les notifications **/
    private static final String TABLE_NOTIFICATION = "notification";

    /** Champ "idNotif" de la table SQLite **/
    private static final String KEY_ID = "idNotif";

    /** Champ "notifType" de la table SQLite **/
    private static final String COLUMN_TYPE_NOTIF = "notifType";

    /** Champ "dateNotif" de la table SQLite **/
    private static final String COLUMN_DATE_NOTIF = "dateNotif";

    /** Champ "statusNotif" de la table SQLite **/
    private static final String COLUMN_STATUS_NOTIF = "statusNotif";

    /** Champ "idPartie" de la table SQLite **/
    private static final String COLUMN_ID_PARTIE = "idPartie";

    /** Champ "nomPartie" de la table SQLite **/
    private static final String COLUMN_NOM_PARTIE = "nomPartie";

    /** Champ "negoMask" de la table SQLite **/
    private static final String COLUMN_NEGO_MASK = "negoMask";

    /** Champ "notifTitle" de la table SQLite **/
    private static final String COLUMN_NOTIF_TITLE = "notifTitle";

    /** Champ "notifTitleShort" de la table SQLite **/
    private static final String COLUMN_NOTIF_TITLE_SHORT = "notifTitleShort";

    /** Champ "notifMsg" de la table SQLite **/
    private static final String COLUMN_NOTIF_MSG = "notifMsg";

    /** Champ "notifMsgShort" de la table SQLite **/
    private static final String COLUMN_NOTIF_MSG_SHORT = "notifMsgShort";

    /** Nombre de notifications max gérées **/
    private static final int MAX_NOTIF = 50;

    /**
     * Statuses are stored by ordinal, so reordering or inserting constants here changes the
     * meaning of rows already on disk. setNotifGenerated moves a row to NEW_NOTIF, and the bulk
     * read methods move only NEW_NOTIF rows to NOTIF_READ. NEW_PUSH rows are otherwise only
     * deleted or promoted.
     */
    public enum NotifStatusEnum {
        NEW_PUSH,
        NEW_NOTIF,
        NOTIF_READ
        }

    /**
     * CONSTRUCTEUR
     */
    TableNotification(DatabaseHandler p_dbHandler) {
        // Each method asks the handler for the database at call time instead of keeping one open
        // here.
        this._dbHandler = p_dbHandler;
        }

    /**
     * Création de la table pour les notifications<br>
     */
    void createTable(SQLiteDatabase p_db) {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so an id a caller still
        // holds never points at a later notification. The column order here fixes the indices read
        // in lectureNotif.
        String CREATE_NOTIF_TABLE = "CREATE TABLE " + TABLE_NOTIFICATION + "(" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COLUMN_TYPE_NOTIF + " INTEGER," +
                COLUMN_DATE_NOTIF + " INTEGER," +
                COLUMN_STATUS_NOTIF + " INTEGER," +
                COLUMN_ID_PARTIE + " INTEGER," +
                COLUMN_NOM_PARTIE + " TEXT," +
                COLUMN_NEGO_MASK + " INTEGER," +
                COLUMN_NOTIF_TITLE + " TEXT," +
                COLUMN_NOTIF_TITLE_SHORT + " TEXT," +
                COLUMN_NOTIF_MSG + " TEXT," +
                COLUMN_NOTIF_MSG_SHORT + " TEXT" +
                ")";
        // interdiction d'avoir une table non créée
        p_db.execSQL(CREATE_NOTIF_TABLE);
        }

    /**
     * Suppression de la table pour les notifications<br>
     */
    void deleteTable(SQLiteDatabase p_db) {
        // Drop older table if existing
        p_db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        }

    /**
     * Ajout d'une InfoNotif dans la table de la base de données SQLite<br>
     */
    void setNotification(InfoNotif p_notif) {
        // Creating tags
        ContentValues tabValues = new ContentValues();
        // Type and status are written as enum ordinals. lectureNotif indexes values() with them,
        // so a stored ordinal at or past the current enum size throws
        // ArrayIndexOutOfBoundsException on read.
        tabValues.put(COLUMN_TYPE_NOTIF, p_notif.getType().ordinal());
        tabValues.put(COLUMN_DATE_NOTIF, p_notif.getDate());
        tabValues.put(COLUMN_STATUS_NOTIF, p_notif.getStatus().ordinal());
        tabValues.put(COLUMN_ID_PARTIE, p_notif.getIdGame());
        tabValues.put(COLUMN_NOM_PARTIE, p_notif.getGameName());
        tabValues.put(COLUMN_NEGO_MASK, p_notif.getNegoMask());
        tabValues.put(COLUMN_NOTIF_TITLE, p_notif.getTitle());
        tabValues.put(COLUMN_NOTIF_TITLE_SHORT, p_notif.getTitleShort());
        tabValues.put(COLUMN_NOTIF_MSG, p_notif.getMsg());
        tabValues.put(COLUMN_NOTIF_MSG_SHORT, p_notif.getMsgShort());
        // Inserting notification into db
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        // After each insert, the table is cut to the rows whose date is among the 50 newest date
        // values. The cut uses the date, not the id, so every row that shares a date with the 50th
        // newest survives and the table can hold more than 50 rows. Rows of any status are
        // removed, unread ones included.
        db.insert(TABLE_NOTIFICATION, null, tabValues);
        // Suppression des notifs les plus anciennes
        db.execSQL("DELETE FROM " + TABLE_NOTIFICATION + " where " + COLUMN_DATE_NOTIF + " NOT IN (SELECT " + COLUMN_DATE_NOTIF + " from " + TABLE_NOTIFICATION + " ORDER BY " + COLUMN_DATE_NOTIF + " DESC LIMIT " + MAX_NOTIF + ")");
        }

    /**
     * Lecture d'une notification dans la DB<br>
     *
     * @param p_cursor Le curseur dans la table<br>
     * @return InfoNotif la notification lue
     */
    private InfoNotif lectureNotif(Cursor p_cursor) {
        // Indices follow the column order of createTable, which is what a query with a null
        // projection returns. Adding or moving a column there shifts every index here.
        int id = p_cursor.getInt(0);
        NotifType type = NotifType.values()[p_cursor.getInt(1)];
        int date = p_cursor.getInt(2);
        NotifStatusEnum status = NotifStatusEnum.values()[p_cursor.getInt(3)];
        int idGame = p_cursor.getInt(4);
        String nomGame = p_cursor.getString(5);
        int negoMask = p_cursor.getInt(6);
        String title = p_cursor.getString(7);
        String titleShort = p_cursor.getString(8);
        String msg = p_cursor.getString(9);
        String msgShort = p_cursor.getString(10);
        InfoNotif notif = new InfoNotif(id, type, date, status, idGame, nomGame, negoMask, title, titleShort, msg, msgShort);
        return (notif);
        }

    // compte le nombre de Parties concernées par des Notifications non lues
    int getNbGamesNotif() {
        // Selection arguments are bound as text. Compared with an INTEGER column, SQLite converts
        // them to numbers, so the ordinal string matches the stored integer.
        String requete = "select count(DISTINCT " + COLUMN_ID_PARTIE + ") from " + TABLE_NOTIFICATION + " where " + COLUMN_STATUS_NOTIF + "=?";
        SQLiteDatabase db = _dbHandler.getReadableDatabase();
        long nb = DatabaseUtils.longForQuery(db, requete, new String[]{String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal())});
        return ((int) nb);
        }


    // compte le nombre de types de Notifications non lues, pour tous les Games
    int getNbUnreadNotifTypes() {
        String requete = "select count(DISTINCT " + COLUMN_TYPE_NOTIF + ") from " + TABLE_NOTIFICATION + " where " + COLUMN_STATUS_NOTIF + "=?";
        SQLiteDatabase db = _dbHandler.getReadableDatabase();
        long nb = DatabaseUtils.longForQuery(db, requete, new String[]{String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal())});
        return ((int) nb);
        }

    // compte le nombre de types de Notifications non lues, pour le Game spécifié
    int getNbUnreadNotifTypes(int p_idGame) {
        String requete = "select count(DISTINCT " + COLUMN_TYPE_NOTIF + ") from " + TABLE_NOTIFICATION + " where " + COLUMN_STATUS_NOTIF + "=? and " + COLUMN_ID_PARTIE + "=?";
        SQLiteDatabase db = _dbHandler.getReadableDatabase();
        long nb = DatabaseUtils.longForQuery(db, requete, new String[]{String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal()), Integer.toString(p_idGame)});
        return ((int) nb);
        }

    // compte le nombre de destinataires différents dans les Messages non lus pour le Game spécifié
    int getNbUnreadMessagesMasks(int p_idGame) {
        // This counts distinct negoMask values over NEW_NOTIF message rows only for the game.
        String requete = "select count(DISTINCT " + COLUMN_NEGO_MASK + ") from " + TABLE_NOTIFICATION + " where " + COLUMN_STATUS_NOTIF + "=? and " + COLUMN_ID_PARTIE + "=? and " + COLUMN_TYPE_NOTIF + "=?";
        SQLiteDatabase db = _dbHandler.getReadableDatabase();
        long nb = DatabaseUtils.longForQuery(db, requete, new String[]{String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal()), String.valueOf(p_idGame), String.valueOf(NotifType.NOUVEAU_MSG.ordinal())});
        return ((int) nb);
        }

    // cherche la dernière notification non lue pour tous les Games et la retourne
    InfoNotif getLastUnreadNotification() {
        Cursor cursor = null;
        InfoNotif notif = null;
        try {
            String[] tablePar = new String[1];
            tablePar[0] = String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal());
            String where = COLUMN_STATUS_NOTIF + "=?";
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_NOTIFICATION, null, where, tablePar, null, null, COLUMN_DATE_NOTIF + " DESC", null);
            // Rows are ordered newest first, so the first row is the latest unread notification.
            // SQLite decides the order among equal dates. null is returned when no row is
            // NEW_NOTIF.
            if (cursor.moveToFirst()) {
                notif = lectureNotif(cursor);
                }
            } finally {
            if (cursor != null) {
                cursor.close();
                }
            }
        return (notif);
        }

    /**
     * Retourne le nombre de notifications non lues par Game<br>
     *
     * @return une liste de NotificationCount<br>
     */
    NotificationCount[] getNotificationsCount() {

        // lecture des notifications de la base
        NotificationCount tabNotifs[];

        Cursor c = null;
        try {
            // Only NEW_NOTIF rows are counted. nomPartie is not grouped, so SQLite takes it from
            // one row of each game, and if rows of one game carry different names, which one
            // appears is not fixed. Rows with a NULL idPartie form their own group, with a count
            // of 0 and an id read as 0.
            String selectQuery = "SELECT " + COLUMN_ID_PARTIE + "," + COLUMN_NOM_PARTIE + ",COUNT(" + COLUMN_ID_PARTIE + ") FROM " + TABLE_NOTIFICATION + " WHERE " + COLUMN_STATUS_NOTIF + "=? GROUP BY " + COLUMN_ID_PARTIE;
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            c = db.rawQuery(selectQuery, new String[]{String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal())});
            // lecture des données de la DB
            tabNotifs = new NotificationCount[c.getCount()];
            // The array is sized from getCount before the loop, so it has one slot per row. It is
            // empty, never null, when nothing matches.
            int indiceNotif = 0;
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    int idPartie = c.getInt(0);
                    String nomPartie = c.getString(1);
                    int nbNotifs = c.getInt(2);
                    NotificationCount notifCount = new NotificationCount(idPartie, nomPartie, nbNotifs);
                    tabNotifs[indiceNotif] = notifCount;
                    // Passage à la notification suivante
                    indiceNotif++;
                } while (c.moveToNext());
            }
            } finally {
            if (c != null) {
                c.close();
                }
            }
        // Retour de la liste des notifications
        return (tabNotifs);
        }

    /**
     * Retourne la liste des notifications non lues pour tous les Games<br>
     *
     * @return une liste de InfoNotif<br>
     */
    InfoNotif[] getUnreadNotificationList() {

        // lecture des notifications de la base
        InfoNotif tabNotifs[];

        Cursor c = null;
        try {
            String[] tablePar = new String[1];
            tablePar[0] = String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal());
            String where = COLUMN_STATUS_NOTIF + "=?";
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            c = db.query(TABLE_NOTIFICATION, null, where, tablePar, null, null, COLUMN_DATE_NOTIF + " DESC", null);
            // lecture des données de la DB
            tabNotifs = new InfoNotif[c.getCount()];
            int indiceNotif = 0;
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    InfoNotif notif = lectureNotif(c);
                    tabNotifs[indiceNotif] = notif;
                    // Passage à la notification suivante
                    indiceNotif++;
                } while (c.moveToNext());
            }
            } finally {
            if (c != null) {
                c.close();
                }
            }
        return (tabNotifs);
        }

    /**
     * Retourne la liste des notifications non lues d'un certain type pour tous les Games<br>
     *
     * @return une liste de InfoNotif triée par ordre chronologique décroissant<br>
     */
    InfoNotif[] getUnreadNotificationList(NotifType p_type) {

        // lecture des notifications de la base
        InfoNotif tabNotifs[];

        Cursor c = null;
        try {
            String[] tablePar = new String[2];
            tablePar[0] = String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal());
            tablePar[1] = String.valueOf(p_type.ordinal());
            String where = COLUMN_STATUS_NOTIF + "=? AND " + COLUMN_TYPE_NOTIF + "=?";
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            c = db.query(TABLE_NOTIFICATION, null, where, tablePar, null, null, COLUMN_DATE_NOTIF + " DESC", null);
            // lecture des données de la DB
            tabNotifs = new InfoNotif[c.getCount()];
            int indiceNotif = 0;
            // looping through all rows and adding to list
            if (c.moveToFirst()) {
                do {
                    InfoNotif notif = lectureNotif(c);
                    tabNotifs[indiceNotif] = notif;
                    // Passage à la notification suivante
                    indiceNotif++;
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return (tabNotifs);
    }

    /**
     * Retourne la liste des notifications, triée par date décroissante
     *
     * @param p_filtre si vrai retourne les Notifications Push, sinon retourne les autres
     * @return liste de Notifications
     */
    List<InfoNotif> getNotifList(boolean p_filtre) {
        List<InfoNotif> listNotifs = new ArrayList<InfoNotif>();
        Cursor c = null;
        try {
            // Condition SQL
            String where = COLUMN_STATUS_NOTIF + (p_filtre ? "=?" : "!=?");
            // With true, only NEW_PUSH rows are returned. With false, every other status is
            // returned, so read notifications come back along with unread ones.
            String[] valPar = new String[1];
            valPar[0] = String.valueOf(NotifStatusEnum.NEW_PUSH.ordinal());
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            c = db.query(TABLE_NOTIFICATION, null, where, valPar, null, null, COLUMN_DATE_NOTIF + " DESC");
            if (c.moveToFirst()) {
                do {
                    InfoNotif notif = lectureNotif(c);
                    // maj de la liste
                    listNotifs.add(notif);
                } while (c.moveToNext());
                }
            } finally {
            if (c != null) {
                c.close();
                }
            }
        return (listNotifs);
        }

    /**
     * Changer le statut d'une Notification à NEW_NOTIF dans la DB
     *
     * @param p_idNotif id de la Notification
     */
    void setNotifGenerated(int p_idNotif) {
        ContentValues tabValuesNotif = new ContentValues();
        // The status is put as text. The column's INTEGER affinity makes SQLite store it as an
        // integer, so later "=?" comparisons on the ordinal still match.
        tabValuesNotif.put(COLUMN_STATUS_NOTIF, String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal()));
        String where = KEY_ID + "=?";
        String[] tablePar = new String[1];
        tablePar[0] = String.valueOf(p_idNotif);
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.update(TABLE_NOTIFICATION, tabValuesNotif, where, tablePar);
        }

    /**
     * Retourne le nombre de notifications dans la base<br>
     *
     * @param p_filtre Si vrai ne compte que les notifications non lues
     * @return le nombre de notifications
     */
    int getNbNotifications(boolean p_filtre) {
        SQLiteDatabase db = _dbHandler.getReadableDatabase();
        long nb = p_filtre
            ? DatabaseUtils.queryNumEntries(db, TABLE_NOTIFICATION, COLUMN_STATUS_NOTIF + "=?", new String[]{String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal())})
            : DatabaseUtils.queryNumEntries(db, TABLE_NOTIFICATION);
        return ((int) nb);
        }

    /**
     * Retourne le type d'une Notification non lue de la Partie<br>
     *
     * @param p_idGame id de la Partie
     * @return le type de la Notif ou null
     */
    NotifType getNotifType(int p_idGame) {
        NotifType type = null;
        Cursor c = null;
        try {
            String[] projection = new String[1];
            projection[0] = COLUMN_TYPE_NOTIF;
            String selection = COLUMN_ID_PARTIE + "=? and " + COLUMN_STATUS_NOTIF + "=?";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = Integer.toString(p_idGame);
            selectionArgs[1] = String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal());
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // There is no ORDER BY, so when a game has several unread notifications of different
            // types, SQLite decides which type is returned. null means the game has no NEW_NOTIF
            // row.
            c = db.query(TABLE_NOTIFICATION, projection, selection, selectionArgs, null, null, null);
            if (c.moveToFirst()) {
                type = NotifType.values()[c.getInt(0)];
                }
            } finally {
            if (c != null) {
                c.close();
                }
            }
        return (type);
        }

    /**
     * Retourne la liste des id des parties qui reçoivent des Game Events<br>
     *
     * @return une liste d'id
     */
    List<Integer> getIdForGameEvents() {
        List<Integer> tabIdGames = new ArrayList<Integer>();
        Cursor c = null;
        try {
            // creation des variables selection et selectionArgs
            String selection = COLUMN_TYPE_NOTIF + " IN (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) AND " + COLUMN_STATUS_NOTIF + "=?";
            // Fifteen type placeholders plus one status placeholder. The array length must equal
            // the number of "?" or the query fails. Only NEW_PUSH rows are considered.
            // MAJ_SILENCIEUSE is in this list but not in the one of setGameNotifRead.
            String[] selectionArgs = new String[16];
            selectionArgs[0] = String.valueOf(NotifType.PARTIE_DEBUT.ordinal());
            selectionArgs[1] = String.valueOf(NotifType.PARTIE_FIN.ordinal());
            selectionArgs[2] = String.valueOf(NotifType.PARTIE_FIN_PAUSE.ordinal());
            selectionArgs[3] = String.valueOf(NotifType.PARTIE_PAUSE.ordinal());
            selectionArgs[4] = String.valueOf(NotifType.PARTIE_SUPPR.ordinal());
            selectionArgs[5] = String.valueOf(NotifType.AJOUT_JOUEUR.ordinal());
            selectionArgs[6] = String.valueOf(NotifType.DECES_JOUEUR.ordinal());
            selectionArgs[7] = String.valueOf(NotifType.REFUS_NUL.ordinal());
            selectionArgs[8] = String.valueOf(NotifType.REQ_NUL.ordinal());
            selectionArgs[9] = String.valueOf(NotifType.ABANDON_JOUEUR.ordinal());
            selectionArgs[10] = String.valueOf(NotifType.ABANDON_REMPLACEMENT.ordinal());
            selectionArgs[11] = String.valueOf(NotifType.JOUEUR_REMPLACE.ordinal());
            selectionArgs[12] = String.valueOf(NotifType.RAPPEL_ENVOI_ORDRES.ordinal());
            selectionArgs[13] = String.valueOf(NotifType.NOUVELLE_PHASE.ordinal());
            selectionArgs[14] = String.valueOf(NotifType.MAJ_SILENCIEUSE.ordinal());
            selectionArgs[15] = String.valueOf(NotifStatusEnum.NEW_PUSH.ordinal());
            // creation de la requete SQL
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // distinct is true, so each game id appears once even when the game has several
            // pending rows.
            c = db.query(true, TABLE_NOTIFICATION, new String[]{COLUMN_ID_PARTIE}, selection, selectionArgs, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    int idGame = c.getInt(0);
                    tabIdGames.add(idGame);
                    } while (c.moveToNext());
                }
            } finally {
            if (c != null) {
                c.close();
                }
            }
        return (tabIdGames);
        }

    /**
     * Retourne la liste des id des parties qui reçoivent des Messages<br>
     *
     * @return une liste d'id
     */
    List<Integer> getIdForMsgEvents() {
        List<Integer> tabIdGames = new ArrayList<Integer>();
        Cursor c = null;
        try {
            // creation des variables selection et selectionArgs
            String selection = COLUMN_TYPE_NOTIF + "=? AND " + COLUMN_STATUS_NOTIF + "=?";
            String args[] = new String[2];
            args[0] = String.valueOf(NotifType.NOUVEAU_MSG.ordinal());
            args[1] = String.valueOf(NotifStatusEnum.NEW_PUSH.ordinal());
            // creation de la requete SQL
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // distinct is true, so a game with several pushed messages is listed once.
            c = db.query(true, TABLE_NOTIFICATION, new String[]{COLUMN_ID_PARTIE}, selection, args, null, null, null, null);
            if (c.moveToFirst()) {
                do {
                    int idGame = c.getInt(0);
                    tabIdGames.add(idGame);
                    } while (c.moveToNext());
                }
            } finally {
            if (c != null) {
                c.close();
                }
            }
        return (tabIdGames);
        }

    /**
     * Retourne si des Invitation Events sont présents<br>
     *
     * @return vrai si des Invitations Events sont présents
     */
    boolean isInvitEvents() {
        Cursor c = null;
        boolean flag = false;
        try {
            // creation des variables selection et selectionArgs
            String selection = COLUMN_TYPE_NOTIF + " IN (?,?,?,?) AND " + COLUMN_STATUS_NOTIF + "=?";
            String[] selectionArgs = new String[5];
            selectionArgs[0] = String.valueOf(InfoNotif.NotifType.INVIT_RECUE.ordinal());
            selectionArgs[1] = String.valueOf(InfoNotif.NotifType.INVIT_ACCEPTEE.ordinal());
            selectionArgs[2] = String.valueOf(InfoNotif.NotifType.INVIT_REFUSEE.ordinal());
            selectionArgs[3] = String.valueOf(InfoNotif.NotifType.INVIT_ANNULEE.ordinal());
            selectionArgs[4] = String.valueOf(NotifStatusEnum.NEW_PUSH.ordinal());
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // Only whether a row exists matters, so only the id column is fetched.
            c = db.query(TABLE_NOTIFICATION, new String[]{KEY_ID}, selection, selectionArgs, null, null, null);
            if (c.getCount() > 0) {
                flag = true;
                }
            } finally {
            if (c != null) {
                c.close();
                }
            }
        return (flag);
        }

    /**
     * Retourne si des Pending Events sont en attente pour cet utilisateur<br>
     *
     * @return vrai si des Pending Events sont présents
     */
    boolean isPendingEvents() {
        Cursor c = null;
        boolean flag = false;
        try {
            // creation des variables selection et selectionArgs
            String selection = COLUMN_TYPE_NOTIF + " NOT IN (?,?) AND " + COLUMN_STATUS_NOTIF + "=?";
            // Any NEW_PUSH row counts except the two excluded types. Rows already promoted to
            // NEW_NOTIF or read do not count.
            String[] selectionArgs = new String[3];
            selectionArgs[0] = String.valueOf(NotifType.UPDATE_APPLI_DISPO.ordinal());
            selectionArgs[1] = String.valueOf(NotifType.TEST.ordinal());
            selectionArgs[2] = String.valueOf(NotifStatusEnum.NEW_PUSH.ordinal());
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            c = db.query(TABLE_NOTIFICATION, new String[]{KEY_ID}, selection, selectionArgs, null, null, null);
            if (c.getCount() > 0) {
                flag = true;
                }
            } finally {
            if (c != null) {
                c.close();
                }
            }
        return (flag);
        }

    /**
     * Mise à jour du status de TOUTES les notifications pour tous les Games de NEW_NOTIF à
     * NOTIF_READ
     *
     * @return si des notifications ont été modifiées
     */
    boolean setAllNotifRead() {
        // Only NEW_NOTIF rows change. INFORMATION_MSG rows stay unread and NEW_PUSH rows are
        // untouched. The result is true when at least one row moved.
        ContentValues tabValuesNotif = new ContentValues();
        tabValuesNotif.put(COLUMN_STATUS_NOTIF, String.valueOf(NotifStatusEnum.NOTIF_READ.ordinal()));
        String where = COLUMN_STATUS_NOTIF + "=? AND " + COLUMN_TYPE_NOTIF + "!=?";
        String[] tablePar = new String[2];
        tablePar[0] = String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal());
        tablePar[1] = String.valueOf(NotifType.INFORMATION_MSG.ordinal());
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        int nb = db.update(TABLE_NOTIFICATION, tabValuesNotif, where, tablePar);
        return (nb > 0);
        }

    /**
     * Mise à jour du status de TOUTES les notifications de partie et d'invitation pour un Game de
     * NEW_NOTIF à NOTIF_READ<br>
     *
     * @param p_idGame id de la partie
     * @return si des notifications ont été modifiées
     */
    boolean setGameNotifRead(int p_idGame) {
        ContentValues tabValuesNotif = new ContentValues();
        tabValuesNotif.put(COLUMN_STATUS_NOTIF, String.valueOf(NotifStatusEnum.NOTIF_READ.ordinal()));
        String where = COLUMN_ID_PARTIE + "=? AND " + COLUMN_TYPE_NOTIF + " IN (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) AND " + COLUMN_STATUS_NOTIF + "=?";
        // One game id, eighteen types and one status give 20 arguments for 20 placeholders.
        // NOUVEAU_MSG is not in the list, so message rows are left for setNegoNotifRead.
        String[] tablePar = new String[20];
        tablePar[0] = String.valueOf(p_idGame);
        tablePar[1] = String.valueOf(NotifType.PARTIE_DEBUT.ordinal());
        tablePar[2] = String.valueOf(NotifType.PARTIE_FIN.ordinal());
        tablePar[3] = String.valueOf(NotifType.PARTIE_FIN_PAUSE.ordinal());
        tablePar[4] = String.valueOf(NotifType.PARTIE_PAUSE.ordinal());
        tablePar[5] = String.valueOf(NotifType.PARTIE_SUPPR.ordinal());
        tablePar[6] = String.valueOf(NotifType.AJOUT_JOUEUR.ordinal());
        tablePar[7] = String.valueOf(NotifType.DECES_JOUEUR.ordinal());
        tablePar[8] = String.valueOf(NotifType.REFUS_NUL.ordinal());
        tablePar[9] = String.valueOf(NotifType.REQ_NUL.ordinal());
        tablePar[10] = String.valueOf(NotifType.ABANDON_JOUEUR.ordinal());
        tablePar[11] = String.valueOf(NotifType.ABANDON_REMPLACEMENT.ordinal());
        tablePar[12] = String.valueOf(NotifType.JOUEUR_REMPLACE.ordinal());
        tablePar[13] = String.valueOf(NotifType.RAPPEL_ENVOI_ORDRES.ordinal());
        tablePar[14] = String.valueOf(NotifType.NOUVELLE_PHASE.ordinal());
        tablePar[15] = String.valueOf(NotifType.INVIT_ACCEPTEE.ordinal());
        tablePar[16] = String.valueOf(NotifType.INVIT_ANNULEE.ordinal());
        tablePar[17] = String.valueOf(NotifType.INVIT_RECUE.ordinal());
        tablePar[18] = String.valueOf(NotifType.INVIT_REFUSEE.ordinal());
        tablePar[19] = String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal());
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        int nb = db.update(TABLE_NOTIFICATION, tabValuesNotif, where, tablePar);
        return (nb > 0);
        }

    /**
     * Mise à jour du status des Notifications de NEW_NOTIF à NOTIF_READ pour Game indiqué et Type
     * Messages<br>
     *
     * @param p_idGame id de la partie
     */
    boolean setNegoNotifRead(int p_idGame) {
        ContentValues tabValuesNotif = new ContentValues();
        tabValuesNotif.put(COLUMN_STATUS_NOTIF, String.valueOf(NotifStatusEnum.NOTIF_READ.ordinal()));
        String where = COLUMN_ID_PARTIE + "=? AND " + COLUMN_TYPE_NOTIF + "=? AND " + COLUMN_STATUS_NOTIF + "=?";
        String[] args = new String[3];
        args[0] = String.valueOf(p_idGame);
        args[1] = String.valueOf(NotifType.NOUVEAU_MSG.ordinal());
        args[2] = String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal());
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        int nb = db.update(TABLE_NOTIFICATION, tabValuesNotif, where, args);
        return (nb > 0);
        }

    /**
     * Mise à jour du status des Notifications de NEW_NOTIF à NOTIF_READ pour tous les types
     * d'invitations
     */
    boolean setInvitNotifRead() {
        ContentValues tabValuesNotif = new ContentValues();
        tabValuesNotif.put(COLUMN_STATUS_NOTIF, String.valueOf(NotifStatusEnum.NOTIF_READ.ordinal()));
        String where = COLUMN_TYPE_NOTIF + " IN (?,?,?,?) AND " + COLUMN_STATUS_NOTIF + "=?";
        String[] args = new String[5];
        args[0] = String.valueOf(NotifType.INVIT_RECUE.ordinal());
        args[1] = String.valueOf(NotifType.INVIT_ACCEPTEE.ordinal());
        args[2] = String.valueOf(NotifType.INVIT_REFUSEE.ordinal());
        args[3] = String.valueOf(NotifType.INVIT_ANNULEE.ordinal());
        args[4] = String.valueOf(NotifStatusEnum.NEW_NOTIF.ordinal());
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        int nb = db.update(TABLE_NOTIFICATION, tabValuesNotif, where, args);
        return (nb > 0);
        }

    /**
     * Mise à jour du status d'une notification à NOTIF_READ dans la table de la base
     * de données SQLite<br>
     */
    void setNotifRead(int p_idNotif) {
        // This matches on the id alone, so the row is marked read whatever its current status,
        // NEW_PUSH included.
        ContentValues tabValuesNotif = new ContentValues();
        tabValuesNotif.put(COLUMN_STATUS_NOTIF, String.valueOf(NotifStatusEnum.NOTIF_READ.ordinal()));
        String where = KEY_ID + "=?";
        String[] tablePar = new String[1];
        tablePar[0] = String.valueOf(p_idNotif);
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.update(TABLE_NOTIFICATION, tabValuesNotif, where, tablePar);
        }

    /**
     * Suppression d'une Notification dans la base de données SQLite<br>
     *
     * @param p_idNotif : identifiant de la Notification
     */
    void supprimeNotif(int p_idNotif) {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        String where = KEY_ID + "=?";
        // paramètres du where
        String[] tableau = new String[1];
        tableau[0] = String.valueOf(p_idNotif);
        db.delete(TABLE_NOTIFICATION, where, tableau);
        }

    /**
     * Suppression des Notifications PUSH de parties<br>
     *
     * @param p_tabIdPartie : liste d'id de parties, null pour supprimer les Notifications Push de
     * toutes les parties
     */
    void supprimePartiePush(int p_tabIdPartie[]) {
        // Condition SQL
        String where = "";
        String[] tablePar = null;
        // A null or empty array both take this branch. It deletes the game-related push rows of
        // every game, while pushes of other types, such as invitations and messages, remain.
        if (p_tabIdPartie == null || p_tabIdPartie.length == 0) {
            where = COLUMN_STATUS_NOTIF + "=? AND " + COLUMN_TYPE_NOTIF + " IN (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            tablePar = new String[16];
            tablePar[0] = String.valueOf(NotifStatusEnum.NEW_PUSH.ordinal());
            tablePar[1] = String.valueOf(NotifType.PARTIE_DEBUT.ordinal());
            tablePar[2] = String.valueOf(NotifType.PARTIE_FIN.ordinal());
            tablePar[3] = String.valueOf(NotifType.PARTIE_FIN_PAUSE.ordinal());
            tablePar[4] = String.valueOf(NotifType.PARTIE_PAUSE.ordinal());
            tablePar[5] = String.valueOf(NotifType.PARTIE_SUPPR.ordinal());
            tablePar[6] = String.valueOf(NotifType.AJOUT_JOUEUR.ordinal());
            tablePar[7] = String.valueOf(NotifType.DECES_JOUEUR.ordinal());
            tablePar[8] = String.valueOf(NotifType.REFUS_NUL.ordinal());
            tablePar[9] = String.valueOf(NotifType.REQ_NUL.ordinal());
            tablePar[10] = String.valueOf(NotifType.ABANDON_JOUEUR.ordinal());
            tablePar[11] = String.valueOf(NotifType.ABANDON_REMPLACEMENT.ordinal());
            tablePar[12] = String.valueOf(NotifType.JOUEUR_REMPLACE.ordinal());
            tablePar[13] = String.valueOf(NotifType.RAPPEL_ENVOI_ORDRES.ordinal());
            tablePar[14] = String.valueOf(NotifType.NOUVELLE_PHASE.ordinal());
            tablePar[15] = String.valueOf(NotifType.MAJ_SILENCIEUSE.ordinal());
            } else {
            // One slot for the status, then one per id. The first id uses the leading "?" and each
            // further id appends ",?". For {7, 9} this gives arguments ["0", "7", "9"] and "... IN
            // (?,?)". The type is not filtered in this branch, so every push row of these games is
            // deleted.
            tablePar = new String[p_tabIdPartie.length + 1];
            tablePar[0] = String.valueOf(NotifStatusEnum.NEW_PUSH.ordinal());
            tablePar[1] = String.valueOf(p_tabIdPartie[0]);
            StringBuilder clauseIn = new StringBuilder();
            for (int i = 1; i < p_tabIdPartie.length; i++) {
                clauseIn.append(",?");
                tablePar[i + 1] = String.valueOf(p_tabIdPartie[i]);
                }
            where = COLUMN_STATUS_NOTIF + "=? AND " + COLUMN_ID_PARTIE + " IN (?" + clauseIn.toString() + ")";
            }
        // Suppression
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_NOTIFICATION, where, tablePar);
        }

    /**
     * Suppression des Notifications PUSH d'invitations<br>
     */
    void supprimeInvitPush() {
        // Condition SQL
        String where = COLUMN_STATUS_NOTIF + "=? AND " + COLUMN_TYPE_NOTIF + "=?";
        // Condition SQL array
        String[] tablePar = new String[2];
        // Only INVIT_RECUE push rows are removed. Accepted, refused and cancelled invitation
        // pushes remain.
        tablePar[0] = String.valueOf(NotifStatusEnum.NEW_PUSH.ordinal());
        tablePar[1] = String.valueOf(NotifType.INVIT_RECUE.ordinal());
        // Suppression
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_NOTIFICATION, where, tablePar);
        }

    /**
     * Suppression des Notifications PUSH reçues/modifiées<br>
     */
    void supprimePush() {
        // Condition SQL
        String where = COLUMN_STATUS_NOTIF + "=?";
        // Condition SQL array
        String[] tablePar = new String[1];
        // This deletes every NEW_PUSH row, whatever its type or game.
        tablePar[0] = String.valueOf(NotifStatusEnum.NEW_PUSH.ordinal());
        // Suppression
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.delete(TABLE_NOTIFICATION, where, tablePar);
        }

    /**
     * Suppression de toutes les Notifications<br>
     */
    void supprimeNotifs() {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        // A null where clause deletes all rows. AUTOINCREMENT still keeps their ids from being
        // reused.
        db.delete(TABLE_NOTIFICATION, null, null);
        }

    // fin de class
    }
