/*
 * Handles the account-info reply. On any status other than "failed" it reads
 * result.account_data.Account, puts it on the app's current user, saves that user and calls
 * onFinish. A "failed" status or any parse error, such as a missing key, ends in onError with the
 * R.string.wzcw message. A transport error passes its text through unchanged.
 */
package com.dorvilio.http;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.model.User;

import org.json.JSONObject;

/**
 * 获取当前账户信息并保存到本地用户
 */
class AccountInfoHandler implements ResponseListener {

    final ServerApi api;
    private final HttpCallback callback;

    AccountInfoHandler(ServerApi api, HttpCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpClient client) {
        String result = client.getResponseBody();
        try {
            JSONObject response = new JSONObject(result);
            String status = response.getString("status");
            // Only the exact status "failed" counts as an error here. A reply with no status key
            // throws and lands in the catch instead.
            if ("failed".equals(status)) {
                String message = APP.getInstance().getString(R.string.wzcw);
                callback.onError(message);
            } else {
                JSONObject resultJson = response.getJSONObject("result");
                JSONObject accountData = resultJson.getJSONObject("account_data");
                String account = accountData.getString("Account");
                User user = APP.getInstance().getCurrentUser();
                user.setAccount(account);
                APP.getInstance().saveUser(user);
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
