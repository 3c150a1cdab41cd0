/*
 * Opens WebViewActivity from the login screen, passing APP.emailUrl under the "url" extra key;
 * LoginActivity stays open beneath it.
 */
package com.dorvilio;

import android.content.Intent;
import android.view.View;

import com.dorvilio.widget.WebViewActivity;

class LoginWebListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginWebListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = APP.emailUrl;
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
