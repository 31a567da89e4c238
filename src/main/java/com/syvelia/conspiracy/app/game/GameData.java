package com.syvelia.conspiracy.app.game;

import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

/**
 * Contient les données nécessaires pour créer les fragments concernant un plateau de jeu.
 * Créé par GameViewModel.loadGameFctExec, ou bien par GameViewModel.loadOrdersOnly.
 */
class GameData<T extends AppOrdersA> {

	/**
	 * Type de changement produit par un rafraichissement des données (GameViewModel.loadGame)
	 * <ul>
	 * <li> NEW_MAP : la carte change par rapport à l'instance précédente </li>
	 * <li> NEW_GAME : la partie chargée change par rapport à l'instance précédente </li>
	 * <li> NEW_STATUS : le status de la partie étudiée a changé </li>
	 * <li> NEW_TURNS : de nouvelles phases ont été lues </li>
	 * <li> NEW_ORDERS : les ordres ont été modifiés </li>
	 * <li> NEW_DRAW_REQUEST : une demande de matchnul a été proposée, acceptée ou refusée </li>
	 * <li> NEW_INFO : autre info modifiée </li>
	 * <li> NO_CHANGE : rien ne change </li>
	 * </ul>
	 */
	enum ChangeE {
		/**
		 * Listed from strongest to weakest change. GameViewModel.getChangeType reports only the
		 * strongest one that applies, and the weaker the change, the more of the previous data is
		 * reused.
		 */
		NEW_MAP, NEW_GAME, NEW_STATUS, NEW_TURNS, NEW_ORDERS, NEW_DRAW_REQUEST, NEW_INFO, NO_CHANGE
	}

	private InfoPartie _infoPartie;
	private DiplomacyBase _board;
	private AConspiracyCarte _map;
	private ChangeE _changeType;

	/** drawDelta vaut TRUE si de nouvelles phases ont été lues (ChangeE.NEW_TURNS). */
	private boolean _drawDelta;
	
	/** Données pour l'affichage de la map */
	private T _appOrders;
	private AppBoard _appBoard;

	/**
	 * Construit une instance de GameData.
	 *
	 * @param appOrders            AppOrdersA associée à la partie.
	 * @param appBoard             AppBoard associée au tracé d'une carte. Si null, reprise de previousGameData.
	 * @param previousGameData     Instance précédente de GameData, peut être null.
	 */
	GameData(InfoPartie infoPartie, DiplomacyBase board, T appOrders, AppBoard appBoard, ChangeE changeType,
			 GameData previousGameData) {
		_board = board;
		_infoPartie = infoPartie;
		// A null appBoard falls back to the previous instance's board. With no previous instance
		// the field stays null.
		_appBoard = appBoard == null && previousGameData != null ?
				previousGameData.getAppBoard() :
				appBoard;
		// board must not be null, since the map is always taken from it.
		_map = _board.getCarte();
		_changeType = changeType;

		// True only for NEW_TURNS. Any other change, NEW_MAP included, leaves it false.
		_drawDelta = (changeType == ChangeE.NEW_TURNS);

		_appOrders = appOrders;
	}
	
	AppBoard getAppBoard() {
		return _appBoard;
	}

	InfoPartie getInfoPartie() {
		return _infoPartie;
	}
	
	/** 
	 * Retourne le plateau de jeu courant.
	 */
	DiplomacyBase getBoard() {
		return _board;
	}
	
	/** 
	 * Retourne le type de changement de l'instance de GameData courante par rapport à 
	 * l'instance précédente. 
	 */
	ChangeE getChangeType() {
		return _changeType;
	}
	
	/** Retourne la carte associée au contenu de GameData. */
	public AConspiracyCarte getMap() {
		return _map;
	}

	boolean getDrawDelta() {
		return _drawDelta;
	}

	public T getAppOrders() {
		return _appOrders;
	}
}
