/*
 * Makes a two-layer transition drawable blink: each run reverses the transition over 500 ms and
 * reposts itself after 1000 ms, so the direction flips on every period. Cancelling resets the
 * drawable to its first layer and clears the pending post.
 */
package com.syvelia.android.utils;

import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;

public class TwinkledIconRunnable implements Runnable {

    private static final int TWINKLED_ICON_PERIOD_SEC = 1000;

    private final TransitionDrawable _tDrawable;
    private boolean _running;
    private Handler _handler = new Handler();


    public TwinkledIconRunnable(TransitionDrawable tDrawable) {
        this._tDrawable = tDrawable;
        this._running = false;
    }

    public boolean isStopped() {
        return !_running;
    }

    @Override
    public void run() {
        _tDrawable.reverseTransition(TWINKLED_ICON_PERIOD_SEC / 2);
        _handler.postDelayed(this, TWINKLED_ICON_PERIOD_SEC);
        // The flag is set only once the first run happens, so isStopped is true until then.
        this._running = true;
    }

    public void removeCallbacks() {
        _tDrawable.resetTransition();
        _handler.removeCallbacks(this);
        this._running = false;
    }
}
