/*
 * Extends the observer screen so a player can claim an empire in another game, with a trimmed
 * drawer, no turn arrows and a one-game list. The intent supplies the empire ids and an optional
 * invitation id, which the floating button hands to ReplaceDialogFragment. When the server
 * confirms replacePlayer, the main menu on its my-games pane and the play activity for that game
 * are started together.
 */
package com.syvelia.conspiracy.app.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.menu.MainMenuActivity;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collections;
import java.util.List;

/**
 * Shows a game whose inactive empires may be taken over by the player.
 */

public class GameActivityReplace extends GameActivityObs implements View.OnClickListener {

	public static final String GAME_AFK_EMPIRE = "GAR.gameAFKEmpires";
	public static final String FROM_ID_INVITATION = "GAR.fromIdInvitation";
	/**
	 * Taken from the intent in onCreate; null when the extra is absent, and passed to the dialog
	 * as it is.
	 */
	private int[] _AFKEmpires;
	/**
	 * -1 when the intent carries no invitation id.
	 */
	private int _fromIdInvitation;

	////////////////
	//LIFE CYCLE METHODS
	//////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		_AFKEmpires = intent.getIntArrayExtra(GAME_AFK_EMPIRE);
		_fromIdInvitation = intent.getIntExtra(FROM_ID_INVITATION, -1);

		// setFab gets nulls before the button is set up here as the replace action handled in
		// onClick.
		setFab(null, null);
		FloatingActionButton fab = findViewById(R.id.game_fab);
		fab.setImageResource(R.drawable.ic_plus);
		fab.setOnClickListener(this);
		fab.show();
	}
	
	///////////
	//OPTION MENU RELATED METHODS
	///////////
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.game_fab:
				ReplaceDialogFragment dialogFragment = ReplaceDialogFragment.newInstance(_currGame, _AFKEmpires, _fromIdInvitation);
		        dialogFragment.show(getSupportFragmentManager(), "dialog");
				break;
		}
	}
			
	//Hide the navigation items that don't apply
	@Override
	void setupDrawerLayout() {
		super.setupDrawerLayout();

		Menu menu = _navigationView.getMenu();
		MenuItem item = menu.findItem(R.id.nav_stat);
		item.setVisible(false);
		item = menu.findItem(R.id.nav_orders);
		item.setVisible(false);
		item = menu.findItem(R.id.nav_tutorial);
		item.setVisible(false);
	}

	@Override
	List<InfoPartie> getGameList(InfoPartie currGame) {
		// The list holds only the shown game.
		return Collections.singletonList(currGame);
	}

	@Override
	void initCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.game_replace_toolbar, menu);
	}

	@Override
	void updateOptionMenuArrows(Menu menu) {
		if (menu != null) {
			MenuItem item = menu.findItem(R.id.downarrowtoolbar);
			if (item != null) {
				item.setVisible(false);
			}

			item = menu.findItem(R.id.uparrowtoolbar);
			if (item != null) {
				item.setVisible(false);
			}
		}
	}

	@Override
	void updateSpinner(DiploConst.TypeCarteE typeCarte, int selected, boolean forceRefresh) {
		// forceRefresh is passed as true whatever the caller asked.
		super.updateSpinner(typeCarte, selected, true);
	}

	@Override
	public void postExecutedService(NetworkExecutor.ServiceType requestType, RequeteConst.CodeErreur err, int idGame, List<IInfoConteneur> argIn) {
		super.postExecutedService(requestType, err, idGame, argIn);
		// Only a successful replacePlayer reply moves on: CLEAR_TOP pops the activities above the
		// main menu, and the play activity is stacked over it, so backing out of the game returns
		// to my games.
		if (err == RequeteConst.CodeErreur.MSG_OK && requestType == NetworkExecutor.ServiceType.replacePlayer) {
			Intent intentParent = new Intent(this, MainMenuActivity.class);
			intentParent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//Pop other activities
			intentParent.putExtra("MmaFragNavItem", R.id.nav_my_games);
			Intent intentOfGameToPlay = new Intent(this, GameActivityPlay.class);
			intentOfGameToPlay.putExtra("currIdGame", idGame);
			startActivities(new Intent[]{intentParent, intentOfGameToPlay});
		}
	}
}
