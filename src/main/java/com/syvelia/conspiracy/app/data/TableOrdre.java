/*
 * Persists the per-game order state of an OrdresPartie in the SQLite table ordre, one row per game
 * id. createTable and deleteTable act on a database passed in by the caller. setOrdre, getOrdre,
 * MAJOrdre and the two delete methods get their own connection from the shared DatabaseHandler.
 * Order arrays are stored as BLOBs through ArrayConverter, booleans as 0/1 and the submission
 * state as its enum ordinal, and getOrdre decodes them back from the same layout.
 */
package com.syvelia.conspiracy.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvelia.android.utils.ArrayConverter;
import com.syvelia.conspiracy.app.map.AppOrdersPlay;

/**
 * CREATE TABLE ordre
 * (
 *      idPartie              INTEGER,
 *      phase                 INTEGER,
 *      resolImmediate        INTEGER,
 *      tabOrdreBin           BLOB,
 *      tabResolBin           BLOB,
 *      ordresSoumis          INTEGER,
 *      tabOrdreBinSoumis     BLOB,
 *      reponseMatchNul       INTEGER, 0 = not sent
 *      reponseValideStart    INTEGER DEFAULT 0, 0 = not sent
 * )
 */
class TableOrdre
{
    // table & columns
    static final String TABLE_ORDRE = "ordre"; // name of table
    static final String COLUMN_ID_PARTIE = "idPartie"; // column names
    static final String COLUMN_PHASE = "phase";
    static final String COLUMN_RESOL_IMM = "resolImmediate";
    static final String COLUMN_TAB_ORDRE_BIN = "tabOrdreBin";
    static final String COLUMN_TAB_RESOL_BIN = "tabResolBin";
    static final String COLUMN_ORDRES_SOUMIS = "ordresSoumis";
    static final String COLUMN_TAB_ORDRE_BIN_SOUMIS = "tabOrdreBinSoumis";
    static final String COLUMN_REP_NUL_ENVOYEE = "reponseMatchNul";
    static final String COLUMN_REP_VALIDE_START = "reponseValideStart";

    /**
     * Supplies the readable and writable databases used by every get, set and delete method.
     */
    private DatabaseHandler _dbHandler; // database assistant

    //      constructor
    TableOrdre(DatabaseHandler dbHandler)
    {
        _dbHandler = dbHandler;
    }

    //      create and delete tables
    void createTable(SQLiteDatabase db)
    {
        // The column order here fixes the positions that getOrdre reads: idPartie is 0 and
        // reponseValideStart is 8. Inserting or moving a column shifts every later index. No key
        // or uniqueness constraint is declared on idPartie.
        db.execSQL("CREATE TABLE " + TABLE_ORDRE +
                "(" +
                COLUMN_ID_PARTIE + " INTEGER," +
                COLUMN_PHASE + " INTEGER," +
                COLUMN_RESOL_IMM + " INTEGER," +
                COLUMN_TAB_ORDRE_BIN + " BLOB," +
                COLUMN_TAB_RESOL_BIN + " BLOB," +
                COLUMN_ORDRES_SOUMIS + " INTEGER," +
                COLUMN_TAB_ORDRE_BIN_SOUMIS + " BLOB," +
                COLUMN_REP_NUL_ENVOYEE + " INTEGER," +
                COLUMN_REP_VALIDE_START + " INTEGER DEFAULT 0" +
                ")");
    }

    void deleteTable(SQLiteDatabase db)
    {
        // IF EXISTS makes the drop succeed even when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDRE);
    }

    //      get & set commands
    void setOrdre(OrdresPartie op)
    {
        // Always inserts a new row without looking for an existing one. Because idPartie has no
        // key, two calls for the same game leave two rows.
        ContentValues values = new ContentValues(); // a key/value map

        values.put(COLUMN_ID_PARTIE, op.getIdPartie());
        // The phase column holds the phase count returned by getNbPhases.
        values.put(COLUMN_PHASE, op.getNbPhases());
        values.put(COLUMN_RESOL_IMM, op.isResolImmediate() ? 1 : 0);
        // tabResolBin is not written here, so it stays NULL in new rows.
        values.put(COLUMN_TAB_ORDRE_BIN, ArrayConverter.long2ByteArray(op.getOrdres()));
        // Stored as an ordinal, so reordering the SubmittedEnum constants would change the meaning
        // of rows already saved.
        values.put(COLUMN_ORDRES_SOUMIS, op.getNumEtatSoumis().ordinal());
        values.put(COLUMN_TAB_ORDRE_BIN_SOUMIS, ArrayConverter.long2ByteArray(op.getOrdresSoumis()));
        // Written as 1 or 0. getOrdre treats only 1 as true.
        values.put(COLUMN_REP_NUL_ENVOYEE, op.isResponseDrawSent() ? 1 : 0);
        values.put(COLUMN_REP_VALIDE_START, op.isStartValidationSent() ? 1 : 0);

            // insert
            _dbHandler.getWritableDatabase().insert(TABLE_ORDRE, null, values);
    }

    /**
     * Returns null when no row matches the id. When several rows match, only the first one the
     * cursor yields is decoded.
     */
    OrdresPartie getOrdre(int idPartie)
    {
        OrdresPartie op = null;
        Cursor cursor = null;

        try
        {
            // select
            cursor = _dbHandler.getReadableDatabase().query(TABLE_ORDRE, // a. table
                                                            null, // b. all columns
                                                            COLUMN_ID_PARTIE + "=?", // c. selection
                                                            new String[]{String.valueOf(idPartie)}, // d. selections args
                                                            null, // e. group by
                                                            null, // f. having
                                                            null, // g. order by
                                                            null); // h. limit

            // moveToFirst is false on an empty result, which leaves op null.
            if (cursor.moveToFirst())
            {
                int numPartie = cursor.getInt(0);
                int phase = cursor.getInt(1);
                boolean reolImm = cursor.getInt(2) == 1;
                // Index 4 (tabResolBin) is skipped. The reads jump from the order BLOB at 3 to the
                // submission state at 5.
                long[] tabOrdres = ArrayConverter.byte2LongArray(cursor.getBlob(3));
                // The stored ordinal is used directly as an index, so a value outside the enum's
                // range throws ArrayIndexOutOfBoundsException.
                AppOrdersPlay.SubmittedEnum ordresSoumis = AppOrdersPlay.SubmittedEnum.values()[cursor.getInt(5)];
                long[] tabOrdreSoumis = ArrayConverter.byte2LongArray(cursor.getBlob(6));
                boolean replyDraw = cursor.getInt(7) == 1;
                boolean ackValidStart = cursor.getInt(8) == 1;
                op = new OrdresPartie(numPartie, phase, reolImm, tabOrdres, tabOrdreSoumis, ordresSoumis, replyDraw, ackValidStart);
            }
        }
        finally
        {
            // cursor is still null if query threw. The finally block closes the cursor on both the
            // found and not-found paths.
            if (cursor != null)
                cursor.close();
        }

        return op;
    }

    /**
     * Rewrites every column except idPartie on all rows with that id. If no row exists, nothing is
     * inserted and zero rows change.
     */
    void MAJOrdre(OrdresPartie op)
    {
        ContentValues values = new ContentValues(); // a key/value map
        values.put(COLUMN_PHASE, op.getNbPhases());
        values.put(COLUMN_RESOL_IMM, op.isResolImmediate() ? 1 : 0);
        values.put(COLUMN_TAB_ORDRE_BIN, ArrayConverter.long2ByteArray(op.getOrdres()));
        values.put(COLUMN_ORDRES_SOUMIS, op.getNumEtatSoumis().ordinal());
        values.put(COLUMN_TAB_ORDRE_BIN_SOUMIS, ArrayConverter.long2ByteArray(op.getOrdresSoumis()));
        values.put(COLUMN_REP_NUL_ENVOYEE, op.isResponseDrawSent() ? 1 : 0);
        values.put(COLUMN_REP_VALIDE_START, op.isStartValidationSent() ? 1 : 0);

        _dbHandler.getWritableDatabase().update(TABLE_ORDRE, // a. table
                                                values, // b. column/value
                                                COLUMN_ID_PARTIE + "=?", // c. selections
                                                new String[]{String.valueOf(op.getIdPartie())});
    }

    //      delete commands
    void supprimeOrdre(int idPartie)
    {
        // Removes every row of one game, including any duplicate rows.
        _dbHandler.getWritableDatabase().delete(TABLE_ORDRE, // a. table
                                                COLUMN_ID_PARTIE + "=?", // b. column
                                                new String[]{String.valueOf(idPartie)}); // c. key value
    }
    /**
     * A null where clause deletes all rows, so every game's order state is cleared.
     */
    void supprimeOrdres()
    {
        _dbHandler.getWritableDatabase().delete(TABLE_ORDRE,
                                                null,
                                                null);
    }
}
