/*
 * Builds a game search form and, when the floating action button is pressed, turns the filled-in
 * fields into a search bundle and asks the host activity to show the results. The game state to
 * look for comes from the fragment arguments in onCreate and also picks the title. onCreateView
 * binds and presets the filters. onActivityCreated checks that the host implements
 * DisplayFragmentCallback and wires the FAB, whose click handler reads every filter at the moment
 * of the click. Filters left at their "any" position become 0, -1 or null in the bundle, and
 * enableAction and disableAction depend on the FAB having been fetched in setFab.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.StringSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartie;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SearchGameFragment extends ConspiracyFragment {
    /**
     * Argument key holding the requested game state, read in onCreate.
     */
    static final String GAME_TYPE_SEARCH =
            "SearchGameFragment.GameType";

    /**
     * Game state being searched, taken from the arguments or ETAT_NON_COMMENCE by default; it
     * picks the title and sets the waiting flag passed to the results bundle.
     */
    private int _requestGameType;

    //  Filtres de recherche
    private EditText editTextUserName;
    private EditText editTextGameName;

    private EditText editTextMvtDuration;
    private EditText editTextAdjustDuration;
    private Spinner spinCritRetDuration;
    private Spinner spinCritMvtDuration;
    private Spinner spinSelEmpire;
    private Spinner spinCritLanguage;
    private Spinner spinCritMap;

    /**
     * Seconds per duration unit, indexed by the unit spinner position: 0 is a day (86400), 1 an
     * hour (3600), 2 a minute (60). The spinner's string array must list units in this order, and
     * any position of 3 or more would fall outside this table.
     */
    private final int[] TAB_DUREE_SEC = new int[]{86400, 3600, 60};
    /**
     * Equals the number of map types, so it is the first spinner position past them; the click
     * handler treats any such position as no map filter.
     */
    private final int POSITION_SEL_CARTE_INDIF = DiploConst.TypeCarteAppliE.values().length;
    /**
     * First position past the negotiation languages; the click handler reads it as no language
     * filter.
     */
    private final int POSITION_SEL_NEGO_INDIF = ConspiracyConst.LangueEnum.values().length;
    /**
     * Only empire positions 0 and 1 are forwarded as a choice; this preset position 2, or anything
     * above it, gives -1.
     */
    private final int POSITION_SEL_EMPIRE_INDIF=2;
    private FloatingActionButton searchButton;


    //__________________________________________________________________________________________
    //  Constructeurs

    public SearchGameFragment() {
        _useFab = true;
        _burgerMenu = false;
    }

    //__________________________________________________________________________________________
    //  ConspiracyFragment
    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent from a non-null bundle, so in that
            // case 0 is used as the game state.
            _requestGameType = args.getInt(GAME_TYPE_SEARCH);
        } else {
            _requestGameType = RequeteInfoPartie.ETAT_NON_COMMENCE;
        }
        // Only the not-yet-started state gets the join title; every other state shares the observe
        // title.
        if (_requestGameType == RequeteInfoPartie.ETAT_NON_COMMENCE) {
            _title = getString(R.string.mma_drawer_button_join_game);
        } else {
            _title = getString(R.string.ogf_title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.search_game_fragment, container, false);
        Resources res = getResources();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // liaison des composants entre le fragment et la vue
        spinCritMap = returnView.findViewById(R.id.spinCritMap);
        editTextGameName = returnView.findViewById(R.id.etCritGameName);
        editTextUserName = returnView.findViewById(R.id.etCritUserName);
        editTextMvtDuration = returnView.findViewById(R.id.etCritMvtDuration);
        editTextAdjustDuration = returnView.findViewById(R.id.etCritAdjustDuration);
        spinCritLanguage = returnView.findViewById(R.id.spinCritLanguage);
        spinCritRetDuration = returnView.findViewById(R.id.spinCritRetDuration);
        spinCritMvtDuration = returnView.findViewById(R.id.spinCritMvtDuration);
        spinSelEmpire = returnView.findViewById(R.id.spinSelEmpire);
        TextView tvCritRandomEmpire = returnView.findViewById(R.id.tvCritRandomEmpire);
        TextView tvCritLanguage = returnView.findViewById(R.id.tvCritLanguage);

        // Adapteurs
        // Spinner des types des cartes
        spinCritMap.setAdapter(new StringSpinnerAdapter(getActivity(),
                res.getStringArray(R.array.sgf_map_list), false));
        // Preset to the position past the map types, so no map filter is applied unless the user
        // picks one.
        spinCritMap.setSelection(POSITION_SEL_CARTE_INDIF);

        // Spinners des durees des phases
        StringSpinnerAdapter adapDurationSpinners =
                new StringSpinnerAdapter(getActivity(),
                        res.getStringArray(R.array.cs_duration_format),
                        false);
        spinCritMvtDuration.setAdapter(adapDurationSpinners);
        spinCritRetDuration.setAdapter(adapDurationSpinners);
        // Both units start at position 0, so typed durations count in days until the user changes
        // the unit.
        spinCritMvtDuration.setSelection(0);
        spinCritRetDuration.setSelection(0);

        // Spinner des langues de négociations
        String[] theseLanguages = getResources().getStringArray(R.array.sgf_spinner_language);
        spinCritLanguage.setAdapter(
                new StringSpinnerAdapter(getActivity(), theseLanguages, true));
        spinCritLanguage.setSelection(POSITION_SEL_NEGO_INDIF);

        spinSelEmpire.setAdapter(
                new StringSpinnerAdapter(getActivity(),
                        res.getStringArray(R.array.sgf_spinner_empire), false));
        spinSelEmpire.setSelection(POSITION_SEL_EMPIRE_INDIF);

        // Language and empire filters are only applied while their spinners are shown, so forcing
        // them visible here keeps those filters active.
        editTextUserName.setVisibility(View.VISIBLE);
        editTextMvtDuration.setVisibility(View.VISIBLE);
        editTextAdjustDuration.setVisibility(View.VISIBLE);
        spinCritMvtDuration.setVisibility(View.VISIBLE);
        spinCritRetDuration.setVisibility(View.VISIBLE);
        spinCritLanguage.setVisibility(View.VISIBLE);
        spinSelEmpire.setVisibility(View.VISIBLE);
        tvCritLanguage.setVisibility(View.VISIBLE);
        tvCritRandomEmpire.setVisibility(View.VISIBLE);
        return returnView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity hostActivity = getActivity();
        // The click handler needs the host to display the results, so a host without
        // DisplayFragmentCallback fails at once with ClassCastException.
        if (!(hostActivity instanceof DisplayFragmentCallback)) {
            throw new ClassCastException("Hosting activity must implement DisplayFragmentCallback");
        }
        DisplayFragmentCallback displayFragmentCallback = (DisplayFragmentCallback) hostActivity;

        // The FAB is wired only after the host check, because its click handler captures the
        // callback.
        setFab(displayFragmentCallback);

    }


    //__________________________________________________________________________________________
    private void setFab(DisplayFragmentCallback displayFragmentCallback) {
        // liaison avec le bouton du layout flottant
        _conspiFragCallback.setFabLayout(R.drawable.ic_cheked);

        // Cached so enableAction and disableAction can toggle it; until this line runs the field
        // is null.
        searchButton = _conspiFragCallback.getFab();
        searchButton.setClickable(true);
        searchButton.setOnClickListener(view -> {
            // One bit per map type: position p gives 1 << p, so position 2 gives 4. The "any"
            // position or a hidden spinner gives 0, meaning no map filter.
            int carteFilter = (spinCritMap.isShown() &&
                    spinCritMap.getSelectedItemPosition() < DiploConst.TypeCarteAppliE.values().length) ?
                    (1 << spinCritMap.getSelectedItemPosition()) : 0;

            // Unit multipliers in seconds, read from the unit spinners at click time.
            int mvtDuration = TAB_DUREE_SEC[spinCritMvtDuration.getSelectedItemPosition()];
            int adjustDuration = TAB_DUREE_SEC[spinCritRetDuration.getSelectedItemPosition()];
            String gameName = editTextGameName.getText().toString();
            // Empty text filters are sent as null rather than as empty strings.
            if (gameName.equals("")) {
                gameName = null;
            }
            String userName = editTextUserName.getText().toString();
            if (userName.equals("")) {
                userName = null;
            }

            int langueNegoFlag;
            // Same bitmask rule as the map: position p gives 1 << p, while the "any" position or a
            // hidden spinner gives 0.
            langueNegoFlag = (spinCritLanguage.isShown() &&
                    spinCritLanguage.getSelectedItemPosition() < ConspiracyConst.LangueEnum.values().length) ?
                    (1 << spinCritLanguage.getSelectedItemPosition()) : 0;

            // -1 means any empire.
            int empireInt = -1;
            if (spinSelEmpire.isShown() &&
                    spinSelEmpire.getSelectedItemPosition() < 2) {
                empireInt = spinSelEmpire.getSelectedItemPosition();
            }

            String mvtDurationString = editTextMvtDuration.getText().toString();
            int customMvtDuration = -1;
            // An empty field leaves -1, meaning no duration filter. Otherwise the number is
            // multiplied in long so overflow can be caught: 3 with hours gives 10800 seconds, but
            // 30000 with days gives 2592000000, which does not fit in an int, so the click returns
            // with no search and no message.
            if (!mvtDurationString.equals("")) {
                long mvtProduct;
                try {
                    mvtProduct = (long) Integer.valueOf((mvtDurationString)) * mvtDuration;
                } catch (NumberFormatException e) {
                    // Text that is not an integer also ends the click silently.
                    return;
                }
                if (mvtProduct != (int) mvtProduct) {
                    return;
                }
                customMvtDuration = (int) mvtProduct;
            }
            String adjustDurationString = editTextAdjustDuration.getText().toString();
            int customAdjustDuration = -1;
            if (!adjustDurationString.equals("")) {
                long adjustProduct;
                try {
                    // Same parsing and overflow rule as the movement duration, using the second
                    // unit spinner as multiplier.
                    adjustProduct = (long) Integer.valueOf((adjustDurationString)) * adjustDuration;
                } catch (NumberFormatException e) {
                    return;
                }
                if (adjustProduct != (int) adjustProduct) {
                    return;
                }
                customAdjustDuration = (int) adjustProduct;
            }

            // The keyboard is hidden before the form is replaced by the results.
            _conspiFragCallback.hideKeyboard();
            // True only when searching for games not yet started.
            boolean nowWaitingState = (_requestGameType ==
                    RequeteInfoPartie.ETAT_NON_COMMENCE);

            Bundle newBundle = ListGameSearchResultsFragment
                    .newCustomSearchBundle(_requestGameType,
                            nowWaitingState,
                            carteFilter,
                            gameName,
                            userName,
                            langueNegoFlag,
                            empireInt,
                            customMvtDuration,
                            customAdjustDuration);

            // Results are always shown in the OBSERVE_GAME fragment, whatever game state was
            // requested.
            displayFragmentCallback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.OBSERVE_GAME,
                    newBundle, null);
        });

    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceTypeExecuted) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // This form shows no options menu items.
        setAllMenuItemsVisibility(menu, false);
    }

    @Override
    public void enableAction() {
        // searchButton is assigned in setFab, so this and disableAction only work after
        // onActivityCreated has run.
        searchButton.setClickable(true);
    }

    @Override
    public void disableAction() {
        searchButton.setClickable(false);
    }
}
