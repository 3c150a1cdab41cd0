package com.dorvilio;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class MakeTxSubmitListener implements View.OnClickListener {
	final MakeTxActivity activity;

	MakeTxSubmitListener(MakeTxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Fields are overwritten on every click before any check. A failed check still leaves the
		// new values in the activity.
		activity.amount = activity.amountInput.getText().toString();
		activity.recipient = activity.addressInput.getText().toString();
		Object currency = activity.currencySpinner.getSelectedItem();
		activity.currency = currency == null ? null : currency.toString();

		// Checks run in the order recipient, amount, currency (none while the spinner has none),
		// and only the first failure is toasted.
		if (TextUtils.isEmpty(activity.recipient)) {
			Toast.makeText(activity, activity.getString(R.string.qsrzzyhmhdz), Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(activity.amount)) {
			Toast.makeText(activity, activity.getString(R.string.qsrzzje), Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(activity.currency)) {
			Toast.makeText(activity, activity.getString(R.string.qxzhblx), Toast.LENGTH_SHORT).show();
			return;
		}
		// Old results are hidden before the new lookup starts.
		activity.hideResultViews();
		activity.loadTxInfo();
	}
}
