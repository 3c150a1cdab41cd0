/*
 * Every message, whatever its what or payload, disconnects the shared WebSocketManager and then
 * shows a fixed toast on the application context.
 */
package com.dorvilio;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dorvilio.http.WebSocketManager;

class SettingHandler extends Handler {

    final SettingListActivity activity;

    SettingHandler(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        WebSocketManager.getInstance().disconnect();
        Toast.makeText(APP.getInstance(), "daozhangle", 2000).show();
    }
}
