/*
 * Fits the grid board to maps that have their own unit pictures by deriving the hold-sign and
 * dislodged-unit positions from each picture's size.
 */
package com.syvelia.conspiracy.app.map.data;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;

/**
 * Placeholder board of a map with its own unit pictures: the marks around a unit are placed from
 * the picture's size (the classic offsets fit only the classic pictures). The flames are the
 * inherited ones, which use the unit and dislodged centres.
 */
abstract class BoardDataOtherUnitsA extends BoardDataPlaceholderA {

	/**
	 * Redeclared abstract, so every such map must give its army and fleet picture sizes.
	 */
	@Override
	abstract int[] getUnitDims(UniteEnum unit);

	/** The hold sign sits on the unit's centre. */
	@Override
	float[] getUnitHoldPosition(UniteEnum unit, float[][] unitPictPositions) {
		return getUnitCenter(unit, unitPictPositions);
	}

	/** The dislodged unit is drawn a third of the way into the unit it was. */
	@Override
	float[] getDislodgedUnitPosition(UniteEnum dislodged, UniteEnum attacker, float[][] unitPictPositions) {
		// For example, a 30 x 24 picture at scale 0.7277 moves the dislodged unit by about 7.3 and
		// 5.8 pixels from the unit's stored position; the attacker does not change the result.
		float scale = getUnitScale();
		float[] uPos = unitPictPositions[dislodged.ordinal()];
		int[] dims = getUnitDims(dislodged);
		return new float[] {uPos[0] + dims[0] * scale / 3, uPos[1] + dims[1] * scale / 3};
	}
}
