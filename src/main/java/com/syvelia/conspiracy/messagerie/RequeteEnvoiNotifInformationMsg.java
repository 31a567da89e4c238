/*
 * Builds and parses a connected request that carries an information notification: two
 * length-prefixed messages (a default one and a French one), an all-players flag, then a
 * count-prefixed list of game ids and a count-prefixed list of player ids. The first constructor
 * encodes the strings and fixes the request size. The second rebuilds an instance from a received
 * frame through deserialise, which calls verifieTaille before each read. serialise and deserialise
 * must keep the same field order, which is games before players, while the constructor takes
 * players before games.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequeteEnvoiNotifInformationMsg extends RequeteConnectee {
	/**
	 * Fixed part of the size: 8 bytes handled by the parent, two 2-byte message lengths, one flag
	 * byte and two 2-byte list counts (8+2+2+1+2+2 = 17); the variable parts are added in the
	 * constructor.
	 */
	private static final int tailleReqEnvoiNotifInfoMsg = 17;
	
	/**
	 * Byte count of the encoded default message, sent as a 2-byte big-endian prefix and also
	 * compared in equals and hashCode.
	 */
	private short _tailleInfoMsgDefaultArray;
	private byte[] _infoMsgDefaultArray; //Le message d'informations par défaut
	private short _tailleInfoMsgFrArray;
	private byte[] _infoMsgFrArray; //Le message d'informations en français

	private boolean _allPlayers;
	/**
	 * Lists are kept as the caller passed them, not copied, and the getters return these same
	 * objects.
	 */
	private List<Integer> _listeIdJoueurs;
	private List<Integer> _listeIdParties;
	
	/**
	 * Both strings are encoded with the inherited _charset here so that their byte lengths are
	 * known when the size is computed; a null string or list throws NullPointerException.
	 */
	public RequeteEnvoiNotifInformationMsg(boolean allPlayers, List<Integer> listIdJoueurs, List<Integer> listIdParties, String infoMsgDefault, String infoMsgFr) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_ENVOI_NOTIF_INFO_MSG, tailleReqEnvoiNotifInfoMsg));
		_infoMsgDefaultArray = infoMsgDefault.getBytes(_charset);
		_tailleInfoMsgDefaultArray = (short)_infoMsgDefaultArray.length;
		
		_infoMsgFrArray = infoMsgFr.getBytes(_charset);
		_tailleInfoMsgFrArray = (short)_infoMsgFrArray.length;

		_allPlayers = allPlayers;
		_listeIdJoueurs = listIdJoueurs;
		_listeIdParties = listIdParties;
		
		// Example: messages of 5 and 6 bytes, 2 games and 1 player give 17+5+6, then 2*4+1*4, so
		// 40 in total.
		_tailleReq = tailleReqEnvoiNotifInfoMsg + _tailleInfoMsgDefaultArray + _tailleInfoMsgFrArray;
		// The size is fixed at construction, so the lists must not grow before serialise writes
		// them.
		_tailleReq += _listeIdJoueurs.size() * Integer.BYTES + _listeIdParties.size() * Integer.BYTES; 
	}
	
	public RequeteEnvoiNotifInformationMsg(RequeteEntete entete, byte[] trame, int indexRequete) throws RequeteException {
		super(entete);
		deserialise(trame, indexRequete);
	}

	public String getInfoMsgDefault() {
		return new String(_infoMsgDefaultArray, _charset);
	}
	
	public String getInfoMsgFr() {
		return new String(_infoMsgFrArray, _charset);
	}

	public boolean isAllPlayers() {
		return _allPlayers;
	}

	public List<Integer> getListIdParties() {
		return _listeIdParties;
	}

	public List<Integer> getListIdJoueurs() {
		return _listeIdJoueurs;
	}

	@Override
	public byte[] serialise() {
		// The body is written from index 8 on, after the bytes the parent serialise fills.
		byte[] trame = super.serialise();
		//Sérialisation du message d'informations par défaut
		short tmpTailleInfoMsgDefaultArray = _tailleInfoMsgDefaultArray;
		// Two bytes, big-endian: a length of 300 is written as 0x01 then 0x2C.
		trame[8] = (byte)((tmpTailleInfoMsgDefaultArray >> 8) & 0xff);  tmpTailleInfoMsgDefaultArray &= 0x00ff;
		trame[9] = (byte)(tmpTailleInfoMsgDefaultArray & 0xff); //Le 0xff est inutile, mais présent pour garder la logique utilisée pour les autres types
		System.arraycopy(_infoMsgDefaultArray, 0, trame, 10, _tailleInfoMsgDefaultArray); //On étale le tableau d'octets dans la trame
		// The French message's length prefix starts right after the default message bytes.
		int indexTrame = 10 + _tailleInfoMsgDefaultArray;
		
		//...et idem pour le message en français
		short tmpTailleInfoMsgFrArray = _tailleInfoMsgFrArray;
		trame[indexTrame++] = (byte)((tmpTailleInfoMsgFrArray >> 8) & 0xff);  tmpTailleInfoMsgFrArray &= 0x00ff;
		trame[indexTrame++] = (byte)(tmpTailleInfoMsgFrArray & 0xff);
		System.arraycopy(_infoMsgFrArray, 0, trame, indexTrame, _tailleInfoMsgFrArray); //On étale le tableau d'octets dans la trame
		indexTrame += _tailleInfoMsgFrArray;

		//Tous les joueurs actifs ?
		trame[indexTrame++] = (byte)(_allPlayers ? 1 : 0);

		//Liste des IdParties
		short nbParties = (short)_listeIdParties.size();
		// The game list comes before the player list, and deserialise reads them back in this same
		// order.
		trame[indexTrame++] = (byte)((nbParties >> 8) & 0xff); nbParties &= 0x00ff; 
		trame[indexTrame++] = (byte)(nbParties & 0xff);
		for(int idPartie : _listeIdParties) {
			int tmpIdPartie = idPartie;
			// Each id takes four big-endian bytes, so -1 is written as ff ff ff ff.
			trame[indexTrame++] = (byte)((tmpIdPartie >> 24) & 0xff);  tmpIdPartie &= 0x00ffffff; 
			trame[indexTrame++] = (byte)((tmpIdPartie >> 16) & 0xff);  tmpIdPartie &= 0x0000ffff; 
			trame[indexTrame++] = (byte)((tmpIdPartie >> 8) & 0xff);  tmpIdPartie &= 0x000000ff; 
			trame[indexTrame++] = (byte)(tmpIdPartie & 0xff);
		}
		
		//Liste des IdJoueurs
		short nbJoueurs = (short)_listeIdJoueurs.size();
		trame[indexTrame++] = (byte)((nbJoueurs >> 8) & 0xff); nbJoueurs &= 0x00ff; 
		trame[indexTrame++] = (byte)(nbJoueurs & 0xff);
		for(int idJoueur : _listeIdJoueurs) {
			int tmpIdJoueur = idJoueur;
			trame[indexTrame++] = (byte)((tmpIdJoueur >> 24) & 0xff);  tmpIdJoueur &= 0x00ffffff; 
			trame[indexTrame++] = (byte)((tmpIdJoueur >> 16) & 0xff);  tmpIdJoueur &= 0x0000ffff; 
			trame[indexTrame++] = (byte)((tmpIdJoueur >> 8) & 0xff);  tmpIdJoueur &= 0x000000ff; 
			trame[indexTrame++] = (byte)(tmpIdJoueur & 0xff);
		}
		
		return trame;
	}
	
	@Override
	protected void deserialise(byte[] trame, int indexRequete) throws RequeteException {
		super.deserialise(trame, indexRequete);
		indexRequete += 8; //Les 8 premiers octets sont lus par la classe parente
		
		//Extraction des messages
		verifieTaille(trame, indexRequete, 2);
		// The compound assignment narrows to short, so a prefix of 0x80 0x00 gives -32768, which
		// verifieTaille then rejects as negative.
		_tailleInfoMsgDefaultArray = 0;
		_tailleInfoMsgDefaultArray += (trame[indexRequete++] & 0xff) << 8;
		_tailleInfoMsgDefaultArray += trame[indexRequete++] & 0xff;
		// Checked before allocating, so a declared length beyond the frame end throws
		// RequeteException instead of reading out of bounds.
		verifieTaille(trame, indexRequete, _tailleInfoMsgDefaultArray);
		_infoMsgDefaultArray = new byte[_tailleInfoMsgDefaultArray];
		System.arraycopy(trame, indexRequete, _infoMsgDefaultArray, 0, _tailleInfoMsgDefaultArray);
		indexRequete += _tailleInfoMsgDefaultArray;

		verifieTaille(trame, indexRequete, 2);
		_tailleInfoMsgFrArray = 0;
		_tailleInfoMsgFrArray += (trame[indexRequete++] & 0xff) << 8;
		_tailleInfoMsgFrArray += trame[indexRequete++] & 0xff;
		verifieTaille(trame, indexRequete, _tailleInfoMsgFrArray);
		_infoMsgFrArray = new byte[_tailleInfoMsgFrArray];
		System.arraycopy(trame, indexRequete, _infoMsgFrArray, 0, _tailleInfoMsgFrArray);
		indexRequete += _tailleInfoMsgFrArray;
		
		// Three bytes: the flag and the 2-byte game count.
		verifieTaille(trame, indexRequete, 3);
		// Only the lowest bit is tested: 0x03 reads as true, 0x02 as false.
		_allPlayers = (trame[indexRequete++] & 1) == 1;
		//Lecture de la liste des parties le cas échéant
		short nbParties = 0;
		nbParties += (trame[indexRequete++] & 0xff) << 8;
		nbParties += trame[indexRequete++] & 0xff;
		// Example: a count of 3 needs at least 12 bytes left in the frame.
		verifieTaille(trame, indexRequete, nbParties * Integer.BYTES);
		_listeIdParties = new ArrayList<Integer>(nbParties);
		for(int cpt = 0; cpt < nbParties; cpt++) {
			int tmpIdPartie = 0;
			tmpIdPartie += (trame[indexRequete++] & 0xff) << 24;
			tmpIdPartie += (trame[indexRequete++] & 0xff) << 16;
			tmpIdPartie += (trame[indexRequete++] & 0xff) << 8;
			tmpIdPartie += (trame[indexRequete++] & 0xff);
			_listeIdParties.add(tmpIdPartie);
		}
		
		//Lecture de la liste des joueurs le cas échéant
		verifieTaille(trame, indexRequete, 2);
		short nbJoueurs = 0;
		nbJoueurs += (trame[indexRequete++] & 0xff) << 8;
		nbJoueurs += trame[indexRequete++] & 0xff;
		verifieTaille(trame, indexRequete, nbJoueurs * Integer.BYTES);
		_listeIdJoueurs = new ArrayList<Integer>(nbJoueurs);
		for(int cpt = 0; cpt < nbJoueurs; cpt++) {
			int tmpIdJoueur = 0;
			tmpIdJoueur += (trame[indexRequete++] & 0xff) << 24;
			tmpIdJoueur += (trame[indexRequete++] & 0xff) << 16;
			tmpIdJoueur += (trame[indexRequete++] & 0xff) << 8;
			tmpIdJoueur += (trame[indexRequete++] & 0xff);
			_listeIdJoueurs.add(tmpIdJoueur);
		}
	}
	
	/**
	 * Vérifie que la trame contient encore le nombre d'octets attendu à partir de l'index donné
	 * @param trame Le tableau d'octets lu
	 * @param index L'index de lecture courant
	 * @param taille Le nombre d'octets attendu
	 * @throws RequeteException si la taille est négative ou dépasse la trame
	 */
	private static void verifieTaille(byte[] trame, int index, int taille) throws RequeteException {
		// Written as a subtraction so that index + taille cannot overflow int; each failure is
		// reported as MSG_INCONNU.
		if(taille < 0 || index < 0 || taille > trame.length - index) throw new RequeteException(RequeteConst.CodeException.MSG_INCONNU);
	}
	
	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visitorTraitement) {
		// Double dispatch: the visitor overload for this type handles the request and returns the
		// reply.
		return visitorTraitement.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (_allPlayers ? 1231 : 1237);
		// Arrays are hashed by content, so two requests with equal message bytes hash the same.
		result = prime * result + Arrays.hashCode(_infoMsgDefaultArray);
		result = prime * result + Arrays.hashCode(_infoMsgFrArray);
		// List.hashCode depends on element order, matching the order-sensitive check in equals.
		result = prime * result + ((_listeIdJoueurs == null) ? 0 : _listeIdJoueurs.hashCode());
		result = prime * result + ((_listeIdParties == null) ? 0 : _listeIdParties.hashCode());
		result = prime * result + _tailleInfoMsgDefaultArray;
		result = prime * result + _tailleInfoMsgFrArray;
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
		RequeteEnvoiNotifInformationMsg other = (RequeteEnvoiNotifInformationMsg) obj;
		if (_allPlayers != other._allPlayers) {
			return false;
		}
		if (!Arrays.equals(_infoMsgDefaultArray, other._infoMsgDefaultArray)) {
			return false;
		}
		if (!Arrays.equals(_infoMsgFrArray, other._infoMsgFrArray)) {
			return false;
		}
		if (_listeIdJoueurs == null) {
			if (other._listeIdJoueurs != null) {
				return false;
			}
		} else if (!_listeIdJoueurs.equals(other._listeIdJoueurs)) {
			return false;
		}
		if (_listeIdParties == null) {
			if (other._listeIdParties != null) {
				return false;
			}
		} else if (!_listeIdParties.equals(other._listeIdParties)) {
			return false;
		}
		if (_tailleInfoMsgDefaultArray != other._tailleInfoMsgDefaultArray) {
			return false;
		}
		if (_tailleInfoMsgFrArray != other._tailleInfoMsgFrArray) {
			return false;
		}
		return true;
	}
}
