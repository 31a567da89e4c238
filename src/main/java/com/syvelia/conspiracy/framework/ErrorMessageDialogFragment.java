/*
 * Builds an alert dialog from the fragment arguments, falling back to a default error title and an
 * empty message, with one button that only closes it. show swallows an IllegalStateException from
 * the fragment manager and logs it, so in that case the dialog is simply not displayed.
 */
package com.syvelia.conspiracy.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvelia.conspiracy.app.R;

/**
 * Boite de dialogue affichée lorsqu'une erreur se produit.
 */

public class ErrorMessageDialogFragment extends DialogFragment {

    /**
     * Argument keys read in onCreateDialog; callers in this package put the title and message
     * under them.
     */
    static final String ERROR_TITLE = "EDF.title";
    static final String ERROR_MSG = "EDF.msg";

    // --------------------------------------
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        String title = "";
        String msg = "";

        // Use the Builder class for convenient dialog construction
        final Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString (ERROR_TITLE,"");
            msg = bundle.getString (ERROR_MSG, "");
        }

        // An absent title and an explicitly empty title both end up with the resource title.
        if ("".equals (title))
            title = getString (R.string.emdf_error_title);

        AlertDialog.Builder builder = new AlertDialog.Builder (getActivity());
        builder.setMessage (msg)
                .setTitle (title)
                .setPositiveButton (R.string.emdf_positive, (dialog, id) -> {});
        // Create the AlertDialog object and return it
        AlertDialog d = builder.create ();
        // Touches outside the dialog do not close it.
        d.setCanceledOnTouchOutside (false);
        return d;
    }

    // --------------------------------------
    @Override
    public void show (@NonNull FragmentManager manager, String tag) {
        try {
            super.show (manager, tag);

        } catch (IllegalStateException e) {
            Log.d ("CONSPIRACY", "Exception", e);
        }
    }
}
