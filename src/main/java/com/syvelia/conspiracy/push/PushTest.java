/*
 * Sends a test push whose only payload is a priority flag. addValues writes the flag as elem1 (1
 * or 0) and sets GCM priority to high or normal from it. The received-push constructor restores
 * the flag from elem1.
 */
package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.List;

// Classe servant à l'envoi d'un PUSH de test
public class PushTest extends PushConspiracy {
    
    private static final int NB_ELEM_PUSH = 1;

    // parametre d'envoi
    private boolean _highPrio;
    
//-----------------------------------------------------------------------------
    
    public PushTest(List<String> listeRegId, boolean highPrio) {
        super(listeRegId, PushMsgType.TEST);
        _highPrio = highPrio;
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushTest(int date, List<String> elems) throws Exception {
        super(null, PushMsgType.TEST, date);
        // Only the value 1 gives true; 0 or any other number gives false, and a non-numeric value
        // throws NumberFormatException.
        _highPrio = (Integer.valueOf(elems.get(0)) == 1);
    }
    
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", String.valueOf(_highPrio ? 1 : 0));
        
        if (_highPrio) {
            msg.priority(Message.Priority.HIGH );
        } else {
            msg.priority(Message.Priority.NORMAL);
        }          
    } 
}
