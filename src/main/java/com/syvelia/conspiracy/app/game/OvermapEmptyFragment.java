/*
 * Provides an overmap fragment with no content of its own. On each resume, it moves the host
 * GameActivity's map countdown to the bottom centre. Its action and refresh callbacks do nothing.
 */
package com.syvelia.conspiracy.app.game;

import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;

/**
 * An empty overmap fragment.
 */
public class OvermapEmptyFragment extends ConspiracyFragment {

    public OvermapEmptyFragment() {
        _title = "";
        _menuId = R.id.nav_map;
        _spinnerVisibility = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Any other host activity is left as it is, so the countdown is moved only inside
        // GameActivity.
        if (activity instanceof GameActivity) {
            // Countdown is placed at the bottom center
            GameActivity ga = (GameActivity) activity;
            ga.setMapCountdownGravity(Gravity.BOTTOM | Gravity.CENTER);
        }
    }

    @Override
    public void disableAction() { }

    @Override
    public void enableAction() { }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType) { }
}
