/*
 * Fills in BoardDataA's unit geometry for maps that use the classic army and fleet pictures. Sizes
 * come from ArmyClassicPicture and FleetClassicPicture, and the hold, dislodged and flame points
 * are fixed offsets from a unit's slot, multiplied by getUnitScale().
 */
package com.syvelia.conspiracy.app.map.data;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.pics.ArmyClassicPicture;
import com.syvelia.conspiracy.app.map.pics.FleetClassicPicture;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;

public abstract class BoardDataClassicUnitsA extends BoardDataA {

	/**
	 * Units other than army and fleet get {0, 0}, which leaves getUnitCenter at the slot's
	 * top-left point.
	 */
	int[] getUnitDims(UniteEnum unit) {

		switch (unit) {

		case armee:
			return ArmyClassicPicture.getUnitDims();

		case flotte:
			return FleetClassicPicture.getUnitDims();

		default:
			return new int[] { 0, 0 };
		}
	}

	float[] getUnitHoldPosition(UniteEnum unit, float[][] unitPictPositions) {
		float scale = getUnitScale();
		float[] uPos = unitPictPositions[unit.ordinal()];

		switch (unit) {

		case armee:
			// Example: with scale 0.5 and an army slot at (100, 40), the hold point is (113, 47).
			return new float[] { uPos[0] + (scale * 26), uPos[1] + (scale * 14) };

		case flotte:
			return new float[] { uPos[0] + (scale * 55), uPos[1] + (scale * 16) };

		default:
			return new float[] { 0, 0 };
		}
	}

	float[] getDislodgedUnitPosition(UniteEnum dislodged, UniteEnum attacker, float[][] unitPictPositions) {
		float scale = getUnitScale();
		float[] uPos = unitPictPositions[dislodged.ordinal()];

		// Offsets depend on both the dislodged unit and its attacker; a dislodged unit that is
		// neither army nor fleet returns (0, 0).
		switch (dislodged) {

		case armee:
			switch (attacker) {

			case flotte:
				return new float[] { uPos[0] + (scale * 15), uPos[1] + (scale * 11) };
			case armee:
				return new float[] { uPos[0] + (scale * 19), uPos[1] + (scale * 12) };
			}
		case flotte:
			switch (attacker) {

			case flotte:
				return new float[] { uPos[0] + (scale * 39), uPos[1] + (scale * 13) };
			case armee:
				return new float[] { uPos[0] + (scale * 47), uPos[1] + (scale * 20) };
			}

		default:
			return new float[] { 0, 0 };
		}
	}

	float[] getFlameDislodgedUnitPosition(UniteEnum dislodged, INumProvinceE dProv, UniteEnum attacker, INumProvinceE aProv,
			float[][] unitPictPositions) {

		// Starts from the attacker-sized centre given by getDislodgedUnitPositionC, then moves up
		// and left by an amount that depends on the attacker.
		float[] dislodgedPos = getDislodgedUnitPositionC(dislodged, dProv, attacker, aProv, unitPictPositions);
		float scale = getUnitScale();

		switch (attacker) {

		case armee:
			return new float[] { dislodgedPos[0] - (scale * 6), dislodgedPos[1] - (scale * 16) };
		case flotte:
			return new float[] { dislodgedPos[0] - (scale * 6), dislodgedPos[1] - (scale * 18) };
		default:
			return new float[] { 0, 0 };
		}
	}

	float[] getFlamePosition(UniteEnum unit, float[][] unitPictPositions) {

		float scale = getUnitScale();
		float[] middelPos = getUnitCenter(unit, unitPictPositions);

		// Uses the same offset as the fleet-attacker flame, but measured from the unit's own
		// centre.
		return new float[] { middelPos[0] - (scale * 6), middelPos[1] - (scale * 18) };
	}

	@Override
	int getAdjustMenuLayoutId() {
		return R.layout.menu_adjust_fragment;
	}
}
