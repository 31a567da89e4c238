// Stand-in for Google's in-app billing sample class Inventory (com.android.vending.billing).
package com.android.vending.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> _skuMap = new HashMap<>();
    final Map<String, Purchase> _purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return _skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return _purchaseMap.get(sku);
    }
}
