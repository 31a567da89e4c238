/*
 * Provides the curve geometry for another border set in the same source coordinate space. The
 * thick pass draws open curves, some of them chained from two segments. The thin pass draws two
 * multi-segment outlines whose end points lie on, or within a few hundredths of, their start
 * points. The base constructor runs the thin pass and then the thick pass while recording; both
 * passes share one Path that each block rewinds, fills and draws through drawTransformedPath with
 * the base matrix. Within each pass, later curves are painted over earlier ones.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class SeaBordersCanton extends SeaBordersA{

  SeaBordersCanton(int thickBorders, int thinBorders, Matrix baseTransform,
      int width, int height) {
    super(thickBorders, thinBorders, baseTransform,width, height);
  }

  @Override
  void drawThickBorders(Path p, Canvas c, Paint thickPaint, Matrix baseTransform) {
    // Rewind clears the last thin outline, which the thin pass left in p in canvas coordinates,
    // before the first thick curve is built.
    p.rewind();
    p.moveTo(1092.21F,703.12F);
    p.cubicTo(1115.95F,684.25F,1171.98F,661.79F,1187.62F,663.46F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(999.64F,733.88F);
    p.cubicTo(1012.45F,732.03F,1025.89F,727.93F,1042.67F,739.93F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(936.78F,815.69F);
    p.cubicTo(931.42F,827.72F,929.18F,840.22F,934.35F,853.85F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(854.7F,792.82F);
    p.cubicTo(940.33F,859.18F,1020.81F,802.55F,1058.23F,757.63F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(1184.5F,141.31F);
    p.cubicTo(1073.86F,96.88F,1094.78F,152.1F,996.04F,65.73F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(1012.43F,274.43F);
    p.cubicTo(1018.29F,291.17F,1023.28F,299.43F,1034.6F,296.27F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(957.72F,338.2F);
    // The first control point lies just off the start, (959.42,340.27) against (957.72,338.2), so
    // the curve leaves heading toward it before being pulled round toward (1004.95,309.61).
    p.cubicTo(959.42F,340.27F,1004.95F,309.61F,998.7F,280.86F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(992.32F,441.51F);
    p.cubicTo(987.22F,467.06F,996.17F,485.15F,1011.24F,497.68F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(955.08F,422.63F);
    p.cubicTo(972.79F,438.19F,1073.67F,451.27F,1055.25F,307.56F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(1112.47F,205.91F);
    p.cubicTo(1131.57F,207.98F,1133.85F,214.71F,1134.25F,229.42F);
    // This segment starts at the end of the previous one, (1134.25,229.42), and runs down to
    // (1057.27,542.21); the round stroke join smooths the point where the two segments meet.
    p.cubicTo(1136.24F,302.97F,1120.28F,526.35F,1057.27F,542.21F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(1009.79F,651.01F);
    p.cubicTo(1031.07F,632.71F,1045.2F,606.86F,1076.96F,599.32F);
    p.cubicTo(1117.53F,589.69F,1151.23F,565.67F,1187.45F,526.62F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(878.18F,588.44F);
    p.cubicTo(903.45F,603.24F,931.63F,599.63F,943.77F,697.62F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(838.68F,674.11F);
    p.cubicTo(857.71F,699.21F,863.93F,731.64F,909.02F,741.85F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(775.02F,722.83F);
    p.cubicTo(778.79F,724.26F,815.63F,699.97F,822.53F,694.09F);
    p.cubicTo(837.88F,681.3F,852.09F,656.41F,844.43F,632.94F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(515.7F,669.75F);
    p.cubicTo(495.54F,727.26F,483.81F,792.56F,489.45F,859.64F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(784.97F,751.32F);
    // This single segment spans from x 784.97 to x 492.42, about 292 units, and its control points
    // keep it close to a shallow sweep rather than a tight bend.
    p.cubicTo(712.12F,772.86F,664.62F,790.22F,492.42F,763.86F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(699.39F,568.81F);
    p.cubicTo(663.61F,627.14F,673.15F,668.8F,717.08F,698.49F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(488.83F,643.63F);
    p.cubicTo(539.45F,694.16F,613.39F,685.77F,689.62F,671.65F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(192.62F,548.63F);
    p.cubicTo(229.91F,578.06F,330.52F,645.85F,453.44F,584.37F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(191.24F,490.79F);
    p.cubicTo(222.6F,528.33F,231.18F,553.42F,144.14F,555.22F);
    drawTransformedPath(c, p, baseTransform, thickPaint);

    p.rewind();
    p.moveTo(256.26F,476.92F);
    p.cubicTo(276.57F,496.68F,337.54F,529.17F,376.54F,443.89F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
  }

  @Override
  void drawThinBorders(Path p, Canvas c, Paint thinPaint, Matrix baseTransform) {
    p.rewind();
    p.moveTo(77.88F, 216.84F);
    // The five segments loop back to (77.88,216.87), 0.03 below the start; since close() is never
    // called, the outline is stroked as an open contour with two ends rather than as a joined
    // loop.
    p.cubicTo(72.75F, 205.53F, 61.67F, 201.99F, 43.48F, 205.56F);
    p.cubicTo(44.57F, 218.76F, 24.67F, 284.28F, 43.5F, 285.0F);
    p.cubicTo(54.02F, 286.34F, 55.85F, 276.92F, 71.5F, 259.12F);
    p.cubicTo(76.74F, 253.16F, 81.01F, 246.29F, 81.61F, 236.07F);
    p.cubicTo(81.84F, 226.78F, 80.75F, 223.21F, 77.88F, 216.87F);
    drawTransformedPath(c, p, baseTransform, thinPaint);

    p.rewind();
    p.moveTo(127.37F,90.73F);
    p.cubicTo(114.9F,85.93F,100.56F,86.65F,92.15F,93.97F);
    p.cubicTo(86.73F,98.69F,69.69F,107.9F,79.2F,132.41F);
    // The control points (80.91,136.9) and (160.0,128.67) pull this segment far to the right
    // before it ends at (157.55,123.5).
    p.cubicTo(80.91F,136.9F,160.0F,128.67F,157.55F,123.5F);
    // This last segment ends exactly on the start point (127.37,90.73), but without close() the
    // meeting point is drawn as two separate stroke ends, not as a join.
    p.cubicTo(151.57F,111.29F,139.83F,95.64F,127.37F,90.73F);
    drawTransformedPath(c, p, baseTransform, thinPaint);
  }
}
