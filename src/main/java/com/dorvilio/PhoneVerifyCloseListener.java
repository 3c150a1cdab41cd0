/*
 * Closes the phone verification screen by finishing its activity when the attached view is
 * clicked.
 */
package com.dorvilio;

import android.view.View;

class PhoneVerifyCloseListener implements View.OnClickListener {
	final PhoneVerifyActivity activity;

	PhoneVerifyCloseListener(PhoneVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
