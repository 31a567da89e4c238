/*
 * Asks for a profile change to a given avatar, sent as one 8-byte id after the connection id. It
 * is built either from the avatar id before sending, or from a received buffer through
 * deserialise; both directions use big-endian order. traitement routes it to the matching visitor
 * method.
 */
package com.syvelia.conspiracy.messagerie;

/**
 * La requete de changement des information de profil
 */
public class RequeteChangeProfil extends RequeteConnectee {
    /**
     * 8 bytes of connection id plus 8 bytes of avatar id.
     */
    private static final int tailleReqChangeProfil = 16;
    /**
     * l'id de l'avatar
     */
    private long _idAvatar;

    public RequeteChangeProfil(long idAvatar) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_CHANGE_PROFIL, tailleReqChangeProfil));
        _idAvatar = idAvatar;
    }

    public RequeteChangeProfil(RequeteEntete requeteEntete, byte[] buf, int offset) throws RequeteException {
        super(requeteEntete);
        deserialise(buf, offset);
    }


    public long getIdAvatar() {
        return _idAvatar;
    }


    @Override
    public byte[] serialise() {
        int idx;
        byte[] buf = super.serialise();
        idx = tailleReqConnectee;
        buf[idx++] = (byte) ((_idAvatar >> 56) & 0xff);
        buf[idx++] = (byte) ((_idAvatar >> 48) & 0xff);
        buf[idx++] = (byte) ((_idAvatar >> 40) & 0xff);
        buf[idx++] = (byte) ((_idAvatar >> 32) & 0xff);
        buf[idx++] = (byte) ((_idAvatar >> 24) & 0xff);
        buf[idx++] = (byte) ((_idAvatar >> 16) & 0xff);
        buf[idx++] = (byte) ((_idAvatar >> 8) & 0xff);
        buf[idx] = (byte) ((_idAvatar) & 0xff);
        return buf;
    }

    @Override
    protected void deserialise(byte[] buf, int offset) throws RequeteException {
        super.deserialise(buf, offset);
        int idx;
        idx = offset + tailleReqConnectee;
        _idAvatar = 0;
        // Casting to long before shifting keeps shifts of 32 or more inside 64 bits; on an int,
        // the shift distance would wrap modulo 32.
        _idAvatar += ((long) (buf[idx++] & 0xff)) << 56;
        _idAvatar += ((long) (buf[idx++] & 0xff)) << 48;
        _idAvatar += ((long) (buf[idx++] & 0xff)) << 40;
        _idAvatar += ((long) (buf[idx++] & 0xff)) << 32;
        _idAvatar += ((long) (buf[idx++] & 0xff)) << 24;
        _idAvatar += ((long) (buf[idx++] & 0xff)) << 16;
        _idAvatar += ((long) (buf[idx++] & 0xff)) << 8;
        _idAvatar += buf[idx] & 0xff;
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete traitementServeur) {
        return traitementServeur.traitementRequete(this);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (int) (_idAvatar ^ (_idAvatar >>> 32));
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
        RequeteChangeProfil other = (RequeteChangeProfil) obj;
        if (_idAvatar != other._idAvatar)
            return false;
        return true;
    }
}
