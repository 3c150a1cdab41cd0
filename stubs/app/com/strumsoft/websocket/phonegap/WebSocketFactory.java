// Stand-in for the web socket bridge (com.strumsoft.websocket.phonegap.WebSocketFactory), which
// is not served: the object WebViewActivity exposes to its pages, built from a Handler and the
// WebView it serves.
package com.strumsoft.websocket.phonegap;

import android.os.Handler;
import android.webkit.WebView;

public class WebSocketFactory {
    private final Handler handler;
    private final WebView webView;

    public WebSocketFactory(Handler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }
}
