/*
 * Sets up the eight-empire game on the South America map, where every empire is also a player. It
 * follows the same pattern as the other setups: EmpireE gives the empires, and the private
 * PositionInitiale table ties CarteSouthAmerica provinces to owners and unit types, which the
 * superclass reads through getPositionInitiale. Every start entry listed here gives a unit, so
 * isCentre is true for each of the twenty.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public class EmpireSouthAmerica8Joueurs extends AConspiracyEmpire
{
   @Override
   public int getNbJoueurs() {
      // This returns 8, because all empires are players.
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

   private static enum PositionInitiale implements IPositionInitiale {
      /**
       * Each empire starts with two or three entries: arg, bra and col own more than bol or chi.
       * Each entry is either an armee or a flotte.
       */
      ANT(EmpireE.bol, CarteSouthAmerica.NumProvince.ANT, DiploConst.UniteEnum.flotte),
      ASU(EmpireE.par, CarteSouthAmerica.NumProvince.ASU, DiploConst.UniteEnum.armee),
      BAS(EmpireE.arg, CarteSouthAmerica.NumProvince.BAS, DiploConst.UniteEnum.flotte),
      BOG(EmpireE.col, CarteSouthAmerica.NumProvince.BOG, DiploConst.UniteEnum.armee),
      CAL(EmpireE.col, CarteSouthAmerica.NumProvince.CAL, DiploConst.UniteEnum.flotte),
      CAR(EmpireE.col, CarteSouthAmerica.NumProvince.CAR, DiploConst.UniteEnum.flotte),
      CON(EmpireE.par, CarteSouthAmerica.NumProvince.CON, DiploConst.UniteEnum.armee),
      COR(EmpireE.arg, CarteSouthAmerica.NumProvince.COR, DiploConst.UniteEnum.armee),
      CRC(EmpireE.ven, CarteSouthAmerica.NumProvince.CRC, DiploConst.UniteEnum.flotte),
      LAP(EmpireE.bol, CarteSouthAmerica.NumProvince.LAP, DiploConst.UniteEnum.armee),
      LIM(EmpireE.per, CarteSouthAmerica.NumProvince.LIM, DiploConst.UniteEnum.flotte),
      MAN(EmpireE.bra, CarteSouthAmerica.NumProvince.MAN, DiploConst.UniteEnum.armee),
      MAR(EmpireE.ven, CarteSouthAmerica.NumProvince.MAR, DiploConst.UniteEnum.armee),
      RIO(EmpireE.bra, CarteSouthAmerica.NumProvince.RIO, DiploConst.UniteEnum.armee),
      SAL(EmpireE.arg, CarteSouthAmerica.NumProvince.SAL, DiploConst.UniteEnum.armee),
      SAN(EmpireE.chi, CarteSouthAmerica.NumProvince.SAN, DiploConst.UniteEnum.armee),
      SAP(EmpireE.bra, CarteSouthAmerica.NumProvince.SAP, DiploConst.UniteEnum.flotte),
      SLV(EmpireE.bra, CarteSouthAmerica.NumProvince.SLV, DiploConst.UniteEnum.flotte),
      TRU(EmpireE.per, CarteSouthAmerica.NumProvince.TRU, DiploConst.UniteEnum.armee),
      VAL(EmpireE.chi, CarteSouthAmerica.NumProvince.VAL, DiploConst.UniteEnum.flotte),
      ;

      private final IEmpireE empire;
      private final INumProvinceE numProvince;
      private final DiploConst.UniteEnum unite;

      private PositionInitiale(IEmpireE empire, INumProvinceE numProvince) {
         this.empire = empire;
         this.numProvince = numProvince;
         this.unite = null;
      }

      private PositionInitiale(IEmpireE empire, INumProvinceE numProvince, DiploConst.UniteEnum unite) {
         this.empire = empire;
         this.numProvince = numProvince;
         this.unite = unite;
      }

      @Override
      public boolean isProvEmpire(IEmpireE e) {
         // This is an identity test. An EmpireE from another map setup never matches here, even
         // when it shares a name such as per.
         return empire == e;
      }

      @Override
      public boolean isCentre() {
         // The result is true for all twenty entries, because none leaves unite null.
         return unite != null;
      }

      @Override
      public DiploConst.UniteEnum getTypeUnite() {
         return unite;
      }

      @Override
      public IProvinceE getProvince() {
         return numProvince.getProvince();
      }

      @Override
      public INumProvinceE getNumProvince() {
         return numProvince;
      }
   }

   public static enum EmpireE implements IEmpireE {
      arg("ARGENTINA"),
      bol("BOLIVIA"),
      bra("BRASIL"),
      chi("CHILE"),
      col("COLOMBIA"),
      par("PARAGUAY"),
      per("PERU"),
      ven("VENEZUELA"),
      ;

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
         // Positions run from arg at 0 to ven at 7 in the order of declaration.
         return ordinal();
      }

      @Override
      public EmpireE getValues(int index) {
         // The lookup does not depend on the receiver: getValues(2) returns bra. An index outside
         // 0 to 7 throws ArrayIndexOutOfBoundsException.
         return values()[index];
      }

      @Override
      public boolean creationAutoUnite() {
         // The result is false for all eight empires.
         return false;
      }
   }
}
