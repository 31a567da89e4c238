/*
 * Builds a unit picture from hard-coded vector coordinates inside a 51 by 35 unit box, in two
 * passes that share the one Path the caller supplies. drawUnit first adds a set of line contours
 * and hands the path to drawTransformedPath with false. It then adds a second set of contours and
 * hands the path over again with true.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class FleetHundredPicture extends UnitPictureA {
	
	private static final int WIDTH = 51;
	private static final int HEIGHT = 35;

	/**
	 * Static, so the box size can be read before any instance exists; a new {51, 35} array is
	 * built on each call, width first.
	 */
	public static int[] getUnitDims() {
		return new int[] {WIDTH, HEIGHT};
	}
	
	FleetHundredPicture(float scale, int fillColor, int strokeColor, float strokeWidth, Matrix matrix) {
		super(scale, fillColor, strokeColor, strokeWidth, matrix);
	}

	public int getUnscaledHeight() {

		return HEIGHT;
	}

	public int getUnscaledWidth() {
		return WIDTH;
	}

	/**
	 * With append true nothing is rewound, so the second drawTransformedPath call receives the
	 * line contours again along with the new ones; with false the path is cleared before each
	 * pass.
	 */
	void drawUnit(Canvas c, Matrix m, Path p, boolean append) {
		constructLinePath(p, c, m, append);

		constructFilledPath(p, c, m, append);
	}

	private void constructLinePath(Path p, Canvas c, Matrix m, boolean append) {
		if (!append) {
			p.rewind();
		}
		p.moveTo(27.59f, 25.8f);
		p.lineTo(32.64f, 22.35f);

		p.moveTo(22.65f, 25.29f);
		p.lineTo(25.37f, 23.17f);

		p.moveTo(18.42f, 1.57f);
		p.lineTo(49.06f, 13.46f);
		p.lineTo(26.31f, 0.91f);

		p.moveTo(19.41f, 0.5f);
		p.lineTo(10.42f, 19.89f);
		p.lineTo(22.38f, 5.66f);

		p.moveTo(42.26f, 18.29f);
		p.cubicTo(45.21f, 16.89f, 49.16f, 14.05f, 50.12f, 13.07f);
		p.lineTo(50.12f, 13.07f);
		p.lineTo(44.15f, 18.26f);

		// Narrow tapered outline, about 0.47 wide at the top (21.78 to 22.25) and 0.94 at the
		// bottom (21.55 to 22.49), left open at the top.
		p.moveTo(21.78f, 1.05f);
		p.lineTo(21.55f, 25.82f);
		p.lineTo(22.49f, 25.82f);
		p.lineTo(22.25f, 1.04f);
		
		drawTransformedPath(p, c, m, false);
	}
	
	private void constructFilledPath(Path p, Canvas c, Matrix m, boolean append) {
		if (!append) {
			p.rewind();
		}
		p.moveTo(18.0f, 0.79f);
		p.cubicTo(23.92f, 10.36f, 28.84f, 22.11f, 25.38f, 22.5f);
		p.lineTo(32.72f, 22.33f);
		p.cubicTo(37.93f, 18.82f, 30.17f, 7.17f, 27.07f, 0.72f);
		p.close();
		
		p.moveTo(31.68f, 25.38f);
		p.lineTo(33.23f, 25.09f);
		p.lineTo(34.86f, 23.70f);
		p.lineTo(36.22f, 21.02f);
		p.lineTo(36.50f, 18.36f);
		p.lineTo(44.87f, 17.86f);
		p.lineTo(44.56f, 18.13f);
		p.lineTo(46.73f, 19.23f);
		p.lineTo(45.35f, 21.07f);
		p.lineTo(45.23f, 21.07f);
		p.lineTo(43.04f, 20.95f);
		p.lineTo(40.76f, 22.04f);
		p.lineTo(39.86f, 25.00f);
		p.lineTo(39.04f, 27.75f);
		p.lineTo(38.50f, 28.65f);
		p.lineTo(36.68f, 30.52f);
		p.lineTo(33.59f, 33.20f);
		p.lineTo(3.31f, 34.02f);
		// The control point at x = -1.80 lies outside the box, but the curve only bends toward it
		// and its x stays at about 0.7 or more.
		p.cubicTo(-1.80f, 27.80f, 2.26f, 28.09f, 2.04f, 25.33f);
		p.cubicTo(11.56f, 25.86f, 19.74f, 25.98f, 29.26f, 25.9f);
		p.close();
		
		p.moveTo(2.54f, 25.65f);
		p.lineTo(1.97f, 24.59f);
		p.lineTo(1.65f, 23.15f);
		p.lineTo(1.52f, 22.71f);
		p.lineTo(1.52f, 21.7f);
		p.lineTo(15.75f, 22.31f);
		p.cubicTo(16.38f, 23.52f, 17.07f, 24.4f, 17.98f, 25.59f);
		// Starts a new contour without closing the one before it; neither of these last two
		// contours is closed.
		p.moveTo(1.68f, 21.68f);
		p.lineTo(1.96f, 18.15f);
		p.lineTo(10.35f, 19.8f);
		p.lineTo(10.22f, 21.82f);
		drawTransformedPath(p, c, m, true);
	}
}
