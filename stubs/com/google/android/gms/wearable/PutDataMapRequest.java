package com.google.android.gms.wearable;

/**
 * Stand-in for the Wearable data layer's PutDataMapRequest: the DataMap that would be put under
 * the path. Nothing here sends it; the app only builds one.
 */
public class PutDataMapRequest {
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest() {
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest();
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
