/*
 * Holds one game's settings, its slot table and the viewer's own state (empire, pending orders,
 * message count, unread message ids), and turns it into a big-endian byte buffer and back,
 * throwing RequeteException when a decoded enum ordinal or count is out of range. Slots are
 * indexed by empire. A managed game has one extra last slot, at index nbJoueurs, for the game
 * master. The per-slot result, end-year and rating-delta arrays use the same indexing.
 * getSerialiseTaille must count exactly the bytes serialise writes, because serialise allocates
 * that size. deserialise reads the fields back in serialise's order and rebuilds the slot arrays
 * from the decoded count and managed flag. copie, equals and hashCode cover every field.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.PhaseJeuEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.ResultatJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeException;
import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Implements the same IInfoConteneur size/serialise/deserialise contract as the player objects.
 * Each seated player's own serialised bytes are embedded inside this object's buffer.
 */
public class InfoPartie implements IInfoConteneur
   {
   // ===========================================================================
   // Constantes
   // ===========================================================================
   private static final long serialVersionUID = 3169562089222316085L;

   // Taille fixe de la sérialisation, hors nom, slots, ordres et messages non lus
   private static final int    tailleInfoPartie         = 86;
   /**
    * Defaults for every entry of the per-slot arrays: no rating change, an end year of -1 and the
    * EN_JEU result. The constructor fills all slots with them before it marks the game master
    * slot.
    */
   private static final short DEFAUL_DELTA_ELO         = (short)0;
   /**
    * -1 is written as a raw byte by serialise and read back as a signed byte by deserialise, so it
    * survives the round trip; toString prints it as "-".
    */
   private static final byte DEFAUL_ANNEE_FIN_JOUEUR  = -1;
   private static final ResultatJoueurEnum DEFAUL_RESULT_JOUEUR  = ResultatJoueurEnum.EN_JEU;


   // ===========================================================================
   // Attributs
   // ===========================================================================
   /** ID de la partie. */
   private int _id;
   /** Type de carte. */
   private      TypeCarteE _typeCarte;
   /** Nom de la partie. */
   private String _nom;
   /** ID du joueur qui a crée la partie */
   private int _idCreateur;
   /**  Si la partie est managé ou non. */
   private boolean _managed;
   /**  Si la partie est ranked ou non. */
   private boolean _classee;
   /** Si la partie est privée */
   private boolean _privee;
   /** Si le tirage des peuples est aléatoire */
   private boolean _tirageAleatoire;
   /** Langue utilisée pour les messages */
   private LangueEnum _langue;
   /** Joueurs inscrits. */
   private InfoJoueur[] _joueurs;
   /** Durée des mouvements en secondes. */
   private int _dureeMvt;
   /** Durée des ajustements en secondes. */
   private int _dureeAjust;
   /** Nombre d'années de jeu avant la fin de partie. */
   private int _nbAnneeFin;
   /** Date de création de la partie en timestamp UNIX. */
   private int _dateCreation;
   /** Date de début de la partie en timestamp UNIX. */
   private int _dateDebut;
   /** Date de fin de la partie en timestamp UNIX. */
   private int _dateFin;
   /** Date de la pause de la partie en timestamp UNIX. */
   private int _datePause;
   /** Durée de la négociation de fin de partie en secondes. */
   private int _dureeNegoFin;
   /**  Status de la partie. */
   private      StatusPartieEnum _status;
   /** Nombre de phases terminées. */
   private int _nbPhase;
   /** Date de la résolution en timestamp UNIX. */
   private int _dateResolution;
   /** Contient l'ID de l'empire ayant sollicité un nul.
    *  = -1 si pas de demande.*/
   private int _idEmpireReqMatchNul;
   /** Contient le numéro de la phase où le joueur a posé le drapeau de demande d'un match nul */
   private int _phaseReqNul;
   /** ID de l'empire du joueur, -1 si aucun. */
   private int _joueurIdEmpire;
   /** Indique si les ordres du joueur sont attendus. */
   private boolean _isOrdresAttendus;
   /** Indique si la résolution est immédiate. */
   private boolean _resolImm;
   /** Ordres déjà définis par le joueur pour la phase en cours. */
   private List<Number> _joueurOrdres;
   /** Nombre de messages du joueur pour la phase en cours. */
   private int _joueurNbMsg;
   /** Liste des ID des messages non lus */
   private List<Long> _listeIdMsgNonLus;
   /** Si la partie est anonyme */
   private boolean _anonyme;
   /** Nombre de Joueurs de la partie */
   private int _nbJoueurs;
   /** Heure de démarrage */
   private int _heureDemarrage;
   /** Heure de reprise du jeu. */
   private int _heureRepriseJeu;
   /** Durée jouable */
   private int _dureeJouable;
   /** Masque des empires bloqués. */
   private short _masqueEmpiresBloques;
   /** Masque des empires ayant bloqué le joueur. */
   private short _masqueEmpiresAyantBloqueJoueur;
   /**
    * Per-slot arrays parallel to _joueurs: same length and same index, so in a managed game index
    * nbJoueurs is the game master slot. serialise writes four bytes per entry: result ordinal, end
    * year, then the two delta bytes.
    */
   private ResultatJoueurEnum[] _resultatJoueur;
   private byte[] _anneeFinJoueur;
   /**
    * Rating change per slot, held in a short and sent as two big-endian bytes, so negative deltas
    * keep their sign after deserialise.
    */
   private short[] _deltaClassement;

   // ===========================================================================
   // Constructeurs
   // ===========================================================================
   public InfoPartie(final int   id,
                     final TypeCarteE typeCarte,
                     final int   nbJoueurs,
                     final String nom,
                     final int   idCreateur,
                     final boolean  managed,
                     final boolean  classee,
                     final boolean  privee,
                     final boolean  tirageAleatoire,
                     final boolean anonyme,
                     final LangueEnum langue,
                     final int   dureeMvt,
                     final int   dureeAjust,
                     final int   nbAnneeFin,
                     final int heureDemarrage,
                     final int heureRepriseJeu,
                     final int dureeJouable,
                     final int   dateCreation,
                     final int   dateDebut,
                     final int   dateFin,
                     final int   datePause,
                     final int   dureeNegoFin,
                     final StatusPartieEnum status,
                     final int   nbPhase,
                     final int   dateResolution,
                     final int   idEmpireReqMatchNul,
                     final int   phaseReqNul)
      {
      // A managed game gets one extra slot after the players for the game master. For example, 7
      // players in a managed game give 8 slots, with the game master at index 7.
      final int nbVraisSlots=managed?nbJoueurs+1:nbJoueurs;

      _id                         = id;
      _typeCarte                  = typeCarte;
      _nom                        = nom;
      _idCreateur                 = idCreateur;
      _managed                    = managed;
      _classee                    = classee;
      _privee                     = privee;
      _tirageAleatoire            = tirageAleatoire;
      _langue                     = langue;
      _joueurs                    = new InfoJoueur[nbVraisSlots];
      _dureeMvt                   = dureeMvt;
      _dureeAjust                 = dureeAjust;
      _nbAnneeFin                 = nbAnneeFin;
      _dateCreation               = dateCreation;
      _dateDebut                  = dateDebut;
      _dateFin                    = dateFin;
      _datePause                  = datePause;
      _dureeNegoFin               = dureeNegoFin;
      _status                     = status;
      _nbPhase                    = nbPhase;
      _dateResolution             = dateResolution;
      _idEmpireReqMatchNul        = idEmpireReqMatchNul;
      _phaseReqNul                = phaseReqNul;
      // -1 means the viewer holds no empire. isGameMaster and getJoueurResultat test for it before
      // they index _resultatJoueur.
      _joueurIdEmpire             = -1;
      _isOrdresAttendus           = true;
      _resolImm                   = false;
      // null means no known orders. serialise encodes it as a count of 0xFFFF, which is distinct
      // from an empty list encoded as count 0.
      _joueurOrdres               = null;
      _joueurNbMsg                = 0;
      // Starts as an empty list rather than null, because getSerialiseTaille and serialise call
      // size() on it with no null check.
      _listeIdMsgNonLus           = new ArrayList<Long>();
      _anonyme                    = anonyme;
      _nbJoueurs                  = nbJoueurs;
      _heureDemarrage             = heureDemarrage;
      _heureRepriseJeu            = heureRepriseJeu;
      _dureeJouable               = dureeJouable;
      _masqueEmpiresBloques       = 0;
      _masqueEmpiresAyantBloqueJoueur = 0;
      _resultatJoueur      = new ResultatJoueurEnum[nbVraisSlots];
      _anneeFinJoueur      = new byte[nbVraisSlots];
      _deltaClassement     = new short[nbVraisSlots];
      // Every slot starts as EN_JEU with no end year and no rating change. Only afterwards is the
      // game master slot overwritten, so these steps must stay in this order.
      Arrays.fill(_resultatJoueur,DEFAUL_RESULT_JOUEUR);
      Arrays.fill(_anneeFinJoueur,DEFAUL_ANNEE_FIN_JOUEUR);
      Arrays.fill(_deltaClassement,DEFAUL_DELTA_ELO);

      // The game master slot index equals nbJoueurs, which is the extra slot allocated above.
      if(managed)
         _resultatJoueur[nbJoueurs] = ResultatJoueurEnum.GAME_MASTER;
      }

   /**
    * Builds the object entirely from a buffer. Every field is assigned by deserialise, which
    * throws RequeteException on a bad enum ordinal or an impossible unread-message count.
    */
   public InfoPartie(final byte[] data,final int offset, final Charset charSet) throws RequeteException {
      deserialise(data,offset,charSet);
   }
      


   // ===========================================================================
   // Getter Setter
   // ===========================================================================
   public int getId()
      {
      return _id;
      }

   public TypeCarteE getTypeCarte()
      {
      return _typeCarte;
      }

   public int getNbJoueurs()
      {
      return _nbJoueurs;
      }

   /**
    * Counts the game master as a participant, so it matches the slot count: 6 players in a managed
    * game give 7.
    */
   public int getNbParticipants()
      {
      return _managed?_nbJoueurs+1:_nbJoueurs;
      }

   public String getNom()
      {
      return _nom;
      }

   /**
    * Scans every slot, the game master slot included, for the creator id. Returns an empty string
    * when the creator sits in no slot or every slot is empty.
    */
   public String getCreateur()
      {
      String pseudo="";

      // On recherche le pseudo du joueur correspondant à l'id du créateur
      for(InfoJoueur joueur : _joueurs)
         if(joueur!=null)
            if(joueur.getId()==_idCreateur)
               {
               pseudo=joueur.getPseudo();
               break;
               }

      return pseudo;
      }

   public int getIdCreateur()
      {
      return _idCreateur;
      }


   public boolean isManaged()
      {
      return _managed;
      }

   /**
    * Treats _joueurIdEmpire as a slot index. The constructor sets the slot at nbJoueurs to
    * GAME_MASTER, and deserialise restores it from the sent results. The -1 guard keeps the index
    * valid when the viewer has no empire.
    */
   public boolean isGameMaster()
      {
      // Le joueur est GM si son slot a le résultat GAME_MASTER
      return _managed&&_joueurIdEmpire!=-1&&_resultatJoueur[_joueurIdEmpire]==ResultatJoueurEnum.GAME_MASTER;
      }

   /**
    * Unlike the no-argument form, this compares against the creator id rather than slot results.
    * In a managed game the creator counts as game master whatever slot they hold.
    */
   public boolean isGameMaster(final int idJoueurTest)
      {
      return _managed&&_idCreateur==idJoueurTest;
      }

   public boolean isClassee()
      {
      return _classee;
      }

   public boolean isPrivee()
      {
      return _privee;
      }

   public boolean isTirageAleatoire()
      {
      return _tirageAleatoire;
      }

   public boolean isAnonyme()
      {
      return _anonyme;
      }

   /**
    * Identities stay hidden only while an anonymous game is not TERMINEE. Once the game is
    * finished they are shown, even though _anonyme stays true.
    */
   public boolean masqueIdentite()
      {
      return _anonyme&&_status!=StatusPartieEnum.TERMINEE;
      }

   public boolean isMuette()
      {
      // Muted games are those with language MUET; isNegoOpenNow limits their negotiation to
      // finished games.
      return _langue==LangueEnum.MUET;
      }

   public LangueEnum getLangue()
      {
      return _langue;
      }

   /**
    * Precondition: the game is managed. Otherwise _joueurs has exactly nbJoueurs entries, index
    * nbJoueurs is past the end, and ArrayIndexOutOfBoundsException is thrown.
    */
   public void setGameMaster(final InfoJoueur joueur)
      {
      _joueurs[_nbJoueurs]=joueur;
      }

   /** Place le joueur dans le slot de l'empire donné
    */
   public void setJoueur(final InfoJoueur joueur,final int idEmpire)
      {
      // idEmpire must be a slot index from 0 to the slot count minus 1. In a managed game, passing
      // nbJoueurs places the player in the game master slot.
      _joueurs[idEmpire]=joueur;
      }

   /** Copie les joueurs donnés dans les slots
    */
   protected void setJoueurs(final InfoJoueur[] joueurs)
      {
      // Copies references, not players: both arrays then share the same player objects. A shorter
      // source leaves the trailing slots as they were; a longer one throws
      // IndexOutOfBoundsException.
      System.arraycopy(joueurs,0,_joueurs,0,joueurs.length);
      }

   public InfoJoueur getGameMaster()
      {
      // Returns null for a game that is not managed, and also while the game master slot is empty.
      return _managed?_joueurs[_nbJoueurs]:null;
      }

   /**
    * In a managed game the result is a fresh copy without the last slot. Otherwise it is the
    * internal array itself, so writes to it change this object and its hash.
    */
   public InfoJoueur[] getJoueurs()
      {
      // Le GM occupe le dernier slot
      return _managed?Arrays.copyOfRange(_joueurs,0,_joueurs.length-1):_joueurs;
      }

   public InfoJoueur getJoueur(final int idEmpire)
      {
      return _joueurs[idEmpire];
      }

   /**
    * Covers player slots only, never the game master slot. Empty slots give -1 here, whereas
    * getIdJoueur returns 0 for them.
    */
   public int[] getIdJoueurs()
      {
      final int[] idJoueurs;

      idJoueurs=new int[_nbJoueurs];
      for(int idEmpire=0;idEmpire<_nbJoueurs;idEmpire++)
         idJoueurs[idEmpire]=_joueurs[idEmpire]==null?-1:_joueurs[idEmpire].getId();

      return idJoueurs;
      }

   /**
    * Returns 0 for an empty slot. Any slot index, the game master slot included, is accepted.
    */
   public int getIdJoueur(final int idEmpire)
      {
      return _joueurs[idEmpire]==null?0:_joueurs[idEmpire].getId();
      }

   /**
    * Empty slots give an empty string, so the array always has nbJoueurs entries aligned with
    * empire ids.
    */
   public String[] getPseudos()
      {
      final String[] pseudos;

      pseudos=new String[_nbJoueurs];
      for(int idEmpire=0;idEmpire<_nbJoueurs;idEmpire++)
         pseudos[idEmpire]=_joueurs[idEmpire]==null?"":_joueurs[idEmpire].getPseudo();

      return pseudos;
      }

   public String getPseudoEmpire(final int idEmpire)
      {
      return _joueurs[idEmpire]==null?"":_joueurs[idEmpire].getPseudo();
      }

   /**
    * -1 marks an empty slot here, while the single-slot overload returns 0 for it.
    */
   public long[] getIdAvatar()
      {
      final long[] idAvatar;

      idAvatar=new long[_nbJoueurs];
      for(int idEmpire=0;idEmpire<_nbJoueurs;idEmpire++)
         idAvatar[idEmpire]=_joueurs[idEmpire]==null?-1:_joueurs[idEmpire].getIdAvatar();

      return idAvatar;
      }

   public long getIdAvatar(final int idEmpire)
      {
      return _joueurs[idEmpire]==null?0:_joueurs[idEmpire].getIdAvatar();
      }

   /**
    * Linear search over player slots only, and the first matching slot wins. A game master id
    * returns -1 unless that person also holds an empire slot.
    */
   public int getIdEmpire(final int idJoueur)
      {
      int idRetour=-1;

      for(int idEmpire=0;idEmpire<_nbJoueurs;idEmpire++)
         if(_joueurs[idEmpire]!=null&&idJoueur==_joueurs[idEmpire].getId())
            {
            idRetour=idEmpire;
            break;
            }

      return idRetour;
      }

   /**
    * A null pseudo returns -1 without scanning. Matching uses String.equals, so it is exact and
    * case-sensitive.
    */
   public int getIdEmpire(final String pseudo)
      {
      if(pseudo!=null)
         {
         for(int idEmpire=0;idEmpire<_nbJoueurs;idEmpire++)
            if(_joueurs[idEmpire]!=null&&pseudo.equals(_joueurs[idEmpire].getPseudo()))
               return idEmpire;
         }

      return -1;
      }

   /**
    * Counts occupied player slots and ignores the game master slot; 7 slots with 2 empty give 5.
    */
   public int getNbJoueursInscrits()
      {
      int nbJoueur=0;

      for(int idEmpire=0;idEmpire<_nbJoueurs;idEmpire++)
         if(_joueurs[idEmpire]!=null)
            nbJoueur++;

      return nbJoueur;
      }

   /** Indique si la négociation est ouverte
    *
    * @return true si la négociation est ouverte
    */
   public boolean isNegoOpenNow(final int TimeStamp, final boolean enRamadan)
      {
      // Remaining time = end date + negotiation length - current UNIX seconds - TimeStamp. For
      // example, end 1000, length 600, now 1500 and TimeStamp 50 give 50. It is computed only for
      // a finished game; otherwise it stays 0, and the status tests below never rely on it.
      final int TEMPS_RESTANT;
      boolean isNegoOpen=true;

      if(getStatus()==StatusPartieEnum.TERMINEE)
         TEMPS_RESTANT=getDateFin()+getDureeNegoFin()-(int)(new java.util.Date().getTime()/1000l)-TimeStamp;
      else
         TEMPS_RESTANT=0;

      // ======================================================================
      // Si c'est muet
      // ======================================================================
      if(isMuette())
      {
         // A muted game never negotiates during play. With enRamadan it also needs time left after
         // the end; without it, negotiation stays open for as long as the game is finished.
         if(enRamadan)
         {
            isNegoOpen=getStatus()==StatusPartieEnum.TERMINEE&&TEMPS_RESTANT>0;
         }
         else
         {
            isNegoOpen=getStatus()==StatusPartieEnum.TERMINEE;
         }
      }
      // ======================================================================
      // Si ce n'est pas muet
      // ======================================================================
      else
      {
        // Outside muted games negotiation is open by default. It closes before the start, and
        // after a finished game's window has run out. A remaining time of exactly 0 still counts
        // as open here, whereas the muted enRamadan case needs more than 0.
        if(getStatus()==StatusPartieEnum.NON_COMMENCEE||
               getStatus()==StatusPartieEnum.TERMINEE&&TEMPS_RESTANT<0)
         {
            isNegoOpen=false;
         }
      }

      return isNegoOpen;
      }

   public int getDureeMvt()
      {
      return _dureeMvt;
      }

   public int getDureeAjust()
      {
      return _dureeAjust;
      }

   public int getNbAnneeFin()
      {
      return _nbAnneeFin;
      }

   public int getHeureDemarrage()
      {
      return _heureDemarrage;
      }

   public int getHeureRepriseJeu()
      {
      return _heureRepriseJeu;
      }

   public int getDureeJouable()
      {
      return _dureeJouable;
      }

   public int getDateCreation()
      {
      return _dateCreation;
      }

   public int getDateDebut()
      {
      return _dateDebut;
      }

   public int getDateFin()
      {
      return _dateFin;
      }

   public int getDatePause()
      {
      return _datePause;
      }

   /**
    * For example, with a 3600-second movement duration a requested 1800 becomes 3600, while 7200
    * is kept. The constructors and deserialise assign the field directly, without this floor.
    */
   public void setDureeNegoFin(final int dureeNegoFin)
      {
      // Au minimum la durée des mouvements
      _dureeNegoFin=_dureeMvt>=dureeNegoFin?_dureeMvt:dureeNegoFin;
      }

   public int getDureeNegoFin()
      {
      return _dureeNegoFin;
      }

   public StatusPartieEnum getStatus()
      {
      return _status;
      }

   public int getNbPhase()
      {
      return _nbPhase;
      }

   /**
    * Phases cycle through PhaseJeuEnum in declaration order: the finished-phase count modulo the
    * number of values picks the current one. With three values, for instance, phase 7 maps to
    * index 1.
    */
   public PhaseJeuEnum getPhaseJeuEnum()
      {
      return PhaseJeuEnum.values()[_nbPhase%PhaseJeuEnum.values().length];
      }

   /**
    * Adds one game year per full cycle of PhaseJeuEnum values to the map's starting year. With
    * three values, phase 7 is the starting year plus 2.
    */
   public int getAnneeCourante()
      {
      return ConspiracyCarteFactory.getAnneeDemarrage(_typeCarte)+(_nbPhase/PhaseJeuEnum.values().length);
      }


   public int getDateResolution()
      {
      return _dateResolution;
      }

   /**
    * -1 is the no-request sentinel. It comes from the constructor argument or from the signed byte
    * read in deserialise.
    */
   public boolean isDemandeMatchNul()
      {
      return _idEmpireReqMatchNul!=-1;
      }

   public int getIdEmpireReqMatchNul()
      {
      return _idEmpireReqMatchNul;
      }

   public int getPhaseReqNul()
      {
      return _phaseReqNul;
      }

   /**
    * For example, a request flagged at phase 4 blocks a new one until _nbPhase reaches 5.
    */
   public boolean isDemandeMatchNulPossible()
      {
      // Possible seulement dans une phase postérieure à la dernière demande
      return _nbPhase>_phaseReqNul;
      }

   /**
    * Returns the internal array, not a copy, so writes through it change this object and its hash.
    */
   public ResultatJoueurEnum[] getResultats()
      {
      return _resultatJoueur;
      }

   /**
    * idjoueur is a slot index, not a player id. In a managed game, index nbJoueurs is the game
    * master slot.
    */
   public ResultatJoueurEnum getResultat(final int idjoueur)
      {
      return _resultatJoueur[idjoueur];
      }

   /**
    * Gives null when the viewer has no empire, i.e. when _joueurIdEmpire is -1.
    */
   public ResultatJoueurEnum getJoueurResultat()
      {
      return _joueurIdEmpire!=-1?_resultatJoueur[_joueurIdEmpire]:null;
      }

   public void setResultat(final ResultatJoueurEnum resultat, final int idjoueur)
      {
      // Replacing the GAME_MASTER result of the game master slot makes isGameMaster() return false
      // for a viewer seated there.
      _resultatJoueur[idjoueur] = resultat;
      }

   /**
    * Returns the internal array; stored values are relative to the map's starting year, and -1
    * means none.
    */
   public byte[] getAnneeFinJoueur()
      {
      return _anneeFinJoueur;
      }

   public byte getAnneeFinJoueur(final int idjoueur)
      {
      return _anneeFinJoueur[idjoueur];
      }

   public void setAnneeFinJoueur(final byte anneeFinJoueur, final int idjoueur)
      {
      _anneeFinJoueur[idjoueur] = anneeFinJoueur;
      }

   /**
    * Returns the internal array, so edits through it reach serialise, equals and hashCode.
    */
   public short[] getDeltaClassement()
      {
      return _deltaClassement;
      }

   public short getDeltaClassement(final int idjoueur)
      {
      return _deltaClassement[idjoueur];
      }


   public void setDeltaClassement(short deltaClassement, final int idjoueur)
      {
      _deltaClassement[idjoueur]=deltaClassement;
      }

   public int getJoueurIdEmpire()
      {
      return _joueurIdEmpire;
      }

   /**
    * Keep this to -1 or a slot index. serialise writes it as one byte, and deserialise reads it
    * back signed.
    */
   public void setJoueurIdEmpire(final int joueurIdEmpire)
      {
      _joueurIdEmpire = joueurIdEmpire;
      }

   public boolean isOrdresAttendus()
      {
      return _isOrdresAttendus;
      }

   public void setOrdresAttendus(final boolean isOrdresAttendus)
      {
      _isOrdresAttendus=isOrdresAttendus;
      }

   public boolean isResolImm()
      {
      return _resolImm;
      }

   public void setResolImm(final boolean resolImm)
      {
      _resolImm=resolImm;
      }

   public List<Number> getJoueurOrdres()
      {
      return _joueurOrdres;
      }

   /**
    * Stored by reference. null and an empty list are encoded differently by serialise and compare
    * unequal in equals.
    */
   public void setJoueurOrdres(final List<Number> joueurOrdres)
      {
      _joueurOrdres = joueurOrdres;
      }

   public short getMasqueEmpiresBloques()
      {
      return _masqueEmpiresBloques;
      }

   /**
    * Sent as two big-endian bytes; only the short's 16 bits are kept.
    */
   public void setMasqueEmpiresBloques(final short masqueEmpiresBloques)
      {
      _masqueEmpiresBloques = masqueEmpiresBloques;
      }

   public short getMasqueEmpiresAyantBloqueJoueur()
      {
      return _masqueEmpiresAyantBloqueJoueur;
      }

   public void setMasqueEmpiresAyantBloqueJoueur(final short masqueEmpiresAyantBloqueJoueur)
      {
      _masqueEmpiresAyantBloqueJoueur = masqueEmpiresAyantBloqueJoueur;
      }

   public int getJoueurNbMsg()
      {
      return _joueurNbMsg;
      }

   public void setJoueurNbMsg(final int joueurNbMsg)
      {
      _joueurNbMsg = joueurNbMsg;
      }

   public List<Long> getListeIdMsgNonLus()
      {
      return _listeIdMsgNonLus;
      }

   /**
    * Stored by reference. It must not be null, because serialisation calls size() on it.
    */
   public void setListeIdMsgNonLus(final List<Long> listeIdMsgNonLus)
      {
      _listeIdMsgNonLus = listeIdMsgNonLus;
      }


   // ===========================================================================
   // Autre méthodes
   // ===========================================================================
   public InfoPartie copie()
      {
      // Rebuilds through the constructor, which allocates fresh slot and per-slot arrays, then
      // refills them. Players, the order list and the unread list stay shared with the original by
      // reference. Only the three per-slot arrays are cloned, and the clones replace the defaults
      // the constructor wrote.
      final InfoPartie copie;

      copie=new InfoPartie(_id,
                           _typeCarte,
                           _nbJoueurs,
                           _nom,
                           _idCreateur,
                           _managed,
                           _classee,
                           _privee,
                           _tirageAleatoire,
                           _anonyme,
                           _langue,
                           _dureeMvt,
                           _dureeAjust,
                           _nbAnneeFin,
                           _heureDemarrage,
                           _heureRepriseJeu,
                           _dureeJouable,
                           _dateCreation,
                           _dateDebut,
                           _dateFin,
                           _datePause,
                           _dureeNegoFin,
                           _status,
                           _nbPhase,
                           _dateResolution,
                           _idEmpireReqMatchNul,
                           _phaseReqNul);
      // Both arrays have the same length, because the copy was built with the same nbJoueurs and
      // managed flag, so every slot is copied, the game master's included.
      copie.setJoueurs(_joueurs);
      copie.setJoueurIdEmpire(_joueurIdEmpire);
      copie.setOrdresAttendus(_isOrdresAttendus);
      copie.setResolImm(_resolImm);
      copie.setJoueurOrdres(_joueurOrdres);
      copie.setJoueurNbMsg(_joueurNbMsg);
      copie.setListeIdMsgNonLus(_listeIdMsgNonLus);
      copie.setMasqueEmpiresBloques(_masqueEmpiresBloques);
      copie.setMasqueEmpiresAyantBloqueJoueur(_masqueEmpiresAyantBloqueJoueur);
      // Cloned after construction so that the copy carries the original per-slot values instead of
      // defaults, and so that later edits on one do not reach the other.
      copie._resultatJoueur=_resultatJoueur.clone();
      copie._anneeFinJoueur=_anneeFinJoueur.clone();
      copie._deltaClassement=_deltaClassement.clone();

      return copie;
      }


   @Override
   public int getSerialiseTaille(final Charset charSet)
      {
      // The 86 fixed bytes add up as: 4 id, 1 map type, 1 player count, 1 name length, 4 creator,
      // 5 flags, 1 language, 10 for durations and year count, 12 for play hours, 20 for dates and
      // negotiation length, 1 status, 2 phase, 4 resolution date, 3 for the draw request, 1 viewer
      // empire, 2 flags, 2 order count, 4 masks, 4 message count and 4 unread count.
      int serialiseTaille;

      // D'abord la taille obligatoire de l'info de partie elle même
      serialiseTaille=tailleInfoPartie;
      // 5 octets par slot : présence du joueur et résultat
      serialiseTaille+=5*(_managed?_nbJoueurs+1:_nbJoueurs);
      // Le nom
      serialiseTaille+=_nom.getBytes(charSet).length;
      // On rajoute les tailles des éventuels joueurs
      for(final IInfoConteneur joueur : _joueurs)
         if(joueur!=null)
            serialiseTaille+=joueur.getSerialiseTaille(charSet);
      // Puis les ordres si besoin
      final int ORDRE_NB_BYTE=CodageBinFactory.getCodeur(ConspiracyCarteFactory.getCarte(_typeCarte)).getOrderNbBytes();
      // A null order list and an empty one both add nothing here; the two-byte order count is
      // already inside the 86 fixed bytes. The bytes per order come from this map type's binary
      // coder.
      serialiseTaille+=(_joueurOrdres!=null?_joueurOrdres.size()*ORDRE_NB_BYTE:0);
      // Puis la taille des messages non lus (si il y a)
      serialiseTaille+=_listeIdMsgNonLus.size()*8;

      // Example: 7 players, not managed, a 4-byte name, no seated players, null orders and no
      // unread ids give 86 + 35 + 4 = 125 bytes.
      return serialiseTaille;
      }

   /**
    * Méthode de serialisation
    *
    * @param charSet : ce qu'il faut pour encoder le String
    * @return les données sérialisées
    */
   @Override
   public byte[] serialise(final Charset charSet)
      {
      // The coder for this map type encodes each pending order into a fixed number of bytes.
      final ACodageBinaire codeurCarte=CodageBinFactory.getCodeur(ConspiracyCarteFactory.getCarte(_typeCarte));
      final byte[] out;
      int longeurMessageCourrant;
      int valeur;

      longeurMessageCourrant=0;
      // The buffer is sized exactly by getSerialiseTaille, so every byte written below must be
      // counted there. An extra byte would run past the end of the array.
      out=new byte[getSerialiseTaille(charSet)];

      // ======================================================================
      // Serialisation de la variables d'InfoPartie
      // ======================================================================
      // Serialisation de l'id
      valeur            = _id;
      // All integers are written big-endian, most significant byte first; for example, id 258
      // becomes 00 00 01 02.
      out[0] =(byte)(0xff&(valeur>>24));
      out[1] =(byte)(0xff&(valeur>>16));
      out[2] =(byte)(0xff&(valeur>>8 ));
      out[3] =(byte)(0xff&(valeur    ));
      longeurMessageCourrant+=4;

      // Serialisation du type de carte
      // ordinal tronqué sur un octet
      out[longeurMessageCourrant++]=(byte)(0xff&(_typeCarte.ordinal()));
      // Only the low byte of the player count is sent, so deserialise recovers a value from 0 to
      // 255.
      out[longeurMessageCourrant++]=(byte)(0xff&(_nbJoueurs));

      // Serialisation du nom
      final byte[] nom = _nom.getBytes(charSet);
      // The name is prefixed by its encoded byte length in a single byte. The copy and the offset
      // advance then read that length back from the buffer.
      out[longeurMessageCourrant]=(byte)(nom.length);
      System.arraycopy(nom,0,out,++longeurMessageCourrant,out[longeurMessageCourrant-1]);
      longeurMessageCourrant+=out[longeurMessageCourrant-1];

      // Serialisation id du, créateur
      valeur            = _idCreateur;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));

      // Serialisation des booléens, un octet chacun
      out[longeurMessageCourrant++]=(byte)(_managed?0x01:0x00);
      out[longeurMessageCourrant++]=(byte)(_classee?0x01:0x00);
      out[longeurMessageCourrant++]=(byte)(_privee?0x01:0x00);
      out[longeurMessageCourrant++]=(byte)(_tirageAleatoire?0x01:0x00);
      out[longeurMessageCourrant++]=(byte)(_anonyme?0x01:0x00);

      // Serialisation de la langue
      out[longeurMessageCourrant++]=(byte)(0xff&(_langue.ordinal()));

      // Each slot, with the game master slot last, gets a presence byte: 1 if seated, 0 if empty.
      // The player's own serialised bytes follow when the slot is seated; getSerialiseTaille adds
      // the same player sizes.
      for(final IInfoConteneur joueur : _joueurs)
         {
         // On indique si on serialize ou pas
         out[longeurMessageCourrant++]=joueur==null?(byte)0:(byte)1;
         if(joueur!=null)
            {
            final byte[] bufferJoueur=joueur.serialise(charSet);

            System.arraycopy(bufferJoueur,0,out,longeurMessageCourrant,bufferJoueur.length);
            longeurMessageCourrant+=bufferJoueur.length;
            }
         }

      // Du temps
      valeur                     = _dureeMvt;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      valeur                      = _dureeAjust;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      valeur                      = _nbAnneeFin;
      // The year count takes two bytes only, so only values from 0 to 65535 survive the round
      // trip.
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));

      // Les heures de jeu
      valeur                      = _heureDemarrage;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      valeur                      = _heureRepriseJeu;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      
      valeur                      = _dureeJouable;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));

      // Dates
      valeur                      = _dateCreation;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      valeur                      = _dateDebut;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      valeur                      = _dateFin;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      valeur                      = _datePause;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      valeur                      = _dureeNegoFin;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      // ordinal tronqué sur un octet
      out[longeurMessageCourrant++]=(byte)(0xff&(_status.ordinal()));
      // short tronqué
      valeur                     = _nbPhase;
      // Only 16 bits of the phase count are sent, and deserialise reads them unsigned.
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));

      valeur                      = _dateResolution;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      //Demande de match nul
      out[longeurMessageCourrant++] =(byte)(0xff&(_idEmpireReqMatchNul));
      valeur                             = _phaseReqNul;
      // Sent as two bytes; deserialise casts them back to short, so FF FF returns as -1.
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));

      // Résultat, année de fin et delta de classement de chaque slot
      for(int i = 0; i < _resultatJoueur.length; i++)
         {
         // Four bytes per slot, in slot order: the result ordinal, the raw end-year byte, then the
         // delta's high and low bytes. For example, a delta of -10 goes out as FF F6.
         out[longeurMessageCourrant++] = (byte)(0xff&(_resultatJoueur[i].ordinal()));
         out[longeurMessageCourrant++] = _anneeFinJoueur[i];
         out[longeurMessageCourrant++] = (byte)(0xff&(_deltaClassement[i]>>  8));
         out[longeurMessageCourrant++] = (byte)(0xff&(_deltaClassement[i]     ));
         }

      // L'empire du joueur
      out[longeurMessageCourrant++] =(byte)(0xff&(_joueurIdEmpire));

      out[longeurMessageCourrant++] = (byte)(_isOrdresAttendus?0x01:0x00);

      out[longeurMessageCourrant++] = (byte)(_resolImm?0x01:0x00);
      
      // A null order list is written as count -1, i.e. bytes FF FF, with no order bytes after it;
      // deserialise turns that back into null.
      if(_joueurOrdres==null)
         {
         valeur                        = -1;
         out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
         out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
         }
      else
         {
         // Les ordres donnés
         valeur                        = _joueurOrdres.size();
         out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
         out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
         final int ORDRE_NB_BYTE=codeurCarte.getOrderNbBytes();
         for(Number ordre:_joueurOrdres)
            {
            // Each order is encoded by the map coder, and exactly ORDRE_NB_BYTE bytes of the
            // result are copied, the same size getSerialiseTaille counts per order.
            System.arraycopy(codeurCarte.ecritureOrdre(ordre),0,out,longeurMessageCourrant,ORDRE_NB_BYTE);

            longeurMessageCourrant+=ORDRE_NB_BYTE;
            }
         }

      // Masques des empires bloqués
      valeur                        = _masqueEmpiresBloques;
      // The short is sign-extended to int, but only its low 16 bits are written, so the original
      // bit pattern is kept.
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));

      valeur                        = _masqueEmpiresAyantBloqueJoueur;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));

      // Le nombre de messages du joueur pour ce tour
      valeur                        = _joueurNbMsg;
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      // The unread ids follow their 4-byte count, each one as a big-endian 8-byte long.
      valeur                        = _listeIdMsgNonLus.size();
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>24));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>16));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur>>8 ));
      out[longeurMessageCourrant++] =(byte)(0xff&(valeur    ));
      for(Long idMsg:_listeIdMsgNonLus)
         {
         long longVal=idMsg.longValue();

         out[longeurMessageCourrant++] =(byte)(0xff&(longVal>>56));
         out[longeurMessageCourrant++] =(byte)(0xff&(longVal>>48));
         out[longeurMessageCourrant++] =(byte)(0xff&(longVal>>40));
         out[longeurMessageCourrant++] =(byte)(0xff&(longVal>>32));
         out[longeurMessageCourrant++] =(byte)(0xff&(longVal>>24));
         out[longeurMessageCourrant++] =(byte)(0xff&(longVal>>16));
         out[longeurMessageCourrant++] =(byte)(0xff&(longVal>>8 ));
         out[longeurMessageCourrant++] =(byte)(0xff&(longVal    ));
         }

      return out;
   }

   /**
    * Starts reading at offset and returns nothing about where it stopped, so a caller reading
    * further must use getSerialiseTaille. Slot arrays are sized from the decoded player count and
    * managed flag.
    */
   @Override
   public void deserialise(final byte[] data,int offset, final Charset charSet) throws RequeteException
      {
      // Lecture dans le même ordre que la sérialisation
      int longeurMessageCourrant=offset;

      // ======================================================================
      // Deserialisation de la variables d'InfoPartie
      // ======================================================================
      // Désirialisation de l'id
      _id            = 0;
      // Masking each byte with 0xff stops sign extension before the shift. The top byte shifted by
      // 24 restores a negative id when its high bit is set.
      _id            = _id+((data[longeurMessageCourrant++]&0xff)<<24);
      _id            = _id+((data[longeurMessageCourrant++]&0xff)<<16);
      _id            = _id+((data[longeurMessageCourrant++]&0xff)<<8);
      _id            = _id+((data[longeurMessageCourrant++]&0xff   ));

      // Desérialisation du type de carte
      final int typeCarteInt=data[longeurMessageCourrant++]&0xff;
      // The masked value is always between 0 and 255, so only the upper bound can fail. An unknown
      // map type throws MSG_CORROMPU before any coder lookup.
      if(typeCarteInt<0||typeCarteInt>=TypeCarteE.values().length)
         throw new RequeteException(CodeException.MSG_CORROMPU);
      _typeCarte=TypeCarteE.values()[typeCarteInt];
      // The coder is chosen here, after the map type is known and before the order list is read,
      // because it fixes how many bytes each order takes.
      final ACodageBinaire codeurCarte=CodageBinFactory.getCodeur(ConspiracyCarteFactory.getCarte(_typeCarte));

      // Desérialisation du nombre de joueur
      _nbJoueurs=data[longeurMessageCourrant++]&0xff;

      // Désérialisation du nom
      final byte nom[]=new byte[data[longeurMessageCourrant]];
      System.arraycopy(data,longeurMessageCourrant+1,nom,0,nom.length);
      _nom=new String(nom,0,nom.length,charSet);
      // Skips the length byte plus the name bytes, leaving the offset on the creator id.
      longeurMessageCourrant += data[longeurMessageCourrant]+1;

      // Désérialisation id du, créateur
      _idCreateur   = 0;
      _idCreateur   = _idCreateur+((data[longeurMessageCourrant++]&0xff)<<24);
      _idCreateur   = _idCreateur+((data[longeurMessageCourrant++]&0xff)<<16);
      _idCreateur   = _idCreateur+((data[longeurMessageCourrant++]&0xff)<<8);
      _idCreateur   = _idCreateur+((data[longeurMessageCourrant++]&0xff   ));

      // Désirialisation des booléens
      _managed   = data[longeurMessageCourrant++]==0x00?false:true;
      // Any non-zero byte decodes as true, although serialise only writes 0 or 1.
      _classee   = data[longeurMessageCourrant++]==0x00?false:true;
      _privee    = data[longeurMessageCourrant++]==0x00?false:true;
      _tirageAleatoire = data[longeurMessageCourrant++]==0x00?false:true;
      _anonyme   = data[longeurMessageCourrant++]==0x00?false:true;

      // Désérialisation de la langue
      final int langueInt=data[longeurMessageCourrant++]&0xff;
      // Same range check as for the map type: an unknown language ordinal rejects the whole
      // buffer.
      if(langueInt<0||langueInt>=LangueEnum.values().length)
         throw new RequeteException(CodeException.MSG_CORROMPU);
      _langue=LangueEnum.values()[langueInt];

      // Nombre de slots, GM compris
      final int nbDeSlots      =_managed?_nbJoueurs+1:_nbJoueurs;
      // _managed must already be decoded here, because it decides whether the extra game master
      // slot exists.
      _joueurs    =new InfoJoueur[nbDeSlots];
      for(int numeroEmpire=0;numeroEmpire<_joueurs.length;numeroEmpire++)
         {
         // Only the exact value 1 means a player follows. Any other byte leaves the slot empty and
         // consumes no further data.
         if(data[longeurMessageCourrant++]==0x01)
            {
            final InfoJoueur joueur=new InfoJoueur(data,longeurMessageCourrant,charSet);

            _joueurs[numeroEmpire]=joueur;
            // The offset advances by the size the decoded player reports for itself, so that size
            // must equal the number of bytes the player's own deserialisation read.
            longeurMessageCourrant+=joueur.getSerialiseTaille(charSet);
            }
         else
            _joueurs[numeroEmpire]=null;
         }

      _dureeMvt   = 0;
      _dureeMvt   = _dureeMvt+((data[longeurMessageCourrant++]&0xff)<<24);
      _dureeMvt   = _dureeMvt+((data[longeurMessageCourrant++]&0xff)<<16);
      _dureeMvt   = _dureeMvt+((data[longeurMessageCourrant++]&0xff)<<8);
      _dureeMvt   = _dureeMvt+((data[longeurMessageCourrant++]&0xff   ));

      _dureeAjust   = 0;
      _dureeAjust   = _dureeAjust+((data[longeurMessageCourrant++]&0xff)<<24);
      _dureeAjust   = _dureeAjust+((data[longeurMessageCourrant++]&0xff)<<16);
      _dureeAjust   = _dureeAjust+((data[longeurMessageCourrant++]&0xff)<<8);
      _dureeAjust   = _dureeAjust+((data[longeurMessageCourrant++]&0xff   ));

      _nbAnneeFin = 0;
      _nbAnneeFin = _nbAnneeFin+((data[longeurMessageCourrant++]&0xff)<<8);
      _nbAnneeFin = _nbAnneeFin+((data[longeurMessageCourrant++]&0xff   ));
      
      _heureDemarrage   = 0;
      _heureDemarrage   = _heureDemarrage+((data[longeurMessageCourrant++]&0xff)<<24);
      _heureDemarrage   = _heureDemarrage+((data[longeurMessageCourrant++]&0xff)<<16);
      _heureDemarrage   = _heureDemarrage+((data[longeurMessageCourrant++]&0xff)<<8);
      _heureDemarrage   = _heureDemarrage+((data[longeurMessageCourrant++]&0xff   ));
      
      _heureRepriseJeu   = 0;
      _heureRepriseJeu   = _heureRepriseJeu+((data[longeurMessageCourrant++]&0xff)<<24);
      _heureRepriseJeu   = _heureRepriseJeu+((data[longeurMessageCourrant++]&0xff)<<16);
      _heureRepriseJeu   = _heureRepriseJeu+((data[longeurMessageCourrant++]&0xff)<<8);
      _heureRepriseJeu   = _heureRepriseJeu+((data[longeurMessageCourrant++]&0xff   ));
      
      _dureeJouable   = 0;
      _dureeJouable   = _dureeJouable+((data[longeurMessageCourrant++]&0xff)<<24);
      _dureeJouable   = _dureeJouable+((data[longeurMessageCourrant++]&0xff)<<16);
      _dureeJouable   = _dureeJouable+((data[longeurMessageCourrant++]&0xff)<<8);
      _dureeJouable   = _dureeJouable+((data[longeurMessageCourrant++]&0xff   ));

      // Dates
      _dateCreation       = 0;
      _dateCreation       = _dateCreation+((data[longeurMessageCourrant++]&0xff)<<24);
      _dateCreation       = _dateCreation+((data[longeurMessageCourrant++]&0xff)<<16);
      _dateCreation       = _dateCreation+((data[longeurMessageCourrant++]&0xff)<<8);
      _dateCreation       = _dateCreation+((data[longeurMessageCourrant++]&0xff   ));
      _dateDebut       = 0;
      _dateDebut       = _dateDebut+((data[longeurMessageCourrant++]&0xff)<<24);
      _dateDebut       = _dateDebut+((data[longeurMessageCourrant++]&0xff)<<16);
      _dateDebut       = _dateDebut+((data[longeurMessageCourrant++]&0xff)<<8);
      _dateDebut       = _dateDebut+((data[longeurMessageCourrant++]&0xff   ));
      _dateFin       = 0;
      _dateFin       = _dateFin+((data[longeurMessageCourrant++]&0xff)<<24);
      _dateFin       = _dateFin+((data[longeurMessageCourrant++]&0xff)<<16);
      _dateFin       = _dateFin+((data[longeurMessageCourrant++]&0xff)<<8);
      _dateFin       = _dateFin+((data[longeurMessageCourrant++]&0xff   ));
      _datePause       = 0;
      _datePause       = _datePause+((data[longeurMessageCourrant++]&0xff)<<24);
      _datePause       = _datePause+((data[longeurMessageCourrant++]&0xff)<<16);
      _datePause       = _datePause+((data[longeurMessageCourrant++]&0xff)<<8);
      _datePause       = _datePause+((data[longeurMessageCourrant++]&0xff   ));
      _dureeNegoFin      = 0;
      _dureeNegoFin      = _dureeNegoFin+((data[longeurMessageCourrant++]&0xff)<<24);
      _dureeNegoFin      = _dureeNegoFin+((data[longeurMessageCourrant++]&0xff)<<16);
      _dureeNegoFin      = _dureeNegoFin+((data[longeurMessageCourrant++]&0xff)<<8);
      _dureeNegoFin      = _dureeNegoFin+((data[longeurMessageCourrant++]&0xff   ));
      // ordinal tronqué sur un octet
      final int statusInt=data[longeurMessageCourrant++]&0xff;
      // An unknown status ordinal throws MSG_CORROMPU before the phase fields are read.
      if(statusInt<0||statusInt>=StatusPartieEnum.values().length)
         throw new RequeteException(CodeException.MSG_CORROMPU);
      _status=StatusPartieEnum.values()[statusInt];
      _nbPhase   = 0;
      _nbPhase   = _nbPhase+((data[longeurMessageCourrant++]&0xff)<<8);
      _nbPhase   = _nbPhase+((data[longeurMessageCourrant++]&0xff   ));
      _dateResolution     = 0;
      _dateResolution     = _dateResolution+((data[longeurMessageCourrant++]&0xff)<<24);
      _dateResolution     = _dateResolution+((data[longeurMessageCourrant++]&0xff)<<16);
      _dateResolution     = _dateResolution+((data[longeurMessageCourrant++]&0xff)<<8);
      _dateResolution     = _dateResolution+((data[longeurMessageCourrant++]&0xff   ));
      // Read without masking, so 0xFF yields -1, the no-request sentinel.
      _idEmpireReqMatchNul       = data[longeurMessageCourrant++];
      // short tronqué
      _phaseReqNul       = 0;
      // The short cast makes the 16-bit value signed: FF FF gives -1 and 00 05 gives 5.
      _phaseReqNul       = (short)(_phaseReqNul+((data[longeurMessageCourrant++]&0xff)<<8));
      _phaseReqNul       = (short)(_phaseReqNul+((data[longeurMessageCourrant++]&0xff   )));

      // Resultat de la partie pour les joueurs
      _resultatJoueur  = new ResultatJoueurEnum[nbDeSlots];
      _anneeFinJoueur  = new byte[nbDeSlots];
      _deltaClassement = new short[nbDeSlots];
      // Loops over nbDeSlots, which matches serialise's loop over per-slot arrays of that same
      // length.
      for(int i = 0; i < nbDeSlots; i++)
         {
         // Read signed, so a byte of 128 or more becomes negative and fails the check below, like
         // any ordinal past the enum's end.
         final int ordinalResultat = data[longeurMessageCourrant++];
         if(ordinalResultat<0 || ordinalResultat >= ResultatJoueurEnum.values().length)
            {
            throw new RequeteException(CodeException.MSG_CORROMPU);
            }
         else
            {
            _resultatJoueur[i] = ResultatJoueurEnum.values()[ordinalResultat];
            }
         _anneeFinJoueur[i] = data[longeurMessageCourrant++];
         // The compound additions narrow to short, so FF F6 is read back as -10.
         _deltaClassement[i] = 0;
         _deltaClassement[i]+=(data[longeurMessageCourrant++]&0xff)<<8;
         _deltaClassement[i]+=(data[longeurMessageCourrant++]&0xff);
         }

      // L'empire du joueur
      _joueurIdEmpire=data[longeurMessageCourrant++];
      
      // IsOrdreAttendu
      _isOrdresAttendus=data[longeurMessageCourrant++]==0x00?false:true;

      // ResolImm
      _resolImm=data[longeurMessageCourrant++]==0x00?false:true;
      
      // Declared short so that the compound additions narrow the 16-bit count. FF FF becomes -1,
      // the null marker, and counts up to 32767 read as positive.
      short longeurListeOrdre=0;

      longeurListeOrdre+=(data[longeurMessageCourrant++]&0xff)<<8;
      longeurListeOrdre+=(data[longeurMessageCourrant++]&0xff   );
      if(longeurListeOrdre==-1)
         _joueurOrdres=null;
      else
         {
         final int ORDRE_NB_BYTE=codeurCarte.getOrderNbBytes();

         // A count of 0 gives an empty list, not null.
         _joueurOrdres=new ArrayList<Number>(longeurListeOrdre);
         for(int ordreEnCour=0;ordreEnCour<longeurListeOrdre;ordreEnCour++)
            {
            // Each order is decoded by the map coder at the current offset, and the offset then
            // moves by the coder's fixed order size.
            _joueurOrdres.add(codeurCarte.lectureOrdre(data,longeurMessageCourrant));

            longeurMessageCourrant+=ORDRE_NB_BYTE;
            }
         }

      _masqueEmpiresBloques       = 0;
      // Narrowing to short keeps the 16-bit pattern, so a mask with its top bit set reads back as
      // the same negative short that was sent.
      _masqueEmpiresBloques       += (data[longeurMessageCourrant++]&0xff)<<8;
      _masqueEmpiresBloques       += (data[longeurMessageCourrant++]&0xff);

      _masqueEmpiresAyantBloqueJoueur       = 0;
      _masqueEmpiresAyantBloqueJoueur       += (data[longeurMessageCourrant++]&0xff)<<8;
      _masqueEmpiresAyantBloqueJoueur       += (data[longeurMessageCourrant++]&0xff);

      // Le nombre de messages du joueur pour ce tour
      _joueurNbMsg      = 0;
      _joueurNbMsg      = _joueurNbMsg+((data[longeurMessageCourrant++]&0xff)<<24);
      _joueurNbMsg      = _joueurNbMsg+((data[longeurMessageCourrant++]&0xff)<<16);
      _joueurNbMsg      = _joueurNbMsg+((data[longeurMessageCourrant++]&0xff)<<8);
      _joueurNbMsg      = _joueurNbMsg+((data[longeurMessageCourrant++]&0xff   ));

      int longeurListeIdMsg=0;

      longeurListeIdMsg+=(data[longeurMessageCourrant++]&0xff)<<24;
      longeurListeIdMsg+=(data[longeurMessageCourrant++]&0xff)<<16;
      longeurListeIdMsg+=(data[longeurMessageCourrant++]&0xff)<<8;
      longeurListeIdMsg+=(data[longeurMessageCourrant++]&0xff   );

      // Chaque ID de message occupe 8 octets dans les données restantes
      if(longeurListeIdMsg<0||longeurListeIdMsg>(data.length-longeurMessageCourrant)/8)
         throw new RequeteException(CodeException.MSG_CORROMPU);

      // The check above bounds the count by the bytes actually left. For example, 20 remaining
      // bytes allow at most 2 ids, so a corrupt count cannot pre-size an oversized list.
      _listeIdMsgNonLus=new ArrayList<Long>(longeurListeIdMsg);
      for(int idEnCour=0;idEnCour<longeurListeIdMsg;idEnCour++)
         {
         long valueLong=0;
         // Casting to long before the shift keeps shifts of 32 or more from wrapping inside an
         // int.
         valueLong+=((long)(data[longeurMessageCourrant++]&0xff)<<56);
         valueLong+=((long)(data[longeurMessageCourrant++]&0xff)<<48);
         valueLong+=((long)(data[longeurMessageCourrant++]&0xff)<<40);
         valueLong+=((long)(data[longeurMessageCourrant++]&0xff)<<32);
         valueLong+=((long)(data[longeurMessageCourrant++]&0xff)<<24);
         valueLong+=((long)(data[longeurMessageCourrant++]&0xff)<<16);
         valueLong+=((long)(data[longeurMessageCourrant++]&0xff)<<8);
         valueLong+=((long)(data[longeurMessageCourrant++]&0xff   ));

         _listeIdMsgNonLus.add(Long.valueOf(valueLong));
         }
   }

   @Override
   public String toString()
      {
      // Builds multi-line text: name and id, settings, dates, status, then one line per player
      // slot. The game master slot is not listed; empty slots print as a placeholder line.
      final AConspiracyCarte carte=ConspiracyCarteFactory.getCarte(_typeCarte);
      final StringBuilder description;
      StringBuilder descriptionJoueur;
      String anneeFin;
      InfoJoueur joueur;

      descriptionJoueur=new StringBuilder("\n");
      for(int i=0;i<_nbJoueurs;i++)
         {
         joueur=_joueurs[i];
         if(joueur!=null)
            {
            // End years are stored relative to the map's start: stored value + start year - 1, so
            // a stored 1 is the start year itself. -1 prints as "-".
            anneeFin=_anneeFinJoueur[i]==-1?"-":String.valueOf(_anneeFinJoueur[i]+ConspiracyCarteFactory.getAnneeDemarrage(_typeCarte)-1);
            descriptionJoueur.append(String.format(Locale.US,
                                                   "%s (%d) (%s) (%s) (%d)\n",
                                                   joueur.getPseudo(),
                                                   joueur.getId(),
                                                   _resultatJoueur[i],
                                                   anneeFin,
                                                   _deltaClassement[i]));
            }
         else
            descriptionJoueur.append("- (-1) (vide) (-) (0)\n");
         }
      description=new StringBuilder(String.format(Locale.US,"%s (%d)\n",_nom,_id));
      // On affiche le champ carte
      final SimpleDateFormat DATE_FORMAT=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
      description.append(String.format(Locale.US,"Carte : %s\n",_typeCarte.toString()));
      // UNIX seconds are multiplied by the long 1000l so the product cannot overflow an int. The
      // resulting Date is formatted in the JVM's default time zone.
      description.append(String.format(Locale.US,"Partie %s %s %s creee par %d le %s\n",_privee?"privee":"publique",_classee?"classee":"non classee",_managed?"GM":"",_idCreateur,DATE_FORMAT.format(new java.util.Date(_dateCreation*1000l))));
      description.append(String.format(Locale.US,"%s et langue : %s\n",_tirageAleatoire?"Tirage aleatoire des empires":"Selection manuelle des empires",_langue));
      description.append(String.format(Locale.US,"Duree mouvements : %d secondes\n",_dureeMvt));
      description.append(String.format(Locale.US,"Duree ajustements : %d secondes\n",_dureeAjust));
      // The year count follows the same relative rule, so a count of 1 prints the starting year.
      description.append(String.format(Locale.US,"Annee de fin : %d\n",_nbAnneeFin+ConspiracyCarteFactory.getAnneeDemarrage(_typeCarte)-1));
      // A date of -1 prints as "-" instead of being formatted as a timestamp.
      description.append(String.format(Locale.US,"Date du debut : %s\n",_dateDebut==-1?"-":DATE_FORMAT.format(new java.util.Date(_dateDebut*1000l))));
      description.append(String.format(Locale.US,"Date de fin : %s\n",_dateFin==-1?"-":DATE_FORMAT.format(new java.util.Date(_dateFin*1000l))));
      description.append(String.format(Locale.US,"Date de pause : %s\n",_datePause==-1?"-":DATE_FORMAT.format(new java.util.Date(_datePause*1000l))));
      description.append(String.format(Locale.US,"Status : %s\n",_status.toString()));
      description.append(String.format(Locale.US,"Phase : %d\n",_nbPhase));
      description.append(String.format(Locale.US,"Date de la resolution : %s\n",_dateResolution==-1?"-":DATE_FORMAT.format(new java.util.Date(_dateResolution*1000l))));
      // The draw requester is shown by the map's empire at that index. _idEmpireReqMatchNul must
      // therefore be -1 or a valid index into getTotalEmpiresE().
      description.append(String.format(Locale.US,"Phase de la derniere proposition de nul : %d (%s)\n",_phaseReqNul,_idEmpireReqMatchNul!=-1?carte.getTotalEmpiresE()[_idEmpireReqMatchNul]:"-"));
      description.append(descriptionJoueur.toString());

      return description.toString();
      }


   @Override
   public int hashCode()
      {
      // Mixes every field with the usual 31 multiplier, booleans as 1231/1237 like
      // Boolean.hashCode. Players, orders and unread ids contribute through their own hashCode, so
      // the hash changes whenever setters or the returned internal arrays change the object.
      final int prime=31;
      int result=1;

      result=prime*result+Arrays.hashCode(_anneeFinJoueur);
      result=prime*result+(_anonyme?1231:1237);
      result=prime*result+(_classee?1231:1237);
      result=prime*result+_dateCreation;
      result=prime*result+_dateDebut;
      result=prime*result+_dateFin;
      result=prime*result+_datePause;
      result=prime*result+_dateResolution;
      result=prime*result+Arrays.hashCode(_deltaClassement);
      result=prime*result+_dureeAjust;
      result=prime*result+_dureeJouable;
      result=prime*result+_dureeMvt;
      result=prime*result+_dureeNegoFin;
      result=prime*result+(_managed?1231:1237);
      result=prime*result+_heureDemarrage;
      result=prime*result+_heureRepriseJeu;
      result=prime*result+_id;
      result=prime*result+_idCreateur;
      result=prime*result+_idEmpireReqMatchNul;
      result=prime*result+(_isOrdresAttendus?1231:1237);
      result=prime*result+_joueurIdEmpire;
      result=prime*result+_joueurNbMsg;
      result=prime*result+((_joueurOrdres==null)?0:_joueurOrdres.hashCode());
      result=prime*result+Arrays.hashCode(_joueurs);
      result=prime*result+((_langue==null)?0:_langue.hashCode());
      result=prime*result+((_listeIdMsgNonLus==null)?0:_listeIdMsgNonLus.hashCode());
      result=prime*result+_masqueEmpiresAyantBloqueJoueur;
      result=prime*result+_masqueEmpiresBloques;
      result=prime*result+_nbAnneeFin;
      result=prime*result+_nbJoueurs;
      result=prime*result+_nbPhase;
      result=prime*result+((_nom==null)?0:_nom.hashCode());
      result=prime*result+_phaseReqNul;
      result=prime*result+(_privee?1231:1237);
      result=prime*result+(_resolImm?1231:1237);
      result=prime*result+Arrays.hashCode(_resultatJoueur);
      result=prime*result+((_status==null)?0:_status.hashCode());
      result=prime*result+(_tirageAleatoire?1231:1237);
      result=prime*result+((_typeCarte==null)?0:_typeCarte.hashCode());
      return result;
      }

   @Override
   public boolean equals(final Object obj)
      {
      // Compares the same fields that hashCode uses, so equal objects hash alike. getClass() makes
      // subclasses never equal to this class.
      if(this==obj)
         return true;
      if(obj==null)
         return false;
      if(getClass()!=obj.getClass())
         return false;
      final InfoPartie other=(InfoPartie)obj;
      if(!Arrays.equals(_anneeFinJoueur,other._anneeFinJoueur))
         return false;
      if(_anonyme!=other._anonyme)
         return false;
      if(_classee!=other._classee)
         return false;
      if(_dateCreation!=other._dateCreation)
         return false;
      if(_dateDebut!=other._dateDebut)
         return false;
      if(_dateFin!=other._dateFin)
         return false;
      if(_datePause!=other._datePause)
         return false;
      if(_dateResolution!=other._dateResolution)
         return false;
      if(!Arrays.equals(_deltaClassement,other._deltaClassement))
         return false;
      if(_dureeAjust!=other._dureeAjust)
         return false;
      if(_dureeJouable!=other._dureeJouable)
         return false;
      if(_dureeMvt!=other._dureeMvt)
         return false;
      if(_dureeNegoFin!=other._dureeNegoFin)
         return false;
      if(_managed!=other._managed)
         return false;
      if(_heureDemarrage!=other._heureDemarrage)
         return false;
      if(_heureRepriseJeu!=other._heureRepriseJeu)
         return false;
      if(_id!=other._id)
         return false;
      if(_idCreateur!=other._idCreateur)
         return false;
      if(_idEmpireReqMatchNul!=other._idEmpireReqMatchNul)
         return false;
      if(_isOrdresAttendus!=other._isOrdresAttendus)
         return false;
      if(_joueurIdEmpire!=other._joueurIdEmpire)
         return false;
      if(_joueurNbMsg!=other._joueurNbMsg)
         return false;
      // A null order list and an empty one compare unequal, matching their different encodings.
      if(_joueurOrdres==null)
         {
         if(other._joueurOrdres!=null)
            return false;
         }
      else if(!_joueurOrdres.equals(other._joueurOrdres))
         return false;
      // Players are compared element by element with their own equals, so two separate but equal
      // player objects still match.
      if(!Arrays.equals(_joueurs,other._joueurs))
         return false;
      if(_langue!=other._langue)
         return false;
      if(_listeIdMsgNonLus==null)
         {
         if(other._listeIdMsgNonLus!=null)
            return false;
         }
      else if(!_listeIdMsgNonLus.equals(other._listeIdMsgNonLus))
         return false;
      if(_masqueEmpiresAyantBloqueJoueur!=other._masqueEmpiresAyantBloqueJoueur)
         return false;
      if(_masqueEmpiresBloques!=other._masqueEmpiresBloques)
         return false;
      if(_nbAnneeFin!=other._nbAnneeFin)
         return false;
      if(_nbJoueurs!=other._nbJoueurs)
         return false;
      if(_nbPhase!=other._nbPhase)
         return false;
      if(_nom==null)
         {
         if(other._nom!=null)
            return false;
         }
      else if(!_nom.equals(other._nom))
         return false;
      if(_phaseReqNul!=other._phaseReqNul)
         return false;
      if(_privee!=other._privee)
         return false;
      if(_resolImm!=other._resolImm)
         return false;
      if(!Arrays.equals(_resultatJoueur,other._resultatJoueur))
         return false;
      if(_status!=other._status)
         return false;
      if(_tirageAleatoire!=other._tirageAleatoire)
         return false;
      if(_typeCarte!=other._typeCarte)
         return false;
      return true;
      }



   }
