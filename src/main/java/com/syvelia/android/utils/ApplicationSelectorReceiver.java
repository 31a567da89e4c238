/*
 * Each time the system share chooser reports the target the user picked, stores that component in
 * UserDataStorage as the preferred export target.
 */
package com.syvelia.android.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.syvelia.conspiracy.app.data.UserDataStorage;

/**
 * Recoit l'application choisie dans le selecteur de partage et la garde comme application preferee
 */
public class ApplicationSelectorReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        // The extra is absent when no target was reported, and the stored preference is then left
        // unchanged.
        if (chosen != null) {
            new UserDataStorage(context).setExportPreferredComponentName(chosen);
        }
    }
}
