/*
 * Sets up the ten-empire game on the North America map, where every empire is also a player.
 * EmpireE supplies the empires, and the private PositionInitiale table ties each listed province
 * of CarteNorthAmerica to one owning empire and, for some entries, a starting unit type. The count
 * and array methods all read EmpireE.values(), so adding or removing a constant changes the player
 * count, the empire count and both arrays together. getPositionInitiale passes the start table up
 * to the AConspiracyEmpire superclass.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public class EmpireNorthAmerica10Joueurs extends AConspiracyEmpire
{
   @Override
   public int getNbJoueurs() {
      // Every empire is a player, so this returns 10, the same value as getNbEmpires.
      return EmpireE.values().length;
   }

   @Override
   public int getNbEmpires() {
      return EmpireE.values().length;
   }

   @Override
   public IEmpireE[] getEmpiresJoueursE() {
      // values() builds a new array on each call, so a caller that changes the returned array
      // leaves the enum untouched.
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
    * Each entry holds its owning empire, its province and an optional unit type. ABI uses the
    * two-argument constructor, so it has no unit and isCentre is false. ANC passes flotte, so
    * isCentre is true.
    */
   private static enum PositionInitiale implements IPositionInitiale {
      ABI(EmpireE.que, CarteNorthAmerica.NumProvince.ABI),
      ANC(EmpireE.brc, CarteNorthAmerica.NumProvince.ANC, DiploConst.UniteEnum.flotte),
      ANT(EmpireE.per, CarteNorthAmerica.NumProvince.ANT),
      BEA(EmpireE.que, CarteNorthAmerica.NumProvince.BEA),
      BOG(EmpireE.per, CarteNorthAmerica.NumProvince.BOG, DiploConst.UniteEnum.armee),
      CAL(EmpireE.per, CarteNorthAmerica.NumProvince.CALnc, DiploConst.UniteEnum.flotte),
      CAM(EmpireE.cub, CarteNorthAmerica.NumProvince.CAM),
      CGY(EmpireE.brc, CarteNorthAmerica.NumProvince.CGY, DiploConst.UniteEnum.armee),
      CHI(EmpireE.hea, CarteNorthAmerica.NumProvince.CHI, DiploConst.UniteEnum.armee),
      COT(EmpireE.que, CarteNorthAmerica.NumProvince.COT),
      DAL(EmpireE.tex, CarteNorthAmerica.NumProvince.DAL, DiploConst.UniteEnum.armee),
      ECU(EmpireE.per, CarteNorthAmerica.NumProvince.ECU),
      FPA(EmpireE.flo, CarteNorthAmerica.NumProvince.FPA),
      GAS(EmpireE.que, CarteNorthAmerica.NumProvince.GAS),
      GUA(EmpireE.mex, CarteNorthAmerica.NumProvince.GUA, DiploConst.UniteEnum.flotte),
      GUE(EmpireE.mex, CarteNorthAmerica.NumProvince.GUE),
      GUJ(EmpireE.per, CarteNorthAmerica.NumProvince.GUJ),
      HAV(EmpireE.cub, CarteNorthAmerica.NumProvince.HAV, DiploConst.UniteEnum.flotte),
      HOL(EmpireE.cub, CarteNorthAmerica.NumProvince.HOL, DiploConst.UniteEnum.armee),
      HOU(EmpireE.tex, CarteNorthAmerica.NumProvince.HOU, DiploConst.UniteEnum.flotte),
      IND(EmpireE.hea, CarteNorthAmerica.NumProvince.IND),
      IOW(EmpireE.hea, CarteNorthAmerica.NumProvince.IOW),
      JAC(EmpireE.flo, CarteNorthAmerica.NumProvince.JAC, DiploConst.UniteEnum.armee),
      KIN(EmpireE.cub, CarteNorthAmerica.NumProvince.KIN, DiploConst.UniteEnum.flotte),
      LIM(EmpireE.per, CarteNorthAmerica.NumProvince.LIM, DiploConst.UniteEnum.flotte),
      LOS(EmpireE.cal, CarteNorthAmerica.NumProvince.LOS, DiploConst.UniteEnum.armee),
      MEX(EmpireE.mex, CarteNorthAmerica.NumProvince.MEX, DiploConst.UniteEnum.armee),
      MIA(EmpireE.flo, CarteNorthAmerica.NumProvince.MIA, DiploConst.UniteEnum.flotte),
      MIL(EmpireE.hea, CarteNorthAmerica.NumProvince.MIL, DiploConst.UniteEnum.armee),
      MIN(EmpireE.hea, CarteNorthAmerica.NumProvince.MIN, DiploConst.UniteEnum.armee),
      MON(EmpireE.que, CarteNorthAmerica.NumProvince.MON, DiploConst.UniteEnum.armee),
      NBC(EmpireE.brc, CarteNorthAmerica.NumProvince.NBC),
      NJE(EmpireE.nyc, CarteNorthAmerica.NumProvince.NJE, DiploConst.UniteEnum.armee),
      NYC(EmpireE.nyc, CarteNorthAmerica.NumProvince.NYC, DiploConst.UniteEnum.flotte),
      NYS(EmpireE.nyc, CarteNorthAmerica.NumProvince.NYS),
      OAX(EmpireE.mex, CarteNorthAmerica.NumProvince.OAX),
      PHI(EmpireE.nyc, CarteNorthAmerica.NumProvince.PHI, DiploConst.UniteEnum.armee),
      POT(EmpireE.mex, CarteNorthAmerica.NumProvince.POT),
      QUE(EmpireE.que, CarteNorthAmerica.NumProvince.QUE, DiploConst.UniteEnum.flotte),
      SAN(EmpireE.tex, CarteNorthAmerica.NumProvince.SAN, DiploConst.UniteEnum.armee),
      SDI(EmpireE.cal, CarteNorthAmerica.NumProvince.SDI, DiploConst.UniteEnum.flotte),
      SFR(EmpireE.cal, CarteNorthAmerica.NumProvince.SFR, DiploConst.UniteEnum.armee),
      TAM(EmpireE.flo, CarteNorthAmerica.NumProvince.TAM, DiploConst.UniteEnum.armee),
      UNG(EmpireE.que, CarteNorthAmerica.NumProvince.UNG, DiploConst.UniteEnum.flotte),
      VAN(EmpireE.brc, CarteNorthAmerica.NumProvince.VAN, DiploConst.UniteEnum.armee),
      VER(EmpireE.mex, CarteNorthAmerica.NumProvince.VER, DiploConst.UniteEnum.armee),
      VIC(EmpireE.per, CarteNorthAmerica.NumProvince.VIC),
      WPE(EmpireE.nyc, CarteNorthAmerica.NumProvince.WPE),
      WTE(EmpireE.tex, CarteNorthAmerica.NumProvince.WTE),
      YUK(EmpireE.brc, CarteNorthAmerica.NumProvince.YUK),
      ;

      private final IEmpireE empire;
      private final INumProvinceE numProvince;
      private final DiploConst.UniteEnum unite;

      private PositionInitiale(IEmpireE empire, INumProvinceE numProvince) {
         this.empire = empire;
         this.numProvince = numProvince;
         // A null unit here is the only thing that makes isCentre false for an entry.
         this.unite = null;
      }

      private PositionInitiale(IEmpireE empire, INumProvinceE numProvince, DiploConst.UniteEnum unite) {
         this.empire = empire;
         this.numProvince = numProvince;
         this.unite = unite;
      }

      @Override
      public boolean isProvEmpire(IEmpireE e) {
         // This compares references. An empire constant from another setup never matches, even
         // with the same name: South America's per is not equal to this file's per.
         return empire == e;
      }

      @Override
      public boolean isCentre() {
         // Whether an entry is a centre comes only from whether it was given a unit type. The
         // province's own isCentre is not consulted.
         return unite != null;
      }

      @Override
      public DiploConst.UniteEnum getTypeUnite() {
         // This returns null for entries built without a unit, such as ABI, COT or YUK.
         return unite;
      }

      @Override
      public IProvinceE getProvince() {
         // The province is looked up through the stored number entry.
         return numProvince.getProvince();
      }

      @Override
      public INumProvinceE getNumProvince() {
         return numProvince;
      }
   }

   public static enum EmpireE implements IEmpireE {
      brc("BRITISH_COLUMBIA"),
      cal("CALIFORNIA"),
      cub("CUBA"),
      flo("FLORIDA"),
      hea("HEARTLAND"),
      mex("MEXICO"),
      nyc("NEW_YORK"),
      per("PERU"),
      que("QUEBEC"),
      tex("TEXAS"),
      ;

      /**
       * Upper-case text given to each constant, such as BRITISH_COLUMBIA, and returned by getNom.
       */
      private final String nom;

      private EmpireE(String nom) {
         this.nom = nom;
      }

      @Override
      public String getNom() {
         return nom;
      }

      @Override
      public int getOrdinal() {
         // Positions follow the order of declaration, from brc at 0 to tex at 9, so reordering the
         // constants changes every index.
         return ordinal();
      }

      @Override
      public EmpireE getValues(int index) {
         // The receiver is ignored and the lookup uses declaration order: getValues(3) returns flo
         // on any constant. An index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
         return values()[index];
      }

      @Override
      public boolean creationAutoUnite() {
         // The result is false for every empire in this setup.
         return false;
      }

   }
}
