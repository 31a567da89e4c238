/*
 * Draws a unit picture inside a 30 by 26 unit box from hard-coded vector coordinates, built as
 * four groups in a fixed order: sail, mast, hull, then a row of circles. Each group is added to
 * the one Path the caller supplies and passed to drawTransformedPath with true. With append false
 * the path is rewound before each group, so each call receives just that group. With append true
 * the path keeps growing, and the last call receives all four groups.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class FleetKnownWorld901Picture extends UnitPictureA {
	
	private static final int WIDTH = 30;
	private static final int HEIGHT = 26;

	/**
	 * Static, so the box size is available before any instance exists; a new {30, 26} array is
	 * built on each call.
	 */
	public static int[] getUnitDims() {
		return new int[] {WIDTH, HEIGHT};
	}
	
	FleetKnownWorld901Picture(float scale, int fillColor, int strokeColor, float strokeWidth, Matrix matrix) {
		super(scale, fillColor, strokeColor, strokeWidth, matrix);
	}
	
	/**
	 * Returns the HEIGHT constant as is; the scale passed to the constructor is not applied here.
	 */
	public int getUnscaledHeight() {

		return HEIGHT;
	}

	public int getUnscaledWidth() {
		return WIDTH;
	}

	/**
	 * Order matters when append is true: each group is added after the earlier ones in the same
	 * path, so each drawTransformedPath call also covers every group added before it, and the sail
	 * is handed over four times.
	 */
	void drawUnit(Canvas c, Matrix m, Path p, boolean append) {
		constructSailPath(p, c, m, append);
		constructMastPath(p, c, m, append);
		constructHullPath(p, c, m, append);
		constructShieldsPath(p, c, m, append);
	}

	private void constructMastPath(Path p, Canvas c, Matrix m, boolean append) {
		if (!append) {
			p.rewind();
		}
		// Two diagonal lines run from just below the mast top down to either side of the hull,
		// ending near y 18.
		p.moveTo(15.18f, 4.78f);
		p.lineTo(25.07f, 18.64f);

		p.moveTo(14.70f, 5.19f);
		p.lineTo(4.44f, 18.19f);

		// Horizontal yard about 0.6 tall from x 3.73 to 26.55; like the other outlines in this
		// group it is not closed with close().
		p.moveTo(3.73f, 5.08f);
		p.lineTo(26.55f, 5.19f);
		p.lineTo(26.55f, 5.73f);
		p.lineTo(3.73f, 5.73f);

		p.moveTo(13.95f, 4.35f);
		p.lineTo(16.06f, 4.35f);
		p.lineTo(16.06f, 4.68f);
		p.lineTo(13.95f, 4.68f);

		// Mast outline about 0.7 wide, rising to a point at (15.04, 0.61).
		p.moveTo(14.61f, 19.18f);
		p.lineTo(14.69f, 1.12f);
		p.lineTo(15.04f, 0.61f);
		p.lineTo(15.39f, 1.12f);
		p.lineTo(15.35f, 19.33f);
		drawTransformedPath(p, c, m, true);
	}
	
	private void constructSailPath(Path p, Canvas c, Matrix m, boolean append) {
		if (!append) {
			p.rewind();
		}
		// The path starts at x 20.27 along the top at y about 5.6, runs left to x 4.37, then comes
		// back along the lower edge in four scallops that dip to y about 8.5. The rises between
		// them reach y about 6 at x 9.85, 15.14 and 20.49. It ends at x 25.99 without close().
		p.moveTo(20.27f, 5.61f);
		p.cubicTo(20.27f, 5.61f, 20.29f, 5.64f, 20.30f, 5.66f);
		p.lineTo(15.32f, 5.66f);
		p.cubicTo(15.32f, 5.66f, 15.32f, 5.66f, 15.32f, 5.66f);
		p.lineTo(9.60f, 5.66f);
		p.cubicTo(9.60f, 5.66f, 9.62f, 5.68f, 9.62f, 5.68f);
		p.lineTo(4.37f, 5.68f);
		p.cubicTo(4.37f, 5.68f, 5.96f, 8.53f, 7.21f, 8.54f);
		p.cubicTo(8.18f, 8.54f, 9.36f, 6.84f, 9.85f, 6.07f);
		p.cubicTo(10.34f, 6.86f, 11.49f, 8.51f, 12.44f, 8.51f);
		p.cubicTo(13.46f, 8.52f, 14.69f, 6.68f, 15.14f, 5.96f);
		p.cubicTo(15.58f, 6.68f, 16.79f, 8.51f, 17.80f, 8.51f);
		p.cubicTo(18.81f, 8.52f, 20.03f, 6.69f, 20.49f, 5.97f);
		p.cubicTo(20.95f, 6.72f, 22.13f, 8.46f, 23.11f, 8.47f);
		p.cubicTo(24.37f, 8.47f, 25.99f, 5.61f, 25.99f, 5.61f);

		drawTransformedPath(p, c, m, true);
	}

	private void constructHullPath(Path p, Canvas c, Matrix m, boolean append) {
		if (!append) {
			p.rewind();
		}
		// Hull outline starts and ends at (25.79, 17.98), so it meets itself without close(). It
		// curls into a small scroll on the right near x 28, runs along the bottom at y about 26,
		// curls again on the left near x 1, and returns along the deck at y about 19.3.
		p.moveTo(25.79f, 17.98f);
		p.cubicTo(26.74f, 16.80f, 25.98f, 15.88f, 25.72f, 14.50f);
		p.cubicTo(25.66f, 14.11f, 25.61f, 13.71f, 25.69f, 13.33f);
		p.cubicTo(25.77f, 12.92f, 25.95f, 12.53f, 26.20f, 12.22f);
		p.cubicTo(26.43f, 11.93f, 26.74f, 11.71f, 27.07f, 11.58f);
		p.cubicTo(28.40f, 11.08f, 29.56f, 12.12f, 28.85f, 13.76f);
		p.cubicTo(28.49f, 14.2f, 27.91f, 14.33f, 27.45f, 13.92f);
		p.cubicTo(27.32f, 13.81f, 27.21f, 13.66f, 27.13f, 13.49f);
		p.cubicTo(27.07f, 13.37f, 27.15f, 13.16f, 27.04f, 13.1f);
		p.cubicTo(26.98f, 13.06f, 26.92f, 13.14f, 26.86f, 13.18f);
		p.cubicTo(26.75f, 13.27f, 26.63f, 13.39f, 26.58f, 13.54f);
		p.cubicTo(26.51f, 13.78f, 26.56f, 14.04f, 26.61f, 14.28f);
		p.cubicTo(26.72f, 14.73f, 26.98f, 15.12f, 27.19f, 15.52f);
		p.cubicTo(30.09f, 20.95f, 27.44f, 25.68f, 20.87f, 25.96f);
		p.cubicTo(16.52f, 25.92f, 10.76f, 25.96f, 8.85f, 25.94f);
		// Control points here and at x = -0.03 below lie just left of the box edge at zero.
		p.cubicTo(2.24f, 25.63f, -0.6f, 20.9f, 2.52f, 15.47f);
		p.cubicTo(2.74f, 15.07f, 3.02f, 14.68f, 3.13f, 14.23f);
		p.cubicTo(3.19f, 14.0f, 3.24f, 13.73f, 3.16f, 13.49f);
		p.cubicTo(3.11f, 13.34f, 2.99f, 13.22f, 2.86f, 13.13f);
		p.cubicTo(2.81f, 13.09f, 2.74f, 13.01f, 2.67f, 13.05f);
		p.cubicTo(2.56f, 13.11f, 2.64f, 13.32f, 2.58f, 13.44f);
		p.cubicTo(2.5f, 13.61f, 2.38f, 13.76f, 2.23f, 13.87f);
		p.cubicTo(1.74f, 14.28f, 1.11f, 14.15f, 0.73f, 13.71f);
		p.cubicTo(-0.03f, 12.07f, 1.22f, 11.03f, 2.64f, 11.53f);
		p.cubicTo(2.99f, 11.66f, 3.33f, 11.88f, 3.58f, 12.17f);
		p.cubicTo(3.84f, 12.48f, 4.04f, 12.87f, 4.13f, 13.28f);
		p.cubicTo(4.21f, 13.66f, 4.16f, 14.06f, 4.10f, 14.45f);
		p.cubicTo(3.81f, 15.83f, 3.0f, 16.75f, 4.02f, 17.93f);
		p.cubicTo(5.09f, 18.92f, 6.61f, 19.2f, 7.89f, 19.32f);
		p.cubicTo(13.17f, 19.37f, 19.26f, 19.46f, 22.51f, 19.32f);
		p.cubicTo(23.65f, 19.20f, 24.80f, 18.97f, 25.79f, 17.98f);
		drawTransformedPath(p, c, m, true);
	}
	
	/**
	 * Four separate circles, each of radius about 1.85 and each a contour started by its own
	 * moveTo. The first is centred at (21.69, 19.51) and spans x 19.83 to 23.54. The others are
	 * centred at x 17.20, 12.58 and 8.06, about 4.5 apart along y near 19.5. Three are traced with
	 * six cubic segments and the third with seven.
	 */
	private void constructShieldsPath(Path p, Canvas c, Matrix m, boolean append) {
		if (!append) {
			p.rewind();
		}
		// Draw the circles
		p.moveTo(23.54f, 19.51f);
		p.cubicTo(23.54f, 20.02f, 23.35f, 20.51f, 23f, 20.86f);
		p.cubicTo(22.65f, 21.22f, 22.18f, 21.43f, 21.69f, 21.43f);
		p.cubicTo(20.66f, 21.43f, 19.83f, 20.57f, 19.83f, 19.51f);
		p.cubicTo(19.83f, 18.45f, 20.66f, 17.59f, 21.69f, 17.59f);
		p.cubicTo(22.18f, 17.59f, 22.65f, 17.79f, 23f, 18.15f);
		p.cubicTo(23.35f, 18.51f, 23.54f, 19f, 23.54f, 19.51f);
		// Second circle, traced from its rightmost point, centre (17.20, 19.55).
		p.moveTo(19.05f, 19.55f);
		p.cubicTo(19.05f, 20.61f, 18.22f, 21.47f, 17.20f, 21.47f);
		p.cubicTo(16.71f, 21.47f, 16.24f, 21.27f, 15.89f, 20.91f);
		p.cubicTo(15.54f, 20.55f, 15.35f, 20.06f, 15.35f, 19.55f);
		p.cubicTo(15.35f, 19.04f, 15.54f, 18.56f, 15.89f, 18.2f);
		p.cubicTo(16.24f, 17.84f, 16.71f, 17.63f, 17.20f, 17.63f);
		p.cubicTo(18.22f, 17.63f, 19.05f, 18.49f, 19.05f, 19.55f);
		p.moveTo(14.44f, 19.46f);
		p.cubicTo(14.44f, 20.52f, 13.61f, 21.38f, 12.58f, 21.38f);
		p.cubicTo(12.09f, 21.38f, 11.62f, 21.17f, 11.27f, 20.81f);
		p.cubicTo(10.93f, 20.46f, 10.73f, 19.97f, 10.73f, 19.46f);
		p.cubicTo(10.73f, 18.95f, 10.93f, 18.46f, 11.27f, 18.1f);
		p.cubicTo(11.62f, 17.74f, 12.09f, 17.54f, 12.58f, 17.54f);
		p.cubicTo(13.08f, 17.54f, 13.55f, 17.74f, 13.90f, 18.1f);
		p.cubicTo(14.24f, 18.46f, 14.44f, 18.95f, 14.44f, 19.46f);
		// Last and leftmost circle, centre (8.06, 19.55), reaching x 6.2.
		p.moveTo(9.91f, 19.55f);
		p.cubicTo(9.91f, 20.06f, 9.71f, 20.55f, 9.37f, 20.91f);
		p.cubicTo(9.02f, 21.27f, 8.55f, 21.47f, 8.06f, 21.47f);
		p.cubicTo(7.03f, 21.47f, 6.2f, 20.61f, 6.2f, 19.55f);
		p.cubicTo(6.2f, 18.49f, 7.03f, 17.63f, 8.06f, 17.63f);
		p.cubicTo(8.55f, 17.63f, 9.02f, 17.84f, 9.37f, 18.2f);
		p.cubicTo(9.71f, 18.56f, 9.91f, 19.04f, 9.91f, 19.55f);
		drawTransformedPath(p, c, m, true);
	}
}
