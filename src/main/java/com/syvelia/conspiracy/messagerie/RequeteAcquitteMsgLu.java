/*
 * Carries a request to mark a game's messages as read, with a list of int masks for the
 * recipients. After the parent's 8 bytes the layout is the 4-byte game id, a 2-byte mask count,
 * then 4 bytes per mask, all big-endian. Masks are added with ajoutMasque, which keeps the
 * declared size in step, and deserialise parses received bytes into the same list.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.ArrayList;
import java.util.List;

/**
 * Requete pour marquer comme lus les messages d'une partie
 */
public class RequeteAcquitteMsgLu extends RequeteConnectee {

	/**
	 * 14 bytes cover the parent's 8, the game id and the count, with no masks; each mask adds 4.
	 */
	private static final int tailleReqMsg = 14;
	private int _idPartie; // Partie concernee
	private List<Integer> _listeMasqueDest; // Indications des destinataires

	/**
	 * Requete d'acquittement des messages lus d'une partie
	 * 
	 * @param idPartie
	 */
	public RequeteAcquitteMsgLu(int idPartie) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_ACQUITTE_MSG_LU, tailleReqMsg));
		this._idPartie  = idPartie;
		_listeMasqueDest = new ArrayList<Integer>() ;
	}

	/**
	 * Requete transmission message reçu du serveur (message à interpreter
	 * ensuite)
	 * 
	 * @param requete
	 * @param orders
	 * @param offset
	 */
	public RequeteAcquitteMsgLu(RequeteEntete requete, byte[] orders,
			int offset) throws RequeteException {
		super(requete);
		// The list must exist before deserialise runs, since deserialise appends the decoded masks
		// to it.
		_listeMasqueDest = new ArrayList<Integer>() ;
		deserialise(orders, offset);
	}
	public void ajoutMasque(int masque) {
		// Grows _tailleReq by the 4 bytes serialise writes for this mask; with three masks the
		// size is 14 + 12 = 26.
		_listeMasqueDest.add(masque); 
		_tailleReq += 4;
	}
	public int getIdPartie() {
		return _idPartie;
	}
	/**
	 * Returns the list itself, so masks added through it don't change _tailleReq; ajoutMasque is
	 * the way to add one.
	 */
	public List<Integer> getListeMasqueDest() {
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
		for (int njc : _listeMasqueDest) {
			octets[decalage++] = (byte) ((njc >> 24) & 0xFF);
			octets[decalage++] = (byte) ((njc >> 16) & 0xFF);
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
		// Reads stop at the end given by the message size or at the array end, whichever comes
		// first; with 3 masks, 12 bytes must remain after the count, or MSG_CORROMPU is thrown
		// before any mask is read.
		int fin = Math.min(start + getTailleMessage(), orders.length);
		if (index + poids * 4 > fin) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		int masque ; 
		for (int index2 = 0; index2 < poids; index2++) {
			masque = 0 ;
			masque += (int) (((orders[index++] & 0xff) << 24));
			masque += (int) (((orders[index++] & 0xff) << 16));
			masque += (int) (((orders[index++] & 0xff) << 8));
			masque += (int) (orders[index++] & 0xff);
			_listeMasqueDest.add(masque) ;
			
		}
	}

	/**
	 * Passing this selects the visitor overload for RequeteAcquitteMsgLu, so the handler receives
	 * the concrete type.
	 */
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
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		RequeteAcquitteMsgLu other = (RequeteAcquitteMsgLu) obj;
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
