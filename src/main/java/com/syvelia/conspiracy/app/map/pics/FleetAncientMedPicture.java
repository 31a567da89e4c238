/*
 * Draws a unit picture as vector shapes on a 52 by 40 unscaled grid, for the parent UnitPictureA
 * to scale and place. drawUnit builds three pieces in turn into the one Path it is given: a narrow
 * filled upright shape, then a filled piece made of a four-sided panel plus a long loop along the
 * bottom, then four open curves across the panel. Each piece goes to drawTransformedPath with the
 * canvas and matrix, with true for the two filled pieces and false for the curves. The addToPaths
 * flag decides whether the Path is emptied between pieces or keeps growing.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class FleetAncientMedPicture extends UnitPictureA
{
	// these must not be changed!
	private final static int WIDTH = 52;
	private final static int HEIGHT = 40;
	
	/**
	 * Gives the same box as the instance getters without needing an instance; each call builds a
	 * new array, width first, here {52, 40}.
	 */
	public static int[] getUnitDims()
	{
		return new int[] {WIDTH, HEIGHT};
	}

	/**
	 * Package-private, so instances are made from inside this package; every argument goes
	 * unchanged to the parent.
	 */
	FleetAncientMedPicture(float scale,
			int fillColor, int strokeColor, float strokeWidth, Matrix matrix)
	{
		super(scale, fillColor, strokeColor, strokeWidth, matrix);
	}

	@Override
	void drawUnit(Canvas canvas, Matrix matrix, Path path, boolean addToPaths)
	{	
		constructFillPath1(path, canvas, matrix, addToPaths);
		constructFillPath2(path, canvas, matrix, addToPaths);
		constructLinePath(path, canvas, matrix, addToPaths);
	}
	
	private void constructLinePath(Path path, Canvas canvas, Matrix matrix, boolean addToPaths)
	{
		// rewind empties the contours but keeps the Path's internal storage for reuse, which suits
		// one Path shared across all three steps.
		if (!addToPaths) path.rewind();
		
		// Four separate open contours, each a moveTo and one curve from near y 5 down to about y
		// 25.7, starting at x 31.18, 26.29, 22.22 and 17.41 from right to left; none is closed.
		path.moveTo(31.18f, 5.06f);
		path.cubicTo(28.80f, 13.39f, 29.58f, 19.94f, 31.51f, 25.79f);
		
		path.moveTo(26.29f, 5.12f);
		path.cubicTo(24.07f, 13.74f, 25.20f, 19.87f, 27.06f, 25.68f);
		
		path.moveTo(22.22f, 6.71f);
		path.cubicTo(19.30f, 14.63f, 20.99f, 20.25f, 22.99f, 25.79f);
		
		path.moveTo(17.41f, 7.85f);
		path.cubicTo(15.15f, 15.23f, 16.35f, 20.62f, 18.18f, 25.74f);
		
		drawTransformedPath(path, canvas, matrix, false);
	}
	
	private void constructFillPath1(Path path, Canvas canvas, Matrix matrix, boolean addToPaths)
	{
		if (!addToPaths) path.rewind();
		
		// Narrow upright shape about 2 units wide, running from the top point (23.70, 0.45) down
		// to y 30; the last curve ends beside the start point and no close() is called.
		path.moveTo(23.70f, 0.45f);
		path.lineTo(22.93f, 1.98f);
		path.cubicTo(22.78f, 10.78f, 22.46f, 23.24f, 22.65f, 29.95f);
		path.lineTo(24.67f, 30.01f);
		path.cubicTo(24.25f, 20.36f, 25.19f, 9.45f, 23.71f, 0.45f);
		
		drawTransformedPath(path, canvas, matrix, true);
	}
	
	private void constructFillPath2(Path path, Canvas canvas, Matrix matrix, boolean addToPaths)
	{
		if (!addToPaths) path.rewind();
		
		// First contour: a four-sided panel spanning x about 12.7 to 37.1 and y 3.8 to 25.9, with
		// bowed left and right sides; the last curve lands exactly on the start point (13.61,
		// 8.57).
		path.moveTo(13.61f, 8.57f);
		path.lineTo(37.07f, 3.79f);
		path.cubicTo(37.07f, 3.79f, 34.19f, 11.09f, 33.95f, 15.02f);
		path.cubicTo(33.73f, 18.65f, 35.54f, 25.77f, 35.54f, 25.77f);
		path.lineTo(15.32f, 25.90f);
		path.cubicTo(15.32f, 25.91f, 12.96f, 20.48f, 12.67f, 17.52f);
		path.cubicTo(12.37f, 14.53f, 13.61f, 8.57f, 13.61f, 8.57f);
		
		// Second contour in the same Path: a loop along the bottom of the box that starts and ends
		// at (2.50, 25.07), runs out to x 50.84 and down to y 39.57, and comes back along an inner
		// edge near y 29.6 to 29.9; both contours are drawn by the single call at the end.
		path.moveTo(2.50f, 25.07f);
		path.cubicTo(2.66f, 24.88f, 2.98f, 25.20f, 3.18f, 25.07f);
		path.cubicTo(3.49f, 24.88f, 3.80f, 24.45f, 3.77f, 24.03f);
		path.cubicTo(3.74f, 23.66f, 3.40f, 23.32f, 3.09f, 23.24f);
		path.cubicTo(2.91f, 23.19f, 2.73f, 23.32f, 2.59f, 23.44f);
		path.cubicTo(2.28f, 23.69f, 2.05f, 24.06f, 1.88f, 24.44f);
		path.cubicTo(1.70f, 24.87f, 1.62f, 25.36f, 1.58f, 25.83f);
		path.cubicTo(1.54f, 26.46f, 1.60f, 27.09f, 1.70f, 27.70f);
		path.cubicTo(1.83f, 28.55f, 2.06f, 29.38f, 2.35f, 30.17f);
		path.cubicTo(2.63f, 30.92f, 3.38f, 32.15f, 3.38f, 32.28f);
		path.cubicTo(3.38f, 32.42f, 3.59f, 33.11f, 3.50f, 33.50f);
		path.cubicTo(3.38f, 33.97f, 3.06f, 34.36f, 2.73f, 34.67f);
		path.cubicTo(2.44f, 34.97f, 2.05f, 35.11f, 1.70f, 35.30f);
		path.cubicTo(1.35f, 35.48f, 0.89f, 35.46f, 0.61f, 35.77f);
		path.cubicTo(0.34f, 36.19f, 0.46f, 36.56f, 0.61f, 36.93f);
		path.cubicTo(3.60f, 38.75f, 7.09f, 39.00f, 9.75f, 39.25f);
		path.cubicTo(21.42f, 39.17f, 33.87f, 39.57f, 44.53f, 39.11f);
		path.cubicTo(45.86f, 37.06f, 46.98f, 35.07f, 48.15f, 33.01f);
		path.cubicTo(48.96f, 31.59f, 49.95f, 30.26f, 50.51f, 28.68f);
		path.cubicTo(50.70f, 28.14f, 50.84f, 27.56f, 50.84f, 26.98f);
		path.cubicTo(50.84f, 26.11f, 50.60f, 25.22f, 50.28f, 24.45f);
		path.cubicTo(49.90f, 23.60f, 49.31f, 22.90f, 48.71f, 22.26f);
		path.cubicTo(48.37f, 21.91f, 47.85f, 21.80f, 47.59f, 21.36f);
		path.cubicTo(47.44f, 21.09f, 47.59f, 20.65f, 47.40f, 20.39f);
		path.cubicTo(47.30f, 20.24f, 47.06f, 20.19f, 46.93f, 20.15f);
		path.cubicTo(46.82f, 20.15f, 46.71f, 20.20f, 46.60f, 20.15f);
		path.cubicTo(45.08f, 19.56f, 43.67f, 17.00f, 42.76f, 16.79f);
		path.cubicTo(42.87f, 18.57f, 43.44f, 19.94f, 43.44f, 19.94f);
		path.cubicTo(43.44f, 19.94f, 45.52f, 20.13f, 46.06f, 21.01f);
		path.cubicTo(46.15f, 21.16f, 46.00f, 21.38f, 46.06f, 21.54f);
		path.cubicTo(46.15f, 21.82f, 46.34f, 22.11f, 46.59f, 22.19f);
		path.cubicTo(46.80f, 22.27f, 47.03f, 21.94f, 47.23f, 22.02f);
		path.cubicTo(47.86f, 22.27f, 48.18f, 23.12f, 48.50f, 23.79f);
		path.cubicTo(48.78f, 24.39f, 49.06f, 25.05f, 49.09f, 25.73f);
		path.cubicTo(49.09f, 26.54f, 48.95f, 27.42f, 48.59f, 28.09f);
		path.cubicTo(48.21f, 28.76f, 47.58f, 29.23f, 46.94f, 29.51f);
		path.cubicTo(46.12f, 29.87f, 45.20f, 29.72f, 44.32f, 29.75f);
		path.cubicTo(31.31f, 30.33f, 18.53f, 29.94f, 5.27f, 29.61f);
		path.cubicTo(4.83f, 29.62f, 4.41f, 29.31f, 4.06f, 28.99f);
		path.cubicTo(3.61f, 28.58f, 3.29f, 27.98f, 3.00f, 27.40f);
		path.cubicTo(2.78f, 26.95f, 2.58f, 26.48f, 2.50f, 25.97f);
		path.cubicTo(2.46f, 25.68f, 2.32f, 25.29f, 2.50f, 25.07f);
		
		drawTransformedPath(path, canvas, matrix, true);
	}
	
	/**
	 * Fixed size before any scaling; the coordinates above are written in these same units.
	 */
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
