/*
 * Variant of BordersA that draws a large set of thin border lines and no thick ones.
 * drawThinBorders reuses the single Path it is given: for each line it rewinds it, traces an open
 * run of cubic curves in unscaled map coordinates, sometimes ending in a straight step, and hands
 * it to the inherited drawTransformedPath with the canvas, matrix and paint. Lines are drawn in
 * sequence with the same paint, so where they overlap the later one lies on top. Many end points
 * sit within a few units of a point on another line, so the strokes appear joined.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class BordersHundred extends BordersA {
	/**
	 * Holds nothing itself; all arguments go unchanged to BordersA.
	 */
	BordersHundred(final int thick,
			final int thin,
			final Matrix matrix,
			final int width,
			final int height) {
		super(thick,
				thin,
				matrix,
				width,
				height);
	}
	
	/**
	 * The parameters arrive in path, canvas, paint, matrix order, while drawTransformedPath takes
	 * canvas, path, matrix, paint, so each call reorders them.
	 */
	@Override
	void drawThinBorders(final Path path,
			final Canvas canvas,
			final Paint paint,
			final Matrix matrix) {
		// Rewinding first drops whatever contour the caller left in the path; every later block
		// rewinds again so no line is drawn twice.
		path.rewind();
		path.moveTo(576.34f, 650.39f);
		path.cubicTo(592.21f, 642.61f, 601.65f, 663.43f, 612.78f, 644.64f);
		path.cubicTo(622.35f, 628.66f, 620.06f, 632.86f, 638.19f, 623.64f);
		path.cubicTo(693.85f, 595.54f, 718.59f, 581.04f, 701.01f, 521.77f);
		path.cubicTo(697.09f, 508.58f, 705.31f, 485.88f, 712.08f, 467.11f);
		path.cubicTo(740.75f, 387.7f, 689.99f, 418.43f, 676.29f, 399.38f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(260.13f, 396.47f);
		path.cubicTo(275.21f, 415.21f, 278.4f, 421.7f, 273.06f, 437.05f);
		path.cubicTo(268.59f, 449.96f, 284.24f, 456.36f, 277.44f, 464.38f);
		path.cubicTo(263.44f, 480.89f, 281.2f, 495.5f, 287.54f, 505.22f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(441.54f, 484.08f);
		path.cubicTo(399.73f, 488.09f, 366.24f, 460.61f, 359.63f, 471.91f);
		path.cubicTo(351.39f, 486.01f, 334.39f, 475.84f, 323.86f, 482.99f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// Starts at 278.79, 461.0, a few units from the point 277.44, 464.38 on the line begun at
		// 260.13, 396.47, so the two appear to meet.
		path.moveTo(278.79f, 461.0f);
		path.cubicTo(290.23f, 461.79f, 315.0f, 448.66f, 319.19f, 459.84f);
		path.cubicTo(329.1f, 486.31f, 319.19f, 499.81f, 324.84f, 525.64f);
		path.cubicTo(329.59f, 548.11f, 314.55f, 551.73f, 317.29f, 560.01f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// Starts at 313.24, 455.39, a few units from 319.19, 459.84 on the line just before it,
		// and climbs to 348.46, 308.76.
		path.moveTo(313.24f, 455.39f);
		path.cubicTo(316.16f, 437.68f, 344.03f, 426.36f, 338.18f, 410.14f);
		path.cubicTo(332.49f, 394.41f, 346.61f, 394.82f, 344.41f, 380.89f);
		path.cubicTo(341.66f, 363.81f, 324.14f, 342.51f, 330.46f, 324.39f);
		path.cubicTo(333.33f, 316.21f, 341.29f, 315.06f, 348.46f, 308.76f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(260.69f, 292.39f);
		path.cubicTo(294.99f, 286.99f, 304.53f, 246.05f, 320.24f, 238.81f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// Ends at 521.41, 731.64, where the long line that follows passes through 521.06, 731.75.
		path.moveTo(586.66f, 791.89f);
		path.cubicTo(591.2f, 761.88f, 587.78f, 712.06f, 553.04f, 712.01f);
		path.cubicTo(532.16f, 712.06f, 534.21f, 728.75f, 521.41f, 731.64f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// The longest line, nine curves from 478.1, 543.64 to 576.48, 972.89; several other lines
		// start or end near points on it.
		path.moveTo(478.1f, 543.64f);
		path.cubicTo(483.66f, 565.06f, 493.49f, 568.62f, 503.31f, 576.91f);
		path.cubicTo(511.78f, 584.05f, 519.46f, 591.44f, 507.44f, 613.22f);
		path.cubicTo(502.93f, 621.39f, 502.26f, 634.97f, 507.23f, 641.96f);
		path.cubicTo(518.44f, 657.81f, 523.94f, 662.16f, 521.83f, 679.5f);
		path.cubicTo(520.8f, 687.86f, 517.01f, 718.11f, 521.06f, 731.75f);
		path.cubicTo(530.79f, 764.49f, 551.9f, 791.02f, 539.91f, 823.35f);
		path.cubicTo(531.66f, 845.61f, 560.19f, 849.65f, 566.4f, 862.14f);
		path.cubicTo(577.36f, 884.16f, 562.66f, 912.26f, 569.79f, 929.39f);
		path.cubicTo(581.21f, 955.14f, 565.24f, 949.76f, 576.48f, 972.89f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// Ends at 506.46, 639.64, close to the long line's point 507.23, 641.96.
		path.moveTo(444.96f, 647.64f);
		path.cubicTo(451.98f, 622.44f, 492.35f, 644.49f, 506.46f, 639.64f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(346.54f, 699.25f);
		path.cubicTo(379.1f, 688.35f, 382.26f, 718.92f, 393.89f, 730.64f);
		path.cubicTo(400.85f, 737.66f, 413.79f, 734.15f, 428.86f, 727.71f);
		path.cubicTo(476.73f, 707.27f, 502.9f, 735.3f, 511.35f, 772.91f);
		path.cubicTo(516.06f, 793.9f, 515.34f, 797.27f, 542.63f, 812.96f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(406.33f, 781.76f);
		path.cubicTo(413.68f, 769.11f, 377.88f, 770.48f, 366.0f, 770.89f);
		path.cubicTo(347.41f, 771.54f, 342.91f, 734.17f, 346.83f, 723.26f);
		path.cubicTo(355.28f, 700.0f, 340.79f, 694.56f, 331.13f, 685.42f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(441.35f, 722.75f);
		path.cubicTo(438.94f, 704.44f, 438.23f, 691.81f, 441.55f, 673.39f);
		path.cubicTo(448.31f, 636.03f, 445.99f, 616.45f, 434.05f, 609.39f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(319.91f, 795.9f);
		path.cubicTo(370.88f, 809.44f, 371.85f, 802.88f, 388.7f, 794.39f);
		path.cubicTo(419.8f, 781.6f, 412.99f, 752.95f, 412.03f, 732.26f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(603.68f, 535.39f);
		path.cubicTo(601.09f, 520.04f, 599.36f, 511.35f, 583.41f, 512.51f);
		path.cubicTo(572.4f, 513.44f, 555.48f, 518.74f, 551.4f, 516.14f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// Starts at 556.49, 585.01; the next line's first curve ends at 557.95, 585.01, level with
		// this start and under two units away.
		path.moveTo(556.49f, 585.01f);
		path.cubicTo(561.23f, 579.71f, 566.21f, 574.99f, 583.8f, 573.76f);
		path.cubicTo(606.28f, 572.4f, 585.06f, 542.29f, 601.73f, 536.14f);
		path.cubicTo(632.91f, 524.73f, 652.48f, 501.28f, 667.86f, 488.01f);
		path.cubicTo(673.96f, 482.93f, 701.8f, 482.04f, 705.64f, 485.39f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(512.94f, 601.77f);
		path.cubicTo(536.13f, 606.44f, 544.98f, 582.35f, 557.95f, 585.01f);
		path.cubicTo(574.43f, 588.6f, 575.64f, 624.99f, 575.49f, 639.64f);
		path.cubicTo(575.36f, 649.15f, 576.6f, 655.67f, 588.1f, 669.76f);
		path.cubicTo(608.46f, 695.03f, 620.2f, 743.39f, 648.85f, 752.26f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// Starts at 391.68, 793.26, near 388.7, 794.39 on the line begun at 319.91, 795.9.
		path.moveTo(391.68f, 793.26f);
		path.cubicTo(404.66f, 802.73f, 418.66f, 807.83f, 435.04f, 806.51f);
		path.cubicTo(484.11f, 802.81f, 511.28f, 866.05f, 549.78f, 848.14f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(456.86f, 887.64f);
		path.cubicTo(471.88f, 860.08f, 453.91f, 843.96f, 439.74f, 840.64f);
		path.cubicTo(429.28f, 838.34f, 426.73f, 820.43f, 430.65f, 806.22f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// Starts at 440.59, 899.39, next to the point 440.31, 899.01 on the line drawn further
		// down that begins at 370.96, 802.51.
		path.moveTo(440.59f, 899.39f);
		path.cubicTo(458.51f, 897.01f, 456.55f, 877.42f, 466.21f, 882.64f);
		path.cubicTo(488.91f, 894.89f, 497.3f, 887.75f, 508.91f, 919.39f);
		path.cubicTo(518.18f, 945.14f, 565.98f, 933.14f, 568.94f, 926.89f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(328.99f, 966.89f);
		path.cubicTo(335.14f, 979.76f, 364.95f, 949.51f, 364.55f, 979.39f);
		path.cubicTo(364.39f, 992.89f, 381.85f, 997.76f, 392.58f, 1001.64f);
		path.cubicTo(426.03f, 1013.39f, 422.23f, 989.76f, 451.18f, 1005.39f);
		path.cubicTo(474.29f, 1017.76f, 499.31f, 989.51f, 510.54f, 991.89f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(370.96f, 802.51f);
		path.cubicTo(385.3f, 828.66f, 385.63f, 849.25f, 400.28f, 876.36f);
		path.cubicTo(407.11f, 889.01f, 434.1f, 855.77f, 440.31f, 899.01f);
		path.cubicTo(442.91f, 917.14f, 429.73f, 921.26f, 429.55f, 942.26f);
		path.cubicTo(429.33f, 968.89f, 460.85f, 988.64f, 452.24f, 1006.14f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(568.86f, 898.89f);
		path.cubicTo(588.55f, 892.07f, 588.38f, 929.14f, 607.78f, 921.76f);
		path.cubicTo(627.08f, 914.39f, 643.69f, 898.64f, 659.59f, 896.14f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// Its second curve ends at 659.78, 895.76, meeting the previous line's end at 659.59,
		// 896.14.
		path.moveTo(670.81f, 951.39f);
		path.cubicTo(669.94f, 937.89f, 665.68f, 945.51f, 658.21f, 939.89f);
		path.cubicTo(643.71f, 929.14f, 662.35f, 910.76f, 659.78f, 895.76f);
		path.cubicTo(655.91f, 873.26f, 664.0f, 843.37f, 681.79f, 826.36f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// The only line reaching past y 1100; it runs from 365.24, 1255.64 up to 294.08, 969.89.
		path.moveTo(365.24f, 1255.64f);
		path.cubicTo(314.2f, 1204.89f, 363.44f, 1207.01f, 350.83f, 1180.76f);
		path.cubicTo(329.61f, 1136.64f, 332.81f, 1117.26f, 323.28f, 1081.89f);
		path.cubicTo(312.55f, 1042.14f, 308.98f, 1035.76f, 292.58f, 1012.51f);
		path.cubicTo(285.0f, 1001.76f, 285.9f, 983.39f, 294.08f, 969.89f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		// Starts at 632.9, 626.39, a few units from 638.19, 623.64 on the first line, and ends at
		// 700.24, 731.7.
		path.moveTo(632.9f, 626.39f);
		path.cubicTo(643.16f, 639.85f, 635.28f, 667.59f, 655.31f, 670.64f);
		path.cubicTo(689.24f, 675.84f, 697.93f, 703.94f, 700.24f, 731.7f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(611.54f, 434.01f);
		// Ends at 668.08, 488.02, within a quarter unit of 667.86, 488.01 on the line begun at
		// 556.49, 585.01.
		path.cubicTo(641.36f, 436.4f, 669.56f, 467.98f, 668.08f, 488.02f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(640.03f, 650.39f);
		path.cubicTo(659.76f, 632.49f, 700.13f, 657.1f, 702.64f, 641.79f);
		path.cubicTo(705.33f, 625.46f, 725.53f, 623.3f, 741.36f, 630.94f);
		// A closing straight step ends this line at x 743.76; the two lines after it also finish
		// with a straight step near x 744, at 744.61 and 744.45.
		path.lineTo(743.76f, 632.01f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(619.2f, 819.51f);
		path.cubicTo(618.36f, 805.99f, 619.45f, 793.66f, 624.86f, 785.89f);
		path.cubicTo(647.69f, 753.39f, 639.03f, 749.41f, 676.88f, 744.01f);
		path.cubicTo(708.51f, 736.86f, 685.64f, 730.39f, 719.06f, 728.14f);
		path.cubicTo(732.38f, 727.36f, 735.83f, 741.85f, 741.45f, 744.39f);
		path.lineTo(744.61f, 746.89f);
		drawTransformedPath(canvas, path, matrix, paint);
		
		path.rewind();
		path.moveTo(540.08f, 781.01f);
		path.cubicTo(586.86f, 766.51f, 619.08f, 840.95f, 625.11f, 811.64f);
		path.cubicTo(628.71f, 794.21f, 650.46f, 805.89f, 649.29f, 815.76f);
		path.cubicTo(646.78f, 837.36f, 677.5f, 831.19f, 683.04f, 825.14f);
		path.cubicTo(693.18f, 814.33f, 692.35f, 811.09f, 701.31f, 804.01f);
		path.cubicTo(710.71f, 796.7f, 707.6f, 808.71f, 717.86f, 816.64f);
		path.cubicTo(725.38f, 822.54f, 725.53f, 824.0f, 732.35f, 811.69f);
		path.cubicTo(735.7f, 805.64f, 737.06f, 797.14f, 741.59f, 796.01f);
		path.lineTo(744.45f, 795.14f);
		drawTransformedPath(canvas, path, matrix, paint);
	}
	
	/**
	 * The empty body means this variant adds no thick strokes of its own.
	 */
	@Override
	void drawThickBorders(final Path path,
			final Canvas canvas,
			final Paint paint,
			final Matrix matrix) {
	}
}
