/*
 * Runs the level-selection screen: a full-screen scrolling list of level tiles, each with a
 * RatingBar, plus a coin counter, a back button and a coin area that opens a BuyDialog. onCreate
 * does all the work in one pass. It looks up the views into two parallel arrays, reads saved
 * progress from the UserLevel table to decide which tiles show and what rating each carries,
 * scrolls to the last saved tile, and wires each tile to start Game with its one-based level
 * number. The coin counter is read from MoneyHandler once at start, and read again whenever any
 * message reaches the Handler that getHandler exposes. The system back key does nothing here.
 */
package com.evnovik.test.riddle;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import static com.evnovik.test.riddle.UI.Constants.LEVEL_COUNT;

/**
 * All state lives in view references and helpers set up in onCreate, and nothing is written to the
 * saved-instance Bundle. A recreated activity therefore rebuilds the tiles, ratings and coin count
 * from the databases again.
 */
public class SelectLevel extends Activity {

    /**
     * Tiles indexed by zero-based level index, so slot 0 is level 1; filled once in onCreate and
     * never replaced.
     */
    FrameLayout frameLayoutLevels[];
    /**
     * Parallel to frameLayoutLevels: the rating bar at index i belongs to the tile at the same
     * index, and the two are always updated together.
     */
    RatingBar ratingBarLevels[];
    Button buttonBack;
    private TextView textViewCoin;
    private ScrollView scrollView;
    TextView textViewCurrentPlace;
    LinearLayout linearLayoutCoin;
    /**
     * Used only inside onCreate to read the UserLevel table and closed again there; the field is
     * not reused afterwards.
     */
    private FeedReaderDbHelper feedReaderDbHelper;
    private MoneyFeedReaderDbHelper moneyFeedReaderDbHelper;
    /**
     * Shared by the initial coin label in onCreate and by the handler's refresh, so both read the
     * coin value from the same source.
     */
    private MoneyHandler moneyHandler;
    /**
     * Assigned at the end of onCreate, so getHandler returns null to anyone who asks before that
     * point.
     */
    private Handler handler;

    /**
     * The order of the steps matters: window features, then the layout, then view lookups, then
     * the database pass (which needs both arrays filled), then the click listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keep the screen on while this activity is shown
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Every findViewById below depends on this layout; an id that is missing from it returns
        // null, and the first use of that view then throws.
        setContentView(R.layout.activity_select_level);


        scrollView=(ScrollView) findViewById(R.id.scrollView);

        moneyFeedReaderDbHelper = new MoneyFeedReaderDbHelper(this);
        moneyHandler = new MoneyHandler(moneyFeedReaderDbHelper);

        textViewCoin=(TextView) findViewById(R.id.text_view_coin_number);
        // The label is set once here; later changes are shown only when a message reaches the
        // handler built at the end of onCreate.
        textViewCoin.setText(String.valueOf(moneyHandler.getMoney()));
        buttonBack = (Button) findViewById(R.id.button_back);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts StartMenu without calling finish, so this activity stays on the back
                // stack underneath it. With the back key disabled below, this button is the
                // screen's way out.
                Intent intent = new Intent(SelectLevel.this, StartMenu.class);
                startActivity(intent);
            }
        });

        textViewCurrentPlace = (TextView) findViewById(R.id.text_view_current_place);
        textViewCurrentPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current-place label answers a tap only with a short toast; it changes no
                // state.
                Toast.makeText(v.getContext(), "Not me, the Level!", Toast.LENGTH_SHORT).show();
            }
        });

        linearLayoutCoin = (LinearLayout) findViewById(R.id.linear_layout_coins);
        linearLayoutCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the tapped view's context, which is this activity, so it is
                // shown over this screen.
                BuyDialog buyDialog = new BuyDialog(v.getContext());
                buyDialog.show();
            }
        });

        // The forty assignments fill indices 0 through 39. The loops below run up to LEVEL_COUNT
        // and read these slots, so every index below LEVEL_COUNT must have been filled here.
        frameLayoutLevels = new FrameLayout[LEVEL_COUNT];
        frameLayoutLevels [0]= (FrameLayout) findViewById(R.id.frame_layout_level_1);
        frameLayoutLevels [1]= (FrameLayout) findViewById(R.id.frame_layout_level_2);
        frameLayoutLevels [2]= (FrameLayout) findViewById(R.id.frame_layout_level_3);
        frameLayoutLevels [3]= (FrameLayout) findViewById(R.id.frame_layout_level_4);
        frameLayoutLevels [4]= (FrameLayout) findViewById(R.id.frame_layout_level_5);
        frameLayoutLevels [5]= (FrameLayout) findViewById(R.id.frame_layout_level_6);
        frameLayoutLevels [6]= (FrameLayout) findViewById(R.id.frame_layout_level_7);
        frameLayoutLevels [7]= (FrameLayout) findViewById(R.id.frame_layout_level_8);
        frameLayoutLevels [8]= (FrameLayout) findViewById(R.id.frame_layout_level_9);
        frameLayoutLevels [9]= (FrameLayout) findViewById(R.id.frame_layout_level_10);
        frameLayoutLevels [10]= (FrameLayout) findViewById(R.id.frame_layout_level_11);
        frameLayoutLevels [11]= (FrameLayout) findViewById(R.id.frame_layout_level_12);
        frameLayoutLevels [12]= (FrameLayout) findViewById(R.id.frame_layout_level_13);
        frameLayoutLevels [13]= (FrameLayout) findViewById(R.id.frame_layout_level_14);
        frameLayoutLevels [14]= (FrameLayout) findViewById(R.id.frame_layout_level_15);
        frameLayoutLevels [15]= (FrameLayout) findViewById(R.id.frame_layout_level_16);
        frameLayoutLevels [16]= (FrameLayout) findViewById(R.id.frame_layout_level_17);
        frameLayoutLevels [17]= (FrameLayout) findViewById(R.id.frame_layout_level_18);
        frameLayoutLevels [18]= (FrameLayout) findViewById(R.id.frame_layout_level_19);
        frameLayoutLevels [19]= (FrameLayout) findViewById(R.id.frame_layout_level_20);
        frameLayoutLevels [20]= (FrameLayout) findViewById(R.id.frame_layout_level_21);
        frameLayoutLevels [21]= (FrameLayout) findViewById(R.id.frame_layout_level_22);
        frameLayoutLevels [22]= (FrameLayout) findViewById(R.id.frame_layout_level_23);
        frameLayoutLevels [23]= (FrameLayout) findViewById(R.id.frame_layout_level_24);
        frameLayoutLevels [24]= (FrameLayout) findViewById(R.id.frame_layout_level_25);
        frameLayoutLevels [25]= (FrameLayout) findViewById(R.id.frame_layout_level_26);
        frameLayoutLevels [26]= (FrameLayout) findViewById(R.id.frame_layout_level_27);
        frameLayoutLevels [27]= (FrameLayout) findViewById(R.id.frame_layout_level_28);
        frameLayoutLevels [28]= (FrameLayout) findViewById(R.id.frame_layout_level_29);
        frameLayoutLevels [29]= (FrameLayout) findViewById(R.id.frame_layout_level_30);
        frameLayoutLevels [30]= (FrameLayout) findViewById(R.id.frame_layout_level_31);
        frameLayoutLevels [31]= (FrameLayout) findViewById(R.id.frame_layout_level_32);
        frameLayoutLevels [32]= (FrameLayout) findViewById(R.id.frame_layout_level_33);
        frameLayoutLevels [33]= (FrameLayout) findViewById(R.id.frame_layout_level_34);
        frameLayoutLevels [34]= (FrameLayout) findViewById(R.id.frame_layout_level_35);
        frameLayoutLevels [35]= (FrameLayout) findViewById(R.id.frame_layout_level_36);
        frameLayoutLevels [36]= (FrameLayout) findViewById(R.id.frame_layout_level_37);
        frameLayoutLevels [37]= (FrameLayout) findViewById(R.id.frame_layout_level_38);
        frameLayoutLevels [38]= (FrameLayout) findViewById(R.id.frame_layout_level_39);
        frameLayoutLevels [39]= (FrameLayout) findViewById(R.id.frame_layout_level_40);

        // Filled in the same order as the tiles, so ratingBarLevels[i] and frameLayoutLevels[i]
        // stay matched to level i+1.
        ratingBarLevels = new RatingBar [LEVEL_COUNT];
        ratingBarLevels [0] = (RatingBar) findViewById(R.id.rating_bar_level_1);
        ratingBarLevels [1] = (RatingBar) findViewById(R.id.rating_bar_level_2);
        ratingBarLevels [2] = (RatingBar) findViewById(R.id.rating_bar_level_3);
        ratingBarLevels [3] = (RatingBar) findViewById(R.id.rating_bar_level_4);
        ratingBarLevels [4] = (RatingBar) findViewById(R.id.rating_bar_level_5);
        ratingBarLevels [5] = (RatingBar) findViewById(R.id.rating_bar_level_6);
        ratingBarLevels [6] = (RatingBar) findViewById(R.id.rating_bar_level_7);
        ratingBarLevels [7] = (RatingBar) findViewById(R.id.rating_bar_level_8);
        ratingBarLevels [8] = (RatingBar) findViewById(R.id.rating_bar_level_9);
        ratingBarLevels [9] = (RatingBar) findViewById(R.id.rating_bar_level_10);
        ratingBarLevels [10] = (RatingBar) findViewById(R.id.rating_bar_level_11);
        ratingBarLevels [11] = (RatingBar) findViewById(R.id.rating_bar_level_12);
        ratingBarLevels [12] = (RatingBar) findViewById(R.id.rating_bar_level_13);
        ratingBarLevels [13] = (RatingBar) findViewById(R.id.rating_bar_level_14);
        ratingBarLevels [14] = (RatingBar) findViewById(R.id.rating_bar_level_15);
        ratingBarLevels [15] = (RatingBar) findViewById(R.id.rating_bar_level_16);
        ratingBarLevels [16] = (RatingBar) findViewById(R.id.rating_bar_level_17);
        ratingBarLevels [17] = (RatingBar) findViewById(R.id.rating_bar_level_18);
        ratingBarLevels [18] = (RatingBar) findViewById(R.id.rating_bar_level_19);
        ratingBarLevels [19] = (RatingBar) findViewById(R.id.rating_bar_level_20);
        ratingBarLevels [20] = (RatingBar) findViewById(R.id.rating_bar_level_21);
        ratingBarLevels [21] = (RatingBar) findViewById(R.id.rating_bar_level_22);
        ratingBarLevels [22] = (RatingBar) findViewById(R.id.rating_bar_level_23);
        ratingBarLevels [23] = (RatingBar) findViewById(R.id.rating_bar_level_24);
        ratingBarLevels [24] = (RatingBar) findViewById(R.id.rating_bar_level_25);
        ratingBarLevels [25] = (RatingBar) findViewById(R.id.rating_bar_level_26);
        ratingBarLevels [26] = (RatingBar) findViewById(R.id.rating_bar_level_27);
        ratingBarLevels [27] = (RatingBar) findViewById(R.id.rating_bar_level_28);
        ratingBarLevels [28] = (RatingBar) findViewById(R.id.rating_bar_level_29);
        ratingBarLevels [29] = (RatingBar) findViewById(R.id.rating_bar_level_30);
        ratingBarLevels [30] = (RatingBar) findViewById(R.id.rating_bar_level_31);
        ratingBarLevels [31] = (RatingBar) findViewById(R.id.rating_bar_level_32);
        ratingBarLevels [32] = (RatingBar) findViewById(R.id.rating_bar_level_33);
        ratingBarLevels [33] = (RatingBar) findViewById(R.id.rating_bar_level_34);
        ratingBarLevels [34] = (RatingBar) findViewById(R.id.rating_bar_level_35);
        ratingBarLevels [35] = (RatingBar) findViewById(R.id.rating_bar_level_36);
        ratingBarLevels [36] = (RatingBar) findViewById(R.id.rating_bar_level_37);
        ratingBarLevels [37] = (RatingBar) findViewById(R.id.rating_bar_level_38);
        ratingBarLevels [38] = (RatingBar) findViewById(R.id.rating_bar_level_39);
        ratingBarLevels [39] = (RatingBar) findViewById(R.id.rating_bar_level_40);



        feedReaderDbHelper = new FeedReaderDbHelper(SelectLevel.this);
        SQLiteDatabase sqLiteDatabase=feedReaderDbHelper.getReadableDatabase();

        // SELECT * returns every saved row. Only the level and rate columns are used, both read as
        // strings and parsed. The query has no ORDER BY, so rows arrive in whatever order the
        // database returns them.
        Cursor cursor =sqLiteDatabase.rawQuery("SELECT * FROM UserLevel",null);
        // moveToFirst is false only when the table has no rows, which means no progress has been
        // saved yet.
        if(!cursor.moveToFirst()){
            // With no saved progress, level 1 is shown with an empty rating and every other tile
            // is hidden. Index 0 is skipped by the loop, so its visibility stays as the layout
            // sets it.
            ratingBarLevels [0].setRating(0);
            // The loop starts at 1, so the first tile is never hidden. No scroll is posted in this
            // branch.
            for(int i=1;i<LEVEL_COUNT;i++){
                frameLayoutLevels[i].setVisibility(View.GONE);
            }
        }

        else{
            // Column indexes are looked up once, outside the loop; getColumnIndex returns -1 for a
            // column the table does not have.
            int levelColumn=cursor.getColumnIndex("level");
            int rateColumn=cursor.getColumnIndex("rate");
            int lastLevel;

            // A do-while is used because moveToFirst has already placed the cursor on the first
            // row. That row must be processed before moveToNext is tried.
            do{
                // level is stored one-based and turned into an array index by subtracting one: a
                // row with level "1" becomes index 0. A text that is not an integer makes
                // Integer.valueOf throw. A value outside 1..LEVEL_COUNT indexes past the arrays.
                int levelNumber=Integer.valueOf(cursor.getString(levelColumn));
                levelNumber=levelNumber-1;
                // Each saved level's tile is forced visible, whatever the layout's default was.
                // Tiles that no row names keep the layout's visibility unless the hiding loop
                // below reaches them.
                frameLayoutLevels[levelNumber].setVisibility(View.VISIBLE);
                // rate is parsed as a float, so a stored "2.5" shows two and a half stars, subject
                // to the bar's own star count and step size.
                float rating=Float.valueOf(cursor.getString(rateColumn));
                ratingBarLevels [levelNumber].setRating(rating);
                lastLevel=levelNumber;
            }while(cursor.moveToNext());
            // The scroll is posted, so it runs after onCreate returns and the tiles have been laid
            // out.
            focusOnView(lastLevel);
            // Unlock the level after the last saved one and hide the rest
            if(lastLevel<39) {
                frameLayoutLevels[lastLevel + 1].setVisibility(View.VISIBLE);
                ratingBarLevels [lastLevel + 1].setRating(0);
                // Hiding starts two past lastLevel, because lastLevel itself and the newly
                // unlocked next tile must stay visible.
                for (int i = lastLevel + 2; i < LEVEL_COUNT; i++) {
                    frameLayoutLevels[i].setVisibility(View.GONE);
                }
            }
        }
        // The cursor is closed before the helper, because closing the helper also closes the
        // database the cursor reads from.
        cursor.close();
        feedReaderDbHelper.close();




        // Each tile starts Game with a one-based "level" extra. The array index is zero-based, so
        // tile 0 sends 1 and tile 39 sends 40. Hidden tiles keep their listeners but cannot be
        // tapped while GONE.
        frameLayoutLevels[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",1);
                startActivity(intent);

            }
        });

        // The same pattern repeats for every tile. The extra is always the index plus one, and a
        // tile edited here has to keep that offset for Game to receive the right level.
        frameLayoutLevels[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",2);
                startActivity(intent);

            }
        });

        frameLayoutLevels[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",3);
                startActivity(intent);

            }
        });

        frameLayoutLevels[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",4);
                startActivity(intent);

            }
        });

        frameLayoutLevels[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",5);
                startActivity(intent);

            }
        });

        frameLayoutLevels[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",6);
                startActivity(intent);

            }
        });

        frameLayoutLevels[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",7);
                startActivity(intent);

            }
        });

        frameLayoutLevels[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",8);
                startActivity(intent);

            }
        });

        frameLayoutLevels[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",9);
                startActivity(intent);

            }
        });

        frameLayoutLevels[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",10);
                startActivity(intent);

            }
        });

        frameLayoutLevels[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",11);
                startActivity(intent);

            }
        });

        frameLayoutLevels[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",12);
                startActivity(intent);

            }
        });

        frameLayoutLevels[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",13);
                startActivity(intent);

            }
        });

        frameLayoutLevels[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",14);
                startActivity(intent);

            }
        });

        frameLayoutLevels[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",15);
                startActivity(intent);

            }
        });

        frameLayoutLevels[15].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",16);
                startActivity(intent);

            }
        });

        frameLayoutLevels[16].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",17);
                startActivity(intent);

            }
        });

        frameLayoutLevels[17].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",18);
                startActivity(intent);

            }
        });

        frameLayoutLevels[18].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",19);
                startActivity(intent);

            }
        });

        // Index 19 sends level 20, the midpoint of the forty tiles. The same plus-one offset holds
        // here as everywhere else.
        frameLayoutLevels[19].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",20);
                startActivity(intent);

            }
        });

        frameLayoutLevels[20].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",21);
                startActivity(intent);

            }
        });

        frameLayoutLevels[21].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",22);
                startActivity(intent);

            }
        });

        frameLayoutLevels[22].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",23);
                startActivity(intent);

            }
        });

        frameLayoutLevels[23].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",24);
                startActivity(intent);

            }
        });

        frameLayoutLevels[24].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",25);
                startActivity(intent);

            }
        });

        frameLayoutLevels[25].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",26);
                startActivity(intent);

            }
        });

        frameLayoutLevels[26].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",27);
                startActivity(intent);

            }
        });

        frameLayoutLevels[27].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",28);
                startActivity(intent);

            }
        });
        frameLayoutLevels[28].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",29);
                startActivity(intent);

            }
        });

        frameLayoutLevels[29].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",30);
                startActivity(intent);

            }
        });

        frameLayoutLevels[30].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",31);
                startActivity(intent);

            }
        });

        frameLayoutLevels[31].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",32);
                startActivity(intent);

            }
        });

        frameLayoutLevels[32].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",33);
                startActivity(intent);

            }
        });

        frameLayoutLevels[33].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",34);
                startActivity(intent);

            }
        });

        frameLayoutLevels[34].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",35);
                startActivity(intent);

            }
        });

        frameLayoutLevels[35].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",36);
                startActivity(intent);

            }
        });

        frameLayoutLevels[36].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",37);
                startActivity(intent);

            }
        });

        frameLayoutLevels[37].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",38);
                startActivity(intent);

            }
        });

        frameLayoutLevels[38].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",39);
                startActivity(intent);

            }
        });

        // The last tile sends level 40. It is the one tile that the lastLevel<39 check never
        // unlocks as a "next" level.
        frameLayoutLevels[39].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectLevel.this, Game.class);
                intent.putExtra("level",40);
                startActivity(intent);

            }
        });


        // A Handler built with no Looper argument binds to the looper of the thread creating it.
        // That is the main thread during onCreate, so handleMessage runs where views may be
        // touched.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The message's what, arg and obj fields are ignored: any message sent to this
                // handler only triggers a fresh read of the coin count.
                super.handleMessage(msg);
                textViewCoin.setText(""+moneyHandler.getMoney());

            }
        };

    }




    /**
     * The empty body overrides Activity's default, which would finish this activity, so the system
     * back key is swallowed here; buttonBack is the route back to StartMenu.
     */
    @Override
    public void onBackPressed() {

    }

    // Scrolls to the given level once the layout has been done
    private void focusOnView(final int levelIndex) {
        // getBottom() is 0 until the tile has been laid out, which is why the scroll is posted
        // through the ScrollView: it runs once the view is attached and laid out. levelIndex must
        // be an index between 0 and 39.
        scrollView.post(new Runnable() {
            // The Runnable captures levelIndex, declared final, and reads the tile only when it
            // runs, by which time layout has assigned positions.
            @Override
            public void run() {
                // getBottom is measured in the tile's parent's coordinates. Scrolling to that
                // offset puts whatever follows the tile at the top of the viewport, and ScrollView
                // clamps the offset to its scroll range. For example, a tile whose bottom edge
                // sits at 900 pixels gives a scroll offset of 900, or less if the content is
                // shorter.
                scrollView.scrollTo(0, frameLayoutLevels[levelIndex].getBottom());
            }
        });
    }

    /**
     * Lets other code get the handler and send it a message to refresh the coin label. It returns
     * null if called before onCreate has finished.
     */
    public Handler getHandler() {
        return handler;
    }
}
