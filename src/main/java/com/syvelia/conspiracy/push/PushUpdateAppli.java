package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.List;

// Classe servant à l'envoi d'un PUSH informant de la disponibilite d'une mise à jour
public class PushUpdateAppli extends PushConspiracy {
    
    /**
     * This push has no elements. nbElem is still sent as 0, because the factory requires the key.
     */
    private static final int NB_ELEM_PUSH = 0;
        
    
//-----------------------------------------------------------------------------
    
    public PushUpdateAppli(List<String> listeRegId) {
        super(listeRegId, PushMsgType.UPDATE_APPLI_DISPO);
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushUpdateAppli(int date) throws Exception {
        super(null, PushMsgType.UPDATE_APPLI_DISPO, date);
    }
    
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        // The factory fails on a missing nbElem, so the count is written even though it is zero.
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return "PushUpdateAppli";
    }
}
