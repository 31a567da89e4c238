/*
 * Specializes the game map for the tutorial. After each drawing, while a rescale is pending, it
 * zooms and centers the map using per-phase tables indexed by the board's current phase cursor. It
 * also fills the info panel with a single layout picked for that same phase. Both lookups share
 * the phase index, so the two tables and the layout array must cover every phase the tutorial can
 * reach.
 */
package com.syvelia.conspiracy.app.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.util.List;

public class MapFragmentTuto extends MapFragment {

    /**
     * Divisor applied to each REL_SCALE_TUTO entry before it is passed as the relative scale; for
     * phase 0 the value sent is 6.8 / 2024, about 0.00336.
     */
    private static final float SCALE_REF_HEIGHT = 2024;

    /**
     * Holds one zoom factor per tutorial phase, 32 entries, read at the phase cursor index; its
     * length must match CENTER_POINT.
     */
    private static float REL_SCALE_TUTO[] = { 6.8f, 6.2f, 6.8f, 3.7f, 3.4f, 4.4f, 3.8f, 5.2f, 6.0f, 4.7f, 3.8f, 5.0f, 5.9f, 3.6f,
                                3.7f, 3.0f, 3.0f, 5.0f, 5.2f, 5.1f, 4.5f, 3.9f, 2.8f, 2.1f, 5.7f, 5.4f, 5.3f, 4.6f, 5.5f, 3.8f,
                                4.5f, 4.4f};
    /**
     * Holds the map point to center on for each phase, 32 entries in the same order as
     * REL_SCALE_TUTO; entries 15 and 16 share both point and scale.
     */
    private static PointF CENTER_POINT[] = { new PointF(376, 597), new PointF(372, 729), new PointF(579, 944), new PointF(194, 813),
            new PointF(229, 870), new PointF(694, 633), new PointF(630, 594), new PointF(665, 594), new PointF(447, 586),
            new PointF(373, 813), new PointF(479, 900), new PointF(383, 782), new PointF(698, 602), new PointF(508, 883),
            new PointF(653, 660), new PointF(924, 826), new PointF(924, 826), new PointF(718, 654), new PointF(722, 616),
            new PointF(701, 617), new PointF(631, 680), new PointF(475, 481), new PointF(274, 800), new PointF(404, 944),
            new PointF(400, 802), new PointF(436, 767), new PointF(719, 845), new PointF(745, 841), new PointF(400, 572),
            new PointF(344, 610), new PointF(565, 943), new PointF(591, 935) };

    @Override
    protected void updateInfoButton(DiplomacyBase board, Context context) {
        // The adapter captures the phase cursor at this moment, so after a phase change this
        // method must run again to show the matching layout.
        updateInfoView(true, new InfoButtonTutoAdapter(board.getNbPhasesDeJeuCurseur()), new LinearLayoutManager(context));
    }

    @Override
    public void postExecuteDrawing(ImageSource imageSource, AConspiracyCarte carte, List<Unite> unites, List<Empire> empires,
                                   List<IProvinceE> straits, AppOrdersA appOrders, boolean makeSound) {
        super.postExecuteDrawing(imageSource, carte, unites, empires, straits, appOrders, makeSound);
        // The base drawing runs first; the scale and center are applied only when a rescale was
        // requested, and clearing the flag stops later redraws from reapplying it until it is set
        // again.
        if (_pendingScaleAndCenter) {
            int nbTour = _callbacks.getBoard().getNbPhasesDeJeuCurseur();
            // The phase cursor must lie within the 32 table entries, or the array access throws.
            setRelativeScaleAndCenter(REL_SCALE_TUTO[nbTour] / SCALE_REF_HEIGHT, CENTER_POINT[nbTour]);
            _pendingScaleAndCenter = false;
        }
    }

    /**
     * Always reports one item, whose view is inflated from the layout listed at the stored phase
     * in the tuto_info_order_list array; binding does nothing because the inflated layout is shown
     * as is.
     */
    private class InfoButtonTutoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int _nbPhase;

        private InfoButtonTutoAdapter(int nbPhase) {
            super();
            _nbPhase = nbPhase;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            TypedArray resIds = getResources().obtainTypedArray(R.array.tuto_info_order_list);
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(resIds.getResourceId(_nbPhase, 0), viewGroup, false);
            // Recycled once the resource id is read, as the platform requires for obtained typed
            // arrays.
            resIds.recycle();
            return new InfoTutoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() { return 1; }

        private class InfoTutoViewHolder extends RecyclerView.ViewHolder {
            
            private InfoTutoViewHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
