/*
 * Dialog that lists the user's contacts so that one can be invited to a given game, and that
 * offers email and search invitations through a floating action button menu. The game id, name,
 * map and replacement flag travel in the Bundle set by createDialogFragment. They are read back in
 * onActivityCreated, which also binds the host activity's callbacks and builds the adapter. Each
 * onResume reloads contacts from the database into the shown list. Tapping a contact opens
 * InviteDialogFragment, and a request counter drives the progress bar.
 */
package com.syvelia.conspiracy.invitations;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.Reorderer;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.menu.MyContactsFragment;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.ContactArrayAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class ContactDialogFragment extends DialogFragment implements
		View.OnClickListener, ContactArrayAdapter.ContactCallback
{
	private static final String GAME_ID = "CDF.game_id";
	private static final String GAME_NAME = "CDF.game_name";
	/**
	 * The map is stored as its enum ordinal and restored with values()[ordinal], so the enum's
	 * order must be the same when the value is written and when it is read.
	 */
	private static final String GAME_MAP = "CDF.game_map";
	private static final String REPLACEMENT = "CDF.replacement";

	private OnInvitationListener 				_callback;
	private ConspiracyFragment.ConspiracyFragmentCallbacks _conspiFragmentCb;
	private RecyclerView 						contactList;
	private ContactArrayAdapter 				adapter;
	private List<InfoJoueur> 					_contactsInfo;
	private FloatingActionButton 				_fab;
	/**
	 * Holds whether the secondary buttons are open; it is passed to animateFAB before being
	 * flipped, so each animation receives the state being left.
	 */
	private Boolean 							_isFabOpen = false;
	private FloatingActionButton 				_fabEmail;
	private FloatingActionButton 				_fabSearch;
	private String 								_gameName;
	private int 								_gameId;
	private DiploConst.TypeCarteE 				_gameMap;
	private ProgressBar _progressBar;
	/**
	 * Count of pending requests; the progress bar stays visible while it is above zero.
	 */
	private int 								_nbRequests;
	private boolean 							_replacement;

	public static ContactDialogFragment createDialogFragment(final int gameId,
			final String gameName,
			final DiploConst.TypeCarteE gameMap,
			final boolean replacement) {
		ContactDialogFragment cdf = new ContactDialogFragment();
		Bundle args = new Bundle();

		args.putInt(GAME_ID, gameId);
		args.putString(GAME_NAME, gameName);
		args.putInt(GAME_MAP, gameMap.ordinal());
		args.putBoolean(REPLACEMENT, replacement);
		cdf.setArguments(args);
		return cdf;
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contact_dialog_fragment, container, false);

		contactList = (RecyclerView) view.findViewById(R.id.contact_list_dialog);
		_fab = (FloatingActionButton) view.findViewById(R.id.fab);
		_fabSearch = (FloatingActionButton) view.findViewById(R.id.fabSearch);
		_fabEmail = (FloatingActionButton) view.findViewById(R.id.fabEmail);
		_progressBar = (ProgressBar)view.findViewById(R.id.cdf_progressBar);

		_fab.setOnClickListener(this);
		_fabSearch.setOnClickListener(this);
		_fabEmail.setOnClickListener(this);
		Dialog dialog = getDialog();

		if (dialog != null) {
			Window dialogWindow = dialog.getWindow();

			// requestFeature has to be called before the dialog's content is added, which is why
			// the title bar is dropped here in onCreateView.
			if (dialogWindow != null)
				dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		}
		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fab:
			ConspiracyActivity.animateFAB(_fab, new FloatingActionButton[] {_fabEmail, _fabSearch},
					_isFabOpen);
			_isFabOpen = !_isFabOpen;
			break;
		case R.id.fabEmail:
			Intent email = new Intent(Intent.ACTION_SEND);
			email.setType("text/plain");
			// The message text takes the game name, the store link and the sender's user name, in
			// that order, as its three format arguments.
			email.putExtra(Intent.EXTRA_TEXT, getString(R.string.cdf_mail_content,
					_gameName, getString(R.string.url_play_store), _conspiFragmentCb.getUserName()));
			email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.cdf_mail_object));
			startActivity(Intent.createChooser(email,
					getString(R.string.cdf_mail_chooser_invite_title)));
			break;
		case R.id.fabSearch:
			// The search dialog receives the same game details, so the invitation it sends targets
			// this game.
			_callback.showSearchContactDialog(_gameId, _gameName, _gameMap, _replacement);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Pairs with setContactDialog in onActivityCreated, so the host stops holding this dialog
		// once it is cancelled.
		_callback.removeContactDialog();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		FragmentActivity activiteCourante = getActivity();
		// Both interfaces are needed: one for the dialog and invitation callbacks, the other for
		// the database, messages and user name. A host that lacks either fails here, before any
		// field is set.
		if (!(activiteCourante instanceof OnInvitationListener) || !(activiteCourante instanceof ConspiracyFragment.ConspiracyFragmentCallbacks))
			throw new ClassCastException("Hosting activity must implement OnInvitationListener and ConspiracyFragmentCallbacks");
		_callback = (OnInvitationListener)activiteCourante;
		_conspiFragmentCb = (ConspiracyFragment.ConspiracyFragmentCallbacks)activiteCourante;
		_callback.setContactDialog(this);

		// The same list instance is handed to the adapter and to each Reorderer in
		// refreshDialFrag.
		_contactsInfo = new ArrayList<>();
		adapter = new ContactArrayAdapter(activiteCourante, _contactsInfo, this, false, false, false);
		contactList.setAdapter(adapter);
		contactList.setLayoutManager(new LinearLayoutManager(activiteCourante));

		Bundle args = getArguments();

		// -1 marks a missing Bundle or game id. The dialog then reports a load error, pops the
		// back stack and skips reading the other arguments.
		_gameId = (args != null ? args.getInt(GAME_ID, -1) : -1);
		if (_gameId == -1) {
			_conspiFragmentCb.display(getString(R.string.cdf_error_load_game));
			getActivity().getSupportFragmentManager().popBackStackImmediate();
			return;
		} else {
			_gameName = args.getString(GAME_NAME);
			_gameMap = DiploConst.TypeCarteE.values()[args.getInt(GAME_MAP)];
			_replacement = args.getBoolean(REPLACEMENT, false);
			_nbRequests = 0;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onActivityCreated runs before onResume, so the adapter and its list already exist when
		// this refresh runs.
		refreshDialFrag();
	}

	@Override
	public void onContactClick(InfoJoueur joueur, List<ImageView> avatars) {
		// Si l'activité est correctement chargée
		if (getActivity() != null) {
			final DialogFragment idf = InviteDialogFragment.createFragment(joueur,
																	 _gameId,
																	 _gameName,
																	 _gameMap,
																	 true,
																	 _replacement);
			// The parent fragment manager is the one this dialog is attached to, so the invite
			// dialog is shown alongside it.
			idf.show(getParentFragmentManager(), "IDF.Tag");
		}
	}

	@Override
	public void onAddContactClick(InfoJoueur idc) {
	}

	@Override
	public void onContactLongClick(InfoJoueur contact) {
	}

	public void refreshDialFrag() {
		final List<InfoJoueur> contacts;

		// The fresh list from the database is merged into the shown one by Reorderer, using the
		// comparator and identity function of MyContactsFragment.
		contacts = _conspiFragmentCb.getDatabaseHandler().getListeContactInfo(false);
		new Reorderer<>(_contactsInfo, contacts, adapter,
						MyContactsFragment.comparator, MyContactsFragment.identificator).execute(true);
	}

	public void removeLoading() {
		// Si 1 => 0
		if (_nbRequests > 0)
			_nbRequests--;
		if (_nbRequests == 0)
			_progressBar.setVisibility(View.GONE);
	}

	/**
	 * Each call should be matched by one removeLoading; with two pending requests the bar hides
	 * only after the second removal.
	 */
	public void addLoading() {
		_progressBar.setVisibility(View.VISIBLE);
		_nbRequests++;
	}
}
