package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.Menu;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Invite a contact to a game; the guest refuses it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {

    @Before
    public void host() throws Exception {
        AppHost.startServer();
        AppHost.deliverPushToken();
    }

    private static void select(MainMenuActivity menu, int navId) {
        Menu drawer = ((NavigationView) menu.findViewById(R.id.nav_view_main_menu)).getMenu();
        menu.onNavigationItemSelected(drawer.findItem(navId));
        AppHost.run();
    }

    @Test
    public void inviteAContactWhoRefuses() {
        StartPathTest.newPlayer("guest@example.org", "Guest");
        MainMenuActivity menu = (MainMenuActivity) StartPathTest.newPlayer("inviter@example.org", "Inviter");
        new UserDataStorage(menu).setFirstStart(false);
        ContactsTest.addContact(menu, "Guest");
        select(menu, R.id.nav_create_game);
        GamesTest.submitGameForm(menu, "Invitation table");

        Fragment myGames = menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        RecyclerView games = myGames.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.listeMesParties);
        games.getChildAt(0).findViewById(R.id.myGameinvite).performClick();
        AppHost.run();
        DialogFragment contacts = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("dialogC");
        ((RecyclerView) contacts.getDialog().findViewById(R.id.contact_list_dialog)).getChildAt(0).performClick();
        AppHost.run();
        DialogFragment invite = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("IDF.Tag");
        ((AlertDialog) invite.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run();

        menu = (MainMenuActivity) StartPathTest.signIn("guest@example.org");
        assertEquals(1, menu.getDatabaseHandler().getListeInvitation().size());
        select(menu, R.id.nav_my_invitations);
        ((RecyclerView) menu.findViewById(R.id.listeMesInvitations)).getChildAt(0).findViewById(R.id.bouton_decline).performClick();
        AppHost.run();
        assertTrue(menu.getDatabaseHandler().getListeInvitation().isEmpty());
    }
}
