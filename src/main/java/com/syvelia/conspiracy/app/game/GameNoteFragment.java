/*
 * Lets the player type a free-text note for one game: the saved note is loaded into the text field
 * on resume and written back to the database on pause. The game id comes from the fragment
 * arguments, while the database handler and the host callback are taken in onActivityCreated, so
 * that step must run before onResume and onPause use them. The toolbar shows only the switch item,
 * which asks the host activity to show the map.
 */
package com.syvelia.conspiracy.app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.OnNegotiationListener;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;

/**
 * Permet de saisir une note sur une partie.
 */
public class GameNoteFragment extends ConspiracyFragment {

	/** Identifiant partie courante. */
	private int _idGame;

	/** Gestion base de données. */
	private DatabaseHandler _dbHandler;
	/** Note du joueur. */
	private EditText _note;

	/** Callback vers l'activité hôte. */
	private OnNegotiationListener _callback;

	static final String ARG_CURRENT_ID_GAME = "noteCurrIdGame";

	public GameNoteFragment() {
		_menuId = R.id.nav_note;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = this.getArguments();
		// A missing argument bundle or a missing key both give -1, which onActivityCreated reports
		// as a game load error.
		_idGame = args != null ? args.getInt(ARG_CURRENT_ID_GAME, -1) : -1;
		_title = getString(R.string.ga_drawer_button_note);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		/* Vue du Note. */
		View root = inflater.inflate(R.layout.game_note_fragment, container, false);
		loadXmlView(root);

		return root;
	}

	private void loadXmlView(final View root) {
		_note = (EditText) root.findViewById(R.id.zone_note);
	}

	@Override
	public void disableAction() {}

	@Override
	public void enableAction() {}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Fetched here rather than in onCreate because the host callback is only available once
		// the activity exists; onResume and onPause both depend on this handler.
		_dbHandler = _conspiFragCallback.getDatabaseHandler();

		// Only shows the error dialog; the rest of the setup still runs.
		if (_idGame == -1) {
			_conspiFragCallback.displayErrorDialog(getString(R.string.emdf_error_title),
					getString(R.string.gpf_error_load_game));
		}

		/* L'activité doit être un OnNegotiationListener. */
		FragmentActivity frag = getActivity();
		// A host that does not implement OnNegotiationListener fails right away with a
		// ClassCastException, so _callback is never null afterwards.
		if (frag instanceof OnNegotiationListener) {
			_callback = (OnNegotiationListener) frag;
		} else {
			throw new ClassCastException("Hosting activity must implement OnNegotiationListener");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Null means no note is stored for this game, so the field keeps its current text.
		String noteString = _dbHandler.getNote(_idGame);
		if (noteString != null) 
			_note.setText(noteString);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// An empty field skips saving, so any note already stored stays as it was.
		if (! "".equals(_note.getText().toString()))	{
			// Checks for an existing row to choose an update (MAJNote) over an insert (ajoutNote).
			String noteString = _dbHandler.getNote(_idGame);
			if (noteString != null)
				_dbHandler.MAJNote(_idGame, _note.getText().toString());
			else
				_dbHandler.ajoutNote(_idGame, _note.getText().toString());
		}
	}

	@Override
	public void refreshFragment(NetworkExecutor.ServiceType serviceType) {
		// Rien à faire.
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_toolbar_switch_arrows, menu);
	}
	
	public void onPrepareOptionsMenu(Menu menu) {
        // Hides every item and then shows only the switch item.
        setAllMenuItemsVisibility(menu, false);
		MenuItem item = menu.findItem(R.id.switch_nego_map);
		item.setVisible(true);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the Switch Map button
		if (item.getItemId() == R.id.switch_nego_map) {
			_callback.peekAtMap();
			return true;
		}
		
		// Returning false lets other handlers process items this fragment does not handle.
		return false;
	}
}
