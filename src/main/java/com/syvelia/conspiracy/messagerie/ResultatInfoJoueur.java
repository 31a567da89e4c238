/*
 * Carries a list of player information containers as a two-byte big-endian count followed by each
 * container's serialised bytes. ajoutInfoJoueur grows _tailleReq by each item's size, so serialise
 * can write into a buffer of exactly that length. The receiving constructor rebuilds the list
 * through deserialise. recupereInfoJoueur then returns items front first, removing each one, and
 * returns null once the list is empty.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoJoueur;

import java.util.ArrayList;
import java.util.List;

/**
 * Message contenant une liste d'informations sur des joueurs
 * 
 */
public class ResultatInfoJoueur extends RequeteConspiracy {

	/**
	 * Two bytes for the short count written before the items.
	 */
	private final static int tailleResInfoJoueur = 2;
	private List<IInfoConteneur> _listeInfoJoueur;

	public ResultatInfoJoueur() {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_INFO_JOUEUR, tailleResInfoJoueur));
		_listeInfoJoueur = new ArrayList<>();
	}

	public ResultatInfoJoueur(RequeteEntete entete, byte[] msg, int offset)
			throws RequeteException {
		super(entete);
		_listeInfoJoueur = new ArrayList<>();
		deserialise(msg, offset);
	}

	public void ajoutInfoJoueur(IInfoConteneur infoJoueur) {
		if (infoJoueur != null) {
			_listeInfoJoueur.add(infoJoueur);
			// _tailleReq must match the bytes serialise will copy for this item, or the copy into
			// the fixed-size buffer fails.
			_tailleReq += infoJoueur.getSerialiseTaille(_charset);
		}
	}

	public int getNbInfoJoueur() {
		return _listeInfoJoueur.size();
	}

	public InfoJoueur recupereInfoJoueur() {
		InfoJoueur res = null;
		if (!_listeInfoJoueur.isEmpty()) {
			// Cast to InfoJoueur, so any other IInfoConteneur passed to ajoutInfoJoueur throws
			// ClassCastException here.
			res = (InfoJoueur) _listeInfoJoueur.get(0);
			_listeInfoJoueur.remove(0);
		}
		return res;
	}

	@Override
	public byte[] serialise() {
		byte[] tab = new byte[_tailleReq];
		int offset = 0;
		short nb = (short) _listeInfoJoueur.size();
		// Big-endian count: 258 items give bytes 0x01 0x02, and deserialise rebuilds (0x01 << 8) +
		// 0x02 = 258.
		tab[offset++] = (byte) ((nb >> 8) & 0xff);
		tab[offset++] = (byte) (nb & 0xff);
		int size;
		for (IInfoConteneur infoJoueur : _listeInfoJoueur) {
			size = infoJoueur.getSerialiseTaille(_charset);
			System.arraycopy(infoJoueur.serialise(_charset), 0, tab, offset,
					size);
			offset += size;
		}
		return tab;
	}

	@Override
	protected void deserialise(byte[] msg, int offset) throws RequeteException {
		short nb = 0;
		nb = (short) ((0) + ((msg[offset++] & 0xff) << 8));
		nb += (msg[offset++] & 0xff);
		InfoJoueur info;
		for (short i = 0; i < nb; ++i) {
			try {
				// Every item is decoded as InfoJoueur, since serialise writes no type tag.
				info = new InfoJoueur(msg, offset, _charset);
				_listeInfoJoueur.add(info);
				offset += info.getSerialiseTaille(_charset);
			} catch (Exception e) {
				throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
			}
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
				+ ((_listeInfoJoueur == null) ? 0 : _listeInfoJoueur.hashCode());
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
		ResultatInfoJoueur other = (ResultatInfoJoueur) obj;
		if (_listeInfoJoueur == null) {
			if (other._listeInfoJoueur != null) {
				return false;
			}
		} else if (!_listeInfoJoueur.equals(other._listeInfoJoueur)) {
			return false;
		}
		return true;
	}
}
