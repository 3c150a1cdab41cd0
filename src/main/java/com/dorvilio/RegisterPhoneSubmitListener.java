/*
 * Requests a verification code only when the phone passes NetworkUtil.isPhoneNumber and the area
 * field is non-empty.
 */
package com.dorvilio;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dorvilio.screen.NetworkUtil;

class RegisterPhoneSubmitListener implements View.OnClickListener {

    final RegisterPhoneActivity activity;

    RegisterPhoneSubmitListener(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Either failure shows the same R.string.qssyxsjh toast; only the phone text is passed to
        // sendVerifyCode, and the area value is not sent from here.
        if (!NetworkUtil.isPhoneNumber(activity.phoneInput.getText().toString()) || TextUtils.isEmpty(activity.areaInput.getText().toString())) {
            Toast.makeText(activity, activity.getString(R.string.qssyxsjh), Toast.LENGTH_SHORT)
                    .show();
        } else {
            activity.sendVerifyCode(activity.phoneInput.getText().toString());
        }
    }
}
