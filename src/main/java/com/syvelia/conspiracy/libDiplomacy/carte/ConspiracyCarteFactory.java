/*
 * Maps a map type to a new map instance, and reads a map's starting year by building a throwaway
 * instance of it. Each call creates a fresh object; nothing is cached.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public class ConspiracyCarteFactory {
	
	static public AConspiracyCarte getCarte(DiploConst.TypeCarteE typeCarte) {
		AConspiracyCarte	ret = null;
		
		// Every TypeCarteE constant has its own case, so default falls back to the classic map
		// only for an unlisted type. A null type throws NullPointerException.
		switch (typeCarte) {
			case CLASSIC :
				ret = new CarteClassic();
				break;
				
			case HUNDRED :
				ret = new CarteHundred();
				break;
				
			case CROWDED :
				ret = new CarteCrowded();
				break;
				
			case ANCIENT_MED :
				ret = new CarteAncientMediterranean();
				break;
				
			case COLD_WAR :
				ret = new CarteColdWar();
				break;
				
			case CANTON :
				ret = new CarteCanton();
				break;
				
			case NORTH_AMERICA :
				ret = new CarteNorthAmerica();
				break;
				
			case SOUTH_AMERICA :
				ret = new CarteSouthAmerica();
				break;
				
			case KNOWN_WORLD_901 :
				ret = new CarteKnownWorld901();
				break;
				
			default :
				ret = new CarteClassic();
		}
		
		return ret;
	}

	/**
	 * Each instance built here also builds its own empire set, through AConspiracyCarte's
	 * constructor, before the year is read.
	 */
	static public int getAnneeDemarrage(DiploConst.TypeCarteE typeCarte) {
		int annee = 0;
		
		switch (typeCarte) {
			case CLASSIC :
				annee = new CarteClassic().getAnneeDemarrage();
				break;
				
			case HUNDRED :
				annee = new CarteHundred().getAnneeDemarrage();
				break;
				
			case CROWDED :
				annee = new CarteCrowded().getAnneeDemarrage();
				break;
				
			case ANCIENT_MED :
				annee = new CarteAncientMediterranean().getAnneeDemarrage();
				break;
				
			case COLD_WAR :
				annee = new CarteColdWar().getAnneeDemarrage();
				break;
				
			case CANTON :
				annee = new CarteCanton().getAnneeDemarrage();
				break;
				
			case NORTH_AMERICA :
				annee = new CarteNorthAmerica().getAnneeDemarrage();
				break;
				
			case SOUTH_AMERICA :
				annee = new CarteSouthAmerica().getAnneeDemarrage();
				break;
				
			case KNOWN_WORLD_901 :
				annee = new CarteKnownWorld901().getAnneeDemarrage();
				break;
				
			default :
				// Uses the same fallback as getCarte, so an unlisted type reports the classic
				// map's year.
				annee = new CarteClassic().getAnneeDemarrage();
		}
		
		return annee;
	}
}
