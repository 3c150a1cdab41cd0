/*
 * Handles the reply to the currency-list request for the QR screen. On success it closes the
 * progress dialog, fills the currency spinner and preselects CNY. On failure it closes the dialog
 * and shows a toast.
 */
package com.dorvilio;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

class CurrencyLoadCallback implements HttpCallback {
	final QRCodeActivity activity;

	CurrencyLoadCallback(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// The list comes from APP.receiveCurrencies, which must already be filled when this runs.
		activity.progressDialog.dismiss();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_spinner_item, APP.receiveCurrencies);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.currencySpinner.setAdapter(adapter);
		// Stays 0 when CNY is absent, so the first entry is selected. With the list USD, CNY, EUR
		// the loop stops at i = 1.
		int index = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (("CNY").equals(adapter.getItem(i).toString())) {
				index = i;
				break;
			}
		}
		activity.currencySpinner.setSelection(index);

	}

	@Override
	public void onError(String error) {
		activity.progressDialog.dismiss();
		Toast.makeText(APP.getInstance(),
				activity.getString(R.string.hqhblbsb),
				2000).show();
	}
}
