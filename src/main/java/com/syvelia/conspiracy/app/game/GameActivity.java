/*
 * Runs the game screen: a map fragment, a navigation drawer holding game and phase spinners and a
 * countdown, a second countdown over the map, and a slide-in menu for entering orders. onCreate
 * loads the game data once synchronously, then observes the view model, and onGameDataChanged
 * refreshes the views according to the kind of change. Choosing a phase, from the spinner or the
 * toolbar arrows, reads that phase into the board, reloads its orders, starts a DrawingTask and
 * rebuilds the order menu. Map taps go to a MenuOrder picked by phase, and _menuOrderLock guards
 * it across taps, rebuilds and menu clicks. Subclasses supply the view model, the game list, the
 * interactive orders, the options menu contents and whether order entry is enabled.
 */
package com.syvelia.conspiracy.app.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.syvelia.android.utils.ApplicationSelectorReceiver;
import com.syvelia.android.utils.TimeConverter;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.IEncodeVideoCallbacks;
import com.syvelia.conspiracy.app.activityInterface.MapCallbacks;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.app.map.DrawingExportTask;
import com.syvelia.conspiracy.app.map.DrawingTask;
import com.syvelia.conspiracy.app.map.EncodeVideoTask;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.app.menu.TutorialFragment;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.APhaseSpinnerAdapter;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.framework.PhaseSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messaging.NegotiationListFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.syvelia.conspiracy.notification.NotificationGenerator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class GameActivity<T extends AppOrdersA, U extends GameViewModel<T>> extends ConspiracyActivity
        implements MapCallbacks, MenuOrder.MenuOrderCallbacks, MenuOrderFragment.MenuOrderFragmentCallback, NavigationView.OnNavigationItemSelectedListener, CoastDialogFragment.CoastDialogCallbacks, DrawerLayout.DrawerListener, IEncodeVideoCallbacks {
    /**
     * Intent extra key for the game id; onCreate reads it with -1 as the default, and the analyze
     * action passes it on to GameActivityAnalyze.
     */
    public static final String PARAM_ID_GAME = "currIdGame";
    public static final String PARAM_WANTED_NAV_ITEM_ID = "Ga.wantedNavItemId";
    /**
     * Back stack name given to every fragment opened from the drawer, so clearBackStack can pop
     * all of them in one inclusive pop.
     */
    private static final String FRAG_FROM_MENU = "FragFromMenu";
    /**
     * Matches the storage permission request made by the export and video actions with the result
     * delivered to onRequestPermissionsResult.
     */
    private static final int WRITE_REQUEST_CODE = 555;
    /**
     * Below this many remaining seconds the timers show a fixed "less than 5 seconds" text instead
     * of an exact count.
     */
    private static final int TIME_IMPRECISION_SECONDS = 5;

    /**
     * Info for the game on screen, replaced on every data change; timers, drawer refresh and
     * service callbacks all check it for null before using it.
     */
    InfoPartie _currGame;
    MapFragment _mapFragment;
    protected Spinner _gameSpinner;
    Spinner _spinnerPhase;
    /**
     * Created on the first updateSpinner call and updated in place after that, so the spinner
     * keeps a single adapter and listener.
     */
    APhaseSpinnerAdapter _adapterPhase;
    MenuItem _noteMenuItem, _negoMenuItem, _helpMenuItem;
    /**
     * Indexed by the player's empire id in the drawer header, while _mapEmpireNames is indexed by
     * owner ordinal on long taps; both are only filled on the NEW_MAP path of onGameDataChanged.
     */
    String[] _empireNames;
    String[] _mapEmpireNames;

    private View _empireColor;
    private View _empireColorSeparatorBottom;
    private View _empireColorSeparatorTop;
    protected TextView _gameTimer;
    private TextView _mapGameTimer;
    private View _mapGameTimerFrame;
    /**
     * Drives the countdown in the drawer, while _mapTimerUpdate drives the one over the map;
     * onDestroy nulls both so any later start or stop call does nothing.
     */
    private TimerUpdateRunnable _timerUpdate;
    private MapTimerUpdateRunnable _mapTimerUpdate;
    protected ImageView _flagView;
    private TextView _empireNameTv;

    /**
     * Order-entry helper for the phase on screen, rebuilt by initMenuOrders after every redraw; it
     * stays null when the subclass disables order entry, and every tap handler checks for that.
     */
    private MenuOrder _menuOrder;
    /**
     * Latest data from the view model; getBoard and getAppBoard read through it, so they only work
     * once onGameDataChanged has stored a value.
     */
    GameData<T> _gameData;
    Menu _optionsMenu;
    T _gameOrders;
    /**
     * Records which toolbar action asked for storage permission, so the permission result starts
     * either the image export or the video dialog.
     */
    private boolean _exportImage = true;
    /**
     * Drawing task in progress, if any; it is cancelled before a new one starts and when the
     * activity is destroyed.
     */
    private DrawingTask _dtask;
    /**
     * Serializes changes to _menuOrder between initMenuOrders, map taps and menu clicks.
     */
    private final Lock _menuOrderLock = new ReentrantLock();
    /**
     * Chosen by setMenuOrderAnimations from the menu's alignment when it is shown, and reused by
     * popBackMenu so the menu slides out the way it came in.
     */
    private int _menuOrderSlideInAnimatorId;
    private int _menuOrderSlideOutAnimatorId;
    /**
     * True while the provinces still needing orders are highlighted; most user actions clear it
     * first, and a back press that clears it does nothing else.
     */
    private boolean _assistantHighlight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_activity);
        _coordinatorLayout = findViewById(R.id.main_content);
        _toolbar = findViewById(R.id.toolbar_game_activity);
        _spinnerPhase = findViewById(R.id.spinner_nav);
        _spinnerPhase.setVisibility(View.VISIBLE);

        _drawerLayout = findViewById(R.id.drawer_layout_game_activity);
        _navigationView = findViewById(R.id.nav_view_game_activity);
        _loading = findViewById(R.id.progressBar);
        _mapGameTimer = findViewById(R.id.mapGameTimer);
        _mapGameTimerFrame = findViewById(R.id.mapGameTimerFrame);
        FloatingActionButton fab = findViewById(R.id.game_fab);
        setFab(fab, null);
        _assistantHighlight = false;

        Intent intent = getIntent();
        int idGameIntent = intent.getIntExtra(PARAM_ID_GAME, -1);
        int phaseTarget = intent.getIntExtra("currPhase", -1);

        // A restored activity already has its fragments, so the map fragment is only created when
        // there is no saved state.
        initMapFragment(savedInstanceState != null);
        setupDrawerLayout();
        initToolbar();
        _navigationView.setNavigationItemSelectedListener(this);

        // _gameTimer is only assigned by setupDrawerLayout, so the drawer timer has to be built
        // after that call.
        _timerUpdate = new TimerUpdateRunnable(_gameTimer);
        _mapTimerUpdate = new MapTimerUpdateRunnable(_mapGameTimer);

        // The synchronous load with firstTime set to true only stores the data; the observer then
        // delivers later changes through the firstTime false path, which refreshes the views.
        U viewModel = getGameViewModel();
        viewModel.initViewModel(_userData);
        GameData<T> newData = viewModel.loadGameFct(idGameIntent, phaseTarget, true);
        onGameDataChanged(newData, true);
        viewModel.getGameData(_userData, idGameIntent, phaseTarget).observe(this, data -> onGameDataChanged(data, false));
    }

    /**
     * Reuses the map fragment the fragment manager restored; otherwise it places a new map and an
     * empty overlay fragment in one transaction, so the main container always holds something.
     */
    private void initMapFragment(boolean fromSavedState) {
        Fragment frag = null;
        if (fromSavedState) {
            frag = getSupportFragmentManager().findFragmentById(R.id.map_fragment_container);
        }
        if (frag instanceof MapFragment) {
            _mapFragment = (MapFragment) frag;
        } else {
            _mapFragment = createMapFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.map_fragment_container, _mapFragment)
                    .replace(R.id.main_fragment_container, new OvermapEmptyFragment())
                    .commit();
        }
    }

    /**
     * Factory hook so subclasses can supply their own MapFragment.
     */
    MapFragment createMapFragment() {
        return new MapFragment();
    }

    /**
     * Null data closes the activity. On the first call only the fields are stored. Later calls
     * switch on the change type, and the missing breaks are intended: NEW_MAP also runs every
     * NEW_GAME and NEW_STATUS step, NEW_GAME also runs the NEW_STATUS steps, and NEW_ORDERS only
     * re-adds the orders to the map.
     */
    void onGameDataChanged(GameData<T> data, boolean firstTime) {
        if (data == null) {
            finish();
        } else {
            _gameData = data;
            _currGame = data.getInfoPartie();
            _gameOrders = data.getAppOrders();

            if (!firstTime) {
                GameData.ChangeE changeType = data.getChangeType();
                DiplomacyBase board = getBoard();
                switch (changeType) {
                    case NEW_MAP:
                        // A board without data only shows an error; the refresh still goes ahead
                        // with what the board holds.
                        if (! board.isDonneesDispo()) {
                            display(getString(R.string.ga_error_game_data));
                        }
                        // New map, so new bitmaps and empire name tables for this map type; the
                        // drawer header and long taps read these names later.
                        _mapFragment.setCarte(data.getMap(), data.getAppBoard(), getResources());
                        _empireNames = BoardDataFactory.getEmpireNames(_currGame.getTypeCarte(), _currGame.isManaged(), getResources());
                        _mapEmpireNames = BoardDataFactory.getMapEmpireNames(_currGame.getTypeCarte(), getResources());

                    // Reached directly for a new game or by falling through from NEW_MAP; the
                    // overlay countdown is hidden until startMapTimer below decides whether to
                    // show it.
                    case NEW_GAME:
                        closeDrawerNow();
                        _mapFragment.setFirstDraw(true);
                        _mapGameTimer.setVisibility(View.GONE);
                        new NotificationGenerator(this).setGameNotifRead(_currGame.getId());

                    // Status and turn changes refresh arrows, spinners, the info button and the
                    // drawing, but keep the map and its zoom.
                    case NEW_STATUS:
                    case NEW_TURNS:
                        updateOptionMenuArrows();
                        updateSpinner(board.getCarte().getTypeCarte(), board.getNbPhasesDeJeuTotales(), false);
                        setupGamesSpinner(_currGame);
                        _mapFragment.updateInfoButton(board);
                        updateGameDisplay(data.getDrawDelta(), false);
                        ordersChanged();
                        break;

                    case NEW_ORDERS:
                        _mapFragment.addOrdersToView(board.getAllUnits(), _gameOrders, board.getCarte());
                        ordersChanged();
                        break;
                }

                // Only a real game switch fades the map; NEW_MAP also falls through the NEW_GAME
                // steps but fails this check.
                if (changeType == GameData.ChangeE.NEW_GAME) {
                    _mapFragment.fadeOutMap();
                }
                // Restarts the overlay countdown after every later change; startMapTimer removes
                // pending posts first, so only one update chain runs.
                startMapTimer();
            }
        }
    }

    /**
     * Open the appropriate game.
     * @param games the list of games shown in the game spinner.
     * @return the object that deals with the opening of the selected game.
     */
    AdapterView.OnItemSelectedListener getOnItemSelectedListener(List<InfoPartie> games) {
        // The listener maps spinner positions to game ids through the same list, in the same
        // order, that setupGamesSpinner uses for the names.
        return new OnGameSelectedListener(games);
    }

    /**
     * Only fills the spinner while it has no adapter; once set, later calls keep the names and
     * selection from the first game list.
     */
    void setupGamesSpinner(InfoPartie currentGame) {
        if (_gameSpinner.getAdapter() == null) {
            List<InfoPartie> gameList = getGameList(currentGame);

            int selection = -1;
            String[] gameNames = new String[gameList.size()];
            for (int i = 0; i < gameNames.length; i++) {
                InfoPartie game = gameList.get(i);
                gameNames[i] = game.getNom();
                // The entry whose id matches the current game becomes the initial selection; if
                // none matches, selection stays -1.
                if (game.getId() == currentGame.getId()) selection = i;
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_game_item, gameNames);
            _gameSpinner.setAdapter(adapter);
            _gameSpinner.setOnItemSelectedListener(getOnItemSelectedListener(gameList));
            _gameSpinner.setSelection(selection);
            // Clears the selected state set by setSelection so the header does not render the
            // spinner as active.
            _gameSpinner.setSelected(false);
        }
    }

    /**
     * Supplies the games shown in the drawer spinner, given the game now displayed.
     */
    abstract List<InfoPartie> getGameList(InfoPartie currentGame);

    /**
     * Moves the map countdown frame; displayFragmentFromMenu moves it to the top end when a drawer
     * fragment covers the main container. The frame must sit directly in a CoordinatorLayout for
     * this cast to work.
     */
    void setMapCountdownGravity(int gravity) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) _mapGameTimerFrame.getLayoutParams();
        params.gravity = gravity;
        _mapGameTimerFrame.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the game each time the screen comes back, so changes made while paused show up,
        // and clears that game's notifications.
        if (_currGame != null) {
            getGameViewModel().loadGame(_currGame.getId());
            new NotificationGenerator(this).setGameNotifRead(_currGame.getId());
        }
    }

    @Override
    protected void onPause() {
        // Closes the order menu without animation so it is not left open while the activity is in
        // the background.
        hideMenuOrders(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passes true to cancel, which interrupts a drawing task still running.
        if (_dtask != null) {
            _dtask.cancel(true);
        }
        if (_optionsMenu != null) {
            _optionsMenu.clear();
        }

        // Pending timer posts must be removed before the runnables are dropped, or the handlers
        // would keep calling them after destroy.
        stopTimer();
        stopMapTimer();
        _timerUpdate = null;
        _mapTimerUpdate = null;

        if (_navigationView != null) {
            _navigationView.destroyDrawingCache();
            _navigationView.getMenu().clear();
            _navigationView = null;
        }
        if (_drawerLayout != null) {
            _drawerLayout.destroyDrawingCache();
            _drawerLayout = null;
        }
        if (_spinnerPhase != null) {
            _spinnerPhase.destroyDrawingCache();
            _spinnerPhase = null;
        }
        _mapFragment = null;
        _selectedFragment = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so arrows and item states can be updated later outside the menu callbacks; the
        // game-specific update waits until a game is loaded.
        _optionsMenu = menu;
        initCreateOptionsMenu(menu);
        if (_currGame != null) {
            updateOptionMenu(_optionsMenu, _currGame);
        }
        return true;
    }

    /**
     * Subclasses inflate their own items into the options menu here.
     */
    abstract void initCreateOptionsMenu(Menu menu);

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called before each display of the menu; the base updateOptionMenu only refreshes the
        // arrows and does not read the game.
        updateOptionMenu(menu, _currGame);
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        super.onMenuOpened(featureId, menu);
        // Opening the action bar overflow clears the highlight and closes the order menu, which
        // would otherwise stay over the map.
        if (featureId == Window.FEATURE_ACTION_BAR || featureId == AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR) {
            removeAssistantHighlight();
            hideMenuOrders(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every toolbar action closes the order menu; only the highlight toggle keeps the
        // highlight, since it must see it to turn it off.
        hideMenuOrders(true);
        if (item.getItemId() != R.id.highlight_icon) {
            removeAssistantHighlight();
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                // With the drawer locked the home button acts as back instead of opening the
                // drawer.
                if (_drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                    _drawerLayout.openDrawer(GravityCompat.START);
                } else {
                    onBackPressed();
                }
                return true;
            case R.id.uparrowtoolbar:
                // Up goes one phase back: with the cursor at 5 it targets 4. Setting the spinner
                // selection lets its listener call selectPhase; with the spinner hidden it is
                // called directly, and a second call for the same phase does nothing because the
                // cursor already equals the target.
                int targetPhase = getBoard().getNbPhasesDeJeuCurseur() - 1;
                _spinnerPhase.setSelection(targetPhase);
                if (_spinnerPhase.getVisibility() != View.VISIBLE) {
                    selectPhase(targetPhase, false);
                }
                return true;
            case R.id.downarrowtoolbar:
                targetPhase = getBoard().getNbPhasesDeJeuCurseur() + 1;
                _spinnerPhase.setSelection(targetPhase);
                if (_spinnerPhase.getVisibility() != View.VISIBLE) {
                    selectPhase(targetPhase, false);
                }
                return true;
            case R.id.analyze_icon:
                if (_currGame == null) {
                    return false;
                }
                // The analysis works on a copy of the game; only if the copy succeeds are map
                // bitmaps freed and the analysis activity started with the game id, cursor phase
                // and total phase count.
                int gameId = _currGame.getId();
                if (_userData.copyGameForAnalyzing(gameId)) {
                    Intent intent = new Intent(this, GameActivityAnalyze.class);
                    _mapFragment.removeHighlightNow();
                    _mapFragment.recycleBitmaps();
                    intent.putExtra(PARAM_ID_GAME, gameId);
                    intent.putExtra("currPhase", getBoard().getNbPhasesDeJeuCurseur());
                    intent.putExtra("nbPhasesTotale", getBoard().getNbPhasesDeJeuTotales());
                    startActivity(intent);
                    return true;
                }
                return false;
            case R.id.highlight_icon:
                // Toggles the highlight of the provinces still needing orders; with no orders
                // expected it only shows a hint.
                if (!_assistantHighlight) {
                    if (ordersExpected()) {
                        _mapFragment.highlight(getAppOrdersInteractive().getProvincesToPlay());
                        _assistantHighlight = true;
                    } else {
                        display(getString(R.string.mof_hint_no_order_expected));
                    }
                } else {
                    removeAssistantHighlight();
                }
                return true;
            case R.id.export_map_icon:
                // On Android 6 and later the export waits for the storage permission result; older
                // versions export straight to external storage. The item stays disabled until
                // postExecuteExport turns it back on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    _exportImage = true;
                    String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(PERMISSIONS_STORAGE, WRITE_REQUEST_CODE);
                } else {
                    launchExportMapTask(true);
                }
                item.setEnabled(false);
                return true;
            case R.id.encode_video_icon:
                // Same permission flow as the export, with _exportImage false so the result opens
                // the video dialog; postExecuteVideoEncoding turns the item back on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    _exportImage = false;
                    String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(PERMISSIONS_STORAGE, WRITE_REQUEST_CODE);
                } else {
                    launchEncodeVideoTask();
                }
                item.setEnabled(false);
                return true;

            default:
                return false;
        }
    }

    /**
     * True when no game is loaded or the loaded game expects orders.
     */
    boolean ordersExpected() {
        return _currGame == null || _currGame.isOrdresAttendus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == WRITE_REQUEST_CODE) {
            // The result array is empty when the request was interrupted
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The image export runs either way: granted writes to external storage, denied falls
            // back to the app folder. The video only starts if the permission was granted.
            if (_exportImage) {
                launchExportMapTask(granted);
            } else {
                if (granted) {
                    launchEncodeVideoTask();
                }
            }
        }
    }

    /**
     * Exports the map asynchronously; postExecuteExport receives the written file and whether it
     * went to external storage.
     */
    private void launchExportMapTask(boolean external) {
        DrawingExportTask dtask = new DrawingExportTask(_mapFragment, getFilterColorResId(),
                getBoard(), false, getAppOrders(), false, external, this);
        dtask.execute();
    }

    /**
     * Lets the user choose the video settings; the dialog gets the map type and total phase count
     * of the current board.
     */
    private void launchEncodeVideoTask() {
        DiplomacyBase board = getBoard();
        DialogFragment evdf = EncodeVideoDialogFragment.createFragment(board.getCarte().getTypeCarte(), board.getNbPhasesDeJeuTotales());
        evdf.show(getSupportFragmentManager(), "EVDF.TransTag");
    }

    /**
     * Tint drawn over the map; transparent in the base class, subclasses may return another color.
     */
    int getFilterColorResId() {
        return R.color.transparent;
    }

    /**
     * delta is cursor minus target and the method does nothing when it is zero, unless rafraichir
     * forces a reload. Jumps under 16 phases draw incrementally: cursor 10 to target 12 gives |−2|
     * < 16, while cursor 10 to target 30 gives 20 and a full redraw. Everything after the read
     * only happens if lecturePhase succeeds.
     */
    protected void selectPhase(int phaseTarget, boolean rafraichir) {
        DiplomacyBase board = getBoard();
        int delta = board.getNbPhasesDeJeuCurseur() - phaseTarget;
        if (rafraichir || delta != 0) {
            boolean deltaPetit = (Math.abs(delta) < 16);
            boolean success = board.lecturePhase(phaseTarget);

            if (success) {
                loadOrders(board);
                updateGameDisplay(deltaPetit, false);
                updateOptionMenuArrows();
                _mapFragment.updateInfoButton(board);
                _selectedFragment.refreshFragment(NetworkExecutor.ServiceType.updateGame);
            }
        }
    }

    /**
     * Reloads the orders of the phase now read into the board; subclasses can load them another
     * way.
     */
    void loadOrders(DiplomacyBase board) {
        _gameOrders.loadOrders(board);
    }

    @Override
    public abstract void onAllOrdersEntered();

    @Override
    public void onBackPressed() {
        if (isBackForBackStack()) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                quitActivity();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Calls the superclass back handler directly, skipping the checks above; subclasses override
     * it to change how the screen is left.
     */
    void quitActivity() {
        super.onBackPressed();
    }

    /**
     * Checks in order: the highlight, the order menu's own back handling, then hiding that menu,
     * then the open drawer. Returns true only when none of them used the press.
     */
    boolean isBackForBackStack() {
        if (removeAssistantHighlight()) {
            return false;
        }
        if (_menuOrder != null && _menuOrder.fragmentVisible()) {
            if (_menuOrder.onMenuBackPressed()) {
                return false;
            } else {
                if (hideMenuOrders(true)) {
                    return false;
                }
            }
        }
        if (_drawerLayout.isDrawerOpen(GravityCompat.START)) {
            _drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            return true;
        }
        return false;
    }

    private void initToolbar() {
        // Set a Toolbar to act as the ActionBar for this Activity window.
        // Make sure the toolbar exists in the activity and is not null
        setSupportActionBar(_toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Enable the Up button
            ab.setDisplayHomeAsUpEnabled(true);
            // The toolbar shows no title, and the up button uses the menu icon so the home item
            // opens the drawer.
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        }
    }

    void setupDrawerLayout() {
        // Relies on the fixed child order of the drawer header: 0 is a row with the flag and the
        // user name, then the game spinner, timer, empire name and a three-part color stripe.
        // Reordering the layout breaks these casts.
        RelativeLayout headerLayout = (RelativeLayout) _navigationView.getHeaderView(0);
        LinearLayout res = (LinearLayout) headerLayout.getChildAt(0);
        _gameSpinner = (Spinner) headerLayout.getChildAt(1);
        _gameTimer = (TextView) headerLayout.getChildAt(2);
        _empireNameTv = (TextView) headerLayout.getChildAt(3);
        _empireColorSeparatorTop = headerLayout.getChildAt(4);
        _empireColor = headerLayout.getChildAt(5);
        _empireColorSeparatorBottom = headerLayout.getChildAt(6);
        _flagView = (ImageView) res.getChildAt(0);

        LinearLayout rl = (LinearLayout) headerLayout.getChildAt(0);
        TextView name = (TextView) rl.getChildAt(1);
        name.setTypeface(null, Typeface.BOLD);
        name.setText(_userName);

        Menu menu = _navigationView.getMenu();
        _noteMenuItem = menu.findItem(R.id.nav_note);
        _negoMenuItem = menu.findItem(R.id.nav_nego);
        _helpMenuItem = menu.findItem(R.id.nav_help);

        _drawerLayout.addDrawerListener(this); // obligatoire
    }

    /**
     * Games the user only watches show a binocular image instead of a flag.
     */
    void setupDrawerHeaderObsGame() {
        _flagView.setImageResource(R.drawable.sphere_binocular);
    }

    /**
     * A game whose empire is still hidden shows a random-draw image; otherwise flag, name and
     * stripe colors come from tables indexed by the player's empire id, which needs _empireNames
     * to be filled already.
     */
    void setupDrawerHeaderMyGame() {
        if (shouldHideEmpire(_currGame)) {
            _flagView.setImageResource(R.drawable.sphere_rdm);
        } else {
            int[] flagIds = BoardDataFactory.getFlagResIds(_currGame.getTypeCarte(), _currGame.isManaged(), getResources());
            int[] colorIds = BoardDataFactory.getEmpireColors(_currGame.getTypeCarte(), _currGame.isManaged(), getResources());
            int[] colorSep = BoardDataFactory.getEmpireColorsSeparator(_currGame.getTypeCarte(), getResources());
            int idEmpire = _currGame.getJoueurIdEmpire();
            _flagView.setImageResource(flagIds[idEmpire]);
            _empireNameTv.setText(_empireNames[idEmpire]);
            _empireColorSeparatorTop.setBackgroundColor(colorSep[idEmpire]);
            _empireColor.setBackgroundColor(colorIds[idEmpire]);
            _empireColorSeparatorBottom.setBackgroundColor(colorSep[idEmpire]);
        }
    }

    /**
     * Hidden only while the game has not started, uses a random draw and the user is not the game
     * master; all three must hold.
     */
    boolean shouldHideEmpire(InfoPartie game) {
        return game.getStatus() == StatusPartieEnum.NON_COMMENCEE && game.isTirageAleatoire() && ! game.isGameMaster();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        displayView(item);
        return true;
    }

    /**
     * cancel(false) does not interrupt the previous task before the new one starts. The order menu
     * is then rebuilt, because the phase or orders it was built for may have changed.
     */
    void updateGameDisplay(boolean drawDelta, boolean resetScaleCenter) {
        if (_dtask != null)
            _dtask.cancel(false);
        _dtask = new DrawingTask(_mapFragment, getFilterColorResId(), getBoard(), drawDelta, getAppOrders(), resetScaleCenter, this);
        _dtask.execute();

        hideMenuOrders(true);
        initMenuOrders(getAppOrdersInteractive());
    }

    @Override
    public void ordersChanged() {
    }

    void updateOptionMenuArrows() {
        updateOptionMenuArrows(_optionsMenu);
    }

    /**
     * Both arrows are shown whenever the menu has them; down is disabled at the last phase and up
     * at phase 0, so with 12 phases a cursor at 12 disables only down.
     */
    void updateOptionMenuArrows(Menu menu) {
        if (menu != null) {
            MenuItem arrow = menu.findItem(R.id.downarrowtoolbar);
            if (arrow != null) {
                arrow.setVisible(true);
                arrow.setEnabled(!isLastTurn());
            }
            arrow = menu.findItem(R.id.uparrowtoolbar);
            if (arrow != null) {
                arrow.setVisible(true);
                arrow.setEnabled(!isFirstTurn());
            }
        }
    }

    private boolean isFirstTurn() {
        return getBoard().getNbPhasesDeJeuCurseur() == 0;
    }

    boolean isLastTurn() {
        DiplomacyBase board = getBoard();
        return board.getNbPhasesDeJeuCurseur() == board.getNbPhasesDeJeuTotales();
    }

    /**
     * Base version only updates the arrows; subclasses extend it with game-specific items.
     */
    void updateOptionMenu(Menu menu, InfoPartie game) {
        updateOptionMenuArrows(menu);
    }

    /**
     * Choosing the entry already shown does nothing. Otherwise the drawer fragments are cleared,
     * and the map entry stops there, leaving the map visible.
     */
    private void displayView(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (_selectedFragment.getMenuId() != id) {
            menuItem.setChecked(true);
            clearBackStack();
            if (id != R.id.nav_map) {
                displayFragmentFromMenu(id);
            }
        }
    }

    void clearBackStack() {
        getSupportFragmentManager().popBackStack(FRAG_FROM_MENU, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Each drawer fragment replaces the main container and is pushed under FRAG_FROM_MENU, so
     * clearBackStack and the back button can remove it; the countdown moves to the top end out of
     * its way.
     */
    void displayFragmentFromMenu(int itemId) {
        Fragment frag = createFragment(itemId);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
                .replace(R.id.main_fragment_container, frag)
                .addToBackStack(FRAG_FROM_MENU)
                .commit();
        setMapCountdownGravity(Gravity.TOP | Gravity.END);
    }

    /**
     * Unknown ids return null. Arguments are attached only when something was added, and the
     * tutorial gets the center goal only when a game is loaded.
     */
    private Fragment createFragment(int itemId) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        switch(itemId) {
            case R.id.nav_note:
                fragment = new GameNoteFragment();
                args.putInt("noteCurrIdGame", _currGame.getId());
                break;

            case R.id.nav_stat:
                fragment = new StatisticsFragment();
                break;

            case R.id.nav_tutorial:
                fragment = new TutorialFragment();
                if (_currGame != null) {
                    args.putInt("Tf.centersGoal", ConspiracyCarteFactory.getCarte(_currGame.getTypeCarte()).getNbCentresPourGagner());
                }
                break;

            case R.id.nav_help:
                fragment = new HelpFragment();
                break;

            case R.id.nav_nego:
                fragment = new NegotiationListFragment();
                args.putSerializable("game", _currGame);
                break;

            case R.id.nav_orders:
                fragment = new OrdersFragment();
                break;

            case R.id.nav_param:
                fragment = new GameParametersFragment();
                args.putSerializable("infoCurrentGame", _currGame);
                break;
        }
        if (! args.isEmpty() && fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Factory hook for the phase adapter; subclasses may supply their own.
     */
    protected APhaseSpinnerAdapter initAdapterPhase(DiploConst.TypeCarteE typeCarte, int nbPhasesTotal, boolean afficherAnnee) {
        return new PhaseSpinnerAdapter(this, typeCarte, nbPhasesTotal, afficherAnnee);
    }

    /**
     * The first call creates the adapter and listener, later calls update the adapter in place.
     * Setting the selection to the cursor can fire the listener, but selectPhase then sees a zero
     * delta and does nothing.
     */
    void updateSpinner(DiploConst.TypeCarteE typeCarte, int nbPhasesTotal, boolean afficherAnnee) {
        if (_adapterPhase == null) {
            _adapterPhase = initAdapterPhase(typeCarte, nbPhasesTotal, afficherAnnee);
            _spinnerPhase.setAdapter(_adapterPhase);
            _spinnerPhase.setOnItemSelectedListener(new OnPhaseSelectedListener());
        }
        else {
            _adapterPhase.updateSpinner(typeCarte, nbPhasesTotal);
            _adapterPhase.notifyDataSetChanged();
        }
        DiplomacyBase board = getBoard();
        _spinnerPhase.setSelection(board.getNbPhasesDeJeuCurseur());
        _spinnerPhase.setSelected(false);
    }

    /**
     * Stops before running so that each start leaves only one repost chain; run updates the text
     * at once and schedules the next tick itself.
     */
    private void startTimer() {
        stopTimer();
        if (_timerUpdate != null) {
            _timerUpdate.run();
        }
    }

    private void startMapTimer() {
        stopMapTimer();
        if (_mapTimerUpdate != null) {
            _mapTimerUpdate.run();
        }
    }

    private void stopTimer() {
        if (_timerUpdate != null) {
            _timerUpdate.removeCallbacks();
        }
    }

    private void stopMapTimer() {
        if (_mapTimerUpdate != null) {
            _mapTimerUpdate.removeCallbacks();
        }
    }

    @Override
    public void configureToolbars(String toolbarTitle, boolean allowToolbarButtons, boolean toolbarExpanded, boolean allowSpinner) {
        // The superclass always gets the toolbar not expanded and the spinner allowed. This
        // activity's own phase spinner follows allowSpinner.
        super.configureToolbars(toolbarTitle, allowToolbarButtons, false, true);
        _toolbar.setTitle(toolbarTitle);
        _spinnerPhase.setVisibility(allowSpinner ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isSnackbarAllowed(int negoMask) {
        // Snackbars are only allowed when the negotiation mask is zero.
        return negoMask == 0;
    }

    @Override
    public boolean isCurrentIdGame(int id) {
        return _currGame != null && id == _currGame.getId();
    }

    @Override
    public void encodeVideo(int startPhase, int endPhase, int timePerRound, int percentage) {
        // Takes the phase range, seconds per round and percentage chosen in the video dialog, and
        // encodes with both the game board and the map fragment's board.
        EncodeVideoTask evt = new EncodeVideoTask(this, this, getBoard(), _mapFragment.getBoard());
        evt.execute(startPhase, endPhase, timePerRound, percentage);
    }

    @Override
    public void postExecuteVideoEncoding(boolean success, String path) {
        // Turns the video item back on, which the toolbar action had disabled; on success it
        // offers to open the file at path in a video player.
        if (_optionsMenu != null) {
            _optionsMenu.findItem(R.id.encode_video_icon).setEnabled(true);
        }
        if (success) {
            new AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.ga_toolbar_create_video)
                    .setMessage(R.string.evdf_launch_video)
                    .setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
                        Uri videoURI = Uri.parse(path);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(videoURI, "video/*");
                        startActivity(intent);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cs_dialog_no_button, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show()
                    .setCanceledOnTouchOutside(true);
        }
    }

    abstract AppOrdersInteractiveA getAppOrdersInteractive();

    @Override
    public AppBoard getAppBoard() {
        return _gameData.getAppBoard();
    }

    @Override
    public DiplomacyBase getBoard() {
        return _gameData.getBoard();
    }

    abstract U getGameViewModel();

    @Override
    public void preExecuteDrawing() {
        if (_loading != null) {
            _loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void postExecuteDrawing() {
        if (_loading != null) {
            _loading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void postExecuteExport(File pictureFile, boolean external) {
        if (_loading != null) {
            _loading.setVisibility(View.INVISIBLE);
        }
        if (_optionsMenu != null) {
            _optionsMenu.findItem(R.id.export_map_icon).setEnabled(true);
        }
        if (! pictureFile.exists()) {
            display(getString(R.string.ga_export_snackbar_error), false);
        } else {
            // Have the media scanner index the exported file
            if (external) {
                MediaScannerConnection.scanFile(this, new String[]{
                                pictureFile.toString()
                        }, null, null);
            }
            if (_userData.exportPopupAnswerSaved()) {
                final String snackbarText = getString(external ? R.string.ga_export_snackbar_content_external : R.string.ga_export_snackbar_content_internal);
                if (_userData.getExportPopupAnswer()) {
                    exportMapImage(pictureFile);
                    displayPersistent(snackbarText);
                } else {
                    display(snackbarText, false);
                }
            } else {
                showExportPopup(external, pictureFile);
            }
        }
    }

    /**
     *
     * @param external true if we're saving the image to the external storage, false if we're saving it to the app data folder.
     */
    private void showExportPopup(boolean external, final File pictureFile) {
        // The reuse checkbox starts checked when a preferred app is saved and names that app; if
        // the app is gone, the default label stays. The reminder checkbox controls whether
        // saveAnswer records the button pressed, so it must be ticked before the answer.
        @SuppressLint("InflateParams")
        View view = View.inflate(this, R.layout.export_map_image_dialog_fragment, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .setIcon(null)
                .setTitle(R.string.ga_export_title)
                .setMessage(external ? R.string.ga_export_content_external : R.string.ga_export_content_internal)
                .setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
                    exportMapImage(pictureFile);
                    saveAnswer(true);
                    dialog.dismiss();
                });
        builder.setNegativeButton(R.string.cs_dialog_no_button, (dialog, which) -> {
                    saveAnswer(false);
                    dialog.dismiss();
                });
        CheckBox checkBox = view.findViewById(R.id.emidf_cb_reuse_appchosen);
        ComponentName savedComponent = _userData.getExportPreferredComponentName();
        checkBox.setChecked(savedComponent != null);
        if (savedComponent != null) {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai;
            try {
                ai = pm.getApplicationInfo(savedComponent.getPackageName(), PackageManager.GET_META_DATA);
                String text = getString(R.string.ga_export_use_preferred_app_with_app, (String) pm.getApplicationLabel(ai));
                checkBox.setText(text);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        checkBox.setOnCheckedChangeListener((compoundButton, b) ->
                _userData.setExportPreferredComponentName(b));

        checkBox = view.findViewById(R.id.emidf_cb_reminder);
        checkBox.setOnCheckedChangeListener((compoundButton, b) ->
                _userData.setExportPopupAnswerSaved(b));

        builder.show().setCanceledOnTouchOutside(true);
    }

    /**
     * Stores the yes or no answer only while the reminder option is on, so postExecuteExport skips
     * the popup next time.
     */
    private void saveAnswer(boolean answer) {
        if (_userData.exportPopupAnswerSaved()) {
            _userData.setExportPopupAnswer(answer);
        }
    }

    /**
     * Shares the image through the FileProvider authority built from the package name plus
     * ".fileprovider", with read permission granted. From Android 5.1 the chooser reports the
     * picked app to ApplicationSelectorReceiver; a saved app is targeted directly, with a return
     * to the chooser if it no longer resolves.
     */
    private void exportMapImage(File pictureFile) {
        ComponentName whiteListed = _userData.getExportPreferredComponentName();
        Uri returnUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", pictureFile);
        Intent returnIntent = new Intent();
        returnIntent.setAction(Intent.ACTION_SEND);
        returnIntent.putExtra(Intent.EXTRA_STREAM, returnUri);
        returnIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        returnIntent.setType("image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (whiteListed == null) {
                Intent receiver = new Intent(this, ApplicationSelectorReceiver.class);
                PendingIntent pi = PendingIntent.getBroadcast(this, 0, receiver, PendingIntent.FLAG_UPDATE_CURRENT);
                startActivity(Intent.createChooser(returnIntent, null, pi.getIntentSender()));
            } else {
                returnIntent.setClassName(whiteListed.getPackageName(), whiteListed.getClassName());
                if (getPackageManager().resolveActivity(returnIntent, 0) != null) {
                    startActivity(returnIntent, null);
                } else {
                    returnIntent.setComponent(null);
                    startActivity(Intent.createChooser(returnIntent, null));
                }
            }
        } else {
            startActivity(Intent.createChooser(returnIntent, null));
        }
    }

    @Override
    public void enableAction() {
        super.enableAction();
        // Rebuilds the menu so onPrepareOptionsMenu sets item states again after disableAction
        // turned every item off.
        invalidateOptionsMenu();
    }

    @Override
    public void disableAction() {
        super.disableAction();
        if (_optionsMenu != null) {
            for (int i = 0; i < _optionsMenu.size(); i++) {
                _optionsMenu.getItem(i).setEnabled(false);
            }
        }
    }

    /**
     * Opening the drawer forces its timer on and closes the keyboard and the order menu.
     */
    void onDrawerOpened() {
        refreshDrawer(true);
        hideKeyboard();
        hideMenuOrders(true);
    }

    void onDrawerSlide() {
        refreshDrawer(true);
        hideKeyboard();
        hideMenuOrders(true);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        onDrawerOpened();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) { }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (newState == DrawerLayout.STATE_DRAGGING && _drawerLayout != null && ! _drawerLayout.isDrawerOpen(GravityCompat.START)) {
            onDrawerSlide();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Only the drawer timer stops when the drawer closes; the map countdown keeps running.
        stopTimer();
    }

    @Override
    public void refreshDrawer() {
        refreshDrawer(false);
    }

    /**
     * Running or waiting games restart the countdown when forced or while the drawer is visible.
     * Ended and unstarted games show fixed text, and their timer is not started.
     */
    public void refreshDrawer(boolean forceRefresh) {
        if (_currGame != null) {
            switch (_currGame.getStatus()) {
                case EN_COURS:
                case EN_ATTENTE:
                    if (forceRefresh || _drawerLayout.isDrawerVisible(GravityCompat.START)) {
                        startTimer();
                    }
                    break;

                case TERMINEE:
                    _gameTimer.setText(R.string.ga_drawer_text_game_ended);
                    break;

                case NON_COMMENCEE:
                    _gameTimer.setText(R.string.ga_drawer_text_game_not_begun);
                    break;
            }
        }
    }

    boolean isMyGame(InfoPartie game) {
        // An empire id of -1 marks a game the user watches but does not play.
        return game.getJoueurIdEmpire() != -1;
    }

    @Override
    public void postExecutedService(NetworkExecutor.ServiceType currentService, RequeteConst.CodeErreur error,
                                    int currIdGame, List<IInfoConteneur> infoConteneurs) {
        // Replies are ignored until a game is loaded. Errors are dropped, except a duplicate cheat
        // report, which is recorded as sent like a successful one.
        if (_currGame == null) {
            return;
        }
        if (error != RequeteConst.CodeErreur.MSG_OK) {
            if (currentService == NetworkExecutor.ServiceType.reportCheater &&
                    error == RequeteConst.CodeErreur.ERR_SIGNALEMENT_EXISTANT) {
                _dbHandler.valideEnvoiSignalement(_currGame.getId(), currIdGame);
            }
            return;
        }
        switch (currentService) {
            case addContact:
                _networkreq.getStatistics(_dbHandler.getListeContactInfo(false));
                break;

            case blockContact:
            case unblockContact:
                _networkreq.updateGame(Collections.singletonList(_currGame.getId()));
                break;

            case quietUpdate:
                if (currIdGame == _currGame.getId()){
                    getGameViewModel().loadOrdersOnly(_currGame);
                }
                break;

            case reportCheater:
                _dbHandler.valideEnvoiSignalement(_currGame.getId(), currIdGame);
                break;

            case updateAllData:
                getGameViewModel().loadGame(_currGame.getId());
                break;

            case updateGame:
                // An id of -1 covers all games, so the current one is reloaded too.
                if (currIdGame == -1 || currIdGame == _currGame.getId()) {
                    getGameViewModel().loadGame(_currGame.getId());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public AppOrdersA getAppOrders() {
        return _gameOrders;
    }

    @Override
    public void onMapSingleTap(AppProvince appProv) {
        // Taps are ignored while no order menu exists. Choosable provinces feed the menu and show
        // it; other taps go to onNonChoosableProvClick, all under the lock so the menu cannot be
        // rebuilt meanwhile.
        if (_menuOrder == null) return;
        if (appProv == null) {
            display(getString(R.string.ga_error_unknown_province));
            return;
        }
        IProvinceE prov = appProv.getProvinceE();
        _menuOrderLock.lock();
        try {
            if (_menuOrder.isChoosableProvince(prov))
            {
                _assistantHighlight = false;
                _menuOrder.onProvinceClick(appProv);
                showMenuOrderFragment(prov);
            }
            else {
                onNonChoosableProvClick(appProv);
            }
        } finally {
            _menuOrderLock.unlock();
        }
    }

    @Override
    public void onMapLongTap(AppProvince appProv) {
        displayProvinceInfo(appProv);
    }

    /**
     * Shows the province name, plus its owner when the current owners table has one at the
     * province's ordinal; it needs the map empire names from a NEW_MAP change.
     */
    void displayProvinceInfo(AppProvince appProv) {
        if (appProv != null && _mapEmpireNames != null) {
            String text;
            IProvinceE prov = appProv.getProvinceE();
            IEmpireE emp = getAppBoard().getCurrentOwners()[prov.getOrdinal()];
            if (emp == null) {
                text = prov.getNom();
            } else {
                text = getString(R.string.ga_text_empire, prov.getNom(), _mapEmpireNames[emp.getOrdinal()]);
            }
            display(text, false);
        }
    }

    /**
     * A tap outside the choosable provinces first clears the highlight, then closes the menu if a
     * province was selected, and only otherwise explains why the province cannot be chosen.
     */
    void onNonChoosableProvClick(AppProvince appProv) {
        if (_assistantHighlight) {
            removeAssistantHighlight();
        } else {
            if (_menuOrder.isProvSelected()) {
                hideMenuOrders(true);
            } else {
                _menuOrder.nonChoosableProvinceMessage(appProv.getProvinceE());
            }
        }
    }

    /**
     * Destroys the previous menu and leaves it null when order entry is disabled; the early return
     * still releases the lock through finally.
     */
    void initMenuOrders(AppOrdersInteractiveA interactiveOrders) {
        _menuOrderLock.lock();
        try {
            if (_menuOrder != null) {
                _menuOrder.destroy();
                _menuOrder = null;
            }
            DiplomacyBase board = getBoard();
            if (! isMenuOrdersEnabled(interactiveOrders, board)) return;

            ConspiracyConst.PhaseJeuEnum currPhase = board.getPhaseJeuCurseur();
            // ETE and HIVER get MenuRetreat, PRINTEMPS and AUTOMNE get MenuMvt, and BILAN gets
            // MenuAdjust.
            switch (currPhase) {
                case ETE:
                case HIVER:
                    _menuOrder = new MenuRetreat(this, interactiveOrders);
                    break;

                case PRINTEMPS:
                case AUTOMNE:
                    _menuOrder = new MenuMvt(this, interactiveOrders);
                    break;

                case BILAN:
                    _menuOrder = new MenuAdjust(this, interactiveOrders);
                    break;
            }
            _menuOrder.initFragment(currPhase, board.getCarte().getTypeCarte());
            Fragment menuOrderFrag = _menuOrder.getFragment();
            // The menu fragment is added hidden; showMenuOrderFragment reveals it on the first
            // valid tap.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.menu_orders_fragment_container, menuOrderFrag)
                    .hide(menuOrderFrag)
                    .commit();
        } finally {
            _menuOrderLock.unlock();
        }
    }

    abstract boolean isMenuOrdersEnabled(AppOrdersInteractiveA interactiveOrders, DiplomacyBase currentBoard);

    /**
     * The content is refreshed on every tap, but the show transaction only runs while the fragment
     * is hidden, so a second tap only changes what an open menu shows.
     */
    private void showMenuOrderFragment(IProvinceE provE) {
        _menuOrder.initFragment(provE);
        setMenuOrderAnimations(_menuOrder.isAlignedRight());
        Fragment menuOrderFrag = _menuOrder.getFragment();
        if (menuOrderFrag.isHidden()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(_menuOrderSlideInAnimatorId, 0)
                    .show(menuOrderFrag)
                    .commit();
        }
    }

    private void setMenuOrderAnimations(boolean slideInRight) {
        if (slideInRight) {
            _menuOrderSlideInAnimatorId = R.animator.slide_menu_in_from_right;
            _menuOrderSlideOutAnimatorId = R.animator.slide_menu_out_to_right;
        } else {
            _menuOrderSlideInAnimatorId = R.animator.slide_menu_in_from_left;
            _menuOrderSlideOutAnimatorId = R.animator.slide_menu_out_to_left;
        }
    }

    /**
     * Returns what popBack reports, which lets back handling count a closed menu as having used
     * the press.
     */
    boolean hideMenuOrders(boolean useAnimation) {
        if (_menuOrder != null) {
            return _menuOrder.popBack(useAnimation);
        }
        return false;
    }

    /**
     * Returns true only when a highlight was actually removed, which is how back and tap handling
     * know the action was used up.
     */
    public boolean removeAssistantHighlight() {
        if (_assistantHighlight) {
            _mapFragment.removeHighlight();
            _assistantHighlight = false;
            return true;
        }
        return false;
    }

    public InfoPartie getInfoPartie() {
        return _currGame;
    }

    public UserDataStorage getUserData() {
        return _userData;
    }

    @Override
    public void onMenuClick(MenuStateE state) {
        _menuOrderLock.lock();
        try {
            _menuOrder.onMenuClick(state);
        } finally {
            _menuOrderLock.unlock();
        }
    }

    @Override
    public void popBackMenu(Fragment fragment, boolean useAnimation) {
        // commitAllowingStateLoss lets the hide go through even after the activity state has been
        // saved.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (useAnimation) {
            trans.setCustomAnimations(_menuOrderSlideInAnimatorId, _menuOrderSlideOutAnimatorId);
        }
        trans.hide(fragment)
                .commitAllowingStateLoss();
        _mapFragment.removeHighlight();
    }

    @Override
    public void askForCoast(final INumProvinceE src, final INumProvinceE dst) {
        // The dialog lets the user pick a coast between src and dst; its choice comes back through
        // setCoast or coastSelectionCanceled.
        DialogFragment df = CoastDialogFragment.newInstance(_currGame.getTypeCarte(), src, dst);
        df.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void setCoast(INumProvinceE numProv) {
        _menuOrder.setLastSelectedNumProv(numProv);
    }

    @Override
    public void coastSelectionCanceled() {
        _menuOrder.coastSelectionCanceled();
    }

    /**
     * Keeps the game ids in spinner order so a position maps back to a game id.
     */
    private class OnGameSelectedListener implements AdapterView.OnItemSelectedListener {
        private final int[] _gameIds;

        OnGameSelectedListener(List<InfoPartie> games) {
            int size = games.size();
            _gameIds = new int[size];
            for (int i = 0; i < size; i++) {
                _gameIds[i] = games.get(i).getId();
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int gameId = _gameIds[position];
            // Selecting the game already shown, as happens when the spinner is first set up, is
            // ignored; another game clears the drawer fragments and is loaded through the view
            // model.
            if (_currGame.getId() != gameId) {
                clearBackStack();
                getGameViewModel().loadGame(gameId);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Spinner positions are phase indexes, so position 0 is the first phase, the same index the
     * board cursor uses.
     */
    class OnPhaseSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectPhase(position, false);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private class TimerUpdateRunnable implements Runnable {
        /**
         * The Handler is created on the thread that builds the runnable, here in onCreate, so the
         * repeated updates run on that thread.
         */
        final Handler mHandler = new Handler();
        final Context mCtxt = GameActivity.this;
        final TextView mGameTimer;

        TimerUpdateRunnable(TextView gameTimerTV) {
            mGameTimer = gameTimerTV;
        }

        /**
         * Times are in seconds since the epoch. A running game counts down to its resolution.
         * Otherwise, a pause date earlier than the start date means the count runs to the start;
         * else the remaining time is frozen at the pause: resolution 1000 paused at 700 shows 300.
         */
        @Override
        public void run() {
            if (_currGame == null) {
                return;
            }
            int end;
            int now;
            if (_currGame.getStatus() == StatusPartieEnum.EN_COURS) {
                end = _currGame.getDateResolution();
                now = (int) (System.currentTimeMillis() / 1000);
            } else {
                now = (int) (System.currentTimeMillis() / 1000);
                if (_currGame.getDatePause() < _currGame.getDateDebut()) {
                    end = _currGame.getDateDebut();
                } else {
                    end = _currGame.getDateResolution();
                    now = _currGame.getDatePause();
                }
            }
            int delta = end - now;
            updateTime(mGameTimer, delta);
            int delay;
            // More than an hour left refreshes once a minute, otherwise every second.
            if (delta > 3600) {
                delay = 60000;
            } else {
                delay = 1000;
            }
            mHandler.postDelayed(this, delay);
        }

        /**
         * A negative delta shows the not-updated text and removes pending posts; under
         * TIME_IMPRECISION_SECONDS a fixed text is shown; otherwise the converted time, wrapped in
         * the pending text when the game is not running.
         */
        void updateTime(TextView gameTimer, int dt) {
            if (dt < 0) {
                gameTimer.setText(getString(R.string.ga_drawer_text_game_not_updated));
                removeCallbacks();
            } else if (dt < TIME_IMPRECISION_SECONDS) {
                gameTimer.setText(String.format(Locale.US, "<%s", getString(R.string.tf_sec, TIME_IMPRECISION_SECONDS)));
            } else {
                String comptFmt = TimeConverter.convert(mCtxt, dt);
                if (_currGame.getStatus() == StatusPartieEnum.EN_COURS) {
                    gameTimer.setText(comptFmt);
                } else {
                    gameTimer.setText(getString(R.string.ga_drawer_text_game_pending, comptFmt));
                }
            }
        }

        void removeCallbacks() {
            mHandler.removeCallbacks(this);
        }
    }

    /**
     * Overlay countdown shown only near the resolution of a running game; the map preference is
     * read once here and defaults to true.
     */
    private class MapTimerUpdateRunnable extends TimerUpdateRunnable {
        private final StyleSpan mSpan;
        private final int[] mColors;
        private final boolean mDisplayCountdownOnMap;

        MapTimerUpdateRunnable(TextView gameTimerTV) {
            super(gameTimerTV);
            SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(mCtxt);
            mSpan = new StyleSpan(Typeface.ITALIC);
            mColors = new int[4];
            mColors[0] = ContextCompat.getColor(mCtxt, R.color.time_overdue);
            mColors[1] = ContextCompat.getColor(mCtxt, R.color.almost_no_time_left);
            mColors[2] = ContextCompat.getColor(mCtxt, R.color.not_so_much_time_left);
            mColors[3] = ContextCompat.getColor(mCtxt, R.color.time_left_but_not_so_much);
            mDisplayCountdownOnMap = mSharedPref.getBoolean(getString(R.string.pref_seconds_left_map), true);
        }

        @Override
        public void run() {
            // Hidden at every tick and shown again only while under 90 seconds remain; it stops
            // reposting when the game is not running or the preference is off. With 200 seconds
            // left it checks again a minute later at 140, then every second, and appears from 89.
            mGameTimer.setVisibility(View.GONE);
            if (_currGame == null) return;
            if (mDisplayCountdownOnMap && _currGame.getStatus() == StatusPartieEnum.EN_COURS) {
                int deltaT = _currGame.getDateResolution() - (int) (System.currentTimeMillis() / 1000);
                if (deltaT < 90) {
                    mGameTimer.setVisibility(View.VISIBLE);
                    updateTime(mGameTimer, deltaT);
                    setTextStyle(deltaT);
                }
                int delay = deltaT > 180 ? 60000 : 1000;
                mHandler.postDelayed(this, delay);
            }
        }

        /**
         * speed is floor(deltaT / 30) + 1, clamped to 0..3. For 75 seconds: floor(2.5) + 1 = 3;
         * for 10: 1; for −5: floor(−0.17) + 1 = 0, giving the overdue color and italic text, which
         * only index 0 gets.
         */
        private void setTextStyle(int deltaT) {
            int speed = (int) Math.floor((float) deltaT / 30) + 1;
            if (speed < 0) speed = 0;
            if (speed >= mColors.length) speed = mColors.length - 1;
            mGameTimer.setTextColor(mColors[speed]);
            if (speed == 0) {
                Spannable spannableText = new SpannableString(mGameTimer.getText());
                spannableText.setSpan(mSpan, 0, spannableText.length(), 0);
                mGameTimer.setText(spannableText);
            }
        }
    }
}
