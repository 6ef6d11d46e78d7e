/*
 * Serialises the map once, asks the NodeClient for the connected nodes and, when that task
 * succeeds, sends the same bytes to each node through the MessageClient. A failed node query sends
 * nothing, since only a success listener is attached.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

/**
 * Sends a DataMap on a path to every connected node, without blocking the caller.
 */
public final class WearMessages {

    private WearMessages() {
    }

    public static void sendToConnectedNodes(Context context, final String path, DataMap map) {
        // The application context is what the listener keeps, because it may run after the calling
        // activity or service has finished.
        final Context app = context.getApplicationContext();
        final byte[] data = map.toByteArray();
        Wearable.getNodeClient(app).getConnectedNodes().addOnSuccessListener(new OnSuccessListener<List<Node>>() {
            @Override
            public void onSuccess(List<Node> nodes) {
                for (Node node : nodes) {
                    Wearable.getMessageClient(app).sendMessage(node.getId(), path, data);
                }
            }
        });
    }
}
