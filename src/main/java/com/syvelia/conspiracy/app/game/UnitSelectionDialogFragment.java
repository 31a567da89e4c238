/*
 * Dialog that lets the user pick an army or a fleet to add to one province, then reports the
 * choice to the host activity through UnitTypeDialogCallbacks and closes. createDialog stores the
 * map type and province as ordinals in the arguments, and onCreateDialog turns them back into enum
 * values. The host must implement the callback interface, which onActivityCreated checks. A fleet
 * in a province that has two coasts does not close the dialog at once: it shows two coast buttons,
 * and pressing one adds the fleet on that coast.
 */
package com.syvelia.conspiracy.app.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataA;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;

import java.util.List;

public class UnitSelectionDialogFragment extends DialogFragment {
	
	/**
	 * Argument key for the province ordinal within the map's getNumProvince array.
	 */
	private static final String PROV_KEY = "numProvince";
	
	/**
	 * Argument key for the TypeCarteE ordinal.
	 */
	private static final String MAP_KEY = "mapType";
	
	private UnitTypeDialogCallbacks _callback;
	
	/**
	 * Implemented by the hosting activity; it receives the province, or the chosen coast, and the
	 * unit type.
	 */
	interface UnitTypeDialogCallbacks {
		void addUnit(INumProvinceE province, UniteEnum type);
	}
	
	/**
	 * Both values go into the arguments as ordinals, so the dialog can be rebuilt from them alone.
	 */
	static DialogFragment createDialog(TypeCarteE typeCarte, INumProvinceE province) {
		DialogFragment dialogFrag = new UnitSelectionDialogFragment();
		Bundle args = new Bundle();
		args.putInt(MAP_KEY, typeCarte.ordinal());
		args.putInt(PROV_KEY, province.getOrdinal());
		dialogFrag.setArguments(args);
		return dialogFrag;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		FragmentActivity hubActivity = getActivity();
		// Any host that does not implement UnitTypeDialogCallbacks fails with a
		// ClassCastException.
		if (!(hubActivity instanceof UnitTypeDialogCallbacks)) {
			throw new ClassCastException("Hosting activity must implement UnitTypeDialogCallbacks");
		}
		_callback = (UnitTypeDialogCallbacks)hubActivity;
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		
		Bundle bundle = getArguments();
		// With no arguments, the first TypeCarteE constant is used.
		TypeCarteE typeCarte = TypeCarteE.values()[bundle != null? bundle.getInt(MAP_KEY):0];
		
		AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(typeCarte);
		int numProv = getArguments().getInt(PROV_KEY);
		INumProvinceE province = carte.getNumProvince()[numProv];
		
		final BoardDataA boardData = BoardDataFactory.getBoardData(typeCarte);
		// Coast entries for the province; the two coast buttons use entries 0 and 1.
		final List<INumProvinceE> creationAmbiguousCoast = BoardDataFactory
				.isCreationAmbiguousCoast(typeCarte, province.getProvince());
		
		View view = View.inflate(activity, R.layout.unit_selection_dialog_fragment, null);
		
		final LinearLayout coastLayout = view.findViewById(R.id.select_coast_layout);
		
		AppCompatImageButton addArmy = view.findViewById(R.id.selectUnit_addArmy);
		addArmy.setOnClickListener(v -> {
			// ajout d'une armée
			_callback.addUnit(province, UniteEnum.armee);
			dismiss();
		});		
		final Button coast1 = view.findViewById(R.id.select_coast1);
		// The coast buttons can only be reached after the fleet button reveals coastLayout. Each
		// one adds a fleet on its own coast.
		coast1.setOnClickListener(v -> {
			_callback.addUnit(creationAmbiguousCoast.get(0), UniteEnum.flotte);
			dismiss();
		});
		final Button coast2 = view.findViewById(R.id.select_coast2);
		coast2.setOnClickListener(v -> {
			_callback.addUnit(creationAmbiguousCoast.get(1), UniteEnum.flotte);
			dismiss();
		});
		AppCompatImageButton addFleet = view.findViewById(R.id.selectUnit_addFleet);
		addFleet.setOnClickListener(v -> {
			// ajout d'une flotte
			boolean isLacune = BoardDataFactory.has2Coast(typeCarte,province);
			if(isLacune){
				v.setSelected(true);
				coast1.setText(getString(boardData.getCoastalStringResource(creationAmbiguousCoast
					.get(0))));
				coast2.setText(getString(boardData.getCoastalStringResource(creationAmbiguousCoast
					.get(1))));
				coastLayout.setVisibility(View.VISIBLE);
			}else{
				_callback.addUnit(province, UniteEnum.flotte);
				dismiss();
			}
		});
		
		// Create the AlertDialog object and return it
		AlertDialog alert = new AlertDialog.Builder(getActivity())
			.setView(view)
			.setTitle(R.string.usdf_title_unit_selection)
			.create();
		// Touching outside closes the dialog without adding a unit.
		alert.setCanceledOnTouchOutside(true);
		return alert;
	}
}
