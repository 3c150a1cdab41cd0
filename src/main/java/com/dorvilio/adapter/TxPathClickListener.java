package com.dorvilio.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorvilio.model.TxItem;

/**
 * Sends the chosen path as text under "path"; an item without one sends an empty bundle.
 */
class TxPathClickListener implements View.OnClickListener {

	final Handler handler;
	final TxItem item;

	TxPathClickListener(Handler handler, TxItem item) {
		this.handler = handler;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		if (item.getJson() != null) {
			data.putString("path", item.getJson().toString());
		}
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
