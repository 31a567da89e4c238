/*
 * Builds and parses a fixed-size request that carries game search criteria: a ranked flag, a map
 * bitmask, a language bitmask and two durations. The no-argument constructor sets defaults and the
 * setters fill the fields. serialise then writes the fields after the first 8 bytes, which the
 * parent fills. The parsing constructor reads them back from the same offsets, so both methods
 * must keep the same order: one byte, then four big-endian ints. traitement hands the request to
 * the visitor overload for this type.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public class RequeteInfoPartieRemplacement extends RequeteConnectee
{
  /**
   * A zero mask sets no bit. A sender uses it to show no preference.
   */
  public static final int CARTE_INDIFFERENT = 0;
  /**
   * Each map constant is a single bit at the position of the enum ordinal, so constants can be
   * OR'd into _masqueCarte. For example, ordinal 1 gives 1 << 1 = 2. Reordering the enum changes
   * these wire values.
   */
  public static final int	CARTE_CLASSIC = (1 << DiploConst.TypeCarteE.CLASSIC.ordinal());
  public static final int	CARTE_CROWDED = (1 << DiploConst.TypeCarteE.CROWDED.ordinal());
  public static final int CARTE_NORTH_AMERICA = (1 << DiploConst.TypeCarteE.NORTH_AMERICA.ordinal());
  /**
   * Language constants follow the same one-bit-per-ordinal rule and combine into _masqueLangue.
   */
  public static final int LANGUE_INDIFFERENT = 0;
  public  static final int LANGUE_MUET = (1 << ConspiracyConst.LangueEnum.MUET.ordinal());
  public  static final int LANGUE_FRANCAIS = (1 << ConspiracyConst.LangueEnum.FRANCAIS.ordinal());
  public  static final int LANGUE_ANGLAIS = (1 << ConspiracyConst.LangueEnum.ANGLAIS.ordinal());
  public  static final int LANGUE_ALLEMAND = (1 << ConspiracyConst.LangueEnum.ALLEMAND.ordinal());
  public  static final int LANGUE_ITALIEN = (1 << ConspiracyConst.LangueEnum.ITALIEN.ordinal());
  public  static final int LANGUE_RUSSE = (1 << ConspiracyConst.LangueEnum.RUSSE.ordinal());
  public  static final int LANGUE_TURC = (1 << ConspiracyConst.LangueEnum.TURC.ordinal());
  public  static final int LANGUE_ESPAGNOL = (1 << ConspiracyConst.LangueEnum.ESPAGNOL.ordinal());
  public  static final int LANGUE_PORTUGAIS = (1 << ConspiracyConst.LangueEnum.PORTUGAIS.ordinal());
  
  /**
   * The 8-byte header plus a 17-byte body: 1 byte for _classee and 4 bytes each for the two masks
   * and two durations.
   */
  private static final int tailleReqInfoPartieRemplacement = 8 + 17;
  
  /**
   * Only the low byte goes on the wire, so values outside -128..127 do not come back unchanged
   * after a round trip.
   */
  private int _classee;
  private int _masqueCarte;
  private int _masqueLangue;
  private int _dureeMvt;
  private int _dureeAjust;
  
  public RequeteInfoPartieRemplacement()
  {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_INFO_PARTIE_REMPLACEMENT, tailleReqInfoPartieRemplacement));
    // -1 survives the one-byte round trip. It is written as 0xFF and read back as -1 because
    // deserialise assigns the signed byte directly.
    _classee=-1;
    _masqueCarte=0;
    _masqueLangue=0;
    // The durations default to -1, which is sent as FF FF FF FF and decodes back to -1.
    _dureeMvt=-1;
    _dureeAjust=-1;
  }
  
  public RequeteInfoPartieRemplacement(RequeteEntete entete, byte[] msg, int index) throws RequeteException
  {
    super(entete);
    deserialise(msg, index);
  }
  
  public int getClassee()
  {
    return _classee;
  }

  public void setClassee(int classee)
  {
    _classee = classee;
  }

  public int getMasqueCarte()
  {
    return _masqueCarte;
  }

  public void setMasqueCarte(int masqueCarte)
  {
    _masqueCarte = masqueCarte;
  }

  public int getMasqueLangue()
  {
    return _masqueLangue;
  }

  public void setMasqueLangue(int masqueLangue)
  {
    _masqueLangue = masqueLangue;
  }

  public int getDureeMvt()
  {
    return _dureeMvt;
  }

  public void setDureeMvt(int dureeMvt)
  {
    _dureeMvt = dureeMvt;
  }

  public int getDureeAjust()
  {
    return _dureeAjust;
  }

  public void setDureeAjust(int dureeAjust)
  {
    _dureeAjust = dureeAjust;
  }

  @Override
  public byte[] serialise()
  {
    // The array comes from the parent with the header already in bytes 0..7. It must be at least
    // 25 bytes long for the writes below.
    byte[] msg= super.serialise();
    int index = 8;
    
    // Partie classee ou pas
    msg[index++] = (byte)(_classee & 0xFF);
    
    // Carte
    int valeur = _masqueCarte;
    // Big-endian, most significant byte first. A mask of 6 is written as 00 00 00 06.
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);
    
    // Langue
    valeur = _masqueLangue;
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);
    
    // Duree mouvement
    valeur = _dureeMvt;
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);
    
    // Duree ajustement
    valeur = _dureeAjust;
    msg[index++] = (byte)((valeur>>24) & 0xFF);
    msg[index++] = (byte)((valeur>>16) & 0xFF);
    msg[index++] = (byte)((valeur>>8) & 0xFF);
    msg[index++] = (byte)(valeur & 0xFF);

    return msg;
  }

  @Override
  protected void deserialise(byte[] msg, int index) throws RequeteException
  {
    // The parent parses the header. The body then starts 8 bytes past the given index.
    super.deserialise(msg, index);
    index+=8;
    
    // Partie classee ou pas
    _classee = msg[index++];
    
    // Carte
    _masqueCarte = 0;
    // Each byte is masked with 0xFF before shifting so that its sign does not spread into the
    // higher bits. For example, bytes 00 00 00 86 give 134 and not a negative value.
    _masqueCarte += (int)(msg[index++] & 0xFF) << 24;
    _masqueCarte += (int)(msg[index++] & 0xFF) << 16;
    _masqueCarte += (int)(msg[index++] & 0xFF) << 8;
    _masqueCarte += (int)(msg[index++] & 0xFF);
    
    // Langue
    _masqueLangue = 0;
    _masqueLangue += (int)(msg[index++] & 0xFF) << 24;
    _masqueLangue += (int)(msg[index++] & 0xFF) << 16;
    _masqueLangue += (int)(msg[index++] & 0xFF) << 8;
    _masqueLangue += (int)(msg[index++] & 0xFF);
    
    // Duree mouvement
    _dureeMvt = 0;
    _dureeMvt += (int)(msg[index++] & 0xFF) << 24;
    _dureeMvt += (int)(msg[index++] & 0xFF) << 16;
    _dureeMvt += (int)(msg[index++] & 0xFF) << 8;
    _dureeMvt += (int)(msg[index++] & 0xFF);
    
    // Duree ajustement
    _dureeAjust = 0;
    _dureeAjust += (int)(msg[index++] & 0xFF) << 24;
    _dureeAjust += (int)(msg[index++] & 0xFF) << 16;
    _dureeAjust += (int)(msg[index++] & 0xFF) << 8;
    _dureeAjust += (int)(msg[index++] & 0xFF);
 }

  @Override
  public RequeteConspiracy traitement(IVisitorTraitementRequete visitor)
  {
    // Double dispatch: the visitor picks its overload from the static type of this.
    return visitor.traitementRequete(this);
  }
}
