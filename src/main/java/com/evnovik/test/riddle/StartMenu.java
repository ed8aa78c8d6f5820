package com.evnovik.test.riddle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

/**
 * Start screen showing the coin balance; players earn 100 coins per closed video ad or open the
 * purchase dialog.
 */
public class StartMenu extends Activity {


    private MoneyFeedReaderDbHelper moneyFeedReaderDbHelper;
    private MoneyHandler moneyHandler;
    TextView textViewCoinNumber;
    LinearLayout linearLayoutCoin;
    Button startButton;
    Button freeCoinsButton;
    Button buyButton;
    private Handler handler;

    final VunglePub vunglePub = VunglePub.getInstance();
    
    /* EventListener to integrate Ad events in your activities. */
	private final EventListener vungleListener = new EventListener() {
		
		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
			// isCompletedView whether the video should be considered "complete" based on how much has been watched
			// watchedMillis the number of milliseconds viewed
			// videoDurationMillis the length of the video in milliseconds
		}
		
		@Override
		public void onAdStart() {
			// called before playing ad
			Log.d("VNGL", "onAdStart");
		}
		
		@Override
		public void onAdUnavailable(String reason) {
			// called when ad is unavailable for play
			Log.d("VNGL", reason);
		}
		
		@Override
		public void onAdEnd(boolean wasCallToActionClicked) {
			// called after ad has closed
			// wasCallToActionClicked true if the user clicks the ad to call to action
			Log.d("VNGL", "onAdEnd");
            // Every closed ad adds 100 coins, whether or not the video was completed or the call
            // to action clicked. The counter is then redrawn from the stored balance.
            moneyHandler.addMoney(100);
            handler.handleMessage(new Message());
		}
		
		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {
			// callback invoked when ad availability has changed
			Log.d("VNGL", "onAdPlayable");
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moneyFeedReaderDbHelper = new MoneyFeedReaderDbHelper(this);
        moneyHandler = new MoneyHandler(moneyFeedReaderDbHelper);

        // A balance of -42 marks an uninitialised store, and initialize() runs only then. A real
        // balance of -42 would trigger it too.
        if (moneyHandler.getMoney() == -42) {
            moneyHandler.initialize();
        }


        // The init result is only logged. Listeners are registered and playability is checked even
        // when it returns false.
        if(vunglePub.init(this, "YOUR_VUNGLE_APP_ID")){
			Log.d("VNGL", "INIT is fine");
		}
		vunglePub.setEventListeners(vungleListener);

		/* When no ad can be played, log the missing permissions. */
		if(!vunglePub.isAdPlayable()){
			String missingStrings = "";
			// Joins the missing permissions into one log line, each followed by " ! ".
			for(int i=0; i<vunglePub.getMissingPermissions().length; i++){
				missingStrings = missingStrings+""+vunglePub.getMissingPermissions()[i]+" ! ";
			}
			Log.d("VNGL", missingStrings);
		}

        // This must run before setContentView below, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_start_menu);
        textViewCoinNumber = (TextView) findViewById(R.id.text_view_coin_number);
        // Shows the balance as read after any initialisation above.
        textViewCoinNumber.setText(String.valueOf(moneyHandler.getMoney()));

        startButton = (Button) findViewById(R.id.start_button);
        freeCoinsButton = (Button) findViewById(R.id.free_coins_button);
        buyButton = (Button) findViewById(R.id.buy_button);
        linearLayoutCoin = (LinearLayout) findViewById(R.id.linear_layout_coins);
        // Tapping the coin counter opens the same purchase dialog as the buy button.
        linearLayoutCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyDialog buyDialog = new BuyDialog(v.getContext());
                buyDialog.show();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartMenu.this, SelectLevel.class);
                startActivity(intent);
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyDialog buyDialog = new BuyDialog(v.getContext());
                buyDialog.show();
            }
        });

        freeCoinsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays only when an ad is ready. Otherwise the user is told to retry later and
                // the balance is unchanged.
                if(vunglePub.isAdPlayable()){
					vunglePub.playAd();						
				} else {
					Toast.makeText(StartMenu.this, "No video ad available. Please come back later", Toast.LENGTH_SHORT).show();
				}
            }
        });

        // This is created last in onCreate and is null until then, so onAdEnd and getHandler rely
        // on onCreate having finished.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                textViewCoinNumber.setText("" + moneyHandler.getMoney());
            }
        };

    }

    /**
     * Back is ignored, so the back key cannot leave this screen.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Lets other code trigger a redraw of the coin counter. Returns null before onCreate has run.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
	protected void onPause() {
		super.onPause();
		/* Don't miss this call! */
		vunglePub.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* Don't miss this call! */
		vunglePub.onResume();
	}
}
