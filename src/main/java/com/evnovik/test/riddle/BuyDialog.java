/*
 * Shows a coin shop dialog with four paid coin packs and a free-coins option backed by a rewarded
 * video ad. On creation it opens the money store, registers an ad listener on the shared VunglePub
 * instance, starts in-app billing setup and, once setup finishes, queries the four pack prices
 * into their text views. A pack click passes its SKU through a Handler, which launches the
 * purchase flow. A successful purchase is consumed, and coins are added only when the consume also
 * succeeds. Every coin grant ends in sendHandlerMessage, which refreshes the owning activity and
 * closes the dialog, while the exit row disposes of billing before dismissing.
 */
package com.evnovik.test.riddle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.List;

public class BuyDialog extends Dialog {
    Context context;

    private IabHelper iabHelper;
    private LinearLayout linearLayout800coins;
    private LinearLayout linearLayout2700coins;
    private LinearLayout linearLayout6000coins;
    private LinearLayout linearLayout15000coins;
    LinearLayout linearLayoutExit;
    LinearLayout linearLayoutFreeCoins;

    private MoneyFeedReaderDbHelper moneyFeedReaderDbHelper;
    private MoneyHandler moneyHandler;
    private Handler handler;

    /**
     * Handed to IabHelper when it is created in onCreate.
     */
    private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    final VunglePub vunglePub = VunglePub.getInstance();
    /**
     * Product ids of the four packs; each value is also the Message payload that selects the flow
     * to launch. The consume listener compares against the same text as literals, so a changed id
     * must be changed there too.
     */
    final static String SKU_15000 = "buy15000";
    final static String SKU_6000 = "buy6000";
    final static String SKU_2700 = "buy2700";
    final static String SKU_800 = "buy800";

    /**
     * Registered on the shared VunglePub instance in onCreate. onAdEnd grants a flat 100 coins
     * whatever wasCallToActionClicked is and however much was watched, then refreshes the owner
     * and closes the dialog.
     */
    private final EventListener vungleListener = new EventListener(){
        @Override
        public void onAdEnd(boolean wasCallToActionClicked) {
            Log.d("VNGL", "onAdEnd");
            moneyHandler.addMoney(100);
            sendHandlerMessage();
        }
        @Override
        public void onAdPlayableChanged(boolean isAdPlayable) {
            Log.d("VNGL", "onAdPlayable");
        }
        @Override
        public void onAdStart() {
            Log.d("VNGL", "onAdStart");
        }
        @Override
        public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {

        }

        @Override
        public void onAdUnavailable(String reason) {
            Log.d("VNGL", reason);
        }
    };

    /**
     * The context is cast to Activity here, so passing any non-Activity context throws
     * ClassCastException; the owner activity is later used for the purchase flow, toasts and the
     * money refresh.
     */
    public BuyDialog(Context context) {
        super(context);
        this.context = context;
        this.setOwnerActivity((Activity) context);
    }

    /**
     * Left empty so the back key cannot close the shop; together with
     * setCanceledOnTouchOutside(false), the dialog closes itself only through the exit row or
     * after a coin grant.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.buy_pop_up);
        setCanceledOnTouchOutside(false);

        moneyFeedReaderDbHelper = new MoneyFeedReaderDbHelper(context);
        moneyHandler = new MoneyHandler(moneyFeedReaderDbHelper);

        // VunglePub is a singleton, so listeners left by an earlier dialog are cleared first;
        // otherwise a finished ad could fire more than one listener and grant coins more than
        // once.
        vunglePub.clearEventListeners();
        vunglePub.setEventListeners(vungleListener);

        // Runs after a purchase is consumed. The SKU picks the amount, so buy2700 adds 2700 coins.
        // A failure only logs, and an unrecognised SKU adds nothing.
        final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isFailure()) {
                    Log.d("IabHelper", "Error purchasing: " + result);
                } else{
                    if (purchase.getSku().equals("buy800")){
                        moneyHandler.addMoney(800);
                        sendHandlerMessage();
                    }else if (purchase.getSku().equals("buy2700")){
                        moneyHandler.addMoney(2700);
                        sendHandlerMessage();
                    }else if (purchase.getSku().equals("buy6000")){
                        moneyHandler.addMoney(6000);
                        sendHandlerMessage();
                    }else if (purchase.getSku().equals("buy15000")) {
                        moneyHandler.addMoney(15000);
                        sendHandlerMessage();
                    }
                }
            }
        };

        // A failed result is checked first because the purchase object is not used in that case.
        // For each known SKU the purchase is consumed, which lets the same pack be bought again
        // and triggers the coin grant in the consume listener.
        final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if (result.isFailure()) {
                    Log.d("IabHelper", "Error purchasing: " + result);
                }
                else if (purchase.getSku().equals(SKU_800)){
                    iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }else if (purchase.getSku().equals(SKU_2700)){
                    iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }else if (purchase.getSku().equals(SKU_6000)){
                    iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }else if (purchase.getSku().equals(SKU_15000)){
                    iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
        };

        final TextView textView800 = (TextView) findViewById(R.id.text_view_price_800);
        final TextView textView2700 = (TextView) findViewById(R.id.text_view_price_2700);
        final TextView textView6000 = (TextView) findViewById(R.id.text_view_price_6000);
        final TextView textView15000 = (TextView) findViewById(R.id.text_view_price_15000);
        // On success it writes the store's formatted price strings into the four views; on failure
        // the views keep whatever text the layout gave them.
        final IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inventory) {
                if (!result.isFailure()) {
                    String price800 = inventory.getSkuDetails(SKU_800).getPrice();
                    String price2700 = inventory.getSkuDetails(SKU_2700).getPrice();
                    String price6000 = inventory.getSkuDetails(SKU_6000).getPrice();
                    String price15000 = inventory.getSkuDetails(SKU_15000).getPrice();
                    textView800.setText(price800);
                    textView2700.setText(price2700);
                    textView6000.setText(price6000);
                    textView15000.setText(price15000);
                }
            }
        };

        iabHelper = new IabHelper(context, base64EncodedPublicKey);
        // Setup is asynchronous, and the inventory query is started from its callback. The true
        // argument asks for SKU details, which is where the prices come from.
        iabHelper.startSetup(new
                                     IabHelper.OnIabSetupFinishedListener() {
                                         public void onIabSetupFinished(IabResult result) {
                                             if (!result.isSuccess()) {
                                                 Log.d("BillError", "Problem setting up In-app Billing: " + result);
                                             } List<String> additionalSkuList = new ArrayList<>();
                                             additionalSkuList.add(SKU_800);
                                             additionalSkuList.add(SKU_2700);
                                             additionalSkuList.add(SKU_6000);
                                             additionalSkuList.add(SKU_15000);
                                             iabHelper.queryInventoryAsync(true, additionalSkuList, mQueryFinishedListener);
                                         }
                                     });

        // Maps the SKU in msg.obj to a purchase flow on the owner activity, with request code
        // 10001 and an empty developer payload. Any other string does nothing.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // obj must be a non-null String; the click listeners below always set one of the
                // SKU constants.
                String purchaseString = (String) msg.obj;
                if (purchaseString.equals(SKU_800)){
                    iabHelper.launchPurchaseFlow(getOwnerActivity(), SKU_800, 10001, mPurchaseFinishedListener, "");
                }else if (purchaseString.equals(SKU_2700)){
                    iabHelper.launchPurchaseFlow(getOwnerActivity(), SKU_2700, 10001, mPurchaseFinishedListener, "");
                }else if (purchaseString.equals(SKU_6000)){
                    iabHelper.launchPurchaseFlow(getOwnerActivity(), SKU_6000, 10001, mPurchaseFinishedListener, "");
                }else if (purchaseString.equals(SKU_15000)){
                    iabHelper.launchPurchaseFlow(getOwnerActivity(), SKU_15000, 10001, mPurchaseFinishedListener, "");
                }
            }
        };

        linearLayout800coins = (LinearLayout) findViewById(R.id.linear_layout_800_coins_buy);
        linearLayout2700coins = (LinearLayout) findViewById(R.id.linear_layout_2700_coins_buy);
        linearLayout6000coins = (LinearLayout) findViewById(R.id.linear_layout_6000_coins_buy);
        linearLayout15000coins = (LinearLayout) findViewById(R.id.linear_layout_15000_coins_buy);
        // The free-coins row plays a rewarded video, and the coins are granted in
        // vungleListener.onAdEnd, not here.
        linearLayoutFreeCoins = (LinearLayout) findViewById(R.id.linear_layout_get_free_coins);

        linearLayoutFreeCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad plays only when one is ready; otherwise a short toast is shown and no
                // coins are given.
                if (vunglePub.isAdPlayable()) {
                    vunglePub.playAd();
                } else {
                    Toast.makeText(getOwnerActivity(), "No video ad available. Please come back later", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // handleMessage is called directly rather than posted, so the purchase flow starts
        // synchronously on the click's thread.
        linearLayout800coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = SKU_800;
                handler.handleMessage(message);
            }
        });
        linearLayout2700coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = SKU_2700;
                handler.handleMessage(message);
            }
        });
        linearLayout6000coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = SKU_6000;
                handler.handleMessage(message);
            }
        });
        linearLayout15000coins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = SKU_15000;
                handler.handleMessage(message);
            }
        });
        linearLayoutExit = (LinearLayout) findViewById(R.id.linear_layout_exit);
        linearLayoutExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disposing releases the billing connection, and the null check keeps a repeated
                // exit tap from calling dispose on a null helper.
                if (iabHelper != null)
                    iabHelper.dispose();
                iabHelper = null;
                dismiss();
            }
        });
    }

    /**
     * Sends "change_money" to whichever of the four known activity types owns the dialog, calling
     * its handler synchronously, then dismisses. If the owner is none of these, nothing is sent
     * and the dialog stays open.
     */
    public void sendHandlerMessage(){
        Message message = new Message();
        message.obj = "change_money";
        if (getOwnerActivity() instanceof StartMenu){
            ((StartMenu) getOwnerActivity()).getHandler().handleMessage(message);
            dismiss();
        }else if (getOwnerActivity() instanceof Game){
            ((Game) getOwnerActivity()).getHandler().handleMessage(message);
            dismiss();
        }else if (getOwnerActivity() instanceof FinalLevel){
            ((FinalLevel) getOwnerActivity()).getHandler().handleMessage(message);
            dismiss();
        }else if (getOwnerActivity() instanceof SelectLevel){
            ((SelectLevel) getOwnerActivity()).getHandler().handleMessage(message);
            dismiss();
        }
    }
}
