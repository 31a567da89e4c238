/*
 * Confirmation dialog for inviting one contact into one game. createFragment packs the game, the
 * contact, the map type and two flags into the arguments bundle, and onCreateDialog reads them
 * back. The dialog shows the empire spinner only for a replacement, and shows the add-player
 * checkbox only when the contact is flagged as not yet among the player's contacts. The positive
 * button hands everything to the hosting activity's invite method. That activity is captured in
 * onActivityCreated and must implement OnInvitationListener, and the optional message and its
 * checkbox state are kept across recreation through onSaveInstanceState.
 */
package com.syvelia.conspiracy.invitations;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.framework.EmpiresSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public class InviteDialogFragment extends DialogFragment {
    /**
     * Tag under which SearchContactDialogFragment shows this dialog in the parent fragment
     * manager.
     */
    static final String TAG = "IDF.Tag";

    private OnInvitationListener _callback;

    private static final String GAME_ID = "IDF.gameId";
    private static final String GAME_NAME = "IDF.gameName";
    private static final String CONTACT_ID = "IDF.contactId";
    private static final String CONTACT_NAME = "IDF.contactName";
    private static final String MAP_TYPE= "IDF.mapType";
    private static final String REPLACEMENT = "IDF.replacement";
    private static final String CONTACT_IN_MY_CONTACTS = "IDF.contactNotInMyContacts";

    private static final String INVIT_MSG = "IDF.invitMsg";
    private static final String INVIT_MSG_CB_CHECKED = "IDF.invitMsgCb";

    private EditText _msgEditText;
    private CheckBox _cbMsg;
    private boolean _replacement;
    private int _gameId;
    private int _contactId;
    private boolean _contactNotInMyContacts;
    private boolean _addPlayer;

    /**
     * The map type is stored as its ordinal and rebuilt with values()[ordinal] in onCreateDialog,
     * so both sides depend on the enum order. fromSearchContactFragment is stored under
     * CONTACT_IN_MY_CONTACTS and negated on reading, so passing false makes the dialog show the
     * add-player checkbox.
     */
    static DialogFragment createFragment(InfoJoueur infoJoueur, int idGame, String gameName, DiploConst.TypeCarteE mapType, boolean fromSearchContactFragment, boolean replacement) {
        InviteDialogFragment idf = new InviteDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(GAME_ID, idGame);
        bundle.putString(GAME_NAME, gameName);
        bundle.putInt(CONTACT_ID, infoJoueur.getId());
        bundle.putString(CONTACT_NAME, infoJoueur.getPseudo());
        bundle.putInt(MAP_TYPE, mapType.ordinal());
        bundle.putBoolean(REPLACEMENT, replacement);
        bundle.putBoolean(CONTACT_IN_MY_CONTACTS, fromSearchContactFragment);

        idf.setArguments(bundle);

        return idf;
    }

    // Utilisé comme confirmation d'invitation
    // ou comme "Voulez-vous inviter un joueur" ?
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogLayout = View.inflate(getActivity(), R.layout.invite_dialog_fragment, null);
        LinearLayout chooseEmpire = dialogLayout.findViewById(R.id.idf_choose_empire);
        Spinner spinnerEmpire = dialogLayout.findViewById(R.id.idf_spinner_empire);
        _cbMsg = dialogLayout.findViewById(R.id.idf_msgCheckBox);
        _msgEditText = dialogLayout.findViewById(R.id.idf_textMsgInvitation);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogLayout);

        Bundle bundle = getArguments();
        if (bundle != null) {
            DiploConst.TypeCarteE mapType = DiploConst.TypeCarteE.values()[bundle.getInt(MAP_TYPE)];

            _replacement = bundle.getBoolean(REPLACEMENT, false);
            // The empire choice only matters for a replacement, and the spinner position is read
            // only in that case.
            chooseEmpire.setVisibility(_replacement ? View.VISIBLE : View.GONE);

            spinnerEmpire.setAdapter(new EmpiresSpinnerAdapter(ConspiracyEmpireFactory.getEmpire(mapType).getEmpiresJoueursE(), mapType, getActivity()));
            spinnerEmpire.setClickable(true);

            _gameId = bundle.getInt(GAME_ID);
            String gameName = bundle.getString(GAME_NAME, "");

            _contactId = bundle.getInt(CONTACT_ID);
            String contactName = bundle.getString(CONTACT_NAME, "");

            // Determine si le contact a été ajouté à la liste de contact avant de l'invité
            // Si oui, à oui
            // Si non, a non, on peut devoir le rajouter
            _contactNotInMyContacts = !bundle.getBoolean(CONTACT_IN_MY_CONTACTS, true);

            builder.setTitle(_replacement ? getString(R.string.idf_title2) : getString(R.string.idf_title));
            builder.setMessage(getString(R.string.idf_text_invit_contact_confirmation, contactName, gameName));
        }
        else {
            // Without arguments both ids are -1, which the positive button checks, so confirming
            // then sends nothing.
            _gameId = -1;
            _contactId = -1;
            _contactNotInMyContacts = false;
        }

        // The message field follows the checkbox: checked shows it, unchecked hides it.
        _cbMsg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            _msgEditText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        // Affiche si le joueur invité n'a pas encore été ajouté à ses joueurs
        if (_contactNotInMyContacts) {
            CheckBox cbAddPlayer = dialogLayout.findViewById(R.id.idf_cb_add_player);
            cbAddPlayer.setVisibility(View.VISIBLE);
            // Seeded from the checkbox's inflated state so that _addPlayer matches what is shown
            // even if the user never touches it.
            _addPlayer = cbAddPlayer.isChecked();
            cbAddPlayer.setOnCheckedChangeListener((buttonView, isChecked) -> {
                _addPlayer = isChecked;
            });
        }
        else {
            _addPlayer = false;
        }

        // Only dismisses, since AlertDialog closes itself on any button click.
        builder.setNeutralButton(R.string.cs_dialog_cancel_button, (dialog, which) -> {
            // Nothing to do
        });

        builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
            // _callback comes from onActivityCreated, which throws if the activity cannot serve as
            // the listener. The empire argument is the spinner position for a replacement and -1
            // otherwise, so selecting the third empire gives 2. _contactNotInMyContacts is passed
            // as the inviteOnly argument, and the message text is sent even when its field is
            // hidden.
            if (_contactId != -1 && _gameId != -1) {
                _callback.invite(_contactId, _gameId, _replacement ? spinnerEmpire.getSelectedItemPosition() : -1, _msgEditText.getText().toString(), _contactNotInMyContacts, _addPlayer);
            }
        });

        // Utilisé lorsque le dialog sort et réapparaît sur le même écran
        if (savedInstanceState != null) {
            boolean msgCheckBox = savedInstanceState.getBoolean(INVIT_MSG_CB_CHECKED);
            if (msgCheckBox) {
                _msgEditText.setVisibility(View.VISIBLE);
            }
            // setChecked fires the listener registered above whenever it changes the state, which
            // also updates the field's visibility.
            _cbMsg.setChecked(msgCheckBox);

            String savedMsg = savedInstanceState.getString(INVIT_MSG);
            // An empty or absent saved message is skipped, leaving the field as inflated.
            if (savedMsg != null && !savedMsg.isEmpty()) {
                _msgEditText.setText(savedMsg, TextView.BufferType.EDITABLE);
            }
        }

        Dialog dialog = builder.create();
        // évite à l'utilisateur d'annuler la boîte de dialogue en cliquant en dehors de la boîte de dialogue
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Fails with ClassCastException when the host activity does not implement
        // OnInvitationListener, because the positive button needs it as its target.
        super.onActivityCreated(savedInstanceState);

        FragmentActivity a = getActivity();
       if (a instanceof OnInvitationListener) {
            _callback = (OnInvitationListener) a;
        }
       else {
           throw new ClassCastException("Hosting activity must implement OnInvitationListener");
       }
    }

    /**
     * Permet de sauvegarder le message de la boite de dialogue si elle est détruite lors d'un changement d'écran
     *
     * @param outState le lien pour stocker les données.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reads the views created in onCreateDialog, and onCreateDialog reads these two keys back
        // when the dialog is recreated.
        outState.putString(INVIT_MSG, _msgEditText.getText().toString());
        outState.putBoolean(INVIT_MSG_CB_CHECKED, _cbMsg.isChecked());
    }
}
