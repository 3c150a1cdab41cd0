/*
 * Ends the init screen once its request returns. Both outcomes dismiss the progress dialog, open
 * MainActivity and finish InitActivity. Only success records the init time through
 * APP.setInitTime, so a failed request leaves that time unchanged.
 */
package com.dorvilio;

import android.content.Intent;

import com.dorvilio.http.HttpCallback;

class InitCallback implements HttpCallback {

    final InitActivity activity;

    InitCallback(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        APP.getInstance().setInitTime();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.progressDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onError(String error) {
        activity.progressDialog.dismiss();
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
