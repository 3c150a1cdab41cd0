/*
 * Any click on the attached view finishes GoogleVerifyActivity without submitting anything.
 */
package com.dorvilio;

import android.view.View;

class GoogleVerifyCloseListener implements View.OnClickListener {

    final GoogleVerifyActivity activity;

    GoogleVerifyCloseListener(GoogleVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
