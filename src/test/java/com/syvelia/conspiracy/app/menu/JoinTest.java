package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.Menu;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search open games and join one, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {

    @Before
    public void host() throws Exception {
        AppHost.startServer();
        AppHost.deliverPushToken();
    }

    private static MainMenuActivity player(String name) {
        MainMenuActivity menu = (MainMenuActivity) StartPathTest.newPlayer(name.toLowerCase() + "@example.org", name);
        new UserDataStorage(menu).setFirstStart(false);
        return menu;
    }

    @Test
    public void searchAndJoinAGame() {
        MainMenuActivity menu = player("Opener");
        Menu drawer = ((NavigationView) menu.findViewById(R.id.nav_view_main_menu)).getMenu();
        menu.onNavigationItemSelected(drawer.findItem(R.id.nav_create_game));
        AppHost.run();
        GamesTest.submitGameForm(menu, "Open table");

        menu = player("Joiner");
        menu.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.SEARCH_GAME_JOIN, null, null);
        AppHost.run();
        menu.getFab().performClick();
        AppHost.run();
        ((RecyclerView) menu.findViewById(R.id.joinGameList)).getChildAt(0).performClick();
        AppHost.run();
        menu.getFab().performClick();
        AppHost.run();
        DialogFragment join = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("dialog");
        ((CheckBox) join.getDialog().findViewById(R.id.cb_jd_accept)).setChecked(true);
        ((AlertDialog) join.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run();
        assertEquals("Open table", menu.getDatabaseHandler().getListePartie().get(0).getNom());
    }
}
