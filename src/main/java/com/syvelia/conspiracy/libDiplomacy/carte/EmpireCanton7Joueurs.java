/*
 * Sets up the seven-empire game on the Canton map. EmpireE gives each playing power a display
 * name. PositionInitiale assigns each starting province to one power through a CarteCanton
 * province, and gives the kind of unit that starts there for the provinces that are centres. The
 * overrides hand both tables to AConspiracyEmpire and count every empire as a player. All enum
 * fields are final and are set once by the constant declarations, so the enums hold no mutable
 * state.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public class EmpireCanton7Joueurs extends AConspiracyEmpire {

	public enum EmpireE implements IEmpireE {
		/**
		 * Declaration order fixes each empire's ordinal, which getOrdinal and getValues rely on,
		 * so inserting or reordering constants shifts those indices.
		 */
		bri("BRITAIN")
		, chi("CHINA"), fra("FRANCE"), hol("HOLLAND"), jap("JAPAN")
		, rus("RUSSIA"), tur("TURKEY");

		private final String nom;

		private EmpireE(final String n) {
			nom = n;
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
		public EmpireE getValues(final int i) {
			// Indexes a fresh values() array. For example getValues(1) returns chi, and any i
			// outside 0 to 6 throws ArrayIndexOutOfBoundsException.
			return values()[i];
		}

		@Override
		public boolean creationAutoUnite() {
			// Returns false for every empire of this map.
			return false;
		}
	}

	/**
	 * Entries given a unit type count as centres, so isCentre is true and that unit starts there,
	 * while two-argument entries hold a null unit. For example BAG gives Turkey an army, whereas
	 * AKI is Japanese but has no unit and is not a centre.
	 */
	private enum PositionInitiale implements IPositionInitiale {
		AKI(EmpireE.jap, CarteCanton.NumProvince.AKI), AMU(EmpireE.rus, CarteCanton.NumProvince.AMU),
		ARA(EmpireE.tur, CarteCanton.NumProvince.ARA), ARM(EmpireE.tur, CarteCanton.NumProvince.ARM),
		ASM(EmpireE.bri, CarteCanton.NumProvince.ASM),
		BAG(EmpireE.tur, CarteCanton.NumProvince.BAG, DiploConst.UniteEnum.armee),
		BOM(EmpireE.bri, CarteCanton.NumProvince.BOM),
		BOR(EmpireE.hol, CarteCanton.NumProvince.BOR, DiploConst.UniteEnum.flotte),
		CAL(EmpireE.bri, CarteCanton.NumProvince.CAL, DiploConst.UniteEnum.armee),
		CAN(EmpireE.chi, CarteCanton.NumProvince.CAN),
		CHU(EmpireE.chi, CarteCanton.NumProvince.CHU, DiploConst.UniteEnum.armee),
		CON(EmpireE.tur, CarteCanton.NumProvince.CON, DiploConst.UniteEnum.flotte),
		DAM(EmpireE.tur, CarteCanton.NumProvince.DAM, DiploConst.UniteEnum.armee),
		DEL(EmpireE.bri, CarteCanton.NumProvince.DEL, DiploConst.UniteEnum.armee),
		EGY(EmpireE.tur, CarteCanton.NumProvince.EGY),
		HAN(EmpireE.fra, CarteCanton.NumProvince.HAN, DiploConst.UniteEnum.armee),
		HUE(EmpireE.fra, CarteCanton.NumProvince.HUE, DiploConst.UniteEnum.armee),
		IRK(EmpireE.rus, CarteCanton.NumProvince.IRK, DiploConst.UniteEnum.armee),
		JAV(EmpireE.hol, CarteCanton.NumProvince.JAV, DiploConst.UniteEnum.flotte),
		KAN(EmpireE.chi, CarteCanton.NumProvince.KAN), KAS(EmpireE.bri, CarteCanton.NumProvince.KAS),
		KHA(EmpireE.rus, CarteCanton.NumProvince.KHA, DiploConst.UniteEnum.flotte),
		KIR(EmpireE.rus, CarteCanton.NumProvince.KAZ),
		KYO(EmpireE.jap, CarteCanton.NumProvince.KYO, DiploConst.UniteEnum.armee),
		LAO(EmpireE.fra, CarteCanton.NumProvince.LAO),
		MAD(EmpireE.bri, CarteCanton.NumProvince.MAD, DiploConst.UniteEnum.flotte),
		MAR(EmpireE.rus, CarteCanton.NumProvince.MAR), MON(EmpireE.chi, CarteCanton.NumProvince.MON),
		MOS(EmpireE.rus, CarteCanton.NumProvince.MOS, DiploConst.UniteEnum.armee),
		PEK(EmpireE.chi, CarteCanton.NumProvince.PEK, DiploConst.UniteEnum.flotte),
		SAI(EmpireE.fra, CarteCanton.NumProvince.SAI, DiploConst.UniteEnum.flotte),
		SAS(EmpireE.jap, CarteCanton.NumProvince.SAS, DiploConst.UniteEnum.flotte),
		SEV(EmpireE.rus, CarteCanton.NumProvince.SEV, DiploConst.UniteEnum.flotte),
		SHA(EmpireE.chi, CarteCanton.NumProvince.SHA, DiploConst.UniteEnum.armee),
		SHI(EmpireE.jap, CarteCanton.NumProvince.SHI), SIB(EmpireE.rus, CarteCanton.NumProvince.SIB),
		SIN(EmpireE.chi, CarteCanton.NumProvince.SIN),
		SUM(EmpireE.hol, CarteCanton.NumProvince.SUM, DiploConst.UniteEnum.flotte),
		TIB(EmpireE.chi, CarteCanton.NumProvince.TIB, DiploConst.UniteEnum.armee),
		TOK(EmpireE.jap, CarteCanton.NumProvince.TOK, DiploConst.UniteEnum.flotte),
		TOM(EmpireE.rus, CarteCanton.NumProvince.TOM),
		TUR(EmpireE.rus, CarteCanton.NumProvince.TUR), YES(EmpireE.jap, CarteCanton.NumProvince.YES),
		YUN(EmpireE.chi, CarteCanton.NumProvince.YUN);

		private final IEmpireE empire;
		private final INumProvinceE numProvince;
		/**
		 * Null for non-centre entries, and getTypeUnite passes this null straight to callers.
		 */
		private final DiploConst.UniteEnum unite;

		private PositionInitiale(final IEmpireE e, final INumProvinceE p) {
			empire = e;
			numProvince = p;
			unite = null;
		}

		private PositionInitiale(final IEmpireE e, final INumProvinceE p,
				final DiploConst.UniteEnum u) {
			empire = e;
			numProvince = p;
			unite = u;
		}

		@Override
		public boolean isProvEmpire(final IEmpireE e1) {
			// Reference comparison is enough because empires are enum constants, and an empire
			// from another map's EmpireE never matches.
			return empire == e1;
		}

		@Override
		public boolean isCentre() {
			return null != unite;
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

	/**
	 * Every empire is playable here, so players and empires both equal the seven EmpireE
	 * constants.
	 */
	@Override
	public int getNbJoueurs() {
		return EmpireE.values().length;
	}

	@Override
	public int getNbEmpires() {
		return EmpireE.values().length;
	}

	/**
	 * values() builds a new array on each call, so a caller that changes the returned array leaves
	 * the enum untouched.
	 */
	@Override
	public IEmpireE[] getEmpiresJoueursE() {
		return EmpireE.values();
	}

	@Override
	public IEmpireE[] getTotalEmpiresE() {
		return EmpireE.values();
	}

	/**
	 * Returns all PositionInitiale entries, centres and non-centres alike, in declaration order.
	 */
	@Override
	protected IPositionInitiale[] getPositionInitiale() {
		return PositionInitiale.values();
	}
}
