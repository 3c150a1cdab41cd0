/*
 * The login button runs doLogin only when validateInput returns true; on false nothing is sent
 * from here.
 */
package com.dorvilio;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateInput()) {
            activity.doLogin();
        }
    }
}
