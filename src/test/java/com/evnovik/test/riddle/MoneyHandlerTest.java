/*
 * Checks MoneyHandler against a fresh UserMoney database. -42 marks a store that was never
 * initialized, initialize seeds 300, and takeMoney returns -1 with the balance kept when the price
 * is above the balance, or 1 when the price is paid.
 */
package com.evnovik.test.riddle;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoneyHandlerTest {

    private MoneyHandler money;

    @Before
    public void setUp() {
        money = new MoneyHandler(new MoneyFeedReaderDbHelper(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anEmptyStoreHasNoBalanceToAddToOrTakeFrom() {
        // With no row yet, every call returns -42 and addMoney stores nothing.
        assertEquals(-42, money.getMoney());
        money.addMoney(100);
        assertEquals(-42, money.getMoney());
        assertEquals(-42, money.takeMoney(100));
    }

    @Test
    public void theSeededBalanceGrowsWithRewards() {
        money.initialize();
        assertEquals(300, money.getMoney());
        money.addMoney(100);
        assertEquals(400, money.getMoney());
    }

    @Test
    public void takingNeedsAtLeastThePrice() {
        money.initialize();
        // 301 is over 300 and is refused. Then 300 - 200 = 100, and a price equal to the balance
        // is allowed, leaving 0.
        assertEquals(-1, money.takeMoney(301));
        assertEquals(300, money.getMoney());
        assertEquals(1, money.takeMoney(200));
        assertEquals(100, money.getMoney());
        assertEquals(1, money.takeMoney(100));
        assertEquals(0, money.getMoney());
    }
}
