/*
 * Checks HelpDialog's rows as opened from Game. It buys a letter, the hint and the whole word,
 * each charged against the coin counter, and covers the free-coins and buy-coins rows. Balances
 * follow from a start of 300 coins. The help helper is shared with FinalLevelTest.
 */
package com.evnovik.test.riddle;

import static com.evnovik.test.riddle.Screens.openGame;
import static com.evnovik.test.riddle.Screens.shownButtons;
import static com.evnovik.test.riddle.Screens.slotText;
import static com.evnovik.test.riddle.Screens.slots;
import static com.evnovik.test.riddle.Screens.spell;
import static com.evnovik.test.riddle.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evnovik.test.riddle.UI.LevelList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {

    @Before
    public void setUp() {
        Screens.registerSounds();
    }

    /** Opens HelpDialog from the screen and taps one of its rows. */
    static Dialog help(android.app.Activity screen, int row) {
        // Returns the dialog so callers can check whether the tapped row closed it.
        screen.findViewById(R.id.button_help).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row).performClick();
        return dialog;
    }

    @Test
    public void boughtLetterHintAndWordAreChargedAndShown() throws Exception {
        Game game = openGame(1);
        LevelList level = new MyXMLParser(game, 1).getLevelList();
        String answer = level.answer_1;

        // The bought letter takes the slot of the player's Z, whose button comes back.
        spell(game, "Z");
        // A letter costs 100, taking 300 to 200, and closes the dialog.
        assertFalse(help(game, R.id.linear_layout_open_letter).isShowing());
        assertEquals("200", text(game, R.id.text_view_coin_number));
        // The answer's first letter replaces the player's Z in the first slot.
        assertEquals(answer.charAt(0) + "_".repeat(answer.length() - 1), slotText(game));
        assertEquals(12, shownButtons(game));
        // Tapping a bought slot does not give its letter back.
        slots(game)[0].performClick();
        assertEquals(answer.charAt(0) + "_".repeat(answer.length() - 1), slotText(game));

        assertEquals(View.INVISIBLE, game.findViewById(R.id.button_hint).getVisibility());
        // The hint costs the remaining 200, leaving 0, and opens HintDialog with the sub-level's
        // hint.
        help(game, R.id.linear_layout_give_a_hint);
        assertEquals("0", text(game, R.id.text_view_coin_number));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof HintDialog);
        assertEquals(level.hint_1, ((TextView) hint.findViewById(R.id.text_view_hint)).getText().toString());
        hint.findViewById(R.id.button_close).performClick();
        assertFalse(hint.isShowing());
        // After the dialog is closed, the now-visible hint button reopens the same hint for free.
        game.findViewById(R.id.button_hint).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertEquals(level.hint_1, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_view_hint)).getText().toString());

        // The last coins are gone: nothing is charged or opened.
        Dialog dialog = help(game, R.id.linear_layout_open_word);
        // With 0 coins the row only shows a toast, and the dialog stays open for another choice.
        assertEquals("Not Enough Coins", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("0", text(game, R.id.text_view_coin_number));
        dialog.findViewById(R.id.linear_layout_exit).performClick();
        assertFalse(dialog.isShowing());

        // Adds 300 straight to the store so the word can be paid for. The counter reads 0
        // afterwards, because the word uses all 300.
        new MoneyHandler(new MoneyFeedReaderDbHelper(game)).addMoney(300);
        help(game, R.id.linear_layout_open_word);
        // The bought word fills every slot and finishes the sub-level.
        assertEquals(answer, slotText(game));
        assertEquals("0", text(game, R.id.text_view_coin_number));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinishLevelDialog);
    }

    @Test
    public void freeCoinsOnlyRefreshTheCounterAndBuyCoinsOpensTheShop() throws Exception {
        Game game = openGame(1);
        String answer = new MyXMLParser(game, 1).getLevelList().answer_1;
        spell(game, answer.substring(0, 1));
        Dialog dialog = help(game, R.id.linear_layout_get_free_coins);
        // Free coins take 300 to 400 and leave the laid letter and the sub-level as they were.
        assertEquals("400", text(game, R.id.text_view_coin_number));
        assertEquals(answer.charAt(0) + "_".repeat(answer.length() - 1), slotText(game));
        assertEquals("Level 1-1", text(game, R.id.text_view_current_place));

        // The shop opens on top of HelpDialog, which stays open underneath.
        dialog.findViewById(R.id.linear_layout_buy_coins).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyDialog);
        assertTrue(dialog.isShowing());
    }
}
