/*
 * Tests the password login screen. loadConfig runs before each test so login and page URLs come
 * from the fetched config. tapLogin builds a fresh screen, fills name and password and taps login
 * without waiting, so each assertion awaits whatever reply it needs. A plain account reaches
 * MainActivity with a token. Accounts that need a phone or authenticator step go to that screen
 * with no token yet. Empty fields are refused on the screen, and wrong credentials are refused by
 * the server.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorvilio.widget.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends WalletTestBase {

    @Before
    public void config() {
        loadConfig();
    }

    @Test
    public void logsInWithAPasswordAndOpensTheMainScreen() {
        LoginActivity login = tapLogin(ALICE, ALICE_PASSWORD);

        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(ALICE, app.getCurrentUser().getName());
        assertFalse(app.getToken().isEmpty());
    }

    @Test
    public void opensTheSecondStepTheServerAsksFor() {
        // bobphone is sent to the SMS step and carolauth to the authenticator step; neither
        // attempt may leave a token behind.
        assertEquals(PhoneVerifyActivity.class.getName(), nextScreen(tapLogin("bobphone", "bob12345")).getComponent().getClassName());
        assertEquals(GoogleVerifyActivity.class.getName(), nextScreen(tapLogin("carolauth", "carol123")).getComponent().getClassName());
        assertEquals("", app.getToken());
    }

    @Test
    public void refusesEmptyFieldsAndShowsTheServersErrors() {
        // A null progressDialog means the empty name was refused before any request; the same
        // holds for the empty password below.
        assertNull(tapLogin("", ALICE_PASSWORD).progressDialog);
        assertEquals(app.getString(R.string.yhmbnwk), ShadowToast.getTextOfLatestToast());
        assertNull(tapLogin(ALICE, "").progressDialog);
        assertEquals(app.getString(R.string.mmbnwk), ShadowToast.getTextOfLatestToast());

        // These refusals come from the server's reply, so each toast is awaited rather than read
        // at once.
        tapLogin(ALICE, "wrong123");
        await(() -> app.getString(R.string.mmbd).equals(ShadowToast.getTextOfLatestToast()));
        tapLogin("nobody", ALICE_PASSWORD);
        await(() -> app.getString(R.string.yhbcz).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", app.getToken());
    }

    @Test
    public void forgotPasswordOpensTheEmailPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.find_pwd).performClick();

        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is derived from the config URL: "…/api/app/config" becomes
        // "…/page/forget_password".
        assertEquals(server.configUrl().replace("api/app/config", "page/forget_password"), page.getStringExtra("url"));
    }

    private LoginActivity tapLogin(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.UserName)).setText(name);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }
}
