/*
 * Draws a fixed icon, 43 by 26 unscaled units, from one shared Path. drawUnit hands the canvas,
 * matrix and path to a single builder, which rewinds the path, appends every stroke, ellipse and
 * outline as separate subpaths, and draws them all with one drawTransformedPath call. The filled
 * flag is never consulted, so the path is cleared on every draw. The WIDTH and HEIGHT constants
 * feed both the static getUnitDims and the unscaled size getters.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A picture that looks like the Army unit "SouthAmerica".
 */
public class ArmySouthAmericaPicture extends UnitPictureA {
	/**
	 * The path coordinates must fit this box; the largest x used is 35.32 and the largest y is
	 * 24.91.
	 */
	private static final int WIDTH = 43;
	private static final int HEIGHT = 26;

	/**
	 * Static, so a caller can size a picture before constructing one; it returns a new array each
	 * call, width first.
	 */
	public static int[] getUnitDims() {
		return new int[] {WIDTH, HEIGHT};
	}
	
	ArmySouthAmericaPicture(float scale, int fillColor, int strokeColor, float strokeWidth, Matrix matrix) {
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
		// The filled argument is dropped here; unlike the Knownworld picture, no part is drawn
		// differently when it is false.
		constructFilledPath(path, canvas, matrix);
	}
	
	/**
	 * Constructs the filled path and draws it
	 *
	 * @param path     the Path instance
	 * @param canvas
	 * @param matrix   the matrix used to translate the canvas
	 */
	private void constructFilledPath(Path path, Canvas canvas, Matrix matrix) {
		// Rewinding first drops whatever an earlier picture left in the shared path, so only this
		// icon's subpaths get drawn.
		path.rewind();
		path.moveTo(  16.66f, 05.61f);
		path.lineTo(  17.00f, 09.11f);

		path.moveTo(  20.84f, 14.85f);
		path.lineTo(  23.11f, 12.64f);

		path.moveTo(  21.26f, 18.23f);
		path.lineTo(  23.74f, 20.07f);			// 2.48f, 1.84f

		path.moveTo(  17.84f, 14.94f);		
		path.lineTo(  15.47f, 12.86f);

		path.moveTo(  16.89f, 16.74f);
		path.lineTo(  13.84f, 16.69f);

		path.moveTo(  24.74f, 16.65f);
		path.lineTo(  21.68f, 16.60f);

		path.moveTo(  19.21f, 14.12f);
		path.lineTo(  19.31f,  10.75f);

		// circle
		path.moveTo(  16.84f, 16.71f);
		// Four cubics approximate an ellipse centred near (19.25, 16.71), with half-widths of
		// (21.65 - 16.84) / 2 = 2.405 and (19.29 - 14.13) / 2 = 2.58.
		path.cubicTo( 16.84f,18.14f,17.920f,19.29f,19.25f,19.29f);
		path.cubicTo( 20.57f,19.29f,21.650f,18.14f,21.65f,16.71f);
		path.cubicTo( 21.65f,15.29f,20.57f,14.13f,19.25f,14.13f);
		path.cubicTo( 17.92f,14.13f,16.840f,15.29f,16.84f,16.71f);

		path.moveTo(  15.62f, 20.82f);
		path.lineTo( 17.52f, 18.65f);

		path.moveTo(  19.33f, 19.06f);
		path.lineTo( 19.38f, 22.37f);

		// large circle
		path.moveTo(  19.34f, 08.69f);
		// This ellipse is centred at (19.34, 16.59), with radii 7.36 across and 7.9 down.
		path.cubicTo( 23.41f,8.69f,26.70f,12.23f,26.70f,16.59f);
		path.cubicTo( 26.70f,20.95f,23.41f,24.49f,19.34f,24.49f);
		path.cubicTo( 15.280f,24.49f,11.98f,20.95f,11.98f,16.59f);
		path.cubicTo( 11.98f,12.23f,15.28f,8.69f,19.34f,8.69f);

		// small circle
		path.moveTo(  19.38f, 10.76f);
		// This ellipse shares nearly the same centre, (19.38, 16.54), with radii about 5.39 and
		// 5.79, so it sits inside the large one.
		path.cubicTo( 16.40f,10.760f,13.99f,13.35f,13.99f,16.54f);
		path.cubicTo( 13.99f,19.74f,16.40f,22.33f,19.38f,22.33f);
		path.cubicTo( 22.360f,22.330f,24.77f,19.74f,24.77f,16.54f);
		path.cubicTo( 24.77f,13.35f,22.36f,10.76f,19.38f,10.76f);

		path.moveTo(  33.82f, 05.76f);
		path.cubicTo( 33.89f, 7.07f,34.28f,8.14f,34.67f,8.16f);
		path.cubicTo( 35.070f,8.170f,35.32f,7.130f,35.25f,5.82f);
		path.cubicTo( 35.170f,4.51f,34.790f,3.44f,34.39f,3.42f);
		path.cubicTo( 34.000f,3.40f,33.740f,4.45f,33.82f,5.76f);

		path.moveTo(  14.83f, 10.47f);
		path.lineTo(  05.41f, 12.32f); // 	-9.42f, 1.85f
		path.cubicTo( 05.240f,12.660f, 05.090f,12.88f,4.85f,12.91f);
		path.cubicTo( 04.170f,12.990f,03.400f,10.92f,3.28f,9.18f);
		path.cubicTo( 03.170f, 7.440f,3.720f,5.60f, 4.40f,5.53f);
		path.cubicTo( 04.700f, 5.490f,04.730f,5.60f, 4.98f,6.04f);
		path.lineTo( 13.71f,4.58f);
		path.cubicTo( 13.71f, 4.58f,14.78f,4.47f,15.18f,4.64f);
		path.cubicTo( 15.58f, 4.80f,16.46f,5.42f,16.46f,5.42f);
		path.lineTo( 33.90f, 03.52f);
		path.cubicTo( 33.99f, 3.41f,34.08f, 3.33f,34.18f,3.32f);
		path.cubicTo( 34.630f,3.270f,35.06f,4.34f,35.15f,5.71f);
		path.cubicTo( 35.25f,7.07f,34.96f, 08.22f,34.52f,8.27f);
		path.cubicTo( 34.420f,8.28f,34.32f,8.23f,34.22f,8.14f);
		path.lineTo( 22.17f, 9.30f);

		path.moveTo( 16.67f, 5.47f);
		path.lineTo( 16.92f, 8.28f);

		path.moveTo( 0.16f, 24.91f);
		path.cubicTo( 0.00f, 24.85f,0.42f,21.22f,1.41f,19.64f);
		path.cubicTo( 3.94f, 19.95f,2.87f,17.66f,4.89f,16.64f);
		path.cubicTo( 8.88f, 14.61f,14.80f,10.45f,14.80f,10.45f);
		path.cubicTo( 13.57f, 10.80f,12.17f,13.85f,11.90f,16.61f);
		path.cubicTo( 11.18f, 17.72f,3.95f,24.81f,0.16f,24.91f);
		// One call draws every subpath, passing true as the other picture does for its shape
		// outlines.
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
