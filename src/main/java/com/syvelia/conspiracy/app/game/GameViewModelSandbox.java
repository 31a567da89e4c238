/*
 * Runs a sandbox in which the user builds a position on a map and then resolves orders on it. The
 * board is a DiploSandbox stored in the analysis directory under one fixed game name, so each load
 * reopens that same game. Editing calls act only while placement mode is on. Each one changes the
 * shared board in place and posts a new GameData with the NEW_TURNS change linked to the previous
 * one, so observers redraw. The selected empire is held between calls and decides who owns units
 * placed by addUnit.
 */
package com.syvelia.conspiracy.app.game;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.AppOrdersSandbox;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploSandbox;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.EmpireClassic7Joueurs;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;

import java.io.File;

public class GameViewModelSandbox extends GameViewModel<AppOrdersSandbox>
{
    /**
     * The same name is used to create, open and load the sandbox game, which ties all three steps
     * to one game on disk.
     */
    private static String GAME_NAME_SANDBOX = "Sandbox";
    private File _sandboxGamesDir;

    private boolean _placementMode = true;
    /**
     * The default empire comes from the classic seven-player map, matching the classic map that
     * getBoard creates; creationNewMap replaces it with the first empire of the new map.
     */
    private IEmpireE _selectedEmpire = EmpireClassic7Joueurs.EmpireE.aus;

    public GameViewModelSandbox(@NonNull Application application)
    {super(application);}

    @Override
    public LiveData<GameData<AppOrdersSandbox>> getGameData(UserDataStorage userDataStorage, int idPartie, int idPhase)
    {
        // The second argument reaches loadGame as a phase id here, not as a player id as in the
        // other modes.
        if (getGameData() ==  null)
        {
            initViewModel(userDataStorage);
            loadGame(idPartie, idPhase);
        }
        return getGameData();
    }

    @Override
    GameData<AppOrdersSandbox> loadGameFct(int idGame, int idPhase, boolean synchronous)
    {
        Application application = getApplication();
        DatabaseHandler dbHandler = new UserDataStorage(application).getDatabaseHandler();

        GameData<AppOrdersSandbox> gameData = getGameData().getValue();
        // On the very first load there is no GameData yet, so getBoard creates a fresh board with
        // a classic map before it is opened.
        DiploSandbox board = (DiploSandbox)getBoard(gameData);
        board.ouverturePartie(GAME_NAME_SANDBOX);
        InfoPartie infoPartie = board.getInfoPartie(null);

        return loadGameFctExec(idPhase, synchronous, application, dbHandler, gameData, infoPartie, board);
    }

    @Override
    public void initViewModel(UserDataStorage userDataStorage)
    {
        super.initViewModel(userDataStorage);
        // Sandbox files share the analysis games directory rather than having one of their own.
        _sandboxGamesDir = userDataStorage.getAnalyzeGamesDir();
    }

    @Override
    AppOrdersSandbox createAppOrders(InfoPartie infoPartie, DiplomacyBase board, DatabaseHandler dbHandler)
    {
        return new AppOrdersSandbox(board);
    }

    @Override
    protected boolean openGame(InfoPartie infoPartie, int idJoueur, DiplomacyBase board)
    {
        try
        {
            board.lock();
            board.ouverturePartie(GAME_NAME_SANDBOX);
            // Phase 0 is read after opening, and true is returned whatever ouverturePartie
            // reports.
            board.lecturePhase(0);
        }
        finally
        {board.unlock();}
        return true;
    }

    @Override
    public DiplomacyBase getBoard(GameData<AppOrdersSandbox> gameData)
    {
        DiplomacyBase board;
        if (gameData == null)
        {
            board = new DiploSandbox(new DiploDataReadFile(_sandboxGamesDir), new DiploDataWriteFile(_sandboxGamesDir));
            ((DiploSandbox)board).creationNouvellePartie(DiploConst.TypeCarteAppliE.CLASSIC.getCarte(), GAME_NAME_SANDBOX);
        }
        else
            board = gameData.getBoard();
        return board;
    }

    void creationNewMap(DiploConst.TypeCarteE typeCarte)
    {
        MutableLiveData<GameData<AppOrdersSandbox>> gameDataCurseur = getGameData();
        GameData<AppOrdersSandbox> gameData = gameDataCurseur.getValue();
        DiploSandbox board = (DiploSandbox) getBoard(gameData);
        // The map is replaced on the current board; placement mode is turned back on so the user
        // can lay out the new map.
        board.creationNouvellePartie(typeCarte, GAME_NAME_SANDBOX);
        _placementMode = true;
        // The new map must list at least one empire, since get(0) throws on an empty list.
        _selectedEmpire = ((Empire) board.getAllEmpires().get(0)).getEmpire();
    }

    void setPlacementMode(boolean newPos)
    {
        _placementMode = newPos;

        MutableLiveData<GameData<AppOrdersSandbox>> gameDataCurseur = getGameData();
        GameData<AppOrdersSandbox> gameData = gameDataCurseur.getValue();
        DiplomacyBase board = getBoard(gameData);
        InfoPartie infoPartie = board.getInfoPartie(null);
        // Orders are rebuilt after the mode change, and the null database handler is ignored by
        // AppOrdersSandbox, whose factory uses only the board.
        AppOrdersSandbox appOrders = createAppOrders(infoPartie, board, null);

        // Unlike the editing methods below, this posts even when there is no current GameData,
        // with a null previous value.
        gameDataCurseur.postValue(new GameData<>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameData));
    }

    boolean isPlacementMode()
    {return _placementMode;}

    DiploConst.TypeCarteE getMapType()
    {
        DiplomacyBase board = getBoard(getGameData().getValue());
        return board.getCarte().getTypeCarte();
    }

    void selectEmpire(int idEmpire)
    {
        // idEmpire indexes the map's empire array directly, so it must lie between 0 and the
        // number of empires minus 1; outside placement mode the call is ignored.
        if (_placementMode)
        {
            DiplomacyBase board = getBoard(getGameData().getValue());
            _selectedEmpire = board.getCarte().getTotalEmpiresE()[idEmpire];
        }
    }

    void SetInitialPosition()
    {
        if (_placementMode)
        {
            MutableLiveData<GameData<AppOrdersSandbox>> gameDataCurseur = getGameData();
            GameData<AppOrdersSandbox> gameDataVal = gameDataCurseur.getValue();
            if (gameDataVal != null)
            {
                DiploSandbox board = (DiploSandbox) getBoard(gameDataVal);
                AppOrdersSandbox appOrders = gameDataVal.getAppOrders();

                // The existing AppOrdersSandbox object is kept rather than rebuilt; the same holds
                // in SetEmptyMap, removeTerritory, addUnit and removeUnit, while setPlacementMode
                // and resolution build new orders.
                board.reinialisation();

                InfoPartie infoPartie = board.getInfoPartie(null);
                gameDataCurseur.postValue(new GameData<>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameDataVal));
            }
        }
    }

    void SetEmptyMap()
    {
        if (_placementMode)
        {
            MutableLiveData<GameData<AppOrdersSandbox>> gameDataCurseur = getGameData();
            GameData<AppOrdersSandbox> gameDataVal = gameDataCurseur.getValue();
            if (gameDataVal != null)
            {
                DiploSandbox board = (DiploSandbox)getBoard(gameDataVal);
                AppOrdersSandbox appOrders = gameDataVal.getAppOrders();

                board.viderCarte();

                InfoPartie infoPartie = board.getInfoPartie(null);
                gameDataCurseur.postValue(new GameData<>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameDataVal));
            }
        }
    }

    // Teste si une unite est presente sur la province
    boolean isUnitOnBoard(IProvinceE iProv)
    {
        boolean isUniteSurPlateau = false;
        // The method returns false whenever placement mode is off or no game is loaded, even if a
        // unit stands on the province.
        if (_placementMode)
        {
            GameData<AppOrdersSandbox> gameData = getGameData().getValue();
            if (gameData != null)
            {
                DiploSandbox board = (DiploSandbox)getBoard(gameData);
                isUniteSurPlateau = (board.getUnite(iProv) != null);
            }
        }

        return isUniteSurPlateau;
    }

    boolean isCenterTerritoryPossessed(IProvinceE province)
    {
        boolean isCentreTerritoirePossede = false;
        // As with isUnitOnBoard, the method returns false outside placement mode or when no game
        // is loaded, whatever the board holds.
        if (_placementMode)
        {
            GameData<AppOrdersSandbox> gameData = getGameData().getValue();
            if (gameData != null)
            {
                DiploSandbox board = (DiploSandbox)getBoard(gameData);
                isCentreTerritoirePossede = board.isCentreTerritoirePossede(province);
            }
        }
        return isCentreTerritoirePossede;
    }

    void removeTerritory(IProvinceE province)
    {
        if (_placementMode)
        {
            MutableLiveData<GameData<AppOrdersSandbox>> gameDataCurseur = getGameData();
            GameData<AppOrdersSandbox> gameDataVal = gameDataCurseur.getValue();
            if (gameDataVal != null)
            {
                DiploSandbox board = (DiploSandbox)getBoard(gameDataVal);
                AppOrdersSandbox appOrders = gameDataVal.getAppOrders();
                board.supprimeTerritoire(province);
                InfoPartie infoPartie = board.getInfoPartie(null);
                gameDataCurseur.postValue(new GameData<>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameDataVal));
            }
        }
    }

    boolean addUnit(INumProvinceE numProv, DiploConst.UniteEnum uniteE)
    {
        boolean ajoutUnite = false;
        if (_placementMode)
        {
            MutableLiveData<GameData<AppOrdersSandbox>> gameDataCurseur = getGameData();
            GameData<AppOrdersSandbox> gameDataVal = gameDataCurseur.getValue();
            if (gameDataVal != null)
            {
                DiploSandbox board = (DiploSandbox)getBoard(gameDataVal);
                AppOrdersSandbox appOrders = gameDataVal.getAppOrders();
                // The unit is given to the empire last chosen with selectEmpire, or set by
                // creationNewMap; nothing is posted when the board refuses it, and the caller
                // learns this from the returned false.
                ajoutUnite = board.ajoutUnite(numProv, _selectedEmpire, uniteE);
                if (ajoutUnite)
                {
                    InfoPartie infoPartie = board.getInfoPartie(null);
                    gameDataCurseur.postValue(new GameData<>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameDataVal));
                }
            }
        }
        return ajoutUnite;
    }

    void removeUnit(INumProvinceE numProv)
    {
        if (_placementMode)
        {
            MutableLiveData<GameData<AppOrdersSandbox>> gameDataCurseur = getGameData();
            GameData<AppOrdersSandbox> gameDataVal = gameDataCurseur.getValue();
            if (gameDataVal != null)
            {
                DiploSandbox board = (DiploSandbox)getBoard(gameDataVal);
                AppOrdersSandbox appOrders = gameDataVal.getAppOrders();
                // Only the province part of the numbered province is passed on to the board.
                board.supprimeUnite(numProv.getProvince());
                InfoPartie infoPartie = board.getInfoPartie(null);
                gameDataCurseur.postValue(new GameData<>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameDataVal));
            }
        }
    }

    void resolution()
    {
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                MutableLiveData<GameData<AppOrdersSandbox>> gameDataCurseur = getGameData();
                GameData<AppOrdersSandbox> gameDataVal = gameDataCurseur.getValue();
                if (gameDataVal != null)
                {
                    DiplomacyBase board = gameDataVal.getBoard();
                    AppOrdersSandbox appOrders = gameDataVal.getAppOrders();
                    try
                    {
                        board.lock();
                        // The loop skips phases that are neither spring nor autumn and expect no
                        // orders, as in analysis mode; each pass rebuilds the orders from the new
                        // board state.
                        do
                        {
                            board.resolution(appOrders.getListOrders());
                            appOrders = new AppOrdersSandbox(board);
                        } while ((board.getPhaseJeuCurseur() != ConspiracyConst.PhaseJeuEnum.PRINTEMPS && board.getPhaseJeuCurseur() != ConspiracyConst.PhaseJeuEnum.AUTOMNE) && appOrders.getNbOrdersExpected() == 0);
                        // The game info is read again from the board because resolution changes
                        // the phase, so the posted data matches the resolved board.
                        InfoPartie infoPartie = board.getInfoPartie(null);
                        gameDataCurseur.postValue(new GameData<>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameDataVal));
                    } catch (Exception e)
                    {
                        Log.i("GameActivitySandbox", "Erreur de resolution");
                    } finally
                    {
                        board.unlock();
                    }
                }
            }
        });
        t.start();
    }
}
