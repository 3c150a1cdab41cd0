/*
 * Tests the authenticator-code second login step. secondStep logs carolauth in through ServerApi
 * and waits for verify type "2" before opening the screen, and submit types a code and taps login.
 * The code the server last issued for carolauth leads to MainActivity as that user. A
 * three-character code is refused on the screen, and a wrong four-character one is refused by the
 * server.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.dorvilio.http.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoogleVerifyActivityTest extends WalletTestBase {

    @Test
    public void logsInWithTheAuthenticatorCode() {
        GoogleVerifyActivity screen = secondStep();
        submit(screen, server.lastCode("carolauth"));

        assertEquals(MainActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertEquals("carolauth", app.getCurrentUser().getName());
    }

    @Test
    public void refusesAShortCodeAndReportsAWrongOne() {
        GoogleVerifyActivity screen = secondStep();
        submit(screen, "123");
        assertEquals(app.getString(R.string.yzmbzc), ShadowToast.getTextOfLatestToast());
        // No dialog at all means the short code never started a request.
        assertNull(ShadowDialog.getLatestDialog());

        submit(screen, "abcd");
        // A wrong code is refused only by the server's reply, so its toast is awaited.
        await(() -> app.getString(R.string.ggyzmbd).equals(ShadowToast.getTextOfLatestToast()));
    }

    private GoogleVerifyActivity secondStep() {
        loadConfig();
        ServerApi.getInstance().login("carolauth", "carol123", null, null);
        // The screen is opened only after the login reply has set verify type "2".
        await(() -> "2".equals(app.getCurrentUser().getVerifyType()));
        return Robolectric.buildActivity(GoogleVerifyActivity.class).setup().get();
    }

    private static void submit(GoogleVerifyActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.verifycode)).setText(code);
        screen.findViewById(R.id.login).performClick();
    }
}
