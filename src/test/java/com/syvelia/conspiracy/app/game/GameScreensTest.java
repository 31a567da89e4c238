/*
 * Exercises each game screen by building its activity directly with Robolectric rather than
 * through AppHost. storeGame writes a classic game to the app's files and database, resolved for a
 * given number of phases with chosen orders. Each test then taps provinces, clicks buttons and
 * menu items, and answers dialogs. Results are read from the board's order list or phase cursor,
 * from texts under a view, or from the JobScheduler, where each network request stays as a pending
 * NetworkJob because nothing here runs jobs. Board resolution runs off the main thread, so waitFor
 * and dialogShowing poll with main-looper idles and sleeps.
 */
package com.syvelia.conspiracy.app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.OrdresPartie;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteClassic.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteClassic.Province;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.EmpireClassic7Joueurs.EmpireE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;
import com.syvelia.conspiracy.app.map.AppOrdersPlay;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;

import java.io.File;

import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syvelia.conspiracy.app.data.NegotiationMsg;
import com.syvelia.conspiracy.messaging.NegotiationFlowFragment;
import com.syvelia.conspiracy.app.menu.MainMenuActivity;
import com.syvelia.conspiracy.app.menu.MainMenuFragmentFactory;
import com.syvelia.conspiracy.conteneur.InfoNegociation;

import android.app.AlertDialog;

import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The in-game screens, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreensTest {

    /**
     * Runs everything queued on the main looper, so clicks and taps take effect before the next
     * check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first province, in the map's order, whose unit presence matches unit, or null if
     * none does.
     */
    private static INumProvinceE withUnit(DiplomacyBase board, boolean unit) {
        for (INumProvinceE p : board.getCarte().getNumProvince())
            if ((board.getUnite(p) != null) == unit) return p;
        return null;
    }

    /**
     * A started classic game played for `turns` resolutions, stored as UpdateDataManager.createGame
     * stores it (file in dir, row of the given type); the user plays empire 0 as "me".
     */
    private static InfoPartie storeGame(int id, DatabaseHandler.TypePartie type, int turns) {
        // Empire 0 is the user, and every resolution takes no orders; for example, turns 2 gives a
        // game two resolutions past its start.
        return storeGame(id, type, 0, turns, (p, t) -> List.of());
    }

    /** As above, the user playing empire `me`; turn t resolves the orders `orders` codes on the board. */
    private static InfoPartie storeGame(int id, DatabaseHandler.TypePartie type, int me, int turns,
            BiFunction<DiploPartie, Integer, List<Number>> orders) {
        UserDataStorage data = new UserDataStorage(RuntimeEnvironment.getApplication());
        // Archives live in their own folder and every other type in the games folder, so the
        // screen finds the file where its type is stored.
        File dir = type == DatabaseHandler.TypePartie.ARCHIVE ? data.getArchivesDir() : data.getGamesDir();
        DiploPartie partie = new DiploPartie(new DiploDataReadFile(dir), new DiploDataWriteFile(dir));
        partie.creationNouvellePartie(id, DiploConst.TypeCarteE.CLASSIC, String.valueOf(id), "Game" + id, 1, "me",
                false, false, false, false, false, ConspiracyConst.LangueEnum.ANGLAIS, 3600, 3600, 10);
        IEmpireE[] empires = partie.getCarte().getConspiracyEmpire().getEmpiresJoueursE();
        // Player ids run from 1: empire e gets id e + 1 and is named "me" for the user's empire,
        // otherwise "p" followed by e.
        for (int e = 0; e < empires.length; e++) partie.ajouterJoueur(e + 1, e == me ? "me" : "p" + e, empires[e]);
        // Turn t resolves the orders the function gives for (partie, t); with turns 3 only t = 0,
        // 1 and 2 are resolved.
        for (int t = 0; t < turns; t++) partie.resolution(new ArrayList<>(orders.apply(partie, t)));
        // The stored game is the one seen by the player named "me".
        InfoPartie game = partie.getInfoPartie("me");
        data.getDatabaseHandler().setPartie(game, type);
        // An orders row for the current phase is stored too, carrying whether orders are expected
        // from the user.
        data.getDatabaseHandler().setOrdre(new OrdresPartie(id, game.getNbPhase(), game.isOrdresAttendus()));
        return game;
    }

    private static Intent gameIntent(Class<?> cls, int id) {
        // The screens read the game id from the currIdGame extra.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("currIdGame", id);
    }

    /** Text shown anywhere under root (snackbars included). */
    private static boolean shows(View root, String text) {
        // Matches a substring of any TextView, visible or not, searching depth first and stopping
        // at the first hit.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    private static List<INumProvinceE> unitsOf(GameActivity<?, ?> act, int empire) {
        DiplomacyBase board = act.getBoard();
        List<INumProvinceE> units = new ArrayList<>();
        // A unit counts for the empire whose entry in the board's current owners, indexed by
        // province ordinal, is that empire's player empire; for example, unitsOf(act, 0) gives the
        // user's own units.
        for (INumProvinceE p : board.getCarte().getNumProvince())
            if (board.getUnite(p) != null && act.getAppBoard().getCurrentOwners()[p.getProvince().getOrdinal()]
                    == board.getCarte().getConspiracyEmpire().getEmpiresJoueursE()[empire]) units.add(p);
        return units;
    }

    /** A request the screen sent to the network layer (a scheduled NetworkJob). */
    private static boolean requested(NetworkExecutor.ServiceType type) {
        // Jobs are only recorded, never run, in these tests, so a request stays in the pending
        // list; the type is matched by its ordinal against the requestType extra.
        return RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .anyMatch(j -> j.getExtras().getInt("requestType") == type.ordinal());
    }

    /** Play (GamesPagerFragment: currIdGame): a foreign unit is refused, each own unit holds, the orders are sent. */
    @Test
    public void play() {
        // Game 7 with no phase resolved: the opening position, with empire 0 as the user.
        storeGame(7, DatabaseHandler.TypePartie.NORMALE, 0);
        GameActivityPlay act = play(7);
        // Empire 6's first unit belongs to another player, so tapping it must show the
        // impossible-province hint naming that province.
        INumProvinceE foreign = unitsOf(act, 6).get(0);
        act.onMapSingleTap(act.getAppBoard().getAppProv(foreign));
        idle();
        assertTrue(shows(act.getWindow().getDecorView(), act.getString(R.string.mof_hint_provImpossible, foreign.getProvince().getNom())));

        // After every own unit holds, the latest dialog is confirmed with its positive button, and
        // a sendOrders job must be pending.
        for (INumProvinceE own : unitsOf(act, 0)) {
            act.onMapSingleTap(act.getAppBoard().getAppProv(own));
            idle();
            act.findViewById(R.id.button_hold).performClick();
            idle();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(requested(NetworkExecutor.ServiceType.sendOrders));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, idling and sleeping 20 ms each round, about 4 seconds in all,
        // then asserts the condition so a timeout fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Analyze (Play's analyze_icon): orders on a copy resolve locally (submit); on exit they are dropped. */
    @Test
    public void analyze() throws Exception {
        storeGame(8, DatabaseHandler.TypePartie.NORMALE, 0);
        GameActivityPlay play = play(8);
        shadowOf(play).clickMenuItem(R.id.analyze_icon);
        // The test takes the intent Play started and builds the analyze activity from it itself.
        GameActivityAnalyze act = Robolectric.buildActivity(GameActivityAnalyze.class, shadowOf(play).getNextStartedActivity()).setup().get();
        idle();
        for (INumProvinceE own : unitsOf(act, 0)) {
            act.onMapSingleTap(act.getAppBoard().getAppProv(own));
            idle();
            act.findViewById(R.id.button_hold).performClick();
            idle();
        }
        act.findViewById(R.id.submit_button).performClick();
        // Submit resolves on the board's own thread; the phase cursor leaving 0 shows the
        // resolution has finished.
        waitFor(() -> act.getBoard().getNbPhasesDeJeuCurseur() > 0);
        act.findViewById(R.id.exit_button).performClick();
        // Exit asks about the changed orders; its negative button leaves without keeping them, so
        // the activity must be finishing.
        dialogShowing(act.getString(R.string.ga_analyze_orders_changed_message)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(act.isFinishing());
    }

    /** Observe and Archive (GamesPagerFragment: currIdGame): the toolbar arrows and the phase spinner browse the phases. */
    @Test
    public void observeAndArchive() throws Exception {
        // Two games, each two resolutions past its start, so there are earlier phases to browse.
        storeGame(9, DatabaseHandler.TypePartie.OBSERVE, 2);
        storeGame(10, DatabaseHandler.TypePartie.ARCHIVE, 2);
        for (GameActivity<?, ?> act : new GameActivity<?, ?>[] {
                Robolectric.buildActivity(GameActivityObs.class, gameIntent(GameActivityObs.class, 9)).setup().get(),
                Robolectric.buildActivity(GameActivityArchive.class, gameIntent(GameActivityArchive.class, 10)).setup().get()}) {
            idle();
            // last is the cursor on the newest phase: the up arrow steps back one phase, the down
            // arrow returns, and the spinner's first entry goes to phase 0.
            int last = act.getBoard().getNbPhasesDeJeuCurseur();
            shadowOf(act).clickMenuItem(R.id.uparrowtoolbar);
            waitFor(() -> act.getBoard().getNbPhasesDeJeuCurseur() == last - 1);
            shadowOf(act).clickMenuItem(R.id.downarrowtoolbar);
            waitFor(() -> act.getBoard().getNbPhasesDeJeuCurseur() == last);
            ((Spinner) act.findViewById(R.id.spinner_nav)).setSelection(0);
            waitFor(() -> act.getBoard().getNbPhasesDeJeuCurseur() == 0);
        }
    }

    /** Negotiation (Play's drawer nav_nego): the list shows the stored discussion; open it, send a reply. */
    @Test
    public void negotiation() throws Exception {
        storeGame(11, DatabaseHandler.TypePartie.NORMALE, 0);
        DatabaseHandler db = new UserDataStorage(RuntimeEnvironment.getApplication()).getDatabaseHandler();
        // As UpdateDataManager.updateNegoMsg stores a message of empire 1 to empire 0
        db.ajoutMessage(new NegotiationMsg(new InfoNegociation(1, 11, 1, 3, 2, (int) (System.currentTimeMillis() / 1000), "Hello from p1"), 0));
        GameActivityPlay act = play(11);
        NavigationView nav = act.findViewById(R.id.nav_view_game_activity);
        // The drawer choice is made by calling the handler directly with the menu item.
        act.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_nego));
        idle();
        RecyclerView list = act.findViewById(R.id.listeNego);
        // One stored message gives one discussion row.
        assertEquals(1, list.getAdapter().getItemCount());
        // Clicking the first row opens the discussion, whose message list must show the stored
        // text.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(shows(act.findViewById(R.id.listeMessages), "Hello from p1"));
        ((EditText) act.findViewById(R.id.textNewMsgInDiscussion)).setText("Hello back");
        // Sending only schedules a sendMsg job, which the pending list must hold.
        act.findViewById(R.id.button_send_new_messInDiscussion).performClick();
        idle();
        assertTrue(requested(NetworkExecutor.ServiceType.sendMsg));
    }

    /** Negotiation list: the bell mutes a discussion; the FAB starts a new one with the chosen empire. */
    @Test
    public void negotiationNotifAndNewDiscussion() {
        storeGame(20, DatabaseHandler.TypePartie.NORMALE, 0);
        DatabaseHandler db = new UserDataStorage(RuntimeEnvironment.getApplication()).getDatabaseHandler();
        db.ajoutMessage(new NegotiationMsg(new InfoNegociation(1, 20, 1, 3, 2, (int) (System.currentTimeMillis() / 1000), "Hello"), 0));
        GameActivityPlay act = play(20);
        NavigationView nav = act.findViewById(R.id.nav_view_game_activity);
        act.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_nego));
        idle();
        // findViewById takes the first bell in the tree, the single row's; after the click the
        // database must mark the discussion ignored for game 20 and the same 3 the message was
        // stored with.
        click(act, R.id.enable_notif);
        assertTrue(db.isNotifNegoIgnorees(20, 3));

        // The first FAB click opens the recipient list; a recipient is picked from its first row,
        // and a second FAB click must put a NegotiationFlowFragment in the main container.
        click(act, R.id.game_fab);
        RecyclerView recipients = act.findViewById(R.id.recipientsRecyclerView);
        recipients.getChildAt(0).findViewById(R.id.recipientLinearLayout).performClick();
        click(act, R.id.game_fab);
        assertTrue(act.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof NegotiationFlowFragment);
    }

    /** A discussion of 30 messages opens on the last 20; scrolling to the top loads the 10 older ones. */
    @Test
    public void negotiationLoadsOlderMessages() {
        storeGame(15, DatabaseHandler.TypePartie.NORMALE, 0);
        DatabaseHandler db = new UserDataStorage(RuntimeEnvironment.getApplication()).getDatabaseHandler();
        int now = (int) (System.currentTimeMillis() / 1000);
        // Thirty messages with ids 1 to 30 and times one second apart, from now - 99 to now - 70,
        // so message 30 is the newest.
        for (int i = 1; i <= 30; i++)
            db.ajoutMessage(new NegotiationMsg(new InfoNegociation(i, 15, 1, 3, 3, now - 100 + i, "Message " + i), 0));
        GameActivityPlay act = play(15);
        // Opens the discussion directly, for game 15 and the same 3 the messages were stored
        // under.
        act.onMaskDiscussionSelected(db.getPartie(15), 3, null);
        idle();
        RecyclerView messages = act.findViewById(R.id.listeMessages);
        // Only the newest 20 load at first; scrolling to position 0 loads the 10 older ones,
        // making 30.
        assertEquals(20, messages.getAdapter().getItemCount());
        messages.scrollToPosition(0);
        idle();
        assertEquals(30, messages.getAdapter().getItemCount());
    }

    /** Messaging page of the main menu (HomeFragment's message view): discussions of every game; open one. */
    @Test
    public void messagingPage() {
        storeGame(14, DatabaseHandler.TypePartie.NORMALE, 0);
        new UserDataStorage(RuntimeEnvironment.getApplication()).getDatabaseHandler().ajoutMessage(
                new NegotiationMsg(new InfoNegociation(1, 14, 1, 3, 2, (int) (System.currentTimeMillis() / 1000), "Hello on game 14"), 0));
        // The main menu is built without a game intent; its messaging page lists the discussions
        // of every stored game.
        MainMenuActivity act = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        idle();
        act.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.MESSAGING, null, null);
        idle();
        RecyclerView list = act.findViewById(R.id.listeNego);
        // Every row showing the game-14 message is clicked, after which the messages list must
        // show that text.
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), "Hello on game 14")) list.getChildAt(i).performClick();
        idle();
        assertTrue(shows(act.findViewById(R.id.listeMessages), "Hello on game 14"));
    }

    /** Game master (GamesMinePagerFragment for a GM game): trigger the resolution, pause the game. */
    @Test
    public void gameMaster() throws Exception {
        storeGame(12, DatabaseHandler.TypePartie.NORMALE, 0);
        // The game-master screen reads the same currIdGame extra as Play.
        GameActivityGameMaster act = Robolectric.buildActivity(GameActivityGameMaster.class, gameIntent(GameActivityGameMaster.class, 12)).setup().get();
        idle();
        shadowOf(act).clickMenuItem(R.id.trigger_resol_icon);
        // Each menu action asks for a confirmation, and its positive button is what schedules the
        // request.
        dialogShowing(act.getString(R.string.ga_text_trigger_resolution)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(act).clickMenuItem(R.id.pause_game_icon);
        dialogShowing(act.getString(R.string.ga_title_enable_pause)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(requested(NetworkExecutor.ServiceType.triggerResolution));
        assertTrue(requested(NetworkExecutor.ServiceType.enablePause));
    }

    /** Replace (MyInvitationsFragment: AFK empires, invitation id): the FAB takes over empire 2. */
    @Test
    public void replace() throws Exception {
        storeGame(13, DatabaseHandler.TypePartie.REPLACE, 0);
        // The replace screen gets the AFK empires to take over and the invitation id as extras.
        Intent intent = gameIntent(GameActivityReplace.class, 13).putExtra("GAR.gameAFKEmpires", new int[] {2}).putExtra("GAR.fromIdInvitation", 4);
        GameActivityReplace act = Robolectric.buildActivity(GameActivityReplace.class, intent).setup().get();
        idle();
        act.findViewById(R.id.game_fab).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_jd_accept)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(requested(NetworkExecutor.ServiceType.replacePlayer));
    }

    /** Waits (the board resolves on its own thread) for a dialog showing text, and returns it. */
    private static AlertDialog dialogShowing(String text) throws InterruptedException {
        // Polls for up to 60 seconds, idling the main looper every 20 ms; only the latest dialog
        // is checked, and it is cast to AlertDialog.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            idle();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text)) return d;
            Thread.sleep(20);
        }
        // No matching dialog in time fails the test, naming the text it waited for.
        throw new AssertionError("no dialog: " + text);
    }

    /** Tutorial (TutorialFragment, no extras; its answers: MainMenuTest): the help's solution is a right answer. */
    @Test
    public void tutorial() throws Exception {
        // An empty intent: the tutorial reads no game id.
        GameActivityTuto act = Robolectric.buildActivity(GameActivityTuto.class, new Intent()).setup().get();
        idle();
        act.findViewById(R.id.help_button).performClick();
        // Accepting the help fills in the solution's orders, which the next line checks;
        // submitting them must bring up the success dialog.
        dialogShowing(act.getString(R.string.ga_tuto_help_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(act.getAppOrders().getListOrders().isEmpty());
        act.findViewById(R.id.submit_button).performClick();
        dialogShowing(act.getString(R.string.tuto_success));
    }

    /**
     * Finds provinces by their toString, taps every match (none if the name is unknown) and idles
     * once after.
     */
    private static void tap(GameActivity<?, ?> act, String province) {
        for (INumProvinceE p : act.getBoard().getCarte().getNumProvince())
            if (p.toString().equals(province)) act.onMapSingleTap(act.getAppBoard().getAppProv(p));
        idle();
    }

    private static void click(GameActivity<?, ?> act, int button) {
        act.findViewById(button).performClick();
        idle();
    }

    /** Play, Austria in spring 1901: A Vie-Gal, A Bud supports Vie-Gal, F Tri supports the Italian A Ven. */
    @Test
    public void playMovementOrders() {
        storeGame(19, DatabaseHandler.TypePartie.NORMALE, 0);
        GameActivityPlay act = play(19);
        // An order is entered by tapping the unit, pressing the order button, then tapping its
        // target: VIE attacks GAL; BUD supports VIE into GAL; TRI supports VEN where it stands.
        tap(act, "VIE");
        click(act, R.id.button_attack);
        tap(act, "GAL");
        tap(act, "BUD");
        click(act, R.id.button_attackSupport);
        tap(act, "VIE");
        tap(act, "GAL");
        tap(act, "TRI");
        click(act, R.id.button_holdSupport);
        tap(act, "VEN");
        // Every order must be complete, with no -1 entry, and the three sequences must give
        // exactly three orders.
        assertFalse(act.getAppOrders().getListOrders().contains(-1));
        assertEquals(3, act.getAppOrders().getListOrders().size());
    }

    /** Play toolbar: propose a draw, cancel the sent orders (both go to the network layer). */
    @Test
    public void playDrawAndCancel() throws Exception {
        storeGame(16, DatabaseHandler.TypePartie.NORMALE, 0);
        GameActivityPlay act = play(16);
        // Both confirmations open from the menu clicks; the jobs are checked after the main looper
        // idles.
        shadowOf(act).clickMenuItem(R.id.draw_icon);
        dialogShowing(act.getString(R.string.ga_title_propose_draw)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(act).clickMenuItem(R.id.cancel_order_icon);
        dialogShowing(act.getString(R.string.codf_text_cancel_orders)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(requested(NetworkExecutor.ServiceType.proposeDraw));
        assertTrue(requested(NetworkExecutor.ServiceType.cancelOrders));
    }

    /** Play drawer: the orders, statistics, parameters and notes screens open; a note is kept. */
    @Test
    public void playDrawerScreens() {
        storeGame(17, DatabaseHandler.TypePartie.NORMALE, 0);
        GameActivityPlay act = play(17);
        NavigationView nav = act.findViewById(R.id.nav_view_game_activity);
        // items and screens are matched by index: selecting items[i] must put an instance of
        // screens[i] in the main fragment container.
        int[] items = {R.id.nav_orders, R.id.nav_stat, R.id.nav_param, R.id.nav_note};
        Class<?>[] screens = {OrdersFragment.class, StatisticsFragment.class, GameParametersFragment.class, GameNoteFragment.class};
        for (int i = 0; i < items.length; i++) {
            act.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            idle();
            assertTrue(screens[i].isInstance(act.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)));
        }
        ((EditText) act.findViewById(R.id.zone_note)).setText("Watch the north");
        act.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_map));
        idle();
        assertEquals("Watch the north", new UserDataStorage(act).getDatabaseHandler().getNote(17));
    }

    /** Export the map (storage refused: the app's own folder) and encode a video of the game (jcodec). */
    @Test
    public void exportPngAndVideo() throws Exception {
        // Two resolved phases give the video more than one phase to encode.
        storeGame(18, DatabaseHandler.TypePartie.NORMALE, 2);
        GameActivityPlay act = play(18);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(act).clickMenuItem(R.id.export_map_icon);
        // With storage refused, the PNG goes to exportPng/export.png under the app's files folder,
        // and the test waits until it decodes.
        act.onRequestPermissionsResult(555, storage, new int[] {PackageManager.PERMISSION_DENIED});
        File png = new File(act.getFilesDir(), "exportPng/export.png");
        waitFor(() -> BitmapFactory.decodeFile(png.getPath()) != null);

        shadowOf(act).clickMenuItem(R.id.encode_video_icon);
        // With storage granted, the range dialog found by its tag is confirmed as it stands, and
        // the launch dialog must show before the file is checked.
        act.onRequestPermissionsResult(555, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        DialogFragment range = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("EVDF.TransTag");
        ((AlertDialog) range.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialogShowing(act.getString(R.string.evdf_launch_video));
        // The video is the first file in the app-named folder under the public Movies folder, and
        // it must be a non-empty .mp4.
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), act.getString(R.string.app_name_release));
        File video = movies.listFiles()[0];
        assertTrue(video.getName().endsWith(".mp4") && video.length() > 0);
    }

    /** Export the map, sharing it with the app remembered from an earlier export and uninstalled since: the chooser opens. */
    @Test
    public void exportPngToARememberedAppSinceUninstalled() throws Exception {
        storeGame(27, DatabaseHandler.TypePartie.NORMALE, 0);
        UserDataStorage data = new UserDataStorage(RuntimeEnvironment.getApplication());
        // The preferences hold a saved yes to sharing with this component, whose package is not
        // installed.
        data.setExportPreferredComponentName(new ComponentName("com.example.gone", "com.example.gone.ShareActivity"));
        data.setExportPopupAnswerSaved(true);
        data.setExportPopupAnswer(true);
        GameActivityPlay act = play(27);
        shadowOf(act).clickMenuItem(R.id.export_map_icon);
        act.onRequestPermissionsResult(555, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        // Starts recorded so far are dropped, so the next start seen comes from the share.
        shadowOf(act).clearNextStartedActivities();
        // As on a device: an intent that no activity takes throws, and the system's chooser takes ACTION_CHOOSER.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter chooses = new IntentFilter(Intent.ACTION_CHOOSER);
        chooses.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, chooses);
        // The share starts after the export finishes on another thread, so the test waits for the
        // first start, which must be the chooser.
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(act).getNextStartedActivity().getAction());
    }

    /** Sandbox (HomeFragment, no extras): a tap removes a unit, a tap adds an army; submit, hold, resolve. */
    @Test
    public void sandbox() throws Exception {
        GameActivitySandbox act = Robolectric.buildActivity(GameActivitySandbox.class, new Intent()).setup().get();
        idle();
        DiplomacyBase board = act.getBoard();
        // occupied is the first province with a unit; land ends as the last empty land province
        // with no owner, since the loop keeps overwriting it.
        INumProvinceE occupied = withUnit(board, true), land = null;
        for (INumProvinceE p : board.getCarte().getNumProvince())
            if (board.getUnite(p) == null && p.getProvince().getType() == DiploConst.TypeProvEnum.ter
                    && act.getAppBoard().getCurrentOwners()[p.getProvince().getOrdinal()] == null) land = p;
        // In the sandbox, tapping a unit removes it, and tapping an empty land province adds an
        // army.
        act.onMapSingleTap(act.getAppBoard().getAppProv(occupied));
        act.onMapSingleTap(act.getAppBoard().getAppProv(land));
        idle();
        assertNull(board.getUnite(occupied));
        assertTrue(board.getUnite(land).isArmee());

        // The first submit ends placement; the new army then gets a hold, and the second submit
        // resolves the phase, moving the cursor past 0.
        act.findViewById(R.id.submit_button).performClick();
        idle();
        act.onMapSingleTap(act.getAppBoard().getAppProv(land));
        idle();
        act.findViewById(R.id.button_hold).performClick();
        act.findViewById(R.id.submit_button).performClick();
        waitFor(() -> act.getBoard().getNbPhasesDeJeuCurseur() > 0);
    }

    private static GameActivityPlay play(int id) {
        // Builds Play for the game id and idles once, so its start-up work is done before the test
        // acts.
        GameActivityPlay act = Robolectric.buildActivity(GameActivityPlay.class, gameIntent(GameActivityPlay.class, id)).setup().get();
        idle();
        return act;
    }

    private static boolean hasOrder(GameActivity<?, ?> act, Number order) {
        // Compares long values, since the list and the codes may hold different boxed Number
        // types.
        return act.getAppOrders().getListOrders().stream().anyMatch(o -> o.longValue() == order.longValue());
    }

    /** Play, England in autumn 1901 (F Lon-NTH, A Lvp-Yor in spring): A Yor goes to Nwy by convoy, F NTH convoys it. */
    @Test
    public void playConvoy() {
        // England is empire 1; turn 0 moves F Lon to NTH and A Lvp to YOR, and turn 1 gives no
        // orders.
        storeGame(21, DatabaseHandler.TypePartie.NORMALE, 1, 2, (p, t) -> t > 0 ? List.of() : List.of(
                p.codageOrdreAttaquer(Province.LON, NumProvince.NTH), p.codageOrdreAttaquer(Province.LVP, NumProvince.YOR)));
        GameActivityPlay act = play(21);
        // The convoyed move is YOR, convoy, NWY, and its code has the convoy flag true; the convoy
        // itself is NTH, convoy, YOR, NWY.
        tap(act, "YOR");
        click(act, R.id.button_convoy);
        tap(act, "NWY");
        tap(act, "NTH");
        click(act, R.id.button_convoy);
        tap(act, "YOR");
        tap(act, "NWY");
        assertTrue(hasOrder(act, act.getBoard().codageOrdreAttaquer(Province.YOR, NumProvince.NWY, true)));
        assertTrue(hasOrder(act, act.getBoard().codageOrdreConvoyer(Province.NTH, NumProvince.YOR, NumProvince.NWY)));
    }

    /** Play, France in autumn 1901 (F Bre-MID in spring): F MID to Spain asks which coast; the south one is taken. */
    @Test
    public void playCoastChoice() {
        // France is empire 2; only turn 0 has an order.
        storeGame(22, DatabaseHandler.TypePartie.NORMALE, 2, 2,
                (p, t) -> t > 0 ? List.of() : List.of(p.codageOrdreAttaquer(Province.BRE, NumProvince.MID)));
        GameActivityPlay act = play(22);
        tap(act, "MID");
        click(act, R.id.button_attack);
        tap(act, "SPA");
        // The coast question is a dialog fragment tagged "dialog"; its negative button must yield
        // the move to SPAsc.
        DialogFragment coast = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) coast.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(hasOrder(act, act.getBoard().codageOrdreAttaquer(Province.MID, NumProvince.SPAsc)));
    }

    /** Sandbox placement: a tap on empty Spain asks army or fleet; a fleet then asks the coast. */
    @Test
    public void sandboxUnitChoice() {
        GameActivitySandbox act = Robolectric.buildActivity(GameActivitySandbox.class, new Intent()).setup().get();
        idle();
        tap(act, "SPA");
        DialogFragment choice = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("dialog");
        // The fleet button, then the second coast button, must place a fleet on SPAsc.
        choice.getDialog().findViewById(R.id.selectUnit_addFleet).performClick();
        choice.getDialog().findViewById(R.id.select_coast2).performClick();
        idle();
        assertEquals(NumProvince.SPAsc, act.getBoard().getUnite(Province.SPA).getNumProvince());
    }

    /** Play reopened after A Vie-Gal was sent and then changed to A Vie holds (as sendOrders and saveNewOrders
     *  store them): the changed order shows; disp_sent_orders_icon shows the sent one again. */
    @Test
    public void playReshowSentOrders() {
        InfoPartie game = storeGame(26, DatabaseHandler.TypePartie.NORMALE, 0);
        // Codes are built with the classic map's coder, as the app stores them.
        ACodageBinaire c = CodageBinFactory.getCodeur(ConspiracyCarteFactory.getCarte(DiploConst.TypeCarteE.CLASSIC));
        long sent = c.codageOrdre(DiploConst.OrdreEnum.attaquer, EmpireE.aus, DiploConst.UniteEnum.armee, NumProvince.VIE, NumProvince.GAL).longValue();
        long changed = c.codageOrdre(DiploConst.OrdreEnum.tenir, EmpireE.aus, DiploConst.UniteEnum.armee, NumProvince.VIE).longValue();
        // changed is stored as the current orders and sent as the sent ones, with status
        // SUBMITTED_BUT_CHANGED, so reopening shows the hold.
        new UserDataStorage(RuntimeEnvironment.getApplication()).getDatabaseHandler().MAJOrdre(new OrdresPartie(26, game.getNbPhase(),
                true, new long[] {changed}, new long[] {sent}, AppOrdersPlay.SubmittedEnum.SUBMITTED_BUT_CHANGED, false, false));
        GameActivityPlay act = play(26);
        assertTrue(hasOrder(act, changed));
        // The menu item switches the shown orders to the sent set, so the attack shows and the
        // hold no longer does.
        shadowOf(act).clickMenuItem(R.id.disp_sent_orders_icon);
        idle();
        assertTrue(hasOrder(act, sent));
        assertFalse(hasOrder(act, changed));
    }

    /** Italy takes Trieste in autumn 1901 (A Ven-Tyr, A Rom-Ven; A Tyr-Tri supported by A Ven); then F Tri retreats to Alb. */
    private static final BiFunction<DiploPartie, Integer, List<Number>> TRI_TAKEN = (p, t) -> t == 0
            ? List.of(p.codageOrdreAttaquer(Province.VEN, NumProvince.TYR), p.codageOrdreAttaquer(Province.ROM, NumProvince.VEN))
            : t == 2 ? List.of(p.codageOrdreAttaquer(Province.TYR, NumProvince.TRI), p.codageOrdreSuppAttaquer(Province.VEN, NumProvince.TYR, NumProvince.TRI))
            : t == 3 ? List.of(p.codageOrdreRetraiter(EmpireE.aus, DiploConst.UniteEnum.flotte, NumProvince.TRI, NumProvince.ALB)) : List.of();

    /** Play, autumn 1901 retreats: Austria's dislodged F Tri retreats to Alb, then is disbanded instead. */
    @Test
    public void playRetreatAndDisband() {
        // Three resolutions stop before turn 3, so the game waits at the retreat phase with F Tri
        // dislodged.
        storeGame(23, DatabaseHandler.TypePartie.NORMALE, 0, 3, TRI_TAKEN);
        GameActivityPlay act = play(23);
        tap(act, "TRI");
        click(act, R.id.button_retreat);
        tap(act, "ALB");
        assertTrue(hasOrder(act, act.getBoard().codageOrdreRetraiter(EmpireE.aus, DiploConst.UniteEnum.flotte, NumProvince.TRI, NumProvince.ALB)));
        // A second order for the same unit replaces the first, leaving the disband as the only
        // order.
        tap(act, "TRI");
        click(act, R.id.button_disband);
        assertTrue(hasOrder(act, act.getBoard().codageOrdreDisperser(EmpireE.aus, DiploConst.UniteEnum.flotte, NumProvince.TRI)));
        assertEquals(1, act.getAppOrders().getListOrders().size());
    }

    /** Play, winter 1901: Austria with Ser and Gre builds A Bud and F Tri; Austria without Tri disbands F Alb. */
    @Test
    public void playAdjustments() {
        // Turn 0 takes Ser and moves F Tri to Alb, and turn 2 takes Gre; after four resolutions
        // Austria has gained two centres with Bud and Tri empty, so it builds there.
        storeGame(24, DatabaseHandler.TypePartie.NORMALE, 0, 4, (p, t) -> t == 0
                ? List.of(p.codageOrdreAttaquer(Province.BUD, NumProvince.SER), p.codageOrdreAttaquer(Province.TRI, NumProvince.ALB))
                : t == 2 ? List.of(p.codageOrdreAttaquer(Province.ALB, NumProvince.GRE)) : List.of());
        GameActivityPlay act = play(24);
        tap(act, "BUD");
        click(act, R.id.button_addArmy);
        tap(act, "TRI");
        click(act, R.id.button_addFleet);
        assertTrue(hasOrder(act, act.getBoard().codageOrdreCreer(EmpireE.aus, DiploConst.UniteEnum.armee, NumProvince.BUD)));
        assertTrue(hasOrder(act, act.getBoard().codageOrdreCreer(EmpireE.aus, DiploConst.UniteEnum.flotte, NumProvince.TRI)));

        // With TRI_TAKEN and four resolutions, turn 3 retreats F Tri to Alb; Austria, without Tri,
        // has more units than centres and must disband F Alb.
        storeGame(25, DatabaseHandler.TypePartie.NORMALE, 0, 4, TRI_TAKEN);
        GameActivityPlay disband = play(25);
        tap(disband, "ALB");
        click(disband, R.id.button_disbandUnit);
        assertTrue(hasOrder(disband, disband.getBoard().codageOrdreDetruire(Province.ALB)));
    }
}
