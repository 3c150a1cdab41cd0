/*
 * Hides the activity's current QR image whenever the spinner reports a selected coin, so a code
 * built for an earlier choice is not left on screen; clearing the selection does nothing.
 */
package com.dorvilio;

import android.view.View;
import android.widget.AdapterView;

class CoinSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final QRCodeActivity activity;

	CoinSpinnerSelectListener(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.hideQrImage();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
