/*
 * Draws a support-for-attack sign: a dashed line from the supporter that ends in a small circle on
 * the supported move. The constructor first builds the supported move's curve, and the midpoint of
 * that curve becomes the circle centre. When the support goes through a convoy, a second line and
 * circle aimed at the convoy point replace them; the constructor with debConv sets this up, and
 * updateResolConvSupport rebuilds it later. The paints that depend on the resolution state are
 * replaced by updateResol, and only an invalid or unknown resolution also draws the supported move
 * as a hypothesis.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/** Attacking supporting arrow, SOLID EXTERIOR CURVE + DASHED INTERIOR + CIRCLE */
class ArrowAttSupp extends MapSign {

    private Paint _paint, _paintEmp, _paintHypo;
    private Paint _paintDashed, _paintEmpDashed;
    private Path _supportedPath, _path, _circle, _circleC, _pathC;
    private boolean _invalidOrUnknown, _supportedC;
    private final float _scale;
    private static final float CIRCLE_RADIUS_0 = 7;
    /**
     * Kept so that updateResolConvSupport can rebuild the convoy line from the same start point
     * after construction.
     */
    private float[] _debFleche;

    ArrowAttSupp(float[] debFleche, float[] finFleche, float[] milieuFlecheSuppPoint, float s, MapPaints mapPaints, int empire, int resolNum) {
        _debFleche = debFleche;

        float[] controlOfArrowHead = new float[2];
        // Fills controlOfArrowHead with the midpoint of the supported curve, and the next call
        // then uses that point as the end of the support line and the centre of its circle.
        _supportedPath = constructSupportedPath(finFleche, milieuFlecheSuppPoint, controlOfArrowHead, s);

        _circle = new Path();
        _path = constructPath(debFleche, controlOfArrowHead, s, _circle);

        _paintEmp = mapPaints.getArrowEmpirePaint(empire);
        _paintEmpDashed = mapPaints.getSDashedArrowEmpirePaint(empire);

        updateResol(resolNum, mapPaints);

        _supportedC = false;
        _scale = s;
    }

    ArrowAttSupp(float[] debFleche, float[] finFleche, float[] milieuFlecheSuppPoint, float s,
                     float[] debConv, MapPaints mapPaints, int empire, int resolNum) {
        // The delegated constructor sets _supportedC to false, and it is set again from debConv
        // right after.
        this(debFleche, finFleche, milieuFlecheSuppPoint, s, mapPaints, empire, resolNum);
        _supportedC = debConv != null;
        if(_supportedC) {
            _circleC = new Path();
            _pathC = constructPath(debFleche, debConv, s, _circleC);
        }
    }

    // Builds the supported arrow and stores its middle point in milieuFlecheSupportee.
    private Path constructSupportedPath(float[] debFlecheSupportee, float[] finFlecheSupportee, float[] milieuFlecheSupportee, float s) {
        float[] controle1 = new float[2], controle2 = new float[2];
        Path res = constructPath(debFlecheSupportee, finFlecheSupportee, controle1, controle2, s);
        // These are the cubic Bézier weights at t = 1/2, (1, 3, 3, 1)/8, applied to start,
        // controle1, controle2 and end, giving the curve's middle point.
        milieuFlecheSupportee[0] = (debFlecheSupportee[0] + 3*controle1[0] + 3*controle2[0] + finFlecheSupportee[0])/8f;
        milieuFlecheSupportee[1] = (debFlecheSupportee[1] + 3*controle1[1] + 3*controle2[1] + finFlecheSupportee[1])/8f;
        addArrowHead(res, finFlecheSupportee, controle2);
        return res;
    }

    private Path constructPath(float[] debFleche, float[] finFleche, float s, Path circle) {
        float dx = finFleche[0] - debFleche[0];
        float dy = finFleche[1] - debFleche[1];
        float n = (float) Math.sqrt(dx*dx + dy*dy);
        float normalY = dy/n;
        float normalX = dx/n;
        //Circle
        float rayon = s * CIRCLE_RADIUS_0;
        circle.addCircle(finFleche[0], finFleche[1], rayon, Path.Direction.CCW);
        //Goodie : to appreciate the arrow orientation.
        float offset = s * ((n < 48f)?3:12);
        Path res = new Path();
        res.moveTo(debFleche[0] + offset * normalX, debFleche[1] + offset * normalY);
        res.lineTo(finFleche[0] - rayon * normalX, finFleche[1] - rayon * normalY);
        return res;
    }

    @Override
    void drawAbove(Canvas canvas, Matrix m, Path pathTemp) {
        Path p;
        Path circle;
        // The convoy variant replaces the direct line and circle and also skips the hypothesis
        // curve.
        if(_supportedC) {
            p = _pathC;
            circle = _circleC;
        }
        else {
            if(_invalidOrUnknown) {
                _supportedPath.transform(m, pathTemp);
                canvas.drawPath(pathTemp, _paintHypo);
            }
            p = _path;
            circle = _circle;
        }
        // pathTemp is overwritten by each transform, so both draws of one shape must follow its
        // transform before the next shape is transformed; in each pair, the resolution paint goes
        // first and the empire paint on top.
        p.transform(m, pathTemp);
        canvas.drawPath(pathTemp, _paintDashed);
        canvas.drawPath(pathTemp, _paintEmpDashed);
        circle.transform(m, pathTemp);
        canvas.drawPath(pathTemp, _paint);
        canvas.drawPath(pathTemp, _paintEmp);
    }

    @Override
    void updateResol(int resolNum, MapPaints mapPaints) {
        _invalidOrUnknown = isResolInvalidOrUnknown(resolNum);
        // The hypothesis paint is set only when drawAbove will read it, which happens only while
        // _invalidOrUnknown is true.
        _paintHypo = _invalidOrUnknown? mapPaints.getHypothesisPaint():null;
        _paint = mapPaints.getArrowResolPaint(resolNum);
        _paintDashed = mapPaints.getSDashedArrowResolPaint(resolNum);
    }

    @Override
    void updateResolConvSupport(int resolNum, float[] debConv) {
        _supportedC = debConv != null;
        if(_supportedC) {
            _circleC = new Path();
            _pathC = constructPath(_debFleche, debConv, _scale, _circleC);
        }
    }
}
