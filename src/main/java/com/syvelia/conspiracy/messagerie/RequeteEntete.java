package com.syvelia.conspiracy.messagerie;

/**
 * Classe représentant l'entête UDP d'une requête de jeu Conspiracy.
 */
class RequeteEntete {
	private long _preambule; //Suite d'octets permettant de s'assurer l'intégrité d'une trame
	private int _version; //Version du jeu
	private RequeteConst.NumReq _numReq; //Numéro de la requête
	private int _tailleReq; //Taille de la requête
	/**
	 * 8 bytes of preamble, then 4 each for version, request number and size: 8 + 4 + 4 + 4 = 20.
	 */
	public final static int tailleEntete = 20;
	
	/**
	 * Crée une entête pour une requête de jeu Conspiracy
	 * @param numReq Le numéro de requête
	 * @param tailleRequete La taille de la requête
	 */
	public RequeteEntete(RequeteConst.NumReq numReq, int tailleRequete) {
		// Any listed preamble is accepted on reading. Math.random() is below 1, so the index stays
		// under length; an empty array makes this throw.
		_preambule = RequeteConst.preambule[(int)( Math.random() * RequeteConst.preambule.length )];
		// Must stay equal to the value in isVersionValide, or every frame built here is rejected
		// with ERR_VERSION.
		_version = 8;
		_numReq = numReq;
		_tailleReq = tailleRequete;
	}

	/**
	 * Re-crée une entête à partir d'une trame UDP, cette entête se trouvant alors dans le buffer.
	 * @param trame Le buffer correspondant à la trame UDP
	 * @throws RequeteException si une erreur est relevée à la lecture de l'entête
	 */
	public RequeteEntete(byte[] trame) throws RequeteException {
		deserialise(trame);
	}
	
	/**
	 * Méthode de vérification du préambule 
	 * @return true si le préambule est valide, false sinon 
	 */
	private boolean isPreambuleValide() {
		for(long pre : RequeteConst.preambule) {
			if(_preambule == pre) return true;
		}
		return false;
	}
	
	/**
	 * Méthode de vérification de la version 
	 * @return true si la version est correcte, false sinon 
	 */
	private boolean isVersionValide() {
		return _version == 8; 
	}

	public RequeteConst.NumReq getNumMsg() {
		return _numReq;
	}

	public int getTailleMsg() {
		return _tailleReq;
	}
	
	/**
	 * Sérialise l'entête en un tableau d'octets correspondant à une trame UDP
	 * @return Le tableau d'octets correspondant 
	 */
	byte[] serialise() {
		byte[] trame = new byte[tailleEntete];
		// Requests travel as the enum ordinal, so reordering or inserting constants in NumReq
		// changes the wire values, and both sides must share the same order.
		int numReq = _numReq.ordinal();
		long tmpPreambule = _preambule;
		
		trame[0]  = (byte)((tmpPreambule >> 56) & 0xff); tmpPreambule &= 0x00ffffffffffffffL;
		trame[1]  = (byte)((tmpPreambule >> 48) & 0xff); tmpPreambule &= 0x0000ffffffffffffL;
		trame[2]  = (byte)((tmpPreambule >> 40) & 0xff); tmpPreambule &= 0x000000ffffffffffL;
		trame[3]  = (byte)((tmpPreambule >> 32) & 0xff); tmpPreambule &= 0x00000000ffffffffL;
		trame[4]  = (byte)((tmpPreambule >> 24) & 0xff); tmpPreambule &= 0x0000000000ffffffL;
		trame[5]  = (byte)((tmpPreambule >> 16) & 0xff); tmpPreambule &= 0x000000000000ffffL;
		trame[6]  = (byte)((tmpPreambule >> 8) & 0xff);  tmpPreambule &= 0x00000000000000ffL;
		trame[7]  = (byte)(tmpPreambule & 0xff);
		int tmpVersion = _version;
		trame[8]  = (byte)((tmpVersion >> 24) & 0xff); tmpVersion &= 0x00ffffff;
		trame[9]  = (byte)((tmpVersion >> 16) & 0xff); tmpVersion &= 0x0000ffff;
		trame[10] = (byte)((tmpVersion >> 8) & 0xff);  tmpVersion &= 0x000000ff;
		trame[11] = (byte)(tmpVersion & 0xff);
		trame[12] = (byte)((numReq >> 24) & 0xff); numReq &= 0x00ffffff;
		trame[13] = (byte)((numReq >> 16) & 0xff); numReq &= 0x0000ffff;
		trame[14] = (byte)((numReq >> 8) & 0xff);  numReq &= 0x000000ff;
		trame[15] = (byte)(numReq & 0xff);
		int tmpTailleReq = _tailleReq;
		trame[16] = (byte)((tmpTailleReq >> 24) & 0xff); tmpTailleReq &= 0x00ffffff;
		trame[17] = (byte)((tmpTailleReq >> 16) & 0xff); tmpTailleReq &= 0x0000ffff;
		trame[18] = (byte)((tmpTailleReq >> 8) & 0xff);  tmpTailleReq &= 0x000000ff;
		trame[19] = (byte)(tmpTailleReq & 0xff);
		return trame;
	}

	/**
	 * Désérialise le tableau d'octets placé en paramètre afin d'en extraire l'entête
	 * @param trame Le tableau d'octet à lire pour en extraire l'entête 
	 * @throws RequeteException si le préambule, la version ou le numéro de requête n'est pas valide 
	 */
	void deserialise(byte[] trame) throws RequeteException {
		// Reads from offset 0 and needs at least 20 bytes. The checks run in the order preamble,
		// version, request number; fields read before a failure keep their new values.
		int index = 0;
		
		_preambule = 0;
		// The cast to long comes before the shift: an int shift uses only the low 5 bits of the
		// distance, so << 56 would act as << 24.
		_preambule += ((long)trame[index++] & 0xff) << 56;
		_preambule += ((long)trame[index++] & 0xff) << 48;
		_preambule += ((long)trame[index++] & 0xff) << 40;
		_preambule += ((long)trame[index++] & 0xff) << 32;
		_preambule += ((long)trame[index++] & 0xff) << 24;
		_preambule += ((long)trame[index++] & 0xff) << 16;
		_preambule += ((long)trame[index++] & 0xff) << 8;
		_preambule += (long)trame[index++] & 0xff;
		if(!isPreambuleValide()) throw new RequeteException(RequeteConst.CodeException.ERR_PREAMBULE);
		
		_version = 0;
		_version += (trame[index++] & 0xff) << 24;
		_version += (trame[index++] & 0xff) << 16;
		_version += (trame[index++] & 0xff) << 8;
		_version += trame[index++] & 0xff;
		if(!isVersionValide()) throw new RequeteException(RequeteConst.CodeException.ERR_VERSION);
		
		int numReqDeserialisee = 0;
		numReqDeserialisee += (trame[index++] & 0xff) << 24;
		numReqDeserialisee += (trame[index++] & 0xff) << 16;
		numReqDeserialisee += (trame[index++] & 0xff) << 8;
		numReqDeserialisee += trame[index++] & 0xff;
		
		_tailleReq = 0;
		_tailleReq += (trame[index++] & 0xff) << 24;
		_tailleReq += (trame[index++] & 0xff) << 16;
		_tailleReq += (trame[index++] & 0xff) << 8;
		_tailleReq += (trame[index++] & 0xff);
		
		// This is checked only after tailleReq is read. A value with the top bit set is negative
		// and is rejected like one past the last constant.
		if(numReqDeserialisee < 0 || numReqDeserialisee >= RequeteConst.NumReq.values().length) throw new RequeteException(RequeteConst.CodeException.MSG_INCONNU);
		_numReq = RequeteConst.NumReq.values()[numReqDeserialisee];
	}
}
