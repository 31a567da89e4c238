/*
 * Builds, encodes and decodes a request asking for the games that match a set of filters. The
 * default constructor leaves every filter unset: masks at 0, strings null, most numbers at -1.
 * Setters fill the fields. serialise writes them after the 8-byte header into the buffer from the
 * parent class, in a fixed order: multi-byte integers big-endian, and the two strings each
 * preceded by a one-byte length. The buffer constructor calls deserialise, which reads that same
 * order back. traitement hands the request to a visitor, and equals and hashCode cover every
 * field.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Arrays;

/**
 * Demande d'informations sur les parties correspondant aux critères donnés.<br/>
 * 
 */
public class RequeteInfoPartie extends RequeteConnectee {

	/**
	 * Fixed part of the request size; the two string setters add the encoded byte lengths of the
	 * game name and the player pseudonym to it.
	 */
	private final static int tailleReqInfoPartie = 47;

	/**
	 * Each map constant sets the bit whose position is the ordinal of its map type, so several
	 * maps are combined with |; for example, types of ordinal 0 and 2 give the mask 1 | 4 = 5, and
	 * 0 sets no bit at all.
	 */
	public final static int CARTE_INDIFFERENT = 0;
	public final static int CARTE_CLASSIC =		1 << DiploConst.TypeCarteE.CLASSIC.ordinal();
	public final static int CARTE_CROWDED =		1 << DiploConst.TypeCarteE.CROWDED.ordinal();
	public final static int CARTE_NORTH_AMERICA = 1 << DiploConst.TypeCarteE.NORTH_AMERICA.ordinal();
	public final static int HUNDRED = 			1 << DiploConst.TypeCarteE.HUNDRED.ordinal();
	public final static int CANTON = 			1 << DiploConst.TypeCarteE.CANTON.ordinal();
	public final static int SOUTH_AMERICA = 	1 << DiploConst.TypeCarteE.SOUTH_AMERICA.ordinal();
	public final static int COLD_WAR = 			1 << DiploConst.TypeCarteE.COLD_WAR.ordinal();
	public final static int ANCIENT_MED = 		1 << DiploConst.TypeCarteE.ANCIENT_MED.ordinal();
	public final static int KNOWN_WORLD_901 = 	1 << DiploConst.TypeCarteE.KNOWN_WORLD_901.ordinal();
	
	/**
	 * Same bit scheme for game states, but serialise sends only the low byte of this mask, so only
	 * states with ordinals 0 to 7 can be carried.
	 */
	public final static int ETAT_INDIFFERENT = 0;
	public final static int ETAT_NON_COMMENCE =	1 << ConspiracyConst.StatusPartieEnum.NON_COMMENCEE.ordinal();
	public final static int ETAT_EN_COURS =		1 << ConspiracyConst.StatusPartieEnum.EN_COURS.ordinal();
	public final static int ETAT_EN_ATTENTE = 	1 << ConspiracyConst.StatusPartieEnum.EN_ATTENTE.ordinal();
	public final static int ETAT_TERMINE =		1 << ConspiracyConst.StatusPartieEnum.TERMINEE.ordinal();

	/**
	 * Same bit scheme for discussion languages; unlike the state mask, this one is sent on four
	 * bytes.
	 */
	public final static int LANGUE_INDIFFERENT = 0;
	public final static int LANGUE_MUET =		1 << ConspiracyConst.LangueEnum.MUET.ordinal();
	public final static int LANGUE_FRANCAIS =	1 << ConspiracyConst.LangueEnum.FRANCAIS.ordinal();
	public final static int LANGUE_ANGLAIS =	1 << ConspiracyConst.LangueEnum.ANGLAIS.ordinal();
	public final static int LANGUE_ALLEMAND =	1 << ConspiracyConst.LangueEnum.ALLEMAND.ordinal();
	public final static int LANGUE_ITALIEN =	1 << ConspiracyConst.LangueEnum.ITALIEN.ordinal();
	public final static int LANGUE_RUSSE =		1 << ConspiracyConst.LangueEnum.RUSSE.ordinal();
	public final static int LANGUE_TURC =		1 << ConspiracyConst.LangueEnum.TURC.ordinal();
	public final static int LANGUE_ESPAGNOL =	1 << ConspiracyConst.LangueEnum.ESPAGNOL.ordinal();
	public final static int LANGUE_PORTUGAIS =	1 << ConspiracyConst.LangueEnum.PORTUGAIS.ordinal();

	private boolean _exclureMesParties;
	private int _masqueCarte;
	/**
	 * Holds the name encoded with _charset, or null when no name is set. _tailleNomPartie is its
	 * length in bytes, not characters, and is 0 when the array is null.
	 */
	private byte[] _nomPartieArray;
	private byte _tailleNomPartie;
	/**
	 * Same convention as the game name: bytes in _charset, or null, with _taillePseudoJoueur as
	 * the byte count.
	 */
	private byte[] _pseudoJoueurArray;
	private byte _taillePseudoJoueur;
	private int _masqueLangue;		// bits à 1 les langues qui intéressent le demandeur
	private int _etatPartie;		// bits à 1 les états qui intéressent le demandeur
	/**
	 * Like _etatPartie and _idEmpire, this is sent on a single byte. The -1 default goes out as
	 * 0xFF and is read back as -1 by sign extension, so only values from -128 to 127 return
	 * unchanged.
	 */
	private int _tirageAleatoire;
	private int _idEmpire;
	private int _dureeMvt;
	private int _dureeAjust;
	private int _minEloJoueur;
	private int _maxEloJoueur;
	private int _startJeuHeureUTC;
	private int _dureeJeuHeure;

	/**
	 * Calling setNomPartie and setPseudoJoueur with null here also initialises _tailleReq to the
	 * base size, since each setter recomputes it.
	 */
	public RequeteInfoPartie() {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_INFO_PARTIE, tailleReqInfoPartie));
		this.setExclureMesParties(false);
		this.setMasqueCarte(CARTE_INDIFFERENT);
		this.setNomPartie(null);
		this.setPseudoJoueur(null);
		this.setMasqueLangue(LANGUE_INDIFFERENT);
		this.setEtatPartie(ETAT_INDIFFERENT);
		this.setTirageAleatoire(-1);
		this.setIdEmpire(-1);
		this.setDureeMvt(-1);
		this.setDureeAjust(-1);
		this.setMinEloJoueur(-1);
		this.setMaxEloJoueur(-1);
		this.setStartJeuHeureUTC(-1);
		this.setDureeJeuHeure(0);
	}

	/**
	 * Rebuilds a received request; index is where its header starts in tampon, and deserialise
	 * decodes the header and then the fields from there.
	 */
	public RequeteInfoPartie(final RequeteEntete entete, final byte[] tampon, final int index)	throws RequeteException {
		super(entete);
		deserialise(tampon, index);
	}

	/**
	 * @return true pour exclure les parties du demandeur
	 */
	public boolean isExclureMesParties() {
		return _exclureMesParties;
	}

	public void setExclureMesParties(final boolean exclureMesParties) {
		_exclureMesParties = exclureMesParties;
	}

	/**
	 * @return masque des cartes recherchées
	 */
	public int getMasqueCarte() {
		return _masqueCarte;
	}

	public void setMasqueCarte(final int masqueCarte) {
		_masqueCarte = masqueCarte;
	}

	/**
	 * @return nom de partie recherché
	 */
	public String getNomPartie() {
		// Decodes with the same _charset that setNomPartie used to encode, so the text round-trips
		// for that charset.
		return _nomPartieArray == null ? null : new String(_nomPartieArray, _charset);
	}

	public void setNomPartie(final String nomPartie) {
		if (nomPartie != null) {
			_nomPartieArray = nomPartie.getBytes(_charset);
			_tailleNomPartie = (byte) _nomPartieArray.length;
		} else {
			_nomPartieArray = null;
			_tailleNomPartie = 0;
		}
		// Recomputed from both lengths, so changing the name keeps the pseudonym's share. For
		// example, a 5-byte name with a 3-byte pseudonym gives tailleReqInfoPartie + 8.
		_tailleReq = tailleReqInfoPartie + _tailleNomPartie + _taillePseudoJoueur;
	}

	/**
	 * @return pseudonyme d'un joueur des parties recherchées
	 */
	public String getPseudoJoueur() {
		return _pseudoJoueurArray == null ? null : new String(_pseudoJoueurArray, _charset);
	}

	public void setPseudoJoueur(final String pseudoJoueur) {
		if (pseudoJoueur != null) {
			_pseudoJoueurArray = pseudoJoueur.getBytes(_charset);
			_taillePseudoJoueur = (byte) _pseudoJoueurArray.length;
		} else {
			_pseudoJoueurArray = null;
			_taillePseudoJoueur = 0;
		}
		// Same rule as setNomPartie, so _tailleReq always reflects the current byte lengths of
		// both strings.
		_tailleReq = tailleReqInfoPartie + _tailleNomPartie + _taillePseudoJoueur;
	}

	/**
	 * @return le masque des langues de discussion recherchées
	 */
	public int getMasqueLangue() {
		return _masqueLangue;
	}

	public void setMasqueLangue(final int masqueLangue) {
		_masqueLangue = masqueLangue;
	}

	/**
	 * @return masque des états de partie recherchés : non commencée, en cours, en attente, terminée
	 */
	public int getEtatPartie() {
		return _etatPartie;
	}

	public void setEtatPartie(final int etatPartie) {
		_etatPartie = etatPartie;
	}

	public int getTirageAleatoire() {
		return _tirageAleatoire;
	}

	/**
	 * @param tirageAleatoire numéro de la condition de tirage aléatoire
	 */
	public void setTirageAleatoire(final int tirageAleatoire) {
		_tirageAleatoire = tirageAleatoire;
	}

	public int getIdEmpire() {
		return _idEmpire;
	}

	public void setIdEmpire(final int idEmpire) {
		_idEmpire = idEmpire;
	}

	public int getDureeMvt() {
		return _dureeMvt;
	}

	public void setDureeMvt(final int dureeMvt) {
		_dureeMvt = dureeMvt;
	}

	public int getDureeAjust() {
		return _dureeAjust;
	}

	public void setDureeAjust(final int dureeAjust) {
		_dureeAjust = dureeAjust;
	}

	public int getMinEloJoueur() {
		return _minEloJoueur;
	}

	public void setMinEloJoueur(final int minEloJoueur) {
		_minEloJoueur = minEloJoueur;
	}

	public int getMaxEloJoueur() {
		return _maxEloJoueur;
	}

	public void setMaxEloJoueur(final int maxEloJoueur) {
		_maxEloJoueur = maxEloJoueur;
	}

	public int getStartJeuHeureUTC() {
		return _startJeuHeureUTC;
	}

	public void setStartJeuHeureUTC(int startJeuHeureUTC) {
		_startJeuHeureUTC = startJeuHeureUTC;
	}

	public int getDureeJeuHeure() {
		return _dureeJeuHeure;
	}

	public void setDureeJeuHeure(int dureeJeuHeure) {
		_dureeJeuHeure = dureeJeuHeure;
	}

	@Override
	public byte[] serialise() {
		// The buffer comes from the parent with the header in its first 8 bytes. Fields are
		// written in exactly the order deserialise reads them, so any change to the layout must be
		// made in both methods.
		final byte[] tampon = super.serialise();
		int index = 8;	// après l'entête
		
		// The flag takes one byte, 1 or 0; deserialise reads only the value 1 as true.
		tampon[index ++] = (byte) (_exclureMesParties ? 1 : 0 & 0xFF);
		// Big-endian: a mask of 0x00000105 is written as the bytes 00 00 01 05.
		tampon[index ++] = (byte) (_masqueCarte >> 24 & 0xFF);
		tampon[index ++] = (byte) (_masqueCarte >> 16 & 0xFF);
		tampon[index ++] = (byte) (_masqueCarte >> 8 & 0xFF);
		tampon[index ++] = (byte) (_masqueCarte >> 0 & 0xFF);
		// Length prefix, then the raw bytes. With a null name only the 0 prefix is written, and
		// the next field follows it directly.
		tampon[index ++] = _tailleNomPartie;
		if (_tailleNomPartie > 0) {
			System.arraycopy(_nomPartieArray, 0, tampon, index, _tailleNomPartie);
			index += _tailleNomPartie;
		}
		tampon[index ++] = _taillePseudoJoueur;
		if (_taillePseudoJoueur > 0) {
			System.arraycopy(_pseudoJoueurArray, 0, tampon, index, _taillePseudoJoueur);
			index += _taillePseudoJoueur;
		}

		tampon[index ++] = (byte) (_masqueLangue >> 24 & 0xFF);
		tampon[index ++] = (byte) (_masqueLangue >> 16 & 0xFF);
		tampon[index ++] = (byte) (_masqueLangue >> 8 & 0xFF);
		tampon[index ++] = (byte) (_masqueLangue >> 0 & 0xFF);

		// Only the low byte of each of these three values is written. A state mask of 0x0C goes as
		// 0x0C, and the -1 defaults of tirage and idEmpire go as 0xFF.
		tampon[index ++] = (byte) (getEtatPartie() & 0xFF);
		tampon[index ++] = (byte) (getTirageAleatoire() & 0xFF);
		tampon[index ++] = (byte) (getIdEmpire() & 0xFF);

		// The six remaining integers each take four big-endian bytes, so a -1 default goes as FF
		// FF FF FF and decodes back to -1.
		tampon[index ++] = (byte) (_dureeMvt >> 24 & 0xFF);
		tampon[index ++] = (byte) (_dureeMvt >> 16 & 0xFF);
		tampon[index ++] = (byte) (_dureeMvt >> 8 & 0xFF);
		tampon[index ++] = (byte) (_dureeMvt >> 0 & 0xFF);

		tampon[index ++] = (byte) (_dureeAjust >> 24 & 0xFF);
		tampon[index ++] = (byte) (_dureeAjust >> 16 & 0xFF);
		tampon[index ++] = (byte) (_dureeAjust >> 8 & 0xFF);
		tampon[index ++] = (byte) (_dureeAjust >> 0 & 0xFF);

		tampon[index ++] = (byte) (_minEloJoueur >> 24 & 0xFF);
		tampon[index ++] = (byte) (_minEloJoueur >> 16 & 0xFF);
		tampon[index ++] = (byte) (_minEloJoueur >> 8 & 0xFF);
		tampon[index ++] = (byte) (_minEloJoueur >> 0 & 0xFF);

		tampon[index ++] = (byte) (_maxEloJoueur >> 24 & 0xFF);
		tampon[index ++] = (byte) (_maxEloJoueur >> 16 & 0xFF);
		tampon[index ++] = (byte) (_maxEloJoueur >> 8 & 0xFF);
		tampon[index ++] = (byte) (_maxEloJoueur >> 0 & 0xFF);

		tampon[index ++] = (byte) (_startJeuHeureUTC >> 24 & 0xFF);
		tampon[index ++] = (byte) (_startJeuHeureUTC >> 16 & 0xFF);
		tampon[index ++] = (byte) (_startJeuHeureUTC >> 8 & 0xFF);
		tampon[index ++] = (byte) (_startJeuHeureUTC >> 0 & 0xFF);

		tampon[index ++] = (byte) (_dureeJeuHeure >> 24 & 0xFF);
		tampon[index ++] = (byte) (_dureeJeuHeure >> 16 & 0xFF);
		tampon[index ++] = (byte) (_dureeJeuHeure >> 8 & 0xFF);
		tampon[index ++] = (byte) (_dureeJeuHeure >> 0 & 0xFF);

		return tampon;
	}

	@Override
	protected void deserialise(byte[] tampon, int index) throws RequeteException {
		super.deserialise(tampon, index);
		// Skips the header the parent just decoded; this offset must stay equal to the one used in
		// serialise.
		index += 8;	// après l'entête

		// Any byte other than 1, including 0, decodes as false.
		_exclureMesParties = tampon[index ++] == 1;
		_masqueCarte = 0;
		// Each byte is masked with 0xFF before shifting so a negative byte does not spread sign
		// bits upward. The bytes 00 00 01 05 rebuild 0x105; because each byte lands in its own bit
		// range, += works like |.
		_masqueCarte += (tampon[index ++] & 0xFF) << 24;
		_masqueCarte += (tampon[index ++] & 0xFF) << 16;
		_masqueCarte += (tampon[index ++] & 0xFF) << 8;
		_masqueCarte += tampon[index ++] & 0xFF;

		// A zero length yields a null array, so a name sent as "" decodes as null, and
		// getNomPartie then returns null rather than "".
		_tailleNomPartie = tampon[index ++];
		if (_tailleNomPartie > 0) {
			_nomPartieArray = new byte[_tailleNomPartie];
			System.arraycopy(tampon, index, _nomPartieArray, 0, _tailleNomPartie);
			index += _tailleNomPartie;
		} else {
			_nomPartieArray = null;
		}
		_taillePseudoJoueur = tampon[index ++];
		if (_taillePseudoJoueur > 0) {
			_pseudoJoueurArray = new byte[_taillePseudoJoueur];
			System.arraycopy(tampon, index, _pseudoJoueurArray, 0, _taillePseudoJoueur);
			index += _taillePseudoJoueur;
		} else {
			_pseudoJoueurArray = null;
		}
		_masqueLangue = 0;
		_masqueLangue += (tampon[index ++] & 0xFF) << 24;
		_masqueLangue += (tampon[index ++] & 0xFF) << 16;
		_masqueLangue += (tampon[index ++] & 0xFF) << 8;
		_masqueLangue += tampon[index ++] & 0xFF;

		// Single bytes assigned to int are sign-extended: 0xFF decodes as -1, which matches the -1
		// defaults set by the default constructor.
		_etatPartie = tampon[index ++];

		_tirageAleatoire = tampon[index ++];
		_idEmpire = tampon[index ++];

		_dureeMvt = 0;
		_dureeMvt += (tampon[index ++] & 0xFF) << 24;
		_dureeMvt += (tampon[index ++] & 0xFF) << 16;
		_dureeMvt += (tampon[index ++] & 0xFF) << 8;
		_dureeMvt += tampon[index ++] & 0xFF;

		_dureeAjust = 0;
		_dureeAjust += (tampon[index ++] & 0xFF) << 24;
		_dureeAjust += (tampon[index ++] & 0xFF) << 16;
		_dureeAjust += (tampon[index ++] & 0xFF) << 8;
		_dureeAjust += tampon[index ++] & 0xFF;

		_minEloJoueur = 0;
		_minEloJoueur += (tampon[index ++] & 0xFF) << 24;
		_minEloJoueur += (tampon[index ++] & 0xFF) << 16;
		_minEloJoueur += (tampon[index ++] & 0xFF) << 8;
		_minEloJoueur += tampon[index ++] & 0xFF;

		_maxEloJoueur = 0;
		_maxEloJoueur += (tampon[index ++] & 0xFF) << 24;
		_maxEloJoueur += (tampon[index ++] & 0xFF) << 16;
		_maxEloJoueur += (tampon[index ++] & 0xFF) << 8;
		_maxEloJoueur += tampon[index ++] & 0xFF;

		_startJeuHeureUTC = 0;
		_startJeuHeureUTC += (tampon[index ++] & 0xFF) << 24;
		_startJeuHeureUTC += (tampon[index ++] & 0xFF) << 16;
		_startJeuHeureUTC += (tampon[index ++] & 0xFF) << 8;
		_startJeuHeureUTC += tampon[index ++] & 0xFF;

		_dureeJeuHeure = 0;
		_dureeJeuHeure += (tampon[index ++] & 0xFF) << 24;
		_dureeJeuHeure += (tampon[index ++] & 0xFF) << 16;
		_dureeJeuHeure += (tampon[index ++] & 0xFF) << 8;
		_dureeJeuHeure += tampon[index ++] & 0xFF;
	}

	/**
	 * @param visitorTraitementRequete
	 * @return donne la réponse donnée à cette requête
	 */
	@Override
	public RequeteConspiracy traitement(final IVisitorTraitementRequete visitorTraitementRequete) {
		// Double dispatch: since this has the static type RequeteInfoPartie, the visitor's
		// overload for this request type is the one called, and its result is returned.
		return visitorTraitementRequete.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from the parent's hash so the header fields count too. Every field compared in
		// equals is mixed in, arrays by content, and the boolean uses the same 1231/1237 pair as
		// Boolean.hashCode.
		int result = super.hashCode();
		result = prime * result + _dureeAjust;
		result = prime * result + _dureeJeuHeure;
		result = prime * result + _dureeMvt;
		result = prime * result + _etatPartie;
		result = prime * result + (_exclureMesParties ? 1231 : 1237);
		result = prime * result + _idEmpire;
		result = prime * result + _masqueCarte;
		result = prime * result + _masqueLangue;
		result = prime * result + _maxEloJoueur;
		result = prime * result + _minEloJoueur;
		result = prime * result + Arrays.hashCode(_nomPartieArray);
		result = prime * result + Arrays.hashCode(_pseudoJoueurArray);
		result = prime * result + _startJeuHeureUTC;
		result = prime * result + _tailleNomPartie;
		result = prime * result + _taillePseudoJoueur;
		result = prime * result + _tirageAleatoire;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The parent's comparison must succeed before the class check and the field comparisons
		// below run.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		RequeteInfoPartie other = (RequeteInfoPartie) obj;
		if (_dureeAjust != other._dureeAjust) {
			return false;
		}
		if (_dureeJeuHeure != other._dureeJeuHeure) {
			return false;
		}
		if (_dureeMvt != other._dureeMvt) {
			return false;
		}
		if (_etatPartie != other._etatPartie) {
			return false;
		}
		if (_exclureMesParties != other._exclureMesParties) {
			return false;
		}
		if (_idEmpire != other._idEmpire) {
			return false;
		}
		if (_masqueCarte != other._masqueCarte) {
			return false;
		}
		if (_masqueLangue != other._masqueLangue) {
			return false;
		}
		if (_maxEloJoueur != other._maxEloJoueur) {
			return false;
		}
		if (_minEloJoueur != other._minEloJoueur) {
			return false;
		}
		// Byte arrays are compared by content; Arrays.equals also treats two null arrays as equal.
		if (!Arrays.equals(_nomPartieArray, other._nomPartieArray)) {
			return false;
		}
		if (!Arrays.equals(_pseudoJoueurArray, other._pseudoJoueurArray)) {
			return false;
		}
		if (_startJeuHeureUTC != other._startJeuHeureUTC) {
			return false;
		}
		if (_tailleNomPartie != other._tailleNomPartie) {
			return false;
		}
		if (_taillePseudoJoueur != other._taillePseudoJoueur) {
			return false;
		}
		if (_tirageAleatoire != other._tirageAleatoire) {
			return false;
		}
		return true;
	}

}
