/*
 * Draws one pie wedge whose angle shows a reliability percentage. The wedge starts at twelve
 * o'clock and is blue above a threshold and red otherwise.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SimplePieView extends View {
    private Paint mPaint = new Paint();
    private static final float SQUARE_SIZE = 90.f;
    private static final float TEXT_SIZE = 14.f;
    private RectF mBounds;
    private float scale;
    private float reliability;
    private int threshold;

    public SimplePieView(Context context) {
        super(context);
        this.scale = context.getResources().getDisplayMetrics().density;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // View skips onDraw by default when it has no background, so drawing is turned back on
        // here.
        setWillNotDraw(false);
    }

    public SimplePieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.scale = context.getResources().getDisplayMetrics().density;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    public SimplePieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scale = context.getResources().getDisplayMetrics().density;
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    /**
     * Converts rel to degrees, truncated to an int: 50 gives 180 and 100 gives a full circle.
     * onDraw compares ths with this degree value, not with rel.
     */
    public void setReliabilityView(int rel, int ths) {
        reliability = (int) (3.6 * rel);
        threshold = ths;
    }

    public void onDraw(Canvas canvas) {
        int color;
        if (reliability > threshold)
            color = Color.parseColor("#45b4d1");
        else
            color = Color.rgb(200, 0, 0);
         mPaint.setAntiAlias(true);
         mPaint.setStyle(Paint.Style.FILL);
         mPaint.setStrokeWidth(1);
         mPaint.setStrokeCap(Paint.Cap.SQUARE);
         mPaint.setStyle(Paint.Style.FILL);
         mPaint.setColor(color);
        // A start angle of -90 is twelve o'clock, and the negative sweep turns counter-clockwise;
        // useCenter true closes the arc into a wedge. mBounds comes from onSizeChanged, so drawing
        // depends on a size having been set first.
        canvas.drawArc(mBounds, -90f, - reliability, true, mPaint);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mBounds = new RectF(0, 0, w, h);
    }

}
