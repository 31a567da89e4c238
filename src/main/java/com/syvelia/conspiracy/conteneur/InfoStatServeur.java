package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InfoStatServeur implements IInfoConteneur
{
    /**
     * Fixed number of slots in each ranking. Serialisation always writes and reads exactly this
     * many entries per mode, empty slots included.
     */
    public static final int TAILLE_CLASSEMENT = 100;
    private static final long serialVersionUID = -2015159868421790836L;
    private int _nbJoueurs;
    //Classement en mode Classic
    private byte[] _rankingClassic;
    private String[] _pseudoClassic;
    private int[] _idJoueursClassic;
    private long[] _idAvatarsClassic;
    private short[] _eloClassic;
    //Egalement en mode Gunboat
    private byte[] _rankingGunboat;
    private String[] _pseudoGunboat;
    private int[] _idJoueursGunboat;
    private long[] _idAvatarsGunboat;
    private short[] _eloGunboat;
    //Et la liste des stats
    private List<InfoStatistique> _listeInfoStat;
    //Taille fixe : nombre de joueurs, puis pour chaque classement rank, taille du pseudo, id joueur, id avatar, elo,
    // et enfin le nombre de statistiques
    private final static int tailleInfoServeur = 4 + 100 + 100 + 100 * 4 + 100 * 8 + 100 * 2 + 100
            + 100 + 100 * 4 + 100 * 8 + 100 * 2 + 1;

    /**
     * Constructeur vide
     */
    public InfoStatServeur()
    {
        // Every slot starts at -1 in the numeric arrays to mark it as not yet filled.
        _nbJoueurs = 0;
        _rankingClassic = new byte[TAILLE_CLASSEMENT];
        _pseudoClassic = new String[TAILLE_CLASSEMENT];
        _idJoueursClassic = new int[TAILLE_CLASSEMENT];
        _idAvatarsClassic = new long[TAILLE_CLASSEMENT];
        _eloClassic = new short[TAILLE_CLASSEMENT];
        _rankingGunboat = new byte[TAILLE_CLASSEMENT];
        _pseudoGunboat = new String[TAILLE_CLASSEMENT];
        _idJoueursGunboat = new int[TAILLE_CLASSEMENT];
        _idAvatarsGunboat = new long[TAILLE_CLASSEMENT];
        _eloGunboat = new short[TAILLE_CLASSEMENT];
        //On initialise tous les classements d'une même façon
        for (int i = 0; i < TAILLE_CLASSEMENT; ++i)
        {
            //-1 indique qu'on a pas encore de valeur valide
            _rankingClassic[i] = -1;
            // Pseudos start as non-null strings because getSerialiseTaille and serialise call
            // getBytes on every slot.
            _pseudoClassic[i] = "";
            _idJoueursClassic[i] = -1;
            _idAvatarsClassic[i] = -1l;
            _eloClassic[i] = -1;
            _rankingGunboat[i] = -1;
            _pseudoGunboat[i] = "";
            _idJoueursGunboat[i] = -1;
            _idAvatarsGunboat[i] = -1l;
            _eloGunboat[i] = -1;
        }
        _listeInfoStat = new ArrayList<InfoStatistique>();
    }

    /**
     * Constructeur par copie et filtrage
     *
     * @param serv
     * @param toutesCartes true si l'intégralité des statistiques doit être prise en compte. False si on
     * doit ignorer les statistiques des cartes à partir de KNOWN_WORLD_901.
     */
    public InfoStatServeur(InfoStatServeur serv, boolean toutesCartes)
    {
        // Ranking arrays are copied, so this object does not share them with serv. The
        // InfoStatistique objects themselves are shared, not duplicated.
        _nbJoueurs = serv.getNbJoueurs();
        _rankingClassic = new byte[TAILLE_CLASSEMENT];
        _pseudoClassic = new String[TAILLE_CLASSEMENT];
        _idJoueursClassic = new int[TAILLE_CLASSEMENT];
        _idAvatarsClassic = new long[TAILLE_CLASSEMENT];
        _eloClassic = new short[TAILLE_CLASSEMENT];
        _rankingGunboat = new byte[TAILLE_CLASSEMENT];
        _pseudoGunboat = new String[TAILLE_CLASSEMENT];
        _idJoueursGunboat = new int[TAILLE_CLASSEMENT];
        _idAvatarsGunboat = new long[TAILLE_CLASSEMENT];
        _eloGunboat = new short[TAILLE_CLASSEMENT];
        // The source arrays must hold at least TAILLE_CLASSEMENT entries.
        System.arraycopy(serv.getTabRankingClassic(), 0, _rankingClassic, 0, TAILLE_CLASSEMENT);
        System.arraycopy(serv.getTabPseudosClassic(), 0, _pseudoClassic, 0, TAILLE_CLASSEMENT);
        System.arraycopy(serv.getTabIdJoueursClassic(), 0, _idJoueursClassic, 0, TAILLE_CLASSEMENT);
        System.arraycopy(serv.getTabIdAvatarClassic(), 0, _idAvatarsClassic, 0, TAILLE_CLASSEMENT);
        System.arraycopy(serv.getTabEloClassic(), 0, _eloClassic, 0, TAILLE_CLASSEMENT);
        System.arraycopy(serv.getTabRankingGunboat(), 0, _rankingGunboat, 0, TAILLE_CLASSEMENT);
        System.arraycopy(serv.getTabPseudosGunboat(), 0, _pseudoGunboat, 0, TAILLE_CLASSEMENT);
        System.arraycopy(serv.getTabIdJoueursGunboat(), 0, _idJoueursGunboat, 0, TAILLE_CLASSEMENT);
        System.arraycopy(serv.getTabIdAvatarGunboat(), 0, _idAvatarsGunboat, 0, TAILLE_CLASSEMENT);
        System.arraycopy(serv.getTabEloGunboat(), 0, _eloGunboat, 0, TAILLE_CLASSEMENT);
        _listeInfoStat = new ArrayList<InfoStatistique>();
        List<InfoStatistique> listeStat = serv.getListeStat();
        for (InfoStatistique stat : listeStat)
        {
            DiploConst.TypeCarteE type = stat.getTypeCarte();
            // Maps are kept by their position in the enum declaration, so this filter depends on
            // the order of TypeCarteE: every constant declared before KNOWN_WORLD_901 passes, and
            // that one and everything after it is dropped unless toutesCartes is true.
            if (toutesCartes || type.ordinal() < DiploConst.TypeCarteE.KNOWN_WORLD_901.ordinal())
            {
                _listeInfoStat.add(stat);
            }
        }
    }

    /**
     * Constructeur
     *
     * @param nbJoueurs
     * @param rankingClassic
     * @param pseudoClassic
     * @param idJoueursClassic
     * @param idAvatarsClassic
     * @param eloClassic
     * @param rankingGunboat
     * @param pseudoGunboat
     * @param idJoueursGunboat
     * @param idAvatarsGunboat
     * @param eloGunboat
     * @param listeStat
     */
    public InfoStatServeur(int nbJoueurs, byte[] rankingClassic,
                           String[] pseudoClassic, int[] idJoueursClassic,
                           long[] idAvatarsClassic, short[] eloClassic,
                           byte[] rankingGunboat,
                           String[] pseudoGunboat, int[] idJoueursGunboat,
                           long[] idAvatarsGunboat, short[] eloGunboat,
                           List<InfoStatistique> listeStat)
    {
        // The arrays are kept as given, not copied. Each must have TAILLE_CLASSEMENT entries and
        // no null pseudo, since serialise and getSerialiseTaille read all 100 slots and call
        // getBytes on every pseudo.
        _nbJoueurs = nbJoueurs;
        _rankingClassic = rankingClassic;
        _pseudoClassic = pseudoClassic;
        _idJoueursClassic = idJoueursClassic;
        _idAvatarsClassic = idAvatarsClassic;
        _eloClassic = eloClassic;
        _rankingGunboat = rankingGunboat;
        _pseudoGunboat = pseudoGunboat;
        _idJoueursGunboat = idJoueursGunboat;
        _idAvatarsGunboat = idAvatarsGunboat;
        _eloGunboat = eloGunboat;
        // The list is copied, so later changes to listeStat do not reach this object.
        _listeInfoStat = new ArrayList<InfoStatistique>();
        _listeInfoStat.addAll(listeStat);
    }

    /**
     * Constructeur de désérialisation
     *
     * @param data
     * @param index
     * @param charSet
     * @throws RequeteException
     */
    public InfoStatServeur(byte[] data, int index, Charset charSet) throws RequeteException
    {
        // The list must exist before deserialise runs, because deserialise only appends statistics
        // to it.
        _listeInfoStat = new ArrayList<InfoStatistique>();
        deserialise(data, index, charSet);
    }

    /**
     * @return le nombre de joueurs inscrits
     */
    public int getNbJoueurs()
    {
        return _nbJoueurs;
    }

    /**
     * @return les rankings du classement Classic. -1 si la case est vide
     */
    public byte[] getTabRankingClassic()
    {
        // This returns the internal array itself, so changes made by the caller change this
        // object. The same holds for the other array getters and for getListeStat.
        return _rankingClassic;
    }

    /**
     * @return les pseudos du classement Classic.
     */
    public String[] getTabPseudosClassic()
    {
        return _pseudoClassic;
    }

    /**
     * @return les identifiants des joueurs du classement Classic.
     */
    public int[] getTabIdJoueursClassic()
    {
        return _idJoueursClassic;
    }

    /**
     * @return les identifiants des avatars du classement Classic.
     */
    public long[] getTabIdAvatarClassic()
    {
        return _idAvatarsClassic;
    }

    /**
     * @return le elo de chaque joueur du classement Classic.
     */
    public short[] getTabEloClassic()
    {
        return _eloClassic;
    }

    /**
     * @return les rankings du classement Gunboat. -1 si la case est vide
     */
    public byte[] getTabRankingGunboat()
    {
        return _rankingGunboat;
    }

    /**
     * @return les pseudos du classement Gunboat.
     */
    public String[] getTabPseudosGunboat()
    {
        return _pseudoGunboat;
    }

    /**
     * @return les identifiants des joueurs du classement Gunboat.
     */
    public int[] getTabIdJoueursGunboat()
    {
        return _idJoueursGunboat;
    }

    /**
     * @return les identifiants des avatars du classement Gunboat.
     */
    public long[] getTabIdAvatarGunboat()
    {
        return _idAvatarsGunboat;
    }

    /**
     * @return le elo de chaque joueur du classement Gunboat.
     */
    public short[] getTabEloGunboat()
    {
        return _eloGunboat;
    }

    /**
     * @return la liste des statistiques pour chaque carte
     */
    public List<InfoStatistique> getListeStat()
    {
        return _listeInfoStat;
    }

    /**
     * @return la taille de la sérialisation en octets en fonction du paramétrage
     */
    @Override
    public int getSerialiseTaille(Charset charSet)
    {
        int res = tailleInfoServeur;
        //On ajoute la taille variable des pseudos puis celle des statistiques
        for (int i = 0; i < TAILLE_CLASSEMENT; ++i)
        {
            // Names add their encoded byte length in the chosen charset. That length can differ
            // from the character count for non-ASCII names.
            res += _pseudoClassic[i].getBytes(charSet).length + _pseudoGunboat[i].getBytes(charSet).length;
        }
        for (InfoStatistique stat : _listeInfoStat)
        {
            res += stat.getSerialiseTaille(charSet);
        }
        return res;
    }

    /**
     * Sérialisation de l'objet
     *
     * @param charSet
     * @return un tableau d'octets
     */
    @Override
    public byte[] serialise(Charset charSet)
    {
        int index = 0;
        // The buffer is sized from getSerialiseTaille, so every field written below must be
        // counted there and kept in the same order that deserialise reads.
        byte[] res = new byte[getSerialiseTaille(charSet)];
        //Tout d'abord, le nombre de joueurs
        res[index++] = (byte) ((_nbJoueurs >> 24) & 0xFF);
        res[index++] = (byte) ((_nbJoueurs >> 16) & 0xFF);
        res[index++] = (byte) ((_nbJoueurs >> 8) & 0xFF);
        res[index++] = (byte) ((_nbJoueurs) & 0xFF);
        //Et ensuite la classification
        for (int i = 0; i < TAILLE_CLASSEMENT; ++i)
        {
            //Valeur de rank
            res[index++] = _rankingClassic[i];
            //Le pseudo
            byte[] nom = _pseudoClassic[i].getBytes(charSet);
            // One byte carries the length of the encoded name, not its character count.
            byte tailleNom = (byte) nom.length;
            res[index++] = tailleNom;
            System.arraycopy(nom, 0, res, index, tailleNom);
            index += tailleNom;
            //L'id du joueur
            res[index++] = (byte) ((_idJoueursClassic[i] >> 24) & 0xFF);
            res[index++] = (byte) ((_idJoueursClassic[i] >> 16) & 0xFF);
            res[index++] = (byte) ((_idJoueursClassic[i] >> 8) & 0xFF);
            res[index++] = (byte) ((_idJoueursClassic[i]) & 0xFF);
            //L'id de son avatar
            res[index++] = (byte) ((_idAvatarsClassic[i] >> 56) & 0xFF);
            res[index++] = (byte) ((_idAvatarsClassic[i] >> 48) & 0xFF);
            res[index++] = (byte) ((_idAvatarsClassic[i] >> 40) & 0xFF);
            res[index++] = (byte) ((_idAvatarsClassic[i] >> 32) & 0xFF);
            res[index++] = (byte) ((_idAvatarsClassic[i] >> 24) & 0xFF);
            res[index++] = (byte) ((_idAvatarsClassic[i] >> 16) & 0xFF);
            res[index++] = (byte) ((_idAvatarsClassic[i] >> 8) & 0xFF);
            res[index++] = (byte) ((_idAvatarsClassic[i]) & 0xFF);
            //Et enfin la note Elo
            res[index++] = (byte) ((_eloClassic[i] >> 8) & 0xFF);
            res[index++] = (byte) ((_eloClassic[i]) & 0xFF);
        }
        //Le classement Gunboat
        for (int i = 0; i < TAILLE_CLASSEMENT; ++i)
        {
            //Valeur de rank
            res[index++] = _rankingGunboat[i];
            //Le pseudo
            byte[] nom = _pseudoGunboat[i].getBytes(charSet);
            byte tailleNom = (byte) nom.length;
            res[index++] = tailleNom;
            System.arraycopy(nom, 0, res, index, tailleNom);
            index += tailleNom;
            //L'id du joueur
            res[index++] = (byte) ((_idJoueursGunboat[i] >> 24) & 0xFF);
            res[index++] = (byte) ((_idJoueursGunboat[i] >> 16) & 0xFF);
            res[index++] = (byte) ((_idJoueursGunboat[i] >> 8) & 0xFF);
            res[index++] = (byte) ((_idJoueursGunboat[i]) & 0xFF);
            //L'id de son avatar
            res[index++] = (byte) ((_idAvatarsGunboat[i] >> 56) & 0xFF);
            res[index++] = (byte) ((_idAvatarsGunboat[i] >> 48) & 0xFF);
            res[index++] = (byte) ((_idAvatarsGunboat[i] >> 40) & 0xFF);
            res[index++] = (byte) ((_idAvatarsGunboat[i] >> 32) & 0xFF);
            res[index++] = (byte) ((_idAvatarsGunboat[i] >> 24) & 0xFF);
            res[index++] = (byte) ((_idAvatarsGunboat[i] >> 16) & 0xFF);
            res[index++] = (byte) ((_idAvatarsGunboat[i] >> 8) & 0xFF);
            res[index++] = (byte) ((_idAvatarsGunboat[i]) & 0xFF);
            //Et enfin la note Elo
            res[index++] = (byte) ((_eloGunboat[i] >> 8) & 0xFF);
            res[index++] = (byte) ((_eloGunboat[i]) & 0xFF);
        }
        //Enfin, on peut s'occuper des infos sur les cartes
        res[index++] = (byte) (_listeInfoStat.size() & 0xFF);
        for (InfoStatistique stat : _listeInfoStat)
        {
            int tailleStat = stat.getSerialiseTaille(charSet);
            // Exactly tailleStat bytes are copied, so stat.serialise must return at least that
            // many.
            System.arraycopy(stat.serialise(charSet), 0, res, index, tailleStat);
            index += tailleStat;
        }
        return res;
    }

    /**
     * Désérialisation de l'objet
     *
     * @param data Les données
     * @param index La position à partir de laquelle on doit commencer la désérialisation
     * @param charSet Le CharSet utilisé pour les chaines
     * @throws RequeteException
     */
    @Override
    public void deserialise(byte[] data, int index, Charset charSet) throws RequeteException
    {
        // The index parameter is only a local cursor, so the caller does not learn where reading
        // stopped.
        int i;
        short nb;
        //Tout d'abord, le nombre de joueurs
        verifieTaille(data, index, 4);
        _nbJoueurs = 0;
        _nbJoueurs += (data[index++] & 0xFF) << 24;
        _nbJoueurs += (data[index++] & 0xFF) << 16;
        _nbJoueurs += (data[index++] & 0xFF) << 8;
        _nbJoueurs += (data[index++] & 0xFF);
        //Et ensuite la classification
        _rankingClassic = new byte[TAILLE_CLASSEMENT];
        _pseudoClassic = new String[TAILLE_CLASSEMENT];
        _idJoueursClassic = new int[TAILLE_CLASSEMENT];
        _idAvatarsClassic = new long[TAILLE_CLASSEMENT];
        _eloClassic = new short[TAILLE_CLASSEMENT];
        for (i = 0; i < TAILLE_CLASSEMENT; ++i)
        {
            //Valeur de rank
            verifieTaille(data, index, 2);
            // The array was just allocated, so each cell is 0 and this stores the raw rank byte. A
            // -1 "empty" rank therefore comes back as -1.
            _rankingClassic[i] += data[index++];
            //Le pseudo
            byte tailleNom = data[index++];
            verifieTaille(data, index, tailleNom);
            byte[] nom = new byte[tailleNom];
            System.arraycopy(data, index, nom, 0, tailleNom);
            index += tailleNom;
            _pseudoClassic[i] = new String(nom, 0, nom.length, charSet);
            // 14 bytes follow each name: 4 for the player id, 8 for the avatar id and 2 for the
            // Elo.
            verifieTaille(data, index, 14);
            //L'id du joueur
            _idJoueursClassic[i] = 0;
            _idJoueursClassic[i] += (data[index++] & 0xFF) << 24;
            _idJoueursClassic[i] += (data[index++] & 0xFF) << 16;
            _idJoueursClassic[i] += (data[index++] & 0xFF) << 8;
            _idJoueursClassic[i] += (data[index++] & 0xFF);
            //L'id de son avatar
            _idAvatarsClassic[i] = 0;
            _idAvatarsClassic[i] += ((long) (data[index++] & 0xFF)) << 56;
            _idAvatarsClassic[i] += ((long) (data[index++] & 0xFF)) << 48;
            _idAvatarsClassic[i] += ((long) (data[index++] & 0xFF)) << 40;
            _idAvatarsClassic[i] += ((long) (data[index++] & 0xFF)) << 32;
            _idAvatarsClassic[i] += ((long) (data[index++] & 0xFF)) << 24;
            _idAvatarsClassic[i] += ((long) (data[index++] & 0xFF)) << 16;
            _idAvatarsClassic[i] += ((long) (data[index++] & 0xFF)) << 8;
            _idAvatarsClassic[i] += ((long) (data[index++] & 0xFF));
            //Et enfin la note Elo
            _eloClassic[i] = 0;
            // Each byte is masked before shifting so its sign does not spread into the result. For
            // example, an Elo of -1 is written as FF FF, rebuilt as 0xFFFF and narrowed back to -1
            // by the compound assignment.
            _eloClassic[i] += ((short) (data[index++] & 0xFF)) << 8;
            _eloClassic[i] += (short) (data[index++] & 0xFF);
        }
        //Le classement Gunboat
        _rankingGunboat = new byte[TAILLE_CLASSEMENT];
        _pseudoGunboat = new String[TAILLE_CLASSEMENT];
        _idJoueursGunboat = new int[TAILLE_CLASSEMENT];
        _idAvatarsGunboat = new long[TAILLE_CLASSEMENT];
        _eloGunboat = new short[TAILLE_CLASSEMENT];
        for (i = 0; i < TAILLE_CLASSEMENT; ++i)
        {
            //Valeur de rank
            verifieTaille(data, index, 2);
            _rankingGunboat[i] += data[index++];
            //Le pseudo
            byte tailleNom = data[index++];
            verifieTaille(data, index, tailleNom);
            byte[] nom = new byte[tailleNom];
            System.arraycopy(data, index, nom, 0, tailleNom);
            index += tailleNom;
            _pseudoGunboat[i] = new String(nom, 0, nom.length, charSet);
            verifieTaille(data, index, 14);
            //L'id du joueur
            _idJoueursGunboat[i] = 0;
            _idJoueursGunboat[i] += (data[index++] & 0xFF) << 24;
            _idJoueursGunboat[i] += (data[index++] & 0xFF) << 16;
            _idJoueursGunboat[i] += (data[index++] & 0xFF) << 8;
            _idJoueursGunboat[i] += (data[index++] & 0xFF);
            //L'id de son avatar
            _idAvatarsGunboat[i] = 0;
            _idAvatarsGunboat[i] += ((long) (data[index++] & 0xFF)) << 56;
            _idAvatarsGunboat[i] += ((long) (data[index++] & 0xFF)) << 48;
            _idAvatarsGunboat[i] += ((long) (data[index++] & 0xFF)) << 40;
            _idAvatarsGunboat[i] += ((long) (data[index++] & 0xFF)) << 32;
            _idAvatarsGunboat[i] += ((long) (data[index++] & 0xFF)) << 24;
            _idAvatarsGunboat[i] += ((long) (data[index++] & 0xFF)) << 16;
            _idAvatarsGunboat[i] += ((long) (data[index++] & 0xFF)) << 8;
            _idAvatarsGunboat[i] += ((long) (data[index++] & 0xFF));
            //Et enfin la note Elo
            _eloGunboat[i] = 0;
            _eloGunboat[i] += (short) (data[index++] & 0xFF) << 8;
            _eloGunboat[i] += (short) (data[index++] & 0xFF);
        }
        //Enfin, on peut s'occuper des infos sur les cartes
        verifieTaille(data, index, 1);
        // The count byte is one that serialise writes from the list size.
        nb = data[index++];
        for (i = 0; i < nb; ++i)
        {
            try
            {
                InfoStatistique stat = new InfoStatistique(data, index, charSet);
                _listeInfoStat.add(stat);
                // The read position moves forward by the recomputed size of the statistic just
                // read, so InfoStatistique's size must match what its deserialisation consumed.
                index += stat.getSerialiseTaille(charSet);
            }
            catch (Exception ex)
            {
                throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
            }
        }
    }

    /**
     * Vérifie qu'il reste au moins taille octets à lire à partir de index
     */
    private static void verifieTaille(byte[] data, int index, int taille) throws RequeteException
    {
        // The remaining-length test is written as a subtraction rather than index + taille >
        // data.length so that a large index or taille cannot overflow int. The index > data.length
        // test comes first, which keeps that subtraction from going negative.
        if (data == null || taille < 0 || index < 0 || index > data.length || data.length - index < taille)
        {
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        }
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Arrays are hashed by content, using the same fields that equals compares, so equal
        // objects get equal hashes.
        result = prime * result + Arrays.hashCode(_eloClassic);
        result = prime * result + Arrays.hashCode(_eloGunboat);
        result = prime * result + Arrays.hashCode(_idAvatarsClassic);
        result = prime * result + Arrays.hashCode(_idAvatarsGunboat);
        result = prime * result + Arrays.hashCode(_idJoueursClassic);
        result = prime * result + Arrays.hashCode(_idJoueursGunboat);
        result = prime * result + ((_listeInfoStat == null) ? 0 : _listeInfoStat.hashCode());
        result = prime * result + _nbJoueurs;
        result = prime * result + Arrays.hashCode(_pseudoClassic);
        result = prime * result + Arrays.hashCode(_pseudoGunboat);
        result = prime * result + Arrays.hashCode(_rankingClassic);
        result = prime * result + Arrays.hashCode(_rankingGunboat);
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so an instance of a subclass is never equal to an
        // InfoStatServeur.
        if (getClass() != obj.getClass())
            return false;
        InfoStatServeur other = (InfoStatServeur) obj;
        if (!Arrays.equals(_eloClassic, other._eloClassic))
            return false;
        if (!Arrays.equals(_eloGunboat, other._eloGunboat))
            return false;
        if (!Arrays.equals(_idAvatarsClassic, other._idAvatarsClassic))
            return false;
        if (!Arrays.equals(_idAvatarsGunboat, other._idAvatarsGunboat))
            return false;
        if (!Arrays.equals(_idJoueursClassic, other._idJoueursClassic))
            return false;
        if (!Arrays.equals(_idJoueursGunboat, other._idJoueursGunboat))
            return false;
        if (_listeInfoStat == null)
        {
            if (other._listeInfoStat != null)
                return false;
        }
        else if (!_listeInfoStat.equals(other._listeInfoStat))
            return false;
        if (_nbJoueurs != other._nbJoueurs)
            return false;
        if (!Arrays.equals(_pseudoClassic, other._pseudoClassic))
            return false;
        if (!Arrays.equals(_pseudoGunboat, other._pseudoGunboat))
            return false;
        if (!Arrays.equals(_rankingClassic, other._rankingClassic))
            return false;
        if (!Arrays.equals(_rankingGunboat, other._rankingGunboat))
            return false;
        return true;
    }
}
