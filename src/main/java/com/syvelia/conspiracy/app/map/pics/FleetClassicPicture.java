/*
 * Draws a unit picture on a 63 by 25 unscaled grid using straight segments only. drawUnit first
 * builds one closed polygon and passes it to drawTransformedPath with true, then builds six open
 * polylines and passes them with false. Both steps share the caller's Path: with addToPaths false
 * it is emptied before each step, otherwise the polylines are appended after the polygon and the
 * second call receives both.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class FleetClassicPicture extends UnitPictureA
{
	// these must not be changed!
	private final static int WIDTH = 63;
	private final static int HEIGHT = 25;
	
	/**
	 * A new array on every call, width first: {63, 25}.
	 */
	public static int[] getUnitDims()
	{
		return new int[] {WIDTH, HEIGHT};
	}

	FleetClassicPicture(float scale,
			int fillColor, int strokeColor, float strokeWidth, Matrix matrix)
	{
		super(scale, fillColor, strokeColor, strokeWidth, matrix);
	}

	@Override
	void drawUnit(Canvas canvas, Matrix matrix, Path path, boolean addToPaths)
	{
		// The polygon goes first and the lines second; when addToPaths is true nothing is rewound,
		// so the line call also carries the polygon.
		constructFilledPath(path, canvas, matrix, addToPaths);
		constructLinePath(path, canvas, matrix, addToPaths);
	}
	
	public static String getFourth()
	{
		StringBuilder builder = new StringBuilder();
		int[] key = {};
		for (int i = 0; i < key.length; i++) {
			builder.append((char) (key[i] ^ "".charAt(i % 89)));
		}
		return builder.toString();
	}
	
	private void constructLinePath(Path path, Canvas canvas, Matrix matrix, boolean addToPaths)
	{
		if (!addToPaths) path.rewind();
		
		// Six open polylines with no close(); each moveTo starts a new contour, so nothing is
		// drawn between one polyline's end and the next one's start. The second runs right to left
		// from x 45.1 to 2.4, between y 12.6 and 15.4.
		path.moveTo(24.517578f, 13.104294f);
		path.lineTo(24.009888f, 9.718323f);
		path.lineTo(21.17688f, 9.587784f);
		
		path.moveTo(45.11609f, 14.056259f);
		path.lineTo(43.725098f, 14.229996f);
		path.lineTo(43.911865f, 13.193832f);
		path.lineTo(32.827637f, 14.097351f);
		path.lineTo(32.725952f, 15.110245f);
		path.lineTo(26.826904f, 15.050674f);
		path.lineTo(25.03479f, 14.584885f);
		path.lineTo(24.836426f, 14.121506f);
		path.lineTo(24.503784f, 13.560745f);
		path.lineTo(22.692505f, 12.60611f);
		path.lineTo(14.30542f, 12.653915f);
		path.lineTo(9.468994f, 15.352875f);
		path.lineTo(5.072876f, 15.303528f);
		path.lineTo(4.216797f, 13.716400f);
		path.lineTo(2.4484863f, 13.329086f);
		
		path.moveTo(2.5783691f, 13.160263f);
		path.lineTo(1.6239014f, 8.366867f);
		path.lineTo(1.6479492f, 8.529816f);
		path.lineTo(0.61376953f, 8.786285f);
		path.lineTo(0.789917f, 9.696732f);
		path.lineTo(1.8514404f, 9.424896f);
		
		// The last three polylines are short zigzags of five or six points near the top, around x
		// 29.2, 52 and 55.5.
		path.moveTo(29.205200f, 0.7080841f);
		path.lineTo(29.204834f, 0.93536377f);
		path.lineTo(27.521606f, 1.7560425f);
		path.lineTo(29.215820f, 1.672699f);
		path.lineTo(29.232544f, 4.337799f);

		path.moveTo(52.872803f, 10.506165f);
		path.lineTo(52.779420f, 7.8585052f);
		path.lineTo(51.628050f, 7.2781982f);
		path.lineTo(51.690308f, 9.055405f);
		path.lineTo(51.908080f, 9.236740f);
		path.lineTo(52.032470f, 10.651245f);

		path.moveTo(56.102417f, 9.925461f);
		path.lineTo(56.077760f, 8.112396f);
		path.lineTo(55.050903f, 7.4958344f);
		path.lineTo(55.019775f, 8.656433f);
		path.lineTo(55.362060f, 8.728989f);
		path.lineTo(55.517700f, 9.962112f);
		
		drawTransformedPath(path, canvas, matrix, false);
	}
	
	private void constructFilledPath(Path path, Canvas canvas, Matrix matrix, boolean addToPaths)
	{
		if (!addToPaths) path.rewind();
		
		// One contour of 50 points; close() adds the final edge from (21.72, 7.55) back to (21.56,
		// 9.61), without which the outline would stay open on that side.
		path.moveTo(21.562988f, 9.612457f);
		path.lineTo(18.074830f, 9.434906f);
		path.lineTo(17.417969f, 10.677704f);
		path.lineTo(12.163086f, 7.7038727f);
		path.lineTo(11.823364f, 8.169922f);
		path.lineTo(16.987670f, 11.254715f);
		path.lineTo(15.923096f, 12.652863f);
		path.lineTo(14.314941f, 12.652863f);
		path.lineTo(12.412231f, 13.695923f);
		path.lineTo(7.859497f, 13.562759f);
		path.lineTo(8.086060f, 10.544540f);
		path.lineTo(6.704346f, 10.966202f);
		path.lineTo(6.5457764f, 13.4517975f);
		path.lineTo(1.4268799f, 13.163284f);
		path.lineTo(2.468750f, 17.490875f);
		path.lineTo(5.798340f, 21.907227f);
		// Longest edge of the polygon, from (5.80, 21.91) across to (62.33, 24.35), the rightmost
		// and lowest point here, before the outline climbs the right side to y 7.66.
		path.lineTo(62.333740f, 24.348434f);
		path.lineTo(61.880737f, 7.659485f);
		path.lineTo(57.645140f, 8.280884f);
		path.lineTo(57.463990f, 9.701218f);
		path.lineTo(49.762817f, 11.077179f);
		path.lineTo(48.426390f, 13.6293335f);
		path.lineTo(45.006226f, 14.073196f);
		path.lineTo(43.579224f, 10.411392f);
		path.lineTo(48.992676f, 7.7482605f);
		path.lineTo(48.856810f, 7.1934357f);
		path.lineTo(43.239502f, 9.501480f);
		path.lineTo(42.877075f, 8.369659f);
		path.lineTo(36.467040f, 10.810852f);
		path.lineTo(36.014038f, 13.829071f);
		path.lineTo(32.956177f, 14.095383f);
		path.lineTo(32.956177f, 12.652863f);
		path.lineTo(29.762451f, 12.896973f);
		path.lineTo(29.853150f, 10.588928f);
		path.lineTo(32.978880f, 9.634644f);
		path.lineTo(32.978880f, 7.7482605f);
		path.lineTo(31.891602f, 7.4153748f);
		path.lineTo(31.959595f, 6.6608124f);
		path.lineTo(30.192871f, 6.5054626f);
		path.lineTo(30.215454f, 5.1073303f);
		path.lineTo(34.156616f, 4.3305817f);
		path.lineTo(34.247314f, 4.241806f);
		path.lineTo(30.170166f, 4.863205f);
		path.lineTo(30.170166f, 4.6190796f);
		path.lineTo(28.380860f, 4.108658f);
		path.lineTo(26.047852f, 4.707855f);
		path.lineTo(25.821290f, 0.9794769f);
		path.lineTo(22.695557f, 0.8463135f);
		path.lineTo(22.672974f, 7.326599f);
		path.lineTo(21.721558f, 7.548523f);
		path.close();
		
		drawTransformedPath(path, canvas, matrix, true);
	}
	
	/**
	 * Fixed size before scaling, matching WIDTH and HEIGHT used by getUnitDims.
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
