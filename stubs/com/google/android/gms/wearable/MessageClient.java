package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Wearable data layer's MessageClient. A message sent to the one connected node
 * (this app) is delivered to each of this app's services whose MESSAGE_RECEIVED filter matches
 * wear://node/path, as WearableListenerService does with Play services. A path that no service
 * declares goes nowhere.
 */
public class MessageClient {
    static final String EXTRA_DATA = "com.google.android.gms.wearable.EXTRA_DATA";
    private static final AtomicInteger requestIds = new AtomicInteger();

    private final Context context;

    MessageClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (!NodeClient.LOCAL_NODE_ID.equals(nodeId)) {
            return Tasks.forException(new IOException("Node " + nodeId + " is not connected"));
        }
        Intent message = new Intent(WearableListenerService.MESSAGE_RECEIVED,
                new Uri.Builder().scheme("wear").authority(nodeId).path(path).build());
        message.setPackage(context.getPackageName());
        for (ResolveInfo listener : context.getPackageManager().queryIntentServices(message, 0)) {
            ServiceInfo service = listener.serviceInfo;
            context.startService(new Intent(message)
                    .setClassName(service.packageName, service.name)
                    .putExtra(EXTRA_DATA, data));
        }
        return Tasks.forResult(requestIds.incrementAndGet());
    }
}
