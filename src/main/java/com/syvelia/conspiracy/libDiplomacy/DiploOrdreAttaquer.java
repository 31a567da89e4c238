/*
 * Resolves a unit's move order, possibly by convoy, against the other orders aimed at the same
 * case. attribueDependance runs first: it rejects illegal moves, registers the order on its target
 * case and flags a head-to-head when the target unit moves back into this case. Supports and
 * convoys then attach through ajouteDependance. resoudre keeps the order on listeResolution, picks
 * one of three paths (empty or static target, head-to-head plain or convoyed, target unit moving
 * away), and each path compares attacker strengths to set success, failure, dislodgement or
 * standoff before deplaceUnite applies the move.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

class DiploOrdreAttaquer extends DiploOrdre
{
	// relation dynamique

	private DiploCase _caseAttaquee;
	/**
	 * Set only by attribueDependance, when the unit on the target case attacks this order's own
	 * case; it routes resoudre to the head-to-head paths.
	 */
	private boolean _attaqueMutuelle;
	/**
	 * Read from the decoded order in both constructors and never reassigned afterwards.
	 */
	private boolean _attaqueConvoyee;
	/**
	 * True only once resoudreDependances has found a path through the convoyers still attached
	 * after their own resolution.
	 */
	private boolean _convoiValide;

	// dependance

	private List<DiploOrdreConvoyer> _listeConvoyeur;

	// constructor

	DiploOrdreAttaquer(AConspiracyCarte carteConspiracy, Number codeEmpire, List<DiploCase> listeCase)
	{
		super(carteConspiracy, codeEmpire, listeCase);

		// Both constructors set the same initial state; they differ only in whether an encoded
		// order byte is passed to the base class.
		_caseAttaquee = getCaseAttaquee();
		_attaqueMutuelle = false;
		_attaqueConvoyee = _codeur.isAttaqueConvoyee(codeEmpire);
		_convoiValide = false;

		_listeConvoyeur = new ArrayList<DiploOrdreConvoyer>();
	}

	DiploOrdreAttaquer(AConspiracyCarte carteConspiracy, Number codeEmpire, byte ordreCodeur, List<DiploCase> listeCase)
	{
		super(carteConspiracy, codeEmpire, ordreCodeur, listeCase);

		_caseAttaquee = getCaseAttaquee();
		_attaqueMutuelle = false;
		_attaqueConvoyee = _codeur.isAttaqueConvoyee(codeEmpire);
		_convoiValide = false;

		_listeConvoyeur = new ArrayList<DiploOrdreConvoyer>();
	}

	// accesseur

	private boolean isAttaqueMutuelle()
	{
		return _attaqueMutuelle;
	}

	protected boolean isAttaqueConvoyee()
	{
		return _attaqueConvoyee;
	}

	private boolean isConvoiValide()
	{
		return _convoiValide;
	}

	/**
	 * A copy, so resoudreDependances can detach failed convoyers from the live list while looping
	 * over the result.
	 */
	List<DiploOrdreConvoyer> getListeConvoi()
	{
		return new ArrayList<DiploOrdreConvoyer>(_listeConvoyeur);
	}
	
	/**
	 * In a head-to-head with no convoy on either side, supports from the opposing unit's empire
	 * are not counted, through getForce(IEmpireE); every other case uses the base-class strength.
	 */
	@Override
	protected int getForce()
	{
		DiploOrdre ordreOpposant = _caseAttaquee.getOrdre();
		
		IEmpireE typeEmpireOpposant = null;

		if ((ordreOpposant != null) && ordreOpposant.isAttaque())
		{
			DiploOrdreAttaquer ordreAttaquant = (DiploOrdreAttaquer) ordreOpposant;

			if (ordreAttaquant.getCaseAttaquee() == _caseOccupee)
			{
				if (!this.isAttaqueConvoyee() && !ordreAttaquant.isAttaqueConvoyee())
				{
					typeEmpireOpposant = ordreAttaquant.getTypeEmpire();
				}
			}
		}

		return (typeEmpireOpposant == null) ? super.getForce() : getForce(typeEmpireOpposant);
	}

	/**
	 * Strength is 1 for the unit plus one per support, skipping supports from typeEmpire unless
	 * that is also this order's empire. Example: three supports, one of them from typeEmpire, give
	 * 3; if typeEmpire is this order's own empire, all count and the result is 4.
	 */
	int getForce(IEmpireE typeEmpire)
	{
		int force = 1;

		for (DiploOrdre ordre : _listeSupport)
		{
			if ((ordre.getTypeEmpire() != typeEmpire) || (ordre.getTypeEmpire() == this.getTypeEmpire()))
			{
				force++;
			}
		}

		return force;
	}

	boolean isAttaqueSupportee()
	{
		return (_listeSupport.size() > 0);
	}

	// constitution des dependances

	@Override
	protected void ajouteDependance(DiploOrdre dependance)
	{
		// Only support-of-attack and convoy orders are kept; an order that passes both tests lands
		// in both lists, and any other kind is ignored.
		if (dependance.isSupportAttaque())
		{
			_listeSupport.add(dependance);
		}

		if (dependance.isConvoi())
		{
			_listeConvoyeur.add((DiploOrdreConvoyer) dependance);
		}
	}

	@Override
	protected void supprimeDependance(DiploOrdre dependance)
	{
		if (dependance.isSupportAttaque())
		{
			_listeSupport.remove(dependance);
		}

		if (dependance.isConvoi())
		{
			_listeConvoyeur.remove(dependance);
		}
	}

	// resolution

	@Override
	protected void resoudreDependances(List<DiploOrdre> listeResolution)
	{
		// Convoyers are resolved after the base dependencies, and each one that does not succeed
		// is detached before the path search.
		super.resoudreDependances(listeResolution);

		for (DiploOrdre ordre : getListeConvoi())
		{
			ordre.resoudre(listeResolution);
			if (!ordre.isSucces())
			{
				supprimeDependance(ordre);
			}
		}

		// A convoyed move with no remaining path fails at once and is withdrawn from its target
		// case, so it no longer contends there.
		if (_attaqueConvoyee)
		{
			if (trouveCheminConvoi(_caseAttaquee, getListeConvoi(), new ArrayList<>()))
			{
				_convoiValide = true;
			}
			else
			{
				_convoiValide = false;
				setEchec();
				_caseAttaquee.removeAttaquee(this);
			}
		}
	}

	/**
	 * Resolves each attacker's dependencies and drops from the given list every convoyed attacker
	 * whose convoy path failed, so the strength comparisons that follow ignore it.
	 */
	private void resoudDepenances(List<DiploOrdre> listeResolution, List<DiploOrdreAttaquer> listeAttaquants)
	{
		for (ListIterator<DiploOrdreAttaquer> listeIterateur = listeAttaquants.listIterator(); listeIterateur.hasNext();)
		{
			DiploOrdreAttaquer ordreAttaquant = listeIterateur.next();

			ordreAttaquant.resoudreDependances(listeResolution);

			if (ordreAttaquant.isAttaqueConvoyee() && !ordreAttaquant.isConvoiValide())
			{
				listeIterateur.remove();
			}
		}
	}
    
	/**
	 * Returns every attacker tied at the highest strength measured against typeEmpireOppose. The
	 * bar starts at 1, so an empty input gives an empty list and unsupported attackers all tie.
	 * Example: strengths 2, 3, 3 give the two attackers at 3.
	 */
	private List<DiploOrdreAttaquer> getOrdreAttaqueGagnante (IEmpireE typeEmpireOppose, List<DiploOrdreAttaquer> ordresAttaques)
	{
		List<DiploOrdreAttaquer> ordreAttaqueGagnante = new ArrayList<DiploOrdreAttaquer>();
		int forceMax = 1;
		
		for (DiploOrdreAttaquer ordreAttaquant : ordresAttaques)
		{
			if ((ordreAttaquant.getForce(typeEmpireOppose) > forceMax))
			{
				forceMax = ordreAttaquant.getForce(typeEmpireOppose);
				ordreAttaqueGagnante.clear();
				ordreAttaqueGagnante.add(ordreAttaquant);
			}
			else if ((ordreAttaquant.getForce(typeEmpireOppose) == forceMax))
			{
				ordreAttaqueGagnante.add(ordreAttaquant);
			}
		}

		return ordreAttaqueGagnante;
	}

	/**
	 * Same tie-collecting scan, but using getForce(), which may discount supports in a
	 * head-to-head; a strength below 1 is never kept.
	 */
	private List<DiploOrdreAttaquer> getOrdreAttaqueGagnanteIndepEmpire (List<DiploOrdreAttaquer> ordresAttaques)
	{
		List<DiploOrdreAttaquer> ordreAttaqueGagnanteIndepEmpire = new ArrayList<DiploOrdreAttaquer>();
		int force = 1;
		
		for (DiploOrdreAttaquer ordreAttaquant : ordresAttaques)
		{
			if ((ordreAttaquant.getForce() > force))
			{
				force = ordreAttaquant.getForce();
				ordreAttaqueGagnanteIndepEmpire.clear();
				ordreAttaqueGagnanteIndepEmpire.add(ordreAttaquant);
			}
			else if ((ordreAttaquant.getForce() == force))
			{
				ordreAttaqueGagnanteIndepEmpire.add(ordreAttaquant);
			}
		}

		return ordreAttaqueGagnanteIndepEmpire;
	}

	/**
	 * Head-to-head where neither side is convoyed: the attackers of both cases get their
	 * dependencies resolved before any strength is read.
	 */
	private void resoudAttaqueMutuelleSimple (List<DiploOrdre> listeResolution)
	{
		DiploOrdreAttaquer ordreOppose = (DiploOrdreAttaquer) _caseAttaquee.getOrdre();
		
		List<DiploOrdreAttaquer> listeAttaquantAdverse = _caseOccupee.getOrdreAttaqueAdverse();
		List<DiploOrdreAttaquer> listeAttaquantAdverseTarget = _caseAttaquee.getOrdreAttaqueAdverse();

		resoudDepenances(listeResolution, listeAttaquantAdverse);
		resoudDepenances(listeResolution, listeAttaquantAdverseTarget);

		// Equal strengths bounce this move, so 2 against 2 fails it; a swap attempt between two
		// units of the same empire always fails.
		if (ordreOppose.getTypeEmpire() == this.getTypeEmpire() ||
			ordreOppose.getForce(this.getTypeEmpire()) >= this.getForce(ordreOppose.getTypeEmpire()))
		{
			setEchec();
		}
		else
		{
			List<DiploOrdreAttaquer> listeAttaquantAdverseTargetGagnant;
						
			// Having beaten the opponent, this order must still be the single strongest attacker
			// on the target; a tie there becomes a standoff.
			listeAttaquantAdverseTargetGagnant = getOrdreAttaqueGagnanteIndepEmpire (listeAttaquantAdverseTarget);
			
			if (listeAttaquantAdverseTargetGagnant.size() == 1)
			{
				DiploOrdreAttaquer ordreGagnant = listeAttaquantAdverseTargetGagnant.get(0);
				
				// Only a unique win by this order dislodges the opponent; a different unique
				// winner is only taken out of the list, so the loop below does not fail it.
				if (ordreGagnant == this)
				{
					setSucces();
					ordreOppose.setEchec();
					ordreOppose.setDelogee(_caseOccupee);
				}
				
				listeAttaquantAdverseTarget.remove(ordreGagnant);
			}
			else if (listeAttaquantAdverseTargetGagnant.size() > 1)
			{
				_caseAttaquee.setStandoff();
			}
			
			for (DiploOrdre ordre : listeAttaquantAdverseTarget)
			{
				ordre.setEchec();
			}
		}
	}

	/**
	 * Head-to-head where at least one side moves by convoy, so the units may swap: the strongest
	 * attackers of both cases are compared, not only the two units.
	 */
	private void resoudAttaqueMutuelleConvoyee (List<DiploOrdre> listeResolution)
	{
		DiploOrdreAttaquer ordreOppose = (DiploOrdreAttaquer) _caseAttaquee.getOrdre();
		
		List<DiploOrdreAttaquer> listeAttaquantAdverse = _caseOccupee.getOrdreAttaqueAdverse();
		List<DiploOrdreAttaquer> listeAttaquantAdverseTarget = _caseAttaquee.getOrdreAttaqueAdverse();

		resoudDepenances(listeResolution, listeAttaquantAdverse);
		resoudDepenances(listeResolution, listeAttaquantAdverseTarget);
			
		List<DiploOrdreAttaquer> listeAttaquantAdverseGagnant = getOrdreAttaqueGagnanteIndepEmpire (listeAttaquantAdverse);
		
		List<DiploOrdreAttaquer> listeAttaquantAdverseTargetGagnant = getOrdreAttaqueGagnanteIndepEmpire (listeAttaquantAdverseTarget);
		
		if (listeAttaquantAdverseTargetGagnant.size() == 1)
		{
			DiploOrdreAttaquer ordreGagnant = listeAttaquantAdverseTargetGagnant.get(0);
			
			if (listeAttaquantAdverseGagnant.size() == 1)
			{
				// Each unit is the unique strongest attacker of the other's case, and the swap
				// succeeds for both when either convoy path is valid.
				if ((listeAttaquantAdverseGagnant.get(0) == ordreOppose) && (ordreGagnant == this))
				{
					if (this.isConvoiValide() || ordreOppose.isConvoiValide())
					{
						setSucces();
						ordreOppose.setSucces();
						listeAttaquantAdverse.remove(ordreOppose);
						listeAttaquantAdverseTarget.remove(this);
					}
					
					for (DiploOrdre ordre : listeAttaquantAdverseTarget)
					{
						ordre.setEchec();
					}
				}
				else
				{
					// Some other order wins one of the two cases, so this order is judged as an
					// attack on a unit moving away.
					resoudAttaqueAttaquant(listeResolution);
				}
			}
			else
			{
				// Our own case has no unique winner. The target's winner dislodges the opponent
				// only if it is of a different empire and stronger than the opponent's own
				// strength, and our case then becomes a standoff.
				if ((ordreGagnant.getTypeEmpire() != ordreOppose.getTypeEmpire()) &&
					(ordreGagnant.getForce(ordreOppose.getTypeEmpire()) > ordreOppose.getForce()))
				{
					ordreGagnant.setSucces();
					listeAttaquantAdverseTarget.remove(ordreGagnant);
					ordreOppose.setDelogee(ordreGagnant.getCaseOccupee());
					
					_caseOccupee.setStandoff();
				}
				
				for (DiploOrdre ordre : listeAttaquantAdverseTarget)
				{
					ordre.setEchec();
				}
			}
		}
		else
		{
			// No unique winner on the target: all its attackers fail, and no standoff is marked
			// here.
			for (DiploOrdre ordre : listeAttaquantAdverseTarget)
			{
				ordre.setEchec();
			}
		}
	}
	
	/**
	 * Attack on a case whose unit has its own move. Failed attackers coming from the case the
	 * defender successfully moved into are dropped first, then the strongest remaining attackers
	 * are found.
	 */
	private void resoudAttaqueAttaquant (List<DiploOrdre> listeResolution)
	{
		List<DiploOrdreAttaquer> listeAttaquantAdverseTarget = _caseAttaquee.getOrdreAttaqueAdverse();
		
		DiploOrdreAttaquer ordreDefenseur = (DiploOrdreAttaquer) _caseAttaquee.getOrdre();
		
		resoudDepenances(listeResolution, listeAttaquantAdverseTarget);
		
		if (listeAttaquantAdverseTarget.size() > 0)
		{
			for (ListIterator<DiploOrdreAttaquer> listeIterateur = listeAttaquantAdverseTarget.listIterator(); listeIterateur.hasNext();)
			{
				DiploOrdreAttaquer ordreAttaquant = listeIterateur.next();

				if (ordreAttaquant.isEchec() && ordreDefenseur.isSucces() && (ordreDefenseur.getCaseAttaquee() == ordreAttaquant.getCaseOccupee()))
				{
					listeIterateur.remove();
				}
			}
			
			List<DiploOrdreAttaquer> listeAttaquantAdverseTargetGagnant;

			listeAttaquantAdverseTargetGagnant = getOrdreAttaqueGagnanteIndepEmpire (listeAttaquantAdverseTarget);
			
			// An order outside the winning set fails here, before the unique-winner checks.
			if (!listeAttaquantAdverseTargetGagnant.contains(this))
			{
				setEchec();
			}
			
			if (listeAttaquantAdverseTargetGagnant.size() == 1)
			{
				DiploOrdreAttaquer ordreGagnant = listeAttaquantAdverseTargetGagnant.get(0);
				
				if (ordreGagnant == this)
				{
					// A defender still on the resolution stack means its move and this one form a
					// loop, so the winner succeeds without waiting for the defender.
					if (listeResolution.contains(ordreDefenseur))
					{
						ordreGagnant.setSucces();
						listeAttaquantAdverseTarget.remove(ordreGagnant);
					}
					else
					{
						// Otherwise the defender is resolved now. If it leaves, the winner moves
						// in; if it stays, the winner must still be the unique winner once
						// supports from the defender's empire are discounted.
						ordreDefenseur.resoudre(listeResolution);
						
						if (ordreDefenseur.isSucces())
						{
							ordreGagnant.setSucces();
							listeAttaquantAdverseTarget.remove(ordreGagnant);
						}
						else if (listeAttaquantAdverseTargetGagnant.equals(getOrdreAttaqueGagnante(ordreDefenseur.getTypeEmpire(), listeAttaquantAdverseTarget))) 
						{
							ordreGagnant = listeAttaquantAdverseTargetGagnant.get(0);
							
							if ((ordreGagnant.getTypeEmpire() != ordreDefenseur.getTypeEmpire()) &&
								(ordreGagnant.getForce(ordreDefenseur.getTypeEmpire()) > 1))
							{
								ordreGagnant.setSucces();
								ordreDefenseur.setDelogee(ordreGagnant.getCaseOccupee());
								listeAttaquantAdverseTarget.remove(ordreGagnant);
							}
						}
						else if (listeAttaquantAdverseTargetGagnant.size() > 1)
						{
							_caseAttaquee.setStandoff();
						}
					}
				}
				else
				{
					// Another order won alone, so only this order is failed below; the other
					// attackers are left to their own resolution.
					listeAttaquantAdverseTarget.clear();
					listeAttaquantAdverseTarget.add(this);
				}
			}
			else if (listeAttaquantAdverseTargetGagnant.size() > 1)
			{
				_caseAttaquee.setStandoff();
			}
			
			for (DiploOrdre ordre : listeAttaquantAdverseTarget)
			{
				ordre.setEchec();
			}
		}
	}
	
	/**
	 * Attack on an empty case, on a unit that is not moving, or on an opponent whose move was
	 * invalid; typeEmpire is the occupant's empire, or null when the case is empty.
	 */
	private void resoudAttaqueCaseVideOuUniteStatique (List<DiploOrdre> listeResolution)
	{
		List<DiploOrdreAttaquer> listeAttaquantAdverse = _caseAttaquee.getOrdreAttaqueAdverse();
		IEmpireE typeEmpire = (_caseAttaquee.getOrdre() == null) ? null : _caseAttaquee.getOrdre().getTypeEmpire();
		
		resoudDepenances(listeResolution, listeAttaquantAdverse);
		
		// Dependency resolution can already have settled this order, for example a convoyed move
		// whose path failed; in that case nothing more is done.
		if (!this.isResolu())
		{
			if (listeAttaquantAdverse.size() > 0)
			{
				List<DiploOrdreAttaquer> listeAttaquantAdverseGagnant;

				listeAttaquantAdverseGagnant = getOrdreAttaqueGagnante(typeEmpire, listeAttaquantAdverse);
				List<DiploOrdreAttaquer> listeAttaquantAdverseGagnantIndepEmpire = getOrdreAttaqueGagnanteIndepEmpire(listeAttaquantAdverse);
								
				// A winner needs a unique top strength that stays unique, and the same order, when
				// supports from the occupant's empire are discounted. Example: 3 against 2, with
				// one of the 3's supports from the occupant, becomes 2 against 2 once discounted;
				// the two sets differ and nobody wins.
				if ((listeAttaquantAdverseGagnantIndepEmpire.size() == 1) && listeAttaquantAdverseGagnantIndepEmpire.equals(listeAttaquantAdverseGagnant))
				{
					DiploOrdreAttaquer ordreGagnant = listeAttaquantAdverseGagnantIndepEmpire.get(0);
					
					if (_caseAttaquee.isCaseLibre())
					{
						ordreGagnant.setSucces();
						listeAttaquantAdverse.remove(ordreGagnant);
					}
					else
					{
						DiploOrdre ordreDefenseur = _caseAttaquee.getOrdre();
						
						// The defender's own supports are resolved before the case compares its
						// hold strength with the winner.
						ordreDefenseur.resoudreDependances(listeResolution);

						if (_caseAttaquee.isAttaqueGagnante(ordreGagnant))
						{
							ordreDefenseur.setDelogee(ordreGagnant.getCaseOccupee());
							ordreGagnant.setSucces();
							listeAttaquantAdverse.remove(ordreGagnant);
						}
						if (ordreDefenseur.isSupportAttaque() || ordreDefenseur.isSupportTenir())
						{
							// le support est coupe sauf par l'unite qu'il vise ou par son propre empire
							if (ordreGagnant.isSucces() || ((ordreDefenseur.getCaseAttaquee() != ordreGagnant.getCaseOccupee()) && (ordreDefenseur.getTypeEmpire() != ordreGagnant.getTypeEmpire())))
							{
								// A dislodged supporter always loses its support, even to the unit
								// it targets; it is detached from the supported order before that
								// order is judged.
								ordreDefenseur.getCaseSupportee().getOrdre().supprimeDependance(ordreDefenseur);
								ordreDefenseur.setCoupe();
							}
						}
					}
				}
				else
				{
					// A tie on raw strength marks a standoff; a unique winner that is spoiled only
					// by the discounted supports does not.
					if (listeAttaquantAdverseGagnantIndepEmpire.size() > 1)
					{
						_caseAttaquee.setStandoff();
					}
				}
			}
			// Every attacker still listed fails, which means all of them when there was no winner.
			for (DiploOrdre ordre : listeAttaquantAdverse)
			{
				ordre.setEchec();
			}
		}
	}

	/**
	 * Rejects a move to its own case, a move the map rule forbids, and a move that is neither to
	 * an adjacent case nor a convoyable army move between coastal or archipelago cases; a valid
	 * move registers on its target case.
	 */
	@Override
	public void attribueDependance ()
	{
		if (_caseOccupee == _caseAttaquee)
		{
			setInvalide();
		}
		else if (isMvtIllegal(isArmee(), getNumProvCaseOccupee(),
				getNumProvCaseAttaquee()))
		{
			setInvalide();
		}
		else if (_caseOccupee.isDestination(_caseAttaquee))
		{
			_caseAttaquee.setAttaquee(this);
		}
		else if (_attaqueConvoyee && isArmee()
				&& (_caseOccupee.isProvCotiere() || _caseOccupee.isProvArchipelle())
				&& (_caseAttaquee.isProvCotiere() || _caseAttaquee.isProvArchipelle()))
		{
			_caseAttaquee.setAttaquee(this);
		}
		else
		{
			setInvalide();
		}

		// It is a head-to-head only when the target's unit is also attacking and aims at this
		// order's case.
		if (!isInvalide())
		{
			if (!_caseAttaquee.isCaseLibre())
			{
				if (_caseAttaquee.getOrdre().isAttaque())
				{
					if (_caseOccupee == _caseAttaquee.getOrdre().getCaseAttaquee())
					{
						// attaque mutuelle
						_attaqueMutuelle = true;
					}
				}
			}

		}
	}

	/**
	 * The order stays on listeResolution while it is being resolved, which lets
	 * resoudAttaqueAttaquant detect a loop of moves.
	 */
	@Override
	public void resoudre (List<DiploOrdre> listeResolution)
	{
		if (!isResolu())
		{
			listeResolution.add(this);
			
			if (_caseAttaquee.isCaseLibre() || !_caseAttaquee.getOrdre().isAttaque())
			{
				resoudAttaqueCaseVideOuUniteStatique(listeResolution);
			}
			else
			{
				DiploOrdreAttaquer ordreOppose = (DiploOrdreAttaquer) _caseAttaquee.getOrdre();
				
				if (isAttaqueMutuelle())
				{
					// An invalid opposing move is treated like a static unit.
					if (ordreOppose.isInvalide())
					{
						resoudAttaqueCaseVideOuUniteStatique(listeResolution);
					}
					else if (!this.isAttaqueConvoyee() && !ordreOppose.isAttaqueConvoyee())
					{
						resoudAttaqueMutuelleSimple(listeResolution);
					}
					else
					{
						resoudAttaqueMutuelleConvoyee(listeResolution);
					}
				}
				else
				{
					// The defender is in its own head-to-head, so that is settled first to learn
					// whether it vacates the target.
					if (ordreOppose.isAttaqueMutuelle())
					{
						ordreOppose.resoudre(listeResolution);
					}
					resoudAttaqueAttaquant(listeResolution);
				}
			}
			
			listeResolution.remove(this);
		}
	}

	@Override
	public void deplaceUnite()
	{
		// Only a successful move relocates the unit; in every other case the base class handles
		// it.
		if (isSucces())
		{
			_caseOccupee.deplaceUnite(getNumProvCaseAttaquee());
		}
		else
		{
			super.deplaceUnite();
		}
	}

	// interface

	@Override
	public String toString()
	{
		// Shows the source and target province names, with a suffix only for convoyed moves.
		return getTypeEmpire().getNom() + " : " + _typeUnite.getNom()
				+ " " + getNumProvCaseOccupee().getNom() + " - "
				+ getNumProvCaseAttaquee().getNom()
				+ (_attaqueConvoyee ? " via convoy" : "");
	}
}
