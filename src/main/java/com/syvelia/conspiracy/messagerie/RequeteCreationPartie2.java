package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploConst;

import java.util.Arrays;

/**
 * Requete d'envoi d'informations sur la parties a creer par un ordinateur
 * 41 octets + taille du nom de la partie + taille du code
 *
 */
public class RequeteCreationPartie2 extends RequeteConnectee{

    /**
     * Creation de la requete a partir des parametres de la partie
     * @param carte Carte a jouer
     * @param nomPartie Nom de la partie
     * @param langue Langue utilisée
     * @param privee Vrai si la partie est privée
     * @param code Code de la partie si elle est privée
     * @param tirageAleatoire Vrai si les empires sont tires aleatoirement
     * @param empireJoueur Empire du joueur (null si tirage aleatoire)
     * @param anonyme Partie virtuelle (true) ou pas (false)
     * @param nbJoueurs nombre de joueurs dans la partie
     * @param dureeMaxMvt Duree maxi entre deux mouvements dans la partie ou 0 pour de pas arreter. En seconde
     * @param dureeMaxRetAju Duree maxi entre retraits et ajouts dans la partie ou 0 pour de pas arreter. En seconde
     * @param anneeFinPartie Annee maxi pour laquelle la partie cessera. Apres, demande aux joueurs de continuer. 0 pour ne pas arreter
     * @param heureDemarrage Heure a laquelle la partie peu demarrer (de 0 a 23) ou 0 si pas limite
     * @param heureRepriseJeu Heur a laquelle les joueurs peuvent reprendre le jeu (de 0 a 23) ou 0 si pas limite
     * @param dureeJouable Duree en heure pendant laquelle les joueurs peuvent jouer (a partir de heureReprise Jeu) ou 0 si pas limite
     */
    public RequeteCreationPartie2(ConspiracyConst.TypeCarteEnum carte,
                                  String nomPartie,
                                  ConspiracyConst.LangueEnum langue,
                                  boolean privee,
                                  String code,
                                  boolean tirageAleatoire,
                                  DiploConst.EmpireEnum empireJoueur,
                                  boolean anonyme,
                                  int nbJoueurs,
                                  int dureeMaxMvt,
                                  int dureeMaxRetAju,
                                  int anneeFinPartie,
                                  int heureDemarrage,
                                  int heureRepriseJeu,
                                  int dureeJouable
    ){
        // The header is built with the fixed size only, because the name and code lengths are not
        // known until after this call; _tailleReq is set with the full size at the end.
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_CREATION_PARTIE_2,
                tailleReqCreationPartie2));
        this._carte = carte;
        this._langue = langue;
        this._privee =privee;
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

        // A null name is sent as length 0 and reads back as an empty string, not null.
        if (nomPartie!=null){
            this._nomPartieArray = nomPartie.getBytes(_charset);
            // The length travels in one signed byte. Names must therefore encode to at most 127
            // bytes, or the reader gets a negative length and rejects the message as corrupt.
            this._tailleNomPartie=(byte)_nomPartieArray.length;
        }else{
            this._nomPartieArray = new byte[0];
            this._tailleNomPartie=0;
        }

        if (code!=null){
            this._codeArray = code.getBytes(_charset);
            // Same one-byte limit as the name: the encoded code must stay within 127 bytes.
            this._tailleCode=(byte)_codeArray.length;
        }else{
            this._codeArray = new byte[0];
            this._tailleCode=0;
        }

        // Total size is the 41 fixed bytes plus both encoded lengths; for example, a 6-byte name
        // and a 3-byte code give 6+41+3 = 50.
        _tailleReq=this._tailleNomPartie+tailleReqCreationPartie2+this._tailleCode;
    }


    /**
     * offset points at the start of the header in msg; deserialise skips the 8 header bytes
     * itself.
     */
    public RequeteCreationPartie2(RequeteEntete entete, byte[] msg, int offset) throws RequeteException {
        super(entete);
        this.deserialise(msg,offset);
    }

    /**
     * @return the _carte
     */
    public ConspiracyConst.TypeCarteEnum getCarte() {
        return _carte;
    }

    /**
     * @return Nom de la partie
     */
    public String getNomPartie() {
        // Decoded with the same _charset used for encoding in the constructor, so text round-trips
        // as long as both ends share it.
        return new String(_nomPartieArray, _charset);
    }

    /**
     * @return Taille en octet du nom de la partie
     */
    public int getNomPartieLength() {
        return _nomPartieArray.length;
    }

    /**
     * @return the _langue
     */
    public ConspiracyConst.LangueEnum getLangue() {
        return _langue;
    }

    /**
     * @return the _privee
     */
    public boolean isPrivee() {
        return _privee;
    }

    /**
     * @return the _code
     */
    public String getCode() {
        return new String(_codeArray, _charset);
    }

    /**
     * @return Vrai si les empires sont tires aleatoirement
     */
    public boolean isEmpireAleatoire() {
        return _tirageAleatoire;
    }

    /**
     * @return the _empireJoueur
     */
    public DiploConst.EmpireEnum getEmpireJoueur() {
        return _empireJoueur;
    }

    /**
     * @return the _anonyme
     */
    public boolean isAnonyme() {
        return _anonyme;
    }

    /**
     * @return the _nbJoueurs
     */
    public int getNbJoueurs() {
        return _nbJoueurs;
    }

    /**
     * @return the _dureeMaxMvt
     */
    public int getDureeMaxMvt() {
        return _dureeMaxMvt;
    }

    /**
     * @return the _dureeMaxRetAju
     */
    public int getDureeMaxRetAju() {
        return _dureeMaxRetAju;
    }

    /**
     * @return the anneeFinPartie
     */
    public int getAnneeFinPartie() {
        return _anneeFinPartie;
    }

    /**
     * @return the _heureDemarrage
     */
    public int getHeureDemarrage() {
        return _heureDemarrage;
    }

    /**
     * @return the _heureRepriseJeu
     */
    public int getHeureRepriseJeu() {
        return _heureRepriseJeu;
    }

    /**
     * @return the _dureeJouable
     */
    public int getDureeJouable() {
        return _dureeJouable;
    }


    @Override
    public byte[] serialise(){
        byte[] msg = super.serialise();
        // The first 8 bytes belong to the header written by super.serialise(). The fixed body is 9
        // single bytes plus 6 ints of 4 bytes, which is 33 bytes, so 8+33 matches
        // tailleReqCreationPartie2 = 41. The field order here must match deserialise exactly.
        int offset=8;
        //octet1 : Carte
        msg[offset++] = (byte) (0xff & _carte.ordinal());
        //octet2 : Taille du nom de la partie
        msg[offset++] = this._tailleNomPartie;
        //octet 3 : de 3 a 3+taille : le nom de la partie
        System.arraycopy(this._nomPartieArray,0,msg,offset,_tailleNomPartie);
        //octet4: langue
        offset=offset+_tailleNomPartie;
        // offset was moved past the name just above, so the language byte follows the name bytes
        // directly.
        msg[offset++] = (byte) (0xff & _langue.ordinal());
        //Octet5 : Privee
        msg[offset++]=(byte)(_privee?1:0);
        //octet6 : Taille du code de la partie
        msg[offset++] = this._tailleCode;
        // ensuite : le code de la partie
        System.arraycopy(this._codeArray,0,msg,offset,_tailleCode);
        // The code bytes are variable, so every field after this point sits at a position that
        // depends on both lengths.
        offset=offset+_tailleCode;
        //octet suivant : Vrai si tirage aleatoire
        msg[offset++]=(byte)(_tirageAleatoire?1:0);
        //octet suivant : Empire du joueur (byte(-1) si pas joueur)
        msg[offset++]= (byte)(_empireJoueur==null?-1:(0xff & _empireJoueur.ordinal()));
        //octet suivant : Partie anonyme
        msg[offset++]=(byte)(_anonyme?1:0);
        //octet suivant : nombre de joueurs
        msg[offset++] = (byte) (0xff & _nbJoueurs);
        //octet suivant : duree max entre mouvements
        msg[offset++] = (byte) ((_dureeMaxMvt>>24) & 0xFF);
        msg[offset++] = (byte) ((_dureeMaxMvt>>16) & 0xFF);
        msg[offset++] = (byte) ((_dureeMaxMvt>>8) & 0xFF);
        msg[offset++] = (byte) (_dureeMaxMvt & 0xFF);
        //octet suivant : duree max entre retrait et ajout
        msg[offset++] = (byte) ((_dureeMaxRetAju>>24) & 0xFF);
        msg[offset++] = (byte) ((_dureeMaxRetAju>>16) & 0xFF);
        msg[offset++] = (byte) ((_dureeMaxRetAju>>8) & 0xFF);
        msg[offset++] = (byte) (_dureeMaxRetAju & 0xFF);
        //octet suivant : annee fin partie
        msg[offset++] = (byte) ((_anneeFinPartie>>24) & 0xFF);
        msg[offset++] = (byte) ((_anneeFinPartie>>16) & 0xFF);
        msg[offset++] = (byte) ((_anneeFinPartie>>8) & 0xFF);
        msg[offset++] = (byte) (_anneeFinPartie & 0xFF);
        //octet suivant : heure demarrage
        msg[offset++] = (byte) ((_heureDemarrage>>24) & 0xFF);
        msg[offset++] = (byte) ((_heureDemarrage>>16) & 0xFF);
        msg[offset++] = (byte) ((_heureDemarrage>>8) & 0xFF);
        msg[offset++] = (byte) (_heureDemarrage & 0xFF);
        //octet suivant : heure reprise jeu
        msg[offset++] = (byte) ((_heureRepriseJeu>>24) & 0xFF);
        msg[offset++] = (byte) ((_heureRepriseJeu>>16) & 0xFF);
        msg[offset++] = (byte) ((_heureRepriseJeu>>8) & 0xFF);
        msg[offset++] = (byte) (_heureRepriseJeu & 0xFF);
        //octet suivant : Duree jouable jeu
        msg[offset++] = (byte) ((_dureeJouable>>24) & 0xFF);
        msg[offset++] = (byte) ((_dureeJouable>>16) & 0xFF);
        msg[offset++] = (byte) ((_dureeJouable>>8) & 0xFF);
        msg[offset++] = (byte) (_dureeJouable & 0xFF);
        return msg;
    }

    @Override
    protected void deserialise (byte[] msg, int offset) throws RequeteException{
        super.deserialise(msg,offset);
        offset=offset+8;
        // Only the map type and name length are required before the name can be read.
        verifieTaille(msg, offset, 2);
        //Carte
        int nbAleatoire = msg[offset++] & 0xff;
        if (nbAleatoire < 0 || nbAleatoire >= ConspiracyConst.TypeCarteEnum.values().length)
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        // The enum ordinal is the wire value, so reordering TypeCarteEnum constants changes how
        // existing messages decode.
        this._carte = ConspiracyConst.TypeCarteEnum.values()[nbAleatoire];
        // taille
        this._tailleNomPartie = msg[offset++];
        // A negative name length throws here, before the array allocation that would fail on it.
        verifieTaille(msg, offset, _tailleNomPartie);
        //nomPartie
        this._nomPartieArray = new byte[_tailleNomPartie];
        System.arraycopy(msg,offset,_nomPartieArray,0, this._tailleNomPartie);
        offset=offset+_tailleNomPartie;
        // Three bytes: language, privee and the code length.
        verifieTaille(msg, offset, 3);
        //langue
        nbAleatoire = msg[offset++] & 0xff;
        if (nbAleatoire < 0 || nbAleatoire >= ConspiracyConst.LangueEnum.values().length)
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        // Same rule as the map type: LangueEnum order is part of the format.
        this._langue = ConspiracyConst.LangueEnum.values()[nbAleatoire];
        // privee
        this._privee = (msg[offset++]&1)==1;
        // taille du code
        this._tailleCode = msg[offset++];
        verifieTaille(msg, offset, _tailleCode);
        // code
        this._codeArray = new byte[_tailleCode];
        System.arraycopy(msg,offset,_codeArray,0, this._tailleCode);
        offset=offset+_tailleCode;
        // 28 bytes: tirage, empire, anonyme and nbJoueurs take one byte each (4), and the six int
        // fields take four bytes each (24).
        verifieTaille(msg, offset, 28);
        //Octet suivant : tirage aleatoire
        this._tirageAleatoire=(msg[offset++]&1)==1;
        //Empire (valeur signee : -1 si pas d'empire)
        nbAleatoire = (byte) (msg[offset++] & 0xff);
        // The cast back to byte restores the sign, so the 0xFF written for a null empire reads as
        // -1. Wire bytes 128 to 255 read as negative, so only ordinals 0 to 127 and -1 are
        // accepted; anything else is corrupt.
        if (nbAleatoire>=0 && nbAleatoire < DiploConst.EmpireEnum.values().length)
            this._empireJoueur = DiploConst.EmpireEnum.values()[nbAleatoire];
        else if (nbAleatoire==-1)
            this._empireJoueur = null;
        else
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        //Octet suivant : Partie anonyme
        this._anonyme=(msg[offset++]&1)==1;
        //octet suivant : nombre de joueurs
        this._nbJoueurs = 0;
        // Only one byte is sent, so the value read is always 0 to 255. A larger count is cut to
        // its low byte by serialise.
        this._nbJoueurs += (msg[offset++]&0xff);
        //octet suivant : duree max entre mouvements
        this._dureeMaxMvt = 0;
        // Big-endian reassembly. A top byte of 128 or more shifts into the sign bit, so negative
        // ints round-trip. For example, 3600 is sent as 00 00 0E 10 and read back as 0x0E<<8 +
        // 0x10 = 3600.
        this._dureeMaxMvt += ((msg[offset++]&0xff) << 24);
        this._dureeMaxMvt += ((msg[offset++]&0xff) << 16);
        this._dureeMaxMvt += ((msg[offset++]&0xff) << 8);
        this._dureeMaxMvt += (msg[offset++]&0xff) ;
        //octet suivant : duree max entre retrait et ajout
        this._dureeMaxRetAju = 0;
        this._dureeMaxRetAju += ((msg[offset++]&0xff) << 24);
        this._dureeMaxRetAju += ((msg[offset++]&0xff) << 16);
        this._dureeMaxRetAju += ((msg[offset++]&0xff) << 8);
        this._dureeMaxRetAju += (msg[offset++]&0xff) ;
        //octet suivant : annee fin partie
        this._anneeFinPartie = 0;
        this._anneeFinPartie += ((msg[offset++]&0xff) << 24);
        this._anneeFinPartie += ((msg[offset++]&0xff) << 16);
        this._anneeFinPartie += ((msg[offset++]&0xff) << 8);
        this._anneeFinPartie += (msg[offset++]&0xff) ;
        //octet suivant : heure demarrage
        this._heureDemarrage = 0;
        this._heureDemarrage += ((msg[offset++]&0xff) << 24);
        this._heureDemarrage += ((msg[offset++]&0xff) << 16);
        this._heureDemarrage += ((msg[offset++]&0xff) << 8);
        this._heureDemarrage += (msg[offset++]&0xff) ;
        //octet suivant : heure reprise jeu
        this._heureRepriseJeu = 0;
        this._heureRepriseJeu += ((msg[offset++]&0xff) << 24);
        this._heureRepriseJeu += ((msg[offset++]&0xff) << 16);
        this._heureRepriseJeu += ((msg[offset++]&0xff) << 8);
        this._heureRepriseJeu += (msg[offset++]&0xff) ;
        //octet suivant : duree jouable
        this._dureeJouable = 0;
        this._dureeJouable += ((msg[offset++]&0xff) << 24);
        this._dureeJouable += ((msg[offset++]&0xff) << 16);
        this._dureeJouable += ((msg[offset++]&0xff) << 8);
        this._dureeJouable += (msg[offset++]&0xff) ;

    }

    /**
     * Verifie que le message contient encore taille octets a partir de offset
     */
    private static void verifieTaille(byte[] msg, int offset, int taille) throws RequeteException {
        // The check uses msg.length - taille rather than offset + taille, so a large offset cannot
        // overflow past the test. Negative sizes come from a length byte above 127 and are
        // rejected here.
        if (taille < 0 || offset < 0 || offset > msg.length - taille)
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete connection) {
        // Double dispatch: the visitor chooses the handler overload for this request type.
        return connection.traitementRequete(this);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // This uses the same fields as equals; keep the two in step when adding a field.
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
        result = prime * result + ((_langue != null) ? _langue.hashCode() : 0);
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
        if (getClass() != obj.getClass())
            return false;
        RequeteCreationPartie2 other = (RequeteCreationPartie2) obj;
        if (_anneeFinPartie != other._anneeFinPartie)
            return false;
        if (_anonyme != other._anonyme)
            return false;
        if (_carte != other._carte)
            return false;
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
        if (_langue != other._langue)
            return false;
        if (_nbJoueurs != other._nbJoueurs)
            return false;
        if (!Arrays.equals(_nomPartieArray, other._nomPartieArray))
            return false;
        if (_privee != other._privee)
            return false;
        // The length fields always equal the array lengths, so these checks agree with the
        // Arrays.equals tests above.
        if (_tailleCode != other._tailleCode)
            return false;
        if (_tailleNomPartie != other._tailleNomPartie)
            return false;
        if (_tirageAleatoire != other._tirageAleatoire)
            return false;
        return true;
    }


    /**
     * Type de carte jouee
     */
    private ConspiracyConst.TypeCarteEnum _carte;

    /**
     * Nombre de caracteres du nom de la partie
     */
    private byte _tailleNomPartie;

    /**
     * Nom de la partie
     */
    private byte[] _nomPartieArray;

    /**
     * Langue utilisee pour la partie
     */
    private ConspiracyConst.LangueEnum _langue;

    /**
     * Partie privee si vrai
     */
    private boolean _privee;

    /**
     * Nombre de caracteres du code de la partie
     */
    private byte _tailleCode;

    /**
     * Code de la partie
     */
    private byte[] _codeArray;

    /**
     * Tirage aleatoire les empire
     */
    private boolean _tirageAleatoire;

    /**
     * Empire du joueur si non tire aleatoirement
     */
    private DiploConst.EmpireEnum _empireJoueur;

    /**
     * Partie anonyme si vrai
     */
    private boolean _anonyme;

    /**
     * Nombre de joueurs dans la partie
     */
    private int _nbJoueurs;

    /**
     * Duree maxi entre deux mouvements dans la partie ou 0 pour de pas arreter. En secondes
     */
    private int _dureeMaxMvt;

    /**
     * Duree maxi entre retraits et ajouts dans la partie ou 0 pour de pas arreter. En secondes
     */
    private int _dureeMaxRetAju;

    /**
     * Annee maxi pour laquelle la partie cessera. Apres, demande aux joueurs de continuer. 0 pour ne pas arreter
     */
    private int _anneeFinPartie;

    /**
     * Heure a laquelle la partie peu demarrer (de 0 a 23) ou 0 si pas limite
     */
    private int _heureDemarrage;

    /**
     * Heure a laquelle les joueurs peuvent reprendre le jeu (de 0 a 23) ou 0 si pas limite
     */
    private int _heureRepriseJeu;

    /**
     * Duree en heure pendant laquelle les joueurs peuvent jouer (a partir de heureReprise Jeu) ou 0 si pas limite
     */
    private int _dureeJouable;

    /**
     * Taille de la requete creationPartie2
     */
    private static final int tailleReqCreationPartie2 = 41;
}
