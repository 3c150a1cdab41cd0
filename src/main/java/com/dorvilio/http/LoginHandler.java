package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.model.User;

import org.json.JSONObject;

/**
 * Saves the outcome of a password or token login. The callback may be null, so every use is
 * guarded.
 */
class LoginHandler implements ResponseListener {

    final ServerApi api;
    private final String username;
    private final HttpCallback callback;

    LoginHandler(ServerApi api, String username, HttpCallback callback) {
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
                User userInfo = new User();
                // 需要动态密码时只保存待验证的用户信息
                if (loginResp.has("dynamic_password")) {
                    if ("1".equals(loginResp.getString("dynamic_password"))) {
                        String countryCode = loginResp.getString("phoneCode");
                        String phoneNumber = loginResp.getString("phoneNumber");
                        userInfo.setAccountId(username);
                        // In this pending state, phone holds the mode marker "1" or "2". For mode
                        // "1", avatar holds the country code and email holds the phone number.
                        userInfo.setPhone("1");
                        userInfo.setAvatar(countryCode);
                        userInfo.setEmail(phoneNumber);
                    } else if ("2".equals(loginResp.getString("dynamic_password"))) {
                        userInfo.setAccountId(username);
                        userInfo.setPhone("2");
                    }
                    APP.getInstance().saveUser(userInfo);
                } else {
                    JSONObject result1 = loginResp.getJSONObject("result");
                    JSONObject data1 = result1.getJSONObject("account_data");
                    String nickname = data1.getString("nick");
                    String rgas = data1.getString("Account");
                    userInfo.setAccountId(nickname);
                    userInfo.setToken(rgas);
                    // login_token is optional here. If it is absent, the previously saved token is
                    // left alone.
                    if (loginResp.has("login_token")) {
                        String token = loginResp.getString("login_token");
                        APP.getInstance().saveToken(token);
                    }
                    APP.getInstance().saveUser(userInfo);
                }
                if (null != callback) {
                    callback.onFinish();
                }
            } else {
                JSONObject data = loginResp.getJSONObject("data");
                String code = data.getString("error_code");
                String message = api.loginErrorMessage(code);
                if (null != callback) {
                    callback.onError(message);
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.onError(APP.getInstance().getString(R.string.wzcw));
            }
        }
    }

    /**
     * Transport failures report wzcw here, not wlztbh.
     */
    @Override
    public void onError(String error) {
        if (null != callback) {
            callback.onError(APP.getInstance().getString(R.string.wzcw));
        }
    }

}
