/*
 * Runs the contact search screen: the user types a player name, a search request is sent, and
 * matching players are listed with a button to add each one as a contact. onCreateView binds the
 * views, and onActivityCreated wires the editor listener, text watcher and erase button, opens the
 * soft keyboard and attaches the adapter to _contactSearchList. Results are copied into that same
 * list by setContactSearchList. refreshFragment with the searchContact type then redraws the list
 * and reports the count. The editor listener also has a six-argument constructor that adds a
 * container, a progress bar and a view to show or unfocus on a valid search.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.ContactArrayAdapter;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.List;

public class SearchContactFragment extends ConspiracyFragment implements ContactArrayAdapter.ContactCallback {

    private RecyclerView _contactList;
    private EditText _searchContactName;
    private Button _eraseFieldButton;

    private ContactArrayAdapter _adapter;
    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned
     * once created.
     */
    private List<InfoJoueur> _contactSearchList;


    public SearchContactFragment() {
        _burgerMenu = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _title = getString(R.string.scf_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_contact_fragment, container, false);

        _contactList = (RecyclerView) v.findViewById(R.id.searchContactList);
        _eraseFieldButton = (Button) v.findViewById(R.id.eraseFieldButton);
        _searchContactName = (EditText) v.findViewById(R.id.searchContact);

        _contactList.setHasFixedSize(true);

        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        setAllMenuItemsVisibility(menu, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            _conspiFragCallback.hideKeyboard();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();

        // Activity importante pour les IME
        _searchContactName.setOnEditorActionListener(new OnSearchContactEditorActionListener(_conspiFragCallback, activity, _searchContactName));
        _searchContactName.addTextChangedListener( new SearchTextWatcher(_eraseFieldButton));
        _eraseFieldButton.setOnClickListener( new OnEraseClickListener(_searchContactName));

        _searchContactName.requestFocus();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(_searchContactName, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        // List and adapter survive view recreation, so earlier results stay when the view is
        // rebuilt.
        if (_contactSearchList == null) {
            _contactSearchList = new ArrayList<>();
        }

        if( _adapter == null ) {
            _adapter = new ContactArrayAdapter(activity, _contactSearchList, this, false, false, true);
        }

        _contactList.setLayoutManager(new LinearLayoutManager(activity));
        _contactList.setAdapter(_adapter);

    }


    /**
     * Needs onActivityCreated to have created the list; it copies instead of reassigning so the
     * adapter keeps seeing the data, and it does not notify, which refreshFragment does.
     */
    void setContactSearchList( List<InfoJoueur> contactSearchList ) {
        _contactSearchList.clear();
        _contactSearchList.addAll(contactSearchList);
    }

    public static class OnSearchContactEditorActionListener implements TextView.OnEditorActionListener {

        private EditText _searchContactName;
        private ProgressBar _progressBar;
        private ViewGroup _viewGroup;
        private View _viewEditText;

        private Context _ctxt;
        private ConspiracyFragmentCallbacks _conspFragCallback;

        /**
         * Passes null for the container, progress bar and view, so onEditorAction skips the steps
         * that use them.
         */
        OnSearchContactEditorActionListener( ConspiracyFragmentCallbacks conspFragCallback, Context ctxt, EditText searchContactName) {
            this( conspFragCallback, ctxt, searchContactName, null, null, null);
        }

        public OnSearchContactEditorActionListener(ConspiracyFragmentCallbacks conspFragCallback, Context ctxt, EditText searchContactName, ViewGroup viewGroup, ProgressBar progressBar, View viewEdit ) {

            _conspFragCallback = conspFragCallback;
            _ctxt = ctxt;
            _searchContactName = searchContactName;

            _progressBar = progressBar;
            _viewGroup = viewGroup;

            _viewEditText = viewEdit;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled. The method returns true after the short-name and
            // own-name errors, and false otherwise, including after an empty-field error or a
            // valid search.
            if( actionId == EditorInfo.IME_ACTION_SEARCH ) {
                String searchContactName = _searchContactName.getText().toString();
                boolean bError = true;

                if( searchContactName.length() == 0 ) {
                    _conspFragCallback.displayErrorDialog(_ctxt.getString(R.string.scf_error_empty_fields));
                } else if( searchContactName.length() < 3 ) {
                    // The minimum of 3 is passed as a format argument, e.g. "ab" with length 2 is
                    // rejected.
                    _conspFragCallback.displayErrorDialog(_ctxt.getString(R.string.scf_error_too_few_char, 3));
                    return true;
                } else if( searchContactName.equals(_conspFragCallback.getUserName())) {
                    _searchContactName.setHint(_ctxt.getString(R.string.scf_hint_player_username));
                    _searchContactName.setText("");

                    _conspFragCallback.displayErrorDialog(_ctxt.getString(R.string.scf_error_looking_for_you));
                    return true;
                } else {
                    bError = false;
                }

                if( !bError ) {
                    // Si la partie UI doit être rétablie
                    if( _viewGroup != null ) {
                        _viewGroup.setVisibility(View.VISIBLE);
                    }
                    if( _progressBar != null ) {
                        _progressBar.setVisibility(View.VISIBLE);
                    }

                    _conspFragCallback.hideKeyboard();

                    // When a view was supplied, the keyboard is also hidden through the input
                    // method manager using that view's window token.
                    if( _viewEditText != null ) {
                        InputMethodManager imm = (InputMethodManager) _ctxt.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(_viewEditText.getWindowToken(), 0);
                        }
                    }

                    // The query is read again from the field, as typed.
                    _conspFragCallback.getNetworkRequest().searchContact(_searchContactName.getText().toString(), -1);
                }

            }
            return false;
        }
    }

    public static class SearchTextWatcher implements TextWatcher {

        private Button _eraseButton;

        public SearchTextWatcher(Button eraseButton) {
            _eraseButton = eraseButton;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // INVISIBLE rather than GONE keeps the erase button's space in the layout while the
            // text is empty.
            _eraseButton.setVisibility((s.length() != 0) ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    public static class OnEraseClickListener implements View.OnClickListener {

        private EditText _searchContactName;

        public OnEraseClickListener(EditText searchContactName) {
            _searchContactName = searchContactName;
        }

        @Override
        public void onClick(View v) {
            // Skipping setText on an already empty field avoids an extra round of text watcher
            // callbacks.
            if( !_searchContactName.getText().toString().equals("") ) {
                _searchContactName.setText("");
            }
        }
    }



    @Override
    public void onContactClick(InfoJoueur c, List<ImageView> listAvatar) {

    }

    @Override
    public void onContactLongClick(InfoJoueur c) {

    }

    @Override
    public void onAddContactClick(InfoJoueur c) {
        // The request carries only the player's id; the list is not changed here.
        _conspiFragCallback.getNetworkRequest().addContact(c.getId());
    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType) {
        // Other service types are ignored. The player count is shown only when the search returned
        // at least one match.
        if( serviceType == NetworkExecutor.ServiceType.searchContact ) {
            _adapter.notifyDataSetChanged();

            if( _contactSearchList.size() != 0 ) {
                _conspiFragCallback.display(getString(R.string.scf_text_nb_players_found, _contactSearchList.size()));
            }

        }
    }

    @Override
    public void disableAction() {

    }

    @Override
    public void enableAction() {

    }
}
