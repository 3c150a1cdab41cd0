/*
 * Drives the resend countdown on PhoneVerifyActivity's send-code button. Each tick keeps the
 * button unclickable and shows the whole seconds left, and finishing restores a resend label and
 * makes it clickable.
 */
package com.dorvilio;

import android.os.CountDownTimer;

class VerifyCountDownTimer extends CountDownTimer {
	final PhoneVerifyActivity activity;

	public VerifyCountDownTimer(PhoneVerifyActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText(R.string.cxfs);
		activity.sendCodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setClickable(false);
		// Integer division drops the fraction, so 59,400 ms left shows 59 followed by the suffix
		// string.
		activity.sendCodeButton.setText(new StringBuilder().append(millisUntilFinished / 1000).append(activity.getString(R.string.miao)).toString());
	}
}
