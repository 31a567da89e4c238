/*
 * Copies a DiploUnite's type, numbered province, province, _delogee flag and _provDelogeuse when
 * it is built; no setter changes them afterwards.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

public class Unite {
	
	private DiploConst.UniteEnum	_type;
	private INumProvinceE	_numProvince;
	private IProvinceE		_province;
	private boolean			_delogee;
	private IProvinceE		_provDelogeuse;


	/**
	 * Package-private, so only code in this package creates units. The province is resolved once
	 * here from the numbered province, not on each getProvince call.
	 */
	Unite(DiploUnite uniteDip) {
		super();
		_type = uniteDip.getTypeUnite();
		_numProvince = uniteDip.getNumProvince();
		_province = _numProvince.getProvince();
		_delogee = uniteDip.isDelogee();
		_provDelogeuse = uniteDip.getProvDelogeuse();
	}

	public DiploConst.UniteEnum getTypeUnite() {
		return _type;
	}

	public boolean isArmee() {
		return _type == DiploConst.UniteEnum.armee;
	}

	public INumProvinceE getNumProvince() {
		return _numProvince;
	}

	public IProvinceE getProvince() {
		return _province;
	}

	public boolean isDelogee() {
		return _delogee;
	}

	public IProvinceE getProvDelogeuse() {
		return _provDelogeuse;
	}

	
	public String toString() {
		// Prints the unit letter, then a space, then the numbered province's text; an army gives
		// "A " followed by that text.
		return _type.getNom() + " " + _numProvince.toString();
	}


}
