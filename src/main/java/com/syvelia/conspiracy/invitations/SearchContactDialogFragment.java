/*
 * Dialog for looking up a player by name and choosing whom to invite into a given game.
 * onCreateView inflates the search field, erase button, result list and progress bar.
 * onActivityCreated needs an activity implementing both OnInvitationListener and
 * ConspiracyFragmentCallbacks; it registers this dialog with that activity, wires the search
 * listeners and reads the game from the arguments. Results arrive through setContactSearchList,
 * clicking a contact opens InviteDialogFragment for it, and cancelling tells the activity to drop
 * its reference.
 */
package com.syvelia.conspiracy.invitations;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.menu.SearchContactFragment;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.ContactArrayAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.ArrayList;
import java.util.List;

public class SearchContactDialogFragment extends DialogFragment implements ContactArrayAdapter.ContactCallback {

    private OnInvitationListener _callback;

    private ContactArrayAdapter _adapter;
    private List<InfoJoueur> _contactInfo;

    private static final String GAME_ID = "SCDF.game_id";
    private static final String GAME_NAME = "SCDF.game_name";
    private static final String GAME_MAP = "SCDF.game_map";
    private static final String REPLACEMENT = "SCDF.replacement";

    private int _gameId;
    private String _gameName;
    private DiploConst.TypeCarteE _gameMap;
    private boolean _replacement;
    private Button _eraseFieldButton;
    private EditText _searchContactName;
    private RelativeLayout _contactLayout;
    private RecyclerView _contactRecyclerView;
    private ProgressBar _progressBar;

    /**
     * Same packing scheme as InviteDialogFragment.createFragment: the map type is stored as its
     * ordinal and rebuilt from values() in onActivityCreated.
     */
    public static SearchContactDialogFragment createSearchContactDialogFragment(int idGame, String gameName, DiploConst.TypeCarteE mapType, boolean replacement) {
        SearchContactDialogFragment fragment = new SearchContactDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GAME_ID, idGame);
        bundle.putString(GAME_NAME, gameName);
        bundle.putInt(GAME_MAP, mapType.ordinal());
        bundle.putBoolean(REPLACEMENT, replacement);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_contact_dialog_fragment, container, false);

        _eraseFieldButton = view.findViewById(R.id.eraseFieldButton);
        _searchContactName = view.findViewById(R.id.searchContact);

        _contactLayout = view.findViewById(R.id.scdf_list_layout);
        _contactRecyclerView = view.findViewById(R.id.contact_list_dialog);
        _progressBar = view.findViewById(R.id.scdf_progressBar);

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Requested here, before the view becomes the dialog's content, because a window
                // feature can only be requested before content is set.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity a = getActivity();
        if (a instanceof OnInvitationListener && a instanceof ConspiracyFragment.ConspiracyFragmentCallbacks) {
            _callback = (OnInvitationListener) a;
            ConspiracyFragment.ConspiracyFragmentCallbacks cfcallbacks = (ConspiracyFragment.ConspiracyFragmentCallbacks) a;

            // Lets the activity hold this dialog. setContactSearchList, addLoading and
            // removeLoading are public so that whoever holds the reference can feed results and
            // toggle the progress bar.
            _callback.setSearchContactDialog(this);

            // The search is started from the keyboard's editor action, which receives the activity
            // callbacks plus the field, the result layout and the progress bar. The text watcher
            // receives the erase button, and the erase listener receives the field.
            _searchContactName.setOnEditorActionListener(new SearchContactFragment.OnSearchContactEditorActionListener(cfcallbacks, a, _searchContactName, _contactLayout, _progressBar, _searchContactName));
            _searchContactName.addTextChangedListener(new SearchContactFragment.SearchTextWatcher(_eraseFieldButton));
            _eraseFieldButton.setOnClickListener(new SearchContactFragment.OnEraseClickListener(_searchContactName));

            _contactInfo = new ArrayList<>();
            // The adapter gets the same list object that setContactSearchList later clears and
            // refills.
            _adapter = new ContactArrayAdapter(a, _contactInfo, this, false, false, false);
            _contactRecyclerView.setAdapter(_adapter);
            _contactRecyclerView.setLayoutManager(new LinearLayoutManager(a));

            Bundle bundle = getArguments();
            // -1 marks either missing arguments or a missing game id.
            _gameId = bundle != null ? bundle.getInt(GAME_ID, -1) : -1;

            if (_gameId == -1) {
                cfcallbacks.display(getString(R.string.cdf_error_load_game));
                // Reports the load error, then pops the back stack at once instead of keeping a
                // dialog with no game.
                getParentFragmentManager().popBackStackImmediate();
            }
            else {
                // The bundle is non-null here, because a null bundle yields -1 above.
                _gameName = bundle.getString(GAME_NAME);
                _gameMap = DiploConst.TypeCarteE.values()[bundle.getInt(GAME_MAP)];
                _replacement = bundle.getBoolean(REPLACEMENT, false);
            }
        }
        else {
            throw new ClassCastException("Hosting activity must implement OnInvitationListener and ConspiracyFragmentCallbacks");
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        // Runs on a cancel such as a back press, not on every dismissal, and releases the
        // reference registered in onActivityCreated.
        _callback.removeSearchContactDialog();
    }

    public void setContactSearchList(final List<InfoJoueur> infosJoueurs) {
        // Results mean loading is over, including when the result list is empty.
        _progressBar.setVisibility(View.GONE);

        // clear variable
        _contactInfo.clear();

        // add résult
        _contactInfo.addAll(infosJoueurs);
        // The list object handed to the adapter is kept and filled in place, then
        // notifyDataSetChanged redraws the whole list.
        _adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddContactClick(InfoJoueur contact) {

    }

    @Override
    public void onContactClick(InfoJoueur contact, List<ImageView> views) {
        // Passing false for fromSearchContactFragment makes the invite dialog show its add-player
        // checkbox. The game and replacement flag from this dialog's arguments are forwarded, and
        // the invite dialog is shown from the parent fragment manager on top of this one.
        DialogFragment df = InviteDialogFragment.createFragment(contact, _gameId, _gameName, _gameMap, false, _replacement);
        df.show(getParentFragmentManager(), InviteDialogFragment.TAG);
    }

    @Override
    public void onContactLongClick(InfoJoueur contact) {
        // nothing to do
    }

    public void removeLoading() {
        _progressBar.setVisibility(View.GONE);
    }

    public void addLoading() {
        _progressBar.setVisibility(View.VISIBLE);
    }
}
