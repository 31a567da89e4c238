/*
 * Runs an analysis screen in which the user enters trial orders on a board, resolves them locally
 * through the view model, and on leaving may keep them as real orders. onCreate wires the submit
 * and exit buttons and reads the real board's phase count from the intent, and onClick sends them
 * to resolution() or exitAnalyze(). exitAnalyze compares the analysed orders with the player's
 * last real orders and the stored order record. Only when they differ and the record is still at
 * the same phase count does it offer to save them and open the send-orders dialog, and
 * quitActivity takes the same path.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.OrdresPartie;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.AppOrdersAnalyze;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppOrdersPlay;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

import java.util.Collections;
import java.util.List;

public class GameActivityAnalyze
        extends GameActivityNego<AppOrdersAnalyze, GameViewModelAnalyze>
        implements View.OnClickListener {

    /**
     * Intent extra key that onCreate reads for the phase count of the real board.
     */
    static final String PARAM_NB_PHASES_TOTAL = "nbPhasesTotale";
    static final String PARAM_NB_PHASES_CURSEUR = "currPhase";

    /**
     * Real board's phase count from the launching intent, or -1 when the extra is missing;
     * exitAnalyze compares it with the stored record's phase count.
     */
    private int _nbPhasesRealBoard;

    //<editor-fold desc="Base">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bottom bar holding submit and exit is shown here, and onClick in this activity
        // handles both buttons.
        View botView = findViewById(R.id.bottom_menu_rl);
        botView.setVisibility(View.VISIBLE);
        View submit = findViewById(R.id.submit_button);
        submit.setOnClickListener(this);
        View exit = findViewById(R.id.exit_button);
        exit.setOnClickListener(this);

        TextView tv = findViewById(R.id.text_title);
        tv.setText(R.string.ga_subbar_analyze);

        Intent intent = getIntent();
        _nbPhasesRealBoard = intent.getIntExtra(PARAM_NB_PHASES_TOTAL, -1);
    }

    @Override
    GameViewModelAnalyze getGameViewModel() {
        return new ViewModelProvider(this).get(GameViewModelAnalyze.class);
    }
    //</editor-fold>

    //<editor-fold desc="Game + Map">
    @Override
    void onGameDataChanged(GameData<AppOrdersAnalyze> gd, boolean firstView) {
        super.onGameDataChanged(gd, firstView);
        // A null update or the first view is left to the base class; only later NEW_MAP or
        // NEW_GAME changes rebuild the menus and drawer header.
        if (null == gd || firstView) {
            return;
        }

        InfoPartie infPar = gd.getInfoPartie();
        GameData.ChangeE ch = gd.getChangeType();
        switch (ch) {
            case NEW_MAP:
            case NEW_GAME: {
                // For the user's own game the negotiation and note items are shown with the
                // own-game header; otherwise the observer header is used.
                if (isMyGame(infPar)) {
                    _negoMenuItem.setVisible(true);
                    _noteMenuItem.setVisible(true);
                    setupDrawerHeaderMyGame();
                } else {
                    setupDrawerHeaderObsGame();
                }
                break;
            }
        }
    }

    @Override
    List<InfoPartie> getGameList(InfoPartie infoPartie) {
        // Only the one game being analysed is listed.
        return Collections.singletonList(infoPartie);
    }
    //</editor-fold>

    //<editor-fold desc="Menu">
    @Override
    void initCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game_analyze_toolbar, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The highlight item is made visible and enabled every time the menu is prepared, and true
        // keeps the menu shown.
        MenuItem item = menu.findItem(R.id.highlight_icon);
        if (null != item) {
            item.setVisible(true);
            item.setEnabled(true);
        }
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="Orders">
    @Override // Exit + Resolution
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.exit_button) {
            exitAnalyze();
        } else if (id == R.id.submit_button) {
            resolution();
        }
    }

    @Override
    public boolean ordersExpected() {
        // Orders are expected only while the analysis order set still expects at least one order.
        return _gameOrders.getNbOrdersExpected() > 0;
    }

    private void exitAnalyze() {
        // An empire id of -1 is taken to mean the user has no power in this game.
        boolean possessingMap = _currGame.getJoueurIdEmpire() != -1;
        // With no power, as game master, or with no orders awaited the screen just closes; only a
        // player with pending orders can be asked to keep the analysed ones.
        boolean noOrdersToSubmit = !possessingMap || _currGame.isGameMaster() || !_currGame.isOrdresAttendus();
        if (noOrdersToSubmit) {
            finish();
        } else {
            GameViewModelAnalyze gmvp = getGameViewModel();

            AppOrdersPlay appUserOrders = gmvp.getRealAppOrders();
            List<AppOrdersA.OrderResol> newOrderResols = gmvp.getNewOrderResols();
            // Both order sets are reduced to long arrays of binary codes so compareOrdersArrays
            // can match them.
            long[] newUserOrderBinArray = OrderResolsToLongArray(newOrderResols);
            long[] appUserOrderBinArray = appUserOrders.getArrayLastOrders();

            boolean appUserOrdersStayIntact = AppOrdersPlay.compareOrdersArrays(appUserOrderBinArray, newUserOrderBinArray);
            // CONDITION starts true when the analysed orders differ from the last real orders.
            boolean CONDITION = !appUserOrdersStayIntact;

            OrdresPartie OP = _dbHandler.getOrdre(_currGame.getId());
            // The stored record must still hold the phase count the real board had; otherwise the
            // analysed orders are not offered and the screen closes.
            boolean DBUserOrdersStayIntact = OP.getNbPhases() == _nbPhasesRealBoard;
            CONDITION = CONDITION && DBUserOrdersStayIntact;

            if (CONDITION) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.ga_analyze_orders_changed_title);
                builder.setMessage(R.string.ga_analyze_orders_changed_message);
                builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
                    // Already submitted orders become SUBMITTED when the new array matches the
                    // submitted one and SUBMITTED_BUT_CHANGED otherwise; NOT_SUBMITTED is kept.
                    AppOrdersPlay.SubmittedEnum soume = OP.getNumEtatSoumis();
                    if (soume != AppOrdersPlay.SubmittedEnum.NOT_SUBMITTED) {
                        boolean soumissionPariellePossible = AppOrdersPlay.compareOrdersArrays(
                                newUserOrderBinArray, OP.getOrdresSoumis());
                        if (soumissionPariellePossible) {
                            soume = AppOrdersPlay.SubmittedEnum.SUBMITTED;
                        } else {
                            soume = AppOrdersPlay.SubmittedEnum.SUBMITTED_BUT_CHANGED;
                        }
                    }
                    // The stored record is updated and written to the database first, then the
                    // in-memory real orders are replaced and the send dialog is shown.
                    OP.updateOrders(newUserOrderBinArray, soume);

                    _dbHandler.MAJOrdre(OP);

                    appUserOrders.setOrders(newOrderResols);
                    showSendOrdersDialogFragment(appUserOrders);
                });
                // Declining drops the analysed orders and closes the screen.
                builder.setNegativeButton(R.string.cs_dialog_no_button, (dialog, which) -> finish());
                builder.show();
            } else {
                finish();
            }
        }
    }

    /**
     * Copies each order's binary code, in list order, into a long array of the same size; an empty
     * list gives an empty array.
     */
    private static long[] OrderResolsToLongArray(List<AppOrdersA.OrderResol> listOrR) {
        long[] arrayOrR = new long[listOrR.size()];
        int index = 0;
        for (AppOrdersA.OrderResol OrR : listOrR) {
            arrayOrR[index++] = OrR.getOrderBin().longValue();
        }
        return arrayOrR;
    }

    @Override
    void quitActivity() {
        // Every leave request goes through exitAnalyze so changed orders can be kept first.
        exitAnalyze();
    }

    private void showSendOrdersDialogFragment(/*@NotNull*/ AppOrdersPlay appOrd) {
        // The fragment gets a message about modified orders together with the current game and the
        // updated real orders.
        String message = getString(R.string.obsodf_text_send_modified_orders);
        SendOrdersDialogFragment.createFragment(true, false, message, _currGame, appOrd)
                .show(getSupportFragmentManager(), "SODF.TransTag");
    }

    private void resolution() {
        GameViewModelAnalyze gmv = getGameViewModel();
        // The view model runs the resolution; then the order menu is hidden and the assistant
        // highlight removed.
        gmv.resolution();
        hideMenuOrders(true);
        removeAssistantHighlight();
    }
    //</editor-fold>

    //<editor-fold desc="MapLoader">
    @Override
    public void loadOrders(DiplomacyBase board) {
        // The passed board is replaced by the activity's own board, and the order set is reset to
        // play arrays for it before its orders load.
        board = getBoard();
        _gameOrders.resetToPlayArrays(board);
        _gameOrders.loadOrders(board);
    }

    @Override
    AppOrdersInteractiveA getAppOrdersInteractive() {
        // Returning the analysis order set lets map order entry work on it.
        return _gameOrders;
    }

    @Override // new user orders
    public void onAllOrdersEntered() {
        // Once all orders are entered the user is asked whether to resolve now; no just closes the
        // dialog and keeps the orders.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ga_analyze_dialog_title);
        builder.setMessage(R.string.ga_analyze_resolution_message);
        builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, id) -> {
            resolution();
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cs_dialog_no_button, null);
        builder.show();
    }

    @Override
    boolean isMenuOrdersEnabled(AppOrdersInteractiveA appOrd, DiplomacyBase board) {
        // Order menus are always enabled during analysis.
        return true;
    }
    //</editor-fold>

    //<editor-fold desc="Discussion">
    @Override
    public void onMaskDiscussionSelected(InfoPartie infPar, int channelId, /*@Nullable*/ List<ImageView> channelIcons) {
        // The discussion is opened with false for the flag that the game-master screen reads from
        // its intent.
        super.onMaskDiscussionSelected(infPar, channelId, false, channelIcons);
    }
    //</editor-fold>

    //<editor-fold desc="UI">
    @Override
    public int getFilterColorResId() {
        // Color resource used for this screen's filter.
        return R.color.analyze_added_color;
    }
    //</editor-fold>
}
