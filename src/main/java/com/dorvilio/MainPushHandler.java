/*
 * Runs the delayed JPush retries queued by the alias and tag callbacks. What 1001 carries an alias
 * String and sets it with null tags; what 1002 carries a tag Set and sets it with a null alias.
 * Each case passes the activity's matching callback. Other codes are ignored.
 */
package com.dorvilio;

import android.os.Handler;
import android.os.Message;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

class MainPushHandler extends Handler {

    final MainActivity activity;

    MainPushHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast of msg.obj relies on the sender putting a String under 1001 and a Set under
        // 1002.
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                JPushInterface.setAliasAndTags(activity.getApplicationContext(),
                        (String) msg.obj, null, activity.aliasCallback);
                break;
            case 1002:
                JPushInterface.setAliasAndTags(activity.getApplicationContext(),
                        null, (Set<String>) msg.obj, activity.tagCallback);
                break;
        }
    }
}
