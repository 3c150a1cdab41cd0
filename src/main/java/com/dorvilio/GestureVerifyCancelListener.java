/*
 * A dialog button listener on GestureVerifyActivity whose click performs no action of its own,
 * leaving only the dialog's default button handling.
 */
package com.dorvilio;

import android.content.DialogInterface;

class GestureVerifyCancelListener implements DialogInterface.OnClickListener {

    final GestureVerifyActivity activity;

    GestureVerifyCancelListener(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
