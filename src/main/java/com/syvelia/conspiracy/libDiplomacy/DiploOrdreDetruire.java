/*
 * Removal order: it has no dependencies, always succeeds when resolved, and deplaceUnite then
 * removes the unit from its case.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

import java.util.List;

class DiploOrdreDetruire extends DiploOrdre
{
	DiploOrdreDetruire(AConspiracyCarte carteConspiracy, Number codeEmpire, List<DiploCase> listeCase)
	{
		super(carteConspiracy, codeEmpire, listeCase);
	}

	DiploOrdreDetruire(AConspiracyCarte carteConspiracy, Number codeEmpire, byte ordreCodeur, List<DiploCase> listeCase)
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
		// No condition is checked, so every resolved removal is applied.
		setSucces();
	}

	@Override
	public void deplaceUnite()
	{
		if (isSucces())
		{
			// The unit is removed through its case rather than through the empire's unit list.
			_caseOccupee.supprimeUnite();
		}
	}
	
	// interface

	@Override
	public String toString()
	{
		return getTypeEmpire().getNom() + " : - " + _typeUnite.getNom() + " " + getNumProvCaseOccupee().getNom();
	}
}
