/*
 * Disband order: it has no dependencies, succeeds unconditionally, and deplaceUnite removes the
 * unit from its empire's list.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

import java.util.List;

class DiploOrdreDisperser extends DiploOrdre
{
	DiploOrdreDisperser(AConspiracyCarte carteConspiracy, Number codeEmpire, List<DiploCase> listeCase)
	{
		super(carteConspiracy, codeEmpire, listeCase);
	}

	DiploOrdreDisperser(AConspiracyCarte carteConspiracy, Number codeEmpire, byte ordreCodeur, List<DiploCase> listeCase)
	{
		super(carteConspiracy, codeEmpire, ordreCodeur, listeCase);
	}

	// constitution des dependances

	@Override
	public void attribueDependance() {}

	// resolution

	@Override
	public void resoudre(List<DiploOrdre> listeResolution)
	{
		// Nothing can block a disband, so resolution only marks success.
		setSucces();
	}

	@Override
	public void deplaceUnite()
	{
		if (isSucces())
		{
			// The unit is looked up by its province in the empire's list, not taken from the case,
			// and is then removed from that list.
			DiploUnite uniteADisperser = _empire.getUnite(getNumProvCaseOccupee());
			_empire.supprimeUnite(uniteADisperser);
		}
	}
	
	// interface

	@Override
	public String toString()
	{
		return getTypeEmpire().getNom() + " : " + _typeUnite.getNom() + " "	+ getNumProvCaseOccupee().getNom() + " A";
	}
}
