/*
 * Draws the fixed border lines of the canton map. The constructor forwards its arguments to
 * BordersA, and each of the two overrides draws a hard-coded list of open curve segments: one uses
 * the thick paint and the other the light paint. Every segment takes the same four steps on the
 * one Path the caller supplies: rewind, moveTo a start point, one or more cubicTo calls, then
 * drawTransformedPath with the caller's Canvas, Matrix and Paint. That Path is the only state the
 * segments share, and it is cleared before each segment. Many segments start or end on a point of
 * another segment, sometimes across the two methods, so moving one such point means moving its
 * partner too.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

// Border outlines of the canton map, drawn as cubic Bezier paths in map coordinates
class BordersCanton extends BordersA {
    /**
     * Adds nothing of its own: all five values go to the BordersA constructor unchanged and in the
     * same order, so whatever BordersA does with thick, thin, the matrix and the size applies here
     * as it stands.
     */
    BordersCanton(int thick, int thin, Matrix matrix, int width, int height) {
        super(thick, thin, matrix, width, height);
    }

    /**
     * Draws the heavier lines with thickPaint, using the passed Path only as scratch space. When
     * the method returns, the Path still holds the last segment, the one starting at 388.38,
     * 471.85, because nothing rewinds it after the final draw.
     */
    @Override
    void drawThickBorders(Path thickPath, Canvas canvas, Paint thickPaint, Matrix matrix) {
        // Rewinding empties the Path before each segment; without it, every draw call would also
        // redraw all earlier segments, piling repeated strokes onto the canvas.
        thickPath.rewind();
        // The coordinates are raw map-space floats; the F and f suffixes used across the file are
        // the same Java float literal.
        thickPath.moveTo(850.99F, 497.38F);
        // Each cubicTo takes two control points and then an end point. The curve passes through
        // only the end point, here 817.77, 485.86, and the next cubicTo continues from there. The
        // pairs 837.94, 489.4 and 826.95, 486.02 only shape the bend.
        thickPath.cubicTo(837.94F, 489.4F, 826.95F, 486.02F, 817.77F, 485.86F);
        thickPath.cubicTo(806.61F, 485.79F, 798.42F, 494.1F, 785.7F, 495.71F);
        thickPath.cubicTo(779.38F, 496.61F, 770.87F, 498.55F,776.92F, 506.28F);
        // The end point 761.31, 510.08 is where another thick segment finishes, at 761.31, 510.12;
        // the 0.04 gap is too small to see, so the lines read as joined, and editing one end means
        // editing the other.
        thickPath.cubicTo(782.36F, 513.43F, 768.31F, 512.08F, 761.31F, 510.08F);
        thickPath.cubicTo(750.39F, 507.06F, 749.98F, 476.31F,735.6F, 485.04F);
        thickPath.cubicTo(728.07F, 489.61F, 721.26F, 481.7F, 731.97F, 470.96F);
        thickPath.cubicTo(741.28F, 461.62F, 734.96F, 454.69F, 734.1F, 451.39F);
        thickPath.cubicTo(730.34F, 436.7F, 714.33F, 421.27F, 691.98F, 431.39F);
        thickPath.cubicTo(675.41F, 438.89F, 668.59F, 448F, 656.2F, 444.46F);
        thickPath.cubicTo(643.97F, 440.97F, 633.02F, 443.46F, 620.36F, 443.35F);
        thickPath.cubicTo(598.49F, 443.13F, 584.11F, 436.77F, 562.73F, 425.53F);
        thickPath.cubicTo(551.51F, 419.76F, 501.98F, 401.74F, 521.74F, 393.23F);
        thickPath.cubicTo(539.36F, 385.69F, 527.84F, 386.41F, 522.18F, 368.3F);
        // The point 522.18, 368.3 reached just above is the exact start of the long thin segment,
        // so that thin line branches off this outline.
        thickPath.cubicTo(516.1F,  349.0F, 499.65F, 348.45F, 491.45F, 329.23F);
        thickPath.cubicTo(481.31F, 305.49F, 484.83F, 297F, 509.49F, 290.16F);
        thickPath.cubicTo(527.76F, 286.33F, 552.33F, 281.2F, 552.29F, 261.3F);
        thickPath.cubicTo(552.29F, 236.84F, 595.96F, 232.01F, 598.12F, 222.11F);
        thickPath.cubicTo(600.11F, 213.11F, 612.12F, 203.91F, 620.55F, 200.86F);
        thickPath.cubicTo(637.45F, 194.97F, 660.29F, 185.4F, 672.84F, 192.21F);
        thickPath.cubicTo(691.08F, 202.12F, 704.52F, 189.58F, 701.17F, 179.59F);
        thickPath.cubicTo(695.16F, 161.63F, 726.49F, 165.86F, 731.29F, 174.63F);
        thickPath.cubicTo(738.71F, 188.21F, 753.28F, 179.66F, 763.16F, 179.07F);
        // The end point 796.17, 183.79 is matched by a thin segment starting at 796.17, 183.76,
        // which runs off from here toward y = -18.12.
        thickPath.cubicTo(778.7F,  178.14F, 778.26F, 186.44F, 796.17F, 183.79F);
        thickPath.cubicTo(809.78F, 181.79F, 816.94F, 167.45F, 831.45F, 162.55F);
        thickPath.cubicTo(844.19F, 158.25F, 865.18F, 156.49F, 859.92F, 141.35F);
        thickPath.cubicTo(851.41F, 116.84F, 864.1F, 102.24F, 878.25F, 102.65F);
        // The end point 967.75, 125.54 is where a short thin segment, ending at 967.3, 125.69,
        // meets this outline.
        thickPath.cubicTo(902.14F, 103.35F, 953.89F, 140.91F, 967.75F, 125.54F);
        thickPath.cubicTo(984.26F, 107.23F, 984.9F, 146.55F, 982.89F, 154.84F);
        thickPath.cubicTo(981.42F, 160.95F, 976.68F, 177.76F, 993.57F, 179.72F);
        // All 29 curves above form one open contour, so they are stroked in one call. Because the
        // same Path is rewound right after, this call has to be done with it before returning.
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        // A separate contour: its start point 491.23, 298.47 lies near, but not on, the main
        // outline. Stroking it on its own keeps the two lines from being joined by a stray
        // connecting stroke.
        thickPath.moveTo(491.23F, 298.47F);
        thickPath.cubicTo(465.8F, 300.96F, 437.74F, 325.32F, 419.67F, 316.64F);
        thickPath.cubicTo(400.59F, 307.51F, 380.62F, 313.92F, 371.33F, 321.63F);
        // The end point 352.36, 307.58 is also the end of a thin segment coming up from 320.71,
        // 430.28, which forms a junction there.
        thickPath.cubicTo(357.98F, 332.91F, 354.24F, 315.0F, 352.36F, 307.58F);
        thickPath.cubicTo(348.77F, 293.44F, 326.76F, 270.28F, 292.72F, 273.94F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        // One moveTo and one cubicTo make the simplest segment: a single curve from 217.93, 146.33
        // to 268.99, 193.85.
        thickPath.moveTo(217.93F,146.33F);
        thickPath.cubicTo(229.66F,150.81F,245.09F,185.54F,268.99F,193.85F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        // The start point y = -0.7 lies just above the y = 0 line of map space, so this line
        // begins at or beyond the top of the coordinate range.
        thickPath.moveTo(151.37F, -0.7F);
        thickPath.cubicTo(157.91F,12.02F,159.72F,22.62F,169.29F,26.54F);
        thickPath.cubicTo(176.68F,29.56F,177.93F,52.97F,171.0F,55.56F);
        thickPath.cubicTo(161.67F,59.04F,169.0F,63.79F,170.07F,69.3F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(203.83f,326.47f);
        thickPath.cubicTo(204.0f,318.11f,205.85f,309.09f,204.05f,296.77f);
        thickPath.cubicTo(203.49f,292.95f,196.14f,285.1f,196.52f,281.49f);
        thickPath.cubicTo(197.55f,272.01f,211.07f,267.7f,209.52f,257.89f);
        // The end point 214.37, 205.48 is the start, within 0.11, of a thin segment at 214.37,
        // 205.37.
        thickPath.cubicTo(206.52f,238.75f,208.25f,221.75f,214.37f,205.48f);
        thickPath.cubicTo(227.24f,203.96f,231.94f,220.54f,238.76f,220.39f);
        thickPath.cubicTo(243.72f,220.27f,257.66f,223.97f,251.92f,228.97f);
        thickPath.cubicTo(247.19f,233.1f,251.09f,234.64f,252.88f,241.49f);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(31.93F, 383.38F);
        // The end x = -10.36 goes below zero, so this short curve runs past the left side of the
        // coordinate range.
        thickPath.cubicTo(15.78F,390.67F,2.6F,387.46F,-10.36F,383.38F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(101.02F,88.97F);
        // Both control points lie within about 3 units of the chord from 101.02, 88.97 to 124.23,
        // 89.72, so this curve is drawn almost as a straight line.
        thickPath.cubicTo(110.74F,86.7F,114.18F,86.01F,124.23F,89.72F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(855.78F,154.08F);
        thickPath.cubicTo(860.49F,170.12F,874.71F,205.11F,856.92F,217.48F);
        thickPath.cubicTo(849.82F,222.47F,844.68F,229.69F,847.14F,239.81F);
        thickPath.cubicTo(849.09F,248.05F,861.16F,251.21F,874.12F,241.11F);
        thickPath.cubicTo(890.27F,228.61F,918.38F,233.37F,922.19F,244.91F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(902.56F,481.1F);
        thickPath.cubicTo(897.48F,475.21F,875.39F,466.32F,884.0F,458.9F);
        thickPath.cubicTo(890.8F,453.04F,897.2F,452.58F,893.42F,444.9F);
        thickPath.cubicTo(887.79F,433.49F,906.13F,430.52F,917.39F,429.01F);
        thickPath.cubicTo(928.65F,427.5F,949.19F,436.64F,954.81F,441.37F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(823.83F,627.93F);
        thickPath.cubicTo(826.31F,625.9F,828.04F,618.05F,834.33F,619.38F);
        thickPath.cubicTo(848.97F,622.49F,844.1F,603.44F,860.17F,600.1F);
        thickPath.cubicTo(870.33F,597.98F,858.34F,574.54F,847.17F,581.23F);
        // The end point 835.34, 581.05 is shared exactly with the end of a thin segment that
        // starts at 801.91, 614.31.
        thickPath.cubicTo(838.1F,586.65F,836.78F,587.03F,835.34F,581.05F);
        thickPath.cubicTo(831.13F,563.68F,815.22F,543.93F,795.13F,549.31F);
        thickPath.cubicTo(769.27F,555.81F,772.61F,550.46F,774.91F,543.8F);
        // This segment ends at 761.31, 510.12, the partner of the main outline's 761.31, 510.08.
        thickPath.cubicTo(778.47F,533.5F,755.81F,529.68F,761.31F,510.12F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(666.58f,524.37f);
        thickPath.cubicTo(670.52f,500.92f,686.77f,493.13f,693.33f,478.57f);
        thickPath.cubicTo(703.66f,455.66f,714.4f,450.33f,732.21f,445.6f);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(538.27f,414.13f);
        // The first control point 538.27, 414.15 sits 0.02 from the start point, so the curve's
        // first part is shaped almost entirely by the second control point, 527.65, 428.97.
        thickPath.cubicTo(538.27f,414.15f,527.65f,428.97f,534.91f,434.2f);
        thickPath.cubicTo(546.76f,442.97f,585.35f,451.11f,603.26f,460.33f);
        // The second control point equals the end point 619.74, 443.44, which lands about 0.6 from
        // the main outline's point 620.36, 443.35.
        thickPath.cubicTo(622.32f,470.24f,619.74f,443.44f,619.74f,443.44f);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(904.93F,713.5F);
        thickPath.cubicTo(911.19F,725.25F,919.09F,724.4F,932.13F,724.07F);
        thickPath.cubicTo(941.7F,724.01F,942.11F,708.44F,958.54F,709.7F);
        thickPath.cubicTo(975.61F,711.06F,974.96F,705.56F,975.58F,698.42F);
        thickPath.cubicTo(976.87F,683.58F,988.72F,668.63F,1006.99F,668.5F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);

        thickPath.rewind();
        thickPath.moveTo(388.38F,471.85F);
        thickPath.cubicTo(391.95F,468.88F,394.29F,464.16F,399.07F,466.32F);
        thickPath.cubicTo(437.3F,483.6F,417.26F,454.56F,412.39F,437.98F);
        thickPath.cubicTo(408.37F,424.23F,431.06F,426.59F,439.2F,426.1F);
        // The end point 461.27, 410.69 is matched within 0.06 by the start of a thin segment at
        // 461.27, 410.75.
        thickPath.cubicTo(452.06F,425.33F,454.21F,416.33F,461.27F,410.69F);
        thickPath.cubicTo(479.49F,396.34F,473.02F,390.95F,466.22F,380.9F);
        thickPath.cubicTo(445.6F,350.35F,485.72F,352.88F,505.28F,346.86F);
        drawTransformedPath(canvas, thickPath, matrix, thickPaint);
    }

    /**
     * Draws the lighter lines with lightPaint in the same rewind, moveTo, cubicTo and draw
     * pattern. The Path parameter is scratch space here too, and it is left holding the final
     * segment, which starts at 69.0, 275.67.
     */
    @Override
    void drawThinBorders(Path lightPath, Canvas canvas, Paint lightPaint, Matrix matrix) {
        lightPath.rewind();
        // This start point 1086.7, 237.31 is also the end of the first curve of a later thin
        // segment, so the two meet there.
        lightPath.moveTo(1086.7F, 237.31F);
        lightPath.cubicTo(1081.91F,230.18F,1080.54F,230.31F,1073.54F,235.53F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(1039.37F,285.95F);
        lightPath.cubicTo(1052.45F,283.57F,1053.92F,287.31F,1057.55F,287.75F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // The start point 1099.97, 213.62 is 0.06 from the end of the segment that starts at
        // 1079.52, 150.57, which stops at 1099.97, 213.56.
        lightPath.moveTo(1099.97F,213.62F);
        lightPath.cubicTo(1099.7F,229.6F,1090.18F,228.25F,1086.7F,237.31F);
        lightPath.cubicTo(1083.29F,246.42F,1070.57F,261.88F,1062.44F,266.29F);
        lightPath.cubicTo(1054.26F,270.9F,1054.31F,281.1F,1049.67F,285.05F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(1073.88F,154.21F);
        lightPath.cubicTo(1076.66F,151.02F,1080.36F,153.82F,1081.44F,144.21F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(1079.52F,150.57F);
        lightPath.cubicTo(1091.11F,164.16F,1100.33F,184.58F,1094.1F,199.79F);
        lightPath.cubicTo(1091.35F,206.52F,1096.42F,213.21F,1099.97F,213.56F);
        lightPath.cubicTo(1105.72F,214.32F,1107.72F,218.98F,1111.0F,221.4F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(863.09F,598.55F);
        lightPath.cubicTo(879.21F,600.19F,874.77F,611.65F,876.01F,614.23F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // The start point 214.37, 205.37 continues a thick segment that ends at 214.37, 205.48.
        lightPath.moveTo(214.37F,205.37F);
        lightPath.cubicTo(221.53F,186.49F,213.76F,181.19F,208.86F,172.93F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(71.18F,260.11F);
        lightPath.cubicTo(76.16F,255.04F,82.27F,240.51F,81.81F,230.78F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(832.29F,550.22F);
        lightPath.cubicTo(834.61F,547.18F,838.13F,550.22F,843.29F,550.81F);
        lightPath.cubicTo(846.57F,551.29F,852.29F,551.16F,853.12F,549.51F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(782.8F,496.32F);
        lightPath.cubicTo(784.45F,500.11F,789.83F,515.12F,804.45F,511.98F);
        lightPath.cubicTo(808.66F,511.22F,809.49F,511.83F,815.33F,515.9F);
        lightPath.cubicTo(825.53F,523.31F,805.99F,527.28F,812.56F,532.29F);
        lightPath.cubicTo(817.52F,536.16F,823.72F,542.5F,830.19F,548.44F);
        lightPath.cubicTo(843.36F,560.87F,848.15F,573.46F,855.51F,580.86F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // The start point 795.7, 376.13 lies exactly on the long thin segment below, which passes
        // through that point as a curve end.
        lightPath.moveTo(795.7F,376.13F);
        lightPath.cubicTo(808.71F,363.87F,797.39F,347.36F,813.08F,345.02F);
        lightPath.cubicTo(823.23F,343.51F,824.35F,328.41F,815.87F,326.22F);
        lightPath.cubicTo(806.62F,323.85F,796.76F,311.69F,797.26F,302.72F);
        lightPath.cubicTo(797.85F,292.28F,792.7F,278.73F,788.33F,267.13F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // The longest branch of the thin lines. It starts on the thick outline at 522.18, 368.3,
        // and four of its curve ends are start or end points of other segments: 634.9, 351.08,
        // 669.7, 390.74, 795.7, 376.13 and 842.54, 375.74.
        lightPath.moveTo(522.18F,368.3F);
        lightPath.cubicTo(529.14F,364.83F,544.05F,357.7F,562.78F,355.95F);
        lightPath.cubicTo(575.82F,354.71F,592.1F,361.11F,601.78F,354.05F);
        lightPath.cubicTo(613.57F,345.53F,626.72F,342.87F,634.9F,351.08F);
        lightPath.cubicTo(654.74F,371.0F,642.91F,382.38F,669.7F,390.74F);
        lightPath.cubicTo(689.57F,396.97F,711.93F,403.08F,719.13F,388.96F);
        lightPath.cubicTo(731.54F,364.84F,765.49F,373.89F,795.7F,376.13F);
        lightPath.cubicTo(811.17F,377.44F,835.74F,387.03F,842.54F,375.74F);
        lightPath.cubicTo(852.09F,359.89F,838.35F,345.07F,854.36F,335.16F);
        lightPath.cubicTo(878.76F,320.08F,870.58F,321.5F,889.05F,329.08F);
        lightPath.cubicTo(903.2F,334.9F,918.79F,316.68F,930.39F,313.12F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(668.56F,443.7F);
        lightPath.cubicTo(663.52F,427.34F,677.73F,425.43F,672.81F,413.3F);
        // Ends exactly at 669.7, 390.74, a curve end of the long branch above.
        lightPath.cubicTo(669.52F,405.29F,657.54F,391.76F,669.7F,390.74F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // Starts exactly at 634.9, 351.08 on the long branch.
        lightPath.moveTo(634.9F,351.08F);
        lightPath.cubicTo(656.13F,356.24F,661.5F,343.18F,650.52F,335.28F);
        lightPath.cubicTo(640.11F,328.94F,646.71F,315.57F,659.19F,317.95F);
        lightPath.cubicTo(669.83F,320.07F,697.75F,281.48F,698.77F,271.28F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // The start point 842.54, 375.66 is 0.08 from the long branch's 842.54, 375.74, and the
        // end point 846.66, 409.26 is 0.1 from a curve end of a later segment.
        lightPath.moveTo(842.54F,375.66F);
        lightPath.cubicTo(850.93F,377.15F,849.18F,385.74F,846.66F,409.26F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // The start point 805.16, 426.48 matches, within 0.06, the curve end 805.16, 426.54 of the
        // following segment.
        lightPath.moveTo(805.16F,426.48F);
        lightPath.cubicTo(811.09F,442.75F,796.63F,442.88F,805.16F,462.35F);
        lightPath.cubicTo(812.62F,479.42F,825.87F,472.23F,820.24F,486.45F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(709.01F,428.26F);
        lightPath.cubicTo(716.29F,418.29F,736.52F,421.28F,748.86F,430.28F);
        lightPath.cubicTo(764.67F,442.65F,783.81F,440.38F,805.16F,426.54F);
        lightPath.cubicTo(825.54F,413.33F,838.16F,418.62F,846.66F,409.36F);
        lightPath.cubicTo(861.97F,392.68F,895.34F,398.62F,906.54F,385.23F);
        lightPath.cubicTo(915.73F,374.22F,930.2F,378.43F,937.0F,387.76F);
        lightPath.cubicTo(948.33F,403.33F,959.75F,398.35F,972.97F,401.04F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // The start point 461.27, 410.75 meets the thick segment ending at 461.27, 410.69.
        lightPath.moveTo(461.27F,410.75F);
        lightPath.cubicTo(468.88F,409.26F,483.45F,422.37F,498.46F,416.2F);
        lightPath.cubicTo(508.87F,411.91F,520.48F,429.81F,534.29F,433.49F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(523.02F,541.2F);
        lightPath.cubicTo(535.54F,532.27F,524.72F,506.24F,539.26F,500.52F);
        lightPath.cubicTo(553.11F,495.09F,556.28F,473.27F,569.44F,469.93F);
        lightPath.cubicTo(579.16F,467.48F,572.6F,455.62F,570.29F,448.14F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(453.16F,611.75F);
        lightPath.cubicTo(466.87F,613.67F,474.93F,625.63F,486.07F,614.61F);
        lightPath.cubicTo(491.59F,609.14F,499.11F,597.76F,486.59F,592.12F);
        lightPath.cubicTo(472.92F,585.96F,493.96F,567.83F,491.28F,551.97F);
        lightPath.cubicTo(488.29F,534.32F,507.95F,522.8F,516.3F,532.84F);
        lightPath.cubicTo(531.66F,551.28F,535.79F,558.56F,549.59F,550.41F);
        lightPath.cubicTo(563.49F,542.19F,569.73F,544.7F,574.37F,550.09F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(499.52F,531.8F);
        lightPath.cubicTo(496.54F,488.71F,478.94F,519.36F,461.47F,478.78F);
        lightPath.cubicTo(456.52F,467.29F,445.56F,461.57F,421.65F,464.2F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(613.03F,462.36F);
        lightPath.cubicTo(636.98F,463.32F,635.0F,468.76F,653.01F,474.67F);
        lightPath.cubicTo(674.75F,481.81F,657.78F,483.1F,677.11F,500.5F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(801.91F,614.31F);
        // Ends exactly on the thick point 835.34, 581.05.
        lightPath.cubicTo(803.94F,602.38F,776.87F,587.78F,835.34F,581.05F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(751.62F,633.48F);
        lightPath.cubicTo(758.43F,629.26F,763.75F,618.8F,758.49F,609.88F);
        lightPath.cubicTo(746.55F,589.67F,753.22F,572.91F,741.4F,561.57F);
        lightPath.cubicTo(719.92F,540.97F,753.17F,528.23F,762.09F,522.87F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(775.26F,678.85F);
        lightPath.cubicTo(778.6F,675.51F,784.88F,679.52F,788.14F,684.79F);
        lightPath.cubicTo(791.6F,690.35F,800.47F,686.7F,801.36F,680.58F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(952.01F,244.56F);
        lightPath.cubicTo(958.97F,233.53F,957.52F,220.18F,968.01F,210.71F);
        lightPath.cubicTo(976.36F,203.3F,971.13F,183.64F,983.08F,174.09F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(851.03F,222.47F);
        lightPath.cubicTo(820.02F,220.68F,826.26F,233.06F,824.81F,247.14F);
        lightPath.cubicTo(823.19F,262.95F,793.8F,259.14F,782.04F,272.29F);
        lightPath.cubicTo(769.7F,286.09F,742.91F,271.36F,721.95F,272.62F);
        lightPath.cubicTo(679.81F,275.17F,685.84F,254.28F,671.31F,255.88F);
        lightPath.cubicTo(642.6F,259.02F,645.1F,242.93F,645.12F,236.79F);
        // The second control point equals the end point 611.05, 205.24, so the curve comes
        // straight into its end from the first control point's direction.
        lightPath.cubicTo(645.24F,221.54F,611.05F,205.24F,611.05F,205.24F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

       lightPath.rewind();
       lightPath.moveTo(828.35f,51.4f);
       lightPath.cubicTo(851.22f,42.15f,865.28f,59.65f,874.71f,62.01f);
       lightPath.cubicTo(892.64f,66.5f,908.01f,49.72f,918.48f,59.56f);
       lightPath.cubicTo(944.34f,83.84f,923.55f,84.25f,935.16f,97.53f);
       lightPath.cubicTo(947.95f,112.2f,958.56f,93.44f,971.83f,105.11f);
       lightPath.cubicTo(988.66f,119.95f,1010.59f,116.3f,1016.74f,108.39f);
       drawTransformedPath(canvas, lightPath, matrix, lightPaint);


        lightPath.rewind();
        lightPath.moveTo(957.08f,101.56f);
        // The end point 967.3, 125.69 is about 0.5 from the thick outline's 967.75, 125.54.
        lightPath.cubicTo(956.89f,105.87f,961.02f,115.98f,967.3f,125.69f);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // The start point 796.17, 183.76 sits on the thick outline's 796.17, 183.79.
        lightPath.moveTo(796.17f,183.76f);
        lightPath.cubicTo(792.04f,171.93f,817.56f,150.38f,810.52f,132.58f);
        lightPath.cubicTo(805.31f,119.45f,817.77f,100.77f,826.94f,86.83f);
        lightPath.cubicTo(835.19f,74.26f,835.5f,60.23f,827.27f,49.84f);
        lightPath.cubicTo(822.53f,43.86f,815.53f,26.83f,802.43f,21.97f);
        // The end point y = -18.12 is the lowest y in the file, well above the y = 0 line.
        lightPath.cubicTo(782.81f,14.69f,789.27f,-7.19f,811.95f,-18.12f);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(651.62f,145.68f);
        lightPath.cubicTo(649.5f,122.78f,663.3f,114.08f,647.35f,94.07f);
        lightPath.cubicTo(636.56f,80.52f,629.85f,67.91f,654.4f,53.14f);
        // The end point y = -4.8 is also above y = 0.
        lightPath.cubicTo(672.54f,42.22f,693.74f,34.98f,636.31f,-4.8f);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(419.47f,247.65f);
        lightPath.cubicTo(446.7f,222.59f,442.64f,204.25f,464.6f,201.78f);
        lightPath.cubicTo(471.56f,201.0f,500.1f,181.13f,520.59f,191.57f);
        lightPath.cubicTo(539.66f,201.3f,558.75f,177.44f,549.9f,166.49f);
        lightPath.cubicTo(541.89f,156.59f,540.09f,146.94f,540.43f,137.22f);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // Twelve curves make one contour; its curve end 348.07, 91.37 is the exact start of a
        // later segment.
        lightPath.moveTo(240.8f,170.71f);
        lightPath.cubicTo(253.71f,152.64f,259.14f,140.68f,273.37f,123.94f);
        lightPath.cubicTo(288.06f,106.7f,299.48f,112.25f,308.49f,102.65f);
        lightPath.cubicTo(319.79f,90.63f,338.22f,90.11f,348.07f,91.37f);
        lightPath.cubicTo(369.35f,94.1f,361.33f,124.79f,372.29f,131.05f);
        lightPath.cubicTo(391.42f,141.98f,420.62f,162.34f,418.74f,144.33f);
        lightPath.cubicTo(415.63f,114.62f,444.64f,122.16f,475.62f,122.38f);
        lightPath.cubicTo(482.22f,122.43f,493.04f,117.42f,497.69f,122.18f);
        lightPath.cubicTo(510.28f,135.05f,511.12f,149.65f,529.98f,141.4f);
        lightPath.cubicTo(536.47f,138.58f,571.37f,125.66f,596.39f,136.69f);
        lightPath.cubicTo(622.67f,148.28f,644.97f,136.47f,668.4f,154.08f);
        lightPath.cubicTo(678.63f,161.79f,693.57f,170.62f,700.61f,173.69f);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(330.99F,381.24F);
        lightPath.cubicTo(342.47F,389.3F,354.84F,393.84F,367.52F,394.54F);
        lightPath.cubicTo(387.7F,395.66F,389.26F,377.29F,404.8F,379.93F);
        lightPath.cubicTo(418.77F,381.49F,423.49F,368.69F,434.1F,361.9F);
        lightPath.cubicTo(443.72F,355.74F,452.83F,355.44F,464.76F,357.15F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(320.71F,430.28F);
        lightPath.cubicTo(323.45F,414.83F,356.83F,428.53F,339.4F,406.53F);
        lightPath.cubicTo(328.09F,392.39F,328.44F,377.32F,334.7F,372.44F);
        lightPath.cubicTo(345.68F,363.89F,331.64F,358.4F,334.84F,346.11F);
        // Ends at 352.36, 307.58, the same point as a thick curve end.
        lightPath.cubicTo(338.57F,331.76F,348.97F,315.73F,352.36F,307.58F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(316.12F,220.07F);
        lightPath.cubicTo(328.56F,213.77F,343.2F,191.79F,365.85F,198.51F);
        lightPath.cubicTo(379.26F,202.5F,382.26F,232.65F,397.61F,235.91F);
        lightPath.cubicTo(414.37F,239.48F,421.85F,238.02F,420.81F,259.84F);
        lightPath.cubicTo(420.54F,265.57F,439.47F,279.91F,459.16F,265.59F);
        lightPath.cubicTo(472.87F,255.6F,521.22F,264.08F,547.47F,275.39F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // Starts at 348.07, 91.37 on the twelve-curve segment and climbs to y = -1.84.
        lightPath.moveTo(348.07f,91.37f);
        lightPath.cubicTo(350.57f,84.4f,350.42f,65.42f,363.76f,67.79f);
        lightPath.cubicTo(424.07f,78.49f,448.89f,45.54f,449.46f,-1.84f);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(282.73f,115.22f);
        lightPath.cubicTo(280.52f,102.95f,274.54f,90.63f,266.14f,85.78f);
        lightPath.cubicTo(252.68f,78.02f,237.63f,63.69f,247.42f,47.49f);
        // The end point y = -3.41 lies above y = 0.
        lightPath.cubicTo(259.8f,26.96f,217.89f,9.09f,207.52f,-3.41f);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(112.9f,36.98f);
        lightPath.cubicTo(119.38f,45.47f,119.39f,58.35f,137.39f,58.37f);
        lightPath.cubicTo(146.53f,58.37f,141.96f,72.94f,142.5f,78.48f);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(86.16f,75.21f);
        lightPath.cubicTo(85.35f,69.34f,83.22f,55.35f,88.31f,48.24f);
        lightPath.cubicTo(92.84f,41.9f,113.78f,41.94f,113.88f,34.22f);
        // The end point y = -0.81 lies above y = 0.
        lightPath.cubicTo(114.0f,24.39f,121.81f,10.59f,122.77f,-0.81f);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(131.38F,259.88F);
        lightPath.cubicTo(134.63F,248.76F,135.01F,241.72F,154.84F,240.88F);
        lightPath.cubicTo(167.78F,240.5F,174.11F,225.71F,191.03F,220.21F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        lightPath.moveTo(131.52F,198.36F);
        lightPath.cubicTo(148.55F,193.02F,155.08F,213.91F,176.24F,212.59F);
        lightPath.cubicTo(182.42F,212.2F,202.73F,230.05F,208.37F,231.8F);
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);

        lightPath.rewind();
        // The final segment; the Path keeps its three curves after this method returns.
        lightPath.moveTo(69.0f,275.67f);
        lightPath.cubicTo(89.37f,273.64f,104.68f,259.7f,121.73f,257.92f);
        lightPath.cubicTo(140.04f,256.02f,155.97f,290.48f,160.57f,309.99f);
        lightPath.cubicTo(164.41f,326.31f,184.54f,331.78f,195.6f,338.96f);
        // Without this call, the last segment's curves would be built but never stroked, since
        // nothing after it draws the Path.
        drawTransformedPath(canvas, lightPath, matrix, lightPaint);
    }
}
