/*
 * Reads a resource array into plain Java values: each method obtains the typed array, copies the
 * entries, and recycles it before returning. Entries that don't resolve fall back to 0 for
 * resource ids and dimensions, and to black for colors.
 */
package com.syvelia.android.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;

public class TypedArrayReader {

    public static int getResId(Resources res, int id, int key) {
		TypedArray array = res.obtainTypedArray(id);
		int resId = array.getResourceId(key, 0);
		array.recycle();
		return resId;
	}

	public static int[] getResIds(Resources res, int id) {
		TypedArray array = res.obtainTypedArray(id);
		int[] resIds = new int[array.length()];
		for(int i = 0, ln = resIds.length; i < ln; i++) {
			resIds[i] = array.getResourceId(i, 0);
		}
		array.recycle();
		return resIds;
	}
	
	public static int[] getColors(Resources res, int id) {
		TypedArray array = res.obtainTypedArray(id);
		int[] colors = new int[array.length()];
		for(int i = 0, len = colors.length; i < len; i++) {
			colors[i] = array.getColor(i, Color.BLACK);
		}
		array.recycle();
		return colors;
	}
	
	public static float[] getDimensions(Resources res, int id) {
		TypedArray array = res.obtainTypedArray(id);
		float[] dims = new float[array.length()];
		for(int i = 0, len = dims.length; i < len; i++) {
			// getDimension returns the value converted to pixels for the current display metrics,
			// not the raw declared number.
			dims[i] = array.getDimension(i, 0f);
		}
		array.recycle();
		return dims;
	}
	


}
