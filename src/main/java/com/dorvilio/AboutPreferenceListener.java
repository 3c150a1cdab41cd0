/*
 * Opens AboutActivity from the settings list when the preference is clicked, using an explicit
 * intent built on the held SettingListActivity.
 */
package com.dorvilio;

import android.content.Intent;
import android.preference.Preference;

class AboutPreferenceListener implements Preference.OnPreferenceClickListener {

    final SettingListActivity activity;

    AboutPreferenceListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent();
        intent.setClass(activity, AboutActivity.class);
        activity.startActivity(intent);

        // Returning false reports the click as unhandled, so the preference's default click
        // handling still runs.
        return false;
    }
}
