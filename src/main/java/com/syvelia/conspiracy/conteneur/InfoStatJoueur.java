/*
 * Holds one player's statistics profile: a player id, two arrays of short ranking values labelled
 * classic and gunboat, a list of InfoStatistique entries and a list of trophy ids. It converts
 * this profile to and from a big-endian byte layout. getSerialiseTaille sizes the buffer,
 * serialise fills it field by field, and deserialise reads the fields back in the same order. Each
 * statistic entry is handed to InfoStatistique, and reading advances by the size that entry
 * reports. The buffer constructor creates the two lists before calling deserialise, because
 * deserialise appends to them rather than creating them.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The byte layout is a 4-byte id, then a 2-byte count and 2 bytes per classic value, the same for
 * gunboat, then a 1-byte stat count followed by each stat's bytes, then a 1-byte trophy count and
 * 4 bytes per trophy.
 */
public class InfoStatJoueur implements IInfoConteneur {
    
    
    private static final long serialVersionUID = 1142507859548302782L;

    
    /**
     * Taille allouée aux informations d'un joueur
     */
    private final static int tailleInfoStatJoueur = 4 + 2 + 2 + 2;
    
    /** 
     * Identifiant du joueur
     */
    private int _idJoueur;
    
    /**
     * Classement classic
     */
    private short[] _classementClassic;
    
    /**
     * Classement gunboat
     */
    private short[] _classementGunboat;
    
    /**
     * Liste des statistiques
     */
    private List<InfoStatistique> _listeInfoStat;
    
    /**
     * Liste des trophées
     */
    private List<Integer> _listeTrophees;
    
    
    /**
     * Constructeur à partir d'informations initialisées
     * @param idJoueur id joueur
     * @param classementClassic classement classic
     * @param classementGunboat classement gunboat
     * @param listeStat liste des statistiques
     * @param listeTrophees liste des trophées
     */
    public InfoStatJoueur(int idJoueur, short[] classementClassic, short[] classementGunboat, 
                          List<InfoStatistique> listeStat, List<Integer> listeTrophees) {
        
        _idJoueur = idJoueur;
        
        // Arrays are copied element by element so the caller keeps its own arrays; null arrays or
        // lists throw NullPointerException here.
        _classementClassic = new short[classementClassic.length];
        System.arraycopy(classementClassic, 0, _classementClassic, 0, classementClassic.length);
        _classementGunboat = new short[classementGunboat.length];
        System.arraycopy(classementGunboat, 0, _classementGunboat, 0, classementGunboat.length);
        
        // The lists are copied into fresh ArrayLists, but the InfoStatistique objects inside are
        // shared with the caller's list.
        _listeInfoStat = new ArrayList<InfoStatistique>();
        _listeInfoStat.addAll(listeStat);
        
        _listeTrophees = new ArrayList<Integer>();
        _listeTrophees.addAll(listeTrophees);
    }
    
    /**
     * Constructeur à partir de données brutes
     * @param buffer buffer de données à convertir
     * @param offset offset de départ de la lecture du tampon
     * @param usedCharset encodage à utiliser pour les chaines de caractères
     * @throws RequeteException 
     */
    public InfoStatJoueur(byte[] buffer, int offset, Charset usedCharset) throws RequeteException {
        
        // deserialise adds to these lists without creating them, so they must exist before the
        // call.
        _listeInfoStat = new ArrayList<InfoStatistique>();
        _listeTrophees = new ArrayList<Integer>();
        
        deserialise(buffer, offset, usedCharset);
    }
    
    /**
     * @return id du joueur
     */
    public int getIdJoueur()                      { return _idJoueur; }
    
    /**
     * @return classement classic du joueur
     */
    public short[] getClassementClassic()         { return _classementClassic; }
    
    /**
     * @return classement gunboat du joueur
     */
    public short[] getClassementGunboat()        { return _classementGunboat; }
    
    /**
     * @return liste de statistiques du joueur
     */
    public List<InfoStatistique> getListeStat()   { return _listeInfoStat; }
    
    /**
     * @return liste des trophées
     */
    public int[] getTrophees() { 
        // Unlike the other getters, which return the internal array or list itself, this builds a
        // new int array, so changing the result does not alter the stored trophies.
        int[] trophees = new int[_listeTrophees.size()];
        for (int i=0; i<_listeTrophees.size(); i++)
            trophees[i] = _listeTrophees.get(i);
        return trophees;
    }
    
    
    @Override
    public int getSerialiseTaille(Charset usedCharset) {

        int tailleStat = 0;
        for (InfoStatistique stat : _listeInfoStat)
            tailleStat += stat.getSerialiseTaille(usedCharset);
        
        // The constant 10 covers the 4 id bytes, the two 2-byte ranking counts and the two 1-byte
        // list counts; with 3 classic values, 2 gunboat values, no stats and 1 trophy the size is
        // 10 + 6 + 4 + 0 + 4 = 24 bytes.
        int taille = tailleInfoStatJoueur + 2 * _classementClassic.length + 2 * _classementGunboat.length + 
               tailleStat +
               4 * _listeTrophees.size();

        return taille;
    }

    @Override
    public byte[] serialise(Charset usedCharset) {
     
        // The write order here must match the read order in deserialise and the byte counts in
        // getSerialiseTaille, otherwise the writes run past the end of the buffer or leave
        // unwritten zero bytes.
        byte[] buffer = new byte[getSerialiseTaille(usedCharset)];
        
        int decalage = 0;
        
        // id joueur
        buffer[decalage++] = (byte)(  (_idJoueur >> 24)  & 0xff  );
        buffer[decalage++] = (byte)(  (_idJoueur >> 16)  & 0xff  );
        buffer[decalage++] = (byte)(  (_idJoueur >>  8)  & 0xff  );
        buffer[decalage++] = (byte)(  _idJoueur          & 0xff  );
        
        // classement classic
        buffer[decalage++] = (byte)( (_classementClassic.length >> 8 ) & 0xff  );
        buffer[decalage++] = (byte)( _classementClassic.length & 0xff );
        // Each short is widened to int and its low 16 bits are written high byte first, so -1
        // becomes FF FF.
        for (int valeur : _classementClassic) {
            buffer[decalage++] = (byte)( (valeur >> 8) & 0xff );
            buffer[decalage++] = (byte)( valeur & 0xff );
        }
        
        // classement gunboat
        buffer[decalage++] = (byte)( (_classementGunboat.length >> 8 ) & 0xff  );
        buffer[decalage++] = (byte)( _classementGunboat.length & 0xff );
        for (int valeur : _classementGunboat) {
            buffer[decalage++] = (byte)( (valeur >> 8) & 0xff );
            buffer[decalage++] = (byte)( valeur & 0xff );
        }
        
        // liste des stats
        buffer[decalage++] = (byte)(  _listeInfoStat.size() & 0xff );
        // Each statistic is serialised by itself and copied in; its byte count is whatever its own
        // getSerialiseTaille reports, and deserialise relies on that same figure to find the next
        // entry.
        for (InfoStatistique stat : _listeInfoStat) {
            int tailleStat = stat.getSerialiseTaille(usedCharset);
            System.arraycopy(stat.serialise(usedCharset), 0, buffer, decalage, tailleStat);
            decalage += tailleStat;
        }
        
        // liste de trophees
        buffer[decalage++] = (byte)(_listeTrophees.size() & 0xff);
        // Trophy ids use the same four-byte big-endian encoding as the player id.
        for (int id : _listeTrophees) {
            buffer[decalage++] = (byte)((id >> 24) & 0xff);
            buffer[decalage++] = (byte)((id >> 16) & 0xff);
            buffer[decalage++] = (byte)((id >>  8) & 0xff);
            buffer[decalage++] = (byte)(id & 0xff);
        }
        
        return buffer;
    }

    @Override
    public void deserialise(byte[] buffer, int offset, Charset usedCharset) throws RequeteException {

        // The id is built by adding shifted bytes, so it must start from 0 when deserialise runs
        // on an existing object.
        _idJoueur = 0;
        
        int decalage = offset;
        int idJ = 0;
        int taille = 0;
        
        // id joueur
        _idJoueur += (buffer[decalage++] & 0xff) << 24;
        _idJoueur += (buffer[decalage++] & 0xff) << 16;
        _idJoueur += (buffer[decalage++] & 0xff) << 8;
        _idJoueur +=  buffer[decalage++] & 0xff;
        
        // classement classic
        taille += (buffer[decalage++] & 0xff) << 8; 
        taille += buffer[decalage++] & 0xff;
        // The ranking count is an unsigned 16-bit value from 0 to 65535, read high byte first.
        _classementClassic = new short[taille];
        for (int i=0; i<taille; i++) {
            _classementClassic[i] = 0;
            // The compound assignments narrow back to short, which restores negative values: bytes
            // FF FF first give 65280, stored as -256, and adding 255 then gives -1.
            _classementClassic[i] += (buffer[decalage++] & 0xff) << 8;
            _classementClassic[i] +=  buffer[decalage++] & 0xff;
        }
        
        // classement gunboat
        taille = 0;
        taille += (buffer[decalage++] & 0xff) << 8; 
        taille += buffer[decalage++] & 0xff;
        _classementGunboat = new short[taille];
        for (int i=0; i<taille; i++) {
            _classementGunboat[i] = 0;
            _classementGunboat[i] += (buffer[decalage++] & 0xff) << 8;
            _classementGunboat[i] +=  buffer[decalage++] & 0xff;
        }
        
        // liste des stats
        taille = buffer[decalage++];
        // Each entry starts where the previous one ended, using the size the entry reports for
        // itself.
        for (short i=0; i<taille; i++) {
            // Any exception while reading a statistic, including running past the end of the
            // buffer, becomes a RequeteException with MSG_CORROMPU; the other sections let such
            // errors propagate unchanged.
            try {
                InfoStatistique stat = new InfoStatistique(buffer, decalage, usedCharset);
                _listeInfoStat.add(stat);
                decalage += stat.getSerialiseTaille(usedCharset);
            }
            catch (Exception e) {
                throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
            }
        }
        
        // liste de trophees
        short tailleTrophees = (short)(buffer[decalage++] & 0xff);
        // The trophy count is masked to 0–255, then four big-endian bytes per trophy are decoded
        // and appended to the existing list.
        for (short i=0; i<tailleTrophees; i++) {
            
            idJ = 0;
            idJ += (buffer[decalage++] & 0xff) << 24;
            idJ += (buffer[decalage++] & 0xff) << 16;
            idJ += (buffer[decalage++] & 0xff) << 8;
            idJ +=  buffer[decalage++] & 0xff;
            
            _listeTrophees.add(idJ);
        }
        
    }

    /**
     * Uses the same five fields as equals, with the arrays hashed by content through
     * Arrays.hashCode.
     */
    @Override
    public int hashCode() {
        
        final int prime = 31;
        int result = 1;
        result = prime * result + Arrays.hashCode(_classementClassic);
        result = prime * result + Arrays.hashCode(_classementGunboat);
        result = prime * result + _idJoueur;
        result = prime * result + ((_listeInfoStat == null) ? 0 : _listeInfoStat.hashCode());
        result = prime * result + ((_listeTrophees == null) ? 0 : _listeTrophees.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        InfoStatJoueur other = (InfoStatJoueur) obj;
        // Arrays are compared by length and content, and lists by element equality in order, so
        // InfoStatistique's own equals decides whether two stat lists match.
        if (!Arrays.equals(_classementClassic, other._classementClassic))
            return false;
        if (!Arrays.equals(_classementGunboat, other._classementGunboat))
            return false;
        if (_idJoueur != other._idJoueur)
            return false;
        if (_listeInfoStat == null) {
            if (other._listeInfoStat != null)
                return false;
        } else if (!_listeInfoStat.equals(other._listeInfoStat))
            return false;
        if (_listeTrophees == null) {
            if (other._listeTrophees != null)
                return false;
        } else if (!_listeTrophees.equals(other._listeTrophees))
            return false;
        return true;
    }
    
}
