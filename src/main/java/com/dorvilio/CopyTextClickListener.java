/*
 * Copies the text shown in the activity's account view to the system clipboard and confirms it
 * with a long toast.
 */
package com.dorvilio;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class CopyTextClickListener implements View.OnClickListener {
	final QRCodeActivity activity;

	CopyTextClickListener(QRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);

		// The text is read at click time, so whatever the view shows at that moment is copied, an
		// empty string included.
		cmb.setText(activity.accountView.getText().toString());
		Toast.makeText(activity, activity.getString(R.string.yfzdjqb),
				Toast.LENGTH_LONG).show();
	}
}
