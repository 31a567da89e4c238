package com.syvelia.conspiracy.app.map;

import com.syvelia.conspiracy.libDiplomacy.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.EmpireEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.UniteEnum;

/**
 *  Effective content of a square.
 *  
 *  <p>This make the link between the possession and the unit occupying the square.
 *
 */
public class AppSquare {
	
	/**
	 * Owner of this square.
	 */
	EmpireEnum owner;
	
	/**
	 * Unit on the square.
	 */
	EmpireEnum unitEmpire;
	UniteEnum unitType;
	DiploConst.NumProvince unitNumProvince;
	
	/**
	 * Full constructor.
	 * 
	 * @param owner  Owner of the square. Can be unset. 
	 * @param unitEmpire  Empire of unit on square, if set.
	 * @param unitType  Type of unit on square, if any.
	 * @param unitNumProvince  Numeric province where Unit stands.
	 */
	public AppSquare(DiploConst.EmpireEnum owner, 
			         DiploConst.EmpireEnum unitEmpire, DiploConst.UniteEnum unitType,
			         DiploConst.NumProvince unitNumProvince) {
		// Any argument may be null, meaning unset.
		this.unitEmpire       = unitEmpire;
		this.owner            = owner;
		this.unitType         = unitType;
		this.unitNumProvince  = unitNumProvince;
	}

	/**
	 * Constructor for a square with an owner and no unit.
	 * 
	 * @param owner  Owner of the square.
	 */
	public AppSquare(EmpireEnum owner) {
		this(owner, null, null, null);
	}

	/**
	 * Constructor for a square with no owner and no unit, only a numeric province.
	 * 
	 * @param standoff  Unused.
	 * @param numProv  Numeric place of that square.
	 */
	public AppSquare(boolean standoff, NumProvince numProv) {
		// standoff is ignored, so this square equals any other unowned square with no unit and the
		// same numProv.
		this(null, null, null, numProv);
	}

	/**
	 * Set owner of the square.
	 * 
	 * @param owner  Owner to set for this square. Can be unset.
	 */
	public void setOwner(EmpireEnum owner) {
		this.owner = owner;
	}
	
	/**
	 * Equality operator.
	 * 
	 * @return true if the two squares have the same content (same unit and same owner).
	 */
	@Override
	public boolean equals(Object obj) {
		boolean retVal = true;
		if (this == obj) {
			//If same object.
			retVal = true;
		}
		else if (!(obj instanceof AppSquare)) {
			    //If object is not of class AppSquare
				retVal = false;
		}
		else {
			AppSquare rhs = (AppSquare) obj;
			// All four fields are compared by identity (!=), unitNumProvince included.
			if (this.owner != rhs.owner) retVal = false;
			else if (this.unitEmpire != rhs.unitEmpire) retVal = false;
			else if (this.unitType != rhs.unitType) retVal = false;
			else if (this.unitNumProvince != rhs.unitNumProvince) retVal = false;
		}
		return retVal;
	}

	public EmpireEnum getOwner(){
		return owner;
	}
	
	public EmpireEnum getUnitEmpire() {
		return unitEmpire;
	}

	public UniteEnum getUnitType() {
		return unitType;
	}
	
	public NumProvince getUnitNumProvince() {
		return unitNumProvince;
	}
	
	/**
	 * Same owned state as?
	 * 
	 * @param sq2  The second square to compare.
	 * @return  true if owned by same empire, false otherwise.
	 */
	public boolean hasSameOwner(AppSquare sq2) {
		boolean ret = this.owner == sq2.owner;
		return ret;
	}
	
	/**
	 * Unit has changed from new to old.
	 * 
	 * @param oldSquare  The content of a square at previous step.
	 * @return true if the square has lost a unit, false otherwise.
	 */
	public boolean hasUnitDisappeared(AppSquare oldSquare) {
		// Presence is judged by unitType here, whereas hasUnit tests unitEmpire.
		return (oldSquare.unitType != null) && (this.unitType == null);
	}
	
	/**
	 * Unit has changed from old to new.
	 * 
	 * @param oldSquare  The content of a square at previous step.
	 * @return true if the square has a new unit created, false otherwise.
	 */
	public boolean hasUnitAppeared(AppSquare oldSquare) {
		return (oldSquare.unitType == null) && (this.unitType != null);
	}
	
	/**
	 * Unit has changed from old to new, from any of two ways.
	 * 
	 * @param oldSquare  The content of a square at previous step.
	 * @return true if the content of the square changed, false otherwise.
	 */
	public boolean hasUnitChanged(AppSquare oldSquare) {
		// Owner is ignored. Any change of unit type, empire or numeric province counts, so
		// appearance and disappearance are both included.
		return (oldSquare.unitType != this.unitType)
		        || (oldSquare.unitEmpire != this.unitEmpire)
		        || (oldSquare.unitNumProvince != this.unitNumProvince);
	}
	
	/**
	 * Does a square have a unit?
	 * @return true if square has a unit, false otherwise.
	 */
	boolean hasUnit(){
		return this.unitEmpire != null;
	}
	
	@Override
	public String toString() {
		// Unset fields print as "null".
		return this.unitNumProvince+" "+this.owner+", unit="+this.unitEmpire+" "+this.unitType;
	}
}
