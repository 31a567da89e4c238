package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.syvelia.conspiracy.conteneur.ConspiracyConst.GradeJoueurEnum;
import com.syvelia.conspiracy.conteneur.InfoJoueur;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profile, avatar, server statistics, trophies, tutorial and settings from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends MenuJobs {

    /** The drawer header's avatar opens the player's own profile. */
    void openProfile() {
        LinearLayout header = (LinearLayout) ((NavigationView) _menu.findViewById(R.id.nav_view_main_menu)).getHeaderView(0);
        ((RelativeLayout) header.getChildAt(0)).getChildAt(0).performClick();
        AppHost.run();
        assertTrue(shown() instanceof ProfileStatFragment);
    }

    Intent nextStarted() {
        return shadowOf((Application) AppHost.context()).peekNextStartedActivity();
    }

    @Test
    public void paidAvatarItemOpensThePurchaseScreen() {
        player("Dandy");
        long before = _menu.getDatabaseHandler().getMesInfoJoueur().getIdAvatar();
        openProfile();
        _menu.findViewById(R.id.edit_profil_button).performClick();
        AppHost.run();
        ViewGroup mouths = _menu.findViewById(R.id.rv_avatar_mouth);
        mouths.measure(0, 0);
        mouths.layout(0, 0, 4000, 200);
        // mouths from the fourth on are paid items for a male avatar
        mouths.getChildAt(4).findViewById(R.id.imgView).performClick();
        _menu.getFab().performClick();
        assertEquals(InAppBillingUpgradeAvatarsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(before, _menu.getDatabaseHandler().getMesInfoJoueur().getIdAvatar());
    }

    @Test
    public void serverStatisticsAreFetchedAndShown() {
        player("Counter");
        select(R.id.nav_server_stat);
        assertTrue(shown() instanceof ServerStatFragment);
        assertTrue(new UserDataStorage(_menu).getServerStat().getNbJoueurs() > 0);
        assertNotEquals(_menu.getString(R.string.cs_text_NA), ((TextView) _menu.findViewById(R.id.tv_nb_players)).getText().toString());
    }

    @Test
    public void tutorialStartsTheTutorialGame() {
        player("Pupil");
        select(R.id.nav_tutorial);
        _menu.findViewById(R.id.button_start_tuto).performClick();
        assertEquals(GameActivityTuto.class.getName(), nextStarted().getComponent().getClassName());
    }

    SettingsFragment settings() {
        select(R.id.nav_setting);
        return (SettingsFragment) shown();
    }

    @Test
    public void notificationPreferencesSitInTheirCategory() {
        player("Listener");
        PreferenceGroup category = settings().findPreference(_menu.getString(R.string.pref_notification_settings));
        assertNotNull(category.findPreference(_menu.getString(R.string.list_pref_led)));
    }

    @Test
    public void darkModeSwitchPutsTheAppInNightMode() {
        player("Owl");
        RecyclerView list = settings().getListView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.visibleTexts(row).contains("Dark mode")) row.performClick();
        }
        _menu = (MainMenuActivity) AppHost.run();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(_menu).getBoolean(_menu.getString(R.string.pref_key_dark_mode), false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, _menu.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void manageAndDebugOpenForTheGodGrade() {
        player("Keeper");
        // the server now gives this player the highest grade; the menu reads it at its next start
        InfoJoueur me = _menu.getDatabaseHandler().getMesInfoJoueur();
        _menu.getDatabaseHandler().setContact(new InfoJoueur(me.getId(), me.getPseudo(), me.getIdAvatar(), GradeJoueurEnum.GOD,
                me.getFiabilite(), me.getDateCreation(), me.getEloClassic(), me.getRankingClassic(), me.getEloGunboat(),
                me.getRankingGunboat(), false));
        _menu = (MainMenuActivity) AppHost.launch(new Intent(AppHost.context(), MainMenuActivity.class));
        select(R.id.nav_manage);
        assertTrue(shown() instanceof ManageFragment);
        select(R.id.nav_debug);
        assertTrue(shown() instanceof DebugFragment);
    }
}
