/*
 * Derives starting data from a subclass's table of initial positions: owned provinces, starting
 * units and default build centres, each filtered per empire.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;
import com.syvelia.conspiracy.libDiplomacy.DiploUnite;

import java.util.ArrayList;
import java.util.List;

public abstract class AConspiracyEmpire {

	public abstract IEmpireE[] getTotalEmpiresE();
	public abstract IEmpireE[] getEmpiresJoueursE();
	public abstract int getNbEmpires();
	public abstract int getNbJoueurs();
	protected abstract IPositionInitiale[] getPositionInitiale(); 
	
	
	public List<IProvinceE> getProvincesInitEmpire (IEmpireE emp) {
		List<IProvinceE> listeProv = new ArrayList<>();
		
		for (IPositionInitiale pos : getPositionInitiale()) {
			// Includes entries without a unit. For rom in the ancient Mediterranean table this
			// gives four provinces: APU, NEA, RAV and ROM.
			if (pos.isProvEmpire(emp)) listeProv.add(pos.getProvince());
		}
		
		return listeProv;
	}
	
	
	public List<DiploUnite> getUniteInitEmpire (IEmpireE emp) {
		List<DiploUnite> listeUnit = new ArrayList<>();
		
		for (IPositionInitiale pos : getPositionInitiale()) {
			// Keeps only entries with a unit, so the same rom call yields three units: a fleet at
			// NEA and armies at RAV and ROM.
			if (pos.isProvEmpire(emp) && pos.isCentre()) listeUnit.add(new DiploUnite(pos.getTypeUnite(), pos.getNumProvince()));
		}
		
		return listeUnit;
	}


	List<IProvinceE> creationCentresEmpiresDefault(DiploEmpire empire) {
		List<IProvinceE> listeCentres = new ArrayList<>();

		for (IPositionInitiale pos : getPositionInitiale()) {
			if (pos.isProvEmpire(empire.getEmpire()) && pos.getTypeUnite() != null) listeCentres.add(pos.getProvince());
		}

		return listeCentres;
	}

	List<IProvinceE> creationCentresEmpiresAnywhere(DiploEmpire empire) {
		// Any centre the empire currently holds counts as a build centre, unlike the default,
		// which uses only provinces that had a starting unit.
		return empire.getListeCentres();
	}
}
