package com.evnovik.test.riddle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Steps a player takes through the app's screens, shared by the tests. */
final class Screens {

    static final int[] LETTER_BUTTONS = {R.id.button_letter_0_0, R.id.button_letter_0_1,
            R.id.button_letter_0_2, R.id.button_letter_0_3, R.id.button_letter_0_4, R.id.button_letter_0_5,
            R.id.button_letter_1_0, R.id.button_letter_1_1, R.id.button_letter_1_2, R.id.button_letter_1_3,
            R.id.button_letter_1_4, R.id.button_game_help};

    private Screens() {
    }

    /** Lets the win and fail sounds play under Robolectric. */
    static void registerSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static StartMenu startMenu() throws Exception {
        return (StartMenu) Launch.launch();
    }

    /** Opens the activity that the given one started last, as the host would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From a fresh start to level N of Game, through StartMenu and SelectLevel. */
    static Game openGame(int level) throws Exception {
        StartMenu start = startMenu();
        start.findViewById(R.id.start_button).performClick();
        SelectLevel select = follow(start, SelectLevel.class);
        select.frameLayoutLevels[level - 1].performClick();
        return follow(select, Game.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps, for each letter of the word, a shown letter button that carries it. */
    static void spell(Activity activity, String word) {
        for (char letter : word.toCharArray()) {
            Button button = shownButton(activity, String.valueOf(letter));
            button.performClick();
        }
    }

    /** A wrong answer from the same letters: the word with its first letter moved to the end. */
    static String wrong(String answer) {
        return answer.substring(1) + answer.charAt(0);
    }

    static Button shownButton(Activity activity, String letter) {
        for (int id : LETTER_BUTTONS) {
            Button button = activity.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && button.getText().toString().equals(letter)) {
                return button;
            }
        }
        throw new AssertionError("no shown button " + letter);
    }

    static int shownButtons(Activity activity) {
        int shown = 0;
        for (int id : LETTER_BUTTONS) {
            shown += activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** The visible answer slots, in order. */
    static TextView[] slots(Activity activity) {
        List<TextView> slots = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TextView slot = activity.findViewById(activity.getResources().getIdentifier(
                    "text_view_letter_" + i, "id", activity.getPackageName()));
            if (slot.getVisibility() == View.VISIBLE) {
                slots.add(slot);
            }
        }
        return slots.toArray(new TextView[0]);
    }

    static String slotText(Activity activity) {
        StringBuilder text = new StringBuilder();
        for (TextView slot : slots(activity)) {
            text.append(slot.getText().length() == 0 ? "_" : slot.getText());
        }
        return text.toString();
    }
}
