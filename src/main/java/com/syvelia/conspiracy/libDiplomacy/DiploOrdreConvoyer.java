/*
 * Convoy order given to a fleet that carries an army's move. It checks the geometry and the army's
 * order while dependencies are built, then attaches to that attack order, which resolves it and
 * detaches it if it fails. It succeeds unless the first attack on its own case dislodges it.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

import java.util.List;

class DiploOrdreConvoyer extends DiploOrdre
{
	// relation

	private DiploCase _caseConvoyee;
	private DiploCase _caseAttaquee;

	/**
	 * Raised only through setSupportParadoxe; resolution in this class never reads it.
	 */
	private boolean _supportParadoxe;
	
	DiploOrdreConvoyer(AConspiracyCarte carteConspiracy, Number codeEmpire,
			List<DiploCase> listeCase)
	{
		super(carteConspiracy, codeEmpire, listeCase);

		_caseConvoyee = getCaseConvoyee();
		_caseAttaquee = getCaseAttaquee();
		
		_supportParadoxe = false;
	}

	DiploOrdreConvoyer(AConspiracyCarte carteConspiracy, Number codeEmpire,
			byte ordreCodeur, List<DiploCase> listeCase)
	{
		super(carteConspiracy, codeEmpire, ordreCodeur, listeCase);

		_caseConvoyee = getCaseConvoyee();
		_caseAttaquee = getCaseAttaquee();
		
		_supportParadoxe = false;
	}

	/**
	 * Requires an occupied convoyed case, a fleet at sea or in an archipelago, coastal or
	 * archipelago ends, three distinct cases, and an army order that attacks by convoy from
	 * exactly the convoyed case to exactly the target. The isAttaque test comes before the cast,
	 * so && stops before it for other order kinds.
	 */
	private boolean isValide()
	{
		boolean valide = false;

		if (!_caseConvoyee.isCaseLibre())
		{
			DiploOrdre ordreMvtConvoye = _caseConvoyee.getOrdre();

			if ((_caseOccupee.isProvMaritime() || _caseOccupee
					.isProvArchipelle())
					&& (_caseConvoyee.isProvCotiere() || _caseConvoyee
							.isProvArchipelle())
					&& (_caseAttaquee.isProvCotiere() || _caseAttaquee
							.isProvArchipelle())
					&& !this.isArmee() && ordreMvtConvoye.isAttaque()
					&& ((DiploOrdreAttaquer) ordreMvtConvoye)
							.isAttaqueConvoyee() && ordreMvtConvoye.isArmee()
					&& (_caseOccupee != _caseConvoyee)
					&& (_caseOccupee != _caseAttaquee)
					&& (_caseConvoyee != _caseAttaquee)
					&& ordreMvtConvoye.isAttaque()
					&& (_caseConvoyee == ordreMvtConvoye.getCaseOccupee())
					&& (_caseAttaquee == ordreMvtConvoye.getCaseAttaquee()))
			{
				valide = true;
			}
		}

		return valide;
	}

	// constitution des dependances

	@Override
	public void attribueDependance()
	{
		if (isValide())
		{
			// The army's attack order adds this order to its convoy list through ajouteDependance.
			_caseConvoyee.getOrdre().ajouteDependance(this);
		}
		else
		{
			setInvalide();
		}
	}
	
	public void setSupportParadoxe ()
	{
		_supportParadoxe = true;
	}
	
	public boolean isSupportParadoxe ()
	{
		return _supportParadoxe;
	}

	// resolution

	@Override
	public void resoudre(List<DiploOrdre> listeResolution)
	{
		if (!isResolu())
		{
			listeResolution.add(this);
			
			// The order is kept on listeResolution meanwhile; the attacker below is resolved to
			// learn whether this fleet is dislodged.
			this.resoudreDependances(listeResolution);
			
			List<DiploOrdreAttaquer> listeAttaquantAdverse = _caseOccupee.getOrdreAttaqueAdverse();
			
			if (listeAttaquantAdverse.size() > 0)
			{
				// Only the first listed attacker is resolved here, and success is withheld only if
				// this fleet ends up dislodged.
				DiploOrdreAttaquer ordreAttaquant = listeAttaquantAdverse.get(0);
				
				ordreAttaquant.resoudre(listeResolution);

				if (!this.isDelogee())
				{
					setSucces();
				}
			}
			else
			{
				setSucces();
			}
		
			listeResolution.remove(this);
		}
	}

	// interface

	@Override
	public String toString()
	{
		DiploOrdre ordreMvtConvoye = _caseConvoyee.getOrdre();

		return getTypeEmpire().getNom()
				+ " : "
				+ _typeUnite.getNom()
				+ " "
				+ getNumProvCaseOccupee().getNom()
				+ " C "
				+ (ordreMvtConvoye == null ? "" : ordreMvtConvoye._typeUnite
						.getNom())
				+ " "
				+ getNumProvCaseConvoyee().getNom()
				+ " - "
				+ getNumProvCaseAttaquee().getNom();
	}
}
