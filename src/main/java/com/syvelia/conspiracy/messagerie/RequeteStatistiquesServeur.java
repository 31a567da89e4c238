package com.syvelia.conspiracy.messagerie;

/**
 * Requête de demande des statistiques du serveur.
 * <ul>
 * <li>En-tête : entêteRequete
 * </ul>
 */
public class RequeteStatistiquesServeur extends RequeteConnectee {

    // Taille de la requête
    private static final int tailleReqServeurStats = 8;

    // Constructeur de RequeteStatistiquesServeur.
    public RequeteStatistiquesServeur() {
        // The request is the 8-byte header alone and carries no field of its own, so this class
        // does not override serialise.
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_SERVEUR_STAT, tailleReqServeurStats));
    }

    // Constructeur de la requête par désérialisation
    public RequeteStatistiquesServeur(RequeteEntete entete, byte[] reqArray, int curseur) throws RequeteException {
        super(entete);
        deserialise(reqArray, curseur);
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete visiteurTraitement) {
        return visiteurTraitement.traitementRequete(this);
    }
}
