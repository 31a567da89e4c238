/*
 * Acknowledges a request by carrying the request type it answers and an error code, both sent as
 * enum ordinals. The body is eight bytes: the acknowledged request ordinal, then the error
 * ordinal, each a four-byte big-endian int. serialise and deserialise must keep this order, and
 * because ordinals are sent, reordering the constants of NumReq or CodeErreur changes the values
 * on the wire.
 */
package com.syvelia.conspiracy.messagerie;

public class ResultatRequete extends RequeteConspiracy {
	/**
	 * Two four-byte ints, the fixed body length.
	 */
	private static final int tailleResRequete = 8;

	private RequeteConst.NumReq _msgAcquite;
	private RequeteConst.CodeErreur _codeErreur;

	public ResultatRequete(RequeteConst.NumReq msgAcq, RequeteConst.CodeErreur err) {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_REQUETE,
				tailleResRequete));
		_msgAcquite = msgAcq;
		_codeErreur = err;
	}

	public ResultatRequete(RequeteEntete entete, byte[] buffer, int numOctet)
			throws RequeteException {
		super(entete);
		deserialise(buffer, numOctet);
	}

	public RequeteConst.NumReq getMsgAcquite() {
		return _msgAcquite;
	}

	public RequeteConst.CodeErreur getCodeErreur() {
		return _codeErreur;
	}

	@Override
	public byte[] serialise() {
		byte[] buffer = new byte[_tailleReq];

		// For an acknowledged request whose ordinal is 5, bytes 0 to 3 become 00 00 00 05.
		int numReq = _msgAcquite.ordinal();
		int errReq = _codeErreur.ordinal();

		buffer[0] = (byte) ((numReq >> 24) & 0xFF);
		buffer[1] = (byte) ((numReq >> 16) & 0xFF);
		buffer[2] = (byte) ((numReq >> 8) & 0xFF);
		buffer[3] = (byte) ((numReq) & 0xFF);

		buffer[4] = (byte) ((errReq >> 24) & 0xFF);
		buffer[5] = (byte) ((errReq >> 16) & 0xFF);
		buffer[6] = (byte) ((errReq >> 8) & 0xFF);
		buffer[7] = (byte) ((errReq) & 0xFF);
		return buffer;

	}

	@Override
	protected void deserialise(byte[] buffer, int numOctet)
			throws RequeteException {
		int numReq = (buffer[numOctet++] & 0xFF) << 24;
		numReq = numReq + ((buffer[numOctet++] & 0xFF) << 16);
		numReq = numReq + ((buffer[numOctet++] & 0xFF) << 8);
		numReq = numReq + ((buffer[numOctet++] & 0xFF));
		// Rejects negatives (first byte 0x80 or more) and ordinals beyond the enum, so the
		// values() lookup cannot go out of bounds.
		if (numReq < 0 || numReq >= RequeteConst.NumReq.values().length) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_msgAcquite = RequeteConst.NumReq.values()[numReq];

		// The error code follows in the next four bytes, read the same way.
		int errReq = (buffer[numOctet++] & 0xFF) << 24;
		errReq = errReq + ((buffer[numOctet++] & 0xFF) << 16);
		errReq = errReq + ((buffer[numOctet++] & 0xFF) << 8);
		errReq = errReq + ((buffer[numOctet++] & 0xFF));
		if (errReq < 0 || errReq >= RequeteConst.CodeErreur.values().length) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_codeErreur = RequeteConst.CodeErreur.values()[errReq];

	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete iTraitementRequete) {
		return iTraitementRequete.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((_codeErreur == null) ? 0 : _codeErreur.hashCode());
		result = prime * result
				+ ((_msgAcquite == null) ? 0 : _msgAcquite.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ResultatRequete other = (ResultatRequete) obj;
		// Enum constants are singletons, so identity comparison is equality here.
		if (_codeErreur != other._codeErreur) {
			return false;
		}
		if (_msgAcquite != other._msgAcquite) {
			return false;
		}
		return true;
	}

}
