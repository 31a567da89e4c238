/*
 * Keeps a view clear of a Snackbar inside a CoordinatorLayout by shifting it up as the bar appears
 * or slides, then animating it back to rest once the bar is gone.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.snackbar.Snackbar;

public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {
	private ViewPropertyAnimatorCompat _anim;

	public MoveUpwardBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {

		return dependency instanceof Snackbar.SnackbarLayout;
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

		// A return animation still running would fight the direct positioning below.
		if (_anim != null) {
			_anim.cancel();
		}

		// With the bar fully shown (translation 0, height 48 px) the child moves up 48 px; min
		// keeps it from going below its resting position.
		child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));

		return true;
	}

	@Override
	public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {

		_anim = ViewCompat.animate(child).translationY(0);
		_anim.start();
	}
}
