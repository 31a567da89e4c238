package com.syvelia.conspiracy.messagerie;

/**
 * Request on the wire to start or stop observing a game. It is 8 header bytes, the game id in 4
 * bytes, then one flag byte: 13 bytes in all.
 */
public class RequeteAjouteObservation extends RequeteConnectee
{
    /** La taille de la requete, soit 13 octets. */
    private static final int tailleReqAjouteObservation = 13;

    /** l'id de la partie auquel le joueur veut s'abonner. */
    private int _idPartie;

    /**
     * Si l'ajout est effectif.
     * <ul>
     * <li>true ajouter observation</li>
     * <li>false enlever observation</li>
     */
    private boolean _ajoutObservation;

    /**
     * Requete pour ajouter ou enlever l'observation d'une partie.
     * 
     * @param idPartie l'id de la partie.
     * @param ajoutObservation si l'ajout est effectif.
     */
    public RequeteAjouteObservation(int idPartie, boolean ajoutObservation)
    {
        // The size passed here is fixed, since the body never varies in length.
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_AJOUTE_OBSERVATION, tailleReqAjouteObservation));
        _idPartie = idPartie;
        _ajoutObservation = ajoutObservation;
    }

    /**
     * Constructeur a partir d'un tableau de bytes.
     * 
     * @param entete l'entete de la requete.
     * @param payload le corps de la requette.
     * @param index la position a partir de laquel on lit le corps de la requette.
     * @throws RequeteException si le corp de la requette est corrompu.
     */
    public RequeteAjouteObservation(RequeteEntete entete, byte[] payload, int index) throws RequeteException
    {
        super(entete);
        deserialise(payload, index);
    }

    /**
     * @return l'id de la partie.
     */
    public int getIdPartie()
    {
        return _idPartie;
    }

    /**
     * @return si l'ajout est effectif.
     */
    public boolean isAjout()
    {
        return _ajoutObservation;
    }
    
    @Override
    public byte[] serialise()
    {
        byte[] retour = super.serialise();

        // The body starts after the 8 header bytes. The id is written big-endian, so id 258
        // becomes 00 00 01 02.
        int index = 8;

        // IdPartie
        retour[index++] = (byte) ((_idPartie >> 24) & 0xFF);
        retour[index++] = (byte) ((_idPartie >> 16) & 0xFF);
        retour[index++] = (byte) ((_idPartie >> 8) & 0xFF);
        retour[index++] = (byte) (_idPartie & 0xFF);

        // Ajout observation
        retour[index++] = (byte) (_ajoutObservation ? 1 : 0);

        return retour;
    }
    
    @Override
    protected void deserialise(byte[] payload, int index) throws RequeteException
    {
        super.deserialise(payload, index);
        // Skip the 8 header bytes so the reads line up with the offsets used by serialise().
        index += 8;

        _idPartie = 0;
        // IdPartie
        _idPartie += (payload[index++] & 0xFF) << 24;
        _idPartie += (payload[index++] & 0xFF) << 16;
        _idPartie += (payload[index++] & 0xFF) << 8;
        _idPartie += (payload[index++] & 0xFF);

        // Any nonzero byte reads as true, although serialise() only writes 0 or 1.
        _ajoutObservation = payload[index++] != 0;
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete conspiracyServer)
    {
        // Passing this picks the overload for this class at compile time, so every request class
        // needs its own override.
        return conspiracyServer.traitementRequete(this);
    }

    // GLOBAL

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (_ajoutObservation ? 1231 : 1237);
        result = prime * result + _idPartie;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        RequeteAjouteObservation other = (RequeteAjouteObservation) obj;
        if (_ajoutObservation != other._ajoutObservation) return false;
        if (_idPartie != other._idPartie) return false;
        return true;
    }

}
