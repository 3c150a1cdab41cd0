/*
 * Dialog button listener that starts the logout on SettingListActivity; the clicked button index
 * is ignored, so any button it is attached to logs out.
 */
package com.dorvilio;

import android.content.DialogInterface;

class SettingConfirmListener implements DialogInterface.OnClickListener {

    final SettingListActivity activity;

    SettingConfirmListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logout();
    }
}
