package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Arrays;

/**
 * Requete pour modifier la configuration d'une partie en ligne.
 */
public class RequeteChangeParamPartie extends RequeteConnectee
{
    /** La taille de la requete, soit 45 octets. */
    private static final int tailleReqChangeParamPartie = 45;

    /** l'id de la partie a config. */
    private int _id;

    /** Le nom de la carte utilisé pour la partie. */
    private DiploConst.TypeCarteE _typeCarte;

    /** La langue de base de la partie. */
    private ConspiracyConst.LangueEnum _langue;

    /**
     * Si la fin de partie est gérée automatiquement.
     * <ul>
     * <li>true oui, gérée automatiquement</li>
     * <li>false non gérée automatiquement</li>
     * </ul>
     */
    private boolean _managed;

    /**
     * Si seulement les invités peuvent accéder à la partie.
     * <ul>
     * <li>true oui, privée</li>
     * <li>false non, publique</li>
     * </ul>
     */
    private boolean _privee;

    /**
     * Le type de répartition des empires.
     * <ul>
     * <li>true aléatoire</li>
     * <li>false au choix</li>
     * </ul>
     */
    private boolean _tirageAleatoire;

    /** L'id de l'empire si on choisi l'empire. */
    private int _idEmpireJoueur;

    /**
     * Si les parties sont publique et anonymes.
     * <ul>
     * <li>true anonyme</li>
     * <li>false pas anonyme</li>
     */
    private boolean _anonyme;

    /** Le nombre de joueurs. */
    private int _nbJoueurs;

    /**
     * La durée maximum du délai des mouvements.
     */
    private int _dureeMaxMvt;

    /**
     * La durer maximum du délai des retraits et ajustements.
     */
    private int _dureeMaxRetAju;

    /**
     * L'année de fin de partie.
     */
    private int _anneeFinPartie;

    /** L'heure du démarrage demarrage de la partie. */
    private int _heureDemarrage;

    /** l'heure pour la reprise du jeux. */
    private int _heureRepriseJeu;

    /** la durée jouable de la partie. */
    private int _dureeJouable;

    /** Le nom de la partie. */
    private byte[] _nomPartieArray;

    /** La taille du nom de la partie. */
    private byte _tailleNomPartie;

    /**
     * Requete pour modifier la configuration d'une partie.
     * 
     * @param id l'id de la partie.
     * @param typeCarte la carte de la game.
     * @param nomPartie Le nom de la partie
     * @param langue La langue de base de la partie
     * @param managed Si la fin de partie est gérée automatiquement
     * @param privee Si seulement les invités peuvent accéder à la partie
     * @param tirageAleatoire Le type de répartition des empires
     * @param idEmpireJoueur L'id de l'empire si on choisi l'empire
     * @param anonyme Si les parties sont publique et anonymes
     * @param nbJoueurs Le nombre de joueurs
     * @param dureeMaxMvt La durée maximum du délai des mouvements.
     * @param dureeMaxRetAju La durer maximum du délai des retraits et ajustements.
     * @param anneeFinPartie L'année de fin de partie
     * @param heureDemarrage L'heure du démarrage demarrage de la partie
     * @param heureRepriseJeu L'heure pour la reprise du jeux.
     * @param dureeJouable la durée jouable de la partie.
     */
    public RequeteChangeParamPartie(int id, DiploConst.TypeCarteE typeCarte, String nomPartie, ConspiracyConst.LangueEnum langue, Boolean managed, boolean privee, boolean tirageAleatoire, int idEmpireJoueur,
            boolean anonyme, int nbJoueurs, int dureeMaxMvt, int dureeMaxRetAju, int anneeFinPartie, int heureDemarrage, int heureRepriseJeu, int dureeJouable)
    {
        // The 45 fixed bytes are 8 header, 4 id, 1 map, 1 name length, 1 language, 6 one-byte
        // fields from managed to nbJoueurs, and 6 four-byte ints. The name bytes are added below.
        super(new RequeteEntete(RequeteConst.NumReq.REQUET_CHANGE_PARAM_PARTIE, tailleReqChangeParamPartie));
        _id = id;
        _typeCarte = typeCarte;
        _langue = langue;
        // managed is a Boolean unboxed here, so passing null throws NullPointerException.
        _managed = managed;
        _privee = privee;
        _tirageAleatoire = tirageAleatoire;
        _idEmpireJoueur = idEmpireJoueur;
        _anonyme = anonyme;
        _nbJoueurs = nbJoueurs;
        _dureeMaxMvt = dureeMaxMvt;
        _dureeMaxRetAju = dureeMaxRetAju;
        _anneeFinPartie = anneeFinPartie;
        _heureDemarrage = heureDemarrage;
        _heureRepriseJeu = heureRepriseJeu;
        _dureeJouable = dureeJouable;
        
        // le nom de la partie
        if (nomPartie != null)
        {
            // The length goes into one signed byte, which the reader accepts only from 0 to 127.
            // The name must therefore encode to at most 127 bytes.
            _nomPartieArray = nomPartie.getBytes(_charset);
            _tailleNomPartie = (byte) _nomPartieArray.length;
        }
        else
        {
            // A null name is sent as an empty name of length 0 and reads back as an empty string.
            _nomPartieArray = new byte[0];
            _tailleNomPartie = 0;
        }
        // The total counts encoded bytes, not characters. A name encoding to 6 bytes gives 45 + 6
        // = 51.
        _tailleReq = tailleReqChangeParamPartie + _tailleNomPartie;
    }

    /**
     * Constructeur a partir d'un tableau de bytes.
     * 
     * @param entete l'entete de la requete.
     * @param payload le corps de la requette.
     * @param index la position a partir de laquel on lit le corps de la requette.
     * @throws RequeteException si le corp de la requette est corrompu.
     */
    public RequeteChangeParamPartie(RequeteEntete entete, byte[] payload, int index) throws RequeteException
    {
        super(entete);
        deserialise(payload, index);
    }

    /**
     * @return l'id de la partie a configuré.
     */
    public int getId()
    {
        return _id;
    }

    /**
     * @return the _typeCarte
     */
    public DiploConst.TypeCarteE getCarte()
    {
        return _typeCarte;
    }

    /**
     * @return le nom de la partie.
     */
    public String getNomPartie()
    {
        // Decoded on every call with the same charset used for encoding.
        return new String(_nomPartieArray, _charset);
    }
    
    /**
     * @return la taille du nom de la partie
     */
    public int getNomPartieLength()
    {
        // This is the number of encoded bytes, which exceeds the character count when characters
        // take several bytes.
        return _nomPartieArray.length;
    }

    /**
     * @return the _langue
     */
    public ConspiracyConst.LangueEnum getLangue()
    {
        return _langue;
    }

    /**
     * @return the _managed
     */
    public boolean isManaged()
    {
        return _managed;
    }

    /**
     * @return the _privee
     */
    public boolean isPrivee()
    {
        return _privee;
    }

    /**
     * @return the _tirageAleatoire
     */
    public boolean isEmpireAleatoire()
    {
        return _tirageAleatoire;
    }

    /**
     * @return the _idEmpireJoueur
     */
    public int getIdEmpireJoueur()
    {
        return _idEmpireJoueur;
    }

    /**
     * @return the _anonyme
     */
    public boolean isAnonyme()
    {
        return _anonyme;
    }

    /**
     * @return the _nbJoueurs
     */
    public int getNbJoueurs()
    {
        return _nbJoueurs;
    }

    /**
     * @return the _dureeMaxMvt
     */
    public int getDureeMaxMvt()
    {
        return _dureeMaxMvt;
    }

    /**
     * @return the _dureeMaxRetAju
     */
    public int getDureeMaxRetAju()
    {
        return _dureeMaxRetAju;
    }

    /**
     * @return the _anneeFinPartie
     */
    public int getAnneeFinPartie()
    {
        return _anneeFinPartie;
    }

    /**
     * @return the _heureDemarrage
     */
    public int getHeureDemarrage()
    {
        return _heureDemarrage;
    }

    /**
     * @return the _heureRepriseJeu
     */
    public int getHeureRepriseJeu()
    {
        return _heureRepriseJeu;
    }

    /**
     * @return the _dureeJouable
     */
    public int getDureeJouable()
    {
        return _dureeJouable;
    }

    @Override
    public byte[] serialise()
    {
        byte[] retour = super.serialise();

        int index = 8;

        // id
        retour[index++] = (byte) ((_id >> 24) & 0xFF);
        retour[index++] = (byte) ((_id >> 16) & 0xFF);
        retour[index++] = (byte) ((_id >> 8) & 0xFF);
        retour[index++] = (byte) (_id & 0xFF);

        // CARTE
        retour[index++] = (byte) (_typeCarte.ordinal() & 0xFF);

        // Nom de la partie
        retour[index++] = _tailleNomPartie;
        System.arraycopy(_nomPartieArray, 0, retour, index, _tailleNomPartie);
        index += _tailleNomPartie;

        // Langue
        retour[index++] = (byte) (_langue.ordinal() & 0xFF);

        // managed
        retour[index++] = (byte) (_managed ? 1 : 0);

        // privee
        retour[index++] = (byte) (_privee ? 1 : 0);

        // tirageAleatoire
        retour[index++] = (byte) (_tirageAleatoire ? 1 : 0);

        // empireJoueur
        retour[index++] = (byte) (_idEmpireJoueur & 0xFF);

        // anonyme
        retour[index++] = (byte) (_anonyme ? 1 : 0);

        // nombre de joueurs
        retour[index++] = (byte) (_nbJoueurs & 0xFF);

        // duree max des mouvements
        retour[index++] = (byte) ((_dureeMaxMvt >> 24) & 0xFF);
        retour[index++] = (byte) ((_dureeMaxMvt >> 16) & 0xFF);
        retour[index++] = (byte) ((_dureeMaxMvt >> 8) & 0xFF);
        retour[index++] = (byte) (_dureeMaxMvt & 0xFF);

        // duree max des retraits et ajustements
        retour[index++] = (byte) ((_dureeMaxRetAju >> 24) & 0xFF);
        retour[index++] = (byte) ((_dureeMaxRetAju >> 16) & 0xFF);
        retour[index++] = (byte) ((_dureeMaxRetAju >> 8) & 0xFF);
        retour[index++] = (byte) (_dureeMaxRetAju & 0xFF);

        // Annee de fin de la partie
        retour[index++] = (byte) ((_anneeFinPartie >> 24) & 0xFF);
        retour[index++] = (byte) ((_anneeFinPartie >> 16) & 0xFF);
        retour[index++] = (byte) ((_anneeFinPartie >> 8) & 0xFF);
        retour[index++] = (byte) (_anneeFinPartie & 0xFF);

        // heure demaratage de la partie
        retour[index++] = (byte) ((_heureDemarrage >> 24) & 0xFF);
        retour[index++] = (byte) ((_heureDemarrage >> 16) & 0xFF);
        retour[index++] = (byte) ((_heureDemarrage >> 8) & 0xFF);
        retour[index++] = (byte) (_heureDemarrage & 0xFF);

        // heure repris du jeu
        retour[index++] = (byte) ((_heureRepriseJeu >> 24) & 0xFF);
        retour[index++] = (byte) ((_heureRepriseJeu >> 16) & 0xFF);
        retour[index++] = (byte) ((_heureRepriseJeu >> 8) & 0xFF);
        retour[index++] = (byte) (_heureRepriseJeu & 0xFF);
        
        // duree jouable de la partie
        retour[index++] = (byte) ((_dureeJouable >> 24) & 0xFF);
        retour[index++] = (byte) ((_dureeJouable >> 16) & 0xFF);
        retour[index++] = (byte) ((_dureeJouable >> 8) & 0xFF);
        retour[index++] = (byte) (_dureeJouable & 0xFF);
        
        return retour;
    }

    /**
     * Reads fields in exactly the order serialise() writes them, so a change to one must be
     * mirrored in the other.
     */
    @Override
    protected void deserialise(byte[] payload, int index) throws RequeteException
    {
        super.deserialise(payload, index);
        index += 8;

        // IdPartie
        _id = 0;
        _id += (payload[index++] & 0xFF) << 24;
        _id += (payload[index++] & 0xFF) << 16;
        _id += (payload[index++] & 0xFF) << 8;
        _id += (payload[index++] & 0xFF);

        // CARTE
        int indexTemp = payload[index++] & 0xFF;
        if (indexTemp < 0 || indexTemp >= DiploConst.TypeCarteE.values().length)
        {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
        else
        {
            _typeCarte = DiploConst.TypeCarteE.values()[indexTemp];
        }

        // Taille Nom de la partie
        _tailleNomPartie = payload[index++];
        if (_tailleNomPartie < 0 || index + _tailleNomPartie > payload.length)
        {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }

        // Nom de la partie
        _nomPartieArray = new byte[_tailleNomPartie];
        System.arraycopy(payload, index, _nomPartieArray, 0, _tailleNomPartie);
        index += _tailleNomPartie;

        // Langue
        indexTemp = payload[index++] & 0xFF;
        if (indexTemp < 0 || indexTemp >= ConspiracyConst.LangueEnum.values().length)
        {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
        else
        {
            _langue = ConspiracyConst.LangueEnum.values()[indexTemp];
        }

        // managed
        _managed = (payload[index++] & 0x01) == 1;

        // privee
        _privee = (payload[index++] & 0x01) == 1;

        // tirage aleatoire
        _tirageAleatoire = (payload[index++] & 0x01) == 1;

        // Id empire du joueur
        _idEmpireJoueur = payload[index++] & 0xFF;

        // anonyme
        _anonyme = (payload[index++] & 0x01) == 1;

        // nombre de joueurs
        _nbJoueurs = 0;
        _nbJoueurs += payload[index++] & 0xFF;

        // duree max des mouvements
        _dureeMaxMvt = 0;
        _dureeMaxMvt += (payload[index++] & 0xFF) << 24;
        _dureeMaxMvt += (payload[index++] & 0xFF) << 16;
        _dureeMaxMvt += (payload[index++] & 0xFF) << 8;
        _dureeMaxMvt += (payload[index++] & 0xFF);

        // duree max des ajustement et retrait
        _dureeMaxRetAju = 0;
        _dureeMaxRetAju += (payload[index++] & 0xFF) << 24;
        _dureeMaxRetAju += (payload[index++] & 0xFF) << 16;
        _dureeMaxRetAju += (payload[index++] & 0xFF) << 8;
        _dureeMaxRetAju += (payload[index++] & 0xFF);

        // annee max de fin de partie
        _anneeFinPartie = 0;
        _anneeFinPartie += (payload[index++] & 0xFF) << 24;
        _anneeFinPartie += (payload[index++] & 0xFF) << 16;
        _anneeFinPartie += (payload[index++] & 0xFF) << 8;
        _anneeFinPartie += (payload[index++] & 0xFF);
        
        // heure demarage
        _heureDemarrage = 0;
        _heureDemarrage += (payload[index++] & 0xFF) << 24;
        _heureDemarrage += (payload[index++] & 0xFF) << 16;
        _heureDemarrage += (payload[index++] & 0xFF) << 8;
        _heureDemarrage += (payload[index++] & 0xFF);

        // heure repris du jeu
        _heureRepriseJeu = 0;
        _heureRepriseJeu += (payload[index++] & 0xFF) << 24;
        _heureRepriseJeu += (payload[index++] & 0xFF) << 16;
        _heureRepriseJeu += (payload[index++] & 0xFF) << 8;
        _heureRepriseJeu += (payload[index++] & 0xFF);

        // duree jouable de la partie
        _dureeJouable = 0;
        _dureeJouable += (payload[index++] & 0xFF) << 24;
        _dureeJouable += (payload[index++] & 0xFF) << 16;
        _dureeJouable += (payload[index++] & 0xFF) << 8;
        _dureeJouable += (payload[index++] & 0xFF);
    }
    
    @Override
    public RequeteConspiracy traitement(IVisitorTraitementRequete conspiracyServer)
    {
        // Dispatches to the overload for this class, like the other requests.
        return conspiracyServer.traitementRequete(this);
    }

    // GLOBAL

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + _anneeFinPartie;
        // Booleans use the same 1231/1237 constants as Boolean.hashCode.
        result = prime * result + (_anonyme ? 1231 : 1237);
        result = prime * result + _dureeJouable;
        result = prime * result + _dureeMaxMvt;
        result = prime * result + _dureeMaxRetAju;
        result = prime * result + _heureDemarrage;
        result = prime * result + _heureRepriseJeu;
        result = prime * result + _id;
        result = prime * result + _idEmpireJoueur;
        result = prime * result + ((_langue == null) ? 0 : _langue.hashCode());
        result = prime * result + (_managed ? 1231 : 1237);
        result = prime * result + _nbJoueurs;
        // Hashed by content so that two requests with equal names share a hash, consistent with
        // Arrays.equals below.
        result = prime * result + Arrays.hashCode(_nomPartieArray);
        result = prime * result + (_privee ? 1231 : 1237);
        result = prime * result + _tailleNomPartie;
        result = prime * result + (_tirageAleatoire ? 1231 : 1237);
        result = prime * result + ((_typeCarte == null) ? 0 : _typeCarte.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!super.equals(obj)) return false;
        if (getClass() != obj.getClass()) return false;
        RequeteChangeParamPartie other = (RequeteChangeParamPartie) obj;
        if (_anneeFinPartie != other._anneeFinPartie) return false;
        if (_anonyme != other._anonyme) return false;
        if (_dureeJouable != other._dureeJouable) return false;
        if (_dureeMaxMvt != other._dureeMaxMvt) return false;
        if (_dureeMaxRetAju != other._dureeMaxRetAju) return false;
        if (_heureDemarrage != other._heureDemarrage) return false;
        if (_heureRepriseJeu != other._heureRepriseJeu) return false;
        if (_id != other._id) return false;
        if (_idEmpireJoueur != other._idEmpireJoueur) return false;
        // Enums are compared by identity, which is enough because each constant is a single
        // instance.
        if (_langue != other._langue) return false;
        if (_managed != other._managed) return false;
        if (_nbJoueurs != other._nbJoueurs) return false;
        // Names compare by content, not by array reference.
        if (!Arrays.equals(_nomPartieArray, other._nomPartieArray)) return false;
        if (_privee != other._privee) return false;
        if (_tailleNomPartie != other._tailleNomPartie) return false;
        if (_tirageAleatoire != other._tirageAleatoire) return false;
        if (_typeCarte != other._typeCarte) return false;
        return true;
    }

}
