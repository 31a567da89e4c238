/*
 * Defines the five empires of the ancient Mediterranean map and their starting table, which
 * AConspiracyEmpire's methods filter per empire. Every empire is a player, so getNbJoueurs and
 * getNbEmpires both return 5. Both empire arrays are EmpireE.values(), whose order matches
 * getOrdinal, as GamePosition's index lookup requires.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public class EmpireAncientMediterranean5Joueurs extends AConspiracyEmpire {


	public enum EmpireE implements IEmpireE {
		car ("CARTHAGE"),
		egy ("EGYPT"),
		gre ("GREECE"),
		per ("PERSIA"),
		rom ("ROMA"),;

		private final String nom;

		EmpireE(String nom) {
			this.nom = nom;
		}

		public String getNom() {
			return nom;
		}
		
		public int getOrdinal () {
			return this.ordinal();
		}
		
		/**
		 * Ignores the receiver and indexes values(): pos 0 gives car and 4 gives rom. Any pos
		 * outside 0..4 throws ArrayIndexOutOfBoundsException.
		 */
		public EmpireE getValues(int pos) {
			return EmpireE.values()[pos];
		}
		
		/**
		 * No empire of this map gets units created automatically.
		 */
		public boolean creationAutoUnite () {
			return false;
		}
	};
	
	
	/**
	 * Nineteen entries. car, egy, gre and rom each own four provinces and per owns three, and each
	 * empire starts with exactly three units. The four entries built without a unit (EPI, MAU, APU
	 * and SIN) are owned at the start but empty.
	 */
	private enum PositionInitiale implements IPositionInitiale {
		ALE (EmpireE.egy, CarteAncientMediterranean.NumProvince.ALE, DiploConst.UniteEnum.flotte),
		ANT (EmpireE.per, CarteAncientMediterranean.NumProvince.ANT, DiploConst.UniteEnum.armee),
		ATH (EmpireE.gre, CarteAncientMediterranean.NumProvince.ATH, DiploConst.UniteEnum.armee),
		CAR (EmpireE.car, CarteAncientMediterranean.NumProvince.CAR, DiploConst.UniteEnum.armee),
		CIR (EmpireE.car, CarteAncientMediterranean.NumProvince.CIR, DiploConst.UniteEnum.armee),
		DAM (EmpireE.per, CarteAncientMediterranean.NumProvince.DAM, DiploConst.UniteEnum.armee),
		EPI (EmpireE.gre, CarteAncientMediterranean.NumProvince.EPI),
		MAC (EmpireE.gre, CarteAncientMediterranean.NumProvince.MAC, DiploConst.UniteEnum.armee),
		MAU (EmpireE.car, CarteAncientMediterranean.NumProvince.MAU),
		MEM (EmpireE.egy, CarteAncientMediterranean.NumProvince.MEM, DiploConst.UniteEnum.armee),
		APU (EmpireE.rom, CarteAncientMediterranean.NumProvince.APU),
		NEA (EmpireE.rom, CarteAncientMediterranean.NumProvince.NEA, DiploConst.UniteEnum.flotte),
		RAV (EmpireE.rom, CarteAncientMediterranean.NumProvince.RAV, DiploConst.UniteEnum.armee),
		ROM (EmpireE.rom, CarteAncientMediterranean.NumProvince.ROM, DiploConst.UniteEnum.armee),
		SID (EmpireE.per, CarteAncientMediterranean.NumProvince.SID, DiploConst.UniteEnum.flotte),
		SIN (EmpireE.egy, CarteAncientMediterranean.NumProvince.SIN),
		SPA (EmpireE.gre, CarteAncientMediterranean.NumProvince.SPA, DiploConst.UniteEnum.flotte),
		THA (EmpireE.car, CarteAncientMediterranean.NumProvince.THA, DiploConst.UniteEnum.flotte),
		THE (EmpireE.egy, CarteAncientMediterranean.NumProvince.THE, DiploConst.UniteEnum.armee),;

		private final IEmpireE empire;
		private final INumProvinceE numProvince;
		private final DiploConst.UniteEnum unite;

		/**
		 * Leaves unite null, which makes isCentre false and keeps the entry out of starting units
		 * and default build centres.
		 */
		PositionInitiale(IEmpireE empire, INumProvinceE numProvince) {
			this.empire = empire;
			this.numProvince = numProvince;
			unite = null;
		}

		PositionInitiale(IEmpireE empire, INumProvinceE numProvince, DiploConst.UniteEnum unite) {
			this.empire = empire;
			this.numProvince = numProvince;
			this.unite = unite;
		}
		
		public boolean isProvEmpire (IEmpireE emp) {
			// Identity comparison works because empires are enum constants.
			return empire == emp;
		}
		
		public boolean isCentre () {
			// True only for entries given a unit, so in this table being a centre and having a
			// starting unit are the same test.
			return unite!=null;
		}
		
		public DiploConst.UniteEnum getTypeUnite () {
			return unite;
		}
		
		public IProvinceE getProvince () {
			return numProvince.getProvince();
		}
		
		public INumProvinceE getNumProvince () {
			return numProvince;
		}

	};

	
	@Override
	public int getNbJoueurs() {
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

}
