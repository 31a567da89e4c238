/*
 * Gives the classic board its map type, size, classic sea and land border drawers, classic unit
 * factory and the resource ids of its click file, names, colours and flags. Province shapes, unit
 * spots and labels come from the grid built by BoardDataPlaceholderA.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryClassic;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;

/**
 * Classic map (1287 x 1167, the size of its sea borders): placeholder provinces with the classic
 * sea borders and units. BoardDataCrowded uses the same board.
 */
class BoardDataClassic extends BoardDataPlaceholderA {
	/**
	 * The grid is 160 by 145 blocks of 8 pixels; the 7 leftover pixels on each axis fall outside
	 * every cell.
	 */
	private static final int MAP_W = 1287;
	private static final int MAP_H = 1167;

	@Override
	TypeCarteE getMapType() {
		return TypeCarteE.CLASSIC;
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
		return new SeaBordersClassic(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	BordersA getBorders(int thick, int thin, Matrix matrix) {
		return new BordersClassic(thick, thin, matrix, MAP_W, MAP_H);
	}

	/**
	 * getUnitDims is not overridden here, so unit sizes come from the inherited classic-units
	 * board.
	 */
	@Override
	UnitFactoryA getUnitPictureFactory(float scale, int color, int stroke, int dislodgedStroke) {
		return new UnitFactoryClassic(scale, color, stroke, dislodgedStroke);
	}

	@Override
	int getClickColorsFileId() {
		// The click file must match the grid that getCell derives from this map's size.
		return R.raw.clickcolors_classic;
	}

	@Override
	int getEmpireNamesArrayId() {
		return R.array.classicEmpireNames;
	}

	@Override
	int getMapEmpireNamesArrayId() {
		return R.array.classicMapEmpireNames;
	}

	@Override
	int getEmpireColorsResId() {
		return R.array.classicEmpireColors;
	}

	@Override
	int getEmpireColorsSeparatorResId() {
		return R.array.classicEmpireColorsSeparator;
	}

	@Override
	int getEmpireColorsNegoTextResId() {
		return R.array.classicEmpireColors_negoText;
	}

	@Override
	int getEmpireColorsNegoBalloonResId() {
		// Negotiation balloons reuse the main empire colour array.
		return R.array.classicEmpireColors;
	}

	@Override
	int getUnitColorsResId() {
		return R.array.classicEmpireUnitColors;
	}

	@Override
	int getFlagsResId() {
		return R.array.classicEmpireFlags;
	}

	@Override
	int getMapFlagsResId() {
		// The map flags are the same array as the regular flags; only the small flags differ.
		return R.array.classicEmpireFlags;
	}

	@Override
	int getSmallFlagsResId() {
		return R.array.classicEmpireFlags_small;
	}
}
