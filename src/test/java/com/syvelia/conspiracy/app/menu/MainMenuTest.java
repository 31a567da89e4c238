/*
 * Robolectric tests walk the main menu: drawer navigation, game creation and search, notifications
 * built from server push objects, settings, profile, tutorial and the about dialog. Most tests
 * make one player with newPlayer, drive _menu by clicks or direct calls, call AppHost.run() after
 * each step and then check the fragment in main_fragment_container through shown(). Push tests go
 * through push(), which copies a push's data into the FCM listener service and returns the
 * NotificationManager whose Robolectric shadow holds the posted notifications. Some tests use an
 * anonymous MenuJobs for players and games instead.
 */
package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.syvelia.android.utils.AboutDialogFragment;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.game.GameActivityPlay;
import com.syvelia.conspiracy.app.game.GameActivityTuto;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteClassic.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.notification.ConspiracyFcmListenerService;
import com.syvelia.conspiracy.push.PushConspiracy;
import com.syvelia.conspiracy.push.PushEtatPartie;
import com.syvelia.conspiracy.push.PushNotifAdministration;
import com.syvelia.conspiracy.push.PushUpdateAppli;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/** The main menu and its screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The menu under test; it is replaced whenever a test launches or restarts the activity.
     */
    private MainMenuActivity _menu;

    @Before
    public void host() throws Exception {
        AppHost.startServer();
        AppHost.deliverPushToken();
    }

    /**
     * The email is the name in lower case at example.org, so each distinct name gives a distinct
     * player.
     */
    private void newPlayer(String name) {
        _menu = (MainMenuActivity) StartPathTest.newPlayer(name.toLowerCase() + "@example.org", name);
        // the first-start popups were read
        new UserDataStorage(_menu).setFirstStart(false);
    }

    /**
     * Returns null when the container holds no fragment, and then the getClass() calls in the
     * tests throw.
     */
    private Fragment shown() {
        return _menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /**
     * Runs AppHost after the selection so the screen change is done before shown() is read.
     */
    private void select(int navId) {
        Menu menu = ((NavigationView) _menu.findViewById(R.id.nav_view_main_menu)).getMenu();
        _menu.onNavigationItemSelected(menu.findItem(navId));
        AppHost.run();
    }

    @Test
    public void drawerItemsOpenTheirScreensInMenuOrder() {
        newPlayer("Drawer");
        // Entry i is the fragment expected for drawer item i; a null entry marks an item the loop
        // skips without selecting it.
        Class<?>[] screens = {HomeFragment.class, MyGamesFragment.class, RegistrationGameFragment.class,
                CreateGameFragment.class, null, MyContactsFragment.class, MyInvitationsFragment.class,
                TutorialFragment.class, null, SettingsFragment.class};
        Menu menu = ((NavigationView) _menu.findViewById(R.id.nav_view_main_menu)).getMenu();
        // The loop goes by menu position, so inserting or reordering drawer items shifts every
        // expected class after that point.
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            select(menu.getItem(i).getItemId());
            assertEquals(screens[i], shown().getClass());
        }
        // manage and debug are hidden for a basic player
        assertTrue(!menu.getItem(10).isVisible() && !menu.getItem(11).isVisible());
    }

    @Test
    public void createdGameAppearsInMyGames() {
        newPlayer("Creator");
        select(R.id.nav_create_game);
        ((EditText) _menu.findViewById(R.id.edittext_nom)).setText("Spring 1901");
        // The FAB submits the game form; a confirmation dialog tagged "dialog" then needs its
        // cb_accept box checked before its positive button.
        _menu.getFab().performClick();
        AppHost.run();
        DialogFragment confirm = (DialogFragment) _menu.getSupportFragmentManager().findFragmentByTag("dialog");
        ((CheckBox) confirm.getDialog().findViewById(R.id.cb_accept)).setChecked(true);
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.run();
        assertEquals(MyGamesFragment.class, shown().getClass());
        // The new game is read from the local database, where it must come first in the list.
        assertEquals("Spring 1901", _menu.getDatabaseHandler().getListePartie().get(0).getNom());
    }

    @Test
    public void overlongDurationInTheGameSearchSendsNoSearch() {
        newPlayer("Seeker");
        // The search screen is opened through the fragment factory, with no drawer item.
        _menu.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.SEARCH_GAME_JOIN, null, null);
        AppHost.run();
        // 99999999999 is above Integer.MAX_VALUE (2147483647); the test takes the search screen
        // still being shown after the FAB as proof that nothing was sent.
        ProfileSettingsTest.type(_menu.getWindow().getDecorView(), R.id.etCritMvtDuration, "99999999999");
        assertTrue(_menu.getFab().isShown() && _menu.getFab().isEnabled());
        _menu.getFab().performClick();
        AppHost.run();
        assertEquals(SearchGameFragment.class, shown().getClass());
    }

    /** The first game search asks for a search language; the back key does not close that question, OK does. */
    @Test
    public void backKeyLeavesTheFirstSearchLanguageQuestionOpen() {
        newPlayer("Polyglot");
        select(R.id.nav_home);
        // The unranked play button raises the language question as a dialog fragment tagged
        // "cldf".
        MenuJobs.press(_menu.getWindow().getDecorView(), R.id.playUnrankedGame);
        DialogFragment question = (DialogFragment) _menu.getSupportFragmentManager().findFragmentByTag("cldf");
        // Back is sent to the dialog itself; the dialog must still exist and be showing
        // afterwards.
        question.getDialog().onBackPressed();
        AppHost.run();
        assertTrue(question.getDialog() != null && question.getDialog().isShowing());
        Button ok = ((AlertDialog) question.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ok.isShown() && ok.isEnabled());
        ok.performClick();
        AppHost.run();
        // After OK the storage reports that a default search language was chosen.
        assertTrue(new UserDataStorage(_menu).hasSelectedLanguageDefaultSearch());
    }

    /** The push host hands the app a server push (a new version is out). */
    private static NotificationManager pushUpdateAvailable() {
        // The single "reg" string fills the push's list argument; everything else in the message
        // comes from PushUpdateAppli.
        return push(new PushUpdateAppli(Collections.singletonList("reg")));
    }

    private static NotificationManager push(PushConspiracy push) {
        // A fresh service is built and created for each push.
        ConspiracyFcmListenerService fcm = Robolectric.buildService(ConspiracyFcmListenerService.class).create().get();
        Bundle data = new Bundle();
        // The push's GCM data map is copied entry by entry into a Bundle, the form this
        // RemoteMessage constructor takes.
        for (Map.Entry<String, String> e : push.getGCMMessage().getData().entrySet())
            data.putString(e.getKey(), e.getValue());
        fcm.onMessageReceived(new RemoteMessage(data));
        AppHost.run();
        // Callers inspect the posted notifications through the shadow of this manager.
        return (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void dismissingTheNotificationMarksAllRead() throws Exception {
        newPlayer("Dismisser");
        NotificationManager nm = pushUpdateAvailable();
        // Sending the delete intent acts as the player swiping the notification away.
        shadowOf(nm).getAllNotifications().get(0).deleteIntent.send();
        AppHost.run();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        // Afterwards no notification stays posted and the database counts zero unread notification
        // types.
        assertEquals(0, _menu.getDatabaseHandler().getNbUnreadNotifTypes());
    }

    @Test
    public void pushFillsTheNotificationsList() {
        newPlayer("Notified");
        NotificationManager nm = pushUpdateAvailable();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // a tap on the system notification opens the notifications list
        AppHost.launch(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        // The content intent is taken out of its PendingIntent shadow and launched; the activity
        // AppHost.run() returns replaces _menu.
        _menu = (MainMenuActivity) AppHost.run();
        assertEquals(ListNotificationsFragment.class, shown().getClass());
        // One push must give exactly one row in the notifications list.
        assertEquals(1, ((RecyclerView) _menu.findViewById(R.id.listeMyMessages)).getAdapter().getItemCount());
    }

    @Test
    public void gameStartNotificationOpensTheGame() {
        // An empty anonymous subclass makes MenuJobs concrete so its helpers can be used here.
        MenuJobs jobs = new MenuJobs() {};
        jobs.player("Opener");
        jobs.createGame("Thaw", TypeCarteE.COLD_WAR);
        jobs.player("Joiner");
        jobs.searchAndJoin("Thaw");
        InfoPartie game = jobs.onlyGame();
        // A game-start state push carrying the id and name of the game both players are in.
        NotificationManager nm = push(new PushEtatPartie(Collections.singletonList("reg"), game.getId(), game.getNom(), PushEtatPartie.Etat.DEBUT));

        _menu = (MainMenuActivity) AppHost.launch(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        // The first notification row is clicked; it must open the game screen with the game's id
        // in the currIdGame extra, where -1 would mean the extra is missing.
        Activity opened = jobs.clickFirst(_menu.getWindow().getDecorView(), R.id.listeMyMessages, 0);
        assertEquals(GameActivityPlay.class, opened.getClass());
        assertEquals(game.getId(), opened.getIntent().getIntExtra("currIdGame", -1));
    }

    @Test
    public void dataFetchedAgainAfterAnAdminWipeIsKept() {
        MenuJobs jobs = new MenuJobs() {};
        jobs.player("Wiped");
        jobs.createGame("Clean slate", TypeCarteE.COLD_WAR);
        // An admin push asking to delete all data; the game must still be found afterwards, so it
        // was fetched again.
        push(new PushNotifAdministration(Collections.singletonList("reg"), PushNotifAdministration.Action.SUPPR_ALL_DATA, 0));
        assertEquals("Clean slate", jobs.onlyGame().getNom());

        // the process ends: the next one reads the database file again
        DatabaseHandler db = new UserDataStorage(AppHost.context()).getDatabaseHandler();
        // The second check reads through a fresh handler, so it covers what reached the database
        // file and not only the open handler.
        db.close();
        assertEquals("Clean slate", jobs.onlyGame().getNom());
    }

    @Test
    public void appLanguageSettingRestartsInThatLocale() {
        newPlayer("Linguist");
        select(R.id.nav_setting);
        ListPreference language = ((SettingsFragment) shown()).findPreference(_menu.getString(R.string.pref_app_language_favorite));
        // callChangeListener runs the preference's listener with this value without any click on
        // the list.
        language.callChangeListener("Portuguese (Brazil)");
        // The language change brings a new activity, so _menu is taken again from AppHost.run().
        _menu = (MainMenuActivity) AppHost.run();
        // "Portuguese (Brazil)" must end up as the pt_BR locale in the first slot of the new
        // configuration.
        assertEquals(new Locale("pt", "BR"), _menu.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void drawerAvatarOpensOwnProfileStats() {
        newPlayer("Profiled");
        NavigationView nav = _menu.findViewById(R.id.nav_view_main_menu);
        ((ViewGroup) ((ViewGroup) nav.getHeaderView(0)).getChildAt(0)).getChildAt(0).performClick();
        // The avatar is the first child of the header's first child, so a change in the header
        // layout breaks this path.
        AppHost.run();
        assertEquals(ProfileStatFragment.class, shown().getClass());
        // The own-profile title tells this screen apart from another player's profile.
        assertTrue(AppHost.visibleTexts(_menu.getWindow().getDecorView()).contains(_menu.getString(R.string.psf_title_my)));
        _menu.findViewById(R.id.trophy_button).performClick();
        AppHost.run();
        assertEquals(TrophyFragment.class, shown().getClass());
    }

    @Test
    public void editedAvatarIsSaved() {
        newPlayer("Painter");
        NavigationView nav = _menu.findViewById(R.id.nav_view_main_menu);
        ((ViewGroup) ((ViewGroup) nav.getHeaderView(0)).getChildAt(0)).getChildAt(0).performClick();
        AppHost.run();
        // From the player's own profile, edit_profil_button opens the avatar editor; its FAB
        // saves, and success is seen through the avatar-changed message among the visible texts.
        _menu.findViewById(R.id.edit_profil_button).performClick();
        AppHost.run();
        assertEquals(EditProfileStatFragment.class, shown().getClass());
        _menu.getFab().performClick();
        AppHost.run();
        assertTrue(AppHost.visibleTexts(_menu.getWindow().getDecorView()).contains(_menu.getString(R.string.net_info_avatar_changed)));
    }

    /** The latest dialog once it shows text (the tutorial resolves on its own thread). */
    private static AlertDialog dialogShowing(String text) throws InterruptedException {
        // Polls up to 500 times, 20 ms apart (at most about ten seconds of sleep), runs AppHost
        // each round, and fails with the text if no showing dialog contains it.
        for (int i = 0; i < 500; i++) {
            AppHost.run();
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (d != null && d.isShowing() && AppHost.visibleTexts(d.getWindow().getDecorView()).contains(text)) return d;
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog: " + text);
    }

    @Test
    public void tutorialFromTheDrawerJudgesAnswers() throws Exception {
        newPlayer("Pupil");
        select(R.id.nav_tutorial);
        // press returns the activity that the button started, here the tutorial game.
        GameActivityTuto tuto = (GameActivityTuto) MenuJobs.press(_menu.getWindow().getDecorView(), R.id.button_start_tuto);
        // step 1 asks England: A LON H; no order is a wrong answer
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Submit is pressed with no order given.
        MenuJobs.press(tuto.getWindow().getDecorView(), R.id.submit_button);
        dialogShowing(tuto.getString(R.string.tuto_fail)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the button now resets the step, which shows its rules again
        MenuJobs.press(tuto.getWindow().getDecorView(), R.id.submit_button);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The tap on London selects the army there before the hold button is pressed.
        tuto.onMapSingleTap(tuto.getAppBoard().getAppProv(NumProvince.LON));
        AppHost.run();
        MenuJobs.press(tuto.getWindow().getDecorView(), R.id.button_hold);
        MenuJobs.press(tuto.getWindow().getDecorView(), R.id.submit_button);
        // The hold order for London must be judged correct.
        dialogShowing(tuto.getString(R.string.tuto_success));
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        newPlayer("Reader");
        // The options item is clicked through the activity's shadow; the about dialog is then
        // found as a fragment tagged "upgrade".
        shadowOf(_menu).clickMenuItem(R.id.about);
        AppHost.run();
        AboutDialogFragment about = (AboutDialogFragment) _menu.getSupportFragmentManager().findFragmentByTag("upgrade");
        // The expected name and version string must be among the dialog's visible texts.
        assertTrue(AppHost.visibleTexts(about.getDialog().getWindow().getDecorView()).contains("Conspiracy 1.0"));
    }
}
