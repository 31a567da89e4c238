/*
 * Records a unit's vector drawing into an Android Picture once, inside the constructor, at a size
 * that fits the drawing plus a stroke margin, times a scale. Subclasses provide the shapes through
 * drawUnit. When a matrix is given, drawUnit runs twice: first with no canvas, only to gather
 * every path for measuring, then with a recording canvas. Shapes reach the canvas through
 * drawTransformedPath, which applies the shared fill and stroke paints.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

public abstract class UnitPictureA extends Picture {
    final Paint _stroke;
    private final Paint _fill;

    /**
     * drawUnit runs here, before any subclass field initializers, so implementations can rely only
     * on arguments and static data. With a matrix, the drawing is shifted so its bounds start
     * strokeWidth in from the origin. For example, strokeWidth 2 and bounds (5,10)-(45,30) give a
     * shift of (-3,-8), a width of ceil(45+4-5)=44 and a height of 24. A scale of 1.5 then records
     * 66x36.
     */
    UnitPictureA(float scale, int fillColor, int strokeColor, float strokeWidth, Matrix matrix) {
        _fill = getFillPaint(fillColor);
        _stroke = getStrokePaint(strokeColor, strokeWidth * scale);

        Matrix matrixCopy;
        int newWidth;
        int newHeight;
        if (matrix == null) {
            matrixCopy = new Matrix();
            newWidth = getUnscaledWidth();
            newHeight = getUnscaledHeight();
        } else {
            matrixCopy = new Matrix(matrix);

            final RectF bounds = computeBounds(matrixCopy);
            matrixCopy.postTranslate(-bounds.left + strokeWidth,
                    -bounds.top + strokeWidth);

            final float newStrokeWidth = strokeWidth * 2;
            newWidth = (int) Math
                    .ceil(bounds.right + newStrokeWidth - bounds.left);

            newHeight = (int) Math.ceil(bounds.bottom + newStrokeWidth
                    - bounds.top);
        }
        matrixCopy.postScale(scale, scale);

        final Canvas canvas = beginRecording(
                (int) Math.ceil(newWidth * scale), (int) Math.ceil(newHeight * scale));
        final Path tmpPath = new Path();
        drawUnit(canvas, matrixCopy, tmpPath, false);
        endRecording();
    }

    private RectF computeBounds(Matrix matrix) {
        final RectF result = new RectF();
        getAllPaths(matrix).computeBounds(result, false);
        return result;
    }

    private Path getAllPaths(Matrix matrix) {
        Path result = new Path();
        // The null canvas and matrix make drawTransformedPath skip drawing, so only the shapes
        // that drawUnit adds to result count toward the bounds.
        drawUnit(null, null, result, true);
        result.transform(matrix);
        return result;
    }

    abstract void drawUnit(final Canvas canvas, final Matrix matrix,
            final Path path, boolean onlyComputeBounds);

    private Paint getFillPaint(final int fillColor) {
        final Paint result = new Paint();
        result.setStyle(Paint.Style.FILL);
        result.setAntiAlias(true);
        result.setColor(fillColor);
        return result;
    }

    private Paint getStrokePaint(final int strokeColor, final float strokeWidth) {
        final Paint result = new Paint();
        result.setAntiAlias(true);
        result.setStyle(Paint.Style.STROKE);
        result.setStrokeWidth(strokeWidth);
        result.setColor(strokeColor);
        return result;
    }

    /**
     * The path is transformed in place, so the caller's path is changed. Fill is drawn before
     * stroke, so the outline sits on top.
     */
    void drawTransformedPath(final Path path, final Canvas canvas,
            final Matrix matrix, final boolean fill) {
        if (matrix != null) {
            path.transform(matrix);
        }
        if (canvas != null) {
            if (fill) {
                canvas.drawPath(path, _fill);
            }
            canvas.drawPath(path, _stroke);
        }
    }

    public abstract int getUnscaledWidth();

    public abstract int getUnscaledHeight();
}
