/*
 * Lets HttpClient.installSslContext build a TLS context whose checks are forwarded unchanged to
 * the platform's trust manager. The delegate is looked up once per instance, in the constructor.
 * If none is found, it stays null, every certificate check fails with CertificateException, and
 * getAcceptedIssuers returns an empty array.
 */
package com.dorvilio.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Delegates certificate checks to the platform's default trust manager. */
class SystemTrustManager implements X509TrustManager {
    final HttpClient owner;
    private final X509TrustManager systemManager;

    SystemTrustManager(HttpClient client) {
        this.owner = client;
        this.systemManager = findSystemManager();
    }

    private static X509TrustManager findSystemManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA
            // certificates.
            factory.init((KeyStore) null);
            // Only the first X509TrustManager is kept; any others are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            // A lookup failure is printed and falls through to the null return.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String s) throws CertificateException {
        if (systemManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemManager.checkClientTrusted(certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String s) throws CertificateException {
        if (systemManager == null) {
            throw new CertificateException("No system trust manager");
        }
        systemManager.checkServerTrusted(certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (systemManager == null) {
            return new X509Certificate[0];
        }
        return systemManager.getAcceptedIssuers();
    }
}
