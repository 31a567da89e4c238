/*
 * Builds and parses the binary body of an account-creation request. The sending constructor turns
 * the pseudo and the password or Google identifier into byte arrays and computes the total size.
 * The password is hashed together with the pseudo using SHA-1 unless the connection type is
 * GOOGLE. serialise writes the fields in a fixed order: type, pseudo length, pseudo, token length,
 * token, avatar id. The receiving constructor hands the header to the parent and calls
 * deserialise, which reads that same order back. traitement passes the finished object to a
 * visitor.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Requete de création de compte. Le mot de passe est concaténé au pseudo puis haché en SHA-1,
 * sauf pour une connexion Google où l'identifiant est transmis tel quel.
 * 
 * 
 * - 1 octet typeConnexion
 * - 1 octet taillePseudo
 * - String pseudo (taille variable)
 * - 4 octet int tailleToken
 * - pwToken haché ou idGoogle (taille variable)
 * - 8 octet long idAvatar
 * 
 * 
 *
 */
public class RequeteCreationCompte extends RequeteConspiracy {
    /**
     * Fixed part of the body: 1 type byte + 1 pseudo-length byte + 4 token-length bytes + 8 avatar
     * bytes = 14. The variable pseudo and token bytes are added to this in the constructor.
     */
    private static final int tailleReqCreationCompte = 14;
    
    private byte[] _pseudoArray;
    private byte _taillePseudo;
    private byte[] _pwTokenArray;        // pseudo + PW haché en SHA-1 ou GoogleID
    /**
     * Kept apart from the array because it is written and read as the 4-byte length prefix that
     * comes before the token bytes.
     */
    private int _taillePwToken;
    private ConspiracyConst.TypeConnexionEnum _typeConnexion;
    private long _idAvatar;
    
    // Constructeur pour générer la requêteCreationCompte
    public RequeteCreationCompte(ConspiracyConst.TypeConnexionEnum typeCompte, String pseudo, String pwOuGoogleID, long idAvatar) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_CREATION_COMPTE, tailleReqCreationCompte));
        _typeConnexion = typeCompte;
        _idAvatar = idAvatar;
        // Null pseudo and password become empty strings, so getBytes and the hash never see null;
        // a null password therefore hashes the pseudo alone.
        String pw = "";
        if (pseudo == null) pseudo = "";
        if (pwOuGoogleID != null) pw = pwOuGoogleID;
        _pseudoArray = pseudo.getBytes(_charset);
        // This value is the single pseudo-length byte on the wire, and serialise copies exactly
        // this many bytes of the array.
        _taillePseudo = (byte)_pseudoArray.length;
        if (_typeConnexion == ConspiracyConst.TypeConnexionEnum.GOOGLE) {
            _pwTokenArray = pw.getBytes(_charset);
            _taillePwToken = _pwTokenArray.length;
        } else {
            try {
                // The digest covers the pseudo followed by the password, so the same password
                // under another pseudo gives another token. A SHA-1 result is always 20 bytes.
                _pwTokenArray = MessageDigest.getInstance("SHA-1").digest(String.format("%s%s", pseudo, pw).getBytes(_charset));
                _taillePwToken = _pwTokenArray.length;
            } catch (NoSuchAlgorithmException e) {
                // If SHA-1 is unavailable, the token is sent empty with length 0 and the
                // constructor does not throw.
                _pwTokenArray = new byte[0];
                _taillePwToken = 0;
            }
        }
        // Example: a 5-byte pseudo with a hashed password gives 5 + 14 + 20 = 39 bytes.
        _tailleReq = (int)(_taillePseudo + tailleReqCreationCompte + _taillePwToken);
    }
    
    // Constructeur pour générer la requeteCreationCompte après déserialisation
    public RequeteCreationCompte(RequeteEntete entete, byte[] tabByte, int indice) throws RequeteException {
        super(entete);
        deserialise(tabByte, indice);
    }

    public ConspiracyConst.TypeConnexionEnum getTypeConnexion() {return _typeConnexion;}
    public String getPseudo() {return new String(_pseudoArray, _charset);}
    public int getPseudoLength() {return _pseudoArray.length;}
    public byte[] getPwToken() {return _pwTokenArray;}
    public String getPwTokenString() {return new String(_pwTokenArray, _charset);}
    public long getIdAvatar() {return _idAvatar;}

    @Override
    public byte[] serialise() {
        int indice =0;
        // The buffer is exactly _tailleReq bytes, so the writes below fill it completely and end
        // on its last slot.
        byte[] arrayEntete = new byte[_tailleReq];
        // The enum ordinal is the value sent, so reordering TypeConnexionEnum changes the meaning
        // of bytes already exchanged.
        arrayEntete[indice++] = (byte)(_typeConnexion.ordinal() & 0xFF);
        arrayEntete[indice++] = _taillePseudo;
        System.arraycopy(_pseudoArray, 0, arrayEntete, indice, _taillePseudo);
        indice += _taillePseudo ;
        // Big-endian, most significant byte first: a length of 20 is written as 00 00 00 14 in
        // hex.
        arrayEntete[indice++] = ((byte) ((_taillePwToken >>24) & 0xFF));
        arrayEntete[indice++] = ((byte) ((_taillePwToken >>16) & 0xFF));
        arrayEntete[indice++] = ((byte) ((_taillePwToken >> 8) & 0xFF));
        arrayEntete[indice++] = ((byte) ( _taillePwToken & 0xFF));
        System.arraycopy(_pwTokenArray, 0, arrayEntete, indice, _taillePwToken);
        indice += _taillePwToken;
        arrayEntete[indice++] = ((byte) ((_idAvatar >>56) & 0xFF));
        arrayEntete[indice++] = ((byte) ((_idAvatar >>48) & 0xFF));
        arrayEntete[indice++] = ((byte) ((_idAvatar >>40) & 0xFF));
        arrayEntete[indice++] = ((byte) ((_idAvatar >>32) & 0xFF));
        arrayEntete[indice++] = ((byte) ((_idAvatar >>24) & 0xFF));
        arrayEntete[indice++] = ((byte) ((_idAvatar >>16) & 0xFF));
        arrayEntete[indice++] = ((byte) ((_idAvatar >> 8) & 0xFF));
        // No increment here, because this is the final slot of the buffer.
        arrayEntete[indice  ] = ((byte) (_idAvatar & 0xFF));
        return arrayEntete;
    }

    @Override
    protected void deserialise(byte[] tabByte, int indice)
            throws RequeteException {
        // Masking with 0xFF reads the byte as 0..255, so only the upper bound can reject it; an
        // index past the last constant raises MSG_CORROMPU.
        int indexTypeConnexion = tabByte[indice++] & 0xFF;
        if ( (indexTypeConnexion < 0) || (indexTypeConnexion >= ConspiracyConst.TypeConnexionEnum.values().length)) throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        else _typeConnexion = ConspiracyConst.TypeConnexionEnum.values()[indexTypeConnexion];
        _taillePseudo = tabByte[indice++];
        _pseudoArray = new byte[_taillePseudo];
        System.arraycopy(tabByte, indice, _pseudoArray, 0, _taillePseudo);
        indice += _taillePseudo ;
        _taillePwToken = 0;
        _taillePwToken += ((tabByte[indice++] & 0xFF) << 24);
        _taillePwToken += ((tabByte[indice++] & 0xFF) << 16);
        _taillePwToken += ((tabByte[indice++] & 0xFF) <<  8);
        _taillePwToken += ( tabByte[indice++] & 0xFF);
        // The token must leave room for the 8 trailing avatar bytes. For example, with 40 bytes in
        // total and indice at 20, at most 12 token bytes are accepted. A length whose top bit is
        // set comes out negative and is rejected as well.
        if ((_taillePwToken < 0) || (_taillePwToken > tabByte.length - indice - 8)) throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        _pwTokenArray = new byte[_taillePwToken];
        System.arraycopy(tabByte, indice, _pwTokenArray, 0, _taillePwToken);
        indice += _taillePwToken ;
        _idAvatar = 0;
        // The cast to long must come before the shift: an int shifted by 56 only moves by 56 mod
        // 32 = 24 bits.
        _idAvatar += ((long)(tabByte[indice++] & 0xFF) << 56);
        _idAvatar += ((long)(tabByte[indice++] & 0xFF) << 48);
        _idAvatar += ((long)(tabByte[indice++] & 0xFF) << 40);
        _idAvatar += ((long)(tabByte[indice++] & 0xFF) << 32);
        _idAvatar += ((long)(tabByte[indice++] & 0xFF) << 24);
        _idAvatar += ((long)(tabByte[indice++] & 0xFF) << 16);
        _idAvatar += ((long)(tabByte[indice++] & 0xFF) <<  8);
        _idAvatar += ((long)(tabByte[indice++] & 0xFF));
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete visitorTraitRequete) {
            // Double dispatch: the visitor overload taking RequeteCreationCompte is chosen from
            // the static type of this.
            return visitorTraitRequete.traitementRequete(this);
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Folds the 64-bit id into 32 bits by XORing its two halves, as Long.hashCode does.
        result = prime * result + (int) (_idAvatar ^ (_idAvatar >>> 32));
        result = prime * result + Arrays.hashCode(_pseudoArray);
        result = prime * result + Arrays.hashCode(_pwTokenArray);
        result = prime * result + (int) _taillePseudo;
        result = prime * result + _taillePwToken;
        result = prime * result + ((_typeConnexion == null) ? 0 : _typeConnexion.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The parent fields are compared first. The class check that follows keeps a subclass
        // instance from equalling this one.
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        RequeteCreationCompte other = (RequeteCreationCompte) obj;
        if (_idAvatar != other._idAvatar)
            return false;
        // Arrays are compared by content, consistent with Arrays.hashCode in hashCode.
        if (!Arrays.equals(_pseudoArray, other._pseudoArray))
            return false;
        if (!Arrays.equals(_pwTokenArray, other._pwTokenArray))
            return false;
        if (_taillePseudo != other._taillePseudo)
            return false;
        if (_taillePwToken != other._taillePwToken)
            return false;
        if (_typeConnexion != other._typeConnexion)
            return false;
        return true;
    }

}
