/*
 * Defines one game map as data: provinces with display name, terrain type and centre flag, their
 * finer NumProvince subdivisions, and separate army and fleet adjacency tables, plus fixed
 * settings such as starting year and centres needed to win. Player and empire data are not kept
 * here but forwarded to _conspEmpire. The five nested enums are tied together only by declaration
 * order: lookups index one enum's values() with another's ordinal, so Province, NumProvince,
 * Province2NumProvince, GrapheProv and GrapheNumProv must list the same keys in the same sequence.
 * Adding, removing or reordering a province means editing every one of them identically.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeProvEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Map implementation selected by TypeCarteE.ANCIENT_MED; it answers the base class's questions
 * either from the enums below, from fixed constants, or by delegating to _conspEmpire.
 */
public class CarteAncientMediterranean extends AConspiracyCarte {
	/**
	 * Returned as is by getFichierTailleResolution; nothing in this class derives or checks it.
	 */
	private static final int TAILLE_RESOLUTION = 176;
	/**
	 * Returned as is by getFichierTaillePosition; like the value above, it is fixed per map rather
	 * than computed from the enums.
	 */
	private static final int TAILLE_POSITION = 168;
	/**
	 * Returned by getAnneeDemarrage as the first game year for this map.
	 */
	private static final int ANNEE_DEMARRAGE = 1;
	/**
	 * Fixed threshold returned by getNbCentresPourGagner; it is not derived from getNbCentres, so
	 * changing the centre flags in Province leaves it untouched.
	 */
	private static final int NB_CENTRES_POUR_GAGNER = 18;
	
	/**
	 * This override and the four after it hold no data of their own: each forwards to _conspEmpire
	 * and returns its answer unchanged.
	 */
	@Override
	public int getNbJoueurs() {
		return _conspEmpire.getNbJoueurs();
	}
	
	@Override
	public int getNbEmpires() {
		return _conspEmpire.getNbEmpires();
	}
	
	@Override
	public IEmpireE[] getEmpiresJoueursE() {
		return _conspEmpire.getEmpiresJoueursE();
	}
	
	@Override
	public IEmpireE[] getTotalEmpiresE() {
		return _conspEmpire.getTotalEmpiresE();
	}
	
	@Override
	protected IPositionInitiale[] getPositionInitiale() {
		return _conspEmpire.getPositionInitiale();
	}
	
	/**
	 * Counts Province constants; values() builds a new array on each call, so the count always
	 * matches the enum after edits.
	 */
	@Override
	public int getNbProvinces() {
		return Province.values().length;
	}
	
	/**
	 * NumProvince declares one constant per Province in the same order, so on this map this equals
	 * getNbProvinces.
	 */
	@Override
	public int getNbNumProvinces() {
		return NumProvince.values().length;
	}
	
	/**
	 * Scans every province on each call rather than caching, so the result follows the centre
	 * flags given in the Province constructors; two-argument constants count as non-centres.
	 */
	@Override
	public int getNbCentres() {
		int count = 0;
		for (final Province p : Province.values())
			if(p.isCentre())
				count++;
		return count;
	}
	
	/**
	 * Reuses the centre count, so the number of orders grows or shrinks with the centre flags and
	 * needs no separate upkeep.
	 */
	@Override
	public int getNbOrdres() {
		return getNbCentres();
	}
	
	/**
	 * No map-specific rule: the given empire is passed to _conspEmpire's default centre selection
	 * and its list is returned directly.
	 */
	@Override
	public List<IProvinceE> getCentresCreationEmpires(final DiploEmpire empire) {
		return _conspEmpire.creationCentresEmpiresDefault(empire);
	}
	
	/**
	 * values() hands back a fresh array, so callers may reorder or overwrite it without affecting
	 * the enum.
	 */
	@Override
	public NumProvince[] getNumProvince() {
		return NumProvince.values();
	}
	
	/**
	 * Same as above for Province: a new array per call, in declaration order, which is the order
	 * every ordinal lookup in this class relies on.
	 */
	@Override
	public Province[] getProvince() {
		return Province.values();
	}
	
	/* Une province peut avoir une ou plusieurs NumProvince */
	@Override
	public INumProvinceE[] getNumProvince(final IProvinceE prov) {
		// Looks up by shared ordinal: for Province.ROM the ROM constant of Province2NumProvince is
		// picked and {NumProvince.ROM} is returned. The array returned is that constant's own
		// field, so callers must not write into it.
		return Province2NumProvince.values()[prov.getOrdinal()].getNumProvince();
	}
	
	/* Trouve la/les NumProvince de destination */
	@Override
	public List<INumProvinceE> getNumProvinceDestination(final INumProvinceE numProvOrigine,
		final IProvinceE provDestination, final UniteEnum u) {
		/* ok si pas de noeud de passage faudra un parser pour trouver la num prov */
		final List<INumProvinceE> liste = new ArrayList<>(1);
		// Only the destination province is used; numProvOrigine and u are not read. The first
		// NumProvince of the destination is wrapped in a one-element list, e.g. a fleet from
		// NumProvince.ION to Province.APU gets [NumProvince.APU]. Index 0 exists because every
		// Province2NumProvince constant lists one entry.
		liste.add(Province2NumProvince.values()[provDestination.getOrdinal()].getNumProvince()[0]);
		return liste;
	}
	
	@Override
	public IProvinceE[] getNoeudProv(final IProvinceE prov) {
		// The cast means an IProvinceE that is not this map's Province throws ClassCastException.
		// The result is the union of army and fleet neighbours, returned as GrapheProv's stored
		// array, which every caller shares.
		return GrapheProv.getNoeudProvince((Province)prov);
	}
	
	@Override
	public List<IProvinceE> getNoeudNumProv(final UniteEnum u, final INumProvinceE numProv) {
		// numProv's ordinal selects the GrapheNumProv row, then the unit type selects its army or
		// fleet list; e.g. NumProvince.ARA with a fleet gives an empty list because ARA's fleet
		// list is empty.
		return GrapheNumProv.values()[numProv.getOrdinal()].getNoeudProvince(u);
	}
	
	@Override
	public int getAnneeDemarrage() {
		// Fixed value for this map; see ANNEE_DEMARRAGE.
		return ANNEE_DEMARRAGE;
	}
	
	@Override
	public int getFichierTailleResolution() {
		return TAILLE_RESOLUTION;
	}
	
	@Override
	public int getFichierTaillePosition() {
		return TAILLE_POSITION;
	}
	
	@Override
	public int getNbCentresPourGagner() {
		// Fixed value for this map; see NB_CENTRES_POUR_GAGNER.
		return NB_CENTRES_POUR_GAGNER;
	}
	
	@Override
	public boolean isBuildAnywhere() {
		// Returns a constant, so the answer never depends on game state or on which empire asks.
		return false;
	}
	
	/**
	 * Package-private, so only classes in this carte package can create the map; the TypeCarteE
	 * passed up identifies it to the base class.
	 */
	CarteAncientMediterranean() {
		super(TypeCarteE.ANCIENT_MED);
	}
	
	/** Une unite ne peut pas aller d'un noeud à un autre en passant par une autre node. */
	@Override
	@SuppressWarnings("static-method")
	public boolean isMvtIllegal(final boolean _flotte, final INumProvinceE _from, final INumProvinceE _to) {
		// Returns false whatever the unit type and whatever the two NumProvince are, so this test
		// never rejects a move on this map.
		return false;
	}
	
	
	/**
	 * Pour chaque NUM PROV On liste les numProv où l'on peut aller. Armée ou frégate.
	 */
	private enum GrapheNumProv {
		// @formatter:off
		ADR(NODESV(),
			NODES(NumProvince.APU, NumProvince.DAL, NumProvince.EPI, NumProvince.ION, NumProvince.RAV, NumProvince.VEN)),
		/**
		 * Each constant takes two arrays: the NumProvince an army may enter, then those a fleet
		 * may enter. A sea such as AEG has an empty army list; a land province such as ARA or ARM
		 * has an empty fleet list; coastal ones have both.
		 */
		AEG(NODESV(),
			NODES(NumProvince.ATH, NumProvince.BYZ, NumProvince.CRE, NumProvince.MAC, NumProvince.MES, NumProvince.MIL,
				NumProvince.MIN, NumProvince.SPA)),
		/**
		 * Coastal example: an army in ALE may reach CYR, MEM, SIN and THE by land, while a fleet
		 * also reaches the sea areas EGY, GOP and LIB, so getNoeudProvince(armee) yields [CYR,
		 * MEM, SIN, THE].
		 */
		ALE(NODES(NumProvince.CYR, NumProvince.MEM, NumProvince.SIN, NumProvince.THE),
			NODES(NumProvince.CYR, NumProvince.EGY, NumProvince.GOP, NumProvince.LIB, NumProvince.MEM, NumProvince.SIN,
				NumProvince.THE)),
		ANT(NODES(NumProvince.CAP, NumProvince.DAM, NumProvince.SID),
			NODES(NumProvince.CAP, NumProvince.CIL, NumProvince.SID)),
		APU(NODES(NumProvince.NEA, NumProvince.RAV, NumProvince.ROM),
			NODES(NumProvince.ADR, NumProvince.ION, NumProvince.NEA, NumProvince.RAV)),
		/**
		 * Land province: fleets get an empty list here, so getNoeudNumProv returns no neighbours
		 * for a fleet in ARA.
		 */
		ARA(NODES(NumProvince.DAM, NumProvince.JER, NumProvince.NAB, NumProvince.SID, NumProvince.TYR),
			NODESV()),
		ARM(NODES(NumProvince.CAP, NumProvince.CHE, NumProvince.DAM, NumProvince.SNP),
			NODESV()),
		ATH(NODES(NumProvince.EPI, NumProvince.MAC, NumProvince.SPA),
			NODES(NumProvince.AEG, NumProvince.EPI, NumProvince.ION, NumProvince.MAC, NumProvince.SPA)),
		AUS(NODESV(),
			NODES(NumProvince.GOT, NumProvince.ION, NumProvince.LIB, NumProvince.MES, NumProvince.NEA, NumProvince.PUN,
				NumProvince.SIC, NumProvince.TYS)),
		BAL(NODESV(),
			NODES(NumProvince.BER, NumProvince.LIG, NumProvince.SAG, NumProvince.TAR)),
		BAY(NODES(NumProvince.MAR, NumProvince.MEM, NumProvince.PHA, NumProvince.SAH, NumProvince.THE),
			NODES(NumProvince.MEM, NumProvince.THE)),
		BER(NODESV(),
			NODES(NumProvince.BAL, NumProvince.CAR, NumProvince.IBE, NumProvince.LIG, NumProvince.MAU, NumProvince.PUN,
				NumProvince.SAG, NumProvince.SRD)),
		BIT(NODES(NumProvince.BYZ, NumProvince.GAL, NumProvince.SNP),
			NODES(NumProvince.BLA, NumProvince.BYZ, NumProvince.SNP)),
		BLA(NODESV(),
			NODES(NumProvince.BIT, NumProvince.BYZ, NumProvince.CHE, NumProvince.DAC, NumProvince.SNP)),
		BYZ(NODES(NumProvince.BIT, NumProvince.DAC, NumProvince.GAL, NumProvince.MAC, NumProvince.MIL),
			NODES(NumProvince.AEG, NumProvince.BIT, NumProvince.BLA, NumProvince.DAC, NumProvince.MAC, NumProvince.MIL)),
		CAP(NODES(NumProvince.ANT, NumProvince.ARM, NumProvince.DAM, NumProvince.GAL, NumProvince.ISA, NumProvince.SNP),
			NODES(NumProvince.ANT, NumProvince.CIL, NumProvince.ISA)),
		CAR(NODES(NumProvince.CIR, NumProvince.MAU, NumProvince.THA),
			NODES(NumProvince.BER, NumProvince.MAU, NumProvince.PUN, NumProvince.THA)),
		CHE(NODES(NumProvince.ARM, NumProvince.DAC, NumProvince.SAR, NumProvince.SNP),
			NODES(NumProvince.BLA, NumProvince.DAC, NumProvince.SNP)),
		CIL(NODESV(),
			NODES(NumProvince.ANT, NumProvince.CAP, NumProvince.CYP, NumProvince.EGY, NumProvince.ISA, NumProvince.MIL,
				NumProvince.MIN, NumProvince.SID, NumProvince.SYR)),
		CIR(NODES(NumProvince.CAR, NumProvince.MAU, NumProvince.NUM, NumProvince.PHA, NumProvince.SAH, NumProvince.THA),
			NODESV()),
		/**
		 * An army in COR can only move to SRD, while a fleet reaches LIG, SRD and TYS; the two
		 * lists can differ widely for the same province.
		 */
		COR(NODES(NumProvince.SRD),
			NODES(NumProvince.LIG, NumProvince.SRD, NumProvince.TYS)),
		CRE(NODESV(),
			NODES(NumProvince.AEG, NumProvince.EGY, NumProvince.LIB, NumProvince.MES, NumProvince.MIN)),
		CYP(NODESV(),
			NODES(NumProvince.CIL, NumProvince.EGY, NumProvince.SYR)),
		CYR(NODES(NumProvince.ALE, NumProvince.LEP, NumProvince.MAR, NumProvince.MEM),
			NODES(NumProvince.ALE, NumProvince.GOS, NumProvince.LEP, NumProvince.LIB)),
		DAC(NODES(NumProvince.BYZ, NumProvince.CHE, NumProvince.ILL, NumProvince.MAC, NumProvince.SAR),
			NODES(NumProvince.BLA, NumProvince.BYZ, NumProvince.CHE)),
		DAL(NODES(NumProvince.EPI, NumProvince.ILL, NumProvince.VEN, NumProvince.VIN),
			NODES(NumProvince.ADR, NumProvince.EPI, NumProvince.VEN)),
		DAM(NODES(NumProvince.ANT, NumProvince.ARA, NumProvince.ARM, NumProvince.CAP, NumProvince.SID),
			NODESV()),
		EGY(NODESV(),
			NODES(NumProvince.ALE, NumProvince.CIL, NumProvince.CRE, NumProvince.CYP, NumProvince.GOP, NumProvince.LIB,
				NumProvince.MIN, NumProvince.SYR)),
		EPI(NODES(NumProvince.ATH, NumProvince.DAL, NumProvince.ILL, NumProvince.MAC),
			NODES(NumProvince.ADR, NumProvince.ATH, NumProvince.DAL, NumProvince.ION)),
		ETR(NODES(NumProvince.MAS, NumProvince.RAV, NumProvince.RHA, NumProvince.ROM, NumProvince.VEN),
			NODES(NumProvince.LIG, NumProvince.MAS, NumProvince.ROM)),
		GAL(NODES(NumProvince.BIT, NumProvince.BYZ, NumProvince.CAP, NumProvince.ISA, NumProvince.MIL, NumProvince.SNP),
			NODESV()),
		GAU(NODES(NumProvince.LUS, NumProvince.MAS, NumProvince.RHA, NumProvince.TAR),
			NODESV()),
		GOP(NODESV(),
			NODES(NumProvince.ALE, NumProvince.EGY, NumProvince.JER, NumProvince.SIN, NumProvince.SYR, NumProvince.THE)),
		GOS(NODESV(),
			NODES(NumProvince.CYR, NumProvince.GOT, NumProvince.LEP, NumProvince.LIB)),
		GOT(NODESV(),
			NODES(NumProvince.AUS, NumProvince.GOS, NumProvince.LEP, NumProvince.LIB, NumProvince.MES, NumProvince.NUM,
				NumProvince.PUN, NumProvince.THA)),
		IBE(NODESV(),
			NODES(NumProvince.BER, NumProvince.MAU, NumProvince.SAG)),
		ILL(NODES(NumProvince.DAC, NumProvince.DAL, NumProvince.EPI, NumProvince.MAC, NumProvince.SAR, NumProvince.VIN),
			NODESV()),
		ION(NODESV(),
			NODES(NumProvince.ADR, NumProvince.APU, NumProvince.ATH, NumProvince.AUS, NumProvince.EPI, NumProvince.MES,
				NumProvince.NEA, NumProvince.SPA)),
		ISA(NODES(NumProvince.CAP, NumProvince.GAL, NumProvince.MIL),
			NODES(NumProvince.CAP, NumProvince.CIL, NumProvince.MIL)),
		JER(NODES(NumProvince.ARA, NumProvince.NAB, NumProvince.PET, NumProvince.SIN, NumProvince.TYR),
			NODES(NumProvince.GOP, NumProvince.SIN, NumProvince.SYR, NumProvince.TYR)),
		LEP(NODES(NumProvince.CYR, NumProvince.MAR, NumProvince.NUM, NumProvince.PHA),
			NODES(NumProvince.CYR, NumProvince.GOS, NumProvince.GOT, NumProvince.NUM)),
		LIB(NODESV(),
			NODES(NumProvince.ALE, NumProvince.AUS, NumProvince.CRE, NumProvince.CYR, NumProvince.EGY, NumProvince.GOS,
				NumProvince.GOT, NumProvince.MES)),
		LIG(NODESV(),
			NODES(NumProvince.BAL, NumProvince.BER, NumProvince.COR, NumProvince.ETR, NumProvince.MAS, NumProvince.ROM,
				NumProvince.SRD, NumProvince.TAR, NumProvince.TYS)),
		LUS(NODES(NumProvince.GAU, NumProvince.SAG, NumProvince.TAR),
			NODESV()),
		MAC(NODES(NumProvince.ATH, NumProvince.BYZ, NumProvince.DAC, NumProvince.EPI, NumProvince.ILL),
			NODES(NumProvince.AEG, NumProvince.ATH, NumProvince.BYZ)),
		MAR(NODES(NumProvince.BAY, NumProvince.CYR, NumProvince.LEP, NumProvince.MEM, NumProvince.PHA),
			NODESV()),
		MAS(NODES(NumProvince.ETR, NumProvince.GAU, NumProvince.RHA, NumProvince.TAR),
			NODES(NumProvince.ETR, NumProvince.LIG, NumProvince.TAR)),
		MAU(NODES(NumProvince.CAR, NumProvince.CIR, NumProvince.SAG, NumProvince.SAH),
			NODES(NumProvince.BER, NumProvince.CAR, NumProvince.IBE, NumProvince.SAG)),
		MEM(NODES(NumProvince.ALE, NumProvince.BAY, NumProvince.CYR, NumProvince.MAR, NumProvince.THE),
			NODES(NumProvince.ALE, NumProvince.BAY, NumProvince.THE)),
		MES(NODESV(),
			NODES(NumProvince.AEG, NumProvince.AUS, NumProvince.CRE, NumProvince.GOT, NumProvince.ION, NumProvince.LIB,
				NumProvince.SPA)),
		MIL(NODES(NumProvince.BYZ, NumProvince.GAL, NumProvince.ISA),
			NODES(NumProvince.AEG, NumProvince.BYZ, NumProvince.CIL, NumProvince.ISA, NumProvince.MIN)),
		MIN(NODESV(),
			NODES(NumProvince.AEG, NumProvince.CIL, NumProvince.CRE, NumProvince.EGY, NumProvince.MIL)),
		NAB(NODES(NumProvince.ARA, NumProvince.JER, NumProvince.PET),
			NODES(NumProvince.PET, NumProvince.RED)),
		NEA(NODES(NumProvince.APU, NumProvince.ROM, NumProvince.SIC),
			NODES(NumProvince.APU, NumProvince.AUS, NumProvince.ION, NumProvince.ROM, NumProvince.SIC, NumProvince.TYS)),
		NUM(NODES(NumProvince.CIR, NumProvince.LEP, NumProvince.PHA, NumProvince.THA),
			NODES(NumProvince.GOT, NumProvince.LEP, NumProvince.THA)),
		PET(NODES(NumProvince.JER, NumProvince.NAB, NumProvince.SIN),
			NODES(NumProvince.NAB, NumProvince.RED, NumProvince.SIN)),
		PHA(NODES(NumProvince.BAY, NumProvince.CIR, NumProvince.LEP, NumProvince.MAR, NumProvince.NUM, NumProvince.SAH),
			NODESV()),
		PUN(NODESV(),
			NODES(NumProvince.AUS, NumProvince.BER, NumProvince.CAR, NumProvince.GOT, NumProvince.SIC, NumProvince.SRD,
				NumProvince.THA, NumProvince.TYS)),
		RAV(NODES(NumProvince.APU, NumProvince.ETR, NumProvince.ROM, NumProvince.VEN),
			NODES(NumProvince.ADR, NumProvince.APU, NumProvince.VEN)),
		RED(NODESV(),
			NODES(NumProvince.NAB, NumProvince.PET, NumProvince.SIN, NumProvince.THE)),
		RHA(NODES(NumProvince.ETR, NumProvince.GAU, NumProvince.MAS, NumProvince.SAR, NumProvince.VEN, NumProvince.VIN),
			NODESV()),
		ROM(NODES(NumProvince.APU, NumProvince.ETR, NumProvince.NEA, NumProvince.RAV),
			NODES(NumProvince.ETR, NumProvince.LIG, NumProvince.NEA, NumProvince.TYS)),
		SAG(NODES(NumProvince.LUS, NumProvince.MAU, NumProvince.TAR),
			NODES(NumProvince.BAL, NumProvince.BER, NumProvince.IBE, NumProvince.MAU, NumProvince.TAR)),
		SAH(NODES(NumProvince.BAY, NumProvince.CIR, NumProvince.MAU, NumProvince.PHA),
			NODESV()),
		SAR(NODES(NumProvince.CHE, NumProvince.DAC, NumProvince.ILL, NumProvince.RHA, NumProvince.VIN),
			NODESV()),
		/**
		 * SIC's army list holds only NEA, so the army and fleet lists of two provinces need not
		 * mirror each other line by line; each row must be checked on its own.
		 */
		SIC(NODES(NumProvince.NEA),
			NODES(NumProvince.AUS, NumProvince.NEA, NumProvince.PUN, NumProvince.TYS)),
		SID(NODES(NumProvince.ANT, NumProvince.ARA, NumProvince.DAM, NumProvince.TYR),
			NODES(NumProvince.ANT, NumProvince.CIL, NumProvince.SYR, NumProvince.TYR)),
		SIN(NODES(NumProvince.ALE, NumProvince.JER, NumProvince.PET, NumProvince.THE),
			NODES(NumProvince.ALE, NumProvince.GOP, NumProvince.JER, NumProvince.PET, NumProvince.RED, NumProvince.THE)),
		SNP(NODES(NumProvince.ARM, NumProvince.BIT, NumProvince.CAP, NumProvince.CHE, NumProvince.GAL),
			NODES(NumProvince.BIT, NumProvince.BLA, NumProvince.CHE)),
		SPA(NODES(NumProvince.ATH),
			NODES(NumProvince.AEG, NumProvince.ATH, NumProvince.ION, NumProvince.MES)),
		SRD(NODES(NumProvince.COR),
			NODES(NumProvince.BER, NumProvince.COR, NumProvince.LIG, NumProvince.PUN, NumProvince.TYS)),
		SYR(NODESV(),
			NODES(NumProvince.CIL, NumProvince.CYP, NumProvince.EGY, NumProvince.GOP, NumProvince.JER, NumProvince.SID,
				NumProvince.TYR)),
		TAR(NODES(NumProvince.GAU, NumProvince.LUS, NumProvince.MAS, NumProvince.SAG),
			NODES(NumProvince.BAL, NumProvince.LIG, NumProvince.MAS, NumProvince.SAG)),
		THA(NODES(NumProvince.CAR, NumProvince.CIR, NumProvince.NUM),
			NODES(NumProvince.CAR, NumProvince.GOT, NumProvince.NUM, NumProvince.PUN)),
		THE(NODES(NumProvince.ALE, NumProvince.BAY, NumProvince.MEM, NumProvince.SIN),
			NODES(NumProvince.ALE, NumProvince.BAY, NumProvince.GOP, NumProvince.MEM, NumProvince.RED, NumProvince.SIN)),
		TYR(NODES(NumProvince.ARA, NumProvince.JER, NumProvince.SID),
			NODES(NumProvince.JER, NumProvince.SID, NumProvince.SYR)),
		TYS(NODESV(),
			NODES(NumProvince.AUS, NumProvince.COR, NumProvince.LIG, NumProvince.NEA, NumProvince.PUN, NumProvince.ROM,
				NumProvince.SIC, NumProvince.SRD)),
		VEN(NODES(NumProvince.DAL, NumProvince.ETR, NumProvince.RAV, NumProvince.RHA, NumProvince.VIN),
			NODES(NumProvince.ADR, NumProvince.DAL, NumProvince.RAV)),
		VIN(NODES(NumProvince.DAL, NumProvince.ILL, NumProvince.RHA, NumProvince.SAR, NumProvince.VEN),
			NODESV());
		
		/**
		 * Builds a new zero-length array per call, so each constant owns its instance;
		 * getNoeudProvince then produces an empty list rather than null.
		 */
		private static final NumProvince[] NODESV() {
			return new NumProvince[0];
		}
		
		/**
		 * Returns the varargs array as given; Java creates a new array for each call site, so no
		 * two constants share one.
		 */
		private static final NumProvince[] NODES(final NumProvince... nodes) {
			return nodes;
		}
		// @formatter:on
		
		private final NumProvince[] _noeudArmee;
		/**
		 * Together with _noeudArmee, set once in the constructor from the first and second arrays
		 * respectively and never modified afterwards.
		 */
		private final NumProvince[] _noeudFlotte;
		
		/**
		 * Parameter order is army then fleet; swapping the two in a constant would silently give
		 * each unit type the other's destinations.
		 */
		GrapheNumProv(final NumProvince[] noA, final NumProvince[] noM) {
			_noeudArmee = noA;
			_noeudFlotte = noM;
		}
		
		/**
		 * Any UniteEnum other than armee reads the fleet list. Each NumProvince is turned into its
		 * Province and added only if not yet present, keeping first-seen order, so a province
		 * reachable through several NumProvince appears once. E.g. SIN with a fleet gives [ALE,
		 * GOP, JER, PET, RED, THE]. A new list is built per call.
		 */
		List<IProvinceE> getNoeudProvince(final UniteEnum u) {
			final List<IProvinceE> noeud = new ArrayList<>();
			final NumProvince[] ns = (u == UniteEnum.armee) ? _noeudArmee : _noeudFlotte;
			for (final INumProvinceE n : ns) {
				final IProvinceE p = ((NumProvince)n).getProvince();
				if (!noeud.contains(p))
					noeud.add(p);
			}
			return noeud;
		}
	}
	
	/**
	 * Pour toute PROV On liste les PROV où l'on peut aller. Armée ou frégate.
	 */
	private enum GrapheProv {
		// @formatter:off
		ADR(Province.APU, Province.DAL, Province.EPI, Province.ION, Province.RAV, Province.VEN),
		/**
		 * One array per province listing neighbours for either unit type; for ALE or CAP it is
		 * exactly the union of the army and fleet lists in GrapheNumProv. Nothing checks that the
		 * two tables agree, so both must be changed together.
		 */
		AEG(Province.ATH, Province.BYZ, Province.CRE, Province.MAC, Province.MES, Province.MIL, Province.MIN,
			Province.SPA),
		ALE(Province.CYR, Province.EGY, Province.GOP, Province.LIB, Province.MEM, Province.SIN, Province.THE),
		ANT(Province.CAP, Province.CIL, Province.DAM, Province.SID),
		APU(Province.ADR, Province.ION, Province.NEA, Province.RAV, Province.ROM),
		ARA(Province.DAM, Province.JER, Province.NAB, Province.SID, Province.TYR),
		ARM(Province.CAP, Province.CHE, Province.DAM, Province.SNP),
		ATH(Province.AEG, Province.EPI, Province.ION, Province.MAC, Province.SPA),
		AUS(Province.GOT, Province.ION, Province.LIB, Province.MES, Province.NEA, Province.PUN, Province.SIC,
			Province.TYS),
		BAL(Province.BER, Province.LIG, Province.SAG, Province.TAR),
		BAY(Province.MAR, Province.MEM, Province.PHA, Province.SAH, Province.THE),
		BER(Province.BAL, Province.CAR, Province.IBE, Province.LIG, Province.MAU, Province.PUN, Province.SAG,
			Province.SRD),
		BIT(Province.BLA, Province.BYZ, Province.GAL, Province.SNP),
		BLA(Province.BIT, Province.BYZ, Province.CHE, Province.DAC, Province.SNP),
		BYZ(Province.AEG, Province.BIT, Province.BLA, Province.DAC, Province.GAL, Province.MAC, Province.MIL),
		CAP(Province.ANT, Province.ARM, Province.CIL, Province.DAM, Province.GAL, Province.ISA, Province.SNP),
		CAR(Province.BER, Province.CIR, Province.MAU, Province.PUN, Province.THA),
		CHE(Province.ARM, Province.BLA, Province.DAC, Province.SAR, Province.SNP),
		CIL(Province.ANT, Province.CAP, Province.CYP, Province.EGY, Province.ISA, Province.MIL, Province.MIN,
			Province.SID, Province.SYR),
		CIR(Province.CAR, Province.MAU, Province.NUM, Province.PHA, Province.SAH, Province.THA),
		COR(Province.LIG, Province.SRD, Province.TYS),
		CRE(Province.AEG, Province.EGY, Province.LIB, Province.MES, Province.MIN),
		CYP(Province.CIL, Province.EGY, Province.SYR),
		CYR(Province.ALE, Province.GOS, Province.LEP, Province.LIB, Province.MAR, Province.MEM),
		DAC(Province.BLA, Province.BYZ, Province.CHE, Province.ILL, Province.MAC, Province.SAR),
		DAL(Province.ADR, Province.EPI, Province.ILL, Province.VEN, Province.VIN),
		DAM(Province.ANT, Province.ARA, Province.ARM, Province.CAP, Province.SID),
		EGY(Province.ALE, Province.CIL, Province.CRE, Province.CYP, Province.GOP, Province.LIB, Province.MIN,
			Province.SYR),
		EPI(Province.ADR, Province.ATH, Province.DAL, Province.ILL, Province.ION, Province.MAC),
		ETR(Province.LIG, Province.MAS, Province.RAV, Province.RHA, Province.ROM, Province.VEN),
		GAL(Province.BIT, Province.BYZ, Province.CAP, Province.ISA, Province.MIL, Province.SNP),
		GAU(Province.LUS, Province.MAS, Province.RHA, Province.TAR),
		GOP(Province.ALE, Province.EGY, Province.JER, Province.SIN, Province.SYR, Province.THE),
		GOS(Province.CYR, Province.GOT, Province.LEP, Province.LIB),
		GOT(Province.AUS, Province.GOS, Province.LEP, Province.LIB, Province.MES, Province.NUM, Province.PUN,
			Province.THA),
		IBE(Province.BER, Province.MAU, Province.SAG),
		ILL(Province.DAC, Province.DAL, Province.EPI, Province.MAC, Province.SAR, Province.VIN),
		ION(Province.ADR, Province.APU, Province.ATH, Province.AUS, Province.EPI, Province.MES, Province.NEA,
			Province.SPA),
		ISA(Province.CAP, Province.CIL, Province.GAL, Province.MIL),
		JER(Province.ARA, Province.GOP, Province.NAB, Province.PET, Province.SIN, Province.SYR, Province.TYR),
		LEP(Province.CYR, Province.GOS, Province.GOT, Province.MAR, Province.NUM, Province.PHA),
		LIB(Province.ALE, Province.AUS, Province.CRE, Province.CYR, Province.EGY, Province.GOS, Province.GOT,
			Province.MES),
		LIG(Province.BAL, Province.BER, Province.COR, Province.ETR, Province.MAS, Province.ROM, Province.SRD,
			Province.TAR, Province.TYS),
		LUS(Province.GAU, Province.SAG, Province.TAR),
		MAC(Province.AEG, Province.ATH, Province.BYZ, Province.DAC, Province.EPI, Province.ILL),
		MAR(Province.BAY, Province.CYR, Province.LEP, Province.MEM, Province.PHA),
		MAS(Province.ETR, Province.GAU, Province.LIG, Province.RHA, Province.TAR),
		MAU(Province.BER, Province.CAR, Province.CIR, Province.IBE, Province.SAG, Province.SAH),
		MEM(Province.ALE, Province.BAY, Province.CYR, Province.MAR, Province.THE),
		MES(Province.AEG, Province.AUS, Province.CRE, Province.GOT, Province.ION, Province.LIB, Province.SPA),
		MIL(Province.AEG, Province.BYZ, Province.CIL, Province.GAL, Province.ISA, Province.MIN),
		MIN(Province.AEG, Province.CIL, Province.CRE, Province.EGY, Province.MIL),
		NAB(Province.ARA, Province.JER, Province.PET, Province.RED),
		NEA(Province.APU, Province.AUS, Province.ION, Province.ROM, Province.SIC, Province.TYS),
		NUM(Province.CIR, Province.GOT, Province.LEP, Province.PHA, Province.THA),
		PET(Province.JER, Province.NAB, Province.RED, Province.SIN),
		PHA(Province.BAY, Province.CIR, Province.LEP, Province.MAR, Province.NUM, Province.SAH),
		PUN(Province.AUS, Province.BER, Province.CAR, Province.GOT, Province.SIC, Province.SRD, Province.THA,
			Province.TYS),
		RAV(Province.ADR, Province.APU, Province.ETR, Province.ROM, Province.VEN),
		RED(Province.NAB, Province.PET, Province.SIN, Province.THE),
		RHA(Province.ETR, Province.GAU, Province.MAS, Province.SAR, Province.VEN, Province.VIN),
		ROM(Province.APU, Province.ETR, Province.LIG, Province.NEA, Province.RAV, Province.TYS),
		SAG(Province.BAL, Province.BER, Province.IBE, Province.LUS, Province.MAU, Province.TAR),
		SAH(Province.BAY, Province.CIR, Province.MAU, Province.PHA),
		SAR(Province.CHE, Province.DAC, Province.ILL, Province.RHA, Province.VIN),
		SIC(Province.AUS, Province.NEA, Province.PUN, Province.TYS),
		SID(Province.ANT, Province.ARA, Province.CIL, Province.DAM, Province.SYR, Province.TYR),
		SIN(Province.ALE, Province.GOP, Province.JER, Province.PET, Province.RED, Province.THE),
		SNP(Province.ARM, Province.BIT, Province.BLA, Province.CAP, Province.CHE, Province.GAL),
		SPA(Province.AEG, Province.ATH, Province.ION, Province.MES),
		SRD(Province.BER, Province.COR, Province.LIG, Province.PUN, Province.TYS),
		SYR(Province.CIL, Province.CYP, Province.EGY, Province.GOP, Province.JER, Province.SID, Province.TYR),
		TAR(Province.BAL, Province.GAU, Province.LIG, Province.LUS, Province.MAS, Province.SAG),
		THA(Province.CAR, Province.CIR, Province.GOT, Province.NUM, Province.PUN),
		THE(Province.ALE, Province.BAY, Province.GOP, Province.MEM, Province.RED, Province.SIN),
		TYR(Province.ARA, Province.JER, Province.SID, Province.SYR),
		TYS(Province.AUS, Province.COR, Province.LIG, Province.NEA, Province.PUN, Province.ROM, Province.SIC,
			Province.SRD),
		VEN(Province.ADR, Province.DAL, Province.ETR, Province.RAV, Province.RHA, Province.VIN),
		VIN(Province.DAL, Province.ILL, Province.RHA, Province.SAR, Province.VEN);
		// @formatter:on
		
		private final Province[] _noeud;
		
		/**
		 * Stores the varargs array as given; each constant owns its own array.
		 */
		GrapheProv(final Province... noeuds) {
			_noeud = noeuds;
		}
		
		static Province[] getNoeudProvince(final Province p) {
			// Indexes values() by p.ordinal(), which works only while this enum keeps Province's
			// order; a null p throws NullPointerException. The stored array is returned, not a
			// copy.
			return GrapheProv.values()[p.ordinal()]._noeud;
		}
	}
	
	/**
	 * Maps a Province to its NumProvince constants through the shared ordinal. Every constant here
	 * lists just the same-named NumProvince, and getNumProvinceDestination reads element 0, so no
	 * constant may be given an empty list.
	 */
	private enum Province2NumProvince {
		ADR(NumProvince.ADR), AEG(NumProvince.AEG), ALE(NumProvince.ALE), ANT(NumProvince.ANT), APU(NumProvince.APU),
		ARA(NumProvince.ARA), ARM(NumProvince.ARM), ATH(NumProvince.ATH), AUS(NumProvince.AUS), BAL(NumProvince.BAL),
		BAY(NumProvince.BAY), BER(NumProvince.BER), BIT(NumProvince.BIT), BLA(NumProvince.BLA), BYZ(NumProvince.BYZ),
		CAP(NumProvince.CAP), CAR(NumProvince.CAR), CHE(NumProvince.CHE), CIL(NumProvince.CIL), CIR(NumProvince.CIR),
		COR(NumProvince.COR), CRE(NumProvince.CRE), CYP(NumProvince.CYP), CYR(NumProvince.CYR), DAC(NumProvince.DAC),
		DAL(NumProvince.DAL), DAM(NumProvince.DAM), EGY(NumProvince.EGY), EPI(NumProvince.EPI), ETR(NumProvince.ETR),
		GAL(NumProvince.GAL), GAU(NumProvince.GAU), GOP(NumProvince.GOP), GOS(NumProvince.GOS), GOT(NumProvince.GOT),
		IBE(NumProvince.IBE), ILL(NumProvince.ILL), ION(NumProvince.ION), ISA(NumProvince.ISA), JER(NumProvince.JER),
		LEP(NumProvince.LEP), LIB(NumProvince.LIB), LIG(NumProvince.LIG), LUS(NumProvince.LUS), MAC(NumProvince.MAC),
		MAR(NumProvince.MAR), MAS(NumProvince.MAS), MAU(NumProvince.MAU), MEM(NumProvince.MEM), MES(NumProvince.MES),
		MIL(NumProvince.MIL), MIN(NumProvince.MIN), NAB(NumProvince.NAB), NEA(NumProvince.NEA), NUM(NumProvince.NUM),
		PET(NumProvince.PET), PHA(NumProvince.PHA), PUN(NumProvince.PUN), RAV(NumProvince.RAV), RED(NumProvince.RED),
		RHA(NumProvince.RHA), ROM(NumProvince.ROM), SAG(NumProvince.SAG), SAH(NumProvince.SAH), SAR(NumProvince.SAR),
		SIC(NumProvince.SIC), SID(NumProvince.SID), SIN(NumProvince.SIN), SNP(NumProvince.SNP), SPA(NumProvince.SPA),
		SRD(NumProvince.SRD), SYR(NumProvince.SYR), TAR(NumProvince.TAR), THA(NumProvince.THA), THE(NumProvince.THE),
		TYR(NumProvince.TYR), TYS(NumProvince.TYS), VEN(NumProvince.VEN), VIN(NumProvince.VIN);
		
		/**
		 * Held as given by the varargs constructor, which lets one province list several
		 * NumProvince.
		 */
		private final NumProvince[] numProvince;
		
		Province2NumProvince(final NumProvince... numProvince) {
			this.numProvince = numProvince;
		}
		
		NumProvince[] getNumProvince() {
			// Returns the stored array, which getNumProvince exposes to callers unchanged.
			return numProvince;
		}
	}
	
	/**
	 * Declaration order here is the index space for GrapheProv, Province2NumProvince and, through
	 * NumProvince, GrapheNumProv; a constant added or moved here must be added or moved in all of
	 * them.
	 */
	public enum Province implements IProvinceE {
		// @formatter:off
		ADR("Adriatic Sea", false, TypeProvEnum.mer),
		/**
		 * Seas pass false explicitly for the centre flag; none of them is a centre.
		 */
		AEG("Aegean Sea", false, TypeProvEnum.mer),
		ALE("Alexandria", true, TypeProvEnum.cot),
		ANT("Antioch", true, TypeProvEnum.cot),
		/**
		 * Constants built with the two-argument constructor, like APU, are non-centres.
		 */
		APU("Apulia", TypeProvEnum.cot),
		ARA("Arabia", TypeProvEnum.ter),
		ARM("Armenia", TypeProvEnum.ter),
		ATH("Athens", true, TypeProvEnum.cot),
		AUS("Ausonian Sea", false, TypeProvEnum.mer),
		/**
		 * BAL is a centre typed TypeProvEnum.arc, so of the four type tests only isProvArchipelle
		 * is true for it.
		 */
		BAL("Baleares", true, TypeProvEnum.arc),
		BAY("Bayuda", TypeProvEnum.cot),
		BER("Berber Sea", false, TypeProvEnum.mer),
		BIT("Bithynia", TypeProvEnum.cot),
		BLA("Black Sea", false, TypeProvEnum.mer),
		BYZ("Byzantinum", true, TypeProvEnum.cot),
		CAP("Cappadocia", TypeProvEnum.cot),
		CAR("Carthage", true, TypeProvEnum.cot),
		CHE("Chersonesus", true, TypeProvEnum.cot),
		CIL("Cilician Strait", false, TypeProvEnum.mer),
		CIR("Cirta", true, TypeProvEnum.ter),
		COR("Corsica", TypeProvEnum.cot),
		CRE("Crete", true, TypeProvEnum.cot),
		CYP("Cyprus", true, TypeProvEnum.cot),
		CYR("Cyrene", true, TypeProvEnum.cot),
		DAC("Dacia", TypeProvEnum.cot),
		DAL("Dalmatia", true, TypeProvEnum.cot),
		DAM("Damascus", true, TypeProvEnum.ter),
		EGY("Egyptian Sea", false, TypeProvEnum.mer),
		EPI("Epirus", TypeProvEnum.cot),
		ETR("Etruria", TypeProvEnum.cot),
		GAL("Galatia", TypeProvEnum.ter),
		GAU("Gaul", TypeProvEnum.ter),
		GOP("Gulf of Pelusium", false, TypeProvEnum.mer),
		GOS("Gulf of Sytris", false, TypeProvEnum.mer),
		GOT("Gulf of Tacape", false, TypeProvEnum.mer),
		IBE("Iberian Sea", false, TypeProvEnum.mer),
		ILL("Illyria", TypeProvEnum.ter),
		ION("Ionian Sea", false, TypeProvEnum.mer),
		ISA("Isauria", TypeProvEnum.cot),
		JER("Jerusalem", true, TypeProvEnum.cot),
		LEP("Leptis", true, TypeProvEnum.cot),
		LIB("Libyan Sea", false, TypeProvEnum.mer),
		LIG("Ligurian Sea", false, TypeProvEnum.mer),
		LUS("Lusitania", TypeProvEnum.ter),
		MAC("Macedonia", true, TypeProvEnum.cot),
		MAR("Marmarica", TypeProvEnum.ter),
		MAS("Massila", true, TypeProvEnum.cot),
		MAU("Mauretania", TypeProvEnum.cot),
		MEM("Memphis", true, TypeProvEnum.cot),
		MES("Messenian Sea", false, TypeProvEnum.mer),
		MIL("Miletus", true, TypeProvEnum.cot),
		MIN("Minoan Sea", false, TypeProvEnum.mer),
		NAB("Nabatea", TypeProvEnum.cot),
		NEA("Neapoli", true, TypeProvEnum.cot),
		NUM("Numidia", true, TypeProvEnum.cot),
		PET("Petra", true, TypeProvEnum.cot),
		PHA("Phazania", TypeProvEnum.ter),
		PUN("Punic Sea", false, TypeProvEnum.mer),
		RAV("Ravenna", true, TypeProvEnum.cot),
		RED("Red Sea", false, TypeProvEnum.mer),
		RHA("Rhaetia", TypeProvEnum.ter),
		ROM("Roma", true, TypeProvEnum.cot),
		SAG("Saguntum", true, TypeProvEnum.cot),
		SAH("Sahara", TypeProvEnum.ter),
		SAR("Sarmatia", TypeProvEnum.ter),
		SIC("Sicilia", true, TypeProvEnum.cot),
		SID("Sidon", true, TypeProvEnum.cot),
		SIN("Sinai", TypeProvEnum.cot),
		SNP("Sinope", true, TypeProvEnum.cot),
		SPA("Sparta", true, TypeProvEnum.cot),
		SRD("Sardinia", true, TypeProvEnum.cot),
		SYR("Syrian Sea", false, TypeProvEnum.mer),
		TAR("Tarraconensis", TypeProvEnum.cot),
		THA("Thapsus", true, TypeProvEnum.cot),
		THE("Thebes", true, TypeProvEnum.cot),
		TYR("Tyre", true, TypeProvEnum.cot),
		TYS("Tyrrhenean Sea", false, TypeProvEnum.mer),
		VEN("Venetia", TypeProvEnum.cot),
		VIN("Vindobona", true, TypeProvEnum.ter);
		// @formatter:on
		private final String nom;
		private final TypeProvEnum type;
		private final boolean centre;
		
		/**
		 * Sets centre to false, so only constants given true through the three-argument form count
		 * in getNbCentres.
		 */
		Province(final String nom, final TypeProvEnum type) {
			this.nom = nom;
			this.type = type;
			this.centre = false;
		}
		
		/**
		 * Full form used for seas and centres; the boolean comes before the type, unlike the order
		 * of the fields.
		 */
		Province(final String nom, final boolean centre, final TypeProvEnum type) {
			this.nom = nom;
			this.type = type;
			this.centre = centre;
		}
		
		@Override
		public String getNom() {
			return nom;
		}
		
		@Override
		public TypeProvEnum getType() {
			return type;
		}
		
		/**
		 * Each of the four type tests compares with a single TypeProvEnum value, so exactly one of
		 * them is true for a given province.
		 */
		@Override
		public boolean isProvCotiere() {
			return type == TypeProvEnum.cot;
		}
		
		@Override
		public boolean isProvTerrestre() {
			return type == TypeProvEnum.ter;
		}
		
		@Override
		public boolean isProvMaritime() {
			return type == TypeProvEnum.mer;
		}
		
		@Override
		public boolean isProvArchipelle() {
			return type == TypeProvEnum.arc;
		}
		
		@Override
		public boolean isCentre() {
			// The flag read by getNbCentres when counting centres.
			return centre;
		}
		
		@Override
		public int getOrdinal() {
			// Exposes the enum ordinal, which is the index used for GrapheProv and
			// Province2NumProvince lookups.
			return ordinal();
		}
		
		@Override
		public Province getValues(final int i) {
			// Does not depend on this; any constant returns the same result for i. An i outside 0
			// to getNbProvinces() - 1 throws ArrayIndexOutOfBoundsException.
			return Province.values()[i];
		}
	}
	
	/**
	 * One constant per Province, in the same order, so on this map a NumProvince and its Province
	 * share an ordinal. GrapheNumProv rows are looked up by this ordinal.
	 */
	public enum NumProvince implements INumProvinceE {
		// @formatter:off
		ADR(Province.ADR),
		AEG(Province.AEG),
		ALE(Province.ALE),
		ANT(Province.ANT),
		APU(Province.APU),
		ARA(Province.ARA),
		ARM(Province.ARM),
		ATH(Province.ATH),
		AUS(Province.AUS),
		BAL(Province.BAL),
		BAY(Province.BAY),
		BER(Province.BER),
		BIT(Province.BIT),
		BLA(Province.BLA),
		BYZ(Province.BYZ),
		CAP(Province.CAP),
		CAR(Province.CAR),
		CHE(Province.CHE),
		CIL(Province.CIL),
		CIR(Province.CIR),
		COR(Province.COR),
		CRE(Province.CRE),
		CYP(Province.CYP),
		CYR(Province.CYR),
		DAC(Province.DAC),
		DAL(Province.DAL),
		DAM(Province.DAM),
		EGY(Province.EGY),
		EPI(Province.EPI),
		ETR(Province.ETR),
		GAL(Province.GAL),
		GAU(Province.GAU),
		GOP(Province.GOP),
		GOS(Province.GOS),
		GOT(Province.GOT),
		IBE(Province.IBE),
		ILL(Province.ILL),
		ION(Province.ION),
		ISA(Province.ISA),
		JER(Province.JER),
		LEP(Province.LEP),
		LIB(Province.LIB),
		LIG(Province.LIG),
		LUS(Province.LUS),
		MAC(Province.MAC),
		MAR(Province.MAR),
		MAS(Province.MAS),
		MAU(Province.MAU),
		MEM(Province.MEM),
		MES(Province.MES),
		MIL(Province.MIL),
		MIN(Province.MIN),
		NAB(Province.NAB),
		NEA(Province.NEA),
		NUM(Province.NUM),
		PET(Province.PET),
		PHA(Province.PHA),
		PUN(Province.PUN),
		RAV(Province.RAV),
		RED(Province.RED),
		RHA(Province.RHA),
		ROM(Province.ROM),
		SAG(Province.SAG),
		SAH(Province.SAH),
		SAR(Province.SAR),
		SIC(Province.SIC),
		SID(Province.SID),
		SIN(Province.SIN),
		SNP(Province.SNP),
		SPA(Province.SPA),
		SRD(Province.SRD),
		SYR(Province.SYR),
		TAR(Province.TAR),
		THA(Province.THA),
		THE(Province.THE),
		TYR(Province.TYR),
		TYS(Province.TYS),
		VEN(Province.VEN),
		VIN(Province.VIN);
		// @formatter:on
		
		private final String nom;
		/**
		 * Back-link used by GrapheNumProv.getNoeudProvince to turn adjacency entries into
		 * provinces.
		 */
		private final Province province;
		
		NumProvince(final Province prov) {
			// The name is taken from the province at construction, so NumProvince.ROM is named
			// "Roma".
			this.nom = prov.getNom();
			this.province = prov;
		}
		
		NumProvince(final Province prov, final String suffix) {
			// String plus char plus String gives a spaced name: Province.ROM with suffix "N" would
			// be named "Roma N". The province link is the same as in the one-argument form.
			this.nom = prov.getNom() + ' ' + suffix;
			this.province = prov;
		}
		
		@Override
		public String getNom() {
			return nom;
		}
		
		@Override
		public int getOrdinal() {
			return ordinal();
		}
		
		@Override
		public Province getProvince() {
			return province;
		}
		
		@Override
		public NumProvince getValues(final int i) {
			// Like Province.getValues, indexes values() directly and ignores the receiver;
			// out-of-range i throws ArrayIndexOutOfBoundsException.
			return values()[i];
		}
	}
}
