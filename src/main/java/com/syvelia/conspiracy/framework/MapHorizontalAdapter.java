/*
 * Supplies RecyclerView items for choosing maps, each card showing the map name, its player count,
 * a percentage, a square image and a selection mark. Names and image ids are loaded once in the
 * constructor from resource arrays. Like the percent table and the flags, they are read at the
 * holder's adapter position, so all must follow the order of typeMap. The image is set through a
 * posted Handler message after binding. A tap flips the item's flag in mStatusHl and its mark, and
 * getUnderliner exposes those flags.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Locale;

public class MapHorizontalAdapter extends RecyclerView.Adapter<MapHorizontalAdapter.MyViewHolder> {

    private final Context _context;
    /**
     * Gives the item count and, for each position, the map whose player count is shown.
     */
    private DiploConst.TypeCarteAppliE[] _typeMap;
    /**
     * Square images and names from resource arrays, indexed by adapter position alongside typeMap.
     */
    private final int[]_mapSqResIds;
    private final int[] _percentTab;
    private final String[] _mapStrings;
    private final boolean[] mStatusHl;

    // ---------------------------------------------------------------------------------------------
    public MapHorizontalAdapter(Context context, DiploConst.TypeCarteAppliE[] typeMap, int[]percentTab){
        _context = context;
        _typeMap = typeMap;
        _percentTab = percentTab;
        _mapSqResIds = TypedArrayReader.getResIds (_context.getResources (), R.array.map_square);
        _mapStrings = _context.getResources ().getStringArray (R.array.cs_map_list);
        // One selection flag per map, all false at start.
        mStatusHl = new boolean[typeMap.length];
    }

    // ---------------------------------------------------------------------------------------------
    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_map_item, parent, false);

        return new MyViewHolder (v);
    }

    // ---------------------------------------------------------------------------------------------
    class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_map;
        TextView tv_name;
        TextView percent;
        TextView tv_players;
        LinearLayout linearLayout;
        ImageView underliner;

        MyViewHolder (View itemView) {
            super(itemView);

            iv_map = itemView.findViewById (R.id.itemMapImageView);
            tv_name = itemView.findViewById (R.id.itemMap_Name_tv);
            percent = itemView.findViewById (R.id.map_percent);
            tv_players = itemView.findViewById (R.id.itemMap_NbPlayers_tv);
            linearLayout = itemView.findViewById (R.id.itemMap_recipientLinearLayout);
            underliner = itemView.findViewById (R.id.itemMap_recipientUnderliner);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();
        // Get element from your _maps at this position
        // and replace the contents of the view with that element
        // Set name
        holder.tv_name.setText (_mapStrings[pos]);
        // A TextView must be selected for a marquee to scroll when its layout asks for one.
        holder.tv_name.setSelected(true);
        // Set Number of players
        holder.tv_players.setText (_context.getString (R.string.cgf_map_nbPlayers, ConspiracyEmpireFactory.getNbJoueurs (_typeMap[pos].getCarte())));
        // Set Down percent
        holder.percent.setText (String.format(Locale.US, "%d%%", _percentTab[pos]));
        // Set Image of the map
        Handler handler = new Handler();
        // Handler() is tied to the calling thread's looper, so the image is set in a later message
        // once onBindViewHolder has returned.
        handler.post(new Runnable() {
            public void run() {
                holder.iv_map.setImageResource(_mapSqResIds[pos]);
            }
        });

        final ImageView p = holder.underliner;
        // Redrawn from the stored flag so a recycled holder shows this map's own state.
        p.setImageResource ((mStatusHl[pos])? R.drawable.ic_selected :R.drawable.ic_unselected);
        // The listener captures the mark view and pos, so a tap flips the flag of the map bound
        // here.
        holder.linearLayout.setOnClickListener(view -> onClickedRecipient (p, pos));
    }

    // ---------------------------------------------------------------------------------------------
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return _typeMap.length;
    }

    // --------------------------------------
    private void onClickedRecipient (ImageView view, final int pos) {
        // Chosen from the old flag before flipping, so the image matches the new state: an
        // unselected map turns to ic_selected and its flag to true.
        view.setImageResource ((mStatusHl[pos])? R.drawable.ic_unselected :R.drawable.ic_selected);
        mStatusHl[pos] = ! mStatusHl[pos];
    }

    // --------------------------------------
    // Description : Return the underliners
    // --------------------------------------
    public boolean[] getUnderliner() {
        // Returns the adapter's own array, indexed like typeMap, so later taps show through.
        return mStatusHl;
    }
}
