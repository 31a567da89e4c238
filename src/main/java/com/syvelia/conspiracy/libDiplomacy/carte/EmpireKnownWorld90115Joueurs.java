/*
 * Describes a sixteen-empire setup for the CarteKnownWorld901 provinces: fifteen player empires
 * plus one neutral empire whose units are created automatically. EmpireE lists the empires, and
 * PositionInitiale ties each listed province to its starting owner, with an optional unit type.
 * That unit type both places the opening unit and marks the province as a centre. The count and
 * listing overrides below use only the declaration order of EmpireE and expect exactly one
 * non-player empire, declared last. Both enums are fixed, so every method returns the same answer
 * on every call.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.carte.CarteKnownWorld901.NumProvince;

import java.util.Arrays;

/**
 * Gives the base class its player count, its empire lists and its starting positions. It keeps no
 * fields of its own, so every answer comes from the two nested enums.
 */
public class EmpireKnownWorld90115Joueurs extends AConspiracyEmpire
{
    /**
     * Has nothing to set up, because all the data lives in the static enum constants.
     */
    public EmpireKnownWorld90115Joueurs()
    {
    }

    /**
     * Declaration order matters here. ordinal() drives getOrdinal and getValues, and getNbJoueurs
     * and getEmpiresJoueursE treat the last of the 16 constants as the one non-player empire.
     */
    public enum EmpireE implements IEmpireE
    {
        ara("ARABIA"), axu("AXUM"), byz("BYZANTIUM"), chi("CHINA"),
        den("DENMARK"), egy("EGYPT"), fra("FRANCE"), ger("GERMANY"),
        ind("INDIA"),
        kha("KHAZARIA"), rus("RUSSIA"),
        spa("SPAIN"),
        sri("SRIVIJAYA"), tur("TURAN"), wag("WAGADU"),
        // Empire neutre : ses unités sont créées automatiquement
        neu("NEUTRAL", true);

            /**
             * All fifteen player empires use this form, so creationAutoUnite returns false for
             * them. Only neu passes true through the other constructor.
             */
            EmpireE(String nom) { this.nom = nom; this.creationAuto = false; }
            EmpireE(String nom, boolean creationAuto) { this.nom = nom; this.creationAuto = creationAuto;}

            private final String nom;
            private final boolean creationAuto;
            public String getNom() { return nom; }
            /**
             * Follows declaration order, so ara is 0 and neu is 15. Moving a constant shifts every
             * index after it.
             */
            public int getOrdinal() { return this.ordinal(); }
            /**
             * Ignores the constant it is called on and indexes a fresh values() array. For
             * example, getValues(3) returns chi from any constant, and an index outside 0..15
             * throws ArrayIndexOutOfBoundsException.
             */
            public EmpireE getValues(int index) { return EmpireE.values()[index]; }

        @Override
        public boolean creationAutoUnite() { return creationAuto; }
    }

    /**
     * Each constant is one province at game start, owned by the given empire. The optional third
     * argument is the unit placed there, and its presence alone decides isCentre. Each neu entry
     * here starts with an armee.
     */
    private enum PositionInitiale implements IPositionInitiale
    {
        ABK(EmpireE.kha, NumProvince.ABK), ADU(EmpireE.axu, NumProvince.ADU, DiploConst.UniteEnum.flotte), ALE(EmpireE.egy, NumProvince.ALE, DiploConst.UniteEnum.armee),
        AQA(EmpireE.egy, NumProvince.AQA, DiploConst.UniteEnum.armee), AQT(EmpireE.fra, NumProvince.AQT, DiploConst.UniteEnum.armee), ARD(EmpireE.ara, NumProvince.ARD, DiploConst.UniteEnum.armee),
        ARM(EmpireE.neu, NumProvince.ARM, DiploConst.UniteEnum.armee), ATI(EmpireE.kha, NumProvince.ATI, DiploConst.UniteEnum.armee), ATT(EmpireE.byz, NumProvince.ATT, DiploConst.UniteEnum.flotte),
        AUT(EmpireE.fra, NumProvince.AUT), AWD(EmpireE.wag, NumProvince.AWD), AWL(EmpireE.wag, NumProvince.AWL, DiploConst.UniteEnum.flotte),
        AXU(EmpireE.axu, NumProvince.AXU, DiploConst.UniteEnum.armee), AZA(EmpireE.axu, NumProvince.AZA), AZE(EmpireE.neu, NumProvince.AZE, DiploConst.UniteEnum.armee),
        BAG(EmpireE.ara, NumProvince.BAG, DiploConst.UniteEnum.armee), BAL(EmpireE.kha, NumProvince.BAL, DiploConst.UniteEnum.armee), BAR(EmpireE.egy, NumProvince.BAR, DiploConst.UniteEnum.flotte),
        BAS(EmpireE.neu, NumProvince.BAS, DiploConst.UniteEnum.armee), BAV(EmpireE.ger, NumProvince.BAV, DiploConst.UniteEnum.armee), BJA(EmpireE.neu, NumProvince.BJA, DiploConst.UniteEnum.armee),
        BOR(EmpireE.neu, NumProvince.BOR, DiploConst.UniteEnum.armee), BRE(EmpireE.ger, NumProvince.BRE, DiploConst.UniteEnum.flotte), BRI(EmpireE.neu, NumProvince.BRI, DiploConst.UniteEnum.armee),
        BSK(EmpireE.wag, NumProvince.BSK), BSR(EmpireE.ara, NumProvince.BSR, DiploConst.UniteEnum.flotte), BUC(EmpireE.byz, NumProvince.BUC),
        BUK(EmpireE.tur, NumProvince.BUK, DiploConst.UniteEnum.armee), BUL(EmpireE.neu, NumProvince.BUL, DiploConst.UniteEnum.armee), BUR(EmpireE.wag, NumProvince.BUR),
        BUT(EmpireE.neu, NumProvince.BUT, DiploConst.UniteEnum.armee), CAD(EmpireE.spa, NumProvince.CAD, DiploConst.UniteEnum.flotte), CAH(EmpireE.sri, NumProvince.CAH, DiploConst.UniteEnum.flotte),
        CAP(EmpireE.byz, NumProvince.CAP), CHA(EmpireE.chi, NumProvince.CHA, DiploConst.UniteEnum.armee), CHN(EmpireE.chi, NumProvince.CHN),
        CHO(EmpireE.neu, NumProvince.CHO, DiploConst.UniteEnum.armee), CHS(EmpireE.byz, NumProvince.CHS, DiploConst.UniteEnum.flotte), CLD(EmpireE.den, NumProvince.CLD), CON(EmpireE.byz, NumProvince.CON, DiploConst.UniteEnum.armee),
        COR(EmpireE.spa, NumProvince.COR, DiploConst.UniteEnum.armee), CRE(EmpireE.neu, NumProvince.CRE, DiploConst.UniteEnum.armee), CRS(EmpireE.neu, NumProvince.CRS, DiploConst.UniteEnum.armee),
        CYP(EmpireE.neu, NumProvince.CYP, DiploConst.UniteEnum.armee), DAL(EmpireE.neu, NumProvince.DAL, DiploConst.UniteEnum.armee), DER(EmpireE.kha, NumProvince.DER),
        DRE(EmpireE.rus, NumProvince.DRE), DUB(EmpireE.neu, NumProvince.DUB, DiploConst.UniteEnum.armee), EPI(EmpireE.byz, NumProvince.EPI), EST(EmpireE.neu, NumProvince.EST, DiploConst.UniteEnum.armee), FAZ(EmpireE.egy, NumProvince.FAZ), FRA(EmpireE.ger, NumProvince.FRA), FRI(EmpireE.ger, NumProvince.FRI),
        GAS(EmpireE.fra, NumProvince.GAS, DiploConst.UniteEnum.armee), GEO(EmpireE.neu, NumProvince.GEO, DiploConst.UniteEnum.armee),
        GHU(EmpireE.neu, NumProvince.GHU, DiploConst.UniteEnum.armee), GOT(EmpireE.den, NumProvince.GOT), GRA(EmpireE.spa, NumProvince.GRA), GUA(EmpireE.chi, NumProvince.GUA, DiploConst.UniteEnum.flotte),
        HEL(EmpireE.ger, NumProvince.HEL), HEN(EmpireE.chi, NumProvince.HEN), HER(EmpireE.tur, NumProvince.HER, DiploConst.UniteEnum.armee), IFR(EmpireE.neu, NumProvince.IFR, DiploConst.UniteEnum.armee),
        IND(EmpireE.ind, NumProvince.IND, DiploConst.UniteEnum.armee), ISF(EmpireE.ara, NumProvince.ISF, DiploConst.UniteEnum.armee), JAM(EmpireE.sri, NumProvince.JAM, DiploConst.UniteEnum.armee),
        JEJ(EmpireE.neu, NumProvince.JEJ, DiploConst.UniteEnum.armee), JER(EmpireE.egy, NumProvince.JER, DiploConst.UniteEnum.flotte),
        JIA(EmpireE.chi, NumProvince.JIA),
        /**
         * JOR refers to NumProvince.JORec, so a position's constant name is not always the name of
         * its province constant. The province should be read through getNumProvince rather than
         * derived from name().
         */
        JLN(EmpireE.den, NumProvince.JLN, DiploConst.UniteEnum.flotte), JOR(EmpireE.den, NumProvince.JORec, DiploConst.UniteEnum.flotte), KAL(EmpireE.sri, NumProvince.KAL, DiploConst.UniteEnum.flotte),
        KAM(EmpireE.neu, NumProvince.KAM, DiploConst.UniteEnum.armee), KAN(EmpireE.neu, NumProvince.KAN, DiploConst.UniteEnum.armee), KAR(EmpireE.rus, NumProvince.KAR), KAS(EmpireE.neu, NumProvince.KAS, DiploConst.UniteEnum.armee),
        KIE(EmpireE.rus, NumProvince.KIE, DiploConst.UniteEnum.armee), KNJ(EmpireE.ind, NumProvince.KNJ, DiploConst.UniteEnum.armee), KRI(EmpireE.rus, NumProvince.KRI),
        KUS(EmpireE.wag, NumProvince.KUS, DiploConst.UniteEnum.armee),KYK(EmpireE.tur, NumProvince.KYK),
         LBU(EmpireE.neu, NumProvince.LBU, DiploConst.UniteEnum.armee),
        LOM(EmpireE.ger, NumProvince.LOM), LOT(EmpireE.neu, NumProvince.LOT, DiploConst.UniteEnum.armee), LUO(EmpireE.axu, NumProvince.LUO), MAC(EmpireE.byz, NumProvince.MAC),
        MAH(EmpireE.neu, NumProvince.MAH, DiploConst.UniteEnum.armee), MAK(EmpireE.neu, NumProvince.MAK, DiploConst.UniteEnum.armee),
        MAL(EmpireE.axu, NumProvince.MAL, DiploConst.UniteEnum.armee), MAN(EmpireE.neu, NumProvince.MAN, DiploConst.UniteEnum.armee), MAU(EmpireE.neu, NumProvince.MAU, DiploConst.UniteEnum.armee),
        MAZ(EmpireE.neu, NumProvince.MAZ, DiploConst.UniteEnum.armee), MOR(EmpireE.neu, NumProvince.MOR, DiploConst.UniteEnum.armee), MOS(EmpireE.ara, NumProvince.MOS),
        MRO(EmpireE.axu, NumProvince.MRO), NAN(EmpireE.chi, NumProvince.NAN, DiploConst.UniteEnum.armee), NAR(EmpireE.fra, NumProvince.NAR, DiploConst.UniteEnum.armee), NEF(EmpireE.ara, NumProvince.NEF),
        NEP(EmpireE.ind, NumProvince.NEP), NIO(EmpireE.wag, NumProvince.NIO, DiploConst.UniteEnum.armee), NOR(EmpireE.den, NumProvince.NOR), NOV(EmpireE.rus, NumProvince.NOV, DiploConst.UniteEnum.flotte),
        OMA(EmpireE.ara, NumProvince.OMA), ORB(EmpireE.neu, NumProvince.ORB, DiploConst.UniteEnum.armee), PAG(EmpireE.neu, NumProvince.PAG, DiploConst.UniteEnum.armee), PAL(EmpireE.ind, NumProvince.PAL),
        PAM(EmpireE.neu, NumProvince.PAM, DiploConst.UniteEnum.armee), PAR(EmpireE.fra, NumProvince.PAR, DiploConst.UniteEnum.flotte), PEC(EmpireE.neu, NumProvince.PEC, DiploConst.UniteEnum.armee),
        PLM(EmpireE.sri, NumProvince.PLM, DiploConst.UniteEnum.flotte), QAR(EmpireE.tur, NumProvince.QAR),
        ROH(EmpireE.axu, NumProvince.ROH, DiploConst.UniteEnum.armee),
        ROM(EmpireE.neu, NumProvince.ROM, DiploConst.UniteEnum.armee),ROS(EmpireE.rus, NumProvince.ROS, DiploConst.UniteEnum.armee),
        SAB(EmpireE.sri, NumProvince.SAB), SAI(EmpireE.neu, NumProvince.SAI, DiploConst.UniteEnum.armee), SAL(EmpireE.spa, NumProvince.SAL, DiploConst.UniteEnum.armee),
        SAM(EmpireE.tur, NumProvince.SAM, DiploConst.UniteEnum.armee), SAR(EmpireE.neu, NumProvince.SAR, DiploConst.UniteEnum.armee), SAX(EmpireE.ger, NumProvince.SAX, DiploConst.UniteEnum.armee),
        SCA(EmpireE.den, NumProvince.SCA, DiploConst.UniteEnum.flotte), SER(EmpireE.neu, NumProvince.SER, DiploConst.UniteEnum.armee), SHA(EmpireE.ind, NumProvince.SHA),
        SIC(EmpireE.neu, NumProvince.SIC, DiploConst.UniteEnum.armee),
        SIH(EmpireE.chi, NumProvince.SIH), SIL(EmpireE.neu, NumProvince.SIL, DiploConst.UniteEnum.armee), SMO(EmpireE.rus, NumProvince.SMO, DiploConst.UniteEnum.armee),
        SOC(EmpireE.neu, NumProvince.SOC, DiploConst.UniteEnum.armee), SRK(EmpireE.kha, NumProvince.SRK, DiploConst.UniteEnum.armee), SUD(EmpireE.axu, NumProvince.SUD),
        SWA(EmpireE.ger, NumProvince.SWA, DiploConst.UniteEnum.armee),
        TAM(EmpireE.kha, NumProvince.TAM, DiploConst.UniteEnum.armee), TAR(EmpireE.byz, NumProvince.TAR, DiploConst.UniteEnum.flotte),
        THR(EmpireE.neu, NumProvince.THR,DiploConst.UniteEnum.armee), TIB(EmpireE.neu, NumProvince.TIB, DiploConst.UniteEnum.armee), TIR(EmpireE.wag, NumProvince.TIR), TKA(EmpireE.neu, NumProvince.TKA, DiploConst.UniteEnum.armee),
        TOL(EmpireE.spa, NumProvince.TOL), TOU(EmpireE.fra, NumProvince.TOU), TRI(EmpireE.egy, NumProvince.TRI), UJJ(EmpireE.ind, NumProvince.UJJ, DiploConst.UniteEnum.flotte),

        UPP(EmpireE.den,NumProvince.UPP)
        , URG(EmpireE.tur, NumProvince.URG, DiploConst.UniteEnum.armee),
        UYG(EmpireE.neu, NumProvince.UYG, DiploConst.UniteEnum.armee),
        VAL(EmpireE.spa, NumProvince.VAL, DiploConst.UniteEnum.flotte), VAR(EmpireE.ind, NumProvince.VAR, DiploConst.UniteEnum.armee), VIK(EmpireE.den, NumProvince.VIK, DiploConst.UniteEnum.armee),
        VLA(EmpireE.rus, NumProvince.VLA), VOL(EmpireE.rus, NumProvince.VOL), VYA(EmpireE.rus, NumProvince.VYA),
        WAL(EmpireE.wag, NumProvince.WAL, DiploConst.UniteEnum.armee), WSX(EmpireE.neu, NumProvince.WSX, DiploConst.UniteEnum.armee),
        YAN(EmpireE.chi, NumProvince.YAN, DiploConst.UniteEnum.armee), YEM(EmpireE.neu, NumProvince.YEM, DiploConst.UniteEnum.armee), ZAR(EmpireE.spa, NumProvince.ZAR),
        ZAW(EmpireE.neu, NumProvince.ZAW, DiploConst.UniteEnum.armee), ZEI(EmpireE.axu, NumProvince.ZEI), ZIM(EmpireE.neu, NumProvince.ZIM, DiploConst.UniteEnum.armee)
        ;

        /**
         * Used for provinces with no opening unit, so unite stays null and isCentre returns false.
         * For example, AUT belongs to fra but is not a centre.
         */
        PositionInitiale(IEmpireE empire, INumProvinceE numProvince)
        {
            this.empire = empire;
            this.numProvince = numProvince;
            this.unite = null;
        }

        /**
         * Used for provinces that start with a unit. For example, PAR gives fra a flotte there and
         * makes PAR a centre.
         */
        PositionInitiale(IEmpireE empire, INumProvinceE numProvince, DiploConst.UniteEnum unite)
        {
            this.empire = empire;
            this.numProvince = numProvince;
            this.unite = unite;
        }

        private final IEmpireE empire;
        private final INumProvinceE numProvince;
        private final DiploConst.UniteEnum unite;

        /**
         * Compares by identity, which is exact for enum constants. A value from some other
         * IEmpireE enum never matches, even when it has the same name.
         */
        @Override
        public boolean isProvEmpire(IEmpireE e) { return (this.empire == e); }

        /**
         * Returns true only for entries built with a unit type. For example, ABK (kha, no unit)
         * gives false and ADU (axu, flotte) gives true.
         */
        @Override
        public boolean isCentre()
        {
            return null != this.unite;
        }

        /**
         * Returns null for every entry where isCentre is false, so a caller must check isCentre
         * first or handle null.
         */
        @Override
        public DiploConst.UniteEnum getTypeUnite() { return this.unite; }

        /**
         * Resolves the province through the province-number constant instead of storing the
         * province itself.
         */
        @Override
        public IProvinceE getProvince()
        {
            return this.numProvince.getProvince();
        }

        @Override
        public INumProvinceE getNumProvince()
        {
            return this.numProvince;
        }
    }

    /**
     * Computes 16 constants minus the one neutral empire, which gives 15. The result stays correct
     * only while exactly one non-player empire exists.
     */
    @Override
    public int getNbJoueurs() {
        return EmpireE.values().length - 1;
    }

    /**
     * Counts the neutral empire too, so the result is 16.
     */
    @Override
    public int getNbEmpires() { return EmpireE.values().length; }

    /**
     * Cuts the array by position: copyOfRange(values, 0, 15) returns a new 15-element array from
     * ara through wag. If neu were not last, a player empire would be dropped and neu kept.
     */
    @Override
    public IEmpireE[] getEmpiresJoueursE()
    {
        EmpireE[] empEs = EmpireE.values();

        // Le dernier empire (neutre) n'est pas un joueur
        return Arrays.copyOfRange(empEs, 0, empEs.length -1);
    }

    /**
     * Includes neu, giving 16 entries. values() builds a new array on each call, so changing the
     * result does not affect the enum.
     */
    @Override
    public IEmpireE[] getTotalEmpiresE()
    {
        return EmpireE.values();
    }

    /**
     * Hands the base class every starting position in declaration order, with centres and
     * non-centres mixed. isCentre and getTypeUnite are what tell them apart.
     */
    @Override
    protected IPositionInitiale[] getPositionInitiale()
    {
        return PositionInitiale.values();
    }
}
