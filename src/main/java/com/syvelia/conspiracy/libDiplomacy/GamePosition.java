/*
 * Holds the board state of a map: one DiploEmpire per empire, built in the order of
 * getTotalEmpiresE, plus a list of stand-off provinces. clearPosition empties every empire and the
 * stand-off list but keeps the empire objects. toString prints each empire's counts and lists,
 * followed by the stand-offs.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.List;

public class GamePosition {

	private AConspiracyCarte 	_carte;
	private List<DiploEmpire>	_empires;
	private List<IProvinceE>	_standoff;
	
	
	public GamePosition(AConspiracyCarte carte) {
		super();
		_carte = carte;

		_empires = new ArrayList<>();
		_standoff = new ArrayList<>();
		
		// getEmpire indexes this list by getOrdinal, so this order must match each empire's
		// ordinal. For the enum empire set shown, getTotalEmpiresE returns values() and getOrdinal
		// returns ordinal(), so the two agree.
		for (IEmpireE empire : _carte.getTotalEmpiresE()) {
			_empires.add(new DiploEmpire(empire, carte));
		}
	}
	

	public void clearPosition () {
		for (DiploEmpire empire : _empires) {
			empire.supprimeElements();
		}
		
		_standoff.clear();
	}

	
	public List<DiploEmpire> getEmpires() {
		return _empires;
	}
	
	
	public DiploEmpire getEmpire(IEmpireE dipEmp) {
		// An ordinal outside the list size throws IndexOutOfBoundsException.
		return _empires.get(dipEmp.getOrdinal());
	}

	
	public List<IProvinceE> getStandoff() {
		return _standoff;
	}


	public AConspiracyCarte getCarte() {
		return _carte;
	}

	
	public String toString() {
		StringBuilder	ret = new StringBuilder();
		
		ret.append("===========================================================================================\n");
		ret.append("===========================                POSITION             ===========================\n");
		ret.append("===========================================================================================\n");
		for (DiploEmpire emp : _empires) { 
			ret.append("\n"+emp.getNom()+" : "+emp.getNbCentres()+"c, "+emp.getNbTotalUnites()+"u\n"
					+ "Centres     : "+emp.getListeCentres()+"\n"
					+ "Unites      : "+emp.getListeTotalUnites()+"\n"
					+ "Territoires : "+emp.getListeTerritoires()+"\n");
		}
		ret.append("===========================================================================================\n");
		ret.append("===========================              STAND OFF              ===========================\n");
		ret.append("===========================================================================================\n");
		// Null entries are skipped.
		for (IProvinceE pro : _standoff) if (pro!=null) {
			ret.append(pro.toString());
			ret.append("\n");
		}
		
		return ret.toString();
	}
}
