/*
 * Runs one repeating animation per view, each in its own self-rescheduling loop keyed by an int
 * id, with each later view given a longer period.
 */
package com.syvelia.android.utils;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.view.View;

public class RepetitiveAnimSimple extends RepetitiveAnimator {
    private final AnimatorSet _repetitive;

    public RepetitiveAnimSimple(Context context, int repeatingAnimId, long delayInc, long repeatAnimTime) {
        super(context, delayInc, repeatAnimTime);

        _repetitive = (AnimatorSet) AnimatorInflater.loadAnimator(_context, repeatingAnimId);
    }

    public RepetitiveAnimSimple(Context context, int repeatingAnimId) {
        this(context, repeatingAnimId, DEFAULT_INC_DELAY, DEFAULT_REPEAT_ANIM_TIME);
    }

    /**
     * Each add raises the shared stagger delay and adds it to the period, so with the defaults the
     * first view repeats every 5160 ms and the second every 5320 ms. An existing loop under the
     * same id is stopped before it is replaced. Without runNow the loop waits for start().
     */
    public void add(View key, int keyId, boolean runNow) {
        _animStartDelay = (int) (_animStartDelay + _delayInc);

        AnimatorSet anim = _repetitive.clone();
        anim.setTarget(key);
        RepeatableRunnable racToRemove = _repetitiveTasks.get(keyId);
        if (racToRemove != null)
            racToRemove.stop();

        RepeatableRunnable rac = new RepeatAnimRunnable(new Handler(), anim, _repeatAnimTime + _animStartDelay);
        if (runNow)
            rac.start();

        synchronized (_repetitiveTasks) {
            _repetitiveTasks.put(keyId, rac);
        }
    }

    class RepeatAnimRunnable extends RepeatableRunnable {
        private final Handler _handler;
        private final AnimatorSet _animator;
        private final long _interval;

        RepeatAnimRunnable(Handler handler, AnimatorSet animator, long interval) {
            _handler = handler;
            _interval = interval;
            _animator = animator;
        }

        @Override
        public void run() {
            _animator.start();
            _handler.postDelayed(this, _interval);
        }

        @Override
        void stop() {
            _handler.removeCallbacks(this);
        }

        /**
         * The first run comes one interval after start, not at once; run then reposts itself each
         * interval until stop removes it.
         */
        @Override
        void start() {
            stop();
            _handler.postDelayed(this, _interval);
        }
    }
}
