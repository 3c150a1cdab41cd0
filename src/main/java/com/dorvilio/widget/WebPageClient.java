package com.dorvilio.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the site's links inside this WebView instead of handing them to a browser.
 */
class WebPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
