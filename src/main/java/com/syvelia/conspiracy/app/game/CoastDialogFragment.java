/*
 * Asks the player to pick one of two coasts in a two-button dialog and passes the choice to the
 * hosting activity. newInstance packs the map type and the ordinals of both coasts into the
 * arguments. onCreateDialog rebuilds the coast values from the map's province array. The host must
 * implement CoastDialogCallbacks and receives setCoast for a choice or coastSelectionCanceled when
 * the dialog is cancelled.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataA;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;

public class CoastDialogFragment extends DialogFragment
{
    private static final String MAP_KEY = "map";
    private static final String COAST1_KEY = "coast1";
    private static final String COAST2_KEY = "coast2";
    /**
     * Stays null until onActivityCreated binds it, which is why each button handler checks it
     * before calling.
     */
    private CoastDialogCallbacks _callback;

    interface CoastDialogCallbacks
    {
        void setCoast(INumProvinceE coast);
        void coastSelectionCanceled();
    }


    static CoastDialogFragment newInstance(DiploConst.TypeCarteE typeCarte, INumProvinceE coast1, INumProvinceE coast2)
    {
        CoastDialogFragment f = new CoastDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(MAP_KEY, typeCarte);
        // Only ordinals are stored. onCreateDialog turns them back into values by indexing
        // carte.getNumProvince(), so each ordinal must be that province's index in the array.
        args.putInt(COAST1_KEY, coast1.getOrdinal());
        args.putInt(COAST2_KEY, coast2.getOrdinal());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity context = getActivity();
        // A host without the interface fails at once with ClassCastException rather than dropping
        // choices silently.
        if (context instanceof  CoastDialogCallbacks)
        {
            _callback = (CoastDialogCallbacks) context;
        }
        else
        {
            throw new ClassCastException("Hosting activity must implement CoastDialogCallbacks");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = null;

        // Without a map type, no dialog is built and the else branch below runs.
        DiploConst.TypeCarteE typeCarte = (DiploConst.TypeCarteE) getArguments().getSerializable(MAP_KEY);
        if (typeCarte != null)
        {
            final int coast1 = getArguments().getInt(COAST1_KEY);
            final int coast2 = getArguments().getInt(COAST2_KEY);

            AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(typeCarte); // get the board data
            BoardDataA boardData = BoardDataFactory.getBoardData(typeCarte);

            // Uses the ordinals saved by newInstance as array indices to recover the coast values.
            final INumProvinceE numCoast1 = carte.getNumProvince()[coast1];
            final INumProvinceE numCoast2 = carte.getNumProvince()[coast2];

            // 1. Instantiate an AlertDialog.Builder with its constructor
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.cdf_title_coastChoice);
            // The positive button always stands for coast1 and the negative button for coast2.
            // Both labels come from the board data's string for that coast.
            builder.setPositiveButton(getString(boardData.getCoastalStringResource(numCoast1)), (dialog1, which) -> {
                if (_callback != null)
                    _callback.setCoast(numCoast1);
                dialog1.dismiss();
            });
            builder.setNegativeButton(getString(boardData.getCoastalStringResource(numCoast2)), (dialog12, which) -> {
                if (_callback != null)
                    _callback.setCoast(numCoast2);
                dialog12.dismiss();
            });
            // 3. Get the AlertDialog from create() &
            dialog = builder.create();
            // Touching outside the dialog does not cancel it. Cancelling (for example with back)
            // goes through onCancel.
            dialog.setCanceledOnTouchOutside(false);
        }
        else
        {
            // setShowsDialog(false) lets onCreateDialog return null without DialogFragment trying
            // to show a dialog.
            setShowsDialog(false);
            dismiss();
        }
        return dialog;
    }

    //===========================================================================//
    //                                 Click back button                         //
    //===========================================================================//
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Tells the host that no coast was chosen.
        if (_callback != null)
            _callback.coastSelectionCanceled();
    }
}
