/*
 * Holds the description of one game together with per-empire player data and fields such as
 * _joueurEmpire, _joueurOrdres and the unread message list, and extends InfoPartie with anonymity,
 * player count, start and resume hours, playable duration and two blocking masks.
 * getSerialiseTaille sizes the buffer, serialise fills it in big-endian order, and deserialise
 * reads the same layout back from an offset, throwing RequeteException on bad enum codes or on
 * lengths that overrun the data. serialise, deserialise and getSerialiseTaille must agree field by
 * field and in the same order. copie rebuilds an instance through the full constructor and the
 * setters, and equals and hashCode extend the superclass versions with the fields added here.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.libDiplomacy.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Adds the V2 fields to the wire format by overriding all three serialisation methods, so any new
 * field must be added to each of them and to copie, equals and hashCode.
 */
public class InfoPartieV2 extends InfoPartie {
    private static final long serialVersionUID = 8422810218457597741L;

    /**
     * Fixed part of the serialised size, to which getSerialiseTaille adds the string bytes, the
     * orders and the unread ids; it must follow every change to the fixed-size fields written by
     * serialise, or the buffer allocated there will be too small or leave unused trailing bytes.
     */
    private static final int tailleInfoPartieV2 = 200;

    /**
     * Read by masqueIdentite, which only hides identities while the game is not finished.
     */
    private boolean _anonyme;
    private int _nbJoueurs;
    private int _heureDemarrage;
    private int _heureRepriseJeu;
    private int _dureeJouable;
    private short _masqueEmpiresBloques; // Masque des empires bloqués par le joueur
    private short _masqueEmpiresAyantBloqueJoueur; // Masque des empires ayant bloqué le joueur

    /**
     * Passes the shared fields to the superclass and keeps the V2 ones locally; player ids,
     * pseudos and the other per-player values are not parameters and must be set afterwards
     * through setters, as copie does.
     */
    public InfoPartieV2(int id, ConspiracyConst.TypeCarteEnum carte, String nom, String createur, boolean privee,
                        boolean tirageAleatoire, boolean anonyme, ConspiracyConst.LangueEnum langue, int nbJoueurs,
                        int dureeMvt, int dureeAjust, int anneeFin, int heureDemarrage, int heureRepriseJeu, int dureeJouable,
                        int dateCreation, int dateDebut, int dateFin, int datePause, ConspiracyConst.StatusPartieEnum status,
                        int nbPhase, int dateResolution, DiploConst.EmpireEnum empireReqMatchNul, int phaseReqNul, ConspiracyConst.ResultatJoueurEnum[] resultatJoueur,
                        byte[] anneeFinJoueur, short[] deltaClassement) {
        super(id, carte, nom, createur, privee, tirageAleatoire, langue, dureeMvt, dureeAjust, anneeFin, dateCreation, dateDebut,
                dateFin, datePause, status, nbPhase, dateResolution, empireReqMatchNul, phaseReqNul, resultatJoueur, anneeFinJoueur, deltaClassement);
        _anonyme = anonyme;
        _nbJoueurs = nbJoueurs;
        _heureDemarrage = heureDemarrage;
        _heureRepriseJeu = heureRepriseJeu;
        _dureeJouable = dureeJouable;
        // Both masks start at zero, meaning no empire blocked in either direction, until the
        // setters change them.
        _masqueEmpiresBloques = (short) 0;
        _masqueEmpiresAyantBloqueJoueur = (short) 0;
    }

    /**
     * Decoding is left to the superclass constructor; the V2 fields carry no initializers, so any
     * value they receive while that constructor runs is not reset once it returns.
     */
    public InfoPartieV2(byte[] donnees, int offset, Charset charset) throws RequeteException {
        super(donnees, offset, charset);
    }

    public boolean isAnonyme() {
        return _anonyme;
    }

    /**
     * True only when the game is anonymous and its status is not TERMINEE; for example an
     * anonymous game that is still running returns true, and the same game once finished returns
     * false.
     */
    public boolean masqueIdentite() {
        return _anonyme && _status != ConspiracyConst.StatusPartieEnum.TERMINEE;
    }

    public int getNbJoueurs() {
        return _nbJoueurs;
    }

    public int getHeureDemarrage() {
        return _heureDemarrage;
    }

    public int getHeureRepriseJeu() {
        return _heureRepriseJeu;
    }

    public int getDureeJouable() {
        return _dureeJouable;
    }

    public short getMasqueEmpiresBloques() {
        return _masqueEmpiresBloques;
    }

    public void setMasqueEmpiresBloques(short masqueEmpiresBloques) {
        _masqueEmpiresBloques = masqueEmpiresBloques;
    }

    public short getMasqueEmpiresAyantBloqueJoueur() {
        return _masqueEmpiresAyantBloqueJoueur;
    }

    public void setMasqueEmpiresAyantBloqueJoueur(short masqueEmpiresAyantBloqueJoueur) {
        _masqueEmpiresAyantBloqueJoueur = masqueEmpiresAyantBloqueJoueur;
    }

    @Override
    public InfoPartieV2 copie() {
        // Builds the copy with the full constructor, which sets the block masks to zero, so the
        // steps below must restore them along with every field the constructor does not take.
        InfoPartieV2 copieInfoPartie = new InfoPartieV2(_id, _carte, _nom, _createur, _privee, _tirageAleatoire, _anonyme,
                _langue, _nbJoueurs, _dureeMvt, _dureeAjust, _anneeFin,
                _heureDemarrage, _heureRepriseJeu, _dureeJouable,
                _dateCreation, _dateDebut, _dateFin, _datePause, _status, _nbPhase, _dateResolution, _empireReqMatchNul, _phaseReqNul,
                _resultatJoueur, _anneeFinJoueur, _deltaClassement);
        // Goes through each empire by ordinal, so _idJoueur, _idAvatar and _pseudo must each hold
        // NB_EMPIRES entries in EmpireEnum order.
        for(int idx = 0; idx < DiploConst.NB_EMPIRES; idx++) {
            copieInfoPartie.setIdJoueur(_idJoueur[idx], DiploConst.EmpireEnum.values()[idx]);
            copieInfoPartie.setIdAvatar(_idAvatar[idx], DiploConst.EmpireEnum.values()[idx]);
            copieInfoPartie.setPseudo(_pseudo[idx], DiploConst.EmpireEnum.values()[idx]);
        }
        copieInfoPartie.setEmpirePause(_empirePause);
        copieInfoPartie.setJoueurEmpire(_joueurEmpire);
        copieInfoPartie.setOrdresAttendus(_isOrdresAttendus);
        copieInfoPartie.setResolImm(_resolImm);
        copieInfoPartie.setJoueurOrdres(_joueurOrdres);
        copieInfoPartie.setJoueurNbMsg(_joueurNbMsg);
        copieInfoPartie.setListeIdMsgNonLus(_listeIdMsgNonLus);
        // Needed because the constructor reset both masks to zero; without these two calls the
        // copy would differ from the original in equals.
        copieInfoPartie.setMasqueEmpiresBloques(_masqueEmpiresBloques);
        copieInfoPartie.setMasqueEmpiresAyantBloqueJoueur(_masqueEmpiresAyantBloqueJoueur);
        return copieInfoPartie;
    }

    // Retourne la taille du tableau sérialisé selon l'encodage fourni
    @Override
    public int getSerialiseTaille(Charset charset) {
        // Taille des champs de longueur fixe
        int taille = tailleInfoPartieV2;

        // Ajout des tailles variables
        taille += _nom.getBytes(charset).length;
        // String lengths are counted in encoded bytes, not characters, so the size depends on the
        // charset; a two-letter accented name can take more than two bytes in UTF-8.
        taille += _createur.getBytes(charset).length;
        for(int i = 0; i < DiploConst.NB_EMPIRES; i++)
            taille += _pseudo[i].getBytes(charset).length;
        // No orders adds nothing here, while serialise still writes a two-byte marker for that
        // case.
        taille += (_joueurOrdres == null ? 0 : _joueurOrdres.length * 4);
        // Each order adds 4 bytes and each unread id adds 8, so 3 orders and 2 ids add 12 + 16 =
        // 28 bytes to the total.
        taille += _listeIdMsgNonLus.size() * 8;

        return taille;
    }

    // Sérialise l'objet selon l'encodage fourni
    @Override
    public byte[] serialise(Charset charset) {
        int posId, idPseudo, id, empireVal, nbId;
        byte tailleByteArray;
        byte[] byteArray;

        // Allocated at its final size up front, so every write below must match what
        // getSerialiseTaille counted.
        byte[] msg = new byte[getSerialiseTaille(charset)];

        posId = 0;
        // Integers are written most significant byte first; an _id of 258 (0x00000102) becomes 00
        // 00 01 02.
        msg[posId++] = (byte) (_id >> 24 & 0x00ff);
        msg[posId++] = (byte) (_id >> 16 & 0x00ff);
        msg[posId++] = (byte) (_id >> 8 & 0x00ff);
        msg[posId++] = (byte) (_id & 0x00ff);
        // Enums travel as their ordinal in one byte, so reordering the enum constants changes the
        // meaning of existing data.
        msg[posId++] = (byte) (_carte.ordinal() & 0x00ff);
        // Strings are written as one length byte followed by the bytes encoded with the given
        // charset; a five-byte name gives 05 and then those five bytes.
        byteArray = _nom.getBytes(charset);
        tailleByteArray = (byte) byteArray.length;
        msg[posId++] = tailleByteArray;
        System.arraycopy(byteArray, 0, msg, posId, tailleByteArray);
        posId += tailleByteArray;
        byteArray = _createur.getBytes(charset);
        tailleByteArray = (byte) byteArray.length;
        msg[posId++] = tailleByteArray;
        System.arraycopy(byteArray, 0, msg, posId, tailleByteArray);
        posId += tailleByteArray;

        // For each empire in order, writes a 4-byte player id, an 8-byte avatar id and a
        // length-prefixed pseudo.
        for(idPseudo = 0; idPseudo < DiploConst.NB_EMPIRES; idPseudo++) {
            msg[posId++] = (byte) (_idJoueur[idPseudo] >> 24 & 0x00ff);
            msg[posId++] = (byte) (_idJoueur[idPseudo] >> 16 & 0x00ff);
            msg[posId++] = (byte) (_idJoueur[idPseudo] >> 8 & 0x00ff);
            msg[posId++] = (byte) (_idJoueur[idPseudo] & 0x00ff);
            // The avatar id is a long, so all eight bytes are sent, from shift 56 down to 0.
            msg[posId++] = (byte) (_idAvatar[idPseudo] >> 56 & 0x00ff);
            msg[posId++] = (byte) (_idAvatar[idPseudo] >> 48 & 0x00ff);
            msg[posId++] = (byte) (_idAvatar[idPseudo] >> 40 & 0x00ff);
            msg[posId++] = (byte) (_idAvatar[idPseudo] >> 32 & 0x00ff);
            msg[posId++] = (byte) (_idAvatar[idPseudo] >> 24 & 0x00ff);
            msg[posId++] = (byte) (_idAvatar[idPseudo] >> 16 & 0x00ff);
            msg[posId++] = (byte) (_idAvatar[idPseudo] >> 8 & 0x00ff);
            msg[posId++] = (byte) (_idAvatar[idPseudo] & 0x00ff);
            byteArray = _pseudo[idPseudo].getBytes(charset);
            tailleByteArray = (byte) byteArray.length;
            msg[posId++] = tailleByteArray;
            System.arraycopy(byteArray, 0, msg, posId, tailleByteArray);
            posId += tailleByteArray;
        }

        msg[posId++] = (byte) (_nbJoueurs >> 24 & 0x00ff);
        msg[posId++] = (byte) (_nbJoueurs >> 16 & 0x00ff);
        msg[posId++] = (byte) (_nbJoueurs >> 8 & 0x00ff);
        msg[posId++] = (byte) (_nbJoueurs & 0x00ff);
        msg[posId++] = (byte) (_dureeMvt >> 24 & 0x00ff);
        msg[posId++] = (byte) (_dureeMvt >> 16 & 0x00ff);
        msg[posId++] = (byte) (_dureeMvt >> 8 & 0x00ff);
        msg[posId++] = (byte) (_dureeMvt & 0x00ff);
        msg[posId++] = (byte) (_dureeAjust >> 24 & 0x00ff);
        msg[posId++] = (byte) (_dureeAjust >> 16 & 0x00ff);
        msg[posId++] = (byte) (_dureeAjust >> 8 & 0x00ff);
        msg[posId++] = (byte) (_dureeAjust & 0x00ff);
        // _anneeFin and _nbPhase take only two bytes each, unlike the four-byte durations and
        // dates around them.
        msg[posId++] = (byte) (_anneeFin >> 8 & 0x00ff);
        msg[posId++] = (byte) (_anneeFin & 0x00ff);
        msg[posId++] = (byte) (_heureDemarrage >> 24 & 0x00ff);
        msg[posId++] = (byte) (_heureDemarrage >> 16 & 0x00ff);
        msg[posId++] = (byte) (_heureDemarrage >> 8 & 0x00ff);
        msg[posId++] = (byte) (_heureDemarrage & 0x00ff);
        msg[posId++] = (byte) (_heureRepriseJeu >> 24 & 0x00ff);
        msg[posId++] = (byte) (_heureRepriseJeu >> 16 & 0x00ff);
        msg[posId++] = (byte) (_heureRepriseJeu >> 8 & 0x00ff);
        msg[posId++] = (byte) (_heureRepriseJeu & 0x00ff);
        msg[posId++] = (byte) (_dureeJouable >> 24 & 0x00ff);
        msg[posId++] = (byte) (_dureeJouable >> 16 & 0x00ff);
        msg[posId++] = (byte) (_dureeJouable >> 8 & 0x00ff);
        msg[posId++] = (byte) (_dureeJouable & 0x00ff);
        // Booleans take one byte each, 1 for true and 0 for false; deserialise treats any non-zero
        // byte as true.
        msg[posId++] = (byte) ((_privee ? 1 : 0) & 0x00ff);
        msg[posId++] = (byte) ((_tirageAleatoire ? 1 : 0) & 0x00ff);
        msg[posId++] = (byte) ((_anonyme ? 1 : 0) & 0x00ff);
        msg[posId++] = (byte) (_langue.ordinal() & 0x00ff);
        msg[posId++] = (byte) (_dateCreation >> 24 & 0x00ff);
        msg[posId++] = (byte) (_dateCreation >> 16 & 0x00ff);
        msg[posId++] = (byte) (_dateCreation >> 8 & 0x00ff);
        msg[posId++] = (byte) (_dateCreation & 0x00ff);
        msg[posId++] = (byte) (_dateDebut >> 24 & 0x00ff);
        msg[posId++] = (byte) (_dateDebut >> 16 & 0x00ff);
        msg[posId++] = (byte) (_dateDebut >> 8 & 0x00ff);
        msg[posId++] = (byte) (_dateDebut & 0x00ff);
        msg[posId++] = (byte) (_dateFin >> 24 & 0x00ff);
        msg[posId++] = (byte) (_dateFin >> 16 & 0x00ff);
        msg[posId++] = (byte) (_dateFin >> 8 & 0x00ff);
        msg[posId++] = (byte) (_dateFin & 0x00ff);

        msg[posId++] = (byte) ((_datePause >> 24 & 0x00ff));
        msg[posId++] = (byte) ((_datePause >> 16 & 0x00ff));
        msg[posId++] = (byte) ((_datePause >> 8 & 0x00ff));
        msg[posId++] = (byte) ((_datePause & 0x00ff));

        msg[posId++] = (byte) (_status.ordinal() & 0x00ff);
        msg[posId++] = (byte) (_nbPhase >> 8 & 0x00ff);
        msg[posId++] = (byte) (_nbPhase & 0x00ff);
        msg[posId++] = (byte) (_dateResolution >> 24 & 0x00ff);
        msg[posId++] = (byte) (_dateResolution >> 16 & 0x00ff);
        msg[posId++] = (byte) (_dateResolution >> 8 & 0x00ff);
        msg[posId++] = (byte) (_dateResolution & 0x00ff);
        // A missing draw request is written as -1, whose low byte is 0xff; deserialise reads that
        // byte back as signed -1 and maps it to null.
        msg[posId++] = (byte) ((_empireReqMatchNul == null ? -1 : _empireReqMatchNul.ordinal()) & 0x00ff);
        msg[posId++] = (byte) (_phaseReqNul >> 8 & 0x00ff);
        msg[posId++] = (byte) (_phaseReqNul & 0x00ff);
        // Written as a raw byte, with no shift or mask, and read back the same way.
        msg[posId++] = _empirePause;

        // Four bytes per empire: result ordinal, end year byte and a two-byte ranking delta.
        for(id = 0; id < DiploConst.NB_EMPIRES; id++) {
            msg[posId++] = (byte) (_resultatJoueur[id].ordinal() & 0x00ff);
            msg[posId++] = _anneeFinJoueur[id];
            msg[posId++] = (byte) (_deltaClassement[id] >> 8 & 0x00ff);
            msg[posId++] = (byte) (_deltaClassement[id] & 0x00ff);
        }

        // Same -1 convention as the draw request: a player with no empire is sent as 0xff.
        empireVal = _joueurEmpire == null ? -1 : _joueurEmpire.ordinal();
        msg[posId++] = (byte) (empireVal & 0x00ff);
        msg[posId++] = (byte) ((_isOrdresAttendus ? 1 : 0) & 0x00ff);
        msg[posId++] = (byte) ((_resolImm ? 1 : 0) & 0x00ff);

        // 0xffff indique l'absence d'ordres
        if (_joueurOrdres == null) {
            // The 0xffff marker stands in for the count when there are no orders, which is what
            // tells deserialise to leave the array null rather than empty.
            msg[posId++] = (byte) 0xff;
            msg[posId++] = (byte) 0xff;
        } else {
            // Two-byte count followed by each order as four bytes.
            msg[posId++] = (byte) (_joueurOrdres.length >> 8 & 0x00ff);
            msg[posId++] = (byte) (_joueurOrdres.length & 0x00ff);
            for (int currOrdre : _joueurOrdres) {
                msg[posId++] = (byte) (currOrdre >> 24 & 0x00ff);
                msg[posId++] = (byte) (currOrdre >> 16 & 0x00ff);
                msg[posId++] = (byte) (currOrdre >> 8 & 0x00ff);
                msg[posId++] = (byte) (currOrdre & 0x00ff);
            }
        }

        msg[posId++] = (byte) (_joueurNbMsg >> 24 & 0x00ff);
        msg[posId++] = (byte) (_joueurNbMsg >> 16 & 0x00ff);
        msg[posId++] = (byte) (_joueurNbMsg >> 8 & 0x00ff);
        msg[posId++] = (byte) (_joueurNbMsg & 0x00ff);

        // The unread list uses a four-byte count, unlike the two-byte count used for orders.
        nbId = _listeIdMsgNonLus.size();
        msg[posId++] = (byte) (nbId >> 24 & 0x00ff);
        msg[posId++] = (byte) (nbId >> 16 & 0x00ff);
        msg[posId++] = (byte) (nbId >> 8 & 0x00ff);
        msg[posId++] = (byte) (nbId & 0x00ff);

        // Each id is a long, written as eight bytes from high to low.
        for (long currId : _listeIdMsgNonLus) {
            msg[posId++] = (byte) (currId >> 56 & 0x00ff);
            msg[posId++] = (byte) (currId >> 48 & 0x00ff);
            msg[posId++] = (byte) (currId >> 40 & 0x00ff);
            msg[posId++] = (byte) (currId >> 32 & 0x00ff);
            msg[posId++] = (byte) (currId >> 24 & 0x00ff);
            msg[posId++] = (byte) (currId >> 16 & 0x00ff);
            msg[posId++] = (byte) (currId >> 8 & 0x00ff);
            msg[posId++] = (byte) (currId & 0x00ff);
        }

        // Each mask is a short, sent as two bytes high then low; a mask of 0x0105 becomes 01 05.
        msg[posId++] = (byte) (_masqueEmpiresBloques >> 8 & 0x00ff);
        msg[posId++] = (byte) (_masqueEmpiresBloques & 0x00ff);
        msg[posId++] = (byte) (_masqueEmpiresAyantBloqueJoueur >> 8 & 0x00ff);
        // The cursor is not advanced on the final byte, which lands on the last index of msg.
        msg[posId] = (byte) (_masqueEmpiresAyantBloqueJoueur & 0x00ff);

        return msg;
    }

    // Construit l'objet à partir d'un tableau d'octet à la position offset selon l'encodage fourni
    @Override
    public void deserialise(byte[] donnees, int offset, Charset charset) throws RequeteException {
        int posId, idPseudo, id, tailleByteArray;
        short nbOrdre, nbId, idMsg;
        int empireVal, carteVal, langueVal, etatVal;
        byte empireReqNulVal;
        byte[] byteArray;
        long currId;

        // Reset before accumulating, because the bytes are combined with += and the previous value
        // would otherwise be added in.
        _id = 0;
        posId = offset;
        _id += (donnees[posId++] & 0x00ff) << 24;
        _id += (donnees[posId++] & 0x00ff) << 16;
        _id += (donnees[posId++] & 0x00ff) << 8;
        _id += donnees[posId++] & 0x00ff;
        carteVal = donnees[posId++] & 0x00ff;
        // Out-of-range codes raise MSG_CORROMPU instead of an index error from values().
        if (carteVal < 0 || carteVal >= ConspiracyConst.TypeCarteEnum.values().length)
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        _carte = ConspiracyConst.TypeCarteEnum.values()[carteVal];
        // The length byte is read signed and checked by verifieTaille before any copy, so a
        // negative length or one larger than the remaining data is rejected.
        tailleByteArray = donnees[posId++];
        verifieTaille(donnees, posId, tailleByteArray);
        byteArray = new byte[tailleByteArray];
        System.arraycopy(donnees, posId, byteArray, 0, tailleByteArray);
        posId += tailleByteArray;
        _nom = new String(byteArray, 0, tailleByteArray, charset);
        tailleByteArray = donnees[posId++];
        verifieTaille(donnees, posId, tailleByteArray);
        byteArray = new byte[tailleByteArray];
        System.arraycopy(donnees, posId, byteArray, 0, tailleByteArray);
        posId += tailleByteArray;
        _createur = new String(byteArray, 0, tailleByteArray, charset);

        // Fresh arrays are allocated so that decoding never writes into arrays shared with another
        // instance.
        _idJoueur = new int[DiploConst.NB_EMPIRES];
        _idAvatar = new long[DiploConst.NB_EMPIRES];
        _pseudo = new String[DiploConst.NB_EMPIRES];

        for(idPseudo = 0; idPseudo < DiploConst.NB_EMPIRES; idPseudo++) {
            _idJoueur[idPseudo] = 0;
            _idJoueur[idPseudo] += (donnees[posId++] & 0x000000ff) << 24;
            _idJoueur[idPseudo] += (donnees[posId++] & 0x000000ff) << 16;
            _idJoueur[idPseudo] += (donnees[posId++] & 0x000000ff) << 8;
            _idJoueur[idPseudo] += donnees[posId++] & 0x000000ff;

            _idAvatar[idPseudo] = 0;
            // The mask is a long literal so the shift is done on 64 bits; with an int operand,
            // Java would take a shift distance of 56 modulo 32.
            _idAvatar[idPseudo] += (donnees[posId++] & 0x00000000000000ffL) << 56;
            _idAvatar[idPseudo] += (donnees[posId++] & 0x00000000000000ffL) << 48;
            _idAvatar[idPseudo] += (donnees[posId++] & 0x00000000000000ffL) << 40;
            _idAvatar[idPseudo] += (donnees[posId++] & 0x00000000000000ffL) << 32;
            _idAvatar[idPseudo] += (donnees[posId++] & 0x00000000000000ffL) << 24;
            _idAvatar[idPseudo] += (donnees[posId++] & 0x00000000000000ffL) << 16;
            _idAvatar[idPseudo] += (donnees[posId++] & 0x00000000000000ffL) << 8;
            _idAvatar[idPseudo] += (donnees[posId++] & 0x00000000000000ffL);
            // The pseudo uses the same length-byte-plus-bytes layout as the name and the creator.
            tailleByteArray = donnees[posId++];
            verifieTaille(donnees, posId, tailleByteArray);
            byteArray = new byte[tailleByteArray];
            System.arraycopy(donnees, posId, byteArray, 0, tailleByteArray);
            posId += tailleByteArray;
            _pseudo[idPseudo] = new String(byteArray, 0, tailleByteArray, charset);
        }

        // Fields are read in exactly the order serialise writes them; swapping two of them here
        // would shift every later field.
        _nbJoueurs = 0;
        _nbJoueurs += (donnees[posId++] & 0x000000ff) << 24;
        _nbJoueurs += (donnees[posId++] & 0x000000ff) << 16;
        _nbJoueurs += (donnees[posId++] & 0x000000ff) << 8;
        _nbJoueurs += donnees[posId++] & 0x000000ff;

        _dureeMvt = 0;
        _dureeMvt += (donnees[posId++] & 0x000000ff) << 24;
        _dureeMvt += (donnees[posId++] & 0x000000ff) << 16;
        _dureeMvt += (donnees[posId++] & 0x000000ff) << 8;
        _dureeMvt += donnees[posId++] & 0x000000ff;

        _dureeAjust = 0;
        _dureeAjust += (donnees[posId++] & 0x000000ff) << 24;
        _dureeAjust += (donnees[posId++] & 0x000000ff) << 16;
        _dureeAjust += (donnees[posId++] & 0x000000ff) << 8;
        _dureeAjust += donnees[posId++] & 0x000000ff;

        _anneeFin = 0;
        _anneeFin += (donnees[posId++] & 0x000000ff) << 8;
        _anneeFin += donnees[posId++] & 0x000000ff;

        _heureDemarrage = 0;
        _heureDemarrage += (donnees[posId++] & 0x000000ff) << 24;
        _heureDemarrage += (donnees[posId++] & 0x000000ff) << 16;
        _heureDemarrage += (donnees[posId++] & 0x000000ff) << 8;
        _heureDemarrage += donnees[posId++] & 0x000000ff;

        _heureRepriseJeu = 0;
        _heureRepriseJeu += (donnees[posId++] & 0x000000ff) << 24;
        _heureRepriseJeu += (donnees[posId++] & 0x000000ff) << 16;
        _heureRepriseJeu += (donnees[posId++] & 0x000000ff) << 8;
        _heureRepriseJeu += donnees[posId++] & 0x000000ff;
        _dureeJouable = 0;
        _dureeJouable += (donnees[posId++] & 0x000000ff) << 24;
        _dureeJouable += (donnees[posId++] & 0x000000ff) << 16;
        _dureeJouable += (donnees[posId++] & 0x000000ff) << 8;
        _dureeJouable += donnees[posId++] & 0x000000ff;
        // Any non-zero byte counts as true.
        _privee = (donnees[posId++] != 0);
        _tirageAleatoire = (donnees[posId++] != 0);
        _anonyme = (donnees[posId++] != 0);
        // Language, status and map codes are masked to 0–255 before the range check, so only the
        // upper bound can reject them.
        langueVal = donnees[posId++] & 0x000000ff;
        if (langueVal < 0 || langueVal >= ConspiracyConst.LangueEnum.values().length)
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        _langue = ConspiracyConst.LangueEnum.values()[langueVal];
        _dateCreation = 0;
        _dateCreation += (donnees[posId++] & 0x000000ff) << 24;
        _dateCreation += (donnees[posId++] & 0x000000ff) << 16;
        _dateCreation += (donnees[posId++] & 0x000000ff) << 8;
        _dateCreation += donnees[posId++] & 0x000000ff;

        _dateDebut = 0;
        _dateDebut += (donnees[posId++] & 0x000000ff) << 24;
        _dateDebut += (donnees[posId++] & 0x000000ff) << 16;
        _dateDebut += (donnees[posId++] & 0x000000ff) << 8;
        _dateDebut += donnees[posId++] & 0x000000ff;

        _dateFin = 0;
        _dateFin += (donnees[posId++] & 0x000000ff) << 24;
        _dateFin += (donnees[posId++] & 0x000000ff) << 16;
        _dateFin += (donnees[posId++] & 0x000000ff) << 8;
        _dateFin += donnees[posId++] & 0x000000ff;

        _datePause = 0;
        _datePause += (donnees[posId++] & 0x000000ff) << 24;
        _datePause += (donnees[posId++] & 0x000000ff) << 16;
        _datePause += (donnees[posId++] & 0x000000ff) << 8;
        _datePause += donnees[posId++] & 0x000000ff;

        etatVal = donnees[posId++] & 0x000000ff;
        if (etatVal < 0 || etatVal >= ConspiracyConst.StatusPartieEnum.values().length)
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
        _status = ConspiracyConst.StatusPartieEnum.values()[etatVal];

        _nbPhase = 0;
        _nbPhase += (donnees[posId++] & 0x000000ff) << 8;
        _nbPhase += donnees[posId++] & 0x000000ff;

        _dateResolution = 0;
        _dateResolution += (donnees[posId++] & 0x000000ff) << 24;
        _dateResolution += (donnees[posId++] & 0x000000ff) << 16;
        _dateResolution += (donnees[posId++] & 0x000000ff) << 8;
        _dateResolution += donnees[posId++] & 0x000000ff;

        // -1 indique l'absence de proposition de nul
        empireReqNulVal = donnees[posId++];
        // Accepts a valid empire ordinal or -1 for no draw request; any other byte, for example
        // -5, is treated as corruption.
        if (empireReqNulVal >= 0 && empireReqNulVal < DiploConst.EmpireEnum.values().length)
            _empireReqMatchNul = DiploConst.EmpireEnum.values()[empireReqNulVal];
        else if (empireReqNulVal == -1)
            _empireReqMatchNul = null;
        else
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);

        // Accumulated in a local short and then stored, matching the two bytes written by
        // serialise.
        short phaseReqNul = 0;
        phaseReqNul += ((donnees[posId++] & 0x000000ff) << 8);
        phaseReqNul += (donnees[posId++] & 0x000000ff);
        _phaseReqNul = phaseReqNul;

        _empirePause = donnees[posId++];

        _resultatJoueur = new ConspiracyConst.ResultatJoueurEnum[DiploConst.NB_EMPIRES];
        _anneeFinJoueur = new byte[DiploConst.NB_EMPIRES];
        _deltaClassement = new short[DiploConst.NB_EMPIRES];

        for(id = 0; id < DiploConst.NB_EMPIRES; id++) {
            // Read without a mask, so a byte above 0x7f becomes negative and fails the < 0 test.
            etatVal = donnees[posId++];
            if (etatVal < 0 || etatVal >= ConspiracyConst.ResultatJoueurEnum.values().length)
                throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
            _resultatJoueur[id] = ConspiracyConst.ResultatJoueurEnum.values()[etatVal];
            _anneeFinJoueur[id] = donnees[posId++];
            _deltaClassement[id] = 0;
            _deltaClassement[id] += (donnees[posId++] & 0x000000ff) << 8;
            _deltaClassement[id] += donnees[posId++] & 0x000000ff;
        }

        // -1 indique que le joueur n'a pas d'empire
        empireVal = donnees[posId++];
        // -1 clears the player's empire, a valid ordinal sets it, and anything else throws
        // MSG_CORROMPU.
        if (empireVal >= 0 && empireVal < DiploConst.EmpireEnum.values().length)
            _joueurEmpire = DiploConst.EmpireEnum.values()[empireVal];
        else if (empireVal == -1)
            _joueurEmpire = null;
        else
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);

        _isOrdresAttendus = (donnees[posId++] != 0);
        _resolImm = (donnees[posId++] != 0);
        // Trace for the no-orders marker: 0xff shifted by 8 gives 65280, which narrows to -256 in
        // the short, and adding 255 then gives -1.
        nbOrdre = 0;
        nbOrdre += (donnees[posId++] & 0x00ff) << 8;
        nbOrdre += donnees[posId++] & 0x00ff;

        // -1 is the absence marker written by serialise and gives a null array, while a count of 0
        // gives an empty one.
        if (nbOrdre == -1)
            _joueurOrdres = null;
        else {
            // Checks that nbOrdre * 4 bytes remain before allocating and reading, so an oversized
            // count throws MSG_CORROMPU instead of running past the array.
            verifieTaille(donnees, posId, nbOrdre * 4);
            _joueurOrdres = new int[nbOrdre];
            for (id = 0; id < nbOrdre; id++) {
                _joueurOrdres[id] = 0;
                _joueurOrdres[id] += (donnees[posId++] & 0x000000ff) << 24;
                _joueurOrdres[id] += (donnees[posId++] & 0x000000ff) << 16;
                _joueurOrdres[id] += (donnees[posId++] & 0x000000ff) << 8;
                _joueurOrdres[id] += donnees[posId++] & 0x000000ff;
            }
        }

        _joueurNbMsg = 0;
        _joueurNbMsg += (donnees[posId++] & 0x000000ff) << 24;
        _joueurNbMsg += (donnees[posId++] & 0x000000ff) << 16;
        _joueurNbMsg += (donnees[posId++] & 0x000000ff) << 8;
        _joueurNbMsg += donnees[posId++] & 0x000000ff;

        // Four-byte count of unread message ids, each followed by eight bytes.
        nbId = 0;
        nbId += ((donnees[posId++] & 0x000000ff) << 24);
        nbId += ((donnees[posId++] & 0x000000ff) << 16);
        nbId += ((donnees[posId++] & 0x000000ff) << 8);
        nbId += (donnees[posId++] & 0x000000ff);
        // Same check as for the orders, here with eight bytes per id, done before the list is
        // sized.
        verifieTaille(donnees, posId, nbId * 8);
        _listeIdMsgNonLus = new ArrayList<>(nbId);

        for(idMsg = 0; idMsg < nbId; idMsg++) {
            currId = 0;
            // The cast to long before shifting keeps the high bytes; on an int the shift by 56
            // would wrap modulo 32.
            currId += (long) (donnees[posId++] & 0x00ff) << 56;
            currId += (long) (donnees[posId++] & 0x00ff) << 48;
            currId += (long) (donnees[posId++] & 0x00ff) << 40;
            currId += (long) (donnees[posId++] & 0x00ff) << 32;
            currId += (long) (donnees[posId++] & 0x00ff) << 24;
            currId += (long) (donnees[posId++] & 0x00ff) << 16;
            currId += (long) (donnees[posId++] & 0x00ff) << 8;
            currId += (long) (donnees[posId++] & 0x00ff);
            _listeIdMsgNonLus.add(currId);
        }

        // Both masks close the layout; bytes 01 05 rebuild 0x0105, that is 256 + 5 = 261.
        _masqueEmpiresBloques = 0;
        _masqueEmpiresBloques += (short) ((donnees[posId++] & 0x0000ff) << 8);
        _masqueEmpiresBloques += (short) (donnees[posId++] & 0x0000ff);
        _masqueEmpiresAyantBloqueJoueur = 0;
        _masqueEmpiresAyantBloqueJoueur += (short) ((donnees[posId++] & 0x0000ff) << 8);
        // The last byte is read without advancing the cursor, mirroring the final write in
        // serialise.
        _masqueEmpiresAyantBloqueJoueur += (short) (donnees[posId] & 0x0000ff);
    }

    // Vérifie que la taille annoncée est positive et tient dans les données restantes
    private static void verifieTaille(byte[] donnees, int posId, int taille) throws RequeteException {
        // Rejects a negative size or a start position outside the array, and compares against
        // donnees.length - posId rather than adding posId + taille, which avoids int overflow;
        // with 50 bytes, posId 45 and taille 10, 10 > 5 throws.
        if (taille < 0 || posId < 0 || posId > donnees.length || taille > donnees.length - posId)
            throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
    }

    @Override
    public String toString() {
        // Collects one line per empire, appended after the general game lines.
        String tmp = "\n";
        String anneeFinJoueur;
        for(int id = 0; id < _pseudo.length; id++) {
            // Years are stored as an offset from 1900, so a stored 1 prints 1901, and -1 means no
            // end year and prints "-".
            anneeFinJoueur = _anneeFinJoueur[id] != -1 ? String.valueOf(_anneeFinJoueur[id] + 1900) : "-";
            tmp += String.format("%s (%d) (%s) (%s) (%d)\n", _pseudo[id], _idJoueur[id], _resultatJoueur[id], anneeFinJoueur, _deltaClassement[id]);
        }
        // Dates are stored in seconds and multiplied by 1000L so that the product is a long in
        // milliseconds before it reaches Date; -1 prints "-" for the dates that may be unset,
        // while the creation date is always formatted.
        return String.format("%s (%d)\n", _nom, _id)
                + String.format("Partie %s cr\u00c3\u00a9\u00c3\u00a9e par %s le %s\n", _privee ? "priv\u00c3\u00a9e" : "publique", _createur, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(_dateCreation * 1000L)))
                + String.format("%s et langue : %s\n", _tirageAleatoire ? "Tirage al\u00c3\u00a9atoire des empires" : "S\u00c3\u00a9lection manuelle des empires", _langue)
                + String.format("Dur\u00c3\u00a9e mouvements : %d secondes\n", _dureeMvt)
                + String.format("Dur\u00c3\u00a9e ajustements : %d secondes\n", _dureeAjust)
                + String.format("Ann\u00c3\u00a9e de fin : %d\n", _anneeFin + 1900)
                + String.format("Date du d\u00c3\u00a9but : %s\n", _dateDebut == -1 ? "-" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(_dateDebut * 1000L)))
                + String.format("Date de fin : %s\n", _dateFin == -1 ? "-" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(_dateFin * 1000L)))
                + String.format("Date de pause : %s\n", _datePause == -1 ? "-" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(_datePause * 1000L)))
                + String.format("Status : %s\n", _status.toString())
                + String.format("Phase : %d\n", _nbPhase)
                + String.format("Date de la r\u00c3\u00a9solution : %s\n", _dateResolution == -1 ? "-" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(_dateResolution * 1000L)))
                + String.format("Phase de la derni\u00c3\u00a8re proposition de nul : %d (%s)\n", _phaseReqNul, _empireReqMatchNul != null ? _empireReqMatchNul : "-")
                + String.format("Empires en pause : %02x\n", _empirePause)
                + tmp;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts from the superclass hash and mixes in the V2 fields one by one with the
        // multiplier 31, covering the same fields that equals compares.
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (_anonyme ? 1231 : 1237);
        result = prime * result + _dureeJouable;
        result = prime * result + _heureDemarrage;
        result = prime * result + _heureRepriseJeu;
        result = prime * result + _masqueEmpiresAyantBloqueJoueur;
        result = prime * result + _masqueEmpiresBloques;
        result = prime * result + _nbJoueurs;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The superclass decides equality on the shared fields first; only then are the V2 fields
        // compared.
        if (!super.equals(obj))
            return false;
        // Exact class match, so an InfoPartieV2 never equals a plain InfoPartie or another
        // subclass, even with identical shared fields.
        if (getClass() != obj.getClass())
            return false;
        InfoPartieV2 other = (InfoPartieV2) obj;
        if (_anonyme != other._anonyme)
            return false;
        if (_dureeJouable != other._dureeJouable)
            return false;
        if (_heureDemarrage != other._heureDemarrage)
            return false;
        if (_heureRepriseJeu != other._heureRepriseJeu)
            return false;
        if (_masqueEmpiresAyantBloqueJoueur != other._masqueEmpiresAyantBloqueJoueur)
            return false;
        if (_masqueEmpiresBloques != other._masqueEmpiresBloques)
            return false;
        if (_nbJoueurs != other._nbJoueurs)
            return false;
        return true;
    }
}
