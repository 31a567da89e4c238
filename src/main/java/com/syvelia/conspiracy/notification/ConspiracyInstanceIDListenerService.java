package com.syvelia.conspiracy.notification;

import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Listenrs for changes with instance ID
 */
public class ConspiracyInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Function to reinitialize the registerID in the app
     */
    @Override
    public void onTokenRefresh() {
        // Forcer le rappel de l'inscription aux notifications
        UserDataStorage userData = new UserDataStorage(this);
        // An empty register ID forces the notification registration to be redone with the
        // refreshed token.
        userData.setRegisterID("");
    }
}
