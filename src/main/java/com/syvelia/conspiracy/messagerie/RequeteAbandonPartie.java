/*
 * Carries a player's request to abandon one game, identified by an int id. It is built either from
 * the id for sending, or from received bytes through deserialise. It is routed to its handler by
 * traitement, which calls the visitor overload for this class.
 */
package com.syvelia.conspiracy.messagerie;

/**
 * Requete d'abandon partie, faite par le joueur.
 */
public class RequeteAbandonPartie extends RequeteConnectee {
	/**
	 * Size 12 matches the layout below: the first 8 bytes written by the parent plus the 4-byte
	 * game id.
	 */
	private static final int tailleReqAbandonPartie = 12;
	private int _idPartie;

	/**
	 * Requete d'abandon de la partie indiquee
	 * @param partie
	 */
	public RequeteAbandonPartie(int partie) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_ABANDON_PARTIE, 
				RequeteAbandonPartie.tailleReqAbandonPartie));
		this._idPartie = partie;
	}
	/**
	 * Requete reconstruite a partir des octets recus
	 * @param entet
	 * @param orders
	 * @param offset
	 */
	public RequeteAbandonPartie(RequeteEntete entet, byte[] orders,
			int offset) throws RequeteException {
		super(entet);
		deserialise(orders, offset);
	}
	public int getIdPartie() {
		return this._idPartie;
	}
	
	@Override
	public byte[] serialise() {
		byte[] octets = super.serialise();
		int decalage = 8;
		// Writes the id big-endian after the parent's 8 bytes; for id 258 the bytes 8 to 11 are 0,
		// 0, 1, 2.
		octets[decalage++] = (byte) ((_idPartie >> 24) & 0xFF);
		octets[decalage++] = (byte) ((_idPartie >> 16) & 0xFF);
		octets[decalage++] = (byte) ((_idPartie >> 8) & 0xFF);
		octets[decalage++] = (byte) ((_idPartie) & 0xFF);
		return octets;
	}

	@Override
	protected void deserialise(byte[] orders, int start)
			throws RequeteException {
		super.deserialise(orders, start);
		// Reads the id back from the same offset, so a round trip through serialise and
		// deserialise gives back the same id.
		int index = start + 8;
		_idPartie = 0;
		_idPartie += (orders[index++] & 0xff) << 24;
		_idPartie += (orders[index++] & 0xff) << 16;
		_idPartie += (orders[index++] & 0xff) << 8;
		_idPartie += orders[index++] & 0xff;
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visitor) {
		return visitor.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _idPartie;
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
		RequeteAbandonPartie other = (RequeteAbandonPartie) obj;
		if (_idPartie != other._idPartie)
			return false;
		return true;
	}
}
