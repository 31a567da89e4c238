package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;
import com.syvelia.conspiracy.libDiplomacy.DiploUnite;
import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.GameOrders;
import com.syvelia.conspiracy.libDiplomacy.GamePosition;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Lecteur de données du jeu de diplomatie dans un fichier dgf
 */
public class DiploDataReadFile implements IDiploDataRead {
  /** Charset de travail */
  private final Charset _charset = Charset.forName("UTF-8");
  /** Chemin, sans le nom de fichier */
  protected String _repertoire;
  /** Nom du fichier */
  protected String _fileName;
  /** Carte de la partie (carte classique tant qu'aucun entête n'est lu) */
  private AConspiracyCarte _carte = ConspiracyCarteFactory.getCarte(DiploConst.TypeCarteE.CLASSIC);
  /** Initialisation terminée */
  private boolean _initDone = false;

  /**
   * Lecteur
   */
  public DiploDataReadFile(String repertoire) {
	  // Makes sure the directory ends with a slash so that the file name can be appended directly.
	  _repertoire = repertoire + (repertoire.endsWith("/") ? "" : "/");
	  _fileName = "";
  }

  /**
   * Lecteur
   */
  public DiploDataReadFile(File repertoire) {
    
    this(repertoire.getAbsolutePath());
  }
  
  /** Lecture chaîne de caractères dans un tableau d'octets
   * @param donnees Tampon d'octets
   * @param pos Position de l'octet à lire
   */
  private String lectureString(byte[] donnees, int pos,int longueur) {

    // Lecture chaîne
    String lRet = new String(donnees, pos, longueur, _charset);

    // Elimine les caractères nuls de fin
    int idx = lRet.indexOf(0);
    // Fixed-width fields are padded with NUL bytes, so the text stops at the first NUL. A field
    // with no NUL keeps all its bytes.
    return (idx!=-1 ? lRet.substring(0, idx) : lRet);
  }

  /** Lecture d'entier dans un tableau d'octets
   * @param donnees Tampon d'octets
   * @param pos Position de l'octet à lire
   */
  private int lectureInt(byte[] donnees, int pos) {
    // Reads four bytes from pos to pos+3, most significant byte first. The caller has to advance
    // its own index by 4.
    int lRet = 0;

    // Lecture entier
    lRet += ((donnees[pos++] & 0xFF) << 24);
    lRet += ((donnees[pos++] & 0xFF) << 16);
    lRet += ((donnees[pos++] & 0xFF) << 8);
    lRet += ((donnees[pos++] & 0xFF));

    return lRet;
  }

  /** Lecture d'entier court dans un tableau d'octets
   * @param donnees Tampon d'octets
   * @param pos Position de l'octet à lire
   */
  private int lectureShort(byte[] donnees, int pos) {
    int lRet = 0;

    // Reads two bytes, most significant first, and returns them as an unsigned value from 0 to
    // 65535.
    lRet += ((donnees[pos++] & 0xFF) << 8);
    lRet += ((donnees[pos++] & 0xFF));

    return lRet;
  }

  /**
   * Vérifie qu'un fichier contient des données valides
   * @param tour présence du tour cherché
   * @return La fichier possède un header cohérent et le tour recherché est présent
   */
  public boolean isDataAvailable(int tour) {

    if (_initDone) {
      // Lecteur binaire

      // Fichier trouvé ?
      File lFichierPartie = new File(_fileName);
      int lTailleFichier = (int) (lFichierPartie.length());

      // Position recherchée trouvée ?
      int lTaillePosition = _carte.getFichierTaillePosition();
      int lTailleFichierPositions = lTaillePosition + _carte.getFichierTailleResolution();
      // After the 800-byte header, each turn holds a position block followed by a resolution
      // block. With a 100-byte position and a 50-byte resolution, turn 2 starts at 800 + 2*150 =
      // 1100.
      int lDebut = DiploDataFileConst.TAILLE_ENTETE + tour * lTailleFichierPositions;
      // Negative turns are rejected. Only the position block has to be complete, so in the example
      // above the file must be at least 1200 bytes long.
      if (tour > -1 && lTailleFichier >= lDebut + lTaillePosition) {
        return true;
      }
    }
    return false;
  }

  /**
   * Ouvre le fichier spécifié par le nom interne, charge le header
   * @param nomPartie
   * @return Header du fichier (ou null en cas d'échec)
   */
  @Override
  public GameHeader readHeader(String nomPartie) {
    GameHeader lRet = null;
    FileInputStream lFluxGame = null;

    try {
      // Ajoute l'extension éventuelle
      String lNomFichier = nomPartie;
      if (!lNomFichier.endsWith(DiploDataFileConst.EXTENSION_PARTIE)) {
          lNomFichier += DiploDataFileConst.EXTENSION_PARTIE;
      }
      
      // _fileName is set before the size check, and later reads always use it.
      _fileName = _repertoire + lNomFichier;

      // On vérifie si le fichier existe
      File lFichierPartie = new File(_fileName);
      int lTailleFichier = (int) (lFichierPartie.length());
      // Files shorter than the header are never opened, and the result stays null.
      if (lTailleFichier >= DiploDataFileConst.TAILLE_ENTETE) {
        try {
          lFluxGame = new FileInputStream(_fileName);
          byte[] lTable = new byte[DiploDataFileConst.TAILLE_ENTETE];

          lFluxGame.read(lTable);
          int lIdx = 0;

          // Format de fichier attendu
          if (lectureInt(lTable, lIdx) == 2) {
            lIdx += 4;
          } else {
            return lRet;
          }

          int lVersion = lectureInt(lTable, lIdx);
          lIdx += 4;

          // Lecture type de carte
          byte lTypeCarteValue = lTable[lIdx++];
          DiploConst.TypeCarteE lTypeCarte;

          // A map type byte beyond the known enum values falls back to the classic map.
          if (lTypeCarteValue >= DiploConst.TypeCarteE.values().length) {
            // Par défaut : carte classique
            lTypeCarte = DiploConst.TypeCarteE.CLASSIC;
          } else {
            lTypeCarte = DiploConst.TypeCarteE.values()[lTypeCarteValue];
          }
          
          // Gestion des différentes cartes
          byte lNbJoueurs = (byte) lTable[lIdx++];
          // _carte is replaced here, before the rest of the header is parsed, so it changes even
          // if parsing fails later.
          _carte = ConspiracyCarteFactory.getCarte(lTypeCarte);

          String lNomMaster = lectureString(lTable,lIdx,DiploDataFileConst.MAX_STRING_JOUEUR);
          lIdx += DiploDataFileConst.MAX_STRING_JOUEUR;
          String lNomPartie = lectureString(lTable, lIdx,DiploDataFileConst.MAX_STRING_PARTIE); // 42
          lIdx += DiploDataFileConst.MAX_STRING_PARTIE;
          boolean lAutomatic = (lTable[lIdx++] != 0);
          boolean lAutomaticRed = (lTable[lIdx++] != 0);
          boolean lPublicPress = (lTable[lIdx++] != 0);
          boolean lSeasonClearance= (lTable[lIdx++] != 0);

          // Nombre d'emplacements joueurs réservés dans l'entête
          int lNbMaxJoueurs = 15;
          
          int lNumJoueurs[] = new int[lNbJoueurs];
          for (int lIret = 0; lIret<lNbJoueurs;lIret++) {
            lNumJoueurs[lIret] = lectureInt(lTable, lIdx);
            lIdx += 4;
          }

          // On saute les éventuels num joueurs obsoletes
          lIdx += (lNbMaxJoueurs-lNbJoueurs)*4;

          String lNomsJoueurs[] = new String[lNbJoueurs];
          for (int lIret = 0; lIret<lNbJoueurs;lIret++) {
            lNomsJoueurs[lIret] = lectureString(lTable,lIdx,DiploDataFileConst.MAX_STRING_JOUEUR);
            lIdx += DiploDataFileConst.MAX_STRING_JOUEUR;
          }

          // On saute les éventuels noms de joueurs obsoletes
          lIdx += (lNbMaxJoueurs-lNbJoueurs)*DiploDataFileConst.MAX_STRING_JOUEUR;

          // Champ de 4 octets non utilisé
          lIdx += 4;

          int lTime = lectureInt(lTable, lIdx);
          lIdx += 4;

          int lPress = lectureInt(lTable, lIdx);
          lIdx += 4;

          int lOrderDuration = lectureInt(lTable, lIdx);
          lIdx += 4;

          // The language is stored as a 2-byte enum ordinal, and the status below as a 1-byte
          // ordinal.
          ConspiracyConst.LangueEnum lLangue = ConspiracyConst.LangueEnum.values()[lectureShort(lTable, lIdx)];
          lIdx += 2;
          int lOldies = lectureInt(lTable, lIdx);
          lIdx += 4;
          int lUpdateDelay = lectureInt(lTable, lIdx);
          lIdx += 4;
          int lFinishYear = lectureShort(lTable, lIdx);
          lIdx += 2;

          // Paramètres dynamiques
          ConspiracyConst.StatusPartieEnum lStatus = ConspiracyConst.StatusPartieEnum.values()[lTable[lIdx++]];
          int lUpdated = lectureShort(lTable, lIdx);
          lIdx += 2;
          int lNextTurn = lectureInt(lTable, lIdx);
          lIdx += 4;
          // Phase courante
          byte lCurrentPhase = (byte) lTable[lIdx++];
          int lCurrentTurn = (short) lectureShort(lTable, lIdx);
          lIdx += 2;
          boolean lIsNmr = (lTable[lIdx++] != 0);

          // Résultats joueurs
          ConspiracyConst.ResultatJoueurEnum lResultatsJoueurs[] = new ConspiracyConst.ResultatJoueurEnum[lNbJoueurs];
          byte lStatusJoueurs[] = new byte[lNbJoueurs];
          short lNbISCs[] = new short[lNbJoueurs];

          for (int lIret = 0; lIret<lNbJoueurs;lIret++) {
            lResultatsJoueurs[lIret] = ConspiracyConst.ResultatJoueurEnum.values()[lTable[lIdx++]];
            lStatusJoueurs[lIret] = lTable[lIdx++];
            lNbISCs[lIret] = (short)lectureShort(lTable, lIdx);
            lIdx += 2;
          }

          lRet = new GameHeader(lVersion, lTypeCarte, lNbJoueurs, lNomMaster, -1, lNomPartie, lIsNmr, lAutomatic,
              lAutomaticRed, lPublicPress, lSeasonClearance, lNumJoueurs, lNomsJoueurs, lTime, lPress,lOrderDuration,
              lLangue, lOldies,lUpdateDelay, lFinishYear);
          // _initDone is set only if the dynamic parameters are accepted. Otherwise the header is
          // still returned, but later position and order reads give empty results instead of
          // reading the file.
          try {
            lRet.setParamDynamiques(lStatus,lUpdated,lNextTurn, lCurrentPhase,lCurrentTurn,
                                    lResultatsJoueurs, lStatusJoueurs,lNbISCs);
            _initDone = true;
          } catch (Exception e) {
            // En cas d'échec, l'entête est renvoyé sans paramètres dynamiques
          }
        } catch (Exception e) {
          // Any parsing error, such as an enum ordinal out of range, makes the whole header null.
          return null;
        }
      }

    } finally {
      if (lFluxGame != null) {
        try {
          lFluxGame.close();
        } catch (IOException pExc) {

        }
      }
    }

    return lRet;
  }

  /** Lecture de la position en cours (null en cas d'erreur)
   * 
   * @param tour Tour de la position qu'on veut lire
   * @return Position correspondante
   */
  @Override
  public GamePosition readPosition(int tour) {
    IProvinceE lProvince;
    // If the header was never read successfully, this returns an empty position. It returns null
    // if the turn is missing or on any read error.
    GamePosition lRet = new GamePosition(_carte);

    int lTaillePosition = _carte.getFichierTaillePosition();
    int lTailleFichierPositions = lTaillePosition + _carte.getFichierTailleResolution();
    if (_initDone) {
      FileInputStream lFluxGame = null;

      try {
        // Gère la version des octets (encodage centres, présence BISCs...)
        ACodageBinaire lCodeurOctets = CodageBinFactory.getCodeur(_carte);
        int lNbBytesProvince = lCodeurOctets.getProvinceNbBytes();
        int lNbBytesUnite = lCodeurOctets.getUniteNbBytes();

        // Lecteur binaire

        // Fichier trouvé ?
        File lFichierPartie = new File(_fileName);
        int lTailleFichier = (int) (lFichierPartie.length());

        // Position recherchée trouvée ?
        int lDebut = DiploDataFileConst.TAILLE_ENTETE + tour * lTailleFichierPositions;
        if (tour > -1 && lTailleFichier >= lDebut + lTaillePosition) {
          lFluxGame = new FileInputStream(_fileName);
          lFluxGame.skip(lDebut);

          int lIdx = 0;
          byte[] lTable = new byte[lTaillePosition];
          lFluxGame.read(lTable);

          Number lUniteReadee;

          // Centres
          for (DiploEmpire empire: lRet.getEmpires()) {
            LinkedList<IProvinceE> lListCentres = new LinkedList<IProvinceE>();

            int lNbCentres = lTable[lIdx++] & 0xFF;
            for (int i = 0; i < lNbCentres; i++) {
              lProvince = lCodeurOctets.lectureProvince(lTable, lIdx);
              lListCentres.add(lProvince);
              lIdx += lNbBytesProvince;
            }

            empire.setListeCentres(lListCentres);
          }

          // Territoires
          for (DiploEmpire empire: lRet.getEmpires()) {
            LinkedList<IProvinceE> lLstTerritoires = new LinkedList<IProvinceE>();

            int lNbTerritoires = lTable[lIdx++] & 0xFF;
            for (int i = 0; i < lNbTerritoires; i++) {
              lProvince = lCodeurOctets.lectureProvince(lTable, lIdx);
              lIdx += lNbBytesProvince;
              lLstTerritoires.add(lProvince);
            }

            empire.setListeTerritoires(lLstTerritoires);
          }

          // Unités
          for (DiploEmpire empire: lRet.getEmpires()) {
            LinkedList<DiploUnite> lListUnites = new LinkedList<DiploUnite>();

            int lNbUnites = lTable[lIdx++] & 0xFF;
            for (int i = 0; i < lNbUnites; i++) {
              lUniteReadee = lCodeurOctets.lectureUnite(lTable, lIdx);
              lIdx += lNbBytesUnite;
              lListUnites.add(new DiploUnite(lCodeurOctets.extractTypeUniteUnite(lUniteReadee),lCodeurOctets.extractNumProvinceUnite(lUniteReadee)));
            }

            // Echecs
            int lNbEchecs = lTable[lIdx++] & 0xFF;
            for (int i = 0; i < lNbEchecs; i++) {
                lUniteReadee = lCodeurOctets.lectureUnite(lTable, lIdx);
                lIdx += lNbBytesUnite;
                lProvince = lCodeurOctets.lectureProvince(lTable, lIdx);
                lIdx += lNbBytesProvince;
                lListUnites.add(new DiploUnite(lCodeurOctets.extractTypeUniteUnite(lUniteReadee),lCodeurOctets.extractNumProvinceUnite(lUniteReadee), true, lProvince));
            }

            empire.setListeUnites(lListUnites);
          }

          // Standoff
          {
            int lNbStandoff = lTable[lIdx++] & 0xFF;
            List<IProvinceE> lList = lRet.getStandoff();
            for (int i = 0; i < lNbStandoff; i++) {
              lList.add(lCodeurOctets.lectureProvince(lTable, lIdx));
              lIdx += lNbBytesProvince;
            }
          }

        } else {
          lRet = null;
        }

      } catch (Exception pExc) {
        lRet = null;
      } finally {
        if (lFluxGame != null) {
          try {
            lFluxGame.close();
          } catch (IOException pExc2) {
            // A failure while closing also discards the position that was read.
            lRet = null;
          }
        }
      }
    }

    return lRet;
  }

  /** Lecture des ordres donnés à un tour
   * @param tour Numéro du tour dont on veut connaître les ordres
   * @return structure ordres (vide si le tour est absent) ou null en cas d'erreur
   */
  @Override
  public GameOrders readOrders(int tour) {
    // Before initialisation, or when the turn is missing, this returns an empty GameOrders rather
    // than null. Only errors return null.
    GameOrders lRet = new GameOrders(_carte);

    int lTaillePosition = _carte.getFichierTaillePosition();
    int lTailleResolution = _carte.getFichierTailleResolution();
    int lNbOrdres = _carte.getNbOrdres();

    if (_initDone) {
      FileInputStream lFluxGame = null;

      try {
        // Gère la version des octets (encodage centres, présence BISCs...)
        ACodageBinaire lCodeurOctets = CodageBinFactory.getCodeur(_carte);
        int lNbBytesOrdre = lCodeurOctets.getOrderNbBytes();

        // Lecteur binaire

        // Fichier trouvé ?
        File lFichierPartie = new File(_fileName);
        int lTailleFichier = (int) (lFichierPartie.length());

        // Résolution recherchée trouvée ?
        int lDebut = DiploDataFileConst.TAILLE_ENTETE + (lTaillePosition + lTailleResolution) * tour + lTaillePosition;
        if (tour > -1 && lTailleFichier >= lDebut + lTailleResolution) {
          lFluxGame = new FileInputStream(_fileName);
          lFluxGame.skip(lDebut);

          int lIdx = 0;
          byte[] lTable = new byte[lTailleResolution];
          lFluxGame.read(lTable);

          // Numéro du tour
          int lTour = lectureInt(lTable, lIdx);
          lIdx += 4;

          List<Number> lListOrdres = new ArrayList<Number>();
          List<Byte> lListDonnes = new ArrayList<Byte>();
          Number lOrdreReadee;

          // Ordres
          for (int i = 0; i < lNbOrdres; i++) {
            lOrdreReadee = lCodeurOctets.lectureOrdre(lTable, lIdx);
            lIdx += lNbBytesOrdre;
            if (lOrdreReadee.longValue() != -1) {
                lListOrdres.add(lOrdreReadee);
            }
          }

          // One data byte follows the slots for each order kept. With 3 kept orders, 3 bytes are
          // read right after the last slot.
          for (int i = 0; i < lListOrdres.size(); i++) {
            lListDonnes.add(lTable[lIdx++]);
          }

          lRet = new GameOrders(_carte, lTour, lListOrdres, lListDonnes);

        }

      } catch (Exception pExc) {
        lRet = null;
      } finally {
        if (lFluxGame != null) {
          try {
            lFluxGame.close();
          } catch (IOException pExc2) {
            lRet = null;
          }
        }
      }
    }

    return lRet;
  }

  /** Copie une partie dans le répertoire spécifié
   *  (ajoute éventuellement .dgf si absent)
   * @param repertoire répertoire de la partie
   * @param nomPartie nom de la partie
   * @param repertoireCible répertoire de la partie clonée
   * @param nomNouvellePartie nom de la partie clonée
   * @return chemin du fichier copié, ou chaîne vide en cas d'échec
   */
  public String copyGame(String repertoire,
                         String nomPartie, String repertoireCible,
                         String nomNouvellePartie) {
    String lRet ="";

    // Nom du fichier partie
    String lNomFichierSource = nomPartie;
    if (!lNomFichierSource.endsWith(DiploDataFileConst.EXTENSION_PARTIE)) {
        lNomFichierSource += DiploDataFileConst.EXTENSION_PARTIE;
    }

    String lNomFichierDest = nomNouvellePartie;
    if (!lNomFichierDest.endsWith(DiploDataFileConst.EXTENSION_PARTIE)) {
        lNomFichierDest += DiploDataFileConst.EXTENSION_PARTIE;
    }
    // Adds a slash between directory and file name when the directory does not already end with
    // one.
    lNomFichierSource = repertoire + (repertoire.endsWith("/") ? "" : "/") + lNomFichierSource;
    lNomFichierDest = repertoireCible + (repertoireCible.endsWith("/") ? "" : "/") + lNomFichierDest;

    File lFichierSource = new File(lNomFichierSource);
    File lFichierDest = new File(lNomFichierDest);

    if (lFichierSource.exists()) {
      InputStream in = null;
      OutputStream out = null;

      try {
        in = new FileInputStream(lFichierSource);
        // An existing destination file is overwritten.
        out = new FileOutputStream(lFichierDest);

        byte[] buffer = new byte[1024];
        int length;
        //copy the file content in bytes
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }

        // The destination path is returned only after the whole copy succeeds. Any failure, or a
        // missing source, returns an empty string.
        lRet = lNomFichierDest;
      } catch (Exception lEx) {

      } finally {
        try {
          if (in != null) {
            in.close();
          }
          if (out != null) {
            out.close();
          }
        } catch (IOException e) {

        }
      }
    }

    return lRet;
  }
}
