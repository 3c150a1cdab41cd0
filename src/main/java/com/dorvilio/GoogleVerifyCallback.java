/*
 * Handles the result of the code submitted from GoogleVerifyActivity. Success dismisses the
 * progress dialog, opens MainActivity and finishes the verify screen. An error shows the message
 * and dismisses the dialog but keeps the screen open, so the code can be entered again.
 */
package com.dorvilio;

import android.content.Intent;
import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

class GoogleVerifyCallback implements HttpCallback {

    final GoogleVerifyActivity activity;

    GoogleVerifyCallback(GoogleVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT)
                .show();
        activity.progressDialog.dismiss();
    }
}
