/*
 * Lists the discussions of every game with negotiation. It reuses the NegotiationListFragment
 * lifecycle but supplies its own adapter and shows no FAB and no menu. createAdapter flattens the
 * database into two parallel lists, holding one game and one NegoItem per row, which the anonymous
 * adapter reads by position. onActivityCreated may then open one discussion at once through the
 * listener, after the superclass has set _dbHandler and _callback.
 */
package com.syvelia.conspiracy.messaging;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.RepetitiveAnimSimple;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.NegoItem;
import com.syvelia.conspiracy.conteneur.InfoPartie;

import java.util.ArrayList;
import java.util.List;

/**
 * Main menu page of the messaging: the discussions of every game with negotiation. Opened with
 * "Mf.gameIdWanted" and "Mf.negoMaskWanted" (a notification), it goes straight to that discussion.
 */
public class MessagingFragment extends NegotiationListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set after super.onCreate has assigned the list page's values, so these take
        // precedence. A value of -1 selects no drawer item, and with _useFab false the superclass
        // never installs the FAB listener.
        _menuId = -1;
        _useFab = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey("Mf.gameIdWanted")) {
            int idGame = args.getInt("Mf.gameIdWanted");
            // A missing mask key reads as 0.
            int mask = args.getInt("Mf.negoMaskWanted");
            // Once only: coming back to this page shows the list
            args.remove("Mf.gameIdWanted");
            InfoPartie game = _dbHandler.getPartie(idGame);
            // If the game is no longer in the database, nothing opens and the plain list is shown.
            if (game != null) _callback.onMaskDiscussionSelected(game, mask, null);
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        // The two lists are parallel: index i of games is the game of items.get(i). A game with
        // three discussions appears three times, and a game with none adds no row.
        final List<InfoPartie> games = new ArrayList<>();
        final List<NegoItem> items = new ArrayList<>();
        for (InfoPartie game : _dbHandler.getListePartieNego()) {
            for (NegoItem item : _dbHandler.getListeNegoItem(game.getId(), game.getMasqueEmpiresBloques())) {
                games.add(game);
                items.add(item);
            }
        }
        // The rows come from the overrides below, which read the lists captured here. The adapter
        // therefore sees no database change until refreshFragment builds a new one.
        return new NegoListRecyclerAdapter(_callback, getActivity(), new RepetitiveAnimSimple(getActivity(), R.animator.focus_scaling)) {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            NegoItem getNegoItem(int position) {
                return items.get(position);
            }

            @Override
            InfoPartie getCurrGame(int position) {
                return games.get(position);
            }
        };
    }

    /**
     * Left empty, so the superclass menu with the switch arrows is not inflated on this page.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides every item, since this page offers no menu action.
        setAllMenuItemsVisibility(menu, false);
    }
}
