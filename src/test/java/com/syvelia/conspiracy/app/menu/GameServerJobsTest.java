/*
 * Drives games the server holds through the real screens under Robolectric, with the MenuJobs
 * helpers signing players in and out and setting games up from the main menu. Each test opens the
 * game screen from a tab of My Games, acts on it through map taps, drawer, toolbar and dialog
 * fragments, then reads the local database through _menu to check the server's answer came back.
 * Every sign-in replaces _menu, so any check must run after the sign-in of the player whose data
 * it reads. Order of players matters: startedGame leaves the guest signed in, so tests call
 * comeBack before acting as the host.
 */
package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.game.GameActivity;
import com.syvelia.conspiracy.app.game.GameActivityGameMaster;
import com.syvelia.conspiracy.app.game.GameActivityObs;
import com.syvelia.conspiracy.app.game.GameActivityPlay;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteColdWar.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteColdWar.Province;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** In-game jobs on a game the server holds, each game opened from My Games as the user opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameServerJobsTest extends MenuJobs {

    /** Host's cold war game, started when Guest joins; Guest is the player shown. */
    void startedGame(String host, String guest) {
        // The host is created and creates the game first so it exists when the guest searches for
        // it; createGame always runs as the player currently held in _menu.
        player(host);
        createGame(host + "'s war", TypeCarteE.COLD_WAR);
        player(guest);
        // One join is enough to start a cold war game (searchAndJoinStartsTheGame checks
        // EN_COURS), so afterwards the game sits in tab 1 of the guest's My Games.
        searchAndJoin(host + "'s war");
    }

    /** Opens the first game of a tab of My Games (0 not started, 1 in progress). */
    Activity openGame(int tab) {
        select(R.id.nav_my_games);
        // The row click opens the game activity; AppHost.run hands back the activity in front,
        // which callers cast to the GameActivity subclass they expect for that player's role.
        firstRow(tab).performClick();
        return AppHost.run();
    }

    @Test
    public void ordersSentReachTheServer() {
        startedGame("Waiter", "Mover");
        GameActivityPlay play = (GameActivityPlay) openGame(1);
        DiplomacyBase board = play.getBoard();
        // Walks every province of the map and gives each of the shown player's units a hold order,
        // so the order dialog follows the last one.
        for (INumProvinceE p : board.getCarte().getNumProvince()) {
            // Skips provinces without a unit and units of other empires, found by indexing
            // getCurrentOwners with the province ordinal and comparing with the player's own
            // empire.
            if (board.getUnite(p) == null || play.getAppBoard().getCurrentOwners()[p.getProvince().getOrdinal()] != play.getEmpire()) continue;
            play.onMapSingleTap(play.getAppBoard().getAppProv(p));
            // Idling the main looper lets the tap's posted work run, so the order buttons of the
            // selected unit exist before button_hold is clicked.
            shadowOf(Looper.getMainLooper()).idle();
            play.findViewById(R.id.button_hold).performClick();
        }
        // Once all units have orders the dialog tagged SODF.TransTag is shown; it has no check
        // box, hence 0.
        confirm(play, "SODF.TransTag", 0);
        // Signing in again fetches the games anew, so the flag read next comes from the server
        // rather than from the screen just closed.
        comeBack("Mover");
        assertFalse(onlyGame().isOrdresAttendus());
    }

    @Test
    public void validateStartIsConfirmed() {
        player("Planner");
        // The start-time check box is ticked with no time set, which is what leads the server to
        // ask for a start validation when the game is opened.
        select(R.id.nav_create_game);
        ((CheckBox) _menu.findViewById(R.id.cb_gameStartTime)).setChecked(true);
        sendGameForm("Dawn", TypeCarteE.COLD_WAR);
        player("Eager");
        searchAndJoin("Dawn");
        // Tab 1 because Eager's join started the game; the dialog pressed next is the one that
        // appears as soon as the game screen opens.
        Activity play = openGame(1);
        pressLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppHost.visibleTexts(play.getWindow().getDecorView()).contains(play.getString(R.string.net_info_validation_start)));
        // Both the visible confirmation text and the stored order record's flag must agree that
        // the start validation was sent.
        assertTrue(_menu.getDatabaseHandler().getOrdre(onlyGame().getId()).isStartValidationSent());
    }

    @Test
    public void inviteFromTheGameScreen() {
        player("Friend");
        player("Founder");
        createGame("Two seats", TypeCarteE.COLD_WAR);
        // Only the founder is seated, so the game is in tab 0; the cast is needed because confirm
        // and inviteFound look dialogs up through the support fragment manager.
        FragmentActivity play = (FragmentActivity) openGame(0);
        // Confirming the dialog tagged unstarted leads to the contact dialog tagged dialogC that
        // inviteFound starts from.
        confirm(play, "unstarted", 0);
        // -1 leaves the empire unchosen, so the invitation is for any free seat.
        inviteFound(play, "Friend", -1);
        comeBack("Friend");
        // Read as Friend after signing in: exactly one invitation reached him.
        assertEquals(1, _menu.getDatabaseHandler().getListeInvitation().size());
    }

    @Test
    public void reportAPlayer() {
        startedGame("Cheat", "Witness");
        GameActivityPlay play = (GameActivityPlay) openGame(1);
        NavigationView nav = play.findViewById(R.id.nav_view_game_activity);
        // The drawer item is handed to onNavigationItemSelected directly, so the drawer never has
        // to be opened.
        play.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_param));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView players = play.findViewById(R.id.listeEmpires);
        // A RecyclerView only creates row views when laid out; the 1000 by 4000 layout is tall
        // enough for every empire row of a two-seat game.
        players.measure(0, 0);
        players.layout(0, 0, 1000, 4000);
        // Every row is long-clicked, the player's own included; the test then expects a dialog
        // tagged report to be open.
        for (int i = 0; i < players.getChildCount(); i++) players.getChildAt(i).performLongClick();
        ((EditText) dialogView(play, "report").findViewById(R.id.et_report_cheater_descr)).setText("Moves twice");
        confirm(play, "report", 0);
        InfoPartie game = onlyGame();
        // In a two-seat game 1 - seat gives the other seat: Witness on seat 0 gives 1, on seat 1
        // gives 0, so the report is checked against the player who is not Witness.
        assertTrue(_menu.getDatabaseHandler().isSignalementEnvoye(game.getId(), game.getIdJoueur(1 - game.getJoueurIdEmpire())));
    }

    /** The invitee signs in and takes a seat through his first invitation. */
    void accept(String invitee) {
        // Each call ends with the invitee signed in, so after two calls the last invitee is the
        // player shown.
        comeBack(invitee);
        select(R.id.nav_my_invitations);
        clickFirst(R.id.listeMesInvitations, R.id.bouton_showGame);
        // The FAB on the shown game opens the join dialog whose check box must be ticked before
        // its positive button is pressed.
        _menu.getFab().performClick();
        AppHost.run();
        confirm("dialog", R.id.cb_jd_accept);
    }

    /** Master's cold war game, which he referees: the two players named take its seats. */
    void refereedGame(String master, String first, String second) {
        player(first);
        player(second);
        player(master);
        select(R.id.nav_create_game);
        // The game master radio button must be chosen before the form is sent, or the creator
        // would take a seat himself.
        _menu.findViewById(R.id.rbGameMaster).performClick();
        sendGameForm("Refereed", TypeCarteE.COLD_WAR);
        // a game master's game is private: its players come by invitation
        for (String name : new String[] {first, second}) {
            // The game stays in tab 0 until both invitations are accepted, so the same first row
            // carries the invite icon on both rounds.
            firstRow(0).findViewById(R.id.myGameinvite).performClick();
            AppHost.run();
            inviteFound(_menu, name, -1);
        }
        // Invitations are sent while Master is signed in; each player accepts afterwards under his
        // own sign-in.
        accept(first);
        accept(second);
    }

    @Test
    public void gameMasterInvitesAReplacement() {
        player("Spare");
        refereedGame("Master", "Stays", "Goes");
        // Read as Goes, the last player accept signed in, so seat is the empire he is about to
        // leave.
        int seat = onlyGame().getJoueurIdEmpire();
        select(R.id.nav_my_games);
        // A long click on his in-progress game offers resignation through the dialog tagged
        // Resignation.
        firstRow(1).performLongClick();
        confirm("Resignation", 0);
        comeBack("Master");
        GameActivityGameMaster master = (GameActivityGameMaster) openGame(1);
        // The shadow clicks the options menu item without inflating the toolbar's overflow.
        shadowOf(master).clickMenuItem(R.id.replace_player_icon);
        confirm(master, "unstarted", 0);
        // seat is passed so the empire spinner of the invitation dialog selects the empire Goes
        // left.
        inviteFound(master, "Spare", seat);
        comeBack("Spare");
        // Spare's first invitation names the very seat that was vacated.
        assertEquals(seat, _menu.getDatabaseHandler().getListeInvitation().get(0).getIdEmpire());
    }

    /** A toolbar item of the game screen, visible and enabled, as the user finds it. */
    static MenuItem toolbarItem(Activity game, int id) {
        MenuItem item = ((Toolbar) game.findViewById(R.id.toolbar_game_activity)).getMenu().findItem(id);
        // An item that is hidden or disabled fails here instead of being selected, which the user
        // could not do.
        assertTrue(item.isVisible() && item.isEnabled());
        return item;
    }

    /** The game master opens his game and answers yes to the toolbar's pause item, whose title is checked. */
    void pauseItem(int title) {
        Activity master = openGame(1);
        MenuItem pause = toolbarItem(master, R.id.pause_game_icon);
        // The title shows which action the item does now, enable or disable pause, so the caller's
        // expected title proves the game's state as the screen sees it.
        assertEquals(master.getString(title), pause.getTitle().toString());
        // Selecting the item asks for confirmation; the positive button of the latest alert dialog
        // sends the request.
        master.onOptionsItemSelected(pause);
        pressLatestDialog(AlertDialog.BUTTON_POSITIVE);
        // he opens the app again, which fetches his games
        _menu = (MainMenuActivity) AppHost.start(SplashScreenActivity.class);
    }

    @Test
    public void gameMasterPausesThenEndsThePause() {
        refereedGame("Pauser", "Halted", "Resumed");
        comeBack("Pauser");
        // First round: the item offers to enable the pause, and after the restart the game is
        // EN_ATTENTE.
        pauseItem(R.string.ga_toolbar_enable_pause);
        assertEquals(StatusPartieEnum.EN_ATTENTE, onlyGame().getStatus());
        // Second round: the item now offers to disable the pause, and the game returns to
        // EN_COURS.
        pauseItem(R.string.ga_toolbar_disable_pause);
        assertEquals(StatusPartieEnum.EN_COURS, onlyGame().getStatus());
        // A third opening shows the enable title again, so the toolbar follows the status rather
        // than the last click.
        assertEquals(_menu.getString(R.string.ga_toolbar_enable_pause),
                toolbarItem(openGame(1), R.id.pause_game_icon).getTitle().toString());
    }

    static void tap(GameActivity<?, ?> game, INumProvinceE p) {
        // Each tap is followed by idling the main looper so the screen reacts to the tap before
        // the next step.
        game.onMapSingleTap(game.getAppBoard().getAppProv(p));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player shown moves his army of Paris to West Germany or of Moscow to Ukraine, holds his other units, and sends for immediate resolution. */
    void moveAndResolveNow() {
        GameActivityPlay play = (GameActivityPlay) openGame(1);
        DiplomacyBase board = play.getBoard();
        for (INumProvinceE p : board.getCarte().getNumProvince()) {
            if (board.getUnite(p) == null || play.getAppBoard().getCurrentOwners()[p.getProvince().getOrdinal()] != play.getEmpire()) continue;
            tap(play, p);
            // Picks the target from the unit's province: Paris goes to West Germany, Moscow to
            // Ukraine, any other unit gets null and holds.
            INumProvinceE to = p == NumProvince.PAR ? NumProvince.WGE : p == NumProvince.MOS ? NumProvince.UKR : null;
            // press asserts the button is shown and enabled; for an attack the target province is
            // tapped right after.
            press(play.getWindow().getDecorView(), to == null ? R.id.button_hold : R.id.button_attack);
            if (to != null) tap(play, to);
        }
        // The immediate-resolution radio button of the send dialog must already be shown and
        // checked, so the orders go out with it.
        RadioButton now = dialogView(play, "SODF.TransTag").findViewById(R.id.radio_im_resol);
        assertTrue(now.isShown() && now.isChecked());
        confirm(play, "SODF.TransTag", 0);
    }

    /**
     * Polls because the phase change is finished by work that one idle does not complete.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idling then sleeping 20 ms, about 4 seconds in all, stopping as soon
        // as the condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more so a timeout fails with an assertion instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void immediateResolutionThenObservedPhaseByPhase() throws Exception {
        // Western, the guest, is signed in after startedGame, so he sends first; then Eastern
        // sends, and both have asked for immediate resolution.
        startedGame("Eastern", "Western");
        moveAndResolveNow();
        comeBack("Eastern");
        moveAndResolveNow();
        // A third player observes the game, which then appears in tab 3 of his My Games.
        player("Onlooker");
        observe("Eastern's war");
        GameActivityObs obs = (GameActivityObs) openGame(3);
        DiplomacyBase board = obs.getBoard();
        // spring 1901 moved both armies; its retreat phase, where no one had anything to order, followed at once
        assertEquals(2, board.getNbPhasesDeJeuCurseur());
        // Both moves succeeded: the target provinces hold units and the home provinces are empty.
        assertTrue(board.getUnite(Province.WGE) != null && board.getUnite(Province.UKR) != null);
        assertTrue(board.getUnite(Province.PAR) == null && board.getUnite(Province.MOS) == null);
        // The up arrow steps the phase cursor back from 2 to 1; the down arrow then steps it
        // forward to 2 again.
        obs.onOptionsItemSelected(toolbarItem(obs, R.id.uparrowtoolbar));
        waitFor(() -> board.getNbPhasesDeJeuCurseur() == 1);
        obs.onOptionsItemSelected(toolbarItem(obs, R.id.downarrowtoolbar));
        waitFor(() -> board.getNbPhasesDeJeuCurseur() == 2);
        Spinner phases = obs.findViewById(R.id.spinner_nav);
        assertTrue(phases.isShown());
        // Choosing the first entry of the phase spinner jumps to phase 0, the board before any
        // move, where Paris is occupied and West Germany empty.
        phases.setSelection(0);
        waitFor(() -> board.getNbPhasesDeJeuCurseur() == 0);
        assertTrue(board.getUnite(Province.PAR) != null && board.getUnite(Province.WGE) == null);
    }
}
