/*
 * Guards submitCode on the verify screen: input shorter than four characters, such as "123", gets
 * the R.string.yzmbzc toast and is not sent, while "1234" or longer goes to submitCode.
 */
package com.dorvilio;

import android.view.View;
import android.widget.Toast;

class GoogleVerifyClickListener implements View.OnClickListener {

        final GoogleVerifyActivity activity;

        GoogleVerifyClickListener(GoogleVerifyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.codeInput.getText().toString().length() < 4) {
                Toast.makeText(activity, activity.getString(R.string.yzmbzc),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            activity.submitCode();
        }
    }
