/*
 * Callbacks that RequestTask invokes on the main thread once a request finishes.
 */
package com.dorvilio.http;

public interface ResponseListener {

    void onSuccess(HttpClient client);

    void onError(String err);
}
