/*
 * Carries an exclude-my-contacts flag, a minimum creation date as an int and a list of pseudos.
 * Its size starts at 15 bytes (header, one flag byte, four date bytes, two count bytes). It grows
 * by one length byte plus the encoded bytes for each pseudo added through ajoutePseudo, so the
 * size field and the list change together. Decoding rebuilds the list from a 16-bit count and
 * length-prefixed strings, and rejects any entry that would run past the buffer.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.ArrayList;
import java.util.List;

public class RequeteInfoJoueur extends RequeteConnectee {
    private List<String> _listePseudo;
    private boolean _exclureMesContacts;
    private int _dateCreationMin;

    private final static int tailleReqInfoJoueur = 15;

    public RequeteInfoJoueur(boolean exclureMesContacts, int dateCreationMin) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_INFO_JOUEUR, tailleReqInfoJoueur));
        _exclureMesContacts = exclureMesContacts;
        _dateCreationMin = dateCreationMin;
        _listePseudo = new ArrayList<>();
    }

    public RequeteInfoJoueur(RequeteEntete entete, byte[] buffer, int offset)
            throws RequeteException {
        super(entete);
        // The list must exist before deserialise runs, because decoding appends each pseudo into
        // it.
        _listePseudo = new ArrayList<>();
        deserialise(buffer, offset);
    }

    /**
     * Null, empty and already-present pseudos are ignored. Each accepted one grows _tailleReq by
     * its encoded length plus one length byte: a pseudo encoding to 5 bytes adds 6, giving 21 for
     * a single pseudo.
     */
    public void ajoutePseudo(String pseudo) {
        if (pseudo != null && !pseudo.equals("") && !_listePseudo.contains(pseudo)) {
            _listePseudo.add(pseudo);
            _tailleReq += pseudo.getBytes(_charset).length + 1;
        }
    }

    public boolean isExclureMesContacts() {
        return _exclureMesContacts;
    }

    public int getDateCreationMin() {
        return _dateCreationMin;
    }

    /**
     * Returns the live list. A pseudo added to it directly is serialised without _tailleReq having
     * grown for it, so additions must go through ajoutePseudo.
     */
    public List<String> getListePseudo() {
        return _listePseudo;
    }

    @Override
    public byte[] serialise() {
        byte[] buffer = super.serialise();
        int position = 8;
        buffer[position++] = (byte) ((_exclureMesContacts ? 1 : 0) & 0xFF);
        buffer[position++] = (byte) (_dateCreationMin >> 24 & 0xFF);
        buffer[position++] = (byte) (_dateCreationMin >> 16 & 0xFF);
        buffer[position++] = (byte) (_dateCreationMin >> 8 & 0xFF);
        buffer[position++] = (byte) (_dateCreationMin & 0xFF);
        int nbPseudo = _listePseudo.size();
        buffer[position++] = (byte) (nbPseudo >> 8 & 0xFF);
        buffer[position++] = (byte) (nbPseudo & 0xFF);
        for (String pseudo : _listePseudo) {
            byte[] bytePseudo = pseudo.getBytes(_charset);
            // Each pseudo is written as one length byte followed by its bytes, after the two
            // big-endian count bytes written just above.
            byte longueur = (byte) bytePseudo.length;
            buffer[position++] = longueur;
            System.arraycopy(bytePseudo, 0, buffer, position, longueur);
            position += longueur;
        }

        return buffer;
    }

    @Override
    protected void deserialise(byte[] buffer, int offset) throws RequeteException {
        super.deserialise(buffer, offset);
        int position = offset + 8;
        // Only the value 1 reads as true; any other byte, not just 0, gives false.
        _exclureMesContacts = buffer[position++] == 1;
        _dateCreationMin = 0;
        _dateCreationMin += (buffer[position++] & 0xFF) << 24;
        _dateCreationMin += (buffer[position++] & 0xFF) << 16;
        _dateCreationMin += (buffer[position++] & 0xFF) << 8;
        _dateCreationMin += (buffer[position++] & 0xFF);
        int nbPseudo = 0;
        nbPseudo += (buffer[position++] & 0xFF) << 8;
        nbPseudo += (buffer[position++] & 0xFF);
        for (int i = 0; i < nbPseudo; i++) {
            if (position >= buffer.length) {
                throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
            }
            byte longueur = buffer[position++];
            // The length byte is signed, so a pseudo read back is 0 to 127 bytes long. A negative
            // length, or one reaching past the end of buffer, throws MSG_CORROMPU instead of an
            // ArrayIndexOutOfBoundsException.
            if (longueur < 0 || longueur > buffer.length - position) {
                throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
            }
            byte[] bytePseudo = new byte[longueur];
            System.arraycopy(buffer, position, bytePseudo, 0, longueur);
            String pseudo = new String(bytePseudo, 0, longueur, _charset);
            _listePseudo.add(pseudo);
            position += longueur;
        }
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete requete) {
        return requete.traitementRequete(this);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + _dateCreationMin;
        result = prime * result + (_exclureMesContacts ? 1231 : 1237);
        result = prime * result + ((_listePseudo == null) ? 0 : _listePseudo.hashCode());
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
        RequeteInfoJoueur other = (RequeteInfoJoueur) obj;
        if (_dateCreationMin != other._dateCreationMin)
            return false;
        if (_exclureMesContacts != other._exclureMesContacts)
            return false;
        if (_listePseudo == null) {
            if (other._listePseudo != null)
                return false;
        } else if (!_listePseudo.equals(other._listePseudo))
            return false;
        return true;
    }
}
