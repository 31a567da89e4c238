package com.syvelia.conspiracy.messagerie;

/**
 * Requete pour recuperer les messages d'une partie
 */
public class RequeteRecupererMsg extends RequeteConnectee {
  
  /**
   * 8 header bytes + two 4-byte ints: 8 + 4 + 4 = 16.
   */
  private static final int tailleReqRecupererMsg = 16;
  
  private int _idPartie;
  private int _offsetMsg;  // offset a partir duquel les messages suivants sont recuperes
  
  /**
   * Constructeur
   * @param idPartie
   * @param offsetMsg premier message a recuperer
   */
  public RequeteRecupererMsg(int idPartie, int offsetMsg) {

    super(new RequeteEntete(RequeteConst.NumReq.REQUET_RECUP_MSG, tailleReqRecupererMsg));

    _idPartie  = idPartie;
    _offsetMsg = offsetMsg; 
  }
  
  /**
   * Constructeur
   * @param entete
   * @param data
   * @param offset
   * @throws RequeteException 
   */
  public RequeteRecupererMsg(RequeteEntete entete, byte[] data, int offset) throws RequeteException{
    super(entete);
    
    // No length check is done here, so data must hold at least offset + 16 bytes.
    this.deserialise(data, offset);
  }

  /**
   * @return idPartie la partie concernee
   */
  public int getIdPartie() {
    return _idPartie;
  }

  /**
   * @return l'offset du next msg
   */
  public int getOffsetMsg() {
    return _offsetMsg;
  }

  /**
   * @see RequeteConnectee#serialise()
   */
  @Override
  public byte[] serialise() {
    // construction de l'entete
    byte[] data = super.serialise();

    // puis le contenu du message, apres les 8 octets de l'entete
    int offset = 8;
    
    // Both ints are written big-endian. For example, an offset of 300 = 0x0000012C is sent as 00
    // 00 01 2C at bytes 12..15. Their order, partie then offset, must match deserialise.
    int value = _idPartie;
    data[offset++] = (byte)((value >> 24)&0xFF);
    data[offset++] = (byte)((value >> 16)&0xFF);
    data[offset++] = (byte)((value >> 8)&0xFF);
    data[offset++] = (byte)((value)&0xFF);

    value = _offsetMsg;
    data[offset++] = (byte)((value >> 24)&0xFF);
    data[offset++] = (byte)((value >> 16)&0xFF);
    data[offset++] = (byte)((value >> 8)&0xFF);
    data[offset++] = (byte)((value)&0xFF);

    return data;
  }

  /**
   * @throws RequeteException 
   * @see RequeteConnectee#deserialise(byte[], int)
   */
  @Override
  protected void deserialise(byte[] data, int offset) throws RequeteException {
    // lecture de l'entete
    super.deserialise(data, offset);

    // puis le contenu du message, apres les 8 octets de l'entete
    offset += 8;
    _idPartie = 0; 
    // Masking after the cast removes sign extension. Without it, a byte above 0x7F would set all
    // higher bits: 0x80 would add 0xFFFFFF80 instead of 0x80.
    _idPartie += (((int) data[offset++])<<24)&0xFF000000;
    _idPartie += (((int) data[offset++])<<16)&0x00FF0000;
    _idPartie += (((int) data[offset++])<<8)&0x0000FF00;
    _idPartie += (((int) data[offset++]))&0x000000FF;
        
    _offsetMsg = 0; 
    _offsetMsg += (((int) data[offset++])<<24)&0xFF000000;
    _offsetMsg += (((int) data[offset++])<<16)&0x00FF0000;
    _offsetMsg += (((int) data[offset++])<<8)&0x0000FF00;
    _offsetMsg += (((int) data[offset++]))&0x000000FF;
  }

  /**
   * Renvoi le traitement associe.
   * (permet au pattern VisitorTraitementRequete de fonctionner)
   * @see IVisitorTraitementRequete
   */
  @Override
  public RequeteConspiracy traitement(IVisitorTraitementRequete VisitorTraitrqt) {
    return VisitorTraitrqt.traitementRequete(this);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + _idPartie;
    // Same fields as equals, which keeps hashCode consistent with it.
    result = prime * result + _offsetMsg;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    if (getClass() != obj.getClass())
      return false;
    RequeteRecupererMsg other = (RequeteRecupererMsg) obj;
    if (_idPartie != other._idPartie)
      return false;
    if (_offsetMsg != other._offsetMsg)
      return false;
    return true;
  }

}
