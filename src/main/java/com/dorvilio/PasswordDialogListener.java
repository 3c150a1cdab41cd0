/*
 * Checks the password typed into the dialog's EditText on GestureVerifyActivity and hands it to
 * verifyPassword.
 */
package com.dorvilio;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

class PasswordDialogListener implements DialogInterface.OnClickListener {

    final GestureVerifyActivity activity;
    /**
     * Read only at click time, so the text is taken as it stands when the button is pressed.
     */
    private final EditText input;

    PasswordDialogListener(GestureVerifyActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String pwd = input.getText().toString();

        // Empty input and anything under six characters are rejected with a toast before
        // verifyPassword is called.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            // Five characters such as "12345" land here; "123456" goes on to verifyPassword.
            Toast.makeText(activity, activity.getString(R.string.mmbnwk), Toast.LENGTH_SHORT).show();
            return;
        }

        activity.verifyPassword(pwd);
    }
}
