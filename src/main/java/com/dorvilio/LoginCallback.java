/*
 * Routes the user after a login request, based on the verify type of APP's current user; errors
 * show the message and only dismiss the progress dialog, leaving the login form open.
 */
package com.dorvilio;

import android.content.Intent;
import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

class LoginCallback implements HttpCallback {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();

        // Comparing from the constant side means a null verify type falls through to MainActivity;
        // the two verify screens leave LoginActivity unfinished, while the MainActivity branch
        // finishes it.
        if ("1".equals(APP.getInstance().getCurrentUser().getVerifyType())) {
            // 手机
            Intent intent = new Intent(activity, PhoneVerifyActivity.class);
            activity.startActivity(intent);
        } else if ("2".equals(APP.getInstance().getCurrentUser().getVerifyType())) {
            // google
            Intent intent = new Intent(activity, GoogleVerifyActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }
}
