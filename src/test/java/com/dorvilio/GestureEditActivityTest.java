/*
 * Drives the gesture editor with synthetic touches: draw turns a digit string into a down, move
 * and up sequence over a 3 by 3 pad and lets queued main-looper work run. The tests check that two
 * matching four-node paths are saved with result 100, that a three-node or mismatched path shows a
 * tip and saves nothing, and that a code-built LockIndicator measures like the layout's.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvilio.screen.DisplayUtils;
import com.dorvilio.widget.LockIndicator;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GestureEditActivityTest extends WalletTestBase {

    /** Draws path ("1235": nodes 1 to 9, row by row) on the gesture pad inside the container. */
    static void draw(ViewGroup container, String path) {
        View pad = container.getChildAt(0);
        // Each cell is a third of the screen width and touches land at cell centres: with a 480 px
        // screen, node 5 (index 4) sits at x = 160 + 80 = 240, y = 240.
        int cell = DisplayUtils.getScreenSize(pad.getContext())[0] / 3;
        // One event more than nodes: for "1235" the five events are down on 1, moves to 2, 3 and
        // 5, and, through Math.min, up again on 5.
        for (int i = 0; i <= path.length(); i++) {
            int node = path.charAt(Math.min(i, path.length() - 1)) - '1';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == path.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, node % 3 * cell + cell / 2, node / 3 * cell + cell / 2, 0));
        }
        // Advancing 1300 ms of main-looper time runs tasks posted with delays up to that long
        // before the next draw or assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    @Test
    public void savesThePathDrawnTwice() {
        GestureEditActivity editor = open();
        draw(editor.findViewById(R.id.gesture_container), "1235");
        draw(editor.findViewById(R.id.gesture_container), "1235");

        assertEquals("1235", app.getGesture());
        assertEquals(100, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void refusesShortAndMismatchedPaths() {
        GestureEditActivity editor = open();
        draw(editor.findViewById(R.id.gesture_container), "123");
        assertEquals(app.getString(R.string.zssgd), tip(editor));
        draw(editor.findViewById(R.id.gesture_container), "1235");
        draw(editor.findViewById(R.id.gesture_container), "1478");
        assertEquals(app.getString(R.string.ssmmbyz), tip(editor));
        assertEquals("", app.getGesture());

        // The editor still holds the first 1235, so matching it now saves the gesture.
        draw(editor.findViewById(R.id.gesture_container), "1235");
        assertEquals("1235", app.getGesture());
    }

    @Test
    public void anIndicatorMadeInCodeMeasuresAsTheLayoutsDoes() {
        GestureEditActivity editor = open();
        LockIndicator made = new LockIndicator(editor);
        made.measure(0, 0);
        assertEquals(editor.findViewById(R.id.lock_indicator).getMeasuredWidth(), made.getMeasuredWidth());
    }

    private GestureEditActivity open() {
        login(ALICE, ALICE_PASSWORD);
        return Robolectric.buildActivity(GestureEditActivity.class).setup().get();
    }

    private static String tip(GestureEditActivity editor) {
        return ((TextView) editor.findViewById(R.id.text_tip)).getText().toString();
    }
}
