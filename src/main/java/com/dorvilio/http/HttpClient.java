/*
 * Sends blocking GET and form POST requests over HttpURLConnection and returns the response body
 * as one string, recording the outcome in resultState (1 success, 2 failure) and errorMessage.
 * sendIntent picks doGet or doPost from the intent's "method" extra after a connectivity check,
 * and sendAsync runs it through a RequestTask so the listener reads these fields afterwards. Both
 * request methods send a Cookie header built from APP's version code, channel and saved cookie,
 * and doPost can save cookies from a successful response. For HTTPS, both first install a
 * process-wide SSL socket factory and set the platform hostname check.
 */
package com.dorvilio.http;

import android.os.AsyncTask;
import android.os.Build;

import com.dorvilio.APP;
import com.dorvilio.R;
import com.dorvilio.screen.NetworkUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.NameValuePair;

public class HttpClient implements HttpClientBase {
    /**
     * Starts at 2; set to 1 only after a non-empty body is read, and to 2 when a request throws or
     * sendIntent gets null back. RequestTask reads it once the request is done.
     */
    int resultState = 2;
    public static final String networkErrorText;
    public static final String failureText;
    public String errorMessage = "";
    private String responseBody;
    private AsyncTask<Object, Integer, Object> pendingTask;

    static {
        // Read once, when the class is first used, so APP's instance must already exist by then.
        networkErrorText = APP.getInstance().getString(R.string.wwllj);
        failureText = APP.getInstance().getString(R.string.wlztbh);
    }

    /**
     * Runs on RequestTask's background thread. A null body from either request becomes resultState
     * 2 with failureText; a non-null body keeps whatever resultState the request left.
     */
    final String sendIntent(HttpIntent intent) {
        if(NetworkUtil.isNetworkAvailable(APP.getInstance())) {
            // Any method other than exactly "GET", including a missing extra, is sent as POST,
            // with the "is_set_cookie" extra defaulting to false.
            if("GET".equals(intent.getStringExtra("method"))) {
                this.responseBody = this.doGet(intent.getStringExtra("uri"), intent.getParams());
            } else {
                this.responseBody = this.doPost(intent.getStringExtra("uri"), intent.getParams(), intent.getBooleanExtra("is_set_cookie", false));
            }

            if(this.responseBody == null) {
                this.resultState = 2;
                this.errorMessage = failureText;
            }

            return this.responseBody;
        } else {
            // Offline, no request is made and responseBody is returned unchanged: null on a fresh
            // client, or the previous response on a reused one.
            this.resultState = 2;
            this.errorMessage = networkErrorText;
            return this.responseBody;
        }
    }

    public String getResponseBody() {
        return this.responseBody;
    }

    /**
     * Values are URL-encoded, names are not. For example, url "/q" with a=1 and b="x y" builds
     * "&a=1&b=x+y", then "/q?a=1&b=x+y". A url that already has a query gets a second '?'.
     */
    public String doGet(String url, List<NameValuePair> params) {
        try {
            String query = "";

            int responseCode;
            for(int index = 0; index < params.size(); ++index) {
                String name = params.get(index).getName();
                // A null value makes encode throw, and the outer catch returns null with
                // resultState 2.
                String encodedValue = URLEncoder.encode(params.get(index).getValue(), "utf-8");
                query = query + "&" + name + "=" + encodedValue;
            }

            if(!query.equals("")) {
                query = query.replaceFirst("&", "?");
                url = url + query;
            }

            URL requestUrl = new URL(url);
            HttpURLConnection connection;
            // The protocol check ignores case. installSslContext runs before openConnection so
            // that the new connection takes the default factory it sets.
            if(requestUrl.getProtocol().toLowerCase().equals("https")) {
                this.installSslContext();
                HttpsURLConnection secureConnection = (HttpsURLConnection)requestUrl.openConnection();
                secureConnection.setHostnameVerifier(hostnameVerifier);
                connection = secureConnection;
            } else {
                connection = (HttpURLConnection)requestUrl.openConnection();
            }

            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Connect and read each wait up to 30000 ms (30 s); a timeout throws, and the outer
            // catch returns null with resultState 2.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");

            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("User-Agent", "Radar");
            // Example: version code 12, channel "web" and saved cookie "sid=abc;" give
            // "versioncode=12;channel=web;sid=abc;".
            connection.setRequestProperty("Cookie", "versioncode=" + APP.getInstance().getVersionCode() + ";channel=" + APP.getInstance().getChannel() + ";" + APP.getInstance().getCookie());
            connection.setRequestProperty("Charset", "UTF-8");

            try {
                // An IOException here returns null without touching resultState; sendIntent then
                // marks it 2.
                responseCode = connection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            InputStream stream;
            // 200 and 201 read the normal stream and any other code reads the error stream. That
            // can be null when the server sent no body, and the reader constructor then throws
            // into the outer catch.
            if(responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) {
                stream = connection.getErrorStream();
            } else {
                stream = connection.getInputStream();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuffer sb = null;
            String line = null;

            // readLine drops line breaks, so a body "a\nb" comes back as "ab". sb is created only
            // on the first line, so an empty body returns null.
            while ((line = reader.readLine()) != null) {
                if(null == sb) {
                    sb = new StringBuffer();
                }
                sb.append(line);
            }

            stream.close();
            connection.disconnect();

            if(sb == null) {
                return null;
            } else {
                // Any non-empty body counts as success, including one read from the error stream
                // for a 4xx or 5xx code.
                this.resultState = 1;
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.resultState = 2;
            return null;
        }
    }

    public String doPost(String url, List<NameValuePair> params, boolean isSetCookie) {
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection connection;
            String param = "";
            for(int index = 0; index < params.size(); ++index) {
                String name = params.get(index).getName();
                String encodedValue = URLEncoder.encode(params.get(index).getValue(), "utf-8");
                param = param + "&" + name + "=" + encodedValue;
            }
            if(!param.equals("")) {
                // Example: a=1 and b="x y" give "&a=1&b=x+y", then "a=1&b=x+y" once the leading
                // '&' is removed.
                param = param.replaceFirst("&", "");
            }
            // Encoded values hold no spaces, so this changes only names: "my key" becomes
            // "my_key".
            param = param.replace(" ", "_");
            if(requestUrl.getProtocol().toLowerCase().equals("https")) {
                this.installSslContext();
                // Over HTTPS the body always ends in an empty sign field, e.g. "a=1&sign=", or
                // "&sign=" when there are no params.
                param = param + "&sign=" + "";
                HttpsURLConnection secureConnection = (HttpsURLConnection)requestUrl.openConnection();
                secureConnection.setHostnameVerifier(hostnameVerifier);
                connection = secureConnection;
            } else {
                connection = (HttpURLConnection)requestUrl.openConnection();
            }
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Language", "zh-cn");
            connection.setRequestProperty("Connection", "keep-alive");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setRequestProperty("User-Agent", "Radar;"+APP.getInstance().getVersionCode()+";Android;"+ Build.VERSION.RELEASE+";"+Build.MODEL);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Cookie", "versioncode=" + APP.getInstance().getVersionCode() + ";channel=" + APP.getInstance().getChannel() + ";" + APP.getInstance().getCookie());

            // writeBytes keeps only the low byte of each char; encoded values are ASCII, so they
            // pass intact.
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.writeBytes(param);
            output.flush();
            output.close();

            int responseCode;
            try {
                responseCode = connection.getResponseCode();
            }catch (IOException e){
                e.printStackTrace();

                // The two messages are matched literally. On a match, a fixed 401 JSON body is
                // returned instead of null, errorMessage becomes "login first" and resultState
                // keeps its earlier value, so sendIntent does not replace the message with
                // failureText.
                if (e.getMessage() != null && (e.getMessage().equals("Received authentication challenge is null") || e.getMessage().equals("No authentication challenges found"))){
                    errorMessage = "login first";
                    return "{\"status\":\"failed\",\"code\":401,\"desc\":\"login first\"}";
                }
                return null;
            }

            String cookies = "";
            int i;
            // Cookies are read only on 200, not on 201.
            if(responseCode == HttpURLConnection.HTTP_OK) {
                if (isSetCookie) {
                    // param is reused here for header keys and values, since the body is already
                    // sent. Index 0 is the status line, whose key is null, so counting starts at
                    // 1; the loop ends at the first index with no key.
                    for (i = 1; (param = connection.getHeaderFieldKey(i)) != null; i++) {
                        if (param.equalsIgnoreCase("Set-Cookie")) {
                            param = connection.getHeaderField(i);
                            String onlyCookieStr;
                            // Set-Cookie values containing "ksc" anywhere are skipped. Others keep
                            // only the name=value part before the first ';': "sid=abc; Path=/"
                            // adds "sid=abc;".
                            if (!param.contains("ksc")) {
                                int p = param.indexOf(";");
                                // a cookie without attributes has no ';'
                                if (p < 0) {
                                    p = param.length();
                                }
                                onlyCookieStr = param.substring(0, p);
                                cookies += (onlyCookieStr + ";");
                            }
                        }

                    }

                    // Only a non-empty result is saved, e.g. "sid=abc;uid=7;" for two cookies.
                    if(cookies != null && !"".equals(cookies)) {
                        APP.getInstance().saveCookie(cookies);
                    }
                }
            }

            InputStream stream;
            // Stream choice and body reading match doGet; a non-empty error body also sets
            // resultState to 1.
            if(responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) {
                stream = connection.getErrorStream();
            } else {
                stream = connection.getInputStream();
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuffer sb = null;
            String line = null;

            while ((line = in.readLine()) != null) {
                if(null == sb) {
                    sb = new StringBuffer();
                }

                sb.append(line);
            }

            stream.close();
            connection.disconnect();

            if(sb == null) {
                return null;
            } else {
                this.resultState = 1;
                return sb.toString();
            }
        } catch (Exception e) {
            resultState = 2;
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each call starts a new RequestTask and replaces pendingTask. All tasks share this client's
     * resultState, errorMessage and responseBody.
     */
    public void sendAsync(HttpIntent intent, ResponseListener listener) {
        this.pendingTask = new RequestTask(this, intent, listener);
        this.pendingTask.execute();
    }

    /**
     * Static, so one verifier serves every client and connection.
     */
    private static final HostnameVerifier hostnameVerifier = new SystemHostnameVerifier();

    /**
     * Replaces the process-wide default SSLSocketFactory for every HttpsURLConnection created
     * afterwards, building a new TLS context on SystemTrustManager on each call. If setup throws,
     * the error is printed and the previous default stays.
     */
    public void installSslContext() {
        TrustManager[] managers = new TrustManager[]{new SystemTrustManager(this)};

        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, managers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
