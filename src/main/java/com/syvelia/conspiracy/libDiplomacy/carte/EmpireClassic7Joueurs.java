/*
 * Sets up the seven-power game on the classic map. EmpireE holds each power's display name.
 * PositionInitiale ties each starting province of a power to a CarteClassic province, with an army
 * or fleet for those that are centres. The overrides hand both enums to AConspiracyEmpire and
 * count every empire as a player, so there are seven players and seven empires. All enum fields
 * are final and fixed at declaration.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public class EmpireClassic7Joueurs extends AConspiracyEmpire {

	public enum EmpireE implements IEmpireE {
		/**
		 * Constant order gives the ordinals used by getOrdinal and getValues, for example aus is 0
		 * and tur is 6.
		 */
		aus("AUSTRIA"), eng("ENGLAND"), fra("FRANCE"), ger("GERMANY")
		, ita("ITALY"), rus("RUSSIA"), tur("TURKEY");

		final private String nom;
		private EmpireE(final String n) {
			this.nom = n;
		}

		@Override
		public String getNom() {
			return nom;
		}

		@Override
		public int getOrdinal() {
			return this.ordinal();
		}

		@Override
		public EmpireE getValues(final int i) {
			// Indexes a fresh values() array, so any i below 0 or above 6 throws
			// ArrayIndexOutOfBoundsException.
			return EmpireE.values()[i];
		}

		@Override
		public boolean creationAutoUnite() {
			return false;
		}
	}

	/**
	 * Three-argument constants are starting centres with a unit. For example ANK starts a Turkish
	 * fleet and isCentre is true, whereas APU passes no unit, so unite is null and isCentre is
	 * false.
	 */
	private enum PositionInitiale implements IPositionInitiale {
		ANK(EmpireE.tur, CarteClassic.NumProvince.ANK, DiploConst.UniteEnum.flotte)
		, APU(EmpireE.ita, CarteClassic.NumProvince.APU), ARM(EmpireE.tur, CarteClassic.NumProvince.ARM)
		, BER(EmpireE.ger, CarteClassic.NumProvince.BER, DiploConst.UniteEnum.armee)
		, BOH(EmpireE.aus, CarteClassic.NumProvince.BOH)
		, BRE(EmpireE.fra, CarteClassic.NumProvince.BRE, DiploConst.UniteEnum.flotte)
		, BUD(EmpireE.aus, CarteClassic.NumProvince.BUD, DiploConst.UniteEnum.armee)
		, BUR(EmpireE.fra, CarteClassic.NumProvince.BUR), CLY(EmpireE.eng, CarteClassic.NumProvince.CLY)
		, CON(EmpireE.tur, CarteClassic.NumProvince.CON, DiploConst.UniteEnum.armee)
		, EDI(EmpireE.eng, CarteClassic.NumProvince.EDI, DiploConst.UniteEnum.flotte)
		, FIN(EmpireE.rus, CarteClassic.NumProvince.FIN), GAL(EmpireE.aus, CarteClassic.NumProvince.GAL)
		, GAS(EmpireE.fra, CarteClassic.NumProvince.GAS)
		, KIE(EmpireE.ger, CarteClassic.NumProvince.KIE, DiploConst.UniteEnum.flotte)
		, LON(EmpireE.eng, CarteClassic.NumProvince.LON, DiploConst.UniteEnum.flotte)
		, LVN(EmpireE.rus, CarteClassic.NumProvince.LVN)
		, LVP(EmpireE.eng, CarteClassic.NumProvince.LVP, DiploConst.UniteEnum.armee)
		, MAR(EmpireE.fra, CarteClassic.NumProvince.MAR, DiploConst.UniteEnum.armee)
		, MOS(EmpireE.rus, CarteClassic.NumProvince.MOS, DiploConst.UniteEnum.armee)
		, MUN(EmpireE.ger, CarteClassic.NumProvince.MUN, DiploConst.UniteEnum.armee)
		, NAP(EmpireE.ita, CarteClassic.NumProvince.NAP, DiploConst.UniteEnum.flotte)
		, PAR(EmpireE.fra, CarteClassic.NumProvince.PAR, DiploConst.UniteEnum.armee)
		, PIC(EmpireE.fra, CarteClassic.NumProvince.PIC)
		, PIE(EmpireE.ita, CarteClassic.NumProvince.PIE), PRU(EmpireE.ger, CarteClassic.NumProvince.PRU)
		, ROM(EmpireE.ita, CarteClassic.NumProvince.ROM, DiploConst.UniteEnum.armee)
		, RUH(EmpireE.ger, CarteClassic.NumProvince.RUH)
		, SEV(EmpireE.rus, CarteClassic.NumProvince.SEV, DiploConst.UniteEnum.flotte)
		, SIL(EmpireE.ger, CarteClassic.NumProvince.SIL)
		, SMY(EmpireE.tur, CarteClassic.NumProvince.SMY, DiploConst.UniteEnum.armee)
		, STP(EmpireE.rus, CarteClassic.NumProvince.STPsc, DiploConst.UniteEnum.flotte)
		, SYR(EmpireE.tur, CarteClassic.NumProvince.SYR)
		, TRI(EmpireE.aus, CarteClassic.NumProvince.TRI, DiploConst.UniteEnum.flotte)
		, TUS(EmpireE.ita, CarteClassic.NumProvince.TUS)
		, TYR(EmpireE.aus, CarteClassic.NumProvince.TYR), UKR(EmpireE.rus, CarteClassic.NumProvince.UKR)
		, VEN(EmpireE.ita, CarteClassic.NumProvince.VEN, DiploConst.UniteEnum.armee)
		, VIE(EmpireE.aus, CarteClassic.NumProvince.VIE, DiploConst.UniteEnum.armee)
		, WAL(EmpireE.eng, CarteClassic.NumProvince.WAL)
		, WAR(EmpireE.rus, CarteClassic.NumProvince.WAR, DiploConst.UniteEnum.armee)
		, YOR(EmpireE.eng, CarteClassic.NumProvince.YOR);

		private final IEmpireE empire;
		private final INumProvinceE numProvince;
		/**
		 * Also serves as the centre flag, since isCentre only tests it for null.
		 */
		private final DiploConst.UniteEnum unite;

		PositionInitiale(final IEmpireE e, final INumProvinceE p) {
			this.empire = e;
			this.numProvince = p;
			this.unite = null;
		}
		/**
		 * Used for centres, where u is the type of unit placed there at the start.
		 */
		PositionInitiale(final IEmpireE e, final INumProvinceE p, final DiploConst.UniteEnum u) {
			this.empire = e;
			this.numProvince = p;
			this.unite = u;
		}

		@Override
		public boolean isProvEmpire(final IEmpireE e) {
			// Identity comparison is enough for enum constants, and a power from a different map's
			// EmpireE is never equal.
			return empire == e;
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
			return this.numProvince.getProvince();
		}
		@Override
		public INumProvinceE getNumProvince() {
			return numProvince;
		}
	}

	/**
	 * Same value as getNbEmpires, since no empire here is left out of play.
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
	 * Both arrays are new copies from values(), so callers may change them without affecting the
	 * enum.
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
	 * Supplies the whole starting table, including provinces without a unit.
	 */
	@Override
	protected IPositionInitiale[] getPositionInitiale() {
		return PositionInitiale.values();
	}
}
