package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

/**
 * 
 * Classe unité du jeu de Diplomacy. Possède une position, un type, et un état
 * délogé.
 * 
 *
 */
public class DiploUnite
{

	/**
	 * Only the two types armee and flotte exist here: isArmee and changeType treat every value
	 * that is not armee as a fleet.
	 */
	private DiploConst.UniteEnum type;

	private INumProvinceE numProvince;
	private boolean delogee;
	private IProvinceE provDelogeuse;
	/**
	 * Cache of numProvince.getProvince(), so that getProvince does no lookup; the constructors and
	 * deplacerA refill it.
	 */
	private IProvinceE province; // cache

	/**
	 * Construit une unité non délogée au départ.
	 * 
	 * @param t
	 *            : le type d'unité, armée ou flotte.
	 * @param pos
	 *            : la position de départ.
	 */
	public DiploUnite(DiploConst.UniteEnum t, INumProvinceE pos) {
		this.type = t;
		this.numProvince = pos;
		this.delogee = false;
		this.provDelogeuse = null;
		// pos must not be null: reading the province here would throw NullPointerException.
		this.province = numProvince.getProvince();
	}

	/**
	 * Construit une unité.
	 * 
	 * @param t
	 *            : le type d'unité, armée ou flotte.
	 * @param pos
	 *            : la position ou l'unité est délogée, ou de départ, si elle n'est
	 *            pas délogée.
	 * @param deloger
	 *            : état délogée ou pas.
	 * @param prov
	 *            : province délogeuse.
	 */
	public DiploUnite(DiploConst.UniteEnum t, INumProvinceE pos, boolean deloger, IProvinceE prov) {
		this.type = t;
		this.numProvince = pos;
		this.delogee = deloger;
		this.provDelogeuse = prov;
		this.province = numProvince.getProvince();
	}

	/** @return Le type d'unité - Armée / Flotte. */
	public DiploConst.UniteEnum getTypeUnite() {
		return this.type;
	}

	/** @return true si l'unité est une armée, false si c'est une flotte. */
	public boolean isArmee() {
		return this.type == DiploConst.UniteEnum.armee;
	}

	/** @return La position de l'unité. */
	public INumProvinceE getNumProvince() {
		return this.numProvince;
	}

	/** @return La position de l'unité */
	public IProvinceE getProvince() {
		return this.province;
	}

	/**
	 * Déplace l'unité à la position spécifiée.
	 * 
	 * @param numProv
	 *            : la nouvelle position.
	 */
	public void deplacerA(INumProvinceE numProv) {
		this.numProvince = numProv;
		// Refreshed right after the move so that getProvince keeps matching getNumProvince.
		this.province = numProvince.getProvince();
	}

	/**
	 * Change le type d'unité.
	 * 
	 * @param numProv
	 *            : la nouvelle province d'implantation.
	 */
	public void changeType(INumProvinceE numProv) {
		// Swaps the type: an army becomes a fleet and a fleet becomes an army.
		this.type = (this.type == DiploConst.UniteEnum.armee) ? DiploConst.UniteEnum.flotte : DiploConst.UniteEnum.armee;
		this.numProvince = numProv;
	}

	/**
	 * Met une unité en état délogé dans une province spécifiée.
	 * 
	 * @param prov
	 *            : la province où est délogée l'unité.
	 */
	public void deloger(IProvinceE prov) {
		// Both fields are set together here and both are cleared by retraiter.
		this.delogee = true;
		this.provDelogeuse = prov;
	}

	/**
	 * Rétablit le statut non-delogé après le retrait.
	 */
	public void retraiter() {
		this.delogee = false;
		this.provDelogeuse = null;
	}

	/** @return si une unité est délogée. */
	public boolean isDelogee() {
		return this.delogee;
	}

	/** @return la province où l'unité délogée est retirée. */
	public IProvinceE getProvDelogeuse() {
		return this.provDelogeuse;
	}

	/** surcharge toString, affiche le type et la position. */
	public String toString() {
		return this.type.getNom() + " " + this.numProvince.getNom();
	}

}
