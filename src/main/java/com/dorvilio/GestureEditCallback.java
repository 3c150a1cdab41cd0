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
        // An invalid path returns before resetFlag is cleared, so a rejected first drawing keeps
        // the editor in first-entry mode.
        if (!activity.isValidPath(path)) {
            activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>" +
                    activity.getString(R.string.zssgd)+"</font>"));
            activity.gesturePanel.clearPath(0);
            return;
        }
        // When resetFlag is false, the drawing must equal currentPath to be saved. When it is
        // true, the drawing is stored as the first entry.
        if (!activity.resetFlag) {
            if (path.equals(activity.currentPath)) {
                Toast.makeText(activity, activity.getString(R.string.szcg), Toast.LENGTH_SHORT)
                        .show();
                APP.getInstance().saveGesture(activity.currentPath);
                activity.gesturePanel.clearPath(0);
                // Result 100 is set only on a successful save.
                activity.setResult(100);
                activity.finish();
            } else {
                activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>" +
                        activity.getString(R.string.ssmmbyz)+"</font>"));
                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.tipView.startAnimation(shakeAnimation);

                // On a mismatch currentPath is kept, so the next drawing is compared with it
                // again.
                activity.gesturePanel.clearPath(1300);
            }
        } else {
            activity.currentPath = path;
            activity.showPath(activity.currentPath);

            activity.gesturePanel.clearPath(0);

            // The reset view becomes clickable only after a first drawing has been stored.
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
