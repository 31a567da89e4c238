/*
 * Coastline layer of the Canton map for CoastlineA. It walks every CarteCanton province and draws
 * its shape from BoardDataCanton through CoastlineA.drawPath. With a fill paint, only non-sea
 * provinces are drawn, so the land forms one mass. Without a fill paint, every province, sea
 * included, is outlined. The neutral inland and island groups draw nothing on this map.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.syvelia.conspiracy.libDiplomacy.carte.CarteCanton;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeProvEnum;

/**
 * Coastline of the Canton map, from the placeholder province shapes (BoardDataCanton.getPath): the
 * outline of every shape, or the fill of the land ones.
 */
class CoastlineCanton extends CoastlineA {
	CoastlineCanton(int colorCoastline, int colorTerritory, int colorNoMansLand, Matrix matrix, boolean allBorders,
			int displayWidth, int displayHeight) {
		super(colorCoastline, colorTerritory, colorNoMansLand, matrix, allBorders, displayWidth, displayHeight);
	}

	@Override
	void drawClickableProvinces(Path path, Canvas c, Paint paintFill, Paint paintBorder, Matrix matrix) {
		// A new board is built on each call, and the loop only reads shapes from it.
		BoardDataCanton board = new BoardDataCanton();
		for (CarteCanton.Province prov : CarteCanton.Province.values()) {
			// A null paintFill marks an outline-only pass, in which sea shapes are kept as well.
			if (paintFill == null || prov.getType() != TypeProvEnum.mer) {
				// set copies the shape into the shared path, so later changes to that path leave
				// the board's own path as it was.
				path.set(board.getPath(prov, false));
				drawPath(path, c, paintFill, paintBorder, matrix);
			}
		}
	}

	@Override
	void drawNeutralInland(Path path, Canvas c, Paint paint, Matrix matrix) {
	}

	@Override
	void drawNeutralIslands(Path path, Canvas c, Paint paintFill, Paint paintBorder, Matrix matrix) {
	}
}
