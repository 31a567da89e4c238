/*
 * Asks the host to show a main-menu fragment chosen from an enum, with a Bundle of arguments and a
 * list of ImageViews.
 */
package com.syvelia.conspiracy.app.activityInterface;

import android.os.Bundle;
import android.widget.ImageView;

import com.syvelia.conspiracy.app.menu.MainMenuFragmentFactory;

import java.util.List;

public interface DisplayFragmentCallback
{
    void displayFragment(MainMenuFragmentFactory.EMainMenuFragment fragment, Bundle bundleArgs,
                         List<ImageView> sharedItemList);
}
