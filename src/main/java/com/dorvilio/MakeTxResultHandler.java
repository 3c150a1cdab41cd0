/*
 * Handles the outcome of sending a transaction. Every message first disconnects the shared
 * WebSocketManager. What 1 dismisses the progress dialog, hides the result views, empties the
 * amount and address inputs and toasts R.string.zzcg. What 0 calls showSendError.
 */
package com.dorvilio;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvilio.http.WebSocketManager;

class MakeTxResultHandler extends Handler {

    final MakeTxActivity activity;

    MakeTxResultHandler(MakeTxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        WebSocketManager.getInstance().disconnect();
        if (msg.what == 1) {
            activity.progressDialog.dismiss();
            activity.hideResultViews();

            activity.amountInput.setText("");
            activity.addressInput.setText("");
            Toast.makeText(APP.getInstance(),
                    activity.getString(R.string.zzcg),
                    2000).show();
        } else if (msg.what == 0) {
            // Any other what value only disconnects.
            activity.showSendError();
        }
    }
}
