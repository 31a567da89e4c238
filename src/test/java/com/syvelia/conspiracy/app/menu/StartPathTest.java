/*
 * Follows the app from launch to the main menu. host() prepares the server and push token before
 * each test. signIn signs out the Google client, picks the device account through a system
 * property, starts the splash screen and presses the sign-in button. newPlayer continues on the
 * account-creation screen with a pseudo. Each test then checks which activity the path ends on,
 * and errorShown reads the message of the error dialog when a path is refused.
 */
package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.navigation.NavigationView;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: splash, sign-in, account creation, main menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void host() throws Exception {
        // Every path here reaches the server, so it is started and a push token delivered before
        // any sign-in.
        AppHost.startServer();
        AppHost.deliverPushToken();
    }

    /** Signs in with a new device account and creates the player; returns the main menu. */
    /** Starts the app signed out and signs in with the device account given. */
    static Activity signIn(String account) {
        // Signing out first makes the splash lead to SignInActivity, as asserted below, even if an
        // earlier test left an account signed in.
        GoogleSignIn.getClient(AppHost.context(), null).signOut();
        // The account property is set before the splash starts, so the sign-in click uses this
        // account.
        System.setProperty("google.account", account);
        Activity a = AppHost.start(SplashScreenActivity.class);
        assertTrue(a instanceof SignInActivity);
        a.findViewById(R.id.sign_in_google_account_button).performClick();
        return AppHost.run();
    }

    /**
     * Expects an account the server does not know, so sign-in lands on CreateAccountActivity. It
     * returns the activity reached after the create click: the main menu on success, or the same
     * screen when the pseudo is refused.
     */
    static Activity newPlayer(String account, String pseudo) {
        Activity a = signIn(account);
        assertTrue(a instanceof CreateAccountActivity);
        ((EditText) a.findViewById(R.id.pseudoCreate)).setText(pseudo);
        a.findViewById(R.id.connexionCreate).performClick();
        return AppHost.run();
    }

    static String errorShown(Activity a) {
        DialogFragment error = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("error");
        // Returns null when no fragment is tagged "error"; otherwise returns its "EDF.msg"
        // argument, and requireArguments throws if the fragment has no arguments.
        return error == null ? null : error.requireArguments().getString("EDF.msg");
    }

    @Test
    public void firstStartCreatesAccountThenOpensMainMenu() {
        Activity a = newPlayer("first@example.org", "FirstPlayer");
        assertTrue(a instanceof MainMenuActivity);
        assertEquals("FirstPlayer", ((MainMenuActivity) a).getUserName());
    }

    @Test
    public void shortPseudoIsRefusedWithTheScreensMessage() {
        // The two-letter pseudo keeps the player on the creation screen, with the short-username
        // message.
        Activity a = newPlayer("short@example.org", "ab");
        assertTrue(a instanceof CreateAccountActivity);
        assertEquals(a.getString(R.string.net_error_short_username), errorShown(a));
    }

    @Test
    public void knownPlayerStartsStraightIntoMainMenu() {
        newPlayer("known@example.org", "KnownPlayer");
        // Starting the splash again for an account already created goes straight to the main menu,
        // without the sign-in screen.
        Activity a = AppHost.start(SplashScreenActivity.class);
        assertTrue(a instanceof MainMenuActivity);
    }

    @Test
    public void knownPlayerSignedOutSignsInFromTheSplashIntoMainMenu() {
        newPlayer("back@example.org", "BackPlayer");
        UserDataStorage stored = new UserDataStorage(AppHost.context());
        // he has used the app before; his Google sign-in has lapsed since
        stored.setFirstStart(false);
        stored.setIdToken("");
        Activity a = signIn("back@example.org");
        assertTrue(a instanceof MainMenuActivity);
        // the drawer's header names him
        ViewGroup header = (ViewGroup) ((NavigationView) a.findViewById(R.id.nav_view_main_menu)).getHeaderView(0);
        // The header's second child holds the player's pseudo.
        assertEquals("BackPlayer", ((TextView) header.getChildAt(1)).getText().toString());
        // The first activity AppHost opened is the splash screen, and it must be finishing once it
        // has handed over.
        assertTrue(AppHost.opened().get(0) instanceof SplashScreenActivity);
        assertTrue(AppHost.opened().get(0).isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNothingAfterItsTimeout() {
        newPlayer("hasty@example.org", "HastyPlayer");
        // setup() runs create, start and resume, so the splash posts whatever it schedules at
        // start.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        splash.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        // Idling the main looper for six seconds after destroy runs any task the splash posted
        // within that time, and no activity start may be queued afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf((Application) AppHost.context()).getNextStartedActivity());
    }

    @Test
    public void signOutForgetsTheToken() {
        newPlayer("out@example.org", "OutPlayer");
        // SignInActivity is opened directly while the new player is still signed in, so the
        // sign-out button acts on that account.
        Activity a = AppHost.launch(new android.content.Intent(AppHost.context(), SignInActivity.class));
        a.findViewById(R.id.sign_out_button).performClick();
        AppHost.run();
        assertEquals(a.getString(R.string.sia_signed_out), ((TextView) a.findViewById(R.id.status)).getText().toString());
        // After sign-out the stored token is the empty string.
        assertEquals("", new com.syvelia.conspiracy.app.data.UserDataStorage(a).getIdToken());
    }
}
