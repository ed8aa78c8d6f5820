/*
 * Shows the closing dialog of the final level: it plays the win sound once, shows the rating it
 * was given in a RatingBar, and its button sends "next_level!" to the FinalLevel handler before
 * dismissing. The context must be a FinalLevel, since the click handler casts it to one. Outside
 * touches cannot close the dialog.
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

public class FinalFinishLevelDialog extends Dialog {

    private RatingBar ratingBar;
    private Button buttonNextLevel;
    private float rating;
    MediaPlayer mediaPlayer;

    Context context;

    public FinalFinishLevelDialog(Context context, float rating) {
        super(context);
        this.context = context;
        this.rating = rating;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.final_finish_level);
        setCanceledOnTouchOutside(false);

        mediaPlayer = MediaPlayer.create(context, R.raw.win);
        // Releasing the player in its completion callback frees it once the sound ends, so the
        // mediaPlayer field must not be started again after that.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // Shows the rating passed to the constructor unchanged.
        ratingBar.setRating(rating);

        buttonNextLevel = (Button) findViewById(R.id.button_next_riddle);
        buttonNextLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivered by a direct handleMessage call, so FinalLevel reacts before dismiss
                // runs; a context that is not a FinalLevel throws ClassCastException here.
                Message message = new Message();
                message.obj = "next_level!";
                ((FinalLevel) context).getHandler().handleMessage(message);
                dismiss();
            }
        });
    }
}
