/*
 * Draws a convoy sign: a pentagon, linked by a dashed line from the convoying unit's point when
 * the convoy is not marked as known. The constructor builds the convoyed move's curve and takes
 * the point one third of the way along it as the centre of the unknown-convoy pentagon. A second
 * pentagon sits at the fleet's own point and is drawn alone once updateResolConv marks the convoy
 * as known. The paints that depend on the resolution state come from updateResol, and the convoyed
 * move is drawn as a hypothesis only for an invalid or unknown resolution.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/** Convoy arrow, DASHED EXTERIOR CURVE + POLYGON. (first point = last point (to draw a slice-shaped convoy pentagon)).*/
class ArrowConv extends MapSign {

    private Paint _paint, _paintEmp, _paintHypo;
    private Paint _paintDashed, _paintEmpDashed;
    private Path _path, _pentUnknownConv, _pentKnownConv, _supportedPath;
    private boolean _invalidOrUnknown, _convKnown;
    private static final float CONV_LENGTH_0 = 7.5f;

    ArrowConv(float[] debutFlecheConv, float[] milieuFlecheSuppPoint, float[] finFlecheConv, float s, boolean knownConvPent, MapPaints mapPaints, int empire, int resolNum) {
        float[] milieuFlecheSupportee = new float[2];

        // Fills milieuFlecheSupportee with the point at t = 1/3 on the convoyed curve; the
        // pentagon and the dashed line are both built from it.
        _supportedPath = constructSupportedPath(milieuFlecheSuppPoint, finFlecheConv, milieuFlecheSupportee, s);
        _pentUnknownConv = constructPent(milieuFlecheSupportee, s);
        // Both pentagons must be built before constructPath, which moves debutFlecheConv and
        // milieuFlecheSupportee in place; built afterwards, they would sit at the shifted line
        // ends.
        _pentKnownConv = constructPent(debutFlecheConv, s);
        _path = constructPath(debutFlecheConv, milieuFlecheSupportee, s);

        _paintEmp = mapPaints.getArrowEmpirePaint(empire);
        _paintEmpDashed = mapPaints.getRDashedArrowEmpirePaint(empire);

        updateResol(resolNum, mapPaints);
        // Runs after updateResol; the two calls set independent fields, one for paints and one for
        // which pentagon is shown.
        updateResolConv(resolNum, knownConvPent);
    }

    private Path constructSupportedPath(float[] debFleche, float[] finFleche, float[] milieuFlecheSuppPoint, float s) {
        float[] controle1 = new float[2], controle2 = new float[2];
        Path res = constructPath(debFleche, finFleche, controle1, controle2, s);
        // These are the cubic Bézier weights at t = 1/3, (8, 12, 6, 1)/27, so the point lies one
        // third of the way from start to end.
        milieuFlecheSuppPoint[0] = (8*debFleche[0] + 12*controle1[0] + 6*controle2[0] + finFleche[0])/27f;
        milieuFlecheSuppPoint[1] = (8*debFleche[1] + 12*controle1[1] + 6*controle2[1] + finFleche[1])/27f;
        addArrowHead(res, finFleche, controle2);
        return res;
    }

    private Path constructPent(float[] debFlecheConv, float s) {
        Path res = new Path();
        float diamInt_longuer = s * CONV_LENGTH_0;
        // Gives the vertices of a regular pentagon with circumradius d = 7.5·s, point up: (0, −d),
        // (±0.951d, −0.309d), (±0.588d, 0.809d); with s = 1, d = 7.5 and the side vertices are
        // about 7.13 units out.
        float t=-diamInt_longuer, u=0.309f*t, v=0.809f*diamInt_longuer,
                x=0.951f*diamInt_longuer, k=0.5878f*diamInt_longuer;
        res.moveTo(0, t);
        res.lineTo(x, u);
        res.lineTo(k, v);
        res.lineTo(-k, v);
        res.lineTo(-x, u);
        res.close();
        res.offset(debFlecheConv[0], debFlecheConv[1]);
        return res;
    }

    private Path constructPath(float[] debFleche, float[] finFleche, float s) {
        float dx = finFleche[0] - debFleche[0];
        float dy = finFleche[1] - debFleche[1];
        float n = (float) Math.sqrt(dx*dx + dy*dy);
        float normalY = dy/n;
        float normalX = dx/n;
        // Empty Pentagon size offset.
        float rayon = s * CONV_LENGTH_0;
        // Writes into the caller's arrays: the end is pulled back by the pentagon radius so the
        // dashed line stops at the pentagon's edge.
        finFleche[0] += -rayon * normalX;
        finFleche[1] += -rayon * normalY;
        // Goodie : to appreciate the arrow orientation.
        float decal = s * ((n < 48f)?3:12);
        debFleche[0] += decal * normalX;
        debFleche[1] += decal * normalY;
        Path res = new Path();
        res.moveTo(debFleche[0], debFleche[1]);
        res.lineTo(finFleche[0], finFleche[1]);
        return res;
    }

    @Override
    void drawAbove(Canvas canvas, Matrix m, Path pathTemp) {
        // A known convoy shows only the pentagon at the fleet; otherwise the hypothesis curve (if
        // any), the pentagon on the move and the dashed link are drawn in that order, each drawn
        // right after its own transform into pathTemp.
        if(_convKnown){
            _pentKnownConv.transform(m, pathTemp);
            canvas.drawPath(pathTemp, _paint);
            canvas.drawPath(pathTemp, _paintEmp);
        }
        else {
            if (_invalidOrUnknown) {
                _supportedPath.transform(m, pathTemp);
                canvas.drawPath(pathTemp, _paintHypo);
            }
            _pentUnknownConv.transform(m, pathTemp);
            canvas.drawPath(pathTemp, _paint);
            canvas.drawPath(pathTemp, _paintEmp);
            _path.transform(m, pathTemp);
            canvas.drawPath(pathTemp, _paintDashed);
            canvas.drawPath(pathTemp, _paintEmpDashed);
        }
    }

    @Override
    void updateResol(int resolNum, MapPaints mapPaints) {
        _invalidOrUnknown = isResolInvalidOrUnknown(resolNum);
        _paintHypo = _invalidOrUnknown?mapPaints.getHypothesisPaint():null;
        _paint = mapPaints.getArrowResolPaint(resolNum);
        _paintDashed = mapPaints.getRDashedArrowResolPaint(resolNum);
    }

    @Override
    void updateResolConv(int resolNum, boolean knownConvPent) {
        // Resolution 1 always displays the "unknown conv" dashed arrow and pentagon.
        _convKnown = (resolNum != 1) && knownConvPent;
    }
}
