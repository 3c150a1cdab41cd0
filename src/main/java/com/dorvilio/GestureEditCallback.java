/*
 * Drives the two-step gesture setup on GestureEditActivity. While the activity's resetFlag is
 * true, the next valid drawing becomes the candidate pattern. The drawing after that must match it
 * to be saved through APP, which ends the screen with result 100. All state lives on the activity
 * (resetFlag, mCurrentPatternStr, mGestureEditLayout, mTextTip, resetView), and this callback
 * reads and writes it directly. Only onPathEntered acts; both verify callbacks are empty because
 * setup never verifies against a stored pattern.
 */
package com.dorvilio;

import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.dorvilio.widget.GestureListener;

/**
 * 手势密码设置事件处理
 *
 */
class GestureEditCallback implements GestureListener {

    final GestureEditActivity activity;

    GestureEditCallback(GestureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifySuccess() {

    }

    @Override
    public void onPathEntered(String path) {
        // An invalid drawing returns before resetFlag is cleared at the end, so a rejected first
        // drawing leaves the flow in first-entry mode.
        if (!activity.isValidPath(path)) {
            activity.mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>" +
                    activity.getString(R.string.zssgd)+"</font>"));
            activity.mGestureEditLayout.resetAfterDelay(0);
            return;
        }
        // When resetFlag is false, the drawing must equal mCurrentPatternStr to be saved. When it is
        // true, the drawing is stored as the first entry.
        if (!activity.resetFlag) {
            if (path.equals(activity.mCurrentPatternStr)) {
                Toast.makeText(activity, activity.getString(R.string.szcg), Toast.LENGTH_SHORT)
                        .show();
                APP.getInstance().saveGesture(activity.mCurrentPatternStr);
                activity.mGestureEditLayout.resetAfterDelay(0);
                activity.setResult(100);
                activity.finish();
            } else {
                activity.mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>" +
                        activity.getString(R.string.ssmmbyz)+"</font>"));
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.mTextTip.startAnimation(shakeAnimation);

                // On a mismatch mCurrentPatternStr is kept, so the next drawing is compared with it
                // again.
                activity.mGestureEditLayout.resetAfterDelay(1300);
            }
        } else {
            // The first entry is kept on the activity and shown via updateCodeList; resetView
            // becomes clickable only now, once there is a pattern to discard.
            activity.mCurrentPatternStr = path;
            activity.updateCodeList(activity.mCurrentPatternStr);

            activity.mGestureEditLayout.resetAfterDelay(0);

            activity.resetView.setClickable(true);
            activity.resetView.setText(activity.getString(R.string.reset_gesture_code));
        }

        // 置空
        activity.resetFlag = false;
    }

    @Override
    public void onVerifyFailure() {

    }
}
