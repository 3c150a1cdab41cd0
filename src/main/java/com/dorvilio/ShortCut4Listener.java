/*
 * Opens entry 4 of APP's account shortcut list through openWebView, using its action as the URL
 * and its label as the title; an entry must exist at index 4.
 */
package com.dorvilio;

import android.preference.Preference;

class ShortCut4Listener implements Preference.OnPreferenceClickListener {

    final SettingListActivity activity;

    ShortCut4Listener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String url = APP.getInstance().getAccountShortCuts().get(4).getAction();
        String title = APP.getInstance().getAccountShortCuts().get(4).getLabel();
        activity.openWebView(url, title);

        return false;
    }
}
