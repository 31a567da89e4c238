/*
 * Shared base for items owned in one copy: it hides the header, builds the upgrade message, lets
 * only the first row be clicked, and forwards known owned consumables through
 * sendConsumablePurchase, marking a newly bought one in the adapter.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.view.View;

import com.syvelia.conspiracy.app.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe abstraite qui gere les upgrades in-app. Sont geres les objets qui ne peuvent etre
 * possedes qu'en un seul exemplaire.
 */
public abstract class InAppBillingUpgradeActivity extends InAppBillingActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _headerTv.setVisibility(View.GONE);
    }


    @Override
    String getPurchaseMessage(final Purchase purchase) {
        final int position = getPosition(purchase.getSku());
        return getString(R.string.iab_great_upgrade, _prodNames[position]);
    }

    @Override
    boolean clickEnabled(final String sku, final int position) {
        // The SKU is ignored; only row 0 accepts clicks.
        return (position == 0);
    }

    @Override
    void processAllOwnedConsumables(final List<Purchase> theConsumables) {
        // On n'envoie que les achats correspondant aux consommables connus

        final Map<String, Purchase> tempMap = new HashMap<>();
        // Indexed by SKU; if two purchases share a SKU, the later one wins.
        for (final Purchase purchase : theConsumables) {
            tempMap.put(purchase.getSku(), purchase);
        }

        // Purchases are sent in getListConsumables order, and any SKU not in that list is dropped.
        for (final String sku : getListConsumables()) {
            final Purchase purchase = tempMap.get(sku);
            if (purchase != null) {
                sendConsumablePurchase(purchase);
            }
        }
    }

    @Override
    void processConsumablePurchase(final Purchase purchase) {
        sendConsumablePurchase(purchase);

        // On marque l'objet comme possede
        _adapter.setBought(purchase.getSku());
    }

    @Override
    void setBoughtAttribute(final InAppBillingActivity.MyRecycleAdapter.DonationViewHolder holder,
                            final int nbPurchased) {
        // A count of 1 or more shows the owned badge; 0 hides it.
        holder.purchasedImage.setVisibility(nbPurchased > 0 ? View.VISIBLE : View.GONE);
    }

}
