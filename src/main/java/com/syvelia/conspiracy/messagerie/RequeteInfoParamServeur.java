/*
 * A message with no fields of its own: its size is just the 8-byte header. The class adds only the
 * size constant, two constructors and visitor dispatch, and inherits serialise and deserialise.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteInfoParamServeur extends RequeteConnectee {
    private final static int tailleReqParamServeur = 8;

    public RequeteInfoParamServeur() {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_INFO_PARAM_SERVEUR, tailleReqParamServeur));
    }

    public RequeteInfoParamServeur(RequeteEntete entete, byte[] buffer, int offset)
            throws RequeteException {
        super(entete);
        deserialise(buffer, offset);
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete requete) {
        return requete.traitementRequete(this);
    }
}
