/*
 * Lets the player choose one of a game's vacant empires and take it over. newInstance stores the
 * game, the ids of the free empires and an invitation id. onCreateDialog fills a spinner with
 * those empires and keeps OK disabled until the accept checkbox is ticked. onActivityCreated then
 * gives the OK listener the host's database handler. On OK, the listener sends a replacePlayer
 * request with the game id, the chosen empire's ordinal and the invitation id.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.EmpiresSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;

import java.util.ArrayList;
import java.util.List;

public class ReplaceDialogFragment extends DialogFragment {

    private static final String REPLACE_GAME_INFO = "RDF.replaceGameInfo";
    private static final String REPLACE_AFK_EMPIRE = "RDF.replaceAFKEmpires";
    private static final String REPLACE_FROM_ID_INVITATION = "RDF.fromIdInvitation";

    /**
     * The host activity, set in onActivityCreated; the OK click uses it for the network request.
     */
    private ConspiracyFragment.ConspiracyFragmentCallbacks _callback;
    /**
     * Created in onCreateDialog and given its database handler in onActivityCreated; without that
     * handler, the OK click only dismisses the dialog.
     */
    private OnYesClickListener _yesClickListener;

    static ReplaceDialogFragment newInstance(InfoPartie infoPartie, int[] idEmpiresNJ, int idInvitation) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(REPLACE_GAME_INFO, infoPartie);
        bundle.putIntArray(REPLACE_AFK_EMPIRE, idEmpiresNJ);
        bundle.putInt(REPLACE_FROM_ID_INVITATION, idInvitation);
        ReplaceDialogFragment replaceDialogFragment = new ReplaceDialogFragment();
        replaceDialogFragment.setArguments(bundle);
        return replaceDialogFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // A host that does not implement the callbacks fails here with a ClassCastException
        // instead of failing later on OK.
        if (activity instanceof ConspiracyFragment.ConspiracyFragmentCallbacks) {
            _callback = (ConspiracyFragment.ConspiracyFragmentCallbacks) activity;
        } else {
            throw new ClassCastException("Hosting activity must implement ConspiracyFragmentCallbacks");
        }
        // This relies on onCreateDialog having already created the listener; the fragment
        // lifecycle builds the dialog before onActivityCreated runs.
        _yesClickListener.setDbHandler(_callback.getDatabaseHandler());
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle args = getArguments();
        InfoPartie infoPartie = (InfoPartie) args.getSerializable(REPLACE_GAME_INFO);
        int[] idEmpiresNJ = args.getIntArray(REPLACE_AFK_EMPIRE);
        // A missing array gives an empty spinner instead of a crash in the loop below.
        if (idEmpiresNJ == null) {
            idEmpiresNJ = new int[0];
        }
        int idInvitation = args.getInt(REPLACE_FROM_ID_INVITATION);

        View view = View.inflate(getActivity(), R.layout.join_dialog_fragment, null);
        builder.setView(view);

        String dialogTitle = getString(R.string.gdf_jdf_title, infoPartie.getNom());
        builder.setTitle(dialogTitle);

        View tvHeader = view.findViewById(R.id.tv_jd_header);
        Spinner spinnerEmpire = view.findViewById(R.id.jd_spinner_empire);
        View tvSeparator = view.findViewById(R.id.tv_jd_separator_1);
        CheckBox cbAccept = view.findViewById(R.id.cb_jd_accept);

        // This layout's header, empire spinner and separator are made visible, because this dialog
        // needs the empire picker.
        tvHeader.setVisibility(View.VISIBLE);
        spinnerEmpire.setVisibility(View.VISIBLE);
        tvSeparator.setVisibility(View.VISIBLE);
        IEmpireE []empiresJoueurs = ConspiracyEmpireFactory.getEmpire(infoPartie.getTypeCarte()).getEmpiresJoueursE();
        List<IEmpireE> empires = new ArrayList<>();
        // Each id indexes the map's array of player empires; for example, ids {0, 3} fill the
        // spinner with the first and fourth entries. An id outside the array throws.
        for (int idEmpireNJ : idEmpiresNJ) {
            empires.add(empiresJoueurs[idEmpireNJ]);
        }
        spinnerEmpire.setAdapter(new EmpiresSpinnerAdapter(empires, infoPartie.getTypeCarte(), getActivity()));
        spinnerEmpire.setClickable(true);

        // The accept checkbox enables or disables OK directly; the button can be null if the
        // dialog is not yet built.
        cbAccept.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            AlertDialog ad = (AlertDialog) getDialog();
            Button b = ad.getButton(AlertDialog.BUTTON_POSITIVE);
            if (b != null) {
                b.setEnabled(isChecked);
            }
        });

        _yesClickListener = new OnYesClickListener(infoPartie, spinnerEmpire, idInvitation);
        builder.setPositiveButton(R.string.cs_dialog_ok_button, _yesClickListener);
        builder.setNegativeButton(R.string.cs_dialog_cancel_button, (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // show() is called before returning so that getButton finds a real button, which lets OK
        // start disabled until the checkbox is ticked.
        dialog.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (button != null) {
            button.setEnabled(false);
        }
        return dialog;
    }

    private class OnYesClickListener implements DialogInterface.OnClickListener {
        private DatabaseHandler _dbHandler;
        private final InfoPartie _game;
        private final Spinner _spinnerEmpire;
        private final int _idInvitation;

        private OnYesClickListener(InfoPartie gameInfo, Spinner spinner, int idInvitation) {
            _game = gameInfo;
            _spinnerEmpire = spinner;
            _idInvitation = idInvitation;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            IEmpireE empireE = (IEmpireE) _spinnerEmpire.getSelectedItem();
            // If the handler, the game or the selection is missing, the dialog is dismissed
            // without sending anything.
            if (_dbHandler == null || _game == null || empireE == null) {
                ReplaceDialogFragment.this.dismiss();
                return;
            }
            // The selected empire is sent by its ordinal, not by the spinner position.
            _callback.getNetworkRequest().replacePlayer(_game.getId(), empireE.getOrdinal(), _idInvitation);
        }

        public void setDbHandler(DatabaseHandler dbHandler) {
            _dbHandler = dbHandler;
        }
    }
}
