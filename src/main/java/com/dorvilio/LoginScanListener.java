/*
 * Opens the MipcaActivityCapture scanner from the login screen.
 */
package com.dorvilio;

import android.content.Intent;
import android.view.View;

import com.dorvilio.zxing.decoding.MipcaActivityCapture;

class LoginScanListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginScanListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, MipcaActivityCapture.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the task, the activities
        // above it are closed instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
