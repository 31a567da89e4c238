/*
 * Defines the three-player setup of the Hundred map: the empires bur, eng and fra, and for each
 * one its starting provinces on CarteHundred with an optional army or fleet. The base class reads
 * the setup through the accessors. Every empire is a player, so the player and empire counts, both
 * 3, and both arrays come from EmpireE.values().
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public class EmpireHundred3Joueurs extends AConspiracyEmpire {
    @Override
    public int getNbJoueurs() {
        return EmpireE.values().length;
    }

    @Override
    public int getNbEmpires() {
        return EmpireE.values().length;
    }

    @Override
    public IEmpireE[] getEmpiresJoueursE() {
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
     * Rows without a unit are starting provinces that are not centres. eng has ten rows, five with
     * a unit: CAL, ECH, GUY, LON and NOR. fra has eight rows with five units, and bur has five
     * rows with four units.
     */
    private enum PositionInitiale implements IPositionInitiale {
        ANJ(EmpireE.fra, CarteHundred.NumProvince.ANJ),
        ANG(EmpireE.eng, CarteHundred.NumProvince.ANG),
        CAL(EmpireE.eng, CarteHundred.NumProvince.CAL, DiploConst.UniteEnum.armee),
        CHA(EmpireE.bur, CarteHundred.NumProvince.CHA),
        DAU(EmpireE.fra, CarteHundred.NumProvince.DAU, DiploConst.UniteEnum.armee),
        DEV(EmpireE.eng, CarteHundred.NumProvince.DEV),
        DIJ(EmpireE.bur, CarteHundred.NumProvince.DIJ, DiploConst.UniteEnum.armee),
        ECH(EmpireE.eng, CarteHundred.NumProvince.ECH, DiploConst.UniteEnum.flotte),
        FLA(EmpireE.bur, CarteHundred.NumProvince.FLA, DiploConst.UniteEnum.armee),
        GUY(EmpireE.eng, CarteHundred.NumProvince.GUY, DiploConst.UniteEnum.armee),
        HOL(EmpireE.bur, CarteHundred.NumProvince.HOL, DiploConst.UniteEnum.flotte),
        LIM(EmpireE.fra, CarteHundred.NumProvince.LIM),
        LON(EmpireE.eng, CarteHundred.NumProvince.LON, DiploConst.UniteEnum.flotte),
        LUX(EmpireE.bur, CarteHundred.NumProvince.LUX, DiploConst.UniteEnum.armee),
        /**
         * The constant is named NOR but points at NumProvince.NMD, so lookups through this row
         * answer with that number.
         */
        NOR(EmpireE.eng, CarteHundred.NumProvince.NMD, DiploConst.UniteEnum.armee),
        NUM(EmpireE.eng, CarteHundred.NumProvince.NUM),
        ORL(EmpireE.fra, CarteHundred.NumProvince.ORL, DiploConst.UniteEnum.armee),
        PAL(EmpireE.eng, CarteHundred.NumProvince.PAL),
        PAR(EmpireE.fra, CarteHundred.NumProvince.PAR, DiploConst.UniteEnum.armee),
        POI(EmpireE.fra, CarteHundred.NumProvince.POI),
        PRO(EmpireE.fra, CarteHundred.NumProvince.PRO, DiploConst.UniteEnum.armee),
        TOU(EmpireE.fra, CarteHundred.NumProvince.TOU, DiploConst.UniteEnum.armee),
        WAL(EmpireE.eng, CarteHundred.NumProvince.WAL);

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

        @Override
        public boolean isProvEmpire(IEmpireE e) {
            // Identity comparison against an enum constant; an empire from another map's EmpireE
            // never matches.
            return this.empire == e;
        }

        @Override
        public boolean isCentre() {
            // Being a centre depends only on a unit having been given.
            return this.unite != null;
        }

        @Override
        public DiploConst.UniteEnum getTypeUnite() {
            return this.unite;
        }

        @Override
        public IProvinceE getProvince() {
            return this.numProvince.getProvince();
        }

        @Override
        public INumProvinceE getNumProvince() {
            return this.numProvince;
        }
    }

    /**
     * Declaration order fixes the ordinals: bur 0, eng 1 and fra 2.
     */
    public enum EmpireE implements IEmpireE {
        bur("BURGUNDY"),
        eng("ENGLAND"),
        fra("FRANCE"),;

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
            // Valid indexes are 0 to 2, and any other index throws ArrayIndexOutOfBoundsException.
            // For example, getValues(2) returns fra.
            return values()[i];
        }

        @Override
        public boolean creationAutoUnite() {
            // Returns false for all three empires.
            return false;
        }
    }
}
