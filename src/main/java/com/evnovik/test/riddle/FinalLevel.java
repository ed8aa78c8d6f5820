/*
 * Runs the final riddle of a level. The intent's "answers" extra supplies the answer word, the
 * level number, the labels for the letter buttons, a hint and three earlier ratings, and the
 * screen shows a rotating picture above a row of answer slots and a grid of letter buttons. Letter
 * input and purchase results both go through one Handler: buttons send "text!" messages that fill
 * the first empty slot, slots send "button!" messages that bring a hidden button back, and
 * buttonUsedIds tracks which buttons are hidden. When every slot is full, the word is compared
 * with the answer; a wrong word costs half a star, and a right one opens the final dialog with the
 * averaged rating. A message of any other kind, except "change_money", stores that average in the
 * UserLevel table and returns to level selection.
 */
package com.evnovik.test.riddle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vungle.publisher.VunglePub;

import java.util.Locale;

import static com.evnovik.test.riddle.UI.Constants.BUTTON_LETTERS_COUNT;
import static com.evnovik.test.riddle.UI.Constants.TEXT_VIEW_LETTERS_COUNT;

public class FinalLevel extends Activity
{
    private FeedReaderDbHelper feedReaderDbHelper;
    private MoneyFeedReaderDbHelper moneyFeedReaderDbHelper;

    private SQLiteDatabase sqLiteDatabase;

    String answer;
    TextView[] textViewLetters;
    Button[] buttonLetters;
    String[] letters;
    LinearLayout linearLayoutCoin;
    Button buttonHint;
    Button buttonBack;
    Button buttonHelp;

    /**
     * Star rating shown in the rating bar; starts at 3 and drops by 0.5 per wrong word, never
     * below 0.5.
     */
    float currentStarNumber = 3;

    int currentlyFree;
    /**
     * Ids of the letter buttons the player has hidden, in the order pressed; addToArray and
     * removeFromArray return new arrays, so every change must be assigned back here.
     */
    int[] buttonUsedIds;
    MediaPlayer mediaPlayer;
    /**
     * Count of answer letters revealed by purchase, and also the index in answer of the next
     * letter to reveal; slots from offset up to offset+givenLetters-1 carry the "freeze" tag.
     */
    int givenLetters = 0;
    /**
     * Created at the end of onCreate; click listeners call handleMessage directly, so messages run
     * at once on the UI thread rather than through the message queue.
     */
    private Handler handler;
    /**
     * Index of the first slot in use; the answer occupies slots offset through
     * offset+answer.length()-1.
     */
    double offset;
    /**
     * Mean of the three earlier ratings and the current star count, recomputed wherever a result
     * is shown or stored.
     */
    private float avg;
    private float rate1;
    private float rate2;
    private float rate3;
    private float rate;
    private String hint;
    private int level;
    TextView textViewCurrentPlace;
    private MoneyHandler moneyHandler;
    TextView textViewCoins;
    String[] answers;
    ImageView imageViewAnswer;
    RatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activty_game_final);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        moneyFeedReaderDbHelper = new MoneyFeedReaderDbHelper(this);
        moneyHandler = new MoneyHandler(moneyFeedReaderDbHelper);
        textViewCoins = (TextView) findViewById(R.id.text_view_coin_number);

        textViewCoins.setText(String.valueOf(moneyHandler.getMoney()));

        textViewLetters = new TextView[TEXT_VIEW_LETTERS_COUNT];
        buttonLetters = new Button[BUTTON_LETTERS_COUNT];

        buttonHelp = (Button) findViewById(R.id.button_help);
        buttonHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = new HelpDialog(FinalLevel.this);
                helpDialog.show();
            }
        });

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // The extra needs at least five '!'-separated fields: the answer, the level number, the
        // comma-separated button letters, the hint, and three comma-separated ratings. A missing
        // field throws ArrayIndexOutOfBoundsException, and a non-numeric level or rating throws
        // NumberFormatException.
        answers = getIntent().getStringExtra("answers").split("!");
        answer = answers[0];
        level = Integer.valueOf(answers[1]);
        letters = answers[2].split(",");
        hint = answers[3];
        String[] rates = answers[4].split(",");
        rate1 = Float.valueOf(rates[0]);
        rate2 = Float.valueOf(rates[1]);
        rate3 = Float.valueOf(rates[2]);

        textViewCurrentPlace = (TextView) findViewById(R.id.text_view_current_place);

        // Example: level 3 shows "Level 3-4".
        textViewCurrentPlace.setText("Level " + level + "-4");

        buttonBack = (Button) findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming opens SelectLevel without calling finish(), so this activity stays on
                // the back stack; the negative button leaves the game as it is.
                new AlertDialog.Builder(v.getContext())
                        .setTitle("Finish Game")
                        .setMessage("Are you sure you want to finish the game?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(FinalLevel.this, SelectLevel.class);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });




        // One full turn about the image centre; a repeat count of 1 plays it twice, 14 seconds in
        // all at constant speed.
        final RotateAnimation rAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rAnim.setRepeatCount(1);
        rAnim.setInterpolator(new LinearInterpolator());
        rAnim.setDuration(7000);

        imageViewAnswer = (ImageView) findViewById(R.id.imageViewAnswer);
        imageViewAnswer.setImageResource(getFinalLevelImage(level));

        imageViewAnswer.startAnimation(rAnim);



        buttonHint = (Button) findViewById(R.id.button_hint);
        buttonHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog hintDialog = new HintDialog(FinalLevel.this, hint);
                hintDialog.show();
            }
        });


        // Slots 0 to 9 are assigned here, and every loop below indexes up to
        // TEXT_VIEW_LETTERS_COUNT, so the two must agree.
        textViewLetters[0] = (TextView) findViewById(R.id.text_view_letter_0);
        textViewLetters[1] = (TextView) findViewById(R.id.text_view_letter_1);
        textViewLetters[2] = (TextView) findViewById(R.id.text_view_letter_2);
        textViewLetters[3] = (TextView) findViewById(R.id.text_view_letter_3);
        textViewLetters[4] = (TextView) findViewById(R.id.text_view_letter_4);
        textViewLetters[5] = (TextView) findViewById(R.id.text_view_letter_5);
        textViewLetters[6] = (TextView) findViewById(R.id.text_view_letter_6);
        textViewLetters[7] = (TextView) findViewById(R.id.text_view_letter_7);
        textViewLetters[8] = (TextView) findViewById(R.id.text_view_letter_8);
        textViewLetters[9] = (TextView) findViewById(R.id.text_view_letter_9);


        // Twelve buttons are assigned; the loops below run to BUTTON_LETTERS_COUNT and rely on
        // every entry being set.
        buttonLetters[0] = (Button) findViewById(R.id.button_letter_0_0);
        buttonLetters[1] = (Button) findViewById(R.id.button_letter_0_1);
        buttonLetters[2] = (Button) findViewById(R.id.button_letter_0_2);
        buttonLetters[3] = (Button) findViewById(R.id.button_letter_0_3);
        buttonLetters[4] = (Button) findViewById(R.id.button_letter_0_4);
        buttonLetters[5] = (Button) findViewById(R.id.button_letter_0_5);
        buttonLetters[6] = (Button) findViewById(R.id.button_letter_1_0);
        buttonLetters[7] = (Button) findViewById(R.id.button_letter_1_1);
        buttonLetters[8] = (Button) findViewById(R.id.button_letter_1_2);
        buttonLetters[9] = (Button) findViewById(R.id.button_letter_1_3);
        buttonLetters[10] = (Button) findViewById(R.id.button_letter_1_4);
        buttonLetters[11] = (Button) findViewById(R.id.button_game_help);


        // Both operands are int, so the division already truncates and floor changes nothing; an
        // empty answer throws ArithmeticException. With ten slots, a 4-letter answer gives 10/4 =
        // 2 and uses slots 2 to 5, and a 2-letter answer gives 5 and uses slots 5 and 6.
        offset = Math.floor(TEXT_VIEW_LETTERS_COUNT / answer.length());

        for (int i=0; i<TEXT_VIEW_LETTERS_COUNT; i++) {
            textViewLetters[i].setText("");
        }

        // Hides the slots before the answer's span; the next loop hides those after it.
        for (int i=0; i<offset; i++) {
            textViewLetters[i].setVisibility(View.GONE);
        }

        for (int i=(int) offset + answer.length(); i<TEXT_VIEW_LETTERS_COUNT; i++) {
            textViewLetters[i].setVisibility(View.GONE);
        }

        // Happens for very short or very long answers. A 10-letter answer gives offset 1 and 1+10
        // = 11 > 10, and a 1-letter answer gives offset 10; both reset to 0, and the next loop
        // shows the slots from 0 again after the loops above hid them.
        if ((int) offset + answer.length() > textViewLetters.length) {
            offset = 0;
        }

        for (int i=(int) offset; i<(int) offset + answer.length(); i++) {

            textViewLetters[i].setVisibility(View.VISIBLE);
        }

        // letters needs at least BUTTON_LETTERS_COUNT entries, or this throws
        // ArrayIndexOutOfBoundsException.
        for (int i=0; i<BUTTON_LETTERS_COUNT; i++) {
            buttonLetters[i].setText(letters[i]);
        }

        for (int i=0; i<BUTTON_LETTERS_COUNT; i++) {
            buttonLetters[i].setVisibility(View.VISIBLE);
        }

        // Starts a fresh attempt: no hidden buttons and three stars.
        buttonUsedIds = new int[0];
        currentStarNumber = 3;
        ratingBar.setRating(currentStarNumber);

        // Each button hides itself, records its id, and then passes "text!<label>" to the handler;
        // the id is stored first so the "button" branch can later find it by its label.
        for (int i = 0; i < BUTTON_LETTERS_COUNT; i++) {
            buttonLetters[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button button = (Button) v;
                    button.setVisibility(View.INVISIBLE);
                    buttonUsedIds = addToArray(buttonUsedIds, button.getId());
                    Message message = new Message();
                    message.obj = "text" + "!" + button.getText();
                    FinalLevel finalLevel = (FinalLevel) v.getContext();
                    finalLevel.handler.handleMessage(message);
                }
            });
        }

        // Only slots within the answer's span get listeners. A frozen or empty slot ignores
        // clicks; otherwise its text is cleared before the handler runs, so the word check that
        // follows finds an empty slot and does not compare.
        for (int i = (int) offset; i< answer.length() + (int) offset; i++) {
            textViewLetters[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    if ((textView.getTag() == null || !textView.getTag().equals("freeze")) && textView.getText().length() > 0) {

                        Message message = new Message();
                        message.obj = "button" + "!" + textView.getText() + "!" + textView.getId();
                        textView.setText("");
                        FinalLevel finalLevel = (FinalLevel) v.getContext();
                        finalLevel.handler.handleMessage(message);
                    }
                }
            });
        }

        linearLayoutCoin = (LinearLayout) findViewById(R.id.linear_layout_coins);

        linearLayoutCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BuyDialog buyDialog = new BuyDialog(v.getContext());
                buyDialog.show();
            }
        });

        // Purchase flags in the activity's preferences are checked before the message content.
        // While giveHint, giveLetter or giveWord is set, the next message of any kind except
        // "change_money" delivers that reward, and its own content is not processed.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // The coin count refreshes on every message, and "change_money" does nothing more.
                textViewCoins.setText(String.valueOf(moneyHandler.getMoney()));
                final String received = (String) msg.obj;

                if (!received.equals("change_money")) {

                SharedPreferences prefs = getPreferences(MODE_PRIVATE);

                // Each flag is set back to false with commit() once used, so its reward is given
                // once.
                if (prefs.getBoolean("giveHint", false)) {
                    buttonHint.setVisibility(View.VISIBLE);
                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putBoolean("giveHint", false);
                    editor.commit();

                    HintDialog hintDialog =new HintDialog(FinalLevel.this, hint);
                    hintDialog.show();
                } else if (prefs.getBoolean("giveLetter", false)) {
                    // Reveals letters in answer order, starting with the first. The "freeze" tag
                    // marks a slot filled from the answer rather than by the player. A letter the
                    // player had put in that slot goes back to one of its buttons.
                    for (int i = 0; i < buttonUsedIds.length; i++) {
                        Button button = (Button) findViewById(buttonUsedIds[i]);
                        // Compares the slot's current text with each hidden button's label; the
                        // first match is shown again and removed from the used list.
                        if (button.getText().toString().equals(textViewLetters[givenLetters + (int) offset].getText().toString())) {
                            button.setVisibility(View.VISIBLE);
                            buttonUsedIds = removeFromArray(buttonUsedIds, buttonUsedIds[i]);
                            break;
                        }
                    }
                    textViewLetters[givenLetters + (int) offset].setTag("freeze");
                    textViewLetters[givenLetters + (int) offset].setText(String.valueOf(answer.charAt(givenLetters)));
                    givenLetters++;

                    // Revealing the last letter completes the word, so the final dialog opens here
                    // rather than through the word check further down.
                    if (givenLetters == answer.length()) {
                        // Example: earlier ratings 3, 2.5 and 3 with 2 current stars give
                        // (3+2.5+3+2)/4 = 2.625.
                        avg = (rate1 + rate2 + rate3 + ratingBar.getRating()) / 4;

                        FinalFinishLevelDialog finishLevelDialog = new FinalFinishLevelDialog(FinalLevel.this, avg);
                        finishLevelDialog.show();
                    }

                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putBoolean("giveLetter", false);
                    editor.commit();

                } else if (prefs.getBoolean("giveWord", false)) {

                    // Fills every slot from the answer; the slots are not frozen, and hidden
                    // buttons stay hidden.
                    for (int i=0; i<answer.length(); i++) {
                        textViewLetters[(int) offset + i].setText(String.valueOf(answer.charAt(i)));
                    }

                    avg = (rate1 + rate2 + rate3 + ratingBar.getRating()) / 4;

                    SharedPreferences.Editor editor = prefs.edit();

                    editor.putBoolean("giveWord", false);
                    editor.commit();

                    FinalFinishLevelDialog finishLevelDialog = new FinalFinishLevelDialog(FinalLevel.this, avg);
                    finishLevelDialog.show();

                } else {
                    // str[0] is the message kind and str[1] the letter; a "button" message also
                    // carries the slot id in str[2].
                    final String[] str = received.split("!");

                    if (str[0].equals("text")) {
                        for (int i = (int) offset; i < (int) offset + answer.length(); i++) {
                            // Fills the leftmost empty slot in the answer's span; if none is
                            // empty, the letter is not placed.
                            if (textViewLetters[i].getText().equals("")) {
                                textViewLetters[i].setText(str[1]);
                                break;
                            }
                        }
                    } else if (str[0].equals("button")) {

                        // Brings back one used button whose label matches the cleared letter,
                        // taking its id out of the used list.
                        for (int i = 0; i < buttonUsedIds.length; i++) {

                            Button button = (Button) findViewById(buttonUsedIds[i]);

                            if (button.getText().equals(str[1])) {
                                button.setVisibility(View.VISIBLE);
                                buttonUsedIds = removeFromArray(buttonUsedIds, buttonUsedIds[i]);
                                break;
                            }

                        }
                    } else {

                        // Any other kind records the result as one UserLevel row with the level
                        // and the average rating, both stored as strings, then opens SelectLevel
                        // and finishes. The return skips the word check below, and this local
                        // database variable hides the field of the same name.
                        feedReaderDbHelper = new FeedReaderDbHelper(getApplicationContext());

                        SQLiteDatabase sqLiteDatabase = feedReaderDbHelper.getWritableDatabase();

                        ContentValues values = new ContentValues();

                        avg = (rate1 + rate2 + rate3 + ratingBar.getRating()) / 4;

                        values.put("level", String.valueOf(level));
                        values.put("rate", String.valueOf(avg));

                        sqLiteDatabase.insert("UserLevel", null, values);
                        feedReaderDbHelper.close();

                        Intent intent = new Intent(FinalLevel.this, SelectLevel.class);
                        startActivity(intent);
                        finish();

                        return;
                    }

                    // Reached after "text" and "button" messages; the word is compared only once
                    // every slot in the span holds a letter.
                    boolean finish = true;

                    for (int i = 0; i < answer.length(); i++) {
                        if (textViewLetters[i + (int) offset].getText().equals("")) {
                            finish = false;
                        }
                    }

                    if (finish) {
                        String currentword = "";

                        for (int i = 0; i < answer.length(); i++) {
                            currentword += textViewLetters[i + (int) offset].getText();
                        }

                        if (currentword.equals(answer)) {
                            avg = (rate1 + rate2 + rate3 + ratingBar.getRating()) / 4;
                            FinalFinishLevelDialog finalFinishLevelDialog = new FinalFinishLevelDialog(FinalLevel.this, avg);
                            finalFinishLevelDialog.show();
                        } else {
                            // A wrong word clears the player's letters; letters revealed by a
                            // purchase (before givenLetters) stay.
                            for (int i = givenLetters; i < answer.length(); i++) {
                                textViewLetters[i + (int) offset].setText("");
                            }

                            currentlyFree = 0;
                            // Every letter button is re-shown and the used-id list is emptied.
                            for (int i = 0; i < BUTTON_LETTERS_COUNT; i++) {
                                buttonLetters[i].setVisibility(View.VISIBLE);
                                buttonUsedIds = new int[0];
                            }

                            // Stars fall by half per wrong word but stop at 0.5: five misses take
                            // 3 to 0.5, and later misses change nothing.
                            if (currentStarNumber > 0.5) {
                                currentStarNumber -= 0.5;
                                ratingBar.setRating(currentStarNumber);
                            }

                            // Each failure creates its own player, which releases itself when the
                            // sound ends.
                            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.fail);
                            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                            mediaPlayer.start();
                        }
                    }
                }
                }
            }
        };
    }

    /**
     * Returns a new array one longer with id appended; for example, [5,8] and 9 give [5,8,9]. The
     * argument is not changed, so the caller must store the result. The parameter hides the field
     * of the same name.
     */
    public int [] addToArray (int[] buttonUsedIds, int id) {
        int[] temp = buttonUsedIds;
        buttonUsedIds = new int[buttonUsedIds.length + 1];

        for(int i=0; i<temp.length; i++) {
            buttonUsedIds[i] = temp[i];
        }
        buttonUsedIds[buttonUsedIds.length - 1] = id;
        return buttonUsedIds;
    }

    /**
     * Removes the first entry equal to element by shifting the later entries left over it, then
     * copying all but the last into an array one shorter. For example, [7,9,4] without 9 becomes
     * [7,4,4] and then [7,4]. The passed array is changed in place on the way, and the caller must
     * store the result.
     */
    public int[] removeFromArray(int[] arr, int element){
        int i,j;
        for(i=0; i<arr.length; i++){
            if(arr[i] == element){
                arr[i] = 0;
                break;
            }
        }
        for(j=i; j<arr.length-1; j++){
            arr[j] = arr[j+1];
        }
        int[] temp = arr;
        arr = new int[arr.length -1];
        for (int i1 =0; i1<arr.length; i1++)
            arr[i1] = temp[i1];

        return arr;
    }

    /**
     * Gives other objects the handler, so they can send it the message kinds handled in onCreate.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Uses the Russian image set when the default locale's language is "ru" and the other set
     * otherwise. Levels 1 to 29 each map to their own image, and any other value, including 30,
     * gets image 30.
     */
    public int getFinalLevelImage(int level) {

        String language = Locale.getDefault().getLanguage();
        if (language.equals("ru")) {
            return level == 1 ? R.drawable.question_final_ru_1 : level == 2 ? R.drawable.question_final_ru_2 : level == 3 ? R.drawable.question_final_ru_3 : level == 4 ? R.drawable.question_final_ru_4 : level == 5 ?  R.drawable.question_final_ru_5 : level == 6 ? R.drawable.question_final_ru_6 : level == 7 ? R.drawable.question_final_ru_7 : level == 8 ? R.drawable.question_final_ru_8 : level == 9 ? R.drawable.question_final_ru_9 : level == 10 ? R.drawable.question_final_ru_10 : level == 11 ? R.drawable.question_final_ru_11 : level == 12 ? R.drawable.question_final_ru_12 : level == 13 ? R.drawable.question_final_ru_13 : level == 14 ? R.drawable.question_final_ru_14 : level == 15 ? R.drawable.question_final_ru_15 : level == 16 ? R.drawable.question_final_ru_16 : level == 17 ? R.drawable.question_final_ru_17 : level == 18 ? R.drawable.question_final_ru_18 : level == 19 ? R.drawable.question_final_ru_19 : level == 20 ? R.drawable.question_final_ru_20 : level == 21 ? R.drawable.question_final_ru_21 : level == 22 ? R.drawable.question_final_ru_22 : level == 23 ? R.drawable.question_final_ru_23 : level == 24 ? R.drawable.question_final_ru_24 : level == 25 ? R.drawable.question_final_ru_25 : level == 26 ? R.drawable.question_final_ru_26 : level == 27 ? R.drawable.question_final_ru_27 : level == 28 ? R.drawable.question_final_ru_28 : level == 29 ? R.drawable.question_final_ru_29 : R.drawable.question_final_ru_30;
        } else {
            return level == 1 ? R.drawable.question_final_1 : level == 2 ? R.drawable.question_final_2 : level == 3 ? R.drawable.question_final_3 : level == 4 ? R.drawable.question_final_4 : level == 5 ?  R.drawable.question_final_5 : level == 6 ? R.drawable.question_final_6 : level == 7 ? R.drawable.question_final_7 : level == 8 ? R.drawable.question_final_8 : level == 9 ? R.drawable.question_final_9 : level == 10 ? R.drawable.question_final_10 : level == 11 ? R.drawable.question_final_11 : level == 12 ? R.drawable.question_final_12 : level == 13 ? R.drawable.question_final_13 : level == 14 ? R.drawable.question_final_14 : level == 15 ? R.drawable.question_final_15 : level == 16 ? R.drawable.question_final_16 : level == 17 ? R.drawable.question_final_17 : level == 18 ? R.drawable.question_final_18 : level == 19 ? R.drawable.question_final_19 : level == 20 ? R.drawable.question_final_20 : level == 21 ? R.drawable.question_final_21 : level == 22 ? R.drawable.question_final_22 : level == 23 ? R.drawable.question_final_23 : level == 24 ? R.drawable.question_final_24 : level == 25 ? R.drawable.question_final_25 : level == 26 ? R.drawable.question_final_26 : level == 27 ? R.drawable.question_final_27 : level == 28 ? R.drawable.question_final_28 : level == 29 ? R.drawable.question_final_29 : R.drawable.question_final_30;
        }
    }


    /**
     * Same confirmation as the back button; the activity is not finished when SelectLevel opens.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Finish Game")
                .setMessage("Are you sure you want to finish the game?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(FinalLevel.this, SelectLevel.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Ad SDK singleton taken when the activity is constructed; onPause and onResume pass the
     * lifecycle on to it.
     */
    final VunglePub vunglePub = VunglePub.getInstance();
    @Override
    protected void onPause() {
        super.onPause();
        vunglePub.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // call resume on the VunglePub instance
        vunglePub.onResume();
    }
}
