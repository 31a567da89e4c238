/*
 * A form screen that collects the settings of a new unranked game, or of an existing game when an
 * id arrives in the arguments, and then hands them to a confirmation dialog. onCreateView builds
 * the adapters and listeners. onActivityCreated wires the remaining mode buttons, installs the
 * floating button handler and applies defaults, and then overlays the stored game's values. The
 * player-mode and game-mode buttons form two exclusive pairs whose choices force or lock other
 * controls such as private, anonymous and language. Pressing the floating button copies every
 * control into fields, converting durations to seconds and hours to GMT, and sanity() checks them
 * in a fixed order before launchCreation() passes them on.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syvelia.android.utils.TimeConverter;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.EmpiresSpinnerAdapter;
import com.syvelia.conspiracy.framework.LanguagesSpinnerAdapter;
import com.syvelia.conspiracy.framework.MapSpinnerAdapter;
import com.syvelia.conspiracy.framework.StringSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyEmpire;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteAppliE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CreateGameFragment extends ConspiracyFragment
	{
		/** Ident useBurgerMenu */
		static final String BURGER_MENU = "Xgf.InBackStack";
		
		/** Cle de l'id de la partie a modifier IN bundle */
		static final String ID_GAME_TO_MODIFY = "CGF_ID_GAME_TO_MODIFY";
		
		/**
		 * Button padding in density-independent units; onCreateView multiplies it by the screen
		 * density into scale, e.g. 8 × 2.0 = 16 pixels.
		 */
		private static final int PADDING_PIX = 8;
		/**
		 * Positions in the 24-entry hour spinners, where position equals the local hour, so 8
		 * selects 08:00.
		 */
		private static final int DEFAUT_SPIN_TIME_RANGE_START = 8;
		private static final int DEFAUT_SPIN_START_TIME = 8;
		/**
		 * Position in the range-duration spinner, whose first entry is MIN_TIME_RANGE_DURATION
		 * hours, so 14 + 2 = 16 hours.
		 */
		private static final int DEFAUT_SPIN_TIME_RANGE_DURATION = 14;  // 16h
		/**
		 * Position 0 of a duration format spinner indexes TAB_DUREE_SEC[0], the day unit; the same
		 * value is the first empire in the empire spinner.
		 */
		private static final int DEFAUT_SPIN_POS = 0;
		/**
		 * Indices into the two-slot button arrays: player and classic share 0, and game master and
		 * gunboat share 1, but each pair indexes a different array.
		 */
		private static final int MODE_PLAYER_POS = 0;
		private static final int MODE_CLASSIC_POS = 0;
		private static final int MODE_GAMEMASTER_POS = 1;
		private static final int MODE_GUNBOAT_POS = 1;
		
		/**
		 * 604800 seconds; sanity() reports the limit as 7 by dividing it by TAB_DUREE_SEC[0].
		 */
		private static final int MAX_MVT_DURATION_SEC = 7 * 24 * 3600; // 1 semaine
		/**
		 * Seconds per unit, indexed by duration format spinner position: day, hour, minute.
		 * initParamFromGame scans it in this order, so it picks the largest unit that divides a
		 * stored duration exactly.
		 */
		private static final int[] TAB_DUREE_SEC = {24 * 3600, 3600, 60};
		/**
		 * Inclusive hour bounds of the range-duration spinner, giving 16 − 2 + 1 = 15 entries,
		 * where position p means p + 2 hours.
		 */
		private static final int MIN_TIME_RANGE_DURATION = 2;
		private static final int MAX_TIME_RANGE_DURATION = 16;
		
		// Field
		private TextView textViewLangage;
		private TextView textGameTimeRangeSummary;
		private Spinner spinnerTimeRangeStart;
		private Spinner spinnerRADurationFormat;
		private Spinner spinnerMvtDurationFormat;
		private Spinner spinnerMap;
		private Spinner spinnerEmpire;
		private Spinner spinnerLanguage;
		private Spinner spinnerTimeRangeDuration;
		private Spinner spinnerGameStartTime;
		
		private EditText editTextNom;
		private EditText editTextEndYear;
		private EditText editTextDelaiMvt;
		private EditText editTextDelaiRA;
		
		private CheckBox cb_empire_selection;
		private CheckBox cb_timeRange;
		private CheckBox cb_gameType;
		private CheckBox cb_identityType;		
		private CheckBox cb_gameStartTime;
		
		private LinearLayout ll_gameStartTime;
		private LinearLayout ll_gameRangeStart;
		private LinearLayout ll_gameRangeDuration;
		private FloatingActionButton createButton;
		
		/**
		 * Filled in onCreateView; slot 0 gets its click listener there and slot 1 in
		 * onActivityCreated.
		 */
		private Button []  tabButtonModePlayer = { null, null };
		private Button []  tabButtonModeGame   = { null, null };
		
		private View.OnClickListener _listenerPlayerMode;
		private View.OnClickListener _listenerGameMode;
		
		private View iv_nego_void;

		/**
		 * Button padding in pixels, derived from PADDING_PIX in onCreateView.
		 */
		private int scale;
		/**
		 * Set by sanity() to the first failed rule's text, shown by the floating button handler.
		 */
		private String errorMessage;
		
		/**
		 * Values copied from the controls by the floating button handler and passed unchanged to
		 * launchCreation().
		 */
		private String     gameName;
		private LangueEnum language;
		private int        _nbJoueurs;
		/**
		 * Durations in seconds, or -1 when the text field is empty or not a whole number.
		 */
		private int        adjustDuration;
		private int        endYear;
		private int        mvtDuration;
		private boolean    gameManaged;
		private boolean    randomEmpire;
		private boolean    anonymousIdentity;
		private boolean    privateGame;
		/**
		 * -1 in create mode, otherwise the id looked up in initParamFromGame and passed to the
		 * dialog.
		 */
		private int        _idGameToModify;
		/**
		 * False in gunboat mode, where the submitted language is LangueEnum.MUET instead of the
		 * spinner choice.
		 */
		private boolean langageSelection;
		/**
		 * True in game master mode, which hides the empire spinner, forces a private game and is
		 * submitted as gameManaged.
		 */
		private boolean gameMasterSelection;
		/**
		 * Spinner positions captured at submit; they only select the unit in TAB_DUREE_SEC.
		 */
		private int     convTimeRADurationPos;
		private int     convTimeMvtDurationPos;
		/**
		 * Empire position that the map listener restores after rebuilding the empire list; it
		 * falls back to 0 when it is not below the new map's player count.
		 */
		private int     _defaultSelectedEmpire;
		private boolean defineGameStartTime;
		/**
		 * After a submit, the local start hour converted to GMT seconds, or -1 when unchecked.
		 */
		private int     gameStartTime;
		private boolean defineGameTimeRange;
		/**
		 * After a submit, these hold the GMT range start and the duration in seconds, or -1.
		 * setTimeRangeSummary overwrites them with local values on every range spinner change, so
		 * sanity() depends on the submit handler reassigning them first.
		 */
		private int     gameTimeRangeStart;
		private int     gameTimeRangeDuration;
		
		/**
		 * Null when the empire is drawn at random; otherwise the chosen player empire of the
		 * selected map.
		 */
		private IEmpireE empire;
		private TypeCarteE selectedMap;
		
		/**
		 * Constructor
		 *
		 */
		public CreateGameFragment()
			{
				super();
				
				// Inherited settings: this screen uses the floating button, which setFab
				// configures, and is tied to the create-game navigation entry.
				_useFab = true;
				_menuId = R.id.nav_create_game;
			}


		@Override
		public void onCreate(@Nullable Bundle savedInstanceState)
			{
				super.onCreate(savedInstanceState);
				
				Bundle bundle = getArguments();
				
				// With no arguments the burger menu is on and the form is in create mode; the
				// title is always the unranked game text.
				_burgerMenu =  (bundle == null) || bundle.getBoolean(BURGER_MENU, true);
				_idGameToModify = (bundle == null)? -1 : bundle.getInt(ID_GAME_TO_MODIFY, -1);
				
				_title = getString(R.string.cgf_text_unranked_game);
			}

		
		/**
		 * Finds every view, fills the spinners and attaches listeners, but sets no default values;
		 * initGameMode and initParamFromGame do that later in onActivityCreated.
		 */
		@SuppressWarnings({"unchecked", "ConstantConditions"})
		@Override
		public View onCreateView(@NonNull LayoutInflater inflater,
								                         @Nullable ViewGroup container,
								                         @Nullable Bundle savedInstanceState)
			{
				View vf = inflater.inflate(R.layout.create_game_fragment, container, false);
				
				Resources resources = getResources();

				_defaultSelectedEmpire = DEFAUT_SPIN_POS;
				// Truncates to whole pixels, e.g. 8 × 2.625 = 21.
				scale = (int) (PADDING_PIX * resources.getDisplayMetrics().density);
				
				DisplayMetrics displaymetrics = new DisplayMetrics();
				_fragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				
				// Both lambdas cast the clicked view to Button, so they are attached only to the
				// mode buttons.
				_listenerPlayerMode = view -> setupPlayerMode((Button) view);
				_listenerGameMode   = view -> setupGameMode((Button) view);
				
				tabButtonModePlayer[MODE_PLAYER_POS]     = (Button) vf.findViewById(R.id.rbPlayer);
				tabButtonModePlayer[MODE_GAMEMASTER_POS] = (Button) vf.findViewById(R.id.rbGameMaster);
				// Only slot 0 of each pair is wired here; onActivityCreated wires slot 1.
				tabButtonModePlayer[MODE_PLAYER_POS].setOnClickListener(_listenerPlayerMode);
				
				tabButtonModeGame[MODE_CLASSIC_POS] = (Button) vf.findViewById(R.id.rbClassicGame);
				tabButtonModeGame[MODE_GUNBOAT_POS] = (Button) vf.findViewById(R.id.rbGunBoatGame);
				tabButtonModeGame[MODE_CLASSIC_POS].setOnClickListener(_listenerGameMode);
				

				iv_nego_void = vf.findViewById(R.id.iv_nego_void);
				
				TextView tv = (TextView) vf.findViewById(R.id.create_game_title_view);
				// -1 selects the create title and any other id selects the modify title.
				tv.setText(getString(_idGameToModify == -1
						                     ? R.string.cgf_title_create : R.string.cgf_title_modify));
				
				editTextNom         = (EditText) vf.findViewById(R.id.edittext_nom);
				editTextDelaiMvt    = (EditText) vf.findViewById(R.id.edittext_delai_mvt);
				spinnerMvtDurationFormat = (Spinner) vf.findViewById(R.id.spin_delai_mvt);
				editTextDelaiRA     = (EditText) vf.findViewById(R.id.edittext_delai_ra);
				spinnerRADurationFormat = (Spinner) vf.findViewById(R.id.spin_delai_ra);
				
				editTextEndYear = (EditText) vf.findViewById(R.id.edittext_end_year);
				
				// A single adapter serves both format spinners, so their positions map alike onto
				// TAB_DUREE_SEC.
				StringSpinnerAdapter spinnerDurationAdapter = new StringSpinnerAdapter(_fragmentActivity,
				                                                                       resources.getStringArray(R.array.cs_duration_format),
				                                                                       false);
				
				spinnerMvtDurationFormat.setAdapter(spinnerDurationAdapter);
				spinnerRADurationFormat.setAdapter(spinnerDurationAdapter);
						
				cb_empire_selection = (CheckBox) vf.findViewById(R.id.cb_empire_selection);

				spinnerEmpire = (Spinner) vf.findViewById(R.id.spinner_empire);
				
				spinnerMap = (Spinner) vf.findViewById(R.id.spinner_map);

				MapSpinnerAdapter mapSpinnerAdapter = new MapSpinnerAdapter(_fragmentActivity, TypeCarteAppliE.values());

				spinnerMap.setAdapter(mapSpinnerAdapter);
				// Each map choice rebuilds the empire adapter for that map, so the empire list
				// always matches the selected map.
				spinnerMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
							{
								// The position is used as an index into TypeCarteE.values() while
								// the adapter lists TypeCarteAppliE.values(); submit and
								// initParamFromGame use the same position-to-ordinal mapping.
								TypeCarteE typeCarte = TypeCarteE.values()[spinnerMap.getSelectedItemPosition()];
								
								AConspiracyEmpire empire = ConspiracyEmpireFactory.getEmpire(typeCarte);
								spinnerEmpire.setAdapter(new EmpiresSpinnerAdapter(empire.getEmpiresJoueursE(), typeCarte, _fragmentActivity));
								
								// E.g. a remembered position 6 on a map with 4 players resets to 0
								// before selection.
								if (_defaultSelectedEmpire >= empire.getNbJoueurs())
									{
										_defaultSelectedEmpire = DEFAUT_SPIN_POS;
									}
								spinnerEmpire.setSelection(_defaultSelectedEmpire);
							}
						
						@Override
						public void onNothingSelected(AdapterView<?> parent) { }
					});
				
				LangueEnum[] tab = LangueEnum.values();
				// The first enum value is left out, so spinner position p stands for
				// LangueEnum.values()[p + 1]; submit adds 1 and initParamFromGame subtracts 1 to
				// match.
				LangueEnum[] tabRes = new LangueEnum[tab.length - 1];
				System.arraycopy(tab, 1, tabRes, 0, tab.length - 1);
				
				textViewLangage = (TextView) vf.findViewById(R.id.textview_langage);
				
				spinnerLanguage = (Spinner) vf.findViewById(R.id.spinner_language);
				spinnerLanguage.setAdapter(new LanguagesSpinnerAdapter(_fragmentActivity, tabRes, false));
				
				cb_gameType         = (CheckBox) vf.findViewById(R.id.cb_gameType);
				cb_identityType     = (CheckBox) vf.findViewById(R.id.cb_identityType);

				cb_gameStartTime = (CheckBox) vf.findViewById(R.id.cb_gameStartTime);
				
				String[] tabStrHeure = new String[24];
				// Position i is labelled with the local hour i, formatted from i × 3600 seconds.
				for (int i = 0; i < 24; i++)
					{
						tabStrHeure[i] = TimeConverter.getFormattedHour(_fragmentActivity, i * 3600);
					}
				
				StringSpinnerAdapter spinHeureAdapt = new StringSpinnerAdapter(_fragmentActivity, tabStrHeure, false);
				spinnerGameStartTime = (Spinner) vf.findViewById(R.id.spinner_gameStartTime);
				spinnerGameStartTime.setAdapter(spinHeureAdapt);
				
				cb_timeRange = (CheckBox) vf.findViewById(R.id.cb_gameTimeRange);
				
				// Spinner heure
				spinHeureAdapt = new StringSpinnerAdapter(_fragmentActivity, tabStrHeure, false);
				spinnerTimeRangeStart =  (Spinner) vf.findViewById(R.id.spinner_gameTimeRangeStart);
				spinnerTimeRangeStart.setAdapter(spinHeureAdapt);
				
				// Spinner duree
				String[] tabStr = new String[MAX_TIME_RANGE_DURATION - MIN_TIME_RANGE_DURATION + 1];
				// Entry index is hours minus 2: 2 hours goes to slot 0 and 16 hours to slot 14.
				for (int i = MIN_TIME_RANGE_DURATION; i <= MAX_TIME_RANGE_DURATION; i++)
					{
						tabStr[i-MIN_TIME_RANGE_DURATION] = getResources().getQuantityString(R.plurals.tf_hou, i, i);
					}
				StringSpinnerAdapter spinDureeAdapt = new StringSpinnerAdapter(_fragmentActivity, tabStr, false);
				spinnerTimeRangeDuration = (Spinner) vf.findViewById(R.id.spinner_gameTimeRangeDuration);
				spinnerTimeRangeDuration.setAdapter(spinDureeAdapt);
				
				ll_gameStartTime = (LinearLayout) vf.findViewById(R.id.ll_gameStartTime);
				ll_gameRangeStart = (LinearLayout) vf.findViewById(R.id.ll_gameTimeRangeStart);
				ll_gameRangeDuration  = (LinearLayout) vf.findViewById(R.id.ll_gameTimeRangeDuration);
				textGameTimeRangeSummary  = (TextView) vf.findViewById(R.id.tv_gameTimeRangeSummary);
				
				// The empire spinner is hidden when the empire is random or when a game master
				// runs the game, since no own empire is picked then.
				cb_empire_selection.setOnCheckedChangeListener((buttonView, isChecked) ->
				                                               {
																                               if (isChecked || gameMasterSelection)
																                               {
																                               	spinnerEmpire.setVisibility(View.GONE);
																                               }
																                               else
																                               {
																                               	spinnerEmpire.setVisibility(View.VISIBLE);
																	                             }
				                                               });
				
				// When checked, the row appears and the label switches to a text that includes the
				// GMT offset from TimeConverter.
				cb_gameStartTime.setOnCheckedChangeListener((buttonView, isChecked) ->
				                                                         {
				                                                           if (isChecked)
					                                                             {
						                                                             ll_gameStartTime.setVisibility(View.VISIBLE);
						                                                             cb_gameStartTime.setText(getString(R.string.cgf_gameStartTimeGmt,
						                                                                                                TimeConverter.getGmtInfo()));
					
					                                                             }
				                                                           else
					                                                             {
						                                                             ll_gameStartTime.setVisibility(View.GONE);
						                                                             cb_gameStartTime.setText(getString(R.string.cgf_gameStartTime));
					                                                             }
				                                                         });
										
			  
				// The range start row, duration row and summary are shown or hidden together.
				cb_timeRange.setOnCheckedChangeListener((buttonView, isChecked) ->
				                                                           {
																																	 if (isChecked)
																																	   {
																																		   ll_gameRangeStart.setVisibility(View.VISIBLE);
																																		   ll_gameRangeDuration.setVisibility(View.VISIBLE);
																																		   textGameTimeRangeSummary.setVisibility(View.VISIBLE);
																																	   }
																																	 else
																																	   {
																																		   ll_gameRangeStart.setVisibility(View.GONE);
																																		   ll_gameRangeDuration.setVisibility(View.GONE);
																																		   textGameTimeRangeSummary.setVisibility(View.GONE);
																																	   }
				                                                         });

				
				// Either range spinner change refreshes the summary text; both listeners call the
				// same method.
				spinnerTimeRangeStart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
							{
								setTimeRangeSummary();
							}
						
						@Override
						public void onNothingSelected(AdapterView<?> parent)
							{
							
							}
					});

				spinnerTimeRangeDuration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
							{
								setTimeRangeSummary();
							}
						
						@Override
						public void onNothingSelected(AdapterView<?> parent)
							{
							
							}
					});
				
																							  	/** Ajout listener */
				spinnerMvtDurationFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
							{
								if (position == 0 ||
									spinnerRADurationFormat.getSelectedItemPosition() == 0)
									{
										cb_gameStartTime.setChecked(false);
										cb_timeRange.setChecked(false);
										cb_gameStartTime.setEnabled(false);
										cb_timeRange.setEnabled(false);
									}
								else
									{
										cb_gameStartTime.setEnabled(true);
										cb_timeRange.setEnabled(true);
									}
							}
						
						@Override
						public void onNothingSelected(AdapterView<?> parent)
							{
							}
					});
																							  	/** Ajout listener */
				spinnerRADurationFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
							{
								if (position == 0 ||
									    spinnerMvtDurationFormat.getSelectedItemPosition() == 0)
									{
										cb_gameStartTime.setChecked(false);
										cb_timeRange.setChecked(false);
										cb_gameStartTime.setEnabled(false);
										cb_timeRange.setEnabled(false);
									}
								else
									{
										cb_gameStartTime.setEnabled(true);
										cb_timeRange.setEnabled(true);
									}
							}
						
						@Override
						public void onNothingSelected(AdapterView<?> parent)
							{
							}
					});
				
				return vf;
			}

		
		/**
		 * @param menu input args
		 *
		 */
		@Override
		public void onPrepareOptionsMenu(@NonNull Menu menu)
			{
				// This screen shows no options menu items.
				setAllMenuItemsVisibility(menu, false);
			}
		
		/**
		 * @param savedInstanceState input args
		 *
		 */
		@Override
		public void onActivityCreated(Bundle savedInstanceState)
			{
				super.onActivityCreated(savedInstanceState);
				
				// The loops start at 1 because slot 0 was wired in onCreateView; the player loop
				// uses the game array's length, and both arrays have two slots.
				for (int i = 1; i < tabButtonModeGame.length; i++)
					{
						tabButtonModePlayer[i].setOnClickListener(_listenerPlayerMode);
					}
				
				for (int i = 1; i < tabButtonModeGame.length; i++)
					{
						tabButtonModeGame[i].setOnClickListener(_listenerGameMode);
					}
				
				
				// The order matters: the handler and defaults come first, then a stored game
				// overrides those defaults.
				setFab();
				
				initGameMode();
				
				initParamFromGame();
			}


			private void setFab()
				{
					// Swaps the floating button icon and attaches the submit handler below.
					_conspiFragCallback.setFabLayout(R.drawable.ic_cheked);
						createButton = _conspiFragCallback.getFab();	
						createButton.setClickable(true);
			
					View.OnClickListener rescondListener = view ->
					{
						_conspiFragCallback.hideKeyboard();
					
						// Reads every control into fields, then validates; no field is passed on
						// unless sanity() returns true.
						selectedMap = TypeCarteE.values()[spinnerMap.getSelectedItemPosition()];
					
						convTimeMvtDurationPos = spinnerMvtDurationFormat.getSelectedItemPosition();
						convTimeRADurationPos = spinnerRADurationFormat.getSelectedItemPosition();
						// Seconds per typed unit, e.g. position 1 gives 3600.
						int dureeMvtRef = TAB_DUREE_SEC[convTimeMvtDurationPos];
						int dureeRARef = TAB_DUREE_SEC[convTimeRADurationPos];
					
						gameName = editTextNom.getText()
								.toString();
						String strTimeMvt = editTextDelaiMvt.getText()
								.toString();
						String strTimeAjust = editTextDelaiRA.getText()
								.toString();
						String strEndYear = editTextEndYear.getText()
								.toString();
					
						try
							{
								// Empty text gives -1, and text that Integer.valueOf cannot parse
								// as an int throws and also gives -1. Otherwise, e.g. "2" in hours
								// gives 2 × 3600 = 7200. sanity() rejects -1.
								mvtDuration = strTimeMvt.equals("") ? -1 : dureeMvtRef * Integer.valueOf(strTimeMvt);
							}
						catch (Exception e)
							{
								mvtDuration = -1;
							}
					
						try
							{
								adjustDuration = strTimeAjust.equals("") ? -1 : dureeRARef * Integer.valueOf(strTimeAjust);
							}
						catch (Exception e)
							{
								adjustDuration = -1;
							}
					
						try
							{
								// -1 here fails the 7 to 99 check in sanity().
								endYear = strEndYear.equals("") ? -1 : Integer.valueOf(strEndYear);
							}
						catch (Exception e)
							{
								endYear = -1;
							}
					
					
						randomEmpire = cb_empire_selection.isChecked();
						
						AConspiracyEmpire mapEmpire = ConspiracyEmpireFactory.getEmpire(selectedMap);
						// Reads the empire at the empire spinner's position in the selected map's
						// player empires.
						empire = randomEmpire ? null : mapEmpire.getEmpiresJoueursE()[spinnerEmpire.getSelectedItemPosition()];
						
						// The player count comes from the map's empire definition, not from any
						// control.
						_nbJoueurs = mapEmpire.getNbJoueurs();
						
						
						// Uses the +1 offset that matches the language list built without its
						// first value.
						language = langageSelection ? LangueEnum.values()[spinnerLanguage.getSelectedItemPosition() + 1] : LangueEnum.MUET;
						privateGame = cb_gameType.isChecked();
						gameManaged = gameMasterSelection;
						anonymousIdentity = cb_identityType.isChecked();
						
						
						defineGameStartTime = cb_gameStartTime.isChecked();
					
						defineGameTimeRange = cb_timeRange.isChecked();
					
						// Sauvegarde en GMT
						gameStartTime = -1;
						if (defineGameStartTime)
							{
								// Converts spinner position to local seconds, then to GMT, e.g.
								// position 9 gives 32400 before conversion.
								gameStartTime = TimeConverter.convertHour_Local2GMT(spinnerGameStartTime.getSelectedItemPosition() * 3600);
							}
						
						gameTimeRangeStart = -1;
						gameTimeRangeDuration = -1;
						if (defineGameTimeRange)
							{
								gameTimeRangeStart = TimeConverter.convertHour_Local2GMT(spinnerTimeRangeStart.getSelectedItemPosition() * 3600);
								// The duration is not converted, because it is a length of time,
								// e.g. position 14 gives 16 × 3600 = 57600.
								gameTimeRangeDuration = (spinnerTimeRangeDuration.getSelectedItemPosition() + MIN_TIME_RANGE_DURATION) * 3600;
							}
						
						// On failure the dialog shows errorMessage and the form keeps its values.
						if (sanity())
							{
								launchCreation();
							}
						else
							{
								_conspiFragCallback.displayErrorDialog(getString(R.string.emdf_error_title), errorMessage);
							}
					};
			
			        createButton.setOnClickListener(rescondListener);
				}


		private void setTimeRangeSummary()
			{
				// Local values used only for display; they overwrite the fields shared with the
				// submit path.
				gameTimeRangeStart = spinnerTimeRangeStart.getSelectedItemPosition() * 3600;
				gameTimeRangeDuration = (spinnerTimeRangeDuration.getSelectedItemPosition() + MIN_TIME_RANGE_DURATION) * 3600;
				
				// E.g. positions 8 and 14 give 28800 and 28800 + 57600 = 86400 seconds to the
				// formatter, plus the GMT offset text.
				textGameTimeRangeSummary.setText(getString(R.string.cgf_gameTimeRange_val,
				                                           TimeConverter.getFormattedHour(_fragmentActivity, gameTimeRangeStart),
				                                           TimeConverter.getFormattedHour(_fragmentActivity, gameTimeRangeStart + gameTimeRangeDuration),
				                                           TimeConverter.getGmtInfo()));
			}


		private void initGameMode()
			{
				// The empire spinner starts hidden; setupPlayerMode below decides its final
				// visibility.
				spinnerEmpire.setVisibility(View.GONE);
				spinnerEmpire.setSelection(_defaultSelectedEmpire);
				
				editTextDelaiMvt.setText(R.string.cgf_default_mvt_duration_day, TextView.BufferType.EDITABLE);
				editTextDelaiRA.setText(R.string.cgf_default_adjust_duration_day, TextView.BufferType.EDITABLE);
				
				editTextEndYear.setText(R.string.cgf_default_game_end_year, TextView.BufferType.EDITABLE);
			
				// Both units start at days, so setupGameMode below leaves the start-time and range
				// checkboxes disabled.
				spinnerMvtDurationFormat.setSelection(DEFAUT_SPIN_POS);
				spinnerRADurationFormat.setSelection(DEFAUT_SPIN_POS);
				
				spinnerGameStartTime.setSelection(DEFAUT_SPIN_START_TIME);
				spinnerTimeRangeStart.setSelection(DEFAUT_SPIN_TIME_RANGE_START);
				spinnerTimeRangeDuration.setSelection(DEFAUT_SPIN_TIME_RANGE_DURATION);
			
				setTimeRangeSummary();
				
				// Preselects the language from the settings screen's favourite.
				spinnerLanguage.setSelection(SettingsFragment.getFavoriteLanguageIndx(false, _fragmentActivity));
				
				// Applied last so their side effects take effect: private and anonymous unchecked
				// and language visible.
				setupPlayerMode(tabButtonModePlayer[MODE_PLAYER_POS]);
				setupGameMode(tabButtonModeGame[MODE_CLASSIC_POS]);
			}
		
		/**
		 * @param b button
		 */
		private void setupPlayerMode(Button b)
			{
				Drawable dr = ContextCompat.getDrawable(_fragmentActivity,
				                                        R.drawable.square_corners_player_pressed_darker);
				Drawable ff = ContextCompat.getDrawable(_fragmentActivity,
				                                        R.drawable.square_corners_classique_game_enabled);
				
				// Finds the clicked button's slot; a button not in the array counts as player
				// mode.
				int posPlayer = MODE_PLAYER_POS;
				for (int i = 0; i < tabButtonModePlayer.length; i++)
					{
						if(b== tabButtonModePlayer[i])
							{
								posPlayer = i;
								break;
							}
					}
				
				// Game master mode requires reliability: e.g. 450 gives floor(4.5) = 4, compared
				// with the integer in a string resource. If it is below, an error dialog appears
				// and the method returns with the previous mode untouched. Integer.valueOf throws
				// if that resource is not a whole number.
				if(posPlayer == MODE_GAMEMASTER_POS)
					{
						double fiabilite = _conspiFragCallback.getDatabaseHandler().getMesInfoJoueur().getFiabilite();
						int modeGameMaster = (int) Math.floor(fiabilite / 100.0);
						if(modeGameMaster < Integer.valueOf(getString(R.string.reliability_threshold)))
							{
								_conspiFragCallback.displayErrorDialog(getString(R.string.mma_error_unreliable));
								return;
							}
					}
				
				// Only the clicked button is marked selected and gets the pressed drawable; the
				// other reverts and both get the same padding.
				for (Button button : tabButtonModePlayer)
					{
						button.setSelected(b == button);
						
						button.setBackground(b == button ? dr : ff);
						button.setPadding(scale, scale, scale, scale);
						
						setStateTextColor(button);
					}

				if(posPlayer == MODE_GAMEMASTER_POS)
					{
						// Game master mode forces classic play, hides the gunboat choice and its
						// companion view, and locks the game as private.
						gameMasterSelection = true;
						
						setupGameMode(tabButtonModeGame[MODE_CLASSIC_POS]);
						
						tabButtonModeGame[MODE_GUNBOAT_POS].setVisibility(View.GONE);
						iv_nego_void.setVisibility(View.GONE);
						
						cb_gameType.setChecked(true);
						cb_gameType.setEnabled(false);
					}
				else
					{
						// Returning to player mode unchecks private even if the user had checked
						// it before.
						gameMasterSelection = false;
						
						tabButtonModeGame[MODE_GUNBOAT_POS].setVisibility(View.VISIBLE);
						iv_nego_void.setVisibility(View.VISIBLE);
						
						cb_gameType.setChecked(false);
						cb_gameType.setEnabled(true);
					}

				// The same rule as the random-empire checkbox listener, reapplied because
				// gameMasterSelection just changed.
				spinnerEmpire.setVisibility(cb_empire_selection.isChecked() || gameMasterSelection
						                            ? View.GONE
						                            : View.VISIBLE);
			}
		
		/**
		 * @param b button
		 */
		private void setupGameMode(Button b)
			{
				Drawable dr = ContextCompat.getDrawable(_fragmentActivity,
				                                        R.drawable.square_corners_classique_game_pressed_darker);
				Drawable ff = ContextCompat.getDrawable(_fragmentActivity,
				                                        R.drawable.square_corners_classique_game_enabled);
				
				// An unknown button counts as classic mode.
				int posGame = MODE_CLASSIC_POS;
				for (int i = 0; i < tabButtonModeGame.length; i++)
					{
						if(b== tabButtonModeGame[i])
							{
								posGame = i;
								break;
							}
					}
					
				 	for (Button button : tabButtonModeGame)
					{
						button.setSelected(b == button);
						
						button.setBackground(b == button ? dr : ff);
						button.setPadding(scale, scale, scale, scale);
						
						setStateTextColor(button);
					}

				if(posGame == MODE_GUNBOAT_POS)
					{
						// INVISIBLE keeps the spinner's space in the layout, unlike GONE, so the
						// row does not shift.
						spinnerLanguage.setVisibility(View.INVISIBLE);
						textViewLangage.setText(R.string.cgf_cb_language_mute);
						langageSelection = false;
					}
				else
					{
						spinnerLanguage.setVisibility(View.VISIBLE);
						textViewLangage.setText(R.string.cgf_cb_language);
						langageSelection = true;
					}

			 	if(posGame == MODE_GUNBOAT_POS)
					{
						// Gunboat mode forces anonymous identities; classic mode clears and
						// unlocks the box.
						cb_identityType.setChecked(true);
						cb_identityType.setEnabled(false);
					}
				else
					{
						cb_identityType.setChecked(false);
						cb_identityType.setEnabled(true);
					}
				
				// This only disables the boxes; re-enabling is left to the format spinner
				// listeners.
				if (spinnerMvtDurationFormat.getSelectedItemPosition() == 0 ||
					    spinnerRADurationFormat.getSelectedItemPosition() == 0)
					{
						cb_gameStartTime.setChecked(false);
						cb_timeRange.setChecked(false);
						cb_gameStartTime.setEnabled(false);
						cb_timeRange.setEnabled(false);
					}
			}
		
		
		private void initParamFromGame()
			{
			  // Runs only in modify mode, and stops quietly if the database has no such game,
			  // leaving the defaults.
			  if (_idGameToModify == -1) return;
			  
				InfoPartie infoP = _conspiFragCallback.getDatabaseHandler()
						.getPartie(_idGameToModify);
				
				if (infoP == null) return;
				
				AConspiracyEmpire mapEmpire = ConspiracyEmpireFactory.getEmpire(infoP.getTypeCarte());
				
				// The map listener rebuilds the empire list on selection and reads
				// _defaultSelectedEmpire, which is set further down.
				spinnerMap.setSelection(infoP.getTypeCarte().ordinal());
				
				// Restoring game master mode passes the same reliability check, so it can be
				// refused and the form stays in player mode.
				setupPlayerMode(tabButtonModePlayer[infoP.isManaged()?MODE_GAMEMASTER_POS:MODE_PLAYER_POS]);
				setupGameMode(tabButtonModeGame[infoP.isMuette()?MODE_GUNBOAT_POS:MODE_CLASSIC_POS]);

				editTextNom.setText(infoP.getNom());
				
				editTextEndYear.setText(String.valueOf(infoP.getNbAnneeFin()));
				// Subtracts 1 to undo the offset of the language list built without the first enum
				// value.
				spinnerLanguage.setSelection(infoP.getLangue().ordinal() - 1);
			
				cb_empire_selection.setChecked(infoP.isTirageAleatoire());
				spinnerEmpire.setAdapter(new EmpiresSpinnerAdapter(mapEmpire.getEmpiresJoueursE(),
				                                                   infoP.getTypeCarte(),
				                                                   _fragmentActivity));
				
				// Stored empire position, or the first one when the empire was drawn at random.
				_defaultSelectedEmpire = infoP.isTirageAleatoire() ? DEFAUT_SPIN_POS : infoP.getJoueurIdEmpire();
			
				cb_gameType.setChecked(infoP.isPrivee());
				cb_identityType.setChecked(infoP.isAnonyme());
				
				// The stored value is GMT seconds, -1 when absent, converted back to local for the
				// spinner.
				cb_gameStartTime.setChecked(infoP.getHeureDemarrage() != -1);
				if (infoP.getHeureDemarrage() != -1)
					{
						int tmpHeureRepriseSec = infoP.getHeureDemarrage();
						tmpHeureRepriseSec = TimeConverter.convertHour_GMT2Local(tmpHeureRepriseSec);
						// Integer division keeps the hour only, e.g. 30600 seconds gives position
						// 8.
						spinnerGameStartTime.setSelection(tmpHeureRepriseSec / 3600);
					}
				
				cb_timeRange.setChecked(infoP.getHeureRepriseJeu() != -1);
				if (infoP.getHeureRepriseJeu() != -1)
					{
						int tmpHeureRepriseSec = infoP.getHeureRepriseJeu();
						tmpHeureRepriseSec = TimeConverter.convertHour_GMT2Local(tmpHeureRepriseSec);
						
						spinnerTimeRangeStart.setSelection(tmpHeureRepriseSec / 3600);
						
						// E.g. 57600 / 3600 = 16, minus 2 gives position 14.
						spinnerTimeRangeDuration.setSelection(infoP.getDureeJouable() / 3600 - MIN_TIME_RANGE_DURATION);
					}
				
				// Refreshes the summary from the restored spinner positions.
				setTimeRangeSummary();
				
				// Delai de la partie
				int dureeMvt = infoP.getDureeMvt();
				// Picks the largest unit that divides exactly: 172800 shows "2" days and 5400
				// shows "90" minutes. A value not divisible by 60 matches no unit and leaves the
				// default text and unit.
				for (int i = 0; i < TAB_DUREE_SEC.length; i++)
					{
						if (dureeMvt % TAB_DUREE_SEC[i] == 0)
							{
								editTextDelaiMvt.setText(String.valueOf(dureeMvt / TAB_DUREE_SEC[i]));
								spinnerMvtDurationFormat.setSelection(i);
								break;
							}
					}
				int dureeAjust = infoP.getDureeAjust();
				for (int i = 0; i < TAB_DUREE_SEC.length; i++)
					{
						if (dureeAjust % TAB_DUREE_SEC[i] == 0)
							{
								editTextDelaiRA.setText(String.valueOf(dureeAjust / TAB_DUREE_SEC[i]));
								spinnerRADurationFormat.setSelection(i);
								break;
							}
					}
			}
		
		/**
		 * @param b button
		 */
		private void setStateTextColor(Button b)
			{
				// White for the selected, pressed or focused button and light gray otherwise; the
				// mode methods call this after setSelected.
				if (b.isSelected() || b.isPressed() || b.isFocused())
					{
						b.setTextColor(getResources().getColor(R.color.white));
					}
				else
					{
						b.setTextColor(getResources().getColor(R.color.light_gray));
					}
			}
		
		/**
		 * @return true si les parametres saisis sont valides
		 */
		private boolean sanity()
			{
				// The checks run in a fixed order and the first failure sets the message and
				// stops.
				errorMessage = "";
				if (gameName.isEmpty())
					{
						errorMessage = getString(R.string.cgf_error_empty_name);
						return false;
					}
				
				// Also catches the -1 given for empty or unparsable fields.
				if (mvtDuration <= 0 || adjustDuration <= 0)
					{
						errorMessage = getString(R.string.cgf_error_empty_duration);
						return false;
					}
				
				if (mvtDuration > MAX_MVT_DURATION_SEC)
					{
						errorMessage = getString(R.string.cgf_error_too_long_duration,
						                         MAX_MVT_DURATION_SEC / TAB_DUREE_SEC[0]);
						return false;
					}
				
				// Adjustment must lie between half and all of the movement time, e.g. for 86400 it
				// must be between 43200 and 86400. The half uses integer division.
				if (adjustDuration > mvtDuration)
					{
						errorMessage = getString(R.string.cgf_error_adjust_longer_than_mvt);
						return false;
					}
				
				if (adjustDuration < mvtDuration / 2)
					{
						errorMessage = getString(R.string.cgf_error_adjust_too_short);
						return false;
					}
				
				// Inclusive bounds of 7 to 99, also shown in the message.
				if ((endYear < 7) ||
					    (endYear > 99))
					{
						errorMessage = getString(R.string.cgf_error_end_year_out_of_range,
						                         7,
						                         99);
						return false;
					}
				
				// After a submit, -1 here means no time range was requested.
				if (gameTimeRangeStart != -1)
					{
						// Two movement phases must fit in the daily window, e.g. a 16-hour window
						// of 57600 seconds allows at most 28800 per phase.
						if ((mvtDuration * 2) > gameTimeRangeDuration)
							{
								errorMessage = getString(R.string.cgf_error_too_short_mvt_duration_when_range);
								return false;
							}
						
						// Both values are GMT at this point, so they compare directly.
						if ((gameStartTime != -1))
							{
								if (!isInTimeRange(gameStartTime))
									{
										errorMessage = getString(R.string.cgf_error_start_time_out_of_range);
										return false;
									}
							}
					}
				
				return true;
			}
		
		/**
		 * @param tps time
		 */
		private boolean isInTimeRange(int tps)
			{
				// Handles windows that wrap past midnight. E.g. start 79200 (22:00) plus 28800
				// gives 108000 > 86400, so the end becomes 21600 (06:00), and 3600 is inside while
				// 43200 is not. A window ending at exactly 86400 does not count as wrapping.
				boolean overLast = (gameTimeRangeStart + gameTimeRangeDuration) > (24 * 3600);
				
				int reportEnd = overLast
						                ? (gameTimeRangeStart + gameTimeRangeDuration - 24 * 3600)
						                : (gameTimeRangeStart + gameTimeRangeDuration);

				// The start is inclusive and the end exclusive, in both the wrapped and plain
				// cases.
				return  overLast ? ((tps >= gameTimeRangeStart) || (tps < reportEnd)) :
						              ((tps >= gameTimeRangeStart) && (tps < reportEnd));
			}

		private void launchCreation()
			{
				// Passes every validated field to the dialog; an id of -1 tells it to create
				// rather than modify.
				CreateGameDialogFragment dialog = CreateGameDialogFragment.createGame(_idGameToModify,
				                                                                      selectedMap,
				                                                                      _nbJoueurs,
				                                                                      gameName,
				                                                                      anonymousIdentity,
				                                                                      language,
				                                                                      privateGame,
				                                                                      gameManaged,
				                                                                      randomEmpire,
				                                                                      empire,
				                                                                      mvtDuration,
				                                                                      adjustDuration,
				                                                                      endYear,
				                                                                      gameStartTime,
				                                                                      gameTimeRangeStart,
				                                                                      gameTimeRangeDuration);
																
				dialog.show(_fragmentActivity.getSupportFragmentManager(), "dialog");
			}


		/**
		 * @param libelResult type de service
		 */
		@Override
		public void refreshFragment(NetworkExecutor.ServiceType libelResult)
			{
				// Called with a network result; it makes the floating button clickable again
				// whatever the service type.
				createButton.setClickable(true);
			}


		@Override
		public void disableAction() { }
		
		@Override
		public void enableAction() { }
	}
