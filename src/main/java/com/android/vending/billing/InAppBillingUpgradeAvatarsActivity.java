/*
 * Offers the single avatar item: once the base setup has run, a confirmation dialog opens, and Yes
 * starts the purchase through ItemOnClickListener with the SKU and the player id. The subscription
 * hooks do nothing, and getOldSubscriptionsSkus returns null. Consuming the purchase also deletes
 * its local record through _dbHandler, after the base consumption has run.
 */
package com.android.vending.billing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.AchatEnum;

import java.util.List;

/**
 * Cette classe gere les upgrades pour les avatars.
 * <p>
 * L'achat est propose des l'ouverture de l'activite.
 */
public class InAppBillingUpgradeAvatarsActivity extends InAppBillingUpgradeActivity {
    /**
     * Differs from the 10005 and 10006 codes of the donation and subscription activities.
     */
    private static final int RC_REQUEST = 10007; // request code for the purchase flow
    private static final String TAG = "InAppUpgradeAvatars";
    /**
     * Holds one entry; the dialog reads index 0 directly, so the purchase flow always targets this
     * item.
     */
    private static final AchatEnum[] AVATAR_PURCHASES = new AchatEnum[] {
            AchatEnum.ITEM_AVATAR1
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate, so the dialog appears as soon as the activity opens.
        showConfirmDialog();
    }

    @Override
    String getBillingTitle() {
        return getString(R.string.iab_purchase_item_pack_title);
    }

    /**
     * Demande une confirmation a l'utilisateur avant d'engager l'achat.
     */
    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setIcon(null)
                .setTitle(R.string.iab_purchase_avatar_adf_title)
                .setMessage(R.string.iab_purchase_avatar_adf_content)
                .setPositiveButton(R.string.cs_dialog_yes_button, new DialogInterface.OnClickListener() {
                    // Calls onClick with a null view because no list row was tapped; the listener
                    // is used here only to start the purchase of the avatar SKU.
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        // Et on lance l'achat
                        new ItemOnClickListener(
                                AVATAR_PURCHASES[0].getSku(),
                                _dbHandler.getMonIdJoueur())
                                .onClick(null);
                    }
                })
                .setNegativeButton(R.string.cs_dialog_no_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        // No only closes the dialog; the activity stays open.
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    @Override
    String[] getIapNames() {
        return getResources().getStringArray(R.array.upgrades_avatars);
    }

    @Override
    String[] getDescriptionArray(final Resources res) {
        return res.getStringArray(R.array.upgrades_avatars_descr);
    }

    @Override
    int[] getImagesArray(final Resources res) {
        return TypedArrayReader.getResIds(res, R.array.upgrade_avatars);
    }

    @Override
    String[] getFreqArray(final Resources res) {
        // An array of nulls sized by getAllAchatEnums, here one slot, so every item has an entry
        // but none has frequency text.
        return new String[getAllAchatEnums().length];
    }

    @Override
    boolean clickEnabled(final String sku, final int position) {
        return (position == 0);
    }

    @Override
    List<String> getOldSubscriptionsSkus(final String purchasedSKU) {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    ConspiracyConst.AchatEnum[] getAllAchatEnums() {
        return AVATAR_PURCHASES;
    }

    @Override
    void processAllOwnedSubscriptions(final List<Purchase> allPurchases) {
        // Nothing to do. Avatars can be bought once.
    }

    @Override
    void processSubscriptionPurchase(final Purchase purchase) {
        // Nothing to do. Avatars can be bought once.
    }

    @Override
    void setStatusTextBox(final TextView textView, final String sku) {
        // Nothing to do.
    }

    @Override
    void consumePurchase(final Purchase purchase) {

        // The base consumption runs first; then the matching AchatEnum is wrapped in a one-item
        // array, since supprimeAchats takes an array, and its stored purchase is deleted.
        super.consumePurchase(purchase);
        final AchatEnum[] avatarsEnums = new AchatEnum[1];
        avatarsEnums[0] = getAchatEnum(purchase.getSku());
        _dbHandler.supprimeAchats(avatarsEnums);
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
