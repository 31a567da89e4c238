/*
 * Draws the fleet unit icon for the South America variant as a single vector path inside a 41 by
 * 38 unscaled box. The constructor hands its scale, colours, stroke width and optional matrix to
 * UnitPictureA. drawUnit rebuilds the shape in the Path it is given, then passes that path to
 * drawTransformedPath with the matrix it is given. The shape has three small triangles near the
 * top, short two-point strokes, rounded four-sided panels in three columns, a lone shape on the
 * right and a long outline across the bottom.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

/** Extremely geometrically complex rendition of a fleet
 * This is the "south Americas" unit icon.
 */
public class FleetSouthAmericaPicture extends UnitPictureA
{
	/**
	 * Needs no instance. It returns a fresh array on each call, width first and then height, so 41
	 * and 38.
	 */
	public static int[] getUnitDims() { return new int[]{WIDTH, HEIGHT}; }

	/**
	 * Package-private, so only code in this package, such as UnitFactorySouthAmerica, can build
	 * one; every argument goes unchanged to UnitPictureA.
	 */
	FleetSouthAmericaPicture(float scale, int color, int strokeColor, float strokeWidth, Matrix scaleMatrix)
	{ super(scale, color, strokeColor, strokeWidth, scaleMatrix); }

	/**
	 * Both the path and the matrix come from the caller, so no geometry is kept in this object
	 * between draws.
	 */
	@Override
	void drawUnit(Canvas canvas, Matrix scaleMatrix, Path path, boolean hasSymHol)
	{ constructFilledPath(path, canvas, scaleMatrix, hasSymHol); }

	/**
	 * Coordinates are in unscaled icon units. x stays within about 0.3 to 41 and y within about
	 * 0.9 to 35, which fits inside the box reported by getUnscaledWidth and getUnscaledHeight.
	 */
	private void constructFilledPath(Path path, Canvas canvas, Matrix scaleMatrix, boolean hasSymHol)
	{
		// rewind empties the path but keeps its storage, so contours from an earlier draw do not
		// carry over into this one.
		path.rewind();
		// Three triangles, each ending back on its start point, at x about 25, 16 and 7.
		path.moveTo(25.66f, 1.53f);
		path.lineTo(20.26f, 3.38f);
		path.lineTo(25.67f, 4.52f);
		path.lineTo(25.66f, 1.53f);
		path.moveTo(16.07f, 0.87f);
		path.lineTo(10.67f, 2.73f);
		path.lineTo(16.09f, 3.86f);
		path.lineTo(16.07f, 0.87f);
		path.moveTo(7.16f, 7.11f);
		path.lineTo(1.76f, 8.96f);
		path.lineTo(7.16f, 10.1f);
		path.lineTo(7.16f, 7.11f);
		// Two-point subpaths like these enclose no area, so a fill leaves them invisible; they
		// show only where the path is stroked.
		path.moveTo(7.03f, 25.86f);
		path.lineTo(7.03f, 27.62f);
		path.moveTo(6.96f, 18.22f);
		path.lineTo(7.03f, 19.94f);
		path.moveTo(7.18f, 10.28f);
		path.lineTo(7.25f, 12.0f);
		path.moveTo(16.11f, 3.59f);
		path.lineTo(16.18f, 5.31f);
		path.moveTo(25.64f, 4.42f);
		path.lineTo(25.71f, 6.14f);
		path.moveTo(25.66f, 26.06f);
		path.lineTo(25.73f, 27.51f);
		path.moveTo(25.57f, 18.14f);
		path.lineTo(25.62f, 19.94f);
		path.moveTo(25.76f, 10.11f);
		path.lineTo(25.76f, 12.01f);
		path.moveTo(16.18f, 27.31f);
		path.lineTo(16.25f, 28.96f);
		path.moveTo(16.39f, 16.98f);
		path.lineTo(16.39f, 18.22f);
		path.moveTo(16.18f, 9.21f);
		path.lineTo(16.18f, 10.99f);
		// The closed panels from here on sit in columns around x 2 to 9, 11 to 20 and 20 to 29.
		path.moveTo(8.7f, 20.28f);
		path.cubicTo(8.7f, 20.28f, 9.56f, 21.48f, 9.5f, 22.98f);
		path.cubicTo(9.46f, 23.97f, 8.48f, 26.34f, 8.48f, 26.34f);
		path.cubicTo(6.45f, 25.57f, 4.41f, 25.35f, 2.37f, 25.54f);
		path.cubicTo(2.37f, 25.54f, 3.85f, 23.24f, 3.89f, 22.29f);
		path.cubicTo(3.95f, 21.2f, 3.13f, 19.6f, 3.13f, 19.6f);
		path.cubicTo(5.99f, 19.82f, 6.77f, 20.12f, 8.7f, 20.28f);
		path.moveTo(27.66f, 6.33f);
		path.cubicTo(27.66f, 6.33f, 28.74f, 7.61f, 28.74f, 8.5f);
		path.cubicTo(28.75f, 9.47f, 28.2f, 11.06f, 28.2f, 11.06f);
		path.cubicTo(28.2f, 11.06f, 26.45f, 9.91f, 25.37f, 9.95f);
		path.cubicTo(24.51f, 9.98f, 21.83f, 10.46f, 21.83f, 10.46f);
		path.cubicTo(21.83f, 10.46f, 22.48f, 8.99f, 22.56f, 8.22f);
		path.cubicTo(22.64f, 7.41f, 21.68f, 5.8f, 21.68f, 5.8f);
		path.cubicTo(23.82f, 5.82f, 25.52f, 6.15f, 27.66f, 6.33f);
		path.moveTo(21.47f, 11.83f);
		path.lineTo(28.28f, 12.54f);
		path.cubicTo(28.28f, 12.54f, 29.27f, 14.53f, 29.12f, 15.57f);
		path.cubicTo(28.97f, 16.57f, 27.5f, 18.15f, 27.5f, 18.15f);
		path.lineTo(20.4f, 18.13f);
		path.cubicTo(20.4f, 18.13f, 21.68f, 16.3f, 21.88f, 15.23f);
		path.cubicTo(22.08f, 14.11f, 21.47f, 11.83f, 21.47f, 11.83f);
		path.moveTo(21.16f, 19.49f);
		path.lineTo(28.28f, 20.28f);
		path.cubicTo(28.28f, 20.28f, 29.36f, 22.3f, 29.22f, 23.36f);
		path.cubicTo(29.05f, 24.59f, 27.42f, 25.92f, 27.42f, 25.92f);
		path.lineTo(20.23f, 26.16f);
		path.cubicTo(20.23f, 26.16f, 21.36f, 24.29f, 21.57f, 23.12f);
		path.cubicTo(21.78f, 21.92f, 21.16f, 19.49f, 21.16f, 19.49f);
		path.moveTo(8.67f, 12.13f);
		path.cubicTo(8.67f, 12.13f, 9.37f, 14.16f, 9.22f, 15.18f);
		path.cubicTo(9.05f, 16.3f, 7.67f, 18.19f, 7.67f, 18.19f);
		path.lineTo(3.48f, 17.85f);
		path.cubicTo(3.48f, 17.85f, 4.31f, 16.01f, 4.41f, 15.02f);
		path.cubicTo(4.54f, 13.83f, 4.03f, 11.44f, 4.03f, 11.44f);
		// Only this contour needs close. It stops at (4.03, 11.44), and close adds the edge back
		// to its start at (8.67, 12.13); the other contours end exactly on their start points.
		path.close();
		path.moveTo(18.35f, 5.33f);
		path.cubicTo(18.35f, 5.33f, 19.14f, 6.71f, 19.14f, 7.59f);
		path.cubicTo(19.14f, 8.56f, 18.49f, 10.03f, 18.49f, 10.03f);
		path.cubicTo(18.49f, 10.03f, 16.81f, 9.07f, 15.72f, 9.1f);
		path.cubicTo(14.87f, 9.13f, 11.97f, 9.23f, 11.97f, 9.23f);
		path.cubicTo(11.97f, 9.23f, 12.21f, 8.08f, 12.28f, 7.31f);
		path.cubicTo(12.36f, 6.49f, 11.26f, 5.19f, 11.26f, 5.19f);
		path.cubicTo(18.99f, 5.12f, 15.99f, 5.26f, 18.35f, 5.33f);
		path.moveTo(11.97f, 10.6f);
		path.lineTo(18.78f, 11.31f);
		path.cubicTo(18.78f, 11.31f, 19.77f, 13.3f, 19.62f, 14.33f);
		path.cubicTo(19.47f, 15.34f, 17.99f, 16.91f, 17.99f, 16.91f);
		path.lineTo(10.89f, 16.89f);
		path.cubicTo(10.89f, 16.89f, 12.18f, 15.06f, 12.37f, 14.0f);
		path.cubicTo(12.57f, 12.87f, 11.97f, 10.6f, 11.97f, 10.6f);
		path.moveTo(11.5f, 17.89f);
		path.lineTo(18.68f, 18.86f);
		path.cubicTo(18.68f, 18.86f, 19.74f, 21.54f, 19.65f, 22.93f);
		path.cubicTo(19.55f, 24.48f, 18.02f, 27.3f, 18.02f, 27.3f);
		path.lineTo(10.44f, 27.07f);
		path.cubicTo(10.44f, 27.07f, 11.85f, 24.17f, 12.03f, 22.59f);
		path.cubicTo(12.21f, 21.03f, 11.5f, 17.89f, 11.5f, 17.89f);
		// A separate shape to the right of the panels, reaching x 39.49 and spanning about y 12.7
		// to 22.5.
		path.moveTo(34.47f, 14.55f);
		path.cubicTo(37.15f, 16.06f, 39.49f, 19.76f, 39.49f, 19.76f);
		path.cubicTo(39.49f, 19.76f, 37.72f, 19.57f, 36.78f, 20.16f);
		path.cubicTo(35.88f, 20.74f, 35.03f, 22.49f, 35.03f, 22.49f);
		path.cubicTo(35.03f, 22.49f, 34.24f, 19.23f, 33.16f, 17.58f);
		path.cubicTo(31.91f, 15.67f, 29.3f, 12.73f, 29.3f, 12.73f);
		path.cubicTo(29.3f, 12.73f, 33.03f, 13.74f, 34.47f, 14.55f);
		// The bottom outline runs from (0.47, 26.94) out to about x 40.7 and back along y 27 to
		// 29, ending on its start point. Its lowest point, y 35.01, leaves about 3 units of the
		// 38-unit height free.
		path.moveTo(0.47f, 26.94f);
		path.cubicTo(0.31f, 29.78f, 0.83f, 30.97f, 1.75f, 32.83f);
		path.cubicTo(2.08f, 33.49f, 3.03f, 34.65f, 3.03f, 34.65f);
		path.lineTo(23.97f, 35.01f);
		path.cubicTo(23.97f, 35.01f, 27.92f, 32.66f, 29.64f, 30.82f);
		path.cubicTo(30.21f, 30.2f, 31.06f, 29.08f, 31.71f, 28.54f);
		path.cubicTo(41.04f, 20.88f, 40.73f, 20.81f, 40.73f, 20.81f);
		path.lineTo(40.0f, 20.35f);
		path.cubicTo(40.0f, 20.35f, 32.48f, 25.87f, 28.03f, 27.28f);
		path.cubicTo(25.68f, 28.02f, 20.79f, 28.18f, 20.79f, 28.18f);
		path.lineTo(19.22f, 29.18f);
		path.lineTo(12.74f, 29.25f);
		path.lineTo(10.24f, 28.46f);
		path.lineTo(0.47f, 26.94f);
		// All contours go out in this one call with one matrix, so a dislodged matrix mirrors and
		// shrinks the whole icon together.
		drawTransformedPath(path, canvas, scaleMatrix, true);
	}

	/**
	 * This width and HEIGHT are also what getUnitDims returns.
	 */
	private static final int WIDTH = 41;
	@Override
	public int getUnscaledWidth() { return WIDTH; }

	private static final int HEIGHT = 38;
	@Override
	public int getUnscaledHeight() { return HEIGHT; }
}
