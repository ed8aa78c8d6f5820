/*
 * Stand-in for the in-app billing helper: the store's billing service can't be had here and is not
 * rebuilt. It answers unpaid: setup, the inventory query and every purchase end with a failure
 * result, so no coins are ever added. Only a test's own call to setTestStorePrices makes the store
 * answer, with those prices and a purchase of any SKU that has one.
 */
package com.evnovik.test.riddle;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;

public class IabHelper {

    /** Prices by SKU; null while there is no billing service. */
    private static Map<String, String> testStorePrices;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** For tests only: a map of SKU to price makes the store answer, null takes it away. */
    public static void setTestStorePrices(Map<String, String> prices) {
        testStorePrices = prices;
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(testStorePrices != null, "setup"));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        if (testStorePrices == null) {
            listener.onQueryInventoryFinished(new IabResult(false, "inventory"), null);
        } else {
            listener.onQueryInventoryFinished(new IabResult(true, "inventory"), new Inventory(testStorePrices));
        }
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (testStorePrices == null || !testStorePrices.containsKey(sku)) {
            listener.onIabPurchaseFinished(new IabResult(false, "purchase of " + sku), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(true, "purchase of " + sku), new Purchase(sku));
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        listener.onConsumeFinished(purchase, new IabResult(testStorePrices != null, "consume " + purchase.getSku()));
    }

    public void dispose() {
    }
}
