// Stand-in for Google's in-app billing sample class IabBroadcastReceiver (com.android.vending.billing).
package com.android.vending.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener _listener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        _listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (_listener != null)
            _listener.receivedBroadcast();
    }
}
