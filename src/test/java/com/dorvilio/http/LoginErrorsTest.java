/*
 * Checks that ServerApi.loginErrorMessage maps login error codes to string resources. An
 * unrecognised code such as SOMETHING_NEW gets wlztbh, the same string WebViewActivity shows
 * without a network.
 */
package com.dorvilio.http;

import static org.junit.Assert.assertEquals;

import com.dorvilio.APP;
import com.dorvilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest {

    @Test
    public void loginErrorCodesBecomeTheirMessages() {
        ServerApi api = ServerApi.getInstance();
        APP app = APP.getInstance();
        // USER_NOT_FOUND and INCORRECT_PASSWORD come through LoginActivityTest
        assertEquals(app.getString(R.string.dlplgg), api.loginErrorMessage("LOGIN_TIMES_LIMIT"));
        assertEquals(app.getString(R.string.wzcw), api.loginErrorMessage("UNKNOWN_ERROR"));
        assertEquals(app.getString(R.string.wlztbh), api.loginErrorMessage("SOMETHING_NEW"));
    }
}
