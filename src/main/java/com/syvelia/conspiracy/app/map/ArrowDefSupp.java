/*
 * Draws a support-to-hold sign: a dashed line ending in a filled square centred on the supported
 * unit. Both shapes are built once in the constructor; drawAbove transforms each into the scratch
 * path and draws it with the resolution paint and then with the empire paint. Only the resolution
 * paints change, through updateResol.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/** Defending supporting arrow, SOLID EXTERIOR CURVE + DASHED INTERIOR + SQUARE */
class ArrowDefSupp extends MapSign {

    private Paint _paint, _paintEmp;
    private Paint _paintDashed, _paintEmpDashed;
    private Path _pathLine, _pathDiam;
    private static final float DIAM_DIM_0 = 11;

    ArrowDefSupp(float[] debFleche, float[] finFleche, float s, MapPaints mapPaints, int empire, int resolNum) {
        // Builds _pathLine and _pathDiam; the empire paints and then the resolution paints are set
        // afterwards, and drawAbove needs all four before it is called.
        constructPath(debFleche, finFleche, s);

        _paintEmp = mapPaints.getArrowEmpirePaint(empire);
        _paintEmpDashed = mapPaints.getRDashedArrowEmpirePaint(empire);

        updateResol(resolNum, mapPaints);
    }

    private void constructPath(float[] debFleche, float[] finFleche, float s) {
        float[] controle1 = new float[2], controle2 = new float[2];
        //Arrow tip size.
        float offset = 12 * s;
        // The two trim lengths are passed to the shared builder; with s = 1 they are 12 and about
        // 3.43.
        _pathLine = constructPath(debFleche, finFleche, controle1, controle2, offset, offset / 3.5f);
        _pathDiam = constructDiam(finFleche, s);
    }

    private Path constructDiam(float[] finFleche, float s) {
        Path res = new Path();
        // Half the side of a square of side 11·s; with s = 1 the corners are 5.5 units from
        // finFleche on each axis.
        float diamRemp_longuer = s * DIAM_DIM_0 / 2;
        res.moveTo(finFleche[0] - diamRemp_longuer, finFleche[1] - diamRemp_longuer);
        res.lineTo(finFleche[0] + diamRemp_longuer, finFleche[1] - diamRemp_longuer);
        res.lineTo(finFleche[0] + diamRemp_longuer, finFleche[1] + diamRemp_longuer);
        res.lineTo(finFleche[0] - diamRemp_longuer, finFleche[1] + diamRemp_longuer);
        res.close();
        return res;
    }

    @Override
    public void drawAbove(Canvas canvas, Matrix m, Path pathTemp) {
        // The square is drawn after the line, so it covers the line's end.
        _pathLine.transform(m, pathTemp);
        canvas.drawPath(pathTemp, _paintDashed);
        canvas.drawPath(pathTemp, _paintEmpDashed);
        _pathDiam.transform(m, pathTemp);
        canvas.drawPath(pathTemp, _paint);
        canvas.drawPath(pathTemp, _paintEmp);
    }

    @Override
    void updateResol(int resolNum, MapPaints mapPaints) {
        _paint = mapPaints.getArrowResolPaint(resolNum);
        _paintDashed = mapPaints.getRDashedArrowResolPaint(resolNum);
    }
}
