/*
 * Asks the player to confirm sending their orders for the current phase. It shows warnings for
 * unsure, invalid or missing orders and offers the resolution-mode choice held in resolImmediate.
 * createFragment copies the game and order details into arguments. onCreateDialog reads them
 * through small helpers that default to false, 0 or an empty string, and the yes button sends the
 * filtered order array through the host's network request. Cancelling closes the host activity
 * when the dialog was opened from a back press.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersPlay;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyActivity;

public class SendOrdersDialogFragment extends DialogFragment {
    static final String TAG = "SODF.TransTag";

    private static final String TITLE = "SODF.Title";
    private static final String INDEX_PHASE = "SODF.iPhase";
    private static final String GAME_ID = "SODF.idGame";
    private static final String EMPIRE_ID = "SODF.empireId";
    private static final String CODER_EXTENDED = "SODF.coderExtended";
    private static final String UNSURE_ORDERS = "SODF.UnsureOrders";
    private static final String INVALID_ORDERS = "SODF.InvalidOrders";
    private static final String MISSING_ORDERS = "SODF.MissingOrders";
    private static final String ON_BACK_PRESSED = "SODF.OnBackPressed";
    private static final String REMINDER_CHECKBOX = "SODF.reminderCb";
    private static final String ORDERS_ARRAY = "SODF.OrdersArray";

    /**
     * The field starts as true, so sending without touching the radio buttons asks for immediate
     * resolution. Both radio listeners write it, and the second one inverts its checked state.
     */
    private boolean resolImmediate = true;

    static DialogFragment createFragment(boolean fromBackPressed, boolean withReminderCb, String title, InfoPartie game,
                                         AppOrdersPlay appOrdersPlay) {
        DialogFragment dialogFragment = new SendOrdersDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putInt(INDEX_PHASE, game.getNbPhase());
        bundle.putInt(GAME_ID, game.getId());
        bundle.putInt(EMPIRE_ID, game.getJoueurIdEmpire());
        bundle.putBoolean(CODER_EXTENDED, appOrdersPlay.isExtendedCoding());
        bundle.putBoolean(UNSURE_ORDERS, appOrdersPlay.containsUnsureOrders());
        bundle.putBoolean(INVALID_ORDERS, appOrdersPlay.containsInvalidOrders());
        bundle.putInt(MISSING_ORDERS, appOrdersPlay.getNbMissingOrders());
        bundle.putBoolean(ON_BACK_PRESSED, fromBackPressed);
        bundle.putBoolean(REMINDER_CHECKBOX, withReminderCb);
        // Orders are stored raw, with -1 marking empty slots; getArrayOrdersToSend removes those
        // slots only at send time.
        bundle.putLongArray(ORDERS_ARRAY, appOrdersPlay.getArrayLastOrders());
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View content = View.inflate(getActivity(), R.layout.send_orders_dialog_fragment, null);

        RadioButton rbImResol = content.findViewById(R.id.radio_im_resol);
        rbImResol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            resolImmediate = isChecked;
        });
        RadioButton rbEndResol = content.findViewById(R.id.radio_end_resol);
        rbEndResol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            resolImmediate = !isChecked;
        });

        if (getBoolean(UNSURE_ORDERS)) {
            View warningMsgUnknown = content.findViewById(R.id.warning_msg_orders_unknown);
            warningMsgUnknown.setVisibility(View.VISIBLE);
        }
        if (getBoolean(INVALID_ORDERS)) {
            View warningMsgInvalid = content.findViewById(R.id.warning_msg_orders_invalid);
            warningMsgInvalid.setVisibility(View.VISIBLE);
        }
        // The count picks the plural form, so 1 and 3 missing orders get their matching wording.
        int cpt = getInt(MISSING_ORDERS);
        if (cpt > 0) {
            TextView warningMsgNotEntered = content.findViewById(R.id.warning_msg_orders_not_entered);
            String msg = getResources().getQuantityString(R.plurals.sodf_warning_not_entered, cpt, cpt);
            warningMsgNotEntered.setText(msg);
            warningMsgNotEntered.setVisibility(View.VISIBLE);
        }
        if (getBoolean(REMINDER_CHECKBOX)) {
            View reminderDivider = content.findViewById(R.id.divider_reminder_settings);
            reminderDivider.setVisibility(View.VISIBLE);
            CheckBox cb = content.findViewById(R.id.cb_reminder);
            cb.setVisibility(View.VISIBLE);
            // The preference stores the inverse of the box: ticking it saves false for the
            // reminder, and unticking it saves true. It is written on every change with apply().
            cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(getString(R.string.pref_send_orders_reminder), !isChecked);
                editor.apply();
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(content);
        builder.setTitle(getTitle());
        // "Later" cancels the dialog, which runs onCancel and may finish the activity.
        builder.setNegativeButton(R.string.sodf_dialog_send_orders_later, (dialog, which) -> dialog.cancel());
        builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
            // The cast requires the host to be a ConspiracyActivity; any other host throws here.
            ConspiracyActivity hostingActivity = (ConspiracyActivity) getActivity();
            hostingActivity.getNetworkRequest().sendOrders(getInt(GAME_ID), getInt(INDEX_PHASE),
                    getInt(EMPIRE_ID), resolImmediate, getBoolean(CODER_EXTENDED), getArrayOrdersToSend());
            // Only a GameActivityPlay host is told which resolution mode was chosen.
            if (hostingActivity instanceof GameActivityPlay) {
                ((GameActivityPlay) hostingActivity).setResolTypeIntent(resolImmediate);
            }
            dialog.dismiss();
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (getBoolean(ON_BACK_PRESSED)) {
            getActivity().finish();
        }
    }

    /**
     * Works in two passes: it counts the non-empty slots, then copies them in order. For example,
     * {5, -1, 7, -1} gives a count of 2 and then {5, 7}. Missing arguments or a missing array give
     * an empty array, never null.
     */
    private long[] getArrayOrdersToSend() {
        long[] ordersArray = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            long[] savedState = arguments.getLongArray(ORDERS_ARRAY);
            if (savedState != null) {
                // -1 marks an empty slot, which is not sent
                int ordersCount = 0;
                for (long i : savedState) {
                    if (i != -1L) {
                        ordersCount++;
                    }
                }
                ordersArray = new long[ordersCount];
                int index = 0;
                for (long i : savedState) {
                    if (i != -1L) {
                        ordersArray[index++] = i;
                    }
                }
            }
        }
        return ordersArray != null ? ordersArray : new long[0];
    }

    /**
     * These helpers return the defaults false, 0 or "" when arguments are absent, so none of the
     * reads can throw on a missing bundle.
     */
    private boolean getBoolean(String key) {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getBoolean(key, false);
    }

    private int getInt(String key) {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getInt(key, 0) : 0;
    }

    private String getTitle() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(TITLE, "") : "";
    }
}
