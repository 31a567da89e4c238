/*
 * Base type for each map. It extends AConspiracyEmpire, keeps a separate empire set from
 * ConspiracyEmpireFactory for the same map type, and declares the abstract queries a map must
 * answer on provinces, adjacency, centres, order counts and file sizes.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;

import java.util.List;

public abstract class AConspiracyCarte extends AConspiracyEmpire {

	private DiploConst.TypeCarteE	_typeCarte;
	/**
	 * Package-private, so classes in this package can read it directly as well as through
	 * getConspiracyEmpire.
	 */
	AConspiracyEmpire			_conspEmpire;
	

	/**
	 * Package-private, so only subclasses in this package can build a map. A null type throws
	 * NullPointerException, because the factory switches on it.
	 */
	AConspiracyCarte(DiploConst.TypeCarteE typeCarte) {
		super();
		_typeCarte = typeCarte;
		_conspEmpire = ConspiracyEmpireFactory.getEmpire(typeCarte);
	}


	public AConspiracyEmpire getConspiracyEmpire() {
		return _conspEmpire;
	}


	public DiploConst.TypeCarteE getTypeCarte() {
		return _typeCarte;
	}
	


	public abstract INumProvinceE[] getNumProvince (IProvinceE pro); 
	public abstract INumProvinceE[] getNumProvince (); 
	public abstract List<IProvinceE> getNoeudNumProv (DiploConst.UniteEnum type, INumProvinceE numProvince);
	public abstract List<INumProvinceE> getNumProvinceDestination (INumProvinceE numProvDepart, IProvinceE proDestination, DiploConst.UniteEnum type);
	public abstract IProvinceE[] getNoeudProv (IProvinceE pro);
	public abstract IProvinceE[] getProvince ();
	public abstract int getNbOrdres();
	public abstract int getNbProvinces();
	public abstract int getNbNumProvinces();
	public abstract List<IProvinceE> getCentresCreationEmpires (DiploEmpire empire);
	public abstract boolean isBuildAnywhere ();
	public abstract int getNbCentres ();
	public abstract int getNbCentresPourGagner ();
	public abstract int getAnneeDemarrage();
	public abstract boolean isMvtIllegal (boolean isArmee, INumProvinceE depart, INumProvinceE arrivee);
	public abstract int getFichierTailleResolution ();
	public abstract int getFichierTaillePosition ();
}
