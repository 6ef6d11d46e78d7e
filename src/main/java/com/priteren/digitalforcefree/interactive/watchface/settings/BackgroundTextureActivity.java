/*
 * Lets the user pick one of sixteen background textures from a list, then saves the choice and
 * pushes the full watch-face configuration out. onCreate builds the list and scrolls to the stored
 * index. onClick maps the tapped row to an index, stores it under "Background_switcher" in the
 * "settings" preferences and calls fire1. fire1 reads every other setting from the same
 * preferences, signals an in-process update through a local broadcast, and packs all values into a
 * DataMap. It hands the DataMap to SendThread, which delivers it as a message to each connected
 * node on a background thread.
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

public class BackgroundTextureActivity extends Activity implements WearableListView.ClickListener {
    /**
     * Chosen texture index, 0 for "None" through 15 for the last row; loaded from preferences in
     * onCreate and overwritten in onClick before fire1 sends it.
     */
    int Background_texture;
    /**
     * These copies of the other settings are refilled by fire1 from preferences just before
     * sending, so the outgoing DataMap carries the full configuration and not only the texture.
     */
    int Bottom_Complication;
    int Right_Complication;
    int Left_Complication;
    int Top_Complication;

    int Clock_Hand_Switcher;
    int Weather_Unit;
    int Weather_Provider;
    int Hourly_vibration_switch;
    int Hourly_sound_switch;
    int Touch_vibration_switch;
    int Touch_sound_switch;
    int Distance_Switcher;
    int Screen_Time;

    /**
     * The order of the additions below defines the index stored for each texture, so inserting or
     * reordering rows changes what already saved values mean.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();
    /**
     * Message path under which SendThread sends the configuration to every connected node.
     */
    String datapath1 = "/message_path1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bg_texture_activity);

        WearableListView listView = findViewById(R.id.wearable_list_view);

        // Make a list of items.
        viewItemList.add(new ListViewItem(R.drawable.disable_icon, "None"));
        viewItemList.add(new ListViewItem(R.drawable.bg_check_icon, "Check Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_metal_icon, "Metal Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_wooden_icon, "Wooden Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_gears_icon, "Gears Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_leather_icon, "Leather Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_jean_icon, "Jean Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_carban_icon, "Carbon Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_royal_icon, "Royal Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_worldmap_icon, "World Map Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_circuit_icon, "Circuit Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_pixel_icon, "Pixel Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_rugged_icon, "Rugged Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_grill_icon, "Grill Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_paper_icon, "Paper Texture"));
        viewItemList.add(new ListViewItem(R.drawable.bg_mesh_icon, "Metal Mesh Texture"));


        // With no saved value the default 0+1 = 1 selects "Check Texture" rather than "None", and
        // the list starts scrolled to that row.
        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Background_texture = sharedPref.getInt("Background_switcher", 0+1);
        listView.scrollToPosition(Background_texture);
        // The adapter gets the same list, so a row's layout position equals its index in
        // viewItemList.
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);

    }


    /**
     * Each branch stores the tapped row's position itself, so tapping "Wooden Texture" at position
     * 3 saves 3. A position outside 0..15 leaves the value loaded in onCreate. finish() only asks
     * the activity to close, so the save and fire1 below still run after it.
     */
    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        int viewPosition = viewHolder.getLayoutPosition();
        if (viewPosition == 0) {
            Background_texture = 0;
            finish();
        } else if (viewPosition == 0+1) {
            Background_texture = 1;
            finish();
        } else if (viewPosition == 1+1) {
            Background_texture = 2;
            finish();
        } else if (viewPosition == 2+1) {
            Background_texture = 3;
            finish();
        } else if (viewPosition == 3+1) {
            Background_texture = 4;
            finish();
        } else if (viewPosition == 4+1) {
            Background_texture = 5;
            finish();
        } else if (viewPosition == 5+1) {
            Background_texture = 6;
            finish();
        } else if (viewPosition == 6+1) {
            Background_texture = 7;
            finish();
        } else if (viewPosition == 7+1) {
            Background_texture = 8;
            finish();
        } else if (viewPosition == 8+1) {
            Background_texture = 9;
            finish();
        } else if (viewPosition == 9+1) {
            Background_texture = 10;
            finish();
        } else if (viewPosition == 10+1) {
            Background_texture = 11;
            finish();
        } else if (viewPosition == 11+1) {
            Background_texture = 12;
            finish();
        } else if (viewPosition == 12+1) {
            Background_texture = 13;
            finish();
        }else if (viewPosition == 13+1) {
            Background_texture = 14;
            finish();
        }else if (viewPosition == 14+1) {
            Background_texture = 15;
            finish();
        }

        // Saved under the same key that onCreate here and fire1 in ClockHandsActivity read.
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("Background_switcher", Background_texture);
        editor.apply();

        // Pushes the full configuration, including the new texture, to local listeners and
        // connected nodes.
        fire1();
    }

    /**
     * Taps above the first row do nothing; the method exists because
     * WearableListView.ClickListener requires it.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }


    /**
     * Gathers every setting from the "settings" preferences, using each key's default when unset.
     * The texture is the exception: it comes from the field set in onClick. Example: on a fresh
     * install the complications go out as Bottom 2, Right 8, Top 1, Left 5, and the four sound and
     * vibration switches as 1.
     */
    private void fire1() {
        DataMap config = new DataMap();

        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Bottom_Complication = settings.getInt("Bottom_Complication", 1+1);

        Right_Complication = settings.getInt("Right_Complication", 7+1);

        Top_Complication = settings.getInt("Top_Complication", 0+1);

        Left_Complication = settings.getInt("Left_Complication", 4+1);


        Clock_Hand_Switcher = settings.getInt("clockhandswitcher", 0);

        Weather_Unit = settings.getInt("TempSwitch", 0);

        Weather_Provider = settings.getInt("weatherprovider", 0);


        Hourly_sound_switch = settings.getInt("hourly_sound_switch", 1);

        Hourly_vibration_switch = settings.getInt("hourly_vibration_switch", 1);

        Touch_sound_switch = settings.getInt("touch_sound_switch", 1);

        Touch_vibration_switch = settings.getInt("touch_vibration_switch", 1);


        Screen_Time = settings.getInt("Screentime_switcher", 0);

        Distance_Switcher = settings.getInt("distanceswitcher", 0);

        // A local broadcast reaches only receivers registered in this app's process for this
        // action; the extra "UpdateActivator" = "True" is its whole payload.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService").putExtra("UpdateActivator", "True")
        );


        // Keys carry a _Wear suffix; these names, not the preference keys, are what the message
        // receiver sees.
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
        // Sending runs on its own thread because SendThread blocks on Tasks.await, which must not
        // be called on the main thread.
        new SendThread(datapath1, config).start();
    }

    /**
     * Delivers one DataMap to every node connected at the time run starts; each instance sends
     * once and then ends.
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
         * If the node lookup fails or is interrupted, the outer catches log it and nothing is
         * sent. A failure for one node is caught inside the loop and logged, so the remaining
         * nodes still get the message. An empty node list sends nothing.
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
                                Wearable.getMessageClient(BackgroundTextureActivity.this)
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
