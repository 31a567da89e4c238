/*
 * Carries a registration state change as a GCM push. The public constructor takes the values to
 * send. After the base class adds version, type and date, addValues writes the registration id as
 * elem1 and the state ordinal as elem2. The package-private constructor rebuilds the object from
 * the received elem list in that same order, so both sides must keep the field order and the Etat
 * ordering.
 */
package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import com.google.android.gcm.server.Message;

import java.util.List;
import java.util.Locale;

// Classe de stockage des donnees pour les notifications relatives aux changements
// d'etats des inscriptions
public class PushEtatInscription extends PushConspiracy {
    
    // Etat de l'inscription
    public enum Etat { 
        /**
         * The state travels as its ordinal, so EXPIREE is sent as 0; adding or reordering
         * constants changes how a received value is read.
         */
        EXPIREE,           // l'inscription a été supprimée car expirée
    }
    
    /**
     * Must equal the number of elemN keys written by addValues, since the receiving factory
     * collects exactly this many elements.
     */
    private static final int NB_ELEM_PUSH = 2;
    
    // identifiant de l'inscription
    private int _idInscription;
    
    // etat
    private Etat _etat;
    
//-----------------------------------------------------------------------------
    
    public PushEtatInscription(List<String> listeRegId, int idInscription, Etat etat) {
        super(listeRegId, PushMsgType.ETAT_INSCRIPTION);
        _idInscription = idInscription;
        _etat = etat;
    }
    
//-----------------------------------------------------------------------------

    // utilise pour la creation des objets issus de la reception d'un push
    PushEtatInscription(int date, List<String> elems) throws Exception {
        super(null, PushMsgType.ETAT_INSCRIPTION, date);
        // elems.get(0) holds elem1; a non-numeric value throws NumberFormatException, which the
        // factory catches before returning null.
        _idInscription = Integer.valueOf(elems.get(0));
        _etat = Etat.values()[Integer.valueOf(elems.get(1))];
    }
    
//-----------------------------------------------------------------------------
    
    // getter
    public int getIdInscription() { return _idInscription; }
    public Etat getEtatPartie() { return _etat; }
    
//-----------------------------------------------------------------------------
    
    @Override
    protected void addValues(Message.Builder msg) {
        msg.addData(PUSH_NB_ELEM, String.valueOf(NB_ELEM_PUSH));
        msg.addData(PUSH_PREFIX_ELEM + "1", String.valueOf(_idInscription));
        msg.addData(PUSH_PREFIX_ELEM + "2", String.valueOf(_etat.ordinal()));
    }
    
//-----------------------------------------------------------------------------

    @Override
    public String toString() {
        return String.format(Locale.US, "PushEtatInscription(%s) => idInscription:%d", _etat.toString(), _idInscription);
    }
}
