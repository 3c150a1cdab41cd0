/*
 * Closes the web page screen when the back view is tapped.
 */
package com.dorvilio.widget;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
