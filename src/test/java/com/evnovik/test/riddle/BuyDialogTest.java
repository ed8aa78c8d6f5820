/*
 * Checks the coin shop dialog with and without store prices, opened from StartMenu and from
 * SelectLevel. With no prices, the pack rows show "Buy" and add nothing, while the free-coins row
 * still adds 100 coins and closes the dialog. With prices set through IabHelper, a bought pack
 * adds its coins to the counter of the screen that opened the shop.
 */
package com.evnovik.test.riddle;

import static com.evnovik.test.riddle.Screens.follow;
import static com.evnovik.test.riddle.Screens.startMenu;
import static com.evnovik.test.riddle.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BuyDialogTest {

    @After
    public void closeStore() {
        // Clears the test prices so the next test starts with no billing service.
        IabHelper.setTestStorePrices(null);
    }

    private static String price(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutABillingServiceAPackPaysNothingWhileFreeCoinsStillPay() throws Exception {
        StartMenu start = startMenu();
        start.findViewById(R.id.buy_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "Buy" is what a pack row shows when the store has given no price.
        assertEquals("Buy", price(dialog, R.id.text_view_price_800));

        dialog.findViewById(R.id.linear_layout_800_coins_buy).performClick();
        // The counter stays at 300, the starting balance, and the dialog stays open.
        assertEquals("300", text(start, R.id.text_view_coin_number));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.linear_layout_exit).performClick();
        assertFalse(dialog.isShowing());

        // Tapping the coin counter opens the dialog again. Free coins take 300 to 400 and close
        // it.
        start.findViewById(R.id.linear_layout_coins).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.linear_layout_get_free_coins).performClick();
        assertEquals("400", text(start, R.id.text_view_coin_number));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aBoughtPackAddsItsCoinsToTheHostCounter() throws Exception {
        Map<String, String> prices = new HashMap<>();
        String[] skus = {"buy800", "buy2700", "buy6000", "buy15000"};
        for (String sku : skus) {
            // Each price is "$" plus the digits after "buy", so buy2700 gives "$2700".
            prices.put(sku, "$" + sku.substring(3));
        }
        IabHelper.setTestStorePrices(prices);
        StartMenu start = startMenu();
        start.findViewById(R.id.start_button).performClick();
        SelectLevel select = follow(start, SelectLevel.class);

        select.findViewById(R.id.linear_layout_coins).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("$2700", price(dialog, R.id.text_view_price_2700));
        assertEquals("$15000", price(dialog, R.id.text_view_price_15000));
        dialog.findViewById(R.id.linear_layout_2700_coins_buy).performClick();
        // A fresh balance of 300 plus the 2700 pack gives 3000, and the purchase closes the
        // dialog.
        assertEquals("3000", text(select, R.id.text_view_coin_number));
        assertFalse(dialog.isShowing());
    }
}
