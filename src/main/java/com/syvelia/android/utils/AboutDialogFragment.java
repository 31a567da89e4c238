/*
 * Shows the About dialog: a single-button alert whose message joins the app name and the installed
 * version name, which is read from the package manager each time the dialog is created.
 */
package com.syvelia.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.syvelia.conspiracy.app.R;

/**
 * Fenetre "A propos" : nom et version de l'application
 */
public class AboutDialogFragment extends DialogFragment {

    /**
     * The framework recreates dialog fragments through this no-argument constructor, so it must
     * stay public and take no arguments.
     */
    public AboutDialogFragment() {
        super();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireActivity();
        // The empty default lets the message still be built when the package lookup fails.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName may be null, and the message then shows only the app name; the OK button
        // does nothing but dismiss.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.app_name_release)
                .setMessage(getString(R.string.app_name) + " " + (version != null ? version : ""))
                .setPositiveButton(R.string.cs_dialog_ok_button, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
