package com.dorvilio;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
	final PhoneVerifyActivity activity;

	GetCodeClickListener(PhoneVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Uses the phone number and area code held in the activity's fields, not any input view.
		activity.sendCode(activity.phoneNumber, activity.areaCode);
	}
}
