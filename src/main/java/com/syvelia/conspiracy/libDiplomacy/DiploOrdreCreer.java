/*
 * Build order: it succeeds only on a free creation centre of its own empire, and deplaceUnite then
 * adds a new unit of the ordered type there.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.List;

class DiploOrdreCreer extends DiploOrdre
{
	DiploOrdreCreer(AConspiracyCarte carteConspiracy, Number codeEmpire,
			List<DiploCase> listeCase)
	{
		super(carteConspiracy, codeEmpire, listeCase);
	}

	DiploOrdreCreer(AConspiracyCarte carteConspiracy, Number codeEmpire,
			byte ordreCodeur, List<DiploCase> listeCase)
	{
		super(carteConspiracy, codeEmpire, ordreCodeur, listeCase);
	}

	/**
	 * Scans the empire's creation centres for the province of this order's case and stops at the
	 * first match.
	 */
	private boolean isCentreEmpire()
	{
		boolean centreEmpire = false;

		for (IProvinceE centre : _carte
				.getCentresCreationEmpires(_empire))
		{
			if (centre == _caseOccupee.getProvince())
			{
				centreEmpire = true;

				break;
			}
		}

		return centreEmpire;
	}

	// constitution des dependance

	@Override
	public void attribueDependance()
	{
	}

	// resolution

	@Override
	public void resoudre(List<DiploOrdre> listeResolution)
	{
		// Outside a centre the order is invalid; on an occupied centre it fails.
		if (isCentreEmpire())
		{
			if (_caseOccupee.isCaseLibre())
			{
				setSucces();
				_caseOccupee.setOrdre(this);
			}
			else
			{
				setEchec();
			}
		}
		else
		{
			setInvalide();
		}
	}

	@Override
	public void deplaceUnite()
	{
		if (isSucces())
		{
			DiploUnite nouvelleUnite = new DiploUnite(_typeUnite,
					getNumProvCaseOccupee());

			_empire.ajouteUnite(nouvelleUnite);
		}
	}

	// interface

	@Override
	public String toString()
	{
		return getTypeEmpire().getNom() + " : + " + _typeUnite.getNom() + " "
				+ getNumProvCaseOccupee().getNom();
	}
}
