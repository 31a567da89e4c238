/*
 * Supplies RecyclerView items for choosing game durations, each card showing a square image, a
 * name, a percentage and a movement duration. Binding first translates the adapter position
 * through _posIndirection, and that translated index is then used for every resource array, the
 * percent table, the selection flags and the enum lookup. Tapping a card flips its flag in
 * mStatusHl and swaps its mark image at once. Later binds redraw the mark from the same flag, and
 * getUnderliner hands the flag array to the caller.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.TimeConverter;
import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Locale;

public class DurationHorizontalAdapter extends RecyclerView.Adapter<DurationHorizontalAdapter.MyViewHolder> {

    private Context _context;
    private DiploConst.GameDurationE[] _gameDuration;
    /**
     * Covers four positions, so each lookup below uses data order rather than screen order: screen
     * position 1 binds _percentTab[2] and flag 2.
     */
    private final int[] _posIndirection;
    private final int[] _percentTab;
    /**
     * One flag per duration, all false at start, indexed by data index rather than by screen
     * position.
     */
    private final boolean[] mStatusHl;

    // ---------------------------------------------------------------------------------------------
    public DurationHorizontalAdapter(Context context, DiploConst.GameDurationE[] gameDuration, int[] percentTab){
        _context = context;
        _gameDuration = gameDuration;
        _posIndirection = new int[]{0,2,1,3};   // Inversion des index 1 et 2
        _percentTab = percentTab;

        mStatusHl = new boolean[gameDuration.length];
    }

    // ---------------------------------------------------------------------------------------------
    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_game_duration_item, parent, false);

        return new MyViewHolder(v);
    }

    // ---------------------------------------------------------------------------------------------
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_map;
        TextView tv_name;
        TextView percent;
        TextView moveDuration;
        LinearLayout linearLayout;
        ImageView underliner;

        MyViewHolder(View itemView) {
            super(itemView);

            iv_map = itemView.findViewById(R.id.itemGameDuration_ImageView);
            tv_name = itemView.findViewById(R.id.itemGameDuration_Name_tv);
            percent = itemView.findViewById(R.id.duration_percent);
            moveDuration = itemView.findViewById(R.id.itemGameDuration_move_tv);
            linearLayout = itemView.findViewById(R.id.itemGameDuration_recipientLinearLayout);
            underliner = itemView.findViewById(R.id.itemGameDuration_recipientUnderliner);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final int pos = _posIndirection[position];
        // - get element from your _maps at this position
        // - replace the contents of the view with that element

        Resources r = _context.getResources();

        // The typed array is read again on every bind, and the image taken is the one at the data
        // index, not at the screen position.
        int[]iArray= TypedArrayReader.getResIds(r, R.array.game_duration_square);
        int resourceImage= iArray[pos];
        holder.iv_map.setImageResource(resourceImage);
        // Set name
        String[] mapStrings = r.getStringArray(R.array.cs_game_duration_type_list);
        holder.tv_name.setText(mapStrings[pos]);
        // Set Down percent
        holder.percent.setText(String.format(Locale.US, "%d%%", _percentTab[pos]));
        // Fill information of each item and click listener
        holder.moveDuration.setText(_context.getString(R.string.rgf_mvt_duration, TimeConverter.convert(_context, DiploConst.GameDurationE.values()[pos].getDureeMvt())));
        final ImageView p = holder.underliner;
        // Redrawing from the stored flag stops a recycled holder from showing the mark of the card
        // it held before.
        p.setImageResource ((mStatusHl[pos])? R.drawable.ic_selected :R.drawable.ic_unselected);
        // The listener captures this holder's mark view and data index, so a tap flips the flag of
        // the duration shown: tapping screen position 2 flips mStatusHl[1].
        holder.linearLayout.setOnClickListener(view -> onClickedRecipient (p, pos));
    }

    // ---------------------------------------------------------------------------------------------
    // Return the size of your _gameDuration (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return _gameDuration.length;
    }

    // --------------------------------------
    private void onClickedRecipient (ImageView view, final int pos) {
        // The image is chosen from the flag before it flips, so it matches the new state: a false
        // flag shows ic_selected and then becomes true.
        view.setImageResource ((mStatusHl[pos])? R.drawable.ic_unselected :R.drawable.ic_selected);
        mStatusHl[pos] = ! mStatusHl[pos];
    }

    // --------------------------------------
    // Description : Return the underliners
    // --------------------------------------
    public boolean[] getUnderliner() {
        // Returns the adapter's own array, in data order, so the caller also sees taps made after
        // the call.
        return mStatusHl;
    }
}
