package com.dorvilio.http;

import org.json.JSONObject;

class SendRunnable implements Runnable {
    final WebSocketManager owner;
    private final JSONObject payload;

    SendRunnable(WebSocketManager manager, JSONObject payload) {
        this.owner = manager;
        this.payload = payload;
    }

    @Override
    public void run() {
        try {
            // The payload is sent after socket.connectBlocking() returns, and also after it throws
            // InterruptedException.
            this.owner.socket.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        this.owner.socket.send(this.payload.toString());
    }
}
