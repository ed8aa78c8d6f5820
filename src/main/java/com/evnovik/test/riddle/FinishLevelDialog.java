/*
 * Dialog shown when a riddle is solved: it plays the win sound, shows the rating it was given, and
 * on "next" sends "next_level!" straight to the owning Game's handler before dismissing. The
 * context must be a Game, or the cast in the click handler throws ClassCastException.
 */
package com.evnovik.test.riddle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

public class FinishLevelDialog extends Dialog {

    private Button buttonNextLevel;
    Context context;
    private RatingBar ratingBar;
    private float rating;
    MediaPlayer mediaPlayer;

    public FinishLevelDialog(Context context, float rating) {
        super(context);
        this.context = context;
        this.rating = rating;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.finish_level);

        // Outside touches and, through the empty onBackPressed, the back key cannot close it, so
        // the next button is the only way out.
        setCanceledOnTouchOutside(false);

        // The player releases itself when the sound ends.
        mediaPlayer = MediaPlayer.create(context, R.raw.win);
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setRating(rating);

        buttonNextLevel = (Button) findViewById(R.id.button_next_riddle);

        buttonNextLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = "next_level" + "!";
                Game game = (Game) context;
                game.getHandler().handleMessage(message);

                dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
