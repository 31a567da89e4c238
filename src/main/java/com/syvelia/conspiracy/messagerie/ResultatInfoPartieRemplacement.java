/*
 * Carries a list of InfoPartieRemplacement items as a two-byte big-endian count followed by each
 * item's serialised bytes. There is no per-item tag, because every entry has the same type.
 * ajoutInfo grows _tailleReq item by item, so serialise can fill one buffer of exactly that
 * length. The receiving constructor decodes the list through deserialise. recupereInfo returns
 * items front first, removing each one.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.InfoPartieRemplacement;

import java.util.ArrayList;
import java.util.List;

/**
 * Message contenant une liste d'informations sur des parties en remplacement
 * 
 */
public class ResultatInfoPartieRemplacement extends RequeteConspiracy {

	/**
	 * Two bytes for the short count ahead of the items.
	 */
	private final static int tailleResInfoPartieRemp = 2;
	private List<InfoPartieRemplacement> _listeInfos;

	public ResultatInfoPartieRemplacement() {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_INFO_PARTIE_REMPLACEMENT,
				tailleResInfoPartieRemp));
		_listeInfos = new ArrayList<InfoPartieRemplacement>();
	}

	public ResultatInfoPartieRemplacement(RequeteEntete entete, byte[] msg,
			int offset) throws RequeteException {
		super(entete);
		_listeInfos = new ArrayList<InfoPartieRemplacement>();
		deserialise(msg, offset);
	}

	public void ajoutInfo(InfoPartieRemplacement infoRemp) {
		// Null items are skipped, so neither the list nor the size changes.
		if (infoRemp != null) {
			_listeInfos.add(infoRemp);
			_tailleReq += infoRemp.getSerialiseTaille(_charset);
		}
	}

	public InfoPartieRemplacement recupereInfo() {
		// An empty list makes get(0) throw IndexOutOfBoundsException; check getNbInfos first.
		InfoPartieRemplacement info = _listeInfos.get(0);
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
		for (InfoPartieRemplacement info : _listeInfos) {
			size = info.getSerialiseTaille(_charset);
			System.arraycopy(info.serialise(_charset), 0, tab, offset, size);
			offset += size;
		}
		return tab;
	}

	@Override
	protected void deserialise(byte[] msg, int offset) throws RequeteException {
		short nb = 0;
		// Rebuilds the count high byte first, matching the order serialise writes it: bytes 0x00
		// 0x03 give 3.
		nb = (short) ((0) + ((msg[offset++] & 0xff) << 8));
		nb += (msg[offset++] & 0xff);
		InfoPartieRemplacement info;
		for (short i = 0; i < nb; ++i) {
			try {
				info = new InfoPartieRemplacement(msg, offset, _charset);
				_listeInfos.add(info);
				// Advancing by the decoded item's own size is how the start of the next item is
				// found.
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
		ResultatInfoPartieRemplacement other = (ResultatInfoPartieRemplacement) obj;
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
