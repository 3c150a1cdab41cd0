/*
 * Handles the registration request from RegisterActivity. Success dismisses the loading dialog,
 * opens MainActivity and finishes the screen. An error dismisses the dialog and shows the message,
 * leaving the form open for another try.
 */
package com.dorvilio;

import android.content.Intent;
import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

class RegisterResultCallback implements HttpCallback {

    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(String error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, error, Toast.LENGTH_SHORT)
                .show();
    }
}
