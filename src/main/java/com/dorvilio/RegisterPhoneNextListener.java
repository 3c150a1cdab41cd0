/*
 * Validates the phone number and code on RegisterPhoneActivity and, if both pass, opens
 * RegisterActivity with them plus the activity's nickname and refCode; this screen is not
 * finished.
 */
package com.dorvilio;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorvilio.screen.NetworkUtil;

class RegisterPhoneNextListener implements View.OnClickListener {

    final RegisterPhoneActivity activity;

    RegisterPhoneNextListener(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mobile = activity.phoneInput.getText().toString();
        String code = activity.verifyInput.getText().toString();
        if (!NetworkUtil.isPhoneNumber(mobile)) {
            Toast.makeText(activity, activity.getString(R.string.qssyxsjh), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // A five-character code stops here; six or more passes with no further check of its
        // content.
        if (code.length() < 6) {
            Toast.makeText(activity, activity.getString(R.string.qsrsjjsddyzm),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, RegisterActivity.class);
        // RegisterActivity receives these under the keys "phone", "verifyno", "nick" and "ref".
        intent.putExtra("phone", mobile);
        intent.putExtra("verifyno", code);
        intent.putExtra("nick", activity.nickname);
        intent.putExtra("ref", activity.refCode);
        activity.startActivity(intent);
    }
}
