/*
 * Lets the user pick one of three clock hand styles and then sends out the whole watch-face
 * configuration. onCreate lists the styles and scrolls to the stored index. onClick stores the
 * tapped row's index under "clockhandswitcher" in the "settings" preferences and calls fire1.
 * fire1 reads the remaining settings from the same preferences, fires a local broadcast, packs
 * everything into a DataMap and passes it to SendThread. SendThread messages each connected node
 * off the main thread, using the same path and DataMap keys as BackgroundTextureActivity.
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

public class ClockHandsActivity extends Activity implements WearableListView.ClickListener {
    /**
     * Selected hand style index, 0 to 2; set from preferences in onCreate and from the tapped row
     * in onClick.
     */
    int Clock_Hand_Switcher;
    /**
     * The other settings, refilled by fire1 from preferences so each message carries the full
     * configuration.
     */
    int Weather_Unit;
    int Weather_Provider;
    int Bottom_Complication;
    int Right_Complication;
    int Left_Complication;
    int Top_Complication;
    int Hourly_vibration_switch;
    int Hourly_sound_switch;
    int Touch_vibration_switch;
    int Touch_sound_switch;
    int Distance_Switcher;
    int Background_texture;
    int Screen_Time;
    /**
     * Row order defines the stored index: "Clock Hands 1" is 0 and "Clock Hands 3" is 2.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();
    /**
     * Same path as BackgroundTextureActivity, so both screens send the same kind of configuration
     * message.
     */
    String datapath1 = "/message_path1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clock_hands_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        // Make a list of items.
        viewItemList.add(new ListViewItem(R.drawable.clock_hands_icon, "Clock Hands 1"));
        viewItemList.add(new ListViewItem(R.drawable.clock_hands_icon, "Clock Hands 2"));
        viewItemList.add(new ListViewItem(R.drawable.clock_hands_icon, "Clock Hands 3"));


        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The default 1-1 = 0 selects the first style when nothing has been saved yet.
        Clock_Hand_Switcher = settings.getInt("clockhandswitcher", 1-1);
        listView.scrollToPosition(Clock_Hand_Switcher);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }


    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        int viewPosition = viewHolder.getLayoutPosition();
        // Each row stores its position as the value: row 2 gives 3-1 = 2. A position other than 0,
        // 1 or 2 keeps the value from onCreate. finish() does not return early, so the save and
        // fire1 still run.
        if (viewPosition == 0) {
            Clock_Hand_Switcher = 1-1;
            finish();
        } else if (viewPosition == 1) {
            Clock_Hand_Switcher = 2-1;
            finish();
        } else if (viewPosition == 2) {
            Clock_Hand_Switcher = 3-1;
            finish();
        }

        // apply() makes the new value visible in memory immediately and persists it
        // asynchronously.
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("clockhandswitcher", Clock_Hand_Switcher);
        editor.apply();

        fire1();
    }

    /**
     * Nothing happens on a tap above the list.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }



    /**
     * When unset, the texture defaults to 0+1 = 1 and the complications to Bottom 2, Right 8, Top
     * 1, Left 5. The hand style is taken from the field, not re-read from preferences.
     */
    private void fire1() {
        DataMap config = new DataMap();

        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Bottom_Complication = settings.getInt("Bottom_Complication", 1+1);

        Right_Complication = settings.getInt("Right_Complication", 7+1);

        Top_Complication = settings.getInt("Top_Complication", 0+1);

        Left_Complication = settings.getInt("Left_Complication", 4+1);


        Background_texture = settings.getInt("Background_switcher", 0+1);



        Weather_Unit = settings.getInt("TempSwitch", 0);

        Weather_Provider = settings.getInt("weatherprovider", 0);



        Hourly_sound_switch = settings.getInt("hourly_sound_switch", 1);

        Hourly_vibration_switch = settings.getInt("hourly_vibration_switch", 1);

        Touch_sound_switch = settings.getInt("touch_sound_switch", 1);

        Touch_vibration_switch = settings.getInt("touch_vibration_switch", 1);


        Screen_Time = settings.getInt("Screentime_switcher", 0);

        Distance_Switcher = settings.getInt("distanceswitcher", 0);

        // Reaches only receivers in this process registered for this action; the "UpdateActivator"
        // extra is the signal.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService").putExtra("UpdateActivator", "True")
        );


        config.putInt("Bottom_Complication_Wear",Bottom_Complication);
        config.putInt("Right_Complication_Wear",Right_Complication);
        config.putInt("Left_Complication_Wear",Left_Complication);
        config.putInt("Top_Complication_Wear",Top_Complication);

        config.putInt("Background_texture_Wear",Background_texture);
        config.putInt("Clock_Hand_Switcher_Wear",Clock_Hand_Switcher);
        config.putInt("Weather_Unit_Switcher_Wear",Weather_Unit);
        config.putInt("Weather_Provider_Switcher_Wear",Weather_Provider);
        config.putInt("Hourly_Sound_Switcher_Wear",Hourly_sound_switch);
        config.putInt("Hourly_Vibration_Switcher_Wear",Hourly_vibration_switch);
        config.putInt("Touch_Sound_Switcher_Wear",Touch_sound_switch);
        config.putInt("Touch_Vibration_Switcher_Wear",Touch_vibration_switch);
        config.putInt("Screen_Time_Switcher_Wear",Screen_Time);
        config.putInt("Distance_Switcher_Wear",Distance_Switcher);
        // Started on its own thread because SendThread waits with Tasks.await, which blocks.
        new SendThread(datapath1, config).start();
    }

    /**
     * Sends one DataMap to all nodes connected when run starts, then ends.
     */
    class SendThread extends Thread {

        String path;
        DataMap config = new DataMap();

        //constructor
        SendThread(String p, DataMap c) {
            path = p;
            config = c;
        }

        /**
         * If listing the nodes fails or is interrupted, nothing is sent. A failure for one node is
         * logged and the remaining nodes are still tried.
         */
        public void run() {
            //retrieve the connected devices
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Block on a task and get the result synchronously
                List<Node> nodes = Tasks.await(nodeListTask);
                for (Node node : nodes) {
                    try {
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(ClockHandsActivity.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());
                        // Block on a task and get the result synchronously (because this is on a background
                        // thread, not the UI thread).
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
