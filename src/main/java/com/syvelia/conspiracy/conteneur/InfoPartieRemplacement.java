/*
 * Bundles the data sent for a replacement player: a game description, the game data, and the
 * empire ids of players awaiting replacement. It also converts this bundle to and from a byte
 * buffer. serialise writes the three parts back to back in that order, and deserialise reads them
 * in the same order. Each read advances by the part's own getSerialiseTaille, so both sides rely
 * on that size matching the bytes actually written. The id list is a one-byte count followed by
 * four big-endian bytes per id.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Conteneur pour la requête de joueur de remplacement
 */
public class InfoPartieRemplacement implements IInfoConteneur {

    private static final long serialVersionUID = 4535614714307064696L;

    /** Informations sur la partie avec les informations requises pour le remplacement */
    private IInfoConteneur _infoPartie;

    /** Données joueur envoyé par le serveur supporté par le joueur de remplacement */
    private InfoDonneesPartie _donnees;

    /** Liste des id empires des joueurs en attentes de remplacement */
    private List<Integer> _listeIdEmpireAFK;

    
    /**
     * Keeps the two containers as given but copies the id list, so later changes to the caller's
     * list do not reach this object; a null list throws NullPointerException.
     */
    public InfoPartieRemplacement(IInfoConteneur infoPartie, InfoDonneesPartie donnees, List<Integer> listeIdEmpireAFK) {

        _infoPartie         = infoPartie;
        _donnees            = donnees;
        _listeIdEmpireAFK   = new ArrayList<Integer>(listeIdEmpireAFK);
    }

    /**
     * Builds the object entirely from the buffer starting at offset, using the layout read by
     * deserialise.
     */
    public InfoPartieRemplacement(byte[] buffer, int offset, Charset usedCharset) throws RequeteException {
        deserialise(buffer, offset, usedCharset);
    }

    /**
     * deserialise always stores an InfoPartie, so objects built from a buffer pass this cast.
     */
    public InfoPartie getInfoPartie() {
        return (InfoPartie)_infoPartie;
    }
    public InfoDonneesPartie getDonnees() {
        return _donnees;
    }
    public List<Integer> getListeIdEmpireAFK() {
        return _listeIdEmpireAFK;
    }
    
    
    @Override
    public int getSerialiseTaille(Charset usedCharset) {

        // Sum of the two nested sizes plus one count byte and four bytes per id; for example,
        // three AFK ids add 3*4 + 1 = 13 bytes.
        return  _infoPartie.getSerialiseTaille(usedCharset) +
                _donnees.getSerialiseTaille(usedCharset) +
                (_listeIdEmpireAFK.size()*4 + 1);
    }

    @Override
    public byte[] serialise(Charset usedCharset) {

        byte[] buffer = new byte[getSerialiseTaille(usedCharset)];

        int decalage = 0;

        // serialise la partie
        int tailleInfoPartie = _infoPartie.getSerialiseTaille(usedCharset);
        // Each nested part is serialised into its own array and copied in at the current offset;
        // the copy length comes from getSerialiseTaille, which keeps the writes in step with the
        // buffer size computed above.
        System.arraycopy(_infoPartie.serialise(usedCharset), 0, buffer, decalage, tailleInfoPartie);
        decalage += tailleInfoPartie;

        // serialise les données de la partie
        int tailleDonneesPartie = _donnees.getSerialiseTaille(usedCharset);
        System.arraycopy(_donnees.serialise(usedCharset), 0, buffer, decalage, tailleDonneesPartie);
        decalage += tailleDonneesPartie;
        
        // serialise les ids des empires afk
        buffer[decalage++] = (byte)(_listeIdEmpireAFK.size() & 0xff);
        // Each id is written most significant byte first, so id 258 becomes 00 00 01 02.
        for (int idEmpire : _listeIdEmpireAFK) {
            buffer[decalage++] = (byte)((idEmpire >> 24) & 0xff);
            buffer[decalage++] = (byte)((idEmpire >> 16) & 0xff);
            buffer[decalage++] = (byte)((idEmpire >>  8) & 0xff);
            buffer[decalage++] = (byte)(idEmpire & 0xff);
        }
        
        return buffer;
    }

    @Override
    public void deserialise(byte[] buffer, int offset, Charset usedCharset) throws RequeteException {
        
        int decalage = offset;

        // déserialise les informations de la partie
        _infoPartie = new InfoPartie(buffer, decalage, usedCharset);
        // The next offset comes from the part's own reported size, not from how many bytes its
        // constructor read, so the two must agree.
        decalage += _infoPartie.getSerialiseTaille(usedCharset);

        // déserialise les données de la partie
        _donnees = new InfoDonneesPartie(buffer, decalage, usedCharset);
        decalage += _donnees.getSerialiseTaille(usedCharset);

        // déserialise la liste des ids des empires afk
        int nbId = buffer[decalage++];
        _listeIdEmpireAFK = new ArrayList<Integer>(nbId);
        
        for (int i=0; i<nbId; i++) {

            int value = 0;
            // Masking with 0xff before shifting stops negative bytes from sign-extending; bytes 00
            // 00 01 02 rebuild 258.
            value += (buffer[decalage++] & 0xff) << 24;
            value += (buffer[decalage++] & 0xff) << 16;
            value += (buffer[decalage++] & 0xff) <<  8;
            value +=  buffer[decalage++] & 0xff;
            _listeIdEmpireAFK.add(value);
        }
    }

    /**
     * Combines the same three fields that equals compares, each null counted as 0, so equal
     * objects give equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_donnees == null) ? 0 : _donnees.hashCode());
        result = prime * result + ((_infoPartie == null) ? 0 : _infoPartie.hashCode());
        result = prime * result + ((_listeIdEmpireAFK == null) ? 0 : _listeIdEmpireAFK.hashCode());
        return result;
    }

    /**
     * Two objects are equal when the game data, game description and id list are each both null or
     * equal; the id lists must match element by element in order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        InfoPartieRemplacement other = (InfoPartieRemplacement) obj;
        if (_donnees == null) {
            if (other._donnees != null)
                return false;
        } else if (!_donnees.equals(other._donnees))
            return false;
        if (_infoPartie == null) {
            if (other._infoPartie != null)
                return false;
        } else if (!_infoPartie.equals(other._infoPartie))
            return false;
        if (_listeIdEmpireAFK == null) {
            if (other._listeIdEmpireAFK != null)
                return false;
        } else if (!_listeIdEmpireAFK.equals(other._listeIdEmpireAFK))
            return false;
        return true;
    }
}
