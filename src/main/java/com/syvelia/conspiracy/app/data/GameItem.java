/*
 * Immutable snapshot of one game for the app's lists, keyed by the game id passed to ContenerItem.
 * The package-private constructor takes every value, including the player's own state: empire,
 * result, awaited orders, unread count, submission state and immediate resolution. The public
 * constructor copies game data from a GameHeader and fills the player values with fixed defaults.
 * Most accessors return a field unchanged. The phase type, the current year and game-master status
 * are derived from stored fields.
 */
package com.syvelia.conspiracy.app.data;

import com.syvelia.conspiracy.app.map.AppOrdersPlay.SubmittedEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.PhaseJeuEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.ResultatJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;

public class GameItem extends ContenerItem
{
	private final String _nomFichier;
	private final AConspiracyCarte _carte;
	private final String _nom;
	private final boolean _managed;
	
	private final boolean _anonymous;
	private final LangueEnum _langue;
	private final int _dureeMvt;
	private final int _dureeAjust;
	private final int _dateDebut;
	
	private final StatusPartieEnum _status;
	private final int _nbPhase;
	private final int _datePause;
	private final int _dateProchaineResol;
	private final int _idEmpire;
	
	private final ResultatJoueurEnum _monResultat; 
	private final boolean _isOrdresAttendus; 
	private final boolean _isClassee;
	private final boolean _isPrivee;
	private final boolean _isTirageAlea;
	private final int _nbUnreadMsg;
	private final SubmittedEnum _etatSoumis;
	private final boolean _isResolImm;
	
	GameItem(int idGame, AConspiracyCarte carte, String nom, boolean managed, boolean anonymous,
			LangueEnum langue, int dureeMvtSec, int dureeAjustSec, int dateDebutPartie,
			StatusPartieEnum status, int nbPhase, int datePausePartie, int dateProchaineResol,
			int idEmpire, ResultatJoueurEnum resultat, boolean isOrdresAttendus, boolean isClassee, boolean isPrivee,
			boolean isTirageAlea, int nbUnreadMsg, SubmittedEnum submitted, boolean isResolImm)
	{
		super(idGame);
		// The file name is the id in decimal, e.g. id 1234 gives "1234"; the public constructor
		// takes the name as given instead.
		_nomFichier = String.valueOf(idGame);
		_carte = carte;
		_nom = nom;
		_managed = managed;
		_anonymous = anonymous;
		_langue = langue;
		_dureeMvt = dureeMvtSec;
		_dureeAjust = dureeAjustSec;
		_dateDebut = dateDebutPartie;
		
		_status = status;
		_nbPhase = nbPhase;
		_datePause = datePausePartie;
		_dateProchaineResol = dateProchaineResol;
		_idEmpire = idEmpire;
		
		_monResultat = resultat;
		_isOrdresAttendus = isOrdresAttendus;
		_isClassee = isClassee;
		_isPrivee = isPrivee;
		_isTirageAlea = isTirageAlea;
		_nbUnreadMsg = nbUnreadMsg;
		_etatSoumis = submitted;
		_isResolImm = isResolImm;
	}
	

	public GameItem(String nomFichier, GameHeader game)
	{
		super(game.getIdPartie());
		_nomFichier = nomFichier;
		// The map object is looked up through the factory from the header's map type rather than
		// passed in.
		_carte = ConspiracyCarteFactory.getCarte(game.getTypeCarte());
		_nom = game.getNomPartie();
		_managed = game.isManaged();
		_anonymous = game.isAnonyme();
		_langue = game.getLangue();
		_dureeMvt = game.getDureeMvtSec();
		_dureeAjust = game.getDureeAjustSec();
		_dateDebut = game.getDateDebutPartie();
		
		_status = game.getStatus();
		_nbPhase = game.getNbPhase();
		_datePause = game.getDatePausePartie();
		_dateProchaineResol = game.getDateProchaineResol();
		// A header carries no player data, so these values are fixed: empire -1, result EN_JEU, no
		// orders awaited, no unread messages, state SUBMITTED and no immediate resolution.
		_idEmpire = -1;
		
		_monResultat = ResultatJoueurEnum.EN_JEU;
		_isOrdresAttendus = false;
		_isClassee = game.isClassee();
		_isPrivee = game.isPrivee();
		_isTirageAlea = game.isTirageAleatoire();
		_nbUnreadMsg = 0;
		_etatSoumis = SubmittedEnum.SUBMITTED;
		_isResolImm = false;
	}
	
	
	// Accesseurs
	
	public String getNomFichier()
	{
		return _nomFichier;
	}
	
	public AConspiracyCarte getCarte()
	{
		return _carte;
	}
	
	public LangueEnum getLangue()
	{
		return _langue;
	}
	
	public String getNom()
	{
		return _nom;
	}
	
	public boolean isManaged()
	{
		return _managed;
	}
	
	public boolean isGameMaster()
	{
		// True only when the game is managed and the stored result is GAME_MASTER; an unmanaged
		// game never reports a game master, even with that result.
		return _managed && (_monResultat == ResultatJoueurEnum.GAME_MASTER);
	}
	
	public boolean isAnonymous()
	{
		return _anonymous;
	}
	
	public int getDureeMvt()
	{
		return _dureeMvt;
	}

	public int getDureeAjust()
	{
		return _dureeAjust;
	}

	public int getDateDebut()
	{
		return _dateDebut;
	}
	
	public int getNbPhase()
	{
		return _nbPhase;
	}
	
	public StatusPartieEnum getStatus()
	{
		return _status;
	}
	
	public ConspiracyConst.PhaseJeuEnum getPhaseJeuEnum()
	{
		// The phase counter cycles through the PhaseJeuEnum constants in declaration order, so
		// phase k maps to constant k mod N. With 3 constants, phase 7 gives index 1. A negative
		// counter gives a negative index and throws.
		return PhaseJeuEnum.values()[_nbPhase%PhaseJeuEnum.values().length];
	}
	
	public int getAnneeCourante()
	{
		// Each full cycle of phases adds one year to the map's starting year. With 3 constants and
		// starting year Y, phase 7 gives Y + 7/3 = Y + 2.
		return getCarte().getAnneeDemarrage() + (_nbPhase / PhaseJeuEnum.values().length);
	}
	
	public int getDatePause()
	{
		return _datePause;
	}
	
	public int getDateResolution()
	{
		return _dateProchaineResol;
	}
	
	
	public int getJoueurIdEmpire() 
	{ 
		return _idEmpire; 
	}
	
	public ResultatJoueurEnum getJoueurResultat()
	{
		return _monResultat;
	}
	
	public boolean isOrdresAttendus()
	{
		return _isOrdresAttendus;
	}
	
	public boolean isClassee()
	{
		return _isClassee;
	}

	public boolean isPrivee()
	{
		return _isPrivee;
	}
	
	public boolean isTirageAlea()
	{
		return _isTirageAlea;
	}
	
	public int getNbUnreadMsg()
	{
		return _nbUnreadMsg;
	}
	
	public SubmittedEnum getEtatSoumis()
	{
		return _etatSoumis;
	}
	
	public boolean isResolImm()
	{
		return _isResolImm;
	}

}
