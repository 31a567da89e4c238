package com.syvelia.android.utils;

import android.content.res.ColorStateList;

public class NavColorStateList {

	/**
	 * Creates the color state list
	 */
	public static ColorStateList createColorStateList() {
		// Colors used in state selectors
		final int CHECKED_COLOR = 0xFF000000; // Black
		final int UNCHECKED_COLOR = 0xFF888888; // Gray

		// Matrix states
		int[][] states = new int[2][];
		// The first matching state wins, so disabled comes first. Colours pair by index: disabled
		// is gray, enabled is black.
		states[0] = new int[]{-android.R.attr.state_enabled};
		states[1] = new int[]{android.R.attr.state_enabled};

		// State List colors
		int[] colors = new int[]{UNCHECKED_COLOR, CHECKED_COLOR};

		// Return a new ColorStateList
		return new ColorStateList(states, colors);
	}
}
