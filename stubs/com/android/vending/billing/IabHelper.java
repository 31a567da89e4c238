// Stand-in for Google's in-app billing sample class IabHelper (com.android.vending.billing), with no
// store behind it: setup succeeds, the store knows no prices, every purchase flow ends unpaid, and the
// only owned purchases are those a test records with recordPurchase. Listeners are called on the main
// thread, after the call, as the real helper does.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    private static final Map<String, Purchase> _owned = new LinkedHashMap<>();

    boolean mSetupDone = false;
    boolean mAsyncInProgress = false;
    private final Handler _handler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    /** Records an owned purchase, as the store would after payment. Called by tests only. */
    public static synchronized Purchase recordPurchase(String itemType, String sku, String developerPayload) {
        Purchase purchase = new Purchase(itemType, sku, "GPA." + UUID.randomUUID(), UUID.randomUUID().toString(),
                System.currentTimeMillis(), developerPayload);
        _owned.put(sku, purchase);
        return purchase;
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * A second setup goes through here, while the real helper throws IllegalStateException when it
     * is already set up.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        mSetupDone = true;
        _handler.post(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) {
        // Nothing is checked and no SKU details are fetched here, while the real helper throws
        // unless setup is done and no other async call runs, and queries details when asked.
        mAsyncInProgress = true;
        Inventory inventory = new Inventory();
        synchronized (IabHelper.class) {
            inventory._purchaseMap.putAll(_owned);
        }
        _handler.post(() -> {
            mAsyncInProgress = false;
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, null, listener);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        _handler.post(() -> listener.onIabPurchaseFinished(
                new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Not paid: no store in this build"), null));
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, List<String> oldSkus, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, requestCode, listener, extraData);
    }

    /** No purchase activity is ever started, so no result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        IabResult result = consume(purchase);
        _handler.post(() -> listener.onConsumeFinished(purchase, result));
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        List<IabResult> results = new ArrayList<>();
        for (Purchase purchase : purchases)
            results.add(consume(purchase));
        _handler.post(() -> listener.onConsumeMultiFinished(purchases, results));
    }

    private static synchronized IabResult consume(Purchase purchase) {
        // Any item type is consumed here, subscriptions too, and a missing item gives response 6,
        // while the real helper refuses subscriptions and passes on the store's not-owned code.
        boolean owned = _owned.remove(purchase.getSku()) != null;
        return new IabResult(owned ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ERROR,
                (owned ? "Successful consume of sku " : "Item not owned: ") + purchase.getSku());
    }

    public void dispose() {
        mSetupDone = false;
    }
}
