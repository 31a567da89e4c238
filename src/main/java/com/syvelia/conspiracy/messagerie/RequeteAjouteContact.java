/*
 * Builds and parses the fixed 13-byte request that adds a contact with a status. The parent writes
 * and reads the first 8 bytes; after them come the contact id as 4 big-endian bytes and one byte
 * holding the status ordinal. The value constructor prepares an outgoing request, the byte
 * constructor rebuilds one through deserialise, and traitement hands it to the visitor.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

public class RequeteAjouteContact extends RequeteConnectee {
	/**
	 * 8 parent bytes + 4 id bytes + 1 status byte = 13.
	 */
	private static final int tailleReqAjouteContact = 13;
	
	private int _idContact;
	private ConspiracyConst.ContactStatusEnum _status;
	
	public RequeteAjouteContact(int idContact, ConspiracyConst.ContactStatusEnum status) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_AJOUTE_CONTACT, tailleReqAjouteContact));
		
		this._idContact = idContact;
		this._status = status;
	}

	public RequeteAjouteContact(RequeteEntete entete, byte[] donnees, int offset) throws RequeteException {
		super(entete);
		deserialise(donnees, offset);
	}

	public int getIdContact() {
		return _idContact;
	}

	public ConspiracyConst.ContactStatusEnum getStatus() {
		return _status;
	}

	@Override
	public byte[] serialise() {
		byte[] msg = super.serialise();
		// the first 8 bytes are written by the parent request
		int j = 8;
		// Big-endian: id 258 is written as 00 00 01 02 at offsets 8 to 11.
		msg[j++] = (byte) ((_idContact >> 24) & 0xFF);
		msg[j++] = (byte) ((_idContact >> 16) & 0xFF);
		msg[j++] = (byte) ((_idContact >> 8) & 0xFF);
		msg[j++] = (byte) (_idContact & 0xFF);
		// The status travels as its ordinal, so reordering the enum constants changes what every
		// encoded value means.
		msg[j++] = (byte) (_status.ordinal() & 0xFF);
		return msg;
	}

	@Override
	protected void deserialise(byte[] donnees, int offset) throws RequeteException {
		super.deserialise(donnees, offset);
		int j = offset + 8;

		_idContact = 0;
		_idContact += (donnees[j++] & 0xFF) << 24;
		_idContact += (donnees[j++] & 0xFF) << 16;
		_idContact += (donnees[j++] & 0xFF) << 8;
		_idContact += donnees[j++] & 0xFF;
		// Read as a signed byte, so 0x80 and above come out negative and fail the range check with
		// MSG_CORROMPU.
		int status = donnees[j++];
		if (status < 0 || status >= ConspiracyConst.ContactStatusEnum.values().length) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_status =  ConspiracyConst.ContactStatusEnum.values()[status];
	}
	
	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visitor) {
		return visitor.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _idContact;
		result = prime * result + ((_status == null) ? 0 : _status.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Requiring the exact same class keeps an instance of a subclass from comparing equal to
		// this one.
		if (getClass() != obj.getClass())
			return false;
		RequeteAjouteContact other = (RequeteAjouteContact) obj;
		if (_idContact != other._idContact)
			return false;
		if (_status != other._status)
			return false;
		return true;
	}
}
