/*
 * Supplies a fixed set of curve outlines to SeaBordersA through two overrides: one for strokes
 * drawn as thick borders and one for thin borders. Each override takes a Path from the caller. For
 * every stroke it rewinds that path and builds one contour from hard-coded coordinates, using
 * moveTo followed by cubicTo, lineTo and sometimes close. It then passes the path, canvas, matrix
 * and paint to drawTransformedPath. Because one Path is rebuilt and drawn for each stroke, the
 * rewind-build-draw order must be kept, and the path is left holding the final stroke when a
 * method returns. The class declares no fields, and its constructor only forwards its arguments.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Adds no fields or logic beyond the two drawing overrides; the constructor values are interpreted
 * only by SeaBordersA.
 */
class SeaBordersNorthAmerica extends SeaBordersA {

    /**
     * Forwards all five arguments unchanged and in the same order to the SeaBordersA constructor,
     * with no checks of its own.
     */
    SeaBordersNorthAmerica(int thick, int thin, Matrix matrix, int width, int height) {
        super(thick, thin, matrix, width, height);
    }

    /**
     * Draws the strokes one at a time in the order listed, so where two strokes cross, the later
     * one is painted over the earlier one.
     */
    @Override
    void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
        // Rewind clears the previous contour but keeps the path's storage for reuse. Without it,
        // each draw would repaint every earlier stroke as well, since moveTo starts a new contour
        // but keeps the old ones.
        path.rewind();
        path.moveTo(952.2332f, 466.75797f);
        // cubicTo takes the two control points first and the end point last, starting from the
        // point set by moveTo. Here the curve runs from (952.23, 466.76) to (952.77, 416.08),
        // while the controls pull it out toward x 964 and then 955.
        path.cubicTo(964.5631f, 448.43594f, 955.1157f, 428.14667f, 952.7664f, 416.07648f);
        // Each call passes the same matrix argument, so every stroke in this method is handed the
        // same transform.
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(835.2491f, 37.040817f);
        path.cubicTo(808.60657f, 31.58422f, 786.34607f, 34.173313f, 779.6312f, 49.139347f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(714.78265f, 74.88053f);
        path.cubicTo(666.91266f, 32.344444f, 394.42184f, 152.67958f, 377.89313f, 181.29626f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(285.90207f, 132.17526f);
        path.cubicTo(268.7735f, 124.18793f, 270.2564f, 107.683105f, 232.58359f, 100.58104f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(129.08072f, 711.4627f);
        path.cubicTo(150.13986f, 712.0129f, 285.9687f, 751.50775f, 345.7854f, 749.1904f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(418.64844f, 1091.4404f);
        // The first control point equals the start point (418.64844, 1091.4404), so the curve
        // leaves the start heading straight toward the second control point (228.70, 1056.93). The
        // next cubicTo continues from the end point (182.71, 981.77) within the same contour.
        path.cubicTo(418.64844f, 1091.4404f, 228.70132f, 1056.9303f, 182.71413f, 981.77496f);
        // Ends at x = -5.44, a little below zero in the path's own coordinates, so the stroke runs
        // past the x = 0 edge instead of stopping on it; a few other strokes here end the same
        // way.
        path.cubicTo(55.159645f, 773.2975f, 230.65079f, 661.6815f, -5.4434853f, 580.00775f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(146.84079f, 905.336f);
        // The second control point equals the end point (352.83, 930.44), so the curve arrives
        // heading along the line from the first control point (197.24, 904.09).
        path.cubicTo(197.24342f, 904.08563f, 352.83344f, 930.44336f, 352.83344f, 930.44336f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(43.616188f, 1201.9393f);
        // Ends at x = -2.64, slightly past the x = 0 edge, like the other strokes with a negative
        // x.
        path.cubicTo(25.239807f, 1197.388f, 9.059145f, 1204.8568f, -2.639265f, 1210.1584f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(455.6548f, 1132.7358f);
        path.cubicTo(455.6548f, 1132.7358f, 134.3276f, 1135.1531f, 113.78499f, 1191.3362f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        // One moveTo followed by three chained cubicTo calls makes a single contour. The bends
        // between the segments are therefore drawn with the paint's join style rather than as
        // separate end caps.
        path.moveTo(141.83719f, 1250.12f);
        path.cubicTo(262.09204f, 1295.7001f, 352.46686f, 1375.5233f, 449.70648f, 1441.926f);
        path.cubicTo(604.67993f, 1547.7903f, 771.15027f, 1624.8127f, 816.3377f, 1501.9602f);
        path.cubicTo(833.3663f, 1455.63f, 849.29517f, 1408.8665f, 866.0905f, 1362.4194f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(747.9068f, 1562.828f);
        path.cubicTo(685.1576f, 1603.7399f, 736.9931f, 1667.8086f, 704.2356f, 1716.4229f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        // Starts at (816.19, 1500.98), within about one unit of (816.34, 1501.96), where the
        // second curve of an earlier stroke ends. The two look connected, but they are separate
        // paths, so they meet with end caps rather than a join.
        path.moveTo(816.18774f, 1500.9767f);
        path.cubicTo(872.1555f, 1505.4613f, 882.46936f, 1512.4966f, 944.5853f, 1590.0026f);
        path.cubicTo(981.27515f, 1635.766f, 1050.9058f, 1686.1307f, 1050.9058f, 1686.1307f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(472.0169f, 1161.9276f);
        path.cubicTo(472.0169f, 1161.9276f, 415.26605f, 1213.3927f, 437.14328f, 1295.7833f);
        path.cubicTo(443.0583f, 1318.0565f, 478.915f, 1343.664f, 488.57895f, 1350.9495f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(568.17346f, 1256.3718f);
        path.cubicTo(549.47864f, 1286.9974f, 530.51733f, 1318.3733f, 508.07355f, 1334.7114f);
        // Ends at (449.96, 1441.76), a fraction of a unit from (449.71, 1441.93), where the first
        // curve of an earlier stroke ends, so these strokes also meet only visually.
        path.cubicTo(471.46707f, 1361.3525f, 463.9192f, 1387.6268f, 449.9564f, 1441.7593f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(700.03674f, 1315.1056f);
        path.cubicTo(700.03674f, 1315.1056f, 668.6122f, 1351.9998f, 675.2103f, 1397.1963f);
        path.cubicTo(681.7918f, 1442.3928f, 778.5982f, 1469.2007f, 806.10724f, 1418.3025f);
        path.cubicTo(820.66986f, 1391.3446f, 817.704f, 1365.2537f, 818.97034f, 1354.934f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(907.34576f, 1385.8097f);
        path.cubicTo(854.3605f, 1523.8165f, 1019.06464f, 1571.4471f, 1016.6653f, 1470.2009f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(924.4576f, 1565.3287f);
        path.cubicTo(933.1218f, 1556.1927f, 942.236f, 1546.3065f, 943.0858f, 1517.6315f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(997.054f, 1516.6478f);
        path.cubicTo(1021.86383f, 1532.3025f, 1054.0049f, 1534.8698f, 1089.5117f, 1529.0848f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1162.9746f, 320.21515f);
        path.cubicTo(1198.5647f, 386.33447f, 1205.446f, 458.73895f, 1195.1824f, 547.7983f);
        path.cubicTo(1190.5002f, 588.44354f, 1192.1997f, 669.3838f, 1138.8313f, 666.6163f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1188.1509f, 732.43555f);
        path.cubicTo(1163.2246f, 816.24335f, 1124.1188f, 805.857f, 1047.2401f, 783.41705f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1108.6398f, 699.84265f);
        path.cubicTo(1155.46f, 737.70374f, 1227.0734f, 746.7231f, 1269.6616f, 704.8775f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1141.6472f, 797.6379f);
        path.cubicTo(1151.6278f, 829.0304f, 1161.5583f, 848.08594f, 1158.909f, 884.52997f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1165.4739f, 1207.1241f);
        path.cubicTo(1201.9304f, 1235.499f, 1217.9594f, 1294.0162f, 1220.9252f, 1335.795f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1198.1981f, 1346.3148f);
        path.cubicTo(1190.367f, 1309.504f, 1172.3887f, 1297.1338f, 1138.5814f, 1302.0186f);
        path.cubicTo(1108.1399f, 1306.4198f, 1090.3948f, 1335.0281f, 1039.4255f, 1338.2291f);
        path.cubicTo(980.3254f, 1341.9302f, 968.67865f, 1356.8679f, 950.63367f, 1353.3668f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1181.9193f, 1198.4883f);
        path.cubicTo(1221.5083f, 1180.333f, 1246.5181f, 1176.3818f, 1263.6133f, 1175.1315f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1199.4977f, 858.98914f);
        // The second cubicTo turns sharply left from (1179.09, 1192.25) toward (1001.89, 1174.71),
        // so this single contour doubles back at that point, and the paint's join decides the
        // corner shape.
        path.cubicTo(1187.2678f, 976.8902f, 1173.955f, 1087.2725f, 1179.0868f, 1192.253f);
        path.cubicTo(1124.9352f, 1225.763f, 1059.7034f, 1197.5381f, 1001.88605f, 1174.7147f);
        path.cubicTo(1071.95f, 1096.7252f, 1083.1802f, 979.7411f, 1148.6952f, 896.6335f);
        // Ends at (1263.61, 854.92), sharing its x value exactly with the end of the stroke drawn
        // just before it, at (1263.61, 1175.13).
        path.cubicTo(1180.1033f, 856.7885f, 1211.0112f, 850.72003f, 1263.6133f, 854.9213f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(864.341f, 1139.4711f);
        path.cubicTo(899.8311f, 1129.9016f, 1010.0504f, 1089.7399f, 1056.6208f, 1086.0887f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(684.4411f, 1167.5792f);
        path.cubicTo(725.12976f, 1180.2664f, 740.47546f, 1166.879f, 824.8353f, 1224.4792f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(851.8445f, 1210.6586f);
        path.cubicTo(862.82477f, 1169.3798f, 903.76337f, 1163.5114f, 930.2727f, 1157.993f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(802.69147f, 1072.9183f);
        path.cubicTo(802.69147f, 1072.9183f, 807.4235f, 1106.3947f, 818.78705f, 1117.2312f);
        path.cubicTo(845.2963f, 1145.9396f, 943.1858f, 1149.2406f, 950.3004f, 1172.8308f);
        path.cubicTo(960.6975f, 1207.341f, 922.42487f, 1263.3406f, 869.1064f, 1250.3868f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(925.47406f, 1315.1056f);
        path.cubicTo(930.47266f, 1291.2987f, 939.7367f, 1268.7755f, 922.95807f, 1238.5667f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1045.3074f, 1402.5979f);
        path.cubicTo(1046.207f, 1385.5262f, 1046.3237f, 1355.4175f, 1039.6923f, 1338.3292f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1016.5987f, 1186.2848f);
        path.cubicTo(1016.5987f, 1186.2848f, 1003.38556f, 1234.2654f, 1012.43317f, 1247.2692f);
        path.cubicTo(1020.8141f, 1259.3228f, 1057.0042f, 1253.9878f, 1071.65f, 1253.2043f);
        path.cubicTo(1084.3965f, 1252.5208f, 1108.2399f, 1234.7655f, 1114.2048f, 1227.1967f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1054.2882f, 1254.438f);
        path.cubicTo(1057.4873f, 1283.6965f, 1066.7013f, 1300.5848f, 1081.9639f, 1327.1759f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(870.92255f, 765.52856f);
        path.cubicTo(871.15576f, 753.74176f, 860.19214f, 753.20825f, 849.7617f, 750.3241f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(995.8711f, 932.07715f);
        path.cubicTo(1032.3943f, 937.17865f, 1074.5492f, 962.0859f, 1113.4551f, 954.1503f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1007.60114f, 861.95667f);
        path.cubicTo(1048.5897f, 858.52234f, 1073.7328f, 861.9733f, 1087.3456f, 886.21375f);
        path.cubicTo(1098.3259f, 905.7695f, 1077.5984f, 926.85895f, 1070.5504f, 951.3995f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(323.99146f, 451.77023f);
        path.cubicTo(323.99146f, 451.77023f, 246.02983f, 475.34378f, 219.60387f, 535.07794f);
        path.cubicTo(202.10873f, 574.60614f, 232.15038f, 627.1381f, 244.11371f, 644.6766f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1053.4385f, 291.3734f);
        path.cubicTo(1044.7742f, 323.21603f, 987.62335f, 328.50092f, 955.9322f, 326.71707f);
        drawTransformedPath(canvas, path, matrix, paint);


        path.rewind();
        path.moveTo(125.90328f, 330.0347f);
        // Ends at x = -4.47, again reaching past the x = 0 edge.
        path.cubicTo(68.58424f, 335.75305f, 20.567774f, 300.32602f, -4.4654236f, 289.02274f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(353.24997f, 576.85675f);
        path.cubicTo(353.24997f, 576.85675f, 239.93155f, 640.1753f, 230.05095f, 660.5645f);
        path.cubicTo(220.18703f, 680.9705f, 222.0865f, 705.2609f, 218.37088f, 730.4183f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(117.190704f, 1271.7097f);
        path.cubicTo(121.904396f, 1312.5717f, 241.06454f, 1663.1406f, 281.53662f, 1716.4396f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1128.8524f, 507.4815f);
        path.cubicTo(1137.7166f, 509.06534f, 1148.4968f, 511.89944f, 1146.3475f, 533.9392f);
        drawTransformedPath(canvas, path, matrix, paint);
    }

    /**
     * Draws the thin strokes the same way as drawThickBorders, rewinding and drawing the shared
     * path once per stroke. Neither method here changes the paint, so any difference in look comes
     * from the paint the caller passes.
     */
    @Override
    void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
        // This first thin stroke is one long open contour of twelve chained cubic segments. It is
        // never closed, so its two ends are drawn with the paint's cap style.
        path.rewind();
        path.moveTo(433.17773f, 263.93207f);
        path.cubicTo(491.5448f, 209.83461f, 546.1129f, 176.45319f, 601.91406f, 147.21298f);
        path.cubicTo(626.324f, 134.42258f, 653.96625f, 126.66532f, 676.42664f, 112.81294f);
        path.cubicTo(698.77045f, 100.71441f, 710.78375f, 78.70598f, 725.463f, 64.11205f);
        path.cubicTo(746.1572f, 43.542713f, 787.07916f, 39.249794f, 788.3955f, 64.155396f);
        path.cubicTo(791.92786f, 130.61647f, 773.63293f, 156.78912f, 793.77734f, 198.2062f);
        path.cubicTo(808.14f, 227.70648f, 899.7645f, 264.98236f, 946.55145f, 303.31024f);
        path.cubicTo(962.8469f, 316.66415f, 950.76697f, 333.76913f, 954.2993f, 356.10898f);
        path.cubicTo(957.61505f, 377.19846f, 969.9783f, 393.70328f, 966.6126f, 404.27304f);
        path.cubicTo(959.1646f, 427.6132f, 906.4293f, 411.29175f, 876.40436f, 404.6565f);
        path.cubicTo(837.8484f, 396.13733f, 846.7126f, 420.81122f, 847.41235f, 445.6518f);
        path.cubicTo(848.3788f, 479.27826f, 796.60986f, 449.11948f, 786.07947f, 440.0168f);
        path.cubicTo(738.9259f, 399.18823f, 769.1842f, 501.01797f, 712.1334f, 501.3014f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1079.3146f, 1423.6207f);
        path.cubicTo(1100.8419f, 1394.0953f, 1002.2193f, 1399.3302f, 979.00916f, 1418.986f);
        path.cubicTo(975.0601f, 1422.3203f, 994.0382f, 1419.5194f, 975.36017f, 1445.3104f);
        path.cubicTo(946.9513f, 1484.5051f, 1075.8822f, 1473.3185f, 1074.166f, 1444.6434f);
        path.cubicTo(1073.7661f, 1437.9749f, 1077.3817f, 1426.2549f, 1079.3146f, 1423.6207f);
        // The last cubicTo already ends on the start point (1079.3146, 1423.6207). close() adds no
        // visible length but marks the contour closed, so the seam is drawn as a join instead of
        // two end caps.
        path.close();
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(535.11597f, 297.49185f);
        // lineTo adds straight segments, so this stroke mixes straight runs, from (535.12, 297.49)
        // through (615.91, 253.10), with curves. Both lineTo and cubicTo continue from the current
        // end point.
        path.lineTo(563.35815f, 298.7589f);
        path.lineTo(605.21313f, 307.27805f);
        path.lineTo(615.9102f, 253.10056f);
        path.cubicTo(618.69275f, 241.32547f, 622.07513f, 229.55035f, 624.1579f, 217.77692f);
        path.lineTo(625.62415f, 202.04733f);
        path.cubicTo(627.0071f, 190.18887f, 621.62524f, 177.43515f, 634.62164f, 173.74573f);
        path.cubicTo(646.28503f, 170.43475f, 650.41724f, 144.969f, 644.9854f, 128.43918f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(835.2991f, 737.18695f);
        path.cubicTo(848.0122f, 730.4016f, 845.1797f, 715.1638f, 850.5282f, 722.7827f);
        path.cubicTo(855.86005f, 730.4016f, 852.92755f, 738.32056f, 867.6734f, 740.02106f);
        path.cubicTo(872.67206f, 740.5879f, 861.5085f, 749.72394f, 854.4937f, 751.4744f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1077.4318f, 623.60376f);
        path.cubicTo(1048.7731f, 602.88104f, 1045.0242f, 638.8415f, 1035.3767f, 653.14575f);
        drawTransformedPath(canvas, path, matrix, paint);
        // Rewinding again makes the short straight tick from (1044.56, 633.67) to (1038.41,
        // 631.99) its own draw, not part of the curve just drawn.
        path.rewind();
        path.moveTo(1044.5576f, 633.6734F);
        path.lineTo(1038.4092f, 631.98956f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(144.67471f, 1249.2198f);
        path.cubicTo(166.76192f, 1185.9846f, 60.484825f, 1169.4298f, 44.096054f, 1202.306f);
        path.cubicTo(14.8257065f, 1261.0232f, 126.92966f, 1300.0345f, 144.67471f, 1249.2198f);
        // The two cubics form a loop whose second curve ends exactly on the start point
        // (144.67471, 1249.2198). close() turns that seam into a join, like the closed stroke
        // above.
        path.close();
        drawTransformedPath(canvas, path, matrix, paint);
    }
}
