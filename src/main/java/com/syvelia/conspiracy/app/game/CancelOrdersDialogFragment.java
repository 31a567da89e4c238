package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.syvelia.conspiracy.app.R;

// provide empty constructor is required
public class CancelOrdersDialogFragment extends DialogFragment
{
    /**
     * Set from the host in onCreateDialog; a host that is not a GameActivityPlay makes that cast
     * throw ClassCastException.
     */
    private GameActivityPlay _activity;
    //=======================================================================//
    //               Dialog Picker                                           //
    //=======================================================================//
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        _activity = (GameActivityPlay) getActivity();
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setTitle(getString(R.string.codf_text_cancel_orders));
        builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> _activity.cancelOrders());
        builder.setNeutralButton(R.string.cs_dialog_no_button, (dialog, which) -> dialog.dismiss());
        // 3. Get the AlertDialog from create() &
        AlertDialog dialog = builder.create();
        // A touch outside the dialog does nothing; the back button still cancels it, and only
        // "yes" calls cancelOrders.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
