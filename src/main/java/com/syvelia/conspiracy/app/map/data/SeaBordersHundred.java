/*
 * Draws a set of thick sea-border strokes for one map layout. Each stroke is built as an Android
 * Path in a fixed coordinate space and handed with the given canvas, matrix and paint to
 * drawTransformedPath. The constructor forwards its five arguments unchanged to SeaBordersA.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class SeaBordersHundred extends SeaBordersA {

    SeaBordersHundred(int thick, int thin, Matrix matrix, int width, int height) {
        super(thick, thin, matrix, width, height);
    }

    @Override
    void drawThickBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {
        //--------------------AFRICA---------------------------LINE
        path.rewind();
        // The shared Path is rewound before every stroke so the previous stroke's segments are not
        // drawn again.
        path.moveTo(73.88f, 553.39f); //MOZAMBIC
        path.cubicTo(171.33f, 546.9f, 275.83f, 471.79f, 318.83f, 441.01f);
        path.cubicTo(434.63f, 358.41f, 563.6f, 202.99f, 705.3f, 193.64f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        // Five chained cubicTo calls each begin where the previous one ended, giving one
        // continuous stroke to 326.29,-3.43, just past y = 0.
        path.moveTo(104.19f, 1390.64f); //S AFRICA
        path.cubicTo(119.37f, 1313.14f, 170.1f, 1221.89f, 191.83f, 1105.64f);
        path.cubicTo(219.38f, 960.26f, 211.16f, 791.71f, 139.73f, 718.36f);
        path.cubicTo(67.14f, 643.81f, 62.3f, 551.1f, 91.72f, 412.39f);
        path.cubicTo(115.83f, 298.85f, 178.56f, 289.3f, 221.33f, 219.22f);
        path.cubicTo(266.05f, 145.94f, 326.29f, -3.43f, 326.29f, -3.43f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(165.97f, 753.14f); //NAMABIA
        path.cubicTo(189.91f, 747.47f, 269.73f, 763.88f, 255.21f, 725.26f);
        path.cubicTo(207.0f, 607.29f, 212.6f, 581.74f, 303.95f, 527.64f);
        path.cubicTo(379.09f, 482.29f, 487.99f, 416.14f, 566.36f, 457.39f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        // Shares its start point 104.19,1390.64 with the S AFRICA stroke, so the two meet there.
        path.moveTo(104.19f, 1390.64f); //Circle O AFRICA
        path.cubicTo(110.84f, 1357.39f, 124.31f, 1320.51f, 139.19f, 1279.39f);
        drawTransformedPath(canvas, path, matrix, paint);

        path.rewind();
        path.moveTo(399.09f, 623.89f); //Uganda
        path.cubicTo(389.11f, 608.11f, 387.64f, 562.08f, 387.84f, 551.26f);
        drawTransformedPath(canvas, path, matrix, paint);

    }

    @Override
    void drawThinBorders(Path path, Canvas canvas, Paint paint, Matrix matrix) {

    }
}
