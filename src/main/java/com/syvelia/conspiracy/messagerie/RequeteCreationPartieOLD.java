/*
 * Carries a game-creation request as a flat byte frame. One constructor gathers the settings and
 * computes the frame length. serialise writes the settings after the 8-byte header filled by the
 * parent, and the other constructor rebuilds the same fields through deserialise. Both methods
 * walk the fields in exactly the same order with no tags, so a change to one must be mirrored in
 * the other. The game name and code are the only variable parts, each sent as a length byte
 * followed by its encoded bytes.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeException;
import com.syvelia.conspiracy.messagerie.RequeteConst.NumReq;

import java.util.Arrays;

public class RequeteCreationPartieOLD extends RequeteConnectee {
	/** taille fixe d'une requete serialisee, en-tete compris (hors nom de partie et code) */
	private static final int tailleReqCreationPartie = 2*4 + 9*1 + 6*4;
	
	/** carte sur laquelle se disputera la partie */
	private TypeCarteE _carte;
	/** langue dans laquelle se disputera la partie */
	private LangueEnum _langue;
	/** vrai si la partie est privee */
	private boolean _privee;
	/** vrai si l'empire du joueur doit etre tire au hasard */
	private boolean _tirageAleatoire;
	/** empire joue par le joueur createur */
	private int _idEmpireJoueur;
	/** vrai si la partie est anonyme */
	private boolean _anonyme;
	
	/** nombre de joueurs de la partie */
	private int _nbJoueurs;
	/** duree max du round */
	private int _dureeMaxMvt;
	/** duree max des phases de retraite et d'ajustement */
	private int _dureeMaxRetAju;
	/** annee de fin de partie */
	private int _anneeFinPartie;
	/** heure de demarrage de la partie */
	private int _heureDemarrage;
	/** heure de reprise du jeu */
	private int _heureRepriseJeu;
	/** duree totale max de partie acceptee */
	private int _dureeJouable;
	
	/** nom de la partie */
	private byte[] _nomPartieArray;
	/**
	 * Length byte written just before the name; deserialise uses it to size _nomPartieArray and to
	 * know how many bytes to skip.
	 */
	private byte _tailleNomPartie;
	/** code de la partie si elle est privee (chaine vide sinon) */
	private byte[] _codeArray;
	/**
	 * Length byte written just before the code, set together with _codeArray on both paths.
	 */
	private byte _tailleCode;
	
	/**
	 * Builds a request to send. The header is created with the fixed size only, then _tailleReq
	 * adds the name and code lengths: a name encoding to 6 bytes and a 4-byte code give 6 + 41 + 4
	 * = 51.
	 */
	public RequeteCreationPartieOLD(TypeCarteE carte,
							   String nomPartie, LangueEnum langue, boolean privee, String code,
							   boolean tirageAleatoire, int idEmpireJoueur, boolean anonyme,
							   int nbJoueurs, int dureeMaxMvt, int dureeMaxRetAju, int anneeFinPartie, 
							   int heureDemarrage, int heureRepriseJeu, int dureeJouable) {
		// construction de l'entete commune
		super(new RequeteEntete(NumReq.REQUET_DEPRECATED_CREATION_PARTIE_2, tailleReqCreationPartie));
		
		// recopie des donnees de partie
		this._carte = carte;
		this._langue = langue;
		this._privee = privee;
		this._tirageAleatoire = tirageAleatoire;
		this._idEmpireJoueur = idEmpireJoueur;
		this._anonyme = anonyme;
		
		this._nbJoueurs = nbJoueurs;
		this._dureeMaxMvt = dureeMaxMvt;
		this._dureeMaxRetAju = dureeMaxRetAju;
		this._anneeFinPartie = anneeFinPartie;
		this._heureDemarrage = heureDemarrage;
		this._heureRepriseJeu = heureRepriseJeu;
		this._dureeJouable = dureeJouable;
		
		// A null name or code becomes a zero-length array, so serialise still writes a 0 length
		// byte and the getters return an empty string.
		if (nomPartie != null) {
			this._nomPartieArray = nomPartie.getBytes(_charset);
			this._tailleNomPartie = (byte) this._nomPartieArray.length;
		} else {
			this._nomPartieArray = new byte[0];
			this._tailleNomPartie = 0;
		}
		if (code != null) {
			this._codeArray = code.getBytes(_charset);
			this._tailleCode = (byte) this._codeArray.length;
		} else {
			this._codeArray = new byte[0];
			this._tailleCode = 0;
		}
		// correction de la taille finale (nom partie et code pas fixe)
		_tailleReq = _tailleNomPartie + tailleReqCreationPartie + _tailleCode;
	}

	/**
	 * Rebuilds a received request: offset marks where this request's header starts in trame, and
	 * deserialise reads the payload that follows it.
	 */
	public RequeteCreationPartieOLD(RequeteEntete entete, byte[] trame, int offset) throws RequeteException {
		// construction de l'entete requise
		super(entete);
		
		// deserialisation des donnees
		deserialise(trame, offset);
	}
	
	public TypeCarteE getCarte() {
		return _carte;
	}
	
	public String getNomPartie() {
		return new String(_nomPartieArray, _charset);
	}
	
	/**
	 * Counts encoded bytes, which can differ from getNomPartie().length() when the charset uses
	 * several bytes per character.
	 */
	public int getNomPartieLength() {
		return _nomPartieArray.length;
	}

	public LangueEnum getLangue() {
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
	
	public int getIdEmpireJoueur() {
		return _idEmpireJoueur;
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

	/**
	 * serialise la requete
	 */
	@Override
	public byte[] serialise() {
		// Map and language travel as enum ordinals, so reordering those enum constants changes the
		// meaning of every frame; all other bytes follow in the fixed order listed by the step
		// comments below.
		byte[] trame;
		int indexOctet;
		
		// appel methode parent (remplit l'en-tete)
		trame = super.serialise();
		
		// on ignore l'en-tete preremplie (taille + type)
		indexOctet = 8;
		
		// ajout de l'index de la carte
		trame[indexOctet++] = (byte)(_carte.ordinal() & 0xff);
		
		// ajout de la taille et du nom de la partie
		trame[indexOctet++] = _tailleNomPartie;
		// Copies exactly the count just written as the prefix, so the reader can find where the
		// name ends.
		System.arraycopy(_nomPartieArray, 0, trame, indexOctet, _tailleNomPartie);
		indexOctet += _tailleNomPartie;

		// ajout de l'index de langue
		trame[indexOctet++] = (byte)(_langue.ordinal() & 0xff);
		
		// ajout du booleen partie privee
		trame[indexOctet++] = (byte)(_privee ? 1 : 0);
		
		// ajout de la taille et du code de partie
		trame[indexOctet++] = _tailleCode;
		// An empty code writes only its 0 length byte. The empire id and player count below keep
		// their low 8 bits only, so 257 is sent as 1.
		System.arraycopy(_codeArray, 0, trame, indexOctet, _tailleCode);
		indexOctet += _tailleCode;
		
		// ajout du booleen choix du tirage de l'empire aleatoire
		trame[indexOctet++] = (byte)(_tirageAleatoire ? 1 : 0);
		
		// ajout de l'identifiant d'empire
		trame[indexOctet++] = (byte)(_idEmpireJoueur & 0xff);
		
		// ajout du booleen anonymat de la partie
		trame[indexOctet++] = (byte)(_anonyme ? 1 : 0);
		
		// ajout du nombre de joueurs
		trame[indexOctet++] = (byte)(_nbJoueurs & 0xff);
		
		// ajout de la duree max du round
		trame[indexOctet++] = (byte)((_dureeMaxMvt >> 24) & 0xff);
		// Ints go out most significant byte first: 300 (0x0000012C) becomes 00 00 01 2C, matching
		// the shifts used in deserialise.
		trame[indexOctet++] = (byte)((_dureeMaxMvt >> 16) & 0xff);
		trame[indexOctet++] = (byte)((_dureeMaxMvt >> 8) & 0xff);
		trame[indexOctet++] = (byte)((_dureeMaxMvt) & 0xff);
		
		// ajout de la duree max des phases de retraite et d'ajustement
		trame[indexOctet++] = (byte)((_dureeMaxRetAju >> 24) & 0xff);
		trame[indexOctet++] = (byte)((_dureeMaxRetAju >> 16) & 0xff);
		trame[indexOctet++] = (byte)((_dureeMaxRetAju >> 8) & 0xff);
		trame[indexOctet++] = (byte)((_dureeMaxRetAju) & 0xff);
		
		// ajout de l'annee de fin de partie
		trame[indexOctet++] = (byte)((_anneeFinPartie >> 24) & 0xff);
		trame[indexOctet++] = (byte)((_anneeFinPartie >> 16) & 0xff);
		trame[indexOctet++] = (byte)((_anneeFinPartie >> 8) & 0xff);
		trame[indexOctet++] = (byte)((_anneeFinPartie) & 0xff);
		
		// ajout de l'heure de demarrage de la partie
		trame[indexOctet++] = (byte)((_heureDemarrage >> 24) & 0xff);
		trame[indexOctet++] = (byte)((_heureDemarrage >> 16) & 0xff);
		trame[indexOctet++] = (byte)((_heureDemarrage >> 8) & 0xff);
		trame[indexOctet++] = (byte)((_heureDemarrage) & 0xff);
		
		// ajout de l'heure de reprise de jeu
		trame[indexOctet++] = (byte)((_heureRepriseJeu >> 24) & 0xff);
		trame[indexOctet++] = (byte)((_heureRepriseJeu >> 16) & 0xff);
		trame[indexOctet++] = (byte)((_heureRepriseJeu >> 8) & 0xff);
		trame[indexOctet++] = (byte)((_heureRepriseJeu) & 0xff);
		
		// ajout de la duree totale max de partie acceptee
		trame[indexOctet++] = (byte)((_dureeJouable >> 24) & 0xff);
		trame[indexOctet++] = (byte)((_dureeJouable >> 16) & 0xff);
		trame[indexOctet++] = (byte)((_dureeJouable >> 8) & 0xff);
		trame[indexOctet++] = (byte)((_dureeJouable) & 0xff);
		
		return trame;
	}
	
	/**
	 * deserialise la requete
	 */
	@Override
	protected void deserialise(byte[] trame, int offset) throws RequeteException {
		// Because the name and code have variable length, every later field's position depends on
		// indexOctet having advanced by exactly the lengths read.
		int indexOctet;
		
		// appel methode parent (lecture de l'entete)
		super.deserialise(trame, offset);
		
		// on ignore l'en-tete preremplie (taille + type)
		indexOctet = offset + 8;
		
		// recuperation de l'index de la carte
		int index = (int)(trame[indexOctet++] & 0xff);
		// An ordinal with no matching map constant rejects the whole frame as corrupt instead of
		// picking a wrong map.
		if (index < 0 || index >= TypeCarteE.values().length) {
			throw new RequeteException(CodeException.MSG_CORROMPU);
		} else {
			_carte = TypeCarteE.values()[index];
		}
		
		// recuperation de la taille et du nom de la partie
		_tailleNomPartie = trame[indexOctet++];
		// The received length byte sizes the array, and the copy takes exactly that many bytes
		// from the frame.
		_nomPartieArray = new byte[_tailleNomPartie];
		System.arraycopy(trame, indexOctet, _nomPartieArray, 0, _tailleNomPartie);
		indexOctet += _tailleNomPartie;
		
		// recuperation de l'index de langue
		index = (int)(trame[indexOctet++] & 0xff);
		if (index < 0 || index >= LangueEnum.values().length) {
			throw new RequeteException(CodeException.MSG_CORROMPU);
		} else {
			_langue = LangueEnum.values()[index];
		}
		
		// recuperation du booleen partie privee
		_privee = (trame[indexOctet++] & 0x01) == 1;
		
		// recuperation de la taille et du code de partie
		_tailleCode = trame[indexOctet++];
		// The flags read around the code test only bit 0, so a byte of 3 decodes as true and 2 as
		// false.
		_codeArray = new byte[_tailleCode];
		System.arraycopy(trame, indexOctet, _codeArray, 0, _tailleCode);
		indexOctet += _tailleCode;
		
		// recuperation du booleen choix du tirage de l'empire aleatoire
		_tirageAleatoire = (trame[indexOctet++] & 0x01) == 1;
		
		// recuperation de l'identifiant d'empire
		_idEmpireJoueur = (int)(trame[indexOctet++] & 0xFF);
		
		// recuperation du booleen anonymat de la partie
		_anonyme = (trame[indexOctet++] & 0x01) == 1;
		
		// recuperation du nombre de joueurs
		_nbJoueurs = 0;
		_nbJoueurs += (int)(trame[indexOctet++] & 0xFF);
		
		// recuperation de la duree max du round
		_dureeMaxMvt = 0;
		// Each byte is masked with 0xFF before shifting so its sign does not spill upward. The
		// four parts occupy separate bits, so 00 00 01 2C gives 256 + 44 = 300, and a top byte of
		// 0x80 or more yields a negative int.
		_dureeMaxMvt += (int)(trame[indexOctet++] & 0xFF) << 24;
		_dureeMaxMvt += (int)(trame[indexOctet++] & 0xFF) << 16;
		_dureeMaxMvt += (int)(trame[indexOctet++] & 0xFF) << 8;
		_dureeMaxMvt += (int)(trame[indexOctet++] & 0xFF);
		
		// recuperation de la duree max des phases de retraite et d'ajustement
		_dureeMaxRetAju = 0;
		_dureeMaxRetAju += (int)(trame[indexOctet++] & 0xFF) << 24;
		_dureeMaxRetAju += (int)(trame[indexOctet++] & 0xFF) << 16;
		_dureeMaxRetAju += (int)(trame[indexOctet++] & 0xFF) << 8;
		_dureeMaxRetAju += (int)(trame[indexOctet++] & 0xFF);
		
		// recuperation de l'annee de fin de partie
		_anneeFinPartie = 0;
		_anneeFinPartie += (int)(trame[indexOctet++] & 0xFF) << 24;
		_anneeFinPartie += (int)(trame[indexOctet++] & 0xFF) << 16;
		_anneeFinPartie += (int)(trame[indexOctet++] & 0xFF) << 8;
		_anneeFinPartie += (int)(trame[indexOctet++] & 0xFF);
		
		// recuperation de l'heure de demarrage de la partie
		_heureDemarrage = 0;
		_heureDemarrage += (int)(trame[indexOctet++] & 0xFF) << 24;
		_heureDemarrage += (int)(trame[indexOctet++] & 0xFF) << 16;
		_heureDemarrage += (int)(trame[indexOctet++] & 0xFF) << 8;
		_heureDemarrage += (int)(trame[indexOctet++] & 0xFF);
		
		// recuperation de l'heure de reprise de jeu
		_heureRepriseJeu = 0;
		_heureRepriseJeu += (int)(trame[indexOctet++] & 0xFF) << 24;
		_heureRepriseJeu += (int)(trame[indexOctet++] & 0xFF) << 16;
		_heureRepriseJeu += (int)(trame[indexOctet++] & 0xFF) << 8;
		_heureRepriseJeu += (int)(trame[indexOctet++] & 0xFF);
		
		// recuperation de la duree totale max de partie acceptee
		_dureeJouable = 0;
		_dureeJouable += (int)(trame[indexOctet++] & 0xFF) << 24;
		_dureeJouable += (int)(trame[indexOctet++] & 0xFF) << 16;
		_dureeJouable += (int)(trame[indexOctet++] & 0xFF) << 8;
		_dureeJouable += (int)(trame[indexOctet++] & 0xFF);
	}

	/**
	 * delegue le traitement au parser visiteur
	 */
	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visiteur) {
		// Overridden here so that this has its own static type and the visitor's matching
		// traitementRequete overload runs.
		return visiteur.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		// Uses every field compared in equals, with arrays hashed by content, so equal requests
		// always hash alike.
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _anneeFinPartie;
		result = prime * result + (_anonyme ? 1231 : 1237);
		result = prime * result + ((_carte == null) ? 0 : _carte.hashCode());
		result = prime * result + Arrays.hashCode(_codeArray);
		result = prime * result + _dureeJouable;
		result = prime * result + _dureeMaxMvt;
		result = prime * result + _dureeMaxRetAju;
		result = prime * result + _idEmpireJoueur;
		result = prime * result + _heureDemarrage;
		result = prime * result + _heureRepriseJeu;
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
		// The exact-class check rejects subclasses even when the parent comparison passes.
		if (getClass() != obj.getClass())
			return false;
		RequeteCreationPartieOLD other = (RequeteCreationPartieOLD) obj;
		if (_anneeFinPartie != other._anneeFinPartie)
			return false;
		if (_anonyme != other._anonyme)
			return false;
		if (_carte != other._carte)
			return false;
		// Content comparison lets two separately decoded frames with the same code bytes compare
		// equal.
		if (!Arrays.equals(_codeArray, other._codeArray))
			return false;
		if (_dureeJouable != other._dureeJouable)
			return false;
		if (_dureeMaxMvt != other._dureeMaxMvt)
			return false;
		if (_dureeMaxRetAju != other._dureeMaxRetAju)
			return false;
		if (_idEmpireJoueur != other._idEmpireJoueur)
			return false;
		if (_heureDemarrage != other._heureDemarrage)
			return false;
		if (_heureRepriseJeu != other._heureRepriseJeu)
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
