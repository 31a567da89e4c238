/*
 * Carries an update of one player's id, reliability and two Elo ratings as a connected request.
 * One constructor builds it from values; the other rebuilds it from a received buffer by calling
 * deserialise, which first lets the superclass read the header. serialise lets the superclass
 * produce the array holding the header, then writes the four ints big-endian after the 8 header
 * bytes, in the same order deserialise reads them back. traitement hands the request to the
 * visitor overload for this type.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteModifierJoueur extends RequeteConnectee {

  /**
   * 24 bytes = 8 header bytes + 4 ints of 4 bytes each, which is exactly the layout serialise
   * writes.
   */
  private static final int tailleReqModifierJoueur = 24;

  private int _idJoueur;
  private int _fiabilite;
  private int _eloClassic;
  private int _eloGunboat;

  /**
   * Constructeur
   * @param idJoueur
   * @param fiabilite
   * @param eloClassic
   * @param eloGunboat
   */
  public RequeteModifierJoueur(int idJoueur, int fiabilite, int eloClassic, int eloGunboat) {

    // serialise writes up to index 23, so the array returned by the superclass for this header
    // must hold at least 24 bytes.
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_MODIFIER_JOUEUR, tailleReqModifierJoueur));

    _idJoueur   = idJoueur;
    _fiabilite  = fiabilite;
    _eloClassic = eloClassic;
    _eloGunboat = eloGunboat;
  }

  /**
   * Constructeur
   * @param entete
   * @param data
   * @param offset
   * @throws RequeteException 
   */
  public RequeteModifierJoueur(RequeteEntete entete, byte[] data, int offset) throws RequeteException {
    super(entete);
    
    // The fields are set only by deserialise, so they hold the decoded values once the constructor
    // returns.
    this.deserialise(data, offset);
  }

  /**
   * @return id du joueur
   */
  public int getIdJoueur() {
    return _idJoueur;
  }

  /**
   * @return fiabilite du joueur
   */
  public int getFiabilite() {
    return _fiabilite;
  }

  /**
   * @return elo en mode classic du joueur
   */
  public int getEloClassic() {
    return _eloClassic;
  }

  /**
   * @return elo en mode gunboat du joueur
   */
  public int getEloGunboat() {
    return _eloGunboat;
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
    // Big-endian: 300 = 0x0000012C is written as 00 00 01 2C; negative values travel as their
    // two's-complement bytes.
    int value  = _idJoueur;
    data[offset++] = (byte)((value >> 24)&0xFF);
    data[offset++] = (byte)((value >> 16)&0xFF);
    data[offset++] = (byte)((value >> 8)&0xFF);
    data[offset++] = (byte)((value)&0xFF);

    // Field order here must match deserialise exactly, since nothing in the payload marks where a
    // field starts.
    value = _fiabilite;
    data[offset++] = (byte)((value >> 24)&0xFF);
    data[offset++] = (byte)((value >> 16)&0xFF);
    data[offset++] = (byte)((value >> 8)&0xFF);
    data[offset++] = (byte)((value)&0xFF);

    value = _eloClassic;
    data[offset++] = (byte)((value >> 24)&0xFF);
    data[offset++] = (byte)((value >> 16)&0xFF);
    data[offset++] = (byte)((value >> 8)&0xFF);
    data[offset++] = (byte)((value)&0xFF);

    value = _eloGunboat;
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
    // Each field is reset before the += accumulation; masking undoes the sign extension of the
    // byte cast, e.g. byte 0x80 becomes int 0xFFFFFF80, and &0x000000FF keeps 0x80.
    _idJoueur = 0;
    _idJoueur += (((int) data[offset++])<<24)&0xFF000000;
    _idJoueur += (((int) data[offset++])<<16)&0x00FF0000;
    _idJoueur += (((int) data[offset++])<<8)&0x0000FF00;
    _idJoueur += (((int) data[offset++]))&0x000000FF;

    _fiabilite = 0;
    _fiabilite += (((int) data[offset++])<<24)&0xFF000000;
    _fiabilite += (((int) data[offset++])<<16)&0x00FF0000;
    _fiabilite += (((int) data[offset++])<<8)&0x0000FF00;
    _fiabilite += (((int) data[offset++]))&0x000000FF;

    _eloClassic = 0;
    _eloClassic += (((int) data[offset++])<<24)&0xFF000000;
    _eloClassic += (((int) data[offset++])<<16)&0x00FF0000;
    _eloClassic += (((int) data[offset++])<<8)&0x0000FF00;
    _eloClassic += (((int) data[offset++]))&0x000000FF;

    _eloGunboat = 0;
    _eloGunboat += (((int) data[offset++])<<24)&0xFF000000;
    _eloGunboat += (((int) data[offset++])<<16)&0x00FF0000;
    _eloGunboat += (((int) data[offset++])<<8)&0x0000FF00;
    _eloGunboat += (((int) data[offset++]))&0x000000FF;
  }

  /**
   * Renvoi le traitement associe.
   * (permet au pattern VisitorTraitementRequete de fonctionner)
   * @see IVisitorTraitementRequete
   */
  @Override
  public RequeteConspiracy traitement(IVisitorTraitementRequete VisitorTraitrqt) {
    // Double dispatch: the call resolves to the visitor overload that takes a
    // RequeteModifierJoueur.
    return VisitorTraitrqt.traitementRequete(this);
  }

  /**
   * Mixes the superclass hash with the same four fields that equals compares, so equal requests
   * hash equally.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + _eloClassic;
    result = prime * result + _eloGunboat;
    result = prime * result + _fiabilite;
    result = prime * result + _idJoueur;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    // Equality needs matching superclass state, the exact same runtime class and all four fields
    // equal.
    if (!super.equals(obj))
      return false;
    if (getClass() != obj.getClass())
      return false;
    RequeteModifierJoueur other = (RequeteModifierJoueur) obj;
    if (_eloClassic != other._eloClassic)
      return false;
    if (_eloGunboat != other._eloGunboat)
      return false;
    if (_fiabilite != other._fiabilite)
      return false;
    if (_idJoueur != other._idJoueur)
      return false;
    return true;
  }
}
