/*
 * Builds and parses a request that carries a list of player ids. The header size starts at 8 + 2
 * and ajouteJoueur adds 4 for each accepted id, so the declared size always matches what serialise
 * writes: a 2-byte big-endian count, then each id as 4 big-endian bytes. deserialise reads the
 * same layout back. equals and hashCode add the list to the parent's state.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.ArrayList;
import java.util.List;

public class RequeteInfoStatistique extends RequeteConnectee
{

  private List<Integer> _listeIdJoueur = new ArrayList<>();
  
  /**
   * The 8-byte header plus the 2-byte player count. Each id adds 4 more bytes.
   */
  private static final int tailleReqInfoStat = 8 + 2; 
  
  public RequeteInfoStatistique()
  {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_INFO_STATISTIQUE, tailleReqInfoStat));
  }

  public RequeteInfoStatistique(RequeteEntete entete, byte[] msg, int index) throws RequeteException
  {
    super(entete);
    deserialise(msg, index);
  }

  public void ajouteJoueur(int idJoueur)
  {
    // Ids of zero or less and duplicates are ignored without error. Only an accepted id grows
    // _tailleReq, so two distinct ids give 10 + 8 = 18.
    if( idJoueur>0 && !_listeIdJoueur.contains(idJoueur))
    {
      _listeIdJoueur.add(idJoueur);
      _tailleReq += 4;
    }
  }

  public List<Integer> getListeIdJoueur()
  {
    return _listeIdJoueur;
  }

  @Override
  public byte[] serialise()
  {
    byte[] msg= super.serialise();
    int index = 8;
    
    // Nombre de joueur
    short longeur = (short)_listeIdJoueur.size();
    msg[index++] = (byte)((longeur>>8) & 0xFF);
    msg[index++] = (byte)(longeur & 0xFF);
    
    for (int idJoueur : _listeIdJoueur)
    {
      msg[index++] = (byte)((idJoueur>>24) & 0xFF);
      msg[index++] = (byte)((idJoueur>>16) & 0xFF);
      msg[index++] = (byte)((idJoueur>>8) & 0xFF);
      msg[index++] = (byte)(idJoueur & 0xFF);
    }
    return msg;
  }

  @Override
  protected void deserialise(byte[] msg, int index) throws RequeteException
  {
    super.deserialise(msg, index);
    index+=8;
    
    // Nombre de joueurs
    short nbJoueur=(short)((msg[index++] & 0xFF) <<8);
    nbJoueur +=(msg[index++] & 0xFF);
    
    for( int indexJoueur = 0; indexJoueur<nbJoueur; indexJoueur++)
    {
      int idJoueur = 0;
      idJoueur += (int)(msg[index++] & 0xFF) << 24;
      idJoueur += (int)(msg[index++] & 0xFF) << 16;
      idJoueur += (int)(msg[index++] & 0xFF) << 8;
      idJoueur += (int)(msg[index++] & 0xFF);
      // Parsed ids are appended as is, without ajouteJoueur's filter and without changing
      // _tailleReq.
      _listeIdJoueur.add(idJoueur);
    }
  }

  @Override
  public RequeteConspiracy traitement(IVisitorTraitementRequete visitor)
  {
    return visitor.traitementRequete(this);
  }

  @Override
  public int hashCode()
  {
    int prime = 31;
    int result = super.hashCode();
    // The list's hash depends on the order of its ids, so the same ids in another order usually
    // hash differently.
    result = prime * result + ((_listeIdJoueur == null) ? 0 : _listeIdJoueur.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    if (getClass() != obj.getClass())
      return false;
    RequeteInfoStatistique other = (RequeteInfoStatistique)obj;
    if (_listeIdJoueur == null)
    {
      if (other._listeIdJoueur != null)
        return false;
    }
    else if (!_listeIdJoueur.equals(other._listeIdJoueur))
      return false;
    return true;
  }

}
