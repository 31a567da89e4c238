/*
 * Shows the archived games tab, built from files in the user's archives directory rather than from
 * a server. getGameItems keeps each file that passes the dgf filter and has a readable header with
 * available data, and registers any game missing from the database with the ARCHIVE type. The
 * floating button leads through onClick to a file picker. The picked file comes back in
 * onActivityResult, where GameFileUtil.importArchive imports it and asks the user before
 * overwriting. A long press looks up the archive file by game id and offers to remove it or share
 * it through a FileProvider URI, and each change reloads the list with notifyDataSetChanged.
 */
package com.syvelia.conspiracy.app.menu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.syvelia.android.utils.ApplicationSelectorReceiver;
import com.syvelia.android.utils.GameFileUtil;
import com.syvelia.android.utils.GameFileUtil.EImportErrorCode;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.ContenerItem;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.GameItem;
import com.syvelia.conspiracy.app.game.GameActivity;
import com.syvelia.conspiracy.app.game.GameActivityArchive;
import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of abstract {@link GamesPagerFragment} for archived games.
 */
public class GamesArchivedPagerFragment extends GamesPagerFragment {
    /**
     * Request code passed to startActivityForResult in onClick and checked again in
     * onActivityResult.
     */
    private static final int PICK_DGF_FILE_RESULT_CODE = 0;
    /**
     * Becomes true once any answer to the storage permission request arrives, which stops onResume
     * from asking again.
     */
    private boolean _permissionRequested;

    public GamesArchivedPagerFragment() {
        // Set in the constructor so the archived flag is already in place before onCreate and
        // onCreateView run.
        _isArchived = true;
        _permissionRequested = false;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString needs an attached Context, so the title is set here and not in the
        // constructor.
        _title = getString(R.string.mgf_tab_game_archived);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The list comes from local files, so pull-to-refresh is turned off as soon as the base
        // class has built the layout.
        _swipeRefreshLayout.setEnabled(false);

        return view;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onResume() {
        super.onResume();
        _conspiFragCallback.setFabLayout(
                R.drawable.ic_import, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Runtime permissions exist only from API 23 (M). Until an answer arrives, every resume
        // asks again, and 555 is the code matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !_permissionRequested)
            requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 555);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is not inspected: a grant and a denial both set the flag and reload the
        // list.
        if (requestCode == 555) {
            _permissionRequested = true;
            notifyDataSetChanged();
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    void setSwipeLayout(int displayType) {
        // Whatever displayType the base class passes, the swipe layout stays disabled for
        // archives.
        _swipeRefreshLayout.setEnabled(false);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code leaves the list untouched.
        if (requestCode == PICK_DGF_FILE_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();
            File dirArchives = _userData.getArchivesDir();
            Activity activity = getActivity();
            if (activity != null && fileUri != null) {
                // The first attempt passes false. Only after the user confirms the OVERWRITE
                // dialog is the import repeated with true.
                EImportErrorCode error = GameFileUtil.importArchive(
                        activity, fileUri, dirArchives, false);
                switch (error) {
                case IMPORT_OK:
                    notifyDataSetChanged();
                    break;
                // The positive button retries with overwrite set, then either reloads the list or
                // shows the error string of the second result.
                case OVERWRITE:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(null);
                    builder.setTitle(getString(R.string.gpf_title_overwrite_archive));
                    builder.setPositiveButton(R.string.gpf_text_overwrite_archive,
                            (dialog, which) -> {
                                EImportErrorCode errBis = GameFileUtil.importArchive(
                                        activity, fileUri, dirArchives, true);
                                if (errBis == EImportErrorCode.IMPORT_OK) {
                                    notifyDataSetChanged();
                                } else {
                                    _conspiFragCallback.displayErrorDialog(getString(errBis.getStrRes()));
                                }
                                dialog.dismiss();
                            }
                    );
                    builder.setNegativeButton(R.string.cs_dialog_cancel_button,
                            (dialog, which) -> dialog.dismiss());
                    builder.show();
                    break;
                default:
                    // Any other code is shown through the string resource returned by getStrRes.
                    _conspiFragCallback.displayErrorDialog(getString(error.getStrRes()));
                }
            }
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void onRefresh() { }
    /**
     * {@inheritDoc}.
     */
    @Override
    List<ContenerItem> getGameItems() {
        // supprimePartiesArchivees runs before the scan. The loop then calls setPartie with
        // ARCHIVE for each readable game that getPartie does not find.
        _dbHandler.supprimePartiesArchivees();
        List<ContenerItem> ret = new ArrayList<>();
        File dir = _userData.getArchivesDir();
        if (dir.exists()) {
            DiploDataReadFile dataReadFile =
                    new DiploDataReadFile(dir.getAbsolutePath());
            // listFiles returns null when the directory cannot be listed, hence this check. The
            // directory is listed twice, once here and once for the loop.
            if (dir.listFiles(GameFileUtil.getDgfFileFilter()) != null) {
                for (File child : dir.listFiles(GameFileUtil.getDgfFileFilter())) {
                    // Read header of each game.
                    final GameHeader currentHeader = dataReadFile.readHeader(child.getName());
                    // Files whose header cannot be read, or whose phase count isDataAvailable
                    // rejects, are left out of the list and the database.
                    if (currentHeader != null &&
                            dataReadFile.isDataAvailable(currentHeader.getNbPhase())) {
                        // The item keeps the file name together with its header.
                        ret.add(new GameItem(child.getName(), currentHeader));
                        // Make sure that game is in database. Simply here to explicitly give
                        // the archived status.
                        if (_dbHandler.getPartie(currentHeader.getIdPartie()) == null) {
                            _dbHandler.setPartie(
                                    currentHeader.getInfoPartie(null),
                                    DatabaseHandler.TypePartie.ARCHIVE);
                        }
                    }
                }
            }
        }
        // Empty when the archives directory does not exist or holds no usable file.
        return ret;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType) { }

    /**
     * {@inheritDoc}.
     */
    @Override
    Class<? extends GameActivity> getGameClassToLaunch(boolean isPlay) {
        // isPlay is ignored, so every archived game opens in GameActivityArchive.
        return GameActivityArchive.class;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public View.OnLongClickListener getLongClickListener(final GameItem item) {
        // Returning true consumes the long press. false is returned when the fragment is detached
        // or no file matches the id.
        return view -> {
            // If fragment is not attached to activity, ignore the click.
            Activity activity = getActivity();
            if (activity == null) return false;

            final int idPlayerGame = item.getId();
            // The item id is compared with getIdPartie of each header, so each long press rereads
            // the headers of the directory's files.
            File archive = getFile(idPlayerGame);
            if (archive != null) {
                AlertDialog.Builder builder = getBuilderDialog(activity, idPlayerGame, archive);
                builder.show();
                return true;
            }
            return false;
        };
    }

    /**
     * Reads headers in listing order and returns the first file whose getIdPartie equals the id.
     * If two files both carry id 7, the one listed first wins. Returns null when the directory is
     * missing or nothing matches.
     */
    private File getFile(int idPlayerGame) {
        final File dir = _userData.getArchivesDir();
        if (dir.exists()) {
            final DiploDataReadFile dataReadFile = new DiploDataReadFile(dir.getAbsolutePath());
            for (final File child : dir.listFiles(GameFileUtil.getDgfFileFilter())) {
                final GameHeader currentHeader = dataReadFile.readHeader(child.getName());
                if (currentHeader != null && currentHeader.getIdPartie() == idPlayerGame) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * The positive button deletes the archive and the negative button shares it. activity is
     * captured for the FileProvider and share calls inside the click handlers.
     */
    private AlertDialog.Builder getBuilderDialog(
            Activity activity, int idPlayerGame, File archive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.gpf_title_archive_action));
        builder.setIcon(null);
        builder.setPositiveButton(R.string.gpf_text_remove_archive, (dialog, which) -> {
            // Delete file and data asociated.
            // In db, set this game asociated to this archive as deleted.
            // Then hide this cell.
            if (archive.delete()) {
                _dbHandler.supprimePartieArchivee(idPlayerGame);
                notifyDataSetChanged();
            } // TODO else display error.
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.gpf_text_share_archive,
                (dialog, which) -> {
                    // The authority is the package name plus ".fileprovider". getUriForFile throws
                    // IllegalArgumentException when no provider with that authority covers the
                    // file.
                    Uri uri = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".fileprovider", archive);
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Without the read grant, the receiving app could not open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("*/*");
                    // The createChooser overload that takes an IntentSender exists from API 22
                    // (LOLLIPOP_MR1). The sender reports the target the user picked to
                    // ApplicationSelectorReceiver.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        Intent rcvIntent = new Intent(
                                activity, ApplicationSelectorReceiver.class);
                        // Request code 0 with FLAG_UPDATE_CURRENT makes every share reuse the same
                        // PendingIntent and refresh its extras.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0,
                                rcvIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        startActivity(Intent.createChooser(intent, null,
                                pendingIntent.getIntentSender()));
                    }
                    else
                        startActivity(Intent.createChooser(intent, null));
                    dialog.dismiss();
                });
        return builder;
    }

    @Override
    public void onClick(View view) {
        // Asks for confirmation before opening the file picker.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.gpf_title_import_archive));
        builder.setIcon(null);
        builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/octet-stream");
            Activity activity = getActivity();
            // resolveActivity yields null when no app handles GET_CONTENT, and this check also
            // gives null when the fragment is detached. Either case shows a persistent message
            // instead of launching.
            if ((activity != null ? intent.resolveActivity(
                    activity.getPackageManager()) : null) != null) {
                startActivityForResult(intent, PICK_DGF_FILE_RESULT_CODE);
            }
            else
                _conspiFragCallback.displayPersistent(
                        getString(R.string.gpf_error_no_file_explorer));
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.cs_dialog_no_button, (dialog, which) -> dialog.dismiss());
        builder.show();
    }
}
