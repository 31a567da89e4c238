/*
 * Builds and parses a request that carries a game id, a phase number and a yes/no vote. The 9-byte
 * body holds two big-endian ints and then one byte set to 1 or 0. That body sits after the 8-byte
 * header filled by the parent, and deserialise reads it from the same offsets. The values are
 * fixed at construction, and equals and hashCode compare them with the parent's state.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteMatchNul extends RequeteConnectee
{

  private int _idPartie;
  private int _nbPhase;
  private boolean _vote;
  /**
   * The 8-byte header plus 4 bytes of game id, 4 bytes of phase and 1 vote byte.
   */
  private static final int tailleReqMatchNul = 8 + 9; 
  
  public RequeteMatchNul(int idPartie, int nbPhase, boolean vote)
  {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_MATCH_NUL, tailleReqMatchNul));
    
    _idPartie = idPartie;
    _nbPhase = nbPhase;
    _vote = vote;
  }
  
  public RequeteMatchNul(RequeteEntete entete, byte[] msg, int index) throws RequeteException
  {
    super(entete);
    deserialise(msg, index);
  }

  public int getIdPartie()
  {
    return _idPartie;
  }

  public int getNbPhase()
  {
    return _nbPhase;
  }

  public boolean isVoteNul()
  {
    return _vote;
  }

  @Override
  public byte[] serialise()
  {
    byte[] msg= super.serialise();
    // The body starts right after the 8 header bytes.
    int index = 8;
    
    // Id de la partie
    int valeur = _idPartie;
    // Big-endian: game id 258 is written as 00 00 01 02.
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);
    
    // Numero de phase
    valeur = _nbPhase;
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);    
    
    // The vote is written as 1 for true and 0 for false.
    msg[index++] = (byte)((_vote?1:0) & 0xFF);
    return msg;
  }

  @Override
  protected void deserialise(byte[] msg, int index) throws RequeteException
  {
    super.deserialise(msg, index);
    index+=8;
    
    // Id de la partie
    _idPartie = 0;
    // Masking each byte avoids sign extension, so 00 00 00 FF decodes to 255 and not -1.
    _idPartie += (int)(msg[index++] & 0xFF) << 24;
    _idPartie += (int)(msg[index++] & 0xFF) << 16;
    _idPartie += (int)(msg[index++] & 0xFF) << 8;
    _idPartie += (int)(msg[index++] & 0xFF);
    
    // Numero de phase
    _nbPhase = 0;
    _nbPhase += (int)(msg[index++] & 0xFF) << 24;
    _nbPhase += (int)(msg[index++] & 0xFF) << 16;
    _nbPhase += (int)(msg[index++] & 0xFF) << 8;
    _nbPhase += (int)(msg[index++] & 0xFF);
    
    // Only the byte 1 gives true.
    _vote = msg[index++]==1;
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
    result = prime * result + _idPartie;
    result = prime * result + _nbPhase;
    // Boolean.hashCode values for true and false.
    result = prime * result + (_vote ? 1231 : 1237);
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
    RequeteMatchNul other = (RequeteMatchNul)obj;
    if (_idPartie != other._idPartie)
      return false;
    if (_nbPhase != other._nbPhase)
      return false;
    if (_vote != other._vote)
      return false;
    return true;
  }

}
