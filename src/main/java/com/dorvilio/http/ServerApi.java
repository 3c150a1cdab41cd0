/*
 * Builds each server request as an HttpIntent and sends it with a new HttpClient through
 * sendAsync. The reply goes to a ResponseListener built for that request, which parses it and
 * reports to the caller's callback. The single shared instance from getInstance has no fields, so
 * every call builds its own intent, client and listener. The package-private error-message methods
 * turn server error codes into localized strings for those listeners. Each starts from the
 * R.string.wlztbh text and replaces it when a listed code matches.
 */
package com.dorvilio.http;

import android.text.TextUtils;

import com.dorvilio.APP;
import com.dorvilio.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理http交互的具体方法，处理http交互的结果
 */
public class ServerApi {

    private static ServerApi instance = null;

    private ServerApi() {
    }

    /**
     * Creates the instance lazily on the first call. Because the method is synchronized, two
     * threads arriving together still get the same instance.
     */
    public synchronized static ServerApi getInstance() {
        if (instance == null) {
            instance = new ServerApi();
        }
        return instance;
    }

    /**
     * 处理登录请求过程中的数据
     *
     * @param errorCode
     * @return
     */
    String loginErrorMessage(String errorCode) {
        // Unlisted codes, and a null code, keep the default R.string.wlztbh message. For example,
        // "USER_NOT_FOUND" gives R.string.yhbcz.
        String message = APP.getInstance().getString(R.string.wlztbh);
        if ("LOGIN_TIMES_LIMIT".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.dlplgg);
        } else if ("USER_NOT_FOUND".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.yhbcz);
        } else if ("INCORRECT_PASSWORD".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.mmbd);
        } else if ("UNKNOWN_ERROR".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.wzcw);
        }
        return message;
    }

    String withdrawErrorMessage(String errorCode) {
        // ValidateUserHandler maps its account-lookup codes here. Unlisted codes keep
        // R.string.wlztbh.
        String message = APP.getInstance().getString(R.string.wlztbh);
        if ("ADDRESS_FORMAT_MALFORMED".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.lddzgscw);
        } else if ("UNKNOWN_ERROR".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.wzcw);
        } else if ("USER_NOT_FOUND".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.yhbcz);
        } else if ("NOT_LOGGEDIN".equals(errorCode)) {
            // Unlike the other mappings, this lookup has a side effect: NOT_LOGGEDIN calls
            // APP.reportLogin before returning. The message itself stays R.string.wlztbh.
            APP.getInstance().reportLogin();
            message = APP.getInstance().getString(R.string.wlztbh);
        }
        return message;
    }

    String accountErrorMessage(String errorCode) {
        // PathsHandler, VrpPathsHandler and TxResultHandler map their codes here. Only
        // UNKNOWN_ERROR and NOT_LOGGEDIN change the default.
        String message = APP.getInstance().getString(R.string.wlztbh);
        if ("UNKNOWN_ERROR".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.wzcw);
        } else if ("NOT_LOGGEDIN".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.yhwdl);
        }
        return message;
    }

    final String verifyErrorMessage(String errorCode) {
        // TokenLoginHandler maps the verification-code login's codes here. Unmatched codes keep
        // R.string.wlztbh.
        String message = APP.getInstance().getString(R.string.wlztbh);
        if ("UNKNOWN_ERROR".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.wzcw);
        } else if ("USER_NOT_FOUND".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.yhbcz);
        } else if ("INCORRECT_PHONE_CODE".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.sjyzmbd);
        } else if ("INCORRECT_GOOGLE_VERIFY_CODE：google".equals(errorCode)) {
            message = APP.getInstance().getString(R.string.ggyzmbd);
        }
        return message;
    }

    final String registerErrorMessage(String errorCode) {
        // The final else turns every unmatched code, null included, into the R.string.wzcw
        // message. So unlike the login mapping, this method never returns its starting
        // R.string.wlztbh value.
        String errorMessage = APP.getInstance().getString(R.string.wlztbh);
        if ("REGISTER_TIMES_LIMIT".equals(errorCode)) {
            errorMessage = APP.getInstance().getString(R.string.zcplgg);
        } else if ("EMIAL_EXISTS".equals(errorCode)) {
            errorMessage = APP.getInstance().getString(R.string.yxyjcz);
        } else if ("UNKNOWN_ERROR".equals(errorCode)) {
            errorMessage = APP.getInstance().getString(R.string.wzcw);
        } else if ("NICK_INVALID".equals(errorCode)) {
            errorMessage = APP.getInstance().getString(R.string.ncff);
        } else if ("NICK_EXISTS".equals(errorCode)) {
            errorMessage = APP.getInstance().getString(R.string.ncycz);
        } else if ("PHONE_HAS_EXIST".equals(errorCode)) {
            errorMessage = APP.getInstance().getString(R.string.sjhmcz);
        } else if ("INCORRECT_PHONE_CODE".equals(errorCode)) {
            errorMessage = APP.getInstance().getString(R.string.yzmbzc);
        } else {
            errorMessage = APP.getInstance().getString(R.string.wzcw);
        }
        return errorMessage;
    }

    final String phoneCodeErrorMessage(String errorCode) {
        // Only PHONE_CODE_TOO_FREQUENCY gets its own message. Every other code, null included,
        // returns R.string.wzcw.
        String errorMessage = APP.getInstance().getString(R.string.wlztbh);
        if ("PHONE_CODE_TOO_FREQUENCY".equals(errorCode)) {
            errorMessage = APP.getInstance().getString(R.string.qqgypf);
        } else {
            errorMessage = APP.getInstance().getString(R.string.wzcw);
        }
        return errorMessage;
    }

    /**
     * 请求服务器相关url
     *
     * @param callback
     */
    public void loadSettings(HttpCallback callback) {
        // The lang parameter follows the locale country: CN sends zh_cn, TW sends en_tc and any
        // other country sends en_us. ver is always "2".
        HttpIntent intent = new HttpIntent(APP.configUrl, "GET");
        HttpClient client = new HttpClient();
        if (APP.getInstance().getLocaleCountry().equals("CN")) {
            intent.addParam("lang", "zh_cn");
        } else if (APP.getInstance().getLocaleCountry().equals("TW")) {
            intent.addParam("lang", "en_tc");
        } else {
            intent.addParam("lang", "en_us");
        }
        intent.addParam("ver", "2");
        // SettingsHandler stores the returned body with saveConfig and applies it with loadConfig
        // before calling the callback.
        client.sendAsync(intent, new SettingsHandler(this, callback));
    }

    /**
     * 根据radr查询账户信息
     *
     * @param radr
     * @param callback
     */
    public void getTxInfo(String radr, BaseHttpCallback callback) {
        // The address is joined to APP.checkUrl with a slash, exactly as given.
        String url = APP.checkUrl + "/" + radr;
        HttpIntent intent = new HttpIntent(url, "GET", true);
        HttpClient client = new HttpClient();
        // The looked-up User goes to callback.onSuccess and is not saved locally.
        client.sendAsync(intent, new ValidateUserHandler(this, callback));
    }

    /**
     * 从服务器拉取该地址可接收的币种列表
     *
     * @param address
     * @param callback
     */
    public void fetchReceiveCurrencies(String address, HttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.currencyUrl, "GET", true);
        intent.addParam("address", address);
        HttpClient client = new HttpClient();
        // On success, CurrencyListHandler replaces the shared APP.receiveCurrencies list.
        client.sendAsync(intent, new CurrencyListHandler(this, callback));
    }

    /**
     * 发送短信验证码
     *
     * @param countryCode
     * @param phoneNumber
     * @param callback
     */
    public void sendPhoneCode(String countryCode, String phoneNumber, HttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.smsCodeUrl, "POST");
        HttpClient client = new HttpClient();
        intent.addParam("phoneCode", countryCode);
        intent.addParam("phoneNumber", phoneNumber);
        // SendCodeHandler maps an error status through phoneCodeErrorMessage.
        client.sendAsync(intent, new SendCodeHandler(this, callback));
    }

    /**
     * 登录用户，有登录token时用token登录，否则用密码
     *
     * @param username
     * @param password   密码
     * @param loginToken
     * @param callback
     */
    public void login(String username, String password, String loginToken, HttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.appLoginUrl, "POST", true);
        intent.addParam("username", username);
        // A non-empty loginToken is sent instead of the password, which is then left out of the
        // request. An empty or null token falls back to the password.
        if (!TextUtils.isEmpty(loginToken)) {
            intent.addParam("token", loginToken);
        } else {
            intent.addParam("password", password);
        }
        HttpClient client = new HttpClient();
        // The username also goes to LoginHandler, because a two-step reply is saved under this
        // name rather than one taken from the server.
        client.sendAsync(intent, new LoginHandler(this, username, callback));
    }

    /**
     * 通过检查方法检查交易可行性
     *
     * @param amount
     * @param currency
     * @param destination
     * @param address
     * @param callback
     */
    public void findPaths(String amount, String currency, String destination, String address, BaseHttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.amountCheckUrl, "POST", true);
        intent.addParam("amount", amount);
        intent.addParam("currency", currency);
        intent.addParam("destination", destination);
        intent.addParam("address", address);
        HttpClient client = new HttpClient();
        // findPaths and findVrpPaths send the same four parameters to amountCheckUrl and differ
        // only in the handler. PathsHandler lists every alternative, while VrpPathsHandler keeps
        // only a direct item.
        client.sendAsync(intent, new PathsHandler(this, currency, amount, callback));
    }

    /**
     * 注册用户
     *
     * @param phoneNumber
     * @param verifyCode     手机验证码
     * @param username
     * @param password       密码
     * @param invitationCode
     * @param callback
     */
    public void register(String phoneNumber, String verifyCode, String username, String password, String invitationCode, HttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.registerPhoneUrl, "POST", true);
        String phoneCode = APP.getInstance().getCountryCode();
        // 未设置区号时按号码长度推断
        if (phoneCode == null || "".equals(phoneCode)) {
            // Example: an 11-digit number gets "+86", while a number of 10 or fewer digits gets
            // "+1".
            if (phoneNumber.length() > 10) {
                phoneCode = "+86";
            } else {
                phoneCode = "+1";
            }
        }
        intent.addParam("phoneCode", phoneCode);
        intent.addParam("phoneNumber", phoneNumber);
        intent.addParam("username", username);
        intent.addParam("password", password);
        intent.addParam("verifyCode", verifyCode);
        // ref is sent only for a non-null, non-empty invitation code.
        if (invitationCode != null && !"".equals(invitationCode)) {
            intent.addParam("ref", invitationCode);
        }
        HttpClient client = new HttpClient();
        client.sendAsync(intent, new RegisterHandler(this, username, callback));
    }

    /**
     * 发起交易
     *
     * @param recipient
     * @param selectedCurrency
     * @param resolved
     * @param amount
     * @param alt
     * @param callback
     */
    public void sendTransaction(String recipient, String selectedCurrency, boolean resolved, String amount, JSONObject alt, BaseHttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.makeTxUrl, "POST", true);
        // All fields travel as one JSON string in the single json parameter, not as separate form
        // fields.
        JSONObject json = new JSONObject();
        try {
            json.put("recipient_addr", recipient);
            json.put("selectedCurrency", selectedCurrency);
            json.put("recipient_resolved", resolved);
            json.put("amount", amount);
            // alt is optional. When it is null, the key is left out of the payload.
            if (alt != null) {
                json.put("alt", alt);
            }
        } catch (JSONException e) {
            // If a put fails, the exception is only printed, and the request still goes out with
            // the fields added so far.
            e.printStackTrace();
        }
        intent.addParam("json", json.toString());
        HttpClient client = new HttpClient();
        // On success, TxResultHandler passes the transaction hash to callback.onSuccess.
        client.sendAsync(intent, new TxResultHandler(this, callback));
    }

    /**
     * 获取当前账户信息
     *
     * @param callback
     */
    public void fetchAccountInfo(HttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.isLoginUrl, "GET");
        HttpClient client = new HttpClient();
        // AccountInfoHandler writes the returned Account onto the app's current user and saves it.
        client.sendAsync(intent, new AccountInfoHandler(this, callback));
    }

    /**
     * 通过手机验证码方式登录用户
     *
     * @param username
     * @param verifyCode
     * @param callback
     */
    public void verifyCode(String username, String verifyCode, HttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.appLoginVerifyUrl, "POST", true);
        intent.addParam("username", username);
        intent.addParam("verifyCode", verifyCode);
        HttpClient client = new HttpClient();
        // Completes the two-step login. On success, TokenLoginHandler saves the user and the
        // login_token.
        client.sendAsync(intent, new TokenLoginHandler(this, callback));
    }

    /**
     * 通过检查方法检查交易可行性
     *
     * @param amount
     * @param currency
     * @param destination
     * @param address
     * @param callback
     */
    public void findVrpPaths(String amount, String currency, String destination, String address, BaseHttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.amountCheckUrl, "POST", true);
        intent.addParam("amount", amount);
        intent.addParam("currency", currency);
        intent.addParam("destination", destination);
        intent.addParam("address", address);
        HttpClient client = new HttpClient();
        // Here amount comes before currency in the handler's arguments, the reverse of the
        // PathsHandler call above.
        client.sendAsync(intent, new VrpPathsHandler(this, amount, currency, callback));
    }

    /**
     * 登出
     *
     * @param callback
     */
    public void logout(HttpCallback callback) {
        HttpIntent intent = new HttpIntent(APP.logoutUrl, "POST");
        HttpClient client = new HttpClient();
        // SimpleResultHandler reports only success or failure. This path clears no saved user or
        // token.
        client.sendAsync(intent, new SimpleResultHandler(this, callback));
    }

}
