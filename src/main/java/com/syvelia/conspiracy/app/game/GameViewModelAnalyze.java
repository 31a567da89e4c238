/*
 * Runs the analysis mode of a game, where the user replays phases on a working copy of the board
 * kept in the analysis directory. When a player's own game is analysed, the player's real orders
 * are also loaded, and their last orders seed the analysis orders. resolution() resolves phases on
 * a background thread and posts the resulting GameData to the shared LiveData. Two fields remember
 * the lowest phase count resolution was started from and a snapshot of the player's orders.
 * Together they let getNewOrderResols() still return the player's current-phase orders after
 * several phases have been resolved past it.
 */
package com.syvelia.conspiracy.app.game;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.DiploDataReadTmpFile;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.AppOrdersAnalyze;
import com.syvelia.conspiracy.app.map.AppOrdersPlay;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameViewModelAnalyze extends GameViewModel<AppOrdersAnalyze>
{
    private File _analyzeGamesDir;
    private AppOrdersPlay _realAppOrders;

    private int _minResolution = Integer.MAX_VALUE;                  // lors d'une resolution multiple, permet de retrouver les ordres de l'eventuelle phase courante apres la resolution
    private List<AppOrdersA.OrderResol> _newCurrentOrders = new ArrayList<>();    // lors d'une resolution multiple, permet de retrouver les ordres de l'eventuelle phase courante apres la resolution

    public GameViewModelAnalyze(@NonNull Application application)
    {super(application);}

    @Override
    public LiveData<GameData<AppOrdersAnalyze>> getGameData(UserDataStorage userDataStorage, int idPartie, int idJoueur)
    {
        // The LiveData is created only once, so later calls, such as after a configuration change,
        // reuse the loaded game and do not reload it.
        if (getGameData() == null)
        {
            initViewModel(userDataStorage);
            loadGame(idPartie, idJoueur);
        }
        return getGameData();
    }

    @Override
    public void initViewModel(UserDataStorage userDataStorage)
    {
        super.initViewModel(userDataStorage);
        _analyzeGamesDir = userDataStorage.getAnalyzeGamesDir();
    }

    @Override
    AppOrdersAnalyze createAppOrders(InfoPartie infoPartie, DiplomacyBase board, DatabaseHandler dbHandler)
    {
        long[] arrayLastOrders;
        // A player's game is one with an empire id other than -1 where the user is not game
        // master; only then is an AppOrdersPlay built and kept for getRealAppOrders(), which
        // otherwise returns null.
        if (infoPartie.getJoueurIdEmpire() != -1 && (! infoPartie.isGameMaster()))
        {
            // cas de l'analyse de la partie d'un joueur
            _realAppOrders = new AppOrdersPlay(dbHandler, board, infoPartie);
            arrayLastOrders = _realAppOrders.getArrayLastOrders();
        }
        else
        {
            arrayLastOrders = new long[0];
        }
        return new AppOrdersAnalyze(board, arrayLastOrders);
    }

    @Override
    public DiplomacyBase getBoard(GameData<AppOrdersAnalyze> gameData)
    {
        DiplomacyBase board;
        // With no data yet, a new DiploPartie is built that reads from the temporary-file reader
        // and writes into the analysis directory; afterwards the board already held by the
        // GameData is reused.
        if (gameData == null)
            board = new DiploPartie(new DiploDataReadTmpFile(_analyzeGamesDir), new DiploDataWriteFile(_analyzeGamesDir));
        else
            // cas d'une partie existante
            board = gameData.getBoard();
        return board;
    }

    void resolution()
    {
        Thread t = new Thread(() -> {
            MutableLiveData<GameData<AppOrdersAnalyze>> gameData = getGameData();
            GameData<AppOrdersAnalyze> gameDataCurseur = gameData.getValue();
            if (gameDataCurseur != null)
            {
                DiplomacyBase board = gameDataCurseur.getBoard();
                InfoPartie infoPartie = gameDataCurseur.getInfoPartie();
                AppOrdersAnalyze appOrders = gameDataCurseur.getAppOrders();

                // The snapshot must be taken before the loop below moves the board cursor past the
                // player's phase.
                detectCurrentOrdersModifications(appOrders, board, infoPartie);

                try
                {
                    board.lock();
                    // Phases that are neither spring nor autumn and expect no orders are resolved
                    // straight through, so the user stops only at a spring or autumn phase or at a
                    // phase needing orders.
                    do
                    {
                        board.resolution(appOrders.getListOrders());
                        appOrders = new AppOrdersAnalyze(board, new long[0]);
                    } while ((board.getPhaseJeuCurseur() != ConspiracyConst.PhaseJeuEnum.PRINTEMPS && board.getPhaseJeuCurseur() != ConspiracyConst.PhaseJeuEnum.AUTOMNE) && appOrders.getNbOrdersExpected() == 0);
                    // ouverturePartie is called with the game id after resolving, with the lock
                    // still held, before the new state is posted.
                    board.ouverturePartie(infoPartie.getId());
                    // postValue is used because this runs on a worker thread; the previous
                    // GameData is passed along with the NEW_TURNS change.
                    gameData.postValue(new GameData<AppOrdersAnalyze>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameDataCurseur));
                } catch (Exception e)
                {
                    Log.i("GameAnalyseMode", "Erreur de resolution");
                } finally
                {
                    board.unlock();
                }
            }
        });
        t.start();
    }

    private void detectCurrentOrdersModifications(AppOrdersAnalyze appOrders, DiplomacyBase board, InfoPartie infoPartie)
    {
        int nbPhaseCours = board.getNbPhasesDeJeuCurseur();
        // Example: the player is at phase 5 and resolves from phase 5, so the minimum becomes 5
        // and the orders are saved; if a later resolution starts from phase 3, the minimum drops
        // to 3 for good and no snapshot is taken again.
        _minResolution = Math.min(_minResolution, nbPhaseCours);
        int nbPhaseJoueur = infoPartie.getNbPhase();
        if (nbPhaseCours == nbPhaseJoueur && _minResolution == nbPhaseJoueur)
        {
            // dans ce cas, on ne lance aucune resolution
            // on analyse donc les ordres de la phase en cours
            _newCurrentOrders = getOrderResols(appOrders, infoPartie);
        }
    }

    private List<AppOrdersA.OrderResol> getOrderResols(AppOrdersAnalyze appOrders, InfoPartie infoPartie)
    {
        return appOrders.getListOrderResols(infoPartie.getJoueurIdEmpire());
    }

    // Ordres de la phase courante du joueur, retrouves meme apres une resolution multiple
    List<AppOrdersA.OrderResol> getNewOrderResols()
    {
        List<AppOrdersA.OrderResol> orderResols = new ArrayList<>();

        MutableLiveData<GameData<AppOrdersAnalyze>> gameDataCurseur = getGameData();
        GameData<AppOrdersAnalyze> gameData = gameDataCurseur.getValue();
        if (gameData != null)
        {
            AppOrdersAnalyze appOrders = gameData.getAppOrders();
            InfoPartie infoPartie = gameData.getInfoPartie();
            DiplomacyBase board = gameData.getBoard();

            // cas ou on a pas eu de resolution partielle => on retourne les ordres en cours
            int nbPhaseCours = board.getNbPhasesDeJeuCurseur();
            int nbPhaseJoueur = infoPartie.getNbPhase();
            // Outside these two cases (resolution once started before the player's phase), an
            // empty list is returned.
            if (_minResolution == nbPhaseJoueur || _minResolution ==  Integer.MAX_VALUE)
            {
                // At the player's phase, the live orders are read; past it, the saved snapshot
                // list itself is returned, which is still the empty initial list if no resolution
                // has run.
                if (nbPhaseCours == nbPhaseJoueur)
                    orderResols = getOrderResols(appOrders, infoPartie);
                else
                    orderResols = _newCurrentOrders;
            }
        }
        return orderResols;
    }

    AppOrdersPlay getRealAppOrders()
    {
        return _realAppOrders;
    }
}
