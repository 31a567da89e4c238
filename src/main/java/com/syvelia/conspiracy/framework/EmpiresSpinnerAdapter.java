/*
 * Adapts a list of empires to a spinner, drawing each entry as a flag image and a name. The name
 * and flag tables for the whole map are loaded once in the constructor. They are looked up by each
 * empire's ordinal, not by its position in the list, so the list may hold any subset or order of
 * the map's empires. Closed and drop-down views both go through initView.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;

import java.util.Arrays;
import java.util.List;

/**
 * @brief Adaptateur pour le spinner des empires/joueurs.
 */
public class EmpiresSpinnerAdapter extends BaseAdapter {

    /**
     * Defines the spinner's order and count; getItem returns its entries.
     */
    private List<IEmpireE> _empires;
    /**
     * Name and flag tables for every empire of the map, indexed by empire ordinal.
     */
    private String[] _names;
    private int[] _flags;
    private Context _context;

    // ---------------------------------------------------------------------------------------------
    public EmpiresSpinnerAdapter(List<IEmpireE> empires, DiploConst.TypeCarteE carte, Context context){
        _context = context;
        _empires = empires;
        Resources r = context.getResources();
        _names = BoardDataFactory.getEmpireNames(carte, false, r);
        _flags = BoardDataFactory.getFlagResIds(carte, false, r);
    }

    // ---------------------------------------------------------------------------------------------
    public EmpiresSpinnerAdapter(IEmpireE[] empires, DiploConst.TypeCarteE carte, Context context){
        // Arrays.asList wraps the array, so the list keeps the array's order and has a fixed size.
        this(Arrays.asList(empires), carte, context);
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public View getView (int position, View convertView, ViewGroup parent) {
        return initView (position, convertView, parent);
    }

    @Override
    public View getDropDownView (int position, View convertView, ViewGroup parent) {
        return initView (position, convertView, parent);
    }

    // ---------------------------------------------------------------------------------------------
    private View initView (final int position, View convertView, ViewGroup parent) {
        final View simpleView;
        // COnstuction de la vue spinner element
        if (convertView == null) {
            // The system service lookup may yield null; then no view is inflated and null is
            // returned.
            LayoutInflater inflater = ((LayoutInflater)_context.getSystemService (Context.LAYOUT_INFLATER_SERVICE));
            if (inflater != null) {
                simpleView = inflater.inflate (R.layout.spinner_empire_item, parent, false);
            } else {
                simpleView = null;
            }
        } else {
            simpleView = convertView;
        }

        // Binding is skipped when no view could be made, and the null goes back to the spinner.
        if (simpleView != null) {
            // Chargement des element de la vue spinner-element
            IEmpireE empire = _empires.get (position);
            TextView tv_spinnerFlag = simpleView.findViewById (R.id.spinnerFlagTextView);
            ImageView spinnerFlagImageView = simpleView.findViewById (R.id.spinnerFlagImageView);

            // Lookup by ordinal: an empire at list position 0 whose ordinal is 3 shows _names[3]
            // and _flags[3].
            tv_spinnerFlag.setText(_names[empire.getOrdinal()]);
            spinnerFlagImageView.setImageResource(_flags[empire.getOrdinal()]);
        }
        return simpleView;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        return _empires.size();
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public Object getItem (int position) {
        return _empires.get (position);
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public long getItemId (int position) {
        // The list position serves as the item id.
        return position;
    }
}
