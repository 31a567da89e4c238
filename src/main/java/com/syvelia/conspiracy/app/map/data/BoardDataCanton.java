/*
 * Supplies the Canton map's board data: its size, scales, resource ids and renderer objects, plus
 * province shapes built from each province's box and label position. getPath walks the 8-pixel
 * blocks fully inside a province's box, asks getBlockProvince which province owns each block, and
 * unions runs of owned blocks into one Path. Both rely on the static BoardGraphDataCanton table.
 * The size constants MAP_W and MAP_H are passed to every renderer built here.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;
import android.graphics.Path;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryClassic;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteCanton;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

class BoardDataCanton extends BoardDataClassicUnitsA {
	/**
	 * Returned as-is by getProvinceNameTextSizes, so callers share this one array.
	 */
	private static final float[] TEXT_SIZES = {14f, 13f, 10f};
	/**
	 * Zero bridge points for this map.
	 */
	private static final float[][] BRIDGES = new float[0][];

	@Override
	public TypeCarteE getMapType() {
		return TypeCarteE.CANTON;
	}

	/**
	 * Placeholder shape: the 8-pixel blocks inside the province's box that are nearer its name
	 * than the name of any other province whose box holds them. The click file
	 * (res/raw/clickcolors_canton) is laid out by the same rule.
	 */
	@Override
	public Path getPath(IProvinceE province, boolean isCoastal) {
		// Indexes the graph table by the CarteCanton.NumProvince ordinal, so both enums must list
		// provinces in the same order.
		BoardGraphDataCanton own =
				BoardGraphDataCanton.values()[CarteCanton.NumProvince.valueOf(province.toString()).ordinal()];
		Path path = new Path();
		// (min+7)/8 rounds up to the first block that starts inside the box, and (max+1)/8 is an
		// exclusive end because the max corner is inclusive; for x from 10 to 50 this gives blocks
		// 2 to 5, covering 16 to 48.
		for (int y = (own._minCorner.y + 7) / 8; y < (own._maxCorner.y + 1) / 8; y++) {
			// Each run of blocks in a row is one rectangle, joined to the shape.
			for (int x = (own._minCorner.x + 7) / 8; x < (own._maxCorner.x + 1) / 8; x++) {
				int end = x;
				while (end < (own._maxCorner.x + 1) / 8 && getBlockProvince(end, y) == own)
					end++;
				if (end > x) {
					Path run = new Path();
					run.addRect(x * 8, y * 8, end * 8, y * 8 + 8, Path.Direction.CW);
					path.op(run, Path.Op.UNION);
					// After x++ the scan resumes past the block that stopped the run, which
					// belongs to another province or lies outside the box.
					x = end;
				}
			}
		}
		return path;
	}

	/**
	 * Returns null when no three-letter entry's box fully holds the block. On equal distances the
	 * earlier enum entry wins, since only a strictly smaller distance replaces the best.
	 */
	private static BoardGraphDataCanton getBlockProvince(int x, int y) {
		BoardGraphDataCanton best = null;
		double bestDist = 0;
		for (BoardGraphDataCanton data : BoardGraphDataCanton.values()) {
			// Coast entries (five-letter names) share their province's shape.
			if (data.name().length() == 3 && data._minCorner.x <= x * 8 && data._minCorner.y <= y * 8
					&& x * 8 + 8 <= data._maxCorner.x + 1 && y * 8 + 8 <= data._maxCorner.y + 1) {
				// Distance is measured from the block centre; block (3,2) has centre (28,20), so a
				// label at (30,25) gives a squared distance of 4 + 25 = 29.
				double dx = x * 8 + 4 - (double) data._textPos[0];
				double dy = y * 8 + 4 - (double) data._textPos[1];
				if (best == null || dx * dx + dy * dy < bestDist) {
					best = data;
					bestDist = dx * dx + dy * dy;
				}
			}
		}
		return best;
	}

	@Override
	public AppProvince[] getAppProvinceForNumProv(AConspiracyCarte carte) {
		// Delegates to the inherited helper with this map's graph table; getAppProvinceForProv
		// does the same.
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
	public SeaBordersA getSeaBorders(int thick, int thin, Matrix matrix) {
		return new SeaBordersCanton(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	public BordersA getBorders(int thick, int thin, Matrix matrix) {
		return new BordersCanton(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	public CoastlineA getCoastline(int coastColor, Matrix matrix) {
		return new CoastlineCanton(coastColor, 0, 0, matrix, false, MAP_W, MAP_H);
	}

	@Override
	public SimplifiedMapA getBlurryCoastline(Matrix matrix) {
		return new SimplifiedMapCanton(matrix, MAP_W, MAP_H);
	}

	@Override
	public CoastlineA getBackground(int coastColor, int territoryColor, int noMansLandColor, Matrix matrix) {
		// Same renderer as getCoastline, with the flag set to true and a real territoryColor and
		// noMansLandColor instead of 0, 0.
		return new CoastlineCanton(coastColor, territoryColor, noMansLandColor, matrix, true, MAP_W, MAP_H);
	}

	@Override
	public float getSignsScale() {
		return 0.8277F;
	}

	@Override
	public float[] getProvinceNameTextSizes() {
		return TEXT_SIZES;
	}

	@Override
	public float getUnitScale() {
		return 0.7277F;
	}

	@Override
	public float[][] getBridgesPoints() {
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
		// Uses the same array as getFlagsResId.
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
		// Uses the same array as getEmpireColorsResId.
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
	public UnitFactoryA getUnitPictureFactory(float scale, int color, int stroke, int dislodgedStroke) {
		return new UnitFactoryClassic(scale, color, stroke, dislodgedStroke);
	}
	
	@Override
	public int getClickColorsFileId() {
		return R.raw.clickcolors_canton;
	}

	@Override
	public float getVerticalMiddlePointThumbnail() {
		return 450.0F;
	}
	
	/**
	 * Map size in the units given to every renderer above.
	 */
	private final static int MAP_W = 1180;
	private final static int MAP_H = 848;

}
