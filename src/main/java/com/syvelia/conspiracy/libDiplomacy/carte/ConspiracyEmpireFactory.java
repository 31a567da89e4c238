/*
 * Maps a map type to a new empire set and is called from AConspiracyCarte's constructor. It also
 * reports a type's player count by building a throwaway set. Each call creates a fresh object.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public class ConspiracyEmpireFactory {

	static public AConspiracyEmpire getEmpire(DiploConst.TypeCarteE typeCarte) {
		AConspiracyEmpire	ret = null;
		
		// The cases are those of ConspiracyCarteFactory in a different order. default gives
		// EmpireClassic7Joueurs, and a null type throws NullPointerException.
		switch (typeCarte) {
			case CLASSIC :
				ret = new EmpireClassic7Joueurs();
				break;
				
			case CROWDED :
				ret = new EmpireCrowded11Joueurs();
				break;
				
			case HUNDRED :
				ret = new EmpireHundred3Joueurs();
				break;
				
			case ANCIENT_MED :
				ret = new EmpireAncientMediterranean5Joueurs();
				break;
				
			case COLD_WAR :
				ret = new EmpireColdWar2Joueurs();
				break;
				
			case CANTON :
				ret = new EmpireCanton7Joueurs();
				break;
				
			case NORTH_AMERICA :
				ret = new EmpireNorthAmerica10Joueurs();
				break;
				
			case SOUTH_AMERICA :
				ret = new EmpireSouthAmerica8Joueurs();
				break;
				
			case KNOWN_WORLD_901 :
				ret = new EmpireKnownWorld90115Joueurs();
				break;
				
			default :
				ret = new EmpireClassic7Joueurs();
		}
		
		return ret;
	}

	/**
	 * The player count is read through getNbJoueurs, which AConspiracyEmpire declares apart from
	 * getNbEmpires; the ancient Mediterranean set returns five for both.
	 */
	static public int getNbJoueurs(DiploConst.TypeCarteE typeCarte) {
		int joueurs = 0;
		
		switch (typeCarte) {
			case CLASSIC :
				joueurs = new EmpireClassic7Joueurs().getNbJoueurs();
				break;
				
			case CROWDED :
				joueurs = new EmpireCrowded11Joueurs().getNbJoueurs();
				break;
				
			case HUNDRED :
				joueurs = new EmpireHundred3Joueurs().getNbJoueurs();
				break;
				
			case ANCIENT_MED :
				joueurs = new EmpireAncientMediterranean5Joueurs().getNbJoueurs();
				break;
				
			case COLD_WAR :
				joueurs = new EmpireColdWar2Joueurs().getNbJoueurs();
				break;
				
			case CANTON :
				joueurs = new EmpireCanton7Joueurs().getNbJoueurs();
				break;
				
			case NORTH_AMERICA :
				joueurs = new EmpireNorthAmerica10Joueurs().getNbJoueurs();
				break;
				
			case SOUTH_AMERICA :
				joueurs = new EmpireSouthAmerica8Joueurs().getNbJoueurs();
				break;
				
			case KNOWN_WORLD_901 :
				joueurs = new EmpireKnownWorld90115Joueurs().getNbJoueurs();
				break;
				
			default :
				// Unlisted types fall back to the classic set's count, as getEmpire does.
				joueurs = new EmpireClassic7Joueurs().getNbJoueurs();
		}
		
		return joueurs;
	}
}
