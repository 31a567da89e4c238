/*
 * Supplies the curve geometry for one border set: a run of open cubic Bezier curves for the solid
 * thick borders and a shorter run for the dashed thin ones, all given in one fixed source
 * coordinate space. The base class constructor calls the thin method and then the thick method
 * while recording. It passes the shared Path, the matching Paint and the Matrix that maps these
 * coordinates onto the recording canvas. Each curve is started after a rewind and drawn straight
 * away, so no geometry carries over from one block to the next.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

class SeaBordersAncientMed extends SeaBordersA{

  /**
   * The arguments pass straight through: the two colours go to the thick and thin paints, and the
   * matrix both positions the curves and scales the stroke widths.
   */
  SeaBordersAncientMed(int thickBorders, int thinBorders, Matrix baseTransform,
      int width, int height) {
    super(thickBorders, thinBorders, baseTransform,width, height);
  }

  @Override
  void drawThickBorders(Path p, Canvas c, Paint thickPaint, Matrix baseTransform) {
    // Rewind drops the last thin curve, which is still in p in canvas coordinates from the earlier
    // pass, and keeps the path's storage for reuse.
    p.rewind();
    p.moveTo(655.72F,319.39F);
    // Each cubicTo takes two control points and an end point and continues from the current point;
    // here the curve starts at (655.72,319.39), bends toward (665.95,308.76) and (669.23,303.19),
    // and ends at (691.44,307.14).
    p.cubicTo(665.95F,308.76F,669.23F,303.19F,691.44F,307.14F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(833.92F,493.88F);
    p.cubicTo(839.86F,551.16F,853.78F,525.0F,852.81F,606.22F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(997.85F,538.31F);
    p.cubicTo(1012.39F,580.79F,1059.52F,547.32F,1083.12F,580.17F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(1019.3F,506.13F);
    p.cubicTo(1002.25F,559.75F,918.47F,571.27F,919.7F,618.97F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(1059.12F,472.94F);
    p.cubicTo(1081.74F,463.62F,1095.15F,471.41F,1106.61F,482.64F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(954.45F,446.39F);
    p.cubicTo(956.5F,463.62F,938.18F,484.1F,939.1F,505.63F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(859.46F,490.81F);
    p.cubicTo(919.29F,511.2F,967.2F,507.78F,1012.13F,498.48F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(846.21F,483.66F);
    p.cubicTo(855.42F,459.05F,868.98F,441.56F,889.1F,434.64F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(777.78F,441.62F);
    p.cubicTo(771.33F,453.68F,786.63F,465.35F,794.21F,474.59F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(514.25F,460.68F);
    p.cubicTo(606.17F,492.35F,699.27F,490.49F,792.57F,483.15F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(679.72F,424.94F);
    p.cubicTo(654.28F,461.02F,651.06F,502.64F,652.65F,545.47F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(607.2F,390.72F);
    p.cubicTo(644.51F,418.97F,711.45F,441.25F,750.76F,425.52F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(566.87F,578.64F);
    p.cubicTo(621.78F,539.9F,666.31F,533.24F,718.51F,567.94F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(579.61F,396.85F);
    p.cubicTo(579.0F,385.94F,583.14F,379.37F,597.47F,382.04F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(466.24F,210.96F);
    p.cubicTo(453.49F,207.12F,447.17F,212.93F,440.71F,222.71F);
    // This second segment starts where the first ended, at (440.71,222.71), so both form one
    // stroke, and the thick paint's round join smooths the meeting point.
    p.cubicTo(433.93F,234.31F,418.38F,282.47F,421.82F,302.56F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(152.18F,415.23F);
    p.cubicTo(156.66F,438.52F,170.02F,451.66F,183.84F,464.26F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(326.32F,317.19F);
    p.cubicTo(354.01F,323.82F,382.05F,326.47F,411.09F,318.21F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    p.moveTo(257.89F,270.72F);
    p.cubicTo(410.82F,286.33F,280.22F,440.58F,174.14F,389.19F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
    p.rewind();
    // Four chained segments form one open contour; with no close() call, it gets stroke ends at
    // (379.43,430.56) and (466.24,487.75) instead of a closing join.
    p.moveTo(379.43F,430.56F);
    p.cubicTo(364.89F,388.45F,382.67F,337.84F,431.52F,333.02F);
    p.cubicTo(482.73F,327.96F,545.32F,346.53F,549.47F,402.47F);
    p.cubicTo(550.34F,416.17F,546.65F,431.79F,537.23F,441.79F);
    // The second control point equals the end point, so the curve arrives heading straight from
    // (519.68,460.44) toward (466.24,487.75).
    p.cubicTo(519.68F,460.44F,466.24F,487.75F,466.24F,487.75F);
    drawTransformedPath(c, p, baseTransform, thickPaint);
  }

  @Override
  void drawThinBorders(Path p, Canvas c, Paint thinPaint, Matrix baseTransform) {
    // The thin pass follows the same rewind, build and draw pattern, but uses the dashed paint;
    // its 12-on, 2-off pattern is measured along the path after it has been transformed.
    p.rewind();
    p.moveTo(853.32F,306.29F);
    p.cubicTo(827.94F,353.53F,854.19F,348.99F,873.43F,353.84F);
    drawTransformedPath(c, p, baseTransform, thinPaint);

    p.rewind();
    p.moveTo(976.05F,292.61F);
    p.cubicTo(960.59F,269.25F,934.13F,257.13F,901.43F,258.43F);
    drawTransformedPath(c, p, baseTransform, thinPaint);

    p.rewind();
    p.moveTo(783.46F,445.27F);
    p.cubicTo(808.44F,431.67F,818.11F,404.87F,820.72F,392.82F);
    drawTransformedPath(c, p, baseTransform, thinPaint);

    p.rewind();
    p.moveTo(723.32F,366.81F);
    p.cubicTo(706.69F,383.9F,739.6F,416.05F,743.23F,423.81F);
    drawTransformedPath(c, p, baseTransform, thinPaint);

    p.rewind();
    p.moveTo(720.41F,387.77F);
    p.cubicTo(728.75F,383.71F,737.55F,384.91F,748.1F,384.2F);
    // This segment continues from (748.1,384.2) in the same contour, so the dash pattern runs on
    // across both segments instead of starting again.
    p.cubicTo(755.67F,383.7F,777.47F,385.27F,777.73F,392.1F);
    drawTransformedPath(c, p, baseTransform, thinPaint);

    p.rewind();
    p.moveTo(782.39F,397.46F);
    p.cubicTo(790.01F,400.45F,810.13F,413.59F,811.76F,415.52F);
    drawTransformedPath(c, p, baseTransform, thinPaint);
  }
}
