package com.syvelia.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {

    /**
     * Mirrored here because onMeasure reads it.
     */
    boolean mAdjustViewBounds;

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mAdjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // When one side is fixed exactly, the other side follows the drawable's aspect ratio. For
        // example, a 200x100 drawable with an exact height of 50 gets a width of 100.
        if (mAdjustViewBounds) {
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();

            // We are supposed to adjust view bounds to match the aspect
            // ratio of our drawable. See if that is possible.

            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);

            int hSize;
            int wSize;

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                // Max Height is set by layout (exactly), but not likewise for max width.
                wSize = dw * heightSize / dh;
                // Inside a scrolling container the derived side is not clamped to the spec size,
                // since scrolling parents let the content run past it.
                if (isInScrollingContainer_2())
                    setMeasuredDimension(wSize, heightSize);
                else
                    setMeasuredDimension(Math.min(wSize, widthSize), Math.min(heightSize, heightSize));

            } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                // width is set by layout (exactly), but not set for height.
                hSize = dh * widthSize / dw;
                if (isInScrollingContainer_2())
                    setMeasuredDimension(widthSize, hSize);
                else
                    setMeasuredDimension(Math.min(widthSize, widthSize), Math.min(hSize, heightSize));

            } else {
                // Either we are in some mode that is accommodated by the typical adjustViewBounds stuff, or the dimension isn't set by the layout.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Scrolling ViewGroups return true from shouldDelayChildPressedState, so any ancestor that
     * does marks a scrolling container.
     */
    private boolean isInScrollingContainer_2() {
        ViewParent p = getParent();
        while (p instanceof ViewGroup) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }
}
