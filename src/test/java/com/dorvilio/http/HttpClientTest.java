/*
 * Runs HttpClient against a local HttpServer on a system-chosen port. The server records the last
 * request's method, path, query, body and Cookie header, and answers every request with "{}" and
 * two Set-Cookie headers. Before each test the app cookie is set to wallet_sid=old;. Comparing
 * that value afterwards shows which calls send the saved cookie and which replace it.
 */
package com.dorvilio.http;

import static org.junit.Assert.assertEquals;

import com.dorvilio.APP;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String url;
    private String request;
    private String cookieHeader;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The four parts are joined with single spaces. A GET's empty body therefore leaves a
            // trailing space, and a POST's missing query prints as null, as the expected strings
            // show.
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + " "
                    + exchange.getRequestURI().getRawQuery() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
            exchange.getResponseHeaders().add("Set-Cookie", "wallet_sid=new; Path=/; HttpOnly");
            exchange.getResponseHeaders().add("Set-Cookie", "lang=en");
            // The length 2 matches the "{}" body written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        // Binding to port 0 lets the system pick the port, so the actual port is read back from
        // getAddress.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/q";
        APP.getInstance().saveCookie("wallet_sid=old;");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPostEncodeValuesBothWithTheCookieHeader() {
        assertEquals("{}", new HttpClient().doGet(url, params("a", "1", "b", "x@y")));
        assertEquals("GET /q a=1&b=x%40y ", request);
        // The header puts versioncode and channel ahead of the saved cookie, with no spaces after
        // the semicolons.
        assertEquals("versioncode=1;channel=dorvilio;wallet_sid=old;", cookieHeader);

        new HttpClient().doPost(url, params("a", "x y", "b", "é&"), false);
        // Form encoding turns a space into +, é into its UTF-8 bytes %C3%A9, and & into %26.
        assertEquals("POST /q null a=x+y&b=%C3%A9%26", request);
        assertEquals("versioncode=1;channel=dorvilio;wallet_sid=old;", cookieHeader);
    }

    @Test
    public void keepsTheNameValueOfEachCookieOnlyFromPostsThatAskForIt() {
        new HttpClient().doGet(url, params());
        new HttpClient().doPost(url, params(), false);
        // Neither a GET nor a POST with false changes the saved cookie. With true, each Set-Cookie
        // is cut to name=value;, dropping Path and HttpOnly, and the results are joined in header
        // order.
        assertEquals("wallet_sid=old;", APP.getInstance().getCookie());

        new HttpClient().doPost(url, params(), true);
        assertEquals("wallet_sid=new;lang=en;", APP.getInstance().getCookie());
    }

    private static List<NameValuePair> params(String... pairs) {
        // HttpIntent is used only to collect the pairs. The pairs are read two at a time as name
        // and value.
        HttpIntent intent = new HttpIntent("", "");
        for (int i = 0; i < pairs.length; i += 2) {
            intent.addParam(pairs[i], pairs[i + 1]);
        }
        return intent.getParams();
    }
}
