/*
 * Builds the ranked-game registration screen: the player picks classic or gunboat mode,
 * negotiation languages, map types and movement durations, an optional expiry hour and whether to
 * ignore reliability, then the floating action button opens a subscription dialog with those
 * choices. onCreateView binds the views and fills the hour spinner. onActivityCreated must run
 * after it: it reads server statistics cached in UserDataStorage, turns counts into percentages of
 * all games and hands them to the three horizontal adapters. It also asks for fresh statistics
 * when the cache is older than 12 hours. The mode buttons go through setupGameMode, which sets the
 * _langageSelection flag that the FAB handler reads to decide how the language bitmask is built.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.EnumConverter;
import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoParamServeur;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.DurationHorizontalAdapter;
import com.syvelia.conspiracy.framework.LanguageHorizontalAdapter;
import com.syvelia.conspiracy.framework.MapHorizontalAdapter;
import com.syvelia.conspiracy.framework.StringSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class RegistrationGameFragment extends ConspiracyFragment implements View.OnClickListener {

    /**
     * Argument key; when the bundle is missing or lacks this key, the burger menu is shown.
     */
    private static final String BURGER_MENU = "Xgf.InBackStack";

    /**
     * Indices into _tabButtonMode; setupGameMode compares the clicked button's index with
     * MODE_GUNBOAT_POS.
     */
    private static final int MODE_CLASSIC_POS = 0;
    private static final int MODE_GUNBOAT_POS = 1;
    /**
     * Padding in density-independent units, converted to pixels into scale.
     */
    private static final int PADDING_PIX = 8;
    private Button _tabButtonMode[] = {null, null};

    private RecyclerView _langageRecyclerView;
    private RecyclerView _mvtRecyclerView;
    private RecyclerView _mapRecyclerView;

    private LanguageHorizontalAdapter _languageAdapter;
    private DurationHorizontalAdapter _durationAdapter;
    private MapHorizontalAdapter _mapAdapter;

    // Ressources
    private String[] _langues;
    private int[] _flags;

    private LinearLayout _llLangageGunboat;
    private TextView _textViewLangageGunboat;

    /**
     * Share of all games that are gunboat, as a truncated integer percent shown in the gunboat
     * language panel.
     */
    private int _gunboatPercent;

    private FloatingActionButton _createButton;

    /**
     * Pixel padding for the mode buttons, derived from PADDING_PIX in onCreateView.
     */
    private int scale;
    /**
     * True in classic mode; the FAB handler then builds the language bitmask from the adapter
     * instead of sending the fixed value 1.
     */
    private boolean _langageSelection;

    private LinearLayout _llExpiration;
    private CheckBox _cbDefineExpiration;
    private CheckBox _cbIgnoreReliability;
    private Spinner _spinnerExpiration;


    public RegistrationGameFragment() {
        _useFab = true;
        _menuId = R.id.nav_registration_game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set a title for this fragment.
        _title = getString(R.string.rgf_text_ranked_game);
        Bundle args = getArguments();
        // Defaults to true, so only an explicit false in the arguments hides the burger menu.
        _burgerMenu = (args == null) || (args.getBoolean(BURGER_MENU, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.registration_game_fragment, container, false);
        final Resources r = getResources();

        // Truncated after scaling, e.g. density 2.75 gives 8 * 2.75 = 22 pixels.
        scale = (int) (PADDING_PIX * r.getDisplayMetrics().density);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = _fragmentActivity.getWindowManager().getDefaultDisplay();
        display.getMetrics( displayMetrics );

        _tabButtonMode[MODE_CLASSIC_POS] = (Button) v.findViewById(R.id.rbClassicGame);
        _tabButtonMode[MODE_GUNBOAT_POS] = (Button) v.findViewById(R.id.rbGunBoatGame);

        _langageRecyclerView = (RecyclerView) v.findViewById(R.id.rv_langage);
        _mvtRecyclerView = (RecyclerView) v.findViewById(R.id.rv_duration);
        _mapRecyclerView = (RecyclerView) v.findViewById(R.id.rv_map_selection);

        _langues = r.getStringArray(R.array.cgf_language_list);
        _flags = TypedArrayReader.getResIds(r, R.array.languages_nego);

        _llLangageGunboat = (LinearLayout) v.findViewById(R.id.ll_gunboat_langage);
        _textViewLangageGunboat = (TextView) v.findViewById(R.id.textview_gunboat_percent);

        _llExpiration = (LinearLayout) v.findViewById(R.id.ll_expirationDuration);
        _cbDefineExpiration = (CheckBox) v.findViewById(R.id.cb_expirationDuration);
        // The expiry spinner's container is shown only while this box is checked.
        _cbDefineExpiration.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    _llExpiration.setVisibility((isChecked ? View.VISIBLE : View.GONE));
                });
        _cbIgnoreReliability = (CheckBox) v.findViewById(R.id.cb_ignoreReliability);

        // Entries "1" to "24"; spinner position p stands for p + 1 hours, which the FAB handler
        // relies on.
        String[] expirationDuration = new String[24];
        for (int i = 0; i < expirationDuration.length; i++) {
            expirationDuration[i] = String.valueOf(i + 1);
        }
        _spinnerExpiration= (Spinner) v.findViewById(R.id.spinner_expirationDuration);
        _spinnerExpiration.setAdapter(new StringSpinnerAdapter(_fragmentActivity, expirationDuration, false));

        return v;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        setAllMenuItemsVisibility(menu, false);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        UserDataStorage userDataStorage = new UserDataStorage(_fragmentActivity);

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        long milliSeconds= cal.getTimeInMillis(); // Instant de synchronisation

        // 12 * 60 * 60 * 1000 = 43,200,000 ms; the refresh is only requested here, and the values
        // cached now are still used below.
        if( milliSeconds > (userDataStorage.getDateParamServeur() + (12*60*60*1000)) ) {
            // Ca date de plus de 12 heures
            _conspiFragCallback.getNetworkRequest().getServerParameters();
        }

        InfoParamServeur info = userDataStorage.getServerParam();

        int[] statLangue;
        int[] statCarte;
        int[] statDuree;

        if( info != null ) {
            // Each array is sized to its adapter's item count: the flags, the map types and the
            // durations.
            statLangue = info.getStatLangue(_flags.length);
            statCarte = info.getStatCarte(DiploConst.TypeCarteAppliE.values().length);
            statDuree = info.getStatDuree(DiploConst.GameDurationE.values().length);

            int nbParties = info.getNbParties();
            // Guards the division by zero; otherwise each count becomes a truncated percent, e.g.
            // 30 gunboat games out of 120 gives 25.
            if (nbParties != 0) {
                _gunboatPercent = info.getStatLangueGunboat() * 100 / nbParties;
                for( int i= 0; i < statLangue.length; i++ ) {
                    statLangue[i] = statLangue[i] * 100 / nbParties;
                }
                for( int i= 0; i < statCarte.length; i++ ) {
                    statCarte[i] = statCarte[i] * 100 / nbParties;
                }
                for( int i= 0; i < statDuree.length; i++ ) {
                    statDuree[i] = statDuree[i] * 100 / nbParties;
                }
            } else {
                _gunboatPercent = 0;
                for( int i= 0; i < statLangue.length; i++ ) {
                    statLangue[i] = 0;
                }
                for( int i= 0; i < statCarte.length; i++ ) {
                    statCarte[i] = 0;
                }
                for( int i= 0; i < statDuree.length; i++ ) {
                    statDuree[i] = 0;
                }
            }
        } else {
            // Without cached parameters every statistic is zero and _gunboatPercent keeps its
            // current value.
            statLangue = new int[_flags.length];
            statCarte = new int[DiploConst.TypeCarteAppliE.values().length];
            statDuree = new int[DiploConst.GameDurationE.values().length];
        }


        // Both mode buttons share this fragment's onClick, which forwards to setupGameMode.
        for( Button b : _tabButtonMode ) {
            b.setOnClickListener(this);
        }

        setFab();

        // Must follow the statistics step because setupGameMode displays _gunboatPercent.
        initGameMode();

        // Configuration de la liste des langages
        _langageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        _languageAdapter  = new LanguageHorizontalAdapter(statLangue, _flags, _langues);
        _langageRecyclerView.setAdapter(_languageAdapter);


        // Configuration de la liste des mouvements
        _mvtRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        _durationAdapter = new DurationHorizontalAdapter(getActivity(), DiploConst.GameDurationE.values(), statDuree);
        _mvtRecyclerView.setAdapter(_durationAdapter);

        // Configuration de la liste des cartes
        _mapRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        _mapAdapter = new MapHorizontalAdapter(getActivity(), DiploConst.TypeCarteAppliE.values(), statCarte);
        _mapRecyclerView.setAdapter(_mapAdapter);
    }

    /**
     * Sets bit i when boolArr[i] is true, e.g. {true, false, true} gives 0b101 = 5; an empty or
     * all-false array gives 0. Java masks shift counts to five bits, so entries past index 31
     * reuse the low bits.
     */
    private int convertBoolTabToIntBitwise(boolean[] boolArr) {
        int result = 0;

        int bitPosition = 0;
        for (boolean b : boolArr) {
            if (b) {
                result |= 1 << bitPosition;
            }

            bitPosition++;
        }

        return result;
    }

    private void setFab() {
        _conspiFragCallback.setFabLayout(R.drawable.ic_cheked);
        _createButton = _conspiFragCallback.getFab();
        _createButton.setClickable(true);
        _createButton.setOnClickListener(v -> {
            int langageSelection;
            if( _langageSelection ) {
                // The left shift keeps bit 0 free for the value 1 used in gunboat mode, e.g. the
                // first and third languages give 5 << 1 = 10; no language selected gives 0 and the
                // error below.
                langageSelection = (convertBoolTabToIntBitwise(_languageAdapter.getUnderliner()) << 1);
            } else {
                // Muet par défaut
                langageSelection = 1;
            }
            int mapTypeSelection = convertBoolTabToIntBitwise(_mapAdapter.getUnderliner());
            int durationSelection = convertBoolTabToIntBitwise(_durationAdapter.getUnderliner());

            // -1 means no expiry; otherwise the spinner position plus one gives hours 1 to 24.
            int expirationHour = -1;
            if( _cbDefineExpiration.isChecked() ) {
                expirationHour = _spinnerExpiration.getSelectedItemPosition()+1;
            }
            boolean ignoreReliability = _cbIgnoreReliability.isChecked();

            // Enregistre le choix du langage favori
            ConspiracyConst.LangueEnum langue = EnumConverter.getLanguage(langageSelection);
            // The favourite language is stored only when EnumConverter returns a language for the
            // bitmask; initGameMode reads it back to choose the starting mode.
            if (langue != null) {
                SettingsFragment.setFavoriteLanguage(getActivity(), langue.ordinal());
            }

            // An empty choice in any of the three categories shows an error instead of opening the
            // dialog.
            if (langageSelection == 0|| mapTypeSelection == 0 || durationSelection == 0) {
                // Erreur
                _conspiFragCallback.displayErrorDialog(getString(R.string.emdf_error_title), getString(R.string.rgf_error_param));
            } else {
                CreateGameDialogFragment.createSubscription(langageSelection, mapTypeSelection, durationSelection, expirationHour, ignoreReliability)
                        .show(_fragmentActivity.getSupportFragmentManager(), "dialog");
            }
        });
    }

    /**
     * Starts in gunboat mode when the stored favourite language is MUET, and in classic mode
     * otherwise.
     */
    private void initGameMode() {
        int indexMode;

        // Profil par défaut
        if (SettingsFragment.getFavoriteLanguageIndx(true, _fragmentActivity) != ConspiracyConst.LangueEnum.MUET.ordinal()) {
            indexMode = MODE_CLASSIC_POS;
        } else {
            indexMode = MODE_GUNBOAT_POS;
        }

        setupGameMode(_tabButtonMode[indexMode]);

    }

    /**
     * Finds the button's index by reference; a button not in the array leaves i equal to the array
     * length and falls into the classic branch.
     */
    private void setupGameMode(Button button) {
        final Drawable pressedBackground = ContextCompat.getDrawable(_fragmentActivity, R.drawable.square_corners_classique_game_pressed_darker);
        final Drawable enabledBackground = ContextCompat.getDrawable(_fragmentActivity, R.drawable.square_corners_classique_game_enabled);

        int i;
        for (i = 0; i < _tabButtonMode.length; i++) {
            if (button == _tabButtonMode[i]) {
                break;
            }
        }

        // Met à jour l'affichage des mode
        for (Button ButtonEach : _tabButtonMode) {
            ButtonEach.setSelected(button == ButtonEach);
            ButtonEach.setBackground((button == ButtonEach) ? pressedBackground : enabledBackground);

            // Padding is set after setBackground because a drawable carrying its own padding can
            // replace the view's padding.
            ButtonEach.setPadding(scale, scale, scale, scale);
        }

        if( i == MODE_GUNBOAT_POS ) {
            _langageSelection = false;
            _langageRecyclerView.setVisibility(View.INVISIBLE);
            _llLangageGunboat.setVisibility(View.VISIBLE);

            // Locale.US keeps ASCII digits, and "%%" writes a literal percent sign, e.g. "25%".
            _textViewLangageGunboat.setText(String.format(Locale.US, "%d%%", _gunboatPercent));
        } else {
            _langageSelection = true;
            _langageRecyclerView.setVisibility(View.VISIBLE);
            _llLangageGunboat.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType) {
        // Makes the create button clickable again after any network response.
        _createButton.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        setupGameMode((Button) v);
    }

    @Override
    public void disableAction() {

    }

    @Override
    public void enableAction() {

    }
}
