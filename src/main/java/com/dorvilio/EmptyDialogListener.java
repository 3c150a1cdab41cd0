/*
 * A dialog button listener whose click does nothing, so only the dialog's own button handling
 * takes place; the stored activity is never read.
 */
package com.dorvilio;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

    final SettingListActivity activity;

    EmptyDialogListener(SettingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
