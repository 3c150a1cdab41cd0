/*
 * Opens entry 0 of APP's account shortcut list through openWebView, using its action as the URL
 * and its label as the title; an entry must exist at index 0.
 */
package com.dorvilio;

import android.preference.Preference;

class ShortCut0Listener implements Preference.OnPreferenceClickListener {

    final SettingListActivity activity;

    ShortCut0Listener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String url = APP.getInstance().getAccountShortCuts().get(0).getAction();
        String title = APP.getInstance().getAccountShortCuts().get(0).getLabel();
        activity.openWebView(url, title);

        return false;
    }
}
