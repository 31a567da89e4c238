/*
 * Builds, once per map, every Paint used for arrows, supply centres, bridges, standoff and hold
 * markers, bitmaps and province names, and returns shared instances through getters. The
 * constructor resolves colours from resources and BoardDataFactory, multiplies base widths by
 * density or dpi, and sets colour, style, cap and dash effect, but no stroke width or text size.
 * setScale must run before drawing and again on every zoom change: it sets each width and text
 * size to its stored base times the scale and swaps a rescaled dash effect into the dashed paints.
 */
package com.syvelia.conspiracy.app.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

class MapPaints {

    /**
     * Base dash pattern in unscaled units, 5.2 on and 8 off; setPaintsStrokeWidth multiplies both
     * entries by the scale.
     */
    private static final float DASH_LENGTH = 5.2f;
    private static final float DASH_INTERVAL = 8.f;


    /**
     * Inner arrow width is dpi times ARROW_WIDTH and outer edge width is STROKE_RATIO times that,
     * so edge paints stroke three times wider than empire paints; e.g. dpi 2 gives 4.2 inside and
     * 12.6 outside before scaling.
     */
    private static final float ARROW_WIDTH = 2.1f;
    private static final float STROKE_RATIO = 3.f;
    private final float _extArrowStrokeWidth;
    private final float _inArrowStrokeWidth;

    private static final float BRIDGES_STROKE_WIDTH = 2.f;
    private final float _bridgesStrokeWidth;

    private static final float STARS_STROKE_WIDTH = 1.342f;
    private final float _starsStrokeWidth;

    /**
     * The standoff base width alone is multiplied by density rather than dpi.
     */
    private static final float STANDOFF_STROKE_WIDTH = 2.2f;
    private final float _standoffStrokeWidth;

    private enum TextTypeE {SEA, LAND, COAST}

    /**
     * _bitmapPaint and _highlightPaint have the same settings but are separate instances, so a
     * caller changing one does not change the other.
     */
    private final Paint _bitmapPaint;
    private final Paint _highlightPaint;
    private final Paint _bridgesLinePaint;
    private final Paint _bridgesArrowHeadPaint;
    private final Paint _standoffStrokePaint;
    private final Paint _standoffFillPaint;
    private final Paint _starsStrokePaint;
    private final Paint _starsFillPaint;
    private final Paint _arrowsPaintHyp;

    /**
     * Outer paints are indexed [LineTypeE ordinal][ResolTypeE ordinal] and coloured by resolution;
     * inner paints are [LineTypeE ordinal][empire] and coloured by empire.
     */
    private final Paint[][] _arrowEdgePaints;
    private final Paint[][] _arrowInsidePaints;
    private final Paint[] _holdFillPaints;

    /**
     * Text paints and base sizes share TextTypeE ordinal order: SEA, LAND, COAST.
     */
    private final Paint[] _textPaints;
    private final float[] _textSizes;

    /**
     * Kept as a field so setPaintsStrokeWidth can overwrite both entries before building a new
     * DashPathEffect from them.
     */
    private final float[] _dashIntervals;
    private DashPathEffect _dashPathEffect;


    Paint getHypothesisPaint() {
        return _arrowsPaintHyp;
    }

    /**
     * Order matters: the dash effect must exist before initOutsideArrowPaints and initInsidePaints
     * read it, and each array must be allocated before the init method filling it. colors needs at
     * least nbEmpires entries. The widths computed at the end only reach the paints through
     * setScale.
     */
    MapPaints(@NonNull Context context, @NonNull AConspiracyCarte carte, float density, float dpi) {
        int nbEmpires = carte.getNbEmpires();
        _arrowEdgePaints = new Paint[LineTypeE.values().length][ResolTypeE.values().length];
        final DiploConst.TypeCarteE typeCarte = carte.getTypeCarte();
        Resources res = context.getResources();
        int starCenterColor = ContextCompat.getColor(context, R.color.star_center);

        int hypotheticColor = ContextCompat.getColor(context, R.color.hypothetic_arrow);

        int standoffColor = ContextCompat.getColor(context, R.color.standoff);
        int[] colors = BoardDataFactory.getUnitColors(typeCarte, res);

        _bitmapPaint = newBitmapPaint();
        _highlightPaint = newBitmapPaint();

        _dashIntervals = new float[]{DASH_LENGTH, DASH_INTERVAL};
        _dashPathEffect = new DashPathEffect(_dashIntervals, 0.f);

        _bridgesLinePaint = newArrowPaint(Paint.Style.STROKE, Paint.Cap.SQUARE, starCenterColor);
        _bridgesArrowHeadPaint = newArrowPaint(Paint.Style.FILL, Paint.Cap.ROUND, starCenterColor);

        _standoffStrokePaint = newArrowPaint(Paint.Style.STROKE, Paint.Cap.ROUND, Color.BLACK);
        _standoffFillPaint = newArrowPaint(Paint.Style.FILL, Paint.Cap.ROUND, standoffColor);

        _starsStrokePaint = newArrowPaint(Paint.Style.STROKE, Paint.Cap.ROUND, Color.BLACK);
        _starsFillPaint = newArrowPaint(Paint.Style.FILL, Paint.Cap.ROUND, starCenterColor);
        _arrowInsidePaints = new Paint[LineTypeE.values().length][nbEmpires];

        _arrowsPaintHyp = newArrowPaint(Paint.Style.STROKE, Paint.Cap.ROUND, hypotheticColor);
        initOutsideArrowPaints(context);
        _textPaints = new Paint[TextTypeE.values().length];
        initTextPaints(context);
        _textSizes = BoardDataFactory.getProvinceNameSizes(typeCarte);
        _holdFillPaints = new Paint[nbEmpires];
        initInsidePaints(nbEmpires, colors);

        _standoffStrokeWidth = density * STANDOFF_STROKE_WIDTH;
        _starsStrokeWidth = dpi * STARS_STROKE_WIDTH;
        _bridgesStrokeWidth = dpi * BRIDGES_STROKE_WIDTH;
        _inArrowStrokeWidth = dpi * ARROW_WIDTH;
        _extArrowStrokeWidth = STROKE_RATIO * _inArrowStrokeWidth;
    }


    /**
     * Sea and land names share the font loaded from the assets; coast names use the default face
     * in italic.
     */
    private void initTextPaints(@NonNull Context context) {
        Typeface urwgothiclbook = Typeface.createFromAsset(context.getResources().getAssets(), "urwgothiclbook.ttf");
        Typeface italic = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);

        _textPaints[TextTypeE.SEA.ordinal()] = newTextPaint(urwgothiclbook);
        _textPaints[TextTypeE.LAND.ordinal()] = newTextPaint(urwgothiclbook);
        _textPaints[TextTypeE.COAST.ordinal()] = newTextPaint(italic);
    }

    /**
     * Per empire, one fill paint for hold markers and one stroke paint per line type in that
     * empire's colour; dashed types get the current dash effect and solid ones null, which is how
     * setPaintsStrokeWidth later tells them apart.
     */
    private void initInsidePaints(int nbEmpires, int[] colors) {
        for (int empire = 0; empire < nbEmpires; ++empire) {
            _holdFillPaints[empire] = newArrowPaint(Paint.Style.FILL, Paint.Cap.ROUND, colors[empire]);

            for (LineTypeE e : LineTypeE.values()) {
                _arrowInsidePaints[e.ordinal()][empire] = newArrowPaint(Paint.Style.STROKE, e._cap, colors[empire],
                            e._dashed ? _dashPathEffect : null);
            }

        }
    }

    /**
     * One paint per line type and resolution outcome, each coloured from the outcome's colour
     * resource.
     */
    private void initOutsideArrowPaints(@NonNull Context context) {
        for (LineTypeE e : LineTypeE.values()) {
            for (ResolTypeE r : ResolTypeE.values()) {
                _arrowEdgePaints[e.ordinal()][r.ordinal()] = newArrowPaint(context, r._colorId,
                        Paint.Style.STROKE, e._cap, e._dashed ? _dashPathEffect : null);
            }
        }
    }

    /**
     * The constructor never sets text sizes or stroke widths, so this must be called before
     * anything is drawn.
     */
    void setScale(float scale) {
        setTextSizes((scale));
        setPaintsStrokeWidth(scale);
    }

    /**
     * Each width is its base times scale: dpi 2 and scale 1.5 give inner arrows 4.2 × 1.5 = 6.3
     * and outer edges 12.6 × 1.5 = 18.9, with dashes 7.8 on and 12 off. A fresh DashPathEffect is
     * built for the new intervals.
     */
    private void setPaintsStrokeWidth(final float scale) {
        _dashIntervals[0] = DASH_LENGTH * scale;
        _dashIntervals[1] = DASH_INTERVAL * scale;
        _dashPathEffect = new DashPathEffect(_dashIntervals, 0.f);

        _standoffStrokePaint.setStrokeWidth(_standoffStrokeWidth * scale);

        _starsStrokePaint.setStrokeWidth(_starsStrokeWidth * scale);

        _bridgesLinePaint.setStrokeWidth(_bridgesStrokeWidth * scale);
        _bridgesArrowHeadPaint.setStrokeWidth(_bridgesStrokeWidth * scale);

        float inStrokeWidth = _inArrowStrokeWidth * scale;

        // Only paints built with a dash effect have a non-null path effect, so this test puts the
        // rescaled dash on dashed line types and leaves solid ones solid.
        for (Paint[] paints : _arrowInsidePaints) {
            for (Paint paint : paints) {
                paint.setStrokeWidth(inStrokeWidth);
                if (paint.getPathEffect() != null) {
                    paint.setPathEffect(_dashPathEffect);
                }
            }
        }

        float outStrokeWidth = _extArrowStrokeWidth * scale;

        for (Paint[] paints : _arrowEdgePaints) {
            for (Paint paint : paints) {
                paint.setStrokeWidth(outStrokeWidth);
                if (paint.getPathEffect() != null) {
                    paint.setPathEffect(_dashPathEffect);
                }
            }
        }

        // The hypothesis paint takes the outer edge width and never gets a dash effect.
        _arrowsPaintHyp.setStrokeWidth(outStrokeWidth);
    }

    /**
     * Expects _textSizes to hold at least one entry per TextTypeE, in ordinal order.
     */
    private void setTextSizes(final float scale) {
        TextTypeE[] types = TextTypeE.values();
        for (int i = 0; i < types.length; ++i) {
            _textPaints[i].setTextSize(_textSizes[i] * scale);
        }
    }

    private Paint newTextPaint(@NonNull Typeface face) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(face);
        return paint;
    }

    /**
     * Filtering and dither smooth bitmaps drawn scaled through the map matrix.
     */
    private static Paint newBitmapPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        return paint;
    }

    private static Paint newArrowPaint(Paint.Style style, Paint.Cap cap, int color) {
        return newArrowPaint(style, cap, color, null);
    }

    private static Paint newArrowPaint(@NonNull Context context, int colorId,
                                       Paint.Style style, Paint.Cap cap, DashPathEffect dashPathEffect) {
        return newArrowPaint(style, cap, ContextCompat.getColor(context, colorId), dashPathEffect);
    }

    /**
     * Used for every shape paint, not only arrows; stroke width stays at the Paint default until
     * setScale sets it.
     */
    private static Paint newArrowPaint(Paint.Style style, Paint.Cap cap, int color, DashPathEffect dashPathEffect) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(style);
        paint.setStrokeCap(cap);
        paint.setColor(color);
        paint.setPathEffect(dashPathEffect);
        return paint;
    }

    /**
     * Sea provinces get the SEA paint; of the rest, a label exactly two characters long gets the
     * italic COAST paint and any other length gets LAND.
     */
    @NonNull
    Paint getProvinceTextPaint(@NonNull AppProvince province) {
        return (province.getProvinceE().getType() == DiploConst.TypeProvEnum.mer)
                ? _textPaints[TextTypeE.SEA.ordinal()]
                : (province.getText().length() == 2)
                ? _textPaints[TextTypeE.COAST.ordinal()]
                : _textPaints[TextTypeE.LAND.ordinal()];
    }

    @NonNull
    Paint getBridgeLinePaint() {
        return _bridgesLinePaint;
    }

    @NonNull
    Paint getBridgeArrowHeadPaint() {
        return _bridgesArrowHeadPaint;
    }

    @NonNull
    Paint getStarFillPaint() {
        return _starsFillPaint;
    }

    @NonNull
    Paint getStarStrokePaint() {
        return _starsStrokePaint;
    }

    @NonNull
    Paint getHighlightPaint() {
        return _highlightPaint;
    }

    @NonNull
    Paint getBitmapPaint() {
        return _bitmapPaint;
    }

    @NonNull
    Paint getStandoffFillPaint() {
        return _standoffFillPaint;
    }

    @NonNull
    Paint getStandoffStrokePaint() {
        return _standoffStrokePaint;
    }

    /**
     * empire must lie in 0..nbEmpires-1; the same range holds for the empire arrow getters below.
     */
    @NonNull
    Paint getHoldFillPaint(int empire) {
        return _holdFillPaints[empire];
    }

    /**
     * Returns the same instance as getStandoffStrokePaint, so a change made through either getter
     * applies to both.
     */
    @NonNull
    Paint getHoldStrokePaint() {
        return _standoffStrokePaint;
    }

    /**
     * LINE is solid with round caps; the R and S variants below are dashed with round and square
     * caps.
     */
    @NonNull
    Paint getArrowEmpirePaint(int empire) {
        return _arrowInsidePaints[LineTypeE.LINE.ordinal()][empire];
    }

    @NonNull
    Paint getRDashedArrowEmpirePaint(int empire) {
        return _arrowInsidePaints[LineTypeE.DASHED_ROUND.ordinal()][empire];
    }

    @NonNull
    Paint getSDashedArrowEmpirePaint(int empire) {
        return _arrowInsidePaints[LineTypeE.DASHED_SQUARE.ordinal()][empire];
    }


    /**
     * res is a resolution code; getPaintsResolIndex turns it into the colour column.
     */
    @NonNull
    Paint getArrowResolPaint(int res) {
        return _arrowEdgePaints[LineTypeE.LINE.ordinal()][getPaintsResolIndex(res)];
    }

    @NonNull
    Paint getRDashedArrowResolPaint(int res) {
        return _arrowEdgePaints[LineTypeE.DASHED_ROUND.ordinal()][getPaintsResolIndex(res)];
    }

    @NonNull
    Paint getSDashedArrowResolPaint(int res) {
        return _arrowEdgePaints[LineTypeE.DASHED_SQUARE.ordinal()][getPaintsResolIndex(res)];
    }

    /**
     * 0 gives OK; any other value with bit 0x40 set gives UNKNOWN, so 0x41 is UNKNOWN; every
     * remaining nonzero value, such as 0x01, gives FAILED.
     */
    private static int getPaintsResolIndex(int res) {
        // bit 0x40 flags a resolution that is not known yet
        return (res == 0)
                ? ResolTypeE.OK.ordinal()
                :  ((res & 0x40)) != 0
                ? ResolTypeE.UNKNOWN.ordinal()
                : ResolTypeE.FAILED.ordinal();
    }

    /**
     * Each line type fixes the stroke cap and whether its paints get the dash effect; its ordinal
     * is the first index of both arrow grids.
     */
    enum LineTypeE {
        LINE(Paint.Cap.ROUND, false), DASHED_ROUND(Paint.Cap.ROUND, true), DASHED_SQUARE(Paint.Cap.SQUARE, true);

        private final Paint.Cap _cap;
        private final boolean _dashed;

        LineTypeE(Paint.Cap cap, boolean dashed) {
            _cap = cap;
            _dashed = dashed;
        }
    }

    /**
     * The ordinal is the column of the outer arrow grid; the colour id is resolved in
     * initOutsideArrowPaints.
     */
    enum ResolTypeE {
        FAILED(R.color.order_invalid), UNKNOWN(R.color.order_unsure), OK(R.color.order_ok);

        private final int _colorId;

        ResolTypeE(int colorId) {
            _colorId = colorId;
        }
    }
}
