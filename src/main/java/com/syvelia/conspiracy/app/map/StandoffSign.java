/*
 * Draws a standoff marker at a map position. The shape is a fixed path laid out in a box of about
 * 24 by 24 units. It is scaled once and moved to its place when built. On each draw it is mapped
 * through the view matrix and then filled and stroked.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.annotation.NonNull;

public class StandoffSign extends MapSign {

   public static final int SIZE = 25;

   private @NonNull Path _path;
   private final Paint _paintFill;
   private final Paint _paintStroke;

   StandoffSign(
      final float x_IN, final float y_IN, final float scale_IN, final MapPaints mapPaints_IN) {
      _paintFill = mapPaints_IN.getStandoffFillPaint();
      _paintStroke = mapPaints_IN.getStandoffStrokePaint();

      // The path is built once in map coordinates; only the view transform is applied on each
      // draw.
      _path = constructStandoff(x_IN, y_IN, scale_IN);
   }

   @NonNull
   private Path constructStandoff(final float x_IN, final float y_IN, final float scale_IN) {
      //*** FINAL PATH ***//

      final Path path = new Path();
      // The outline spans roughly 0 to 24 on both axes, with its centre at (12, 12).
      path.moveTo(23.215012f, 0.78497314f);
      path.cubicTo(24.389076f,1.9590454f,15.06485f,10.334473f,15.06485f,11.999985f);
      path.cubicTo(15.06485f,13.665527f,24.389076f,22.040955f,23.215012f,23.215027f);
      path.cubicTo(22.040962f,24.389084f,13.665527f,15.06485f,12.0f,15.06485f);
      path.cubicTo(10.334473f,15.06485f,1.9590454f,24.389084f,0.7849808f,23.215027f);
      path.cubicTo(-0.38908386f,22.040955f,8.93515f,13.665527f,8.93515f,11.999985f);
      path.cubicTo(8.93515f,10.334473f,-0.38908386f,1.9590454f,0.7849808f,0.78497314f);
      path.cubicTo(1.9590454f,-0.38908386f,10.334473f,8.93515f,12.0f,8.93515f);
      path.cubicTo(13.665527f,8.93515f,22.040962f,-0.38908386f,23.215012f,0.78497314f);
      path.close();

      //*** CALC FINAL PATH ***//
      final Matrix signMat = new Matrix();
      // Scaling comes first and the translation second, so the position is not scaled: with scale
      // 2 at (100, 50), the centre (12, 12) ends up at (124, 74).
      signMat.preScale(scale_IN, scale_IN);
      signMat.postTranslate(x_IN, y_IN);
      path.transform(signMat);
      return path;
   }

   @Override
   void drawBelow(final Canvas canvas, final Matrix matrix, final Path transfoPath) {
      // The stored path is mapped into the caller's scratch path, so the original stays in map
      // coordinates and no path is allocated per draw.
      _path.transform(matrix, transfoPath);
      canvas.drawPath(transfoPath, _paintFill);
      // Fill first, then stroke, so the outline stays visible over the fill.
      canvas.drawPath(transfoPath, _paintStroke);
   }
}
