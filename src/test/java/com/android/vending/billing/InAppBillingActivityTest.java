/*
 * Robolectric tests of the purchase screens. Each screen must list one row per item, and a failed
 * purchase must show an error dialog and store nothing. A purchase recorded in IabHelper before
 * the donation screen opens must be stored and must lead to a scheduled validation job.
 */
package com.android.vending.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.AchatItem;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.network.NetworkExecutor.ServiceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingActivityTest {
    @Test
    public void eachBillingScreenListsItsItemsAndAPurchaseEndsUnpaid() {
        // The same checks run on each of the three screen classes in turn.
        for (Class<? extends InAppBillingActivity> screen : List.of(InAppBillingDonationActivity.class,
                InAppBillingUpgradeSubsActivity.class, InAppBillingUpgradeAvatarsActivity.class)) {
            InAppBillingActivity activity = Robolectric.buildActivity(screen).setup().get();
            RecyclerView list = activity.findViewById(R.id.iab_donations_list);
            // The row count must equal the length of the screen's item array.
            assertEquals(activity.getAllAchatEnums().length, list.getAdapter().getItemCount());

            // Clicks the first item directly, with a null view, using its SKU and position 0.
            activity.new ItemOnClickListener(activity.getAllAchatEnums()[0].getSku(), 0).onClick(null);
            // Runs the queued main-thread tasks, so the purchase result and its dialog exist
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Error: Purchasing failed"));
            // The failed purchase must leave the purchase table empty.
            assertTrue(new UserDataStorage(activity).getDatabaseHandler().getAchats().isEmpty());
        }
    }

    @Test
    public void aRecordedDonationIsStoredAndSentForValidation() {
        // Recorded before the activity is built, so the purchase already exists when the screen
        // starts.
        Purchase purchase = IabHelper.recordPurchase(IabHelper.ITEM_TYPE_INAPP, "donation_1", "");
        InAppBillingActivity activity = Robolectric.buildActivity(InAppBillingDonationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<AchatItem> achats = new UserDataStorage(activity).getDatabaseHandler().getAchats();
        assertEquals(1, achats.size());
        // The stored row must carry the order id of the recorded purchase.
        assertEquals(purchase.getOrderId(), achats.get(0).getIdOrder());
        List<JobInfo> jobs = activity.getSystemService(JobScheduler.class).getAllPendingJobs();
        // The job carries the request type as the ordinal of ServiceType, and this checks that one
        // job is for purchaseValidation.
        assertTrue(jobs.stream().anyMatch(j -> j.getExtras().getInt("requestType") == ServiceType.purchaseValidation.ordinal()));
    }
}
