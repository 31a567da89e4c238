/*
 * Gives the Hundred Years' War board its map type, its taller-than-wide size, its sea and land
 * border drawers, its unit pictures and sizes, and the resource ids of its click file, names,
 * colours and flags. Province shapes and positions come from BoardDataPlaceholderA's grid, and the
 * marks around units come from BoardDataOtherUnitsA.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.pics.ArmyHundredPicture;
import com.syvelia.conspiracy.app.map.pics.FleetHundredPicture;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryHundred;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;

/**
 * Hundred Years' War map (752 x 1392, around its sea border art): placeholder provinces with
 * SeaBordersHundred, BordersHundred and its unit pictures.
 */
class BoardDataHundred extends BoardDataOtherUnitsA {
	/**
	 * A portrait map: 94 by 174 blocks of 8 pixels, so the grid in getCell has fewer columns than
	 * rows.
	 */
	private static final int MAP_W = 752;
	private static final int MAP_H = 1392;

	@Override
	TypeCarteE getMapType() {
		return TypeCarteE.HUNDRED;
	}

	@Override
	int getMapWidth() {
		return MAP_W;
	}

	@Override
	int getMapHeight() {
		return MAP_H;
	}

	@Override
	SeaBordersA getSeaBorders(int thick, int thin, Matrix matrix) {
		return new SeaBordersHundred(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	BordersA getBorders(int thick, int thin, Matrix matrix) {
		// Unlike the Cold War and South America boards, this map draws land borders, using
		// BordersHundred.
		return new BordersHundred(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	int[] getUnitDims(UniteEnum unit) {
		// Any unit other than an army gets the fleet picture size; these sizes centre the pictures
		// and set the dislodged offset.
		return unit == UniteEnum.armee ? ArmyHundredPicture.getUnitDims() : FleetHundredPicture.getUnitDims();
	}

	@Override
	UnitFactoryA getUnitPictureFactory(float scale, int color, int stroke, int dislodgedStroke) {
		return new UnitFactoryHundred(scale, color, stroke, dislodgedStroke);
	}

	@Override
	int getClickColorsFileId() {
		// The click file must match the grid that getCell derives from MAP_W and MAP_H.
		return R.raw.clickcolors_hundred;
	}

	@Override
	int getEmpireNamesArrayId() {
		return R.array.hundredEmpireNames;
	}

	@Override
	int getMapEmpireNamesArrayId() {
		return R.array.hundredMapEmpireNames;
	}

	@Override
	int getEmpireColorsResId() {
		return R.array.hundredEmpireColors;
	}

	@Override
	int getEmpireColorsSeparatorResId() {
		return R.array.hundredEmpireColorsSeparator;
	}

	@Override
	int getEmpireColorsNegoTextResId() {
		return R.array.hundredEmpireColors_negoText;
	}

	@Override
	int getEmpireColorsNegoBalloonResId() {
		// Negotiation balloons reuse the main empire colour array.
		return R.array.hundredEmpireColors;
	}

	@Override
	int getUnitColorsResId() {
		return R.array.hundredEmpireUnitColors;
	}

	@Override
	int getFlagsResId() {
		return R.array.hundredEmpireFlags;
	}

	@Override
	int getMapFlagsResId() {
		// The map flags are the same array as the regular flags; only the small flags differ.
		return R.array.hundredEmpireFlags;
	}

	@Override
	int getSmallFlagsResId() {
		return R.array.hundredEmpireFlags_small;
	}
}
