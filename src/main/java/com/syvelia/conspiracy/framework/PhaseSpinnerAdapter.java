/*
 * Adapts a run of game turns to a spinner, one entry per index from 0 to realPos, each shown as a
 * year and a season logo. updateSpinner fills parallel year and season arrays from the map's
 * starting year and the number of PhaseJeuEnum values. The constructor calls it once, and it can
 * be called again to recompute the arrays. initView decorates the view made by
 * APhaseSpinnerAdapter, and when enable is set only the last entry is enabled, with earlier years
 * drawn grey.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

/**
 * @brief Adaptateur pour le spinner des saisons avec l'ajout du logo
 * associé à la saison du tour.
 */
public class PhaseSpinnerAdapter extends APhaseSpinnerAdapter {

    /**
     * Parallel arrays of realPos + 1 entries; _years sets the count and the items.
     */
    private int[] _years;
    private int[] _seasons;
    /**
     * Logo drawables indexed by season index, which runs from 0 to the PhaseJeuEnum count minus
     * one.
     */
    private int[] _logoSeason;
    private boolean _lightTextColor;
    /**
     * When true, isEnabled allows only the last entry.
     */
    private boolean _enableLastItemOnly;

    // ---------------------------------------------------------------------------------------------
    public PhaseSpinnerAdapter (Context context, DiploConst.TypeCarteE currentMap, int realPos, boolean useLightTextColor, boolean enable) {
        super (context, currentMap);
        // Get logos
        Resources r = context.getResources ();
        _logoSeason = TypedArrayReader.getResIds (r, R.array.season_logo);
        // Get text color
        _lightTextColor = useLightTextColor;
        _enableLastItemOnly = enable;

        updateSpinner (currentMap, realPos);
    }

    // ---------------------------------------------------------------------------------------------
    public PhaseSpinnerAdapter (Context context, DiploConst.TypeCarteE currentMap, int realPos, boolean enable) {
        this (context, currentMap, realPos, true, enable);
    }

    //
    // ---------------------------------------------------------
    // Description :    Recalcul la borne supérieure.
    // Entrée :         mapType : type de carte courante
    //                  realPos : position a récuperer dans les
    //                  archives.
    // ---------------------------------------------------------
    @Override
    public void updateSpinner (DiploConst.TypeCarteE mapType, int realPos) {
        _mapType = mapType;

        // Sized realPos + 1 so that realPos itself is included; a realPos of -1 gives an empty
        // spinner, and anything lower throws NegativeArraySizeException.
        _years = new int[realPos + 1];
        _seasons = new int[realPos + 1];

        int anneeDemarrage = ConspiracyCarteFactory.getAnneeDemarrage (_mapType);
        for (int i = 0; i <= realPos; i++) {
            // Une année par cycle complet de phases
            int offset = i - (i % ConspiracyConst.PhaseJeuEnum.values().length);
            _years[i] = offset / ConspiracyConst.PhaseJeuEnum.values().length + anneeDemarrage;

            _seasons[i] = i % ConspiracyConst.PhaseJeuEnum.values ().length;
        }
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    protected View initView(final int position, View convertView, ViewGroup parent) {
        View view = super.initView (position, convertView, parent);

        if (view != null) {
            // Chargement des elements de la vue spinner-element
            TextView yearView = (TextView) view.findViewById (R.id.spinnerFlagTextView);
            ImageView seaonView = (ImageView) view.findViewById (R.id.spinnerFlagImageView);
            // L'année
            if (position < _years.length) {
                yearView.setText (String.valueOf (_years[position]));

                // The grey set below comes after the light colour, so a disabled entry stays grey
                // even with light text.
                if (_lightTextColor)
                    yearView.setTextColor (ContextCompat.getColor (_context, R.color.very_light_gray));
                if (! isEnabled (position)) {
                    yearView.setTextColor (Color.GRAY);
                }
            }

            // Le logo correspondant à la saison
            if (position < _seasons.length) {
                seaonView.setImageResource (_logoSeason[_seasons[position]]);
            }
        }

        return view;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        return _years.length;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public Object getItem (int position) {
        // Returns the year boxed as an Integer.
        return _years[position];
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public boolean isEnabled(int position) {
        // With the flag off every entry is enabled; with it on, only index getCount() - 1, the
        // latest turn, is enabled.
        return (! _enableLastItemOnly) || (position == (getCount()-1));
    }
}
