/*
 * Adapts an array of maps to a spinner, drawing each entry as a square image, the map name and its
 * number of players. Image ids and names are read once from resource arrays and indexed by spinner
 * position. They must therefore follow the order of typeMap, which also supplies the count, the
 * items and the player counts. Closed and drop-down views both come from initView, which reuses
 * views when it can and sets the image in a posted Handler message.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

/**
 * @brief Adaptateur pour le spinner des cartes.
 */
public class MapSpinnerAdapter extends BaseAdapter {

    /**
     * Kept to format the player count string.
     */
    private final Context _context;
    private DiploConst.TypeCarteAppliE[] _typeMap;
    private final int[]_mapSqResIds;
    private final String[] _mapStrings;
    private final LayoutInflater _layoutInflater;

    // ---------------------------------------------------------------------------------------------
    public MapSpinnerAdapter(Context context, DiploConst.TypeCarteAppliE[] typeMap){
        _context = context;
        _typeMap = typeMap;
        _mapSqResIds = TypedArrayReader.getResIds (_context.getResources (), R.array.map_square);
        _mapStrings = _context.getResources ().getStringArray (R.array.cs_map_list);

        _layoutInflater = LayoutInflater.from (context);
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
        View view = null;

        // Inflates when nothing can be recycled or the recycled view has the layout_simple_spinner
        // id; any other convertView is reused.
        boolean needviewObject = (convertView == null) || (convertView.getId () == R.id.layout_simple_spinner);
        // COnstuction de la vue spinner element
        if (needviewObject) {
            view = _layoutInflater.inflate (R.layout.spinner_map_item, parent, false);

        } else {
            view = convertView;
        }

        // Chargement des element de la vue spinner-element
        final ImageView spinnerFlagImageView = view.findViewById (R.id.spinnerMapImageView);
        final TextView tv_mapName = view.findViewById (R.id.spinnerMap_Name_tv);
        final TextView tv_mapPlayersNb = view.findViewById (R.id.spinnerMap_NbPlayers_tv);

        Handler handler = new Handler ();
        // The image is set in a later message on the calling thread's looper, after initView
        // returns; the runnable holds the final view and position.
        handler.post(new Runnable() {
            public void run() {
                spinnerFlagImageView.setImageResource (_mapSqResIds[position]);
            }
        });

        tv_mapName.setText (_mapStrings[position]);
        // The player count comes from the map behind this entry and fills the cgf_map_nbPlayers
        // format string.
        tv_mapPlayersNb.setText (_context.getString (R.string.cgf_map_nbPlayers, ConspiracyEmpireFactory.getNbJoueurs (_typeMap[position].getCarte())));
        return view;
    }

    // ---------------------------------------------------------------------------------------------
    @Override
    public int getCount() {
        return _typeMap.length;
    }

    @Override
    public Object getItem (int position) {
        // Returns the TypeCarteAppliE itself, not its name.
        return _typeMap[position];
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

}
