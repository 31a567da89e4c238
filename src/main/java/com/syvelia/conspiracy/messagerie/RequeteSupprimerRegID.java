/*
 * Carries a registration id string as length-prefixed bytes: after the 8-byte header comes a
 * big-endian 4-byte byte count, then the id encoded with the inherited charset. The string
 * constructor encodes the id once and enlarges the request size to cover it. serialise copies
 * those bytes after the count, and the parsing constructor runs deserialise, which checks the
 * count against the bytes left before copying.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.Arrays;

/**
 * Suppression du RegId auprès du serveur
 * <ul>
 * <li>En-tête : entêteRequete
 * <li>tailleRegIdArray : Taille de la clé regIdArray (int)
 * <li>regIdArray : regIdArray (byte[])
 * </ul>
 */
public class RequeteSupprimerRegID extends RequeteConnectee {

    // Taille de la requête sans le regId
    private static final int tailleReqEnvoiRegID = 12;

    // regIdArray
    private byte[] _regIdArray;

    // tailleRegIdArray
    private int _tailleRegIdArray;

    /**
     * Constructeur de RequeteSupprimerRegID.
     *
     * @param regId the reg id
     */
    public RequeteSupprimerRegID(String regId) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_SUPPR_REG_ID,
                tailleReqEnvoiRegID));
        // The length counts encoded bytes, not characters, so with a multi-byte charset an id of 5
        // characters can take more than 5 bytes.
        _regIdArray = regId.getBytes(_charset);
        _tailleRegIdArray = _regIdArray.length;
        // The header was created with only the 12-byte fixed part, and this adds the id, so a
        // 10-byte id gives 22.
        _tailleReq = _tailleRegIdArray + tailleReqEnvoiRegID;
    }

    // Constructeur de la requête par désérialisation
    public RequeteSupprimerRegID(RequeteEntete entete, byte[] reqArray, int curseur) throws RequeteException {
        super(entete);
        deserialise(reqArray, curseur);
    }

    /**
     * @return regIdArray (string)
     */
    public String getRegisterID() {
        return new String(_regIdArray, _charset);
    }

    @Override
    public byte[] serialise() {
        int curseur;
        byte[] reqArray = super.serialise();

        // tailleRegIdArray, après l'en-tête de 8 octets
        curseur = 8;
        // The count is written big-endian, so a 300-byte id is preceded by 00 00 01 2C.
        reqArray[curseur++] = (byte) ((_tailleRegIdArray >> 24) & 0xFF);
        reqArray[curseur++] = (byte) ((_tailleRegIdArray >> 16) & 0xFF);
        reqArray[curseur++] = (byte) ((_tailleRegIdArray >> 8) & 0xFF);
        reqArray[curseur++] = (byte) (_tailleRegIdArray & 0xFF);

        // regIdArray
        System.arraycopy(_regIdArray, 0, reqArray, curseur, _tailleRegIdArray);

        return reqArray;
    }

    @Override
    protected void deserialise(byte[] reqArray, int curseur) throws RequeteException {
        super.deserialise(reqArray, curseur);
        // saut de l'en-tête de 8 octets
        curseur += 8;

        // tailleRegIdArray
        _tailleRegIdArray = 0;
        _tailleRegIdArray += (reqArray[curseur++] & 0xFF) << 24;
        _tailleRegIdArray += (reqArray[curseur++] & 0xFF) << 16;
        _tailleRegIdArray += (reqArray[curseur++] & 0xFF) << 8;
        _tailleRegIdArray += (reqArray[curseur++] & 0xFF);

        // regIdArray
        int regIdLength = _tailleRegIdArray;
        // The count is read as a signed int, so a first byte of 0x80 or more makes it negative.
        // That case, and any count larger than the bytes left after curseur, is refused before
        // allocating, which also keeps the allocation no larger than the array.
        if (regIdLength < 0 || regIdLength > reqArray.length - curseur) {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
        _regIdArray = new byte[regIdLength];
        System.arraycopy(reqArray, curseur, _regIdArray, 0, regIdLength);
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete visiteurTraitement) {
        return visiteurTraitement.traitementRequete(this);
    }

    // equals and hashcode
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + Arrays.hashCode(_regIdArray);
        result = prime * result + _tailleRegIdArray;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        RequeteSupprimerRegID other = (RequeteSupprimerRegID) obj;
        // Arrays.equals compares the id bytes by content, whereas the array's own equals would
        // compare identity.
        if (!Arrays.equals(_regIdArray, other._regIdArray)) return false;
        return _tailleRegIdArray == other._tailleRegIdArray;
    }
}
