/*
 * Mirrors the web view's load progress onto the web page screen's progress bar, which it reaches
 * through the activity's field.
 */
package com.dorvilio.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the load progress on the activity's progress bar and hides it at 100.
 */
class WebPageChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebPageChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
