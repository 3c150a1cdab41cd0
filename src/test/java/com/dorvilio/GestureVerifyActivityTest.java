/*
 * Tests the gesture lock screen under Robolectric. Every test starts from lock(), which logs alice
 * in and saves "1235", so the screen always has a gesture to compare against. Reopening the app
 * must route to the screen with no way to cancel, and the saved gesture unlocks it. The fifth
 * wrong drawing drops the token and returns to InitActivity. The forgotten-gesture link asks for
 * the password in a dialog, and only the right one clears the gesture.
 */
package com.dorvilio;

import static com.dorvilio.GestureEditActivityTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GestureVerifyActivityTest extends WalletTestBase {

    @Test
    public void asksForTheGestureWhenTheAppComesBack() {
        // With a gesture saved, setting up an unrelated screen must start GestureVerifyActivity.
        // The extra is read with a default of true, so the assert passes only if canCancel was
        // explicitly put as false.
        lock();
        Robolectric.buildActivity(AboutActivity.class).setup();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(GestureVerifyActivity.class.getName(), ask.getComponent().getClassName());
        assertFalse(ask.getBooleanExtra("canCancel", true));

        // The activity is built from the intent that was started, so it sees canCancel=false;
        // drawing the saved "1235" must finish it with result code 100.
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class, ask).setup().get();
        draw(verify.findViewById(R.id.gesture_container), "1235");
        assertEquals(100, shadowOf(verify).getResultCode());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void logsOutAtTheFifthWrongGesture() {
        GestureVerifyActivity verify = open();
        // After the first miss the tip shows R.string.mmcw, and the toast puts the count 5 between
        // R.string.hy and R.string.jh.
        draw(verify.findViewById(R.id.gesture_container), "1478");
        assertEquals(app.getString(R.string.mmcw), ((TextView) verify.findViewById(R.id.text_tip)).getText().toString());
        assertEquals(app.getString(R.string.hy) + 5 + app.getString(R.string.jh), ShadowToast.getTextOfLatestToast());
        // Misses two to four leave the session in place, which the non-empty token below confirms.
        for (int i = 0; i < 3; i++) {
            draw(verify.findViewById(R.id.gesture_container), "1478");
        }
        assertFalse(app.getToken().isEmpty());

        // The fifth miss empties the token and starts InitActivity.
        draw(verify.findViewById(R.id.gesture_container), "1478");
        assertEquals("", app.getToken());
        assertEquals(InitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured with real fonts
    public void forgottenGestureIsClearedWithThePassword() {
        GestureVerifyActivity verify = open();
        // The link lies whole in the window, with room left for a phone's 24dp status bar.
        View forget = verify.findViewById(R.id.text_forget_gesture);
        // The root view's height is the window height. With density d, the link's bottom must be
        // at most rootHeight - 24·d; at density 1 and a 640px root that is 616px.
        int[] at = new int[2];
        forget.getLocationInWindow(at);
        float density = verify.getResources().getDisplayMetrics().density;
        assertTrue(at[1] + forget.getHeight() <= forget.getRootView().getHeight() - 24 * density);
        // Typing the name instead of the password must be refused with the R.string.mmbnwk toast.
        answer(verify, "alice");
        assertEquals(app.getString(R.string.mmbnwk), ShadowToast.getTextOfLatestToast());

        answer(verify, ALICE_PASSWORD);
        // The right password is checked asynchronously, so the gesture is read only once the
        // screen is finishing.
        await(verify::isFinishing);
        assertEquals("", app.getGesture());
        assertEquals(app.getString(R.string.ssmmyqk), ShadowToast.getTextOfLatestToast());
    }

    private void lock() {
        login(ALICE, ALICE_PASSWORD);
        app.saveGesture("1235");
    }

    private GestureVerifyActivity open() {
        lock();
        return Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
    }

    /**
     * Opens the dialog through the link, types into its pwd field and presses the positive button.
     * It then idles the main looper so work posted by the click runs before the caller reads the
     * toast.
     */
    private static void answer(GestureVerifyActivity verify, String password) {
        verify.findViewById(R.id.text_forget_gesture).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.pwd)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
