/*
 * Wraps a single server statistics container as the whole body of the message, with no count or
 * other prefix. The building constructor adds the container's serialized size to _tailleReq,
 * serialise returns the container's own bytes, and the parsing constructor rebuilds an
 * InfoStatServeur from the buffer.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoStatServeur;

public class ResultatStatistiquesServeur extends RequeteConspiracy {
	/**
	 * No fixed part: the body size comes entirely from the container.
	 */
	private static final int tailleResServeurStat = 0;

	private IInfoConteneur _infoServeurStat;

	public ResultatStatistiquesServeur(IInfoConteneur requeteInfo) {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_SERVEUR_STAT, tailleResServeurStat));

		_infoServeurStat = requeteInfo;
		// A null container throws NullPointerException here.
		_tailleReq += _infoServeurStat.getSerialiseTaille(_charset);
	}

	public ResultatStatistiquesServeur(RequeteEntete entete, byte[] buffer,
			int numOctet) throws RequeteException {
		super(entete);
		deserialise(buffer, numOctet);

	}

	/**
	 * Casts the held container, so one that is not an InfoStatServeur throws ClassCastException.
	 */
	public InfoStatServeur getServeurStat() {
		return (InfoStatServeur) _infoServeurStat;
	}

	@Override
	public byte[] serialise() {
		byte[] infoServeur = _infoServeurStat.serialise(_charset);
		return infoServeur;
	}

	@Override
	protected void deserialise(byte[] buffer, int numOctet)
			throws RequeteException {
		// Any exception while parsing the container is reported as a corrupted message.
		try {
			_infoServeurStat = new InfoStatServeur(buffer, numOctet, _charset);
		} catch (Exception e) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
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
				+ ((_infoServeurStat == null) ? 0 : _infoServeurStat.hashCode());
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
		ResultatStatistiquesServeur other = (ResultatStatistiquesServeur) obj;
		if (_infoServeurStat == null) {
			if (other._infoServeurStat != null) {
				return false;
			}
		} else if (!_infoServeurStat.equals(other._infoServeurStat)) {
			return false;
		}
		return true;
	}

}
