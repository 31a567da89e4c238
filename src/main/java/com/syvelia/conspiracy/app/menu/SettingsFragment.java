/*
 * Builds the app's settings screen from preference XML and keeps the Android default shared
 * preferences in step with the choices made there. SettingsFragment inflates the main preference
 * resource, moves the notification preferences into their category, and wires list and click
 * listeners; the hosting activity must implement ConspiracyFragmentCallbacks, which it uses for
 * the toolbar, drawer and activity restarts. The static helpers read and write the search-language
 * flags and the favorite language as shared-preference entries keyed by string-array items, so
 * those arrays must follow LangueEnum order. A nested fragment, opened on top through a back-stack
 * transaction, shows the per-language search switches.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.ConspiracyFragment.ConspiracyFragmentCallbacks;

import java.util.Locale;

/**
 * Preference Fragment for handle different Preference/Setting panels.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    /**
     * Handles a change of the app language. It first updates the list value and summary through
     * the parent listener, then stores the matching locale and restarts the activity so the new
     * language takes effect.
     */
    private static class OnAppLanguagePreferenceChange extends SettingsFragment.OnListPreferenceChange {
        private final Context _ctxt;
        private final ConspiracyFragmentCallbacks _conspiFragCallback;

        OnAppLanguagePreferenceChange(Context ctxt, ConspiracyFragmentCallbacks conspiFragCallback) {
            _ctxt = ctxt;
            _conspiFragCallback = conspiFragCallback;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            super.onPreferenceChange(preference, newValue);

            // The position of the chosen value in this array is used as an index into
            // ConspiracyLocaleLang.values(), so both must list the languages in the same order.
            final String[] langArray = _ctxt.getResources().getStringArray(R.array.cs_app_language_list);

            // If no entry matches newValue, the index stays 0 and the first locale in the enum is
            // stored.
            int langueIndx = 0;
            for (int i = 0; i < langArray.length; i++) {
                if (langArray[i].equals(newValue)) {
                    langueIndx = i;
                    break;
                }
            }

            new UserDataStorage(_ctxt)
                    .setCurrentLocaleLanguage(UserDataStorage.ConspiracyLocaleLang.values()[langueIndx]);

            _conspiFragCallback.restartActivity();

            return true;
        }
    }

    /**
     * Shared list listener: the value is set before the summary so that getEntry() already returns
     * the label of the new choice.
     */
    static class OnListPreferenceChange implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            ListPreference listPreference = (ListPreference) preference;
            listPreference.setValue(newValue.toString());
            listPreference.setSummary(listPreference.getEntry());
            return true;
        }
    }

    private ConspiracyFragmentCallbacks _conspiFragCallback;
    private String _title;
    private FragmentActivity _fragmentActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        // The host is kept as a FragmentActivity so onPreferenceClick can open the search-language
        // screen with its fragment manager.
        _fragmentActivity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onCreate(Bundle savedParamètreInstance) {
        super.onCreate(savedParamètreInstance);

        _title = getString(R.string.sf_title_all);

        setHasOptionsMenu(true);

        // The masterPreference should be the first to be created
        addPreferencesFromResource(R.xml.preference);

        // The search-language entry only opens a sub-screen, handled in onPreferenceClick.
        findPreference(getString(R.string.pref_nego_languages_search)).setOnPreferenceClickListener(this);

        findPreference(getString(R.string.pref_key_dark_mode))
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        // We must recreate the Activity to apply this change.
                        getActivity().recreate();
                        // Returning false leaves the click unconsumed, so the preference still
                        // handles it in the usual way.
                        return false;
                    }
                });

        //Give a choice for the user to receive different type of notification.
        String categoryKey = getString(R.string.pref_notification_settings);
        // This category is looked up in the screen inflated just above, which is why that resource
        // has to be added first.
        PreferenceCategory category = (PreferenceCategory) getPreferenceScreen().findPreference(categoryKey);
        addPreferencesFromResource(R.xml.notif_preference, category);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedParamètreInstance) {
        View v = super.onCreateView(inflater, container, savedParamètreInstance);
        v.setBackgroundColor(getResources().getColor(R.color.window_background));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedParamètreInstance) {
        super.onActivityCreated(savedParamètreInstance);
        FragmentActivity activity = getActivity();

        // The rest of the fragment calls _conspiFragCallback in onStart, onResume and the language
        // listener, so a host without the interface fails here with a clear error.
        if (!(activity instanceof ConspiracyFragmentCallbacks)) {
            throw new ClassCastException("Hosting activity must implement " +
                    "ConspiracyFragmentCallbacks");
        }

        _conspiFragCallback = (ConspiracyFragmentCallbacks) activity;

        // The app-language list gets its own listener that also saves the locale and restarts; the
        // other two lists only refresh their summary.
        ListPreference appLangPref = (ListPreference) findPreference(getString(R.string.pref_app_language_favorite));
        configureListPreference(appLangPref, new SettingsFragment.OnAppLanguagePreferenceChange(activity, _conspiFragCallback));
        configureListPreference((ListPreference) findPreference(getString(R.string.pref_nego_language_favorite)));
        configureListPreference((ListPreference) findPreference(getString(R.string.list_pref_led)));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Setup header
        configureSettingsFragment(_conspiFragCallback, _title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the navigation drawer each time the settings screen comes back to the front.
        _conspiFragCallback.asyncCloseDrawer();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Settings show no options-menu items, so every item of the shared menu is hidden.
        ConspiracyFragment.setAllMenuItemsVisibility(menu, false);
    }

    /**
     * Inflates an XML resource into the screen, then moves each newly added top-level preference
     * into the given group. For example, with 5 preferences before and 8 after, the item at index
     * 5 is moved three times in a row, since each removal shifts the next new item down to index
     * 5; the count is read again after each move so the loop stops when the screen is back to 5.
     */
    private void addPreferencesFromResource(int preferencesResId, PreferenceGroup preferenceGroup) {

        PreferenceScreen prefScreen = this.getPreferenceScreen();
        int curPrefCount = prefScreen.getPreferenceCount();
        addPreferencesFromResource(preferencesResId);

        int afterPrefCount = prefScreen.getPreferenceCount();
        while (afterPrefCount > curPrefCount) {
            Preference pref = prefScreen.getPreference(curPrefCount);
            prefScreen.removePreference(pref);
            preferenceGroup.addPreference(pref);

            afterPrefCount = prefScreen.getPreferenceCount();
        }
    }

    /**
     * Sets up the shared header for both settings screens: no fragment is marked selected, the
     * toolbar shows the title, and the settings entry is highlighted in the drawer.
     */
    private static void configureSettingsFragment(ConspiracyFragmentCallbacks conspiFragCallback, String title) {
        conspiFragCallback.setSelectedFragment(null);

        // title/titleTV/flipper manipulation
        conspiFragCallback.configureToolbars(title, true, false, false);

        // drawer manipulation
        conspiFragCallback.configureDrawerMenu(R.id.nav_setting);
    }

    /**
     * Packs the enabled search languages into a bit mask with one bit per LangueEnum ordinal. Keys
     * not yet stored count as enabled, so a fresh install sets every bit. For example, if only the
     * languages at ordinals 0 and 2 are on, the result is 1 | 4 = 5. The preference array must
     * have at least as many entries as the enum.
     */
    static int getSearchLanguagesMask(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String[] listPrefLangArray = context.getResources().getStringArray(R.array.pref_search_languages_array);

        LangueEnum[] langueEnums = LangueEnum.values();

        int res = 0;
        for (int i = 0; i < langueEnums.length; i++) {
            if (sharedPref.getBoolean(listPrefLangArray[i], true)) {
                res |= 1 << langueEnums[i].ordinal();
            }
        }

        return res;
    }

    /**
     * Sets the search languages so that only the given language is enabled, and stores it as favorite language.
     *
     * @param context          to retrieve string.
     * @param indx             index of the language to set has favorite.
     * @param includeAllLanage value used for the MUET search language when indx is not MUET.
     */
    static void setDefaultSearchLanguage(Context context, int indx, boolean includeAllLanage) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String[] listPrefLangArray = context.getResources().getStringArray(R.array.pref_search_languages_array);

        LangueEnum[] langueEnums = LangueEnum.values();
        SharedPreferences.Editor edit = sharedPref.edit();
        for (int i = 0; i < langueEnums.length; i++) {
            // Exactly one language, the one at indx, is switched on; every other flag is switched
            // off.
            edit.putBoolean(listPrefLangArray[i], i == indx);
        }

        if (indx != LangueEnum.MUET.ordinal()) // when the chosen language is not MUET, MUET searching follows includeAllLanage
            edit.putBoolean(listPrefLangArray[LangueEnum.MUET.ordinal()], includeAllLanage);

        // The favorite is written through the same editor, so both changes are stored together by
        // one apply().
        editorFavoriteLanguage(context, indx, edit);

        edit.apply();
    }

    static void setFavoriteLanguage(Context context, int indx) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editorFavoriteLanguage(context, indx, edit);
        edit.apply();
    }

    /**
     * Stores the string at indx from cs_language_list; getFavoriteLanguageIndx later finds its
     * position by comparing this string against its own list.
     */
    private static void editorFavoriteLanguage(Context context, int indx, SharedPreferences.Editor editor) {
        String[] choiceArray = context.getResources().getStringArray(R.array.cs_language_list);
        editor.putString(context.getResources().getString(R.string.pref_nego_language_favorite), choiceArray[indx]);
    }

    /**
     * Returns the index of the favorite language, falling back to the current locale and then to "anglais".
     *
     * @param isSpinner                If true, the return index is for the message spinner list
     * @param context                  To retrieve language string
     * @return the index of the favorite language, or of the language corresponding to the current locale. If isSpinner set to false then it returns only the language from the list that we accept
     */
    static int getFavoriteLanguageIndx(boolean isSpinner, Context context) {
        // The spinner list is indexed by LangueEnum ordinal, while the other list is one position
        // behind, as the ordinal minus one below shows.
        String[] langArray = context.getResources().getStringArray(isSpinner ? R.array.sgf_spinner_language : R.array.cgf_language_list);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String setFavoriteLanguage = sharedPref.getString(context.getResources().getString(R.string.pref_nego_language_favorite), "");
        // A stored favorite that appears in neither list falls through to the locale check, just
        // as an empty one does.
        if (!setFavoriteLanguage.isEmpty()) {
            for (int i = 0; i < langArray.length; i++) {
                if (langArray[i].equals(setFavoriteLanguage)) {
                    return i;
                }
            }
        }

        String currentLocal = Locale.getDefault().getLanguage();
        LangueEnum[] langueEnums = LangueEnum.values();
        for (LangueEnum langueEnum : langueEnums) {
            // Compares the enum's string form with the locale's language code. For a constant at
            // ordinal 3, the spinner index is 3 and the list index is 2.
            if (langueEnum.toString().equals(currentLocal)) {
                return isSpinner ? langueEnum.ordinal() : langueEnum.ordinal() - 1;
            }
        }

        // We set "anglais" language by default if we dont have the correct locale
        int anglaisIndx = LangueEnum.ANGLAIS.ordinal();
        return isSpinner ? anglaisIndx : anglaisIndx - 1;
    }

    static void configureListPreference(ListPreference pref) {
        configureListPreference(pref, new OnListPreferenceChange());
    }

    /**
     * When the list has no value yet, getEntry() is null and the summary is left as defined in
     * XML.
     */
    private static void configureListPreference(ListPreference pref, Preference.OnPreferenceChangeListener listener) {
        CharSequence entry = pref.getEntry();
        if (entry != null)
            pref.setSummary(entry.toString());
        pref.setOnPreferenceChangeListener(listener);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean retValue = false;

        if (getString(R.string.pref_nego_languages_search).equals(preference.getKey())) {
            retValue = true;
            // The sub-screen is added over this one and pushed on the back stack, so pressing Back
            // returns to the main settings. Returning true marks the click as handled.
            _fragmentActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, android.R.animator.fade_in, android.R.animator.fade_out)
                    .add(R.id.main_fragment_container, new SearchLanguageSettingsFragment())
                    .addToBackStack(null)
                    .commit();
        }

        return retValue;
    }

    /**
     * Second settings screen showing only the search-language switches from languages_preference.
     * It needs the same callbacks host and sets up the same header and hidden menu as the main
     * screen.
     */
    public static class SearchLanguageSettingsFragment extends PreferenceFragmentCompat {
        private ConspiracyFragmentCallbacks _conspiFragCallback;
        private String _title;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        }

        @Override
        public void onCreate(Bundle savedParamètreInstance) {
            super.onCreate(savedParamètreInstance);

            _title = getString(R.string.sf_title_all);

            setHasOptionsMenu(true);

            addPreferencesFromResource(R.xml.languages_preference);
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedParamètreInstance) {
            View v = super.onCreateView(inflater, container, savedParamètreInstance);
            v.setBackgroundColor(getResources().getColor(R.color.window_background));

            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedParamètreInstance) {
            super.onActivityCreated(savedParamètreInstance);
            FragmentActivity activity = getActivity();

            if (!(activity instanceof ConspiracyFragmentCallbacks)) {
                throw new ClassCastException("Hosting activity must implement " +
                        "ConspiracyFragmentCallbacks");
            }

            _conspiFragCallback = (ConspiracyFragmentCallbacks) activity;
        }

        @Override
        public void onStart() {
            super.onStart();

            // Setup header
            configureSettingsFragment(_conspiFragCallback, _title);
        }

        @Override
        public void onPrepareOptionsMenu(@NonNull Menu menu) {
            ConspiracyFragment.setAllMenuItemsVisibility(menu, false);
        }
    }
}
