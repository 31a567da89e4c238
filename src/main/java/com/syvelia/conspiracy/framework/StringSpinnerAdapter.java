/*
 * Feeds a spinner with one row per string, shown either as plain text or as text beside a flag
 * image, and uses the same row for the closed spinner and for its drop-down list. Rows are
 * inflated once and then rebound each time they are recycled.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;

/**
 * This adapter is to show a simple array of strings into a spinner<br />
 * Optionally, displays a flag using "R.array.languages_nego_complete"<br />
 */
public class StringSpinnerAdapter extends BaseAdapter
{
	private Context							context;
	private String[]						itemList;
	/**
	 * Drawable resource ids read from the flag array. When flags are shown, entry i is drawn
	 * beside item i, so this array must be at least as long as the item list.
	 */
	private int[]							_flags;
	private boolean							withFlags;

	public StringSpinnerAdapter(Context ctx, String[] items, boolean withFlags) {
		context = ctx;
		itemList = items;
		this.withFlags = withFlags;
		// Icons used for flags
		_flags = TypedArrayReader.getResIds(
											ctx.getResources(),
											R.array.languages_nego_complete);
	}

	@Override
	public View getView(int position, View recycle, ViewGroup parent) {
		return initView(position, recycle, parent);
	}

	@Override
	public View getDropDownView(int position, View recycle, ViewGroup parent) {
		return initView(position, recycle, parent);
	}

	/**
	 * Reuses the recycled row when one is given, because it was inflated from the layout chosen by
	 * the same withFlags value. If no inflater is available the result is null and nothing is
	 * bound.
	 */
	private View initView(int position, View recycle, ViewGroup parent) {
		View myView = recycle;

		if (recycle == null) {
			LayoutInflater inflater =
					(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			myView = (inflater != null ?
					inflater.inflate(withFlags ?
												 R.layout.spinner_language_item :
												 R.layout.spinner_string_item,
									 parent,
									 false) :
					null);
		}

		if (myView != null) {
			if (withFlags) {
				((TextView)myView.findViewById(R.id.spinnerLanguageName)).setText(itemList[position]);
				((ImageView)myView.findViewById(R.id.spinnerLanguageFlag)).setImageResource(_flags[position]);
			} else {
				((TextView)myView.findViewById(R.id.spinnerLangageTextView)).setText(itemList[position]);
			}
		}
		return myView;
	}

	@Override
	public int getCount() {
		return itemList.length;
	}

	@Override
	public Object getItem(int position) {
		return itemList[position];
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, because the item list has no ids of its own.
		return position;
	}
}
