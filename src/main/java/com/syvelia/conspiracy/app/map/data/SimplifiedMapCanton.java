/*
 * Draws the land of the Canton map for SimplifiedMapA. The shape of each non-sea CarteCanton
 * province is copied into the single result path, transformed by the scale matrix and drawn with
 * the given paint, so sea provinces are left as gaps.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.syvelia.conspiracy.libDiplomacy.carte.CarteCanton;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeProvEnum;

/**
 * Blurred outline of the land of the Canton map, from the placeholder province shapes.
 */
class SimplifiedMapCanton extends SimplifiedMapA {
	SimplifiedMapCanton(Matrix matrix, int width, int height) {
		super(matrix, width, height);
	}

	@Override
	void drawSimplifiedMap(Path result, Canvas canvas, Paint paint, Matrix scaleMatrix) {
		BoardDataCanton board = new BoardDataCanton();
		for (CarteCanton.Province prov : CarteCanton.Province.values()) {
			if (prov.getType() != TypeProvEnum.mer) {
				result.set(board.getPath(prov, false));
				// This transforms result in place. The next iteration's set() overwrites it, so no
				// rewind is needed between provinces.
				drawTransformedPath(canvas, result, scaleMatrix, paint);
			}
		}
	}
}
