/*
 * Runs the movement-phase order menu: it turns the player's menu choices and province picks into
 * encoded orders, stores them and draws them on the map. prepareButtons fills the per-unit target
 * lists and reports which buttons to enable. onMenuClick enters a state and highlights its
 * targets; the two-step support and convoy orders then advance through getNextChoosableProvinces
 * and setStateToNextState, and coastSolved adjusts the picks on two-coast provinces. codeDrawOrder
 * encodes an order from _menuState and the inherited _selectedProv1, _selectedProv2 and
 * _selectedProvEnd, refreshes resolutions and redraws arrows, including convoy paths. Button
 * sounds play only when _makeSound is set and are released in destroy.
 */
package com.syvelia.conspiracy.app.game;

import android.media.MediaPlayer;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class MenuMvt.
 */
class MenuMvt extends MenuOrder {

	/** The provinces to which attack is possible. */
	private List<IProvinceE> _provAttack;

	/** The provinces to which hold support is possible. */
	private List<IProvinceE> _provHoldSupp;

	/**
	 * The provinces to which attack support is possible after selecting unit
	 * to support
	 */
	private List<IProvinceE> _provAttSupp;

	/** The provinces where convoy order is possible */
	private List<IProvinceE> _provConvoy;

	/** The mp attack button. */
	private final MediaPlayer mpAttackButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_22) : null;

	/** The mp attack support button. */
	private final MediaPlayer mpAttackSupportButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_25) : null;

	/** The mp hold support button. */
	private final MediaPlayer mpHoldSupportButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_23) : null;

	/** The mp convoy button. */
	private final MediaPlayer mpConvoyButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_27) : null;

	/** The mp hold button. */
	private final MediaPlayer mpHoldButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_49) : null;

	/**
	 * Instantiates a new menu mvt.
	 * 
	 * @param activity
	 *            the activity
	 * @param appOrders
	 *            the interactive orders
	 */
	MenuMvt(GameActivity activity, AppOrdersInteractiveA appOrders) {
		// The MediaPlayer field initializers run after this call returns, so they read whatever
		// _makeSound and _context hold by then; when _makeSound is false every player stays null.
		super(activity, appOrders);
	}

	/**
	 * Code and draw order in map (order arrow and resolution star, arrow
	 * highlight, convoyed arrows modification ...)
	 */
	@Override
	void codeDrawOrder() {
		// code order
		IProvinceE provOrdre = _selectedProv1.getProvinceE();
		// drawResol tests the number returned here, not the one from codeOrderMvt, to decide
		// whether to redraw a convoy.
		Number ordreCode = _appOrders.putOrder(_selectedProv1.getProvinceE(), codeOrderMvt());
		// Resolutions are recomputed before anything is drawn, so addMapSign and drawResol read
		// the new resolution byte for this order and for every order it affects.
		_appOrders.updateResolution(_board);

		// draw order
		addMapSign(_selectedProv1.getProvinceE());
		// The map sign has to exist before drawResol, which updates the resolution star and any
		// convoy arrows of orders already on the map.
		drawResol(ordreCode, provOrdre);
	}

	/**
	 * Draw resol.
	 * 
	 * @param ordreCode
	 *            the order code
	 * @param provOrdre
	 *            the prov order
	 */
	private void drawResol(Number ordreCode, IProvinceE provOrdre) {
		// In this class, index 0 of an encoded order is the ordering unit's province and index 1
		// is the other province it acts on; for convoy and support orders that is the convoyed or
		// supported unit.
		final ACodageBinaire codeur = CodageBinFactory.getCodeur(_carte);

		// update if resolution changed
		for (AppOrdersA.OrderResol orderResol : _appOrders) {
			// Only orders whose resolution changed are redrawn; a convoyed attack among them also
			// gets its path and its attached convoy and support arrows refreshed.
			if (orderResol.hasResolChanged()) {
				Number ordre = orderResol.getOrderBin();
				INumProvinceE numProv1 = codeur.extractNumProvinceOrdre(ordre, 0);
				// Orders whose first province decodes to null are skipped.
				if (numProv1 != null) {
					IProvinceE prov1 = numProv1.getProvince();
					_mapFragment.updateResol(prov1, orderResol.getResolBin());
					if (codeur.isAttaqueConvoyee(ordre)) {
						updateConvoy(prov1, ordre);
					}
				}
			}
		}

		// draw order
		AppOrdersA.OrderResol orderResol = _appOrders.getOrderResol(provOrdre);
		// A new convoyed attack redraws its own path; a new convoy order instead refreshes the
		// army it carries.
		if (codeur.isAttaqueConvoyee(ordreCode)) {
			updateConvoy(provOrdre, orderResol.getOrderBin());
		} else if (codeur.extractTypeOrdre(ordreCode) == DiploConst.OrdreEnum.convoyer) {
			updateAssociatedConvoy(ordreCode);
		}

		// draw convoy if exists
		Number ordre2 = orderResol.getOrderBin();
		// Runs on the stored order; a convoyed attack whose resolution changed is skipped because
		// the loop above has already redrawn it.
		if (codeur.isAttaqueConvoyee(ordre2) && !orderResol.hasResolChanged()) {
			updateConvoy(provOrdre, orderResol.getOrderBin());
		} else if (codeur.extractTypeOrdre(ordre2) == DiploConst.OrdreEnum.convoyer) {
			updateAssociatedConvoy(ordre2);
		}
	}

	/**
	 * Update convoy associated to the drawn one.
	 * 
	 * @param ordreCode
	 *            the order code
	 */
	private void updateAssociatedConvoy(Number ordreCode) {
		ACodageBinaire codeur = CodageBinFactory.getCodeur(_carte);
		// Index 1 of a convoy order is the convoyed army; the code below assumes it decodes to a
		// non-null province.
		INumProvinceE from = codeur.extractNumProvinceOrdre(ordreCode, 1);
		IProvinceE provFrom = from.getProvince();

		// With no order at the army's province, nothing is redrawn.
		AppOrdersA.OrderResol orderResolAssociated = _appOrders.getOrderResol(provFrom);
		if (orderResolAssociated != null) {
			Number orderConvAssociated = orderResolAssociated.getOrderBin();
			// Armies whose resolution changed are left to the first loop of drawResol.
			if (codeur.isAttaqueConvoyee(orderConvAssociated) && !orderResolAssociated.hasResolChanged()) {
				// An empty path means the convoy fails; every arrow below gets that as a flag
				// through !chemin.isEmpty().
				List<IProvinceE> chemin = _board.getCheminConvoi(provFrom, _appOrders.getListOrders());
				_mapFragment.updateConvoyedArrow(provFrom, chemin);

				for (AppOrdersA.OrderResol orderResol : _appOrders) {
					Number ordre = orderResol.getOrderBin();
					// The match uses ==, so it holds only when the codeur returns the same
					// INumProvinceE object for the same province; entries holding the -1 code are
					// skipped.
					if (!ordre.equals(-1) && from == codeur.extractNumProvinceOrdre(ordre, 1)) {
						IProvinceE prov1 = codeur.extractNumProvinceOrdre(ordre, 0).getProvince();
						byte resol = orderResol.getResolBin();
						// Convoying fleets get a convoy arrow, attack supports get a
						// convoy-support arrow drawn from the army's province, and other order
						// types are left alone.
						switch (codeur.extractTypeOrdre(ordre)) {
							case convoyer:
								_mapFragment.updateConvoyArrow(prov1, resol, !chemin.isEmpty());
								break;
							case suppAtt:
								_mapFragment.updateConvoySupport(prov1, resol, provFrom, !chemin.isEmpty());
								break;
							default:
						}
					}
				}
			}
		}
	}

	/**
	 * Update convoy.
	 * 
	 * @param prov1
	 *            the provFrom
	 * @param ordreConv
	 *            the convoyed attack order code
	 */
	private void updateConvoy(IProvinceE prov1, Number ordreConv) {
		ACodageBinaire codeur = CodageBinFactory.getCodeur(_carte);

		// Rebuilds the army's convoy path from the full order list, since any convoy order may
		// have changed it.
		List<IProvinceE> chemin = _board.getCheminConvoi(prov1, _appOrders.getListOrders());
		_mapFragment.updateConvoyedArrow(prov1, chemin);
		// The convoyed army's own province, compared below with index 1 of each other order to
		// find the fleets and supports tied to it.
		INumProvinceE from = codeur.extractNumProvinceOrdre(ordreConv, 0);

		for (AppOrdersA.OrderResol orderResol : _appOrders) {
			Number ordre = orderResol.getOrderBin();
			if (!ordre.equals(-1) && from == codeur.extractNumProvinceOrdre(ordre, 1)) {
				IProvinceE toProvince = codeur.extractNumProvinceOrdre(ordre, 0).getProvince();
				byte resol = orderResol.getResolBin();
				switch (codeur.extractTypeOrdre(ordre)) {
					case convoyer:
						_mapFragment.updateConvoyArrow(toProvince, resol, !chemin.isEmpty());
						break;
					case suppAtt:
						_mapFragment.updateConvoySupport(toProvince, resol, prov1, !chemin.isEmpty());
						break;
					default:
				}
			}
		}
	}

	/**
	 * Code order mvt.
	 * 
	 * @return the order code
	 */
	private Number codeOrderMvt() {
		Number ordreCode;
		IProvinceE provOrdre = _selectedProv1.getProvinceE();
		// Each finished state reads its own fields; for example ATTACK_SUPPORT_2 encodes
		// _selectedProv1 as the supporter, _selectedProv2 as the supported unit and
		// _selectedProvEnd as the target.
		switch (_menuState) {
			case ATTACK:
				ordreCode = _board.codageOrdreAttaquer(provOrdre, _selectedProvEnd.getNumProvinceE());
				break;
			case HOLD:
				ordreCode = _board.codageOrdreTenir(provOrdre);
				break;
			case HOLD_SUPPORT:
				ordreCode = _board.codageOrdreSuppTenir(provOrdre, _selectedProvEnd.getNumProvinceE());
				break;
			case CONVOYED:
				ordreCode = _board.codageOrdreAttaquer(provOrdre, _selectedProvEnd.getNumProvinceE(), true);
				break;
			case ATTACK_SUPPORT_2:
				ordreCode = _board.codageOrdreSuppAttaquer(provOrdre, _selectedProv2.getNumProvinceE(), _selectedProvEnd.getNumProvinceE());
				break;
			case CONVOY_FLEET_2:
				ordreCode = _board.codageOrdreConvoyer(provOrdre, _selectedProv2.getNumProvinceE(), _selectedProvEnd.getNumProvinceE());
				break;
			case INVISIBLE_M:
			case PROV_SELECTED_M:
			case ATTACK_SUPPORT_1:
			case CONVOY_FLEET_1:
			default:
				// States where the order is not complete yet give -1, the same value other methods
				// skip as "no order".
				ordreCode = -1;
		}
		return ordreCode;
	}


	/**
	 * On menu click on button clicked
	 * 
	 * @param clickedState the clicked state
	 */
	@Override
	void onMenuClick(MenuStateE clickedState) {
		// Any exception while playing the sound is ignored so the click is still handled.
		try {
			if (_makeSound && mpSelectButton != null) {
				mpSelectButton.start();
			}
		}
		catch (Exception ignored) {}

		// Set target states
		List<IProvinceE> provToGo;
		final MenuStateE newState;
		switch (clickedState) {
			case ATTACK:
				newState = clickedState;
				// The target lists are null until prepareButtons has run for the selected
				// province.
				provToGo = _provAttack;
				break;
			case HOLD_SUPPORT:
				newState = clickedState;
				provToGo = _provHoldSupp;
				break;
			case ATTACK_SUPPORT_1:
				newState = clickedState;
				provToGo = _provAttSupp;
				break;
			case CONVOYED:
			case CONVOY_FLEET_1:
				// Both convoy states come from one button: an army becomes CONVOYED, anything else
				// becomes CONVOY_FLEET_1.
				newState = _selectedUnit.isArmee() ? MenuStateE.CONVOYED : MenuStateE.CONVOY_FLEET_1;
				provToGo = _provConvoy;
				break;
			default:
				newState = clickedState;
				// HOLD and any other state get an empty list, since they need no target.
				provToGo = new ArrayList<>(0);
		}
		// Behave according to context
		switch (newState) {
			// A hold needs no target, so it is processed at once and the choosable provinces go
			// back to the units still to order.
			case HOLD:
				_menuState = newState;
				_choosableProvinces = _appOrders.getProvincesToPlay();
				processOrder();
				break;
			case ATTACK:
			case HOLD_SUPPORT:
			case CONVOYED:
			case ATTACK_SUPPORT_1:
			case CONVOY_FLEET_1:
			default:
				// With no target, _menuState stays unchanged and only the help text for the
				// impossible order, indexed by the state's ordinal, is shown.
				if (provToGo.isEmpty()) {
					// Order impossible
					_conspiFragmentCb.displayHelp(_impossibleStrings[newState.ordinal()]);
				} else {
					// Order possible
					_menuState = newState;
					_conspiFragmentCb.displayHelp(_choiceStrings[newState.ordinal()]);
					
					// _selectedProv2 is still set when this is reached from the back press in
					// ATTACK_SUPPORT_2 or CONVOY_FLEET_2, so its unit is passed to the highlight
					// as well.
					Unite uSecond = null;
					if(_selectedProv2 != null){
						uSecond = _board.getUnite(_selectedProv2.getNumProvinceE());
					}
					_mapFragment.highlight(provToGo, _selectedProv1, _selectedUnit, uSecond);
					_choosableProvinces = provToGo;
				}
		}
	}

	/**
	 * On back pressed
	 * 
	 * @return true if the back press should be consumed
	 */
	@Override
	public boolean onMenuBackPressed() {
		switch (_menuState) {
			// Cancel prov2, then deselect menu button and select prov1
			case ATTACK_SUPPORT_1:
			case CONVOY_FLEET_1:
				// Falls through on purpose: after clearing the second province, the step-one
				// states are handled like the single-step ones.
				_selectedProv2 = null;
			case ATTACK:
			case HOLD_SUPPORT:
			case CONVOYED:
				_menuState = MenuStateE.PROV_SELECTED_M;
				// Only the ordering province stays choosable while the menu waits for a new
				// button.
				_choosableProvinces = new ArrayList<>(1);
				_choosableProvinces.add(_selectedProv1.getProvinceE());
				_menuFragment.unselectButton();
				_conspiFragmentCb.displayHelp(_choiceStrings[_menuState.ordinal()], _selectedProv1.toString());
				_mapFragment.highlight(_selectedProv1, _selectedUnit);
				break;
			// Go back to the first step of the order
			case ATTACK_SUPPORT_2:
				// Going back reruns the first step, which re-highlights the support targets
				// without clearing _selectedProv2.
				onMenuClick(MenuStateE.ATTACK_SUPPORT_1);
				break;
			case CONVOY_FLEET_2:
				onMenuClick(MenuStateE.CONVOY_FLEET_1);
				break;
			default:
				// Returning false leaves the back press to the caller.
				return false;
		}
		return true;
	}

	/**
	 * Sets the state.
	 */
	@Override
	void setStateInvisible() {
		_menuState = MenuStateE.INVISIBLE_M;
	}

	/**
	 * Gets the impossible string for the current state.
	 * 
	 * @return the impossible string
	 */
	@Override
	String getCurrentImpossibleString() {
		// Strings are indexed by state ordinal, so both string arrays must follow MenuStateE
		// order.
		return _impossibleStrings[_menuState.ordinal()];
	}

	/**
	 * Sets the state to next state.
	 */
	@Override
	void setStateToNextState() {
		switch (_menuState) {
			// Called once the second province of a two-step order is picked; the help text names
			// that province.
			case ATTACK_SUPPORT_1:
				_menuState = MenuStateE.ATTACK_SUPPORT_2;
				_conspiFragmentCb.displayHelp(_choiceStrings[_menuState.ordinal()], _selectedProv2.toString());
				break;
			case CONVOY_FLEET_1:
				_menuState = MenuStateE.CONVOY_FLEET_2;
				_conspiFragmentCb.displayHelp(_choiceStrings[_menuState.ordinal()], _selectedProv2.toString());
				break;
			case INVISIBLE_M:
			case PROV_SELECTED_M:
				// A first pick from the hidden menu shows the menu for _selectedProv1.
				_menuState = MenuStateE.PROV_SELECTED_M;
				_conspiFragmentCb.displayHelp(_choiceStrings[_menuState.ordinal()], _selectedProv1.toString());
				break;
			case ATTACK:
			case ATTACK_SUPPORT_2:
			case CONVOY_FLEET_2:
			case CONVOYED:
			case HOLD:
			case HOLD_SUPPORT:
			// Single-step and final states keep their state here.
			default:
		}
	}

	/**
	 * Gets the next choosable provinces.
	 * 
	 * @param currentSelectedProv
	 *            the current selected province
	 * @return the next choosable provinces
	 */
	@Override
	List<IProvinceE> getNextChoosableProvinces(INumProvinceE currentSelectedProv) {
		List<IProvinceE> nextChoosableProvinces;
		switch (_menuState) {
			case ATTACK_SUPPORT_1:
				// currentSelectedProv is the unit to support; the result is where it can attack
				// with support from _selectedProv1.
				nextChoosableProvinces = _board.getProvincesAttaqueesAvecSuppAttaquer(currentSelectedProv, _selectedProv1.getNumProvinceE());
				break;
			case CONVOY_FLEET_1:
				// currentSelectedProv is the army to convoy; the result is where the fleet at
				// _selectedProv1 can land it.
				nextChoosableProvinces = _board.getProvincesArriveeDuConvoi(currentSelectedProv, _selectedProv1.getNumProvinceE());
				break;
			case INVISIBLE_M:
			case PROV_SELECTED_M:
				// Only the province just picked stays choosable until a menu button is pressed.
				nextChoosableProvinces = new ArrayList<>();
				nextChoosableProvinces.add(currentSelectedProv.getProvince());
				break;
			default:
				// Once an order is complete, play returns to the provinces still to order.
				nextChoosableProvinces = _appOrders.getProvincesToPlay();
		}
		return nextChoosableProvinces;
	}

	/**
	 * Adds the sign.
	 * 
	 * @param prov
	 *            the prov
	 */
	@Override
	void addMapSign(IProvinceE prov) {
		ACodageBinaire codeur = CodageBinFactory.getCodeur(_carte);
		DiploConst.UniteEnum uniteType = _selectedUnit.getTypeUnite();
		// Expects an order already stored at prov, as codeDrawOrder does first; orderCode and
		// resolution come from that stored entry.
		AppOrdersA.OrderResol orderResol = _appOrders.getOrderResol(prov);
		Number orderCode = orderResol.getOrderBin();
		byte resolution = orderResol.getResolBin();

		switch (_menuState) {
			case ATTACK:
				_mapFragment.addAttackArrow(_selectedProv1, uniteType, _selectedProvEnd, _empire, resolution);
				try {
					if (_makeSound && mpAttackButton != null) {
						mpAttackButton.start();
					}
				}
				catch (Exception ignored) {}
				break;
			case HOLD:
				_mapFragment.addHoldPoint(_selectedProv1, uniteType, _empire);
				try {
					if (_makeSound && mpHoldButton != null) {
						mpHoldButton.start();
					}
				}
				catch (Exception ignored) {}
				break;
			case HOLD_SUPPORT:
				DiploConst.UniteEnum uniteSuppUnit = _board.getUnite(_selectedProvEnd.getNumProvinceE()).getTypeUnite();
				_mapFragment.addSupportArrow(_selectedProv1, uniteType, _selectedProvEnd, uniteSuppUnit, _empire, resolution);
				try {
					if (_makeSound && mpHoldSupportButton != null) {
						mpHoldSupportButton.start();
					}
				}
				catch (Exception ignored) {}
				break;
			case CONVOYED:
				// Draws the army's arrow with a null path and no sound; the path is drawn later by
				// drawResol through updateConvoy.
				_mapFragment.addConvoyArrow(_selectedProv1, uniteType, _selectedProvEnd, null, _empire, resolution);
				break;
			case ATTACK_SUPPORT_2:
				// For an attack support, index 1 is the supported unit and index 2 the attacked
				// province.
				INumProvinceE numProvFrom = codeur.extractNumProvinceOrdre(orderCode, 1);
				INumProvinceE numProvAttacked = codeur.extractNumProvinceOrdre(orderCode, 2);

				// When the supported unit's convoyed move is already drawn, a convoy-support arrow
				// replaces the plain support arrow.
				if (supportedConvoyDrawn(numProvFrom.getProvince(), numProvAttacked, codeur)) {
					_mapFragment.addConvSupportArrow(_selectedProv1, uniteType, _selectedProv2, _selectedProvEnd, _empire, resolution);
				}
				else {
					DiploConst.UniteEnum uniteSupped = _board.getUnite(_selectedProv2.getProvinceE()).getTypeUnite();
					_mapFragment.addOffSupportArrow(_selectedProv1, uniteType, _selectedProv2, uniteSupped, _selectedProvEnd, _empire, resolution);
				}

				try {
					if (_makeSound && mpAttackSupportButton != null) {
						mpAttackSupportButton.start();
					}
				}
				catch (Exception ignored) {}
				break;
			case CONVOY_FLEET_2:
				INumProvinceE from = codeur.extractNumProvinceOrdre(orderCode, 1);
				// Stays false when the army has no order, so the arrow is drawn as having no path.
				boolean isChemin = false;
				IProvinceE fromProv = from.getProvince();
				if (_appOrders.hasOrderAt(fromProv)) {
					List<IProvinceE> chemin = _board.getCheminConvoi(fromProv, _appOrders.getListOrders());
					isChemin = !chemin.isEmpty();
				}
				_mapFragment.addConvoyArrow(_selectedProv1, _selectedProv2, _selectedProvEnd, _empire, resolution, isChemin);
				try {
					if (_makeSound && mpConvoyButton != null) {
						mpConvoyButton.start();
					}
				}
				catch (Exception ignored) {}
				break;
			case INVISIBLE_M:
			case PROV_SELECTED_M:
			case CONVOY_FLEET_1:
			case ATTACK_SUPPORT_1:
		}
	}

	/**
	 * Check if supported convoy is drawn (no support arrow in that case)
	 */
	private boolean supportedConvoyDrawn(IProvinceE convoyeCandidate, INumProvinceE numProvFrom, ACodageBinaire codeur) {
		boolean isConvoyed = false;

		// Convoy is drawn if convoy is convoyed in board resolution AND convoyed province is convoySupped
		Number orderCode = -1;
		// orderCode stays -1 when the candidate has no stored order.
		AppOrdersA.OrderResol orderResol = _appOrders.getOrderResol(convoyeCandidate);
		if (orderResol != null) {
			orderCode = orderResol.getOrderBin();
		}

		if (!orderCode.equals(-1) && codeur.isAttaqueConvoyee(orderCode)) {
			// Only a convoyed attack whose index-1 province is the same object as numProvFrom
			// counts, and only if its convoy path is not empty.
			if (codeur.extractNumProvinceOrdre(orderCode, 1) == numProvFrom) {
				List<IProvinceE> chemin = _board.getCheminConvoi(convoyeCandidate, _appOrders.getListOrders());
				isConvoyed = !chemin.isEmpty();
			}
		}

		return isConvoyed;
	}

	/**
	 * Coast solved
	 */
	@Override
	boolean coastSolved() {
		boolean ready = true;
		switch (_menuState) {
			case ATTACK:
				// setLastSelectedNumProv's result decides whether the order is ready, so it can
				// hold the order back.
				ready = setLastSelectedNumProv(_selectedProv1, _selectedProvEnd, _selectedUnit.getTypeUnite());
				break;
			case HOLD_SUPPORT:
				// If supported province has two coasts, use the coast of its unit
				if (_selectedProvEnd.has2Coast()) {
					INumProvinceE unitCoast = _board.getUnite(_selectedProvEnd.getProvinceE()).getNumProvince();
					_selectedProvEnd = _appBoard.getAppProv(unitCoast);
				}
				break;
			case ATTACK_SUPPORT_2:
				// The coast choice depends on the supported unit's type, not the supporter's.
				DiploConst.UniteEnum unitType = _board.getUnite(_selectedProv2.getNumProvinceE()).getTypeUnite();
				ready = setLastSelectedNumProv(_selectedProv2, _selectedProvEnd, unitType);
				break;
			case ATTACK_SUPPORT_1:
				// if the supported unit is a fleet, use its coast
				if (_selectedProv2.has2Coast()) {
					Unite uSupped = _board.getUnite(_selectedProv2.getProvinceE());
					if (uSupped != null && uSupped.getTypeUnite() == DiploConst.UniteEnum.flotte) {
						_selectedProv2 = _appBoard.getAppProv(uSupped.getNumProvince());
					}
				}
				break;
			case CONVOY_FLEET_1:
			case CONVOY_FLEET_2:
			case CONVOYED:
			case HOLD:
			case INVISIBLE_M:
			case PROV_SELECTED_M:
			default:
		}
		return ready;
	}

	@Override
	void coastSelectionCanceled() {
		// Nothing to do if selection canceled
	}

	/**
	 * Return if a province is selected
	 * @return true if a province is selected
	 */
	@Override
	public boolean isProvSelected(){
		return _menuState == MenuStateE.PROV_SELECTED_M;
	}

	/**
	 * Check possible orders and enable corresponding buttons
	 */
	@Override
	public boolean[] prepareButtons(IProvinceE prov) {
		Unite unit = _board.getUnite(prov);
		// A missing unit counts as a non-army, so its convoy list comes from
		// getProvincesAConvoyer.
		boolean isArmee = unit != null && unit.isArmee();

		// Update possible states
		_provAttack = _board.getProvincesAttaquer(prov);
		_provHoldSupp = _board.getProvincesSuppTenir(prov);
		_provAttSupp = _board.getProvincesSuppAttaquer(prov);
		_provConvoy =  isArmee ? _board.getProvincesAttaquerViaConvoi(prov) :  _board.getProvincesAConvoyer(prov);

		// Flags follow the button order ATTACK, HOLD, ATTACK_SUPPORT_1, HOLD_SUPPORT, convoy; HOLD
		// is always enabled, so a selected unit always has one order.
		return new boolean[] {!_provAttack.isEmpty() /* ATTACK */, true /* HOLD */, !_provAttSupp.isEmpty() /* ATTACK_SUPPORT_1 */, !_provHoldSupp.isEmpty() /* HOLD_SUPPORT */, !_provConvoy.isEmpty() /* CONVOY_FLEET_1 or CONVOYED*/};
	}

	/**
	 * Destroy.
	 */
	@Override
	public void destroy() {
		// Each player is reset and then released; players are null when sound was off at creation.
		super.destroy();
		if (mpAttackButton != null) {
			mpAttackButton.reset();
			mpAttackButton.release();
		}
		if (mpAttackSupportButton != null) {
			mpAttackSupportButton.reset();
			mpAttackSupportButton.release();
		}
		if (mpHoldSupportButton != null) {
			mpHoldSupportButton.reset();
			mpHoldSupportButton.release();
		}
		if (mpConvoyButton != null) {
			mpConvoyButton.reset();
			mpConvoyButton.release();
		}
		if (mpHoldButton != null) {
			mpHoldButton.reset();
			mpHoldButton.release();
		}
	}

}
