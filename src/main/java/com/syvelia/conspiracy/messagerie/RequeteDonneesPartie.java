package com.syvelia.conspiracy.messagerie;

/**
 * Classe représentant un paquet pour la requête de récupération des données d'une partie
 */
public class RequeteDonneesPartie extends RequeteConnectee {
	/**
	 * 8 bytes written by the parent, plus 4 for the game id and 4 for the phase offset: 8 + 4 + 4
	 * = 16.
	 */
	private static final int tailleReqDonneesPartie = 16;
	
	private int _idPartie; //Identifiant de la partie
	private int _offsetPhase; //Offset de la phase
	
	/**
	 * Crée une requête UDP pour la récupération des données d'une partie
	 * @param idPartie L'identifiant de la partie 
	 * @param offsetPhase L'offset de la phase
	 */
	public RequeteDonneesPartie(int idPartie, int offsetPhase) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_DONNEES_PARTIE, tailleReqDonneesPartie));
		
		_idPartie = idPartie;
		_offsetPhase = offsetPhase;
	}
	
	/**
	 * Re-crée une requête à partir d'un paquet UDP
	 * @param entete L'entête UDP
	 * @param trame Le tableau d'octets représentant la trame reçue.
	 * @param indexRequete L'index du début de la requête.
	 * @throws RequeteException si une erreur est relevée à la lecture de la trame.
	 */
	public RequeteDonneesPartie(RequeteEntete entete, byte[] trame, int indexRequete) throws RequeteException {
		super(entete);
		deserialise(trame, indexRequete);
	}

	public int getIdPartie() {
		return _idPartie;
	}

	public int getOffsetPhase() {
		return _offsetPhase;
	}
	
	/**
	 * Sérialise la requête en une trame UDP.
	 * @return Les octets représentant la trame UDP.
	 */
	@Override
	public byte[] serialise() {
		byte[] trame = super.serialise();
		int tmpIdPartie = _idPartie;
		// Big-endian, most significant byte first, as deserialise expects: an id of 0x01020304
		// gives bytes 01 02 03 04 at offsets 8 to 11.
		trame[8]  = (byte)((tmpIdPartie >> 24) & 0xff); tmpIdPartie &= 0x00ffffff;
		trame[9]  = (byte)((tmpIdPartie >> 16) & 0xff); tmpIdPartie &= 0x0000ffff;
		trame[10] = (byte)((tmpIdPartie >> 8) & 0xff);  tmpIdPartie &= 0x000000ff;
		trame[11] = (byte)(tmpIdPartie & 0xff);
		int tmpOffsetPhase = _offsetPhase;
		trame[12] = (byte)((tmpOffsetPhase >> 24) & 0xff); tmpOffsetPhase &= 0x00ffffff;
		trame[13] = (byte)((tmpOffsetPhase >> 16) & 0xff); tmpOffsetPhase &= 0x0000ffff;
		trame[14] = (byte)((tmpOffsetPhase >> 8) & 0xff);  tmpOffsetPhase &= 0x000000ff;
		trame[15] = (byte)(tmpOffsetPhase & 0xff);
		return trame;
	}
	
	/**
	 * Désérialise une trame UDP à partir d'un buffer.
	 * @param trame Un tableau d'octets représentant l'entrée
	 * @param indexRequete L'index à partir duquel lire
	 * @throws RequeteException si une erreur est relevée 
	 */
	@Override
	protected void deserialise(byte[] trame, int indexRequete) throws RequeteException {
		// The parent must read first, because the fields below sit at fixed offsets after its 8
		// bytes.
		super.deserialise(trame, indexRequete);
		indexRequete += 8; //Les 8 premiers octets sont lus par la classe parente

		_idPartie = 0;
		// The & 0xff stops each byte from sign-extending; the top byte shifted by 24 brings the
		// sign back, so bytes FF FF FF FF read as -1.
		_idPartie += (trame[indexRequete++] & 0xff) << 24;
		_idPartie += (trame[indexRequete++] & 0xff) << 16;
		_idPartie += (trame[indexRequete++] & 0xff) << 8;
		_idPartie += trame[indexRequete++] & 0xff;

		_offsetPhase = 0;
		_offsetPhase += (trame[indexRequete++] & 0xff) << 24;
		_offsetPhase += (trame[indexRequete++] & 0xff) << 16;
		_offsetPhase += (trame[indexRequete++] & 0xff) << 8;
		_offsetPhase += trame[indexRequete++] & 0xff;
	}
	
	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visitorTraitement) {
		return visitorTraitement.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _idPartie;
		result = prime * result + _offsetPhase;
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
		// After super.equals, this check makes the cast below run only on this exact class.
		// hashCode uses the same two fields.
		if (getClass() != obj.getClass()) {
			return false;
		}
		RequeteDonneesPartie other = (RequeteDonneesPartie) obj;
		if (_idPartie != other._idPartie) {
			return false;
		}
		if (_offsetPhase != other._offsetPhase) {
			return false;
		}
		return true;
	}
}
