/*
 * Opens entry 1 of APP's account shortcut list through openWebView, using its action as the URL
 * and its label as the title; an entry must exist at index 1.
 */
package com.dorvilio;

import android.preference.Preference;

class ShortCut1Listener implements Preference.OnPreferenceClickListener {

    final SettingListActivity activity;

    ShortCut1Listener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String url = APP.getInstance().getAccountShortCuts().get(1).getAction();
        String title = APP.getInstance().getAccountShortCuts().get(1).getLabel();
        activity.openWebView(url, title);
        return false;
    }
}
