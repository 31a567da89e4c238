/*
 * Holds one game's data (identifier, phase number, six byte arrays and a resolution date) and
 * converts it to and from a big-endian byte layout. getSerialiseTaille sizes the buffer, serialise
 * writes the fields in a fixed order with a length prefix before each array, and deserialise reads
 * them back in that same order. Any change to the layout must therefore be made in all three
 * together. equals and hashCode compare array contents rather than references.
 */
package com.syvelia.conspiracy.conteneur;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Informations concernant les données de jeux permettant de reprendre une partie en cours
 */
public class InfoDonneesPartie implements IInfoConteneur {
    private final static long serialVersionUID = -1001120133106205856L;

    /**
     * Taille en octets des infos, tableaux de longueur nulle
     */
    private final static int tailleInfoDonnees = 4 + 2 + 2 + 2 + 2 + 1 + 4 + 2 + 2; /* = 21 */

    private int _idPartie;
    private int _nbPhase;
    /**
     * After either constructor no array field is null: the first constructor swaps null for an
     * empty array, and deserialise always allocates.
     */
    private byte [] _centres;
    private byte [] _territoires;
    private byte [] _unites;
    /**
     * Its length prefix is a single byte, so the layout carries standoff lengths from 0 to 255
     * only.
     */
    private byte [] _standoff;
    private int _dateResol;
    private byte [] _ordres;
    private byte [] _resol;

    /**
     * InfoDonneesPartie
     * @param idPartie : identifiant de la partie
     * @param nbPhase   : numéro de phase
     * @param centres   : centres
     * @param territoires : territoires
     * @param unites : unités
     * @param standoff : standoffs
     * @param dateResol : date de résolution
     * @param ordres : ordres
     * @param resol : résolution
     */
    public InfoDonneesPartie(int idPartie, int nbPhase, byte [] centres, byte [] territoires, byte [] unites, byte [] standoff, int dateResol, byte [] ordres, byte [] resol)
    {
        _idPartie = idPartie;
        _nbPhase = nbPhase;
        // A non-null array is stored as given, not copied, so later changes made by the caller
        // show through the getters and the serialised bytes.
        _centres = (centres==null ? new byte[0] : centres);
        _territoires = (territoires==null ? new byte[0] : territoires);
        _unites = (unites==null ? new byte[0] : unites);
        _standoff = (standoff==null ? new byte[0] : standoff);
        _dateResol = dateResol;
        _ordres = (ordres==null ? new byte[0] : ordres);
        _resol = (resol==null ? new byte[0] : resol);
    }

    /**
     * InfoDonneesPartie
     * @param data les octets à lire
     * @param idx position de début de lecture
     * @param charEncoding encodage des caractères
     */
    public InfoDonneesPartie(byte[] data, int idx, Charset charEncoding)
    {
        // Reads the record starting at idx; the buffer must contain the whole record from that
        // point.
        deserialise(data, idx, charEncoding);
    }

    /** @return l'identifiant de la partie concernée */
    public int getId() { return _idPartie; }
    /** @return le numéro de phase */
    public int getNbPhase() { return _nbPhase; }
    /** @return les centres */
    public byte [] getCentres() { return _centres; }
    /** @return les territoires */
    public byte [] getTerritoires() { return _territoires; }
    /** @return les unités */
    public byte [] getUnites() { return _unites; }
    /** @return les standoffs */
    public byte [] getStandoff() { return _standoff; }
    /** @return la date de résolution */
    public int getDateResol() { return _dateResol; }
    /** @return les ordres */
    public byte [] getOrdres() { return _ordres; }
    /** @return la résolution */
    public byte [] getResol() { return _resol; }

    @Override
    public int getSerialiseTaille(Charset charEncoding)
    {
        // The fixed 21 bytes are 4 for the id, 2 for the phase, five 2-byte array lengths, one
        // 1-byte standoff length and 4 for the date. For example, 10 centre bytes, 3 unit bytes
        // and the rest empty give 21 + 10 + 3 = 34.
        return  tailleInfoDonnees + _centres.length + _territoires.length + _unites.length + _standoff.length + _ordres.length + _resol.length;
    }

    @Override
    public byte [] serialise(Charset charEncoding)
    {
        // The buffer is sized exactly, so the writes below must add up to the same total as
        // getSerialiseTaille.
        byte [] result = new byte[getSerialiseTaille(charEncoding)];

        // Write cursor; each field advances it by its own byte count. Integers go most significant
        // byte first, e.g. id 258 becomes 00 00 01 02.
        int nIdx = 0;

        // _idPartie
        result[nIdx++] = (byte) ((_idPartie >> 24) & 0xFF);
        result[nIdx++] = (byte) ((_idPartie >> 16) & 0xFF);
        result[nIdx++] = (byte) ((_idPartie >>  8) & 0xFF);
        result[nIdx++] = (byte) (_idPartie & 0xFF);

        // _nbPhase
        result[nIdx++] = (byte) ((_nbPhase >>  8) & 0xFF);
        // Only the low 16 bits of _nbPhase are written, so phase values range from 0 to 65535 on
        // the wire.
        result[nIdx++] = (byte) (_nbPhase & 0xFF);

        // _centres
        result[nIdx++] = (byte) ((_centres.length >>  8) & 0xFF);
        result[nIdx++] = (byte) (_centres.length & 0xFF);
        // The prefix comes before the raw bytes so the reader knows how many to copy; an empty
        // array writes 00 00 and copies nothing.
        System.arraycopy(_centres, 0, result, nIdx, _centres.length);
        nIdx += _centres.length;

        // _territoires
        result[nIdx++] = (byte) ((_territoires.length >>  8) & 0xFF);
        result[nIdx++] = (byte) (_territoires.length & 0xFF);
        System.arraycopy(_territoires, 0, result, nIdx, _territoires.length);
        nIdx += _territoires.length;

        // _unites
        result[nIdx++] = (byte) ((_unites.length >>  8) & 0xFF);
        result[nIdx++] = (byte) (_unites.length & 0xFF);
        System.arraycopy(_unites, 0, result, nIdx, _unites.length);
        nIdx += _unites.length;

        // _standoff : longueur sur un seul octet
        result[nIdx++] = (byte) (_standoff.length & 0xFF);
        // Same prefix-then-bytes pattern as the other arrays, but with the one-byte prefix written
        // just above.
        System.arraycopy(_standoff, 0, result, nIdx, _standoff.length);
        nIdx += _standoff.length;

        // _dateResol
        result[nIdx++] = (byte) ((_dateResol >> 24) & 0xFF);
        result[nIdx++] = (byte) ((_dateResol >> 16) & 0xFF);
        result[nIdx++] = (byte) ((_dateResol >>  8) & 0xFF);
        result[nIdx++] = (byte) (_dateResol & 0xFF);

        // _ordres
        result[nIdx++] = (byte) ((_ordres.length >>  8) & 0xFF);
        result[nIdx++] = (byte) (_ordres.length & 0xFF);
        System.arraycopy(_ordres, 0, result, nIdx, _ordres.length);
        nIdx += _ordres.length;

        // _resol
        result[nIdx++] = (byte) ((_resol.length >>  8) & 0xFF);
        result[nIdx++] = (byte) (_resol.length & 0xFF);
        // The cursor is not advanced after the final field because nothing follows, and the buffer
        // is now full.
        System.arraycopy(_resol, 0, result, nIdx, _resol.length);

        return result;
    }

    @Override
    public void deserialise(byte[] input, int idx, Charset charEncoding)
    {
        // Fields are read in exactly the order serialise writes them. Each byte is masked with
        // 0xFF before shifting so that values at or above 0x80 count as unsigned instead of
        // sign-extending.
        int nIdx = idx;

        // _idPartie
        _idPartie = 0;
        _idPartie +=  (input[nIdx++] & 0xFF) << 24;
        _idPartie +=  (input[nIdx++] & 0xFF) << 16;
        _idPartie +=  (input[nIdx++] & 0xFF) << 8;
        _idPartie +=  (input[nIdx++] & 0xFF);

        // _nbPhase
        _nbPhase = 0;
        // Example: bytes 01 2C give 1 << 8 = 256, plus 44, for a phase of 300.
        _nbPhase +=  (input[nIdx++] & 0xFF) << 8;
        _nbPhase +=  (input[nIdx++] & 0xFF);

        // _centres
        int nb = (input[nIdx++] & 0xFF) << 8;
        nb += (input[nIdx++] & 0xFF);
        // A fresh array is allocated for each field, so the object never shares storage with
        // input.
        _centres = new byte[nb];
        System.arraycopy(input, nIdx, _centres, 0, nb);
        nIdx += nb;

        // _territoires
        nb = (input[nIdx++] & 0xFF) << 8;
        nb += (input[nIdx++] & 0xFF);
        _territoires = new byte[nb];
        System.arraycopy(input, nIdx, _territoires, 0, nb);
        nIdx += nb;

        // _unites
        nb = (input[nIdx++] & 0xFF) << 8;
        nb += (input[nIdx++] & 0xFF);
        _unites = new byte[nb];
        System.arraycopy(input, nIdx, _unites, 0, nb);
        nIdx += nb;

        // _standoff : longueur sur un seul octet
        nb = (input[nIdx++] & 0xFF);
        // One length byte here, matching serialise, so the cursor moves by 1 + nb.
        _standoff = new byte[nb];
        System.arraycopy(input, nIdx, _standoff, 0, nb);
        nIdx += nb;

        // _dateResol
        _dateResol = 0;
        _dateResol +=  (input[nIdx++] & 0xFF) << 24;
        _dateResol +=  (input[nIdx++] & 0xFF) << 16;
        _dateResol +=  (input[nIdx++] & 0xFF) << 8;
        _dateResol +=  (input[nIdx++] & 0xFF);

        // _ordres
        nb = (input[nIdx++] & 0xFF) << 8;
        nb += (input[nIdx++] & 0xFF);
        _ordres = new byte[nb];
        System.arraycopy(input, nIdx, _ordres, 0, nb);
        nIdx += nb;

        // _resol
        nb = (input[nIdx++] & 0xFF) << 8;
        nb += (input[nIdx++] & 0xFF);
        _resol = new byte[nb];
        // Last field; any bytes after it in input are left unread.
        System.arraycopy(input, nIdx, _resol, 0, nb);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so two equal objects always get the same hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(_centres);
        result = prime * result + _dateResol;
        result = prime * result + _idPartie;
        result = prime * result + _nbPhase;
        result = prime * result + Arrays.hashCode(_ordres);
        result = prime * result + Arrays.hashCode(_resol);
        result = prime * result + Arrays.hashCode(_standoff);
        result = prime * result + Arrays.hashCode(_territoires);
        result = prime * result + Arrays.hashCode(_unites);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        InfoDonneesPartie other = (InfoDonneesPartie) obj;
        // Arrays.equals compares element by element, so two objects deserialised separately from
        // the same bytes compare equal.
        if (!Arrays.equals(_centres, other._centres))
            return false;
        if (_dateResol != other._dateResol)
            return false;
        if (_idPartie != other._idPartie)
            return false;
        if (_nbPhase != other._nbPhase)
            return false;
        if (!Arrays.equals(_ordres, other._ordres))
            return false;
        if (!Arrays.equals(_resol, other._resol))
            return false;
        if (!Arrays.equals(_standoff, other._standoff))
            return false;
        if (!Arrays.equals(_territoires, other._territoires))
            return false;
        if (!Arrays.equals(_unites, other._unites))
            return false;
        return true;
    }
}
