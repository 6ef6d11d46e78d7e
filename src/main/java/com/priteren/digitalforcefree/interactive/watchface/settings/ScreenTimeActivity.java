/*
 * Shows a watch-screen list of six screen-time choices and marks the one stored under
 * "Screentime_switcher" in the "settings" preferences. A tap saves the chosen index, from 0 to 5,
 * back to that key. fire1 then rereads the other stored watch-face settings, sends an update
 * signal inside the app, packs every value plus the new screen time into a DataMap and hands it to
 * SendThread. SendThread runs off the main thread, waits for the list of connected Wearable nodes
 * and sends the serialized map to each one under datapath1.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ScreenTimeActivity extends Activity implements
        WearableRecyclerViewAdapter.OnItemClickListener {
    /**
     * Log tag used by the send thread for both its success and its failure messages.
     */
    private static final String TAG = "ContentValues";
    private WearableRecyclerView recyclerView;
    /**
     * Rows shown by the list; onItemClick treats positions 0 to 5 as these rows in the order
     * onCreate adds them.
     */
    private List<ListViewItemR> viewItemList = new ArrayList<>();
    /**
     * Selected screen-time index: 0 is "Default", and 1 to 5 are 10 to 30 seconds in 5 second
     * steps; it is stored and sent as the bare index.
     */
    int Screen_Time;
    /**
     * Copies of the other stored settings, refreshed from preferences in fire1 just before
     * sending, so each message carries the full current configuration.
     */
    int Bottom_Complication, Right_Complication, Top_Complication, Left_Complication, Background_texture;
    int Hourly_sound_switch, Hourly_vibration_switch, Touch_sound_switch, Touch_vibration_switch;
    int Weather_Unit, Weather_Provider, Clock_Hand_Switcher, Distance_Switcher;
    /**
     * Message path that SendThread uses when it sends the config to each node.
     */
    String datapath1 = "/message_path1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById and before WearableRecyclerViewStuff looks
        // up the list and header views.
        setContentView(R.layout.main_config_list_activity);
        TextView textView = findViewById(R.id.header_text);
        // Wires the adapter to viewItemList while that list is still empty; the rows are added to
        // the same list below.
        WearableRecyclerViewStuff();

        textView.setText("Screen Time");
        SharedPreferences settings;
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // A missing key yields 0, so with nothing saved yet "Default" is shown as selected.
        Screen_Time = settings.getInt("Screentime_switcher", 0);
        // Every branch adds the same six labels and differs only in which row gets selected_icon;
        // a stored 3, for example, puts it on "20 Seconds". A stored value outside 0 to 5 matches
        // no branch and leaves the list empty.
        if (Screen_Time == 0) {
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Default"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "10 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "15 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "20 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "25 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "30 Seconds"));
        }
        else if (Screen_Time == 1) {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Default"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "10 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "15 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "20 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "25 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "30 Seconds"));

        } else if (Screen_Time == 2) {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Default"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "10 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "15 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "20 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "25 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "30 Seconds"));

        }else if (Screen_Time == 3) {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Default"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "10 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "15 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "20 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "25 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "30 Seconds"));

        }else if (Screen_Time == 4) {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Default"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "10 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "15 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "20 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "25 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "30 Seconds"));

        }else if (Screen_Time == 5) {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Default"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "10 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "15 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "20 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "25 Seconds"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "30 Seconds"));

        }
    }

    /**
     * Handles a tap on a row, delivered through the adapter listener registered in
     * WearableRecyclerViewStuff.
     */
    @Override
    public void onItemClick(int position) {
        // The tapped position becomes the stored value: the third row (position 2) stores 2, which
        // means "15 Seconds". finish() only schedules the close, so the save and send below still
        // run in this call.
        if (position == 0) {
            Screen_Time = 0;
            finish();
        } else if (position == 1) {
            Screen_Time = 1;
            finish();

        } else if (position == 2) {
            Screen_Time = 2;
            finish();

        } else if (position == 3) {
            Screen_Time = 3;
            finish();

        } else if (position == 4) {
            Screen_Time = 4;
            finish();

        } else if (position == 5) {
            Screen_Time = 5;
            finish();

        }

        // A position outside 0 to 5 leaves Screen_Time unchanged and the activity open, and that
        // value is still written and sent.
        SharedPreferences settings = getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Screentime_switcher", Screen_Time);
        // apply() writes asynchronously; fire1 sends the field Screen_Time rather than rereading
        // this key.
        editor.apply();
        fire1();
    }

    /**
     * Collects the whole configuration and starts delivering it; it runs once per tap, after the
     * new screen time has been saved.
     */
    private void fire1() {
        DataMap config1 = new DataMap();

        SharedPreferences settings;
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Bottom Complication
        Bottom_Complication = settings.getInt("Bottom_Complication", 2);

        //Right Complication

        Right_Complication = settings.getInt("Right_Complication", 8);

        // Top Complication

        Top_Complication = settings.getInt("Top_Complication", 1);

        // Left Complication

        Left_Complication = settings.getInt("Left_Complication", 5);

        // Background Switcher

        Background_texture = settings.getInt("Background_switcher", 1);
        Clock_Hand_Switcher = settings.getInt("clockhandswitcher", 0);
        Weather_Unit = settings.getInt("TempSwitch", 0);
        Weather_Provider = settings.getInt("weatherprovider", 0);
        Hourly_sound_switch = settings.getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = settings.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = settings.getInt("touch_sound_switch", 1);
        Touch_vibration_switch = settings.getInt("touch_vibration_switch", 1);
        Distance_Switcher = settings.getInt("distanceswitcher", 0);

        // This local broadcast stays inside the app's process and carries only the
        // "UpdateActivator" flag, none of the settings values.
        Intent intent2 = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent2.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);

        // Every key carries a "_Wear" suffix, and a receiver of the DataMap has to read these
        // exact names.
        config1.putInt("Bottom_Complication_Wear", Bottom_Complication);
        config1.putInt("Right_Complication_Wear", Right_Complication);
        config1.putInt("Left_Complication_Wear", Left_Complication);
        config1.putInt("Top_Complication_Wear", Top_Complication);
        config1.putInt("Background_texture_Wear", Background_texture);
        config1.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        config1.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        config1.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config1.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        config1.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        config1.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        config1.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        // Screen time comes from the field set in onItemClick, not from preferences.
        config1.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        config1.putInt("Distance_Switcher_Wear", Distance_Switcher);

        // Sending runs on a new thread because SendThread blocks on Tasks.await; each tap starts
        // its own thread.
        new SendThread(datapath1, config1).start();
    }

    /**
     * Builds the list UI: an adapter over viewItemList, this activity as click listener, a
     * wearable layout manager with CustomScrollingLayoutCallback, item spacing, and a header that
     * follows scrolling. It needs setContentView to have run first.
     */
    public void WearableRecyclerViewStuff() {


        /*
        *
        * ---------------------Setting up Recycler View------------------------
        *
        * */
        recyclerView = findViewById(R.id.recycler_launcher_view);
        // Lets the first and last rows scroll to the vertical center of the screen instead of
        // stopping at the edges.
        recyclerView.setEdgeItemsCenteringEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WearableRecyclerViewAdapter adapter = new WearableRecyclerViewAdapter(
                this, viewItemList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        CustomScrollingLayoutCallback customScrollingLayoutCallback =
                new CustomScrollingLayoutCallback();
        // CustomScrollingLayoutCallback is handed to this layout manager, which invokes it as
        // children move during scrolling.
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(
                this, customScrollingLayoutCallback));


        // Spacing between Recycler View items
        final int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
        final RelativeLayout header = findViewById(R.id.header);

        recyclerView.addItemDecoration(new CustomItemDecoration(itemSpacing));

        // To scroll Header with the Recycler View Scroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Moves the header by the negative scroll delta so it scrolls away with the list:
                // a dy of 12 moves a header at Y 0 to Y -12, and a later dy of -12 brings it back
                // to 0.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }



    /**
     * Inner, non-static thread, so it can use the activity as the Context for the Wearable
     * clients; it keeps the path and DataMap it was given.
     */
    class SendThread extends Thread {
        String path;
        DataMap config;

        // Sends the config as a message to every connected node
        SendThread(String par, DataMap p_config) {
            path = par;
            config = p_config;
        }

        public void run() {
            // Asks the Wearable NodeClient for the connected nodes; that task is awaited below.
            Task<List<Node>> nodeListTaskr = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                List<Node> nodes = Tasks.await(nodeListTaskr);
                // An empty node list sends nothing and logs nothing.
                for (Node node : nodes) {
                    // The try around each node means a failed send is logged and the loop moves on
                    // to the remaining nodes.
                    try {
                        //Send the message to each device
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(ScreenTimeActivity.this).sendMessage(node.getId(), path, config.toByteArray());
                        // Blocks until this node's send completes or fails, so nodes are sent to
                        // one at a time.
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception exception) {
                        Log.e(TAG, "Task failed: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                Log.e(TAG, "Task failed: " + exception);
            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }


        }
    }
}
