/*
 * Reports plain success or failure for a reply that carries only a status, as logout uses it.
 * Status "success" calls onFinish, and any other status calls onError with null.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;

import org.json.JSONObject;

class SimpleResultHandler implements ResponseListener {

    final ServerApi api;
    private final HttpCallback callback;

    SimpleResultHandler(ServerApi api, HttpCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        try {
            JSONObject response = new JSONObject(result);
            String status = response.getString("status");
            if ("success".equals(status)) {
                callback.onFinish();
            } else {
                // No message is built for a non-success status, so the callback receives null and
                // must choose its own text.
                callback.onError(null);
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
