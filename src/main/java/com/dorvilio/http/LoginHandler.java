/*
 * Turns the login reply into a saved user. On status "success" there are two cases. When
 * dynamic_password is present, it saves a pending user for a second verification step. Otherwise
 * it reads nick and Account from result.account_data, saves any login_token and saves a full user.
 * onFinish follows in both cases. Any other status maps data.error_code through
 * ServerApi.loginErrorMessage. Parse and transport errors both give the R.string.wzcw message. The
 * callback may be null.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.model.User;

import org.json.JSONObject;

class LoginHandler implements ResponseListener {

    final ServerApi api;
    private final String username;
    private final HttpCallback callback;

    /**
     * username is the name sent with the request. It becomes the pending user's name, because the
     * two-step reply is not read for a name.
     */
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
                        userInfo.setName(username);
                        // In this pending state, verifyType holds the mode marker "1" or "2". Mode "1"
                        // also keeps the area code and the phone number for the code request.
                        userInfo.setVerifyType("1");
                        userInfo.setAreaCode(countryCode);
                        userInfo.setPhoneNumber(phoneNumber);
                    } else if ("2".equals(loginResp.getString("dynamic_password"))) {
                        userInfo.setName(username);
                        userInfo.setVerifyType("2");
                    }
                    APP.getInstance().saveUser(userInfo);
                } else {
                    JSONObject result1 = loginResp.getJSONObject("result");
                    JSONObject data1 = result1.getJSONObject("account_data");
                    String nickname = data1.getString("nick");
                    String account = data1.getString("Account");
                    userInfo.setName(nickname);
                    userInfo.setAccount(account);
                    // The token is optional in this reply. Without it, no saveToken call is made.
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
                // A non-success reply must carry data.error_code. If it is missing, the
                // JSONException sends the R.string.wzcw message instead of the mapped one.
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

    @Override
    public void onError(String error) {
        // The transport error text is dropped, so the caller always receives the R.string.wzcw
        // message.
        if (null != callback) {
            callback.onError(APP.getInstance().getString(R.string.wzcw));
        }
    }

}
