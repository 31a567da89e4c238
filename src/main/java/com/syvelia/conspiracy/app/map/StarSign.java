/*
 * Draws a star marker at a map position. The star is a fixed path a little under 14 units wide. It
 * is scaled and moved once when built. On each draw it is mapped through the view matrix into a
 * scratch path and then filled and stroked.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.annotation.NonNull;

class StarSign extends MapSign {
   private final Paint _paintFill;
   private final Paint _paintStroke;

   private @NonNull Path _path;

   StarSign(final float[] coord_IN, final float scaleUnit_IN, final MapPaints mapPaints_IN) {
      _paintFill = mapPaints_IN.getStarFillPaint();
      _paintStroke = mapPaints_IN.getStarStrokePaint();
      // coord_IN must hold at least two values, x then y; later elements are ignored.
      _path = constructStar(coord_IN, scaleUnit_IN);
   }

   @NonNull
   private Path constructStar(final float[] coord_IN, final float scaleUnit_IN) {
      //*** FINAL PATH ***//

      final Path path = new Path();
      // The star's points lie between about 0.8 and 13.7 on each axis, so the given coordinate is
      // its top-left corner, not its centre.
      path.moveTo(11.272768f, 13.097324f);
      path.cubicTo(11.090383f,13.2304f,7.5288305f,10.945004f,7.303067f,10.945447f);
      path.cubicTo(7.0772977f,10.945895f,3.5247824f,13.245315f,3.3418727f,13.112964f);
      path.cubicTo(3.1589627f,12.980606f,4.2316637f,8.886725f,4.1614704f,8.672121f);
      path.cubicTo(4.0912843f,8.457522f,0.8068733f,5.789029f,0.8762194f,5.5741544f);
      path.cubicTo(0.94555813f,5.3592725f,5.170077f,5.1145186f,5.352469f,4.981443f);
      path.cubicTo(5.534854f, 4.84836f, 7.057486f,0.89972013f,7.2832556f,0.8992712f);
      path.cubicTo(7.50902f,0.89882976f,9.047219f,4.841438f,9.230129f,4.9737883f);
      path.cubicTo(9.413039f,5.1061535f,13.638491f,5.3342423f,13.708677f,5.548848f);
      path.cubicTo(13.778872f,5.7634535f,10.505004f,8.444875f,10.435665f,8.659749f);
      path.cubicTo(10.366326f,8.874631f,11.455161f,12.964242f,11.272768f,13.097324f);
      path.close();

      //*** CALC FINAL PATH ***//
      final Matrix signMat = new Matrix();
      // Scale before translate keeps the offset in map units: with scale 3 at (200, 80), the top
      // point (7.28, 0.90) lands at about (221.85, 82.70).
      signMat.preScale(scaleUnit_IN, scaleUnit_IN);
      final float cx = coord_IN[0];
      final float cy = coord_IN[1];
      signMat.postTranslate(cx, cy);
      path.transform(signMat);

      return path;
   }

   @Override
   void drawBelow(final Canvas canvas, final Matrix matrix, final Path transfoPath) {
      // Only the scratch path receives the view transform; _path keeps its map coordinates for the
      // next frame.
      _path.transform(matrix, transfoPath);
      canvas.drawPath(transfoPath, _paintFill);
      canvas.drawPath(transfoPath, _paintStroke);
   }
}
