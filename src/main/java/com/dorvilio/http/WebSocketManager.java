/*
 * Holds one process-wide WebSocket session that waits for a transaction result. connect stores the
 * caller's Handler, starts a ConnectionTimer, replaces any previous socket and starts a
 * SendRunnable thread. The handler then gets what=1 or what=0 from SocketClient, or what=0 from
 * the timer after connectTimeout ms.
 */
package com.dorvilio.http;

import android.os.Handler;

import com.dorvilio.APP;

import java.net.URI;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public class WebSocketManager {
    public static String txHash;
    Handler handler = null;
    SocketClient socket = null;
    ConnectionTimer timer;
    /**
     * Milliseconds the ConnectionTimer waits, 30000 (30 s), with 1000 ms ticks that do nothing.
     */
    private static int connectTimeout = 30000;
    private WebSocketManager() {
    }

    private static WebSocketManager instance;
    public static synchronized WebSocketManager getInstance(){
        if(instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    public boolean connect(Handler handler, JSONObject payload) {
        this.handler = handler;
        // The timer starts before the socket exists and connect never cancels it on failure, so a
        // false return can still be followed by what=0 when it runs out.
        timer = new ConnectionTimer(this ,connectTimeout,1000L);
        timer.start();
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            URI uri = null;
            String streamUrl = APP.streamUrl;
            // The address comes from APP.streamUrl. A null or malformed value throws here, and
            // connect returns false.
            uri = new URI(streamUrl);
            socket = new SocketClient(this ,uri, new org.java_websocket.drafts.Draft_6455(), handler);
            // A substring match anywhere in the URL; the TLS context uses default key and trust
            // managers, since all init arguments are null.
            if (streamUrl != null && streamUrl.contains("wss")) {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, null, null);
                SSLSocketFactory factory = context.getSocketFactory();
                socket.setSocket(factory.createSocket());
            }
            // Connecting and sending happen on this thread; a true return means only that setup
            // succeeded.
            new Thread(new SendRunnable(this , payload)).start();
        } catch (Exception e) {
            if (socket != null) {
                socket.close();
                socket = null;
            }
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public void disconnect() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }


}
