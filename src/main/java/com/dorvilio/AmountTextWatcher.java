package com.dorvilio;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
	final MakeTxActivity activity;

	AmountTextWatcher(MakeTxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An edit of the amount or the address makes the shown results stale.
		activity.hideResultViews();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
