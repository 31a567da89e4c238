/*
 * Shows the statistics screen for one player, either another contact or the user's own profile:
 * Elo and ranking per game mode, a reliability bar, grade stars, an Elo history graph, a
 * win/draw/loss pie for the selected map type and a horizontal list of per-empire pies.
 * onCreateView binds the views and the bottom sheet, and onActivityCreated resolves which profile
 * to show and wires the buttons, spinner and list. refreshFragment reloads the stats from the
 * database and redraws everything. The loaded stats, the current mode index and the spinner
 * position are shared by the pie setup, the click listener and HorizontalAdapter. Static helpers
 * give the avatar and star views transition names built from the player id, so another screen can
 * pair its views with these in a shared-element transition.
 */
package com.syvelia.conspiracy.app.menu;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeClipBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.ChangeTransform;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.syvelia.android.utils.PieChart;
import com.syvelia.android.utils.StatView;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.data.ContactStat;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoStatistique;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.MapSpinnerAdapter;
import com.syvelia.conspiracy.framework.TaskGetBitmapAvatar;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ProfileStatFragment extends ConspiracyFragment
{
	/**
	 * Key of the only argument this fragment reads. Whether any arguments bundle is present at all
	 * decides between another player's profile and the user's own.
	 */
	private static final String ARG_CONTACT = "contact";

	/**
	 * Each of these two values is both the index of the mode button in _tabButtonMode and the mode
	 * id held in _currentModeId; 0 means classic and 1 means gunboat.
	 */
	private static final int PIE_CLASSIC_POS = 0;
	private static final int PIE_GUNBOAT_POS = 1;
	private static final String STAR_TRANSITION_PREFIX = "trans_star_";
	/**
	 * Index i holds the name prefix for star i, and the player id is appended to it. For example,
	 * star index 1 of player 42 is named "trans_star_2_42".
	 */
	private static final String[] STAR_TRANSITION_NAMES =
	{
		STAR_TRANSITION_PREFIX + "1_",
		STAR_TRANSITION_PREFIX + "2_",
		STAR_TRANSITION_PREFIX + "3_"
	};

	/**
	 * Two slots, indexed by PIE_CLASSIC_POS and PIE_GUNBOAT_POS, filled in onCreateView;
	 * setupPieView marks only the chosen one as selected.
	 */
	private Button[] _tabButtonMode = new Button[]{null, null};

	/**
	 * Built lazily by setSharedTransition and then kept, so later calls reuse the same transition
	 * objects.
	 */
	private Transition _enterTransition;
	private Transition _returnTransition;

	private TextView _eloClassic;
	private TextView _rankingClassic;
	private TextView _eloGunboat;
	private TextView _rankingGunboat;
	private TextView _tvReliabilityVal;
	private View _barReliabilityVal;
	private RecyclerView _empRecyclerView;
	private ImageView _icontactIcon;
	private ImageView _trophyButton;
	private ImageView _editProfileButton;
	private TextView _tv_player_grade;
	private TextView _tv_creation_date;
	private TextView _tv_nb_games;
	private Spinner _spinnerMap;

	/**
	 * Full display width in pixels, taken in onActivityCreated; setupReliability uses it as the
	 * width of a 100% reliability bar.
	 */
	private int _widthScreen;

	/**
	 * Slots 0 to 2 hold the first to third grade star views and are filled in onCreateView.
	 */
	private ImageView[] _gradeStarsViews;

	private TextView tv_win, tv_draw, tv_lost;

	private PieChart _pieStat;
	private StatView _graphic;

	/**
	 * Each flag lets its value count up from 0 only the first time it is shown; later refreshes
	 * set the text directly. The flags also ensure each animator gets its update listener only
	 * once.
	 */
	private boolean firstTimeAnimationEloClassic = true;
	private boolean firstTimeAnimationRankingClassic = true;
	private boolean firstTimeAnimationEloGunboat = true;
	private boolean firstTimeAnimationRankingGunboat = true;

	private boolean _itsMe;
	/**
	 * Id of the player shown; 0 when the own stats are missing. It names the avatar transition,
	 * goes into the trophy bundle and is the key refreshFragment reloads with.
	 */
	private int _profileId;

	/**
	 * Created once in the constructor rather than per view, and ended in onStop so any running
	 * count jumps to its final number.
	 */
	private final ValueAnimator _animatorEloClassic;
	private final ValueAnimator _animatorRankingClassic;
	private final ValueAnimator _animatorEloGunboat;
	private final ValueAnimator _animatorRankingGunboat;
	private final ValueAnimator _animatorReliability;

	private DisplayFragmentCallback mCallback;
	private ContactStat _currProfileStat;
	private DatabaseHandler _dbHandler;
	/**
	 * Either PIE_CLASSIC_POS or PIE_GUNBOAT_POS; it decides which mode's figures the pies, the
	 * graph and the empire list show.
	 */
	private int _currentModeId;
	private BottomSheetBehavior sheetBehavior;

	/**
	 * Sets defaults for the profile state; _burgerMenu and _title are not declared in this class.
	 * Three empty star slots are allocated here so the static star helpers can be given the array
	 * once onCreateView has filled it.
	 */
	public ProfileStatFragment()
	{
		_burgerMenu = false;
		_itsMe = false;
		_profileId = 0;
		_title = "";
		_animatorEloClassic = new ValueAnimator();
		_animatorRankingClassic = new ValueAnimator();
		_animatorEloGunboat = new ValueAnimator();
		_animatorRankingGunboat = new ValueAnimator();
		_animatorReliability = new ValueAnimator();
		_gradeStarsViews = new ImageView[3];
	}

	/**
	 * Names the avatar and the visible stars for a given contact and returns them, stars first and
	 * the icon last, as the views a caller shares in a transition. For a null contact, the stars
	 * are left untouched and only the icon is named, with id 0.
	 */
	public static List<ImageView> setupTransitionsViews(ImageView iconView, ImageView[] starsViews, InfoJoueur currContact)
	{
		List<ImageView> list = new LinkedList<>();
		if(currContact != null)
		{
			list = setupStarsViews(starsViews, currContact.getGrade(), currContact.getId());
			ViewCompat.setTransitionName(iconView,getAvatarTransitionName(currContact.getId()));
		}
		else
		{
			ViewCompat.setTransitionName(iconView,getAvatarTransitionName(0));
		}
		// Copies into a fresh list so the icon is appended to a new list rather than to the one
		// the star helper returned.
		List<ImageView> result = new LinkedList<>(list);
		result.add(iconView);
		return result;
	}

	/**
	 * Hides all three stars, then shows as many as getNbStars gives for the grade, naming each one
	 * for transitions, and returns the shown stars.
	 */
	private static List<ImageView> setupStarsViews(ImageView[] _gradeStarsViews, ConspiracyConst.GradeJoueurEnum playerGrade, int joueurId)
	{
		LinkedList<ImageView> list = new LinkedList<>();
		for(ImageView star : _gradeStarsViews)
		{
			star.setVisibility(View.GONE);
		}

		int nbStars = getNbStars(playerGrade.ordinal());
		// The missing breaks are what make this work: 3 runs all three cases and shows stars 2, 1,
		// 0 in that order, 2 shows stars 1 and 0, and 1 shows star 0. Zero matches no case, so all
		// stars stay hidden and the list comes back empty.
		switch(nbStars)
		{
			case 3:
				setupOneStar(_gradeStarsViews, list, 2, joueurId);
			case 2:
				setupOneStar(_gradeStarsViews, list, 1, joueurId);
			case 1:
				setupOneStar(_gradeStarsViews, list, 0, joueurId);
		}
		return list;
	}

	/**
	 * Shows star idx, sets its transition name from idx and the player id, and adds it to the
	 * caller's list.
	 */
	private static void setupOneStar(ImageView[] gradeStarsView, List<ImageView> list, int idx, int joueurId)
	{
		ImageView currStar = gradeStarsView[idx];
		currStar.setVisibility(View.VISIBLE);
		ViewCompat.setTransitionName(currStar,getStarTransitionName(idx, joueurId));
		list.add(currStar);
	}

	/**
	 * Compares enum ordinals, so grades declared after RANG3 also give three stars, and any grade
	 * declared before RANG1 gives none.
	 */
	private static int getNbStars(int playerGrade)
	{
		int result;
		if(playerGrade >= ConspiracyConst.GradeJoueurEnum.RANG3.ordinal())
		{
			result = 3;
		}
		else if(playerGrade >= ConspiracyConst.GradeJoueurEnum.RANG2.ordinal())
		{
			result = 2;
		}
		else if(playerGrade >= ConspiracyConst.GradeJoueurEnum.RANG1.ordinal())
		{
			result = 1;
		}
		else
		{
			result = 0;
		}
		return result;
	}

	/**
	 * Builds the arguments that onActivityCreated reads back under ARG_CONTACT. Passing any such
	 * bundle makes the fragment show another player rather than the user.
	 */
	static Bundle getContactBundle(int contactId)
	{
		Bundle result = new Bundle();
		result.putInt(ARG_CONTACT, contactId);
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		final View view =  inflater.inflate(R.layout.profile_stat_fragment, container, false);

		_eloClassic = view.findViewById(R.id.ELO_classic_value);
		_rankingClassic = view.findViewById(R.id.ranking_classic_value);
		_eloGunboat = view.findViewById(R.id.ELO_gunboat_value);
		_rankingGunboat = view.findViewById(R.id.ranking_gunboat_value);
		tv_win = view.findViewById(R.id.tv_win);
		tv_draw = view.findViewById(R.id.tv_draw);
		tv_lost = view.findViewById(R.id.tv_lost);
		_pieStat = view.findViewById(R.id.PieStat);
		_graphic = view.findViewById(R.id.graphClassement);
		_icontactIcon = view.findViewById(R.id.contactIconProfile);
		_gradeStarsViews[0] = view.findViewById(R.id.grade_star1);
		_gradeStarsViews[1] = view.findViewById(R.id.grade_star2);
		_gradeStarsViews[2] = view.findViewById(R.id.grade_star3);
		_tv_player_grade = view.findViewById(R.id.tv_player_grade);
		_tv_creation_date = view.findViewById(R.id.tv_creation_date);
		_tv_nb_games = view.findViewById(R.id.tv_nb_games);
		_empRecyclerView = view.findViewById(R.id.rv_empire);
		_spinnerMap = view.findViewById(R.id.spinner_map);
		MapSpinnerAdapter spinnerAdapter = new MapSpinnerAdapter(getActivity(), DiploConst.TypeCarteAppliE.values());
		_spinnerMap.setAdapter(spinnerAdapter);

		_tvReliabilityVal = view.findViewById(R.id.reliability_val_tv);
		_barReliabilityVal = view.findViewById(R.id.reliability_bar);

		// The index used here is also the mode id that the click listener installed below passes
		// on.
		_tabButtonMode[PIE_CLASSIC_POS] = view.findViewById(R.id.pieClassic);
		_tabButtonMode[PIE_GUNBOAT_POS] = view.findViewById(R.id.pieGunboat);

		_trophyButton = view.findViewById(R.id.trophy_button);
		_editProfileButton = view.findViewById(R.id.edit_profil_button);

		LinearLayout contentLayout = view.findViewById(R.id.contentLayout);

		ImageView ic = view.findViewById(R.id.filterIcon);

		// The content layout acts as a bottom sheet that cannot be hidden. With fit-to-contents
		// off, it also has a half-expanded state, which toggleFilters switches to.
		sheetBehavior = BottomSheetBehavior.from(contentLayout);
		sheetBehavior.setFitToContents(false);
		sheetBehavior.setHideable(false);

		sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

		for(int i = 0; i < _tabButtonMode.length; i++)
		{
			_tabButtonMode[i].setOnClickListener(new OnPieGameModeClickListener(i));
		}

		// The filter icon toggles the sheet between expanded and half-expanded.
		ic.setOnClickListener(v -> toggleFilters());

		return view;
	}

	@Override
	public void disableAction()
	{
	}

	@Override
	public void enableAction()
	{
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		Activity parentActivity = getActivity();
		// The host must implement DisplayFragmentCallback, because every button below navigates
		// through mCallback. Any other host makes this throw.
		if(parentActivity instanceof DisplayFragmentCallback)
		{
			Display display = parentActivity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			_widthScreen = size.x;

			mCallback = (DisplayFragmentCallback)parentActivity;
		}
		else
		{
			throw new ClassCastException("Hosting activity must implement " +
					"DisplayFragmentCallback");
		}
		// Everything after this depends on the database handler, because both branches load the
		// stats from it.
		_dbHandler = _conspiFragCallback.getDatabaseHandler();

		// contact id
		Bundle argsContact = getArguments();
			// Si param != void : stat profil
		if(argsContact != null)
		{
			_itsMe = false;

			// A missing key gives id 0. If no contact is found, the title is formatted with an
			// empty name and _currProfileStat stays null, which the later guards check for.
			_profileId = argsContact.getInt(ARG_CONTACT, 0 );
			_currProfileStat = _dbHandler.getContact(_profileId);
			Object[] args = new Object[1];
			args[0] = _currProfileStat != null ? _currProfileStat.getPseudo() : "";
			_title = getString(R.string.psf_title, args);
		}
			// Sinon (==void) : mes stats
		else
		{
			_itsMe = true;
			_title = getString(R.string.psf_title_my);
			_currProfileStat = _dbHandler.getMesStats();
			// For the own profile, the id comes from the loaded stats rather than from arguments,
			// so a missing record leaves it at 0.
			_profileId = _currProfileStat != null ? _currProfileStat.getIdJoueur() : 0;

			_icontactIcon.setOnClickListener(view -> mCallback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.EDIT_PROFILE, null, null));
		}

		// This name must match the one the opening screen set with getAvatarTransitionName for the
		// same id, or the avatar will not be paired in the shared transition.
		ViewCompat.setTransitionName(_icontactIcon, getAvatarTransitionName(_profileId));

		// Si c'est moi : bouton edit profil
		if(_itsMe)
		{
			_editProfileButton.setOnClickListener(view -> mCallback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.EDIT_PROFILE, null, null));
		}
		else
		{
			_editProfileButton.setVisibility(View.GONE);
		}

		// trophies
		_trophyButton.setOnClickListener(view -> mCallback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.TROPHY, getContactBundle(_profileId), null));

		// The avatar is loaded only when stats exist, because its player and avatar ids come from
		// them.
		if(_currProfileStat != null)
		{
			(new TaskGetBitmapAvatar(parentActivity, _currProfileStat.getIdJoueur(), _currProfileStat.getIdAvatar(), _icontactIcon, true, false)).execute(parentActivity);
		}

		// The screen always starts in classic mode, matching the classic adapter set at the end of
		// this method.
		_currentModeId = PIE_CLASSIC_POS;

		// Spinner
		_spinnerMap.setSelection(0);
		// When a map type is picked, the main pie and the empire list are rebuilt for the current
		// mode. The spinner position is used directly as an ordinal of TypeCarteE.
		_spinnerMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				setupPieCharts(_currentModeId == PIE_CLASSIC_POS, DiploConst.TypeCarteE.values()[position]);
				_empRecyclerView.setAdapter(new HorizontalAdapter(_currentModeId == PIE_CLASSIC_POS, DiploConst.TypeCarteE.values()[position]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		// recycleView empire
		_empRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
		// This first adapter shows classic mode for the first map type, in line with the mode and
		// spinner selection set above.
		_empRecyclerView.setAdapter(new HorizontalAdapter(true, DiploConst.TypeCarteE.values()[0]));
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		// false is passed as the visibility for every menu item of this screen.
		final boolean hide = false;
		setAllMenuItemsVisibility(menu, hide);
	}

	/**
	 * One listener per mode button, each holding that button's mode index. A click makes it the
	 * current mode and redraws for the map type currently selected in the spinner.
	 */
	private class OnPieGameModeClickListener implements View.OnClickListener
	{
		private int _modeId;

		OnPieGameModeClickListener(int gameMode)
		{
			_modeId = gameMode;
		}

		@Override
		public void onClick(View v)
		{
			_currentModeId = _modeId;

			// set button transclucide - other disabled
			setupPieView(_modeId, DiploConst.TypeCarteE.values()[_spinnerMap.getSelectedItemPosition()]);

			// The graph is redrawn because setupPieCharts has just given it the history for the
			// new mode.
			_graphic.invalidate();
		}
	}

	/**
	 * Marks only the button of modeId as selected, then rebuilds the main pie, the graph content
	 * and the empire list for that mode and map type.
	 */
	private void setupPieView(int modeId, DiploConst.TypeCarteE typeCarte)
	{
		for(int i = 0; i < _tabButtonMode.length; ++i)
		{
			_tabButtonMode[i].setSelected(i == modeId);
		}

		boolean modeNormal = modeId == PIE_CLASSIC_POS;
		setupPieCharts(modeNormal, typeCarte);

		_empRecyclerView.setAdapter(new HorizontalAdapter(modeNormal, typeCarte));
	}

	/**
	 * Fills the graph, grade, creation date, game counts and main pie from the loaded stats.
	 * Nothing is done when there are no stats, the stat list is empty, no map type is given, or
	 * the fragment is detached.
	 */
	private void setupPieCharts(boolean modeNormal, DiploConst.TypeCarteE typeCarte)
	{
		FragmentActivity parentActivity = getActivity();

		if(_currProfileStat != null && _currProfileStat.getListeStat().size() > 0 && typeCarte != null && parentActivity != null)
		{
			Resources res = getResources();

			// The classic Elo history is checked for both modes. When it is missing, the else
			// branch shows N/A instead of any figures.
			if(_currProfileStat.getHistoEloClassic() != null)
			{
				_graphic.setContenu(modeNormal ? _currProfileStat.getHistoEloClassic() : _currProfileStat.getHistoEloGunboat());
				int total = 0;
				int nbGameInProgress = 0;
				// Totals are summed over every map type, not only the selected one; null entries
				// are skipped.
				for(InfoStatistique i : _currProfileStat.getListeStat())
				{
					if(i != null)
					{
						nbGameInProgress += i.getNbClassicEnCours() + i.getNbGunboatEnCours();
						total += i.getNbPartiesTerminees();
					}
				}

				String[] rank = getResources().getStringArray(R.array.listPlayerGrade);
				// The grade ordinal indexes the grade-name array, so that array needs one entry
				// per grade.
				_tv_player_grade.setText(rank[_currProfileStat.getGrade().ordinal()]);

				DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(parentActivity);
				// The stored creation time is in seconds and Date expects milliseconds. For
				// example, 1,000,000 becomes 1,000,000,000 ms.
				_tv_creation_date.setText(getString(R.string.psf_creation, dateFormat.format(new Date(_currProfileStat.getDateCreation() * 1000L))));

				String grade = res.getQuantityString(R.plurals.psf_text_nb_games, total, total);
				String curGame = res.getQuantityString(R.plurals.psf_text_nb_curr_games, nbGameInProgress, nbGameInProgress);
				// Locale.US only fixes the separator format; the two parts are already localized
				// plural strings, for example "2 current games / 15 games".
				_tv_nb_games.setText(String.format(Locale.US, "%s / %s", curGame, grade));

				List<InfoStatistique> lStat = _currProfileStat.getListeStat();

				// The stat list is indexed by map type ordinal. A map type with no entry leaves
				// the pie and labels as they were.
				if(typeCarte.ordinal() < lStat.size())
				{
					InfoStatistique instat = _currProfileStat.getListeStat().get(typeCarte.ordinal());
					if(instat != null)
					{
						int victoriesClass = instat.getTotalClassicVictoires();
						int nullsClass = instat.getTotalClassicNuls();
						int defeatsClass = instat.getTotalClassicDefaites();
						int victoriesGun = instat.getTotalGunboatVictoires();
						int nullsGun = instat.getTotalGunboatNuls();
						int defeatsGun = instat.getTotalGunboatDefaites();

						// Cleared first so slices from the previous mode or map type do not pile
						// up.
						_pieStat.clearAllItem();

						int totalGunboat = victoriesGun + nullsGun + defeatsGun;
						int totalNormal = victoriesClass + nullsClass + defeatsClass;
						// A mode with no finished games on this map gets one nearly invisible
						// slice of weight 1 in the else branch, so the chart still draws a full
						// ring, and its labels read 0.
						if(modeNormal && totalNormal > 0)
						{
							_pieStat.addItem("", victoriesClass, ContextCompat.getColor(parentActivity, R.color.color_won));
							_pieStat.addItem("", nullsClass, ContextCompat.getColor(parentActivity, R.color.color_draw));
							_pieStat.addItem("", defeatsClass, ContextCompat.getColor(parentActivity, R.color.color_transluscent));

							tv_win.setText(getString(R.string.psf_title_victory, victoriesClass));
							tv_draw.setText(getString(R.string.psf_title_draw, nullsClass));
							tv_lost.setText(getString(R.string.psf_title_defeat, defeatsClass));
						}
						else if(!modeNormal && totalGunboat > 0)
						{
							_pieStat.addItem("", victoriesGun, ContextCompat.getColor(parentActivity, R.color.color_won));
							_pieStat.addItem("", nullsGun, ContextCompat.getColor(parentActivity, R.color.color_draw));
							_pieStat.addItem("", defeatsGun, ContextCompat.getColor(parentActivity, R.color.color_transluscent));

							tv_win.setText(getString(R.string.psf_title_victory, victoriesGun));
							tv_draw.setText(getString(R.string.psf_title_draw, nullsGun));
							tv_lost.setText(getString(R.string.psf_title_defeat, defeatsGun));
						}
						else
						{
							_pieStat.addItem("", 1.f, ContextCompat.getColor(parentActivity, R.color.color_almost_invisible));

							tv_win.setText(getString(R.string.psf_title_victory, 0));
							tv_draw.setText(getString(R.string.psf_title_draw, 0));
							tv_lost.setText(getString(R.string.psf_title_defeat, 0));
						}
						_pieStat.invalidate();
					}
				}
			}
			else
			{
				_eloClassic.setText(getString(R.string.cs_text_NA));
				_rankingClassic.setText(getString(R.string.cs_text_NA));
				_eloGunboat.setText(getString(R.string.cs_text_NA));
				_rankingGunboat.setText(getString(R.string.cs_text_NA));
				_pieStat.addItem("", 1.f, Color.BLACK);
			}
		}
	}

	/**
	 * Converts the stored reliability to a whole percentage, sizes the bar to that share of
	 * setWidth, and colors it by the threshold read from resources.
	 */
	private void setupReliability(int setWidth)
	{
		int threshold = Integer.valueOf(getString(R.string.reliability_threshold));

		// The stored value is divided by 100 and floored. For example, 8750 becomes 87, and with
		// setWidth 1080 the bar width is 1080 * 87 / 100 = 939 px.
		int fiabilite = (int)Math.floor(_currProfileStat.getFiabilite() / 100.);

		ViewGroup.LayoutParams params = _barReliabilityVal.getLayoutParams();
		// The multiplication comes before the division so the integer result keeps its precision;
		// dividing first would give 0 for any percentage below 100.
		params.width = setWidth * fiabilite / 100;
		// Below the threshold the bar takes the unreliable color, otherwise the reliable one. The
		// color resource is read as a string and parsed.
		_barReliabilityVal.setBackgroundColor(Color.parseColor(getString((fiabilite<threshold) ? R.color.unreliable_color : R.color.reliable_color)));

		_tvReliabilityVal.setText(String.format(Locale.US, "%s : %d%%", getString(R.string.psf_text_reliability), fiabilite));
	}

	/**
	 * Shows both modes' Elo and ranking. The first time, each value counts up from 0 over one
	 * second; afterwards it is set directly. A ranking of -1 shows N/A.
	 */
	private void setupEloAndRanking()
	{
			// Elo
		int currElo = _currProfileStat.getEloClassic();
		if(firstTimeAnimationEloClassic)
		{
			// The update listener is added only on this first pass. Adding it again on each
			// refresh would stack duplicate listeners on the same animator.
			_animatorEloClassic.setObjectValues(0, currElo);
			_animatorEloClassic.addUpdateListener(animation -> _eloClassic.setText(String.valueOf(animation.getAnimatedValue())));
			_animatorEloClassic.setEvaluator(new TypeEvaluator<Integer>()
			{
				@Override
				public Integer evaluate(float fraction, Integer startValue, Integer endValue)
				{
					int startInt = startValue;
					// Interpolates linearly and rounds to an integer, so the text shows whole
					// numbers. For example, 0 to 1500 at fraction 0.5 gives 750.
					return Math.round(startInt + (endValue - startInt) * fraction);
				}
			});
			_animatorEloClassic.setDuration(1000);
			_animatorEloClassic.start();
			firstTimeAnimationEloClassic = false;
		}
		else
		{
			_eloClassic.setText(String.valueOf(currElo));
		}
			// Ranking
		if(_currProfileStat.getRankingClassic() == -1)
		{
			// -1 marks a player without a classic ranking; this skips the animation and leaves its
			// first-time flag unchanged.
			_rankingClassic.setText(getString(R.string.cs_text_NA));
		}
		else
		{
			int ranking = _currProfileStat.getRankingClassic();
			if(firstTimeAnimationRankingClassic)
			{
				_animatorRankingClassic.setObjectValues(0, ranking);
				_animatorRankingClassic.addUpdateListener(animation -> _rankingClassic.setText(String.valueOf(animation.getAnimatedValue())));
				_animatorRankingClassic.setEvaluator(new TypeEvaluator<Integer>()
				{
					@Override
					public Integer evaluate(float fraction, Integer startValue, Integer endValue)
					{
						int startInt = startValue;
						return Math.round(startInt + (endValue - startInt) * fraction);
					}
				});
				_animatorRankingClassic.setDuration(1000);
				_animatorRankingClassic.start();
				firstTimeAnimationRankingClassic = false;
			}
			else
			{
				_rankingClassic.setText(String.valueOf(ranking));
			}
		}

		// Elo
		int currGunboatElo = _currProfileStat.getEloGunboat();
		if(firstTimeAnimationEloGunboat)
		{
			_animatorEloGunboat.setObjectValues(0, currGunboatElo);
			_animatorEloGunboat.addUpdateListener(animation -> _eloGunboat.setText(String.valueOf(animation.getAnimatedValue())));
			_animatorEloGunboat.setEvaluator(new TypeEvaluator<Integer>()
			{
				@Override
				public Integer evaluate(float fraction, Integer startValue, Integer endValue)
				{
					int startInt = startValue;
					return Math.round(startInt + (endValue - startInt) * fraction);
				}
			});
			_animatorEloGunboat.setDuration(1000);
			_animatorEloGunboat.start();
			firstTimeAnimationEloGunboat = false;
		}
		else
		{
			_eloGunboat.setText(String.valueOf(currGunboatElo));
		}
		// Ranking
		if(_currProfileStat.getRankingGunboat() == -1)
		{
			// -1 likewise marks a missing gunboat ranking.
			_rankingGunboat.setText(getString(R.string.cs_text_NA));
		}
		else
		{
			int ranking = _currProfileStat.getRankingGunboat();
			if(firstTimeAnimationRankingGunboat)
			{
				_animatorRankingGunboat.setObjectValues(0, ranking);
				_animatorRankingGunboat.addUpdateListener(animation -> _rankingGunboat.setText(String.valueOf(animation.getAnimatedValue())));
				_animatorRankingGunboat.setEvaluator(new TypeEvaluator<Integer>()
				{
					@Override
					public Integer evaluate(float fraction, Integer startValue, Integer endValue)
					{
						int startInt = startValue;
						return Math.round(startInt + (endValue - startInt) * fraction);
					}
				});
				_animatorRankingGunboat.setDuration(1000);
				_animatorRankingGunboat.start();
				firstTimeAnimationRankingGunboat = false;
			}
			else
			{
				_rankingGunboat.setText(String.valueOf(ranking));
			}
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();

			// Stop all animators if playing
		if(_animatorEloClassic.isStarted())
		{
			_animatorEloClassic.end();
		}
		if(_animatorRankingClassic.isStarted())
		{
			_animatorRankingClassic.end();
		}
		if(_animatorEloGunboat.isStarted())
		{
			_animatorEloGunboat.end();
		}
		if(_animatorRankingGunboat.isStarted())
		{
			_animatorRankingGunboat.end();
		}
		if(_animatorReliability.isStarted())
		{
			_animatorReliability.end();
		}
	}

	/**
	 * Public so the screen that opens this profile can name its own avatar view the same way. For
	 * example, player 42 gives "trans_image_av_42".
	 */
	public static String getAvatarTransitionName(int joueurId)
	{
		return "trans_image_av_" + joueurId;
	}

	/**
	 * idx must be 0 to 2, the size of STAR_TRANSITION_NAMES.
	 */
	private static String getStarTransitionName(int idx, int joueurId)
	{
		return STAR_TRANSITION_NAMES[idx] + joueurId;
	}

	/**
	 * Builds one item per empire of the given map type, each with a pie, counts, flag, color and
	 * name, for the mode fixed at construction. A new adapter is created whenever the mode or map
	 * type changes.
	 */
	private class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder>
	{
		private int[] _colors;
		private int[] _idFlagRes;
		private String[] _empNames;
		private boolean _modeNormal;
		private DiploConst.TypeCarteE _typeCarte;

		HorizontalAdapter(boolean modeNormal, DiploConst.TypeCarteE typeCarte)
		{
			_modeNormal = modeNormal;
			_typeCarte = typeCarte;
			Resources res = ProfileStatFragment.this.getResources();
			// Colors, flags and names are fetched for the same map type and are all indexed by the
			// item position, so they are expected to have the same length.
			_colors = BoardDataFactory.getEmpireColors(typeCarte, false, res);
			_idFlagRes = BoardDataFactory.getFlagResIds(typeCarte, false, res);
			_empNames = BoardDataFactory.getEmpireNames(typeCarte, false, res);
		}

		@NonNull
		@Override
		public HorizontalAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.statistics_empire_item, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull MyViewHolder holder, final int position)
		{
			// Nothing is bound once the fragment is detached.
			FragmentActivity parentActivity = getActivity();
			if(parentActivity != null)
			{
				if(_currProfileStat != null && _typeCarte.ordinal() < _currProfileStat.getListeStat().size())
				{
					InfoStatistique instat = _currProfileStat.getListeStat().get(_typeCarte.ordinal());

					if(instat != null)
					{
						holder.pieEmpireStat.clearAllItem();
						// The per-empire arrays are indexed by the item position, which is the
						// empire's index in the map type.
						int totalGunboat = instat.getTabGunboatVictoires()[position] + instat.getTabGunboatNuls()[position] + instat.getTabGunboatDefaites()[position];
						int totalNormal = instat.getTabClassicVictoires()[position] + instat.getTabClassicNuls()[position] + instat.getTabClassicDefaites()[position];

						// Same rule as the main pie: a mode with no games for this empire gets one
						// faint slice and zero counts.
						if(_modeNormal && totalNormal > 0)
						{
							holder.pieEmpireStat.addItem("", instat.getTabClassicVictoires()[position], ContextCompat.getColor(parentActivity, R.color.color_won));
							holder.pieEmpireStat.addItem("", instat.getTabClassicNuls()[position], ContextCompat.getColor(parentActivity, R.color.color_draw));
							holder.pieEmpireStat.addItem("", instat.getTabClassicDefaites()[position], ContextCompat.getColor(parentActivity, R.color.color_transluscent));

							holder.tv_win.setText(String.format(Locale.US, "%d", instat.getTabClassicVictoires()[position]));
							holder.tv_draw.setText(String.format(Locale.US, "%d", instat.getTabClassicNuls()[position]));
							holder.tv_lost.setText(String.format(Locale.US, "%d", instat.getTabClassicDefaites()[position]));
						}
						else if(!_modeNormal && totalGunboat > 0)
						{
							holder.pieEmpireStat.addItem("", instat.getTabGunboatVictoires()[position], ContextCompat.getColor(parentActivity, R.color.color_won));
							holder.pieEmpireStat.addItem("", instat.getTabGunboatNuls()[position], ContextCompat.getColor(parentActivity, R.color.color_draw));
							holder.pieEmpireStat.addItem("", instat.getTabGunboatDefaites()[position], ContextCompat.getColor(parentActivity, R.color.color_transluscent));

							holder.tv_win.setText(String.format(Locale.US, "%d", instat.getTabGunboatVictoires()[position]));
							holder.tv_draw.setText(String.format(Locale.US, "%d", instat.getTabGunboatNuls()[position]));
							holder.tv_lost.setText(String.format(Locale.US, "%d", instat.getTabGunboatDefaites()[position]));
						}
						else
						{
							holder.pieEmpireStat.addItem("", 1.f, ContextCompat.getColor(parentActivity, R.color.color_almost_invisible));
							holder.tv_win.setText("0");
							holder.tv_draw.setText("0");
							holder.tv_lost.setText("0");
						}

						holder.flag.setImageResource(_idFlagRes[position]);
						holder.bkg.setBackgroundColor(_colors[position]);
						holder.bkg2.setBackgroundColor(_colors[position]);
						holder.tvEmpNames.setText(_empNames[position]);
					}
				}
				else
				{
					holder.pieEmpireStat.addItem("", 1.f, ContextCompat.getColor(parentActivity, R.color.color_almost_invisible));
					holder.tv_win.setText(ProfileStatFragment.this.getString(R.string.cs_text_NA));
					holder.tv_draw.setText(ProfileStatFragment.this.getString(R.string.cs_text_NA));
					holder.tv_lost.setText(ProfileStatFragment.this.getString(R.string.cs_text_NA));
				}
			}
		}

		@Override
		public int getItemCount()
		{
			// The item count follows the number of flag resources for the map type.
			return _idFlagRes.length;
		}

		class MyViewHolder extends RecyclerView.ViewHolder
		{
			PieChart pieEmpireStat;
			TextView tv_win, tv_draw, tv_lost;
			ImageView flag, bkg, bkg2;
			TextView tvEmpNames;

			MyViewHolder(View view)
			{
				super(view);
				bkg = view.findViewById(R.id.iv_bkgBottom);
				bkg2 = view.findViewById(R.id.iv_bkgTop);
				flag = view.findViewById(R.id.iv_flag);
				tvEmpNames = view.findViewById(R.id.tv_empire);
				// Selecting the name view is what lets a TextView run its marquee when its layout
				// asks for marquee ellipsizing.
				tvEmpNames.setSelected(true);
				pieEmpireStat = view.findViewById(R.id.PieEmpireStat);
				tv_win = view.findViewById(R.id.tv_win);
				tv_draw = view.findViewById(R.id.tv_draw);
				tv_lost = view.findViewById(R.id.tv_lost);
			}
		}
	}

	/**
	 * Called with the network service that finished. After a contact removal nothing is redrawn;
	 * for any other service, the profile is reloaded and every part of the screen is rebuilt.
	 */
	@Override
	public void refreshFragment(NetworkExecutor.ServiceType serviceType)
	{
		if(serviceType == NetworkExecutor.ServiceType.removeContact)
		{
			// On a supprimé ce joueur...
			//noinspection UnnecessaryReturnStatement
			return;
		}
		else
		{
			// Reloaded by id through getContact, for the own profile as well.
			_currProfileStat = _dbHandler.getContact(_profileId);
			if(_currProfileStat == null)
				getActivity().onBackPressed();
			else
			{	// settings pie charts
				setupEloAndRanking();
				// The screen width stands for the full width of the reliability bar.
				setupReliability(_widthScreen);
				// Keeps the mode and map type the user chose, so a refresh does not reset them.
				setupPieView(_currentModeId, DiploConst.TypeCarteE.values()[_spinnerMap.getSelectedItemPosition()]);

				// settings graphic
				_graphic.invalidate();

				// settings star and title
				setupStarsViews(_gradeStarsViews, _currProfileStat.getGrade(), _currProfileStat.getIdJoueur());
			}
		}
	}

	/**
	 * Sets a 600 ms combined move, clip, bounds and image transition for shared elements entering
	 * and returning, and a 100 ms fade for the rest of the screen.
	 */
	@Override
	public void setSharedTransition(@NonNull Context ctxt)
	{
		// Build transitions to apply
		if(_enterTransition == null)
		{
			_enterTransition = new TransitionSet()
			.addTransition(new ChangeTransform())
			.addTransition(new ChangeClipBounds())
			.addTransition(new ChangeBounds())
			.addTransition(new ChangeImageTransform())
			.setDuration(600);
		}
		if(_returnTransition == null)
		{
			_returnTransition = new TransitionSet()
			.addTransition(new ChangeTransform())
			.addTransition(new ChangeClipBounds())
			.addTransition(new ChangeBounds())
			.addTransition(new ChangeImageTransform())
			.setDuration(600);
		}
		setSharedElementEnterTransition(_enterTransition);
		setSharedElementReturnTransition(_returnTransition);
		setEnterTransition(new Fade().setDuration(100));
	}

	/**
	 * A sheet that is fully expanded drops to half-expanded; from any other state it expands
	 * fully. Since the sheet cannot be hidden, it only moves among its visible states.
	 */
	private void toggleFilters() {
		if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
			sheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
		} else {
			sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}
}
