/*
 * Do-nothing OnNegotiationListener: its event methods ignore their input, while the three
 * notification methods return fixed answers.
 */
package com.syvelia.conspiracy.app.activityInterface;

import android.widget.ImageView;

import com.syvelia.conspiracy.conteneur.InfoPartie;

import java.util.List;

public class NullOnNegotiationListener implements OnNegotiationListener
{
    @Override
    public void onNewDiscussion(InfoPartie infoPartie)
    {

    }

    @Override
    public void forwardMessageDialog(InfoPartie infoPartie, int sourceMask, String msg,
                                     int idEmpire)
    {
    }

    @Override
    public void onMaskDiscussionSelected(InfoPartie discussion, int masquage,
                                         List<ImageView> sharedItemList)
    {
    }

    @Override
    public void refreshNbUnreadMsg()
    {
    }

    @Override
    public void peekAtMap()
    {
    }

    @Override
    public boolean isNegoFlowNotifEnabled(int idGame, int mask)
    {
        // Reports notifications as enabled for any game and mask, since no state is stored here.
        return true;
    }

    @Override
    public boolean disableNotifToNegoFlow(int idGame, int mask)
    {
        // Returns false for any game and mask because no notification state is kept to change;
        // enableNotifToNegoFlow below does the same.
        return false;
    }

    @Override
    public boolean enableNotifToNegoFlow(int idGame, int mask)
    {
        return false;
    }
}
