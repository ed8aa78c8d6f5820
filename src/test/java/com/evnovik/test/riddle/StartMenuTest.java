package com.evnovik.test.riddle;

import static com.evnovik.test.riddle.Screens.startMenu;
import static com.evnovik.test.riddle.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    @Test
    public void firstRunSeedsThreeHundredCoinsAndLaterRunsShowTheStoredBalance() throws Exception {
        StartMenu first = startMenu();
        assertEquals("300", text(first, R.id.text_view_coin_number));
        assertTrue((first.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Adds 50 to the stored balance. A fresh start menu must then read 300 + 50 = 350.
        new MoneyHandler(new MoneyFeedReaderDbHelper(first)).addMoney(50);
        assertEquals("350", text(startMenu(), R.id.text_view_coin_number));

        first.onBackPressed();
        assertFalse(first.isFinishing());

        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
        PopupMenu popup = new PopupMenu(first, first.findViewById(R.id.start_button));
        first.onCreateOptionsMenu(popup.getMenu());
        assertNotNull(popup.getMenu().findItem(R.id.action_settings));
        assertTrue(first.onOptionsItemSelected(popup.getMenu().findItem(R.id.action_settings)));
    }

    @Test
    public void aWatchedVideoAddsOneHundredCoinsToTheCounter() throws Exception {
        StartMenu start = startMenu();
        start.findViewById(R.id.free_coins_button).performClick();
        assertEquals("400", text(start, R.id.text_view_coin_number));
    }
}
