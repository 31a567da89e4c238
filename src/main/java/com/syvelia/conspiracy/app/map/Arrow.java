/*
 * Draws a curved move arrow whose head direction comes from the curve's second control point. The
 * path is built once in the constructor and then transformed into a scratch path on each draw. The
 * interior empire paint stays fixed, while updateResol swaps the exterior paint whenever the
 * resolution state changes.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/** ARROW (EXTERIOR CURVE + INTERIOR), why the interior curve? To draw an arrow head).*/
class Arrow extends MapSign {

    private Path _path;
    Paint _paintExt, _paintIn;
    float _scale;

    Arrow(float[] debFleche, float[] finFleche, float s, MapPaints mapPaints, int empire, int resolNum) {
        _scale = s;
        _path = constructArrowPath(debFleche, finFleche, s);
        _paintIn = mapPaints.getArrowEmpirePaint(empire);
        // updateResol runs here as well as on later resolution changes, so the exterior paint is
        // never left unset.
        updateResol(resolNum, mapPaints);
    }

    private Path constructArrowPath(float[] debFleche, float[] finFleche, float s) {
        float[] controle1 = new float[2], controle2 = new float[2];
        Path res = constructPath(debFleche, finFleche, controle1, controle2, s);
        // controle2, filled in by constructPath, sets the direction of the arrow head at the
        // curve's end.
        addArrowHead(res, finFleche, controle2);
        return res;
    }

    @Override
    public void drawBelow(Canvas canvas, Matrix m, Path pathTemp) {
        _path.transform(m, pathTemp);
        canvas.drawPath(pathTemp, _paintExt);
        // The interior stroke is drawn after the exterior one, so the empire colour sits on top of
        // the resolution-coloured outline.
        canvas.drawPath(pathTemp, _paintIn);
    }

    @Override
    void updateResol(int resolNum, MapPaints mapPaints) {
        _paintExt = mapPaints.getArrowResolPaint(resolNum);
    }

    public Path getPath() {
        return _path;
    }
}
