package com.dorvilio;

import android.widget.Toast;

import com.dorvilio.http.BaseHttpCallback;
import com.dorvilio.http.WebSocketManager;

class MakeTxCallback extends BaseHttpCallback {

    final MakeTxActivity activity;

    MakeTxCallback(MakeTxActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a String or the cast throws. txHash is static, so every WebSocketManager
        // user shares this value.
        activity.txHash = (String) obj;
        WebSocketManager.txHash = activity.txHash;
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT)
                .show();
        WebSocketManager.getInstance().disconnect();
        activity.progressDialog.dismiss();
    }
}
