package com.syvelia.conspiracy.notification;

import android.content.Context;
import android.util.Log;

import com.syvelia.conspiracy.app.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * class for collecting informations for RegID
 */
public class RegisterIdProvider {

    //context of application
    Context _context;

    //constructor
    public RegisterIdProvider(Context context){
        _context = context;
    }

    /**
     * Function to check if the GCM is available on this device
     * @return Status code GCM APIS
     */
    private int checkPlayServices(){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        return googleAPI.isGooglePlayServicesAvailable(_context);
    }

    /**
     * Function to get the RegistrationID by communicating with the GCM server
     * @return  Registration ID for the specified senderID
     */
    private String getRegIdFromGCM(){
        String regID = "";
        // The loop makes up to 6 blocking token requests, one more than this value, with no delay
        // between them.
        int noOfAttemptsAllowed = 5;
        int noOfAttempts = 0;
        boolean stopFetching = false;
        InstanceID instanceID = InstanceID.getInstance(_context);
        while (!stopFetching) {
            noOfAttempts++;
            try {
                regID = instanceID.getToken(_context.getString(R.string.pushNotif_sender_id),
                        "GCM", null);
            } catch(IOException e){
                Log.i("RegisterIdProvider", e.getMessage());
            }
            // An IOException leaves regID empty, so a failed attempt counts toward the limit. If
            // every attempt fails, "" is returned.
            if(regID.length() > 0 || noOfAttempts > noOfAttemptsAllowed){
                stopFetching = true;
            }
        }
        return regID;
    }

    /**
     * Function to collect the regID
     * @return regID
     */
    public String collectRegisterID() {

        String newRegID = "";
        // On vÃ©rifie que le terminal supporte le GCM (0 = services disponibles)
        int checkService = checkPlayServices();
        // Without available Play services no token is requested and "" is returned.
        if (checkService == 0) {
            newRegID = getRegIdFromGCM();
        }

        return newRegID;
    }
}
