/*
 * Builds and parses the request that creates a game: map type, name, language, flags, player count
 * and six timing values. The sending constructor stores the values and sizes the body from the
 * name length. serialise takes the buffer produced by the connected-request parent, which fills
 * the first 8 bytes, and writes its own fields after those bytes. deserialise first lets the
 * parent read those 8 bytes, then reads the fields in the same order. Only the map and language
 * indices are checked against their enums. traitement passes the object to a visitor.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Arrays;

/**
 * Requete de création d'une partie
 * 
 * - typeCarte
 * - TailleNomPartie + nomPartie
 * - LangueEnum
 * - boolean managed, private, aleatoire
 * - byte joueurEmpire
 * - boolean anonyme
 * - byte nbJoueur
 * - int    dureeMaxMvt
 * - int 	dureeMaxRetAjust
 * - int    anneeFinPartie
 * - int 	heureDemarrage
 * - int 	heureRepriseJeu
 * - int    dureeJouableMax
 * 
 * 
 *
 */
public class RequeteCreationPartie extends RequeteConnectee {
    /**
     * 41 = 8 parent bytes + map 1 + name length 1 + language 1 + three flags 3 + empire 1 +
     * anonymous 1 + players 1 + six ints 24. The name bytes are added in the constructor.
     */
    private static final int tailleReqCreationPartie = 41;
    
    private DiploConst.TypeCarteE _carte;
    private byte[] _nomPartieArray;
    private byte _tailleNomPartie;
    private ConspiracyConst.LangueEnum _langue;
    private boolean _managed;
    private boolean _privee;
    private boolean _tirageAleatoire;
    /**
     * Sent as one unsigned byte, so only values 0..255 survive a round trip.
     */
    private int _idEmpireJoueur;
    private boolean _anonyme;
    /**
     * Also a single unsigned byte on the wire, limited to 0..255.
     */
    private int _nbJoueurs;
    /**
     * This field and the five that follow are each sent as a full 4-byte big-endian int, so any
     * int value, negatives included, comes back unchanged.
     */
    private int _dureeMaxMvt;
    private int _dureeMaxRetAju;
    private int _anneeFinPartie;
    private int _heureDemarrage;
    private int _heureRepriseJeu;
    private int _dureeJouable;
	    
    
    public RequeteCreationPartie(DiploConst.TypeCarteE carte, String nomPartie, 
    		ConspiracyConst.LangueEnum langue, 
    		boolean managed, boolean privee, boolean tirageAleatoire, int idEmpireJoueur, boolean anonyme,
    		int nbJoueurs, int dureeMaxMvt, int dureeMaxRAj, int anneeFinPartie, int heureDemarrage,
    		int heureRepriseJeu, int dureeJouable) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_CREATION_PARTIE, tailleReqCreationPartie));
        _carte = carte;
        _langue = langue;
        _managed = managed;
        _privee = privee;
        _tirageAleatoire = tirageAleatoire;
        _idEmpireJoueur = idEmpireJoueur;
        _anonyme = anonyme;
        _nbJoueurs = nbJoueurs;
        _dureeMaxMvt = dureeMaxMvt;
        _dureeMaxRetAju = dureeMaxRAj;
        _anneeFinPartie = anneeFinPartie;
        _heureDemarrage = heureDemarrage;
        _heureRepriseJeu = heureRepriseJeu;
        _dureeJouable = dureeJouable;
        // A null name becomes a zero-length array, so serialise and getNomPartie never handle
        // null.
        if (nomPartie != null){
        	_nomPartieArray = nomPartie.getBytes(_charset);
            _tailleNomPartie = (byte)_nomPartieArray.length;
        } else {
        	_nomPartieArray = new byte[0];
            _tailleNomPartie = 0;
        }
        // Example: a 10-byte name gives 41 + 10 = 51 bytes.
        _tailleReq = tailleReqCreationPartie + _tailleNomPartie;
    }
    
    // Constructeur pour générer la requêteCreationPartie après déserialisation
    public RequeteCreationPartie(RequeteEntete entete, byte[] tabByte, int indice) throws RequeteException {
        super(entete);
        deserialise(tabByte, indice);
    }

    public DiploConst.TypeCarteE getCarte() {return _carte;}
    public String getNomPartie() {return new String(_nomPartieArray, _charset);}
    public int getNomPartieLength() {return _nomPartieArray.length;}
    public ConspiracyConst.LangueEnum getLangue() {return _langue;}
    public boolean isManaged() {return _managed;}
    public boolean isPrivee() {return _privee;}
    public boolean isEmpireAleatoire() {return _tirageAleatoire;}
    public int getIdEmpireJoueur() {return _idEmpireJoueur;}
    public boolean isAnonyme() {return _anonyme;}
    public int getNbJoueurs() {return _nbJoueurs;}
    public int getDureeMaxMvt() {return _dureeMaxMvt;}
    public int getDureeMaxRetAju() {return _dureeMaxRetAju;}
    public int getAnneeFinPartie() {return _anneeFinPartie;}
    public int getHeureDemarrage() {return _heureDemarrage;}
    public int getHeureRepriseJeu() {return _heureRepriseJeu;}
    public int getDureeJouable() {return _dureeJouable;}

    @Override
    public byte[] serialise() {
        byte[] tabByte = super.serialise();           // les 8 premiers octets sont remplis par la requête connectée
        // The parent buffer must already be _tailleReq bytes long, because the fields below are
        // written at fixed offsets after its first 8 bytes.
        int indice = 8;
        // The ordinal is the value sent, so the order of the map and language enum constants is
        // part of the format.
        tabByte[indice++] = (byte)(_carte.ordinal() & 0xFF);
        tabByte[indice++] = _tailleNomPartie;      
        System.arraycopy(_nomPartieArray, 0, tabByte, indice, _tailleNomPartie);
        indice += _tailleNomPartie;
        tabByte[indice++] = (byte)(_langue.ordinal() & 0xFF);
        // Each flag is written as 1 or 0, and deserialise reads only bit 0.
        tabByte[indice++] = (byte)(_managed? 1: 0);
        tabByte[indice++] = (byte)(_privee? 1: 0);
        tabByte[indice++] = (byte)(_tirageAleatoire? 1: 0);
        // Only the low 8 bits are kept: 300 is written as 44.
        tabByte[indice++] = (byte)(_idEmpireJoueur & 0xFF);
        tabByte[indice++] = (byte)(_anonyme? 1: 0);
        tabByte[indice++] = (byte)(_nbJoueurs & 0xFF);
        // Big-endian, highest byte first, matching the reassembly in deserialise.
        tabByte[indice++] = ((byte) ((_dureeMaxMvt >>24) & 0xFF));
        tabByte[indice++] = ((byte) ((_dureeMaxMvt >>16) & 0xFF));
        tabByte[indice++] = ((byte) ((_dureeMaxMvt >> 8) & 0xFF));
        tabByte[indice++] = ((byte) ( _dureeMaxMvt & 0xFF));
        tabByte[indice++] = ((byte) ((_dureeMaxRetAju >>24) & 0xFF));
        tabByte[indice++] = ((byte) ((_dureeMaxRetAju >>16) & 0xFF));
        tabByte[indice++] = ((byte) ((_dureeMaxRetAju >> 8) & 0xFF));
        tabByte[indice++] = ((byte) ( _dureeMaxRetAju & 0xFF));
        tabByte[indice++] = ((byte) ((_anneeFinPartie >>24) & 0xFF));
        tabByte[indice++] = ((byte) ((_anneeFinPartie >>16) & 0xFF));
        tabByte[indice++] = ((byte) ((_anneeFinPartie >> 8) & 0xFF));
        tabByte[indice++] = ((byte) ( _anneeFinPartie & 0xFF));
        tabByte[indice++] = ((byte) ((_heureDemarrage >>24) & 0xFF));
        tabByte[indice++] = ((byte) ((_heureDemarrage >>16) & 0xFF));
        tabByte[indice++] = ((byte) ((_heureDemarrage >> 8) & 0xFF));
        tabByte[indice++] = ((byte) ( _heureDemarrage & 0xFF));
        tabByte[indice++] = ((byte) ((_heureRepriseJeu >>24) & 0xFF));
        tabByte[indice++] = ((byte) ((_heureRepriseJeu >>16) & 0xFF));
        tabByte[indice++] = ((byte) ((_heureRepriseJeu >> 8) & 0xFF));
        tabByte[indice++] = ((byte) ( _heureRepriseJeu & 0xFF));
        tabByte[indice++] = ((byte) ((_dureeJouable >>24) & 0xFF));
        tabByte[indice++] = ((byte) ((_dureeJouable >>16) & 0xFF));
        tabByte[indice++] = ((byte) ((_dureeJouable >> 8) & 0xFF));
        // The last index reached is 40 + name length, which is _tailleReq - 1, so no increment is
        // needed.
        tabByte[indice  ] = ((byte) ( _dureeJouable & 0xFF));
        return tabByte;
    }

    @Override
    protected void deserialise(byte[] tabByte, int indice)
            throws RequeteException {
        // The parent reads its 8 bytes from the same starting index. Because indice is a local
        // copy, this method must skip those bytes itself.
        super.deserialise(tabByte, indice);
        indice += 8;
        // Masking gives 0..255, so only the upper bound can reject the map index.
        int i = tabByte[indice++] & 0xFF;
        if ( i < 0 || i >= DiploConst.TypeCarteE.values().length) throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        else _carte = DiploConst.TypeCarteE.values()[i];
        // The name length is the stored byte, and the copy reads that many bytes right after it.
        _tailleNomPartie = tabByte[indice++];
        _nomPartieArray = new byte[_tailleNomPartie];
        System.arraycopy(tabByte, indice, _nomPartieArray, 0, _tailleNomPartie);
        indice += _tailleNomPartie;
        // The language index gets the same range check as the map index and raises MSG_CORROMPU
        // when it is past the last constant.
        i = tabByte[indice++] & 0xFF;
        if ( i < 0 || i >= ConspiracyConst.LangueEnum.values().length) throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        else _langue = ConspiracyConst.LangueEnum.values()[i];
        // Any odd byte counts as true, because only bit 0 is tested.
        _managed = (tabByte[indice++] & 0x01) == 0x01;
        _privee = (tabByte[indice++] & 0x01) == 0x01;
        _tirageAleatoire = (tabByte[indice++] & 0x01) == 0x01;
        // Read unsigned, which matches the 8-bit truncation done in serialise.
        _idEmpireJoueur = tabByte[indice++] & 0xFF;
        _anonyme = (tabByte[indice++] & 0x01) == 0x01;
        _nbJoueurs  = 0;
        _nbJoueurs  += ((tabByte[indice++] & 0xFF));
        _dureeMaxMvt = 0;
        // Rebuilds the int from four big-endian bytes. A top byte of 0x80 or above yields a
        // negative value, exactly as it was written.
        _dureeMaxMvt += ((tabByte[indice++] & 0xFF) << 24);
        _dureeMaxMvt += ((tabByte[indice++] & 0xFF) << 16);
        _dureeMaxMvt += ((tabByte[indice++] & 0xFF) <<  8);
        _dureeMaxMvt += ( tabByte[indice++] & 0xFF);
        _dureeMaxRetAju = 0;
        _dureeMaxRetAju += ((tabByte[indice++] & 0xFF) << 24);
        _dureeMaxRetAju += ((tabByte[indice++] & 0xFF) << 16);
        _dureeMaxRetAju += ((tabByte[indice++] & 0xFF) <<  8);
        _dureeMaxRetAju += ( tabByte[indice++] & 0xFF);
        _anneeFinPartie = 0;
        _anneeFinPartie += ((tabByte[indice++] & 0xFF) << 24);
        _anneeFinPartie += ((tabByte[indice++] & 0xFF) << 16);
        _anneeFinPartie += ((tabByte[indice++] & 0xFF) <<  8);
        _anneeFinPartie += ( tabByte[indice++] & 0xFF);
        _heureDemarrage = 0;
        _heureDemarrage += ((tabByte[indice++] & 0xFF) << 24);
        _heureDemarrage += ((tabByte[indice++] & 0xFF) << 16);
        _heureDemarrage += ((tabByte[indice++] & 0xFF) <<  8);
        _heureDemarrage += ( tabByte[indice++] & 0xFF);
        _heureRepriseJeu = 0;
        _heureRepriseJeu += ((tabByte[indice++] & 0xFF) << 24);
        _heureRepriseJeu += ((tabByte[indice++] & 0xFF) << 16);
        _heureRepriseJeu += ((tabByte[indice++] & 0xFF) <<  8);
        _heureRepriseJeu += ( tabByte[indice++] & 0xFF);
        _dureeJouable  = 0;
        _dureeJouable  += ((tabByte[indice++] & 0xFF) << 24);
        _dureeJouable  += ((tabByte[indice++] & 0xFF) << 16);
        _dureeJouable  += ((tabByte[indice++] & 0xFF) <<  8);
        _dureeJouable  += ( tabByte[indice++] & 0xFF);
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete visitorTraitRequete) {
            // Double dispatch: the visitor overload taking RequeteCreationPartie is chosen from
            // the static type of this.
            return visitorTraitRequete.traitementRequete(this);
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _anneeFinPartie;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (_anonyme ? 1231 : 1237);
		result = prime * result + ((_carte == null) ? 0 : _carte.hashCode());
		result = prime * result + _dureeJouable;
		result = prime * result + _dureeMaxMvt;
		result = prime * result + _dureeMaxRetAju;
		result = prime * result + (_managed ? 1231 : 1237);
		result = prime * result + _heureDemarrage;
		result = prime * result + _heureRepriseJeu;
		result = prime * result + _idEmpireJoueur;
		result = prime * result + ((_langue == null) ? 0 : _langue.hashCode());
		result = prime * result + _nbJoueurs;
		result = prime * result + Arrays.hashCode(_nomPartieArray);
		result = prime * result + (_privee ? 1231 : 1237);
		result = prime * result + _tailleNomPartie;
		result = prime * result + (_tirageAleatoire ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The parent fields are compared first. The class check after it stops a subclass instance
		// from being equal.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		RequeteCreationPartie other = (RequeteCreationPartie) obj;
		if (_anneeFinPartie != other._anneeFinPartie)
			return false;
		if (_anonyme != other._anonyme)
			return false;
		if (_carte != other._carte)
			return false;
		if (_dureeJouable != other._dureeJouable)
			return false;
		if (_dureeMaxMvt != other._dureeMaxMvt)
			return false;
		if (_dureeMaxRetAju != other._dureeMaxRetAju)
			return false;
		if (_managed != other._managed)
			return false;
		if (_heureDemarrage != other._heureDemarrage)
			return false;
		if (_heureRepriseJeu != other._heureRepriseJeu)
			return false;
		if (_idEmpireJoueur != other._idEmpireJoueur)
			return false;
		if (_langue != other._langue)
			return false;
		if (_nbJoueurs != other._nbJoueurs)
			return false;
		// The name is compared by content, consistent with Arrays.hashCode in hashCode.
		if (!Arrays.equals(_nomPartieArray, other._nomPartieArray))
			return false;
		if (_privee != other._privee)
			return false;
		if (_tailleNomPartie != other._tailleNomPartie)
			return false;
		if (_tirageAleatoire != other._tirageAleatoire)
			return false;
		return true;
	}
   
}
