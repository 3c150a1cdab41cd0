/*
 * Opens RegisterPhoneActivity from the login screen without finishing LoginActivity, so it stays
 * beneath the new screen.
 */
package com.dorvilio;

import android.content.Intent;
import android.view.View;

class LoginRegisterListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginRegisterListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterPhoneActivity.class);
        activity.startActivity(intent);
    }
}
