/*
 * Supplies one fixed set of border curves for SeaBordersA to draw. The constructor only forwards
 * its arguments. Each override rebuilds the caller's Path many times from hard-coded coordinates,
 * as an open contour made of moveTo and one or more cubicTo segments. Each finished contour goes
 * straight to the inherited drawTransformedPath with the canvas, paint and scaleMatrix the caller
 * passed in. Thick and thin curves sit in two methods with the same signature, and both reuse the
 * same Path; the class keeps no state of its own.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class SeaBordersClassic extends SeaBordersA {
    /**
     * All five values go to SeaBordersA unchanged. This subclass adds no fields, so what it draws
     * comes only from the literals below and the arguments each draw call receives.
     */
    SeaBordersClassic(int thick, int thin, Matrix matrix, int width, int height) {
        super(thick, thin, matrix, width, height);
    }

    /**
     * Every block follows the same order: rewind, moveTo, cubicTo for each segment, then
     * drawTransformedPath. Without the rewind, the earlier curves would stay in the Path and be
     * drawn again by each later call, piling up duplicates.
     */
    @Override
    void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix scaleMatrix) {
        path.rewind();
        // A cubicTo starts at the current point, here (932.76, 1089.38). It bends toward the
        // control points (912.32, 1117.54) and (916.80, 1126.57) and ends at (877.52, 1143.18),
        // which becomes the current point for any following segment.
        path.moveTo(932.758667f, 1089.3757095f);
        path.cubicTo(912.324463f, 1117.539795f, 916.801208f, 1126.5667f, 877.521118f, 1143.176147f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        // The start y of about -0.39 is below zero, so this curve begins just outside the
        // non-negative range that every other point in this class uses.
        path.moveTo(718.935f, -0.38996124f);
        path.cubicTo(697.966431f, 54.812172f, 676.586243f, 118.78486f, 719.794250f, 149.24673f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(529.9792f, 909.1262f);
        path.cubicTo(504.4832f, 897.138550f, 479.016144f, 897.0663f, 487.955261f, 921.9806f);
        // The second control point equals the end point (476.62, 995.78). The segment therefore
        // arrives along the direction from its first control point (517.61, 952.09), with no
        // second bend.
        path.cubicTo(517.610291f, 952.0943603f, 476.618896f, 995.784668f, 476.618896f, 995.784668f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(0.010108948f, 592.5414f);
        // The first control point repeats the start (0.0101, 592.54), so the curve leaves the
        // start heading straight at (105.37, 591.57), almost horizontally.
        path.cubicTo(0.010108948f, 592.5414f, 105.365189f, 591.5664673f, 153.424789f, 609.9886474f);
        // The join at (153.42, 609.99) is smooth. The incoming tangent is (48.06, 18.42) and the
        // outgoing one is (38.82, 14.88), both with a slope of about 0.383. The second control
        // point equals the end, so the curve arrives along the line from (192.24, 624.87).
        path.cubicTo(192.242737f, 624.865f, 255.011429f, 682.3412f, 255.011429f, 682.3412f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(254.3038f, 628.8006591f);
        path.cubicTo(253.791153f, 628.5913085f, 250.166412f, 629.7611f, 249.624863f, 629.6023f);
        path.cubicTo(235.414703f, 625.5943603f, 210.84302f, 639.5464f, 209.38445f, 645.0708251f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(384.007477f, 440.8674621f);
        path.cubicTo(421.121368f, 444.3699341f, 414.4062f, 401.7484436f, 424.724457f, 360.8095397f);
        path.cubicTo(432.464905f, 330.0963745f, 473.593475f, 305.8031005f, 538.3984f, 351.7104187f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(226.916061f, 0.91713715f);
        path.cubicTo(216.410095f, 110.46854f, 278.189545f, 121.7984008f, 315.0652f, 158.1949463f);
        path.cubicTo(362.3601f, 200.43370f, 366.7358f, 219.86685f, 370.1295f, 297.3683471f);
        // The last segment's second control point equals its end (352.63, 405.37), so the
        // three-segment chain finishes along the direction from (371.63, 331.60).
        path.cubicTo(371.631378f, 331.5984497f, 352.626739f, 405.366394f, 352.626739f, 405.366394f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(474.171112f, 600.9978f);
        path.cubicTo(422.832672f, 533.1225585f, 479.189453f, 500.2862854f, 543.857116f, 527.6992492f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(116.007629f, 999.0343f);
        path.cubicTo(91.540619f, 1025.8261718f, 101.457397f, 1034.131f, 93.6865844f, 1054.7124023f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(798.888733f, 1109.379394f);
        path.cubicTo(822.139099f, 1127.216552f, 826.976867f, 1140.6487426f, 817.012512f, 1167.4405822f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(668.275329f, 979.1029f);
        path.cubicTo(677.6115f, 972.89246f, 696.3778686f, 966.8985595f, 713.779541f, 979.5361328f);
        // This closing segment spans only about 2.3 by 1.7 units, from (713.78, 979.54) to
        // (716.09, 981.20). It extends the curve by a short stub rather than a visible bend.
        path.cubicTo(714.1189f, 979.8251f, 715.750732f, 980.9804687f, 716.0901489f, 981.1971435f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(516.982055f, 1089.3757934f);
        path.cubicTo(558.5077f, 1111.1127f, 627.2984f, 1082.4430542f, 634.324035f, 1060.4896240f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        // At five chained segments this is the longest contour in the method. Each segment starts
        // where the previous one ended, for example at (298.11, 987.12) and (342.24, 974.84).
        path.moveTo(274.514282f, 984.0858f);
        path.cubicTo(282.1248f, 991.2351f, 289.8364f, 991.9573f, 298.1112f, 987.1187524f);
        path.cubicTo(310.920532f, 979.7529296f, 324.148681f, 973.0368652f, 342.2363f, 974.8421630f);
        path.cubicTo(355.190033f, 976.1421f, 358.222717f, 972.3868408f, 370.974304f, 971.7369384f);
        path.cubicTo(405.062774f, 970.0760497f, 429.52612f, 962.6378f, 457.137756f, 977.8030090f);
        path.cubicTo(495.349151f, 1004.1616210f, 495.883483f, 1042.5801696f, 483.853973f, 1068.7221679f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(679.395020f, 476.253f);
        path.cubicTo(696.702820f, 509.7104f, 718.472961f, 514.4982605f, 753.897217f, 508.4755f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(560.558349f, 504.7925f);
        path.cubicTo(516.007263f, 493.4980163f, 510.700164f, 480.1598815f, 525.921142f, 463.2253723f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(387.473358f, 633.0470275f);
        path.cubicTo(394.491790f, 632.8954f, 402.535522f, 630.6132812f, 408.5359f, 632.5847f);
        path.cubicTo(414.543365f, 634.5634918f, 416.781799f, 640.2252197f, 420.904724f, 644.0382080f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(128.730331f, 602.7381591f);
        path.cubicTo(171.92397f, 599.7557373f, 186.38683f, 571.5267333f, 210.04874f, 564.7167968f);
        path.cubicTo(257.437530f, 557.5675048f, 296.5732f, 519.2717f, 332.972259f, 528.1541748f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

    }

    /**
     * Uses the same rewind, build and draw order as the thick method and shares its Path and
     * scaleMatrix, so the two methods differ only in their coordinates and in whatever paint each
     * call receives.
     */
    @Override
    void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix scaleMatrix) {
        path.rewind();
        path.moveTo(507.140410f, 603.3015f);
        path.cubicTo(499.392669f, 559.4162597f, 530.657837f, 552.8879394f, 542.608f, 556.7876f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        // This four-segment chain ends at (581.77, 494.43). Its start (556.86, 558.17) lies about
        // 14 units from where the previous curve ended (542.61, 556.79), so the two are drawn as
        // separate pieces, not one joined line.
        path.moveTo(556.861450f, 558.1668701f);
        path.cubicTo(574.862366f, 560.5716552f, 573.18f, 568.0242675f, 584.2925f, 572.458313f);
        path.cubicTo(594.264160f, 576.4374084f, 603.860290f, 578.14886f, 607.795532f, 572.1911f);
        path.cubicTo(618.142638f, 556.5348205f, 617.7095f, 543.5288f, 613.694762f, 534.0108032f);
        path.cubicTo(611.376953f, 528.5080566f, 573.829833f, 522.9979858f, 581.7725f, 494.4296f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(862.646667f, 983.2191162f);
        path.cubicTo(857.014587f, 992.1017f, 856.148132f, 1009.3612060f, 861.346923f, 1015.9327392f);
        path.cubicTo(865.462708f, 1021.1322f, 873.7664f, 1016.2217f, 883.875244f, 1018.4603271f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(901.998962f, 941.0454102f);
        path.cubicTo(924.3828f, 934.1850581f, 969.006165f, 943.3563f, 972.833008f, 958.5937500f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(587.260132f, 573.3898925f);
        path.cubicTo(588.4299f, 577.1811523f, 585.4622f, 579.4198303f, 600.423340f, 588.3890380f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

    }
}
