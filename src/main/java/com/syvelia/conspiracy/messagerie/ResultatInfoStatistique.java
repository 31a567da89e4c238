/*
 * Carries a list of player statistics entries in a message whose body is a two-byte big-endian
 * entry count followed by each entry's serialized bytes back to back. Entries are added with
 * ajoutInfoStat, which also grows _tailleReq so serialise can size its buffer, and they are
 * consumed front-first with recupereInfoStat. The parsing constructor fills the list through
 * deserialise, which reads the same layout and builds InfoStatJoueur objects.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoStatJoueur;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResultatInfoStatistique extends RequeteConspiracy {
	/**
	 * Initial body size: the two bytes of the entry count, before any entry is added.
	 */
	private static final int tailleResInfoStat = 2;

	private List<IInfoConteneur> _listeInfoStat;

	public ResultatInfoStatistique() {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_INFO_STATISTIQUE,
				tailleResInfoStat));
		_listeInfoStat = new ArrayList<IInfoConteneur>();
	}

	public ResultatInfoStatistique(RequeteEntete entete, byte[] buffer,
			int numOctet) throws RequeteException {
		super(entete);
		// The list must exist before deserialise runs, because deserialise appends each parsed
		// entry to it.
		_listeInfoStat = new ArrayList<IInfoConteneur>();

		deserialise(buffer, numOctet);
	}

	public void ajoutInfoStat(IInfoConteneur requeteInfo) {
		if(requeteInfo != null) {
			_listeInfoStat.add(requeteInfo);
			// Keeps _tailleReq equal to the count prefix plus every added entry, which is the
			// length serialise allocates; a null entry is ignored and leaves the size unchanged.
			_tailleReq += requeteInfo.getSerialiseTaille(_charset);
		}
	}

	public int getNbInfoJoueur() {
		return _listeInfoStat.size();
	}

	/**
	 * Removes and returns the first entry, or null when the list is empty; entries are cast to
	 * InfoStatJoueur, so any other IInfoConteneur added through ajoutInfoStat makes this throw
	 * ClassCastException.
	 */
	public InfoStatJoueur recupereInfoStat() {
		InfoStatJoueur requeteInfo = null;
		if(!_listeInfoStat.isEmpty()) {
			requeteInfo = (InfoStatJoueur)_listeInfoStat.get(0);
			_listeInfoStat.remove(0);
		}
		return requeteInfo;
	}

	@Override
	public byte[] serialise() {
		byte[] buffer = new byte[_tailleReq];
		short taille = (short) _listeInfoStat.size();

		// premier octet : les 8 bits de poids fort
		buffer[0] = (byte) ((taille >> 8) & 0xFF);
		buffer[1] = (byte) (taille & 0xFF);

		// Entries are copied from offset 2 onward; with entries of 10 and 14 bytes they land at
		// offsets 2 and 12.
		int debutTab = 2;
		Iterator<IInfoConteneur> it = _listeInfoStat.iterator();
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
		// Rebuilds the count from the high byte then the low byte, so 0x00 0x03 gives three
		// entries.
		int valA = (buffer[numOctet++] & 0xFF) << 8;
		short taille = 0;

		taille += valA;
		taille += (buffer[numOctet++] & 0xFF);
		int taillePub;

		for (short i = 0; i < taille; i++) {
			// Each entry starts where the previous one ended, advancing by its serialized size;
			// any exception while parsing an entry is reported as a corrupted message.
			try {
				InfoStatJoueur requeteInfo = new InfoStatJoueur(buffer,
						numOctet, _charset);
				_listeInfoStat.add(requeteInfo);
				taillePub = requeteInfo.getSerialiseTaille(_charset);
				numOctet += taillePub;
			} catch (Exception e) {
				throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
			}
		}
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
				+ ((_listeInfoStat == null) ? 0 : _listeInfoStat.hashCode());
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
		ResultatInfoStatistique other = (ResultatInfoStatistique) obj;
		if (_listeInfoStat == null) {
			if (other._listeInfoStat != null) {
				return false;
			}
		} else if (!_listeInfoStat.equals(other._listeInfoStat)) {
			return false;
		}
		return true;
	}

}
