/*
 * Builds the filter form for games where a player is to be replaced, and launches that search from
 * the floating action button or from the keyboard's search key on the adjustment duration field.
 * onCreateView only binds views. onActivityCreated checks the host, sets adapters and preset
 * selections, and wires both triggers. launchSearch encodes the map, language and two duration
 * filters in the same way as the game search form, then asks the host to show the REPLACE_PLAYER
 * fragment with the resulting bundle. There is no name, user or empire filter here.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.StringSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SearchReplacePlayerFragment extends ConspiracyFragment {

    //  Filtres de recherche
    private Spinner spinCritRetDuration;
    private Spinner spinCritMvtDuration;
    private Spinner spinCritLanguage;
    private Spinner spinCritMap;

    private EditText editTextMvtDuration;
    private EditText editTextAdjustDuration;

    /**
     * Seconds per unit by spinner position: a day (86400), an hour (3600) and a minute (60).
     */
    private final int[] TAB_DUREE_SEC = new int[]{86400, 3600, 60};
    /**
     * Position just past the map types, which launchSearch reads as no map filter.
     */
    private final int POSITION_SEL_CARTE_INDIF = DiploConst.TypeCarteAppliE.values().length;
    /**
     * Position just past the languages, which launchSearch reads as no language filter.
     */
    private final int POSITION_SEL_NEGO_INDIF = ConspiracyConst.LangueEnum.values().length;
    private FloatingActionButton searchButton;

    //__________________________________________________________________________________________
    //  Constructeurs

    public SearchReplacePlayerFragment() {
        _useFab = true;
        _menuId = R.id.nav_replace_player;
    }

    //__________________________________________________________________________________________
    //  ConspiracyFragment
    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed title, since this form has no argument-driven mode.
        _title = getString(R.string.sgf_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views are only bound here; their adapters are attached in onActivityCreated, so the
        // spinners stay empty until then.
        View returnView = inflater.inflate(R.layout.replace_player_fragment, container, false);

        // liaison des composants entre le fragment et la vue
        spinCritMap = returnView.findViewById(R.id.spinCritMap);
        spinCritLanguage = returnView.findViewById(R.id.spinCritLanguage);
        editTextMvtDuration = returnView.findViewById(R.id.etCritMvtDuration);
        editTextAdjustDuration = returnView.findViewById(R.id.etCritAdjustDuration);
        spinCritMvtDuration = returnView.findViewById(R.id.spinCritMvtDuration);
        spinCritRetDuration = returnView.findViewById(R.id.spinCritRetDuration);

        return returnView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity hostActivity = getActivity();
        if (!(hostActivity instanceof DisplayFragmentCallback)) {
            throw new ClassCastException("Hosting activity must implement DisplayFragmentCallback");
        }
        DisplayFragmentCallback displayFragmentCallback = (DisplayFragmentCallback) hostActivity;

        Resources res = getResources();

        // Adapteurs
        // Spinner des types des cartes
        spinCritMap.setAdapter(new StringSpinnerAdapter(getActivity(),
                res.getStringArray(R.array.sgf_map_list),
                false));
        // Preset to the position past the map types, so no map filter applies by default.
        spinCritMap.setSelection(POSITION_SEL_CARTE_INDIF);

        // Spinner des langues de négociations
        String[] theseLanguages = getResources().getStringArray(R.array.sgf_spinner_language);
        spinCritLanguage.setAdapter(
                new StringSpinnerAdapter(getActivity(), theseLanguages, true));
        spinCritLanguage.setSelection(POSITION_SEL_NEGO_INDIF);
        //  Spinners des durees des phases
        StringSpinnerAdapter adapDurationSpinners = new StringSpinnerAdapter(getActivity(),
                res.getStringArray(R.array.cs_duration_format), false);
        // No explicit selection is made, so both spinners stay on their first item, the day unit,
        // once the adapter is set.
        spinCritMvtDuration.setAdapter(adapDurationSpinners);
        spinCritRetDuration.setAdapter(adapDurationSpinners);

        //  gestion du FAB
        setFab(displayFragmentCallback);
        //  gestion de la touche de recherche du clavier
        editTextAdjustDuration.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search key triggers the search and is reported as consumed; other actions
            // return false so their default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                launchSearch(displayFragmentCallback);
                return true;
            }
            return false;
        });
    }


    //__________________________________________________________________________________________
    private void setFab(DisplayFragmentCallback displayFragmentCallback) {
        //  liaison avec le bouton du layout flottant
        _conspiFragCallback.setFabLayout(R.drawable.ic_white_magnify);

        searchButton = _conspiFragCallback.getFab();
        // The click delegates to launchSearch, which the keyboard trigger shares; clickability is
        // left to enableAction and disableAction.
        searchButton.setOnClickListener(view -> launchSearch(displayFragmentCallback));

    }

    private void launchSearch(DisplayFragmentCallback displayFragmentCallback) {
        // One bit per map type (position 1 gives 2); the "any" position or a hidden spinner gives
        // 0, meaning no map filter.
        int carteFilter = (spinCritMap.isShown() &&
                spinCritMap.getSelectedItemPosition() < DiploConst.TypeCarteAppliE.values().length) ?
                (1 << spinCritMap.getSelectedItemPosition()) : 0;

        // Multipliers in seconds, read from the unit spinners when the search is launched.
        int mvtDurationMulti = TAB_DUREE_SEC[spinCritMvtDuration.getSelectedItemPosition()];
        int adjustDurationMulti = TAB_DUREE_SEC[spinCritRetDuration.getSelectedItemPosition()];

        int langueNegoFlag;
        // Same bitmask rule as the map, applied to the negotiation language.
        langueNegoFlag = (spinCritLanguage.isShown() &&
                spinCritLanguage.getSelectedItemPosition() < ConspiracyConst.LangueEnum.values().length) ?
                (1 << spinCritLanguage.getSelectedItemPosition()) : 0;

        String mvtDurationString = editTextMvtDuration.getText().toString();
        int customMvtDuration = -1;
        // An empty field leaves -1, meaning no filter. Otherwise the value is multiplied in long:
        // 2 with minutes gives 120 seconds, while 30000 with days exceeds the int range and aborts
        // the search with no feedback.
        if (!mvtDurationString.equals("")) {
            long mvtProduct;
            try {
                mvtProduct = (long) Integer.valueOf((mvtDurationString)) * mvtDurationMulti;
            } catch (NumberFormatException e) {
                // Non-integer text also aborts the search silently.
                return;
            }
            if (mvtProduct != (int) mvtProduct) {
                return;
            }
            customMvtDuration = (int) mvtProduct;
        }
        String adjustDurationString = editTextAdjustDuration.getText().toString();
        int customAdjustDuration = -1;
        // Same parsing and overflow rule, using the second unit spinner.
        if (!adjustDurationString.equals("")) {
            long adjustProduct;
            try {
                adjustProduct = (long) Integer.valueOf((adjustDurationString)) * adjustDurationMulti;
            } catch (NumberFormatException e) {
                return;
            }
            if (adjustProduct != (int) adjustProduct) {
                return;
            }
            customAdjustDuration = (int) adjustProduct;
        }

        // The keyboard is hidden before switching to the results.
        _conspiFragCallback.hideKeyboard();

        Bundle newBundle = ListGameReplacePlayerResultsFragment
                .newCustomSearchBundle(carteFilter,
                        langueNegoFlag,
                        customMvtDuration,
                        customAdjustDuration);

        // Results are shown in the REPLACE_PLAYER fragment built from this bundle.
        displayFragmentCallback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.REPLACE_PLAYER,
                newBundle, null);
    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceTypeExecuted) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        setAllMenuItemsVisibility(menu, false);
    }

    @Override
    public void enableAction() {
        // searchButton is assigned in setFab, so these toggles only work after onActivityCreated
        // has run.
        searchButton.setClickable(true);
    }

    @Override
    public void disableAction() {
        searchButton.setClickable(false);
    }

}
