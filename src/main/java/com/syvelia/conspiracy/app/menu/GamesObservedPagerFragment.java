/*
 * Shows the observed-games tab. It queries games and registrations with a null status, opens them
 * in the observer activity, and refreshes by requesting observation updates from the network. A
 * tap on any view this fragment listens to opens the observed-game search screen. A long click on
 * a row opens a dialog to stop observing the game, plus an archive button for finished games.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.ContenerItem;
import com.syvelia.conspiracy.app.data.GameItem;
import com.syvelia.conspiracy.app.game.GameActivity;
import com.syvelia.conspiracy.app.game.GameActivityObs;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;

import java.util.List;

public class GamesObservedPagerFragment extends GamesPagerFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The title is fixed here, because this tab takes no status argument.
		_title = getString(R.string.mgf_tab_game_observed);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		_conspiFragCallback.setFabLayout(R.drawable.ic_plus, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	@Override
	List<ContenerItem> getGameItems()
	{
		// A null status is passed so the query is not limited to one status.
		return _dbHandler.getListeGameAndRegistrationItem(null);
	}

	@Override
	Class<? extends GameActivity> getGameClassToLaunch(boolean gameMaster)
	{
		// Every game opens in the observer activity, whatever the game-master flag says.
		return GameActivityObs.class;
	}

	@Override
	public void onRefresh()
	{
		_conspiFragCallback.getNetworkRequest().updateObservations();
	}

	@Override
	public void onClick(View v)
	{
		// The view is disabled only while the display request runs and is re-enabled right after
		// it returns.
		v.setClickable(false);
		mCallbackDisplay.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.SEARCH_GAME_OBS, null, null);
		v.setClickable(true);
	}

	@Override
	public View.OnLongClickListener getLongClickListener(final GameItem item)
	{
		return v -> {
			int gameId = item.getId();
			ConspiracyConst.StatusPartieEnum gameStatus = item.getStatus();

			// The dialog is built fresh on each long click from the current id and status, and the
			// click is always consumed.
			AlertDialog.Builder builder = getDialogBuilder(gameId, gameStatus);
			builder.show();
			return true;
		};
	}

	private AlertDialog.Builder getDialogBuilder(final int gameId,
												 final ConspiracyConst.StatusPartieEnum gameStatus)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(null);
		builder.setTitle(getString(R.string.gpf_title_observe));

		// Removing an observation goes through the modify callback, not the network request
		// object.
		builder.setPositiveButton(R.string.gpf_title_remove_observe, (dialogA, which) -> {
			mCallbackModify.runRemoveObservedGame(gameId);
			dialogA.dismiss();
		});

		// The archive button is added only for finished games, so other games get a dialog with a
		// single button.
		if (gameStatus == ConspiracyConst.StatusPartieEnum.TERMINEE)
			builder.setNegativeButton(R.string.gpf_title_archive_observe, (dialogB, which) -> {
				askArchiveGame(gameId);
				dialogB.dismiss();
			});

		return builder;
	}
}
