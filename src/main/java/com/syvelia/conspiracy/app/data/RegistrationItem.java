/*
 * Immutable registration entry keyed by the id passed to ContenerItem. It holds the selected map,
 * language and duration as plain ints, plus an expiry date.
 */
package com.syvelia.conspiracy.app.data;

public class RegistrationItem extends ContenerItem
{
	private final int _langueSel;
	private final int _carteSel;
	private final int _durationSel;
	private final int _dateExpiration;
	
	RegistrationItem(int id, int carteSel, int langueSel, int durationSel, int dateExpiration)
	{
		// The constructor takes the map before the language, the reverse of the field order, so
		// callers must follow the parameter order.
		super(id);
		_langueSel = langueSel;
		_carteSel = carteSel;
		_durationSel = durationSel;
		_dateExpiration = dateExpiration;
	}

	public int getLangueSel() { return _langueSel;  }
	public int getCarteSel() { return _carteSel;  }
	public int getDurationSel() { return _durationSel;  }
	public int getDateExpiration() { return _dateExpiration;  }
}
