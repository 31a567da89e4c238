/*
 * A request with no payload. Only the 8-byte header is sent, and parsing falls back to the
 * inherited deserialise. traitement passes the request to the matching visitor overload.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteMesObservations extends RequeteConnectee
{

  /**
   * The header alone, with a body size of zero.
   */
  private static final int tailleReqMesObservations = 8 + 0; 
  
  public RequeteMesObservations()
  {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_MES_OBSERVATIONS, tailleReqMesObservations));
  }
  
  public RequeteMesObservations(RequeteEntete entete, byte[] msg, int index) throws RequeteException
  {
    super(entete);
    deserialise(msg, index);
  }

  @Override
  public RequeteConspiracy traitement(IVisitorTraitementRequete visitor)
  {
    return visitor.traitementRequete(this);
  }

}
