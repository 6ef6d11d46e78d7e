/*
 * Passes on messages only from MESSAGE_RECEIVED start intents and returns null from onBind,
 * whereas the library delivers events by binding to the service.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Wearable data layer's WearableListenerService: a service started with a
 * MESSAGE_RECEIVED intent (see MessageClient) hands that message to onMessageReceived.
 */
public abstract class WearableListenerService extends Service {
    static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && MESSAGE_RECEIVED.equals(intent.getAction())) {
            final String path = intent.getData().getPath();
            final byte[] data = intent.getByteArrayExtra(MessageClient.EXTRA_DATA);
            onMessageReceived(new MessageEvent() {
                @Override
                public String getPath() {
                    return path;
                }

                @Override
                public byte[] getData() {
                    return data;
                }
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
