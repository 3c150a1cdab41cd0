/*
 * Starts QR generation for the entered amount by showing a loading dialog and running
 * QrGenerateRunnable on a new thread. When the amount field is empty it only shows a toast.
 */
package com.dorvilio;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dorvilio.widget.LoadingDialog;

class GenerateQrClickListener implements View.OnClickListener {
	final QRCodeActivity activity;

	GenerateQrClickListener(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(activity.amountInput.getText().toString())) {
			// The dialog is stored in activity.progressDialog, the field that QrCodeHandler later
			// dismisses.
			activity.progressDialog = LoadingDialog.show(activity,
					activity.getString(R.string.zzscewm),
					400);
			Thread thread = new Thread(new QrGenerateRunnable(this));
			thread.start();
		} else {
			Toast.makeText(activity,
					activity.getString(R.string.qsrje), 1000).show();
		}
	}
}
