/*
 * Opens the gesture settings screen only when the gesture lock is switched on; otherwise shows the
 * R.string.qxdkssmmkg toast and opens nothing.
 */
package com.dorvilio;

import android.preference.Preference;
import android.widget.Toast;

class GestureLockClickListener implements Preference.OnPreferenceClickListener {

    final SettingListActivity activity;

    GestureLockClickListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (activity.gestureCheckPreference.isChecked()) {
            activity.openGestureSetting();
        } else {
            Toast.makeText(activity, activity.getString(R.string.qxdkssmmkg), 1000).show();
        }

        // False leaves the click unhandled for the preference's default handling.
        return false;
    }
}
