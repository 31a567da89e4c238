/*
 * Draws a fixed set of map border lines by overriding the two drawing hooks of BordersA, one for
 * thick lines and one for thin ones. Both methods handle the Path the caller passes in the same
 * way. They rewind it, trace one open contour from a moveTo through a chain of cubicTo segments
 * with hard-coded float coordinates, then pass the path, canvas, paint and matrix to
 * drawTransformedPath before the next rewind. The class holds no fields, so every call draws the
 * same geometry. The caller's Path is reused for every contour: its earlier contents are lost, and
 * on return it holds only the last contour traced.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Package-private, so only code in the same package can construct it. Everything it adds to
 * BordersA is the geometry inside the two overridden draw methods.
 */
class BordersAncientMed extends BordersA {


    /**
     * Keeps no state of its own. thick, thin, matrix, width and height go only to
     * BordersA.
     */
    BordersAncientMed(int thick, int thin, Matrix matrix, int width, int height) {
        super(thick, thin, matrix, width, height);

    }




    /**
     * Traces the thick border lines, one section per contour. Each section follows the same order:
     * rewind, moveTo, cubicTo segments, then drawTransformedPath. The draw call must come before
     * the next rewind, because rewind empties the path and any contour not yet drawn would be
     * lost. No section calls close, so each contour stays an open line from its moveTo point to
     * its last end point.
     */
    @Override
    void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {

// west end
        path.rewind();
        // Each cubicTo runs from the current point to its last pair, using the first two pairs as
        // control points. For the first segment, the point halfway along the curve is (P0 + 3·P1 +
        // 3·P2 + P3) / 8. That gives x = (828.96 + 2469.99 + 2494.56 + 837.81) / 8 = 828.915 and y
        // = (590.46 + 1782.9 + 1812.06 + 619.12) / 8 = 600.5675, so the line dips slightly left
        // before heading down to 837.81,619.12.
        path.moveTo(828.96f,590.46f);
        path.cubicTo(823.33f,594.3f,831.52f,604.02f,837.81f,619.12f);
        path.cubicTo(842.78f,631.0f,849.48f,643.69f,858.49f,650.19f);
        path.cubicTo(892.12f,691.34f,810.02f,764.88f,857.06f,762.58f);
        path.cubicTo(870.67f,762.07f,908.6f,773.58f,913.82f,795.59f);
        path.cubicTo(919.5f,819.44f,964.84f,791.39f,963.36f,814.63f);
        path.cubicTo(962.23f,831.98f,983.73f,843.7f,990.53f,843.49f);
        // Each segment continues from the previous segment's end point, so this section is one
        // continuous line from 828.96,590.46 to 1032.25,846.05.
        path.cubicTo(1023.95f,842.57f,1029.58f,846.62f,1032.25f,846.05f);

        drawTransformedPath(canvas, path, matrix, paint);

// balt
        path.rewind();
        path.moveTo(509.74f,136.59f);
        path.cubicTo(500.45f,133.34f,491.53f,137.96f,482.91f,138.56f);
        path.cubicTo(474.51f,139.15f,463.49f,128.35f,457.43f,133.54f);
        // This end point, 453.48,159.36, is exactly the start point of the poland section in
        // drawThinBorders, so the thin line begins where this thick one stops.
        path.cubicTo(449.0f,140.76f,451.77f,151.76f,453.48f,159.36f);
        path.cubicTo(457.26f,176.1f,453.71f,174.54f,447.9f,185.06f);
        drawTransformedPath(canvas, path, matrix, paint);

// bal
        path.rewind();
        path.moveTo(682.59f,260.24f);
        path.cubicTo(686.73f,253.32f,682.28f,242.94f,693.69f,237.45f);
        path.cubicTo(704.29f,232.37f,711.5f,219.59f,723.99f,226.98f);
        path.cubicTo(737.25f,234.84f,770.51f,218.84f,774.45f,216.47f);
        path.cubicTo(791.91f,205.91f,826.91f,210.72f,831.62f,230.58f);
        path.cubicTo(835.05f,245.04f,835.25f,249.88f,854.29f,252.37f);
        path.cubicTo(867.09f,254.04f,867.29f,266.28f,864.99f,273.16f);
        path.cubicTo(859.92f,288.27f,859.51f,294.7f,853.32f,306.3f);
        drawTransformedPath(canvas, path, matrix, paint);

// norway

        path.rewind();

        path.moveTo(1099.24f,508.15f);
        // The call is only spread over several lines. It is an ordinary six-argument cubicTo: two
        // control points, then the end point 1115.62,496.33.
        path.cubicTo
                (1107.17f,507.64f
        ,1110.45f,497.46f
        ,1115.62f,496.33f);
        path.cubicTo(1127.34f,493.77f,1137.37f,500.43f,1148.17f,497.56f);
        path.cubicTo(1158.3f,494.85f,1169.46f,496.13f,1179.29f,491.42f);
        path.cubicTo(1189.27f,486.61f,1205.03f,486.66f,1204.11f,477.29f);
        path.cubicTo(1202.67f,463.24f,1225.19f,473.4f,1235.89f,472.48f);
        path.cubicTo(1256.41f,470.69f,1248.28f,493.98f,1265.32f,490.24f);
        path.cubicTo(1269.31f,489.37f,1287.89f,485.07f,1304.01f,501.14f);
        path.cubicTo(1317.16f,514.2f,1342.09f,522.9f,1365.58f,528.48f);

        drawTransformedPath(canvas, path, matrix, paint);




// denmark

        path.rewind();
        path.moveTo(1087.83f,436.33f);
        path.cubicTo(1091.31f,423.85f
        ,1119.0f,418.41f
        ,1122.32f,394.77f);
        // The end point 1166.18,402.5 is also where one thin contour in drawThinBorders ends, so a
        // thick and a thin line meet at this vertex.
        path.cubicTo(1124.06f,382.7f,1153.08f,400.47f,1166.18f,402.5f);
        path.cubicTo(1194.23f,406.85f,1197.76f,402.66f,1223.25f,385.28f);
        path.cubicTo(1229.85f,380.81f,1257.85f,363.76f,1267.01f,378.72f);
        path.cubicTo(1273.87f,389.88f,1296.54f,382.13f,1303.7f,391.22f);
        path.cubicTo(1313.12f,403.13f,1347.51f,409.29f,1370.6f,392.66f);

        drawTransformedPath(canvas, path, matrix, paint);

// volga
        path.rewind();

        path.moveTo(1077.39f, 655.31f);
        // The first control point repeats the start point 1077.39,655.31, so the curve's starting
        // direction comes from the second control point alone. The end point 1078.21,633.25 is
        // where the crimea section in drawThinBorders starts.
        path.cubicTo(1077.39f, 655.31f, 1080.61f, 641.85f, 1078.21f, 633.25f);
        path.cubicTo(1075.65f, 624.19f, 1067.36f, 607.04f, 1062.34f, 601.93f);

        drawTransformedPath(canvas, path, matrix, paint);

        // cont
        path.rewind();
        // The start x of -11.61 is left of the path-space origin. Path accepts negative
        // coordinates, so whether this start is visible depends on the matrix and the canvas.
        path.moveTo(-11.61f, 690.36f);
        path.cubicTo(-11.61f, 690.36f,-8.48f,664.16f,44.77f,641.33f);
        path.cubicTo(56.11f,636.47f,95.79f,658.22f,116.83f,645.74f);
        path.cubicTo(126.66f,639.95f,138.86f,624.14f,155.96f,621.58f);
        path.cubicTo(172.58f,619.02f,188.37f,604.02f,201.91f,606.69f);
        path.cubicTo(256.14f,617.33f,261.77f,614.57f,291.3f,615.85f);
        path.cubicTo(306.4f,616.51f,316.78f,615.18f,324.9f,611.45f);
        path.cubicTo(338.67f,605.05f,346.84f,613.95f,356.88f,613.75f);
        // Ends at 392.97,562.57, the same point the ukraine section in drawThinBorders starts
        // from.
        path.cubicTo(375.7f,613.24f,381.98f,574.49f,392.97f,562.57f);
        path.cubicTo(398.96f,556.02f,391.63f,550.59f,383.67f,543.79f);
        path.cubicTo(374.8f,536.16f,375.42f,524.08f,382.72f,519.01f);
        path.cubicTo(395.97f,509.84f,409f,500.73f,423.39f,521.62f);
        path.cubicTo(430.14f,531.45f,454.06f,525.41f,456.53f,523.47f);
        // This is the last thick contour. Nothing rewinds the path afterwards, so the caller's
        // path still holds this contour when the method returns.
        drawTransformedPath(canvas, path, matrix, paint);

    }



    /**
     * Traces the thin border lines with the same rewind, build and draw cycle as drawThickBorders,
     * on the same Path passed in by the caller, using whatever paint that caller supplies for this
     * call. Several contours here start or end on exact vertices of the thick set, and in a few
     * places on each other's, so those lines join.
     */
    @Override
    void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {

// Clears whatever the path already holds, such as the last contour left by drawThickBorders.
// Without it, the first contour here would be added to that leftover content.
path.rewind();

path.moveTo(706.95f, 228.09f);
path.cubicTo(700.65f, 216.75f, 680.64f, 214.53f, 672.81f, 209.42f);
path.cubicTo(663.19f, 203.15f, 653.62f, 174.68f, 645.33f, 166.8f);
path.cubicTo(637.34f, 159.29f, 627.36f, 154.1f, 619.79f, 146.22f);
path.cubicTo(612.47f, 138.58f, 608.27f, 128.24f, 600.85f, 120.7f);
path.cubicTo(589.69f, 109.41f, 576.03f, 100.89f, 562.98f, 91.88f);
path.cubicTo(554.64f, 86.14f, 548.19f, 100.24f, 539.64f, 105.56f);
// The second control point equals the end point 531.09,126.05, so the curve arrives along the
// direction from the first control point, 539.64,105.56.
path.cubicTo(531.96f, 110.33f, 531.09f, 126.05f, 531.09f, 126.05f);
drawTransformedPath(canvas, path, matrix, paint);


    path.rewind();
    path.moveTo(990.69f, 341.52f);
    // A one-segment contour: a moveTo plus a single cubicTo gives one curve from 990.69,341.52 to
    // 976.05,292.61.
    path.cubicTo(989.77f, 321.85f, 984.65f, 305.65f, 976.05f, 292.61f);
    drawTransformedPath(canvas, path, matrix, paint);

path.rewind();
path.moveTo(901.43f, 258.43f);
path.cubicTo(899.13f, 259.33f, 897.9f, 260.79f, 892.06f, 258.58f);
path.cubicTo(882.03f, 254.79f, 869.03f, 237.35f, 861.1f, 254.94f);
drawTransformedPath(canvas, path, matrix, paint);

path.rewind();
path.moveTo(873.43f, 353.85f);
path.cubicTo(887.51f, 357.4f, 893.19f, 360.68f, 917.55f, 360.97f);
path.cubicTo(924.77f, 361.07f, 947.18f, 356.81f, 956.14f, 360.14f);
path.cubicTo(976.15f, 367.59f, 977.02f, 356.0f, 982.86f, 349.13f);
path.cubicTo(998.88f, 330.36f, 1026.26f, 321.56f, 1047.34f, 316.33f);
path.cubicTo(1064.95f, 311.95f, 1087.98f, 295.46f, 1096.37f, 308.92f);
path.cubicTo(1105.79f, 324.1f, 1122.68f, 306.77f, 1138.14f, 309.45f);
drawTransformedPath(canvas, path, matrix, paint);

path.rewind();
path.moveTo(1116.9f, 343.07f);
path.cubicTo(1122.27f, 345.85f, 1163.57f, 368.88f, 1181.33f, 339.54f);
path.cubicTo(1194.43f, 317.87f, 1235.74f, 332.59f, 1252.63f, 318.2f);
path.cubicTo(1266.96f, 305.95f, 1304.32f, 297.64f, 1304.32f, 297.64f);
drawTransformedPath(canvas, path, matrix, paint);


// finland east
            path.rewind();
            path.moveTo(1058.91f, 436.93f);
            path.cubicTo(1054.2f, 430.18f, 1051.75f, 412.12f, 1069.76f, 400.71f);
            path.cubicTo(1098.78f, 382.38f, 1092.13f, 361.74f, 1104.72f, 356.09f);
            path.cubicTo(1117.46f, 350.38f, 1114.03f, 337.05f, 1129.08f, 332.92f);
            path.cubicTo(1158.4f, 324.88f, 1151.34f, 312.68f, 1128.26f, 305.9f);
            path.cubicTo(1111.37f, 300.93f, 1120.02f, 284.06f, 1122.02f, 281.35f);
            drawTransformedPath(canvas, path, matrix, paint);

// finland east
            path.rewind();
            path.moveTo(1252.83f, 372.59f);
            path.cubicTo(1252.83f, 371.58f,1255.29f,349.2f,1267.01f,350.15f);
            path.cubicTo(1274.79f,350.77f,1276.22f,338.16f,1282.72f,337.22f);
            path.cubicTo(1297.82f,335.04f,1300.12f,320.94f,1303.86f,311.66f);
            path.cubicTo(1308.82f,299.15f,1298.48f,278.33f,1286.05f,271.95f);
            path.cubicTo(1276.02f,266.79f,1292.55f,260.5f,1299.46f,253.06f);
            // Ends at 1301.25,226.09. The next contour's first segment also ends on this point, so
            // the two finland lines meet there.
            path.cubicTo(1307.03f,244.9f,1301.4f,236.42f,1301.25f,226.09f);
            drawTransformedPath(canvas, path, matrix, paint);


// finland west
            path.rewind();
            path.moveTo(1247.97f,244.12f);
            path.cubicTo(1269.36f
                    ,230.37f
                    ,1277.04f
                    ,237.22f
                    ,1301.25f
                    ,226.09f);
            path.cubicTo
                    (1314.2f,220.16f
                    ,1331.34f,218.69f,1340.04f,236.6f);
            path.cubicTo(1346.49f,249.84f
                    ,1361.28f
                    ,241.32f
                    ,1377.86f
                    ,246.95f);
            // The three segments take this contour from 1247.97,244.12 through 1301.25,226.09 and
            // 1340.04,236.6 to 1377.86,246.95.
            drawTransformedPath(canvas, path, matrix, paint);


path.rewind();
path.moveTo(866.22f, 669.12f);
path.cubicTo(889.56f,669.64f
        ,898.05f,675.98f
        ,911.97f,691.23f);
path.cubicTo(930.7f,711.76f
        ,964.89f,666.57f
        ,972.21f,667.59f);

drawTransformedPath(canvas, path, matrix, paint);


path.rewind();
path.moveTo(606.99f, 807.31f);
path.cubicTo(600.39f,819.8f,599.93f,843.9f,573.57f,852.25f);
path.cubicTo(549.93f,859.77f,569.58f,892.58f,586.37f,928.2f);
drawTransformedPath(canvas, path, matrix, paint);



path.rewind();
path.moveTo(656.38f, 727.93f);
path.cubicTo(668.31f,778.09f,664.77f,813.86f,639.9f,808.74f);
path.cubicTo(619.38f,804.55f,560.52f,815.55f,535.7f,773.94f);
path.cubicTo(528.12f,761.2f,505.42f,758.69f,493.42f,754.29f);
path.cubicTo(466.1f,744.31f,436.93f,740.26f,423.98f,728.9f);
path.cubicTo(402.61f,710.22f,402.41f,696.56f,392.48f,680.13f);
path.cubicTo(387.04f,671.12f,389.64f,648.5f,376.66f,646.96f);
path.cubicTo(360.75f,645.07f,347.12f,633.45f,350.04f,613.75f);
drawTransformedPath(canvas, path, matrix, paint);

path.rewind();
path.moveTo(721.89f, 691.85f);
path.cubicTo(728.34f,685.66f,741.03f,684.07f,751.98f,685.55f);
path.cubicTo(776.91f,688.88f,781.26f,672.2f,810.64f,685.55f);
// Both the second control point and the end point are 861.0,705.92, so the line runs straight into
// its end along the direction from 835.77,697.07.
path.cubicTo(835.77f,697.07f,861.0f,705.92f,861.0f,705.92f);
drawTransformedPath(canvas, path, matrix, paint);



path.rewind();
path.moveTo(396.0f, 481.03f);
path.cubicTo(396.0f, 481.03f,404.9f,497.25f,393.42f,512.16f);
drawTransformedPath(canvas, path, matrix, paint);



path.rewind();
path.moveTo(304.01f, 467.71f);
// The first control point repeats the start point 304.01,467.71, so the curve leaves in the
// direction of 351.87,469.2.
path.cubicTo(304.01f,467.71f,329.09f,475.19f,351.87f,469.2f);
path.cubicTo(368.09f,464.91f,378.55f,481.75f,391.9f,481.9f);
path.cubicTo(415.77f,482.41f,414.34f,458.16f,434.29f,464.36f);
path.cubicTo(456.88f,471.41f,471.23f,468.05f,471.23f,468.05f);
drawTransformedPath(canvas, path, matrix, paint);


//  ukraine
            path.rewind();
            // Starts on the thick cont contour's vertex 392.97,562.57, so the two widths connect
            // there.
            path.moveTo(392.97f, 562.57f);
            path.cubicTo
                    (408.86f,566.15f
                    ,411.41f,592.1f,430.14f,585.96f);
            path.cubicTo(439.92f,582.78f,462.17f,595.22f,471.59f,591.08f);
            path.cubicTo
                    (494.47f,581.04f,515.64f,568.45f,514.72f,557.19f);
            drawTransformedPath(canvas, path, matrix, paint);


            path.rewind();
            // The F suffix gives the same float literal as lowercase f. These values feed Path
            // exactly as the other sections' values do.
            path.moveTo(721.79F, 368.15F);
            path.cubicTo(721.84F,368.13F,729.31F,362.89F,730.28F,356.83F);
            path.cubicTo(733.36F,338.24F,745.28F,351.4F,752.14F,345.34F);
            path.cubicTo(755.16F,342.54F,767.65F,341.81F,773.43F,342.34F);
            path.cubicTo(778.45F,342.8F,780.8F,345.45F,782.64F,344.89F);
            drawTransformedPath(canvas, path, matrix, paint);


            path.rewind();
            path.moveTo(532.27F, 241.5F);
            path.cubicTo(536.26F,233.64F
                    ,539.69F
                    ,226.21F
                    ,547.32F
                    ,224.74F);
            drawTransformedPath(canvas, path, matrix, paint);

 // belarus
            path.rewind();
            path.moveTo(615.9F, 32.84F);
            path.cubicTo(617.43F
                    ,25.72F
                    ,615.08F
                    ,19.65F
                    ,610.63F
                    ,18.29F);
            path.cubicTo(602.74F,15.86F,601.93F,22.72F,590.97F,18.23F);
            path.cubicTo(583.4F,15.12F,577.21F,27.11F,570.5F,33.2F);
            path.cubicTo(562.52F,40.45F,538.62F,14.62F,538.62F,14.62F);
            drawTransformedPath(canvas, path, matrix, paint);


// north europe


path.rewind();
// The negative y of -43.48 places this start above the path-space origin. The line reaches
// positive y by its second segment, at 412.17,0.88.
path.moveTo(389.1F, -43.48F);
path.cubicTo(387.21F,-28.6F,400.19F,-11.36F,412.17F,0.88F);
path.cubicTo(418.69F,7.53F,418.34F,20.51F,408.67F,31.89F);
path.cubicTo(402.64F,39.0F,403.44F,47.02F,397.12F,54.87F);
path.cubicTo(388.62F,65.47F,395.96F,82.86F,387.25F,89.49F);
drawTransformedPath(canvas, path, matrix, paint);




// scandi
            path.rewind();
        path.moveTo(179.89F, 226.32F);
        path.cubicTo(179.89F, 226.32F,171.16F,264.44F,158.31F,272.87F);
        path.cubicTo(142.64F,283.15F,120.64F,280.13F,104.8F,290.15F);
        path.cubicTo(88.89F,300.23F,68.63F,317.52F,65.77F,338.84F);
            drawTransformedPath(canvas, path, matrix, paint);

            path.rewind();
            path.moveTo(193.45F, 332.65F);
            path.cubicTo(193.45F, 332.65F,161.66F,307.63F,136.72F,315.64F);
            path.cubicTo(120.68F,320.8F,111.52F,335.6F,95.05F,339.18F);
            path.cubicTo(83.77F,341.64F,63.19F,336.87F,52.54F,341.34F);
            path.cubicTo(39.41F,346.85F,28.13F,356.46F,14.67F,361.09F);
            path.cubicTo(7.55F,363.55F,-7.56F,365.21F,-7.56F,365.21F);
            drawTransformedPath(canvas, path, matrix, paint);

 // scandi middle
            path.rewind();
            // Starts at 752.14,345.34, the end of the second segment of the contour traced just
            // before it, so the two lines join.
            path.moveTo(752.14F, 345.34F);
            path.cubicTo(752.29F,342.22F,752.29F,331.03F,742.41F,318.75F);
            path.cubicTo(738.63F,314.02F,745.54F,296.94F,740.57F,287.74F);
            path.cubicTo(736.78F,280.71F,738.99F,261.4F,749.37F,253.93F);
            path.cubicTo(757.51F,248.09F,753.98F,232.22F,761.97F,222.13F);
            drawTransformedPath(canvas, path, matrix, paint);



// balt
            path.rewind();
            path.moveTo(407.36F, 183.45F);
            path.cubicTo(404.64F,181.6F,406.01F,176.95F,404.09F,174.21F);
            path.cubicTo(399.69F,167.97F,389.34F,167.07F,385.97F,160.22F);
            path.cubicTo(384.52F,157.26F,384.98F,153.48F,385.97F,150.34F);
            path.cubicTo(387.98F,143.95F,395.94F,140.39F,397.5F,133.87F);
            path.cubicTo(398.4F,130.09F,390.67F,124.06F,391.58F,120.29F);
            path.cubicTo(392.91F,114.74F,402.2F,117.34F,408.72F,114.03F);
            path.cubicTo(412.32F,112.21F,420.29F,105.53F,424.25F,96.57F);
            drawTransformedPath(canvas, path, matrix, paint);


// russia border

path.rewind();
path.moveTo(555.76f, 90.79f);
path.cubicTo(551.67f,77.53f,537.9f,72.79f,525.92f,73.77f);
path.cubicTo(510.83f,75.01f,508.07f,85.0f,493.5f,89.18f);
path.cubicTo(487.4f,90.92f,478.05f,93.95f,467.85f,93.81f);
path.cubicTo(459.94f,93.71f,461.36f,101.21f,453.85f,103.03f);
// The end point 424.25,96.57 is also the last point of the balt contour above. Two segments later,
// 387.25,89.49 is the last point of the north europe contour. This long line therefore passes
// through the ends of both.
path.cubicTo(446.26f,104.87f,430.65f,94.12f,424.25f,96.57f);
path.cubicTo(416.08f,99.7f,408.71f,97.48f,407.29f,90.93f);
path.cubicTo(405.64f,83.34f,396.31f,86.17f,387.25f,89.49f);
path.cubicTo(375.33f,93.85f,353.09f,94.12f,344.87f,92.26f);
path.cubicTo(324.68f,87.69f,317.37f,109.57f,280.03f,111.81f);
path.cubicTo(267.4f,112.57f,271.21f,138.08f,264.84f,152.42f);
path.cubicTo(260.54f,162.09f,265.35f,167.03f,253.13f,170.18f);
path.cubicTo(243.6f,172.63f,234.22f,169.26f,225.17f,169.51f);
path.cubicTo(207.76f,169.97f,209.64f,223.18f,210.08f,236.84f);
drawTransformedPath(canvas, path, matrix, paint);

path.rewind();
path.moveTo(513.23f, -43.82f);
// Both the start point and the first control point are 513.23,-43.82, which lies above the origin
// in path space.
path.cubicTo(513.23f,-43.82f,518.09f,-36.16f,516.51f,-26.53f);
path.cubicTo(514.05f,-11.19f,528.33f,3.06f,537.23f,12.66f);
path.cubicTo(543.89f,19.84f,532.68f,21.99f,524.39f,18.52f);
path.cubicTo(514.82f,14.52f,514.46f,25.28f,505.12f,32.04f);
path.cubicTo(490.62f,42.56f,494.27f,50.88f,507.51f,55.2f);
path.cubicTo(515.38f,57.77f,522.14f,73.97f,522.14f,73.97f);
drawTransformedPath(canvas, path, matrix, paint);



path.rewind();
path.moveTo(458.04f, 100.87f);
path.cubicTo(454.19f,103.73f,459.06f,107.72f,458.4f,112.47f);
// This segment ends at 457.58,133.87, a fraction of a unit from the thick balt contour's point
// 457.43,133.54 rather than on it.
path.cubicTo(457.44f,119.54f,453.64f,127.35f,457.58f,133.87f);
drawTransformedPath(canvas, path, matrix, paint);

// poland
            path.rewind();
            // Starts on 453.48,159.36, the last point of the thick balt contour.
            path.moveTo(453.48F, 159.36F);
            path.cubicTo(461.68F,158.16F,474.21F,169.34F,477.16F,177.77F);
            path.cubicTo(480.46F,187.2F,486.59F,189.59F,490.01F,194.66F);
            path.cubicTo(493.05F,199.18F,492.66F,206.54F,495.47F,210.44F);
            path.cubicTo(499.59F,216.14F,510.93F,222.15F,515.23F,227.72F);
            path.cubicTo(521.57F,235.99F,524.49F,231.0F,530.89F,239.25F);
            path.cubicTo(536.06F,245.99F,539.59F,253.41F,544.04F,260.66F);
            path.cubicTo(554.74F,277.97F,584.68F,266.06F,586.73F,288.14F);
            path.cubicTo(587.49F,296.57F,604.13F,298.79F,602.39F,305.28F);
            path.cubicTo(598.86F,318.54F,615.39F,323.87F,615.39F,323.87F);
            drawTransformedPath(canvas, path, matrix, paint);

// polish knee
            path.rewind();
            path.moveTo(541.64F, 286.13F);
            path.cubicTo(552.08F,277.74F,549.21F,275.64F,549.82F,266.7F);
            drawTransformedPath(canvas, path, matrix, paint);


// czekh
            path.rewind();
            path.moveTo(150.56F, 212.35F);
            path.cubicTo(154.62F,214.83F,164.45F,226.24F,178.57F,226.34F);
            path.cubicTo(187.82F,226.39F,199.72F,238.86F,206.24F,237.64F);
            path.cubicTo(222.13F,234.67F,232.31F,239.37F,240.61F,242.48F);
            path.cubicTo(250.64F,246.24F,262.83F,256.68F,278.38F,254.32F);
            drawTransformedPath(canvas, path, matrix, paint);

//balkaany

            path.rewind();
            path.moveTo(954.45F, 359.65F);
            path.cubicTo(990.12F,383.4F,957.01F,384.75F,959.62F,391.36F);
            path.cubicTo(963.15F,400.18F,978.71F,404.04F,986.39F,414.91F);
            path.cubicTo(992.43F,423.48F,998.36F,434.71F,992.89F,439.33F);
            drawTransformedPath(canvas, path, matrix, paint);



            path.rewind();
            path.moveTo(977.28F, 405.49F);
            path.cubicTo(983.32F,400.61F,990.94F,388.94F,1003.79F,388.87F);
            path.cubicTo(1034.91F,388.72F,1054.51F,351.11F,1068.69F,360.83F);
            path.cubicTo(1077.49F,366.87F,1089.93F,359.85F,1098.37F,361.72F);
            drawTransformedPath(canvas, path, matrix, paint);



// crimea
            path.rewind();

            // Starts at 1078.21,633.25, the volga end point from drawThickBorders. Its first
            // control point repeats that point, so the starting direction follows 1109.53,624.65.
            path.moveTo(1078.21F, 633.25F);
            path.cubicTo(1078.21F, 633.25F, 1109.53F, 624.65F, 1123.45F, 639.08F);
            path.cubicTo(1129.49F,645.33F,1180.51F,662.22F,1182.61F,675.27F);
            path.cubicTo(1187.32F,704.64F,1134.04F,723.99F,1114.85F,746.92F);
            drawTransformedPath(canvas, path, matrix, paint);

// black sea
path.rewind();
path.moveTo(1125.34F, 595.94F);
path.cubicTo(1160.55F,607.66F,1197.1F,630.43F,1236.35F,633.61F);
path.cubicTo(1270.54F,636.37F,1299.86F,677.67F,1340.81F,663.55F);
path.cubicTo(1349.46F,660.58F,1358.21F,661.6F,1367.12F,664.16F);
drawTransformedPath(canvas, path, matrix, paint);

// mings
            path.rewind();
            path.moveTo(1084.65F, 564.72F);
            path.cubicTo(1090.59F,566.1F,1096.37F,557.14F,1103.54F,553.71F);
            path.cubicTo(1110.7F,550.34F,1125.29F,544.3F,1132.0F,562.72F);
            path.cubicTo(1136.65F,575.57F,1138.7F,581.15F,1123.96F,597.88F);
            path.cubicTo(1107.53F,616.61F,1114.7F,611.7F,1106.0F,631.46F);
            drawTransformedPath(canvas, path, matrix, paint);

// wolchosh

            path.rewind();
            path.moveTo(1128.57F, 555.61F);
            path.cubicTo(1147.4F,538.0F,1157.07F,555.61F,1155.28F,540.1F);
            path.cubicTo(1152.93F,520.24F,1160.04F,517.22F,1163.98F,500.32F);
            path.cubicTo(1164.49F,498.48F,1164.75F,496.69F,1165.01F,494.95F);
            drawTransformedPath(canvas, path, matrix, paint);


            path.rewind();
            path.moveTo(1184.1F, 489.58F);
            path.cubicTo
                    (1184.61F,482.41F
                    ,1183.58F,466.93F
                    ,1176.73F,459.36F);

            path.cubicTo(1172.17F,454.42F,1167.16F,445.53F,1165.01F,443.55F);
            path.cubicTo(1158.56F,437.7F,1161.53F,428.95F,1159.38F,421.34F);
            // Ends at 1166.18,402.5, which is also the end of the thick denmark contour's second
            // segment. The second control point equals that end point.
            path.cubicTo(1156.66F,411.96F,1166.18F,402.5F,1166.18F,402.5F);
            drawTransformedPath(canvas, path, matrix, paint);

            path.rewind();
            path.moveTo(1162.6F, 441.27F);
            path.cubicTo
                    (1158.92F,447.19F
                    ,1149.14F,452.55F
                    ,1132.97F,457.34F);
            path.cubicTo(1124.93F,459.7F,1112.8F,464.7F,1104.1F,464.0F);
            drawTransformedPath(canvas, path, matrix, paint);

            path.rewind();
            path.moveTo(615.9F, 32.72F);
            path.cubicTo
                    (615.9F
                    ,32.72F
                    ,643.94F
                    ,31.73F
                    ,660.12F
                    ,49.13F);
            path.cubicTo
                    (670.35F
                    ,60.12F
                    ,679.77F
                    ,58.7F
                    ,687.96F
                    ,62.04F);
            path.cubicTo(705.05F,68.99F,680.9F,88.34F,688.52F,102.35F);
            path.cubicTo(707.1F,136.58F,749.37F,170.62F,763.4F,171.23F);
            path.cubicTo
                    (782.95F
                    ,172.08F
                    ,778.65F
                    ,177.39F
                    ,784.48F
                    ,188.99F);
            path.cubicTo(789.45F,198.88F,787.15F,206.26F,786.28F,212.1F);
            drawTransformedPath(canvas, path, matrix, paint);

            path.rewind();
            path.moveTo(948.82F, 135.34F);
            path.cubicTo(943.91F
                    ,132.15F
                    ,934.03F
                    ,137.37F
                    ,925.89F
                    ,141.67F);
            path.cubicTo(912.38F,148.84F,907.62F,128.05F,908.65F,118.83F);
            path.cubicTo(911.51F,92.4F,909.16F,89.27F,895.7F,66.98F);
            path.cubicTo(881.62F,43.26F,869.7F,37.08F,837.35F,29.98F);
            // Ends at y -46.27, above the path-space origin, like the start of the north europe
            // contour.
            path.cubicTo(815.76F,25.24F,807.87F,-31.08F,807.05F,-46.27F);
            drawTransformedPath(canvas, path, matrix, paint);

            path.rewind();
            path.moveTo(698.35F, 118.57F);
            path.cubicTo(708.02F,115.93F,718.16F,116.46F,721.07F,109.94F);
            path.cubicTo(725.32F,100.53F,711.14F,89.98F,730.23F,77.18F);
            path.cubicTo(737.04F,72.6F,737.76F,58.64F,746.61F,51.83F);
            path.cubicTo(752.24F,47.51F,758.18F,43.05F,763.6F,38.15F);
            path.cubicTo(767.8F,34.34F,779.26F,20.26F,794.57F,29.51F);
            path.cubicTo(806.9F,36.98F,824.15F,26.8F,831.93F,27.41F);
            drawTransformedPath(canvas, path, matrix, paint);


// marhalls
            path.rewind();
            path.moveTo(685.35F, 633.15F);
            path.cubicTo(688.57F,638.67F,677.06F,651.26F,676.49F,659.4F);
            path.cubicTo(675.42F,674.65F,686.27F,679.72F,698.14F,681.87F);
            path.cubicTo(717.9F,685.45F,737.35F,699.22F,736.58F,719.08F);
            path.cubicTo(736.07F,731.97F,726.55F,745.08F,714.01F,741.54F);
            path.cubicTo(693.23F,735.66F,663.24F,737.91F,653.82F,725.22F);
            path.cubicTo(643.28F,710.94F,617.74F,707.0F,595.73F,707.77F);
            path.cubicTo(575.01F,708.48F,551.51F,697.84F,538.77F,678.64F);
            path.cubicTo(531.45F,667.59F,506.83F,662.42F,495.28F,652.9F);
            // The second control point equals the end point 456.19,590.46, so the curve arrives in
            // the direction from 463.64,626.8.
            path.cubicTo(463.64F,626.8F,456.19F,590.46F,456.19F,590.46F);

            drawTransformedPath(canvas, path, matrix, paint);

//crima
path.rewind();
            path.moveTo(396.23F, 481.43F);
            path.cubicTo(396.23F,481.43F,404.9F,497.25F,393.42F,512.16F);
            drawTransformedPath(canvas, path, matrix, paint);

            path.rewind();
            // Starts at 615.95,32.64, a few hundredths away from the starts 615.9,32.72 and
            // 615.9,32.84 of two earlier contours rather than exactly on either of them.
            path.moveTo(615.95F, 32.64F);
            path.cubicTo(614.26F,40.62F,607.66F,49.97F,593.43F,55.5F);
            path.cubicTo(582.38F,59.81F,590.97F,78.35F,592.71F,91.65F);
            path.cubicTo(594.2F,102.97F,588.36F,109.74F,588.36F,109.74F);
            drawTransformedPath(canvas, path, matrix, paint);

// mings
            path.rewind();
            path.moveTo(309.52F, 424.81F);
            path.cubicTo(309.21F
                    ,426.23F
                    ,309.62F
                    ,443.03F
                    ,304.46F
                    ,464.81F);
            path.cubicTo
                    (301.35F
                    ,477.96F
                    ,292.63F
                    ,493.16F
                    ,291.27F
                    ,505.19F);
            path.cubicTo
                    (289.57F
                    ,520.24F
                    ,275.41F
                    ,537.49F
                    ,298.97F
                    ,567.02F);
            path.cubicTo
                    (313.47F
                    ,585.14F
                    ,285.93F
                    ,611.8F,289.58F,615.44F);
            // This last thin contour runs from 309.52,424.81 to 289.58,615.44 over four segments,
            // spanning 615.44 − 424.81 = 190.63 units of y in path space. Like drawThickBorders,
            // the method returns with this contour still in the path.
            drawTransformedPath(canvas, path, matrix, paint);

        }


}
