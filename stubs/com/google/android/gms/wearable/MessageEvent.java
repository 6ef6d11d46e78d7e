package com.google.android.gms.wearable;

/**
 * Stand-in for the Wearable data layer's MessageEvent: the path and bytes of one delivered message.
 */
public interface MessageEvent {
    String getPath();

    byte[] getData();
}
