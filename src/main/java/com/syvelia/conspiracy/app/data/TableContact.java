/*
 * Stores the local player and known contacts in SQLite: one row per player in the contact table
 * and, in contactStat, one row per player and map type with game counts. Writers build
 * ContentValues from InfoJoueur or InfoStatJoueur and insert or update by idJoueur. Readers run a
 * query, convert each row by position through lectureContact or lectureInfoJoueur, then
 * getStatistics attaches the contactStat rows to the resulting ContactStat objects in one IN
 * query. The getMes and getMon methods treat the first contact row as the player's own row, and
 * the list methods exclude its pseudo when avecMoi is false. The two tables are linked only by
 * idJoueur; no key or constraint enforces the link.
 */
package com.syvelia.conspiracy.app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvelia.android.utils.ArrayConverter;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoStatJoueur;
import com.syvelia.conspiracy.conteneur.InfoStatistique;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class TableContact
{
	/**
	 * Main table: one row per player with profile, ranking, ELO curves as blobs, trophies and the
	 * stat refresh time; rows are matched by idJoueur, which carries no uniqueness constraint.
	 */
	private static final String TABLE_CONTACT = "contact";
   private static final String COLUMN_ID_JOUEUR = "idJoueur";
   private static final String COLUMN_PSEUDO = "pseudo";
   private static final String COLUMN_ID_AVATAR = "idAvatar";
   private static final String COLUMN_GRADE = "grade";
   private static final String COLUMN_FIABILITE = "fiabilite";
   private static final String COLUMN_DATE_CREATION = "dateCreation";
   private static final String COLUMN_ELO_CLASSIC = "eloClassic";
   private static final String COLUMN_RANKING_CLASSIC = "rankingClassic";
   private static final String COLUMN_ELO_GUNBOAT = "eloGunboat";
   private static final String COLUMN_RANKING_GUNBOAT = "rankingGunboat";
   private static final String COLUMN_ELO_CURVE_CLASSIC = "eloCurveClassic";
   private static final String COLUMN_ELO_CURVE_GUNBOAT = "eloCurveGunboat";
   private static final String COLUMN_BLOQUE = "bloque";
   private static final String COLUMN_DATE_UPDATE_STAT_MS = "dateUpdateStatMs";
   private static final String COLUMN_TROPHEES = "trophees";


   /**
    * Per-player statistics, one row per map type; linked to the contact table through idJoueur and
    * rewritten as a whole by the stats variant of MAJContact.
    */
   private static final String TABLE_CONTACT_STAT = "contactStat";
   private static final String COLUMN_TYPE_CARTE = "typeCarte";
   private static final String COLUMN_NB_JOUEURS = "nbJoueurs";
   private static final String COLUMN_NB_CLASSIC_EN_COURS = "nbClassicEnCours";
   private static final String COLUMN_NB_GUNBOAT_EN_COURS = "nbGunboatEnCours";
   private static final String COLUMN_NB_CLASSIC_DEFAITES = "nbClassicDefaites";
   private static final String COLUMN_NB_CLASSIC_VICTOIRES = "nbClassicVictoires";
   private static final String COLUMN_NB_CLASSIC_NULS = "nbClassicNuls";
   private static final String COLUMN_NB_GUNBOAT_DEFAITES = "nbGunboatDefaites";
   private static final String COLUMN_NB_GUNBOAT_VICTOIRES = "nbGunboatVictoires";
   private static final String COLUMN_NB_GUNBOAT_NULS = "nbGunboatNuls";
	
	/**
	 * Supplies the readable or writable database; each method asks for it again rather than
	 * keeping a connection.
	 */
	private DatabaseHandler _dbHandler;
	
	TableContact(DatabaseHandler db)
	{
		_dbHandler = db;
	}
	
	/**
	 * Creates both tables. Column order matters: lectureContact and getStatistics query all
	 * columns and read them by index, so a new column must go at the end and the readers must
	 * follow the same order. Missing ELO and ranking values default to -1, counters and timestamps
	 * to 0, blobs to NULL.
	 */
	void createTable(SQLiteDatabase ps_db)
	{
		ps_db.execSQL("CREATE TABLE " + TABLE_CONTACT + "("
            + COLUMN_ID_JOUEUR + " INTEGER," + COLUMN_PSEUDO + " TEXT," + COLUMN_ID_AVATAR + " INTEGER,"
            + COLUMN_GRADE + " INTEGER," + COLUMN_FIABILITE + " INTEGER," + COLUMN_DATE_CREATION + " INTEGER,"
            + COLUMN_ELO_CLASSIC + " INTEGER DEFAULT -1," + COLUMN_RANKING_CLASSIC + " INTEGER DEFAULT -1,"
            + COLUMN_ELO_GUNBOAT + " INTEGER DEFAULT -1," + COLUMN_RANKING_GUNBOAT + " INTEGER DEFAULT -1,"
            + COLUMN_ELO_CURVE_CLASSIC + " BLOB DEFAULT NULL," + COLUMN_ELO_CURVE_GUNBOAT + " BLOB DEFAULT NULL,"
            + COLUMN_BLOQUE + " INTEGER DEFAULT 0," + COLUMN_DATE_UPDATE_STAT_MS + " INTEGER DEFAULT 0,"
            + COLUMN_TROPHEES + " BLOB DEFAULT NULL)");

		ps_db.execSQL("CREATE TABLE " + TABLE_CONTACT_STAT + "("
            + COLUMN_ID_JOUEUR + " INTEGER," + COLUMN_TYPE_CARTE + " INTEGER,"
            + COLUMN_NB_JOUEURS + " INTEGER," + COLUMN_NB_CLASSIC_EN_COURS + " INTEGER DEFAULT 0,"
            + COLUMN_NB_GUNBOAT_EN_COURS + " INTEGER DEFAULT 0," + COLUMN_NB_CLASSIC_DEFAITES + " BLOB DEFAULT NULL,"
            + COLUMN_NB_CLASSIC_VICTOIRES + " BLOB DEFAULT NULL," + COLUMN_NB_CLASSIC_NULS + " BLOB DEFAULT NULL,"
            + COLUMN_NB_GUNBOAT_DEFAITES + " BLOB DEFAULT NULL," + COLUMN_NB_GUNBOAT_VICTOIRES + " BLOB DEFAULT NULL,"
            + COLUMN_NB_GUNBOAT_NULS + " BLOB DEFAULT NULL)");
	}

	/**
	 * Drops both tables without recreating them; createTable must run again before the other
	 * methods can work.
	 */
	void deleteTable(SQLiteDatabase ps_db)
	{
		// Suppression des tables si elles existent
		ps_db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT);
		ps_db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT_STAT);
	}	
	
	/**
	 * Inserts a new contact row. ELO curves, trophies and the stat timestamp are not set, so they
	 * keep their defaults (NULL, NULL, 0) until MAJContact(InfoStatJoueur) or MAJContactTrophees
	 * runs. Nothing prevents a second row with the same id; later updates by id then change all
	 * such rows.
	 */
	void setContact(InfoJoueur joueur)
	{
		ContentValues values;
		values = new ContentValues();
		values.put(COLUMN_ID_JOUEUR, joueur.getId());
      values.put(COLUMN_PSEUDO, joueur.getPseudo());
      values.put(COLUMN_ID_AVATAR, joueur.getIdAvatar());
      // Grade is stored as its enum ordinal and read back with values()[n], so reordering
      // GradeJoueurEnum changes the meaning of rows already stored.
      values.put(COLUMN_GRADE, joueur.getGrade().ordinal());
      values.put(COLUMN_FIABILITE, joueur.getFiabilite());
      values.put(COLUMN_DATE_CREATION, joueur.getDateCreation());
      values.put(COLUMN_RANKING_CLASSIC, joueur.getRankingClassic());
      values.put(COLUMN_ELO_CLASSIC, joueur.getEloClassic());
      values.put(COLUMN_RANKING_GUNBOAT, joueur.getRankingGunboat());
      values.put(COLUMN_ELO_GUNBOAT, joueur.getEloGunboat());
      // Stored as 1 or 0; the readers treat only 1 as blocked.
      values.put(COLUMN_BLOQUE, joueur.isBloque() ? 1 : 0);
             
      _dbHandler.getWritableDatabase().insert(TABLE_CONTACT, null, values);
	}
	
	/**
	 * Updates the profile columns of rows matched by id; curves, trophies and the stat timestamp
	 * stay unchanged. If no row has this id, nothing is written.
	 */
	void MAJContact(InfoJoueur joueur)
	{
		ContentValues values = new ContentValues();
      values.put(COLUMN_PSEUDO, joueur.getPseudo());
      values.put(COLUMN_ID_AVATAR, joueur.getIdAvatar());
      values.put(COLUMN_GRADE, joueur.getGrade().ordinal());
      values.put(COLUMN_FIABILITE, joueur.getFiabilite());
      values.put(COLUMN_DATE_CREATION, joueur.getDateCreation());
      values.put(COLUMN_RANKING_CLASSIC, joueur.getRankingClassic());
      values.put(COLUMN_ELO_CLASSIC, joueur.getEloClassic());
      values.put(COLUMN_RANKING_GUNBOAT, joueur.getRankingGunboat());
      values.put(COLUMN_ELO_GUNBOAT, joueur.getEloGunboat());
      values.put(COLUMN_BLOQUE, joueur.isBloque() ? 1 : 0);
		
		_dbHandler.getWritableDatabase().update(TABLE_CONTACT, values, COLUMN_ID_JOUEUR + "=?", new String[] { String.valueOf(joueur.getId()) });
	}
	
	/**
	 * Replaces a player's statistics: ELO curves, trophies and refresh time go into the contact
	 * row, and the per-map rows in contactStat are deleted and reinserted. All ContentValues are
	 * built first, so the transaction below only holds the database writes.
	 */
	void MAJContact(InfoStatJoueur infoJoueur)
	{
		ContentValues values = new ContentValues();
		int pos;
		short[] eloCurveClassic = infoJoueur.getClassementClassic();
		short[] eloCurveGunboat = infoJoueur.getClassementGunboat();
		
		// Courbes d'elo stockées en big-endian, 2 octets par valeur
		byte[] eloCurveClassic_Bytes = new byte[eloCurveClassic.length * 2];
		byte[] eloCurveGunboat_Bytes = new byte[eloCurveGunboat.length * 2];
		pos = 0;
		for (short elo:eloCurveClassic)
		{
			// High byte first. Example: elo 1500 is 0x05DC, giving bytes 0x05 then 0xDC; a curve
			// of n points takes 2n bytes, and an empty curve stores an empty blob.
			eloCurveClassic_Bytes[pos++] = (byte)((elo >> 8) & 0xFF);
			eloCurveClassic_Bytes[pos++] = (byte)(elo & 0xFF);
		}
		pos = 0;
		for (short elo:eloCurveGunboat)
		{
			eloCurveGunboat_Bytes[pos++] = (byte)((elo >> 8) & 0xFF);
			eloCurveGunboat_Bytes[pos++] = (byte)(elo & 0xFF);
		}

		// getTimeInMillis returns milliseconds since the epoch whatever the time zone; this is the
		// value getContactDateUpdateStatMs later returns.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		
		values.put(COLUMN_ELO_CURVE_CLASSIC, eloCurveClassic_Bytes);
		values.put(COLUMN_ELO_CURVE_GUNBOAT, eloCurveGunboat_Bytes);
		values.put(COLUMN_DATE_UPDATE_STAT_MS, cal.getTimeInMillis());
		values.put(COLUMN_TROPHEES, ArrayConverter.int2ByteArray(infoJoueur.getTrophees()));
		// One contactStat row per entry of getListeStat, each tagged with the player id and the
		// map type; nbJoueurs is written but getStatistics skips it when reading.
		InfoStatistique[] tabStat = new InfoStatistique[infoJoueur.getListeStat().size()];
      ContentValues[] tabContentValues = new ContentValues[tabStat.length];
      for (int i = 0; i < tabStat.length; i++)
      {
         tabStat[i] = infoJoueur.getListeStat().get(i);
         // Mise en ValuesContent
   		ContentValues valuesStats = new ContentValues();
   		valuesStats.put(COLUMN_ID_JOUEUR, infoJoueur.getIdJoueur());
   		// The map type is stored as its ordinal and read back with TypeCarteE.values()[n], so the
   		// enum order must stay stable.
   		valuesStats.put(COLUMN_TYPE_CARTE, tabStat[i].getTypeCarte().ordinal());
   		valuesStats.put(COLUMN_NB_JOUEURS, tabStat[i].getNbJoueurs());
   		valuesStats.put(COLUMN_NB_CLASSIC_EN_COURS, tabStat[i].getNbClassicEnCours());
   		valuesStats.put(COLUMN_NB_GUNBOAT_EN_COURS, tabStat[i].getNbGunboatEnCours());
   		valuesStats.put(COLUMN_NB_CLASSIC_DEFAITES, ArrayConverter.int2ByteArray(tabStat[i].getTabClassicDefaites()));
   		valuesStats.put(COLUMN_NB_CLASSIC_VICTOIRES, ArrayConverter.int2ByteArray(tabStat[i].getTabClassicVictoires()));
   		valuesStats.put(COLUMN_NB_CLASSIC_NULS, ArrayConverter.int2ByteArray(tabStat[i].getTabClassicNuls()));
   		valuesStats.put(COLUMN_NB_GUNBOAT_DEFAITES, ArrayConverter.int2ByteArray(tabStat[i].getTabGunboatDefaites()));
   		valuesStats.put(COLUMN_NB_GUNBOAT_VICTOIRES, ArrayConverter.int2ByteArray(tabStat[i].getTabGunboatVictoires()));
   		valuesStats.put(COLUMN_NB_GUNBOAT_NULS, ArrayConverter.int2ByteArray(tabStat[i].getTabGunboatNuls()));
   		
   		tabContentValues[i] = valuesStats;
      }
		
		SQLiteDatabase db = _dbHandler.getWritableDatabase();
		// The delete, the update and the inserts run in one transaction. The update only changes
		// an existing contact row; if none exists, the stat rows are still inserted.
		db.beginTransaction();
		
		// On supprime les anciennes statistiques
		db.delete(TABLE_CONTACT_STAT, COLUMN_ID_JOUEUR + "=?", new String[] { Integer.toString(infoJoueur.getIdJoueur())});
		// Update de ce joueur
		db.update(TABLE_CONTACT, values, COLUMN_ID_JOUEUR + "=?", new String[] { String.valueOf(infoJoueur.getIdJoueur()) });
		
		// Stockage
		
		for	(ContentValues valuesStats:tabContentValues)
			db.insert(TABLE_CONTACT_STAT, null, valuesStats);
		
		// Marking the transaction successful before endTransaction commits it; without this mark,
		// endTransaction rolls back every write made since beginTransaction.
		db.setTransactionSuccessful();
		db.endTransaction();
	}	
	
	/**
	 * Overwrites only the trophy blob of rows with this id, using the same int2ByteArray
	 * conversion as MAJContact(InfoStatJoueur); lectureContact returns it as raw bytes.
	 */
	void MAJContactTrophees(int idJoueur, int[] trophees)
	{
		ContentValues values = new ContentValues();
		
		values.put(COLUMN_TROPHEES, ArrayConverter.int2ByteArray(trophees));

		_dbHandler.getWritableDatabase().update(TABLE_CONTACT, values, COLUMN_ID_JOUEUR + "=?", new String[] { String.valueOf(idJoueur) });
	}
	
	/**
	 * Converts a row from a query on all contact columns, reading by position in CREATE TABLE
	 * order: elo before ranking, then the two curve blobs, bloque, the stat time and trophies.
	 * Curves and trophies stay raw blobs, and statistics are attached afterwards by getStatistics.
	 */
	private ContactStat lectureContact(Cursor cursor)
	{
		int colonne = 0;
		int idJoueur = cursor.getInt(colonne++);
		String pseudo = cursor.getString(colonne++); 
		long idAvatar = cursor.getLong(colonne++);
		// A stored ordinal outside GradeJoueurEnum makes values()[n] throw
		// ArrayIndexOutOfBoundsException.
		ConspiracyConst.GradeJoueurEnum grade = ConspiracyConst.GradeJoueurEnum.values()[cursor.getInt(colonne++)];
		int fiabilite = cursor.getInt(colonne++);
		int dateCreation = cursor.getInt(colonne++);
		short eloClassic = cursor.getShort(colonne++);
		int classementClassic = cursor.getInt(colonne++);
		short eloGunboat = cursor.getShort(colonne++);
		int classementGunboat = cursor.getInt(colonne++);
		byte[] eloCurveClassic = cursor.getBlob(colonne++);
		byte[] eloCurveGunboat = cursor.getBlob(colonne++);
		boolean bloque = cursor.getInt(colonne++) == 1;
		long dateUpdateStatMs = cursor.getLong(colonne++);
		byte[] trophees = cursor.getBlob(colonne++);
		
		ContactStat contactStat = new ContactStat(idJoueur, pseudo, idAvatar, grade, fiabilite, dateCreation, classementClassic, eloClassic, classementGunboat, eloGunboat, eloCurveClassic, eloCurveGunboat,
				bloque, dateUpdateStatMs, trophees, null);
		
		return contactStat;
	}
	
	/**
	 * Reads the eleven-column projection used by getMesInfoJoueur and getListeContactInfo. Unlike
	 * lectureContact, it expects ranking before elo, matching those projections rather than table
	 * order, so a projection and this reader must change together.
	 */
	private InfoJoueur lectureInfoJoueur(Cursor cursor)
	{
		int colonne = 0;
		int idJoueur = cursor.getInt(colonne++);
		String pseudo = cursor.getString(colonne++); 
		long idAvatar = cursor.getLong(colonne++);
		ConspiracyConst.GradeJoueurEnum grade = ConspiracyConst.GradeJoueurEnum.values()[cursor.getInt(colonne++)];
		int fiabilite = cursor.getInt(colonne++);
		int dateCreation = cursor.getInt(colonne++);
		int classementClassic = cursor.getInt(colonne++);
		short eloClassic = cursor.getShort(colonne++);
		int classementGunboat = cursor.getInt(colonne++);
		short eloGunboat = cursor.getShort(colonne++);
		boolean bloque = cursor.getInt(colonne++) == 1;
		
		InfoJoueur infoJoueur = new InfoJoueur(idJoueur, pseudo, idAvatar, grade, fiabilite, 
				dateCreation, eloClassic, classementClassic, 
				eloGunboat, classementGunboat, bloque);
		
		return infoJoueur;
	}
	
	/**
	 * Attaches contactStat rows to the given contacts with a single query on all their ids,
	 * ordered by idJoueur. An empty list does nothing, which also keeps the IN list from being
	 * empty. The list itself may be read-only, since addStat changes only the ContactStat objects.
	 */
	private void getStatistics(SQLiteDatabase db, List<ContactStat> listeContact)
	{
		if (listeContact.size() > 0)
		{
			Cursor cursor = null;
			try
	      {
				// Récupération des statistiques
	      	int colonne = 0;
	      	// Ids are formatted with Locale.US so the digits stay ASCII. For ids 7 and 3 the
	      	// builder holds "7,3," and the last comma becomes ')', giving idJoueur IN (7,3).
	      	StringBuilder except = new StringBuilder();
	      	for (ContactStat contact:listeContact)
	      		except.append(String.format(Locale.US, "%d,", contact.getIdJoueur()));
	      	// Modification du dernier caractère pour mettre la parenthèse fermante
	      	except.setCharAt(except.length() - 1, ')');
				cursor = db.query(TABLE_CONTACT_STAT, null, COLUMN_ID_JOUEUR + " IN (" + except.toString(), 
						null, null, null, COLUMN_ID_JOUEUR);
				InfoStatistique infoStat;
				DiploConst.TypeCarteE typeCarte;
				// Holds the id and list position of the contact that received the previous row,
				// starting with the first contact.
				int idJoueur = listeContact.get(0).getIdJoueur();
				int idJoueurCompare;
				int positionJoueurDansTab = 0;
				if (cursor.moveToFirst())
	    		{
	    			do
	    			{
	    				colonne = 0;
	    				idJoueurCompare = cursor.getInt(colonne++);
	    				typeCarte = DiploConst.TypeCarteE.values()[cursor.getInt(colonne++)];
	    				// La colonne nbJoueurs n'est pas relue
	    				colonne++;
	    				// The remaining columns in order: the two in-progress counts, then six
	    				// result blobs, classic then gunboat, each as defeats, victories, draws.
	    				infoStat = new InfoStatistique(typeCarte, cursor.getInt(colonne++),
	    						cursor.getInt(colonne++),
	    						ArrayConverter.byte2IntArray(cursor.getBlob(colonne++)), ArrayConverter.byte2IntArray(cursor.getBlob(colonne++)), ArrayConverter.byte2IntArray(cursor.getBlob(colonne++)),
	    						ArrayConverter.byte2IntArray(cursor.getBlob(colonne++)), ArrayConverter.byte2IntArray(cursor.getBlob(colonne++)), ArrayConverter.byte2IntArray(cursor.getBlob(colonne++)));
	    				// Les lignes sont triées par joueur : on ne recherche la position que si le joueur change
	    				if (idJoueur != idJoueurCompare)
	    				{
	    					// The list order, for example by LOWER(pseudo) from
	    					// getListeContactStat, need not match the id order of the rows, so a
	    					// change of id triggers a linear search from the start. Example:
	    					// contacts [7, 3] and rows 3, 3, 7: the first row searches and finds 3
	    					// at position 1, the second row reuses it, and the third searches
	    					// again and finds 7 at position 0.
	    					positionJoueurDansTab = 0;
	    					idJoueur = listeContact.get(positionJoueurDansTab).getIdJoueur();
	    					while (idJoueur != idJoueurCompare && positionJoueurDansTab < listeContact.size())
	    						idJoueur = listeContact.get(++positionJoueurDansTab).getIdJoueur();
	    				}
	    				listeContact.get(positionJoueurDansTab).addStat(infoStat);
	    				
	    			} while (cursor.moveToNext());
	    		}
	      }
	      finally
	      {
	      	if (cursor != null)
	      			cursor.close();
	      }
		}
	}
	
	/**
	 * Reads the first contact row (LIMIT 1, no WHERE or ORDER BY) as the player's own full record
	 * with statistics; returns null when the table is empty.
	 */
	ContactStat getMesStats()
	{
		ContactStat contactStat = null;
     Cursor cursor = null;
      try
      {
      	SQLiteDatabase db = _dbHandler.getReadableDatabase();
         cursor = db.query(TABLE_CONTACT, null, null, null, null, null, null, String.valueOf(1));
         if (cursor.moveToFirst())
     		{
     			do
        		{
        			contactStat = lectureContact(cursor);
        		} while (cursor.moveToNext());
     			
     			// Récuperer les satistiques (à faire en dehors du cursor.moveToNext())
     			getStatistics(db, Collections.singletonList(contactStat));
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return contactStat;
   }	

	
	/**
	 * Reads the profile columns of the first contact row through lectureInfoJoueur; returns null
	 * when the table is empty.
	 */
	InfoJoueur getMesInfoJoueur()
	{
		InfoJoueur infoJoueur = null;
     Cursor cursor = null;
      try
      {
         cursor = _dbHandler.getReadableDatabase().query(TABLE_CONTACT, new String[] {COLUMN_ID_JOUEUR, COLUMN_PSEUDO, COLUMN_ID_AVATAR,
               COLUMN_GRADE, COLUMN_FIABILITE, COLUMN_DATE_CREATION, COLUMN_RANKING_CLASSIC, COLUMN_ELO_CLASSIC, COLUMN_RANKING_GUNBOAT,
               COLUMN_ELO_GUNBOAT, COLUMN_BLOQUE}, null, null, null, null, null, String.valueOf(1));
         if (cursor.moveToFirst())
     		{
     			do
        		{
        			infoJoueur = lectureInfoJoueur(cursor);
        		} while (cursor.moveToNext());
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return infoJoueur;
   }	
	
	/**
	 * Id of the first contact row, or 0 when the table is empty.
	 */
	int getMonIdJoueur()
	{
		int idJoueur = 0;
      Cursor cursor = null;
      try
      {
      	String[] columns = new String[] { COLUMN_ID_JOUEUR };
         cursor = _dbHandler.getReadableDatabase().query(TABLE_CONTACT, columns, null, null, null, null, null, String.valueOf(1));
         if (cursor.moveToFirst())
     		{
     			do
        		{
        			idJoueur = cursor.getInt(0);
        		} while (cursor.moveToNext());
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return idJoueur;
   }
	
	/**
	 * Avatar id of the first contact row, or 0 when the table is empty.
	 */
	long getMonIdAvatar()
	{
		long idAvatar = 0;
      Cursor cursor = null;
      try
      {
      	String[] columns = new String[] { COLUMN_ID_AVATAR };
         cursor = _dbHandler.getReadableDatabase().query(TABLE_CONTACT, columns, null, null, null, null, null, String.valueOf(1));
         if (cursor.moveToFirst())
     		{
     			do
        		{
        			idAvatar = cursor.getLong(0);
        		} while (cursor.moveToNext());
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return idAvatar;
   }
	
	/**
	 * Pseudo of the first contact row, or an empty string when the table is empty; the list
	 * methods use it to exclude the player's own row.
	 */
	String getMonPseudo()
	{
		String pseudo = "";
      Cursor cursor = null;
      try
      {
      	String[] columns = new String[] { COLUMN_PSEUDO };
         cursor = _dbHandler.getReadableDatabase().query(TABLE_CONTACT, columns, null, null, null, null, null, String.valueOf(1));
         if (cursor.moveToFirst())
     		{
     			do
        		{
        			pseudo = cursor.getString(0);
        		} while (cursor.moveToNext());
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return pseudo;
   }	
	
	/**
	 * Returns pseudos sorted by LOWER(pseudo), so "bob" comes between "Alice" and "Carl". With
	 * avecMoi false, the filter is on pseudo rather than id: any row sharing the player's pseudo
	 * is dropped too, and under SQL comparison rules so are rows whose pseudo is NULL.
	 */
	List<String> getListeContactPseudo(boolean avecMoi)
	{
		List<String> listeContactPseudo = new ArrayList<>();
		Cursor cursor = null;
      try
      {
      	// getMonPseudo opens and closes its own cursor before this query starts.
      	String mesPseudo = getMonPseudo();
      	String[] columns = new String[] { COLUMN_PSEUDO }; 
      	String[] whereArgs = null;
      	String where = null;
      	if (!avecMoi)
      	{
      		where = COLUMN_PSEUDO + "!=?";
      		whereArgs = new String[] { mesPseudo };
      	}
         cursor = _dbHandler.getReadableDatabase().query(TABLE_CONTACT, columns, where, whereArgs,
         		null, null, "LOWER(" + COLUMN_PSEUDO + ")", null);
         if (cursor.moveToFirst())
     		{
     			do
        		{
     				listeContactPseudo.add(cursor.getString(0));
        		} while (cursor.moveToNext());
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return listeContactPseudo;
	}
	
	/**
	 * Full contact records with the same order and filter as getListeContactPseudo; statistics for
	 * every contact are attached by one getStatistics call after all rows are read.
	 */
	List<ContactStat> getListeContactStat(boolean avecMoi)
	{
		List<ContactStat> listeContactStat = new ArrayList<>();
     Cursor cursor = null;
      try
      {
      	String mesPseudo = getMonPseudo();
         SQLiteDatabase db = _dbHandler.getReadableDatabase();
         cursor = db.query(TABLE_CONTACT, null, (avecMoi ? null : COLUMN_PSEUDO + "!=?"), 
         		(avecMoi ? null : new String[] { mesPseudo }), 
         		null, null, "LOWER(" + COLUMN_PSEUDO + ")", null);
         if (cursor.moveToFirst())
     		{
     			do
        		{
         			listeContactStat.add(lectureContact(cursor));
        		} while (cursor.moveToNext());
     			// Récuperer les satistiques (à faire en dehors du cursor.moveToNext())
     			getStatistics(db, listeContactStat);
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return listeContactStat;
	}	
	
	/**
	 * Profile-only variant of getListeContactStat, with no blobs and no statistics; the projection
	 * order matches what lectureInfoJoueur reads.
	 */
	List<InfoJoueur> getListeContactInfo(boolean avecMoi)
	{
		List<InfoJoueur> listeContact = new ArrayList<>();
     Cursor cursor = null;
      try
      {
      	String mesPseudo = getMonPseudo();
         cursor = _dbHandler.getReadableDatabase().query(TABLE_CONTACT, new String[] {COLUMN_ID_JOUEUR, COLUMN_PSEUDO, COLUMN_ID_AVATAR, 
         		COLUMN_GRADE, COLUMN_FIABILITE, COLUMN_DATE_CREATION, COLUMN_RANKING_CLASSIC, COLUMN_ELO_CLASSIC, COLUMN_RANKING_GUNBOAT, 
         		COLUMN_ELO_GUNBOAT, COLUMN_BLOQUE},
         			(avecMoi ? null : COLUMN_PSEUDO + "!=?"), (avecMoi ? null : new String[] { mesPseudo }), 
         			null, null,  "LOWER(" + COLUMN_PSEUDO + ")", null);
         if (cursor.moveToFirst())
     		{
     			do
        		{
         			listeContact.add(lectureInfoJoueur(cursor));
        		} while (cursor.moveToNext());
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return listeContact;
	}	
	
	/**
	 * Full record of the contact with this id, or null if there is none; when several rows match,
	 * only the first is read.
	 */
	ContactStat getContact(int idContact)
	{
		ContactStat contact = null;
		Cursor cursor = null;
		try
      {
      	SQLiteDatabase db = _dbHandler.getReadableDatabase();
         cursor = db.query(TABLE_CONTACT, null, COLUMN_ID_JOUEUR + "=?", new String[] { Integer.toString(idContact) },
         		null, null, null, null);
         if (cursor.moveToFirst())
     		{
        		contact = lectureContact(cursor);
     			// Récupératoin des statistiques
     			getStatistics(db, Collections.singletonList(contact));
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return contact;
	}
	
	/**
	 * Returns an array parallel to tabIdJoueur, true where that id has a contact row; an empty
	 * input gives an empty array without any query. The ids are ints, so they are appended
	 * directly into the IN clause.
	 */
	boolean[] isContact(int[] tabIdJoueur)
	{
		boolean[] tabResultat = new boolean[0];
		if (tabIdJoueur.length != 0)
		{
	      Cursor cursor = null;
	      try
	      {
	      	StringBuilder except = new StringBuilder();
	      	except.append(COLUMN_ID_JOUEUR);
	      	except.append(" IN(");
	      	for (int idJoueur:tabIdJoueur)
	      	{
	      		except.append(idJoueur);
	      		except.append(',');
	      	}
	      	except.setCharAt(except.length() - 1, ')');
	      	
	         cursor = _dbHandler.getReadableDatabase().query(TABLE_CONTACT, new String[] {COLUMN_ID_JOUEUR},
	         		except.toString(), null, null, null, null, null);
	         tabResultat = new boolean[tabIdJoueur.length];
	         if (cursor.moveToFirst())
	     		{
	     			int idJoueur, pos;
	     			do
	        		{
	         			idJoueur = cursor.getInt(0);
	         			// Only the first position holding an id is marked. Example: input [5, 9,
	         			// 5] with a row for 5 gives [true, false, false].
	         			pos = 0;
	         			// Recherche de la position
	         			while (pos < tabIdJoueur.length && idJoueur != tabIdJoueur[pos])
	         				pos++;
	         			if (pos != tabIdJoueur.length)
	         				tabResultat[pos] = true;
	        		} while (cursor.moveToNext());
	     		}
	      }
	      finally
	      {
	      	if (cursor != null)
	      			cursor.close();
	      }
		}
      return tabResultat;
	}
	
	/**
	 * Looks up a contact by exact pseudo and returns null if none is found; when several rows
	 * match, only the first is read.
	 */
	ContactStat getContact(String pseudo)
	{
		ContactStat contact = null;
		Cursor cursor = null;
		try
      {
      	SQLiteDatabase db = _dbHandler.getReadableDatabase();
         cursor = db.query(TABLE_CONTACT, null, COLUMN_PSEUDO + "=?", new String[] { pseudo }, null, null, null, null);
         if (cursor.moveToFirst())
     		{
        		contact = lectureContact(cursor);
     			// Récupératoin des statistiques
     			getStatistics(db, Collections.singletonList(contact));
     		}
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return contact;
	}		
	
	/**
	 * Time of the last statistics refresh in ms, as set by MAJContact(InfoStatJoueur); returns 0
	 * both when no row matches and when statistics were never stored.
	 */
	long getContactDateUpdateStatMs(int idJoueur)
	{
		Cursor cursor = null;
		long dateUpdateMs = 0;
      try
      {
      	String[] columns = new String[] { COLUMN_DATE_UPDATE_STAT_MS };
         cursor = _dbHandler.getReadableDatabase().query(TABLE_CONTACT, columns, COLUMN_ID_JOUEUR + "=?",
         		new String [] { Integer.toString(idJoueur) }, null, null, null, null);
         if (cursor.moveToFirst())
      		dateUpdateMs = cursor.getLong(0);
      }
      finally
      {
      	if (cursor != null)
      			cursor.close();
      }
      return dateUpdateMs;
	}
	
	/**
	 * Changes only the avatar column of rows with this id.
	 */
	void setIdAvatar(int idJoueur, long idAvatar)
	{
		ContentValues values = new ContentValues();
		
		values.put(COLUMN_ID_AVATAR, idAvatar);
		_dbHandler.getWritableDatabase().update(TABLE_CONTACT, values, COLUMN_ID_JOUEUR + "=?", new String[] { String.valueOf(idJoueur) });
	}	
	
	/**
	 * Deletes the contact and its stat rows as two separate statements, outside any transaction.
	 */
	void supprimeContact(int idContact)
	{
		SQLiteDatabase db = _dbHandler.getWritableDatabase();
		db.delete(TABLE_CONTACT, COLUMN_ID_JOUEUR + "=?", new String[] { Integer.toString(idContact)});
		db.delete(TABLE_CONTACT_STAT, COLUMN_ID_JOUEUR + "=?", new String[] { Integer.toString(idContact)});
	}
	
	/**
	 * Empties both tables but keeps their structure.
	 */
	void supprimeContacts()
	{
		SQLiteDatabase db = _dbHandler.getWritableDatabase();
		db.delete(TABLE_CONTACT, null, null);
		db.delete(TABLE_CONTACT_STAT, null, null);
	}	
}
