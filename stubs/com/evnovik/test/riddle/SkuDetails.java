/* Part of the in-app billing stand-in (see IabHelper): one SKU's store listing. */
package com.evnovik.test.riddle;

public class SkuDetails {

    private final String price;

    SkuDetails(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
