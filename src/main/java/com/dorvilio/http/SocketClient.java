package com.dorvilio.http;

import android.os.Handler;
import android.os.Message;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketClient extends WebSocketClient {
    final WebSocketManager owner;
    private Handler handler = null;

    public SocketClient(WebSocketManager manager, URI serverUri, Draft draft, Handler handler) {
        super(serverUri, draft);
        this.owner = manager;
        this.handler = handler;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        // The timeout's what=0 is cancelled. A socket the manager still holds closed before any
        // result (by the server or an error), so what=0 is sent in its place; after disconnect, or
        // once connect replaced it, the socket is no longer held and nothing is sent.
        if (this.owner.socket == this) {
            handler.obtainMessage(0).sendToTarget();
        }
        this.owner.timer.cancel();
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
        // Sends what=1 only for a "transaction" message whose hash equals
        // WebSocketManager.txHash, with status "closed" and engine_result "tesSUCCESS". Other
        // messages are ignored and the timer keeps running.
        Message m = handler.obtainMessage();
        String engineResult;
        try {
            JSONObject result = new JSONObject(message);
            if (result.has("engine_result") && result.has("type")) {
                engineResult = result.getString("engine_result");
                if (result.has("transaction")) {
                    String hash = result.getJSONObject("transaction").getString("hash");
                    String status = "";
                    if (result.has("status")) {
                        status = result.getString("status");
                    }

                    // txHash must be set before messages arrive, because a null value throws
                    // outside the JSONException handler.
                    if ("transaction".equals(result.getString("type")) && WebSocketManager.txHash.equals(hash) && "closed".equals(status) && "tesSUCCESS".equals(engineResult)) {
                        m.what = 1;
                        m.sendToTarget();
                        this.owner.timer.cancel();
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a transaction without a hash, reports what=0 and stops the timer.
            m.what = 0;
            m.sendToTarget();
            this.owner.timer.cancel();
            return;
        }

    }

    @Override
    public void onError(Exception ex) {
        ex.printStackTrace();
    }
}
