/*
 * Plays a one-time opening animation on each view as it is added, on top of the inherited
 * repeating animation, with both keyed by the view's id.
 */
package com.syvelia.android.utils;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.syvelia.conspiracy.app.R;

public class RepetitiveAnimOpening extends RepetitiveAnimSimple {
    private final AnimatorSet _opening;

    public RepetitiveAnimOpening(Context context, int initialAnimId, int repeatingAnimId, long delayInc, long repeatAnimTime) {
        super(context, repeatingAnimId, delayInc, repeatAnimTime);

        _opening = (AnimatorSet) AnimatorInflater.loadAnimator(_context, initialAnimId);
    }

    public RepetitiveAnimOpening(Context context) {
        this(context, R.animator.slow_opening, R.animator.focus_scaling, DEFAULT_INC_DELAY, DEFAULT_REPEAT_ANIM_TIME);
    }

    public void add(View key) {
        add(key, key.getId(), false);
    }

    public void add(View key, boolean runNow) {
        add(key, key.getId(), runNow);
    }

    /**
     * super.add has already raised _animStartDelay, so openings are staggered: with the 160 ms
     * default the first view opens after 160 ms and the second after 320 ms, until start() resets
     * the delay. Alpha 0 hides the view until its opening runs.
     */
    @Override
    public void add(View key, int keyId, boolean runNow) {
        super.add(key, keyId, runNow);

        key.setAlpha(0);
        AnimatorSet anim = _opening.clone();
        anim.setTarget(key);
        anim.setStartDelay(_animStartDelay);
        anim.start();
    }

    public void remove(View key) {
        remove(key.getId());
    }

    public boolean containsView(ImageView key) {
        return containsView(key.getId());
    }
}
