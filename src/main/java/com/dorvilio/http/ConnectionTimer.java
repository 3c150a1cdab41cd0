/*
 * Bounds a WebSocketManager wait: when the countdown ends, it disconnects the socket and then
 * posts what=0 to the manager's handler itself, since a socket closed by disconnect posts nothing.
 */
package com.dorvilio.http;

import android.os.CountDownTimer;
import android.os.Message;

class ConnectionTimer extends CountDownTimer {
    final WebSocketManager owner;

    public ConnectionTimer(WebSocketManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = manager;
    }

    @Override
    public void onFinish() {
        WebSocketManager.getInstance().disconnect();
        Message m = this.owner.handler.obtainMessage();
        m.what = 0;
        m.sendToTarget();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
