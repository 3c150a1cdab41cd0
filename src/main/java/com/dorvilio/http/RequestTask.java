/*
 * Runs HttpClient.sendIntent off the main thread, then reports to the listener on the main thread.
 * The outcome comes from the client's resultState and errorMessage, not from the returned body.
 */
package com.dorvilio.http;

import android.os.AsyncTask;

class RequestTask extends AsyncTask<Object, Integer, Object> {
    final HttpClient owner;
    private final HttpIntent intent;
    private final ResponseListener listener;

    RequestTask(HttpClient client, HttpIntent intent, ResponseListener listener) {
        super();
        this.owner = client;
        this.intent = intent;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.owner.sendIntent(this.intent);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        switch(this.owner.resultState) {
            case 1:
                if(this.listener != null) {
                    // onSuccess gets the client itself, so the listener reads the body through
                    // getResponseBody.
                    this.listener.onSuccess(this.owner);
                }
                break;
            case 2:
                if(this.listener != null) {
                    this.listener.onError(this.owner.errorMessage);
                }
        }

    }
}
