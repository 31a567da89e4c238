/*
 * Feeds an invitation push to the messaging service and checks that it both shows a notification
 * and schedules a job to refresh invitations. The payload is a Bundle of strings shaped like a
 * data message. It carries the push version, the message type as the ordinal of INVITATION, a date
 * and a count of four elements named elem1 to elem4. After delivery the main looper is idled so
 * that work the service posted runs before the asserts. The job is found by its requestType extra,
 * which must equal the ordinal of ServiceType.updateInvitations.
 */
package com.syvelia.conspiracy.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.syvelia.conspiracy.network.NetworkExecutor.ServiceType;
import com.syvelia.conspiracy.push.PushConst.PushMsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConspiracyFcmListenerServiceTest {
    @Test
    public void invitationPushShowsANotificationAndRefreshesInvitations() {
        Bundle push = new Bundle();
        push.putString("google.priority", "high");
        push.putString("pushVersion", "1");
        // The type is sent as the enum ordinal in string form, so reordering PushMsgType changes
        // what the service reads.
        push.putString("typeMsg", String.valueOf(PushMsgType.INVITATION.ordinal()));
        push.putString("typeDate", "1700000000");
        // nbElem must match the elem entries that follow.
        push.putString("nbElem", "4");
        push.putString("elem1", "Alice");
        push.putString("elem2", "7");
        push.putString("elem3", "Europe 1901");
        push.putString("elem4", "0");
        ConspiracyFcmListenerService service = Robolectric.buildService(ConspiracyFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage(push));
        // Without idling, work posted to the main thread would not have run when the asserts
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one notification; a duplicate post would fail this.
        assertEquals(1, shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().size());
        assertTrue(service.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .anyMatch(j -> j.getExtras().getInt("requestType") == ServiceType.updateInvitations.ordinal()));
    }
}
