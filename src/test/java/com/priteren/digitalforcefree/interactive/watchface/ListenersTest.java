/*
 * Sends Wearable messages through the client and hands each one to its listener service with the
 * Messages helpers. The tests then check what the listener wrote to SharedPreferences or started.
 * For WearMessageService, they check what it sent to a registered receiver. The assertions on
 * empty preferences assume each test starts with nothing stored.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.PatternMatcher;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * W9, W11 and P3: the listeners take what arrives on their paths through the Wearable client
 * (W9's /phnsettingtowatchFit and W10 go from their real senders in GoogleFitServiceTest and
 * WeatherUpdateServiceTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ListenersTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sends to the first connected node. deliverNext then waits up to five seconds for the sent
     * intent, runs the service it names and returns the path, which must match. With no connected
     * node, get(0) throws IndexOutOfBoundsException.
     */
    private void send(String path, byte[] data) throws Exception {
        Node node = Wearable.getNodeClient(app).getConnectedNodes().getResult().get(0);
        Wearable.getMessageClient(app).sendMessage(node.getId(), path, data);
        assertEquals(path, Messages.deliverNext());
    }

    @Test
    public void phoneSettingsAndColoursReachTheWatch() throws Exception {
        DataMap settings = new DataMap();
        settings.putInt("paidwatchfaceswitch", 1);
        // One switcher value fills several complication slots. With 5, the slots expected below
        // are top 1, bottom 2 and left 0.
        settings.putInt("Top_Complication_switcher", 5);
        // Expected to be stored as SecondhandSwitch, just as Steps_Goal_Preset_to_wear is expected
        // to be stored as Steps_Goal.
        settings.putInt("ClockSwitch", 1);
        settings.putString("Steps_Goal_Preset_to_wear", "8000");
        settings.putString("Name", "HELM");
        send("/phnsettingtowatch", settings.toByteArray());
        SharedPreferences stored = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertEquals(1, stored.getInt("Top_Complication", -1));
        assertEquals(2, stored.getInt("Bottom_Complication", -1));
        assertEquals(0, stored.getInt("Left_Complication", -1));
        assertEquals(1, stored.getInt("SecondhandSwitch", -1));
        assertEquals("8000", stored.getString("Steps_Goal", null));
        // The name goes to its own "Name" preferences file, not to "settings".
        assertEquals("HELM", app.getSharedPreferences("Name", Context.MODE_PRIVATE).getString("Name", null));

        DataMap colours = new DataMap();
        colours.putInt("RED1", 200);
        colours.putInt("BLUE_ambient", 30);
        // This second path is expected to copy the colour keys unchanged into the same "settings"
        // file.
        send("/phnsettingtowatch1", colours.toByteArray());
        assertEquals(200, stored.getInt("RED1", -1));
        assertEquals(30, stored.getInt("BLUE_ambient", -1));
    }

    @Test
    public void malformedPayloadsChangeNothingOnThePhone() throws Exception {
        // Each phone listener path gets bytes that do not parse as a DataMap. The test passes only
        // if no listener writes to color, mypref or settings and none starts an activity.
        for (String path : new String[]{"/message_path", "/message_path1", "/message_path2", "/message_path3",
                "/message_path4", "/message_path_settings", "/message_path_open"}) {
            send(path, "not a data map".getBytes());
        }
        for (String file : new String[]{"color", "mypref", "settings"}) {
            assertTrue(file, app.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().isEmpty());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Stands in for the other device's listener of "/wear_message".
     */
    public static class HelloReceiver extends WearableListenerService {
        /**
         * Static so the test can read it after Robolectric has run the service. It is never
         * cleared, so it keeps the last message received during the run.
         */
        static MessageEvent received;

        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            received = messageEvent;
        }
    }

    @Test
    public void wearMessageServiceSaysHelloToTheNode() throws Exception {
        ComponentName receiver = new ComponentName(app, HelloReceiver.class);
        IntentFilter filter = new IntentFilter("com.google.android.gms.wearable.MESSAGE_RECEIVED");
        filter.addDataScheme("wear");
        filter.addDataAuthority("*", null);
        filter.addDataPath("/wear_message", PatternMatcher.PATTERN_LITERAL);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForService(receiver, filter);

        ServiceController<WearMessageService> service = Robolectric.buildService(WearMessageService.class).create();
        Intent message = null;
        // Starts the service again with a new start id each time and polls for 100 ms after each
        // start, up to 49 tries. If nothing is sent, message stays null and deliver fails.
        for (int start = 1; message == null && start < 50; start++) {
            service.startCommand(0, start);
            message = Messages.poll(100);
        }
        Messages.deliver(message);
        assertEquals("/wear_message", HelloReceiver.received.getPath());
        // The payload is decoded with the platform default charset.
        assertEquals("Hello World", new String(HelloReceiver.received.getData()));
    }
}
