/*
 * Holds four riddle slots in public string fields, which the constructor presets to the key names
 * from Constants.
 */
package com.evnovik.test.riddle.UI;

import static com.evnovik.test.riddle.UI.Constants.ANSWER;
import static com.evnovik.test.riddle.UI.Constants.LETTERS;
import static com.evnovik.test.riddle.UI.Constants.LEVEL;
import static com.evnovik.test.riddle.UI.Constants.QUESTION;

public class LevelList {

    public String level;
    public String question_1, answer_1, hint_1;
    public String letters_1;
    public String question_2, answer_2, hint_2;
    public String letters_2;
    public String question_3, answer_3, hint_3;
    public String letters_3;
    /**
     * The fourth slot has an answer, a hint and letters but no question field.
     */
    public String answer_4, hint_4;
    public String letters_4;

    public LevelList() {
        level = LEVEL;
        question_1 = QUESTION;
        answer_1 = ANSWER;
        // Each hint field gets the literal "hint", not Constants.HINT, whose value is "help".
        hint_1 = "hint";
        letters_1 = LETTERS;
        question_2 = QUESTION;
        answer_2 = ANSWER;
        hint_2 = "hint";
        letters_2 = LETTERS;
        question_3 = QUESTION;
        answer_3 = ANSWER;
        hint_3 = "hint";
        letters_3 = LETTERS;
        answer_4 = ANSWER;
        hint_4 = "hint";
        letters_4 = LETTERS;
    }

}
