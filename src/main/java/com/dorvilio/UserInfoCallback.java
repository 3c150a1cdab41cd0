package com.dorvilio;

import android.widget.Toast;

import com.dorvilio.http.BaseHttpCallback;
import com.dorvilio.model.User;

class UserInfoCallback extends BaseHttpCallback {
	final MakeTxActivity activity;

	UserInfoCallback(MakeTxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		activity.progressDialog.dismiss();
		activity.user = (User) result;
		// An account that is not validated gets the form forced to amount 0.01 in VRP, sent through
		// findVrpPaths. Validated accounts send the values already entered.
		if (!activity.user.isValidated()) {
			activity.amountInput.setText("0.01");
			// If VRP is not in the adapter, index stays 0 and the first currency is used.
			int index = 0;
			for (int i = 0; i < activity.currencySpinner.getAdapter().getCount(); i++) {
				if ("VRP".equals(activity.currencySpinner.getAdapter().getItem(i))) {
					index = i;
					break;
				}
			}
			activity.currencySpinner.setSelection(index);
			// Re-read after the changes so amount and currency match what the form shows.
			activity.amount = activity.amountInput.getText().toString();
			activity.currency = activity.currencySpinner.getSelectedItem().toString();
			activity.findVrpPaths(activity.amount, activity.currency, activity.recipient);
		} else {
			activity.findPaths(activity.amount, activity.currency, activity.recipient);
		}
	}

	@Override
	public void onError(String error) {
		Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
		activity.progressDialog.dismiss();
	}
}
