/*
 * Shows the order-type buttons for the current game phase and forwards a press to the hosting
 * activity as a MenuStateE. onCreateView picks the layout and the button-to-state pairing from the
 * season argument. The enable flags come from the arguments under ENABLE_DISABLE_BUTTONS, and
 * presses pass only while setMenuClickEnabled(true) is in force. Until onActivityCreated binds the
 * activity, a no-op callback absorbs presses.
 */
package com.syvelia.conspiracy.app.game;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvelia.android.utils.FractionalLinearLayout;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public class MenuOrderFragment extends Fragment
{
	interface MenuOrderFragmentCallback
	{
		void onMenuClick(MenuStateE menuState);
	}

	static final String MAP_TYPE = "MOF.MapType";
	static final String SEASON = "MOF.Season";
	static final String ENABLE_DISABLE_BUTTONS = "MOF.DisableButtons";

	/**
	 * Starts as a no-op in onCreate and becomes the activity in onActivityCreated.
	 */
	MenuOrderFragmentCallback _callback;

	private Button[] _buttons;
	private FractionalLinearLayout _rootView;
	/**
	 * At most one button is shown as selected at a time, through changeSelectedButton.
	 */
	View selectedButton;

	private boolean _menuClickEnabled;

	private ConspiracyConst.PhaseJeuEnum _phase;
	private Animator anim;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		_callback = new NullMenuOrderFragmentCallback();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		DiploConst.TypeCarteE typeCarte = DiploConst.TypeCarteE.CLASSIC;

		Bundle params = getArguments();
		if (params != null)
		{
			Object arg = params.getSerializable(SEASON);
			if (arg instanceof ConspiracyConst.PhaseJeuEnum)
				_phase = (ConspiracyConst.PhaseJeuEnum) arg;

			arg = params.getSerializable(MAP_TYPE);
			if (arg instanceof DiploConst.TypeCarteE)
				typeCarte = (DiploConst.TypeCarteE) arg;
		}

		if (_phase == null)
		{
			// no season given: no menu to show
			return null;
		}

		int[] idList = null;
		MenuStateE[] states = null;
		_rootView = null;

		// In each case, the button ids and states pair up by index; for example, in spring or
		// autumn the second button, hold, maps to HOLD. The adjustment layout also depends on the
		// map type.
		switch (_phase)
		{
		case PRINTEMPS:
		case AUTOMNE:
			_rootView = (FractionalLinearLayout) inflater.inflate(R.layout.menu_mvt_fragment, container, false);
			idList = new int[] { R.id.button_attack, R.id.button_hold, R.id.button_attackSupport, R.id.button_holdSupport, R.id.button_convoy };
			states = new MenuStateE[] { MenuStateE.ATTACK, MenuStateE.HOLD, MenuStateE.ATTACK_SUPPORT_1, MenuStateE.HOLD_SUPPORT, MenuStateE.CONVOYED };
			break;

		case ETE:
		case HIVER:
			_rootView = (FractionalLinearLayout) inflater.inflate(R.layout.menu_retreats_fragment, container, false);
			idList = new int[] { R.id.button_retreat, R.id.button_disband };
			states = new MenuStateE[] { MenuStateE.RETREAT, MenuStateE.DESTROY_R };
			break;

		case BILAN:
			_rootView = (FractionalLinearLayout) inflater.inflate(BoardDataFactory.getAdjustMenuLayoutId(typeCarte), container, false);
			idList = new int[] { R.id.button_addArmy, R.id.button_addFleet, R.id.button_disbandUnit, R.id.button_cancelOrder };
			states = new MenuStateE[] { MenuStateE.ADD_ARMY, MenuStateE.ADD_FLEET, MenuStateE.DESTROY_A, MenuStateE.CANCEL };
			break;
		}

		final int size = idList.length;
		_buttons = new Button[size];
		for(int i=0; i<size; i++)
		{
			_buttons[i] = (Button) _rootView.findViewById(idList[i]);
			// Each listener carries the state its button selects.
			_buttons[i].setOnClickListener(new OrderClickListener(states[i]));
		}

		// Applies any enable flags stored before the view existed.
		disableEnableButtons();

		return _rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		FragmentActivity activity = getActivity();
		// A host that does not implement the callback fails here with ClassCastException.
		if (activity instanceof MenuOrderFragmentCallback)
			_callback = (MenuOrderFragmentCallback) activity;
		else
			throw new ClassCastException("Hosting activity must implement MenuOrderFragmentCallback");
	}

	void disableEnableButtons()
	{
		final Bundle params = getArguments();
		if (params != null)
			enableButtons(params.getBooleanArray(ENABLE_DISABLE_BUTTONS));
	}

	@Override
	public Animator onCreateAnimator(int transit, boolean enter, int nextAnim)
	{
		// Cancels the running animator before it is replaced. A resource id of 0 yields null,
		// which means no custom animator.
		if (anim != null)
			anim.cancel();

		anim = nextAnim != 0 ? AnimatorInflater.loadAnimator(getActivity(), nextAnim) : null;

		return anim;
	}

	private void enableButtons(boolean[] buttonEnabled)
	{
		// Does nothing when the flags are missing, the buttons are not built, or there are fewer
		// flags than buttons. Extra flags are ignored.
		if (buttonEnabled == null || _buttons == null || buttonEnabled.length < _buttons.length)
			return;

		for (int i = 0; i < _buttons.length; i++)
			_buttons[i].setEnabled(buttonEnabled[i]);
	}

	/**
	 * Moves the selected highlight: pressing the same button again changes nothing, and null only
	 * clears it.
	 */
	void changeSelectedButton(View button)
	{
		if (selectedButton != button)
		{
			if (selectedButton != null)
				selectedButton.setSelected(false);
			selectedButton = button;
			if (selectedButton != null)
				selectedButton.setSelected(true);
		}
	}

	public void unselectButton()
	{
		if (selectedButton != null)
			selectedButton.setSelected(false);
		selectedButton = null;
	}

	public void setMenuClickEnabled(boolean bEnable)
	{
		_menuClickEnabled = bEnable;
	}

	public void setAlignment(boolean bRight)
	{
		if (_rootView != null)
			_rootView.setAlignedRight(bRight);
	}

	public boolean isAlignedRight()
	{
		// Reports right alignment until the view exists.
		return _rootView != null ? _rootView.isAlignedRight() : true;
	}

	private class OrderClickListener implements View.OnClickListener
	{
		private final MenuStateE nextMenuState;

		private OrderClickListener(MenuStateE _nextMenuState)
		{
			nextMenuState = _nextMenuState;
		}

		@Override
		public void onClick(View v)
		{
			// Presses are dropped while clicks are disabled, for example after MenuOrder.reset.
			if (_menuClickEnabled)
			{
				changeSelectedButton(v);
				_callback.onMenuClick(nextMenuState);
			}
		}
	}

	/**
	 * Placeholder so that presses before the activity is bound do nothing.
	 */
	private class NullMenuOrderFragmentCallback implements MenuOrderFragmentCallback
	{
		@Override
		public void onMenuClick(MenuStateE menuState)
		{
		}
	}
}
