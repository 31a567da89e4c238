/*
 * Gives the Cold War board its map type, size, sea border drawer, unit pictures and sizes, and the
 * resource ids of its click file, empire names, colours and flags. Land borders use NoBorders.
 * Province shapes and positions come from BoardDataPlaceholderA's grid, and the marks around units
 * come from BoardDataOtherUnitsA.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.pics.ArmyColdWarPicture;
import com.syvelia.conspiracy.app.map.pics.FleetColdWarPicture;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryColdWar;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;

/**
 * Cold War map (1936 x 1128, around its sea border art): placeholder provinces with
 * SeaBordersColdWar and its unit pictures.
 */
class BoardDataColdWar extends BoardDataOtherUnitsA {
	/**
	 * These sizes set a grid of 242 by 141 blocks of 8 pixels; they are also passed to the sea
	 * border and NoBorders drawers.
	 */
	private static final int MAP_W = 1936;
	private static final int MAP_H = 1128;

	@Override
	TypeCarteE getMapType() {
		return TypeCarteE.COLD_WAR;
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
		return new SeaBordersColdWar(thick, thin, matrix, MAP_W, MAP_H);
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
		return unit == UniteEnum.armee ? ArmyColdWarPicture.getUnitDims() : FleetColdWarPicture.getUnitDims();
	}

	@Override
	UnitFactoryA getUnitPictureFactory(float scale, int color, int stroke, int dislodgedStroke) {
		return new UnitFactoryColdWar(scale, color, stroke, dislodgedStroke);
	}

	@Override
	int getClickColorsFileId() {
		// The click file must match the grid that getCell derives from MAP_W and MAP_H.
		return R.raw.clickcolors_cold_war;
	}

	@Override
	int getEmpireNamesArrayId() {
		return R.array.coldWarEmpireNames;
	}

	@Override
	int getMapEmpireNamesArrayId() {
		return R.array.coldWarMapEmpireNames;
	}

	@Override
	int getEmpireColorsResId() {
		return R.array.coldWarEmpireColors;
	}

	@Override
	int getEmpireColorsSeparatorResId() {
		return R.array.coldWarEmpireColorsSeparator;
	}

	@Override
	int getEmpireColorsNegoTextResId() {
		return R.array.coldWarEmpireColors_negoText;
	}

	@Override
	int getEmpireColorsNegoBalloonResId() {
		// Negotiation balloons reuse the main empire colour array.
		return R.array.coldWarEmpireColors;
	}

	@Override
	int getUnitColorsResId() {
		return R.array.coldWarEmpireUnitColors;
	}

	@Override
	int getFlagsResId() {
		return R.array.coldWarEmpireFlags;
	}

	@Override
	int getMapFlagsResId() {
		// The map flags are the same array as the regular flags; only the small flags differ.
		return R.array.coldWarEmpireFlags;
	}

	@Override
	int getSmallFlagsResId() {
		return R.array.coldWarEmpireFlags_small;
	}
}
