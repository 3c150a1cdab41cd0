/*
 * Locks the send-code button on RegisterPhoneActivity for the countdown, showing the seconds left.
 * When the countdown ends, it restores the R.string.cxfs text and makes the button clickable
 * again. VerifyCodeCallback starts it once a code has been sent.
 */
package com.dorvilio;

import android.os.CountDownTimer;

class RegisterPhoneCountDownTimer extends CountDownTimer {

    final RegisterPhoneActivity activity;

    public RegisterPhoneCountDownTimer(RegisterPhoneActivity activity, long millisInFuture,
                                long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendButton.setText(R.string.cxfs);
        activity.sendButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendButton.setClickable(false);
        // Integer division floors the value, so 59999 ms left shows 59.
        activity.sendButton.setText((millisUntilFinished / 1000) + activity.getString(R.string.miao));
    }
}
