/*
 * Draws a unit picture on a 48 by 32 grid as four layers, all built in one Path object that the
 * caller supplies. drawUnit runs the three filled layers and then the line layer in a fixed order,
 * so each later layer is painted over the earlier ones. Each layer adds fixed contours to the path
 * and passes it, with the Matrix, to the inherited drawTransformedPath. The filled layers pass
 * true to that call and the line layer passes false. The fill flag decides whether each layer
 * first rewinds the path or keeps adding to what the earlier layers left in it.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

public class ArmyAncientMedPicture
        extends UnitPictureA {
    /**
     * Unscaled size of the picture, returned statically by getUnitDims so a caller can size a unit
     * before building one, and per instance by the two getters.
     */
    private static final int WIDTH = 48;
    private static final int HEIGHT = 32;
    /**
     * Returns a new two-element array each call, width first, here {48, 32}, so a caller that
     * changes it does not affect other callers.
     */
    public static int[] getUnitDims() {
        return (new int[]{WIDTH, HEIGHT});
    }

    /**
     * Package-private, so only code in this package builds instances; every drawing setting goes
     * straight to the parent constructor.
     */
    ArmyAncientMedPicture(float scale, int color, int strokeColor, float strokeWidth, Matrix matrix) {
        super(scale, color, strokeColor, strokeWidth, matrix);
    }

    @Override
    void drawUnit(Canvas canvas, Matrix matrix, Path path, boolean fill) {
        // The order matters: layer 1 goes down first and the line path last, so the outlines end
        // up on top of the filled shapes.
        constructFilledPathLayer1(path, canvas, matrix, fill);
        constructFilledPathLayer2(path, canvas, matrix, fill);
        constructFilledPathLayer3(path, canvas, matrix, fill);
        constructLinePath(path, canvas, matrix, fill);
    }

    private void constructLinePath(Path path, Canvas canvas, Matrix matrix, boolean fill) {
        // With fill false the path is emptied, so only these segments are drawn; with fill true
        // nothing is cleared, so the contours of all three filled layers are drawn again here with
        // false.
        if (!fill) {
            path.rewind();
        }
        // Two narrow rounded strips, about x 35.1–36.7 by y 5.9–14.8 and x 40.7–42.3 by y
        // 6.6–15.5, each made of two straight sides joined by cubic end caps.
        path.moveTo(36.32f, 5.86f);
        path.cubicTo(36.58f, 5.91f, 36.75f, 6.26f, 36.71f, 6.68f);
        path.lineTo(36.05f, 14.11f);
        path.cubicTo(36.0f, 14.53f, 35.78f, 14.85f, 35.52f, 14.82f);
        path.cubicTo(35.26f, 14.77f, 35.1f, 14.42f, 35.13f, 14.0f);
        path.lineTo(35.79f, 6.57f);
        path.cubicTo(35.85f, 6.15f, 36.07f, 5.83f, 36.32f, 5.86f);
        path.moveTo(42.29f, 7.37f);
        path.lineTo(41.63f, 14.8f);
        path.cubicTo(41.63f, 15.22f, 41.37f, 15.54f, 41.1f, 15.51f);
        path.cubicTo(40.84f, 15.46f, 40.67f, 15.11f, 40.71f, 14.33f);
        path.lineTo(41.38f, 7.26f);
        path.cubicTo(41.38f, 6.84f, 41.64f, 6.52f, 41.91f, 6.55f);
        path.cubicTo(42.16f, 6.61f, 42.33f, 6.95f, 42.29f, 7.37f);
        // Three more strips of the same form, each shifted about 0.85 right of the one before it
        // (x starting near 14.3, 15.1 and 15.9), all spanning y about 6.4 to 10.2.
        path.moveTo(15.36f, 7.18f);
        path.lineTo(15.18f, 9.34f);
        path.cubicTo(15.12f, 9.76f, 14.9f, 10.07f, 14.65f, 10.04f);
        path.cubicTo(14.39f, 9.99f, 14.22f, 9.65f, 14.26f, 9.22f);
        path.lineTo(14.45f, 7.06f);
        path.cubicTo(14.51f, 6.64f, 14.73f, 6.33f, 14.98f, 6.36f);
        path.cubicTo(15.23f, 6.41f, 15.4f, 6.75f, 15.36f, 7.18f);
        path.moveTo(16.23f, 7.28f);
        path.lineTo(16.03f, 9.44f);
        path.cubicTo(15.98f, 9.86f, 15.76f, 10.18f, 15.5f, 10.14f);
        path.cubicTo(15.25f, 10.09f, 15.07f, 9.75f, 15.11f, 9.32f);
        path.lineTo(15.31f, 7.17f);
        path.cubicTo(15.36f, 6.75f, 15.58f, 6.43f, 15.83f, 6.46f);
        path.cubicTo(16.08f, 6.51f, 16.25f, 6.86f, 16.22f, 7.28f);
        path.moveTo(17.08f, 7.38f);
        path.lineTo(16.88f, 9.54f);
        path.cubicTo(16.83f, 9.96f, 16.61f, 10.28f, 16.35f, 10.25f);
        path.cubicTo(16.1f, 10.2f, 15.93f, 9.85f, 15.97f, 9.43f);
        path.lineTo(16.16f, 7.27f);
        path.cubicTo(16.21f, 6.85f, 16.43f, 6.53f, 16.69f, 6.56f);
        path.cubicTo(16.94f, 6.62f, 17.11f, 6.96f, 17.07f, 7.38f);
        // Small ellipse centred near (38.7, 25.7) with half-axes of about 1.5 by 1.8, traced with
        // six cubics that end back at the start point without close().
        path.moveTo(40.21f, 25.69f);
        path.cubicTo(40.21f, 26.68f, 39.55f, 27.48f, 38.73f, 27.47f);
        path.cubicTo(38.33f, 27.48f, 37.95f, 27.29f, 37.68f, 26.95f);
        path.cubicTo(37.4f, 26.62f, 37.24f, 26.16f, 37.24f, 25.69f);
        path.cubicTo(37.24f, 25.22f, 37.4f, 24.76f, 37.68f, 24.43f);
        path.cubicTo(37.95f, 24.09f, 38.33f, 23.9f, 38.73f, 23.9f);
        path.cubicTo(39.55f, 23.9f, 40.21f, 24.7f, 40.21f, 25.69f);
        // Matching ellipse centred near (10.1, 25.6) with the same half-axes, traced with eight
        // cubics.
        path.moveTo(11.59f, 25.56f);
        path.cubicTo(11.59f, 26.04f, 11.44f, 26.49f, 11.16f, 26.83f);
        path.cubicTo(10.88f, 27.16f, 10.5f, 27.35f, 10.11f, 27.35f);
        path.cubicTo(9.71f, 27.35f, 9.33f, 27.16f, 9.06f, 26.83f);
        path.cubicTo(8.78f, 26.49f, 8.62f, 26.04f, 8.62f, 25.56f);
        path.cubicTo(8.62f, 25.09f, 8.78f, 24.63f, 9.06f, 24.3f);
        path.cubicTo(9.33f, 23.96f, 9.71f, 23.78f, 10.11f, 23.77f);
        path.cubicTo(10.5f, 23.78f, 10.88f, 23.96f, 11.16f, 24.3f);
        path.cubicTo(11.44f, 24.63f, 11.59f, 25.09f, 11.59f, 25.56f);
        drawTransformedPath(path, canvas, matrix, false);
    }

    private void constructFilledPathLayer1(Path path, Canvas canvas, Matrix matrix, boolean fill) {
        // Even in fill mode this first layer starts from whatever the path already holds when
        // drawUnit is called, because nothing clears it here.
        if (!fill) {
            path.rewind();
        }
        // Closed quadrilateral with one cubic edge, forming a near-vertical band from x about 22.7
        // to 25.8 and y 1.1 to 23.9.
        path.moveTo(22.72f, 1.1f);
        path.lineTo(25.82f, 1.32f);
        path.cubicTo(26.29f, 8.91f, 25.68f, 16.34f, 25.68f, 23.9f);
        path.lineTo(23.07f, 23.9f);
        path.close();
        // Two closed quadrilaterals that run diagonally in opposite directions from the central
        // band: one down to the right to about (38.7, 22.8), the other down to the left to about
        // (9.8, 23.1).
        path.moveTo(25.89f, 12.25f);
        path.lineTo(26.09f, 7.73f);
        path.lineTo(38.65f, 22.76f);
        path.lineTo(36.8f, 24.93f);
        path.close();
        path.moveTo(22.68f, 7.48f);
        path.lineTo(22.81f, 12.28f);
        path.lineTo(11.69f, 25.29f);
        path.lineTo(9.84f, 23.12f);
        path.close();
        // Wide bar from x 3.4 to about 46.5 and y 22.4 to 26.6, made of four cubics; the last
        // cubic ends on the start point, so no close() is needed.
        path.moveTo(3.4f, 22.42f);
        path.cubicTo(14.0f, 22.8f, 30.15f, 22.14f, 46.47f, 22.42f);
        path.cubicTo(47.99f, 22.47f, 45.68f, 26.55f, 45.68f, 26.55f);
        path.cubicTo(31.59f, 25.44f, 17.49f, 26.15f, 3.4f, 26.65f);
        path.cubicTo(3.4f, 26.65f, 1.86f, 22.36f, 3.4f, 22.42f);
        drawTransformedPath(path, canvas, matrix, true);
    }

    private void constructFilledPathLayer2(Path path, Canvas canvas, Matrix matrix, boolean fill) {
        // One contour that runs from (12.07, 6.46) out to about x 34 and back to (12.08, 6.46),
        // forming a slanted band between y about 6.5 and 11.5.
        if (!fill) {
            path.rewind();
        }
        path.moveTo(12.07f, 6.46f);
        path.cubicTo(19.51f, 7.07f, 27.01f, 7.51f, 34.07f, 9.07f);
        path.lineTo(33.9f, 11.53f);
        path.lineTo(9.61f, 8.45f);
        path.cubicTo(10.77f, 8.09f, 11.47f, 7.84f, 12.08f, 6.46f);
        drawTransformedPath(path, canvas, matrix, true);
    }

    private void constructFilledPathLayer3(Path path, Canvas canvas, Matrix matrix, boolean fill) {
        if (!fill) {
            path.rewind();
        }
        // Contour of five cubics that starts and ends at (12.39, 4.77) and spans x about 0 to 12.9
        // and y about 0.5 to 8.9.
        path.moveTo(12.39f, 4.77f);
        path.cubicTo(12.88f, 6.2f, 10.52f, 8.72f, 8.15f, 8.82f);
        path.cubicTo(5.68f, 8.93f, 4.12f, 8.73f, 1.9f, 6.57f);
        path.cubicTo(0.37f, 4.84f, 0.01f, 3.18f, 1.18f, 0.52f);
        path.cubicTo(2.12f, 0.23f, 4.32f, 2.16f, 6.3f, 3.17f);
        path.cubicTo(8.28f, 4.19f, 11.97f, 4.68f, 12.39f, 4.77f);
        // Rounded rectangle with four straight sides and four cubic corners, about x 33.8 to 43.7
        // and y 6.5 to 15.0; it ends 0.02 short of its start.
        path.moveTo(36.29f, 6.55f);
        path.lineTo(42.0f, 7.26f);
        path.cubicTo(43.08f, 7.39f, 43.85f, 8.52f, 43.74f, 9.79f);
        path.lineTo(43.48f, 12.79f);
        path.cubicTo(43.35f, 14.1f, 42.41f, 15.01f, 41.34f, 14.88f);
        path.lineTo(35.61f, 14.15f);
        path.cubicTo(34.54f, 14.02f, 33.76f, 12.89f, 33.87f, 11.62f);
        path.lineTo(34.15f, 8.57f);
        path.cubicTo(34.26f, 7.31f, 35.21f, 6.4f, 36.29f, 6.53f);
        // Closed outline with eight teeth around a centre near (24.2, 24.4): each tooth is an
        // outward line, a short line across the tip and an inward line, and short cubics join the
        // teeth along an inner curve.
        path.moveTo(21.51f, 19.08f);
        path.lineTo(22.52f, 21.87f);
        path.cubicTo(22.41f, 21.99f, 22.3f, 22.11f, 22.2f, 22.25f);
        path.lineTo(19.79f, 20.94f);
        path.lineTo(19.22f, 22.52f);
        path.lineTo(21.65f, 23.84f);
        path.cubicTo(21.64f, 24.01f, 21.64f, 24.19f, 21.65f, 24.36f);
        path.lineTo(19.25f, 25.33f);
        path.lineTo(19.86f, 27.0f);
        path.lineTo(22.22f, 26.05f);
        path.cubicTo(22.32f, 26.2f, 22.44f, 26.35f, 22.56f, 26.49f);
        path.lineTo(21.63f, 29.1f);
        path.lineTo(23.06f, 29.88f);
        path.lineTo(23.97f, 27.35f);
        path.cubicTo(24.16f, 27.4f, 24.36f, 27.42f, 24.55f, 27.42f);
        path.lineTo(25.51f, 30.06f);
        path.lineTo(26.93f, 29.48f);
        path.lineTo(25.98f, 26.87f);
        path.cubicTo(26.14f, 26.75f, 26.28f, 26.59f, 26.4f, 26.41f);
        path.lineTo(28.64f, 27.59f);
        path.lineTo(29.21f, 26.04f);
        path.lineTo(26.94f, 24.81f);
        path.cubicTo(26.94f, 24.59f, 26.92f, 24.37f, 26.89f, 24.15f);
        path.lineTo(29.18f, 23.24f);
        path.lineTo(28.57f, 21.57f);
        path.lineTo(26.27f, 22.5f);
        path.cubicTo(26.15f, 22.34f, 26.02f, 22.19f, 25.88f, 22.05f);
        path.lineTo(26.81f, 19.46f);
        path.lineTo(25.38f, 18.69f);
        path.lineTo(24.44f, 21.3f);
        path.cubicTo(24.27f, 21.26f, 24.1f, 21.24f, 23.93f, 21.24f);
        path.lineTo(22.92f, 18.51f);
        path.close();
        // Large ellipse centred near (10.15, 25.5) with half-axes of about 4.4 by 5.3; it encloses
        // the small ellipse of the line layer.
        path.moveTo(14.52f, 25.5f);
        path.cubicTo(14.52f, 28.41f, 12.56f, 30.76f, 10.15f, 30.75f);
        path.cubicTo(8.99f, 30.76f, 7.88f, 30.2f, 7.07f, 29.22f);
        path.cubicTo(6.25f, 28.23f, 5.79f, 26.9f, 5.79f, 25.5f);
        path.cubicTo(5.79f, 24.11f, 6.25f, 22.78f, 7.07f, 21.79f);
        path.cubicTo(7.88f, 20.81f, 8.99f, 20.26f, 10.15f, 20.25f);
        path.cubicTo(12.56f, 20.26f, 14.52f, 22.61f, 14.52f, 25.5f);
        // Ellipse of the same size centred near (38.77, 25.63); it encloses the line layer's other
        // small ellipse.
        path.moveTo(43.14f, 25.63f);
        path.cubicTo(43.14f, 27.03f, 42.68f, 28.36f, 41.86f, 29.35f);
        path.cubicTo(41.04f, 30.33f, 39.93f, 30.89f, 38.77f, 30.88f);
        path.cubicTo(36.36f, 30.88f, 34.41f, 28.53f, 34.41f, 25.63f);
        path.cubicTo(34.41f, 22.73f, 36.36f, 20.38f, 38.77f, 20.38f);
        path.cubicTo(39.93f, 20.38f, 41.04f, 20.94f, 41.86f, 21.92f);
        path.cubicTo(42.68f, 22.9f, 43.14f, 24.24f, 43.14f, 25.63f);
        drawTransformedPath(path, canvas, matrix, true);
    }

    /**
     * The instance getters give the same 32 and 48 that getUnitDims returns.
     */
    @Override
    public int getUnscaledHeight() {
        return HEIGHT;
    }

    @Override
    public int getUnscaledWidth() {
        return WIDTH;
    }
}
