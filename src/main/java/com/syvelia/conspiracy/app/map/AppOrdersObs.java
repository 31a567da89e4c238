/*
 * Shows the board's orders from a single array loaded at construction, with no last-phase orders
 * to edit or resolve.
 */
package com.syvelia.conspiracy.app.map;

import android.util.SparseArray;

import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

public class AppOrdersObs extends AppOrdersA {
	private SparseArray<OrderResol> _orders = new SparseArray<OrderResol>();

	public AppOrdersObs(DiplomacyBase diplomacyBase) {
		super(diplomacyBase);
		loadOrders(diplomacyBase);
	}

	@Override
	SparseArray<OrderResol> getOrdersResols() {
		return _orders;
	}

	@Override
	SparseArray<OrderResol> getLastOrdersResols() {
		// Each call returns a fresh empty array.
		return new SparseArray<AppOrdersA.OrderResol>(0);
	}

	@Override
	public void loadOrders(DiplomacyBase diplomacyBase) {
		loadBoardOrders(_orders, diplomacyBase);
	}

}
