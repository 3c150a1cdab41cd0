/*
 * Receives JPush broadcasts, logs all their extras, and branches on the intent action. Most
 * branches only log; a custom message also goes to handleCustomMessage, and an opened notification
 * whose extra JSON has "key" equal to "1" starts MainActivity with index 1. Actions it does not
 * know are logged as unhandled.
 */
package com.dorvilio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorvilio.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {

    private static final String TAG_JPUSH = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        Log.d(TAG_JPUSH, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Each branch compares the action string with a JPush constant; the first match wins and
        // the last else catches the rest.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG_JPUSH, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG_JPUSH, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            handleCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG_JPUSH, "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the extra is absent.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG_JPUSH, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG_JPUSH, "[MyReceiver] 用户点击打开了通知");
            // The extra is expected to be a JSON string; a payload without "key" makes getString
            // throw JSONException, which is caught and printed, so no activity is started.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.d("JPush", "type:" + extra);
            try {
                JSONObject infoJson = new JSONObject(extra);
                String type = infoJson.getString("key");
                // Only the value "1" leads anywhere; any other key value is ignored.
                if (type.equals("1")) {
                    Intent main = new Intent(context, MainActivity.class);
                    // Puts index 1 into the received bundle and forwards the whole bundle, so
                    // MainActivity gets both the JPush extras and the index.
                    bundle.putInt("index", 1);
                    main.putExtras(bundle);
                    // NEW_TASK is required to start an activity from a receiver's non-activity
                    // context; CLEAR_TOP reuses an existing MainActivity by closing the activities
                    // above it.
                    main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(main);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG_JPUSH, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG_JPUSH, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG_JPUSH, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Reads each key with the getter for its known type: notification id as int, connection
        // flag as boolean, and every other key as a string, which gives null for a value of
        // another type.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void handleCustomMessage(Context context, Bundle bundle) {
    }
}
