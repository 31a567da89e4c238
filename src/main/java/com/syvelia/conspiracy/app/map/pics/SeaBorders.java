/*
 * Records a fixed drawing of sea borders, as dashed thin strokes and solid thick strokes, into an
 * Android Picture that callers can replay onto any canvas. Each constructor opens one recording
 * canvas of MAP_WIDTH by MAP_HEIGHT and draws the thin borders before the thick ones, so thick
 * strokes paint over any thin ones they cross. Both draw methods share one Path, which they
 * rewind, refill, optionally transform and draw once per border segment. When a Matrix is given,
 * every path is mapped through it and the stroke widths are multiplied by its horizontal scale
 * entry.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;

/**
 *
 * Map outlining sea borders (thin dashed and thick lines)
 *
 */
public class SeaBorders extends Picture
{
    /**
     * Size of the recording bounds and of the coordinate space the hard-coded points use, although
     * a few points lie just outside it (y of -0.39 or 1167.44).
     */
    public final static int MAP_WIDTH   = 1287;
    public final static int MAP_HEIGHT  = 1167;

    /**
     * Widths in map units; with a matrix whose x-scale is 0.5 they become 1 and 2.
     */
    private final static float THIN_BORDERS_STROKE_WIDTH    = 2f ;
    private final static float THICK_BORDERS_STROKE_WIDTH   = 4f ;


    /**
     * Without a matrix the borders are recorded at native map coordinates, one unit per pixel.
     */
    public SeaBorders(int iThickBordersColor, int iThinBordersColor)
    {
        final Path path   = new Path();
        final Canvas can = beginRecording(MAP_WIDTH, MAP_HEIGHT);
        // Thin borders go first so the later thick strokes cover them where they overlap;
        // reversing the calls would put dashes on top.
        drawThinBorders(path, can, iThinBordersColor, null);
        drawThickBorders(path, can, iThickBordersColor, null);
        endRecording();
    }

    /**
     * The matrix is applied to each path after it is built, so the recording canvas itself stays
     * MAP_WIDTH by MAP_HEIGHT whatever the matrix does.
     */
    public SeaBorders(int iThickBordersColor, int iThinBordersColor, Matrix matrix)
    {
        final Path path   = new Path();
        final Canvas can = beginRecording(MAP_WIDTH, MAP_HEIGHT);
        drawThinBorders(path, can, iThinBordersColor, matrix);
        drawThickBorders(path, can, iThickBordersColor, matrix);
        endRecording();
    }

    /**
     * Builds one Paint and then, for each thick border segment, rewinds the shared path, adds a
     * start point and one or more chained cubic curves, transforms it if a matrix is given and
     * draws it.
     */
    private void drawThickBorders(Path pPath, Canvas pCanvas, int iThickBordersColor, Matrix pMatrix) {
        float strokeWidth;
        final Paint pThick         = new Paint();
        pThick.setAntiAlias(true);
        // Round joins smooth the meeting points where several cubic curves are chained in one
        // path.
        pThick.setStrokeJoin(Paint.Join.ROUND);
        pThick.setStyle(Paint.Style.STROKE);
        if (pMatrix == null) {
            strokeWidth = THICK_BORDERS_STROKE_WIDTH;
        } else {
            // scale the stroke with the horizontal scale of the matrix
            float[] values = new float[9];
            pMatrix.getValues(values);
            // values[0] is the MSCALE_X entry of the 3x3 matrix, so only the horizontal scale is
            // used; for example, a 0.75 x-scale gives 4 * 0.75 = 3.
            strokeWidth = SeaBorders.THICK_BORDERS_STROKE_WIDTH * values[0];
        }
        pThick.setStrokeWidth(strokeWidth);

        pThick.setColor(iThickBordersColor);
        // Rewind empties the path before each segment; without it each drawPath would redraw all
        // earlier segments, and the transform would be applied to them again.
        pPath.rewind();
        pPath.moveTo(932.75867f,1089.3757f);
        pPath.cubicTo(912.32446f,1117.5398f,916.8012f,1126.5667f,877.5211f,1143.1761f);
        if (pMatrix != null) {
            // Path.transform changes the points in place, so it must follow every moveTo and
            // cubicTo of the segment and come before the draw.
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        // Starts slightly above the top edge (y -0.39), so the stroke reaches the map border.
        pPath.moveTo(718.935f,-0.38996124f);
        pPath.cubicTo(697.96643f,54.812172f,676.58624f,118.78486f,719.79425f,149.24673f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(529.9792f,909.1262f);
        pPath.cubicTo(504.4832f,897.13855f,479.01614f,897.0663f,487.95526f,921.9806f);
        pPath.cubicTo(517.6103f,952.09436f,476.6189f,995.78467f,476.6189f,995.78467f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        // Starts on the left edge, and the first control point equals the start point, so the
        // curve leaves the edge heading toward the second control point.
        pPath.moveTo(0.010108948f,592.5414f);
        pPath.cubicTo(0.010108948f,592.5414f,105.36519f,591.56647f,153.42479f,609.98865f);
        pPath.cubicTo(192.24274f,624.865f,255.01143f,682.3412f,255.01143f,682.3412f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(254.3038f,628.80066f);
        pPath.cubicTo(253.79115f,628.5913f,250.16641f,629.7611f,249.62486f,629.6023f);
        pPath.cubicTo(235.4147f,625.59436f,210.84302f,639.5464f,209.38445f,645.0708f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(384.00748f,440.86746f);
        pPath.cubicTo(421.12137f,444.36993f,414.4062f,401.74844f,424.72446f,360.80954f);
        pPath.cubicTo(432.4649f,330.09637f,473.59348f,305.8031f,538.3984f,351.71042f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(226.91606f,0.91713715f);
        pPath.cubicTo(216.4101f,110.46854f,278.18954f,121.7984f,315.0652f,158.19495f);
        pPath.cubicTo(362.3601f,200.4337f,366.7358f,219.86685f,370.1295f,297.36835f);
        pPath.cubicTo(371.63138f,331.59845f,352.62674f,405.3664f,352.62674f,405.3664f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(474.1711f,600.9978f);
        pPath.cubicTo(422.83267f,533.12256f,479.18945f,500.2863f,543.8571f,527.6992f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(116.00763f,999.0343f);
        pPath.cubicTo(91.54062f,1025.8262f,101.4574f,1034.131f,93.686584f,1054.7124f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(798.88873f,1109.3794f);
        // Ends at y 1167.44, just past MAP_HEIGHT, so this stroke runs to the bottom edge.
        pPath.cubicTo(822.1391f,1127.2166f,826.97687f,1140.6487f,817.0125f,1167.4406f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(668.2753f,979.1029f);
        pPath.cubicTo(677.6115f,972.89246f,696.37787f,966.89856f,713.77954f,979.53613f);
        pPath.cubicTo(714.1189f,979.8251f,715.75073f,980.98047f,716.09015f,981.19714f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(516.98206f,1089.3757f);
        pPath.cubicTo(558.5077f,1111.1127f,627.2984f,1082.4431f,634.32404f,1060.4896f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        // Longest thick border: five cubics chained end to start, which draws as one continuous
        // stroke using the round joins.
        pPath.moveTo(274.51428f,984.0858f);
        pPath.cubicTo(282.1248f,991.2351f,289.8364f,991.9573f,298.1112f,987.1188f);
        pPath.cubicTo(310.92053f,979.7529f,324.14868f,973.03687f,342.2363f,974.84216f);
        pPath.cubicTo(355.19003f,976.1421f,358.22272f,972.38684f,370.9743f,971.73694f);
        pPath.cubicTo(405.06277f,970.07605f,429.52612f,962.6378f,457.13776f,977.803f);
        pPath.cubicTo(495.34915f,1004.1616f,495.88348f,1042.5802f,483.85397f,1068.7222f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(679.395f,476.253f);
        pPath.cubicTo(696.7028f,509.7104f,718.47296f,514.4983f,753.8972f,508.4755f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(560.55835f,504.7925f);
        pPath.cubicTo(516.00726f,493.49802f,510.70016f,480.15988f,525.92114f,463.22537f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(387.47336f,633.047f);
        pPath.cubicTo(394.4918f,632.8954f,402.53552f,630.6133f,408.5359f,632.5847f);
        pPath.cubicTo(414.54337f,634.5635f,416.7818f,640.2252f,420.90472f,644.0382f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
        pPath.rewind();
        pPath.moveTo(128.73033f,602.73816f);
        pPath.cubicTo(171.92397f,599.75574f,186.38683f,571.52673f,210.04874f,564.7168f);
        pPath.cubicTo(257.43753f,557.5675f,296.5732f,519.2717f,332.97226f,528.1542f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThick);
    }

    /**
     * Same rewind, build, transform and draw cycle as drawThickBorders, but with a dashed Paint
     * and the default stroke join.
     */
    private void drawThinBorders(Path pPath, Canvas pCanvas, int iThinBordersColor, Matrix pMatrix) {
        float strokeWidth;
        final Paint pThin = new Paint();
        pThin.setAntiAlias(true);
        pThin.setStyle(Paint.Style.STROKE);
        pThin.setColor(iThinBordersColor);
        // Dash 12 units on and 2 off, starting at phase 0. Because the matrix transforms the path
        // and not the canvas, the dash lengths are not scaled: at an x-scale of 0.5 the width
        // becomes 1 but the dashes stay 12 and 2.
        pThin.setPathEffect(new DashPathEffect(new float[]{12f,2f}, 0f));
        if (pMatrix == null) {
            strokeWidth = THIN_BORDERS_STROKE_WIDTH ;
        } else {
            // scale the stroke with the horizontal scale of the matrix
            float[] values = new float[9];
            pMatrix.getValues(values);
            strokeWidth = SeaBorders.THIN_BORDERS_STROKE_WIDTH * values[0];
        }
        pThin.setStrokeWidth(strokeWidth);
        pPath.rewind();
        // Each thin segment is drawn as its own path, so the dash pattern restarts at phase 0 at
        // the start of every segment.
        pPath.moveTo(507.1404f,603.3015f);
        pPath.cubicTo(499.39267f,559.41626f,530.65784f,552.88794f,542.608f,556.7876f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThin);
        pPath.rewind();
        pPath.moveTo(556.86145f,558.1669f);
        pPath.cubicTo(574.86237f,560.57166f,573.18f,568.0243f,584.2925f,572.4583f);
        pPath.cubicTo(594.26416f,576.4374f,603.8603f,578.14886f,607.79553f,572.1911f);
        pPath.cubicTo(618.14264f,556.5348f,617.7095f,543.5288f,613.69476f,534.0108f);
        pPath.cubicTo(611.37695f,528.50806f,573.82983f,522.998f,581.7725f,494.4296f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThin);
        pPath.rewind();
        pPath.moveTo(862.64667f,983.2191f);
        pPath.cubicTo(857.0146f,992.1017f,856.14813f,1009.3612f,861.3469f,1015.93274f);
        pPath.cubicTo(865.4627f,1021.1322f,873.7664f,1016.2217f,883.87524f,1018.4603f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThin);
        pPath.rewind();
        pPath.moveTo(901.99896f,941.0454f);
        pPath.cubicTo(924.3828f,934.18506f,969.00616f,943.3563f,972.833f,958.59375f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThin);
        pPath.rewind();
        pPath.moveTo(587.26013f,573.3899f);
        pPath.cubicTo(588.4299f,577.18115f,585.4622f,579.4198f,600.42334f,588.38904f);
        if (pMatrix != null) {
            pPath.transform(pMatrix);
        }
        pCanvas.drawPath(pPath, pThin);
    }
}
