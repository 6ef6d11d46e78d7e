package com.google.android.gms.wearable;

import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Wearable data layer's NodeClient. There is no second device here: the one
 * connected node is this app itself, so a message sent to it reaches this app's own listeners.
 */
public class NodeClient {
    static final String LOCAL_NODE_ID = "local";

    static final Node LOCAL_NODE = new Node() {
        @Override
        public String getId() {
            return LOCAL_NODE_ID;
        }

        @Override
        public String getDisplayName() {
            return Build.MODEL;
        }
    };

    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(Collections.singletonList(LOCAL_NODE));
    }
}
