/*
 * Encodes and decodes the request that changes a game's settings. After the 8 header bytes handled
 * by the parent come a big-endian id, the map ordinal, a length-prefixed game name, the language
 * ordinal, a private flag, a length-prefixed code, the random-draw flag, the player's empire
 * ordinal (or -1 for none), the anonymous flag, a one-byte player count and six big-endian 4-byte
 * values. The value constructor encodes both strings with the inherited charset and sizes the
 * message from them. The byte-array constructor fills every field through deserialise, which must
 * read fields in exactly the order serialise writes them.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploConst;

import java.util.Arrays;

public class RequeteChangeParamPartie2 extends RequeteConnectee {
	/**
	 * Fixed part only: 8 header + 4 id + 9 one-byte fields (map, two length prefixes, language,
	 * three flags, empire, player count) + 6 × 4-byte values = 45; the two strings are added on
	 * top of this.
	 */
	private static final int tailleReqChangeParamPartie2 = 45;

	private int _id;
	private ConspiracyConst.TypeCarteEnum _carte;
	private ConspiracyConst.LangueEnum _langue;
	private boolean _privee;
	private boolean _tirageAleatoire;
	private DiploConst.EmpireEnum _empireJoueur;
	private boolean _anonyme;
	private int _nbJoueurs;
	private int _dureeMaxMvt;
	private int _dureeMaxRetAju;
	private int _anneeFinPartie;
	private int _heureDemarrage;
	private int _heureRepriseJeu;
	private int _dureeJouable;
	/**
	 * The game name already encoded with the inherited charset; _tailleNomPartie is its byte
	 * length as sent in the one-byte prefix.
	 */
	private byte[] _nomPartieArray;
	private byte _tailleNomPartie;
	/**
	 * Same pairing for the code: encoded bytes plus the length written in front of them.
	 */
	private byte[] _codeArray;
	private byte _tailleCode;

	public RequeteChangeParamPartie2(int id, ConspiracyConst.TypeCarteEnum carte, String nomPartie, ConspiracyConst.LangueEnum langue, boolean privee, String code,
			boolean tirageAleatoire, DiploConst.EmpireEnum empireJoueur, boolean anonyme, int nbJoueurs, int dureeMaxMvt, int dureeMaxRetAju,
			int anneeFinPartie, int heureDemarrage, int heureRepriseJeu, int dureeJouable) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_CHANGE_PARAM_PARTIE_2, tailleReqChangeParamPartie2));
		this._id = id;
		this._carte = carte;
		this._langue = langue;
		this._privee = privee;
		this._tirageAleatoire = tirageAleatoire;
		this._empireJoueur = empireJoueur;
		this._anonyme = anonyme;
		this._nbJoueurs = nbJoueurs;
		this._dureeMaxMvt = dureeMaxMvt;
		this._dureeMaxRetAju = dureeMaxRetAju;
		this._anneeFinPartie = anneeFinPartie;
		this._heureDemarrage = heureDemarrage;
		this._heureRepriseJeu = heureRepriseJeu;
		this._dureeJouable = dureeJouable;

		// A null name or code is sent as zero bytes with a zero prefix, so both getters return an
		// empty string rather than null.
		if (nomPartie != null) {
			this._nomPartieArray = nomPartie.getBytes(this._charset);
			this._tailleNomPartie = (byte) this._nomPartieArray.length;
		} else {
			this._nomPartieArray = new byte[0];
			this._tailleNomPartie = 0;
		}

		if (code != null) {
			this._codeArray = code.getBytes(this._charset);
			this._tailleCode = (byte) this._codeArray.length;
		} else {
			this._codeArray = new byte[0];
			this._tailleCode = 0;
		}
		// The header was built with the fixed 45 bytes; the full length adds both string lengths,
		// e.g. a 5-byte name and a 3-byte code give 53.
		this._tailleReq = this._tailleNomPartie + tailleReqChangeParamPartie2 + this._tailleCode;
	}

	public RequeteChangeParamPartie2(RequeteEntete entete, byte[] donnees, int offset) throws RequeteException {
		super(entete);
		deserialise(donnees, offset);
	}

	public int getId() {
		return _id;
	}

	public ConspiracyConst.TypeCarteEnum getCarte() {
		return _carte;
	}

	public String getNomPartie() {
		return new String(_nomPartieArray, _charset);
	}

	public int getNomPartieLength() {
		// Counts encoded bytes, which can exceed the number of characters when the charset uses
		// several bytes per character.
		return _nomPartieArray.length;
	}

	public ConspiracyConst.LangueEnum getLangue() {
		return _langue;
	}

	public boolean isPrivee() {
		return _privee;
	}

	public String getCode() {
		return new String(_codeArray, _charset);
	}

	public boolean isEmpireAleatoire() {
		return _tirageAleatoire;
	}

	public DiploConst.EmpireEnum getEmpireJoueur() {
		return _empireJoueur;
	}

	public boolean isAnonyme() {
		return _anonyme;
	}

	public int getNbJoueurs() {
		return _nbJoueurs;
	}

	public int getDureeMaxMvt() {
		return _dureeMaxMvt;
	}

	public int getDureeMaxRetAju() {
		return _dureeMaxRetAju;
	}

	public int getAnneeFinPartie() {
		return _anneeFinPartie;
	}

	public int getHeureDemarrage() {
		return _heureDemarrage;
	}

	public int getHeureRepriseJeu() {
		return _heureRepriseJeu;
	}

	public int getDureeJouable() {
		return _dureeJouable;
	}

	@Override
	public byte[] serialise() {
		byte[] msg = super.serialise();
		// the first 8 bytes are written by the parent request
		int j = 8;
		msg[j++] = (byte) ((_id >> 24) & 0xFF);
		msg[j++] = (byte) ((_id >> 16) & 0xFF);
		msg[j++] = (byte) ((_id >> 8) & 0xFF);
		msg[j++] = (byte) (_id & 0xFF);
		msg[j++] = (byte) (_carte.ordinal() & 0xFF);
		msg[j++] = _tailleNomPartie;
		// j then moves past the copied bytes so the language byte follows directly after the name,
		// whatever its length.
		System.arraycopy(_nomPartieArray, 0, msg, j, _tailleNomPartie);
		j += _tailleNomPartie;
		msg[j++] = (byte) (_langue.ordinal() & 0xFF);
		msg[j++] = (byte) (_privee ? 0x01 : 0x00);
		msg[j++] = _tailleCode;
		System.arraycopy(_codeArray, 0, msg, j, _tailleCode);
		j += _tailleCode;
		msg[j++] = (byte) (_tirageAleatoire ? 0x01 : 0x00);
		// No empire is written as -1, i.e. byte 0xFF; deserialise turns that value back into null.
		msg[j++] = (byte) (_empireJoueur == null ? -1 : (_empireJoueur.ordinal() & 0xFF));
		msg[j++] = (byte) (_anonyme ? 0x01 : 0x00);
		// Only the low 8 bits are sent, so the count survives for 0 to 255, e.g. 7 becomes 0x07.
		msg[j++] = (byte) (_nbJoueurs & 0xFF);
		// Six 4-byte values follow, each most significant byte first, in the same order
		// deserialise reads them back.
		msg[j++] = (byte) ((_dureeMaxMvt >> 24) & 0xFF);
		msg[j++] = (byte) ((_dureeMaxMvt >> 16) & 0xFF);
		msg[j++] = (byte) ((_dureeMaxMvt >> 8) & 0xFF);
		msg[j++] = (byte) (_dureeMaxMvt & 0xFF);
		msg[j++] = (byte) ((_dureeMaxRetAju >> 24) & 0xFF);
		msg[j++] = (byte) ((_dureeMaxRetAju >> 16) & 0xFF);
		msg[j++] = (byte) ((_dureeMaxRetAju >> 8) & 0xFF);
		msg[j++] = (byte) (_dureeMaxRetAju & 0xFF);
		msg[j++] = (byte) ((_anneeFinPartie >> 24) & 0xFF);
		msg[j++] = (byte) ((_anneeFinPartie >> 16) & 0xFF);
		msg[j++] = (byte) ((_anneeFinPartie >> 8) & 0xFF);
		msg[j++] = (byte) (_anneeFinPartie & 0xFF);
		msg[j++] = (byte) ((_heureDemarrage >> 24) & 0xFF);
		msg[j++] = (byte) ((_heureDemarrage >> 16) & 0xFF);
		msg[j++] = (byte) ((_heureDemarrage >> 8) & 0xFF);
		msg[j++] = (byte) (_heureDemarrage & 0xFF);
		msg[j++] = (byte) ((_heureRepriseJeu >> 24) & 0xFF);
		msg[j++] = (byte) ((_heureRepriseJeu >> 16) & 0xFF);
		msg[j++] = (byte) ((_heureRepriseJeu >> 8) & 0xFF);
		msg[j++] = (byte) (_heureRepriseJeu & 0xFF);
		msg[j++] = (byte) ((_dureeJouable >> 24) & 0xFF);
		msg[j++] = (byte) ((_dureeJouable >> 16) & 0xFF);
		msg[j++] = (byte) ((_dureeJouable >> 8) & 0xFF);
		msg[j++] = (byte) (_dureeJouable & 0xFF);
		return msg;
	}

	@Override
	protected void deserialise(byte[] donnees, int offset) throws RequeteException {
		super.deserialise(donnees, offset);
		// offset locates this message inside donnees; the first 8 bytes from there belong to the
		// parent.
		int j = offset + 8;

		_id = 0;
		_id += (donnees[j++] & 0xFF) << 24;
		_id += (donnees[j++] & 0xFF) << 16;
		_id += (donnees[j++] & 0xFF) << 8;
		_id += donnees[j++] & 0xFF;

		// Masked to 0–255 and then used as an index; an ordinal past the last map constant is
		// reported as MSG_CORROMPU instead of failing on the array.
		int carte = donnees[j++] & 0xFF;
		if (carte < 0 || carte >= ConspiracyConst.TypeCarteEnum.values().length) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_carte = ConspiracyConst.TypeCarteEnum.values()[carte];

		// The prefix is read signed, so 0x80 and above come out negative and are refused, as is
		// any length larger than the bytes left after it.
		_tailleNomPartie = donnees[j++];
		if (_tailleNomPartie < 0 || _tailleNomPartie > donnees.length - j) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_nomPartieArray = new byte[_tailleNomPartie];
		System.arraycopy(donnees, j, _nomPartieArray, 0, _tailleNomPartie);
		j += _tailleNomPartie;

		// Same check as for the map: an unknown language ordinal is treated as a corrupt message.
		int langue = donnees[j++] & 0xFF;
		if (langue < 0 || langue >= ConspiracyConst.LangueEnum.values().length) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_langue = ConspiracyConst.LangueEnum.values()[langue];

		// Only bit 0 counts: 0x01 and 0x03 both give true, 0x02 gives false.
		_privee = ((donnees[j++] & 0x01) == 0x01);

		// Same bounds rule as the name prefix, applied to the code.
		_tailleCode = donnees[j++];
		if (_tailleCode < 0 || _tailleCode > donnees.length - j) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_codeArray = new byte[_tailleCode];
		System.arraycopy(donnees, j, _codeArray, 0, _tailleCode);
		j += _tailleCode;

		_tirageAleatoire = ((donnees[j++] & 0x01) == 0x01);
		// Masking and then casting back to byte keeps the signed value, so 0xFF becomes -1 and
		// means no empire. Other negative values and ordinals past the enum are refused.
		byte empireJoueur = (byte) (donnees[j++] & 0xFF);
		if (empireJoueur >= 0 && empireJoueur < DiploConst.EmpireEnum.values().length) {
			_empireJoueur = DiploConst.EmpireEnum.values()[empireJoueur];
		} else if (empireJoueur == -1) {
			_empireJoueur = null;
		} else {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_anonyme = ((donnees[j++] & 0x01) == 0x01);
		_nbJoueurs = 0;
		// Read unsigned, matching the single byte serialise writes, so the range is 0 to 255.
		_nbJoueurs += donnees[j++] & 0xFF;

		_dureeMaxMvt = 0;
		// Reassembled most significant byte first, e.g. 00 00 0E 10 gives 3600. Shifting the top
		// byte into bit 31 restores negative values too, so all 32 bits survive a round trip.
		_dureeMaxMvt += (donnees[j++] & 0xFF) << 24;
		_dureeMaxMvt += (donnees[j++] & 0xFF) << 16;
		_dureeMaxMvt += (donnees[j++] & 0xFF) << 8;
		_dureeMaxMvt += donnees[j++] & 0xFF;

		_dureeMaxRetAju = 0;
		_dureeMaxRetAju += (donnees[j++] & 0xFF) << 24;
		_dureeMaxRetAju += (donnees[j++] & 0xFF) << 16;
		_dureeMaxRetAju += (donnees[j++] & 0xFF) << 8;
		_dureeMaxRetAju += donnees[j++] & 0xFF;

		_anneeFinPartie = 0;
		_anneeFinPartie += (donnees[j++] & 0xFF) << 24;
		_anneeFinPartie += (donnees[j++] & 0xFF) << 16;
		_anneeFinPartie += (donnees[j++] & 0xFF) << 8;
		_anneeFinPartie += donnees[j++] & 0xFF;

		_heureDemarrage = 0;
		_heureDemarrage += (donnees[j++] & 0xFF) << 24;
		_heureDemarrage += (donnees[j++] & 0xFF) << 16;
		_heureDemarrage += (donnees[j++] & 0xFF) << 8;
		_heureDemarrage += donnees[j++] & 0xFF;

		_heureRepriseJeu = 0;
		_heureRepriseJeu += (donnees[j++] & 0xFF) << 24;
		_heureRepriseJeu += (donnees[j++] & 0xFF) << 16;
		_heureRepriseJeu += (donnees[j++] & 0xFF) << 8;
		_heureRepriseJeu += donnees[j++] & 0xFF;

		_dureeJouable = 0;
		_dureeJouable += (donnees[j++] & 0xFF) << 24;
		_dureeJouable += (donnees[j++] & 0xFF) << 16;
		_dureeJouable += (donnees[j++] & 0xFF) << 8;
		_dureeJouable += donnees[j++] & 0xFF;
	}
	
	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visitor) {
		return visitor.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _anneeFinPartie;
		result = prime * result + (_anonyme ? 1231 : 1237);
		result = prime * result + ((_carte == null) ? 0 : _carte.hashCode());
		result = prime * result + Arrays.hashCode(_codeArray);
		result = prime * result + _dureeJouable;
		result = prime * result + _dureeMaxMvt;
		result = prime * result + _dureeMaxRetAju;
		result = prime * result + ((_empireJoueur == null) ? 0 : _empireJoueur.hashCode());
		result = prime * result + _heureDemarrage;
		result = prime * result + _heureRepriseJeu;
		result = prime * result + _id;
		result = prime * result + ((_langue == null) ? 0 : _langue.hashCode());
		result = prime * result + _nbJoueurs;
		result = prime * result + Arrays.hashCode(_nomPartieArray);
		result = prime * result + (_privee ? 1231 : 1237);
		result = prime * result + _tailleCode;
		result = prime * result + _tailleNomPartie;
		result = prime * result + (_tirageAleatoire ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Requiring the exact same class keeps an instance of a subclass from comparing equal to
		// this one.
		if (getClass() != obj.getClass())
			return false;
		RequeteChangeParamPartie2 other = (RequeteChangeParamPartie2) obj;
		if (_anneeFinPartie != other._anneeFinPartie)
			return false;
		if (_anonyme != other._anonyme)
			return false;
		if (_carte != other._carte)
			return false;
		// Arrays are compared by content, so two decodings of the same bytes are equal even though
		// their arrays are distinct objects.
		if (!Arrays.equals(_codeArray, other._codeArray))
			return false;
		if (_dureeJouable != other._dureeJouable)
			return false;
		if (_dureeMaxMvt != other._dureeMaxMvt)
			return false;
		if (_dureeMaxRetAju != other._dureeMaxRetAju)
			return false;
		if (_empireJoueur != other._empireJoueur)
			return false;
		if (_heureDemarrage != other._heureDemarrage)
			return false;
		if (_heureRepriseJeu != other._heureRepriseJeu)
			return false;
		if (_id != other._id)
			return false;
		if (_langue != other._langue)
			return false;
		if (_nbJoueurs != other._nbJoueurs)
			return false;
		if (!Arrays.equals(_nomPartieArray, other._nomPartieArray))
			return false;
		if (_privee != other._privee)
			return false;
		if (_tailleCode != other._tailleCode)
			return false;
		if (_tailleNomPartie != other._tailleNomPartie)
			return false;
		if (_tirageAleatoire != other._tirageAleatoire)
			return false;
		return true;
	}
}
