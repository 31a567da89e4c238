package com.syvelia.conspiracy.messagerie;

/**
 * Request to ban an account. It is 8 header bytes followed by the banned account id as a 4-byte
 * big-endian int: 12 bytes in all.
 */
public class RequeteBannissementCompte extends RequeteConnectee
{
    /** La taille de la requette, soit 12 octets. */
    private static final int tailleReqBannissement = 12;

    /** l'id du joueur bannie. */
    private int _idBanni;

    /**
     * Requette pour bannir un compte.
     * 
     * @param idBanni l'id du compte bannie.
     */
    public RequeteBannissementCompte(int idBanni)
    {
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_BANNISSEMENT, tailleReqBannissement));
        _idBanni = idBanni;
    }

    /**
     * Constructeur a partir d'un tableau de bytes.
     * 
     * @param entete l'entete de la requete.
     * @param payload le corps de la requette.
     * @param index la position a partir de laquel on lit le corps de la requette.
     * @throws RequeteException si le corp de la requette est corrompu.
     */
    public RequeteBannissementCompte(RequeteEntete entete, byte[] payload, int index) throws RequeteException
    {
        super(entete);
        deserialise(payload, index);
    }
    
    /**
     * @return l'id de la personne banni.
     */
    public int getIdBanni()
    {
        return _idBanni;
    }
    
    @Override
    public byte[] serialise()
    {
        byte[] retour = super.serialise();

        // The header occupies the first 8 bytes. Id -1 is written as FF FF FF FF.
        int index = 8;

        // IdJoueur
        retour[index++] = (byte) ((_idBanni >> 24) & 0xFF);
        retour[index++] = (byte) ((_idBanni >> 16) & 0xFF);
        retour[index++] = (byte) ((_idBanni >> 8) & 0xFF);
        retour[index++] = (byte) (_idBanni & 0xFF);

        return retour;
    }

    @Override
    protected void deserialise(byte[] payload, int index) throws RequeteException
    {
        super.deserialise(payload, index);
        // Move past the header so the reads match the offsets written by serialise().
        index += 8;

        _idBanni = 0;
        // IdJoueur
        _idBanni += (payload[index++] & 0xFF) << 24;
        _idBanni += (payload[index++] & 0xFF) << 16;
        _idBanni += (payload[index++] & 0xFF) << 8;
        _idBanni += (payload[index++] & 0xFF);
    }

    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete conspiracyServer)
    {
        return conspiracyServer.traitementRequete(this);
    }

    // GLOBAL

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        // Only the id is added to the superclass hash, matching the single field compared in
        // equals().
        result = prime * result + _idBanni;
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        RequeteBannissementCompte other = (RequeteBannissementCompte) obj;
        if (_idBanni != other._idBanni) return false;
        return true;
    }

}
