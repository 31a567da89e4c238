/*
 * Carries an information text in two languages as a GCM push. elem1 holds the default text and
 * elem2 the French text. getInfoMsg picks one of them from a language code, and the received-push
 * constructor reads them back from the elem list in the same order.
 */
package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.List;

// Classe contenant le message d'information à afficher dans l'appli
public class PushInformationMsg extends PushConspiracy {
    
    /**
     * Matches the two elemN keys written by addValues.
     */
    private static final int NB_ELEM_PUSH = 2;
        
    // message d'information par défaut (anglais)
    private String _infoMsgDefault;
    
    // message d'information en francais
    private String _infoMsgFr;
    
//-----------------------------------------------------------------------------
    
    public PushInformationMsg(List<String> listeRegId, String infoMsgDefault, String infoMsgFr) {
        super(listeRegId, PushMsgType.INFORMATION_MSG);
        _infoMsgDefault = infoMsgDefault;
        _infoMsgFr = infoMsgFr;
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushInformationMsg(int date, List<String> elems) throws Exception {
        super(null, PushMsgType.INFORMATION_MSG, date);
        _infoMsgDefault = elems.get(0);
        _infoMsgFr = elems.get(1);
    }
    
//-----------------------------------------------------------------------------
    
    public String getInfoMsg(String lang) { 
        // The language codes fr, fra and fre select the French text; any other code, including
        // null, gives the default. For example, "en" returns the default text.
        return "fr".equals(lang) || "fra".equals(lang) || "fre".equals(lang) ? _infoMsgFr : _infoMsgDefault; 
    }
    
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", _infoMsgDefault);
        msg.addData(PUSH_PREFIX_ELEM + "2", _infoMsgFr);
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return "PushInformationMsg";
    }
}
