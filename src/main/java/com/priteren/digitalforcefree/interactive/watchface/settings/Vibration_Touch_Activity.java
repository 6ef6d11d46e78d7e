/*
 * Shows a two-row Enable/Disable list for touch vibration and marks the stored choice with the
 * selected icon. A tap stores the new value under "touch_vibration_switch" in the "settings"
 * preferences and closes the screen. It then calls fire1, which reads every other setting from the
 * same preferences, broadcasts a reload request inside the app, and hands a DataMap of all
 * fourteen values to SendThread. SendThread sends that DataMap as a message to each connected
 * node, off the main thread.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview.CustomItemDecoration;
import com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview.CustomScrollingLayoutCallback;
import com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview.ListViewItemR;
import com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview.WearableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Acts as its own item-click listener, so the adapter reports taps straight to onItemClick by row
 * position.
 */
public class Vibration_Touch_Activity extends Activity implements WearableRecyclerViewAdapter.OnItemClickListener{

    // Recycler View
    private WearableRecyclerView recyclerView;

    // list for settings
    private List<ListViewItemR> viewItemList = new ArrayList<>();

    // settings values sent to connected devices
    int Bottom_Complication;
    int Right_Complication;
    int Left_Complication;
    int Top_Complication;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int Hourly_vibration_switch;
    int Weather_Provider;
    int Background_texture;
    int Hourly_sound_switch;
    int Clock_Hand_Switcher;
    int Weather_Unit;
    int Screen_Time;
    int Distance_Switcher;
    /**
     * Message path handed to SendThread; every message from this screen goes out on it.
     */
    String datapath1 = "/message_path1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);

        // Textview
        final TextView headerText = findViewById(R.id.header_text);

        // Recycler View
        WearableRecyclerViewStuff();

        // Setting text
        headerText.setText("Touch Vibration");

        // Stored 0 means Enable and 1 means Disable; with nothing stored, the default 1 puts the
        // selected icon on Disable.
        SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
        Touch_vibration_switch = sharedPref.getInt("touch_vibration_switch", 1);

        if(Touch_vibration_switch == 0) {

            // Row order must stay Enable then Disable, because onItemClick maps position 0 to
            // value 0 and position 1 to value 1. The list is filled after
            // WearableRecyclerViewStuff has given it to the adapter, but still inside onCreate.
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Disable"));
        }
        else {

            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Disable"));
        }
    }

    @Override
    public void onItemClick(int position) {
        // finish() only schedules the close, so the save and send below still run after either row
        // is tapped. Any other position keeps the value read in onCreate, which is then saved and
        // sent unchanged.
        if (position == 0) {
            Touch_vibration_switch = 0;
            finish();
        }

        else if (position == 1) {
            Touch_vibration_switch = 1;
            finish();
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process see the new value before the write finishes.
        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putInt("touch_vibration_switch", Touch_vibration_switch);
        editor.apply();

        // notify the watch face and send the settings to connected devices
        fire1();
    }

    /**
     * Touch_vibration_switch is not reloaded here, so the DataMap carries the field that
     * onItemClick just set. Each other setting is read with its own default, so a key that was
     * never saved still sends a value.
     */
    private void fire1() {
        DataMap details = new DataMap();
        SharedPreferences sharedPref = this.getSharedPreferences("settings", MODE_PRIVATE);

        Bottom_Complication = sharedPref.getInt("Bottom_Complication", 2);
        Right_Complication = sharedPref.getInt("Right_Complication", 8);
        Top_Complication = sharedPref.getInt("Top_Complication", 1);
        Left_Complication = sharedPref.getInt("Left_Complication", 5);
        Background_texture = sharedPref.getInt("Background_switcher", 1);
        Clock_Hand_Switcher = sharedPref.getInt("clockhandswitcher", 0);
        Weather_Unit = sharedPref.getInt("TempSwitch", 0);
        Weather_Provider = sharedPref.getInt("weatherprovider", 0);
        Hourly_vibration_switch = sharedPref.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = sharedPref.getInt("touch_sound_switch", 1);
        Hourly_sound_switch = sharedPref.getInt("hourly_sound_switch", 1);
        Screen_Time = sharedPref.getInt("Screentime_switcher", 0);
        Distance_Switcher = sharedPref.getInt("distanceswitcher", 0);

        // Tell the watch face to reload its settings
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        // The extra is the string "True", not a boolean. Only receivers registered with
        // LocalBroadcastManager for this action, in this process, get the broadcast.
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // DataMap keys differ from the preference keys ("TempSwitch" goes out as
        // "Weather_Unit_Switcher_Wear"), so sender and receiver must agree on these names.
        details.putInt("Bottom_Complication_Wear", Bottom_Complication);
        details.putInt("Right_Complication_Wear", Right_Complication);
        details.putInt("Left_Complication_Wear", Left_Complication);
        details.putInt("Top_Complication_Wear", Top_Complication);
        details.putInt("Background_texture_Wear", Background_texture);
        details.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        details.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        details.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        details.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        details.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        details.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        details.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        details.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        details.putInt("Distance_Switcher_Wear", Distance_Switcher);

        // A new thread keeps the blocking Tasks.await calls off the main thread, where Tasks.await
        // throws.
        new SendThread(datapath1, details).start();
    }

    // Recycler View code, set up the order of things
    public void WearableRecyclerViewStuff() {

        // Recycler View
        recyclerView = findViewById(R.id.recycler_launcher_view);

        // Center the first and last items on round screens
        recyclerView.setEdgeItemsCenteringEnabled(true);

        // This manager is replaced a few lines below by the curved WearableLinearLayoutManager,
        // which is the one left in effect.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Creating list adapter
        WearableRecyclerViewAdapter viewItemAdapter = new WearableRecyclerViewAdapter(this, viewItemList);
        recyclerView.setAdapter(viewItemAdapter);
        viewItemAdapter.setOnItemClickListener(this);

        // Curved scrolling layout
        CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(this, customScrollingLayoutCallback));

        int dp12 = getResources().getDimensionPixelSize(R.dimen.item_spacing);

        final RelativeLayout header = findViewById(R.id.header);

        /* Caption Animation Logic */

        recyclerView.addItemDecoration(new CustomItemDecoration(dp12));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Animate the captions in and out as you scroll
                float offset = header.getY() - dy;
                // The header moves by the opposite of each scroll step. At y = 0 with dy = 12 it
                // goes to -12, and a step of dy = -12 brings it back to 0. There is no clamp, so
                // its position is the running sum of all steps.
                header.setY(offset);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Carries one path and one DataMap, and sends them to every connected node on its own thread.
     */
    class SendThread extends Thread {
        String path;
        DataMap details = new DataMap();

        // constructor to send message to the data layer
        SendThread(String p, DataMap config) {
            path = p;
            details = config;
        }

        public void run() {

            //first get all the nodes, ie connected wearable devices.
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(Vibration_Touch_Activity.this.getApplicationContext()).getConnectedNodes();
            try {
                // Block on a task and get the result synchronously
                List<Node> nodes = Tasks.await(nodeListTask);
                // With no connected nodes the loop sends nothing and the thread ends without
                // logging.
                for (Node node : nodes) {
                    // Each send is awaited and caught on its own, so a failure for one node is
                    // logged and the loop moves on to the next node.
                    try {
                        //Now send the message to each device.
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(Vibration_Touch_Activity.this).sendMessage(node.getId(), path, details.toByteArray());

                        // Block on a task and get the result synchronously
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception exception) {
                        Log.e(TAG, "Task failed: " + exception);
                    }

                }

            } catch (ExecutionException exception) {
                // A failed or interrupted node query is only logged: no message is sent and
                // nothing is retried.
                Log.e(TAG, "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }

        }
    }
}
