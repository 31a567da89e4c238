/*
 * Carries one player id in a 12-byte message: the 8-byte header, then the id as four big-endian
 * bytes at positions 8 to 11. The first constructor builds the message to send, and the second
 * decodes one from a buffer at the given offset.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteInfoInvitation extends RequeteConnectee {
    private int _idJoueur;

    private final static int tailleReqInfoInvit = 12;

    public RequeteInfoInvitation(int idJoueur) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_INFO_INVIT, tailleReqInfoInvit));
        _idJoueur = idJoueur;
    }

    public RequeteInfoInvitation(RequeteEntete entete, byte[] buffer, int offset)
            throws RequeteException {
        super(entete);
        deserialise(buffer, offset);
    }

    public int getIdJoueur() {
        return _idJoueur;
    }

    @Override
    public byte[] serialise() {
        byte[] buffer = super.serialise();
        // The header bytes come from super.serialise(); for id 258 this writes 00 00 01 02 after
        // them.
        int position = 8;
        buffer[position++] = (byte) (_idJoueur >> 24 & 0xFF);
        buffer[position++] = (byte) (_idJoueur >> 16 & 0xFF);
        buffer[position++] = (byte) (_idJoueur >> 8 & 0xFF);
        buffer[position] = (byte) (_idJoueur & 0xFF);
        return buffer;
    }

    @Override
    protected void deserialise(byte[] buffer, int offset) throws RequeteException {
        super.deserialise(buffer, offset);
        int position = offset + 8;
        _idJoueur = 0;
        // Masking each byte with 0xFF stops sign extension, so a byte 0xFF adds 255 << 24 instead
        // of a negative value spread over all 32 bits.
        _idJoueur += (buffer[position++] & 0xFF) << 24;
        _idJoueur += (buffer[position++] & 0xFF) << 16;
        _idJoueur += (buffer[position++] & 0xFF) << 8;
        _idJoueur += buffer[position] & 0xFF;
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete requete) {
        return requete.traitementRequete(this);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + _idJoueur;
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
        RequeteInfoInvitation other = (RequeteInfoInvitation) obj;
        if (_idJoueur != other._idJoueur)
            return false;
        return true;
    }
}
