/*
 * Defines the eleven-player setup of the crowded map: which empires exist and, for each one, its
 * starting provinces on CarteCrowded and the army or fleet placed on some of them. The inherited
 * base class reads the setup through the overridden accessors. getPositionInitiale hands it the
 * PositionInitiale table, where each row ties an EmpireE to a province number and an optional
 * unit. Every empire is also a player, so both counts and both empire arrays come from
 * EmpireE.values().
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public class EmpireCrowded11Joueurs extends AConspiracyEmpire {
    @Override
    public int getNbJoueurs() {
        // Both counts equal the number of EmpireE constants, 11, so adding or removing a constant
        // changes them together.
        return EmpireE.values().length;
    }

    @Override
    public int getNbEmpires() {
        return EmpireE.values().length;
    }

    @Override
    public IEmpireE[] getEmpiresJoueursE() {
        // values() returns a new array on each call, so a caller changing the returned array
        // cannot reorder the enum itself.
        return EmpireE.values();
    }

    @Override
    public IEmpireE[] getTotalEmpiresE() {
        return EmpireE.values();
    }

    @Override
    protected IPositionInitiale[] getPositionInitiale() {
        return PositionInitiale.values();
    }

    /**
     * Each constant is one starting province. Rows built with the two-argument constructor have no
     * unit, which makes isCentre false and getTypeUnite null. For example, ALB belongs to bal with
     * no unit, while BUL belongs to bal with an army and counts as a centre.
     */
    private enum PositionInitiale implements IPositionInitiale {
        ALB(EmpireE.bal, CarteCrowded.NumProvince.ALB),
        ANK(EmpireE.tur, CarteCrowded.NumProvince.ANK, DiploConst.UniteEnum.flotte),
        APU(EmpireE.ita, CarteCrowded.NumProvince.APU),
        ARM(EmpireE.tur, CarteCrowded.NumProvince.ARM),
        BEL(EmpireE.low, CarteCrowded.NumProvince.BEL, DiploConst.UniteEnum.flotte),
        BER(EmpireE.ger, CarteCrowded.NumProvince.BER, DiploConst.UniteEnum.armee),
        BOH(EmpireE.aus, CarteCrowded.NumProvince.BOH),
        BRE(EmpireE.fra, CarteCrowded.NumProvince.BRE, DiploConst.UniteEnum.flotte),
        BUD(EmpireE.aus, CarteCrowded.NumProvince.BUD, DiploConst.UniteEnum.armee),
        BUL(EmpireE.bal, CarteCrowded.NumProvince.BUL, DiploConst.UniteEnum.armee),
        BUR(EmpireE.fra, CarteCrowded.NumProvince.BUR),
        CLY(EmpireE.eng, CarteCrowded.NumProvince.CLY),
        CON(EmpireE.tur, CarteCrowded.NumProvince.CON, DiploConst.UniteEnum.armee),
        DEN(EmpireE.nor, CarteCrowded.NumProvince.DEN, DiploConst.UniteEnum.flotte),
        EDI(EmpireE.eng, CarteCrowded.NumProvince.EDI, DiploConst.UniteEnum.flotte),
        FIN(EmpireE.rus, CarteCrowded.NumProvince.FIN),
        HOL(EmpireE.low, CarteCrowded.NumProvince.HOL, DiploConst.UniteEnum.armee),
        GAL(EmpireE.aus, CarteCrowded.NumProvince.GAL),
        GAS(EmpireE.fra, CarteCrowded.NumProvince.GAS),
        GRE(EmpireE.bal, CarteCrowded.NumProvince.GRE, DiploConst.UniteEnum.flotte),
        KIE(EmpireE.ger, CarteCrowded.NumProvince.KIE, DiploConst.UniteEnum.flotte),
        LON(EmpireE.eng, CarteCrowded.NumProvince.LON, DiploConst.UniteEnum.flotte),
        LVN(EmpireE.rus, CarteCrowded.NumProvince.LVN),
        LVP(EmpireE.eng, CarteCrowded.NumProvince.LVP, DiploConst.UniteEnum.armee),
        MAR(EmpireE.fra, CarteCrowded.NumProvince.MAR, DiploConst.UniteEnum.armee),
        MOS(EmpireE.rus, CarteCrowded.NumProvince.MOS, DiploConst.UniteEnum.armee),
        MUN(EmpireE.ger, CarteCrowded.NumProvince.MUN, DiploConst.UniteEnum.armee),
        NAF(EmpireE.spa, CarteCrowded.NumProvince.NAF),
        NAP(EmpireE.ita, CarteCrowded.NumProvince.NAP, DiploConst.UniteEnum.flotte),
        NWY(EmpireE.nor, CarteCrowded.NumProvince.NWY, DiploConst.UniteEnum.flotte),
        PAR(EmpireE.fra, CarteCrowded.NumProvince.PAR, DiploConst.UniteEnum.armee),
        PIC(EmpireE.fra, CarteCrowded.NumProvince.PIC),
        PIE(EmpireE.ita, CarteCrowded.NumProvince.PIE),
        POR(EmpireE.spa, CarteCrowded.NumProvince.POR, DiploConst.UniteEnum.flotte),
        PRU(EmpireE.ger, CarteCrowded.NumProvince.PRU),
        ROM(EmpireE.ita, CarteCrowded.NumProvince.ROM, DiploConst.UniteEnum.armee),
        RUH(EmpireE.low, CarteCrowded.NumProvince.RUH, DiploConst.UniteEnum.armee),
        RUM(EmpireE.bal, CarteCrowded.NumProvince.RUM, DiploConst.UniteEnum.flotte),
        SER(EmpireE.bal, CarteCrowded.NumProvince.SER, DiploConst.UniteEnum.armee),
        SEV(EmpireE.rus, CarteCrowded.NumProvince.SEV, DiploConst.UniteEnum.flotte),
        SIL(EmpireE.ger, CarteCrowded.NumProvince.SIL),
        SMY(EmpireE.tur, CarteCrowded.NumProvince.SMY, DiploConst.UniteEnum.armee),
        SPA(EmpireE.spa, CarteCrowded.NumProvince.SPA, DiploConst.UniteEnum.armee),
        /**
         * The constant is named STP but points at NumProvince.STPsc, so getNumProvince and
         * getProvince answer through that number, not through a constant named STP.
         */
        STP(EmpireE.rus, CarteCrowded.NumProvince.STPsc, DiploConst.UniteEnum.flotte),
        SWE(EmpireE.nor, CarteCrowded.NumProvince.SWE, DiploConst.UniteEnum.armee),
        SYR(EmpireE.tur, CarteCrowded.NumProvince.SYR),
        TRI(EmpireE.aus, CarteCrowded.NumProvince.TRI, DiploConst.UniteEnum.flotte),
        TUN(EmpireE.spa, CarteCrowded.NumProvince.TUN, DiploConst.UniteEnum.flotte),
        TUS(EmpireE.ita, CarteCrowded.NumProvince.TUS),
        TYR(EmpireE.aus, CarteCrowded.NumProvince.TYR),
        UKR(EmpireE.rus, CarteCrowded.NumProvince.UKR),
        VEN(EmpireE.ita, CarteCrowded.NumProvince.VEN, DiploConst.UniteEnum.armee),
        VIE(EmpireE.aus, CarteCrowded.NumProvince.VIE, DiploConst.UniteEnum.armee),
        WAL(EmpireE.eng, CarteCrowded.NumProvince.WAL),
        WAR(EmpireE.rus, CarteCrowded.NumProvince.WAR, DiploConst.UniteEnum.armee),
        YOR(EmpireE.eng, CarteCrowded.NumProvince.YOR),;

        private final IEmpireE empire;
        private final INumProvinceE numProvince;
        private final DiploConst.UniteEnum unite;

        /**
         * Leaves unite null, so this row has no unit and is not a centre.
         */
        PositionInitiale(IEmpireE empire, INumProvinceE numProvince) {
            this.empire = empire;
            this.numProvince = numProvince;
            this.unite = null;
        }

        PositionInitiale(IEmpireE empire, INumProvinceE numProvince, DiploConst.UniteEnum unite) {
            this.empire = empire;
            this.numProvince = numProvince;
            this.unite = unite;
        }

        /**
         * Identity comparison works because empires are enum constants; an EmpireE constant from
         * another map's enum never matches, even with the same name.
         */
        @Override
        public boolean isProvEmpire(IEmpireE e) {
            return this.empire == e;
        }

        @Override
        public boolean isCentre() {
            // A row counts as a centre exactly when a unit was given to it; there is no separate
            // flag.
            return this.unite != null;
        }

        @Override
        public DiploConst.UniteEnum getTypeUnite() {
            return this.unite;
        }

        @Override
        public IProvinceE getProvince() {
            // Delegates to the province number, so the province returned always follows whichever
            // number the row was built with.
            return this.numProvince.getProvince();
        }

        @Override
        public INumProvinceE getNumProvince() {
            return this.numProvince;
        }
    }

    /**
     * Declaration order fixes the ordinals 0 to 10, aus through tur, which getOrdinal and
     * getValues rely on, so reordering the constants renumbers the empires.
     */
    public enum EmpireE implements IEmpireE {
        aus("AUSTRIA"),
        bal("BALKAN"),
        eng("ENGLAND"),
        fra("FRANCE"),
        ger("GERMANY"),
        ita("ITALY"),
        low("LOWLAND"),
        nor("NORWAY"),
        rus("RUSSIA"),
        spa("SPAIN"),
        tur("TURKEY"),;

        private final String nom;

        EmpireE(final String nom) {
            this.nom = nom;
        }

        @Override
        public String getNom() {
            return this.nom;
        }

        @Override
        public int getOrdinal() {
            return this.ordinal();
        }

        @Override
        public EmpireE getValues(int i) {
            // Valid indexes run from 0 to 10, and any other index throws
            // ArrayIndexOutOfBoundsException. For example, getValues(8) returns rus.
            return values()[i];
        }

        @Override
        public boolean creationAutoUnite() {
            // Returns false for every empire on this map.
            return false;
        }
    }
}
