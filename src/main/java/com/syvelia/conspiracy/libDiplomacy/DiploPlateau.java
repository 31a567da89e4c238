/*
 * Resolves a single set of orders on a board loaded through a reader, with no writer, phases or
 * ownership changes. resolution clears the cases, decodes the orders with affecteCase, runs
 * moteurResolution, rebuilds the standoff list, returns status codes of the resolved orders and
 * places units on the board.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.IDiploDataRead;

import java.util.ArrayList;
import java.util.List;

public class DiploPlateau extends DiplomacyBase
{
	public static boolean affichageResultats	= false;
	
	public DiploPlateau(IDiploDataRead chargeur)
	{
		super(chargeur);
	}

	@Override
	public List<DiploOrdre> affecteCase(List<Number> ordresBinaires)
	{
		List<DiploOrdre> ordresAffectes = new ArrayList<DiploOrdre>();

		// Each case is reset so orders from an earlier call do not carry over.
		for (DiploCase caseCourante : _casesPlateau) caseCourante.setClean();
		
		DiploOrdre ordreCourant;
		for (Number codeBinaire : ordresBinaires)
		{
			if (codeBinaire.longValue() == -1)
				continue;
			ordreCourant = _dof.creerOrdre(codeBinaire, _casesPlateau);
			DiploCase caseOccupee = ordreCourant.getCaseOccupee();
			// An order is kept only when isCaseLibre reports its case free; the rest are dropped
			// silently.
			if (caseOccupee.isCaseLibre())
			{
				caseOccupee.setOrdre(ordreCourant);
				caseOccupee.setDestCase(ordreCourant._typeUnite, ordreCourant.getNumProvCaseOccupee());
				ordresAffectes.add(ordreCourant);
			}			
		}
		return ordresAffectes;
	}
	
	@Override
	public List<Byte> resolution(List<Number> ordresBinaires)
	{
		List<DiploOrdre> ordres = affecteCase(ordresBinaires);
		moteurResolution(ordres);
		List<IProvinceE> provsStandoff = _position.getStandoff();
		provsStandoff.clear();
		for (DiploCase caseCourante : _casesPlateau)
		{
			// A standoff is kept only for provinces that are also empty after resolution.
			if (caseCourante.isLibreApresResolution() && caseCourante.isStandoff())
				provsStandoff.add(caseCourante.getProvince());
		}
		List<Byte> codesOrdresResolus = new ArrayList<Byte>();
		// Codes are added only for resolved orders, so the list may be shorter than the order
		// list; unresolved ones are printed as NON RESOLU.
		for (DiploOrdre ordreCourant : ordres)
		{
			if (ordreCourant.isResolu())
			{
				codesOrdresResolus.add(ordreCourant.getStatus());				
				if (affichageResultats)
				{			
					System.out.print(ordreCourant.toString());
					if (ordreCourant.isInvalide()) System.out.print(";(Invalide)");
					if (ordreCourant.isCoupe()) System.out.print(";(Coupe)");
					if (ordreCourant.isEchec()) System.out.print(";(Echec)");
					if (ordreCourant.isDelogee()) System.out.print(";(Delogee)");
					if (ordreCourant.isDetruite()) System.out.print(";(Detruite)");
					if (ordreCourant.isParadoxe()) System.out.print(";(Paradoxe)");
					System.out.println();
				}
			}
			else System.out.println(ordreCourant.toString() + "NON RESOLU");
		}
		placeUniteSurPlateau();
		return codesOrdresResolus;
	}	

}
