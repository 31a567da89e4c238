/*
 * Drives the entry of one unit order on the map, one click at a time. The click stage of the
 * current _menuState decides how onProvinceClick treats each click: the first click picks the unit
 * to play, later clicks pick a second province and a destination. Once the destination is known,
 * the order is drawn, saved and reported through MenuOrderCallbacks. Subclasses supply the state
 * changes, the next choosable provinces, coast resolution, the enabled buttons and order drawing.
 * popBack calls reset to clear every selection, so each order starts again from the invisible
 * state with the provinces still to play as the choices.
 */
package com.syvelia.conspiracy.app.game;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.List;

abstract class MenuOrder
{
	/**
	 * Implemented by the hosting activity, which the constructor stores as _callbacks.
	 */
	interface MenuOrderCallbacks
	{
		void popBackMenu(Fragment menu, boolean bAnimate);

		void onAllOrdersEntered();

		void askForCoast(INumProvinceE appProv1, INumProvinceE appProv2);

		void ordersChanged();
	}

	/**
	 * Click stages used by onProvinceClick and displayProvinces: INVISIBLE and BEGIN pick the
	 * unit, INTERMEDIATE picks a second province, and FINAL picks the destination and completes
	 * the order.
	 */
	enum ClickStateE
	{
		INVISIBLE,
		BEGIN,
		INTERMEDIATE,
		FINAL;
	}

	Context _context;
	DiplomacyBase _board;
	AConspiracyCarte _carte;
	Resources _resource;
	ConspiracyFragment.ConspiracyFragmentCallbacks _conspiFragmentCb;
	MenuOrderFragment _menuFragment;
	MenuOrderCallbacks _callbacks;
	AppBoard _appBoard;
	MapFragment _mapFragment;

	IEmpireE _empire;

	// disponible selon les cas
	Unite _selectedUnit;
	/**
	 * For a fleet, this is the board province at the fleet's own numbered location; otherwise it
	 * is the clicked province.
	 */
	AppProvince _selectedProv1;
	AppProvince _selectedProv2;
	AppProvince _selectedProvEnd;
	/**
	 * Provinces that the next click may select, as tested by isChoosableProvince.
	 */
	List<IProvinceE> _choosableProvinces;

	MenuStateE _menuState;
	AppOrdersInteractiveA _appOrders;

	boolean _makeSound;

	MediaPlayer mpSelectButton;

	MenuOrder(GameActivity activity, AppOrdersInteractiveA order)
	{
		_resource = activity.getResources();
		_context = activity;
		_conspiFragmentCb = activity;
		_callbacks = activity;
		_menuFragment = new MenuOrderFragment();

		_board = activity.getBoard();
		_carte = _board.getCarte();
		_appBoard = activity.getAppBoard();
		_mapFragment = activity._mapFragment;

		_choosableProvinces = order.getProvincesToPlay();
		_appOrders = order;

		// Sound defaults to on when the preference is unset; with sound off no player is created,
		// so destroy checks for null.
		_makeSound = PreferenceManager.getDefaultSharedPreferences(_context).getBoolean(_context.getString(R.string.pref_sound), true);
		mpSelectButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_30) : null;

		_wrongChoice = activity.getResources().getString(R.string.mof_hint_wrongChoice);

		// This runs before the string arrays below are filled, so a subclass's setStateInvisible
		// must not read them.
		this.setStateInvisible();
		// Holds one impossible-text and one choice-text per MenuStateE, indexed by ordinal, as
		// read in getCurrentImpossibleString.
		final MenuStateE[] States = MenuStateE.values();
		_impossibleStrings = new String[States.length];
		_choiceStrings = new String[States.length];
		for(int i=0; i<States.length; i++)
		{
			_impossibleStrings[i] = _resource.getString(States[i].impossibleString);
			_choiceStrings[i] = _resource.getString(States[i].chooseString);
		}
	}

	/**
	 * Finishes the order once a numbered destination such as a chosen coast is known, for example
	 * after askForCoast offered two.
	 */
	void setLastSelectedNumProv(INumProvinceE appProv)
	{
		_selectedProvEnd = _appBoard.getAppProv(appProv);
		processOrder();
	}

	void processOrder()
	{
		// Both values are read before saving and before popBack clears _selectedProv1. With one
		// order missing and no order yet at the first province, this order fills the last slot. If
		// an order already exists there, it is only replaced.
		boolean lastMissingOrder = _appOrders.getNbMissingOrders() == 1;
		boolean hasOrderAt = _appOrders.hasOrderAt(_selectedProv1.getProvinceE());
		boolean allOrdersEntered = lastMissingOrder && !hasOrderAt;

		codeDrawOrder();

		_appOrders.saveNewOrders();

		_callbacks.ordersChanged();

		displayNbOrdersMissing();

		popBack(true);

		if (allOrdersEntered)
			_callbacks.onAllOrdersEntered();
	}

	/**
	 * Passes the count as both the plural quantity and the format argument. The "still" prefix is
	 * added once at least one order exists. No hint is shown when nothing is missing.
	 */
	void displayNbOrdersMissing()
	{
		int nbMissingOrders = _appOrders.getNbMissingOrders();

		if (nbMissingOrders > 0)
		{
			String message = _resource.getQuantityString(getNbOrdersMissingStringId(), nbMissingOrders, nbMissingOrders);

			if (_appOrders.getNbOrdersEntered() == 0)
				_conspiFragmentCb.displayHelp(message);

			else
				_conspiFragmentCb.displayHelp(_resource.getString(R.string.mof_hint_still) + " " + message);
		}
	}

	/**
	 * Only a two-coast destination for a fleet or unknown type is resolved here. One numbered
	 * destination from the board is taken directly. Two destinations raise askForCoast and return
	 * false so the caller waits. Any other count clears the destination and returns false. Other
	 * destinations are left untouched and give true.
	 */
	boolean setLastSelectedNumProv(AppProvince appProv1, AppProvince appProvEnd, DiploConst.UniteEnum type)
	{
		boolean ok = true;

		if (appProvEnd.has2Coast() && (type == null || type == DiploConst.UniteEnum.flotte))
		{
			final IProvinceE prov = appProvEnd.getProvinceE();
			final List<INumProvinceE> list = _board.getNumProvinceDestination(appProv1.getNumProvinceE(), prov, type);
			switch (list.size())
			{
			case 1:
				_selectedProvEnd = _appBoard.getAppProv(list.get(0));
				break;

			case 2:
				_selectedProvEnd = null;
				ok = false;
				_callbacks.askForCoast(list.get(0), list.get(1));
				break;

			default:
				_selectedProvEnd = null;
				ok = false;
			}

		}
		return ok;
	}

	private void displayProvinces()
	{
		switch (_menuState.clickState)
		{
		case INVISIBLE:
		case BEGIN:
			_mapFragment.highlight(_selectedProv1, _selectedUnit);
			break;

		case INTERMEDIATE:
			// Also passes the unit standing in the second province, such as the unit to be
			// supported or convoyed.
			_mapFragment.highlight(_choosableProvinces, _selectedProv1, _selectedUnit, _board.getUnite(_selectedProv2.getNumProvinceE()));
			break;

		case FINAL:
			// Highlights the destination and first province, plus the second province when one was
			// chosen.
			List<IProvinceE> provs = new ArrayList<IProvinceE>(3);
			provs.add(_selectedProvEnd.getProvinceE());
			provs.add(_selectedProv1.getProvinceE());

			if (_selectedProv2 != null)
				provs.add(_selectedProv2.getProvinceE());

			_mapFragment.highlight(provs);
			break;
		}
	}

	/**
	 * A FINAL click never advances the state. It waits when the coast is unresolved, and otherwise
	 * completes the order, which resets everything through popBack.
	 */
	void onProvinceClick(AppProvince province)
	{
		switch (_menuState.clickState)
		{
		case INVISIBLE:
		case BEGIN:
			_empire = _appOrders.getEmpire(province.getProvinceE());
			_selectedUnit = getUnitToPlay(province);
			// Fleets use their numbered location from the board. Armies, and clicks with no unit
			// to play, keep the clicked province.
			_selectedProv1 = _selectedUnit != null && !_selectedUnit.isArmee() ? _appBoard.getAppProv(_selectedUnit.getNumProvince()) : province;
			break;

		case INTERMEDIATE:
			_selectedProv2 = province;
			// The coast result is ignored here, unlike in the FINAL case.
			coastSolved();
			break;

		case FINAL:
			_selectedProvEnd = province;
			if (!coastSolved())
				return;

			processOrder();
			return;
		}

		// The next choices come from the clicked province and are highlighted before the state
		// moves on.
		_choosableProvinces = getNextChoosableProvinces(province.getNumProvinceE());
		displayProvinces();

		setStateToNextState();
	}

	boolean isChoosableProvince(IProvinceE p)
	{
		return _choosableProvinces.contains(p);
	}

	/**
	 * Linear search comparing provinces by identity among the units still to play; returns null
	 * when none stands there.
	 */
	Unite getUnitToPlay(AppProvince prov)
	{
		Unite unite = null;
		final List<Unite> units = _appOrders.getUnitsToPlay();

		for (int i = 0; i < units.size(); i++)
		{
			unite = units.get(i);

			if (unite.getProvince() == prov.getProvinceE())
				return unite;
		}

		return null;
	}

	/**
	 * With no order under way, names the province in the state's impossible text. During an order,
	 * gives the generic wrong-choice hint.
	 */
	public void nonChoosableProvinceMessage(IProvinceE province)
	{
		if (_menuState.clickState == ClickStateE.INVISIBLE)
			_conspiFragmentCb.displayHelp(getCurrentImpossibleString(), province.getNom());
		else
			_conspiFragmentCb.displayHelp(_wrongChoice);
	}

	String getCurrentImpossibleString()
	{
		return _impossibleStrings[_menuState.ordinal()];
	}

	/**
	 * Selections are reset even when the menu is not shown; the result is true only when a pop was
	 * requested.
	 */
	boolean popBack(boolean bAnimate)
	{
		boolean ok = false;

		reset();

		if (fragmentVisible())
		{
			_callbacks.popBackMenu(_menuFragment, bAnimate);
			ok = true;
		}

		return ok;
	}

	/**
	 * Disables menu clicks and clears the highlighted button, so a button press after the reset
	 * reaches no stale selection.
	 */
	synchronized private void reset()
	{
		_menuFragment.setMenuClickEnabled(false);
		_menuFragment.unselectButton();

		_selectedUnit = null;
		_selectedProv1 = null;
		_selectedProv2 = null;
		_selectedProvEnd = null;
		_choosableProvinces = _appOrders.getProvincesToPlay();

		setStateInvisible();
	}

	boolean fragmentVisible()
	{
		return _menuFragment != null && _menuFragment.isAdded() && !_menuFragment.isHidden();
	}

	/**
	 * The season and map type are read by the fragment's onCreateView, so they must be set before
	 * the fragment builds its view.
	 */
	void initFragment(ConspiracyConst.PhaseJeuEnum season, DiploConst.TypeCarteE typeCarte)
	{
		Bundle params = new Bundle();
		params.putSerializable(MenuOrderFragment.SEASON, season);
		params.putSerializable(MenuOrderFragment.MAP_TYPE, typeCarte);
		_menuFragment.setArguments(params);
	}

	/**
	 * Acts only in the BEGIN stage. The subclass's enable flags are stored in the fragment
	 * arguments and applied at once. The menu then aligns to the province's side and accepts
	 * clicks.
	 */
	void initFragment(IProvinceE province)
	{
		if (_menuState.clickState == ClickStateE.BEGIN)
		{
			final boolean[] enableButtons = prepareButtons(province);

			final Bundle params = _menuFragment.getArguments();
			if (params != null)
			{
				params.putBooleanArray(MenuOrderFragment.ENABLE_DISABLE_BUTTONS, enableButtons);
				_menuFragment.disableEnableButtons();
			}

			boolean bAlignedRight = _appBoard.isMenuOrderAlignedRight(province);
			_menuFragment.setAlignment(bAlignedRight);
			_menuFragment.setMenuClickEnabled(true);
		}
	}

	protected abstract boolean[] prepareButtons(IProvinceE province);

	abstract void coastSelectionCanceled();

	abstract void setStateInvisible();

	abstract void setStateToNextState();

	abstract void onMenuClick(MenuStateE menuState);

	abstract boolean onMenuBackPressed();

	abstract void addMapSign(IProvinceE province);

	abstract List<IProvinceE> getNextChoosableProvinces(INumProvinceE prov);

	abstract boolean coastSolved();

	abstract void codeDrawOrder();

	public abstract boolean isProvSelected();

	int getNbOrdersMissingStringId()
	{
		return R.plurals.mof_hint_nbOrders;
	}

	boolean isAlignedRight()
	{
		return _menuFragment.isAlignedRight();
	}

	Fragment getFragment()
	{
		return _menuFragment;
	}

	/**
	 * Resets, then releases the button sound player; this must be called once the menu is no
	 * longer used.
	 */
	public void destroy()
	{
		if (mpSelectButton != null)
		{
			mpSelectButton.reset();
			mpSelectButton.release();
		}
	}

	private String _wrongChoice;
	final String _impossibleStrings[];
	final String _choiceStrings[];
}
