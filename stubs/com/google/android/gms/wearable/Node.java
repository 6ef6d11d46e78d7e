package com.google.android.gms.wearable;

/**
 * Stand-in for the Wearable data layer's Node: one connected device.
 */
public interface Node {
    String getId();

    String getDisplayName();
}
