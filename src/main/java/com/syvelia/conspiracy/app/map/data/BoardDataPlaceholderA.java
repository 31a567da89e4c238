/*
 * Lays out every province of a map on a generated grid so the board works without province art.
 * getCell turns a province ordinal into a rectangle from the map size and the province count, and
 * everything else derives from that rectangle. getPath shrinks it by one block, getAppProvince
 * places units, star and label inside it, and the inner Coastline and SimplifiedMap draw the
 * resulting paths. Subclasses supply only the map type, size, unit sizes, drawers and resources.
 * The province count is read from the library map once per type and kept in a static array shared
 * by all instances.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.syvelia.android.utils.PointC;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeProvEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.Arrays;

/**
 * Board of a map whose province art is missing: a plain placeholder. The provinces, in Province
 * order, take the cells of a grid of 8-pixel blocks that fills the map, row by row; the shape of a
 * province is its cell less a one-block margin, where the sea shows. Units, star and name sit
 * inside the shape. The map's click file (res/raw/clickcolors_*) follows the same rule: the blocks
 * of a shape hold the province ordinal, all other blocks 0xFFFF.
 */
abstract class BoardDataPlaceholderA extends BoardDataClassicUnitsA {

	/**
	 * The same three name text sizes apply to every board built on this class.
	 */
	private static final float[] TEXT_SIZES = {14f, 13f, 10f};
	/**
	 * An empty array, so these boards draw no bridges.
	 */
	private static final float[][] BRIDGES = new float[0][];
	/**
	 * Province count per map type, indexed by TypeCarteE ordinal; 0 means the count has not been
	 * read yet.
	 */
	private static final int[] NB_PROVINCES = new int[TypeCarteE.values().length];

	/**
	 * {x, y, width, height} of the province's cell in map pixels. The grid has about square cells:
	 * cols = ceil(sqrt(nb * blocksW / blocksH)), rows = ceil(nb / cols).
	 */
	private int[] getCell(int ordinal) {
		int type = getMapType().ordinal();
		if (NB_PROVINCES[type] == 0)
			NB_PROVINCES[type] = ConspiracyCarteFactory.getCarte(getMapType()).getNbProvinces();
		int nb = NB_PROVINCES[type];
		// Example with, say, 80 provinces on the 1287 x 1167 map: bw 160, bh 145, cols =
		// ceil(sqrt(80 * 160 / 145)) = ceil(9.40) = 10, rows = 8, w = 160 / 10 * 8 = 128 and h =
		// 145 / 8 * 8 = 144, so ordinal 13 gets {384, 144, 128, 144}.
		int bw = getMapWidth() / 8, bh = getMapHeight() / 8;
		int cols = (int) Math.ceil(Math.sqrt((double) nb * bw / bh));
		int rows = (nb + cols - 1) / cols;
		// Integer division rounds each cell down to whole blocks, so leftover blocks at the right
		// and bottom belong to no cell.
		int w = bw / cols * 8, h = bh / rows * 8;
		return new int[] {ordinal % cols * w, ordinal / cols * h, w, h};
	}

	/**
	 * A coast entry (1 or 2 in carte.getNumProvince(province)) has its fleet and its two-letter
	 * name in the lower left or right of the shape; the province itself has them in the middle.
	 */
	AppProvince getAppProvince(AConspiracyCarte carte, INumProvinceE num) {
		IProvinceE prov = num.getProvince();
		int[] c = getCell(prov.getOrdinal());
		// This is the entry's index in the province's entry list: 0 for the province itself,
		// otherwise the coast number.
		int coast = Arrays.asList(carte.getNumProvince(prov)).indexOf(num);
		// For example, in a 128 x 144 cell the province point is (64, 86.4) from the cell corner,
		// coast 1 is at (42.7, 114) and coast 2 is at (85.3, 114).
		float cx = c[0] + (coast == 0 ? c[2] / 2f : c[2] * coast / 3f);
		float cy = c[1] + (coast == 0 ? c[3] * 0.6f : c[3] - 30f);
		String name = num.toString();
		// Coast labels drop the first three characters of the entry name; sea names are shown in
		// upper case and land names in lower case.
		String text = coast > 0 ? name.substring(3)
				: prov.getType() == TypeProvEnum.mer ? name.toUpperCase() : name.toLowerCase();
		// Coast labels start just left of the coast's point, 10 pixels above the bottom; other
		// labels sit 12 and 24 pixels inside the top-left corner.
		float[] text0 = coast > 0 ? new float[] {cx - 6, c[1] + c[3] - 10f} : new float[] {c[0] + 12f, c[1] + 24f};
		// Only centre provinces get a star, 22 pixels in from the top-right corner; other
		// provinces pass null.
		float[] star = prov.isCentre() ? new float[] {c[0] + c[2] - 22f, c[1] + 22f} : null;
		// The bounding points are inclusive, hence the -1 on the far corner.
		return new AppProvince(carte, num, new PointC(c[0], c[1]), new PointC(c[0] + c[2] - 1, c[1] + c[3] - 1),
				getUnitCorner(UniteEnum.armee, cx, cy), getUnitCorner(UniteEnum.flotte, cx, cy), star, text0, text);
	}

	/**
	 * Returns the top-left corner that centres a scaled unit picture on (cx, cy); for example, a
	 * 40-pixel-wide picture at scale 0.7277 is 29.1 wide, so its corner is 14.6 left of cx.
	 */
	private float[] getUnitCorner(UniteEnum unit, float cx, float cy) {
		int[] dims = getUnitDims(unit);
		return new float[] {cx - dims[0] * getUnitScale() / 2, cy - dims[1] * getUnitScale() / 2};
	}

	@Override
	AppProvince[] getAppProvinceForNumProv(AConspiracyCarte carte) {
		// Holds one entry per province entry, coasts included, each stored at the entry's own
		// ordinal.
		AppProvince[] ret = new AppProvince[carte.getNbNumProvinces()];
		for (INumProvinceE num : carte.getNumProvince())
			ret[num.getOrdinal()] = getAppProvince(carte, num);
		return ret;
	}

	@Override
	AppProvince[] getAppProvinceForProv(AConspiracyCarte carte) {
		// Indexed by province ordinal; each province uses its first entry, so its units and label
		// take the middle-of-shape positions.
		AppProvince[] ret = new AppProvince[carte.getNbProvinces()];
		for (IProvinceE prov : carte.getProvince())
			ret[prov.getOrdinal()] = getAppProvince(carte, carte.getNumProvince(prov)[0]);
		return ret;
	}

	@Override
	Path getPath(IProvinceE province, boolean isCoastal) {
		// The shape is the cell shrunk by one 8-pixel block on every side; isCoastal does not
		// change it, so coasts share their province's shape.
		int[] c = getCell(province.getOrdinal());
		Path path = new Path();
		path.addRect(c[0] + 8, c[1] + 8, c[0] + c[2] - 8, c[1] + c[3] - 8, Path.Direction.CW);
		return path;
	}

	@Override
	CoastlineA getCoastline(int coastColor, Matrix matrix) {
		// The outline pass uses zero territory and no-man's-land colours with allBorders false.
		return new Coastline(coastColor, 0, 0, matrix, false);
	}

	@Override
	CoastlineA getBackground(int coastColor, int territoryColor, int noMansLandColor, Matrix matrix) {
		// The background pass uses the real colours with allBorders true.
		return new Coastline(coastColor, territoryColor, noMansLandColor, matrix, true);
	}

	@Override
	SimplifiedMapA getBlurryCoastline(Matrix matrix) {
		return new SimplifiedMap(matrix);
	}

	@Override
	float[] getProvinceNameTextSizes() {
		return TEXT_SIZES;
	}

	@Override
	float[][] getBridgesPoints() {
		return BRIDGES;
	}

	@Override
	float getVerticalMiddlePointThumbnail() {
		return getMapHeight() / 2f;
	}

	@Override
	float getUnitScale() {
		// This scale is shared by every board built on this class; getUnitCorner and the dislodged
		// offset in BoardDataOtherUnitsA multiply picture sizes by it.
		return 0.7277F;
	}

	@Override
	float getSignsScale() {
		return 0.8277F;
	}

	/**
	 * Outlines every province shape (allBorders false), or fills the land ones with the territory
	 * colour (allBorders true). Inner class: CoastlineA records in its constructor, before any
	 * field of its own is set, so the map is read from the enclosing board data.
	 */
	class Coastline extends CoastlineA {
		Coastline(int coast, int territory, int noMansLand, Matrix matrix, boolean allBorders) {
			super(coast, territory, noMansLand, matrix, allBorders, getMapWidth(), getMapHeight());
		}

		@Override
		void drawClickableProvinces(Path path, Canvas c, Paint paintFill, Paint paintBorder, Matrix matrix) {
			for (IProvinceE prov : ConspiracyCarteFactory.getCarte(getMapType()).getProvince()) {
				// A null fill paint means an outline pass that includes sea shapes; with a fill
				// paint the sea shapes are skipped.
				if (paintFill == null || prov.getType() != TypeProvEnum.mer) {
					path.set(getPath(prov, false));
					drawPath(path, c, paintFill, paintBorder, matrix);
				}
			}
		}

		/**
		 * Left empty, so no neutral inland areas are drawn on these boards.
		 */
		@Override
		void drawNeutralInland(Path path, Canvas c, Paint paint, Matrix matrix) {
		}

		/**
		 * Left empty, so no neutral islands are drawn on these boards.
		 */
		@Override
		void drawNeutralIslands(Path path, Canvas c, Paint paintFill, Paint paintBorder, Matrix matrix) {
		}
	}

	/** The blurred outline of the land shapes. */
	class SimplifiedMap extends SimplifiedMapA {
		SimplifiedMap(Matrix matrix) {
			super(matrix, getMapWidth(), getMapHeight());
		}

		@Override
		void drawSimplifiedMap(Path result, Canvas canvas, Paint paint, Matrix scaleMatrix) {
			for (IProvinceE prov : ConspiracyCarteFactory.getCarte(getMapType()).getProvince()) {
				// Sea shapes are skipped; each land rectangle is drawn through drawTransformedPath
				// with the scale matrix.
				if (prov.getType() != TypeProvEnum.mer) {
					result.set(getPath(prov, false));
					drawTransformedPath(canvas, result, scaleMatrix, paint);
				}
			}
		}
	}

	/** Land borders of a map that has no border art: none. */
	static class NoBorders extends BordersA {
		NoBorders(int thick, int thin, Matrix matrix, int width, int height) {
			super(thick, thin, matrix, width, height);
		}

		/**
		 * Both passes draw nothing, so maps that use NoBorders show no land borders.
		 */
		@Override
		void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
		}

		@Override
		void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
		}
	}
}
