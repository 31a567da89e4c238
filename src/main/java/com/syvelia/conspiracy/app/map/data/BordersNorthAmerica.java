/*
 * Holds the fixed outline geometry for one map region and replays it onto a Canvas through two
 * drawing hooks that override methods of BordersA. Each hook borrows a caller-supplied Path as
 * scratch space and works in a repeated cycle: rewind the Path, build one stroke from float
 * literals with moveTo, lineTo and cubicTo, then pass canvas, path, matrix and paint to
 * drawTransformedPath. No contour is ever closed, and neither hook changes the Paint or the
 * Matrix, so the stroke settings the caller chose apply to every segment of that call. The thick
 * and thin sets share one coordinate space, and many thin strokes start or end within a fraction
 * of a unit of a thick stroke's end point. Both hooks leave the last stroke they built in the Path
 * when they return.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Outline data for one map region, drawn as two sets of open strokes. Nothing in this class reads
 * the colours, width or height. The coordinates are fixed float literals in one shared space,
 * and each draw call is handed the caller's Matrix with them.
 */
class BordersNorthAmerica extends BordersA {

    /**
     * All five arguments go unchanged to the BordersA constructor. This class declares no fields,
     * so the subclass adds only the two drawing overrides and keeps no state between calls.
     */
    BordersNorthAmerica(int thick, int thin, Matrix matrix, int width, int height) {
        super(thick, thin, matrix, width, height);
    }

    /**
     * Builds and draws the strokes for the thick set one at a time, in source order. Everything
     * drawn comes from literals, so two calls with the same arguments issue the same sequence of
     * drawTransformedPath calls. The path argument is treated as scratch: its earlier contents are
     * discarded and it is overwritten stroke by stroke.
     */
    @Override
    void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
        // The first rewind discards whatever contours the caller left in the shared Path. Without
        // it, leftover geometry would be sent along with the first stroke.
        path.rewind();
        // Each stroke starts with moveTo, which sets the current point without drawing anything.
        // Here the pen is placed at (1073.67, 1448.51).
        path.moveTo(1073.67f, 1448.51f);
        // In cubicTo the first two coordinate pairs are control points and only the last pair is
        // an end point. This curve runs from (1073.67, 1448.51) to (1080.82, 1421.03), pulled
        // toward (1077.82, 1438.20) and (1074.87, 1428.28) but not required to pass through them.
        path.cubicTo(1077.82f, 1438.20f, 1074.87f, 1428.28f, 1080.82f, 1421.03f);
        // The Path is handed over while it holds exactly one contour. Nothing in this method
        // clears it after the call, so the following rewind is what keeps this stroke from being
        // sent again.
        drawTransformedPath(canvas, path, matrix, paint);
        // Rewinding between strokes is required. If this rewind were removed, the next moveTo
        // would add a second contour to the same Path and the previous stroke would be drawn a
        // second time by the next call.
        path.rewind();
        path.moveTo(691.39f, 1201.90f);
        // Chained cubicTo calls each start where the previous segment ended, so this seven-segment
        // contour stays one connected line. For example, the second curve begins at (683.43,
        // 1201.40), the end point of this first one.
        path.cubicTo(688.72f, 1201.73f, 685.98f, 1202.15f, 683.43f, 1201.40f);
        path.cubicTo(671.25f, 1197.78f, 657.62f, 1192.56f, 658.02f, 1176.88f);
        path.cubicTo(658.37f, 1162.86f, 653.68f, 1146.52f, 638.32f, 1147.52f);
        path.cubicTo(626.63f, 1148.29f, 614.98f, 1153.12f, 601.78f, 1154.72f);
        path.cubicTo(596.30f, 1155.37f, 591.09f, 1159.92f, 588.84f, 1164.02f);
        path.cubicTo(581.59f, 1177.31f, 584.30f, 1196.48f, 576.89f, 1210.19f);
        path.cubicTo(570.06f, 1222.84f, 567.73f, 1202.00f, 558.23f, 1209.37f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(754.36f, 1321.10f);
        path.cubicTo(753.32f, 1312.48f, 754.47f, 1303.71f, 756.92f, 1294.48f);
        path.cubicTo(759.29f, 1285.54f, 762.52f, 1283.47f, 759.77f, 1275.49f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1177.59f, 1339.04f);
        // The first control point (1173.77, 1336.24) sits close to the start point (1177.59,
        // 1339.04). That makes the curve leave the start heading toward that point, roughly
        // down-left in these coordinates, before it swings to (1158.34, 1368.12).
        path.cubicTo(1173.77f, 1336.24f, 1158.56f, 1356.81f, 1158.34f, 1368.12f);
        path.cubicTo(1158.16f, 1377.05f, 1145.98f, 1396.02f, 1161.71f, 1392.24f);
        path.cubicTo(1172.22f, 1389.71f, 1175.12f, 1407.96f, 1177.47f, 1418.33f);
        path.cubicTo(1180.27f, 1430.57f, 1189.97f, 1428.88f, 1202.88f, 1423.90f);
        path.cubicTo(1214.11f, 1419.55f, 1226.18f, 1418.43f, 1235.27f, 1429.32f);
        path.cubicTo(1241.82f, 1437.14f, 1252.70f, 1431.12f, 1261.67f, 1426.28f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(433.03f, 263.76f);
        // A lineTo inside an otherwise curved contour adds a straight leg from (433.03, 263.76) to
        // (418.82, 284.75). The curves that follow start from (418.82, 284.75), so the stroke
        // stays continuous.
        path.lineTo(418.82f, 284.75f);
        path.cubicTo(418.93f, 291.47f, 411.39f, 298.42f, 419.67f, 299.85f);
        path.cubicTo(426.53f, 301.04f, 428.03f, 306.32f, 424.07f, 312.67f);
        path.cubicTo(416.22f, 325.24f, 427.31f, 324.38f, 427.38f, 328.78f);
        path.cubicTo(427.46f, 334.98f, 420.28f, 334.40f, 418.40f, 338.23f);
        path.cubicTo(416.00f, 343.13f, 415.87f, 347.02f, 418.52f, 352.35f);
        path.cubicTo(420.88f, 357.14f, 422.63f, 359.74f, 421.23f, 366.72f);
        path.cubicTo(420.05f, 372.59f, 424.87f, 376.99f, 420.37f, 384.21f);
        path.cubicTo(416.43f, 390.53f, 415.65f, 398.37f, 417.67f, 405.00f);
        path.cubicTo(419.30f, 410.37f, 424.53f, 414.27f, 426.08f, 419.49f);
        path.cubicTo(427.76f, 425.22f, 423.30f, 430.49f, 425.50f, 434.59f);
        path.cubicTo(428.73f, 440.68f, 438.43f, 439.09f, 444.91f, 441.33f);
        path.cubicTo(448.66f, 442.63f, 441.68f, 449.76f, 444.09f, 454.77f);
        // This segment ends at (444.68, 460.20). The thin stroke built near the end of
        // drawThinBorders ends at (444.61, 460.02), less than a unit away, so the two sets meet at
        // nearly the same spot even though they are drawn by separate calls.
        path.cubicTo(444.93f, 456.45f, 444.78f, 458.48f, 444.68f, 460.20f);
        // This long curve ends at (570.19, 492.54), and a thin stroke starts at (570.32, 492.73).
        // Moving either literal by much would leave a visible gap or overlap where the thick and
        // thin lines join.
        path.cubicTo(485.98f, 475.41f, 538.28f, 487.28f, 570.19f, 492.54f);
        // This straight leg ends at (537.10, 698.00). The thin stroke that starts at (537.10,
        // 697.90) continues from here, so both values need to change together.
        path.lineTo(537.10f, 698.00f);
        path.cubicTo(483.52f, 690.17f, 440.06f, 679.25f, 387.88f, 663.21f);
        // This call sends one contour made of a line, sixteen curves, another line and a final
        // curve, all built since the rewind above it.
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(892.35f, 634.90f);
        // The stroke opens with a straight leg of about 80 units, from (892.35, 634.90) down to
        // (909.33, 712.61), before a run of short curves.
        path.lineTo(909.33f, 712.61f);
        path.cubicTo(910.23f, 716.69f, 913.98f, 719.34f, 917.24f, 722.33f);
        path.cubicTo(920.76f, 725.51f, 922.89f, 730.71f, 928.76f, 729.21f);
        path.cubicTo(934.67f, 727.71f, 939.72f, 731.65f, 945.77f, 732.01f);
        path.cubicTo(952.12f, 732.41f, 952.22f, 739.03f, 957.42f, 737.38f);
        path.cubicTo(961.87f, 735.96f, 966.58f, 736.62f, 970.08f, 732.98f);
        path.cubicTo(972.93f, 730.05f, 975.46f, 726.70f, 978.44f, 730.11f);
        path.cubicTo(981.98f, 734.21f, 990.32f, 713.59f, 994.19f, 714.83f);
        // A moveTo in the middle of the stroke starts a second contour in the same Path. The gap
        // from (994.19, 714.83) to (987.54, 738.43) is not stroked, and both pieces go out
        // together in the single draw call below.
        path.moveTo(987.54f, 738.43f);
        // This curve covers only about 1.7 units, from x 987.54 to 989.21. It acts as a short
        // lead-in before the straight leg that follows.
        path.cubicTo(987.89f, 738.87f, 988.72f, 738.30f, 989.21f, 738.33f);
        path.lineTo(1029.03f, 727.93f);
        path.cubicTo(1034.01f, 725.86f, 1030.95f, 713.83f, 1030.08f, 707.86f);
        path.cubicTo(1028.98f, 700.34f, 1027.70f, 694.44f, 1029.16f, 681.32f);
        path.cubicTo(1029.68f, 676.55f, 1031.11f, 675.15f, 1035.90f, 677.36f);
        path.cubicTo(1037.64f, 678.18f, 1038.04f, 674.10f, 1039.48f, 672.81f);
        path.cubicTo(1042.31f, 670.26f, 1042.51f, 666.76f, 1040.93f, 664.06f);
        path.cubicTo(1039.18f, 661.01f, 1044.93f, 659.08f, 1052.64f, 658.56f);
        path.cubicTo(1055.52f, 658.38f, 1056.64f, 654.36f, 1059.01f, 652.69f);
        path.cubicTo(1062.35f, 650.31f, 1067.45f, 650.29f, 1071.44f, 649.24f);
        // One draw call covers both contours started at the moveTo calls above. Separate pieces
        // can share a call as long as they are built after the same rewind.
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(998.17f, 735.60f);
        path.cubicTo(998.56f, 739.15f, 1001.64f, 744.02f, 1001.42f, 748.42f);
        path.cubicTo(1001.25f, 751.95f, 1003.24f, 761.24f, 1004.62f, 761.19f);
        path.cubicTo(1008.49f, 761.04f, 1007.87f, 765.54f, 1008.45f, 767.84f);
        path.cubicTo(1009.34f, 771.34f, 1010.79f, 774.68f, 1011.05f, 778.19f);
        // The stroke ends with three straight legs, (1011.05, 778.19) to (1013.43, 789.68) to
        // (1028.05, 786.20) to (1031.61, 798.93). The thin set has a short line from (1005.24,
        // 792.11) to (1013.90, 789.83) that ends close to the second of these points.
        path.lineTo(1013.43f, 789.68f);
        path.lineTo(1028.05f, 786.20f);
        path.lineTo(1031.61f, 798.93f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(389.96f, 987.15f);
        // This end point (424.62, 990.87) is within 0.02 of the start (424.63, 990.86) of a thin
        // stroke, so the thin line continues on from here.
        path.lineTo(424.62f, 990.87f);
        path.cubicTo(436.15f, 985.99f, 422.18f, 983.44f, 427.45f, 977.87f);
        path.cubicTo(432.10f, 973.62f, 430.10f, 967.22f, 435.65f, 964.43f);
        path.cubicTo(442.13f, 960.85f, 435.30f, 959.80f, 433.73f, 947.84f);
        // Two long straight legs follow the curves. The second one ends at (385.11, 800.53), where
        // a thin stroke starts at (385.06, 800.40).
        path.lineTo(371.38f, 856.85f);
        path.lineTo(385.11f, 800.53f);
        // The second control point (330.36, 784.43) lies under half a unit from the end point
        // (330.41, 784.06). The tangent at the end is set by the short vector from that control
        // point to the end.
        path.cubicTo(357.48f, 792.78f, 330.36f, 784.43f, 330.41f, 784.06f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(840.03f, 831.81f);
        path.cubicTo(840.75f, 832.08f, 841.28f, 831.98f, 841.95f, 831.88f);
        // Both straight legs end where thin strokes begin: (861.98, 829.21) next to (862.06,
        // 829.23), and (869.22, 878.09) next to (869.21, 878.09).
        path.lineTo(861.98f, 829.21f);
        path.lineTo(869.22f, 878.09f);
        path.cubicTo(867.36f, 893.13f, 862.49f, 879.69f, 857.38f, 897.75f);
        path.cubicTo(855.21f, 905.45f, 829.12f, 901.48f, 824.99f, 914.77f);
        path.cubicTo(821.57f, 925.75f, 815.04f, 918.93f, 810.97f, 923.87f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(789.66f, 889.38f);
        path.cubicTo(787.13f, 889.31f, 783.38f, 882.61f, 777.70f, 879.01f);
        path.cubicTo(772.45f, 875.67f, 772.67f, 871.44f, 774.05f, 866.89f);
        path.lineTo(769.87f, 861.65f);
        // After a short step to (769.87, 861.65), this leg runs about 57 units west to (712.60,
        // 863.94). A thin stroke starts at (712.65, 864.32), under half a unit away.
        path.lineTo(712.60f, 863.94f);
        path.cubicTo(711.94f, 859.45f, 711.30f, 854.90f, 710.37f, 850.48f);
        path.cubicTo(708.27f, 840.38f, 697.87f, 824.49f, 702.35f, 809.85f);
        // A nearly vertical straight leg of about 32 units: x changes by only 0.15 while y falls
        // from 809.85 to 778.04.
        path.lineTo(702.20f, 778.04f);
        path.cubicTo(692.46f, 767.37f, 701.85f, 772.98f, 699.46f, 760.31f);
        // This curve ends at (691.12, 708.09), where a thin stroke ends at (691.11, 708.27), so
        // the two lines meet.
        path.cubicTo(696.56f, 744.85f, 693.12f, 723.16f, 691.12f, 708.09f);
        // The second control point equals the end point (716.75, 707.96), so only the first
        // control point (705.55, 708.17) shapes the bend. With all points close to y 708, the
        // segment is close to a straight line.
        path.cubicTo(705.55f, 708.17f, 716.75f, 707.96f, 716.75f, 707.96f);
        // The short leg to (716.33, 699.74) meets the start (716.40, 699.70) of a thin stroke that
        // climbs north from here.
        path.lineTo(716.33f, 699.74f);
        path.cubicTo(723.37f, 700.57f, 719.95f, 711.31f, 724.03f, 712.14f);
        path.cubicTo(729.48f, 713.26f, 741.46f, 712.46f, 743.13f, 712.86f);
        path.cubicTo(752.22f, 715.01f, 761.35f, 723.31f, 767.14f, 720.41f);
        path.cubicTo(771.99f, 717.98f, 774.57f, 719.66f, 778.17f, 721.26f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(852.01f, 1046.41f);
        path.cubicTo(852.91f, 1037.60f, 840.12f, 1029.53f, 850.86f, 1028.23f);
        // Straight legs alternate with small curves. The y values stay between about 1019 and 1029
        // once the first curve has risen from y 1046.41, so the stroke runs mostly east–west.
        path.lineTo(885.64f, 1024.32f);
        path.cubicTo(890.42f, 1023.78f, 887.10f, 1028.50f, 890.94f, 1028.17f);
        path.lineTo(931.22f, 1024.63f);
        path.cubicTo(934.31f, 1024.32f, 933.31f, 1024.53f, 933.91f, 1021.05f);
        path.cubicTo(934.34f, 1018.51f, 940.37f, 1019.90f, 943.37f, 1019.65f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(700.67f, 1140.33f);
        path.cubicTo(698.54f, 1140.12f, 691.99f, 1137.72f, 688.08f, 1137.15f);
        path.cubicTo(679.59f, 1135.95f, 670.51f, 1135.66f, 663.73f, 1124.78f);
        path.cubicTo(659.90f, 1118.64f, 660.98f, 1110.16f, 655.20f, 1106.32f);
        path.cubicTo(650.32f, 1103.09f, 651.09f, 1099.15f, 646.80f, 1095.92f);
        path.cubicTo(641.00f, 1091.54f, 644.50f, 1081.63f, 638.52f, 1077.58f);
        path.cubicTo(632.99f, 1073.85f, 631.32f, 1064.56f, 624.36f, 1065.74f);
        path.cubicTo(618.68f, 1066.73f, 612.08f, 1062.63f, 607.53f, 1066.21f);
        path.cubicTo(604.00f, 1069.00f, 602.77f, 1073.88f, 601.10f, 1078.05f);
        path.cubicTo(598.75f, 1083.97f, 586.94f, 1073.96f, 582.40f, 1070.00f);
        path.cubicTo(576.56f, 1064.88f, 576.51f, 1050.42f, 571.36f, 1045.31f);
        path.cubicTo(566.48f, 1040.44f, 555.46f, 1027.23f, 548.66f, 1023.27f);
        // Five straight legs trace a stepped outline: (548.75, 1020.25) to (604.60, 1023.68),
        // north to (607.71, 940.21), east to (653.17, 941.36), then south to (652.35, 977.20).
        path.lineTo(548.75f, 1020.25f);
        path.lineTo(604.60f, 1023.68f);
        path.lineTo(607.71f, 940.21f);
        path.lineTo(653.17f, 941.36f);
        path.lineTo(652.35f, 977.20f);
        path.cubicTo(660.18f, 979.62f, 665.40f, 982.99f, 672.45f, 985.39f);
        path.cubicTo(690.36f, 991.47f, 703.69f, 992.64f, 720.27f, 989.51f);
        path.cubicTo(730.10f, 987.66f, 730.58f, 990.76f, 736.91f, 993.56f);
        path.cubicTo(739.99f, 994.91f, 740.96f, 993.21f, 743.41f, 995.69f);
        // This straight leg ends at (744.88, 1024.05). A thin stroke ends at (745.21, 1024.55),
        // under a unit away, which ties the two sets together here.
        path.lineTo(744.88f, 1024.05f);
        path.cubicTo(748.62f, 1029.70f, 756.81f, 1038.09f, 751.74f, 1055.09f);
        path.cubicTo(750.01f, 1060.01f, 746.56f, 1063.86f, 750.44f, 1067.95f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // A long chain of curves winds from (979.31, 432.09) to (1075.20, 561.23). Two straight
        // legs then finish the stroke at (1131.45, 542.34).
        path.moveTo(979.31f, 432.09f);
        path.cubicTo(984.18f, 437.63f, 998.52f, 450.80f, 999.95f, 456.73f);
        path.cubicTo(1003.14f, 470.07f, 1012.45f, 464.39f, 1014.07f, 479.81f);
        path.cubicTo(1015.60f, 494.41f, 1034.55f, 501.13f, 1037.24f, 510.52f);
        path.cubicTo(1042.63f, 529.22f, 1016.35f, 530.72f, 1011.39f, 527.15f);
        path.cubicTo(1000.85f, 519.57f, 999.80f, 533.81f, 1001.99f, 537.59f);
        path.cubicTo(1005.27f, 543.26f, 1000.47f, 552.48f, 1009.45f, 555.70f);
        path.cubicTo(1016.85f, 558.36f, 1013.67f, 569.97f, 1019.30f, 571.38f);
        path.cubicTo(1024.38f, 572.65f, 1024.18f, 559.23f, 1027.55f, 573.10f);
        path.cubicTo(1029.20f, 579.89f, 1037.08f, 577.05f, 1042.84f, 574.85f);
        path.cubicTo(1046.49f, 573.47f, 1056.32f, 582.84f, 1055.82f, 574.08f);
        path.cubicTo(1055.39f, 566.80f, 1045.54f, 550.39f, 1052.67f, 553.56f);
        path.cubicTo(1063.22f, 558.26f, 1047.78f, 575.77f, 1075.20f, 561.23f);
        path.lineTo(1126.70f, 534.32f);
        path.lineTo(1131.45f, 542.34f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(999.27f, 846.53f);
        // A stroke made only of straight legs: moveTo plus three lineTo calls give a three-segment
        // polyline with no curves.
        path.lineTo(992.74f, 839.03f);
        path.lineTo(926.59f, 854.42f);
        path.lineTo(920.08f, 817.62f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // This is the last stroke of the thick set. After its draw call the method returns with
        // these curves still in the Path.
        path.moveTo(777.98f, 747.47f);
        path.cubicTo(780.15f, 751.49f, 783.70f, 758.00f, 789.76f, 757.85f);
        path.cubicTo(796.10f, 757.69f, 802.14f, 757.90f, 807.31f, 761.71f);
        path.cubicTo(814.91f, 767.27f, 811.37f, 765.24f, 816.36f, 768.39f);
        // Any later user of the same Path object inherits this stroke unless it rewinds or resets
        // first.
        drawTransformedPath(canvas, path, matrix, paint);
    }

    /**
     * Follows the same rewind, build and draw cycle as the thick set, with the same Paint and
     * Matrix given to every stroke. Most strokes here are short, often just a moveTo and one
     * lineTo or cubicTo. The path argument again serves as scratch and holds the final stroke on
     * return.
     */
    @Override
    void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
        // As in the thick method, the first rewind drops whatever the caller left in the Path
        // before the first stroke is built.
        path.rewind();
        // The start (1147.80, 1465.08) almost equals (1147.83, 1465.01), an intermediate point of
        // the stroke drawn two strokes later, so the two lines meet here.
        path.moveTo(1147.80f, 1465.08f);
        path.cubicTo(1150.91f, 1476.61f, 1131.78f, 1477.88f, 1127.29f, 1487.30f);
        path.cubicTo(1118.34f, 1505.99f, 1111.86f, 1525.10f, 1109.57f, 1544.60f);
        path.cubicTo(1108.37f, 1554.87f, 1108.02f, 1563.22f, 1101.61f, 1571.31f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // A single curve of roughly 20 units, from (1176.74, 1414.73) to (1169.34, 1434.75). A
        // stroke with one segment still needs its own moveTo and its own draw call.
        path.moveTo(1176.74f, 1414.73f);
        path.cubicTo(1178.76f, 1420.38f, 1169.31f, 1428.65f, 1169.34f, 1434.75f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1097.23f, 1409.71f);
        path.cubicTo(1105.63f, 1421.20f, 1104.59f, 1415.16f, 1119.04f, 1420.43f);
        path.cubicTo(1130.47f, 1424.62f, 1096.58f, 1453.27f, 1114.14f, 1463.08f);
        path.cubicTo(1132.15f, 1473.13f, 1139.38f, 1461.98f, 1147.83f, 1465.01f);
        path.cubicTo(1167.79f, 1470.18f, 1168.09f, 1480.65f, 1183.17f, 1478.06f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1064.20f, 1656.95f);
        path.cubicTo(1070.29f, 1659.87f, 1055.29f, 1677.66f, 1064.65f, 1678.99f);
        path.cubicTo(1075.52f, 1680.66f, 1081.58f, 1682.99f, 1091.66f, 1684.99f);
        path.cubicTo(1101.69f, 1686.83f, 1099.59f, 1671.32f, 1101.08f, 1659.85f);
        path.cubicTo(1102.39f, 1649.68f, 1106.28f, 1642.10f, 1117.36f, 1636.11f);
        // The first control point (1139.50, 1608.65) and the end point (1149.00, 1591.43) stretch
        // this segment about 45 units north of its start (1117.36, 1636.11). It is one of the
        // longer single curves in this stroke.
        path.cubicTo(1134.02f, 1627.13f, 1139.50f, 1608.65f, 1149.00f, 1591.43f);
        path.cubicTo(1154.38f, 1581.70f, 1141.55f, 1575.43f, 1147.66f, 1571.73f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1071.17f, 1558.46f);
        path.cubicTo(1078.87f, 1565.02f, 1095.36f, 1564.11f, 1101.78f, 1571.96f);
        path.cubicTo(1105.54f, 1576.59f, 1119.27f, 1570.24f, 1126.35f, 1569.41f);
        path.cubicTo(1138.83f, 1567.96f, 1148.93f, 1571.93f, 1157.59f, 1574.88f);
        path.cubicTo(1169.69f, 1579.01f, 1174.74f, 1585.08f, 1182.60f, 1591.45f);
        path.cubicTo(1190.27f, 1597.65f, 1192.32f, 1596.60f, 1196.55f, 1608.57f);
        path.cubicTo(1199.22f, 1616.11f, 1214.85f, 1609.77f, 1221.04f, 1605.64f);
        path.cubicTo(1225.43f, 1602.70f, 1239.29f, 1601.53f, 1249.49f, 1602.67f);
        path.cubicTo(1266.90f, 1604.60f, 1242.77f, 1621.09f, 1250.30f, 1627.46f);
        // This stroke ends at x 1261.37. Two other strokes in this class also end near x 1261.67,
        // so several lines stop close to the same vertical edge.
        path.cubicTo(1253.83f, 1630.46f, 1257.47f, 1632.89f, 1261.37f, 1634.83f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(974.91f, 1446.02f);
        path.cubicTo(984.86f, 1434.92f, 968.18f, 1426.27f, 979.43f, 1418.65f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(889.49f, 1375.55f);
        path.cubicTo(896.18f, 1368.97f, 896.65f, 1355.08f, 909.20f, 1353.66f);
        path.cubicTo(918.01f, 1352.66f, 920.76f, 1334.16f, 930.86f, 1330.02f);
        path.cubicTo(939.06f, 1326.69f, 949.02f, 1328.40f, 953.58f, 1319.60f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(755.47f, 1299.10f);
        path.cubicTo(770.04f, 1303.00f, 784.51f, 1299.15f, 788.71f, 1311.17f);
        path.cubicTo(791.20f, 1318.27f, 798.91f, 1317.85f, 806.26f, 1320.24f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(830.70f, 1282.02f);
        path.cubicTo(800.61f, 1289.74f, 805.16f, 1294.53f, 818.59f, 1306.81f);
        path.cubicTo(834.15f, 1321.07f, 810.86f, 1311.53f, 803.03f, 1323.39f);
        path.cubicTo(798.94f, 1329.55f, 796.93f, 1340.41f, 794.95f, 1346.94f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(805.24f, 1266.59f);
        path.cubicTo(815.96f, 1289.29f, 846.50f, 1281.82f, 860.28f, 1276.16f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(555.65f, 1127.70f);
        path.cubicTo(541.10f, 1125.06f, 526.54f, 1116.98f, 511.76f, 1124.44f);
        path.cubicTo(507.53f, 1126.60f, 502.43f, 1126.15f, 497.76f, 1126.98f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(477.77f, 1022.93f);
        // A single cubic of about 51 units, from (477.77, 1022.93) to (459.99, 1072.98), bent by
        // the control points (478.67, 1041.89) and (472.44, 1058.66).
        path.cubicTo(478.67f, 1041.89f, 472.44f, 1058.66f, 459.99f, 1072.98f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(585.10f, 1072.35f);
        path.cubicTo(573.46f, 1080.75f, 568.04f, 1091.35f, 568.59f, 1106.16f);
        path.cubicTo(569.06f, 1119.11f, 548.66f, 1125.91f, 555.66f, 1140.42f);
        path.cubicTo(563.41f, 1156.45f, 565.28f, 1170.54f, 587.69f, 1164.17f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(598.17f, 1154.75f);
        path.cubicTo(609.05f, 1143.47f, 622.99f, 1132.61f, 625.33f, 1120.59f);
        path.cubicTo(627.48f, 1109.52f, 648.49f, 1115.61f, 657.75f, 1109.94f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(692.42f, 1274.07f);
        path.cubicTo(702.44f, 1272.12f, 707.04f, 1276.26f, 713.90f, 1286.46f);
        path.cubicTo(720.28f, 1295.95f, 731.26f, 1300.75f, 740.71f, 1305.63f);
        path.cubicTo(745.38f, 1308.05f, 749.34f, 1306.40f, 754.54f, 1306.85f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(698.22f, 1223.51f);
        path.cubicTo(682.39f, 1222.07f, 680.56f, 1227.78f, 676.00f, 1229.79f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(669.56f, 1287.28f);
        path.cubicTo(678.96f, 1278.79f, 685.94f, 1285.68f, 692.41f, 1273.76f);
        path.cubicTo(701.24f, 1257.43f, 683.61f, 1257.43f, 682.24f, 1242.78f);
        path.cubicTo(679.58f, 1214.34f, 640.36f, 1233.24f, 636.89f, 1243.36f);
        path.cubicTo(633.01f, 1254.75f, 635.29f, 1261.87f, 640.82f, 1271.67f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(580.72f, 1200.82f);
        path.cubicTo(599.38f, 1196.75f, 591.40f, 1215.12f, 609.21f, 1216.59f);
        path.cubicTo(618.98f, 1217.39f, 627.58f, 1236.29f, 636.61f, 1243.08f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(677.18f, 1318.62f);
        path.cubicTo(687.23f, 1304.60f, 679.44f, 1300.26f, 672.16f, 1290.88f);
        path.cubicTo(667.30f, 1284.61f, 662.83f, 1277.22f, 656.97f, 1274.82f);
        path.cubicTo(628.87f, 1263.35f, 641.57f, 1286.11f, 618.04f, 1271.84f);
        path.cubicTo(611.21f, 1267.45f, 604.95f, 1277.46f, 602.57f, 1284.06f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(419.20f, 232.38f);
        // Three straight legs form a sharp zigzag: a long diagonal to (308.23, 382.65), a short
        // step to (326.81, 393.31), then (321.68, 399.48). A later thin stroke starts at (321.14,
        // 399.48), the same y.
        path.lineTo(308.23f, 382.65f);
        path.lineTo(326.81f, 393.31f);
        path.lineTo(321.68f, 399.48f);
        // This long curve ends at (444.61, 460.02), within a fraction of a unit of a thick
        // stroke's point (444.68, 460.20).
        path.cubicTo(383.33f, 430.53f, 415.63f, 447.96f, 444.61f, 460.02f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // Starts at (570.32, 492.73), close to the thick stroke's end (570.19, 492.54), and
        // carries the line east to (712.88, 501.28).
        path.moveTo(570.32f, 492.73f);
        path.cubicTo(619.83f, 500.83f, 662.08f, 502.10f, 712.88f, 501.28f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(321.14f, 399.48f);
        path.lineTo(324.14f, 425.57f);
        path.cubicTo(324.53f, 429.01f, 330.37f, 423.82f, 333.32f, 421.64f);
        path.cubicTo(336.36f, 419.37f, 343.74f, 416.30f, 345.04f, 419.51f);
        path.cubicTo(347.09f, 424.59f, 343.80f, 430.74f, 345.42f, 436.01f);
        path.cubicTo(346.84f, 440.58f, 347.90f, 445.13f, 347.75f, 449.95f);
        path.cubicTo(347.50f, 458.52f, 349.90f, 467.42f, 347.80f, 475.71f);
        path.cubicTo(346.65f, 480.24f, 347.89f, 483.46f, 346.69f, 487.83f);
        path.cubicTo(345.59f, 491.79f, 349.89f, 495.39f, 352.80f, 497.78f);
        path.cubicTo(356.07f, 500.46f, 358.38f, 504.73f, 357.70f, 509.72f);
        path.cubicTo(356.53f, 518.37f, 353.28f, 524.82f, 346.12f, 525.59f);
        path.cubicTo(344.97f, 525.72f, 343.84f, 525.97f, 342.70f, 526.15f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(535.08f, 297.54f);
        // Five straight legs and one curve. The curve drops from (636.74, 420.61) to (632.06,
        // 499.55) with x changing by under 5 units, so the stroke's last part runs nearly
        // north–south.
        path.lineTo(524.10f, 326.68f);
        path.lineTo(569.42f, 387.46f);
        path.lineTo(583.85f, 389.70f);
        path.lineTo(591.95f, 404.00f);
        path.lineTo(636.74f, 420.61f);
        path.cubicTo(634.57f, 446.68f, 633.11f, 473.04f, 632.06f, 499.55f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(645.30f, 500.43f);
        // Almost a straight vertical line about 207 units long. x moves only from 645.30 to 641.25
        // while y goes from 500.43 to 707.49.
        path.cubicTo(642.59f, 569.02f, 642.74f, 638.67f, 641.25f, 707.49f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(355.08f, 517.25f);
        path.cubicTo(384.78f, 533.67f, 419.47f, 543.91f, 454.27f, 553.98f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(479.18f, 471.70f);
        path.lineTo(443.13f, 587.00f);
        path.cubicTo(447.11f, 594.26f, 453.87f, 598.41f, 454.47f, 603.61f);
        path.cubicTo(455.42f, 611.80f, 461.92f, 618.31f, 464.90f, 622.97f);
        path.cubicTo(470.50f, 631.73f, 474.80f, 639.52f, 478.07f, 649.32f);
        path.cubicTo(480.48f, 656.63f, 488.70f, 661.71f, 485.11f, 670.71f);
        path.cubicTo(483.25f, 677.98f, 487.58f, 683.48f, 489.08f, 689.37f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(563.11f, 298.77f);
        path.lineTo(605.48f, 307.52f);
        path.lineTo(616.05f, 253.22f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(624.03f, 217.66f);
        // The shortest kind of stroke here: one straight segment of about 16 units, from (624.03,
        // 217.66) to (625.74, 201.53).
        path.lineTo(625.74f, 201.53f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // Starts 0.10 units from the thick stroke's point (537.10, 698.00) and curves east to
        // (691.11, 708.27), near another thick end point.
        path.moveTo(537.10f, 697.90f);
        path.cubicTo(592.04f, 705.34f, 639.12f, 708.62f, 691.11f, 708.27f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // Starts next to the thick point (716.33, 699.74). Two straight legs then reach (713.70,
        // 635.57) and (773.62, 556.70).
        path.moveTo(716.40f, 699.70f);
        path.lineTo(713.70f, 635.57f);
        path.lineTo(773.62f, 556.70f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(465.17f, 684.58f);
        path.lineTo(461.14f, 704.62f);
        path.cubicTo(463.49f, 716.19f, 474.48f, 725.76f, 474.77f, 734.43f);
        path.cubicTo(474.98f, 740.87f, 466.64f, 753.69f, 472.77f, 752.64f);
        path.cubicTo(486.13f, 750.39f, 480.25f, 781.08f, 489.81f, 777.84f);
        path.cubicTo(499.49f, 774.59f, 507.39f, 773.48f, 511.49f, 779.08f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(442.08f, 737.43f);
        path.lineTo(416.53f, 730.36f);
        path.cubicTo(411.07f, 728.85f, 404.04f, 730.90f, 397.79f, 731.08f);
        path.cubicTo(391.06f, 731.28f, 385.71f, 725.30f, 379.48f, 726.75f);
        path.cubicTo(372.23f, 728.43f, 369.31f, 722.61f, 369.53f, 716.24f);
        path.cubicTo(369.68f, 711.81f, 362.33f, 709.07f, 357.70f, 709.04f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(453.21f, 682.33f);
        path.lineTo(442.39f, 731.36f);
        path.cubicTo(441.51f, 735.31f, 441.99f, 738.47f, 445.53f, 742.72f);
        path.cubicTo(448.21f, 745.95f, 442.29f, 750.24f, 440.68f, 753.40f);
        path.cubicTo(438.39f, 757.89f, 429.51f, 760.99f, 431.55f, 765.94f);
        path.cubicTo(434.86f, 774.06f, 431.28f, 779.68f, 429.78f, 786.81f);
        path.lineTo(424.75f, 810.67f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(385.06f, 800.40f);
        // Two curves in a row. The last control point (505.48, 826.47) is under a unit from the
        // end (505.18, 825.92), so the stroke runs nearly straight into its final point.
        path.cubicTo(399.44f, 804.38f, 413.93f, 808.17f, 424.80f, 810.52f);
        path.cubicTo(453.51f, 816.77f, 505.48f, 826.47f, 505.18f, 825.92f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(608.96f, 705.92f);
        // A single straight segment about 149 units long, from (608.96, 705.92) to (599.02,
        // 854.67).
        path.lineTo(599.02f, 854.67f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(604.08f, 780.19f);
        path.lineTo(512.54f, 769.89f);
        path.lineTo(501.98f, 844.75f);
        // A curve between two straight legs. The stroke turns at (501.98, 844.75) and again at
        // (626.51, 856.50) before dropping to (623.63, 930.46).
        path.cubicTo(552.66f, 852.13f, 588.07f, 853.75f, 626.51f, 856.50f);
        path.lineTo(623.63f, 930.46f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(464.87f, 818.36f);
        path.lineTo(446.49f, 926.60f);
        path.cubicTo(445.41f, 932.97f, 435.73f, 922.20f, 435.40f, 929.89f);
        path.lineTo(434.66f, 947.71f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(449.19f, 911.40f);
        // One long curve of about 283 units, from (449.19, 911.40) to (732.41, 931.07). The
        // control points (547.21, 929.05) and (633.62, 932.32) make it sag below the straight
        // chord between the two ends.
        path.cubicTo(547.21f, 929.05f, 633.62f, 932.32f, 732.41f, 931.07f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(725.66f, 621.21f);
        path.lineTo(906.30f, 698.62f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(837.77f, 711.42f);
        path.lineTo(862.54f, 679.85f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1078.08f, 706.26f);
        path.lineTo(1068.14f, 706.44f);
        path.lineTo(1066.30f, 700.64f);
        path.lineTo(1061.67f, 700.27f);
        path.lineTo(1052.92f, 675.83f);
        path.cubicTo(1052.14f, 673.65f, 1050.62f, 673.16f, 1048.27f, 673.48f);
        path.cubicTo(1043.51f, 674.13f, 1042.51f, 680.65f, 1035.71f, 677.18f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(900.05f, 672.45f);
        path.lineTo(1004.24f, 701.40f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1007.09f, 554.10f);
        path.lineTo(981.89f, 623.08f);
        path.lineTo(958.67f, 640.34f);
        path.lineTo(942.62f, 684.28f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(984.16f, 617.00f);
        path.lineTo(1038.29f, 631.93f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(898.07f, 617.45f);
        path.cubicTo(920.19f, 623.55f, 942.34f, 629.65f, 964.46f, 635.75f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(712.65f, 864.32f);
        path.cubicTo(713.90f, 870.24f, 716.17f, 875.42f, 721.92f, 877.79f);
        path.cubicTo(728.86f, 880.66f, 721.03f, 886.99f, 730.26f, 892.68f);
        path.cubicTo(731.56f, 926.37f, 733.85f, 960.01f, 736.83f, 993.64f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(601.35f, 816.82f);
        path.lineTo(675.88f, 820.11f);
        path.cubicTo(678.03f, 820.19f, 681.76f, 824.92f, 684.11f, 823.02f);
        path.cubicTo(686.33f, 821.22f, 690.21f, 820.56f, 692.52f, 822.16f);
        path.cubicTo(696.26f, 824.74f, 700.60f, 829.06f, 703.10f, 829.06f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(625.99f, 874.34f);
        // All four points lie on the line through (625.99, 874.34) and (718.23, 875.36): the first
        // control point equals the end and the second equals the start. The drawn stroke is
        // therefore the straight segment between those two points.
        path.cubicTo(718.23f, 875.36f, 625.99f, 874.34f, 718.23f, 875.36f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // Starts at (424.63, 990.86), the end of a thick stroke. Its last point (548.68, 1023.28)
        // sits under a tenth of a unit from another thick stroke's end (548.66, 1023.27).
        path.moveTo(424.63f, 990.86f);
        path.lineTo(424.72f, 993.16f);
        path.lineTo(479.45f, 1024.08f);
        path.lineTo(522.40f, 1029.95f);
        path.lineTo(523.32f, 1021.36f);
        path.lineTo(548.68f, 1023.28f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(701.74f, 810.29f);
        path.lineTo(772.63f, 807.64f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(733.25f, 939.86f);
        path.lineTo(797.29f, 935.96f);
        path.cubicTo(798.74f, 935.87f, 799.93f, 937.94f, 799.94f, 939.39f);
        path.cubicTo(799.98f, 941.96f, 792.83f, 945.76f, 795.40f, 945.59f);
        path.lineTo(804.56f, 945.04f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // The end of this stroke takes tiny lineTo steps of about 0.19 and 0.08 units. The
        // segments exist in the path but add almost nothing visible at normal scale.
        path.moveTo(986.59f, 797.00f);
        path.cubicTo(989.94f, 796.17f, 989.54f, 802.45f, 993.11f, 806.79f);
        path.cubicTo(994.81f, 808.84f, 995.64f, 808.39f, 998.77f, 809.22f);
        path.lineTo(1010.85f, 812.45f);
        path.lineTo(1011.00f, 819.67f);
        path.cubicTo(1011.47f, 821.76f, 1013.40f, 822.06f, 1015.13f, 822.46f);
        path.lineTo(1015.32f, 822.51f);
        path.lineTo(1015.4f, 822.52f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(800.73f, 963.43f);
        path.cubicTo(836.13f, 959.85f, 874.37f, 955.38f, 907.33f, 950.08f);
        // Five straight legs after one curve give a jagged run from (907.33, 950.08) to (979.81,
        // 956.86).
        path.lineTo(918.43f, 942.89f);
        path.lineTo(940.07f, 941.01f);
        path.lineTo(942.95f, 946.29f);
        path.lineTo(959.68f, 943.03f);
        path.lineTo(979.81f, 956.86f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(904.10f, 950.58f);
        path.cubicTo(910.11f, 949.59f, 901.70f, 954.16f, 906.05f, 957.41f);
        path.cubicTo(916.59f, 965.28f, 926.76f, 977.09f, 936.32f, 982.80f);
        path.cubicTo(940.05f, 985.04f, 936.09f, 989.79f, 941.59f, 992.16f);
        path.cubicTo(945.07f, 993.64f, 943.82f, 998.84f, 948.37f, 999.48f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(755.94f, 749.15f);
        path.lineTo(752.41f, 752.45f);
        path.lineTo(752.72f, 761.11f);
        path.cubicTo(744.04f, 767.21f, 747.88f, 769.89f, 748.36f, 773.91f);
        path.cubicTo(749.12f, 780.38f, 750.04f, 785.31f, 755.12f, 789.06f);
        path.cubicTo(759.01f, 791.91f, 763.72f, 793.80f, 767.64f, 797.25f);
        path.cubicTo(774.55f, 803.37f, 771.74f, 814.30f, 777.15f, 820.22f);
        path.cubicTo(781.98f, 825.51f, 788.50f, 829.84f, 788.40f, 837.69f);
        path.cubicTo(788.30f, 846.70f, 775.55f, 841.41f, 777.98f, 851.82f);
        path.cubicTo(779.08f, 856.57f, 775.80f, 861.94f, 774.13f, 866.97f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(609.30f, 929.99f);
        path.lineTo(609.13f, 939.79f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(376.46f, 960.45f);
        path.lineTo(420.98f, 929.20f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // Starts at (862.06, 829.23), which matches the thick point (861.98, 829.21) to within
        // 0.1.
        path.moveTo(862.06f, 829.23f);
        path.lineTo(883.07f, 826.51f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(782.18f, 824.91f);
        path.lineTo(819.76f, 822.26f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(887.69f, 952.39f);
        path.cubicTo(886.77f, 948.63f, 890.17f, 946.56f, 893.70f, 942.44f);
        path.cubicTo(896.95f, 938.67f, 902.82f, 938.16f, 905.15f, 934.02f);
        path.cubicTo(907.53f, 929.80f, 914.53f, 929.04f, 916.96f, 926.80f);
        path.cubicTo(920.78f, 923.30f, 920.58f, 920.80f, 921.61f, 916.22f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(868.76f, 955.78f);
        path.lineTo(881.57f, 997.74f);
        path.cubicTo(882.37f, 1000.38f, 883.17f, 1003.24f, 884.89f, 1004.91f);
        path.cubicTo(886.80f, 1006.76f, 883.49f, 1009.43f, 884.37f, 1011.98f);
        path.cubicTo(886.70f, 1018.70f, 884.05f, 1018.48f, 886.32f, 1024.53f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(743.86f, 1005.08f);
        path.lineTo(787.66f, 1002.61f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(605.48f, 1004.58f);
        path.lineTo(636.72f, 1025.07f);
        // This straight leg ends at (745.21, 1024.55), next to the thick end point (744.88,
        // 1024.05).
        path.lineTo(745.21f, 1024.55f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(636.96f, 1024.82f);
        path.lineTo(628.43f, 1066.19f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(693.11f, 1024.98f);
        path.lineTo(712.55f, 1090.23f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(912.96f, 1035.97f);
        path.lineTo(967.38f, 1080.53f);
        path.lineTo(973.71f, 1083.63f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(962.22f, 1076.36f);
        path.lineTo(937.69f, 1097.12f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1038.31f, 1199.87f);
        // A single curve of about 24 units from (1038.31, 1199.87) to (1048.47, 1177.81), bent by
        // two control points close to that chord.
        path.cubicTo(1041.16f, 1193.20f, 1047.63f, 1185.03f, 1048.47f, 1177.81f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(909.86f, 1044.87f);
        path.lineTo(917.79f, 1026.52f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(966.86f, 844.86f);
        path.lineTo(958.62f, 804.65f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1100.21f, 687.70f);
        path.cubicTo(1101.84f, 679.72f, 1105.24f, 676.46f, 1108.21f, 672.05f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(903.63f, 886.71f);
        path.cubicTo(910.85f, 881.32f, 906.45f, 877.64f, 910.56f, 875.21f);
        path.cubicTo(915.11f, 872.50f, 912.31f, 865.94f, 917.19f, 864.55f);
        path.cubicTo(925.64f, 862.19f, 913.98f, 840.06f, 922.43f, 839.30f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(828.00f, 909.68f);
        path.cubicTo(827.39f, 904.93f, 827.77f, 899.78f, 830.52f, 895.68f);
        path.cubicTo(834.52f, 889.71f, 831.84f, 881.31f, 831.84f, 877.99f);
        path.lineTo(826.77f, 834.74f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1018.77f, 691.82f);
        path.lineTo(1028.78f, 694.22f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1031.30f, 719.28f);
        path.lineTo(1036.73f, 746.18f);
        path.lineTo(1043.93f, 751.07f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1010.37f, 775.64f);
        path.lineTo(1042.28f, 766.04f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(997.74f, 809.02f);
        path.cubicTo(995.79f, 816.67f, 992.54f, 820.21f, 995.34f, 823.17f);
        path.cubicTo(1001.84f, 830.03f, 995.19f, 829.74f, 992.91f, 839.40f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(932.94f, 806.45f);
        path.lineTo(935.54f, 810.40f);
        path.lineTo(1001.84f, 793.00f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1005.24f, 792.11f);
        path.lineTo(1013.90f, 789.83f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1151.40f, 1226.29f);
        path.cubicTo(1152.76f, 1213.42f, 1147.08f, 1194.50f, 1143.07f, 1186.25f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(834.95f, 1360.66f);
        path.cubicTo(837.12f, 1355.10f, 843.87f, 1353.36f, 846.18f, 1347.81f);
        path.cubicTo(847.95f, 1343.61f, 847.43f, 1338.26f, 850.65f, 1334.92f);
        path.cubicTo(857.23f, 1328.12f, 863.48f, 1326.87f, 862.64f, 1317.93f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(848.03f, 1340.62f);
        path.cubicTo(854.08f, 1339.56f, 860.59f, 1341.88f, 865.08f, 1344.03f);
        path.cubicTo(872.21f, 1347.43f, 881.19f, 1338.44f, 877.22f, 1362.11f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(915.31f, 1402.69f);
        path.cubicTo(922.83f, 1395.91f, 929.27f, 1403.73f, 937.79f, 1400.81f);
        path.cubicTo(945.55f, 1398.16f, 945.69f, 1405.99f, 958.32f, 1399.44f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(975.33f, 1184.31f);
        path.cubicTo(976.51f, 1177.39f, 975.60f, 1169.02f, 981.14f, 1161.91f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1108.34f, 1390.47f);
        // A long chain of nine curves that ends at (1261.67, 1476.13). The chain passes (1169.22,
        // 1434.69), close to the end (1169.34, 1434.75) of a shorter stroke drawn earlier in this
        // method.
        path.cubicTo(1112.07f, 1390.02f, 1135.45f, 1395.17f, 1145.23f, 1398.22f);
        path.cubicTo(1157.29f, 1401.99f, 1158.66f, 1428.27f, 1169.22f, 1434.69f);
        path.cubicTo(1177.16f, 1439.52f, 1191.33f, 1455.68f, 1189.64f, 1460.59f);
        path.cubicTo(1184.94f, 1474.33f, 1187.09f, 1469.86f, 1180.72f, 1483.18f);
        path.cubicTo(1177.16f, 1490.67f, 1173.31f, 1486.73f, 1169.59f, 1496.64f);
        path.cubicTo(1163.69f, 1512.34f, 1168.02f, 1514.76f, 1178.96f, 1521.64f);
        path.cubicTo(1192.50f, 1530.18f, 1193.52f, 1509.71f, 1203.83f, 1509.02f);
        path.cubicTo(1214.80f, 1508.31f, 1227.64f, 1506.74f, 1234.09f, 1496.85f);
        path.cubicTo(1240.60f, 1486.90f, 1253.28f, 1492.65f, 1259.48f, 1478.31f);
        path.cubicTo(1260.02f, 1477.10f, 1260.75f, 1476.41f, 1261.67f, 1476.13f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(517.92f, 847.06f);
        path.lineTo(509.81f, 921.25f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(522.77f, 922.14f);
        path.lineTo(511.17f, 1028.30f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(337.36f, 903.21f);
        path.lineTo(393.61f, 889.04f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(570.32f, 492.73f);
        path.cubicTo(619.83f, 500.83f, 662.08f, 502.10f, 712.88f, 501.28f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(1006.34f, 896.93f);
        // One curve followed by two short straight legs, ending at (812.37, 934.31). The curve
        // covers about 180 units from x 1006.34 down to x 828.79.
        path.cubicTo(944.72f, 912.95f, 887.47f, 923.10f, 828.79f, 929.49f);
        path.lineTo(829.42f, 932.99f);
        path.lineTo(812.37f, 934.31f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(900.12f, 919.72f);
        path.cubicTo(903.08f, 915.05f, 912.45f, 905.23f, 911.51f, 900.76f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        path.moveTo(982.54f, 869.57f);
        path.cubicTo(975.13f, 872.39f, 968.31f, 868.92f, 969.83f, 865.14f);
        path.cubicTo(972.21f, 859.18f, 960.07f, 858.57f, 955.67f, 858.85f);
        path.cubicTo(950.22f, 859.20f, 944.22f, 863.17f, 942.80f, 858.58f);
        path.lineTo(941.30f, 851.03f);
        drawTransformedPath(canvas, path, matrix, paint);
        path.rewind();
        // Starts at (869.21, 878.09), the end of a thick straight leg, so this curved run carries
        // that line on to the east.
        path.moveTo(869.21f, 878.09f);
        path.cubicTo(870.17f, 870.19f, 883.87f, 886.26f, 891.84f, 883.44f);
        path.cubicTo(897.00f, 881.61f, 902.57f, 881.36f, 903.97f, 888.48f);
        path.cubicTo(905.45f, 895.96f, 913.45f, 904.36f, 919.36f, 905.06f);
        path.cubicTo(936.01f, 907.03f, 939.61f, 890.34f, 942.67f, 879.34f);
        path.cubicTo(944.45f, 872.90f, 949.09f, 878.89f, 950.97f, 870.97f);
        path.cubicTo(956.43f, 862.92f, 957.43f, 859.87f, 956.32f, 859.03f);
        // The last draw call of the thin set. On return the Path still holds this six-curve
        // stroke, and the caller's Paint and Matrix are unchanged by anything in this method.
        drawTransformedPath(canvas, path, matrix, paint);
    }
}
