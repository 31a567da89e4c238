/*
 * Supplies the row views for a spinner that lists map phases; subclasses provide the items and
 * refill them through updateSpinner for a given map type and phase. getView and getDropDownView
 * share initView, so the closed spinner and its drop-down list use the same row layout.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public abstract class APhaseSpinnerAdapter extends BaseAdapter
{
	DiploConst.TypeCarteE _mapType = null;
	Context _context = null;

	APhaseSpinnerAdapter(Context context, DiploConst.TypeCarteE mapType)
	{
		_context = context;
		_mapType = mapType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return initView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return initView(position, convertView, parent);
	}

	/**
	 * Reuses convertView when Android passes one and inflates spinner_phase_item otherwise;
	 * subclasses fill the row. If no inflater service is returned, the result is null.
	 */
	View initView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
		{
			LayoutInflater lInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = (lInflater != null) ? lInflater.inflate(R.layout.spinner_phase_item, parent, false) : null;
		}

		return v;
	}

	/**
	 * Item IDs are the positions, so they change whenever the list of items is refilled.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public abstract void updateSpinner(DiploConst.TypeCarteE mapType, int mapPhase);
}
