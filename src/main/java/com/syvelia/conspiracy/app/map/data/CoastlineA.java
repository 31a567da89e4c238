/*
 * Records a map's land outlines into this Picture during construction, between beginRecording and
 * endRecording. The constructor sizes the recording from the display size and the matrix's x
 * scale, builds the paints, then calls the abstract drawing hooks that subclasses fill with
 * coordinates, each given the same Path, canvas and matrix; drawPath is the shared static helper
 * for transforming and painting one path.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;

abstract class CoastlineA
extends Picture
{
	private final static float LITTORAL_STROKE_WIDTH = 1.2f;
	
	CoastlineA(final int colorCoastline, final int colorTerritory, final int colorNoMansLand,
			final Matrix matrix, final boolean allBorders,
			final int displayWidth, final int displayHeight)
	{
		super();
		final float scale = getScale(matrix);
		// The +1 covers the fraction lost by the int cast: width 480 at scale 1.5 gives 720 + 1 =
		// 721.
		final int matrixWidth = (int)(displayWidth * scale) + 1;
		final int matrixHeight = (int)(displayHeight * scale) + 1;
		final Paint paintCoastline = getCoastlinePaint(colorCoastline, scale);
		final Canvas canvas = beginRecording(matrixWidth, matrixHeight);
		final Path arena = new Path();
		// With allBorders, provinces are filled but not outlined and the neutral areas are drawn
		// after them, so they paint over any overlap; otherwise only the province outlines are
		// stroked.
		if (allBorders)
		{
			final Paint paintTerritory = getFillPaint(colorTerritory, paintCoastline);
			final Paint paintNoMansLand = getFillPaint(colorNoMansLand, paintCoastline);
			drawClickableProvinces(arena, canvas, paintTerritory, null, matrix);
			drawNeutralInland(arena, canvas, paintNoMansLand, matrix);
			drawNeutralIslands(arena, canvas, paintNoMansLand, paintCoastline, matrix);
		}
		else
		{
			drawClickableProvinces(arena, canvas, null, paintCoastline, matrix);
		}
		endRecording();
	}
	
	private static Paint getCoastlinePaint(final int color, final float scale)
	{
		final Paint p = new Paint();
		p.setAntiAlias(true);
		p.setStrokeJoin(Paint.Join.ROUND);
		p.setStyle(Paint.Style.STROKE);
		// Width never drops below one pixel: scale 0.5 gives 1.2 × 0.5 = 0.6, raised to 1.
		p.setStrokeWidth(Math.max(1f, LITTORAL_STROKE_WIDTH * scale));
		p.setColor(color);
		return p;
	}

	private static Paint getFillPaint(final int color, final Paint fromPaint)
	{
		final Paint paintfill = new Paint(fromPaint);
		paintfill.setStyle(Paint.Style.FILL);
		paintfill.setColor(color);
		return paintfill;
	}

	private static float getScale(final Matrix matrix)
	{
		float scale = 1f;
		if (matrix != null)
		{
			final float[] values = new float[9];
			matrix.getValues(values);
			// Element 0 is the matrix's x scale entry; a null matrix leaves scale at 1.
			scale = values[0];
		}
		return scale;
	}
	
	static void drawPath(final Path path,
			final Canvas canvas,
			final Paint paintFill,
			final Paint paintBorder,
			final Matrix matrix)
	{
		// The transform is applied to the path in place, so the caller's path holds transformed
		// points afterwards; fill is drawn before the border so the stroke sits on top.
		if (matrix != null)
			path.transform(matrix);
		if (paintFill != null)
			canvas.drawPath(path,  paintFill);
		if (paintBorder != null)
			canvas.drawPath(path, paintBorder);
	}
	
	abstract void drawClickableProvinces(final Path path,
			final Canvas c,
			final Paint paintFill,
			final Paint paintBorder,
			final Matrix matrix);
	
	abstract void drawNeutralInland(final Path path,
			final Canvas c,
			final Paint paint,
			final Matrix matrix);
	
	abstract void drawNeutralIslands(final Path path,
			final Canvas c,
			final Paint paintFill,
			final Paint paintBorder,
			final Matrix matrix);
}
