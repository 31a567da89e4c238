package com.syvelia.conspiracy.messagerie;

import java.util.Arrays;

/**
 * Requête pour signaler une triche.
 * <ul>
 * <li>En-tête : entêteRequete
 * <li>idPartie : Identifiant de la partie (int)
 * <li>idTricheur : Identifiant de l'empire en triche (int)
 * <li>nbPhase : Numéro de la phase où a été détecté la triche (int)
 * <li>tailleMsgDescription : Taille du message descriptif (short)
 * <li>msgDescription : Message descriptif (byte[])
 * </ul>
 */
public class RequeteSignalementTriche extends RequeteConnectee {

    // Taille de la requête sans le message descriptif
    private static final int tailleReqSignalTriche = 22;

    // idPartie
    private int _idPartie;

    // idTricheur
    private int _idTricheur;

    // nbPhase
    private int _nbPhase;

    // msgDescription
    private byte[] _msgDescriptionArray;

    // tailleMsgDescription
    private int _tailleMsgDescription;

    /**
     * Constructeur de RequeteSignalementTriche.
     *
     * @param idPartie       ID de la partie en cours.
     * @param idTricheur     ID de l'empire incriminé
     * @param nbPhase        numéro de phase où la triche a été détectée.
     * @param msgDescription Message descriptif du signalement
     */
    public RequeteSignalementTriche(int idPartie, int idTricheur, int nbPhase, String msgDescription) {
        // The fixed part is 22 bytes: 8 of header, 4 each for idPartie, idTricheur and nbPhase,
        // and 2 for the description length.
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_SIGNAL_TRICHE, tailleReqSignalTriche));
        _idPartie = idPartie;
        _idTricheur = idTricheur;
        _nbPhase = nbPhase;
        // The stored length is the byte count in _charset, which can exceed the character count
        // for non-ASCII text. A null msgDescription throws NullPointerException here.
        _msgDescriptionArray = msgDescription.getBytes(_charset);
        _tailleMsgDescription = _msgDescriptionArray.length;
        // The total size adds the encoded description to the fixed part, e.g. a 10-byte
        // description gives 32.
        _tailleReq = _tailleMsgDescription + tailleReqSignalTriche;
    }

    // Constructeur de la requête par désérialisation
    public RequeteSignalementTriche(RequeteEntete entete, byte[] reqArray, int curseur) throws RequeteException {
        super(entete);
        deserialise(reqArray, curseur);
    }

    /**
     * @return Identifiant de la partie (int)
     */
    public int getIdPartie() {
        return _idPartie;
    }

    /**
     * @return Identifiant de l'empire en triche (int)
     */
    public int getIdTricheur() {
        return _idTricheur;
    }

    /**
     * @return Numéro de la phase où a été détecté la triche (int)
     */
    public int getNbPhase() {
        return _nbPhase;
    }

    public String getMsgDescription() {
        // Decodes with the same _charset used for encoding, so the text round-trips through the
        // byte array.
        return new String(_msgDescriptionArray, _charset);
    }

    /**
     * Writes the three ints big-endian after the header, then the description length on 2 bytes
     * and the description bytes. Only the low 16 bits of the length are sent, so a description
     * must stay within 65535 bytes to be read back whole.
     */
    @Override
    public byte[] serialise() {
        byte[] reqArray = super.serialise();
        // après l'en-tête de 8 octets
        int curseur = 8;

        // idPartie
        reqArray[curseur++] = (byte) ((_idPartie >> 24) & 0xFF);
        reqArray[curseur++] = (byte) ((_idPartie >> 16) & 0xFF);
        reqArray[curseur++] = (byte) ((_idPartie >> 8) & 0xFF);
        reqArray[curseur++] = (byte) (_idPartie & 0xFF);

        // idTricheur
        reqArray[curseur++] = (byte) ((_idTricheur >> 24) & 0xFF);
        reqArray[curseur++] = (byte) ((_idTricheur >> 16) & 0xFF);
        reqArray[curseur++] = (byte) ((_idTricheur >> 8) & 0xFF);
        reqArray[curseur++] = (byte) (_idTricheur & 0xFF);

        // nbPhase
        reqArray[curseur++] = (byte) ((_nbPhase >> 24) & 0xFF);
        reqArray[curseur++] = (byte) ((_nbPhase >> 16) & 0xFF);
        reqArray[curseur++] = (byte) ((_nbPhase >> 8) & 0xFF);
        reqArray[curseur++] = (byte) (_nbPhase & 0xFF);

        // tailleMsgDescription
        reqArray[curseur++] = (byte) ((_tailleMsgDescription >> 8) & 0xFF);
        reqArray[curseur++] = (byte) (_tailleMsgDescription & 0xFF);

        // msgDescription
        System.arraycopy(_msgDescriptionArray, 0, reqArray, curseur, _tailleMsgDescription);

        return reqArray;
    }

    @Override
    protected void deserialise(byte[] reqArray, int curseur) throws RequeteException {
        super.deserialise(reqArray, curseur);
        // saut de l'en-tête de 8 octets
        curseur += 8;

        // idPartie
        _idPartie = 0;
        _idPartie += (reqArray[curseur++] & 0xFF) << 24;
        _idPartie += (reqArray[curseur++] & 0xFF) << 16;
        _idPartie += (reqArray[curseur++] & 0xFF) << 8;
        _idPartie += (reqArray[curseur++] & 0xFF);

        // idTricheur
        _idTricheur = 0;
        _idTricheur += (reqArray[curseur++] & 0xFF) << 24;
        _idTricheur += (reqArray[curseur++] & 0xFF) << 16;
        _idTricheur += (reqArray[curseur++] & 0xFF) << 8;
        _idTricheur += (reqArray[curseur++] & 0xFF);

        // nbPhase
        _nbPhase = 0;
        _nbPhase += (reqArray[curseur++] & 0xFF) << 24;
        _nbPhase += (reqArray[curseur++] & 0xFF) << 16;
        _nbPhase += (reqArray[curseur++] & 0xFF) << 8;
        _nbPhase += (reqArray[curseur++] & 0xFF);

        // tailleMsgDescription
        _tailleMsgDescription = 0;
        // Two masked bytes give a length from 0 to 65535, so only the upper bound needs checking;
        // a length running past the end of the array is reported as a corrupt message.
        _tailleMsgDescription += (reqArray[curseur++] & 0xFF) << 8;
        _tailleMsgDescription += (reqArray[curseur++] & 0xFF);

        // msgDescription
        if (_tailleMsgDescription > reqArray.length - curseur) {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
        // The description is copied into its own array, so later changes to reqArray do not affect
        // it.
        _msgDescriptionArray = new byte[_tailleMsgDescription];
        System.arraycopy(reqArray, curseur, _msgDescriptionArray, 0, _tailleMsgDescription);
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
        result = prime * result + _idPartie;
        result = prime * result + _idTricheur;
        // Arrays.hashCode hashes the contents, matching Arrays.equals in equals, so two requests
        // with equal descriptions in distinct arrays hash alike.
        result = prime * result + Arrays.hashCode(_msgDescriptionArray);
        result = prime * result + _nbPhase;
        result = prime * result + _tailleMsgDescription;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        RequeteSignalementTriche other = (RequeteSignalementTriche) obj;
        if (_idPartie != other._idPartie) return false;
        if (_idTricheur != other._idTricheur) return false;
        if (!Arrays.equals(_msgDescriptionArray, other._msgDescriptionArray)) return false;
        if (_nbPhase != other._nbPhase) return false;
        return _tailleMsgDescription == other._tailleMsgDescription;
    }
}
