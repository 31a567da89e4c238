/*
 * Builds a fixed set of closed outlines from hard-coded float coordinates, one at a time, in a
 * single Path that the caller supplies. Each finished outline goes to drawTransformedPath with the
 * same canvas, scale matrix and paint. The constructor adds nothing and passes its matrix and size
 * straight to SimplifiedMapA. Inside drawSimplifiedMap, the only shared state is outputPath. Every
 * outline follows the same steps: rewind, moveTo, curves and optional lines, close, then draw.
 * Each must be drawn before the next rewind clears it, and outlines are emitted in source order.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Package-private subclass whose only behaviour is the overridden drawSimplifiedMap. It declares
 * no fields, so all outline data lives as literals inside that method, and any instance state
 * comes from SimplifiedMapA.
 */
class SimplifiedMapNorthAmerica extends SimplifiedMapA {

    /**
     * Forwards matrix, width and height unchanged to SimplifiedMapA. This class neither reads nor
     * stores them; drawing uses the separate scale matrix passed to each drawSimplifiedMap call.
     */
    SimplifiedMapNorthAmerica(Matrix matrix, int width, int height) {
        super(matrix, width, height);
    }

    /**
     * Reuses the caller's outputPath for every outline instead of allocating a new Path each time.
     * The caller must supply a non-null Path, Canvas, Paint and Matrix, because each is used
     * without a check. No value is returned: the outlines exist only as successive
     * drawTransformedPath calls.
     */
    @Override
    void drawSimplifiedMap(Path outputPath, Canvas canvas, Paint paint, Matrix scale) {

        // each outline is traced as its own closed path and drawn through the matrix
        outputPath.rewind();
        // Starts a contour at (1078.698, 1258.0056). The eight cubics that follow each begin where
        // the previous one ended, and the last one ends exactly at this start point.
        outputPath.moveTo(1078.698f,1258.0056f);
        outputPath.cubicTo(1086.1294f,1259.2727f,1083.6967f,1249.87f,1076.8319f,1249.4532f);
        outputPath.cubicTo(1073.3995f,1249.253f,1071.9332f,1249.9866f,1068.4176f,1247.1858f);
        outputPath.cubicTo(1063.3357f,1243.1346f,1041.7583f,1246.8524f,1034.8103f,1251.0536f);
        outputPath.cubicTo(1020.7475f,1259.5895f,1032.1943f,1258.0724f,1039.7755f,1262.1735f);
        outputPath.cubicTo(1043.9578f,1264.4242f,1046.0238f,1265.4244f,1049.9727f,1263.5073f);
        outputPath.cubicTo(1052.8885f,1262.0902f,1051.9221f,1261.5067f,1059.3035f,1264.8243f);
        outputPath.cubicTo(1061.8193f,1265.958f,1060.8197f,1262.707f,1062.6359f,1261.1233f);
        outputPath.cubicTo(1067.6345f,1256.8387f,1076.4487f,1257.6222f,1078.698f,1258.0056f);
        // Even when the end already equals the start, close marks the contour as closed. A
        // stroking Paint then joins the last curve to the first instead of drawing two end caps.
        outputPath.close();
        // The same canvas, scale matrix and paint go to every draw call, so all outlines share one
        // style. Giving a single outline a different look would need a different Paint at its own
        // call.
        drawTransformedPath(canvas, outputPath, scale, paint);

        // rewind empties the path but keeps its allocated storage for reuse. Without it, this
        // contour would be appended to the previous one, and the next draw call would paint the
        // earlier outline again.
        outputPath.rewind();
        outputPath.moveTo(1122.2709f,666.71136f);
        // A single cubic from (1122.27, 666.71) back to the same point, with control points
        // (1083.00, 674.01) and (1091.31, 647.22), traces a teardrop-shaped loop. Many of the
        // small outlines below use this one-curve pattern.
        outputPath.cubicTo(1082.9984f,674.0135f,1091.3127f,647.22235f,1122.2709f,666.71136f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(1100.277f,611.2452f);
        // Another one-curve loop. Its end point equals its start (1100.277, 611.2452), so close
        // adds no straight segment.
        outputPath.cubicTo(1096.6279f,591.8562f,1045.5089f,619.58093f,1100.277f,611.2452f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(1014.8508f,1115.6257f);
        outputPath.cubicTo(1041.7766f,1135.1814f,1001.40454f,1137.0988f,1014.8508f,1115.6257f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(1243.4038f,1194.8489f);
        // Both control points, (1277.98, 1162.87) and (1193.62, 1210.04), lie on opposite sides of
        // the start (1243.40, 1194.85), which stretches this loop into a thin sliver.
        outputPath.cubicTo(1277.9775f,1162.8729f,1193.6177f,1210.0366f,1243.4038f,1194.8489f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // Four cubics make up this outline, and the last one returns exactly to (1213.6621,
        // 124.62139).
        outputPath.moveTo(1213.6621f,124.62139f);
        outputPath.cubicTo(1192.5513f,128.3358f,1194.8008f,104.487175f,1179.9381f,123.539406f);
        outputPath.cubicTo(1160.077f,89.05767f,1201.7654f,106.4911f,1188.869f,61.991432f);
        outputPath.cubicTo(1189.3522f,17.06665f,1276.4447f,87.60391f,1224.5258f,118.559616f);
        outputPath.cubicTo(1226.1254f,117.90776f,1215.0784f,135.97636f,1213.6621f,124.62139f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // The start y of -8.502482 lies below zero, so in path coordinates this outline begins
        // past the top of the 0-based range before the matrix is applied.
        outputPath.moveTo(70.65366f,-8.502482f);
        outputPath.cubicTo(50.12771f,33.676502f,132.28484f,36.22558f,131.31177f,78.29119f);
        outputPath.cubicTo(161.45172f,76.18224f,166.20206f,30.975712f,186.76466f,66.226006f);
        outputPath.cubicTo(232.71854f,45.825047f,147.93214f,144.24045f,221.35506f,126.96374f);
        outputPath.cubicTo(242.8324f,100.307625f,269.8249f,30.922363f,268.9418f,-8.009672f);
        // Control points (202.84, -8.17) and (136.75, -8.34) lie on the chord from (268.94, -8.01)
        // back to (70.65, -8.50), spaced evenly: 268.94-202.84 ≈ 202.84-136.75 ≈ 136.75-70.65 ≈
        // 66.1. A cubic with control points at the thirds of its chord is a straight line, so this
        // curve closes the outline with a straight edge.
        outputPath.cubicTo(202.84352f,-8.173887f,136.7486f,-8.338268f,70.65366f,-8.502482f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // Begins at (1078.6997, 1258.0007), within 0.005 in each coordinate of the first outline's
        // start (1078.698, 1258.0056). It is still a separate contour with its own draw call, so
        // the two shapes are painted independently and may overlap.
        outputPath.moveTo(1078.6997f,1258.0007f);
        outputPath.cubicTo(1079.566f,1227.6418f,990.84076f,1266.2365f,1061.2378f,1263.9857f);
        outputPath.cubicTo(1062.8374f,1256.8503f,1073.2845f,1257.6006f,1078.6997f,1258.0007f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(1063.8705f,1207.2693f);
        outputPath.cubicTo(1150.6296f,1186.1964f,986.5254f,1162.9729f,959.39954f,1164.19f);
        outputPath.cubicTo(921.92664f,1168.1577f,898.3166f,1221.0066f,943.4207f,1178.6775f);
        outputPath.cubicTo(967.74725f,1185.2628f,1044.226f,1186.3131f,1046.8252f,1212.4374f);
        // After three cubics, the outline returns through two straight segments: from (1046.83,
        // 1212.44) to (1056.92, 1209.25), then to the start (1063.87, 1207.27). That leaves close
        // nothing to add.
        outputPath.lineTo(1056.9225f,1209.2532f);
        outputPath.lineTo(1063.8705f,1207.2693f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);


        outputPath.rewind();
        outputPath.moveTo(1112.0238f,1230.9928f);
        // Three cubics here, the last of which ends back at the start (1112.0238, 1230.9928).
        outputPath.cubicTo(1091.6794f,1223.8074f,1157.6277f,1212.2373f,1115.5562f,1195.9159f);
        outputPath.cubicTo(1145.4144f,1165.457f,1255.4337f,1198.1499f,1165.2423f,1213.4877f);
        outputPath.cubicTo(1158.9607f,1241.6125f,1134.3508f,1213.4376f,1112.0238f,1230.9928f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);


        outputPath.rewind();
        // This and the next three small outlines all have x below about 176 and y between about
        // 1186 and 1262, so they sit together in one corner of the coordinate space.
        outputPath.moveTo(128.01936f,1262.1853f);
        outputPath.cubicTo(95.0652f,1207.8861f,176.30092f,1253.216f,128.01936f,1262.1853f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);


        outputPath.rewind();
        outputPath.moveTo(107.17349f,1232.5767f);
        outputPath.cubicTo(140.37592f,1214.588f,65.40012f,1220.5731f,109.38955f,1226.6249f);
        // The second cubic is short: it moves only from (109.39, 1226.62) to the start (107.17,
        // 1232.58), closing the small loop begun by the first curve.
        outputPath.cubicTo(110.24597f,1229.509f,105.603935f,1229.5591f,107.17349f,1232.5767f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);


        outputPath.rewind();
        outputPath.moveTo(85.1413f,1216.9387f);
        outputPath.cubicTo(77.84333f,1192.6483f,63.600628f,1226.0913f,85.1413f,1216.9387f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);


        outputPath.rewind();
        outputPath.moveTo(51.22574f,1209.2031f);
        outputPath.cubicTo(57.312378f,1186.4797f,25.144665f,1209.9033f,51.22574f,1209.2031f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // Four cubics. The third one uses control points on both sides of its own end point
        // (1185.85, 599.71), which folds the edge back on itself before the final curve returns to
        // (1148.8468, 538.5906).
        outputPath.moveTo(1148.8468f,538.5906f);
        outputPath.cubicTo(1142.1987f,584.9708f,1198.8995f,547.47656f,1200.7324f,573.0673f);
        outputPath.cubicTo(1196.6836f,574.0009f,1241.2378f,589.7055f,1208.147f,599.70844f);
        outputPath.cubicTo(1197.1167f,567.199f,1192.2347f,634.00183f,1185.8533f,599.70844f);
        outputPath.cubicTo(1126.8529f,669.69556f,1132.368f,536.62335f,1148.8468f,538.5906f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // Ten chained cubics, each starting where the previous one ended, trace this outline from
        // (740.09393, 299.20404) and back to it.
        outputPath.moveTo(740.09393f,299.20404f);
        outputPath.cubicTo(763.5374f,284.66644f,709.61914f,290.11804f,735.9618f,249.55621f);
        outputPath.cubicTo(758.1056f,206.61034f,761.23804f,328.77936f,756.2561f,252.02359f);
        outputPath.cubicTo(776.85034f,205.97682f,781.96564f,291.93524f,807.092f,247.08882f);
        outputPath.cubicTo(836.4171f,263.1935f,888.4194f,266.24442f,887.98615f,287.9841f);
        outputPath.cubicTo(892.3182f,311.87442f,983.8594f,301.7548f,941.70447f,346.86795f);
        outputPath.cubicTo(879.4885f,317.40936f,935.8561f,361.0221f,957.0002f,378.39383f);
        outputPath.cubicTo(961.7156f,401.86734f,895.8839f,376.14316f,954.53424f,402.16742f);
        outputPath.cubicTo(926.77527f,431.526f,881.1547f,370.02472f,843.965f,395.3488f);
        outputPath.cubicTo(856.8114f,378.24377f,892.21826f,321.91064f,836.7337f,314.22507f);
        outputPath.cubicTo(815.25635f,276.59744f,783.39856f,322.44415f,740.09393f,299.20404f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(806.3255f,229.21693f);
        outputPath.cubicTo(870.84094f,229.95047f,794.1289f,262.12653f,806.3255f,229.21693f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(684.9926f,240.5369f);
        outputPath.cubicTo(657.6669f,246.88875f,650.05237f,278.6147f,685.8591f,286.33362f);
        outputPath.cubicTo(705.2037f,269.32864f,676.1284f,253.32396f,684.9926f,240.5369f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(699.72186f,266.61118f);
        outputPath.cubicTo(679.76074f,212.64543f,755.8896f,245.42168f,710.1356f,264.2772f);
        outputPath.cubicTo(715.43414f,274.6802f,696.6894f,282.73254f,699.72186f,266.61118f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        {
            // These braces only group the next four outlines. No variable is declared inside, so
            // the grouping has no effect at runtime; the same holds for the two braced groups
            // further down.
            outputPath.rewind();
            outputPath.moveTo(779.36633f,383.7287f);
            outputPath.cubicTo(763.3708f,425.47424f,786.4477f,445.76352f,807.24194f,414.65442f);
            outputPath.cubicTo(867.8417f,431.49268f,781.86566f,389.6638f,779.36633f,383.7287f);
            outputPath.close();
            drawTransformedPath(canvas, outputPath, scale, paint);


            outputPath.rewind();
            outputPath.moveTo(836.7837f,323.46112f);
            outputPath.cubicTo(809.8912f,357.68777f,872.7071f,340.7995f,836.7837f,323.46112f);
            outputPath.close();
            drawTransformedPath(canvas, outputPath, scale, paint);


            outputPath.rewind();
            outputPath.moveTo(811.774f,434.7936f);
            outputPath.cubicTo(837.3669f,431.7094f,789.8468f,468.28677f,811.774f,434.7936f);
            outputPath.close();
            drawTransformedPath(canvas, outputPath, scale, paint);


            outputPath.rewind();
            outputPath.moveTo(839.7329f,452.39874f);
            outputPath.cubicTo(827.85284f,421.8565f,858.92755f,449.13113f,839.7329f,452.39874f);
            outputPath.close();
            drawTransformedPath(canvas, outputPath, scale, paint);
        }

        outputPath.rewind();
        outputPath.moveTo(868.2083f,558.5631f);
        // The cubic stops at (869.89, 559.85), short of the start. The lineTo then steps back to
        // (868.2083, 558.5631), so close finds the contour already at its start.
        outputPath.cubicTo(866.44214f,533.75586f,891.21857f,550.8275f,869.8912f,559.8468f);
        outputPath.lineTo(868.2083f,558.5631f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // Starts at y = -4.861419, like the earlier outline that begins below zero, and runs
        // through fourteen cubics.
        outputPath.moveTo(828.9692f,-4.861419f);
        outputPath.cubicTo(825.5702f,31.275799f,835.1175f,33.79487f,809.52466f,56.586525f);
        outputPath.cubicTo(801.07697f,97.398445f,836.767f,103.13845f,810.6909f,139.19563f);
        outputPath.cubicTo(843.84845f,148.24661f,832.7848f,136.49486f,827.1364f,159.51825f);
        outputPath.cubicTo(867.1085f,167.5156f,922.1932f,141.8014f,947.3696f,200.72528f);
        outputPath.cubicTo(957.98334f,209.54453f,997.289f,190.67235f,971.4795f,216.42987f);
        outputPath.cubicTo(1026.7642f,205.1599f,1003.22064f,305.7726f,1064.4703f,302.6884f);
        outputPath.cubicTo(1087.9138f,346.0177f,1216.6946f,341.76645f,1147.214f,277.74777f);
        outputPath.cubicTo(1108.0082f,233.81827f,1121.4878f,182.05316f,1113.0068f,128.93265f);
        outputPath.cubicTo(1127.4028f,92.62038f,1101.8099f,58.1103f,1080.5492f,94.99441f);
        outputPath.cubicTo(1042.4265f,72.937965f,1134.9507f,60.986145f,1070.7019f,54.929375f);
        outputPath.cubicTo(1019.033f,78.86303f,1052.357f,36.55901f,1034.512f,30.718971f);
        outputPath.cubicTo(1021.2657f,31.550879f,1014.00104f,3.183763f,979.3773f,13.690831f);
        outputPath.cubicTo(973.8455f,-11.556209f,921.6601f,-0.5909559f,891.63513f,-4.320095f);
        // Control points (870.76, -4.50) and (849.86, -4.68) divide the chord from (891.64, -4.32)
        // to (828.97, -4.86) into three steps of about 20.9 each. This closing curve is therefore
        // a straight edge along y ≈ -4.5.
        outputPath.cubicTo(870.7575f,-4.500481f,849.8634f,-4.6810336f,828.9692f,-4.861419f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        {
            outputPath.rewind();
            // The only outline in this braced group, built from five cubics that return to
            // (711.46857, 86.93872).
            outputPath.moveTo(711.46857f,86.93872f);
            outputPath.cubicTo(691.54083f,121.67886f,776.0006f,102.59996f,731.12976f,117.287575f);
            outputPath.cubicTo(725.398f,126.61697f,744.77594f,145.41412f,729.78015f,158.3279f);
            outputPath.cubicTo(755.65625f,162.18402f,705.5202f,172.78378f,732.29614f,192.63959f);
            outputPath.cubicTo(806.07556f,197.89111f,751.4741f,120.62189f,781.03253f,81.31374f);
            outputPath.cubicTo(793.16254f,30.228827f,734.39557f,52.950462f,711.46857f,86.93872f);
            outputPath.close();
            drawTransformedPath(canvas, outputPath, scale, paint);
        }

        {
            outputPath.rewind();
            outputPath.moveTo(713.7513f,187.77148f);
            // Two cubics. The first swings out through control points (671.60, 250.14) and
            // (821.99, 225.68) before reaching (757.87, 196.72).
            outputPath.cubicTo(671.5964f,250.1397f,821.9878f,225.68256f,757.8724f,196.7241f);
            outputPath.cubicTo(732.3794f,217.8136f,724.5816f,200.7086f,713.7513f,187.77148f);
            outputPath.close();
            drawTransformedPath(canvas, outputPath, scale, paint);

            // The loop runs exactly three times, for i = 0, 1 and 2, and each value matches one
            // case, so three outlines are built. The draw call after the switch is shared by all
            // three. Raising the bound without adding a case would redraw the last built path,
            // because only the cases call rewind.
            for (int i = 0; i < 3; i++) {
                // There is no default branch. Each case starts with its own rewind, so the path
                // holds only that iteration's outline when it reaches the shared draw call.
                switch (i) {
                    case 0:
                        outputPath.rewind();
                        outputPath.moveTo(696.4061f,111.27916f);
                        outputPath.cubicTo(682.02673f,154.94023f,748.64154f,177.56853f,718.84985f,119.41154f);
                        outputPath.cubicTo(711.6352f,115.0836f,702.9876f,93.08551f,696.4061f,111.27916f);
                        outputPath.close();
                        break;
                    case 1:
                        outputPath.rewind();
                        outputPath.moveTo(684.07623f,153.25142f);
                        // The middle outline is a one-curve loop from and back to (684.07623,
                        // 153.25142).
                        outputPath.cubicTo(701.08813f,201.02538f,701.0048f,125.068184f,684.07623f,153.25142f);
                        outputPath.close();
                        break;
                    case 2:
                        outputPath.rewind();
                        outputPath.moveTo(694.0068f,192.38951f);
                        outputPath.cubicTo(723.26526f,207.96072f,682.55994f,159.99838f,694.0068f,192.38951f);
                        outputPath.close();
                        break;
                }
                // Runs once per iteration, after the case has finished and closed its path.
                drawTransformedPath(canvas, outputPath, scale, paint);
            }

            // Back outside the loop, this outline still needs its own rewind. Otherwise it would
            // be appended to the third loop outline, which is still in the path.
            outputPath.rewind();
            outputPath.moveTo(698.9054f,168.31581f);
            outputPath.cubicTo(678.57776f,181.31961f,724.2984f,171.2f,698.9054f,168.31581f);
            outputPath.close();
            drawTransformedPath(canvas, outputPath, scale, paint);
        }

        outputPath.rewind();
        outputPath.moveTo(704.28723f,211.8952f);
        outputPath.cubicTo(718.93317f,260.1426f,672.1462f,194.87357f,704.28723f,211.8952f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(679.7441f,219.19733f);
        outputPath.cubicTo(668.3972f,210.46146f,637.5225f,182.77003f,683.09314f,191.37254f);
        outputPath.cubicTo(686.7421f,198.77472f,689.6413f,215.22952f,679.7441f,219.19733f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(591.2521f,194.64017f);
        // Three cubics. The last one ends back at (591.2521, 194.64017), so close adds no segment.
        outputPath.cubicTo(614.5789f,169.41614f,627.3254f,219.06395f,636.7394f,183.70364f);
        outputPath.cubicTo(686.3423f,222.86507f,571.02435f,229.65039f,612.77936f,209.01103f);
        outputPath.cubicTo(603.81525f,211.36171f,586.28674f,208.46088f,591.2521f,194.64017f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(623.0599f,167.81567f);
        outputPath.cubicTo(615.4453f,136.5132f,653.668f,174.03415f,623.0599f,167.81567f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(630.741f,152.69626f);
        outputPath.cubicTo(605.6814f,141.31627f,665.3481f,151.66095f,630.741f,152.69626f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(676.64496f,337.14844f);
        outputPath.cubicTo(670.28f,282.83258f,728.0806f,362.92264f,676.64496f,337.14844f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(590.15234f,240.13678f);
        // Five cubics trace this outline. The fourth cubic ends at (587.87, 296.75) before the
        // final curve climbs back to (590.15234, 240.13678).
        outputPath.cubicTo(608.89716f,248.00574f,629.90796f,293.05225f,634.58997f,243.38774f);
        outputPath.cubicTo(659.5664f,243.5878f,634.45667f,304.3055f,662.8654f,318.49298f);
        outputPath.cubicTo(656.30066f,350.21893f,613.3792f,315.35876f,584.6039f,332.84717f);
        outputPath.cubicTo(562.12683f,314.44183f,552.0629f,290.75156f,587.8697f,296.75333f);
        outputPath.cubicTo(547.94745f,294.7861f,552.27954f,246.47197f,590.15234f,240.13678f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(545.948f,262.25992f);
        outputPath.cubicTo(495.07883f,264.9774f,559.22766f,168.3825f,586.45337f,223.24854f);
        outputPath.cubicTo(599.04987f,246.53867f,555.4453f,245.90514f,545.948f,262.25992f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(348.46964f,614.01263f);
        outputPath.cubicTo(315.29553f,588.6552f,376.7118f,697.32025f,375.22885f,655.85815f);
        outputPath.cubicTo(363.19888f,643.75464f,366.6146f,622.71515f,348.46964f,614.01263f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(313.37943f,565.8486f);
        // The single cubic ends at (316.53, 571.27), and a lineTo returns to the start (313.37943,
        // 565.8486) before close.
        outputPath.cubicTo(307.21448f,507.19812f,334.70682f,532.35547f,316.52853f,571.26685f);
        outputPath.lineTo(313.37943f,565.8486f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(191.91324f,341.5497f);
        outputPath.cubicTo(221.32172f,338.08203f,182.78244f,358.47134f,191.91324f,341.5497f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(186.29813f,358.73807f);
        // Same shape of path as above: one cubic to (190.28, 356.24), then a straight step back to
        // (186.29813, 358.73807).
        outputPath.cubicTo(139.3412f,367.99078f,185.89824f,320.4936f,190.28035f,356.23734f);
        outputPath.lineTo(186.29813f,358.73807f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(66.974686f,310.574f);
        outputPath.cubicTo(29.978321f,289.0511f,96.91635f,302.53833f,66.974686f,310.574f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // Begins at x = 6.006661, one of the few outlines with coordinates this close to x = 0.
        // Its single cubic returns to the same point.
        outputPath.moveTo(6.006661f,282.24908f);
        outputPath.cubicTo(14.215042f,292.50208f,32.989147f,279.59833f,6.006661f,282.24908f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(26.579266f,295.2529f);
        outputPath.cubicTo(10.412269f,282.21573f,59.061886f,296.77f,26.579266f,295.2529f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(185.26509f,147.94987f);
        outputPath.cubicTo(167.12015f,112.066055f,183.93213f,199.54161f,185.26509f,147.94987f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(146.62251f,224.23215f);
        outputPath.cubicTo(147.80219f,192.4562f,116.964096f,224.99904f,146.62251f,224.23215f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(572.2074f,181.30295f);
        // Two cubics. The second runs from (595.13, 176.50) back to (572.2074, 181.30295).
        outputPath.cubicTo(574.22345f,149.12354f,632.9404f,174.58432f,595.1343f,176.50154f);
        outputPath.cubicTo(590.55225f,172.05023f,583.1876f,198.00781f,572.2074f,181.30295f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(663.2154f,158.40126f);
        // The cubic ends at (673.30, 162.56). Two straight segments, first to (670.85, 160.21) and
        // then to the start (663.2154, 158.40126), finish the contour.
        outputPath.cubicTo(642.60443f,131.04326f,693.92346f,150.29555f,673.2959f,162.5558f);
        outputPath.lineTo(670.84656f,160.21344f);
        outputPath.lineTo(663.2154f,158.40126f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(989.0913f,233.80162f);
        // The cubic ends at (985.94, 234.05). Two lineTo steps, through (987.08, 234.94) and back
        // to (989.0913, 233.80162), close the gap.
        outputPath.cubicTo(1005.62f,206.24356f,949.71893f,229.85045f,985.94214f,234.05168f);
        outputPath.lineTo(987.07513f,234.93527f);
        outputPath.lineTo(989.0913f,233.80162f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(1261.5321f,1337.6572f);
        outputPath.cubicTo(1217.3112f,1340.5248f,1197.05f,1305.5646f,1184.8868f,1362.7146f);
        outputPath.cubicTo(1210.2797f,1413.246f,1152.979f,1354.979f,1183.004f,1332.5558f);
        outputPath.cubicTo(1147.5305f,1334.1229f,1105.4755f,1379.086f,1091.7128f,1418.5476f);
        outputPath.cubicTo(1097.4944f,1436.7196f,1012.30145f,1385.5045f,1039.2274f,1425.783f);
        outputPath.cubicTo(1079.866f,1419.9646f,1112.9235f,1513.5753f,1073.5677f,1539.1494f);
        outputPath.cubicTo(1062.121f,1567.541f,1022.1154f,1646.0474f,1071.1685f,1641.9628f);
        outputPath.cubicTo(1037.3112f,1676.3229f,1049.9578f,1730.0051f,1102.1765f,1715.8342f);
        // The x values 1102.18, 1155.20, 1208.20 and 1261.22 are evenly spaced about 53 apart,
        // while y only drifts between 1715.8 and 1716.7, so this curve is an almost straight edge
        // near y ≈ 1716.
        outputPath.cubicTo(1155.1951f,1716.1678f,1208.1969f,1716.3345f,1261.2156f,1716.6678f);
        // The y values step by about 126.34, from 1716.67 through 1590.33 and 1463.99 to the start
        // 1337.66, while x moves only from 1261.22 to 1261.53. The outline therefore closes with a
        // nearly vertical edge near x ≈ 1261.
        outputPath.cubicTo(1261.3156f,1590.331f,1261.4321f,1463.9941f,1261.5321f,1337.6572f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(671.8296f,629.80054f);
        outputPath.cubicTo(689.77466f,662.39343f,714.93427f,701.57153f,691.1576f,638.90326f);
        outputPath.cubicTo(681.56024f,602.87604f,683.57635f,604.7099f,671.8296f,629.80054f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(654.41785f,635.2688f);
        outputPath.cubicTo(656.36725f,663.94385f,699.63855f,706.9064f,665.3314f,650.8734f);
        outputPath.cubicTo(673.69574f,631.40106f,637.1893f,623.282f,654.41785f,635.2688f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        outputPath.moveTo(513.3404f,460.65118f);
        outputPath.cubicTo(546.8644f,481.90738f,618.11127f,415.57135f,558.8444f,448.39758f);
        outputPath.cubicTo(529.45264f,439.24493f,536.484f,422.77344f,531.3687f,452.7155f);
        outputPath.cubicTo(525.13715f,468.67017f,494.22906f,436.92755f,513.3404f,460.65118f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // The largest outline in the method: fifty-six chained cubics, each starting where the
        // previous one ended. The last one returns exactly to (890.9353, 799.71686). Because it is
        // one contour, it is drawn with one call.
        outputPath.moveTo(890.9353f,799.71686f);
        outputPath.cubicTo(902.3655f,774.15936f,880.6881f,750.61914f,916.69476f,762.0892f);
        outputPath.cubicTo(912.92914f,723.64465f,848.3805f,750.56915f,838.2666f,711.50775f);
        outputPath.cubicTo(809.5913f,664.3773f,713.51807f,780.37787f,793.8124f,740.1494f);
        outputPath.cubicTo(819.955f,720.9606f,894.7509f,753.9535f,823.6874f,758.0047f);
        outputPath.cubicTo(801.5435f,794.3319f,833.7679f,763.9731f,818.5221f,812.37054f);
        outputPath.cubicTo(824.9536f,849.298f,760.58826f,888.5262f,808.5582f,926.4872f);
        outputPath.cubicTo(801.47687f,960.8639f,757.1392f,1043.3213f,810.7576f,1043.138f);
        outputPath.cubicTo(830.3355f,1064.8276f,823.18744f,1081.7325f,772.5349f,1066.5114f);
        outputPath.cubicTo(701.538f,1059.0259f,689.4414f,1139.1327f,690.6244f,1197.0829f);
        outputPath.cubicTo(683.84296f,1277.373f,818.33887f,1313.6669f,819.8884f,1221.8401f);
        outputPath.cubicTo(859.2274f,1197.2162f,895.38403f,1207.3359f,869.4746f,1255.9834f);
        outputPath.cubicTo(863.29297f,1272.905f,859.8606f,1281.941f,854.8286f,1316.5677f);
        outputPath.cubicTo(901.0158f,1308.182f,980.6603f,1297.4456f,954.08435f,1371.684f);
        outputPath.cubicTo(946.2532f,1423.5824f,1005.3034f,1424.9661f,1035.995f,1428.4839f);
        outputPath.cubicTo(1033.2957f,1476.4478f,995.42285f,1438.9202f,964.3149f,1443.2881f);
        outputPath.cubicTo(925.74225f,1422.4486f,910.16327f,1391.9731f,873.9567f,1364.2317f);
        outputPath.cubicTo(805.89233f,1373.3843f,760.40497f,1303.2972f,693.7902f,1324.6367f);
        outputPath.cubicTo(637.7558f,1295.3949f,539.46643f,1280.9408f,554.6289f,1200.3171f);
        outputPath.cubicTo(514.82336f,1148.152f,471.46872f,1103.589f,450.17465f,1040.4539f);
        outputPath.cubicTo(410.25244f,968.3161f,426.76453f,1070.0292f,452.50732f,1094.0862f);
        outputPath.cubicTo(463.0711f,1122.9945f,516.7061f,1221.8068f,462.238f,1157.7715f);
        outputPath.cubicTo(446.8756f,1126.7456f,421.23273f,1086.5673f,416.83395f,1082.566f);
        outputPath.cubicTo(416.35077f,1037.5197f,378.26135f,962.7145f,342.9212f,921.73584f);
        outputPath.cubicTo(324.47635f,861.835f,313.0295f,798.66656f,346.15363f,738.6323f);
        outputPath.cubicTo(361.89923f,697.30365f,354.43466f,662.3768f,388.67514f,673.8134f);
        outputPath.cubicTo(369.5138f,626.7997f,338.33914f,590.68915f,339.38885f,543.62537f);
        outputPath.cubicTo(350.3358f,510.94922f,307.14783f,523.803f,322.27695f,481.34055f);
        outputPath.cubicTo(324.42636f,444.2964f,298.21698f,376.39325f,267.20892f,337.4652f);
        outputPath.cubicTo(209.19176f,362.22244f,214.75688f,321.1771f,247.2145f,314.74188f);
        outputPath.cubicTo(194.17928f,323.39444f,142.63696f,352.20282f,86.52757f,317.87616f);
        outputPath.cubicTo(53.705044f,297.50354f,202.97682f,333.86414f,159.85217f,297.47018f);
        outputPath.cubicTo(147.06905f,283.5995f,144.04823f,263.99377f,157.12793f,251.27338f);
        outputPath.cubicTo(127.36455f,215.16283f,202.79353f,177.13506f,230.60245f,216.16313f);
        outputPath.cubicTo(267.02563f,195.30704f,193.06293f,176.36816f,231.119f,144.2071f);
        outputPath.cubicTo(268.19202f,154.97359f,264.52634f,199.3082f,278.77237f,142.3299f);
        outputPath.cubicTo(291.4022f,104.80393f,388.1086f,134.04913f,383.5099f,184.98735f);
        outputPath.cubicTo(415.55096f,228.61676f,429.3471f,279.28156f,486.6145f,268.11163f);
        outputPath.cubicTo(505.94247f,254.85774f,497.4615f,287.9841f,514.9566f,283.3661f);
        outputPath.cubicTo(532.7683f,293.1356f,575.25653f,329.27948f,574.29016f,345.05075f);
        outputPath.cubicTo(611.2631f,332.8305f,609.3304f,392.73135f,622.75995f,340.41608f);
        outputPath.cubicTo(593.55145f,316.40906f,680.47723f,379.24408f,688.9082f,343.9838f);
        outputPath.cubicTo(721.7157f,378.16043f,703.6208f,318.5597f,692.80707f,297.55356f);
        outputPath.cubicTo(716.7005f,247.30554f,725.4314f,357.2543f,750.3078f,332.54712f);
        outputPath.cubicTo(766.47f,411.4535f,762.30444f,261.90982f,796.04504f,327.3956f);
        outputPath.cubicTo(822.1378f,373.94254f,750.9909f,396.6658f,745.35913f,444.49646f);
        outputPath.cubicTo(685.2592f,481.4739f,723.79846f,568.01587f,786.0812f,564.0647f);
        outputPath.cubicTo(827.98615f,580.3361f,854.962f,576.2516f,866.3588f,625.6827f);
        outputPath.cubicTo(931.94055f,674.2302f,860.9769f,573.2674f,897.6167f,546.3762f);
        outputPath.cubicTo(879.6885f,506.6646f,853.89557f,473.4716f,859.29407f,429.49207f);
        outputPath.cubicTo(913.6457f,403.96796f,937.3724f,458.18378f,974.8453f,470.85416f);
        outputPath.cubicTo(978.1276f,373.67578f,1042.9763f,519.10156f,1097.7444f,492.17706f);
        outputPath.cubicTo(1068.086f,547.67664f,1078.4832f,510.19897f,1111.8738f,504.53067f);
        outputPath.cubicTo(1175.1895f,518.9348f,1097.1611f,609.59467f,1051.6405f,611.02844f);
        outputPath.cubicTo(1014.1177f,661.2264f,1006.80304f,736.29834f,946.2199f,765.3235f);
        outputPath.cubicTo(900.9159f,781.3281f,953.5678f,795.3322f,903.3985f,799.8836f);
        outputPath.cubicTo(898.69977f,804.6016f,885.07025f,824.6074f,890.9353f,799.71686f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // Three cubics. The middle one ends at (505.19, 361.24) before the last curve returns to
        // (509.25824, 371.34177).
        outputPath.moveTo(509.25824f,371.34177f);
        outputPath.cubicTo(484.84833f,395.2821f,560.5273f,359.1882f,520.0385f,352.5196f);
        outputPath.cubicTo(533.00165f,343.53363f,450.00803f,345.56757f,505.19272f,361.2388f);
        outputPath.cubicTo(486.46454f,364.55646f,472.30182f,389.28033f,509.25824f,371.34177f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // Seven cubics, ending back at (957.63336, 783.8122). The next outline starts about 3.3
        // units lower, at (957.48, 787.15), but it is a separate contour and draw call.
        outputPath.moveTo(957.63336f,783.8122f);
        outputPath.cubicTo(988.3748f,745.11755f,1029.6967f,831.3761f,1026.9141f,805.46857f);
        outputPath.cubicTo(1017.5334f,798.5832f,1086.5975f,781.0947f,1042.8263f,767.44073f);
        outputPath.cubicTo(1040.7936f,737.7321f,1091.2963f,697.03687f,1098.4608f,696.1699f);
        outputPath.cubicTo(1075.034f,771.30853f,1179.1718f,655.35803f,1138.2164f,640.58704f);
        outputPath.cubicTo(1135.5005f,700.4545f,1054.773f,655.50806f,1074.5342f,621.7982f);
        outputPath.cubicTo(1022.6153f,649.1395f,995.20624f,726.69556f,968.13043f,770.90845f);
        outputPath.cubicTo(957.98334f,785.11255f,912.06274f,790.7642f,957.63336f,783.8122f);
        outputPath.close();
        drawTransformedPath(canvas, outputPath, scale, paint);

        outputPath.rewind();
        // The final outline, made of ten cubics. It starts and ends at (957.48346, 787.1465).
        outputPath.moveTo(957.48346f,787.1465f);
        outputPath.cubicTo(1007.78613f,746.46796f,1028.1804f,851.1819f,1004.00385f,851.8154f);
        outputPath.cubicTo(1018.4331f,892.49396f,995.48956f,887.40906f,988.75806f,853.31586f);
        outputPath.cubicTo(975.1118f,876.77264f,1020.71576f,904.4308f,1005.8366f,921.16895f);
        outputPath.cubicTo(980.9936f,962.29767f,905.1313f,1026.9498f,974.4454f,1084.6667f);
        outputPath.cubicTo(1000.88806f,1166.9073f,918.81085f,1098.3207f,923.7262f,1056.5919f);
        outputPath.cubicTo(890.9353f,1031.001f,835.634f,1063.5105f,810.97424f,1036.686f);
        outputPath.cubicTo(750.3078f,1040.6205f,826.85315f,947.6767f,806.44214f,915.8507f);
        outputPath.cubicTo(776.70044f,892.2105f,805.6923f,831.7262f,836.4505f,836.01074f);
        outputPath.cubicTo(835.45074f,812.1205f,844.4815f,732.4139f,872.5737f,774.47614f);
        outputPath.cubicTo(857.2446f,795.1655f,909.6134f,779.4776f,882.8375f,820.02277f);
        outputPath.cubicTo(902.34875f,859.31757f,936.55597f,781.9117f,957.48346f,787.1465f);
        outputPath.close();
        // Nothing resets outputPath after this call, so the caller's Path still holds this last
        // outline when the method returns.
        drawTransformedPath(canvas, outputPath, scale, paint);
    }

}
