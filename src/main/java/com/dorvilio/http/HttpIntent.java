/*
 * Packs a request's address, method and cookie flag into Intent extras and collects form
 * parameters as name-value pairs beside them. The parameters live in a plain field rather than in
 * the extras, so only this object holds them.
 */
package com.dorvilio.http;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One request: the extras "uri", "method" and "is_set_cookie", and the parameters in the order
 * added.
 */
public class HttpIntent extends Intent {
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public HttpIntent(String url, String method) {
        // Without the flag, is_set_cookie is stored as false.
        this(url, method, false);
    }

    public HttpIntent(String url, String method, boolean isSetCookie) {
        super();
        putExtra("uri", url);
        putExtra("method", method);
        putExtra("is_set_cookie", isSetCookie);
    }

    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> getParams() {
        return params;
    }
}
