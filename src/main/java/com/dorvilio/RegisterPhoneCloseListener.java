/*
 * Any click on the attached view finishes RegisterPhoneActivity without sending or checking
 * anything.
 */
package com.dorvilio;

import android.view.View;

class RegisterPhoneCloseListener implements View.OnClickListener {

    final RegisterPhoneActivity activity;

    RegisterPhoneCloseListener(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
