/*
 * Carries a contact id and a contact status in a 13-byte message: an 8-byte header, then the id as
 * four big-endian bytes, then the status as one byte holding the enum's ordinal. One constructor
 * builds a message for serialise to write, and the other decodes an incoming buffer straight away
 * through deserialise.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

public class RequeteGereContact extends RequeteConnectee {
    private int _idContact;
    private ConspiracyConst.ContactStatusEnum _status;

    /**
     * 8 header bytes + 4 id bytes + 1 status byte. serialise writes up to index 12 of the buffer
     * returned by super.serialise(), so this total must stay in step with the fields.
     */
    private final static int tailleReqGereContact = 13;

    public RequeteGereContact(int idContact, ConspiracyConst.ContactStatusEnum status) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_GERE_CONTACT, tailleReqGereContact));
        _idContact = idContact;
        _status = status;
    }

    public RequeteGereContact(RequeteEntete entete, byte[] buffer, int offset)
            throws RequeteException {
        super(entete);
        deserialise(buffer, offset);
    }

    public int getIdContact() {
        return _idContact;
    }

    public ConspiracyConst.ContactStatusEnum getStatus() {
        return _status;
    }

    @Override
    public byte[] serialise() {
        byte[] buffer = super.serialise();
        int position = 8;
        buffer[position++] = (byte) (_idContact >> 24 & 0xFF);
        buffer[position++] = (byte) (_idContact >> 16 & 0xFF);
        buffer[position++] = (byte) (_idContact >> 8 & 0xFF);
        buffer[position++] = (byte) (_idContact & 0xFF);
        // The ordinal goes on the wire, so reordering the ContactStatusEnum constants changes what
        // each status byte means to the receiver.
        buffer[position] = (byte) (_status.ordinal() & 0xFF);
        return buffer;
    }

    @Override
    protected void deserialise(byte[] buffer, int pos) throws RequeteException {
        super.deserialise(buffer, pos);
        int position = pos + 8;
        _idContact = 0;
        _idContact += (buffer[position++] & 0xFF) << 24;
        _idContact += (buffer[position++] & 0xFF) << 16;
        _idContact += (buffer[position++] & 0xFF) << 8;
        _idContact += (buffer[position++] & 0xFF);
        byte status = buffer[position];
        // The byte is signed, so values from 128 upward read as negative and are rejected, along
        // with ordinals past the last constant, as MSG_CORROMPU.
        if (status >= 0 && status < ConspiracyConst.ContactStatusEnum.values().length) {
            _status = ConspiracyConst.ContactStatusEnum.values()[status];
        } else {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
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
        result = prime * result + _idContact;
        result = prime * result + ((_status == null) ? 0 : _status.hashCode());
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
        RequeteGereContact other = (RequeteGereContact) obj;
        if (_idContact != other._idContact)
            return false;
        if (_status != other._status)
            return false;
        return true;
    }
}
