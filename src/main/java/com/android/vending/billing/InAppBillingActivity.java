/*
 * Drives an in-app billing screen: a list of purchasable items that subclasses define through
 * abstract hooks over an array of purchase enums. Setup of IabHelper is asynchronous; once it
 * succeeds, a purchase-update receiver is registered and the inventory is queried. The inventory
 * listener keeps only purchases whose developer payload matches the current player, stores prices
 * in a map shared with the adapter, and redraws the rows. A row click launches a one-time or
 * subscription purchase flow, and finished purchases and consumptions are recorded locally and
 * sent for validation. The wait screen and a click-enable flag on the adapter stop new actions
 * while an asynchronous call is running.
 */
package com.android.vending.billing;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.pics.ArmyClassicPicture;
import com.syvelia.conspiracy.app.map.pics.FleetClassicPicture;
import com.syvelia.conspiracy.app.map.pics.StarPicture;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Base activity for in-app billing screens: lists the purchasable items,
 * queries the inventory and handles purchases and consumptions.
 */
public abstract class InAppBillingActivity extends ConspiracyActivity
        implements IabBroadcastReceiver.IabBroadcastListener {

    /**
     * The {@link RecyclerView.Adapter} to use to display the consumables.
     */
    MyRecycleAdapter _adapter;
    /**
     * Owned one-time purchases from the last inventory query that passed the payload check;
     * refilled by checkConsumables and searched by getConsumablePurchase for the
     * consume-on-image-click path.
     */
    private final List<Purchase> _consumables = new LinkedList<>();
    /**
     * Prices of the items, by SKU.
     */
    private Map<String, String> _prices;
    /**
     * The {@link View} used to show when the app is waiting for something.
     */
    private View _waitingScreen;
    /**
     * The {@link View} displayed above the {@link RecyclerView}.
     */
    View _headerTv;
    /**
     * The {@link View} displayed at the bottom of the recycler view.
     */
    View _informationsTv;
    /**
     * Names of managed products.
     */
    String[] _prodNames;
    /**
     * Broadcast receiver for purchase updates.
     */
    IabBroadcastReceiver mBroadcastReceiver;

    /**
     * The helper object.
     */
    IabHelper mHelper;

    /**
     * The action that needs to be performed after consumption is finished.
     */
    final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // onDestroy disposes the helper and nulls it, so callbacks arriving after destruction
            // are dropped here.
            if (mHelper == null) {
                return;
            }
            // Only a successful consumption is saved and sent for validation; on failure the UI is
            // still unblocked below.
            if (result.isSuccess()) {
                sendConsumablePurchase(purchase);
            }
            // It's ok to re-enable click events now.
            // We know we have the up to date state, since the activity was blocked.
            _adapter.enableOnClickListeners(true);
            // updateUi rereads the counts from the database so the row reflects what
            // sendConsumablePurchase just saved.
            updateUi();
            setWaitScreen(false);
        }
    };

    /**
     * The action that needs to be performed after consumption is finished.
     */
    final IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener() {

        public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            if (mHelper == null) {
                return;
            }

            // The results list is read by the same index as the purchases list, so result i
            // describes purchase i.
            for (int i = 0; i < purchases.size(); i++) {
                if (results.get(i).isSuccess()) {
                    Purchase purchase = purchases.get(i);
                    sendConsumablePurchase(purchase);
                }
            }
            // It's ok to re-enable click events now.
            // We know we have the up to date state, since the activity was blocked.
            _adapter.enableOnClickListeners(true);
            updateUi();
            setWaitScreen(false);
        }
    };
    /**
     * Callback that handles purchase responses.
     */
    final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) {
                return;
            }

            // A null purchase is treated like a failure, since nothing could be recorded for it.
            if (result.isFailure() || purchase == null) {
                complain("Purchasing failed, " + result);
                setWaitScreen(false);
                return;
            }

            // The payload is rebuilt from the SKU and the current player id; a mismatch rejects
            // the purchase without saving it.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Purchasing failed, as authenticity verification failed.");
                setWaitScreen(false);
                return;
            }

            // Only the "subs" item type takes the subscription path; every other type goes to
            // consumable handling.
            if (purchase.getItemType().equals("subs")) {
                processSubscriptionPurchase(purchase);
            } else {
                processConsumablePurchase(purchase);
            }
            // isError is false, so the confirmation can only be dismissed with the OK button.
            alert(getPurchaseMessage(purchase), false);
            updateUi();
        }
    };
    /**
     * Callback which allows getting information about purchased items.
     */
    final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) {
                return;
            }
            // On failure the method returns before updateUi, so rows, prices and click state are
            // not refreshed.
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            // Ownership is processed first, then prices are filled into the shared map, so the
            // single updateUi call redraws the rows with both.
            checkConsumables(inventory);
            checkSubscription(inventory);
            // Get prices
            updatePrices(inventory);
            updateUi();
        }
    };

    /**
     * Subclasses record a new one-time purchase here; the listener then shows the message and
     * refreshes the UI.
     */
    abstract void processConsumablePurchase(Purchase purchase);

    /**
     * nb is the stored purchase count for the row, taken from getPurchasesMemory at the same
     * position.
     */
    abstract void setBoughtAttribute(MyRecycleAdapter.DonationViewHolder viewHolder, int nb);

    abstract void setStatusTextBox(TextView textView, String sku);

    /**
     * Together with the adapter's global flag, this decides whether a row gets a purchase click
     * listener.
     */
    abstract boolean clickEnabled(String sku, int nb);

    abstract String getTag();

    /**
     * Request code passed to the purchase flows; onActivityResult hands results to the helper,
     * which matches on it.
     */
    abstract int getRcRequest();

    abstract void processAllOwnedConsumables(List<Purchase> owned);

    abstract void processAllOwnedSubscriptions(List<Purchase> owned);

    abstract void processSubscriptionPurchase(Purchase purchase);

    /**
     * SKUs of subscriptions to replace, passed to the subscription flow so a purchase can change
     * an existing subscription.
     */
    abstract List<String> getOldSubscriptionsSkus(String subToStart);

    /**
     * These arrays are read by row index, so they must follow the order of getAllAchatEnums.
     */
    abstract int[] getImagesArray(Resources res);

    abstract String[] getDescriptionArray(Resources res);

    abstract String[] getFreqArray(Resources res);

    abstract String[] getIapNames();

    abstract String getBillingTitle();

    abstract String getPurchaseMessage(Purchase purchase);

    /**
     * This order defines the row order, the SKU array, getPosition and the counts from the
     * database.
     */
    abstract ConspiracyConst.AchatEnum[] getAllAchatEnums();

    /**
     * One stored count per enum, in the same order as getAllAchatEnums, so index i matches row i.
     */
    int[] getPurchasesMemory() {
        return _dbHandler.getNbPurchases(getAllAchatEnums());
    }

    public List<String> getListConsumables() {
        return getSkusList(true);
    }

    public List<String> getListSubscriptions() {
        return getSkusList(false);
    }

    /**
     * Splits the enums by isOneTimePayment: with enums [A one-time, B subscription], true gives
     * [A's SKU] and false gives [B's SKU].
     */
    List<String> getSkusList(boolean consumable) {
        ConspiracyConst.AchatEnum[] achats = getAllAchatEnums();
        List<String> res = new ArrayList<>();
        for (ConspiracyConst.AchatEnum achat : achats) {
            if (achat.isOneTimePayment() == consumable) {
                res.add(achat.getSku());
            }
        }
        return res;
    }

    /**
     * Keeps enum order, so skus[i] is the SKU shown in row i.
     */
    private String[] getAllSkus() {
        ConspiracyConst.AchatEnum[] achats = getAllAchatEnums();
        String[] skus = new String[achats.length];
        for (int nb = 0; nb < achats.length; ++nb) {
            skus[nb] = achats[nb].getSku();
        }
        return skus;
    }

    /**
     * Only SKUs with details get a price; others keep any earlier entry, or none, and then show a
     * blank price. The adapter holds this same map, so new entries show on the next bind.
     */
    private void updatePrices(Inventory inventory) {
        for (String sku : getAllSkus()) {
            SkuDetails details = inventory.getSkuDetails(sku);
            if (details != null) {
                _prices.put(sku, details.getPrice());
            }
        }
    }

    /**
     * Linear search by SKU; returns null for an unknown SKU.
     */
    ConspiracyConst.AchatEnum getAchatEnum(String sku) {
        for (ConspiracyConst.AchatEnum achat : getAllAchatEnums()) {
            if (achat.getSku().equals(sku)) {
                return achat;
            }
        }
        return null;
    }

    /**
     * An unknown SKU gives false, so a click on it goes to the subscription flow.
     */
    boolean isOneTimePaiment(String sku) {
        ConspiracyConst.AchatEnum achat = getAchatEnum(sku);
        return achat != null && achat.isOneTimePayment();
    }

    /**
     * Gives -1 for an unknown SKU; the value is built into the billing payload.
     */
    int getEnumOrdinal(String sku) {
        ConspiracyConst.AchatEnum achat = getAchatEnum(sku);
        return achat != null ? achat.ordinal() : -1;
    }

    /**
     * Cleared first, so a purchase absent from the new inventory no longer appears as consumable.
     */
    private void checkConsumables(Inventory inventory) {
        _consumables.clear();
        for (String sku : getSkusList(true)) {
            final Purchase purchase = inventory.getPurchase(sku);

            // A purchase whose payload fails the check is treated as not owned and is left out of
            // the list.
            boolean hasIt = purchase != null && verifyDeveloperPayload(purchase);
            if (hasIt)
                _consumables.add(purchase);
            Log.d(getTag(), "User " + (hasIt ? "has " : "hasn't ") + sku);
        }
        processAllOwnedConsumables(_consumables);
    }

    /**
     * A new list is built on each query; unlike consumables, subscriptions are not kept in a
     * field.
     */
    private void checkSubscription(Inventory inventory) {
        List<Purchase> subscriptions = new LinkedList<>();
        for (String sub : getSkusList(false)) {
            final Purchase purchase = inventory.getPurchase(sub);
            final boolean hasIt = purchase != null && verifyDeveloperPayload(purchase);
            if (hasIt)
                subscriptions.add(purchase);
            Log.d(getTag(), "User " + (hasIt ? "has " : "hasn't ") + sub);
        }
        processAllOwnedSubscriptions(subscriptions);
    }

    /**
     * The UI is blocked after the async call starts; mConsumeFinishedListener unblocks it when
     * consumption ends.
     */
    void consumePurchase(Purchase purchase) {
        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
        blockUi();
    }

    /**
     * Returns the first matching owned purchase, or null if the last inventory had none for this
     * SKU.
     */
    private Purchase getConsumablePurchase(String sku) {
        Purchase res = null;
        for (Purchase purchase : _consumables) {
            if (purchase.getSku().equals(sku)) {
                res = purchase;
                break;
            }
        }
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app_billing);

        _toolbar = (Toolbar) findViewById(R.id.iab_toolbar);
        setSupportActionBar(_toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Set the tool bar stuff
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(androidx.preference.R.drawable.abc_ic_ab_back_material);
            actionBar.setTitle(getBillingTitle());
        }

        // Load the header/footer text views
        _headerTv = findViewById(R.id.header_tv);
        _informationsTv = findViewById(R.id.informations_tv);

        // Set up names
        _prodNames = getIapNames();

        // Setting up the recycler view to list the donation options.
        RecyclerView donationsView = (RecyclerView) findViewById(R.id.iab_donations_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        donationsView.setLayoutManager(layoutManager);

        // Created before the adapter, because the adapter keeps this map and reads prices from it.
        _prices = new HashMap<>();

        // The adapter starts with clicks disabled; they are enabled by updateUi once no async call
        // is running.
        _adapter = new MyRecycleAdapter(
                _prodNames,
                getAllSkus(),
                getPurchasesMemory(),
                _prices,
                getResources(),
                _dbHandler.getMonIdJoueur());

        donationsView.setAdapter(_adapter);

        // Load the waiting screen
        _waitingScreen = findViewById(R.id.screen_wait);
        // The waiting screen is shown until an inventory result or an error hides it.
        _waitingScreen.setVisibility(View.VISIBLE);

        // The key is built from several pieces, in a fixed order, by getBase64EncodedPublicKey.
        String base64EncodedPublicKey = getBase64EncodedPublicKey();
        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Debug logging is disabled.
        mHelper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // On failure the error is shown and no receiver or inventory query is started, so
                // the waiting screen stays up.
                if (!result.isSuccess()) {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) {
                    return;
                }

                // Dynamically register for broadcast messages about updated purchases.
                // The receiver is registered after IabHelper is set up, but before
                // the first inventory query.
                mBroadcastReceiver = new IabBroadcastReceiver(InAppBillingActivity.this);
                // The filter listens for the Play Store purchase-update broadcast action.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                if (!mHelper.mAsyncInProgress) {
                    mHelper.queryInventoryAsync(true, getListConsumables(), getListSubscriptions(), mGotInventoryListener);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refresh the inventory when resuming,
        // if setup is done and no async operation is in progress.
        if (mHelper.mSetupDone && !mHelper.mAsyncInProgress) {
            mHelper.queryInventoryAsync(true, getListConsumables(), getListSubscriptions(), mGotInventoryListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Click handler for a row; it keeps the SKU and user id captured when the row was bound.
     */
    public class ItemOnClickListener implements View.OnClickListener {
        private final String _sku;
        private final int _userId;

        ItemOnClickListener(String sku, int userId) {
            _sku = sku;
            _userId = userId;
        }

        @Override
        public void onClick(View arg0) {

            // Shown before the flow starts; the purchase listener hides it on failure.
            setWaitScreen(true);

            /* The developer payload is sent with the purchase and checked
            against the one received back. Subscriptions also pass the old
            subscription SKUs to allow upgrades and downgrades. */
            String payload = getBillingPayload(_sku, _userId);
            // The enum flag decides between the one-time purchase flow and the subscription flow,
            // which also receives the SKUs it may replace.
            if (isOneTimePaiment(_sku)) {
                mHelper.launchPurchaseFlow(
                        InAppBillingActivity.this,
                        _sku,
                        getRcRequest(),
                        mPurchaseFinishedListener,
                        payload);

            } else {
                List<String> oldSubSkus = getOldSubscriptionsSkus(_sku);
                mHelper.launchSubscriptionPurchaseFlow(
                        InAppBillingActivity.this,
                        _sku,
                        oldSubSkus,
                        getRcRequest(),
                        mPurchaseFinishedListener,
                        payload);
            }
        }
    }

    /**
     * Formats the item's enum ordinal and the user id into the payload; verifyDeveloperPayload
     * rebuilds it the same way, so a purchase matches only for the same item and player.
     */
    private String getBillingPayload(String sku, int userId) {
        return String.format(
                Locale.CANADA_FRENCH, "",
                getEnumOrdinal(sku), userId);
    }

    /**
     * Joins six pieces, getHd first and then parts from the picture classes, in a fixed order;
     * changing the order changes the key.
     */
    public String getBase64EncodedPublicKey() {
        StringBuilder res = new StringBuilder();
        res.append(getHd());
        res.append((new StarPicture(0, 0)).getSecond());
        res.append(ArmyClassicPicture.getThird()).append(FleetClassicPicture.getFourth());
        res.append((new StarPicture(50, 15)).getFifth());
        res.append(ArmyClassicPicture.getLast());
        return res.toString();
    }

    /**
     * Any purchase-change broadcast leads to a new inventory query with the same inventory
     * listener.
     */
    @Override
    public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        mHelper.queryInventoryAsync(mGotInventoryListener);
    }

    /**
     * The helper handles the result first; only results it does not claim go to the default
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper == null)
            return;
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public String getHd() {
        // Decodes the first part of the public key by XOR with a mask string.
        final int[] codes = {};
        StringBuilder res = new StringBuilder(codes.length);
        final String conv = "";
        // Each code is XORed with conv.charAt(i % 71), so the mask wraps after 71 characters: for
        // i = 75 the mask character is conv.charAt(4).
        for (int i = 0; i < codes.length; i++) {
            res.append((char) (codes[i] ^ conv.charAt(i % 71)));
        }

        return res.toString();
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase purchase) {
        // The player id used here must match the one used when the purchase was launched; a
        // purchase made under another id fails.
        boolean res;
        final String userAchatPayload = purchase.getDeveloperPayload();
        String initAchatPayload = getBillingPayload(purchase.getSku(), _dbHandler.getMonIdJoueur());
        // Called on the rebuilt string, so a null payload from the purchase gives false.
        res = initAchatPayload.equals(userAchatPayload);
        return res;
    }

    /**
     * Index of the SKU in the enum array, which is also its row in the list; -1 if not found.
     */
    int getPosition(String sku) {
        int pos = -1;
        ConspiracyConst.AchatEnum[] achats = getAllAchatEnums();
        for (int nb = 0; nb < achats.length; nb++) {
            if (achats[nb].getSku().equals(sku)) {
                pos = nb;
                break;
            }
        }
        return pos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is set only after setup succeeds, so this check is needed when setup failed
        // or never finished.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        if (mHelper != null) {
            // The helper is nulled after dispose, so the listeners above see null and return.
            mHelper.dispose();
            mHelper = null;
        }
    }

    public void updateUi() {
        // Counts are reread from the database rather than patched, so saved purchases and
        // consumptions show.
        _adapter.setNbBought(getPurchasesMemory());
        _adapter.notifyDataSetChanged();
        // Clicks are enabled and the wait screen is hidden only when no async operation is
        // pending; otherwise that operation's listener does it.
        if (!mHelper.mAsyncInProgress) {
            _adapter.enableOnClickListeners(true);
            setWaitScreen(false);
        }
    }

    void blockUi() {
        // Unlike setWaitScreen, this leaves the main screen visible and only adds the overlay and
        // disables clicks.
        _waitingScreen.setVisibility(View.VISIBLE);
        _adapter.enableOnClickListeners(false);
    }

    // Enables or disables the "please wait" screen.
    void setWaitScreen(boolean set) {
        // Main and waiting screens are shown one at a time: one is GONE whenever the other is
        // VISIBLE.
        findViewById(R.id.screen_main).setVisibility(set ? View.GONE : View.VISIBLE);
        _waitingScreen.setVisibility(set ? View.VISIBLE : View.GONE);
    }

    void complain(String message) {
        alert("Error: " + message, true);
    }

    void alert(String message, boolean isError) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setPositiveButton(getString(R.string.cs_dialog_ok_button), null);
        AlertDialog alertDialog = bld.create();
        // Error dialogs close on an outside touch; other messages need the OK button.
        alertDialog.setCanceledOnTouchOutside(isError);
        alertDialog.show();
    }

    private void savePurchase(Purchase purchase) {
        if (purchase != null) {
            ConspiracyConst.AchatEnum achat = getAchatEnum(purchase.getSku());
            // Purchases whose SKU matches no enum are not saved.
            if (achat != null)
                _dbHandler.enregistreAchat(achat, purchase);
        }
    }

    void sendConsumablePurchase(Purchase purchase) {
        savePurchase(purchase);
        // The purchase is saved locally before the network validation request is sent.
        _networkreq.purchaseValidation();
    }

    @Override
    public void refreshDrawer() {

    }

    @Override
    public void postExecutedService(NetworkExecutor.ServiceType serviceType, RequeteConst.CodeErreur codeErreur, int codeService, List<IInfoConteneur> infoConteneurs) {

    }

    /**
     * Binds one row per item, reading the parallel arrays by position and deciding per row whether
     * clicks launch a purchase.
     */
    public class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.DonationViewHolder> {
        private final String[] _skus;
        /**
         * These arrays are indexed by row in the same order as _skus.
         */
        private String[] _titles, _descriptions, _frequencies;
        /**
         * The same map the activity fills in updatePrices, so prices show up without any extra
         * call.
         */
        private Map<String, String> _prices;
        private int[] _images;
        /**
         * Per-row purchase counts; replaced as a whole by setNbBought and changed in place by
         * setBought.
         */
        private int[] _purchased;
        private int _nbItems;
        private boolean _onClickListenersEnabled;
        private int _userId;

        private MyRecycleAdapter(String[] names, String[] skus, int[] purchased, Map<String, String> prices,
                                 Resources res, int userId) {
            // The row count comes from the names, so every other array must be at least this long
            // or binding throws.
            _nbItems = names.length;
            _purchased = purchased;
            _titles = names;
            _skus = skus;
            _prices = prices;
            _onClickListenersEnabled = false;

            _descriptions = getDescriptionArray(res);
            _frequencies = getFreqArray(res);
            _images = getImagesArray(res);
            _userId = userId;
        }


        void enableOnClickListeners(boolean set) {
            _onClickListenersEnabled = set;
        }

        void setNbBought(int[] purchased) {
            _purchased = purchased;
        }


        void setBought(String sku) {
            int pos = getIndex(sku);
            // Marks the row as bought by writing 1; an unknown SKU is ignored.
            if (pos != -1)
                _purchased[pos] = 1;
        }

        private int getIndex(String sku) {
            int res = -1;
            for (int i = 0; i < _skus.length; ++i) {
                String skuI = _skus[i];
                if (skuI.equals(sku)) {
                    res = i;
                    break;
                }
            }
            return res;
        }

        @Override
        public void onBindViewHolder(final DonationViewHolder donationHolder, int i) {

            // Row i shows the item of SKU i from getAllSkus.
            String sku = _skus[i];

            /* Set the various text and the image to correspond to the view. */
            donationHolder.image.setImageResource(_images[i]);
            donationHolder.title.setText(_titles[i]);
            donationHolder.description.setText(_descriptions[i]);
            donationHolder.description.setSelected(true);
            // A row is clickable only if clicks are enabled globally and the subclass allows this
            // SKU with its count.
            if (_onClickListenersEnabled &&
                    clickEnabled(sku, _purchased[i])) {
                // If clicks are enabled for this item, a click launches its purchase flow.
                ItemOnClickListener itemOnClickListener = new ItemOnClickListener(sku, _userId);
                donationHolder.itemLayoutView.setOnClickListener(itemOnClickListener);
                donationHolder.itemLayoutView.setClickable(true);
            } else {
                // If disabled, the item is not clickable.
                donationHolder.itemLayoutView.setOnClickListener(null);
                donationHolder.itemLayoutView.setClickable(false);
            }

            // If the user has the GOD grade, add an on click listener to consume purchases.
            if (_userGrade == ConspiracyConst.GradeJoueurEnum.GOD) {
                final Purchase consumable = getConsumablePurchase(sku);
                if (consumable != null) {
                    donationHolder.image.setClickable(true);
                    donationHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            consumePurchase(consumable);
                        }
                    });
                }
            }

            setPriceText(donationHolder.price, sku, i);

            // Subclass hooks run last so they can change the views set above.
            setBoughtAttribute(donationHolder, _purchased[i]);
            setStatusTextBox(donationHolder.statusTextBox, sku);
        }

        /**
         * Builds "price/frequency": price "2.00" with frequency "month" gives "2.00/month"; an
         * empty frequency gives "2.00", and a missing price gives a blank with no frequency.
         */
        private void setPriceText(TextView priceText, String sku, int index) {
            String price = _prices.get(sku);
            if (price == null) {
                price = "";
            } else {
                final String freq = _frequencies[index];
                if (freq != null && !freq.isEmpty()) {
                    price += "/" + freq;
                }
            }
            priceText.setText(price);
        }

        @Override
        public DonationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without attaching; the RecyclerView attaches it itself.
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.iab_purchase_item, parent, false);

            return new DonationViewHolder(itemLayoutView);
        }

        @Override
        public int getItemCount() {
            // Fixed at construction from the names array.
            return _nbItems;
        }

        class DonationViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;
            final ImageView purchasedImage;
            private final TextView title, description, price, statusTextBox;
            private final View itemLayoutView;
            final TextView nbPurchases;
            /**
             * Looks up each child view once so binding does not search the layout again.
             */
            private DonationViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                this.itemLayoutView = itemLayoutView;
                this.image = (ImageView) itemLayoutView.findViewById(R.id.donationImage);
                this.nbPurchases = (TextView) itemLayoutView.findViewById(R.id.nb_donations);
                this.purchasedImage = (ImageView) itemLayoutView.findViewById(R.id.iv_purchased);
                this.title = (TextView) itemLayoutView.findViewById(R.id.donationTitle);
                this.description = (TextView) itemLayoutView.findViewById(R.id.donationDescription);
                this.price = (TextView) itemLayoutView.findViewById(R.id.donationAmount);
                this.statusTextBox = (TextView) itemLayoutView.findViewById(R.id.clickStatusTextBox);
            }
        }
    }
}
