/*
 * Routes a tapped shortcut by its id to the scanner, the receive-code screen or settings, and
 * otherwise to the in-app web view with the shortcut's action as the address.
 */
package com.dorvilio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorvilio.QRCodeActivity;
import com.dorvilio.SettingListActivity;
import com.dorvilio.model.ShortCut;
import com.dorvilio.widget.WebViewActivity;
import com.dorvilio.zxing.decoding.MipcaActivityCapture;

/**
 * Scan, receive code and settings open their screens; every other shortcut opens its action as
 * a web page titled with its label.
 */
class ShortCutClickListener implements View.OnClickListener {

	/**
	 * The adapter's context, used only to build and start the intent.
	 */
	final Context context;
	final ShortCut shortCut;

	ShortCutClickListener(Context context, ShortCut shortCut) {
		this.context = context;
		this.shortCut = shortCut;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Comparing from the literal means a shortcut with a null id raises no error and falls
		// through to the web page branch.
		if ("ID_SCAN".equals(shortCut.getId())) {
			intent = new Intent(context, MipcaActivityCapture.class);
		} else if ("ID_QR_CODE".equals(shortCut.getId())) {
			intent = new Intent(context, QRCodeActivity.class);
		} else if ("ID_SETTING".equals(shortCut.getId())) {
			intent = new Intent(context, SettingListActivity.class);
		} else {
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", shortCut.getAction());
			intent.putExtra("title", shortCut.getLabel());
		}
		context.startActivity(intent);
	}
}
