/*
 * Shows a static help screen: the view is inflated, the same animation is started on two header
 * images, and all options-menu items are hidden. The refresh and enable or disable hooks do
 * nothing, because this screen performs no database actions.
 */
package com.syvelia.conspiracy.app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;

public class HelpFragment extends ConspiracyFragment
{

    public HelpFragment()
    {_menuId = R.id.nav_help;}

    @Override
    public void onCreate(Bundle saveInstanceState)
    {
        super.onCreate(saveInstanceState);
        _title = getString(R.string.ga_drawer_button_help);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.help_fragment, container, false);
        ImageView img1 = root.findViewById(R.id.circleImgHeader1);
        ImageView img2 = root.findViewById(R.id.circleImgHeader2);
        Animation animZoom = AnimationUtils.loadAnimation(getActivity(), R.anim.opening);
        // Both images share one Animation instance, so they play it together.
        img1.startAnimation(animZoom);
        img2.startAnimation(animZoom);

        // setOnClickListener makes the root clickable even with a null listener, so taps on empty
        // parts of the screen are caught by this view and do not reach the views beneath it.
        root.setOnClickListener(null);

        return root;
    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType)
    {/*Pas d'actions en BD*/}

    @Override
    public void disableAction()
    {/*Pas d'actions en BD*/}

    @Override
    public void enableAction()
    {/*Pas d'actions en BD*/}

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {setAllMenuItemsVisibility(menu, false);}
}
