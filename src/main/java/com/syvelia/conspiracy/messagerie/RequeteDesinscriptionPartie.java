/*
 * Cancels a game registration with a 12-byte frame: the 8-byte header, then the registration id as
 * a 4-byte big-endian int. One constructor builds the request for sending, and the other rebuilds
 * it from a received frame through deserialise.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.messagerie.RequeteConst.NumReq;

public class RequeteDesinscriptionPartie extends RequeteConnectee {
	/** taille d'une requete serialisee, en-tete compris */
	private static final int tailleReqDesinscriptionPartie = 2*4 + 1*4;
	
	/** identifiant de la requete d'inscription a la partie */
	private int _idInscription;
	
	public RequeteDesinscriptionPartie(int idInscription) {
		// construction de l'entete commune
		super(new RequeteEntete(NumReq.REQUET_DESINSCRIPTION_PARTIE, tailleReqDesinscriptionPartie));
		
		// recopie de l'identifiant d'inscription
		this._idInscription = idInscription;
	}
	
	public RequeteDesinscriptionPartie(RequeteEntete entete, byte[] trame, int offset) throws RequeteException {
		// on recopie l'en-tete
		super(entete);
		// puis deserialisation des donnees
		deserialise(trame, offset);
	}

	public int getIdInscription() {
		return _idInscription;
	}

	@Override
	public byte[] serialise() {
		byte[] trame;
		// The id fills bytes 8..11, high byte first, so 70000 (0x11170) is written as 00 01 11 70.
		int indexOctet;

		// delegation de la creation du tableau d'octets
		trame = super.serialise();
		
		// on ignore l'en-tete preremplie (taille + type)
		indexOctet = 8;
		
		// ajout de l'identifiant d'inscription
		trame[indexOctet++] = (byte)((_idInscription >> 24) & 0xFF);
		trame[indexOctet++] = (byte)((_idInscription >> 16) & 0xFF);
		trame[indexOctet++] = (byte)((_idInscription >> 8) & 0xFF);
		trame[indexOctet++] = (byte)((_idInscription) & 0xFF);
		
		return trame;
	}

	@Override
	protected void deserialise(byte[] trame, int offset)
			throws RequeteException {
		// Reads the id from offset + 8, offset being where this request's header starts in trame,
		// masking each byte before shifting so that high bytes do not turn negative.
		int indexOctet;

		// on prend les donnees communes
		super.deserialise(trame, offset);
		
		// on ignore l'en-tete preremplie (taille + type)
		indexOctet = offset + 8;
		
		// recuperation de l'identifiant d'inscription
		_idInscription = 0;
		_idInscription += (int)(trame[indexOctet++] & 0xFF) << 24;
		_idInscription += (int)(trame[indexOctet++] & 0xFF) << 16;
		_idInscription += (int)(trame[indexOctet++] & 0xFF) << 8;
		_idInscription += (int)(trame[indexOctet++] & 0xFF);
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visiteur) {
		return visiteur.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		// Only the id is added to the parent hash, matching the single field that equals compares.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _idInscription;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		RequeteDesinscriptionPartie other = (RequeteDesinscriptionPartie) obj;
		if (_idInscription != other._idInscription)
			return false;
		return true;
	}

}
