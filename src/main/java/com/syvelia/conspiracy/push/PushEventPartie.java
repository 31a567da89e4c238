package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.google.android.gcm.server.Message;

import java.util.List;
import java.util.Locale;

// Classe de stockage des donnees pour les notifications relatives à des
// evenements sur la partie (requete de nul, deces, ...)
public class PushEventPartie extends PushConspiracy {
    
    // Event de la partie 
    public enum Event { 
        /**
         * Sent as the ordinal in elem5. Reordering or inserting values changes how received events
         * decode.
         */
        AJOUT_JOUEUR,           // un nouveau joueur a été ajouté
        DECES_JOUEUR,           // un joueur est mort
        REQ_NUL,                // une requete de nul a été faite (le nom du joueur est celui qui la requete et l'id empire est celle de la cible)
        REFUS_NUL,              // une requete de nul a été refusée (le nom du joueur est celui qui la requete et l'id empire est celle de la cible)
        ABANDON_JOUEUR,         // un joueur a demandé à abandonner la partie
        ABANDON_REMPLACEMENT,   // un joueur va être remplacé suite à son abandon
        JOUEUR_REMPLACE,        // un remplacant a été désigné
        ABANDON_PARTIE_PRIVEE  // un joueur a demandé à abandonner la partie pour une partie privée
    }
    
    /**
     * Six elements: party id, name, empire id, nickname, event ordinal, map type ordinal. Keep
     * this in step with addValues and the receiving constructor.
     */
    private static final int NB_ELEM_PUSH = 6;
    
    // identifiant de la partie
    private int _idPartie;
    
    // nom de la partie
    private String _nomPartie;
    
    // identifiant de l'empire du joueur (impacté pour l'event)
    private int _idEmpireJoueur;
    
    // pseudo du joueur (impacté pour l'event)
    private String _pseudoJoueur;
    
    // event
    private Event _event;
    
    // type de carte associé à l'évènement
    private TypeCarteE _typeCarte;
    
//-----------------------------------------------------------------------------
    
    public PushEventPartie(List<String> listeRegId, int idPartie, TypeCarteE typeCarte, String nomPartie, int idEmpireJoueur, String pseudoJoueur, Event event) {
        super(listeRegId, PushMsgType.EVENT_PARTIE);
        _idPartie = idPartie;
        _typeCarte = typeCarte;
        _nomPartie = nomPartie;
        _idEmpireJoueur = idEmpireJoueur;
        _pseudoJoueur = pseudoJoueur;
        _event = event;
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushEventPartie(int date, List<String> elems) throws Exception {
        // Element order here follows the wire order, elem1..elem6, not the public constructor's
        // argument order, where the map type comes second.
        super(null, PushMsgType.EVENT_PARTIE, date);
        _idPartie = Integer.valueOf(elems.get(0));
        _nomPartie = elems.get(1);
        _idEmpireJoueur = Integer.valueOf(elems.get(2));
        _pseudoJoueur = elems.get(3);
        // An event ordinal outside Event throws. The factory catches it and returns null.
        _event = Event.values()[Integer.valueOf(elems.get(4))];
        // TypeCarteE is also sent by ordinal, so its declaration order is part of this message
        // format.
        _typeCarte = TypeCarteE.values()[Integer.valueOf(elems.get(5))];
    }
    
//-----------------------------------------------------------------------------
    
    // getter
    public int getIdPartie() { return _idPartie; }
    public TypeCarteE getTypeCarte() { return _typeCarte; }
    public String getNomPartie() { return _nomPartie; }
    public int getIdEmpireJoueur() { return _idEmpireJoueur; }
    public String getPseudoJoueur() { return _pseudoJoueur; }
    public Event getEventPartie() { return _event; }
    
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        // Indices here must match the get(i-1) reads in the receiving constructor, for example
        // elem6 maps to elems.get(5).
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", String.valueOf(_idPartie));
        msg.addData(PUSH_PREFIX_ELEM + "2", _nomPartie);        
        msg.addData(PUSH_PREFIX_ELEM + "3", String.valueOf(_idEmpireJoueur));
        msg.addData(PUSH_PREFIX_ELEM + "4", _pseudoJoueur);
        msg.addData(PUSH_PREFIX_ELEM + "5", String.valueOf(_event.ordinal()));
        msg.addData(PUSH_PREFIX_ELEM + "6", String.valueOf(_typeCarte.ordinal()));
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return String.format(Locale.US, "PushEventPartie(%s) => idPartie:%d", _event.toString(), _idPartie);
    }
}
