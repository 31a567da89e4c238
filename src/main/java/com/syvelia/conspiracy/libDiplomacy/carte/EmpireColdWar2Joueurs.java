/*
 * Sets up the two-sided Cold War game. EmpireE holds the two powers. PositionInitiale assigns each
 * starting province of the CarteColdWar map to one of them, with an army or fleet for the
 * provinces that are centres. The overrides pass these enums to AConspiracyEmpire, and since both
 * powers play, the player and empire counts are both two. Enum fields are final and fixed at
 * declaration.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public class EmpireColdWar2Joueurs extends AConspiracyEmpire {

	public enum EmpireE implements IEmpireE {
		/**
		 * nat has ordinal 0 and uss ordinal 1, and getOrdinal and getValues depend on this order.
		 */
		nat("NATO"), uss("USSR");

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
			// Only 0 and 1 are valid, and any other index throws ArrayIndexOutOfBoundsException.
			return EmpireE.values()[i];
		}

		@Override
		public boolean creationAutoUnite() {
			return false;
		}
	}

	/**
	 * A unit argument marks a starting centre. ALB gives the USSR a fleet and isCentre returns
	 * true, while ARM gives NATO the province with unite null, so isCentre is false.
	 */
	private enum PositionInitiale implements IPositionInitiale {
		ALB(EmpireE.uss, CarteColdWar.NumProvince.ALB, DiploConst.UniteEnum.flotte)
		, ARM(EmpireE.nat, CarteColdWar.NumProvince.ARM)
		, AUS(EmpireE.nat, CarteColdWar.NumProvince.AUS, DiploConst.UniteEnum.flotte)
		, CAU(EmpireE.uss, CarteColdWar.NumProvince.CAU)
		, DEN(EmpireE.nat, CarteColdWar.NumProvince.DEN), FLO(EmpireE.nat, CarteColdWar.NumProvince.FLO)
		, GRE(EmpireE.nat, CarteColdWar.NumProvince.GRE), GRL(EmpireE.nat, CarteColdWar.NumProvince.GRL)
		, HAV(EmpireE.uss, CarteColdWar.NumProvince.HAV, DiploConst.UniteEnum.flotte)
		, IRQ(EmpireE.nat, CarteColdWar.NumProvince.IRQ)
		, IST(EmpireE.nat, CarteColdWar.NumProvince.IST, DiploConst.UniteEnum.flotte)
		, ITA(EmpireE.nat, CarteColdWar.NumProvince.ITA), KAM(EmpireE.uss, CarteColdWar.NumProvince.KAM)
		, LEN(EmpireE.uss, CarteColdWar.NumProvince.LENwc, DiploConst.UniteEnum.flotte)
		, LON(EmpireE.nat, CarteColdWar.NumProvince.LON, DiploConst.UniteEnum.flotte)
		, LOS(EmpireE.nat, CarteColdWar.NumProvince.LOS, DiploConst.UniteEnum.armee)
		, MAN(EmpireE.uss, CarteColdWar.NumProvince.MAN), MID(EmpireE.nat, CarteColdWar.NumProvince.MID)
		, MON(EmpireE.uss, CarteColdWar.NumProvince.MON)
		, MOS(EmpireE.uss, CarteColdWar.NumProvince.MOS, DiploConst.UniteEnum.armee)
		, NVI(EmpireE.uss, CarteColdWar.NumProvince.NVI), NWY(EmpireE.nat, CarteColdWar.NumProvince.NWY)
		, NYO(EmpireE.nat, CarteColdWar.NumProvince.NYO, DiploConst.UniteEnum.armee)
		, PAK(EmpireE.nat, CarteColdWar.NumProvince.PAK)
		, PAR(EmpireE.nat, CarteColdWar.NumProvince.PAR, DiploConst.UniteEnum.armee)
		, PHI(EmpireE.nat, CarteColdWar.NumProvince.PHI), QUE(EmpireE.nat, CarteColdWar.NumProvince.QUE)
		, SHA(EmpireE.uss, CarteColdWar.NumProvince.SHA, DiploConst.UniteEnum.armee)
		, SIB(EmpireE.uss, CarteColdWar.NumProvince.SIB), SOU(EmpireE.nat, CarteColdWar.NumProvince.SOU)
		, SPA(EmpireE.nat, CarteColdWar.NumProvince.SPA)
		, UKR(EmpireE.uss, CarteColdWar.NumProvince.UKR), URA(EmpireE.uss, CarteColdWar.NumProvince.URA)
		, VLA(EmpireE.uss, CarteColdWar.NumProvince.VLA, DiploConst.UniteEnum.armee)
		, WCA(EmpireE.nat, CarteColdWar.NumProvince.WCA)
		, WCH(EmpireE.uss, CarteColdWar.NumProvince.WCH);

		private final IEmpireE empire;
		private final INumProvinceE numProvince;
		private final DiploConst.UniteEnum unite;

		/**
		 * Non-centre entries leave unite null, which getTypeUnite returns as is.
		 */
		PositionInitiale(final IEmpireE e, final INumProvinceE p) {
			this.empire = e;
			this.numProvince = p;
			this.unite = null;
		}

		PositionInitiale(final IEmpireE e, final INumProvinceE p, final DiploConst.UniteEnum u) {
			this.empire = e;
			this.numProvince = p;
			this.unite = u;
		}

		@Override
		public boolean isProvEmpire(final IEmpireE e) {
			// Enum identity comparison, so an empire from another map's EmpireE never matches.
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
	 * Equals getNbEmpires because both powers are players.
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
	 * Each call returns a new array from values(), so changes by a caller do not reach the enum.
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
	 * Exposes every entry, centres and plain provinces alike, in declaration order.
	 */
	@Override
	protected IPositionInitiale[] getPositionInitiale() {
		return PositionInitiale.values();
	}
}
