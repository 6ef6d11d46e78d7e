/*
 * Lets the user choose what the bottom complication slot shows from a scrolling list of eleven
 * options, then saves the choice and pushes the full watch-face configuration out. onCreate builds
 * the list and scrolls to the saved row. A tap in onClick stores the row index in the "settings"
 * preferences under "Bottom_Complication" and calls fire1. fire1 reads every other setting from
 * the same preferences, sends a local broadcast, and packs all fourteen values into a DataMap that
 * SendThread delivers to each connected node. The stored integer is just the row index, so the
 * order of the list is what gives saved values their meaning.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.priteren.digitalforcefree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class Complication_Bottom_Activity extends Activity implements WearableListView.ClickListener {
    /**
     * Row order defines the stored values: index 0 is "Empty" and index 10 is "Sunset", so
     * inserting or reordering rows changes what already-saved integers mean.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();
    /**
     * Current slot and option values; apart from Bottom_Complication, these are only filled in
     * fire1, right before sending.
     */
    int Left_Complication;
    int Right_Complication;
    int Bottom_Complication;

    int Clock_Hand_Switcher;
    int Background_texture;
    int Weather_Unit;
    int Weather_Provider;
    int Hourly_sound_switch;
    int Hourly_vibration_switch;
    int Touch_sound_switch;
    int Touch_vibration_switch;
    int Distance_Switcher;
    int Screen_Time;
    int Top_Complication;
    /**
     * Every SendThread uses this message path; the left and right picker activities use the same
     * path and the same DataMap keys.
     */
    String datapath1 = "/message_path1";


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_bottom_list_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        // Each row's position is the value saved on tap, e.g. "Fit Steps" at index 5 saves 5.
        viewItemList.add(new ListViewItem( R.drawable.disable_icon, "Empty"));
        viewItemList.add(new ListViewItem( R.drawable.weather_icon, "Weather"));
        viewItemList.add(new ListViewItem(R.drawable.watch_battery_icon, "Watch Battery"));
        viewItemList.add(new ListViewItem(R.drawable.phone_battery_icon, "Phone Battery"));
        viewItemList.add(new ListViewItem(R.drawable.digital_clock_icon, "Digital Clock"));
        viewItemList.add(new ListViewItem(R.drawable.fit_steps_iocn, "Fit Steps"));
        viewItemList.add(new ListViewItem( R.drawable.distnace_cover_icon, "Distance Cover"));
        viewItemList.add(new ListViewItem( R.drawable.calorie_burn_icon1, "Calories Burn"));
        viewItemList.add(new ListViewItem( R.drawable.date_icon, "Date"));
        viewItemList.add(new ListViewItem( R.drawable.sunrise_com_icon, "Sunrise"));
        viewItemList.add(new ListViewItem( R.drawable.sunset_com_icon, "Sunset"));

        SharedPreferences sh = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Default 2 selects "Watch Battery" when nothing has been saved yet; the sibling
        // activities fall back to the same 2 when they read this key.
        Bottom_Complication = sh.getInt("Bottom_Complication", 2);

        // Brings the saved row into view, e.g. a stored 9 scrolls to "Sunrise".
        listView.scrollToPosition(Bottom_Complication);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick( WearableListView.ViewHolder viewHolder) {
        // Layout position equals the index into viewItemList, which is exactly the value to store.
        Integer tag = viewHolder.getLayoutPosition();

        // Each case stores its own index; a position outside 0 to 10 matches no case, so the value
        // loaded in onCreate is saved and sent again. finish() only asks for the activity to
        // close; the method keeps running, so the save and send below still happen.
        switch (tag) {
            case 0:
                Bottom_Complication = 0;
                finish();
                break;
            case 1:
                Bottom_Complication = 1;
                finish();
                break;
            case 2:
                Bottom_Complication = 2;
                finish();
                break;
            case 3:
                Bottom_Complication = 3;
                finish();
                break;
            case 4:
                Bottom_Complication = 4;
                finish();
                break;
            case 5:
                Bottom_Complication = 5;
                finish();
                break;
            case 6:
                Bottom_Complication = 6;
                finish();
                break;
            case 7:
                Bottom_Complication = 7;
                finish();
                break;
            case 8:
                Bottom_Complication = 8;
                finish();
                break;
            case 9:
                Bottom_Complication = 9;
                finish();
                break;
            case 10:
                Bottom_Complication = 10;
                finish();
                break;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Bottom_Complication", Bottom_Complication);
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // fire1 takes this slot from the field rather than reading it back.
        editor.apply();
        fire1();

    }

    @Override
    public void onTopEmptyRegionClick() {

    }
    /**
     * Builds a snapshot of all fourteen settings. The bottom slot comes from the field just set;
     * the others come from preferences, with the same defaults the sibling activities use (left 5,
     * right 8, top 1).
     */
    private void fire1() {
        DataMap config = new DataMap();
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Left_Complication = sharedPreferences.getInt("Left_Complication", 5);
        Right_Complication = sharedPreferences.getInt("Right_Complication", 8);
        Top_Complication = sharedPreferences.getInt("Top_Complication", 1);
        // Preference keys and DataMap keys differ, e.g. "Background_switcher" is sent as
        // "Background_texture_Wear" and "TempSwitch" as "Weather_Unit_Switcher_Wear", so a rename
        // must touch both places.
        Background_texture = sharedPreferences.getInt("Background_switcher", 1);
        Clock_Hand_Switcher = sharedPreferences.getInt("clockhandswitcher", 0);
        Weather_Unit = sharedPreferences.getInt("TempSwitch", 0);
        Weather_Provider = sharedPreferences.getInt("weatherprovider", 0);
        Hourly_sound_switch = sharedPreferences.getInt("hourly_sound_switch", 1);
        Hourly_vibration_switch = sharedPreferences.getInt("hourly_vibration_switch", 1);
        Touch_sound_switch = sharedPreferences.getInt("touch_sound_switch", 1);
        Touch_vibration_switch = sharedPreferences.getInt("touch_vibration_switch", 1);
        Screen_Time = sharedPreferences.getInt("Screentime_switcher", 0);
        Distance_Switcher = sharedPreferences.getInt("distanceswitcher", 0);

        // LocalBroadcastManager delivers only inside this app's process, to receivers registered
        // for this action; the extra flags that settings changed.
        Intent intent1 = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent1.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(Complication_Bottom_Activity.this).sendBroadcast(intent1);

        config.putInt("Bottom_Complication_Wear", Bottom_Complication);
        config.putInt( "Right_Complication_Wear", Right_Complication);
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
        // Sending happens on a new thread because SendThread blocks on Tasks.await; each tap
        // starts a separate thread.
        new SendThread(datapath1, config).start();
    }
    /**
     * Inner class, so run() can use the enclosing activity as the Context for the message client.
     */
    class SendThread extends Thread {
        String path;
        DataMap config = new DataMap();

        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        public void run() {
            // Retrieve the connected devices, known as nodes
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Blocks until the connected-node query finishes; an empty list means nothing is
                // sent and nothing is logged.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    try {
                        // Each node gets the same serialized DataMap; any failure for one node is
                        // logged and the loop continues with the next.
                        Task<Integer> sendMessageTask = Wearable.getMessageClient(Complication_Bottom_Activity.this)
                                .sendMessage(node.getId(), path, config.toByteArray());
                        // Waiting on each send delivers to nodes one at a time, in list order.
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception ex) {
                        Log.e(TAG, "Task failed: " + ex);
                    }
                }
            } catch (ExecutionException exception) {
                // Reached only when the node query itself fails; per-node send failures never get
                // here.
                Log.e(TAG, "Task failed: " + exception);
            } catch (InterruptedException exception) {
                // An interrupt while waiting for the node list ends the thread after logging.
                Log.e(TAG, "Interrupt occurred: " + exception);
            }
        }
    }
}
