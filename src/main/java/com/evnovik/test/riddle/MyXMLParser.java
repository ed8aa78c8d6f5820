/*
 * Loads one level's riddles from an XML resource, using the Russian file when the device language
 * is ru and the default file otherwise. The constructor parses at once, and getLevelList then
 * returns the filled LevelList. It returns null if no matching level tag was found or an error
 * stopped parsing. The parser walks start tags, creates the LevelList on the matching level tag
 * and fills its fields from the child tags that follow. parseLetters splits a comma-separated
 * letter string for callers.
 */
package com.evnovik.test.riddle;

import android.content.Context;
import android.util.Log;

import com.evnovik.test.riddle.UI.LevelList;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MyXMLParser {

    private Context context;
    private XmlPullParserFactory xmlPullParserFactory;
    private XmlPullParser xmlPullParser;
    private LevelList levelList;
    private int level;
    private String level_list = "level_list.xml";

    public MyXMLParser(Context context, int level) {
        this.context = context;
        this.level = level;
        try {
            if (Locale.getDefault().getLanguage().equals("ru")) {
                parseXML(this.context.getResources().getXml(R.xml.level_list_ru));
            } else {
                parseXML(this.context.getResources().getXml(R.xml.level_list));
            }

        } catch (XmlPullParserException e) {
            // Exceptions are only printed, so the constructor still completes and getLevelList may
            // return null or a partly filled list.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void parseXML(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();
        boolean finishedParsing = false;
        String tagName = "";

        // Parsing ends at the level's letters_4, at a closing game tag in any letter case once
        // the level was found, or at the end of the file.
        while (!finishedParsing && eventType != XmlPullParser.END_DOCUMENT) {
            String nextTag = "";
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    nextTag = parser.getName();
                    Log.d("XML: ", nextTag);
                    // Level 3 matches the level_3 tag; child tags before it are ignored because
                    // levelList stays null until this match.
                    if (nextTag.equals("level_" + String.valueOf(level))) {
                        levelList = new LevelList();
                    } else {
                        if (levelList != null) {
                            if (nextTag.equals("question_1")) {
                                // nextText returns the element's text and leaves the parser on its
                                // end tag, so the parser.next() at the loop bottom moves past it.
                                levelList.question_1 = parser.nextText();
                            } else if (nextTag.equals("answer_1")) {
                                levelList.answer_1 = parser.nextText();
                            } else if (nextTag.equals("help_1")) {
                                levelList.hint_1 = parser.nextText();
                            } else if (nextTag.equals("letters_1")) {
                                levelList.letters_1 = parser.nextText();
                            } else if (nextTag.equals("question_2")) {
                                levelList.question_2 = parser.nextText();
                            } else if (nextTag.equals("answer_2")) {
                                levelList.answer_2 = parser.nextText();
                            } else if (nextTag.equals("help_2")) {
                                levelList.hint_2 = parser.nextText();
                            } else if (nextTag.equals("letters_2")) {
                                levelList.letters_2 = parser.nextText();
                            } else if (nextTag.equals("question_3")) {
                                levelList.question_3 = parser.nextText();
                            } else if (nextTag.equals("answer_3")) {
                                levelList.answer_3 = parser.nextText();
                            } else if (nextTag.equals("help_3")) {
                                levelList.hint_3 = parser.nextText();
                            } else if (nextTag.equals("letters_3")) {
                                levelList.letters_3 = parser.nextText();
                            } else if (nextTag.equals("answer_4")) {
                                levelList.answer_4 = parser.nextText();
                            } else if (nextTag.equals("help_4")) {
                                levelList.hint_4 = parser.nextText();
                            } else if (nextTag.equals("letters_4")) {
                                levelList.letters_4 = parser.nextText();
                                // letters_4 is taken as the level's last tag, so nothing after it
                                // is read.
                                finishedParsing = true;
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    tagName = parser.getName();
                    if ((tagName.equalsIgnoreCase("game")) && levelList != null) {
                        finishedParsing = true;
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    public LevelList getLevelList() {return levelList;}

    /**
     * Splits on every comma without trimming, so "A, B" gives "A" and " B", and trailing empty
     * pieces are dropped, so "A,B," gives two elements; a null argument throws
     * NullPointerException.
     */
    public String[] parseLetters (String letters){
        String[] parsedLetters;
        String letterSplitter = ",";
        parsedLetters = letters.split(letterSplitter);
        return parsedLetters;
    }
}
