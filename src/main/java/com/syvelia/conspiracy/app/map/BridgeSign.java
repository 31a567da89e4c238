/*
 * Builds two map-coordinate paths from three points packed as x,y pairs in p: a two-segment line
 * through them, and a filled arrowhead at each outer point aimed away from the middle point, sized
 * by distUnit. draw maps both through the current transform into a caller-supplied scratch path
 * and paints the line before the heads, so heads sit on top.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

class BridgeSign extends MapSign {

  /**
   * Arrowhead sizes in multiples of distUnit: the tip lies ARROWHEAD_UP beyond the end point, and
   * the base corners lie ARROWHEAD_DOWN behind it and ARROWHEAD_WIDTH to each side.
   */
  @FloatRange(from = 2.89) private static final float ARROWHEAD_UP = 2.89f;
  @FloatRange(from = 7.01) private static final float ARROWHEAD_DOWN = 7.01f;
  @FloatRange(from = 3.85) private static final float ARROWHEAD_WIDTH = 3.85f;
  /**
   * Fractions of ARROWHEAD_DOWN and ARROWHEAD_WIDTH placing the base's two Bezier control points;
   * with distUnit 1 they sit 5.26 behind the end point and 1.54 off the axis, short of the 7.01
   * corners, so the base bows toward the tip.
   */
  private static final float[] CONTROL_POINT_RATIO = new float[] {0.75f , 0.4f};

  private final Paint _paint;
  private final Paint _paintHead;
  private final Path _path;
  private final Path _pathHead;

  BridgeSign(@NonNull float[] p, float distUnit, @NonNull MapPaints appMapPaints) {

    _paint = appMapPaints.getBridgeLinePaint();
    _paintHead = appMapPaints.getBridgeArrowHeadPaint();
    _path = constructBridge(p, distUnit);
    _pathHead = constructHeads(p, distUnit);
  }

  @NonNull
  private Path constructBridge(@NonNull float[] p, float distUnit) {

    Path path = new Path();
    path.moveTo(p[0], p[1]);
    path.lineTo(p[2], p[3]);
    path.lineTo(p[4], p[5]);
    return path;
  }

  @NonNull
  private Path constructHeads(@NonNull float[] p, float distUnit) {

    Path path = new Path();
    PointF p1 = new PointF(p[0], p[1]);
    PointF p2 = new PointF(p[2], p[3]);
    PointF p3 = new PointF(p[4], p[5]);
    addBridgeArrowHead(path, p1, p2, distUnit);
    addBridgeArrowHead(path, p3, p2, distUnit);
    return path;
  }

  private void addBridgeArrowHead(@NonNull Path path, @NonNull PointF p1, @NonNull PointF p2, float distUnit) {

    // (cos, sin) is the unit vector from p2 toward p1 and (-sin, cos) a perpendicular, so each
    // vertex is p2 plus a distance along the axis and a sideways offset; p1 and p2 must differ, or
    // d is zero and the division yields NaN.
    float dx = p1.x - p2.x;
    float dy = p1.y - p2.y;
    float d = (float) Math.sqrt(dx * dx + dy * dy);
    float sin = dy / d;
    float cos = dx / d;

    // boundary point of the arrow's curve
    path.moveTo(p2.x + (d + distUnit * ARROWHEAD_UP) * cos, p2.y + (d + distUnit * ARROWHEAD_UP) * sin);

    // arrowhead's corner
    path.lineTo(p2.x + (d -  distUnit * ARROWHEAD_DOWN) * cos - distUnit * ARROWHEAD_WIDTH * sin, p2.y + (d - distUnit * ARROWHEAD_DOWN) * sin + distUnit * ARROWHEAD_WIDTH * cos);

    // the arrive to the arrowhead's base is a concave curve
    // start, control, control, end
    float cx = CONTROL_POINT_RATIO[0] * ARROWHEAD_DOWN * distUnit;
    float cy = CONTROL_POINT_RATIO[1] * ARROWHEAD_WIDTH * distUnit;
    path.cubicTo(p2.x + (d - cx) * cos - cy * sin, p2.y + (d - cx) * sin + cy * cos,
                 p2.x + (d - cx) * cos + cy * sin, p2.y + (d - cx) * sin - cy * cos,
                 p2.x + (d - distUnit * ARROWHEAD_DOWN) * cos + distUnit * ARROWHEAD_WIDTH * sin, p2.y + (d - distUnit * ARROWHEAD_DOWN) * sin - distUnit * ARROWHEAD_WIDTH * cos);

    path.close();
  }

  void draw(@NonNull Canvas canvas, @NonNull Matrix transform, @NonNull Path reusablePath) {

    // reusablePath is overwritten by each transform, so after draw it holds the transformed heads.
    _path.transform(transform, reusablePath);
    canvas.drawPath(reusablePath, _paint);

    _pathHead.transform(transform, reusablePath);
    canvas.drawPath(reusablePath, _paintHead);
  }
}
