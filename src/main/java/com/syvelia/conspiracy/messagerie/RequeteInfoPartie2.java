package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploConst;

import java.util.Arrays;

/**
 * Request carrying game search criteria. After the 8-byte header the fields are written and read
 * in one fixed order, so serialise and deserialise must change together.
 */
public class RequeteInfoPartie2 extends RequeteConnectee
{
  // Constantes -------------------------------------------------------------

  static public final int ETAT_INDIFFERENT = 0;
  /**
   * The default constructor starts both masks at 0, so an empty mask is the value for no filter.
   */
  static public final int LANGUE_INDIFFERENT = 0;

  /** Taille de la requete, hors nom de partie et pseudo de joueur */
  private static final int tailleReqInfoPartie2 = 43;

  // ---------- ETATS DE LA PARTIE
  final static public int ETAT_NON_COMMENCE = (1 << ConspiracyConst.StatusPartieEnum.NON_COMMENCEE.ordinal());
  /**
   * Each state is the bit of its enum ordinal, so states can be combined with |. The state travels
   * as one signed byte, so only ordinals 0 to 6 come back unchanged: 1 << 7 = 128 is read back as
   * -128.
   */
  final static public int ETAT_EN_COURS =  (1 << ConspiracyConst.StatusPartieEnum.EN_COURS.ordinal());
  final static public int ETAT_EN_PAUSE =  (1 << ConspiracyConst.StatusPartieEnum.EN_PAUSE.ordinal());
  final static public int ETAT_TERMINE =  (1 << ConspiracyConst.StatusPartieEnum.TERMINEE.ordinal());

  // ---------- LANGUES
  final static public int LANGUE_MUET       =(1<<ConspiracyConst.LangueEnum.MUET.ordinal());
  /**
   * The language mask is sent on all 4 bytes, so up to 32 languages fit. Ordinal 31 also
   * round-trips, since the sign bit is kept.
   */
  final static public int LANGUE_FRANCAIS   =(1<<ConspiracyConst.LangueEnum.FRANCAIS.ordinal());
  final static public int LANGUE_ANGLAIS    =(1<<ConspiracyConst.LangueEnum.ANGLAIS.ordinal());
  final static public int LANGUE_ALLEMAND   =(1<<ConspiracyConst.LangueEnum.ALLEMAND.ordinal());
  final static public int LANGUE_ITALIEN    =(1<<ConspiracyConst.LangueEnum.ITALIEN.ordinal());
  final static public int LANGUE_RUSSE      =(1<<ConspiracyConst.LangueEnum.RUSSE.ordinal());
  final static public int LANGUE_TURC       =(1<<ConspiracyConst.LangueEnum.TURC.ordinal());
  final static public int LANGUE_ESPAGNOL   =(1<<ConspiracyConst.LangueEnum.ESPAGNOL.ordinal());
  final static public int LANGUE_PORTUGAIS  =(1<<ConspiracyConst.LangueEnum.PORTUGAIS.ordinal());

  // Attributs --------------------------------------------------------------

  //  Les valeurs "" , -1 , null indique l'absence de filtre

  /** Exclusion des parties participées par le joueur soumettant la requete */
  private boolean _exclureMesParties;

  /** Critère sur une partie de nom _nomPartie */
  private byte[] _nomPartieArray;

  /** Taille de la séquence _nomPartieArray */
  private byte _tailleNomPartie;

  /** Critère sur le pseudo du joueur soumettant la requete */
  private byte[] _pseudoJoueurArray;

  /** Taille de la séquence _pseudoJoueurArray */
  private byte _taillePseudoJoueur;

  // Chaque langue préférée par les joueurs
  // est indiqué par un bit à un
  private int _masqueLangue;

  /**
   * Bit mask built from the ETAT_ constants, with 0 for no filter, not -1.
   */
  private int _etatPartie;

  /** Tirage au sort aléatoire */
  private int _tirageAleatoire;

  /** Empire joué par le joueur, null pour absence de filtre */
  private DiploConst.EmpireEnum _empire;

  /** Durée d'un tour de jeu du mouvement */
  private int _dureeMvt;

  /** Durée d'un tour de jeu de l'ajustement */
  private int _dureeAjust;

  /** Elo mini du joueur dans la partie -1 pour absence de filtre */
  private int _minEloJoueur;

  /** Elo maxi du joueur dans la partie -1 pour absence de filtre */
  private int _maxEloJoueur;

  /** Heure de début de la période de jeu */
  private int _startJeuHeureUTC;

  /** Durée de la période de jeu exprimé en heure */
  private int _dureeJeuHeure;

  // Constructeurs ----------------------------------------------------------

  /**
   * Constructeur standard
   */
  public RequeteInfoPartie2()
  {
    super(new RequeteEntete(RequeteConst.NumReq.REQUET_INFO_PARTIE_2,
                            tailleReqInfoPartie2));

    // suppression pour filtre des nom de partie
    setExclureMesParties(false);
    // Both setters also recompute _tailleReq from both lengths, so the order of these two calls
    // does not matter.
    setNomPartie(null);
    setPseudoJoueur(null);

    // Masks start at 0 and the scalar filters at -1. The play period length is the exception and
    // starts at 0.
    setMasqueLangue(ETAT_INDIFFERENT);
    setEtatPartie(ETAT_INDIFFERENT);
    setTirageAleatoire(-1);
    setEmpire(null);
    setDureeMvt(-1);
    setDureeAjust(-1);
    setMinEloJoueur(-1);
    setMaxEloJoueur(-1);
    setStartJeuHeureUTC(-1);
    setDureeJeuHeure(0);
  }

  public RequeteInfoPartie2(final RequeteEntete entete,
                            final byte[] donnees,
                            final int offset)
          throws RequeteException
  {
    super(entete);
    deserialise(donnees, offset);
  }

  // Accesseurs
  /**
   * @return  Exclusion des parties participées par le joueur soumettant la requete
   */
  public boolean isExclureMesParties()
  {
    return _exclureMesParties;
  }

  /**
   * @param exclureMesParties   Exclusion des parties participées par le joueur soumettant la requete
   */
  public void setExclureMesParties(boolean exclureMesParties)
  {
    _exclureMesParties = exclureMesParties;
  }

  public String getNomPartie()
  {
    return _nomPartieArray == null ? null : new String(_nomPartieArray, _charset);
  }

  public void setNomPartie(String nomPartie)
  {
    if (nomPartie != null)
    {
      _nomPartieArray = nomPartie.getBytes(_charset);
      // The encoded name must stay under 128 bytes. Its length is kept in one signed byte, and
      // deserialise reads no name when that byte is 0 or negative. An empty string is sent with
      // length 0 and comes back as null, not "".
      _tailleNomPartie = (byte) _nomPartieArray.length;
    }
    else
    {
      _nomPartieArray = null;
      _tailleNomPartie = 0;
    }
    // Recomputed from both lengths, so the size stays right whichever setter runs last.
    _tailleReq = _tailleNomPartie +
            RequeteInfoPartie2.tailleReqInfoPartie2 +
            _taillePseudoJoueur;
  }

  public String getPseudoJoueur()
  {
    return _pseudoJoueurArray == null ? null : new String(_pseudoJoueurArray, _charset);
  }

  public void setPseudoJoueur(String pseudoJoueur)
  {
    if (pseudoJoueur != null)
    {
      _pseudoJoueurArray = pseudoJoueur.getBytes(_charset);
      // Same one-byte rule as the name: the pseudo must encode to under 128 bytes, and a character
      // may take several bytes in _charset.
      _taillePseudoJoueur = (byte) _pseudoJoueurArray.length;
    }
    else
    {
      _pseudoJoueurArray = null;
      _taillePseudoJoueur = 0;
    }
    _tailleReq = _tailleNomPartie +
            RequeteInfoPartie2.tailleReqInfoPartie2 +
            _taillePseudoJoueur;
  }

  public int getMasqueLangue()
  {
    return _masqueLangue;
  }

  public void setMasqueLangue(int masqueLangue)
  {
    _masqueLangue = masqueLangue;
  }

  public int getEtatPartie()
  {
    return _etatPartie;
  }

  public void setEtatPartie(final int etatPartie)
  {
    _etatPartie = etatPartie;
  }

  public int getTirageAleatoire()
  {
    return _tirageAleatoire;
  }

  public void setTirageAleatoire(int tirageAleatoire)
  {
    _tirageAleatoire = tirageAleatoire;
  }

  public DiploConst.EmpireEnum getEmpire()
  {
    return _empire;
  }

  public void setEmpire(DiploConst.EmpireEnum empire)
  {
    _empire = empire;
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

  public int getMinEloJoueur()
  {
    return _minEloJoueur;
  }

  public void setMinEloJoueur(int minEloJoueur)
  {
    _minEloJoueur = minEloJoueur;
  }

  public int getMaxEloJoueur()
  {
    return _maxEloJoueur;
  }

  public void setMaxEloJoueur(int maxEloJoueur)
  {
    _maxEloJoueur = maxEloJoueur;
  }

  public int getStartJeuHeureUTC()
  {
    return _startJeuHeureUTC;
  }

  public void setStartJeuHeureUTC(int startJeuHeureUTC)
  {
    _startJeuHeureUTC = startJeuHeureUTC;
  }

  public int getDureeJeuHeure()
  {
    return _dureeJeuHeure;
  }

  public void setDureeJeuHeure(int dureeJeuHeure)
  {
    _dureeJeuHeure = dureeJeuHeure;
  }

  /**
   * Sérialisateur générique
   * @return tableau d'octet composé de la requete
   */
  @Override
  public byte[] serialise()
  {
    // After the header come the exclusion byte, the name length and bytes, the pseudo length and
    // bytes, and the language mask on 4 bytes. Then the state, the draw and the empire take one
    // byte each, with null empire written as -1. Six 4-byte ints follow.
    byte[] msg = super.serialise();
    int pos;
    // les données suivent l'entête de 8 octets
    int offset = 8;

    // Written as 1 or 0; deserialise treats only 1 as true.
    msg[offset++] = (byte) ((_exclureMesParties ? 1 : 0) & 0xff);

    msg[offset++] = _tailleNomPartie;
    pos = offset;
    // An empty or null name writes only its 0 length byte.
    if (_tailleNomPartie > 0)
    {
      System.arraycopy(_nomPartieArray, 0,
              msg, pos,
              _tailleNomPartie);
      pos = offset + _tailleNomPartie;
    }
    msg[pos++] = _taillePseudoJoueur;
    if (_taillePseudoJoueur > 0)
    {
      System.arraycopy(_pseudoJoueurArray,0,
              msg, pos,
              _taillePseudoJoueur);
      pos += _taillePseudoJoueur;
    }
    // _masqueLangue
    msg[pos++] =(byte)( (_masqueLangue>>24) & 0xff);
    msg[pos++] =(byte)( (_masqueLangue>>16) & 0xff);
    msg[pos++] =(byte)( (_masqueLangue>>8) & 0xff);
    msg[pos++] =(byte)( _masqueLangue & 0xff);
    // Etat de la partie
    msg[pos++] = (byte) ( getEtatPartie() & 0xff);
    // Tirage aléatoire
    msg[pos++] = (byte) ( getTirageAleatoire()& 0xff);
    // Empire joué
    msg[pos++] = (byte) ( (getEmpire()== null) ? -1 : getEmpire().ordinal() & 0xff);
    // dureeMvt
    msg[pos++] = (byte) ( (_dureeMvt>>24) & 0xff);
    // Ints are written most significant byte first: 300 becomes 00 00 01 2C and -1 becomes FF FF
    // FF FF.
    msg[pos++] = (byte) ( (_dureeMvt>>16) & 0xff);
    msg[pos++] = (byte) ( (_dureeMvt>>8) & 0xff);
    msg[pos++] = (byte) ( _dureeMvt & 0xff);
    // dureeAjust
    msg[pos++] = (byte) ( (_dureeAjust>>24) & 0xff);
    msg[pos++] = (byte) ( (_dureeAjust>>16) & 0xff);
    msg[pos++] = (byte) ( (_dureeAjust>>8) & 0xff);
    msg[pos++] = (byte) ( _dureeAjust & 0xff);
    // Min et Max elo
    msg[pos++] = (byte) ( (_minEloJoueur>>24) & 0xff);
    msg[pos++] = (byte) ( (_minEloJoueur>>16) & 0xff);
    msg[pos++] = (byte) ( (_minEloJoueur>>8) & 0xff);
    msg[pos++] = (byte) ( _minEloJoueur & 0xff);
    msg[pos++] = (byte) ( (_maxEloJoueur>>24) & 0xff);
    msg[pos++] = (byte) ( (_maxEloJoueur>>16) & 0xff);
    msg[pos++] = (byte) ( (_maxEloJoueur>>8) & 0xff);
    msg[pos++] = (byte) ( _maxEloJoueur & 0xff);
    // Heure de démarrage et de durée de période de jeu
    msg[pos++] = (byte) ( (_startJeuHeureUTC>>24) & 0xff);
    msg[pos++] = (byte) ( (_startJeuHeureUTC>>16) & 0xff);
    msg[pos++] = (byte) ( (_startJeuHeureUTC>>8) & 0xff);
    msg[pos++] = (byte) ( _startJeuHeureUTC & 0xff);
    msg[pos++] = (byte) ( (_dureeJeuHeure>>24) & 0xff);
    msg[pos++] = (byte) ( (_dureeJeuHeure>>16) & 0xff);
    msg[pos++] = (byte) ( (_dureeJeuHeure>>8) & 0xff);
    msg[pos++] = (byte) ( _dureeJeuHeure & 0xff);

    return msg;
  }

  /**
   * Désérialisateur générique
   * @param donnees  tableau de la requete à désérialiser
   * @param offset  position à partir de laquel la requete sérialisée est
   * stockée
   * @throws RequeteException si donnees est corrompu
   */
  @Override
  protected void deserialise(byte[] donnees, int offset)
          throws RequeteException
  {
    super.deserialise(donnees, offset);

    int pos;

    // les données suivent l'entête de 8 octets
    offset += 8;
    // Fields are read back in exactly the order serialise writes them.
    pos = offset;

    _exclureMesParties = donnees[pos++] == 1;

    // The length is a signed byte; 0 or a negative value leaves the name null.
    _tailleNomPartie = donnees[pos++];
    if (_tailleNomPartie > 0)
    {
      _nomPartieArray = new byte[_tailleNomPartie];
      System.arraycopy(donnees, pos,
              _nomPartieArray, 0,
              _tailleNomPartie);
      pos += _tailleNomPartie;
    }
    else
      _nomPartieArray = null;

    // Taille du pseudo du joueur
    _taillePseudoJoueur = donnees[pos++];
    if (_taillePseudoJoueur > 0)
    {
      _pseudoJoueurArray = new byte[_taillePseudoJoueur];
      System.arraycopy(donnees, pos,
              _pseudoJoueurArray, 0,
              _taillePseudoJoueur);
      pos += _taillePseudoJoueur;
    }
    else
      _pseudoJoueurArray = null;

    // Masque des langues
    _masqueLangue = 0;
    // Rebuilds the int from four unsigned bytes. The additions wrap, so FF FF FF FF gives -1 and
    // the no-filter value survives the trip.
    _masqueLangue += ((donnees[pos++] & 0xff)<<24);
    _masqueLangue += ((donnees[pos++] & 0xff)<<16);
    _masqueLangue += ((donnees[pos++] & 0xff)<<8);
    _masqueLangue += ((donnees[pos++] & 0xff));

    // Etat de la partie
    _etatPartie = donnees[pos++];

    // Tirage aléatoire
    _tirageAleatoire = donnees[pos++];

    // Empire joué
    final int empireVal = donnees[pos++];
    // The empire byte is signed: -1 reads back as null, 0 up to the last ordinal picks an empire,
    // and anything else makes the message corrupt. The state and draw above are also read
    // sign-extended, so a -1 draw comes back as -1.
    if(empireVal>=0 && empireVal < DiploConst.EmpireEnum.values().length)
      _empire = DiploConst.EmpireEnum.values()[empireVal];
    else if(empireVal==-1)
      _empire = null;
    else
      throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);

    // dureeMvt
    _dureeMvt = 0;
    _dureeMvt += ((donnees[pos++] & 0xff)<<24);
    _dureeMvt += ((donnees[pos++] & 0xff)<<16);
    _dureeMvt += ((donnees[pos++] & 0xff)<<8);
    _dureeMvt += ((donnees[pos++] & 0xff));

    // dureeAjust
    _dureeAjust = 0;
    _dureeAjust += ((donnees[pos++] & 0xff)<<24);
    _dureeAjust += ((donnees[pos++] & 0xff)<<16);
    _dureeAjust += ((donnees[pos++] & 0xff)<<8);
    _dureeAjust += ((donnees[pos++] & 0xff));

    // Min et Max elo
    _minEloJoueur = 0;
    _minEloJoueur += ((donnees[pos++] & 0xff)<<24);
    _minEloJoueur += ((donnees[pos++] & 0xff)<<16);
    _minEloJoueur += ((donnees[pos++] & 0xff)<<8);
    _minEloJoueur += ((donnees[pos++] & 0xff));
    _maxEloJoueur = 0;
    _maxEloJoueur += ((donnees[pos++] & 0xff)<<24);
    _maxEloJoueur += ((donnees[pos++] & 0xff)<<16);
    _maxEloJoueur += ((donnees[pos++] & 0xff)<<8);
    _maxEloJoueur += ((donnees[pos++] & 0xff));

    // Heure de démarrage et de durée de période de jeu
    _startJeuHeureUTC = 0;
    _startJeuHeureUTC += ((donnees[pos++] & 0xff)<<24);
    _startJeuHeureUTC += ((donnees[pos++] & 0xff)<<16);
    _startJeuHeureUTC += ((donnees[pos++] & 0xff)<<8);
    _startJeuHeureUTC += ((donnees[pos++] & 0xff));
    _dureeJeuHeure = 0;
    _dureeJeuHeure += ((donnees[pos++] & 0xff)<<24);
    _dureeJeuHeure += ((donnees[pos++] & 0xff)<<16);
    _dureeJeuHeure += ((donnees[pos++] & 0xff)<<8);
    _dureeJeuHeure += ((donnees[pos++] & 0xff));
  }

  /**
   * Interface de traitement des requetes
   * @param visitor visiteur du traitement
   */
  @Override
  public RequeteConspiracy traitement(IVisitorTraitementRequete visitor)
  {
    return visitor.traitementRequete(this);
  }

  /*
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = super.hashCode();
    // Uses the same fields as equals, so equal requests hash alike; 1231 and 1237 are the values
    // Boolean.hashCode uses.
    result = prime * result + _dureeAjust;
    result = prime * result + _dureeJeuHeure;
    result = prime * result + _dureeMvt;
    result = prime * result + ((_empire == null) ? 0 : _empire.hashCode());
    result = prime * result + _etatPartie;
    result = prime * result + (_exclureMesParties ? 1231 : 1237);
    result = prime * result + _masqueLangue;
    result = prime * result + _maxEloJoueur;
    result = prime * result + _minEloJoueur;
    result = prime * result + Arrays.hashCode(_nomPartieArray);
    result = prime * result + Arrays.hashCode(_pseudoJoueurArray);
    result = prime * result + _startJeuHeureUTC;
    result = prime * result + _tailleNomPartie;
    result = prime * result + _taillePseudoJoueur;
    result = prime * result + _tirageAleatoire;
    return result;
  }

  /*
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!super.equals(obj))
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final RequeteInfoPartie2 other = (RequeteInfoPartie2) obj;
    if (_dureeAjust != other._dureeAjust)
    {
      return false;
    }
    if (_dureeJeuHeure != other._dureeJeuHeure)
    {
      return false;
    }
    if (_dureeMvt != other._dureeMvt)
    {
      return false;
    }
    if (_empire != other._empire)
    {
      return false;
    }
    if (_etatPartie != other._etatPartie)
    {
      return false;
    }
    if (_exclureMesParties != other._exclureMesParties)
    {
      return false;
    }
    if (_masqueLangue != other._masqueLangue)
    {
      return false;
    }
    if (_maxEloJoueur != other._maxEloJoueur)
    {
      return false;
    }
    if (_minEloJoueur != other._minEloJoueur)
    {
      return false;
    }
    // Array contents are compared, so an empty name and a null name differ here, though both
    // serialise the same way.
    if (!Arrays.equals(_nomPartieArray, other._nomPartieArray))
    {
      return false;
    }
    if (!Arrays.equals(_pseudoJoueurArray, other._pseudoJoueurArray))
    {
      return false;
    }
    if (_startJeuHeureUTC != other._startJeuHeureUTC)
    {
      return false;
    }
    if (_tailleNomPartie != other._tailleNomPartie)
    {
      return false;
    }
    if (_taillePseudoJoueur != other._taillePseudoJoueur)
    {
      return false;
    }
    if (_tirageAleatoire != other._tirageAleatoire)
    {
      return false;
    }
    return true;
  }
}
