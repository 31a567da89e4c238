/*
 * Defines the South America board: its areas, the positions units can stand on, which areas are
 * supply centres, and the adjacency used to check moves. Player and empire counts, starting
 * positions and home centres all come from the inherited _conspEmpire object. Province counts,
 * centres, adjacency and coast choice come from the nested enums. Province lists the areas with
 * their type and centre flag. NumProvince lists the unit positions and adds a north and a south
 * coast entry for PNM and VER. Province2NumProvince, GrapheProv and GrapheNumProv are lookup
 * tables indexed by ordinal, so each must declare its constants in the same order as the enum
 * whose ordinal indexes it; otherwise lookups quietly return another area's data.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no instance fields, only static constants, so every answer is either a constant, a
 * lookup in the nested enum tables, or a call forwarded to the superclass's _conspEmpire.
 */
public class CarteSouthAmerica extends AConspiracyCarte
{
   private static final int       ANNEE_DEMARRAGE      = 1835;
   /**
    * With the 40 areas flagged as centres in Province, 21 is the smallest strict majority of them.
    */
   private static final int       NB_CENTRES_POUR_GAGNER = 21;

   // Tailles des fichiers de position et de résolution
   private static final int       TAILLE_POSITION      = 208;
   /**
    * TAILLE_POSITION is returned by getFichierTaillePosition and TAILLE_RESOLUTION by
    * getFichierTailleResolution; both are plain literals and do not follow from the province
    * counts in this class.
    */
   private static final int       TAILLE_RESOLUTION    = 204;

   /**
    * Package-private, so only code in this package creates the map; the map type passed up tells
    * the base class which board this is.
    */
   CarteSouthAmerica()
   {
      super(DiploConst.TypeCarteE.SOUTH_AMERICA);
   }

   /**
    * The player count, empire count, empire arrays and initial positions are all taken from the
    * inherited _conspEmpire rather than from this class's tables, so changing them means changing
    * that object, not the enums below.
    */
   @Override
   public int getNbJoueurs()
   {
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
      return _conspEmpire.getPositionInitiale();
   }

   @Override
   public int getNbProvinces()
   {
      // Counts areas, not unit positions: the split coasts of PNM and VER are not included here,
      // giving 92 on this map.
      return Province.values().length;
   }

   @Override
   public int getNbNumProvinces()
   {
      // NumProvince adds north and south coast entries for PNM and VER, so this is 96, four more
      // than getNbProvinces.
      return NumProvince.values().length;
   }

   @Override
   public int getNbCentres()
   {
      // Recounts the centre flags on every call instead of caching the value; with the current
      // Province table the result is 40.
      int res = 0;
      for (Province prov : Province.values())
      {
         if (prov.isCentre())
         {
            res++;
         }
      }
      return res;
   }

   @Override
   public int getNbOrdres()
   {
      // The order count is tied to the centre count, so turning an area into a centre, or removing
      // one, changes both values together.
      return getNbCentres();
   }

   @Override
   public List<IProvinceE> getCentresCreationEmpires(DiploEmpire empire)
   {
      // This map adds no special case; home centres come from the default rule of _conspEmpire for
      // the given empire.
      return _conspEmpire.creationCentresEmpiresDefault(empire);
   }

   @Override
   public NumProvince[] getNumProvince()
   {
      // Enum.values() returns a fresh array on each call, so a caller that sorts or edits the
      // result does not affect the enum or the tables.
      return NumProvince.values();
   }

   @Override
   public Province[] getProvince()
   {
      return Province.values();
   }

   @Override
   public INumProvinceE[] getNumProvince(IProvinceE prov)
   {
      // Finds the area's row by its ordinal in Province2NumProvince, which only works because that
      // enum lists areas in Province order. Most areas yield a one-element array; PNM and VER
      // yield the bare area, then the north coast, then the south coast. The enum's own array is
      // returned, not a copy, so callers must not write into it.
      return Province2NumProvince.values()[prov.getOrdinal()].getNumProvince();
   }

   /**
    * Chooses which unit position a move into area dest lands on. A list is returned because a
    * fleet heading for a split area may get two candidate coasts; every other case yields exactly
    * one entry.
    */
   @Override
   public List<INumProvinceE> getNumProvinceDestination(INumProvinceE origine, IProvinceE dest, DiploConst.UniteEnum unite)
   {
      // Capacity 2 covers the largest possible result, the two coasts of a split area.
      List<INumProvinceE> res = new ArrayList<>(2);
      Province2NumProvince numProv = Province2NumProvince.values()[dest.getOrdinal()];

      // Single-position areas and every army move take index 0, the bare area. The branch order
      // matters: this test runs first, so an army ordered into PNM lands on PNM itself and never
      // reaches the coast cases below.
      if (numProv.getNbNumProvince() == 1 || unite == DiploConst.UniteEnum.armee )
      {
         // Index 0 is always the bare area in Province2NumProvince, so an army moving into VER
         // occupies VER, which isMvtIllegal accepts for armies.
         res.add(numProv.getNumProvince()[0]);
      }
      else if (origine == NumProvince.CAR && dest == Province.PNM)
      {
         // Only fleets heading for PNM or VER reach these branches. Each listed origin touches
         // exactly one coast in GrapheNumProv, so the fleet is sent to that coast: CAR, GDA and
         // VERnc border PNMnc, while GPN, MED and VERsc border PNMsc.
         res.add(NumProvince.PNMnc);
      }
      else if (origine == NumProvince.GDA && dest == Province.PNM)
      {
         res.add(NumProvince.PNMnc);
      }
      else if (origine == NumProvince.GPN && dest == Province.PNM)
      {
         res.add(NumProvince.PNMsc);
      }
      else if (origine == NumProvince.MED && dest == Province.PNM)
      {
         res.add(NumProvince.PNMsc);
      }
      else if (origine == NumProvince.VERnc && dest == Province.PNM)
      {
         res.add(NumProvince.PNMnc);
      }
      else if (origine == NumProvince.VERsc && dest == Province.PNM)
      {
         res.add(NumProvince.PNMsc);
      }
      else if (origine == NumProvince.GDA && dest == Province.VER)
      {
         // Same rule for VER: GDA and PNMnc border VERnc, GPN and PNMsc border VERsc. Example: a
         // fleet in PNMsc ordered into VER gets [VERsc].
         res.add(NumProvince.VERnc);
      }
      else if (origine == NumProvince.GPN && dest == Province.VER)
      {
         res.add(NumProvince.VERsc);
      }
      else if (origine == NumProvince.PNMnc && dest == Province.VER)
      {
         res.add(NumProvince.VERnc);
      }
      else if (origine == NumProvince.PNMsc && dest == Province.VER)
      {
         res.add(NumProvince.VERsc);
      }
      else
      {
         // Any other fleet origin gets both coasts, at indices 1 and 2, and the caller must pick
         // one. Only PNM and VER have more than one position, and each has exactly three, so both
         // indices exist whenever the single-position test above failed.
         res.add(numProv.getNumProvince()[1]);
         res.add(numProv.getNumProvince()[2]);
      }
      return res;
   }

   /**
    * Returns true when the move must be refused. It only rules on the coast entries of PNM and
    * VER; it never checks whether origin and dest are neighbours, so every pair outside these
    * cases returns false.
    */
   @Override
   public boolean isMvtIllegal(boolean isArmee, INumProvinceE origine, INumProvinceE dest)
   {
      // res starts as refused so that, in the army branch, it stays true unless the destination
      // passes the test; interdit collects fleet violations and becomes the result in the fleet
      // branch.
      boolean res = true;
      boolean interdit = false;

      if (isArmee)
      {
         // An army may stand on any position except the four coast entries. Example: army to PNM
         // gives false (allowed), army to PNMnc gives true (refused).
         if (dest != NumProvince.PNMnc && dest != NumProvince.PNMsc && dest != NumProvince.VERnc && dest != NumProvince.VERsc)
         {
            res = false;
         }
      }
      else
      {
         // A fleet may not target the bare PNM or VER entry and must name a coast, which is the
         // form getNumProvinceDestination produces for fleets.
         if (dest == NumProvince.PNM || dest == NumProvince.VER)
         {
            interdit = true;
         }
         // Each coast refuses origins that only touch the opposite coast: GPN, MED and VERsc
         // cannot reach PNMnc, and CAR, GDA and VERnc cannot reach PNMsc. Example: GPN to PNMsc
         // fails every test below, so interdit stays false and the move is allowed.
         if (dest == NumProvince.PNMnc && (origine == NumProvince.GPN || origine == NumProvince.MED || origine == NumProvince.VERsc))
         {
            interdit = true;
         }
         if (dest == NumProvince.PNMsc && (origine == NumProvince.CAR || origine == NumProvince.GDA || origine == NumProvince.VERnc))
         {
            interdit = true;
         }
         // The same split for VER: GPN and PNMsc are kept off VERnc, GDA and PNMnc off VERsc.
         if (dest == NumProvince.VERnc && (origine == NumProvince.GPN || origine == NumProvince.PNMsc))
         {
            interdit = true;
         }
         if (dest == NumProvince.VERsc && (origine == NumProvince.GDA || origine == NumProvince.PNMnc))
         {
            interdit = true;
         }
         res = interdit;
      }
      return res;
   }

   @Override
   public IProvinceE[] getNoeudProv(IProvinceE prov)
   {
      // Neighbouring areas regardless of unit type, taken from GrapheProv. The cast needs a
      // Province of this map; any other IProvinceE implementation throws ClassCastException. The
      // table's own array is returned.
      return GrapheProv.getNoeudProvince((Province) prov);
   }

   @Override
   public List<IProvinceE> getNoeudNumProv(DiploConst.UniteEnum unite, INumProvinceE prov)
   {
      // Neighbouring areas of one unit position for the given unit type. The position's ordinal
      // indexes GrapheNumProv, whose constants must therefore stay in NumProvince order, including
      // PNMnc, PNMsc, VERnc and VERsc after their bare entries.
      return GrapheNumProv.values()[prov.getOrdinal()].getNoeudProvince(unite);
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
      // A fixed false for this map; no field or setting changes it.
      return false;
   }

   // voisins de chaque province numérotée : pour les armées, puis pour les flottes
   private enum GrapheNumProv
   {
      /**
       * Inland areas have an empty fleet list (AQU) and seas an empty army list (ATO), so
       * getNoeudNumProv returns an empty list for those unit types there. The bare PNM and VER
       * hold only army links, while their coast entries hold only fleet links, so where a fleet
       * can go from Panama or Veragua depends on which coast it is on.
       */
      AMA(new NumProvince[]{NumProvince.AQU, NumProvince.GPE, NumProvince.IQU, NumProvince.LLA, NumProvince.MAG,
            NumProvince.MAN, NumProvince.ORI, NumProvince.POP, NumProvince.RBR},
            new NumProvince[]{NumProvince.GPE, NumProvince.MAG, NumProvince.MAN}),
      ANG(new NumProvince[]{NumProvince.BAR, NumProvince.CRC, NumProvince.CUM, NumProvince.ORI, NumProvince.RBR},
            new NumProvince[]{NumProvince.BDN, NumProvince.CUM, NumProvince.GPR}),
      ANT(new NumProvince[]{NumProvince.ATA, NumProvince.COP, NumProvince.POT},
            new NumProvince[]{NumProvince.ATA, NumProvince.BDA, NumProvince.COP, NumProvince.GDG}),
      AQU(new NumProvince[]{NumProvince.AMA, NumProvince.CUS, NumProvince.GPE, NumProvince.IQU, NumProvince.RIB},
            new NumProvince[0]),
      ARA(new NumProvince[]{NumProvince.PAS, NumProvince.PAT, NumProvince.SAN},
            new NumProvince[]{NumProvince.DRP, NumProvince.PAS, NumProvince.SAN}),
      ARE(new NumProvince[]{NumProvince.ARI, NumProvince.LIM},
            new NumProvince[]{NumProvince.ARI, NumProvince.BDA, NumProvince.LIM}),
      ARI(new NumProvince[]{NumProvince.ARE, NumProvince.ATA},
            new NumProvince[]{NumProvince.ARE, NumProvince.ATA, NumProvince.BDA}),
      ASU(new NumProvince[]{NumProvince.CON, NumProvince.CRT, NumProvince.FOR, NumProvince.MIS, NumProvince.PAN,
            NumProvince.PRN}, new NumProvince[]{NumProvince.CRT, NumProvince.MIS, NumProvince.PAN, NumProvince.PRN}),
      ATA(new NumProvince[]{NumProvince.ANT, NumProvince.ARI},
            new NumProvince[]{NumProvince.ANT, NumProvince.ARI, NumProvince.BDA}),
      ATO(new NumProvince[0], new NumProvince[]{NumProvince.BDN, NumProvince.BSM, NumProvince.GPR}),
      BAR(new NumProvince[]{NumProvince.ANG, NumProvince.CRC, NumProvince.LLA, NumProvince.MAR, NumProvince.ORI},
            new NumProvince[0]),
      BAS(new NumProvince[]{NumProvince.BHB, NumProvince.MON, NumProvince.ROS, NumProvince.SAF},
            new NumProvince[]{NumProvince.BHB, NumProvince.MON, NumProvince.RDP, NumProvince.SAF}),
      BDA(new NumProvince[0],
            new NumProvince[]{NumProvince.ANT, NumProvince.ARE, NumProvince.ARI, NumProvince.ATA, NumProvince.GDG,
            NumProvince.LIM, NumProvince.NAS, NumProvince.SPO}),
      BDN(new NumProvince[0],
            new NumProvince[]{NumProvince.ANG, NumProvince.ATO, NumProvince.BSM, NumProvince.GPR, NumProvince.MRH,
            NumProvince.PAR}),
      BDP(new NumProvince[0],
            new NumProvince[]{NumProvince.BSS, NumProvince.BTS, NumProvince.RDP, NumProvince.RGS, NumProvince.SAO}),
      BHB(new NumProvince[]{NumProvince.BAS, NumProvince.MEN, NumProvince.PAT, NumProvince.ROS},
            new NumProvince[]{NumProvince.BAS, NumProvince.GSJ, NumProvince.PAT, NumProvince.RDP}),
      BOG(new NumProvince[]{NumProvince.CAL, NumProvince.CAR, NumProvince.LLA, NumProvince.MED, NumProvince.POP,
            NumProvince.SAM}, new NumProvince[0]),
      BSC(new NumProvince[0],
            new NumProvince[]{NumProvince.CAL, NumProvince.GAL, NumProvince.GPN, NumProvince.GUA, NumProvince.NAS,
            NumProvince.PIU, NumProvince.QUI}),
      BSM(new NumProvince[0],
            new NumProvince[]{NumProvince.ATO, NumProvince.BDN, NumProvince.BTS, NumProvince.MRH, NumProvince.PER,
            NumProvince.SLV}),
      BSS(new NumProvince[0],
            new NumProvince[]{NumProvince.BDP, NumProvince.BTS, NumProvince.RGS, NumProvince.RIO, NumProvince.SAP}),
      BTS(new NumProvince[0],
            new NumProvince[]{NumProvince.BDP, NumProvince.BSM, NumProvince.BSS, NumProvince.RIO, NumProvince.SLV}),
      CAL(new NumProvince[]{NumProvince.BOG, NumProvince.CAN, NumProvince.MED, NumProvince.QUI},
            new NumProvince[]{NumProvince.BSC, NumProvince.GPN, NumProvince.MED, NumProvince.QUI}),
      CAN(new NumProvince[]{NumProvince.CAL, NumProvince.GUA, NumProvince.IQU, NumProvince.POP}, new NumProvince[0]),
      /**
       * Armies in CAR reach the bare PNM, while fleets reach only PNMnc; this matches the coast
       * chosen for CAR in getNumProvinceDestination and the coasts allowed in isMvtIllegal.
       */
      CAR(new NumProvince[]{NumProvince.BOG, NumProvince.MED, NumProvince.PNM, NumProvince.SAM},
            new NumProvince[]{NumProvince.GDA, NumProvince.PNMnc, NumProvince.SAM}),
      CRC(new NumProvince[]{NumProvince.ANG, NumProvince.BAR, NumProvince.CUM, NumProvince.MAR},
            new NumProvince[]{NumProvince.CUM, NumProvince.GDA, NumProvince.GPR, NumProvince.MAR}),
      CHA(new NumProvince[]{NumProvince.CON, NumProvince.FOR, NumProvince.PAN, NumProvince.POT, NumProvince.SAL,
            NumProvince.SCZ}, new NumProvince[0]),
      CON(new NumProvince[]{NumProvince.ASU, NumProvince.CHA, NumProvince.FOR, NumProvince.PAN}, new NumProvince[0]),
      COP(new NumProvince[]{NumProvince.ANT, NumProvince.VAL},
            new NumProvince[]{NumProvince.ANT, NumProvince.GDG, NumProvince.VAL}),
      COR(new NumProvince[]{NumProvince.MEN, NumProvince.ROS, NumProvince.SAF, NumProvince.TUC}, new NumProvince[0]),
      CRT(new NumProvince[]{NumProvince.ASU, NumProvince.FOR, NumProvince.MIS, NumProvince.SAF, NumProvince.TUC},
            new NumProvince[]{NumProvince.ASU, NumProvince.MIS, NumProvince.SAF}),
      CUM(new NumProvince[]{NumProvince.ANG, NumProvince.CRC},
            new NumProvince[]{NumProvince.ANG, NumProvince.CRC, NumProvince.GPR}),
      CUS(new NumProvince[]{NumProvince.AQU, NumProvince.IQU, NumProvince.LAP, NumProvince.LIM, NumProvince.RIB},
            new NumProvince[0]),
      DRP(new NumProvince[0],
            new NumProvince[]{NumProvince.ARA, NumProvince.GDG, NumProvince.JUA, NumProvince.PAS, NumProvince.SAN,
            NumProvince.SOM, NumProvince.VAL}),
      FOR(new NumProvince[]{NumProvince.ASU, NumProvince.CHA, NumProvince.CON, NumProvince.CRT, NumProvince.SAL,
            NumProvince.TUC}, new NumProvince[0]),
      GAL(new NumProvince[0], new NumProvince[]{NumProvince.BSC, NumProvince.GPN, NumProvince.NAS}),
      GDA(new NumProvince[0],
            new NumProvince[]{NumProvince.CAR, NumProvince.CRC, NumProvince.GPR, NumProvince.MAR, NumProvince.PNMnc,
            NumProvince.SAM, NumProvince.VERnc}),
      GDG(new NumProvince[0],
            new NumProvince[]{NumProvince.ANT, NumProvince.BDA, NumProvince.COP, NumProvince.DRP, NumProvince.JUA,
            NumProvince.SPO, NumProvince.VAL}),
      GOI(new NumProvince[]{NumProvince.MAG, NumProvince.MIG, NumProvince.MRH, NumProvince.PAN, NumProvince.PER,
            NumProvince.SAP, NumProvince.SLV}, new NumProvince[0]),
      GPE(new NumProvince[]{NumProvince.AMA, NumProvince.AQU, NumProvince.MAG, NumProvince.RIB, NumProvince.SCZ},
            new NumProvince[]{NumProvince.AMA, NumProvince.MAG}),
      GPN(new NumProvince[0],
            new NumProvince[]{NumProvince.BSC, NumProvince.CAL, NumProvince.GAL, NumProvince.MED, NumProvince.PNMsc,
            NumProvince.VERsc}),
      GPR(new NumProvince[0],
            new NumProvince[]{NumProvince.ANG, NumProvince.ATO, NumProvince.BDN, NumProvince.CRC, NumProvince.CUM,
            NumProvince.GDA}),
      GSJ(new NumProvince[0],
            new NumProvince[]{NumProvince.BHB, NumProvince.MAL, NumProvince.PAS, NumProvince.PAT, NumProvince.RDP,
            NumProvince.SAO, NumProvince.SCS, NumProvince.SOM}),
      GUA(new NumProvince[]{NumProvince.CAN, NumProvince.PIU, NumProvince.QUI},
            new NumProvince[]{NumProvince.BSC, NumProvince.PIU, NumProvince.QUI}),
      IQU(new NumProvince[]{NumProvince.AMA, NumProvince.AQU, NumProvince.CAN, NumProvince.CUS, NumProvince.POP,
            NumProvince.TRU}, new NumProvince[0]),
      JUA(new NumProvince[0], new NumProvince[]{NumProvince.DRP, NumProvince.GDG}),
      LAP(new NumProvince[]{NumProvince.CUS, NumProvince.POT, NumProvince.RIB, NumProvince.SCZ}, new NumProvince[0]),
      LIM(new NumProvince[]{NumProvince.ARE, NumProvince.CUS, NumProvince.TRU},
            new NumProvince[]{NumProvince.ARE, NumProvince.BDA, NumProvince.NAS, NumProvince.TRU}),
      LLA(new NumProvince[]{NumProvince.AMA, NumProvince.BAR, NumProvince.BOG, NumProvince.MAR, NumProvince.ORI,
            NumProvince.POP, NumProvince.SAM}, new NumProvince[0]),
      MAG(new NumProvince[]{NumProvince.AMA, NumProvince.GOI, NumProvince.GPE, NumProvince.MAN, NumProvince.MRH,
            NumProvince.PAN, NumProvince.PAR, NumProvince.SCZ},
            new NumProvince[]{NumProvince.AMA, NumProvince.GPE, NumProvince.MAN, NumProvince.MRH, NumProvince.PAR}),
      MAL(new NumProvince[0], new NumProvince[]{NumProvince.GSJ, NumProvince.SCS}),
      MAN(new NumProvince[]{NumProvince.AMA, NumProvince.MAG, NumProvince.PAR, NumProvince.RBR},
            new NumProvince[]{NumProvince.AMA, NumProvince.MAG, NumProvince.PAR}),
      MAR(new NumProvince[]{NumProvince.BAR, NumProvince.CRC, NumProvince.LLA, NumProvince.SAM},
            new NumProvince[]{NumProvince.CRC, NumProvince.GDA, NumProvince.SAM}),
      MED(new NumProvince[]{NumProvince.BOG, NumProvince.CAL, NumProvince.CAR, NumProvince.PNM},
            new NumProvince[]{NumProvince.CAL, NumProvince.GPN, NumProvince.PNMsc}),
      MEN(new NumProvince[]{NumProvince.BHB, NumProvince.COR, NumProvince.PAT, NumProvince.ROS, NumProvince.SAN},
            new NumProvince[0]),
      MIG(new NumProvince[]{NumProvince.GOI, NumProvince.RIO, NumProvince.SAP, NumProvince.SLV}, new NumProvince[0]),
      MIS(new NumProvince[]{NumProvince.ASU, NumProvince.CRT, NumProvince.MON, NumProvince.PRN, NumProvince.RGS,
            NumProvince.SAF},
            new NumProvince[]{NumProvince.ASU, NumProvince.CRT, NumProvince.MON, NumProvince.PRN, NumProvince.SAF}),
      MON(new NumProvince[]{NumProvince.BAS, NumProvince.MIS, NumProvince.RGS, NumProvince.SAF},
            new NumProvince[]{NumProvince.BAS, NumProvince.MIS, NumProvince.RDP, NumProvince.RGS, NumProvince.SAF}),
      MRH(new NumProvince[]{NumProvince.GOI, NumProvince.MAG, NumProvince.PAR, NumProvince.PER},
            new NumProvince[]{NumProvince.BDN, NumProvince.BSM, NumProvince.MAG, NumProvince.PAR, NumProvince.PER}),
      NAS(new NumProvince[0],
            new NumProvince[]{NumProvince.BDA, NumProvince.BSC, NumProvince.GAL, NumProvince.LIM, NumProvince.PIU,
            NumProvince.SPO, NumProvince.TRU}),
      ORI(new NumProvince[]{NumProvince.AMA, NumProvince.ANG, NumProvince.BAR, NumProvince.LLA, NumProvince.RBR},
            new NumProvince[0]),
      PAN(new NumProvince[]{NumProvince.ASU, NumProvince.CHA, NumProvince.CON, NumProvince.GOI, NumProvince.MAG,
            NumProvince.PRN, NumProvince.SAP, NumProvince.SCZ}, new NumProvince[]{NumProvince.ASU, NumProvince.PRN}),
      PAR(new NumProvince[]{NumProvince.MAG, NumProvince.MAN, NumProvince.MRH, NumProvince.RBR},
            new NumProvince[]{NumProvince.BDN, NumProvince.MAG, NumProvince.MAN, NumProvince.MRH}),
      PAS(new NumProvince[]{NumProvince.ARA, NumProvince.PAT},
            new NumProvince[]{NumProvince.ARA, NumProvince.DRP, NumProvince.GSJ, NumProvince.PAT, NumProvince.SOM}),
      PAT(new NumProvince[]{NumProvince.ARA, NumProvince.BHB, NumProvince.MEN, NumProvince.PAS},
            new NumProvince[]{NumProvince.BHB, NumProvince.GSJ, NumProvince.PAS}),
      PER(new NumProvince[]{NumProvince.GOI, NumProvince.MRH, NumProvince.SLV},
            new NumProvince[]{NumProvince.BSM, NumProvince.MRH, NumProvince.SLV}),
      PIU(new NumProvince[]{NumProvince.GUA, NumProvince.TRU},
            new NumProvince[]{NumProvince.BSC, NumProvince.GUA, NumProvince.NAS, NumProvince.TRU}),
      /**
       * PNM links by land only, to CAR, MED and VER. Its sea links are split between PNMnc (CAR,
       * GDA, VERnc) and PNMsc (GPN, MED, VERsc), the same grouping the coast rules above apply.
       */
      PNM(new NumProvince[]{NumProvince.CAR, NumProvince.MED, NumProvince.VER}, new NumProvince[0]),
      PNMnc(new NumProvince[0], new NumProvince[]{NumProvince.CAR, NumProvince.GDA, NumProvince.VERnc}),
      PNMsc(new NumProvince[0], new NumProvince[]{NumProvince.GPN, NumProvince.MED, NumProvince.VERsc}),
      POP(new NumProvince[]{NumProvince.AMA, NumProvince.BOG, NumProvince.CAN, NumProvince.IQU, NumProvince.LLA},
            new NumProvince[0]),
      POT(new NumProvince[]{NumProvince.ANT, NumProvince.CHA, NumProvince.LAP, NumProvince.SAL, NumProvince.SCZ},
            new NumProvince[0]),
      PRN(new NumProvince[]{NumProvince.ASU, NumProvince.MIS, NumProvince.PAN, NumProvince.RGS, NumProvince.SAP},
            new NumProvince[]{NumProvince.ASU, NumProvince.MIS, NumProvince.PAN}),
      QUI(new NumProvince[]{NumProvince.CAL, NumProvince.GUA},
            new NumProvince[]{NumProvince.BSC, NumProvince.CAL, NumProvince.GUA}),
      RBR(new NumProvince[]{NumProvince.AMA, NumProvince.ANG, NumProvince.MAN, NumProvince.ORI, NumProvince.PAR},
            new NumProvince[0]),
      RDP(new NumProvince[0],
            new NumProvince[]{NumProvince.BAS, NumProvince.BDP, NumProvince.BHB, NumProvince.GSJ, NumProvince.MON,
            NumProvince.RGS, NumProvince.SAO}),
      RIB(new NumProvince[]{NumProvince.AQU, NumProvince.CUS, NumProvince.GPE, NumProvince.LAP, NumProvince.SCZ},
            new NumProvince[0]),
      RIO(new NumProvince[]{NumProvince.MIG, NumProvince.SAP, NumProvince.SLV},
            new NumProvince[]{NumProvince.BSS, NumProvince.BTS, NumProvince.SAP, NumProvince.SLV}),
      RGS(new NumProvince[]{NumProvince.MIS, NumProvince.MON, NumProvince.PRN, NumProvince.SAP},
            new NumProvince[]{NumProvince.BDP, NumProvince.BSS, NumProvince.MON, NumProvince.RDP, NumProvince.SAP}),
      ROS(new NumProvince[]{NumProvince.BAS, NumProvince.BHB, NumProvince.COR, NumProvince.MEN, NumProvince.SAF},
            new NumProvince[0]),
      SAF(new NumProvince[]{NumProvince.BAS, NumProvince.COR, NumProvince.CRT, NumProvince.MIS, NumProvince.MON,
            NumProvince.ROS, NumProvince.TUC},
            new NumProvince[]{NumProvince.BAS, NumProvince.CRT, NumProvince.MIS, NumProvince.MON}),
      SAL(new NumProvince[]{NumProvince.CHA, NumProvince.FOR, NumProvince.POT, NumProvince.TUC}, new NumProvince[0]),
      SAM(new NumProvince[]{NumProvince.BOG, NumProvince.CAR, NumProvince.LLA, NumProvince.MAR},
            new NumProvince[]{NumProvince.CAR, NumProvince.GDA, NumProvince.MAR}),
      SAN(new NumProvince[]{NumProvince.ARA, NumProvince.MEN, NumProvince.VAL},
            new NumProvince[]{NumProvince.ARA, NumProvince.DRP, NumProvince.VAL}),
      SAO(new NumProvince[0], new NumProvince[]{NumProvince.BDP, NumProvince.GSJ, NumProvince.RDP, NumProvince.SCS}),
      SAP(new NumProvince[]{NumProvince.GOI, NumProvince.MIG, NumProvince.PAN, NumProvince.PRN, NumProvince.RGS,
            NumProvince.RIO}, new NumProvince[]{NumProvince.BSS, NumProvince.RGS, NumProvince.RIO}),
      SCS(new NumProvince[0], new NumProvince[]{NumProvince.GSJ, NumProvince.MAL, NumProvince.SAO, NumProvince.SOM}),
      SCZ(new NumProvince[]{NumProvince.CHA, NumProvince.GPE, NumProvince.LAP, NumProvince.MAG, NumProvince.PAN,
            NumProvince.POT, NumProvince.RIB}, new NumProvince[0]),
      SLV(new NumProvince[]{NumProvince.GOI, NumProvince.MIG, NumProvince.PER, NumProvince.RIO},
            new NumProvince[]{NumProvince.BSM, NumProvince.BTS, NumProvince.PER, NumProvince.RIO}),
      SOM(new NumProvince[0], new NumProvince[]{NumProvince.DRP, NumProvince.GSJ, NumProvince.PAS, NumProvince.SCS}),
      SPO(new NumProvince[0], new NumProvince[]{NumProvince.BDA, NumProvince.GDG, NumProvince.NAS}),
      TRU(new NumProvince[]{NumProvince.IQU, NumProvince.LIM, NumProvince.PIU},
            new NumProvince[]{NumProvince.LIM, NumProvince.NAS, NumProvince.PIU}),
      TUC(new NumProvince[]{NumProvince.COR, NumProvince.CRT, NumProvince.FOR, NumProvince.SAF, NumProvince.SAL},
            new NumProvince[0]),
      VAL(new NumProvince[]{NumProvince.COP, NumProvince.SAN},
            new NumProvince[]{NumProvince.COP, NumProvince.DRP, NumProvince.GDG, NumProvince.SAN}),
      /**
       * VER touches land only at PNM. Its north coast faces GDA and its south coast faces GPN, and
       * each coast also joins the Panama coast on the same side.
       */
      VER(new NumProvince[]{NumProvince.PNM}, new NumProvince[0]),
      VERnc(new NumProvince[0], new NumProvince[]{NumProvince.GDA, NumProvince.PNMnc}),
      VERsc(new NumProvince[0], new NumProvince[]{NumProvince.GPN, NumProvince.PNMsc});

      /**
       * Positions reachable by an army and by a fleet from this position; an empty array means
       * that unit type has no neighbour here.
       */
      private final NumProvince[] noeudArmee;
      private final NumProvince[] noeudFlotte;

      private GrapheNumProv(final NumProvince[] noeudArmee, final NumProvince[] noeudFlotte)
      {
         this.noeudArmee = noeudArmee;
         this.noeudFlotte = noeudFlotte;
      }

      /**
       * Returns neighbouring areas rather than positions: each NumProvince is turned into its
       * Province, so a coast entry such as PNMnc is reported as PNM. Example: a fleet in GDA gets
       * CAR, CRC, GPR, MAR, PNM, SAM, VER. A new list is built on every call, so the caller may
       * modify it.
       */
      List<IProvinceE> getNoeudProvince(final DiploConst.UniteEnum unite)
      {
         List<IProvinceE> res = new ArrayList<>();
         NumProvince[] noeud;

         // Any unit value other than armee, null included, selects the fleet list.
         if (unite == DiploConst.UniteEnum.armee)
         {
            noeud = noeudArmee;
         }
         else
         {
            noeud = noeudFlotte;
         }
         // Results keep the row's order. If two entries share an area, only the first is kept.
         for (NumProvince prov : noeud)
         {
            Province ter = prov.getProvince();
            // List.contains makes this quadratic, but the longest row, AMA's army list, holds only
            // nine entries.
            if (!res.contains(ter))
            {
               res.add(ter);
            }
         }
         return res;
      }
   }

   private enum GrapheProv
   {
      /**
       * Adjacency between areas with no split by unit type. Example: PNM's row lists CAR, MED and
       * VER, which GrapheNumProv gives its armies, plus GDA and GPN, which it gives its coasts.
       * Rows must stay in Province order because getNoeudProvince indexes values() by ordinal.
       */
      AMA(Province.AQU, Province.GPE, Province.IQU, Province.LLA, Province.MAG, Province.MAN, Province.ORI,
            Province.POP, Province.RBR),
      ANG(Province.BAR, Province.BDN, Province.CRC, Province.CUM, Province.GPR, Province.ORI, Province.RBR),
      ANT(Province.ATA, Province.BDA, Province.COP, Province.GDG, Province.POT),
      AQU(Province.AMA, Province.CUS, Province.GPE, Province.IQU, Province.RIB),
      ARA(Province.DRP, Province.PAS, Province.PAT, Province.SAN),
      ARE(Province.ARI, Province.BDA, Province.LIM),
      ARI(Province.ARE, Province.ATA, Province.BDA),
      ASU(Province.CON, Province.CRT, Province.FOR, Province.MIS, Province.PAN, Province.PRN),
      ATA(Province.ANT, Province.ARI, Province.BDA),
      ATO(Province.BDN, Province.BSM, Province.GPR),
      BAR(Province.ANG, Province.CRC, Province.LLA, Province.MAR, Province.ORI),
      BAS(Province.BHB, Province.MON, Province.RDP, Province.ROS, Province.SAF),
      BDA(Province.ANT, Province.ARE, Province.ARI, Province.ATA, Province.GDG, Province.LIM, Province.NAS,
            Province.SPO),
      BDN(Province.ANG, Province.ATO, Province.BSM, Province.GPR, Province.MRH, Province.PAR),
      BDP(Province.BSS, Province.BTS, Province.RDP, Province.RGS, Province.SAO),
      BHB(Province.BAS, Province.GSJ, Province.MEN, Province.PAT, Province.RDP, Province.ROS),
      BOG(Province.CAL, Province.CAR, Province.LLA, Province.MED, Province.POP, Province.SAM),
      BSC(Province.CAL, Province.GAL, Province.GPN, Province.GUA, Province.NAS, Province.PIU, Province.QUI),
      BSM(Province.ATO, Province.BDN, Province.BTS, Province.MRH, Province.PER, Province.SLV),
      BSS(Province.BDP, Province.BTS, Province.RGS, Province.RIO, Province.SAP),
      BTS(Province.BDP, Province.BSM, Province.BSS, Province.RIO, Province.SLV),
      CAL(Province.BOG, Province.BSC, Province.CAN, Province.GPN, Province.MED, Province.QUI),
      CAN(Province.CAL, Province.GUA, Province.IQU, Province.POP),
      CAR(Province.BOG, Province.GDA, Province.MED, Province.PNM, Province.SAM),
      CRC(Province.ANG, Province.BAR, Province.CUM, Province.GDA, Province.GPR, Province.MAR),
      CHA(Province.CON, Province.FOR, Province.PAN, Province.POT, Province.SAL, Province.SCZ),
      CON(Province.ASU, Province.CHA, Province.FOR, Province.PAN),
      COP(Province.ANT, Province.GDG, Province.VAL),
      COR(Province.MEN, Province.ROS, Province.SAF, Province.TUC),
      CRT(Province.ASU, Province.FOR, Province.MIS, Province.SAF, Province.TUC),
      CUM(Province.ANG, Province.CRC, Province.GPR),
      CUS(Province.AQU, Province.IQU, Province.LAP, Province.LIM, Province.RIB),
      DRP(Province.ARA, Province.GDG, Province.JUA, Province.PAS, Province.SAN, Province.SOM, Province.VAL),
      FOR(Province.ASU, Province.CHA, Province.CON, Province.CRT, Province.SAL, Province.TUC),
      GAL(Province.BSC, Province.GPN, Province.NAS),
      GDA(Province.CAR, Province.CRC, Province.GPR, Province.MAR, Province.PNM, Province.SAM, Province.VER),
      GDG(Province.ANT, Province.BDA, Province.COP, Province.DRP, Province.JUA, Province.SPO, Province.VAL),
      GOI(Province.MAG, Province.MIG, Province.MRH, Province.PAN, Province.PER, Province.SAP, Province.SLV),
      GPE(Province.AMA, Province.AQU, Province.MAG, Province.RIB, Province.SCZ),
      GPN(Province.BSC, Province.CAL, Province.GAL, Province.MED, Province.PNM, Province.VER),
      GPR(Province.ANG, Province.ATO, Province.BDN, Province.CRC, Province.CUM, Province.GDA),
      GSJ(Province.BHB, Province.MAL, Province.PAS, Province.PAT, Province.RDP, Province.SAO, Province.SCS,
            Province.SOM),
      GUA(Province.BSC, Province.CAN, Province.PIU, Province.QUI),
      IQU(Province.AMA, Province.AQU, Province.CAN, Province.CUS, Province.POP, Province.TRU),
      JUA(Province.DRP, Province.GDG),
      LAP(Province.CUS, Province.POT, Province.RIB, Province.SCZ),
      LIM(Province.ARE, Province.BDA, Province.CUS, Province.NAS, Province.TRU),
      LLA(Province.AMA, Province.BAR, Province.BOG, Province.MAR, Province.ORI, Province.POP, Province.SAM),
      MAG(Province.AMA, Province.GOI, Province.GPE, Province.MAN, Province.MRH, Province.PAN, Province.PAR,
            Province.SCZ),
      MAL(Province.GSJ, Province.SCS),
      MAN(Province.AMA, Province.MAG, Province.PAR, Province.RBR),
      MAR(Province.BAR, Province.CRC, Province.GDA, Province.LLA, Province.SAM),
      MED(Province.BOG, Province.CAL, Province.CAR, Province.GPN, Province.PNM),
      MEN(Province.BHB, Province.COR, Province.PAT, Province.ROS, Province.SAN),
      MIG(Province.GOI, Province.RIO, Province.SAP, Province.SLV),
      MIS(Province.ASU, Province.CRT, Province.MON, Province.PRN, Province.RGS, Province.SAF),
      MON(Province.BAS, Province.MIS, Province.RDP, Province.RGS, Province.SAF),
      MRH(Province.BDN, Province.BSM, Province.GOI, Province.MAG, Province.PAR, Province.PER),
      NAS(Province.BDA, Province.BSC, Province.GAL, Province.LIM, Province.PIU, Province.SPO, Province.TRU),
      ORI(Province.AMA, Province.ANG, Province.BAR, Province.LLA, Province.RBR),
      PAN(Province.ASU, Province.CHA, Province.CON, Province.GOI, Province.MAG, Province.PRN, Province.SAP,
            Province.SCZ),
      PAR(Province.BDN, Province.MAG, Province.MAN, Province.MRH, Province.RBR),
      PAS(Province.ARA, Province.DRP, Province.GSJ, Province.PAT, Province.SOM),
      PAT(Province.ARA, Province.BHB, Province.GSJ, Province.MEN, Province.PAS),
      PER(Province.BSM, Province.GOI, Province.MRH, Province.SLV),
      PIU(Province.BSC, Province.GUA, Province.NAS, Province.TRU),
      PNM(Province.CAR, Province.GDA, Province.GPN, Province.MED, Province.VER),
      POP(Province.AMA, Province.BOG, Province.CAN, Province.IQU, Province.LLA),
      POT(Province.ANT, Province.CHA, Province.LAP, Province.SAL, Province.SCZ),
      PRN(Province.ASU, Province.MIS, Province.PAN, Province.RGS, Province.SAP),
      QUI(Province.BSC, Province.CAL, Province.GUA),
      RBR(Province.AMA, Province.ANG, Province.MAN, Province.ORI, Province.PAR),
      RDP(Province.BAS, Province.BDP, Province.BHB, Province.GSJ, Province.MON, Province.RGS, Province.SAO),
      RIB(Province.AQU, Province.CUS, Province.GPE, Province.LAP, Province.SCZ),
      RIO(Province.BSS, Province.BTS, Province.MIG, Province.SAP, Province.SLV),
      RGS(Province.BDP, Province.BSS, Province.MIS, Province.MON, Province.PRN, Province.RDP, Province.SAP),
      ROS(Province.BAS, Province.BHB, Province.COR, Province.MEN, Province.SAF),
      SAF(Province.BAS, Province.COR, Province.CRT, Province.MIS, Province.MON, Province.ROS, Province.TUC),
      SAL(Province.CHA, Province.FOR, Province.POT, Province.TUC),
      SAM(Province.BOG, Province.CAR, Province.GDA, Province.LLA, Province.MAR),
      SAN(Province.ARA, Province.DRP, Province.MEN, Province.VAL),
      SAO(Province.BDP, Province.GSJ, Province.RDP, Province.SCS),
      SAP(Province.BSS, Province.GOI, Province.MIG, Province.PAN, Province.PRN, Province.RGS, Province.RIO),
      SCS(Province.GSJ, Province.MAL, Province.SAO, Province.SOM),
      SCZ(Province.CHA, Province.GPE, Province.LAP, Province.MAG, Province.PAN, Province.POT, Province.RIB),
      SLV(Province.BSM, Province.BTS, Province.GOI, Province.MIG, Province.PER, Province.RIO),
      SOM(Province.DRP, Province.GSJ, Province.PAS, Province.SCS),
      SPO(Province.BDA, Province.GDG, Province.NAS),
      TRU(Province.IQU, Province.LIM, Province.NAS, Province.PIU),
      TUC(Province.COR, Province.CRT, Province.FOR, Province.SAF, Province.SAL),
      VAL(Province.COP, Province.DRP, Province.GDG, Province.SAN),
      VER(Province.GDA, Province.GPN, Province.PNM);

      private final Province[] noeud;

      private GrapheProv(final Province... noeud)
      {
         this.noeud = noeud;
      }

      /**
       * Uses ordinal() directly, which equals Province.getOrdinal(). The stored array is returned
       * as is, so callers must leave it unchanged or the adjacency table itself changes.
       */
      static Province[] getNoeudProvince(final Province prov)
      {
         return GrapheProv.values()[prov.ordinal()].noeud;
      }

   }

   /**
    * Maps each area to the unit positions it contains, declared in Province order so that Province
    * ordinals index it. The bare area always comes first, which getNumProvinceDestination relies
    * on for index 0; split areas then list the north coast at index 1 and the south coast at index
    * 2.
    */
   private enum Province2NumProvince
   {
      AMA(NumProvince.AMA),
      ANG(NumProvince.ANG),
      ANT(NumProvince.ANT),
      AQU(NumProvince.AQU),
      ARA(NumProvince.ARA),
      ARE(NumProvince.ARE),
      ARI(NumProvince.ARI),
      ASU(NumProvince.ASU),
      ATA(NumProvince.ATA),
      ATO(NumProvince.ATO),
      BAR(NumProvince.BAR),
      BAS(NumProvince.BAS),
      BDA(NumProvince.BDA),
      BDN(NumProvince.BDN),
      BDP(NumProvince.BDP),
      BHB(NumProvince.BHB),
      BOG(NumProvince.BOG),
      BSC(NumProvince.BSC),
      BSM(NumProvince.BSM),
      BSS(NumProvince.BSS),
      BTS(NumProvince.BTS),
      CAL(NumProvince.CAL),
      CAN(NumProvince.CAN),
      CAR(NumProvince.CAR),
      CRC(NumProvince.CRC),
      CHA(NumProvince.CHA),
      CON(NumProvince.CON),
      COP(NumProvince.COP),
      COR(NumProvince.COR),
      CRT(NumProvince.CRT),
      CUM(NumProvince.CUM),
      CUS(NumProvince.CUS),
      DRP(NumProvince.DRP),
      FOR(NumProvince.FOR),
      GAL(NumProvince.GAL),
      GDA(NumProvince.GDA),
      GDG(NumProvince.GDG),
      GOI(NumProvince.GOI),
      GPE(NumProvince.GPE),
      GPN(NumProvince.GPN),
      GPR(NumProvince.GPR),
      GSJ(NumProvince.GSJ),
      GUA(NumProvince.GUA),
      IQU(NumProvince.IQU),
      JUA(NumProvince.JUA),
      LAP(NumProvince.LAP),
      LIM(NumProvince.LIM),
      LLA(NumProvince.LLA),
      MAG(NumProvince.MAG),
      MAL(NumProvince.MAL),
      MAN(NumProvince.MAN),
      MAR(NumProvince.MAR),
      MED(NumProvince.MED),
      MEN(NumProvince.MEN),
      MIG(NumProvince.MIG),
      MIS(NumProvince.MIS),
      MON(NumProvince.MON),
      MRH(NumProvince.MRH),
      NAS(NumProvince.NAS),
      ORI(NumProvince.ORI),
      PAN(NumProvince.PAN),
      PAR(NumProvince.PAR),
      PAS(NumProvince.PAS),
      PAT(NumProvince.PAT),
      PER(NumProvince.PER),
      PIU(NumProvince.PIU),
      PNM(NumProvince.PNM, NumProvince.PNMnc, NumProvince.PNMsc),
      POP(NumProvince.POP),
      POT(NumProvince.POT),
      PRN(NumProvince.PRN),
      QUI(NumProvince.QUI),
      RBR(NumProvince.RBR),
      RDP(NumProvince.RDP),
      RIB(NumProvince.RIB),
      RIO(NumProvince.RIO),
      RGS(NumProvince.RGS),
      ROS(NumProvince.ROS),
      SAF(NumProvince.SAF),
      SAL(NumProvince.SAL),
      SAM(NumProvince.SAM),
      SAN(NumProvince.SAN),
      SAO(NumProvince.SAO),
      SAP(NumProvince.SAP),
      SCS(NumProvince.SCS),
      SCZ(NumProvince.SCZ),
      SLV(NumProvince.SLV),
      SOM(NumProvince.SOM),
      SPO(NumProvince.SPO),
      TRU(NumProvince.TRU),
      TUC(NumProvince.TUC),
      VAL(NumProvince.VAL),
      VER(NumProvince.VER, NumProvince.VERnc, NumProvince.VERsc);

      private final NumProvince[] numProvince;

      private Province2NumProvince(final NumProvince... numProvince)
      {
         this.numProvince = numProvince;
      }

      /**
       * 1 for ordinary areas, 3 for PNM and VER; getNumProvinceDestination treats any value other
       * than 1 as a split area.
       */
      int getNbNumProvince()
      {
         return numProvince.length;
      }

      /**
       * The stored array itself, shared with every caller of getNumProvince(IProvinceE).
       */
      NumProvince[] getNumProvince()
      {
         return numProvince;
      }
   }

   // provinces cotieres, maritimes ou terrestres, differentes les unes des autres.
   public static enum NumProvince implements INumProvinceE
   {
      /**
       * Every area has one entry with the same name. PNM and VER add their coasts right after
       * their bare entry. Declaration order sets getOrdinal(), which indexes GrapheNumProv, so a
       * new constant has to be inserted at the same place there.
       */
      AMA(Province.AMA),
      ANG(Province.ANG),
      ANT(Province.ANT),
      AQU(Province.AQU),
      ARA(Province.ARA),
      ARE(Province.ARE),
      ARI(Province.ARI),
      ASU(Province.ASU),
      ATA(Province.ATA),
      ATO(Province.ATO),
      BAR(Province.BAR),
      BAS(Province.BAS),
      BDA(Province.BDA),
      BDN(Province.BDN),
      BDP(Province.BDP),
      BHB(Province.BHB),
      BOG(Province.BOG),
      BSC(Province.BSC),
      BSM(Province.BSM),
      BSS(Province.BSS),
      BTS(Province.BTS),
      CAL(Province.CAL),
      CAN(Province.CAN),
      CAR(Province.CAR),
      CRC(Province.CRC),
      CHA(Province.CHA),
      CON(Province.CON),
      COP(Province.COP),
      COR(Province.COR),
      CRT(Province.CRT),
      CUM(Province.CUM),
      CUS(Province.CUS),
      DRP(Province.DRP),
      FOR(Province.FOR),
      GAL(Province.GAL),
      GDA(Province.GDA),
      GDG(Province.GDG),
      GOI(Province.GOI),
      GPE(Province.GPE),
      GPN(Province.GPN),
      GPR(Province.GPR),
      GSJ(Province.GSJ),
      GUA(Province.GUA),
      IQU(Province.IQU),
      JUA(Province.JUA),
      LAP(Province.LAP),
      LIM(Province.LIM),
      LLA(Province.LLA),
      MAG(Province.MAG),
      MAL(Province.MAL),
      MAN(Province.MAN),
      MAR(Province.MAR),
      MED(Province.MED),
      MEN(Province.MEN),
      MIG(Province.MIG),
      MIS(Province.MIS),
      MON(Province.MON),
      MRH(Province.MRH),
      NAS(Province.NAS),
      ORI(Province.ORI),
      PAN(Province.PAN),
      PAR(Province.PAR),
      PAS(Province.PAS),
      PAT(Province.PAT),
      PER(Province.PER),
      PIU(Province.PIU),
      PNM(Province.PNM),
      PNMnc(Province.PNM,"North coast"),
      PNMsc(Province.PNM,"South coast"),
      POP(Province.POP),
      POT(Province.POT),
      PRN(Province.PRN),
      QUI(Province.QUI),
      RBR(Province.RBR),
      RDP(Province.RDP),
      RIB(Province.RIB),
      RIO(Province.RIO),
      RGS(Province.RGS),
      ROS(Province.ROS),
      SAF(Province.SAF),
      SAL(Province.SAL),
      SAM(Province.SAM),
      SAN(Province.SAN),
      SAO(Province.SAO),
      SAP(Province.SAP),
      SCS(Province.SCS),
      SCZ(Province.SCZ),
      SLV(Province.SLV),
      SOM(Province.SOM),
      SPO(Province.SPO),
      TRU(Province.TRU),
      TUC(Province.TUC),
      VAL(Province.VAL),
      VER(Province.VER),
      VERnc(Province.VER,"North coast"),
      VERsc(Province.VER,"South coast"),
      ;

      private final String nom;
      /**
       * Owning area. Both Panama coasts point to Province.PNM, which is how
       * GrapheNumProv.getNoeudProvince folds coast entries back into areas.
       */
      private final Province province;

      private NumProvince(final Province prov)
      {
         this.nom = prov.getNom();
         this.province = prov;
      }
      private NumProvince(final Province prov, final String nomDiff)
      {
         // The area name and the suffix are joined with a space, so PNMnc is named "Panama North
         // coast".
         this.nom = prov.getNom() + " " + nomDiff;
         this.province = prov;
      }

      @Override
      public String getNom()
      {
         return nom;
      }

      @Override
      public int getOrdinal()
      {
         // Declaration order; getNoeudNumProv uses it as the index into GrapheNumProv.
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
         // Looks up a constant by ordinal through values(), which copies the array on each call;
         // an index outside 0..95 throws ArrayIndexOutOfBoundsException.
         return values()[index];
      }

   }

   // provinces terrestres, maritimes, cotieres ou iles, communes aux différentes zones
   public static enum Province implements IProvinceE
   {

      /**
       * The two-argument form leaves centre false. Every three-argument row here passes true,
       * which gives 40 centres. The type, cot, ter or mer, drives the is* checks below.
       */
      AMA(DiploConst.TypeProvEnum.cot,"Amazonas"),
      ANG(DiploConst.TypeProvEnum.cot, true, "Angostura"),
      ANT(DiploConst.TypeProvEnum.cot,true, "Antofagasta"),
      AQU(DiploConst.TypeProvEnum.ter, true, "Aquiris Indigenous Territory"),
      ARA(DiploConst.TypeProvEnum.cot,"Arauncanian Indigenous Territory"),
      ARE(DiploConst.TypeProvEnum.cot,"Arequipa"),
      ARI(DiploConst.TypeProvEnum.cot,true, "Arica"),
      ASU(DiploConst.TypeProvEnum.cot,true, "Asuncion"),
      ATA(DiploConst.TypeProvEnum.cot,"Atacama"),
      ATO(DiploConst.TypeProvEnum.mer,"Atlantic Ocean"),
      BAR(DiploConst.TypeProvEnum.ter,"Barinas"),
      BAS(DiploConst.TypeProvEnum.cot,true, "Buenos Aires"),
      BDA(DiploConst.TypeProvEnum.mer,"Bahia de Arica"),
      BDN(DiploConst.TypeProvEnum.mer,"Boca de Navios"),
      BDP(DiploConst.TypeProvEnum.mer,"Bahia de Paranagua"),
      BHB(DiploConst.TypeProvEnum.cot,"Bahia Blanca"),
      BOG(DiploConst.TypeProvEnum.ter,true, "Bogota"),
      BSC(DiploConst.TypeProvEnum.mer,"Bahia Sechura"),
      BSM(DiploConst.TypeProvEnum.mer,"Bahia Sao Marcos"),
      BSS(DiploConst.TypeProvEnum.mer,"Bahia de Sao Sebastao"),
      BTS(DiploConst.TypeProvEnum.mer,"Bahia de Todos os Santos"),
      CAL(DiploConst.TypeProvEnum.cot,true, "Cali"),
      CAN(DiploConst.TypeProvEnum.ter,"Canelos"),
      CAR(DiploConst.TypeProvEnum.cot,true, "Cartagena"),
      CRC(DiploConst.TypeProvEnum.cot,true, "Caracas"),
      CHA(DiploConst.TypeProvEnum.ter,"Chaco"),
      CON(DiploConst.TypeProvEnum.ter,true, "Concepcion"),
      COP(DiploConst.TypeProvEnum.cot,"Copiapo"),
      COR(DiploConst.TypeProvEnum.ter,true, "Cordoba"),
      CRT(DiploConst.TypeProvEnum.cot,true, "Corrientes"),
      CUM(DiploConst.TypeProvEnum.cot,true, "Cumana"),
      CUS(DiploConst.TypeProvEnum.ter,"Cusco"),
      DRP(DiploConst.TypeProvEnum.mer,"Drake Passage"),
      FOR(DiploConst.TypeProvEnum.ter,"Formosa"),
      GAL(DiploConst.TypeProvEnum.cot,true, "Islas Galapagos"),
      GDA(DiploConst.TypeProvEnum.mer,"Golfo de Darien"),
      GDG(DiploConst.TypeProvEnum.mer,"Golfo de Guafo"),
      GOI(DiploConst.TypeProvEnum.ter,"Goias"),
      GPE(DiploConst.TypeProvEnum.cot,"Guapore"),
      GPN(DiploConst.TypeProvEnum.mer,"Golfo de Panama"),
      GPR(DiploConst.TypeProvEnum.mer,"Golfo de Paria"),
      GSJ(DiploConst.TypeProvEnum.mer,"Golfo de San Jorge"),
      GUA(DiploConst.TypeProvEnum.cot,"Guayaquil"),
      IQU(DiploConst.TypeProvEnum.ter,true, "Iquitos"),
      JUA(DiploConst.TypeProvEnum.cot,true, "Islas Juan Fernandez"),
      LAP(DiploConst.TypeProvEnum.ter,true, "La Paz"),
      LIM(DiploConst.TypeProvEnum.cot,true, "Lima"),
      LLA(DiploConst.TypeProvEnum.ter,"Llanos"),
      MAG(DiploConst.TypeProvEnum.cot,"Mato Grosso"),
      MAL(DiploConst.TypeProvEnum.cot,true, "Islas Malvinas"),
      MAN(DiploConst.TypeProvEnum.cot,true, "Manaus"),
      MAR(DiploConst.TypeProvEnum.cot,true, "Maracaibo"),
      MED(DiploConst.TypeProvEnum.cot,"Medellin"),
      MEN(DiploConst.TypeProvEnum.ter,"Mendoza"),
      MIG(DiploConst.TypeProvEnum.ter,"Minas Gerais"),
      MIS(DiploConst.TypeProvEnum.cot,"Misiones"),
      MON(DiploConst.TypeProvEnum.cot,true, "Montevideo"),
      MRH(DiploConst.TypeProvEnum.cot,true, "Maranhao"),
      NAS(DiploConst.TypeProvEnum.mer,"Nazca Sea"),
      ORI(DiploConst.TypeProvEnum.ter,"Orinoco"),
      PAN(DiploConst.TypeProvEnum.cot,"Pantanal"),
      PAR(DiploConst.TypeProvEnum.cot,"Para"),
      PAS(DiploConst.TypeProvEnum.cot,true, "Punta Arenas"),
      PAT(DiploConst.TypeProvEnum.cot,true, "Patagonia"),
      PER(DiploConst.TypeProvEnum.cot,"Pernambuco"),
      PIU(DiploConst.TypeProvEnum.cot,"Piura"),
      PNM(DiploConst.TypeProvEnum.cot,true, "Panama"),
      POP(DiploConst.TypeProvEnum.ter,"Popayan"),
      POT(DiploConst.TypeProvEnum.ter,true, "Potosi"),
      PRN(DiploConst.TypeProvEnum.cot,true, "Parana"),
      QUI(DiploConst.TypeProvEnum.cot,true, "Quito"),
      RBR(DiploConst.TypeProvEnum.ter,"Rio Branco"),
      RDP(DiploConst.TypeProvEnum.mer,"Rio de la Plata"),
      RIB(DiploConst.TypeProvEnum.ter,"Riberalta"),
      RIO(DiploConst.TypeProvEnum.cot,true, "Rio de Janeiro"),
      RGS(DiploConst.TypeProvEnum.cot,true, "Rio Grande do Sul"),
      ROS(DiploConst.TypeProvEnum.ter,"Rosario"),
      SAF(DiploConst.TypeProvEnum.cot,"Santa Fe"),
      SAL(DiploConst.TypeProvEnum.ter,true, "Salta"),
      SAM(DiploConst.TypeProvEnum.cot,"Santa Marta"),
      SAN(DiploConst.TypeProvEnum.cot,true, "Santiago"),
      SAO(DiploConst.TypeProvEnum.mer,"South Atlantic Ocean"),
      SAP(DiploConst.TypeProvEnum.cot,true, "Sao Paulo"),
      SCS(DiploConst.TypeProvEnum.mer,"Scotia Sea"),
      SCZ(DiploConst.TypeProvEnum.ter,true, "Santa Cruz"),
      SLV(DiploConst.TypeProvEnum.cot,true, "Salvador"),
      SOM(DiploConst.TypeProvEnum.mer,"Straits of Magellan"),
      SPO(DiploConst.TypeProvEnum.mer,"South Pacific Ocean"),
      TRU(DiploConst.TypeProvEnum.cot,true, "Trujillo"),
      TUC(DiploConst.TypeProvEnum.ter,true, "San Miguel de Tucuman"),
      VAL(DiploConst.TypeProvEnum.cot,true, "Valparaiso"),
      VER(DiploConst.TypeProvEnum.cot,"Veragua"),
      ;

      private final String nom;

      private final DiploConst.TypeProvEnum type;

      /**
       * Read by isCentre and counted by getNbCentres, which in turn sets getNbOrdres.
       */
      private final boolean centre;

      private Province(final DiploConst.TypeProvEnum aType, final String nom)
      {
         this.nom = nom;
         this.type = aType;
         centre = false;
      }

      private Province(final DiploConst.TypeProvEnum aType, final boolean centre, final String nom)
      {
         this.nom = nom;
         this.type = aType;
         this.centre = centre;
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

      /**
       * Each is* test matches exactly one type, so a coastal area counts as neither land nor sea
       * in the terrestrial and maritime checks.
       */
      @Override
      public boolean isProvCotiere()
      {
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

      /**
       * No Province on this map is typed arc, so this returns false for all of them.
       */
      @Override
      public boolean isProvArchipelle()
      {
         return type == DiploConst.TypeProvEnum.arc;
      }

      @Override
      public boolean isCentre()
      {
         return centre;
      }

      /**
       * Declaration order; the map uses it to index Province2NumProvince, and GrapheProv indexes
       * by ordinal() too, so reordering constants here means reordering both tables the same way.
       */
      @Override
      public int getOrdinal()
      {
         return ordinal();
      }

      /**
       * Same lookup as NumProvince.getValues, valid for indexes 0..91.
       */
      @Override
      public Province getValues(int index)
      {
         return values()[index];
      }

   }

}
