package com.dorvilio;

import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

/**
 * After a successful request the account info is loaded. Only the error path dismisses the
 * loading dialog here.
 */
class RegisterRetryCallback implements HttpCallback {

    final RegisterActivity activity;

    RegisterRetryCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.loadAccountInfo();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT)
                .show();
        activity.loadingDialog.dismiss();
    }
}
