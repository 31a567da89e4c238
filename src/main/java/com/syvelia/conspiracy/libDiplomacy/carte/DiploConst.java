/*
 * Shared constants: resolution-result shifts, game-length limits, unit and order symbols, province
 * kinds, phase durations and the list of map types.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

/**
 * 
 * Constantes spécifiques à Diplomacy sous Conspiracy
 *   
 */
public class DiploConst {

	// décalages des résultats de résolution des ordres
	static public final int	SHIFT_INVALIDE = 0;
	/**
	 * Shift values run from 0 to 6, so 1 shifted by any of them stays within the seven low bits of
	 * a byte.
	 */
	static public final int	SHIFT_COUPE = 1;
	static public final int	SHIFT_ECHEC = 2;
	static public final int	SHIFT_DELOGEE = 3;
	static public final int	SHIFT_DETRUITE = 4;
	static public final int	SHIFT_PARADOXE = 5;
	static public final int	SHIFT_INCONNU = 6;
	
	static public final int	MIN_NB_ANNEE_FIN_PARTIE = 7;
	static public final int	MAX_NB_ANNEE_FIN_PARTIE = 99;
	static public final int	MAX_JOUEURS = 15;
	
	public enum UniteEnum {
		armee("A"),
		flotte("F"),;
		
		private final String nom;
		UniteEnum(String nom) { this.nom = nom; };
		public String getNom() { return nom; }
	};
	
	public enum OrdreEnum {
		/**
		 * Symbols are not unique: attaquer and detruire both print "-", and suppAtt and suppTen
		 * both print "S", so a symbol cannot be mapped back to a single constant.
		 */
		attaquer("-"),
		suppAtt("S"),
		suppTen("S"),
		tenir("H"),
		convoyer("C"),
		retraiter("R"),
		disperser("A"),
		creer("+"),
		detruire("-"),
		transformer("T"),;
		
		private final String nom;
		OrdreEnum(String nom) { this.nom = nom; };
		public String getNom() { return nom; }
	}
	
	
	public enum TypeProvEnum { mer, cot, ter, arc }
	
	
	public enum GameDurationE {
		/**
		 * Durations are in seconds, movement first and then adjustment: 24*3600 is 86400 and 5*60
		 * is 300. Each entry uses the same value for both phases.
		 */
		LONG_1J(  24*3600    ,   24*3600, "24H"),
		BLITZ_5M(      	5*60 ,      5*60, "5MIN"),
		LONG_10H(  10*3600   ,   10*3600, "10H"),
		BLITZ_2M(      	2*60 ,      2*60, "2MIN"),;
		
		private int     _mvt;
		private int     _ajust;
		private String  _nom;
		
		GameDurationE(int mvt, int ajust, String nom) {
			_mvt = mvt;
			_ajust = ajust;
			_nom = nom;
		}
		
		public int getDureeMvt() {
			return _mvt;
		}
		
		public int getDureeAjust() {
			return _ajust;
		}
		
		public String getNom () {
			return _nom;
		}
	};
	
	
	public enum TypeCarteE {
		CLASSIC,
		CROWDED,
		NORTH_AMERICA,
		HUNDRED,
		CANTON,
		SOUTH_AMERICA,
		COLD_WAR,
		ANCIENT_MED,
		KNOWN_WORLD_901,
	}

	public enum TypeCarteAppliE {
		/**
		 * Each constant wraps the TypeCarteE of the same name, one to one.
		 */
		CLASSIC(TypeCarteE.CLASSIC),

		CROWDED(TypeCarteE.CROWDED),

		NORTH_AMERICA(TypeCarteE.NORTH_AMERICA),

		HUNDRED(TypeCarteE.HUNDRED),

		CANTON(TypeCarteE.CANTON),

		SOUTH_AMERICA(TypeCarteE.SOUTH_AMERICA),

		COLD_WAR(TypeCarteE.COLD_WAR),

		ANCIENT_MED(TypeCarteE.ANCIENT_MED),

		KNOWN_WORLD_901(TypeCarteE.KNOWN_WORLD_901),;

		TypeCarteE _carte;

		TypeCarteAppliE(TypeCarteE typeCarte) {
			_carte = typeCarte;
		}

		public TypeCarteE getCarte() {
			return _carte;
		}
	}

}
