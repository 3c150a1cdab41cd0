/*
 * Opens entry 2 of APP's account shortcut list through openWebView, using its action as the URL
 * and its label as the title; an entry must exist at index 2.
 */
package com.dorvilio;

import android.preference.Preference;

class ShortCut2Listener implements Preference.OnPreferenceClickListener {

    final SettingListActivity activity;

    ShortCut2Listener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String url = APP.getInstance().getAccountShortCuts().get(2).getAction();
        String title = APP.getInstance().getAccountShortCuts().get(2).getLabel();
        activity.openWebView(url, title);
        return false;
    }
}
