/*
 * Checks that the token the messaging service receives is the register id the network layer then
 * sends.
 */
package com.syvelia.conspiracy.network;

import static org.junit.Assert.assertEquals;

import com.syvelia.conspiracy.notification.ConspiracyFcmListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FcmRegisterIdTest {
    @Test
    public void newFcmTokenIsTheRegisterIdTheNetworkLayerSends() {
        ConspiracyFcmListenerService service = Robolectric.buildService(ConspiracyFcmListenerService.class).create().get();
        service.onNewToken("fcm-token-1");
        // A fresh executor, built after onNewToken, must read back the exact token string.
        assertEquals("fcm-token-1", new NetworkExecutor(service).getRegisterID());
    }
}
