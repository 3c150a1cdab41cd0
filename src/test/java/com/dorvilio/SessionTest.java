package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvilio.http.HttpCallback;
import com.dorvilio.http.ServerApi;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Tests session handling. Logging in saves a wallet_sid cookie. Bringing the app back to the
 * foreground logs in again with the saved token and replaces the cookie, and account requests then
 * succeed. A blank cookie makes the same request fail with R.string.wzcw.
 */
public class SessionTest extends WalletTestBase {

    @Test
    public void aReturningAppLogsInWithTheSavedTokenAndSendsTheNewSession() {
        login(ALICE, ALICE_PASSWORD);
        String first = app.getCookie();
        // The cookie must have the form "wallet_sid=<word characters>;", with the actual value as
        // the failure message.
        assertTrue(first, first.matches("wallet_sid=\\w+;"));

        // Setting up any screen brings the app back, which must yield a new cookie and set
        // APP.foreground.
        Robolectric.buildActivity(AboutActivity.class).setup();
        await(() -> !app.getCookie().equals(first));
        assertTrue(APP.foreground);
        assertEquals("done", fetchAccount());

        // With the cookie blanked, the request fails with the server's R.string.wzcw error.
        app.saveCookie("");
        assertEquals(app.getString(R.string.wzcw), fetchAccount());
    }

    private static String fetchAccount() {
        // The callback writes either "done" or the error into this array, and the method waits
        // until one of them is set.
        final String[] answer = {null};
        ServerApi.getInstance().fetchAccountInfo(new HttpCallback() {
            public void onFinish() {
                answer[0] = "done";
            }

            public void onError(String error) {
                answer[0] = error;
            }
        });
        await(() -> answer[0] != null);
        return answer[0];
    }
}
