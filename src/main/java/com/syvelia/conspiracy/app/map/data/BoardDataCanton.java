package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryClassic;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

/**
 * Board data for the Canton map. Every renderer below gets the same MAP_W x MAP_H size, so all
 * outlines share one coordinate space.
 */
class BoardDataCanton extends BoardDataClassicUnitsA {
	private static final float[] TEXT_SIZES;
	private static final float[][] BRIDGES;

	@Override
	public AppProvince[] getAppProvinceForNumProv(AConspiracyCarte carte) {
		return getAppProvinceForNumProv(BoardGraphDataCanton.values(), carte);
	}

	@Override
	public AppProvince[] getAppProvinceForProv(AConspiracyCarte carte) {
		return getAppProvinceForProv(BoardGraphDataCanton.values(), carte);
	}

	@Override
	public int getMapWidth() {
		return MAP_W;
	}

	@Override
	public int getMapHeight() {
		return MAP_H;
	}

	@Override
	public SeaBordersA getSeaBorders(int w, int h, Matrix m) {
		return new SeaBordersCanton(w, h, m, MAP_W, MAP_H);
	}

	@Override
	public BordersA getBorders(int w, int h, Matrix m) {
		return new BordersCanton(w, h, m, MAP_W, MAP_H);
	}

	@Override
	public CoastlineA getCoastline(int w, Matrix m) {
		return new CoastlineCanton(w, 0, 0, m, false, MAP_W, MAP_H);
	}

	@Override
	public SimplifiedMapA getBlurryCoastline(Matrix m) {
		return new SimplifiedMapCanton(m, MAP_W, MAP_H);
	}

	@Override
	public CoastlineA getBackground(int w, int pw, int ph, Matrix m) {
		// Same renderer as getCoastline, with the flag set to true and a real pw/ph instead of 0,
		// 0.
		return new CoastlineCanton(w, pw, ph, m, true, MAP_W, MAP_H);
	}

	@Override
	public float getSignsScale() {
		return 0.8277F;
	}

	@Override
	public float[] getProvinceNameTextSizes() {
		// Returns the shared static array itself, so a caller that writes into it changes the
		// sizes for every later use of this board.
		return TEXT_SIZES;
	}

	@Override
	public float getUnitScale() {
		return 0.7277F;
	}

	@Override
	public float[][] getBridgesPoints() {
		// Returns the shared static array itself, so callers must not modify the points.
		return BRIDGES;
	}

	@Override
	public int getEmpireNamesArrayId() {
		return R.array.cantonEmpireNames;
	}

	@Override
	public int getMapEmpireNamesArrayId() {
		return R.array.cantonMapEmpireNames;
	}

	@Override
	public int getSmallFlagsResId() {
		return R.array.cantonEmpireFlags_small;
	}

	@Override
	public int getFlagsResId() {
		return R.array.cantonEmpireFlags;
	}

	@Override
	public int getMapFlagsResId() {
		// Uses the same flag array as getFlagsResId.
		return R.array.cantonEmpireFlags;
	}

	@Override
	public int getUnitColorsResId() {
		return R.array.cantonEmpireUnitColors;
	}

	@Override
	public int getEmpireColorsResId() {
		return R.array.cantonEmpireColors;
	}

	@Override
	public int getEmpireColorsNegoBalloonResId() {
		// Balloons use the plain empire colours.
		return R.array.cantonEmpireColors;
	}

	@Override
	public int getEmpireColorsNegoTextResId() {
		return R.array.cantonEmpireColors_negoText;
	}

	@Override
	public int getEmpireColorsSeparatorResId() {
		return R.array.cantonEmpireColorsSeparator;
	}
	
	@Override
	public UnitFactoryA getUnitPictureFactory(float width, int u1x, int u1y, int u2y) {
		return new UnitFactoryClassic(width, u1x, u1y, u2y);
	}
	
	@Override
	public int getClickColorsFileId() {
		return R.raw.clickcolors_canton;
	}

	@Override
	public float getVerticalMiddlePointThumbnail() {
		return 450.0F;
	}
	
	private final static int MAP_W = 1180;
	private final static int MAP_H = 848;

}
