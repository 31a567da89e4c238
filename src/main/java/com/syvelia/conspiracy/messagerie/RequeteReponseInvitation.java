/*
 * Builds and parses the 14-byte answer to an invitation: an 8-byte header, a big-endian 4-byte
 * invitation id, one byte for the ordinal of the invitation status, and one byte for the selected
 * empire. The two public constructors turn the caller's accept or refuse choice into an
 * InvitStatusEnum value and set the size in the header. The parsing constructor passes the raw
 * array to deserialise, which rejects a status byte outside the enum. A visitor receives the
 * request through traitement.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

/**
 * Requête de réponse à une invitation.
 * <ul>
 * <li>En-tête : entêteRequete
 * <li>idInvitation : Identifiant de l'invitation (int)
 * <li>status : Statut de l'invitation (byte)
 * <li>idEmpireSelectionne : Identifiant de l'empire sélectionné (byte)
 * </ul>
 */
public class RequeteReponseInvitation extends RequeteConnectee {

    // Taille de la requête
    private static final int tailleReqRepondInvit = 14;

    // idInvitation
    private int _idInvitation;

    // status
    private ConspiracyConst.InvitStatusEnum _status;

    // idEmpireSelectionne
    private int _idEmpireSelectionne;

    // Constructeur de RequeteReponseInvitation.
    public RequeteReponseInvitation(int idInvitation, InvitReponseEnum reponse) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_REPONSE_INVIT, tailleReqRepondInvit));
        _idInvitation = idInvitation;
        // ACCEPTER gives ACCEPTEE, while REFUSER, and also a null reponse, give REFUSEE.
        _status = (reponse == InvitReponseEnum.ACCEPTER) ? ConspiracyConst.InvitStatusEnum.ACCEPTEE : ConspiracyConst.InvitStatusEnum.REFUSEE;
        // When no empire is chosen it is stored as -1, which serialise writes as 0xFF and
        // deserialise reads back as -1.
        _idEmpireSelectionne = -1;
    }

    // Constructeur de RequeteReponseInvitation.
    public RequeteReponseInvitation(int idInvitation, InvitReponseEnum reponse, int idEmpireSelectionne) {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_REPONSE_INVIT, tailleReqRepondInvit));
        _idInvitation = idInvitation;
        _status = (reponse == InvitReponseEnum.ACCEPTER) ? ConspiracyConst.InvitStatusEnum.ACCEPTEE : ConspiracyConst.InvitStatusEnum.REFUSEE;
        // Only the low 8 bits are sent, and they are read back as a signed byte, so the round trip
        // keeps only values from -128 to 127; for example, 200 comes back as -56.
        _idEmpireSelectionne = idEmpireSelectionne;
    }

    // Constructeur de la requête par désérialisation
    public RequeteReponseInvitation(RequeteEntete entete, byte[] reqArray, int curseur) throws RequeteException {
        super(entete);
        deserialise(reqArray, curseur);
    }

    /**
     * @return Identifiant de l'invitation (int)
     */
    public int getIdInvitation() {
        return _idInvitation;
    }

    /**
     * @return Statut de l'invitation envoyé au serveur
     */
    public ConspiracyConst.InvitStatusEnum getInvitStatus() {
        return _status;
    }

    /**
     * @return Id de l'empire sélectionné par l'utilisateur.
     */
    public int getIdEmpireSelectionne() {
        return _idEmpireSelectionne;
    }

    @Override
    public byte[] serialise() {
        int curseur;
        byte[] reqArray = super.serialise();

        // idInvitation, après l'en-tête de 8 octets
        curseur = 8;
        // The id is written big-endian, most significant byte first, so 258 becomes 00 00 01 02.
        reqArray[curseur++] = (byte) ((_idInvitation >> 24) & 0xFF);
        reqArray[curseur++] = (byte) ((_idInvitation >> 16) & 0xFF);
        reqArray[curseur++] = (byte) ((_idInvitation >> 8) & 0xFF);
        reqArray[curseur++] = (byte) (_idInvitation & 0xFF);

        // status
        reqArray[curseur++] = (byte) (_status.ordinal() & 0xFF);

        // idEmpireSelectionne
        reqArray[curseur] = (byte) (_idEmpireSelectionne & 0xFF);

        return reqArray;
    }

    @Override
    protected void deserialise(byte[] reqArray, int curseur) throws RequeteException {
        super.deserialise(reqArray, curseur);
        // saut de l'en-tête de 8 octets
        curseur += 8;

        // idInvitation
        _idInvitation = 0;
        // Each byte is masked with 0xFF before shifting, so a byte of 0x80 adds 128 instead of a
        // sign-extended negative value.
        _idInvitation += (reqArray[curseur++] & 0xFF) << 24;
        _idInvitation += (reqArray[curseur++] & 0xFF) << 16;
        _idInvitation += (reqArray[curseur++] & 0xFF) << 8;
        _idInvitation += (reqArray[curseur++] & 0xFF);

        // status
        byte invitStatus = reqArray[curseur++];
        // The byte is signed, so wire values 0x80 to 0xFF are negative here and are refused, like
        // any index at or past the number of statuses.
        if (invitStatus < 0 || invitStatus >= ConspiracyConst.InvitStatusEnum.values().length) {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
        // The status is the enum constant at that ordinal, so the order of the InvitStatusEnum
        // constants is the wire encoding shared with serialise, and reordering them changes what
        // each byte means.
        _status = ConspiracyConst.InvitStatusEnum.values()[invitStatus];

        // idEmpireSelectionne
        _idEmpireSelectionne = reqArray[curseur];
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete visiteurTraitement) {
        // This is double dispatch: the visitor's overload for this request type does the
        // processing, and its result is returned.
        return visiteurTraitement.traitementRequete(this);
    }

    // equals and hashcode
    @Override
    public int hashCode() {
        final int prime = 31;
        // equals and hashCode use the same three fields, so equal requests get the same hash.
        int result = super.hashCode();
        result = prime * result + _idEmpireSelectionne;
        result = prime * result + _idInvitation;
        result = prime * result + ((_status == null) ? 0 : _status.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        RequeteReponseInvitation other = (RequeteReponseInvitation) obj;
        if (_idEmpireSelectionne != other._idEmpireSelectionne) return false;
        if (_idInvitation != other._idInvitation) return false;
        return _status == other._status;
    }

    public enum InvitReponseEnum {
        /**
         * Accepte l'invitation.
         */
        ACCEPTER,

        /**
         * Refuse l'invitation.
         */
        REFUSER
    }
}
