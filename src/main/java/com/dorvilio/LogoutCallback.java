/*
 * Ends the session identically whether the logout request succeeds or fails: dismiss the loading
 * dialog, finish SettingListActivity, clear the saved token, then call APP.logout. The local
 * logout therefore never depends on the server call succeeding.
 */
package com.dorvilio;

import com.dorvilio.http.HttpCallback;

class LogoutCallback implements HttpCallback {

    final SettingListActivity activity;

    LogoutCallback(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
        activity.finish();
        APP.getInstance().saveToken("");
        APP.getInstance().logout();
    }

    @Override
    public void onError(String error) {
        activity.loadingDialog.dismiss();
        activity.finish();
        APP.getInstance().saveToken("");
        APP.getInstance().logout();
    }
}
