/*
 * Receives JPush's result for setting tags: 0 marks tags as set through APP.setTagStatus, and 6002
 * queues message 1002 with the tag set, for MainPushHandler to retry.
 */
package com.dorvilio;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class MainTagCallback implements TagAliasCallback {

    final MainActivity activity;

    MainTagCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                APP.getInstance().setTagStatus();
                break;
            case 6002:
                // retry setting the tags after one minute
                activity.messageHandler.sendMessageDelayed(
                        activity.messageHandler.obtainMessage(1002, tags),
                        1000 * 60);
                break;
            // Any other code leaves the tag status unset and schedules no retry.
            default:
                final String logs = "Failed with errorCode = " + code;
        }
    }
}
