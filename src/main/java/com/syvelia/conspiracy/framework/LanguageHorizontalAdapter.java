/*
 * Supplies RecyclerView items for choosing languages, each showing a flag image, a language name
 * and a percentage taken from three parallel arrays at the same position. Tapping an item flips
 * its entry in mStatusHl and swaps its mark image right away. Binding redraws the mark from that
 * array, and getUnderliner returns the array to the caller.
 */
package com.syvelia.conspiracy.framework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;

import java.util.Locale;

public class LanguageHorizontalAdapter extends RecyclerView.Adapter<LanguageHorizontalAdapter.MyViewHolder> {

    /**
     * Flag drawable ids; this array's length is the item count, so stringTab and langePercentTab
     * need at least as many entries.
     */
    private final int[] imgTab;
    private final String[] stringTab;
    private final int[] langePercentTab;
    /**
     * One selection flag per language name, all false at first, sized from stringLang.
     */
    private final boolean[] mStatusHl;

    // ---------------------------------------------------------------------------------------------
    public LanguageHorizontalAdapter(int[] langePercentTab, int[] ids, String[] stringLang){
        stringTab = stringLang;
        imgTab = ids;
        this.langePercentTab = langePercentTab;

        mStatusHl = new boolean[stringLang.length];
    }

    // ---------------------------------------------------------------------------------------------
    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_langage_item, parent, false);

        return new MyViewHolder(v);
    }

    // ---------------------------------------------------------------------------------------------
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;
        TextView percent;
        LinearLayout linearLayout;
        ImageView underliner;

        MyViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.itemLanguage_iv_id);
            tv = itemView.findViewById(R.id.itemLanguage_tv_id);
            percent = itemView.findViewById(R.id.langage_percent);
            linearLayout = itemView.findViewById(R.id.itemLanguage_recipientLinearLayout);
            underliner = itemView.findViewById(R.id.itemLanguage_recipientUnderliner);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position read from the holder; it is used for the texts, the image and the listener's
        // flag index.
        int pos = holder.getAdapterPosition();
        // Get element from your dataset at this position
        // and replace the contents of the view with that element
        holder.tv.setText(stringTab[pos]);
        // Set langage flag
        holder.iv.setImageResource(imgTab[pos]);
        // Set down percent
        holder.percent.setText(String.format(Locale.US, "%d%%", langePercentTab[pos]));
        // Fill information of each item and click listener
        ImageView p = holder.underliner;
        // The mark is redrawn from the stored flag so a recycled holder does not keep another
        // item's state.
        p.setImageResource ((mStatusHl[position])? R.drawable.ic_selected :R.drawable.ic_unselected);
        // The captured pos decides which flag a tap on this item flips.
        holder.linearLayout.setOnClickListener(view -> onClickedRecipient (p, pos));
    }

    // ---------------------------------------------------------------------------------------------
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return imgTab.length;
    }

    // --------------------------------------
    private void onClickedRecipient (ImageView view, final int pos) {
        // The image is picked from the flag before flipping, so it shows the new state: a true
        // flag gives ic_unselected and then becomes false.
        view.setImageResource ((mStatusHl[pos])? R.drawable.ic_unselected :R.drawable.ic_selected);
        mStatusHl[pos] = ! mStatusHl[pos];
    }

    // --------------------------------------
    // Description : Return the underliners
    // --------------------------------------
    public boolean[] getUnderliner() {
        // Hands out the adapter's own array, so taps made later are visible to the caller.
        return mStatusHl;
    }
}
