/*
 * Receives the retry alarm and starts an update with a new UpdateRequestManager on the receiving
 * context. Nothing is read from the intent.
 */
package com.syvelia.conspiracy.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Recepteur de l'alarme de nouvel essai : relance les mises a jour en attente
 */
public class EventSchedulerBR extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new UpdateRequestManager().startUpdate(context);
    }
}
