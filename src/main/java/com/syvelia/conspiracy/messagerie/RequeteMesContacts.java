/*
 * A request with no body. Its declared size is just the 8-byte header built by the parent. The
 * parsing constructor relies on the inherited deserialise, because nothing is overridden here.
 * traitement sends the request to the visitor overload for this type.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteMesContacts extends RequeteConnectee
{
  /**
   * The header alone, with a body size of zero.
   */
  private static final int tailleReqMesContacts = 8 + 0; 

/**
 * 
 * Construction de la requête
 */
  public RequeteMesContacts()
  {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_MES_CONTACTS, tailleReqMesContacts));
  }

  public RequeteMesContacts(RequeteEntete entete, byte[] buffer, int index) throws RequeteException
  {
    super(entete);
    deserialise(buffer, index);
  }

  @Override
  public RequeteConspiracy traitement(IVisitorTraitementRequete visitor)
  {
    return visitor.traitementRequete(this);
  }

}
