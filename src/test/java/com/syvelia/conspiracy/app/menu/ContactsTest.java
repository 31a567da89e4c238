/*
 * Robolectric tests drive the contacts screens of MainMenuActivity with the same clicks a player
 * makes. Each test makes two players through StartPathTest.newPlayer, keeps the second player's
 * menu in _menu, and reaches the contact search through the drawer item and the FAB. AppHost.run()
 * is called after every action before anything is read from the views or the local database.
 * addContact is package-visible and is also called from ProfileSettingsTest.
 */
package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.framework.TaskGetBitmapAvatar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.List;

/** Contacts: search, add, block, unblock, remove, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Menu of the second player made in each test, set by the test itself and read by contacts()
     * and longClickFirstContactAndPress.
     */
    private MainMenuActivity _menu;

    /**
     * Runs before every test, so each test starts with AppHost.startServer and
     * AppHost.deliverPushToken already called.
     */
    @Before
    public void host() throws Exception {
        AppHost.startServer();
        AppHost.deliverPushToken();
    }

    /** My contacts, its FAB, then a search by name; returns the search field. */
    private static EditText searchContact(MainMenuActivity menu, String name) {
        // The drawer item is passed straight to onNavigationItemSelected without opening the
        // drawer, and the FAB must be shown and enabled, or the assertion fails before the click.
        Menu drawer = ((NavigationView) menu.findViewById(R.id.nav_view_main_menu)).getMenu();
        menu.onNavigationItemSelected(drawer.findItem(R.id.nav_my_contacts));
        AppHost.run();
        assertTrue(menu.getFab().isShown() && menu.getFab().isEnabled());
        menu.getFab().performClick();
        AppHost.run();
        EditText search = menu.findViewById(R.id.searchContact);
        search.setText(name);
        // setText alone sends nothing; the IME search action on the field starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.run();
        return search;
    }

    /** A search by name, then "+" on the first one found. */
    static void addContact(MainMenuActivity menu, String name) {
        // Only the first row of the result list is used, so the name should match a single player;
        // the "+" is that row's addContact view.
        searchContact(menu, name);
        ((RecyclerView) menu.findViewById(R.id.searchContactList)).getChildAt(0).findViewById(R.id.addContact).performClick();
        AppHost.run();
    }

    /**
     * Contacts are read back from the local database, not from the list on screen; the false
     * argument is passed as it stands.
     */
    private List<InfoJoueur> contacts() {
        return _menu.getDatabaseHandler().getListeContactInfo(false);
    }

    /**
     * A long press on the first contact row opens an alert dialog; the button constant picks which
     * of its buttons is pressed on the latest dialog shown.
     */
    private void longClickFirstContactAndPress(int button) {
        RecyclerView list = _menu.findViewById(R.id.contactList);
        list.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        AppHost.run();
    }

    @Test
    public void searchAddBlockUnblockRemove() {
        // Alice must exist before Bob searches for her, and Bob's menu is the one kept;
        // setFirstStart(false) lets the test go on without the first-start popups.
        StartPathTest.newPlayer("alice@example.org", "Alice");
        _menu = (MainMenuActivity) StartPathTest.newPlayer("bob@example.org", "Bob");
        new UserDataStorage(_menu).setFirstStart(false);
        addContact(_menu, "Alice");
        assertEquals("Alice", contacts().get(0).getPseudo());

        // The negative button toggles the block flag, so the first press blocks Alice and the
        // second unblocks her; the positive button then removes her, leaving the list empty.
        longClickFirstContactAndPress(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(contacts().get(0).isBloque());
        longClickFirstContactAndPress(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(!contacts().get(0).isBloque());
        longClickFirstContactAndPress(AlertDialog.BUTTON_POSITIVE);
        assertTrue(contacts().isEmpty());
    }

    /** A tap on a contact opens its profile and fetches its statistics, stamped with the update time. */
    @Test
    public void openedContactKeepsTheDateOfItsStatistics() {
        StartPathTest.newPlayer("carol@example.org", "Carol");
        _menu = (MainMenuActivity) StartPathTest.newPlayer("dave@example.org", "Dave");
        new UserDataStorage(_menu).setFirstStart(false);
        addContact(_menu, "Carol");
        // The row must be shown and enabled, or the click would not reach it.
        View row = ((RecyclerView) _menu.findViewById(R.id.contactList)).getChildAt(0);
        assertTrue(row.isShown() && row.isEnabled());
        row.performClick();
        AppHost.run();

        DatabaseHandler db = _menu.getDatabaseHandler();
        int id = contacts().get(0).getId();
        // After the tap the stored stat update time is above zero, and getContact returns the same
        // value, so both reads of the database agree.
        assertTrue(db.getContactDateUpdateStatMs(id) > 0);
        assertEquals(db.getContactDateUpdateStatMs(id), db.getContact(id).getDateUpdateStatMs());
    }

    /** A found player whose small avatar file can't be read shows the shared placeholder, which must outlive his row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchResultsKeepTheSharedAvatarPlaceholder() throws Exception {
        // Only Erin's player id is kept; her avatar file is then found by that id through Frank's
        // storage.
        int erin = ((MainMenuActivity) StartPathTest.newPlayer("erin@example.org", "Erin")).getDatabaseHandler().getMonIdJoueur();
        _menu = (MainMenuActivity) StartPathTest.newPlayer("frank@example.org", "Frank");
        new UserDataStorage(_menu).setFirstStart(false);
        // her small avatar file was left empty, as by a write cut short
        new FileOutputStream(new UserDataStorage(_menu).getLowAvatarsPngFile(erin)).close();
        // The field is kept so that exactly the same search can be sent again below.
        EditText search = searchContact(_menu, "Erin");
        ImageView avatar = ((RecyclerView) _menu.findViewById(R.id.searchContactList)).getChildAt(0).findViewById(R.id.contactIconListItem);
        // The tag marks the drawable as the shared placeholder rather than a bitmap loaded for
        // this row.
        assertEquals(TaskGetBitmapAvatar.NON_RECYCLABLE_AVATAR, avatar.getTag());
        // The bitmap object is taken before the rebind because the last check is made on this very
        // object.
        Bitmap placeholder = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // the same search again rebinds every row
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.run();
        // The rebind must leave this shared bitmap unrecycled, since other rows can show the same
        // object.
        assertFalse(placeholder.isRecycled());
    }
}
