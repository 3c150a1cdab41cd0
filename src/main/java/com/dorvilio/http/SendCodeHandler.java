/*
 * Checks the reply to a phone-code request. Only status "failed" is an error; its data.error_code
 * is mapped by phoneCodeErrorMessage. Any other status calls onFinish. Parse failures give the
 * R.string.wzcw message, and transport errors pass their text through unchanged.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;

import org.json.JSONObject;

class SendCodeHandler implements ResponseListener {

    final ServerApi api;
    private final HttpCallback callback;

    SendCodeHandler(ServerApi api, HttpCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        try {
            JSONObject loginResp = new JSONObject(result);
            String status = loginResp.getString("status");
            if ("failed".equals(status)) {
                JSONObject data = loginResp.getJSONObject("data");
                String code = data.getString("error_code");
                String message = api.phoneCodeErrorMessage(code);
                callback.onError(message);
            } else {
                callback.onFinish();
            }
        } catch (Exception e) {
            String message = APP.getInstance().getString(R.string.wzcw);
            callback.onError(message);
        }
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }

}
