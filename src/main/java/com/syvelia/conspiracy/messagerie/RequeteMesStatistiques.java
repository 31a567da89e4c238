/*
 * A request with an empty body. Its size is just the 8-byte header, and deserialise is not
 * overridden. traitement routes it to the visitor overload for this type.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteMesStatistiques extends RequeteConnectee
{

  /**
   * The header alone, with a body size of zero.
   */
  private static final int tailleReqMesStats = 8 + 0; 
  
  public RequeteMesStatistiques()
  {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_MES_STATISTIQUES, tailleReqMesStats));
  }
  
  public RequeteMesStatistiques(RequeteEntete entete, byte[] msg, int index) throws RequeteException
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
