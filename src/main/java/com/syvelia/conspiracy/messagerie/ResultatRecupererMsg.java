/*
 * Carries a list of negotiation messages in a message whose body is a four-byte big-endian message
 * count followed by the messages' serialized bytes in order. ajoutMsg appends a message and grows
 * _tailleReq by its size so serialise can allocate the exact buffer, and recupereMsg consumes the
 * list from the front. The parsing constructor creates the list and fills it through deserialise,
 * which checks the count and each start offset before building InfoNegociation objects.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoNegociation;

import java.util.ArrayList;
import java.util.Iterator;

public class ResultatRecupererMsg extends RequeteConspiracy {
	/**
	 * Initial body size: the four bytes of the message count.
	 */
	private static final int tailleResRecupererMsg = 4;

	private ArrayList<IInfoConteneur> _listeMsg;

	public ResultatRecupererMsg() {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_RECUP_MSG,
				tailleResRecupererMsg));
		_listeMsg = new ArrayList<IInfoConteneur>();
	}

	public ResultatRecupererMsg(RequeteEntete entete, byte[] buffer,
			int numOctet) throws RequeteException {
		super(entete);
		// Created before deserialise, which appends each parsed message to it.
		_listeMsg = new ArrayList<IInfoConteneur>();
		deserialise(buffer, numOctet);
	}

	/**
	 * ajout un message à la liste des messages du résultat. La requete n'est pas
	 * ajoutée si elle est null.
	 *
	 * @param requeteInfo
	 *            la requête encapsulée, de type IInfoConteneur. A chaque ajout,
	 *            la taille de la requête est incrémentée. Voir la méthode
	 *            serialise et deserialise pour chercher des informations sur la
	 *            structure
	 */
	public void ajoutMsg(IInfoConteneur requeteInfo) {
		if (requeteInfo != null) {
			_listeMsg.add(requeteInfo);
			_tailleReq += requeteInfo.getSerialiseTaille(_charset);
		}
	}

	/**
	 * Removes and returns the first message; on an empty list ArrayList.get throws
	 * IndexOutOfBoundsException, so getNbMessage() must be above zero first, and an entry that is
	 * not an InfoNegociation throws ClassCastException.
	 */
	public InfoNegociation recupereMsg() {
		InfoNegociation msg = (InfoNegociation) _listeMsg.get(0);
		_listeMsg.remove(0);
		return msg;
	}

	public int getNbMessage() {
		return _listeMsg.size();
	}

	@Override
	public byte[] serialise() {
		int tailleTab = _listeMsg.size();
		byte[] buffer = new byte[_tailleReq];

		// nombre de messages sur 4 octets, poids fort en premier
		buffer[0] = (byte) ((tailleTab >> 24) & 0xFF);
		buffer[1] = (byte) ((tailleTab >> 16) & 0xFF);
		buffer[2] = (byte) ((tailleTab >> 8) & 0xFF);
		buffer[3] = (byte) (tailleTab & 0xFF);

		// Messages follow the count at offset 4, each copied with the length reported by
		// getSerialiseTaille, the same size ajoutMsg added to _tailleReq.
		int debutTab = 4;
		Iterator<IInfoConteneur> it = _listeMsg.iterator();
		while (it.hasNext()) {
			IInfoConteneur requeteInfo = it.next();
			int taillePub = requeteInfo.getSerialiseTaille(_charset);
			System.arraycopy(requeteInfo.serialise(_charset), 0, buffer, debutTab,
					taillePub);
			debutTab += taillePub;
		}
		return buffer;
	}

	@Override
	protected void deserialise(byte[] buffer, int numOctet)
			throws RequeteException {
		// Reads the count big-endian; for example 0x00 0x00 0x01 0x02 gives 258.
		int tabNbr = (buffer[numOctet++] & 0xFF) << 24;
		tabNbr = tabNbr + ((buffer[numOctet++] & 0xFF) << 16);
		tabNbr = tabNbr + ((buffer[numOctet++] & 0xFF) << 8);
		tabNbr = tabNbr + (buffer[numOctet++] & 0xFF);
		// A first byte of 0x80 or more makes the int negative, which is rejected as corruption.
		if (tabNbr < 0) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}

		for (int i = 0; i < tabNbr; i++) {
			// Stops before reading past the buffer when the count claims more messages than the
			// remaining bytes hold.
			if (numOctet >= buffer.length) {
				throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
			}
			// Any exception thrown while building a message becomes MSG_CORROMPU, so callers see a
			// single failure type.
			try {
				InfoNegociation requeteInfo = new InfoNegociation(buffer, numOctet,
						_charset);
				_listeMsg.add(requeteInfo);
				numOctet += requeteInfo.getSerialiseTaille(_charset);
			} catch (Exception e) {
				throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
			}
		}
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete iTraitementRequete) {

		// Double dispatch: the visitor's overload for ResultatRecupererMsg handles this result and
		// its return value is passed back.
		return iTraitementRequete.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result
				+ ((_listeMsg == null) ? 0 : _listeMsg.hashCode());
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
		ResultatRecupererMsg other = (ResultatRecupererMsg) obj;
		// List equality is order-sensitive and compares messages with their own equals.
		if (_listeMsg == null) {
			if (other._listeMsg != null) {
				return false;
			}
		} else if (!_listeMsg.equals(other._listeMsg)) {
			return false;
		}
		return true;
	}
}
