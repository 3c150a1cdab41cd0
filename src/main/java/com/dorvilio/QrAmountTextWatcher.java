package com.dorvilio;

import android.text.Editable;
import android.text.TextWatcher;

class QrAmountTextWatcher implements TextWatcher {
	final QRCodeActivity activity;

	QrAmountTextWatcher(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Any amount change hides the old image, because the QR URL encodes the amount.
		activity.hideQrImage();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
