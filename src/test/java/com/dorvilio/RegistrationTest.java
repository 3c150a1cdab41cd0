/*
 * Tests the two-step sign-up. The phone screen sends an SMS code and passes phone and code to
 * RegisterActivity, which creates the account and opens MainActivity. Bad input is refused on the
 * screen with no dialog and no next screen. A wrong code, a taken name and a repeated code request
 * are refused by the server. phoneStep and register each build a fresh screen and fill it, so
 * tests can retry with new values.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends WalletTestBase {
    /**
     * A single number shared by the tests, so the server's issued code can be looked up by it.
     */
    private static final String PHONE = "13900000009";

    @Test
    public void registersWithAnSmsCodeAndOpensTheMainScreen() {
        loadConfig();
        RegisterPhoneActivity phoneStep = phoneStep(PHONE);
        // The area field comes prefilled.
        assertFalse(((EditText) phoneStep.findViewById(R.id.area)).getText().toString().isEmpty());
        Button send = phoneStep.findViewById(R.id.send);
        send.performClick();
        await(() -> send.getText().toString().endsWith(app.getString(R.string.miao)));
        assertFalse(send.isClickable());
        type(phoneStep, R.id.verifyno, server.lastCode(PHONE));
        phoneStep.findViewById(R.id.next).performClick();
        // Tapping next hands the phone and the typed code to RegisterActivity as extras.
        Intent next = shadowOf(phoneStep).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
        assertEquals(server.lastCode(PHONE), next.getStringExtra("verifyno"));

        RegisterActivity register = register(next, "dave0001", "dave1234");

        assertEquals(MainActivity.class.getName(), nextScreen(register).getComponent().getClassName());
        assertEquals("dave0001", app.getCurrentUser().getName());
        // A new account's address starts with "r".
        assertTrue(app.getCurrentUser().getAccount().startsWith("r"));
    }

    @Test
    public void refusesABadPhoneAShortCodeAShortNameAndAPasswordWithoutADigit() {
        // "12345" is refused as a phone number with R.string.qssyxsjh before the code is looked
        // at. A five-character code is then refused with R.string.qsrsjjsddyzm.
        RegisterPhoneActivity phoneStep = phoneStep("12345");
        type(phoneStep, R.id.verifyno, "123456");
        phoneStep.findViewById(R.id.next).performClick();
        assertRefused(phoneStep, R.string.qssyxsjh);
        type(phoneStep, R.id.phone, PHONE);
        type(phoneStep, R.id.verifyno, "12345");
        phoneStep.findViewById(R.id.next).performClick();
        assertRefused(phoneStep, R.string.qsrsjjsddyzm);

        // The intent is built directly to reach the second step without a server. "dave1" is
        // refused with R.string.yhmbnwk, and "davedave", which has no digit, with
        // R.string.mmbnwkdylw.
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("phone", PHONE).putExtra("verifyno", "123456");
        RegisterActivity register = register(intent, "dave1", "dave1234");
        assertRefused(register, R.string.yhmbnwk);
        assertRefused(register(intent, "dave0001", "davedave"), R.string.mmbnwkdylw);
    }

    @Test
    public void reportsAWrongCodeATakenNameAndARepeatedCodeRequest() {
        loadConfig();
        // A second request from a new screen right after the first is answered with
        // R.string.qqgypf.
        phoneStep(PHONE).findViewById(R.id.send).performClick();
        await(() -> server.lastCode(PHONE) != null);
        phoneStep(PHONE).findViewById(R.id.send).performClick();
        awaitToast(R.string.qqgypf);

        // Prefixing "x" turns the issued code into a wrong one (R.string.yzmbzc). With the right
        // code, the taken name alice gets R.string.ncycz.
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("phone", PHONE).putExtra("verifyno", "x" + server.lastCode(PHONE));
        register(intent, "dave0001", "dave1234");
        awaitToast(R.string.yzmbzc);
        register(intent.putExtra("verifyno", server.lastCode(PHONE)), ALICE, "dave1234");
        awaitToast(R.string.ncycz);
    }

    private static RegisterPhoneActivity phoneStep(String phone) {
        RegisterPhoneActivity screen = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        type(screen, R.id.phone, phone);
        return screen;
    }

    private static RegisterActivity register(Intent intent, String name, String password) {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(screen, R.id.UserName, name);
        type(screen, R.id.pwd, password);
        screen.findViewById(R.id.register).performClick();
        return screen;
    }

    /** The refusal's toast, and neither a request (its progress dialog) nor a next screen. */
    private void assertRefused(Activity screen, int message) {
        assertEquals(app.getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private void awaitToast(int message) {
        await(() -> app.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
