/*
 * Keeps the app's local user state in one place. Small values such as tokens, dates, flags, the
 * locale and export choices go to a private preferences file, and two server objects are
 * serialized to private files. Game, analysis and avatar files live in directories under the files
 * directory. The server flag is read once in the constructor to choose between the normal and the
 * Dev directory names, so those paths stay fixed for the life of an instance. Directory getters
 * create their directory on demand, and the writers, deleters and copy helper build file names
 * from an id plus a fixed extension through those getters.
 */
package com.syvelia.conspiracy.app.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;
import com.syvelia.conspiracy.conteneur.InfoParamServeur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoStatServeur;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;
import com.syvelia.conspiracy.libDiplomacy.data.GameDataFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class UserDataStorage {

/**Données sauvées*/

	private final static String APPLI_DATA = "AppliData";
	
	/**
	 * Keys in the private preferences file named by APPLI_DATA. Each getter supplies its own
	 * default when a key is absent.
	 */
	private final static String ID_TOKEN = "idToken";
	private final static String REG_ID = "regID";
	private final static String PAUSE_DATE = "PauseDate";
	private final static String LAST_NOTIF_DATE = "lastNotifDate";
	
	/**
	 * Read with a default of true, so a fresh install uses the normal directories rather than the
	 * Dev ones.
	 */
	private final static String FLAG_SERVER_CONSP = "flagServerConsp";
	
	/**
	 * Both date keys hold longs in preferences, while the two FILE_ names are private file names
	 * passed to openFileOutput and openFileInput.
	 */
	private final static String DATE_PARAM_SERVEUR = "dateParamServeur";
	private final static String FILE_PARAM_SERVEUR = "fichierParamServeur";
	private final static String DATE_STAT_SERVEUR = "dateStatServeur";
	private final static String FILE_STAT_SERVEUR = "fichierStatServeur";
	
	/**
	 * The leading slash does not make these paths absolute on disk, because they are passed as the
	 * child path to new File(parent, child) and resolve under getFilesDir(). The Dev variants are
	 * chosen when the server flag is false.
	 */
	private final static File GAMES_DIR = new File("/MyGames");
	private final static File GAMES_DIR_DEV = new File("/MyGamesDev");
	private final static File AVATARS_DIR = new File("/Avatars");
	private final static File AVATARS_DIR_DEV = new File("/AvatarsDev");
	/**
	 * The analysis directory sits inside the games directory, so emptying the games directory
	 * recursively also empties it.
	 */
	private final static File ANALYZE_DIR = new File("/MyGames/Analyze");
	private final static File ANALYZE_DIR_DEV = new File("/MyGamesDev/Analyze");
	
	private final static String CURR_LOCALE_LANG = "currentLocaleLanguage";
	private final static String FIRST_START = "firstStart";
	private final static String NEW_APP_UPDATE = "newAppUpdate";
	
	private final static String SELECTED_LANGUAGE_DEFAULT_SEARCH = "selectedLanguageDefaultSearch";
	
	/**
	 * The preferred export component is stored as two strings, and an empty string in either one
	 * means no component is remembered.
	 */
	private final static String EXPORT_MAP_PACKAGE = "exportMapPackage";
	private final static String EXPORT_MAP_CLASSNAME = "exportMapClassname";
	private final static String EXPORT_SAVED_IMAGE = "exportSavedImage";

	/**
	 * Check LOW_PNG_EXT before PNG_EXT when telling files apart, since a ".low.png" name also ends
	 * in ".png".
	 */
	private final static String PNG_EXT = ".png";
	private final static String LOW_PNG_EXT = ".low.png";
	private final static String TMP_AVATAR_NAME = "tmp";
	
	/**
	 * Indexed by AchatEnum ordinal in getNbDonations, so the order of entries must follow the
	 * enum's declaration order.
	 */
	private final static String[] DONATIONS = new String[]{"don1", "don2", "don3", "don4", "don5", "don6", "don7", "don8", "don9", "subs1", "subs2", "subs3"};

/**FIN Données sauvées*/

	private Context _context;
	/**
	 * Holds the keys listed above. clear() in deleteSharedPreferences wipes only this file and
	 * leaves the default preferences alone.
	 */
	private SharedPreferences _appliSharedPref;
	private File _gamesDir;
	private File _archivesDir;
	private File _analyzeDir;
	private File _avatarsDir;

	/**
	 * toString returns the code that setCurrentLocaleLanguage stores. br maps to "pt_BR", so the
	 * stored value can differ from the constant's name.
	 */
	public enum ConspiracyLocaleLang {
		en("en"),
		fr("fr"),
		es("es"),
		it("it"),
		ru("ru"),
		tr("tr"),
		pt("pt"), //Portugal
		br("pt_BR"), //Brazil
		de("de"), //Alemand
		pl("pl");
		
		private String _nom;
		
		ConspiracyLocaleLang(String nom) {
			this._nom = nom;
		}
		
		public String toString() {
			return this._nom;
		}
	}
	
	/**
	 * The server flag is read from preferences before the directory fields are built, so a change
	 * made through setServerConspiracy only moves these paths for instances created afterwards.
	 * The archives directory is on external storage and takes its name from the app_name_release
	 * string resource.
	 */
	public UserDataStorage(Context context) {
		_context = context;
		_appliSharedPref = _context.getSharedPreferences(APPLI_DATA, Context.MODE_PRIVATE);
		_gamesDir = new File(_context.getFilesDir(), isServerConspiracy() ? GAMES_DIR.getPath() : GAMES_DIR_DEV.getPath());
		_archivesDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name_release));
		_analyzeDir = new File(_context.getFilesDir(), isServerConspiracy() ? ANALYZE_DIR.getPath() : ANALYZE_DIR_DEV.getPath());
		_avatarsDir = new File(_context.getFilesDir(), isServerConspiracy() ? AVATARS_DIR.getPath() : AVATARS_DIR_DEV.getPath());
	}
	
	/**
	 * Falls back to 1 when the package manager cannot find this app's own package. The exception
	 * is logged, not rethrown.
	 */
	public int getAppVersion() {
		int currVersion = 1;
		
		try {
			PackageInfo packageInfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
			currVersion = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("Conspiracy", "getAppVersion => Exception");
		}
		
		return currVersion;
	}
	
	/**
	 * Passes the current server flag on each call, so unlike the directories it follows later
	 * changes to the flag.
	 */
	public DatabaseHandler getDatabaseHandler() {
		return DatabaseHandler.getInstance(_context, isServerConspiracy());
	}
	
	/**
	 * Returns an empty string when no token has been stored. Use isEmpty() to test whether one
	 * exists.
	 */
	public String getIdToken() {
		return _appliSharedPref.getString(ID_TOKEN, "");
	}
	
	public void setIdToken(String idToken) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putString(ID_TOKEN, idToken);
		appliSharedPrefEditor.apply();
	}
	
	public String getRegisterID() {
		return _appliSharedPref.getString(REG_ID, "");
	}
	
	public void setRegisterID(String regId) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putString(REG_ID, regId);
		appliSharedPrefEditor.apply();
	}

	/**
	 * Stored as a long, while the last notification date below is stored as an int. A key must be
	 * read back with the same type it was written with.
	 */
	public void setPauseDate(long dateHeure) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putLong(PAUSE_DATE, dateHeure);
		appliSharedPrefEditor.apply();
	}
	
	public long getPauseDate() {
		return _appliSharedPref.getLong(PAUSE_DATE, 0);
	}
	
	public void setLastNotifDate(int dateHeure) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putInt(LAST_NOTIF_DATE, dateHeure);
		appliSharedPrefEditor.apply();
	}
	
	public int getLastNotifDate() {
		return _appliSharedPref.getInt(LAST_NOTIF_DATE, 0);
	}
	
	public void setServerConspiracy(boolean flagServerConspiracy) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putBoolean(FLAG_SERVER_CONSP, flagServerConspiracy);
		appliSharedPrefEditor.apply();
	}
	
	/** @return Si on choisi le serveur principal de Consp pour tout (appli + data) */
	public boolean isServerConspiracy() {
		return _appliSharedPref.getBoolean(FLAG_SERVER_CONSP, true);
	}

	public void setDateParamServeur(long dateHeure) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putLong(DATE_PARAM_SERVEUR, dateHeure);
		appliSharedPrefEditor.apply();
	}
	
	public long getDateParamServeur() {
		return _appliSharedPref.getLong(DATE_PARAM_SERVEUR, 0);
	}
	
	public void setDateStatServeur(long dateHeure) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putLong(DATE_STAT_SERVEUR, dateHeure);
		appliSharedPrefEditor.apply();
	}
	
	public long getDateStatServeur() {
		return _appliSharedPref.getLong(DATE_STAT_SERVEUR, 0);
	}
	
	/**
	 * Uses Java serialization and replaces any earlier file. Exceptions are only printed, so the
	 * method returns normally even when nothing was written.
	 */
	public void setServerParam(InfoParamServeur paramServeur) {
	   ObjectOutputStream oos = null;
	   FileOutputStream fos = null;

	   try {
		  fos= _context.openFileOutput(FILE_PARAM_SERVEUR, Context.MODE_PRIVATE);
	      oos= new ObjectOutputStream(fos);
	      oos.writeObject(paramServeur);
	   } catch (FileNotFoundException e) {
	      e.printStackTrace();
	   } catch (IOException e) {
	      e.printStackTrace();
	   } finally {
	      try {
	         // The object stream is closed first so that its buffered bytes are flushed into fos
	         // before fos itself is closed.
	         if (oos != null)   oos.close();
	         if (fos != null)  fos.close();
	      } catch (IOException ex) {
	         ex.printStackTrace();
	      }

	   }
	}
	
	/**
	 * Returns null when the file is missing, unreadable, or holds a class that can no longer be
	 * loaded. Callers must handle null, for example on first launch.
	 */
	public InfoParamServeur getServerParam() {
       InfoParamServeur paramServeur = null;
	   FileInputStream fis = null;
	   ObjectInputStream ois = null;
	   try {
	      fis = _context.openFileInput(FILE_PARAM_SERVEUR);
	      ois = new ObjectInputStream(fis);
	      paramServeur = (InfoParamServeur)ois.readObject();
	   } catch (FileNotFoundException e) {
	      e.printStackTrace();
	   } catch (IOException e) {
	      e.printStackTrace();
	   } catch (ClassNotFoundException e) {
	      e.printStackTrace();
	   } finally {
	      try {
	         if (ois != null)  ois.close();
	         if (fis != null)  fis.close();
	      } catch (IOException e) {
	         e.printStackTrace();
	      }
	   }
       
       return paramServeur;
	}

	/**
	 * Same write pattern as setServerParam, applied to the statistics file.
	 */
	public void setServerStat(InfoStatServeur statServeur) {
	   ObjectOutputStream oos = null;
	   FileOutputStream fos = null;

	   try {
		  fos= _context.openFileOutput(FILE_STAT_SERVEUR, Context.MODE_PRIVATE);
	      oos= new ObjectOutputStream(fos);
	      oos.writeObject(statServeur);
	   } catch (FileNotFoundException e) {
	      e.printStackTrace();
	   } catch (IOException e) {
	      e.printStackTrace();
	   } finally {
	      try {
	         if (oos != null)   oos.close();
	         if (fos != null)  fos.close();
	      } catch (IOException ex) {
	         ex.printStackTrace();
	      }

	   }
	}
	
	/**
	 * Returns null under the same conditions as getServerParam.
	 */
	public InfoStatServeur getServerStat() {
       InfoStatServeur statServeur = null;
	   FileInputStream fis = null;
	   ObjectInputStream ois = null;
	   try {
	      fis = _context.openFileInput(FILE_STAT_SERVEUR);
	      ois = new ObjectInputStream(fis);
	      statServeur = (InfoStatServeur)ois.readObject();
	   } catch (FileNotFoundException e) {
	      e.printStackTrace();
	   } catch (IOException e) {
	      e.printStackTrace();
	   } catch (ClassNotFoundException e) {
	      e.printStackTrace();
	   } finally {
	      try {
	         if (ois != null)  ois.close();
	         if (fis != null)  fis.close();
	      } catch (IOException e) {
	         e.printStackTrace();
	      }
	   }
       
       return statServeur;
	}
	
	/**
	 * Returns null when no language was ever chosen, unlike the other string getters, which
	 * default to "".
	 */
	public String getCurrentLocaleLanguage() {
		return _appliSharedPref.getString(CURR_LOCALE_LANG, null);
	}
	
	public void setCurrentLocaleLanguage(ConspiracyLocaleLang currLocaleLang) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putString(CURR_LOCALE_LANG, currLocaleLang.toString());
		appliSharedPrefEditor.apply();
	}

	public void setFirstStart(boolean firstStart) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putBoolean(FIRST_START, firstStart);
		appliSharedPrefEditor.apply();
	}

	public boolean isFirstStart() {
		return _appliSharedPref.getBoolean(FIRST_START, true);
	}
	
	public void setNewAppUpdate(boolean newAppUpdate) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putBoolean(NEW_APP_UPDATE, newAppUpdate);
		appliSharedPrefEditor.apply();
	}
	
	public boolean isNewAppUpdate() {
		return _appliSharedPref.getBoolean(NEW_APP_UPDATE, false);
	}
	
	public void setSelectedLanguageDefaultSearch(boolean flagSelectedLanguageDefaultSearch) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putBoolean(SELECTED_LANGUAGE_DEFAULT_SEARCH, flagSelectedLanguageDefaultSearch);
		appliSharedPrefEditor.apply();
	}
	
	public boolean hasSelectedLanguageDefaultSearch() {
		return _appliSharedPref.getBoolean(SELECTED_LANGUAGE_DEFAULT_SEARCH, false);
	}
	
	/**
	 * Builds one "key = value" line per preference. A value of any other type, such as a string
	 * set, yields a bare newline. Line order follows the map's iteration order, which is not
	 * fixed.
	 */
	public String getAllPref() {
		StringBuilder strBuild = new StringBuilder();
		Map<String, ?> mapSharedPref = _appliSharedPref.getAll();
		for (String key : mapSharedPref.keySet()) {
			Object valSharedPref = mapSharedPref.get(key);
			if(valSharedPref instanceof String) {
				strBuild.append(key + " = " + (String)valSharedPref);
			} else if(valSharedPref instanceof Integer) {
				strBuild.append(key + " = " + (Integer)valSharedPref);
			} else if(valSharedPref instanceof Long) {
				strBuild.append(key + " = " + (Long)valSharedPref);
			} else if(valSharedPref instanceof Boolean) {
				strBuild.append(key + " = " + (Boolean)valSharedPref);
			}
			
			strBuild.append("\n");
		}
		
		return strBuild.toString();
	}
	
	/**
	 * checkDir runs on every call, so a directory removed in the meantime is created again before
	 * it is returned.
	 */
	public File getGamesDir() {
		checkDir(_gamesDir);
		return _gamesDir;
	}
	
	public File getArchivesDir() {
		checkDir(_archivesDir);
		return _archivesDir;
	}
	
	public File getAnalyzeGamesDir() {
		checkDir(_analyzeDir);
		return _analyzeDir;
	}
	
	public File getAvatarsDir() {
		checkDir(_avatarsDir);
		return _avatarsDir;
	}
	
	/**
	 * The result of mkdirs is ignored. If creation fails, later file operations in that directory
	 * are the ones that fail.
	 */
	private void checkDir(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();			
		}
	}
	
	/**
	 * The file is named after the game id, and the map passed to the header reader is picked from
	 * the game's map type.
	 */
	public void writeGameHeader(InfoPartie partie) {
		DiploDataWriteFile writeFile = new DiploDataWriteFile(getGamesDir());
		writeFile.initWriter(String.valueOf(partie.getId()));
		writeFile.writeHeader(GameDataFactory.readDataHeader(ConspiracyCarteFactory.getCarte(partie.getTypeCarte()), partie));
	}
	
	/**
	 * forceRewrite is negated before deleteGameFiles. With false, the low PNG and both .dgf copies
	 * are removed. With true, only the low PNG is removed. Returns false when writing throws, and
	 * true otherwise.
	 */
	public boolean writeGameData(InfoPartie partie, List<InfoDonneesPartie> donneesPartie, boolean forceRewrite) {
		boolean res = true;
		DiploDataWriteFile writeFile = new DiploDataWriteFile(getGamesDir());
		writeFile.initWriter(String.valueOf(partie.getId()));
		
		deleteGameFiles(partie.getId(), !forceRewrite);
		
		try {
			AConspiracyCarte jeu = ConspiracyCarteFactory.getCarte(partie.getTypeCarte());
			for (InfoDonneesPartie donnees : donneesPartie) {
				writeFile.writePosition(donnees.getNbPhase(), GameDataFactory.readDataPosition(jeu, donnees));
				// Orders are written only for phases whose resolution date is not -1, but a
				// position is written for every phase.
				if(donnees.getDateResol() != -1) {
					writeFile.writeOrders(donnees.getNbPhase(), GameDataFactory.readDataOrders(jeu, donnees));
				}				
			}
		} catch (Exception e) {
			deleteGameFiles(partie.getId(), !forceRewrite);
			res = false;
		} 

		return res;
	}
	
	/**
	 * Example: id 42 gives "42.low.png" inside the games directory.
	 */
	public File getLowGamePngFile(int idPartie) {
		return new File(getGamesDir(), idPartie + LOW_PNG_EXT);
	}
	
	public File getLowAvatarsPngFile(int idAvatar) {
		return getLowAvatarsPngFile(Integer.toString(idAvatar));
	}
	
	/**
	 * The temporary avatar shares the avatars directory with numbered avatars under the name
	 * "tmp". Its name does not parse as a number.
	 */
	public File getMyTmpLowAvatarPngFile() {
		return getLowAvatarsPngFile(TMP_AVATAR_NAME);
	}
	
	private File getLowAvatarsPngFile(String idAvatar) {
		return new File(getAvatarsDir(), idAvatar + LOW_PNG_EXT);
	}
	
	public File getAvatarsPngFile(int idAvatar) {
		return getAvatarsPngFile(Integer.toString(idAvatar));
	}
	
	public File getMyTmpAvatarPngFile() {
		return getAvatarsPngFile(TMP_AVATAR_NAME);
	}
	
	private File getAvatarsPngFile(String idAvatar) {
		return new File(getAvatarsDir(), idAvatar + PNG_EXT);
	}

	/**
	 * Directories are emptied recursively before delete is called on them, because a non-empty
	 * directory cannot be deleted. The directory passed in is emptied but kept. listFiles returns
	 * null when it does not exist, and then nothing happens.
	 */
	private void recursiveDeleteFiles(File dir) {
		File[] filesList = dir.listFiles();
		if(filesList != null) {
			for (File file : filesList) {
				if (file.isDirectory()) {
					recursiveDeleteFiles(file);
					file.delete();
				} else {
					file.delete();
				}
			}
		}			
	}
	
	/**
	 * Uses the fields directly, without checkDir, so missing directories are skipped rather than
	 * created. The archives directory is not touched.
	 */
	public void deleteFiles() {
		recursiveDeleteFiles(_gamesDir);
		recursiveDeleteFiles(_analyzeDir);
		recursiveDeleteFiles(_avatarsDir);
	}
	
	public void deleteSharedPreferences() {
		_appliSharedPref.edit().clear().apply();
	}
	
	/**
	 * Deletes the .dgf file in both the games and analysis directories. The delete results are
	 * ignored, so missing files are fine.
	 */
	public void deleteGameFiles(int idPartie, boolean withDgfFiles) {
		getLowGamePngFile(idPartie).delete();
		if(withDgfFiles) {
			getDgfFile(idPartie).delete();
			getAnalyzeDgfFile(idPartie).delete();
		}		
	}
	
	private File getDgfFile(int idPartie) {
		return new File(getGamesDir(), idPartie + ".dgf");
	}
	
	private File getAnalyzeDgfFile(int idPartie) {
		return new File(getAnalyzeGamesDir(), idPartie + ".dgf");
	}
	
	public void deleteAvatarFiles(int idAvatar) {
		getLowAvatarsPngFile(idAvatar).delete();
		getAvatarsPngFile(idAvatar).delete();
	}
	
	/**
	 * Deletes every avatar file whose numeric prefix is not in listIdVerif. Example: with list
	 * [7], "7.png" and "7.low.png" stay, while "9.png" is deleted. A name with no dot or a
	 * non-numeric prefix, such as "tmp.png", throws inside the try, is logged, and is kept.
	 */
	public void deleteAvatarFiles(List<Integer> listIdVerif) {
		File[] filesList = _avatarsDir.listFiles();
		if(filesList == null) {
			return;
		}
		for (File avatar : filesList) {
			String nomAvatar = avatar.getName();
			try {
				// indexOf finds the first dot, so "9.low.png" yields the prefix "9", just as
				// "9.png" does.
				int idAvatar = Integer.valueOf(nomAvatar.substring(0, nomAvatar.indexOf(".")));
				if(!listIdVerif.contains(idAvatar)) {
					avatar.delete();
				}
			} catch(Exception e) {
				Log.i("Conspiracy", "deleteAvatarFiles => Exception");
			}
		}
	}
	
	/**
	 * Files are deleted first because the id list is read from the database. The database rows are
	 * removed only afterwards.
	 */
	public void deleteReplaceGamesFile() {
		DatabaseHandler dbHandler = getDatabaseHandler();
		List<Integer> listePartiesSuppr = dbHandler.getListeIdPartieAvecRemplacement();
		for (Integer idPartie : listePartiesSuppr) {
			deleteGameFiles(idPartie, true);
		}
		
		dbHandler.supprimePartiesAvecRemplacement();
	}
	
	/**
	 * The result slot and the DONATIONS entry are both chosen by the purchase's ordinal. One-time
	 * purchases are stored as an int count. Other purchases are stored as a boolean, mapped to 1
	 * or 0. Example: a recurring purchase with ordinal 9 reads key "subs1" and gives 1 when that
	 * flag is true.
	 */
	public int[] getNbDonations(ConspiracyConst.AchatEnum[] achats) {
		int[] nbDonations = new int[achats.length];
		
		for (ConspiracyConst.AchatEnum achat : achats) {
			int index = achat.ordinal();
			
			if(achat.isOneTimePayment()) {
				nbDonations[index] = _appliSharedPref.getInt(DONATIONS[index], 0);
			} else {
				nbDonations[index] = _appliSharedPref.getBoolean(DONATIONS[index], false) ? 1 : 0;
			}
		}
		
		return nbDonations;
	}
	
	/**
	 * Unlike getNbDonations, the result is filled by position in the achats array, and each
	 * purchase's SKU is used as a boolean key.
	 */
	public int[] getNbPurchases(ConspiracyConst.AchatEnum[] achats) {
		int[] nbDonations = new int[achats.length];
		int i=0;
		
		for (ConspiracyConst.AchatEnum achat : achats) {
			nbDonations[i]=_appliSharedPref.getBoolean(achat.getSku(), false) ? 1 : 0;
			i++;
		}
		
		return nbDonations;
	}
	
	/**
	 * A null component clears both strings to "", which getExportPreferredComponentName reads as
	 * no preference.
	 */
	public void setExportPreferredComponentName(ComponentName cn) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putString(EXPORT_MAP_PACKAGE, cn != null ? cn.getPackageName() : "");
		appliSharedPrefEditor.putString(EXPORT_MAP_CLASSNAME, cn != null ? cn.getClassName() : "");
		appliSharedPrefEditor.apply();
	}
	
	/**
	 * Despite its name, this stores the remember-export-app flag in the default preferences, not a
	 * component.
	 */
	public void setExportPreferredComponentName(boolean bNoRemember) {
		SharedPreferences.Editor appliSharedPrefEditor = PreferenceManager.getDefaultSharedPreferences(_context).edit();
		appliSharedPrefEditor.putBoolean(_context.getString(R.string.pref_remember_export_app), bNoRemember);
		appliSharedPrefEditor.apply();
	}
	
	/**
	 * When the remember flag in the default preferences is false (it defaults to true), the stored
	 * component is erased first and null is returned. Otherwise a component is built only when
	 * both package and class name are non-empty.
	 */
	public ComponentName getExportPreferredComponentName() {
		ComponentName cn = null;
		SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(_context);
		if(!defaultSharedPref.getBoolean(_context.getString(R.string.pref_remember_export_app), true)) {
			setExportPreferredComponentName(null);
		}
		
		String packageMap = _appliSharedPref.getString(EXPORT_MAP_PACKAGE, "");
		String classnameMap = _appliSharedPref.getString(EXPORT_MAP_CLASSNAME, "");
		if(!classnameMap.isEmpty() && !packageMap.isEmpty()) {
			cn = new ComponentName(packageMap, classnameMap);
		}
		
		return cn;
	}
	
	/**
	 * Whether the export answer is remembered is stored in the default preferences. The answer
	 * itself is stored in the private file through setExportPopupAnswer.
	 */
	public void setExportPopupAnswerSaved(boolean valRecall) {
		SharedPreferences.Editor appliSharedPrefEditor = PreferenceManager.getDefaultSharedPreferences(_context).edit();
		appliSharedPrefEditor.putBoolean(_context.getString(R.string.pref_remember_export_popup_answer), valRecall);
		appliSharedPrefEditor.apply();
	}

	public boolean exportPopupAnswerSaved() {
		SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(_context);
		return defaultSharedPref.getBoolean(_context.getString(R.string.pref_remember_export_popup_answer), false);
	}
	
	public boolean getExportPopupAnswer() {
		return _appliSharedPref.getBoolean(EXPORT_SAVED_IMAGE, false);		
	}
	
	public void setExportPopupAnswer(boolean saveImage) {
		SharedPreferences.Editor appliSharedPrefEditor = _appliSharedPref.edit();
		appliSharedPrefEditor.putBoolean(EXPORT_SAVED_IMAGE, saveImage);
		appliSharedPrefEditor.apply();
	}
	
	/**
	 * Copies the game's .dgf file into the analysis directory.
	 */
	public boolean copyGameForAnalyzing(int idPartie) {
		return copyFile(getDgfFile(idPartie), getAnalyzeDgfFile(idPartie));
	}
	
	/**
	 * Returns true when the source does not exist, so a true result does not mean a file was
	 * copied. An existing destination is overwritten.
	 */
	private boolean copyFile(File fileSource, File fileDest) {
		if(!fileSource.exists()) {
			return true;
		}

		boolean res = true;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(fileSource);
			out = new FileOutputStream(fileDest);

			// Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the loop.
			byte[] buffer = new byte[1024];
			int read;

			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		} catch(IOException ioe) {
			res = false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ioe) {
				// A failed close means the copy can't be trusted
				res = false;
			}
		}
		
		return res;
	}
}
