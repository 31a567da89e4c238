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
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Summary of one game with a hand-written big-endian byte format. serialise, deserialise,
 * getSerialiseTaille and tailleInfoPartie describe the same layout and must change together.
 * equals and hashCode must cover the same fields.
 */
public class InfoPartieOLD implements IInfoConteneur {
	private static final long serialVersionUID = 3169562089222316085L;
	
	// Nombre d'octets fixes de la serialisation, hors nom, joueurs, ordres et messages
	private static final int tailleInfoPartie = 86;
	// Code de resultat par defaut d'un joueur en cours de partie et d'annee de fin
	private static final ResultatJoueurEnum DEFAUL_RESULT_JOUEUR = ResultatJoueurEnum.EN_JEU;
	/**
	 * -1 marks a player whose defeat year is not known.
	 */
	private static final byte DEFAUL_ANNEE_FIN_JOUEUR = -1;
	private static final short DEFAUL_DELTA_ELO = 0;
	
	private int _id;
	private TypeCarteE _typeCarte;
	private String _nom;
	private int _idCreateur;
	private boolean _classee, _privee, _tirageAleatoire, _anonyme;
	private LangueEnum _langue;
	private InfoJoueur[] _joueurs;
	private int _dureeMvt, _dureeAjust, _nbAnneeFin;
	private int _dateCreation, _dateDebut, _dateFin, _datePause, _dureeNegoFin;
	private StatusPartieEnum _status;
	private int _nbPhase, _dateResolution, _idEmpireReqMatchNul, _phaseReqNul;
	private int _joueurIdEmpire;
	/**
	 * One bit per empire, 8 bits.
	 */
	private byte _empirePause;
	private boolean _isOrdresAttendus, _resolImm;
	/**
	 * Null and an empty list are distinct states and stay distinct in the byte format.
	 */
	private List<Number> _joueurOrdres;
	private int _joueurNbMsg;
	private List<Long> _listeIdMsgNonLus;
	private int _nbJoueurs, _heureDemarrage, _heureRepriseJeu, _dureeJouable;
	/**
	 * One bit per empire, 16 bits.
	 */
	private short _masqueEmpiresBloques, _masqueEmpiresAyantBloqueJoueur;
	private ResultatJoueurEnum[] _resultatJoueur; // Resultat pour chaque joueur de la partie
    private byte[] _anneeFinJoueur; // annee de defaite d'un joueur, relative a l'annee de demarrage de la carte
    private short[] _deltaClassement; // Variation du classement Elo
    
    /**
     * Sizes the slot array and the three per-player arrays from nbJoueurs. Players are added later
     * through setJoueur or setJoueurs. The connected player starts with no empire (-1), no orders
     * (null) and an empty unread list.
     */
    public InfoPartieOLD(int id, TypeCarteE typeCarte, int nbJoueurs, String nom, int idCreateur, boolean classee, boolean privee, boolean tirageAleatoire, boolean anonyme,
    		LangueEnum langue, int dureeMvt, int dureeAjust, int nbAnneeFin, int heureDemarrage, int heureRepriseJeu, int dureeJouable, int dateCreation, int dateDebut, int dateFin, int datePause, int dureeNegoFin,
    		StatusPartieEnum status, int nbPhase, int dateResolution, int idEmpireReqMatchNul, int phaseReqNul) {		
		_id = id;
		_typeCarte = typeCarte;
		_nom = nom;
		_idCreateur = idCreateur;
		_classee = classee;
		_privee = privee;
		_tirageAleatoire = tirageAleatoire;
		_langue = langue;
		_joueurs = new InfoJoueur[nbJoueurs];
		_dureeMvt = dureeMvt;
		_dureeAjust = dureeAjust;
		_nbAnneeFin = nbAnneeFin;
		_dateCreation = dateCreation;
		_dateDebut = dateDebut;
		_dateFin = dateFin;
		_datePause = datePause;
		_dureeNegoFin = dureeNegoFin;
		_status = status;
		_nbPhase = nbPhase;
		_dateResolution = dateResolution;
		_idEmpireReqMatchNul = idEmpireReqMatchNul;
		_phaseReqNul = phaseReqNul;
		_empirePause = 0;
		_joueurIdEmpire = -1;
		_isOrdresAttendus = true;
		_resolImm = false;
		_joueurOrdres = null;
		_joueurNbMsg = 0;
		_listeIdMsgNonLus = new ArrayList<Long>();
		_anonyme = anonyme;
		_nbJoueurs = nbJoueurs;
		_heureDemarrage = heureDemarrage;
		_heureRepriseJeu = heureRepriseJeu;
		_dureeJouable = dureeJouable;
		_masqueEmpiresBloques = 0;
		_masqueEmpiresAyantBloqueJoueur = 0;		
		int nbJoueursCopie = _nbJoueurs;
		_resultatJoueur = new ResultatJoueurEnum[nbJoueursCopie];
    	_anneeFinJoueur = new byte[nbJoueursCopie];
    	_deltaClassement = new short[nbJoueursCopie];
    	// Valeurs par defaut pour chaque joueur
    	Arrays.fill(_resultatJoueur, DEFAUL_RESULT_JOUEUR);
    	Arrays.fill(_anneeFinJoueur, DEFAUL_ANNEE_FIN_JOUEUR);
    	Arrays.fill(_deltaClassement, DEFAUL_DELTA_ELO);
	}
    
    /**
     * Every field comes from the bytes. Throws RequeteException with MSG_CORROMPU on an unknown
     * ordinal or an impossible count.
     */
    public InfoPartieOLD(byte[] donnees, int offset, Charset charset) throws RequeteException {
		deserialise(donnees, offset, charset);
	}
    
    /**
     * L'identifiant serveur de la partie
     * @return
     */
    public int getId() {
    	return _id;
    }
    
    /**
     * Le type de la carte
     * @return
     */
    public TypeCarteE getTypeCarte() {
    	return _typeCarte;
    }
    
    /**
     * Le nombre maximum de joueurs de la partie
     * @return
     */
    public int getNbJoueurs() {
    	return _nbJoueurs;
    }
    
    /**
     * Le nom de la partie
     * @return
     */
    public String getNom() {
    	return _nom;
    }
    
    /**
     * Le nom de createur de la partie
     * @return : une chaine vide si le createur n'est pas parmi les joueurs
     */
    public String getCreateur() {
    	// Empty slots are skipped; returns "" when the creator holds no slot.
    	for (InfoJoueur joueur : _joueurs) {
    		if (joueur != null) {
    			if (joueur.getId() == _idCreateur) {
    				return joueur.getPseudo();
    			}
    		}
    	}
    	return "";
    }
    
    /**
     * L'identifiant serveur du createur de la partie
     * @return
     */
    public int getIdCreateur() {
    	return _idCreateur;
    }
    
    /**
     * La partie est elle classee ?
     * @return : true si la partie est classee
     */
    public boolean isClassee() {
    	return _classee;
    }
    
    /**
     * La partie est elle privee ?
     * @return : true si la partie est privee
     */
    public boolean isPrivee() {
    	return _privee;
    }
    
    /**
     * L'attribution des empires sera t-elle aleatoire ?
     * @return : true si le tirage des empires est aleatoire
     */
    public boolean isTirageAleatoire() {
    	return _tirageAleatoire;
    }
    
    /**
     * L'anonymat s'appliquera t-il dans la partie?
     * @return
     */
    public boolean isAnonyme() {
    	return _anonyme;
    }
    
    /**
     * L'anonymat est il actif?
     * @return : true si la partie est anonyme et n'est pas terminee
     */
    public boolean masqueIdentite() {
    	// Identities are hidden only while an anonymous game is not finished; once it ends they
    	// show.
    	return _anonyme && _status != StatusPartieEnum.TERMINEE;
    }
    
    /**
     * La partie est elle muette ?
     * @return
     */
    public boolean isMuette() {
    	return _langue == LangueEnum.MUET;
    }
    
    /**
     * Langue parlee par les joueurs de la partie
     * @return
     */
    public LangueEnum getLangue() {
    	return _langue;
    }
    
    public void setJoueur(InfoJoueur joueur, int index) {
    	_joueurs[index] = joueur;
    }
    
    /**
     * Copies references into the existing slots without replacing the array, so the InfoJoueur
     * objects are shared with the source. The source must not be longer than the slot array, or
     * arraycopy throws. Slots past its length keep their value.
     */
    protected void setJoueurs(InfoJoueur[] joueurs) {
		System.arraycopy(joueurs, 0, _joueurs, 0, joueurs.length);
	}

	/**
     * Liste des objets InfoJoueur : chaque position correspond au numero de l'empire correspondant. Elle peut etre NULL. 
     * @return : la liste des objets InfoJoueur de la partie
     */
    public InfoJoueur[] getJoueurs() {
    	// Returns the internal array itself, so writing into it changes this object. The same
    	// holds for getResultats, getAnneeFinJoueur and getDeltaClassement.
    	return _joueurs;
    }
    
    /**
     * L'objet InfoJoueur d'un empire
     * @return : l'objet infojoueur correspondant.  Il peut etre NULL.
     */
    public InfoJoueur getJoueur(int index) {
    	return _joueurs[index];
    }
    
    /**
     * Liste des identifiants des joueurs de la partie. Un joueurs absent a un numero de -1.
     * @return
     */
    public int[] getIdJoueurs() {
    	// Sized by _nbJoueurs but filled up to _joueurs.length; both constructors make them equal.
    	int[] listeJoueurs = new int[_nbJoueurs];
    	for (int i = 0; i < _joueurs.length; i++) {
    		listeJoueurs[i] = (_joueurs[i] == null) ? -1 : _joueurs[i].getId();
    	}
    	return listeJoueurs;
    }
    
    /**
     * Identifiant du joueur correspondant a une position d'empire donnee
     * @return : le numero de joueur. Si l'empire n'a pas de joueur, le numero sera 0
     */
    public int getIdJoueur(int index) {
    	// The empty-slot value here is 0, while getIdJoueurs uses -1.
    	return _joueurs[index] == null ? 0 : _joueurs[index].getId();
    }
    
    /**
     * Liste des pseudonymes des joueurs de la partie. Un joueurs absent a un pseudo vide.
     * @return
     */
    public String[] getPseudos() {
    	String[] listeJoueurs = new String[_nbJoueurs];
    	for (int i = 0; i < _joueurs.length; i++) {
    		listeJoueurs[i] = (_joueurs[i] == null) ? "" : _joueurs[i].getPseudo();
    	}
    	return listeJoueurs;
    }
    
    /**
     * Pseudonyme du joueur de l'empire donne
     * @param position
     * @return : le pseudonyme de l'empire correspondant. Si l'empire n'a pas de joueur, son pseudonyme sera vide
     */
    public String getPseudoEmpire(int position) {
    	return _joueurs[position] == null ? "" : _joueurs[position].getPseudo();
    }
    
    /**
     * L'identifiant de l'avatar de chaque empire.
     * @return : le tableau comportant chaque identifiant. Il sera egal a -1 si l'empire n'a pas de joueur.
     */
    public long[] getIdAvatar() {
    	long[] listeAvatars = new long[_nbJoueurs];
    	for (int i = 0; i < _joueurs.length; i++) {
    		listeAvatars[i] = (_joueurs[i] == null) ? -1 : _joueurs[i].getIdAvatar();
    	}
    	return listeAvatars;
    }
    
    /**
     * L'identifiant de l'avatar du joueur a l'empire donnee
     * @param position
     * @return : l'identifiant de l'avatar. Il sera egal a 0 si l'empire n'a pas de joueur.
     */
    public long getIdAvatar(int position) {
    	// The empty-slot value here is 0, while getIdAvatar() uses -1.
    	return _joueurs[position] == null ? 0 : _joueurs[position].getIdAvatar();
    }
    
    /**
     * L'identifiant de de l'empire du joueur correspondant
     * @param idJoueur
     * @return : l'identifiant de l'empire. Retourne -1 si le joueur n'a pas d'empire attribue
     */
    public int getIdEmpire(int idJoueur) {
		// The empire number is the slot index, and the first matching slot wins.
		for (int i = 0; i < _nbJoueurs; i++) {
			if (_joueurs[i] != null && idJoueur == _joueurs[i].getId()) {
				return i;
			}
		}
		return -1;
	}
    
    /**
     * L'identifiant de de l'empire du pseudo correspondant
     * @param pseudo : une chaine de caracteres, peut etre NULL
     * @return : l'identifiant de l'empire. Retourne -1 si le joueur n'a pas d'empire attribue
     */
    public int getIdEmpire(String pseudo) {
    	if (pseudo != null) {
    		for (int i = 0; i < _nbJoueurs; i++) {
    			if (_joueurs[i] != null && pseudo.equals(_joueurs[i].getPseudo())) {
    				return i;
    			}
    		}
    	}
		return -1;
	}
    
    public int getNbJoueursInscrits() {
    	int nbJoueurs = 0;
		for (InfoJoueur joueur : _joueurs) {
			if (joueur != null) {
				nbJoueurs++;
			}
		}
		return nbJoueurs;
    }
    
    /**
     * La negociation est elle ouverte ?
     * @param secondesTolerances : secondes retranchees au delai restant apres la fin de la partie
     * @param partieTerminee : pour une partie muette, exige en plus que le delai de negociation de fin ne soit pas ecoule
     * @return : true si la negociation est ouverte
     */
    public boolean isNegoOpenNow(int secondesTolerances, boolean partieTerminee) {
    	// delaiFin is the number of seconds left in the end-of-game negotiation window, minus the
    	// tolerance. It is only computed for a finished game and stays 0 otherwise. Example:
    	// dateFin 1000, dureeNegoFin 600, now 1500 and tolerance 30 give 70.
    	int delaiFin = this.getStatus() == StatusPartieEnum.TERMINEE ? this.getDateFin() + this.getDureeNegoFin() - (int)(new Date().getTime() / 1000L) - secondesTolerances : 0;
    	// For a silent game, negotiation opens only once the game is finished; with partieTerminee
    	// the window must also still be strictly open. For any other game it is open while running
    	// and stays open after the end until delaiFin goes below 0, so exactly 0 still counts as
    	// open.
    	return (this.isMuette() ? (partieTerminee ? this.getStatus() == StatusPartieEnum.TERMINEE && delaiFin > 0 : this.getStatus() == StatusPartieEnum.TERMINEE) :
    		!(this.getStatus() == StatusPartieEnum.NON_COMMENCEE || this.getStatus() == StatusPartieEnum.TERMINEE && delaiFin < 0));
    }
    
    /**
     * Duree en secondes d'une phase de mouvement
     * @return
     */
    public int getDureeMvt() {
    	return _dureeMvt;
    }
    
    /**
     * Duree en secondes d'une phase d'ajustement
     * @return
     */
    public int getDureeAjust() {
    	return _dureeAjust;
    }
    
    /**
     * Le nombre d'annees de jeu avant la fin de la partie
     * @return
     */
    public int getNbAnneeFin() {
    	return _nbAnneeFin;
    }
    
    /**
    * Heure de demarrage de la partie
    * @return
    */
   public int getHeureDemarrage() {
   	return _heureDemarrage;
   }
   
   /**
   * Heure de reprise du jeu
   * @return
   */
  public int getHeureRepriseJeu() {
  	return _heureRepriseJeu;
  }
    
   /**
    * Duree jouable de la partie
    * @return
    */
   public int getDureeJouable() {
	   return _dureeJouable;
   }
     
    /**
     * Date Unix de creation de la partie, en secondes
     * @return
     */
    public int getDateCreation() {
    	return _dateCreation;
    }
    
    /**
     * Date Unix de debut de la partie
     * @return : -1 si la partie n'a pas commence
     */
    public int getDateDebut() {
    	return _dateDebut;
    }
    
    /**
     * Date Unix de fin de la partie
     * @return : -1 si la partie n'est pas terminee
     */
    public int getDateFin() {
    	return _dateFin;
    }
    
    
    /**
     * Date Unix de la pause de la partie
     * @return : -1 si la partie n'est pas en pause
     */
    public int getDatePause() {
    	return _datePause;
    }
    
    /**
     * Modifie la duree de negociation de fin, au minimum egale a la duree d'une phase de mouvement.
     * @param duree
     */
    public void setDureeNegoFin(int duree) {
    	// Clamped to at least one movement phase: with _dureeMvt 3600, a request of 600 stores
    	// 3600 and one of 7200 stores 7200.
    	_dureeNegoFin = _dureeMvt >= duree ? _dureeMvt : duree;
    }
    
	public int getDureeNegoFin() {
		return _dureeNegoFin;
	}
    
    /**
     * Code du status de la partie (non commencee, en cours, terminee)
     * @return
     */
    public StatusPartieEnum getStatus() {
    	return _status;
    }
       
    /**
     * Numero de la phase de la partie.
     * @return : 
     */
    public int getNbPhase() {
    	return _nbPhase;
    }
    
    /**
     * L'enum de la phase en cours de la partie.
     * @return : type de phase de jeu
     */
    public PhaseJeuEnum getPhaseJeuEnum() {
    	// _nbPhase counts phases from the start of the game. The phase type cycles through the
    	// enum values in order, so phase n has type n % count.
    	return PhaseJeuEnum.values()[_nbPhase % PhaseJeuEnum.values().length];
    }
    
    /**
     * Annee correspondant au numero de la phase en cours de la partie.
     * @return
     */
    public int getAnneeCourante() {
    	// Each full cycle of phase types is one year, so phase n falls in the start year plus n /
    	// count, by integer division.
    	return ConspiracyCarteFactory.getAnneeDemarrage(_typeCarte) + _nbPhase / PhaseJeuEnum.values().length;
    }
    
    /**
     * Date Unix de la resolution
     * @return
     */
    public int getDateResolution() {
    	return _dateResolution;
    }
    
    /**
     * La partie a t-elle ete demande a etre terminee par une egalite ?
     * @return : true si une demande est active
     */
    public boolean isDemandeMatchNul() {
    	return _idEmpireReqMatchNul != -1;
    }
    
    /**
     * L'identifiant de l'empire ayant demande a terminer la partie nulle 
     * @return : -1 si une demande n'est pas active
     */
    public int getIdEmpireReqMatchNul() {
    	return _idEmpireReqMatchNul;
    }
    
    /**
     * Le numero de la phase de la derniere proposition de nul
     * @return
     */
    public int getPhaseReqNul() {
    	return _phaseReqNul;
    }
    
    /**
     * Indique si la phase courante est posterieure a la derniere proposition de nul
     * @return
     */
    public boolean isDemandeMatchNulPossible() {
    	// Strict comparison, so no new draw request is possible in the same phase as the previous
    	// one.
    	return _nbPhase > _phaseReqNul;
    }
    
    /**
     * Masque des empires mettant la partie en pause, un bit par empire.
     * @return : 0 si la pause n'est pas active
     */
    public byte getEmpirePause() {
    	return _empirePause;
    }
    
    /**
     * L'empire est t-il en pause?
     * @param idEmpire
     * @return
     */
    public boolean isEmpirePause(int idEmpire) {
    	// Shift binds tighter than &, so this tests bit idEmpire of the mask; a mask of 0x05 means
    	// empires 0 and 2. The mask holds only 8 bits.
    	return (1 << idEmpire & _empirePause) != 0;
    }
    
    public void setEmpirePause(byte empire) {
    	_empirePause = empire;
    }
    
    /**
     * L'enumeration du resultat de chaque joueur dans la partie.
     * @return : array
     */
    public ResultatJoueurEnum[] getResultats() {
    	return _resultatJoueur;
    }
    
    /**
     * L'enumeration du resultat de l'empire du joueur dans la partie
     * @return
     */
    public ResultatJoueurEnum getResultat(int idEmpire) {
    	return _resultatJoueur[idEmpire];
    }
    
    /**
     * L'enumeration du resultat du joueur dans la partie. NULL indique que le joueur en cours ne participe pas a la partie
     * @return
     */
    public ResultatJoueurEnum getJoueurResultat() {
    	// -1 means the connected player has no empire here, so null is returned instead of
    	// indexing.
    	return _joueurIdEmpire != -1 ? _resultatJoueur[_joueurIdEmpire] : null;
    }
    
    public void setResultat(ResultatJoueurEnum resultat, int idEmpire) {
    	_resultatJoueur[idEmpire] = resultat;
    }
    
    /**
     * Annee de defaite des joueurs.
     * @return : -1 si l'annee n'est pas connue
     */
    public byte[] getAnneeFinJoueur() {
		return _anneeFinJoueur;
	}
    
    public byte getAnneeFinJoueur(int idEmpire) {
		return _anneeFinJoueur[idEmpire];
	}
    
    public void setAnneeFinJoueur(byte anneeFin, int idEmpire) {
		_anneeFinJoueur[idEmpire] = anneeFin;
	}

    /**
     * Delta Elo des joueurs.
     * @return
     */
	public short[] getDeltaClassement() {
		return _deltaClassement;
	}
	
	public short getDeltaClassement(int idEmpire) {
		return _deltaClassement[idEmpire];
	}
	
	public void setDeltaClassement(short deltaElo, int idEmpire) {
		_deltaClassement[idEmpire] = deltaElo;
	}

	/**
	 * Identifiant de l'empire du joueur connecte.
	 * @return : -1 si le joueur n'a pas d'empire
	 */
	public int getJoueurIdEmpire() {
		return _joueurIdEmpire;
	}
	
	public void setJoueurIdEmpire(int idEmpire) {
		_joueurIdEmpire = idEmpire;
	}

	/**
	 * Des ordres sont-ils attendus du joueur ?
	 * @return
	 */
	public boolean isOrdresAttendus() {
		return _isOrdresAttendus;
	}
	
	public void setOrdresAttendus(boolean ordresAttendus) {
		_isOrdresAttendus = ordresAttendus;
	}

	/**
	 * Resolution immediate
	 * @return
	 */
	public boolean isResolImm() {
		return _resolImm;
	}
	
	public void setResolImm(boolean resolImm) {
		_resolImm = resolImm;
	}

	/**
	 * Ordres saisis par le joueur, codes sous forme de nombres.
	 * @return : peut etre null
	 */
	public List<Number> getJoueurOrdres() {
		return _joueurOrdres;
	}
	
	public void setJoueurOrdres(List<Number> joueurOrdres) {
		_joueurOrdres = joueurOrdres;
	}

	/**
	 * Masque des empires bloques par le joueur, un bit par empire.
	 * @return
	 */
	public short getMasqueEmpiresBloques() {
		return _masqueEmpiresBloques;
	}
	
	public void setMasqueEmpiresBloques(short masqueEmpiresBloques) {
		_masqueEmpiresBloques = masqueEmpiresBloques;
	}

	/**
	 * Masque des empires ayant bloque le joueur. Voir getMasqueEmpiresBloques pour le numero des bits.
	 * @return
	 */
	public short getMasqueEmpiresAyantBloqueJoueur() {
		return _masqueEmpiresAyantBloqueJoueur;
	}
	
	public void setMasqueEmpiresAyantBloqueJoueur(short masqueEmpiresAyantBloqueJoueur) {
		_masqueEmpiresAyantBloqueJoueur = masqueEmpiresAyantBloqueJoueur;
	}

	/**
	 * Nombre de messages du joueur
	 * @return
	 */
	public int getJoueurNbMsg() {
		return _joueurNbMsg;
	}
	
	public void setJoueurNbMsg(int joueurNbMsg) {
		_joueurNbMsg = joueurNbMsg;
	}

	/**
	 * Liste des messages non lus pour un utilisateur inscrit. Vide par defaut
	 * @return
	 */
	public List<Long> getListeIdMsgNonLus() {
		return _listeIdMsgNonLus;
	}
	
	public void setListeIdMsgNonLus(List<Long> listeIdMsgNonLus) {
		_listeIdMsgNonLus = listeIdMsgNonLus;
	}
	
	/**
	 * Copie
	 * @return
	 */
	public InfoPartieOLD copie() {
		// The copy shares the InfoJoueur objects, the orders list and the unread id list with this
		// object. Per-player results, defeat years and Elo deltas are not passed on, so the copy
		// holds the constructor defaults for them.
		InfoPartieOLD infoCopy = new InfoPartieOLD(_id, _typeCarte, _nbJoueurs, _nom, _idCreateur, _classee, _privee, _tirageAleatoire, _anonyme, _langue,
									_dureeMvt, _dureeAjust, _nbAnneeFin, _heureDemarrage, _heureRepriseJeu, _dureeJouable, _dateCreation, _dateDebut, _dateFin, _datePause, _dureeNegoFin, _status,
									_nbPhase, _dateResolution, _idEmpireReqMatchNul, _phaseReqNul);
		infoCopy.setJoueurs(_joueurs);
		infoCopy.setEmpirePause(_empirePause);
		infoCopy.setJoueurIdEmpire(_joueurIdEmpire);
		infoCopy.setOrdresAttendus(_isOrdresAttendus);
		infoCopy.setResolImm(_resolImm);
		infoCopy.setJoueurOrdres(_joueurOrdres);
		infoCopy.setJoueurNbMsg(_joueurNbMsg);
		infoCopy.setListeIdMsgNonLus(_listeIdMsgNonLus);
		infoCopy.setMasqueEmpiresBloques(_masqueEmpiresBloques);
		infoCopy.setMasqueEmpiresAyantBloqueJoueur(_masqueEmpiresAyantBloqueJoueur);
		return infoCopy;
	}
    
    /**
	 * Le nombre d'octets utilises par le serialiseur natif
	 * @return : un nombre d'octets representant la longueur du serialiseur utilise.
	 */
    @Override
    public int getSerialiseTaille(Charset charset) {
    	// Adds 5 bytes per slot: the presence byte plus the 4-byte result, defeat year and Elo
    	// delta entry. Example: 7 slots, a 10-byte name, no player present, null orders and no
    	// unread messages give 86 + 35 + 10 = 131. serialise allocates its buffer from this value,
    	// so both must agree byte for byte.
    	int taille = tailleInfoPartie + 5 * _nbJoueurs + _nom.getBytes(charset).length;
		for (IInfoConteneur infoJoueur : _joueurs) {
			if (infoJoueur != null) {
				taille += infoJoueur.getSerialiseTaille(charset);
			}
		}
		int nbBitsOrdre = CodageBinFactory.getCodeur(ConspiracyCarteFactory.getCarte(_typeCarte)).getOrderNbBytes();
		// A null list adds nothing, since its 2-byte 0xFFFF marker is already in the fixed 86.
		// nbBitsOrdre holds the count returned by getOrderNbBytes.
		taille += _joueurOrdres != null ? _joueurOrdres.size() * nbBitsOrdre : 0;
		// Eight bytes per unread message id; the 4-byte count is in the fixed part.
		taille += _listeIdMsgNonLus.size() * 8;
		return taille;
	}
    
    /**
     * Convertie l'objet en octets sans le serialiseur Java
     * @return : un tableau d'octets representant l'integralite de l'objet sans la classe
     */
    @Override
    public byte[] serialise(Charset charset) {
    	// The order coder depends on the map type, so the size of one order is fixed per map.
    	ACodageBinaire codeur = CodageBinFactory.getCodeur(ConspiracyCarteFactory.getCarte(_typeCarte));
    	int positionBuffer = 0;
    	byte[] dataStream = new byte[getSerialiseTaille(charset)];
		
		// Every multi-byte integer is written big-endian, high byte first, and deserialise
		// rebuilds it in the same order.
		dataStream[positionBuffer++] = (byte) (_id >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_id >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_id >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_id & 0xFF);
		dataStream[positionBuffer++] = (byte) (_typeCarte.ordinal() & 0xFF);
		dataStream[positionBuffer++] = (byte) (_nbJoueurs & 0xFF);
		
		// Longueur du nom sur un octet, suivie des octets du nom
		byte[] nomData = _nom.getBytes(charset);
		byte nomLongueur = (byte) nomData.length;
		dataStream[positionBuffer++] = nomLongueur;
		System.arraycopy(nomData, 0, dataStream, positionBuffer, nomLongueur);
		positionBuffer += nomLongueur;
		dataStream[positionBuffer++] = (byte) (_idCreateur >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_idCreateur >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_idCreateur >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_idCreateur & 0xFF);
		dataStream[positionBuffer++] = (byte) ((_classee ? 1 : 0) & 0xFF);
		dataStream[positionBuffer++] = (byte) ((_privee ? 1 : 0) & 0xFF);
		dataStream[positionBuffer++] = (byte) ((_tirageAleatoire ? 1 : 0) & 0xFF);
		dataStream[positionBuffer++] = (byte) ((_anonyme ? 1 : 0) & 0xFF);
		dataStream[positionBuffer++] = (byte) (_langue.ordinal() & 0xFF);
		// Each slot starts with a presence byte: 0 for an empty slot, or 1 followed by the
		// player's own bytes. Slot order is the empire number.
		for (IInfoConteneur infoJoueur : _joueurs) {
			if (infoJoueur == null) {
				dataStream[positionBuffer++] = 0;
			}
			else {
				dataStream[positionBuffer++] = 1;
				byte[] donneesJoueur = infoJoueur.serialise(charset);
				System.arraycopy(donneesJoueur, 0, dataStream, positionBuffer, donneesJoueur.length);
				positionBuffer += donneesJoueur.length;
			}
		}
		dataStream[positionBuffer++] = (byte) (_dureeMvt >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeMvt >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeMvt >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeMvt & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeAjust >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeAjust >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeAjust >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeAjust & 0xFF);
		// Only the low 16 bits of _nbAnneeFin, _nbPhase and _phaseReqNul are written.
		dataStream[positionBuffer++] = (byte) (_nbAnneeFin >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_nbAnneeFin & 0xFF);
		dataStream[positionBuffer++] = (byte) (_heureDemarrage >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_heureDemarrage >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_heureDemarrage >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_heureDemarrage & 0xFF);
		dataStream[positionBuffer++] = (byte) (_heureRepriseJeu >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_heureRepriseJeu >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_heureRepriseJeu >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_heureRepriseJeu & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeJouable >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeJouable >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeJouable >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeJouable & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateCreation >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateCreation >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateCreation >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateCreation & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateDebut >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateDebut >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateDebut >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateDebut & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateFin >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateFin >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateFin >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateFin & 0xFF);
		dataStream[positionBuffer++] = (byte) (_datePause >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_datePause >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_datePause >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_datePause & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeNegoFin >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeNegoFin >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeNegoFin >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dureeNegoFin & 0xFF);
		dataStream[positionBuffer++] = (byte) (_status.ordinal() & 0xFF);
		dataStream[positionBuffer++] = (byte) (_nbPhase >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_nbPhase & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateResolution >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateResolution >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateResolution >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_dateResolution & 0xFF);
		// One byte, so -1 travels as 0xFF and the reader sign-extends it back.
		dataStream[positionBuffer++] = (byte) (_idEmpireReqMatchNul & 0xFF);
		dataStream[positionBuffer++] = (byte) (_phaseReqNul >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_phaseReqNul & 0xFF);
		
		dataStream[positionBuffer++] = _empirePause;
		// Four bytes per slot in the order the reader expects: result ordinal, defeat year, then
		// Elo delta high and low byte. Empty slots are written too.
		for (int i = 0; i < _nbJoueurs; i++) {
			dataStream[positionBuffer++] = (byte) (_resultatJoueur[i].ordinal() & 0xFF);
			dataStream[positionBuffer++] = _anneeFinJoueur[i];
			dataStream[positionBuffer++] = (byte) (_deltaClassement[i] >> 8 & 0xFF);
			dataStream[positionBuffer++] = (byte) (_deltaClassement[i] & 0xFF);
		}
		
		// -1 for no empire becomes 0xFF and is restored by sign extension on read.
		dataStream[positionBuffer++] = (byte) (_joueurIdEmpire & 0xFF);
		dataStream[positionBuffer++] = (byte) ((_isOrdresAttendus ? 1 : 0) & 0xFF);
		dataStream[positionBuffer++] = (byte) ((_resolImm ? 1 : 0) & 0xFF);
		
		// Null and empty differ in the byte format: null is the 0xFFFF marker, while an empty list
		// is a count of 0.
		if (_joueurOrdres == null) {
			// Deux octets a 0xFF indiquent une liste d'ordres nulle
			dataStream[positionBuffer++] = (byte) (0xFF);
			dataStream[positionBuffer++] = (byte) (0xFF);
		}
		else {
			// Stocke le nombre d'ordres
			dataStream[positionBuffer++] = (byte) (_joueurOrdres.size() >> 8 & 0xFF);
			dataStream[positionBuffer++] = (byte) (_joueurOrdres.size() & 0xFF);
			int nbBitsOrdre = codeur.getOrderNbBytes();
			for (Number ordre : _joueurOrdres) {
				// Each order takes exactly nbBitsOrdre bytes, the size getSerialiseTaille counts
				// per order.
				System.arraycopy(codeur.ecritureOrdre(ordre), 0, dataStream, positionBuffer, nbBitsOrdre);
			    positionBuffer += nbBitsOrdre;
			}
		}
		
		dataStream[positionBuffer++] = (byte) (_masqueEmpiresBloques >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_masqueEmpiresBloques & 0xFF);
		dataStream[positionBuffer++] = (byte) (_masqueEmpiresAyantBloqueJoueur >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_masqueEmpiresAyantBloqueJoueur & 0xFF);
		dataStream[positionBuffer++] = (byte) (_joueurNbMsg >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_joueurNbMsg >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_joueurNbMsg >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (_joueurNbMsg & 0xFF);
		int nbMessages = _listeIdMsgNonLus.size();
		dataStream[positionBuffer++] = (byte) (nbMessages >> 24 & 0xFF);
		dataStream[positionBuffer++] = (byte) (nbMessages >> 16 & 0xFF);
		dataStream[positionBuffer++] = (byte) (nbMessages >> 8 & 0xFF);
		dataStream[positionBuffer++] = (byte) (nbMessages & 0xFF);
		// Each id takes 8 bytes, high byte first.
		for (long idMsg : _listeIdMsgNonLus) {
			dataStream[positionBuffer++] = (byte) (idMsg >> 56 & 0xFF);
			dataStream[positionBuffer++] = (byte) (idMsg >> 48 & 0xFF);
			dataStream[positionBuffer++] = (byte) (idMsg >> 40 & 0xFF);
			dataStream[positionBuffer++] = (byte) (idMsg >> 32 & 0xFF);
			dataStream[positionBuffer++] = (byte) (idMsg >> 24 & 0xFF);
			dataStream[positionBuffer++] = (byte) (idMsg >> 16 & 0xFF);
			dataStream[positionBuffer++] = (byte) (idMsg >> 8 & 0xFF);
			dataStream[positionBuffer++] = (byte) (idMsg & 0xFF);
		}
    	return dataStream;
    }
    
    /**
     * Reconstruit l'objet a partir d'octets sans le serialiseur Java
     * @param dataBuffer : un tableau d'octets representant l'integralite de l'objet sans la classe 
     * @param positionBuffer : position de depart dans le tableau
     * @param charset : charset d'encodage
     * @throws RequeteException : si les donnees sont corrompues
     */
    @Override
    public void deserialise(byte[] dataBuffer, int positionBuffer, Charset charset) throws RequeteException {
		// Fields are read in exactly the order serialise writes them. Only the enum ordinals and
		// the order and unread counts are checked. A buffer that ends early throws
		// ArrayIndexOutOfBoundsException from the array accesses rather than RequeteException.
		_id = 0;
		// Utilise un (& 0xFF) afin de convertir l'octet signe en entier non signe
		_id += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_id += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_id += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_id += (dataBuffer[positionBuffer++]  & 0xFF);
		int typeCarteOrdinal = (dataBuffer[positionBuffer++] & 0xFF);
		if (typeCarteOrdinal < 0 || typeCarteOrdinal >= TypeCarteE.values().length) {
			// Recoit un numero de carte inconnu
			throw new RequeteException(CodeException.MSG_CORROMPU);
		}
		else {
			_typeCarte = TypeCarteE.values()[typeCarteOrdinal];
		}
		// Must follow the map type read above, since the order size depends on it.
		ACodageBinaire codeur = CodageBinFactory.getCodeur(ConspiracyCarteFactory.getCarte(_typeCarte));
		// Masked, so the player count is 0 to 255. It sizes every per-player array below.
		_nbJoueurs = dataBuffer[positionBuffer++] & 0xFF;
		int nomLongueur = dataBuffer[positionBuffer++];
		byte[] nomData = new byte[nomLongueur];
		System.arraycopy(dataBuffer, positionBuffer, nomData, 0, nomLongueur);
		_nom = new String(nomData, 0, nomLongueur, charset);
		positionBuffer += nomLongueur;
		_idCreateur = 0;
		_idCreateur += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_idCreateur += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_idCreateur += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_idCreateur += (dataBuffer[positionBuffer++]  & 0xFF);
		_classee = (dataBuffer[positionBuffer++] != 0);
		_privee = (dataBuffer[positionBuffer++] != 0);
		_tirageAleatoire = (dataBuffer[positionBuffer++] != 0);
		_anonyme = (dataBuffer[positionBuffer++] != 0);
		int langueOrdinal = (dataBuffer[positionBuffer++] & 0xFF);
		if (langueOrdinal < 0 || langueOrdinal >= LangueEnum.values().length) {
			// Recoit un numero de langue invalide
			throw new RequeteException(CodeException.MSG_CORROMPU);
		}
		else {
			_langue = LangueEnum.values()[langueOrdinal];
		}
		
		_joueurs = new InfoJoueur[_nbJoueurs];
		
		for (int i = 0; i < _nbJoueurs; i++) {
			// Only a byte equal to 1 marks a present player; any other value leaves the slot null.
			boolean isJoueurExiste = (dataBuffer[positionBuffer++] == 1);
			if (isJoueurExiste) {
				InfoJoueur donneesJoueur = new InfoJoueur(dataBuffer, positionBuffer, charset);
				_joueurs[i] = donneesJoueur;
				// Advances by the player's own size, so InfoJoueur.getSerialiseTaille must match
				// the bytes its constructor consumed.
				positionBuffer += donneesJoueur.getSerialiseTaille(charset);
			}
			else {
				_joueurs[i] = null;
			}
		}
		
		_dureeMvt = 0;
		_dureeMvt += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_dureeMvt += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_dureeMvt += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_dureeMvt += (dataBuffer[positionBuffer++]  & 0xFF);
		_dureeAjust = 0;
		_dureeAjust += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_dureeAjust += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_dureeAjust += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_dureeAjust += (dataBuffer[positionBuffer++]  & 0xFF);
		_nbAnneeFin = 0;
		_nbAnneeFin += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_nbAnneeFin += (dataBuffer[positionBuffer++]  & 0xFF);
		_heureDemarrage = 0;
		_heureDemarrage += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_heureDemarrage += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_heureDemarrage += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_heureDemarrage += (dataBuffer[positionBuffer++]  & 0xFF);
		_heureRepriseJeu = 0;
		_heureRepriseJeu += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_heureRepriseJeu += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_heureRepriseJeu += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_heureRepriseJeu += (dataBuffer[positionBuffer++]  & 0xFF);
		_dureeJouable = 0;
		_dureeJouable += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_dureeJouable += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_dureeJouable += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_dureeJouable += (dataBuffer[positionBuffer++]  & 0xFF);
		_dateCreation = 0;
		_dateCreation += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_dateCreation += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_dateCreation += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_dateCreation += (dataBuffer[positionBuffer++]  & 0xFF);
		_dateDebut = 0;
		_dateDebut += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_dateDebut += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_dateDebut += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_dateDebut += (dataBuffer[positionBuffer++]  & 0xFF);
		_dateFin = 0;
		_dateFin += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_dateFin += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_dateFin += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_dateFin += (dataBuffer[positionBuffer++]  & 0xFF);
		_datePause = 0;
		_datePause += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_datePause += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_datePause += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_datePause += (dataBuffer[positionBuffer++]  & 0xFF);
		_dureeNegoFin = 0;
		_dureeNegoFin += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_dureeNegoFin += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_dureeNegoFin += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_dureeNegoFin += (dataBuffer[positionBuffer++]  & 0xFF);
		int statusOrdinal = (dataBuffer[positionBuffer++] & 0xFF);
		if (statusOrdinal < 0 || statusOrdinal >= StatusPartieEnum.values().length) {
			// Recoit un numero de status inconnu
			throw new RequeteException(CodeException.MSG_CORROMPU);
		}
		else {
			_status = StatusPartieEnum.values()[statusOrdinal];
		}
		_nbPhase = 0;
		_nbPhase += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_nbPhase += (dataBuffer[positionBuffer++]  & 0xFF);
		_dateResolution = 0;
		_dateResolution += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_dateResolution += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_dateResolution += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_dateResolution += (dataBuffer[positionBuffer++]  & 0xFF);
		// Read without & 0xFF, so the byte is sign-extended. The -1 written as 0xFF for "no
		// request" comes back as -1, not 255.
		_idEmpireReqMatchNul = dataBuffer[positionBuffer++];
		// Valeur signee sur 2 octets
		short phaseReqNul = 0;
		phaseReqNul += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		phaseReqNul += (dataBuffer[positionBuffer++]  & 0xFF);
		// Unlike _nbPhase, which reads back as 0 to 65535, this keeps the sign: FF FF gives -1.
		_phaseReqNul = phaseReqNul;
		
		_empirePause = dataBuffer[positionBuffer++];
		
		_resultatJoueur = new ResultatJoueurEnum[_nbJoueurs];
		_anneeFinJoueur = new byte[_nbJoueurs];
    	_deltaClassement = new short[_nbJoueurs];
		for (int i = 0; i < _nbJoueurs; i++) {
			// Read signed, so any byte of 0x80 or more is negative and is rejected along with
			// out-of-range ordinals.
			int positionRes = dataBuffer[positionBuffer++];
			if (positionRes < 0 || positionRes >= ResultatJoueurEnum.values().length) {
				// Recoit un numero de resultat joueur inconnu
				throw new RequeteException(CodeException.MSG_CORROMPU);
			}
			else {
				_resultatJoueur[i] = ResultatJoueurEnum.values()[positionRes];
			}
			_anneeFinJoueur[i] = dataBuffer[positionBuffer++];
			// The short compound assignment keeps the sign. A delta of -25 travels as FF E7 and
			// reads back as -25.
			_deltaClassement[i] = 0;
			_deltaClassement[i] += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
			_deltaClassement[i] += (dataBuffer[positionBuffer++] & 0xFF);
		}
		
		// Sign-extended like _idEmpireReqMatchNul, so -1 (connected player has no empire) survives
		// the round trip.
		_joueurIdEmpire = dataBuffer[positionBuffer++];
		_isOrdresAttendus = (dataBuffer[positionBuffer++] != 0);
		_resolImm = (dataBuffer[positionBuffer++] != 0);
		
		// Built in a short so the compound += narrows the value. Bytes FF FF give -1, which is
		// what the null marker below is compared against.
		short nbOrdres = 0;
		nbOrdres += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		nbOrdres += (dataBuffer[positionBuffer++]  & 0xFF);
		
		if (nbOrdres == (short) 0xFFFF) {
			// Null trouve, place en prealable dans le serialiseur
			_joueurOrdres = null;
		}
		else {
			int nbBitsOrdre = codeur.getOrderNbBytes();
			// Same guard for the orders, in long arithmetic. A count with its top bit set reads as
			// a negative short and is rejected here, so only 0 to 32767 orders read back. The
			// 0xFFFF marker never reaches this test because it means null.
			if (nbOrdres < 0 || (long) nbOrdres * nbBitsOrdre > dataBuffer.length - positionBuffer) {
				// Nombre d'ordres incoherent avec la taille des donnees
				throw new RequeteException(CodeException.MSG_CORROMPU);
			}
			_joueurOrdres = new ArrayList<Number>(nbOrdres);
			for (int position = 0; position < nbOrdres; position++) {
				_joueurOrdres.add(codeur.lectureOrdre(dataBuffer, positionBuffer));
				// Each order occupies the coder's fixed size; lectureOrdre reads from the current
				// position.
				positionBuffer += nbBitsOrdre;
			}
		}
		
		_masqueEmpiresBloques = 0;
		_masqueEmpiresBloques += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_masqueEmpiresBloques += (dataBuffer[positionBuffer++]  & 0xFF);
		_masqueEmpiresAyantBloqueJoueur = 0;
		_masqueEmpiresAyantBloqueJoueur += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_masqueEmpiresAyantBloqueJoueur += (dataBuffer[positionBuffer++]  & 0xFF);
		_joueurNbMsg = 0;
		_joueurNbMsg += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		_joueurNbMsg += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		_joueurNbMsg += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		_joueurNbMsg += (dataBuffer[positionBuffer++]  & 0xFF);
		
		int nbMessages = 0;
		nbMessages += ((dataBuffer[positionBuffer++] & 0xFF) << 24);
		nbMessages += ((dataBuffer[positionBuffer++] & 0xFF) << 16);
		nbMessages += ((dataBuffer[positionBuffer++] & 0xFF) << 8);
		nbMessages += (dataBuffer[positionBuffer++]  & 0xFF);
		
		// The count is checked against the bytes left before the ArrayList is sized from it, so a
		// corrupt count throws MSG_CORROMPU instead of allocating. The long product matters:
		// 268435456 * 8 is 2147483648, which wraps to a negative int and would pass the test.
		if (nbMessages < 0 || (long) nbMessages * 8 > dataBuffer.length - positionBuffer) {
			// Nombre de messages incoherent avec la taille des donnees
			throw new RequeteException(CodeException.MSG_CORROMPU);
		}
		_listeIdMsgNonLus = new ArrayList<Long>(nbMessages);
		long idMsg = 0;
		for (int position = 0; position < nbMessages; position++) {
			idMsg = 0;
			// The cast to long must come before the shift. On an int, Java masks the shift
			// distance to five bits, so << 56 would act as << 24 and the high bytes would land in
			// the wrong place.
			idMsg += ((long) (dataBuffer[positionBuffer++] & 0xFF) << 56);
			idMsg += ((long) (dataBuffer[positionBuffer++] & 0xFF) << 48);
			idMsg += ((long) (dataBuffer[positionBuffer++] & 0xFF) << 40);
			idMsg += ((long) (dataBuffer[positionBuffer++] & 0xFF) << 32);
			idMsg += ((long) (dataBuffer[positionBuffer++] & 0xFF) << 24);
			idMsg += ((long) (dataBuffer[positionBuffer++] & 0xFF) << 16);
			idMsg += ((long) (dataBuffer[positionBuffer++] & 0xFF) << 8);
			idMsg += (dataBuffer[positionBuffer++]  & 0xFF);
			_listeIdMsgNonLus.add(idMsg);
		}
	}
    
    @Override
	public String toString() {
		AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(_typeCarte);
		StringBuilder sb = new StringBuilder();
    	sb.append("\n");
		for (int i = 0; i < _nbJoueurs; i++) {
			InfoJoueur joueur = _joueurs[i];
			if (joueur != null) {
				String anneeString = "-";
				if (_anneeFinJoueur[i] != -1) {
					// Defeat years are stored relative to the map's start year and counted from 1:
					// with start year S, a stored 3 prints S + 2. -1 means not known and prints
					// "-".
					anneeString = String.valueOf(_anneeFinJoueur[i] + ConspiracyCarteFactory.getAnneeDemarrage(_typeCarte) - 1);
				}
				sb.append(String.format(Locale.US, "%s (%d) (%s) (%s) (%d)\n", joueur.getPseudo(), joueur.getId(), _resultatJoueur[i], anneeString, _deltaClassement[i]));
			}
			else {
				sb.append("- (-1) (vide) (-) (0)\n");
			}
		}
		
		// Formats in the JVM default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		
    	StringBuilder sbPartie = new StringBuilder();
		
		sbPartie.append(String.format(Locale.US, "%s (%d)\n", _nom, _id));
		sbPartie.append(String.format(Locale.US, "Carte : %s\n", _typeCarte.toString()));
		sbPartie.append(String.format(Locale.US, "Partie %s %s creee par %d le %s\n", (_privee ? "privee" : "publique"), (_classee ? "classee" : "non classee"), _idCreateur,
				dateFormat.format(new Date(_dateCreation * 1000L))));
		sbPartie.append(String.format(Locale.US, "%s et langue : %s\n", (_tirageAleatoire ? "Tirage aleatoire des empires" : "Selection manuelle des empires"), _langue));
		sbPartie.append(String.format(Locale.US, "Duree mouvements : %d secondes\n", _dureeMvt));
		sbPartie.append(String.format(Locale.US, "Duree ajustements : %d secondes\n", _dureeAjust));
		// Same count from 1: _nbAnneeFin 1 means the game ends in the start year itself.
		sbPartie.append(String.format(Locale.US, "Annee de fin : %d\n", ConspiracyCarteFactory.getAnneeDemarrage(_typeCarte) + _nbAnneeFin - 1));
		sbPartie.append(String.format(Locale.US, "Date du debut : %s\n", _dateDebut == -1 ? "-" : dateFormat.format(new Date(_dateDebut * 1000L))));
		sbPartie.append(String.format(Locale.US, "Date de fin : %s\n", _dateFin == -1 ? "-" : dateFormat.format(new Date(_dateFin * 1000L))));
		sbPartie.append(String.format(Locale.US, "Date de pause : %s\n", _datePause == -1 ? "-" : dateFormat.format(new Date(_datePause * 1000L))));
		sbPartie.append(String.format(Locale.US, "Status : %s\n", _status.toString()));
		sbPartie.append(String.format(Locale.US, "Phase : %d\n", _nbPhase));
		sbPartie.append(String.format(Locale.US, "Date de la resolution : %s\n", _dateResolution == -1 ? "-" : dateFormat.format(new Date(_dateResolution * 1000L))));
		// -1 means no draw request and prints "-". Any other value indexes the map's empire list.
		sbPartie.append(String.format(Locale.US, "Phase de la derniere proposition de nul : %d (%s)\n", _phaseReqNul, _idEmpireReqMatchNul != -1 ? carte.getTotalEmpiresE()[_idEmpireReqMatchNul] : "-"));
		// For a byte the formatter prints the unsigned value, so a mask with bit 7 set shows as
		// 80.
		sbPartie.append(String.format(Locale.US, "Empires en pause : %02x\n", _empirePause));
		sbPartie.append(sb.toString());
		
		return sbPartie.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(_anneeFinJoueur);
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (_anonyme ? 1231 : 1237);
		result = prime * result + (_classee ? 1231 : 1237);
		result = prime * result + _dateCreation;
		result = prime * result + _dateDebut;
		result = prime * result + _dateFin;
		result = prime * result + _datePause;
		result = prime * result + _dateResolution;
		result = prime * result + Arrays.hashCode(_deltaClassement);
		result = prime * result + _dureeAjust;
		result = prime * result + _dureeJouable;
		result = prime * result + _dureeMvt;
		result = prime * result + _dureeNegoFin;
		result = prime * result + _empirePause;
		result = prime * result + _heureDemarrage;
		result = prime * result + _heureRepriseJeu;
		result = prime * result + _id;
		result = prime * result + _idCreateur;
		result = prime * result + _idEmpireReqMatchNul;
		result = prime * result + (_isOrdresAttendus ? 1231 : 1237);
		result = prime * result + _joueurIdEmpire;
		result = prime * result + _joueurNbMsg;
		result = prime * result + ((_joueurOrdres == null) ? 0 : _joueurOrdres.hashCode());
		result = prime * result + Arrays.hashCode(_joueurs);
		result = prime * result + ((_langue == null) ? 0 : _langue.hashCode());
		result = prime * result + ((_listeIdMsgNonLus == null) ? 0 : _listeIdMsgNonLus.hashCode());
		result = prime * result + _masqueEmpiresAyantBloqueJoueur;
		result = prime * result + _masqueEmpiresBloques;
		result = prime * result + _nbAnneeFin;
		result = prime * result + _nbJoueurs;
		result = prime * result + _nbPhase;
		result = prime * result + ((_nom == null) ? 0 : _nom.hashCode());
		result = prime * result + _phaseReqNul;
		result = prime * result + (_privee ? 1231 : 1237);
		result = prime * result + (_resolImm ? 1231 : 1237);
		result = prime * result + Arrays.hashCode(_resultatJoueur);
		result = prime * result + ((_status == null) ? 0 : _status.hashCode());
		result = prime * result + (_tirageAleatoire ? 1231 : 1237);
		result = prime * result + ((_typeCarte == null) ? 0 : _typeCarte.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InfoPartieOLD other = (InfoPartieOLD) obj;
		// Arrays are compared element by element. The field list must match hashCode so that equal
		// objects hash alike.
		if (!Arrays.equals(_anneeFinJoueur, other._anneeFinJoueur))
			return false;
		if (_anonyme != other._anonyme)
			return false;
		if (_classee != other._classee)
			return false;
		if (_dateCreation != other._dateCreation)
			return false;
		if (_dateDebut != other._dateDebut)
			return false;
		if (_dateFin != other._dateFin)
			return false;
		if (_datePause != other._datePause)
			return false;
		if (_dateResolution != other._dateResolution)
			return false;
		if (!Arrays.equals(_deltaClassement, other._deltaClassement))
			return false;
		if (_dureeAjust != other._dureeAjust)
			return false;
		if (_dureeJouable != other._dureeJouable)
			return false;
		if (_dureeMvt != other._dureeMvt)
			return false;
		if (_dureeNegoFin != other._dureeNegoFin)
			return false;
		if (_empirePause != other._empirePause)
			return false;
		if (_heureDemarrage != other._heureDemarrage)
			return false;
		if (_heureRepriseJeu != other._heureRepriseJeu)
			return false;
		if (_id != other._id)
			return false;
		if (_idCreateur != other._idCreateur)
			return false;
		if (_idEmpireReqMatchNul != other._idEmpireReqMatchNul)
			return false;
		if (_isOrdresAttendus != other._isOrdresAttendus)
			return false;
		if (_joueurIdEmpire != other._joueurIdEmpire)
			return false;
		if (_joueurNbMsg != other._joueurNbMsg)
			return false;
		if (_joueurOrdres == null) {
			if (other._joueurOrdres != null)
				return false;
		}
		else if (!_joueurOrdres.equals(other._joueurOrdres))
			return false;
		if (!Arrays.equals(_joueurs, other._joueurs))
			return false;
		if (_langue != other._langue)
			return false;
		if (_listeIdMsgNonLus == null) {
			if (other._listeIdMsgNonLus != null)
				return false;
		}
		else if (!_listeIdMsgNonLus.equals(other._listeIdMsgNonLus))
			return false;
		if (_masqueEmpiresAyantBloqueJoueur != other._masqueEmpiresAyantBloqueJoueur)
			return false;
		if (_masqueEmpiresBloques != other._masqueEmpiresBloques)
			return false;
		if (_nbAnneeFin != other._nbAnneeFin)
			return false;
		if (_nbJoueurs != other._nbJoueurs)
			return false;
		if (_nbPhase != other._nbPhase)
			return false;
		if (_nom == null) {
			if (other._nom != null)
				return false;
		}
		else if (!_nom.equals(other._nom))
			return false;
		if (_phaseReqNul != other._phaseReqNul)
			return false;
		if (_privee != other._privee)
			return false;
		if (_resolImm != other._resolImm)
			return false;
		if (!Arrays.equals(_resultatJoueur, other._resultatJoueur))
			return false;
		if (_status != other._status)
			return false;
		if (_tirageAleatoire != other._tirageAleatoire)
			return false;
		if (_typeCarte != other._typeCarte)
			return false;
		return true;
	}
    
}
