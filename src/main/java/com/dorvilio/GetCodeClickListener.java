package com.dorvilio;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
	final PhoneVerifyActivity activity;

	GetCodeClickListener(PhoneVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Uses the area code and phone number held in the activity's fields, not any input view.
		activity.sendCode(activity.areaCode, activity.phoneNumber);
	}
}
