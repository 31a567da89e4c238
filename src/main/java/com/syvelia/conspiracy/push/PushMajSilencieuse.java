package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.List;
import java.util.Locale;

// Classe servant à l'envoi d'un PUSH permettant de faire une mise à jour silencieuse
public class PushMajSilencieuse extends PushConspiracy {
    
    /**
     * Only the party id is sent. The receiver uses it to know which party's data to refresh.
     */
    private static final int NB_ELEM_PUSH = 1;
        
    // idPartie pour laquelle les données doivent être mises à jour
    private int _idPartie;
    
//-----------------------------------------------------------------------------
    
    public PushMajSilencieuse(List<String> listeRegId, int idPartie) {
        super(listeRegId, PushMsgType.MAJ_SILENCIEUSE);
        _idPartie = idPartie;
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushMajSilencieuse(int date, List<String> elems) throws Exception {
        // A received push has no registration IDs and no version set.
        super(null, PushMsgType.MAJ_SILENCIEUSE, date);
        // A missing or non-numeric elem1 throws, so the factory returns null.
        _idPartie = Integer.valueOf(elems.get(0));
    }
    
//-----------------------------------------------------------------------------
    
    // getter
    public int getIdPartie() { return _idPartie; }
        
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", String.valueOf(_idPartie));    
        // The GCM time_to_live is given in seconds. If the message is still undelivered when it
        // expires, GCM discards it. Priority is left at the builder default.
        msg.timeToLive(43200); // durée de vie de la notification : 12 heures
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return String.format(Locale.US, "PushMajSilencieuse => idPartie:%d", _idPartie);
    }
}
