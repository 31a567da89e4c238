/*
 * Passes a province's star and name anchor coordinates through to the map board tests.
 */
package com.syvelia.conspiracy.app.map;

/** Test access to a province's star and name anchors. */
public class Positions {
	public static float[] star(AppProvince prov) {
		return prov.getStarPosition();
	}

	public static float[] text(AppProvince prov) {
		return prov.getTextPosition();
	}
}
