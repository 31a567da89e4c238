/*
 * Supplies a second fixed set of border curves for SeaBordersA, spread over a wider coordinate
 * range: control points reach x of about 1929. The constructor only forwards its arguments. The
 * thick and thin overrides each rebuild the caller's Path for every curve: rewind, moveTo, a chain
 * of cubicTo segments, then the inherited drawTransformedPath with the given canvas, paint and
 * scaleMatrix. Several curves start or end on points that other curves also use, but each one is a
 * separate contour passed to drawTransformedPath by itself. The class keeps no state of its own.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class SeaBordersColdWar extends SeaBordersA {
    /**
     * Passes all five values to SeaBordersA unchanged and adds no fields of its own.
     */
    SeaBordersColdWar(int thick, int thin, Matrix matrix, int width, int height) {
        super(thick, thin, matrix, width, height);
    }

    /**
     * Each block must rewind before its moveTo. Otherwise the new contour is added to the ones
     * already in the Path, and every later call would draw the earlier curves again.
     */
    @Override
    void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix scaleMatrix) {
        path.rewind();
        // The first control point repeats the start (1202.92, 250.55), so the curve leaves heading
        // straight toward (1167.81, 242.26).
        path.moveTo(1202.92f, 250.55f);
        path.cubicTo(1202.92f, 250.55f, 1167.81f, 242.26f, 1162.80f, 227.55f);
        path.cubicTo(1155.41f, 205.85f, 1209.49f, 185.11f, 1223.49f, 177.73f);
        path.cubicTo(1243.69f, 167.09f, 1288.69f, 179.81f, 1305.00f, 187.84f);
        path.cubicTo(1316.22f, 193.37f, 1301.77f, 181.39f, 1315.54f, 183.97f);
        path.cubicTo(1322.64f, 185.30f, 1337.20f, 187.83f, 1343.41f, 191.52f);
        path.cubicTo(1347.71f, 194.07f, 1352.32f, 193.96f, 1353.68f, 198.77f);
        // The second control point (1348.68, 225.86) differs from the end only by 0.01 in y, so
        // the seven-segment chain finishes almost exactly along the direction from (1356.21,
        // 207.72).
        path.cubicTo(1356.21f, 207.72f, 1348.68f, 225.86f, 1348.68f, 225.85f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(1245.24f, 155.67f);
        // A single long segment runs from (1245.24, 155.67) to (571.77, 144.07). Its control point
        // (735.00, 63.63) pulls the sweep well above both ends.
        path.cubicTo(1247.11f, 112.50f, 735.00f, 63.63f, 571.77f, 144.07f);
        path.cubicTo(502.08f, 178.41f, 465.22f, 218.06f, 451.84f, 294.51f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(748.35f, 105.28f);
        path.cubicTo(731.07f, 185.05f, 764.26f, 323.08f, 809.79f, 351.16f);
        path.cubicTo(817.91f, 356.17f, 825.76f, 359.57f, 833.27f, 361.74f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        // This curve passes through (809.79, 351.16), the same point the previous contour reaches
        // at the end of its first segment. Because the two are separate contours, they only meet
        // there and do not form a line join.
        path.moveTo(758.89f, 260.36f);
        path.cubicTo(770.91f, 302.83f, 789.07f, 338.38f, 809.79f, 351.16f);
        path.cubicTo(855.81f, 379.54f, 893.09f, 356.26f, 908.97f, 350.31f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        // This curve runs from (154.98, 576.13) to (239.53, 641.62). Short curves further down end
        // at that same end point and start at that same start point, so those spots are drawn more
        // than once.
        path.moveTo(154.98f, 576.13f);
        path.cubicTo(143.06f, 632.84f, 175.87f, 687.23f, 239.53f, 641.62f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(667.35f, 569.82f);
        path.cubicTo(664.18f, 578.31f, 662.94f, 576.48f, 656.12f, 600.18f);
        path.cubicTo(647.47f, 630.22f, 650.12f, 668.03f, 635.65f, 684.02f);
        // The second control point equals the end (572.05, 707.08), so the curve arrives along the
        // line from (618.00, 698.05).
        path.cubicTo(618.00f, 698.05f, 572.05f, 707.08f, 572.05f, 707.08f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(827.15f, 1028.28f);
        path.cubicTo(824.48f, 1039.89f, 816.66f, 1043.21f, 827.67f, 1061.43f);
        // Blocks from here on are not separated by blank lines, but each still begins with its own
        // rewind, so every curve remains a separate draw call.
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(989.68f, 1038.28f);
        path.cubicTo(989.68f, 1038.28f, 1014.15f, 1021.45f, 1024.40f, 1011.71f);
        path.cubicTo(1038.04f, 998.76f, 1039.45f, 983.79f, 1039.45f, 983.79f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(669.42f, 754.34f);
        // One segment covers the whole run from (669.42, 754.34) to (473.41, 1124.55), with no
        // intermediate joins.
        path.cubicTo(568.17f, 861.53f, 511.95f, 982.55f, 473.41f, 1124.55f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(651.72f, 775.54f);
        path.cubicTo(682.54f, 783.41f, 713.89f, 790.69f, 742.78f, 804.26f);
        path.cubicTo(785.42f, 824.28f, 821.96f, 856.97f, 847.22f, 896.74f);
        path.cubicTo(853.81f, 907.12f, 863.69f, 919.30f, 867.12f, 930.98f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(918.66f, 803.78f);
        path.cubicTo(886.65f, 801.52f, 882.87f, 799.51f, 865.88f, 831.31f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(633.79f, 685.88f);
        path.cubicTo(633.79f, 685.88f, 645.11f, 694.67f, 651.64f, 697.41f);
        path.cubicTo(660.43f, 701.11f, 679.54f, 703.74f, 679.54f, 703.74f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(225.50f, 650.36f);
        // Ends at (239.53, 641.62), the same end point as the curve started at (154.98, 576.13).
        path.cubicTo(229.99f, 648.00f, 234.67f, 645.10f, 239.53f, 641.62f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(185.28f, 657.15f);
        path.cubicTo(190.25f, 658.58f, 195.76f, 659.02f, 201.77f, 658.29f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        // Starts at (154.98, 576.13), the start of that earlier curve, and spans only about 0.6 by
        // 2.9 units.
        path.moveTo(154.98f, 576.13f);
        path.cubicTo(154.77f, 577.10f, 154.58f, 578.08f, 154.40f, 579.05f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(258.87f, 634.92f);
        path.cubicTo(256.51f, 767.02f, 247.64f, 942.02f, 173.56f, 1005.09f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(1266.10f, 161.95f);
        // The first control point repeats the start (1266.10, 161.95), and the last segment's
        // second control point repeats its end (1531.73, 112.51). Both ends of this three-segment
        // chain therefore get their direction from the inner control points alone.
        path.cubicTo(1266.10f, 161.95f, 1316.87f, 122.16f, 1346.58f, 110.93f);
        path.cubicTo(1379.96f, 98.31f, 1416.64f, 92.85f, 1452.31f, 94.10f);
        path.cubicTo(1479.47f, 95.05f, 1531.73f, 112.51f, 1531.73f, 112.51f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(1532.79f, 229.28f);
        path.cubicTo(1527.00f, 244.11f, 1517.83f, 256.75f, 1508.06f, 269.26f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(1804.62f, 490.93f);
        path.cubicTo(1817.03f, 524.10f, 1812.68f, 564.21f, 1798.42f, 599.59f);
        path.cubicTo(1788.84f, 622.37f, 1776.38f, 646.17f, 1756.34f, 660.61f);
        path.cubicTo(1743.61f, 669.78f, 1702.17f, 682.64f, 1702.17f, 682.64f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(1620.10f, 736.35f);
        // The first control point equals the start (1620.10, 736.35), so the curve leaves heading
        // toward (1632.83, 815.86).
        path.cubicTo(1620.10f, 736.35f, 1632.83f, 815.86f, 1630.62f, 855.65f);
        path.cubicTo(1628.31f, 897.54f, 1620.14f, 939.49f, 1605.90f, 978.84f);
        path.cubicTo(1588.43f, 1017.56f, 1579.23f, 1048.68f, 1543.83f, 1070.37f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(1503.85f, 897.84f);
        path.cubicTo(1549.27f, 910.53f, 1584.28f, 909.55f, 1624.31f, 908.88f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(1100.75f, 1000.23f);
        path.cubicTo(1109.89f, 1013.80f, 1112.01f, 1028.31f, 1110.66f, 1043.28f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(810.09f, 103.05f);
        // The end y of -4.82 is below zero, so this curve runs slightly past the smallest y value
        // used anywhere else in this class.
        path.cubicTo(807.12f, 69.43f, 806.45f, 36.47f, 776.62f, -4.82f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(1720.48f, 438.08f);
        path.cubicTo(1715.98f, 465.02f, 1736.14f, 471.99f, 1749.21f, 472.42f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(862.60f, 629.23f);
        path.cubicTo(933.35f, 600.23f, 1028.76f, 613.85f, 1074.17f, 638.21f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
    }

    /**
     * Follows the same rewind, build and draw order as the thick method, with the same shared Path
     * and scaleMatrix; only the coordinates and the paint passed in differ.
     */
    @Override
    void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix scaleMatrix) {
        path.rewind();
        path.moveTo(1288.37f, 1036.78f);
        // The first control point repeats the start (1288.37, 1036.78). The chain then ends with
        // its second control point equal to the end (1265.99, 1019.22), so both ends take their
        // direction from the inner controls.
        path.cubicTo(1288.37f, 1036.78f, 1286.89f, 1033.36f, 1280.30f, 1029.99f);
        path.cubicTo(1278.00f, 1028.82f, 1274.59f, 1029.32f, 1271.09f, 1028.76f);
        path.cubicTo(1269.13f, 1028.45f, 1267.14f, 1027.80f, 1265.30f, 1026.34f);
        path.cubicTo(1261.88f, 1023.62f, 1265.99f, 1019.22f, 1265.99f, 1019.22f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(1207.56f, 1009.58f);
        path.cubicTo(1207.56f, 1009.58f, 1210.44f, 999.92f, 1215.25f, 995.12f);
        path.cubicTo(1220.09f, 990.29f, 1232.70f, 983.52f, 1232.70f, 983.52f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(41.09f, 640.42f);
        // The first segment starts at (41.09, 640.42). Its first control point (39.32, 640.17)
        // lies very close to that start, so the initial tangent is short and points a little to
        // the left.
        path.cubicTo(39.32f, 640.17f, 25.34f, 650.24f, 24.55f, 667.06f);
        path.cubicTo(24.32f, 693.20f, 29.38f, 697.18f, 46.18f, 714.79f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(57.16f, 640.65f);
        path.cubicTo(56.89f, 641.09f, 76.61f, 656.66f, 79.36f, 669.08f);
        path.cubicTo(82.85f, 684.80f, 65.75f, 718.81f, 59.80f, 716.71f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(952.99f, 843.69f);
        path.cubicTo(959.43f, 841.17f, 960.27f, 847.18f, 964.52f, 850.70f);
        path.cubicTo(969.10f, 854.50f, 975.35f, 850.80f, 979.01f, 853.79f);
        path.cubicTo(983.72f, 857.66f, 980.76f, 864.91f, 978.53f, 868.28f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(1121.18f, 938.87f);
        path.cubicTo(1121.18f, 938.87f, 1124.39f, 937.58f, 1125.86f, 936.34f);
        path.cubicTo(1132.90f, 930.97f, 1138.54f, 934.12f, 1146.98f, 935.09f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(1115.68f, 951.25f);
        path.cubicTo(1117.77f, 955.74f, 1112.44f, 958.42f, 1118.65f, 968.71f);
        path.cubicTo(1120.36f, 971.54f, 1129.86f, 973.90f, 1129.86f, 973.90f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(1591.18f, 204.84f);
        // This six-segment chain is the longest open contour in the class. Its fifth segment ends
        // at (1824.12, 469.94), and the last one swings out to a control point at x 1929.10 before
        // ending at (1829.70, 46.14).
        path.cubicTo(1618.64f, 220.82f, 1649.25f, 249.49f, 1678.73f, 266.96f);
        path.cubicTo(1714.06f, 287.89f, 1769.92f, 270.40f, 1792.21f, 306.90f);
        path.cubicTo(1800.98f, 321.26f, 1795.66f, 339.84f, 1791.40f, 356.13f);
        path.cubicTo(1788.34f, 384.21f, 1757.56f, 436.39f, 1752.28f, 460.56f);
        path.cubicTo(1739.77f, 517.81f, 1763.10f, 538.88f, 1824.12f, 469.94f);
        path.cubicTo(1929.10f, 332.25f, 1831.45f, 175.99f, 1829.70f, 46.14f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);
        path.rewind();
        path.moveTo(1608.05f, 76.19f);
        path.cubicTo(1661.91f, 40.65f, 1730.77f, 29.11f, 1796.97f, 31.34f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

        path.rewind();
        path.moveTo(1626.41f, 84.63f);
        // The eighth segment ends at (1626.41, 84.63), exactly the moveTo point, so the loop
        // closes in position only. No close() is called, so the start and end remain two separate
        // contour ends.
        path.cubicTo(1642.39f, 96.49f, 1648.33f, 119.32f, 1642.41f, 137.32f);
        path.cubicTo(1637.19f, 153.22f, 1617.51f, 157.95f, 1609.87f, 172.83f);
        path.cubicTo(1599.18f, 193.63f, 1586.95f, 217.10f, 1563.44f, 225.62f);
        path.cubicTo(1550.67f, 230.24f, 1533.93f, 233.99f, 1522.90f, 224.84f);
        path.cubicTo(1512.84f, 216.50f, 1511.79f, 201.41f, 1510.52f, 189.02f);
        path.cubicTo(1508.30f, 167.51f, 1514.87f, 145.69f, 1524.08f, 126.41f);
        path.cubicTo(1530.16f, 113.69f, 1539.30f, 102.19f, 1550.01f, 93.02f);
        path.cubicTo(1571.16f, 74.90f, 1604.24f, 68.17f, 1626.41f, 84.63f);
        drawTransformedPath(canvas,path, scaleMatrix, paint);

    }
}
