/*
 * Older form of the read-acknowledgement request, sent under the deprecated request number, whose
 * recipient masks are shorts of 2 bytes each instead of ints. After the parent's 8 bytes the
 * layout is the 4-byte game id, a 2-byte count, then 2 bytes per mask, big-endian. ajoutMasque
 * keeps the declared size matching what serialise writes, and deserialise fills the same list from
 * received bytes.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.ArrayList;
import java.util.List;

/** 
 * Requete pour marquer comme lus les messages d'une partie (OLD)
 */
public class RequeteAcquitteMsgLuOLD extends RequeteConnectee {

	/**
	 * 14 bytes cover the parent's 8, the game id and the count; each mask adds 2, so two masks
	 * give 18.
	 */
	private static final int tailleReqMsg = 14;
	private int _idPartie; // Partie concernee
	private List<Short> _listeMasqueDest ; // Indications des destinataires


	/**
	 * Requete d'acquittement des messages lus d'une partie
	 * 
	 * @param idPartie
	 */
	public RequeteAcquitteMsgLuOLD(int idPartie) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_DEPRECATED_ACQUITTE_MSG_LU, tailleReqMsg));
		this._idPartie  = idPartie;
		_listeMasqueDest = new ArrayList<Short>() ;
	}

	/**
	 * Requete transmission message reçu du serveur (message à interpreter
	 * ensuite)
	 * 
	 * @param requete
	 * @param orders
	 * @param offset
	 */
	public RequeteAcquitteMsgLuOLD(RequeteEntete requete, byte[] orders,
			int offset) throws RequeteException {
		super(requete);
		// Created before deserialise because deserialise appends the decoded masks to it.
		_listeMasqueDest = new ArrayList<Short>() ;
		deserialise(orders, offset);
	}
	public void ajoutMasque(short masque) {
		_listeMasqueDest.add(masque); 
		// Matches the 2 bytes serialise writes per mask; adding through getListeMasqueDest skips
		// this update.
		_tailleReq += 2;
	}
	public int getIdPartie() {
		return _idPartie;
	}
	public List<Short> getListeMasqueDest() {
		return _listeMasqueDest;
	}
	@Override
	public byte[] serialise() {
		byte[] octets = super.serialise();
		int decalage = 8;
		octets[decalage++] = (byte) ((_idPartie >> 24) & 0xFF);
		octets[decalage++] = (byte) ((_idPartie >> 16) & 0xFF);
		octets[decalage++] = (byte) ((_idPartie >> 8) & 0xFF);
		octets[decalage++] = (byte) ((_idPartie) & 0xFF);
		short poids = (short) _listeMasqueDest.size();
		octets[decalage++] = (byte) ((poids >> 8) & 0xFF);
		octets[decalage++] = (byte) ((poids) & 0xFF);
		for (short njc : _listeMasqueDest) {
			octets[decalage++] = (byte) ((njc >> 8) & 0xFF);
			octets[decalage++] = (byte) ((njc) & 0xFF);
		}
		return octets;
	}

	@Override
	protected void deserialise(byte[] orders, int start)
			throws RequeteException {
		super.deserialise(orders, start);
		int index = start + 8;
		_idPartie = 0;
		_idPartie += (orders[index++] & 0xff) << 24;
		_idPartie += (orders[index++] & 0xff) << 16;
		_idPartie += (orders[index++] & 0xff) << 8;
		_idPartie += orders[index++] & 0xff;
		short poids = 0 ;
		poids += (short) ((orders[index++] & 0xff) << 8);
		poids += (short) (orders[index++] & 0xff);
		// Bounds the mask reads by the message size, clipped to the array length; 5 masks need 10
		// bytes after the count, or MSG_CORROMPU is thrown.
		int fin = Math.min(start + getTailleMessage(), orders.length);
		if (index + poids * 2 > fin) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		short masque ; 
		for (int index2 = 0; index2 < poids; index2++) {
			masque = 0 ;
			// The compound additions narrow to short, so bytes 0xFF 0xFE decode to -2, the same
			// value serialise wrote those bytes from.
			masque += (short) (((orders[index++] & 0xff) << 8));
			masque += (short) (orders[index++] & 0xff);
			_listeMasqueDest.add(masque) ;
		}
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
		result = prime * result
				+ ((_listeMasqueDest == null) ? 0 : _listeMasqueDest.hashCode());
		return result;
	}

	/**
	 * Equality needs the same class, equal parent state, the same game id and the same masks in
	 * the same order.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		RequeteAcquitteMsgLuOLD other = (RequeteAcquitteMsgLuOLD) obj;
		if (_idPartie != other._idPartie)
			return false;
		if (_listeMasqueDest == null) {
			if (other._listeMasqueDest != null)
				return false;
		} else if (!_listeMasqueDest.equals(other._listeMasqueDest))
			return false;
		return true;
	}

}
