/*
 * Asks for the resolution of one game phase with a fixed 16-byte frame: the 8-byte header, then
 * the game id and the phase, each a 4-byte big-endian int. The sending constructor fills both ints
 * and serialise writes them after the header built by the parent. The receiving constructor reads
 * them back in the same order through deserialise.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.messagerie.RequeteConst.NumReq;

public class RequeteDeclencherResolution extends RequeteConnectee {
	/** taille d'une requete serialisee, en-tete compris */
	private static final int tailleReqDeclencherResol = 2*4 + 1*4 + 1*4;
	
	/** identifiant de la partie */
	private int _idPartie;
	/** phase du jeu a resoudre */
	private int _phaseJeu;
	
	public RequeteDeclencherResolution(int idPartie, int phaseJeu) {
		// construction de l'entete commune
		super(new RequeteEntete(NumReq.REQUET_DECLENCHER_RESOL, tailleReqDeclencherResol));
		
		// recopie de l'identifiant de partie
		this._idPartie = idPartie;
		// recopie de la phase de jeu a resoudre
		this._phaseJeu = phaseJeu;
	}
	
	public RequeteDeclencherResolution(RequeteEntete entete, byte[] trame, int offset) throws RequeteException {
		// on recopie l'en-tete
		super(entete);
		// puis deserialisation des donnees
		deserialise(trame, offset);
	}

	public int getIdPartie() {
		return _idPartie;
	}
	
	public int getPhaseJeu() {
		return _phaseJeu;
	}

	@Override
	public byte[] serialise() {
		// The id fills bytes 8..11 and the phase bytes 12..15, high byte first; id 1000 (0x3E8)
		// goes out as 00 00 03 E8.
		byte[] trame;
		int indexOctet;

		// delegation de la creation du tableau d'octets
		trame = super.serialise();
		
		// on ignore l'en-tete preremplie (taille + type)
		indexOctet = 8;
		
		// ajout de l'identifiant de la partie
		trame[indexOctet++] = (byte)((_idPartie >> 24) & 0xFF);
		trame[indexOctet++] = (byte)((_idPartie >> 16) & 0xFF);
		trame[indexOctet++] = (byte)((_idPartie >> 8) & 0xFF);
		trame[indexOctet++] = (byte)((_idPartie) & 0xFF);
		
		// ajout de la phase de jeu a resoudre
		trame[indexOctet++] = (byte)((_phaseJeu >> 24) & 0xFF);
		trame[indexOctet++] = (byte)((_phaseJeu >> 16) & 0xFF);
		trame[indexOctet++] = (byte)((_phaseJeu >> 8) & 0xFF);
		trame[indexOctet++] = (byte)((_phaseJeu) & 0xFF);
		
		return trame;
	}

	@Override
	protected void deserialise(byte[] trame, int offset) throws RequeteException {
		// Each int is rebuilt from four masked bytes starting at offset + 8, so an id sent as FF
		// FF FF FF comes back as -1.
		int indexOctet;

		// on prend les donnees communes
		super.deserialise(trame, offset);
		
		// on ignore l'en-tete preremplie (taille + type)
		indexOctet = offset + 8;
		
		// recuperation de l'identifiant de la partie
		_idPartie = 0;
		_idPartie += (int)(trame[indexOctet++] & 0xFF) << 24;
		_idPartie += (int)(trame[indexOctet++] & 0xFF) << 16;
		_idPartie += (int)(trame[indexOctet++] & 0xFF) << 8;
		_idPartie += (int)(trame[indexOctet++] & 0xFF);
		
		// recuperation de la phase de jeu a resoudre
		_phaseJeu = 0;
		_phaseJeu += (int)(trame[indexOctet++] & 0xFF) << 24;
		_phaseJeu += (int)(trame[indexOctet++] & 0xFF) << 16;
		_phaseJeu += (int)(trame[indexOctet++] & 0xFF) << 8;
		_phaseJeu += (int)(trame[indexOctet++] & 0xFF);
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visiteur) {
		// Passes this with its own static type so that the visitor's overload for this request is
		// chosen.
		return visiteur.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Adds both ints to the parent hash, the same two fields equals compares after its parent
		// and class checks.
		int result = super.hashCode();
		result = prime * result + _idPartie;
		result = prime * result + _phaseJeu;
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
		RequeteDeclencherResolution other = (RequeteDeclencherResolution) obj;
		if (_idPartie != other._idPartie)
			return false;
		if (_phaseJeu != other._phaseJeu)
			return false;
		return true;
	}

}
