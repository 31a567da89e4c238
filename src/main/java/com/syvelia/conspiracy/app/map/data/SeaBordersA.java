/*
 * Records a fixed set of border curves into a Picture once, during construction, so the finished
 * drawing can be replayed later without rebuilding any paths. The constructor opens a recording
 * canvas and passes one shared Path, a prepared Paint and the Matrix to the subclass's thin hook
 * and then its thick hook. Each hook draws its curves through drawTransformedPath. The same Matrix
 * that places the curves also scales the stroke widths.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;

abstract class SeaBordersA extends Picture {

  private static final float THIN_BORDERS_STROKE_WIDTH = 2f;
  private static final float THICK_BORDERS_STROKE_WIDTH = 4f;

  SeaBordersA(int thick, int thin, Matrix matrix, int width, int height) {
    Path p = new Path();
    // Thin borders are recorded before thick ones, so wherever the two overlap, the solid thick
    // strokes cover the dashed thin ones.
    Canvas canvas = beginRecording(width, height);
    drawThinBorders(p, canvas, getThinPaint(thin, matrix), matrix);
    drawThickBorders(p, canvas, getThickPaint(thick, matrix), matrix);
    endRecording();
  }

  abstract void drawThickBorders(Path p, Canvas c, Paint paint, Matrix matrix);
  abstract void drawThinBorders(Path p, Canvas c, Paint paint, Matrix matrix);

  private Paint getThinPaint(int color, Matrix matrix) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(color);
    paint.setPathEffect(new DashPathEffect(new float[]{12, 2}, 0));
    float strokeWidth = THIN_BORDERS_STROKE_WIDTH;
    if(matrix != null) {
      float[] values = new float[9];
      matrix.getValues(values);
      // Only the horizontal scale factor sizes the stroke. For example, a matrix that scales by
      // 0.5 turns this 2-unit stroke into 1 and the 4-unit thick stroke into 2.
      strokeWidth *= values[Matrix.MSCALE_X];
    }
    paint.setStrokeWidth(strokeWidth);
    return paint;
  }

  private Paint getThickPaint(int color, Matrix matrix) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStyle(Paint.Style.STROKE);
    float strokeWidth = THICK_BORDERS_STROKE_WIDTH;
    if(matrix != null) {
      float[] values = new float[9];
      matrix.getValues(values);
      strokeWidth *= values[Matrix.MSCALE_X];
    }
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(color);
    return paint;
  }

  static void drawTransformedPath(Canvas canvas, Path p, Matrix matrix,
      Paint paint) {
    if(matrix != null) {
      // The path is transformed in place, so each caller rewinds it before building the next
      // curve; otherwise old contours would be transformed a second time.
      p.transform(matrix);
    }
    canvas.drawPath(p, paint);
  }
}
