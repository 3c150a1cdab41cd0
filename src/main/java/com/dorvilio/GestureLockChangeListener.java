/*
 * Handles toggling the gesture-lock switch by launching a verify or setup screen instead of
 * applying the change directly.
 */
package com.dorvilio;

import android.content.Intent;
import android.preference.Preference;
import android.text.TextUtils;

class GestureLockChangeListener implements Preference.OnPreferenceChangeListener {

    final SettingListActivity activity;

    GestureLockChangeListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        // isChecked is still the old state: on means the user is turning it off and must verify
        // (request 103); off with no saved gesture opens setup (104), otherwise verify (102).
        if (activity.gestureCheckPreference.isChecked()) {
            activity.openGestureVerify(true, 103);
        } else {
            if (TextUtils.isEmpty(APP.getInstance().getGesture())) {
                Intent intent = new Intent(activity, GestureEditActivity.class);
                activity.startActivityForResult(intent, 104);
            } else {
                activity.openGestureVerify(true, 102);
            }
        }
        // Returning false rejects the new value, so the switch does not flip here.
        return false;
    }
}
