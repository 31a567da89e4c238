package com.syvelia.conspiracy.messagerie;

/**
 * Requête de remplacement d'un joueur.
 * <ul>
 * <li>En-tête : entêteRequete
 * <li>idPartie : Identifiant de la partie (int)
 * <li>idEmpire : Identifiant de l'empire remplacé (byte)
 * </ul>
 */
public class RequeteRemplacerJoueurOLD extends RequeteConnectee {
    // Taille de la requête
    private static final int tailleReqRemplacerJoueur = 13;

    // idPartie
    private int _idPartie;

    // idEmpire
    private int _idEmpire;

    // Constructeur de RequeteRemplacerJoueurOLD.
    public RequeteRemplacerJoueurOLD(int idPartie, int idEmpire) {
        // The size 13 is the 8-byte header plus 4 bytes of idPartie and 1 byte of idEmpire.
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_DEPRECATED_REMPLACER_JOUEUR, tailleReqRemplacerJoueur));
        _idPartie = idPartie;
        _idEmpire = idEmpire;
    }

    // Constructeur de la requête par désérialisation
    public RequeteRemplacerJoueurOLD(RequeteEntete entete, byte[] reqArray, int curseur) throws RequeteException {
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
     * @return Identifiant de l'empire remplacé (int)
     */
    public int getIdEmpire() {
        return _idEmpire;
    }

    /**
     * Writes after the header in the array returned by the parent: idPartie big-endian, then only
     * the low byte of idEmpire.
     */
    @Override
    public byte[] serialise() {
        int curseur;
        byte[] reqArray = super.serialise();

        // idPartie, après l'en-tête de 8 octets
        curseur = 8;
        reqArray[curseur++] = (byte) ((_idPartie >> 24) & 0xFF);
        reqArray[curseur++] = (byte) ((_idPartie >> 16) & 0xFF);
        reqArray[curseur++] = (byte) ((_idPartie >> 8) & 0xFF);
        reqArray[curseur++] = (byte) (_idPartie & 0xFF);

        // idEmpire
        reqArray[curseur] = (byte) (_idEmpire & 0xFF);

        return reqArray;
    }

    /**
     * Reads the fields at the offsets serialise writes them. idEmpire is read as a signed byte, so
     * an id above 127 comes back negative, e.g. 200 is sent as 0xC8 and reads back as -56.
     */
    @Override
    protected void deserialise(byte[] reqArray, int curseur) throws RequeteException {
        // The parent receives the cursor at the start of the header; it is moved past the 8 header
        // bytes only afterwards.
        super.deserialise(reqArray, curseur);
        // saut de l'en-tête de 8 octets
        curseur += 8;

        // idPartie
        _idPartie = 0;
        _idPartie += (reqArray[curseur++] & 0xFF) << 24;
        _idPartie += (reqArray[curseur++] & 0xFF) << 16;
        _idPartie += (reqArray[curseur++] & 0xFF) << 8;
        _idPartie += (reqArray[curseur++] & 0xFF);

        // idEmpire
        _idEmpire = reqArray[curseur];
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete visiteurTraitement) {
        // The visitor overload is chosen by the static type of this, so each request class needs
        // its own override.
        return visiteurTraitement.traitementRequete(this);
    }

    // equals and hashcode
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + _idEmpire;
        result = prime * result + _idPartie;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        RequeteRemplacerJoueurOLD other = (RequeteRemplacerJoueurOLD) obj;
        return _idEmpire == other._idEmpire && _idPartie == other._idPartie;
    }
}
