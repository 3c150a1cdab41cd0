package com.dorvilio.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/** Checks host names with the platform's default verifier. */
class SystemHostnameVerifier implements HostnameVerifier {
    /**
     * Asks the current default verifier on each call, so later changes to it apply.
     */
    @Override
    public boolean verify(String hostnames, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostnames, session);
    }
}
