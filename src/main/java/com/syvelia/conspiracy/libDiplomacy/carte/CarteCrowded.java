/*
 * Describes one fixed map as constant tables and answers the base class's map queries from them.
 * Province lists the regions with their terrain and supply-centre flag. NumProvince lists the
 * places a unit can stand: one per region, plus two extra coasts for each of three regions.
 * Province2NumProvince and GrapheProv are read by Province ordinal, and GrapheNumProv by
 * NumProvince ordinal, so the entries of all four must stay in the same order as the enum they are
 * indexed by. Player and empire counts, starting positions and build centres are passed on to the
 * inherited _conspEmpire object rather than kept here.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeProvEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Most answers are computed from the static enums below, so they are the same for every instance;
 * only the empire and player calls depend on the inherited _conspEmpire state.
 */
public class CarteCrowded extends AConspiracyCarte {

    /**
     * Returned unchanged by getAnneeDemarrage.
     */
    private static final int ANNEE_DEMARRAGE = 1901;

	/**
	 * Returned unchanged by getNbCentresPourGagner; it is a separate figure from the 35 centres
	 * that getNbCentres counts in the Province table.
	 */
	private static final int NB_CENTRES_POUR_GAGNER = 18;
	/**
	 * These two sizes are returned unchanged by getFichierTaillePosition and
	 * getFichierTailleResolution and are not used anywhere else in this class.
	 */
	private static final int TAILLE_POSITION = 188;
	private static final int TAILLE_RESOLUTION = 180;
	
	/**
	 * Package-private, so instances are created only from inside this package; the CROWDED tag
	 * goes to the superclass constructor.
	 */
	CarteCrowded() {
		super(DiploConst.TypeCarteE.CROWDED);
	}
	
	/**
	 * Maps each Province, by declaration order, to the NumProvince places that belong to it. Most
	 * entries have one element. BUL, SPA and STP have three, in a fixed order: the whole region at
	 * index 0 and its two coasts at indexes 1 and 2. getNumProvinceDestination reads these
	 * positions directly, so the order inside an entry must not change.
	 */
	private enum Province2NumProvince {
		ADR(NumProvince.ADR),
		AEG(NumProvince.AEG),
		ALB(NumProvince.ALB),
		ANK(NumProvince.ANK),
		APU(NumProvince.APU),
		ARM(NumProvince.ARM),
		BAL(NumProvince.BAL),
		BAR(NumProvince.BAR),
		BEL(NumProvince.BEL),
		BER(NumProvince.BER),
		BLA(NumProvince.BLA),
		BOH(NumProvince.BOH),
		BOT(NumProvince.BOT),
		BRE(NumProvince.BRE),
		BUD(NumProvince.BUD),
		BUL(NumProvince.BUL,NumProvince.BULec,NumProvince.BULsc),
		BUR(NumProvince.BUR),
		CLY(NumProvince.CLY),
		CON(NumProvince.CON),
		DEN(NumProvince.DEN),
		EAS(NumProvince.EAS),
		EDI(NumProvince.EDI),
		ENG(NumProvince.ENG),
		FIN(NumProvince.FIN),
		GAL(NumProvince.GAL),
		GAS(NumProvince.GAS),
		GOL(NumProvince.GOL),
		GRE(NumProvince.GRE),
		HEL(NumProvince.HEL),
		HOL(NumProvince.HOL),
		ION(NumProvince.ION),
		IRI(NumProvince.IRI),
		KIE(NumProvince.KIE),
		LON(NumProvince.LON),
		LVN(NumProvince.LVN),
		LVP(NumProvince.LVP),
		MAR(NumProvince.MAR),
		MID(NumProvince.MID),
		MOS(NumProvince.MOS),
		MUN(NumProvince.MUN),
		NAF(NumProvince.NAF),
		NAP(NumProvince.NAP),
		NAT(NumProvince.NAT),
		NRG(NumProvince.NRG),
		NTH(NumProvince.NTH),
		NWY(NumProvince.NWY),
		PAR(NumProvince.PAR),
		PIC(NumProvince.PIC),
		PIE(NumProvince.PIE),
		POR(NumProvince.POR),
		PRU(NumProvince.PRU),
		ROM(NumProvince.ROM),
		RUH(NumProvince.RUH),
		RUM(NumProvince.RUM),
		SER(NumProvince.SER),
		SEV(NumProvince.SEV),
		SIL(NumProvince.SIL),
		SKA(NumProvince.SKA),
		SMY(NumProvince.SMY),
		SPA(NumProvince.SPA,NumProvince.SPAnc,NumProvince.SPAsc),
		STP(NumProvince.STP,NumProvince.STPnc,NumProvince.STPsc),
		SWE(NumProvince.SWE),
		SYR(NumProvince.SYR),
		TRI(NumProvince.TRI),
		TUN(NumProvince.TUN),
		TUS(NumProvince.TUS),
		TYN(NumProvince.TYN),
		TYR(NumProvince.TYR),
		UKR(NumProvince.UKR),
		VEN(NumProvince.VEN),
		VIE(NumProvince.VIE),
		WAL(NumProvince.WAL),
		WAR(NumProvince.WAR),
		WES(NumProvince.WES),
		YOR(NumProvince.YOR);
		
		/**
		 * Stores the varargs array as given; getNumProvince hands this same array out without
		 * copying it.
		 */
		private final NumProvince[] numProvince;
		
		private Province2NumProvince(NumProvince... np) {
			numProvince = np;
		}
		
		/**
		 * Returns 1 for a single-place region and 3 for a region with two coasts, such as SPA.
		 */
		int getNbNumProvince() {
			return numProvince.length;
		}
		
		NumProvince[] getNumProvince() {
			return numProvince;
		}
	}

	/**
	 * Lists every place where a unit can stand. A region without coasts has one entry. A region
	 * with two coasts has one entry for the whole region, used by armies, plus one entry for each
	 * coast, used by fleets. The ordinal of each entry is the row index into GrapheNumProv.
	 */
	public static enum NumProvince implements INumProvinceE {
		ADR(Province.ADR),
		AEG(Province.AEG),
		ALB(Province.ALB),
		ANK(Province.ANK),
		APU(Province.APU),
		ARM(Province.ARM),
		BAL(Province.BAL),
		BAR(Province.BAR),
		BEL(Province.BEL),
		BER(Province.BER),
		BLA(Province.BLA),
		BOH(Province.BOH),
		BOT(Province.BOT),
		BRE(Province.BRE),
		BUD(Province.BUD),
		BUL(Province.BUL),
		BULec(Province.BUL,"East coast"),
		BULsc(Province.BUL,"South coast"),
		BUR(Province.BUR),
		CLY(Province.CLY),
		CON(Province.CON),
		DEN(Province.DEN),
		EAS(Province.EAS),
		EDI(Province.EDI),
		ENG(Province.ENG),
		FIN(Province.FIN),
		GAL(Province.GAL),
		GAS(Province.GAS),
		GOL(Province.GOL),
		GRE(Province.GRE),
		HEL(Province.HEL),
		HOL(Province.HOL),
		ION(Province.ION),
		IRI(Province.IRI),
		KIE(Province.KIE),
		LON(Province.LON),
		LVN(Province.LVN),
		LVP(Province.LVP),
		MAR(Province.MAR),
		MID(Province.MID),
		MOS(Province.MOS),
		MUN(Province.MUN),
		NAF(Province.NAF),
		NAP(Province.NAP),
		NAT(Province.NAT),
		NRG(Province.NRG),
		NTH(Province.NTH),
		NWY(Province.NWY),
		PAR(Province.PAR),
		PIC(Province.PIC),
		PIE(Province.PIE),
		POR(Province.POR),
		PRU(Province.PRU),
		ROM(Province.ROM),
		RUH(Province.RUH),
		RUM(Province.RUM),
		SER(Province.SER),
		SEV(Province.SEV),
		SIL(Province.SIL),
		SKA(Province.SKA),
		SMY(Province.SMY),
		SPA(Province.SPA),
		SPAnc(Province.SPA,"North coast"),
		SPAsc(Province.SPA,"South coast"),
		STP(Province.STP),
		STPnc(Province.STP,"North coast"),
		STPsc(Province.STP,"South coast"),
		SWE(Province.SWE),
		SYR(Province.SYR),
		TRI(Province.TRI),
		TUN(Province.TUN),
		TUS(Province.TUS),
		TYN(Province.TYN),
		TYR(Province.TYR),
		UKR(Province.UKR),
		VEN(Province.VEN),
		VIE(Province.VIE),
		WAL(Province.WAL),
		WAR(Province.WAR),
		WES(Province.WES),
		YOR(Province.YOR);

		/**
		 * Display name of the place, built once in the constructor from the name of the parent
		 * Province.
		 */
		private final String nom;
		private final Province province;
		
		/**
		 * Used for a region that is not split into coasts; the place simply takes the Province
		 * name.
		 */
		NumProvince(Province province) {
			nom = province.getNom();
			this.province=province;
		}

		/**
		 * Adds the coast label after the Province name, separated by a space. For example, BULec
		 * gets the name "Bulgaria East coast" and STPnc gets "St. Petersburg North coast".
		 */
		NumProvince(Province province, String coast) {
			nom = province.getNom() + " " + coast;
			this.province=province;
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

		/**
		 * Ignores the receiver and indexes a fresh copy of the values array. i must be in the
		 * range 0 to 80, because there are 81 entries, otherwise Java throws
		 * ArrayIndexOutOfBoundsException.
		 */
		@Override
		public NumProvince getValues(int i) {
			return NumProvince.values()[i];
		}
	}
	
	/**
	 * The 75 regions of the map. Each has a terrain type (mer for sea, cot for coastal, ter for
	 * inland) and a flag marking it as a supply centre. The ordinal of each region is the row
	 * index into Province2NumProvince and GrapheProv.
	 */
	public static enum Province implements IProvinceE {
		ADR(TypeProvEnum.mer,"Adriatic Sea"),
		AEG(TypeProvEnum.mer,"Aegean Sea"),
		ALB(TypeProvEnum.cot,"Albania"),
		ANK(TypeProvEnum.cot,true,"Ankara"),
		APU(TypeProvEnum.cot,"Apulia"),
		ARM(TypeProvEnum.cot,"Armenia"),
		BAL(TypeProvEnum.mer,"Baltic Sea"),
		BAR(TypeProvEnum.mer,"Barents Sea"),
		BEL(TypeProvEnum.cot,true,"Belgium"),
		BER(TypeProvEnum.cot,true, "Berlin"),
		BLA(TypeProvEnum.mer,"Black Sea"),
		BOH(TypeProvEnum.ter,"Bohemia"),
		BOT(TypeProvEnum.mer,"Gulf of Bothnia"),
		BRE(TypeProvEnum.cot,true,"Brest"),
		BUD(TypeProvEnum.ter,true,"Budapest"),
		BUL(TypeProvEnum.cot,true,"Bulgaria"),
		BUR(TypeProvEnum.ter,"Burgundy"),
		CLY(TypeProvEnum.cot,"Clyde"),
		CON(TypeProvEnum.cot,true,"Constantinople"),
		DEN(TypeProvEnum.cot,true,"Denmark"),
		EAS(TypeProvEnum.mer,"Eastern Mediterranean"),
		EDI(TypeProvEnum.cot,true, "Edinburgh"),
		ENG(TypeProvEnum.mer,"English Channel"),
		FIN(TypeProvEnum.cot,"Finland"),
		GAL(TypeProvEnum.ter,"Galicia"),
		GAS(TypeProvEnum.cot,"Gascony"),
		GOL(TypeProvEnum.mer,"Gulf of Lyon"),
		GRE(TypeProvEnum.cot,true,"Greece"),
		HEL(TypeProvEnum.mer,"Helgoland Bight"),
		HOL(TypeProvEnum.cot,true, "Holland"),
		ION(TypeProvEnum.mer,"Ionian Sea"),
		IRI(TypeProvEnum.mer,"Irish Sea"),
		KIE(TypeProvEnum.cot,true,"Kiel"),
		LON(TypeProvEnum.cot,true, "London"),
		LVN(TypeProvEnum.cot,"Livonia"),
		LVP(TypeProvEnum.cot,true, "Liverpool"),
		MAR(TypeProvEnum.cot,true,"Marseilles"),
		MID(TypeProvEnum.mer,"Mid-Atlantic Ocean"),
		MOS(TypeProvEnum.ter,true,"Moscow"),
		MUN(TypeProvEnum.ter,true,"Munich"),
		NAF(TypeProvEnum.cot,"North Africa"),
		NAP(TypeProvEnum.cot,true,"Naples"),
		NAT(TypeProvEnum.mer,"North Atlantic Ocean"),
		NRG(TypeProvEnum.mer,"Norwegian Sea"),
		NTH(TypeProvEnum.mer,"North Sea"),
		NWY(TypeProvEnum.cot,true,"Norway"),
		PAR(TypeProvEnum.ter,true,"Paris"),
		PIC(TypeProvEnum.cot,"Picardy"),
		PIE(TypeProvEnum.cot,"Piedmont"),
		POR(TypeProvEnum.cot,true,"Portugal"),
		PRU(TypeProvEnum.cot,"Prussia"),
		ROM(TypeProvEnum.cot,true,"Rome"),
		RUH(TypeProvEnum.ter,true,"Ruhr"),
		RUM(TypeProvEnum.cot,true,"Rumania"),
		SER(TypeProvEnum.ter,true,"Serbia"),
		SEV(TypeProvEnum.cot,true, "Sevastopol"),
		SIL(TypeProvEnum.ter,"Silesia"),
		SKA(TypeProvEnum.mer,"Skagerrak"),
		SMY(TypeProvEnum.cot,true, "Smyrna"),
		SPA(TypeProvEnum.cot,true,"Spain"),
		STP(TypeProvEnum.cot,true,"St. Petersburg"),
		SWE(TypeProvEnum.cot,true,"Sweden"),
		SYR(TypeProvEnum.cot,"Syria"),
		TRI(TypeProvEnum.cot,true,"Trieste"),
		TUN(TypeProvEnum.cot,true,"Tunis"),
		TUS(TypeProvEnum.cot,"Tuscany"),
		TYN(TypeProvEnum.mer,"Tyrrhenian Sea"),
		TYR(TypeProvEnum.ter,"Tyrolia"),
		UKR(TypeProvEnum.ter,"Ukraine"),
		VEN(TypeProvEnum.cot,true, "Venice"),
		VIE(TypeProvEnum.ter,true,"Vienna"),
		WAL(TypeProvEnum.cot,"Wales"),
		WAR(TypeProvEnum.ter,true, "Warsaw"),
		WES(TypeProvEnum.mer,"Western Mediterranean"),
		YOR(TypeProvEnum.cot,"Yorkshire");
		    	
		private final String nom;
		private final TypeProvEnum type;
		/**
		 * Set only through the three-argument constructor; every region built with the
		 * two-argument constructor is not a centre.
		 */
		private final boolean centre;
		
		/**
		 * Constructor for regions that are not supply centres.
		 */
		private Province(TypeProvEnum type, String nom) {
			this.nom=nom;
			this.type=type;
			this.centre=false;
		}
		
		private Province(TypeProvEnum type, boolean centre, String nom) {
			this.nom=nom;
			this.type=type;
			this.centre=centre;
		}
		
		@Override
		public String getNom() {
			return nom;
		}
		
		@Override
		public TypeProvEnum getType() {
			return type;
		}
		
		@Override
		public boolean isProvCotiere() {
			return (type == TypeProvEnum.cot);
		}
		
		@Override
		public boolean isProvTerrestre() {
			return (type == TypeProvEnum.ter);
		}		
		
		@Override
		public boolean isProvMaritime() {
			return (type == TypeProvEnum.mer);
		}

		/**
		 * No region in this table is declared with TypeProvEnum.arc, so this returns false for
		 * every region of this map.
		 */
		@Override
		public boolean isProvArchipelle() {
			return (type == TypeProvEnum.arc);
		}
		
		@Override
		public boolean isCentre() {
			return centre;
		}
		
		@Override
		public int getOrdinal() {
			return ordinal();
		}

		@Override
		public Province getValues(int i) {
			// Same index rule as NumProvince.getValues, but over 75 entries, so i must be in the
			// range 0 to 74.
			return Province.values()[i];
		}
	}
	
	/**
	 * This method and the next four do no work of their own: each passes the call straight to the
	 * inherited _conspEmpire object, so their results depend on how that object was set up.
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
	 * Counts the regions, which is 75 with the table as shown; this is lower than
	 * getNbNumProvinces because the split coasts are not counted here.
	 */
	@Override
	public int getNbProvinces() {
		return Province.values().length;
	}
	
	/**
	 * Counts the places, which is 81: the 75 regions plus two coast entries for each of BUL, SPA
	 * and STP.
	 */
	@Override
	public int getNbNumProvinces() {
		return NumProvince.values().length;
	}

	/**
	 * Walks the Province table again on every call and counts the entries whose centre flag is
	 * set. With the table as declared, the result is 35.
	 */
	@Override
	public int getNbCentres() {
		int centreCt=0;
		
		for(Province noeud:Province.values()) {
			if(noeud.isCentre()) {
				centreCt++;
			}
		}
		
		return centreCt;
	}
	
	/**
	 * Gives the same number as getNbCentres, which is 35 here; the count is recomputed on every
	 * call rather than cached.
	 */
	@Override
	public int getNbOrdres() {
		return this.getNbCentres();
	}
	
	/**
	 * Uses the default creation-centre list from _conspEmpire; this map does not define its own
	 * set of build centres.
	 */
	@Override
	public List<IProvinceE> getCentresCreationEmpires(DiploEmpire empire) {
		return _conspEmpire.creationCentresEmpiresDefault(empire);
	}

	@Override
	public NumProvince[] getNumProvince() {
		return NumProvince.values();
	}

	@Override
	public Province[] getProvince() {
		return Province.values();
	}

	/**
	 * Finds the row by the ordinal of p. For example, p = SPA gives {SPA, SPAnc, SPAsc} and p =
	 * PAR gives {PAR}. The array returned is the table's own, not a copy, so a caller that writes
	 * into it changes every later lookup.
	 */
	@Override
	public INumProvinceE[] getNumProvince(IProvinceE p) {
		return Province2NumProvince.values()[p.getOrdinal()].getNumProvince();
	}

	/**
	 * Chooses the place a unit will land on when it moves into provDest. Armies, and any move into
	 * a region without coasts, get index 0, the whole region. For a fleet entering a split region,
	 * the origin decides which coast it reaches. If the origin is not in the fixed list of cases,
	 * both coasts are returned and the caller has to choose. The list returned holds one or two
	 * places and is never empty.
	 */
	@Override
	public List<INumProvinceE> getNumProvinceDestination(INumProvinceE numProvOrig, IProvinceE provDest,
			UniteEnum typeMvt) {
		
		// Capacity 2 is the largest size this method can return, which happens when both coasts
		// are offered.
		List<INumProvinceE> numProvList = new ArrayList<INumProvinceE>(2);
		
		// Looks up the row by the ordinal of provDest. The branches below compare provDest with
		// Province constants by identity, so provDest is expected to be one of this map's Province
		// values.
		Province2NumProvince p2np = Province2NumProvince.values()[provDest.getOrdinal()];
		
		// Example: an army moving to STP gets [STP], and a fleet moving to PAR gets [PAR]. In both
		// cases the coast branch is skipped.
		if((p2np.getNbNumProvince() == 1)
				|| (typeMvt == UniteEnum.armee)) {
			
			numProvList.add(p2np.getNumProvince()[0]);
			
		} else { // la destination a 2 côtes atteignables par la flotte
			
			// Each of these branches covers an origin that touches only one coast. For example, a
			// fleet moving from AEG to BUL can only reach the south coast, so the result is
			// [BULsc].
			if((numProvOrig == NumProvince.AEG)
					&& (provDest == Province.BUL)) {
				numProvList.add(NumProvince.BULsc);
				
			} else if((numProvOrig == NumProvince.BLA)
					&& (provDest == Province.BUL)) {
				numProvList.add(NumProvince.BULec);
				
			} else if((numProvOrig == NumProvince.GRE)
					&& (provDest == Province.BUL)) {
				numProvList.add(NumProvince.BULsc);
				
			} else if((numProvOrig == NumProvince.RUM)
					&& (provDest == Province.BUL)) {
				numProvList.add(NumProvince.BULec);
				
			} else if((numProvOrig == NumProvince.GAS)
					&& (provDest == Province.SPA)) {
				// Gascony reaches only the north coast of Spain, while GOL, MAR and WES reach only
				// the south coast; isMvtIllegal applies the same split in reverse.
				numProvList.add(NumProvince.SPAnc);
				
			} else if((numProvOrig == NumProvince.GOL)
					&& (provDest == Province.SPA)) {
				numProvList.add(NumProvince.SPAsc);
				
			} else if((numProvOrig == NumProvince.MAR)
					&& (provDest == Province.SPA)) {
				numProvList.add(NumProvince.SPAsc);
				
			} else if((numProvOrig == NumProvince.WES)
					&& (provDest == Province.SPA)) {
				numProvList.add(NumProvince.SPAsc);
				
			} else if((numProvOrig == NumProvince.BAR)
					&& (provDest == Province.STP)) {
				// For St. Petersburg, BAR and NWY reach the north coast, and BOT, FIN and LVN
				// reach the south coast.
				numProvList.add(NumProvince.STPnc);
				
			} else if((numProvOrig == NumProvince.BOT)
					&& (provDest == Province.STP)) {
				numProvList.add(NumProvince.STPsc);
				
			} else if((numProvOrig == NumProvince.FIN)
					&& (provDest == Province.STP)) {
				numProvList.add(NumProvince.STPsc);
				
			} else if((numProvOrig == NumProvince.LVN)
					&& (provDest == Province.STP)) {
				numProvList.add(NumProvince.STPsc);
				
			} else if((numProvOrig == NumProvince.NWY)
					&& (provDest == Province.STP)) {
				numProvList.add(NumProvince.STPnc);
				
			} else { // cas normal
				// Reached when the origin touches both coasts or is not in the list above. For
				// example, MID to SPA or POR to SPA gives [SPAnc, SPAsc]; CON to BUL gives [BULec,
				// BULsc]. Both reads rely on the row holding three entries, which is always true
				// here because this branch is only entered when the count is not 1.
				numProvList.add(p2np.getNumProvince()[1]);
				numProvList.add(p2np.getNumProvince()[2]);
			}
		}
		
		return numProvList;
	}

	/**
	 * Checks only the coast rules of BUL, SPA and STP. Any other pair of places returns false,
	 * even two places that are not neighbours. For example, a fleet from GAS to SPAsc returns
	 * true, while a fleet from PAR to TUN returns false in this method.
	 */
	@Override
	public boolean isMvtIllegal(boolean armeeMoving, INumProvinceE numProvOrig, INumProvinceE numProvDest) {
		/** by default, the movement is legal */
		boolean isIllegal = false;

		// Armies must be given the whole-region place. For example, an army ordered to STPnc
		// returns true.
		if(armeeMoving) {
			// an army cannot move to a coast
			if((numProvDest == NumProvince.SPAnc)
					|| (numProvDest == NumProvince.SPAsc)
					|| (numProvDest == NumProvince.BULec)
					|| (numProvDest == NumProvince.BULsc)
					|| (numProvDest == NumProvince.STPnc)
					|| (numProvDest == NumProvince.STPsc)) {
				isIllegal = true;
			}
		} else {
			
			// not legal: a fleet must target a coast
			if((numProvDest == NumProvince.SPA)
					|| (numProvDest == NumProvince.BUL)
					|| (numProvDest == NumProvince.STP)) {
				// For fleets, the whole-region entry of a split region is illegal whatever the
				// origin; a coast has to be named. The checks below then reject coasts that the
				// given origin does not touch.
				isIllegal = true;
			}
			
			// not legal: coast not reachable from the origin
			if((numProvDest == NumProvince.SPAnc)
					&& ((numProvOrig == NumProvince.MAR)
						||(numProvOrig == NumProvince.GOL)
						||(numProvOrig == NumProvince.WES))) {
				// This rule and the next five are written so that the coasts listed here are
				// exactly the ones getNumProvinceDestination never picks for the same origin. A
				// change to one method needs the same change in the other.
				isIllegal = true;
			}
			// Gascony touches Spain only on the north side, so the south coast is illegal from
			// there.
			if((numProvDest == NumProvince.SPAsc)
					&& (numProvOrig == NumProvince.GAS)) {
				isIllegal = true;
			}
			// AEG and GRE lie on the south side of Bulgaria, so the east coast is illegal from
			// them. BLA and RUM are handled the other way round in the next check.
			if((numProvDest == NumProvince.BULec)
					&& ((numProvOrig == NumProvince.AEG)
						|| (numProvOrig == NumProvince.GRE))) {
				isIllegal = true;
			}
			if((numProvDest == NumProvince.BULsc)
					&& ((numProvOrig == NumProvince.BLA)
						|| (numProvOrig == NumProvince.RUM))) {
				isIllegal = true;
			}
			// BOT, FIN and LVN border only the south coast of St. Petersburg; BAR and NWY, checked
			// next, border only the north coast.
			if((numProvDest == NumProvince.STPnc)
					&& ((numProvOrig == NumProvince.BOT)
						|| (numProvOrig == NumProvince.FIN)
						|| (numProvOrig == NumProvince.LVN))) {
				isIllegal = true;
			}
			if((numProvDest == NumProvince.STPsc)
					&& ((numProvOrig == NumProvince.BAR)
						|| (numProvOrig == NumProvince.NWY))) {
				isIllegal = true;
			}
		}

		// The flag is only ever set to true, never reset, so a move that matches more than one
		// rule still returns true.
		return isIllegal;
	}

	@Override
	public boolean isBuildAnywhere() {
		// Always false on this map: builds are not allowed outside the creation centres.
		return false;
	}
	
	/**
	 * Liste des provinces adjacentes pour la carte
	 */ 
	private static enum GrapheProv {
		/**
		 * One row per Province, in the same order as that enum, listing the neighbouring regions
		 * without regard to unit type or coast. For example, BUL lists six neighbours, whatever
		 * side they touch it on. getNoeudProvince reads a row by Province ordinal, so adding or
		 * reordering a region means changing both enums together.
		 */
		ADR(Province.ALB,Province.APU,Province.ION,Province.TRI,Province.VEN),
		AEG(Province.BUL,Province.CON,Province.EAS,Province.GRE,Province.ION,Province.SMY),
		ALB(Province.ADR,Province.GRE,Province.ION,Province.TRI,Province.SER),
		ANK(Province.ARM,Province.BLA,Province.CON,Province.SMY),
		APU(Province.ADR,Province.ION,Province.NAP,Province.ROM,Province.VEN),
		ARM(Province.ANK,Province.BLA,Province.SEV,Province.SMY,Province.SYR),
		BAL(Province.BER,Province.BOT,Province.DEN,Province.KIE,Province.LVN,Province.PRU,Province.SWE),
		BAR(Province.NRG,Province.NWY,Province.STP),
		BEL(Province.BUR,Province.ENG,Province.HOL,Province.NTH,Province.PIC,Province.RUH),
		BER(Province.BAL,Province.KIE,Province.MUN,Province.PRU,Province.SIL),
		BLA(Province.ANK,Province.ARM,Province.BUL,Province.CON,Province.RUM,Province.SEV),
		BOH(Province.GAL,Province.MUN,Province.SIL,Province.TYR,Province.VIE),
		BOT(Province.BAL,Province.FIN,Province.LVN,Province.STP,Province.SWE),
		BRE(Province.ENG,Province.GAS,Province.MID,Province.PAR,Province.PIC),
		BUD(Province.GAL,Province.RUM,Province.SER,Province.TRI,Province.VIE),
		BUL(Province.AEG,Province.BLA,Province.CON,Province.GRE,Province.RUM,Province.SER),
		BUR(Province.BEL,Province.GAS,Province.MAR,Province.MUN,Province.PAR,Province.PIC,Province.RUH),
		CLY(Province.EDI,Province.LVP,Province.NAT,Province.NRG),
		CON(Province.AEG,Province.ANK,Province.BLA,Province.BUL,Province.SMY),
		DEN(Province.BAL,Province.HEL,Province.KIE,Province.NTH,Province.SKA,Province.SWE),
		EAS(Province.AEG,Province.ION,Province.SMY,Province.SYR),
		EDI(Province.CLY,Province.LVP,Province.NRG,Province.NTH,Province.YOR),
		ENG(Province.BEL,Province.BRE,Province.IRI,Province.LON,Province.MID,Province.NTH,Province.PIC,Province.WAL),
		FIN(Province.BOT,Province.NWY,Province.STP,Province.SWE),
		GAL(Province.BOH,Province.BUD,Province.RUM,Province.SIL,Province.UKR,Province.VIE,Province.WAR),
		GAS(Province.BRE,Province.BUR,Province.MAR,Province.MID,Province.PAR,Province.SPA),
		GOL(Province.MAR,Province.PIE,Province.SPA,Province.TUS,Province.TYN,Province.WES),
		GRE(Province.AEG,Province.ALB,Province.BUL,Province.ION,Province.SER),
		HEL(Province.DEN,Province.HOL,Province.KIE,Province.NTH),
		HOL(Province.BEL,Province.HEL,Province.KIE,Province.NTH,Province.RUH),
		ION(Province.ADR,Province.AEG,Province.ALB,Province.APU,Province.EAS,Province.GRE,Province.NAP,Province.TUN,Province.TYN),
		IRI(Province.ENG,Province.LVP,Province.MID,Province.NAT,Province.WAL),
		KIE(Province.BAL,Province.BER,Province.DEN,Province.HEL,Province.HOL,Province.MUN,Province.RUH),
		LON(Province.ENG,Province.NTH,Province.WAL,Province.YOR),
		LVN(Province.BAL,Province.BOT,Province.MOS,Province.PRU,Province.STP,Province.WAR),
		LVP(Province.CLY,Province.EDI,Province.IRI,Province.NAT,Province.WAL,Province.YOR),
		MAR(Province.BUR,Province.GAS,Province.GOL,Province.PIE,Province.SPA),
		MID(Province.BRE,Province.ENG,Province.GAS,Province.IRI,Province.NAF,Province.NAT,Province.POR,Province.SPA,Province.WES),
		MOS(Province.LVN,Province.UKR,Province.SEV,Province.STP,Province.WAR),
		MUN(Province.BER,Province.BOH,Province.BUR,Province.KIE,Province.RUH,Province.SIL,Province.TYR),
		NAF(Province.MID,Province.TUN,Province.WES),
		NAP(Province.APU,Province.ION,Province.ROM,Province.TYN),
		NAT(Province.CLY,Province.IRI,Province.LVP,Province.MID,Province.NRG),
		NRG(Province.BAR,Province.CLY,Province.EDI,Province.NAT,Province.NTH,Province.NWY),
		NTH(Province.BEL,Province.DEN,Province.EDI,Province.ENG,Province.HEL,Province.HOL,Province.LON,Province.NRG,Province.NWY,Province.SKA,Province.YOR),
		NWY(Province.BAR,Province.FIN,Province.NRG,Province.NTH,Province.SKA,Province.STP,Province.SWE),
		PAR(Province.BRE,Province.BUR,Province.GAS,Province.PIC),
		PIC(Province.BEL,Province.BRE,Province.BUR,Province.ENG,Province.PAR),
		PIE(Province.GOL,Province.MAR,Province.TUS,Province.TYR,Province.VEN),
		POR(Province.MID,Province.SPA),
		PRU(Province.BAL,Province.BER,Province.LVN,Province.SIL,Province.WAR),
		ROM(Province.APU,Province.NAP,Province.TUS,Province.TYN,Province.VEN),
		RUH(Province.BEL,Province.BUR,Province.HOL,Province.KIE,Province.MUN),
		RUM(Province.BLA,Province.BUD,Province.BUL,Province.GAL,Province.UKR,Province.SER,Province.SEV),
		SER(Province.ALB,Province.BUD,Province.BUL,Province.GRE,Province.RUM,Province.TRI),
		SEV(Province.ARM,Province.BLA,Province.MOS,Province.RUM,Province.UKR),
		SIL(Province.BER,Province.BOH,Province.GAL,Province.MUN,Province.PRU,Province.WAR),
		SKA(Province.DEN,Province.NTH,Province.NWY,Province.SWE),
		SMY(Province.AEG,Province.ANK,Province.ARM,Province.CON,Province.EAS,Province.SYR),
		SPA(Province.GAS,Province.GOL,Province.MAR,Province.MID,Province.POR,Province.WES),
		STP(Province.BAR,Province.BOT,Province.FIN,Province.LVN,Province.MOS,Province.NWY),
		SWE(Province.BAL,Province.BOT,Province.DEN,Province.FIN,Province.NWY,Province.SKA),
		SYR(Province.ARM,Province.EAS,Province.SMY),
		TRI(Province.ADR,Province.ALB,Province.BUD,Province.SER,Province.TYR,Province.VEN,Province.VIE),
		TUN(Province.ION,Province.NAF,Province.TYN,Province.WES),
		TUS(Province.GOL,Province.PIE,Province.ROM,Province.TYN,Province.VEN),
		TYN(Province.GOL,Province.ION,Province.NAP,Province.ROM,Province.TUN,Province.TUS,Province.WES),
		TYR(Province.BOH,Province.MUN,Province.PIE,Province.VEN,Province.VIE,Province.TRI),
		UKR(Province.GAL,Province.MOS,Province.RUM,Province.SEV,Province.WAR),
		VEN(Province.ADR,Province.APU,Province.PIE,Province.ROM,Province.TRI,Province.TUS,Province.TYR),
		VIE(Province.BOH,Province.BUD,Province.GAL,Province.TRI,Province.TYR),
		WAL(Province.ENG,Province.IRI,Province.LON,Province.LVP,Province.YOR),
		WAR(Province.GAL,Province.LVN,Province.MOS,Province.PRU,Province.SIL,Province.UKR),
		WES(Province.GOL,Province.MID,Province.NAF,Province.SPA,Province.TUN,Province.TYN),
		YOR(Province.EDI,Province.LON,Province.LVP,Province.NTH,Province.WAL);
			
		/**
		 * The array is returned directly by getNoeudProvince, so callers share it with the table.
		 */
		private final Province[] _noeud; 
		
		private GrapheProv(Province... noeud) {
			_noeud = noeud;
		}
		
		/**
		 * Uses prov.ordinal() as the index, which only works when prov is a constant of this map's
		 * Province enum, in the same order as this table.
		 */
		static Province[] getNoeudProvince(Province prov) {
			return GrapheProv.values()[prov.ordinal()]._noeud;
		}
	};
	
	/** 
	 * Liste des numProvinces adjacentes pour la carte
	 * Section des noeuds différenciés par type d'unité
	 */
	private static enum GrapheNumProv {
		/**
		 * One row per NumProvince, in the same order. The first array holds the places an army can
		 * reach; the second holds the places a fleet can reach. Sea places have an empty army list
		 * and inland places an empty fleet list. BUL, SPA and STP have only army moves, while
		 * their coast entries have only fleet moves. Fleet lists name a specific coast, for
		 * example BLA leads to BULec.
		 */
		ADR(new NumProvince[]{},
				new NumProvince[]{NumProvince.ALB,NumProvince.APU,NumProvince.ION,NumProvince.TRI,NumProvince.VEN}),
		AEG(new NumProvince[]{},
				new NumProvince[]{NumProvince.BULsc,NumProvince.CON,NumProvince.EAS,NumProvince.GRE,NumProvince.ION,NumProvince.SMY}),
		ALB(new NumProvince[]{NumProvince.GRE,NumProvince.TRI,NumProvince.SER},
				new NumProvince[]{NumProvince.ADR,NumProvince.GRE,NumProvince.ION,NumProvince.TRI}),
		ANK(new NumProvince[]{NumProvince.ARM,NumProvince.CON,NumProvince.SMY},
				new NumProvince[]{NumProvince.ARM,NumProvince.BLA,NumProvince.CON}),
		APU(new NumProvince[]{NumProvince.NAP,NumProvince.ROM,NumProvince.VEN},
				new NumProvince[]{NumProvince.ADR,NumProvince.ION,NumProvince.NAP,NumProvince.VEN}),
		ARM(new NumProvince[]{NumProvince.ANK,NumProvince.SEV,NumProvince.SMY,NumProvince.SYR},
				new NumProvince[]{NumProvince.ANK,NumProvince.BLA,NumProvince.SEV}),
		BAL(new NumProvince[]{},
				new NumProvince[]{NumProvince.BER,NumProvince.BOT,NumProvince.DEN,NumProvince.KIE,NumProvince.LVN,NumProvince.PRU,NumProvince.SWE}),
		BAR(new NumProvince[]{},
				new NumProvince[]{NumProvince.NRG,NumProvince.NWY,NumProvince.STPnc}),
		BEL(new NumProvince[]{NumProvince.BUR,NumProvince.HOL,NumProvince.PIC,NumProvince.RUH},
				new NumProvince[]{NumProvince.ENG,NumProvince.HOL,NumProvince.NTH,NumProvince.PIC}),
		BER(new NumProvince[]{NumProvince.KIE,NumProvince.MUN,NumProvince.PRU,NumProvince.SIL},
				new NumProvince[]{NumProvince.BAL,NumProvince.KIE,NumProvince.PRU}),
		BLA(new NumProvince[]{},
				new NumProvince[]{NumProvince.ANK,NumProvince.ARM,NumProvince.BULec,NumProvince.CON,NumProvince.RUM,NumProvince.SEV}),
		BOH(new NumProvince[]{NumProvince.GAL,NumProvince.MUN,NumProvince.SIL,NumProvince.TYR,NumProvince.VIE},
				new NumProvince[]{}),
		BOT(new NumProvince[]{},
				new NumProvince[]{NumProvince.BAL,NumProvince.FIN,NumProvince.LVN,NumProvince.STPsc,NumProvince.SWE}),
		BRE(new NumProvince[]{NumProvince.GAS,NumProvince.PAR,NumProvince.PIC},
				new NumProvince[]{NumProvince.ENG,NumProvince.GAS,NumProvince.MID,NumProvince.PIC}),
		BUD(new NumProvince[]{NumProvince.GAL,NumProvince.RUM,NumProvince.SER,NumProvince.TRI,NumProvince.VIE},
				new NumProvince[]{}),
		BUL(new NumProvince[]{NumProvince.CON,NumProvince.GRE,NumProvince.RUM,NumProvince.SER},
				new NumProvince[]{}),
		BULec(new NumProvince[]{},
				new NumProvince[]{NumProvince.BLA,NumProvince.CON,NumProvince.RUM}),
		BULsc(new NumProvince[]{},
				new NumProvince[]{NumProvince.AEG,NumProvince.CON,NumProvince.GRE}),
		BUR(new NumProvince[]{NumProvince.BEL,NumProvince.GAS,NumProvince.MAR,NumProvince.MUN,NumProvince.PAR,NumProvince.PIC,NumProvince.RUH},
				new NumProvince[]{}),
		CLY(new NumProvince[]{NumProvince.EDI,NumProvince.LVP},
				new NumProvince[]{NumProvince.EDI,NumProvince.LVP,NumProvince.NAT,NumProvince.NRG}),
		CON(new NumProvince[]{NumProvince.ANK,NumProvince.BUL,NumProvince.SMY},
				new NumProvince[]{NumProvince.AEG,NumProvince.ANK,NumProvince.BLA,NumProvince.BULec,NumProvince.BULsc,NumProvince.SMY}),
		DEN(new NumProvince[]{NumProvince.KIE,NumProvince.SWE},
				new NumProvince[]{NumProvince.BAL,NumProvince.HEL,NumProvince.KIE,NumProvince.NTH,NumProvince.SKA,NumProvince.SWE}),
		EAS(new NumProvince[]{},
				new NumProvince[]{NumProvince.AEG,NumProvince.ION,NumProvince.SMY,NumProvince.SYR}),
		EDI(new NumProvince[]{NumProvince.CLY,NumProvince.LVP,NumProvince.YOR},
				new NumProvince[]{NumProvince.CLY,NumProvince.NRG,NumProvince.NTH,NumProvince.YOR}),
		ENG(new NumProvince[]{},
				new NumProvince[]{NumProvince.BEL,NumProvince.BRE,NumProvince.IRI,NumProvince.LON,NumProvince.MID,NumProvince.NTH,NumProvince.PIC,NumProvince.WAL}),
		FIN(new NumProvince[]{NumProvince.NWY,NumProvince.STP,NumProvince.SWE},
				new NumProvince[]{NumProvince.BOT,NumProvince.STPsc,NumProvince.SWE}),
		GAL(new NumProvince[]{NumProvince.BOH,NumProvince.BUD,NumProvince.RUM,NumProvince.SIL,NumProvince.UKR,NumProvince.VIE,NumProvince.WAR},
				new NumProvince[]{}),
		GAS(new NumProvince[]{NumProvince.BRE,NumProvince.BUR,NumProvince.MAR,NumProvince.PAR,NumProvince.SPA},
				new NumProvince[]{NumProvince.BRE,NumProvince.MID,NumProvince.SPAnc}),
		GOL(new NumProvince[]{},
				new NumProvince[]{NumProvince.MAR,NumProvince.PIE,NumProvince.SPAsc,NumProvince.TUS,NumProvince.TYN,NumProvince.WES}),
		GRE(new NumProvince[]{NumProvince.ALB,NumProvince.BUL,NumProvince.SER},
				new NumProvince[]{NumProvince.AEG,NumProvince.ALB,NumProvince.BULsc,NumProvince.ION}),
		HEL(new NumProvince[]{},
				new NumProvince[]{NumProvince.DEN,NumProvince.HOL,NumProvince.KIE,NumProvince.NTH}),
		HOL(new NumProvince[]{NumProvince.BEL,NumProvince.KIE,NumProvince.RUH},
				new NumProvince[]{NumProvince.BEL,NumProvince.HEL,NumProvince.KIE,NumProvince.NTH}),
		ION(new NumProvince[]{},
				new NumProvince[]{NumProvince.ADR,NumProvince.AEG,NumProvince.ALB,NumProvince.APU,NumProvince.EAS,NumProvince.GRE,NumProvince.NAP,NumProvince.TUN,NumProvince.TYN}),
		IRI(new NumProvince[]{},
				new NumProvince[]{NumProvince.ENG,NumProvince.LVP,NumProvince.MID,NumProvince.NAT,NumProvince.WAL}),
		KIE(new NumProvince[]{NumProvince.BER,NumProvince.DEN,NumProvince.HOL,NumProvince.MUN,NumProvince.RUH},
				new NumProvince[]{NumProvince.BAL,NumProvince.BER,NumProvince.DEN,NumProvince.HEL,NumProvince.HOL}),
		LON(new NumProvince[]{NumProvince.WAL,NumProvince.YOR},
				new NumProvince[]{NumProvince.ENG,NumProvince.NTH,NumProvince.WAL,NumProvince.YOR}),
		LVN(new NumProvince[]{NumProvince.MOS,NumProvince.PRU,NumProvince.STP,NumProvince.WAR},
				new NumProvince[]{NumProvince.BAL,NumProvince.BOT,NumProvince.PRU,NumProvince.STPsc}),
		LVP(new NumProvince[]{NumProvince.CLY,NumProvince.EDI,NumProvince.WAL,NumProvince.YOR},
				new NumProvince[]{NumProvince.CLY,NumProvince.IRI,NumProvince.NAT,NumProvince.WAL}),
		MAR(new NumProvince[]{NumProvince.BUR,NumProvince.GAS,NumProvince.PIE,NumProvince.SPA},
				new NumProvince[]{NumProvince.GOL,NumProvince.PIE,NumProvince.SPAsc}),
		MID(new NumProvince[]{},
				new NumProvince[]{NumProvince.BRE,NumProvince.ENG,NumProvince.GAS,NumProvince.IRI,NumProvince.NAF,NumProvince.NAT,NumProvince.POR,NumProvince.SPAnc,NumProvince.SPAsc,NumProvince.WES}),
		MOS(new NumProvince[]{NumProvince.LVN,NumProvince.UKR,NumProvince.SEV,NumProvince.STP,NumProvince.WAR},
				new NumProvince[]{}),
		MUN(new NumProvince[]{NumProvince.BER,NumProvince.BOH,NumProvince.BUR,NumProvince.KIE,NumProvince.RUH,NumProvince.SIL,NumProvince.TYR},
				new NumProvince[]{}),
		NAF(new NumProvince[]{NumProvince.TUN},
				new NumProvince[]{NumProvince.MID,NumProvince.TUN,NumProvince.WES}),
		NAP(new NumProvince[]{NumProvince.APU,NumProvince.ROM},
				new NumProvince[]{NumProvince.APU,NumProvince.ION,NumProvince.ROM,NumProvince.TYN}),
		NAT(new NumProvince[]{},
				new NumProvince[]{NumProvince.CLY,NumProvince.IRI,NumProvince.LVP,NumProvince.MID,NumProvince.NRG}),
		NRG(new NumProvince[]{},
				new NumProvince[]{NumProvince.BAR,NumProvince.CLY,NumProvince.EDI,NumProvince.NAT,NumProvince.NTH,NumProvince.NWY}),
		NTH(new NumProvince[]{},
				new NumProvince[]{NumProvince.BEL,NumProvince.DEN,NumProvince.EDI,NumProvince.ENG,NumProvince.HEL,NumProvince.HOL,NumProvince.LON,NumProvince.NRG,NumProvince.NWY,NumProvince.SKA,NumProvince.YOR}),
		NWY(new NumProvince[]{NumProvince.FIN,NumProvince.STP,NumProvince.SWE},
				new NumProvince[]{NumProvince.BAR,NumProvince.NRG,NumProvince.NTH,NumProvince.SKA,NumProvince.STPnc,NumProvince.SWE}),
		PAR(new NumProvince[]{NumProvince.BRE,NumProvince.BUR,NumProvince.GAS,NumProvince.PIC},
				new NumProvince[]{}),
		PIC(new NumProvince[]{NumProvince.BEL,NumProvince.BRE,NumProvince.BUR,NumProvince.PAR},
				new NumProvince[]{NumProvince.BEL,NumProvince.BRE,NumProvince.ENG}),
		PIE(new NumProvince[]{NumProvince.MAR,NumProvince.TUS,NumProvince.TYR,NumProvince.VEN},
				new NumProvince[]{NumProvince.GOL,NumProvince.MAR,NumProvince.TUS}),
		POR(new NumProvince[]{NumProvince.SPA},
				new NumProvince[]{NumProvince.MID,NumProvince.SPAnc,NumProvince.SPAsc}),
		PRU(new NumProvince[]{NumProvince.BER,NumProvince.LVN,NumProvince.SIL,NumProvince.WAR},
				new NumProvince[]{NumProvince.BAL,NumProvince.BER,NumProvince.LVN}),
		ROM(new NumProvince[]{NumProvince.APU,NumProvince.NAP,NumProvince.TUS,NumProvince.VEN},
				new NumProvince[]{NumProvince.NAP,NumProvince.TUS,NumProvince.TYN}),
		RUH(new NumProvince[]{NumProvince.BEL,NumProvince.BUR,NumProvince.HOL,NumProvince.KIE,NumProvince.MUN},
				new NumProvince[]{}),
		RUM(new NumProvince[]{NumProvince.BUD,NumProvince.BUL,NumProvince.GAL,NumProvince.UKR,NumProvince.SER,NumProvince.SEV},
				new NumProvince[]{NumProvince.BLA,NumProvince.BULec,NumProvince.SEV}),
		SER(new NumProvince[]{NumProvince.ALB,NumProvince.BUD,NumProvince.BUL,NumProvince.GRE,NumProvince.RUM,NumProvince.TRI},
				new NumProvince[]{}),
		SEV(new NumProvince[]{NumProvince.ARM,NumProvince.MOS,NumProvince.RUM,NumProvince.UKR},
				new NumProvince[]{NumProvince.ARM,NumProvince.BLA,NumProvince.RUM}),
		SIL(new NumProvince[]{NumProvince.BER,NumProvince.BOH,NumProvince.GAL,NumProvince.MUN,NumProvince.PRU,NumProvince.WAR},
				new NumProvince[]{}),
		SKA(new NumProvince[]{},
				new NumProvince[]{NumProvince.DEN,NumProvince.NTH,NumProvince.NWY,NumProvince.SWE}),
		SMY(new NumProvince[]{NumProvince.ANK,NumProvince.ARM,NumProvince.CON,NumProvince.SYR},
				new NumProvince[]{NumProvince.AEG,NumProvince.CON,NumProvince.EAS,NumProvince.SYR}),
		SPA(new NumProvince[]{NumProvince.GAS,NumProvince.MAR,NumProvince.POR},
				new NumProvince[]{}),
		SPAnc(new NumProvince[]{},
				new NumProvince[]{NumProvince.GAS,NumProvince.MID,NumProvince.POR}),
		SPAsc(new NumProvince[]{},
				new NumProvince[]{NumProvince.GOL,NumProvince.MAR,NumProvince.MID,NumProvince.POR,NumProvince.WES}),
		STP(new NumProvince[]{NumProvince.FIN,NumProvince.LVN,NumProvince.MOS,NumProvince.NWY},
				new NumProvince[]{}),
		STPnc(new NumProvince[]{},
				new NumProvince[]{NumProvince.BAR,NumProvince.NWY}),
		STPsc(new NumProvince[]{},
				new NumProvince[]{NumProvince.BOT,NumProvince.FIN,NumProvince.LVN}),
		SWE(new NumProvince[]{NumProvince.DEN,NumProvince.FIN,NumProvince.NWY},
				new NumProvince[]{NumProvince.BAL,NumProvince.BOT,NumProvince.DEN,NumProvince.FIN,NumProvince.NWY,NumProvince.SKA}),
		SYR(new NumProvince[]{NumProvince.ARM,NumProvince.SMY},
				new NumProvince[]{NumProvince.EAS,NumProvince.SMY}),
		TRI(new NumProvince[]{NumProvince.ALB,NumProvince.BUD,NumProvince.SER,NumProvince.TYR,NumProvince.VEN,NumProvince.VIE},
				new NumProvince[]{NumProvince.ADR,NumProvince.ALB,NumProvince.VEN}),
		TUN(new NumProvince[]{NumProvince.NAF},
				new NumProvince[]{NumProvince.ION,NumProvince.NAF,NumProvince.TYN,NumProvince.WES}),
		TUS(new NumProvince[]{NumProvince.PIE,NumProvince.ROM,NumProvince.VEN},
				new NumProvince[]{NumProvince.GOL,NumProvince.PIE,NumProvince.ROM,NumProvince.TYN}),
		TYN(new NumProvince[]{},
				new NumProvince[]{NumProvince.GOL,NumProvince.ION,NumProvince.NAP,NumProvince.ROM,NumProvince.TUN,NumProvince.TUS,NumProvince.WES}),
		TYR(new NumProvince[]{NumProvince.BOH,NumProvince.MUN,NumProvince.PIE,NumProvince.VEN,NumProvince.VIE,NumProvince.TRI},
				new NumProvince[]{}),
		UKR(new NumProvince[]{NumProvince.GAL,NumProvince.MOS,NumProvince.RUM,NumProvince.SEV,NumProvince.WAR},
				new NumProvince[]{}),
		VEN(new NumProvince[]{NumProvince.APU,NumProvince.PIE,NumProvince.ROM,NumProvince.TRI,NumProvince.TUS,NumProvince.TYR},
				new NumProvince[]{NumProvince.ADR,NumProvince.APU,NumProvince.TRI}),
		VIE(new NumProvince[]{NumProvince.BOH,NumProvince.BUD,NumProvince.GAL,NumProvince.TRI,NumProvince.TYR},
				new NumProvince[]{}),
		WAL(new NumProvince[]{NumProvince.LON,NumProvince.LVP,NumProvince.YOR},
				new NumProvince[]{NumProvince.ENG,NumProvince.IRI,NumProvince.LON,NumProvince.LVP}),
		WAR(new NumProvince[]{NumProvince.GAL,NumProvince.LVN,NumProvince.MOS,NumProvince.PRU,NumProvince.SIL,NumProvince.UKR},
				new NumProvince[]{}),
		WES(new NumProvince[]{},
				new NumProvince[]{NumProvince.GOL,NumProvince.MID,NumProvince.NAF,NumProvince.SPAsc,NumProvince.TUN,NumProvince.TYN}),
		YOR(new NumProvince[]{NumProvince.EDI,NumProvince.LON,NumProvince.LVP,NumProvince.WAL},
				new NumProvince[]{NumProvince.EDI,NumProvince.LON,NumProvince.NTH});
			
		/**
		 * The rows always store armies first and fleets second; swapping the two arrays would give
		 * each unit type the other type's moves.
		 */
		private final NumProvince[] _noeudArmee; 
		private final NumProvince[] _noeudFlotte; 
		
		private GrapheNumProv(NumProvince[] noeudArmee, NumProvince[] noeudFlotte) {
			_noeudArmee = noeudArmee;
			_noeudFlotte = noeudFlotte;
		}
		
		/**
		 * Turns the stored places into their parent regions, so the caller sees regions and not
		 * coasts. Two coasts of the same region collapse into one. For example, the fleet row of
		 * CON holds BULec and BULsc, which gives [AEG, ANK, BLA, BUL, SMY]. The fleet row of MID
		 * gives SPA only once.
		 */
		List<IProvinceE> getNoeudProvince(UniteEnum uniteE) {
			List<IProvinceE> provList=new ArrayList<IProvinceE>();

			NumProvince[] numNoeudProviner;
			// Every value other than armee is treated as a fleet and reads the fleet list.
			if(uniteE == UniteEnum.armee) {
				numNoeudProviner = _noeudArmee;
			} else {
				numNoeudProviner = _noeudFlotte;
			}
	
			for(NumProvince numProv:numNoeudProviner) {
				Province noeudProv = numProv.getProvince();
				// Linear duplicate check in a fresh list. Rows hold at most eleven entries, and
				// the original order is kept with later duplicates dropped.
				if(!provList.contains(noeudProv)) {
					provList.add(noeudProv);
				}
			}

			// A new list is built on every call, so callers may change it. It is empty when the
			// unit type cannot move from that place, for example an army at sea.
			return provList;
		}
	};

	/**
	 * p must be an instance of this map's Province; any other IProvinceE makes the cast throw
	 * ClassCastException.
	 */
	@Override
	public IProvinceE[] getNoeudProv(IProvinceE p) {
		return GrapheProv.getNoeudProvince((Province)p);
	}
	
	/**
	 * The row is picked by np.getOrdinal(), so np must come from this map's NumProvince. The
	 * result depends on the unit type. For example, an army at STP gets [FIN, LVN, MOS, NWY], and
	 * a fleet at STPnc gets [BAR, NWY].
	 */
	@Override
	public List<IProvinceE> getNoeudNumProv(UniteEnum ue, INumProvinceE np) {
		return GrapheNumProv.values()[np.getOrdinal()].getNoeudProvince(ue);
	}
	
	/**
	 * The remaining getters return the constants declared at the top of the class and do not
	 * depend on any instance state.
	 */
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

	/**
	 * This value is the fixed constant of 18, independent of the 35 centres counted by
	 * getNbCentres.
	 */
	@Override
	public int getNbCentresPourGagner() {
		return NB_CENTRES_POUR_GAGNER;
	}
}
