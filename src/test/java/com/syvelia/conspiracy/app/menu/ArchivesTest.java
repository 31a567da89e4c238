/*
 * Drives the main menu through the observed and archived tabs of My games, using the player, game
 * and dialog helpers inherited from MenuJobs. One test has a third player observe a game that
 * another player has joined, then removes it from tab 3 with a long click and a confirmation. The
 * other tests build a real .dgf archive with libDiplomacy in the cache folder and import it into
 * tab 4. One imports through a view intent to ImportArchiveActivity, the other through the tab's
 * file picker. Permission requests are answered by hand as granted before the screens go on.
 */
package com.syvelia.conspiracy.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Observed and archived games tabs, importing an archive, sharing and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class ArchivesTest extends MenuJobs {

    @Test
    public void observedGameShowsInObservedTab() {
        // only running games can be observed
        player("Watched");
        // A second player joins the game, and a third player, who is neither the creator nor a
        // participant, observes it.
        createGame("On show", TypeCarteE.COLD_WAR);
        player("Opponent");
        searchAndJoin("On show");
        player("Watcher");
        observe("On show");
        assertEquals("On show", _menu.getDatabaseHandler().getListePartieObserv().get(0).getNom());
        select(R.id.nav_my_games);
        // Tab 3's first row is the observed game. A long click followed by the positive button
        // takes it off the observed list.
        firstRow(3).performLongClick();
        pressLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertTrue(_menu.getDatabaseHandler().getListePartieObserv().isEmpty());
    }

    /** An archive as libDiplomacy writes it, in a folder outside the app's archives. */
    static File archive(int id) {
        // Kept outside the app's archives folder, so the game gets there only by being imported.
        File dir = new File(AppHost.context().getCacheDir(), "downloads");
        dir.mkdirs();
        DiploPartie partie = new DiploPartie(new DiploDataReadFile(dir), new DiploDataWriteFile(dir));
        partie.creationNouvellePartie(id, TypeCarteE.CLASSIC, String.valueOf(id), "Archived " + id, 1, "me",
                false, false, false, false, false, ConspiracyConst.LangueEnum.ANGLAIS, 3600, 3600, 10);
        // The file name is the id with the .dgf extension, matching where the write above puts the
        // game.
        return new File(dir, id + ".dgf");
    }

    @Test
    public void importedArchiveIsListedThenShareAndDelete() {
        player("Archivist");
        // An explicit view intent on the archive's file URI, as a file manager would send it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(archive(9001)));
        view.setClassName(AppHost.context(), ImportArchiveActivity.class.getName());
        Activity importer = AppHost.launch(view);
        // the user grants the storage permission the screen asks for
        ShadowActivity.PermissionsRequest asked = shadowOf(importer).getLastRequestedPermission();
        // Answers the request the import screen made, with a grant for every permission it asked
        // for.
        importer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // After importing, the app lands on the main menu, and the test takes it as the new _menu.
        _menu = (MainMenuActivity) AppHost.run();
        assertTrue(shown() instanceof MyGamesFragment);
        firstRow(4); // the archives tab lists the files and records them
        assertEquals("Archived 9001", _menu.getDatabaseHandler().getPartie(9001).getNom());

        // On the same row's long-click dialog, the negative button shares the file; the started
        // activity is a chooser that wraps the send intent.
        firstRow(4).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf((Application) AppHost.context()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream points at the imported file itself.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("9001.dgf"));

        firstRow(4).performLongClick();
        // The positive button deletes the archive, and its record is gone from the database.
        pressLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertNull(_menu.getDatabaseHandler().getPartie(9001));
    }

    /** From the archives tab, the user imports the file he picks (overwriting: he confirms). */
    private void importPicked(File picked) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("application/octet-stream");
        ResolveInfo files = new ResolveInfo();
        files.activityInfo = new ActivityInfo();
        files.activityInfo.packageName = "com.example.files";
        files.activityInfo.name = "Picker";
        // Registers an activity for the get-content intent, so the package manager resolves the
        // picker to something it can start.
        shadowOf(_menu.getPackageManager()).addResolveInfoForIntent(pick, files);
        assertTrue(_menu.getFab().isShown() && _menu.getFab().isEnabled());
        _menu.getFab().performClick();
        AppHost.run();
        // Confirms the dialog the FAB opens before the picker is started.
        View yes = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(yes.isShown() && yes.isEnabled());
        yes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(_menu).getNextStartedActivity();
        // Returns the picked file to the menu as the picker's result.
        shadowOf(_menu).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppHost.run();
    }

    @Test
    public void overwritingAnArchiveWithAWrongFileKeepsIt() throws Exception {
        player("Archivist");
        select(R.id.nav_my_games);
        ((TabLayout) _menu.findViewById(R.id.tab_layout_my_games)).getTabAt(4).view.performClick();
        AppHost.run();
        // the user grants the storage permission the tab asks for
        ShadowActivity.PermissionsRequest asked = shadowOf(_menu).getLastRequestedPermission();
        _menu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        AppHost.run();
        importPicked(archive(9002));
        // Same file name as the valid archive, but a different folder and bytes that are not a
        // game.
        File wrong = new File(AppHost.context().getCacheDir(), "other/9002.dgf");
        wrong.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(wrong)) {
            out.write("not a game".getBytes());
        }
        importPicked(wrong);
        // The second import finds 9002.dgf already present and asks before overwriting; the test
        // confirms.
        pressLatestDialog(AlertDialog.BUTTON_POSITIVE); // overwrite
        File archives = new UserDataStorage(_menu).getArchivesDir();
        // The header of the stored 9002.dgf still reads, so the invalid file did not replace it.
        assertNotNull(new DiploDataReadFile(archives).readHeader("9002.dgf"));
    }
}
