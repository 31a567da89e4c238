/*
 * Draws the hold marker, a shield shape about 10 by 11.7 units, built once in map coordinates. It
 * is scaled by the thickness and moved to (x, y), then reprojected through the view matrix on each
 * draw.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Un panneau "hold" signifie que l'unité ne bouge pas.
 */
class HoldSign extends MapSign {

    private final Paint _paintStroke, _paintFill;
    private Path _path;

    HoldSign(float x, float y, float thickness, MapPaints paint, int color){
        _paintFill = paint.getHoldFillPaint(color);
        _paintStroke = paint.getHoldStrokePaint();
        _path = constructHold(x,y,thickness);
    }

    private Path constructHold(float x, float y, float thickness){
        //Dessine le symbole holding
        Path path = new Path();
        path.moveTo(0.31915855f, 0.23741531f);
        path.lineTo(9.635712f, 0.23741531f);
        path.cubicTo(10.435934f, 8.048433f, 7.4281178f, 10.620607f, 5.0646687f, 11.740267f);
        path.cubicTo(2.8054333f, 10.759258f, -0.32753372f, 8.0f, 0.31915855f, 0.23741531f);
        path.close();

        Matrix matrix = new Matrix();
        // Scale is applied before translation, so the offset is not scaled: with thickness 2, the
        // point (9.64, 0.24) maps to (x+19.27, y+0.47).
        matrix.preScale(thickness, thickness);
        matrix.postTranslate(x, y);

        path.transform(matrix);

        return path;
    }

    @Override
    void drawBelow(Canvas canvas, Matrix matrix, Path temp) {
        // Transforming into the scratch path leaves _path in map coordinates for reuse on each
        // frame.
        _path.transform(matrix,temp);
        canvas.drawPath(temp, _paintFill);
        // The stroke is drawn after the fill so the outline stays on top.
        canvas.drawPath(temp, _paintStroke);
    }
    
}
