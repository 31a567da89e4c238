package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.List;
import java.util.Locale;

// Classe servant aux notifications concernant l'administration du serveur
public class PushNotifAdministration extends PushConspiracy {
    
    // liste des differentes action possible
    public enum Action {
        /**
         * Sent as the ordinal in elem1. NONE must stay at 0, and new actions must be appended.
         */
        NONE,           // vide (ne fait rien)
        SUPPR_ALL_DATA, // suppression de toutes les données de l'appli
        SUPPR_GAME_DATA,// suppression des données d'une partie
    }
    
    /**
     * Two elements: action ordinal first, then party id.
     */
    private static final int NB_ELEM_PUSH = 2;
    
    // l'action à réaliser
    private Action _action;
    
    // l'identifiant de la partie pour laquelle réaliser l'action
    private int _idPartie;
            
//-----------------------------------------------------------------------------
    
    public PushNotifAdministration(List<String> listeRegId, Action action, int idPartie) {
        super(listeRegId, PushMsgType.NOTIF_ADMIN);
        _action = action;
        _idPartie = idPartie;
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushNotifAdministration(int date, List<String> elems) throws Exception {
        super(null, PushMsgType.NOTIF_ADMIN, date);
        // The action is elem1, at index 0. An ordinal outside Action throws, and the factory
        // returns null.
        _action = Action.values()[Integer.valueOf(elems.get(0))];
        _idPartie = Integer.valueOf(elems.get(1));
    }
    
//-----------------------------------------------------------------------------
    
    // getter
    public Action getAction() { return _action; }
    public int getIdPartie() { return _idPartie; }
        
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", String.valueOf(_action.ordinal()));
        msg.addData(PUSH_PREFIX_ELEM + "2", String.valueOf(_idPartie));

        // Administrative actions go out at high priority.
        msg.priority(Message.Priority.HIGH );
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return String.format(Locale.US, "PushAdministration => action:%s", _action);
    }
}
