/*
 * Lets the owning screen decide whether the pull-to-refresh gesture may start, instead of
 * SwipeRefreshLayout inspecting its own child view.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout dont l'enfant dit lui-meme s'il peut encore defiler vers le haut
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Returning true means the content can still scroll up, so a downward pull scrolls it instead
     * of starting a refresh.
     */
    public interface CanChildScrollUpCallback {
        boolean canSwipeRefreshChildScrollUp();
    }

    private CanChildScrollUpCallback _canChildScrollUpCallback;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        _canChildScrollUpCallback = canChildScrollUpCallback;
    }

    @Override
    public boolean canChildScrollUp() {
        // With no callback set, the stock check of the layout's child applies.
        if (_canChildScrollUpCallback != null) {
            return _canChildScrollUpCallback.canSwipeRefreshChildScrollUp();
        }
        return super.canChildScrollUp();
    }
}
