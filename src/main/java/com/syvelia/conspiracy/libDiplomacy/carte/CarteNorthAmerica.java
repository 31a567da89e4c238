/*
 * Describes the North America board for a Diplomacy-style game. It holds each province's type,
 * display name and supply-centre flag, the coast entries of the eight provinces that have two
 * coasts, and neighbour tables at province level and, per unit type, at entry level. Every table
 * is an enum read by ordinal, so Province, NumProvince, Province2NumProvince, GrapheProv and
 * GrapheNumProv must keep their constants in matching order and number; moving or adding one
 * constant in one enum shifts every lookup after it in the others. Fleet moves into split
 * provinces go through getNumProvinceDestination, which picks a coast, and isMvtIllegal, which
 * refuses a wrong coast. Player and empire questions are forwarded unchanged to the inherited
 * _conspEmpire.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * La classe donnant les informations concernant la carte North America.
 *
 */
public class CarteNorthAmerica extends AConspiracyCarte {
	/**
	 * Fixed values returned unchanged by getFichierTaillePosition and getFichierTailleResolution;
	 * nothing in this class derives, checks or combines them, so editing one only changes what its
	 * getter reports.
	 */
	private static final int TAILLE_POSITION = 356;
	private static final int TAILLE_RESOLUTION = 352;

	/**
	 * First game year, returned as is by getAnneeDemarrage; no arithmetic is done on it in this
	 * class.
	 */
	private static final int ANNEE_DEMARRAGE = 1921;
	/**
	 * Victory threshold returned by getNbCentresPourGagner. With the centre flags declared in
	 * Province, 58 provinces are centres, so 34 is more than half of them (58 / 2 = 29). It is a
	 * constant, not derived from getNbCentres, so changing Province's centre flags leaves this
	 * threshold unchanged.
	 */
	private static final int NB_CENTRES_POUR_GAGNER = 34;

	/**
	 * Package-private, so only code in this package can create the map.
	 */
	CarteNorthAmerica() {
		super(DiploConst.TypeCarteE.NORTH_AMERICA);
	}

	/**
	 * The player and empire queries from here down to getPositionInitiale add no logic of their
	 * own: each forwards to the inherited _conspEmpire field and returns its answer as is, so
	 * their results depend entirely on that object.
	 */
	@Override
	public int getNbJoueurs() {
		return _conspEmpire.getNbJoueurs();
	}

	@Override
	public int getNbEmpires() {
		return _conspEmpire.getNbEmpires();
	}

	/**
	 * getEmpiresJoueursE and getTotalEmpiresE are separate calls on _conspEmpire; this class does
	 * not relate their lengths to getNbJoueurs or getNbEmpires.
	 */
	@Override
	public IEmpireE[] getEmpiresJoueursE() {
		return _conspEmpire.getEmpiresJoueursE();
	}

	@Override
	public IEmpireE[] getTotalEmpiresE() {
		return _conspEmpire.getTotalEmpiresE();
	}

	/**
	 * Protected: starting positions are exposed only inside the class hierarchy, again taken
	 * straight from _conspEmpire.
	 */
	@Override
	protected IPositionInitiale[] getPositionInitiale() {
		return _conspEmpire.getPositionInitiale();
	}

	/**
	 * One Province constant per board space, so this counts every space once, a two-coast province
	 * included only once.
	 */
	@Override
	public int getNbProvinces() {
		return Province.values().length;
	}

	/**
	 * Counts NumProvince entries, which exceed the province count by exactly 16: each of the eight
	 * two-coast provinces (CAL, CAM, CRI, GUT, HON, MIL, NBR, NIC) contributes its whole entry
	 * plus two coast entries.
	 */
	@Override
	public int getNbNumProvinces() {
		return NumProvince.values().length;
	}

	/**
	 * Recomputed on every call by scanning all provinces and counting those built with the centre
	 * flag set; with the current table the loop returns 58. Nothing is cached, so a changed flag
	 * in Province is picked up without further edits here.
	 */
	@Override
	public int getNbCentres() {
		int result = 0;
		for (Province province : Province.values()) {
			if (province.isCentre()) {
				result++;
			}
		}
		return result;
	}

	/**
	 * The order count is tied to the number of centres, not to units or players, so it follows
	 * getNbCentres; with the current flags both return 58.
	 */
	@Override
	public int getNbOrdres() {
		return getNbCentres();
	}

	/**
	 * Forwards to the default build-centre rule of _conspEmpire; this map adds no case of its own.
	 */
	@Override
	public List<IProvinceE> getCentresCreationEmpires(DiploEmpire empire) {
		return _conspEmpire.creationCentresEmpiresDefault(empire);
	}

	/**
	 * Every numbered entry, whole provinces and coasts alike, in declaration order; Enum.values()
	 * returns a fresh array on each call, so callers may modify it without affecting the enum.
	 */
	@Override
	public NumProvince[] getNumProvince() {
		return NumProvince.values();
	}

	/**
	 * Fresh array of all provinces; each element's index equals its ordinal, which is how the
	 * neighbour and coast tables below are addressed.
	 */
	@Override
	public Province[] getProvince() {
		return Province.values();
	}

	/**
	 * Returns the entries that make up one province: a one-element array for most provinces, or
	 * the whole entry followed by its two coasts, e.g. CAL gives {CAL, CALnc, CALsc} and ABI gives
	 * {ABI}.
	 */
	@Override
	public INumProvinceE[] getNumProvince(IProvinceE prov) {
		// The row is found by position, so prov must be a Province of this map; an IProvinceE from
		// another map would read whichever row shares its ordinal. The array returned is the one
		// stored in Province2NumProvince, not a copy, so writing into it changes the table for
		// every later call.
		return Province2NumProvince.values()[prov.getOrdinal()].getNumProvince();
	}

	/**
	 * Chooses the entry a unit moving into prov lands on. Armies and single-coast provinces always
	 * get the whole entry. For a fleet entering a two-coast province, the origin decides: origins
	 * that reach only one coast get that coast. CAL, CAM, CRI, MIL and NBR return both coasts for
	 * any other origin, leaving the choice to the caller, while GUT, HON and NIC have no such
	 * branch and send every other origin to one fixed coast. Every coast returned for a fleet
	 * passes isMvtIllegal.
	 */
	@Override
	public List<INumProvinceE> getNumProvinceDestination(INumProvinceE origine, IProvinceE prov,
			DiploConst.UniteEnum ue) {
		// At most two entries are ever added, one per coast, so the list is sized for two.
		List<INumProvinceE> list = new ArrayList<>(2);
		// Looked up by prov's ordinal, so prov must come from this map's Province enum.
		Province2NumProvince correspondance = Province2NumProvince.values()[prov.getOrdinal()];

		// Any unit value other than armee, null included, takes the coast logic; an army entering
		// CAL therefore gets [CAL] whatever its origin, and a fleet entering ABI gets [ABI].
		if (correspondance.getNbNumProvince() == 1 || ue == DiploConst.UniteEnum.armee) {
			// Index 0 is always the whole-province entry, both for one-element rows and for
			// three-element rows such as CAL, CALnc, CALsc.
			list.add(correspondance.getNumProvince()[0]);
		} else {
			// The cast requires prov to be this map's Province; any other IProvinceE
			// implementation fails here with ClassCastException.
			switch ((Province) prov) {
			// Example: a fleet from ANT or SCS can reach only the north coast and gets [CALnc];
			// from ECU, GOG or GOP only the south coast, [CALsc]; from PAN, whose fleet row in
			// GrapheNumProv lists both coasts, neither test matches and the result is [CALnc,
			// CALsc].
			case CAL:
				if (origine == NumProvince.ANT || origine == NumProvince.SCS) {
					list.add(NumProvince.CALnc);
				} else if (origine == NumProvince.ECU || origine == NumProvince.GOG || origine == NumProvince.GOP) {
					list.add(NumProvince.CALsc);
				} else {
					list.add(NumProvince.CALnc);
					list.add(NumProvince.CALsc);
				}
				break;
			// Same pattern as CAL: BET or SOF give [CAMnc], CAT or WCS give [CAMsc], and HAV or
			// HOL, whose fleet rows list both CAM coasts, get both.
			case CAM:
				if (origine == NumProvince.BET || origine == NumProvince.SOF) {
					list.add(NumProvince.CAMnc);
				} else if (origine == NumProvince.CAT || origine == NumProvince.WCS) {
					list.add(NumProvince.CAMsc);
				} else {
					list.add(NumProvince.CAMnc);
					list.add(NumProvince.CAMsc);
				}
				break;
			// Coast entries can themselves be origins: a fleet on NICec lands on CRInc and one on
			// NICwc on CRIsc, while PAN, next to both coasts, gets both.
			case CRI:
				if (origine == NumProvince.GMO || origine == NumProvince.NICec) {
					list.add(NumProvince.CRInc);
				} else if (origine == NumProvince.COB || origine == NumProvince.NICwc) {
					list.add(NumProvince.CRIsc);
				} else {
					list.add(NumProvince.CRInc);
					list.add(NumProvince.CRIsc);
				}
				break;
			// Unlike CAL, no two-coast result exists here: GOH, HONnc and YUC give [GUTec] and
			// every other origin gives [GUTsc], for example a fleet from COM or GOT.
			case GUT:
				if (origine == NumProvince.GOH || origine == NumProvince.HONnc || origine == NumProvince.YUC) {
					list.add(NumProvince.GUTec);
				} else {
					list.add(NumProvince.GUTsc);
				}
				break;
			// Single-coast result again: ELS, GOF and NICwc reach the south coast; every other
			// origin, such as GOH, WCS or NICec, gets [HONnc].
			case HON:
				if (origine == NumProvince.ELS || origine == NumProvince.GOF || origine == NumProvince.NICwc) {
					list.add(NumProvince.HONsc);
				} else {
					list.add(NumProvince.HONnc);
				}
				break;
			// MIL's coasts are east and north, stored in that order; CHI or LMI land on MILec, LSU
			// or MIN on MILnc, and UPE, whose fleet row lists both coasts, gets both.
			case MIL:
				if (origine == NumProvince.CHI || origine == NumProvince.LMI) {
					list.add(NumProvince.MILec);
				} else if (origine == NumProvince.LSU || origine == NumProvince.MIN) {
					list.add(NumProvince.MILnc);
				} else {
					list.add(NumProvince.MILec);
					list.add(NumProvince.MILnc);
				}
				break;
			// GAS or GSL reach the north coast, MAB or MAI the south coast; NSC lists both coasts
			// as fleet neighbours and so receives both.
			case NBR:
				if (origine == NumProvince.GAS || origine == NumProvince.GSL) {
					list.add(NumProvince.NBRnc);
				} else if (origine == NumProvince.MAB || origine == NumProvince.MAI) {
					list.add(NumProvince.NBRsc);
				} else {
					list.add(NumProvince.NBRnc);
					list.add(NumProvince.NBRsc);
				}
				break;
			// The east-coast group mixes whole provinces with neighbours' coast entries (CRInc,
			// HONnc); any other origin, for example COB, GOF or HONsc, lands on [NICwc].
			case NIC:
				if (origine == NumProvince.CRInc || origine == NumProvince.GMO || origine == NumProvince.HONnc
						|| origine == NumProvince.WCS) {
					list.add(NumProvince.NICec);
				} else {
					list.add(NumProvince.NICwc);
				}
				break;
			// Reached only for a multi-entry province not named above; with the current tables
			// every such province has its own case. It would return entries 1 and 2 of the row,
			// the two coasts.
			default:
				list.add(correspondance.getNumProvince()[1]);
				list.add(correspondance.getNumProvince()[2]);
			}
		}
		// Never empty: every path adds at least one entry.
		return list;
	}

	/**
	 * Returns true when the order must be refused. For an army the origin is ignored and only a
	 * coast entry as target is refused. For a fleet, the whole entry of a two-coast province is
	 * refused, and a coast is refused only when the origin is on the list for the other coast. Any
	 * other origin passes, including one that does not border the destination, since adjacency is
	 * not tested in this method.
	 */
	@Override
	public boolean isMvtIllegal(boolean armee, INumProvinceE origine, INumProvinceE destination) {
		boolean result;
		// Example: army to CALnc gives true, army to CAL gives false, army to ABI gives false.
		if (armee) {
			// Une armée ne peut pas viser une côte précise
			result = destination == NumProvince.CALnc
					|| destination == NumProvince.CALsc
					|| destination == NumProvince.CAMnc
					|| destination == NumProvince.CAMsc
					|| destination == NumProvince.CRInc
					|| destination == NumProvince.CRIsc
					|| destination == NumProvince.GUTec
					|| destination == NumProvince.GUTsc
					|| destination == NumProvince.HONnc
					|| destination == NumProvince.HONsc
					|| destination == NumProvince.MILec
					|| destination == NumProvince.MILnc
					|| destination == NumProvince.NBRnc
					|| destination == NumProvince.NBRsc
					|| destination == NumProvince.NICec
					|| destination == NumProvince.NICwc;
		} else {
			// Une flotte doit viser une côte précise, accessible depuis son origine
			result = destination == NumProvince.CAL
					|| destination == NumProvince.CAM
					|| destination == NumProvince.CRI
					|| destination == NumProvince.GUT
					|| destination == NumProvince.HON
					|| destination == NumProvince.MIL
					|| destination == NumProvince.NBR
					|| destination == NumProvince.NIC;
			// Reached for any destination that is not a whole two-coast province; destinations
			// without coasts, such as ABI, match none of the branches below and stay false.
			if (!result) {
				// Each list names the origins that serve only the other coast, mirroring
				// getNumProvinceDestination: a fleet from ECU to CALnc gives true, from ECU to
				// CALsc false, and from PAN to either coast false.
				if (destination == NumProvince.CALnc) {
					result = origine == NumProvince.ECU || origine == NumProvince.GOG || origine == NumProvince.GOP;
				} else if (destination == NumProvince.CALsc) {
					result = origine == NumProvince.ANT || origine == NumProvince.SCS;
				} else if (destination == NumProvince.CAMnc) {
					result = origine == NumProvince.CAT || origine == NumProvince.WCS;
				} else if (destination == NumProvince.CAMsc) {
					result = origine == NumProvince.BET || origine == NumProvince.SOF;
				} else if (destination == NumProvince.CRInc) {
					result = origine == NumProvince.COB || origine == NumProvince.NICwc;
				} else if (destination == NumProvince.CRIsc) {
					result = origine == NumProvince.GMO || origine == NumProvince.NICec;
				} else if (destination == NumProvince.GUTec) {
					// GUTec is refused from CHP, COM, ELS and GOT, whose fleet rows in
					// GrapheNumProv list GUTsc but not GUTec.
					result = origine == NumProvince.CHP || origine == NumProvince.COM || origine == NumProvince.ELS
							|| origine == NumProvince.GOT;
				} else if (destination == NumProvince.GUTsc) {
					result = origine == NumProvince.GOH || origine == NumProvince.HONnc || origine == NumProvince.YUC;
				} else if (destination == NumProvince.HONnc) {
					result = origine == NumProvince.ELS || origine == NumProvince.GOF || origine == NumProvince.NICwc;
				} else if (destination == NumProvince.HONsc) {
					// HONsc is refused from GOH, GUTec, NICec and WCS, whose fleet rows in
					// GrapheNumProv list HONnc instead.
					result = origine == NumProvince.GOH || origine == NumProvince.GUTec || origine == NumProvince.NICec
							|| origine == NumProvince.WCS;
				} else if (destination == NumProvince.MILec) {
					result = origine == NumProvince.LSU || origine == NumProvince.MIN;
				} else if (destination == NumProvince.MILnc) {
					result = origine == NumProvince.CHI || origine == NumProvince.LMI;
				} else if (destination == NumProvince.NBRnc) {
					result = origine == NumProvince.MAB || origine == NumProvince.MAI;
				} else if (destination == NumProvince.NBRsc) {
					result = origine == NumProvince.GAS || origine == NumProvince.GSL;
				} else if (destination == NumProvince.NICec) {
					// NICec is refused from COB, CRIsc, GOF and HONsc, the same four entries that
					// the NICwc row of GrapheNumProv lists as fleet neighbours.
					result = origine == NumProvince.COB || origine == NumProvince.CRIsc || origine == NumProvince.GOF
							|| origine == NumProvince.HONsc;
				} else if (destination == NumProvince.NICwc) {
					result = origine == NumProvince.CRInc || origine == NumProvince.GMO || origine == NumProvince.HONnc
							|| origine == NumProvince.WCS;
				}
			}
		}
		// False means only that no coast rule is broken; nothing else about the order is judged
		// here.
		return result;
	}

	/**
	 * Province-level neighbours, the same for every unit type; the cast requires this map's
	 * Province, and the array returned is the table's own, not a copy.
	 */
	@Override
	public IProvinceE[] getNoeudProv(IProvinceE province) {
		return GrapheProv.getNoeudProvince((Province) province);
	}

	/**
	 * Unit-aware neighbours of one numbered entry, reduced to whole provinces: a fleet on CALnc
	 * gets [ANT, PAN, SCS], while a fleet on the whole CAL entry gets an empty list because that
	 * row's fleet array is empty. numProvince must be an entry of this map, as its row is found by
	 * ordinal.
	 */
	@Override
	public List<IProvinceE> getNoeudNumProv(DiploConst.UniteEnum ue, INumProvinceE numProvince) {
		return GrapheNumProv.values()[numProvince.getOrdinal()].getNoeudProvince(ue);
	}

	@Override
	public int getAnneeDemarrage() {
		return ANNEE_DEMARRAGE;
	}

	@Override
	public int getFichierTaillePosition() {
		return TAILLE_POSITION;
	}

	@Override
	public int getFichierTailleResolution() {
		return TAILLE_RESOLUTION;
	}

	@Override
	public int getNbCentresPourGagner() {
		return NB_CENTRES_POUR_GAGNER;
	}

	/**
	 * Constant false for this map; nothing here varies it by empire or year.
	 */
	@Override
	public boolean isBuildAnywhere() {
		return false;
	}

	/**
	 *
	 * Liste les provinces sous forme numérique.
	 *
	 */
	public enum NumProvince implements INumProvinceE {
		/**
		 * Declaration order matters: GrapheNumProv rows are found by this enum's ordinal, so its
		 * constants must stay in the same order and number as these. Coast entries sit directly
		 * after their whole province.
		 */
		ABI(Province.ABI),

		ANC(Province.ANC),

		ANT(Province.ANT),

		APB(Province.APB),

		ARI(Province.ARI),

		ARK(Province.ARK),

		ARO(Province.ARO),

		BAB(Province.BAB),

		BAJ(Province.BAJ),

		BEA(Province.BEA),

		BEF(Province.BEF),

		BER(Province.BER),

		BET(Province.BET),

		BOG(Province.BOG),

		/**
		 * A two-coast province has three entries: the whole province, used by armies, and one per
		 * coast, used by fleets; isMvtIllegal refuses the whole entry to a fleet and the coasts to
		 * an army.
		 */
		CAL(Province.CAL),
		CALnc(Province.CAL, "North coast"),
		CALsc(Province.CAL, "South coast"),

		CAM(Province.CAM),
		CAMnc(Province.CAM, "North coast"),
		CAMsc(Province.CAM, "South coast"),

		CAT(Province.CAT),

		CGY(Province.CGY),

		CHB(Province.CHB),

		CHH(Province.CHH),

		CHI(Province.CHI),

		CHP(Province.CHP),

		COA(Province.COA),

		COB(Province.COB),

		COL(Province.COL),

		COM(Province.COM),

		COT(Province.COT),

		/**
		 * Like every whole entry of a split province, CRI has an empty fleet row in GrapheNumProv;
		 * fleet neighbours are kept on CRInc and CRIsc.
		 */
		CRI(Province.CRI),
		CRInc(Province.CRI, "North coast"),
		CRIsc(Province.CRI, "South coast"),

		DAK(Province.DAK),

		DAL(Province.DAL),

		DOM(Province.DOM),

		DSO(Province.DSO),

		DUR(Province.DUR),

		ECO(Province.ECO),

		ECS(Province.ECS),

		ECU(Province.ECU),

		ELS(Province.ELS),

		FPA(Province.FPA),

		GAL(Province.GAL),

		GAS(Province.GAS),

		GCA(Province.GCA),

		GEO(Province.GEO),

		GMO(Province.GMO),

		GOA(Province.GOA),

		GOC(Province.GOC),

		GOF(Province.GOF),

		GOG(Province.GOG),

		GOH(Province.GOH),

		GOM(Province.GOM),

		GOP(Province.GOP),

		GOT(Province.GOT),

		GRE(Province.GRE),

		GSC(Province.GSC),

		GSL(Province.GSL),

		GUA(Province.GUA),

		GUE(Province.GUE),

		GUJ(Province.GUJ),

		/**
		 * GUT's coasts are east and south; getNumProvinceDestination never returns both of them
		 * together.
		 */
		GUT(Province.GUT),
		GUTec(Province.GUT, "East coast"),
		GUTsc(Province.GUT, "South coast"),

		HAI(Province.HAI),

		HAV(Province.HAV),

		HAW(Province.HAW),

		HOL(Province.HOL),

		HON(Province.HON),
		HONnc(Province.HON, "North coast"),
		HONsc(Province.HON, "South coast"),

		HOU(Province.HOU),

		HUB(Province.HUB),

		IDA(Province.IDA),

		IND(Province.IND),

		IOW(Province.IOW),

		JAC(Province.JAC),

		KAN(Province.KAN),

		KEN(Province.KEN),

		KIN(Province.KIN),

		LAB(Province.LAB),

		LER(Province.LER),

		LES(Province.LES),

		LHU(Province.LHU),

		LIM(Province.LIM),

		LMI(Province.LMI),

		LON(Province.LON),

		LOS(Province.LOS),

		LOU(Province.LOU),

		LSU(Province.LSU),

		MAB(Province.MAB),

		MAI(Province.MAI),

		MAN(Province.MAN),

		MAO(Province.MAO),

		MAS(Province.MAS),

		MAY(Province.MAY),

		MEX(Province.MEX),

		MIA(Province.MIA),

		MIC(Province.MIC),

		/**
		 * Here the east coast comes before the north coast, and Province2NumProvince keeps that
		 * order, so its MIL row reads MIL, MILec, MILnc.
		 */
		MIL(Province.MIL),
		MILec(Province.MIL, "East coast"),
		MILnc(Province.MIL, "North coast"),

		MIN(Province.MIN),

		MIS(Province.MIS),

		MON(Province.MON),

		MPO(Province.MPO),

		MTA(Province.MTA),

		NAO(Province.NAO),

		NBC(Province.NBC),

		NBR(Province.NBR),
		NBRnc(Province.NBR, "North coast"),
		NBRsc(Province.NBR, "South coast"),

		NCA(Province.NCA),

		NEB(Province.NEB),

		NEV(Province.NEV),

		NFL(Province.NFL),

		/**
		 * NIC's coasts are east and west; the coast rules for them list coast entries of
		 * neighbouring provinces (CRInc, CRIsc, HONnc, HONsc) as origins.
		 */
		NIC(Province.NIC),
		NICec(Province.NIC, "East coast"),
		NICwc(Province.NIC, "West coast"),

		NJE(Province.NJE),

		NLE(Province.NLE),

		NME(Province.NME),

		NON(Province.NON),

		NPO(Province.NPO),

		NSC(Province.NSC),

		NUN(Province.NUN),

		NWT(Province.NWT),

		NYC(Province.NYC),

		NYS(Province.NYS),

		OAX(Province.OAX),

		OHI(Province.OHI),

		OKL(Province.OKL),

		ONT(Province.ONT),

		ORE(Province.ORE),

		PAN(Province.PAN),

		PHI(Province.PHI),

		POT(Province.POT),

		QCS(Province.QCS),

		QUE(Province.QUE),

		SAN(Province.SAN),

		SAS(Province.SAS),

		SCA(Province.SCA),

		SCS(Province.SCS),

		SDI(Province.SDI),

		SFR(Province.SFR),

		SJF(Province.SJF),

		SOF(Province.SOF),

		SOL(Province.SOL),

		SOS(Province.SOS),

		SOY(Province.SOY),

		SPO(Province.SPO),

		SWP(Province.SWP),

		TAB(Province.TAB),

		TAM(Province.TAM),

		TEN(Province.TEN),

		UNG(Province.UNG),

		UPE(Province.UPE),

		UTA(Province.UTA),

		VAN(Province.VAN),

		VEM(Province.VEM),

		VEN(Province.VEN),

		VER(Province.VER),

		VIC(Province.VIC),

		VIR(Province.VIR),

		WAS(Province.WAS),

		WCO(Province.WCO),

		WCS(Province.WCS),

		WDC(Province.WDC),

		WON(Province.WON),

		WPE(Province.WPE),

		WTE(Province.WTE),

		WVI(Province.WVI),

		WYO(Province.WYO),

		YUC(Province.YUC),

		YUK(Province.YUK);

		/**
		 * Display name, fixed at construction: the province name alone, or that name, a space and
		 * the coast label.
		 */
		private final String nom;
		private final Province province;

		/**
		 * Whole-province entry; it reuses the province's name unchanged, e.g. ABI gets "Abitibi".
		 */
		private NumProvince(Province province) {
			// Province never refers to NumProvince, so its constants are fully built before this
			// constructor reads their names.
			this.nom = province.getNom();
			this.province = province;
		}

		/**
		 * Coast entry: the name is the province name, a space, then the label, so CALnc becomes
		 * "Cali North coast" and MILec "Milwaukee East coast".
		 */
		private NumProvince(Province province, String suffixe) {
			this.nom = province.getNom() + " " + suffixe;
			this.province = province;
		}

		@Override
		public String getNom() {
			return nom;
		}

		/**
		 * Looks up a constant by ordinal; i must lie between 0 and values().length - 1, otherwise
		 * ArrayIndexOutOfBoundsException is thrown. The receiver is not used, so any constant
		 * gives the same answer.
		 */
		@Override
		public NumProvince getValues(int i) {
			return values()[i];
		}

		@Override
		public int getOrdinal() {
			return ordinal();
		}

		/**
		 * Parent province of the entry, shared by a whole entry and both its coasts; GrapheNumProv
		 * uses it to fold coasts back into provinces.
		 */
		@Override
		public Province getProvince() {
			return province;
		}

	}

	/**
	 *
	 * Liste les provinces.
	 *
	 */
	public enum Province implements IProvinceE {
		/**
		 * Constants are declared in the same order as the ordinal-indexed tables
		 * Province2NumProvince and GrapheProv and as the whole-province entries of NumProvince.
		 * Two-argument constants are not centres; three-argument ones pass the flag explicitly.
		 */
		ABI(DiploConst.TypeProvEnum.cot, "Abitibi"),

		ANC(DiploConst.TypeProvEnum.cot, true, "Anchorage"),

		ANT(DiploConst.TypeProvEnum.cot, "Antioquia"),

		/**
		 * A sea: type mer. Every mer constant here uses the two-argument form, so no sea is a
		 * centre, and each has an empty army row in GrapheNumProv.
		 */
		APB(DiploConst.TypeProvEnum.mer, "Apalachee Bay"),

		/**
		 * Inland centre of type ter; its fleet row in GrapheNumProv is empty, so getNoeudNumProv
		 * gives a fleet on ARI no neighbours.
		 */
		ARI(DiploConst.TypeProvEnum.ter, true, "Arizona"),

		ARK(DiploConst.TypeProvEnum.cot, "Arkansas"),

		ARO(DiploConst.TypeProvEnum.mer, "Arctic Ocean"),

		BAB(DiploConst.TypeProvEnum.mer, "Baffin Bay"),

		BAJ(DiploConst.TypeProvEnum.cot, "Baja California"),

		BEA(DiploConst.TypeProvEnum.cot, "Beauce"),

		BEF(DiploConst.TypeProvEnum.mer, "Beaufort Sea"),

		BER(DiploConst.TypeProvEnum.mer, "Bering Sea"),

		BET(DiploConst.TypeProvEnum.mer, "Bermuda Triangle"),

		BOG(DiploConst.TypeProvEnum.ter, true, "Bogota"),

		/**
		 * The centre flag sits on the Province, not on NumProvince, so CAL, CALnc and CALsc all
		 * resolve through getProvince to this one centre.
		 */
		CAL(DiploConst.TypeProvEnum.cot, true, "Cali"),

		CAM(DiploConst.TypeProvEnum.cot, "Camaguey"),

		CAT(DiploConst.TypeProvEnum.mer, "Cayman Trench"),

		CGY(DiploConst.TypeProvEnum.ter, true, "Calgary"),

		CHB(DiploConst.TypeProvEnum.mer, "Chesapeake Bay"),

		CHH(DiploConst.TypeProvEnum.cot, true, "Chihuahua"),

		CHI(DiploConst.TypeProvEnum.cot, true, "Chicago"),

		CHP(DiploConst.TypeProvEnum.cot, "Chiapas"),

		COA(DiploConst.TypeProvEnum.ter, "Coahulia"),

		COB(DiploConst.TypeProvEnum.mer, "Coronado Bay"),

		COL(DiploConst.TypeProvEnum.ter, true, "Colorado"),

		COM(DiploConst.TypeProvEnum.mer, "Coast of Mexico"),

		COT(DiploConst.TypeProvEnum.cot, "Cote-Nord"),

		CRI(DiploConst.TypeProvEnum.cot, "Costa Rica"),

		DAK(DiploConst.TypeProvEnum.ter, "Dakotas"),

		DAL(DiploConst.TypeProvEnum.ter, true, "Dallas"),

		DOM(DiploConst.TypeProvEnum.cot, true, "Dominician Republic"),

		DSO(DiploConst.TypeProvEnum.cot, "Deep South"),

		DUR(DiploConst.TypeProvEnum.cot, true, "Durango"),

		ECO(DiploConst.TypeProvEnum.mer, "East Coast"),

		ECS(DiploConst.TypeProvEnum.mer, "East Caribbean"),

		ECU(DiploConst.TypeProvEnum.cot, "Ecuador"),

		ELS(DiploConst.TypeProvEnum.cot, "El Salvador"),

		FPA(DiploConst.TypeProvEnum.cot, "Florida Panhandle"),

		GAL(DiploConst.TypeProvEnum.mer, "Galapagos"),

		GAS(DiploConst.TypeProvEnum.cot, "Gaspesie"),

		GCA(DiploConst.TypeProvEnum.mer, "Gulf of California"),

		GEO(DiploConst.TypeProvEnum.cot, true, "Georgia"),

		GMO(DiploConst.TypeProvEnum.mer, "Gulf of Mosquitos"),

		GOA(DiploConst.TypeProvEnum.mer, "Gulf of Alaska"),

		GOC(DiploConst.TypeProvEnum.mer, "Gulf of Campeche"),

		GOF(DiploConst.TypeProvEnum.mer, "Gulf of Fonesca"),

		GOG(DiploConst.TypeProvEnum.mer, "Gulf of Guayaquil"),

		GOH(DiploConst.TypeProvEnum.mer, "Gulf of Hond"),

		GOM(DiploConst.TypeProvEnum.mer, "Gulf of Mexico"),

		GOP(DiploConst.TypeProvEnum.mer, "Gulf of Panama"),

		GOT(DiploConst.TypeProvEnum.mer, "Gulf of Tehuantepec"),

		GRE(DiploConst.TypeProvEnum.cot, true, "Greenland"),

		GSC(DiploConst.TypeProvEnum.mer, "Gulf of Santa Catalina"),

		GSL(DiploConst.TypeProvEnum.mer, "Gulf of St-Lawrence"),

		GUA(DiploConst.TypeProvEnum.cot, true, "Guadalajara"),

		GUE(DiploConst.TypeProvEnum.cot, "Guerrero"),

		GUJ(DiploConst.TypeProvEnum.cot, "Guajira"),

		GUT(DiploConst.TypeProvEnum.cot, true, "Guatemala"),

		HAI(DiploConst.TypeProvEnum.cot, "Haiti"),

		HAV(DiploConst.TypeProvEnum.cot, true, "Havana"),

		HAW(DiploConst.TypeProvEnum.cot, true, "Hawaii"),

		HOL(DiploConst.TypeProvEnum.cot, true, "Holguin"),

		HON(DiploConst.TypeProvEnum.cot, "Honduras"),

		HOU(DiploConst.TypeProvEnum.cot, true, "Houston"),

		HUB(DiploConst.TypeProvEnum.mer, "Hudson Bay"),

		IDA(DiploConst.TypeProvEnum.ter, "Idaho"),

		IND(DiploConst.TypeProvEnum.cot, "Indiana"),

		IOW(DiploConst.TypeProvEnum.ter, "Iowa"),

		JAC(DiploConst.TypeProvEnum.cot, true, "Jacksonville"),

		KAN(DiploConst.TypeProvEnum.ter, true, "Kansas"),

		KEN(DiploConst.TypeProvEnum.cot, "Kentucky"),

		KIN(DiploConst.TypeProvEnum.cot, true, "Kingston"),

		LAB(DiploConst.TypeProvEnum.cot, "Labrador"),

		LER(DiploConst.TypeProvEnum.mer, "Lake Erie"),

		LES(DiploConst.TypeProvEnum.mer, "Lesser Antilles"),

		LHU(DiploConst.TypeProvEnum.mer, "Lake Huron"),

		LIM(DiploConst.TypeProvEnum.cot, true, "Lima"),

		LMI(DiploConst.TypeProvEnum.mer, "Lake Michigan"),

		LON(DiploConst.TypeProvEnum.mer, "Lake Ontario"),

		LOS(DiploConst.TypeProvEnum.cot, true, "Los Angeles"),

		LOU(DiploConst.TypeProvEnum.cot, true, "Louisiana"),

		LSU(DiploConst.TypeProvEnum.mer, "Lake Superior"),

		MAB(DiploConst.TypeProvEnum.mer, "Massachusetts Bay"),

		MAI(DiploConst.TypeProvEnum.cot, "Maine"),

		MAN(DiploConst.TypeProvEnum.cot, true, "Manitoba"),

		MAO(DiploConst.TypeProvEnum.mer, "Mid Atlantic Ocean"),

		MAS(DiploConst.TypeProvEnum.cot, true, "Massachusetts"),

		MAY(DiploConst.TypeProvEnum.mer, "Cape May"),

		MEX(DiploConst.TypeProvEnum.ter, true, "Mexico"),

		MIA(DiploConst.TypeProvEnum.cot, true, "Miami"),

		MIC(DiploConst.TypeProvEnum.cot, true, "Michigan"),

		MIL(DiploConst.TypeProvEnum.cot, true, "Milwaukee"),

		MIN(DiploConst.TypeProvEnum.cot, true, "Minneapolis"),

		MIS(DiploConst.TypeProvEnum.cot, true, "Missouri"),

		MON(DiploConst.TypeProvEnum.cot, true, "Montreal"),

		MPO(DiploConst.TypeProvEnum.mer, "Mid Pacific Ocean"),

		MTA(DiploConst.TypeProvEnum.ter, "Montana"),

		NAO(DiploConst.TypeProvEnum.mer, "North Atlantic Ocean"),

		NBC(DiploConst.TypeProvEnum.ter, "Northern British-Columbia"),

		NBR(DiploConst.TypeProvEnum.cot, "New Brunswick"),

		NCA(DiploConst.TypeProvEnum.cot, true, "North Carolina"),

		NEB(DiploConst.TypeProvEnum.ter, "Nebraska"),

		NEV(DiploConst.TypeProvEnum.ter, "Nevada"),

		NFL(DiploConst.TypeProvEnum.cot, "Newfoundland"),

		NIC(DiploConst.TypeProvEnum.cot, true, "Nicaragua"),

		NJE(DiploConst.TypeProvEnum.cot, true, "New Jersey"),

		NLE(DiploConst.TypeProvEnum.cot, true, "Nuevo Leon"),

		NME(DiploConst.TypeProvEnum.ter, "New Mexico"),

		NON(DiploConst.TypeProvEnum.cot, "Northern Ontario"),

		NPO(DiploConst.TypeProvEnum.mer, "North Pacific Ocean"),

		NSC(DiploConst.TypeProvEnum.cot, true, "Nova Scotia"),

		NUN(DiploConst.TypeProvEnum.cot, "Nunavut"),

		NWT(DiploConst.TypeProvEnum.cot, "North West Territories"),

		NYC(DiploConst.TypeProvEnum.cot, true, "New York City"),

		NYS(DiploConst.TypeProvEnum.cot, "New York State"),

		OAX(DiploConst.TypeProvEnum.cot, "Oaxaca"),

		OHI(DiploConst.TypeProvEnum.cot, true, "Ohio"),

		OKL(DiploConst.TypeProvEnum.ter, "Oklahoma"),

		ONT(DiploConst.TypeProvEnum.cot, true, "Ontario"),

		ORE(DiploConst.TypeProvEnum.cot, true, "Oregon"),

		PAN(DiploConst.TypeProvEnum.cot, true, "Panama"),

		PHI(DiploConst.TypeProvEnum.ter, true, "Philadelphia"),

		POT(DiploConst.TypeProvEnum.cot, "Potosi"),

		QCS(DiploConst.TypeProvEnum.mer, "Queen Charlotte Sound"),

		QUE(DiploConst.TypeProvEnum.cot, true, "Quebec"),

		SAN(DiploConst.TypeProvEnum.cot, true, "San Antonio"),

		SAS(DiploConst.TypeProvEnum.ter, "Saskatchewan"),

		SCA(DiploConst.TypeProvEnum.cot, "South Carolina"),

		SCS(DiploConst.TypeProvEnum.mer, "South Caribbean"),

		SDI(DiploConst.TypeProvEnum.cot, true, "San Diego"),

		SFR(DiploConst.TypeProvEnum.cot, true, "San Francisco"),

		SJF(DiploConst.TypeProvEnum.mer, "Straits of Juan da Fuca"),

		SOF(DiploConst.TypeProvEnum.mer, "Sea of Florida"),

		SOL(DiploConst.TypeProvEnum.mer, "Sea of Labrador"),

		SOS(DiploConst.TypeProvEnum.mer, "Sea of Sargasso"),

		SOY(DiploConst.TypeProvEnum.mer, "Straits of Yucatan"),

		SPO(DiploConst.TypeProvEnum.mer, "South Pacific Ocean"),

		SWP(DiploConst.TypeProvEnum.mer, "South West Pacific Ocean"),

		TAB(DiploConst.TypeProvEnum.cot, "Tabasco"),

		TAM(DiploConst.TypeProvEnum.cot, true, "Tampa"),

		TEN(DiploConst.TypeProvEnum.cot, true, "Tennessee"),

		UNG(DiploConst.TypeProvEnum.cot, true, "Ungava"),

		UPE(DiploConst.TypeProvEnum.cot, "Upper Peninsula"),

		UTA(DiploConst.TypeProvEnum.ter, "Utah"),

		VAN(DiploConst.TypeProvEnum.cot, true, "Vancouver"),

		VEM(DiploConst.TypeProvEnum.cot, "Vermont"),

		VEN(DiploConst.TypeProvEnum.cot, true, "Venezuela"),

		VER(DiploConst.TypeProvEnum.cot, true, "Veracruz"),

		VIC(DiploConst.TypeProvEnum.ter, "Vichada"),

		VIR(DiploConst.TypeProvEnum.cot, "Virginia"),

		WAS(DiploConst.TypeProvEnum.cot, true, "Washington"),

		WCO(DiploConst.TypeProvEnum.mer, "West Coast"),

		WCS(DiploConst.TypeProvEnum.mer, "West Caribbean"),

		WDC(DiploConst.TypeProvEnum.cot, true, "Washington DC"),

		WON(DiploConst.TypeProvEnum.cot, "Western Ontario"),

		WPE(DiploConst.TypeProvEnum.cot, "West Pennsylvania"),

		WTE(DiploConst.TypeProvEnum.ter, "West Texas"),

		WVI(DiploConst.TypeProvEnum.ter, "West Virginia"),

		WYO(DiploConst.TypeProvEnum.ter, "Wyoming"),

		YUC(DiploConst.TypeProvEnum.cot, true, "Yucatan"),

		YUK(DiploConst.TypeProvEnum.cot, "Yukon");

		/**
		 * All three fields are final and set once per constant; type drives the four isProv tests
		 * below.
		 */
		private final String nom;
		private final DiploConst.TypeProvEnum type;
		private final boolean centre;

		/**
		 * Shorter form for provinces that are not centres: centre is forced to false.
		 */
		private Province(DiploConst.TypeProvEnum type, String nom) {
			this.nom = nom;
			this.type = type;
			centre = false;
		}

		/**
		 * Full form; every constant that passes true here is counted by getNbCentres.
		 */
		private Province(DiploConst.TypeProvEnum type, boolean centre, String nom) {
			this.nom = nom;
			this.type = type;
			this.centre = centre;
		}

		@Override
		public String getNom() {
			return nom;
		}

		@Override
		public DiploConst.TypeProvEnum getType() {
			return type;
		}

		/**
		 * For the types used in this enum (cot, ter, mer), exactly one of the four type tests is
		 * true per constant.
		 */
		@Override
		public boolean isProvCotiere() {
			return type == DiploConst.TypeProvEnum.cot;
		}

		@Override
		public boolean isProvTerrestre() {
			return type == DiploConst.TypeProvEnum.ter;
		}

		@Override
		public boolean isProvMaritime() {
			return type == DiploConst.TypeProvEnum.mer;
		}

		/**
		 * No constant of this map is declared arc, so this returns false for every province here.
		 */
		@Override
		public boolean isProvArchipelle() {
			return type == DiploConst.TypeProvEnum.arc;
		}

		@Override
		public boolean isCentre() {
			return centre;
		}

		/**
		 * Same ordinal lookup as NumProvince.getValues, with the same bounds rule.
		 */
		@Override
		public Province getValues(int i) {
			return values()[i];
		}

		@Override
		public int getOrdinal() {
			return ordinal();
		}

	}

	/**
	 * Maps each Province, by ordinal, to its numbered entries: one element for most, or the whole
	 * entry plus two coasts. Its constants must follow Province's order exactly, because
	 * getNumProvince and getNumProvinceDestination index values() with the province ordinal and
	 * never read these names.
	 */
	private enum Province2NumProvince {
		ABI(NumProvince.ABI),

		ANC(NumProvince.ANC),

		ANT(NumProvince.ANT),

		APB(NumProvince.APB),

		ARI(NumProvince.ARI),

		ARK(NumProvince.ARK),

		ARO(NumProvince.ARO),

		BAB(NumProvince.BAB),

		BAJ(NumProvince.BAJ),

		BEA(NumProvince.BEA),

		BEF(NumProvince.BEF),

		BER(NumProvince.BER),

		BET(NumProvince.BET),

		BOG(NumProvince.BOG),

		/**
		 * Three-element row: index 0 is the whole province, indexes 1 and 2 the coasts;
		 * getNbNumProvince returns 3, which sends fleets into the coast switch.
		 */
		CAL(NumProvince.CAL, NumProvince.CALnc, NumProvince.CALsc),

		CAM(NumProvince.CAM, NumProvince.CAMnc, NumProvince.CAMsc),

		CAT(NumProvince.CAT),

		CGY(NumProvince.CGY),

		CHB(NumProvince.CHB),

		CHH(NumProvince.CHH),

		CHI(NumProvince.CHI),

		CHP(NumProvince.CHP),

		COA(NumProvince.COA),

		COB(NumProvince.COB),

		COL(NumProvince.COL),

		COM(NumProvince.COM),

		COT(NumProvince.COT),

		CRI(NumProvince.CRI, NumProvince.CRInc, NumProvince.CRIsc),

		DAK(NumProvince.DAK),

		DAL(NumProvince.DAL),

		DOM(NumProvince.DOM),

		DSO(NumProvince.DSO),

		DUR(NumProvince.DUR),

		ECO(NumProvince.ECO),

		ECS(NumProvince.ECS),

		ECU(NumProvince.ECU),

		ELS(NumProvince.ELS),

		FPA(NumProvince.FPA),

		GAL(NumProvince.GAL),

		GAS(NumProvince.GAS),

		GCA(NumProvince.GCA),

		GEO(NumProvince.GEO),

		GMO(NumProvince.GMO),

		GOA(NumProvince.GOA),

		GOC(NumProvince.GOC),

		GOF(NumProvince.GOF),

		GOG(NumProvince.GOG),

		GOH(NumProvince.GOH),

		GOM(NumProvince.GOM),

		GOP(NumProvince.GOP),

		GOT(NumProvince.GOT),

		GRE(NumProvince.GRE),

		GSC(NumProvince.GSC),

		GSL(NumProvince.GSL),

		GUA(NumProvince.GUA),

		GUE(NumProvince.GUE),

		GUJ(NumProvince.GUJ),

		GUT(NumProvince.GUT, NumProvince.GUTec, NumProvince.GUTsc),

		HAI(NumProvince.HAI),

		HAV(NumProvince.HAV),

		HAW(NumProvince.HAW),

		HOL(NumProvince.HOL),

		/**
		 * HON's row lists HONnc before HONsc, so index 1 is the north coast; the HON case in
		 * getNumProvinceDestination names its coasts directly and never reads these indexes.
		 */
		HON(NumProvince.HON, NumProvince.HONnc, NumProvince.HONsc),

		HOU(NumProvince.HOU),

		HUB(NumProvince.HUB),

		IDA(NumProvince.IDA),

		IND(NumProvince.IND),

		IOW(NumProvince.IOW),

		JAC(NumProvince.JAC),

		KAN(NumProvince.KAN),

		KEN(NumProvince.KEN),

		KIN(NumProvince.KIN),

		LAB(NumProvince.LAB),

		LER(NumProvince.LER),

		LES(NumProvince.LES),

		LHU(NumProvince.LHU),

		LIM(NumProvince.LIM),

		LMI(NumProvince.LMI),

		LON(NumProvince.LON),

		LOS(NumProvince.LOS),

		LOU(NumProvince.LOU),

		LSU(NumProvince.LSU),

		MAB(NumProvince.MAB),

		MAI(NumProvince.MAI),

		MAN(NumProvince.MAN),

		MAO(NumProvince.MAO),

		MAS(NumProvince.MAS),

		MAY(NumProvince.MAY),

		MEX(NumProvince.MEX),

		MIA(NumProvince.MIA),

		MIC(NumProvince.MIC),

		MIL(NumProvince.MIL, NumProvince.MILec, NumProvince.MILnc),

		MIN(NumProvince.MIN),

		MIS(NumProvince.MIS),

		MON(NumProvince.MON),

		MPO(NumProvince.MPO),

		MTA(NumProvince.MTA),

		NAO(NumProvince.NAO),

		NBC(NumProvince.NBC),

		NBR(NumProvince.NBR, NumProvince.NBRnc, NumProvince.NBRsc),

		NCA(NumProvince.NCA),

		NEB(NumProvince.NEB),

		NEV(NumProvince.NEV),

		NFL(NumProvince.NFL),

		NIC(NumProvince.NIC, NumProvince.NICec, NumProvince.NICwc),

		NJE(NumProvince.NJE),

		NLE(NumProvince.NLE),

		NME(NumProvince.NME),

		NON(NumProvince.NON),

		NPO(NumProvince.NPO),

		NSC(NumProvince.NSC),

		NUN(NumProvince.NUN),

		NWT(NumProvince.NWT),

		NYC(NumProvince.NYC),

		NYS(NumProvince.NYS),

		OAX(NumProvince.OAX),

		OHI(NumProvince.OHI),

		OKL(NumProvince.OKL),

		ONT(NumProvince.ONT),

		ORE(NumProvince.ORE),

		PAN(NumProvince.PAN),

		PHI(NumProvince.PHI),

		POT(NumProvince.POT),

		QCS(NumProvince.QCS),

		QUE(NumProvince.QUE),

		SAN(NumProvince.SAN),

		SAS(NumProvince.SAS),

		SCA(NumProvince.SCA),

		SCS(NumProvince.SCS),

		SDI(NumProvince.SDI),

		SFR(NumProvince.SFR),

		SJF(NumProvince.SJF),

		SOF(NumProvince.SOF),

		SOL(NumProvince.SOL),

		SOS(NumProvince.SOS),

		SOY(NumProvince.SOY),

		SPO(NumProvince.SPO),

		SWP(NumProvince.SWP),

		TAB(NumProvince.TAB),

		TAM(NumProvince.TAM),

		TEN(NumProvince.TEN),

		UNG(NumProvince.UNG),

		UPE(NumProvince.UPE),

		UTA(NumProvince.UTA),

		VAN(NumProvince.VAN),

		VEM(NumProvince.VEM),

		VEN(NumProvince.VEN),

		VER(NumProvince.VER),

		VIC(NumProvince.VIC),

		VIR(NumProvince.VIR),

		WAS(NumProvince.WAS),

		WCO(NumProvince.WCO),

		WCS(NumProvince.WCS),

		WDC(NumProvince.WDC),

		WON(NumProvince.WON),

		WPE(NumProvince.WPE),

		WTE(NumProvince.WTE),

		WVI(NumProvince.WVI),

		WYO(NumProvince.WYO),

		YUC(NumProvince.YUC),

		YUK(NumProvince.YUK);

		/**
		 * Stored as passed to the varargs constructor; never empty, since every constant names at
		 * least one entry.
		 */
		private final NumProvince[] numProvince;

		private Province2NumProvince(NumProvince... numProvince) {
			// This enum only refers to NumProvince, which only refers to Province, so the three
			// enums initialise without a cycle.
			this.numProvince = numProvince;
		}

		/**
		 * 1 for a province without coasts, 3 for the eight two-coast provinces;
		 * getNumProvinceDestination only tests for 1.
		 */
		int getNbNumProvince() {
			return numProvince.length;
		}

		/**
		 * Returns the stored array itself, so callers share it with every later lookup.
		 */
		NumProvince[] getNumProvince() {
			return numProvince;
		}

	}

	/**
	 *
	 * Graphe des provinces
	 *
	 */
	private enum GrapheProv {
		/**
		 * Province-level graph: one row per Province, in the same order, found by ordinal. Each
		 * row lists every bordering province regardless of unit type, so land and sea neighbours
		 * are mixed.
		 */
		ABI(Province.HUB, Province.MON, Province.NON, Province.QUE, Province.UNG),

		/**
		 * ANC borders eight provinces here, while its army row in GrapheNumProv keeps only the
		 * three land neighbours NBC, VAN and YUK.
		 */
		ANC(Province.ARO, Province.BEF, Province.BER, Province.GOA, Province.NBC, Province.QCS, Province.VAN,
				Province.YUK),

		ANT(Province.BOG, Province.CAL, Province.GUJ, Province.SCS, Province.VIC),

		APB(Province.DSO, Province.FPA, Province.GOM, Province.LOU, Province.MIA, Province.SOF, Province.TAM),

		ARI(Province.BAJ, Province.CHH, Province.COL, Province.NEV, Province.NME, Province.SDI, Province.UTA),

		ARK(Province.DAL, Province.DSO, Province.LOU, Province.MIS, Province.OKL, Province.TEN),

		ARO(Province.ANC, Province.BAB, Province.BEF, Province.BER, Province.GRE, Province.NUN),

		BAB(Province.ARO, Province.GRE, Province.NUN, Province.SOL),

		BAJ(Province.ARI, Province.CHH, Province.GCA, Province.GSC, Province.MPO, Province.NPO, Province.SDI),

		BEA(Province.GAS, Province.MAI, Province.MON, Province.NYS, Province.ONT, Province.QUE, Province.VEM),

		BEF(Province.ANC, Province.ARO, Province.NUN, Province.NWT, Province.YUK),

		BER(Province.ANC, Province.ARO, Province.GOA),

		BET(Province.CAM, Province.CAT, Province.DOM, Province.ECO, Province.HAI, Province.HOL, Province.MAO,
				Province.MAY, Province.SOF, Province.SOS),

		BOG(Province.ANT, Province.CAL, Province.ECU, Province.LIM, Province.VIC),

		/**
		 * Example: getNoeudProv(CAL) returns this row, ANT, BOG, ECU, GOG, GOP, PAN and SCS, seven
		 * neighbours in all, without saying which coast each touches; that split is kept in
		 * GrapheNumProv.
		 */
		CAL(Province.ANT, Province.BOG, Province.ECU, Province.GOG, Province.GOP, Province.PAN, Province.SCS),

		CAM(Province.BET, Province.CAT, Province.HAV, Province.HOL, Province.SOF, Province.WCS),

		CAT(Province.BET, Province.CAM, Province.ECS, Province.HAI, Province.HOL, Province.KIN, Province.WCS),

		CGY(Province.MTA, Province.NBC, Province.NWT, Province.SAS, Province.VAN),

		CHB(Province.ECO, Province.MAY, Province.NCA, Province.VIR, Province.WDC),

		CHH(Province.ARI, Province.BAJ, Province.COA, Province.DUR, Province.GCA, Province.NME, Province.WTE),

		CHI(Province.IND, Province.IOW, Province.KEN, Province.LMI, Province.MIL, Province.MIS),

		CHP(Province.GOT, Province.GUT, Province.OAX, Province.TAB, Province.VER),

		COA(Province.CHH, Province.DUR, Province.NLE, Province.POT, Province.SAN, Province.WTE),

		COB(Province.CRI, Province.GOF, Province.GOG, Province.GOP, Province.NIC, Province.PAN),

		COL(Province.ARI, Province.KAN, Province.NEB, Province.NME, Province.OKL, Province.UTA, Province.WYO),

		COM(Province.ELS, Province.GAL, Province.GCA, Province.GOF, Province.GOT, Province.GUA, Province.GUE,
				Province.GUT, Province.MPO, Province.OAX, Province.SPO),

		COT(Province.GSL, Province.LAB, Province.QUE, Province.UNG),

		CRI(Province.COB, Province.GMO, Province.NIC, Province.PAN),

		DAK(Province.IOW, Province.MAN, Province.MIN, Province.MTA, Province.NEB, Province.SAS, Province.WYO),

		DAL(Province.ARK, Province.HOU, Province.LOU, Province.NME, Province.OKL, Province.SAN, Province.WTE),

		DOM(Province.BET, Province.ECS, Province.HAI, Province.LES, Province.SOS),

		DSO(Province.APB, Province.ARK, Province.FPA, Province.GEO, Province.LOU, Province.TEN),

		DUR(Province.CHH, Province.COA, Province.GCA, Province.GUA, Province.POT),

		ECO(Province.BET, Province.CHB, Province.GEO, Province.JAC, Province.MAY, Province.MIA, Province.NCA,
				Province.SCA, Province.SOF),

		ECS(Province.CAT, Province.DOM, Province.HAI, Province.KIN, Province.LES, Province.SCS, Province.VEN,
				Province.WCS),

		ECU(Province.BOG, Province.CAL, Province.GOG, Province.LIM),

		ELS(Province.COM, Province.GOF, Province.GUT, Province.HON),

		FPA(Province.APB, Province.DSO, Province.GEO, Province.JAC, Province.TAM),

		GAL(Province.COM, Province.GOF, Province.GOG, Province.LIM, Province.SPO),

		GAS(Province.BEA, Province.GSL, Province.MAI, Province.NBR, Province.QUE),

		GCA(Province.BAJ, Province.CHH, Province.COM, Province.DUR, Province.GUA, Province.MPO),

		GEO(Province.DSO, Province.ECO, Province.FPA, Province.JAC, Province.NCA, Province.SCA, Province.TEN),

		GMO(Province.CRI, Province.NIC, Province.PAN, Province.SCS, Province.WCS),

		GOA(Province.ANC, Province.BER, Province.NPO, Province.QCS, Province.SJF, Province.WCO),

		GOC(Province.GOM, Province.NLE, Province.POT, Province.TAB, Province.VER, Province.YUC),

		GOF(Province.COB, Province.COM, Province.ELS, Province.GAL, Province.GOG, Province.HON, Province.NIC),

		GOG(Province.CAL, Province.COB, Province.ECU, Province.GAL, Province.GOF, Province.GOP, Province.LIM),

		GOH(Province.HON, Province.GUT, Province.SOY, Province.WCS, Province.YUC),

		GOM(Province.APB, Province.GOC, Province.HOU, Province.LOU, Province.NLE, Province.SAN, Province.SOF,
				Province.SOY, Province.YUC),

		GOP(Province.CAL, Province.COB, Province.GOG, Province.PAN),

		GOT(Province.CHP, Province.COM, Province.GUT, Province.OAX),

		/**
		 * Rows are matched by position alone: this one comes right after GOT, where Province has
		 * GRE, so it is the row returned for GRE.
		 */
		GRO(Province.ARO, Province.BAB, Province.NAO, Province.SOL),

		GSC(Province.BAJ, Province.LOS, Province.NPO, Province.SDI, Province.WCO),

		GSL(Province.COT, Province.GAS, Province.LAB, Province.NAO, Province.NBR, Province.NFL, Province.NSC,
				Province.QUE, Province.SOL),

		GUA(Province.COM, Province.DUR, Province.GCA, Province.GUE, Province.MEX, Province.POT),

		GUE(Province.COM, Province.GUA, Province.MEX, Province.OAX),

		GUJ(Province.ANT, Province.SCS, Province.VEN, Province.VIC),

		GUT(Province.CHP, Province.COM, Province.ELS, Province.GOH, Province.GOT, Province.HON, Province.TAB,
				Province.YUC),

		HAI(Province.BET, Province.CAT, Province.DOM, Province.ECS),

		HAV(Province.CAM, Province.SOF, Province.SOY, Province.WCS),

		HAW(Province.MPO, Province.NPO, Province.SPO, Province.SWP),

		HOL(Province.BET, Province.CAM, Province.CAT),

		/**
		 * HON's six neighbours appear here as plain provinces; in GrapheNumProv the same borders
		 * are split between HONnc and HONsc.
		 */
		HON(Province.ELS, Province.GOF, Province.GOH, Province.GUT, Province.NIC, Province.WCS),

		HOU(Province.DAL, Province.GOM, Province.LOU, Province.SAN),

		HUB(Province.ABI, Province.MAN, Province.NON, Province.NUN, Province.SOL, Province.UNG),

		IDA(Province.MTA, Province.NEV, Province.ORE, Province.UTA, Province.VAN, Province.WAS, Province.WYO),

		IND(Province.CHI, Province.KEN, Province.LMI, Province.MIC, Province.OHI),

		IOW(Province.CHI, Province.DAK, Province.MIL, Province.MIN, Province.MIS, Province.NEB),

		JAC(Province.ECO, Province.FPA, Province.GEO, Province.MIA, Province.TAM),

		KAN(Province.COL, Province.MIS, Province.NEB, Province.OKL),

		KEN(Province.CHI, Province.IND, Province.MIS, Province.OHI, Province.TEN, Province.VIR, Province.WVI),

		KIN(Province.CAT, Province.ECS, Province.WCS),

		LAB(Province.COT, Province.GSL, Province.SOL, Province.UNG),

		LER(Province.MIC, Province.NYS, Province.OHI, Province.ONT, Province.WPE),

		LES(Province.DOM, Province.ECS, Province.SOS, Province.VEN),

		LHU(Province.LMI, Province.MIC, Province.ONT, Province.UPE),

		LIM(Province.BOG, Province.ECU, Province.GAL, Province.GOG),

		LMI(Province.CHI, Province.IND, Province.LHU, Province.MIC, Province.MIL, Province.UPE),

		LON(Province.NYS, Province.ONT),

		LOS(Province.GSC, Province.NEV, Province.SDI, Province.SFR, Province.WCO),

		LOU(Province.APB, Province.ARK, Province.DAL, Province.DSO, Province.GOM, Province.HOU),

		LSU(Province.MIL, Province.MIN, Province.ONT, Province.UPE, Province.WON),

		MAB(Province.MAO, Province.MAY, Province.NAO, Province.MAI, Province.MAS, Province.NBR, Province.NSC,
				Province.VEM),

		MAI(Province.BEA, Province.GAS, Province.MAB, Province.NBR, Province.VEM),

		MAN(Province.DAK, Province.HUB, Province.MIN, Province.NON, Province.NUN, Province.SAS, Province.WON),

		MAO(Province.BET, Province.MAB, Province.MAY, Province.NAO, Province.SOS),

		MAS(Province.MAB, Province.MAY, Province.NYC, Province.NYS, Province.VEM),

		MAY(Province.BET, Province.CHB, Province.ECO, Province.MAB, Province.MAO, Province.MAS, Province.NJE,
				Province.NYC, Province.WDC),

		MEX(Province.GUA, Province.GUE, Province.OAX, Province.POT, Province.VER),

		MIA(Province.APB, Province.ECO, Province.JAC, Province.SOF, Province.TAM),

		MIC(Province.IND, Province.LER, Province.LHU, Province.LMI, Province.OHI, Province.ONT, Province.UPE),

		MIL(Province.CHI, Province.IOW, Province.LMI, Province.LSU, Province.MIN, Province.UPE),

		MIN(Province.DAK, Province.IOW, Province.LSU, Province.MAN, Province.MIL, Province.WON),

		MIS(Province.ARK, Province.CHI, Province.IOW, Province.KAN, Province.KEN, Province.NEB, Province.OKL,
				Province.TEN),

		MON(Province.ABI, Province.BEA, Province.NON, Province.ONT, Province.QUE),

		MPO(Province.BAJ, Province.COM, Province.GCA, Province.HAW, Province.NPO, Province.SPO),

		MTA(Province.CGY, Province.DAK, Province.IDA, Province.SAS, Province.VAN, Province.WYO),

		NAO(Province.GRE, Province.GSL, Province.MAB, Province.MAO, Province.NFL, Province.NSC, Province.SOL),

		NBC(Province.ANC, Province.CGY, Province.NWT, Province.VAN, Province.YUK),

		NBR(Province.GAS, Province.GSL, Province.MAB, Province.MAI, Province.NSC),

		NCA(Province.CHB, Province.ECO, Province.GEO, Province.SCA, Province.TEN, Province.VIR),

		NEB(Province.COL, Province.DAK, Province.IOW, Province.KAN, Province.MIS, Province.WYO),

		NEV(Province.ARI, Province.IDA, Province.LOS, Province.ORE, Province.SDI, Province.SFR, Province.UTA),

		NFL(Province.GSL, Province.NAO, Province.SOL),

		/**
		 * NIC lists COB, CRI, GMO, GOF, HON and WCS as plain provinces; the coast each fleet
		 * neighbour reaches is resolved by getNumProvinceDestination and GrapheNumProv.
		 */
		NIC(Province.COB, Province.CRI, Province.GMO, Province.GOF, Province.HON, Province.WCS),

		NJE(Province.MAY, Province.NYC, Province.PHI, Province.WDC),

		NLE(Province.COA, Province.GOC, Province.GOM, Province.POT, Province.SAN),

		NME(Province.ARI, Province.CHH, Province.COL, Province.DAL, Province.OKL, Province.WTE),

		NON(Province.ABI, Province.HUB, Province.MAN, Province.MON, Province.ONT, Province.WON),

		NPO(Province.BAJ, Province.GOA, Province.GSC, Province.HAW, Province.MPO, Province.SWP, Province.WCO),

		NSC(Province.GSL, Province.MAB, Province.NAO, Province.NBR),

		NUN(Province.ARO, Province.BAB, Province.BEF, Province.HUB, Province.MAN, Province.NWT, Province.SAS,
				Province.SOL, Province.UNG),

		NWT(Province.BEF, Province.CGY, Province.NBC, Province.NUN, Province.SAS, Province.YUK),

		NYC(Province.MAS, Province.MAY, Province.NJE, Province.NYS, Province.PHI),

		NYS(Province.BEA, Province.LER, Province.LON, Province.MAS, Province.NYC, Province.ONT, Province.PHI,
				Province.VEM, Province.WPE),

		OAX(Province.CHP, Province.COM, Province.GOT, Province.GUE, Province.MEX, Province.VER),

		OHI(Province.IND, Province.KEN, Province.LER, Province.MIC, Province.WPE, Province.WVI),

		OKL(Province.ARK, Province.COL, Province.DAL, Province.KAN, Province.MIS, Province.NME),

		ONT(Province.BEA, Province.LER, Province.LON, Province.LHU, Province.LSU, Province.MIC, Province.MON,
				Province.NON, Province.NYS, Province.UPE, Province.WON),

		ORE(Province.IDA, Province.NEV, Province.SJF, Province.SFR, Province.WAS, Province.WCO),

		PAN(Province.CAL, Province.COB, Province.CRI, Province.GMO, Province.GOP, Province.SCS),

		PHI(Province.NJE, Province.NYC, Province.NYS, Province.WDC, Province.WPE),

		POT(Province.COA, Province.DUR, Province.GOC, Province.GUA, Province.MEX, Province.NLE, Province.VER),

		QCS(Province.ANC, Province.GOA, Province.SJF, Province.VAN),

		QUE(Province.ABI, Province.BEA, Province.COT, Province.GAS, Province.GSL, Province.MON, Province.UNG),

		SAN(Province.COA, Province.DAL, Province.GOM, Province.HOU, Province.NLE, Province.WTE),

		SAS(Province.CGY, Province.DAK, Province.MAN, Province.MTA, Province.NUN, Province.NWT),

		SCA(Province.ECO, Province.GEO, Province.NCA),

		SCS(Province.ANT, Province.CAL, Province.ECS, Province.GMO, Province.GUJ, Province.PAN, Province.VEN,
				Province.WCS),

		SDI(Province.ARI, Province.BAJ, Province.GSC, Province.LOS, Province.NEV),

		SFR(Province.LOS, Province.NEV, Province.ORE, Province.WCO),

		SJF(Province.GOA, Province.ORE, Province.QCS, Province.VAN, Province.WAS, Province.WCO),

		SOF(Province.APB, Province.BET, Province.CAM, Province.ECO, Province.GOM, Province.HAV, Province.MIA,
				Province.SOY),

		SOL(Province.BAB, Province.GRE, Province.GSL, Province.HUB, Province.LAB, Province.NAO, Province.NFL,
				Province.NUN, Province.UNG),

		SOS(Province.BET, Province.DOM, Province.LES, Province.MAO),

		SOY(Province.GOH, Province.GOM, Province.HAV, Province.SOF, Province.WCS, Province.YUC),

		SPO(Province.COM, Province.GAL, Province.HAW, Province.MPO, Province.SWP),

		/**
		 * Also positional: placed after SPO, where Province has SWP, so getNoeudProv(SWP) returns
		 * this row.
		 */
		SPW(Province.HAW, Province.NPO, Province.SPO),

		TAB(Province.CHP, Province.GOC, Province.GUT, Province.VER, Province.YUC),

		TAM(Province.APB, Province.FPA, Province.JAC, Province.MIA),

		TEN(Province.ARK, Province.DSO, Province.GEO, Province.KEN, Province.MIS, Province.NCA, Province.VIR),

		UNG(Province.ABI, Province.COT, Province.HUB, Province.LAB, Province.NUN, Province.QUE, Province.SOL),

		UPE(Province.LHU, Province.LMI, Province.LSU, Province.MIC, Province.MIL, Province.ONT),

		UTA(Province.ARI, Province.COL, Province.IDA, Province.NEV, Province.WYO),

		VAN(Province.ANC, Province.CGY, Province.IDA, Province.MTA, Province.NBC, Province.QCS, Province.SJF,
				Province.WAS),

		VEM(Province.BEA, Province.MAB, Province.MAI, Province.MAS, Province.NYS),

		VEN(Province.ECS, Province.GUJ, Province.LES, Province.SCS, Province.VIC),

		VER(Province.CHP, Province.GOC, Province.MEX, Province.OAX, Province.POT, Province.TAB),

		VIC(Province.ANT, Province.BOG, Province.GUJ, Province.VEN),

		VIR(Province.CHB, Province.KEN, Province.NCA, Province.TEN, Province.WDC, Province.WVI),

		WAS(Province.IDA, Province.ORE, Province.SJF, Province.VAN),

		WCO(Province.GOA, Province.GSC, Province.LOS, Province.NPO, Province.ORE, Province.SFR, Province.SJF),

		WCS(Province.CAM, Province.CAT, Province.ECS, Province.GMO, Province.GOH, Province.HAV, Province.HON,
				Province.KIN, Province.NIC, Province.SCS, Province.SOY),

		WDC(Province.CHB, Province.MAY, Province.NJE, Province.PHI, Province.VIR, Province.WPE, Province.WVI),

		WON(Province.LSU, Province.MAN, Province.MIN, Province.NON, Province.ONT),

		WPE(Province.LER, Province.NYS, Province.OHI, Province.PHI, Province.WDC, Province.WVI),

		WTE(Province.CHH, Province.COA, Province.DAL, Province.NME, Province.SAN),

		WVI(Province.KEN, Province.OHI, Province.VIR, Province.WDC, Province.WPE),

		WYO(Province.COL, Province.DAK, Province.IDA, Province.MTA, Province.NEB, Province.UTA),

		YUC(Province.GOC, Province.GOH, Province.GOM, Province.GUT, Province.SOY, Province.TAB),

		/**
		 * Last row, lined up with YUK, the last Province.
		 */
		YUK(Province.ANC, Province.BEF, Province.NBC, Province.NWT);

		/**
		 * Neighbour array stored as given to the constructor and returned without copying.
		 */
		private final Province[] _noeud;

		private GrapheProv(Province... provinces) {
			_noeud = provinces;
		}

		/**
		 * Indexes values() by the province ordinal; relies on this enum having a row for every
		 * Province ordinal, in the same order.
		 */
		static Province[] getNoeudProvince(Province province) {
			return GrapheProv.values()[province.ordinal()]._noeud;
		}
	}

	/**
	 *
	 * Graphe des provinces numérotées : voisins pour une armée puis pour une flotte.
	 *
	 */
	private enum GrapheNumProv {
		/**
		 * Entry-level graph, one row per NumProvince in the same order, found by ordinal: the
		 * first array lists army neighbours, the second fleet neighbours. Seas have an empty army
		 * array and inland provinces an empty fleet array, while a two-coast province keeps its
		 * army moves on the whole entry and its fleet moves on each coast entry.
		 */
		ABI(
				new NumProvince[] { NumProvince.MON, NumProvince.NON, NumProvince.QUE, NumProvince.UNG },
				new NumProvince[] { NumProvince.HUB, NumProvince.NON, NumProvince.UNG }),

		ANC(
				new NumProvince[] { NumProvince.NBC, NumProvince.VAN, NumProvince.YUK },
				new NumProvince[] { NumProvince.ARO, NumProvince.BEF, NumProvince.BER, NumProvince.GOA, NumProvince.QCS,
						NumProvince.VAN, NumProvince.YUK }),

		/**
		 * Fleet neighbours name a specific coast of a split neighbour: ANT's fleet array holds
		 * CALnc, while its army array holds the whole CAL.
		 */
		ANT(
				new NumProvince[] { NumProvince.BOG, NumProvince.CAL, NumProvince.GUJ, NumProvince.VIC },
				new NumProvince[] { NumProvince.CALnc, NumProvince.GUJ, NumProvince.SCS }),

		/**
		 * A sea: nothing for armies, so getNoeudNumProv(armee, APB) returns an empty list.
		 */
		APB(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.DSO, NumProvince.FPA, NumProvince.GOM, NumProvince.LOU,
						NumProvince.MIA, NumProvince.SOF, NumProvince.TAM }),

		ARI(
				new NumProvince[] { NumProvince.BAJ, NumProvince.CHH, NumProvince.COL, NumProvince.NEV,
						NumProvince.NME, NumProvince.SDI, NumProvince.UTA },
				new NumProvince[] {}),

		ARK(
				new NumProvince[] { NumProvince.DAL, NumProvince.DSO, NumProvince.LOU, NumProvince.MIS,
						NumProvince.OKL, NumProvince.TEN },
				new NumProvince[] { NumProvince.DSO, NumProvince.LOU, NumProvince.MIS, NumProvince.TEN }),

		ARO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ANC, NumProvince.BAB, NumProvince.BEF, NumProvince.BER,
						NumProvince.GRE, NumProvince.NUN }),

		BAB(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ARO, NumProvince.GRE, NumProvince.NUN, NumProvince.SOL }),

		BAJ(
				new NumProvince[] { NumProvince.ARI, NumProvince.CHH, NumProvince.SDI },
				new NumProvince[] { NumProvince.CHH, NumProvince.GCA, NumProvince.GSC, NumProvince.MPO,
						NumProvince.NPO, NumProvince.SDI }),

		BEA(
				new NumProvince[] { NumProvince.GAS, NumProvince.MAI, NumProvince.MON, NumProvince.NYS,
						NumProvince.ONT, NumProvince.QUE, NumProvince.VEM },
				new NumProvince[] { NumProvince.GAS, NumProvince.MON, NumProvince.NYS, NumProvince.ONT,
						NumProvince.QUE }),

		BEF(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ARO, NumProvince.ANC, NumProvince.NUN, NumProvince.NWT,
						NumProvince.YUK }),

		BER(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ANC, NumProvince.ARO, NumProvince.GOA }),

		BET(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CAMnc, NumProvince.CAT, NumProvince.DOM, NumProvince.ECO,
						NumProvince.HAI,
						NumProvince.HOL, NumProvince.MAO, NumProvince.MAY, NumProvince.SOF, NumProvince.SOS }),

		BOG(
				new NumProvince[] { NumProvince.ANT, NumProvince.CAL, NumProvince.ECU, NumProvince.LIM,
						NumProvince.VIC },
				new NumProvince[] {}),

		/**
		 * Whole entry of a split province: army neighbours only; fleet neighbours are listed on
		 * the coast rows that follow.
		 */
		CAL(
				new NumProvince[] { NumProvince.ANT, NumProvince.BOG, NumProvince.ECU, NumProvince.PAN },
				new NumProvince[] {}),

		CALnc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ANT, NumProvince.PAN, NumProvince.SCS }),

		CALsc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ECU, NumProvince.GOG, NumProvince.GOP, NumProvince.PAN }),

		CAM(
				new NumProvince[] { NumProvince.HAV, NumProvince.HOL },
				new NumProvince[] {}),

		/**
		 * Positional again: this row sits where NumProvince has CAMnc, so it holds CAMnc's
		 * neighbours; the same holds for GUTes (GUTec) and NBRns (NBRnc) further down.
		 */
		CAMns(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BET, NumProvince.HAV, NumProvince.HOL, NumProvince.SOF }),

		CAMsc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CAT, NumProvince.HAV, NumProvince.HOL, NumProvince.WCS }),

		CAT(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BET, NumProvince.CAM, NumProvince.ECS, NumProvince.HAI,
						NumProvince.HOL, NumProvince.KIN, NumProvince.WCS }),

		CGY(
				new NumProvince[] { NumProvince.MTA, NumProvince.NBC, NumProvince.NWT, NumProvince.SAS,
						NumProvince.VAN },
				new NumProvince[] {}),

		CHB(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ECO, NumProvince.MAY, NumProvince.NCA, NumProvince.VIR,
						NumProvince.WDC }),

		CHH(
				new NumProvince[] { NumProvince.ARI, NumProvince.BAJ, NumProvince.COA, NumProvince.DUR,
						NumProvince.NME, NumProvince.WTE },
				new NumProvince[] { NumProvince.BAJ, NumProvince.DUR, NumProvince.GCA }),

		/**
		 * CHI's army array has the whole MIL while its fleet array names MILec, matching
		 * getNumProvinceDestination sending fleets from CHI to MILec.
		 */
		CHI(
				new NumProvince[] { NumProvince.IND, NumProvince.IOW, NumProvince.KEN, NumProvince.MIL,
						NumProvince.MIS },
				new NumProvince[] { NumProvince.IND, NumProvince.KEN, NumProvince.LMI, NumProvince.MILec,
						NumProvince.MIS }),

		CHP(
				new NumProvince[] { NumProvince.GUT, NumProvince.OAX, NumProvince.TAB, NumProvince.VER },
				new NumProvince[] { NumProvince.GOT, NumProvince.GUTsc, NumProvince.OAX }),

		COA(
				new NumProvince[] { NumProvince.CHH, NumProvince.DUR, NumProvince.NLE, NumProvince.POT,
						NumProvince.SAN, NumProvince.WTE },
				new NumProvince[] {}),

		COB(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CRIsc, NumProvince.GOF, NumProvince.GOG, NumProvince.GOP,
						NumProvince.NICwc, NumProvince.PAN }),

		COL(
				new NumProvince[] { NumProvince.ARI, NumProvince.KAN, NumProvince.NEB, NumProvince.NME,
						NumProvince.OKL, NumProvince.UTA, NumProvince.WYO },
				new NumProvince[] {}),

		COM(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ELS, NumProvince.GAL, NumProvince.GCA, NumProvince.GOF,
						NumProvince.GOT, NumProvince.GUA, NumProvince.GUE, NumProvince.GUTsc, NumProvince.MPO,
						NumProvince.OAX, NumProvince.SPO }),

		COT(
				new NumProvince[] { NumProvince.LAB, NumProvince.QUE, NumProvince.UNG },
				new NumProvince[] { NumProvince.GSL, NumProvince.LAB, NumProvince.QUE }),

		CRI(
				new NumProvince[] { NumProvince.NIC, NumProvince.PAN },
				new NumProvince[] {}),

		CRInc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GMO, NumProvince.NICec, NumProvince.PAN }),

		CRIsc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.COB, NumProvince.NICwc, NumProvince.PAN }),

		DAK(
				new NumProvince[] { NumProvince.IOW, NumProvince.MAN, NumProvince.MIN, NumProvince.MTA,
						NumProvince.NEB, NumProvince.SAS, NumProvince.WYO },
				new NumProvince[] {}),

		DAL(
				new NumProvince[] { NumProvince.ARK, NumProvince.HOU, NumProvince.LOU, NumProvince.NME,
						NumProvince.OKL, NumProvince.SAN, NumProvince.WTE },
				new NumProvince[] {}),

		/**
		 * DOM's army array holds only HAI, its one land neighbour here, while its fleet array
		 * reaches five provinces.
		 */
		DOM(
				new NumProvince[] { NumProvince.HAI },
				new NumProvince[] { NumProvince.BET, NumProvince.ECS, NumProvince.HAI, NumProvince.LES,
						NumProvince.SOS }),

		DSO(
				new NumProvince[] { NumProvince.ARK, NumProvince.FPA, NumProvince.GEO, NumProvince.LOU,
						NumProvince.TEN },
				new NumProvince[] { NumProvince.ARK, NumProvince.APB, NumProvince.FPA, NumProvince.LOU,
						NumProvince.TEN }),

		DUR(
				new NumProvince[] { NumProvince.CHH, NumProvince.COA, NumProvince.GUA, NumProvince.POT },
				new NumProvince[] { NumProvince.CHH, NumProvince.GCA, NumProvince.GUA }),

		ECO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BET, NumProvince.CHB, NumProvince.GEO, NumProvince.JAC,
						NumProvince.MAY, NumProvince.MIA, NumProvince.NCA, NumProvince.SCA, NumProvince.SOF }),

		ECS(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CAT, NumProvince.DOM, NumProvince.HAI, NumProvince.KIN,
						NumProvince.LES, NumProvince.SCS, NumProvince.VEN, NumProvince.WCS }),

		ECU(
				new NumProvince[] { NumProvince.BOG, NumProvince.CAL, NumProvince.LIM },
				new NumProvince[] { NumProvince.CALsc, NumProvince.GOG, NumProvince.LIM }),

		ELS(
				new NumProvince[] { NumProvince.GUT, NumProvince.HON },
				new NumProvince[] { NumProvince.COM, NumProvince.GOF, NumProvince.GUTsc, NumProvince.HONsc }),

		FPA(
				new NumProvince[] { NumProvince.DSO, NumProvince.GEO, NumProvince.JAC, NumProvince.TAM },
				new NumProvince[] { NumProvince.APB, NumProvince.DSO, NumProvince.TAM }),

		GAL(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.COM, NumProvince.GOF, NumProvince.GOG, NumProvince.LIM,
						NumProvince.SPO }),

		GAS(
				new NumProvince[] { NumProvince.BEA, NumProvince.MAI, NumProvince.NBR, NumProvince.QUE },
				new NumProvince[] { NumProvince.BEA, NumProvince.GSL, NumProvince.NBRnc, NumProvince.QUE }),

		GCA(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BAJ, NumProvince.CHH, NumProvince.COM, NumProvince.DUR,
						NumProvince.GUA, NumProvince.MPO }),

		GEO(
				new NumProvince[] { NumProvince.DSO, NumProvince.FPA, NumProvince.JAC, NumProvince.NCA,
						NumProvince.SCA, NumProvince.TEN },
				new NumProvince[] { NumProvince.ECO, NumProvince.JAC, NumProvince.SCA }),

		GMO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CRInc, NumProvince.NICec, NumProvince.PAN, NumProvince.SCS,
						NumProvince.WCS }),

		GOA(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ANC, NumProvince.BER, NumProvince.NPO, NumProvince.QCS,
						NumProvince.SJF, NumProvince.WCO }),

		GOC(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GOM, NumProvince.NLE, NumProvince.POT, NumProvince.TAB,
						NumProvince.VER, NumProvince.YUC }),

		GOF(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.COB, NumProvince.COM, NumProvince.ELS, NumProvince.GAL,
						NumProvince.GOG, NumProvince.HONsc, NumProvince.NICwc }),

		GOG(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CALsc, NumProvince.COB, NumProvince.ECU, NumProvince.GAL,
						NumProvince.GOF, NumProvince.GOP, NumProvince.LIM }),

		GOH(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GUTec, NumProvince.HONnc, NumProvince.SOY, NumProvince.WCS,
						NumProvince.YUC }),

		GOM(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.APB, NumProvince.GOC, NumProvince.HOU, NumProvince.LOU,
						NumProvince.NLE, NumProvince.SAN, NumProvince.SOF, NumProvince.SOY, NumProvince.YUC }),

		GOP(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CALsc, NumProvince.COB, NumProvince.GOG, NumProvince.PAN }),

		GOT(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CHP, NumProvince.COM, NumProvince.GUTsc, NumProvince.OAX }),

		GRO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ARO, NumProvince.BAB, NumProvince.NAO, NumProvince.SOL }),

		GSC(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BAJ, NumProvince.LOS, NumProvince.NPO, NumProvince.SDI,
						NumProvince.WCO }),

		GSL(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.COT, NumProvince.GAS, NumProvince.LAB, NumProvince.NAO,
						NumProvince.NBRnc, NumProvince.NFL, NumProvince.NSC, NumProvince.QUE, NumProvince.SOL }),

		GUA(
				new NumProvince[] { NumProvince.DUR, NumProvince.GUE, NumProvince.MEX, NumProvince.POT },
				new NumProvince[] { NumProvince.COM, NumProvince.DUR, NumProvince.GCA, NumProvince.GUE }),

		GUE(
				new NumProvince[] { NumProvince.GUA, NumProvince.MEX, NumProvince.OAX },
				new NumProvince[] { NumProvince.COM, NumProvince.GUA, NumProvince.OAX }),

		GUJ(
				new NumProvince[] { NumProvince.ANT, NumProvince.VEN, NumProvince.VIC },
				new NumProvince[] { NumProvince.ANT, NumProvince.SCS, NumProvince.VEN }),

		GUT(
				new NumProvince[] { NumProvince.CHP, NumProvince.ELS, NumProvince.HON, NumProvince.TAB,
						NumProvince.YUC },
				new NumProvince[] {}),

		GUTes(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GOH, NumProvince.HONnc, NumProvince.YUC }),

		GUTsc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CHP, NumProvince.COM, NumProvince.ELS, NumProvince.GOT }),

		HAI(
				new NumProvince[] { NumProvince.DOM },
				new NumProvince[] { NumProvince.BET, NumProvince.CAT, NumProvince.DOM, NumProvince.ECS }),

		/**
		 * HAV borders both CAM coasts, so its fleet array lists CAMnc and CAMsc; after folding,
		 * getNoeudNumProv returns CAM once, giving CAM, SOF, SOY, WCS.
		 */
		HAV(
				new NumProvince[] { NumProvince.CAM },
				new NumProvince[] { NumProvince.CAMnc, NumProvince.CAMsc, NumProvince.SOF, NumProvince.SOY,
						NumProvince.WCS }),

		HAW(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.MPO, NumProvince.NPO, NumProvince.SPO, NumProvince.SWP }),

		HOL(
				new NumProvince[] { NumProvince.CAM },
				new NumProvince[] { NumProvince.BET, NumProvince.CAMnc, NumProvince.CAMsc, NumProvince.CAT }),

		/**
		 * Army neighbours of the whole HON entry are ELS, GUT and NIC; a fleet on this whole entry
		 * gets none, as its moves are on the coast rows below.
		 */
		HON(
				new NumProvince[] { NumProvince.ELS, NumProvince.GUT, NumProvince.NIC },
				new NumProvince[] {}),

		HONnc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GOH, NumProvince.GUTec, NumProvince.NICec, NumProvince.WCS }),

		HONsc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ELS, NumProvince.GOF, NumProvince.NICwc }),

		HOU(
				new NumProvince[] { NumProvince.DAL, NumProvince.LOU, NumProvince.SAN },
				new NumProvince[] { NumProvince.GOM, NumProvince.LOU, NumProvince.SAN }),

		HUB(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ABI, NumProvince.MAN, NumProvince.NON, NumProvince.NUN,
						NumProvince.SOL, NumProvince.UNG }),

		IDA(
				new NumProvince[] { NumProvince.MTA, NumProvince.NEV, NumProvince.ORE, NumProvince.UTA,
						NumProvince.VAN, NumProvince.WAS, NumProvince.WYO },
				new NumProvince[] {}),

		IND(
				new NumProvince[] { NumProvince.CHI, NumProvince.KEN, NumProvince.MIC, NumProvince.OHI },
				new NumProvince[] { NumProvince.CHI, NumProvince.LMI, NumProvince.MIC }),

		IOW(
				new NumProvince[] { NumProvince.CHI, NumProvince.DAK, NumProvince.MIL, NumProvince.MIN,
						NumProvince.MIS, NumProvince.NEB },
				new NumProvince[] {}),

		JAC(
				new NumProvince[] { NumProvince.FPA, NumProvince.GEO, NumProvince.MIA, NumProvince.TAM },
				new NumProvince[] { NumProvince.ECO, NumProvince.GEO, NumProvince.MIA }),

		KAN(
				new NumProvince[] { NumProvince.COL, NumProvince.MIS, NumProvince.NEB, NumProvince.OKL },
				new NumProvince[] {}),

		KEN(
				new NumProvince[] { NumProvince.CHI, NumProvince.IND, NumProvince.MIS, NumProvince.OHI,
						NumProvince.TEN, NumProvince.VIR, NumProvince.WVI },
				new NumProvince[] { NumProvince.CHI, NumProvince.MIS, NumProvince.TEN }),

		KIN(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CAT, NumProvince.ECS, NumProvince.WCS }),

		LAB(
				new NumProvince[] { NumProvince.COT, NumProvince.UNG },
				new NumProvince[] { NumProvince.COT, NumProvince.GSL, NumProvince.SOL, NumProvince.UNG }),

		LER(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.MIC, NumProvince.NYS, NumProvince.OHI, NumProvince.ONT,
						NumProvince.WPE }),

		LES(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.DOM, NumProvince.ECS, NumProvince.SOS, NumProvince.VEN }),

		LHU(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.LMI, NumProvince.MIC, NumProvince.ONT, NumProvince.UPE }),

		LIM(
				new NumProvince[] { NumProvince.BOG, NumProvince.ECU },
				new NumProvince[] { NumProvince.ECU, NumProvince.GAL, NumProvince.GOG }),

		LMI(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CHI, NumProvince.IND, NumProvince.LHU, NumProvince.MIC,
						NumProvince.MILec, NumProvince.UPE }),

		LON(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.NYS, NumProvince.ONT }),

		LOS(
				new NumProvince[] { NumProvince.NEV, NumProvince.SDI, NumProvince.SFR },
				new NumProvince[] { NumProvince.GSC, NumProvince.SDI, NumProvince.SFR, NumProvince.WCO }),

		LOU(
				new NumProvince[] { NumProvince.ARK, NumProvince.DAL, NumProvince.DSO, NumProvince.HOU },
				new NumProvince[] { NumProvince.ARK, NumProvince.APB, NumProvince.DSO, NumProvince.GOM,
						NumProvince.HOU }),

		LSU(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.MILnc, NumProvince.MIN, NumProvince.ONT, NumProvince.UPE,
						NumProvince.WON }),

		MAB(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.MAO, NumProvince.MAY, NumProvince.NAO, NumProvince.MAI,
						NumProvince.MAS, NumProvince.NBRsc, NumProvince.NSC, NumProvince.VEM }),

		MAI(
				new NumProvince[] { NumProvince.BEA, NumProvince.GAS, NumProvince.NBR, NumProvince.VEM },
				new NumProvince[] { NumProvince.MAB, NumProvince.NBRsc, NumProvince.VEM }),

		MAN(
				new NumProvince[] { NumProvince.DAK, NumProvince.MIN, NumProvince.NON, NumProvince.NUN,
						NumProvince.SAS, NumProvince.WON },
				new NumProvince[] { NumProvince.HUB, NumProvince.NON, NumProvince.NUN }),

		MAO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BET, NumProvince.MAB, NumProvince.MAY, NumProvince.NAO,
						NumProvince.SOS }),

		MAS(
				new NumProvince[] { NumProvince.NYC, NumProvince.NYS, NumProvince.VEM },
				new NumProvince[] { NumProvince.MAB, NumProvince.MAY, NumProvince.NYC, NumProvince.VEM }),

		MAY(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BET, NumProvince.CHB, NumProvince.ECO, NumProvince.MAB,
						NumProvince.MAO,
						NumProvince.MAS, NumProvince.NJE, NumProvince.NYC, NumProvince.WDC }),

		MEX(
				new NumProvince[] { NumProvince.GUA, NumProvince.GUE, NumProvince.OAX, NumProvince.POT,
						NumProvince.VER },
				new NumProvince[] {}),

		MIA(
				new NumProvince[] { NumProvince.JAC, NumProvince.TAM },
				new NumProvince[] { NumProvince.APB, NumProvince.ECO, NumProvince.JAC, NumProvince.SOF,
						NumProvince.TAM }),

		MIC(
				new NumProvince[] { NumProvince.IND, NumProvince.OHI, NumProvince.ONT, NumProvince.UPE },
				new NumProvince[] { NumProvince.IND, NumProvince.LER, NumProvince.LHU, NumProvince.LMI,
						NumProvince.OHI, NumProvince.ONT, NumProvince.UPE }),

		MIL(
				new NumProvince[] { NumProvince.CHI, NumProvince.IOW, NumProvince.MIN, NumProvince.UPE },
				new NumProvince[] {}),

		MILec(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CHI, NumProvince.LMI, NumProvince.UPE }),

		MILnc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.LSU, NumProvince.MIN, NumProvince.UPE }),

		MIN(
				new NumProvince[] { NumProvince.DAK, NumProvince.IOW, NumProvince.MAN, NumProvince.MIL,
						NumProvince.WON },
				new NumProvince[] { NumProvince.LSU, NumProvince.MILnc, NumProvince.WON }),

		MIS(
				new NumProvince[] { NumProvince.ARK, NumProvince.CHI, NumProvince.IOW, NumProvince.KAN,
						NumProvince.KEN, NumProvince.NEB, NumProvince.OKL, NumProvince.TEN },
				new NumProvince[] { NumProvince.ARK, NumProvince.CHI, NumProvince.KEN, NumProvince.TEN }),

		MON(
				new NumProvince[] { NumProvince.ABI, NumProvince.BEA, NumProvince.NON, NumProvince.ONT,
						NumProvince.QUE },
				new NumProvince[] { NumProvince.BEA, NumProvince.ONT, NumProvince.QUE }),

		MPO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BAJ, NumProvince.COM, NumProvince.GCA, NumProvince.HAW,
						NumProvince.NPO, NumProvince.SPO }),

		MTA(
				new NumProvince[] { NumProvince.CGY, NumProvince.DAK, NumProvince.IDA, NumProvince.SAS,
						NumProvince.VAN, NumProvince.WYO },
				new NumProvince[] {}),

		NAO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GRE, NumProvince.GSL, NumProvince.MAB, NumProvince.MAO,
						NumProvince.NFL, NumProvince.NSC, NumProvince.SOL }),

		NBC(
				new NumProvince[] { NumProvince.ANC, NumProvince.CGY, NumProvince.NWT, NumProvince.VAN,
						NumProvince.YUK },
				new NumProvince[] {}),

		NBR(
				new NumProvince[] { NumProvince.GAS, NumProvince.MAI, NumProvince.NSC },
				new NumProvince[] {}),

		NBRns(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GAS, NumProvince.GSL, NumProvince.NSC }),

		NBRsc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.MAB, NumProvince.MAI, NumProvince.NSC }),

		NCA(
				new NumProvince[] { NumProvince.GEO, NumProvince.SCA, NumProvince.TEN, NumProvince.VIR },
				new NumProvince[] { NumProvince.CHB, NumProvince.ECO, NumProvince.SCA, NumProvince.VIR }),

		NEB(
				new NumProvince[] { NumProvince.COL, NumProvince.DAK, NumProvince.IOW, NumProvince.KAN,
						NumProvince.MIS, NumProvince.WYO },
				new NumProvince[] {}),

		NEV(
				new NumProvince[] { NumProvince.ARI, NumProvince.IDA, NumProvince.LOS, NumProvince.ORE,
						NumProvince.SDI, NumProvince.SFR, NumProvince.UTA },
				new NumProvince[] {}),

		NFL(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GSL, NumProvince.NAO, NumProvince.SOL }),

		NIC(
				new NumProvince[] { NumProvince.CRI, NumProvince.HON },
				new NumProvince[] {}),

		/**
		 * NICec's fleet neighbours are exactly the origins that getNumProvinceDestination sends to
		 * NICec: CRInc, GMO, HONnc and WCS.
		 */
		NICec(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CRInc, NumProvince.GMO, NumProvince.HONnc, NumProvince.WCS }),

		NICwc(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.COB, NumProvince.CRIsc, NumProvince.GOF, NumProvince.HONsc }),

		NJE(
				new NumProvince[] { NumProvince.NYC, NumProvince.PHI, NumProvince.WDC },
				new NumProvince[] { NumProvince.MAY, NumProvince.NYC, NumProvince.WDC }),

		NLE(
				new NumProvince[] { NumProvince.COA, NumProvince.POT, NumProvince.SAN },
				new NumProvince[] { NumProvince.GOC, NumProvince.GOM, NumProvince.POT, NumProvince.SAN }),

		NME(
				new NumProvince[] { NumProvince.ARI, NumProvince.CHH, NumProvince.COL, NumProvince.DAL,
						NumProvince.OKL, NumProvince.WTE },
				new NumProvince[] {}),

		NON(
				new NumProvince[] { NumProvince.ABI, NumProvince.MAN, NumProvince.MON,
						NumProvince.ONT, NumProvince.WON },
				new NumProvince[] { NumProvince.ABI, NumProvince.HUB, NumProvince.MAN }),

		NPO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BAJ, NumProvince.GOA, NumProvince.GSC, NumProvince.HAW,
						NumProvince.MPO, NumProvince.SWP, NumProvince.WCO }),

		/**
		 * NSC touches both NBR coasts, so its fleet array lists NBRnc and NBRsc, matching the
		 * both-coasts result getNumProvinceDestination gives a fleet from NSC.
		 */
		NSC(
				new NumProvince[] { NumProvince.NBR },
				new NumProvince[] { NumProvince.GSL, NumProvince.MAB, NumProvince.NAO, NumProvince.NBRnc,
						NumProvince.NBRsc }),

		NUN(
				new NumProvince[] { NumProvince.MAN, NumProvince.NWT, NumProvince.SAS, NumProvince.UNG },
				new NumProvince[] { NumProvince.ARO, NumProvince.BAB, NumProvince.BEF, NumProvince.HUB,
						NumProvince.MAN, NumProvince.NWT, NumProvince.SOL, NumProvince.UNG }),

		NWT(
				new NumProvince[] { NumProvince.CGY, NumProvince.NBC, NumProvince.NUN,
						NumProvince.SAS, NumProvince.YUK },
				new NumProvince[] { NumProvince.BEF, NumProvince.NUN, NumProvince.YUK }),

		NYC(
				new NumProvince[] { NumProvince.MAS, NumProvince.NJE, NumProvince.NYS,
						NumProvince.PHI },
				new NumProvince[] { NumProvince.MAS, NumProvince.MAY, NumProvince.NJE, NumProvince.NYS }),

		NYS(
				new NumProvince[] { NumProvince.BEA, NumProvince.MAS,
						NumProvince.NYC, NumProvince.ONT, NumProvince.PHI, NumProvince.VEM, NumProvince.WPE },
				new NumProvince[] { NumProvince.BEA, NumProvince.LER, NumProvince.LON, NumProvince.NYC,
						NumProvince.ONT, NumProvince.WPE }),

		OAX(
				new NumProvince[] { NumProvince.CHP, NumProvince.GUE, NumProvince.MEX, NumProvince.VER },
				new NumProvince[] { NumProvince.CHP, NumProvince.COM, NumProvince.GOT, NumProvince.GUE }),

		OHI(
				new NumProvince[] { NumProvince.IND, NumProvince.KEN, NumProvince.MIC, NumProvince.WPE,
						NumProvince.WVI },
				new NumProvince[] { NumProvince.LER, NumProvince.MIC, NumProvince.WPE }),

		OKL(
				new NumProvince[] { NumProvince.ARK, NumProvince.COL, NumProvince.DAL, NumProvince.KAN,
						NumProvince.MIS, NumProvince.NME },
				new NumProvince[] {}),

		ONT(
				new NumProvince[] { NumProvince.BEA, NumProvince.MIC, NumProvince.MON, NumProvince.NON,
						NumProvince.NYS, NumProvince.UPE, NumProvince.WON },
				new NumProvince[] { NumProvince.BEA, NumProvince.LER, NumProvince.LON, NumProvince.LHU,
						NumProvince.LSU, NumProvince.MIC, NumProvince.MON, NumProvince.NYS, NumProvince.UPE,
						NumProvince.WON }),

		ORE(
				new NumProvince[] { NumProvince.IDA, NumProvince.NEV, NumProvince.SFR,
						NumProvince.WAS },
				new NumProvince[] { NumProvince.SJF, NumProvince.SFR, NumProvince.WAS, NumProvince.WCO }),

		/**
		 * Worked example of the folding in getNoeudProvince: PAN's eight fleet entries CALnc,
		 * CALsc, COB, CRInc, CRIsc, GMO, GOP, SCS become six provinces, CAL, COB, CRI, GMO, GOP,
		 * SCS, because the second coast of CAL and of CRI is dropped as a duplicate.
		 */
		PAN(
				new NumProvince[] { NumProvince.CAL, NumProvince.CRI },
				new NumProvince[] { NumProvince.CALnc, NumProvince.CALsc, NumProvince.COB, NumProvince.CRInc,
						NumProvince.CRIsc, NumProvince.GMO, NumProvince.GOP, NumProvince.SCS }),

		PHI(
				new NumProvince[] { NumProvince.NJE, NumProvince.NYC, NumProvince.NYS, NumProvince.WDC,
						NumProvince.WPE },
				new NumProvince[] {}),

		POT(
				new NumProvince[] { NumProvince.COA, NumProvince.DUR, NumProvince.GUA, NumProvince.MEX,
						NumProvince.NLE, NumProvince.VER },
				new NumProvince[] { NumProvince.GOC, NumProvince.NLE, NumProvince.VER }),

		QCS(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ANC, NumProvince.GOA, NumProvince.SJF, NumProvince.VAN }),

		QUE(
				new NumProvince[] { NumProvince.ABI, NumProvince.BEA, NumProvince.COT, NumProvince.GAS,
						NumProvince.MON, NumProvince.UNG },
				new NumProvince[] { NumProvince.BEA, NumProvince.COT, NumProvince.GAS, NumProvince.GSL,
						NumProvince.MON }),

		SAN(
				new NumProvince[] { NumProvince.COA, NumProvince.DAL, NumProvince.HOU, NumProvince.NLE,
						NumProvince.WTE },
				new NumProvince[] { NumProvince.GOM, NumProvince.HOU, NumProvince.NLE }),

		SAS(
				new NumProvince[] { NumProvince.CGY, NumProvince.DAK, NumProvince.MAN, NumProvince.MTA,
						NumProvince.NUN, NumProvince.NWT },
				new NumProvince[] {}),

		SCA(
				new NumProvince[] { NumProvince.GEO, NumProvince.NCA },
				new NumProvince[] { NumProvince.ECO, NumProvince.GEO, NumProvince.NCA }),

		SCS(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.ANT, NumProvince.CALnc, NumProvince.ECS, NumProvince.GMO,
						NumProvince.GUJ,
						NumProvince.PAN, NumProvince.VEN, NumProvince.WCS }),

		SDI(
				new NumProvince[] { NumProvince.ARI, NumProvince.BAJ, NumProvince.LOS, NumProvince.NEV },
				new NumProvince[] { NumProvince.BAJ, NumProvince.GSC, NumProvince.LOS }),

		SFR(
				new NumProvince[] { NumProvince.LOS, NumProvince.NEV, NumProvince.ORE },
				new NumProvince[] { NumProvince.LOS, NumProvince.ORE, NumProvince.WCO }),

		SJF(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GOA, NumProvince.ORE, NumProvince.QCS, NumProvince.VAN,
						NumProvince.WAS, NumProvince.WCO }),

		SOF(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.APB, NumProvince.BET, NumProvince.CAMnc, NumProvince.ECO,
						NumProvince.GOM, NumProvince.HAV, NumProvince.MIA, NumProvince.SOY }),

		SOL(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BAB, NumProvince.GRE, NumProvince.GSL, NumProvince.HUB,
						NumProvince.LAB, NumProvince.NAO, NumProvince.NFL, NumProvince.NUN, NumProvince.UNG }),

		SOS(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.BET, NumProvince.DOM, NumProvince.LES, NumProvince.MAO }),

		SOY(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GOH, NumProvince.GOM, NumProvince.HAV, NumProvince.SOF,
						NumProvince.WCS, NumProvince.YUC }),

		SPO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.COM, NumProvince.GAL, NumProvince.HAW, NumProvince.MPO,
						NumProvince.SWP }),

		SPW(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.HAW, NumProvince.NPO, NumProvince.SPO }),

		TAB(
				new NumProvince[] { NumProvince.CHP, NumProvince.GUT, NumProvince.VER, NumProvince.YUC },
				new NumProvince[] { NumProvince.GOC, NumProvince.VER, NumProvince.YUC }),

		TAM(
				new NumProvince[] { NumProvince.FPA, NumProvince.JAC, NumProvince.MIA },
				new NumProvince[] { NumProvince.APB, NumProvince.FPA, NumProvince.MIA }),

		TEN(
				new NumProvince[] { NumProvince.ARK, NumProvince.DSO, NumProvince.GEO, NumProvince.KEN,
						NumProvince.MIS, NumProvince.NCA, NumProvince.VIR },
				new NumProvince[] { NumProvince.ARK, NumProvince.DSO, NumProvince.KEN, NumProvince.MIS }),

		UNG(
				new NumProvince[] { NumProvince.ABI, NumProvince.COT, NumProvince.LAB, NumProvince.NUN,
						NumProvince.QUE },
				new NumProvince[] { NumProvince.ABI, NumProvince.HUB, NumProvince.LAB, NumProvince.NUN,
						NumProvince.SOL }),

		/**
		 * UPE borders both MIL coasts by fleet, matching the both-coasts result
		 * getNumProvinceDestination gives a fleet from UPE.
		 */
		UPE(
				new NumProvince[] { NumProvince.MIC, NumProvince.MIL, NumProvince.ONT },
				new NumProvince[] { NumProvince.LHU, NumProvince.LMI, NumProvince.LSU, NumProvince.MIC,
						NumProvince.MILec, NumProvince.MILnc, NumProvince.ONT }),

		UTA(
				new NumProvince[] { NumProvince.ARI, NumProvince.COL, NumProvince.IDA, NumProvince.NEV,
						NumProvince.WYO },
				new NumProvince[] {}),

		VAN(
				new NumProvince[] { NumProvince.ANC, NumProvince.CGY, NumProvince.IDA, NumProvince.MTA,
						NumProvince.NBC, NumProvince.WAS },
				new NumProvince[] { NumProvince.ANC, NumProvince.QCS, NumProvince.SJF, NumProvince.WAS }),

		VEM(
				new NumProvince[] { NumProvince.BEA, NumProvince.MAI, NumProvince.MAS, NumProvince.NYS },
				new NumProvince[] { NumProvince.MAB, NumProvince.MAI, NumProvince.MAS }),

		VEN(
				new NumProvince[] { NumProvince.GUJ, NumProvince.VIC },
				new NumProvince[] { NumProvince.ECS, NumProvince.GUJ, NumProvince.LES, NumProvince.SCS }),

		VER(
				new NumProvince[] { NumProvince.CHP, NumProvince.MEX, NumProvince.OAX, NumProvince.POT,
						NumProvince.TAB },
				new NumProvince[] { NumProvince.GOC, NumProvince.POT, NumProvince.TAB }),

		VIC(
				new NumProvince[] { NumProvince.ANT, NumProvince.BOG, NumProvince.GUJ, NumProvince.VEN },
				new NumProvince[] {}),

		VIR(
				new NumProvince[] { NumProvince.KEN, NumProvince.NCA, NumProvince.TEN, NumProvince.WDC,
						NumProvince.WVI },
				new NumProvince[] { NumProvince.CHB, NumProvince.NCA, NumProvince.WDC }),

		WAS(
				new NumProvince[] { NumProvince.IDA, NumProvince.ORE, NumProvince.VAN },
				new NumProvince[] { NumProvince.ORE, NumProvince.SJF, NumProvince.VAN }),

		WCO(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.GOA, NumProvince.GSC, NumProvince.LOS, NumProvince.NPO,
						NumProvince.ORE, NumProvince.SFR, NumProvince.SJF }),

		WCS(
				new NumProvince[] {},
				new NumProvince[] { NumProvince.CAMsc, NumProvince.CAT, NumProvince.ECS, NumProvince.GMO,
						NumProvince.GOH, NumProvince.HAV, NumProvince.HONnc, NumProvince.KIN, NumProvince.NICec,
						NumProvince.SCS, NumProvince.SOY }),

		WDC(
				new NumProvince[] { NumProvince.NJE, NumProvince.PHI, NumProvince.VIR, NumProvince.WPE,
						NumProvince.WVI },
				new NumProvince[] { NumProvince.CHB, NumProvince.MAY, NumProvince.NJE, NumProvince.VIR }),

		WON(
				new NumProvince[] { NumProvince.MAN, NumProvince.MIN, NumProvince.NON, NumProvince.ONT },
				new NumProvince[] { NumProvince.LSU, NumProvince.MIN, NumProvince.ONT }),

		WPE(
				new NumProvince[] { NumProvince.NYS, NumProvince.OHI, NumProvince.PHI, NumProvince.WDC,
						NumProvince.WVI },
				new NumProvince[] { NumProvince.LER, NumProvince.NYS, NumProvince.OHI }),

		WTE(
				new NumProvince[] { NumProvince.CHH, NumProvince.COA, NumProvince.DAL, NumProvince.NME,
						NumProvince.SAN },
				new NumProvince[] {}),

		WVI(
				new NumProvince[] { NumProvince.KEN, NumProvince.OHI, NumProvince.VIR, NumProvince.WDC,
						NumProvince.WPE },
				new NumProvince[] {}),

		WYO(
				new NumProvince[] { NumProvince.COL, NumProvince.DAK, NumProvince.IDA, NumProvince.MTA,
						NumProvince.NEB, NumProvince.UTA },
				new NumProvince[] {}),

		YUC(
				new NumProvince[] { NumProvince.GUT, NumProvince.TAB },
				new NumProvince[] { NumProvince.GOC, NumProvince.GOH, NumProvince.GOM, NumProvince.GUT,
						NumProvince.SOY, NumProvince.TAB }),

		/**
		 * Last row; it must stay last to line up with YUK, the last NumProvince.
		 */
		YUK(
				new NumProvince[] { NumProvince.ANC, NumProvince.NBC, NumProvince.NWT },
				new NumProvince[] { NumProvince.ANC, NumProvince.BEF, NumProvince.NWT });

		/**
		 * Both arrays are kept as passed and only read; an empty array is valid and yields an
		 * empty neighbour list.
		 */
		private final NumProvince[] _noeudArmee;
		private final NumProvince[] _noeudFlotte;

		/**
		 * Arguments are positional, army array first; swapping them would give armies the fleet
		 * moves.
		 */
		private GrapheNumProv(NumProvince[] armee, NumProvince[] flotte) {
			this._noeudArmee = armee;
			this._noeudFlotte = flotte;
		}

		/**
		 * Builds a new list on each call, so callers may change it freely. Coast entries are
		 * folded to their parent Province and each province appears once, in order of first
		 * appearance in the array.
		 */
		List<IProvinceE> getNoeudProvince(DiploConst.UniteEnum ue) {
			List<IProvinceE> list = new ArrayList<>();
			NumProvince[] noeuds;
			// Only armee selects the army array; every other value, null included, reads the fleet
			// array.
			if (ue == DiploConst.UniteEnum.armee) {
				noeuds = _noeudArmee;
			} else {
				noeuds = _noeudFlotte;
			}
			for (NumProvince numProvince : noeuds) {
				// A coast entry and its whole entry map to the same Province, which is why the
				// duplicate check below is needed.
				Province province = numProvince.getProvince();
				// A linear contains is enough here: no array holds more than eleven entries.
				if (!list.contains(province)) {
					list.add(province);
				}
			}
			// Returns an empty list, never null, when the chosen array is empty.
			return list;
		}
	}

}
