// Stand-in for Google's in-app billing sample class SkuDetails (com.android.vending.billing).
package com.android.vending.billing;

public class SkuDetails {
    private final String _price;

    SkuDetails(String price) {
        _price = price;
    }

    public String getPrice() {
        return _price;
    }
}
