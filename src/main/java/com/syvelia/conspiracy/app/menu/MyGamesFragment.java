/*
 * Shows the player's games as a five-page swipeable pager with an icon tab strip. The adapter
 * builds one child fragment per page: three GamesMinePagerFragment instances for the
 * NON_COMMENCEE, EN_COURS and TERMINEE statuses, then an observed-games page and an archived-games
 * page. onCreateView reads the starting page from the arguments under POSITION, installs the
 * adapter and the zoom-out transformer, then attaches a TabLayoutMediator that labels each tab
 * with the icon at the same index. The icon array, the switch in createFragment and getItemCount
 * all assume five pages and must change together.
 */
package com.syvelia.conspiracy.app.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class MyGamesFragment extends ConspiracyFragment
{
    ////////////////////////////////////////////////////////////////////////////////
    static final String POSITION = "PagerPosition";

    private ViewPager2 _viewPager;
    /**
     * Tab icons indexed by pager position: entry i is drawn on the tab for the page that
     * createFragment(i) returns. A sixth page without a sixth icon would throw
     * ArrayIndexOutOfBoundsException inside the mediator lambda.
     */
    private final int[] _iconsResId = new int[5];

    ////////////////////////////////////////////////////////////////////////////////
    public MyGamesFragment()
    {
        _iconsResId[0] = R.drawable.ic_timer_sand;
        _iconsResId[1] = R.drawable.ic_bomb;
        _iconsResId[2] = R.drawable.ic_flag_checkered;
        _iconsResId[3] = R.drawable.ic_eye;
        _iconsResId[4] = R.drawable.ic_archive;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Overrides Fragment
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Set here rather than in the constructor because getString needs the fragment to be
        // attached to a context.
        _title = getString(R.string.mma_drawer_button_my_games);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.my_games_fragment, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout_my_games);
        tabLayout.setTabIconTintResource(R.color.tab_icon_tint);

        // retrieve the initial pager position
        int pagerPosition = 1;
        if ( getArguments() != null )
        {
            Bundle argsBundle = getArguments();
            pagerPosition = argsBundle.getInt(MyGamesFragment.POSITION, 1);
        }
        _viewPager = rootView.findViewById(R.id.viewPagerMesParties);
        // Keeps up to two pages on each side of the current one alive, so from the middle page
        // (index 2) all five stay created.
        _viewPager.setOffscreenPageLimit(2);
        _viewPager.setPageTransformer(new ZoomOutPageTransformer());
        _viewPager.setAdapter( new ViewPagerAdapter(this) );
        // Passing false jumps straight to the page with no scroll animation.
        _viewPager.setCurrentItem(pagerPosition, false);
        // attach() must come after setAdapter, because TabLayoutMediator throws if the pager has
        // no adapter yet. The lambda runs once per tab with its position.
        new TabLayoutMediator(tabLayout, _viewPager, (TabLayout.Tab tab, int position) -> tab.setIcon(_iconsResId[position]) ).attach();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Makes the floating action button from the host callback visible while this screen is up.
        _conspiFragCallback.getFab().show();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Hides every options-menu item for this screen.
        setAllMenuItemsVisibility(menu, false);
    }

    @Override
    public void onDestroy()
    {
        _viewPager = null;
        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////////////
    @Override
    public void refreshFragment(NetworkExecutor.ServiceType changedComponent)
    {
    }

    ////////////////////////////////////////////////////////////////////////////////
    public void disableAction()
    {

    }

    ////////////////////////////////////////////////////////////////////////////////
    public void enableAction()
    {

    }

    ////////////////////////////////////////////////////////////////////////////////
    @Override
    protected void setSelectedFragment()
    {
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    // classe ViewPagerAdapter
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    private class ViewPagerAdapter extends FragmentStateAdapter
    {
        /**
         * Built from a Fragment, so the pages are managed by this fragment's child fragment
         * manager and follow its lifecycle.
         */
        ViewPagerAdapter(Fragment fragment)
        {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position)
        {
            Fragment fragment;
            // Position decides the page: 0, 1 and 2 are the same fragment type with a different
            // status, 3 is observed games, and anything else is archived games.
            switch(position)
            {
                case 0:
                    fragment = GamesMinePagerFragment.createGamesPagerInstance(ConspiracyConst.StatusPartieEnum.NON_COMMENCEE);
                    break;
                case 1:
                    fragment = GamesMinePagerFragment.createGamesPagerInstance(ConspiracyConst.StatusPartieEnum.EN_COURS);
                    break;
                case 2:
                    fragment = GamesMinePagerFragment.createGamesPagerInstance(ConspiracyConst.StatusPartieEnum.TERMINEE);
                    break;
                case 3:
                    fragment = new GamesObservedPagerFragment();
                    break;
                // Because getItemCount is 5, only position 4 reaches this branch.
                default:
                    fragment = new GamesArchivedPagerFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getItemCount()
        {
            // Must match the length of _iconsResId.
            return 5;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // ZoomOutPageTransformer Class
    ////////////////////////////////////////////////////////////////////////////////
    private class ZoomOutPageTransformer implements ViewPager2.PageTransformer
    {
        /**
         * Smallest scale a page shrinks to, and the alpha it has at that scale.
         */
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(@NonNull View view, float position)
        {
            // position is the page's offset from the centre in page widths: 0 is centred, -1 is
            // one full page to the left, 1 is one full page to the right.
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0f);
            } else if (position <= 1)
            { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Example: at position 0.5 the scale is max(0.85, 0.5) = 0.85. A 1000 px tall, 600
                // px wide page gives vertMargin 75 and horzMargin 45, so the right-hand branch
                // translates it by -45 + 37.5 = -7.5 px.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The sign flips so that pages on either side are pulled toward the centre,
                // closing the gap the shrink leaves.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }
                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // The same factor is used on both axes to keep the aspect ratio. The alpha that
                // follows maps scale 0.85 to 0.5 and scale 1 to 1 linearly, so scale 0.925 gives
                // 0.75.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else
            { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0f);
            }
        }
    }
}
