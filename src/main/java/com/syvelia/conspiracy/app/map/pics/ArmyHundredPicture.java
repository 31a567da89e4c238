/*
 * Draws a 33 by 43 unscaled figure in four passes over one shared Path. Three builder methods add
 * outlines from hard-coded coordinates, and a fourth adds a few open line segments; each pass ends
 * with its own call to the inherited drawTransformedPath. drawUnit fixes the order of the passes,
 * so each pass is drawn on the canvas after the one before it. The areStrokeWidthChanges flag
 * decides whether a pass clears the path first. When the flag is true nothing is rewound, so each
 * draw call covers that pass's segments plus everything the path already held. Dimensions are
 * reported both statically and through the unscaled size getters.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class ArmyHundredPicture extends UnitPictureA
{
	/**
	 * Unscaled width; the largest x used is 32.68, a control point in the first layer.
	 */
	private static final int WIDTH = 33;
	/**
	 * Unscaled height; y values reach 41.94, so the figure nearly fills this height.
	 */
	private static final int HEIGHT = 43;

	/**
	 * Returns a new array on each call, width first and height second, matching the unscaled
	 * getters.
	 */
	public static int[] getUnitDims()
	{
		return new int[]{WIDTH, HEIGHT};
	}

	/**
	 * Package-private; all styling arguments are passed on to the base class unchanged.
	 */
	ArmyHundredPicture(float scale, int fillColor, int strokeColor, float strokeWidth, Matrix matrix)
	{
		super(scale, fillColor, strokeColor, strokeWidth, matrix);
	}

	@Override
	public int getUnscaledWidth()
	{
		return WIDTH;
	}

	@Override
	public int getUnscaledHeight()
	{
		return HEIGHT;
	}

	/**
	 * Runs the four passes in a fixed sequence, each building into the same path and drawing it
	 * before the next pass starts.
	 */
	@Override
	void drawUnit(Canvas canvas, Matrix transMatrix, Path path, boolean areStrokeWidthChanges) {
        /*  Filled layers first, stroked line path last */
        constructFilledPathLayer1(path, canvas, transMatrix, areStrokeWidthChanges);
        // The layers must stay in this order because each draw call paints over what earlier calls
        // put on the canvas.
        constructFilledPathLayer2(path, canvas, transMatrix, areStrokeWidthChanges);
        constructFilledPathLayer3(path, canvas, transMatrix, areStrokeWidthChanges);
        // Drawn last, so its segments are not painted over by any of the layers.
        constructLinePath(path, canvas, transMatrix, areStrokeWidthChanges);
    }

	/**
	 * Builds two open polylines with no close() and passes false as the last argument, while all
	 * three layers pass true.
	 */
	private void constructLinePath(final Path path, final Canvas canvas, final Matrix transMatrix,
								   boolean areStrokeWidthChanges) {
        // With the flag true the path is not cleared, so this last call receives the segments of
        // all three layers plus these two polylines; with the flag false it receives only the
        // polylines.
        if (!areStrokeWidthChanges) path.rewind();
        // The first polyline zigzags through five points near the top right, within x 28.68 to
        // 31.11 and y 0.58 to 4.40.
        path.moveTo(28.68f, 3.97f);
        path.lineTo(29.02f, 3.09f);
        path.lineTo(31.11f, 0.58f);
        path.lineTo(29.91f, 3.55f);
        path.lineTo(29.06f, 4.40f);
        // A single long segment from 18.32, 19.88 up to 28.96, 4.01, ending close to where the
        // first polyline starts.
        path.moveTo(18.32f, 19.88f);
        path.lineTo(28.96f, 4.01f);
        drawTransformedPath(path, canvas, transMatrix, false);
    }

	/**
	 * First pass: seven subpaths, none of them closed with close(); each new moveTo leaves the
	 * previous subpath open.
	 */
	private void constructFilledPathLayer1(Path path, Canvas canvas, Matrix transMatrix,
                                                                 boolean areStrokeWidthChanges) {
        // As the first pass, when the flag is true this keeps whatever the path held before this
        // draw and appends to it.
        if (!areStrokeWidthChanges) path.rewind();
        path.moveTo(28.30f, 5.14f);
        path.lineTo(24.99f, 3.13f);
        path.lineTo(22.18f, 4.28f);
        path.lineTo(17.42f, 2.63f);
        path.lineTo(15.22f, 1.49f);
        path.lineTo(15.90f, 3.17f);
        path.lineTo(14.21f, 3.57f);
        path.lineTo(17.92f, 5.00f);
        path.lineTo(23.03f, 7.21f);
        path.lineTo(25.78f, 5.94f);
        path.lineTo(27.15f, 6.65f);
        path.moveTo(25.62f, 33.41f);
        path.lineTo(26.95f, 36.30f);
        path.lineTo(26.79f, 37.12f);
        path.lineTo(25.76f, 39.36f);
        path.lineTo(25.27f, 40.16f);
        path.lineTo(24.23f, 39.81f);
        path.lineTo(23.45f, 40.16f);
        path.lineTo(22.25f, 39.49f);
        path.lineTo(22.96f, 37.78f);
        path.lineTo(23.70f, 38.00f);
        path.lineTo(23.87f, 37.97f);
        path.lineTo(24.74f, 37.75f);
        path.lineTo(24.98f, 36.25f);
        path.lineTo(24.45f, 36.16f);
        path.moveTo(8.38f, 36.05f);
        path.lineTo(8.41f, 36.26f);
        path.lineTo(8.31f, 38.24f);
        path.lineTo(8.05f, 39.64f);
        path.lineTo(8.56f, 40.54f);
        path.lineTo(8.84f, 41.79f);
        path.lineTo(10.65f, 41.86f);
        path.lineTo(10.43f, 40.25f);
        path.lineTo(9.93f, 39.49f);
        path.lineTo(10.14f, 36.25f);
        path.lineTo(11.01f, 36.27f);
        path.lineTo(11.37f, 37.99f);
        path.lineTo(11.65f, 38.85f);
        path.lineTo(11.65f, 39.50f);
        path.lineTo(11.94f, 39.93f);
        path.lineTo(12.30f, 41.73f);
        path.lineTo(14.54f, 41.94f);
        path.lineTo(14.54f, 41.29f);
        path.lineTo(13.88f, 40.14f);
        path.lineTo(13.37f, 39.71f);
        path.lineTo(13.52f, 39.06f);
        path.lineTo(12.80f, 37.41f);
        path.lineTo(12.64f, 36.32f);
        // Mixes straight and cubic segments, with endpoints spanning x 19.86 to 31.62 and y 14.70
        // to 27.63.
        path.moveTo(28.59f, 16.21f);
        path.lineTo(28.52f, 14.70f);
        path.lineTo(27.36f, 16.14f);
        path.cubicTo(23.28f, 17.16f, 21.18f, 19.92f, 19.86f, 23.25f);
        path.lineTo(25.35f, 27.63f);
        path.cubicTo(25.86f, 26.70f, 26.21f, 26.08f, 25.84f, 25.19f);
        path.cubicTo(25.20f, 23.70f, 25.90f, 22.15f, 26.45f, 20.88f);
        path.cubicTo(26.64f, 21.31f, 27.01f, 21.23f, 27.46f, 21.31f);
        path.cubicTo(27.96f, 21.15f, 28.22f, 21.38f, 28.54f, 21.52f);
        path.cubicTo(29.62f, 21.90f, 29.67f, 22.19f, 29.67f, 23.25f);
        path.cubicTo(30.35f, 23.49f, 30.94f, 23.27f, 31.62f, 23.10f);
        path.cubicTo(32.68f, 20.94f, 30.31f, 19.99f, 30.44f, 18.48f);
        path.lineTo(29.60f, 17.00f);
        path.lineTo(29.96f, 15.70f);
        path.lineTo(29.24f, 16.42f);
        path.moveTo(21.98f, 36.38f);
        path.lineTo(21.22f, 38.02f);
        path.lineTo(20.82f, 39.71f);
        path.lineTo(21.32f, 40.39f);
        path.lineTo(21.50f, 41.00f);
        path.lineTo(21.62f, 41.94f);
        path.lineTo(19.38f, 41.86f);
        path.lineTo(19.31f, 40.49f);
        path.lineTo(19.09f, 39.28f);
        path.lineTo(19.70f, 37.12f);
        path.lineTo(19.88f, 36.62f);
        path.lineTo(20.60f, 32.15f);
        path.moveTo(9.30f, 24.53f);
        path.cubicTo(8.20f, 24.83f, 7.02f, 24.78f, 6.18f, 26.13f);
        path.cubicTo(5.04f, 28.19f, 4.57f, 31.09f, 1.66f, 32.17f);
        path.cubicTo(0.32f, 32.69f, 0.22f, 32.65f, 1.41f, 33.59f);
        path.cubicTo(2.35f, 34.34f, 3.66f, 33.90f, 3.10f, 35.08f);
        path.cubicTo(2.95f, 35.48f, 2.35f, 36.17f, 2.82f, 36.42f);
        path.cubicTo(3.04f, 36.56f, 3.11f, 36.53f, 3.53f, 36.15f);
        path.cubicTo(4.37f, 35.38f, 5.81f, 35.06f, 5.82f, 35.83f);
        path.cubicTo(5.85f, 36.42f, 5.55f, 33.47f, 6.35f, 31.94f);
        path.cubicTo(7.06f, 30.61f, 7.09f, 29.68f, 7.78f, 28.35f);
        path.moveTo(15.38f, 8.76f);
        path.cubicTo(17.24f, 6.52f, 14.08f, 6.15f, 12.51f, 6.07f);
        path.lineTo(12.31f, 6.12f);
        path.cubicTo(10.21f, 7.28f, 10.85f, 6.51f, 10.36f, 7.35f);
        path.cubicTo(9.76f, 8.37f, 10.60f, 9.28f, 10.91f, 10.46f);
        path.cubicTo(11.12f, 11.26f, 10.67f, 11.45f, 11.45f, 11.09f);
        path.cubicTo(11.81f, 10.73f, 11.72f, 10.68f, 11.92f, 11.14f);
        path.cubicTo(13.43f, 10.22f, 12.37f, 8.45f, 14.27f, 9.30f);
        // Same last argument, true, as the other two layers.
        drawTransformedPath(path, canvas, transMatrix, true);
    }

	/**
	 * Second pass: two subpaths that return to their starts through a final cubic instead of
	 * close(). The first ends at 19.86, 23.32, which is 0.01 from its start in x, and the second
	 * ends exactly at its start, 29.09, 22.13.
	 */
	private void constructFilledPathLayer2(Path path, Canvas canvas, Matrix transMatrix,
                                                                 boolean areStrokeWidthChanges) {
        if (!areStrokeWidthChanges) path.rewind();
        path.moveTo(19.87f, 23.32f);
        path.cubicTo(22.94f, 24.50f, 24.72f, 25.08f, 25.44f, 28.09f);
        path.cubicTo(26.11f, 30.87f, 25.34f, 33.33f, 25.16f, 36.15f);
        path.lineTo(20.95f, 36.48f);
        path.lineTo(21.09f, 36.60f);
        path.lineTo(20.15f, 36.83f);
        path.lineTo(19.07f, 36.83f);
        path.cubicTo(17.22f, 36.98f, 16.53f, 36.86f, 14.89f, 36.25f);
        path.lineTo(14.17f, 36.46f);
        path.lineTo(13.74f, 36.46f);
        path.cubicTo(11.64f, 36.73f, 9.55f, 36.37f, 7.46f, 36.04f);
        path.cubicTo(7.25f, 31.62f, 7.26f, 28.09f, 9.41f, 24.34f);
        path.cubicTo(10.40f, 23.93f, 11.40f, 23.60f, 12.44f, 23.76f);
        path.cubicTo(15.34f, 24.23f, 17.03f, 23.98f, 19.86f, 23.32f);
        path.moveTo(29.09f, 22.13f);
        path.cubicTo(28.85f, 26.89f, 22.63f, 25.11f, 22.17f, 22.04f);
        // These two lineTo calls repeat the current point 22.17, 22.04, so they add segments of
        // zero length.
        path.lineTo(22.17f, 22.04f);
        path.lineTo(22.17f, 22.04f);
        path.cubicTo(24.22f, 23.00f, 26.70f, 23.14f, 29.09f, 22.13f);
        drawTransformedPath(path, canvas, transMatrix, true);
    }

	/**
	 * Third pass: one long subpath that starts at 16.01, 34.55 and ends at 16.07, 34.60 without
	 * calling close().
	 */
	private void constructFilledPathLayer3(Path path, Canvas canvas, Matrix transMatrix,
                                                                 boolean areStrokeWidthChanges) {
        // Follows the same flag rule: with the flag true, this draw call also covers all the
        // geometry from layers 1 and 2.
        if (!areStrokeWidthChanges) path.rewind();
        path.moveTo(16.01f, 34.55f);
        path.cubicTo(15.06f, 34.34f, 14.68f, 34.11f, 15.91f, 32.88f);
        path.lineTo(17.50f, 29.15f);
        path.cubicTo(16.99f, 28.83f, 16.99f, 27.83f, 17.24f, 27.67f);
        path.lineTo(16.29f, 26.20f);
        path.cubicTo(15.09f, 26.53f, 14.16f, 26.93f, 13.14f, 26.64f);
        path.cubicTo(12.13f, 24.32f, 12.34f, 23.78f, 13.25f, 21.70f);
        path.cubicTo(12.77f, 20.26f, 12.80f, 18.70f, 13.04f, 17.39f);
        path.lineTo(12.35f, 17.44f);
        path.cubicTo(12.23f, 16.80f, 11.98f, 16.19f, 12.02f, 15.50f);
        path.cubicTo(12.11f, 14.09f, 12.69f, 13.07f, 14.15f, 12.86f);
        path.lineTo(14.52f, 12.26f);
        path.cubicTo(13.36f, 10.39f, 13.80f, 9.34f, 14.91f, 8.94f);
        path.cubicTo(16.02f, 8.55f, 17.32f, 8.54f, 18.14f, 9.93f);
        path.cubicTo(18.31f, 10.21f, 18.23f, 10.56f, 18.30f, 10.87f);
        path.lineTo(18.89f, 11.10f);
        path.cubicTo(18.96f, 11.63f, 18.89f, 11.99f, 18.52f, 12.35f);
        path.cubicTo(17.99f, 12.89f, 17.22f, 13.06f, 16.54f, 13.35f);
        path.lineTo(16.33f, 13.89f);
        path.lineTo(17.45f, 14.08f);
        path.lineTo(18.67f, 15.83f);
        path.lineTo(19.21f, 17.07f);
        path.lineTo(18.78f, 18.91f);
        path.lineTo(18.52f, 19.77f);
        path.lineTo(21.60f, 21.06f);
        path.lineTo(22.93f, 20.98f);
        path.lineTo(23.17f, 22.36f);
        path.lineTo(21.79f, 22.87f);
        path.lineTo(21.39f, 22.43f);
        path.lineTo(18.09f, 21.70f);
        path.lineTo(19.42f, 25.70f);
        path.lineTo(19.53f, 26.16f);
        path.lineTo(19.68f, 27.18f);
        path.cubicTo(20.85f, 27.46f, 21.00f, 29.23f, 19.85f, 29.54f);
        path.lineTo(17.70f, 33.20f);
        path.cubicTo(17.81f, 33.52f, 18.24f, 34.28f, 18.42f, 34.54f);
        path.cubicTo(19.48f, 36.05f, 16.83f, 35.04f, 16.07f, 34.60f);
        // This is the last filled draw call, made before the line pass adds its open segments.
        drawTransformedPath(path, canvas, transMatrix, true);
    }

}
