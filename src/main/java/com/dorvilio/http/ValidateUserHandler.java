/*
 * Looks up an account for getTxInfo. On status "success" it builds a User from the nick and
 * Account in result.account_data plus result.validated, and passes it to onSuccess without saving
 * it. Other statuses map data.error_code through withdrawErrorMessage, which also calls
 * APP.reportLogin on NOT_LOGGEDIN. Parse errors give R.string.wzcw, and transport errors
 * R.string.wlztbh.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.model.User;

import org.json.JSONObject;

class ValidateUserHandler implements ResponseListener {

    final ServerApi api;
    private final BaseHttpCallback callback;

    ValidateUserHandler(ServerApi api, BaseHttpCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        try {
            JSONObject json = new JSONObject(result);
            String status = json.getString("status");
            if ("success".equals(status)) {
                JSONObject jsonObject = json.getJSONObject("result");
                // validated, Account and nick are all required. Any missing key sends the
                // R.string.wzcw error instead of a partial user.
                boolean validated = jsonObject.getBoolean("validated");
                JSONObject data = jsonObject.getJSONObject("account_data");
                String account = data.getString("Account");
                String nickname = data.getString("nick");
                User user = new User();
                user.setName(nickname);
                user.setAccount(account);
                user.setValidated(validated);
                callback.onSuccess(user);
            } else {
                JSONObject data = json.getJSONObject("data");
                String errCode = data.getString("error_code");
                String message = api.withdrawErrorMessage(errCode);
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
