/*
 * Base for the land-border layers. The constructor records every border into this Picture once, so
 * later draws replay the recording instead of rebuilding paths. Subclasses supply the two border
 * groups. Both groups get the same Path, Canvas and Matrix, and each contour goes through
 * drawTransformedPath.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;

/**
 * Records the land borders once, at construction, into this Picture, as SeaBordersA does for the
 * sea borders: thin lines first, thick ones over them, with one shared Path. The overrides run
 * before the subclass's own fields are assigned, so they may only use their arguments.
 */
abstract class BordersA extends Picture {

	/**
	 * Widths are in unscaled map units. getPaint multiplies them by the matrix scale, so a scale
	 * of 0.5 gives 1 and 2 pixels.
	 */
	private static final float THIN_BORDERS_STROKE_WIDTH = 2f;
	private static final float THICK_BORDERS_STROKE_WIDTH = 4f;

	BordersA(int thick, int thin, Matrix matrix, int width, int height) {
		Path p = new Path();
		// Everything drawn on this canvas until endRecording becomes the content of the Picture,
		// bounded by width and height.
		Canvas canvas = beginRecording(width, height);
		// The thin group is recorded first, so the thick lines recorded after it lie on top where
		// they meet.
		drawThinBorders(p, canvas, getPaint(thin, THIN_BORDERS_STROKE_WIDTH, matrix), matrix);
		drawThickBorders(p, canvas, getPaint(thick, THICK_BORDERS_STROKE_WIDTH, matrix), matrix);
		endRecording();
	}

	abstract void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix matrix);

	abstract void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix matrix);

	/**
	 * Round joins keep the corners of wide strokes from spiking out.
	 */
	private static Paint getPaint(int color, float width, Matrix matrix) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		// Only the x scale of the matrix is read.
		paint.setStrokeWidth(width * SimplifiedMapA.getScale(matrix));
		return paint;
	}

	/**
	 * Transforms the path in place, so callers rewind it before the next contour.
	 */
	static void drawTransformedPath(Canvas canvas, Path path, Matrix matrix, Paint paint) {
		// With a null matrix the path is drawn in its own coordinates and left unchanged.
		if (matrix != null)
			path.transform(matrix);
		canvas.drawPath(path, paint);
	}
}
