/*
 * Runs a game from the side of the player who owns it: it adds order entry, the draw offer,
 * negotiation screens and invitations on top of the shared game screen in GameActivity. Network
 * results arrive in postExecutedService, which reloads _currGame from the database and then
 * updates the AppOrders model, the order menu and the map. AppOrders holds the state that most
 * methods share: the submitted state, the entered orders, the draw response and the orders to
 * display. _itemOrderIndicator and _resolutionTypeIndicator must be assigned in setupDrawerLayout
 * before ordersChanged runs, because ordersChanged writes to both. The order menu for the current
 * phase is rebuilt in initMenuOrders and is opened when the player taps a province.
 */
package com.syvelia.conspiracy.app.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvelia.android.utils.RepetitiveAnimator;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.OnNegotiationListener;
import com.syvelia.conspiracy.app.map.AppEmpire;
import com.syvelia.conspiracy.app.map.AppOrders;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.PhaseJeuEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.ResultatJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoPartieV2;
import com.syvelia.conspiracy.framework.ErrorMessageDialogFragment;
import com.syvelia.conspiracy.invitations.ContactDialogFragment;
import com.syvelia.conspiracy.invitations.OnInvitationListener;
import com.syvelia.conspiracy.invitations.SearchContactDialogFragment;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.EmpireEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.Province;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur;
import com.syvelia.conspiracy.messaging.AddNegotiationFragment;
import com.syvelia.conspiracy.messaging.NegotiationFlowFragment;
import com.syvelia.conspiracy.messaging.NegotiationListFragment;
import com.syvelia.conspiracy.network.NetworkServices.ServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener interfaces let the negotiation fragments, the invitation dialogs and the order
 * menus call back into this activity, which routes their requests to _networkreq, _dbHandler or
 * the fragment manager.
 */
public class MyGameActivity extends GameActivity implements OnNegotiationListener, OnInvitationListener, MenuOrder.MenuOrderCallbacks, MenuOrderFragment.MenuOrderFragmentCallback {
	/**
	 * Intent extra holding a discussion mask; when it is present, onCreate opens that negotiation
	 * flow straight away.
	 */
	public static final String PARAM_MASK_DEST = "currMaskDest";
	/**
	 * Intent extra that makes onCreate open the negotiation list on start even when no mask is
	 * given.
	 */
	public static final String PARAM_SEVERAL_MSG = "currSeveralMsg";
	/**
	 * Used as the postDelayed delay in milliseconds, so the send icon changes every 1000 ms.
	 */
	private static final int TWINKLED_ICON_PERIOD_SEC = 1000;
	/**
	 * Intent extra read once by onMaskDiscussionSelected and then removed, so only the first
	 * negotiation flow opened receives it.
	 */
	public static final String MAP_NEGO_SWITCH = "Mga.MapNegoSwitch";
	/**
	 * Bundle key that keeps drawPropositionShown across activity recreation.
	 */
	private static final String DRAW_PROPOSITION_SHOWN = "drawPropositionShown";
	
	/**
	 * Set and cleared by the invitation dialog through setContactDialog and removeContactDialog;
	 * while it is non-null, updateGameDisplay does not show PleaseInviteDialog again.
	 */
	private ContactDialogFragment _dialogInvite;
	/**
	 * Registered the same way through setSearchContactDialog; searchContact and sendInvit results
	 * are routed to it.
	 */
	private SearchContactDialogFragment _dialogSearchContact;
	private EmpireEnum _empire;
	/**
	 * Mask of the open discussion, or -1 when the intent named none.
	 */
	private short _maskSelect;
	/**
	 * Order model for the current game; it is rebuilt in lecturePartie and on quietUpdate, so
	 * other code should not keep old references to it.
	 */
	private AppOrders _gameOrders;
	private RepetitiveAnimator _repetitiveAnimator;
	/**
	 * While true, popBackMenu skips its fragment transaction, because committing after the state
	 * has been saved throws.
	 */
	private boolean isPaused;
	/**
	 * True while the negotiation container is hidden so the map shows through; map taps are then
	 * ignored and Back restores the container.
	 */
	private boolean _switchedToMapFromNego;
	private int _nbUnreadMsg;
	/**
	 * True while the provinces still to be played are highlighted; Back and most menu items clear
	 * the highlight first.
	 */
	private boolean highlightPressed;
	private TwinkledIconRunnable _twinkleIconHandler = null;
	private TransitionDrawable _transDrawable = null;
	private TextView _toolbarNbMsg;
	private TextView itemNbNegociations;
	/**
	 * Null whenever orders can't be entered (past phase, finished game, hidden empire, no orders
	 * expected).
	 */
	private MenuOrder _menuOrder;
	private View _viewFragment;
	/**
	 * Makes updateGameDisplay show another player's draw offer only once, instead of on every
	 * refresh.
	 */
	private boolean drawPropositionShown;
	private ImageView _itemOrderIndicator;
	private ImageView _resolutionTypeIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (_currGame != null) {
			_viewFragment = findViewById(R.id.main_fragment_container); 
			_toolbarNbMsg = (TextView) findViewById(R.id.nbMsgPastille);
		
			highlightPressed = false;
			// On recreation the fragment manager restores the back stack, so the negotiation
			// fragments are only pushed on a fresh start.
			if (savedInstanceState == null) {
				drawPropositionShown = false;
				Intent intent = getIntent();
				// -1 is the sentinel for no mask, so a real mask must never equal -1.
				_maskSelect = intent.getShortExtra(PARAM_MASK_DEST, (short) -1);
				boolean maskSelect = _maskSelect != -1;
				boolean severalMessages = intent.getBooleanExtra(PARAM_SEVERAL_MSG, false);
				// Example: an intent with only PARAM_SEVERAL_MSG=true opens the negotiation list;
				// with a mask it also opens that discussion above the list.
				if (severalMessages || maskSelect) {
					Fragment fragment;
					
					fragment = new NegotiationListFragment();
										
					Bundle args = new Bundle();
					args.putSerializable("game", _currGame);
					fragment.setArguments(args);
					
					FragmentManager fragmentManager = getFragmentManager(); 
					fragmentManager.beginTransaction()
					.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, 
							R.animator.fade_in, R.animator.fade_out)
							.replace(R.id.main_fragment_container, fragment)
							.addToBackStack("SelectedFragmentFirst")
							.commit();

					mNavItemId = R.id.nav_nego;
					navigationView.getMenu().findItem(R.id.nav_nego).setChecked(true);
					if (maskSelect) {
						// popbackstack is false so the list just committed stays beneath the flow
						// and Back returns to it.
						onMaskDiscussionSelected(_currGame, _maskSelect, null, false);
					}
				}
				
				
			}
			else {
				drawPropositionShown = savedInstanceState.getBoolean(DRAW_PROPOSITION_SHOWN);
			}

			_repetitiveAnimator = new RepetitiveAnimator(this);
						
			/*
			 * Initialisation de l'animator pour l'icone d'envoi des ordres
			 */
			_transDrawable = new TransitionDrawable(new Drawable[] { 
							  ContextCompat.getDrawable(this, R.drawable.ic_action_send),
							  ContextCompat.getDrawable(this, R.drawable.ic_action_send2)}
						  );
			_twinkleIconHandler = new TwinkledIconRunnable(_transDrawable);
		}
	}
		
	@Override
	MapFragment createMapFragment() {
		return new MapFragment();
	}

	@Override
	void setupNewGame(InfoPartieV2 infoPartie, boolean changing) throws OpenGameException {
		super.setupNewGame(infoPartie, changing);
		/*
		 * Passage de l'empire en variable globale
		 * MyGameActivity : toujours le joueur de la partie
		 */
		_empire = _currGame.getJoueurEmpire();
		
		/* Update navigation view menu flag */
		LinearLayout navll = (LinearLayout) ((RelativeLayout) navigationView.getHeaderView(0)).getChildAt(3);
		ImageView flag = (ImageView) navll.getChildAt(0);
		// In an unstarted game with a random draw the empire isn't known yet, so a neutral sphere
		// replaces the flag.
		if (shouldHideEmpire(infoPartie))
			flag.setImageResource(R.drawable.sphere_rdm);
		else {
			AppEmpire appEmpire = appBoard.getAppEmpire(_empire);
			flag.setImageBitmap(BitmapFactory.decodeResource(getResources(), appEmpire.flagId));
		}
	}
	
	@Override
	void lecturePartie(InfoPartieV2 game) throws OpenGameException {
		super.lecturePartie(game);
		// The order model is built from the database, the board and the game, and ordersChanged
		// then syncs the send icon and drawer indicators with it.
		_gameOrders = new AppOrders(_dbHandler, board, game);
		ordersChanged();
	}
	
	@Override
	void changeGame() {
		super.changeGame();
		refreshNbUnreadMsg();
	}
	
	@Override
	void setupDrawerLayout(Bundle savedInstanceState, InfoPartieV2 gameSelected) {
		super.setupDrawerLayout(savedInstanceState, gameSelected);
		LinearLayout navll = (LinearLayout) ((RelativeLayout) navigationView.getHeaderView(0)).getChildAt(3);
		ImageView flag = (ImageView) navll.getChildAt(0);
		if (shouldHideEmpire(gameSelected))
			flag.setImageResource(R.drawable.sphere_rdm);
		else {
			AppEmpire appEmpire = appBoard.getAppEmpire(gameSelected.getJoueurEmpire());
			flag.setImageBitmap(BitmapFactory.decodeResource(getResources(), appEmpire.flagId));
		}
		
		TextView gameUserName = (TextView) navll.getChildAt(1);
		gameUserName.setTypeface(null, Typeface.BOLD);
		gameUserName.setText(_userName);
		
		// Drawer items are looked up by GameItemEnum ordinal, so the menu order must match the
		// enum; child 0 shows the resolution type and child 1 the submitted state.
		LinearLayout itemll = (LinearLayout) navigationView.getMenu().getItem(GameItemEnum.ORDERS.ordinal()).getActionView();
		_resolutionTypeIndicator = (ImageView) itemll.getChildAt(0);
		_itemOrderIndicator = (ImageView) itemll.getChildAt(1);
		_itemOrderIndicator.setVisibility(View.VISIBLE);
		
		LinearLayout itemll1 = (LinearLayout) navigationView.getMenu().getItem(GameItemEnum.NEGO.ordinal()).getActionView();
		itemNbNegociations = (TextView) itemll1.getChildAt(0);
	}
	
	@Override
	List<InfoPartieV2> getGameList(InfoPartieV2 game) {
		List<InfoPartieV2> infoList;
		if (game.getJoueurResultat() == ResultatJoueurEnum.EN_JEU) {
			if (game.getStatus() == StatusPartieEnum.EN_COURS)
				infoList = _dbHandler.getListePartie(StatusPartieEnum.EN_COURS);
			else
				infoList = _dbHandler.getListePartie(StatusPartieEnum.NON_COMMENCEE);
		}
		else
			infoList = _dbHandler.getListePartie(StatusPartieEnum.TERMINEE);

		return infoList;
	}
	
	@Override
	void setupDrawerContent(NavigationView navigationView, InfoPartieV2 infoPartie) {
		super.setupDrawerContent(navigationView, infoPartie);
		MenuItem helpItem = navigationView.getMenu().getItem(GameItemEnum.HELP.ordinal());
		helpItem.setVisible(true);
		MenuItem negoItem = navigationView.getMenu().getItem(GameItemEnum.NEGO.ordinal());
		negoItem.setEnabled(!infoPartie.isMuette());
		MenuItem noteItem = navigationView.getMenu().getItem(GameItemEnum.NOTE.ordinal());
		noteItem.setEnabled(true);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(DRAW_PROPOSITION_SHOWN, drawPropositionShown);
	}
	
	@Override
	protected void onResume() {
		isPaused = false;
		super.onResume();
		
		refreshNbUnreadMsg();
		_repetitiveAnimator.start();
	}
	
	@Override 
	protected void onPause() {
		hideMenuOrders(false);
		if (_menuOrder != null) {
			_menuOrder.destroy();
			_menuOrder = null;
		}
		
		super.onPause();
		isPaused = true;
		_repetitiveAnimator.stop();
	}

	@Override
	protected void onDestroy() {
		if (_twinkleIconHandler != null)
			_twinkleIconHandler.removeCallbacks();
		
		if (_repetitiveAnimator != null)
			_repetitiveAnimator.destroy();
		
		if (_itemOrderIndicator != null)
			((BitmapDrawable) _itemOrderIndicator.getDrawable()).getBitmap().recycle();
		
		super.onDestroy();			
	}
	
	@Override
	public void onBackPressed() {
		if (!onBackBeforeChangingBackStack()) {
			if (mNavItemId == R.id.nav_map)
				onBackWithNoStack();
			else
				onBackWithStack();
		}
	}
	
	@Override
	boolean onBackBeforeChangingBackStack() {
		if (_menuOrder != null && _menuOrder.fragmentVisible()) {
			boolean handled = _menuOrder.onMenuBackPressed();
			if (!handled) {
				handled = hideMenuOrders(true);
			}
			if (handled)
				return true;
		}
		if (highlightPressed) {
			_mapFragment.removeHighlight();
			highlightPressed = false;
			return true;
		}
		return super.onBackBeforeChangingBackStack();
	}
	
	@Override
	void onBackWithStack() {
		if (_switchedToMapFromNego)
			setSelectedFragmentVisible(true);
		else
			super.onBackWithStack();
		
	}

	/**
	 * Leaving the map of a running game asks to send orders when the reminder preference is on,
	 * which is its default.
	 */
	private void onBackWithNoStack() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		Boolean reminder = sharedPref.getBoolean(getString(R.string.pref_send_orders_reminder), true);
		if (_currGame.getStatus().equals(StatusPartieEnum.EN_COURS) && reminder) {
			// SUBMITTED leaves at once; SUBMITTED_BUT_CHANGED always asks; NOT_SUBMITTED asks only
			// when at least one order was entered, and with zero orders it falls through to
			// default and leaves.
			switch (_gameOrders.getSubmittedState()) {
			case SUBMITTED :
				super.onBackPressed();
				break;
			case SUBMITTED_BUT_CHANGED :
				showSendOrdersDialogFragment(true, getString(R.string.obsodf_text_send_modified_orders));
				break;
			case NOT_SUBMITTED :
				if (_gameOrders.getNbOrdersEntered() > 0) {
					showSendOrdersDialogFragment(true, getString(R.string.obsodf_text_not_sent_orders_yet));
					break;
				}
			default :
				super.onBackPressed();
			}
		}
		else
			super.onBackPressed();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		boolean playingGame = (_currGame.getStatus() == StatusPartieEnum.EN_COURS || _currGame.getStatus() == StatusPartieEnum.EN_PAUSE) && 
							 _currGame.getJoueurResultat() == ResultatJoueurEnum.EN_JEU;
				
		MenuItem mSendOrders = menu.findItem(R.id.send_order_icon);
		MenuItem mDraw = menu.findItem(R.id.draw_icon);

		mSendOrders.setVisible(playingGame);
		menu.findItem(R.id.cancel_order_icon).setVisible(playingGame);
		menu.findItem(R.id.disp_sent_orders_icon).setVisible(playingGame);
		menu.findItem(R.id.highlight_icon).setVisible(playingGame);
		mDraw.setVisible(playingGame);

		// Draw item states: no offer and allowed shows propose; not allowed shows refused and is
		// disabled; own offer shows proposed and is disabled; another empire's offer shows respond
		// until a response is sent, then accepted and disabled.
		if (!_currGame.isDemandeMatchNul()) {
			// pas de proposition de nul en cours
			if (_currGame.isDemandeMatchNulPossible()) {
				mDraw.setTitle(getString(R.string.ga_toolbar_propose_draw));
				mDraw.setEnabled(true);
			} else {
				mDraw.setTitle(getString(R.string.ga_toolbar_refused_draw));
				mDraw.setEnabled(false);
			}
		} else {
			// proposition de nul déjà envoyée
			if (_currGame.getEmpireReqMatchNul() == _empire) {
				mDraw.setTitle(getString(R.string.ga_toolbar_draw_proposed));
				mDraw.setEnabled(false);
			} else {
				// nul proposé par un autre joueur
				if (_gameOrders.isResponseDrawSent()) 
					mDraw.setTitle(getString(R.string.ga_toolbar_draw_accepted));
				else
					mDraw.setTitle(getString(R.string.ga_toolbar_send_response_draw));
						
				mDraw.setEnabled(!_gameOrders.isResponseDrawSent());
			}
		}
		
		mSendOrders.setEnabled(_currGame.isOrdresAttendus());
		menu.findItem(R.id.cancel_order_icon).setEnabled(_currGame.isOrdresAttendus());
		// Showing the sent orders makes sense only when submitted orders were changed afterwards.
		menu.findItem(R.id.disp_sent_orders_icon).setEnabled(_currGame.isOrdresAttendus() & _gameOrders.isOrdersSubmittedButChanged());
		// Highlighting the provinces to play is allowed only while the last turn is displayed.
		menu.findItem(R.id.highlight_icon).setEnabled(_currGame.isOrdresAttendus() && _lastTurn);
		mSendOrders.setIcon(_transDrawable);
		return true;
	}
	
	@Override
	void updateGameDisplay(boolean drawDelta) {
		super.updateGameDisplay(drawDelta);
		hideMenuOrders(true);
		initMenuOrders();
		if ((_currGame.getStatus() == StatusPartieEnum.EN_COURS || _currGame.getStatus() == StatusPartieEnum.EN_PAUSE) && 
			 _currGame.getJoueurResultat() == ResultatJoueurEnum.EN_JEU &&
			 _currGame.isDemandeMatchNul() && _currGame.getJoueurEmpire() != _currGame.getEmpireReqMatchNul() &&
			 !_gameOrders.isResponseDrawSent() && !drawPropositionShown)
			showDrawDialog();

		if (_currGame.getStatus() == StatusPartieEnum.NON_COMMENCEE) {
			// No prompt while an invitation or search dialog is registered, so a refresh does not
			// stack prompts.
			if (_dialogInvite == null && _dialogSearchContact == null) {
				
				int nbFreeEmpires = 0;
				// Empty pseudos are counted as unfilled seats; example: seven pseudos with two
				// empty give nbFreeEmpires = 2.
				for (String pseudo : _currGame.getPseudos()) {
					if (pseudo.isEmpty())
						++nbFreeEmpires;
				}
				PleaseInviteDialog wjd = new PleaseInviteDialog(nbFreeEmpires, _currGame);				
				wjd.show(getFragmentManager(), "unstarted");
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (highlightPressed && item.getItemId() != R.id.highlight_icon) {
			_mapFragment.removeHighlight();
			highlightPressed = false;
		}
		
		boolean replay = super.onOptionsItemSelected(item);
		if (!replay) {
			replay = true;
			switch (item.getItemId()) {
			case R.id.send_order_icon :
				showSendOrdersDialogFragment(false, getString(R.string.sodf_text_send_orders));
				break;
			case R.id.cancel_order_icon :
				DialogFragment cancelDF = new CancelOrdersDialogFragment();
				cancelDF.show(getFragmentManager(), "cancel_orders");
				replay = false;
				break;
			case R.id.disp_sent_orders_icon :
				// When the sent orders reload, resolution is recomputed; on the last turn the menu
				// is rebuilt around them, otherwise the phase spinner jumps to the index
				// getNbPhasesDeJeuTotales().
				if (_gameOrders.reloadSentOrders()) {
					_gameOrders.updateResolution(board, _lastTurn);
					if (_lastTurn) {
						hideMenuOrders(true);
						_gameOrders.setDispOrdersCurrent();
						_mapFragment.addOrdersToView();
						ordersChanged();
						initMenuOrders();
					} 					
					else // retour à la phase courante
						_spinnerPhase.setSelection(board.getNbPhasesDeJeuTotales());
				}
				replay = false;
				break;
			case R.id.highlight_icon :
				// Toggles the highlight; when no orders are expected a hint is shown and the flag
				// stays false.
				if (!highlightPressed) {
					if (!_gameOrders.expectsOrders())
						display(getString(R.string.mof_hint_no_order_expected));
					else {
						_mapFragment.highlight(_gameOrders.getProvincesToPlay());
						highlightPressed = true;
						break;
					}
				}
				else {
					_mapFragment.removeHighlight();
					highlightPressed = false;
				}
				break;
			case R.id.draw_icon :
				showDrawDialog();
				break;

			default:
				replay = false;
			}
		}
		return replay;
	}

	/**
	 * Popup dialog proposant un match nul, ou demandant si le joueur accepte celui proposé
	 */
	private void showDrawDialog() {
		AlertDialog.Builder builderAlert = new AlertDialog.Builder(this);
		builderAlert.setIcon(null);
		
		if (!_currGame.isDemandeMatchNul()) {
			builderAlert.setTitle(getString(R.string.ga_title_propose_draw));
			builderAlert.setNeutralButton(R.string.cs_dialog_cancel_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					}
			});
			
			builderAlert.setPositiveButton(R.string.cs_dialog_yes_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						_networkreq.sendAcceptDraw(_currGame.getId(), _currGame.getNbPhase(), true);
						dialog.dismiss();
						}
					});
			
		}
		else {
			// The proposing empire's name is taken from the string array by EmpireEnum ordinal, so
			// the array must follow the enum order.
			String empireJoueur = getResources().getStringArray(R.array.cs_empire_list)[_currGame.getEmpireReqMatchNul().ordinal()];
			builderAlert.setTitle(getString(R.string.ga_title_draw_proposed_by, empireJoueur));
			builderAlert.setNeutralButton(R.string.ga_dialog_later_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					}
			});
			
			builderAlert.setPositiveButton(R.string.cs_dialog_yes_button, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						_networkreq.sendAcceptDraw(_currGame.getId(), _currGame.getNbPhase(), false);
						dialog.dismiss();
						}
					});
			builderAlert.setNegativeButton(R.string.cs_dialog_no_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					_networkreq.sendRefuseDraw(_currGame.getId(), _currGame.getNbPhase());
					dialog.dismiss();
					}
			});
			
			// Set only for a received offer, so updateGameDisplay won't reopen it; the player's
			// own proposal dialog doesn't set it.
			drawPropositionShown = true;
		}
		builderAlert.show(); // affichage du dialog
	}
	
	/**
	 * Always destroys the previous menu first, then builds a new one only for the current phase of
	 * a game the player is still playing.
	 */
	private void initMenuOrders() {
		if (_menuOrder != null) {
			_menuOrder.destroy();
			_menuOrder = null;
		}
		
		boolean noMenuOrder = !board.isCurseurPhaseCourante() || shouldHideEmpire(_currGame) ||
							  _currGame.getStatus() == StatusPartieEnum.TERMINEE ||
							  _currGame.getJoueurResultat() != ResultatJoueurEnum.EN_JEU;
				
		if (!noMenuOrder) {
			if (!_gameOrders.expectsOrders())
				display(getString(R.string.mof_hint_no_order_expected));
			else { // autorisation de saisir des ordres pour toutes les phases de jeu

				// Spring and autumn use the movement menu, summer and winter the retreat menu, and
				// the adjustment phase the build/disband menu.
				switch (_phaseGame) {
				case PRINTEMPS :
				case AUTOMNE :
					_menuOrder = new MenuMvt(this, _gameOrders);
					break;
				case ETE :
				case HIVER :
					_menuOrder = new MenuRetreat(this, _gameOrders);
					break;
				case BILAN :
					Empire empire = board.getEmpire(_empire);
					// A positive value means builds and a negative one disbands; example: 5
					// centres and 3 units give +2, 3 centres and 5 units give -2.
					int deltaUnitsAdj = empire.getNbCentres() - empire.getNbTotalUnites();
					_menuOrder = new MenuAdjust(this, _gameOrders, deltaUnitsAdj);
					break;
				default :
					break;
				}				

				// The menu fragment is added hidden and only slides in when a choosable province
				// is tapped.
				Fragment menuOrderFragment = _menuOrder.getFragment(_phaseGame);
				getFragmentManager().beginTransaction()
										.replace(R.id.menu_orders_fragment_container, menuOrderFragment)
										.hide(menuOrderFragment)
										.commit();
			}
		}
		
	}
	
	/**
	 * The empire is hidden only while the game is unstarted and the empires are drawn at random.
	 */
	private boolean shouldHideEmpire(InfoPartieV2 game) {
		return 	game.getStatus() == StatusPartieEnum.NON_COMMENCEE &&
				game.isTirageAleatoire();
		
	}
	
	/**
	 * getSetFragment receives the tapped province; the show transaction runs only when the
	 * fragment is hidden, so repeated taps don't replay the slide-in.
	 */
	private void showMenuOrderFragment(Province provE) {
		Fragment menuOrderFragment = _menuOrder.getSetFragment(provE);
		if (menuOrderFragment.isHidden()) {
			getFragmentManager().beginTransaction()
								.setCustomAnimations(R.animator.slide_menu_in,0)
								.show(menuOrderFragment)
								.commit();
		}
	}
	
	/**
	 * Returns whether the menu consumed the request, false when there is no menu; Back handling
	 * uses this result.
	 */
	private boolean hideMenuOrders(boolean animate) {
		return (_menuOrder != null) ? _menuOrder.popBack(animate) : false;
	}
	
	/**
	 * The runnable is started only when stopped, because starting it again would post a second
	 * self-repeating chain and double the blinking rate.
	 */
	private void setMenuSendOrderIcon(boolean hightlight) {
		if (_twinkleIconHandler != null) {
			if (hightlight) {
				if (_twinkleIconHandler.isStopped())
					_twinkleIconHandler.run();
			}
			else 
				_twinkleIconHandler.removeCallbacks();
		}
	}
	
	
	@Override
	public void popBackMenu(Fragment menuOrderFragment, boolean animate) {
		if (!isPaused) {
			FragmentTransaction fTr = getFragmentManager().beginTransaction();
			if (animate)
				fTr.setCustomAnimations(R.animator.slide_menu_in, R.animator.slide_menu_out);
			
			fTr.hide(menuOrderFragment)
			.commit();
		}
		
		_mapFragment.removeHighlight();
	}
		
	@Override
	public void refreshNbUnreadMsg() {
		_nbUnreadMsg = _dbHandler.getNbMessagesNonLus(_currGame.getId());
		refreshPastille(_nbUnreadMsg);
		refreshDrawer();
	}
	
	@Override
	public boolean isNegoFlowNotifEnabled(int idGame, short mask) {
		return !_dbHandler.isNotifNegoIgnorees(idGame, mask);
	}
	
	@Override
	public boolean enableNotifToNegoFlow(int idGame, short mask) {
		return _dbHandler.supprimeFiltreNotifNego(idGame, mask);
	}
	
	@Override
	public boolean disableNotifToNegoFlow(int idGame, short mask) {
		return _dbHandler.ignoreNotifNego(idGame, mask);
	}
	
	/**
	 * The badge is added to the repeating animation only on the GONE to VISIBLE change, so
	 * repeated refreshes don't add it twice; a count of zero hides it and stops its animation.
	 */
	private void refreshPastille(int nbMsgNonLus) {
		if (_toolbarNbMsg != null) {
			if (nbMsgNonLus > 0) {
				if (_toolbarNbMsg.getVisibility() == View.GONE) {
					_repetitiveAnimator.add(_toolbarNbMsg, true);
					_toolbarNbMsg.setVisibility(View.VISIBLE);
				}
			}
			else {
				_repetitiveAnimator.remove(_toolbarNbMsg);
				_toolbarNbMsg.setVisibility(View.GONE);
			}
			_toolbarNbMsg.setText(Integer.toString(nbMsgNonLus));
		}
	}
	
	@Override
	public void onSingleTapColor(int color) {
		if (_menuOrder != null && !_switchedToMapFromNego) {
			AppProvince clickProv = appBoard.getProvinceFromClickColor(color);
			highlightPressed = false;			
			if (clickProv == null)
				display(getString(R.string.ga_error_unknown_province));
			else {
				Province provE = clickProv.getProvinceE();
				
				synchronized(_menuOrder) {
					if (_menuOrder.isChoosableProvince(provE)) {
						showMenuOrderFragment(provE);
						_menuOrder.onProvinceClick(clickProv);
					}
					else if (_menuOrder.isProvSelected())
						hideMenuOrders(true);
					else 
						_menuOrder.nonChoosableProvinceMessage(clickProv.getProvinceE());
				}
			}
		}
	}
	
		
	@Override
	public void onMenuClick(MenuStateE nextMenuState) {
		
		synchronized(_menuOrder) {
			_menuOrder.onMenuClick(nextMenuState);
		 }
			
	}
	
	@Override
	public void ordersChanged() {
		setMenuSendOrderIcon(_gameOrders.getSubmittedState() != AppOrders.SubmittedEnum.SUBMITTED);
		_itemOrderIndicator.setImageBitmap(BitmapFactory.decodeResource(getResources(), _gameOrders.getSubmittedStateRes()));
		_resolutionTypeIndicator.setVisibility(_gameOrders.isResolImmediate() ? View.INVISIBLE : View.VISIBLE);
	}
	
	@Override
	public void askForSendingOrders() {
		showSendOrdersDialogFragment(false, getString(R.string.sodf_text_wanna_send_orders));
	}

	/**
	 * Counts unsure, invalid and missing orders for the confirmation dialog; onBack tells the
	 * dialog that it was opened by Back.
	 */
	private void showSendOrdersDialogFragment(boolean onBack, String title) {
		boolean unsureOrders = _gameOrders.containsUnsureOrders();
		boolean invalidOrders = _gameOrders.containsInvalidOrders();
		int nbMissingOrders;
		// In the adjustment phase the expected count is derived here: builds are capped by the
		// free build provinces, while disbands use the absolute delta.
		if (board.getPhaseJeuCourante() == PhaseJeuEnum.BILAN) {
			Empire empire = board.getEmpire(_empire);
			int nbOrdersExpected = empire.getNbCentres() - empire.getNbTotalUnites();
			if (nbOrdersExpected > 0) 	{
				// Example: 6 centres, 4 units and one free build province give min(2, 1) = 1
				// expected order; with none entered, 1 is missing.
				nbOrdersExpected = Math.min(nbOrdersExpected, board.getProvincesCreer(_empire).size());
			}
			else {
				nbOrdersExpected = -nbOrdersExpected;
			}
			nbMissingOrders = nbOrdersExpected - _gameOrders.getNbOrdersEntered();
		}
		else
			nbMissingOrders = _gameOrders.getNbMissingOrders();

		DialogFragment dial = SendOrdersDialogFragment.createFragment(title, unsureOrders, invalidOrders, nbMissingOrders, onBack);
		dial.show(getFragmentManager(), "SODF.TransTag");
	}

	@Override
	public void askForCoast(NumProvince coast1, NumProvince coast2) {
		CoastDialogFragment dial = CoastDialogFragment.newInstance(coast1, coast2);
		dial.show(getFragmentManager(), "dialog");
	}
	
	public EmpireEnum getEmpire() {
		return _empire;
	}
	
	public void setCoast(NumProvince coast) {
		// Passes the coast chosen in the coast dialog to the menu as the last selected province.
		_menuOrder.setLastSelectedNumProv(coast);
	}
	
	@Override
	void loadOrders() {
		// chargement des ordres à afficher pour la phase sélectionnée
		
		if (board.isCurseurPhaseCourante())
			_gameOrders.setDispOrdersCurrent();
		else {
			int[] orders = board.getOrdres();
			int[] ordersResol = board.getResolutions();
			_gameOrders.setDispOrders(orders, ordersResol);
		}

	}
		
	/**
	 * The requested resolution type is recorded before sending; the orders are marked as sent only
	 * when the sendOrders result comes back.
	 */
	public void sendOrders(boolean immediateResol) {
		_gameOrders.setResolTypeIntent(immediateResol);
		_networkreq.sendOrders(_currGame.getId(), _currGame.getNbPhase(), _empire, immediateResol, _gameOrders.getOrdersToSend());
	}

	public void cancelOrders() {
		_networkreq.cancelOrders(_currGame.getId(), _currGame.getNbPhase(), _empire);
	}
	
	@Override
	public int[] getDispOrders() {
		return _gameOrders.getDispOrders();
	}

	@Override
	public int[] getDispResols() {
		return _gameOrders.getDispResol();
	}
	
	
	@Override
	public void onMaskDiscussionSelected(InfoPartieV2 game, short maskSelect, ImageView[] flag, boolean popbackstack) {
		_maskSelect = maskSelect;
		
		if (popbackstack)
			getFragmentManager().popBackStack();
		
		Intent intent = getIntent();
		boolean switchToMapFromMainMenu = intent.getBooleanExtra(MAP_NEGO_SWITCH, false);
		NegotiationFlowFragment fragment = NegotiationFlowFragment.createInstance(game, maskSelect, false, switchToMapFromMainMenu);
		intent.removeExtra(MAP_NEGO_SWITCH);
		
		// From Lollipop on, the flow fragment adds a shared-element transition for the flags to
		// the transaction before the commit.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			FragmentTransaction ftr = getFragmentManager().beginTransaction()
					.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
					.replace(R.id.main_fragment_container, fragment)
					.addToBackStack(null);		

			fragment.setSharedElementNegoTransaction(ftr, this, game, maskSelect, flag);

			ftr.commit();
		}
		else {
			getFragmentManager().beginTransaction()
				.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
				.replace(R.id.main_fragment_container, fragment)
				.addToBackStack(null)
				.commit();
		}

	}
	
	@Override
	public void onNewDiscussion(InfoPartieV2 game) {
		AddNegotiationFragment fragment = new AddNegotiationFragment();
		
		Bundle args = new Bundle();
		args.putSerializable("game", game);
		args.putString("messageToForward", "");
		fragment.setArguments(args);

		getFragmentManager().beginTransaction()
    		.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
    		.replace(R.id.main_fragment_container, fragment)
    		.addToBackStack(null)
    		.commit();

	}

	@Override
	public void forwardMessageDialog(InfoPartieV2 game, short mask, String message, EmpireEnum empireSrc) {
		AddNegotiationFragment fragment = new AddNegotiationFragment();

		Bundle args = new Bundle();
		args.putSerializable("game", game);
		args.putString("messageToForward", message);
		args.putShort("sourceMask", mask);
		args.putSerializable("empireMask", empireSrc);
		fragment.setArguments(args);

		getFragmentManager().beginTransaction()
				.setCustomAnimations(R.animator.fade_in, R.animator.fade_out)
				.replace(R.id.main_fragment_container, fragment)
				.addToBackStack(null)
				.commit();
	}
	

	@Override
	public void setSelectedFragmentVisible(boolean visible) {
		if (visible) {
			_selectedFragment.onBackPressed();
			_viewFragment.setVisibility(View.VISIBLE);
			_switchedToMapFromNego = false;
		}
		else {
			hideKeyboard();
			_viewFragment.setVisibility(View.INVISIBLE);
			_switchedToMapFromNego = true;
		}
		
	}
	
	@Override
	public void refreshDrawer() {
		super.refreshDrawer();
		
		itemNbNegociations.setText(Integer.toString(_nbUnreadMsg));
		itemNbNegociations.setVisibility(_nbUnreadMsg > 0 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	void onDrawerOpened() {
		super.onDrawerOpened();
		if (_switchedToMapFromNego)
			setSelectedFragmentVisible(true);
		hideMenuOrders(true);
	}
	
	@Override
	void onDrawerSlide() {
		super.onDrawerSlide();
		hideMenuOrders(true);
		
	}
	
	@Override
	public void postExecutedService(ServiceType type, CodeErreur result, int idObject, List<IInfoConteneur> listeInfo) {
		boolean newTurns = false;
		
		refreshNbUnreadMsg();
		// en cas d'erreur, on retire les chargements des dialogfragments en cours
		if (result != CodeErreur.MSG_OK) {
			if (type == ServiceType.reportCheater) {
				if (result == CodeErreur.ERR_SIGNALEMENT_EXISTANT) {
					_dbHandler.valideEnvoiSignalement(_currGame.getId(), idObject);
				}
			}

			removeDialogFragmentLoading(type);

		}
		else {
			// The phase count is taken before reloading; example: 10 before and 11 after means new
			// turns, so the game is read again and redrawn.
			int previousNbTurns = _currGame.getNbPhase();
			// The game is reloaded from the database before the switch, so every branch sees the
			// state written by the service.
			_currGame = _dbHandler.getPartie(_currGame.getId());
			switch (type) {
			case sendOrders :
				_gameOrders.setOrdersSent();
				ordersChanged();
				break;

			case cancelOrders :
				if (_menuOrder != null)
					_menuOrder.removeOrders();
				_mapFragment.removeAllOrders();
				_gameOrders.resetOrders();
				ordersChanged();
				break;

			case proposeDraw:
			case acceptDraw:
			case refuseDraw:
				_gameOrders.setResponseDrawSent();
				break;

			case updateAllData :
			case updateGame :
				int newNbTurns = _currGame.getNbPhase();
				if (newNbTurns > previousNbTurns)
					newTurns = true;
				
				// Without new turns the map is redrawn only on its first draw; if reading the game
				// fails, the activity closes.
				if (newTurns || _mapFragment.isFirstDraw()) {
					hideMenuOrders(true);
					try {
						lecturePartie(_currGame);
						updateGameDisplay(false);						
					} catch (OpenGameException e) {
						finish();
					}
					
				}
				break;
			
			case quietUpdate :
				// A quiet update rebuilds only the order model and display, without re-reading the
				// game through lecturePartie.
				_gameOrders = new AppOrders(_dbHandler, board, _currGame);
				updateGameDisplay(false);
				break;
			case addContact :
				_networkreq.getStatistics(_dbHandler.getListeContactInfo(false), true);
				break;
			case addContactFromInvit :
				if (_dialogInvite != null)
					_dialogInvite.refreshDialFrag();
				_networkreq.getStatistics(_dbHandler.getListeContactInfo(false), true);
				break;
			case blockContact :
				_networkreq.updateGame(new int[] {_currGame.getId()});
				break;
			case sendInvit :
				if (_dialogInvite != null)
					_dialogInvite.removeLoading();
				if (_dialogSearchContact != null)
					_dialogSearchContact.dismiss();
				removeSearchContactDialog();
				break;
			case searchContact :
				List<String> listeContacts = _dbHandler.getListeContactPseudo(true);
				ArrayList<InfoJoueur> contactSearchList = new ArrayList<InfoJoueur>();
				
				// Search results that are already contacts are filtered out; an empty remaining
				// list shows an unknown-user error.
				for (IInfoConteneur currInfo : listeInfo) {
					if (!listeContacts.contains(((InfoJoueur)currInfo).getPseudo())) 
						contactSearchList.add((InfoJoueur)currInfo);
				}
				
				if (_dialogSearchContact != null)
					_dialogSearchContact.setContactSearchList(contactSearchList);
				
				if (contactSearchList.size() == 0) {
					DialogFragment df = new ErrorMessageDialogFragment(getString(R.string.scf_error_unknown_user));
					df.show(getFragmentManager(), "error");
				}
				
				break;
			case reportCheater :
				_dbHandler.valideEnvoiSignalement(_currGame.getId(), idObject);
				break;
			default :
				break;
			}
		}

	}
	
	/**
	 * Each run reverses the 500 ms transition and reposts itself, so the send icon alternates
	 * between its two images until removeCallbacks.
	 */
	public class TwinkledIconRunnable implements Runnable {
	    /**
	     * The Handler is created when the runnable is constructed in onCreate, so its posts run on
	     * the thread that created it.
	     */
	    private final Handler _handler = new Handler();
	    private final TransitionDrawable _tDrawable;
	    private boolean _running;
	    
	    public TwinkledIconRunnable(TransitionDrawable tDrawable) {
	    	super();
	    	_tDrawable = tDrawable;
	    	_running = false;
	    }
	    
	    public boolean isStopped() {
	    	return ! _running;
	    }
	    
	    @Override
	    public void run() {
	        _tDrawable.reverseTransition(500);            
	        _handler.postDelayed(this, TWINKLED_ICON_PERIOD_SEC);
	        _running = true;
	    }
	    
	    /**
	     * Resets the drawable to its first image and removes every pending post of this runnable,
	     * so isStopped becomes true.
	     */
	    public void removeCallbacks() {
	    	_tDrawable.resetTransition();
	    	_handler.removeCallbacks(this);
	    	_running = false;
	    }
	}

	@Override
	public void showSearchContactDialog(int gameId, String gameName) {
		DialogFragment dialogSearchContact = SearchContactDialogFragment.createSearchContactDialogFragment(gameId, gameName);
		dialogSearchContact.show(getFragmentManager(), "dialogSc");
	}
	
	@Override
	public void setContactDialog(ContactDialogFragment dialogInvite) {
		_dialogInvite = dialogInvite;
	}
	
	@Override
	public void setSearchContactDialog(SearchContactDialogFragment dialogSearchContact) {
		_dialogSearchContact = dialogSearchContact;
	}
	
	@Override
	public void removeContactDialog() {
		_dialogInvite = null;
	}
	
	@Override
	public void removeSearchContactDialog() {
		_dialogSearchContact = null;
	}
	
	@Override
	public void invite(int contactId, int gameId, String msg, boolean fromSearchResults, boolean andAddContact) {
		_networkreq.sendInvitation(gameId, contactId, msg);
		if (fromSearchResults) {
			if (andAddContact)
				_networkreq.addContactFromInvit(contactId);
			if (_dialogSearchContact != null)
				_dialogSearchContact.addLoading();
		}
		else {
			if (_dialogInvite != null)
				_dialogInvite.addLoading();
		}
	}
	
	/**
	 * Only invitation failures have a loading indicator to clear, and it is cleared on both
	 * dialogs.
	 */
	private void removeDialogFragmentLoading(ServiceType type) {
		if (type == ServiceType.sendInvit) {
			if (_dialogInvite != null)
				_dialogInvite.removeLoading();					
			if (_dialogSearchContact != null)
				_dialogSearchContact.removeLoading();
		}
	}
	
	/**
	 * Tells the player how many seats are still free; when isMuette() is true only OK is offered,
	 * otherwise Yes opens the contact picker.
	 */
	public class PleaseInviteDialog extends DialogFragment {
		private final int nbFreeEmpires;
		private final InfoPartieV2 game;
		
		public PleaseInviteDialog(int nbFreeEmpires , InfoPartieV2 game) {
			super();
			this.nbFreeEmpires = nbFreeEmpires;
			this.game = game;
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			String titleMsg = getString(R.string.ga_pidf_title);
			// The plural resource is chosen and formatted with the same count, for example 2 gives
			// the plural form with "2".
			String players = getResources().getQuantityString(R.plurals.ga_pidf_unstarted_players, nbFreeEmpires, nbFreeEmpires);
		    String gameNotStartedMsg = getString(R.string.ga_pidf_content, players);
		    boolean muette = game.isMuette();
		    if (!muette)
		    	gameNotStartedMsg += getString(R.string.ga_pidf_ask_invite);

		    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
		    		.setMessage(gameNotStartedMsg)
		    		.setTitle(titleMsg);
		    
		    if (muette) {
		    	builder.
		            setPositiveButton(R.string.cs_dialog_ok_button, new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {
		                	// partie muette : pas d'invitation proposée, on se ferme
		                	dismiss();
		                }
		            });
		    }
		    else {
		    	builder.setPositiveButton(R.string.cs_dialog_yes_button, new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                	ContactDialogFragment dialogInvite = ContactDialogFragment.createDialogFragment(game.getId(), game.getNom());
			                	dialogInvite.show(getFragmentManager(), "dialogC");
			                }
			            }).
			            setNegativeButton(R.string.cs_dialog_no_button, new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int id) {
			                	dismiss();
			                }
			            });
		    }
			    // Create the AlertDialog object and return it
		    Dialog dialog = builder.create();
		    
		    return dialog;
		}
		
		@Override
		public void onPause() {
			// Dismissed on pause so it isn't restored; updateGameDisplay shows it again while the
			// game is unstarted and no invitation dialog is registered.
			super.onPause();
			dismiss();
		}
	}
	
	
}
