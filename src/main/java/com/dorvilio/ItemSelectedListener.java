package com.dorvilio;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MakeTxActivity activity;

	ItemSelectedListener(MakeTxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// A currency change makes the shown results stale. The selection that the form itself sets
		// for the asked currency arrives a layout pass later and keeps them.
		if (!parent.getItemAtPosition(position).equals(activity.currency))
			activity.hideResultViews();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
