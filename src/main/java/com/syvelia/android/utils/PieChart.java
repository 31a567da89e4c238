/*
 * Draws a pie of coloured wedges from items kept in three parallel lists. addItem appends to all
 * three lists and clearAllItem empties them, so the lists always have the same length. onDraw sums
 * the values and sweeps each wedge in proportion to its value. Neither method redraws the view, so
 * it must be invalidated before a change shows.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Camembert : une part par valeur ajoutee, proportionnelle a sa valeur, dans sa couleur
 */
public class PieChart extends View {

    private final List<String> _labels = new ArrayList<>();
    private final List<Float> _values = new ArrayList<>();
    private final List<Integer> _colors = new ArrayList<>();
    /**
     * The paint and the rectangle are reused on every draw, so onDraw allocates nothing.
     */
    private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _bounds = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearAllItem() {
        _labels.clear();
        _values.clear();
        _colors.clear();
    }

    public void addItem(String label, float value, int color) {
        _labels.add(label);
        _values.add(value);
        _colors.add(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (float value : _values) {
            total += value;
        }
        // An empty chart, or values that sum to zero or less, draws nothing; this also avoids
        // dividing by the total.
        if (total <= 0) {
            return;
        }
        // The pie is the largest square that fits inside the padding, anchored at the padding's
        // top-left corner, so it stays round when the view is not square.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        _bounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + size, getPaddingTop() + size);
        //les parts commencent a midi et tournent dans le sens horaire
        float start = -90f;
        _paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < _values.size(); i++) {
            // For example, values 1 and 3 give 90 and 270 degrees: the first wedge runs from -90
            // (the top) to 0, and the second from 0 to 270.
            float sweep = 360f * _values.get(i) / total;
            _paint.setColor(_colors.get(i));
            canvas.drawArc(_bounds, start, sweep, true, _paint);
            start += sweep;
        }
    }
}
