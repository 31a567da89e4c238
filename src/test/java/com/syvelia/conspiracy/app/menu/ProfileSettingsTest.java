/*
 * Robolectric tests cover the profile and avatar editor, server statistics, the tutorial, settings
 * and the drawer's Manage and Debug items. The class extends MenuJobs and uses its _menu field and
 * its player, select, shown, press, comeBack and firstRow helpers, so each test first signs in
 * through player(). openProfile, settings and drawerShows pair a drawer action or check with an
 * assertion on what is shown. The static choose and type fill manage forms, and type is also
 * called from MainMenuTest.
 */
package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.InAppBillingUpgradeAvatarsActivity;
import com.google.android.material.navigation.NavigationView;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.game.GameActivityTuto;
import com.syvelia.conspiracy.framework.TaskGetBitmapAvatar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Profile, avatar, server statistics, trophies, tutorial and settings from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends MenuJobs {

    /** The drawer header's avatar opens the player's own profile. */
    void openProfile() {
        // The header avatar is the first child of the header's first RelativeLayout; the casts
        // fail if that layout changes.
        LinearLayout header = (LinearLayout) ((NavigationView) _menu.findViewById(R.id.nav_view_main_menu)).getHeaderView(0);
        ((RelativeLayout) header.getChildAt(0)).getChildAt(0).performClick();
        AppHost.run();
        assertTrue(shown() instanceof ProfileStatFragment);
    }

    /**
     * Reads the next activity start that Robolectric recorded on the application, without running
     * it, so the purchase and tutorial tests check only the intent.
     */
    Intent nextStarted() {
        return shadowOf((Application) AppHost.context()).peekNextStartedActivity();
    }

    @Test
    public void paidAvatarItemOpensThePurchaseScreen() {
        player("Dandy");
        // The avatar id before editing, to show later that the paid choice was not saved.
        long before = _menu.getDatabaseHandler().getMesInfoJoueur().getIdAvatar();
        openProfile();
        _menu.findViewById(R.id.edit_profil_button).performClick();
        AppHost.run();
        ViewGroup mouths = _menu.findViewById(R.id.rv_avatar_mouth);
        // The RecyclerView adds no children until it is measured and laid out; the 4000 px wide
        // layout makes child 4 exist.
        mouths.measure(0, 0);
        mouths.layout(0, 0, 4000, 200);
        // mouths from the fourth on are paid items for a male avatar
        mouths.getChildAt(4).findViewById(R.id.imgView).performClick();
        // Saving with a paid item selected must start the purchase activity and keep the old
        // avatar id.
        _menu.getFab().performClick();
        assertEquals(InAppBillingUpgradeAvatarsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(before, _menu.getDatabaseHandler().getMesInfoJoueur().getIdAvatar());
    }

    @Test
    public void serverStatisticsAreFetchedAndShown() {
        player("Counter");
        select(R.id.nav_server_stat);
        assertTrue(shown() instanceof ServerStatFragment);
        // The statistics are checked in storage (more than zero players) and on screen (not the
        // N/A text).
        assertTrue(new UserDataStorage(_menu).getServerStat().getNbJoueurs() > 0);
        assertNotEquals(_menu.getString(R.string.cs_text_NA), ((TextView) _menu.findViewById(R.id.tv_nb_players)).getText().toString());
    }

    /** A top player whose small avatar file can't be read shows the shared placeholder, which must outlive his row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void topPlayersKeepTheSharedAvatarPlaceholder() throws Exception {
        player("Blank");
        // his small avatar file was left empty, as by a write cut short
        new FileOutputStream(new UserDataStorage(_menu).getLowAvatarsPngFile(_menu.getDatabaseHandler().getMonIdJoueur())).close();
        select(R.id.nav_server_stat);
        RecyclerView list = _menu.findViewById(R.id.topPlayerList);
        ImageView avatar = list.getChildAt(0).findViewById(R.id.playerAvatar);
        assertEquals(TaskGetBitmapAvatar.NON_RECYCLABLE_AVATAR, avatar.getTag());
        Bitmap placeholder = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // the gunboat ranking rebinds every row
        press(_menu.getWindow().getDecorView(), R.id.pieGunboat);
        // The bitmap taken before the rebind must not have been recycled.
        assertFalse(placeholder.isRecycled());
    }

    @Test
    public void tutorialStartsTheTutorialGame() {
        player("Pupil");
        select(R.id.nav_tutorial);
        // Only the recorded intent is checked; the tutorial activity itself does not run here.
        _menu.findViewById(R.id.button_start_tuto).performClick();
        assertEquals(GameActivityTuto.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Opens Settings from the drawer and returns its fragment.
     */
    SettingsFragment settings() {
        select(R.id.nav_setting);
        return (SettingsFragment) shown();
    }

    @Test
    public void notificationPreferencesSitInTheirCategory() {
        player("Listener");
        PreferenceGroup category = settings().findPreference(_menu.getString(R.string.pref_notification_settings));
        // The LED preference must be found inside the notification category, not only at the top
        // level.
        assertNotNull(category.findPreference(_menu.getString(R.string.list_pref_led)));
    }

    @Test
    public void darkModeSwitchPutsTheAppInNightMode() {
        player("Owl");
        RecyclerView list = settings().getListView();
        list.measure(0, 0);
        // The preference list is measured and laid out at 1000 by 4000 so its rows exist as
        // children before the search for the Dark mode row.
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row that shows "Dark mode" is clicked.
            if (AppHost.visibleTexts(row).contains("Dark mode")) row.performClick();
        }
        // _menu is taken again from AppHost.run(), as the theme change can bring a new activity.
        _menu = (MainMenuActivity) AppHost.run();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(_menu).getBoolean(_menu.getString(R.string.pref_key_dark_mode), false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The check covers the stored preference, the global AppCompat night mode and the night
        // bits of the new activity's configuration.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, _menu.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    /** Checks which of Manage and Debug the drawer shows the player signed in. */
    void drawerShows(boolean manage, boolean debug) {
        Menu drawer = ((NavigationView) _menu.findViewById(R.id.nav_view_main_menu)).getMenu();
        // Items are found by id, so their place in the drawer does not matter.
        assertEquals(manage, drawer.findItem(R.id.nav_manage).isVisible());
        assertEquals(debug, drawer.findItem(R.id.nav_debug).isVisible());
    }

    /** Selects the first item of a spinner shown whose text is item. */
    static void choose(Spinner spinner, String item) {
        assertTrue(spinner.isShown());
        // Each item's toString is compared with item; with no match the selection stays as it was,
        // and AppHost runs afterwards so the selection is handled.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
        AppHost.run();
    }

    static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        // The field must be shown; the text is set without any editor action.
        assertTrue(field.isShown());
        field.setText(text);
    }

    @Test
    public void serverGradesOpenManageAndDebug() {
        // Warden's email is in serveur.admin and Keeper's in serveur.god, next to another address;
        // Plain is in neither. Both properties are cleared in finally whatever the outcome.
        System.setProperty("serveur.god", "other@example.org, keeper@example.org");
        System.setProperty("serveur.admin", "warden@example.org");
        try {
            player("Plain");
            // Plain sees neither item, Warden only Manage and Keeper both.
            drawerShows(false, false);
            player("Warden");
            drawerShows(true, false);
            player("Keeper");
            drawerShows(true, true);
        } finally {
            System.clearProperty("serveur.god");
            System.clearProperty("serveur.admin");
        }
        // Manage: a game for the contact Plain
        ContactsTest.addContact(_menu, "Plain");
        // Keeper, the last player made, creates a game for his contact Plain through the manage
        // form.
        select(R.id.nav_manage);
        View manage = shown().requireView();
        choose(manage.findViewById(R.id.spinner_action), "Create a game");
        choose(manage.findViewById(R.id.spinner_user), "Plain");
        type(manage, R.id.edittext_gameName, "Managed");
        type(manage, R.id.edittext_mvt_duration, "1");
        type(manage, R.id.edittext_adj_duration, "1");
        type(manage, R.id.edittext_end_year, "10");
        // button_1 submits the manage form.
        press(manage, R.id.button_1);
        // Debug: the database dump shows his own row; Disconnect opens the sign-in screen
        select(R.id.nav_debug);
        press(shown().requireView(), R.id.button_dump_db);
        assertTrue(((TextView) _menu.findViewById(R.id.dump_text_view)).getText().toString().contains("=> Keeper"));
        // Back from the dump must return to DebugFragment.
        _menu.onBackPressed();
        AppHost.run();
        assertTrue(shown() instanceof DebugFragment);
        press(shown().requireView(), R.id.button_disconnect);
        // Disconnect must lead to SignInActivity.
        assertTrue(AppHost.run() instanceof SignInActivity);
        // Plain signs in again and must see the managed game in the first row of My games.
        comeBack("Plain");
        select(R.id.nav_my_games);
        assertTrue(AppHost.visibleTexts(firstRow(0)).contains("Managed"));
    }
}
