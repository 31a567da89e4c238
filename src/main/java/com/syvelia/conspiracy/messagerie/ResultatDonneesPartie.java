/*
 * Carries a list of InfoDonneesPartie items as a message body: four bytes of item count in
 * big-endian order, then each item's own serialised bytes. On the sending side the message starts
 * empty and is filled by ajoutDonneesPartie. That method grows _tailleReq so serialise can size
 * its buffer in a single allocation. On the receiving side the constructor rebuilds the list
 * through deserialise. recupereDonneesPartie then hands items back in the order they were added or
 * decoded, removing each one.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;

import java.util.ArrayList;

/**
 * Message de données de partie
 * 
 */
public class ResultatDonneesPartie extends RequeteConspiracy {

	/**
	 * Four bytes for the int item count that serialise writes ahead of the items.
	 */
	private final static int tailleResDonneesPartie = 4;
	private ArrayList<InfoDonneesPartie> _listeDonneesPartie;

	public ResultatDonneesPartie() {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_DONNEES_PARTIE,
				tailleResDonneesPartie));
		_listeDonneesPartie = new ArrayList<>();
	}

	public ResultatDonneesPartie(RequeteEntete entete, byte[] msg, int offset) {
		super(entete);
		_listeDonneesPartie = new ArrayList<InfoDonneesPartie>();
		deserialise(msg, offset);
	}

	public void ajoutDonneesPartie(InfoDonneesPartie donnees) {
		if (donnees != null) {
			_listeDonneesPartie.add(donnees);
			// _tailleReq must grow by exactly the bytes this item will serialise to, because
			// serialise allocates that many bytes and copies each item into them.
			_tailleReq += donnees.getSerialiseTaille(_charset);
		}
	}

	public InfoDonneesPartie recupereDonneesPartie() {
		// Removes from the head, so items come out first in, first out; an empty list makes get(0)
		// throw IndexOutOfBoundsException, so check getNbDonneesPartie first.
		InfoDonneesPartie donnees = _listeDonneesPartie.get(0);
		_listeDonneesPartie.remove(0);
		return donnees;
	}

	public int getNbDonneesPartie() {
		return _listeDonneesPartie.size();
	}

	@Override
	public byte[] serialise() {
		byte[] tab = new byte[_tailleReq];
		int nb = _listeDonneesPartie.size();
		// Big-endian count: 3 items give bytes 00 00 00 03.
		tab[0] = (byte) ((nb >> 24) & 0xff);
		tab[1] = (byte) ((nb >> 16) & 0xff);
		tab[2] = (byte) ((nb >> 8) & 0xff);
		tab[3] = (byte) (nb & 0xff);
		int offset = 4;
		int size;
		for (InfoDonneesPartie donnees : _listeDonneesPartie) {
			size = donnees.getSerialiseTaille(_charset);
			System.arraycopy(donnees.serialise(_charset), 0, tab, offset, size);
			offset += size;
		}
		return tab;
	}

	@Override
	protected void deserialise(byte[] msg, int offset) {
		int nb = 0;
		nb = ((msg[offset++] & 0xff) << 24) + 0;
		nb += ((msg[offset++] & 0xff) << 16);
		nb += ((msg[offset++] & 0xff) << 8);
		nb += (msg[offset++] & 0xff);
		InfoDonneesPartie resDonnees;
		// Also stops once offset reaches the end of msg, so the list can end up with fewer than nb
		// items when the buffer runs out.
		for (int i = 0; i < nb && offset < msg.length; ++i) {
			resDonnees = new InfoDonneesPartie(msg, offset, _charset);
			_listeDonneesPartie.add(resDonnees);
			// Each item reports its own encoded length, which is how the start of the next item is
			// found.
			offset += resDonnees.getSerialiseTaille(_charset);
		}
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete traitement) {
		return traitement.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime
				* result
				+ ((_listeDonneesPartie == null) ? 0 : _listeDonneesPartie
						.hashCode());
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
		ResultatDonneesPartie other = (ResultatDonneesPartie) obj;
		if (_listeDonneesPartie == null) {
			if (other._listeDonneesPartie != null)
				return false;
		} else if (!_listeDonneesPartie.equals(other._listeDonneesPartie))
			return false;
		return true;
	}
}
