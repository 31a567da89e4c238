/*
 * Carries an invitation update for a game as a GCM push. addValues puts the pseudo, game id, game
 * name and status ordinal in elem1 to elem4. The received-push constructor reads elements 0 to 3
 * back in that same order. Because the status is sent as its ordinal, the Status order must match
 * on sender and receiver.
 */
package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.List;
import java.util.Locale;

// Classe de stockage des donnees pour les notifications relatives aux invitations
public class PushInvitation extends PushConspiracy {
    
    // Statu de l'invitation
    public enum Status { INVIT, 
                         ACCEPTEE, 
                         REFUSEE, 
                         ANNULEE };
    
    /**
     * Must match the four elemN keys written by addValues, since the receiver builds a list of
     * exactly this many elements.
     */
    private static final int NB_ELEM_PUSH = 4;
    
    // pseudoJoueur
    private String _pseudo;
    
    // identifiant de la partie
    private int _idPartie;
    
    // nom de la partie
    private String _nomPartie;
    
    // statu de l'invitation
    private Status _status;
    
//-----------------------------------------------------------------------------
    
    public PushInvitation(List<String> listeRegId, String pseudo, int idPartie, String nomPartie, 
                          Status status) {
        super(listeRegId, PushMsgType.INVITATION);
        _pseudo = pseudo;
        _idPartie = idPartie;
        _nomPartie = nomPartie;
        _status = status;
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushInvitation(int date, List<String> elems) throws Exception {
        super(null, PushMsgType.INVITATION, date);
        _pseudo = elems.get(0);
        // A non-numeric game id throws NumberFormatException here.
        _idPartie = Integer.valueOf(elems.get(1));
        _nomPartie = elems.get(2);
        // An ordinal outside Status, such as 4, throws ArrayIndexOutOfBoundsException; the factory
        // catches it and returns null.
        _status = Status.values()[Integer.valueOf(elems.get(3))];
    }
    
//-----------------------------------------------------------------------------
    
    // getter
    public String getPseudo() { return _pseudo; }
    public int getIdPartie() { return _idPartie; }
    public String getNomPartie() { return _nomPartie; }
    public Status getStatusInvit() { return _status; }
    
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", _pseudo);
        msg.addData(PUSH_PREFIX_ELEM + "2", String.valueOf(_idPartie));
        msg.addData(PUSH_PREFIX_ELEM + "3", _nomPartie);
        // INVIT is written as 0, ACCEPTEE as 1, REFUSEE as 2 and ANNULEE as 3.
        msg.addData(PUSH_PREFIX_ELEM + "4", String.valueOf(_status.ordinal()));
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return String.format(Locale.US, "PushInvitation(%s) => idPartie:%d",
                _status.toString(), _idPartie);
    }
}
