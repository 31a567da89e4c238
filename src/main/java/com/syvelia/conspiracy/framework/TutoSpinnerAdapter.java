/*
 * Fills the phase spinner inherited from APhaseSpinnerAdapter with numbered tutorial titles taken
 * from a string array, each shown with the same tutorial icon. The count and the items come from
 * that array, not from the map type.
 */
package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Locale;

public class TutoSpinnerAdapter extends APhaseSpinnerAdapter
{
	private String[] 	_title;

	public TutoSpinnerAdapter(Context ctxt, DiploConst.TypeCarteE type) {
		super(ctxt, type);
		_title = _context.getResources().getStringArray(R.array.tuto_title_list);
	}

	@Override
	protected View initView(final int position, View recycle, ViewGroup parent) {
		View myView = super.initView(position, recycle, parent);
		// Numéro + titre + icône
		if (myView != null) {
			TextView title = myView.findViewById(R.id.spinnerFlagTextView);
			ImageView iViewFlag = myView.findViewById(R.id.spinnerFlagImageView);

			// Numbers are one-based: position 0 is shown as " 1 : " followed by the first title.
			title.setText(String.format(Locale.US, " %d : %s", position + 1, _title[position]));
			title.setTextColor(ContextCompat.getColor(_context, R.color.very_light_gray));
			//	didactitiel .png : c'est une icône qui représente visuellement
			// l'aspect didactitiel du spinner de choix de phase d'exemple
			iViewFlag.setImageResource(R.drawable.ic_didacticiel);
		}
		return myView;
	}

	@Override
	public int getCount() {
		return _title.length;
	}

	@Override
	public Object getItem(int position) {
		// Retourne le titre de la phase que l'on veut
		return _title[position];
	}

	/**
	 * Left empty, so a change of map or season leaves the tutorial list as it is.
	 */
	@Override
	public void updateSpinner(DiploConst.TypeCarteE mapId, int saison) {}
}
