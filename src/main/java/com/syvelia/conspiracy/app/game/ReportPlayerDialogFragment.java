/*
 * Shows a form for reporting a player in a game as a cheater, prefilled with any earlier report
 * text. createInstance stores the game id, phase, name, player and text as arguments.
 * onCreateDialog fills the views and wires OK, and onActivityCreated fetches the host callbacks
 * that OK uses for the network request. A non-empty description is sent to the server and also
 * stored locally, as a new report when the prefilled text was empty or as an update otherwise.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;

public class ReportPlayerDialogFragment extends DialogFragment {

    private static final String GAME_ID = "Rpdf.gameId";
    private static final String GAME_PHASE = "Rpdf.gamePhase";
    private static final String GAME_NAME = "Rpdf.gameName";
    private static final String PLAYER_ID = "Rpdf.playerId";
    private static final String PLAYER_NAME = "Rpdf.playerName";
    private static final String REPORT_TEXT = "Rpdf.reportText";

    /**
     * Set in onActivityCreated by a plain cast, so a host that does not implement the callbacks
     * throws ClassCastException there.
     */
    private ConspiracyFragment.ConspiracyFragmentCallbacks _conspiFragmentCb;
    /**
     * Kept as a field so the OK click reads whatever the user has typed at the moment of the
     * click.
     */
    private EditText et_report_cheater_descr;

    public static ReportPlayerDialogFragment createInstance(InfoPartie gameInfo, int playerId, String playerName,
                                                             String reportText) {

        Bundle bundle = new Bundle();
        bundle.putInt(GAME_ID, gameInfo.getId());
        bundle.putInt(GAME_PHASE, gameInfo.getNbPhase());
        bundle.putString(GAME_NAME, gameInfo.getNom());
        bundle.putInt(PLAYER_ID, playerId);
        bundle.putString(PLAYER_NAME, playerName);
        bundle.putString(REPORT_TEXT, reportText);
        ReportPlayerDialogFragment reportPlayerDialogFragment = new ReportPlayerDialogFragment();
        reportPlayerDialogFragment.setArguments(bundle);
        return reportPlayerDialogFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        _conspiFragmentCb = (ConspiracyFragment.ConspiracyFragmentCallbacks) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // A new UserDataStorage on the activity supplies the handler that records the report
        // locally.
        DatabaseHandler databaseHandler = new UserDataStorage(getActivity()).getDatabaseHandler();

        String title = getString(R.string.rpdf_dialog_title);
        View content = View.inflate(getActivity(), R.layout.report_player_dialog_fragment, null);
        TextView tv_game_name = content.findViewById(R.id.tv_game_name);
        TextView tv_player_name = content.findViewById(R.id.tv_player_name);
        et_report_cheater_descr = content.findViewById(R.id.et_report_cheater_descr);

        Bundle args = getArguments();
        final int gameId = args.getInt(GAME_ID);
        final int gamePhase = args.getInt(GAME_PHASE);
        final String gameName = args.getString(GAME_NAME);
        final int playerId = args.getInt(PLAYER_ID);
        final String playerName = args.getString(PLAYER_NAME);
        final String reportText = args.getString(REPORT_TEXT);

        tv_game_name.setText(getString(R.string.rpdf_game_name, gameName));
        tv_player_name.setText(getString(R.string.rpdf_player_name, playerName));
        et_report_cheater_descr.setText(reportText);
        // An empty prefilled text marks a first report, stored with enregistreSignalement; any
        // other text means a report already exists, so MAJSignalement is used. A null text is not
        // equal to "" and so takes the update path.
        final boolean enregistreSignalement = "".equals(reportText);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content);
        builder.setTitle(title);
        builder.setNegativeButton(getString(R.string.cs_dialog_cancel_button), null);
        // The null listener is replaced once the dialog is shown, because only then does the
        // button exist.
        builder.setPositiveButton(getString(R.string.cs_dialog_ok_button), null);

        final AlertDialog dialog = builder.create();
        // Setting the button's own click listener bypasses the default auto-dismiss, so an empty
        // description leaves the dialog open and does nothing.
        dialog.setOnShowListener(dialog1 -> {
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setOnClickListener(v -> {
                String desc = et_report_cheater_descr.getText().toString();
                if (!"".equals(desc)) {
                    // The network report goes first, then the local record, and the dialog closes
                    // only after both calls.
                    _conspiFragmentCb.getNetworkRequest().reportCheater(gameId, playerId, gamePhase, desc);
                    if (enregistreSignalement) {
                        databaseHandler.enregistreSignalement(gameId, playerId, desc);
                    } else {
                        databaseHandler.MAJSignalement(gameId, playerId, desc);
                    }
                    dialog.dismiss();
                }
            });
        });
        // Touching outside cannot discard a half-written report.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
