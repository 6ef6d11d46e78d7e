package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

/**
 * Stand-in for the Wearable data layer's entry point: the clients, and the older GoogleApiClient
 * APIs, all working on the one local node (see NodeClient).
 */
public class Wearable {
    public static final Api API = new Api();

    public static final NodeApi NodeApi = new NodeApi() {
        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
            final List<Node> nodes = await(getNodeClient(client.getContext()).getConnectedNodes());
            return new PendingResult<GetConnectedNodesResult>() {
                @Override
                public GetConnectedNodesResult await() {
                    return new GetConnectedNodesResult() {
                        @Override
                        public List<Node> getNodes() {
                            return nodes;
                        }
                    };
                }
            };
        }
    };

    public static final MessageApi MessageApi = new MessageApi() {
        @Override
        public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
                                                            String path, byte[] data) {
            // Sends at once and throws IllegalStateException when sending fails, as for an unknown
            // node id; the library instead hands back a result whose status reports the failure.
            await(getMessageClient(client.getContext()).sendMessage(nodeId, path, data));
            return new PendingResult<SendMessageResult>() {
                @Override
                public SendMessageResult await() {
                    return new SendMessageResult() {
                    };
                }
            };
        }
    };

    private Wearable() {
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient(context);
    }

    private static <T> T await(Task<T> task) {
        try {
            return Tasks.await(task);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
