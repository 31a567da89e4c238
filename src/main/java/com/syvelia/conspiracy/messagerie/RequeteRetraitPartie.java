package com.syvelia.conspiracy.messagerie;

/**
 * Requête de retrait d'une partie.
 * <ul>
 * <li>En-tête : entêteRequete
 * <li>idPartie : Identifiant de la partie (int)
 * </ul>
 */
public class RequeteRetraitPartie extends RequeteConnectee {

    // Taille de la requête
    private static final int tailleReqRetraitPartie = 12;

    // idPartie
    private int _idPartie;

    // Constructeur de RequeteRetraitPartie.
    public RequeteRetraitPartie(int idPartie) {
        // The size 12 is the 8-byte header plus the 4 bytes of idPartie.
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_RETRAIT_PARTIE,
                tailleReqRetraitPartie));
        _idPartie = idPartie;
    }

    // Constructeur de la requête par désérialisation
    public RequeteRetraitPartie(RequeteEntete entete, byte[] reqArray, int curseur)
            throws RequeteException {

        super(entete);
        deserialise(reqArray, curseur);
    }

    /**
     * @return Identifiant de la partie (int)
     */
    public int getIdPartie() {
        return _idPartie;
    }

    @Override
    public byte[] serialise() {
        int curseur;
        byte[] reqArray = super.serialise();

        // idPartie, après l'en-tête de 8 octets
        curseur = 8;
        // idPartie is written big-endian; its last byte ends the request, so the cursor is not
        // advanced after it.
        reqArray[curseur++] = (byte) ((_idPartie >> 24) & 0xFF);
        reqArray[curseur++] = (byte) ((_idPartie >> 16) & 0xFF);
        reqArray[curseur++] = (byte) ((_idPartie >> 8) & 0xFF);
        reqArray[curseur] = (byte) (_idPartie & 0xFF);

        return reqArray;
    }

    @Override
    protected void deserialise(byte[] reqArray, int curseur) throws RequeteException {
        // The parent receives the cursor at the start of the header; it is moved past the 8 header
        // bytes only afterwards.
        super.deserialise(reqArray, curseur);
        // saut de l'en-tête de 8 octets
        curseur += 8;

        // idPartie
        _idPartie = 0;
        // Each byte is masked with 0xFF before shifting so a negative byte does not sign-extend
        // into the upper bits.
        _idPartie += (reqArray[curseur++] & 0xFF) << 24;
        _idPartie += (reqArray[curseur++] & 0xFF) << 16;
        _idPartie += (reqArray[curseur++] & 0xFF) << 8;
        _idPartie += (reqArray[curseur] & 0xFF);
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete visiteurTraitement) {
        return visiteurTraitement.traitementRequete(this);
    }

    // Equals && hashcode
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + _idPartie;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        RequeteRetraitPartie other = (RequeteRetraitPartie) obj;
        return _idPartie == other._idPartie;
    }
}
