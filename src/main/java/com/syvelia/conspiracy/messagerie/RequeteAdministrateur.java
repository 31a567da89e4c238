/*
 * Wraps another connected request so an administrator can run it, recording the administrator's id
 * and the wrapped request's number and size. After the parent's 8 bytes the layout is the 4-byte
 * id, 1 byte for the sub-request number's ordinal, the 4-byte sub-request size, then the
 * sub-request's own serialised bytes. deserialise rebuilds the sub-request through RequeteFactory
 * from the same byte array, so decoding recurses into the wrapped request.
 */
package com.syvelia.conspiracy.messagerie;

/**
 * Requete pour executer une fonctionnalité administrateur, avec rappel de la
 * requete originale (contenue) et de l'Id du joueur administrateur
 */
public class RequeteAdministrateur extends RequeteConnectee {

	/**
	 * 17 bytes are the parent's 8, the id, the ordinal byte and the size field, which all come
	 * before the wrapped request.
	 */
	private static final int tailleReqAdmin = 17;
	private int _idJoueur ; // ID de l'administrateur
	private RequeteConst.NumReq _numSousReq ;
	private int _tailleSousReq ;
	private RequeteConnectee _sousRequete ;
	/**
	 * Requete d'execution de sous requete par l'administrateur
	 * @param idJoueur
	 * @param requetAdmin
	 */
	public RequeteAdministrateur(int idJoueur, RequeteConnectee requetAdmin) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_ADMINISTRATEUR, tailleReqAdmin));
		this._idJoueur  = idJoueur;
		_numSousReq = requetAdmin.getNumeroMessage() ;
		_tailleSousReq = requetAdmin.getTailleMessage() ;
		_sousRequete = requetAdmin ;
		// The total size is the wrapped request's size plus the 17 bytes above; wrapping a 12-byte
		// abandon request gives 29.
		_tailleReq = _tailleSousReq + tailleReqAdmin ;
	}

	/**
	 * Requete reconstruite a partir des octets recus
	 * @param requete
	 * @param orders
	 * @param offset
	 */
	public RequeteAdministrateur(RequeteEntete requete, byte[] orders,
			int offset) throws RequeteException {
		super(requete);
		deserialise(orders, offset);
	}
	public int getIdJoueur() {
		return _idJoueur;
	}
	public RequeteConnectee getSousRequete() {
		return _sousRequete;
	}


	@Override
	public byte[] serialise() {
		byte[] octets = super.serialise();
		int decalage = 8;
		octets[decalage++] = (byte) ((_idJoueur >> 24) & 0xFF);
		octets[decalage++] = (byte) ((_idJoueur >> 16) & 0xFF);
		octets[decalage++] = (byte) ((_idJoueur >> 8) & 0xFF);
		octets[decalage++] = (byte) ((_idJoueur) & 0xFF);
		octets[decalage++] = (byte) ((_numSousReq.ordinal() & 0xFF)) ;
		octets[decalage++] = (byte) ((_tailleSousReq >> 24) & 0xFF);
		octets[decalage++] = (byte) ((_tailleSousReq >> 16) & 0xFF);
		octets[decalage++] = (byte) ((_tailleSousReq >> 8) & 0xFF);
		octets[decalage++] = (byte) ((_tailleSousReq) & 0xFF);
		// Copies exactly _tailleSousReq bytes of the wrapped request's encoding, starting at byte
		// 17, right after the size field.
		System.arraycopy(_sousRequete.serialise(), 0, octets, decalage, _tailleSousReq) ;
		return octets;
	}

	@Override
	protected void deserialise(byte[] orders, int start)
			throws RequeteException {
		super.deserialise(orders, start);
		int index = start + 8;
		// ID de l'administrateur
		_idJoueur = 0;
		_idJoueur = _idJoueur + (int) ((orders[index++] & 0xff) << 24);
		_idJoueur = _idJoueur + (int) ((orders[index++] & 0xff) << 16);
		_idJoueur = _idJoueur + (int) ((orders[index++] & 0xff) << 8);
		_idJoueur = _idJoueur + (int) (orders[index++] & 0xff);
		byte indici = orders[index++] ;
		// The ordinal byte is read as signed and must index NumReq.values(); otherwise
		// MSG_CORROMPU is thrown before any lookup.
		if ((indici < 0) || (indici >= RequeteConst.NumReq.values().length)) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		} else {
			_numSousReq = RequeteConst.NumReq.values()[indici];
		}
		// Taille de la sous requete
		_tailleSousReq = 0;
		_tailleSousReq = _tailleSousReq + (int) ((orders[index++] & 0xff) << 24);
		_tailleSousReq = _tailleSousReq + (int) ((orders[index++] & 0xff) << 16);
		_tailleSousReq = _tailleSousReq + (int) ((orders[index++] & 0xff) << 8);
		_tailleSousReq = _tailleSousReq + (int) (orders[index++] & 0xff);
		int fin = Math.min(start + getTailleMessage(), orders.length);
		// The declared sub-request size must fit between the current index and the end, which is
		// bounded by the message size and the array length.
		if ((_tailleSousReq < 0) || (_tailleSousReq > fin - index)) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		// The sub-request gets a new header built from the decoded number and size, and is parsed
		// from index, the first byte after the size field. The result is cast to RequeteConnectee,
		// so a factory result of another type throws ClassCastException.
		_sousRequete = (RequeteConnectee) RequeteFactory.creationRequete(
				new RequeteEntete(_numSousReq, _tailleSousReq), orders, index) ;
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visitor) {
		return visitor.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		// Includes the wrapped request's own hash, so two wrappers hash alike only when their
		// sub-requests do.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _idJoueur;
		result = prime * result
				+ ((_numSousReq == null) ? 0 : _numSousReq.hashCode());
		result = prime * result
				+ ((_sousRequete == null) ? 0 : _sousRequete.hashCode());
		result = prime * result + _tailleSousReq;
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
		RequeteAdministrateur other = (RequeteAdministrateur) obj;
		if (_idJoueur != other._idJoueur)
			return false;
		if (_numSousReq != other._numSousReq)
			return false;
		if (_sousRequete == null) {
			if (other._sousRequete != null)
				return false;
		} else if (!_sousRequete.equals(other._sousRequete))
			return false;
		if (_tailleSousReq != other._tailleSousReq)
			return false;
		return true;
	}


}
