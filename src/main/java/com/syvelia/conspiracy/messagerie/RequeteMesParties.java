/*
 * A header-only request with a zero-length body. The parent handles serialising and parsing, and
 * traitement dispatches to the visitor.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteMesParties extends RequeteConnectee
{

  /**
   * The header alone, with a body size of zero.
   */
  private static final int tailleReqMesParties = 8 + 0; 
  
  public RequeteMesParties()
  {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_MES_PARTIES, tailleReqMesParties));
  }
  
  public RequeteMesParties(RequeteEntete entete, byte[] msg, int index) throws RequeteException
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
