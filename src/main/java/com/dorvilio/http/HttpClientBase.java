/*
 * Empty marker interface that HttpClient implements; it declares no methods.
 */
package com.dorvilio.http;

public interface HttpClientBase {
}
