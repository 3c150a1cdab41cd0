/*
 * Reacts to gesture verification on GestureVerifyActivity using a failure counter kept in APP. A
 * match clears the counter and closes the screen with result 100. A miss shakes the tip text and
 * counts the failure. The failure seen at a counter of 4 clears the token and logs out.
 */
package com.dorvilio;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.dorvilio.widget.GestureListener;

class GestureVerifyCallback implements GestureListener {

    final GestureVerifyActivity activity;

    GestureVerifyCallback(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifySuccess() {
        activity.mGestureLockViewGroup.resetAfterDelay(0);

        APP.getInstance().setGestureTimes(0);
        activity.setResult(100);
        activity.finish();
    }

    @Override
    public void onPathEntered(String path) {

    }

    @Override
    public void onVerifyFailure() {
        activity.mGestureLockViewGroup.resetAfterDelay(1300);

        activity.mTextTip.setVisibility(View.VISIBLE);
        activity.mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>" +
                activity.getString(R.string.mmcw)+"</font>"));
        Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        activity.mTextTip.startAnimation(shakeAnimation);
        // Counter trace from 0: failures at 0, 1, 2 and 3 show 5, 4, 3 and 2 remaining and raise
        // it to 1 through 4; the next failure finds 4 and logs out instead of counting.
        if (APP.getInstance().getGestureTimes() == 4) {
            APP.getInstance().saveToken("");
            APP.getInstance().logout();
        } else {
            int remaining = 5 - APP.getInstance().getGestureTimes();
            Toast.makeText(activity, activity.getString(R.string.hy) +
                    remaining + activity.getString(R.string.jh), 1000).show();

            APP.getInstance().setGestureTimes(APP.getInstance().getGestureTimes() + 1);
        }
    }
}
