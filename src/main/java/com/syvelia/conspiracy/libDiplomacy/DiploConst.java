/*
 * Defines the fixed board data and game constants for the library: provinces with their terrain
 * type and supply-centre flag, numbered nodes that split multi-coast provinces into separate
 * coasts, and three adjacency graphs (fleet moves per coast, army moves, and all neighbours with
 * coasts merged). Lookups move between the layers. A NumProvince maps back to its Province through
 * getProvince(), and Province2NumProvince goes the other way. The graph enums find a node by
 * scanning their constants and turn neighbour nodes into Province lists. Starting positions and
 * the order, empire and unit enums sit on top of these tables. All data is fixed when each class
 * is initialised, and no method changes it.
 */
package com.syvelia.conspiracy.libDiplomacy;

import java.util.ArrayList;

/**
 * Holds only static constants and nested enums, so no instance of the outer class is needed to use
 * any of it.
 */
public class DiploConst
{
	/**
	 * Counts the Province constants whose centre flag is set. It runs once, while the class
	 * initialises, to fill NB_CENTRES; NB_ORDRES copies that value and NB_MAX_STANDOFF halves it.
	 * Flagging or unflagging a province therefore changes all three constants without further
	 * edits. For example, 35 centres would give NB_MAX_STANDOFF = 35 / 2 = 17, because the
	 * division is on integers.
	 */
	private static int getNbCentres()
	{
		int nbCentres = 0;
		// Province is a separate nested enum class, so calling values() here runs its
		// initialisation before NB_CENTRES is assigned.
		for (Province prov : Province.values())
		{
			if (prov.isCentre())
				nbCentres++;
		}
		return nbCentres;
	}

	/**
	 * The string includes the leading dot, so it can be appended directly to a base name.
	 */
	public static final String EXTENSION_PARTIE = ".dgf";

	// Nombre d'empires (7)
	public static final int NB_EMPIRES = EmpireEnum.values().length;

	// Nombre de provinces (75)
	public static final int NB_PROVINCES = Province.values().length;

	// Nombre de provinces numérotées (81)
	public static final int NB_NUM_PROVINCES = NumProvince.values().length;

	// Nombre de centres (34)
	public static final int NB_CENTRES = getNbCentres();

	// Nombre de centres pour gagner (18)
	public static final int NB_CENTRES_POUR_GAGNER = 18;

	// Nombre d'ordres par tour (34)
	public static final int NB_ORDRES = NB_CENTRES;

	// Nombre max de standoffs par tour (17)
	public static final int NB_MAX_STANDOFF = NB_ORDRES / 2;

	// Année de début de partie (1)
	public static final int ANNEE_DEBUT_PARTIE = 1;

	// Décalage de l'entête (360)
	public static final int OFFSET_ENTETE = 360;

	// Année de fin minimale de la partie (7)
	public static final int MIN_ANNEE_FIN_PARTIE = ANNEE_DEBUT_PARTIE + 6;

	// Année de fin maximale de la partie (99)
	public static final int MAX_ANNEE_FIN_PARTIE = 99;

	// Taille d'une position (180)
	public static final int TAILLE_POSITION = 180;

	// Taille d'une résolution (174)
	public static final int TAILLE_RESOLUTION = 174;

	// Taille de l'entête (400)
	public static final int TAILLE_ENTETE = 400;

	// Nombre max de caractères du nom d'une partie(32)
	public static final int MAX_STRING_PARTIE = 32;

	// Nombre max de caractères du nom du joueur(32)
	public static final int MAX_STRING_JOUEUR = 32;

	// Décalages
	public static final int SHIFT_INVALIDE = 0;
	public static final int SHIFT_COUPE = 1;
	public static final int SHIFT_ECHEC = 2;
	public static final int SHIFT_DELOGEE = 3;
	public static final int SHIFT_DETRUITE = 4;
	public static final int SHIFT_INCONNU = 5;

	/**
	 * Graphe des provinces pour les flottes, avec les eaux côtières séparées
	 */
	public enum GrapheNumProv_Flotte
	{
		/**
		 * The first argument of each constant is the node itself; the remaining arguments are its
		 * fleet neighbours. Coasts are separate nodes: CON lists both BULec and BULsc, while BULec
		 * reaches only BLA, CON and RUM. Only sea and coastal nodes appear here. Split provinces
		 * appear only as their coasts, so there is no constant for NumProvince.BUL, SPA or STP,
		 * and none for inland nodes such as BOH. Edges are written at both ends, as in ADR listing
		 * ALB and ALB listing ADR; keep both sides in step when editing.
		 */
		ADR(NumProvince.ADR, NumProvince.ALB, NumProvince.APU, NumProvince.ION, NumProvince.TRI, NumProvince.VEN), AEG(NumProvince.AEG, NumProvince.BULsc, NumProvince.CON, NumProvince.EAS, NumProvince.GRE, NumProvince.ION, NumProvince.SMY), ALB(NumProvince.ALB, NumProvince.ADR, NumProvince.GRE, NumProvince.ION, NumProvince.TRI), ANK(NumProvince.ANK, NumProvince.ARM, NumProvince.BLA, NumProvince.CON), APU(NumProvince.APU, NumProvince.ADR, NumProvince.ION, NumProvince.NAP, NumProvince.VEN), ARM(NumProvince.ARM, NumProvince.ANK, NumProvince.BLA, NumProvince.SEV), BAL(NumProvince.BAL, NumProvince.BER, NumProvince.BOT, NumProvince.DEN, NumProvince.KIE, NumProvince.LVN, NumProvince.PRU, NumProvince.SWE), BAR(NumProvince.BAR, NumProvince.NRG, NumProvince.NWY, NumProvince.STPnc), BEL(NumProvince.BEL, NumProvince.ENG, NumProvince.HOL, NumProvince.NTH, NumProvince.PIC), BER(NumProvince.BER, NumProvince.BAL, NumProvince.KIE, NumProvince.PRU), BLA(NumProvince.BLA, NumProvince.ANK, NumProvince.ARM, NumProvince.BULec, NumProvince.CON, NumProvince.RUM, NumProvince.SEV), BOT(NumProvince.BOT, NumProvince.BAL, NumProvince.FIN, NumProvince.LVN, NumProvince.STPsc, NumProvince.SWE), BRE(NumProvince.BRE, NumProvince.ENG, NumProvince.GAS, NumProvince.MID, NumProvince.PIC), BULec(NumProvince.BULec, NumProvince.BLA, NumProvince.CON, NumProvince.RUM), BULsc(NumProvince.BULsc, NumProvince.AEG, NumProvince.CON, NumProvince.GRE), CLY(NumProvince.CLY, NumProvince.EDI, NumProvince.LVP, NumProvince.NAT, NumProvince.NRG), CON(NumProvince.CON, NumProvince.AEG, NumProvince.ANK, NumProvince.BLA, NumProvince.BULec, NumProvince.BULsc, NumProvince.SMY), DEN(NumProvince.DEN, NumProvince.BAL, NumProvince.HEL, NumProvince.KIE, NumProvince.NTH, NumProvince.SKA, NumProvince.SWE), EAS(NumProvince.EAS, NumProvince.AEG, NumProvince.ION, NumProvince.SMY, NumProvince.SYR), EDI(NumProvince.EDI, NumProvince.CLY, NumProvince.NRG, NumProvince.NTH, NumProvince.YOR), ENG(NumProvince.ENG, NumProvince.BEL, NumProvince.BRE, NumProvince.IRI, NumProvince.LON, NumProvince.MID, NumProvince.NTH, NumProvince.PIC, NumProvince.WAL), FIN(NumProvince.FIN, NumProvince.BOT, NumProvince.STPsc, NumProvince.SWE), GAS(NumProvince.GAS, NumProvince.BRE, NumProvince.MID, NumProvince.SPAnc), GOL(NumProvince.GOL, NumProvince.MAR, NumProvince.PIE, NumProvince.SPAsc, NumProvince.TUS, NumProvince.TYN, NumProvince.WES), GRE(NumProvince.GRE, NumProvince.AEG, NumProvince.ALB, NumProvince.BULsc, NumProvince.ION), HEL(NumProvince.HEL, NumProvince.DEN, NumProvince.HOL, NumProvince.KIE, NumProvince.NTH), HOL(NumProvince.HOL, NumProvince.BEL, NumProvince.HEL, NumProvince.KIE, NumProvince.NTH), ION(NumProvince.ION, NumProvince.ADR, NumProvince.AEG, NumProvince.ALB, NumProvince.APU, NumProvince.EAS, NumProvince.GRE, NumProvince.NAP, NumProvince.TUN, NumProvince.TYN), IRI(NumProvince.IRI, NumProvince.ENG, NumProvince.LVP, NumProvince.MID, NumProvince.NAT, NumProvince.WAL), KIE(NumProvince.KIE, NumProvince.BAL, NumProvince.BER, NumProvince.DEN, NumProvince.HEL, NumProvince.HOL), LON(NumProvince.LON, NumProvince.ENG, NumProvince.NTH, NumProvince.WAL, NumProvince.YOR), LVN(NumProvince.LVN, NumProvince.BAL, NumProvince.BOT, NumProvince.PRU, NumProvince.STPsc), LVP(NumProvince.LVP, NumProvince.CLY, NumProvince.IRI, NumProvince.NAT, NumProvince.WAL), MAR(NumProvince.MAR, NumProvince.GOL, NumProvince.PIE, NumProvince.SPAsc), MID(NumProvince.MID, NumProvince.BRE, NumProvince.ENG, NumProvince.GAS, NumProvince.IRI, NumProvince.NAF, NumProvince.NAT, NumProvince.POR, NumProvince.SPAnc, NumProvince.SPAsc, NumProvince.WES), NAF(NumProvince.NAF, NumProvince.MID, NumProvince.TUN, NumProvince.WES), NAP(NumProvince.NAP, NumProvince.APU, NumProvince.ION, NumProvince.ROM, NumProvince.TYN), NAT(NumProvince.NAT, NumProvince.CLY, NumProvince.IRI, NumProvince.LVP, NumProvince.MID, NumProvince.NRG), NRG(NumProvince.NRG, NumProvince.BAR, NumProvince.CLY, NumProvince.EDI, NumProvince.NAT, NumProvince.NTH, NumProvince.NWY), NTH(NumProvince.NTH, NumProvince.BEL, NumProvince.DEN, NumProvince.EDI, NumProvince.ENG, NumProvince.HEL, NumProvince.HOL, NumProvince.LON, NumProvince.NRG, NumProvince.NWY, NumProvince.SKA, NumProvince.YOR), NWY(NumProvince.NWY, NumProvince.BAR, NumProvince.NRG, NumProvince.NTH, NumProvince.SKA, NumProvince.STPnc, NumProvince.SWE), PIC(NumProvince.PIC, NumProvince.BEL, NumProvince.BRE, NumProvince.ENG), PIE(NumProvince.PIE, NumProvince.GOL, NumProvince.MAR, NumProvince.TUS), POR(NumProvince.POR, NumProvince.MID, NumProvince.SPAnc, NumProvince.SPAsc), PRU(NumProvince.PRU, NumProvince.BAL, NumProvince.BER, NumProvince.LVN), ROM(NumProvince.ROM, NumProvince.NAP, NumProvince.TUS, NumProvince.TYN), RUM(NumProvince.RUM, NumProvince.BLA, NumProvince.BULec, NumProvince.SEV), SEV(NumProvince.SEV, NumProvince.ARM, NumProvince.BLA, NumProvince.RUM), SKA(NumProvince.SKA, NumProvince.DEN, NumProvince.NTH, NumProvince.NWY, NumProvince.SWE), SMY(NumProvince.SMY, NumProvince.AEG, NumProvince.CON, NumProvince.EAS, NumProvince.SYR), SPAnc(NumProvince.SPAnc, NumProvince.GAS, NumProvince.MID, NumProvince.POR), SPAsc(NumProvince.SPAsc, NumProvince.GOL, NumProvince.MAR, NumProvince.MID, NumProvince.POR, NumProvince.WES), STPnc(NumProvince.STPnc, NumProvince.BAR, NumProvince.NWY), STPsc(NumProvince.STPsc, NumProvince.BOT, NumProvince.FIN, NumProvince.LVN), SWE(NumProvince.SWE, NumProvince.BAL, NumProvince.BOT, NumProvince.DEN, NumProvince.FIN, NumProvince.NWY, NumProvince.SKA), SYR(NumProvince.SYR, NumProvince.EAS, NumProvince.SMY), TRI(NumProvince.TRI, NumProvince.ADR, NumProvince.ALB, NumProvince.VEN), TUN(NumProvince.TUN, NumProvince.ION, NumProvince.NAF, NumProvince.TYN, NumProvince.WES), TUS(NumProvince.TUS, NumProvince.GOL, NumProvince.PIE, NumProvince.ROM, NumProvince.TYN), TYN(NumProvince.TYN, NumProvince.GOL, NumProvince.ION, NumProvince.NAP, NumProvince.ROM, NumProvince.TUN, NumProvince.TUS, NumProvince.WES), VEN(NumProvince.VEN, NumProvince.ADR, NumProvince.APU, NumProvince.TRI), WAL(NumProvince.WAL, NumProvince.ENG, NumProvince.IRI, NumProvince.LON, NumProvince.LVP), WES(NumProvince.WES, NumProvince.GOL, NumProvince.MID, NumProvince.NAF, NumProvince.SPAsc, NumProvince.TUN, NumProvince.TYN), YOR(NumProvince.YOR, NumProvince.EDI, NumProvince.LON, NumProvince.NTH);

		/** Numéro de province */
		private final NumProvince numProvince;

		/** Liste des noeuds adjacents */
		private final NumProvince[] noeud;

		/**
		 * The node passed in, not the constant's name, is what getGraphe() compares against, so
		 * the first argument must name the node this entry describes.
		 */
		private GrapheNumProv_Flotte(NumProvince numProvince, NumProvince... listProv)
		{
			this.numProvince = numProvince;
			this.noeud = listProv;
		}

		/**
		 * Private accessor used only by the lookup in getGraphe().
		 */
		private NumProvince getNumProvince()
		{
			return this.numProvince;
		}

		/**
		 * Retourne la liste des noeuds adjacents sous forme de provinces (évite les
		 * doublons de côtes pour les flottes)
		 * 
		 * @return Liste des provinces adjacentes sans doublon
		 */
		public ArrayList<Province> getNoeudProvince()
		{
			// A new list is built on each call, so the caller owns the result and may modify it
			// without affecting the graph.
			ArrayList<Province> listeProvince = new ArrayList<Province>();
			// Neighbours are visited in declaration order, so the list keeps that order minus
			// repeats.
			for (NumProvince currNumProv : this.noeud)
			{
				// Two coasts of one province map to the same Province. For example, CON lists
				// BULec and BULsc, and both become BUL, so BUL is added only once. In the same
				// way, MID's SPAnc and SPAsc collapse to a single SPA. The contains() check is a
				// linear scan, which is cheap at these list sizes.
				if (!listeProvince.contains(currNumProv.getProvince()))
					listeProvince.add(currNumProv.getProvince());
			}

			return listeProvince;
		}

		/**
		 * Recherche le graphe associé au numéro de province spécifié
		 * 
		 * @return Graphe correspondant
		 */
		public static GrapheNumProv_Flotte getGraphe(NumProvince numProv)
		{
			// Stays null when no constant matches, which is the result for inland nodes and for
			// the undivided BUL, SPA and STP nodes; callers must handle a null return.
			GrapheNumProv_Flotte grapheTrouve = null;
			// A linear scan over all constants; the break stops at the first match, and it is the
			// only match because each node appears once as a first argument.
			for (GrapheNumProv_Flotte currGraphe : GrapheNumProv_Flotte.values())
			{
				if (currGraphe.getNumProvince() == numProv)
				{
					grapheTrouve = currGraphe;
					break;
				}
			}

			return grapheTrouve;
		}
	}

	/**
	 * Graphe des provinces numérotées pour les armées
	 */
	public enum GrapheNumProv_Armee
	{
		/**
		 * Same layout as the fleet graph, but for army moves: sea nodes are absent, and split
		 * provinces appear as the whole node (BUL, SPA, STP) rather than as coasts. Coastal
		 * provinces list only their land neighbours, e.g. NAF reaches only TUN and POR reaches
		 * only SPA. getGraphe() returns null for any sea node or coast node such as ADR or STPnc.
		 */
		ALB(NumProvince.ALB, NumProvince.GRE, NumProvince.TRI, NumProvince.SER), ANK(NumProvince.ANK, NumProvince.ARM, NumProvince.CON, NumProvince.SMY), APU(NumProvince.APU, NumProvince.NAP, NumProvince.ROM, NumProvince.VEN), ARM(NumProvince.ARM, NumProvince.ANK, NumProvince.SEV, NumProvince.SMY, NumProvince.SYR), BEL(NumProvince.BEL, NumProvince.BUR, NumProvince.HOL, NumProvince.PIC, NumProvince.RUH), BER(NumProvince.BER, NumProvince.KIE, NumProvince.MUN, NumProvince.PRU, NumProvince.SIL), BOH(NumProvince.BOH, NumProvince.GAL, NumProvince.MUN, NumProvince.SIL, NumProvince.TYR, NumProvince.VIE), BRE(NumProvince.BRE, NumProvince.GAS, NumProvince.PAR, NumProvince.PIC), BUD(NumProvince.BUD, NumProvince.GAL, NumProvince.RUM, NumProvince.SER, NumProvince.TRI, NumProvince.VIE), BUL(NumProvince.BUL, NumProvince.CON, NumProvince.GRE, NumProvince.RUM, NumProvince.SER), BUR(NumProvince.BUR, NumProvince.BEL, NumProvince.GAS, NumProvince.MAR, NumProvince.MUN, NumProvince.PAR, NumProvince.PIC, NumProvince.RUH), CLY(NumProvince.CLY, NumProvince.EDI, NumProvince.LVP), CON(NumProvince.CON, NumProvince.ANK, NumProvince.BUL, NumProvince.SMY), DEN(NumProvince.DEN, NumProvince.KIE, NumProvince.SWE), EDI(NumProvince.EDI, NumProvince.CLY, NumProvince.LVP, NumProvince.YOR), FIN(NumProvince.FIN, NumProvince.NWY, NumProvince.STP, NumProvince.SWE), GAL(NumProvince.GAL, NumProvince.BOH, NumProvince.BUD, NumProvince.RUM, NumProvince.SIL, NumProvince.UKR, NumProvince.VIE, NumProvince.WAR), GAS(NumProvince.GAS, NumProvince.BRE, NumProvince.BUR, NumProvince.MAR, NumProvince.PAR, NumProvince.SPA), GRE(NumProvince.GRE, NumProvince.ALB, NumProvince.BUL, NumProvince.SER), HOL(NumProvince.HOL, NumProvince.BEL, NumProvince.KIE, NumProvince.RUH), KIE(NumProvince.KIE, NumProvince.BER, NumProvince.DEN, NumProvince.HOL, NumProvince.MUN, NumProvince.RUH), LON(NumProvince.LON, NumProvince.WAL, NumProvince.YOR), LVN(NumProvince.LVN, NumProvince.MOS, NumProvince.PRU, NumProvince.STP, NumProvince.WAR), LVP(NumProvince.LVP, NumProvince.CLY, NumProvince.EDI, NumProvince.WAL, NumProvince.YOR), MAR(NumProvince.MAR, NumProvince.BUR, NumProvince.GAS, NumProvince.PIE, NumProvince.SPA), MOS(NumProvince.MOS, NumProvince.LVN, NumProvince.UKR, NumProvince.SEV, NumProvince.STP, NumProvince.WAR), MUN(NumProvince.MUN, NumProvince.BER, NumProvince.BOH, NumProvince.BUR, NumProvince.KIE, NumProvince.RUH, NumProvince.SIL, NumProvince.TYR), NAF(NumProvince.NAF, NumProvince.TUN), NAP(NumProvince.NAP, NumProvince.APU, NumProvince.ROM), NWY(NumProvince.NWY, NumProvince.FIN, NumProvince.STP, NumProvince.SWE), PAR(NumProvince.PAR, NumProvince.BRE, NumProvince.BUR, NumProvince.GAS, NumProvince.PIC), PIC(NumProvince.PIC, NumProvince.BEL, NumProvince.BRE, NumProvince.BUR, NumProvince.PAR), PIE(NumProvince.PIE, NumProvince.MAR, NumProvince.TUS, NumProvince.TYR, NumProvince.VEN), POR(NumProvince.POR, NumProvince.SPA), PRU(NumProvince.PRU, NumProvince.BER, NumProvince.LVN, NumProvince.SIL, NumProvince.WAR), ROM(NumProvince.ROM, NumProvince.APU, NumProvince.NAP, NumProvince.TUS, NumProvince.VEN), RUH(NumProvince.RUH, NumProvince.BEL, NumProvince.BUR, NumProvince.HOL, NumProvince.KIE, NumProvince.MUN), RUM(NumProvince.RUM, NumProvince.BUD, NumProvince.BUL, NumProvince.GAL, NumProvince.UKR, NumProvince.SER, NumProvince.SEV), SER(NumProvince.SER, NumProvince.ALB, NumProvince.BUD, NumProvince.BUL, NumProvince.GRE, NumProvince.RUM, NumProvince.TRI), SEV(NumProvince.SEV, NumProvince.ARM, NumProvince.MOS, NumProvince.RUM, NumProvince.UKR), SIL(NumProvince.SIL, NumProvince.BER, NumProvince.BOH, NumProvince.GAL, NumProvince.MUN, NumProvince.PRU, NumProvince.WAR), SMY(NumProvince.SMY, NumProvince.ANK, NumProvince.ARM, NumProvince.CON, NumProvince.SYR), SPA(NumProvince.SPA, NumProvince.GAS, NumProvince.MAR, NumProvince.POR), STP(NumProvince.STP, NumProvince.FIN, NumProvince.LVN, NumProvince.MOS, NumProvince.NWY), SWE(NumProvince.SWE, NumProvince.DEN, NumProvince.FIN, NumProvince.NWY), SYR(NumProvince.SYR, NumProvince.ARM, NumProvince.SMY), TRI(NumProvince.TRI, NumProvince.ALB, NumProvince.BUD, NumProvince.SER, NumProvince.TYR, NumProvince.VEN, NumProvince.VIE), TUN(NumProvince.TUN, NumProvince.NAF), TUS(NumProvince.TUS, NumProvince.PIE, NumProvince.ROM, NumProvince.VEN), TYR(NumProvince.TYR, NumProvince.BOH, NumProvince.MUN, NumProvince.PIE, NumProvince.VEN, NumProvince.VIE, NumProvince.TRI), UKR(NumProvince.UKR, NumProvince.GAL, NumProvince.MOS, NumProvince.RUM, NumProvince.SEV, NumProvince.WAR), VEN(NumProvince.VEN, NumProvince.APU, NumProvince.PIE, NumProvince.ROM, NumProvince.TRI, NumProvince.TUS, NumProvince.TYR), VIE(NumProvince.VIE, NumProvince.BOH, NumProvince.BUD, NumProvince.GAL, NumProvince.TRI, NumProvince.TYR), WAL(NumProvince.WAL, NumProvince.LON, NumProvince.LVP, NumProvince.YOR), WAR(NumProvince.WAR, NumProvince.GAL, NumProvince.LVN, NumProvince.MOS, NumProvince.PRU, NumProvince.SIL, NumProvince.UKR), YOR(NumProvince.YOR, NumProvince.EDI, NumProvince.LON, NumProvince.LVP, NumProvince.WAL);

		/** Numéro de province */
		private final NumProvince numProvince;

		/** Liste des noeuds adjacents */
		private final NumProvince[] noeud;

		/**
		 * As in the fleet graph, the first argument is the matching key and the rest are
		 * neighbours.
		 */
		private GrapheNumProv_Armee(NumProvince numProvince, NumProvince... listProv)
		{
			this.numProvince = numProvince;
			this.noeud = listProv;
		}

		/**
		 * Private accessor used only by getGraphe().
		 */
		private NumProvince getNumProvince()
		{
			return this.numProvince;
		}

		/**
		 * Retourne la liste des noeuds adjacents sous forme de provinces, sans
		 * doublon
		 * 
		 * @return Liste des provinces adjacentes sans doublon
		 */
		public ArrayList<Province> getNoeudProvince()
		{
			// Kept parallel to the fleet version. No coast nodes appear in this graph, so the
			// duplicate check never merges anything here, but it protects against coast nodes
			// being added later.
			ArrayList<Province> listeProvince = new ArrayList<Province>();
			for (NumProvince currNumProv : this.noeud)
			{
				// Each NumProvince is converted to its Province before the membership test, so
				// duplicates are judged at province level.
				if (!listeProvince.contains(currNumProv.getProvince()))
					listeProvince.add(currNumProv.getProvince());
			}

			return listeProvince;
		}

		/**
		 * Recherche le graphe associé au numéro de province spécifié
		 * 
		 * @return Graphe correspondant
		 */
		public static GrapheNumProv_Armee getGraphe(NumProvince numProv)
		{
			// Null when the node has no army entry, for example any sea node.
			GrapheNumProv_Armee grapheTrouve = null;
			// A linear scan that stops at the first constant whose key equals the argument.
			for (GrapheNumProv_Armee currGraphe : GrapheNumProv_Armee.values())
			{
				if (currGraphe.getNumProvince() == numProv)
				{
					grapheTrouve = currGraphe;
					break;
				}
			}

			return grapheTrouve;
		}
	}

	/**
	 * Graphe des provinces avec les eaux côtières regroupées
	 */
	public enum GrapheProv
	{
		/**
		 * Each province lists every neighbour, with coasts merged and land and sea edges combined.
		 * For ANK the fleet neighbours are ARM, BLA and CON, and the army neighbours are ARM, CON
		 * and SMY; this entry holds their union, ARM, BLA, CON and SMY. BUL lists both AEG and BLA
		 * even though a fleet reaches them from different coasts. The constants are declared in
		 * the same order as Province, which getGraphe() relies on for its fast path.
		 */
		ADR(Province.ADR, Province.ALB, Province.APU, Province.ION, Province.TRI, Province.VEN), AEG(Province.AEG, Province.BUL, Province.CON, Province.EAS, Province.GRE, Province.ION, Province.SMY), ALB(Province.ALB, Province.ADR, Province.GRE, Province.ION, Province.TRI, Province.SER), ANK(Province.ANK, Province.ARM, Province.BLA, Province.CON, Province.SMY), APU(Province.APU, Province.ADR, Province.ION, Province.NAP, Province.ROM, Province.VEN), ARM(Province.ARM, Province.ANK, Province.BLA, Province.SEV, Province.SMY, Province.SYR), BAL(Province.BAL, Province.BER, Province.BOT, Province.DEN, Province.KIE, Province.LVN, Province.PRU, Province.SWE), BAR(Province.BAR, Province.NRG, Province.NWY, Province.STP), BEL(Province.BEL, Province.BUR, Province.ENG, Province.HOL, Province.NTH, Province.PIC, Province.RUH), BER(Province.BER, Province.BAL, Province.KIE, Province.MUN, Province.PRU, Province.SIL), BLA(Province.BLA, Province.ANK, Province.ARM, Province.BUL, Province.CON, Province.RUM, Province.SEV), BOH(Province.BOH, Province.GAL, Province.MUN, Province.SIL, Province.TYR, Province.VIE), BOT(Province.BOT, Province.BAL, Province.FIN, Province.LVN, Province.STP, Province.SWE), BRE(Province.BRE, Province.ENG, Province.GAS, Province.MID, Province.PAR, Province.PIC), BUD(Province.BUD, Province.GAL, Province.RUM, Province.SER, Province.TRI, Province.VIE), BUL(Province.BUL, Province.AEG, Province.BLA, Province.CON, Province.GRE, Province.RUM, Province.SER), BUR(Province.BUR, Province.BEL, Province.GAS, Province.MAR, Province.MUN, Province.PAR, Province.PIC, Province.RUH), CLY(Province.CLY, Province.EDI, Province.LVP, Province.NAT, Province.NRG), CON(Province.CON, Province.AEG, Province.ANK, Province.BLA, Province.BUL, Province.SMY), DEN(Province.DEN, Province.BAL, Province.HEL, Province.KIE, Province.NTH, Province.SKA, Province.SWE), EAS(Province.EAS, Province.AEG, Province.ION, Province.SMY, Province.SYR), EDI(Province.EDI, Province.CLY, Province.LVP, Province.NRG, Province.NTH, Province.YOR), ENG(Province.ENG, Province.BEL, Province.BRE, Province.IRI, Province.LON, Province.MID, Province.NTH, Province.PIC, Province.WAL), FIN(Province.FIN, Province.BOT, Province.NWY, Province.STP, Province.SWE), GAL(Province.GAL, Province.BOH, Province.BUD, Province.RUM, Province.SIL, Province.UKR, Province.VIE, Province.WAR), GAS(Province.GAS, Province.BRE, Province.BUR, Province.MAR, Province.MID, Province.PAR, Province.SPA), GOL(Province.GOL, Province.MAR, Province.PIE, Province.SPA, Province.TUS, Province.TYN, Province.WES), GRE(Province.GRE, Province.AEG, Province.ALB, Province.BUL, Province.ION, Province.SER), HEL(Province.HEL, Province.DEN, Province.HOL, Province.KIE, Province.NTH), HOL(Province.HOL, Province.BEL, Province.HEL, Province.KIE, Province.NTH, Province.RUH), ION(Province.ION, Province.ADR, Province.AEG, Province.ALB, Province.APU, Province.EAS, Province.GRE, Province.NAP, Province.TUN, Province.TYN), IRI(Province.IRI, Province.ENG, Province.LVP, Province.MID, Province.NAT, Province.WAL), KIE(Province.KIE, Province.BAL, Province.BER, Province.DEN, Province.HEL, Province.HOL, Province.MUN, Province.RUH), LON(Province.LON, Province.ENG, Province.NTH, Province.WAL, Province.YOR), LVN(Province.LVN, Province.BAL, Province.BOT, Province.MOS, Province.PRU, Province.STP, Province.WAR), LVP(Province.LVP, Province.CLY, Province.EDI, Province.IRI, Province.NAT, Province.WAL, Province.YOR), MAR(Province.MAR, Province.BUR, Province.GAS, Province.GOL, Province.PIE, Province.SPA), MID(Province.MID, Province.BRE, Province.ENG, Province.GAS, Province.IRI, Province.NAF, Province.NAT, Province.POR, Province.SPA, Province.WES), MOS(Province.MOS, Province.LVN, Province.UKR, Province.SEV, Province.STP, Province.WAR), MUN(Province.MUN, Province.BER, Province.BOH, Province.BUR, Province.KIE, Province.RUH, Province.SIL, Province.TYR), NAF(Province.NAF, Province.MID, Province.TUN, Province.WES), NAP(Province.NAP, Province.APU, Province.ION, Province.ROM, Province.TYN), NAT(Province.NAT, Province.CLY, Province.IRI, Province.LVP, Province.MID, Province.NRG), NRG(Province.NRG, Province.BAR, Province.CLY, Province.EDI, Province.NAT, Province.NTH, Province.NWY), NTH(Province.NTH, Province.BEL, Province.DEN, Province.EDI, Province.ENG, Province.HEL, Province.HOL, Province.LON, Province.NRG, Province.NWY, Province.SKA, Province.YOR), NWY(Province.NWY, Province.BAR, Province.FIN, Province.NRG, Province.NTH, Province.SKA, Province.STP, Province.SWE), PAR(Province.PAR, Province.BRE, Province.BUR, Province.GAS, Province.PIC), PIC(Province.PIC, Province.BEL, Province.BRE, Province.BUR, Province.ENG, Province.PAR), PIE(Province.PIE, Province.GOL, Province.MAR, Province.TUS, Province.TYR, Province.VEN), POR(Province.POR, Province.MID, Province.SPA), PRU(Province.PRU, Province.BAL, Province.BER, Province.LVN, Province.SIL, Province.WAR), ROM(Province.ROM, Province.APU, Province.NAP, Province.TUS, Province.TYN, Province.VEN), RUH(Province.RUH, Province.BEL, Province.BUR, Province.HOL, Province.KIE, Province.MUN), RUM(Province.RUM, Province.BLA, Province.BUD, Province.BUL, Province.GAL, Province.UKR, Province.SER, Province.SEV), SER(Province.SER, Province.ALB, Province.BUD, Province.BUL, Province.GRE, Province.RUM, Province.TRI), SEV(Province.SEV, Province.ARM, Province.BLA, Province.MOS, Province.RUM, Province.UKR), SIL(Province.SIL, Province.BER, Province.BOH, Province.GAL, Province.MUN, Province.PRU, Province.WAR), SKA(Province.SKA, Province.DEN, Province.NTH, Province.NWY, Province.SWE), SMY(Province.SMY, Province.AEG, Province.ANK, Province.ARM, Province.CON, Province.EAS, Province.SYR), SPA(Province.SPA, Province.GAS, Province.GOL, Province.MAR, Province.MID, Province.POR, Province.WES), STP(Province.STP, Province.BAR, Province.BOT, Province.FIN, Province.LVN, Province.MOS, Province.NWY), SWE(Province.SWE, Province.BAL, Province.BOT, Province.DEN, Province.FIN, Province.NWY, Province.SKA), SYR(Province.SYR, Province.ARM, Province.EAS, Province.SMY), TRI(Province.TRI, Province.ADR, Province.ALB, Province.BUD, Province.SER, Province.TYR, Province.VEN, Province.VIE), TUN(Province.TUN, Province.ION, Province.NAF, Province.TYN, Province.WES), TUS(Province.TUS, Province.GOL, Province.PIE, Province.ROM, Province.TYN, Province.VEN), TYN(Province.TYN, Province.GOL, Province.ION, Province.NAP, Province.ROM, Province.TUN, Province.TUS, Province.WES), TYR(Province.TYR, Province.BOH, Province.MUN, Province.PIE, Province.VEN, Province.VIE, Province.TRI), UKR(Province.UKR, Province.GAL, Province.MOS, Province.RUM, Province.SEV, Province.WAR), VEN(Province.VEN, Province.ADR, Province.APU, Province.PIE, Province.ROM, Province.TRI, Province.TUS, Province.TYR), VIE(Province.VIE, Province.BOH, Province.BUD, Province.GAL, Province.TRI, Province.TYR), WAL(Province.WAL, Province.ENG, Province.IRI, Province.LON, Province.LVP, Province.YOR), WAR(Province.WAR, Province.GAL, Province.LVN, Province.MOS, Province.PRU, Province.SIL, Province.UKR), WES(Province.WES, Province.GOL, Province.MID, Province.NAF, Province.SPA, Province.TUN, Province.TYN), YOR(Province.YOR, Province.EDI, Province.LON, Province.LVP, Province.NTH, Province.WAL);

		/** Province */
		private final Province province;

		/** Liste des noeuds adjacents */
		private final Province[] noeud;

		/**
		 * The first argument is the key that getGraphe() matches; the rest are the neighbours.
		 */
		private GrapheProv(Province province, Province... listProv)
		{
			this.province = province;
			this.noeud = listProv;
		}

		/**
		 * Returns the enum's own array rather than a copy, so a caller that writes into it changes
		 * the graph seen by every later call.
		 */
		public Province[] getNoeudProvince()
		{
			return this.noeud;
		}

		/**
		 * Recherche le graphe associé à la province spécifiée
		 * 
		 * @return Graphe correspondant
		 */
		public static GrapheProv getGraphe(Province prov)
		{
			// Null is returned only if no constant carries this province.
			GrapheProv grapheTrouve = null;
			// A fast path: while GrapheProv and Province list their constants in the same order,
			// the constant at the province's ordinal is the one wanted. For example, Province.BUL
			// has ordinal 15 and GrapheProv.values()[15] is BUL.
			GrapheProv grapheSuppose = GrapheProv.values()[prov.ordinal()];

			// The check confirms the fast path hit before its result is trusted, so a reordering
			// of either enum gives a correct answer through the loop below.
			if (grapheSuppose.province == prov)
				grapheTrouve = grapheSuppose;
			else
			{
				// Fallback linear scan, used only when the ordinal position held a different
				// province.
				for (GrapheProv currGraphe : GrapheProv.values())
				{
					if (currGraphe.province == prov)
					{
						grapheTrouve = currGraphe;
						break;
					}
				}
			}

			return grapheTrouve;
		}
	}

	/** Positions initiales des empires */
	public enum PositionInitiale
	{
		/**
		 * Each entry ties a province to an empire. The four-argument entries also give the
		 * starting unit type and the exact node it stands on. This matters for split provinces:
		 * STP starts a fleet on STPsc, not on the whole STP node. Two-argument entries, such as
		 * CLY for eng, belong to an empire but carry no unit.
		 */
		ANK(EmpireEnum.tur, Province.ANK, UniteEnum.flotte, NumProvince.ANK), APU(EmpireEnum.ita, Province.APU), ARM(EmpireEnum.tur, Province.ARM), BER(EmpireEnum.ger, Province.BER, UniteEnum.armee, NumProvince.BER), BOH(EmpireEnum.aus, Province.BOH), BRE(EmpireEnum.fra, Province.BRE, UniteEnum.flotte, NumProvince.BRE), BUD(EmpireEnum.aus, Province.BUD, UniteEnum.armee, NumProvince.BUD), BUR(EmpireEnum.fra, Province.BUR), CLY(EmpireEnum.eng, Province.CLY), CON(EmpireEnum.tur, Province.CON, UniteEnum.armee, NumProvince.CON), EDI(EmpireEnum.eng, Province.EDI, UniteEnum.flotte, NumProvince.EDI), FIN(EmpireEnum.rus, Province.FIN), GAL(EmpireEnum.aus, Province.GAL), GAS(EmpireEnum.fra, Province.GAS), KIE(EmpireEnum.ger, Province.KIE, UniteEnum.flotte, NumProvince.KIE), LON(EmpireEnum.eng, Province.LON, UniteEnum.flotte, NumProvince.LON), LVN(EmpireEnum.rus, Province.LVN), LVP(EmpireEnum.eng, Province.LVP, UniteEnum.armee, NumProvince.LVP), MAR(EmpireEnum.fra, Province.MAR, UniteEnum.armee, NumProvince.MAR), MOS(EmpireEnum.rus, Province.MOS, UniteEnum.armee, NumProvince.MOS), MUN(EmpireEnum.ger, Province.MUN, UniteEnum.armee, NumProvince.MUN), NAP(EmpireEnum.ita, Province.NAP, UniteEnum.flotte, NumProvince.NAP), PAR(EmpireEnum.fra, Province.PAR, UniteEnum.armee, NumProvince.PAR), PIC(EmpireEnum.fra, Province.PIC), PIE(EmpireEnum.ita, Province.PIE), PRU(EmpireEnum.ger, Province.PRU), ROM(EmpireEnum.ita, Province.ROM, UniteEnum.armee, NumProvince.ROM), RUH(EmpireEnum.ger, Province.RUH), SEV(EmpireEnum.rus, Province.SEV, UniteEnum.flotte, NumProvince.SEV), SIL(EmpireEnum.ger, Province.SIL), SMY(EmpireEnum.tur, Province.SMY, UniteEnum.armee, NumProvince.SMY), STP(EmpireEnum.rus, Province.STP, UniteEnum.flotte, NumProvince.STPsc), SYR(EmpireEnum.tur, Province.SYR), TRI(EmpireEnum.aus, Province.TRI, UniteEnum.flotte, NumProvince.TRI), TUS(EmpireEnum.ita, Province.TUS), TYR(EmpireEnum.aus, Province.TYR), UKR(EmpireEnum.rus, Province.UKR), VEN(EmpireEnum.ita, Province.VEN, UniteEnum.armee, NumProvince.VEN), VIE(EmpireEnum.aus, Province.VIE, UniteEnum.armee, NumProvince.VIE), WAL(EmpireEnum.eng, Province.WAL), WAR(EmpireEnum.rus, Province.WAR, UniteEnum.armee, NumProvince.WAR), YOR(EmpireEnum.eng, Province.YOR);

		/**
		 * Owner empire, compared by identity in isProvEmpire().
		 */
		private final EmpireEnum empire;
		private final Province province;
		/**
		 * Null for entries built with the two-argument constructor.
		 */
		private final UniteEnum unite;
		/**
		 * Null together with unite; otherwise the node the unit starts on.
		 */
		private final NumProvince numProvince;

		/**
		 * Used for provinces with no starting unit. Both optional fields are set to null, so code
		 * reading them must check first.
		 */
		private PositionInitiale(EmpireEnum empire, Province prov)
		{
			this.empire = empire;
			this.province = prov;
			this.unite = null;
			this.numProvince = null;
		}

		/**
		 * Used for provinces that start with a unit. The node may differ from the province when a
		 * coast is specified, as in STP and STPsc.
		 */
		private PositionInitiale(EmpireEnum empire, Province prov, UniteEnum unite, NumProvince numProvince)
		{
			this.empire = empire;
			this.province = prov;
			this.unite = unite;
			this.numProvince = numProvince;
		}

		/**
		 * Enum constants are singletons, so comparing with == is correct here.
		 */
		public boolean isProvEmpire(EmpireEnum empire)
		{
			return (this.empire == empire);
		}

		/**
		 * True exactly for entries built with the four-argument constructor, because only those
		 * set a non-null unit. The result reflects the presence of a starting unit, not
		 * Province.isCentre().
		 */
		public boolean isCentre()
		{
			return (unite != null);
		}

		/**
		 * Est-ce que la province est centre de l'Empire donné ?
		 * 
		 * @param empire Empire dont il faut connaître les possessions
		 * @return Vrai ou faux
		 */
		public static boolean isCentreEmpire(EmpireEnum empire, Province province)
		{
			// Returns false when no entry matches all three conditions. For example, (eng, LON) is
			// true, (eng, WAL) is false because WAL has no unit, and (fra, LON) is false because
			// the owner differs.
			boolean centreEmpire = false;

			for (PositionInitiale currProv : PositionInitiale.values())
			{
				// Requiring a non-null unit excludes the two-argument entries even when the empire
				// and province match.
				if (currProv.isProvEmpire(empire) && (currProv.getProvince() == province) && (currProv.getTypeUnite() != null))
				{
					centreEmpire = true;
					// At most one entry has a given province, so stopping at the first match loses
					// nothing.
					break;
				}
			}

			return centreEmpire;
		}

		/**
		 * Collects the provinces of this empire that carry a starting unit, in declaration order.
		 * For example, eng gives [EDI, LON, LVP], while CLY, WAL and YOR are left out. A new list
		 * is returned on each call, and an empire with no such entries gets an empty list.
		 */
		public static ArrayList<Province> getCentreEmpire(EmpireEnum empire)
		{
			ArrayList<Province> listeCentres = new ArrayList<Province>();

			for (PositionInitiale currProv : PositionInitiale.values())
			{
				if (currProv.isProvEmpire(empire) && (currProv.getTypeUnite() != null))
					listeCentres.add(currProv.getProvince());
			}

			return listeCentres;
		}

		/**
		 * Null for entries without a starting unit; isCentre() is the same test expressed as a
		 * boolean.
		 */
		public UniteEnum getTypeUnite()
		{
			return this.unite;
		}

		/**
		 * For most entries this is the node with the province's own name; STP returns STPsc. It is
		 * null when there is no unit.
		 */
		public NumProvince getNumProvince()
		{
			return this.numProvince;
		}

		public Province getProvince()
		{
			return this.province;
		}
	}

	/** Lien entre provinces et provinces numérotées */
	public enum Province2NumProvince
	{
		/**
		 * Each province maps to its numbered nodes. BUL, SPA and STP list the whole node first and
		 * then their two coasts; every other province lists a single node with the same name.
		 */
		ADR(NumProvince.ADR), AEG(NumProvince.AEG), ALB(NumProvince.ALB), ANK(NumProvince.ANK), APU(NumProvince.APU), ARM(NumProvince.ARM), BAL(NumProvince.BAL), BAR(NumProvince.BAR), BEL(NumProvince.BEL), BER(NumProvince.BER), BLA(NumProvince.BLA), BOH(NumProvince.BOH), BOT(NumProvince.BOT), BRE(NumProvince.BRE), BUD(NumProvince.BUD), BUL(NumProvince.BUL, NumProvince.BULec, NumProvince.BULsc), BUR(NumProvince.BUR), CLY(NumProvince.CLY), CON(NumProvince.CON), DEN(NumProvince.DEN), EAS(NumProvince.EAS), EDI(NumProvince.EDI), ENG(NumProvince.ENG), FIN(NumProvince.FIN), GAL(NumProvince.GAL), GAS(NumProvince.GAS), GOL(NumProvince.GOL), GRE(NumProvince.GRE), HEL(NumProvince.HEL), HOL(NumProvince.HOL), ION(NumProvince.ION), IRI(NumProvince.IRI), KIE(NumProvince.KIE), LON(NumProvince.LON), LVN(NumProvince.LVN), LVP(NumProvince.LVP), MAR(NumProvince.MAR), MID(NumProvince.MID), MOS(NumProvince.MOS), MUN(NumProvince.MUN), NAF(NumProvince.NAF), NAP(NumProvince.NAP), NAT(NumProvince.NAT), NRG(NumProvince.NRG), NTH(NumProvince.NTH), NWY(NumProvince.NWY), PAR(NumProvince.PAR), PIC(NumProvince.PIC), PIE(NumProvince.PIE), POR(NumProvince.POR), PRU(NumProvince.PRU), ROM(NumProvince.ROM), RUH(NumProvince.RUH), RUM(NumProvince.RUM), SER(NumProvince.SER), SEV(NumProvince.SEV), SIL(NumProvince.SIL), SKA(NumProvince.SKA), SMY(NumProvince.SMY), SPA(NumProvince.SPA, NumProvince.SPAnc, NumProvince.SPAsc), STP(NumProvince.STP, NumProvince.STPnc, NumProvince.STPsc), SWE(NumProvince.SWE), SYR(NumProvince.SYR), TRI(NumProvince.TRI), TUN(NumProvince.TUN), TUS(NumProvince.TUS), TYN(NumProvince.TYN), TYR(NumProvince.TYR), UKR(NumProvince.UKR), VEN(NumProvince.VEN), VIE(NumProvince.VIE), WAL(NumProvince.WAL), WAR(NumProvince.WAR), WES(NumProvince.WES), YOR(NumProvince.YOR);

		/** Liste des côtes associées */
		private final NumProvince[] numProvince;

		/**
		 * Keeps the varargs array as given, so the order of arguments is the order
		 * getNumProvince() returns.
		 */
		private Province2NumProvince(NumProvince... numProv)
		{
			this.numProvince = numProv;
		}

		/**
		 * Retourne le nombre de côtes
		 * 
		 * @return Nombre de côtes de la province
		 */
		int getNbNumProvince()
		{
			// Returns 3 for BUL, SPA and STP and 1 for every other province.
			return this.numProvince.length;
		}

		/**
		 * Retourne les côtes possibles pour la province associée
		 * 
		 * @return Côtes de la province
		 */
		NumProvince[] getNumProvince()
		{
			// Returns the stored array itself, whole node first. Package-private access limits
			// which callers can reach this shared array.
			return this.numProvince;
		}
	}

	/** Liste des provinces (ou régions) du jeu */
	public enum Province
	{
		/**
		 * Each constant gives its terrain (mer, cot or ter) and, optionally, a centre flag. For
		 * example, BUD(ter, true) is an inland centre, BOH(ter) is inland with no centre, and
		 * ADR(mer) is sea. Adding or removing a true flag changes NB_CENTRES and the constants
		 * derived from it.
		 */
		ADR(TypeProvEnum.mer), AEG(TypeProvEnum.mer), ALB(TypeProvEnum.cot), ANK(TypeProvEnum.cot, true), APU(TypeProvEnum.cot), ARM(TypeProvEnum.cot), BAL(TypeProvEnum.mer), BAR(TypeProvEnum.mer), BEL(TypeProvEnum.cot, true), BER(TypeProvEnum.cot, true), BLA(TypeProvEnum.mer), BOH(TypeProvEnum.ter), BOT(TypeProvEnum.mer), BRE(TypeProvEnum.cot, true), BUD(TypeProvEnum.ter, true), BUL(TypeProvEnum.cot, true), BUR(TypeProvEnum.ter), CLY(TypeProvEnum.cot), CON(TypeProvEnum.cot, true), DEN(TypeProvEnum.cot, true), EAS(TypeProvEnum.mer), EDI(TypeProvEnum.cot, true), ENG(TypeProvEnum.mer), FIN(TypeProvEnum.cot), GAL(TypeProvEnum.ter), GAS(TypeProvEnum.cot), GOL(TypeProvEnum.mer), GRE(TypeProvEnum.cot, true), HEL(TypeProvEnum.mer), HOL(TypeProvEnum.cot, true), ION(TypeProvEnum.mer), IRI(TypeProvEnum.mer), KIE(TypeProvEnum.cot, true), LON(TypeProvEnum.cot, true), LVN(TypeProvEnum.cot), LVP(TypeProvEnum.cot, true), MAR(TypeProvEnum.cot, true), MID(TypeProvEnum.mer), MOS(TypeProvEnum.ter, true), MUN(TypeProvEnum.ter, true), NAF(TypeProvEnum.cot), NAP(TypeProvEnum.cot, true), NAT(TypeProvEnum.mer), NRG(TypeProvEnum.mer), NTH(TypeProvEnum.mer), NWY(TypeProvEnum.cot, true), PAR(TypeProvEnum.ter, true), PIC(TypeProvEnum.cot), PIE(TypeProvEnum.cot), POR(TypeProvEnum.cot, true), PRU(TypeProvEnum.cot), ROM(TypeProvEnum.cot, true), RUH(TypeProvEnum.ter), RUM(TypeProvEnum.cot, true), SER(TypeProvEnum.ter, true), SEV(TypeProvEnum.cot, true), SIL(TypeProvEnum.ter), SKA(TypeProvEnum.mer), SMY(TypeProvEnum.cot, true), SPA(TypeProvEnum.cot, true), STP(TypeProvEnum.cot, true), SWE(TypeProvEnum.cot, true), SYR(TypeProvEnum.cot), TRI(TypeProvEnum.cot, true), TUN(TypeProvEnum.cot, true), TUS(TypeProvEnum.cot), TYN(TypeProvEnum.mer), TYR(TypeProvEnum.ter), UKR(TypeProvEnum.ter), VEN(TypeProvEnum.cot, true), VIE(TypeProvEnum.ter, true), WAL(TypeProvEnum.cot), WAR(TypeProvEnum.ter, true), WES(TypeProvEnum.mer), YOR(TypeProvEnum.cot);

		/** Nom de la province */
		private final String nom;

		/** Type de la province */
		private final TypeProvEnum type;

		/** Province centre ? */
		private final boolean centre;

		/**
		 * Used for non-centre provinces; centre is fixed to false.
		 */
		private Province(TypeProvEnum type)
		{
			// Province does not override toString(), so this yields the constant's name, such as
			// "ADR". The name is already set by the Enum constructor before this body runs.
			this.nom = this.toString();
			this.type = type;
			this.centre = false;
		}

		/**
		 * Used where the centre flag is passed explicitly; every use shown passes true.
		 */
		private Province(TypeProvEnum type, boolean centre)
		{
			this.nom = this.toString();
			this.type = type;
			this.centre = centre;
		}

		public String getNom()
		{
			return this.nom;
		}

		public TypeProvEnum getType()
		{
			return this.type;
		}

		/**
		 * Every constant is given one of the three types, so exactly one of isProvCotiere(),
		 * isProvTerrestre() and isProvMaritime() is true for any province.
		 */
		public boolean isProvCotiere()
		{
			return (this.type == TypeProvEnum.cot);
		}

		public boolean isProvTerrestre()
		{
			return (this.type == TypeProvEnum.ter);
		}

		public boolean isProvMaritime()
		{
			return (this.type == TypeProvEnum.mer);
		}

		/**
		 * The stored flag from the constructor, counted by getNbCentres() for NB_CENTRES.
		 */
		public boolean isCentre()
		{
			return this.centre;
		}
	}

	/** Liste des provinces numérotées (côtes séparées) */
	public enum NumProvince
	{
		/**
		 * Coasts are inserted directly after their whole province, so the numbering drifts away
		 * from Province. For example, BUR is ordinal 18 here (after BUL, BULec and BULsc) but
		 * ordinal 16 in Province. Numbers from the two enums must not be mixed.
		 */
		ADR(Province.ADR), AEG(Province.AEG), ALB(Province.ALB), ANK(Province.ANK), APU(Province.APU), ARM(Province.ARM), BAL(Province.BAL), BAR(Province.BAR), BEL(Province.BEL), BER(Province.BER), BLA(Province.BLA), BOH(Province.BOH), BOT(Province.BOT), BRE(Province.BRE), BUD(Province.BUD), BUL(Province.BUL), BULec(Province.BUL), BULsc(Province.BUL), BUR(Province.BUR), CLY(Province.CLY), CON(Province.CON), DEN(Province.DEN), EAS(Province.EAS), EDI(Province.EDI), ENG(Province.ENG), FIN(Province.FIN), GAL(Province.GAL), GAS(Province.GAS), GOL(Province.GOL), GRE(Province.GRE), HEL(Province.HEL), HOL(Province.HOL), ION(Province.ION), IRI(Province.IRI), KIE(Province.KIE), LON(Province.LON), LVN(Province.LVN), LVP(Province.LVP), MAR(Province.MAR), MID(Province.MID), MOS(Province.MOS), MUN(Province.MUN), NAF(Province.NAF), NAP(Province.NAP), NAT(Province.NAT), NRG(Province.NRG), NTH(Province.NTH), NWY(Province.NWY), PAR(Province.PAR), PIC(Province.PIC), PIE(Province.PIE), POR(Province.POR), PRU(Province.PRU), ROM(Province.ROM), RUH(Province.RUH), RUM(Province.RUM), SER(Province.SER), SEV(Province.SEV), SIL(Province.SIL), SKA(Province.SKA), SMY(Province.SMY), SPA(Province.SPA), SPAnc(Province.SPA), SPAsc(Province.SPA), STP(Province.STP), STPnc(Province.STP), STPsc(Province.STP), SWE(Province.SWE), SYR(Province.SYR), TRI(Province.TRI), TUN(Province.TUN), TUS(Province.TUS), TYN(Province.TYN), TYR(Province.TYR), UKR(Province.UKR), VEN(Province.VEN), VIE(Province.VIE), WAL(Province.WAL), WAR(Province.WAR), WES(Province.WES), YOR(Province.YOR);

		private final String nom;
		private final Province province;

		/**
		 * Stores the parent province; the coast constants pass the same parent as the whole node
		 * (BULec and BULsc both pass BUL).
		 */
		private NumProvince(Province province)
		{
			// Equal to the constant's name, since toString() is not overridden.
			this.nom = this.toString();
			this.province = province;
		}

		/**
		 * The number is the declaration position, so inserting or reordering constants changes the
		 * number of every constant after that point.
		 */
		public int getNum()
		{
			return this.ordinal();
		}

		public String getNom()
		{
			return this.nom;
		}

		/**
		 * Coast nodes resolve to their parent province, for example SPAsc to SPA; the graph
		 * methods rely on this to merge coasts.
		 */
		public Province getProvince()
		{
			return this.province;
		}
	}

	/**
	 * Declaration order fixes the numbers: mer 0, cot 1, ter 2.
	 */
	public enum TypeProvEnum
	{
		mer, cot, ter;

		/**
		 * Ordinal-based like the other getNum() methods, so reordering the constants changes the
		 * values.
		 */
		public int getNum()
		{
			return this.ordinal();
		}
	}

	public enum OrdreEnum
	{
		/**
		 * Symbols are shared: suppAtt and suppTen both use "S", and attaquer and detruire both use
		 * "-". A symbol alone therefore does not identify one order.
		 */
		attaquer("-"), suppAtt("S"), suppTen("S"), tenir("H"), convoyer("C"), retraiter("R"), disperser("A"), creer("+"), detruire("-");

		private final String nom;

		private OrdreEnum(String nom)
		{
			this.nom = nom;
		}

		/**
		 * Position in the declaration, from 0 for attaquer to 8 for detruire.
		 */
		public int getNum()
		{
			return this.ordinal();
		}

		public String getNom()
		{
			return this.nom;
		}

		/**
		 * Compares against every symbol in turn with no early exit, so the last match wins. "S"
		 * ends on suppTen (2), "-" ends on detruire (8), "H" gives tenir (3), and an unknown
		 * symbol gives -1. The comparison is case-sensitive, and a null argument throws a
		 * NullPointerException from equals(). The method reads no instance state, so it works the
		 * same on any constant.
		 */
		public int getNumByNom(String nom)
		{
			// -1 is the not-found result, since it is no valid ordinal.
			int id = -1;
			// Each test below is a separate if rather than an else-if, which is why a later equal
			// symbol overwrites an earlier result.
			if (nom.equals(OrdreEnum.attaquer.nom))
				id = OrdreEnum.attaquer.ordinal();
			if (nom.equals(OrdreEnum.suppAtt.nom))
				id = OrdreEnum.suppAtt.ordinal();
			if (nom.equals(OrdreEnum.suppTen.nom))
				id = OrdreEnum.suppTen.ordinal();
			if (nom.equals(OrdreEnum.tenir.nom))
				id = OrdreEnum.tenir.ordinal();
			if (nom.equals(OrdreEnum.convoyer.nom))
				id = OrdreEnum.convoyer.ordinal();
			if (nom.equals(OrdreEnum.retraiter.nom))
				id = OrdreEnum.retraiter.ordinal();
			if (nom.equals(OrdreEnum.disperser.nom))
				id = OrdreEnum.disperser.ordinal();
			if (nom.equals(OrdreEnum.creer.nom))
				id = OrdreEnum.creer.ordinal();
			if (nom.equals(OrdreEnum.detruire.nom))
				id = OrdreEnum.detruire.ordinal();
			return id;
		}
	}

	/** Liste des empires */
	public enum EmpireEnum
	{
		/**
		 * Declaration order sets the numbers: aus 0 through tur 6. Each display name is in upper
		 * case.
		 */
		aus("AUSTRIA"), eng("ENGLAND"), fra("FRANCE"), ger("GERMANY"), ita("ITALY"), rus("RUSSIA"), tur("TURKEY");

		private final String nom;

		private EmpireEnum(String nom)
		{
			this.nom = nom;
		}

		/**
		 * Ordinal-based, so it matches the declaration order above.
		 */
		public int getNum()
		{
			return this.ordinal();
		}

		public String getNom()
		{
			return this.nom;
		}

		/**
		 * Matches the full upper-case name exactly: "FRANCE" gives 2, while "France" or "fra" give
		 * -1. A later test could overwrite an earlier one, but all seven names differ, so at most
		 * one test matches. A null argument throws from equals().
		 */
		public int getNumByNom(String nom)
		{
			int id = -1;
			if (nom.equals(EmpireEnum.aus.nom))
				id = EmpireEnum.aus.ordinal();
			if (nom.equals(EmpireEnum.eng.nom))
				id = EmpireEnum.eng.ordinal();
			if (nom.equals(EmpireEnum.fra.nom))
				id = EmpireEnum.fra.ordinal();
			if (nom.equals(EmpireEnum.ger.nom))
				id = EmpireEnum.ger.ordinal();
			if (nom.equals(EmpireEnum.ita.nom))
				id = EmpireEnum.ita.ordinal();
			if (nom.equals(EmpireEnum.rus.nom))
				id = EmpireEnum.rus.ordinal();
			if (nom.equals(EmpireEnum.tur.nom))
				id = EmpireEnum.tur.ordinal();
			return id;
		}
	}

	/**
	 * armee is 0 with symbol "A"; flotte is 1 with symbol "F".
	 */
	public enum UniteEnum
	{
		armee("A"), flotte("F");

		private final String nom;

		private UniteEnum(String nom)
		{
			this.nom = nom;
		}

		/**
		 * Ordinal-based, so it follows the declaration order.
		 */
		public int getNum()
		{
			return this.ordinal();
		}

		public String getNom()
		{
			return this.nom;
		}

		/**
		 * Only "A" is tested. "A" gives armee (0), and any other string, including "F", "a" or an
		 * empty string, gives flotte (1). No -1 result exists here, unlike the other getNumByNom()
		 * methods, and a null argument throws from equals().
		 */
		public int getNumByNom(String nom)
		{
			return (nom.equals(UniteEnum.armee.nom) ? UniteEnum.armee.ordinal() : UniteEnum.flotte.ordinal());
		}
	}
}
