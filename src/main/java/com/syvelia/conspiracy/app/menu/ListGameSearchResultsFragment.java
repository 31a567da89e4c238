/*
 * Shows the games returned by a game search in a one- or two-column grid, started either as a
 * default search by the user's language mask or as a custom search whose criteria are read from
 * the argument bundle built by newCustomSearchBundle. onActivityCreated connects the host callback
 * and FAB, launches the search only while _searchResults is still null, and attaches an adapter
 * that shares that same list. Results come back through refreshFragment, which reads the game
 * count and the serialized games from the fragment's arguments, replaces the list contents in
 * place and notifies the adapter. The join flag decides whether rows show start time and free
 * seats or the current phase, and what a tap opens.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.TimeConverter;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.menu.MainMenuFragmentFactory.EMainMenuFragment;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartie;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.syvelia.conspiracy.network.NetworkRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class ListGameSearchResultsFragment extends ConspiracyFragment implements View.OnClickListener
{
	/**
	 * GAME_RESULT is a key prefix: refreshFragment appends the index, so game 0 is read under
	 * "Lgsrf.gameResult0", and NB_GAME_RESULT says how many of these keys to read.
	 */
	static final String GAME_RESULT = "Lgsrf.gameResult";
	static final String NB_GAME_RESULT = "Lgsrf.nbGameResult";
	/**
	 * When absent, onCreate treats this as true, so a fragment without arguments runs the default
	 * search.
	 */
	static final String AUTO_SEARCH = "joinGameAutoSearch";

	/**
	 * True lists not-started games to join, false lists games to observe; an absent key or absent
	 * arguments count as true.
	 */
	private static final String JOIN_GAME = "Lgsrf.joinGame_notObserve";
	private static final String REQUEST_GAME_TYPE = "Lgsrf.RequestGameType";
	private static final String MAP_MASK = "Lgsrf.MapMask";
	private static final String LANG_MASK = "Lgsrf.LangMask";
	private static final String GAME_NAME = "Lgsrf.GameName";
	private static final String USER_NAME = "Lgsrf.UserName";
	private static final String SEL_EMPIRE_TYPE = "Lgsrf.SelEmpireType";
	private static final String MAX_MVT_TIME = "Lgsrf.MaxMvtTime";
	private static final String MAX_ADJ_TIME = "Lgsrf.MaxAdjTime";
	/**
	 * Compared with mScreenWidth in setTextSizes: widths up to and including 480 get the smaller
	 * text sizes.
	 */
	private static final int LOW_RES_SCREEN = 480;

	// Custom search
	// --------------------------------
	static Bundle newCustomSearchBundle(int requestGameType, boolean joinGame, int mapMask, String gameName, String userName, int langMask, int selEmpireType, int maxMvtTime, int maxAdjTime)
	{
		// AUTO_SEARCH is always false here, so a fragment built with this bundle calls
		// launchCustomSearch with these criteria instead of the default search.
		Bundle args = new Bundle();
		args.putInt(REQUEST_GAME_TYPE, requestGameType);
		args.putInt(MAP_MASK, mapMask);
		args.putInt(LANG_MASK, langMask);
		args.putString(GAME_NAME, gameName);
		args.putString(USER_NAME, userName);
		args.putInt(SEL_EMPIRE_TYPE, selEmpireType);
		args.putInt(MAX_MVT_TIME, maxMvtTime);
		args.putInt(MAX_ADJ_TIME, maxAdjTime);
		args.putBoolean(AUTO_SEARCH, false);
		args.putBoolean(JOIN_GAME, joinGame);
		return args;
	}

	// Datas
	private DisplayFragmentCallback mCallback;
	/**
	 * Null until the first onActivityCreated, which uses that null to decide that a search must be
	 * launched; the adapter holds this same list object, so it is only ever cleared and refilled,
	 * never replaced.
	 */
	private List<InfoPartie> _searchResults;
	private RecyclerView _gamesRecyclerView;
	private RecyclerView.Adapter<SearchResultsRecycleAdapter.SearchResultsViewHolder> _searchResultsAdapter;
	private boolean _joinGame;
	private boolean _autoSearch;
	private FloatingActionButton _fab;
	private View _progressBar;
	private View _noGameIcon;
	private View _noGameText;
	/**
	 * True from launching a search until a matching result arrives; it only decides whether
	 * refreshFragment shows the progress bar for other services.
	 */
	private boolean _loading;

	// FABs
	private FloatingActionButton[] _miniFabs;
	/**
	 * Tracks whether the mini FABs are expanded; reset in onPause and whenever a mini FAB opens a
	 * fragment.
	 */
	private boolean _isFabOpen;

	public ListGameSearchResultsFragment()
	{
		_burgerMenu = false;
	}

	// Android Callback
	// --------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();

		// getBoolean returns the default true when the key is missing, so only an explicit false
		// selects observe mode or custom search.
		_joinGame = args == null || args.getBoolean(JOIN_GAME, true);
		_autoSearch = args == null || args.getBoolean(AUTO_SEARCH, true);
		_title = getString(_joinGame ? R.string.jgf_title : R.string.ogf_title);
		// The FAB is used only with the automatic search.
		_useFab = _autoSearch;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.join_game_fragment, container, false);

		_gamesRecyclerView = root.findViewById(R.id.joinGameList);
		_gamesRecyclerView.setHasFixedSize(true);

		DefaultItemAnimator animator = new DefaultItemAnimator();
		animator.setAddDuration(650);
		_gamesRecyclerView.setItemAnimator(animator);

		_noGameIcon = root.findViewById(R.id.iv_no_game);
		_noGameText = root.findViewById(R.id.tv_no_game);

		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		FragmentActivity activity = getActivity();

		// Checked before the cast so a wrong host fails with a clear message.
		if (!(activity instanceof DisplayFragmentCallback))
			throw new ClassCastException("Hosting activity must implement DisplayFragmentCallback");
		mCallback = (DisplayFragmentCallback) activity;

		// Only MainMenuActivity supplies a progress bar; with any other host it stays null and
		// refreshFragment skips it.
		if (activity instanceof MainMenuActivity)
			_progressBar = ((MainMenuActivity) activity).getProgressBar();

		_fab = _conspiFragCallback.getFab();

		// FAB listeners are set only in join mode, so in observe mode this fragment does not
		// handle FAB clicks.
		if (_joinGame)
		{
			_conspiFragCallback.setFabLayout(R.drawable.ic_plus);

			if (_autoSearch)
			{
				// The two mini FABs map to mm_minifab1 (create game) and mm_minifab2 (search) in
				// onClick.
				_miniFabs = _conspiFragCallback.setMiniFabsLayout(R.drawable.ic_unranked_game_fab, R.drawable.ic_search_game);
				_miniFabs[0].setOnClickListener(this);
				_miniFabs[1].setOnClickListener(this);
			}
			_fab.setOnClickListener(this);
		}

		// After view recreation the list already exists, so no new search is sent and only the
		// empty-state views are updated.
		if (_searchResults == null)
		{
			_searchResults = new ArrayList<>();
			// The empty-state views stay hidden while the search is pending.
			checkGameListEmpty(false);
			if (_autoSearch)
			{
				// look if language is already defined
				UserDataStorage dataStorage = new UserDataStorage(activity);
				if (dataStorage.hasSelectedLanguageDefaultSearch())
					launchDefaultSearch(activity, _conspiFragCallback.getNetworkRequest());
				else
				{  // display language input dialog
					// Without a saved language choice the dialog is shown and no search is
					// launched from here.
					ChooseLanguageDialogFragment.createFragment(false).show(_fragmentActivity.getSupportFragmentManager(), "cldf");
				}
			}
			else
				launchCustomSearch();

			// Set even on the dialog path, where no search has been sent yet.
			_loading = true;
		}
		else
		{
			checkGameListEmpty(_searchResults.isEmpty());
			_loading = false;
		}

		// Because the adapter wraps _searchResults itself, the in-place changes in refreshFragment
		// appear after notifyDataSetChanged.
		_searchResultsAdapter = new MyRecycleAdapter(_searchResults, activity);
		_gamesRecyclerView.setAdapter(_searchResultsAdapter);

		// Column count comes from getNbColumnRecyclerView: two on large screens, one otherwise.
		_gamesRecyclerView.setLayoutManager(new GridLayoutManager(activity, getNbColumnRecyclerView(activity)));
	}

	@Override
	public void onPause()
	{
		super.onPause();
		_isFabOpen = false;
	}

	private void checkGameListEmpty(boolean empty)
	{
		int visible = empty ? View.VISIBLE : View.GONE;
		if (_noGameIcon != null)
			_noGameIcon.setVisibility(visible);
		if (_noGameText != null)
			_noGameText.setVisibility(visible);
	}

	private void launchCustomSearch()
	{
		Bundle args = getArguments();
		// With no arguments no search request is sent.
		if (args != null)
		{
			// Missing ints fall back to ETAT_NON_COMMENCE for the type and -1 for the empire and
			// time filters, the same values launchDefaultSearch passes.
			int requestGameType = args.getInt(REQUEST_GAME_TYPE, RequeteInfoPartie.ETAT_NON_COMMENCE);
			int mapMask = args.getInt(MAP_MASK);
			int langMask = args.getInt(LANG_MASK);
			String gameName = args.getString(GAME_NAME);
			String userName = args.getString(USER_NAME);
			int selEmpireType = args.getInt(SEL_EMPIRE_TYPE, -1);
			int maxMvtTime = args.getInt(MAX_MVT_TIME, -1);
			int maxAdjTime = args.getInt(MAX_ADJ_TIME, -1);

			_conspiFragCallback.getNetworkRequest().searchGame(true, mapMask, gameName, userName, langMask, requestGameType, selEmpireType, maxMvtTime, maxAdjTime);
		}
	}

	/**
	 * Static so other screens can start the same search with only a context and a request object;
	 * it passes map mask 0 and no game or user name.
	 */
	static void launchDefaultSearch(Context context, NetworkRequest networkRequest)
	{
		// Search all game matching users mask languages
		int langMask = SettingsFragment.getSearchLanguagesMask(context);
		networkRequest.searchGame(true, 0, null, null, langMask, RequeteInfoPartie.ETAT_NON_COMMENCE, -1, -1, -1);
	}

	// Some bindings
	// --------------------------------
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		if (_autoSearch)
			inflater.inflate(R.menu.menu_results_search_game, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		// Every item is hidden first, then only sort_nego is shown, and only in auto-search mode.
		setAllMenuItemsVisibility(menu, false);
		if (_autoSearch)
			menu.findItem(R.id.sort_nego).setVisible(_autoSearch);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.sort_nego)
		{
			// Reopens the language dialog, with true where the startup path passes false.
			ChooseLanguageDialogFragment.createFragment(true).show(_fragmentActivity.getSupportFragmentManager(), "cldf");
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// With auto-search the main FAB only expands or collapses the mini FABs; otherwise it
			// opens game creation directly.
			case R.id.main_menu_fab:
				if (_autoSearch)
				{
					ConspiracyActivity.animateFAB(_fab, _miniFabs, _isFabOpen);
					_isFabOpen = !_isFabOpen;
				}
				else
				{
					Bundle bundle = new Bundle();
					// The create-game screen is told not to go on the back stack, the same as from
					// the first mini FAB.
					bundle.putBoolean("Xgf.InBackStack", false);
					mCallback.displayFragment(EMainMenuFragment.CREATE_GAME, bundle, null);
				}
				break;
			case R.id.mm_minifab1:
				Bundle bundle = new Bundle();
				bundle.putBoolean("Xgf.InBackStack", false);
				displayFragFromMiniFab(EMainMenuFragment.CREATE_GAME, bundle);
				break;
			case R.id.mm_minifab2:
				displayFragFromMiniFab(EMainMenuFragment.SEARCH_GAME_JOIN, null);
				break;
			default:
				break;
		}
	}

	private void displayFragFromMiniFab(EMainMenuFragment frag, Bundle bundle)
	{
		mCallback.displayFragment(frag, bundle, null);
		_isFabOpen = false;
	}

	// Game search callback
	// --------------------------------
	@Override
	public void enableAction()
	{
		// _fab is assigned in onActivityCreated, so these toggles rely on being called after it.
		_fab.setClickable(true);
	}

	@Override
	public void disableAction()
	{
		_fab.setClickable(false);
	}

	@Override
	public void refreshFragment(NetworkExecutor.ServiceType service)
	{
		// check if it's a game search result
		if (service == NetworkExecutor.ServiceType.searchGame)
		{
			// Update the content of _searchResults in place: the adapter holds a reference to this list
			Bundle results = getArguments();
			// Search results are read back from the fragment's own arguments, under the count and
			// indexed game keys.
			if (results != null)
			{
				int nbGames = results.getInt(NB_GAME_RESULT);

				List<InfoPartie> gameResults = new ArrayList<>();
				for (int i = 0; i < nbGames; i++)
					gameResults.add((InfoPartie) results.getSerializable(GAME_RESULT + i));

				// Refresh game list view with result
				if (gameResults.isEmpty())
				{
					_searchResults.clear();
					_searchResultsAdapter.notifyDataSetChanged();
					checkGameListEmpty(true);
					_loading = false;
				}
				else
				{
					// The first game's status tells which kind of search produced the results; if
					// it does not match this fragment's mode, e.g. in-progress games arriving in a
					// join list, the results are ignored and _loading stays true.
					ConspiracyConst.StatusPartieEnum status = gameResults.get(0).getStatus();
					boolean newGameSearch = status == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE;
					if (_joinGame == newGameSearch)
					{
						_searchResults.clear();
						// Scrolling is stopped before jumping to the top so no fling continues
						// over the new contents.
						_gamesRecyclerView.stopScroll();
						_gamesRecyclerView.scrollToPosition(0);

						_searchResults.addAll(gameResults);
						_searchResultsAdapter.notifyDataSetChanged();
						checkGameListEmpty(false);
						_loading = false;
					}
				}
			}
		}
		else
		{
			// Replies from other services show the progress bar only while this fragment is still
			// waiting for results.
			if (_loading && _progressBar != null)
				_progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void onGameClick(InfoPartie infopartie)
	{
		Bundle bundle = GameDetailsFragment.newArgsBundle(infopartie, _joinGame);
		mCallback.displayFragment(EMainMenuFragment.GAME_DETAILS, bundle, null);
	}

	// Recycler view utils
	// --------------------------------
	private int getNbColumnRecyclerView(Context context)
	{
		int nbColumns;
		// The mask keeps only the screen-size bits of screenLayout; large and xlarge give two
		// columns, all other sizes one.
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize)
		{
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			{
				nbColumns = 2;
				break;
			}
			default:
			{
				nbColumns = 1;
				break;
			}
		}
		return nbColumns;
	}

	// Adapter and holder
	// --------------------------------
	class MyRecycleAdapter extends SearchResultsRecycleAdapter
	{
		/**
		 * The same list object as _searchResults, so size and items follow refreshFragment's
		 * updates.
		 */
		private final List<InfoPartie> mGameListForAdapter;

		MyRecycleAdapter(List<InfoPartie> items, Context context)
		{
			super(context);
			mGameListForAdapter = items;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.join_game_item, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public int getItemCount()
		{
			return mGameListForAdapter.size();
		}

		@Override
		InfoPartie getInfoPartie(int position, List<Integer> availableSlots)
		{
			InfoPartie ip = mGameListForAdapter.get(position);
			// The caller's list is cleared on each call, so it only holds this game's slots.
			availableSlots.clear();
			// Free seats are listed only when joining a game without random draw: a seat is free
			// when its player id is -1, so ids {12, -1, 7, -1} give slots 1 and 3.
			if (_joinGame && !ip.isTirageAleatoire())
			{
				// list free slots (no player id)
				int[] currentPlayers = ip.getIdJoueurs();
				for (int i = 0; i < currentPlayers.length; i++)
					if (currentPlayers[i] == -1)
						availableSlots.add(i);
			}
			return ip;
		}

		@Override
		View.OnClickListener getOnClickListener(int position)
		{
			InfoPartie ip = mGameListForAdapter.get(position);
			// A new listener is made per call, holding the game at that position.
			return new ClickGameListener(ip);
		}

		public class ViewHolder extends SearchResultsRecycleAdapter.SearchResultsViewHolder
		{
			private final TextView mStartTime;
			private final TextView mStartTimGmt;

			ViewHolder(View view)
			{
				super(view);
				mStartTime = view.findViewById(R.id.startTime);
				mStartTimGmt = view.findViewById(R.id.startTimeGmt);
			}

			@Override
			void setTextSizes()
			{
				boolean lowResScreen = mScreenWidth <= LOW_RES_SCREEN;
				if (lowResScreen)
				{
					mStartTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
					mStartTimGmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				}
				else
				{
					mStartTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
					mStartTimGmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
				}
				mStartTimGmt.setTypeface(null, Typeface.ITALIC);
			}

			@Override
			void setGameStartInfo(InfoPartie infopartie)
			{
				// Set start time info
				if (_joinGame)
				{
					// A start hour of -1 hides both the time and the GMT label.
					if (infopartie.getHeureDemarrage() != -1)
					{
						mStartTime.setText(TimeConverter.getTimeStartFormatted(_fragmentActivity, R.string.jgf_text_start_time, infopartie.getHeureDemarrage()));
						mStartTimGmt.setText(TimeConverter.getGmtInfo());
						mStartTime.setSelected(true);
						mStartTime.setVisibility(View.VISIBLE);
						mStartTimGmt.setVisibility(View.VISIBLE);
					}
					else
					{
						mStartTime.setVisibility(View.GONE);
						mStartTimGmt.setVisibility(View.GONE);
					}
				}
				else
					setCurrentPhase(infopartie);
			}

			@Override
			void setAvailableInfo(InfoPartie infopartie, List<Integer> availableSlots)
			{
				if (_joinGame)
				{
					// Free seats are total players minus registered players, e.g. 7 - 4 = 3; with
					// random draw the count is shown, otherwise the plural text gets " " as its
					// argument.
					int nbAvailableSlot = infopartie.getNbJoueurs() - infopartie.getNbJoueursInscrits();
					setAvailableFlags(infopartie, availableSlots);
					if (infopartie.isTirageAleatoire())
						mNbAvailable.setText(getResources().getQuantityString(R.plurals.jgf_nb_available_empires, nbAvailableSlot, nbAvailableSlot));
					else
						mNbAvailable.setText(getResources().getQuantityString(R.plurals.jgf_available_empires, nbAvailableSlot, " "));
				}
				else
					mNbAvailable.setVisibility(View.GONE);
			}
		}
	}

	private class ClickGameListener implements View.OnClickListener
	{
		private final InfoPartie game;

		ClickGameListener(InfoPartie game)
		{
			this.game = game;
		}

		@Override
		public void onClick(View v)
		{
			// Opens the game details screen with the join flag, so details match this list's mode.
			onGameClick(game);
		}
	}
}
