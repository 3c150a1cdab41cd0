/*
 * Sends the registration only when validateInput passes; on failure validateInput has already
 * shown its toast.
 */
package com.dorvilio;

import android.view.View;

/**
 * 提交注册
 */
class RegisterSubmitListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterSubmitListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.validateInput()) {
			activity.submitRegister();
		}
	}
}
