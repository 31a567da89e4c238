package com.syvelia.conspiracy.messagerie;

import java.util.Arrays;

/**
 * Requete pour rejoindre une partie
 * ou pour acceder a une partie etant spectateur
 */
public class RequeteRejoindrePartie extends RequeteConnectee {
  
  /**
   * Fixed part only: 8 header bytes + 4-byte idPartie + 1 length byte + 1 idEmpire byte = 14. The
   * code bytes come on top of this.
   */
  private static final int tailleReqRejoindrePartie = 14;
  
  private int _idPartie;
  private byte _tailleCode;
  private byte[] _codeArray;
  /**
   * -1 pour dire que l'on veut
   * observer la partie
   */
  private int _idEmpire;
  
  /**
   * Constructeur
   * @param idPartie
   * @param code
   */
  public RequeteRejoindrePartie(int idPartie, String code) {

    super(new RequeteEntete(RequeteConst.NumReq.REQUET_REJOINDRE_PARTIE, tailleReqRejoindrePartie));

    _idPartie = idPartie;
    
    if (code != null) {
      // The encoded code must stay within 127 bytes. Its length is stored in one signed byte, and
      // a longer code would give a wrong or negative length that deserialise rejects.
      _codeArray  = code.getBytes(_charset);
      _tailleCode = (byte) _codeArray.length;
    }
    else {
      // A null code is sent as an empty code of length 0, and getCode then returns an empty
      // string.
      _codeArray = new byte[0];
      _tailleCode = 0;
    }
    
    // requete observateur
    _idEmpire = -1;
    
    // The header was built with the fixed 14, and the total is raised here by the code length. For
    // example, a 6-byte code gives 20.
    _tailleReq = _tailleCode + tailleReqRejoindrePartie;
  }
  
  /**
   * @param idPartie
   * @param code
   * @param idEmpire
   */
  public RequeteRejoindrePartie(int idPartie, String code, int idEmpire) {

    super(new RequeteEntete(RequeteConst.NumReq.REQUET_REJOINDRE_PARTIE, tailleReqRejoindrePartie));

    _idPartie = idPartie;
    
    if (code != null) {
      _codeArray  = code.getBytes(_charset);
      _tailleCode = (byte) _codeArray.length;
    }
    else {
      _codeArray = new byte[0];
      _tailleCode = 0;
    }
    
    _idEmpire = idEmpire;
    
    _tailleReq = _tailleCode + tailleReqRejoindrePartie;
  }

  /**
   * Constructeur
   * @param entete
   * @param data
   * @param offset
   * @throws RequeteException 
   */
  public RequeteRejoindrePartie(RequeteEntete entete, byte[] data, int offset) throws RequeteException{
    super(entete);
    
    this.deserialise(data, offset);
  }

  /**
   * @return idPartie
   */
  public int getIdPartie() {
    return _idPartie;
  }

  /**
   * @return code
   */
  public String getCode() {
    return new String(_codeArray, _charset);
  }

  /**
   * @return idEmpire
   */
  public int getIdEmpire() {
    return _idEmpire;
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

    data[offset++] = _tailleCode;
    System.arraycopy(_codeArray, 0, data, offset, _tailleCode);
    offset += _tailleCode;
    
    // idEmpire travels as a single byte, so only -128..127 round-trip. -1 (observer) is sent as
    // 0xFF and read back as -1 through sign extension.
    data[offset++] = (byte)(_idEmpire&0xFF);
    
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

    _tailleCode = data[offset++];
    // Checks that the code bytes plus the trailing idEmpire byte fit in data before copying.
    if (_tailleCode < 0 || offset + _tailleCode + 1 > data.length) {
      throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
    }
    _codeArray = new byte[_tailleCode];
    System.arraycopy(data, offset, _codeArray, 0, _tailleCode);
    offset += _tailleCode;
    
    _idEmpire = (int) data[offset++];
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
    result = prime * result + Arrays.hashCode(_codeArray);
    result = prime * result + _idEmpire;
    result = prime * result + _idPartie;
    result = prime * result + _tailleCode;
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
    RequeteRejoindrePartie other = (RequeteRejoindrePartie) obj;
    // The code is compared by content, not by array reference.
    if (!Arrays.equals(_codeArray, other._codeArray))
      return false;
    if (_idEmpire != other._idEmpire)
      return false;
    if (_idPartie != other._idPartie)
      return false;
    if (_tailleCode != other._tailleCode)
      return false;
    return true;
  }

}
