/*
 * Puts activity.qrBitmap into the QR image view, makes the view visible and then closes the
 * progress dialog. Each of these steps is skipped when its view or dialog is null.
 */
package com.dorvilio;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class QrCodeHandler extends Handler {
	final QRCodeActivity activity;

	QrCodeHandler(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.qrImageView != null) {
			activity.qrImageView.setImageBitmap(activity.qrBitmap);
			activity.qrImageView.setVisibility(View.VISIBLE);
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
