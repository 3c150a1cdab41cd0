/*
 * On success it starts the countdown timer, confirms with a toast and closes the progress dialog.
 * On error it closes the dialog and toasts the server's message.
 */
package com.dorvilio;

import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

class SendCodeCallback implements HttpCallback {
	final PhoneVerifyActivity activity;

	SendCodeCallback(PhoneVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.countDownTimer.start();
		Toast.makeText(activity, activity.getString(R.string.yzmyfs),
				Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}

	@Override
	public void onError(String error) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
	}
}
