/*
 * Shows a help menu over a Game or FinalLevel activity that sells a hint, a word or a letter for
 * coins, opens a purchase dialog and plays rewarded video ads. Each paid row first charges the
 * stored balance through MoneyHandler. On success it sets a flag in the host activity's
 * preferences, passes a message straight to the host's handler and closes. The ad listener credits
 * coins when an ad ends and notifies the host through sendHandlerMessage. The constructor must
 * receive an Activity, since it casts the context and uses it for the database helper.
 */
package com.evnovik.test.riddle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import static com.evnovik.test.riddle.UI.Constants.HINT_PRICE;
import static com.evnovik.test.riddle.UI.Constants.LETTER_PRICE;
import static com.evnovik.test.riddle.UI.Constants.WORD_PRICE;

public class HelpDialog extends Dialog {

    /**
     * Host activity; its runtime type picks which handler, Game's or FinalLevel's, receives
     * messages, and a host of any other type receives none.
     */
    Context context;
    LinearLayout linearLayoutOpenLetter;
    LinearLayout linearLayoutOpenWord;
    LinearLayout linearLayoutGetHint;
    LinearLayout linearLayoutBuyCoins;
    LinearLayout linearLayoutGetFreeCoins;
    LinearLayout linearLayoutExit;
    MoneyFeedReaderDbHelper moneyFeedReaderDbHelper;
    /**
     * Shared by the three paid rows and the ad listener, so charges and rewards all go through one
     * object over the same database helper.
     */
    MoneyHandler moneyHandler;
    /**
     * Taken from the SDK's shared instance, so every HelpDialog works on the same object and its
     * listener registrations.
     */
    final VunglePub vunglePub = VunglePub.getInstance();

    @Override
    public void onBackPressed() {
        // Returning without calling super keeps the back key from closing the dialog; with
        // setCanceledOnTouchOutside(false) below, the code in this class closes it only from the
        // exit row or a successful purchase.
        return;
    }

    public HelpDialog (Context context) {
        super(context);
        this.context = context;
        // The cast requires an Activity; any other Context throws ClassCastException here, before
        // the helper is built.
        setOwnerActivity((Activity)context);
        moneyFeedReaderDbHelper = new MoneyFeedReaderDbHelper(getOwnerActivity());
        moneyHandler = new MoneyHandler(moneyFeedReaderDbHelper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background drops the default dialog frame so only the layout's own
        // views show.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.help_pop_up);
        setCanceledOnTouchOutside(false);
        linearLayoutOpenLetter = (LinearLayout)findViewById(R.id.linear_layout_open_letter);
        linearLayoutGetHint = (LinearLayout)findViewById(R.id.linear_layout_give_a_hint);
        linearLayoutOpenWord = (LinearLayout)findViewById(R.id.linear_layout_open_word);
        linearLayoutBuyCoins = (LinearLayout)findViewById(R.id.linear_layout_buy_coins);
        linearLayoutGetFreeCoins = (LinearLayout)findViewById(R.id.linear_layout_get_free_coins);
        linearLayoutExit = (LinearLayout)findViewById(R.id.linear_layout_exit);

        // Clearing first drops a listener that an earlier HelpDialog left on the shared instance,
        // so one finished ad credits coins once rather than once per dialog ever opened.
        vunglePub.clearEventListeners();
        vunglePub.setEventListeners( vungleListener );

        linearLayoutExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog.this.dismiss();
            }
        });
        linearLayoutGetHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takeMoney gives -1 when the balance is below the price (balance 5, price 10) and
                // -42 when no balance row exists; both show the same toast, and nothing is charged
                // or written.
                if(moneyHandler.takeMoney(HINT_PRICE) < 0) {
                    Toast.makeText(context, "Not Enough Coins", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sharedPref = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorSharedPr = sharedPref.edit();
                    editorSharedPr.putBoolean("giveHint", true);
                    // commit writes synchronously, so the flag is already stored in the host
                    // activity's own preference file when the handler is called.
                    editorSharedPr.commit();
                    // handleMessage is called directly instead of being posted, so it runs during
                    // this click and finishes before dismiss; a host of another type gets the flag
                    // but no message.
                    if (context instanceof Game) {
                        Message message = new Message();
                        message.obj = "empty!";
                        ((Game)HelpDialog.this.context).getHandler().handleMessage(message);
                    } else if (context instanceof FinalLevel) {
                        Message message = new Message();
                        message.obj = "empty!";
                        ((FinalLevel) HelpDialog.this.context).getHandler().handleMessage(message);
                    }
                    HelpDialog.this.dismiss();
                }
            }
        });
        linearLayoutBuyCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown on top of this dialog, which stays open behind it.
                BuyDialog buyDialog = new BuyDialog(context);
                buyDialog.show();
            }
        });
        linearLayoutOpenWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same charge, flag, notify and close sequence as the hint row, with WORD_PRICE
                // and the giveWord flag.
                if(moneyHandler.takeMoney(WORD_PRICE) < 0) {
                    Toast.makeText(context, "Not Enough Coins", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sharedPref = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorSharedPr = sharedPref.edit();
                    editorSharedPr.putBoolean("giveWord", true);
                    editorSharedPr.commit();
                    if (context instanceof Game) {
                        Message message = new Message();
                        message.obj = "empty!";
                        ((Game)HelpDialog.this.context).getHandler().handleMessage(message);
                    } else if (context instanceof FinalLevel) {
                        Message message = new Message();
                        message.obj = "empty!";
                        ((FinalLevel) HelpDialog.this.context).getHandler().handleMessage(message);
                    }
                    HelpDialog.this.dismiss();
                }
            }
        });
        linearLayoutOpenLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence again, with LETTER_PRICE and the giveLetter flag.
                if(moneyHandler.takeMoney(LETTER_PRICE) < 0) {
                    Toast.makeText(context, "Not Enough Coins", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences sharedPref = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorSharedPr = sharedPref.edit();
                    editorSharedPr.putBoolean("giveLetter", true);
                    editorSharedPr.commit();
                    if (context instanceof Game) {
                        Message message = new Message();
                        message.obj = "empty!";
                        ((Game)HelpDialog.this.context).getHandler().handleMessage(message);
                    } else if (context instanceof FinalLevel) {
                        Message message = new Message();
                        message.obj = "empty!";
                        ((FinalLevel) HelpDialog.this.context).getHandler().handleMessage(message);
                    }
                    HelpDialog.this.dismiss();
                }
            }
        });
        linearLayoutGetFreeCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ad plays only when the SDK reports one ready; coins are credited later in
                // onAdEnd, not here.
                if ( vunglePub.isAdPlayable() )
                {
                    vunglePub.playAd();
                } else {
                    Toast.makeText(getOwnerActivity(), "No video ad available. Please come back later", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Tells the host the balance changed by handing a message whose obj is change_money straight
     * to its handler; hosts of other types are not told.
     */
    public void sendHandlerMessage(){
        if (context instanceof Game) {
            Message message = new Message();
            message.obj = "change_money";
            ((Game)context).getHandler().handleMessage(message);
        } else if (context instanceof FinalLevel) {
            Message message = new Message();
            message.obj = "change_money";
            ((FinalLevel) context).getHandler().handleMessage(message);
        }
    }

    private final EventListener vungleListener = new EventListener(){

        @Override
        public void onAdEnd( final boolean wasCallToActionClicked )
        {
            Log.d("VNGL", "onAdEnd");
            // Adds 100 coins each time an ad ends, whatever wasCallToActionClicked is; the balance
            // is written before the host is notified, so the host reads the new value.
            moneyHandler.addMoney(100);
            sendHandlerMessage();
        }

        @Override
        public void onAdStart() {
            // Called before playing an ad
            Log.d("VNGL", "onAdStart");
        }

        @Override
        public void onAdUnavailable( final String reason )
        {
            // Called when VunglePub.playAd() was called but no ad is available to play
            Log.d("VNGL", reason);
        }

        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            // Called when VunglePub.isAdPlayable() status changed into true or false
            Log.d("VNGL", "onAdPlayable");
        }

        // Left empty: the reward depends only on onAdEnd, not on how much of the video was
        // watched.
        @Override
        public void onVideoView( boolean isCompletedView, int watchedMillis, int videoDurationMillis )
        {
        }
    };
}
