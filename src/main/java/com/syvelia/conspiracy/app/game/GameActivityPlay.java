/*
 * Drives the screen where a player enters and sends orders for a running game, building on the
 * negotiation activity's map, drawer and network plumbing. onCreate restores the draw-dialog flag
 * and builds a two-state send icon that twinkles while orders are not fully submitted.
 * onGameDataChanged, updateOptionMenu and updateGameDisplay refresh the drawer, toolbar items and
 * pop-up dialogs from the current game. User actions go out through _networkreq.
 * postExecutedService applies each reply to _gameOrders, then either calls ordersChanged to
 * refresh the icons or reloads the game through the view model.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.syvelia.android.utils.TimeConverter;
import com.syvelia.android.utils.TwinkledIconRunnable;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppOrdersPlay;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.PhaseJeuEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.ResultatJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.List;

public class GameActivityPlay extends GameActivityNego<AppOrdersPlay, GameViewModelPlay> {
	
	/**
	 * Set once the dialog answering another empire's draw proposal has been built, so
	 * showDrawDialog stops popping it up on each display refresh; kept across recreation under
	 * DRAW_PROPOSITION_CHECKED_BUNDLE_KEY.
	 */
	private boolean _drawPropositionChecked;
	/**
	 * Swaps _transDrawable between the two send icons. It is created in onCreate, so onPause calls
	 * it without a null check, while onDestroy and updateSendOrderIconTwinkle do check.
	 */
	private TwinkledIconRunnable _twinkleIconHandler;
	
	private static final String DRAW_PROPOSITION_CHECKED_BUNDLE_KEY = "drawPropositionShown";
	
	private ImageView _resolutionTypeIndicator;
	private ImageView _itemOrderIndicator;
	/**
	 * Reset to -1 on a new game, map or status so that isFirstLoad reports true again.
	 */
	private int _lastLoadedPhase = -1; //Used to detect the first load of a phase
	/**
	 * One TransitionDrawable shared by the toolbar send action view and the twinkle runnable, so
	 * animating it changes the visible icon.
	 */
	private TransitionDrawable _transDrawable;

	////////////////
	//LIFE CYCLE METHODS
	////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent's navigation extras are applied only on a fresh start, not again after
		// recreation, where only the draw flag is read back.
		if (savedInstanceState == null) {
			_drawPropositionChecked = false;
			Intent intent = getIntent();
			displayFragmentFromIntent(intent);
		} else {
			_drawPropositionChecked = savedInstanceState.getBoolean(DRAW_PROPOSITION_CHECKED_BUNDLE_KEY);
		}
		
		Drawable[] arrayDrawable = new Drawable[]{ContextCompat.getDrawable(this, R.drawable.ic_action_send),
				ContextCompat.getDrawable(this, R.drawable.ic_action_send2)};
		_transDrawable = new TransitionDrawable(arrayDrawable);
		_twinkleIconHandler = new TwinkledIconRunnable(_transDrawable);
	}

	/**
	 * A currMaskDest other than -1, or a true currSeveralMsg, opens the negotiation pane; with
	 * currMaskDest=3 it also opens discussion 3 with no icon list. Ga.wantedNavItemId is applied
	 * afterwards, so it wins over the negotiation pane.
	 */
	private void displayFragmentFromIntent(@NonNull Intent intent) {
		int currMaskDest = intent.getIntExtra("currMaskDest", -1);
		boolean display_negotiation = currMaskDest != -1;
		if (intent.getBooleanExtra("currSeveralMsg", false) || display_negotiation) {
			displayFragmentFromMenu(R.id.nav_nego);
			if (display_negotiation) {
				onMaskDiscussionSelected(_currGame, currMaskDest, null);
			}
		}

		int wantedNavItemId = intent.getIntExtra("Ga.wantedNavItemId", -1);
		if (wantedNavItemId != -1) {
			displayFragmentFromMenu(wantedNavItemId);
		}
	}

	/**
	 * Each call goes through the provider, which hands back the same activity-scoped
	 * GameViewModelPlay rather than a new one.
	 */
	@Override
	GameViewModelPlay getGameViewModel() {
		return new ViewModelProvider(this).get(GameViewModelPlay.class);
	}

	@Override
	void onGameDataChanged(GameData<AppOrdersPlay> gameData, boolean skipRelocation) {
		super.onGameDataChanged(gameData, skipRelocation);

		// The superclass update above runs in every case; the drawer refresh below is skipped when
		// no data arrived or relocation is skipped.
		if (gameData == null || skipRelocation) {
			return;
		}

		InfoPartie game = gameData.getInfoPartie();

		//A new game, a new map or a new status has been loaded
		GameData.ChangeE changeType = gameData.getChangeType();
		// Only a new game, map or status rebuilds the drawer header, drawer and unread count; any
		// other change leaves them as they are.
		switch (changeType) {
			case NEW_MAP:
			case NEW_GAME:
			case NEW_STATUS:
				_lastLoadedPhase = -1;
				//We refresh navigation pane
				setupDrawerHeaderMyGame();
				updateDrawer(game);
				refreshNbUnreadMsg();
				break;
			default:
				break;
		}
	}
	
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Negotiation is refused for a game not yet started: a warning is shown and returning true
		// consumes the selection so the pane never switches.
		if (item.getItemId() == R.id.nav_nego && _currGame.getStatus().equals(StatusPartieEnum.NON_COMMENCEE)) {
			String err_title = getString(R.string.emdf_warning_title);
			String err_msg = getString(R.string.emdf_negoo_message);
			displayErrorDialog(err_title, err_msg);
			return true;
		}
		return super.onNavigationItemSelected(item);
	}

	@Override
	void setupDrawerLayout() {
		super.setupDrawerLayout();
		_negoMenuItem.setVisible(true);
		_helpMenuItem.setVisible(true);
		_noteMenuItem.setVisible(true);
		// The orders item's action view holds the resolution-type icon first and the
		// submission-state icon second; ordersChanged writes to both, so it needs this method to
		// have run.
		LinearLayout actionLinearLayout = (LinearLayout) _navigationView.getMenu().findItem(R.id.nav_orders).getActionView();
		_resolutionTypeIndicator = (ImageView) actionLinearLayout.getChildAt(0);
		_itemOrderIndicator = (ImageView) actionLinearLayout.getChildAt(1);
		_itemOrderIndicator.setVisibility(View.VISIBLE);
	}
	
	@Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(DRAW_PROPOSITION_CHECKED_BUNDLE_KEY, _drawPropositionChecked);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// _currGame may still be null before loading; the twinkle is restarted here because
		// onPause removed its callbacks.
		if (_currGame != null) {
			updateSendOrderIconTwinkle();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		_twinkleIconHandler.removeCallbacks();
	}
	
	@Override
	protected void onDestroy() {
		if (_twinkleIconHandler != null) {
			_twinkleIconHandler.removeCallbacks();
		}
		super.onDestroy();
	}
		
	@Override
	void quitActivity() {
		//Ask for confirmation before sending orders if any entered - if is not disabled
		Resources res = getResources();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// The reminder counts as on when the preference was never set.
		boolean remindOrders = sp.getBoolean(res.getString(R.string.pref_send_orders_reminder), true);
		boolean getOutFast = true;
		// Only a running game with the reminder on can delay leaving: entered but unsent orders,
		// or submitted orders changed since, open the send dialog in quit mode; every other case
		// leaves at once.
		if (_currGame.getStatus() == StatusPartieEnum.EN_COURS && remindOrders){
			switch (_gameOrders.getSubmittedState()) {
				case NOT_SUBMITTED:
					if (_gameOrders.getNbOrdersEntered() > 0) {
						getOutFast = false;
						showSendOrdersDialogFragment(true, getString(R.string.obsodf_text_not_sent_orders_yet), true);
					} else {
						getOutFast = true;
					}
					break;
				case SUBMITTED_BUT_CHANGED:
					getOutFast = false;
					showSendOrdersDialogFragment(true, getString(R.string.obsodf_text_send_modified_orders), true);
					break;
				default:
					getOutFast = true;
					break;
			}
		}
		if (getOutFast) {
			super.quitActivity();
		}
	}
	
	/**
	 * quitActivity passes true for activityToQuit and the other callers false; the dialog receives
	 * the live game and orders objects.
	 */
	void showSendOrdersDialogFragment(boolean activityToQuit, String textMessage, boolean canceledOnTouchOutside) {
		DialogFragment frag = SendOrdersDialogFragment.createFragment(activityToQuit, canceledOnTouchOutside, textMessage, _currGame, _gameOrders);
		frag.show(getSupportFragmentManager(), "SODF.TransTag");		
	}

	///////////
	//OPTION MENU RELATED METHODS
	///////////
	@Override
	void initCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.game_toolbar, menu);

		// The send icon is a custom action view, so its clicks are handled by this listener, which
		// checks the enabled flag set in updateOptionMenu itself.
		MenuItem item = menu.findItem(R.id.send_order_icon);
		ImageView view = (ImageView) item.getActionView();
		view.setImageDrawable(_transDrawable);
		view.setOnClickListener(v -> {
			if (item.isEnabled()) {
				PhaseJeuEnum phase = _currGame.getPhaseJeuEnum();
				// In the BILAN phase sending is allowed with zero orders entered; other phases
				// need at least one order or a message is shown instead.
				if (_gameOrders.getNbOrdersEntered() > 0 || phase == PhaseJeuEnum.BILAN) {
					showSendOrdersDialogFragment(false, getString(R.string.sodf_text_send_orders), false);
				} else {
					display(getString(R.string.ga_error_no_order));
				}
			}
		});
	}

	/**
	 * Three cases: no pending draw (enabled only when a proposal is possible), a draw this player
	 * proposed (disabled), or a draw received from another empire (enabled until a response has
	 * been sent).
	 */
	private void setDrawToolbarIcon(MenuItem item) {
		String title;
		boolean enabled;

		if (!_currGame.isDemandeMatchNul()) {
			enabled = _currGame.isDemandeMatchNulPossible();
			if (enabled) {
				title = getString(R.string.ga_toolbar_propose_draw);
			} else {
				title = getString(R.string.ga_toolbar_refused_draw);
			}
		} else {
			enabled = _currGame.getIdEmpireReqMatchNul() != _currGame.getJoueurIdEmpire();
			if (!enabled) {
				//I propose the draw
				title = getString(R.string.ga_toolbar_draw_proposed);
			} else {
				//I received a draw
				if (_gameOrders.isResponseDrawSent()) {
					title = getString(R.string.ga_toolbar_draw_accepted);
					enabled = false;
				} else {
					title = getString(R.string.ga_toolbar_send_response_draw);
					enabled = true;
				}
			}
		}
		item.setEnabled(enabled);
		item.setTitle(title);
	}

	/**
	 * True only while the game is running or waiting and the player's own result is still in play;
	 * it gates the visibility of most toolbar items.
	 */
	private static boolean isGamePlayingForMe(InfoPartie game) {
		return (game.getStatus() == StatusPartieEnum.EN_COURS || game.getStatus() == StatusPartieEnum.EN_ATTENTE) && (game.getJoueurResultat() == ResultatJoueurEnum.EN_JEU);
	}

	@Override
	void updateOptionMenu(Menu menu, InfoPartie game) {
		super.updateOptionMenu(menu, game);
		if (menu == null || game == null) {
			return;
		}

		boolean isGamePlayingForMe = isGamePlayingForMe(game);

		MenuItem item2 = menu.findItem(R.id.draw_icon);
		if (item2 != null) {
			item2.setVisible(isGamePlayingForMe);
			setDrawToolbarIcon(item2);
		}
		
		item2 = menu.findItem(R.id.disp_sent_orders_icon);
		if (item2 != null) {
			item2.setVisible(isGamePlayingForMe);
			// Reloading sent orders is offered only when orders are expected and the current ones
			// differ from the submitted ones.
			item2.setEnabled(_currGame.isOrdresAttendus() & _gameOrders.isOrdersSubmittedButChanged());
		}
		
		item2 = menu.findItem(R.id.highlight_icon);
		if (item2 != null) {
			item2.setVisible(isGamePlayingForMe);
			// Highlighting also needs isLastTurn to hold, on top of orders being expected.
			item2.setEnabled(_currGame.isOrdresAttendus() && isLastTurn());
		}
		
		item2 = menu.findItem(R.id.send_order_icon);
		if (item2 != null) {
			item2.setVisible(isGamePlayingForMe);
			item2.setEnabled(game.isOrdresAttendus());
		}
		
		item2 = menu.findItem(R.id.analyze_icon);
		if (item2 != null) {
			// Analysis visibility follows shouldHideEmpire alone, not whether the player is still
			// playing.
			item2.setVisible(!shouldHideEmpire(game));
		}
		
		item2 = menu.findItem(R.id.cancel_order_icon);
		if (item2 != null) {
			item2.setVisible(isGamePlayingForMe);
			item2.setEnabled(game.isOrdresAttendus());
		}		
		
		item2 = menu.findItem(R.id.invitePlayer);
		if (item2 != null) {
			// Invitations are offered only for a private, non-managed game the player is still
			// playing in.
			item2.setVisible(isGamePlayingForMe && game.isPrivee() && !game.isManaged());
		}
	}

	///////////
	//DIALOG METHODS
	///////////
	@Override
	void updateGameDisplay(boolean drawDelta, boolean resetScaleCenter) {
		super.updateGameDisplay(drawDelta, resetScaleCenter);

		// Both pop-ups are re-checked on every display refresh; their own conditions keep them
		// hidden when not due.
		showWaitingValidationToStartDialog();
		showDrawDialog(false);
	}
	
	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// Items the superclass consumed are not looked at here.
		if (super.onOptionsItemSelected(item)) {
			return true;
		}

		switch (item.getItemId()) {
		case R.id.disp_sent_orders_icon:
			DiplomacyBase board = getBoard();
			// If the previously sent orders reload, they are drawn and the indicators refreshed;
			// when an older turn is being viewed, the phase spinner is set to the board's total
			// phase count instead.
			if (_gameOrders.reloadSentOrders(board)) {
				_mapFragment.addOrdersToView(board.getAllUnits(), _gameOrders, board.getCarte());
				ordersChanged();
				if (isLastTurn()) {
					_mapFragment.addOrdersToView(board.getAllUnits(), _gameOrders, board.getCarte());
				} else {
					_spinnerPhase.setSelection(board.getNbPhasesDeJeuTotales());
				}
			}
			return false;
		case R.id.send_order_icon:
			showSendOrdersDialogFragment(false, getString(R.string.sodf_text_send_orders), false);
			return true;
		case R.id.invitePlayer:
			PleaseInviteDialog.createPleaseInviteDialog(1, _currGame).show(getSupportFragmentManager(), "unstarted");
			return true;
		case R.id.draw_icon:
			showDrawDialog(true);
			return true;
		case R.id.cancel_order_icon:
			CancelOrdersDialogFragment cancelOrdersDlgFrag = new CancelOrdersDialogFragment();
			cancelOrdersDlgFrag.show(getSupportFragmentManager(), "cancel_orders");
			return false;
		}
		return false;
	}

	/**
	 * Asks a player of a waiting game to confirm the start until validation is sent, showing the
	 * start date converted from GMT to local time. Yes sends validStart; its reply in
	 * postExecutedService marks validation sent so the dialog stops returning.
	 */
	void showWaitingValidationToStartDialog() {
		boolean showWaitingValidationToStartDialog = _currGame.getStatus() == StatusPartieEnum.EN_ATTENTE && !_gameOrders.isStartValidationSent();
		if (!showWaitingValidationToStartDialog) {
			return;
		}

		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setIcon(null);
		String title_dlg = getString(R.string.ga_title_validation_start);
		build.setTitle(title_dlg);
		String text_dlg = getString(R.string.ga_text_validation_start, TimeConverter.getFormattedHour(this, TimeConverter.convertHour_GMT2Local(_currGame.getDateDebut())));
		build.setMessage(text_dlg);
		build.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
			_networkreq.validStart(_currGame.getId(), _currGame.getJoueurIdEmpire());
			dialog.dismiss();
		});
		Dialog dialog = build.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	void showDrawDialog(boolean forceDisplay) {
		// Without forceDisplay it opens only for a running game with the player in play, a draw
		// proposed by another empire, no response sent yet and no earlier dialog built.
		boolean showDrawDialog = forceDisplay ||
				((_currGame.getStatus() == StatusPartieEnum.EN_COURS) && _currGame.getJoueurResultat() == ResultatJoueurEnum.EN_JEU &&
				_currGame.isDemandeMatchNul() && _currGame.getJoueurIdEmpire() != _currGame.getIdEmpireReqMatchNul() &&
				!_gameOrders.isResponseDrawSent() && !_drawPropositionChecked);
		if (!showDrawDialog) {
			return;
		}

		String buttonText;
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setIcon(null);
		// With no pending draw the dialog offers a proposal, and its Yes button calls
		// sendAcceptDraw with true.
		if (!_currGame.isDemandeMatchNul()) {
			String titleText = getString(R.string.ga_title_propose_draw);
			build.setTitle(titleText);
			
			buttonText = getString(R.string.cs_dialog_cancel_button);
			build.setNeutralButton(buttonText, (dialog, which) -> dialog.dismiss());

			buttonText = getString(R.string.cs_dialog_yes_button);
			build.setPositiveButton(buttonText, (dialog, which) -> {
				_networkreq.sendAcceptDraw(_currGame.getId(), _currGame.getNbPhase(), true);
				dialog.dismiss();
			});
		} else {
			// A pending draw: the proposer's name comes from indexing _empireNames with its empire
			// id, and Yes, No or Later answer it.
			int draw_req_emp = _currGame.getIdEmpireReqMatchNul();
			String titleText = getString(R.string.ga_title_draw_proposed_by, _empireNames[draw_req_emp]);
			build.setTitle(titleText);
			
			buttonText = getString(R.string.ga_dialog_later_button);
			build.setNeutralButton(buttonText, (dialog, which) -> dialog.dismiss());
			
			buttonText = getString(R.string.cs_dialog_yes_button);
			build.setPositiveButton(buttonText, (dialog, which) -> {
				_networkreq.sendAcceptDraw(_currGame.getId(), _currGame.getNbPhase(), false);
				dialog.dismiss();
			});

			buttonText = getString(R.string.cs_dialog_no_button);
			build.setNegativeButton(buttonText, (dialog, which) -> {
				_networkreq.sendRefuseDraw(_currGame.getId(), _currGame.getNbPhase());
				dialog.dismiss();
			});

			// Set when the dialog is built, so later automatic refreshes skip it even if the user
			// picks Later; forceDisplay still reopens it.
			_drawPropositionChecked = true;
		}
		build.show();
	}
	

	////////////////
	//GETTERS
	////////////////
	///////////
	//AppOrdersInteractive methods
	///////////
	@Override
	public AppOrdersInteractiveA getAppOrdersInteractive() {
		return _gameOrders;
	}

	/**
	 * The orders menu is enabled only when orders are expected, the empire is not hidden, the
	 * board cursor is on the current phase, the game is not finished and the player is in play. In
	 * a running game with no orders expected, the hint shows once per phase through isFirstLoad.
	 */
	@Override
	boolean isMenuOrdersEnabled(AppOrdersInteractiveA orders, DiplomacyBase board) {
		boolean enabled = false;
		if (orders != null) {
			if (!_currGame.isOrdresAttendus()) {
				if ((_currGame.getStatus() == StatusPartieEnum.EN_COURS) && isFirstLoad()) {
					String info = getString(R.string.mof_hint_no_order_expected);
					display(info);
				}
			} else if (!shouldHideEmpire(_currGame)) {
				//phase with orders
				if (board.isCurseurPhaseCourante()) {
					if (_currGame.getStatus() != StatusPartieEnum.TERMINEE && _currGame.getJoueurResultat() == ResultatJoueurEnum.EN_JEU) {
						enabled = true;
					}
				}
			}
		}
		return enabled;
	}

	/**
	 * Has a side effect: with _lastLoadedPhase at -1 and phase 5, it returns true and stores 5,
	 * and a second call for phase 5 returns false. With no game loaded it returns true and stores
	 * nothing.
	 */
	private boolean isFirstLoad() {
		boolean firstLoad = true;
		if (_currGame != null) {
			int currPhase = _currGame.getNbPhase();
			firstLoad = _lastLoadedPhase != currPhase;
			if (firstLoad) {
				_lastLoadedPhase = currPhase;
			}
		}

		return firstLoad;
	}
	
	@Override
	public void ordersChanged() {
		updateSendOrderIconTwinkle();
		// Needs the indicator views from setupDrawerLayout; the resolution icon is hidden for
		// immediate resolution.
		_itemOrderIndicator.setImageResource(_gameOrders.getSubmittedStateRes());
		_resolutionTypeIndicator.setVisibility(_gameOrders.isResolImmediate() ? View.INVISIBLE : View.VISIBLE);
	}
	
	private void updateSendOrderIconTwinkle() {
		if (_twinkleIconHandler != null) {
			// Any state but SUBMITTED twinkles the send icon; run is called only when the handler
			// reports stopped, so a running animation is not started twice.
			boolean needAttention = _gameOrders.getSubmittedState() != AppOrdersPlay.SubmittedEnum.SUBMITTED;
			if (needAttention) {
				if (_twinkleIconHandler.isStopped()) {
					_twinkleIconHandler.run();
				}
			} else {
				_twinkleIconHandler.removeCallbacks();
			}
		}
	}

	@Override
	public void onAllOrdersEntered() {
		//Popup that allows to send or see the orders
		String buttons_text = getString(R.string.sodf_text_wanna_send_orders);
		// Opens the send dialog without quitting, with a prompt asking whether to send.
		this.showSendOrdersDialogFragment(false, buttons_text, false);
	}
	
	//////////////////
	//Orders specific interface
	//////////////////
	public IEmpireE getEmpire() {
		// Indexes the player empires of the game's map type by the player's empire id.
		return ConspiracyEmpireFactory.getEmpire(_currGame.getTypeCarte()).getEmpiresJoueursE()[_currGame.getJoueurIdEmpire()];
	}
	
	public void setResolTypeIntent(boolean r) {
		_gameOrders.setResolTypeIntent(r);
	}
	
	public void cancelOrders() {
		// The server reply reaches postExecutedService, where cancelOrders clears the map and the
		// last orders.
		_networkreq.cancelOrders(_currGame.getId(), _currGame.getNbPhase(), _currGame.getJoueurIdEmpire());
	}

	///////////
	//Nego implementation
	///////////
	@Override
	public void onMaskDiscussionSelected(InfoPartie game, int numDiscussion, List<ImageView> listIcon) {
		Intent intent = getIntent();
		boolean gotoNego = intent.getBooleanExtra("Mga.MapNegoSwitch", false);
		// The extra is read once and then removed from the activity intent, so later selections
		// see false.
		intent.removeExtra("Mga.MapNegoSwitch");
		super.onMaskDiscussionSelected(game, numDiscussion, gotoNego, listIcon);
	}

	@Override
	public void postExecutedService(NetworkExecutor.ServiceType requestType, RequeteConst.CodeErreur err, int idGame, List<IInfoConteneur> argIn) {
		super.postExecutedService(requestType, err, idGame, argIn);
		// Replies are ignored when no game is loaded.
		if (_currGame == null) {
			return ;
		}

		switch (requestType) {
			case sendOrders:
				// Marking orders sent makes the submitted state SUBMITTED, so ordersChanged stops
				// the twinkle.
				_gameOrders.setOrdersSent();
				this.ordersChanged();
				break;
			case cancelOrders:
				_mapFragment.removeAllOrders();
				_gameOrders.resetLastOrders();
				this.ordersChanged();
				break;
			case validStartGame:
				_gameOrders.setStartValidationSent();
				break;
			case proposeDraw:
				// Draw replies reload the game so the pending-draw flags come from the server; an
				// answer also records that a response was sent, which disables the draw toolbar
				// item.
				getGameViewModel().loadGame(_currGame.getId());
				break;
			case acceptDraw:
			case refuseDraw:
				_gameOrders.setResponseDrawSent();
				getGameViewModel().loadGame(_currGame.getId());
				break;
			default:
				break;
		}
	}
}
