/*
 * Covers game management from the main menu under Robolectric, through the MenuJobs helpers:
 * creating, modifying and withdrawing a game, joining by search, resigning, matchmaking
 * registration, replacement search and invitations. Each test signs players in in order, acts on
 * the screens as the shown player, then checks the local database and the fragment shown through
 * _menu. Whoever signed in last is the one whose data the checks read.
 */
package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.game.GameActivityReplace;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.ResultatJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game jobs from the main menu: modify, withdraw, join, resign, matchmaking, replacement search. */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest extends MenuJobs {

    @Test
    public void modifyGameRenamesIt() {
        player("Modifier");
        createGame("Draft", TypeCarteE.CLASSIC);
        // A long click on a game not yet started opens a dialog whose negative button leads to the
        // modify form and whose positive button withdraws the game.
        firstRow(0).performLongClick();
        pressLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shown() instanceof CreateGameFragment);
        // The modify form is the create form filled again; sending it renames the game and returns
        // to My Games.
        sendGameForm("Final", TypeCarteE.CLASSIC);
        assertEquals("Final", onlyGame().getNom());
        assertTrue(shown() instanceof MyGamesFragment);
    }

    @Test
    public void withdrawGameRemovesIt() {
        player("Withdrawer");
        createGame("Gone soon", TypeCarteE.CLASSIC);
        firstRow(0).performLongClick();
        // The positive button withdraws, after which the player holds no game at all.
        pressLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(_menu.getDatabaseHandler().getListePartie().isEmpty());
    }

    @Test
    public void searchAndJoinStartsTheGame() {
        player("Host");
        createGame("Cold front", TypeCarteE.COLD_WAR);
        player("Guest");
        searchAndJoin("Cold front");
        assertEquals(StatusPartieEnum.EN_COURS, onlyGame().getStatus());
        assertTrue(shown() instanceof MyGamesFragment);
    }

    @Test
    public void resignLeavesTheGame() {
        player("Stayer");
        createGame("Short war", TypeCarteE.COLD_WAR);
        player("Quitter");
        searchAndJoin("Short war");
        // Tab 1 holds the game Quitter just started by joining.
        firstRow(1).performLongClick();
        confirm("Resignation", 0);
        InfoPartie game = onlyGame();
        // Results are indexed by seat; the player's own seat carries ABANDON after he resigns.
        assertEquals(ResultatJoueurEnum.ABANDON, game.getResultat(game.getJoueurIdEmpire()));
    }

    @Test
    public void registerThenUnregisterForMatchmaking() {
        player("Ranked");
        select(R.id.nav_registration_game);
        // The first language, duration and map items are each picked before the FAB sends the
        // registration.
        clickFirst(R.id.rv_langage, R.id.itemLanguage_recipientLinearLayout);
        clickFirst(R.id.rv_duration, R.id.itemGameDuration_recipientLinearLayout);
        clickFirst(R.id.rv_map_selection, R.id.itemMap_recipientLinearLayout);
        _menu.getFab().performClick();
        AppHost.run();
        // The registration dialog needs its cb_accept check box ticked before the positive button
        // counts.
        confirm("dialog", R.id.cb_accept);
        assertEquals(1, _menu.getDatabaseHandler().getListeInscription().size());
        // Tapping the registration row and answering yes unregisters; the list is empty again.
        firstRow(0).performClick();
        pressLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(_menu.getDatabaseHandler().getListeInscription().isEmpty());
    }

    @Test
    public void resignedSeatIsFoundByReplacementSearch() {
        player("Remaining");
        createGame("Empty seat", TypeCarteE.COLD_WAR);
        player("Leaver");
        searchAndJoin("Empty seat");
        firstRow(1).performLongClick();
        confirm("Resignation", 0);
        player("Replacer");
        select(R.id.nav_replace_player);
        _menu.getFab().performClick();
        AppHost.run();
        // 0 clicks the whole first row, which opens the replacement screen for that game.
        Activity replace = clickFirst(R.id.joinGameList, 0);
        assertTrue(replace instanceof GameActivityReplace);
        // the screen opens on a running game at the seat its player left (other tests' games may come first)
        InfoPartie game = _menu.getDatabaseHandler().getPartie(replace.getIntent().getIntExtra("currIdGame", -1));
        // The intent lists the seats open for replacement; the first is the one checked.
        int seat = replace.getIntent().getIntArrayExtra("GAR.gameAFKEmpires")[0];
        assertEquals(ResultatJoueurEnum.ABANDON, game.getResultat(seat));
        // he takes the seat over (the FAB, then the join dialog): it is his in his games
        replace.findViewById(R.id.game_fab).performClick();
        // The join dialog lives in the replacement activity, so confirm is given that activity
        // instead of _menu.
        confirm((FragmentActivity) replace, "dialog", R.id.cb_jd_accept);
        assertEquals(seat, _menu.getDatabaseHandler().getPartie(game.getId()).getJoueurIdEmpire());
    }

    /** Inviter invites Invitee to a new game through the contact search; Invitee then signs in. */
    void invite(String inviter, String invitee) {
        player(invitee);
        player(inviter);
        createGame("Come along", TypeCarteE.CLASSIC);
        // The invite icon of the new game's row opens the contact dialog on the main menu.
        firstRow(0).findViewById(R.id.myGameinvite).performClick();
        AppHost.run();
        inviteFound(_menu, invitee, -1);
        comeBack(invitee);
        // Checked as Invitee right after signing in, then the invitations screen is left open for
        // the caller's next step.
        assertEquals(1, _menu.getDatabaseHandler().getListeInvitation().size());
        select(R.id.nav_my_invitations);
    }

    @Test
    public void acceptedInvitationSeatsThePlayer() {
        invite("Asker", "Accepter");
        // bouton_showGame opens the invited game, whose FAB leads to the join dialog.
        clickFirst(R.id.listeMesInvitations, R.id.bouton_showGame);
        _menu.getFab().performClick();
        AppHost.run();
        confirm("dialog", R.id.cb_jd_accept);
        // A seat index of 0 or more means the player is now seated; the used invitation is gone.
        assertTrue(onlyGame().getJoueurIdEmpire() >= 0);
        assertTrue(_menu.getDatabaseHandler().getListeInvitation().isEmpty());
    }

    @Test
    public void refusedInvitationIsGone() {
        invite("Offerer", "Refuser");
        // Declining removes the invitation and leaves the invitee without the game.
        clickFirst(R.id.listeMesInvitations, R.id.bouton_decline);
        assertTrue(_menu.getDatabaseHandler().getListeInvitation().isEmpty());
        assertTrue(_menu.getDatabaseHandler().getListePartie().isEmpty());
    }
}
