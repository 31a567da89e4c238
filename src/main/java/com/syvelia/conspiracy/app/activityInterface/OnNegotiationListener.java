package com.syvelia.conspiracy.app.activityInterface;

import android.widget.ImageView;

import com.syvelia.conspiracy.conteneur.InfoPartie;

import java.util.List;

/**
 * Negotiation events forwarded to the host, plus per-player, per-lobby notification toggles.
 */
public interface OnNegotiationListener
{
    void onNewDiscussion(InfoPartie infoPartie);

    void forwardMessageDialog(InfoPartie infoPartie, int provIndex, String msg, int idMessage);

    void onMaskDiscussionSelected(InfoPartie discussion, int masquage, List<ImageView> sharedItemList);

    void refreshNbUnreadMsg();

    void peekAtMap();

    /**
     * Keyed by playerIndex and lobbyID together.
     */
    boolean isNegoFlowNotifEnabled(int playerIndex, int lobbyID);

    boolean disableNotifToNegoFlow(int playerIndex, int lobbyID);

    boolean enableNotifToNegoFlow(int playerIndex, int lobbyID);
}
