/*
 * Shows one tab of games and pending registrations, limited to the single game status passed in
 * through the fragment arguments. createGamesPagerInstance stores that status, onCreate turns it
 * back into _gameState and chooses the tab title, and getGameItems uses _gameState to query the
 * database handler. Row binding adds to the base class: game rows get a flag, an orders light, an
 * unread count, a result banner and an invite icon, while registration rows get placeholder
 * visuals and a tap that offers unregistration. A long click opens a dialog that depends on the
 * game's status, and onClick opens or closes the floating button menu, whose state lives in
 * _isFabOpen.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.syvelia.android.utils.EnumConverter;
import com.syvelia.android.utils.TimeConverter;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.ContenerItem;
import com.syvelia.conspiracy.app.data.GameItem;
import com.syvelia.conspiracy.app.data.RegistrationItem;
import com.syvelia.conspiracy.app.game.GameActivity;
import com.syvelia.conspiracy.app.game.GameActivityGameMaster;
import com.syvelia.conspiracy.app.game.GameActivityPlay;
import com.syvelia.conspiracy.app.map.AppOrdersPlay;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.invitations.ContactDialogFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class GamesMinePagerFragment extends GamesPagerFragment
{
	/**
	 * Bundle key for the status ordinal; onCreate reads it back with a default of -1.
	 */
	private static final String GAME_TYPE = "GamesPager_GameType";

	/**
	 * Mini button menu state: flipped on each main button click, and set back to false on pause
	 * and after a mini button opens a fragment.
	 */
	private boolean _isFabOpen;
	/**
	 * Rebuilt on every resume, and entries 0 and 1 get this fragment as their click listener.
	 */
	private FloatingActionButton[] _miniFabs;
	/**
	 * Null when the fragment was built without arguments or without the key.
	 */
	private ConspiracyConst.StatusPartieEnum _gameState;

	static GamesPagerFragment createGamesPagerInstance(ConspiracyConst.StatusPartieEnum gameType)
	{
		GamesPagerFragment gamesPagerFragment = new GamesMinePagerFragment();

		Bundle args = new Bundle();
		// Stored as an ordinal, so onCreate rebuilds the enum with values()[ordinal].
		args.putInt(GAME_TYPE, gameType.ordinal());
		gamesPagerFragment.setArguments(args);

		return gamesPagerFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		int gameType = -1;
		if (args != null)
			gameType = args.getInt(GAME_TYPE, -1);
		// A value of -1 (no arguments or no key) leaves the state null, so no title is set and
		// getGameItems queries with null.
		_gameState = gameType != -1 ? ConspiracyConst.StatusPartieEnum.values()[gameType] : null;

		if (_gameState != null)
		{
			switch (_gameState)
			{
				case NON_COMMENCEE:
					_title = getString(R.string.mgf_tab_game_state_notStarted);
					break;
				// Running games and games waiting on something share the "playing" tab title.
				case EN_COURS:
				case EN_ATTENTE:
					_title = getString(R.string.mgf_tab_game_state_playing);
					break;
				case TERMINEE:
					_title = getString(R.string.mgf_tab_game_state_ended);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The menu is treated as closed after a pause because onResume builds the mini buttons
		// again.
		_isFabOpen = false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		_conspiFragCallback.setFabLayout(R.drawable.ic_plus, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		// Listeners are attached again here because each resume returns fresh mini buttons.
		_miniFabs = _conspiFragCallback.setMiniFabsLayout(R.drawable.ic_ranked_game_fab, R.drawable.ic_unranked_game_fab);
		_miniFabs[0].setOnClickListener(this);
		_miniFabs[1].setOnClickListener(this);
	}

	@Override
	public void onRefresh()
	{
		_conspiFragCallback.getNetworkRequest().updateAllGames();
	}

	@Override
	List<ContenerItem> getGameItems()
	{
		return _dbHandler.getListeGameAndRegistrationItem(_gameState);
	}

	@Override
	Class<? extends GameActivity> getGameClassToLaunch(boolean gameMaster)
	{
		// Game masters get the game-master activity and everyone else gets the play activity.
		return gameMaster?GameActivityGameMaster.class:GameActivityPlay.class;
	}

	@Override
	public void setViewsItem(GameViewHolder holder, ContenerItem item)
	{
		super.setViewsItem(holder, item);

		// The base binding runs first, then registration rows get their own views set on top.
		if (item instanceof RegistrationItem)
			setViewsRegistrationItem(holder, (RegistrationItem) item);
	}

	@Override
	void setViewsGameItem(GameViewHolder holder, GameItem item)
	{
		super.setViewsGameItem(holder, item);

		int idGame = item.getId();
		ConspiracyConst.StatusPartieEnum status = item.getStatus();
		ConspiracyConst.ResultatJoueurEnum resultat = item.getJoueurResultat();

		// -- Display flag or random sphere
		if (status == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE &&
				item.isTirageAlea() && !item.isGameMaster())
		{
			// Unstarted random-draw games show a sphere unless the user is game master; every
			// other case shows an empire flag.
			holder.flag.setImageResource(R.drawable.sphere_rdm);
		}
		else
		{
			// The flag set depends on the map type and the managed flag, and getJoueurIdEmpire()
			// indexes it, so it must fall inside that array.
			int[] flagRsc = BoardDataFactory.getFlagResIds(holder._carte.getTypeCarte(),
					item.isManaged(), getResources());
			Bitmap flag = BitmapFactory.decodeResource(getResources(), flagRsc[item.getJoueurIdEmpire()]);
			holder.flag.setImageBitmap(flag);
		}
		holder.flag.setVisibility(View.VISIBLE);

		// -- Display bullet icon for orders
		if (item.isGameMaster() || resultat != ConspiracyConst.ResultatJoueurEnum.EN_JEU ||
				(status != ConspiracyConst.StatusPartieEnum.EN_COURS && status != ConspiracyConst.StatusPartieEnum.EN_ATTENTE))
			holder.ordersIndicator.setVisibility(View.GONE);
		else
		{
			// When no orders are expected the light shows SUBMITTED; otherwise the stored
			// submission state picks the light.
			AppOrdersPlay.SubmittedEnum etatOrdres = item.isOrdresAttendus() ?
					item.getEtatSoumis() : AppOrdersPlay.SubmittedEnum.SUBMITTED;
			holder.ordersIndicator.setVisibility(View.VISIBLE);
			holder.ordersIndicator.setImageResource(etatOrdres.getIdLight());

			// This indicator appears only when isResolImm() is false.
			holder.resolImmedIndicator.setVisibility(item.isResolImm() ? View.GONE : View.VISIBLE);
		}

		// -- Display unread mail icon
		int nbMsg = item.getNbUnreadMsg();
		// A count of zero or less hides the badge, so rows reused from other games don't keep a
		// stale number.
		if (nbMsg > 0)
		{
			holder.gameUnreadMsg.setText(String.valueOf(nbMsg));
			holder.gameUnreadMsg.setVisibility(View.VISIBLE);
		}
		else
			holder.gameUnreadMsg.setVisibility(View.GONE);

		// -- Display filigree
		if (item.isGameMaster() || resultat == ConspiracyConst.ResultatJoueurEnum.EN_JEU)
		{
			// No banner for game masters or for players still in play; any other result shows its
			// own banner.
			holder.gameBandeau.setVisibility(View.GONE);
		}
		else
		{
			holder.gameBandeau.setResultat(resultat.getBandeau());
			holder.gameBandeau.setVisibility(View.VISIBLE);
		}

		// -- Display "send invitation" icon for not started games that are non-managed or game-mastered
		if (status == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE && (!item.isManaged() || item.isGameMaster()))
		{
			holder.unstartedIcon.setImageResource(R.drawable.ic_send_invite);
			holder.unstartedIcon.setVisibility(View.VISIBLE);
			// The listener keeps the id, name and map so the invite dialog can be built without
			// looking the game up again.
			holder.unstartedIcon.setOnClickListener(new InviteClickListener(idGame, item.getNom(),
					item.getCarte().getTypeCarte()));
			// The animator may be null; the icon is added under the game id here and removed in
			// the other branch, so rows that no longer show the icon stop animating.
			if (_repetitiveAnimator != null)
				_repetitiveAnimator.add(holder.unstartedIcon, idGame, true);
		}
		else
		{
			holder.unstartedIcon.setVisibility(View.GONE);
			if (_repetitiveAnimator != null)
				_repetitiveAnimator.remove(idGame);
		}
	}

	/**
	 * Each registration attribute may come back null from the converter, and then a random or
	 * "multiple" image or text is shown instead.
	 */
	private void setViewsRegistrationItem(GameViewHolder holder, RegistrationItem item)
	{
		ConspiracyConst.LangueEnum langItem = EnumConverter.getLanguage(item.getLangueSel());
		DiploConst.TypeCarteE typeCarteItem = EnumConverter.getMap(item.getCarteSel());
		DiploConst.GameDurationE dureeItem = EnumConverter.getDuration(item.getDurationSel());

		holder.gameType.setVisibility(View.GONE);
		// A null language gives the random negotiation flag; otherwise the language ordinal
		// indexes _negoFlags.
		holder.nego_flag.setImageResource((langItem != null)?_negoFlags[langItem.ordinal()]:R.drawable.nego_random);
		holder.flag.setVisibility(View.VISIBLE);
		holder.flag.setImageResource(R.drawable.sphere_rdm);
		holder.gameName.setText(getString(R.string.rgf_wait_players));

		if (typeCarteItem != null)
		{
			holder._carte = ConspiracyCarteFactory.getCarte(typeCarteItem);
			setThumbnail("-1", -1, ConspiracyConst.StatusPartieEnum.NON_COMMENCEE, holder, false);
		}
		else
		{
			holder.mapThb.setImageResource(R.drawable.random_map);
			holder.mapThbIsRecyclable = false;
		}

		if (dureeItem != null)
		{
			holder.gameState.setText(getString(R.string.rgf_mvt_duration,
					TimeConverter.convert(getActivity(), dureeItem.getDureeMvt())));

			// LONG_1J and LONG_10H show the long-game icon; every other known duration shows the
			// blitz icon.
			holder.unstartedIcon.setImageResource((dureeItem != DiploConst.GameDurationE.LONG_1J &&
					dureeItem != DiploConst.GameDurationE.LONG_10H ? R.drawable.ic_blitz_game : R.drawable.ic_long_game));
		}
		else
		{
			holder.gameState.setText(getString(R.string.rgf_mvt_duration, getString(R.string.cgf_param_muliple)));
			holder.unstartedIcon.setImageResource(R.drawable.ic_random_duration);
		}
		holder.unstartedIcon.setVisibility(View.VISIBLE);

		// An expiration of -1 means none. INVISIBLE rather than GONE keeps the season row's space
		// in the layout.
		if (item.getDateExpiration() != -1)
		{
			holder.gameSeason.setTypeface(Typeface.DEFAULT);
			holder.gameSeason.setTextColor(getResources().getColor(R.color.light_fragment_over_map_text_color));
			holder.gameSeason.setVisibility(View.VISIBLE);
			// The season text is passed to the timer with the expiration and a format string, so
			// it is kept up to date from there.
			_timer.add(holder.gameSeason, item.getDateExpiration(), R.string.gpf_text_registration_current);
		}
		else
			holder.gameSeason.setVisibility(View.INVISIBLE);

		holder.gameBandeau.setResultat(ConspiracyConst.BandeauItemEnum.INSCRIPTION);
		holder.gameBandeau.setVisibility(View.VISIBLE);

		holder.ordersIndicator.setVisibility(View.GONE);
		holder.resolImmedIndicator.setVisibility(View.GONE);

		holder.gameUnreadMsg.setVisibility(View.GONE);

		// A tap on a registration offers unregistration, and the long-click listener is cleared so
		// a reused holder can't keep a game's listener.
		holder.mitemLayoutView.setOnClickListener(new ClickListenerRegistrations(item.getId()));

		holder.mitemLayoutView.setOnLongClickListener(null);
	}

	private class ClickListenerRegistrations implements View.OnClickListener
	{
		private final int _idRegistration;

		ClickListenerRegistrations(int idRegistration)
		{
			_idRegistration = idRegistration;
		}

		@Override
		public void onClick(View v)
		{
			// Builder.show() returns at once, so the view is disabled only while the dialog is
			// being built.
			v.setClickable(false);
			showUnregistrationDialog(_idRegistration);
			v.setClickable(true);
		}
	}

	private class InviteClickListener implements View.OnClickListener
	{
		private final int _gameId;
		private final String _gameName;
		private final DiploConst.TypeCarteE _gameMap;

		InviteClickListener(int gameId, String gameName, DiploConst.TypeCarteE gameMap)
		{
			_gameId = gameId;
			_gameName = gameName;
			_gameMap = gameMap;
		}

		@Override
		public void onClick(View v)
		{
			v.setClickable(false);
			ContactDialogFragment cdf = ContactDialogFragment.createDialogFragment(_gameId, _gameName, _gameMap, false);
			cdf.show(_fragmentActivity.getSupportFragmentManager(), "dialogC");
			v.setClickable(true);
		}
	}

	private void showUnregistrationDialog(final int registrationId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(null);
		builder.setTitle(getString(R.string.gpf_title_unregistration));

		// "No" only closes the dialog; only "Yes" sends the unregistration request.
		builder.setNegativeButton(R.string.cs_dialog_no_button, (dialogA, which) -> dialogA.dismiss());
		builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialogB, which) -> {
			_conspiFragCallback.getNetworkRequest().unregistrationGame(registrationId);
			dialogB.dismiss();
		});

		builder.show();
	}

	@Override
	public View.OnLongClickListener getLongClickListener(final GameItem item)
	{
		// Returns true in every branch, so the long click is always consumed, even when no dialog
		// opens.
		return v -> {
			ConspiracyConst.StatusPartieEnum gameStatus = item.getStatus();
			int gameId = item.getId();
			ConspiracyConst.ResultatJoueurEnum playerResult = item.getJoueurResultat();

			// -- Long click on game
			switch (gameStatus)
			{
				case NON_COMMENCEE:
					showModifyGameDialog(gameId);
					break;
				case TERMINEE:
					archiveGameDialog(gameId);
					break;
				case EN_ATTENTE:
				case EN_COURS:
					// Resignation is offered only while the player is still in play, and otherwise
					// control falls through to the empty default.
					if (playerResult == ConspiracyConst.ResultatJoueurEnum.EN_JEU)
						resignation(gameId, item.isPrivee());
				default:
					break;
			}
			return true;
		};
	}

	private void showModifyGameDialog(final int gameId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(null);
		builder.setTitle(getString(R.string.gpf_title_modify_game));

		// The two buttons carry two different actions rather than yes/no: the negative one edits
		// the game and the positive one withdraws it over the network.
		builder.setNegativeButton(R.string.gpf_button_modify, (dialogA, which) -> {
			mCallbackModify.runModifyGame(gameId);
			dialogA.dismiss();
		});
		builder.setPositiveButton(R.string.gpf_button_withdraw, (dialogB, which) -> {
			_conspiFragCallback.getNetworkRequest().withdrawGame(gameId);
			dialogB.dismiss();
		});

		builder.show();
	}

	private void resignation(int idGame, boolean privateGame)
	{
		Bundle args = new Bundle();
		// The game id and its private flag reach the resignation dialog only through this
		// arguments bundle.
		args.putInt("RDF.idGame", idGame);
		args.putBoolean("RDF.privateGame", privateGame);
		ResignationGameDialog resignationGameDialog = new ResignationGameDialog();
		resignationGameDialog.setArguments(args);
		resignationGameDialog.show(_fragmentActivity.getSupportFragmentManager(), "Resignation");
	}

	private void archiveGameDialog(final int gameId)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(null);
		builder.setTitle(getString(R.string.gpf_title_archive));

		// Archiving happens only on "Yes"; "No" just closes the dialog.
		builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialogA, which) -> {
			askArchiveGame(gameId);
			dialogA.dismiss();
		});
		builder.setNegativeButton(R.string.cs_dialog_no_button, (dialogB, which) -> dialogB.dismiss());

		builder.show();
	}

	private void displayFragFromMiniFab(MainMenuFragmentFactory.EMainMenuFragment fragmentId)
	{
		Bundle args = new Bundle();
		// Asks for the chosen fragment to be shown with the InBackStack flag set to false.
		args.putBoolean("Xgf.InBackStack", false);
		mCallbackDisplay.displayFragment(fragmentId, args, null);
		// Opening a fragment closes the menu state, so the next main button click starts from
		// closed.
		_isFabOpen = false;
	}

	@Override
	public void onClick(View v)
	{
		// Any id other than these three is ignored.
		switch (v.getId())
		{
			case R.id.main_menu_fab:
				// The animation is driven by the state before the flip, and the flag is toggled
				// only afterwards.
				ConspiracyActivity.animateFAB(_fab, _miniFabs, _isFabOpen);
				_isFabOpen = !_isFabOpen;
				break;

			case R.id.mm_minifab1:
				displayFragFromMiniFab(MainMenuFragmentFactory.EMainMenuFragment.REGISTRATION_GAME);
				break;

			case R.id.mm_minifab2:
				displayFragFromMiniFab(MainMenuFragmentFactory.EMainMenuFragment.CREATE_GAME);
				break;
		}
	}
}
