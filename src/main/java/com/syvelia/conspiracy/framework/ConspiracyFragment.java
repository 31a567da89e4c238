package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.syvelia.conspiracy.network.NetworkRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base class for the fragments. It describes the interface to update the view depending on the hosting activity
 */
public abstract class ConspiracyFragment extends Fragment
{
	/**
	 * Enable/disable user interaction for the fragment
	 */
	public abstract void enableAction();
	public abstract void disableAction();

	/**
	 * Refresh the loading data
	 */
	public abstract void refreshFragment(NetworkExecutor.ServiceType scope);

	/**
	 * Interface to synchronize ConspiracyActivity with the selected fragment
	 */
	public interface ConspiracyFragmentCallbacks
	{
		void removeCurrentFragment();

		void display(String text);

		void display(String msg, boolean showDismiss);

		void displayPersistent(String text);

		void displayErrorDialog(String text);

		void displayErrorDialog(String title, String text);

		void setSelectedFragment(ConspiracyFragment fragment);

		void configureDrawerMenu(int replace);

		void displayHelp(String pageName, Object... args);

		void configureToolbars(String title, boolean burger, boolean toolbarExpanded, boolean spinnerIsVisible);

		NetworkRequest getNetworkRequest();

		DatabaseHandler getDatabaseHandler();

		FloatingActionButton getFab();

		void setFabLayout(int icon);

		void setFabLayout(int icon, int gravity);

		FloatingActionButton[] setMiniFabsLayout(int... icon);

		void hideFab();

		String getUserName();

		void asyncCloseDrawer();

		void hideKeyboard();

		void restartActivity();
	}

	protected ConspiracyFragmentCallbacks _conspiFragCallback;

	// title for the fragment
	protected String _title;

	protected FragmentActivity _fragmentActivity;
	protected int _menuId = -1; // -1 => no dynamically added menu

	// hosting activity coordinator saved in changeActivityCoordinator and restored in the onPause
	private CoordinatorLayout _savedActivityCoordinator = null;

	// configuration of the toolbar, depending on the Activity and on the current Fragment
	protected boolean _burgerMenu = true;
	protected boolean _spinnerVisibility = false;
	protected boolean _toolbarExpanded = false;
	protected boolean _useFab = false;

	@Override
	public void onAttach(Context context)
	{
		// The host must be a FragmentActivity, otherwise this cast throws.
		_fragmentActivity = (FragmentActivity) context;
		super.onAttach(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true); // onCreateOptionsMenu will be called
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		FragmentActivity hostingActivity = getActivity();

		// the hosting activity must implement ConspiracyFragmentCallbacks
		if(hostingActivity instanceof ConspiracyFragmentCallbacks)
		{
			_conspiFragCallback = (ConspiracyFragmentCallbacks) hostingActivity;
		}
		else
		{
			throw new ClassCastException("Hosting activity must implement ConspiracyFragmentCallbacks");
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Every resume reloads all data before closing the drawer.
		refreshFragment(NetworkExecutor.ServiceType.updateAllData);

		_conspiFragCallback.asyncCloseDrawer();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registers this fragment with the host as the selected one on every start.
		setSelectedFragment();
	}

	protected void setSelectedFragment()
	{
		_conspiFragCallback.setSelectedFragment(this);
	}


	/**
	 * @return True if the current fragment should display the FAB, false if not
	 */
	boolean usesFab()
	{
		return _useFab;
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// Restores the layout saved by changeActivityCoordinator. Clearing it afterwards means a
		// second pause does not restore it again.
		if (_savedActivityCoordinator != null)
		{
			// The host must be a ConspiracyActivity, otherwise this cast throws.
			ConspiracyActivity hostingActivity = (ConspiracyActivity) getActivity();
			hostingActivity._coordinatorLayout = _savedActivityCoordinator;
			_savedActivityCoordinator = null;
		}
	}

	/*
	* helper method to set the visibility of all menu items for the list
	* (set the visibility of the items during onCreateOptionsMenu, or individually during onPrepareOptionsMenu)
	*/
	public static void setAllMenuItemsVisibility(Menu menu, boolean visibilityState)
	{
		// Applies to every item, including those added by the hosting activity.
		for (int i = 0; i < menu.size(); i++)
		{
			menu.getItem(i).setVisible(visibilityState);
		}
	}

	// directly stored in the _title attribute
	public String getTitle()
	{
		return _title;
	}

	/**
	 * Does nothing here. Subclasses override it when they need a shared element transition.
	 */
	public void setSharedTransition(Context ctxt)
	{

	}

	/**
	 * Change the coordinator layout of the activity, saving the previous one in order to revert it in the onPause
	 * @param coordinatorLayout The coordinator layout to set to the activity
	 */
	protected void changeActivityCoordinator(CoordinatorLayout coordinatorLayout)
	{
		// Call at most once between pauses. A second call would save the layout set by the first,
		// and onPause would then restore that one.
		ConspiracyActivity hostingActivity = (ConspiracyActivity) getActivity();
		_savedActivityCoordinator = hostingActivity._coordinatorLayout;
		hostingActivity._coordinatorLayout = coordinatorLayout;
	}

	/**
	 * Fragments are associated with a single menu Id.
      * @return The ID of the menu XML to use for the fragment
	 */
	public int getMenuId()
	{
		return _menuId;
	}
}
