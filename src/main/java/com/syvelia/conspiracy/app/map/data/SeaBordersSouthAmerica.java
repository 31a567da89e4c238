/*
 * Strokes the sea border lines for the South America map region onto a canvas. Each border is
 * built as one open piece in the single Path the caller passes in: the path is rewound, a moveTo
 * and one or more cubicTo or lineTo calls trace the line in the map's own coordinates, and
 * drawTransformedPath receives it with the caller's scale matrix and paint. Several pieces share
 * end points or waypoints so their strokes meet, and some end slightly below zero so the lines
 * reach past that edge. Only the thick-border pass draws anything.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class SeaBordersSouthAmerica extends SeaBordersA {

    /**
     * Passes every argument on to SeaBordersA unchanged; this class keeps no state of its own, so
     * its drawing depends only on what the two draw methods receive.
     */
    SeaBordersSouthAmerica( final int thick, final int thin, final Matrix matrix, final int width, final int height ) {
        super( thick, thin, matrix, width, height );
    }

    /**
     * Each piece is rewound and stroked on its own, so the fixed order here only decides which
     * overlapping stroke lands on top. Whatever the result path holds on entry is discarded by the
     * first rewind.
     */
    @Override
    void drawThickBorders( final Path result, final Canvas canvas, final Paint paint, final Matrix scaleMatrix ) {
        // Malvinas
        result.rewind();
        // The first control point equals the start point (174.69, 486.67), so the curve leaves
        // toward the second control point at (123.61, 501.90); most pieces below follow this
        // pattern.
        result.moveTo( 174.69f, 486.67f );
        result.cubicTo( 174.69f, 486.67f, 123.61f, 501.90f, 97.36f, 506.00f );
        // Ends at x = -1.69, just below zero, so the stroke runs past the zero edge instead of
        // stopping on it; the Galapagos and Juan Fernández lines do the same at -4.06 and -3.04.
        result.cubicTo( 64.67f, 511.10f, -1.69f, 512.44f, -1.69f, 512.44f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Rewinding before every piece keeps earlier contours out of the next draw call; without
        // it each call would stroke all previous pieces again.
        result.rewind();
        // Passes the same waypoint (97.36, 506.00) as the stroke above and also ends at x ≈ -1.48,
        // so the two lines overlap along their western half.
        result.moveTo( 169.03f, 488.58f );
        result.cubicTo( 155.03f, 492.38f, 118.30f, 502.73f, 97.36f, 506.00f );
        result.cubicTo( 64.67f, 511.10f, -1.48f, 512.45f, -1.48f, 512.45f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Horn
        result.rewind();
        result.moveTo( 38.34f, 300.55f );
        result.cubicTo( 38.34f, 300.55f, 51.56f, 326.41f, 62.42f, 335.47f );
        result.cubicTo( 74.04f, 345.16f, 103.80f, 354.12f, 103.80f, 354.12f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Mexico akwardly in between
        result.rewind();
        result.moveTo( 504.57f, 1258.22f );
        // A single straight segment, the only lineTo in this method.
        result.lineTo( 528.63f, 1282.68f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Panamá-North
        result.rewind();
        result.moveTo( 859.87f, 554.14f );
        result.cubicTo( 889.46f, 555.98f, 919.27f, 558.05f, 948.84f, 554.72f );
        result.cubicTo( 968.55f, 552.73f, 988.96f, 550.24f, 1006.63f, 540.65f );
        result.cubicTo( 1015.27f, 535.24f, 1023.00f, 528.49f, 1030.48f, 521.59f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Panamá
        result.rewind();
        result.moveTo( 822.22f, 701.61f );
        result.cubicTo( 837.18f, 719.24f, 852.60f, 739.83f, 851.74f, 764.15f );
        result.cubicTo( 851.67f, 780.22f, 840.59f, 792.85f, 831.48f, 804.95f );
        result.cubicTo( 820.18f, 819.78f, 803.45f, 830.40f, 784.77f, 832.58f );
        result.cubicTo( 763.85f, 836.01f, 741.74f, 832.04f, 724.00f, 820.19f );
        result.cubicTo( 720.16f, 817.94f, 716.40f, 815.56f, 712.66f, 813.15f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Florida
        result.rewind();
        result.moveTo( 1028.79f, 822.30f );
        result.cubicTo( 1028.79f, 822.30f, 977.22f, 827.47f, 951.79f, 824.00f );
        result.cubicTo( 913.87f, 818.82f, 841.89f, 790.77f, 841.89f, 790.77f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Yucatan
        result.rewind();
        result.moveTo( 743.86f, 917.23f );
        result.cubicTo( 743.86f, 917.23f, 793.52f, 940.32f, 819.50f, 948.76f );
        result.cubicTo( 853.43f, 959.78f, 888.36f, 968.17f, 923.64f, 973.50f );
        result.cubicTo( 958.70f, 978.81f, 1029.80f, 980.62f, 1029.80f, 980.62f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Up and along Cuba
        result.rewind();
        // Starts at (648.21, 1084.03), which the next piece also passes through, and crosses
        // (743.86, 917.23), the Yucatan line's start, so the three strokes join.
        result.moveTo( 648.21f, 1084.03f );
        result.cubicTo( 648.21f, 1084.03f, 704.06f, 1068.58f, 723.85f, 1049.11f );
        result.cubicTo( 742.81f, 1030.46f, 755.66f, 1003.67f, 758.45f, 977.23f );
        result.cubicTo( 760.61f, 956.76f, 754.54f, 934.83f, 743.86f, 917.23f );
        result.cubicTo( 730.77f, 895.66f, 686.88f, 867.39f, 686.88f, 867.39f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Jamaika, Haiti, Puerto Rico...
        result.rewind();
        result.moveTo( 535.6f, 1044.33f );
        result.cubicTo( 535.6f, 1044.36f, 610.26f, 1072.05f, 648.21f, 1084.03f );
        result.cubicTo( 673.4f, 1091.98f, 699.06f, 1098.37f, 724.53f, 1105.38f );
        result.cubicTo( 761.57f, 1115.59f, 798.04f, 1128.34f, 835.78f, 1135.5600f );
        result.cubicTo( 899.71f, 1147.78f, 1029.8f, 1157.59f, 1029.8f, 1157.590f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Aruba / Curaçao / ...
        result.rewind();
        result.moveTo( 662.12f, 1227.77f );
        result.cubicTo( 662.12f, 1227.77f, 689.93f, 1190.44f, 700.45f, 1169.80f );
        // Ends at (724.53, 1105.38), a waypoint of the previous piece, joining the two lines.
        result.cubicTo( 710.85f, 1149.37f, 724.53f, 1105.38f, 724.53f, 1105.38f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Trinidad y Tobago + ...
        result.rewind();
        result.moveTo( 565.79f, 1309.13f );
        result.cubicTo( 565.79f, 1309.13f, 593.43f, 1296.86f, 606.15f, 1288.79f );
        result.cubicTo( 615.6f, 1282.80f, 632.61f, 1268.11f, 632.61f, 1268.11f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Venezuela
        result.rewind();
        result.moveTo( 538.31f, 1325.07f );
        result.cubicTo( 538.31f, 1325.07f, 531.59f, 1351.86f, 532.54f, 1365.41f );
        result.cubicTo( 533.48f, 1378.79f, 543.74f, 1404.06f, 543.74f, 1404.06f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // United States Virgin Islands / British Virgin Islands / Antigua / Caribbean Netherlands / ...
        result.rewind();
        result.moveTo( 438.59f, 1256.59f );
        result.cubicTo( 438.59f, 1256.59f, 414.83f, 1271.12f, 406.7f, 1282.01f );
        result.cubicTo( 397.15f, 1294.81f, 390.68f, 1310.58f, 388.73f, 1326.42f );
        result.cubicTo( 385.62f, 1351.57f, 399.24f, 1401.69f, 399.24f, 1401.69f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Galapagos
        result.rewind();
        result.moveTo( 349.04f, 917.57f );
        result.cubicTo( 349.04f, 917.57f, 235.07f, 957.50f, 177.07f, 974.18f );
        result.cubicTo( 117.30f, 991.38f, -4.06f, 1018.93f, -4.06f, 1018.930f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Juan Fernández
        result.rewind();
        result.moveTo( 330.05f, 712.80f );
        result.cubicTo( 330.05f, 712.80f, 273.51f, 747.31f, 243.55f, 761.28f );
        result.cubicTo( 208.82f, 777.47f, 172.79f, 791.13f, 136.03f, 801.96f );
        result.cubicTo( 90.55f, 815.36f, -3.04f, 831.80f, -3.04f, 831.79f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Falklands
        result.rewind();
        // Starts at (97.36, 506.00), the waypoint shared by the two Malvinas strokes, and ends at
        // (243.55, 761.28), a waypoint on the Juan Fernández line, linking both.
        result.moveTo( 97.36f, 506.00f );
        result.cubicTo( 97.36f, 506.00f, 96.85f, 548.63f, 105.5f, 567.36f );
        result.cubicTo( 123.48f, 606.30f, 167.09f, 627.79f, 191.65f, 662.96f );
        result.cubicTo( 212.87f, 693.35f, 243.55f, 761.28f, 243.55f, 761.280f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // South Georgia
        result.rewind();
        // Runs from the first Malvinas start (174.69, 486.67) to (169.05, 488.33), beside the
        // second Malvinas start at (169.03, 488.58), bridging the two stroke origins.
        result.moveTo( 174.69f, 486.67f );
        result.cubicTo( 174.69f, 486.67f, 172.6f, 487.3f, 169.05f, 488.33f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // South Orcader - South Skotia
        result.rewind();
        result.moveTo( 169.61f, 224.27f );
        result.cubicTo( 169.61f, 224.27f, 139.03f, 215.92f, 123.48f, 216.81f );
        result.cubicTo( 103.54f, 217.96f, 83.33f, 223.490f, 65.81f, 233.09f );
        result.cubicTo( 57.32f, 237.74f, 44.1f, 252.41f, 44.1f, 252.41f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Bouvetinsel - Peter I.-Insel
        result.rewind();
        result.moveTo( 335.15f, 72.65f );
        result.cubicTo( 331.4f, 61.99f, 326.56f, 48.42f, 326.58f, 37.02f );
        result.cubicTo( 326.59f, 27.2f, 331.52f, 18.19f, 335.64f, 9.47f );
        result.cubicTo( 337.63f, 5.25f, 339.92f, 1.17f, 342.26f, -2.87f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        result.rewind();
        // Starts at y = -3.25, and the piece above ends at y = -2.87, so both lines reach just
        // past the lower zero edge.
        result.moveTo( 540.31f, -3.25f );
        result.cubicTo( 545.54f, 18.23f, 552.42f, 41.75f, 540.51f, 63.16f );
        result.cubicTo( 528.6f, 84.57f, 511.19f, 104.16f, 493.88f, 122.23f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // Malvinas / Antarctic Peninsula / Davis Sea
        result.rewind();
        // The waypoint (770.56, 172.48) is where the last piece ends, so that line meets this one.
        result.moveTo( 546.06f, 49.74f );
        result.cubicTo( 546.06f, 49.74f, 693.73f, 135.45f, 770.56f, 172.48f );
        result.cubicTo( 855.25f, 213.30f, 1030.56f, 281.80f, 1030.56f, 281.80f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );

        // SOUTH georgia
        result.rewind();
        result.moveTo( 731.23f, 300.97f );
        result.cubicTo( 731.23f, 300.97f, 754.52f, 257.44f, 760.97f, 235.77f );
        result.cubicTo( 767.42f, 214.10f, 770.56f, 172.48f, 770.56f, 172.480f );
        drawTransformedPath( canvas, result, scaleMatrix, paint );
    }

    /**
     * Left empty, so this region adds no thin borders.
     */
    @Override
    void drawThinBorders( final Path result, final Canvas canvas, final Paint paint, final Matrix scaleMatrix ) {}
}
