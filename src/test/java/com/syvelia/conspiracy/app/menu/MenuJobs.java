/*
 * Shares the player's steps for the menu test classes that extend it: signing players in and out,
 * opening drawer screens, filling the game form, pressing dialog fragments, clicking first rows of
 * lists and inviting contacts. The _menu field always holds the main menu of the player last
 * signed in, and most helpers act on it, so calls must follow the sign-in of the player meant to
 * act. Before each test the server starts and any Google sign-in left from an earlier test is
 * dropped. After a click, helpers call AppHost.run and often return the activity then in front.
 */
package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/** The player's part in the menu tests: starts as a new player, opens screens, presses dialogs. */
abstract class MenuJobs {

    /**
     * Set by player and comeBack, and replaced by tests after restarts; helpers without an
     * activity argument act on it.
     */
    MainMenuActivity _menu;

    @Before
    public void host() throws Exception {
        AppHost.startServer();
        AppHost.deliverPushToken();
        // Drops a sign-in left by an earlier test so the first player starts fresh.
        GoogleSignIn.getClient(AppHost.context(), null).signOut();
    }

    /** A new device account signs in and creates its player, the one before signed out. */
    void player(String name) {
        // Signing out first keeps the previous account's session from being picked up by the new
        // player's start.
        signOut();
        _menu = (MainMenuActivity) StartPathTest.newPlayer(name.toLowerCase() + "@example.org", name);
        new UserDataStorage(_menu).setFirstStart(false);
    }

    void signOut() {
        // Clearing the stored token and the Google client together leaves no session for the next
        // sign-in.
        new UserDataStorage(AppHost.context()).setIdToken("");
        GoogleSignIn.getClient(AppHost.context(), null).signOut();
    }

    /** A known player, the one before signed out, opens the app and signs in. */
    void comeBack(String name) {
        signOut();
        _menu = (MainMenuActivity) StartPathTest.signIn(name.toLowerCase() + "@example.org");
    }

    /** The view of the dialog fragment shown under tag. */
    static View dialogView(FragmentActivity act, String tag) {
        // Idling first lets pending fragment transactions commit, or the tag lookup could find no
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    Fragment shown() {
        return _menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    void select(int navId) {
        Menu menu = ((NavigationView) _menu.findViewById(R.id.nav_view_main_menu)).getMenu();
        _menu.onNavigationItemSelected(menu.findItem(navId));
        AppHost.run();
    }

    /** Presses a button of the dialog fragment shown under tag, after ticking its check box if any. */
    void confirm(String tag, int checkBox) {
        confirm(_menu, tag, checkBox);
    }

    static void confirm(FragmentActivity act, String tag, int checkBox) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        // 0 means the dialog has no check box to tick.
        if (checkBox != 0) ((CheckBox) d.getDialog().findViewById(checkBox)).setChecked(true);
        ((AlertDialog) d.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run();
    }

    void pressLatestDialog(int button) {
        // Takes whatever alert dialog was shown last, so the caller must make sure the one meant
        // is the latest.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppHost.run();
    }

    /** Fills the create (or modify) form shown and sends it. */
    void sendGameForm(String name, TypeCarteE map) {
        ((EditText) _menu.findViewById(R.id.edittext_nom)).setText(name);
        ((Spinner) _menu.findViewById(R.id.spinner_map)).setSelection(map.ordinal());
        // Idling delivers the spinner's posted selection callback before the FAB reads the form.
        shadowOf(Looper.getMainLooper()).idle();
        _menu.getFab().performClick();
        AppHost.run();
        confirm("dialog", R.id.cb_accept);
    }

    void createGame(String name, TypeCarteE map) {
        select(R.id.nav_create_game);
        sendGameForm(name, map);
    }

    /** First row of a tab of my games (0 not started, 1 in progress, 3 observed, 4 archives). */
    View firstRow(int tab) {
        // Pages are found by the tag f plus the tab index, as ViewPager2's FragmentStateAdapter
        // tags its fragments with default item ids.
        Fragment page = ((MyGamesFragment) shown()).getChildFragmentManager().findFragmentByTag("f" + tab);
        RecyclerView list = page.requireView().findViewById(R.id.listeMesParties);
        // The list only creates row views once measured and laid out; if the tab is empty the
        // first child is null and the caller's click fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    /** Searches the open games by name and joins the first found, as the player shown. */
    void searchAndJoin(String name) {
        // Opens the search screen directly instead of through the drawer.
        _menu.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.SEARCH_GAME_JOIN, null, null);
        AppHost.run();
        searchAndPickFirst(name);
        confirm("dialog", R.id.cb_jd_accept);
    }

    /** In the game search shown, searches by name and sends the first game found. */
    private void searchAndPickFirst(String name) {
        ((EditText) _menu.findViewById(R.id.etCritGameName)).setText(name);
        // The first FAB press runs the search; the first result row is then picked and the second
        // press sends it.
        _menu.getFab().performClick();
        AppHost.run();
        clickFirst(R.id.joinGameList, 0);
        _menu.getFab().performClick();
        AppHost.run();
    }

    /** Searches the running games by name from the observed tab of my games and observes the first found. */
    void observe(String name) {
        select(R.id.nav_my_games);
        ((TabLayout) _menu.findViewById(R.id.tab_layout_my_games)).getTabAt(3).view.performClick();
        AppHost.run();
        _menu.getFab().performClick();
        AppHost.run();
        searchAndPickFirst(name);
    }

    /** Taps the view id under root, visible and enabled as the user finds it; returns the activity in front. */
    static Activity press(View root, int id) {
        View button = root.findViewById(id);
        assertTrue(button.isShown() && button.isEnabled());
        button.performClick();
        return AppHost.run();
    }

    /** Clicks the view viewId (or the whole row) of the first row of the list shown under listId. */
    Activity clickFirst(int listId, int viewId) {
        return clickFirst(_menu.getWindow().getDecorView(), listId, viewId);
    }

    Activity clickFirst(View root, int listId, int viewId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        return AppHost.run();
    }

    /** From the contact dialog shown in act, finds the player by name and invites him (to take over empire, if not -1). */
    void inviteFound(FragmentActivity act, String invitee, int empire) {
        // The chain is dialogC, then the search dialog dialogSc, then the invitation dialog
        // IDF.Tag, each looked up after the previous step ran.
        dialogView(act, "dialogC").findViewById(R.id.fabSearch).performClick();
        AppHost.run();
        EditText search = dialogView(act, "dialogSc").findViewById(R.id.searchContact);
        search.setText(invitee);
        // The search runs on the editor's search action, as the keyboard would send it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.run();
        clickFirst(dialogView(act, "dialogSc"), R.id.contact_list_dialog, 0);
        // The empire spinner is set only for a replacement; -1 leaves its default.
        if (empire != -1) ((Spinner) dialogView(act, "IDF.Tag").findViewById(R.id.idf_spinner_empire)).setSelection(empire);
        confirm(act, "IDF.Tag", 0);
    }

    InfoPartie onlyGame() {
        // Fails unless the signed-in player holds exactly one game, so later checks cannot read
        // the wrong one.
        assertEquals(1, _menu.getDatabaseHandler().getListePartie().size());
        return _menu.getDatabaseHandler().getListePartie().get(0);
    }

}
