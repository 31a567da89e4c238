/*
 * A placeholder page listed under the map drawer title that adds no content of its own and only
 * shapes the toolbar. onCreate sets the inherited title, and onActivityCreated asks the host to
 * hide the keyboard. The menu keeps just the switch item and the two arrow items visible. Choosing
 * the switch item asks the host to remove this fragment, so it returns to the previous page.
 */
package com.syvelia.conspiracy.app.game;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;

public class PeekMapEmptyFragment extends ConspiracyFragment {

    /**
     * The three framework hooks are left empty because this page has no data to reload and no
     * action to enable or disable.
     */
    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType) {}

    @Override
    public void enableAction() {}

    @Override
    public void disableAction() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _title = getString(R.string.ga_drawer_button_map);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        _conspiFragCallback.hideKeyboard();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_toolbar_switch_arrows, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Everything is hidden first, so only the three items made visible below stay shown,
        // whatever else the inflated menu holds.
        setAllMenuItemsVisibility(menu, false);
        menu.findItem(R.id.switch_nego_map).setVisible(true);
        menu.findItem(R.id.downarrowtoolbar).setVisible(true);
        menu.findItem(R.id.uparrowtoolbar).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the switch item is consumed; the arrow items return false and are left to other
        // handlers, such as the host activity.
        boolean handled = false;
        if (item.getItemId() == R.id.switch_nego_map) {
            _conspiFragCallback.removeCurrentFragment();
            handled = true;
        }
        return handled;
    }
}
