/*
 * Receives JPush's result for setting the alias. Code 0 marks the alias as set in APP. Code 6002
 * queues message 1001, carrying the alias, on MainActivity's messageHandler, which calls
 * setAliasAndTags again. Every other code is ignored.
 */
package com.dorvilio;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class MainAliasCallback implements TagAliasCallback {

    final MainActivity activity;

    MainAliasCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                APP.getInstance().setAliasStatus();
                break;
            case 6002:
                // retry setting the alias after one minute
                activity.messageHandler.sendMessageDelayed(
                        activity.messageHandler.obtainMessage(1001, alias),
                        1000 * 60);
                break;
        }
    }
}
