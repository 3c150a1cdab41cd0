/*
 * Replaces the shared APP.receiveCurrencies list with the names in the reply's receive_currencies
 * array, then calls onFinish. Any failure reports the fixed text "error". The callback may be
 * null, and each branch checks it before use.
 */
package com.dorvilio.http;

import com.dorvilio.APP;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从服务器拉取可接收的币种列表，保存到 APP.receiveCurrencies
 */
class CurrencyListHandler implements ResponseListener {

    final ServerApi api;
    private final HttpCallback callback;

    CurrencyListHandler(ServerApi api, HttpCallback cb) {
        this.api = api;
        callback = cb;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String response = client.getResponseBody();
        try {
            JSONObject reply = new JSONObject(response);
            JSONArray currencyList = reply.getJSONArray("receive_currencies");
            // The list is cleared only after the array has been found, so a reply without
            // receive_currencies leaves the old list intact. If a read throws part way through the
            // loop, the list stays partly filled.
            APP.receiveCurrencies.clear();
            for (int i = 0; i < currencyList.length(); i++) {
                // Every " - Radar" substring is removed from a name, so "USD - Radar" is stored as
                // "USD".
                APP.receiveCurrencies.add(currencyList.getString(i).replace(" - Radar", ""));
            }
            if (null != callback) {
                callback.onFinish();
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onError("error");
            }
        }
    }

    @Override
    public void onError(String error) {
        if (null != callback) {
            callback.onError("error");
        }
    }

}
