/*
 * Mode where the user plays a real game, with orders built by AppOrdersPlay from the database
 * handler, the board and the game info.
 */
package com.syvelia.conspiracy.app.game;

import android.app.Application;

import androidx.annotation.NonNull;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.map.AppOrdersPlay;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

public class GameViewModelPlay extends GameViewModel<AppOrdersPlay>
{
    public GameViewModelPlay(@NonNull Application application)
    {super(application);}

    @Override
    AppOrdersPlay createAppOrders(InfoPartie infoPartie, DiplomacyBase board, DatabaseHandler dbHandler)
    {
        return new AppOrdersPlay(dbHandler, board, infoPartie);
    }
}
