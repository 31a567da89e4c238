/*
 * Read-only observation mode: the base view model drives loading, and this class supplies only
 * AppOrdersObs built from the board.
 */
package com.syvelia.conspiracy.app.game;

import android.app.Application;

import androidx.annotation.NonNull;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.map.AppOrdersObs;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

public class GameViewModelObs extends GameViewModel<AppOrdersObs>
{
    public GameViewModelObs(@NonNull Application application)
    {super(application);}


    /**
     * The database handler and game info are not needed for observation orders, so only the board
     * is passed.
     */
    @Override
    AppOrdersObs createAppOrders(InfoPartie infoPartie, DiplomacyBase board, DatabaseHandler dbHandler)
    {
        return new AppOrdersObs(board);
    }
}
