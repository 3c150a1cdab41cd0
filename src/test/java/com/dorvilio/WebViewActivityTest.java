/*
 * Opens WebViewActivity with a url extra and checks what it loads, which cookies it sets, and
 * which pages get the WebSocketFactory bridge. It also checks when the activity finishes at once
 * during setup. Only the first test logs in, so the session cookie exists only there; the other
 * tests run from newStart's reset state.
 */
package com.dorvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dorvilio.widget.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends WalletTestBase {
    // under APP.cookieDomain, where the session cookie is set
    private static final String PAGE = "https://t.walletservice.example/#/balance";

    @Test
    public void loadsThePageWithTheCookiesAndGoesBackInItsHistory() {
        login(ALICE, ALICE_PASSWORD);
        WebViewActivity screen = open(PAGE);
        WebView web = (WebView) screen.findViewById(R.id.webView);

        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(PAGE);
        // CookieManager returns cookies joined as "name=value; name=value". The trailing semicolon
        // of app.getCookie, such as "wallet_sid=x;", is therefore dropped before the contains
        // check.
        for (String cookie : new String[] {"lang=en_us", "versioncode=1", "channel=dorvilio", app.getCookie().replace(";", "")}) {
            assertTrue(cookies, cookies.contains(cookie));
        }

        shadowOf(web).pushEntryToHistory(PAGE); // the shadow WebView keeps no history of its own
        // A link followed from inside the page loads in the same WebView. Back then returns to the
        // earlier history entry instead of finishing the screen.
        web.getWebViewClient().shouldOverrideUrlLoading(web, PAGE + "/next");
        assertEquals(PAGE + "/next", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(PAGE + "/next");
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(PAGE, web.getUrl());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void givesTheBridgeOnlyToTheServersPagesAndNoFileAccess() {
        // Replacing the config path in configUrl gives a page on the server's own base url. Only
        // that url receives the bridge, while the outside PAGE gets neither the bridge nor file
        // access.
        WebView own = open(server.configUrl().replace("api/app/config", "page/balance")).findViewById(R.id.webView);
        assertNotNull(shadowOf(own).getJavascriptInterface("WebSocketFactory"));
        WebView other = open(PAGE).findViewById(R.id.webView);
        assertNull(shadowOf(other).getJavascriptInterface("WebSocketFactory"));
        assertFalse(other.getSettings().getAllowFileAccess());
    }

    @Test
    public void closesWithoutAUsableUrlOrNetwork() {
        // A null url and an ftp url each make the activity finish during setup.
        assertTrue(open(null).isFinishing());
        assertTrue(open("ftp://t.walletservice.example/").isFinishing());

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network info cleared, the activity finishes even for a valid page and
        // shows the wlztbh toast.
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(open(PAGE).isFinishing());
        assertEquals(app.getString(R.string.wlztbh), ShadowToast.getTextOfLatestToast());
    }

    private static WebViewActivity open(String url) {
        // putExtra with a null String still stores the key, with a null value, which is the case
        // open(null) tests.
        Intent intent = new Intent().putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }
}
