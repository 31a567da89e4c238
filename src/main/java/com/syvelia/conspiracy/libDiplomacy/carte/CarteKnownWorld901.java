/*
 * Defines one fixed game map and answers the movement questions the rest of the engine asks about
 * it. Province lists each province with its terrain type, display name and supply-centre flag.
 * NumProvince adds a separate entry for each coast of the six provinces that have two coasts, and
 * Province2NumProvince links a province to its entries. GrapheProv gives neighbours per province,
 * and GrapheNumProv gives them per entry and per unit type. Every table lookup indexes values() by
 * ordinal, so each table must declare its constants in exactly the order of the enum it mirrors;
 * player and empire data are read from the inherited _conspEmpire.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeProvEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;

import java.util.ArrayList;
import java.util.List;

/**
 * The suppression names are editor inspection identifiers rather than javac lint keys; the Java
 * language requires a compiler to ignore names it does not recognise, so this annotation changes
 * editor warnings only and has no effect on the compiled class or its behaviour.
 */
@SuppressWarnings ({"ProtectedField", "HardcodedFileSeparator"})
public class CarteKnownWorld901
   extends AConspiracyCarte
{
   // Starting year of the map. getAnneeDemarrage returns it unchanged and no other member of this
   // class reads it, so editing it affects only what that getter reports.
   private static final int ANNEE_DEMARRAGE = 901;
   // Read only by getFichierTaillePosition, which returns it as is; nothing in this class derives
   // it from the tables below or checks it against them, so changing the map's tables does not
   // update it.
   private static final int TAILLE_POSITION = 1048;
   // Read only by getFichierTailleResolution and returned unchanged; like TAILLE_POSITION it is a
   // literal that does not follow the number of provinces or entries declared in this file.
   private static final int TAILLE_RESOLUTION = 660;

   // Win threshold returned by getNbCentresPourGagner. It is a literal, not computed from
   // getNbCentres, so adding or removing a centre flag in Province leaves this value unchanged,
   // and the two must be kept consistent by hand.
   private static final int NB_CENTRES_POUR_GAGNER = 55;

   // Package-private, so only classes in the same package can create this map. The constructor
   // does no work of its own: it only hands the map type constant to AConspiracyCarte, and all map
   // data lives in the static nested enums below.
   CarteKnownWorld901()
   {
      super(DiploConst.TypeCarteE.KNOWN_WORLD_901);
   }

   @Override
   public int getNbJoueurs()
   {
      // The player count is not stored by this class; each call reads it afresh from _conspEmpire,
      // a field inherited from AConspiracyCarte, so the answer is whatever that object holds at
      // call time, and a call made while the field is still null throws NullPointerException.
      return _conspEmpire.getNbJoueurs();
   }

   @Override
   public int getNbEmpires()
   {
      // Answered by a separate method on the same _conspEmpire object as getNbJoueurs; this class
      // does not relate the two counts or check one against the other.
      return _conspEmpire.getNbEmpires();
   }

   @Override
   public IEmpireE[] getEmpiresJoueursE()
   {
      // The array comes straight from _conspEmpire and is passed on without copying, filtering or
      // sorting, so its order and contents are those of the helper.
      return _conspEmpire.getEmpiresJoueursE();
   }

   @Override
   public IEmpireE[] getTotalEmpiresE()
   {
      // Companion of getEmpiresJoueursE: that one asks _conspEmpire for the players' empires, this
      // one for the full set; neither method in this class alters what it receives.
      return _conspEmpire.getTotalEmpiresE();
   }

   @Override
   protected IPositionInitiale[] getPositionInitiale()
   {
      // Protected, so it is visible only to subclasses and to the same package. Starting positions
      // also come from _conspEmpire rather than from any table in this file, so the province enums
      // here never record which empire starts where.
      return _conspEmpire.getPositionInitiale();
   }

   @Override
   public int getNbProvinces()
   {
      // Counts Province constants only. Coast entries belong to NumProvince and are excluded here,
      // so this figure is always lower than getNbNumProvinces.
      return Province.values().length;
   }

   @Override
   public int getNbNumProvinces()
   {
      // Includes every coast entry. The six two-coast provinces (BLH, JOR, PEC, ROM, SAA and VEL)
      // add two entries each, so this equals getNbProvinces() plus 12. GrapheNumProv must hold
      // exactly this many rows, in the same order, for getNoeudNumProv to index it correctly.
      return NumProvince.values().length;
   }

   @Override
   public int getNbCentres()
   {
      // Walks the whole Province enum on every call instead of caching a total, so the result
      // always follows the centre flags as declared; the cost is one pass over the constants each
      // time.
      int i = 0;
      for (Province province : Province.values()) {
         // isCentre only returns the flag stored by the constructor. Provinces built with the
         // two-argument constructor store false, so they are never counted.
         if (province.isCentre()) {
            i++;
         }
      }
      // Also serves as the order count through getNbOrdres, so any change to centre flags moves
      // both figures together.
      return i;
   }

   @Override
   public int getNbOrdres()
   {
      // The number of orders is tied to the number of supply centres rather than to provinces or
      // entries, so adding or removing a centre flag in Province also changes this value.
      return getNbCentres();
   }

   @Override
   public List<IProvinceE> getCentresCreationEmpires(DiploEmpire empire)
   {
      // Build locations are computed by _conspEmpire.creationCentresEmpiresAnywhere and returned
      // as that helper builds them. The choice of that helper goes with isBuildAnywhere returning
      // true further down.
      return _conspEmpire.creationCentresEmpiresAnywhere(empire);
   }

   @Override
   public NumProvince[] getNumProvince()
   {
      // Java's enum values() builds a new array on every call, so callers may reorder or overwrite
      // the result without affecting the enum. The element order is the declaration order that
      // every ordinal-indexed table in this file depends on.
      return NumProvince.values();
   }

   @Override
   public Province[] getProvince()
   {
      // Same contract as getNumProvince(): a fresh array on each call, in declaration order, so
      // index i holds the province whose getOrdinal() is i.
      return Province.values();
   }

   @Override
   public INumProvinceE[] getNumProvince(IProvinceE province)
   {
      // Picks the Province2NumProvince row whose position equals the province's ordinal, so that
      // enum must list its constants in exactly Province's order. The array returned is the row's
      // own field, shared with every caller, so callers must treat it as read-only. Example: ROM
      // gives [ROM, ROMec, ROMwc] and ABK gives [ABK]. A province from another map's enum would be
      // matched by ordinal alone.
      return Province2NumProvince.values()[province.getOrdinal()].getNumProvince();
   }

   @Override
   public List<INumProvinceE> getNumProvinceDestination(INumProvinceE origine, IProvinceE destination, DiploConst.UniteEnum unite)
   {
      // Holds at most two entries: either one entry (the whole province or one chosen coast) or
      // both coasts when no single coast is picked. The initial capacity of 2 matches that
      // maximum.
      List<INumProvinceE> list = new ArrayList<>(2);
      // Indexed by the destination's ordinal, so destination must be a constant of this map's
      // Province enum. The row has either one entry or three, as laid out in Province2NumProvince.
      Province2NumProvince correspondance = Province2NumProvince.values()[destination.getOrdinal()];
      // Single-entry provinces, and any army, resolve to entry 0, the whole province; armies never
      // stand on a coast entry, which isMvtIllegal enforces. Any unit value other than armee, null
      // included, takes the fleet path below. Example: an army ordered to ROM gets [ROM], and a
      // fleet ordered to ABK gets [ABK].
      if (correspondance.getNbNumProvince() == 1 || unite == DiploConst.UniteEnum.armee) {
         list.add(correspondance.getNumProvince()[0]);
      } else {
         // A fleet is entering a two-coast province. Each branch pairs an origin with the only
         // coast of that destination it touches in GrapheNumProv. For BLH, SNI borders only BLHec,
         // while YAN and YES border only BLHsc. Each pairing here must match the origins that
         // isMvtIllegal refuses for the opposite coast, or a chosen destination would then be
         // rejected.
         if ((origine == NumProvince.SNI) && (destination == Province.BLH)) {
            list.add(NumProvince.BLHec);
         } else if ((origine == NumProvince.YAN) && (destination == Province.BLH)) {
            list.add(NumProvince.BLHsc);
         } else if ((origine == NumProvince.YES) && (destination == Province.BLH)) {
            list.add(NumProvince.BLHsc);
         } else if ((origine == NumProvince.ICS) && (destination == Province.JOR)) {
            list.add(NumProvince.JORec);
         } else if ((origine == NumProvince.NGS) && (destination == Province.JOR)) {
            list.add(NumProvince.JORec);
         } else if ((origine == NumProvince.WSX) && (destination == Province.JOR)) {
            list.add(NumProvince.JORec);
         } else if ((origine == NumProvince.WLS) && (destination == Province.JOR)) {
            list.add(NumProvince.JORwc);
         } else if ((origine == NumProvince.WSS) && (destination == Province.JOR)) {
            list.add(NumProvince.JORwc);
         } else if ((origine == NumProvince.EES) && (destination == Province.PEC)) {
            list.add(NumProvince.PECec);
         } else if ((origine == NumProvince.TAM) && (destination == Province.PEC)) {
            list.add(NumProvince.PECec);
         } else if ((origine == NumProvince.VLA) && (destination == Province.PEC)) {
            list.add(NumProvince.PECwc);
         } else if ((origine == NumProvince.WES) && (destination == Province.PEC)) {
            list.add(NumProvince.PECwc);
         } else if ((origine == NumProvince.AQU) && (destination == Province.ROM)) {
            list.add(NumProvince.ROMec);
         } else if ((origine == NumProvince.ILS) && (destination == Province.ROM)) {
            list.add(NumProvince.ROMec);
         } else if ((origine == NumProvince.SPO) && (destination == Province.ROM)) {
            list.add(NumProvince.ROMec);
         } else if ((origine == NumProvince.LGS) && (destination == Province.ROM)) {
            list.add(NumProvince.ROMwc);
         } else if ((origine == NumProvince.LOM) && (destination == Province.ROM)) {
            list.add(NumProvince.ROMwc);
         } else if ((origine == NumProvince.SLR) && (destination == Province.ROM)) {
            list.add(NumProvince.ROMwc);
         } else if ((origine == NumProvince.TYS) && (destination == Province.ROM)) {
            list.add(NumProvince.ROMwc);
         } else if ((origine == NumProvince.BJA) && (destination == Province.SAA)) {
            list.add(NumProvince.SAAnc);
         } else if ((origine == NumProvince.ICS) && (destination == Province.SAA)) {
            list.add(NumProvince.SAAnc);
         } else if ((origine == NumProvince.NOR) && (destination == Province.SAA)) {
            list.add(NumProvince.SAAnc);
         } else if ((origine == NumProvince.FIS) && (destination == Province.SAA)) {
            list.add(NumProvince.SAAsc);
         } else if ((origine == NumProvince.KAR) && (destination == Province.SAA)) {
            list.add(NumProvince.SAAsc);
         } else if ((origine == NumProvince.UPP) && (destination == Province.SAA)) {
            list.add(NumProvince.SAAsc);
         } else if ((origine == NumProvince.ABS) && (destination == Province.VEL)) {
            list.add(NumProvince.VELnc);
         } else if ((origine == NumProvince.POM) && (destination == Province.VEL)) {
            list.add(NumProvince.VELnc);
         } else if ((origine == NumProvince.BRE) && (destination == Province.VEL)) {
            list.add(NumProvince.VELwc);
         } else if ((origine == NumProvince.SGS) && (destination == Province.VEL)) {
            list.add(NumProvince.VELwc);
         } else {
            // No rule matched, so both coasts are offered and the caller must choose. Reading
            // indices 1 and 2 works because every multi-coast row of Province2NumProvince lists
            // the base entry and then exactly two coasts; a third coast would not be returned.
            // Example: a fleet from SIL to BLH yields [BLHec, BLHsc]. An origin not adjacent to
            // the destination at all also lands here, since no adjacency check is made.
            list.add(correspondance.getNumProvince()[1]);
            list.add(correspondance.getNumProvince()[2]);
         }
      }
      // A new list is built on every call, so the caller owns it and may modify it freely.
      return list;
   }

   // An army may not enter a coast; a fleet may not enter a multi-coast province
   // as a whole, nor a coast that is not reachable from its origin.
   @Override
   public boolean isMvtIllegal(boolean armee, INumProvinceE origine, INumProvinceE destination)
   {
      // A true result means the move is illegal. For an army it stays true only when the
      // destination is a coast entry; for a fleet it is overwritten at the end by interdit.
      boolean resultat = true;
      // Fleet-only flag. Once any check below sets it, no later check clears it, so the order of
      // the checks does not change the result.
      boolean interdit = false;
      // For armies neither the origin nor adjacency is consulted; only the kind of destination
      // entry decides the answer.
      if (armee) {
         // The condition lists all twelve coast entries, the ones built with a coast suffix in
         // NumProvince. Example: an army sent to ROMwc leaves resultat true (illegal), while an
         // army sent to ROM or ABK reaches the assignment below and gets false. A new coast entry
         // has to be added to this list as well, or armies could be sent onto it.
         if ((destination != NumProvince.BLHec) &&
             (destination != NumProvince.BLHsc) &&
             (destination != NumProvince.JORec) &&
             (destination != NumProvince.JORwc) &&
             (destination != NumProvince.PECec) &&
             (destination != NumProvince.PECwc) &&
             (destination != NumProvince.ROMec) &&
             (destination != NumProvince.ROMwc) &&
             (destination != NumProvince.SAAnc) &&
             (destination != NumProvince.SAAsc) &&
             (destination != NumProvince.VELnc) &&
             (destination != NumProvince.VELwc)) {
            resultat = false;
         }
      } else {
         // The six base entries of the two-coast provinces are closed to fleets whatever the
         // origin, because a fleet there must name one coast. Example: a fleet from CHS to PEC is
         // illegal even though CHS touches both coasts, while CHS to PECec is legal.
         if ((destination == NumProvince.BLH) ||
             (destination == NumProvince.JOR) ||
             (destination == NumProvince.PEC) ||
             (destination == NumProvince.ROM) ||
             (destination == NumProvince.SAA) ||
             (destination == NumProvince.VEL)) {
            interdit = true;
         }
         // Coast reachability is written as a list of refused origins, namely those that border
         // the same province but only its other coast. An origin absent from every list, adjacent
         // or not, is not flagged. Example: YAN to BLHec is illegal and YAN to BLHsc is legal,
         // matching the choice getNumProvinceDestination makes for YAN.
         if ((destination == NumProvince.BLHec) && ((origine == NumProvince.YAN) || (origine == NumProvince.YES))) {
            interdit = true;
         }
         // Only SNI is refused BLHsc. SIL borders both Balhae coasts and so appears in neither
         // refusal list.
         if ((destination == NumProvince.BLHsc) && (origine == NumProvince.SNI)) {
            interdit = true;
         }
         // JORec refuses WLS and WSS, the two origins that getNumProvinceDestination sends to
         // JORwc; CLD is allowed on both coasts.
         if ((destination == NumProvince.JORec) && ((origine == NumProvince.WLS) || (origine == NumProvince.WSS))) {
            interdit = true;
         }
         // JORwc refuses ICS, NGS and WSX, exactly the three origins that the destination helper
         // resolves to JORec.
         if ((destination == NumProvince.JORwc) &&
             ((origine == NumProvince.ICS) || (origine == NumProvince.NGS) || (origine == NumProvince.WSX))) {
            interdit = true;
         }
         // PECec refuses the west-side origins VLA and WES; CHS, which touches both coasts, is
         // refused neither.
         if ((destination == NumProvince.PECec) && ((origine == NumProvince.VLA) || (origine == NumProvince.WES))) {
            interdit = true;
         }
         // PECwc refuses EES and TAM, the two origins that reach only PECec in GrapheNumProv.
         if ((destination == NumProvince.PECwc) && ((origine == NumProvince.EES) || (origine == NumProvince.TAM))) {
            interdit = true;
         }
         // ROMec refuses all four west-coast origins. Together with the next check, this covers
         // every fleet neighbour of ROM, because the two ROM coasts share none.
         if ((destination == NumProvince.ROMec) &&
             ((origine == NumProvince.LGS) || (origine == NumProvince.LOM) || (origine == NumProvince.SLR) || (origine == NumProvince.TYS))) {
            interdit = true;
         }
         // ROMwc refuses AQU, ILS and SPO, the origins listed in ROMec's fleet row.
         if ((destination == NumProvince.ROMwc) &&
             ((origine == NumProvince.AQU) || (origine == NumProvince.ILS) || (origine == NumProvince.SPO))) {
            interdit = true;
         }
         // SAAnc refuses FIS, KAR and UPP, which GrapheNumProv places only on SAAsc.
         if ((destination == NumProvince.SAAnc) &&
             ((origine == NumProvince.FIS) || (origine == NumProvince.KAR) || (origine == NumProvince.UPP))) {
            interdit = true;
         }
         // SAAsc refuses BJA, ICS and NOR; like ROM, SAA has no origin that touches both coasts.
         if ((destination == NumProvince.SAAsc) &&
             ((origine == NumProvince.BJA) || (origine == NumProvince.ICS) || (origine == NumProvince.NOR))) {
            interdit = true;
         }
         // VELnc refuses BRE and SGS. JLN borders both Veletia coasts and is refused by neither
         // check.
         if ((destination == NumProvince.VELnc) && ((origine == NumProvince.BRE) || (origine == NumProvince.SGS))) {
            interdit = true;
         }
         // VELwc refuses ABS and POM, the origins that getNumProvinceDestination resolves to
         // VELnc.
         if ((destination == NumProvince.VELwc) && ((origine == NumProvince.ABS) || (origine == NumProvince.POM))) {
            interdit = true;
         }
         // For fleets the result is just interdit. A destination that is neither a two-coast base
         // entry nor a listed coast, including a land province such as AMD, is not examined here
         // and gives false.
         resultat = interdit;
      }
      return resultat;
   }

   @Override
   public IProvinceE[] getNoeudProv(IProvinceE province)
   {
      // Casts to this map's Province, so an IProvinceE from another implementation throws
      // ClassCastException. The result is the neighbour array held by the GrapheProv constant
      // itself, shared with every caller, and is province-level with no coast distinction.
      return GrapheProv.getNoeudProvince((Province)province);
   }

   @Override
   public List<IProvinceE> getNoeudNumProv(DiploConst.UniteEnum unite, INumProvinceE numProvince)
   {
      // Indexed by the entry's ordinal, which must match GrapheNumProv's row order. Coast entries
      // work too: a fleet on BLHsc gets [SIL, YAN, YES], and an army on BLHsc gets an empty list
      // because coast rows have no army neighbours.
      return GrapheNumProv.values()[numProvince.getOrdinal()].getNoeudProvince(unite);
   }

   @Override
   public int getAnneeDemarrage()
   {
      // Returns the literal ANNEE_DEMARRAGE; the year is not derived from any other data in this
      // file.
      return ANNEE_DEMARRAGE;
   }

   @Override
   public boolean isBuildAnywhere()
   {
      // Fixed to true for this map, matching the helper that getCentresCreationEmpires chooses
      // above.
      return true;
   }

   @Override
   public int getFichierTaillePosition()
   {
      // Returns TAILLE_POSITION unchanged; the value is not computed from the map tables.
      return TAILLE_POSITION;
   }

   @Override
   public int getFichierTailleResolution()
   {
      // Returns TAILLE_RESOLUTION unchanged; like the position size, it is a constant of this map.
      return TAILLE_RESOLUTION;
   }

   @Override
   public int getNbCentresPourGagner()
   {
      // Returns NB_CENTRES_POUR_GAGNER as declared; callers compare against it, not against
      // getNbCentres.
      return NB_CENTRES_POUR_GAGNER;
   }


	// for each province: the provinces an army can reach, then the provinces a fleet can reach
	private enum GrapheNumProv {
		/**
		 * Each row holds numbered entries, not provinces, and its position must match
		 * NumProvince's order, because getNoeudNumProv indexes values() by ordinal. ABK shows how
		 * a coastal row overlaps: armies reach BAL, GEO and TAM, fleets reach EES, GEO and TAM,
		 * and GrapheProv.ABK holds their union BAL, EES, GEO, TAM.
		 */
		ABK( new NumProvince[] { NumProvince.BAL,NumProvince.GEO,NumProvince.TAM}, new NumProvince[] { NumProvince.EES,NumProvince.GEO,NumProvince.TAM} ),
		/**
		 * A sea row: the army array is empty, so an army query returns an empty list. The fleet
		 * array names the coast VELnc rather than VEL, and getNoeudProvince folds it back to VEL
		 * for province-level callers.
		 */
		ABS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BOR,NumProvince.JLN,NumProvince.KAT,NumProvince.LES,NumProvince.POM,NumProvince.SCA,NumProvince.VELnc} ),
		ADU( new NumProvince[] { NumProvince.AXU,NumProvince.MRO,NumProvince.ROH,NumProvince.ZEI}, new NumProvince[] { NumProvince.GAD,NumProvince.MRO,NumProvince.SRS,NumProvince.ZEI} ),
		AES( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATT,NumProvince.CIS,NumProvince.CON,NumProvince.CRE,NumProvince.IOS} ),
		ALE( new NumProvince[] { NumProvince.AQA,NumProvince.BAR,NumProvince.FAZ,NumProvince.JER,NumProvince.MEC,NumProvince.TRI}, new NumProvince[] { NumProvince.AQA,NumProvince.BAR,NumProvince.EGS,NumProvince.JER,NumProvince.MEC,NumProvince.NRS} ),
		ALI( new NumProvince[] { NumProvince.ARD,NumProvince.ISF,NumProvince.KHO,NumProvince.URG}, new NumProvince[] { NumProvince.ARD,NumProvince.SKS,NumProvince.URG} ),
		/**
		 * A land row with an empty fleet array, so a fleet query from AMD yields an empty list
		 * while armies keep all four neighbours.
		 */
		AMD( new NumProvince[] { NumProvince.CHA,NumProvince.SOG,NumProvince.TIB,NumProvince.UYG}, new NumProvince[] { }             ),
		ANN( new NumProvince[] { NumProvince.CHM,NumProvince.DVA,NumProvince.GUA,NumProvince.KAM,NumProvince.NNZ}, new NumProvince[] { NumProvince.CHM,NumProvince.GUA,NumProvince.SCH} ),
		ANS( new NumProvince[] { }            , new NumProvince[] { NumProvince.CAH,NumProvince.COB,NumProvince.DVA,NumProvince.JAM,NumProvince.KRS,NumProvince.MIS,NumProvince.SER} ),
		AQA( new NumProvince[] { NumProvince.ALE,NumProvince.BER,NumProvince.DAJ,NumProvince.FAZ,NumProvince.MAK}, new NumProvince[] { NumProvince.ALE,NumProvince.BER,NumProvince.NRS} ),
		AQT( new NumProvince[] { NumProvince.AUT,NumProvince.BRI,NumProvince.GAS,NumProvince.PAR,NumProvince.TOU}, new NumProvince[] { NumProvince.BRI,NumProvince.CAS,NumProvince.GAS} ),
		/**
		 * The same neighbour is named two ways: armies from AQU reach ROM as a whole, while fleets
		 * reach only ROMec. Army arrays use base entries and fleet arrays use the coast a fleet
		 * would occupy.
		 */
		AQU( new NumProvince[] { NumProvince.BAV,NumProvince.DAL,NumProvince.LOM,NumProvince.ROM,NumProvince.SLA}, new NumProvince[] { NumProvince.DAL,NumProvince.ILS,NumProvince.ROMec} ),
		ARD( new NumProvince[] { NumProvince.ALI,NumProvince.AZE,NumProvince.BAG,NumProvince.ISF,NumProvince.MOS}, new NumProvince[] { NumProvince.ALI,NumProvince.AZE,NumProvince.SKS} ),
		ARM( new NumProvince[] { NumProvince.CAP,NumProvince.DAM,NumProvince.KAK,NumProvince.MOS}    , new NumProvince[] { }             ),
		ARS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BSR,NumProvince.GAD,NumProvince.MAN,NumProvince.MAS,NumProvince.OMA,NumProvince.SOC,NumProvince.UJJ,NumProvince.YEM} ),
		ASS( new NumProvince[] { NumProvince.DAJ,NumProvince.FAZ,NumProvince.KAN,NumProvince.KOT,NumProvince.SIJ,NumProvince.TAH,NumProvince.TIR,NumProvince.WAL,NumProvince.ZAW}, new NumProvince[] { }             ),
		AST( new NumProvince[] { NumProvince.GAL,NumProvince.PAM,NumProvince.SAL,NumProvince.ZAR}    , new NumProvince[] { NumProvince.CAS,NumProvince.GAL,NumProvince.PAM} ),
		ATI( new NumProvince[] { NumProvince.BAL,NumProvince.BAS,NumProvince.KIP,NumProvince.MRD,NumProvince.SRK,NumProvince.UDM}, new NumProvince[] { NumProvince.BAL,NumProvince.KIP,NumProvince.NKS} ),
		ATS( new NumProvince[] { }            , new NumProvince[] { NumProvince.GOS,NumProvince.MAH,NumProvince.MES,NumProvince.PHE,NumProvince.SOS,NumProvince.SUS,NumProvince.WTS} ),
		ATT( new NumProvince[] { NumProvince.BUC,NumProvince.CAP,NumProvince.CON}        , new NumProvince[] { NumProvince.AES,NumProvince.CAP,NumProvince.CIS,NumProvince.CON} ),
		AUT( new NumProvince[] { NumProvince.AQT,NumProvince.LBU,NumProvince.LOT,NumProvince.NAR,NumProvince.PAR,NumProvince.TOU,NumProvince.UBU}, new NumProvince[] { }             ),
		/**
		 * An inland row: four army neighbours and no fleet neighbours, matching the ter type given
		 * to AWD in Province.
		 */
		AWD( new NumProvince[] { NumProvince.AWL,NumProvince.BUR,NumProvince.KUS,NumProvince.NIO,NumProvince.SAN}, new NumProvince[] { }             ),
		AWL( new NumProvince[] { NumProvince.AWD,NumProvince.BUR,NumProvince.SAN}        , new NumProvince[] { NumProvince.BUR,NumProvince.SAN,NumProvince.SOS,NumProvince.TAS} ),
		AXU( new NumProvince[] { NumProvince.ADU,NumProvince.MRO,NumProvince.ROH,NumProvince.SUD}    , new NumProvince[] { }             ),
		AZA( new NumProvince[] { NumProvince.MAL,NumProvince.RHA}            , new NumProvince[] { NumProvince.GAD,NumProvince.MAL,NumProvince.MES,NumProvince.RHA} ),
		AZE( new NumProvince[] { NumProvince.ARD,NumProvince.DER,NumProvince.KAK,NumProvince.MOS}    , new NumProvince[] { NumProvince.ARD,NumProvince.DER,NumProvince.SKS} ),
		BAG( new NumProvince[] { NumProvince.ARD,NumProvince.BSR,NumProvince.DAM,NumProvince.ISF,NumProvince.MOS,NumProvince.NEF}, new NumProvince[] { }             ),
		BAL( new NumProvince[] { NumProvince.ABK,NumProvince.ATI,NumProvince.DER,NumProvince.GEO,NumProvince.KAK,NumProvince.SRK,NumProvince.TAM}, new NumProvince[] { NumProvince.ATI,NumProvince.DER,NumProvince.NKS} ),
		BAR( new NumProvince[] { NumProvince.ALE,NumProvince.TRI}            , new NumProvince[] { NumProvince.ALE,NumProvince.EGS,NumProvince.LIS,NumProvince.TRI} ),
		BAS( new NumProvince[] { NumProvince.ATI,NumProvince.KIP,NumProvince.STB,NumProvince.UDM,NumProvince.YUG}, new NumProvince[] { }             ),
		BAV( new NumProvince[] { NumProvince.AQU,NumProvince.HEL,NumProvince.LOM,NumProvince.MOR,NumProvince.POL,NumProvince.SAX,NumProvince.SLA,NumProvince.SWA}, new NumProvince[] { }             ),
		BER( new NumProvince[] { NumProvince.AQA,NumProvince.MAK,NumProvince.MRO}        , new NumProvince[] { NumProvince.AQA,NumProvince.MRO,NumProvince.NRS,NumProvince.SRS} ),
		/**
		 * BJA's army reaches SAA as a whole, while its fleet reaches only SAAnc, which is why
		 * getNumProvinceDestination and isMvtIllegal both tie BJA to the north coast.
		 */
		BJA( new NumProvince[] { NumProvince.CHE,NumProvince.KAR,NumProvince.KOR,NumProvince.SAA}    , new NumProvince[] { NumProvince.ICS,NumProvince.KOR,NumProvince.SAAnc,NumProvince.WHS} ),
		/**
		 * The base entry of a two-coast province carries army neighbours only. Fleets occupy BLHec
		 * or BLHsc instead, whose rows follow directly, in the same order as in NumProvince.
		 */
		BLH( new NumProvince[] { NumProvince.KHI,NumProvince.MER,NumProvince.SIL,NumProvince.YAN}    , new NumProvince[] { }             ),
		/**
		 * Coast rows have no army neighbours, and each fleet array lists the places that touch
		 * that coast. SIL appears in both Balhae coast rows, which is why a fleet from SIL is
		 * offered both coasts.
		 */
		BLHec( new NumProvince[] { }            , new NumProvince[] { NumProvince.SIL,NumProvince.SNI} ),
		/**
		 * The south coast adds YAN and YES to SIL; SNI reaches only the east coast, so it is
		 * missing here.
		 */
		BLHsc( new NumProvince[] { }            , new NumProvince[] { NumProvince.SIL,NumProvince.YAN,NumProvince.YES} ),
		BLK( new NumProvince[] { NumProvince.BUK,NumProvince.HER,NumProvince.KAS,NumProvince.MAN,NumProvince.SAM,NumProvince.SHA,NumProvince.SOG}, new NumProvince[] { }             ),
		BLS( new NumProvince[] { }            , new NumProvince[] { NumProvince.CRS,NumProvince.LGS,NumProvince.SAR,NumProvince.SJT,NumProvince.SPM,NumProvince.TYS,NumProvince.VAL} ),
		BOR( new NumProvince[] { NumProvince.DRE,NumProvince.LIV,NumProvince.MAZ,NumProvince.POL,NumProvince.POM}, new NumProvince[] { NumProvince.ABS,NumProvince.LES,NumProvince.LIV,NumProvince.POM} ),
		BRC( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRI,NumProvince.LOT,NumProvince.NOS,NumProvince.PAR,NumProvince.SGS,NumProvince.WSX} ),
		BRE( new NumProvince[] { NumProvince.FRA,NumProvince.FRI,NumProvince.SAX,NumProvince.VEL}    , new NumProvince[] { NumProvince.FRI,NumProvince.SGS,NumProvince.VELwc} ),
		BRG( new NumProvince[] { NumProvince.MAU,NumProvince.SAN,NumProvince.SIJ}        , new NumProvince[] { NumProvince.MAU,NumProvince.SAN,NumProvince.STA,NumProvince.TAS} ),
		BRI( new NumProvince[] { NumProvince.AQT,NumProvince.PAR}            , new NumProvince[] { NumProvince.AQT,NumProvince.BRC,NumProvince.CAS,NumProvince.NOS,NumProvince.PAR} ),
		BSK( new NumProvince[] { NumProvince.JEJ,NumProvince.KOT,NumProvince.NIO,NumProvince.TIR,NumProvince.WAL}, new NumProvince[] { }             ),
		BSR( new NumProvince[] { NumProvince.BAG,NumProvince.ISF,NumProvince.MAN,NumProvince.NEF,NumProvince.OMA,NumProvince.SJS}, new NumProvince[] { NumProvince.ARS,NumProvince.MAN,NumProvince.OMA} ),
		BUC( new NumProvince[] { NumProvince.ATT,NumProvince.CAP,NumProvince.CON,NumProvince.GEO}    , new NumProvince[] { NumProvince.CON,NumProvince.EES,NumProvince.GEO,NumProvince.WES} ),
		BUK( new NumProvince[] { NumProvince.BLK,NumProvince.HER,NumProvince.KYK,NumProvince.SAM,NumProvince.URG}, new NumProvince[] { }             ),
		BUL( new NumProvince[] { NumProvince.CHE,NumProvince.KOR,NumProvince.MRD,NumProvince.UDM,NumProvince.VYA}, new NumProvince[] { }             ),
		BUR( new NumProvince[] { NumProvince.AWD,NumProvince.AWL,NumProvince.KNG,NumProvince.NIO}    , new NumProvince[] { NumProvince.AWL,NumProvince.KNG,NumProvince.SOS} ),
		BUT( new NumProvince[] { }            , new NumProvince[] { NumProvince.JAS,NumProvince.LUS,NumProvince.SCH,NumProvince.STP} ),
		CAD( new NumProvince[] { NumProvince.COR,NumProvince.GAL,NumProvince.GRA,NumProvince.SAL}    , new NumProvince[] { NumProvince.GAL,NumProvince.GRA,NumProvince.NOS,NumProvince.SJT,NumProvince.STA} ),
		CAH( new NumProvince[] { NumProvince.DVA,NumProvince.KAM}            , new NumProvince[] { NumProvince.ANS,NumProvince.DVA,NumProvince.KAM,NumProvince.KRS} ),
		CAP( new NumProvince[] { NumProvince.ARM,NumProvince.ATT,NumProvince.BUC,NumProvince.DAM,NumProvince.GEO,NumProvince.KAK}, new NumProvince[] { NumProvince.ATT,NumProvince.CIS,NumProvince.DAM,NumProvince.STY} ),
		CAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AQT,NumProvince.AST,NumProvince.BRI,NumProvince.GAL,NumProvince.GAS,NumProvince.NOS,NumProvince.PAM} ),
		CHA( new NumProvince[] { NumProvince.AMD,NumProvince.CHN,NumProvince.HEN,NumProvince.JIA,NumProvince.NNZ,NumProvince.SIH,NumProvince.TIB,NumProvince.UYG,NumProvince.YAN}, new NumProvince[] { }             ),
		CHE( new NumProvince[] { NumProvince.BJA,NumProvince.BUL,NumProvince.KAR,NumProvince.KOR,NumProvince.KRI,NumProvince.ROS,NumProvince.VYA}, new NumProvince[] { }             ),
		CHL( new NumProvince[] { NumProvince.CHO,NumProvince.KNJ,NumProvince.RAS,NumProvince.VAR}    , new NumProvince[] { NumProvince.CHO,NumProvince.COB,NumProvince.VAR} ),
		CHM( new NumProvince[] { NumProvince.ANN,NumProvince.KAM}            , new NumProvince[] { NumProvince.ANN,NumProvince.KAM,NumProvince.SCH} ),
		CHN( new NumProvince[] { NumProvince.CHA,NumProvince.KHI,NumProvince.ORB,NumProvince.UYG,NumProvince.YAN}, new NumProvince[] { }             ),
		CHO( new NumProvince[] { NumProvince.CHL,NumProvince.RAS}            , new NumProvince[] { NumProvince.CHL,NumProvince.COB,NumProvince.MAS,NumProvince.RAS} ),
		/**
		 * Dedup example: the fleet array EES, PECec, PECwc, WES maps to the provinces EES, PEC,
		 * PEC, WES, and getNoeudProvince keeps PEC once, giving [EES, PEC, WES]. That matches
		 * GrapheProv.CHS.
		 */
		CHS( new NumProvince[] { NumProvince.PEC}                , new NumProvince[] { NumProvince.EES,NumProvince.PECec,NumProvince.PECwc,NumProvince.WES} ),
		CIS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AES,NumProvince.ATT,NumProvince.CAP,NumProvince.CRE,NumProvince.CYP,NumProvince.EGS,NumProvince.STY} ),
		/**
		 * CLD's fleet array names both JOR coasts, so a fleet here ordered to JOR gets both from
		 * getNumProvinceDestination; its army reaches JOR as a whole.
		 */
		CLD( new NumProvince[] { NumProvince.JOR}                , new NumProvince[] { NumProvince.ICS,NumProvince.JORec,NumProvince.JORwc,NumProvince.WSS} ),
		COB( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANS,NumProvince.CHL,NumProvince.CHO,NumProvince.DVA,NumProvince.MAS,NumProvince.PAL,NumProvince.SER,NumProvince.VAR} ),
		CON( new NumProvince[] { NumProvince.ATT,NumProvince.BUC,NumProvince.EPI,NumProvince.MAC,NumProvince.THR}, new NumProvince[] { NumProvince.AES,NumProvince.ATT,NumProvince.BUC,NumProvince.EPI,NumProvince.IOS,NumProvince.THR,NumProvince.WES} ),
		COR( new NumProvince[] { NumProvince.CAD,NumProvince.GRA,NumProvince.SAL,NumProvince.TOL,NumProvince.VAL}, new NumProvince[] { }             ),
		/**
		 * An island: CRE is coastal in Province but has an empty army array, so an army here has
		 * no neighbours and every query for it returns an empty list.
		 */
		CRE( new NumProvince[] { }            , new NumProvince[] { NumProvince.AES,NumProvince.CIS,NumProvince.EGS,NumProvince.IOS} ),
		CRS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.LGS,NumProvince.TYS} ),
		CYP( new NumProvince[] { }            , new NumProvince[] { NumProvince.CIS,NumProvince.EGS,NumProvince.STY} ),
		DAJ( new NumProvince[] { NumProvince.AQA,NumProvince.ASS,NumProvince.FAZ,NumProvince.KAN,NumProvince.MAK,NumProvince.SUD,NumProvince.ZAW}, new NumProvince[] { }             ),
		DAL( new NumProvince[] { NumProvince.AQU,NumProvince.EPI,NumProvince.MAC,NumProvince.ONO,NumProvince.SLA}, new NumProvince[] { NumProvince.AQU,NumProvince.EPI,NumProvince.ILS} ),
		DAM( new NumProvince[] { NumProvince.ARM,NumProvince.BAG,NumProvince.CAP,NumProvince.JER,NumProvince.MEC,NumProvince.MOS,NumProvince.NEF}, new NumProvince[] { NumProvince.CAP,NumProvince.JER,NumProvince.STY} ),
		DER( new NumProvince[] { NumProvince.AZE,NumProvince.BAL,NumProvince.KAK}        , new NumProvince[] { NumProvince.AZE,NumProvince.BAL,NumProvince.NKS,NumProvince.SKS} ),
		DRE( new NumProvince[] { NumProvince.BOR,NumProvince.KIE,NumProvince.LIV,NumProvince.MAZ,NumProvince.SMO,NumProvince.VOL}, new NumProvince[] { }             ),
		/**
		 * DUB's army has a single neighbour, MUN, while its fleet also reaches three seas;
		 * GrapheProv.DUB lists all four.
		 */
		DUB( new NumProvince[] { NumProvince.MUN}                , new NumProvince[] { NumProvince.ICS,NumProvince.MUN,NumProvince.NOS,NumProvince.WSS} ),
		DVA( new NumProvince[] { NumProvince.ANN,NumProvince.CAH,NumProvince.KAM,NumProvince.NNZ,NumProvince.PAG,NumProvince.PAL}, new NumProvince[] { NumProvince.ANS,NumProvince.CAH,NumProvince.COB,NumProvince.PAL} ),
		EAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.GUA,NumProvince.LUS,NumProvince.NAN,NumProvince.SAI,NumProvince.SIL,NumProvince.SNI,NumProvince.STP,NumProvince.YES} ),
		EES( new NumProvince[] { }            , new NumProvince[] { NumProvince.ABK,NumProvince.BUC,NumProvince.CHS,NumProvince.GEO,NumProvince.PECec,NumProvince.TAM,NumProvince.WES} ),
		EGS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ALE,NumProvince.BAR,NumProvince.CIS,NumProvince.CRE,NumProvince.CYP,NumProvince.IOS,NumProvince.JER,NumProvince.LIS,NumProvince.STY} ),
		EPI( new NumProvince[] { NumProvince.CON,NumProvince.DAL,NumProvince.MAC}        , new NumProvince[] { NumProvince.CON,NumProvince.DAL,NumProvince.ILS,NumProvince.IOS} ),
		EST( new NumProvince[] { NumProvince.LIV,NumProvince.NOV}            , new NumProvince[] { NumProvince.FIS,NumProvince.LIV,NumProvince.NOV} ),
		FAZ( new NumProvince[] { NumProvince.ALE,NumProvince.AQA,NumProvince.ASS,NumProvince.DAJ,NumProvince.IFR,NumProvince.TAH,NumProvince.TRI,NumProvince.ZAW}, new NumProvince[] { }             ),
		FIS( new NumProvince[] { }            , new NumProvince[] { NumProvince.EST,NumProvince.KAR,NumProvince.LES,NumProvince.LIV,NumProvince.NOV,NumProvince.SAAsc,NumProvince.UPP} ),
		FRA( new NumProvince[] { NumProvince.BRE,NumProvince.FRI,NumProvince.LOT,NumProvince.SAX,NumProvince.SWA}, new NumProvince[] { }             ),
		FRI( new NumProvince[] { NumProvince.BRE,NumProvince.FRA,NumProvince.LOT}        , new NumProvince[] { NumProvince.BRE,NumProvince.LOT,NumProvince.SGS} ),
		GAD( new NumProvince[] { }            , new NumProvince[] { NumProvince.ADU,NumProvince.ARS,NumProvince.AZA,NumProvince.MAH,NumProvince.MAL,NumProvince.MAS,NumProvince.MES,NumProvince.PHE,NumProvince.SOC,NumProvince.SRS,NumProvince.YEM,NumProvince.ZEI} ),
		GAL( new NumProvince[] { NumProvince.AST,NumProvince.CAD,NumProvince.SAL}        , new NumProvince[] { NumProvince.AST,NumProvince.CAD,NumProvince.CAS,NumProvince.NOS} ),
		GAS( new NumProvince[] { NumProvince.AQT,NumProvince.PAM,NumProvince.TOU}        , new NumProvince[] { NumProvince.AQT,NumProvince.CAS,NumProvince.PAM} ),
		GEO( new NumProvince[] { NumProvince.ABK,NumProvince.BAL,NumProvince.BUC,NumProvince.CAP,NumProvince.KAK}, new NumProvince[] { NumProvince.ABK,NumProvince.BUC,NumProvince.EES} ),
		GHU( new NumProvince[] { NumProvince.KIP,NumProvince.KYK,NumProvince.URG}        , new NumProvince[] { NumProvince.KIP,NumProvince.NKS,NumProvince.URG} ),
		GOS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.MES,NumProvince.NAM,NumProvince.SOS,NumProvince.ZIM} ),
		GOT( new NumProvince[] { NumProvince.SCA,NumProvince.UPP,NumProvince.VIK}        , new NumProvince[] { NumProvince.LES,NumProvince.SCA,NumProvince.UPP} ),
		GRA( new NumProvince[] { NumProvince.CAD,NumProvince.COR,NumProvince.VAL}        , new NumProvince[] { NumProvince.CAD,NumProvince.SJT,NumProvince.VAL} ),
		GUA( new NumProvince[] { NumProvince.ANN,NumProvince.JIA,NumProvince.NAN,NumProvince.NNZ}    , new NumProvince[] { NumProvince.ANN,NumProvince.EAS,NumProvince.NAN,NumProvince.SCH,NumProvince.STP} ),
		HEL( new NumProvince[] { NumProvince.BAV,NumProvince.LBU,NumProvince.LOM,NumProvince.SWA,NumProvince.UBU}, new NumProvince[] { }             ),
		HEN( new NumProvince[] { NumProvince.CHA,NumProvince.JIA,NumProvince.NAN,NumProvince.YAN}    , new NumProvince[] { NumProvince.NAN,NumProvince.YAN,NumProvince.YES} ),
		HER( new NumProvince[] { NumProvince.BLK,NumProvince.BUK,NumProvince.KHO,NumProvince.MAN,NumProvince.SJS,NumProvince.URG}, new NumProvince[] { }             ),
		/**
		 * ICS is among the longest rows, with twelve fleet neighbours. It names JORec and SAAnc
		 * rather than the base entries, because the sea touches only one coast of each of those
		 * provinces.
		 */
		ICS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BJA,NumProvince.CLD,NumProvince.DUB,NumProvince.JORec,NumProvince.MUN,NumProvince.NGS,NumProvince.NOR,NumProvince.NOS,NumProvince.SAAnc,NumProvince.SWO,NumProvince.WHS,NumProvince.WSS} ),
		IFR( new NumProvince[] { NumProvince.FAZ,NumProvince.KUT,NumProvince.TAH,NumProvince.TRI}    , new NumProvince[] { NumProvince.KUT,NumProvince.LIS,NumProvince.SJT,NumProvince.TRI,NumProvince.TYS} ),
		ILS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AQU,NumProvince.DAL,NumProvince.EPI,NumProvince.IOS,NumProvince.ROMec,NumProvince.SPO,NumProvince.TAR} ),
		IND( new NumProvince[] { NumProvince.KAS,NumProvince.KNJ,NumProvince.NEP,NumProvince.SHA,NumProvince.UJJ}, new NumProvince[] { }             ),
		IOS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AES,NumProvince.CON,NumProvince.CRE,NumProvince.EGS,NumProvince.EPI,NumProvince.ILS,NumProvince.LIS,NumProvince.SIC,NumProvince.TAR,NumProvince.TYS} ),
		ISF( new NumProvince[] { NumProvince.ALI,NumProvince.ARD,NumProvince.BAG,NumProvince.BSR,NumProvince.KHO,NumProvince.SJS}, new NumProvince[] { }             ),
		JAM( new NumProvince[] { NumProvince.PLM}                , new NumProvince[] { NumProvince.ANS,NumProvince.KRS,NumProvince.MIS,NumProvince.PLM,NumProvince.SUS} ),
		JAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BUT,NumProvince.KAL,NumProvince.KRS,NumProvince.LUS,NumProvince.PLM,NumProvince.SAB,NumProvince.SCH,NumProvince.SUS} ),
		JEJ( new NumProvince[] { NumProvince.BSK,NumProvince.KOT,NumProvince.TIR}        , new NumProvince[] { }             ),
		JER( new NumProvince[] { NumProvince.ALE,NumProvince.DAM,NumProvince.MEC}        , new NumProvince[] { NumProvince.ALE,NumProvince.DAM,NumProvince.EGS,NumProvince.STY} ),
		JIA( new NumProvince[] { NumProvince.CHA,NumProvince.GUA,NumProvince.HEN,NumProvince.NAN,NumProvince.NNZ}, new NumProvince[] { }             ),
		/**
		 * JLN borders Veletia on both coasts, so its fleet array lists VELnc and VELwc;
		 * getNoeudProvince returns VEL once among ABS, KAT, NGS and SGS.
		 */
		JLN( new NumProvince[] { NumProvince.VEL}                , new NumProvince[] { NumProvince.ABS,NumProvince.KAT,NumProvince.NGS,NumProvince.SGS,NumProvince.VELnc,NumProvince.VELwc} ),
		/**
		 * Base entry of JOR: armies only. The three army neighbours are a subset of
		 * GrapheProv.JOR, which adds the seas reached through the coasts.
		 */
		JOR( new NumProvince[] { NumProvince.CLD,NumProvince.WLS,NumProvince.WSX}        , new NumProvince[] { }             ),
		/**
		 * The east coast touches CLD, ICS, NGS and WSX; CLD is the only neighbour it shares with
		 * JORwc.
		 */
		JORec( new NumProvince[] { }            , new NumProvince[] { NumProvince.CLD,NumProvince.ICS,NumProvince.NGS,NumProvince.WSX} ),
		JORwc( new NumProvince[] { }            , new NumProvince[] { NumProvince.CLD,NumProvince.WLS,NumProvince.WSS} ),
		KAK( new NumProvince[] { NumProvince.ARM,NumProvince.AZE,NumProvince.BAL,NumProvince.CAP,NumProvince.DER,NumProvince.GEO,NumProvince.MOS}, new NumProvince[] { }             ),
		KAL( new NumProvince[] { NumProvince.SAB}                , new NumProvince[] { NumProvince.JAS,NumProvince.KRS,NumProvince.SAB,NumProvince.SCH} ),
		KAM( new NumProvince[] { NumProvince.ANN,NumProvince.CAH,NumProvince.CHM,NumProvince.DVA}    , new NumProvince[] { NumProvince.CAH,NumProvince.CHM,NumProvince.KRS,NumProvince.SCH} ),
		KAN( new NumProvince[] { NumProvince.ASS,NumProvince.DAJ,NumProvince.KOT,NumProvince.LUO,NumProvince.SUD}, new NumProvince[] { }             ),
		KAR( new NumProvince[] { NumProvince.BJA,NumProvince.CHE,NumProvince.NOV,NumProvince.ROS,NumProvince.SAA}, new NumProvince[] { NumProvince.FIS,NumProvince.NOV,NumProvince.SAAsc} ),
		KAS( new NumProvince[] { NumProvince.BLK,NumProvince.IND,NumProvince.NEP,NumProvince.SHA,NumProvince.SOG,NumProvince.TIB}, new NumProvince[] { }             ),
		KAT( new NumProvince[] { }            , new NumProvince[] { NumProvince.ABS,NumProvince.JLN,NumProvince.NGS,NumProvince.NOR,NumProvince.SCA,NumProvince.VIK} ),
		KHI( new NumProvince[] { NumProvince.BLH,NumProvince.CHN,NumProvince.MER,NumProvince.ORB,NumProvince.YAN}, new NumProvince[] { }             ),
		KHO( new NumProvince[] { NumProvince.ALI,NumProvince.HER,NumProvince.ISF,NumProvince.SJS,NumProvince.URG}, new NumProvince[] { }             ),
		KIE( new NumProvince[] { NumProvince.DRE,NumProvince.PEC,NumProvince.SEV,NumProvince.SMO,NumProvince.VLA,NumProvince.VOL,NumProvince.VYA}, new NumProvince[] { }             ),
		KIP( new NumProvince[] { NumProvince.ATI,NumProvince.BAS,NumProvince.GHU,NumProvince.KYK,NumProvince.KYR,NumProvince.YUG}, new NumProvince[] { NumProvince.ATI,NumProvince.GHU,NumProvince.NKS} ),
		KNG( new NumProvince[] { NumProvince.BUR,NumProvince.KOT,NumProvince.NIO}        , new NumProvince[] { NumProvince.BUR,NumProvince.KOT,NumProvince.SOS} ),
		KNJ( new NumProvince[] { NumProvince.CHL,NumProvince.IND,NumProvince.NEP,NumProvince.RAS,NumProvince.UJJ,NumProvince.VAR}, new NumProvince[] { }             ),
		KON( new NumProvince[] { NumProvince.KOT,NumProvince.LUB,NumProvince.NAM,NumProvince.ZIM}    , new NumProvince[] { NumProvince.KOT,NumProvince.NAM,NumProvince.SOS} ),
		KOR( new NumProvince[] { NumProvince.BJA,NumProvince.BUL,NumProvince.CHE,NumProvince.STB,NumProvince.UDM,NumProvince.YUG}, new NumProvince[] { NumProvince.BJA,NumProvince.WHS,NumProvince.YUG} ),
		KOT( new NumProvince[] { NumProvince.ASS,NumProvince.BSK,NumProvince.JEJ,NumProvince.KAN,NumProvince.KNG,NumProvince.KON,NumProvince.LUB,NumProvince.LUO,NumProvince.NIO,NumProvince.TIR}, new NumProvince[] { NumProvince.KNG,NumProvince.KON,NumProvince.SOS} ),
		KRI( new NumProvince[] { NumProvince.CHE,NumProvince.NOV,NumProvince.ROS,NumProvince.SMO,NumProvince.VYA}, new NumProvince[] { }             ),
		KRS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANS,NumProvince.CAH,NumProvince.JAM,NumProvince.JAS,NumProvince.KAL,NumProvince.KAM,NumProvince.PLM,NumProvince.SCH} ),
		KUS( new NumProvince[] { NumProvince.AWD,NumProvince.NIO,NumProvince.SAN,NumProvince.WAL}    , new NumProvince[] { }             ),
		KUT( new NumProvince[] { NumProvince.IFR,NumProvince.MAU,NumProvince.TAH}        , new NumProvince[] { NumProvince.IFR,NumProvince.MAU,NumProvince.SJT} ),
		KYK( new NumProvince[] { NumProvince.BUK,NumProvince.GHU,NumProvince.KIP,NumProvince.KYR,NumProvince.QAR,NumProvince.SAM,NumProvince.URG}, new NumProvince[] { }             ),
		KYR( new NumProvince[] { NumProvince.KIP,NumProvince.KYK,NumProvince.ORB,NumProvince.QAR,NumProvince.TUN,NumProvince.YUG}, new NumProvince[] { }             ),
		LBU( new NumProvince[] { NumProvince.AUT,NumProvince.HEL,NumProvince.LOM,NumProvince.NAR,NumProvince.UBU}, new NumProvince[] { NumProvince.LGS,NumProvince.LOM,NumProvince.NAR} ),
		LES( new NumProvince[] { }            , new NumProvince[] { NumProvince.ABS,NumProvince.BOR,NumProvince.FIS,NumProvince.GOT,NumProvince.LIV,NumProvince.SCA,NumProvince.UPP} ),
		LGS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.CRS,NumProvince.LBU,NumProvince.LOM,NumProvince.NAR,NumProvince.ROMwc,NumProvince.SPM,NumProvince.TYS} ),
		LIS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BAR,NumProvince.EGS,NumProvince.IFR,NumProvince.IOS,NumProvince.SIC,NumProvince.TRI,NumProvince.TYS} ),
		LIV( new NumProvince[] { NumProvince.BOR,NumProvince.DRE,NumProvince.EST,NumProvince.NOV,NumProvince.SMO}, new NumProvince[] { NumProvince.BOR,NumProvince.EST,NumProvince.FIS,NumProvince.LES} ),
		LOM( new NumProvince[] { NumProvince.AQU,NumProvince.BAV,NumProvince.HEL,NumProvince.LBU,NumProvince.ROM}, new NumProvince[] { NumProvince.LBU,NumProvince.LGS,NumProvince.ROMwc} ),
		LOT( new NumProvince[] { NumProvince.AUT,NumProvince.FRA,NumProvince.FRI,NumProvince.PAR,NumProvince.SWA,NumProvince.UBU}, new NumProvince[] { NumProvince.BRC,NumProvince.FRI,NumProvince.PAR,NumProvince.SGS} ),
		LUB( new NumProvince[] { NumProvince.KON,NumProvince.KOT,NumProvince.LUO,NumProvince.MAL,NumProvince.RHA,NumProvince.ROH,NumProvince.ZIM}, new NumProvince[] { }             ),
		LUO( new NumProvince[] { NumProvince.KAN,NumProvince.KOT,NumProvince.LUB,NumProvince.ROH,NumProvince.SUD}, new NumProvince[] { }             ),
		LUS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BUT,NumProvince.EAS,NumProvince.JAS,NumProvince.SAI,NumProvince.SNI,NumProvince.STP} ),
		MAC( new NumProvince[] { NumProvince.CON,NumProvince.DAL,NumProvince.EPI,NumProvince.ONO,NumProvince.THR}, new NumProvince[] { }             ),
		MAH( new NumProvince[] { NumProvince.PHE}                , new NumProvince[] { NumProvince.ATS,NumProvince.GAD,NumProvince.MAS,NumProvince.PHE,NumProvince.SUS} ),
		MAK( new NumProvince[] { NumProvince.AQA,NumProvince.BER,NumProvince.DAJ,NumProvince.MRO,NumProvince.SUD}, new NumProvince[] { }             ),
		MAL( new NumProvince[] { NumProvince.AZA,NumProvince.LUB,NumProvince.RHA,NumProvince.ROH,NumProvince.ZEI}, new NumProvince[] { NumProvince.AZA,NumProvince.GAD,NumProvince.ZEI} ),
		MAN( new NumProvince[] { NumProvince.BLK,NumProvince.BSR,NumProvince.HER,NumProvince.SHA,NumProvince.SJS,NumProvince.UJJ}, new NumProvince[] { NumProvince.ARS,NumProvince.BSR,NumProvince.UJJ} ),
		MAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ARS,NumProvince.CHO,NumProvince.COB,NumProvince.GAD,NumProvince.MAH,NumProvince.MIS,NumProvince.RAS,NumProvince.SER,NumProvince.SOC,NumProvince.SUS,NumProvince.UJJ} ),
		MAU( new NumProvince[] { NumProvince.BRG,NumProvince.KUT,NumProvince.SIJ,NumProvince.TAH}    , new NumProvince[] { NumProvince.BRG,NumProvince.KUT,NumProvince.SJT,NumProvince.STA} ),
		MAZ( new NumProvince[] { NumProvince.BOR,NumProvince.DRE,NumProvince.POL,NumProvince.VOL}    , new NumProvince[] { }             ),
		MEC( new NumProvince[] { NumProvince.ALE,NumProvince.DAM,NumProvince.JER,NumProvince.NEF,NumProvince.YEM}, new NumProvince[] { NumProvince.ALE,NumProvince.NRS,NumProvince.SRS,NumProvince.YEM} ),
		MER( new NumProvince[] { NumProvince.BLH,NumProvince.KHI,NumProvince.ORB,NumProvince.TUN}    , new NumProvince[] { }             ),
		MES( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.AZA,NumProvince.GAD,NumProvince.GOS,NumProvince.PHE,NumProvince.RHA,NumProvince.ZIM} ),
		MIS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANS,NumProvince.JAM,NumProvince.MAS,NumProvince.SER,NumProvince.SUS} ),
		MOR( new NumProvince[] { NumProvince.BAV,NumProvince.ONO,NumProvince.POL,NumProvince.SLA,NumProvince.VOL}, new NumProvince[] { }             ),
		MOS( new NumProvince[] { NumProvince.ARD,NumProvince.ARM,NumProvince.AZE,NumProvince.BAG,NumProvince.DAM,NumProvince.KAK}, new NumProvince[] { }             ),
		MRD( new NumProvince[] { NumProvince.ATI,NumProvince.BUL,NumProvince.SEV,NumProvince.SRK,NumProvince.UDM,NumProvince.VYA}, new NumProvince[] { }             ),
		MRO( new NumProvince[] { NumProvince.ADU,NumProvince.AXU,NumProvince.BER,NumProvince.MAK,NumProvince.SUD}, new NumProvince[] { NumProvince.ADU,NumProvince.BER,NumProvince.SRS} ),
		MUN( new NumProvince[] { NumProvince.DUB}                , new NumProvince[] { NumProvince.DUB,NumProvince.ICS,NumProvince.NOS} ),
		/**
		 * Army and fleet arrays differ by the seas: armies reach KON and ZIM only, while fleets
		 * also reach GOS and SOS.
		 */
		NAM( new NumProvince[] { NumProvince.KON,NumProvince.ZIM}            , new NumProvince[] { NumProvince.GOS,NumProvince.KON,NumProvince.SOS,NumProvince.ZIM} ),
		NAN( new NumProvince[] { NumProvince.GUA,NumProvince.HEN,NumProvince.JIA}        , new NumProvince[] { NumProvince.EAS,NumProvince.GUA,NumProvince.HEN,NumProvince.YES} ),
		NAR( new NumProvince[] { NumProvince.AUT,NumProvince.LBU,NumProvince.SPM,NumProvince.TOU}    , new NumProvince[] { NumProvince.LBU,NumProvince.LGS,NumProvince.SPM} ),
		NEF( new NumProvince[] { NumProvince.BAG,NumProvince.BSR,NumProvince.DAM,NumProvince.MEC,NumProvince.OMA,NumProvince.YEM}, new NumProvince[] { }             ),
		NEP( new NumProvince[] { NumProvince.IND,NumProvince.KAS,NumProvince.KNJ,NumProvince.PAL,NumProvince.TIB,NumProvince.VAR}, new NumProvince[] { }             ),
		NGS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ICS,NumProvince.JLN,NumProvince.JORec,NumProvince.KAT,NumProvince.NOR,NumProvince.SGS,NumProvince.WSX} ),
		NIO( new NumProvince[] { NumProvince.AWD,NumProvince.BSK,NumProvince.BUR,NumProvince.KNG,NumProvince.KOT,NumProvince.KUS,NumProvince.WAL}, new NumProvince[] { }             ),
		NKS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATI,NumProvince.BAL,NumProvince.DER,NumProvince.GHU,NumProvince.KIP,NumProvince.SKS,NumProvince.URG} ),
		NNZ( new NumProvince[] { NumProvince.ANN,NumProvince.CHA,NumProvince.DVA,NumProvince.GUA,NumProvince.JIA,NumProvince.PAG,NumProvince.PAL,NumProvince.SIH,NumProvince.TIB}, new NumProvince[] { }             ),
		/**
		 * NOR's fleet reaches SAAnc, not SAAsc, so a fleet from NOR is steered to the north coast
		 * and refused the south one.
		 */
		NOR( new NumProvince[] { NumProvince.SAA,NumProvince.UPP,NumProvince.VIK}        , new NumProvince[] { NumProvince.ICS,NumProvince.KAT,NumProvince.NGS,NumProvince.SAAnc,NumProvince.VIK} ),
		NOS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRC,NumProvince.BRI,NumProvince.CAD,NumProvince.CAS,NumProvince.DUB,NumProvince.GAL,NumProvince.ICS,NumProvince.MUN,NumProvince.STA,NumProvince.SWO,NumProvince.WSS,NumProvince.WSX} ),
		NOV( new NumProvince[] { NumProvince.EST,NumProvince.KAR,NumProvince.KRI,NumProvince.LIV,NumProvince.ROS,NumProvince.SMO}, new NumProvince[] { NumProvince.EST,NumProvince.FIS,NumProvince.KAR} ),
		NRS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ALE,NumProvince.AQA,NumProvince.BER,NumProvince.MEC,NumProvince.SRS} ),
		OMA( new NumProvince[] { NumProvince.BSR,NumProvince.NEF,NumProvince.YEM}        , new NumProvince[] { NumProvince.ARS,NumProvince.BSR,NumProvince.YEM} ),
		ONO( new NumProvince[] { NumProvince.DAL,NumProvince.MAC,NumProvince.MOR,NumProvince.SLA,NumProvince.THR,NumProvince.VLA,NumProvince.VOL}, new NumProvince[] { }             ),
		ORB( new NumProvince[] { NumProvince.CHN,NumProvince.KHI,NumProvince.KYR,NumProvince.MER,NumProvince.QAR,NumProvince.SAM,NumProvince.TUN,NumProvince.UYG}, new NumProvince[] { }             ),
		PAG( new NumProvince[] { NumProvince.DVA,NumProvince.NNZ,NumProvince.PAL}        , new NumProvince[] { }             ),
		PAL( new NumProvince[] { NumProvince.DVA,NumProvince.NEP,NumProvince.NNZ,NumProvince.PAG,NumProvince.TIB,NumProvince.VAR}, new NumProvince[] { NumProvince.COB,NumProvince.DVA,NumProvince.VAR} ),
		PAM( new NumProvince[] { NumProvince.AST,NumProvince.GAS,NumProvince.SPM,NumProvince.TOU,NumProvince.ZAR}, new NumProvince[] { NumProvince.AST,NumProvince.CAS,NumProvince.GAS} ),
		PAR( new NumProvince[] { NumProvince.AQT,NumProvince.AUT,NumProvince.BRI,NumProvince.LOT}    , new NumProvince[] { NumProvince.BRC,NumProvince.BRI,NumProvince.LOT} ),
		/**
		 * Base entry of PEC, with five army neighbours. CHS, TAM and VLA also appear as fleet
		 * neighbours of its coasts, but under different coast entries.
		 */
		PEC( new NumProvince[] { NumProvince.CHS,NumProvince.KIE,NumProvince.SEV,NumProvince.TAM,NumProvince.VLA}, new NumProvince[] { }             ),
		/**
		 * PECec and PECwc share only CHS; the other fleet neighbours split EES and TAM to the east
		 * and VLA and WES to the west.
		 */
		PECec( new NumProvince[] { }            , new NumProvince[] { NumProvince.CHS,NumProvince.EES,NumProvince.TAM} ),
		PECwc( new NumProvince[] { }            , new NumProvince[] { NumProvince.CHS,NumProvince.VLA,NumProvince.WES} ),
		PHE( new NumProvince[] { NumProvince.MAH}                , new NumProvince[] { NumProvince.ATS,NumProvince.GAD,NumProvince.MAH,NumProvince.MES} ),
		PLM( new NumProvince[] { NumProvince.JAM}                , new NumProvince[] { NumProvince.JAM,NumProvince.JAS,NumProvince.KRS,NumProvince.SUS} ),
		POL( new NumProvince[] { NumProvince.BAV,NumProvince.BOR,NumProvince.MAZ,NumProvince.MOR,NumProvince.POM,NumProvince.SAX,NumProvince.VOL}, new NumProvince[] { }             ),
		/**
		 * POM's army reaches VEL while its fleet reaches only VELnc, consistent with the VEL group
		 * in getNumProvinceDestination.
		 */
		POM( new NumProvince[] { NumProvince.BOR,NumProvince.POL,NumProvince.SAX,NumProvince.VEL}    , new NumProvince[] { NumProvince.ABS,NumProvince.BOR,NumProvince.VELnc} ),
		QAR( new NumProvince[] { NumProvince.KYK,NumProvince.KYR,NumProvince.ORB,NumProvince.SAM}    , new NumProvince[] { }             ),
		RAS( new NumProvince[] { NumProvince.CHL,NumProvince.CHO,NumProvince.KNJ,NumProvince.UJJ}    , new NumProvince[] { NumProvince.CHO,NumProvince.MAS,NumProvince.UJJ} ),
		RHA( new NumProvince[] { NumProvince.AZA,NumProvince.LUB,NumProvince.MAL,NumProvince.ZIM}    , new NumProvince[] { NumProvince.AZA,NumProvince.MES,NumProvince.ZIM} ),
		ROH( new NumProvince[] { NumProvince.ADU,NumProvince.AXU,NumProvince.LUB,NumProvince.LUO,NumProvince.MAL,NumProvince.SUD,NumProvince.ZEI}, new NumProvince[] { }             ),
		/**
		 * Base entry of ROM; armies from AQU, LOM, SLR and SPO arrive here, not on a coast.
		 */
		ROM( new NumProvince[] { NumProvince.AQU,NumProvince.LOM,NumProvince.SLR,NumProvince.SPO}    , new NumProvince[] { }             ),
		/**
		 * ROMec and ROMwc share no neighbour, unlike the coasts of BLH, JOR, PEC and VEL, so no
		 * fleet ever falls through to the both-coasts branch for ROM.
		 */
		ROMec( new NumProvince[] { }            , new NumProvince[] { NumProvince.AQU,NumProvince.ILS,NumProvince.SPO} ),
		ROMwc( new NumProvince[] { }            , new NumProvince[] { NumProvince.LGS,NumProvince.LOM,NumProvince.SLR,NumProvince.TYS} ),
		ROS( new NumProvince[] { NumProvince.CHE,NumProvince.KAR,NumProvince.KRI,NumProvince.NOV}    , new NumProvince[] { }             ),
		/**
		 * SAA's army neighbours are BJA, KAR, NOR and UPP; the seas FIS and ICS appear only in its
		 * coast rows.
		 */
		SAA( new NumProvince[] { NumProvince.BJA,NumProvince.KAR,NumProvince.NOR,NumProvince.UPP}    , new NumProvince[] { }             ),
		/**
		 * Like ROM, SAA's two coasts share no neighbour: BJA, ICS and NOR on the north, FIS, KAR
		 * and UPP on the south.
		 */
		SAAnc( new NumProvince[] { }            , new NumProvince[] { NumProvince.BJA,NumProvince.ICS,NumProvince.NOR} ),
		SAAsc( new NumProvince[] { }            , new NumProvince[] { NumProvince.FIS,NumProvince.KAR,NumProvince.UPP} ),
		SAB( new NumProvince[] { NumProvince.KAL}                , new NumProvince[] { NumProvince.JAS,NumProvince.KAL,NumProvince.SCH} ),
		SAI( new NumProvince[] { }            , new NumProvince[] { NumProvince.EAS,NumProvince.LUS,NumProvince.SNI} ),
		SAL( new NumProvince[] { NumProvince.AST,NumProvince.CAD,NumProvince.COR,NumProvince.GAL,NumProvince.TOL,NumProvince.ZAR}, new NumProvince[] { }             ),
		SAM( new NumProvince[] { NumProvince.BLK,NumProvince.BUK,NumProvince.KYK,NumProvince.ORB,NumProvince.QAR,NumProvince.SOG,NumProvince.UYG}, new NumProvince[] { }             ),
		SAN( new NumProvince[] { NumProvince.AWD,NumProvince.AWL,NumProvince.BRG,NumProvince.KUS,NumProvince.SIJ,NumProvince.WAL}, new NumProvince[] { NumProvince.AWL,NumProvince.BRG,NumProvince.TAS} ),
		SAR( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.SJT,NumProvince.TYS} ),
		SAX( new NumProvince[] { NumProvince.BAV,NumProvince.BRE,NumProvince.FRA,NumProvince.POL,NumProvince.POM,NumProvince.SWA,NumProvince.VEL}, new NumProvince[] { }             ),
		SCA( new NumProvince[] { NumProvince.GOT,NumProvince.VIK}            , new NumProvince[] { NumProvince.ABS,NumProvince.GOT,NumProvince.KAT,NumProvince.LES,NumProvince.VIK} ),
		SCH( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANN,NumProvince.BUT,NumProvince.CHM,NumProvince.GUA,NumProvince.JAS,NumProvince.KAL,NumProvince.KAM,NumProvince.KRS,NumProvince.SAB,NumProvince.STP} ),
		SER( new NumProvince[] { }            , new NumProvince[] { NumProvince.ANS,NumProvince.COB,NumProvince.MAS,NumProvince.MIS} ),
		SEV( new NumProvince[] { NumProvince.KIE,NumProvince.MRD,NumProvince.PEC,NumProvince.SRK,NumProvince.TAM,NumProvince.VYA}, new NumProvince[] { }             ),
		SGS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRC,NumProvince.BRE,NumProvince.FRI,NumProvince.JLN,NumProvince.LOT,NumProvince.NGS,NumProvince.VELwc,NumProvince.WSX} ),
		SHA( new NumProvince[] { NumProvince.BLK,NumProvince.IND,NumProvince.KAS,NumProvince.MAN,NumProvince.UJJ}, new NumProvince[] { }             ),
		SIC( new NumProvince[] { }            , new NumProvince[] { NumProvince.IOS,NumProvince.LIS,NumProvince.TYS} ),
		SIH( new NumProvince[] { NumProvince.CHA,NumProvince.NNZ,NumProvince.TIB}        , new NumProvince[] { }             ),
		SIJ( new NumProvince[] { NumProvince.ASS,NumProvince.BRG,NumProvince.MAU,NumProvince.SAN,NumProvince.TAH,NumProvince.WAL}, new NumProvince[] { }             ),
		/**
		 * Army SIL reaches BLH as a whole; as a fleet it borders both Balhae coasts, and
		 * getNoeudProvince for a fleet still returns BLH only once among EAS, SNI and YES.
		 */
		SIL( new NumProvince[] { NumProvince.BLH}                , new NumProvince[] { NumProvince.BLHec,NumProvince.BLHsc,NumProvince.EAS,NumProvince.SNI,NumProvince.YES} ),
		SJS( new NumProvince[] { NumProvince.BSR,NumProvince.HER,NumProvince.ISF,NumProvince.KHO,NumProvince.MAN}, new NumProvince[] { }             ),
		SJT( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.CAD,NumProvince.GRA,NumProvince.IFR,NumProvince.KUT,NumProvince.MAU,NumProvince.SAR,NumProvince.STA,NumProvince.TYS,NumProvince.VAL} ),
		SKS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ALI,NumProvince.ARD,NumProvince.AZE,NumProvince.DER,NumProvince.NKS,NumProvince.URG} ),
		SLA( new NumProvince[] { NumProvince.AQU,NumProvince.BAV,NumProvince.DAL,NumProvince.MOR,NumProvince.ONO}, new NumProvince[] { }             ),
		SLR( new NumProvince[] { NumProvince.ROM,NumProvince.SPO,NumProvince.TAR}        , new NumProvince[] { NumProvince.ROMwc,NumProvince.TAR,NumProvince.TYS} ),
		SMO( new NumProvince[] { NumProvince.DRE,NumProvince.KIE,NumProvince.KRI,NumProvince.LIV,NumProvince.NOV,NumProvince.VYA}, new NumProvince[] { }             ),
		SNI( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLHec,NumProvince.EAS,NumProvince.LUS,NumProvince.SAI,NumProvince.SIL} ),
		SOC( new NumProvince[] { }            , new NumProvince[] { NumProvince.ARS,NumProvince.GAD,NumProvince.MAS} ),
		SOG( new NumProvince[] { NumProvince.AMD,NumProvince.BLK,NumProvince.KAS,NumProvince.SAM,NumProvince.TIB,NumProvince.UYG}, new NumProvince[] { }             ),
		SOS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.AWL,NumProvince.BUR,NumProvince.GOS,NumProvince.KNG,NumProvince.KON,NumProvince.KOT,NumProvince.NAM,NumProvince.TAS,NumProvince.WTS} ),
		SPM( new NumProvince[] { NumProvince.NAR,NumProvince.PAM,NumProvince.TOU,NumProvince.VAL,NumProvince.ZAR}, new NumProvince[] { NumProvince.BLS,NumProvince.LGS,NumProvince.NAR,NumProvince.VAL} ),
		SPO( new NumProvince[] { NumProvince.ROM,NumProvince.SLR,NumProvince.TAR}        , new NumProvince[] { NumProvince.ILS,NumProvince.ROMec,NumProvince.TAR} ),
		SRK( new NumProvince[] { NumProvince.ATI,NumProvince.BAL,NumProvince.MRD,NumProvince.SEV,NumProvince.TAM}, new NumProvince[] { }             ),
		SRS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ADU,NumProvince.BER,NumProvince.GAD,NumProvince.MEC,NumProvince.MRO,NumProvince.NRS,NumProvince.YEM} ),
		STA( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRG,NumProvince.CAD,NumProvince.MAU,NumProvince.NOS,NumProvince.SJT,NumProvince.SWO,NumProvince.TAS,NumProvince.TKA} ),
		STB( new NumProvince[] { NumProvince.BAS,NumProvince.KOR,NumProvince.UDM,NumProvince.YUG}    , new NumProvince[] { }             ),
		STP( new NumProvince[] { }            , new NumProvince[] { NumProvince.BUT,NumProvince.EAS,NumProvince.GUA,NumProvince.LUS,NumProvince.SCH} ),
		STY( new NumProvince[] { }            , new NumProvince[] { NumProvince.CAP,NumProvince.CIS,NumProvince.CYP,NumProvince.DAM,NumProvince.EGS,NumProvince.JER} ),
		SUD( new NumProvince[] { NumProvince.AXU,NumProvince.DAJ,NumProvince.KAN,NumProvince.LUO,NumProvince.MAK,NumProvince.MRO,NumProvince.ROH}, new NumProvince[] { }             ),
		SUS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.JAM,NumProvince.JAS,NumProvince.MAH,NumProvince.MAS,NumProvince.MIS,NumProvince.PLM} ),
		SWA( new NumProvince[] { NumProvince.BAV,NumProvince.FRA,NumProvince.HEL,NumProvince.LOT,NumProvince.SAX,NumProvince.UBU}, new NumProvince[] { }             ),
		SWO( new NumProvince[] { }            , new NumProvince[] { NumProvince.ICS,NumProvince.NOS,NumProvince.STA,NumProvince.TKA,NumProvince.WTS} ),
		TAH( new NumProvince[] { NumProvince.ASS,NumProvince.FAZ,NumProvince.IFR,NumProvince.KUT,NumProvince.MAU,NumProvince.SIJ}, new NumProvince[] { }             ),
		TAM( new NumProvince[] { NumProvince.ABK,NumProvince.BAL,NumProvince.PEC,NumProvince.SEV,NumProvince.SRK}, new NumProvince[] { NumProvince.ABK,NumProvince.EES,NumProvince.PECec} ),
		TAR( new NumProvince[] { NumProvince.SLR,NumProvince.SPO}            , new NumProvince[] { NumProvince.ILS,NumProvince.IOS,NumProvince.SLR,NumProvince.SPO,NumProvince.TYS} ),
		TAS( new NumProvince[] { }            , new NumProvince[] { NumProvince.AWL,NumProvince.BRG,NumProvince.SAN,NumProvince.SOS,NumProvince.STA,NumProvince.TKA,NumProvince.WTS} ),
		THR( new NumProvince[] { NumProvince.CON,NumProvince.MAC,NumProvince.ONO,NumProvince.VLA}    , new NumProvince[] { NumProvince.CON,NumProvince.VLA,NumProvince.WES} ),
		TIB( new NumProvince[] { NumProvince.AMD,NumProvince.CHA,NumProvince.KAS,NumProvince.NEP,NumProvince.NNZ,NumProvince.PAL,NumProvince.SIH,NumProvince.SOG}, new NumProvince[] { }             ),
		TIR( new NumProvince[] { NumProvince.ASS,NumProvince.BSK,NumProvince.JEJ,NumProvince.KOT,NumProvince.WAL}, new NumProvince[] { }             ),
		TKA( new NumProvince[] { }            , new NumProvince[] { NumProvince.STA,NumProvince.SWO,NumProvince.TAS,NumProvince.WTS} ),
		TOL( new NumProvince[] { NumProvince.COR,NumProvince.SAL,NumProvince.VAL,NumProvince.ZAR}    , new NumProvince[] { }             ),
		TOU( new NumProvince[] { NumProvince.AQT,NumProvince.AUT,NumProvince.GAS,NumProvince.NAR,NumProvince.PAM,NumProvince.SPM}, new NumProvince[] { }             ),
		TRI( new NumProvince[] { NumProvince.ALE,NumProvince.BAR,NumProvince.FAZ,NumProvince.IFR}    , new NumProvince[] { NumProvince.BAR,NumProvince.IFR,NumProvince.LIS} ),
		/**
		 * TUN has four army neighbours but only two fleet neighbours, WHS and YUG, so the two
		 * queries return lists of different lengths.
		 */
		TUN( new NumProvince[] { NumProvince.KYR,NumProvince.MER,NumProvince.ORB,NumProvince.YUG}    , new NumProvince[] { NumProvince.WHS,NumProvince.YUG} ),
		TYS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLS,NumProvince.CRS,NumProvince.IFR,NumProvince.IOS,NumProvince.LGS,NumProvince.LIS,NumProvince.ROMwc,NumProvince.SAR,NumProvince.SIC,NumProvince.SJT,NumProvince.SLR,NumProvince.TAR} ),
		UBU( new NumProvince[] { NumProvince.AUT,NumProvince.HEL,NumProvince.LBU,NumProvince.LOT,NumProvince.SWA}, new NumProvince[] { }             ),
		UDM( new NumProvince[] { NumProvince.ATI,NumProvince.BAS,NumProvince.BUL,NumProvince.KOR,NumProvince.MRD,NumProvince.STB}, new NumProvince[] { }             ),
		UJJ( new NumProvince[] { NumProvince.IND,NumProvince.KNJ,NumProvince.MAN,NumProvince.RAS,NumProvince.SHA}, new NumProvince[] { NumProvince.ARS,NumProvince.MAN,NumProvince.MAS,NumProvince.RAS} ),
		UPP( new NumProvince[] { NumProvince.GOT,NumProvince.NOR,NumProvince.SAA,NumProvince.VIK}    , new NumProvince[] { NumProvince.FIS,NumProvince.GOT,NumProvince.LES,NumProvince.SAAsc} ),
		URG( new NumProvince[] { NumProvince.ALI,NumProvince.BUK,NumProvince.GHU,NumProvince.HER,NumProvince.KHO,NumProvince.KYK}, new NumProvince[] { NumProvince.ALI,NumProvince.GHU,NumProvince.NKS,NumProvince.SKS} ),
		UYG( new NumProvince[] { NumProvince.AMD,NumProvince.CHA,NumProvince.CHN,NumProvince.ORB,NumProvince.SAM,NumProvince.SOG}, new NumProvince[] { }             ),
		VAL( new NumProvince[] { NumProvince.COR,NumProvince.GRA,NumProvince.SPM,NumProvince.TOL,NumProvince.ZAR}, new NumProvince[] { NumProvince.BLS,NumProvince.GRA,NumProvince.SJT,NumProvince.SPM} ),
		VAR( new NumProvince[] { NumProvince.CHL,NumProvince.KNJ,NumProvince.NEP,NumProvince.PAL}    , new NumProvince[] { NumProvince.CHL,NumProvince.COB,NumProvince.PAL} ),
		VEL( new NumProvince[] { NumProvince.BRE,NumProvince.JLN,NumProvince.POM,NumProvince.SAX}    , new NumProvince[] { }             ),
		/**
		 * VELnc and VELwc share only JLN. The other neighbours split ABS and POM to the north and
		 * BRE and SGS to the west.
		 */
		VELnc( new NumProvince[] { }            , new NumProvince[] { NumProvince.ABS,NumProvince.JLN,NumProvince.POM} ),
		VELwc( new NumProvince[] { }            , new NumProvince[] { NumProvince.BRE,NumProvince.JLN,NumProvince.SGS} ),
		VIK( new NumProvince[] { NumProvince.GOT,NumProvince.NOR,NumProvince.SCA,NumProvince.UPP}    , new NumProvince[] { NumProvince.KAT,NumProvince.NOR,NumProvince.SCA} ),
		VLA( new NumProvince[] { NumProvince.KIE,NumProvince.ONO,NumProvince.PEC,NumProvince.THR,NumProvince.VOL}, new NumProvince[] { NumProvince.PECwc,NumProvince.THR,NumProvince.WES} ),
		VOL( new NumProvince[] { NumProvince.DRE,NumProvince.KIE,NumProvince.MAZ,NumProvince.MOR,NumProvince.ONO,NumProvince.POL,NumProvince.VLA}, new NumProvince[] { }             ),
		VYA( new NumProvince[] { NumProvince.BUL,NumProvince.CHE,NumProvince.KIE,NumProvince.KRI,NumProvince.MRD,NumProvince.SEV,NumProvince.SMO}, new NumProvince[] { }             ),
		WAL( new NumProvince[] { NumProvince.ASS,NumProvince.BSK,NumProvince.KUS,NumProvince.NIO,NumProvince.SAN,NumProvince.SIJ,NumProvince.TIR}, new NumProvince[] { }             ),
		WES( new NumProvince[] { }            , new NumProvince[] { NumProvince.BUC,NumProvince.CHS,NumProvince.CON,NumProvince.EES,NumProvince.PECwc,NumProvince.THR,NumProvince.VLA} ),
		WHS( new NumProvince[] { }            , new NumProvince[] { NumProvince.BJA,NumProvince.ICS,NumProvince.KOR,NumProvince.TUN,NumProvince.YUG} ),
		/**
		 * WLS's fleet reaches JORwc, so the west-coast rule in both movement methods applies to
		 * fleets from here.
		 */
		WLS( new NumProvince[] { NumProvince.JOR,NumProvince.WSX}            , new NumProvince[] { NumProvince.JORwc,NumProvince.WSS,NumProvince.WSX} ),
		WSS( new NumProvince[] { }            , new NumProvince[] { NumProvince.CLD,NumProvince.DUB,NumProvince.ICS,NumProvince.JORwc,NumProvince.NOS,NumProvince.WLS,NumProvince.WSX} ),
		/**
		 * WSX is a coastal province whose fleet reaches JORec among seven neighbours;
		 * GrapheProv.WSX lists JOR as a whole instead.
		 */
		WSX( new NumProvince[] { NumProvince.JOR,NumProvince.WLS}            , new NumProvince[] { NumProvince.BRC,NumProvince.JORec,NumProvince.NGS,NumProvince.NOS,NumProvince.SGS,NumProvince.WLS,NumProvince.WSS} ),
		WTS( new NumProvince[] { }            , new NumProvince[] { NumProvince.ATS,NumProvince.SOS,NumProvince.SWO,NumProvince.TAS,NumProvince.TKA} ),
		/**
		 * YAN's army reaches BLH and its fleet reaches BLHsc; GrapheProv.YAN adds YES from the
		 * fleet side to the five army neighbours.
		 */
		YAN( new NumProvince[] { NumProvince.BLH,NumProvince.CHA,NumProvince.CHN,NumProvince.HEN,NumProvince.KHI}, new NumProvince[] { NumProvince.BLHsc,NumProvince.HEN,NumProvince.YES} ),
		YEM( new NumProvince[] { NumProvince.MEC,NumProvince.NEF,NumProvince.OMA}        , new NumProvince[] { NumProvince.ARS,NumProvince.GAD,NumProvince.MEC,NumProvince.OMA,NumProvince.SRS} ),
		YES( new NumProvince[] { }            , new NumProvince[] { NumProvince.BLHsc,NumProvince.EAS,NumProvince.HEN,NumProvince.NAN,NumProvince.SIL,NumProvince.YAN} ),
		YUG( new NumProvince[] { NumProvince.BAS,NumProvince.KIP,NumProvince.KOR,NumProvince.KYR,NumProvince.STB,NumProvince.TUN}, new NumProvince[] { NumProvince.KOR,NumProvince.TUN,NumProvince.WHS} ),
		ZAR( new NumProvince[] { NumProvince.AST,NumProvince.PAM,NumProvince.SAL,NumProvince.SPM,NumProvince.TOL,NumProvince.VAL}, new NumProvince[] { }             ),
		ZAW( new NumProvince[] { NumProvince.ASS,NumProvince.DAJ,NumProvince.FAZ}        , new NumProvince[] { }             ),
		ZEI( new NumProvince[] { NumProvince.ADU,NumProvince.MAL,NumProvince.ROH}        , new NumProvince[] { NumProvince.ADU,NumProvince.GAD,NumProvince.MAL} ),
		/**
		 * The last constant has no trailing comma, and the semicolon on the next line ends the
		 * list. A row added anywhere must go to the same position as its NumProvince constant, or
		 * every later ordinal lookup shifts by one.
		 */
		ZIM( new NumProvince[] { NumProvince.KON,NumProvince.LUB,NumProvince.NAM,NumProvince.RHA}    , new NumProvince[] { NumProvince.GOS,NumProvince.MES,NumProvince.NAM,NumProvince.RHA} )
		;

		/**
		 * Army neighbours as numbered entries. Where a neighbour has two coasts the base entry is
		 * used, as with ROM in AQU's row.
		 */
		private final NumProvince[] _noeudArmee;
		/**
		 * Fleet neighbours as numbered entries. For two-coast neighbours this names the coast a
		 * fleet would occupy, as with ROMec in AQU's row.
		 */
		private final NumProvince[] _noeudFlotte;

		/**
		 * The arrays are kept by reference, and nothing in this file writes into them after
		 * construction.
		 */
		GrapheNumProv(NumProvince[] noeudArmee, NumProvince[] noeudFlotte) {
			_noeudArmee = noeudArmee;
			_noeudFlotte = noeudFlotte;
		}

		/**
		 * Converts entries to provinces for callers working at province level, so two coasts of
		 * one province collapse to one element. Any typeUnit other than armee, null included,
		 * reads the fleet array. An empty array gives an empty list.
		 */
		List<IProvinceE> getNoeudProvince(DiploConst.UniteEnum typeUnit) {
			// A new list on every call, so the caller may modify it without touching the table.
			List<IProvinceE> result = new ArrayList<>();
			NumProvince[] noeud = (typeUnit == DiploConst.UniteEnum.armee) ? _noeudArmee : _noeudFlotte;
			for (NumProvince numProv : noeud) {
				// getProvince maps a coast entry back to its parent, for example VELnc to VEL, and
				// a plain entry to its own province.
				Province prov = numProv.getProvince();
				// The linear contains check keeps first-seen order and drops repeats; it stays
				// cheap because even the longest rows, such as GAD, ICS and TYS, hold twelve
				// entries.
				if (!result.contains(prov)) {
					result.add(prov);
				}
			}
			return result;
		}
	}

	// Adjacency graph: each province code with the provinces it borders.
	private enum GrapheProv {
/**
 * One row per Province, in the same order, read by getNoeudProv through province.ordinal(). ABK's
 * row equals the union of its army and fleet rows in GrapheNumProv, with no coast distinction.
 */
ABK (Province.BAL, Province.EES, Province.GEO, Province.TAM),
ABS (Province.BOR, Province.JLN, Province.KAT, Province.LES, Province.POM, Province.SCA, Province.VEL),
ADU (Province.AXU, Province.GAD, Province.MRO, Province.ROH, Province.SRS, Province.ZEI),
AES (Province.ATT, Province.CIS, Province.CON, Province.CRE, Province.IOS),
ALE (Province.AQA, Province.BAR, Province.EGS, Province.FAZ, Province.JER, Province.MEC, Province.NRS, Province.TRI),
ALI (Province.ARD, Province.ISF, Province.KHO, Province.SKS, Province.URG),
AMD (Province.CHA, Province.SOG, Province.TIB, Province.UYG),
ANN (Province.CHM, Province.DVA, Province.GUA, Province.KAM, Province.NNZ, Province.SCH),
ANS (Province.CAH, Province.COB, Province.DVA, Province.JAM, Province.KRS, Province.MIS, Province.SER),
AQA (Province.ALE, Province.BER, Province.DAJ, Province.FAZ, Province.MAK, Province.NRS),
AQT (Province.AUT, Province.BRI, Province.CAS, Province.GAS, Province.PAR, Province.TOU),
AQU (Province.BAV, Province.DAL, Province.ILS, Province.LOM, Province.ROM, Province.SLA),
ARD (Province.ALI, Province.AZE, Province.BAG, Province.ISF, Province.MOS, Province.SKS),
ARM (Province.CAP, Province.DAM, Province.KAK, Province.MOS),
ARS (Province.BSR, Province.GAD, Province.MAN, Province.MAS, Province.OMA, Province.SOC, Province.UJJ, Province.YEM),
ASS (Province.DAJ, Province.FAZ, Province.KAN, Province.KOT, Province.SIJ, Province.TAH, Province.TIR, Province.WAL, Province.ZAW),
AST (Province.CAS, Province.GAL, Province.PAM, Province.SAL, Province.ZAR),
ATI (Province.BAL, Province.BAS, Province.KIP, Province.MRD, Province.NKS, Province.SRK, Province.UDM),
ATS (Province.GOS, Province.MAH, Province.MES, Province.PHE, Province.SOS, Province.SUS, Province.WTS),
ATT (Province.AES, Province.BUC, Province.CAP, Province.CIS, Province.CON),
AUT (Province.AQT, Province.LBU, Province.LOT, Province.NAR, Province.PAR, Province.TOU, Province.UBU),
AWD (Province.AWL, Province.BUR, Province.KUS, Province.NIO, Province.SAN),
AWL (Province.AWD, Province.BUR, Province.SAN, Province.SOS, Province.TAS),
AXU (Province.ADU, Province.MRO, Province.ROH, Province.SUD),
AZA (Province.GAD, Province.MAL, Province.MES, Province.RHA),
AZE (Province.ARD, Province.DER, Province.KAK, Province.MOS, Province.SKS),
BAG (Province.ARD, Province.BSR, Province.DAM, Province.ISF, Province.MOS, Province.NEF),
BAL (Province.ABK, Province.ATI, Province.DER, Province.GEO, Province.KAK, Province.NKS, Province.SRK, Province.TAM),
BAR (Province.ALE, Province.EGS, Province.LIS, Province.TRI),
BAS (Province.ATI, Province.KIP, Province.STB, Province.UDM, Province.YUG),
BAV (Province.AQU, Province.HEL, Province.LOM, Province.MOR, Province.POL, Province.SAX, Province.SLA, Province.SWA),
BER (Province.AQA, Province.MAK, Province.MRO, Province.NRS, Province.SRS),
BJA (Province.CHE, Province.ICS, Province.KAR, Province.KOR, Province.SAA, Province.WHS),
/**
 * For a two-coast province the row is the union over the base and both coast rows: KHI, MER, SIL
 * and YAN from the army side, SNI from BLHec, and YES from BLHsc.
 */
BLH (Province.KHI, Province.MER, Province.SIL, Province.SNI, Province.YAN, Province.YES),
BLK (Province.BUK, Province.HER, Province.KAS, Province.MAN, Province.SAM, Province.SHA, Province.SOG),
BLS (Province.CRS, Province.LGS, Province.SAR, Province.SJT, Province.SPM, Province.TYS, Province.VAL),
BOR (Province.ABS, Province.DRE, Province.LES, Province.LIV, Province.MAZ, Province.POL, Province.POM),
BRC (Province.BRI, Province.LOT, Province.NOS, Province.PAR, Province.SGS, Province.WSX),
BRE (Province.FRA, Province.FRI, Province.SAX, Province.SGS, Province.VEL),
BRG (Province.MAU, Province.SAN, Province.SIJ, Province.STA, Province.TAS),
BRI (Province.AQT, Province.BRC, Province.CAS, Province.NOS, Province.PAR),
BSK (Province.JEJ, Province.KOT, Province.NIO, Province.TIR, Province.WAL),
BSR (Province.ARS, Province.BAG, Province.ISF, Province.MAN, Province.NEF, Province.OMA, Province.SJS),
BUC (Province.ATT, Province.CAP, Province.CON, Province.EES, Province.GEO, Province.WES),
BUK (Province.BLK, Province.HER, Province.KYK, Province.SAM, Province.URG),
BUL (Province.CHE, Province.KOR, Province.MRD, Province.UDM, Province.VYA),
BUR (Province.AWD, Province.AWL, Province.KNG, Province.NIO, Province.SOS),
BUT (Province.JAS, Province.LUS, Province.SCH, Province.STP),
CAD (Province.COR, Province.GAL, Province.GRA, Province.NOS, Province.SAL, Province.SJT, Province.STA),
CAH (Province.ANS, Province.DVA, Province.KAM, Province.KRS),
CAP (Province.ARM, Province.ATT, Province.BUC, Province.CIS, Province.DAM, Province.GEO, Province.KAK, Province.STY),
CAS (Province.AQT, Province.AST, Province.BRI, Province.GAL, Province.GAS, Province.NOS, Province.PAM),
CHA (Province.AMD, Province.CHN, Province.HEN, Province.JIA, Province.NNZ, Province.SIH, Province.TIB, Province.UYG, Province.YAN),
CHE (Province.BJA, Province.BUL, Province.KAR, Province.KOR, Province.KRI, Province.ROS, Province.VYA),
CHL (Province.CHO, Province.COB, Province.KNJ, Province.RAS, Province.VAR),
CHM (Province.ANN, Province.KAM, Province.SCH),
CHN (Province.CHA, Province.KHI, Province.ORB, Province.UYG, Province.YAN),
CHO (Province.CHL, Province.COB, Province.MAS, Province.RAS),
/**
 * Only three neighbours; PEC appears once here even though CHS's fleet row names both PEC coasts.
 */
CHS (Province.EES, Province.PEC, Province.WES),
CIS (Province.AES, Province.ATT, Province.CAP, Province.CRE, Province.CYP, Province.EGS, Province.STY),
/**
 * CLD borders JOR as a whole here, while GrapheNumProv gives its fleet both JOR coasts.
 */
CLD (Province.ICS, Province.JOR, Province.WSS),
COB (Province.ANS, Province.CHL, Province.CHO, Province.DVA, Province.MAS, Province.PAL, Province.SER, Province.VAR),
CON (Province.AES, Province.ATT, Province.BUC, Province.EPI, Province.IOS, Province.MAC, Province.THR, Province.WES),
COR (Province.CAD, Province.GRA, Province.SAL, Province.TOL, Province.VAL),
CRE (Province.AES, Province.CIS, Province.EGS, Province.IOS),
CRS (Province.BLS, Province.LGS, Province.TYS),
CYP (Province.CIS, Province.EGS, Province.STY),
DAJ (Province.AQA, Province.ASS, Province.FAZ, Province.KAN, Province.MAK, Province.SUD, Province.ZAW),
DAL (Province.AQU, Province.EPI, Province.ILS, Province.MAC, Province.ONO, Province.SLA),
DAM (Province.ARM, Province.BAG, Province.CAP, Province.JER, Province.MEC, Province.MOS, Province.NEF, Province.STY),
DER (Province.AZE, Province.BAL, Province.KAK, Province.NKS, Province.SKS),
DRE (Province.BOR, Province.KIE, Province.LIV, Province.MAZ, Province.SMO, Province.VOL),
DUB (Province.ICS, Province.MUN, Province.NOS, Province.WSS),
DVA (Province.ANN, Province.ANS, Province.CAH, Province.COB, Province.KAM, Province.NNZ, Province.PAG, Province.PAL),
EAS (Province.GUA, Province.LUS, Province.NAN, Province.SAI, Province.SIL, Province.SNI, Province.STP, Province.YES),
EES (Province.ABK, Province.BUC, Province.CHS, Province.GEO, Province.PEC, Province.TAM, Province.WES),
EGS (Province.ALE, Province.BAR, Province.CIS, Province.CRE, Province.CYP, Province.IOS, Province.JER, Province.LIS, Province.STY),
EPI (Province.CON, Province.DAL, Province.ILS, Province.IOS, Province.MAC),
EST (Province.FIS, Province.LIV, Province.NOV),
FAZ (Province.ALE, Province.AQA, Province.ASS, Province.DAJ, Province.IFR, Province.TAH, Province.TRI, Province.ZAW),
FIS (Province.EST, Province.KAR, Province.LES, Province.LIV, Province.NOV, Province.SAA, Province.UPP),
FRA (Province.BRE, Province.FRI, Province.LOT, Province.SAX, Province.SWA),
FRI (Province.BRE, Province.FRA, Province.LOT, Province.SGS),
GAD (Province.ADU, Province.ARS, Province.AZA, Province.MAH, Province.MAL, Province.MAS, Province.MES, Province.PHE, Province.SOC, Province.SRS, Province.YEM, Province.ZEI),
GAL (Province.AST, Province.CAD, Province.CAS, Province.NOS, Province.SAL),
GAS (Province.AQT, Province.CAS, Province.PAM, Province.TOU),
GEO (Province.ABK, Province.BAL, Province.BUC, Province.CAP, Province.EES, Province.KAK),
GHU (Province.KIP, Province.KYK, Province.NKS, Province.URG),
GOS (Province.ATS, Province.MES, Province.NAM, Province.SOS, Province.ZIM),
GOT (Province.LES, Province.SCA, Province.UPP, Province.VIK),
GRA (Province.CAD, Province.COR, Province.SJT, Province.VAL),
GUA (Province.ANN, Province.EAS, Province.JIA, Province.NAN, Province.NNZ, Province.SCH, Province.STP),
HEL (Province.BAV, Province.LBU, Province.LOM, Province.SWA, Province.UBU),
HEN (Province.CHA, Province.JIA, Province.NAN, Province.YAN, Province.YES),
HER (Province.BLK, Province.BUK, Province.KHO, Province.MAN, Province.SJS, Province.URG),
/**
 * ICS lists JOR and SAA as whole provinces, whereas its GrapheNumProv fleet row names JORec and
 * SAAnc.
 */
ICS (Province.BJA, Province.CLD, Province.DUB, Province.JOR, Province.MUN, Province.NGS, Province.NOR, Province.NOS, Province.SAA, Province.SWO, Province.WHS, Province.WSS),
IFR (Province.FAZ, Province.KUT, Province.LIS, Province.SJT, Province.TAH, Province.TRI, Province.TYS),
ILS (Province.AQU, Province.DAL, Province.EPI, Province.IOS, Province.ROM, Province.SPO, Province.TAR),
IND (Province.KAS, Province.KNJ, Province.NEP, Province.SHA, Province.UJJ),
IOS (Province.AES, Province.CON, Province.CRE, Province.EGS, Province.EPI, Province.ILS, Province.LIS, Province.SIC, Province.TAR, Province.TYS),
ISF (Province.ALI, Province.ARD, Province.BAG, Province.BSR, Province.KHO, Province.SJS),
JAM (Province.ANS, Province.KRS, Province.MIS, Province.PLM, Province.SUS),
JAS (Province.BUT, Province.KAL, Province.KRS, Province.LUS, Province.PLM, Province.SAB, Province.SCH, Province.SUS),
JEJ (Province.BSK, Province.KOT, Province.TIR),
JER (Province.ALE, Province.DAM, Province.EGS, Province.MEC, Province.STY),
JIA (Province.CHA, Province.GUA, Province.HEN, Province.NAN, Province.NNZ),
JLN (Province.ABS, Province.KAT, Province.NGS, Province.SGS, Province.VEL),
/**
 * JOR's six neighbours combine three army neighbours with ICS, NGS and WSS, which are reached only
 * through its coasts.
 */
JOR (Province.CLD, Province.ICS, Province.NGS, Province.WLS, Province.WSS, Province.WSX),
KAK (Province.ARM, Province.AZE, Province.BAL, Province.CAP, Province.DER, Province.GEO, Province.MOS),
KAL (Province.JAS, Province.KRS, Province.SAB, Province.SCH),
KAM (Province.ANN, Province.CAH, Province.CHM, Province.DVA, Province.KRS, Province.SCH),
KAN (Province.ASS, Province.DAJ, Province.KOT, Province.LUO, Province.SUD),
KAR (Province.BJA, Province.CHE, Province.FIS, Province.NOV, Province.ROS, Province.SAA),
KAS (Province.BLK, Province.IND, Province.NEP, Province.SHA, Province.SOG, Province.TIB),
KAT (Province.ABS, Province.JLN, Province.NGS, Province.NOR, Province.SCA, Province.VIK),
KHI (Province.BLH, Province.CHN, Province.MER, Province.ORB, Province.YAN),
KHO (Province.ALI, Province.HER, Province.ISF, Province.SJS, Province.URG),
KIE (Province.DRE, Province.PEC, Province.SEV, Province.SMO, Province.VLA, Province.VOL, Province.VYA),
KIP (Province.ATI, Province.BAS, Province.GHU, Province.KYK, Province.KYR, Province.NKS, Province.YUG),
KNG (Province.BUR, Province.KOT, Province.NIO, Province.SOS),
KNJ (Province.CHL, Province.IND, Province.NEP, Province.RAS, Province.UJJ, Province.VAR),
KON (Province.KOT, Province.LUB, Province.NAM, Province.SOS, Province.ZIM),
KOR (Province.BJA, Province.BUL, Province.CHE, Province.STB, Province.UDM, Province.WHS, Province.YUG),
KOT (Province.ASS, Province.BSK, Province.JEJ, Province.KAN, Province.KNG, Province.KON, Province.LUB, Province.LUO, Province.NIO, Province.SOS, Province.TIR),
KRI (Province.CHE, Province.NOV, Province.ROS, Province.SMO, Province.VYA),
KRS (Province.ANS, Province.CAH, Province.JAM, Province.JAS, Province.KAL, Province.KAM, Province.PLM, Province.SCH),
KUS (Province.AWD, Province.NIO, Province.SAN, Province.WAL),
KUT (Province.IFR, Province.MAU, Province.SJT, Province.TAH),
KYK (Province.BUK, Province.GHU, Province.KIP, Province.KYR, Province.QAR, Province.SAM, Province.URG),
KYR (Province.KIP, Province.KYK, Province.ORB, Province.QAR, Province.TUN, Province.YUG),
LBU (Province.AUT, Province.HEL, Province.LGS, Province.LOM, Province.NAR, Province.UBU),
LES (Province.ABS, Province.BOR, Province.FIS, Province.GOT, Province.LIV, Province.SCA, Province.UPP),
LGS (Province.BLS, Province.CRS, Province.LBU, Province.LOM, Province.NAR, Province.ROM, Province.SPM, Province.TYS),
LIS (Province.BAR, Province.EGS, Province.IFR, Province.IOS, Province.SIC, Province.TRI, Province.TYS),
LIV (Province.BOR, Province.DRE, Province.EST, Province.FIS, Province.LES, Province.NOV, Province.SMO),
LOM (Province.AQU, Province.BAV, Province.HEL, Province.LBU, Province.LGS, Province.ROM),
LOT (Province.AUT, Province.BRC, Province.FRA, Province.FRI, Province.PAR, Province.SGS, Province.SWA, Province.UBU),
LUB (Province.KON, Province.KOT, Province.LUO, Province.MAL, Province.RHA, Province.ROH, Province.ZIM),
LUO (Province.KAN, Province.KOT, Province.LUB, Province.ROH, Province.SUD),
LUS (Province.BUT, Province.EAS, Province.JAS, Province.SAI, Province.SNI, Province.STP),
MAC (Province.CON, Province.DAL, Province.EPI, Province.ONO, Province.THR),
MAH (Province.ATS, Province.GAD, Province.MAS, Province.PHE, Province.SUS),
MAK (Province.AQA, Province.BER, Province.DAJ, Province.MRO, Province.SUD),
MAL (Province.AZA, Province.GAD, Province.LUB, Province.RHA, Province.ROH, Province.ZEI),
MAN (Province.ARS, Province.BLK, Province.BSR, Province.HER, Province.SHA, Province.SJS, Province.UJJ),
MAS (Province.ARS, Province.CHO, Province.COB, Province.GAD, Province.MAH, Province.MIS, Province.RAS, Province.SER, Province.SOC, Province.SUS, Province.UJJ),
MAU (Province.BRG, Province.KUT, Province.SIJ, Province.SJT, Province.STA, Province.TAH),
MAZ (Province.BOR, Province.DRE, Province.POL, Province.VOL),
MEC (Province.ALE, Province.DAM, Province.JER, Province.NEF, Province.NRS, Province.SRS, Province.YEM),
MER (Province.BLH, Province.KHI, Province.ORB, Province.TUN),
MES (Province.ATS, Province.AZA, Province.GAD, Province.GOS, Province.PHE, Province.RHA, Province.ZIM),
MIS (Province.ANS, Province.JAM, Province.MAS, Province.SER, Province.SUS),
MOR (Province.BAV, Province.ONO, Province.POL, Province.SLA, Province.VOL),
MOS (Province.ARD, Province.ARM, Province.AZE, Province.BAG, Province.DAM, Province.KAK),
MRD (Province.ATI, Province.BUL, Province.SEV, Province.SRK, Province.UDM, Province.VYA),
MRO (Province.ADU, Province.AXU, Province.BER, Province.MAK, Province.SRS, Province.SUD),
MUN (Province.DUB, Province.ICS, Province.NOS),
NAM (Province.GOS, Province.KON, Province.SOS, Province.ZIM),
NAN (Province.EAS, Province.GUA, Province.HEN, Province.JIA, Province.YES),
NAR (Province.AUT, Province.LBU, Province.LGS, Province.SPM, Province.TOU),
NEF (Province.BAG, Province.BSR, Province.DAM, Province.MEC, Province.OMA, Province.YEM),
NEP (Province.IND, Province.KAS, Province.KNJ, Province.PAL, Province.TIB, Province.VAR),
NGS (Province.ICS, Province.JLN, Province.JOR, Province.KAT, Province.NOR, Province.SGS, Province.WSX),
NIO (Province.AWD, Province.BSK, Province.BUR, Province.KNG, Province.KOT, Province.KUS, Province.WAL),
NKS (Province.ATI, Province.BAL, Province.DER, Province.GHU, Province.KIP, Province.SKS, Province.URG),
NNZ (Province.ANN, Province.CHA, Province.DVA, Province.GUA, Province.JIA, Province.PAG, Province.PAL, Province.SIH, Province.TIB),
NOR (Province.ICS, Province.KAT, Province.NGS, Province.SAA, Province.UPP, Province.VIK),
NOS (Province.BRC, Province.BRI, Province.CAD, Province.CAS, Province.DUB, Province.GAL, Province.ICS, Province.MUN, Province.STA, Province.SWO, Province.WSS, Province.WSX),
NOV (Province.EST, Province.FIS, Province.KAR, Province.KRI, Province.LIV, Province.ROS, Province.SMO),
NRS (Province.ALE, Province.AQA, Province.BER, Province.MEC, Province.SRS),
OMA (Province.ARS, Province.BSR, Province.NEF, Province.YEM),
ONO (Province.DAL, Province.MAC, Province.MOR, Province.SLA, Province.THR, Province.VLA, Province.VOL),
ORB (Province.CHN, Province.KHI, Province.KYR, Province.MER, Province.QAR, Province.SAM, Province.TUN, Province.UYG),
PAG (Province.DVA, Province.NNZ, Province.PAL),
PAL (Province.COB, Province.DVA, Province.NEP, Province.NNZ, Province.PAG, Province.TIB, Province.VAR),
PAM (Province.AST, Province.CAS, Province.GAS, Province.SPM, Province.TOU, Province.ZAR),
PAR (Province.AQT, Province.AUT, Province.BRC, Province.BRI, Province.LOT),
/**
 * PEC's row merges five army neighbours with EES and WES, which come only from the coast rows.
 */
PEC (Province.CHS, Province.EES, Province.KIE, Province.SEV, Province.TAM, Province.VLA, Province.WES),
PHE (Province.ATS, Province.GAD, Province.MAH, Province.MES),
PLM (Province.JAM, Province.JAS, Province.KRS, Province.SUS),
POL (Province.BAV, Province.BOR, Province.MAZ, Province.MOR, Province.POM, Province.SAX, Province.VOL),
POM (Province.ABS, Province.BOR, Province.POL, Province.SAX, Province.VEL),
QAR (Province.KYK, Province.KYR, Province.ORB, Province.SAM),
RAS (Province.CHL, Province.CHO, Province.KNJ, Province.MAS, Province.UJJ),
RHA (Province.AZA, Province.LUB, Province.MAL, Province.MES, Province.ZIM),
ROH (Province.ADU, Province.AXU, Province.LUB, Province.LUO, Province.MAL, Province.SUD, Province.ZEI),
/**
 * ROM's seven neighbours merge AQU, LOM, SLR and SPO from the army row with ILS, LGS and TYS from
 * the coast rows.
 */
ROM (Province.AQU, Province.ILS, Province.LGS, Province.LOM, Province.SLR, Province.SPO, Province.TYS),
ROS (Province.CHE, Province.KAR, Province.KRI, Province.NOV),
/**
 * SAA adds the seas FIS and ICS, reached through its coasts, to its four army neighbours.
 */
SAA (Province.BJA, Province.FIS, Province.ICS, Province.KAR, Province.NOR, Province.UPP),
SAB (Province.JAS, Province.KAL, Province.SCH),
SAI (Province.EAS, Province.LUS, Province.SNI),
SAL (Province.AST, Province.CAD, Province.COR, Province.GAL, Province.TOL, Province.ZAR),
SAM (Province.BLK, Province.BUK, Province.KYK, Province.ORB, Province.QAR, Province.SOG, Province.UYG),
SAN (Province.AWD, Province.AWL, Province.BRG, Province.KUS, Province.SIJ, Province.TAS, Province.WAL),
SAR (Province.BLS, Province.SJT, Province.TYS),
SAX (Province.BAV, Province.BRE, Province.FRA, Province.POL, Province.POM, Province.SWA, Province.VEL),
SCA (Province.ABS, Province.GOT, Province.KAT, Province.LES, Province.VIK),
SCH (Province.ANN, Province.BUT, Province.CHM, Province.GUA, Province.JAS, Province.KAL, Province.KAM, Province.KRS, Province.SAB, Province.STP),
SER (Province.ANS, Province.COB, Province.MAS, Province.MIS),
SEV (Province.KIE, Province.MRD, Province.PEC, Province.SRK, Province.TAM, Province.VYA),
SGS (Province.BRC, Province.BRE, Province.FRI, Province.JLN, Province.LOT, Province.NGS, Province.VEL, Province.WSX),
SHA (Province.BLK, Province.IND, Province.KAS, Province.MAN, Province.UJJ),
SIC (Province.IOS, Province.LIS, Province.TYS),
SIH (Province.CHA, Province.NNZ, Province.TIB),
SIJ (Province.ASS, Province.BRG, Province.MAU, Province.SAN, Province.TAH, Province.WAL),
/**
 * SIL lists BLH once, although as a fleet it touches both Balhae coasts.
 */
SIL (Province.BLH, Province.EAS, Province.SNI, Province.YES),
SJS (Province.BSR, Province.HER, Province.ISF, Province.KHO, Province.MAN),
SJT (Province.BLS, Province.CAD, Province.GRA, Province.IFR, Province.KUT, Province.MAU, Province.SAR, Province.STA, Province.TYS, Province.VAL),
SKS (Province.ALI, Province.ARD, Province.AZE, Province.DER, Province.NKS, Province.URG),
SLA (Province.AQU, Province.BAV, Province.DAL, Province.MOR, Province.ONO),
SLR (Province.ROM, Province.SPO, Province.TAR, Province.TYS),
SMO (Province.DRE, Province.KIE, Province.KRI, Province.LIV, Province.NOV, Province.VYA),
SNI (Province.BLH, Province.EAS, Province.LUS, Province.SAI, Province.SIL),
SOC (Province.ARS, Province.GAD, Province.MAS),
SOG (Province.AMD, Province.BLK, Province.KAS, Province.SAM, Province.TIB, Province.UYG),
SOS (Province.ATS, Province.AWL, Province.BUR, Province.GOS, Province.KNG, Province.KON, Province.KOT, Province.NAM, Province.TAS, Province.WTS),
SPM (Province.BLS, Province.LGS, Province.NAR, Province.PAM, Province.TOU, Province.VAL, Province.ZAR),
SPO (Province.ILS, Province.ROM, Province.SLR, Province.TAR),
SRK (Province.ATI, Province.BAL, Province.MRD, Province.SEV, Province.TAM),
SRS (Province.ADU, Province.BER, Province.GAD, Province.MEC, Province.MRO, Province.NRS, Province.YEM),
STA (Province.BRG, Province.CAD, Province.MAU, Province.NOS, Province.SJT, Province.SWO, Province.TAS, Province.TKA),
STB (Province.BAS, Province.KOR, Province.UDM, Province.YUG),
STP (Province.BUT, Province.EAS, Province.GUA, Province.LUS, Province.SCH),
STY (Province.CAP, Province.CIS, Province.CYP, Province.DAM, Province.EGS, Province.JER),
SUD (Province.AXU, Province.DAJ, Province.KAN, Province.LUO, Province.MAK, Province.MRO, Province.ROH),
SUS (Province.ATS, Province.JAM, Province.JAS, Province.MAH, Province.MAS, Province.MIS, Province.PLM),
SWA (Province.BAV, Province.FRA, Province.HEL, Province.LOT, Province.SAX, Province.UBU),
SWO (Province.ICS, Province.NOS, Province.STA, Province.TKA, Province.WTS),
TAH (Province.ASS, Province.FAZ, Province.IFR, Province.KUT, Province.MAU, Province.SIJ),
TAM (Province.ABK, Province.BAL, Province.EES, Province.PEC, Province.SEV, Province.SRK),
TAR (Province.ILS, Province.IOS, Province.SLR, Province.SPO, Province.TYS),
TAS (Province.AWL, Province.BRG, Province.SAN, Province.SOS, Province.STA, Province.TKA, Province.WTS),
THR (Province.CON, Province.MAC, Province.ONO, Province.VLA, Province.WES),
TIB (Province.AMD, Province.CHA, Province.KAS, Province.NEP, Province.NNZ, Province.PAL, Province.SIH, Province.SOG),
TIR (Province.ASS, Province.BSK, Province.JEJ, Province.KOT, Province.WAL),
TKA (Province.STA, Province.SWO, Province.TAS, Province.WTS),
TOL (Province.COR, Province.SAL, Province.VAL, Province.ZAR),
TOU (Province.AQT, Province.AUT, Province.GAS, Province.NAR, Province.PAM, Province.SPM),
TRI (Province.ALE, Province.BAR, Province.FAZ, Province.IFR, Province.LIS),
TUN (Province.KYR, Province.MER, Province.ORB, Province.WHS, Province.YUG),
TYS (Province.BLS, Province.CRS, Province.IFR, Province.IOS, Province.LGS, Province.LIS, Province.ROM, Province.SAR, Province.SIC, Province.SJT, Province.SLR, Province.TAR),
UBU (Province.AUT, Province.HEL, Province.LBU, Province.LOT, Province.SWA),
UDM (Province.ATI, Province.BAS, Province.BUL, Province.KOR, Province.MRD, Province.STB),
UJJ (Province.ARS, Province.IND, Province.KNJ, Province.MAN, Province.MAS, Province.RAS, Province.SHA),
UPP (Province.FIS, Province.GOT, Province.LES, Province.NOR, Province.SAA, Province.VIK),
URG (Province.ALI, Province.BUK, Province.GHU, Province.HER, Province.KHO, Province.KYK, Province.NKS, Province.SKS),
UYG (Province.AMD, Province.CHA, Province.CHN, Province.ORB, Province.SAM, Province.SOG),
VAL (Province.BLS, Province.COR, Province.GRA, Province.SJT, Province.SPM, Province.TOL, Province.ZAR),
VAR (Province.CHL, Province.COB, Province.KNJ, Province.NEP, Province.PAL),
/**
 * VEL's row merges BRE, JLN, POM and SAX from the army side with ABS and SGS from the coasts.
 */
VEL (Province.ABS, Province.BRE, Province.JLN, Province.POM, Province.SAX, Province.SGS),
VIK (Province.GOT, Province.KAT, Province.NOR, Province.SCA, Province.UPP),
VLA (Province.KIE, Province.ONO, Province.PEC, Province.THR, Province.VOL, Province.WES),
VOL (Province.DRE, Province.KIE, Province.MAZ, Province.MOR, Province.ONO, Province.POL, Province.VLA),
VYA (Province.BUL, Province.CHE, Province.KIE, Province.KRI, Province.MRD, Province.SEV, Province.SMO),
WAL (Province.ASS, Province.BSK, Province.KUS, Province.NIO, Province.SAN, Province.SIJ, Province.TIR),
WES (Province.BUC, Province.CHS, Province.CON, Province.EES, Province.PEC, Province.THR, Province.VLA),
WHS (Province.BJA, Province.ICS, Province.KOR, Province.TUN, Province.YUG),
WLS (Province.JOR, Province.WSS, Province.WSX),
WSS (Province.CLD, Province.DUB, Province.ICS, Province.JOR, Province.NOS, Province.WLS, Province.WSX),
WSX (Province.BRC, Province.JOR, Province.NGS, Province.NOS, Province.SGS, Province.WLS, Province.WSS),
WTS (Province.ATS, Province.SOS, Province.SWO, Province.TAS, Province.TKA),
YAN (Province.BLH, Province.CHA, Province.CHN, Province.HEN, Province.KHI, Province.YES),
YEM (Province.ARS, Province.GAD, Province.MEC, Province.NEF, Province.OMA, Province.SRS),
YES (Province.BLH, Province.EAS, Province.HEN, Province.NAN, Province.SIL, Province.YAN),
YUG (Province.BAS, Province.KIP, Province.KOR, Province.KYR, Province.STB, Province.TUN, Province.WHS),
ZAR (Province.AST, Province.PAM, Province.SAL, Province.SPM, Province.TOL, Province.VAL),
ZAW (Province.ASS, Province.DAJ, Province.FAZ),
ZEI (Province.ADU, Province.GAD, Province.MAL, Province.ROH),
ZIM (Province.GOS, Province.KON, Province.LUB, Province.MES, Province.NAM, Province.RHA),
		/**
		 * A trailing comma before the semicolon is legal Java, so rows can be appended without
		 * editing the previous line.
		 */
		;
        // Members //
        private final Province[] _noeud;

        // Methods //
        GrapheProv(Province... provinces) {
            // Stores the varargs array directly, so each constant holds its own array.
            _noeud = provinces;
        }

        /**
         * Static and indexed by ordinal like the other tables. It returns the constant's own
         * array, shared with every caller, so callers must not write into it. A null province
         * throws NullPointerException on ordinal().
         */
        static Province[]	getNoeudProvince(Province province) {return GrapheProv.values()[province.ordinal()]._noeud;}
    }


    /**
         * Maps each province of the Known World map to its numbered entries:
         * the province itself, followed by its coasts when it has several.
         */
        private enum Province2NumProvince {
            /**
             * Row order must match Province exactly, because getNumProvince and
             * getNumProvinceDestination index values() by the province's ordinal, not by name.
             */
            ABK      (NumProvince.ABK)                                                      ,
            ABS      (NumProvince.ABS)                                                      ,
            ADU      (NumProvince.ADU)                                                      ,
            AES      (NumProvince.AES)                                                      ,
            ALE      (NumProvince.ALE)                                                      ,
            ALI      (NumProvince.ALI)                                                      ,
            AMD      (NumProvince.AMD)                                                      ,
            ANN      (NumProvince.ANN)                                                      ,
            ANS      (NumProvince.ANS)                                                      ,
            AQA      (NumProvince.AQA)                                                      ,
            AQT      (NumProvince.AQT)                                                      ,
            AQU      (NumProvince.AQU)                                                      ,
            ARD      (NumProvince.ARD)                                                      ,
            ARM      (NumProvince.ARM)                                                      ,
            ARS      (NumProvince.ARS)                                                      ,
            ASS      (NumProvince.ASS)                                                      ,
            AST      (NumProvince.AST)                                                      ,
            ATI      (NumProvince.ATI)                                                      ,
            ATS      (NumProvince.ATS)                                                      ,
            ATT      (NumProvince.ATT)                                                      ,
            AUT      (NumProvince.AUT)                                                      ,
            AWD      (NumProvince.AWD)                                                      ,
            AWL      (NumProvince.AWL)                                                      ,
            AXU      (NumProvince.AXU)                                                      ,
            AZA      (NumProvince.AZA)                                                      ,
            AZE      (NumProvince.AZE)                                                      ,
            BAG      (NumProvince.BAG)                                                      ,
            BAL      (NumProvince.BAL)                                                      ,
            BAR      (NumProvince.BAR)                                                      ,
            BAS      (NumProvince.BAS)                                                      ,
            BAV      (NumProvince.BAV)                                                      ,
            BER      (NumProvince.BER)                                                      ,
            BJA      (NumProvince.BJA)                                                      ,
            /**
             * A multi-coast row lists the base entry first and then two coasts.
             * getNumProvinceDestination reads positions 0, 1 and 2 and relies on that layout.
             */
            BLH      (NumProvince.BLH, NumProvince.BLHec, NumProvince.BLHsc)                ,
            BLK      (NumProvince.BLK)                                                      ,
            BLS      (NumProvince.BLS)                                                      ,
            BOR      (NumProvince.BOR)                                                      ,
            BRC      (NumProvince.BRC)                                                      ,
            BRE      (NumProvince.BRE)                                                      ,
            BRG      (NumProvince.BRG)                                                      ,
            BRI      (NumProvince.BRI)                                                      ,
            BSK      (NumProvince.BSK)                                                      ,
            BSR      (NumProvince.BSR)                                                      ,
            BUC      (NumProvince.BUC)                                                      ,
            BUK      (NumProvince.BUK)                                                      ,
            BUL      (NumProvince.BUL)                                                      ,
            BUR      (NumProvince.BUR)                                                      ,
            BUT      (NumProvince.BUT)                                                      ,
            CAD      (NumProvince.CAD)                                                      ,
            CAH      (NumProvince.CAH)                                                      ,
            CAP      (NumProvince.CAP)                                                      ,
            CAS      (NumProvince.CAS)                                                      ,
            CHA      (NumProvince.CHA)                                                      ,
            CHE      (NumProvince.CHE)                                                      ,
            CHL      (NumProvince.CHL)                                                      ,
            CHM      (NumProvince.CHM)                                                      ,
            CHN      (NumProvince.CHN)                                                      ,
            CHO      (NumProvince.CHO)                                                      ,
            CHS      (NumProvince.CHS)                                                      ,
            CIS      (NumProvince.CIS)                                                      ,
            CLD      (NumProvince.CLD)                                                      ,
            COB      (NumProvince.COB)                                                      ,
            CON      (NumProvince.CON)                                                      ,
            COR      (NumProvince.COR)                                                      ,
            CRE      (NumProvince.CRE)                                                      ,
            CRS      (NumProvince.CRS)                                                      ,
            CYP      (NumProvince.CYP)                                                      ,
            DAJ      (NumProvince.DAJ)                                                      ,
            DAL      (NumProvince.DAL)                                                      ,
            DAM      (NumProvince.DAM)                                                      ,
            DER      (NumProvince.DER)                                                      ,
            DRE      (NumProvince.DRE)                                                      ,
            DUB      (NumProvince.DUB)                                                      ,
            DVA      (NumProvince.DVA)                                                      ,
            EAS      (NumProvince.EAS)                                                      ,
            EES      (NumProvince.EES)                                                      ,
            EGS      (NumProvince.EGS)                                                      ,
            EPI      (NumProvince.EPI)                                                      ,
            EST      (NumProvince.EST)                                                      ,
            FAZ      (NumProvince.FAZ)                                                      ,
            FIS      (NumProvince.FIS)                                                      ,
            FRA      (NumProvince.FRA)                                                      ,
            FRI      (NumProvince.FRI)                                                      ,
            GAD      (NumProvince.GAD)                                                      ,
            GAL      (NumProvince.GAL)                                                      ,
            GAS      (NumProvince.GAS)                                                      ,
            GEO      (NumProvince.GEO)                                                      ,
            GHU      (NumProvince.GHU)                                                      ,
            GOS      (NumProvince.GOS)                                                      ,
            GOT      (NumProvince.GOT)                                                      ,
            GRA      (NumProvince.GRA)                                                      ,
            GUA      (NumProvince.GUA)                                                      ,
            HEL      (NumProvince.HEL)                                                      ,
            HEN      (NumProvince.HEN)                                                      ,
            HER      (NumProvince.HER)                                                      ,
            ICS      (NumProvince.ICS)                                                      ,
            IFR      (NumProvince.IFR)                                                      ,
            ILS      (NumProvince.ILS)                                                      ,
            IND      (NumProvince.IND)                                                      ,
            IOS      (NumProvince.IOS)                                                      ,
            ISF      (NumProvince.ISF)                                                      ,
            JAM      (NumProvince.JAM)                                                      ,
            JAS      (NumProvince.JAS)                                                      ,
            JEJ      (NumProvince.JEJ)                                                      ,
            JER      (NumProvince.JER)                                                      ,
            JIA      (NumProvince.JIA)                                                      ,
            JLN      (NumProvince.JLN)                                                      ,
            /**
             * JOR follows the same three-entry layout: JORec at index 1 and JORwc at index 2.
             */
            JOR      (NumProvince.JOR, NumProvince.JORec, NumProvince.JORwc)                ,
            KAK      (NumProvince.KAK)                                                      ,
            KAL      (NumProvince.KAL)                                                      ,
            KAM      (NumProvince.KAM)                                                      ,
            KAN      (NumProvince.KAN)                                                      ,
            KAR      (NumProvince.KAR)                                                      ,
            KAS      (NumProvince.KAS)                                                      ,
            KAT      (NumProvince.KAT)                                                      ,
            KHI      (NumProvince.KHI)                                                      ,
            KHO      (NumProvince.KHO)                                                      ,
            KIE      (NumProvince.KIE)                                                      ,
            KIP      (NumProvince.KIP)                                                      ,
            KNG      (NumProvince.KNG)                                                      ,
            KNJ      (NumProvince.KNJ)                                                      ,
            KON      (NumProvince.KON)                                                      ,
            KOR      (NumProvince.KOR)                                                      ,
            KOT      (NumProvince.KOT)                                                      ,
            KRI      (NumProvince.KRI)                                                      ,
            KRS      (NumProvince.KRS)                                                      ,
            KUS      (NumProvince.KUS)                                                      ,
            KUT      (NumProvince.KUT)                                                      ,
            KYK      (NumProvince.KYK)                                                      ,
            KYR      (NumProvince.KYR)                                                      ,
            LBU      (NumProvince.LBU)                                                      ,
            LES      (NumProvince.LES)                                                      ,
            LGS      (NumProvince.LGS)                                                      ,
            LIS      (NumProvince.LIS)                                                      ,
            LIV      (NumProvince.LIV)                                                      ,
            LOM      (NumProvince.LOM)                                                      ,
            LOT      (NumProvince.LOT)                                                      ,
            LUB      (NumProvince.LUB)                                                      ,
            LUO      (NumProvince.LUO)                                                      ,
            LUS      (NumProvince.LUS)                                                      ,
            MAC      (NumProvince.MAC)                                                      ,
            MAH      (NumProvince.MAH)                                                      ,
            MAK      (NumProvince.MAK)                                                      ,
            MAL      (NumProvince.MAL)                                                      ,
            MAN      (NumProvince.MAN)                                                      ,
            MAS      (NumProvince.MAS)                                                      ,
            MAU      (NumProvince.MAU)                                                      ,
            MAZ      (NumProvince.MAZ)                                                      ,
            MEC      (NumProvince.MEC)                                                      ,
            MER      (NumProvince.MER)                                                      ,
            MES      (NumProvince.MES)                                                      ,
            MIS      (NumProvince.MIS)                                                      ,
            MOR      (NumProvince.MOR)                                                      ,
            MOS      (NumProvince.MOS)                                                      ,
            MRD      (NumProvince.MRD)                                                      ,
            MRO      (NumProvince.MRO)                                                      ,
            MUN      (NumProvince.MUN)                                                      ,
            NAM      (NumProvince.NAM)                                                      ,
            NAN      (NumProvince.NAN)                                                      ,
            NAR      (NumProvince.NAR)                                                      ,
            NEF      (NumProvince.NEF)                                                      ,
            NEP      (NumProvince.NEP)                                                      ,
            NGS      (NumProvince.NGS)                                                      ,
            NIO      (NumProvince.NIO)                                                      ,
            NKS      (NumProvince.NKS)                                                      ,
            NNZ      (NumProvince.NNZ)                                                      ,
            NOR      (NumProvince.NOR)                                                      ,
            NOS      (NumProvince.NOS)                                                      ,
            NOV      (NumProvince.NOV)                                                      ,
            NRS      (NumProvince.NRS)                                                      ,
            OMA      (NumProvince.OMA)                                                      ,
            ONO      (NumProvince.ONO)                                                      ,
            ORB      (NumProvince.ORB)                                                      ,
            PAG      (NumProvince.PAG)                                                      ,
            PAL      (NumProvince.PAL)                                                      ,
            PAM      (NumProvince.PAM)                                                      ,
            PAR      (NumProvince.PAR)                                                      ,
            /**
             * PEC: east coast at index 1 and west coast at index 2; that order shows only when
             * both coasts are returned.
             */
            PEC      (NumProvince.PEC, NumProvince.PECec, NumProvince.PECwc)                ,
            PHE      (NumProvince.PHE)                                                      ,
            PLM      (NumProvince.PLM)                                                      ,
            POL      (NumProvince.POL)                                                      ,
            POM      (NumProvince.POM)                                                      ,
            QAR      (NumProvince.QAR)                                                      ,
            RAS      (NumProvince.RAS)                                                      ,
            RHA      (NumProvince.RHA)                                                      ,
            ROH      (NumProvince.ROH)                                                      ,
            /**
             * ROM keeps the base, east, west layout. No fleet origin reaches both ROM coasts, so
             * indices 1 and 2 are returned together only for origins that are not adjacent.
             */
            ROM      (NumProvince.ROM, NumProvince.ROMec, NumProvince.ROMwc)                ,
            ROS      (NumProvince.ROS)                                                      ,
            /**
             * SAA orders north before south, the same order its coast entries have in NumProvince.
             */
            SAA      (NumProvince.SAA, NumProvince.SAAnc, NumProvince.SAAsc)                ,
            SAB      (NumProvince.SAB)                                                      ,
            SAI      (NumProvince.SAI)                                                      ,
            SAL      (NumProvince.SAL)                                                      ,
            SAM      (NumProvince.SAM)                                                      ,
            SAN      (NumProvince.SAN)                                                      ,
            SAR      (NumProvince.SAR)                                                      ,
            SAX      (NumProvince.SAX)                                                      ,
            SCA      (NumProvince.SCA)                                                      ,
            SCH      (NumProvince.SCH)                                                      ,
            SER      (NumProvince.SER)                                                      ,
            SEV      (NumProvince.SEV)                                                      ,
            SGS      (NumProvince.SGS)                                                      ,
            SHA      (NumProvince.SHA)                                                      ,
            SIC      (NumProvince.SIC)                                                      ,
            SIH      (NumProvince.SIH)                                                      ,
            SIJ      (NumProvince.SIJ)                                                      ,
            SIL      (NumProvince.SIL)                                                      ,
            SJS      (NumProvince.SJS)                                                      ,
            SJT      (NumProvince.SJT)                                                      ,
            SKS      (NumProvince.SKS)                                                      ,
            SLA      (NumProvince.SLA)                                                      ,
            SLR      (NumProvince.SLR)                                                      ,
            SMO      (NumProvince.SMO)                                                      ,
            SNI      (NumProvince.SNI)                                                      ,
            SOC      (NumProvince.SOC)                                                      ,
            SOG      (NumProvince.SOG)                                                      ,
            SOS      (NumProvince.SOS)                                                      ,
            SPM      (NumProvince.SPM)                                                      ,
            SPO      (NumProvince.SPO)                                                      ,
            SRK      (NumProvince.SRK)                                                      ,
            SRS      (NumProvince.SRS)                                                      ,
            STA      (NumProvince.STA)                                                      ,
            STB      (NumProvince.STB)                                                      ,
            STP      (NumProvince.STP)                                                      ,
            STY      (NumProvince.STY)                                                      ,
            SUD      (NumProvince.SUD)                                                      ,
            SUS      (NumProvince.SUS)                                                      ,
            SWA      (NumProvince.SWA)                                                      ,
            SWO      (NumProvince.SWO)                                                      ,
            TAH      (NumProvince.TAH)                                                      ,
            TAM      (NumProvince.TAM)                                                      ,
            TAR      (NumProvince.TAR)                                                      ,
            TAS      (NumProvince.TAS)                                                      ,
            THR      (NumProvince.THR)                                                      ,
            TIB      (NumProvince.TIB)                                                      ,
            TIR      (NumProvince.TIR)                                                      ,
            TKA      (NumProvince.TKA)                                                      ,
            TOL      (NumProvince.TOL)                                                      ,
            TOU      (NumProvince.TOU)                                                      ,
            TRI      (NumProvince.TRI)                                                      ,
            TUN      (NumProvince.TUN)                                                      ,
            TYS      (NumProvince.TYS)                                                      ,
            UBU      (NumProvince.UBU)                                                      ,
            UDM      (NumProvince.UDM)                                                      ,
            UJJ      (NumProvince.UJJ)                                                      ,
            UPP      (NumProvince.UPP)                                                      ,
            URG      (NumProvince.URG)                                                      ,
            UYG      (NumProvince.UYG)                                                      ,
            VAL      (NumProvince.VAL)                                                      ,
            VAR      (NumProvince.VAR)                                                      ,
            /**
             * VEL: VELnc at index 1 and VELwc at index 2. JLN, which borders both coasts, receives
             * them in that order.
             */
            VEL      (NumProvince.VEL, NumProvince.VELnc, NumProvince.VELwc)                ,
            VIK      (NumProvince.VIK)                                                      ,
            VLA      (NumProvince.VLA)                                                      ,
            VOL      (NumProvince.VOL)                                                      ,
            VYA      (NumProvince.VYA)                                                      ,
            WAL      (NumProvince.WAL)                                                      ,
            WES      (NumProvince.WES)                                                      ,
            WHS      (NumProvince.WHS)                                                      ,
            WLS      (NumProvince.WLS)                                                      ,
            WSS      (NumProvince.WSS)                                                      ,
            WSX      (NumProvince.WSX)                                                      ,
            WTS      (NumProvince.WTS)                                                      ,
            YAN      (NumProvince.YAN)                                                      ,
            YEM      (NumProvince.YEM)                                                      ,
            YES      (NumProvince.YES)                                                      ,
            YUG      (NumProvince.YUG)                                                      ,
            ZAR      (NumProvince.ZAR)                                                      ,
            ZAW      (NumProvince.ZAW)                                                      ,
            ZEI      (NumProvince.ZEI)                                                      ,
            ZIM      (NumProvince.ZIM)                                                      ,
            /**
             * The semicolon after a trailing comma ends the list. The six three-entry rows are
             * BLH, JOR, PEC, ROM, SAA and VEL, and every other row has one entry.
             */
            ;

        // Members //
        private final NumProvince[] numProvince;

        // Constructor //
        Province2NumProvince(NumProvince... numProvince) {
            // Varargs: a single-entry row becomes a one-element array, so getNbNumProvince is 1,
            // or 3 for the six two-coast provinces.
            this.numProvince = numProvince;
        }

        // Accessors //
        int                 getNbNumProvince()      {return numProvince.length;}
        /**
         * Returns the row's own array rather than a copy, so every caller, including
         * getNumProvince on the map, shares it.
         */
        NumProvince[]	getNumProvince()        {return numProvince;}
    }


    /**
         * Numbered provinces of the Known World map: every province, plus one
         * extra entry for each coast of the provinces that have several coasts.
         */
        public enum NumProvince implements INumProvinceE {
            /**
             * Constants follow Province's order, with each coast entry placed right after its base
             * province. GrapheNumProv must mirror this order exactly for getNoeudNumProv.
             */
            ABK      (Province.ABK)                      ,
            ABS      (Province.ABS)                      ,
            ADU      (Province.ADU)                      ,
            AES      (Province.AES)                      ,
            ALE      (Province.ALE)                      ,
            ALI      (Province.ALI)                      ,
            AMD      (Province.AMD)                      ,
            ANN      (Province.ANN)                      ,
            ANS      (Province.ANS)                      ,
            AQA      (Province.AQA)                      ,
            AQT      (Province.AQT)                      ,
            AQU      (Province.AQU)                      ,
            ARD      (Province.ARD)                      ,
            ARM      (Province.ARM)                      ,
            ARS      (Province.ARS)                      ,
            ASS      (Province.ASS)                      ,
            AST      (Province.AST)                      ,
            ATI      (Province.ATI)                      ,
            ATS      (Province.ATS)                      ,
            ATT      (Province.ATT)                      ,
            AUT      (Province.AUT)                      ,
            AWD      (Province.AWD)                      ,
            AWL      (Province.AWL)                      ,
            AXU      (Province.AXU)                      ,
            AZA      (Province.AZA)                      ,
            AZE      (Province.AZE)                      ,
            BAG      (Province.BAG)                      ,
            BAL      (Province.BAL)                      ,
            BAR      (Province.BAR)                      ,
            BAS      (Province.BAS)                      ,
            BAV      (Province.BAV)                      ,
            BER      (Province.BER)                      ,
            BJA      (Province.BJA)                      ,
            /**
             * Base entry of a two-coast province. Armies stand here, and fleets are refused it by
             * isMvtIllegal.
             */
            BLH      (Province.BLH)                      ,
            /**
             * The display name is built from the province name plus this suffix, which gives
             * "Balhae East coast".
             */
            BLHec    (Province.BLH, "East coast")        ,
            /**
             * Second Balhae coast. Its entry position right after BLHec must be kept in
             * GrapheNumProv and Province2NumProvince.
             */
            BLHsc    (Province.BLH, "South coast")       ,
            BLK      (Province.BLK)                      ,
            BLS      (Province.BLS)                      ,
            BOR      (Province.BOR)                      ,
            BRC      (Province.BRC)                      ,
            BRE      (Province.BRE)                      ,
            BRG      (Province.BRG)                      ,
            BRI      (Province.BRI)                      ,
            BSK      (Province.BSK)                      ,
            BSR      (Province.BSR)                      ,
            BUC      (Province.BUC)                      ,
            BUK      (Province.BUK)                      ,
            BUL      (Province.BUL)                      ,
            BUR      (Province.BUR)                      ,
            BUT      (Province.BUT)                      ,
            CAD      (Province.CAD)                      ,
            CAH      (Province.CAH)                      ,
            CAP      (Province.CAP)                      ,
            CAS      (Province.CAS)                      ,
            CHA      (Province.CHA)                      ,
            CHE      (Province.CHE)                      ,
            CHL      (Province.CHL)                      ,
            CHM      (Province.CHM)                      ,
            CHN      (Province.CHN)                      ,
            CHO      (Province.CHO)                      ,
            CHS      (Province.CHS)                      ,
            CIS      (Province.CIS)                      ,
            CLD      (Province.CLD)                      ,
            COB      (Province.COB)                      ,
            CON      (Province.CON)                      ,
            COR      (Province.COR)                      ,
            CRE      (Province.CRE)                      ,
            CRS      (Province.CRS)                      ,
            CYP      (Province.CYP)                      ,
            DAJ      (Province.DAJ)                      ,
            DAL      (Province.DAL)                      ,
            DAM      (Province.DAM)                      ,
            DER      (Province.DER)                      ,
            DRE      (Province.DRE)                      ,
            DUB      (Province.DUB)                      ,
            DVA      (Province.DVA)                      ,
            EAS      (Province.EAS)                      ,
            EES      (Province.EES)                      ,
            EGS      (Province.EGS)                      ,
            EPI      (Province.EPI)                      ,
            EST      (Province.EST)                      ,
            FAZ      (Province.FAZ)                      ,
            FIS      (Province.FIS)                      ,
            FRA      (Province.FRA)                      ,
            FRI      (Province.FRI)                      ,
            GAD      (Province.GAD)                      ,
            GAL      (Province.GAL)                      ,
            GAS      (Province.GAS)                      ,
            GEO      (Province.GEO)                      ,
            GHU      (Province.GHU)                      ,
            GOS      (Province.GOS)                      ,
            GOT      (Province.GOT)                      ,
            GRA      (Province.GRA)                      ,
            GUA      (Province.GUA)                      ,
            HEL      (Province.HEL)                      ,
            HEN      (Province.HEN)                      ,
            HER      (Province.HER)                      ,
            ICS      (Province.ICS)                      ,
            IFR      (Province.IFR)                      ,
            ILS      (Province.ILS)                      ,
            IND      (Province.IND)                      ,
            IOS      (Province.IOS)                      ,
            ISF      (Province.ISF)                      ,
            JAM      (Province.JAM)                      ,
            JAS      (Province.JAS)                      ,
            JEJ      (Province.JEJ)                      ,
            JER      (Province.JER)                      ,
            JIA      (Province.JIA)                      ,
            JLN      (Province.JLN)                      ,
            JOR      (Province.JOR)                      ,
            /**
             * JOR coast entries follow the base JOR entry directly, so their ordinals are one and
             * two higher than JOR's.
             */
            JORec    (Province.JOR, "East coast")        ,
            JORwc    (Province.JOR, "West coast")        ,
            KAK      (Province.KAK)                      ,
            KAL      (Province.KAL)                      ,
            KAM      (Province.KAM)                      ,
            KAN      (Province.KAN)                      ,
            KAR      (Province.KAR)                      ,
            KAS      (Province.KAS)                      ,
            KAT      (Province.KAT)                      ,
            KHI      (Province.KHI)                      ,
            KHO      (Province.KHO)                      ,
            KIE      (Province.KIE)                      ,
            KIP      (Province.KIP)                      ,
            KNG      (Province.KNG)                      ,
            KNJ      (Province.KNJ)                      ,
            KON      (Province.KON)                      ,
            KOR      (Province.KOR)                      ,
            KOT      (Province.KOT)                      ,
            KRI      (Province.KRI)                      ,
            KRS      (Province.KRS)                      ,
            KUS      (Province.KUS)                      ,
            KUT      (Province.KUT)                      ,
            KYK      (Province.KYK)                      ,
            KYR      (Province.KYR)                      ,
            LBU      (Province.LBU)                      ,
            LES      (Province.LES)                      ,
            LGS      (Province.LGS)                      ,
            LIS      (Province.LIS)                      ,
            LIV      (Province.LIV)                      ,
            LOM      (Province.LOM)                      ,
            LOT      (Province.LOT)                      ,
            LUB      (Province.LUB)                      ,
            LUO      (Province.LUO)                      ,
            LUS      (Province.LUS)                      ,
            MAC      (Province.MAC)                      ,
            MAH      (Province.MAH)                      ,
            MAK      (Province.MAK)                      ,
            MAL      (Province.MAL)                      ,
            MAN      (Province.MAN)                      ,
            MAS      (Province.MAS)                      ,
            MAU      (Province.MAU)                      ,
            MAZ      (Province.MAZ)                      ,
            MEC      (Province.MEC)                      ,
            MER      (Province.MER)                      ,
            MES      (Province.MES)                      ,
            MIS      (Province.MIS)                      ,
            MOR      (Province.MOR)                      ,
            MOS      (Province.MOS)                      ,
            MRD      (Province.MRD)                      ,
            MRO      (Province.MRO)                      ,
            MUN      (Province.MUN)                      ,
            NAM      (Province.NAM)                      ,
            NAN      (Province.NAN)                      ,
            NAR      (Province.NAR)                      ,
            NEF      (Province.NEF)                      ,
            NEP      (Province.NEP)                      ,
            NGS      (Province.NGS)                      ,
            NIO      (Province.NIO)                      ,
            NKS      (Province.NKS)                      ,
            NNZ      (Province.NNZ)                      ,
            NOR      (Province.NOR)                      ,
            NOS      (Province.NOS)                      ,
            NOV      (Province.NOV)                      ,
            NRS      (Province.NRS)                      ,
            OMA      (Province.OMA)                      ,
            ONO      (Province.ONO)                      ,
            ORB      (Province.ORB)                      ,
            PAG      (Province.PAG)                      ,
            PAL      (Province.PAL)                      ,
            PAM      (Province.PAM)                      ,
            PAR      (Province.PAR)                      ,
            PEC      (Province.PEC)                      ,
            /**
             * Coast of PEC. getProvince returns PEC, so province-level lookups fold it into its
             * parent.
             */
            PECec    (Province.PEC, "East coast")        ,
            PECwc    (Province.PEC, "West coast")        ,
            PHE      (Province.PHE)                      ,
            PLM      (Province.PLM)                      ,
            POL      (Province.POL)                      ,
            POM      (Province.POM)                      ,
            QAR      (Province.QAR)                      ,
            RAS      (Province.RAS)                      ,
            RHA      (Province.RHA)                      ,
            ROH      (Province.ROH)                      ,
            ROM      (Province.ROM)                      ,
            /**
             * ROMec and ROMwc name the coasts a fleet may occupy in ROM; an army order to either
             * is illegal.
             */
            ROMec    (Province.ROM, "East coast")        ,
            ROMwc    (Province.ROM, "West coast")        ,
            ROS      (Province.ROS)                      ,
            SAA      (Province.SAA)                      ,
            /**
             * SAA coasts use north and south suffixes, unlike the east and west pairs of JOR, PEC
             * and ROM.
             */
            SAAnc    (Province.SAA, "North coast")       ,
            SAAsc    (Province.SAA, "South coast")       ,
            SAB      (Province.SAB)                      ,
            SAI      (Province.SAI)                      ,
            SAL      (Province.SAL)                      ,
            SAM      (Province.SAM)                      ,
            SAN      (Province.SAN)                      ,
            SAR      (Province.SAR)                      ,
            SAX      (Province.SAX)                      ,
            SCA      (Province.SCA)                      ,
            SCH      (Province.SCH)                      ,
            SER      (Province.SER)                      ,
            SEV      (Province.SEV)                      ,
            SGS      (Province.SGS)                      ,
            SHA      (Province.SHA)                      ,
            SIC      (Province.SIC)                      ,
            SIH      (Province.SIH)                      ,
            SIJ      (Province.SIJ)                      ,
            SIL      (Province.SIL)                      ,
            SJS      (Province.SJS)                      ,
            SJT      (Province.SJT)                      ,
            SKS      (Province.SKS)                      ,
            SLA      (Province.SLA)                      ,
            SLR      (Province.SLR)                      ,
            SMO      (Province.SMO)                      ,
            SNI      (Province.SNI)                      ,
            SOC      (Province.SOC)                      ,
            SOG      (Province.SOG)                      ,
            SOS      (Province.SOS)                      ,
            SPM      (Province.SPM)                      ,
            SPO      (Province.SPO)                      ,
            SRK      (Province.SRK)                      ,
            SRS      (Province.SRS)                      ,
            STA      (Province.STA)                      ,
            STB      (Province.STB)                      ,
            STP      (Province.STP)                      ,
            STY      (Province.STY)                      ,
            SUD      (Province.SUD)                      ,
            SUS      (Province.SUS)                      ,
            SWA      (Province.SWA)                      ,
            SWO      (Province.SWO)                      ,
            TAH      (Province.TAH)                      ,
            TAM      (Province.TAM)                      ,
            TAR      (Province.TAR)                      ,
            TAS      (Province.TAS)                      ,
            THR      (Province.THR)                      ,
            TIB      (Province.TIB)                      ,
            TIR      (Province.TIR)                      ,
            TKA      (Province.TKA)                      ,
            TOL      (Province.TOL)                      ,
            TOU      (Province.TOU)                      ,
            TRI      (Province.TRI)                      ,
            TUN      (Province.TUN)                      ,
            TYS      (Province.TYS)                      ,
            UBU      (Province.UBU)                      ,
            UDM      (Province.UDM)                      ,
            UJJ      (Province.UJJ)                      ,
            UPP      (Province.UPP)                      ,
            URG      (Province.URG)                      ,
            UYG      (Province.UYG)                      ,
            VAL      (Province.VAL)                      ,
            VAR      (Province.VAR)                      ,
            VEL      (Province.VEL)                      ,
            /**
             * Last pair of coast entries, which brings the total to twelve, the same twelve listed
             * in isMvtIllegal's army check.
             */
            VELnc    (Province.VEL, "North coast")       ,
            VELwc    (Province.VEL, "West coast")        ,
            VIK      (Province.VIK)                      ,
            VLA      (Province.VLA)                      ,
            VOL      (Province.VOL)                      ,
            VYA      (Province.VYA)                      ,
            WAL      (Province.WAL)                      ,
            WES      (Province.WES)                      ,
            WHS      (Province.WHS)                      ,
            WLS      (Province.WLS)                      ,
            WSS      (Province.WSS)                      ,
            WSX      (Province.WSX)                      ,
            WTS      (Province.WTS)                      ,
            YAN      (Province.YAN)                      ,
            YEM      (Province.YEM)                      ,
            YES      (Province.YES)                      ,
            YUG      (Province.YUG)                      ,
            ZAR      (Province.ZAR)                      ,
            ZAW      (Province.ZAW)                      ,
            ZEI      (Province.ZEI)                      ,
            ZIM      (Province.ZIM)                      ,
            /**
             * The semicolon after a trailing comma ends the list; new entries can be appended
             * without touching the previous line.
             */
            ;

        // Members //
        private final String                nom;
        /**
         * Parent province, shared by a base entry and its coasts; this is how coast entries fold
         * back into one province.
         */
        private final Province              province;

        /**
         * Plain entries reuse the province's name unchanged.
         */
        NumProvince(Province province) {
            // Calling province.getNom() here forces Province to be initialised first. Province
            // never refers back to NumProvince, so the two enums load without a cycle.
            this.nom = province.getNom();
            this.province = province;
        }

        /**
         * Coast form: the entry keeps the parent province and extends only the display name.
         */
        NumProvince(Province province, String coast) {
            // A single space joins the two parts, so ROM with "West coast" gives "Rome West
            // coast".
            this.nom = province.getNom() + " " + coast;
            this.province = province;

        }

        // Accessors //
        @Override public String				getNom()			{return nom;}
        /**
         * This ordinal is the row index into GrapheNumProv.values() used by getNoeudNumProv.
         */
        @Override public int				getOrdinal()		{return this.ordinal();}
        /**
         * For a coast entry this is the parent, so ROMec and ROMwc both answer ROM.
         */
        @Override public Province           getProvince()       {return province;}
        /**
         * Ignores this and returns any entry by index. values() builds a new array on every call,
         * and an index outside 0 to getNbNumProvinces() minus one throws
         * ArrayIndexOutOfBoundsException.
         */
        @Override public NumProvince		getValues(int ord)	{return NumProvince.values()[ord];}
    }

	/*
	 * Provinces of the map, each with its type, its name and whether it is a supply centre.
	 */
	public static enum Province implements IProvinceE
	{
		/**
		 * Each constant gives a type (cot, ter or mer), an optional centre flag and a display
		 * name. The declaration order is the ordinal that every other table in this file follows.
		 */
		ABK(TypeProvEnum.cot,"Abkhazia"),
		ABS(TypeProvEnum.mer,"Abodrite Sea"),
		/**
		 * Three-argument form: the true marks a supply centre counted by getNbCentres.
		 */
		ADU(TypeProvEnum.cot,true,"Adulis"),
		AES(TypeProvEnum.mer,"Aegean Sea"),
		ALE(TypeProvEnum.cot,true,"Alexandria"),
		ALI(TypeProvEnum.cot,"Alidistan"),
		AMD(TypeProvEnum.ter,"Amdo"),
		ANN(TypeProvEnum.cot,"Annam"),
		ANS(TypeProvEnum.mer,"Andaman Sea"),
		AQA(TypeProvEnum.cot,true,"Al-Qatta'i"),
		AQT(TypeProvEnum.cot,true,"Aquitaine"),
		AQU(TypeProvEnum.cot,"Aquileia"),
		ARD(TypeProvEnum.cot,true,"Ardebil"),
		ARM(TypeProvEnum.ter,true,"Armenia"),
		ARS(TypeProvEnum.mer,"Arabian Sea"),
		ASS(TypeProvEnum.ter,"Assode"),
		AST(TypeProvEnum.cot,"Asturias"),
		ATI(TypeProvEnum.cot,true,"Atil"),
		ATS(TypeProvEnum.mer,"Antipodean Sea"),
		ATT(TypeProvEnum.cot,true,"Attalia"),
		AUT(TypeProvEnum.ter,"Autun"),
		AWD(TypeProvEnum.ter,"Awdagost"),
		AWL(TypeProvEnum.cot,true,"Awlil"),
		AXU(TypeProvEnum.ter,true,"Axum"),
		AZA(TypeProvEnum.cot,"Azania"),
		AZE(TypeProvEnum.cot,true,"Azerbaijan"),
		BAG(TypeProvEnum.ter,true,"Baghdad"),
		BAL(TypeProvEnum.cot,true,"Balanjar"),
		BAR(TypeProvEnum.cot,true,"Barca"),
		BAS(TypeProvEnum.ter,true,"Bashkortostan"),
		BAV(TypeProvEnum.ter,true,"Bavaria"),
		BER(TypeProvEnum.cot,"Berenice"),
		BJA(TypeProvEnum.cot,true,"Bjarmaland"),
		/**
		 * BLH is coastal but not a centre; its two coasts are split out as separate entries in
		 * NumProvince.
		 */
		BLH(TypeProvEnum.cot,"Balhae"),
		BLK(TypeProvEnum.ter,"Balkh"),
		BLS(TypeProvEnum.mer,"Balearic Sea"),
		BOR(TypeProvEnum.cot,true,"Borussia"),
		BRC(TypeProvEnum.mer,"Brittish Channel"),
		BRE(TypeProvEnum.cot,true,"Bremen"),
		BRG(TypeProvEnum.cot,"Barghawata"),
		BRI(TypeProvEnum.cot,true,"Brittany"),
		BSK(TypeProvEnum.ter,"Bassikinu"),
		BSR(TypeProvEnum.cot,true,"Basra"),
		BUC(TypeProvEnum.cot,"Buccellaria"),
		BUK(TypeProvEnum.ter,true,"Bukhara"),
		BUL(TypeProvEnum.ter,true,"Bulgar"),
		BUR(TypeProvEnum.cot,"Bure"),
		BUT(TypeProvEnum.cot,true,"Butuan"),
		CAD(TypeProvEnum.cot,true,"Cadiz"),
		CAH(TypeProvEnum.cot,true,"Cahaya"),
		CAP(TypeProvEnum.cot,"Cappadocia"),
		CAS(TypeProvEnum.mer,"Cantabric Sea"),
		CHA(TypeProvEnum.ter,true,"Chang'an"),
		CHE(TypeProvEnum.ter,"Cheremissia"),
		CHL(TypeProvEnum.cot,"Chalukya"),
		CHM(TypeProvEnum.cot,"Champa"),
		CHN(TypeProvEnum.ter,"Changcheng"),
		CHO(TypeProvEnum.cot,true,"Chola"),
		CHS(TypeProvEnum.cot,true,"Cherson"),
		CIS(TypeProvEnum.mer,"Cilician Sea"),
		CLD(TypeProvEnum.cot,"Caledonia"),
		COB(TypeProvEnum.mer,"Coromandel Bay"),
		CON(TypeProvEnum.cot,true,"Constantinople"),
		COR(TypeProvEnum.ter,true,"Cordova"),
		/**
		 * CRE is a coastal centre with no army neighbours in GrapheNumProv, so armies placed there
		 * cannot move by land.
		 */
		CRE(TypeProvEnum.cot,true,"Crete"),
		CRS(TypeProvEnum.cot,true,"Corsica"),
		CYP(TypeProvEnum.cot,true,"Cyprus"),
		DAJ(TypeProvEnum.ter,"Daju"),
		DAL(TypeProvEnum.cot,true,"Dalmatia"),
		DAM(TypeProvEnum.cot,"Damascus"),
		DER(TypeProvEnum.cot,"Derbent"),
		DRE(TypeProvEnum.ter,"Dregovichia"),
		DUB(TypeProvEnum.cot,true,"Dublin"),
		DVA(TypeProvEnum.cot,"Dvaravati"),
		EAS(TypeProvEnum.mer,"Eastern Sea"),
		EES(TypeProvEnum.mer,"East Euxine Sea"),
		EGS(TypeProvEnum.mer,"Egyptian Sea"),
		EPI(TypeProvEnum.cot,"Epirus"),
		EST(TypeProvEnum.cot,true,"Esteland"),
		FAZ(TypeProvEnum.ter,"Fazzan"),
		FIS(TypeProvEnum.mer,"Finnish Sea"),
		FRA(TypeProvEnum.ter,"Franconia"),
		FRI(TypeProvEnum.cot,"Friesland"),
		GAD(TypeProvEnum.mer,"Gulf of Aden"),
		GAL(TypeProvEnum.cot,"Galicia"),
		GAS(TypeProvEnum.cot,true,"Gascony"),
		GEO(TypeProvEnum.cot,true,"Georgia"),
		GHU(TypeProvEnum.cot,true,"Ghuzz"),
		GOS(TypeProvEnum.mer,"Gokomere Sea"),
		GOT(TypeProvEnum.cot,"Gottland"),
		GRA(TypeProvEnum.cot,"Granada"),
		GUA(TypeProvEnum.cot,true,"Guangzhou"),
		HEL(TypeProvEnum.ter,"Helvetia"),
		HEN(TypeProvEnum.cot,"Henan"),
		HER(TypeProvEnum.ter,true,"Herat"),
		ICS(TypeProvEnum.mer,"Icelandic Sea"),
		IFR(TypeProvEnum.cot,true,"Ifriqiya"),
		ILS(TypeProvEnum.mer,"Illyrian Sea"),
		IND(TypeProvEnum.ter,true,"Indraprastha"),
		IOS(TypeProvEnum.mer,"Ionian Sea"),
		ISF(TypeProvEnum.ter,true,"Isfahan"),
		JAM(TypeProvEnum.cot,true,"Jambi"),
		JAS(TypeProvEnum.mer,"Java Sea"),
		JEJ(TypeProvEnum.ter,true,"Jenne-Jeno"),
		JER(TypeProvEnum.cot,true,"Jerusalem"),
		JIA(TypeProvEnum.ter,"Jiangxi"),
		JLN(TypeProvEnum.cot,true,"Jelling"),
		/**
		 * JOR is both a supply centre and a two-coast province: armies hold it through the base
		 * entry and fleets through one of its coasts.
		 */
		JOR(TypeProvEnum.cot,true,"Jorvik"),
		KAK(TypeProvEnum.ter,"Kakheti"),
		KAL(TypeProvEnum.cot,true,"Kalimantan"),
		KAM(TypeProvEnum.cot,true,"Kambuja"),
		KAN(TypeProvEnum.ter,true,"Kanem"),
		KAR(TypeProvEnum.cot,"Karelia"),
		KAS(TypeProvEnum.ter,true,"Kashmir"),
		KAT(TypeProvEnum.mer,"Kattegat"),
		KHI(TypeProvEnum.ter,"Khitai"),
		KHO(TypeProvEnum.ter,"Khorasan"),
		KIE(TypeProvEnum.ter,true,"Kiev"),
		KIP(TypeProvEnum.cot,"Kipchak"),
		KNG(TypeProvEnum.cot,"Kangaba"),
		KNJ(TypeProvEnum.ter,true,"Kannauj"),
		KON(TypeProvEnum.cot,"Kongo"),
		KOR(TypeProvEnum.cot,"Kornia"),
		KOT(TypeProvEnum.cot,"Kotoko"),
		KRI(TypeProvEnum.ter,"Krivichia"),
		KRS(TypeProvEnum.mer,"Karimata Straits"),
		KUS(TypeProvEnum.ter,true,"Kumbi Saleh"),
		KUT(TypeProvEnum.cot,"Kutamia"),
		KYK(TypeProvEnum.ter,"Kyzyl Kum"),
		KYR(TypeProvEnum.ter,"Kyrgyzstan"),
		LBU(TypeProvEnum.cot,true,"Lower Burgundy"),
		LES(TypeProvEnum.mer,"Lettish Sea"),
		LGS(TypeProvEnum.mer,"Ligurian Sea"),
		LIS(TypeProvEnum.mer,"Libyan Sea"),
		LIV(TypeProvEnum.cot,"Livonia"),
		LOM(TypeProvEnum.cot,"Lombardy"),
		LOT(TypeProvEnum.cot,true,"Lothairingia"),
		LUB(TypeProvEnum.ter,"Luba"),
		LUO(TypeProvEnum.ter,"Luo"),
		LUS(TypeProvEnum.mer,"Lusong Sea"),
		MAC(TypeProvEnum.ter,"Macedonia"),
		MAH(TypeProvEnum.cot,true,"Mahilaka"),
		MAK(TypeProvEnum.ter,true,"Makuran"),
		MAL(TypeProvEnum.cot,true,"Malao"),
		MAN(TypeProvEnum.cot,true,"Mansurah"),
		MAS(TypeProvEnum.mer,"Malabar Sea"),
		MAU(TypeProvEnum.cot,true,"Mauretania"),
		MAZ(TypeProvEnum.ter,true,"Mazovia"),
		MEC(TypeProvEnum.cot,"Mecca"),
		MER(TypeProvEnum.ter,"Merkit"),
		MES(TypeProvEnum.mer,"Menuthian Sea"),
		MIS(TypeProvEnum.mer,"Minang Sea"),
		MOR(TypeProvEnum.ter,true,"Moravia"),
		MOS(TypeProvEnum.ter,"Mosul"),
		MRD(TypeProvEnum.ter,"Mordvinia"),
		MRO(TypeProvEnum.cot,"Meroe"),
		MUN(TypeProvEnum.cot,"Munster"),
		NAM(TypeProvEnum.cot,"Namib"),
		NAN(TypeProvEnum.cot,true,"Nanjing"),
		NAR(TypeProvEnum.cot,true,"Narbonne"),
		NEF(TypeProvEnum.ter,"Nefud"),
		NEP(TypeProvEnum.ter,"Nepal"),
		NGS(TypeProvEnum.mer,"North German Sea"),
		NIO(TypeProvEnum.ter,true,"Niore"),
		NKS(TypeProvEnum.mer,"North Khazar Sea"),
		NNZ(TypeProvEnum.ter,"Nanzhao"),
		NOR(TypeProvEnum.cot,"Norway"),
		NOS(TypeProvEnum.mer,"North Ocean Sea"),
		NOV(TypeProvEnum.cot,true,"Novgorod"),
		NRS(TypeProvEnum.mer,"North Red Sea"),
		OMA(TypeProvEnum.cot,"Oman"),
		ONO(TypeProvEnum.ter,"Onoguria"),
		ORB(TypeProvEnum.ter,true,"Ordu-Balyk"),
		PAG(TypeProvEnum.ter,true,"Pagan"),
		PAL(TypeProvEnum.cot,"Pala"),
		PAM(TypeProvEnum.cot,true,"Pamplona"),
		PAR(TypeProvEnum.cot,true,"Paris"),
		PEC(TypeProvEnum.cot,true,"Pechenega"),
		PHE(TypeProvEnum.cot,"Phebol"),
		PLM(TypeProvEnum.cot,true,"Palembang"),
		POL(TypeProvEnum.ter,"Polania"),
		POM(TypeProvEnum.cot,"Pomerania"),
		QAR(TypeProvEnum.ter,"Qarluk"),
		RAS(TypeProvEnum.cot,"Rastrakuta"),
		RHA(TypeProvEnum.cot,"Rhapta"),
		ROH(TypeProvEnum.ter,true,"Roha"),
		ROM(TypeProvEnum.cot,true,"Rome"),
		ROS(TypeProvEnum.ter,true,"Rostov"),
		SAA(TypeProvEnum.cot,"Saamiland"),
		SAB(TypeProvEnum.cot,"Sabah"),
		SAI(TypeProvEnum.cot,true,"Saikaido"),
		SAL(TypeProvEnum.ter,true,"Salamanca"),
		SAM(TypeProvEnum.ter,true,"Samarkand"),
		SAN(TypeProvEnum.cot,"Sanhaja"),
		SAR(TypeProvEnum.cot,true,"Sardinia"),
		SAX(TypeProvEnum.ter,true,"Saxony"),
		SCA(TypeProvEnum.cot,true,"Scania"),
		SCH(TypeProvEnum.mer,"Sea of Cham"),
		SER(TypeProvEnum.cot,true,"Serendib"),
		SEV(TypeProvEnum.ter,"Severyana"),
		SGS(TypeProvEnum.mer,"South German Sea"),
		SHA(TypeProvEnum.ter,"Shahiya"),
		SIC(TypeProvEnum.cot,true,"Sicily"),
		SIH(TypeProvEnum.ter,"Sichuan"),
		SIJ(TypeProvEnum.ter,"Sijilmassa"),
		SIL(TypeProvEnum.cot,true,"Silla"),
		SJS(TypeProvEnum.ter,"Sijistan"),
		SJT(TypeProvEnum.mer,"Straits of Jebel Tarik"),
		SKS(TypeProvEnum.mer,"South Khazar Sea"),
		SLA(TypeProvEnum.ter,"Slavonia"),
		SLR(TypeProvEnum.cot,"Salerno"),
		SMO(TypeProvEnum.ter,true,"Smolensk"),
		SNI(TypeProvEnum.mer,"Sea of Nihon"),
		SOC(TypeProvEnum.cot,true,"Socotra"),
		SOG(TypeProvEnum.ter,"Sogdia"),
		SOS(TypeProvEnum.mer,"South Ocean Sea"),
		SPM(TypeProvEnum.cot,"Spanish March"),
		SPO(TypeProvEnum.cot,"Spoleto"),
		SRK(TypeProvEnum.ter,true,"Sarkel"),
		SRS(TypeProvEnum.mer,"South Red Sea"),
		STA(TypeProvEnum.mer,"Sea of Tangiers"),
		STB(TypeProvEnum.ter,"Stone Belt"),
		STP(TypeProvEnum.mer,"Sea of Tepanga"),
		STY(TypeProvEnum.mer,"Sea of Tyre"),
		SUD(TypeProvEnum.ter,"Sudd"),
		SUS(TypeProvEnum.mer,"Southern Sea"),
		SWA(TypeProvEnum.ter,true,"Swabia"),
		SWO(TypeProvEnum.mer,"Sea of Worms"),
		TAH(TypeProvEnum.ter,"Tahert"),
		TAM(TypeProvEnum.cot,true,"Tamantarka"),
		TAR(TypeProvEnum.cot,true,"Taranto"),
		TAS(TypeProvEnum.mer,"Takrur Sea"),
		THR(TypeProvEnum.cot,true,"Thrace"),
		TIB(TypeProvEnum.ter,true,"Tibet"),
		TIR(TypeProvEnum.ter,"Tiraqqa"),
		TKA(TypeProvEnum.cot,true,"Tkanaren"),
		TOL(TypeProvEnum.ter,"Toledo"),
		TOU(TypeProvEnum.ter,"Toulouse"),
		TRI(TypeProvEnum.cot,"Tripolitania"),
		TUN(TypeProvEnum.cot,"Tunguz"),
		TYS(TypeProvEnum.mer,"Tyrrhenian Sea"),
		UBU(TypeProvEnum.ter,"Upper Burgundy"),
		UDM(TypeProvEnum.ter,"Udmurtia"),
		UJJ(TypeProvEnum.cot,true,"Ujjain"),
		UPP(TypeProvEnum.cot,"Uppland"),
		URG(TypeProvEnum.cot,true,"Urgench"),
		UYG(TypeProvEnum.ter,true,"Uyghurstan"),
		VAL(TypeProvEnum.cot,true,"Valencia"),
		VAR(TypeProvEnum.cot,true,"Varanasi"),
		VEL(TypeProvEnum.cot,"Veletia"),
		VIK(TypeProvEnum.cot,true,"Viken"),
		VLA(TypeProvEnum.cot,"Vlacha"),
		VOL(TypeProvEnum.ter,"Volhynia"),
		VYA(TypeProvEnum.ter,"Vyatichia"),
		WAL(TypeProvEnum.ter,true,"Walata"),
		WES(TypeProvEnum.mer,"West Euxine Sea"),
		WHS(TypeProvEnum.mer,"White Sea"),
		WLS(TypeProvEnum.cot,"Wales"),
		WSS(TypeProvEnum.mer,"Welsh Sea"),
		WSX(TypeProvEnum.cot,true,"Wessex"),
		WTS(TypeProvEnum.mer,"Western Sea"),
		YAN(TypeProvEnum.cot,true,"Yanjing"),
		YEM(TypeProvEnum.cot,true,"Yemen"),
		YES(TypeProvEnum.mer,"Yellow Sea"),
		YUG(TypeProvEnum.cot,"Yugra"),
		ZAR(TypeProvEnum.ter,"Zaragoza"),
		ZAW(TypeProvEnum.ter,true,"Zawila"),
		ZEI(TypeProvEnum.cot,"Zeila"),
		/**
		 * The last constant has no trailing comma; the semicolon follows on the next line.
		 */
		ZIM(TypeProvEnum.cot,true,"Zimbabwe")
		;
		
		/**
		 * Display name, also used as the prefix of coast entry names in NumProvince.
		 */
		final private String nom;
		final private TypeProvEnum type;
		/**
		 * Set true only through the three-argument constructor and read by isCentre.
		 */
		final private boolean centre;
		/**
		 * Two-argument form for provinces that are not centres.
		 */
		private Province(TypeProvEnum type, String nom)
		{
			this.nom=nom;
			this.type=type;
			this.centre=false;
		}
		private Province(TypeProvEnum type,boolean centre, String nom)
		{
			this.nom=nom;
			this.type=type;
			this.centre=centre;
		}
		public String getNom()
		{
			return nom;
		}
		public TypeProvEnum getType()
		{
			return type;
		}
		/**
		 * Coastal type, which is the type of every two-coast province in this map (BLH, JOR, PEC,
		 * ROM, SAA and VEL).
		 */
		public boolean isProvCotiere()
		{
			return type == TypeProvEnum.cot;
		}
		public boolean isProvTerrestre()
		{
			return type == TypeProvEnum.ter;
		}
		public boolean isProvMaritime()
		{
			return type == TypeProvEnum.mer;
		}
		/**
		 * No constant declared above passes arc, so this returns false for every province of this
		 * map.
		 */
		public boolean isProvArchipelle()
		{
			return type == TypeProvEnum.arc;
		}
		/**
		 * The value getNbCentres counts, so it also drives getNbOrdres.
		 */
		public boolean isCentre()
		{
			return centre;
		}
		/**
		 * Same as ordinal(), exposed through IProvinceE so callers holding only the interface can
		 * index the ordinal-keyed tables.
		 */
		public int getOrdinal()
		{
			return this.ordinal();
		}
		/**
		 * Ignores this and returns the i-th province. values() builds a fresh array on each call,
		 * and an out-of-range i throws ArrayIndexOutOfBoundsException.
		 */
		public Province getValues(int i)
		{
			return Province.values()[i];
		}
	}
}
