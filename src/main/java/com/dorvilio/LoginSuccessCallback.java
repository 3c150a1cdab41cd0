/*
 * On success it closes the progress dialog, opens MainActivity and finishes the verify screen. On
 * error it toasts the server's message and closes the dialog.
 */
package com.dorvilio;

import android.content.Intent;
import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

class LoginSuccessCallback implements HttpCallback {
	final PhoneVerifyActivity activity;

	LoginSuccessCallback(PhoneVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.progressDialog.dismiss();
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void onError(String error) {
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}
}
