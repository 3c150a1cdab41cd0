/*
 * Fills the currency spinner on MakeTxActivity from APP.receiveCurrencies once the currency
 * request finishes, then calls readIntentData; on error it only dismisses the dialog and toasts
 * R.string.hqhblbsb, leaving the spinner without an adapter.
 */
package com.dorvilio;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dorvilio.http.HttpCallback;

class MakeTxSpinnerCallback implements HttpCallback {

    final MakeTxActivity activity;

    MakeTxSpinnerCallback(MakeTxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.progressDialog.dismiss();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, APP.receiveCurrencies);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.currencySpinner.setAdapter(adapter);

        int count = adapter.getCount();

        // Preselects the first "CNY" entry, else index 0: for ["BTC", "CNY", "USD"] the loop stops
        // at i = 1.
        int index = 0;
        for (int i = 0; i < count; i++) {
            String value = adapter.getItem(i).toString();
            if ("CNY".equals(value)) {
                index = i;
                break;
            }
        }
        activity.currencySpinner.setSelection(index);
        // Runs only after the adapter and default selection are set, so readIntentData works on a
        // filled spinner.
        activity.readIntentData();
    }

    @Override
    public void onError(String error) {
        activity.progressDialog.dismiss();
        Toast.makeText(APP.getInstance(),
                activity.getString(R.string.hqhblbsb),
                2000).show();
    }
}
