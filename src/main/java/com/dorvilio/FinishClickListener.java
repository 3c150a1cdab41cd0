/*
 * Closes the owning transfer screen when the view it is set on is tapped.
 */
package com.dorvilio;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final MakeTxActivity activity;

	FinishClickListener(MakeTxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
