/*
 * Holds the connection id shared by the requests that extend it, and writes it as the first 8
 * bytes of each message, big-endian. Subclasses call super.serialise to get a buffer of the full
 * _tailleReq size with the id already in place, then write their own fields from
 * tailleReqConnectee. When reading, super.deserialise decodes the id at offset before the subclass
 * reads its own fields. The constructor does not set the id, so setIdConnexion must be called
 * before serialise or 0 is sent.
 */
package com.syvelia.conspiracy.messagerie;

/**
 * Champs et methodes minimums des requetes connectees. Le tronc commun aux requetes après la phase de connexion.
 */
public abstract class RequeteConnectee extends RequeteConspiracy {
    /**
     * Payload offset for subclasses, equal to the 8 bytes of the connection id.
     */
    final static int tailleReqConnectee = 8;
    /**
     * identifiant de connexion du joueur
     */
    private long _idConnexion;


    RequeteConnectee(RequeteEntete entete) {
        super(entete);
    }

    public void setIdConnexion(long idConnexion) {
        _idConnexion = idConnexion;
    }

    public long getIdConnexion() {
        return _idConnexion;
    }

    @Override
    public byte[] serialise() {
        int idx;
        // Allocated at the full request size even though only the first 8 bytes are written here;
        // the rest stays zero for the subclass to fill.
        byte[] buf = new byte[_tailleReq];
        idx = 0;
        buf[idx++] = (byte) ((_idConnexion >> 56) & 0xff);
        buf[idx++] = (byte) ((_idConnexion >> 48) & 0xff);
        buf[idx++] = (byte) ((_idConnexion >> 40) & 0xff);
        buf[idx++] = (byte) ((_idConnexion >> 32) & 0xff);
        buf[idx++] = (byte) ((_idConnexion >> 24) & 0xff);
        buf[idx++] = (byte) ((_idConnexion >> 16) & 0xff);
        buf[idx++] = (byte) ((_idConnexion >> 8) & 0xff);
        buf[idx] = (byte) ((_idConnexion) & 0xff);
        return buf;
    }

    @Override
    protected void deserialise(byte[] buf, int offset) throws RequeteException {
        int idx;
        idx = offset;
        _idConnexion = 0;
        _idConnexion += ((long) (buf[idx++] & 0xff)) << 56;
        _idConnexion += ((long) (buf[idx++] & 0xff)) << 48;
        _idConnexion += ((long) (buf[idx++] & 0xff)) << 40;
        _idConnexion += ((long) (buf[idx++] & 0xff)) << 32;
        _idConnexion += ((long) (buf[idx++] & 0xff)) << 24;
        _idConnexion += ((long) (buf[idx++] & 0xff)) << 16;
        _idConnexion += ((long) (buf[idx++] & 0xff)) << 8;
        _idConnexion += buf[idx] & 0xff;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (int) (_idConnexion ^ (_idConnexion >>> 32));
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
        RequeteConnectee other = (RequeteConnectee) obj;
        if (_idConnexion != other._idConnexion)
            return false;
        return true;
    }

}
