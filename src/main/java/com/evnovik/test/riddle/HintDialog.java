/*
 * Shows a given hint string in a pop-up with no title and a transparent window background, built
 * from the hint_pop_up layout. The hint is held from construction until onCreate puts it into the
 * text view, and the close button dismisses the dialog.
 */
package com.evnovik.test.riddle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Pop-up that shows the hint bought for the current riddle. Its button closes it.
 */
public class HintDialog extends Dialog {

    private String hint;

    public HintDialog(Context context, String hint) {
        super(context);
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window refuses feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the layout draw its own background with no default dialog frame around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.hint_pop_up);

        ((TextView) findViewById(R.id.text_view_hint)).setText(hint);

        Button buttonClose = (Button) findViewById(R.id.button_close);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
