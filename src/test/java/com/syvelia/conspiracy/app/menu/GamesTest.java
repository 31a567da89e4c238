package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowAlertDialog;

/** Games from the main menu: create, modify, withdraw, register, unregister, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private MainMenuActivity _menu;

    @Before
    public void host() throws Exception {
        AppHost.startServer();
        AppHost.deliverPushToken();
    }

    /** The create-game form's FAB, then the confirmation dialog's OK once the terms are accepted. */
    static void submitGameForm(MainMenuActivity menu, String name) {
        ((EditText) menu.findViewById(R.id.edittext_nom)).setText(name);
        menu.getFab().performClick();
        AppHost.run();
        DialogFragment confirm = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("dialog");
        ((CheckBox) confirm.getDialog().findViewById(R.id.cb_accept)).setChecked(true);
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run();
    }

    private View firstNotStartedItem() {
        Fragment myGames = _menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        RecyclerView list = myGames.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.listeMesParties);
        return list.getChildAt(0);
    }

    private void longClickFirstNotStartedGame(int button) {
        firstNotStartedItem().performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppHost.run();
    }

    private void select(int navId) {
        Menu menu = ((NavigationView) _menu.findViewById(R.id.nav_view_main_menu)).getMenu();
        _menu.onNavigationItemSelected(menu.findItem(navId));
        AppHost.run();
    }

    @Test
    public void createModifyWithdraw() {
        _menu = (MainMenuActivity) StartPathTest.newPlayer("host@example.org", "Host");
        new UserDataStorage(_menu).setFirstStart(false);
        select(R.id.nav_create_game);
        submitGameForm(_menu, "Autumn 1901");
        assertEquals("Autumn 1901", _menu.getDatabaseHandler().getListePartie().get(0).getNom());

        longClickFirstNotStartedGame(AlertDialog.BUTTON_NEGATIVE);
        submitGameForm(_menu, "Winter 1901");
        assertEquals("Winter 1901", _menu.getDatabaseHandler().getListePartie().get(0).getNom());

        longClickFirstNotStartedGame(AlertDialog.BUTTON_POSITIVE);
        assertTrue(_menu.getDatabaseHandler().getListePartie().isEmpty());
    }

    @Test
    public void registerForMatchmakingThenUnregister() {
        _menu = (MainMenuActivity) StartPathTest.newPlayer("seeker@example.org", "Seeker");
        new UserDataStorage(_menu).setFirstStart(false);
        select(R.id.nav_registration_game);
        ((RecyclerView) _menu.findViewById(R.id.rv_map_selection)).getChildAt(0).findViewById(R.id.itemMap_recipientLinearLayout).performClick();
        ((RecyclerView) _menu.findViewById(R.id.rv_duration)).getChildAt(0).findViewById(R.id.itemGameDuration_recipientLinearLayout).performClick();
        _menu.getFab().performClick();
        AppHost.run();
        DialogFragment confirm = (DialogFragment) _menu.getSupportFragmentManager().findFragmentByTag("dialog");
        ((CheckBox) confirm.getDialog().findViewById(R.id.cb_accept)).setChecked(true);
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run();
        assertEquals(1, _menu.getDatabaseHandler().getListeInscription().size());

        firstNotStartedItem().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run();
        assertTrue(_menu.getDatabaseHandler().getListeInscription().isEmpty());
    }
}
