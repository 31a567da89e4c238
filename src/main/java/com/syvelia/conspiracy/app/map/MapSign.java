/*
 * Base for items drawn on the map: subclasses override the empty draw and resolution hooks, while
 * shared helpers build a curved arrow between two points and a V-shaped arrowhead. constructPath
 * trims both ends, bows the line to one side with a cubic Bézier, and writes the moved endpoints
 * and the control points back into the caller's arrays.
 */
package com.syvelia.conspiracy.app.map;

import static java.lang.Math.sqrt;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;

abstract class MapSign {

    /**
     * Default trim at each end; the scale overload of constructPath multiplies it by the scale.
     */
    static final float REMOVE_LENGTH_0 = 12.f;
    private static final float ARROWHEAD_WIDTH = 4.f;
    private static final float ARROWHEAD_LENGTH_UP = 1.5f;
    private static final float ARROWHEAD_LENGTH_DOWN = 4.5f;

    /**
     * Chords shorter than this get shrunk trims and the more curved control ratios.
     */
    private static final float SMALL_ARROW_LIMIT = 45.f;
    private static final float SHORT_RATIO = 3.5f;
    /**
     * Row 0 for normal arrows, row 1 for small ones: {along, across} fractions of the trimmed
     * chord used to place control points.
     */
    private static final float[][] CONTROL_POINT_RATIO = {{.3f, .3f}, {.3f, .45f}};

    /**
     * E.g. 0x41 and 0x01 give true; 0 and 0x02 give false.
     */
    static boolean isResolInvalidOrUnknown(int res) {
        // bit 0x1: invalid order, bit 0x40: unknown resolution
        return (res & 1) != 0
                || (res & 0x40) != 0;
    }


    void drawBelow(Canvas canvas, Matrix matrix, Path clipPath) {
    }

    void drawAbove(Canvas canvas, Matrix matrix, Path clipPath) {
    }

    /**
     * Callers get null unless a subclass overrides this.
     */
    float[] getMidPointLastConv() {
        return null;
    }

    void updateConvoyedResol(float[][] supportsReversed) {
    }

    void updateResol(int resol, MapPaints paints) {
    }

    void updateResolConv(int resol, boolean wasConvoyed) {
    }

    void updateResolConvSupport(int resol, float[] midPointLastConv) {
    }

    Path constructPath(float[] depart, float[] dest, float[] control1, float[] control2, float scale) {
        return constructPath(depart, dest, control1, control2, REMOVE_LENGTH_0 * scale, REMOVE_LENGTH_0 * scale);
    }


    /**
     * depart and dest are passed straight through, so they come back holding the trimmed
     * endpoints.
     */
    Path constructPath(float[] depart, float[] dest, float[] control1, float[] control2, float removeLength0, float removeLength1) {
        Path path = new Path();
        constructPath(depart, dest, control1, control2, removeLength0, removeLength1, path, false);
        return path;
    }

    /**
     * The endpoints must differ, since a zero distance divides sin and cos by zero.
     * fixupRegression with dx < 0 flips the bow side: a rightward horizontal arrow (cos 1, sin 0)
     * bows toward negative y and a leftward one would bow toward positive y, but the flip makes it
     * bow toward negative y too.
     */
    void constructPath(float[] regDepart, float[] regDest, float[] control1, float[] control2,
                       float removeLength0, float removeLength1, Path path, boolean fixupRegression) {

        float dx = regDest[0] - regDepart[0];
        float dy = regDest[1] - regDepart[1];
        final float fullDistance = (float) (sqrt(dx * dx + dy * dy));
        float sin = dy / fullDistance;
        float cos = dx / fullDistance;

        float ratioRemove;
        boolean small;
        boolean convolutedArrow;

        // Below 45 units the trim scales by the fourth power of distance over the limit: 22.5
        // gives 0.5⁴ = 0.0625, so a 12-unit trim becomes 0.75.
        if (fullDistance < SMALL_ARROW_LIMIT) {
            float ratio = fullDistance / SMALL_ARROW_LIMIT;
            ratio = ratio * ratio;
            ratioRemove = ratio * ratio;
            small = true;
        } else {
            small = false;
            ratioRemove = 1.f;
        }

        convolutedArrow = fixupRegression && dx < 0;

        // the departure point is shifted by removeLength0 both along and across the line
        removeLength0 = (small) ? removeLength0 * ratioRemove : removeLength0;

        if (convolutedArrow) {
            regDepart[0] += removeLength0 * cos - removeLength0 * sin;
            regDepart[1] += removeLength0 * sin + removeLength0 * cos;
        } else {
            regDepart[0] += removeLength0 * cos + removeLength0 * sin;
            regDepart[1] += removeLength0 * sin - removeLength0 * cos;
        }

        // the destination point is shifted by removeLength1 both along and across the line
        removeLength1 = (small) ? removeLength1 * ratioRemove : removeLength1;

        if (convolutedArrow) {
            regDest[0] += -removeLength1 * cos - removeLength1 * sin;
            regDest[1] += -removeLength1 * sin + removeLength1 * cos;
        } else {
            regDest[0] += -removeLength1 * cos + removeLength1 * sin;
            regDest[1] += -removeLength1 * sin - removeLength1 * cos;
        }


        // Direction is recomputed from the shifted endpoints because the sideways shifts rotate
        // the chord.
        float length = (float) sqrt((regDest[0] - regDepart[0]) * (regDest[0] - regDepart[0]) + (regDest[1] - regDepart[1]) * (regDest[1] - regDepart[1]));

        float sinBezier = (regDest[1] - regDepart[1]) / length;
        float cosBezier = (regDest[0] - regDepart[0]) / length;

        // E.g. a normal arrow of trimmed length 100 puts control1 30 units along and 30 to the
        // side of the start; a small one of length 20 uses 6 along and 9 across.
        float[] controlRatio = CONTROL_POINT_RATIO[small?1:0];

        float controlLength0 = controlRatio[0] * length;
        float controlLength1 = controlRatio[1] * length;

        if (convolutedArrow) {
            control1[0] = regDepart[0] + controlLength0 * cosBezier - controlLength1 * sinBezier;
            control1[1] = regDepart[1] + controlLength0 * sinBezier + controlLength1 * cosBezier;
            control2[0] = regDest[0] - controlLength0 * cosBezier - controlLength1 * sinBezier;
            control2[1] = regDest[1] - controlLength0 * sinBezier + controlLength1 * cosBezier;
        } else {
            control1[0] = regDepart[0] + controlLength0 * cosBezier + controlLength1 * sinBezier;
            control1[1] = regDepart[1] + controlLength0 * sinBezier - controlLength1 * cosBezier;
            control2[0] = regDest[0] - controlLength0 * cosBezier + controlLength1 * sinBezier;
            control2[1] = regDest[1] - controlLength0 * sinBezier - controlLength1 * cosBezier;
        }



        path.moveTo(regDepart[0], regDepart[1]);
        path.cubicTo(control1[0], control1[1], control2[0], control2[1], regDest[0], regDest[1]);
    }

    /**
     * The tip lies 1.5 units past regDepart on the line extended away from regDest, and the wings
     * start 4.5 units back toward regDest and 4 to either side: regDest (0,0), regDepart (10,0)
     * give tip (11.5,0) and wings (5.5,4), (5.5,-4). Sizes are fixed, not scaled. Two open strokes
     * are added, forming a V under a stroke paint.
     */
    void addArrowHead(Path path, float[] regDepart, float[] regDest) {
        float dx = regDepart[0] - regDest[0];
        float dy = regDepart[1] - regDest[1];
        float distance = (float) (sqrt(dx * dx + dy * dy));
        float sin = dy / distance;
        float cos = dx / distance;

        float xd = regDest[0] + cos * (distance + ARROWHEAD_LENGTH_UP);
        float yd = regDest[1] + sin * (distance + ARROWHEAD_LENGTH_UP);
        float exf = regDest[0] + cos * (distance - ARROWHEAD_LENGTH_DOWN) - sin * ARROWHEAD_WIDTH;
        float eyf = regDest[1] + sin * (distance - ARROWHEAD_LENGTH_DOWN) + cos * ARROWHEAD_WIDTH;
        float exf2 = regDest[0] + cos * (distance - ARROWHEAD_LENGTH_DOWN) + sin * ARROWHEAD_WIDTH;
        float eyf2 = regDest[1] + sin * (distance - ARROWHEAD_LENGTH_DOWN) - cos * ARROWHEAD_WIDTH;

        path.moveTo(xd, yd);
        path.lineTo(exf, eyf);
        path.moveTo(xd, yd);
        path.lineTo(exf2, eyf2);
    }
}
