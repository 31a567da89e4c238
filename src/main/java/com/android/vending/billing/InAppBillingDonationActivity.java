/*
 * Supplies the donation catalogue and its handling to the InAppBillingActivity base: resource
 * arrays for names, descriptions, images and frequencies, the twelve AchatEnum entries, the
 * request code and the log tag. Owned and newly bought consumables are consumed straight away, so
 * they can be bought again. Owned subscriptions are cached in _currentSubscriptions and recorded
 * through _dbHandler, with a server validation request when the record changes.
 * getOldSubscriptionsSkus later reads that cache, so its answer depends on the last inventory
 * given to processAllOwnedSubscriptions.
 */
package com.android.vending.billing;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Cette classe gere des donations.
 * <p>
 * Elle peut acheter plusieurs fois un produit et le met donc a jour.
 * <p>
 * Une fois consommees, ses donations peuvent etre rachetees
 */
public class InAppBillingDonationActivity extends InAppBillingActivity {
    private static final String TAG = "InAppDonations";
    /**
     * Distinct from the 10006 and 10007 codes of the sibling upgrade activities, so each purchase
     * flow has its own request code.
     */
    private static final int RC_REQUEST = 10005; // request code for the purchase flow

    /**
     * Returned as is by getAllAchatEnums, with no copy, so anything written into the returned
     * array changes this constant.
     */
    private static final ConspiracyConst.AchatEnum[] DONATIONS = new ConspiracyConst.AchatEnum[] {
            ConspiracyConst.AchatEnum.COFFEE,
            ConspiracyConst.AchatEnum.DONUT,
            ConspiracyConst.AchatEnum.BEER,
            ConspiracyConst.AchatEnum.SODA,
            ConspiracyConst.AchatEnum.NOODLES,
            ConspiracyConst.AchatEnum.BURGER,
            ConspiracyConst.AchatEnum.WHISKY,
            ConspiracyConst.AchatEnum.WINE,
            ConspiracyConst.AchatEnum.MEAL,
            ConspiracyConst.AchatEnum.COFFEE_MONTHLY,
            ConspiracyConst.AchatEnum.COFFEE_TRIMESTER,
            ConspiracyConst.AchatEnum.COFFEE_YEARLY
    };

    /** Liste des abonnements possedes par l'utilisateur */
    private final List<Purchase> _currentSubscriptions = new LinkedList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    String getPurchaseMessage(final Purchase purchase) {
        // The SKU is mapped to its row index, which picks the product name put into the thank-you
        // string.
        final int position = getPosition(purchase.getSku());
        return getString(R.string.iab_thanks, _prodNames[position]);
    }

    @Override
    String getBillingTitle() {
        return getString(R.string.iab_title);
    }

    @Override
    String[] getIapNames() {
        return getResources().getStringArray(R.array.donations);
    }

    @Override
    String[] getDescriptionArray(final Resources res) {
        return res.getStringArray(R.array.donations_descr);
    }

    @Override
    int[] getImagesArray(final Resources res) {
        return TypedArrayReader.getResIds(res, R.array.donations_images);
    }

    @Override
    String[] getFreqArray(final Resources res) {
        return res.getStringArray(R.array.donations_subs_frequencies);
    }

    @Override
    boolean clickEnabled(final String sku, final int position) {
        return true;
    }

    @Override
    void processAllOwnedConsumables(final List<Purchase> allPurchases) {
        // Donations are everytime considered as consumed after purchase. Just consume them.
        mHelper.consumeAsync(allPurchases, mConsumeMultiFinishedListener);
        // The UI is blocked once the whole list has been handed to one asynchronous consume call.
        blockUi();
    }

    @Override
    void processAllOwnedSubscriptions(final List<Purchase> allPurchases) {
        // Cleared before refilling so the cache holds only the latest inventory, not purchases
        // from an earlier query.
        _currentSubscriptions.clear();
        _currentSubscriptions.addAll(allPurchases);

        for (final Purchase purchase : allPurchases) {
            processSubscriptionPurchase(purchase);
        }
    }

    @Override
    void processConsumablePurchase(final Purchase purchase) {
        // Donations are everytime considered as consumed after purchase. Just consume them.
        consumePurchase(purchase);
    }

    @Override
    void processSubscriptionPurchase(final Purchase purchase) {
        final ConspiracyConst.AchatEnum achat = getAchatEnum(purchase.getSku());
        // A SKU with no matching AchatEnum gives null and is skipped; the server is asked to
        // validate only when the store call reports a change.
        if (achat != null && _dbHandler.enregistreAchat(achat, purchase)) {
            // on change de forfait, il faut mettre a jour le serveur
            _networkreq.purchaseValidation();
        }
    }

    @Override
    List<String> getOldSubscriptionsSkus(final String purchasedSKU) {
        final List<String> list = new LinkedList<>();
        // Returns at most one SKU: the purchased one, and only if it is already owned and still
        // auto-renewing. Example: buying again an owned auto-renewing SKU gives a one-item list,
        // while buying any other SKU gives an empty list.
        for (final Purchase purchase : _currentSubscriptions) {
            if (purchase.getSku().equals(purchasedSKU) && purchase.isAutoRenewing()) {
                list.add(purchase.getSku());
                break;
            }
        }
        return list;
    }

    @Override
    void setBoughtAttribute(final InAppBillingActivity.MyRecycleAdapter.DonationViewHolder holder, final int nbPurchased) {
        final TextView tv = holder.nbPurchases;
        // A count of 3 shows "3" in the default locale; zero or less hides the counter with GONE,
        // so it takes no space.
        if (nbPurchased > 0) {
            tv.setText(String.format(Locale.getDefault(), "%d", nbPurchased));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    void setStatusTextBox(final TextView textView, final String sku) {
        // Nothing to do for Donations
    }

    @Override
    ConspiracyConst.AchatEnum[] getAllAchatEnums() {
        return DONATIONS;
    }

    @Override
    int getRcRequest() {
        return RC_REQUEST;
    }

    @Override
    String getTag() {
        return TAG;
    }
}
