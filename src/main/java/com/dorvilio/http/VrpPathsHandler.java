/*
 * Handles the amount-check reply for a direct VRP payment. On status "success" it returns a
 * TxPaths with at most one item, and ignores any listed alternatives. That item is built from the
 * request's own amount and currency when the top-level vrp flag is true. Other statuses map
 * data.error_code through accountErrorMessage. Parse errors give R.string.wzcw, and transport
 * errors R.string.wlztbh.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.model.TxItem;
import com.dorvilio.model.TxPaths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class VrpPathsHandler implements ResponseListener {

    final ServerApi api;
    private final String amount;
    private final String currency;
    private final BaseHttpCallback callback;

    /**
     * amount comes before currency in this constructor, the reverse of PathsHandler.
     */
    VrpPathsHandler(ServerApi api, String amount, String currency, BaseHttpCallback callback) {
        this.api = api;
        this.amount = amount;
        this.currency = currency;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        try {
            JSONObject vrpResponse = new JSONObject(result);
            String status = vrpResponse.getString("status");
            if ("success".equals(status)) {
                JSONObject data = vrpResponse.getJSONObject("result");
                List<TxItem> items = new ArrayList<TxItem>();
                // Unlike PathsHandler, the vrp flag is required here and is not checked against
                // the currency. A missing flag throws into the R.string.wzcw error path, and false
                // yields an empty TxPaths.
                if (vrpResponse.getBoolean("vrp")) {
                    TxItem item = new TxItem();
                    item.setAmount(amount);
                    item.setName(currency);
                    items.add(item);
                }

                TxPaths txPaths = new TxPaths(items);
                callback.onSuccess(txPaths);
            } else {
                JSONObject data = vrpResponse.getJSONObject("data");
                String errCode = data.getString("error_code");
                String message = api.accountErrorMessage(errCode);
                callback.onError(message);
            }
        } catch (Exception e) {
            String message = APP.getInstance().getString(R.string.wzcw);
            callback.onError(message);
        }
    }

    @Override
    public void onError(String error) {
        String message = APP.getInstance().getString(R.string.wlztbh);
        callback.onError(message);
    }
}
