/*
 * Drives FinalLevel, the fourth riddle of a level. It is reached either through Game or started
 * directly with a packed answers extra. The tests check what it shows, how wrong words and bought
 * letters change slots, buttons and rating, and that the hint button appears only after the hint
 * is bought. They also check that finishing or going back leads to SelectLevel, which then shows
 * the averaged rating and the next level unlocked.
 */
package com.evnovik.test.riddle;

import static com.evnovik.test.riddle.HelpDialogTest.help;
import static com.evnovik.test.riddle.Screens.follow;
import static com.evnovik.test.riddle.Screens.openGame;
import static com.evnovik.test.riddle.Screens.shownButtons;
import static com.evnovik.test.riddle.Screens.slotText;
import static com.evnovik.test.riddle.Screens.slots;
import static com.evnovik.test.riddle.Screens.spell;
import static com.evnovik.test.riddle.Screens.text;
import static com.evnovik.test.riddle.Screens.wrong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.evnovik.test.riddle.UI.LevelList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FinalLevelTest {

    @Before
    public void setUp() {
        // Runs before each test because right and wrong answers below play the win and fail
        // sounds.
        Screens.registerSounds();
    }

    private static void next() {
        // Taps the next-riddle button of the newest dialog, which is the finish dialog a right
        // answer opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_next_riddle).performClick();
    }

    /** The final riddle of level 3 as Game hands it on: ANT, after sub-levels rated 3, 2.5 and 2. */
    private static FinalLevel finalRiddle() {
        // Seeds the coin store to 300, the balance a launch through StartMenu shows. Without it
        // the balance reads -42.
        new MoneyHandler(new MoneyFeedReaderDbHelper(RuntimeEnvironment.getApplication())).initialize();
        // Fields are split by "!": answer, level number, the twelve letters joined by commas,
        // hint, then the sub-level ratings. Here ANT is level 3, with ratings 3.0, 2.5 and 2.0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalLevel.class)
                .putExtra("answers", "ANT!3!B,T,C,N,D,E,F,A,G,H,I,J!A small insect!3.0,2.5,2.0");
        return Robolectric.buildActivity(FinalLevel.class, intent).setup().get();
    }

    @Test
    public void solvingTheFinalRiddleSavesTheLevelAndUnlocksTheNextOne() throws Exception {
        Game game = openGame(1);
        LevelList level = new MyXMLParser(game, 1).getLevelList();
        String[] answers = {level.answer_1, level.answer_2, level.answer_3};
        for (int k = 0; k < 3; k++) {
            // k wrong answers first: sub-level k + 1 is rated 3 - k / 2.
            for (int wrong = 0; wrong < k; wrong++) {
                spell(game, wrong(answers[k]));
            }
            spell(game, answers[k]);
            next();
        }
        FinalLevel finalLevel = follow(game, FinalLevel.class);
        assertTrue(game.isFinishing());
        // Field 4 carries the three sub-level ratings in order, 3, 2.5 and 2 for zero, one and two
        // wrong answers.
        assertEquals("3.0,2.5,2.0", finalLevel.getIntent().getStringExtra("answers").split("!")[4]);
        // The final riddle is labelled as the fourth sub-level of the level.
        assertEquals("Level 1-4", text(finalLevel, R.id.text_view_current_place));
        assertEquals(R.drawable.question_final_1,
                shadowOf(((ImageView) finalLevel.findViewById(R.id.imageViewAnswer)).getDrawable()).getCreatedFromResId());
        // Every slot starts empty, with one slot per letter of the final answer.
        assertEquals("_".repeat(level.answer_4.length()), slotText(finalLevel));

        // Free coins take 300 to 400 without leaving the screen.
        help(finalLevel, R.id.linear_layout_get_free_coins);
        assertEquals("400", text(finalLevel, R.id.text_view_coin_number));
        // Running the main looper first makes sure no pending start of another activity is missed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(finalLevel).getNextStartedActivity());

        // One wrong word before the right one rates the final riddle 2.5.
        spell(finalLevel, wrong(level.answer_4));
        spell(finalLevel, level.answer_4);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinalFinishLevelDialog);
        next();
        SelectLevel select = follow(finalLevel, SelectLevel.class);
        assertTrue(finalLevel.isFinishing());
        // The mean of 3, 2.5, 2 and the final riddle's 2.5.
        assertEquals(2.5f, select.ratingBarLevels[0].getRating(), 0);
        // Finishing level 1 shows level 2's frame, while level 3 stays hidden.
        assertEquals(View.VISIBLE, select.frameLayoutLevels[1].getVisibility());
        assertEquals(View.GONE, select.frameLayoutLevels[2].getVisibility());
    }

    @Test
    public void lettersBoughtToTheEndFinishTheFinalRiddleAndSaveItsAverage() throws Exception {
        FinalLevel finalLevel = finalRiddle();
        for (int i = 0; i < 3; i++) {
            // Three bought letters fill every slot of ANT, which finishes the riddle as a typed
            // answer would.
            help(finalLevel, R.id.linear_layout_open_letter);
        }
        assertEquals("ANT", slotText(finalLevel));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinalFinishLevelDialog);
        next();
        SelectLevel select = follow(finalLevel, SelectLevel.class);
        // Level 3's rating lands on the third bar, index 2.
        assertEquals(2.5f, select.ratingBarLevels[2].getRating(), 0);
    }

    @Test
    public void aWrongWordKeepsBoughtLettersAndBringsEveryButtonBack() throws Exception {
        FinalLevel finalLevel = finalRiddle();
        spell(finalLevel, "B");
        help(finalLevel, R.id.linear_layout_open_letter);
        // The bought A takes the slot that B held, and B's button comes back, so all twelve are
        // shown.
        assertEquals(12, shownButtons(finalLevel));
        // Tapping a slot with a bought letter leaves it in place.
        slots(finalLevel)[0].performClick();
        assertEquals("A__", slotText(finalLevel));
        // B and C fill the last two slots with the wrong word ABC. That clears only the player's
        // letters, brings their buttons back and drops the rating from 3 to 2.5.
        spell(finalLevel, "BC");
        assertEquals("A__", slotText(finalLevel));
        assertEquals(12, shownButtons(finalLevel));
        assertEquals(2.5f, ((RatingBar) finalLevel.findViewById(R.id.ratingBar)).getRating(), 0);
        // N and T complete ANT after the kept A.
        spell(finalLevel, "NT");
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinalFinishLevelDialog);
    }

    @Test
    public void theHintButtonShowsOnlyOnceTheHintIsBought() throws Exception {
        FinalLevel finalLevel = finalRiddle();
        View hintButton = finalLevel.findViewById(R.id.button_hint);
        // The button stays hidden until the hint has been paid for.
        assertEquals(View.INVISIBLE, hintButton.getVisibility());
        help(finalLevel, R.id.linear_layout_give_a_hint);
        assertEquals(View.VISIBLE, hintButton.getVisibility());
        // Closes the hint dialog that the purchase opens, so the next check sees the dialog the
        // button itself opens.
        ShadowDialog.getLatestDialog().dismiss();
        hintButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksBeforeReturningToTheLevels() throws Exception {
        FinalLevel finalLevel = finalRiddle();
        finalLevel.onBackPressed();
        // The positive button of this alert leads back to SelectLevel.
        assertEquals("Finish Game", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(finalLevel, SelectLevel.class);
    }
}
