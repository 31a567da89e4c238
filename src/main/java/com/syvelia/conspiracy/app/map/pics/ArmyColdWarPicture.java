/*
 * Draws a fixed outline in a 40 by 22 unscaled box by rebuilding one caller-supplied Path from
 * hard-coded points and handing it, with the canvas and matrix, to the inherited
 * drawTransformedPath. The base class enters through drawUnit, which delegates to one builder
 * method, so all geometry is emitted in a single pass and a single draw call. WIDTH and HEIGHT are
 * exposed in two ways: statically through getUnitDims, which needs no instance, and through the
 * overridden unscaled size getters, so both report the same box.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class ArmyColdWarPicture extends UnitPictureA
{

	/**
	 * Unscaled width in path units; the largest x coordinate used below is 38.14, so the figure
	 * fits inside this width.
	 */
	private static final int WIDTH = 40;
	/**
	 * Unscaled height; the largest y coordinate used is 20.47, leaving a small margin at the
	 * bottom of the box.
	 */
	private static final int HEIGHT = 22;

	/**
	 * Allocates a new array on every call, with width at index 0 and height at index 1, so a
	 * caller may change it without affecting the constants.
	 */
	public static int[] getUnitDims()
	{
		return new int[]{WIDTH, HEIGHT};
	}

	/**
	 * Package-private, so instances can only be created from this package; every argument goes
	 * straight to the base class unchanged.
	 */
	ArmyColdWarPicture(float scale, int fillColor, int strokeColor, float strokeWidth, Matrix matrix)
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
	 * Unlike a layered picture, this one builds all of its geometry in one path and draws it once,
	 * so the order of drawing does not matter here.
	 */
	@Override
	void drawUnit(Canvas canvas, Matrix mTransMatrix, Path path, boolean areStrokeWidthChanges)
	{
		constructFilledPath(path, canvas, mTransMatrix, areStrokeWidthChanges);
	}

	/**
	 * The Path belongs to the caller and is reused across draws, so this method must reset it
	 * before adding the outline again.
	 */
	private void constructFilledPath(Path path, Canvas canvas, Matrix mTransformationMatrix, boolean areStrokeWidthChanges)
	{
		// Rewinding happens on every call, whatever areStrokeWidthChanges holds, so no geometry
		// from an earlier draw is carried into this one.
		path.rewind();
		// The first two subpaths are closed four-point polygons that meet end to end near x 10.2
		// to 10.7.
		path.moveTo(10.61f, 3.63f);
		path.lineTo(1.55f, 1.05f);
		path.lineTo(1.24f, 2.67f);
		path.lineTo(10.19f, 5.21f);
		path.close();
		path.moveTo(14.24f, 4.30f);
		path.lineTo(10.72f, 3.37f);
		path.lineTo(10.16f, 5.47f);
		path.lineTo(13.69f, 6.68f);
		path.close();
		// Closed polygon spanning x 13.70 to 30.91; its last point, 26.55, 8.48, lies next to the
		// top edge of the next outline near 26.90, 8.41.
		path.moveTo(14.69f, 8.72f);
		path.lineTo(13.70f, 6.65f);
		path.lineTo(14.19f, 4.29f);
		path.lineTo(15.81f, 4.77f);
		path.lineTo(19.60f, 2.75f);
		path.lineTo(20.09f, 2.12f);
		path.lineTo(21.88f, 1.82f);
		path.lineTo(22.83f, 2.19f);
		path.lineTo(23.22f, 1.97f);
		path.lineTo(24.41f, 1.79f);
		path.lineTo(25.93f, 2.89f);
		path.lineTo(29.99f, 4.26f);
		path.lineTo(30.91f, 6.94f);
		path.lineTo(27.72f, 7.98f);
		path.lineTo(27.10f, 7.94f);
		path.lineTo(26.55f, 8.48f);
		path.close();
		// Largest closed outline, reaching from x 5.31 to 38.14 and from y 7.86 to 20.47; its two
		// cubics round off the lower right and lower left corners, and the second ends back at the
		// start point.
		path.moveTo(5.31f, 15.86f);
		path.lineTo(5.73f, 14.49f);
		path.lineTo(6.40f, 13.54f);
		path.lineTo(6.02f, 12.14f);
		path.lineTo(7.10f, 11.25f);
		path.lineTo(8.61f, 11.25f);
		path.lineTo(12.72f, 8.97f);
		path.lineTo(15.42f, 8.63f);
		path.lineTo(26.90f, 8.41f);
		path.lineTo(27.47f, 7.86f);
		path.lineTo(29.54f, 8.12f);
		path.lineTo(30.06f, 8.82f);
		path.lineTo(32.80f, 9.15f);
		path.lineTo(33.22f, 8.89f);
		path.lineTo(35.75f, 9.52f);
		path.lineTo(36.59f, 10.33f);
		path.lineTo(37.89f, 10.33f);
		path.lineTo(37.86f, 12.21f);
		path.lineTo(37.09f, 12.43f);
		path.lineTo(37.82f, 13.32f);
		path.lineTo(38.14f, 14.57f);
		path.cubicTo(36.02f, 15.91f, 34.90f, 18.41f, 33.50f, 20.44f);
		path.lineTo(9.56f, 20.47f);
		path.lineTo(6.27f, 17.65f);
		path.cubicTo(5.64f, 17.14f, 5.52f, 16.61f, 5.31f, 15.86f);
		path.close();
		// Open polyline with no close(): it runs across the body at y 14.88 and adds edges to the
		// path without enclosing an area.
		path.moveTo(5.73f, 17.12f);
		path.lineTo(9.94f, 14.88f);
		path.lineTo(33.35f, 14.88f);
		path.lineTo(36.55f, 15.84f);
		// Each run of five cubics that starts at a moveTo traces one closed loop. This first set
		// has centres at x 31.72, 26.45, 21.15, 15.94 and 10.71, all at y 17.68, with a half-width
		// of about 0.9; for example, 32.61 minus 31.72 gives 0.89.
		path.moveTo(32.61f, 17.68f);
		path.cubicTo(32.61f, 17.93f, 32.52f, 18.16f, 32.35f, 18.34f);
		path.cubicTo(32.19f, 18.52f, 31.96f, 18.61f, 31.72f, 18.61f);
		path.cubicTo(31.23f, 18.61f, 30.83f, 18.19f, 30.83f, 17.68f);
		path.cubicTo(30.83f, 17.16f, 31.23f, 16.74f, 31.72f, 16.74f);
		path.cubicTo(32.21f, 16.74f, 32.61f, 17.16f, 32.61f, 17.68f);
		path.moveTo(27.35f, 17.68f);
		path.cubicTo(27.35f, 17.93f, 27.25f, 18.16f, 27.08f, 18.34f);
		path.cubicTo(26.92f, 18.52f, 26.69f, 18.61f, 26.45f, 18.61f);
		path.cubicTo(25.96f, 18.61f, 25.56f, 18.19f, 25.56f, 17.68f);
		path.cubicTo(25.56f, 17.16f, 25.96f, 16.74f, 26.45f, 16.74f);
		path.cubicTo(26.95f, 16.74f, 27.35f, 17.16f, 27.35f, 17.68f);
		path.moveTo(22.04f, 17.68f);
		path.cubicTo(22.04f, 17.93f, 21.95f, 18.16f, 21.78f, 18.34f);
		path.cubicTo(21.61f, 18.52f, 21.39f, 18.61f, 21.15f, 18.61f);
		path.cubicTo(20.66f, 18.61f, 20.26f, 18.19f, 20.26f, 17.68f);
		path.cubicTo(20.26f, 17.16f, 20.66f, 16.74f, 21.15f, 16.74f);
		path.cubicTo(21.64f, 16.74f, 22.04f, 17.16f, 22.04f, 17.68f);
		path.moveTo(16.84f, 17.68f);
		path.cubicTo(16.84f, 17.93f, 16.74f, 18.16f, 16.58f, 18.34f);
		path.cubicTo(16.41f, 18.52f, 16.18f, 18.61f, 15.94f, 18.61f);
		path.cubicTo(15.45f, 18.61f, 15.05f, 18.19f, 15.05f, 17.68f);
		path.cubicTo(15.05f, 17.16f, 15.45f, 16.74f, 15.94f, 16.74f);
		path.cubicTo(16.44f, 16.74f, 16.84f, 17.16f, 16.84f, 17.68f);
		path.moveTo(11.60f, 17.68f);
		path.cubicTo(11.60f, 17.93f, 11.51f, 18.16f, 11.34f, 18.34f);
		path.cubicTo(11.17f, 18.52f, 10.94f, 18.61f, 10.71f, 18.61f);
		path.cubicTo(10.21f, 18.61f, 9.81f, 18.19f, 9.81f, 17.68f);
		path.cubicTo(9.81f, 17.16f, 10.21f, 16.74f, 10.71f, 16.74f);
		path.cubicTo(11.20f, 16.74f, 11.60f, 17.16f, 11.60f, 17.68f);
		// A second set of five larger loops uses the same centres, with a half-width of 2.55
		// (34.27 minus 31.72) and a half-height of 2.77, so each small loop lies inside a large
		// one.
		path.moveTo(34.27f, 17.68f);
		path.cubicTo(34.27f, 18.41f, 34.00f, 19.12f, 33.52f, 19.64f);
		path.cubicTo(33.04f, 20.16f, 32.40f, 20.45f, 31.72f, 20.45f);
		path.cubicTo(31.05f, 20.45f, 30.40f, 20.16f, 29.92f, 19.64f);
		path.cubicTo(29.44f, 19.12f, 29.18f, 18.41f, 29.18f, 17.68f);
		path.cubicTo(29.18f, 16.14f, 30.32f, 14.90f, 31.72f, 14.90f);
		path.cubicTo(32.40f, 14.90f, 33.04f, 15.19f, 33.52f, 15.71f);
		path.cubicTo(34.00f, 16.23f, 34.27f, 16.94f, 34.27f, 17.68f);
		path.moveTo(29.00f, 17.68f);
		path.cubicTo(29.00f, 18.41f, 28.73f, 19.12f, 28.25f, 19.64f);
		path.cubicTo(27.77f, 20.16f, 27.13f, 20.45f, 26.45f, 20.45f);
		path.cubicTo(25.78f, 20.45f, 25.13f, 20.16f, 24.65f, 19.64f);
		path.cubicTo(24.17f, 19.12f, 23.91f, 18.41f, 23.91f, 17.68f);
		path.cubicTo(23.91f, 16.14f, 25.05f, 14.90f, 26.45f, 14.90f);
		path.cubicTo(27.13f, 14.90f, 27.77f, 15.19f, 28.25f, 15.71f);
		path.cubicTo(28.73f, 16.23f, 29.00f, 16.94f, 29.00f, 17.68f);
		path.moveTo(23.69f, 17.68f);
		path.cubicTo(23.69f, 18.41f, 23.43f, 19.12f, 22.95f, 19.64f);
		path.cubicTo(22.47f, 20.16f, 21.82f, 20.45f, 21.15f, 20.45f);
		path.cubicTo(20.47f, 20.45f, 19.83f, 20.16f, 19.35f, 19.64f);
		path.cubicTo(18.87f, 19.12f, 18.60f, 18.41f, 18.60f, 17.68f);
		path.cubicTo(18.60f, 16.14f, 19.74f, 14.90f, 21.15f, 14.90f);
		path.cubicTo(21.82f, 14.90f, 22.47f, 15.19f, 22.95f, 15.71f);
		path.cubicTo(23.43f, 16.23f, 23.69f, 16.94f, 23.69f, 17.68f);
		path.moveTo(18.49f, 17.68f);
		path.cubicTo(18.49f, 18.41f, 18.22f, 19.12f, 17.74f, 19.64f);
		path.cubicTo(17.27f, 20.16f, 16.62f, 20.45f, 15.94f, 20.45f);
		path.cubicTo(15.27f, 20.45f, 14.62f, 20.16f, 14.15f, 19.64f);
		path.cubicTo(13.67f, 19.12f, 13.40f, 18.41f, 13.40f, 17.68f);
		path.cubicTo(13.40f, 16.14f, 14.54f, 14.90f, 15.94f, 14.90f);
		path.cubicTo(16.62f, 14.90f, 17.27f, 15.19f, 17.74f, 15.71f);
		path.cubicTo(18.22f, 16.23f, 18.49f, 16.94f, 18.49f, 17.68f);
		path.moveTo(13.25f, 17.68f);
		path.cubicTo(13.25f, 18.41f, 12.98f, 19.12f, 12.51f, 19.64f);
		path.cubicTo(12.03f, 20.16f, 11.38f, 20.45f, 10.71f, 20.45f);
		path.cubicTo(10.03f, 20.45f, 9.39f, 20.16f, 8.91f, 19.64f);
		path.cubicTo(8.43f, 19.12f, 8.16f, 18.41f, 8.16f, 17.68f);
		path.cubicTo(8.16f, 16.14f, 9.30f, 14.90f, 10.71f, 14.90f);
		path.cubicTo(11.38f, 14.90f, 12.03f, 15.19f, 12.51f, 15.71f);
		path.cubicTo(12.98f, 16.23f, 13.25f, 16.94f, 13.25f, 17.68f);
		// Every subpath above reaches the canvas in this one call, with true as the last argument.
		drawTransformedPath(path, canvas, mTransformationMatrix, true);
	}






}
