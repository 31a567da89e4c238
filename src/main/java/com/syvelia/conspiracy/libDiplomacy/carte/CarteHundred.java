/*
 * Defines the Hundred map as a subclass of AConspiracyCarte. It has a Province enum of 41 inland,
 * coastal and sea areas, 17 of them supply centres, and a NumProvince enum that adds separate
 * coast entries for Aragon and Northumbria. Province2NumProvince, GrapheProv and GrapheNumProv are
 * private tables looked up by enum ordinal, so each must list its constants in the same order as
 * the enum that indexes it. The map methods answer questions about provinces, coasts, adjacency
 * and move legality from these tables. Player and empire counts, starting positions and build
 * centres are delegated to the inherited _conspEmpire object.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeProvEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Carte {@code Hundred}
 * 
 * 
 */
public class CarteHundred extends AConspiracyCarte {
    /**
     * Start year handed out unchanged by getAnneeDemarrage.
     */
    private static final int	ANNEE_DEMARRAGE	           = 1425;

    /**
     * Returned unchanged by getFichierTaillePosition; nothing else in this class reads it.
     */
    private static final int	TAILLE_POSITION	           = 140;

    /**
     * Returned unchanged by getFichierTailleResolution; nothing else in this class reads it.
     */
    private static final int	TAILLE_RESOLUTION	       = 90;

    /**
     * Win threshold returned by getNbCentresPourGagner: 9 of the 17 centres flagged in Province,
     * the smallest whole count above half (17 / 2 = 8.5).
     */
    private static final int	NB_CENTRES_POUR_GAGNER		= 9;

    /**
     * Each constant records its terrain (ter, cot or mer, tested by isProvTerrestre, isProvCotiere
     * and isProvMaritime) and whether it holds a supply centre. No constant uses arc, so
     * isProvArchipelle is false for every one. Declaration order matters, because
     * Province2NumProvince and GrapheProv are indexed by these ordinals.
     */
    public enum Province implements IProvinceE {
        ALS(TypeProvEnum.ter, "Alsace"),

        ANG(TypeProvEnum.cot, "Anglia"),

        ANJ(TypeProvEnum.ter, "Anjou"),

        ARA(TypeProvEnum.cot, "Aragon"),

        ATL(TypeProvEnum.mer, "Atlantic Sea"),

        BCH(TypeProvEnum.mer, "Bristol Channel"),

        BIS(TypeProvEnum.mer, "Biscay"),

        BRT(TypeProvEnum.cot, true, "Brittany"),

        CAL(TypeProvEnum.cot, true, "Calais"),

        CAN(TypeProvEnum.ter, true, "Cantons"),

        CAS(TypeProvEnum.cot, true, "Castile"),

        CHA(TypeProvEnum.ter, "Charolais"),

        DAU(TypeProvEnum.ter, true, "Dauphine"),

        DEV(TypeProvEnum.cot, true, "Devon"),

        DIJ(TypeProvEnum.ter, true, "Dijon"),

        DOV(TypeProvEnum.mer, "Strait of Dover"),

        ECH(TypeProvEnum.mer, "English Channel"),

        FLA(TypeProvEnum.cot, true, "Flanders"),

        FRI(TypeProvEnum.cot, "Friesland"),

        GUY(TypeProvEnum.cot, true, "Guyenne"),

        HOL(TypeProvEnum.cot, true, "Holland"),

        IRI(TypeProvEnum.mer, "Irish Sea"),

        LIM(TypeProvEnum.ter, "Limousin"),

        LON(TypeProvEnum.cot, true, "London"),

        LOR(TypeProvEnum.ter, "Lorraine"),

        LUX(TypeProvEnum.ter, true, "Luxembourg"),

        MED(TypeProvEnum.mer, "Mediterranean Sea"),

        MIN(TypeProvEnum.mer, "Minch"),

        NMD(TypeProvEnum.cot, true, "Normandy"),

        NTH(TypeProvEnum.mer, "North Sea"),

        NUM(TypeProvEnum.cot, "Northumbria"),

        ORL(TypeProvEnum.ter, true, "Orleanais"),

        PAL(TypeProvEnum.cot, "The Pale"),

        PAR(TypeProvEnum.ter, true, "Paris"),

        POI(TypeProvEnum.ter, "Poitou"),

        PRO(TypeProvEnum.cot, "Provence"),

        SAV(TypeProvEnum.cot, "Savoy"),

        SCO(TypeProvEnum.cot, true, "Scotland"),

        TOU(TypeProvEnum.cot, true, "Toulouse"),

        WAL(TypeProvEnum.cot, "Wales"),

        WAS(TypeProvEnum.mer, "The Wash");

        private final String _nom;

        private final TypeProvEnum _type;

        /**
         * This is the flag getNbCentres counts; exactly the 17 constants built with the
         * three-argument constructor and true set it.
         */
        private final boolean _centre;

        /**
         * Constructeur
         * 
         * @param nom nom de la province
         * @param centre si cette province a un centre de ravitaillement
         */
        Province(TypeProvEnum type, boolean centre, String nom) {
            _nom = nom;
            _type = type;
            _centre = centre;
        }

        /**
         * Constructeur
         * 
         * @param nom nom de la province
         */
        Province(TypeProvEnum type, String nom) {
            _nom = nom;
            _type = type;
            // Two-argument form: the province never has a supply centre.
            _centre = false;
        }

        @Override
        public String getNom() {
            return _nom;
        }

        @Override
        public TypeProvEnum getType() {
            return _type;
        }

        /**
         * The four terrain tests each compare _type with a single TypeProvEnum value, so at most
         * one of them is true for a given constant.
         */
        @Override
        public boolean isProvCotiere() {
            return _type == TypeProvEnum.cot;
        }

        @Override
        public boolean isProvTerrestre() {
            return _type == TypeProvEnum.ter;
        }

        @Override
        public boolean isProvMaritime() {
            return _type == TypeProvEnum.mer;
        }

        @Override
        public boolean isProvArchipelle() {
            return _type == TypeProvEnum.arc;
        }

        @Override
        public boolean isCentre() {
            return _centre;
        }

        /**
         * Same as ordinal(), so it depends on declaration order; getNumProvince(IProvinceE) and
         * getNumProvinceDestination use it to pick a row of Province2NumProvince.
         */
        @Override
        public int getOrdinal() {
            return this.ordinal();
        }

        /**
         * Ignores this constant and indexes a fresh copy of values() with ord; any ord outside
         * 0..40 throws ArrayIndexOutOfBoundsException.
         */
        @Override
        public Province getValues(int ord) {
            return Province.values()[ord];
        }
    }

    /**
     * Numbered provinces: one entry per Province in the same order, plus coast entries inserted
     * right after ARA and NUM. Because of those insertions the two enums' ordinals differ from ATL
     * onward (Province.ATL is 4, NumProvince.ATL is 6). GrapheNumProv, indexed by these ordinals,
     * must follow this exact order. Armies use the plain ARA and NUM entries for the whole
     * province; fleets use the coast entries.
     */
    public enum NumProvince implements INumProvinceE {
        ALS(Province.ALS),

        ANG(Province.ANG),

        ANJ(Province.ANJ),

        ARA(Province.ARA), /** nord */
        ARAnc(Province.ARA, "North coast"), /** sud */
        ARAsc(Province.ARA, "South coast"),

        ATL(Province.ATL),

        BCH(Province.BCH),

        BIS(Province.BIS),

        BRT(Province.BRT),

        CAL(Province.CAL),

        CAN(Province.CAN),

        CAS(Province.CAS),

        CHA(Province.CHA),

        DAU(Province.DAU),

        DEV(Province.DEV),

        DIJ(Province.DIJ),

        DOV(Province.DOV),

        ECH(Province.ECH),

        FLA(Province.FLA),

        FRI(Province.FRI),

        GUY(Province.GUY),

        HOL(Province.HOL),

        IRI(Province.IRI),

        LIM(Province.LIM),

        LON(Province.LON),

        LOR(Province.LOR),

        LUX(Province.LUX),

        MED(Province.MED),

        MIN(Province.MIN),

        NMD(Province.NMD),

        NTH(Province.NTH),

        NUM(Province.NUM), /** est */
        NUMec(Province.NUM, "East coast"), /** ouest */
        NUMwc(Province.NUM, "West coast"),

        ORL(Province.ORL),

        PAL(Province.PAL),

        PAR(Province.PAR),

        POI(Province.POI),

        PRO(Province.PRO),

        SAV(Province.SAV),

        SCO(Province.SCO),

        TOU(Province.TOU),

        WAL(Province.WAL),

        WAS(Province.WAS);

        private final String _nom;

        private final Province _province;

        /**
         * Plain entry: takes its province's name unchanged.
         */
        NumProvince(Province province) {
            _nom = province.getNom();
            _province = province;
        }

        /**
         * Constructeur pour les la province ({@code province}) ayant une numérotation accompagnée
         * d'un {@code suffixe}.
         */
        NumProvince(Province province, String suffixe) {
            // The suffix is appended after a space, so ARAnc is named "Aragon North coast".
            _nom = province.getNom() + " " + suffixe;
            _province = province;
        }

        @Override
        public String getNom() {
            return _nom;
        }

        @Override
        public int getOrdinal() {
            return this.ordinal();
        }

        @Override
        public Province getProvince() {
            return _province;
        }

        /**
         * Indexes values() with ord whatever this constant is; the valid range is 0..44, since the
         * enum has 45 entries.
         */
        @Override
        public NumProvince getValues(int ord) {
            return NumProvince.values()[ord];
        }
    }

    /**
     * Constructeur
     * 
     */
    CarteHundred() {
        // Registers this map's type with the superclass; the constructor is package-private, so
        // only code in this package can create the map.
        super(TypeCarteE.HUNDRED);
    }

    /**
     * This method and the next four forward to _conspEmpire, inherited from the superclass, for
     * player, empire and starting-position data.
     */
    @Override
    public int getNbJoueurs() {
        return _conspEmpire.getNbJoueurs();
    }

    @Override
    public int getNbEmpires() {
        return _conspEmpire.getNbEmpires();
    }

    @Override
    public IEmpireE[] getEmpiresJoueursE() {
        return _conspEmpire.getEmpiresJoueursE();
    }

    @Override
    public IEmpireE[] getTotalEmpiresE() {
        return _conspEmpire.getTotalEmpiresE();
    }

    @Override
    protected IPositionInitiale[] getPositionInitiale() {
        return _conspEmpire.getPositionInitiale();
    }

    /**
     * 41, the number of Province constants.
     */
    @Override
    public int getNbProvinces() {
        return Province.values().length;
    }

    /**
     * 45: the 41 provinces plus the four coast entries.
     */
    @Override
    public int getNbNumProvinces() {
        return NumProvince.values().length;
    }

    /**
     * Recounts the centre flags on every call; for this map the result is 17.
     */
    @Override
    public int getNbCentres() {
        int nbCentres = 0;
        for (Province prov : Province.values()) {
            if (prov.isCentre()) {
                nbCentres++;
            }
        }
        return nbCentres;
    }

    /**
     * One order per supply centre, so the order count equals getNbCentres, 17.
     */
    @Override
    public int getNbOrdres() {
        return this.getNbCentres();
    }

    /**
     * Calls the anywhere variant, matching isBuildAnywhere returning true.
     */
    @Override
    public List<IProvinceE> getCentresCreationEmpires(DiploEmpire empire) {
        return _conspEmpire.creationCentresEmpiresAnywhere(empire);
    }

    @Override
    public NumProvince[] getNumProvince() {
        return NumProvince.values();
    }

    @Override
    public Province[] getProvince() {
        return Province.values();
    }

    /**
     * prov's ordinal selects its row because Province2NumProvince is declared in Province order.
     * The returned array is the table's own, so writing into it changes every later lookup. For
     * ARA the result is {ARA, ARAnc, ARAsc}.
     */
    @Override
    public INumProvinceE[] getNumProvince(IProvinceE prov) {
        return Province2NumProvince.values()[prov.getOrdinal()].getNumProvince();
    }

    /**
     * Resolves which numbered entries a unit coming from origine reaches when it enters prov.
     * Armies, and any unit entering a single-entry province, get the plain entry. A fleet entering
     * Aragon or Northumbria gets the one coast that touches origine: BIS to ARA gives ARAnc and
     * MED to ARA gives ARAsc. Any origin not matched below, such as CAS, gets both coasts, so the
     * list then holds two entries.
     */
    @Override
    public List<INumProvinceE> getNumProvinceDestination(INumProvinceE origine, IProvinceE prov,
            UniteEnum unite) {
        // No path adds more than two entries (both coasts), hence the initial capacity.
        final List<INumProvinceE> listDest = new ArrayList<INumProvinceE>(2);

        final Province2NumProvince prov2NumProv = Province2NumProvince.values()[prov.getOrdinal()];
        // Entry 0 is always the plain entry, so this branch covers armies everywhere and fleets in
        // single-entry provinces.
        if (prov2NumProv.getNbNumProvince() == 1 || unite == UniteEnum.armee) {
            listDest.add(prov2NumProv.getNumProvince()[0]);
        }
        else {
            // Aragon
            if (origine == NumProvince.BIS && prov == Province.ARA) {
                // Biscay and Guyenne reach Aragon's north coast, and the Mediterranean and
                // Toulouse its south coast, matching the fleet rows of ARAnc and ARAsc in
                // GrapheNumProv.
                listDest.add(NumProvince.ARAnc);
            }
            else if (origine == NumProvince.GUY && prov == Province.ARA) {
                listDest.add(NumProvince.ARAnc);
            }
            else if (origine == NumProvince.MED && prov == Province.ARA) {
                listDest.add(NumProvince.ARAsc);
            }
            else if (origine == NumProvince.TOU && prov == Province.ARA) {
                listDest.add(NumProvince.ARAsc);
            }
            // Northumbria
            else if (origine == NumProvince.ANG && prov == Province.NUM) {
                // Anglia and the North Sea reach Northumbria's east coast, and the Irish Sea and
                // Wales its west coast, matching the NUMec and NUMwc fleet rows.
                listDest.add(NumProvince.NUMec);
            }
            else if (origine == NumProvince.IRI && prov == Province.NUM) {
                listDest.add(NumProvince.NUMwc);
            }
            else if (origine == NumProvince.NTH && prov == Province.NUM) {
                listDest.add(NumProvince.NUMec);
            }
            else if (origine == NumProvince.WAL && prov == Province.NUM) {
                listDest.add(NumProvince.NUMwc);
            }
            // Toutes les autres provinces
            else {
                // Origins that touch both coasts, such as CAS for Aragon or SCO for Northumbria,
                // land here and receive entries 1 and 2, the two coasts.
                listDest.add(prov2NumProv.getNumProvince()[1]);
                listDest.add(prov2NumProv.getNumProvince()[2]);
            }
        }

        return listDest;
    }

    /**
     * Returns true when the destination entry is of the wrong kind for the unit. Armies may not
     * target a coast entry; fleets may not target the plain ARA or NUM entry, nor a coast their
     * origin does not touch. Adjacency itself is not tested, and any destination other than these
     * six entries yields false. Example: a fleet from MED to ARAnc is illegal, but from MED to
     * ARAsc it is not.
     */
    @Override
    public boolean isMvtIllegal(boolean isArmee, INumProvinceE origine, INumProvinceE dest) {
        boolean pasLegal = false;
        if (isArmee) {
            // cas où l'armee est illégale : une armée ne va pas sur une côte
            if (dest == NumProvince.ARAnc || dest == NumProvince.ARAsc || dest == NumProvince.NUMec
                    || dest == NumProvince.NUMwc) {
                pasLegal = true;
            }
        }
        else {
            // cas où la flotte est illégale
            if (dest == NumProvince.ARA || dest == NumProvince.NUM) {
                // A fleet must name a coast, never the whole split province.
                pasLegal = true;
            }
            // These origin pairs mirror getNumProvinceDestination: MED and TOU touch only the
            // south coast, and BIS and GUY only the north coast.
            if (dest == NumProvince.ARAnc
                    && (origine == NumProvince.MED || origine == NumProvince.TOU)) {
                pasLegal = true;
            }
            if (dest == NumProvince.ARAsc
                    && (origine == NumProvince.BIS || origine == NumProvince.GUY)) {
                pasLegal = true;
            }
            // The same rule for Northumbria: IRI and WAL touch only the west coast, and ANG and
            // NTH only the east coast.
            if (dest == NumProvince.NUMec
                    && (origine == NumProvince.IRI || origine == NumProvince.WAL)) {
                pasLegal = true;
            }
            if (dest == NumProvince.NUMwc
                    && (origine == NumProvince.ANG || origine == NumProvince.NTH)) {
                pasLegal = true;
            }
        }

        return pasLegal;
    }

    /**
     * Province-level adjacency that ignores unit type. The cast requires prov to be one of this
     * map's Province constants; any other IProvinceE throws ClassCastException. The returned array
     * is GrapheProv's own.
     */
    @Override
    public IProvinceE[] getNoeudProv(IProvinceE prov) {
        return GrapheProv.getNoeudProvince((Province) prov);
    }

    /**
     * The numbered entry's ordinal selects its row because GrapheNumProv is declared in
     * NumProvince order. The result is a new list of provinces, not of numbered entries.
     */
    @Override
    public List<IProvinceE> getNoeudNumProv(UniteEnum unite, INumProvinceE numProv) {
        return GrapheNumProv.values()[numProv.getOrdinal()].getNoeudProvince(unite);
    }

    @Override
    public int getAnneeDemarrage() {
        return ANNEE_DEMARRAGE;
    }

    @Override
    public int getFichierTaillePosition() {
        return TAILLE_POSITION;
    }

    @Override
    public int getFichierTailleResolution() {
        return TAILLE_RESOLUTION;
    }

    @Override
    public int getNbCentresPourGagner() {
        return NB_CENTRES_POUR_GAGNER;
    }

    /**
     * Always true; getCentresCreationEmpires correspondingly calls creationCentresEmpiresAnywhere.
     */
    @Override
    public boolean isBuildAnywhere() {
        return true;
    }

    /**
     * Maps each Province to its numbered entries and is declared in Province order, so Province
     * ordinals index it. Entry 0 is always the plain entry. ARA and NUM add their two coasts as
     * entries 1 and 2, which getNumProvinceDestination relies on when it reads indexes 1 and 2.
     */
    private enum Province2NumProvince {
        ALS(NumProvince.ALS),

        ANG(NumProvince.ANG),

        ANJ(NumProvince.ANJ),

        ARA(NumProvince.ARA, NumProvince.ARAnc, NumProvince.ARAsc),

        ATL(NumProvince.ATL),

        BCH(NumProvince.BCH),

        BIS(NumProvince.BIS),

        BRT(NumProvince.BRT),

        CAL(NumProvince.CAL),

        CAN(NumProvince.CAN),

        CAS(NumProvince.CAS),

        CHA(NumProvince.CHA),

        DAU(NumProvince.DAU),

        DEV(NumProvince.DEV),

        DIJ(NumProvince.DIJ),

        DOV(NumProvince.DOV),

        ECH(NumProvince.ECH),

        FLA(NumProvince.FLA),

        FRI(NumProvince.FRI),

        GUY(NumProvince.GUY),

        HOL(NumProvince.HOL),

        IRI(NumProvince.IRI),

        LIM(NumProvince.LIM),

        LON(NumProvince.LON),

        LOR(NumProvince.LOR),

        LUX(NumProvince.LUX),

        MED(NumProvince.MED),

        MIN(NumProvince.MIN),

        NMD(NumProvince.NMD),

        NTH(NumProvince.NTH),

        NUM(NumProvince.NUM, NumProvince.NUMec, NumProvince.NUMwc),

        ORL(NumProvince.ORL),

        PAL(NumProvince.PAL),

        PAR(NumProvince.PAR),

        POI(NumProvince.POI),

        PRO(NumProvince.PRO),

        SAV(NumProvince.SAV),

        SCO(NumProvince.SCO),

        TOU(NumProvince.TOU),

        WAL(NumProvince.WAL),

        WAS(NumProvince.WAS);

        /**
         * Holds the varargs array as given; getNumProvince hands it out without copying.
         */
        private final NumProvince[] numProvince;

        Province2NumProvince(NumProvince... numProvince) {
            this.numProvince = numProvince;
        }

        int getNbNumProvince() {
            return numProvince.length;
        }

        NumProvince[] getNumProvince() {
            return numProvince;
        }
    }

    /**
     * Province adjacency, one row per Province in the same order, so getNoeudProvince can index by
     * ordinal. Rows mix land and sea neighbours and ignore coasts: ARA lists BIS and MED together,
     * although a fleet reaches them from different coasts.
     */
    private enum GrapheProv {
        ALS(Province.CAN, Province.LOR),

        ANG(Province.DEV, Province.DOV, Province.LON, Province.NTH, Province.NUM, Province.WAS),

        ANJ(Province.BRT, Province.NMD, Province.ORL),

        ARA(Province.BIS, Province.CAS, Province.GUY, Province.MED, Province.TOU),

        ATL(Province.BCH, Province.BIS, Province.CAS, Province.IRI, Province.MED, Province.PAL),

        BCH(Province.ATL, Province.BIS, Province.BRT, Province.DEV, Province.ECH, Province.IRI,
                Province.WAL),

        BIS(Province.ARA, Province.ATL, Province.BCH, Province.BRT, Province.CAS, Province.GUY),

        BRT(Province.ANJ, Province.BCH, Province.BIS, Province.ECH, Province.GUY, Province.NMD,
                Province.ORL, Province.POI),

        CAL(Province.DIJ, Province.DOV, Province.FLA, Province.LON, Province.NMD, Province.PAR),

        CAN(Province.ALS, Province.DAU, Province.DIJ, Province.LOR, Province.SAV),

        CAS(Province.ARA, Province.ATL, Province.BIS, Province.MED),

        CHA(Province.DAU, Province.DIJ, Province.PAR),

        DAU(Province.CAN, Province.CHA, Province.DIJ, Province.LIM, Province.ORL, Province.PAR,
                Province.PRO, Province.SAV),

        DEV(Province.ANG, Province.BCH, Province.ECH, Province.LON, Province.NUM, Province.WAL),

        DIJ(Province.CAN, Province.CHA, Province.CAL, Province.DAU, Province.FLA, Province.LOR, Province.LUX,
                Province.PAR),

        DOV(Province.ANG, Province.CAL, Province.ECH, Province.FLA, Province.HOL, Province.LON, Province.NMD,
                Province.WAS),

        ECH(Province.BCH, Province.BRT, Province.DEV, Province.DOV, Province.LON, Province.NMD),

        FLA(Province.CAL, Province.DIJ, Province.DOV, Province.HOL, Province.LUX),

        FRI(Province.HOL, Province.LUX, Province.WAS),

        GUY(Province.ARA, Province.BIS, Province.BRT, Province.POI, Province.TOU),

        HOL(Province.DOV, Province.FLA, Province.FRI, Province.LUX, Province.WAS),

        IRI(Province.ATL, Province.BCH, Province.MIN, Province.NUM, Province.PAL, Province.SCO,
                Province.WAL),

        LIM(Province.DAU, Province.ORL, Province.POI, Province.PRO, Province.TOU),

        LON(Province.ANG, Province.CAL, Province.DEV, Province.DOV, Province.ECH),

        LOR(Province.ALS, Province.CAN, Province.DIJ, Province.LUX),

        LUX(Province.DIJ, Province.FLA, Province.FRI, Province.HOL, Province.LOR),

        MED(Province.ARA, Province.ATL, Province.CAS, Province.PRO, Province.TOU, Province.SAV),

        MIN(Province.IRI, Province.NTH, Province.PAL, Province.SCO),

        NMD(Province.ANJ, Province.BRT, Province.CAL, Province.DOV, Province.ECH, Province.PAR, Province.ORL),

        NTH(Province.ANG, Province.MIN, Province.NUM, Province.SCO, Province.WAS),

        NUM(Province.ANG, Province.DEV, Province.IRI, Province.NTH, Province.SCO, Province.WAL),

        ORL(Province.ANJ, Province.BRT, Province.DAU, Province.LIM, Province.NMD, Province.PAR,
                Province.POI),

        PAL(Province.ATL, Province.IRI, Province.MIN),

        PAR(Province.CAL, Province.CHA, Province.DAU, Province.DIJ, Province.NMD, Province.ORL),

        POI(Province.BRT, Province.GUY, Province.LIM, Province.ORL, Province.TOU),

        PRO(Province.DAU, Province.LIM, Province.MED, Province.SAV, Province.TOU),

        SAV(Province.CAN, Province.DAU, Province.MED, Province.PRO),

        SCO(Province.IRI, Province.MIN, Province.NTH, Province.NUM),

        TOU(Province.ARA, Province.GUY, Province.LIM, Province.MED, Province.POI, Province.PRO),

        WAL(Province.BCH, Province.DEV, Province.IRI, Province.NUM),

        WAS(Province.ANG, Province.DOV, Province.FRI, Province.HOL, Province.NTH);

        private final Province[] _noeud;

        private GrapheProv(Province... noeud) {
            _noeud = noeud;
        }

        /**
         * Reads the row by ordinal rather than by name, so reordering the constants here would
         * return another province's neighbours.
         */
        static Province[] getNoeudProvince(Province prov) {
            return values()[prov.ordinal()]._noeud;
        }
    }

    /**
     * For each numbered entry, the neighbours an army can reach and those a fleet can reach,
     * declared in NumProvince order. Sea entries have no army neighbours and inland entries no
     * fleet neighbours. The split provinces keep army links on the plain entry and fleet links on
     * each coast; for example, the fleet row of ARAnc holds BIS, CAS and GUY.
     */
    private enum GrapheNumProv {
        ALS(new NumProvince[] {NumProvince.CAN, NumProvince.LOR}, new NumProvince[] {}),

        ANG(new NumProvince[] {NumProvince.DEV, NumProvince.LON, NumProvince.NUM},
                new NumProvince[] {NumProvince.DOV, NumProvince.LON, NumProvince.NTH,
                        NumProvince.NUMec, NumProvince.WAS}),

        ANJ(new NumProvince[] {NumProvince.BRT, NumProvince.NMD, NumProvince.ORL},
                new NumProvince[] {}),

        ARA(new NumProvince[] {NumProvince.CAS, NumProvince.GUY, NumProvince.TOU},
                new NumProvince[] {}),

        ARAnc(new NumProvince[] {}, new NumProvince[] {NumProvince.BIS, NumProvince.CAS,
                NumProvince.GUY}),

        ARAsc(new NumProvince[] {}, new NumProvince[] {NumProvince.CAS, NumProvince.MED,
                NumProvince.TOU}),

        ATL(new NumProvince[] {}, new NumProvince[] {NumProvince.BCH, NumProvince.BIS,
                NumProvince.CAS, NumProvince.IRI, NumProvince.MED, NumProvince.PAL}),

        BCH(new NumProvince[] {}, new NumProvince[] {NumProvince.ATL, NumProvince.BIS,
                NumProvince.BRT, NumProvince.DEV, NumProvince.ECH, NumProvince.IRI, NumProvince.WAL}),

        BIS(new NumProvince[] {}, new NumProvince[] {NumProvince.ARAnc, NumProvince.ATL,
                NumProvince.BCH, NumProvince.BRT, NumProvince.CAS, NumProvince.GUY}),

        BRT(new NumProvince[] {NumProvince.ANJ, NumProvince.GUY, NumProvince.NMD,
                NumProvince.ORL, NumProvince.POI}, new NumProvince[] {NumProvince.BCH,
                NumProvince.BIS, NumProvince.ECH, NumProvince.GUY, NumProvince.NMD}),

        CAL(new NumProvince[] {NumProvince.DIJ, NumProvince.FLA, NumProvince.LON, NumProvince.NMD,
                NumProvince.PAR}, new NumProvince[] {NumProvince.DOV, NumProvince.FLA,
                NumProvince.LON, NumProvince.NMD}),

        CAN(new NumProvince[] {NumProvince.ALS, NumProvince.DAU, NumProvince.DIJ, NumProvince.LOR,
                NumProvince.SAV}, new NumProvince[] {}),

        CAS(new NumProvince[] {NumProvince.ARA}, new NumProvince[] {NumProvince.ARAnc,
                NumProvince.ARAsc, NumProvince.ATL, NumProvince.BIS, NumProvince.MED}),

        CHA(new NumProvince[] {NumProvince.DAU, NumProvince.DIJ, NumProvince.PAR}, new NumProvince[] {}),

        DAU(new NumProvince[] {NumProvince.CAN, NumProvince.CHA, NumProvince.DIJ, NumProvince.LIM,
                NumProvince.ORL, NumProvince.PAR, NumProvince.PRO, NumProvince.SAV},
                new NumProvince[] {}),

        DEV(new NumProvince[] {NumProvince.ANG, NumProvince.LON, NumProvince.NUM, NumProvince.WAL},
                new NumProvince[] {NumProvince.BCH, NumProvince.ECH, NumProvince.LON, NumProvince.WAL}),

        DIJ(new NumProvince[] {NumProvince.CAN, NumProvince.CHA, NumProvince.CAL, NumProvince.DAU, NumProvince.FLA, NumProvince.LOR, NumProvince.LUX, NumProvince.PAR}, new NumProvince[] {}),

        DOV(new NumProvince[] {}, new NumProvince[] {NumProvince.ANG, NumProvince.CAL, NumProvince.ECH, NumProvince.FLA, NumProvince.HOL, NumProvince.LON, NumProvince.NMD, NumProvince.WAS}),

        ECH(new NumProvince[] {}, new NumProvince[] {NumProvince.BCH, NumProvince.BRT, NumProvince.DEV, NumProvince.DOV, NumProvince.LON, NumProvince.NMD}),

        FLA(new NumProvince[] {NumProvince.CAL, NumProvince.DIJ, NumProvince.HOL, NumProvince.LUX}, new NumProvince[] {NumProvince.CAL, NumProvince.DOV, NumProvince.HOL}),

        FRI(new NumProvince[] {NumProvince.HOL, NumProvince.LUX}, new NumProvince[] {NumProvince.HOL, NumProvince.WAS}),

        GUY(new NumProvince[] {NumProvince.ARA, NumProvince.BRT, NumProvince.POI, NumProvince.TOU}, new NumProvince[] {NumProvince.ARAnc, NumProvince.BIS, NumProvince.BRT}),

        HOL(new NumProvince[] {NumProvince.FLA, NumProvince.FRI, NumProvince.LUX}, new NumProvince[] {NumProvince.DOV, NumProvince.FLA, NumProvince.FRI, NumProvince.WAS}),

        IRI(new NumProvince[] {}, new NumProvince[] {NumProvince.ATL, NumProvince.BCH, NumProvince.MIN, NumProvince.NUMwc, NumProvince.PAL, NumProvince.SCO, NumProvince.WAL}),

        LIM(new NumProvince[] {NumProvince.DAU, NumProvince.ORL, NumProvince.POI, NumProvince.PRO, NumProvince.TOU}, new NumProvince[] {}),

        LON(new NumProvince[] {NumProvince.ANG, NumProvince.CAL, NumProvince.DEV}, new NumProvince[] {NumProvince.ANG, NumProvince.CAL, NumProvince.DEV, NumProvince.DOV, NumProvince.ECH}),

        LOR(new NumProvince[] {NumProvince.ALS, NumProvince.CAN, NumProvince.DIJ, NumProvince.LUX}, new NumProvince[] {}),

        LUX(new NumProvince[] {NumProvince.DIJ, NumProvince.FLA, NumProvince.FRI, NumProvince.HOL, NumProvince.LOR}, new NumProvince[] {}),

        MED(new NumProvince[] {}, new NumProvince[] {NumProvince.ARAsc, NumProvince.ATL, NumProvince.CAS, NumProvince.PRO, NumProvince.TOU, NumProvince.SAV}),

        MIN(new NumProvince[] {}, new NumProvince[] {NumProvince.IRI, NumProvince.NTH, NumProvince.PAL, NumProvince.SCO}),

        NMD(new NumProvince[] {NumProvince.ANJ, NumProvince.BRT, NumProvince.CAL, NumProvince.PAR, NumProvince.ORL}, new NumProvince[] {NumProvince.BRT, NumProvince.CAL, NumProvince.DOV, NumProvince.ECH}),

        NTH(new NumProvince[] {}, new NumProvince[] {NumProvince.ANG, NumProvince.MIN, NumProvince.NUMec, NumProvince.SCO, NumProvince.WAS}),

        NUM(new NumProvince[] {NumProvince.ANG, NumProvince.DEV, NumProvince.SCO, NumProvince.WAL}, new NumProvince[] {}),

        NUMec(new NumProvince[] {}, new NumProvince[] {NumProvince.ANG, NumProvince.NTH, NumProvince.SCO}),

        NUMwc(new NumProvince[] {}, new NumProvince[] {NumProvince.IRI, NumProvince.SCO, NumProvince.WAL}),

        ORL(new NumProvince[] {NumProvince.ANJ, NumProvince.BRT, NumProvince.DAU, NumProvince.LIM, NumProvince.NMD, NumProvince.PAR, NumProvince.POI}, new NumProvince[] {}),

        PAL(new NumProvince[] {}, new NumProvince[] {NumProvince.ATL, NumProvince.IRI, NumProvince.MIN}),

        PAR(new NumProvince[] {NumProvince.CAL, NumProvince.CHA, NumProvince.DAU, NumProvince.DIJ, NumProvince.NMD, NumProvince.ORL}, new NumProvince[] {}),

        POI(new NumProvince[] {NumProvince.BRT, NumProvince.GUY, NumProvince.LIM, NumProvince.ORL, NumProvince.TOU}, new NumProvince[] {}),

        PRO(new NumProvince[] {NumProvince.DAU, NumProvince.LIM, NumProvince.SAV, NumProvince.TOU}, new NumProvince[] {NumProvince.MED, NumProvince.SAV, NumProvince.TOU}),

        SAV(new NumProvince[] {NumProvince.CAN, NumProvince.DAU, NumProvince.PRO}, new NumProvince[] {NumProvince.MED, NumProvince.PRO}),

        SCO(new NumProvince[] {NumProvince.NUM}, new NumProvince[] {NumProvince.IRI, NumProvince.MIN, NumProvince.NTH, NumProvince.NUMec, NumProvince.NUMwc}),

        TOU(new NumProvince[] {NumProvince.ARA, NumProvince.GUY, NumProvince.LIM, NumProvince.POI, NumProvince.PRO}, new NumProvince[] {NumProvince.ARAsc, NumProvince.MED, NumProvince.PRO}),

        WAL(new NumProvince[] {NumProvince.DEV, NumProvince.NUM}, new NumProvince[] {NumProvince.BCH, NumProvince.DEV, NumProvince.IRI, NumProvince.NUMwc}),

        WAS(new NumProvince[] {}, new NumProvince[] {NumProvince.ANG, NumProvince.DOV, NumProvince.FRI, NumProvince.HOL, NumProvince.NTH});

        private final NumProvince[] _noeudArmee;

        private final NumProvince[] _noeudFlotte;

        private GrapheNumProv(NumProvince[] noeudsArmee, NumProvince[] noeudsFlotte) {
            _noeudArmee = noeudsArmee;
            _noeudFlotte = noeudsFlotte;
        }

        /**
         * Takes the army row for armee and the fleet row for any other unit. It then converts each
         * numbered entry to its Province, keeping first-seen order and dropping repeats. Example:
         * a fleet in CAS has ARAnc, ARAsc, ATL, BIS and MED, which gives ARA, ATL, BIS, MED. An
         * empty row, such as the army row of a sea, yields an empty list.
         */
        List<IProvinceE> getNoeudProvince(UniteEnum unite) {
            final List<IProvinceE> list = new ArrayList<IProvinceE>();

            final NumProvince[] noeuds;
            if (unite == UniteEnum.armee) {
                noeuds = _noeudArmee;
            }
            else {
                noeuds = _noeudFlotte;
            }
            for (NumProvince numProv : noeuds) {
                final Province prov = numProv.getProvince();
                // Two coasts of one province map to the same Province, so this check keeps it
                // once; contains scans the list, and no row holds more than eight entries.
                if (!list.contains(prov)) {
                    list.add(prov);
                }
            }
            return list;
        }
    }

}
