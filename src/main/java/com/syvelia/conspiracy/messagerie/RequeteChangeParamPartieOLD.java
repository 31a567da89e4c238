/*
 * Carries a change of a game's settings in the deprecated request layout, placed after the
 * connection id that RequeteConnectee writes. The first constructor takes plain values, encodes
 * the game name and code with the shared _charset and works out the request size, so serialise can
 * fill the parent's buffer after its 8-byte prefix. The second constructor rebuilds every field by
 * calling deserialise on a received buffer. deserialise reads the same fields in the same order
 * and throws a RequeteException with MSG_CORROMPU for a bad enum ordinal or string length.
 * traitement hands the request to a visitor for handling.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Arrays;

/**
 * Ancienne version de la requete de changement de parametres de partie.
 */
public class RequeteChangeParamPartieOLD extends RequeteConnectee {
    /**
     * Size in bytes when both strings are empty: the 8-byte connection id plus 37 payload bytes,
     * made of seven 4-byte ints and nine one-byte fields.
     */
    private static final int tailleReqChangeParamPartie= 45;
    /**
     * l'id de la partie
     */
    private int _id;
    /**
     * Travels as its ordinal in one byte, so reordering the TypeCarteE constants changes what
     * existing messages decode to.
     */
    private DiploConst.TypeCarteE _typeCarte;
    /**
     * le nom de la partie
     */
    private byte[] _nomPartieArray;
    /**
     * Byte count of _nomPartieArray as written on the wire; it is kept next to the array and also
     * compared in equals and hashCode.
     */
    private byte _tailleNomPartie;
    /**
     * Travels as its ordinal in one byte, like _typeCarte.
     */
    private ConspiracyConst.LangueEnum _langue;
    private boolean _privee;
    /**
     * le code attaché à la partie
     */
    private byte[] _codeArray;
    /**
     * Byte count of _codeArray as written on the wire.
     */
    private byte _tailleCode;
    /**
     * indique si l'empire est tiré au sort
     */
    private boolean _tirageAleatoire;
    /**
     * l'empire du joueur qui a crée cette partie
     */
    private int _idEmpireJoueur;
    /**
     * indique si la partie est anonyme
     */
    private boolean _anonyme;
    /**
     * Only the low 8 bits travel, so after a round trip the value is in 0..255.
     */
    private int _nbJoueurs;
    /**
     * la duree max de la phase de mouvement
     */
    private int _dureeMaxMvt;
    /**
     * la duree max de la phase de retraite et d'ajustement
     */
    private int _dureeMaxRetAju;
    /**
     * l'annee ou la partie s'arrête
     */
    private int _anneeFinPartie;
    /**
     * l'heure ou la partie peut démarrer
     */
    private int _heureDemarrage;
    /**
     * l'heure de reprise du jeu
     */
    private int _heureRepriseJeu;
    /**
     * la durée jouable
     */
    private int _dureeJouable;

    /**
     * Stores the values as given and encodes both strings at once, so the total size is known
     * before serialise allocates its buffer.
     */
    public RequeteChangeParamPartieOLD(int id, DiploConst.TypeCarteE typeCarte, String nomPartie, ConspiracyConst.LangueEnum langue, boolean privee,
                                       String code, boolean empireAleatoire, int idEmpireJoueur, boolean anonyme,
                                       int nbJoueurs, int dureeMaxMvt, int dureeMaxRetAju, int anneeFinPartie,
                                       int heureDemarrage, int heureRepriseJeu, int dureeJouable) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_DEPRECATED_CHANGE_PARAM_PARTIE_2, tailleReqChangeParamPartie));
        _id = id;
        _typeCarte=typeCarte;
        _langue = langue;
        _privee = privee;
        _tirageAleatoire = empireAleatoire;
        _idEmpireJoueur = idEmpireJoueur;
        _anonyme = anonyme;
        _nbJoueurs = nbJoueurs;
        _dureeMaxMvt = dureeMaxMvt;
        _dureeMaxRetAju = dureeMaxRetAju;
        _anneeFinPartie = anneeFinPartie;
        _heureDemarrage = heureDemarrage;
        _heureRepriseJeu = heureRepriseJeu;
        _dureeJouable = dureeJouable;
        if (nomPartie != null) {
            // The length stored is the number of encoded bytes, not the number of characters in
            // the String.
            _nomPartieArray = nomPartie.getBytes(_charset);
            _tailleNomPartie = (byte) _nomPartieArray.length;
        }
        else {
            // A null name becomes an empty array, so serialise and the getters never need a null
            // check.
            _nomPartieArray = new byte[0];
            _tailleNomPartie = 0;
        }
        if (code != null) {
            _codeArray = code.getBytes(_charset);
            _tailleCode = (byte) _codeArray.length;
        }
        else {
            // A null code is handled the same way as a null name.
            _codeArray = new byte[0];
            _tailleCode = 0;
        }
        // Example: a 3-byte name and a 4-byte code give 3 + 45 + 4 = 52, which is the length of
        // the buffer that RequeteConnectee.serialise allocates.
        _tailleReq = _tailleNomPartie + tailleReqChangeParamPartie + _tailleCode;
    }

    /**
     * offset is the position of the connection id in buf; every field, including the id, is filled
     * by deserialise.
     */
    public RequeteChangeParamPartieOLD(RequeteEntete requeteEntete, byte[] buf, int offset) throws RequeteException {
        super(requeteEntete);
        deserialise(buf, offset);
    }


    public int getId() {
        return _id;
    }

    public DiploConst.TypeCarteE getCarte() {
        return _typeCarte;
    }

    public String getNomPartie() {
        // Decodes with the same _charset that the constructor used to encode.
        return new String(_nomPartieArray, _charset);
    }

    public int getNomPartieLength() {
        // This is the length in encoded bytes, not in characters of getNomPartie.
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

    @Override
    public byte[] serialise() {
        int idx;
        byte[] buf = super.serialise();
        idx = tailleReqConnectee;
        // Example: an _id of 258 (0x00000102) is written as the bytes 00 01 02 preceded by 00,
        // i.e. 00 00 01 02.
        buf[idx++] = (byte) ((_id >> 24) & 0xff);
        buf[idx++] = (byte) ((_id >> 16) & 0xff);
        buf[idx++] = (byte) ((_id >> 8) & 0xff);
        buf[idx++] = (byte) ((_id) & 0xff);
        buf[idx++] = (byte) (_typeCarte.ordinal() & 0xff);
        buf[idx++] = _tailleNomPartie;
        // The copy length is read back from the byte just written, which holds _tailleNomPartie.
        System.arraycopy(_nomPartieArray, 0, buf, idx, buf[idx - 1]);
        idx += _tailleNomPartie;
        buf[idx++] = (byte) (_langue.ordinal() & 0xff);
        // Booleans travel as one byte: 1 for true, 0 for false.
        buf[idx++] = (byte) (_privee ? 1 : 0);
        buf[idx++] = _tailleCode;
        // The code bytes are copied the same way, using the length byte just written.
        System.arraycopy(_codeArray, 0, buf, idx, buf[idx - 1]);
        idx += _tailleCode;
        buf[idx++] = (byte) (_tirageAleatoire ? 1 : 0);
        // Only the low byte of the empire id is sent; for example, 300 (0x12C) would travel as 44
        // (0x2C).
        buf[idx++] = (byte) (_idEmpireJoueur & 0xff);
        buf[idx++] = (byte)(_anonyme ? 1 : 0);
        buf[idx++] = (byte)(_nbJoueurs & 0xff);
        buf[idx++] = (byte) ((_dureeMaxMvt >> 24) & 0xff);
        buf[idx++] = (byte) ((_dureeMaxMvt >> 16) & 0xff);
        buf[idx++] = (byte) ((_dureeMaxMvt >> 8) & 0xff);
        buf[idx++] = (byte) ((_dureeMaxMvt) & 0xff);
        buf[idx++] = (byte) ((_dureeMaxRetAju >> 24) & 0xff);
        buf[idx++] = (byte) ((_dureeMaxRetAju >> 16) & 0xff);
        buf[idx++] = (byte) ((_dureeMaxRetAju >> 8) & 0xff);
        buf[idx++] = (byte) ((_dureeMaxRetAju) & 0xff);
        buf[idx++] = (byte) ((_anneeFinPartie >> 24) & 0xff);
        buf[idx++] = (byte) ((_anneeFinPartie >> 16) & 0xff);
        buf[idx++] = (byte) ((_anneeFinPartie >> 8) & 0xff);
        buf[idx++] = (byte) ((_anneeFinPartie) & 0xff);
        buf[idx++] = (byte) ((_heureDemarrage >> 24) & 0xff);
        buf[idx++] = (byte) ((_heureDemarrage >> 16) & 0xff);
        buf[idx++] = (byte) ((_heureDemarrage >> 8) & 0xff);
        buf[idx++] = (byte) ((_heureDemarrage) & 0xff);
        buf[idx++] = (byte) ((_heureRepriseJeu >> 24) & 0xff);
        buf[idx++] = (byte) ((_heureRepriseJeu >> 16) & 0xff);
        buf[idx++] = (byte) ((_heureRepriseJeu >> 8) & 0xff);
        buf[idx++] = (byte) ((_heureRepriseJeu) & 0xff);
        buf[idx++] = (byte) ((_dureeJouable >> 24) & 0xff);
        buf[idx++] = (byte) ((_dureeJouable >> 16) & 0xff);
        buf[idx++] = (byte) ((_dureeJouable >> 8) & 0xff);
        // This is the last byte of the buffer, so idx is not advanced.
        buf[idx] = (byte) ((_dureeJouable) & 0xff);
        return buf;
    }

    @Override
    protected void deserialise(byte[] buf, int offset) throws RequeteException {
        super.deserialise(buf, offset);
        int idx;
        idx = offset + tailleReqConnectee;
        _id = 0;
        // Each byte is masked with 0xff so it counts as 0..255. Without the mask, a 0xFF byte in
        // the last position would add -1 instead of 255.
        _id += ((int) (buf[idx++] & 0xff)) << 24;
        _id += ((int) (buf[idx++] & 0xff)) << 16;
        _id += ((int) (buf[idx++] & 0xff)) << 8;
        _id += buf[idx++] & 0xff;
        // With n TypeCarteE constants the valid ordinals are 0..n-1, so a byte of n or more is
        // refused before values() is indexed.
        if((buf[idx]&0xff)<0||(buf[idx]&0xff)>=DiploConst.TypeCarteE.values().length){
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
        _typeCarte = DiploConst.TypeCarteE.values()[buf[idx++]&0xff];
        // The length is read as a signed byte, so a stored 0x80..0xFF is negative and refused. A
        // length that would run past the end of buf is refused too.
        _tailleNomPartie = buf[idx++];
        if (_tailleNomPartie < 0 || _tailleNomPartie > buf.length - idx) {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
        _nomPartieArray = new byte[_tailleNomPartie];
        System.arraycopy(buf, idx, _nomPartieArray, 0, _tailleNomPartie);
        idx += _tailleNomPartie;
        if((buf[idx]&0xff)<0||(buf[idx]&0xff)>= ConspiracyConst.LangueEnum.values().length){
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
        _langue = ConspiracyConst.LangueEnum.values()[buf[idx++]&0xff];
        // Only the lowest bit decides, so a byte of 3 reads as true and a byte of 2 reads as
        // false.
        _privee = (buf[idx++]&0x01) == 1;
        _tailleCode = buf[idx++];
        // The code length gets the same sign and remaining-bytes check as the name length.
        if (_tailleCode < 0 || _tailleCode > buf.length - idx) {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
        _codeArray = new byte[_tailleCode];
        System.arraycopy(buf, idx, _codeArray, 0, _tailleCode);
        idx += _tailleCode;
        _tirageAleatoire = (buf[idx++]&0x01)== 1;
        // Read back unsigned, so the result is in 0..255.
        _idEmpireJoueur = (buf[idx++] & 0xff);
        _anonyme = (buf[idx++]&0x01)==1;
        _nbJoueurs = 0;
        _nbJoueurs += (buf[idx++] & 0xff);
        _dureeMaxMvt = 0;
        // Decoded big-endian, the same way as _id.
        _dureeMaxMvt += ((int) (buf[idx++] & 0xff)) << 24;
        _dureeMaxMvt += ((int) (buf[idx++] & 0xff)) << 16;
        _dureeMaxMvt += ((int) (buf[idx++] & 0xff)) << 8;
        _dureeMaxMvt += buf[idx++] & 0xff;
        _dureeMaxRetAju = 0;
        _dureeMaxRetAju += ((int) (buf[idx++] & 0xff)) << 24;
        _dureeMaxRetAju += ((int) (buf[idx++] & 0xff)) << 16;
        _dureeMaxRetAju += ((int) (buf[idx++] & 0xff)) << 8;
        _dureeMaxRetAju += buf[idx++] & 0xff;
        _anneeFinPartie = 0;
        _anneeFinPartie += ((int) (buf[idx++] & 0xff)) << 24;
        _anneeFinPartie += ((int) (buf[idx++] & 0xff)) << 16;
        _anneeFinPartie += ((int) (buf[idx++] & 0xff)) << 8;
        _anneeFinPartie += buf[idx++] & 0xff;
        _heureDemarrage = 0;
        _heureDemarrage += ((int) (buf[idx++] & 0xff)) << 24;
        _heureDemarrage += ((int) (buf[idx++] & 0xff)) << 16;
        _heureDemarrage += ((int) (buf[idx++] & 0xff)) << 8;
        _heureDemarrage += buf[idx++] & 0xff;
        _heureRepriseJeu = 0;
        _heureRepriseJeu += ((int) (buf[idx++] & 0xff)) << 24;
        _heureRepriseJeu += ((int) (buf[idx++] & 0xff)) << 16;
        _heureRepriseJeu += ((int) (buf[idx++] & 0xff)) << 8;
        _heureRepriseJeu += buf[idx++] & 0xff;
        _dureeJouable = 0;
        _dureeJouable += ((int) (buf[idx++] & 0xff)) << 24;
        _dureeJouable += ((int) (buf[idx++] & 0xff)) << 16;
        _dureeJouable += ((int) (buf[idx++] & 0xff)) << 8;
        // This is the final byte, so idx is not advanced, matching serialise.
        _dureeJouable += buf[idx] & 0xff;
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete traitementServeur) {
        return traitementServeur.traitementRequete(this);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + _anneeFinPartie;
        result = prime * result + (_anonyme ? 1231 : 1237);
        result = prime * result + ((_typeCarte == null) ? 0 : _typeCarte.hashCode());
        result = prime * result + Arrays.hashCode(_codeArray);
        result = prime * result + _dureeJouable;
        result = prime * result + _dureeMaxMvt;
        result = prime * result + _dureeMaxRetAju;
        result = prime * result + _idEmpireJoueur;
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
        if (getClass() != obj.getClass())
            return false;
        RequeteChangeParamPartieOLD other = (RequeteChangeParamPartieOLD) obj;
        if (_anneeFinPartie != other._anneeFinPartie)
            return false;
        if (_anonyme != other._anonyme)
            return false;
        if (_typeCarte != other._typeCarte)
            return false;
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
