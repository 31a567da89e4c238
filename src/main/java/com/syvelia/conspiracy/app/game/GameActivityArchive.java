/*
 * Shows an archived game for viewing only: just the given game is listed, the drawer uses the
 * observer header and the archive toolbar menu is inflated. Order entry is switched off, because
 * no interactive order set is returned, map taps and completed orders are ignored and order menus
 * stay disabled.
 */
package com.syvelia.conspiracy.app.game;

import android.view.Menu;

import androidx.lifecycle.ViewModelProvider;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersArchive;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

import java.util.Collections;
import java.util.List;

public class GameActivityArchive extends GameActivity<AppOrdersArchive, GameViewModelArchive> {

    //<editor-fold desc="Base">
    @Override
    GameViewModelArchive getGameViewModel() {
        return new ViewModelProvider(this).get(GameViewModelArchive.class);
    }
    //</editor-fold>

    //<editor-fold desc="Game + Map">
    @Override
    List<InfoPartie> getGameList(InfoPartie infoPartie) {
        // The list holds only the game passed in.
        return Collections.singletonList(infoPartie);
    }
    //</editor-fold>

    //<editor-fold desc="UI">
    @Override
    void setupDrawerLayout() {
        super.setupDrawerLayout();
        // After the base drawer setup the header is always the observer one, whatever the user's
        // role in the game.
        setupDrawerHeaderObsGame();
    }
    //</editor-fold>

    //<editor-fold desc="Menu">
    @Override
    void initCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.game_archive_toolbar, menu);
    }
    //</editor-fold>

    //<editor-fold desc="Orders / Resolution">
    @Override
    AppOrdersInteractiveA getAppOrdersInteractive() {
        // Without an interactive order set there is no order entry on the archived map.
        return null;
    }

    @Override
    public void onAllOrdersEntered() { // orders entered from assistant
    }

    @Override
    public void onMapSingleTap(AppProvince appProvince) {
    }

    @Override
    boolean isMenuOrdersEnabled(AppOrdersInteractiveA appOrd, DiplomacyBase board) {
        // Order menus are never enabled for an archive.
        return false;
    }
    //</editor-fold>
}
