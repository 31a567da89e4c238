/*
 * Carries pairs made of an invitation and the game it refers to. They are kept as two parallel
 * lists that ajoutInvitation fills together, so index i in each list belongs to the same pair. The
 * body is a two-byte big-endian count, then every invitation back to back, then every game
 * preceded by a one-byte tag that tells InfoPartie from InfoPartieRemplacement. deserialise uses
 * the same count for both sections, so the two lists come back the same length. Callers take pairs
 * off the front by calling recupereInvitation and recuperePartie together.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoPartieRemplacement;

import java.util.ArrayList;
import java.util.List;

/**
 * Message contenant une liste d'informations sur des invitations
 * 
 */
public class ResultatInfoInvitation extends RequeteConspiracy {

	/**
	 * Two bytes for the pair count; only one count is written because both lists always have the
	 * same length.
	 */
	private static final int tailleResMesInvitations = 2;
	private List<IInfoConteneur> _listeInvitation;
	private List<IInfoConteneur> _listePartie;

	public ResultatInfoInvitation() {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_INFO_INVIT,
				tailleResMesInvitations));
		_listeInvitation = new ArrayList<>();
		_listePartie = new ArrayList<>();
	}

	public ResultatInfoInvitation(RequeteEntete entete, byte[] msg, int offset)
			throws RequeteException {
		super(entete);
		_listeInvitation = new ArrayList<>();
		_listePartie = new ArrayList<>();
		deserialise(msg, offset);
	}

	public void ajoutInvitation(IInfoConteneur invit, IInfoConteneur partie) {
		// Both items are required, so the two lists stay in step; a null on either side drops the
		// whole pair.
		if ((invit != null) && (partie != null)) {
			_listeInvitation.add(invit);
			_tailleReq += invit.getSerialiseTaille(_charset);
			_listePartie.add(partie);
			_tailleReq += partie.getSerialiseTaille(_charset);
			// One byte for the tag that serialise writes before each game.
			_tailleReq++;
		}
	}

	public InfoInvitation recupereInvitation() {
		// The cast throws ClassCastException if the item added was not an InfoInvitation, and an
		// empty list throws IndexOutOfBoundsException.
		InfoInvitation invitation = (InfoInvitation) _listeInvitation.get(0);
		_listeInvitation.remove(0);
		return invitation;
	}

	/**
	 * Call this once for each recupereInvitation, so the next game still matches the next
	 * invitation.
	 */
	public IInfoConteneur recuperePartie() {
		IInfoConteneur partie = _listePartie.get(0);
		_listePartie.remove(0);
		return partie;
	}

	public int getNbInvitation() {
		return _listeInvitation.size();
	}

	@Override
	public byte[] serialise() {
		byte[] tab = new byte[_tailleReq];
		int offset = 0;
		short nb = (short) _listeInvitation.size();
		tab[offset++] = (byte) ((nb >> 8) & 0xff);
		tab[offset++] = (byte) (nb & 0xff);
		int size;
		// All invitations are written before any game, which matches the two separate passes in
		// deserialise.
		for (IInfoConteneur invit : _listeInvitation) {
			size = invit.getSerialiseTaille(_charset);
			System.arraycopy(invit.serialise(_charset), 0, tab, offset, size);
			offset += size;
		}
		for (IInfoConteneur partie : _listePartie) {
			// Tag 0 marks an InfoPartie and 1 anything else; deserialise reads 1 as
			// InfoPartieRemplacement and any other value as InfoPartie.
			tab[offset++] = (byte) (partie instanceof InfoPartie ? 0 : 1);
			size = partie.getSerialiseTaille(_charset);
			System.arraycopy(partie.serialise(_charset), 0, tab, offset, size);
			offset += size;
		}
		return tab;
	}

	@Override
	protected void deserialise(byte[] msg, int offset) throws RequeteException {
		short nb = 0;
		nb = (short) ((0) + ((msg[offset++] & 0xff) << 8));
		nb += (msg[offset++] & 0xff);
		InfoInvitation invit;
		for (short i = 0; i < nb; ++i) {
			try {
				invit = new InfoInvitation(msg, offset, _charset);
				_listeInvitation.add(invit);
				offset += invit.getSerialiseTaille(_charset);
			} catch (Exception e) {
				// Any decoding failure, including running past the end of msg, becomes a
				// corrupt-message exception.
				throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
			}
		}
		IInfoConteneur partie;
		// The second pass reuses nb, so the games section must hold exactly as many entries as the
		// invitations section.
		for (short i = 0; i < nb; ++i) {
			try {
				boolean isInfoRemp = msg[offset++] == 1;
				partie = isInfoRemp ? new InfoPartieRemplacement(msg, offset,
						_charset) : new InfoPartie(msg, offset, _charset);
				_listePartie.add(partie);
				offset += partie.getSerialiseTaille(_charset);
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
				+ ((_listeInvitation == null) ? 0 : _listeInvitation.hashCode());
		result = prime * result
				+ ((_listePartie == null) ? 0 : _listePartie.hashCode());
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
		ResultatInfoInvitation other = (ResultatInfoInvitation) obj;
		if (_listeInvitation == null) {
			if (other._listeInvitation != null) {
				return false;
			}
		} else if (!_listeInvitation.equals(other._listeInvitation)) {
			return false;
		}
		if (_listePartie == null) {
			if (other._listePartie != null) {
				return false;
			}
		} else if (!_listePartie.equals(other._listePartie)) {
			return false;
		}
		return true;
	}
}
