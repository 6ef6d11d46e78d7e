package com.google.android.gms.wearable;

/**
 * Stand-in for the Wearable data layer's PutDataMapRequest: a path with the DataMap that would be
 * put under it. Nothing here sends it; the app only builds one.
 */
public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
