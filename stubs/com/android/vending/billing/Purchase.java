// Stand-in for Google's in-app billing sample class Purchase (com.android.vending.billing).
// Made only by IabHelper.recordPurchase, which tests call.
package com.android.vending.billing;

public class Purchase {
    private final String _itemType, _sku, _orderId, _token, _developerPayload;
    private final long _purchaseTime;

    Purchase(String itemType, String sku, String orderId, String token, long purchaseTime, String developerPayload) {
        _itemType = itemType;
        _sku = sku;
        _orderId = orderId;
        _token = token;
        _purchaseTime = purchaseTime;
        _developerPayload = developerPayload;
    }

    public String getItemType() {
        return _itemType;
    }

    public String getSku() {
        return _sku;
    }

    public String getOrderId() {
        return _orderId;
    }

    public String getToken() {
        return _token;
    }

    public long getPurchaseTime() {
        return _purchaseTime;
    }

    public String getDeveloperPayload() {
        return _developerPayload;
    }

    public boolean isAutoRenewing() {
        // Every subscription counts as renewing here, while the real class reads the store's
        // autoRenewing field.
        return IabHelper.ITEM_TYPE_SUBS.equals(_itemType);
    }
}
