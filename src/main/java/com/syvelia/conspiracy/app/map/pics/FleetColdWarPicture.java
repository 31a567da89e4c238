/*
 * Draws a unit picture on a 64 by 24 unscaled grid in one step: drawUnit builds a single Path and
 * passes it to drawTransformedPath with true. The Path holds one closed outline followed by two
 * open contours across its lower part, all handed over in the same call, so there is no separate
 * false pass as in the other pictures. The Path is emptied first unless addToPaths is true.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class FleetColdWarPicture extends UnitPictureA
{
	// these must not be changed!
	private final static int WIDTH = 64;
	private final static int HEIGHT = 24;
	
	/**
	 * Fresh array per call, width first: {64, 24}.
	 */
	public static int[] getUnitDims()
	{
		return new int[] {WIDTH, HEIGHT};
	}

	FleetColdWarPicture(float scale,
			int fillColor, int strokeColor, float strokeWidth, Matrix matrix)
	{
		super(scale, fillColor, strokeColor, strokeWidth, matrix);
	}

	@Override
	void drawUnit(Canvas canvas, Matrix matrix, Path path, boolean addToPaths)
	{	
		// Only one piece, so addToPaths only decides whether whatever the caller already put in
		// the Path is kept and drawn along with it.
		constructFillPath1(path, canvas, matrix, addToPaths);
	}
	
	private void constructFillPath1(Path path, Canvas canvas, Matrix matrix, boolean addToPaths)
	{
		if (!addToPaths) path.rewind();
		
		// Main outline of lines and cubic curves that starts and ends at (8.90, 16.23); the last
		// curve already lands on the start point, so close() adds no extra length.
		path.moveTo(8.90f, 16.23f);
		path.lineTo(9.72f,17.42f);
		path.lineTo(11.01f,17.40f);
		path.lineTo(12.12f,15.21f);
		path.lineTo(9.40f,13.37f);
		path.lineTo(11.93f,14.34f);
		path.cubicTo(12.76f, 14.44f, 13.21f, 14.31f, 13.93f, 14.76f);
		path.lineTo(14.54f,15.24f);
		path.cubicTo(14.58f, 17.01f, 15.01f, 18.54f, 15.23f, 18.24f);
		path.cubicTo(15.42f, 17.97f, 16.17f, 14.75f, 18.01f, 14.62f);
		path.lineTo(18.14f, 12.06f);
		path.lineTo(20.52f, 12.06f);
		path.lineTo(20.85f, 11.12f);
		path.lineTo(25.09f, 11.12f);
		path.lineTo(25.12f, 8.30f);
		path.lineTo(25.94f, 8.11f);
		path.lineTo(25.90f, 3.03f);
		path.lineTo(27.41f, 3.21f);
		path.lineTo(28.72f, 5.01f);
		path.cubicTo(28.23f, 2.09f, 29.01f, - 3.63f, 28.73f, 4.90f);
		path.lineTo(31.11f, 5.25f);
		path.cubicTo(31.12f, 5.40f, 31.19f, 5.66f, 31.27f, 5.83f);
		path.lineTo(31.25f, 7.11f);
		path.lineTo(32.75f, 7.26f);
		path.lineTo(33.43f, 7.39f);
		path.lineTo(33.62f, 8.26f);
		path.lineTo(33.62f, 9.99f);
		path.lineTo(31.31f, 10.85f);
		path.lineTo(31.61f, 11.80f);
		path.lineTo(32.16f, 12.50f);
		path.lineTo(33.02f, 12.74f);
		path.cubicTo(34.16f, 15.14f, 33.51f, 13.43f, 33.59f, 15.00f);
		path.cubicTo(34.98f, 15.01f, 37.09f, 15.14f, 38.92f, 15.12f);
		path.cubicTo(39.00f, 14.70f, 39.19f, 11.41f, 40.85f, 11.71f);
		path.lineTo(47.18f, 11.25f);
		path.lineTo(47.28f, 11.62f);
		path.lineTo(43.86f, 11.79f);
		path.lineTo(44.76f, 13.0f);
		path.lineTo(46.33f, 16.01f);
		path.cubicTo(47.40f, 16.11f, 48.56f, 13.47f, 49.11f, 12.34f);
		path.cubicTo(52.82f, 11.54f, 55.74f, 11.02f, 59.53f, 10.28f);
		path.cubicTo(59.63f, 14.79f, 57.13f, 16.97f, 57.23f, 21.48f);
		path.cubicTo(38.32f, 21.29f, 22.23f, 21.63f, 3.32f, 21.45f);
		path.cubicTo(2.73f, 20.76f, 2.00f, 19.91f, 1.41f, 19.22f);
		path.lineTo(0.48f,14.99f);
		path.cubicTo(1.69f, 14.82f, 1.44f, 14.92f, 2.76f, 14.76f);
		path.lineTo(3.19f, 15.80f);
		path.lineTo(4.22f, 18.13f);
		path.cubicTo(5.90f, 16.71f, 4.23f, 16.12f, 8.90f, 16.23f);
		path.close();
		
		// Open contour from (15.06, 18.28) left to (4.07, 18.31), almost level at y 18.3; never
		// closed.
		path.moveTo(15.06f, 18.28f);
		path.cubicTo(11.30f, 18.15f, 7.83f, 18.44f, 4.07f, 18.31f);
		
		// Last open contour starts at (46.33, 16.01) and ends at (18.01, 14.62), both points of
		// the main outline, so it runs across the inside of the shape.
		path.moveTo(46.33f, 16.01f);
		path.lineTo(41.90f, 16.04f);
		path.lineTo(41.92f, 15.15f);
		path.lineTo(33.42f, 15.05f);
		path.cubicTo(33.18f, 14.96f, 32.69f, 16.57f, 32.62f, 16.84f);
		path.lineTo(27.65f, 16.79f);
		path.lineTo(26.92f, 15.25f);
		path.lineTo(30.46f, 13.99f);
		path.lineTo(30.19f, 13.54f);
		path.lineTo(26.71f, 14.82f);
		path.lineTo(26.43f, 14.31f);
		path.cubicTo(23.62f, 14.41f, 20.82f, 14.52f, 18.01f, 14.62f);
		
		drawTransformedPath(path, canvas, matrix, true);
	}
	
	@Override
	public int getUnscaledHeight()
	{
		return HEIGHT;
	}
	
	@Override
	public int getUnscaledWidth()
	{
		return WIDTH;
	}
}
