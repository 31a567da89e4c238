/*
 * Traces the thick and thin sea-border strokes of one map layout as Android Path curves in a fixed
 * coordinate space whose segment end points run from about -5 to about 1890. Every stroke follows
 * the same sequence on the one Path passed in: rewind to clear it, moveTo a start point, append
 * cubicTo Bezier or lineTo straight segments, then hand path, canvas, matrix and paint to
 * drawTransformedPath. Because the Path is shared, each stroke must begin with rewind or earlier
 * strokes would be drawn again. The constructor forwards its five arguments unchanged to
 * SeaBordersA.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class SeaBordersKnowWorld901 extends SeaBordersA {

    SeaBordersKnowWorld901(int thick, int thin, Matrix matrix, int width, int height) {
        super(thick, thin, matrix, width, height);
    }

    /**
     * Each thick stroke is a separate Path pass, so neighbouring strokes join only where their
     * coordinates coincide or nearly do; the distances noted below show which ones come close.
     */
    @Override
    void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
        //**********THICK **************AFRICA
        path.rewind();
        // Three chained cubic segments, each starting where the previous one ended, carry this
        // stroke from 264.58,328.63 to 292.18,367.18.
        path.moveTo(264.58f, 328.63f);                        //Bab al-Mandab
        path.cubicTo(265.02f, 329.43f, 265.46f, 330.17f, 265.84f, 330.8f);
        path.cubicTo(275.35f, 345.51f, 288.16f, 342.39f, 291.73f, 364.16f);
        path.cubicTo(291.92f, 365.11f, 292.06f, 366.11f, 292.18f, 367.18f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        // Both control points lie between the ends in x and decrease in order, so this single
        // curve runs steadily from x 102.78 down to 34.18.
        path.moveTo(102.78f, 945.20f);                        //Canary Islands
        path.cubicTo(78.5f, 945.18f, 55.75f, 951.59f, 34.18f, 935.29f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        // One cubic whose end 499.7,308.59 lies 22.29 units further in y than its start, while the
        // first control point 500.47,288.7 is already past the end in x.
        path.moveTo(471.84f, 286.3f);                        //Mt. Ararat
        path.cubicTo(500.47f, 288.7f, 498.8f, 301.11f, 499.7f, 308.59f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(898.41f, 562.56f);                       //Maldives
        path.cubicTo(913.73f, 549.33f, 930.56f, 542.14f, 949.18f, 542.12f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(128.16f, 265.07f);                       //Straits of Gibraltar
        path.cubicTo(116.91f, 259.7f, 122.45f, 241.06f, 142.29f, 224.61f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        // The first control point's y, 1062.76, is smaller than both end y values, 1116.02 and
        // 1080.12, so at t = 0.5 the curve is at about y 1079.57, slightly below where it ends.
        path.moveTo(1482.78f, 1116.02f);                       //Great Lakes
        path.cubicTo(1466.28f, 1062.76f, 1490.75f, 1084.04f, 1501.17f, 1080.12f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(174.47f, 649.73f);                       //West Somalia
        path.cubicTo(173.71f, 656.12f, 164.77f, 660.75f, 178.85f, 670.31f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(553.18f, 259.81f);                       //NW TURKEY
        path.cubicTo(534.19f, 254.83f, 520.56f, 231.95f, 508.52f, 203.77f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(422.64f, 521.55f);                            //Tanzania / Lake Malawi
        path.cubicTo(398.35f, 535.37f, 334.75f, 555.38f, 300.3f, 548.01f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(391.74f, 535.5f);                       //Lake Victoria
        path.cubicTo(392.54f, 563.41f, 397.74f, 596.92f, 390.39f, 622.51f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(513.61f, 570.53f);                       //southern Tanzania
        path.cubicTo(521.74f, 561.55f, 526.87f, 559.2f, 536.15f, 552.69f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(548.27f, 675.86f);                       //Southwestern Madagascar
        path.cubicTo(509.57f, 670.18f, 486.8f, 655.04f, 466.54f, 638.4f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(491.82f, 589.7f);                        //sw Madagascar
        path.cubicTo(479.41f, 582.28f, 444.65f, 648.83f, 415.25f, 640.16f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(675.02f, 672.5f);                        //NE Madagascar
        path.cubicTo(675.5f, 662.27f, 692.68f, 645.59f, 711.76f, 641.32f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(672.72f, 688.56f);                        //e Madagascar
        path.cubicTo(669.53f, 706.21f, 680.52f, 717.65f, 690.06f, 729.73f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(780.77f, 966.56f);                        //S of Maldives
        path.cubicTo(790.41f, 964.66f, 798.45f, 959.66f, 804.3f, 950.46f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(721.95f, 869.97f);                        //CHAGOS
        path.cubicTo(735.66f, 877.82f, 747.37f, 872.35f, 759.41f, 869.04f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(607.09f, 674.63f);                        //mentawai Islands
        path.cubicTo(619.03f, 682.81f, 623.07f, 691.39f, 657.25f, 687.94f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(736.5f, 490.42f);                        //thailand peninsula
        // The two ends differ by only 0.31 in x, 736.5 and 736.81, while both control points sit
        // at larger x, 742.56 and 743.0, so the curve bulges toward larger x between its ends.
        path.cubicTo(742.56f, 509.62f, 743.0f, 527.74f, 736.81f, 544.6f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(597.8f, 665.69f);                        //sw sumatra
        path.cubicTo(615.2f, 637.4f, 636.72f, 637.12f, 657.86f, 631.28f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(572.57f, 669.21f);                        //Sumatra
        path.cubicTo(581.79f, 664.46f, 579.21f, 654.8f, 573.81f, 641.5f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(549.51f, 690.41f);                        //Sunda Strait
        path.cubicTo(550.75f, 683.32f, 542.04f, 674.13f, 555.7f, 667.81f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(354.19f, 241.69f);                                //PETRA
        path.cubicTo(343.89f, 257.23f, 356.72f, 286.55f, 380.24f, 288.10f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(442.63f, 296.42f);                                                                      //Syria
        path.cubicTo(432.45f, 308.24f, 416.30f, 294.42f, 386.59f, 300.79f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(203.15f, 422.51f);                                                             //DEV. Angola
        // The first control point equals the start, so the curve leaves 203.15,422.51 heading
        // toward the second control point 204.04,397.21; the next cubicTo continues from
        // 191.98,384.64, where this one ends.
        path.cubicTo(203.15f, 422.51f, 204.04f, 397.21f, 191.98f, 384.64f);
        path.cubicTo(179.92f, 372.06f, 132.52f, 350.98f, 135.45f, 320.40f);                             //Namibia
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(388.56f, 295.76f);                                                                       //CAPADOCIA
        path.cubicTo(388.56f, 295.76f, 336.28f, 286.7f, 312.93f, 289.63f);
        path.cubicTo(289.58f, 292.56f, 242.76f, 329.99f, 250.65f, 350.92f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(357.26f, 206.54f);                                                                //..Cappadocia to Cyprus
        path.cubicTo(357.26f, 206.54f, 311.04f, 203.23f, 288.53f, 242.43f);
        path.cubicTo(266.01f, 281.64f, 231.84f, 286.97f, 231.91f, 287.13f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(662.51f, 45.55f); //Persian Gulf
        // lineTo adds a straight segment instead of a curve; its end y of -3.98 lies just below
        // zero.
        path.lineTo(660.03f, -3.98f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1770.82f, 1052.94f); //Chile
        path.lineTo(1888.46f, 1232.49f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(389.99f, 570.88f); //Kilimanjaro mount
        path.cubicTo(363.57f, 585.50f, 304.63f, 593.72f, 265.59f, 601.19f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        // Starts at 204.78,418.20, about 4.6 units from the DEV. Angola start at 203.15,422.51, so
        // the two strokes begin almost together.
        path.moveTo(204.78f, 418.20f); //center angolas coast
        path.cubicTo(199.2f, 457.83f, 146.90f, 455.14f, 139.62f, 509.62f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(122.29f, 320.77f); //s angolas coast
        // The first cubic starts on its own control point and the second ends on its own, so the
        // stroke arrives at -4.64,286.72 along the direction from 33.71,312.51; its joint at
        // 55.42,318.30 is near where the next stroke ends.
        path.cubicTo(122.29f, 320.77f, 77.12f, 324.08f, 55.42f, 318.30f);
        path.cubicTo(33.71f, 312.51f, -4.64f, 286.72f, -4.64f, 286.72f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(97.52f, 639.33f); //s centr Namibia coast
        path.cubicTo(97.52f, 639.33f, 65.58f, 582.18f, 55.72f, 528.19f);
        // Ends at 55.42,317.68, only 0.62 units from the joint 55.42,318.30 of the s angolas coast
        // stroke, so the two strokes nearly meet.
        path.cubicTo(45.87f, 474.21f, 55.42f, 317.68f, 55.42f, 317.68f);
        drawTransformedPath(canvas, path, matrix, paint);


        path.rewind();
        path.moveTo(127.55f, 610.54f); //south-modest Namibian coast
        // Its first segment ends at 97.83,640.26, within about one unit of 97.52,639.33 where the
        // s centr Namibia stroke starts.
        path.cubicTo(127.55f, 610.54f, 104.91f, 623.72f, 97.83f, 640.26f);
        path.cubicTo(90.75f, 656.81f, 96.28f, 706.20f, 96.28f, 706.20f);
        drawTransformedPath(canvas, path, matrix, paint);


        path.rewind();
        path.moveTo(85.75f, 715.18f); //southern Namibian coast
        path.cubicTo(85.75f, 715.18f, 67.42f, 714.61f, 50.77f, 707.44f);
        // The second cubic ends at x -2.79, so this stroke, like the s angolas coast one ending at
        // x -4.64, reaches slightly below x = 0.
        path.cubicTo(34.13f, 700.27f, 24.29f, 691.84f, -2.79f, 695.06f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(100.0f, 717.04f); //south west-modest Namibian coast
        // Three chained cubics through 117.33,729.73 and 147.05,737.47; the first starts on its
        // control point and the last ends on its, so the stroke leaves toward 109.47,726.0 and
        // arrives from the direction of 155.38,741.83.
        path.cubicTo(100.0f, 717.04f, 109.47f, 726.0f, 117.33f, 729.73f);
        path.cubicTo(125.19f, 733.46f, 138.72f, 733.12f, 147.05f, 737.47f);
        path.cubicTo(155.38f, 741.83f, 166.56f, 754.19f, 166.56f, 754.19f);
        drawTransformedPath(canvas, path, matrix, paint);
        //--------------------AFRICA************************


        path.rewind();
        // The unlabelled strokes marked LINE use the same pattern; this one is a single curve from
        // 245.58,1306.96 to 58.93,1540.68.
        path.moveTo(245.58f, 1306.96f);
        path.cubicTo(155.99f, 1367.50f, 101.07f, 1440.65f, 58.93f, 1540.68f);      //LINE
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(769.51f, 1350.08f); // LINE
        // Its control points, -175.75,958.82 and 517.51,1803.46, lie far outside the span of its
        // ends; a cubic stays within the convex hull of its four points, so x never falls below
        // -175.75 and y never exceeds 1803.46.
        path.cubicTo(517.51f, 1803.46f, -175.75f, 958.82f, 87.30f, 737.78f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(503.92f, 1354.32f); // Congo
        path.cubicTo(503.06f, 1353.31f, 439.49f, 1395.4f, 392.89f, 1425.84f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(847.13f, 1430.90f); // s Somaly
        // A straight lineTo segment, 29.61 units across in x and 97.15 in y.
        path.lineTo(876.74f, 1528.05f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(837.32f, 1354.92f); // Djibouti
        path.cubicTo(768.21f, 1355.74f, 736.51f, 1344.09f, 684.59f, 1316.70f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(851.97f, 1080.18f); // Somaly
        // Two chained cubics from 851.97,1080.18 to 845.5,1351.12; the first starts on its own
        // control point and the second ends on its own, as in several other strokes here.
        path.cubicTo(851.97f, 1080.18f, 860.4f, 1151.10f, 857.55f, 1196.58f);
        path.cubicTo(854.69f, 1242.06f, 845.5f, 1351.12f, 845.5f, 1351.12f);
        drawTransformedPath(canvas, path, matrix, paint);


        path.rewind();
        path.moveTo(897.79f, 933.44f); // w Lake Turkana
        // Three chained cubics; the middle one's control points double back in x, from 932.22 to
        // 922.26, before it ends at 939.28, and the last cubic then sweeps to 888.50,1313.61.
        path.cubicTo(897.79f, 933.44f, 917.85f, 963.13f, 925.03f, 971.83f);
        path.cubicTo(932.22f, 980.52f, 922.26f, 969.54f, 939.28f, 986.69f);
        path.cubicTo(1037.68f, 1086.03f, 1036.26f, 1220.45f, 888.50f, 1313.61f);
        drawTransformedPath(canvas, path, matrix, paint);


        path.rewind();
        path.moveTo(934.32f, 971.83f); // Lake Turkana
        // Starts at y 971.83, the same y as the point 925.03,971.83 in the w Lake Turkana stroke,
        // 9.29 units further in x.
        path.cubicTo(934.32f, 971.83f, 944.76f, 961.41f, 969.0f, 953.25f);
        path.cubicTo(993.23f, 945.09f, 1054.64f, 952.43f, 1081.68f, 935.29f);
        path.cubicTo(1108.72f, 918.16f, 1125.64f, 870.9f, 1125.64f, 870.9f);
        drawTransformedPath(canvas, path, matrix, paint);


        path.rewind();
        path.moveTo(1855.64f, 704.35f); // NE N/a
        path.cubicTo(1869.25f, 701.23f, 1880.21f, 695.48f, 1887.22f, 685.77f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1819.11f, 672.77f); // CANADA
        path.cubicTo(1827.47f, 678.65f, 1833.22f, 686.1f, 1833.35f, 696.92f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1778.25f, 810.22f); // ANTARCTIDA
        path.cubicTo(1809.76f, 880.82f, 1839.25f, 906.51f, 1778.86f, 1025.69f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1843.88f, 729.11f); // CUBA
        // Two chained cubics; their shared joint 1775.15,810.22 lies on the same y as the
        // ANTARCTIDA start 1778.25,810.22 and 3.10 units from it in x.
        path.cubicTo(1847.35f, 776.18f, 1824.39f, 810.67f, 1775.15f, 810.22f);
        path.cubicTo(1753.08f, 809.59f, 1716.95f, 781.12f, 1716.95f, 781.12f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1718.19f, 714.87f); // CANADA
        path.cubicTo(1741.9f, 692.98f, 1773.79f, 686.06f, 1807.31f, 682.13f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1749.76f, 1034.36f); // USA
        path.cubicTo(1693.81f, 990.85f, 1644.33f, 948.26f, 1656.89f, 849.23f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1740.48f, 1043.03f); //development of southwestern border
        path.cubicTo(1702.66f, 1046.85f, 1698.66f, 1064.19f, 1683.51f, 1077.08f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1531.20f, 1184.20f); // Brazil
        path.cubicTo(1588.46f, 1300.38f, 1622.49f, 1415.40f, 1639.75f, 1547.90f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1593.73f, 1136.52f); // s Brazil
        path.cubicTo(1575.86f, 1150.66f, 1551.04f, 1159.25f, 1525.01f, 1166.86f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1537.39f, 1017.64f); // NE Brazil
        path.cubicTo(1571.16f, 1040.94f, 1589.48f, 1064.57f, 1592.5f, 1116.09f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1418.53f, 924.68f); // Guyana
        // Three chained cubics through 1391.38,969.34 and 1297.69,992.98, with the first and last
        // control points set on the stroke's own ends.
        path.cubicTo(1418.53f, 924.68f, 1411.35f, 954.6f, 1391.38f, 969.34f);
        path.cubicTo(1371.42f, 984.08f, 1321.35f, 983.63f, 1297.69f, 992.98f);
        path.cubicTo(1274.02f, 1002.34f, 1248.65f, 1020.13f, 1248.65f, 1020.13f);
        drawTransformedPath(canvas, path, matrix, paint);


        path.rewind();
        path.moveTo(1206.23f, 1015.20f); // PERU
        path.cubicTo(1277.05f, 1062.01f, 1336.96f, 1078.87f, 1430.78f, 1076.17f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1245.15f, 1065.66f); // Bolivia
        path.cubicTo(1192.87f, 1161.99f, 1151.1f, 1254.44f, 1120.81f, 1359.87f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(1479.82f, 1139.21f); // MT. Sarmiento
        // Two chained cubics carry this stroke across about 596 units in x, from 1479.82 to
        // 883.51; its first control point and its last both sit on the stroke's ends.
        path.cubicTo(1479.82f, 1139.21f, 1479.41f, 1253.8f, 1380.87f, 1316.97f);
        path.cubicTo(1282.34f, 1380.14f, 883.51f, 1355.49f, 883.51f, 1355.49f);
        drawTransformedPath(canvas, path, matrix, paint);
        //--------------------AFRICA*************************

    }

    /**
     * Uses the same rewind, moveTo, cubicTo and drawTransformedPath sequence as the thick strokes,
     * for two single-curve strokes.
     */
    @Override
    void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
        //**********THIN **************AFRICA
        path.rewind();
        path.moveTo(682.63f, 552.34f);                        //CENTRAL madagascar
        path.cubicTo(674.72f, 543.02f, 664.64f, 535.86f, 652.6f, 530.67f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        // Both control points sit only about 2 units past the start in y, 574.11 and 573.87, while
        // the end is 36.84 past it; at t = 0.5 y is about 578.06, so most of the rise comes late
        // in the curve.
        path.moveTo(624.43f, 571.84f);                        //Comoros
        path.cubicTo(627.24f, 574.11f, 635.36f, 573.87f, 633.41f, 608.68f);
        drawTransformedPath(canvas, path, matrix, paint);
    }
}
