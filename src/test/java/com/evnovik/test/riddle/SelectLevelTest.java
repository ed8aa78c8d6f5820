/*
 * Robolectric tests that reach the level-select screen through the start menu and check which
 * level tiles are shown, the stars each one carries, and that tapping a tile opens the game with
 * that level number. Progress is written straight into the UserLevel table with save() before
 * open() is called. The helpers turn 1-based level numbers into 0-based array indexes.
 */
package com.evnovik.test.riddle;

import static com.evnovik.test.riddle.Screens.follow;
import static com.evnovik.test.riddle.Screens.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelTest {

    /**
     * Clicks the start menu's start button as a player would, then hands back the SelectLevel that
     * follow() yields for that click.
     */
    private static SelectLevel open() throws Exception {
        StartMenu start = startMenu();
        start.findViewById(R.id.start_button).performClick();
        return follow(start, SelectLevel.class);
    }

    /**
     * Levels are 1-based and arrays 0-based: level 1 is index 0, level 40 is index 39.
     */
    private static View tile(SelectLevel select, int level) {
        return select.frameLayoutLevels[level - 1];
    }

    private static float stars(SelectLevel select, int level) {
        return select.ratingBarLevels[level - 1].getRating();
    }

    /**
     * Both values are stored as strings, for example level "3" and rate "1.0". The tests call this
     * before open().
     */
    private static void save(String level, String rate) {
        ContentValues values = new ContentValues();
        values.put("level", level);
        values.put("rate", rate);
        new FeedReaderDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("UserLevel", null, values);
    }

    @Test
    public void aFreshPlayerSeesOnlyLevelOneAndItsTileOpensTheGame() throws Exception {
        SelectLevel select = open();
        assertEquals(View.VISIBLE, tile(select, 1).getVisibility());
        // With no saved rows, every tile from 2 to 40 must be hidden.
        for (int level = 2; level <= 40; level++) {
            assertEquals(View.GONE, tile(select, level).getVisibility());
        }
        assertEquals("300", Screens.text(select, R.id.text_view_coin_number));

        select.findViewById(R.id.text_view_current_place).performClick();
        assertEquals("Not me, the Level!", ShadowToast.getTextOfLatestToast());
        // Back must not close this screen.
        select.onBackPressed();
        assertFalse(select.isFinishing());

        tile(select, 1).performClick();
        Game game = follow(select, Game.class);
        assertEquals(1, game.getIntent().getIntExtra("level", 0));

        select.findViewById(R.id.button_back).performClick();
        follow(select, StartMenu.class);
    }

    @Test
    public void savedLevelsShowTheirStarsAndUnlockOnlyTheNextOne() throws Exception {
        save("1", "2.5");
        save("2", "3.0");
        // Levels 1 to 30 are saved, so the next level, 31, should show with 0 stars while 32 to 40
        // stay hidden.
        for (int level = 3; level <= 30; level++) {
            save(String.valueOf(level), "1.0");
        }
        SelectLevel select = open();
        assertEquals(2.5f, stars(select, 1), 0);
        assertEquals(3f, stars(select, 2), 0);
        assertEquals(View.VISIBLE, tile(select, 31).getVisibility());
        assertEquals(0f, stars(select, 31), 0);
        assertEquals(View.GONE, tile(select, 32).getVisibility());
        assertEquals(View.GONE, tile(select, 40).getVisibility());

        // Idling the main looper runs the tasks posted to it, after which the scroll view must
        // have moved down from the top.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(select.findViewById(R.id.scrollView).getScrollY() > 0);

        tile(select, 31).performClick();
        assertEquals(31, follow(select, Game.class).getIntent().getIntExtra("level", 0));
    }

    @Test
    public void theLastLevelSavedUnlocksNothingBeyondForty() throws Exception {
        // Only level 40 is saved. It shows with its 1.5 stars, and there is no tile beyond index
        // 39 for it to unlock.
        save("40", "1.5");
        SelectLevel select = open();
        assertEquals(View.VISIBLE, tile(select, 40).getVisibility());
        assertEquals(1.5f, stars(select, 40), 0);
    }
}
