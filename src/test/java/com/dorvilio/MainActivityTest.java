/*
 * Tests the home screen. Without a token it hands over to LoginActivity and finishes. Logged in,
 * it shows the user's name, sets the push alias and tag, and fetches three receive currencies. The
 * shortcut grid opens the scanner, the QR screen and the balance page by position. Back pressed on
 * the home screen closes both it and an open web page.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvilio.widget.WebViewActivity;
import com.dorvilio.zxing.decoding.MipcaActivityCapture;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends WalletTestBase {

    @Test
    public void sendsAUserWithoutATokenToLogin() {
        // No login was done, so there is no token and the screen must redirect and finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void showsTheUserSetsPushFetchesCurrenciesAndOpensShortcuts() {
        login(ALICE, ALICE_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(ALICE, ((TextView) main.findViewById(R.id.tv_user)).getText().toString());
        // The alias, the tag and the currency list arrive asynchronously, so all three are awaited
        // together.
        await(() -> app.isAliasSet() && app.isTagSet() && APP.receiveCurrencies.size() == 3);
        assertTrue(APP.receiveCurrencies.containsAll(Arrays.asList("CNY", "USD", "VRP")));

        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // Grid positions are fixed: 6 opens the scanner, 7 the QR screen and 0 the balance page;
        // reordering the shortcuts breaks these indexes.
        grid.getChildAt(6).performClick();
        assertEquals(MipcaActivityCapture.class.getName(), nextScreen(main).getComponent().getClassName());
        grid.getChildAt(7).performClick();
        assertEquals(QRCodeActivity.class.getName(), nextScreen(main).getComponent().getClassName());
        grid.getChildAt(0).performClick();
        Intent web = nextScreen(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // "…/api/app/config" becomes "…/page/balance" for the balance page URL.
        assertEquals(server.configUrl().replace("api/app/config", "page/balance"), web.getStringExtra("url"));
        assertEquals("Balances", web.getStringExtra("title"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // The back key goes to the home screen while the web page is open; both must then be
        // finishing.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing() && page.isFinishing());
    }
}
