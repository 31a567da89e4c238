/*
 * Collects settings for rendering a game replay as a video and hands them to the hosting activity.
 * createFragment stores the map type ordinal and the phase count as arguments. onCreateDialog
 * builds a form with a full-game or range choice, start and end phase spinners, a duration spinner
 * and a size spinner. It turns the selections into a phase range, a period in milliseconds and a
 * percentage. The host implements IEncodeVideoCallbacks: encodeVideo receives a valid range, and
 * postExecuteVideoEncoding(false, null) is called on cancel.
 */
package com.syvelia.conspiracy.app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.IEncodeVideoCallbacks;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.framework.PhaseSpinnerAdapter;
import com.syvelia.conspiracy.framework.StringSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public class EncodeVideoDialogFragment extends DialogFragment
{
    private static final String MAP_TYPE = "EVDF.mapType";
    private static final String NB_PHASES = "EVDF.nbPhases";
    static final String TAG = "EVDF.TransTag";

    /**
     * The map type is stored as an ordinal and decoded with values()[], so the enum's constant
     * order must stay the same between the two calls.
     */
    static DialogFragment createFragment(DiploConst.TypeCarteE typeCarte, int nbPhases)
    {
        DialogFragment fragment = new EncodeVideoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MAP_TYPE, typeCarte.ordinal());
        bundle.putInt(NB_PHASES, nbPhases);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Activity activity = getActivity();
        Bundle bundle = getArguments();
        final DiploConst.TypeCarteE typeCarte;

        if (bundle != null)
        {
            // A missing key falls back to ordinal 0.
            typeCarte = DiploConst.TypeCarteE.values()[bundle.getInt(MAP_TYPE, 0)];
        }
        else
        {
            typeCarte = DiploConst.TypeCarteE.CLASSIC;
        }
        final int nbPhases;

        if (bundle != null)
        {
            // A missing key falls back to a single phase.
            nbPhases = bundle.getInt(NB_PHASES, 1);
        }
        else
        {
            nbPhases = 1;
        }
        // get the custom view
        View view = View.inflate(activity, R.layout.encode_video_dialog_fragment, null);

        // get turn selection layout
        LinearLayout layoutSelectTurn = (LinearLayout) view.findViewById(R.id.evdf_select_turn_layout);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.evdf_radio_group_phase);
        // Selecting full game hides the range spinners, because their positions are then ignored
        // when computing the range.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.evdf_radio_full_game)
            {
                layoutSelectTurn.setVisibility(View.GONE);
            }
            else
            {
                layoutSelectTurn.setVisibility(View.VISIBLE);
            }
        });
        // get spinner phase
        PhaseSpinnerAdapter phaseSpinnerAdapter = new PhaseSpinnerAdapter(activity,
                typeCarte,
                nbPhases,
                false,
                false);
        final Spinner spinnerSelectTurnPhase1 = (Spinner) view.findViewById(R.id.evdf_spinner_phase1);
        spinnerSelectTurnPhase1.setAdapter(phaseSpinnerAdapter);
        final Spinner spinnerSelectTurnPhase2 = (Spinner) view.findViewById(R.id.evdf_spinner_phase2);
        // Both spinners share one adapter, so their positions index the same phase list. The end
        // spinner starts at position nbPhases and the start spinner at 0.
        spinnerSelectTurnPhase2.setAdapter(phaseSpinnerAdapter);
        spinnerSelectTurnPhase2.setSelection(nbPhases);
        // get spinner period
        final Spinner spinnerPeriod = (Spinner) view.findViewById(R.id.evdf_spinner_turn_duration);
        StringSpinnerAdapter stringSpinnerAdapter = new StringSpinnerAdapter(activity,
                new String[]{"0.5", "1", "2"},
                false);
        spinnerPeriod.setAdapter(stringSpinnerAdapter);
        // Position 1 gives a default period of 1000 ms.
        spinnerPeriod.setSelection(1);
        // get spinner resize
        final Spinner spinnerResizeVideo = (Spinner) view.findViewById(R.id.evdf_spinner_resize_video);
        StringSpinnerAdapter resizeSpinnerAdapter = new StringSpinnerAdapter(activity,
                new String[]{"60%", "80%", "100%", "120%"},
                false);
        spinnerResizeVideo.setAdapter(resizeSpinnerAdapter);
        // Position 2 gives a default size of 100%.
        spinnerResizeVideo.setSelection(2);

        // create the dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(getString(R.string.ga_toolbar_create_video));
        builder.setNegativeButton(R.string.cs_dialog_cancel_button, (dialog, which) -> {
            ((IEncodeVideoCallbacks) activity).postExecuteVideoEncoding(false, null);
            dismiss();
        });
        // A null listener here; the real handler is attached to the button after show().
        builder.setPositiveButton(R.string.cs_dialog_yes_button, null);

        // create the dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // hack to change the onclick behaviour of positive button
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null)
        {
            positiveButton.setOnClickListener(v -> {
                // If the host lacks the interface, the click does nothing and the dialog stays
                // open.
                if (activity instanceof IEncodeVideoCallbacks)
                {
                    final int startTurn;
                    final int endTurn;

                    int checkedId = radioGroup.getCheckedRadioButtonId();
                    final boolean fullGame = (checkedId == R.id.evdf_radio_full_game);

                    // Full game always covers phases 0 through nbPhases. Otherwise the spinner
                    // positions are used as the phase numbers.
                    startTurn = (fullGame) ? 0 : spinnerSelectTurnPhase1.getSelectedItemPosition();
                    endTurn = (fullGame) ? nbPhases : spinnerSelectTurnPhase2.getSelectedItemPosition();

                    // period in ms: 500 * 2^position
                    int period = 1;
                    // Each step doubles the period: position 0 gives 500, 1 gives 1000 and 2 gives
                    // 2 × 2 × 500 = 2000 ms, matching the "0.5", "1" and "2" labels.
                    for (int i = 0; i < spinnerPeriod.getSelectedItemPosition(); i++)
                        period *= 2;
                    period *= 500;

                    // Position 0 gives 60 and position 3 gives 60 + 60 = 120, matching the "60%"
                    // through "120%" labels.
                    int ratio = 60 + 20 * spinnerResizeVideo.getSelectedItemPosition();

                    // An equal start and end are accepted. A start after the end shows an error
                    // and leaves the dialog open for correction.
                    if (startTurn <= endTurn)
                    {
                        ((IEncodeVideoCallbacks) activity).encodeVideo(startTurn, endTurn, period, ratio);
                        dismiss();
                    }
                    else
                    {
                        ((ConspiracyActivity) activity).display(getString(R.string.evdf_error_turn));
                    }
                }
            });
        }
        return alertDialog;
    }
}
