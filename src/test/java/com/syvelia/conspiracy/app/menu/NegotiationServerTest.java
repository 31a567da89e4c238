/*
 * Drives a negotiation among three players through the game screens. MenuJobs helpers switch the
 * signed-in player and create or join the game. openNegotiation stores the running
 * GameActivityPlay in _game, and chooseRecipient and forwardFirstMessage find their views in that
 * activity, so openNegotiation must run first for each player. AppHost.run() follows every action
 * so that queued work and activity starts finish before the next step reads the screen. The
 * forwarded message is checked in the receiving player's local database rather than on screen.
 */
package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.game.GameActivityPlay;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Negotiation through the game screens, on a game the stand-in server holds, between its players. */
@RunWith(RobolectricTestRunner.class)
public class NegotiationServerTest extends MenuJobs {

    /**
     * Set by openNegotiation and replaced each time it runs for another player; every later view
     * lookup reads this activity.
     */
    private GameActivityPlay _game;

    /** The player shown opens his running game from My Games, then its negotiation screen. */
    private void openNegotiation() {
        // The click on firstRow(1), taken as the game's row in My Games, starts the game activity,
        // which the next line takes from AppHost.run().
        firstRow(1).performClick();
        _game = (GameActivityPlay) AppHost.run();
        NavigationView nav = _game.findViewById(R.id.nav_view_game_activity);
        // The item is passed to the activity's own drawer listener, so the negotiation screen
        // opens without the drawer being opened.
        _game.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_nego));
        AppHost.run();
    }

    /** In the recipients screen, picks the empire played by pseudo and confirms with the FAB. */
    private void chooseRecipient(String pseudo) {
        RecyclerView recipients = _game.findViewById(R.id.recipientsRecyclerView);
        // A RecyclerView creates no children until it is measured and laid out; only rows that fit
        // the 1000 by 2000 box exist for the loop below.
        recipients.measure(0, 0);
        recipients.layout(0, 0, 1000, 2000);
        // Every row whose visible text contains pseudo is clicked, so a pseudo contained in
        // another player's pseudo selects both rows.
        for (int i = 0; i < recipients.getChildCount(); i++)
            if (AppHost.visibleTexts(recipients.getChildAt(i)).toString().contains(pseudo))
                recipients.getChildAt(i).findViewById(R.id.recipientLinearLayout).performClick();
        // The FAB confirms the recipients selected above.
        _game.findViewById(R.id.game_fab).performClick();
        AppHost.run();
    }

    /** Long-clicks the first message of the discussion shown, chooses to forward it, then picks the recipient. */
    private void forwardFirstMessage(String pseudo) {
        RecyclerView messages = _game.findViewById(R.id.listeMessages);
        // A long click on the first message's bubble opens a dialog, and its positive button is
        // the forward choice that leads to the recipients screen.
        messages.getChildAt(0).findViewById(R.id.subsubwrapper).performLongClick();
        // getLatestAlertDialog returns the dialog shown most recently, which must be the one the
        // long click has just opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run();
        chooseRecipient(pseudo);
    }

    /**
     * Bravo writes to Alpha; Alpha, back on his device, reads it, may not forward it to Bravo's own
     * discussion, forwards it to Charlie, who gets it.
     */
    @Test
    public void messageReadByTheOtherPlayerThenForwarded() {
        // Alpha creates the game, then Charlie and Bravo join, so Bravo is the signed-in player
        // when the negotiation screen opens.
        player("Alpha");
        createGame("Three way talks", TypeCarteE.HUNDRED);
        player("Charlie");
        searchAndJoin("Three way talks");
        player("Bravo");
        searchAndJoin("Three way talks");
        openNegotiation();
        // On the negotiation screen the FAB starts a new discussion by opening the recipients
        // screen.
        _game.findViewById(R.id.game_fab).performClick();
        AppHost.run();
        chooseRecipient("Alpha");
        ((EditText) _game.findViewById(R.id.textNewMsgInDiscussion)).setText("Alliance against Charlie?");
        _game.findViewById(R.id.button_send_new_messInDiscussion).performClick();
        AppHost.run();

        // Switching back to Alpha's account and selecting My Games puts his game at the row that
        // openNegotiation clicks.
        comeBack("Alpha");
        select(R.id.nav_my_games);
        openNegotiation();
        // The first discussion in the list is the one Bravo has just started.
        clickFirst(_game.getWindow().getDecorView(), R.id.listeNego, 0);
        RecyclerView messages = _game.findViewById(R.id.listeMessages);
        assertTrue(AppHost.visibleTexts(messages).contains("Alliance against Charlie?"));
        // back to the discussion it comes from: refused
        forwardFirstMessage("Bravo");
        // errorShown returns the message argument of the dialog fragment tagged "error", or null
        // if no such dialog is shown.
        assertEquals(_game.getString(R.string.anf_error_same_source_mask), StartPathTest.errorShown(_game));
        // After the refusal _game is still the same discussion screen, so the forward to Charlie
        // starts from the same message.
        forwardFirstMessage("Charlie");

        comeBack("Charlie");
        InfoPartie game = onlyGame();
        int alpha = 0;
        while (!"Alpha".equals(game.getPseudoEmpire(alpha))) alpha++;
        // The discussion key has one bit per empire index: if Alpha is at index 0 and Charlie's
        // own empire is at index 2, the key is 1 | 4 = 5. Message 0 of that discussion is read
        // from Charlie's local database.
        String forwarded = _menu.getDatabaseHandler().getMessage(game.getId(), 1 << alpha | 1 << game.getJoueurIdEmpire(), 0, false).getTexte();
        // The forwarded text must end with the "told me" string, a space and the original message;
        // it also serves as the failure message.
        assertTrue(forwarded, forwarded.endsWith(_menu.getString(R.string.anf_told_me) + " Alliance against Charlie?"));
    }
}
