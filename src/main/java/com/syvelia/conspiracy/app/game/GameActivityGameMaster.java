/*
 * Gives the game master a view of the game with negotiation and notes, plus controls to force a
 * resolution, pause or resume the game and replace a player. After the first view, NEW_MAP,
 * NEW_GAME and NEW_STATUS changes refresh the drawer header, the drawer and the unread-message
 * count. updateOptionMenu enables each control from the current status, and onOptionsItemSelected
 * opens the matching dialog, whose yes button sends the request through _networkreq. Order entry
 * is switched off: no interactive order set, empty tap and completion handlers, and disabled order
 * menus.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppOrdersObs;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

import java.util.List;

public class GameActivityGameMaster extends GameActivityNego<AppOrdersObs, GameViewModelObs> {

    //<editor-fold desc="Base">
    @Override
    GameViewModelObs getGameViewModel() {
        return new ViewModelProvider(this).get(GameViewModelObs.class);
    }
    //</editor-fold>

    //<editor-fold desc="Game + Map">
    @Override
    void onGameDataChanged(GameData<AppOrdersObs> gd, boolean firstView) {
        super.onGameDataChanged(gd, firstView);
        // Null data and the first view are left to the base class.
        if (gd != null && !firstView) {
            InfoPartie infPar = gd.getInfoPartie();
            GameData.ChangeE ch = gd.getChangeType();
            switch (ch) {
                case NEW_MAP:
                case NEW_GAME:
                case NEW_STATUS: {
                    setupDrawerHeaderMyGame();
                    updateDrawer(infPar);
                    refreshNbUnreadMsg();
                    break;
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="UI">
    @Override
    void setupDrawerLayout() {
        super.setupDrawerLayout();
        // Negotiation and note items are always shown for the game master.
        _negoMenuItem.setVisible(true);
        _noteMenuItem.setVisible(true);
    }

    @Override
    public void onMaskDiscussionSelected(InfoPartie infPar, int channelId, /*@Nullable*/ List<ImageView> channelIcons) {
        Intent intent = getIntent();
        // The extra is read once and then removed, so a later call on this intent passes false.
        boolean fromNego = intent.getBooleanExtra("Mga.MapNegoSwitch", false);
        intent.removeExtra("Mga.MapNegoSwitch");
        super.onMaskDiscussionSelected(infPar, channelId, fromNego, channelIcons);
    }
    //</editor-fold>

    //<editor-fold desc="Menu">

    @Override
    void initCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.game_gamemaster_toolbar, menu);
    }

    @Override
    void updateOptionMenu(/*@Nullable*/ Menu menu, /*@Nullable*/ InfoPartie gp) {
        super.updateOptionMenu(menu, gp);
        if (menu != null && gp != null) {
            MenuItem menuItem = menu.findItem(R.id.trigger_resol_icon);
            if (menuItem != null) {
                // Forcing a resolution is enabled only while the status is EN_COURS.
                menuItem.setEnabled(_currGame.getStatus() == ConspiracyConst.StatusPartieEnum.EN_COURS);
            }
            menuItem = menu.findItem(R.id.pause_game_icon);
            if (menuItem != null) {
                // The pause item is a toggle: when the status is EN_ATTENTE its title offers to
                // lift the pause, otherwise to pause.
                boolean pauseState = _currGame.getStatus() == ConspiracyConst.StatusPartieEnum.EN_ATTENTE;
                String title;
                if (pauseState) {
                    title = getString(R.string.ga_toolbar_disable_pause);
                } else {
                    title = getString(R.string.ga_toolbar_enable_pause);
                }
                menuItem.setTitle(title);
                // Pausing is disabled before the game starts and after it ends.
                boolean notStartedOrFinished = _currGame.getStatus() == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE
                        || _currGame.getStatus() == ConspiracyConst.StatusPartieEnum.TERMINEE;
                if (notStartedOrFinished) {
                    menuItem.setEnabled(false);
                } else {
                    menuItem.setEnabled(true);
                }
            }
            menuItem = menu.findItem(R.id.replace_player_icon);
            if (menuItem != null) {
                // Replacing a player follows the same rule, disabled before the start and after
                // the end.
                boolean notStartedOrFinished = _currGame.getStatus() == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE
                        || _currGame.getStatus() == ConspiracyConst.StatusPartieEnum.TERMINEE;
                if (notStartedOrFinished) {
                    menuItem.setEnabled(false);
                } else {
                    menuItem.setEnabled(true);
                }
            }
        }
    }

    @Override // Trigger resolution OR Pause
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class handles the item first; the game-master items are checked only when it
        // does not, and any other id returns false.
        boolean b = super.onOptionsItemSelected(item);
        if (b) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.replace_player_icon) {
            // Replacing a player opens the invite dialog for the current game.
            PleaseInviteDialog.createPleaseInviteDialog(1, _currGame)
                    .show(getSupportFragmentManager(), "unstarted");
            return true;
        } else if (id == R.id.trigger_resol_icon) {
            showTriggerResolutionDialog();
            return true;
        } else if (id == R.id.pause_game_icon) {
            showPauseDialog();
            return true;
        }
        return false;
    }

    private void showTriggerResolutionDialog() {
        // The status is checked again here, so the dialog opens only while the game is EN_COURS,
        // even if the menu item was enabled earlier.
        if (_currGame.getStatus() != ConspiracyConst.StatusPartieEnum.EN_COURS) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(null);
        builder.setTitle(getString(R.string.ga_title_trigger_resolution));
        builder.setMessage(getString(R.string.ga_text_trigger_resolution));
        builder.setNeutralButton(R.string.cs_dialog_cancel_button, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
            // The request sends the current phase number along with the game id.
            _networkreq.triggerResolution(_currGame.getId(), _currGame.getNbPhase());
            dialog.dismiss();
        });
        builder.show();
    }

    private void showPauseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(null);
        // The same EN_ATTENTE test as the menu title decides whether yes lifts the pause or sets
        // it; cancel only closes.
        if (_currGame.getStatus() == ConspiracyConst.StatusPartieEnum.EN_ATTENTE) {
            builder.setTitle(getString(R.string.ga_title_disable_pause));
            builder.setNeutralButton(R.string.cs_dialog_cancel_button, (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
                _networkreq.disablePause(_currGame.getId());
                dialog.dismiss();
            });
        } else {
            builder.setTitle(getString(R.string.ga_title_enable_pause));
            builder.setNeutralButton(R.string.cs_dialog_cancel_button, (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
                _networkreq.enablePause(_currGame.getId());
                dialog.dismiss();
            });
        }
        builder.show();
    }
    //</editor-fold>

    //<editor-fold desc="MapLoader">
    @Override
    AppOrdersInteractiveA getAppOrdersInteractive() {
        // No interactive order set is returned, so the game master gets no order entry on the map.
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
        return false;
    }
    //</editor-fold>
}
