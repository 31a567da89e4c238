/*
 * Asks the user to confirm joining the game stored under "infoCurrentGame" in the arguments. When
 * factions are not drawn at random, the user can pick one of the free empires. The OK button stays
 * disabled until the acceptance checkbox is ticked. On OK, the listener accepts a matching
 * invitation if one exists and otherwise sends a join request through the host's NetworkRequest.
 * onCreateDialog creates the listener and onActivityCreated gives it the DatabaseHandler, so
 * onCreateDialog must have run first or that line throws.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.EmpiresSpinnerAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyEmpire;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.network.NetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class JoinDialogFragment extends DialogFragment
{
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////					Attributs						////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

private ConspiracyFragment.ConspiracyFragmentCallbacks _callback;
/**
 * Kept as a field only so that onActivityCreated can give it the database handler after the dialog
 * is built.
 */
private OnYesClickListener _yesClickListener;

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////				Constructeur						////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/* Required empty public constructor */
	public JoinDialogFragment () {}

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////				Méthode de Fabrique					////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	static JoinDialogFragment newInstance (Bundle gameData)
	{
		// The factory is the way to create this dialog with arguments; the empty constructor
		// leaves them unset.
		JoinDialogFragment f = new JoinDialogFragment();

		// Pass in the gameData
		Bundle copyBundle = new Bundle(gameData);
		// Sets a new Bundle built from gameData, so later puts or removes on the caller's bundle
		// do not change these arguments.
		f.setArguments(copyBundle);

		return f;
	}

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////			Méthodes héritées						//////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();

		// si l'activité hôte n'implémente pas la bonne interface, on lance une exception !
		if (!(activity instanceof ConspiracyFragment.ConspiracyFragmentCallbacks))
		{
			throw new ClassCastException("Hosting activity must implement ConspiracyFragmentCallbacks");
		}
		else
		{
			_callback = (ConspiracyFragment.ConspiracyFragmentCallbacks) activity;
			// Throws NullPointerException if onCreateDialog has not yet created the listener.
			_yesClickListener.setDbHandler(_callback.getDatabaseHandler());
		}
	}

	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState)
	{
		// récupération du builder d'AlertDialog
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// récupération de la game
		InfoPartie game = (InfoPartie) getArguments().getSerializable("infoCurrentGame");

		// On s'occupe du layout de dialogue, view qui sera envoyée après le traitement des éléments visuels
		View view = View.inflate(getActivity(), R.layout.join_dialog_fragment, null);
		// The layout must contain the header, spinner, separator and checkbox ids looked up below.
		builder.setView(view);

		// titre de la boite de dialogue
		builder.setTitle(getString(R.string.gdf_jdf_title, game.getNom()));

		// récupération des views
		View selectEmpireHeaderTv = view.findViewById(R.id.tv_jd_header);
		Spinner empireFactionSpinner = view.findViewById(R.id.jd_spinner_empire);
		View separator1View = view.findViewById(R.id.tv_jd_separator_1);
		CheckBox acceptLimitationsCb = view.findViewById(R.id.cb_jd_accept);

		// si la partie n'est pas en tirage aléatoire des factions, on charge les factions disponibles
		if (!game.isTirageAleatoire())
		{
			// The empire-selection views are shown only for games that do not draw factions at
			// random.
			selectEmpireHeaderTv.setVisibility(View.VISIBLE);
			empireFactionSpinner.setVisibility(View.VISIBLE);
			separator1View.setVisibility(View.VISIBLE);

			// préparation et affectation des factions libres à l'adapter pour le spinner de sélection
			AConspiracyEmpire mapEmpire = ConspiracyEmpireFactory.getEmpire(game.getTypeCarte());
			List<IEmpireE> freeEmpiresList = new ArrayList<>();
			for (IEmpireE empire : mapEmpire.getEmpiresJoueursE())
			{
				// An empire counts as free when no player name is recorded for its ordinal. For
				// example, with three player empires and one taken, the spinner lists two.
				if (game.getPseudoEmpire(empire.getOrdinal()).isEmpty()) freeEmpiresList.add(empire);
			}
			empireFactionSpinner.setAdapter(new EmpiresSpinnerAdapter(freeEmpiresList, game.getTypeCarte(), getActivity()));
			empireFactionSpinner.setClickable(true);
		}

		// listener sur la checkbox, qui va être utiliser pour activer ou non le bouton OK
		acceptLimitationsCb.setOnCheckedChangeListener((compoundButton, b) ->
		{
			// getDialog returns the AlertDialog built below, and the null check covers a button
			// that does not exist yet.
			Button positiveButton = ((AlertDialog)getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
			if(positiveButton != null) positiveButton.setEnabled(b);
		});

		// listener bouton OK
		_yesClickListener = new OnYesClickListener(game, empireFactionSpinner);
		builder.setPositiveButton(R.string.cs_dialog_ok_button, _yesClickListener);

		// listener du bouton Cancel
		builder.setNegativeButton(R.string.cs_dialog_cancel_button, (dialog, id) -> dialog.cancel());

		// Create the AlertDialog and show it
		AlertDialog dialog = builder.create();
		// Touching outside the dialog does not cancel it; only the Cancel button does.
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown here because getButton can return null until the dialog has been
		// created.
		dialog.show();

		// Désactivation du bouton à la sortie de l'affichage, faute de quoi le bouton est activé sans être coché
		Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// Starts disabled to match the unticked checkbox; the checkbox listener toggles it
		// afterwards.
		if(positiveButton != null) positiveButton.setEnabled(false);

		return dialog;
	}


////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
///////////////////////						Classe membre							////////////////////////////
////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	private class OnYesClickListener implements DialogInterface.OnClickListener
	{
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		/////////////////////////////				Attributs						////////////////////////////
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		private DatabaseHandler _dbHandler;
		private final InfoPartie _game;
		/**
		 * The spinner is read only when the game is not in random faction mode.
		 */
		private final Spinner _spinnerEmpire;

		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		/////////////////////////////				Constructeur					////////////////////////////
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		//region Constructeur et initialisation
		//***************************************************************************************
		//************************ Constructeur et initialisation () ****************************
		//***************************************************************************************

		private OnYesClickListener (InfoPartie infoGame, Spinner empiresSpinner)
		{
			_game = infoGame;
			_spinnerEmpire = empiresSpinner;
		}

		//endregion
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		//////////////////////////////			Méthodes héritées						//////////////////////////
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		@Override
		public void onClick (DialogInterface dialog, int which)
		{
			// Without a database handler or a game, the dialog is dismissed and no request is
			// sent.
			if(_dbHandler == null || _game == null) JoinDialogFragment.this.dismiss();
			else
			{
				boolean invitationFound = false;
				InfoInvitation invitation = null;
				// Uses the first invitation whose game id matches; finding one turns the join into
				// accepting that invitation.
				for(InfoInvitation invitationFromList : _dbHandler.getListeInvitation())
				{
					if(invitationFromList.getIdPartie() == _game.getId())
					{
						invitationFound = true;
						invitation = invitationFromList;
						break;
					}
				}
				NetworkRequest request = _callback.getNetworkRequest();
				if(invitationFound)
				{
					if(_game.isTirageAleatoire())
					{
						// -1 is sent as the empire value whenever no empire is chosen: random mode
						// or an empty spinner.
						request.acceptInvitation(invitation.getId(), -1);
					}
					else
					{
						IEmpireE empire = (IEmpireE) _spinnerEmpire.getSelectedItem();
						request.acceptInvitation(invitation.getId(), empire != null ? empire.getOrdinal() : -1);
					}
				}
				else
				{
					if(_game.isTirageAleatoire())
					{
						request.joinGame(_game.getId(), -1);
					}
					else
					{
						IEmpireE empire = (IEmpireE) _spinnerEmpire.getSelectedItem();
						// Same fallback as the invitation branch: a null selection sends -1
						// instead of an ordinal.
						request.joinGame(_game.getId(), empire != null ? empire.getOrdinal() : -1);
					}
				}
			}
		}


		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		/////////////////////////////			Méthodes spécifiques					////////////////////////////
		////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

		//region Méthodes spécifiques
		//***************************************************************************************
		//********************************** Méthode spécifiques ********************************
		//***************************************************************************************

		public void setDbHandler (DatabaseHandler dbHandler)
		{
			// Set from onActivityCreated; until then onClick treats the handler as missing and
			// dismisses.
			_dbHandler = dbHandler;
		}

		//endregion
	}
}
