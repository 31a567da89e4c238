/*
 * Keeps a map from int key to repeating task and starts, stops or discards all of the tasks
 * together. Subclasses fill the map with their own RepeatableRunnable loops. Access to the map is
 * synchronized on the map itself. _animStartDelay is a running stagger that subclasses raise for
 * each added view and that start() resets to 0.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.util.SparseArray;

public abstract class RepetitiveAnimator {
    final Context _context;
    final SparseArray<RepeatableRunnable> _repetitiveTasks;
    final long _repeatAnimTime;
    int _animStartDelay;
    final long _delayInc;
    static final long DEFAULT_REPEAT_ANIM_TIME = 5000;
    static final long DEFAULT_INC_DELAY = 160;

    public RepetitiveAnimator(Context context, long delayInc, long repeatAnimTime) {
        _context = context;
        _repetitiveTasks = new SparseArray<>(5);
        _repeatAnimTime = repeatAnimTime;
        _animStartDelay = 0;
        _delayInc = delayInc;
    }

    void add(int keyId, RepeatableRunnable racToAdd) {
        synchronized (_repetitiveTasks) {
            _repetitiveTasks.put(keyId, racToAdd);
        }
    }

    /**
     * Stops the task before dropping it so its pending post stops firing; an unknown key is
     * ignored.
     */
    public void remove(int keyId) {
        synchronized (_repetitiveTasks) {
            RepeatableRunnable racToRemove = _repetitiveTasks.get(keyId);
            if (racToRemove != null) {
                racToRemove.stop();
                _repetitiveTasks.remove(keyId);
            }
        }
    }

    public boolean containsView(int keyId) {
        synchronized (_repetitiveTasks) {
            return _repetitiveTasks.get(keyId, null) != null;
        }
    }

    public void start() {
        _animStartDelay = 0;
        synchronized (_repetitiveTasks) {
            for (int i = 0; i < _repetitiveTasks.size(); i++)
                _repetitiveTasks.valueAt(i).start();
        }
    }

    /**
     * stop keeps the tasks so that start can run them again, while destroy also empties the map.
     */
    public void stop() {
        synchronized (_repetitiveTasks) {
            for (int i = 0; i < _repetitiveTasks.size(); i++)
                _repetitiveTasks.valueAt(i).stop();
        }
    }

    public void destroy() {
        synchronized (_repetitiveTasks) {
            for (int i = 0; i < _repetitiveTasks.size(); i++)
                _repetitiveTasks.valueAt(i).stop();
            _repetitiveTasks.clear();
        }
    }

    /**
     * start() and stop() call these on every entry, so each task must cancel its own pending posts
     * and be able to begin again from scratch.
     */
    abstract class RepeatableRunnable implements Runnable {
        abstract void stop();
        abstract void start();
    }
}
