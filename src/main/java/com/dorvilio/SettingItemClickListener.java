/*
 * Clicking the attached view only calls showQuitDialog on SettingListActivity; nothing else
 * happens here.
 */
package com.dorvilio;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {

    final SettingListActivity activity;

    SettingItemClickListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showQuitDialog();
    }
}
