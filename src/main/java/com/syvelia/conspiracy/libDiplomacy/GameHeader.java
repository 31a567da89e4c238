package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 
 * Classe représentant une partie de diplomacy. Les tableaux sont de taille n (n = le nombre de joueurs de la
 * partie). Les champs peuvent être dans un état non remplis ou invalide.
 * 
 *
 */
public class GameHeader
{

	/**
	 * Defaults used by clearHeader and by the setParam methods when an array is rejected. An empty
	 * pseudo marks a free seat, which ajouterJoueur and getInfoPartie rely on.
	 */
	private final static int DEFAUL_ID_JOUEUR = -1;
	private final static String DEFAUL_PSEUDO_JOUEUR = "";
	private final static ConspiracyConst.ResultatJoueurEnum DEFAUL_RESULT_JOUEUR = ConspiracyConst.ResultatJoueurEnum.EN_JEU;
	/**
	 * End years are stored as bytes, so every year computed below is cast with (byte) and wraps
	 * above 127.
	 */
	private final static byte DEFAUL_ANNEE_FIN_JOUEUR = -1;
	private final static short DEFAUL_DELTA_ELO = 0;

	/* ------------------------------------
	 * Membres
	 ------------------------------------ */

	protected int _idPartie;
	protected String _nomPartie;
	
	protected AConspiracyCarte _carte;
	protected DiploConst.TypeCarteE _typeCarte;
	protected int _nbJoueurs;
	
	protected int _idCreateur;
	protected String _createur;
	protected boolean _managed;
	protected boolean _classee;
	protected boolean _privee;
	protected boolean _tirageAleatoire;
	protected boolean _anonyme;
	
	protected int[] _idJoueur;
	protected String[] _pseudoJoueur;
	protected ConspiracyConst.ResultatJoueurEnum[] _resultatJoueur;
	protected byte[] _anneeFinJoueur;
	protected short[] _deltaClassement;
	
	protected int _dateDebutPartie;
	protected int _dateFinPartie;
	protected int _datePausePartie;
	
	protected ConspiracyConst.LangueEnum _langue;	

	protected int _dureeMvtSec;
	protected int _dureeAjustSec;
	protected int _nbAnneeFinPartie;

	protected ConspiracyConst.StatusPartieEnum _status;
	protected int _nbPhase;
	protected int _dateProchaineResol;
	protected int _idEmpireReqMatchNul;
	protected int _phaseReqNul;


	/* ------------------------------------
	 * Methodes
	 ------------------------------------ */
	
	/**
	 * Construit un header vide pour la carte donnée.
	 * 
	 * @param carte
	 *            : données de la carte du jeu (nom, joueurs, provinces et unités en place)
	 */
	public GameHeader(AConspiracyCarte carte) {
		this._carte = carte;
		this._typeCarte = this._carte.getTypeCarte();
		this._nbJoueurs = this._carte.getNbJoueurs();
		
		// All per-player arrays share the size nbJoueurs. The setParam methods reject any input
		// array of another length.
		int sizeTab = this._nbJoueurs;
		this._idJoueur = new int[sizeTab];
		this._pseudoJoueur = new String[sizeTab];
		this._resultatJoueur = new ConspiracyConst.ResultatJoueurEnum[sizeTab];
		this._anneeFinJoueur = new byte[sizeTab];
		this._deltaClassement = new short[sizeTab];
		
		// Must run after the arrays are allocated, since it fills them.
		clearHeader();
	}
	
	/**
	 * Constructeur paramétré par les champs fixes de la classe.
	 * 
	 * @param idPartie voir {@link GameHeader#getIdPartie()}
	 * @param t voir {@link GameHeader#getTypeCarte()}
	 * @param dateProchainRes non utilisé
	 * @param nomPartie voir {@link GameHeader#getNomPartie()}
	 * @param idCarteur voir {@link GameHeader#getIdCreateur()}
	 * @param carteur voir {@link GameHeader#getCreateur()}
	 * @param managed voir {@link GameHeader#isManaged()}
	 * @param classee voir {@link GameHeader#isClassee()}
	 * @param privee voir {@link GameHeader#isPrivee()}
	 * @param tirageAleatoire voir {@link GameHeader#isTirageAleatoire()}
	 * @param anonyme voir {@link GameHeader#isAnonyme()}
	 * @param roles voir {@link GameHeader#getIdJoueurs()}
	 * @param rolesPseudo voir {@link GameHeader#getPseudoJoueurs()}
	 * @param dateDebutPartie voir {@link GameHeader#getDateDebutPartie()}
	 * @param dateFinPartie voir {@link GameHeader#getDateFinPartie()}
	 * @param datePausePartie voir {@link GameHeader#getDatePausePartie()}
	 * @param langue voir {@link GameHeader#getLangue()}
	 * @param dureeMvtSec voir {@link GameHeader#getDureeMvtSec()}
	 * @param dureeAjustSec voir {@link GameHeader#getDureeAjustSec()}
	 * @param nbFinAn voir {@link GameHeader#getNbAnneeFinPartie()}
	 */
	public GameHeader(
			int idPartie,
			DiploConst.TypeCarteE t,
			int dateProchainRes,
			String nomPartie,
			int idCarteur,
			String carteur,
			boolean managed,
			boolean classee,
			boolean privee,
			boolean tirageAleatoire,
			boolean anonyme,
			int[] roles,
			String[] rolesPseudo,
			int dateDebutPartie, 
			int dateFinPartie,
			int datePausePartie,
			ConspiracyConst.LangueEnum langue, 
			int dureeMvtSec, 
			int dureeAjustSec, 
			int nbFinAn)
	{
		// Starts from a blank header for the map returned by the factory. setParamFixes then
		// overwrites the fixed fields, while status and phase keep the clearHeader values
		// (NON_COMMENCEE, phase 0).
		this(ConspiracyCarteFactory.getCarte(t));
		setParamFixes(idPartie, nomPartie, idCarteur, carteur, managed, classee, privee, tirageAleatoire, anonyme, roles,
				rolesPseudo, dateDebutPartie, dateFinPartie, datePausePartie, langue, dureeMvtSec, dureeAjustSec,
				nbFinAn);
	}
	
	/** Met tous les champs à l'état vide. */
	public void clearHeader() {
		this._idPartie = -1;
		this._nomPartie = "";
		this._idCreateur = -1;
		this._createur = "";
		this._managed = false;
		this._classee = false;
		this._privee = false;
		this._tirageAleatoire = false;
		this._anonyme = false;

		Arrays.fill(this._idJoueur, DEFAUL_ID_JOUEUR);
		Arrays.fill(this._pseudoJoueur, DEFAUL_PSEUDO_JOUEUR);
		Arrays.fill(this._resultatJoueur, DEFAUL_RESULT_JOUEUR);
		Arrays.fill(this._anneeFinJoueur, DEFAUL_ANNEE_FIN_JOUEUR);
		Arrays.fill(this._deltaClassement, DEFAUL_DELTA_ELO);

		this._dateDebutPartie = -1;
		this._dateFinPartie = -1;
		this._datePausePartie = -1;
		this._langue = ConspiracyConst.LangueEnum.FRANCAIS;
		this._dureeMvtSec = -1;
		this._dureeAjustSec = -1;
		// Default limit for the end-of-game year test in incrementCompteursPartie.
		this._nbAnneeFinPartie = 99;

		this._status = ConspiracyConst.StatusPartieEnum.NON_COMMENCEE;
		this._nbPhase = 0;
		this._dateProchaineResol = 0;
		this._idEmpireReqMatchNul = -1;
		this._phaseReqNul = -1;
	}
	
	/**
	 * Spécifie les paramètres fixes de la partie. Les tableaux de taille différente du nombre de joueurs
	 * sont ignorés et remplacés par les valeurs par défaut.
	 * 
	 * @param idPartie voir {@link GameHeader#getIdPartie()}
	 * @param nomPartie voir {@link GameHeader#getNomPartie()}
	 * @param idCarteur voir {@link GameHeader#getIdCreateur()}
	 * @param carteur voir {@link GameHeader#getCreateur()}
	 * @param managed voir {@link GameHeader#isManaged()}
	 * @param classee voir {@link GameHeader#isClassee()}
	 * @param privee voir {@link GameHeader#isPrivee()}
	 * @param tirageAleatoire voir {@link GameHeader#isTirageAleatoire()}
	 * @param anonyme voir {@link GameHeader#isAnonyme()}
	 * @param id voir {@link GameHeader#getIdJoueurs()}
	 * @param pseudo voir {@link GameHeader#getPseudoJoueurs()}
	 * @param dateDebutPartie voir {@link GameHeader#getDateDebutPartie()}
	 * @param dateFinPartie voir {@link GameHeader#getDateFinPartie()}
	 * @param datePausePartie voir {@link GameHeader#getDatePausePartie()}
	 * @param langue voir {@link GameHeader#getLangue()}
	 * @param dureeMvtSec voir {@link GameHeader#getDureeMvtSec()}
	 * @param dureeAjustSec voir {@link GameHeader#getDureeAjustSec()}
	 * @param nbFinAn voir {@link GameHeader#getNbAnneeFinPartie()}
	 */
	public void setParamFixes(
			int idPartie, 
			String nomPartie, 
			Integer idCarteur,
			String carteur, 
			boolean managed, 
			boolean classee, 
			boolean privee,
			boolean tirageAleatoire, 
			boolean anonyme,
			int[] id, 
			String[] pseudo,
			int dateDebutPartie, 
			int dateFinPartie, 
			int datePausePartie,
			ConspiracyConst.LangueEnum langue, 
			int dureeMvtSec, 
			int dureeAjustSec, 
			int nbFinAn)
	{
		this._idPartie = idPartie;
		this._nomPartie = nomPartie;
		// idCarteur is an Integer; unboxing a null value here throws NullPointerException.
		this._idCreateur = idCarteur;
		this._createur = carteur;
		this._managed = managed;
		this._classee = classee;
		this._privee = privee;
		this._tirageAleatoire = tirageAleatoire;
		this._anonyme = anonyme;

		this._dateDebutPartie = dateDebutPartie;
		this._dateFinPartie = dateFinPartie;
		this._datePausePartie = datePausePartie;
		this._langue = langue;
		this._dureeMvtSec = dureeMvtSec;
		this._dureeAjustSec = dureeAjustSec;
		this._nbAnneeFinPartie = nbFinAn;

		// The values are copied into the existing array, not kept by reference. A null array or
		// one of the wrong length silently resets every seat to free (-1 and "").
		if (id != null && id.length == this._idJoueur.length)
		{
			System.arraycopy(id, 0, this._idJoueur, 0, id.length);
		}
		else
		{
			Arrays.fill(this._idJoueur, DEFAUL_ID_JOUEUR);
		}
		
		if (pseudo != null && pseudo.length == this._pseudoJoueur.length)
		{
			System.arraycopy(pseudo, 0, this._pseudoJoueur, 0, pseudo.length);
		}
		else
		{
			Arrays.fill(this._pseudoJoueur, DEFAUL_PSEUDO_JOUEUR);
		}
	}
	
	/**
	 * Spécifie les paramètres dynamiques de la partie. Les tableaux de taille différente du nombre de joueurs
	 * sont ignorés et remplacés par les valeurs par défaut.
	 * 
	 * @param status voir {@link GameHeader#getStatus()}
	 * @param nbPhase voir {@link GameHeader#getNbPhase()}
	 * @param dateInter voir {@link GameHeader#getDateProchaineResol()}
	 * @param idEmpReqNul voir {@link GameHeader#getIdEmpireReqMatchNul()}
	 * @param phaseReqNul voir {@link GameHeader#getPhaseReqNul()}
	 * @param resultat voir {@link GameHeader#getResultatJoueur(int)}
	 * @param anneeFinJoueur voir {@link GameHeader#getAnneeFinJoueur(int)}
	 * @param deltaClassementJoueur voir {@link GameHeader#getDeltaClassement(int)}
	 */
	public void setParamDynamiques(
			ConspiracyConst.StatusPartieEnum status, 
			int nbPhase, 
			int dateInter, 
			int idEmpReqNul, 
			int phaseReqNul,
			ConspiracyConst.ResultatJoueurEnum[] resultat,
			byte[] anneeFinJoueur,
			short[] deltaClassementJoueur)
	{
		this._status = status;
		this._nbPhase = nbPhase;
		this._dateProchaineResol = dateInter;
		this._idEmpireReqMatchNul = idEmpReqNul;
		this._phaseReqNul = phaseReqNul;

		if (resultat != null && resultat.length == this._resultatJoueur.length)
		{
			System.arraycopy(resultat, 0, this._resultatJoueur, 0, resultat.length);
		}
		else
		{
			Arrays.fill(this._resultatJoueur, DEFAUL_RESULT_JOUEUR);
		}
		
		if (anneeFinJoueur != null && anneeFinJoueur.length == this._anneeFinJoueur.length)
		{
			System.arraycopy(anneeFinJoueur, 0, this._anneeFinJoueur, 0, anneeFinJoueur.length);
		}
		else
		{
			Arrays.fill(this._anneeFinJoueur, DEFAUL_ANNEE_FIN_JOUEUR);
		}
		
		if (deltaClassementJoueur != null && deltaClassementJoueur.length == this._deltaClassement.length)
		{
			System.arraycopy(deltaClassementJoueur, 0, this._deltaClassement, 0, deltaClassementJoueur.length);
		}
		else
		{
			Arrays.fill(this._deltaClassement, DEFAUL_DELTA_ELO);
		}
	}

	/**
	 * @return Le numéro de la partie en base de données.
	 */
	public int getIdPartie()
	{
		return this._idPartie;
	}
	
	/**
	 * @return Le nom de la partie.
	 */
	public String getNomPartie() 
	{
		return this._nomPartie;
	}

	/**
	 * @return L'id en base de donnée du créateur de la partie.
	 */
	public int getIdCreateur()
	{
		return this._idCreateur;
	}

	/**
	 * @return Le pseudonyme du créateur de la partie.
	 */
	public String getCreateur()
	{
		return this._createur;
	}

	/**
	 * Détermine si la partie est managed.
	 */
	public boolean isManaged()
	{
		return this._managed;
	}

	/**
	 * Détermine si la partie est classée.
	 */
	public boolean isClassee()
	{
		return this._classee;
	}

	/**
	 * Détermine si la partie est privée.
	 */
	public boolean isPrivee()
	{
		return this._privee;
	}

	/**
	 * Détermine si les empires sont assignés par tirage.
	 */
	public boolean isTirageAleatoire()
	{
		return this._tirageAleatoire;
	}

	/**
	 * Détermine si la partie est anonyme.
	 */
	public boolean isAnonyme()
	{
		return this._anonyme;
	}

	/** @return Le type de la carte de diplomacy, issu de la carte. */
	public DiploConst.TypeCarteE getTypeCarte()
	{
		return this._typeCarte;
	}

	/**
	 * 
	 * @return la liste avec les id des joueurs, dans l'ordre des rôles de la carte.
	 */
	public int[] getIdJoueurs()
	{
		// Returns the internal array itself, so writes through it change the header.
		return this._idJoueur;
	}
	
	/**
	 * 
	 * @return l'id du joueur à l'indice donné, -1 si la place est libre.
	 */
	public int getIdJoueur(int numJoueur)
	{
		// numJoueur must be in 0..nbJoueurs-1, otherwise ArrayIndexOutOfBoundsException is thrown;
		// the same holds for every per-player getter.
		return this._idJoueur[numJoueur];
	}

	/**
	 * 
	 * @return la liste avec les pseudos des joueurs, dans l'ordre des rôles de la carte.
	 */
	public String[] getPseudoJoueurs()
	{
		return this._pseudoJoueur;
	}
	
	/**
	 * 
	 * @return le pseudo du joueur à l'indice donné, chaîne vide si la place est libre.
	 */
	public String getPseudoJoueur(int numJoueur)
	{
		return this._pseudoJoueur[numJoueur];
	}

	/**
	 * @return le nb de secondes depuis le 1 janvier 1970 (epoch) en GMT
	 * 			du début de la partie, ou -1 si non défini
	 */
	public int getDateDebutPartie()
	{
		return this._dateDebutPartie;
	}

	/**
	 * @return le nb de secondes depuis le 1 janvier 1970 (epoch) en GMT
	 * 			de la fin de la partie, ou -1 si non défini
	 */
	public int getDateFinPartie()
	{
		return this._dateFinPartie;
	}

	/**
	 * @return le nb de secondes depuis le 1 janvier 1970 (epoch) en GMT
	 * 			de la pause de la partie, ou -1 si non défini
	 */
	public int getDatePausePartie()
	{
		return this._datePausePartie;
	}
	
	/**
	 * @return la langue de la partie
	 */
	public ConspiracyConst.LangueEnum getLangue()
	{
		return this._langue;
	}
	
	/** @return le nombre de joueurs de la partie.
	 *		Pour information seulement.
	 * */
	public int getNbJoueurs()
	{
		return this._nbJoueurs;
	}

	/**
	 * 
	 * @return int : la durée d'un mouvement avant résolution
	 */
	public int getDureeMvtSec()
	{
		return this._dureeMvtSec;
	}
	
	/**
	 * 
	 * @return int : la durée d'une phase de retraite ou d'ajustement avant résolution
	 */
	public int getDureeAjustSec()
	{
		return this._dureeAjustSec;
	}

	/**
	 * @return nb d'année avant la fin de la partie.
	 */
	public int getNbAnneeFinPartie()
	{
		return this._nbAnneeFinPartie;
	}
	
	/** @return Le status de la partie. */
	public ConspiracyConst.StatusPartieEnum getStatus()
	{
		return this._status;
	}

	/** @return Le numéro de la phase courante. */
	public int getNbPhase()
	{
		return this._nbPhase;
	}

	/** @return La date (secondes Epoch) de la prochaine résolution. */
	public int getDateProchaineResol()
	{
		return this._dateProchaineResol;
	}
	
	/** @return l'empire ayant demandé le match nul, ou -1 si personne. */
	public int getIdEmpireReqMatchNul()
	{
		return this._idEmpireReqMatchNul;
	}
	
	/** @return la phase à laquelle une demande de match nul a été effectuée, ou -1 si aucune. */
	public int getPhaseReqNul()
	{
		return this._phaseReqNul;
	}

	/** 
	 * @param numJoueur
	 * @return le resultat d'une partie pour un joueur
	 */
	public ConspiracyConst.ResultatJoueurEnum getResultatJoueur(int numJoueur)
	{
		return this._resultatJoueur[numJoueur];
	}
	
	/** 
	 * @param numJoueur
	 * @return l'annee de fin d'une partie pour un joueur
	 */
	public int getAnneeFinJoueur(int numJoueur)
	{
		return this._anneeFinJoueur[numJoueur];
	}
	
	/** 
	 * @param numJoueur
	 * @return le delta elo d'une partie pour un joueur
	 */
	public short getDeltaClassement(int numJoueur)
	{
		return this._deltaClassement[numJoueur];
	}
	
	
	/* ------------------------------------
	 * Déterminer les phases
	 ------------------------------------ */

	/** @return true si la partie est en  mouvement de printemps, false sinon. */
	public boolean isPhasePrintemps()
	{
		// Phase numbers cycle through PhaseJeuEnum in declaration order: nbPhase % N is compared
		// with an ordinal, where N = PhaseJeuEnum.values().length. Reordering or adding constants
		// shifts every phase test below.
		return ((this._nbPhase % ConspiracyConst.PhaseJeuEnum.values().length) == ConspiracyConst.PhaseJeuEnum.PRINTEMPS.ordinal());
	}
	
	/** @return true si la partie est en  retraite de printemps, false sinon. */
	public boolean isPhaseRetraitePrintemps()
	{
		return ((this._nbPhase % ConspiracyConst.PhaseJeuEnum.values().length) == ConspiracyConst.PhaseJeuEnum.ETE.ordinal());
	}
	
	/** @return true si la partie est en  mouvement d'automne, false sinon. */
	public boolean isPhaseAutomne()
	{
		return ((this._nbPhase % ConspiracyConst.PhaseJeuEnum.values().length) == ConspiracyConst.PhaseJeuEnum.AUTOMNE.ordinal());
	}
	
	/** @return true si la partie est en  retraite d'automne, false sinon. */
	public boolean isPhaseRetraiteAutomne()
	{
		return ((this._nbPhase % ConspiracyConst.PhaseJeuEnum.values().length) == ConspiracyConst.PhaseJeuEnum.HIVER.ordinal());
	}
	
	/** @return true si la partie est en ajustement d'hiver, false sinon. */
	public boolean isPhaseAjustement()
	{
		return ((this._nbPhase % ConspiracyConst.PhaseJeuEnum.values().length) == ConspiracyConst.PhaseJeuEnum.BILAN.ordinal());
	}
	
	/** @return true si la partie est en mouvement, printemps ou automne, false sinon. */
	public boolean isPhaseMouvement()
	{
		int i = this._nbPhase % ConspiracyConst.PhaseJeuEnum.values().length;
		return (i == ConspiracyConst.PhaseJeuEnum.PRINTEMPS.ordinal() || i == ConspiracyConst.PhaseJeuEnum.AUTOMNE.ordinal());
	}
	
	/** @return true si la partie est en retraite, été ou hiver, false sinon. */
	public boolean isPhaseRetraite()
	{
		int i = this._nbPhase % ConspiracyConst.PhaseJeuEnum.values().length;
		return (i == ConspiracyConst.PhaseJeuEnum.ETE.ordinal() || i == ConspiracyConst.PhaseJeuEnum.HIVER.ordinal());
	}

	/**
	 * Retourne les informations sur la partie en rapport pour un joueur donné.
	 * 
	 * @param nomJoueur : le pseudonyme du joueur.
	 * @return les informations de la partie, spécifique au joueur.
	 */
	public InfoPartie getInfoPartie(String nomJoueur)
	{

		int idEmpire = -1;
		for (int empire = 0; empire < this._nbJoueurs; empire++)
		{
			// The first seat whose pseudo equals nomJoueur gives the empire index. It stays -1
			// when the player holds no seat, or when nomJoueur is null.
			if (this._pseudoJoueur[empire].equals(nomJoueur))
			{
				idEmpire = empire;
				break;
			}
		}

		InfoPartie infoPartie = new InfoPartie(this._idPartie, this._typeCarte, this._nbJoueurs, this._nomPartie,
				this._idCreateur, this._managed, this._classee, this._privee, this._tirageAleatoire, this._anonyme,
				this._langue, this._dureeMvtSec, this._dureeAjustSec, this._nbAnneeFinPartie, -1, -1, -1,
				-1, this._dateDebutPartie, this._dateFinPartie, this._datePausePartie, 0,
				this._status, this._nbPhase, this._dateProchaineResol, this._idEmpireReqMatchNul,
				this._phaseReqNul);

		for (int joueur = 0; joueur < this._idJoueur.length; joueur++)
		{
			infoPartie.setJoueur(new InfoJoueur(this._idJoueur[joueur], this._pseudoJoueur[joueur], -1L,
					ConspiracyConst.GradeJoueurEnum.BASIC, -1, -1, (short) -1, -1, (short) -1, -1, false), joueur);
			infoPartie.setResultat(this._resultatJoueur[joueur], joueur);
			infoPartie.setAnneeFinJoueur(this._anneeFinJoueur[joueur], joueur);
			infoPartie.setDeltaClassement(this._deltaClassement[joueur], joueur);
		}

		infoPartie.setJoueurIdEmpire(idEmpire);

		return infoPartie;
	}

	/**
	 * @return int : le nombre de secondes écoulées depuis le 1970.01.01
	 */
	public int getNbSecFromEpoch()
	{
		// getTimeInMillis counts from the epoch whatever the time zone. The int cast limits the
		// result to 2^31 - 1 seconds.
		return (int) (Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000L);
	}

	/**
	 * Rebase le header à une certaine phase lors d'un undo / redo.
	 * 
	 * @param numPhase : le numéro de la phase à laquelle on veut rebaser.
	 * @param empires : la liste des empires concernés par le rebasage
	 * 					de taille nbJoueurs
	 */
	public void rebaseHeader(int numPhase, List<DiploEmpire> empires)
	{

		// on ne peut rebaser que dans le passé. Sinon, header OK.
		if (numPhase < this._nbPhase)
		{
			// Only a rewind to an earlier phase changes anything. Here the game is reopened as
			// EN_COURS even if it had ended, and the end date, pause date and draw request are
			// cleared.
			this._dateFinPartie = -1;
			this._datePausePartie = -1;
			this._status = ConspiracyConst.StatusPartieEnum.EN_COURS;
			this._nbPhase = numPhase;
			this._dateProchaineResol = 0;
			this._idEmpireReqMatchNul = -1;
			this._phaseReqNul = -1;

			for (int joueur = 0; joueur<this._nbJoueurs; joueur++)
			{
				DiploEmpire empire = empires.get(joueur);
				// empires is indexed by seat and needs at least nbJoueurs entries. Only players
				// who still have centres get their result reset, so a player with no centres keeps
				// an earlier DEFAITE.
				if (empire.getNbCentres() > 0)
				{
					this._resultatJoueur[joueur] = ConspiracyConst.ResultatJoueurEnum.EN_JEU;
					this._anneeFinJoueur[joueur] = DEFAUL_ANNEE_FIN_JOUEUR;
					this._deltaClassement[joueur] = DEFAUL_DELTA_ELO;
				}
			}
		}
	}

	/**
	 * Ajouter un joueur à la partie (joinGame). Lance la partie quand toutes les places sont prises.
	 * 
	 * @param idJoueur : le numéro du joueur.
	 * @param pseudo   : le pseudonyme du joueur.
	 * @param idEmpire : le numéro de l'empire joué par le joueur.
	 * @return boolean : true si le joueur a été ajouté, false si la partie est commencée ou la place prise
	 */
	public boolean ajouterJoueur(int idJoueur, String pseudo, int idEmpire)
	{
		// idEmpire must be a valid seat index. A seat is free only while its pseudo is the empty
		// string.
		if (this._status == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE
				&& this._pseudoJoueur[idEmpire].equals(""))
		{
			this._idJoueur[idEmpire] = idJoueur;
			this._pseudoJoueur[idEmpire] = pseudo;

			// The game starts once no empty pseudo remains. The first resolution falls one
			// movement duration after the start time.
			boolean joueurRestant = false;
			for (String pseudoJoueur : this._pseudoJoueur) {
				if (pseudoJoueur.equals("")) {
					joueurRestant = true;
					break;
				}
			}

			if (!joueurRestant) 
			{
				// si tout le monde est là on peut commencer.
				this._status = ConspiracyConst.StatusPartieEnum.EN_COURS;
				this._dateDebutPartie = getNbSecFromEpoch();
				this._dateProchaineResol = this._dateDebutPartie + this._dureeMvtSec;
			}
		}
		else
		{
			return false; // avorter
		}
		
		return true;
	}
	

	/**
	 * Incrémente les compteurs de la partie, utilisé quand une phase se termine.
	 * Marque les empires sans centre comme vaincus, détermine une éventuelle victoire ou la fin
	 * de partie par limite d'années, met à jour la date de prochaine résolution et passe à la phase suivante.
	 * 
	 * @param empires : la liste des empires concernés par l'incrément
	 * 				de taille nbJoueurs
	 */
	public void incrementCompteursPartie(List<DiploEmpire> empires)
	{
		// First pass: a player still EN_JEU who has lost all centres becomes DEFAITE. Results
		// already set are never overwritten. The end year is nbPhase / N + 1; for example, with N
		// = 5 and nbPhase 7, the year is 2.
		for (int joueur = 0; joueur < this._nbJoueurs; joueur++)
		{
			DiploEmpire empire = empires.get(joueur);
			if (empire.getNbCentres() == 0)
			{
				if (this._resultatJoueur[joueur] == ConspiracyConst.ResultatJoueurEnum.EN_JEU)
				{
					this._resultatJoueur[joueur] = ConspiracyConst.ResultatJoueurEnum.DEFAITE;
					this._anneeFinJoueur[joueur] = (byte) (this._nbPhase / ConspiracyConst.PhaseJeuEnum.values().length + 1);
				}
			}
		}

		for (int joueur = 0; joueur < this._nbJoueurs; joueur++)
		{
			DiploEmpire empire = empires.get(joueur);
			// The first empire in list order with enough centres wins, and the break stops at one
			// winner. The result is written at getEmpire().getOrdinal(), not at the loop index.
			if (empire.getNbCentres() >= this._carte.getNbCentresPourGagner())
			{
				this._status = ConspiracyConst.StatusPartieEnum.TERMINEE;
				this._resultatJoueur[empire.getEmpire().getOrdinal()] = ConspiracyConst.ResultatJoueurEnum.VICTOIRE;
				this._anneeFinJoueur[empire.getEmpire().getOrdinal()] = (byte) (this._nbPhase / ConspiracyConst.PhaseJeuEnum.values().length + 1);
				break;
			}
		}

		if (this._status != ConspiracyConst.StatusPartieEnum.TERMINEE)
		{
			// Ends the game two phases before the last cycle of nbAnneeFinPartie years closes. For
			// example, with N = 5 and 99 years, the game ends from phase 493 on.
			if (this._nbPhase >= this._nbAnneeFinPartie*ConspiracyConst.PhaseJeuEnum.values().length-2)
			{
				terminerPartie(empires);
			}
			else if (isPhaseRetraitePrintemps() || isPhaseAjustement())
			{
				// The test reads the phase before the increment below, so it chooses the duration
				// of the phase about to begin: after the spring retreat or the adjustment, a
				// movement phase follows.
				this._dateProchaineResol = getNbSecFromEpoch() + this._dureeMvtSec;
			}
			else
			{
				this._dateProchaineResol = getNbSecFromEpoch() + this._dureeAjustSec;
			}
		}
		else
		{
			// On a victory, every player still EN_JEU loses, with the same end year.
			for (int joueur = 0; joueur < this._nbJoueurs; joueur++)
			{
				if (this._resultatJoueur[joueur] == ConspiracyConst.ResultatJoueurEnum.EN_JEU)
				{
					this._resultatJoueur[joueur] = ConspiracyConst.ResultatJoueurEnum.DEFAITE;
					this._anneeFinJoueur[joueur] = (byte) (this._nbPhase / ConspiracyConst.PhaseJeuEnum.values().length + 1);
				}
			}
			this._dateProchaineResol = 0;
			this._dateFinPartie = getNbSecFromEpoch();
		}

		// The increment comes after every check, so end years and phase tests use the phase just
		// finished. The draw request is cleared every phase, while _phaseReqNul is kept.
		this._nbPhase = this._nbPhase + 1;
		this._idEmpireReqMatchNul = -1;
	}
	
	/**
	 * Termine la partie ; les joueurs encore en jeu obtiennent un match nul.
	 * @param empires : la liste des empires de la partie
	 * 				de taille nbJoueurs
	 */
	public void terminerPartie(List<DiploEmpire> empires)
	{
		// Does not change nbPhase. When called from incrementCompteursPartie, the phase is still
		// incremented afterwards.
		this._status = ConspiracyConst.StatusPartieEnum.TERMINEE;

		for (int joueur = 0; joueur < this._nbJoueurs; joueur++)
		{
			if (this._resultatJoueur[joueur] == ConspiracyConst.ResultatJoueurEnum.EN_JEU)
			{
				this._resultatJoueur[joueur] = ConspiracyConst.ResultatJoueurEnum.NUL;
				this._anneeFinJoueur[joueur] = (byte) (this._nbPhase / ConspiracyConst.PhaseJeuEnum.values().length + 1);
			}
		}
		this._dateProchaineResol = 0;
		this._dateFinPartie = getNbSecFromEpoch();
	}

	/**
	 * Vérifie si la partie est à terminer pour absence. Toujours false.
	 */
	public boolean isPartieAnnulee()
	{
		return false;
	}
	
	/**
	 * Détermine si c'est une phase à jouer. Toujours true.
	 * @return boolean
	 */
	public boolean isPhaseAJouer()
	{
		return true;
	}
}
