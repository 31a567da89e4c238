package com.syvelia.conspiracy.push;

import com.google.android.gcm.server.Message;

import java.util.List;

/**
 * Class pour la serialisation de PushAppliObsolete.
 */
public class PushAppliObsolete extends PushConspiracy {
    /** Nombre d'elements du message. */
    private final static int NB_ELEM_PUSH = 0;


    /**
     * Constructeur a partir d'une liste d'identifiants d'enregistrement.
     */
    public PushAppliObsolete(List<String> listeRegID) {
        // Tags the message as VERSION_APPLI_OBSOLETE for the given registration IDs.
        super(listeRegID, PushConst.PushMsgType.VERSION_APPLI_OBSOLETE);
    }

    /**
     * Constructeur sans liste d'identifiants.
     */
    PushAppliObsolete(int date) throws Exception {
        // No registration ID list is passed here, only the type and the date.
        super(null, PushConst.PushMsgType.VERSION_APPLI_OBSOLETE, date);
    }

    /**
     * Ajout des elements de la classe specifique au message.
     * @param push    Message Google push.
     */
    @Override
    protected void addValues(Message.Builder push) {
        // This type carries no elements, so the count sent is always 0.
        push.addData("nbElem", String.valueOf(NB_ELEM_PUSH));
    }
}
