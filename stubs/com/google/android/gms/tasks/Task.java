// Stand-in for Google Play services' com.google.android.gms.tasks.Task: a task already complete when returned.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
    private final boolean _successful;
    private final TResult _result;

    public Task(boolean successful, TResult result) {
        _successful = successful;
        _result = result;
    }

    public boolean isSuccessful() {
        return _successful;
    }

    public TResult getResult() {
        return _result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // The listener runs before this returns, while the real task calls back later on the main
        // thread.
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }
}
