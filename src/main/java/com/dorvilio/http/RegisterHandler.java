/*
 * Handles the registration reply. On status "success" it saves a new user under the requested
 * username and calls onFinish. Any other status maps data.error_code through registerErrorMessage.
 * Parse errors give the R.string.wzcw message, and transport errors the R.string.wlztbh message.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.model.User;

import org.json.JSONObject;

class RegisterHandler implements ResponseListener {

    final ServerApi api;
    private final String username;
    private final HttpCallback callback;

    RegisterHandler(ServerApi api, String username, HttpCallback callback) {
        this.api = api;
        this.username = username;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        try {
            JSONObject loginResp = new JSONObject(result);
            String status = loginResp.getString("status");
            if ("success".equals(status)) {
                // The saved user carries only the requested username as its name, with no account.
                User user = new User();
                user.setName(username);
                APP.getInstance().saveUser(user);
                callback.onFinish();
            } else {
                // A failed reply without data.error_code throws and falls through to the
                // R.string.wzcw message.
                JSONObject data = loginResp.getJSONObject("data");
                String code = data.getString("error_code");
                String message = api.registerErrorMessage(code);
                callback.onError(message);
            }
        } catch (Exception e) {
            callback.onError(APP.getInstance().getString(R.string.wzcw));
        }
    }

    @Override
    public void onError(String error) {
        // The transport error text is replaced, so the caller never sees the raw reason.
        callback.onError(APP.getInstance().getString(R.string.wlztbh));
    }

}
