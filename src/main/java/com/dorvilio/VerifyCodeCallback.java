/*
 * Handles the send-code request from RegisterPhoneActivity. Success starts the countdown that
 * locks the send button, toasts R.string.yzmyfs and dismisses the loading dialog. An error
 * dismisses the dialog and shows the message without starting the countdown, so the button stays
 * usable.
 */
package com.dorvilio;

import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

class VerifyCodeCallback implements HttpCallback {

    final RegisterPhoneActivity activity;

    VerifyCodeCallback(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.countDownTimer.start();
        Toast.makeText(activity, activity.getString(R.string.yzmyfs),
                Toast.LENGTH_SHORT).show();
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, error, Toast.LENGTH_SHORT)
                .show();
    }
}
