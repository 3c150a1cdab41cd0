/*
 * Reads the transaction reply. On status "success" it passes result.tx_json.hash to the callback's
 * onSuccess. Any other status maps data.error_code through accountErrorMessage. Parse errors give
 * the R.string.wzcw message, and transport errors R.string.wlztbh.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;

import org.json.JSONObject;

class TxResultHandler implements ResponseListener {

    final ServerApi api;
    private final BaseHttpCallback callback;

    TxResultHandler(ServerApi api, BaseHttpCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        try {
            JSONObject transaction = new JSONObject(result);
            String status = transaction.getString("status");
            if ("success".equals(status)) {
                JSONObject jsonObject = transaction.getJSONObject("result");
                JSONObject txJson = jsonObject.getJSONObject("tx_json");
                // Amount and Fee must also be present in tx_json. If either key is missing, the
                // read throws and the caller gets the R.string.wzcw error even though a hash was
                // found.
                String hash = txJson.getString("hash");
                String amount = txJson.getString("Amount");
                String fee = txJson.getString("Fee");
                callback.onSuccess(hash);
            } else {
                JSONObject data = transaction.getJSONObject("data");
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
