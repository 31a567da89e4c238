/*
 * Asks the player to confirm resigning a game. The game id and the private flag come from the
 * fragment arguments, and confirming sends the resignation through the network request of the
 * hosting activity.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.framework.ConspiracyFragment;

/**
 * Confirmation de l'abandon d'une partie ; l'avertissement est plus fort pour une partie privee
 */
public class ResignationGameDialog extends DialogFragment
{
	/* Required empty public constructor */
	public ResignationGameDialog () {}

	@NonNull
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		// requireArguments throws if the fragment has no arguments. A missing key reads as 0 or
		// false.
		final int idGame = requireArguments().getInt("RDF.idGame");
		boolean privateGame = requireArguments().getBoolean("RDF.privateGame");

		// Confirming casts the hosting activity to ConspiracyFragmentCallbacks, so an activity
		// that does not implement it throws ClassCastException when the button is pressed.
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.rdf_title)
				.setMessage(privateGame ? R.string.rdf_content_private : R.string.rdf_content)
				.setNegativeButton(R.string.cs_dialog_cancel_button, (dialog, which) -> dialog.dismiss())
				.setPositiveButton(R.string.mf_button_resign, (dialog, which) -> {
					((ConspiracyFragment.ConspiracyFragmentCallbacks) requireActivity()).getNetworkRequest().resignGame(idGame);
					dialog.dismiss();
				})
				.create();
	}
}
