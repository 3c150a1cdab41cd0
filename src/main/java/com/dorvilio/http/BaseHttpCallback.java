package com.dorvilio.http;

/**
 * Answer of a request that yields a result object.
 */
public abstract class BaseHttpCallback {

    public abstract void onSuccess(Object result);

    public abstract void onError(String error);
}
