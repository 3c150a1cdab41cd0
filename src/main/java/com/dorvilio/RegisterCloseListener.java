package com.dorvilio;

import android.view.View;

/**
 * 关闭页面
 */
class RegisterCloseListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterCloseListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the page without saving or sending what was typed.
		activity.finish();
	}
}
