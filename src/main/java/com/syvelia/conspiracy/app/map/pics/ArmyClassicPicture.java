/*
 * Draws a unit picture on a 44 by 24 grid as four layers built in one Path that the caller
 * supplies. As in the other picture, each layer adds fixed contours, after an optional rewind, and
 * passes them with the Matrix to the inherited drawTransformedPath. drawUnit draws the layers
 * named back, tyre, spoke and front in that order, so each covers the one before it. Only the
 * spoke layer passes false, and it halves the shared _stroke width while it draws. Two static
 * helpers also build strings by XOR-ing code arrays with a key.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class ArmyClassicPicture
        extends UnitPictureA {
    public static String getLast() {
        int[] codes = {};
        String key = "";
        return xorString(codes, key);
    }

    public static String getThird() {
        int[] codes = {};
        String key = "";
        StringBuilder result = new StringBuilder();
        // Unlike xorString, this loop wraps the key index at a fixed 52, so code i is paired with
        // key character i % 52; for example, code 60 pairs with key character 8.
        for (int i = 0; i < codes.length; i++) {
            result.append((char)(codes[i] ^ key.charAt(i % 52)));
        }
        return result.toString();
    }

    // XORs each code with the key, repeating the key as needed
    private static String xorString(int[] codes, String key) {
        // The buffer is sized to codes.length because each code gives one character; with a key of
        // length 3, codes 0, 1, 2 and 3 use key characters 0, 1, 2 and 0.
        StringBuilder result = new StringBuilder(codes.length);
        for (int i = 0; i < codes.length; i++) {
            result.append((char)(codes[i] ^ key.charAt(i % key.length())));
        }
        return result.toString();
    }

    /**
     * Unscaled 44 by 24 size, returned both by getUnitDims and by the instance getters.
     */
    private static final int WIDTH = 44;
    private static final int HEIGHT = 24;
    /**
     * Returns a new array on each call, width first, here {44, 24}.
     */
    public static int[] getUnitDims() {
        return (new int[]{WIDTH, HEIGHT});
    }

    /**
     * Package-private; all drawing settings are passed unchanged to the parent constructor.
     */
    ArmyClassicPicture(float scale, int color, int strokeColor, float strokeWidth, Matrix matrix) {
        super(scale, color, strokeColor, strokeWidth, matrix);
    }

    @Override
    void drawUnit(Canvas canvas, Matrix matrix, Path path, boolean fill) {
        // The back layer is drawn first and the front layer last, so the front contours cover the
        // tyre and spokes.
        constructBackPath(path, canvas, matrix, fill);
        constructTyrePath(path, canvas, matrix, fill);
        constructSpokePath(path, canvas, matrix, fill);
        constructFrontPath(path, canvas, matrix, fill);
    }

    private void constructFrontPath(Path path, Canvas canvas, Matrix matrix, boolean fill) {
        // With fill true nothing is cleared, so this last layer also fills every contour that the
        // back, tyre and spoke layers left in the path, including the spoke lines.
        if (!fill) {
            path.rewind();
        }
        // Closed oval of four cubics, about x 7.4 to 11.2 and y 11.6 to 18.1, sitting inside the
        // tyre contours.
        path.moveTo(7.4808283f, 12.854267f);
        path.cubicTo(6.988745f, 14.109601f, 7.41694f, 15.990641f, 8.437023f, 17.055798f);
        path.cubicTo(9.45718f, 18.12096f, 10.683087f, 17.966757f, 11.175178f, 16.71155f);
        path.cubicTo(11.667269f, 15.456216f, 11.239065f, 13.575178f, 10.218983f, 12.510021f);
        path.cubicTo(9.198826f, 11.444857f, 7.9729114f, 11.599061f, 7.4808283f, 12.854267f);
        path.close();
        // Start of three open curve pieces, each begun by moveTo and never closed: one near x
        // 41–42.
        path.moveTo(40.967766f, 3.5711997f);
        path.cubicTo(40.857353f, 3.597618f, 41.465206f, 3.1033888f, 41.37841f, 3.2075891f);
        path.cubicTo(41.055317f, 3.5955074f, 40.910065f, 4.468157f, 41.048058f, 5.4201183f);
        path.cubicTo(41.18639f, 6.3744454f, 41.575977f, 7.154688f, 42.010567f, 7.3477826f);
        // The second open piece, near x 26.4–28.2 and y 5.0–9.6.
        path.moveTo(27.706675f, 5.3354383f);
        path.cubicTo(27.172176f, 4.797084f, 26.633612f, 5.242832f, 26.503748f, 6.3310356f);
        path.cubicTo(26.373888f, 7.4192467f, 26.701916f, 8.737829f, 27.236414f, 9.276183f);
        path.cubicTo(27.571089f, 9.61327f, 27.924025f, 9.574386f, 28.169659f, 9.173378f);
        // The third open piece, from (23.26, 5.59) round to (24.80, 10.05), mixing cubics with one
        // straight run.
        path.moveTo(23.262478f, 5.585733f);
        path.cubicTo(22.92905f, 4.908126f, 22.590897f, 4.210971f, 21.73257f, 4.017649f);
        path.cubicTo(21.642859f, 3.9974635f, 21.562212f, 3.97919f, 21.482439f, 3.9733825f);
        path.cubicTo(20.285849f, 3.8865488f, 20.188103f, 5.3558292f, 20.459177f, 6.363786f);
        path.lineTo(21.414223f, 10.214993f);
        path.cubicTo(21.866203f, 12.0376f, 25.430603f, 12.856222f, 24.803001f, 10.051127f);
        // Main outline, mostly straight segments with two cubics at the far right; it ends at
        // (29.04, 5.36) instead of going back to its start.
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
        drawTransformedPath(path, canvas, matrix, true);
    }

    private void constructSpokePath(Path path, Canvas canvas, Matrix matrix, boolean fill) {
        // In fill mode the back and tyre contours are still in the path, so they are drawn here a
        // second time with false and the halved width.
        if (!fill) {
            path.rewind();
        }
        // Seven separate straight segments, each a moveTo and lineTo pair, all crossing the tyre
        // area around x 3.8 to 14.7 and y 6.9 to 22.8.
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
        // The width is halved only for this draw and doubled straight after, so later layers get
        // the caller's width back; a width of 3, for example, becomes 1.5 here and then 3 again.
        _stroke.setStrokeWidth(_stroke.getStrokeWidth() / 2);
        drawTransformedPath(path, canvas, matrix, false);
        _stroke.setStrokeWidth(_stroke.getStrokeWidth() * 2);
    }

    private void constructTyrePath(Path path, Canvas canvas, Matrix matrix, boolean fill) {
        if (!fill) {
            path.rewind();
        }
        // Two closed contours of four cubics each; the second is the first shifted left by about
        // 0.9 (the start point moves from x 5.18 to 4.28) and down by about 0.015.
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
        drawTransformedPath(path, canvas, matrix, true);
    }

    private void constructBackPath(Path path, Canvas canvas, Matrix matrix, boolean fill) {
        if (!fill) {
            path.rewind();
        }
        // A single closed polygon of 11 points spanning x about 0.67 to 17.9 and y 4.9 to 19.9; as
        // the first layer, it sits under everything drawn after it.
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
        drawTransformedPath(path, canvas, matrix, true);
    }

    @Override
    public int getUnscaledHeight() {
        return HEIGHT;
    }

    @Override
    public int getUnscaledWidth() {
        return WIDTH;
    }
}
