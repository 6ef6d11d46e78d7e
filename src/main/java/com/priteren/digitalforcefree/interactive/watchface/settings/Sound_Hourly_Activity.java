/*
 * Lets the user turn the hourly sound on or off, then pushes the whole watch settings set to the
 * local watch face and to every connected node. onCreate reads hourly_sound_switch from the
 * "settings" preferences and marks the matching row. A tap in onItemClick stores the new value,
 * and fire1 reloads the other settings, sends an in-process update broadcast and hands a DataMap
 * of all fourteen values to a SendThread. SendThread messages each connected node off the main
 * thread because it blocks on Play services tasks.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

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

public class Sound_Hourly_Activity extends Activity implements WearableRecyclerViewAdapter.OnItemClickListener {
    private WearableRecyclerView recyclerView;
    /**
     * Working copies of the settings: fire1 reloads all of them except Hourly_sound_switch from
     * preferences just before sending, so their values between calls carry no meaning.
     */
    int Bottom_Complication, Right_Complication, Top_Complication, Left_Complication, Background_texture, Clock_Hand_Switcher, Weather_Unit, Weather_Provider, Hourly_sound_switch, Hourly_vibration_switch,
            Touch_vibration_switch, Touch_sound_switch, Screen_Time, Distance_Switcher;
    private List<ListViewItemR> viewItemList = new ArrayList<>();
    /**
     * Message path on which every connected node receives the settings DataMap.
     */
    String datapath1 = "/message_path1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);
        TextView title = findViewById(R.id.header_text);
        WearableRecyclerViewStuff();
        title.setText("Hourly Sound");

        SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
        // A missing key counts as 1. A stored 0 marks Enable as selected and any other value marks
        // Disable, so 0 means the hourly sound is on.
        int defaultValue = 1;
        Hourly_sound_switch = prefs.getInt("hourly_sound_switch", defaultValue);
        if (Hourly_sound_switch == 0) {
            // Row 0 is always Enable and row 1 is always Disable, which are the two positions
            // onItemClick handles.
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Disable"));
        } else {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Disable"));
        }

    }
    /**
     * finish() only schedules the close, so execution still reaches the save and send below. A
     * position other than 0 or 1 skips finish but still saves and sends the value loaded in
     * onCreate.
     */
    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            Hourly_sound_switch = 0;
            finish();
        } else if (position == 1) {
            Hourly_sound_switch = 1;
            finish();
        }
        SharedPreferences mPrefs = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();
        mEditor.putInt("hourly_sound_switch", Hourly_sound_switch);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // fire1 does not reread this key; it sends the field set above.
        mEditor.apply();
        fire1();

    }
    /**
     * The defaults below apply only to keys never written. For example, an unset
     * Right_Complication is sent as 8.
     */
    private void fire1() {
        //notifiyWatch
        DataMap config = new DataMap();
        SharedPreferences sharedPref = getSharedPreferences("settings", MODE_PRIVATE);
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
        Touch_vibration_switch = sharedPref.getInt("touch_vibration_switch", 1);
        Screen_Time = sharedPref.getInt("Screentime_switcher", 0);
        Distance_Switcher = sharedPref.getInt("distanceswitcher", 0);
        // LocalBroadcastManager delivers only to receivers registered in this app's process for
        // this action string. The UpdateActivator extra is the string "True", not a boolean.
        Intent messageIntent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        messageIntent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(messageIntent);
        config.putInt("Bottom_Complication_Wear", Bottom_Complication);
        config.putInt("Right_Complication_Wear", Right_Complication);
        config.putInt("Left_Complication_Wear", Left_Complication);
        config.putInt("Top_Complication_Wear", Top_Complication);
        config.putInt("Background_texture_Wear", Background_texture);
        config.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        config.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        config.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        config.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        config.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        config.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        config.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        config.putInt("Distance_Switcher_Wear", Distance_Switcher);
        // A new thread keeps the blocking Tasks.await calls off the UI thread, where Tasks.await
        // throws IllegalStateException. Each fire1 call starts its own thread.
        new Sound_Hourly_Activity.SendThread(datapath1, config).start();

    }
    public void WearableRecyclerViewStuff() {
        recyclerView = findViewById(R.id.recycler_launcher_view);
        recyclerView.setEdgeItemsCenteringEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        WearableRecyclerViewAdapter rva = new WearableRecyclerViewAdapter(this, viewItemList);
        recyclerView.setAdapter(rva);
        rva.setOnItemClickListener(this);
        CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();
        recyclerView.setLayoutManager(
                new WearableLinearLayoutManager(this, customScrollingLayoutCallback));
        int topOffset = getResources().getDimensionPixelSize(R.dimen.item_spacing);
        final RelativeLayout header = findViewById(R.id.header);
        CustomItemDecoration topOffsetItemDecoration = new CustomItemDecoration(topOffset);
        recyclerView.addItemDecoration(topOffsetItemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
                header.setY(header.getY() - dY);
                super.onScrolled(recyclerView, dX, dY);
            }
        });

    }
    /**
     * An inner class, so it can use the enclosing activity as the Context for the message client.
     */
    class SendThread extends Thread {
        String path;
        /**
         * The empty map is always replaced by the constructor argument.
         */
        DataMap config = new DataMap();

        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        public void run() {
            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

            try {
                // Blocks until the connected-node list arrives. If the lookup fails, control goes
                // to the outer catches and nothing is sent. An empty list sends and logs nothing.
                List<Node> nodes = Tasks.await(nodeListTask);
                for (Node node : nodes) {
                    // The try is per node, so a failed send is logged and the loop goes on to the
                    // next node. Each node gets bytes serialized from the same map.
                    try {
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(Sound_Hourly_Activity.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());
                        // Waits for each send before starting the next, so nodes are messaged one
                        // at a time. The returned request id is not used.
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception exception) {
                        Log.e("ContentValues", "Task failed: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                Log.e("ContentValues", "Task failed: " + exception);
            } catch (InterruptedException exception) {
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }

    }
}
