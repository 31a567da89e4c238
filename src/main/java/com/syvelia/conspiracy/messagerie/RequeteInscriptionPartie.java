/*
 * Builds and parses a request to register for a game. It carries language, map and duration
 * selections, a delay in seconds before expiry, and a flag. The fields are set only by the
 * constructor or by parsing, and no setters exist. serialise writes four big-endian ints then one
 * byte after the 8-byte header, and deserialise reads them back in the same order. equals and
 * hashCode cover all five fields plus the parent's state, so two requests with the same choices
 * compare equal.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteInscriptionPartie extends RequeteConnectee
{

  private int _langueSel;
  private int _carteSel;
  private int _durationSel;
  private int _dureeAvantExpirationSec;
  private boolean _ignoreFiab;
  
  /**
   * The 8-byte header plus 4 ints of 4 bytes each and 1 flag byte: 8 + 17 = 25.
   */
  private static final int tailleReqInscriptionPartie = 8 + 17; 
  
  /**
   * The value passed as dureeAvantExpiration is stored as a number of seconds in
   * _dureeAvantExpirationSec.
   */
  public RequeteInscriptionPartie(int langueSel, int carteSel, int durationSel, int dureeAvantExpiration, boolean ignoreFiab)
  {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_INSCRIPTION_PARTIE, tailleReqInscriptionPartie));
    
    _langueSel = langueSel;
    _carteSel = carteSel;
    _durationSel = durationSel;
    _dureeAvantExpirationSec = dureeAvantExpiration;
    _ignoreFiab = ignoreFiab;
  }

  public RequeteInscriptionPartie(RequeteEntete entete, byte[] msg, int index) throws RequeteException
  {
    super(entete);
    deserialise(msg, index);
  }

  public int getLangueSel()
  {
    return _langueSel;
  }

  public int getCarteSel()
  {
    return _carteSel;
  }

  public int getDurationSel()
  {
    return _durationSel;
  }

  public int getDureeAvantExpiration()
  {
    return _dureeAvantExpirationSec;
  }

  public boolean isIgnoreFiab()
  {
    return _ignoreFiab;
  }

  @Override
  public byte[] serialise()
  {
    // The body starts at offset 8, after the header the parent has already written.
    byte[] msg= super.serialise();
    int index = 8;
    
    // Field order here must match deserialise: language, map, duration, expiry, then the flag.
    int valeur = _langueSel;
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);
    
    valeur = _carteSel;
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);
    
    valeur = _durationSel;
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);
    
    valeur = _dureeAvantExpirationSec;
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);
    // The flag takes one byte, 1 for true and 0 for false.
    msg[index++] = (byte)((_ignoreFiab?1:0) & 0xFF);
    return msg;
  }

  @Override
  protected void deserialise(byte[] msg, int index) throws RequeteException
  {
    super.deserialise(msg, index);
    index+=8;
    
    // Each int is rebuilt from four masked bytes, high byte first. For example, 00 00 0E 10 gives
    // 3600.
    _langueSel = 0;
    _langueSel += (int)(msg[index++] & 0xFF) << 24;
    _langueSel += (int)(msg[index++] & 0xFF) << 16;
    _langueSel += (int)(msg[index++] & 0xFF) << 8;
    _langueSel += (int)(msg[index++] & 0xFF);
    
    _carteSel = 0;
    _carteSel += (int)(msg[index++] & 0xFF) << 24;
    _carteSel += (int)(msg[index++] & 0xFF) << 16;
    _carteSel += (int)(msg[index++] & 0xFF) << 8;
    _carteSel += (int)(msg[index++] & 0xFF);
    
    _durationSel = 0;
    _durationSel += (int)(msg[index++] & 0xFF) << 24;
    _durationSel += (int)(msg[index++] & 0xFF) << 16;
    _durationSel += (int)(msg[index++] & 0xFF) << 8;
    _durationSel += (int)(msg[index++] & 0xFF);
    
    _dureeAvantExpirationSec = 0;
    _dureeAvantExpirationSec += (int)(msg[index++] & 0xFF) << 24;
    _dureeAvantExpirationSec += (int)(msg[index++] & 0xFF) << 16;
    _dureeAvantExpirationSec += (int)(msg[index++] & 0xFF) << 8;
    _dureeAvantExpirationSec += (int)(msg[index++] & 0xFF);
    
    // Only a byte equal to exactly 1 reads as true. Any other value gives false.
    _ignoreFiab = msg[index++]==1;
  }

  @Override
  public RequeteConspiracy traitement(IVisitorTraitementRequete visitor)
  {
    return visitor.traitementRequete(this);
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + _carteSel;
    result = prime * result + _durationSel;
    result = prime * result + _dureeAvantExpirationSec;
    // 1231 and 1237 are the constants Boolean.hashCode uses for true and false.
    result = prime * result + (_ignoreFiab ? 1231 : 1237);
    result = prime * result + _langueSel;
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    // Parent fields are compared first. The exact class check then stops a subclass instance from
    // comparing equal.
    if (!super.equals(obj))
      return false;
    if (getClass() != obj.getClass())
      return false;
    RequeteInscriptionPartie other = (RequeteInscriptionPartie)obj;
    if (_carteSel != other._carteSel)
      return false;
    if (_durationSel != other._durationSel)
      return false;
    if (_dureeAvantExpirationSec != other._dureeAvantExpirationSec)
      return false;
    if (_ignoreFiab != other._ignoreFiab)
      return false;
    if (_langueSel != other._langueSel)
      return false;
    return true;
  }

}
