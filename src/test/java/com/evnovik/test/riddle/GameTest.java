/*
 * Plays Game, the screen for the three ordinary riddles of a level, reached from a fresh start
 * through StartMenu and SelectLevel. The tests check what a sub-level shows and how right and
 * wrong answers change slots, buttons and the star rating. They also cover how tapping a filled
 * slot returns its letter, that leaving saves progress for that level only, and that the back
 * button asks before leaving.
 */
package com.evnovik.test.riddle;

import static com.evnovik.test.riddle.Screens.follow;
import static com.evnovik.test.riddle.Screens.openGame;
import static com.evnovik.test.riddle.Screens.shownButton;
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

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import com.evnovik.test.riddle.UI.LevelList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Before
    public void setUp() {
        // Each right or wrong answer below plays a sound, so the sounds are registered first.
        Screens.registerSounds();
    }

    private static float stars(Game game) {
        return ((RatingBar) game.findViewById(R.id.ratingBar)).getRating();
    }

    private static void next() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_next_riddle).performClick();
    }

    @Test
    public void aRightAnswerFinishesTheSubLevelAndNextLoadsTheFollowingOne() throws Exception {
        Game game = openGame(1);
        LevelList level = new MyXMLParser(game, 1).getLevelList();
        assertEquals("Level 1-1", text(game, R.id.text_view_current_place));
        assertEquals(level.question_1, text(game, R.id.text_view_question));
        assertEquals(level.answer_1.length(), slots(game).length);
        // All twelve entries of LETTER_BUTTONS are shown before any letter is laid.
        assertEquals(12, shownButtons(game));

        spell(game, level.answer_1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinishLevelDialog);
        // An answer right on the first try rates the sub-level 3 stars.
        assertEquals(3f, ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).getRating(), 0);

        next();
        assertEquals("Level 1-2", text(game, R.id.text_view_current_place));
        assertEquals(level.question_2, text(game, R.id.text_view_question));
        // Next empties the slots and resizes them to the second answer.
        assertEquals("_".repeat(level.answer_2.length()), slotText(game));
        assertEquals(12, shownButtons(game));
    }

    @Test
    public void eachWrongAnswerClearsTheLettersAndCostsHalfAStarDownToHalf() throws Exception {
        Game game = openGame(1);
        String answer = new MyXMLParser(game, 1).getLevelList().answer_1;
        // Starting from 3, each wrong answer costs 0.5, so five give 0.5 and the sixth stays at
        // 0.5.
        float[] expected = {2.5f, 2f, 1.5f, 1f, 0.5f, 0.5f};
        for (float stars : expected) {
            spell(game, wrong(answer));
            // A wrong word empties every slot and returns every button.
            assertEquals("_".repeat(answer.length()), slotText(game));
            assertEquals(12, shownButtons(game));
            assertEquals(stars, stars(game), 0);
        }
    }

    @Test
    public void tappingASlotGivesItsLetterBackToOneButtonOnly() throws Exception {
        Game game = openGame(1);
        // Level 1's first letters hold two Ps: the player lays both down with an I between them.
        spell(game, "PIP");
        // Three letters laid hide three of the twelve buttons.
        assertEquals(9, shownButtons(game));
        slots(game)[0].performClick();
        assertEquals("_IP__", slotText(game));
        // Only one of the two hidden P buttons comes back.
        assertEquals(10, shownButtons(game));
        // Throws unless exactly that P is visible again.
        shownButton(game, "P");
        slots(game)[0].performClick();
        // Tapping a slot that is already empty changes nothing.
        assertEquals("_IP__", slotText(game));

        // Level 2's second answer, CLOCK, also takes the slots at each end that MAP leaves hidden.
        Game second = Robolectric.buildActivity(Game.class, new Intent().putExtra("level", 2)).setup().get();
        spell(second, "MAP");
        next();
        spell(second, "C");
        slots(second)[0].performClick();
        // The first slot, hidden while MAP was shown, still returns C to its button.
        assertEquals("_____", slotText(second));
        assertEquals(12, shownButtons(second));
    }

    @Test
    public void leavingSavesTheSubLevelThatTheSameLevelResumesAndAnotherLevelIgnores() throws Exception {
        Game game = openGame(1);
        LevelList level = new MyXMLParser(game, 1).getLevelList();
        spell(game, wrong(level.answer_1));
        // One wrong answer first rates sub-level 1 at 2.5.
        spell(game, level.answer_1);
        next();

        // Leaving after next stores sub-level 2 as the place to resume.
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelectLevel select = follow(game, SelectLevel.class);

        // Tapping level 1 again opens Game at the saved sub-level instead of 1-1.
        select.frameLayoutLevels[0].performClick();
        ActivityController<Game> again = Robolectric.buildActivity(Game.class,
                shadowOf(select).getNextStartedActivity()).setup();
        assertEquals("Level 1-2", text(again.get(), R.id.text_view_current_place));
        // Sub-level 1's rating, stored on leaving, reaches FinalLevel after the resume.
        for (String answer : new String[] {level.answer_2, level.answer_3}) {
            spell(again.get(), answer);
            next();
        }
        // Field 4 lists the ratings in order: 2.5 for the first sub-level, then 3.0 twice.
        assertEquals("2.5,3.0,3.0", follow(again.get(), FinalLevel.class).getIntent().getStringExtra("answers").split("!")[4]);
        again.pause();

        Game other = Robolectric.buildActivity(Game.class, new Intent().putExtra("level", 2)).setup().get();
        // Level 2 starts at its first sub-level, not at level 1's saved one.
        assertEquals("Level 2-1", text(other, R.id.text_view_current_place));
    }

    @Test
    public void theBackButtonAsksBeforeLeaving() throws Exception {
        Game game = openGame(1);
        game.findViewById(R.id.button_back).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Finish Game", shadowOf(dialog).getTitle().toString());
        // The negative button only closes the alert, so running the looper shows no activity
        // started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game).getNextStartedActivity());
        game.findViewById(R.id.button_back).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(game, SelectLevel.class);
    }
}
