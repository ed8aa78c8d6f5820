/*
 * Checks MyXMLParser over both language files. A level is found by its number, a missing one
 * yields null without hanging, and the default locale picks the Russian file. Every riddle of
 * levels 1 to 40 must keep the rules that Game and FinalLevel depend on.
 */
package com.evnovik.test.riddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evnovik.test.riddle.UI.LevelList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyXMLParserTest {

    /**
     * Saved so restoreLocale can undo the setDefault calls; otherwise later tests would read
     * Russian riddles.
     */
    private final Locale locale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void aLevelIsFoundByItsExactNumber() throws InterruptedException {
        LevelList first = new MyXMLParser(context, 1).getLevelList();
        LevelList tenth = new MyXMLParser(context, 10).getLevelList();
        assertEquals("PIANO", first.answer_1);
        assertEquals("CAT", first.answer_4);
        assertEquals("FOOTSTEPS", tenth.answer_1);
        // A missing level ends at the end of the file, where a parser that read on would hang.
        LevelList[] missing = {new LevelList()};
        Thread parse = new Thread(() -> missing[0] = new MyXMLParser(context, 41).getLevelList());
        // Daemon, so a parse that never returns cannot keep the test JVM alive after the 20-second
        // join gives up.
        parse.setDaemon(true);
        parse.start();
        parse.join(20000);
        assertNull(missing[0]);
    }

    @Test
    public void theRussianFileServesARussianDevice() {
        Locale.setDefault(new Locale("ru"));
        assertEquals("РОЯЛЬ", new MyXMLParser(context, 1).getLevelList().answer_1);
    }

    /** Every riddle of both files can be played: Game and FinalLevel rely on each of these rules. */
    @Test
    public void everyRiddleOfBothLanguagesCanBeSpelledFromItsTwelveLetters() {
        for (String language : new String[] {"en", "ru"}) {
            Locale.setDefault(new Locale(language));
            for (int n = 1; n <= 40; n++) {
                MyXMLParser parser = new MyXMLParser(context, n);
                LevelList level = parser.getLevelList();
                String[][] riddles = {
                        {level.question_1, level.answer_1, level.hint_1, level.letters_1},
                        {level.question_2, level.answer_2, level.hint_2, level.letters_2},
                        {level.question_3, level.answer_3, level.hint_3, level.letters_3},
                        {"", level.answer_4, level.hint_4, level.letters_4}};
                for (String[] riddle : riddles) {
                    String where = language + " level " + n + " " + riddle[1];
                    // Two to ten capital letters, at most one letter per each of the ten slot
                    // views.
                    assertTrue(where, riddle[1].matches("\\p{Lu}{2,10}"));
                    // "!" separates the fields of the answers extra that FinalLevel receives.
                    assertTrue(where, !String.join("", riddle).contains("!"));
                    // Commas separate letters and ratings in that extra, so questions and hints
                    // must not contain them.
                    assertTrue(where, !(riddle[0] + riddle[2]).contains(",") && !riddle[2].isEmpty());
                    String[] letters = parser.parseLetters(riddle[3]);
                    assertEquals(where, 12, letters.length);
                    // Counts each button letter; every answer letter then uses one. A negative
                    // count means the twelve letters cannot spell the answer, while ANT against
                    // B,T,C,N,D,E,F,A,G,H,I,J leaves every count at 0 or 1.
                    Map<String, Integer> left = new HashMap<>();
                    for (String letter : letters) {
                        assertTrue(where, letter.matches("\\p{Lu}"));
                        left.merge(letter, 1, Integer::sum);
                    }
                    for (char c : riddle[1].toCharArray()) {
                        assertTrue(where, left.merge(String.valueOf(c), -1, Integer::sum) >= 0);
                    }
                }
            }
        }
    }
}
