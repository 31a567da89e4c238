/*
 * Shows a dialog for choosing the default search language, with a checkbox for also including the
 * mute language. The dialog has two modes, selected by a fragment argument: opened from the
 * toolbar, it is cancellable and uses alternate texts; otherwise it cannot be dismissed until
 * confirmed. Confirming saves the choice through SettingsFragment and launches a default search
 * through the hosting activity's network request.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.LanguagesSpinnerAdapter;

public class ChooseLanguageDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Argument key read in onCreateDialog; createFragment is the intended way to set it.
     */
    private static final String FROM_TOOLBAR = "CLDF.FromToolbar";

    private View _divider;

    private Spinner _spinnerLanguage;
    private boolean _includeMuteChecked;
    private CheckBox _includeMuteCb;
    private boolean _fromToolbar;

    static DialogFragment createFragment(final boolean fromToolbar) {
        final DialogFragment result = new ChooseLanguageDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_TOOLBAR, fromToolbar);
        result.setArguments(bundle);
        return result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity context = getActivity();
        final View dialogView = View.inflate(context,
                R.layout.choose_language_dialog_fragment, null);
        final Bundle bundle = getArguments();
        // Missing arguments fall back to the non-toolbar, non-cancellable mode.
        _fromToolbar = (bundle != null && bundle.getBoolean(FROM_TOOLBAR,
                false));

        _divider = dialogView.findViewById(R.id.cldf_divider);
        _includeMuteCb = (CheckBox) dialogView.findViewById(R.id.cldf_mute);
        if (context != null) {
            final int favoriteLanguageIndx = SettingsFragment
                    .getFavoriteLanguageIndx(true, context);

            // The listener is attached before setChecked below, so _includeMuteChecked picks up
            // the initial state whenever it turns the box on.
            _includeMuteCb.setOnCheckedChangeListener((buttonView, isChecked) ->
                _includeMuteChecked = isChecked
            );

            _includeMuteCb.setText(_fromToolbar ? R.string.cldf_include_mute_2
                    : R.string.cldf_include_mute);
            final int searchLanguagesMask = SettingsFragment
                    .getSearchLanguagesMask(context);
            // The initial state is the bit at the mute language's ordinal in the saved mask. If
            // that ordinal were 3, the test would be mask & 8.
            _includeMuteCb.setChecked((searchLanguagesMask & (1 << ConspiracyConst.LangueEnum.MUET
                            .ordinal())) != 0);

            // Including mute in the search is pointless when mute is already the favourite.
            if (favoriteLanguageIndx == ConspiracyConst.LangueEnum.MUET.ordinal()) {
                _includeMuteCb.setVisibility(View.GONE);
                _divider.setVisibility(View.GONE);
            }

            final TextView suggestionHeader = (TextView) dialogView
                    .findViewById(R.id.cldf_header);
            suggestionHeader.setText(_fromToolbar ? R.string.cldf_header_2
                    : R.string.cldf_header);

            _spinnerLanguage = (Spinner) dialogView
                    .findViewById(R.id.cldf_language_spinner);
            _spinnerLanguage
                    .setAdapter(new LanguagesSpinnerAdapter(context,
                            ConspiracyConst.LangueEnum.values(), true));
            _spinnerLanguage.setOnItemSelectedListener(this);
            _spinnerLanguage.setSelection(favoriteLanguageIndx);
            // The listener is called directly so the divider and checkbox visibility are right
            // immediately, instead of waiting for the spinner's own selection callback.
            onItemSelected(null, null, favoriteLanguageIndx, -1);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setTitle(R.string.cldf_title);
        builder.setPositiveButton(R.string.cs_dialog_ok_button, this);
        // Only toolbar mode gets a Cancel button. The other mode also blocks back-press and
        // outside taps below, so the user has to pick a language.
        if (_fromToolbar) {
            builder.setNeutralButton(R.string.cs_dialog_cancel_button, (dialog, which) ->
                dialog.dismiss()
            );
        }
        final AlertDialog result = builder.create();
        if (!_fromToolbar) {
            setCancelable(false);
            result.setCanceledOnTouchOutside(false);
        }
        return result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int selectedItemIndx = _spinnerLanguage
                .getSelectedItemPosition();
        // The field mirrors the checkbox through its listener instead of reading it here.
        final boolean mute = _includeMuteChecked;
        final FragmentActivity activity = getActivity();
        // Nothing is saved or searched unless the activity implements the callbacks interface,
        // which also provides the network request.
        if (activity instanceof ConspiracyFragment.ConspiracyFragmentCallbacks) {
            SettingsFragment.setDefaultSearchLanguage(activity, selectedItemIndx, mute);
            // The first-choice flag is recorded only in the non-toolbar mode, not when the
            // language is changed from the toolbar.
            if (!_fromToolbar) {
                new UserDataStorage(activity).setSelectedLanguageDefaultSearch(true);
            }

            ListGameSearchResultsFragment.launchDefaultSearch(activity,
                    ((ConspiracyFragment.ConspiracyFragmentCallbacks) activity)
                            .getNetworkRequest());
            dialog.dismiss();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // The mute option is hidden whenever the mute language itself is selected.
        final boolean mute = (position == ConspiracyConst.LangueEnum.MUET.ordinal());
        _divider.setVisibility(mute ? View.GONE : View.VISIBLE);
        _includeMuteCb.setVisibility(mute ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
