/*
 * Gives the South America board its map type, size, sea border drawer, unit pictures and sizes,
 * and the resource ids of its click file, empire names, colours and flags. Land borders use
 * NoBorders. Province shapes and positions come from BoardDataPlaceholderA's grid, and the marks
 * around units come from BoardDataOtherUnitsA.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.pics.ArmySouthAmericaPicture;
import com.syvelia.conspiracy.app.map.pics.FleetSouthAmericaPicture;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.app.map.pics.UnitFactorySouthAmerica;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;

/**
 * South America map (1032 x 1408, around its sea border art): placeholder provinces with
 * SeaBordersSouthAmerica and its unit pictures.
 */
class BoardDataSouthAmerica extends BoardDataOtherUnitsA {
	/**
	 * These sizes set a grid of 129 by 176 blocks of 8 pixels and are passed to both border
	 * drawers.
	 */
	private static final int MAP_W = 1032;
	private static final int MAP_H = 1408;

	@Override
	TypeCarteE getMapType() {
		return TypeCarteE.SOUTH_AMERICA;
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
		return new SeaBordersSouthAmerica(thick, thin, matrix, MAP_W, MAP_H);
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
		return unit == UniteEnum.armee ? ArmySouthAmericaPicture.getUnitDims() : FleetSouthAmericaPicture.getUnitDims();
	}

	@Override
	UnitFactoryA getUnitPictureFactory(float scale, int color, int stroke, int dislodgedStroke) {
		return new UnitFactorySouthAmerica(scale, color, stroke, dislodgedStroke);
	}

	@Override
	int getClickColorsFileId() {
		// The click file must match the grid that getCell derives from MAP_W and MAP_H.
		return R.raw.clickcolors_south_america;
	}

	@Override
	int getEmpireNamesArrayId() {
		return R.array.southAmericaEmpireNames;
	}

	@Override
	int getMapEmpireNamesArrayId() {
		return R.array.southAmericaMapEmpireNames;
	}

	@Override
	int getEmpireColorsResId() {
		return R.array.southAmericaEmpireColors;
	}

	@Override
	int getEmpireColorsSeparatorResId() {
		return R.array.southAmericaEmpireColorsSeparator;
	}

	@Override
	int getEmpireColorsNegoTextResId() {
		return R.array.southAmericaEmpireColors_negoText;
	}

	@Override
	int getEmpireColorsNegoBalloonResId() {
		// Negotiation balloons reuse the main empire colour array.
		return R.array.southAmericaEmpireColors;
	}

	@Override
	int getUnitColorsResId() {
		return R.array.southAmericaEmpireUnitColors;
	}

	@Override
	int getFlagsResId() {
		return R.array.southAmericaEmpireFlags;
	}

	@Override
	int getMapFlagsResId() {
		// The map flags are the same array as the regular flags; only the small flags differ.
		return R.array.southAmericaEmpireFlags;
	}

	@Override
	int getSmallFlagsResId() {
		return R.array.southAmericaEmpireFlags_small;
	}
}
