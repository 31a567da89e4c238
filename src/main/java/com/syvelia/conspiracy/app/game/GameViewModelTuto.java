/*
 * Runs the tutorial, whose board is a DiploTuto created in memory rather than read from a game
 * file. Loading always asks for game -1 at phase 0, whatever ids the caller gives, and yields null
 * if the board provides no game info. resolution() checks the player's orders against the tutorial
 * before resolving them, then reloads the same orders object from the new board. solution() puts
 * the tutorial's answer on the board and posts fresh orders for it.
 */
package com.syvelia.conspiracy.app.game;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.AppOrdersTuto;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploTuto;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

public class GameViewModelTuto extends GameViewModel<AppOrdersTuto>
{
    public GameViewModelTuto(@NonNull Application application)
    {super(application);}

    @Override
    public LiveData<GameData<AppOrdersTuto>> getGameData(UserDataStorage userDataStorage, int idPartie, int idJoueur)
    {
        if (getGameData() == null)
        {
            initViewModel(userDataStorage);
            // The given idPartie and idJoueur are ignored, since a tutorial game has no database
            // id.
            loadGame(-1, 0);
        }
        return getGameData();
    }

    @Override
    GameData<AppOrdersTuto> loadGameFct(int idGame, int idPhase, boolean synchronous)
    {
        Application app = getApplication();
        UserDataStorage userDataStorage = new UserDataStorage(app);
        DatabaseHandler dbHandler = userDataStorage.getDatabaseHandler();

        GameData<AppOrdersTuto> gameData = getGameData().getValue();
        DiplomacyBase board = getBoard(gameData);
        InfoPartie infoPartie = board.getInfoPartie(null);

        // A null info means loading stops and null is returned, in place of GameData.
        if (infoPartie != null)
            return loadGameFctExec(idPhase, synchronous, app, dbHandler, gameData, infoPartie, board);
        else
            return null;
    }

    @Override
    AppOrdersTuto createAppOrders(InfoPartie infoPartie, DiplomacyBase board, DatabaseHandler dbHandler)
    {
        return new AppOrdersTuto(board);
    }

    @Override
    public DiplomacyBase getBoard(GameData<AppOrdersTuto> gameData)
    {return gameData == null ? new DiploTuto() : gameData.getBoard();}

    void resolution()
    {
        Thread t = new Thread(() -> {
            MutableLiveData<GameData<AppOrdersTuto>> gameData = getGameData();
            GameData<AppOrdersTuto> gameDataCurseur = gameData.getValue();
            if (gameDataCurseur != null)
            {
                DiploTuto board = (DiploTuto)gameDataCurseur.getBoard();
                InfoPartie infoPartie = gameDataCurseur.getInfoPartie();
                AppOrdersTuto appOrders = gameDataCurseur.getAppOrders();
                try
                {
                    board.lock();
                    // The same order list is first checked by verifTuto and then resolved, so the
                    // check always sees the orders exactly as given.
                    board.verifTuto(appOrders.getListOrders());
                    board.resolution(appOrders.getListOrders());
                    // The existing orders object is reset and reloaded from the resolved board,
                    // not replaced by a new object as in the other modes.
                    appOrders.resetToPlayArrays(board);
                    appOrders.loadOrders(board);
                    gameData.postValue(new GameData<>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameDataCurseur));
                } catch (Exception e)
                {Log.i("GameTutoMode", "Erreur de resolution");}
                finally
                {board.unlock();}
            }
        });
        t.start();
    }

    void solution()
    {
        // Runs on the caller's thread; the board's state is set by setSolution before new orders
        // are built from it, so the posted orders reflect the solution.
        MutableLiveData<GameData<AppOrdersTuto>> gameData = getGameData();
        GameData<AppOrdersTuto> gameDataCurseur = gameData.getValue();
        if (gameDataCurseur != null)
        {
            DiploTuto board = (DiploTuto)gameDataCurseur.getBoard();
            board.setSolution();
            InfoPartie infoPartie = gameDataCurseur.getInfoPartie();
            AppOrdersTuto appOrders = new AppOrdersTuto(board);
            gameData.postValue(new GameData<>(infoPartie, board, appOrders, null, GameData.ChangeE.NEW_TURNS, gameDataCurseur));
        }
    }
}
