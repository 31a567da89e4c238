/*
 * Signals a disconnection with a frame made only of the 8-byte header. Having no payload, it keeps
 * the parent's serialise and deserialise, and traitement routes it to the visitor's overload for
 * this type.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.messagerie.RequeteConst.NumReq;

public class RequeteDeconnexion extends RequeteConnectee {
	/** taille d'une requete serialisee (en-tete seul) */
	private static final int tailleReqDeconnexion = 2*4;
	
	public RequeteDeconnexion() {
		// construction de l'entete commune
		super(new RequeteEntete(NumReq.REQUET_DECONNEXION, tailleReqDeconnexion));
	}
	
	public RequeteDeconnexion(RequeteEntete entete, byte[] trame, int offset) throws RequeteException {
		// on recopie l'en-tete
		super(entete);
		// deserialisation des donnees
		deserialise(trame, offset);
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visiteur) {
		return visiteur.traitementRequete(this);
	}
}
