/*
 * Supplies one fixed game map to the AConspiracyCarte framework: its areas, which of them are
 * centres, which areas border each one for armies and for fleets, and a few fixed game numbers.
 * Province lists the areas. NumProvince adds two coast variants beside the whole area for
 * Bulgaria, Canton, Damascus and Siam. Province2NumProvince, GrapheProv and GrapheNumProv are
 * lookup tables, reached by indexing their values() array with a Province or NumProvince ordinal.
 * That indexing only works while each helper enum keeps exactly the declaration order of the enum
 * it mirrors, so adding, removing or reordering an area means changing every table at once. Player
 * and empire questions are passed through to the inherited _conspEmpire field.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods return a constant, a count taken from the nested enums, or a lookup in those enums,
 * or they pass the call on to _conspEmpire. getNumProvinceDestination and isMvtIllegal instead
 * hold hard-coded rules for the four areas that have two coasts.
 */
public class CarteCanton extends AConspiracyCarte
{
    /**
     * These four constants are returned as they stand by getAnneeDemarrage,
     * getNbCentresPourGagner, getFichierTaillePosition and getFichierTailleResolution, and are
     * read nowhere else in this class.
     */
    private static final int ANNEE_DEMARRAGE = 1901;
    /**
     * Compared with the 36 Province constants flagged as centres, which getNbCentres counts, this
     * asks for 19 of them.
     */
    private static final int NB_CENTRES_POUR_GAGNER = 19;
    private static final int TAILLE_POSITION = 180;
    private static final int TAILLE_RESOLUTION = 184;

    /**
     * Constructeur par d&#233;faut.
     */
    CarteCanton()
    {
        // Tags this instance with TypeCarteE.CANTON through the parent constructor. The
        // constructor is package-private, so only code in the same package can create the map.
        super(DiploConst.TypeCarteE.CANTON);
    }

    @Override
    public int getNbJoueurs()
    {
        // The player count is not fixed by this map. Like the empire counts, empire lists and
        // starting positions below, it is read from the inherited _conspEmpire, which must be
        // non-null when any of these methods runs, or a NullPointerException follows.
        return _conspEmpire.getNbJoueurs();
    }

    @Override
    public int getNbEmpires()
    {
        return _conspEmpire.getNbEmpires();
    }

    @Override
    public IEmpireE[] getEmpiresJoueursE()
    {
        return _conspEmpire.getEmpiresJoueursE();
    }

    @Override
    public IEmpireE[] getTotalEmpiresE()
    {
        return _conspEmpire.getTotalEmpiresE();
    }

    @Override
    protected IPositionInitiale[] getPositionInitiale()
    {
        // Starting positions come from _conspEmpire, not from any table in this class, so changing
        // the tables here leaves them untouched.
        return _conspEmpire.getPositionInitiale();
    }

    @Override
    public int getNbProvinces()
    {
        // Counts the Province constants, 81 with the current table. getNbNumProvinces returns more
        // because each of the four split areas adds two coast variants.
        return Province.values().length;
    }

    @Override
    public int getNbNumProvinces()
    {
        // Returns 89 with the current table: the 81 areas plus the eight coast variants.
        // GrapheNumProv must keep exactly this many constants, in the same order, for
        // getNoeudNumProv to index it.
        return NumProvince.values().length;
    }

    @Override
    public int getNbCentres()
    {
        // Recounts on every call by scanning all Province constants for their centre flag, with no
        // cached value; with the current flags the result is 36.
        int i = 0;
        Province[] provinces = Province.values();
        for (Province province : provinces)
            if (province.isCentre())
                i++;
        return i;
    }

    @Override
    public int getNbOrdres()
    {
        // Allows one order per centre, so the same 36. Editing a centre flag in Province changes
        // both this count and getNbCentres.
        return getNbCentres();
    }

    @Override
    public List<IProvinceE> getCentresCreationEmpires(DiploEmpire empire)
    {
        // The centres where an empire may create units are not defined in this class; the default
        // rule of _conspEmpire is used for every empire.
        return _conspEmpire.creationCentresEmpiresDefault(empire);
    }

    @Override
    public NumProvince[] getNumProvince()
    {
        return NumProvince.values();
    }

    @Override
    public Province[] getProvince()
    {
        return Province.values();
    }

    @Override
    public INumProvinceE[] getNumProvince(IProvinceE province)
    {
        // Picks the Province2NumProvince row whose ordinal equals the given province's ordinal. It
        // returns one element for most areas and three for BUL, CAN, DAM and SIA: the whole area,
        // then the two coasts. Only the ordinal of the argument is read, so it must come from this
        // map's Province, or a different area is returned.
        return Province2NumProvince.values()[province.getOrdinal()].getNumProvince();
    }

    @Override
    public List<INumProvinceE> getNumProvinceDestination(INumProvinceE from, IProvinceE to, DiploConst.UniteEnum ue)
    {
        // Sized for the largest answer, which is both coasts of one area.
        List<INumProvinceE> list = new ArrayList<INumProvinceE>(2);
        // The row is chosen by the destination's ordinal. Index 0 of its array is always the
        // whole-area variant, and indexes 1 and 2, when present, are the two coasts.
        Province2NumProvince province = Province2NumProvince.values()[to.getOrdinal()];
        // Areas without coasts and all army moves resolve to the whole-area variant, so only a
        // non-army unit entering BUL, CAN, DAM or SIA reaches the coast rules below. Example: an
        // army moving from CON to BUL gets NumProvince.BUL.
        if (province.getNbNumProvince() == 1 || ue == DiploConst.UniteEnum.armee)
        {
            list.add(province.getNumProvince()[0]);
        }
        else if (from == NumProvince.BLA && to == Province.BUL)
        {
            // Each branch from here on names one origin and the single coast of the target it
            // touches, and returns just that coast. The pairs agree with the fleet lists in
            // GrapheNumProv; for example, BLA's fleet list holds BULec but not BULsc, so a fleet
            // from BLA to BUL gets BULec.
            list.add(NumProvince.BULec);
        }
        else if (from == NumProvince.MED && to == Province.BUL)
        {
            list.add(NumProvince.BULsc);
        }
        else if (from == NumProvince.RUM && to == Province.BUL)
        {
            list.add(NumProvince.BULec);
        }
        else if (from == NumProvince.ECS && to == Province.CAN)
        {
            list.add(NumProvince.CANec);
        }
        else if (from == NumProvince.HAN && to == Province.CAN)
        {
            list.add(NumProvince.CANsc);
        }
        else if (from == NumProvince.SHA && to == Province.CAN)
        {
            list.add(NumProvince.CANec);
        }
        else if (from == NumProvince.ARA && to == Province.DAM)
        {
            // Damascus has south and west coasts rather than east and south: ARA and RED reach
            // DAMsc, while CON and MED, handled next, reach DAMwc.
            list.add(NumProvince.DAMsc);
        }
        else if (from == NumProvince.CON && to == Province.DAM)
        {
            list.add(NumProvince.DAMwc);
        }
        else if (from == NumProvince.MED && to == Province.DAM)
        {
            list.add(NumProvince.DAMwc);
        }
        else if (from == NumProvince.RED && to == Province.DAM)
        {
            list.add(NumProvince.DAMsc);
        }
        else if (from == NumProvince.BUR && to == Province.SIA)
        {
            list.add(NumProvince.SIAwc);
        }
        else if (from == NumProvince.CAM && to == Province.SIA)
        {
            list.add(NumProvince.SIAec);
        }
        else if (from == NumProvince.GOM && to == Province.SIA)
        {
            list.add(NumProvince.SIAwc);
        }
        else if (from == NumProvince.GOS && to == Province.SIA)
        {
            list.add(NumProvince.SIAec);
        }
        else
        {
            // Any origin not listed above lands here and is offered both coast variants, leaving
            // out the whole-area variant at index 0. Examples that touch both coasts are CON for
            // BUL, HKO or SCS for CAN, EGY for DAM and MAL for SIA. No adjacency check is made in
            // this method, so an origin that does not border the target also falls here.
            list.add(province.getNumProvince()[1]);
            list.add(province.getNumProvince()[2]);
        }
        return list;
    }

    @Override
    public boolean isMvtIllegal(boolean flotte, INumProvinceE from, INumProvinceE to)
    {
        // The result depends only on flotte, the destination and, when flotte is false, the
        // origin; no adjacency table is consulted.
        boolean resultat = true;
        boolean trouve = false;
        // With flotte true, the result stays true only when to is one of the eight coast variants
        // BULec, BULsc, CANec, CANsc, DAMsc, DAMwc, SIAec or SIAwc. Every other destination, from
        // is ignored, gives false.
        if (flotte)
        {
            if (to != NumProvince.BULec && to != NumProvince.BULsc &&
                to != NumProvince.CANec && to != NumProvince.CANsc &&
                to != NumProvince.DAMsc && to != NumProvince.DAMwc &&
                to != NumProvince.SIAec && to != NumProvince.SIAwc)
                resultat = false;
        }
        else
        {
            // With flotte false, trouve is set for the four whole-area variants of the split
            // provinces, whatever the origin.
            if (to == NumProvince.BUL || to == NumProvince.CAN ||
                to == NumProvince.DAM || to == NumProvince.SIA)
                trouve = true;
            // Each of the following tests sets trouve for one coast and the origins listed beside
            // it. For example, MED to BULec gives true, while MED to BULsc, which is not listed,
            // leaves trouve false.
            if (to == NumProvince.BULec && from == NumProvince.MED)
                trouve = true;
            if (to == NumProvince.BULsc && (from == NumProvince.BLA || from == NumProvince.RUM))
                trouve = true;
            if (to == NumProvince.CANec && from == NumProvince.HAN)
                trouve = true;
            if (to == NumProvince.CANsc && (from == NumProvince.ECS || from == NumProvince.SHA))
                trouve = true;
            if (to == NumProvince.DAMsc && (from == NumProvince.CON || from == NumProvince.MED))
                trouve = true;
            if (to == NumProvince.DAMwc && (from == NumProvince.ARA || from == NumProvince.RED))
                trouve = true;
            if (to == NumProvince.SIAec && (from == NumProvince.BUR || from == NumProvince.GOM))
                trouve = true;
            if (to == NumProvince.SIAwc && (from == NumProvince.CAM || from == NumProvince.GOS))
                trouve = true;
            // When flotte is false the result is exactly trouve, so any destination not matched
            // above, such as CON or a sea, returns false.
            resultat = trouve;
        }
        return resultat;
    }

    @Override
    public IProvinceE[] getNoeudProv(IProvinceE province)
    {
        // Casts to this map's Province, so any other IProvinceE implementation raises
        // ClassCastException. The array is the GrapheProv row with the same ordinal and lists
        // neighbours with no regard to unit type or coast.
        return GrapheProv.getNoeudProvince((Province) province);
    }

    @Override
    public List<IProvinceE> getNoeudNumProv(DiploConst.UniteEnum ue, INumProvinceE numProvince)
    {
        // Unlike getNoeudProv, this starts from a NumProvince and depends on the unit type, so a
        // fleet on BULsc and one on BULec get different neighbour lists. The row is picked by
        // NumProvince ordinal, which is why GrapheNumProv mirrors NumProvince and not Province.
        return GrapheNumProv.values()[numProvince.getOrdinal()].getNoeudProvince(ue);
    }

    @Override
    public int getAnneeDemarrage()
    {
        return ANNEE_DEMARRAGE;
    }

    @Override
    public int getFichierTaillePosition()
    {
        return TAILLE_POSITION;
    }

    @Override
    public int getFichierTailleResolution()
    {
        return TAILLE_RESOLUTION;
    }

    @Override
    public int getNbCentresPourGagner()
    {
        return NB_CENTRES_POUR_GAGNER;
    }

    @Override
    public boolean isBuildAnywhere()
    {
        // Fixed to false for this map, with no dependence on the empire data held by _conspEmpire.
        return false;
    }

    /**
     * Enum globale des provinces.
     */
    public enum Province implements IProvinceE
    {
        /**
         * Each constant gives its area type, ter, cot or mer, and, when the boolean is present,
         * marks the area as a centre. Declaration order sets the ordinal that Province2NumProvince
         * and GrapheProv follow line by line, so a new area must be inserted at the same place in
         * both.
         */
        AFG(DiploConst.TypeProvEnum.ter, true, "Afghanistan"),
        AKI(DiploConst.TypeProvEnum.cot, "Akita"),
        AMU(DiploConst.TypeProvEnum.ter, "Amur"),
        ARA(DiploConst.TypeProvEnum.cot, "Arabia"),
        ARM(DiploConst.TypeProvEnum.cot, "Armenia"),
        ASE(DiploConst.TypeProvEnum.mer, "Arabian Sea"),
        ASM(DiploConst.TypeProvEnum.ter, "Assam"),
        BAG(DiploConst.TypeProvEnum.cot, true, "Baghdad"),
        BAL(DiploConst.TypeProvEnum.cot, true, "Baluchistan"),
        BAN(DiploConst.TypeProvEnum.mer, "Banda Sea"),
        BLA(DiploConst.TypeProvEnum.mer, "Black Sea"),
        BOB(DiploConst.TypeProvEnum.mer, "Bay of Bengal"),
        BOM(DiploConst.TypeProvEnum.cot, "Bombay"),
        BOR(DiploConst.TypeProvEnum.cot, true, "Borneo"),
        BUL(DiploConst.TypeProvEnum.cot, "Bulgaria"),
        BUR(DiploConst.TypeProvEnum.cot, true, "Burma"),
        CAL(DiploConst.TypeProvEnum.cot, true, "Calcutta"),
        CAM(DiploConst.TypeProvEnum.cot, true, "Cambodia"),
        CAN(DiploConst.TypeProvEnum.cot, "Canton"),
        CHU(DiploConst.TypeProvEnum.ter, true, "Chungking"),
        CON(DiploConst.TypeProvEnum.cot, true, "Constantinople"),
        CPO(DiploConst.TypeProvEnum.mer, "Central Pacific Ocean"),
        CSE(DiploConst.TypeProvEnum.mer, "Celebes Sea"),
        DAM(DiploConst.TypeProvEnum.cot, true, "Damascus"),
        DEL(DiploConst.TypeProvEnum.ter, true, "Delhi"),
        ECS(DiploConst.TypeProvEnum.mer, "East China Sea"),
        EGY(DiploConst.TypeProvEnum.cot, "Egypt"),
        EIO(DiploConst.TypeProvEnum.mer, "East Indian Ocean"),
        FOR(DiploConst.TypeProvEnum.cot, true, "Formosa"),
        GOM(DiploConst.TypeProvEnum.mer, "Gulf of Martaban"),
        GOS(DiploConst.TypeProvEnum.mer, "Gulf of Siam"),
        HAN(DiploConst.TypeProvEnum.cot, true, "Hanoi"),
        HKO(DiploConst.TypeProvEnum.cot, true, "Hong Kong"),
        HUE(DiploConst.TypeProvEnum.cot, true, "Hue"),
        IRK(DiploConst.TypeProvEnum.ter, true, "Irkutsk"),
        JAV(DiploConst.TypeProvEnum.cot, true, "Java"),
        JSE(DiploConst.TypeProvEnum.mer, "Java Sea"),
        KAN(DiploConst.TypeProvEnum.ter, "Kansu"),
        KAR(DiploConst.TypeProvEnum.mer, "Karimata Strait"),
        KAS(DiploConst.TypeProvEnum.ter, "Kashmir"),
        KAZ(DiploConst.TypeProvEnum.ter, "Kazakhstan"),
        KHA(DiploConst.TypeProvEnum.cot, true, "Khabarovsk"),
        KOR(DiploConst.TypeProvEnum.cot, true, "Korea"),
        KYO(DiploConst.TypeProvEnum.cot, true, "Kyoto"),
        LAO(DiploConst.TypeProvEnum.ter, "Laos"),
        MAD(DiploConst.TypeProvEnum.cot, true, "Madras"),
        MAL(DiploConst.TypeProvEnum.cot, true, "Malaya"),
        MAN(DiploConst.TypeProvEnum.cot, true, "Manchuria"),
        MAR(DiploConst.TypeProvEnum.cot, "Maritime Province"),
        MED(DiploConst.TypeProvEnum.mer, "Mediterranean Sea"),
        MON(DiploConst.TypeProvEnum.ter, "Mongolia"),
        MOS(DiploConst.TypeProvEnum.ter, true, "Moscow"),
        PEK(DiploConst.TypeProvEnum.cot, true, "Peking"),
        PER(DiploConst.TypeProvEnum.cot, true, "Persia"),
        PGU(DiploConst.TypeProvEnum.mer, "Persian Gulf"),
        PHI(DiploConst.TypeProvEnum.cot, true, "Philippines"),
        PSE(DiploConst.TypeProvEnum.mer, "Philippine Sea"),
        RED(DiploConst.TypeProvEnum.mer, "Red Sea"),
        RUM(DiploConst.TypeProvEnum.cot, true, "Rumania"),
        SAI(DiploConst.TypeProvEnum.cot, true, "Saigon"),
        SAR(DiploConst.TypeProvEnum.cot, "Sarawak"),
        SAS(DiploConst.TypeProvEnum.cot, true, "Sasebo"),
        SCS(DiploConst.TypeProvEnum.mer, "South China Sea"),
        SEV(DiploConst.TypeProvEnum.cot, true, "Sevastopol"),
        SHA(DiploConst.TypeProvEnum.cot, true, "Shanghai"),
        SHI(DiploConst.TypeProvEnum.cot, "Shikoku"),
        SIA(DiploConst.TypeProvEnum.cot, true, "Siam"),
        SIB(DiploConst.TypeProvEnum.ter, "Siberia"),
        SIN(DiploConst.TypeProvEnum.ter, "Sinkiang"),
        SIO(DiploConst.TypeProvEnum.mer, "South Indian Ocean"),
        SOJ(DiploConst.TypeProvEnum.mer, "Sea of Japan"),
        SOO(DiploConst.TypeProvEnum.mer, "Sea of Okhotsk"),
        SUM(DiploConst.TypeProvEnum.cot, true, "Sumatra"),
        TIB(DiploConst.TypeProvEnum.ter, true, "Tibet"),
        TOK(DiploConst.TypeProvEnum.cot, true, "Tokyo"),
        TOM(DiploConst.TypeProvEnum.ter, "Tomsk"),
        TUR(DiploConst.TypeProvEnum.ter, "Turkestan"),
        WIO(DiploConst.TypeProvEnum.mer, "West Indian Ocean"),
        YEL(DiploConst.TypeProvEnum.mer, "Yellow Sea"),
        YES(DiploConst.TypeProvEnum.cot, "Yesso"),
        YUN(DiploConst.TypeProvEnum.ter, "Yunnan");
        /**
         * The display name, which NumProvince also copies as the start of the names of this area's
         * variants.
         */
        private final String nom;
        private final DiploConst.TypeProvEnum type;
        /**
         * Read by getNbCentres. Constants built with the two-argument constructor get false.
         */
        private final boolean centre;

        Province(DiploConst.TypeProvEnum type, String nom)
        {
            this.nom = nom;
            this.type = type;
            this.centre = false;
        }

        /**
         * Only centres use this form in the current table; every call here passes true.
         */
        Province(DiploConst.TypeProvEnum type, boolean centre, String nom)
        {
            this.nom = nom;
            this.type = type;
            this.centre = centre;
        }

        @Override
        public Province getValues(int index)
        {
            // Ignores the constant it is called on and returns the one at the given position in
            // declaration order. An index outside 0 to 80 throws ArrayIndexOutOfBoundsException.
            return values()[index];
        }

        @Override
        public String getNom()
        {
            return nom;
        }

        @Override
        public DiploConst.TypeProvEnum getType()
        {
            return type;
        }

        @Override
        public boolean isProvCotiere()
        {
            // The type tests in this and the next three methods cannot overlap, because each
            // constant has a single type.
            return type == DiploConst.TypeProvEnum.cot;
        }

        @Override
        public boolean isProvTerrestre()
        {
            return type == DiploConst.TypeProvEnum.ter;
        }

        @Override
        public boolean isProvMaritime()
        {
            return type == DiploConst.TypeProvEnum.mer;
        }

        @Override
        public boolean isProvArchipelle()
        {
            // No constant in this table is declared with type arc, so this returns false for every
            // area of this map.
            return type == DiploConst.TypeProvEnum.arc;
        }

        @Override
        public boolean isCentre()
        {
            return centre;
        }

        @Override
        public int getOrdinal()
        {
            // This ordinal indexes Province2NumProvince in getNumProvince and
            // getNumProvinceDestination, and GrapheProv in getNoeudProv.
            return ordinal();
        }
    }

    /**
     * Une des manifestations de chaque province.
     */
    public enum NumProvince implements INumProvinceE
    {
        /**
         * Each area appears once as its whole-area variant, and the two coast variants follow
         * directly after BUL, CAN, DAM and SIA. From BULec onward, the ordinals here therefore no
         * longer equal the Province ordinals of the same name. GrapheNumProv follows this exact
         * order.
         */
        AFG(Province.AFG),
        AKI(Province.AKI),
        AMU(Province.AMU),
        ARA(Province.ARA),
        ARM(Province.ARM),
        ASE(Province.ASE),
        ASM(Province.ASM),
        BAG(Province.BAG),
        BAL(Province.BAL),
        BAN(Province.BAN),
        BLA(Province.BLA),
        BOB(Province.BOB),
        BOM(Province.BOM),
        BOR(Province.BOR),
        BUL(Province.BUL),
        /**
         * A coast variant keeps the same Province as the whole-area one, so getProvince maps BUL,
         * BULec and BULsc all to Province.BUL.
         */
        BULec(Province.BUL, "East coast"),
        BULsc(Province.BUL, "South coast"),
        BUR(Province.BUR),
        CAL(Province.CAL),
        CAM(Province.CAM),
        CAN(Province.CAN),
        CANec(Province.CAN, "East coast"),
        CANsc(Province.CAN, "South coast"),
        CHU(Province.CHU),
        CON(Province.CON),
        CPO(Province.CPO),
        CSE(Province.CSE),
        DAM(Province.DAM),
        DAMsc(Province.DAM, "South coast"),
        DAMwc(Province.DAM, "West coast"),
        DEL(Province.DEL),
        ECS(Province.ECS),
        EGY(Province.EGY),
        EIO(Province.EIO),
        FOR(Province.FOR),
        GOM(Province.GOM),
        GOS(Province.GOS),
        HAN(Province.HAN),
        HKO(Province.HKO),
        HUE(Province.HUE),
        IRK(Province.IRK),
        JAV(Province.JAV),
        JSE(Province.JSE),
        KAN(Province.KAN),
        KAR(Province.KAR),
        KAS(Province.KAS),
        KAZ(Province.KAZ),
        KHA(Province.KHA),
        KOR(Province.KOR),
        KYO(Province.KYO),
        LAO(Province.LAO),
        MAD(Province.MAD),
        MAL(Province.MAL),
        MAN(Province.MAN),
        MAR(Province.MAR),
        MED(Province.MED),
        MON(Province.MON),
        MOS(Province.MOS),
        PEK(Province.PEK),
        PER(Province.PER),
        PGU(Province.PGU),
        PHI(Province.PHI),
        PSE(Province.PSE),
        RED(Province.RED),
        RUM(Province.RUM),
        SAI(Province.SAI),
        SAR(Province.SAR),
        SAS(Province.SAS),
        SCS(Province.SCS),
        SEV(Province.SEV),
        SHA(Province.SHA),
        SHI(Province.SHI),
        SIA(Province.SIA),
        SIAec(Province.SIA, "East coast"),
        SIAwc(Province.SIA, "West coast"),
        SIB(Province.SIB),
        SIN(Province.SIN),
        SIO(Province.SIO),
        SOJ(Province.SOJ),
        SOO(Province.SOO),
        SUM(Province.SUM),
        TIB(Province.TIB),
        TOK(Province.TOK),
        TOM(Province.TOM),
        TUR(Province.TUR),
        WIO(Province.WIO),
        YEL(Province.YEL),
        YES(Province.YES),
        YUN(Province.YUN);

        private final String nom;
        private final Province province;

        /**
         * Whole-area variants take the area's name unchanged, so NumProvince.BUL and Province.BUL
         * show the same name.
         */
        NumProvince(Province province)
        {
            nom = province.getNom();
            this.province = province;
        }

        NumProvince(Province province, String coteNom)
        {
            // Appends the coast label after a space, giving names such as Bulgaria East coast or
            // Damascus West coast.
            nom = province.getNom() + " " + coteNom;
            this.province = province;
        }

        @Override
        public String getNom()
        {
            return nom;
        }

        @Override
        public int getOrdinal()
        {
            // Used to index GrapheNumProv. It differs from the ordinal of the underlying Province
            // for every constant from BULec onward.
            return ordinal();
        }

        @Override
        public Province getProvince()
        {
            return province;
        }

        @Override
        public NumProvince getValues(int index)
        {
            // Like Province.getValues, this ignores the receiver and indexes the declaration
            // order; valid indexes run from 0 to 88.
            return values()[index];
        }
    }

    /**
     * Donne un tableau des fronti&#232;res de chaque province.
     */
    private enum GrapheProv
    {
        /**
         * One row per Province, in the same order, listing every bordering area without splitting
         * coasts. For example, BUL borders BLA, CON, MED and RUM here, and the split into BULec
         * and BULsc exists only in GrapheNumProv.
         */
        AFG(Province.BAL, Province.KAS, Province.PER, Province.SIN, Province.TUR),
        AKI(Province.KYO, Province.SHI, Province.SOJ, Province.TOK, Province.YES),
        AMU(Province.IRK, Province.KHA, Province.MAN, Province.MAR, Province.MON),
        ARA(Province.ASE, Province.BAG, Province.DAM, Province.PGU, Province.RED),
        ARM(Province.BLA, Province.CON, Province.KAZ, Province.PER, Province.SEV),
        ASE(Province.ARA, Province.BAL, Province.BOM, Province.PGU, Province.RED, Province.WIO),
        ASM(Province.BUR, Province.CAL, Province.CHU, Province.TIB, Province.YUN),
        BAG(Province.ARA, Province.CON, Province.DAM, Province.PER, Province.PGU),
        BAL(Province.AFG, Province.ASE, Province.BOM, Province.DEL, Province.KAS, Province.PER, Province.PGU),
        BAN(Province.CSE, Province.JAV, Province.JSE, Province.SIO),
        BLA(Province.ARM, Province.BUL, Province.CON, Province.RUM, Province.SEV),
        BOB(Province.BUR, Province.CAL, Province.EIO, Province.GOM, Province.MAD, Province.WIO),
        BOM(Province.ASE, Province.BAL, Province.DEL, Province.MAD, Province.WIO),
        BOR(Province.CSE, Province.JSE, Province.KAR, Province.SAR),
        BUL(Province.BLA, Province.CON, Province.MED, Province.RUM),
        BUR(Province.ASM, Province.BOB, Province.CAL, Province.GOM, Province.LAO, Province.SIA, Province.YUN),
        CAL(Province.ASM, Province.BOB, Province.BUR, Province.DEL, Province.MAD),
        CAM(Province.GOS, Province.HUE, Province.LAO, Province.SAI, Province.SIA),
        CAN(Province.CHU, Province.ECS, Province.HAN, Province.HKO, Province.SCS, Province.SHA, Province.YUN),
        CHU(Province.ASM, Province.CAN, Province.KAN, Province.PEK, Province.SHA, Province.TIB, Province.YUN),
        CON(Province.ARM, Province.BAG, Province.BLA, Province.BUL, Province.DAM, Province.MED, Province.PER),
        CPO(Province.CSE, Province.PHI, Province.PSE, Province.SOO, Province.TOK, Province.YES),
        CSE(Province.BAN, Province.BOR, Province.CPO, Province.JSE, Province.PHI, Province.SAR, Province.SCS),
        DAM(Province.ARA, Province.BAG, Province.CON, Province.EGY, Province.MED, Province.RED),
        DEL(Province.BAL, Province.BOM, Province.CAL, Province.KAS, Province.MAD),
        ECS(Province.CAN, Province.FOR, Province.KOR, Province.PSE, Province.SAS, Province.SCS, Province.SHA,
                Province.SOJ, Province.YEL),
        EGY(Province.DAM, Province.MED, Province.RED),
        EIO(Province.BOB, Province.GOM, Province.SIO, Province.SUM, Province.WIO),
        FOR(Province.ECS, Province.PSE, Province.SCS),
        GOM(Province.BOB, Province.BUR, Province.EIO, Province.JSE, Province.MAL, Province.SIA, Province.SUM),
        GOS(Province.CAM, Province.JSE, Province.KAR, Province.MAL, Province.SAI, Province.SIA),
        HAN(Province.CAN, Province.HUE, Province.LAO, Province.SCS, Province.YUN),
        HKO(Province.CAN, Province.SCS),
        HUE(Province.CAM, Province.HAN, Province.KAR, Province.LAO, Province.SAI, Province.SCS),
        IRK(Province.AMU, Province.KHA, Province.MON, Province.SIB, Province.TOM),
        JAV(Province.BAN, Province.JSE, Province.SIO),
        JSE(Province.BAN, Province.BOR, Province.CSE, Province.GOM, Province.GOS, Province.JAV, Province.KAR,
                Province.MAL, Province.SIO, Province.SUM),
        KAN(Province.CHU, Province.MON, Province.PEK, Province.SIN, Province.TIB),
        KAR(Province.BOR, Province.GOS, Province.HUE, Province.JSE, Province.SAI, Province.SAR, Province.SCS),
        KAS(Province.AFG, Province.BAL, Province.DEL, Province.SIN, Province.TIB),
        KAZ(Province.ARM, Province.MOS, Province.SEV, Province.SIB, Province.TOM, Province.TUR),
        KHA(Province.AMU, Province.IRK, Province.MAR, Province.SOJ, Province.SOO),
        KOR(Province.ECS, Province.MAN, Province.MAR, Province.SOJ, Province.YEL),
        KYO(Province.AKI, Province.SAS, Province.SHI, Province.SOJ),
        LAO(Province.BUR, Province.CAM, Province.HAN, Province.HUE, Province.SIA, Province.YUN),
        MAD(Province.BOB, Province.BOM, Province.CAL, Province.DEL, Province.WIO),
        MAL(Province.GOM, Province.GOS, Province.JSE, Province.SIA),
        MAN(Province.AMU, Province.KOR, Province.MAR, Province.MON, Province.PEK, Province.YEL),
        MAR(Province.AMU, Province.KHA, Province.KOR, Province.MAN, Province.SOJ),
        MED(Province.BUL, Province.CON, Province.DAM, Province.EGY),
        MON(Province.AMU, Province.IRK, Province.KAN, Province.MAN, Province.PEK, Province.SIN, Province.TOM),
        MOS(Province.KAZ, Province.SEV, Province.SIB),
        PEK(Province.CHU, Province.KAN, Province.MAN, Province.MON, Province.SHA, Province.YEL),
        PER(Province.AFG, Province.ARM, Province.BAG, Province.BAL, Province.CON, Province.PGU, Province.TUR),
        PGU(Province.ARA, Province.ASE, Province.BAG, Province.BAL, Province.PER),
        PHI(Province.CPO, Province.CSE, Province.PSE, Province.SCS),
        PSE(Province.CPO, Province.ECS, Province.FOR, Province.PHI, Province.SAS, Province.SCS, Province.SHI,
                Province.TOK),
        RED(Province.ARA, Province.ASE, Province.DAM, Province.EGY, Province.WIO),
        RUM(Province.BLA, Province.BUL, Province.SEV),
        SAI(Province.CAM, Province.GOS, Province.HUE, Province.KAR),
        SAR(Province.BOR, Province.CSE, Province.KAR, Province.SCS),
        SAS(Province.ECS, Province.KYO, Province.PSE, Province.SHI, Province.SOJ),
        SCS(Province.CAN, Province.CSE, Province.ECS, Province.FOR, Province.HAN, Province.HKO, Province.HUE,
                Province.KAR, Province.PHI, Province.PSE, Province.SAR),
        SEV(Province.ARM, Province.BLA, Province.KAZ, Province.MOS, Province.RUM),
        SHA(Province.CAN, Province.CHU, Province.ECS, Province.PEK, Province.YEL),
        SHI(Province.AKI, Province.KYO, Province.PSE, Province.SAS, Province.TOK),
        SIA(Province.BUR, Province.CAM, Province.GOM, Province.GOS, Province.LAO, Province.MAL),
        SIB(Province.IRK, Province.KAZ, Province.MOS, Province.TOM),
        SIN(Province.AFG, Province.KAN, Province.KAS, Province.MON, Province.TIB, Province.TOM, Province.TUR),
        SIO(Province.BAN, Province.EIO, Province.JAV, Province.JSE, Province.SUM, Province.WIO),
        SOJ(Province.AKI, Province.ECS, Province.KHA, Province.KOR, Province.KYO, Province.MAR, Province.SAS,
                Province.SOO, Province.YES),
        SOO(Province.CPO, Province.KHA, Province.SOJ, Province.YES),
        SUM(Province.EIO, Province.GOM, Province.JSE, Province.SIO),
        TIB(Province.ASM, Province.CHU, Province.KAN, Province.KAS, Province.SIN),
        TOK(Province.AKI, Province.CPO, Province.PSE, Province.SHI, Province.YES),
        TOM(Province.IRK, Province.KAZ, Province.MON, Province.SIB, Province.SIN, Province.TUR),
        TUR(Province.AFG, Province.KAZ, Province.PER, Province.SIN, Province.TOM),
        WIO(Province.ASE, Province.BOB, Province.BOM, Province.EIO, Province.MAD, Province.RED, Province.SIO),
        YEL(Province.ECS, Province.KOR, Province.MAN, Province.PEK, Province.SHA),
        YES(Province.AKI, Province.CPO, Province.SOJ, Province.SOO, Province.TOK),
        YUN(Province.ASM, Province.BUR, Province.CAN, Province.CHU, Province.HAN, Province.LAO);
        /** Le tableau. */
        private final Province[] _noeud;

        /**
         * Constructeur.
         *
         * @param noeud
         *            les noeuds associ&#233;es &#224; la province
         */
        GrapheProv(Province... noeud)
        {
            // Keeps the varargs array itself, and getNoeudProvince hands that same array to
            // callers.
            _noeud = noeud;
        }

        /**
         * Donne un tableau des fronti&#232;res de la provinces.
         *
         * @param province
         *            la province
         * @return le tableau associ&#233;
         */
        static Province[] getNoeudProvince(Province province)
        {
            // Indexes with province.ordinal() directly, so the row order must match Province or
            // the wrong neighbours are returned without any error.
            return values()[province.ordinal()]._noeud;
        }
    }

    /**
     * Donne un tableau des fronti&#232;res de chaque num province en fonction de
     * l'unit&#233;.
     */
    private enum GrapheNumProv
    {
        /**
         * Each constant holds the neighbours reachable by an army, then those reachable by a
         * fleet. Every ter area has an empty fleet list and every mer area an empty army list.
         * Army lists use only whole-area variants, while fleet lists may name a coast: ARA's fleet
         * list holds DAMsc, and CON's holds BULec, BULsc and DAMwc.
         */
        AFG(new NumProvince[]{NumProvince.BAL, NumProvince.KAS, NumProvince.PER, NumProvince.SIN, NumProvince.TUR},
                new NumProvince[0]),
        AKI(new NumProvince[]{NumProvince.KYO, NumProvince.SHI, NumProvince.TOK, NumProvince.YES},
                new NumProvince[]{NumProvince.KYO, NumProvince.SOJ, NumProvince.YES}),
        AMU(new NumProvince[]{NumProvince.IRK, NumProvince.KHA, NumProvince.MAN, NumProvince.MAR, NumProvince.MON},
                new NumProvince[0]),
        ARA(new NumProvince[]{NumProvince.BAG, NumProvince.DAM},
                new NumProvince[]{NumProvince.ASE, NumProvince.BAG, NumProvince.DAMsc, NumProvince.PGU, NumProvince.RED}),
        ARM(new NumProvince[]{NumProvince.CON, NumProvince.KAZ, NumProvince.PER, NumProvince.SEV},
                new NumProvince[]{NumProvince.BLA, NumProvince.CON, NumProvince.SEV}),
        ASE(new NumProvince[0],
                new NumProvince[]{NumProvince.ARA, NumProvince.BAL, NumProvince.BOM, NumProvince.PGU, NumProvince.RED,
                        NumProvince.WIO}),
        ASM(new NumProvince[]{NumProvince.BUR, NumProvince.CAL, NumProvince.CHU, NumProvince.TIB, NumProvince.YUN},
                new NumProvince[0]),
        BAG(new NumProvince[]{NumProvince.ARA, NumProvince.CON, NumProvince.DAM, NumProvince.PER},
                new NumProvince[]{NumProvince.ARA, NumProvince.PER, NumProvince.PGU}),
        BAL(new NumProvince[]{NumProvince.AFG, NumProvince.BOM, NumProvince.DEL, NumProvince.KAS, NumProvince.PER},
                new NumProvince[]{NumProvince.ASE, NumProvince.BOM, NumProvince.PER, NumProvince.PGU}),
        BAN(new NumProvince[0], new NumProvince[]{NumProvince.CSE, NumProvince.JAV, NumProvince.JSE, NumProvince.SIO}),
        BLA(new NumProvince[0],
                new NumProvince[]{NumProvince.ARM, NumProvince.BULec, NumProvince.CON, NumProvince.RUM, NumProvince.SEV}),
        BOB(new NumProvince[0],
                new NumProvince[]{NumProvince.BUR, NumProvince.CAL, NumProvince.EIO, NumProvince.GOM, NumProvince.MAD,
                        NumProvince.WIO}),
        BOM(new NumProvince[]{NumProvince.BAL, NumProvince.DEL, NumProvince.MAD},
                new NumProvince[]{NumProvince.ASE, NumProvince.BAL, NumProvince.MAD, NumProvince.WIO}),
        BOR(new NumProvince[]{NumProvince.SAR},
                new NumProvince[]{NumProvince.CSE, NumProvince.JSE, NumProvince.KAR, NumProvince.SAR}),
        /**
         * For a split area, army neighbours sit on the whole-area variant and fleet neighbours on
         * each coast. BUL lists CON and RUM for armies and nothing for fleets, BULec lists BLA,
         * CON and RUM, and BULsc lists CON and MED.
         */
        BUL(new NumProvince[]{NumProvince.CON, NumProvince.RUM}, new NumProvince[0]),
        /**
         * Coast variants carry empty army lists, so getNoeudProvince called with armee on BULec,
         * CANsc, DAMwc or SIAec returns an empty list.
         */
        BULec(new NumProvince[0], new NumProvince[]{NumProvince.BLA, NumProvince.CON, NumProvince.RUM}),
        BULsc(new NumProvince[0], new NumProvince[]{NumProvince.CON, NumProvince.MED}),
        BUR(new NumProvince[]{NumProvince.ASM, NumProvince.CAL, NumProvince.LAO, NumProvince.SIA, NumProvince.YUN},
                new NumProvince[]{NumProvince.BOB, NumProvince.CAL, NumProvince.GOM, NumProvince.SIAwc}),
        CAL(new NumProvince[]{NumProvince.ASM, NumProvince.BUR, NumProvince.DEL, NumProvince.MAD},
                new NumProvince[]{NumProvince.BOB, NumProvince.BUR, NumProvince.MAD}),
        CAM(new NumProvince[]{NumProvince.HUE, NumProvince.LAO, NumProvince.SAI, NumProvince.SIA},
                new NumProvince[]{NumProvince.GOS, NumProvince.SAI, NumProvince.SIAec}),
        CAN(new NumProvince[]{NumProvince.CHU, NumProvince.HAN, NumProvince.HKO, NumProvince.SHA, NumProvince.YUN},
                new NumProvince[0]),
        CANec(new NumProvince[0],
                new NumProvince[]{NumProvince.ECS, NumProvince.HKO, NumProvince.SCS, NumProvince.SHA}),
        CANsc(new NumProvince[0], new NumProvince[]{NumProvince.HAN, NumProvince.HKO, NumProvince.SCS}),
        CHU(new NumProvince[]{
                NumProvince.ASM, NumProvince.CAN, NumProvince.KAN, NumProvince.PEK, NumProvince.SHA, NumProvince.TIB,
                NumProvince.YUN}, new NumProvince[0]),
        CON(new NumProvince[]{NumProvince.ARM, NumProvince.BAG, NumProvince.BUL, NumProvince.DAM, NumProvince.PER},
                new NumProvince[]{
                        NumProvince.ARM, NumProvince.BLA, NumProvince.BULec, NumProvince.BULsc, NumProvince.DAMwc,
                        NumProvince.MED}),
        CPO(new NumProvince[0],
                new NumProvince[]{NumProvince.CSE, NumProvince.PHI, NumProvince.PSE, NumProvince.SOO, NumProvince.TOK,
                        NumProvince.YES}),
        CSE(new NumProvince[0],
                new NumProvince[]{NumProvince.BAN, NumProvince.BOR, NumProvince.CPO, NumProvince.JSE, NumProvince.PHI,
                        NumProvince.SAR, NumProvince.SCS}),
        DAM(new NumProvince[]{NumProvince.ARA, NumProvince.BAG, NumProvince.CON, NumProvince.EGY}, new NumProvince[0]),
        DAMsc(new NumProvince[0], new NumProvince[]{NumProvince.ARA, NumProvince.EGY, NumProvince.RED}),
        DAMwc(new NumProvince[0], new NumProvince[]{NumProvince.CON, NumProvince.EGY, NumProvince.MED}),
        DEL(new NumProvince[]{NumProvince.BAL, NumProvince.BOM, NumProvince.CAL, NumProvince.KAS, NumProvince.MAD},
                new NumProvince[0]),
        ECS(new NumProvince[0],
                new NumProvince[]{NumProvince.CANec, NumProvince.FOR, NumProvince.KOR, NumProvince.PSE, NumProvince.SAS,
                        NumProvince.SCS, NumProvince.SHA, NumProvince.SOJ, NumProvince.YEL}),
        EGY(new NumProvince[]{NumProvince.DAM},
                new NumProvince[]{NumProvince.DAMsc, NumProvince.DAMwc, NumProvince.MED, NumProvince.RED}),
        EIO(new NumProvince[0],
                new NumProvince[]{NumProvince.BOB, NumProvince.GOM, NumProvince.SIO, NumProvince.SUM, NumProvince.WIO}),
        FOR(new NumProvince[0], new NumProvince[]{NumProvince.ECS, NumProvince.PSE, NumProvince.SCS}),
        GOM(new NumProvince[0],
                new NumProvince[]{NumProvince.BOB, NumProvince.BUR, NumProvince.EIO, NumProvince.JSE, NumProvince.MAL,
                        NumProvince.SIAwc, NumProvince.SUM}),
        GOS(new NumProvince[0],
                new NumProvince[]{NumProvince.CAM, NumProvince.JSE, NumProvince.KAR, NumProvince.MAL, NumProvince.SAI,
                        NumProvince.SIAec}),
        HAN(new NumProvince[]{NumProvince.CAN, NumProvince.HUE, NumProvince.LAO, NumProvince.YUN},
                new NumProvince[]{NumProvince.CANsc, NumProvince.HUE, NumProvince.SCS}),
        HKO(new NumProvince[]{NumProvince.CAN},
                new NumProvince[]{NumProvince.CANec, NumProvince.CANsc, NumProvince.SCS}),
        HUE(new NumProvince[]{NumProvince.CAM, NumProvince.HAN, NumProvince.LAO, NumProvince.SAI},
                new NumProvince[]{NumProvince.HAN, NumProvince.KAR, NumProvince.SAI, NumProvince.SCS}),
        IRK(new NumProvince[]{NumProvince.AMU, NumProvince.KHA, NumProvince.MON, NumProvince.SIB, NumProvince.TOM},
                new NumProvince[0]),
        JAV(new NumProvince[0], new NumProvince[]{NumProvince.BAN, NumProvince.JSE, NumProvince.SIO}),
        JSE(new NumProvince[0],
                new NumProvince[]{NumProvince.BAN, NumProvince.BOR, NumProvince.CSE, NumProvince.GOM, NumProvince.GOS,
                        NumProvince.JAV, NumProvince.KAR, NumProvince.MAL, NumProvince.SIO, NumProvince.SUM}),
        KAN(new NumProvince[]{NumProvince.CHU, NumProvince.MON, NumProvince.PEK, NumProvince.SIN, NumProvince.TIB},
                new NumProvince[0]),
        KAR(new NumProvince[0],
                new NumProvince[]{NumProvince.BOR, NumProvince.GOS, NumProvince.HUE, NumProvince.JSE, NumProvince.SAI,
                        NumProvince.SAR, NumProvince.SCS}),
        KAS(new NumProvince[]{NumProvince.AFG, NumProvince.BAL, NumProvince.DEL, NumProvince.SIN, NumProvince.TIB},
                new NumProvince[0]),
        KAZ(new NumProvince[]{
                NumProvince.ARM, NumProvince.MOS, NumProvince.SEV, NumProvince.SIB, NumProvince.TOM, NumProvince.TUR},
                new NumProvince[0]),
        KHA(new NumProvince[]{NumProvince.AMU, NumProvince.IRK, NumProvince.MAR},
                new NumProvince[]{NumProvince.MAR, NumProvince.SOJ, NumProvince.SOO}),
        KOR(new NumProvince[]{NumProvince.MAN, NumProvince.MAR},
                new NumProvince[]{NumProvince.ECS, NumProvince.MAN, NumProvince.MAR, NumProvince.SOJ, NumProvince.YEL}),
        KYO(new NumProvince[]{NumProvince.AKI, NumProvince.SAS, NumProvince.SHI},
                new NumProvince[]{NumProvince.AKI, NumProvince.SAS, NumProvince.SOJ}),
        LAO(new NumProvince[]{NumProvince.BUR, NumProvince.CAM, NumProvince.HAN, NumProvince.HUE, NumProvince.SIA,
                NumProvince.YUN}, new NumProvince[0]),
        MAD(new NumProvince[]{NumProvince.BOM, NumProvince.CAL, NumProvince.DEL},
                new NumProvince[]{NumProvince.BOB, NumProvince.BOM, NumProvince.CAL, NumProvince.WIO}),
        MAL(new NumProvince[]{NumProvince.SIA},
                new NumProvince[]{NumProvince.GOM, NumProvince.GOS, NumProvince.JSE, NumProvince.SIAec, NumProvince.SIAwc}),
        MAN(new NumProvince[]{NumProvince.AMU, NumProvince.KOR, NumProvince.MAR, NumProvince.MON, NumProvince.PEK},
                new NumProvince[]{NumProvince.KOR, NumProvince.PEK, NumProvince.YEL}),
        MAR(new NumProvince[]{NumProvince.AMU, NumProvince.KHA, NumProvince.KOR, NumProvince.MAN},
                new NumProvince[]{NumProvince.KHA, NumProvince.KOR, NumProvince.SOJ}),
        MED(new NumProvince[0],
                new NumProvince[]{NumProvince.BULsc, NumProvince.CON, NumProvince.DAMwc, NumProvince.EGY}),
        MON(new NumProvince[]{
                NumProvince.AMU, NumProvince.IRK, NumProvince.KAN, NumProvince.MAN, NumProvince.PEK, NumProvince.SIN,
                NumProvince.TOM}, new NumProvince[0]),
        MOS(new NumProvince[]{NumProvince.KAZ, NumProvince.SEV, NumProvince.SIB}, new NumProvince[0]),
        PEK(new NumProvince[]{NumProvince.CHU, NumProvince.KAN, NumProvince.MAN, NumProvince.MON, NumProvince.SHA},
                new NumProvince[]{NumProvince.MAN, NumProvince.SHA, NumProvince.YEL}),
        PER(new NumProvince[]{
                NumProvince.AFG, NumProvince.ARM, NumProvince.BAG, NumProvince.BAL, NumProvince.CON, NumProvince.TUR},
                new NumProvince[]{NumProvince.BAG, NumProvince.BAL, NumProvince.PGU}),
        PGU(new NumProvince[0],
                new NumProvince[]{NumProvince.ARA, NumProvince.ASE, NumProvince.BAG, NumProvince.BAL, NumProvince.PER}),
        PHI(new NumProvince[0], new NumProvince[]{NumProvince.CPO, NumProvince.CSE, NumProvince.PSE, NumProvince.SCS}),
        PSE(new NumProvince[0],
                new NumProvince[]{NumProvince.CPO, NumProvince.ECS, NumProvince.FOR, NumProvince.PHI, NumProvince.SAS,
                        NumProvince.SCS, NumProvince.SHI, NumProvince.TOK}),
        RED(new NumProvince[0],
                new NumProvince[]{NumProvince.ARA, NumProvince.ASE, NumProvince.DAMsc, NumProvince.EGY, NumProvince.WIO}),
        RUM(new NumProvince[]{NumProvince.BUL, NumProvince.SEV},
                new NumProvince[]{NumProvince.BLA, NumProvince.BULec, NumProvince.SEV}),
        SAI(new NumProvince[]{NumProvince.CAM, NumProvince.HUE},
                new NumProvince[]{NumProvince.CAM, NumProvince.GOS, NumProvince.HUE, NumProvince.KAR}),
        SAR(new NumProvince[]{NumProvince.BOR},
                new NumProvince[]{NumProvince.BOR, NumProvince.CSE, NumProvince.KAR, NumProvince.SCS}),
        SAS(new NumProvince[]{NumProvince.KYO, NumProvince.SHI},
                new NumProvince[]{NumProvince.ECS, NumProvince.KYO, NumProvince.PSE, NumProvince.SHI, NumProvince.SOJ}),
        SCS(new NumProvince[0],
                new NumProvince[]{
                        NumProvince.CANec, NumProvince.CANsc, NumProvince.CSE, NumProvince.ECS, NumProvince.FOR,
                        NumProvince.HAN, NumProvince.HKO, NumProvince.HUE, NumProvince.KAR, NumProvince.PHI,
                        NumProvince.PSE, NumProvince.SAR}),
        SEV(new NumProvince[]{NumProvince.ARM, NumProvince.KAZ, NumProvince.MOS, NumProvince.RUM},
                new NumProvince[]{NumProvince.ARM, NumProvince.BLA, NumProvince.RUM}),
        SHA(new NumProvince[]{NumProvince.CAN, NumProvince.CHU, NumProvince.PEK},
                new NumProvince[]{NumProvince.CANec, NumProvince.ECS, NumProvince.PEK, NumProvince.YEL}),
        SHI(new NumProvince[]{NumProvince.AKI, NumProvince.KYO, NumProvince.SAS, NumProvince.TOK},
                new NumProvince[]{NumProvince.PSE, NumProvince.SAS, NumProvince.TOK}),
        SIA(new NumProvince[]{NumProvince.BUR, NumProvince.CAM, NumProvince.LAO, NumProvince.MAL}, new NumProvince[0]),
        SIAec(new NumProvince[0], new NumProvince[]{NumProvince.CAM, NumProvince.GOS, NumProvince.MAL}),
        SIAwc(new NumProvince[0], new NumProvince[]{NumProvince.BUR, NumProvince.GOM, NumProvince.MAL}),
        SIB(new NumProvince[]{NumProvince.IRK, NumProvince.KAZ, NumProvince.MOS, NumProvince.TOM}, new NumProvince[0]),
        SIN(new NumProvince[]{
                NumProvince.AFG, NumProvince.KAN, NumProvince.KAS, NumProvince.MON, NumProvince.TIB, NumProvince.TOM,
                NumProvince.TUR}, new NumProvince[0]),
        SIO(new NumProvince[0],
                new NumProvince[]{NumProvince.BAN, NumProvince.EIO, NumProvince.JAV, NumProvince.JSE, NumProvince.SUM,
                        NumProvince.WIO}),
        SOJ(new NumProvince[0],
                new NumProvince[]{
                        NumProvince.AKI, NumProvince.ECS, NumProvince.KHA, NumProvince.KOR, NumProvince.KYO,
                        NumProvince.MAR, NumProvince.SAS, NumProvince.SOO, NumProvince.YES}),
        SOO(new NumProvince[0], new NumProvince[]{NumProvince.CPO, NumProvince.KHA, NumProvince.SOJ, NumProvince.YES}),
        SUM(new NumProvince[0], new NumProvince[]{NumProvince.EIO, NumProvince.GOM, NumProvince.JSE, NumProvince.SIO}),
        TIB(new NumProvince[]{NumProvince.ASM, NumProvince.CHU, NumProvince.KAN, NumProvince.KAS, NumProvince.SIN},
                new NumProvince[0]),
        TOK(new NumProvince[]{NumProvince.AKI, NumProvince.SHI, NumProvince.YES},
                new NumProvince[]{NumProvince.CPO, NumProvince.PSE, NumProvince.SHI, NumProvince.YES}),
        TOM(new NumProvince[]{NumProvince.IRK, NumProvince.KAZ, NumProvince.MON, NumProvince.SIB, NumProvince.SIN,
                NumProvince.TUR}, new NumProvince[0]),
        TUR(new NumProvince[]{NumProvince.AFG, NumProvince.KAZ, NumProvince.PER, NumProvince.SIN, NumProvince.TOM},
                new NumProvince[0]),
        WIO(new NumProvince[0],
                new NumProvince[]{NumProvince.ASE, NumProvince.BOB, NumProvince.BOM, NumProvince.EIO, NumProvince.MAD,
                        NumProvince.RED, NumProvince.SIO}),
        YEL(new NumProvince[0],
                new NumProvince[]{NumProvince.ECS, NumProvince.KOR, NumProvince.MAN, NumProvince.PEK, NumProvince.SHA}),
        YES(new NumProvince[]{NumProvince.AKI, NumProvince.TOK},
                new NumProvince[]{NumProvince.AKI, NumProvince.CPO, NumProvince.SOJ, NumProvince.SOO, NumProvince.TOK}),
        YUN(new NumProvince[]{NumProvince.ASM, NumProvince.BUR, NumProvince.CAN, NumProvince.CHU, NumProvince.HAN,
                NumProvince.LAO}, new NumProvince[0]);
        /**
         * Les noeuds accessibles si l'unit&#233; est terrestre.
         */
        private final NumProvince[] _noeudArmee;
        /**
         * Les noeuds accessibles si l'unit&#233; est maritime.
         */
        private final NumProvince[] _noeudFlotte;

        /**
         * Constructeur.
         *
         * @param noeudArmee
         *            les noeuds accessible si l'unit&#233; est terrestre
         * @param noeudFlotte
         *            les noeuds accessible si l'unit&#233; est maritime
         */
        GrapheNumProv(NumProvince[] noeudArmee, NumProvince[] noeudFlotte)
        {
            // Both arrays are stored as given; getNoeudProvince only reads them and builds a
            // separate list.
            _noeudArmee = noeudArmee;
            _noeudFlotte = noeudFlotte;
        }

        /**
         * Donne les fronti&#232;res possibles de cette province si l'unit&#233;
         * occupant cet espace est de type {@code ue}.
         * <p>
         * Toutes les combinaisons ne sont pas possibles&#160;: certaines
         * province ne s'accorde pas avec une unit&#233; maritime.
         *
         * @param ue
         *            l'unit&#233; pr&#233;sente&#160;: armee ou flotte
         * @return la liste des adjacence lorsque l'unit&#233; est pr&#233;sente
         *         dans cet espace de ce type
         */
        List<IProvinceE> getNoeudProvince(DiploConst.UniteEnum ue)
        {
            // A new list is made on each call, so a caller that changes it leaves the stored
            // arrays as they were.
            List<IProvinceE> list = new ArrayList<IProvinceE>();
            NumProvince[] provinces;
            // Any unit value other than armee, including null, selects the fleet list.
            if (ue == DiploConst.UniteEnum.armee)
                provinces = _noeudArmee;
            else
                provinces = _noeudFlotte;
            for (int i = 0, length = provinces.length; i < length; i++)
            {
                // Each NumProvince is turned into its Province, so the two coasts of one area
                // collapse into one entry. For a fleet on CON, the list ARM, BLA, BULec, BULsc,
                // DAMwc, MED becomes ARM, BLA, BUL, DAM, MED.
                Province province = provinces[i].getProvince();
                // Skipping areas already present keeps the order of first appearance and drops
                // repeats.
                if (!list.contains(province))
                    list.add(province);
            }
            return list;
        }
    }

    /**
     * Une des manifestations de chaque province en num province.
     */
    private enum Province2NumProvince
    {
        /**
         * One row per Province, in the same order, listing that area's NumProvince variants: one
         * for most areas and three for the split ones.
         */
        AFG(NumProvince.AFG),
        AKI(NumProvince.AKI),
        AMU(NumProvince.AMU),
        ARA(NumProvince.ARA),
        ARM(NumProvince.ARM),
        ASE(NumProvince.ASE),
        ASM(NumProvince.ASM),
        BAG(NumProvince.BAG),
        BAL(NumProvince.BAL),
        BAN(NumProvince.BAN),
        BLA(NumProvince.BLA),
        BOB(NumProvince.BOB),
        BOM(NumProvince.BOM),
        BOR(NumProvince.BOR),
        /**
         * The order whole area, then first coast, then second coast is relied on by
         * getNumProvinceDestination, which reads index 0 for armies and indexes 1 and 2 when both
         * coasts are offered.
         */
        BUL(NumProvince.BUL, NumProvince.BULec, NumProvince.BULsc),
        BUR(NumProvince.BUR),
        CAL(NumProvince.CAL),
        CAM(NumProvince.CAM),
        CAN(NumProvince.CAN, NumProvince.CANec, NumProvince.CANsc),
        CHU(NumProvince.CHU),
        CON(NumProvince.CON),
        CPO(NumProvince.CPO),
        CSE(NumProvince.CSE),
        DAM(NumProvince.DAM, NumProvince.DAMsc, NumProvince.DAMwc),
        DEL(NumProvince.DEL),
        ECS(NumProvince.ECS),
        EGY(NumProvince.EGY),
        EIO(NumProvince.EIO),
        FOR(NumProvince.FOR),
        GOM(NumProvince.GOM),
        GOS(NumProvince.GOS),
        HAN(NumProvince.HAN),
        HKO(NumProvince.HKO),
        HUE(NumProvince.HUE),
        IRK(NumProvince.IRK),
        JAV(NumProvince.JAV),
        JSE(NumProvince.JSE),
        KAN(NumProvince.KAN),
        KAR(NumProvince.KAR),
        KAS(NumProvince.KAS),
        KAZ(NumProvince.KAZ),
        KHA(NumProvince.KHA),
        KOR(NumProvince.KOR),
        KYO(NumProvince.KYO),
        LAO(NumProvince.LAO),
        MAD(NumProvince.MAD),
        MAL(NumProvince.MAL),
        MAN(NumProvince.MAN),
        MAR(NumProvince.MAR),
        MED(NumProvince.MED),
        MON(NumProvince.MON),
        MOS(NumProvince.MOS),
        PEK(NumProvince.PEK),
        PER(NumProvince.PER),
        PGU(NumProvince.PGU),
        PHI(NumProvince.PHI),
        PSE(NumProvince.PSE),
        RED(NumProvince.RED),
        RUM(NumProvince.RUM),
        SAI(NumProvince.SAI),
        SAR(NumProvince.SAR),
        SAS(NumProvince.SAS),
        SCS(NumProvince.SCS),
        SEV(NumProvince.SEV),
        SHA(NumProvince.SHA),
        SHI(NumProvince.SHI),
        SIA(NumProvince.SIA, NumProvince.SIAec, NumProvince.SIAwc),
        SIB(NumProvince.SIB),
        SIN(NumProvince.SIN),
        SIO(NumProvince.SIO),
        SOJ(NumProvince.SOJ),
        SOO(NumProvince.SOO),
        SUM(NumProvince.SUM),
        TIB(NumProvince.TIB),
        TOK(NumProvince.TOK),
        TOM(NumProvince.TOM),
        TUR(NumProvince.TUR),
        WIO(NumProvince.WIO),
        YEL(NumProvince.YEL),
        YES(NumProvince.YES),
        YUN(NumProvince.YUN);

        private final NumProvince[] numProvince;

        Province2NumProvince(NumProvince... numProvince)
        {
            this.numProvince = numProvince;
        }

        int getNbNumProvince()
        {
            // Returns 1 or 3 with the current rows. getNumProvinceDestination tests for 1 to skip
            // its coast rules.
            return numProvince.length;
        }

        NumProvince[] getNumProvince()
        {
            // Returns the stored array itself, which getNumProvince passes on to its caller
            // unchanged.
            return numProvince;
        }
    }
}
