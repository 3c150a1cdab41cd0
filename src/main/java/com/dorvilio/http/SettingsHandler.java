/*
 * Stores the raw settings body with saveConfig, then applies it with loadConfig and calls
 * onFinish. A load failure calls onError with null, and a transport error calls it with an empty
 * string.
 */
package com.dorvilio.http;

import com.dorvilio.APP;

class SettingsHandler implements ResponseListener {

    final ServerApi api;
    private final HttpCallback callback;

    SettingsHandler(ServerApi api, HttpCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        // Saving comes first, so even a body that loadConfig rejects is already stored.
        APP.getInstance().saveConfig(result);
        try {
            APP.getInstance().loadConfig(result);
            callback.onFinish();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    @Override
    public void onError(String error) {
        callback.onError("");
    }

}
