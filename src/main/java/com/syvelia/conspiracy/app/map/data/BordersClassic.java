/*
 * Land borders of the classic map, recorded by the BordersA constructor. Each abstract group
 * delegates to one named method, so a subclass can replace a single group by overriding only that
 * method.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Land borders of the classic map. The classic border art is missing: only the two groups that
 * BordersCrowded redraws are named here, as hooks, and they draw nothing on the classic map.
 */
class BordersClassic extends BordersA {
	BordersClassic(int thick, int thin, Matrix matrix, int width, int height) {
		super(thick, thin, matrix, width, height);
	}

	@Override
	void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
		// The thick group is made of this one hook, so overriding the hook replaces every thick
		// border of the map.
		drawThickBorder_GermanyBenelux(canvas, path, matrix, paint);
	}

	@Override
	void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
		// The thin group is likewise this single hook. Both hooks take the canvas before the path,
		// the reverse of the order in the abstract methods.
		drawThinBorders_RuhrAroundAndToWar(canvas, path, matrix, paint);
	}

	void drawThickBorder_GermanyBenelux(Canvas canvas, Path path, Matrix matrix, Paint paint) {
	}

	void drawThinBorders_RuhrAroundAndToWar(Canvas canvas, Path path, Matrix matrix, Paint paint) {
	}
}
