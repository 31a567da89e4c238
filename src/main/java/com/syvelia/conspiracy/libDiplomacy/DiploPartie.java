/*
 * Creates, opens and deletes stored games, registers players and resolves turns, reading through
 * the reader and writing through the writer held by the base class. resolution reloads the current
 * phase, then on each pass turns binary order codes into DiploOrdre objects with affecteCase,
 * resolves them with the inherited moteurResolution, applies board consequences in postResolution,
 * and writes orders, position and header. affecteCase accepts only the orders allowed in the
 * current phase (movement, retreat or adjustment) and fills gaps with default orders. The board
 * cases, header, position and order store are base-class fields shared by all these methods, so
 * they must be loaded or created before any resolution.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.IDiploDataRead;
import com.syvelia.conspiracy.libDiplomacy.data.IDiploDataWrite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;

public class DiploPartie extends DiplomacyBase
{
	/**
	 * When true, resolution prints every resolved order and its status flags to standard output
	 * after each pass.
	 */
	public static boolean affichageResultats	= false;
	/**
	 * When true, resolution keeps chaining passes until one returns no codes, the game is
	 * cancelled or finished, or a phase needs player orders; after the first pass the order list
	 * is empty, so later passes run on default orders only.
	 */
	public static boolean enchainementResolutions	= false;
	
	public DiploPartie(IDiploDataRead chargeur, IDiploDataWrite enregistreur)
	{
		super(chargeur,enregistreur);
	}
		
	/**
	 * Loads the chosen map, stores fixed settings with the not-yet-known ones passed as null or
	 * -1, and sets status NON_COMMENCEE at phase 0. An empty position and order store are built
	 * from the map. initWriter must run before createHeader so the header is written for idGame;
	 * the id returned is the one the writer reports afterwards.
	 */
	public String creationNouvellePartie(int nbJoueurs, DiploConst.TypeCarteE typeCarte, String idGame, String nomGame,
			int delai, String pw,boolean pub,boolean inv,boolean ch, boolean pressU,boolean tourAuto,
			ConspiracyConst.LangueEnum langueReferente, int nbCyclesMin, int nbToursMax, int nbEmpiresParJoueurMax)
	{
		
		initElements(ConspiracyCarteFactory.getCarte(typeCarte),true);

		_header.setParamFixes(nbJoueurs, nomGame, delai, pw, pub, inv, ch, pressU, tourAuto, null, null,-1, -1,-1, langueReferente, nbCyclesMin, nbToursMax, nbEmpiresParJoueurMax);
		_header.setParamDynamiques(ConspiracyConst.StatusPartieEnum.NON_COMMENCEE, 0,-1,-1,-1,null,null,null);			
		_position = new GamePosition(_carte);
		_orders = new GameOrders(_carte);
				
		_writer.initWriter(idGame);

		_writer.createHeader(_header,_position);
		return _writer.getIdPartie();
	}
			
	@Override
	public boolean ouverturePartie(String idPartie)
	{
		// The writer is bound to this game before the base class loads it, so any later write goes
		// to the same game.
		_writer.initWriter(idPartie);
		return super.ouverturePartie(idPartie);
	}
	
	public boolean suppressionPartie(String idPartie)
	{
		// Only the stored game is removed; board and header already loaded in this object are left
		// as they are.
		return _writer.deleteGame(idPartie);
	}
	
	public boolean ajouterJoueur(int idJoueur, String nomJoueur, IEmpireE empireEnvisage)
	{
		boolean resultat = _header.ajouterJoueur(idJoueur, nomJoueur, empireEnvisage.getOrdinal());
		// The header is written only when the player was accepted, so a refused player leaves the
		// stored header unchanged.
		if (resultat == true) _writer.writeHeader(_header);
		return resultat;		
	}
	
	
	public boolean isJoueurEnJeu(int idJoueur)
	{
		ConspiracyConst.ResultatJoueurEnum res = _header.getResultatJoueur(idJoueur);
		// Only EN_JEU counts as in play; every other result returns false.
		return (res == ConspiracyConst.ResultatJoueurEnum.EN_JEU);
	}

	public ConspiracyConst.ResultatJoueurEnum getJoueurResultat(int idJoueur)
	{
		return _header.getResultatJoueur(idJoueur);
	}

	// Provinces libres ou l'unite delogee peut retraiter ; les empires occupant les provinces voisines sont ajoutes a empiresBloquants
	private List<IProvinceE> getProvincesRetraiter(DiploUnite uniteDelogee, List<IEmpireE> empiresBloquants)
	{
		List<IProvinceE> provincesRetraite = new ArrayList<IProvinceE>();
		// A unit that is not dislodged gets an empty list and adds nothing to empiresBloquants.
		if (uniteDelogee.isDelogee())
		{
			List<IProvinceE> provinces = _carte.getNoeudNumProv(uniteDelogee.getTypeUnite(), uniteDelogee.getNumProvince());
			for (IProvinceE provCourante : provinces)
			{
				DiploCase caseProvCourante = _casesPlateau.get(provCourante.getOrdinal());
				// The province the attacker came from and any standoff province are never retreat
				// targets; an occupied neighbour records its occupant empire once, because the
				// caller shares one list across all dislodged units of an empire.
				if (provCourante != uniteDelogee.getProvDelogeuse() && !caseProvCourante.isStandoff())
				{
					if (caseProvCourante.isCaseLibre())
					{
						provincesRetraite.add(provCourante);						
					}
					else
					{
						IEmpireE empOccupantCase = caseProvCourante.getEmpire();
						if (!empiresBloquants.contains(empOccupantCase))
						{
							empiresBloquants.add(empOccupantCase);
						}							
					}						
				}					
			}
		}
		return provincesRetraite;
	}		
	
	/**
	 * Applies a resolved phase to the board in a fixed order: move units, hand over centres and
	 * territories, reset and rebuild standoffs, place units, then remove autumn victims.
	 * codesOrdresResolus must line up index by index with ordres, because victim orders are
	 * patched in place.
	 */
	private void postResolution(List<DiploOrdre> ordres, List<Byte> codesOrdresResolus)
	{
		for (DiploOrdre ordreCourant : ordres)
		{
			// Units must reach their new provinces first, since every ownership check below reads
			// the unit's current province.
			ordreCourant.deplaceUnite();
		}
				
		// After an autumn retreat a unit standing on a centre gives it to its own empire and
		// removes it from every other empire, so each centre ends with one owner.
		if (_header.isPhaseRetraiteAutomne())
		{
			// Prise des centres occupes
			for (DiploEmpire empCourant : _position.getEmpires())
			{
				for (DiploUnite uniteCourante : empCourant.getListeTotalUnites())
				{
					if (uniteCourante.getProvince().isCentre())
					{
						empCourant.ajouteCentre(uniteCourante.getProvince());
						for (DiploEmpire empCourantPierroden : _position.getEmpires())
						{							
							if (empCourantPierroden != empCourant && empCourantPierroden.isCentre(uniteCourante.getProvince()))
							{
								empCourantPierroden.supprimeCentre(uniteCourante.getProvince());
							}
						}													
					}					
				}						
			}				
			// Elimination des empires sans centre, ou sans unite et sans centre de creation libre
			for (DiploEmpire empCourant : _position.getEmpires())
			{
				// An empire with no centre is removed outright.
				if (empCourant.getNbCentres() == 0)
				{
					empCourant.supprimeElements();
					continue;
				}
				// With centres but no unit left, the empire survives only if one of its home build
				// centres is both still owned and empty. Example: two owned home centres, both
				// occupied by other empires, leaves banco true and removes the empire.
				if (empCourant.getNbTotalUnites() == 0)
				{
					boolean banco = true;
					Iterator<IProvinceE> itCentre = _carte.getCentresCreationEmpires(empCourant).iterator();
					while (itCentre.hasNext())
					{
						IProvinceE centreCourant = itCentre.next();
						if (empCourant.getListeCentres().contains(centreCourant) && _casesPlateau.get(centreCourant.getOrdinal()).isCaseLibre())
						{
							banco = false;
							break;
						}
					}
					if (banco)
					{
						empCourant.supprimeElements();
					}						
				}						
			}							
		}
		// In a retreat phase every occupied land province that is not a centre becomes territory
		// of the occupier and is taken from any other empire.
		if (_header.isPhaseRetraite())
		{
			for (DiploEmpire empCourant : _position.getEmpires())
			{
				for (DiploUnite uniteCourante : empCourant.getListeTotalUnites())
				{
					IProvinceE provCourante = uniteCourante.getProvince();
					if (!provCourante.isCentre() && !provCourante.isProvMaritime())
					{
						empCourant.ajouteTerritoire(provCourante);
						for (DiploEmpire empCourantPierroden : _position.getEmpires())
						{							
							if (empCourantPierroden != empCourant && empCourantPierroden.isTerritoire(uniteCourante.getProvince()))
							{
								empCourantPierroden.supprimeTerritoire(uniteCourante.getProvince());
							}
						}							
					}						
				}					
			}				
		}
		// Standoff marks from the previous phase are dropped once a retreat or adjustment phase is
		// resolved, so they only constrain the retreat that follows a movement.
		if (_header.isPhaseRetraite() || _header.isPhaseAjustement())
		{
			for (DiploCase caseCourante : _casesPlateau)
			{
				caseCourante.removeStandoff();				
			}			
		}
		
		// The position's own standoff list is cleared and refilled in place; only standoff
		// provinces that are empty or empty after resolution are kept.
		List<IProvinceE> provincesStandoff = _position.getStandoff();
		provincesStandoff.clear();
		for (DiploCase caseCourante : _casesPlateau)
		{
			if (caseCourante.isStandoff())
			{
				if (caseCourante.isCaseLibre() || caseCourante.isLibreApresResolution())
				{
					provincesStandoff.add(caseCourante.getProvince());									
				}
			}
		}
		
		// Cases must reflect the new unit positions before the autumn check below reads
		// isCaseLibre.
		placeUniteSurPlateau();
		
		// After an autumn movement an empire is a victim when it has dislodged units, no unit on a
		// centre, none of its centres empty or held by itself, and no dislodged unit able to
		// retreat onto a centre; surviving victims lose all orders and elements.
		if (_header.isPhaseAutomne())
		{
			// Recherche des empires dont toutes les unites delogees ne peuvent plus retraiter vers un centre
			int nbEmpiresJeu = _carte.getNbEmpires();
			boolean empiresVictimes[] = new boolean[nbEmpiresJeu];
			List<List<IProvinceE>> listeRetraiteParEmpire = new ArrayList<List<IProvinceE>>(nbEmpiresJeu);
			List<List<IEmpireE>> listeEmpiresBloquants = new ArrayList<List<IEmpireE>>(nbEmpiresJeu);

			boolean existeVictime = false;
			for (DiploEmpire empCurseur : _position.getEmpires())
			{
				int numEmpCourant = empCurseur.getEmpire().getOrdinal();
				List<IProvinceE> listeProvincesRetraiteEmpireCourant = new ArrayList<IProvinceE>();
				List<IEmpireE> empiresBloquants = new ArrayList<IEmpireE>();
				
				// Starting condition; the centre scan and the retreat scan below can only clear
				// it.
				empiresVictimes[numEmpCourant] = !empCurseur.isElimie() && !empCurseur.isUniteSurCentre() && empCurseur.isUnitesDelogees();
				if (empiresVictimes[numEmpCourant])
				{
					Iterator<IProvinceE> itCentreCourant = empCurseur.getListeCentres().iterator();
					while (itCentreCourant.hasNext())
					{
						IProvinceE centreCourant = itCentreCourant.next();
						DiploCase caseCentre = _casesPlateau.get(centreCourant.getOrdinal());
						// Only a centre held by another empire keeps the flag; an empty centre or
						// one held by the empire itself clears it.
						if (!caseCentre.isCaseLibre() &&  (caseCentre.getEmpire().getOrdinal() != numEmpCourant)){
						continue;	
						}	
						empiresVictimes[numEmpCourant] = false;
						break;
					}
				}									
				existeVictime |= empiresVictimes[numEmpCourant];
				// Retreat options and blocking empires are gathered for every empire, victims or
				// not, because the survival pass compares victims with the others.
				Iterator<DiploUnite> itUnitesDelogees = empCurseur.getListeUnitesDelogees().iterator();
				while (itUnitesDelogees.hasNext())
				{
					DiploUnite uniteCourante = itUnitesDelogees.next();
					List<IProvinceE> provincesRetraitables = getProvincesRetraiter(uniteCourante, empiresBloquants);
					Iterator<IProvinceE> itProvinces = provincesRetraitables.iterator();
					while (itProvinces.hasNext())
					{
						IProvinceE provCourante = itProvinces.next();
						if (!listeProvincesRetraiteEmpireCourant.contains(provCourante)) listeProvincesRetraiteEmpireCourant.add(provCourante);
						
						if (provCourante.isCentre())
						{
							empiresVictimes[numEmpCourant] = false;
						}							
					}						
				}
				// Lists are appended in getEmpires order but read back by ordinal, so getEmpires
				// must list one empire per ordinal in ordinal order.
				listeRetraiteParEmpire.add(listeProvincesRetraiteEmpireCourant);
				listeEmpiresBloquants.add(empiresBloquants);				
			}
			
			// For each non-victim, a victim survives if it occupies a province next to one of that
			// non-victim's dislodged units, or if both can retreat to a common province. Flags
			// change in place, so an empire cleared earlier in the loop acts as a non-victim when
			// its own index comes up.
			if (existeVictime)
			{
				// Une victime survit si un autre empire peut interferer avec ses retraites
				for (int numEmpCourant = 0; numEmpCourant < nbEmpiresJeu; numEmpCourant++)
				{
					if (empiresVictimes[numEmpCourant])
						continue;
					List<IProvinceE> provincesRetraitablesEmpireCourant = listeRetraiteParEmpire.get(numEmpCourant);
					List<IEmpireE> empiresBloquantsProvinces = listeEmpiresBloquants.get(numEmpCourant);
					for (int numEmpCpt = 0; numEmpCpt < nbEmpiresJeu; numEmpCpt++)
					{
						if (numEmpCpt == numEmpCourant)
							continue;
						if (empiresVictimes[numEmpCpt])
						{
							if (!empiresBloquantsProvinces.contains(_carte.getTotalEmpiresE()[numEmpCpt]))
							{
								boolean survit = false;
								Iterator<IProvinceE> itProvRetraitableEmpireCpt = listeRetraiteParEmpire.get(numEmpCpt).iterator();
								while (itProvRetraitableEmpireCpt.hasNext())
								{
									if (provincesRetraitablesEmpireCourant.contains(itProvRetraitableEmpireCpt.next()))
									{
										survit = true;
										break;
									}										
								}	
								if (survit) empiresVictimes[numEmpCpt] = false;								
							}
							else
							{
								empiresVictimes[numEmpCpt] = false;
							}								
						}							
					}
				}						
				// Indices match ordres and codesOrdresResolus; remove takes an int, so
				// List.remove(int) drops the old code and add reinserts the destroyed status at
				// the same position.
				int numOrdreCourant = 0;
				for (DiploOrdre ordreCourant : ordres)
				{
					if (empiresVictimes[ordreCourant.getTypeEmpire().getOrdinal()])
					{
						ordreCourant.setDetruite();
						codesOrdresResolus.remove(numOrdreCourant);
						codesOrdresResolus.add(numOrdreCourant, ordreCourant.getStatus());
					}
					numOrdreCourant++;
				}														
				for (int numEmpCourant = 0; numEmpCourant < nbEmpiresJeu; numEmpCourant++)
				{
					if (empiresVictimes[numEmpCourant])
					{
						// Again relies on getEmpires being indexed by ordinal.
						_position.getEmpires().get(numEmpCourant).supprimeElements();						
					}
				}
			
			}
			

		}
	}
	
	/**
	 * Decodes the orders into one LinkedHashMap per empire keyed by province, so a later order for
	 * the same province replaces the earlier one and output keeps empire order, then insertion
	 * order. Accepted and default orders are also appended to the stored order list.
	 */
	@Override
	public List<DiploOrdre> affecteCase(List<Number> ordresBinaires)
	{
		List<DiploOrdre> ordresAffectes = new ArrayList<DiploOrdre>();
		Map<IEmpireE, Map<IProvinceE, DiploOrdre>> ordresEmpireListeOrdresCreees = new HashMap<IEmpireE, Map<IProvinceE, DiploOrdre>>();
		for (IEmpireE empCourant : _carte.getTotalEmpiresE())
		{
			ordresEmpireListeOrdresCreees.put(empCourant, new LinkedHashMap<IProvinceE, DiploOrdre>());
		}
		
		// Units are placed first so getCaseOccupee and isUniteExistante see the current board.
		placeUniteSurPlateau();

		DiploOrdre ordreCourant, ordreTenir;
		for (Number codeBinaire : ordresBinaires)
		{
			// A code of -1 marks an empty slot and is skipped.
			if (codeBinaire.longValue() == -1)
				continue;
			ordreCourant = _dof.creerOrdre(codeBinaire, _casesPlateau);
			DiploCase caseOccupee = ordreCourant.getCaseOccupee();
			DiploEmpire empCourant = _position.getEmpire(ordreCourant.getTypeEmpire());

			ordreCourant.affecteEmpire(empCourant);							
			// The destination is recorded on the case for every decoded order, including ones
			// rejected below.
			caseOccupee.setDestCase(ordreCourant._typeUnite, ordreCourant.getNumProvCaseOccupee());
					
			if (_header.isPhaseMouvement())
			{
				// In movement, retreat, disband, build and destroy orders are rejected with a
				// console message; other orders are kept only when the case holds the matching
				// unit.
				if (!(ordreCourant.isRetraiter() || ordreCourant.isDisperser() || ordreCourant.isCreer() || ordreCourant.isDetruire()))
				{
					if (caseOccupee.isUniteExistante(ordreCourant))
					{
						caseOccupee.setOrdre(ordreCourant);
						ordresEmpireListeOrdresCreees.get(empCourant.getEmpire()).put(ordreCourant.getNumProvCaseOccupee().getProvince(), ordreCourant); 
					}
				}
				else
				{
					System.out.println(ordreCourant + " => Ordre non autorise durant un mouvement");
				}						
			}
			else if (_header.isPhaseRetraite())
			{
				if (ordreCourant.isRetraiter() || ordreCourant.isDisperser())
				{
					Iterator<DiploUnite> itUniteDelogees = empCourant.getListeUnitesDelogees().iterator();
					while (itUniteDelogees.hasNext())
					{
						DiploUnite uniteCourante = itUniteDelogees.next();
						// A retreat or disband is kept only when it names the province and unit
						// type of one of the empire's dislodged units.
						if ( (ordreCourant.getNumProvCaseOccupee() == uniteCourante.getNumProvince()) && (ordreCourant.getTypeUnite() == uniteCourante.getTypeUnite()) )
						{
							ordresEmpireListeOrdresCreees.get(empCourant.getEmpire()).put(ordreCourant.getNumProvCaseOccupee().getProvince(), ordreCourant);
							break;
						}						
					}					
				}
				else
				{
					System.out.println(ordreCourant + " => Ordre non autorise durant la retraite");
				}					
			}
			else
			{
				if (ordreCourant.isCreer() || ordreCourant.isDetruire())
				{
					// delta is centres minus units. Example: 5 centres and 3 units give delta 2,
					// so builds are kept and destroys ignored; the number kept is capped further
					// down.
					int delta = empCourant.getNbCentres() - empCourant.getNbTotalUnites();
					if (ordreCourant.isCreer() && (delta > 0)) ordresEmpireListeOrdresCreees.get(empCourant.getEmpire()).put(ordreCourant.getNumProvCaseOccupee().getProvince(), ordreCourant);
					if (ordreCourant.isDetruire() && (delta < 0) && caseOccupee.isUniteExistante(ordreCourant))
					{		
						caseOccupee.setOrdre(ordreCourant);
						ordresEmpireListeOrdresCreees.get(empCourant.getEmpire()).put(ordreCourant.getNumProvCaseOccupee().getProvince(), ordreCourant);
					}						
				}
				else
				{
					System.out.println(ordreCourant + " => Ordre non autorise durant l'ajustement");
				}					
			}				
		}
		
		// Every unit without a kept order receives a hold order, registered on its case like a
		// player order.
		if (_header.isPhaseMouvement())
		{
			// Les unites sans ordre tiennent
			for (DiploEmpire empCourantSave : _position.getEmpires())
			{
				Map<IProvinceE, DiploOrdre> listeOrdresCreeesCourante = ordresEmpireListeOrdresCreees.get(empCourantSave.getEmpire());
				Iterator<DiploUnite> itUnitesCreees = empCourantSave.getListeTotalUnites().iterator();
				while (itUnitesCreees.hasNext())
				{
					DiploUnite uniteCourante = itUnitesCreees.next();
					if (!listeOrdresCreeesCourante.containsKey(uniteCourante.getProvince()))
					{
						Number code = codageOrdreTenir(uniteCourante.getProvince());
						ordreTenir = new DiploOrdreTenir(_carte,code, _casesPlateau);
						ordreTenir.affecteEmpire(empCourantSave);
						ordreTenir.getCaseOccupee().setOrdre(ordreTenir);
						listeOrdresCreeesCourante.put(uniteCourante.getProvince(), ordreTenir);
					}					
				}				
			}					
		}
		else if (_header.isPhaseRetraite())
		{							
			// Les unites delogees sans ordre sont dispersees
			for (DiploEmpire empCourantSave : _position.getEmpires())
			{
				// Every dislodged unit without a kept order is disbanded.
				Map<IProvinceE, DiploOrdre> listeOrdresCreeesCourante = ordresEmpireListeOrdresCreees.get(empCourantSave.getEmpire());
				Iterator<DiploUnite> itUnitesCreees = empCourantSave.getListeUnitesDelogees().iterator();
				while (itUnitesCreees.hasNext())
				{
					DiploUnite uniteCourante = itUnitesCreees.next();
					if (!listeOrdresCreeesCourante.containsKey(uniteCourante.getProvince()))
					{
						Number code = codageOrdreDisperser(empCourantSave.getEmpire(), uniteCourante.getTypeUnite(), uniteCourante.getNumProvince());
						ordreTenir = new DiploOrdreDisperser(_carte,code, _casesPlateau);
						ordreTenir.affecteEmpire(empCourantSave);
						listeOrdresCreeesCourante.put(uniteCourante.getProvince(), ordreTenir);
					}					
				}								
			}			
		}		
		else
		{							
			// Ajustement : ordres en exces retires au hasard, destructions manquantes choisies au hasard
			for (DiploEmpire empCourantSave : _position.getEmpires())
			{
				Map<IProvinceE, DiploOrdre> listeOrdresCreeesCourante = ordresEmpireListeOrdresCreees.get(empCourantSave.getEmpire());
				int delta = empCourantSave.getNbCentres() - empCourantSave.getNbTotalUnites();
				// Extra orders are dropped at random; the key set is re-read on each pass because
				// it shrinks. Example: delta -1 with three destroy orders removes two; delta 0
				// removes all.
				if (listeOrdresCreeesCourante.size() > Math.abs(delta))
				{
					Random rand = new Random();
					int nbOrdresEnExces = listeOrdresCreeesCourante.size() - Math.abs(delta);
					for (int k = 0 ; k < nbOrdresEnExces; k++)
					{
						Object[] provincesOrdreCree = listeOrdresCreeesCourante.keySet().toArray();
						int povCurseurChoisi = rand.nextInt(provincesOrdreCree.length);
						listeOrdresCreeesCourante.remove((IProvinceE)provincesOrdreCree [povCurseurChoisi]);
					}				
				}
				else if (listeOrdresCreeesCourante.size() < Math.abs(delta))
				{
					// Missing destructions are picked at random among units without an order.
					// Example: 2 centres, 5 units, one destroy order gives delta -3 and two random
					// destroys.
					if (delta < 0)
					{
						List<DiploUnite> uniteDestructible = empCourantSave.getListeTotalUnites();
						ListIterator<DiploUnite> it = uniteDestructible.listIterator();
						while(it.hasNext())
						{
							DiploUnite uniteCourante = it.next();
							if (listeOrdresCreeesCourante.containsKey(uniteCourante.getProvince())) it.remove();
						}						
						Random rand = new Random();
						int nbOrdresADeton = Math.abs(delta) - listeOrdresCreeesCourante.size();
						for (int k = 0 ; k < nbOrdresADeton; k++)
						{
							int povCurseurChoisi = rand.nextInt(uniteDestructible.size());
							DiploUnite uniteCurseur = uniteDestructible.get(povCurseurChoisi);
							uniteDestructible.remove(povCurseurChoisi);
							Number code = codageOrdreDetruire(uniteCurseur.getProvince());
							ordreTenir = new DiploOrdreDetruire(_carte, code, _casesPlateau);
							ordreTenir.affecteEmpire(empCourantSave);
							ordreTenir.getCaseOccupee().setOrdre(ordreTenir);
							listeOrdresCreeesCourante.put(uniteCurseur.getProvince(), ordreTenir);
						}							
					}
					else if (delta > 0)
					{
						// Missing builds are added only when creationAutoUnite is true; each empty
						// owned centre then gets an army build on the first destination the map
						// gives for it.
						boolean assuranceVie = empCourantSave.creationAutoUnite();

						if (!assuranceVie)
							continue;
						
						Iterator<IProvinceE> itCentresEmpire = empCourantSave.getListeCentres().iterator();
						while (itCentresEmpire.hasNext())
						{
							IProvinceE centreCourant = itCentresEmpire.next();
							if (_casesPlateau.get(centreCourant.getOrdinal()).isCaseLibre())
							{
								List<INumProvinceE> provincesDestPossibles = _carte.getNumProvinceDestination(null, centreCourant, DiploConst.UniteEnum.armee);
								Number code = codageOrdreCreer(empCourantSave.getEmpire(), DiploConst.UniteEnum.armee,provincesDestPossibles.get(0));
								ordreTenir = new DiploOrdreCreer(_carte, code, _casesPlateau);
								ordreTenir.affecteEmpire(empCourantSave);
								listeOrdresCreeesCourante.put(centreCourant, ordreTenir);
							}						
						}						
						
					}						
					
				}					
			}					
		}
		
		// Final orders are appended to the stored order list and returned in the same
		// empire-by-empire order.
		List<Number> listeOrdresBiisouaze = _orders.getOrdre();
		for (DiploEmpire empCourantSave : _position.getEmpires())
		{
			Map<IProvinceE, DiploOrdre> listeOrdresCreeesCourante = ordresEmpireListeOrdresCreees.get(empCourantSave.getEmpire());
			
			for (DiploOrdre ordreCourant1 : listeOrdresCreeesCourante.values())
			{
				listeOrdresBiisouaze.add(ordreCourant1.getOrdreBinaire());
				ordresAffectes.add(ordreCourant1);
			}
				
		}		
		return ordresAffectes;
	}
	
	
	@Override
	public List<Byte> resolution(List<Number> ordresBinaires)
	{
		int nbPhaseTotale = _header.getNbPhase();
		// Returns null when the cursor is past the last phase, or at the last phase of a finished
		// game; at the last phase of an unfinished game resolution goes ahead.
		if ( (_phaseCurseur >= nbPhaseTotale) && !(_phaseCurseur == nbPhaseTotale && _header.getStatus() != ConspiracyConst.StatusPartieEnum.TERMINEE)) return null;		
		try
		{
			// A cursor behind the stored phases reloads that phase and rebases the header on it
			// before resolving.
			if (_phaseCurseur < _header.getNbPhase())
			{
				lecturePhase(_phaseCurseur);
				_header.rebaseHeader(_phaseCurseur, _position.getEmpires());
			}
			List<Byte> codesOrdresResolus;
			List<DiploOrdre> ordres;
			boolean resolu;
			boolean annulee;
			boolean terminee;
			boolean phaseAJouer;
			do
			{
				ordres = affecteCase(ordresBinaires);
				codesOrdresResolus = moteurResolution(ordres);
				postResolution(ordres, codesOrdresResolus);
				// Orders are written before incrementCompteursPartie and the position after, each
				// keyed by getNbPhase at that moment.
				_writer.writeOrders(_header.getNbPhase(), _orders);
				_header.incrementCompteursPartie(_position.getEmpires());
				_writer.writePosition(_header.getNbPhase(), _position);
				
				if (affichageResultats)
				{
					for (DiploOrdre ordreCourant : ordres)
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
				// Clears the caller's list, so chained passes fall back on default orders.
				ordresBinaires.clear();
				resolu = (codesOrdresResolus != null);
				annulee = isAnnulee();
				terminee = isTerminee();
				phaseAJouer = _header.isPhaseAJouer(); 
			}
			while (enchainementResolutions && resolu && !annulee && !terminee && !phaseAJouer);
			// The cursor follows the header so the next call starts from the new phase.
			_phaseCurseur = _header.getNbPhase();
			_writer.writeHeader(_header);
			return codesOrdresResolus;
		}
		catch (Exception e)
		{
			System.out.println("Exception resolution DiploPartie (" + _header.getIdPartie() + ") : " + e);
		}							
		return null;
	}
	
	public void terminerPartie()
	{
		// The final state is computed from the current empires and written at once.
		_header.terminerPartie(_position.getEmpires());
		_writer.writeHeader(_header);		
	}
		
}
