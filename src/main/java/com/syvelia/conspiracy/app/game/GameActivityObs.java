package com.syvelia.conspiracy.app.game;

import android.view.Menu;

import androidx.lifecycle.ViewModelProvider;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppOrdersObs;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

import java.util.List;

/**
 * Class for an observer
 */
public class GameActivityObs extends GameActivity<AppOrdersObs, GameViewModelObs> {

    @Override
    GameViewModelObs getGameViewModel() {
        return new ViewModelProvider(this).get(GameViewModelObs.class);
    }

    @Override
    List<InfoPartie> getGameList(InfoPartie currGame) {
        return _dbHandler.getListePartieObserv();
    }

    @Override
    void setupDrawerLayout() {
        super.setupDrawerLayout();
        setupDrawerHeaderObsGame();
    }

    @Override
    void initCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.game_obs_toolbar, menu);
    }

    @Override
    AppOrdersInteractiveA getAppOrdersInteractive() {
        return null;
    }

    @Override
    boolean isMenuOrdersEnabled(AppOrdersInteractiveA appOrders,
                                DiplomacyBase diplomacy) {
        return false;
    }

    @Override
    public void onAllOrdersEntered() {
        // Do nothing
    }

    @Override
    public void onMapSingleTap(AppProvince prov) {
        // Do nothing
    }
}
