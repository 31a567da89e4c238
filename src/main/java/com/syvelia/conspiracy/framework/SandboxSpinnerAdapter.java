/*
 * Adapts the empires of one map to a spinner through the APhaseSpinnerAdapter base, drawing each
 * entry as a light grey name and a flag. Names and flags are loaded once in the constructor and
 * indexed by spinner position. updateSpinner does nothing, so the entries stay fixed for the
 * adapter's life and the count follows the names array.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

/**
 * @brief Adaptateur pour le spinner des empires/joueurs modifié
 * pour le mode bac à sable.
 */
public class SandboxSpinnerAdapter extends APhaseSpinnerAdapter {

    /**
     * Parallel tables from the map, indexed by spinner position; _flags needs at least as many
     * entries as _names.
     */
    private String[] _names;
    private int[] _flags;

    // ---------------------------------------------------------------------------------------------
    public SandboxSpinnerAdapter (Context context, DiploConst.TypeCarteE currentMap) {
        super (context, currentMap);
        // Get names and flags
        Resources r = context.getResources ();
        _names = BoardDataFactory.getMapEmpireNames (currentMap, r);
        _flags = BoardDataFactory.getMapFlagResIds (currentMap, r);
    }

    // ---------------------------------------------------------------------------------------------
    // Nothing to do here
    @Override
    public void updateSpinner (DiploConst.TypeCarteE mapType, int realPos) {}

    // ---------------------------------------------------------------------------------------------
    @Override
    protected View initView(final int position, View convertView, ViewGroup parent) {
        View view = super.initView (position, convertView, parent);

        // Binding is skipped if the base class returns no view.
        if (view != null) {
            // Chargement des elements de la vue spinner-element
            TextView nameView = view.findViewById (R.id.spinnerFlagTextView);
            ImageView flagView = view.findViewById (R.id.spinnerFlagImageView);
            // Le nom
            nameView.setText (_names[position]);
            // Set on every bind, so a reused view always ends up light grey.
            nameView.setTextColor (ContextCompat.getColor (_context, R.color.very_light_gray));
            // Le drapeau
            flagView.setImageResource(_flags[position]);
        }

        return view;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        return _names.length;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public Object getItem (int position) {
        // Returns the empire's name string.
        return _names[position];
    }
}
