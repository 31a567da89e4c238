/*
 * Builds an alert telling the player that the game still needs players, and, where invitations are
 * allowed, offers to open the contact dialog to invite someone. The static factory flattens the
 * game info into argument keys. onCreateDialog reads them back with defaults, so a missing bundle
 * gives a plain dialog with only an OK button. The yes button passes the game id, name, map and
 * replacement flag to ContactDialogFragment, and the dialog dismisses itself whenever it is
 * paused.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.invitations.ContactDialogFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

/**
 * A dialog fragment to display a message asking the player to invite another player to his game. API to instantiate
 * it is a single factory method.
 */
public class PleaseInviteDialog extends DialogFragment {

    /**
     * Each key is written once in the factory and read once in onCreateDialog; changing only one
     * side makes the read fall back to its default.
     */
    private static final String BK_NO_INVITATIONS = "Pid.NoInvitations";
    private static final String BK_GAME_ID = "Pid.GameId";
    private static final String BK_GAME_NAME = "Pid.GameName";
    private static final String BK_GAME_MAP = "Pid.GameMap";
    private static final String BK_NB_EMPIRES = "Pid.NbEmpires";
    private static final String BK_REPLACEMENT = "Pid.Replacement";

    /**
     * Creates and returns a new {@code PleaseInviteDialog} DialogFragment
     *
     * @param nbEmpires number of empires the invitation refers to (only matter for the displayed message)
     * @param gameInfo  information on the game this invitation is about
     */
    static PleaseInviteDialog createPleaseInviteDialog(int nbEmpires, InfoPartie gameInfo) {
        PleaseInviteDialog dialog = new PleaseInviteDialog();
        Bundle bundle = new Bundle();
        // Invitations are off only for games that are anonymous and not private; an anonymous
        // private game still allows them.
        boolean noInvitations = gameInfo.isAnonyme() && !gameInfo.isPrivee();
        bundle.putBoolean(BK_NO_INVITATIONS, noInvitations);
        bundle.putInt(BK_GAME_ID, gameInfo.getId());
        bundle.putString(BK_GAME_NAME, gameInfo.getNom());
        // The map type is stored as its enum ordinal and rebuilt with values()[...] when read, so
        // the order of the enum constants must stay the same.
        bundle.putInt(BK_GAME_MAP, gameInfo.getTypeCarte().ordinal());
        bundle.putInt(BK_NB_EMPIRES, nbEmpires);
        // A running or waiting game counts as a replacement: this changes the title and the invite
        // wording, and it drops the text about unstarted players.
        bundle.putBoolean(BK_REPLACEMENT, gameInfo.getStatus() == ConspiracyConst.StatusPartieEnum.EN_COURS
                                    || gameInfo.getStatus() == ConspiracyConst.StatusPartieEnum.EN_ATTENTE);
        dialog.setArguments(bundle);

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        boolean replacement = arguments != null && arguments.getBoolean(BK_REPLACEMENT, false);
        int nbEmpires = arguments != null ? arguments.getInt(BK_NB_EMPIRES, 1) : 1;
        // The default leans towards no invitations, so without arguments the dialog offers only
        // OK.
        boolean noMoreInvitations = arguments == null || arguments.getBoolean(BK_NO_INVITATIONS, true);
        String gameName = arguments != null ? arguments.getString(BK_GAME_NAME, "") : "";
        // The default ordinal 0 picks the first map type.
        DiploConst.TypeCarteE mapName = DiploConst.TypeCarteE.values()
                [arguments != null ? arguments.getInt(BK_GAME_MAP, 0) : 0];
        int gameId = arguments != null ? arguments.getInt(BK_GAME_ID, 0) : 0;

        String title = getString(replacement ? R.string.ga_pidf_title2 : R.string.ga_pidf_title);
        // The message is built by concatenation. For example, a game that is not a replacement and
        // allows invitations shows the player-count text followed by the invite question. A
        // replacement game that allows invitations shows only the second question. A replacement
        // game without invitations has an empty message.
        String message = "";
        if (!replacement) {
            String nbEmpiresDesc = getResources().getQuantityString(R.plurals.ga_pidf_unstarted_players, nbEmpires,
                    nbEmpires);
            message += getString(R.string.ga_pidf_content, nbEmpiresDesc);
        }
        if (!noMoreInvitations) {
            message += getString(replacement ? R.string.ga_pidf_ask_invite2 : R.string.ga_pidf_ask_invite);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message).setTitle(title);
        if (noMoreInvitations) {
            builder.setPositiveButton(R.string.cs_dialog_ok_button, (dialog, which) -> dismiss());
        } else {
            final boolean fReplacement = replacement;
            final int fGameId = gameId;
            final String fGameName = gameName;
            final DiploConst.TypeCarteE fMapName = mapName;
            // Yes shows the contact dialog on the parent fragment manager, tagged "dialogC", using
            // the copied game details.
            builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which)
                    -> ContactDialogFragment.createDialogFragment(fGameId, fGameName, fMapName, fReplacement)
                    .show(getParentFragmentManager(), "dialogC"))
                    .setNegativeButton(R.string.cs_dialog_no_button, (dialog, which) -> dismiss());
        }

        return builder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the dialog does not come back when the host resumes; the
        // caller must show it again.
        this.dismiss();
    }
}
