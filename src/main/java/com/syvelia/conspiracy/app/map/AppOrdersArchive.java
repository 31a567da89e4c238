/*
 * Holds the board's orders in one array, filled at construction and shown as they are; there are
 * never last-phase orders.
 */
package com.syvelia.conspiracy.app.map;

import android.util.SparseArray;

import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

public class AppOrdersArchive extends AppOrdersA {
	private SparseArray<OrderResol> _orders = new SparseArray<OrderResol>();

	public AppOrdersArchive(DiplomacyBase diplomacyBase) {
		super(diplomacyBase);
		loadOrders(diplomacyBase);
	}

	@Override
	SparseArray<OrderResol> getOrdersResols() {
		return _orders;
	}

	@Override
	SparseArray<OrderResol> getLastOrdersResols() {
		// A new empty array on each call.
		return new SparseArray<AppOrdersA.OrderResol>(0);
	}

	@Override
	public void loadOrders(DiplomacyBase diplomacyBase) {
		loadBoardOrders(_orders, diplomacyBase);
	}
}
