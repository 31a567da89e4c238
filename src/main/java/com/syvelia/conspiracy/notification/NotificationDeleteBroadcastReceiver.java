package com.syvelia.conspiracy.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Classe utilise lors de la suppresion d'une notification sur le systeme
 */
public class NotificationDeleteBroadcastReceiver extends BroadcastReceiver {

    /** CONSTRUCTEUR */
    public NotificationDeleteBroadcastReceiver() {
        super();
    }

    /** PUBLIC */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Dismissing any single notification marks every notification read, not only the dismissed
        // one.
        NotificationGenerator generator = new NotificationGenerator(context);
        // Marque toutes les notifications comme lues
        generator.setAllNotifRead();
    }

}
