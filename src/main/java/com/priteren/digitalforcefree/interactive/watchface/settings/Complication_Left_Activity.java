/*
 * Lets the user pick the content of the left complication slot from the same eleven-row list the
 * other slot pickers use, then persists it and broadcasts the whole configuration. onCreate loads
 * "Left_Complication" from the "settings" preferences and scrolls the list to it. onClick saves
 * the tapped row index under that key and calls fire1. fire1 gathers the remaining settings from
 * preferences, fires a local update broadcast, and hands a DataMap to SendThread. SendThread sends
 * that DataMap to every connected node on "/message_path1". Saved values are row indexes, so list
 * order is what they mean.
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

public class Complication_Left_Activity extends Activity implements WearableListView.ClickListener {
    /**
     * Slot and option values; all except Left_Complication are loaded in fire1 just before a send.
     */
    int Left_Complication;
    int Right_Complication;
    int Bottom_Complication;
    /**
     * Index into this list is the value saved for the slot, e.g. 8 means "Date"; the order must
     * match the other picker activities.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();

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
     * Shared message path; the bottom and right pickers send on the same path with the same keys.
     */
    String datapath1 = "/message_path1";


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_left_list_activity);


        WearableListView listView = findViewById(R.id.wearable_list_view);

        // The first row, "Empty", is stored as 0.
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
        // Default 5 selects "Fit Steps" on first launch; the other pickers use the same default
        // when reading this key.
        Left_Complication = sh.getInt("Left_Complication", 5);

        // Scrolls so the saved choice starts in view, e.g. a stored 0 stays at the top.
        listView.scrollToPosition(Left_Complication);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick( WearableListView.ViewHolder viewHolder) {
        // The tapped row's layout position is the new slot value.
        Integer tag = viewHolder.getLayoutPosition();
        // Each case just stores its index; a position beyond 10 matches nothing, so the value
        // loaded in onCreate is re-saved unchanged. finish() does not return from onClick, so
        // saving and sending still run after it.
        switch (tag) {
            case 0:
                Left_Complication = 0;
                finish();
                break;
            case 1:
                Left_Complication = 1;
                finish();
                break;
            case 2:
                Left_Complication = 2;
                finish();
                break;
            case 3:
                Left_Complication = 3;
                finish();
                break;
            case 4:
                Left_Complication = 4;
                finish();
                break;
            case 5:
                Left_Complication = 5;
                finish();
                break;
            case 6:
                Left_Complication = 6;
                finish();
                break;
            case 7:
                Left_Complication = 7;
                finish();
                break;
            case 8:
                Left_Complication = 8;
                finish();
                break;
            case 9:
                Left_Complication = 9;
                finish();
                break;
            case 10:
                Left_Complication = 10;
                finish();
                break;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Left_Complication", Left_Complication);
        // apply() makes the new value visible in memory at once while the disk write happens in
        // the background.
        editor.apply();
        // fire1 uses the Left_Complication field directly, so it must run after the field has been
        // set above.
        fire1();

    }

    @Override
    public void onTopEmptyRegionClick() {

    }
    /**
     * Collects the fourteen settings into one DataMap: the left slot from the field, everything
     * else from preferences, with defaults matching the sibling activities (bottom 2, right 8, top
     * 1).
     */
    private void fire1() {
        DataMap config = new DataMap();
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Bottom_Complication = sharedPreferences.getInt("Bottom_Complication", 2);
        Right_Complication = sharedPreferences.getInt("Right_Complication", 8);
        Top_Complication = sharedPreferences.getInt("Top_Complication", 1);
        // Preference names differ from the DataMap keys, e.g. "clockhandswitcher" becomes
        // "Clock_Hand_Switcher_Wear" and "Screentime_switcher" becomes
        // "Screen_Time_Switcher_Wear".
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

        // Delivered only within this process, to receivers registered for this action string.
        Intent intent1 = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent1.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(Complication_Left_Activity.this).sendBroadcast(intent1);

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
        // A new thread per tap keeps the blocking Tasks.await calls off the UI thread.
        new SendThread(datapath1, config).start();
    }
    /**
     * Non-static inner class, so it can pass the enclosing activity as the Context for the message
     * client.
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
                // Waits for the list of connected nodes; when it is empty, the loop sends nothing.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    try {
                        // The same serialized payload goes to each node in turn; a failed send is
                        // logged and the next node is still tried.
                        Task<Integer> sendMessageTask = Wearable.getMessageClient(Complication_Left_Activity.this)
                                .sendMessage(node.getId(), path, config.toByteArray());
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception ex) {
                        Log.e(TAG, "Task failed: " + ex);
                    }
                }
            } catch (Exception exception) {
                // This single catch covers any failure or interrupt while fetching the node list;
                // it ends the thread after logging.
                Log.e(TAG, "Task failed: " + exception);
            }
        }
    }
}
