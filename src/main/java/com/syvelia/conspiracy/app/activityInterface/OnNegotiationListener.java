package com.syvelia.conspiracy.app.activityInterface;

import android.widget.ImageView;

import com.syvelia.conspiracy.conteneur.InfoPartie;

import java.util.List;

/**
 * Negotiation events forwarded to the host, plus per-game, per-mask notification toggles.
 */
public interface OnNegotiationListener
{
    void onNewDiscussion(InfoPartie infoPartie);

    void forwardMessageDialog(InfoPartie infoPartie, int sourceMask, String msg, int idEmpire);

    void onMaskDiscussionSelected(InfoPartie discussion, int masquage, List<ImageView> sharedItemList);

    void refreshNbUnreadMsg();

    void peekAtMap();

    /**
     * Keyed by idGame and mask together.
     */
    boolean isNegoFlowNotifEnabled(int idGame, int mask);

    boolean disableNotifToNegoFlow(int idGame, int mask);

    boolean enableNotifToNegoFlow(int idGame, int mask);
}
