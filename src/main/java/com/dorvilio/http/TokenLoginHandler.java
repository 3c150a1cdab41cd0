/*
 * Finishes the verification-code login. On status "success" it reads nick and Account from
 * result.account_data, saves a new user, then saves the required login_token and calls onFinish.
 * Other statuses map data.error_code through verifyErrorMessage. Parse errors give the
 * R.string.wzcw message, and transport errors R.string.wlztbh.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.model.User;

import org.json.JSONObject;

class TokenLoginHandler implements ResponseListener {

    final ServerApi api;
    private final HttpCallback callback;

    TokenLoginHandler(ServerApi api, HttpCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        try {
            JSONObject loginResp = new JSONObject(result);
            String status = loginResp.getString("status");
            if ("success".equals(status)) {
                User user = new User();

                JSONObject result1 = loginResp.getJSONObject("result");
                JSONObject data = result1.getJSONObject("account_data");
                String nickname = data.getString("nick");
                String account = data.getString("Account");
                user.setName(nickname);
                user.setAccount(account);
                // The user is saved before login_token is read. A reply missing the token
                // therefore leaves the new user saved, reports the R.string.wzcw error and skips
                // onFinish.
                APP.getInstance().saveUser(user);

                String token = loginResp.getString("login_token");
                APP.getInstance().saveToken(token);

                callback.onFinish();
            } else {
                JSONObject data = loginResp.getJSONObject("data");
                String code = data.getString("error_code");
                String message = api.verifyErrorMessage(code);
                callback.onError(message);
            }
        } catch (Exception e) {
            callback.onError(APP.getInstance().getString(R.string.wzcw));
        }
    }

    @Override
    public void onError(String error) {
        callback.onError(APP.getInstance().getString(R.string.wlztbh));
    }
}
