package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.List;
import java.util.Locale;

// Classe de stockage des donnees pour les notifications relatives aux changements
// d'etats des parties
public class PushEtatPartie extends PushConspiracy {
    
    // Etat de la partie
    public enum Etat { 
        /**
         * Sent as the ordinal in elem3, so the order of these values is part of the message
         * format. Append new states only.
         */
        SUPPR,             // partie supprimée
        DEBUT,             // la partie commence 
        FIN,               // la partie est finie
        PAUSE,             // une pause est demandee 
        FIN_PAUSE,         // la demande de pause est terminee 
        FIN_ATTENTE_JOUEUR,// fin de la période d'attente d'un joueur suite à un decès
        EN_ATTENTE,        // le cadre attend les joueurs mais la partie sera demarrée imminemment
    }
    
    /**
     * Must match the three elem keys in addValues and the indices 0..2 read by the receiving
     * constructor.
     */
    private static final int NB_ELEM_PUSH = 3;
    
    // identifiant de la partie
    private int _idPartie;
    
    // nom de la partie
    private String _nomPartie;
    
    // etat
    private Etat _etat;
    
//-----------------------------------------------------------------------------
    
    public PushEtatPartie(List<String> listeRegId, int idPartie, String nomPartie, Etat etat) {
        super(listeRegId, PushMsgType.ETAT_PARTIE);
        _idPartie = idPartie;
        _nomPartie = nomPartie;
        _etat = etat;
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushEtatPartie(int date, List<String> elems) throws Exception {
        // Built from a received push, so there are no registration IDs.
        super(null, PushMsgType.ETAT_PARTIE, date);
        _idPartie = Integer.valueOf(elems.get(0));
        // If "elem2" was absent, the factory passed null here, and the party name is null.
        _nomPartie = elems.get(1);
        // An unparsable or out-of-range ordinal throws, and the factory then returns null.
        _etat = Etat.values()[Integer.valueOf(elems.get(2))];
    }
    
//-----------------------------------------------------------------------------
     
    // getter
    public int getIdPartie() { return _idPartie; }
    public String getNomPartie() { return _nomPartie; }
    public Etat getEtatPartie() { return _etat; }
    
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", String.valueOf(_idPartie));
        msg.addData(PUSH_PREFIX_ELEM + "2", _nomPartie);
        msg.addData(PUSH_PREFIX_ELEM + "3", String.valueOf(_etat.ordinal()));
        // State changes go out at high priority. The other generic parameters keep the builder
        // defaults.
        msg.priority(Message.Priority.HIGH);
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return String.format(Locale.US, "PushEtatPartie(%s) => idPartie:%d", _etat.toString(), _idPartie);
    }
}
