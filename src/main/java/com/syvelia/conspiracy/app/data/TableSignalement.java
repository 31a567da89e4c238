/*
 * Stores one report message per (game, player) pair in the SQLite table signalement, together with
 * a sent flag. enregistreSignalement creates the row with status 0, and MAJSignalement rewrites
 * only the message. valideEnvoiSignalement marks the row as sent by setting status to 1.
 * isSignalementEnvoye and getSignalement read the row back. Rows are removed per game or all at
 * once through the shared DatabaseHandler.
 */
package com.syvelia.conspiracy.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * CREATE TABLE signalement
 * (
 *      idPartie  INTEGER,
 *      idJoueur  INTEGER,
 *      message   TEXT,
 *      status    INTEGER  (0 = not send)
 * )
 */
class TableSignalement
{

    // table & columns
    // name of the table
    private static final String TABLE_SIGNALEMENT = "signalement";
    // column names
    private static final String COLUMN_ID_PARTIE = "idPartie";
    private static final String COLUMN_ID_JOUEUR = "idJoueur";
    private static final String COLUMN_MESSAGE = "message";
    private static final String COLUMN_STATUS = "status";

    // Variables
    // database assistant
    private DatabaseHandler _dbHandler;

    // constructor
    TableSignalement(DatabaseHandler dbHandler)
    {
        _dbHandler = dbHandler;
    }

    //      create and delete tables
    void createTable(SQLiteDatabase db)
    {
        // The composite primary key allows at most one row per (idPartie, idJoueur) pair.
        db.execSQL("CREATE TABLE " + TABLE_SIGNALEMENT + "(" +
                COLUMN_ID_PARTIE + " INTEGER," +
                COLUMN_ID_JOUEUR + " INTEGER," +
                COLUMN_MESSAGE + " TEXT," +
                COLUMN_STATUS + " INTEGER," +
                String.format("PRIMARY KEY (%s, %s)", COLUMN_ID_PARTIE, COLUMN_ID_JOUEUR) + ")");
    }

    void deleteTable(SQLiteDatabase db) {db.execSQL("DROP TABLE IF EXISTS " + TABLE_SIGNALEMENT);}

    //      get & set commands
    void enregistreSignalement(int idPartie, int idJoueur, String message)
    {
        // Always starts with status 0 (not sent).
        ContentValues values = new ContentValues();
            values.put(COLUMN_ID_PARTIE, idPartie);
            values.put(COLUMN_ID_JOUEUR, idJoueur);
            values.put(COLUMN_MESSAGE, message);
            values.put(COLUMN_STATUS, 0);

            // If the pair already exists, the key conflict makes SQLiteDatabase.insert return -1
            // instead of throwing. The existing row then keeps its old message and status.
            _dbHandler.getWritableDatabase().insert(TABLE_SIGNALEMENT, null, values);
    }
    void MAJSignalement(int idPartie, int idJoueur, String message)
    {
        ContentValues values = new ContentValues();
            // Only the message changes, so a row already marked as sent keeps status 1. If the
            // pair has no row, nothing is written.
            values.put(COLUMN_MESSAGE, message);

        _dbHandler.getWritableDatabase().update(TABLE_SIGNALEMENT,
                values,
                COLUMN_ID_PARTIE + "=? AND " + COLUMN_ID_JOUEUR+ "=?",
                new String[] {String.valueOf(idPartie), String.valueOf(idJoueur)});
    }
    void valideEnvoiSignalement(int idPartie, int idJoueur)
    {
        ContentValues values = new ContentValues();
            // 1 is the only value that isSignalementEnvoye reports as sent.
            values.put(COLUMN_STATUS, 1);
        _dbHandler.getWritableDatabase().update(TABLE_SIGNALEMENT,
                values,
                COLUMN_ID_PARTIE + "=? AND " + COLUMN_ID_JOUEUR + "=?",
                new String[] {String.valueOf(idPartie), String.valueOf(idJoueur)});
    }

    /**
     * Returns false both when the row is unsent and when no row exists for the pair.
     */
    boolean isSignalementEnvoye(int idPartie, int idJoueur)
    {
        Cursor cursor = null;
        boolean res = false;

        try
        {
            cursor = _dbHandler.getReadableDatabase().query(TABLE_SIGNALEMENT,
                    new String[]{COLUMN_STATUS},
                    COLUMN_ID_PARTIE + "=? AND " + COLUMN_ID_JOUEUR + "=?",
                    new String[]{String.valueOf(idPartie), String.valueOf(idJoueur)},
                    null,
                    null,
                    null,
                    null);
            if (cursor.moveToFirst())
            {
                res = (cursor.getInt(0) == 1);
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return res;
    }

    String getSignalement(int idPartie, int idJoueur)
    {
        Cursor cursor = null;
        try
        {
            cursor = _dbHandler.getReadableDatabase().query(TABLE_SIGNALEMENT,
                                                           new String[]{COLUMN_MESSAGE},
                                                           COLUMN_ID_PARTIE + "=? AND " + COLUMN_ID_JOUEUR+ "=?",
                                                          new String[] {String.valueOf(idPartie), String.valueOf(idJoueur)},
                                                          null,
                                                          null,
                                                          null,
                                                          null);
            if (cursor.moveToFirst())
            {
                // Returning from inside try still runs the finally block, and the string has
                // already been read at that point.
                return cursor.getString(0);
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        // An empty string is returned when no row matches, which callers cannot tell apart from an
        // empty stored message.
        return "";
    }

    //      delete commands
    void supprimeSignalements(int idPartie)
    {
        // Clears the reports of every player in the given game.
        _dbHandler.getWritableDatabase().delete(TABLE_SIGNALEMENT, COLUMN_ID_PARTIE + "=?", new String[]{String.valueOf(idPartie)});
    }

    /**
     * A null where clause removes all reports of all games.
     */
    void supprimeSignalements()
    {
        _dbHandler.getWritableDatabase().delete(TABLE_SIGNALEMENT, null, null);
    }
}
