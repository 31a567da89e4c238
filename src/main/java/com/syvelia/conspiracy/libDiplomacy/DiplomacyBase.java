package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.PhaseJeuEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.OrdreEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;
import com.syvelia.conspiracy.libDiplomacy.data.IDiploDataRead;
import com.syvelia.conspiracy.libDiplomacy.data.IDiploDataWrite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public abstract class DiplomacyBase {
    /**
     * mutex pour bloquer l'utilisation de DiplomacyBase par plusieurs thread -> si donnée partagée, il faut voir s'il ne faut pas vérouiller le accesseur ...
     */
    private Semaphore _diploMutex = new Semaphore(1);
    /**
     * carte pour la partie en cours
     */
    protected AConspiracyCarte _carte;

    /**
     * entete de la phase en cours
     */
    protected GameHeader _header;
    /**
     * position de la phase en cours
     */
    protected GamePosition _position;
    /**
     * ordre et resolution de la phase en cours
     */
    protected GameOrders _orders;

    /**
     * The binary codec depends on the map. It is replaced together with the map in initElements.
     */
    private ACodageBinaire _codeur;
    /**
     * fabrique des ordres pour la carte en cours
     */
    protected DiploOrdreFactory _dof;
    /**
     * interface avec la persistance pour recupérer les données
     */
    private IDiploDataRead _reader;
    /**
     * interface avec la persistance pour écrire les données de résolution
     */
    protected IDiploDataWrite _writer;
    /**
     * position affichée -> indice du tableau des positions de jeu
     */
    int _phaseCurseur;
    /**
     * indique si des données sont disponibles pour la partie courante
     */
    boolean _donneesDispo;
    /**
     * liste des cases du plateau pour la position/resolution (provinces, unités, ...)
     */
    List<DiploCase> _casesPlateau;

    /**
     * moteur diplomacy
     * @param readerData : référence sur un IDiplomacyData
     */
    DiplomacyBase(IDiploDataRead readerData) {
        // With no writer, _writer stays null. This form only reads data.
        this(readerData, null);
    }
    /**
     * moteur diplomacy
     * @param readerData : référence sur un IDiplomacyDataRead
     * @param writerData : référence sur un IDiplomacyDataWrite
     */
    DiplomacyBase(IDiploDataRead readerData, IDiploDataWrite writerData) {
        _reader = readerData;
        _writer = writerData;
        _donneesDispo = false;
        _casesPlateau = new ArrayList<>();
        // A classic map is set at construction, so _carte, the board and the codec are never null
        // even before a game is opened.
        initElements(ConspiracyCarteFactory.getCarte(TypeCarteE.CLASSIC), true);
    }

    /**
     * affecte la carte et réinitialise les elements (avec création de l'entete)
     * @param carte la carte à affecter à la partie
     */
    public void setCarte(AConspiracyCarte carte) {
        initElements(carte, true);
    }
    /**
     * initialisation de tous les elements necessaires au diplomacy (plateau, moteur, ...)
     * @param carte la carte à affecter à la partie qui va être lue
     * @param creerHeader création de l'entete de la partie si true
     */
    void initElements(AConspiracyCarte carte, boolean creerHeader) {
        // The map is compared by reference. Passing the map already in use does nothing, so the
        // header, position, orders and phase cursor are kept as they are.
        if (carte != _carte) {
            _carte = carte;
            _codeur = CodageBinFactory.getCodeur(_carte);
            _dof = new DiploOrdreFactory(_carte);
            // creerHeader is false when the header has just been read from persistence, so the
            // header that was read is not replaced by an empty one.
            if(creerHeader) {
                _header = new GameHeader(_carte);
            }
            _position = new GamePosition(_carte);
            _orders = new GameOrders(_carte);
            // A new map restarts reading at the initial phase.
            _phaseCurseur = 0;
            initPlateau();
        }
    }

    /**
     * initialisation des listes des provinces avec leurs voisines
     */
    private void initPlateau() {
        // Two passes are needed: every case must exist before any neighbour list can be built,
        // because neighbours are looked up by province ordinal. This relies on getProvince()
        // listing provinces in ordinal order from zero, so that the list index of each case equals
        // its province ordinal. Every other lookup in this class depends on that rule.
        _casesPlateau.clear();
        for (IProvinceE prov : _carte.getProvince()) {
            _casesPlateau.add(new DiploCase(_carte, prov, _casesPlateau));
        }
        for (IProvinceE prov : _carte.getProvince()) {
            List<DiploCase> cases = new ArrayList<>();
            for (IProvinceE voisine : _carte.getNoeudProv(prov)) {
                cases.add(_casesPlateau.get(voisine.getOrdinal()));
            }
            _casesPlateau.get(prov.getOrdinal()).setNoeudCase(cases);
        }
        // The units of the new, empty position are placed so that the board matches _position.
        placeUniteSurPlateau();
    }

    public Empire getEmpire(IEmpireE empire) {
        return new Empire(_position.getEmpire(empire));
    }
    public List<Empire> getAllEmpires() {
        List<Empire> empires = new ArrayList<>();
        for(DiploEmpire empire : _position.getEmpires()) {
            empires.add(new Empire((empire)));
        }
        return empires;
    }
    public IEmpireE getUnitEmpire(IProvinceE province) {
        return _casesPlateau.get(province.getOrdinal()).getEmpire();
    }
    public List<IEmpireE> getAllUnitEmpires() {
        List<IEmpireE> empires = new ArrayList<>();
        for(int i=0 ; i<_carte.getNbProvinces() ; i++) {
            empires.add(_casesPlateau.get(i).getEmpire());
        }
        return empires;
    }
    public List<IProvinceE> getProvStandoff() {
        return _position.getStandoff();
    }
    public Unite getUnite(INumProvinceE numProvince) {
        return getUnite(numProvince.getProvince());
    }
    public Unite getUnite(IProvinceE province) {
        DiploUnite unite = _casesPlateau.get(province.getOrdinal()).getUnite();
         if(unite!=null) {
            return new Unite(unite);
        }

        return null;
    }
    public List<Unite> getAllUnits() {
        List<Unite> u = new ArrayList<>();
        for(int i=0 ; i<_carte.getNbProvinces() ; i++) {
            DiploUnite unite = _casesPlateau.get(i).getUnite();
            u.add((unite!=null) ? new Unite(unite) : null);
        }
        return u;
    }
    /**
     * lock un mutex pour rendre mono-thread l'accesseur Diplomacy (appelé par la view)
     */
    public void lock() {
        // If the thread is interrupted while waiting, the interrupt is swallowed and the method
        // returns without holding the permit.
        try {
            _diploMutex.acquire();
        } catch (InterruptedException ignored) {
        }
    }
    /**
     * unlock un mutex pour autoriser l'accesseur Diplomacy (appelé par la view)
     */
    public void unlock() {
        // A Semaphore does not track an owner, so any thread can release it. Every lock() must be
        // paired with exactly one unlock().
        _diploMutex.release();
    }

    /**
     * accesseur
     * @param idPartie id de la partie à comparer
     * @return true si l'id est égale
     */
    public boolean isIdPartie(int idPartie) {
        // A null header never matches any id.
        return ((_header != null) && (_header.getIdPartie()==idPartie));
    }

    /**
     * accesseur
     * @return la carte utilisée pour la conspiration en cours de lecture
     */
    public AConspiracyCarte getCarte() {
        return _carte;
    }

    /**
     * accesseur
     * @return la liste des ordres codés en binaire de la phase courante
     */
    public List<Number> getOrdres() {
        return _orders.getOrdre();
    }

    /**
     * accesseur
     * @return la liste des resolutions (byte) de la phase courante
     */
    public List<Byte> getResolutions() {
        return _orders.getResol();
    }

    /**
     * affecte les unités et les standoffs de la position courante sur le plateau
     */
    void placeUniteSurPlateau() {
        // Every case is cleaned first, so units, orders and standoffs of the previously shown
        // phase do not remain.
        for (DiploCase cas : _casesPlateau) {
            cas.setClean();
        }
        for (DiploEmpire empire : _position.getEmpires()) {
            for (DiploUnite unite : empire.getListeTotalUnites()) {
                // Dislodged units do not take a case. The province stays free for the unit that
                // dislodged them, and retreat searches rely on it being free.
                if(!unite.isDelogee()) {
                    _casesPlateau.get(unite.getProvince().getOrdinal()).setUnite(empire, unite);
                }
            }
        }
        // Standoffs are marked after the units. A province under standoff is excluded from
        // retreats.
        for (IProvinceE standoff : _position.getStandoff()) {
            _casesPlateau.get(standoff.getOrdinal()).setStandoff();
        }
    }

    /**
     * association des ordres avec les unités de la position en cours, puis appel l'analyse de la résolution des ordres
     */
    protected void placeUniteOrdreSurPlateau() {
        placeUniteOrdreSurPlateau(_orders.getOrdre());
    }

    /**
     * association des ordres avec les unités de la position en cours, puis appel l'analyse de la résolution des ordres
     */
    protected void placeUniteOrdreSurPlateau(List<Number> listeOrdres) {
        // The units are placed again first, so that orders attach to freshly cleaned cases and not
        // to orders left from an earlier placement.
        placeUniteSurPlateau();
        int pos = 0;
        for(Number ordre : listeOrdres) {
            // -1 marks an empty order slot. It is skipped and does not use up a resolution, so
            // resolution index pos counts only real orders.
            if(ordre.longValue() != -1L) {
                byte result = 0;
                // If there are fewer resolutions than orders, the remaining orders get status 0.
                // This is the case before resolution has run.
                if(pos < _orders.getResol().size()) {
                    result = _orders.getResol().get(pos++);
                }
                // The case that holds an order is the one for the first province encoded in it
                // (index 0), which is the province of the unit giving the order.
                _casesPlateau.get(_codeur.extractNumProvinceOrdre(ordre, 0).getProvince().getOrdinal()).setOrdre(_dof.creerOrdreResolu(ordre, result, _casesPlateau));
            }
        }
    }

    /**
     * envoi les ordres saisis pour la résolution et sauvegarde les résolutions
     *
     * @param listeOrdres liste des ordres saisis
     */
    protected List<Byte> moteurResolution(List<DiploOrdre> listeOrdres) {
        List<Number> ordres = _orders.getOrdre();
        // Stored orders are cleared first, so only the orders just entered remain for this phase.
        ordres.clear();

        //1. Enregistrer les ordres saisis
        for (DiploOrdre dOrdre : listeOrdres) {
            ordres.add(dOrdre.getOrdreBinaire());
        }

        List<Byte> resols = _orders.getResol();
        // Old resolutions are cleared so that index i always matches order i after this method.
        resols.clear();

        // 2. Dependance : Calculer pour chaque ordre de combat le lien (dépendance) de combat avec les supports, convois
        for (DiploOrdre dOrdre : listeOrdres) {
            // All dependencies are assigned before any order is resolved, because resolving an
            // attack reads the supports and convoys linked to it.
            dOrdre.attribueDependance();
        }
        // 3. Resoudre chaque ordre et sauvegarder le resultat
        for (DiploOrdre dOrdre : listeOrdres) {
            // Each order gets its own empty list of cases, so nothing carries over from one
            // resolution to the next.
            dOrdre.resoudre(new ArrayList<DiploOrdre>());
        }
        // Unités délogées sans case de retraite : détruites
        if(_header.isPhaseMouvement()) { // Phase mouvement
            for (DiploOrdre dOrdre : listeOrdres) {
                if(dOrdre.isDelogee() && !dOrdre.isCaseRetraite()) {
                    dOrdre.setDetruite();
                }
            }
        }
        // Statuses are collected after the destruction step so that they include it. Resolutions
        // keep the same order as listeOrdres.
        for (DiploOrdre dOrdre : listeOrdres) {
            resols.add(dOrdre.getStatus());
        }
        // date des ordres
        _orders.setDate();

        return resols;
    }

    public InfoPartie getInfoPartie(String pseudo) {
        return _header.getInfoPartie(pseudo);
    }

    /**
     * accesseur
     * @return le nombre de phases de jeu écoulées
     */
    public int getNbPhasesDeJeuTotales() {
        return _header.getNbPhase();
    }

    /**
     * accesseur
     * @return la PhaseJeuEnum courante (celle à jouer par les joueurs si la partie n'est pas terminée)
     */
    public PhaseJeuEnum getPhaseJeuCourante() {
        // The phase cycles with the phase count. With five values, for example, phase 12 gives
        // index 2.
        return PhaseJeuEnum.values()[_header.getNbPhase() % PhaseJeuEnum.values().length ];
    }

    /**
     * accesseur
     * @return l'annee courante (celle à jouer par les joueurs si la partie n'est pas terminée)
     */
    public int getAnneeCourante() {
        // The year advances once per full cycle. With five phases, for example, phase 12 is the
        // start year plus 2.
        return _carte.getAnneeDemarrage() + (_header.getNbPhase() / PhaseJeuEnum.values().length);
    }

    /**
     * accesseur
     * @return le nombre de phases de jeu du curseur de lecture de la partie
     */
    public int getNbPhasesDeJeuCurseur() {
        return _phaseCurseur;
    }

    /**
     * accesseur
     * @return la PhaseJeuEnum affichée en fonction du curseur de lecture de la partie
     */
    public PhaseJeuEnum getPhaseJeuCurseur() {
        return PhaseJeuEnum.values()[_phaseCurseur % PhaseJeuEnum.values().length ];
    }

    /**
     * accesseur
     * @return l'année affichée en fonction du curseur de lecture de la partie
     */
    public int getAnneeCurseur() {
        return _carte.getAnneeDemarrage() + (_phaseCurseur / PhaseJeuEnum.values().length);
    }

    /**
     * indique si le curseur de lecture est sur la dernière phase en cours (la PhaseJeuEnum affichée est celle à jouer par les joueurs si la partie n'est pas terminée)
     *
     * @return true si dernière phase sinon false
     */
    public boolean isCurseurPhaseCourante() {
        return _header.getNbPhase() == _phaseCurseur;
    }

    /**
     * accesseur
     * @return true si la PhaseJeuEnum est une phase où il faut saisir des ordres, sinon false
     */
    public boolean isPhaseAJouer() {
        return _header.isPhaseAJouer();
    }

    /**
     * accesseur
     * @return true si la conspiration est terminée
     */
    public boolean isTerminee() {
        return _header.getStatus() == StatusPartieEnum.TERMINEE;
    }

    /**
     * accesseur
     * @return true si la conspiration est annulée
     */
    public boolean isAnnulee() {
        return _header.isPartieAnnulee();
    }

    /**
     * initalise la carte pour le diplomacy, lit l'entete de la partie
     * @param idPartie id de la conspiration à lire
     * @return si les données ont été trouvé
     */
    public boolean ouverturePartie(int idPartie) {
        return ouverturePartie(Integer.toString(idPartie));
    }

    /**
     * initalise la carte pour le diplomacy, lit l'entete de la partie
     * @param idPartie id sous forme de string de la conspiration à lire
     * @return si les données ont été trouvé
     */
    public boolean ouverturePartie(String idPartie) {
        boolean dispo = false;
        _header = _reader.readHeader(idPartie);
        // If no header is found, a default header on the classic map is used, so _header is never
        // null after this call.
        if (_header == null) { // entete absente -> entete par défaut
            _header = new GameHeader(ConspiracyCarteFactory.getCarte(TypeCarteE.CLASSIC));
        }
        AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(_header.getTypeCarte());
        initElements(carte, false);
        // An id of -1 means no game is stored. The board is left empty and the method returns
        // false.
        if (_header.getIdPartie() != -1) { // Ouverture d'une partie de jeu
            dispo = lecturePhaseCourante();
        } else {
            // New position and orders are built here because initElements skips all reset when the
            // map is unchanged. Without this step, the position of a game opened earlier could
            // stay on the board.
            _position = new GamePosition(ConspiracyCarteFactory.getCarte(_header.getTypeCarte()));
            _orders = new GameOrders(ConspiracyCarteFactory.getCarte(_header.getTypeCarte()));
            placeUniteSurPlateau();
        }
        _donneesDispo = dispo;
        return dispo;
    }

    /**
     * indique si des données sont disponibles pour la partie courante
     * @return si les données sont disponibles
     */
    public boolean isDonneesDispo() {
        return _donneesDispo;
    }

    /**
     * lit la phase pointée par le curseur de lecture (qui doit etre initialisé)
     * @return true si la phase a été lu complètement
     */
    private boolean lecturePhase() {
        boolean dispo = true;
        // The reader is expected to return null for a phase it does not have. Both the position
        // and the orders must be present for the phase to count as read.
        _position = _reader.readPosition(_phaseCurseur);
        _orders = _reader.readOrders(_phaseCurseur);
        if((_position == null) || (_orders == null)) {
            _position = new GamePosition(ConspiracyCarteFactory.getCarte(_header.getTypeCarte()));
            _orders = new GameOrders(ConspiracyCarteFactory.getCarte(_header.getTypeCarte()));
            dispo = false;
        }
        // The board is rebuilt even when reading fails, so it is never left showing another phase.
        placeUniteSurPlateau();
        return dispo;
    }

    /**
     * lit la phase initiale
     * @return true si la phase a été lu complètement
     */
    public boolean lecturePhaseInitiale() {
        _phaseCurseur = 0;
        return lecturePhase();
    }

    /**
     * lit la phase courante
     * @return true si la phase a été lu complètement
     */
    public boolean lecturePhaseCourante() {
        _phaseCurseur = _header.getNbPhase();
        return lecturePhase();
    }

    /**
     * lit la phase précédente
     * @return true si la phase a été lu complètement
     */
    public boolean lecturePhasePrecedente() {
        boolean lu = false;
        // The cursor always stays within 0 to getNbPhase(). Moving past either end returns false
        // and leaves the cursor where it was.
        if (_phaseCurseur > 0) {
            _phaseCurseur--;
            lu = lecturePhase();
        }
        return lu;
    }

    /**
     * lit la phase suivante
     * @return true si la phase a été lu complètement
     */
    public boolean lecturePhaseSuivante() {
        boolean lu = false;
        if (_phaseCurseur < _header.getNbPhase()) {
            _phaseCurseur++;
            lu = lecturePhase();
        }
        return lu;
    }

    /**
     * lecture d'une phase précise
     * @param phase indice de la phase à lire
     * @return true si la phase a été lu complètement
     */
    public boolean lecturePhase(int phase) {
        boolean lu = false;
        // Out-of-range phases are rejected without moving the cursor.
        if ((phase >= 0) && (phase <= _header.getNbPhase())) {
            _phaseCurseur = phase;
            lu = lecturePhase();
        }
        return lu;
    }

    /**
     * codage d'un ordre d'attaque (non convoyé)
     *
     * @param origine province d'origine (l'unité d'où part l'ordre)
     * @param cible   province cible (la destination)
     * @return le codage binaire de l'ordre
     */
    public Number codageOrdreAttaquer(IProvinceE origine, INumProvinceE cible) {
        return codageOrdreAttaquer(origine, cible, false);
    }

    /**
     * codage d'un ordre d'attaque
     *
     * @param origine province d'origine (l'unité d'où part l'ordre)
     * @param cible   province cible
     * @param convoi  attaque conyée ou non
     * @return le code de l'ordre
     */
    public Number codageOrdreAttaquer(IProvinceE origine, INumProvinceE cible, boolean convoi) {
        DiploCase casOri = _casesPlateau.get(origine.getOrdinal());
        // The origin must hold a unit, otherwise getUnite() is null. The unit's own numbered
        // province is encoded, not the plain province, so a fleet's coast is preserved.
        return _codeur.codageOrdre(OrdreEnum.attaquer, casOri.getEmpire(), casOri.getUnite().getTypeUnite(), convoi, new INumProvinceE[]{casOri.getUnite().getNumProvince(), cible});
    }

    /**
     * code un ordre de support d'attaque
     *
     * @param origine province d'origine (l'unité d'où part l'ordre)
     * @param support la province à supporter
     * @param cible   la destination de l'attaque
     * @return le code de l'ordre
     */
    public Number codageOrdreSuppAttaquer(IProvinceE origine, INumProvinceE support, INumProvinceE cible) {
        DiploCase casOri = _casesPlateau.get(origine.getOrdinal());
        DiploCase casSup = _casesPlateau.get(support.getProvince().getOrdinal());
        // une flotte supportée garde son numéro de province (côte)
        INumProvinceE sup = ((!casSup.isCaseLibre()) && (!casSup.getUnite().isArmee())) ? casSup.getUnite().getNumProvince() : support;
        // When the supported case holds a fleet, its own numbered province (its coast) is encoded.
        // For an army or an empty case, the number given by the caller is used.
        return _codeur.codageOrdre(OrdreEnum.suppAtt, casOri.getEmpire(), casOri.getUnite().getTypeUnite(),
                new INumProvinceE[]{casOri.getUnite().getNumProvince(), sup, cible});
    }

    /**
     * code un ordre de support de tenir
     *
     * @param origine province d'origine (l'unité d'où part l'ordre)
     * @param support  la province à supporter
     * @return le code de l'ordre
     */
    public Number codageOrdreSuppTenir(IProvinceE origine, INumProvinceE support) {
        DiploCase casOri = _casesPlateau.get(origine.getOrdinal());
        return _codeur.codageOrdre(OrdreEnum.suppTen, casOri.getEmpire(), casOri.getUnite().getTypeUnite(), new INumProvinceE[]{casOri.getUnite().getNumProvince(), support});
    }

    /**
     * code un ordre de tenir
     *
     * @param origine province d'origine (l'unité d'où part l'ordre)
     * @return le code de l'ordre
     */
    public Number codageOrdreTenir(IProvinceE origine) {
        DiploCase casOri = _casesPlateau.get(origine.getOrdinal());
        return _codeur.codageOrdre(OrdreEnum.tenir, casOri.getEmpire(), casOri.getUnite().getTypeUnite(), new INumProvinceE[]{casOri.getUnite().getNumProvince()});
    }

    /**
     * code un ordre de convoi
     *
     * @param origine               province d'origine (l'unité qui va faire le convoi)
     * @param isProvinceConvoyee province convoyées (l'armée doit être au préalable sur la province)
     * @param cible             province cible
     * @return le code de l'ordre
     */
    public Number codageOrdreConvoyer(IProvinceE origine, INumProvinceE isProvinceConvoyee, INumProvinceE cible) {
        DiploCase casOri = _casesPlateau.get(origine.getOrdinal());
        return _codeur.codageOrdre(OrdreEnum.convoyer, casOri.getEmpire(), casOri.getUnite().getTypeUnite(),
                new INumProvinceE[]{casOri.getUnite().getNumProvince(), isProvinceConvoyee, cible});
    }

    /**
     * code un ordre de retraite
     *
     * @param empire      empire de l'unité à retraiter
     * @param typeUnite   type de l'unité à retraiter
     * @param retReferent constante pour la province à retraiter
     * @param retDest     constante pour la province de destination de la retraite
     * @return le code de l'ordre
     */
    public Number codageOrdreRetraiter(IEmpireE empire, UniteEnum typeUnite, INumProvinceE retReferent, INumProvinceE retDest) {
        // The board is not read here because a dislodged unit has no case. The caller supplies the
        // empire, the unit type and the provinces.
        return _codeur.codageOrdre(OrdreEnum.retraiter, empire, typeUnite, new INumProvinceE[]{retReferent, retDest});
    }

    /**
     * code un ordre de dispersion
     *
     * @param empire    empire de l'unité à détruire
     * @param typeUnite type de l'unité à détruire
     * @param province  constante pour la province à dissoudre
     * @return le code de l'ordre
     */
    public Number codageOrdreDisperser(IEmpireE empire, UniteEnum typeUnite, INumProvinceE province) {
        return _codeur.codageOrdre(OrdreEnum.disperser, empire, typeUnite, new INumProvinceE[]{province});
    }

    /**
     * code un ordre de création
     *
     * @param empire    empire de l'unité à créer
     * @param typeUnite type de l'unité à créer
     * @param province  constante pour la province de création
     * @return le code de l'ordre
     */
    public Number codageOrdreCreer(IEmpireE empire, UniteEnum typeUnite, INumProvinceE province) {
        return _codeur.codageOrdre(OrdreEnum.creer, empire, typeUnite, new INumProvinceE[]{province});
    }

    /**
     * code un ordre de suppression d'une unité
     *
     * @param origine province d'origine (l'unité d'où part l'ordre)
     * @return le code de l'ordre
     */
    public Number codageOrdreDetruire(IProvinceE origine) {
        DiploCase casOri = _casesPlateau.get(origine.getOrdinal());
        return _codeur.codageOrdre(OrdreEnum.detruire, casOri.getEmpire(), casOri.getUnite().getTypeUnite(), new INumProvinceE[]{casOri.getUnite().getNumProvince()});
    }

    /**
     * code un ordre de transformation d'une unité
     *
     * @param origine province d'origine (l'unité d'où part l'ordre)
     * @param cible   provinces où transformer l'unité
     * @return le code de l'ordre
     */
    public Number codageOrdreTransformer(IProvinceE origine, INumProvinceE cible) {
        DiploCase casOri = _casesPlateau.get(origine.getOrdinal());
        return _codeur.codageOrdre(OrdreEnum.transformer, casOri.getEmpire(), casOri.getUnite().getTypeUnite(),
                new INumProvinceE[]{casOri.getUnite().getNumProvince(), cible});
    }

    /**
     * année de fin de partie d'un joueur
     *
     * @param idJoueur id du joueur
     * @return l'année de fin du joueur, sinon -1
     */
    public int getAnneeFinJoueur(int idJoueur) {
        int phase = _header.getAnneeFinJoueur(idJoueur);
        // Value 1 maps to the start year. -1 means the player has not ended and is passed through
        // unchanged.
        return (phase != -1) ? _carte.getAnneeDemarrage() + phase - 1 : -1;
    }

    /**
     * accesseur
     *
     * @param origine numero de la province à controler
     * @return true si province occupée sinon false
     */
    public boolean isProvinceOccupee(INumProvinceE origine) {
        return isProvinceOccupee(origine.getProvince());
    }
    /**
     * accesseur
     *
     * @param origine province à controler
     * @return true si province occupée sinon false
     */
    public boolean isProvinceOccupee(IProvinceE origine) {
        return (_casesPlateau.get(origine.getOrdinal()).getUnite() != null);
    }

    /**
     * accesseur
     *
     * @param origine numero de la province à controler
     * @return la liste des provinces à qui on peut attaquer depuis la province d'origine
     */
    public List<IProvinceE> getProvincesAttaquer(INumProvinceE origine) {
        return getProvincesAttaquer(origine.getProvince());
    }
    /**
     * accesseur
     *
     * @param origine province à controler
     * @return la liste des provinces à qui on peut attaquer depuis la province d'origine
     */
    public List<IProvinceE> getProvincesAttaquer(IProvinceE origine) {
        List<IProvinceE> provs = new ArrayList<>();
        // An empty province has no destinations, so the list is empty.
        if (isProvinceOccupee(origine)) {
            for (DiploCase cas : _casesPlateau.get(origine.getOrdinal()).getCaseDestination()) {
                provs.add(cas.getProvince());
            }
        }
        return provs;
    }
    /**
     * determine l'ensemble des provinces que peut attaquer une unité avec l'aide du convoi
     *
     * @param origine case sur laquelle la recherche des voisins est lancée
     * @param casVis  liste des cases déjà visitées
     */
    private void trouveProvincesAttaquerViaConvoi(IProvinceE origine, List<DiploCase> casVis, List<IProvinceE> destArmee) {
        // This is a depth-first search through occupied sea provinces. The occupant can belong to
        // any empire. Coasts next to the chain are destinations. Archipelagos are destinations and
        // can also extend the chain. casVis is shared and never cleared, so each sea is expanded
        // only once per search.
        DiploCase orig = _casesPlateau.get(origine.getOrdinal());
        casVis.add(orig);
        for (DiploCase cas : orig.getNoeudCase()) {
            if (cas.isProvCotiere()) {
                if (!destArmee.contains(cas.getProvince())) {
                    destArmee.add(cas.getProvince());
                }
            } else {
                if (cas.isProvMaritime() && !casVis.contains(cas) && !cas.isCaseLibre()) {
                    trouveProvincesAttaquerViaConvoi(cas.getProvince(), casVis, destArmee);
                } else {
                    if (cas.isProvArchipelle()) {
                        if (!destArmee.contains(cas.getProvince())) {
                            destArmee.add(cas.getProvince());
                        }
                        if (!casVis.contains(cas) && !cas.isCaseLibre()) {
                            trouveProvincesAttaquerViaConvoi(cas.getProvince(), casVis, destArmee);
                        }
                    }
                }
            }
        }
    }

    /**
     * accesseur
     *
     * @param origine numero de la province à controler
     * @return la liste des provinces à qui on peut attaquer depuis la province d'origine avec le convoi
     */
    public List<IProvinceE> getProvincesAttaquerViaConvoi(INumProvinceE origine) {
        return getProvincesAttaquerViaConvoi(origine.getProvince());
    }

    /**
     * accesseur
     *
     * @param origine case à controler
     * @return la liste des provinces à qui on peut attaquer depuis la province d'origine avec le convoi
     */
    public List<IProvinceE> getProvincesAttaquerViaConvoi(IProvinceE origine) {
        DiploCase orig = _casesPlateau.get(origine.getOrdinal());
        List<IProvinceE> destinations = new ArrayList<>();
        List<DiploCase> casesVisitees = new ArrayList<>();
        // Only an army on a coast or an archipelago can be convoyed. Any other unit, or an empty
        // case, gives an empty list.
        if (!orig.isCaseLibre() && orig.getUnite().isArmee() && (origine.isProvCotiere() || origine.isProvArchipelle())) {
            for (DiploCase cas : orig.getNoeudCase()) {
                if ((cas.isProvMaritime() || cas.isProvArchipelle()) && !casesVisitees.contains(cas) && !cas.isCaseLibre()) {
                    trouveProvincesAttaquerViaConvoi(cas.getProvince(), casesVisitees, destinations);
                }
            }
            // The chain can lead back to the army's own coast, so that province is removed from
            // the result.
            destinations.remove(origine);
        }
        return destinations;
    }

    /**
     * fonction recursive qui recherche les provinces avec des armées qui peuvent etre convoyées
     *
     * @param origine case sur laquelle la recherche des voisins est lancée
     * @param casVis  liste des cases déjà visitées
     */
    private void trouveProvincesAConvoyer(IProvinceE origine, List<DiploCase> casVis, List<IProvinceE> destArmee) {
        // This works like the convoy-destination search, but collects only coastal and archipelago
        // provinces that hold an army. Empty coasts and fleets are ignored.
        DiploCase orig = _casesPlateau.get(origine.getOrdinal());
        casVis.add(orig);
        for (DiploCase cas : orig.getNoeudCase()) {
            if (cas.isProvCotiere()) {
                if (!cas.isCaseLibre() && cas.getUnite().isArmee() && !destArmee.contains(cas.getProvince())) {
                    destArmee.add(cas.getProvince());
                }
            } else {
                if (cas.isProvMaritime() && !casVis.contains(cas) && !cas.isCaseLibre()) {
                    trouveProvincesAConvoyer(cas.getProvince(), casVis, destArmee);
                } else if (cas.isProvArchipelle() && !cas.isCaseLibre()) {
                    if (cas.getUnite().isArmee() && !destArmee.contains(cas.getProvince())) {
                        destArmee.add(cas.getProvince());
                    }
                    if (!casVis.contains(cas)) {
                        trouveProvincesAConvoyer(cas.getProvince(), casVis, destArmee);
                    }
                }
            }
        }
    }

    /**
     * accesseur
     *
     * @param origine numero de la province d'origine (la flotte)
     * @return la liste des provinces avec des armées qui peuvent etre convoyées
     */
    public List<IProvinceE> getProvincesAConvoyer(INumProvinceE origine) {
        return getProvincesAConvoyer(origine.getProvince());
    }

    /**
     * accesseur
     *
     * @param origine province d'origine (la flotte)
     * @return la liste des provinces avec des armées qui peuvent etre convoyées
     */
    public List<IProvinceE> getProvincesAConvoyer(IProvinceE origine) {
        DiploCase cFlotte = _casesPlateau.get(origine.getOrdinal());
        // presence d'une flotte
        List<IProvinceE> provs = new ArrayList<>();
        List<DiploCase> casesVisitees = new ArrayList<>();
        // The origin must hold a fleet at sea or on an archipelago. Otherwise the list is empty.
        if (!cFlotte.isCaseLibre() && !cFlotte.getUnite().isArmee() && (origine.isProvMaritime() || origine.isProvArchipelle())) {
            for (DiploCase cas : cFlotte.getNoeudCase()) {
                if (cas.isProvCotiere() && !cas.isCaseLibre() && cas.getUnite().isArmee() && !provs.contains(cas.getProvince())) {
                    provs.add(cas.getProvince());
                } else if (cas.isProvMaritime() && !casesVisitees.contains(cas) && !cas.isCaseLibre()) {
                    trouveProvincesAConvoyer(cas.getProvince(), casesVisitees, provs);
                } else if (cas.isProvArchipelle() && !cas.isCaseLibre()) {
                    if (cas.getUnite().isArmee() && !provs.contains(cas.getProvince())) {
                        provs.add(cas.getProvince());
                    }
                    if (!casesVisitees.contains(cas)) {
                        trouveProvincesAConvoyer(cas.getProvince(), casesVisitees, provs);
                    }
                }
            }
            // An army on the origin archipelago itself is not a candidate for its own convoy.
            provs.remove(origine);
        }
        return provs;
    }

    /**
     * détermine l'ensemble des provinces où peut arriver une unité en étant convoyée par le convoi (invoqué pour une attaque convoyée)
     *
     * @param origine case sur laquelle la recherche des voisins est lancée
     * @param casVis  liste des cases déjà visitées
     * @param dest    destination de l'attaque
     * @param destArmee liste des destinations à affecter
     */
    private void trouveProvincesAttaquerViaConvoiDefini(IProvinceE origine, List<DiploCase> casVis, IProvinceE dest, List<IProvinceE> destArmee) {
        DiploCase orig = _casesPlateau.get(origine.getOrdinal());
        DiploCase destin = _casesPlateau.get(dest.getOrdinal());
        casVis.add(orig);
        for (DiploCase cas : orig.getNoeudCase()) {
            if (cas.isProvCotiere()) {
                // Arrival coasts are counted only once dest is on the current route. The target of
                // the convoy is therefore a province on the path, and the results are the coasts
                // that can be reached after it.
                if (casVis.contains(destin) && !destArmee.contains(cas.getProvince())) { // destination trouvée
                    destArmee.add(cas.getProvince());
                }
            } else {
                if (cas.isProvMaritime() && !casVis.contains(cas) && !cas.isCaseLibre()) {
                    trouveProvincesAttaquerViaConvoiDefini(cas.getProvince(), casVis, dest, destArmee);
                } else if (cas.isProvArchipelle()) {
                    if (casVis.contains(destin) && !destArmee.contains(cas.getProvince())) { // destination trouvée
                        destArmee.add(cas.getProvince());
                    }
                    if (!casVis.contains(cas) && !cas.isCaseLibre()) {
                        trouveProvincesAttaquerViaConvoiDefini(cas.getProvince(), casVis, dest, destArmee);
                    }
                }
            }
        }
        // The case is removed when the method returns so that other branches can pass through the
        // same sea again. This allows every route that goes through dest to be found. The result
        // is that the work grows with the number of distinct routes, not with the number of
        // provinces.
        casVis.remove(orig);
    }

    /**
     * accesseur
     *
     * @param convoyee numero de la province d'origine convoyée (l'armée)
     * @param dest numero de la province de destination du convoi
     * @return la liste des provinces où l'armée peut arriver
     */
    public List<IProvinceE> getProvincesArriveeDuConvoi(INumProvinceE convoyee, INumProvinceE dest) {
        return getProvincesArriveeDuConvoi(convoyee.getProvince(), dest.getProvince());
    }

    /**
     * accesseur
     *
     * @param convoyee province d'origine convoyée (l'armée)
     * @param dest province de destination du convoi
     * @return la liste des provinces où l'armée peut arriver
     */
    public List<IProvinceE> getProvincesArriveeDuConvoi(IProvinceE convoyee, IProvinceE dest) {
        DiploCase orig = _casesPlateau.get(convoyee.getOrdinal());
        List<IProvinceE> destinations = new ArrayList<>();
        List<DiploCase> casesVisitees = new ArrayList<>();
        if (!orig.isCaseLibre() && orig.getUnite().isArmee() && (convoyee.isProvCotiere() || convoyee.isProvArchipelle())) {
            for (DiploCase cas : orig.getNoeudCase()) {
                if ((cas.isProvMaritime() || cas.isProvArchipelle()) && !cas.isCaseLibre() && !casesVisitees.contains(cas)) {
                    trouveProvincesAttaquerViaConvoiDefini(cas.getProvince(), casesVisitees, dest, destinations);
                }
            }
            destinations.remove(convoyee);
        }
        return destinations;
    }

    /**
     * détermine l'ensemble des provinces qui peuvent être soutenues avec le convoi (invoqué pour une unité qui supporte une attaque)
     *
     * @param origine case sur laquelle la recherche des voisins est lancée
     * @param casVis  liste des cases déjà visitées
     * @param armees   liste des provinces cotieres où se trouve une armée
     */
    private void trouveProvincesSuppAttaquerViaConvoi(IProvinceE origine, List<DiploCase> casVis, List<IProvinceE> armees) {
        DiploCase orig = _casesPlateau.get(origine.getOrdinal());
        casVis.add(orig);
        for (DiploCase cas : orig.getNoeudCase()) {
            if (cas.isProvCotiere() && !cas.isCaseLibre() && cas.getUnite().getTypeUnite() == UniteEnum.armee
                    && !armees.contains(cas.getProvince())) { // destination trouvée
                armees.add(cas.getProvince());
            } else if (cas.isProvMaritime() && !casVis.contains(cas) && !cas.isCaseLibre()) {
                trouveProvincesSuppAttaquerViaConvoi(cas.getProvince(), casVis, armees);
            } else if (cas.isProvArchipelle() && !cas.isCaseLibre()) {
                if (cas.getUnite().getTypeUnite() == UniteEnum.armee) {
                    if (!armees.contains(cas.getProvince())) { // destination trouvée
                        armees.add(cas.getProvince());
                    }
                }
                if (!casVis.contains(cas)) {
                    trouveProvincesSuppAttaquerViaConvoi(cas.getProvince(), casVis, armees);
                }
            }
        }
    }

    /**
     * accesseur
     *
     * @param origine province d'origine depuis laquelle on fait la recherche des provinces voisines
     * @return la liste des armées qui peuvent etre soutenues avec le convoi
     */
    private List<IProvinceE> getProvincesSuppAttaquerViaConvoi(IProvinceE origine) {
        DiploCase orig = _casesPlateau.get(origine.getOrdinal());
        List<IProvinceE> armees = new ArrayList<>();
        List<DiploCase> casesVisitees = new ArrayList<>();
        for (DiploCase cas : orig.getNoeudCase()) {
            if ((cas.isProvMaritime() || cas.isProvArchipelle()) && !casesVisitees.contains(cas) && !cas.isCaseLibre()) {
                trouveProvincesSuppAttaquerViaConvoi(cas.getProvince(), casesVisitees, armees);
            }
        }
        armees.remove(origine);
        return armees;
    }

    /**
     * accesseur
     *
     * @param origine numero de la province d'origine (dont l'unité va supporter si ordre légal)
     * @return la liste des provinces qui peuvent être soutenues si l'unité supporte
     */
    public List<IProvinceE> getProvincesSuppAttaquer(INumProvinceE origine) {
        return getProvincesSuppAttaquer(origine.getProvince());
    }

    /**
     * accesseur
     *
     * @param origine province d'origine (dont l'unité va supporter si ordre légal)
     * @return la liste des provinces qui peuvent être soutenues si l'unité supporte
     */
    public List<IProvinceE> getProvincesSuppAttaquer(IProvinceE origine) {
        List<IProvinceE> provs = new ArrayList<>();
        DiploCase cAttaquant = _casesPlateau.get(origine.getOrdinal());
        if (isProvinceOccupee(origine)) {
            for(DiploCase provAttaquee : cAttaquant.getCaseDestination()) { // pour chaque destination (depuis cAttaquant)
                for(DiploCase dest: provAttaquee.getNoeudCase()) {// pour chaque province voisine de provAttaquee
                    // A supporter must be a different occupied case that can itself reach the
                    // attacked province.
                    if((dest != cAttaquant) && (!dest.isCaseLibre()) && (dest.isDestination(provAttaquee))&& !provs.contains(dest.getProvince())) { // province adjacent avec unité + pouvant attaquer
                        provs.add(dest.getProvince());
                    }
                }
                // An attacked coast or archipelago can also be reached by convoy, so armies that
                // could be convoyed in are added as candidates.
                if (provAttaquee.isProvCotiere() || provAttaquee.isProvArchipelle()) { // convoi autonome
                    for (IProvinceE cas : getProvincesSuppAttaquerViaConvoi(provAttaquee.getProvince())) {
                        if (cas!=origine && !provs.contains(cas)) {
                            provs.add(cas);
                        }
                    }
                }
            }
        }
        return provs;
    }

    /**
     * accesseur
     *
     * @param origine numero de la province d'origine (dont l'unité va supporter si ordre légal)
     * @param support numero de la province à soutenir
     * @return la liste des provinces qui peuvent être soutenues si l'unité supporte
     */
    public List<IProvinceE> getProvincesAttaqueesAvecSuppAttaquer(INumProvinceE origine, INumProvinceE support) {
        return getProvincesAttaqueesAvecSuppAttaquer(origine.getProvince(), support.getProvince());
    }

    /**
     * accesseur
     *
     * @param origine province d'origine (dont l'unité va supporter si ordre légal)
     * @param support numero de la province à soutenir
     * @return la liste des provinces qui peuvent être soutenues si l'unité supporte
     */
    public List<IProvinceE> getProvincesAttaqueesAvecSuppAttaquer(IProvinceE origine, IProvinceE support) {
        List<IProvinceE> provs = new ArrayList<>();
        DiploCase cAttaquant = _casesPlateau.get(origine.getOrdinal());
        DiploCase cAttaqueeSuppAtt = _casesPlateau.get(support.getOrdinal());
        //un support d’une intention d’attaque sur une province est valable si l’unité est en mesure d’attaquer directement ou via convoi
        //celle sur laquelle l’ordre est donné (support d’intention d’attaque)
        for (DiploCase cast : cAttaquant.getCaseDestination()) {
            // A destination is kept only if both the supporting unit and the supported unit can
            // reach it.
            if (cAttaqueeSuppAtt.getCaseDestination().contains(cast) && !provs.contains(cast.getProvince())) {
                provs.add(cast.getProvince());
            }
        }
        for (IProvinceE prov : getProvincesAttaquerViaConvoi(origine)) {
            DiploCase cast = _casesPlateau.get(prov.getOrdinal());

            if (cAttaqueeSuppAtt.getCaseDestination().contains(cast) && !provs.contains(prov)) {
                provs.add(prov);
            }
        }
        return provs;
    }

    /**
     * accesseur
     *
     * @param origine numero de la province d'origine (dont l'unité va supporter si ordre légal)
     * @return la liste des provinces qui peuvent être soutenues si l'unité supporte
     */
    public List<IProvinceE> getProvincesSuppTenir(INumProvinceE origine) {
        return getProvincesSuppTenir(origine.getProvince());
    }

    /**
     * accesseur
     *
     * @param origine province d'origine (dont l'unité va supporter si ordre légal)
     * @return la liste des provinces qui peuvent être soutenues si l'unité supporte
     */
    public List<IProvinceE> getProvincesSuppTenir(IProvinceE origine) {
        List<IProvinceE> provs = new ArrayList<>();
        if (isProvinceOccupee(origine)) {
            DiploCase cSous = _casesPlateau.get(origine.getOrdinal());
            for (DiploCase asup : cSous.getCaseDestination()) {
                // A hold support needs a unit in the target case, so only occupied destinations
                // are returned.
                if (!asup.isCaseLibre()) {
                    provs.add(asup.getProvince());
                }
            }
        }
        return provs;
    }

    /**
     * accesseur
     *
     * @param u        unité à retraiter
     * @return la liste des provinces où retraiter l'unité
     */
    public List<IProvinceE> getProvincesRetraiter(Unite u) {
        List<IProvinceE> provs = new ArrayList<>();
        if (u.isDelogee()) {
            // The neighbours depend on the unit type and the numbered province, so a fleet on a
            // coast retreats only along that coast.
            for (IProvinceE num : _carte.getNoeudNumProv(u.getTypeUnite(), u.getNumProvince())) {
                DiploCase cas = _casesPlateau.get(num.getOrdinal());
                // A retreat cannot go to the province the attack came from, to a standoff, or to
                // an occupied province. A unit that is not dislodged gets an empty list.
                if (num != u.getProvDelogeuse() && !cas.isStandoff() && cas.isCaseLibre()) {
                    provs.add(num);
                }
            }
        }
        return provs;
    }

    /**
     * accesseur
     *
     * @param empire empire du joueur où seront créées les unités
     * @return la liste des provinces où créer une unité pour un empire si construction possible
     */
    public List<IProvinceE> getProvincesCreer(IEmpireE empire) {
        List<IProvinceE> provs = new ArrayList<>();
        DiploEmpire demp = _position.getEmpire(empire);
        // Builds are offered only when an empire has more centres than units. The candidates are
        // its home creation centres that it still owns and that are free. The number of builds is
        // not limited here.
        if (demp.getNbCentres() > demp.getNbTotalUnites()) {
            List<IProvinceE> prov = demp.getListeCentres(); // la province doit appartenir à cet empire
            List<IProvinceE> centresCrea = _carte.getCentresCreationEmpires(demp); // utilisation possible des centres de cet empire
            for (IProvinceE p : centresCrea) {
                if (!isProvinceOccupee(p) && (prov.contains(p))) {
                    provs.add(p);
                }
            }
        }
        return provs;
    }

    /**
     * accesseur
     *
     * @param empire empire du joueur dont les unités peuvent être détruites
     * @return la liste des provinces où détruire une unité si nécessaires
     */
    public List<IProvinceE> getProvincesDetruire(IEmpireE empire) {
        List<IProvinceE> provs = new ArrayList<>();
        DiploEmpire demp = _position.getEmpire(empire);
        // Disbands are offered only when units outnumber centres, and then every unit of the
        // empire is a candidate.
        if (demp.getNbCentres() < demp.getNbTotalUnites()) {
            List<DiploUnite> runi = demp.getListeTotalUnites();
            for (DiploUnite u : runi) {
                provs.add(u.getProvince());
            }
        }
        return provs;
    }

    /**
     * @param origine province d'origine
     * @param province province de destination
     * @param type    type d'unité
     * @return la liste des numéros de provinces accessibles depuis la province d'origine
     */
    public List<INumProvinceE> getNumProvinceDestination(INumProvinceE origine, IProvinceE province, UniteEnum type) {
        return _carte.getNumProvinceDestination(origine, province, type);
    }

    /**
     * fonction recursive qui recherche un chemin de convoi de l'empire pour aller de origine à la province attaquée
     *
     * @param origine case sur laquelle la recherche des voisins est lancée
     * @param chemin  chemin construit sous forme de list
     */
    private boolean trouveCheminAttaquerViaConvoi(IEmpireE empire, IProvinceE attaquee, IProvinceE origine, List<DiploCase> chemin) {
        // Unlike the other searches, only provinces occupied by the given empire can carry the
        // convoy, so this checks whether that empire's units alone could form the chain. The coast
        // check comes first, so an archipelago that is the target ends the search instead of being
        // used as a link.
        boolean trouve = false;
        DiploCase orig = _casesPlateau.get(origine.getOrdinal());
        chemin.add(orig);
        for (DiploCase cas : orig.getNoeudCase()) {
            if (((cas.isProvCotiere())||(cas.isProvArchipelle())) && (cas.getProvince() == attaquee)) {
                trouve = true;
                break;
            } else if ((cas.isProvMaritime() || cas.isProvArchipelle()) && !chemin.contains(cas) && !cas.isCaseLibre() && (cas.getEmpire() == empire)) {
                trouve = trouveCheminAttaquerViaConvoi(empire, attaquee, cas.getProvince(), chemin);
                if (trouve) {
                    break;
                }
            }
        }
        if(!trouve) {
            chemin.remove(orig);
        }
        return trouve;
    }

    /**
     * determine si une attaque convoyée codée depuis un autre joueur peut s'autoconvoyer
     *
     * @param code code de l'attaque convoyée
     * @return vrai si le convoi est faisable sinon faux
     */
    public boolean isConvoiAutonomePossible(Number code) {
        boolean trouve = false;
        // Convoi autonome
        if(_codeur.isAttaqueConvoyee(code)) {
            IEmpireE empire = _codeur.extractEmpire(code);
            IProvinceE origine = _codeur.extractNumProvinceOrdre(code, 0).getProvince();
            IProvinceE attaquee = _codeur.extractNumProvinceOrdre(code, 1).getProvince();
            DiploCase cOrigine = _casesPlateau.get(origine.getOrdinal());
            List<DiploCase> casesVisitees = new ArrayList<>();
            if (!cOrigine.isCaseLibre() && cOrigine.getUnite().isArmee() && (origine.isProvCotiere() || origine.isProvArchipelle())) {
                for (DiploCase cas : cOrigine.getNoeudCase()) {
                    if ((cas.isProvMaritime() || cas.isProvArchipelle()) && !casesVisitees.contains(cas) && !cas.isCaseLibre() && (cas.getEmpire() == empire)) {
                        trouve = trouveCheminAttaquerViaConvoi(empire, attaquee, cas.getProvince(), casesVisitees);
                        if (trouve) {
                            break;
                        }
                    }
                }
            }
        }
        return trouve;
    }

    /**
     * fonction recursive qui recherche le chemin des convois ordonnés pour aller de la province convoyée à la province attaquée
     *
     * @param convoyee province de la départ de l'attaque convoyée
     * @param attaquee province de destinatio de l'attaque convoyée
     * @param origine case sur laquelle la recherche des voisins est lancée
     * @param chemin chemin construit sous forme de list
     */
    private boolean trouveCheminAttaquerViaConvoi(DiploCase convoyee, DiploCase attaquee, IProvinceE origine, List<DiploCase> chemin) {
        boolean trouve = false;
        DiploCase orig = _casesPlateau.get(origine.getOrdinal());
        chemin.add(orig);
        for (DiploCase cas : orig.getNoeudCase()) {
            // chemin already holds the army's own coast, so a size above 1 requires at least one
            // convoying province between the army and the target. Plain adjacency of the army to
            // the target is not counted as a convoy. On success the target case is appended, so
            // the path includes both ends.
            if (((cas.isProvCotiere())||(cas.isProvArchipelle())) && (cas==attaquee)&&(chemin.size()>1)) {
                trouve = true;
                chemin.add(cas);
                break;
            } else if ((cas.isProvMaritime() || cas.isProvArchipelle()) && !chemin.contains(cas) && !cas.isCaseLibre() && (cas.getOrdre() != null) && (cas.getOrdre().isConvoi())) {
                DiploOrdreConvoyer dc = (DiploOrdreConvoyer)cas.getOrdre();
                if((dc.getCaseConvoyee()==convoyee)&&(dc.getCaseAttaquee()==attaquee)) {
                    trouve = trouveCheminAttaquerViaConvoi(convoyee, attaquee, cas.getProvince(), chemin);
                    if (trouve) {
                        break;
                    }
                }
            }
        }
        // chemin also serves as the visited set. A province is removed only when no path continues
        // through it, so a successful call leaves exactly the path in the list.
        if(!trouve) {
            chemin.remove(orig);
        }
        return trouve;
    }

    /**
     * retourne la liste des provinces où passe le convoi depuis la province d'origine
     *
     * @param origine province d'origine (depuis laquelle tracer le possible convoi)
     * @return la liste des provinces où passe le convoi depuis la province d'origine
     */
    public List<IProvinceE> getCheminConvoi(IProvinceE origine) {
        return getCheminConvoi(origine, _orders.getOrdre());
    }

    /**
     * retourne la liste des provinces où passe le convoi depuis la province d'origine suivant la position virtuelle ordres
     *
     * @param origine province d'origine (depuis laquelle tracer le possible convoi)
     * @param ordres liste des ordres codés
     * @return la liste des provinces où passe le convoi depuis la province d'origine
     */
    public List<IProvinceE> getCheminConvoi(IProvinceE origine, List<Number> ordres) {
        List<DiploCase> chemin = new ArrayList<>();
        // Orders are placed on the board temporarily so the convoy orders can be read. The board
        // is restored at the end, so any DiploOrdre taken from the cases in between is lost.
        placeUniteOrdreSurPlateau(ordres);
        DiploCase cda = _casesPlateau.get(origine.getOrdinal());
        DiploOrdre ordre = cda.getOrdre();
        if (ordre != null && ordre.isAttaque() && ((DiploOrdreAttaquer)ordre).isAttaqueConvoyee()) {
            DiploCase cat = _casesPlateau.get(ordre.getNumProvCaseAttaquee().getProvince().getOrdinal()); // province attaquée par cda
            if (origine.isProvCotiere() || origine.isProvArchipelle()) {
                trouveCheminAttaquerViaConvoi(cda, cat, origine, chemin);
            }
        }
        // This must run even when no path was found, so the board's orders never outlive this
        // call.
        placeUniteSurPlateau(); // remettre le plateau dans l'état d'origine
        List<IProvinceE> lprov = new ArrayList<>();
        for(DiploCase cas: chemin) {
            lprov.add(cas.getProvince());
        }

        return lprov;
    }

    /**
     * accesseur
     * @return les nombres de centres par empire et par année
     */
    public int[][] getHistoriqueCentres() {
        int[] tailleCentres = new int[2];
        int decalage;
        int nbAnnees;
        int nbEmpires = _carte.getNbEmpires();
        // The history has one column for the starting position and one for each BILAN phase
        // reached. With five phases and BILAN at ordinal 4, for example, decalage is 1. A phase
        // count of 9 then gives (9+1)/5+1 = 3 columns, read at phases 0, 4 and 9.
        decalage = PhaseJeuEnum.values().length - PhaseJeuEnum.BILAN.ordinal();
        nbAnnees = ((_header.getNbPhase() + decalage) / PhaseJeuEnum.values().length) + 1;
        tailleCentres[0] = nbEmpires;
        tailleCentres[1] = nbAnnees;
        int[][] historiqueCentres = (int[][]) Array.newInstance(int.class, tailleCentres);
        int phase = 0;
        int annee = 0;
        do {
            // _position is overwritten while the history is read. It is restored afterwards to the
            // phase under the cursor, so callers still see the displayed phase.
            _position = _reader.readPosition(phase);
            // A missing position leaves zero centres for that year.
            if(_position != null) {
                for (int emp = 0; emp < nbEmpires; emp++) {
                    // Row emp matches the empire at the same index in getTotalEmpiresE().
                    historiqueCentres[emp][annee] = _position.getEmpire(_carte.getTotalEmpiresE()[emp]).getNbCentres();
                }
            }
            annee += 1;
            // After phase 0 the next reading is at the first BILAN, and after that it is one full
            // cycle later. This matches the column count computed above.
            phase += (phase == 0) ? PhaseJeuEnum.BILAN.ordinal() : PhaseJeuEnum.values().length;
        } while (phase <= _header.getNbPhase());
        // If the displayed phase cannot be read back, an empty position is used so that _position
        // is never left null.
        _position = _reader.readPosition(_phaseCurseur);
        if(_position == null) {
            _position = new GamePosition(ConspiracyCarteFactory.getCarte(_header.getTypeCarte()));
        }
        return historiqueCentres;
    }

    /**
     * nom de la conspiration en cours (dans l'entête du diplomacy)
     */
    public String getNomPartie() {
        return _header.getNomPartie();
    }

    /**
     * retourne une chaine de caractère de l'ordre correspondant à l'ordre
     *
     * @param ordre ordre encodé en binaire (-> numéro de province, empire, unite, ordre)
     * @return description de l'ordre
     */
    public String toStringOrder(Number ordre) {
        // The order is rebuilt against the current board, so its text depends on the units placed
        // on it.
        return _dof.creerOrdre(ordre, _casesPlateau).toString();
    }

    /**
     * transformation en chaine de caractères
     */
    @Override
    public String toString() {
        StringBuilder chaine = new StringBuilder();
        PhaseJeuEnum pje = PhaseJeuEnum.values()[_phaseCurseur % PhaseJeuEnum.values().length];
        chaine.append(_header.getNomPartie() + " : " + pje + " " + getAnneeCurseur() + "\n");
        // pseudos must hold at least getNbJoueurs() entries, indexed in the same order as
        // getTotalEmpiresE().
        String[] pseudos = _header.getPseudoJoueurs();
        for (int j = 0; j < _carte.getNbJoueurs(); j++) {
            chaine.append(_carte.getTotalEmpiresE()[j] + " : " + pseudos[j] + "\n");
        }
        chaine.append(_position.toString());
        chaine.append(_orders.toString());
        return chaine.toString();
    }

    // ////////////////////////////////////////////////////
    // methodes abstraites - nécessitent des implementations spécifiques client/serveur

    /**
     * envoi les ordres d'un joueur à l'engine du diplomacy
     *
     * @param lo liste des ordres encodés pour un empire
     * @return une liste d'ordres résolus
     */
    public abstract List<DiploOrdre> affecteCase(List<Number> lo);

    /**
     * calcul la resolution des ordres pour calculer la phase suivante (les joueurs doivent valider tous leurs ordres)
     *
     * @return la liste de chaque ordre résolu suivant une méthode de jugement
     */
    public abstract List<Byte> resolution(List<Number> ordres);
}
