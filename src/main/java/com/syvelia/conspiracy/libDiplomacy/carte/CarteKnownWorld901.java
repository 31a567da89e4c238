package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings ({"ProtectedField", "HardcodedFileSeparator"})
public class CarteKnownWorld901
   extends AConspiracyCarte
{
   private static final int ANNEE_DEMARRAGE = 901;
   private static final int TAILLE_POSITION = 1048;
   private static final int TAILLE_RESOLUTION = 660;

   private static final int NB_CENTRES_POUR_GAGNER = 55;

   CarteKnownWorld901()
   {
      super(DiploConst.TypeCarteE.KNOWN_WORLD_901);
   }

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
      return Province.values().length;
   }

   @Override
   public int getNbNumProvinces()
   {
      return NumProvince.values().length;
   }

   @Override
   public int getNbCentres()
   {
      // Recounted on every call by scanning all provinces; nothing is cached.
      int i = 0;
      for (Province province : Province.values()) {
         if (province.isCentre()) {
            i++;
         }
      }
      return i;
   }

   @Override
   public int getNbOrdres()
   {
      // The order count equals the centre count, for example one slot per supply centre.
      return getNbCentres();
   }

   @Override
   public List<IProvinceE> getCentresCreationEmpires(DiploEmpire empire)
   {
      // Builds are allowed in any centre, which matches isBuildAnywhere returning true.
      return _conspEmpire.creationCentresEmpiresAnywhere(empire);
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
      // Indexes Province2NumProvince by the province ordinal, so its constants must be declared in
      // the same order as Province.
      return Province2NumProvince.values()[province.getOrdinal()].getNumProvince();
   }

   // Gives the sub-province(s) a unit can end in when moving to destination. An army, or any move
   // into a single-entry province, always gets entry 0, the province as a whole. A fleet entering
   // a multi-coast province gets one coast when its origin touches only that coast, and otherwise
   // both coasts.
   @Override
   public List<INumProvinceE> getNumProvinceDestination(INumProvinceE origine, IProvinceE destination, DiploConst.UniteEnum unite)
   {
      // Holds at most two entries: one coast, or both coasts when the coast is ambiguous.
      List<INumProvinceE> list = new ArrayList<>(2);
      Province2NumProvince correspondance = Province2NumProvince.values()[destination.getOrdinal()];
      if (correspondance.getNbNumProvince() == 1 || unite == DiploConst.UniteEnum.armee) {
         list.add(correspondance.getNumProvince()[0]);
      } else {
         // Each origin/coast pair here must match the forbidden pairs in isMvtIllegal. For
         // example, SNI reaches only BLHec, so isMvtIllegal forbids SNI to BLHsc. Adding a coast
         // means changing both methods.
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
            // Reached by a fleet whose origin is not listed. The correspondence for a multi-coast
            // province is expected to hold the whole province at index 0 and its two coasts at 1
            // and 2, so a shorter array would throw here.
            list.add(correspondance.getNumProvince()[1]);
            list.add(correspondance.getNumProvince()[2]);
         }
      }
      return list;
   }

   // An army may not enter a coast; a fleet may not enter a multi-coast province
   // as a whole, nor a coast that is not reachable from its origin.
   @Override
   public boolean isMvtIllegal(boolean armee, INumProvinceE origine, INumProvinceE destination)
   {
      // True means illegal. An army stays illegal only when its destination is one of the listed
      // coasts; any other destination clears it.
      boolean resultat = true;
      boolean interdit = false;
      if (armee) {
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
         // The whole multi-coast province is never a valid fleet destination; the fleet must name
         // a coast.
         if ((destination == NumProvince.BLH) ||
             (destination == NumProvince.JOR) ||
             (destination == NumProvince.PEC) ||
             (destination == NumProvince.ROM) ||
             (destination == NumProvince.SAA) ||
             (destination == NumProvince.VEL)) {
            interdit = true;
         }
         // Each check below is the reverse of a pair in getNumProvinceDestination: an origin that
         // reaches only one coast may not enter the other.
         if ((destination == NumProvince.BLHec) && ((origine == NumProvince.YAN) || (origine == NumProvince.YES))) {
            interdit = true;
         }
         if ((destination == NumProvince.BLHsc) && (origine == NumProvince.SNI)) {
            interdit = true;
         }
         if ((destination == NumProvince.JORec) && ((origine == NumProvince.WLS) || (origine == NumProvince.WSS))) {
            interdit = true;
         }
         if ((destination == NumProvince.JORwc) &&
             ((origine == NumProvince.ICS) || (origine == NumProvince.NGS) || (origine == NumProvince.WSX))) {
            interdit = true;
         }
         if ((destination == NumProvince.PECec) && ((origine == NumProvince.VLA) || (origine == NumProvince.WES))) {
            interdit = true;
         }
         if ((destination == NumProvince.PECwc) && ((origine == NumProvince.EES) || (origine == NumProvince.TAM))) {
            interdit = true;
         }
         if ((destination == NumProvince.ROMec) &&
             ((origine == NumProvince.LGS) || (origine == NumProvince.LOM) || (origine == NumProvince.SLR) || (origine == NumProvince.TYS))) {
            interdit = true;
         }
         if ((destination == NumProvince.ROMwc) &&
             ((origine == NumProvince.AQU) || (origine == NumProvince.ILS) || (origine == NumProvince.SPO))) {
            interdit = true;
         }
         if ((destination == NumProvince.SAAnc) &&
             ((origine == NumProvince.FIS) || (origine == NumProvince.KAR) || (origine == NumProvince.UPP))) {
            interdit = true;
         }
         if ((destination == NumProvince.SAAsc) &&
             ((origine == NumProvince.BJA) || (origine == NumProvince.ICS) || (origine == NumProvince.NOR))) {
            interdit = true;
         }
         if ((destination == NumProvince.VELnc) && ((origine == NumProvince.BRE) || (origine == NumProvince.SGS))) {
            interdit = true;
         }
         if ((destination == NumProvince.VELwc) && ((origine == NumProvince.ABS) || (origine == NumProvince.POM))) {
            interdit = true;
         }
         resultat = interdit;
      }
      return resultat;
   }

   @Override
   public IProvinceE[] getNoeudProv(IProvinceE province)
   {
      // The cast throws ClassCastException if the province does not belong to this map.
      return GrapheProv.getNoeudProvince((Province)province);
   }

   @Override
   public List<IProvinceE> getNoeudNumProv(DiploConst.UniteEnum unite, INumProvinceE numProvince)
   {
      // GrapheNumProv is indexed by the NumProvince ordinal and must be declared in the same
      // order.
      return GrapheNumProv.values()[numProvince.getOrdinal()].getNoeudProvince(unite);
   }

   @Override
   public int getAnneeDemarrage()
   {
      return ANNEE_DEMARRAGE;
   }

   @Override
   public boolean isBuildAnywhere()
   {
      // Must stay consistent with getCentresCreationEmpires, which uses the anywhere rule.
      return true;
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

}
