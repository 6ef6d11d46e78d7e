/*
 * Lets the user choose what the right complication slot displays from an eleven-entry list, then
 * saves the choice and distributes the full watch-face configuration. onCreate scrolls the list to
 * the "Right_Complication" value stored in the "settings" preferences. onClick writes the tapped
 * row index back under that key and calls fire1. fire1 reads the other thirteen settings, sends an
 * in-process broadcast with an update flag, and starts SendThread. SendThread pushes the packed
 * DataMap to every connected node over the Wearable message API. Stored numbers are list
 * positions, so the row order is the shared meaning of the value.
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

public class Complication_Right_Activity extends Activity implements WearableListView.ClickListener {
    /**
     * Current settings; only Right_Complication is set outside fire1, and the rest are read from
     * preferences there just before sending.
     */
    int Left_Complication;
    int Right_Complication;
    int Bottom_Complication;
    int Clock_Hand_Switcher;
    /**
     * Position in this list is the saved value, e.g. 1 is "Weather"; it must stay in the same
     * order as in the other picker activities.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();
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
     * Same path as the other pickers, so every slot change reaches the nodes in the same message
     * format.
     */
    String datapath1 = "/message_path1";


    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_right_list_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        // Index 0, "Empty", is the first row and the value stored for it.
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
        // Default 8 picks "Date" before any choice has been saved; the sibling activities read
        // this key with the same default.
        Right_Complication = sh.getInt("Right_Complication", 8);

        // Shows the saved row, e.g. a stored 10 scrolls to "Sunset" at the end of the list.
        listView.scrollToPosition(Right_Complication);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick( WearableListView.ViewHolder viewHolder) {
        // The row's layout position doubles as the option value to persist.
        Integer tag = viewHolder.getLayoutPosition();

        // Every case assigns its own index; a position outside 0 to 10 falls through, so the
        // previously loaded value is saved and sent again. finish() only queues closing the
        // activity, so the code after the switch still runs.
        switch (tag) {
            case 0:
                Right_Complication = 0;
                finish();
                break;
            case 1:
                Right_Complication = 1;
                finish();
                break;
            case 2:
                Right_Complication = 2;
                finish();
                break;
            case 3:
                Right_Complication = 3;
                finish();
                break;
            case 4:
                Right_Complication = 4;
                finish();
                break;
            case 5:
                Right_Complication = 5;
                finish();
                break;
            case 6:
                Right_Complication = 6;
                finish();
                break;
            case 7:
                Right_Complication = 7;
                finish();
                break;
            case 8:
                Right_Complication = 8;
                finish();
                break;
            case 9:
                Right_Complication = 9;
                finish();
                break;
            case 10:
                Right_Complication = 10;
                finish();
                break;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("Right_Complication", Right_Complication);
        // apply() updates the in-memory store immediately and writes to disk asynchronously.
        editor.apply();
        // Must come after the assignment above, since fire1 sends the Right_Complication field as
        // it stands rather than re-reading it.
        fire1();

    }

    @Override
    public void onTopEmptyRegionClick() {

    }


    /**
     * Assembles all fourteen values: the right slot from the field, the others from preferences,
     * with defaults that match the other pickers (bottom 2, left 5, top 1). Preference keys do not
     * match DataMap keys, e.g. "weatherprovider" is sent as "Weather_Provider_Switcher_Wear".
     */
    private void fire1() {
        DataMap config = new DataMap();
        SharedPreferences sharedPreferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Bottom_Complication = sharedPreferences.getInt("Bottom_Complication", 2);
        Left_Complication = sharedPreferences.getInt("Left_Complication", 5);
        Top_Complication = sharedPreferences.getInt("Top_Complication", 1);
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

        // Local broadcast, seen only by receivers in this app's process registered for this
        // action; the extra marks that the configuration changed.
        Intent intent1 = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent1.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(Complication_Right_Activity.this).sendBroadcast(intent1);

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
        // A fresh thread is started because the send path blocks on Tasks.await.
        new SendThread(datapath1, config).start();
    }
    /**
     * Inner class, so it can use the enclosing activity as the Context for the message client.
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
                // Blocks for the connected-node list; when no node is connected, the loop body
                // never runs.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    try {
                        // The same DataMap bytes go to each node; a failure on one node is logged
                        // and the remaining nodes are still tried, one at a time.
                        Task<Integer> sendMessageTask = Wearable.getMessageClient(Complication_Right_Activity.this)
                                .sendMessage(node.getId(), path, config.toByteArray());
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception ex) {
                        Log.e(TAG, "Task failed: " + ex);
                    }
                }
            } catch (ExecutionException exception) {
                // Only a failure of the node query reaches this catch, since per-node errors are
                // caught inside the loop.
                Log.e(TAG, "Task failed: " + exception);
            } catch (InterruptedException exception) {
                // Interrupted while waiting for the node list: logged, and the thread ends without
                // sending.
                Log.e(TAG, "Interrupt occurred: " + exception);
            }
        }
    }
}
