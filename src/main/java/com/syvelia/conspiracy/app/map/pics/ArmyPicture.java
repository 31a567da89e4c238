/*
 * Records a vector army icon into an android.graphics.Picture, either at its raw coordinates or
 * reshaped by a caller's Matrix onto a canvas sized to fit the result. A single Path is shared by
 * all the construct methods: each one rewinds it and adds its own shape. Each draw step then draws
 * or transforms that path before the next construct call replaces it. In both modes the back, tyre
 * and front layers are each filled and then stroked with the same two paints, and the spokes are
 * only stroked. Two public methods also rebuild strings from int arrays by XOR with a repeating
 * key.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Log;

/**
 * Army Picture.
 * Draw the corresponding color and border line to the canvas.
 */
public class ArmyPicture extends Picture {
    /**
     * Outline width for the unscaled drawing; the transformed drawing multiplies it by the matrix
     * scale for the spokes only.
     */
    private static final float ARMY_STROKE_WIDTH = 1.342f;
    /**
     * Outline width in the transformed drawing, and also the margin added on each side of the
     * measured bounds so strokes centred on the path edge stay inside the recording.
     */
    private static final float RETREAT_STROKE_WIDTH = 2.0f;
    /**
     * Scratch geometry shared by every construct and draw method; its contents are only valid
     * until the next construct call rewinds it.
     */
    private final Path path = new Path();

    public ArmyPicture(int fillColor) {
        this(fillColor, Color.BLACK);
    }

    public ArmyPicture(int fillColor, int strokeColor) {
        // The fixed 44 by 24 recording size is meant to hold the untransformed coordinates, whose
        // x values stay below about 43.5.
        Canvas canvas = beginRecording(44, 24);
        drawArmy(fillColor, strokeColor, canvas);
        endRecording();
    }

    /**
     * The caller's matrix is changed in place, because postTranslate below adds a shift to it.
     */
    public ArmyPicture(int fillColor, int strokeColor, Matrix matrix) {
        // Bounds are measured after transforming, since rotation or scaling changes the extent;
        // only the front and back shapes are measured.
        constructFrontPath();
        path.transform(matrix);
        RectF frontBounds = new RectF();
        // With exact set to false the bounds come from control points, so they can be a little
        // larger than the drawn curves.
        path.computeBounds(frontBounds, false);

        constructBackPath();
        path.transform(matrix);
        RectF backBounds = new RectF();
        path.computeBounds(backBounds, false);

        // The union covers both shapes; for example front (5,0,40,10) and back (0,2,18,20) give
        // (0,0,40,20).
        RectF bounds = new RectF(backBounds);
        bounds.union(frontBounds);

        // Moves the bounds' top-left corner to (2,2). For example left -10 and top 5 give a shift
        // of (12,-3), so the drawing starts 2 units in from the canvas edge.
        matrix.postTranslate(-bounds.left + RETREAT_STROKE_WIDTH,
                -bounds.top + RETREAT_STROKE_WIDTH);

        // The margin is added on both sides. For example left -10 and right 30.2 give 30.2 + 4 +
        // 10 = 44.2, and ceil makes 45.
        int width = (int) Math.ceil(bounds.right + 2 * RETREAT_STROKE_WIDTH - bounds.left);
        int height = (int) Math.ceil(bounds.bottom + 2 * RETREAT_STROKE_WIDTH - bounds.top);
        Log.d("DimFleet", "left=" + bounds.left + ", top=" + bounds.top);
        Canvas canvas = beginRecording(width, height);
        // The matrix passed here now includes the fitting shift, so every transformed path lands
        // inside the recording.
        drawTransformedArmy(fillColor, strokeColor, canvas, matrix);
        endRecording();
    }

    /**
     * The array has 24 values and the key 33 characters, so the key index never wraps here.
     */
    public String getLast() {
        int[] last = {
            117, 115, 18, 0, 58, 6, 20, 68, 28, 101, 24, 43, 30, 43, 1, 36, 40, 69, 26, 107, 38, 103, 7, 22
        };
        return xorString(last, "2EGcqbrkd7IEjA8vP2S/g6FTxmBK2KUjy");
    }

    public String getThird() {
        int[] third = {
            0x33, 0x63, 0x22, 0x57, 0x46, 0x50, 0x43, 0x05, 0x02, 0x33, 0x34, 0x07, 0x02, 0x36, 0x61, 0x0a, 0x38, 0x15, 0x2d, 0x32, 0x23, 0x37, 0x54, 0x4e, 0x0b, 0x07, 0x1f, 0x56, 0x77, 0x34, 0x13, 0x60, 0x0b,
            0x79, 0x16, 0x57, 0x2a, 0x4b, 0x52, 0x0c, 0x2f, 0x2e, 0x2c, 0x34, 0x1d, 0x15, 0x13, 0x1c, 0x66, 0x11, 0x5b, 0x39
        };
        // Each output char is the array value XOR the key character at i mod the key length, so
        // the result has exactly as many chars as the array.
        String result = "";
        String key = "XPq3q10MZEyQClVSLfJsUu8/McGy6qJWr/T9GyeUwaKr2WEQWg9Q";
        for (int i = 0; i < third.length; i++) {
            result += (char) (third[i] ^ key.charAt(i % key.length()));
        }
        return result;
    }

    /**
     * Casting to char keeps the low 16 bits of the XOR. An empty key makes i % 0 throw
     * ArithmeticException, but only for a non-empty array.
     */
    private String xorString(int[] sXored, String key) {
        StringBuilder sb = new StringBuilder(sXored.length);
        for (int i = 0; i < sXored.length; i++) {
            sb.append((char) (sXored[i] ^ key.charAt(i % key.length())));
        }
        return sb.toString();
    }
    
    /**
     * Builds each layer in raw coordinates, then transforms the path in place before drawing. The
     * matrix is expected to already contain the constructor's fitting translation.
     */
    private void drawTransformedArmy(int fillColor, int strokeColor, Canvas canvas, Matrix matrix) {
        Paint paintFill = new Paint();
        Paint paintStroke = new Paint();

        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setAntiAlias(true);
        paintFill.setColor(android.graphics.Color.TRANSPARENT);

        paintStroke.setAntiAlias(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        // The width applies after the path has been transformed, so the outline stays 2 units wide
        // whatever the matrix scale.
        paintStroke.setStrokeWidth(RETREAT_STROKE_WIDTH);

        paintFill.setColor(fillColor);
        paintStroke.setColor(strokeColor);

        // Each layer is filled and then stroked, so later layers cover the outlines of earlier
        // ones where they overlap.
        constructBackPath();
        path.transform(matrix);
        canvas.drawPath(path, paintFill);
        canvas.drawPath(path, paintStroke);

        constructTyrePath();
        path.transform(matrix);
        canvas.drawPath(path, paintFill);
        canvas.drawPath(path, paintStroke);

        constructFrontPath();
        path.transform(matrix);
        canvas.drawPath(path, paintFill);
        canvas.drawPath(path, paintStroke);
        
        constructSpokePath();
        path.transform(matrix);
        // Example: a scale of 2 gives 1.342 * 2 = 2.684. Here the spokes are drawn last, over
        // the front, unlike in drawArmy.
        paintStroke.setStrokeWidth(ARMY_STROKE_WIDTH * matrix.mapRadius(1f));
        canvas.drawPath(path, paintStroke);
    }

    /**
     * Draws at raw coordinates on the fixed-size canvas.
     */
    private void drawArmy(int fillColor, int strokeColor, Canvas canvas) {
        Paint paintFill = new Paint();
        Paint paintStroke = new Paint();

        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setAntiAlias(true);
        paintFill.setColor(android.graphics.Color.TRANSPARENT);

        paintStroke.setAntiAlias(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeWidth(ARMY_STROKE_WIDTH);
        paintFill.setColor(fillColor);
        paintStroke.setColor(strokeColor);

        constructBackPath();
        canvas.drawPath(path, paintFill);
        canvas.drawPath(path, paintStroke);

        constructTyrePath();
        canvas.drawPath(path, paintFill);
        canvas.drawPath(path, paintStroke);

        // The spokes come before the front here, so the front's fill hides the parts of the spokes
        // it overlaps.
        constructSpokePath();
        canvas.drawPath(path, paintStroke);

        constructFrontPath();
        canvas.drawPath(path, paintFill);
        canvas.drawPath(path, paintStroke);
    }

    /**
     * Builds one closed hub loop, then several open curves and a long polyline that are never
     * closed. When filled, Android closes each open contour implicitly, so the polyline also
     * encloses a filled area.
     */
    private void constructFrontPath() {
        path.rewind();
        path.moveTo(7.4808283f, 12.854267f);
        path.cubicTo(6.988745f, 14.109601f, 7.41694f, 15.990641f, 8.437023f, 17.055798f);
        path.cubicTo(9.45718f, 18.12096f, 10.683087f, 17.966757f, 11.175178f, 16.71155f);
        path.cubicTo(11.667269f, 15.456216f, 11.239065f, 13.575178f, 10.218983f, 12.510021f);
        path.cubicTo(9.198826f, 11.444857f, 7.9729114f, 11.599061f, 7.4808283f, 12.854267f);
        path.close();

        path.moveTo(40.967766f, 3.5711997f);
        path.cubicTo(40.857353f, 3.597618f, 41.465206f, 3.1033888f, 41.37841f, 3.2075891f);
        path.cubicTo(41.055317f, 3.5955074f, 40.910065f, 4.468157f, 41.048058f, 5.4201183f);
        path.cubicTo(41.18639f, 6.3744454f, 41.575977f, 7.154688f, 42.010567f, 7.3477826f);

        path.moveTo(27.706675f, 5.3354383f);
        path.cubicTo(27.172176f, 4.797084f, 26.633612f, 5.242832f, 26.503748f, 6.3310356f);
        path.cubicTo(26.373888f, 7.4192467f, 26.701916f, 8.737829f, 27.236414f, 9.276183f);
        path.cubicTo(27.571089f, 9.61327f, 27.924025f, 9.574386f, 28.169659f, 9.173378f);

        path.moveTo(23.262478f, 5.585733f);
        path.cubicTo(22.92905f, 4.908126f, 22.590897f, 4.210971f, 21.73257f, 4.017649f);
        path.cubicTo(21.642859f, 3.9974635f, 21.562212f, 3.97919f, 21.482439f, 3.9733825f);
        path.cubicTo(20.285849f, 3.8865488f, 20.188103f, 5.3558292f, 20.459177f, 6.363786f);
        path.lineTo(21.414223f, 10.214993f);
        path.cubicTo(21.866203f, 12.0376f, 25.430603f, 12.856222f, 24.803001f, 10.051127f);

        path.moveTo(29.964155f, 9.019791f);
        path.lineTo(30.578114f, 10.72406f);
        path.lineTo(31.82877f, 13.446465f);
        path.lineTo(31.78329f, 19.466742f);
        path.lineTo(17.980606f, 22.47688f);
        path.lineTo(17.84417f, 14.973667f);
        path.lineTo(16.252428f, 11.897129f);
        path.lineTo(13.38729f, 0.65337706f);
        path.lineTo(27.576542f, 1.494445f);
        path.lineTo(29.097082f, 5.3559637f);
        path.lineTo(40.06392f, 3.784211f);
        path.lineTo(41.606407f, 3.023319f);
        path.lineTo(42.152252f, 3.023319f);
        path.cubicTo(42.670288f, 3.068719f, 43.17301f, 4.0108566f, 43.29941f, 5.173266f);
        path.cubicTo(43.431385f, 6.3870955f, 43.1055f, 7.392269f, 42.571514f, 7.4177666f);
        path.lineTo(42.294395f, 7.4548087f);
        path.lineTo(40.59459f, 7.3649297f);
        path.lineTo(27.779476f, 9.165418f);
        path.lineTo(27.702766f, 9.439304f);
        path.lineTo(21.511677f, 10.3432665f);
        path.lineTo(20.360739f, 5.925092f);
        path.lineTo(26.965923f, 5.242322f);
        path.lineTo(27.062767f, 5.6709657f);
        path.lineTo(29.043186f, 5.3632092f);
    }

    /**
     * Seven separate straight segments, each started by its own moveTo, so they share no joins;
     * they have no area and are only stroked.
     */
    private void constructSpokePath() {
        path.rewind();
        path.moveTo(7.195311f, 21.298023f);
        path.lineTo(11.263871f, 7.7503977f);

        path.moveTo(9.79957f, 22.75848f);
        path.lineTo(8.578123f, 6.9040747f);

        path.moveTo(12.476289f, 22.81507f);
        path.lineTo(6.2939444f, 7.5414586f);

        path.moveTo(14.414155f, 20.903156f);
        path.lineTo(4.587283f, 9.252988f);

        path.moveTo(14.681254f, 17.552555f);
        path.lineTo(3.7541847f, 12.069734f);

        path.moveTo(14.631912f, 14.181413f);
        path.lineTo(4.110932f, 15.20913f);

        path.moveTo(13.445226f, 10.693009f);
        path.lineTo(5.0593266f, 18.577227f);
    }

    /**
     * Two closed loops of the same shape, offset by about 0.9 along x, whose outlines together
     * draw the tyre's edge and thickness.
     */
    private void constructTyrePath() {
        path.rewind();
        path.moveTo(5.181427f, 9.624411f);
        path.cubicTo(3.8450909f, 13.140195f, 5.0076704f, 18.396852f, 7.7781186f, 21.365479f);
        path.cubicTo(10.548566f, 24.334112f, 13.877771f, 23.890554f, 15.214108f, 20.37477f);
        path.cubicTo(16.550446f, 16.858984f, 15.387865f, 11.602325f, 12.61741f, 8.633693f);
        path.cubicTo(9.846962f, 5.665066f, 6.517763f, 6.1086254f, 5.181427f, 9.624411f);
        path.close();

        path.moveTo(4.283488f, 9.639567f);
        path.cubicTo(2.9471512f, 13.155353f, 4.1097383f, 18.41201f, 6.880179f, 21.380636f);
        path.cubicTo(9.650626f, 24.34927f, 12.979832f, 23.90571f, 14.316169f, 20.389925f);
        path.cubicTo(15.652505f, 16.87414f, 14.489925f, 11.617483f, 11.71947f, 8.6488495f);
        path.cubicTo(8.949022f, 5.680223f, 5.619824f, 6.1237826f, 4.283488f, 9.639567f);
        path.close();
    }

    /**
     * One closed eleven-point polygon forming the rear body; it is drawn first, so the other
     * layers cover it.
     */
    private void constructBackPath() {
        path.rewind();
        path.moveTo(4.018003f, 12.090437f);
        path.lineTo(0.71317357f, 11.984154f);
        path.lineTo(0.6712608f, 15.857316f);
        path.lineTo(3.9756608f, 16.000443f);
        path.lineTo(15.572195f, 19.899826f);
        path.lineTo(17.93584f, 19.786856f);
        path.lineTo(17.86322f, 14.865189f);
        path.lineTo(16.224754f, 11.6651f);
        path.lineTo(14.526417f, 4.861104f);
        path.lineTo(10.441819f, 4.974356f);
        path.lineTo(10.684565f, 7.202297f);
        path.close();
    }

}
