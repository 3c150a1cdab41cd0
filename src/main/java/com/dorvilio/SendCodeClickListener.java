/*
 * Checks the typed verification code before verifying it. Fewer than 6 characters only gives a
 * toast, and anything longer calls activity.verifyCode.
 */
package com.dorvilio;

import android.view.View;
import android.widget.Toast;

class SendCodeClickListener implements View.OnClickListener {
	final PhoneVerifyActivity activity;

	SendCodeClickListener(PhoneVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		int codeLength = activity.codeInput.getText().toString().length();
		// Only the length is checked, so any 6 characters pass; for example, 5 characters stop
		// here.
		if (codeLength < 6) {
			Toast.makeText(activity, activity.getString(R.string.qsrsjjsddyzm),
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			activity.verifyCode();
		}
	}
}
