/*
 * Lets the user pick Celsius or Fahrenheit for the weather and marks the stored choice with the
 * selected icon. A tap stores 0 for Celsius or 1 for Fahrenheit under "TempSwitch" in the
 * "settings" preferences and closes the screen. It then calls fire1, which rereads the other
 * settings, broadcasts a reload request inside the app, and passes a DataMap of all fourteen
 * values to SendThread. SendThread delivers that DataMap as a message to each connected node, away
 * from the main thread.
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
 * Handles its own row taps through the adapter's OnItemClickListener.
 */
public class WeatherUnitActivity extends Activity implements WearableRecyclerViewAdapter.OnItemClickListener{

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
     * Path used for every message SendThread sends from this screen.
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
        headerText.setText("Units");

        SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
        // With no stored unit, the default 0 selects Celsius.
        Weather_Unit = sharedPref.getInt("TempSwitch", 0);

        if(Weather_Unit == 0) {

            // Celsius must stay at position 0 and Fahrenheit at 1, because onItemClick turns the
            // position directly into the stored value.
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Celsius"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Fahrenheit"));
        }
        else {

            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Celsius"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Fahrenheit"));
        }
    }

    @Override
    public void onItemClick(int position) {
        // finish() does not return early, so the save and fire1 still run after either row is
        // tapped. An unexpected position keeps the unit loaded in onCreate and sends it again
        // unchanged.
        if (position == 0) {
            Weather_Unit = 0;
            finish();
        }

        else if (position == 1) {
            Weather_Unit = 1;
            finish();
        }

        // apply() changes the in-memory preferences immediately and writes to disk later, so reads
        // in this process already see the new unit.
        SharedPreferences.Editor editor = getSharedPreferences("settings", MODE_PRIVATE).edit();
        editor.putInt("TempSwitch", Weather_Unit);
        editor.apply();

        // notify the watch face and send the settings to connected devices
        fire1();
    }

    /**
     * Weather_Unit is the one value not reread here; the DataMap takes the field set in
     * onItemClick. Every other setting falls back to its own default when never saved, so all
     * fourteen keys are always filled.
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
        Weather_Provider = sharedPref.getInt("weatherprovider", 0);
        Hourly_sound_switch = sharedPref.getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = sharedPref.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = sharedPref.getInt("touch_sound_switch", 1);
        Touch_vibration_switch = sharedPref.getInt("touch_vibration_switch", 1);
        Screen_Time = sharedPref.getInt("Screentime_switcher", 0);
        Distance_Switcher = sharedPref.getInt("distanceswitcher", 0);

        // Tell the watch face to reload its settings
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        // The extra is the string "True", not a boolean flag. The broadcast stays inside this
        // process and reaches only receivers registered with LocalBroadcastManager for this
        // action.
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Outgoing keys use different names from the stored keys; for example, "TempSwitch" goes
        // out as "Weather_Unit_Switcher_Wear".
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

        // Runs on a new thread because Tasks.await blocks and throws if called on the main thread.
        new SendThread(datapath1, details).start();
    }

    public void WearableRecyclerViewStuff() {

        // Recycler View
        recyclerView = findViewById(R.id.recycler_launcher_view);

        // Center the first and last items on round screens
        recyclerView.setEdgeItemsCenteringEnabled(true);

        // Replaced below by the curved WearableLinearLayoutManager, so this one is never the
        // active manager.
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
                // Each scroll step moves the header up by dy pixels. With y = 5 and dy = 8 the
                // header goes to -3. There is no clamp, so its position follows the total scroll.
                header.setY(offset);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Sends one DataMap on one path to every connected node from a background thread.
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
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(WeatherUnitActivity.this.getApplicationContext()).getConnectedNodes();
            try {
                // Block on a task and get the result synchronously
                List<Node> nodes = Tasks.await(nodeListTask);
                // An empty node list means no message is sent and nothing is logged.
                for (Node node : nodes) {
                    // Each node's send has its own try, so one failure is logged and the remaining
                    // nodes still get the message.
                    try {
                        //Now send the message to each device.
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(WeatherUnitActivity.this).sendMessage(node.getId(), path, details.toByteArray());

                        // Block on a task and get the result synchronously
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception exception) {
                        Log.e(TAG, "Task failed: " + exception);
                    }

                }

            } catch (ExecutionException exception) {
                // If the node query fails or the wait is interrupted, the error is logged and no
                // message goes out.
                Log.e(TAG, "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }

        }
    }
}
