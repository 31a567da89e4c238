/*
 * Flips pairs of views back and forth like the two faces of a card, one pair per index, on a
 * repeating schedule. The constructor creates one flip loop for each index up front. Each loop has
 * its own clones of the flip-in and flip-out animators and a start offset of index × 200 ms, so
 * once start() runs them the cards turn in a staggered wave every 3000 ms. add attaches a view
 * pair to an existing loop and removeViews detaches it, leaving the loop running with nothing to
 * animate.
 */
package com.syvelia.android.utils;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvelia.conspiracy.app.R;

import java.lang.ref.WeakReference;

public class RepetitiveAnimFlipCard extends RepetitiveAnimator {
    private static final long DEFAULT_DELAY_BETWEEN_FLIPS = 200, DEFAULT_FLIPS_REPEAT_TIME = 3000;
    private final AnimatorSet _anim1, _anim2;

    /**
     * A large camera distance flattens the perspective of the rotation.
     */
    private static final int FAR_DISTANCE_CAMERA = 10000;

    public RepetitiveAnimFlipCard(Context context, int size) {
        super(context, DEFAULT_DELAY_BETWEEN_FLIPS, DEFAULT_FLIPS_REPEAT_TIME);
        _anim1 = (AnimatorSet) AnimatorInflater.loadAnimator(_context, R.animator.card_flip_right_in);
        _anim2 = (AnimatorSet) AnimatorInflater.loadAnimator(_context, R.animator.card_flip_right_out);

        for (int i = 0; i < size; i++)
            addAnim(i);
    }

    /**
     * An index outside 0..size-1 has no loop and is ignored. Alphas follow the loop's current
     * phase, so the face that should show is visible at once, before the next flip.
     */
    public void add(View v1, View v2, int index) {
        v1.setCameraDistance(FAR_DISTANCE_CAMERA);
        v2.setCameraDistance(FAR_DISTANCE_CAMERA);

        RepeatableRunnable racToStart = _repetitiveTasks.get(index);

        if (racToStart != null) {
            RepeatDoubleAnimRunnable runnableToStart = (RepeatDoubleAnimRunnable) racToStart;

            runnableToStart.setViews(v1, v2);

            if (runnableToStart._odd) {
                v1.setAlpha(0.f);
                v2.setAlpha(1.f);
            } else {
                v1.setAlpha(1.f);
                v2.setAlpha(0.f);
            }
        }
    }

    private void addAnim(int index) {
        long delay = index * _delayInc;

        RepeatDoubleAnimRunnable repeatAnimRunnable = new RepeatDoubleAnimRunnable(new Handler(), _anim1.clone(), _anim2.clone(), delay, _repeatAnimTime);
        _repetitiveTasks.put(index, repeatAnimRunnable);
    }

    public void removeViews(int index) {
        synchronized (_repetitiveTasks) {
            RepeatableRunnable racToRemove = _repetitiveTasks.get(index);
            if (racToRemove != null) {
                RepeatDoubleAnimRunnable rdarToRemove = (RepeatDoubleAnimRunnable) racToRemove;
                rdarToRemove.removeViews();
            }
        }
    }

    /**
     * _odd is false while v1 faces front and true while v2 does. Views are held weakly so a loop
     * does not keep them alive.
     */
    private class RepeatDoubleAnimRunnable extends RepeatableRunnable {
        private final Handler _handler;
        private final long _startInterval;
        private final long _repeatInterval;
        private boolean _odd;
        private final AnimatorSet _animatorIn;
        private final AnimatorSet _animatorOut;
        private WeakReference<View> _view1;
        private WeakReference<View> _view2;

        private RepeatDoubleAnimRunnable(Handler handler, AnimatorSet in, AnimatorSet out, long startInterval, long repeatInterval) {
            _handler = handler;
            _startInterval = startInterval;
            _repeatInterval = repeatInterval;
            _animatorIn = in;
            _animatorOut = out;
            _odd = false;
        }

        private void setViews(View v1, View v2) {
            _view1 = new WeakReference<>(v1);
            _view2 = new WeakReference<>(v2);
        }

        void removeViews() {
            _view1 = null;
            _view2 = null;
        }

        @Override
        public void run() {
            _odd = !_odd;
            // The loop reschedules itself before checking for views, so it keeps ticking while
            // none are attached and picks up views added later.
            _handler.postDelayed(this, _repeatInterval);

            if (_view1 == null || _view2 == null)
                return;

            View v1 = _view1.get();
            View v2 = _view2.get();

            if (v1 == null && v2 == null)
                return;

            // On the odd phase v2 flips in and v1 flips out; on the even phase the roles swap.
            if (_odd) {
                _animatorIn.setTarget(v2);
                _animatorOut.setTarget(v1);
            } else {
                _animatorIn.setTarget(v1);
                _animatorOut.setTarget(v2);
            }
            _animatorIn.start();
            _animatorOut.start();
        }

        @Override
        void stop() {
            _handler.removeCallbacks(this);

            // Stopping during the odd phase flips back so v1 faces front again, matching _odd
            // being reset to false.
            if (_odd && _view1 != null && _view2 != null) {
                View v1 = _view1.get();
                View v2 = _view2.get();

                if (v1 != null && v2 != null) {
                    _animatorIn.setTarget(v1);
                    _animatorOut.setTarget(v2);
                    _animatorIn.start();
                    _animatorOut.start();
                }
            }
            _odd = false;
        }

        @Override
        void start() {
            // Stopping first clears any pending post, so calling start twice does not run two
            // loops.
            stop();
            _handler.postDelayed(this, _startInterval);
        }
    }
}
