/*
 * Stores and reads the app's local copy of games in SQLite, using three tables: one row per game,
 * one row per empire seat in a game (participation), and one row per pending registration
 * (inscription). Writers flatten an InfoPartie into one game row plus one participation row per
 * empire, and tag both with the same TypePartie ordinal so that type filters and type-based
 * deletes act on both tables alike. Readers first build InfoPartie objects from game rows by
 * column position. They then call getParticipation once for the whole list to attach players,
 * results and rating changes. All access goes through the DatabaseHandler given to the
 * constructor, which also supplies each game's message count.
 */
package com.syvelia.conspiracy.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvelia.conspiracy.app.map.AppOrdersPlay;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoInscription;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Classe gérant la table "partie" de la base de données.
 */

class TablePartie
{
    /**
     * Holds one row per empire of a game, matched by game id and empire index. No key constraint
     * is declared, so the writers below choose between update and insert themselves.
     */
    private static final String TABLE_PARTICIPATION = "participation";
    /**
     * Holds the user's pending registrations, read back in full by getListeInscription and added
     * as extra items to the not-started game list.
     */
    private static final String TABLE_INSCRIPTION = "inscription";
    
    /**
     * Column names used across the three tables. Several names, such as idPartie, typePartie,
     * langue, typeCarte and anneeFin, appear in more than one table.
     */
    private static final String COLUMN_ID_EMPIRE = "idEmpire";
    private static final String COLUMN_ID_JOUEUR = "idJoueur";
    private static final String COLUMN_ID_AVATAR = "idAvatar";
    private static final String COLUMN_GRADE = "grade";
    private static final String COLUMN_NB_JOUEURS = "nbJoueurs";
    private static final String COLUMN_PSEUDO = "tabPseudo";
    private static final String COLUMN_FIABILITE = "fiabilite";
    private static final String COLUMN_ELO_CLASSIC = "eloClassic";
    private static final String COLUMN_ELO_GUNBOAT = "eloGunboat";
    private static final String COLUMN_RANKING_CLASSIC = "rankingClassic";
    private static final String COLUMN_RANKING_GUNBOAT = "rankingGunboat";
    private static final String COLUMN_BLOQUE = "bloque";
    private static final String COLUMN_LANGUE = "langue";
    private static final String COLUMN_NOM = "nom";
    private static final String COLUMN_TYPE_CARTE = "typeCarte";
    private static final String COLUMN_TIRAGE_ALEA = "tirageAlea";
    private static final String COLUMN_HEURE_DEMARRAGE = "heureDemarrage";
    private static final String COLUMN_HEURE_REPRISE = "heureRepriseJeu";
    private static final String COLUMN_DUREE_JOUABLE = "dureeJouable";
    /**
     * Used only in the registration table, where it stores InfoInscription.getDureeSel().
     */
    private static final String COLUMN_DUREE = "blitz";
    private static final String COLUMN_DUREE_AJUST = "dureeAjust";
    private static final String COLUMN_DUREE_MVT = "dureeMvt";
    private static final String COLUMN_DUREE_NEGO_FIN = "dureeNegoFin";
    private static final String COLUMN_ANNEE_FIN = "anneeFin";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_TYPE = "typePartie";
    private static final String COLUMN_CREATEUR = "createur";
    private static final String COLUMN_MANAGED = "managed";
    private static final String COLUMN_DATE_EXPIRATION = "dateExpiration";
    private static final String COLUMN_DATE_CREAT = "dateCreation";
    private static final String COLUMN_DATE_DEBUT = "dateDebut";
    private static final String COLUMN_DATE_FIN = "dateFin";
    private static final String COLUMN_DATE_PAUSE = "datePause";
    private static final String COLUMN_PROCHAINE_RESOL = "prochaineResol";
    private static final String COLUMN_EMPIRE_REQ_NUL = "empireReqNul";
    private static final String COLUMN_PHASE_REQ_NUL = "phaseReqNul";
    private static final String COLUMN_ORDRES_ATTENDUS = "ordresAttendus";
    /**
     * Bit masks over empires. lecturePartie reads them back with getShort, so they are expected to
     * fit in 16 bits.
     */
    private static final String COLUMN_EMPIRES_BLOQUES = "masqueEmpiresBannis";
    private static final String COLUMN_EMPIRES_AYANT_BLOQUE = "masqueEmpiresAyantBanni";
    /**
     * Update and notification counters. Every save through setPartie or MAJPartie writes 0 into
     * all four.
     */
    private static final String COLUMN_NB_UPDATE_PARTIE = "nbUpdatePartie";
    private static final String COLUMN_NB_NOTIF_PARTIE = "nbNotifPartie";
    private static final String COLUMN_NB_UPDATE_MSG = "nbUpdateMsg";
    private static final String COLUMN_NB_NOTIF_MSG = "nbNotifMsg";
    private static final String COLUMN_MON_EMPIRE = "monEmpire";
    private static final String COLUMN_MON_RESULTAT = "monResultat";
    private static final String COLUMN_DELTA_ELO = "tabDeltaElo";
    private static final String COLUMN_PHASE = "phase";
    private static final String COLUMN_RESULTAT = "tabResultat";
    private static final String COLUMN_PRIVEE = "privee";
    private static final String COLUMN_CLASSEE = "classee";
    private static final String COLUMN_ANONYME = "anonyme";
    private static final String COLUMN_ID_PARTIE = "idPartie";
    private static final String COLUMN_ID_INSCRIPTION = "idInscription";

    /**
     * Name of the game table, the only table name visible outside this class.
     */
    static final String TABLE_PARTIE = "partie";
    
    /**
     * Player id meaning no player on this seat. It is the column default for
     * participation.idJoueur and for the game creator, and getParticipation builds no InfoJoueur
     * for a seat holding it.
     */
    private static final int DEFAULT_ID_JOUEUR = -1;

    /**
     * Références
     */
    private DatabaseHandler _dbHandler;

    /**
     * Constructeur.
     *
     * @param dbHandler référence sur l'accès à la base de données
     */
    TablePartie(DatabaseHandler dbHandler) {_dbHandler = dbHandler;}

    /**
     * Création de la table.
     *
     * @param db base de données
     */
    void createTable(SQLiteDatabase db)
    {
        // Other code relies on this column order: lecturePartie reads the game row by index, from
        // 0 for idPartie to 32 for masqueEmpiresAyantBanni. A new column therefore has to be
        // appended at the end, or every later index shifts.
        String CREATE_PARTIE_TABLE = "CREATE TABLE " +
                         TABLE_PARTIE + "(" +
                         COLUMN_ID_PARTIE + " INTEGER," +
                         COLUMN_TYPE + " INTEGER," +
                         COLUMN_TYPE_CARTE + " INTEGER," +
                         COLUMN_NB_JOUEURS + " INTEGER," +
                         COLUMN_NOM + " TEXT," +
                         COLUMN_CREATEUR + " INTEGER DEFAULT " + DEFAULT_ID_JOUEUR + "," +
                         COLUMN_MANAGED + " INTEGER DEFAULT 0," +
                         COLUMN_CLASSEE + " INTEGER," +
                         COLUMN_PRIVEE + " INTEGER," +
                         COLUMN_TIRAGE_ALEA + " INTEGER," +
                         COLUMN_ANONYME + " INTEGER," +
                         COLUMN_LANGUE + " INTEGER," +
                         COLUMN_DUREE_MVT + " INTEGER," +
                         COLUMN_DUREE_AJUST + " INTEGER," +
                         COLUMN_ANNEE_FIN + " INTEGER," +
                         COLUMN_HEURE_DEMARRAGE + " INTEGER," +
                         COLUMN_HEURE_REPRISE + " INTEGER," +
                         COLUMN_DUREE_JOUABLE + " INTEGER," +
                         COLUMN_DATE_CREAT + " INTEGER," +
                         COLUMN_DATE_DEBUT + " INTEGER," +
                         COLUMN_DATE_FIN + " INTEGER," +
                         COLUMN_DATE_PAUSE + " INTEGER," +
                         COLUMN_DUREE_NEGO_FIN + " INTEGER," +
                         COLUMN_STATUS + " INTEGER," +
                         COLUMN_PHASE + " INTEGER," +
                         COLUMN_PROCHAINE_RESOL + " INTEGER," +
                         COLUMN_EMPIRE_REQ_NUL + " INTEGER," +
                         COLUMN_PHASE_REQ_NUL + " INTEGER," +
                         COLUMN_MON_EMPIRE + " INTEGER," +
                         COLUMN_MON_RESULTAT + " INTEGER," +
                         COLUMN_ORDRES_ATTENDUS + " INTEGER," +
                         COLUMN_EMPIRES_BLOQUES + " INTEGER," +
                         COLUMN_EMPIRES_AYANT_BLOQUE + " INTEGER," +
                         COLUMN_NB_UPDATE_PARTIE + " INTEGER DEFAULT 0," +
                         COLUMN_NB_NOTIF_PARTIE + " INTEGER DEFAULT 0," +
                         COLUMN_NB_UPDATE_MSG + " INTEGER DEFAULT 0," +
                         COLUMN_NB_NOTIF_MSG + " INTEGER DEFAULT 0" +
                         ")";
        db.execSQL(CREATE_PARTIE_TABLE);
        
        // Each participation row repeats the game's typePartie so that type-based deletes and
        // getListeIdPartieAvecJoueur can filter on it without a join. getParticipation reads these
        // columns by index 0 to 15 in this exact order.
        String CREATE_PARTICIPATION_TABLE = "CREATE TABLE " +
                                            TABLE_PARTICIPATION + "(" +
                                            COLUMN_ID_PARTIE + " INTEGER," +
                                            COLUMN_TYPE + " INTEGER," +
                                            COLUMN_ID_EMPIRE + " INTEGER," +
                                            COLUMN_ID_JOUEUR + " INTEGER DEFAULT " + DEFAULT_ID_JOUEUR + "," +
                                            COLUMN_ID_AVATAR + " INTEGER DEFAULT 0," +
                                            COLUMN_GRADE + " INTEGER DEFAULT 1," +
                                            COLUMN_PSEUDO + " TEXT DEFAULT ''," +
                                            COLUMN_FIABILITE + " INTEGER DEFAULT 0," +
                                            COLUMN_ELO_CLASSIC + " INTEGER DEFAULT -1," +
                                            COLUMN_RANKING_CLASSIC + " INTEGER DEFAULT -1," +
                                            COLUMN_ELO_GUNBOAT + " INTEGER DEFAULT -1," +
                                            COLUMN_RANKING_GUNBOAT + " INTEGER DEFAULT -1," +
                                            COLUMN_BLOQUE + " INTEGER DEFAULT 0," +
                                            COLUMN_RESULTAT + " INTEGER," +
                                            COLUMN_ANNEE_FIN + " INTEGER," +
                                            COLUMN_DELTA_ELO + " INTEGER" +
                                            ")";
        db.execSQL(CREATE_PARTICIPATION_TABLE);
        
        // lectureInscription reads registration rows by index 0 to 5 in this order. dateExpiration
        // defaults to -1 when an insert leaves it out.
        String CREATE_INSCRIPTION_TABLE = "CREATE TABLE " +
                                          TABLE_INSCRIPTION + "(" +
                                          COLUMN_ID_INSCRIPTION + " INTEGER," +
                                          COLUMN_ID_JOUEUR + " INTEGER," +
                                          COLUMN_LANGUE + " INTEGER," +
                                          COLUMN_TYPE_CARTE + " INTEGER," +
                                          COLUMN_DUREE + " INTEGER," +
                                          COLUMN_DATE_EXPIRATION + " INTEGER DEFAULT -1" +
                                          ")";
        db.execSQL(CREATE_INSCRIPTION_TABLE);
    }
    
    /**
     * Recrée la table des parties avec la colonne "managed", en recopiant les données existantes.
     *
     * @param db base de données
     */
    void ajoutGameMaster(SQLiteDatabase db)
    {
        // Renaming first frees the name partie, so the new table can be created under that name
        // while the old rows stay readable in partieTMP.
        db.execSQL(String.format("ALTER TABLE %s RENAME TO %sTMP", TABLE_PARTIE, TABLE_PARTIE));
    
        // This definition has to stay identical to the one in createTable, because both tables
        // feed the same index-based reader.
        String CREATE_PARTIE_TABLE = "CREATE TABLE " +
                                     TABLE_PARTIE + "(" +
                                     COLUMN_ID_PARTIE + " INTEGER," +
                                     COLUMN_TYPE + " INTEGER," +
                                     COLUMN_TYPE_CARTE + " INTEGER," +
                                     COLUMN_NB_JOUEURS + " INTEGER," +
                                     COLUMN_NOM + " TEXT," +
                                     COLUMN_CREATEUR + " INTEGER DEFAULT " + DEFAULT_ID_JOUEUR + "," +
                                     COLUMN_MANAGED + " INTEGER DEFAULT 0," +
                                     COLUMN_CLASSEE + " INTEGER," +
                                     COLUMN_PRIVEE + " INTEGER," +
                                     COLUMN_TIRAGE_ALEA + " INTEGER," +
                                     COLUMN_ANONYME + " INTEGER," +
                                     COLUMN_LANGUE + " INTEGER," +
                                     COLUMN_DUREE_MVT + " INTEGER," +
                                     COLUMN_DUREE_AJUST + " INTEGER," +
                                     COLUMN_ANNEE_FIN + " INTEGER," +
                                     COLUMN_HEURE_DEMARRAGE + " INTEGER," +
                                     COLUMN_HEURE_REPRISE + " INTEGER," +
                                     COLUMN_DUREE_JOUABLE + " INTEGER," +
                                     COLUMN_DATE_CREAT + " INTEGER," +
                                     COLUMN_DATE_DEBUT + " INTEGER," +
                                     COLUMN_DATE_FIN + " INTEGER," +
                                     COLUMN_DATE_PAUSE + " INTEGER," +
                                     COLUMN_DUREE_NEGO_FIN + " INTEGER," +
                                     COLUMN_STATUS + " INTEGER," +
                                     COLUMN_PHASE + " INTEGER," +
                                     COLUMN_PROCHAINE_RESOL + " INTEGER," +
                                     COLUMN_EMPIRE_REQ_NUL + " INTEGER," +
                                     COLUMN_PHASE_REQ_NUL + " INTEGER," +
                                     COLUMN_MON_EMPIRE + " INTEGER," +
                                     COLUMN_MON_RESULTAT + " INTEGER," +
                                     COLUMN_ORDRES_ATTENDUS + " INTEGER," +
                                     COLUMN_EMPIRES_BLOQUES + " INTEGER," +
                                     COLUMN_EMPIRES_AYANT_BLOQUE + " INTEGER," +
                                     COLUMN_NB_UPDATE_PARTIE + " INTEGER DEFAULT 0," +
                                     COLUMN_NB_NOTIF_PARTIE + " INTEGER DEFAULT 0," +
                                     COLUMN_NB_UPDATE_MSG + " INTEGER DEFAULT 0," +
                                     COLUMN_NB_NOTIF_MSG + " INTEGER DEFAULT 0" +
                                     ")";
        db.execSQL(CREATE_PARTIE_TABLE);
    
        // Copies every row column by column. The literal 0 in the seventh SELECT position lands in
        // managed, so every existing game becomes unmanaged. The INSERT list and the SELECT list
        // must keep the same order and length, or values land in the wrong columns.
        db.execSQL(String.format("INSERT INTO %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) ",
                                 TABLE_PARTIE,
                                 COLUMN_ID_PARTIE,
                                 COLUMN_TYPE,
                                 COLUMN_TYPE_CARTE,
                                 COLUMN_NB_JOUEURS,
                                 COLUMN_NOM,
                                 COLUMN_CREATEUR,
                                 COLUMN_MANAGED,
                                 COLUMN_CLASSEE,
                                 COLUMN_PRIVEE,
                                 COLUMN_TIRAGE_ALEA,
                                 COLUMN_ANONYME,
                                 COLUMN_LANGUE,
                                 COLUMN_DUREE_MVT,
                                 COLUMN_DUREE_AJUST,
                                 COLUMN_ANNEE_FIN,
                                 COLUMN_HEURE_DEMARRAGE,
                                 COLUMN_HEURE_REPRISE,
                                 COLUMN_DUREE_JOUABLE,
                                 COLUMN_DATE_CREAT,
                                 COLUMN_DATE_DEBUT,
                                 COLUMN_DATE_FIN,
                                 COLUMN_DATE_PAUSE,
                                 COLUMN_DUREE_NEGO_FIN,
                                 COLUMN_STATUS,
                                 COLUMN_PHASE,
                                 COLUMN_PROCHAINE_RESOL,
                                 COLUMN_EMPIRE_REQ_NUL,
                                 COLUMN_PHASE_REQ_NUL,
                                 COLUMN_MON_EMPIRE,
                                 COLUMN_MON_RESULTAT,
                                 COLUMN_ORDRES_ATTENDUS,
                                 COLUMN_EMPIRES_BLOQUES,
                                 COLUMN_EMPIRES_AYANT_BLOQUE,
                                 COLUMN_NB_UPDATE_PARTIE,
                                 COLUMN_NB_NOTIF_PARTIE,
                                 COLUMN_NB_UPDATE_MSG,
                                 COLUMN_NB_NOTIF_MSG)
                       + String.format("SELECT %s,%s,%s,%s,%s,%s,0,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s"
                                       + " FROM %sTMP",
                                       COLUMN_ID_PARTIE,
                                       COLUMN_TYPE,
                                       COLUMN_TYPE_CARTE,
                                       COLUMN_NB_JOUEURS,
                                       COLUMN_NOM,
                                       COLUMN_CREATEUR,
                                       COLUMN_CLASSEE,
                                       COLUMN_PRIVEE,
                                       COLUMN_TIRAGE_ALEA,
                                       COLUMN_ANONYME,
                                       COLUMN_LANGUE,
                                       COLUMN_DUREE_MVT,
                                       COLUMN_DUREE_AJUST,
                                       COLUMN_ANNEE_FIN,
                                       COLUMN_HEURE_DEMARRAGE,
                                       COLUMN_HEURE_REPRISE,
                                       COLUMN_DUREE_JOUABLE,
                                       COLUMN_DATE_CREAT,
                                       COLUMN_DATE_DEBUT,
                                       COLUMN_DATE_FIN,
                                       COLUMN_DATE_PAUSE,
                                       COLUMN_DUREE_NEGO_FIN,
                                       COLUMN_STATUS,
                                       COLUMN_PHASE,
                                       COLUMN_PROCHAINE_RESOL,
                                       COLUMN_EMPIRE_REQ_NUL,
                                       COLUMN_PHASE_REQ_NUL,
                                       COLUMN_MON_EMPIRE,
                                       COLUMN_MON_RESULTAT,
                                       COLUMN_ORDRES_ATTENDUS,
                                       COLUMN_EMPIRES_BLOQUES,
                                       COLUMN_EMPIRES_AYANT_BLOQUE,
                                       COLUMN_NB_UPDATE_PARTIE,
                                       COLUMN_NB_NOTIF_PARTIE,
                                       COLUMN_NB_UPDATE_MSG,
                                       COLUMN_NB_NOTIF_MSG,
                                       TABLE_PARTIE));
    
        // The temporary table is dropped only after the copy, so the old rows exist until they
        // have reached the new table.
        db.execSQL(String.format("DROP TABLE %sTMP", TABLE_PARTIE));
    }
    
    /**
     * Efface la table.
     *
     * @param db base de données
     */
    void deleteTable(SQLiteDatabase db)
    {
        // IF EXISTS lets this run even when some of the three tables were never created.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PARTIE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PARTICIPATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSCRIPTION);
    }

	/**
	 * Sauve la partie spécifiée dans la base.
	 * 
	 * @param partie	partie à sauver
	 * @param type type de la partie
	 */
	void setPartie(InfoPartie partie, DatabaseHandler.TypePartie type)
	{
		ContentValues values = new ContentValues();
		
		values.put(COLUMN_ID_PARTIE, partie.getId());
		// Every list query filters on this type ordinal, so the same value is also put on each
		// participation row below.
		values.put(COLUMN_TYPE, type.ordinal());
        values.put(COLUMN_TYPE_CARTE, partie.getTypeCarte().ordinal());
		values.put(COLUMN_NB_JOUEURS, partie.getNbJoueurs());
		values.put(COLUMN_NOM, partie.getNom());
		values.put(COLUMN_CREATEUR, partie.getIdCreateur());
		// Booleans are stored as 1 or 0. The readers treat only exactly 1 as true.
		values.put(COLUMN_MANAGED, partie.isManaged() ? 1 : 0);
		values.put(COLUMN_CLASSEE, partie.isClassee() ? 1 : 0);
		values.put(COLUMN_PRIVEE, partie.isPrivee() ? 1 : 0);
		values.put(COLUMN_TIRAGE_ALEA, partie.isTirageAleatoire() ? 1 : 0);
		values.put(COLUMN_ANONYME, partie.isAnonyme() ? 1 : 0);
        // Enums are stored as ordinals and read back with values()[n]. Reordering LangueEnum,
        // StatusPartieEnum or the other stored enums would therefore change the meaning of rows
        // already saved.
        values.put(COLUMN_LANGUE, partie.getLangue().ordinal());
		values.put(COLUMN_DUREE_MVT, partie.getDureeMvt());
		values.put(COLUMN_DUREE_AJUST, partie.getDureeAjust());
		values.put(COLUMN_ANNEE_FIN, partie.getNbAnneeFin());
		values.put(COLUMN_HEURE_DEMARRAGE, partie.getHeureDemarrage());
		values.put(COLUMN_HEURE_REPRISE, partie.getHeureRepriseJeu());
		values.put(COLUMN_DUREE_JOUABLE, partie.getDureeJouable());
		values.put(COLUMN_DATE_CREAT, partie.getDateCreation());
		values.put(COLUMN_DATE_DEBUT, partie.getDateDebut());
		values.put(COLUMN_DATE_FIN, partie.getDateFin());
		values.put(COLUMN_DATE_PAUSE, partie.getDatePause());
		values.put(COLUMN_DUREE_NEGO_FIN, partie.getDureeNegoFin());
		values.put(COLUMN_STATUS, partie.getStatus().ordinal());
		values.put(COLUMN_PHASE, partie.getNbPhase());
		values.put(COLUMN_PROCHAINE_RESOL, partie.getDateResolution());
		values.put(COLUMN_EMPIRE_REQ_NUL, partie.getIdEmpireReqMatchNul());
		values.put(COLUMN_PHASE_REQ_NUL, partie.getPhaseReqNul());
		values.put(COLUMN_MON_EMPIRE, partie.getJoueurIdEmpire());
        // A missing user result is stored as -1, which getListeGameAndRegistrationItem maps back
        // to EN_JEU. Enum ordinals are never negative, so -1 equals none of the result ordinals
        // compared in the list filters.
        values.put(COLUMN_MON_RESULTAT, partie.getJoueurResultat() == null ? -1 : partie.getJoueurResultat().ordinal());
		values.put(COLUMN_ORDRES_ATTENDUS, partie.isOrdresAttendus() ? 1 : 0);
		values.put(COLUMN_EMPIRES_BLOQUES, partie.getMasqueEmpiresBloques());
		values.put(COLUMN_EMPIRES_AYANT_BLOQUE, partie.getMasqueEmpiresAyantBloqueJoueur());
		values.put(COLUMN_NB_UPDATE_PARTIE, 0);
		values.put(COLUMN_NB_NOTIF_PARTIE, 0);
		values.put(COLUMN_NB_UPDATE_MSG, 0);
		values.put(COLUMN_NB_NOTIF_MSG, 0);
		
        // Builds one participation row per empire index from 0 to nbParticipants-1. The index is
        // stored as idEmpire, and getParticipation uses it to put each seat back in place.
        int nbParticipants = partie.getNbParticipants();
        ContentValues[] valuesParticipation = new ContentValues[nbParticipants];
        
        for (int idEmpire = 0; idEmpire < nbParticipants; ++idEmpire) {
        	valuesParticipation[idEmpire] = new ContentValues();
        	valuesParticipation[idEmpire].put(COLUMN_ID_PARTIE, partie.getId());
            valuesParticipation[idEmpire].put(COLUMN_TYPE, type.ordinal());
        	valuesParticipation[idEmpire].put(COLUMN_ID_EMPIRE, idEmpire);
    		valuesParticipation[idEmpire].put(COLUMN_RESULTAT, partie.getResultat(idEmpire).ordinal());
    		valuesParticipation[idEmpire].put(COLUMN_ANNEE_FIN, partie.getAnneeFinJoueur(idEmpire));
    		valuesParticipation[idEmpire].put(COLUMN_DELTA_ELO, partie.getDeltaClassement(idEmpire));
            InfoJoueur joueur = partie.getJoueur(idEmpire);
            // For an empty seat no player columns are set, so the insert takes the column
            // defaults. That includes idJoueur = -1, which getParticipation reads as no player.
            if (joueur != null) {
            	valuesParticipation[idEmpire].put(COLUMN_ID_JOUEUR, joueur.getId());
            	valuesParticipation[idEmpire].put(COLUMN_ID_AVATAR, joueur.getIdAvatar());
            	valuesParticipation[idEmpire].put(COLUMN_GRADE, joueur.getGrade().ordinal());
            	valuesParticipation[idEmpire].put(COLUMN_PSEUDO, joueur.getPseudo());
            	valuesParticipation[idEmpire].put(COLUMN_FIABILITE, joueur.getFiabilite());
                valuesParticipation[idEmpire].put(COLUMN_ELO_CLASSIC, joueur.getEloClassic());
            	valuesParticipation[idEmpire].put(COLUMN_RANKING_CLASSIC, joueur.getRankingClassic());
                valuesParticipation[idEmpire].put(COLUMN_ELO_GUNBOAT, joueur.getEloGunboat());
                valuesParticipation[idEmpire].put(COLUMN_RANKING_GUNBOAT, joueur.getRankingGunboat());
                valuesParticipation[idEmpire].put(COLUMN_BLOQUE, joueur.isBloque() ? 1 : 0);
            }
        }

		// The database is opened only after all values are built, so reading the InfoPartie
		// happens entirely before any database work.
		SQLiteDatabase db = _dbHandler.getWritableDatabase();
		// The game row and its participation rows are written in one transaction and committed
		// together.
		db.beginTransaction();

        // No key is declared, so inserting a game id that is already stored adds a second row
        // rather than replacing the first. MAJPartie is the method that updates in place.
        db.insert(TABLE_PARTIE, null, values);
        for (ContentValues value : valuesParticipation) db.insert(TABLE_PARTICIPATION, null, value);
        
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sauve la partie spécifiée dans la base, en mettant à jour les informations dans le cas où la partie existe déjà.
     *
     * @param partie partie à sauver
     * @param type type de la partie
     */
    void MAJPartie(InfoPartie partie, DatabaseHandler.TypePartie type)
    {
        // Uses the same column mapping as setPartie, except that idPartie is left out of the
        // update values. It is added only when the update finds no row and an insert is needed.
        ContentValues values = new ContentValues();

        values.put(COLUMN_TYPE, type.ordinal());
        values.put(COLUMN_TYPE_CARTE, partie.getTypeCarte().ordinal());
        values.put(COLUMN_NB_JOUEURS, partie.getNbJoueurs());
        values.put(COLUMN_NOM, partie.getNom());
        values.put(COLUMN_CREATEUR, partie.getIdCreateur());
        values.put(COLUMN_MANAGED, partie.isManaged() ? 1 : 0);
        values.put(COLUMN_CLASSEE, partie.isClassee() ? 1 : 0);
        values.put(COLUMN_PRIVEE, partie.isPrivee() ? 1 : 0);
        values.put(COLUMN_TIRAGE_ALEA, partie.isTirageAleatoire() ? 1 : 0);
        values.put(COLUMN_ANONYME, partie.isAnonyme() ? 1 : 0);
        values.put(COLUMN_LANGUE, partie.getLangue().ordinal());
        values.put(COLUMN_DUREE_MVT, partie.getDureeMvt());
        values.put(COLUMN_DUREE_AJUST, partie.getDureeAjust());
        values.put(COLUMN_ANNEE_FIN, partie.getNbAnneeFin());
        values.put(COLUMN_HEURE_DEMARRAGE, partie.getHeureDemarrage());
        values.put(COLUMN_HEURE_REPRISE, partie.getHeureRepriseJeu());
        values.put(COLUMN_DUREE_JOUABLE, partie.getDureeJouable());
        values.put(COLUMN_DATE_CREAT, partie.getDateCreation());
        values.put(COLUMN_DATE_DEBUT, partie.getDateDebut());
        values.put(COLUMN_DATE_FIN, partie.getDateFin());
        values.put(COLUMN_DATE_PAUSE, partie.getDatePause());
        values.put(COLUMN_DUREE_NEGO_FIN, partie.getDureeNegoFin());
        values.put(COLUMN_STATUS, partie.getStatus().ordinal());
        values.put(COLUMN_PHASE, partie.getNbPhase());
        values.put(COLUMN_PROCHAINE_RESOL, partie.getDateResolution());
        values.put(COLUMN_EMPIRE_REQ_NUL, partie.getIdEmpireReqMatchNul());
        values.put(COLUMN_PHASE_REQ_NUL, partie.getPhaseReqNul());
        values.put(COLUMN_MON_EMPIRE, partie.getJoueurIdEmpire());
        values.put(COLUMN_MON_RESULTAT, partie.getJoueurResultat() == null ? -1 : partie.getJoueurResultat().ordinal());
        values.put(COLUMN_ORDRES_ATTENDUS, partie.isOrdresAttendus() ? 1 : 0);
        values.put(COLUMN_EMPIRES_BLOQUES, partie.getMasqueEmpiresBloques());
        values.put(COLUMN_EMPIRES_AYANT_BLOQUE, partie.getMasqueEmpiresAyantBloqueJoueur());
        values.put(COLUMN_NB_UPDATE_PARTIE, 0);
		values.put(COLUMN_NB_NOTIF_PARTIE, 0);
		values.put(COLUMN_NB_UPDATE_MSG, 0);
		values.put(COLUMN_NB_NOTIF_MSG, 0);
		
        int nbParticipants = partie.getNbParticipants();
        ContentValues[] valuesParticipation = new ContentValues[nbParticipants];

        for (int idEmpire = 0; idEmpire < nbParticipants; ++idEmpire) {
            valuesParticipation[idEmpire] = new ContentValues();
            // idPartie and idEmpire are likewise added only before an insert, because the update
            // matches rows on those two columns.
            valuesParticipation[idEmpire].put(COLUMN_TYPE, type.ordinal());
            valuesParticipation[idEmpire].put(COLUMN_RESULTAT, partie.getResultat(idEmpire).ordinal());
            valuesParticipation[idEmpire].put(COLUMN_ANNEE_FIN, partie.getAnneeFinJoueur(idEmpire));
            valuesParticipation[idEmpire].put(COLUMN_DELTA_ELO, partie.getDeltaClassement(idEmpire));
            InfoJoueur joueur = partie.getJoueur(idEmpire);
            if (joueur != null) {
                valuesParticipation[idEmpire].put(COLUMN_ID_JOUEUR, joueur.getId());
                valuesParticipation[idEmpire].put(COLUMN_ID_AVATAR, joueur.getIdAvatar());
                valuesParticipation[idEmpire].put(COLUMN_GRADE, joueur.getGrade().ordinal());
                valuesParticipation[idEmpire].put(COLUMN_PSEUDO, joueur.getPseudo());
                valuesParticipation[idEmpire].put(COLUMN_FIABILITE, joueur.getFiabilite());
                valuesParticipation[idEmpire].put(COLUMN_ELO_CLASSIC, joueur.getEloClassic());
                valuesParticipation[idEmpire].put(COLUMN_RANKING_CLASSIC, joueur.getRankingClassic());
                valuesParticipation[idEmpire].put(COLUMN_ELO_GUNBOAT, joueur.getEloGunboat());
                valuesParticipation[idEmpire].put(COLUMN_RANKING_GUNBOAT, joueur.getRankingGunboat());
                valuesParticipation[idEmpire].put(COLUMN_BLOQUE, joueur.isBloque() ? 1 : 0);
            }
            else {
                // Unlike setPartie, an empty seat writes -1 explicitly, because an update keeps
                // the old values of any column it does not set. Without this, a seat whose player
                // has left would still show that player. Only idJoueur is reset: the old pseudo
                // and ratings stay in the row but are ignored, since getParticipation skips seats
                // whose idJoueur is -1.
                valuesParticipation[idEmpire].put(COLUMN_ID_JOUEUR, DEFAULT_ID_JOUEUR);
            }
        }

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        db.beginTransaction();

        // The game row is updated, or inserted with its id when no row has this id yet.
        if (db.update(TABLE_PARTIE, values, COLUMN_ID_PARTIE + "=?", new String[]{ String.valueOf(partie.getId()) }) == 0) {
            values.put(COLUMN_ID_PARTIE, partie.getId());
            db.insert(TABLE_PARTIE, null, values);
        }
        // Each seat is matched on game id plus empire index. If a game now has more seats than at
        // its last save, the extra seats are inserted as new rows.
        for (int idEmpire = 0; idEmpire < nbParticipants; ++idEmpire)
            if (db.update(TABLE_PARTICIPATION, valuesParticipation[idEmpire], COLUMN_ID_PARTIE + "=? AND " + COLUMN_ID_EMPIRE + "=?",
                          new String[]{ String.valueOf(partie.getId()), String.valueOf(idEmpire) }) == 0) {
                valuesParticipation[idEmpire].put(COLUMN_ID_PARTIE, partie.getId());
                valuesParticipation[idEmpire].put(COLUMN_ID_EMPIRE, idEmpire);
                db.insert(TABLE_PARTICIPATION, null, valuesParticipation[idEmpire]);
            }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

	/**
	 * Crée une partie à partir d'une ligne du curseur.
	 * 
	 * @param cursor curseur posité sur la ligne à transformer en partie
	 * 
	 * @return partie créée
	 */
	private InfoPartie lecturePartie(Cursor cursor)
	{
		// Indexes follow the column order of createTable. A query that selects other columns, or
		// the same columns in another order, cannot be read with this method.
		int idPartie = cursor.getInt(0);
	    int typeCarteInt = cursor.getInt(2);
	    // A stored map-type ordinal greater than the enum's size falls back to CLASSIC instead of
	    // being used as an index into values().
	    DiploConst.TypeCarteE typeCarte = (typeCarteInt > DiploConst.TypeCarteE.values().length ?
	    		DiploConst.TypeCarteE.CLASSIC : DiploConst.TypeCarteE.values()[typeCarteInt]);
		int nbJoueurs = cursor.getInt(3);
		String nom = cursor.getString(4);
		int idCreateur = cursor.getInt(5);
		boolean managed = (cursor.getInt(6) == 1);
		boolean classee = (cursor.getInt(7) == 1);
		boolean privee = (cursor.getInt(8) == 1);
		boolean tirageAleatoire = (cursor.getInt(9) == 1);
		boolean anonyme = (cursor.getInt(10) == 1);
        // The language and status ordinals index their enums directly, with no range check.
        ConspiracyConst.LangueEnum langue = ConspiracyConst.LangueEnum.values()[cursor.getInt(11)];
		int dureeMvt = cursor.getInt(12);
		int dureeAjust = cursor.getInt(13);
		int anneeFin = cursor.getInt(14);
		int heureDemarrage = cursor.getInt(15);
		int heureRepriseJeu = cursor.getInt(16);
		int dureeJouable = cursor.getInt(17);
		int dateCreation = cursor.getInt(18);
		int dateDebut = cursor.getInt(19);
		int dateFin = cursor.getInt(20);
		int datePause = cursor.getInt(21);
		int dureeNegoFin = cursor.getInt(22);
		ConspiracyConst.StatusPartieEnum status = ConspiracyConst.StatusPartieEnum.values()[cursor.getInt(23)];
		int nbPhase = cursor.getInt(24);
		int dateResolution = cursor.getInt(25);
		int idEmpireReqMatchNul = cursor.getInt(26);
		int phaseReqNul = cursor.getInt(27);
		int joueurIdEmpire = cursor.getInt(28);
		// Index 29, the user's result column, is not read into the InfoPartie built here.
		boolean ordresAttendus = (cursor.getInt(30) == 1);
        short masqueEmpiresBloques = cursor.getShort(31);
        short masqueEmpiresAyantBloqueJoueur = cursor.getShort(32);
		// The constructor receives the configuration and timing columns. The user-specific state
		// is applied afterwards through setters.
		InfoPartie partie = new InfoPartie(idPartie, typeCarte, nbJoueurs, nom, idCreateur, managed, classee, privee, 
				tirageAleatoire, anonyme, langue,
				dureeMvt, dureeAjust, anneeFin, heureDemarrage, heureRepriseJeu, dureeJouable, 
				dateCreation, dateDebut, dateFin, datePause, dureeNegoFin,
				status, nbPhase, dateResolution, idEmpireReqMatchNul, phaseReqNul);
		
		partie.setJoueurIdEmpire(joueurIdEmpire);
		partie.setOrdresAttendus(ordresAttendus);
		partie.setMasqueEmpiresBloques(masqueEmpiresBloques);
		partie.setMasqueEmpiresAyantBloqueJoueur(masqueEmpiresAyantBloqueJoueur);
        // A value of -1 in monEmpire means the user holds no empire in this game, and the message
        // count is then set to -1 without a query. Otherwise the DatabaseHandler is asked for the
        // game's message count, which costs one extra lookup per game read.
        partie.setJoueurNbMsg((joueurIdEmpire == -1 ? -1 : _dbHandler.getNbMessagesServer(idPartie)));

        return partie;
	}

    /**
     * Lit les participations associées à une liste de parties, et les insère dans ces dernières.
     *
     * @param db base de données
     * @param listePartie liste de parties
     */
    private void getParticipation(SQLiteDatabase db, List<InfoPartie> listePartie)
    {
        Cursor cursor = null;
        // An empty list is skipped entirely. The IN clause built below needs at least one id, and
        // setCharAt on an empty builder would throw.
        if (listePartie.size() > 0) {
            try {
                StringBuilder clauseListe = new StringBuilder();
                // Builds the id list. For games 12 and 15 the builder holds "12,15,", and the last
                // comma is then replaced to close the clause as "IN (12,15)". Locale.US keeps the
                // digits plain ASCII.
                for (InfoPartie partie : listePartie) clauseListe.append(String.format(Locale.US, "%d,", partie.getId()));
                clauseListe.setCharAt(clauseListe.length() - 1, ')');
                // Ordering by idPartie groups each game's rows together, so the lookup below
                // changes game only when a new group starts.
                cursor = db.query(TABLE_PARTICIPATION, null,
                                  COLUMN_ID_PARTIE + " IN (" + clauseListe.toString(),
                                  null, null, null, COLUMN_ID_PARTIE);

                // Holds the game matched by the previous row. It starts at the first entry of the
                // list.
                InfoPartie partie = listePartie.get(0);
                if (cursor.moveToFirst())
                    do {
                        // Indexes follow the participation column order in createTable: 0 is the
                        // game id, 2 the empire, 3 the player id, and so on up to 15, the rating
                        // change.
                        int idPartie = cursor.getInt(0);
                        int idEmpire = cursor.getInt(2);
                        int idJoueur = cursor.getInt(3);
                        long idAvatar = cursor.getLong(4);
                        ConspiracyConst.GradeJoueurEnum grade = ConspiracyConst.GradeJoueurEnum.values()[cursor.getInt(5)];
                        String pseudo = cursor.getString(6);
                        int fiabilite = cursor.getInt(7);
                        short eloClassic = cursor.getShort(8);
                        int rankingClassic = cursor.getInt(9);
                        short eloGunboat = cursor.getShort(10);
                        int rankingGunboat = cursor.getInt(11);
                        boolean bloque = (cursor.getInt(12) == 1);
                        ConspiracyConst.ResultatJoueurEnum resultat = ConspiracyConst.ResultatJoueurEnum.values()[cursor.getInt(13)];
                        int anneeFin = cursor.getInt(14);
                        short deltaClassement = cursor.getShort(15);
                        // Recherche de la partie correspondant à la participation lue
                        int i = 0;
                        // When the row belongs to a different game, the list is scanned from its
                        // start until an entry with that id is found.
                        if (idPartie != partie.getId()) {
                            partie = listePartie.get(0);
                            while (idPartie != partie.getId() && i < listePartie.size()) {
                                i++;
                                partie = listePartie.get(i);
                            }
                        }
                        // The id is checked again because the scan can end without a match. Empire
                        // indexes at or beyond the game's seat count are ignored, so nothing is
                        // written outside the game's seats.
                        if (idPartie == partie.getId() && idEmpire < partie.getNbParticipants()) {
                            // A seat stored with the default id -1 gets no player, but its result,
                            // end year and rating change are still applied below.
                            if (idJoueur != DEFAULT_ID_JOUEUR) {
                                InfoJoueur joueur = new InfoJoueur(idJoueur, pseudo, idAvatar, grade, fiabilite, 0, eloClassic, rankingClassic, eloGunboat, rankingGunboat, bloque);
                                // A participant who is the game master is attached as the master
                                // rather than placed on the empire seat.
                                if (partie.isGameMaster(idJoueur)) partie.setGameMaster(joueur);
                                else partie.setJoueur(joueur, idEmpire);
                            }
                            partie.setResultat(resultat, idEmpire);
                            // The setter takes a byte, so the stored end year is narrowed to that
                            // type here.
                            partie.setAnneeFinJoueur((byte) anneeFin, idEmpire);
                            partie.setDeltaClassement(deltaClassement, idEmpire);
                        }
                    } while (cursor.moveToNext());
            }
            finally {
                if (cursor != null) cursor.close();
            }
        }
    }

	/**
	 * Crée une inscription à partir d'une ligne du curseur.
	 * 
	 * @param cursor curseur posité sur la ligne à transformer en inscription
	 * 
	 * @return inscription créée
	 */
	private InfoInscription lectureInscription(Cursor cursor)
	{
		// Reads the six registration columns in the order createTable defines them.
		int idInscription = cursor.getInt(0);
		int idJoueur = cursor.getInt(1);
		int langueSel = cursor.getInt(2);
		int carteSel = cursor.getInt(3);
		int dureeSel = cursor.getInt(4);
	    int dateExpiration = cursor.getInt(5);
		return new InfoInscription(idInscription, idJoueur, langueSel, carteSel, dureeSel, dateExpiration);
	}
	
    /**
     * Retourne si la partie est présente en base ou non.
     * 
     * @param idPartie identificateur de la partie à tester
     * 
     * @return {@code true} si la partie est en base, {@code false} sinon
     */
    boolean isPartieExiste(int idPartie)
    {
    	Cursor cursor = null;
    	try {
    		// Only the id column is fetched, since only the row count matters.
    		String[] colonnes = new String[]{ COLUMN_ID_PARTIE };
            String whereClause = COLUMN_ID_PARTIE + "=?";
    		SQLiteDatabase db = _dbHandler.getReadableDatabase();
    	    
    	    cursor = db.query(TABLE_PARTIE,	colonnes, 
    	    				  whereClause, new String[]{ String.valueOf(idPartie)}, 
    	    				  null, null, null, null);
    	
            // Any positive number of rows counts as present, so a game stored twice still gives
            // true.
            return (cursor.getCount() > 0);
    	}
    	finally {
    		if (cursor != null) cursor.close();
    	}
    }
    
    /**
     * Retourne la partie correspondant à l'identificateur spécifié.
     * 
     * @param idPartie	identificateur de la partie
     * 
     * @return partie correspondante si elle existe en base, {@code null} sinon
     */
    InfoPartie getPartie(int idPartie)
	{
    	InfoPartie infoPartie = null;
    	
    	Cursor cursor = null;
    	try {
    		SQLiteDatabase db = _dbHandler.getReadableDatabase();
            String whereClause = COLUMN_ID_PARTIE + "=?";
    	    cursor = db.query(TABLE_PARTIE,	null, 
    	    				  whereClause, new String[]{ String.valueOf(idPartie)}, 
    	    				  null, null, null);
    	
    	    // Only the first matching row is read. Its participations are then attached through
    	    // the same list-based path the list methods use.
    	    if (cursor.moveToFirst()) {
	    	    infoPartie = lecturePartie(cursor);
                getParticipation(db, Collections.singletonList(infoPartie));
            }
    	}
    	finally {
    		if (cursor != null) cursor.close();
    	}
   	    
	    // Stays null when no game row has this id.
	    return infoPartie;
    }
    /**
     * Liste les parties normales en mémoire.
     * 
     * @return liste des parties
     */
    List<InfoPartie> getListePartie()
    {
    	List<InfoPartie> listePartie = new ArrayList<>();
		
    	Cursor cursor = null;
    	try {
    		SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // Selects NORMALE games of every status, ordered by status ordinal.
            String whereClause = COLUMN_TYPE + "=?";
            cursor = db.query(TABLE_PARTIE,	null, 
                              whereClause, new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal())},
                              null, null, COLUMN_STATUS);
    	
    		if (cursor.moveToFirst()) {
    			do {
    				listePartie.add(lecturePartie(cursor));
    			} while (cursor.moveToNext());
                // Participations are loaded in one query for the whole list, after all game rows
                // have been read, rather than in one query per game.
                getParticipation(db, listePartie);
            }
    	}
    	finally {
    		if (cursor != null) cursor.close();
    	}
    	
    	return listePartie;
    }

    /**
     * Liste les parties dans un état précis, classées selon ce qui semble le plus pertinent.
     *
     * @param status statut des parties
     *
     * @return liste des parties
     */
    List<InfoPartie> getListePartie(ConspiracyConst.StatusPartieEnum status)
	{
    	List<InfoPartie> listePartie = new ArrayList<>();
		
		String orderBy;
        String whereClause;
        String[] whereArgs;
    	Cursor cursor = null;
    	try {
            // Each case builds its own filter, bound arguments and sort order. Every case is
            // restricted to NORMALE games.
            switch (status) {
                case EN_COURS:
                case EN_ATTENTE:
                    // Selects running or waiting games where the user is still playing (result
                    // EN_JEU) or which are managed, with the soonest resolution first.
                    whereClause = COLUMN_TYPE + "=? AND " + COLUMN_STATUS + " IN (?,?) AND (" + COLUMN_MON_RESULTAT + "=? OR " + COLUMN_MANAGED + "=1)";
                    whereArgs = new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()),
                                              String.valueOf(ConspiracyConst.StatusPartieEnum.EN_COURS.ordinal()),
                                              String.valueOf(ConspiracyConst.StatusPartieEnum.EN_ATTENTE.ordinal()),
                                              String.valueOf(ConspiracyConst.ResultatJoueurEnum.EN_JEU.ordinal()) };
                    orderBy = COLUMN_PROCHAINE_RESOL;
                    break;
                case TERMINEE:
                    // Selects finished games, plus unmanaged games in which the user's own result
                    // is no longer EN_JEU even though the game itself goes on.
                    whereClause = COLUMN_TYPE + "=? AND (" + COLUMN_STATUS + "=? OR (" + COLUMN_MANAGED + "=0 AND " + COLUMN_MON_RESULTAT + "!=?))";
                    whereArgs = new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()),
                                              String.valueOf(ConspiracyConst.StatusPartieEnum.TERMINEE.ordinal()),
                                              String.valueOf(ConspiracyConst.ResultatJoueurEnum.EN_JEU.ordinal()) };
                    // Sorts by status ordinal, then by next resolution, then by end date with the
                    // most recent first.
                    orderBy = COLUMN_STATUS + " ," + COLUMN_PROCHAINE_RESOL + ", " + COLUMN_DATE_FIN + " DESC";
                    break;
                default:
                    // Any other status selects NON_COMMENCEE games; the status passed in is not
                    // used in this case.
                    whereClause = COLUMN_TYPE + "=? and " + COLUMN_STATUS + "=?";
                    whereArgs = new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()),
                                              String.valueOf(ConspiracyConst.StatusPartieEnum.NON_COMMENCEE.ordinal()) };
                    orderBy = COLUMN_STATUS + " DESC, " + COLUMN_PROCHAINE_RESOL + ", " + COLUMN_DATE_CREAT;
                    break;
            }

    		SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_PARTIE, null,
                              whereClause, whereArgs,
                              null, null, orderBy);
    	
    		if (cursor.moveToFirst()) {
    			do {
    				listePartie.add(lecturePartie(cursor));
    			} while (cursor.moveToNext());
                getParticipation(db, listePartie);
            }
    	}
    	finally {
    		if (cursor != null) cursor.close();
    	}
    	
    	return listePartie;
    }

    /**
     * Liste les parties dans un état précis, classées selon ce qui semble le plus pertinent.
     * Contient des informations additionnelles sur la partie, notamment concernant le joueur.
     *
     * @param status statut des parties
     *
     * @return liste des parties
     */
    List<ContenerItem> getListeGameAndRegistrationItem(ConspiracyConst.StatusPartieEnum status)
    {
        List<ContenerItem> gameItems = new ArrayList<>();

        boolean archive;
        // Default sort order, kept in the archive and TERMINEE cases, which set no order of their
        // own.
        String orderBy = COLUMN_STATUS + " ," + COLUMN_PROCHAINE_RESOL + ", " + COLUMN_DATE_FIN + " DESC";
        String whereClause;
        String[] whereArgs;
        Cursor cursor = null;
        try {
            // A null status selects observed games (OBSERVE type) with no status filter. The same
            // flag also turns off the joins and the registration items below.
            archive = (status == null);
            if (archive) {
                whereClause = COLUMN_TYPE + "=?";
                whereArgs = new String[]{ String.valueOf(DatabaseHandler.TypePartie.OBSERVE.ordinal()) };
            }
            else {
                switch (status) {
                    case EN_COURS:
                    case EN_ATTENTE:
                        // Same selection as getListePartie for running games, except that a
                        // managed game qualifies only when the user's result is GAME_MASTER.
                        whereClause = COLUMN_TYPE + "=? AND " + COLUMN_STATUS + " IN (?,?) AND (" + COLUMN_MON_RESULTAT + "=? OR (" + COLUMN_MANAGED + "=1 AND " + COLUMN_MON_RESULTAT + "=?))";
                        whereArgs = new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()),
                                                  String.valueOf(ConspiracyConst.StatusPartieEnum.EN_COURS.ordinal()),
                                                  String.valueOf(ConspiracyConst.StatusPartieEnum.EN_ATTENTE.ordinal()),
                                                  String.valueOf(ConspiracyConst.ResultatJoueurEnum.EN_JEU.ordinal()),
                                                  String.valueOf(ConspiracyConst.ResultatJoueurEnum.GAME_MASTER.ordinal())};
                        orderBy = COLUMN_PROCHAINE_RESOL;
                        break;
                    case TERMINEE:
                        // Selects finished games, plus games of any status where the user's result
                        // is neither EN_JEU nor GAME_MASTER. Unlike getListePartie, there is no
                        // condition on managed.
                        whereClause = COLUMN_TYPE + "=? AND (" + COLUMN_STATUS + "=? OR " + COLUMN_MON_RESULTAT + " NOT IN (?,?))";
                        whereArgs = new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()),
                                                  String.valueOf(ConspiracyConst.StatusPartieEnum.TERMINEE.ordinal()),
                                                  String.valueOf(ConspiracyConst.ResultatJoueurEnum.EN_JEU.ordinal()),
                                                  String.valueOf(ConspiracyConst.ResultatJoueurEnum.GAME_MASTER.ordinal())
                                                };
                        break;
                    default:
                        // Any other status falls back to NON_COMMENCEE games, and for that case
                        // registrations are appended after the games.
                        whereClause = COLUMN_TYPE + "=? and " + COLUMN_STATUS + "=?";
                        whereArgs = new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()),
                                                  String.valueOf(ConspiracyConst.StatusPartieEnum.NON_COMMENCEE.ordinal()) };
                        orderBy = COLUMN_STATUS + " DESC, " + COLUMN_PROCHAINE_RESOL + ", " + COLUMN_DATE_CREAT;
                        break;
                }
            }

            // Selects 19 columns, and the loop below reads them at positions 0 to 18. The where
            // clause keeps its ? placeholders, which rawQuery binds.
            String columnOrder = String.format("SELECT %s, %s, %s, %s, %s," +
                                               " %s, %s, %s, %s, %s," +
                                               " %s, %s, %s, %s, %s," +
                                               " %s, %s, %s, %s" +
                                               " FROM %s WHERE %s ORDER BY %s",
                                               COLUMN_ID_PARTIE, COLUMN_TYPE_CARTE, COLUMN_NOM, COLUMN_MANAGED, COLUMN_ANONYME,
                                               COLUMN_LANGUE, COLUMN_DUREE_MVT, COLUMN_DUREE_AJUST, COLUMN_DATE_DEBUT, COLUMN_STATUS,
                                               COLUMN_PHASE, COLUMN_DATE_PAUSE, COLUMN_PROCHAINE_RESOL, COLUMN_MON_EMPIRE, COLUMN_MON_RESULTAT,
                                               COLUMN_ORDRES_ATTENDUS, COLUMN_CLASSEE, COLUMN_PRIVEE, COLUMN_TIRAGE_ALEA, TABLE_PARTIE,
                                               whereClause, orderBy);
    		SQLiteDatabase db = _dbHandler.getReadableDatabase();
            String query;
            if (!archive) {
                // Ajoute le nombre de messages non lus et l'état de soumission des ordres
                String queryGroup = String.format("SELECT DISTINCT * FROM (%s) LEFT JOIN (%s) USING (%s)",
                                                  String.format("SELECT * FROM (%s) LEFT JOIN (%s) USING (%s)",
                                                                columnOrder,
                                                                String.format("SELECT %s, COUNT(*) AS countNew FROM %s WHERE %s=%s GROUP BY %s",
                                                                              COLUMN_ID_PARTIE, "discussion", COLUMN_STATUS, String.valueOf(NegotiationMsg.MsgStatusEnum.NON_LU.ordinal()), COLUMN_ID_PARTIE),
                                                                COLUMN_ID_PARTIE),
                                                  String.format("SELECT %s, %s, %s FROM %s",
                                                                COLUMN_ID_PARTIE, "ordresSoumis", "resolImmediate", "ordre"),
                                                  COLUMN_ID_PARTIE);
                query = queryGroup;
            }
            else {
                query = columnOrder;
            }
    	    // The unread status is written into the SQL text rather than bound, so the only ?
    	    // placeholders are those of whereClause. The same whereArgs therefore fits both query
    	    // forms.
    	    cursor = db.rawQuery(query, whereArgs);
    	
    		if (cursor.moveToFirst()) {
    			do {
                    int idPartie = cursor.getInt(0);
                    int typeCarteInt = cursor.getInt(1);
                    // A map-type ordinal greater than the enum's size falls back to CLASSIC, as in
                    // lecturePartie.
                    DiploConst.TypeCarteE typeCarte = (typeCarteInt > DiploConst.TypeCarteE.values().length ?
                                                       DiploConst.TypeCarteE.CLASSIC : DiploConst.TypeCarteE.values()[typeCarteInt]);
                    String nomPartie = cursor.getString(2);
                    boolean partieManaged = (cursor.getInt(3) == 1);
                    boolean anonyme = (cursor.getInt(4) == 1);
                    ConspiracyConst.LangueEnum langue = ConspiracyConst.LangueEnum.values()[cursor.getInt(5)];
                    int dureeMvt = cursor.getInt(6);
                    int dureeAjust = cursor.getInt(7);
                    int dateDebut = cursor.getInt(8);
                    ConspiracyConst.StatusPartieEnum stat = ConspiracyConst.StatusPartieEnum.values()[cursor.getInt(9)];
                    int nbPhase = cursor.getInt(10);
                    int datePause = cursor.getInt(11);
                    int dateResolution = cursor.getInt(12);
                    int joueurIdEmpire = cursor.getInt(13);
                    int joueurResultatInt = cursor.getInt(14);
                    // The result column can hold -1, which the writers store when the user has no
                    // result. That value, and any other value outside the enum range, is read as
                    // EN_JEU.
                    ConspiracyConst.ResultatJoueurEnum joueurResultat = ((joueurResultatInt < 0) || (joueurResultatInt >= ConspiracyConst.ResultatJoueurEnum.values().length)) ?
                            ConspiracyConst.ResultatJoueurEnum.EN_JEU : ConspiracyConst.ResultatJoueurEnum.values()[joueurResultatInt];
                    boolean ordresAttendus = (cursor.getInt(15) == 1);
                    boolean classee = (cursor.getInt(16) == 1);
                    boolean privee = (cursor.getInt(17) == 1);
                    boolean tirageAleatoire = (cursor.getInt(18) == 1);
                    // A NULL from the left joins means no matching row: no unread messages, orders
                    // not submitted, and immediate resolution taken as true. The plain query has
                    // no such columns, so the same values apply.
                    int nbMsg = ((archive || cursor.isNull(19)) ? 0 : cursor.getInt(19));
                    AppOrdersPlay.SubmittedEnum orderSubmitted = ((archive || cursor.isNull(20)) ? AppOrdersPlay.SubmittedEnum.NOT_SUBMITTED
                                                                                    : AppOrdersPlay.SubmittedEnum.values()[cursor.getInt(20)]);
                    boolean ordresImmediats = ((archive || cursor.isNull(21)) ? true : cursor.getInt(21) == 1);
                    // The map object is obtained from the factory by map type, once for each item.
                    AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(typeCarte);

    				gameItems.add(new GameItem(idPartie, carte, nomPartie, partieManaged, anonyme, langue,
                                               dureeMvt, dureeAjust, dateDebut, stat, nbPhase, datePause, dateResolution, joueurIdEmpire, joueurResultat, ordresAttendus,
                                               classee, privee, tirageAleatoire, nbMsg, orderSubmitted, ordresImmediats));
    			} while (cursor.moveToNext());
            }
    	}
    	finally {
    		if (cursor != null) cursor.close();
    	}

        // Registrations are added after all game items, so in the not-started list they always
        // come last, in the table's own order.
        if (!archive && status == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE)
            for (InfoInscription inscrip : getListeInscription())
                gameItems.add(new RegistrationItem(inscrip.getId(), inscrip.getCarteSel(), inscrip.getLangueSel(), inscrip.getDureeSel(), inscrip.getDateExpiration()));

        return gameItems;
    }

    /**
     * Retourne le nombre de parties en cours où des ordres du joueur sont attendus et pas encore soumis.
     *
     * @return nombre de parties où des ordres restent à soumettre
     */
    int getNbPartiesEnCours()
    {
        Cursor cursor = null;
        try {
            // The inner join keeps only games that have a row in the ordre table. The count covers
            // distinct joined rows for running or waiting games where the user is still playing,
            // orders are expected, and ordresSoumis differs from SUBMITTED. A game whose ordre row
            // changes to SUBMITTED drops out of the count.
            String sql = String.format(
                    "SELECT DISTINCT * FROM %s a INNER JOIN %s b ON a.%s=b.%s" +
                            " WHERE %s",
                    TABLE_PARTIE, "ordre",
                    COLUMN_ID_PARTIE, COLUMN_ID_PARTIE,
                    COLUMN_TYPE + "=? and " + COLUMN_STATUS + " in (?,?) and " + COLUMN_MON_RESULTAT + "=? and " + COLUMN_ORDRES_ATTENDUS + "=1 and " +
                    "ordresSoumis" + "!=?");
            // These bind, in order, to the five ? of the where clause: game type, the two
            // statuses, the user's result, and the submitted state.
            String[] args = new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()),
                                          String.valueOf(ConspiracyConst.StatusPartieEnum.EN_COURS.ordinal()),
                                          String.valueOf(ConspiracyConst.StatusPartieEnum.EN_ATTENTE.ordinal()),
                                          String.valueOf(ConspiracyConst.ResultatJoueurEnum.EN_JEU.ordinal()),
                                          String.valueOf(AppOrdersPlay.SubmittedEnum.SUBMITTED.ordinal()) };
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.rawQuery(sql, args);
            return cursor.getCount();
        }
        finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Retourne si une partie avec négociation est en cours.
     *
     * @return {@code true} si une partie avec négociation est en cours, {@code false} sinon
     */
    boolean isPartieNego()
    {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // A game counts as having negotiation when its language is anything other than MUET.
            // Only NORMALE games that are running or waiting are considered.
            String whereClause = COLUMN_TYPE + "=? and " + COLUMN_LANGUE + "!=? and " + COLUMN_STATUS + " in (?,?)";
            cursor = db.query(TABLE_PARTIE,	null,
                              whereClause, new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()),
                                                         String.valueOf(ConspiracyConst.LangueEnum.MUET.ordinal()),
                                                         String.valueOf(ConspiracyConst.StatusPartieEnum.EN_COURS.ordinal()),
                                                         String.valueOf(ConspiracyConst.StatusPartieEnum.EN_ATTENTE.ordinal()) },
                              null, null, null);

            return (cursor.getCount() > 0);
        }
        finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Retourne les empires bloqués dans une partie spécifique.
     *
     * @param idPartie identificateur de la partie
     *
     * @return masque des empires bloqués
     */
    int getBlockedEmpires(int idPartie)
    {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            String whereClause = COLUMN_ID_PARTIE + "=?";
            String[] colonnes = new String[]{ COLUMN_EMPIRES_BLOQUES };
            // Returns 0, meaning no empire is blocked, when the game is not stored. If several
            // rows share the id, the first one returned is used.
            int blockedEmpires = 0;
            cursor = db.query(TABLE_PARTIE,	colonnes,
                              whereClause, new String[]{ String.valueOf(idPartie) },
                              null, null, null, null);

            if (cursor.moveToFirst()) blockedEmpires = cursor.getInt(0);

            return blockedEmpires;
        }
        finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Liste les parties où une négociation est présente.
     *
     * @return liste des parties en phase de négociation
     */
    List<InfoPartie> getListePartieNego()
    {
        List<InfoPartie> listePartie = new ArrayList<>();

        Cursor cursor = null;
        try {
            String whereClause = COLUMN_TYPE + "=? and " + COLUMN_LANGUE + "!=? and " + COLUMN_STATUS + " in (?,?)";
            String[] args = new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()),
                                          String.valueOf(ConspiracyConst.LangueEnum.MUET.ordinal()),
                                          String.valueOf(ConspiracyConst.StatusPartieEnum.EN_COURS.ordinal()),
                                          String.valueOf(ConspiracyConst.StatusPartieEnum.EN_ATTENTE.ordinal()) };
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // Uses the same filter as isPartieNego and sorts by status ordinal, then by soonest
            // resolution.
            cursor = db.query(TABLE_PARTIE, null, whereClause, args, null, null, COLUMN_STATUS + ", " + COLUMN_PROCHAINE_RESOL);

            if (cursor.moveToFirst()) {
                do {
                    listePartie.add(lecturePartie(cursor));
                } while (cursor.moveToNext());
                getParticipation(db, listePartie);
            }
        }
        finally {
            if (cursor != null) cursor.close();
        }

        return listePartie;
    }

    /**
     * Liste les parties invitées en mémoire.
     * 
     * @return liste des parties
     */
    List<InfoPartie> getListePartieInvit()
    {
    	List<InfoPartie> listePartie = new ArrayList<>();
	    
    	Cursor cursor = null;
    	try {
    		SQLiteDatabase db = _dbHandler.getReadableDatabase();
            String whereClause = COLUMN_TYPE + "=?";
    	    // Invitations are sorted by creation date in ascending order, oldest first.
    	    cursor = db.query(TABLE_PARTIE,	null, 
    	    				  whereClause, 
					          new String[]{ String.valueOf(DatabaseHandler.TypePartie.INVIT.ordinal()) },
							  null, null, COLUMN_DATE_CREAT);
    	
    		if (cursor.moveToFirst()) {
    			do {
    				listePartie.add(lecturePartie(cursor));
    			} while (cursor.moveToNext());
                getParticipation(db, listePartie);
    		}
    	}
    	finally {
    		if (cursor != null) cursor.close();
    	}
    	
    	return listePartie;
    }
   
    /**
     * Liste les parties observées en mémoire.
     * 
     * @return liste des parties
     */
    List<InfoPartie> getListePartieObserv()
	{
    	List<InfoPartie> listePartie = new ArrayList<>();
		
    	Cursor cursor = null;
    	try {
    		SQLiteDatabase db = _dbHandler.getReadableDatabase();
            String whereClause = COLUMN_TYPE + "=?";
    	    // Uses the same sort order as the finished-game lists: status, next resolution, then
    	    // most recent end date.
    	    cursor = db.query(TABLE_PARTIE,	null, 
    	    				  whereClause,
                              new String[]{ String.valueOf(DatabaseHandler.TypePartie.OBSERVE.ordinal()) },
                              null, null, COLUMN_STATUS + " ," + COLUMN_PROCHAINE_RESOL + ", " + COLUMN_DATE_FIN + " DESC");
    	
    		if (cursor.moveToFirst()) {
    			do {
    				listePartie.add(lecturePartie(cursor));
    			} while (cursor.moveToNext());
                getParticipation(db, listePartie);
    		}
    	}
    	finally {
    		if (cursor != null) cursor.close();
    	}
    	
    	return listePartie;
    }
    
    /**
     * Renvoie la liste des parties POUR LESQUELLES UN JOUEUR A SIÈGÉ dans la base de données (normales et observées).
     * 
     * @param idJoueur identificateur du joueur concerné
     * @return liste des parties
     */
    List<Integer> getListeIdPartieAvecJoueur(int idJoueur)
    {
        List<Integer> listePartie = new ArrayList<>();

        Cursor cursor = null;
        try {
            String[] colonnes = new String[]{ COLUMN_ID_PARTIE };
            // The player id is written into the SQL with %d, while the two type ordinals are
            // bound. Locale.US keeps the number in ASCII digits; player 42, for example, gives
            // "typePartie IN (?,?) AND (idJoueur=42)".
            String whereClause = String.format(Locale.US, "%s IN (?,?) AND (%s=%d)", COLUMN_TYPE, COLUMN_ID_JOUEUR, idJoueur);
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_PARTICIPATION, colonnes,
                              whereClause,
                              new String[]{ String.valueOf(DatabaseHandler.TypePartie.NORMALE.ordinal()), String.valueOf(DatabaseHandler.TypePartie.OBSERVE.ordinal()) },
                              null, null, null);

            // Adds one entry per matching participation row, so a game in which the player holds
            // two seats appears twice.
            if (cursor.moveToFirst()) do listePartie.add(cursor.getInt(0)); while (cursor.moveToNext());
        }
        finally {
            if (cursor != null) cursor.close();
        }

        return listePartie;
    }

    /**
     * Renvoie la liste des parties en recherche de remplacement dans la base de données.
     *
     * @return liste des identificateurs des parties en recherche de remplacement
     */
    List<Integer> getListeIdPartieAvecRemplacement()
    {
        List<Integer> listePartie = new ArrayList<>();

        Cursor cursor = null;
        try {
            String[] colonnes = new String[]{ COLUMN_ID_PARTIE };
            // REPLACE games are filtered on the game table, so each stored row gives one id.
            String whereClause = String.format(Locale.US, "%s=?", COLUMN_TYPE);
            SQLiteDatabase db = _dbHandler.getReadableDatabase();
            cursor = db.query(TABLE_PARTIE, colonnes,
                              whereClause,
                              new String[]{ String.valueOf(DatabaseHandler.TypePartie.REPLACE.ordinal()) },
                              null, null, null);

            if (cursor.moveToFirst()) do listePartie.add(cursor.getInt(0)); while (cursor.moveToNext());
        }
        finally {
            if (cursor != null) cursor.close();
        }

        return listePartie;
    }

    /**
	 * Efface la partie de la liste des parties en mémoire et de la base de données.
	 * 
	 * @param idPartie	partie à effacer
	 */
	void supprimePartie(int idPartie)
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
		// Deletes every row with this id in the game table and then in the participation table,
		// whatever the type. The two deletes run outside a transaction.
		db.delete(TABLE_PARTIE, COLUMN_ID_PARTIE + "=?", new String[]{ String.valueOf(idPartie) });
        db.delete(TABLE_PARTICIPATION, COLUMN_ID_PARTIE + "=?", new String[]{ String.valueOf(idPartie) });
    }

	/**
	 * Efface la partie archivée précisée de la base de données.
	 *
	 * @param idPartie	partie à effacer
	 */
	void supprimePartieArchivee(int idPartie)
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        // The type filter works on both tables because participation rows carry the type copied at
        // save time. A row with the same id but another type is kept.
        db.delete(TABLE_PARTIE, COLUMN_ID_PARTIE + "=? AND " + COLUMN_TYPE + "=?", new String[]{ String.valueOf(idPartie), String.valueOf(DatabaseHandler.TypePartie.ARCHIVE.ordinal()) });
        db.delete(TABLE_PARTICIPATION, COLUMN_ID_PARTIE + "=? AND " + COLUMN_TYPE + "=?", new String[]{ String.valueOf(idPartie), String.valueOf(DatabaseHandler.TypePartie.ARCHIVE.ordinal()) });
    }
	
	/**
	 * Efface toutes les parties archivées de la base de données.
	 * 
	 */
	void supprimePartiesArchivees()
	{
		SQLiteDatabase db = _dbHandler.getWritableDatabase();
		// Removes every ARCHIVE game and its seats, relying on the type column that both tables
		// carry.
		db.delete(TABLE_PARTIE, COLUMN_TYPE + "=?", new String[]{ String.valueOf(DatabaseHandler.TypePartie.ARCHIVE.ordinal()) } );
        db.delete(TABLE_PARTICIPATION, COLUMN_TYPE + "=?", new String[]{ String.valueOf(DatabaseHandler.TypePartie.ARCHIVE.ordinal()) } );
    }

    /**
     * Efface toutes les parties en demande de remplacement dans la base de données
     *
     */
    void supprimePartiesAvecRemplacement()
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        // Works like the archive cleanup, for the REPLACE games that
        // getListeIdPartieAvecRemplacement lists.
        db.delete(TABLE_PARTIE, COLUMN_TYPE + "=?", new String[]{ String.valueOf(DatabaseHandler.TypePartie.REPLACE.ordinal()) } );
        db.delete(TABLE_PARTICIPATION, COLUMN_TYPE + "=?", new String[]{ String.valueOf(DatabaseHandler.TypePartie.REPLACE.ordinal()) } );
    }

    /**
	 * Efface toutes les parties enregistrées de la base de données.
	 */
	void supprimeParties()
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        // Empties the game and participation tables. Registrations are kept; supprimeInscriptions
        // clears those.
        db.delete(TABLE_PARTIE, null, null);
        db.delete(TABLE_PARTICIPATION, null, null);
    }
	
	
	/**
	 * Sauve l'inscription spécifiée dans la base.
	 * 
	 * @param setInscription	inscription à sauver
	 */
	void setInscription(InfoInscription setInscription)
	{
		ContentValues values = new ContentValues();
		
		// Inserts without checking whether this id is already stored. MAJInscription is the method
		// that updates an existing row.
		values.put(COLUMN_ID_INSCRIPTION, setInscription.getId());
		values.put(COLUMN_ID_JOUEUR, setInscription.getIdJoueur());
		values.put(COLUMN_LANGUE, setInscription.getLangueSel());
		values.put(COLUMN_TYPE_CARTE, setInscription.getCarteSel());
		values.put(COLUMN_DUREE, setInscription.getDureeSel());
		values.put(COLUMN_DATE_EXPIRATION, setInscription.getDateExpiration());
		
		SQLiteDatabase db = _dbHandler.getWritableDatabase();
		db.insert(TABLE_INSCRIPTION, null, values);
	}
	
    /**
     * Sauve l'inscription spécifiée dans la base, en mettant à jour les informations dans le cas où l'inscription existe déjà.
     *
     * @param setInscription	inscription à sauver
     */
    void MAJInscription(InfoInscription setInscription)
    {
        ContentValues values = new ContentValues();

        values.put(COLUMN_ID_JOUEUR, setInscription.getIdJoueur());
        values.put(COLUMN_LANGUE, setInscription.getLangueSel());
        values.put(COLUMN_TYPE_CARTE, setInscription.getCarteSel());
        values.put(COLUMN_DUREE, setInscription.getDureeSel());
        values.put(COLUMN_DATE_EXPIRATION, setInscription.getDateExpiration());

        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        // Only updates. When no row has this id, the update changes nothing and no row is
        // inserted, unlike MAJPartie.
        db.update(TABLE_INSCRIPTION, values, COLUMN_ID_INSCRIPTION + "=?", new String[]{ String.valueOf(setInscription.getId()) });
    }

	/**
	 * Liste toutes les inscriptions en mémoire.
	 * 
	 * @return liste des inscriptions
	 */
	List<InfoInscription> getListeInscription()
	{
		List<InfoInscription> listeInscription = new ArrayList<>();
		
		Cursor cursor = null;
    	try {
    		SQLiteDatabase db = _dbHandler.getReadableDatabase();
            // Reads every registration with no filter and no ORDER BY, so the row order is
            // whatever SQLite returns.
            cursor = db.query(TABLE_INSCRIPTION,	null, 
                                           null, null,
                                           null, null, null);
	    
    		if (cursor.moveToFirst()) {
		    	do {
		    		listeInscription.add(lectureInscription(cursor));
		    	} while (cursor.moveToNext());
    		}
    	}
    	finally {
    		if (cursor != null) cursor.close();
    	}
    	
    	return listeInscription;
	}
	
    /**
	 * Efface l'inscription de la liste des inscriptions en mémoire et de la base de données.
	 * 
	 * @param idInscription	identificateur de l'inscription à effacer
	 */
	void supprimeInscription(int idInscription)
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
		// Removes every row carrying this registration id.
		db.delete(TABLE_INSCRIPTION, COLUMN_ID_INSCRIPTION + "=?", new String[]{ String.valueOf(idInscription) });
    }
	
	/**
	 * Efface toutes les inscriptions enregistrées de la base de données.
	 * 
	 */
	void supprimeInscriptions()
    {
        SQLiteDatabase db = _dbHandler.getWritableDatabase();
        // Empties the registration table and leaves the game and participation tables untouched.
        db.delete(TABLE_INSCRIPTION, null, null);
    }
}
