/* Part of the in-app billing stand-in (see IabHelper): the store's details of the queried SKUs. */
package com.evnovik.test.riddle;

import java.util.Map;

public class Inventory {

    private final Map<String, String> prices;

    Inventory(Map<String, String> prices) {
        this.prices = prices;
    }

    public SkuDetails getSkuDetails(String sku) {
        return new SkuDetails(prices.get(sku));
    }
}
