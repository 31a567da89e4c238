/*
 * Tutorial screen. A button launches the tutorial game activity, and a text states the goal as the
 * number of centers needed to win, which is the classic map's value unless the arguments give
 * another number. An optional home button either restarts the host activity or goes back,
 * depending on whether the screen was opened from sign-in. The floating action button opens the
 * rules web page from a string resource, and every options menu item is hidden.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.game.GameActivityTuto;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Le <code>TutorialFragment</code> est le fragment qui s'affiche lorsque l'on
 * clique sur <code>Tutoriel</code>. Il met a disposition le tutoriel de l'appli
 * ainsi qu'un lien vers les regles du conspi (sur internet, dans un navigator).
 */
public class TutorialFragment extends ConspiracyFragment
{
    // ----------------------------------------------------------------
    // CONSTANTES
    // ----------------------------------------------------------------
    public static final String TUTO_CENTERS_GOAL = "Tf.centersGoal";
    /**
     * When true in the arguments, the home button is made visible; otherwise it keeps the
     * visibility set in the layout.
     */
    static final String SHOW_HOME_BUTTON = "Tf.showHome";
    /**
     * Chooses what the home button does: true restarts the activity through the callback, false
     * performs a back press.
     */
    static final String LAUNCH_FROM_SIGNIN = "Tf.launchFromSignIn";

    // ----------------------------------------------------------------
    // CONSTRUCTEURS
    // ----------------------------------------------------------------
    public TutorialFragment()
    {
        // _useFab asks the base fragment for a floating action button, whose icon and click action
        // are set in onActivityCreated.
        _useFab = true;
        _menuId = R.id.nav_tutorial;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        _title = getString(R.string.tf_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View result = inflater.inflate(R.layout.tutorial_fragment, container, false);

        Bundle args = getArguments();
        // The default goal comes from the classic map; the argument below only replaces it when
        // TUTO_CENTERS_GOAL is present.
        int nbCentersGoal = ConspiracyCarteFactory.getCarte(
                DiploConst.TypeCarteAppliE.CLASSIC.getCarte()).getNbCentresPourGagner();

        if(args != null)
        {
            nbCentersGoal = args.getInt(TUTO_CENTERS_GOAL, nbCentersGoal);
        }

        Button startTutoButton = result.findViewById(R.id.button_start_tuto);
        startTutoButton.setOnClickListener(
                unused ->
                {
                    Intent intent = new Intent(getActivity(), GameActivityTuto.class);
                    startActivity(intent);
                }
        );

        TextView tvTutoGoal = result.findViewById(R.id.tv_tutorial_goal);
        // The center count fills the format argument of the objective string.
        tvTutoGoal.setText(getString(R.string.tf_objective_text, nbCentersGoal));

        if(args != null && args.getBoolean(SHOW_HOME_BUTTON, false))
        {
            // Read once and captured by the click lambda, so later changes to the arguments do not
            // affect the button.
            boolean restartActivity = args.getBoolean(LAUNCH_FROM_SIGNIN, false);

            View backHomeButton = result.findViewById(R.id.tf_button_home);
            backHomeButton.setVisibility(View.VISIBLE);
            backHomeButton.setOnClickListener(
                    v ->
            {
                if(restartActivity)
                {
                    _conspiFragCallback.restartActivity();
                }
                else
                {
                    getActivity().onBackPressed();
                }
            }
            );
        }

        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The icon is set before the button is fetched; getFab may return null, so the listener is
        // attached only when a button exists.
        _conspiFragCallback.setFabLayout(R.drawable.ic_game_rules);

        FloatingActionButton fab = _conspiFragCallback.getFab();

        if(fab != null)
        {
            fab.setOnClickListener(
                    view ->
                    {
                        // The URL comes from a string resource and is handed to whatever activity
                        // handles ACTION_VIEW, usually a browser.
                        Uri uriWebsite = Uri.parse(getString(R.string.tf_website_consp_rules));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uriWebsite);
                        startActivity(intent);
                    }
            );
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Hides every options menu item while this screen is shown.
        setAllMenuItemsVisibility(menu, false);
    }

    @Override
    public void enableAction()
    {
    }

    @Override
    public void disableAction()
    {
    }

    /**
     * Nothing here depends on network results, so a refresh does nothing.
     */
    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType)
    {
    }
}
