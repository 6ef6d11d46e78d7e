package com.google.android.gms.common.api;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services' GoogleApiClient. There is no Play services process to bind
 * to: connecting succeeds at once, and every API works on this device (see Wearable).
 */
public class GoogleApiClient {
    private final Context context;
    private boolean connected;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        connected = true;
    }

    public void blockingConnect(long timeout, TimeUnit unit) {
        connect();
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
