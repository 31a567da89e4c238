/*
 * Holds one player's profile and statistics: identity, grade, reliability, classic and gunboat
 * rankings and Elo, Elo histories, a blocked flag, trophies and a list of InfoStatistique entries.
 * The constructor stores the scalars directly and decodes three packed byte arrays: each Elo
 * history into big-endian 16-bit values and the trophies into big-endian 32-bit values. After
 * construction only the stat list can grow, through addStat. The getters hand out the internal
 * arrays and the list themselves.
 */
package com.syvelia.conspiracy.app.data;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoStatistique;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactStat
{
    private int _idJoueur;

    private String _pseudo;

    private long _idAvatar;

    private ConspiracyConst.GradeJoueurEnum _grade;

    private int _fiabilite;

    private int _dateCreation;

    // Ranking classic
    private int _rankingClassic;

    private short _eloClassic;

    // Ranking gunboat
    private int _rankingGunboat;

    private short _eloGunboat;

    // Historique elo classic
    private short []_histoEloClassic;

    // Historique elo gunboat
    private short []_histoEloGunboat;

    // Bloque / Bloquee
    private boolean _bloque;

    private long _dateUpdateStatMs;

    // Trophees
    private int []_tabTrophees;

    /**
     * Always non-null after construction, even when the constructor receives null.
     */
    private List<InfoStatistique> _listeStat;

    ContactStat(int idJoueur, String pseudo, long idAvatar, ConspiracyConst.GradeJoueurEnum grade, int
            fiabilite, int dateCreation, int rankingClassic, short eloClassic, int rankingGunboat,
                short eloGunboat, byte[] histoEloClassic,
                byte[] histoEloGunboat, boolean bloque, long dateUpdateStatMs, byte[] trophees,
                List<InfoStatistique> listeStat)
    {
        _idJoueur = idJoueur;
        _pseudo = pseudo;
        _idAvatar = idAvatar;
        _grade = grade;
        _fiabilite = fiabilite;
        _dateCreation = dateCreation;
        _rankingClassic = rankingClassic;
        _eloClassic = eloClassic;
        _rankingGunboat = rankingGunboat;
        _eloGunboat = eloGunboat;
        _bloque = bloque;
        _dateUpdateStatMs = dateUpdateStatMs;

        // Conversion historique elo (big endian, 2 octets par valeur).
        if (histoEloClassic != null)
        {
            // Each value takes two bytes, and an odd trailing byte is dropped, so 5 bytes give 2
            // values.
            _histoEloClassic = new short[histoEloClassic.length / 2];
            for (int ii = 0, jj = 0; ii < histoEloClassic.length / 2; ++ii, jj += 2)
            {
                _histoEloClassic[ii] = 0;
                _histoEloClassic[ii] += histoEloClassic[jj] & 0xff;
                // Moves the high byte into the upper 8 bits before the low byte is added: bytes
                // 0x04, 0xB0 become 0x0400 and then 0x04B0, which is 1200; a high byte of 0x80 or
                // more gives a negative short.
                _histoEloClassic[ii] = (short) (_histoEloClassic[ii] << 8 & 0xFF00);
                _histoEloClassic[ii] += histoEloClassic[jj + 1] & 0xff;
            }
        }
        else
        {
            // Unlike the trophies, a null input leaves the history null, so callers must check for
            // it.
            _histoEloClassic = null;
        }
        if (histoEloGunboat != null)
        {
            // Same decoding as the classic history.
            _histoEloGunboat = new short[histoEloGunboat.length / 2];
            for (int ii = 0, jj = 0; ii < histoEloGunboat.length / 2; ++ii, jj += 2)
            {
                _histoEloGunboat[ii] = 0;
                _histoEloGunboat[ii] += histoEloGunboat[jj] & 0xff;
                _histoEloGunboat[ii] = (short) (_histoEloGunboat[ii] << 8 & 0xFF00);
                _histoEloGunboat[ii] += histoEloGunboat[jj + 1] & 0xff;
            }
        }
        else
        {
            _histoEloGunboat = null;
        }

        // Initialisation des trophees (big endian, 4 octets par valeur).
        if (trophees != null)
        {
            // Each value takes four bytes, and up to three trailing bytes are ignored.
            _tabTrophees = new int[trophees.length / 4];
            for (int ii = 0, jj = 0; ii < trophees.length / 4; ++ii, jj += 4)
            {
                _tabTrophees[ii] = 0;
                // Example: bytes 0x00 0x00 0x01 0x02 give 256 + 2 = 258.
                _tabTrophees[ii] += (trophees[jj] & 0xff) << 24;
                _tabTrophees[ii] += (trophees[jj + 1] & 0xff) << 16;
                _tabTrophees[ii] += (trophees[jj + 2] & 0xff) << 8;
                _tabTrophees[ii] += trophees[jj + 3] & 0xff;
            }
        }
        else
        {
            // Without trophy data the array is all zeros, with one slot per TropheesEnum value, so
            // ordinal lookups stay in range.
            _tabTrophees = new int[ConspiracyConst.TropheesEnum.values().length];
        }

        _listeStat = new ArrayList<>();
        if (listeStat != null)
        {
            // Copies the references into a new list, so later changes to the caller's list are not
            // seen here.
            _listeStat.addAll(listeStat);
        }
    }

    void addStat(InfoStatistique s)
    {
        _listeStat.add(s);
    }

    public int getIdJoueur()
    {
        return _idJoueur;
    }

    public String getPseudo()
    {
        return _pseudo;
    }

    public long getIdAvatar()
    {
        return _idAvatar;
    }

    public ConspiracyConst.GradeJoueurEnum getGrade()
    {
        return _grade;
    }

    public int getFiabilite()
    {
        return _fiabilite;
    }

    public int getDateCreation()
    {
        return _dateCreation;
    }

    public int getRankingClassic()
    {
        return _rankingClassic;
    }

    /**
     * The stored short is widened to int.
     */
    public int getEloClassic()
    {
        return _eloClassic;
    }

    public int getRankingGunboat()
    {
        return _rankingGunboat;
    }

    public int getEloGunboat()
    {
        return _eloGunboat;
    }

    /**
     * Returns the internal array, or null when no history was supplied.
     */
    public short[] getHistoEloClassic()
    {
        return _histoEloClassic;
    }

    public short[] getHistoEloGunboat()
    {
        return _histoEloGunboat;
    }

    public boolean isBloque()
    {
        return _bloque;
    }

    public long getDateUpdateStatMs()
    {
        return _dateUpdateStatMs;
    }

    public int[] getTrophees()
    {
        return _tabTrophees;
    }

    public int getTrophees(ConspiracyConst.TropheesEnum trophee)
    {
        // Decoded data may be shorter than the enum; missing ordinals read as 0 instead of
        // throwing.
        return trophee.ordinal() < _tabTrophees.length ? _tabTrophees[trophee.ordinal()] : 0;
    }

    public boolean isAchatAvatar()
    {
        // True only when bit 0 of the ACHATS trophy word is set, and false when the array has no
        // such slot.
        return ConspiracyConst.TropheesEnum.ACHATS.ordinal() < _tabTrophees.length
                && ((_tabTrophees[ConspiracyConst.TropheesEnum.ACHATS.ordinal()] & 1) != 0);
    }

    public List<InfoStatistique> getListeStat()
    {
        // Returns the live internal list, so any change made through it affects this object.
        return _listeStat;
    }

    @Override
    public String toString()
    {
        StringBuilder trophee = new StringBuilder();
        int ii = 0;
        // Lists every decoded trophy with its index and a hex value, for example " [0]:0x102 ;"
        // for 258.
        for(int a : _tabTrophees)
        {
            trophee.append(String.format(Locale.US, " [%d]:0x%x ;", ii++, a));
        }
        StringBuilder description = new StringBuilder();
        description.append(String.format(Locale.US, "%d => %s\n", _idJoueur, _pseudo));
        description.append(String.format("avatar : %x, grade : %s\n", _idAvatar, _grade));
        description.append(String.format(Locale.US, "elo classic : %d (ranking : %d)\n",
                _eloClassic, _rankingClassic));
        description.append(String.format(Locale.US, "elo gunboat : %d (ranking : %d)\n",
                _eloGunboat, _rankingGunboat));
        description.append(String.format(Locale.US, "trophee :%s", trophee.toString()));
        return description.toString();
    }
}
