/*
 * Holds shared compile-time values for the riddle screens: level and letter counts, string keys,
 * ad placement identifiers and coin prices.
 */
package com.evnovik.test.riddle.UI;

public class Constants {
    public static final int LEVEL_COUNT = 40;
    public static final String LEVEL = "level";
    public static final String ANSWER = "answer";
    public static final String QUESTION = "question";
    /**
     * The key's string value is "help", so anything keyed by HINT uses "help", not "hint".
     */
    public static final String HINT = "help";
    public static final String LETTERS = "letters";
    public static final int TEXT_VIEW_LETTERS_COUNT = 10;
    public static final int BUTTON_LETTERS_COUNT = 12;
    public static final int MAX_LEVEL = 40;
    public static final String ADPLACEID = "adplaceid";
    public static final String ADPLACEID_CUSTOM = "custom";
    public static final String ADPLACEID_DEFAULT = "default";
    public static final String ADPLACEID_WITHADTEXT = "default_ad";
    public static final String APPLICATION_ID = "YOUR_APPLICATION_ID";

    /**
     * Coin prices: one word costs as much as three letters (300 against 100).
     */
    public static final int LETTER_PRICE = 100;
    public static final int WORD_PRICE = 300;
    public static final int HINT_PRICE = 200;
}
