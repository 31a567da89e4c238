/*
 * Carries an administrator notification made of an action, a player id and a game id as a
 * connected request. The action travels as one byte holding its enum ordinal, followed by the two
 * ids as big-endian ints after the 8-byte header. deserialise reads the same order back and
 * rejects an action byte outside the enum's range with MSG_CORROMPU. traitement passes the request
 * to the visitor overload for this type.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.push.PushNotifAdministration;

/**
 * Requete d'un administrateur
 */
public class RequeteNotifAdministrateur extends RequeteConnectee {
  
  /**
   * 17 bytes = 8 header bytes + 1 action byte + 2 ints of 4 bytes each.
   */
  private static final int tailleReqNotifAdmin = 17;
  
  /**
   * Must be non-null before serialise, which calls ordinal() on it.
   */
  private PushNotifAdministration.Action _action;
  private int _idJoueur;
  private int _idPartie;
  
  /**
   * Constructeur
   */
  public RequeteNotifAdministrateur(
      PushNotifAdministration.Action action,
      int idJoueur, 
      int idPartie) {
    
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_NOTIF_ADMIN, tailleReqNotifAdmin));
    
    _action = action;
    _idJoueur = idJoueur;
    _idPartie = idPartie;
  }

  /**
   * Constructeur
   * @param entete
   * @param data
   * @param offset
   * @throws RequeteException 
   */
  public RequeteNotifAdministrateur(RequeteEntete entete, byte[] data, int offset) throws RequeteException {
    super(entete);
    
    this.deserialise(data, offset);
  }

  /**
   * @return action
   */
  public PushNotifAdministration.Action getAction() {
    return _action;
  }

  /**
   * @return idJoueur
   */
  public int getIdJoueur() {
    return _idJoueur;
  }

  /**
   * @return idPartie
   */
  public int getIdPartie() {
    return _idPartie;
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
    // The ordinal is the wire value, so reordering the enum constants changes what every encoded
    // action means; an ordinal above 127 would turn negative in the byte cast and be rejected when
    // read back.
    byte value = (byte) _action.ordinal();
    data[offset++] = (byte)((value)&0xFF);

    int value2 = _idJoueur;
    data[offset++] = (byte)((value2 >> 24)&0xFF);
    data[offset++] = (byte)((value2 >> 16)&0xFF);
    data[offset++] = (byte)((value2 >> 8)&0xFF);
    data[offset++] = (byte)((value2)&0xFF);

    value2  = _idPartie;
    data[offset++] = (byte)((value2 >> 24)&0xFF);
    data[offset++] = (byte)((value2 >> 16)&0xFF);
    data[offset++] = (byte)((value2 >> 8)&0xFF);
    data[offset++] = (byte)((value2)&0xFF);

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
    // offset now points just past the header, at the action byte.
    byte value = (byte) data[offset++];

    // With, say, three constants, only bytes 0 to 2 are accepted; 3 or any negative byte throws
    // before a field is changed.
    if (value < 0 || value >= PushNotifAdministration.Action.values().length) {
      throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
    }
    _action = PushNotifAdministration.Action.values()[value];

    // Same masked big-endian decoding as the write side: bytes 00 00 01 2C give 300.
    _idJoueur = 0;
    _idJoueur += (((int) data[offset++])<<24)&0xFF000000;
    _idJoueur += (((int) data[offset++])<<16)&0x00FF0000;
    _idJoueur += (((int) data[offset++])<<8)&0x0000FF00;
    _idJoueur += (((int) data[offset++]))&0x000000FF;

    _idPartie = 0;
    _idPartie += (((int) data[offset++])<<24)&0xFF000000;
    _idPartie += (((int) data[offset++])<<16)&0x00FF0000;
    _idPartie += (((int) data[offset++])<<8)&0x0000FF00;
    _idPartie += (((int) data[offset++]))&0x000000FF;
  }

  /**
   * Renvoi le traitement associe.
   * (permet au pattern VisitorTraitementRequete de fonctionner)
   * @see IVisitorTraitementRequete
   */
  @Override
  public RequeteConspiracy traitement(IVisitorTraitementRequete VisitorTraitrqt) {
    // Double dispatch: resolves to the visitor overload that takes a RequeteNotifAdministrateur.
    return VisitorTraitrqt.traitementRequete(this);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    // A null action contributes 0, so hashCode works on an instance whose action was never set.
    result = prime * result + ((_action == null) ? 0 : _action.hashCode());
    result = prime * result + _idJoueur;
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
    RequeteNotifAdministrateur other = (RequeteNotifAdministrateur) obj;
    // Enum constants are singletons, so identity comparison is enough here.
    if (_action != other._action)
      return false;
    if (_idJoueur != other._idJoueur)
      return false;
    if (_idPartie != other._idPartie)
      return false;
    return true;
  }

}
