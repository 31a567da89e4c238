/*
 * Variant of BordersClassic that replaces two of its drawing routines with its own fixed outline
 * coordinates. Each override clears the caller's reusable Path, rebuilds one or more open contours
 * of cubic curves in unscaled map coordinates, and passes the path, canvas, paint and matrix to
 * drawTransformedPath, which it inherits. Nothing is stored; the caller owns the path and may
 * reuse it for the next routine.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class BordersCrowded extends BordersClassic {
	/**
	 * Adds no state of its own; all five arguments pass unchanged to BordersClassic.
	 */
	BordersCrowded(final int thick,
			final int thin,
			final Matrix matrix,
			final int width,
			final int height) {
		super(thick, thin, matrix, width, height);
	}
	
	@Override
	void drawThickBorder_GermanyBenelux(final Canvas canvas,
			final Path path,
			final Matrix matrix,
			final Paint paint) {
		// Rewind clears any contour left by an earlier routine while keeping the path's storage
		// for reuse.
		path.rewind();
		path.moveTo(479.07217f, 741.3327f);
		path.cubicTo(482.98578f, 726.8824f, 493.49188f, 702.9646f, 506.91513f, 704.26447f);
		path.cubicTo(514.894f, 705.12384f, 521.15436f, 704.4089f, 530.41125f, 704.41614f);
		path.cubicTo(537.4153f, 703.9323f, 546.3185f, 697.2451f, 543.5023f, 692.9122f);
		path.cubicTo(538.484f, 686.8533f, 550.9252f, 684.9757f, 548.1886f, 677.55914f);
		path.cubicTo(547.9431f, 675.92706f, 548.14526f, 674.64166f, 548.6074f, 673.5728f);
		path.cubicTo(541.7044f, 671.5941f, 537.2998f, 668.72723f, 536.72217f, 662.2784f);
		path.cubicTo(537.5164f, 654.7968f, 532.4908f, 651.73486f, 527.21246f, 647.958f);
		path.cubicTo(521.0388f, 646.362f, 512.53284f, 649.90063f, 508.03433f, 648.40576f);
		path.cubicTo(509.26187f, 639.2199f, 498.7774f, 641.6825f, 492.7626f, 641.1625f);
		// A short straight step joins the two curve runs; its end point, about 492.9, 640.7, is
		// close to where the Ruhr thin border starts.
		path.lineTo(492.8709f, 640.65704f);
		path.cubicTo(495.88196f, 638.33167f, 490.57474f, 631.9045f, 499.1096f, 632.02f);
		path.cubicTo(506.6552f, 626.08386f, 489.55664f, 621.3971f, 499.21793f, 619.7217f);
		path.cubicTo(504.55396f, 622.1698f, 502.89322f, 610.1748f, 507.7166f, 607.4162f);
		path.cubicTo(507.60834f, 606.15967f, 506.98734f, 602.9749f, 506.87183f, 601.7111f);
		drawTransformedPath(canvas, path, matrix, paint);
	}
	
	@Override
	void drawThinBorders_RuhrAroundAndToWar(final Canvas canvas,
			final Path path,
			final Matrix matrix,
			final Paint paint) {
		// Ruhr including around and to war
		path.rewind();
		// Starts at 492.70, 641.16, within a tenth of a unit of the thick border's point 492.76,
		// 641.16, so the two strokes meet.
		path.moveTo(492.70483f, 641.16394f);
		path.lineTo(489.92487f, 640.579f);
		path.cubicTo(482.53812f, 636.571f, 476.22f, 641.79944f, 480.18414f, 649.61316f);
		path.cubicTo(481.6644f, 653.93884f, 480.68237f, 664.7351f, 473.8733f, 661.1532f);
		path.cubicTo(470.86945f, 663.8974f, 472.0681f, 668.0714f, 471.49048f, 671.2995f);
		path.cubicTo(472.05365f, 674.6792f, 466.77533f, 680.0231f, 470.26294f, 686.9631f);
		path.cubicTo(472.43637f, 692.5164f, 479.10828f, 697.02264f, 475.68567f, 703.7676f);
		path.cubicTo(472.36414f, 710.3681f, 469.08597f, 712.1229f, 463.25888f, 708.8949f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		// Rewinding again keeps the first contour out of the second draw.
		path.rewind();
		// Starts at 548.69, 673.65, next to the thick border's point 548.61, 673.57.
		path.moveTo(548.6914f, 673.64716f);
		path.cubicTo(552.2295f, 667.0804f, 570.3617f, 671.44855f, 578.0912f, 666.2562f);
		path.cubicTo(584.36365f, 663.2755f, 589.53687f, 669.75433f, 593.58936f, 666.20215f);
		path.cubicTo(596.5707f, 660.41266f, 599.21387f, 657.56616f, 607.93787f, 658.00757f);
		path.cubicTo(617.48474f, 663.93396f, 629.11816f, 656.2598f, 638.15576f, 656.5292f);
		path.cubicTo(646.6113f, 658.2517f, 649.7759f, 658.16754f, 650.80884f, 648.95166f);
		path.cubicTo(652.589f, 641.22327f, 667.0078f, 639.48395f, 669.8346f, 644.6228f);
		path.cubicTo(674.30945f, 648.6351f, 681.70593f, 658.14795f, 687.7742f, 657.49524f);
		path.cubicTo(689.06934f, 657.3102f, 690.3645f, 657.1252f, 691.65967f, 656.9401f);
		drawTransformedPath(canvas, path, matrix, paint);
	}
}
