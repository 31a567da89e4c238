/*
 * Shows the discussions of one game in a RecyclerView and lets the host activity, which must
 * implement OnNegotiationListener, act on them. onCreate sets the title, the drawer item and FAB
 * use. onCreateView finds the list. onActivityCreated binds the listener, the database handler,
 * the layout manager, the game from the arguments and the FAB. The adapter is set in
 * refreshFragment, which replaces it after each network service of the listed types. Subclasses
 * change only the adapter and these settings.
 */
package com.syvelia.conspiracy.messaging;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.RepetitiveAnimSimple;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.NullOnNegotiationListener;
import com.syvelia.conspiracy.app.activityInterface.OnNegotiationListener;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;

/**
 * The discussions of one game (drawer item nav_nego); the FAB starts a new one.
 */
public class NegotiationListFragment extends ConspiracyFragment {
    /**
     * The argument key of the InfoPartie, read with getSerializable in onActivityCreated.
     */
    public final static String ARG_CURRENT_GAME = "game";

    protected RecyclerView _negoRecyclerView;
    protected DatabaseHandler _dbHandler;
    /**
     * Holds a NullOnNegotiationListener until onActivityCreated replaces it with the activity, so
     * the field is never null.
     */
    protected OnNegotiationListener _callback = new NullOnNegotiationListener();
    /**
     * Null when the arguments hold no game. createAdapter in this class requires it, while the
     * override in MessagingFragment does not read it.
     */
    private InfoPartie _currGame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call this first and then change _menuId and _useFab, as MessagingFragment
        // does.
        _title = getString(R.string.ga_drawer_button_negociation);
        _menuId = R.id.nav_nego;
        _useFab = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The coordinator is the target of the fade when a discussion opens (GameActivityNego)
        View view = inflater.inflate(R.layout.negotiation_list_fragment, container, false);
        _negoRecyclerView = view.findViewById(R.id.listeNego);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        // Checked before the cast, so the failure message names the interface that is missing.
        if (!(activity instanceof OnNegotiationListener)) {
            throw new ClassCastException("Hosting activity must implement OnNegotiationListener");
        }
        _callback = (OnNegotiationListener) activity;
        _dbHandler = _conspiFragCallback.getDatabaseHandler();
        _negoRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        Bundle args = getArguments();
        // Absent arguments or a missing key leave the game null.
        _currGame = args != null ? (InfoPartie) args.getSerializable(ARG_CURRENT_GAME) : null;
        // _useFab is read here, after onCreate, so a subclass's onCreate decides whether the FAB
        // is installed.
        if (_useFab) {
            _conspiFragCallback.setFabLayout(R.drawable.ic_plus);
            // The lambda reads _currGame when the button is clicked, so it passes whatever the
            // field holds at that moment.
            _conspiFragCallback.getFab().setOnClickListener(v -> _callback.onNewDiscussion(_currGame));
        }
    }

    /**
     * The adapter is rebuilt from the database: discussions come and go with each message.
     */
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        return new NegoListRecyclerAdapter(_currGame,
                _dbHandler.getListeNegoItem(_currGame.getId(), _currGame.getMasqueEmpiresBloques()),
                _callback, getActivity(), new RepetitiveAnimSimple(getActivity(), R.animator.focus_scaling));
    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType) {
        // Only services that can change discussions or unread counts rebuild the list. All other
        // types fall to the empty default.
        switch (serviceType) {
            case updateGame:
            case sendMsg:
            case updateAllData:
            case quietUpdate:
            case updateNegotiations:
            case ackMsgRead:
                // _dbHandler is null before onActivityCreated, so a refresh that arrives earlier
                // is dropped.
                if (_dbHandler == null) return;
                // A new adapter each time, so every row is rebound from fresh database data.
                _negoRecyclerView.setAdapter(createAdapter());
                // After the rebuild, the activity is asked to recount its unread messages.
                _callback.refreshNbUnreadMsg();
                break;
            default:
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_toolbar_switch_arrows, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        setAllMenuItemsVisibility(menu, false);
        // Everything is hidden first and then only the map switch is shown, so other items in the
        // inflated menu stay hidden.
        menu.findItem(R.id.switch_nego_map).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.switch_nego_map) {
            _callback.peekAtMap();
            return true;
        }
        // Returning false leaves other items to the activity or to other fragments.
        return false;
    }

    @Override
    public void enableAction() {
    }

    @Override
    public void disableAction() {
    }
}
