package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

/** Convoyed army arrow, INTERIOR AND EXTERIOR CURVE + (LITTLE) ARROW HEAD.
 * Known convoy => One single bended path is created.
 * Unknown convoy => Standard straight line is bended with particular properties.*/
class ArrowConvoyed extends Arrow {

    private Path _pathK;
    private boolean _convKnown;
    private float[] _finFlecheK = new float[2];

    ArrowConvoyed(float[] debFlecheAr, float[] finFlecheConv, float[][] convPoints, float s, MapPaints mapPaints, int empire, int resolNum) {
        super(debFlecheAr, finFlecheConv, s, mapPaints, empire, resolNum);
        // The super constructor sets _scale, which the known-convoy path reads, so this call must
        // come after it.
        updateConvoyedResol(convPoints);
    }

    private Path constructKnownConvPath(float[][] colonies_puis_per_convoyer_and_convoyed) {
        float[] controle1 = new float[2], controle2 = new float[2];
        Path res = new Path();
        //Départ convoyé=points[0]
        //Les convoyeurs sont associés à un convoi provenant de l'armée convoyée (départ convoyé) et allant à la province d'arrivée (points[last]).
        //La première colonne/valeur correspond au point de départ.
        //La dernière colonne/valeur correspond au point d'arrivée.
        //Les autres valeur sont les pivots pour y former un unique path cohérent.
        float[] PH = colonies_puis_per_convoyer_and_convoyed[0];
        float[] PI = colonies_puis_per_convoyer_and_convoyed[1];
        // Only the outer ends get a 12 * _scale offset; pivots get 0 so the segments join into one
        // path.
        constructPath(PH, PI, controle1, controle2, 12 * _scale, 0, res, true);
        // Middle segments only; the last one is left out because it needs its own end offset. With
        // 4 points the segments are 0-1, 1-2 and 2-3.
        for(int i = 1; i < colonies_puis_per_convoyer_and_convoyed.length - 2; i++) {
            PH = colonies_puis_per_convoyer_and_convoyed[i];
            PI = colonies_puis_per_convoyer_and_convoyed[i+1];
            constructPath(PH, PI, controle1, controle2, 0, 0, res, true);
        }
        float[] finH = colonies_puis_per_convoyer_and_convoyed[colonies_puis_per_convoyer_and_convoyed.length - 2];
        float[] finI = colonies_puis_per_convoyer_and_convoyed[colonies_puis_per_convoyer_and_convoyed.length - 1];
        constructPath(finH, finI, controle1, controle2, 0, 12 * _scale, res, true);
        addArrowHead(res, finI, controle2);
        // Midpoint (t = 0.5) of the last segment, using the control points left by its
        // constructPath call.
        _finFlecheK[0] = (finH[0] + 3*controle1[0] + 3*controle2[0] + finI[0])/8f;
        _finFlecheK[1] = (finH[1] + 3*controle1[1] + 3*controle2[1] + finI[1])/8f;
        return res;
    }

    @Override
    float[] getMidPointLastConv() {
        // null tells the caller there is no known convoy midpoint.
        return _convKnown ? _finFlecheK : null;
    }

    @Override
    public void drawBelow(Canvas canvas, Matrix m, Path pathTemp) {
        if(_convKnown) {
            _pathK.transform(m, pathTemp);
            canvas.drawPath(pathTemp, _paintExt);
            canvas.drawPath(pathTemp, _paintIn);
        }
        else
            super.drawBelow(canvas, m, pathTemp);
    }

    @Override
    void updateConvoyedResol(float[][] convPoints) {
        // null or empty means the convoy is unknown. A previous _pathK is kept but no longer
        // drawn.
        _convKnown = (convPoints!=null && convPoints.length > 0);
        if(_convKnown) {
            _pathK = constructKnownConvPath(convPoints);
        }
    }
}
