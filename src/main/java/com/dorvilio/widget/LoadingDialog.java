package com.dorvilio.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

/**
 * Modal progress dialog with a message, shown at once; the request's callback dismisses it.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog show(Context context, String message) {
        return show(context, message, false);
    }

    /**
     * size is the dialog's width in pixels.
     */
    public static LoadingDialog show(Context context, String message, int size) {
        LoadingDialog dialog = show(context, message, false);
        dialog.getWindow().setLayout(size, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public static LoadingDialog show(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
