/*
 * Forwards a broadcast's request to NetworkService and starts it as a wakeful service. The device
 * holds a wake lock until the service completes the wakeful intent.
 */
package com.syvelia.conspiracy.network;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Recepteur qui lance le service reseau (API < 21) en gardant le telephone eveille
 */
public class NetworkServiceLauncher extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //transmet les donnees de la requete au service
        Intent service = new Intent(context, NetworkService.class);
        // Copies every extra of the broadcast, so the service receives the same request keys.
        service.putExtras(intent);
        startWakefulService(context, service);
    }
}
