package com.syvelia.conspiracy.app.menu;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.BandeauView;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

/**
 * Cette classe fait le lien entre la vue et le ViewHolder.
 */

class GameViewHolder extends RecyclerView.ViewHolder {
    final View mitemLayoutView;
    final ImageView flag;
    final ImageView ordersIndicator;
    final ImageView resolImmedIndicator;
    final ImageView mapThb; // Miniature de la carte de la partie.
    final TextView gameName;
    final TextView gameState;
    final TextView gameUnreadMsg; // Pour les messages non lu, seulement visible pour les membres de la partie.
    final TextView gameSeason; // La saison actuelle.
    final ImageView unstartedIcon; // Icône qui apparait pour les parties qui n'ont pas commencé ou qu'il y a une invitation en attente.
    final BandeauView gameBandeau; // Le bandeau pour les parties terminées
    final ImageView gameType;   // Type de partie : classée ou non.
    final ImageView nego_flag;
    final ObjectAnimator animator; // L'animateur d'icône pour l'état d'invitation ou partie non commencé.

    // Champs qui peuvent être modifiés pour cette vue.
    boolean mapThbIsRecyclable;
    /**
     * The fields below are mutable and filled in for each bound game, unlike the final view
     * references above.
     */
    int gameId;
    AsyncTask<Void, Void, Bitmap> mTask;
    String gameFileName;
    AConspiracyCarte _carte;

    /**
     * Obtient tous les éléments de la vue.
     * @param itemLayoutView Layout de la vue.
     */
    GameViewHolder(View itemLayoutView, ObjectAnimator animator) {
        super(itemLayoutView);

        mitemLayoutView = itemLayoutView;
        flag = itemLayoutView.findViewById(R.id.myGameFlag);
        ordersIndicator = itemLayoutView.findViewById(R.id.ordersIndicator);
        resolImmedIndicator = itemLayoutView.findViewById(R.id.resolImmedIndicator);
        mapThb = itemLayoutView.findViewById(R.id.myGameIcon);
        gameName = itemLayoutView.findViewById(R.id.myGameName);
        gameState = itemLayoutView.findViewById(R.id.myGameState);
        gameUnreadMsg = itemLayoutView.findViewById(R.id.myGameUnreadMsg);
        gameSeason = itemLayoutView.findViewById(R.id.myGameCurrentSeason);
        unstartedIcon = itemLayoutView.findViewById(R.id.myGameinvite);
        gameBandeau = itemLayoutView.findViewById(R.id.myGameBandeau);
        gameType = itemLayoutView.findViewById(R.id.gameType);
        nego_flag = itemLayoutView.findViewById(R.id.megoLangage);

        // Each holder keeps its own copy of the animator. A change to this copy leaves the
        // caller's animator and the other holders unaffected.
        this.animator = animator.clone();
    }
}
