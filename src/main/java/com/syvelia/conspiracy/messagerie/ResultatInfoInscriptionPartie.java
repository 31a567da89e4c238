/*
 * Carries a mixed list of InfoInscription and InfoPartie containers as one message body. The body
 * is a two-byte big-endian count, then for each item a one-byte type tag followed by the item's
 * serialised bytes. ajoutInfo grows _tailleReq by the item size plus the tag byte, so serialise
 * can fill one buffer of exactly that length. On receipt the constructor decodes the body, using
 * each tag to choose which container to build. recupereInfo returns items front first, removing
 * each one.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoInscription;
import com.syvelia.conspiracy.conteneur.InfoPartie;

import java.util.ArrayList;
import java.util.List;

/**
 * Message contenant une liste d'informations sur des inscriptions à une partie
 * 
 */
public class ResultatInfoInscriptionPartie extends RequeteConspiracy {

	/**
	 * Two bytes for the short item count at the head of the body.
	 */
	private static final int tailleResInfoInscriptionPartie = 2;
	private List<IInfoConteneur> _listeInfos;

	public ResultatInfoInscriptionPartie() {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_INFO_INSCRIPTION_PARTIE,
				tailleResInfoInscriptionPartie));
		_listeInfos = new ArrayList<>();
	}

	public ResultatInfoInscriptionPartie(RequeteEntete entete, byte[] msg,
			int offset) throws RequeteException {
		super(entete);
		_listeInfos = new ArrayList<>();
		deserialise(msg, offset);
	}

	public void ajoutInfo(IInfoConteneur info) {
		if (info != null) {
			_listeInfos.add(info);
			// The extra byte is the type tag that serialise writes before each item; for items of
			// 10 and 12 bytes the body is 2 + (1 + 10) + (1 + 12) = 26 bytes.
			_tailleReq += info.getSerialiseTaille(_charset) + 1;
		}
	}

	/**
	 * An empty list makes get(0) throw IndexOutOfBoundsException; check getNbInfos first.
	 */
	public IInfoConteneur recupereInfo() {
		IInfoConteneur info = _listeInfos.get(0);
		_listeInfos.remove(0);
		return info;
	}

	public int getNbInfos() {
		return _listeInfos.size();
	}

	@Override
	public byte[] serialise() {
		byte[] tab = new byte[_tailleReq];
		int offset = 0;
		short nb = (short) _listeInfos.size();
		tab[offset++] = (byte) ((nb >> 8) & 0xff);
		tab[offset++] = (byte) (nb & 0xff);
		int size;
		for (IInfoConteneur info : _listeInfos) {
			size = info.getSerialiseTaille(_charset);
			// Tag 1 marks an InfoInscription and 0 anything else; deserialise maps 1 back to
			// InfoInscription and every other value to InfoPartie.
			tab[offset++] = (byte) (info instanceof InfoInscription ? 1 : 0);
			System.arraycopy(info.serialise(_charset), 0, tab, offset, size);
			offset += size;
		}
		return tab;
	}

	@Override
	protected void deserialise(byte[] msg, int offset) throws RequeteException {
		short nb = 0;
		nb = (short) ((0) + ((msg[offset++] & 0xff) << 8));
		nb += (msg[offset++] & 0xff);
		IInfoConteneur info;
		for (short i = 0; i < nb; ++i) {
			try {
				// The tag is consumed before the container is built, so offset then points at the
				// container's first byte.
				boolean isInfoInscrip = msg[offset++] == 1;
				info = isInfoInscrip ? new InfoInscription(msg, offset,
						_charset) : new InfoPartie(msg, offset, _charset);
				_listeInfos.add(info);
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
		result = prime * result
				+ ((_listeInfos == null) ? 0 : _listeInfos.hashCode());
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
		ResultatInfoInscriptionPartie other = (ResultatInfoInscriptionPartie) obj;
		if (_listeInfos == null) {
			if (other._listeInfos != null) {
				return false;
			}
		} else if (!_listeInfos.equals(other._listeInfos)) {
			return false;
		}
		return true;
	}
}
