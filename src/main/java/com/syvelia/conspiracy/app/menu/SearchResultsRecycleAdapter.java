/*
 * Shared base for the game-list RecyclerView adapters. It fills the parts of each row common to
 * all search results, while subclasses supply the game at a position, the empire indexes to show
 * as flags and the click listener, and holder subclasses fill start and availability details. The
 * constructor loads resource tables once: per language, per map type and one flag set per map
 * type. It also records the screen width and display metrics. onBindViewHolder passes an empty
 * list to getInfoPartie for it to fill, sets texts, images and time range, then hands the same
 * list to the holder's setAvailableInfo.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.TimeConverter;
import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.ArrayList;
import java.util.List;

//  Stocke, gère et appelle l'affichage de la liste des parties

abstract class SearchResultsRecycleAdapter extends RecyclerView.Adapter<SearchResultsRecycleAdapter.SearchResultsViewHolder> {

    // largeur d'écran (px) en dessous de laquelle les textes sont réduits
    private static final int LOW_RES_SCREEN = 480;
    /**
     * Negative, so neighbouring flags overlap by 4 dp by default.
     */
    private static final int AVAILABLE_FLAGS_MARGIN_LEFT_DP = -4;   // marges entre drapeaux (dp)
    private static final int AVAILABLE_FLAGS_DIM_DP = 16;    // dimension des drapeaux (dp)
    /**
     * Flag drawables indexed first by map type ordinal, then by empire index.
     */
    private final int[][] mFlags;           // drapeau pour les empires
    /**
     * Indexed by the game's language ordinal.
     */
    private final int[] mNegoFlagResIds;   // drapeaux pour la langue de négo
    /**
     * Map backgrounds indexed by the map type ordinal.
     */
    private final int[] mMapResIds;
    private final Context mContext;
    /**
     * Width in pixels, compared against LOW_RES_SCREEN when text sizes are chosen.
     */
    final int mScreenWidth;

    private final DisplayMetrics mDisplayMetrics;

    //___________________________________________________________________
    //
    //  Holder pour la base de données de la liste des parties
    //  Le holder ne sait pas s'occuper des infos globales de la liste, c'est l'adapter qui
    // lui envoie les infos illustrant les paramètres de la partie.
    // Pour la vue, la gestion des sous éléments et des clics, il s'organise lui-même.
    //
    abstract class SearchResultsViewHolder extends RecyclerView.ViewHolder {
        final TextView mNbAvailable;
        private final TextView mName;
        private final TextView mTimeRange;
        private final TextView mTimeRangeGmt;
        private final TextView mCurrentPhase;
        private final TextView mResSpeed1;
        private final TextView mResSpeed2;

        private final ImageView mGameType;
        private final ImageView mMap;
        private final ImageView mNegoFlag;
        private final List<ImageView> mFlagArray;
        private final LinearLayout mLinearLayoutFlagsAvailable;
        private final View mitemLayoutView;



        SearchResultsViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            mitemLayoutView = itemLayoutView;
            mFlagArray = new ArrayList<>();

            mLinearLayoutFlagsAvailable = mitemLayoutView.findViewById(R.id.ll_available_empires);
            mName = mitemLayoutView.findViewById(R.id.joinGameName);
            // Selected state lets a text view scroll as a marquee when its layout uses marquee
            // ellipsizing.
            mName.setSelected(true);

            mCurrentPhase = mitemLayoutView.findViewById(R.id.currentPhase);
            mCurrentPhase.setSelected(true);

            mResSpeed1 = mitemLayoutView.findViewById(R.id.joinGameResSpeed);
            mResSpeed1.setSelected(true);

            mResSpeed2 = mitemLayoutView.findViewById(R.id.joinGameResSpeed2);
            mResSpeed2.setSelected(true);

            mNbAvailable = mitemLayoutView.findViewById(R.id.nbSeatAvailable);
            mNbAvailable.setSelected(true);

            mNegoFlag = mitemLayoutView.findViewById(R.id.nego_langage);
            mGameType = mitemLayoutView.findViewById(R.id.gameType);

            mTimeRange = mitemLayoutView.findViewById(R.id.timeRange);
            mTimeRangeGmt = mitemLayoutView.findViewById(R.id.timeRangeGmt);

            mMap = mitemLayoutView.findViewById(R.id.joinGameMap);
        }

        /**
         * Screens 480 px wide or less get 11 dp text (10 dp for the GMT label); wider screens get
         * 13 dp (11 dp for GMT). Called on every bind.
         */
        void setTextSizes(){
            // choix des tailles de textes en mode dynamique
            if (mScreenWidth <= LOW_RES_SCREEN) {
                mCurrentPhase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mResSpeed1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mResSpeed2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mTimeRange.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mTimeRangeGmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                mNbAvailable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            } else {
                mCurrentPhase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mResSpeed1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mResSpeed2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mTimeRange.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mTimeRangeGmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mNbAvailable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
        }

        abstract void setGameStartInfo(InfoPartie infoPartie);
        abstract void setAvailableInfo(InfoPartie infoPartie, List<Integer> indexes);

        void onViewRecycled() {
        }

        //  Drapeaux des empires disponibles
        void setAvailableFlags(InfoPartie infoPartie, List<Integer> availableEmpireIndexes) {
            // The pool of flag views only grows: it is topped up to the number of empires to show,
            // then every view is hidden so a reused row keeps no flags from its previous game.
            int nbFlagsDisplayed;
            int nbFlagsInLine = availableEmpireIndexes.size();
            for (nbFlagsDisplayed = mFlagArray.size(); nbFlagsDisplayed < nbFlagsInLine; nbFlagsDisplayed++) {
                ImageView newFlag = new ImageView(mContext);
                mLinearLayoutFlagsAvailable.addView(newFlag);
                mFlagArray.add(newFlag);
            }
            for (ImageView flag : mFlagArray) {
                flag.setVisibility(View.GONE);
            }
            int optimalMargin = AVAILABLE_FLAGS_MARGIN_LEFT_DP;

            // au-delà de 8 drapeaux, les marges se resserrent pour tenir sur la ligne
            if (nbFlagsInLine > 8) {
                // Beyond 8 flags, the margin is chosen so that n flags of 16 dp plus n-1 margins
                // span about 108 dp. For 10 flags, (108 - 160) / 9 is about -5.78, rounded up to
                // -5, so the row spans 160 - 45 = 115 dp; for 9 flags, -4.5 rounds up to the
                // default -4.
                float optimumMargin = ((108f - AVAILABLE_FLAGS_DIM_DP * nbFlagsInLine)
                        / (nbFlagsInLine - 1));
                optimalMargin = (int) Math.ceil(optimumMargin);
            }
            int marginInPixels = dpToPx(optimalMargin, mDisplayMetrics);
            // The map type selects which flag set the empire indexes refer to.
            int typeCarteIndex = infoPartie.getTypeCarte().ordinal();
            int numFlag = 0;

            for (int imgIndex : availableEmpireIndexes) {
                ImageView flag = mFlagArray.get(numFlag);
                flag.setVisibility(View.VISIBLE);
                flag.setImageResource(mFlags[typeCarteIndex][imgIndex]);
                // Each flag is 16 dp square; the first gets no left margin and the others get the
                // computed, usually negative, margin.
                int dim = dpToPx(AVAILABLE_FLAGS_DIM_DP, mDisplayMetrics);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dim, dim);

                params.setMargins(numFlag == 0 ? 0 : marginInPixels, 0, 0, 0);
                flag.setLayoutParams(params);
                numFlag++;
            }
        }
        //  Phase en cours et son année
        void setCurrentPhase(InfoPartie infoPartie) {
            // Season name picked from cs_season_list by the phase ordinal, followed by a space and
            // the current year.
            String phase = mContext.getResources().getStringArray(R.array.cs_season_list)
                    [infoPartie.getPhaseJeuEnum().ordinal()]
                    + " " + infoPartie.getAnneeCourante();
            mCurrentPhase.setText(phase);
            mCurrentPhase.setVisibility(View.VISIBLE);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            mitemLayoutView.setOnClickListener(onClickListener);
        }
    }


    //___________________________________________________________________
    //
    //  Gestion de l'adapter

    SearchResultsRecycleAdapter(Context context) {
        // Resource arrays are resolved once here so binding a row only indexes arrays.
        Resources resources = context.getResources();

        // ressources des drapeaux de langue et des cartes
        mNegoFlagResIds = TypedArrayReader.getResIds(resources, R.array.languages_nego_complete);
        mMapResIds = TypedArrayReader.getResIds(resources, R.array.map_background);


        this.mContext = context;
        // Flags enregistrement des drapeaux
        mFlags = new int[DiploConst.TypeCarteAppliE.values().length][];
        for (int i = 0; i < DiploConst.TypeCarteAppliE.values().length; i++) {
            // One flag set per map type, in map type ordinal order, matching how setAvailableFlags
            // indexes mFlags.
            mFlags[i] = BoardDataFactory.getFlagResIds(DiploConst.TypeCarteAppliE
                    .values()[i].getCarte(), false, resources);
        }

        // DisplayMetrics et données d'ecran
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Read once, so text sizes follow the width at adapter creation.
        mScreenWidth = mDisplayMetrics.widthPixels;

    }

    @Override
    public void onBindViewHolder(final SearchResultsRecycleAdapter.SearchResultsViewHolder viewHolder, int position) {
        // Filled by the subclass in getInfoPartie with the empire indexes to display, then passed
        // on to setAvailableInfo.
        List<Integer> idList = new ArrayList<>();
        InfoPartie infoPartie = getInfoPartie(position, idList);

        // définir la taille des textes
        viewHolder.setTextSizes();
        viewHolder.mTimeRangeGmt.setTypeface(null, Typeface.ITALIC);
        // Ranked games show a fixed label instead of their name.
        viewHolder.mName.setText(infoPartie.isClassee() ? mContext.getString(R.string.jgf_ranked_game) : infoPartie.getNom());
        viewHolder.mName.setSelected(true);

        // Phase durations are turned into readable text by TimeConverter before being inserted
        // into the labels.
        viewHolder.mResSpeed1.setText(mContext.getString(R.string
                        .jgf_mvt_duration,
                TimeConverter.convert(mContext, infoPartie.getDureeMvt())));
        viewHolder.mResSpeed1.setSelected(true);

        viewHolder.mResSpeed2.setText(
                mContext.getString(R.string.jgf_ra_duration,
                        TimeConverter.convert(mContext, infoPartie.getDureeAjust())));
        viewHolder.mResSpeed2.setSelected(true);
        //Carte
        viewHolder.mMap.setImageResource(mMapResIds[infoPartie.getTypeCarte().ordinal()]);

        // nego_langage
        viewHolder.mNegoFlag.setImageResource(mNegoFlagResIds[infoPartie.getLangue().ordinal()]);

        // gameType
        viewHolder.mGameType.setVisibility(infoPartie.isClassee() ? View.GONE : View.VISIBLE);

        // timeRange
        setGameHoursRangeInfo(viewHolder, infoPartie);

        // Subclass holders add their own details after the common fields are set.
        viewHolder.setGameStartInfo(infoPartie);
        viewHolder.setAvailableInfo(infoPartie, idList);

        // récuperer la vue de cet objet
        // et ajouter le onClickListener à la vue
        viewHolder.setOnClickListener(getOnClickListener(position));
    }

    private void setGameHoursRangeInfo(SearchResultsViewHolder viewHolder, InfoPartie infoPartie){

        // A resume hour of -1 means the game has no playable time window, so both labels are
        // hidden. Hiding them is needed because a recycled row may still show a previous game's
        // range.
        if(infoPartie.getHeureRepriseJeu()!=-1) {
            String jouableLabel = TimeConverter.getTimeRangeFormatted(mContext, R.string
                    .jgf_text_time_range,infoPartie.getHeureRepriseJeu(), infoPartie
                    .getDureeJouable());

            viewHolder.mTimeRange.setText(jouableLabel);
            viewHolder.mTimeRange.setVisibility(View.VISIBLE);
            viewHolder.mTimeRange.setSelected(true);

            String gmtLabel = TimeConverter.getGmtInfo();
            viewHolder.mTimeRangeGmt.setText(gmtLabel);
            viewHolder.mTimeRangeGmt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTimeRange.setVisibility(View.GONE);
            viewHolder.mTimeRangeGmt.setVisibility(View.GONE);
        }
    }


    //___________________________________________________________________
    //
    //  Les dérivées imposent comment créer les vues et comment afficher les infos
    abstract InfoPartie getInfoPartie(int position, List<Integer> indexes);
    /**
     * Subclasses decide what a tap on the row at this position does.
     */
    abstract View.OnClickListener getOnClickListener(int position);

    private int dpToPx(int dp, DisplayMetrics displayMetrics) {
        // applyDimension multiplies by the display density, and the int cast truncates toward
        // zero: -4 dp at density 2.0 gives -8 px, and 16 dp at 1.5 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

}
