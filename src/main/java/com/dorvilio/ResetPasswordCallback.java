/*
 * Handles the password check from the gesture verify screen. Success toasts R.string.ssmmyqk,
 * saves an empty gesture and closes GestureVerifyActivity. An error only toasts the message and
 * dismisses the progress dialog.
 */
package com.dorvilio;

import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

class ResetPasswordCallback implements HttpCallback {

    final GestureVerifyActivity activity;

    ResetPasswordCallback(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Toast.makeText(activity, activity.getString(R.string.ssmmyqk), Toast.LENGTH_SHORT).show();

        APP.getInstance().saveGesture("");

        activity.finish();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();

        activity.progressDialog.dismiss();
    }
}
