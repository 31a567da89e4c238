/*
 * Frames a byte array for the test protocol and parses it back. serialize writes a 4-byte header
 * constant, then the payload length as a 4-byte int, then the payload, all big-endian. The
 * decoding constructor reads that layout from a receive buffer. It returns false while bytes are
 * missing and throws when the header does not match.
 */
package com.syvelia.libReseau.test;

/**
 * Message de test.
 */
public class MsgTest {
    private final int ENTETE = 0xDEADBEAF;
    /**
     * Integer.SIZE is 32 bits, so this is 2*32/8 = 8 bytes: the header word plus the length word.
     */
    private final int TAILLE_MSG = 2*Integer.SIZE/8;

    private byte[] _bytesArray;
    private boolean _isOK = true;

    public MsgTest(byte[] bytesArray) {
        _bytesArray = bytesArray;
    }

    public MsgTest(byte[] donnees, int nbOctets) throws Exception {
        // A false result leaves _bytesArray null, so getArray then returns null.
        _isOK = deserialise(donnees, nbOctets);
    }

    public byte[] getArray() {
        return _bytesArray;
    }

    public boolean isOK() {
        return _isOK;
    }

    public byte[] serialize() {
        int tailleTexte = _bytesArray.length;
        byte[] msg = new byte[TAILLE_MSG + tailleTexte];

        int i = 0;
        // Most significant byte first; deserialise rebuilds the ints in the same order.
        msg[i++] = (byte) (0xFF & (ENTETE >> 24));
        msg[i++] = (byte) (0xFF & (ENTETE >> 16));
        msg[i++] = (byte) (0xFF & (ENTETE >> 8));
        msg[i++] = (byte) (0xFF & (ENTETE));

        msg[i++] = (byte) (0xFF & (tailleTexte >> 24));
        msg[i++] = (byte) (0xFF & (tailleTexte >> 16));
        msg[i++] = (byte) (0xFF & (tailleTexte >> 8));
        msg[i++] = (byte) (0xFF & (tailleTexte));

        // Example: a 3-byte payload gives an 11-byte frame whose bytes 4 to 7 are 0, 0, 0, 3.
        System.arraycopy(_bytesArray, 0, msg, i, tailleTexte);

        return msg;
    }

    private boolean deserialise(byte[] donnees, int nbOctets) throws Exception {
        boolean succes = false;

        int i = 0;
        // Under 8 bytes nothing is read and false is returned, so the caller waits for more data.
        if (nbOctets >= TAILLE_MSG) {
            int entete = 0;
            entete += (donnees[i++] & 0xFF) << 24;
            entete += (donnees[i++] & 0xFF) << 16;
            entete += (donnees[i++] & 0xFF) << 8;
            entete += donnees[i++] & 0xFF;
            if (entete == ENTETE) {
                int tailleTexte = 0;
                tailleTexte += (donnees[i++] & 0xFF) << 24;
                tailleTexte += (donnees[i++] & 0xFF) << 16;
                tailleTexte += (donnees[i++] & 0xFF) << 8;
                tailleTexte += donnees[i++] & 0xFF;
                // A partial payload, such as length 200000 with only 50008 bytes received, also
                // returns false.
                if (nbOctets >= TAILLE_MSG + tailleTexte) {
                    _bytesArray = new byte[tailleTexte];
                    System.arraycopy(donnees, i, _bytesArray, 0, tailleTexte);
                    succes = true;
                }
            }
            else {
                // A wrong header throws instead of returning false, so the caller does not wait
                // for more bytes.
                throw new Exception("Mauvais entete!!!");
            }
        }

        return succes;
    }
}
