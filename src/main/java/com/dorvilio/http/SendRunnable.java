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
        boolean connected = false;
        try {
            // The payload is sent only once socket.connectBlocking() reports the connection open;
            // a failed connection has already closed the socket, which reports what=0.
            connected = this.owner.socket.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (connected) {
            this.owner.socket.send(this.payload.toString());
        }
    }
}
