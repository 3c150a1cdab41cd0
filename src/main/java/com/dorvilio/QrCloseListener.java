/*
 * Closes the QR code screen by finishing its activity when the attached view is clicked.
 */
package com.dorvilio;

import android.view.View;

class QrCloseListener implements View.OnClickListener {
	final QRCodeActivity activity;

	QrCloseListener(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
