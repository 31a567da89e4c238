package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A picture that looks like the Army unit "Knownworld901".
 */
public class ArmyKnownWorld901Picture extends UnitPictureA {
	/**
	 * Unscaled drawing box. Every endpoint below stays within about 0–26 across and 0–30 down.
	 */
	private static final int WIDTH = 26;
	private static final int HEIGHT = 30;

	/**
	 * Returns a new {width, height} array on each call, so a caller can change it without
	 * affecting the class. The values match getUnscaledWidth and getUnscaledHeight.
	 */
	public static int[] getUnitDims() {
		return new int[] {WIDTH, HEIGHT};
	}
	
	ArmyKnownWorld901Picture(float scale, int fillColor, int strokeColor, float strokeWidth, Matrix matrix) {
		super(scale, fillColor, strokeColor, strokeWidth, matrix);
	}

	/**
	 * Draw the unit icon on a canvas.
	 *
	 * @param canvas
	 * @param matrix   the matrix used to translate the canvas
	 * @param path     a path
 	 * @param filled   whether the regions in the path should be filled or not.
	 */
	@Override
	void drawUnit(Canvas canvas, Matrix matrix, Path path, boolean filled) {
		// Pieces are drawn in this order, so the arm, shield and logo land on top of the spear and
		// body where they overlap. When filled is true no piece rewinds the shared path, so each
		// draw call also carries every earlier piece's contours. When filled is false each piece
		// starts from an empty path.
		constructSpearPath(path, canvas, matrix, filled);
		constructBodyPath(path, canvas, matrix, filled);
		constructBodyLinesPath(path, canvas, matrix, filled);
		constructArmPath(path, canvas, matrix, filled);
		constructShieldPath(path, canvas, matrix, filled);
		constructShieldLogoPath(path, canvas, matrix, filled);
	}
	
	/**
	 * Constructs the spear path.
	 *
	 * @param path     the Path instance
	 * @param canvas
	 * @param matrix   the matrix used to translate the canvas
	 */
	private void constructSpearPath(Path path, Canvas canvas, Matrix matrix, boolean filled) {
		// rewind drops the contours but keeps the Path's allocated storage for reuse.
		if (!filled) path.rewind(); 
		path.moveTo(  3.20f, 22.28f);
		path.lineTo(  2.15f, 22.25f);
		path.lineTo(  0.26f, 27.00f);
		path.lineTo(  4.11f, 23.76f);
		path.lineTo(  3.88f, 22.82f);
		
		// The shaft runs as a cubic out to the far end at (24.14, 1.15), takes a short cap to
		// (23.48, 0.47), then curves back to the start point. close() therefore only seals a
		// zero-length gap.
		path.cubicTo(  10.86f, 15.55f, 17.67f, 08.37f, 24.14f, 01.15f);
		path.lineTo(  23.48f, 00.47f);
		path.cubicTo(  17.18f, 07.68f, 09.56f,15.55f, 03.20f, 22.28f);

		path.close();
		
		// The closed outlines (spear, body, arm, shield, logo ellipse) pass true here. The open
		// line sets pass false.
		drawTransformedPath(path, canvas, matrix, true);
	}

	/**
	 * Constructs the body path.
	 *
	 * @param path     the Path instance
	 * @param canvas
	 * @param matrix   the matrix used to translate the canvas
	 */
	private void constructBodyPath(Path path, Canvas canvas, Matrix matrix, boolean filled) {
		if (!filled) path.rewind();
		path.moveTo( 21.09f, 20.15f);
		// Each trailing pair is the offset from the previous point, e.g. 21.20 − 21.09 = .11 and
		// 20.73 − 20.15 = .58. Keep both in step when a point is moved.
		path.lineTo( 21.20f, 20.73f); // .11, .58
		path.lineTo( 21.22f, 21.39f); // .02, .66
		path.lineTo( 21.55f, 22.26f); // .33, .87
		path.lineTo( 21.59f, 22.88f); // .04,.62
		path.lineTo( 21.38f, 23.10f); // -.21,.22
		path.lineTo( 21.80f, 25.52f); // .42, 2.42
		path.lineTo( 21.78f, 26.67f);  // -.02, 1.15
		path.lineTo( 22.03f, 27.17f); // .25, .5
		path.lineTo( 22.12f, 27.61f); // .09, .44
		path.lineTo( 22.24f, 28.48f); // .12, .87
		path.lineTo( 22.81f, 29.14f); // .57, .66
		path.lineTo( 22.81f, 29.57f); // .00, .43
		path.lineTo( 22.33f, 29.67f); // -.48, .10
		path.lineTo( 21.36f, 29.61f); // -.97, -.06
		path.lineTo( 20.69f, 29.36f); // -.67, -.25
		path.lineTo( 20.57f, 28.56f); // -.12, -.80
		path.lineTo( 20.34f, 27.51f); // -.23, -1.05
		path.lineTo( 20.34f, 26.99f); // .00, -.52
		path.lineTo( 19.41f, 24.43f); // -.93, -2.56
		path.lineTo( 19.29f, 23.67f); // -.12, -.76
		path.lineTo( 18.72f, 23.41f); // -.57, -.26
		path.lineTo( 18.54f, 23.04f); // -.18, -.37
		path.lineTo( 18.37f, 22.50f); // -.17, -.54
		path.lineTo( 18.39f, 22.06f); // .02, -.44
		path.lineTo( 18.16f, 21.67f); // -.23, -.39
		path.lineTo( 18.20f, 20.87f); // .04, -.8
		path.lineTo( 17.99f, 20.18f); // -.21, -.69
		path.lineTo( 16.52f, 20.18f); // -1.47, .00

		path.lineTo( 16.42f, 20.45f); // -.10, .27
		path.lineTo( 16.52f, 21.19f); // .10, .74
		path.lineTo( 16.27f, 22.04f); // -.25, .85
		path.lineTo( 16.23f, 22.82f); // -.04, .78
		path.lineTo( 16.08f, 23.16f); // -.15, .34
		path.lineTo( 15.81f, 23.20f); // -.27, .04
		path.lineTo( 15.77f, 23.51f); // -.04, .31
		path.lineTo( 15.54f, 23.97f); // -.23, .46
		path.lineTo( 15.35f, 25.26f); // -.19, 1.29
		path.lineTo( 14.89f, 26.26f); // -.46, 1
		path.lineTo( 14.64f, 27.61f); // -.25, 1.35
		path.lineTo( 14.68f, 28.02f); // .04, .41
		path.lineTo( 14.55f, 28.18f); // -.13, .16
		path.lineTo( 14.47f, 29.34f); // -.08, 1.16
		path.lineTo( 13.92f, 29.65f); // -.55, .31
		path.lineTo( 12.71f, 29.57f); // -1.21, -.08
		path.lineTo( 12.10f, 29.55f); // -.61, -.02
		path.lineTo( 12.04f, 29.34f); // -.06, -.21
		path.lineTo( 12.52f, 28.66f); // .48, -.68
		path.lineTo( 12.90f, 27.87f); // .38, -.79
		path.lineTo( 13.13f, 25.48f); // .23, -2.39
		path.lineTo( 13.32f, 23.55f); // .19, -1.93
		path.lineTo( 13.34f, 22.96f); // .02, -.59
		path.lineTo( 13.09f, 22.54f); // -.25, -.42
		path.lineTo( 12.96f, 21.94f); // -.13, -.6
		path.lineTo( 13.28f, 21.07f); // .32, -.87
		path.lineTo( 13.47f, 20.81f); // .19, -.26
		path.lineTo( 13.47f, 19.64f); // .00, -1.17
		path.lineTo( 13.07f, 19.36f); // -.40, -.28
		path.lineTo( 13.26f, 18.27f); // .19, -1.09
		path.lineTo( 13.40f, 17.81f); // .14, -.46
		path.lineTo( 13.13f, 17.69f); // -.27, -.12
		path.lineTo( 13.53f, 15.94f); // .40, -1.75
		path.lineTo( 13.47f, 15.71f); // -.06, -.23

		path.cubicTo( 13.55f, 15.16f, 14.32f, 13.91f, 14.22f, 13.46f);
		path.lineTo( 14.66f, 12.37f);
		path.lineTo( 14.76f, 11.79f); // .10, -.58
		path.lineTo( 14.66f, 11.75f); // -.10, -.04
		path.lineTo( 14.64f, 11.02f); // -.02, -.73
		path.lineTo( 14.41f, 9.09f); // -.23, -1.93
		path.lineTo( 14.18f, 9.03f); // -.23, -.06
		path.lineTo( 13.53f, 9.80f); // -.65, .77
		path.cubicTo(  12.28f, 08.94f, 12.31f, 8.92f, 11.09f, 8.01f);
		path.lineTo(  11.09f, 08.01f);
		path.lineTo(  12.46f, 06.86f);
		path.lineTo(  14.14f, 05.83f); // 1.68, -1.03
		path.lineTo(  15.31f, 05.33f); // 1.17, -.50
		path.cubicTo(  15.82f, 04.82f, 15.69f, 4.81f, 15.95f, 4.15f);
		path.cubicTo(  15.95f, 04.15f, 15.82f, 3.97f, 15.79f, 3.86f);
		path.cubicTo(  15.71f, 03.53f, 15.70f, 3.18f, 15.74f, 2.85f);
		path.cubicTo(  15.81f, 02.37f, 15.97f, 1.71f, 16.15f, 1.44f);
		path.cubicTo(  16.44f, 01.00f, 16.83f, 0.77f, 17.31f, 0.59f);
		path.cubicTo(  17.31f, 00.59f, 18.10f, 0.99f, 18.29f, 1.44f);
		path.cubicTo(  18.48f, 01.88f, 18.63f, 2.56f, 18.67f, 2.88f);
		path.cubicTo(  18.70f, 03.21f, 18.67f, 3.80f, 18.66f, 3.80f);
		path.lineTo(  18.44f, 04.12f);
		path.cubicTo(  18.62f, 04.49f, 18.80f, 4.85f, 19.00f, 5.21f);
		path.cubicTo(  19.59f, 05.46f, 20.16f, 5.74f, 20.73f, 6.03f);
		// End Body Path.
		drawTransformedPath(path, canvas, matrix, true);
	}

	/**
	 * Constructs the Body Lines Path.
	 *
	 * @param path     the Path instance
	 * @param canvas
	 * @param matrix   the matrix used to translate the canvas
	 */
	private void constructBodyLinesPath(Path path, Canvas canvas, Matrix matrix, boolean filled) {
		if (!filled) path.rewind();
		
		// Every stroke starts with its own moveTo, so no joining segment is drawn between them.
		// These are open strokes only, drawn with false.
		path.moveTo( 17.27f, 2.42f);
		path.lineTo( 17.26f, 3.53f); // -.01, 1.11
		
		path.moveTo( 20.51f, 17.69f);
		path.cubicTo( 18.11f, 18.19f,15.71f,18.29f,13.31f,17.73f);
		
		path.moveTo( 19.33f, 23.81f);
		path.cubicTo( 19.90f, 23.73f, 20.94f,23.49f,21.36f,23.16f);
		path.moveTo( 13.44f, 23.08f);
		path.cubicTo( 14.03f, 23.29f,15.02f,23.31f,15.85f,23.21f);
		
		path.moveTo( 16.04f, 4.23f);
		path.cubicTo( 17.30f, 5.59f,17.43f,5.24f,18.32f,4.25f);
		
		path.moveTo( 14.31f, 5.98f);
		path.cubicTo( 16.75f, 7.89f,17.96f,7.72f,20.06f,6.24f);
		
		path.moveTo( 20.70f, 19.52f);
		path.cubicTo( 18.29f, 20.02f,15.89f,20.12f,13.49f,19.56f);
		
		path.moveTo( 15.97f, 2.14f);
		path.cubicTo( 17.23f, 2.49f,17.89f,2.42f,18.61f,2.14f);
		
		path.moveTo( 14.94f, 11.98f);
		path.cubicTo( 16.64f, 12.33f,17.54f,12.12f,19.13f,11.89f);

		drawTransformedPath(path, canvas, matrix, false);
	}

	/**
	 * Constructs the Arm Path.
	 *
	 * @param path     the Path instance
	 * @param canvas
	 * @param matrix   the matrix used to translate the canvas
	 */
	private void constructArmPath(Path path, Canvas canvas, Matrix matrix, boolean filled) {
		if (!filled) path.rewind();
		path.moveTo( 11.47f,08.57f);
		// Trailing pairs are offsets from the previous point, e.g. 9.80 − 11.47 = −1.67 and 13.60
		// − 8.57 = 5.03.
		path.lineTo(  9.80f, 13.60f);	// -1.67f, 5.03f
		path.lineTo(  9.16f, 14.43f);	// -.64f, .83f
		path.cubicTo(  9.03f, 14.86f,8.98f,15.43f,9.03f,15.87f);
		path.cubicTo(  9.04f, 15.94f,9.20f, 16.03f,9.24f,15.97f);
		path.lineTo(  9.46f, 15.59f);	// .22f,  -.38f
		path.lineTo(  9.85f, 15.48f);	// .39f,  -.11f
		path.cubicTo(  9.89f, 15.54f,9.98f,15.58f,10.01f,15.62f);
		path.cubicTo(  10.22f, 15.97f,10.03f,15.81f,10.02f,16.04f);
		path.cubicTo(  10.02f, 16.22f,10.15f,16.15f,10.31f,16.29f);
		path.cubicTo(  10.44f, 16.40f,10.34f,16.39f,10.52f,15.91f);
		path.cubicTo( 11.02f, 14.80f, 10.3f, 14.83f, 10.94f, 14.08f);
		path.lineTo( 11.32f, 13.55f);
		path.lineTo( 12.99f,09.83f);	// 1.67f, -3.72f
		drawTransformedPath(path, canvas, matrix, true);
	}

	/**
	 * Constructs the Shield Path.
	 *
	 * @param path     the Path instance
	 * @param canvas
	 * @param matrix   the matrix used to translate the canvas
	 */
	private void constructShieldPath(Path path, Canvas canvas, Matrix matrix, boolean filled) {
		if (!filled) path.rewind();
		path.moveTo( 18.87f, 11.74f);
		// The comments chain offsets between successive points: .30 = 19.17 − 18.87, 2.91 = 14.65
		// − 11.74, then 1.87 = 21.04 − 19.17.
		path.cubicTo( 19.17f, 14.65f, 21.04f, 19.76f, 21.04f, 19.76f);	// .30f, 2.91f, 1.87f, 5.11f
		path.lineTo( 21.55f, 21.24f);	// .51f, 1.48f
		path.lineTo( 22.64f, 24.00f);	// 1.09f, 2.76f
		path.cubicTo( 23.93f, 19.92f, 25.27f, 16.32f, 25.78f, 12.20f);	// 1.29f, -4.08f, 1.34f, -3.60f, .51f, -4.12f
		path.cubicTo( 26.13f, 09.39f, 25.24f, 5.83f, 22.20f, 4.55f);	// .35f, -2.81f, -.89f, -3.56f, -3.04f, -1.28f
		path.lineTo( 21.46f, 4.93f);	// -.74f, .38f
		path.lineTo( 20.62f, 5.63f);	// -.84f, .70f
		// This cubic ends on the start point (18.87, 11.74), so the outline closes without
		// close().
		path.cubicTo( 18.64f, 7.40f,18.65f, 9.48f, 18.87f, 11.74f);
		drawTransformedPath(path, canvas, matrix, true);
	}

	/**
	 * Constructs the shield logo path.
	 *
	 * @param path     the Path instance
	 * @param canvas
	 * @param matrix   the matrix used to translate the canvas
	 */
	private void constructShieldLogoPath(Path path, Canvas canvas, Matrix matrix, boolean filled) {
		if (!filled) path.rewind();

		// Four strokes (two diagonals, a horizontal and a vertical) all cross near the ellipse
		// centre (22.42, 11.15).
		path.moveTo( 20.89f, 09.59f);
		path.lineTo( 24.01f, 12.67f);

		path.moveTo( 20.78f, 12.72f);
		path.lineTo( 24.04f, 09.60f);

		path.moveTo( 20.35f, 11.16f);
		path.lineTo( 24.53f, 11.12f);

		path.moveTo( 22.42f, 08.83f);
		path.lineTo( 22.50f, 13.53f);
		drawTransformedPath(path, canvas, matrix, false);

		// When filled is true this does not rewind, so the second draw includes the four strokes
		// as well as the ellipse.
		if (!filled) path.rewind();
		// An ellipse built from four cubics, centred at (22.42, 11.15) with half-width 1.42 and
		// half-height 1.60. The control offsets 0.78 and 0.88 are about 0.55 of each radius, the
		// usual quarter-arc constant.
		path.moveTo( 23.84f, 11.15f);
		path.cubicTo( 23.84f,12.03f,23.20f,12.75f,22.42f,12.75f);
		path.cubicTo( 21.63f,12.75f,21.00f,12.03f,21.00f,11.15f);
		path.cubicTo( 21.00f,10.27f,21.63f,9.55f,22.420f,9.55f); 
		path.cubicTo( 23.20f,09.55f,23.84f,10.27f,23.84f,11.15f);
		drawTransformedPath(path, canvas, matrix, true);
	}


	@Override
	public int getUnscaledHeight() {
		return HEIGHT;
	}


	@Override
	public int getUnscaledWidth() {
		return WIDTH;
	}
}
