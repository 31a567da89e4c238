package com.syvelia.conspiracy.messagerie;

/**
 * Requete pour mettre en pause / remettre en marche une partie
 */
public class RequetePausePartie extends RequeteConnectee {
  
  /**
   * 8 header bytes + 4-byte idPartie + 1 flag byte = 13.
   */
  private static final int tailleReqPausePartie = 13;
  
  private int _idPartie;
  private boolean _activerPause;
  
  /**
   * Constructeur
   * @param idPartie
   * @param activerPause
   */
  public RequetePausePartie (int idPartie, boolean activerPause) {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_PAUSE_PARTIE, tailleReqPausePartie));

    _idPartie = idPartie;
    _activerPause = activerPause;
  }

  /**
   * Constructeur
   * @param entete
   * @param data
   * @param offset
   * @throws RequeteException 
   */
  public RequetePausePartie(RequeteEntete entete, byte[] data, int offset) throws RequeteException {
    super(entete);
    
    this.deserialise(data, offset);
  }

  /**
   * @return id de la partie
   */
  public int getIdPartie() {
    return _idPartie;
  }

  /**
   * @return true pour mettre la partie en pause
   */
  public boolean isActiverPause() {
    return _activerPause;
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
    int value  = _idPartie;
    data[offset++] = (byte)((value >> 24)&0xFF);
    data[offset++] = (byte)((value >> 16)&0xFF);
    data[offset++] = (byte)((value >> 8)&0xFF);
    data[offset++] = (byte)((value)&0xFF);
    
    // The flag is sent as 1 to pause and 0 to resume.
    data[offset++] = (byte)((_activerPause ? 1 : 0)&0xFF);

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
    // Bytes are masked after the int cast to undo sign extension. For example, byte 0x9C becomes
    // 0x0000009C, not 0xFFFFFF9C.
    _idPartie += (((int) data[offset++])<<24)&0xFF000000;
    _idPartie += (((int) data[offset++])<<16)&0x00FF0000;
    _idPartie += (((int) data[offset++])<<8)&0x0000FF00;
    _idPartie += (((int) data[offset++]))&0x000000FF;

    // Only the exact byte 1 reads as true; 0 or any other value reads as false.
    _activerPause = (data[offset++] == 1 ? true : false);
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
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = prime * result + (_activerPause ? 1231 : 1237);
    result = prime * result + _idPartie;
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
    RequetePausePartie other = (RequetePausePartie) obj;
    if (_activerPause != other._activerPause)
      return false;
    if (_idPartie != other._idPartie)
      return false;
    return true;
  }
}
