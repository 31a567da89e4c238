package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Classe container d'un empire et ses attributs, des propriétés variables de l'empire.
 * 
 *
 */
public class Empire
{

	private IEmpireE _empire;

	private List<Unite> _unites;
	private List<IProvinceE> _centres;
	private List<IProvinceE> _territoires;

	/**
	 * Takes a snapshot of the DiploEmpire. Each unit is wrapped in a new Unite, and centres and
	 * territories go into new lists, so adding to or removing from the source lists later does not
	 * change this object.
	 */
	Empire(DiploEmpire empire)
	{
		this._empire = empire.getEmpire();

		this._unites = new ArrayList<Unite>();
		for (DiploUnite u : empire.getListeTotalUnites())
		{
			this._unites.add(new Unite(u));
		}

		this._centres = new ArrayList<IProvinceE>();
		this._centres.addAll(empire.getListeCentres());

		this._territoires = new ArrayList<IProvinceE>();
		this._territoires.addAll(empire.getListeTerritoires());
	}
	

	/** @return le nom de l'empire. */
	public String getNom()
	{
		return this._empire.getNom();
	}

	/** @return l'empire. */
	public IEmpireE getEmpire()
	{
		return this._empire;
	}

	/** @return le nombre d'unités en jeu, délogées inclues. */
	public int getNbTotalUnites()
	{
		return this._unites.size();
	}

	/** @return le nombre d'unités en jeu, pas délogées. */
	public int getNbUnitesEnPlace()
	{
		int i = 0;
		for (Unite u : this._unites)
		{
			// For any state, getNbUnitesEnPlace() + getNbUnitesDelogees() == getNbTotalUnites().
			if (u.isDelogee() == false)
			{
				i++;
			}
		}

		return i;
	}

	/** @return le nombre d'unités délogées. */
	public int getNbUnitesDelogees()
	{
		int i = 0;
		for (Unite u : this._unites)
		{
			if (u.isDelogee())
			{
				i++;
			}
		}

		return i;
	}
	
	/** @param pos
	 *            : la position de l'unité. */
	public Unite getUnite(INumProvinceE pos)
	{
		Unite unite = null;

		for (Unite u : this._unites)
		{
			// Compares by reference, so pos must be the same INumProvinceE instance the unit
			// holds. The first match wins, and null is returned when no unit is there.
			if (u.getNumProvince() == pos)
			{
				unite = u;
				break;
			}
		}

		return unite;
	}

	/**
	 * @return La liste de toutes les unités en jeu, pour observation
	 */
	public List<Unite> getListeTotalUnites()
	{
		// The copied list shields _unites from adds and removes, but the Unite objects inside are
		// shared.
		return new ArrayList<Unite>(this._unites);
	}

	/** @return La liste de toutes les unités non délogées, pour observation */
	public List<Unite> getListeUnitesEnPlace()
	{
		List<Unite> liste = new ArrayList<Unite>();

		for (Unite u : this._unites)
		{
			if (u.isDelogee() == false)
			{
				liste.add(u);
			}
		}

		return liste;
	}

	/**
	 * @return La liste de toutes les unités délogées, pour observation
	 */
	public List<Unite> getListeUnitesDelogees()
	{
		List<Unite> liste = new ArrayList<Unite>();

		for (Unite u : this._unites)
		{
			if (u.isDelogee())
			{
				liste.add(u);
			}
		}

		return liste;
	}

	/** @return le nombre de centres. */
	public int getNbCentres()
	{
		return this._centres.size();
	}

	/**
	 * 
	 * @param prov
	 *            : une province.
	 * @return true si la province est un centre appartenant à l'empire.
	 */
	public boolean isCentre(IProvinceE prov)
	{
		return this._centres.contains(prov);
	}

	/** @return La liste de tous les centres, pour observation */
	public List<IProvinceE> getListeCentres()
	{
		return new ArrayList<IProvinceE>(this._centres);
	}

	/**
	 * @return La liste de tous les centres et territoires possédés, pour observation
	 */
	public List<IProvinceE> getListeCentresEtTerritoires() {
		// Pre-sized to hold both lists. Centres come first, then territories, and no duplicate
		// check is made.
		List<IProvinceE> liste = new ArrayList<IProvinceE>(this._centres.size() + this._territoires.size());
		liste.addAll(this._centres);
		liste.addAll(this._territoires);
		return liste;
	}

	/** @return le nombre de territoires, hors centres. */
	public int getNbTerritoires()
	{
		return this._territoires.size();
	}

	/**
	 * 
	 * @param prov
	 *            : une province.
	 * @return true si la province est un territoire appartenant à l'empire.
	 */
	public boolean isTerritoire(IProvinceE prov)
	{
		return this._territoires.contains(prov);
	}

	/** @return La liste de tous les territoires, pour observation */
	public List<IProvinceE> getListeTerritoires()
	{
		return new ArrayList<IProvinceE>(this._territoires);
	}
	

	/** surcharge toString, just print le nom. */
	public String toString()
	{
		return this._empire.getNom();
	}
	
}
