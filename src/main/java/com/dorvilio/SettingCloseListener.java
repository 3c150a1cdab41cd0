/*
 * Any click on the attached view finishes SettingListActivity; no logout or saving happens here.
 */
package com.dorvilio;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {

    final SettingListActivity activity;

    SettingCloseListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
