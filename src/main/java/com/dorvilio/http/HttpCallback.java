package com.dorvilio.http;

/**
 * Answer of a request: onFinish on success, onError with a message (which may be null) on
 * failure.
 */
public interface HttpCallback {

    void onFinish();

    void onError(String error);
}
