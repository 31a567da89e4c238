/*
 * Carries a new in-game message notification as a GCM push. elem1 to elem6 hold the game id, game
 * name, sender pseudo, recipient mask, message text and sender empire id. The public constructor
 * cuts long texts before sending. The received-push constructor reads the six elements back in the
 * same order, which differs from the field declaration order.
 */
package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.List;
import java.util.Locale;

// Classe servant à l'envoi d'un PUSH pour prevenir d'un nouveau message
public class PushNouveauMessage extends PushConspiracy {
    
    /**
     * A text of this length or more is cut to this many characters plus an ellipsis, so a stored
     * text has at most 251 characters.
     */
    private static final int MAX_MSG_LENGTH = 250;
    private static final int NB_ELEM_PUSH = 6;
        
    // identifiant de la partie
    private int _idPartie;
    
    // nom de la partie
    private String _nomPartie;
    
    // pseudo de la personne ayant envoyé le message
    private String _pseudoSrc;
    
    // identification l'empire source
    private int _idEmpireSrc;
    
    // masque des destinataires du message
    private int _masqueDest;
    
    // message
    private String _msg;
    
//-----------------------------------------------------------------------------
    
    public PushNouveauMessage(List<String> listeRegId, int idPartie, String nomPartie, 
            String pseudoSrc, int idEmpireSrc, int masqueDest, String msg) {
        super(listeRegId, PushMsgType.NOUVEAU_MSG);
        _idPartie = idPartie;
        _nomPartie = nomPartie;
        _pseudoSrc = pseudoSrc;
        _idEmpireSrc = idEmpireSrc;
        _masqueDest = masqueDest;
        // For example, a 300-character text keeps its first 250 characters and gets "…" appended.
        // A text of exactly 250 characters also gets the ellipsis, and a null msg throws
        // NullPointerException.
        _msg = (msg.length() >= MAX_MSG_LENGTH ? msg.substring(0, MAX_MSG_LENGTH) + "…" : msg);
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushNouveauMessage(int date, List<String> elems) throws Exception {
        super(null, PushMsgType.NOUVEAU_MSG, date);
        _idPartie = Integer.valueOf(elems.get(0));
        _nomPartie = elems.get(1);
        _pseudoSrc = elems.get(2);
        // elem4 is the recipient mask and elem6 the sender empire id, matching addValues rather
        // than the field order.
        _masqueDest = Integer.valueOf(elems.get(3));
        _msg = elems.get(4);
        _idEmpireSrc = Integer.valueOf(elems.get(5));
    }
    
//-----------------------------------------------------------------------------
    
    // getter
    public int getIdPartie() { return _idPartie; }
    public String getNomPartie() { return _nomPartie; }
    public String getPseudoSrc() { return _pseudoSrc; }
    public int getIdEmpireSrc() { return _idEmpireSrc; }
    public int getMasqueDest() { return _masqueDest; }
    public String getMsg() { return _msg; }
        
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", String.valueOf(_idPartie));        
        msg.addData(PUSH_PREFIX_ELEM + "2", _nomPartie);
        msg.addData(PUSH_PREFIX_ELEM + "3", _pseudoSrc);
        msg.addData(PUSH_PREFIX_ELEM + "4", String.valueOf(_masqueDest));
        msg.addData(PUSH_PREFIX_ELEM + "5", _msg);
        msg.addData(PUSH_PREFIX_ELEM + "6", String.valueOf(_idEmpireSrc));
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return String.format(Locale.US, "PushNouveauMessage => idPartie:%d", _idPartie);
    }
}
