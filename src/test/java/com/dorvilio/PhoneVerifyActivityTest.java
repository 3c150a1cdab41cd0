/*
 * Tests the SMS second login step. bobphone logs in through ServerApi, and the screen opens once
 * verify type "1" is set. Tapping send starts a countdown that disables the button. The code the
 * server last issued for bob's phone then leads to MainActivity with a token. A code under six
 * characters is refused on the screen with no request.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.Button;
import android.widget.EditText;

import com.dorvilio.http.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PhoneVerifyActivityTest extends WalletTestBase {

    @Test
    public void sendsAnSmsCodeAndLogsInWithIt() {
        loadConfig();
        ServerApi.getInstance().login("bobphone", "bob12345", null, null);
        await(() -> "1".equals(app.getCurrentUser().getVerifyType()));
        PhoneVerifyActivity screen = Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
        Button send = screen.findViewById(R.id.send);

        send.performClick();
        // After the code is requested, the button text ends with R.string.miao and the button
        // stops taking clicks.
        await(() -> send.getText().toString().endsWith(app.getString(R.string.miao)));
        assertFalse(send.isClickable());
        ((EditText) screen.findViewById(R.id.verifyno)).setText(server.lastCode("13800000001"));
        screen.findViewById(R.id.okay).performClick();

        assertEquals(MainActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        assertEquals("bobphone", app.getCurrentUser().getName());
        assertFalse(app.getToken().isEmpty());
    }

    @Test
    public void refusesACodeUnderSixCharacters() {
        // No config or login is needed, because the five-character code is refused before any
        // request, which the missing dialog confirms.
        PhoneVerifyActivity screen = Robolectric.buildActivity(PhoneVerifyActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.verifyno)).setText("12345");
        screen.findViewById(R.id.okay).performClick();

        assertEquals(app.getString(R.string.qsrsjjsddyzm), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
