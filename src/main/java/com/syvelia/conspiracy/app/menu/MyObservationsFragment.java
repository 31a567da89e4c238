/*
 * Shows the user's observed games as a page of GamesPagerFragment, with pull-to-refresh and a
 * floating button that opens the game search screen. onCreate sets the inherited display flags,
 * and onCreateView creates the swipe layout that later callbacks use. onActivityCreated requires
 * the host activity to implement DisplayFragmentCallback, then wires the FAB and the refresh
 * listener. A refresh asks the network request object to update the observations, and
 * refreshFragment later redraws the data and hides the spinner.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvelia.android.utils.CustomSwipeRefreshLayout;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.network.NetworkServices;

public class MyObservationsFragment extends GamesPagerFragment implements CustomSwipeRefreshLayout.CanChildScrollUpCallback
{
    private CustomSwipeRefreshLayout _swipeRefreshLayout;

    public MyObservationsFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // These inherited fields are set before any view exists; the false _myGames flag marks
        // this page as observed games rather than the user's own games.
        _useFab = true;

        _title              = getString(R.string.mobf_title);
        _toolbarExpanded    = false;
        _myGames            = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.my_observations_fragment, container, false);

        // The cast requires the layout's swipeRefreshObservationList view to be a
        // CustomSwipeRefreshLayout.
        _swipeRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshObservationList);
        _swipeRefreshLayout.setCanChildScrollUpCallback(this);
        _swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.BLACK);
        // The spinner starts hidden; it is shown only by the user's pull gesture.
        _swipeRefreshLayout.setRefreshing(false);

        initView(rootView);
        return rootView;
    }

    @Override
    public boolean canSwipeRefreshChildScrollUp()
    {
        // Answers the layout's scroll-up question with the inherited canScrollDown() result.
        return canScrollDown();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        final Activity activity = getActivity();
        // Because instanceof is false for null, this also throws when no activity is attached.
        if (!(activity instanceof DisplayFragmentCallback))
        {
            // this will crash the app as it should not happen.
            throw new ClassCastException("Hosting activity must implement DisplayFragmentCallback");
        }

        final DisplayFragmentCallback callback = (DisplayFragmentCallback) activity;

        // The icon is set before the FAB is fetched and given its listener, and a null FAB leaves
        // the button without a click action.
        _conspiFragCallback.setFabLayout(R.drawable.ic_plus);
        FloatingActionButton fabSearch = _conspiFragCallback.getFab();

        if (fabSearch != null)
        {
            fabSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The view is unclickable only while the displayFragment call runs, and
                    // becomes clickable again as soon as it returns.
                    v.setClickable(false);
                    callback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.SEARCH_GAME_O, true, null);
                    v.setClickable(true);
                }
            });
        }

        _swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The spinner keeps showing after this request until refreshFragment turns it off.
                _conspiFragCallback.getNetworkRequest().updateObservations();
            }
        });
    }

	@Override
    protected void setSelectedFragment()
    {
        // Registers this page with the host first, then applies its toolbar settings and resets
        // the FAB.
        _conspiFragCallback.setSelectedFragment(this);

        _conspiFragCallback.configureToolbars(_title, _burgerMenu, _toolbarExpanded, _spinnerVisibility, _overLapPix, _expandedTitleMarginBottom);
        _conspiFragCallback.initFab();
    }

    /**
     * No actions to enable or disable on this page.
     */
    @Override
    public void enableAction()
    {

    }

    @Override
    public void disableAction()
    {

    }

    @Override
    public void refreshFragment(NetworkServices.ServiceType serviceType)
    {
        // Every service type is handled the same way: the data set is redrawn and the spinner
        // stops. This relies on _swipeRefreshLayout having been set in onCreateView.
        notifyDataSetChanged();
        _swipeRefreshLayout.setRefreshing(false);
    }
}
