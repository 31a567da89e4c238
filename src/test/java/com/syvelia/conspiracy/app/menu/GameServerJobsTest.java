package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.game.GameActivityGameMaster;
import com.syvelia.conspiracy.app.game.GameActivityPlay;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game jobs on a game the server holds, each game opened from My Games as the user opens it. */
@RunWith(RobolectricTestRunner.class)
public class GameServerJobsTest extends MenuJobs {

    /** Host's cold war game, started when Guest joins; Guest is the player shown. */
    void startedGame(String host, String guest) {
        player(host);
        createGame(host + "'s war", TypeCarteE.COLD_WAR);
        player(guest);
        searchAndJoin(host + "'s war");
    }

    /** Opens the first game of a tab of My Games (0 not started, 1 in progress). */
    Activity openGame(int tab) {
        select(R.id.nav_my_games);
        firstRow(tab).performClick();
        return AppHost.run();
    }

    @Test
    public void ordersSentReachTheServer() {
        startedGame("Waiter", "Mover");
        GameActivityPlay play = (GameActivityPlay) openGame(1);
        DiplomacyBase board = play.getBoard();
        for (INumProvinceE p : board.getCarte().getNumProvince()) {
            if (board.getUnite(p) == null || play.getAppBoard().getCurrentOwners()[p.getProvince().getOrdinal()] != play.getEmpire()) continue;
            play.onMapSingleTap(play.getAppBoard().getAppProv(p));
            shadowOf(Looper.getMainLooper()).idle();
            play.findViewById(R.id.button_hold).performClick();
        }
        confirm(play, "SODF.TransTag", 0);
        comeBack("Mover");
        assertFalse(onlyGame().isOrdresAttendus());
    }

    @Test
    public void validateStartIsConfirmed() {
        player("Planner");
        select(R.id.nav_create_game);
        ((CheckBox) _menu.findViewById(R.id.cb_gameStartTime)).setChecked(true);
        sendGameForm("Dawn", TypeCarteE.COLD_WAR);
        player("Eager");
        searchAndJoin("Dawn");
        Activity play = openGame(1);
        pressLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppHost.visibleTexts(play.getWindow().getDecorView()).contains(play.getString(R.string.net_info_validation_start)));
        assertTrue(_menu.getDatabaseHandler().getOrdre(onlyGame().getId()).isStartValidationSent());
    }

    @Test
    public void inviteFromTheGameScreen() {
        player("Friend");
        player("Founder");
        createGame("Two seats", TypeCarteE.COLD_WAR);
        FragmentActivity play = (FragmentActivity) openGame(0);
        confirm(play, "unstarted", 0);
        inviteFound(play, "Friend", -1);
        comeBack("Friend");
        assertEquals(1, _menu.getDatabaseHandler().getListeInvitation().size());
    }

    @Test
    public void reportAPlayer() {
        startedGame("Cheat", "Witness");
        GameActivityPlay play = (GameActivityPlay) openGame(1);
        NavigationView nav = play.findViewById(R.id.nav_view_game_activity);
        play.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_param));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView players = play.findViewById(R.id.listeEmpires);
        players.measure(0, 0);
        players.layout(0, 0, 1000, 4000);
        for (int i = 0; i < players.getChildCount(); i++) players.getChildAt(i).performLongClick();
        ((EditText) dialogView(play, "report").findViewById(R.id.et_report_cheater_descr)).setText("Moves twice");
        confirm(play, "report", 0);
        InfoPartie game = onlyGame();
        assertTrue(_menu.getDatabaseHandler().isSignalementEnvoye(game.getId(), game.getIdJoueur(1 - game.getJoueurIdEmpire())));
    }

    /** The invitee signs in and takes a seat through his first invitation. */
    void accept(String invitee) {
        comeBack(invitee);
        select(R.id.nav_my_invitations);
        clickFirst(R.id.listeMesInvitations, R.id.bouton_showGame);
        _menu.getFab().performClick();
        AppHost.run();
        confirm("dialog", R.id.cb_jd_accept);
    }

    @Test
    public void gameMasterInvitesAReplacement() {
        player("Spare");
        player("Stays");
        player("Goes");
        player("Master");
        select(R.id.nav_create_game);
        _menu.findViewById(R.id.rbGameMaster).performClick();
        sendGameForm("Refereed", TypeCarteE.COLD_WAR);
        // a game master's game is private: its players come by invitation
        for (String name : new String[] {"Stays", "Goes"}) {
            firstRow(0).findViewById(R.id.myGameinvite).performClick();
            AppHost.run();
            inviteFound(_menu, name, -1);
        }
        accept("Stays");
        accept("Goes");
        int seat = onlyGame().getJoueurIdEmpire();
        select(R.id.nav_my_games);
        firstRow(1).performLongClick();
        confirm("Resignation", 0);
        comeBack("Master");
        GameActivityGameMaster master = (GameActivityGameMaster) openGame(1);
        shadowOf(master).clickMenuItem(R.id.replace_player_icon);
        confirm(master, "unstarted", 0);
        inviteFound(master, "Spare", seat);
        comeBack("Spare");
        assertEquals(seat, _menu.getDatabaseHandler().getListeInvitation().get(0).getIdEmpire());
    }
}
