/*
 * Turns the message's "path" bundle string into a JSONObject and passes it to
 * submitSignedTransaction.
 */
package com.dorvilio;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MakeTxHandler extends Handler {

    final MakeTxActivity activity;

    MakeTxHandler(MakeTxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        String content = data.getString("path");
        JSONObject jsonObject = null;
        // A missing, empty or unparseable string leaves jsonObject null, and
        // submitSignedTransaction is still called with that null; getData never returns null,
        // since Message creates the bundle on demand.
        if (!TextUtils.isEmpty(content)) {
            try {
                jsonObject = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.submitSignedTransaction(jsonObject);
    }
}
