/*
 * A panel that animators move in steps of its own width through the xFraction getter and setter,
 * and that can switch its horizontal side inside a FrameLayout parent.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * LinearLayout that stands on the left or right side of its container, and slides by a fraction
 * of its width (property "xFraction" of the slide animators).
 */
public class FractionalLinearLayout extends LinearLayout {
    /**
     * The flag is recorded even when the parent is not a FrameLayout; no gravity changes in that
     * case.
     */
    private boolean _alignedRight = true;

    public FractionalLinearLayout(Context context) {
        super(context);
    }

    public FractionalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlignedRight(boolean alignedRight) {
        _alignedRight = alignedRight;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            // END and START follow the layout direction, so in a right-to-left layout the "right"
            // side is on the left.
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
            // Only the side changes: the vertical gravity of the layout stays
            frameParams.gravity = (frameParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) | (alignedRight ? Gravity.END : Gravity.START);
            // Reassigning the params makes the parent lay the view out again with the new gravity.
            setLayoutParams(params);
        }
    }

    public boolean isAlignedRight() {
        return _alignedRight;
    }

    public float getXFraction() {
        // Before the first layout the width is zero, so this returns 0 instead of dividing by
        // zero; for example, width 400 and translation -200 give -0.5.
        return getWidth() == 0 ? 0 : getTranslationX() / getWidth();
    }

    public void setXFraction(float xFraction) {
        // The inverse of getXFraction: fraction 1 shifts the view by one full width, for example
        // 400 px; before layout the width is 0 and nothing moves.
        setTranslationX(getWidth() * xFraction);
    }
}
