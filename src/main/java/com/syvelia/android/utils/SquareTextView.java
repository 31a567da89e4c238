/*
 * TextView measured as a square: whichever of the two incoming measure specs compares larger is
 * passed to the parent for both width and height.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView extends AppCompatTextView {

	public SquareTextView(Context context) {
		super(context);
	}

	public SquareTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// square side follows the larger of the two specs
		if (widthMeasureSpec <= heightMeasureSpec) {
			widthMeasureSpec = heightMeasureSpec;
		}
		// Handing the same spec to both dimensions makes the parent measure width and height under
		// identical constraints; when the specs are equal the height spec is simply reused.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
