package com.syvelia.conspiracy.messagerie;

public class RequeteRemplacerJoueur extends RequeteConnectee {
  
  /**
   * 8 header bytes + 4-byte idPartie + 1 idEmpire byte + 4-byte idInvitation = 17.
   */
  private static final int tailleReqRemplacerJoueur = 17;

  private int _idPartie;
  private int _idEmpire;
  private int _idInvitation;
  
  /**
   * Constructeur
   * @param idPartie
   * @param idEmpire
   * @param idInvitation du joueur remplacant
   */
  public RequeteRemplacerJoueur(int idPartie, int idEmpire, int idInvitation) {

    super(new RequeteEntete(RequeteConst.NumReq.REQUET_REMPLACER_JOUEUR, tailleReqRemplacerJoueur));

    _idPartie = idPartie;
    _idEmpire = idEmpire;
    _idInvitation = idInvitation;
  }

  /**
   * Constructeur
   * @param entete
   * @param data
   * @param offset
   * @throws RequeteException 
   */
  public RequeteRemplacerJoueur(RequeteEntete entete, byte[] data, int offset) throws RequeteException {
    super(entete);
    
    // No length check is done here, so data must hold at least offset + 17 bytes.
    this.deserialise(data, offset);
  }

  /**
   * @return the idPartie
   */
  public int getIdPartie() {
    return _idPartie;
  }

  /**
   * @return the idEmpire
   */
  public int getIdEmpire() {
    return _idEmpire;
  }

  /**
   * @return the idInvitation
   */
  public int getIdInvitation() {
    return _idInvitation;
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
    // The field order partie, empire, invitation must match deserialise, and the ints are
    // big-endian.
    int value  = _idPartie;
    data[offset++] = (byte)((value >> 24)&0xFF);
    data[offset++] = (byte)((value >> 16)&0xFF);
    data[offset++] = (byte)((value >> 8)&0xFF);
    data[offset++] = (byte)((value)&0xFF);

    // idEmpire is cut to its low byte, so only values -128..127 survive the trip. For example, 200
    // would be read back as -56.
    data[offset++] = (byte)(_idEmpire&0xFF);

    value = _idInvitation;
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
    _idPartie += (((int) data[offset++])<<24)&0xFF000000;
    _idPartie += (((int) data[offset++])<<16)&0x00FF0000;
    _idPartie += (((int) data[offset++])<<8)&0x0000FF00;
    _idPartie += (((int) data[offset++]))&0x000000FF;

    // Read without a mask, so the sign is kept: 0xFF reads as -1, not 255.
    _idEmpire = (int) data[offset++];

    _idInvitation = 0;
    _idInvitation += (((int) data[offset++])<<24)&0xFF000000;
    _idInvitation += (((int) data[offset++])<<16)&0x00FF0000;
    _idInvitation += (((int) data[offset++])<<8)&0x0000FF00;
    _idInvitation += (((int) data[offset++]))&0x000000FF;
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
    // Same three fields as equals, so equal requests hash the same.
    result = prime * result + _idEmpire;
    result = prime * result + _idInvitation;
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
    RequeteRemplacerJoueur other = (RequeteRemplacerJoueur) obj;
    if (_idEmpire != other._idEmpire)
      return false;
    if (_idInvitation != other._idInvitation)
      return false;
    if (_idPartie != other._idPartie)
      return false;
    return true;
  }

}
