package com.priteren.digitalforcefree.interactive.watchface;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test service that finds the first connected node and sends it a fixed "Hello World" message on
 * "/wear_message". The MESSAGE constant is not used; the payload is written inline.
 */
public class WearMessageService extends WearableListenerService {

    private static final String WEARABLE_DATA_PATH = "/wear_message";
    private static final String MESSAGE = "Hello Wear!";
    private static final long CONNECTION_TIME_OUT_MS = 30000L;


    private GoogleApiClient client;
    private String nodeId;

    /**
     * Called when the service is first created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Called before initApi, so client and nodeId are still null and the null check inside
        // skips sending. The first creation never sends anything.
        sendMessage();
        Log.e("Wear message service onCreate: ", "ok");
        initApi();
    }

    /**
     * Called when the service is being destroyed.
     *
     * @see #onCreate()
     * @see #onStartCommand(Intent, int, int)
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DataMap", "onDestroy: ");
    }

    /**
     * @param intent  The original intent that was sent to this service.
     * @param flags   Additional flags about this start request.
     * @param startId A unique ID representing this specific request to
     *                start.  Use with {@link #stopSelfResult(int)}.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sends only once the background lookup has set nodeId; calls that arrive earlier do
        // nothing.
        sendMessage();

        return super.onStartCommand(intent, flags, startId);
    }


    private void initApi() {
        client = getGoogleApiClient(this);
        retrieveDeviceNode();
    }


    private GoogleApiClient getGoogleApiClient(Context context) {
        return new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .build();
    }

    /**
     * Connect to the wear device(s) and identify
     * all the nodes(wear devices) paired with the app.
     */
    private void retrieveDeviceNode() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Blocking calls need a worker thread. The connect waits up to 30 s, long enough
                // for an ordinary connection; the lock keeps a send from using the client meanwhile.
                synchronized (client) {
                    client.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                    NodeApi.GetConnectedNodesResult result =
                            Wearable.NodeApi.getConnectedNodes(client).await();
                    List<Node> nodes = result.getNodes();
                    // When no node is connected nodeId stays null and later sends are skipped. With
                    // several nodes only the first one in the list is used.
                    if (nodes.size() > 0) {
                        nodeId = nodes.get(0).getId();
                        Log.e("node ", nodeId);
                    }
                    // Disconnecting here means each send must connect again on its own thread.
                    client.disconnect();
                }
            }
        }).start();
    }


    private void sendMessage() {
        if(nodeId != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // This shares the single client with the lookup thread and other sends; the
                    // lock keeps each connect, send and disconnect together.
                    synchronized (client) {
                        client.blockingConnect(CONNECTION_TIME_OUT_MS, TimeUnit.MILLISECONDS);
                        Wearable.MessageApi.sendMessage(client, nodeId, WEARABLE_DATA_PATH, ("Hello World").getBytes()).await();
                        Log.e("DataMap", "Message send");
                        client.disconnect();
                    }
                }
            }).start();
        }
    }
}
