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

/**
 * Settings screen for the three clock hand styles. The position is saved under "clockhandswitcher"
 * and the same full configuration as BackgroundTextureActivity is sent.
 */
public class ClockHandsActivity extends Activity implements WearableListView.ClickListener {
    int Clock_Hand_Switcher;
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
    private List<ListViewItem> viewItemList = new ArrayList<>();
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


        SharedPreferences sharedPref6 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Defaults to 0, the first style, and is also used as the initial scroll position. Values
        // must stay between 0 and 2.
        int value6 = sharedPref6.getInt("clockhandswitcher", 1-1);
        Clock_Hand_Switcher = value6;
        listView.scrollToPosition(value6);
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }


    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        int viewPosition = viewHolder.getLayoutPosition();
        if (viewPosition == 0) {
            // The stored value equals the tapped position: 1-1 = 0, 2-1 = 1, 3-1 = 2.
            Clock_Hand_Switcher = 1-1;
            finish();
        } else if (viewPosition == 1) {
            Clock_Hand_Switcher = 2-1;
            finish();
        } else if (viewPosition == 2) {
            Clock_Hand_Switcher = 3-1;
            finish();
        }

        // This still runs after finish(). A position outside 0 to 2 saves the previously loaded
        // value again.
        SharedPreferences sharedPref5 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref5.edit();
        editor.putInt("clockhandswitcher", Clock_Hand_Switcher);
        editor.apply();

        fire1();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }



    private void fire1() {
        DataMap config = new DataMap();

        SharedPreferences sharedPref3 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value4 = sharedPref3.getInt("Bottom_Complication", 1+1);
        Bottom_Complication = value4;

        SharedPreferences sharedPref2 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value3 = sharedPref2.getInt("Right_Complication", 7+1);
        Right_Complication = value3;

        SharedPreferences sharedPref4 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value6 = sharedPref4.getInt("Top_Complication", 0+1);
        Top_Complication = value6;

        SharedPreferences sharedPref5 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value5 = sharedPref5.getInt("Left_Complication", 4+1);
        Left_Complication = value5;


        SharedPreferences sharedPref10 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The default of 1 must stay the same as the default in BackgroundTextureActivity.
        int value10 = sharedPref10.getInt("Background_switcher", 0+1);
        Background_texture = value10;



        SharedPreferences sharedPref20 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value20 = sharedPref20.getInt("TempSwitch", 0);
        Weather_Unit = value20;

        SharedPreferences sharedPref21 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value21 = sharedPref21.getInt("weatherprovider", 0);
        Weather_Provider = value21;



        SharedPreferences sharedPref26 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value26 = sharedPref26.getInt("hourly_sound_switch", 1);
        Hourly_sound_switch = value26;

        SharedPreferences sharedPref27 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value27 = sharedPref27.getInt("hourly_vibration_switch", 1);
        Hourly_vibration_switch = value27;

        SharedPreferences sharedPref28 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value28 = sharedPref28.getInt("touch_sound_switch", 1);
        Touch_sound_switch = value28;

        SharedPreferences sharedPref29 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value29 = sharedPref29.getInt("touch_vibration_switch", 1);
        Touch_vibration_switch = value29;


        SharedPreferences sharedPref30 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value30 = sharedPref30.getInt("Screentime_switcher", 0);
        Screen_Time = value30;

        SharedPreferences sharedPref31 = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int value31 = sharedPref31.getInt("distanceswitcher", 0);
        Distance_Switcher = value31;

        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService").putExtra("UpdateActivator", "True")
        );


        // The key names and the path must match the other screen that sends this group, because
        // the receiver reads both from one message format.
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
        // Sent off the main thread, because the sending thread blocks while it waits for each
        // task.
        new SendThread(datapath1, config).start();
    }

    class SendThread extends Thread {

        String path;
        DataMap config = new DataMap();

        //constructor
        SendThread(String p, DataMap c) {
            path = p;
            config = c;
        }

        public void run() {
            //retrieve the connected devices
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Block on a task and get the result synchronously
                List<Node> nodes = Tasks.await(nodeListTask);
                // Nodes are handled one after another, and a failure on one only logs an error and
                // moves on to the next.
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
