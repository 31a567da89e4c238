/*
 * Gives the North America board its map type, size, sea and land border drawers, its own
 * simplified outline, the classic unit factory and the resource ids of its click file, names,
 * colours and flags. Province shapes and positions come from BoardDataPlaceholderA's grid.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryClassic;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;

/**
 * North America map (1280 x 1736, around its sea border art): placeholder provinces with
 * SeaBordersNorthAmerica, BordersNorthAmerica, SimplifiedMapNorthAmerica and the classic units.
 */
class BoardDataNorthAmerica extends BoardDataPlaceholderA {
	/**
	 * These sizes set a grid of 160 by 217 blocks of 8 pixels and are passed to every drawer built
	 * here.
	 */
	private static final int MAP_W = 1280;
	private static final int MAP_H = 1736;

	@Override
	TypeCarteE getMapType() {
		return TypeCarteE.NORTH_AMERICA;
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
		return new SeaBordersNorthAmerica(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	BordersA getBorders(int thick, int thin, Matrix matrix) {
		return new BordersNorthAmerica(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	SimplifiedMapA getBlurryCoastline(Matrix matrix) {
		// This replaces the grid-based SimplifiedMap from BoardDataPlaceholderA with this map's
		// own outline drawer.
		return new SimplifiedMapNorthAmerica(matrix, MAP_W, MAP_H);
	}

	@Override
	UnitFactoryA getUnitPictureFactory(float scale, int color, int stroke, int dislodgedStroke) {
		// The classic unit factory is used and getUnitDims is not overridden, so unit sizes come
		// from the inherited classic-units board.
		return new UnitFactoryClassic(scale, color, stroke, dislodgedStroke);
	}

	@Override
	int getClickColorsFileId() {
		// The click file must match the grid that getCell derives from MAP_W and MAP_H.
		return R.raw.clickcolors_north_america;
	}

	@Override
	int getEmpireNamesArrayId() {
		return R.array.northAmericaEmpireNames;
	}

	@Override
	int getMapEmpireNamesArrayId() {
		return R.array.northAmericaMapEmpireNames;
	}

	@Override
	int getEmpireColorsResId() {
		return R.array.northAmericaEmpireColors;
	}

	@Override
	int getEmpireColorsSeparatorResId() {
		return R.array.northAmericaEmpireColorsSeparator;
	}

	@Override
	int getEmpireColorsNegoTextResId() {
		return R.array.northAmericaEmpireColors_negoText;
	}

	@Override
	int getEmpireColorsNegoBalloonResId() {
		// Negotiation balloons reuse the main empire colour array.
		return R.array.northAmericaEmpireColors;
	}

	@Override
	int getUnitColorsResId() {
		return R.array.northAmericaEmpireUnitColors;
	}

	@Override
	int getFlagsResId() {
		return R.array.northAmericaEmpireFlags;
	}

	@Override
	int getMapFlagsResId() {
		// The map flags are the same array as the regular flags; only the small flags differ.
		return R.array.northAmericaEmpireFlags;
	}

	@Override
	int getSmallFlagsResId() {
		return R.array.northAmericaEmpireFlags_small;
	}
}
