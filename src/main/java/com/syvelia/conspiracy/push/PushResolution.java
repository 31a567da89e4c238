/*
 * Carries a resolution notice for a game as a high-priority GCM push. elem1 to elem6 hold the game
 * id, game name, total phase count, hours before the deadline, current phase and map type ordinal.
 * The received-push constructor reads the six elements back in the same order. The map type is
 * rebuilt from its ordinal, so TypeCarteE must keep the same order on both ends.
 */
package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.google.android.gcm.server.Message;

import java.util.List;
import java.util.Locale;

// Classe servant à l'envoi d'un PUSH pour prevenir de la resolution
public class PushResolution extends PushConspiracy {
    
    /**
     * Must match the six elemN keys written by addValues.
     */
    private static final int NB_ELEM_PUSH = 6;
        
    // identifiant de la partie
    private int _idPartie;
    
    // nom de la partie
    private String _nomPartie;
    
    // nombre total de phase de resolution dans la partie
    private int _nbPhaseResol;

    // durée en heures avant l'échéance
    private int _dureeHAvantDL;
    
    // phase de resolution courante
    private int _nbPhaseCurr;
    
    // le type de la carte 
    private TypeCarteE _typeCarte;
    
//-----------------------------------------------------------------------------
    
    public PushResolution(List<String> listeRegId, int idPartie, String nomPartie, int nbPhaseResol, 
                            int dureeHAvantDL, int nbPhaseCurr, TypeCarteE typeCarte) {
        super(listeRegId, PushMsgType.PARTIE_RESOLUTION);
        _idPartie = idPartie;
        _nomPartie = nomPartie;
        _nbPhaseResol = nbPhaseResol;
        _dureeHAvantDL = dureeHAvantDL;
        _nbPhaseCurr = nbPhaseCurr;
        _typeCarte = typeCarte;
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushResolution(int date, List<String> elems) throws Exception {
        super(null, PushMsgType.PARTIE_RESOLUTION, date);
        _idPartie = Integer.valueOf(elems.get(0));
        _nomPartie = elems.get(1);
        _nbPhaseResol = Integer.valueOf(elems.get(2));
        _dureeHAvantDL = Integer.valueOf(elems.get(3));
        _nbPhaseCurr = Integer.valueOf(elems.get(4));
        // An ordinal outside TypeCarteE throws ArrayIndexOutOfBoundsException, and a non-numeric
        // field throws NumberFormatException; the factory catches either one and returns null.
        _typeCarte = TypeCarteE.values()[Integer.valueOf(elems.get(5))];
    }
    
//-----------------------------------------------------------------------------
    
    // getter
    public int getIdPartie() { return _idPartie; }
    public String getNomPartie() { return _nomPartie; }
    public int getNbPhaseResol() { return _nbPhaseResol; }
    public int getDureeHAvantDL() { return _dureeHAvantDL; }
    public int getNbPhaseCurr() { return _nbPhaseCurr; }
    public TypeCarteE getTypeCarte() { return _typeCarte; }
        
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", String.valueOf(_idPartie));
        msg.addData(PUSH_PREFIX_ELEM + "2", _nomPartie);
        msg.addData(PUSH_PREFIX_ELEM + "3", String.valueOf(_nbPhaseResol));
        msg.addData(PUSH_PREFIX_ELEM + "4", String.valueOf(_dureeHAvantDL));
        msg.addData(PUSH_PREFIX_ELEM + "5", String.valueOf(_nbPhaseCurr));
        // The map type is sent as its ordinal, not its name.
        msg.addData(PUSH_PREFIX_ELEM + "6", String.valueOf(_typeCarte.ordinal()));

        // The base class builds the message only after addValues returns, so setting priority
        // after the data has the same effect as setting it before.
        msg.priority(Message.Priority.HIGH );
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return String.format(Locale.US, "PushResolution => idPartie:%d", _idPartie);
    }
}
