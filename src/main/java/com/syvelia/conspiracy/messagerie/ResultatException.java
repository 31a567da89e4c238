package com.syvelia.conspiracy.messagerie;

/**
 * Message d'exception
 * 
 */
public class ResultatException extends RequeteConspiracy {

	/**
	 * The body is exactly four bytes, holding the exception code.
	 */
	private static final int tailleMsgVersion = 4;
	private RequeteConst.CodeException _codeException;

	/**
	 * Constructeur en émission. Message d'exception avec le code correspondant
	 * à la raison de l'exception
	 * 
	 * @param codeException Code de l'exception
	 */
	public ResultatException(RequeteConst.CodeException codeException) {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_EXCEPTION, tailleMsgVersion));
		_codeException = codeException;
	}

	/**
	 * Constructeur en réception. Message d'exception
	 * 
	 * @param entete Entête de la requête
	 * @param msg Flux d'octets représentant le corps du message d'exception
	 * @param offset Offset dans le flux du message correspondant au début du
	 *            corps du message
	 */
	public ResultatException(RequeteEntete entete, byte[] msg, int offset) {
		super(entete);
		deserialise(msg, offset);
	}

	/**
	 * Renvoie le code d'exception
	 * @return Renvoie le code d'exception
	 */
	public RequeteConst.CodeException getException() {
		return _codeException;
	}

	@Override
	public byte[] serialise() {
		byte[] tab = new byte[_tailleReq];
		// The enum ordinal is what travels, so both ends need the same CodeException order.
		// Reordering the enum changes the meaning of every code.
		int code = _codeException.ordinal();
		tab[0] = (byte) ((code >> 24) & 0xff);
		tab[1] = (byte) ((code >> 16) & 0xff);
		tab[2] = (byte) ((code >> 8) & 0xff);
		tab[3] = (byte) (code & 0xff);
		return tab;
	}

	@Override
	protected void deserialise(byte[] msg, int offset) {
		int code = 0;
		// The code is read big-endian: bytes 00 00 01 02 give 258.
		code = ((msg[offset++] & 0xff) << 24) + 0;
		code += ((msg[offset++] & 0xff) << 16);
		code += ((msg[offset++] & 0xff) << 8);
		code += (msg[offset++] & 0xff);
		// An ordinal outside the enum is read as MSG_CORROMPU rather than failing. This includes a
		// negative value from a first byte of 0x80 or more.
		RequeteConst.CodeException[] codes = RequeteConst.CodeException.values();
		_codeException = (code >= 0 && code < codes.length) ? codes[code]
				: RequeteConst.CodeException.MSG_CORROMPU;
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete traitement) {
		return traitement.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((_codeException == null) ? 0 : _codeException.hashCode());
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
		ResultatException other = (ResultatException) obj;
		if (_codeException != other._codeException) {
			return false;
		}
		return true;
	}
}
