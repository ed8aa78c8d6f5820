/*
 * Runs one riddle level as an Android screen: each level has three word sub-levels, followed by a
 * final stage handed to FinalLevel. onCreate binds the answer slots and letter buttons, loads the
 * level through MyXMLParser, restores any saved sub-level and star ratings, and calls refreshLevel
 * to lay out the current sub-level. Taps on buttons and slots all pass through one Handler. Its
 * handleMessage fills or empties slots, checks a full answer, and acts on the giveHint, giveLetter
 * and giveWord flags kept in SharedPreferences. Progress is written to the activity's preferences
 * on every pause and when the player confirms leaving.
 */
package com.evnovik.test.riddle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evnovik.test.riddle.UI.LevelList;
import com.vungle.publisher.VunglePub;

import static com.evnovik.test.riddle.UI.Constants.BUTTON_LETTERS_COUNT;
import static com.evnovik.test.riddle.UI.Constants.TEXT_VIEW_LETTERS_COUNT;

public class Game extends Activity {

    /**
     * The current sub-level's answer; its length decides how many slots are shown, filled and
     * compared.
     */
    String answer;

    /**
     * Button labels parsed for the current sub-level; refreshLevel gives one to each of the
     * BUTTON_LETTERS_COUNT buttons, so the parsed array must hold at least that many.
     */
    String[] letters;

    Button buttonHint;
    Button buttonHelp;
    MediaPlayer mediaPlayer;

    /**
     * Index of the first slot the answer uses, so the word sits centred among the slots; every
     * slot access for the answer adds it.
     */
    double offset;

    TextView textViewCurrentPlace;
    TextView textViewQuestion;
    /**
     * Answer slots in layout order; a slot tagged "freeze" holds a revealed letter and ignores
     * taps.
     */
    TextView[] textViewLetters;
    TextView textViewCoins;
    RatingBar ratingBar;
    /**
     * Letter buttons; a tapped one turns invisible and its id is kept in buttonUsedIds until its
     * letter comes back.
     */
    Button[] buttonLetters;
    Button buttonBack;

    LinearLayout linearLayoutCoin;

    MoneyFeedReaderDbHelper moneyFeedReaderDbHelper;
    MoneyHandler moneyHandler;

    String hint;


    MyXMLParser myXMLParser;

    /**
     * Ids of the hidden letter buttons in the order they were tapped; returning a letter searches
     * it from the front.
     */
    int[] buttonUsedIds;

    int currentlyFree;
    int currentlyFreeMax;

    /**
     * Letters revealed through the giveLetter flag in this sub-level; they always fill the answer
     * from its start, so a wrong answer clears only the slots after them.
     */
    int givenLetters = 0;

    /**
     * Stars the current sub-level will award: starts at 3 and drops by 0.5 per wrong full answer,
     * never below 0.5.
     */
    float currentStarNumber = 3;

    /**
     * Index n - 1 holds the rating bar value with which sub-level n was solved.
     */
    float[] rates;


    //vungle
    final VunglePub vunglePub = VunglePub.getInstance();

    /**
     * Assigned last in onCreate; the click listeners reach it through getHandler and call
     * handleMessage directly, so each event runs at once on the UI thread rather than through the
     * message queue.
     */
    private Handler handler;

    LevelList levelList;

    /**
     * Current sub-level, 1 to 3; 4 means all three are solved and refreshLevel moves on to
     * FinalLevel.
     */
    private int levelNumber;
    /**
     * Level chosen on the previous screen through the "level" extra; saved progress is restored
     * only when it matches this value.
     */
    private int globalLevelNumber;

    /**
     * Sets up the screen in an order refreshLevel depends on: the slot and button arrays,
     * buttonHint and levelList must all exist before it runs, and the listeners and the handler
     * are attached after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_game);

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        answer = "";

        moneyFeedReaderDbHelper = new MoneyFeedReaderDbHelper(this);
        moneyHandler = new MoneyHandler(moneyFeedReaderDbHelper);

        textViewCoins = (TextView)findViewById(R.id.text_view_coin_number);
        textViewCoins.setText(String.valueOf(moneyHandler.getMoney()));

        // Defaults for a fresh start; replaced below when saved progress exists for this same
        // level.
        levelNumber = 1;
        rates = new float[3];


        linearLayoutCoin = (LinearLayout)findViewById(R.id.linear_layout_coins);
        linearLayoutCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyDialog buyDialog = new BuyDialog(v.getContext());
                buyDialog.show();
            }
        });


        textViewCurrentPlace = (TextView)findViewById(R.id.text_view_current_place);
        // Shows the place as level and sub-level, for example "2-1" for the first sub-level of
        // level 2.
        textViewCurrentPlace.setText(getResources().getString(R.string.level) + " " + getIntent().getIntExtra("level", 1) + "-" + levelNumber);

        textViewQuestion = (TextView)findViewById(R.id.text_view_question);


        textViewLetters = new TextView[TEXT_VIEW_LETTERS_COUNT];
        buttonLetters = new Button[BUTTON_LETTERS_COUNT];

        buttonHelp = (Button)findViewById(R.id.button_help);
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = new HelpDialog(Game.this);
                helpDialog.show();
            }
        });

        ratingBar = (RatingBar)findViewById(R.id.ratingBar);

        // Ten slots are bound here, so TEXT_VIEW_LETTERS_COUNT must not exceed ten or the listener
        // loop below meets a null entry.
        textViewLetters[0] = (TextView)findViewById(R.id.text_view_letter_0);
        textViewLetters[1] = (TextView)findViewById(R.id.text_view_letter_1);
        textViewLetters[2] = (TextView)findViewById(R.id.text_view_letter_2);
        textViewLetters[3] = (TextView)findViewById(R.id.text_view_letter_3);
        textViewLetters[4] = (TextView)findViewById(R.id.text_view_letter_4);
        textViewLetters[5] = (TextView)findViewById(R.id.text_view_letter_5);
        textViewLetters[6] = (TextView)findViewById(R.id.text_view_letter_6);
        textViewLetters[7] = (TextView)findViewById(R.id.text_view_letter_7);
        textViewLetters[8] = (TextView)findViewById(R.id.text_view_letter_8);
        textViewLetters[9] = (TextView)findViewById(R.id.text_view_letter_9);

        // Twelve buttons in two rows; index 11 uses the button_game_help view but receives a
        // letter and the same listener as the others.
        buttonLetters[0] = (Button)findViewById(R.id.button_letter_0_0);
        buttonLetters[1] = (Button)findViewById(R.id.button_letter_0_1);
        buttonLetters[2] = (Button)findViewById(R.id.button_letter_0_2);
        buttonLetters[3] = (Button)findViewById(R.id.button_letter_0_3);
        buttonLetters[4] = (Button)findViewById(R.id.button_letter_0_4);
        buttonLetters[5] = (Button)findViewById(R.id.button_letter_0_5);
        buttonLetters[6] = (Button)findViewById(R.id.button_letter_1_0);
        buttonLetters[7] = (Button)findViewById(R.id.button_letter_1_1);
        buttonLetters[8] = (Button)findViewById(R.id.button_letter_1_2);
        buttonLetters[9] = (Button)findViewById(R.id.button_letter_1_3);
        buttonLetters[10] = (Button)findViewById(R.id.button_letter_1_4);
        buttonLetters[11] = (Button)findViewById(R.id.button_game_help);

        globalLevelNumber = getIntent().getIntExtra("level", 1);

        // levelList carries the question, answer, letters and hint fields for the three sub-levels
        // and for the final stage.
        myXMLParser = new MyXMLParser(this, getIntent().getIntExtra("level", 1));
        levelList = myXMLParser.getLevelList();

        buttonBack = (Button)findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(v.getContext())
                        .setTitle("Finish Game")
                        .setMessage("Are you sure you want to finish the game?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences spf = getPreferences(Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = spf.edit();
                                editor.putInt("StoredLevel", levelNumber);
                                editor.putInt("StoredGlobalLevel", globalLevelNumber);
                                // StoredRates joins one rate per started sub-level with a trailing
                                // "!", capped at 3. For example, levelNumber 2 with rates {3.0,
                                // 0.0, 0.0} gives "3.0!0.0!".
                                String storedRates = "";
                                int startedSubLevels = 3;
                                // A levelNumber of 4 means all three sub-levels are done; rates
                                // has only three entries, so the count is held at 3 to stay inside
                                // the array.
                                if (levelNumber == 4)
                                    startedSubLevels = 3;
                                else
                                    startedSubLevels = levelNumber;
                                for (int i = 0; i < startedSubLevels; i++)
                                    storedRates += String.valueOf(rates[i]) + "!";
                                editor.putString("StoredRates", storedRates);
                                // commit writes synchronously, so the progress is stored before
                                // SelectLevel starts.
                                editor.commit();
                                Intent myIntent = new Intent(Game.this, SelectLevel.class);
                                Game.this.startActivity(myIntent);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        buttonHint = (Button)findViewById(R.id.button_hint);

        SharedPreferences storedSpf = getPreferences(Context.MODE_PRIVATE);

        int storedLevel = storedSpf.getInt("StoredLevel", 0);
        int storedGlobalLevel = storedSpf.getInt("StoredGlobalLevel", 0);

        // StoredLevel reads 0 when nothing was saved; progress saved for a different level is
        // ignored and play starts at sub-level 1.
        if (storedLevel > 0 && storedGlobalLevel == globalLevelNumber) {
            levelNumber = storedLevel;

            // split drops the trailing empty piece, so "3.0!2.5!" yields two values and the third
            // rate stays 0.
            String[] storedRates = storedSpf.getString("StoredRates", "").split("!");
            rates = new float[3];

            for (int i = 0; i < storedRates.length; i++)
                rates[i] = Float.valueOf(storedRates[i]);
        }

        Log.d("LevelNumber :",levelNumber+"");

        // A stored levelNumber of 4 makes refreshLevel go straight to FinalLevel.
        refreshLevel(levelNumber);

        // The hint button stays hidden by refreshLevel until the giveHint flag shows it.
        buttonHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog hintDialog = new HintDialog(Game.this, hint);
                hintDialog.show();
            }
        });

        for (int i = 0; i < BUTTON_LETTERS_COUNT; i++) {
            buttonLetters[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button button = (Button)v;
                    // The button hides and its id is recorded so a later slot tap or a reveal can
                    // bring it back.
                    button.setVisibility(View.INVISIBLE);
                    buttonUsedIds = addToArray(buttonUsedIds, button.getId());

                    Message msg = new Message();
                    // Message "text!<letter>" asks the handler to put the letter in the first
                    // empty slot.
                    msg.obj = "text!" + button.getText();
                    ((Game)v.getContext()).getHandler().handleMessage(msg);
                }
            });
        }

        // Every slot gets a listener, since each sub-level centres its answer in slots of its own.
        for (int i = 0; i < TEXT_VIEW_LETTERS_COUNT; i++) {
            textViewLetters[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView)v;
                    // Frozen (revealed) and empty slots ignore taps; the slot is emptied before
                    // the handler runs, so its full-answer check sees the gap.
                    if ((textView.getTag() == null || !textView.getTag().equals("freeze")) && textView.getText().length() > 0) {
                        Message msg = new Message();
                        // Message "button!<letter>!<id>"; the handler restores the earliest-tapped
                        // hidden button whose text is that letter.
                        msg.obj = "button!" + textView.getText() + "!" + String.valueOf(textView.getId());
                        textView.setText("");
                        ((Game)v.getContext()).getHandler().handleMessage(msg);
                    }
                }
            });
        }

        // Messages: "change_money", "text!<letter>", "button!<letter>!<id>"; anything else reloads the level
        handler = new Handler() {

            @Override

            public void handleMessage(Message msg) {

                // The coin count is refreshed on every message; "change_money" asks for nothing
                // more.
                textViewCoins.setText(String.valueOf(moneyHandler.getMoney()));

                if (((String)msg.obj).equals("change_money"))
                    return;

                // The flags are checked before the message itself, so while any flag is set the
                // message's own letter or button action is not carried out.
                SharedPreferences storedSpf = getPreferences(Context.MODE_PRIVATE);

                // giveHint reveals the hint button and opens the hint at once, then clears the
                // flag so it acts only once.
                if (storedSpf.getBoolean("giveHint", false)) {
                    buttonHint.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = storedSpf.edit();
                    editor.putBoolean("giveHint",false);
                    editor.commit();
                    HintDialog hintDialog = new HintDialog(Game.this, hint);
                    hintDialog.show();
                }
                else if (storedSpf.getBoolean("giveLetter", false)) {
                    // Revealed letters always fill the answer from its start. givenLetters counts
                    // them and indexes both the answer and the slot (shifted by offset). A letter the
                    // player had put in that slot goes back to one of its buttons.
                    for (int i = 0; i < buttonUsedIds.length; i++) {
                        Button button = (Button)findViewById(buttonUsedIds[i]);
                        if (button.getText().toString().equals(textViewLetters[givenLetters + (int) offset].getText().toString())) {
                            button.setVisibility(View.VISIBLE);
                            buttonUsedIds = removeFromArray(buttonUsedIds, buttonUsedIds[i]);
                            break;
                        }
                    }
                    // For example, with offset 2 and givenLetters 0 the first answer letter goes
                    // into slot 2. Freezing the slot stops taps from emptying it and keeps it out
                    // of the wrong-answer reset, which starts at givenLetters.
                    textViewLetters[givenLetters + (int) offset].setTag("freeze");
                    textViewLetters[givenLetters + (int) offset].setText(String.valueOf(answer.charAt(givenLetters)));
                    givenLetters++;
                    // Revealing the last letter solves the sub-level: its rating is recorded and
                    // levelNumber moves on.
                    if (givenLetters == answer.length()) {
                        rates[levelNumber - 1] = ratingBar.getRating();
                        levelNumber++;
                        FinishLevelDialog finishLevelDialog = new FinishLevelDialog(Game.this, ratingBar.getRating());
                        finishLevelDialog.show();
                    }
                    SharedPreferences.Editor editor = storedSpf.edit();
                    editor.putBoolean("giveLetter",false);
                    editor.commit();
                }
                else if (storedSpf.getBoolean("giveWord", false)) {
                    // Writes the whole answer over whatever the player had placed, then solves the
                    // sub-level like a correct answer.
                    for (int i = 0; i < answer.length(); i++)
                        textViewLetters[i + (int) offset].setText(String.valueOf(answer.charAt(i)));
                    rates[levelNumber - 1] = ratingBar.getRating();
                    levelNumber++;
                    FinishLevelDialog finishLevelDialog = new FinishLevelDialog(Game.this, ratingBar.getRating());
                    finishLevelDialog.show();
                    SharedPreferences.Editor editor = storedSpf.edit();
                    editor.putBoolean("giveWord",false);
                    // levelNumber was already advanced, so the key names the sub-level just
                    // solved: solving sub-level 2 writes "level_2".
                    editor.putFloat("level_" + (levelNumber - 1), ratingBar.getRating());
                    editor.commit();
                }
                else {

                    String[] str = ((String) msg.obj).split("!");

                    if (str[0].equals("text")) {
                        // Fills the first empty slot in the answer's range, scanning left to right
                        // from offset.
                        for (int i = (int) offset; i < (int) offset + answer.length(); i++) {
                            if (textViewLetters[i].getText().equals("")) {
                                textViewLetters[i].setText(str[1]);
                                break;
                            }
                        }
                    }
                    else if (str[0].equals("button")) {
                        // With duplicate letters, the earliest-tapped matching button is the one
                        // restored.
                        for (int i = 0; i < buttonUsedIds.length; i++) {
                            Button button = (Button)findViewById(buttonUsedIds[i]);
                            if (button.getText().equals(str[1])) {
                                button.setVisibility(View.VISIBLE);
                                buttonUsedIds = removeFromArray(buttonUsedIds, buttonUsedIds[i]);
                                break;
                            }
                        }
                    } else {
                        refreshLevel(levelNumber);
                        return;
                    }

                    // Only the answer's own slots, from offset on, are checked and compared.
                    boolean wasFull = true;

                    for (int i = 0; i < answer.length(); i++) {
                        if (textViewLetters[i + (int) offset].getText().equals("")) {
                            wasFull = false;
                        }
                    }

                    if (wasFull) {
                        String currentWord = "";
                        for (int i = 0; i < answer.length(); i++) {
                            currentWord += textViewLetters[i + (int) offset].getText();
                        }
                        // A correct word stores its rating under "level_" plus the sub-level,
                        // keeps it in rates, advances levelNumber and opens FinishLevelDialog.
                        if (currentWord.equals(answer)) {
                            SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
                            editor.putFloat("level_" + levelNumber, ratingBar.getRating());
                            editor.commit();
                            rates[levelNumber - 1] = ratingBar.getRating();
                            levelNumber++;
                            FinishLevelDialog finishLevelDialog = new FinishLevelDialog(Game.this, ratingBar.getRating());
                            finishLevelDialog.show();
                        } else {
                            // A wrong word clears every slot after the revealed letters and brings
                            // all buttons back, so the player starts the word over.
                            for (int i = givenLetters; i < answer.length(); i++)
                                textViewLetters[i + (int) offset].setText("");
                            currentlyFree = 0;
                            for (int i = 0; i < BUTTON_LETTERS_COUNT; i++) {
                                buttonLetters[i].setVisibility(View.VISIBLE);
                                buttonUsedIds = new int[0];
                            }
                            // Each miss costs half a star: 3 becomes 2.5, then 2.0, and so on down
                            // to 0.5, where it stays.
                            if (currentStarNumber > 0.5f) {
                                currentStarNumber -= 0.5f;
                                ratingBar.setRating(currentStarNumber);
                            }
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.fail);
                            // The player is released when the sound ends, so each miss creates its
                            // own short-lived player.
                            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                            mediaPlayer.start();
                        }
                    }
                }
            }};
    }

    /**
     * Returns a new array one longer with newValue appended, leaving the input as it was; for
     * example {5} and 7 give {5, 7}.
     */
    public int[] addToArray(int[] initialArray, int newValue) {
        int[] result = new int[initialArray.length + 1];
        for (int i = 0; i < initialArray.length; i++) {
            result[i] = initialArray[i];
        }
        result[result.length - 1] = newValue;
        return result;
    }

    /**
     * Removes the first occurrence of toDelete by shifting later entries left inside the input
     * array, then copying all but the last into a new array one shorter. For example, {5, 7, 9}
     * without 7 becomes {5, 9, 9} in place and {5, 9} is returned. Callers pass an element taken
     * from the array itself, so the value is present.
     */
    public int[] removeFromArray(int[] myIntArray, int toDelete) {
        int i = 0;
        for (i = 0; i < myIntArray.length; i++) {
            if (myIntArray[i] == toDelete) {
                myIntArray[i] = 0;
                break;
            }
        }
        for (int j = i; j < myIntArray.length - 1; j++)
            myIntArray[j] = myIntArray[j + 1];

        int[] res = new int[myIntArray.length - 1];
        for (int j = 0; j < res.length; j++)
            res[j] = myIntArray[j];

        return res;
    }

    /**
     * Returns the question, answer, letters and hint of the given sub-level in that order, which
     * refreshLevel reads by index; any value other than 1 or 2 selects sub-level 3.
     */
    public String[] getStrings(LevelList levelList, int levelNumber) {
        String[] str;
        if (levelNumber == 1)
            str = new String[] {levelList.question_1, levelList.answer_1, levelList.letters_1, levelList.hint_1};
        else if (levelNumber == 2)
            str = new String[] {levelList.question_2, levelList.answer_2, levelList.letters_2, levelList.hint_2};
        else
            str = new String[] {levelList.question_3, levelList.answer_3, levelList.letters_3, levelList.hint_3};
        return str;
    }

    /**
     * Lays out the given sub-level, or past 3 hands the final stage to FinalLevel and closes this
     * screen. It resets slots, buttons, used ids, revealed letters and stars, so calling it again
     * restarts the sub-level.
     */
    public void refreshLevel(int levelNumber) {

        if (levelNumber > 3) {
            Intent myIntent = new Intent(this, FinalLevel.class);
            // Fields are joined by "!" and the three rates by commas; for level 2 the string ends
            // "!3.0,2.5,3.0" when rates are 3.0, 2.5 and 3.0.
            String answers = "";
            answers += levelList.answer_4;
            answers += "!" + getIntent().getIntExtra("level", 1);
            answers += "!" + levelList.letters_4;
            answers += "!" + levelList.hint_4;
            answers += "!" + rates[0] + "," + rates[1] + "," + rates[2];
            myIntent.putExtra("answers", answers);
            startActivity(myIntent);
            // Closing this activity keeps the back key from returning to a finished level.
            finish();
        } else {

            textViewCoins.setText(String.valueOf(moneyHandler.getMoney()));

            textViewCurrentPlace.setText("Level " + getIntent().getIntExtra("level", 1) + "-" + levelNumber);
            givenLetters = 0;

            String[] str = getStrings(levelList, levelNumber);

            // The division is already integer, so floor changes nothing. With ten slots, a
            // 5-letter answer gives offset 2 and uses slots 2 to 6; a 3-letter answer gives 3 and
            // uses slots 3 to 5.
            if (str[1].length() == TEXT_VIEW_LETTERS_COUNT)
                offset = 0;
            else
                offset = Math.floor(TEXT_VIEW_LETTERS_COUNT / str[1].length());

            String[] letters = myXMLParser.parseLetters(str[2]);

            textViewQuestion.setText(str[0]);

            hint = str[3];
            buttonHint.setVisibility(View.INVISIBLE);

            // Slots are cleared and hidden outside the answer's range, then those inside are
            // shown, so slots from a longer earlier word disappear.
            for (int i = 0; i < TEXT_VIEW_LETTERS_COUNT; i++) {
                textViewLetters[i].setText("");
            }

            for (int i = 0; i < offset; i++)
                textViewLetters[i].setVisibility(View.GONE);

            for (int i = (int) offset + str[1].length(); i < TEXT_VIEW_LETTERS_COUNT; i++)
                textViewLetters[i].setVisibility(View.GONE);

            for (int i = (int) offset; i < (int) offset + str[1].length(); i++)
                textViewLetters[i].setVisibility(View.VISIBLE);

            for (int i = 0; i < BUTTON_LETTERS_COUNT; i++)
                buttonLetters[i].setText(letters[i]);

            for (int i = 0; i < BUTTON_LETTERS_COUNT; i++)
                buttonLetters[i].setVisibility(View.VISIBLE);

            // answer and letters are set after the layout; the handler reads answer for every
            // later check.
            answer = str[1];
            this.letters = letters;

            buttonUsedIds = new int[0];

            // Every sub-level starts at three stars, whatever the previous one earned.
            currentStarNumber = 3;

            ratingBar.setRating(currentStarNumber);
        }

    }

    /**
     * The click listeners use it to feed events into handleMessage; it is public, so other classes
     * can send messages too.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * The system back key asks the same question and saves progress the same way as the on-screen
     * back button before opening SelectLevel.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Finish Game")
                .setMessage("Are you sure you want to finish the game?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences spf = getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = spf.edit();
                        editor.putInt("StoredLevel", levelNumber);
                        editor.putInt("StoredGlobalLevel", globalLevelNumber);
                        String storedRates = "";
                        int startedSubLevels = 3;
                        if (levelNumber == 4)
                            startedSubLevels = 3;
                        else
                            startedSubLevels = levelNumber;
                        for (int i = 0; i < startedSubLevels; i++)
                            storedRates += String.valueOf(rates[i]) + "!";
                        editor.putString("StoredRates", storedRates);
                        editor.commit();
                        Intent myIntent = new Intent(Game.this, SelectLevel.class);
                        Game.this.startActivity(myIntent);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Progress is saved on every pause, in the format onCreate reads back, so leaving the app
     * resumes at the same sub-level with its earned rates.
     */
    @Override
    protected void onPause() {
        super.onPause();
        vunglePub.onPause();

        Log.d("State", "OnPauseCalled");

        SharedPreferences spf = getPreferences(Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = spf.edit();
        editor.putInt("StoredLevel", levelNumber);
        editor.putInt("StoredGlobalLevel", globalLevelNumber);

        String storedRates = "";
        int startedSubLevels = 3;
        if (levelNumber == 4)
            startedSubLevels = 3;
        else
            startedSubLevels = levelNumber;
        for (int i = 0; i < startedSubLevels; i++)
            storedRates += String.valueOf(rates[i]) + "!";
        editor.putString("StoredRates", storedRates);
        editor.commit();
    }

    /**
     * Forwards the resume to vunglePub, matching the pause sent in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vunglePub.onResume();
        Log.d("State", "OnResumeCalled");
    }

    /**
     * Only logs; progress was already saved in onPause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("State", "OnDestroyCalled");
    }
}
