/*
 * Carries a list of game-info entries as a message body and converts it to and from bytes: a
 * two-byte big-endian count followed by each entry's own serialized bytes. Entries are added one
 * at a time, and each addition grows the inherited request size so that serialise can allocate the
 * exact buffer. Decoding reads the count and then always builds InfoPartieV2 objects, which
 * recupereInfoPartie later hands out in order, oldest first.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoPartieV2;

import java.util.ArrayList;
import java.util.List;

public class ResultatInfoPartie extends RequeteConspiracy
{
  // Constantes -------------------------------------------------------------

  /** Taille de la requete : nombre de parties */
  private static final int tailleResInfoPartie = 2;

  // Attributs --------------------------------------------------------------

  private List<InfoPartie> _listeInfoPartie;
  
  // Constructeurs ----------------------------------------------------------
  public ResultatInfoPartie()
  {
    super(new RequeteEntete(RequeteConst.NumReq.RESULT_INFO_PARTIE,
                            tailleResInfoPartie));
    _listeInfoPartie = new ArrayList<InfoPartie>();
  }

  public ResultatInfoPartie(final RequeteEntete entete,
                            final byte[] donnees,
                            final int offset)
          throws RequeteException
  {
    super(entete);
    // The list must exist before deserialise runs, because decoding appends each entry to it.
    _listeInfoPartie = new ArrayList<InfoPartie>();
    deserialise(donnees, offset);
  }

  // resultat avec les infoParties
  
  public void ajoutInfoPartie(final InfoPartie infoPartie)
  {
    if (infoPartie != null)
    {
      _listeInfoPartie.add(infoPartie);
      // Keeps _tailleReq equal to the 2-byte count plus the sum of entry sizes; a null entry
      // changes neither the list nor the size.
      _tailleReq += infoPartie.getSerialiseTaille(_charset);
    }
  }
  
  public InfoPartieV2 recupereInfoPartie()
  {
    // The caller must check getNbInfoPartie() first, since get(0) throws on an empty list. The
    // cast also fails for an entry added as a plain InfoPartie rather than an InfoPartieV2.
    InfoPartieV2 infoPartie = (InfoPartieV2)_listeInfoPartie.get(0);
    _listeInfoPartie.remove(0);
    return(infoPartie);
  }
  
  public int getNbInfoPartie()
  {
    return(_listeInfoPartie.size());
  }
  
  /**
   * Sérialisateur générique
   * @return tableau d'octet composé de la requete
   */
  @Override
  public byte[] serialise()
  {
    int offset = 0;

    // With two entries of 30 and 45 bytes, _tailleReq is 2 + 30 + 45 = 77, so the buffer holds the
    // count and both entries exactly.
    final byte[] msg = new byte[_tailleReq];
    short nbParties = (short) _listeInfoPartie.size();    
    msg[offset++] = (byte) ((nbParties >> 8) & 0xff);
    msg[offset++] = (byte) (nbParties & 0xff);
    int taille;
    for(InfoPartie currPartie:_listeInfoPartie)
    {
      // The same size sets both the copy length and the next write position, so it must match what
      // serialise(_charset) produces.
      taille = currPartie.getSerialiseTaille(_charset);      
      System.arraycopy(currPartie.serialise(_charset),
                       0,
                       msg,offset,
                       taille);
      offset += taille;
    }
    return msg;
  }

  /**
   * Désérialisateur générique
   * @param donnees  tableau de la requete à désérialiser
   * @param offset  position à partir de laquelle la requete sérialisée est stockée
   * @throws RequeteException si donnees est corrompu
   */
  @Override
  protected void deserialise(final byte[] donnees,
                             final int offset)
          throws RequeteException
  {    
    int idOffset = offset;
    short nbParties = 0;
    // Bytes 0x00 0x03 give a count of 3. The count is a signed short, so a first byte of 0x80 or
    // more yields a negative count and the loop reads no entries.
    nbParties += ((short) (donnees[idOffset++] & 0xff)) << 8;
    nbParties += ((short) (donnees[idOffset++] & 0xff));
    InfoPartieV2 newInfoPartie;
    for(short idPartie=0;idPartie<nbParties;idPartie++)
    {
      try
      {
        newInfoPartie = new InfoPartieV2(donnees,
                                         idOffset,
                                         _charset);
        _listeInfoPartie.add(newInfoPartie);
        idOffset += newInfoPartie.getSerialiseTaille(_charset);
      }
      catch(Exception e)
      {
        // Any failure while decoding one entry is reported as a corrupt message, but entries
        // decoded before it stay in the list.
        throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
      }
    }
  }

  /**
   * Interface de traitement des requetes
   * @param visitor visiteur du traitement
   */
  @Override
  public RequeteConspiracy traitement(final IVisitorTraitementRequete visitor)
  {
    return visitor.traitementRequete(this);
  }

  /*
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    // Equality and hash depend on the list contents in order, so equal messages must hold equal
    // entries in the same sequence.
    result = prime * result
            + ((_listeInfoPartie == null) ? 0 : _listeInfoPartie.hashCode());
    return result;
  }

  /*
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!super.equals(obj))
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final ResultatInfoPartie other = (ResultatInfoPartie) obj;
    if (_listeInfoPartie == null)
    {
      if (other._listeInfoPartie != null)
      {
        return false;
      }
    }
    else if (!_listeInfoPartie.equals(other._listeInfoPartie))
    {
      return false;
    }
    return true;
  }
}
