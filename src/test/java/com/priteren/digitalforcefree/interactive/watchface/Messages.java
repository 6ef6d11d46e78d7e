package com.priteren.digitalforcefree.interactive.watchface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helpers: taking the messages that the app sends through the Wearable client, delivering
 * them to the listener service they are addressed to, and tapping list rows.
 */
public final class Messages {
    private static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";

    private Messages() {
    }

    /**
     * The next message sent (send threads run in the background), or null after timeoutMs.
     */
    public static Intent poll(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            ShadowLooper.idleMainLooper();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (MESSAGE_RECEIVED.equals(intent.getAction())) {
                    return intent;
                }
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /**
     * Waits for the next message and delivers it to its listener service; returns its path.
     */
    public static String deliverNext() throws Exception {
        Intent message = poll(5000);
        if (message == null) {
            throw new AssertionError("No message was sent");
        }
        deliver(message);
        return message.getData().getPath();
    }

    @SuppressWarnings("unchecked")
    public static void deliver(Intent message) throws ClassNotFoundException {
        Class<? extends Service> listener =
                (Class<? extends Service>) Class.forName(message.getComponent().getClassName());
        Robolectric.buildService(listener, message).create().startCommand(0, 1);
    }

    /**
     * Scrolls the row into view and taps it.
     */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
