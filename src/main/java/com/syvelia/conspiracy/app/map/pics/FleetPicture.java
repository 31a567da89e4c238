/*
 * Records a vector fleet icon into an android.graphics.Picture, either at its raw coordinates on a
 * 63 by 25 canvas or reshaped by a caller's Matrix onto a canvas sized to fit it. Each constructor
 * creates the Path first, because the two construct methods rewind that shared path and refill it.
 * A drawing fills and strokes a closed hull outline, then strokes open detail lines over it. A
 * public method also rebuilds a string from an int array by XOR with a repeating key.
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

public class FleetPicture extends Picture {
    private static final float ARMY_STROKE_WIDTH = 1.342f;
    private static final float RETREAT_STROKE_WIDTH = 2.0f;
    /**
     * Assigned in each constructor before any construct call; the one-argument constructor reaches
     * it through the two-argument one.
     */
    private Path path;

    public FleetPicture(int fillColor) {
        this(fillColor, Color.BLACK);
    }

    public FleetPicture(int fillColor, int strokeColor) {
        // The fixed 63 by 25 size is meant to hold the raw hull, whose coordinates reach about
        // 62.3 in x and 24.3 in y.
        Canvas canvas = beginRecording(63, 25);
        path = new Path();
        drawArmy(fillColor, strokeColor, canvas);
        endRecording();
    }

    /**
     * The caller's matrix is changed in place by the postTranslate below.
     */
    public FleetPicture(int fillColor, int strokeColor, Matrix matrix) {
        path = new Path();
        // Only the filled hull is measured to size the canvas; the detail lines are not included.
        constructFilledPath();
        path.transform(matrix);

        RectF bounds = new RectF();
        path.computeBounds(bounds, false);

        // Shifts the transformed top-left corner to (2,2). For example left 3 and top -4 give a
        // shift of (-1,6).
        matrix.postTranslate(-bounds.left + RETREAT_STROKE_WIDTH,
                -bounds.top + RETREAT_STROKE_WIDTH);

        // The 2-unit margin is added on both sides. For example left 3 and right 50.5 give 50.5 +
        // 4 - 3 = 51.5, and ceil makes 52.
        int width = (int) Math.ceil(bounds.right + 2 * RETREAT_STROKE_WIDTH - bounds.left);
        int height = (int) Math.ceil(bounds.bottom + 2 * RETREAT_STROKE_WIDTH - bounds.top);
        Log.d("DimFleet", "left=" + bounds.left + ", top=" + bounds.top);
        Canvas canvas = beginRecording(width, height);
        drawTransformedArmy(fillColor, strokeColor, canvas, matrix);
        endRecording();
    }

    /**
     * Round joins soften the corners of the many short polyline segments. The stroke width is set
     * after the path is transformed, so it stays 2 units at any matrix scale.
     */
    private void drawTransformedArmy(int fillColor, int strokeColor, Canvas canvas, Matrix matrix) {
        Paint paintFill = new Paint();
        Paint paintStroke = new Paint();
        paintFill.setAntiAlias(true);
        paintFill.setStyle(Paint.Style.FILL);
        paintStroke.setAntiAlias(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeJoin(Paint.Join.ROUND);

        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);

        paintStroke.setStrokeWidth(RETREAT_STROKE_WIDTH);

        paintFill.setColor(fillColor);
        paintStroke.setColor(strokeColor);

        constructFilledPath();
        path.transform(matrix);
        canvas.drawPath(path, paintFill);
        canvas.drawPath(path, paintStroke);

        // The detail lines are drawn after the hull fill, so they stay visible on top of it.
        constructLinePath();
        path.transform(matrix);
        canvas.drawPath(path, paintStroke);
    }

    /**
     * Draws the fleet at raw coordinates with the thinner 1.342 outline, filling and stroking the
     * hull and then stroking the lines.
     */
    private void drawArmy(int fillColor, int strokeColor, Canvas canvas) {
        Paint paintFill = new Paint();
        Paint paintStroke = new Paint();
        paintFill.setAntiAlias(true);
        paintFill.setStyle(Paint.Style.FILL);
        paintStroke.setAntiAlias(true);
        paintStroke.setStyle(Paint.Style.STROKE);
        paintStroke.setStrokeJoin(Paint.Join.ROUND);

        paintStroke.setStrokeWidth(ARMY_STROKE_WIDTH);
        paintFill.setColor(fillColor);
        paintStroke.setColor(strokeColor);

        constructFilledPath();
        canvas.drawPath(path, paintFill);
        canvas.drawPath(path, paintStroke);

        constructLinePath();
        canvas.drawPath(path, paintStroke);
    }

    public String getFourth() {
        int[] fourth = {
            0x06, 0x39, 0x4c, 0x52, 0x6a, 0x5b, 0x53, 0x00, 0x63, 0x06, 0x06, 0x05, 0x18, 0x07, 0x09, 0x19, 0x39, 0x57, 0x07, 0x60, 0x74, 0x36, 0x47, 0x65, 0x33, 0x62, 0x33, 0x73, 0x1f,
            0x6f, 0x4e, 0x05, 0x3e, 0x30, 0x21, 0x2e, 0x50, 0x5b, 0x24, 0x25, 0x22, 0x09, 0x1c, 0x5b, 0x05, 0x47, 0x3a, 0x18, 0x77, 0x34, 0x73, 0x35, 0x4a, 0x58, 0x02, 0x29, 0x35, 0x6b,
            0x07, 0x42, 0x48, 0x3b, 0x05, 0x33, 0x3c, 0x02, 0x2e, 0x67, 0x57, 0x6a, 0x77, 0x7b, 0x59, 0x00, 0x13, 0x1f, 0x7e, 0x13, 0x05, 0x01, 0x07, 0x2b,
            0x16, 0x04, 0x24, 0x0c, 0x22, 0x75, 0x0d
        };
        // Each char is the array value XOR the key character at i mod the key length; the result
        // has one char per array entry.
        String result = "";
        String key = "LP+d8t8UZaVchhLOkeI1CspSqQXAxXvbuACAa5VQWmY0q2Yu/lJZ+3RzGZp7cRTFFuI3fX00moklQeMqUg9oBGaDG";
        for (int i = 0; i < fourth.length; i++) {
            result += (char) (fourth[i] ^ key.charAt(i % key.length()));
        }
        return result;
    }

    /**
     * Several open polylines, each started by moveTo and never closed. They are only ever stroked,
     * so they add lines but no filled area.
     */
    private void constructLinePath() {
        path.rewind();
        path.moveTo(24.517578f, 13.104294f);
        path.lineTo(24.009888f, 9.718323f);
        path.lineTo(21.17688f, 9.587784f);
        path.moveTo(45.11609f, 14.056259f);
        path.lineTo(43.725098f, 14.229996f);
        path.lineTo(43.911865f, 13.193832f);
        path.lineTo(32.827637f, 14.097351f);
        path.lineTo(32.725952f, 15.110245f);
        path.lineTo(26.826904f, 15.050674f);
        path.lineTo(25.03479f, 14.584885f);
        path.lineTo(24.836426f, 14.121506f);
        path.lineTo(24.503784f, 13.560745f);
        path.lineTo(22.692505f, 12.60611f);
        path.lineTo(14.30542f, 12.653915f);
        path.lineTo(9.468994f, 15.352875f);
        path.lineTo(5.072876f, 15.303528f);
        path.lineTo(4.216797f, 13.7164f);
        path.lineTo(2.4484863f, 13.329086f);
        path.moveTo(2.5783691f, 13.160263f);
        path.lineTo(1.6239014f, 8.366867f);
        path.lineTo(1.6479492f, 8.529816f);
        path.lineTo(0.61376953f, 8.786285f);
        path.lineTo(0.789917f, 9.696732f);
        path.lineTo(1.8514404f, 9.424896f);
        path.moveTo(29.2052f, 0.7080841f);
        path.lineTo(29.204834f, 0.93536377f);
        path.lineTo(27.521606f, 1.7560425f);
        path.lineTo(29.21582f, 1.672699f);
        path.lineTo(29.232544f, 4.337799f);
        path.moveTo(52.872803f, 10.506165f);
        path.lineTo(52.77942f, 7.8585052f);
        path.lineTo(51.62805f, 7.2781982f);
        path.lineTo(51.690308f, 9.055405f);
        path.lineTo(51.90808f, 9.23674f);
        path.lineTo(52.03247f, 10.651245f);
        path.moveTo(56.102417f, 9.925461f);
        path.lineTo(56.07776f, 8.112396f);
        path.lineTo(55.050903f, 7.4958344f);
        path.lineTo(55.019775f, 8.656433f);
        path.lineTo(55.36206f, 8.728989f);
        path.lineTo(55.5177f, 9.962112f);
    }

    /**
     * One closed polygon tracing the whole hull. Because it is closed, the stroke also joins the
     * last point back to the first.
     */
    private void constructFilledPath() {
        path.rewind();
        path.moveTo(21.562988f, 9.612457f);
        path.lineTo(18.07483f, 9.434906f);
        path.lineTo(17.417969f, 10.677704f);
        path.lineTo(12.163086f, 7.7038727f);
        path.lineTo(11.823364f, 8.169922f);
        path.lineTo(16.98767f, 11.254715f);
        path.lineTo(15.923096f, 12.652863f);
        path.lineTo(14.314941f, 12.652863f);
        path.lineTo(12.412231f, 13.695923f);
        path.lineTo(7.859497f, 13.562759f);
        path.lineTo(8.08606f, 10.54454f);
        path.lineTo(6.7043457f, 10.966202f);
        path.lineTo(6.5457764f, 13.4517975f);
        path.lineTo(1.4268799f, 13.163284f);
        path.lineTo(2.46875f, 17.490875f);
        path.lineTo(5.79834f, 21.907227f);
        path.lineTo(62.33374f, 24.348434f);
        path.lineTo(61.880737f, 7.659485f);
        path.lineTo(57.64514f, 8.280884f);
        path.lineTo(57.46399f, 9.701218f);
        path.lineTo(49.762817f, 11.077179f);
        path.lineTo(48.42639f, 13.6293335f);
        path.lineTo(45.006226f, 14.073196f);
        path.lineTo(43.579224f, 10.411392f);
        path.lineTo(48.992676f, 7.7482605f);
        path.lineTo(48.85681f, 7.1934357f);
        path.lineTo(43.239502f, 9.50148f);
        path.lineTo(42.877075f, 8.369659f);
        path.lineTo(36.46704f, 10.810852f);
        path.lineTo(36.014038f, 13.829071f);
        path.lineTo(32.956177f, 14.095383f);
        path.lineTo(32.956177f, 12.652863f);
        path.lineTo(29.762451f, 12.896973f);
        path.lineTo(29.85315f, 10.588928f);
        path.lineTo(32.97888f, 9.634644f);
        path.lineTo(32.97888f, 7.7482605f);
        path.lineTo(31.891602f, 7.4153748f);
        path.lineTo(31.959595f, 6.6608124f);
        path.lineTo(30.192871f, 6.5054626f);
        path.lineTo(30.215454f, 5.1073303f);
        path.lineTo(34.156616f, 4.3305817f);
        path.lineTo(34.247314f, 4.241806f);
        path.lineTo(30.170166f, 4.863205f);
        path.lineTo(30.170166f, 4.6190796f);
        path.lineTo(28.38086f, 4.108658f);
        path.lineTo(26.047852f, 4.707855f);
        path.lineTo(25.82129f, 0.9794769f);
        path.lineTo(22.695557f, 0.8463135f);
        path.lineTo(22.672974f, 7.326599f);
        path.lineTo(21.721558f, 7.548523f);
        path.close();
    }

}
