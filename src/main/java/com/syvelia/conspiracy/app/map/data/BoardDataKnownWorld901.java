/*
 * Gives the Known World 901 board its map type, size, sea border drawer SeaBordersKnowWorld901,
 * unit pictures and sizes, and the resource ids of its click file, empire names, colours and
 * flags. Land borders use NoBorders. Province shapes and positions come from
 * BoardDataPlaceholderA's grid, and the marks around units come from BoardDataOtherUnitsA.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.pics.ArmyKnownWorld901Picture;
import com.syvelia.conspiracy.app.map.pics.FleetKnownWorld901Picture;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryKnownWorld901;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;

/**
 * Known World 901 map (1888 x 1808, around its sea border art): placeholder provinces with
 * SeaBordersKnowWorld901 and its unit pictures.
 */
class BoardDataKnownWorld901 extends BoardDataOtherUnitsA {
	/**
	 * These sizes set a grid of 236 by 226 blocks of 8 pixels and are passed to both border
	 * drawers.
	 */
	private static final int MAP_W = 1888;
	private static final int MAP_H = 1808;

	@Override
	TypeCarteE getMapType() {
		return TypeCarteE.KNOWN_WORLD_901;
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
		return new SeaBordersKnowWorld901(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	BordersA getBorders(int thick, int thin, Matrix matrix) {
		// NoBorders draws nothing, so this map shows no land borders.
		return new NoBorders(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	int[] getUnitDims(UniteEnum unit) {
		// Any unit other than an army gets the fleet picture size; these sizes centre the pictures
		// and set the dislodged offset.
		return unit == UniteEnum.armee ? ArmyKnownWorld901Picture.getUnitDims() : FleetKnownWorld901Picture.getUnitDims();
	}

	@Override
	UnitFactoryA getUnitPictureFactory(float scale, int color, int stroke, int dislodgedStroke) {
		return new UnitFactoryKnownWorld901(scale, color, stroke, dislodgedStroke);
	}

	@Override
	int getClickColorsFileId() {
		// The click file must match the grid that getCell derives from MAP_W and MAP_H.
		return R.raw.clickcolors_known_world_901;
	}

	@Override
	int getEmpireNamesArrayId() {
		return R.array.knownWorld901EmpireNames;
	}

	@Override
	int getMapEmpireNamesArrayId() {
		return R.array.knownWorld901MapEmpireNames;
	}

	@Override
	int getEmpireColorsResId() {
		return R.array.knownWorld901EmpireColors;
	}

	@Override
	int getEmpireColorsSeparatorResId() {
		return R.array.knownWorld901EmpireColorsSeparator;
	}

	@Override
	int getEmpireColorsNegoTextResId() {
		return R.array.knownWorld901EmpireColors_negoText;
	}

	@Override
	int getEmpireColorsNegoBalloonResId() {
		// Negotiation balloons reuse the main empire colour array.
		return R.array.knownWorld901EmpireColors;
	}

	@Override
	int getUnitColorsResId() {
		return R.array.knownWorld901EmpireUnitColors;
	}

	@Override
	int getFlagsResId() {
		return R.array.knownWorld901EmpireFlags;
	}

	@Override
	int getMapFlagsResId() {
		// The map flags are the same array as the regular flags; only the small flags differ.
		return R.array.knownWorld901EmpireFlags;
	}

	@Override
	int getSmallFlagsResId() {
		return R.array.knownWorld901EmpireFlags_small;
	}
}
