package com.syvelia.conspiracy.app.game;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.DiploDataReadTmpFile;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.BoardColors;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.io.File;

/**
 * Permet de préparer les données à charger pour l'affichage d'une partie.
 * Gère :
 * <ul>
 *     <li> Chargement des informations de la partie depuis la base de données. </li>
 *     <li> Chargement d'informations utiles à l'affichage d'un plateau de jeu, par AppBoard et AppOrdersA </li>
 * </ul>
 *
 * Toute mise à jour du plateau de jeu se fait par l'exécution des méthodes ouverturePartie et lecturePhase
 * dans le ViewModel.
 */
abstract class GameViewModel<T extends AppOrdersA> extends AndroidViewModel {

	private BoardColors _boardColors;

	private MutableLiveData<GameData<T>> _gameData;

	private File _gamesDir;

	/**
	 * Construit un GameViewModel
	 */
	GameViewModel(Application application) {
		super(application);
	}

	/**
	 * Retourne le LiveData existant du GameData, ou bien l'initialise et lance le chargement de la partie
	 * s'il n'y a encore rien.
	 * La fonction est "lazy".
	 *
	 * @param userDataStorage                                  Stockage des données utilisateur.
	 * @param idGame											Id de la partie dont on doit charger le statut.
	 * @param idTurn                                           Id du tour de la partie en historique (si la partie est en historique).
	 * @return                                                 Données utiles pour la construction d'une classe appelante.
	 **/
	public LiveData<GameData<T>> getGameData(UserDataStorage userDataStorage, int idGame, int idTurn) {
		// This is lazy. Only the first call initialises and starts a load, and later calls return
		// the existing LiveData whatever idGame and idTurn they pass.
		if (_gameData == null) {
			initViewModel(userDataStorage);
			loadGame(idGame, idTurn);
		}
		return _gameData;
	}

	/**
	 * Initialisations préalables.
	 *
	 * */
	public void initViewModel(UserDataStorage userDataStorage) {
		_gamesDir = userDataStorage.getGamesDir();
		_boardColors = BoardColors.createBoardColors(getApplication());
		_gameData = new MutableLiveData<>();
	}

	/**
	 * Retourne le gameData.
	 */
	MutableLiveData<GameData<T>> getGameData() {
		return _gameData;
	}

	/*#########################################################################################*/
	/*###############################                                #########################*/
	/*###############################    CHARGE LES DONNEES DU JEU   #########################*/
	/*###############################                                #########################*/
	/*#########################################################################################*/

	/**
	 * Charge les données d'une partie depuis la base de données et publie un nouveau GameData dans le LiveData
	 * si elles ont changé.
	 *
	 * @param idGame  		     			    	   Id de la partie à charger.
	 * @param idPhase          					 Id de la phase de la partie (si la partie est en historique).
	 * @param synchronous								Si TRUE, on exécute un setValue (thread UI). Sinon, on exécute un postValue.
	 * @return 											Données utiles pour le rafraichissement d'une vue, null si rien n'a changé.
	 */
	GameData<T> loadGameFct(int idGame, int idPhase, boolean synchronous) {
		Application application = getApplication();
		DatabaseHandler dbHandler =
				new UserDataStorage(application)
						.getDatabaseHandler();
		GameData<T> currentGameData = _gameData.getValue();
		DiplomacyBase currentBoard = getBoard(currentGameData);
		InfoPartie infoPartie = dbHandler.getPartie(idGame);

		GameData<T> newGameData = null;
		// Returns null when the game is not in the database or when nothing changed.
		if (infoPartie != null) {
			newGameData =
					loadGameFctExec(idPhase, synchronous, application, dbHandler, currentGameData, infoPartie,
							currentBoard);
		}

		return newGameData;
	}

	/*
	* Exécute une partie du chargement des données d'une partie (une fois la partie lue
	* depuis la BD).
	* 
	* */
	GameData<T> loadGameFctExec(int idTurn, boolean synchronous, Application application, DatabaseHandler dbHandler,
			GameData<T> currentGameData, InfoPartie infoPartie, DiplomacyBase currentBoard) {
		GameData.ChangeE changeType = getChangeType(currentGameData, infoPartie, currentBoard);

		AppBoard appBoard = currentGameData != null ? currentGameData.getAppBoard() : null;

		T appOrders = currentGameData != null ?
				currentGameData.getAppOrders() :
				null;

		GameData<T> newGameData = null;

		// Cases fall through with no break. NEW_MAP builds a new AppBoard. Every change down to
		// NEW_TURNS reopens the game and rebuilds the orders. Every change down to NEW_INFO
		// publishes a new GameData, and NO_CHANGE publishes nothing.
		switch (changeType) {
			case NEW_MAP:
				AConspiracyCarte map = ConspiracyCarteFactory.getCarte(infoPartie.getTypeCarte());
				appBoard = new AppBoard(_boardColors, map, application);
			case NEW_GAME:
			case NEW_STATUS:
			case NEW_TURNS:
				/* reset le plateau de jeu et les AppOrdersA associés. */
				openGame(infoPartie, idTurn, currentBoard);
				appOrders = createAppOrders(infoPartie, currentBoard, dbHandler);
				appBoard = resetAppBoard(appBoard, currentGameData);
			case NEW_ORDERS:
			case NEW_DRAW_REQUEST:
			case NEW_INFO:
				/* Envoi les données. */
				newGameData = new GameData<>(infoPartie, currentBoard, appOrders, appBoard, changeType,
						currentGameData);
				// setValue is for calls made on the UI thread. The background loads pass false and
				// use postValue.
				if (synchronous) {
					_gameData.setValue(newGameData);
				} else {
					_gameData.postValue(newGameData);
				}
				break;
			default:
				/* NO_CHANGE : rien à faire. */
				break;
		}

		return newGameData;
	}

	/**
	 * Charge une partie sans idTurnHistory.
	 *
	 * @param idGame
	 */
	void loadGame(int idGame) {
		loadGame(idGame, -1);
	}
	
	/**
	 * Charge les données d'une partie dans un thread. On lit la phase idTurn de la partie.
	 * 
	 * @param idGame
	 * @param idTurn
	 */
	void loadGame(int idGame, int idTurn) {
		// Runs off the UI thread, hence synchronous is false and the result is posted.
		new Thread(() -> loadGameFct(idGame, idTurn, false)).start();
	}

	/**
	 * Without a previous GameData, a fresh board reading from _gamesDir is built, so initViewModel
	 * must have run first. Otherwise the existing board is reused.
	 */
	public DiplomacyBase getBoard(GameData<T> gameData) {
		return
				gameData == null ?
						new DiploPlateau(new DiploDataReadTmpFile(_gamesDir)) :
						gameData.getBoard();

	}

	/**
	 * Définit le ChangeE entre les données de la partie de l'instance précédente de GameData
	 * et les données de la partie qu'on vient de charger depuis la BD.
	 * <p>
	 * Différence plus forte dans la hiérarchie :
	 * NEW_MAP > NEW_GAME > NEW_STATUS > NEW_TURNS > NEW_ORDERS > NEW_DRAW_REQUEST > NEW_INFO.
	 *
	 * @param previousGameData
	 * @param newPartie
	 * @param board
	 * @return Le type de changement constaté.
	 */
	private GameData.ChangeE getChangeType(GameData previousGameData, InfoPartie newPartie, DiplomacyBase board) {
		GameData.ChangeE changeType;
		// A first load counts as NEW_MAP, so the AppBoard, the opened game and the orders are all
		// built.
		if (previousGameData == null) {
			changeType = GameData.ChangeE.NEW_MAP;
		} else {
			changeType = GameData.ChangeE.NO_CHANGE;

			InfoPartie partiePreviousGameData = previousGameData.getInfoPartie();

			/* Teste la carte. */
			DiploConst.TypeCarteE idMap = partiePreviousGameData.getTypeCarte();
			DiploConst.TypeCarteE newIdMap = newPartie.getTypeCarte();
			// Tests run from strongest to weakest and the first difference wins. For example, a
			// new status together with new phases reports NEW_STATUS only.
			if (idMap != newIdMap) {
				changeType = GameData.ChangeE.NEW_MAP;
			} else {
				/* La carte n'a pas changé. On teste la partie. */
				int idGame = partiePreviousGameData.getId();
				int newIdGame = newPartie.getId();
				if (idGame != newIdGame) {
					changeType = GameData.ChangeE.NEW_GAME;
				} else {
					/* La partie est la même. Test du status de la partie. */
					ConspiracyConst.StatusPartieEnum statut = partiePreviousGameData.getStatus();
					ConspiracyConst.StatusPartieEnum newStatut = newPartie.getStatus();
					if (statut != newStatut) {
						changeType = GameData.ChangeE.NEW_STATUS;
					} else {
						/* Le status n'a pas changé. Test le nb de phase. */
						int nbPhase = partiePreviousGameData.getNbPhase();
						int newNbPhase = newPartie.getNbPhase();
						if (nbPhase != newNbPhase) {
							changeType = GameData.ChangeE.NEW_TURNS;
						} else {
							/* Test les ordres. */
							boolean ordersChanged = ordersChanged(previousGameData.getAppOrders(), newPartie, board);

							if (ordersChanged) {
								changeType = GameData.ChangeE.NEW_ORDERS;
							} else {
								/* Test si le statut de match nul a changé. */
								int phaseReqNul = partiePreviousGameData.getPhaseReqNul();
								int newPhaseReqNul = newPartie.getPhaseReqNul();
								boolean reqNul = partiePreviousGameData.isDemandeMatchNul();
								boolean newreqNul = newPartie.isDemandeMatchNul();
								if ((phaseReqNul != newPhaseReqNul) || (reqNul != newreqNul)) {
									changeType = GameData.ChangeE.NEW_DRAW_REQUEST;
								} else {
									/* Test si les données de la partie ont changé. */
									if (!partiePreviousGameData.equals(newPartie))
										changeType = GameData.ChangeE.NEW_INFO;
								}
							}
						}
					}
				}
			}
		}
		return changeType;
	}

	private static boolean ordersChanged(AppOrdersA appOrders, InfoPartie newGame, DiplomacyBase board) {
		return appOrders.ordersChanged(newGame, board);
	}

	abstract T createAppOrders(InfoPartie infoPartie, DiplomacyBase board, DatabaseHandler dbHandler);

	/**
	 * Ouvre la partie infoPartie en mémoire. Retourne TRUE si l'opération a réussi, false sinon.
	 * La méthode effectue le lock et le unlock.
	 *
	 * @param infoPartie Partie à ouvrir.
	 * @param idTurn Phase à lire, -1 pour ne pas en lire.
	 * @param plateau Plateau de jeu.
	 * @return TRUE si l'ouverture (et la lecture de phase éventuelle) a réussi.
	 */
	protected boolean openGame(InfoPartie infoPartie, int idTurn, DiplomacyBase plateau) {
		boolean ouverturePartieOK;

		try {
			// unlock runs in finally, so the lock is released even if opening or reading throws.
			plateau.lock();

			ouverturePartieOK = plateau.ouverturePartie(infoPartie.getId());
			if (ouverturePartieOK) {
				/* L'ouverture de la partie s'est bien passée. */
				if (idTurn != -1) {
					ouverturePartieOK = plateau.lecturePhase(idTurn);
				}
			}
		} finally {
			plateau.unlock();
		}

		return ouverturePartieOK;
	}

	private AppBoard resetAppBoard(AppBoard appBoard, GameData currentGameData) {
		// With no board passed in, the previous GameData's board is reused. With neither, null is
		// returned.
		if (appBoard == null) {
			if (currentGameData != null) {
				appBoard = currentGameData.getAppBoard();
				appBoard.setCurrentOwners(null);
			}
		} else {
			appBoard.setCurrentOwners(null);
		}
		return appBoard;
	}

	/*#########################################################################################*/
	/*###############################                                #########################*/
	/*###############################    CHARGE LES ORDRES DU JEU    #########################*/
	/*###############################                                #########################*/
	/*#########################################################################################*/
	
	/**
	 * Met à jour le gameData associé au ViewModel si les ordres de la partie ont changé.
	 * 
	 * @param gp Partie dont on teste les ordres.
	 */
	void loadOrdersOnly(InfoPartie gp) {
		new Thread(() -> {
			/* param est le contenu du gameData courant du ViewModel. */
			MutableLiveData<GameData<T>> gameData = getGameData();
			GameData<T> param = gameData.getValue();
			GameData<T> nouvGamesData;
			
			// Nothing is published before a first GameData exists, or when the orders are
			// unchanged.
			if (param != null) {
				DiplomacyBase board = getBoard(param);
				T appOrders = param.getAppOrders();
				boolean ordersChanged = ordersChanged(appOrders, gp, board);
				if (ordersChanged)
					nouvGamesData = new GameData<>(gp, board, appOrders, null,
							GameData.ChangeE.NEW_ORDERS, param);
				else
					/* Ordres inchangés : rien à faire. */
					return;
			} else
				/* Rien à faire. Le GameData n'existe pas encore ! */
				return;
			
			gameData.postValue(nouvGamesData);
		}).start();

	}
}
