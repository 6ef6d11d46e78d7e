/*
 * Lets the user pick which of eleven items fills the top complication slot, then stores the choice
 * and pushes the whole settings set out. onCreate fills the list and scrolls to the saved index.
 * onClick turns the tapped row position into the value stored under "Top_Complication" in the
 * "settings" preferences. fire1 then rereads every other setting from those same preferences,
 * sends a local broadcast, packs all values into a DataMap and hands it to SendThread, which
 * messages every connected node off the main thread.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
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
 * Acts as its own click listener for the list; the tapped row position is the value saved, so list
 * order and stored index must stay aligned.
 */
public class Complication_Top_Activity extends Activity implements WearableListView.ClickListener{

    /**
     * Snapshot of the settings gathered in fire1; only Top_Complication is set by this screen, and
     * the rest are copied from preferences just before sending.
     */
    int Top_Complication,Right_Complication,Bottom_Complication,Left_Complication,Background_texture,Clock_Hand_Switcher
            ,Weather_Unit,Weather_Provider,Hourly_sound_switch,Hourly_vibration_switch,Touch_sound_switch
            ,Touch_vibration_switch,Screen_Time,Distance_Switcher;
    /**
     * Rows in display order; each row's index is the number stored for the top slot, so adding or
     * reordering rows changes what saved values mean.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();
    /**
     * Path sent with each message so a receiver can tell this settings bundle apart from others.
     */
    String datapath1 = "/message_path1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_list_activity);
        WearableListView listView = findViewById(R.id.wearable_list_view);
        // Index 0 ("Empty") through 10 ("Sunset"); for example, tapping "Fit Steps" stores 5.
        viewItemList.add(new ListViewItem(R.drawable.disable_icon,"Empty"));
        viewItemList.add(new ListViewItem(R.drawable.weather_icon,"Weather"));
        viewItemList.add(new ListViewItem(R.drawable.watch_battery_icon,"Watch Battery"));
        viewItemList.add(new ListViewItem(R.drawable.phone_battery_icon,"Phone Battery"));
        viewItemList.add(new ListViewItem(R.drawable.digital_clock_icon,"Digital Clock"));
        viewItemList.add(new ListViewItem(R.drawable.fit_steps_iocn,"Fit Steps"));
        viewItemList.add(new ListViewItem(R.drawable.distnace_cover_icon,"Distance Cover"));
        viewItemList.add(new ListViewItem(R.drawable.calorie_burn_icon1,"Calories Burn"));
        viewItemList.add(new ListViewItem(R.drawable.date_icon,"Date"));
        viewItemList.add(new ListViewItem(R.drawable.sunrise_com_icon,"Sunrise"));
        viewItemList.add(new ListViewItem(R.drawable.sunset_com_icon,"Sunset"));

        SharedPreferences appSharedPrefs = getSharedPreferences("settings",Activity.MODE_PRIVATE);
        // The default of 1 makes the list open on "Weather" when nothing has been saved yet.
        Top_Complication = appSharedPrefs.getInt("Top_Complication" , 1);
        listView.scrollToPosition(Top_Complication);

        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }
    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        Integer tag = (Integer) viewHolder.getLayoutPosition();
       // Each branch stores the tapped position as the new top choice and calls finish(), which
       // only schedules closing, so the save and send below still run.
       if (tag == 0){
           Top_Complication = 0;
           finish();}

           else if (tag == 1){
           Top_Complication = 1;
           finish();
          }

            else if (tag == 2){
           Top_Complication = 2;
           finish();
            }

            else if (tag == 3){
           Top_Complication = 3;
           finish();
            }

            else if (tag == 4){
            Top_Complication = 4;
            finish();
            }

            else if (tag == 5){
            Top_Complication = 5;
            finish();
            }

            else if (tag == 6){
            Top_Complication = 6;
            finish();
          }

           else if (tag == 7){
              Top_Complication = 7;
            finish();
            }

           else if (tag == 8){
              Top_Complication = 8;
             finish();
            }

            else if (tag == 9){
              Top_Complication = 9;
             finish();
            }

            else if (tag == 10){
              Top_Complication = 10;
             finish();
            }


        // Reached on every tap; if no branch matched, the value read in onCreate is written back
        // unchanged.
        SharedPreferences appSharedPrefs1 = getSharedPreferences("settings",Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor1 = appSharedPrefs1.edit();
        prefsEditor1.putInt("Top_Complication", Top_Complication);
        prefsEditor1.apply();
        // Pushes the full settings set, not only the changed value.
        fire1();
    }
    @Override
    public void onTopEmptyRegionClick() {

    }

    /**
     * Gathers the current value of every setting into one DataMap and sends it; a value never
     * saved falls back to the default given here, for example Left_Complication reads as 5.
     */
    private void fire1() {

        DataMap config4 = new DataMap();

        SharedPreferences appSharedPrefs1 = getSharedPreferences("settings",Activity.MODE_PRIVATE);

        Bottom_Complication = appSharedPrefs1.getInt("Bottom_Complication" , 2);
        Left_Complication = appSharedPrefs1.getInt("Left_Complication" , 5);
        Right_Complication = appSharedPrefs1.getInt("Right_Complication" , 8);
        Background_texture = appSharedPrefs1.getInt("Background_switcher" , 1);
        Clock_Hand_Switcher = appSharedPrefs1.getInt("clockhandswitcher" , 0);
        Weather_Unit = appSharedPrefs1.getInt("TempSwitch" , 0);
        Weather_Provider = appSharedPrefs1.getInt("weatherprovider" , 0);
        Hourly_sound_switch = appSharedPrefs1.getInt("hourly_sound_switch" , 1);
        Hourly_vibration_switch = appSharedPrefs1.getInt("hourly_vibration_switch" , 1);
        Touch_sound_switch = appSharedPrefs1.getInt("touch_sound_switch" , 1);
        Touch_vibration_switch = appSharedPrefs1.getInt("touch_vibration_switch" , 1);
        Screen_Time = appSharedPrefs1.getInt("Screentime_switcher" , 0);
        Distance_Switcher = appSharedPrefs1.getInt("distanceswitcher" , 0);

        // Notifies in-process receivers registered for this action through LocalBroadcastManager,
        // with the "UpdateActivator" extra set to "True".
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator","True");
        LocalBroadcastManager.getInstance(Complication_Top_Activity.this).sendBroadcast(intent);


        // Keys gain a "_Wear" suffix; the int values read above are copied one to one.
        config4.putInt("Bottom_Complication_Wear", Bottom_Complication);
        config4.putInt("Right_Complication_Wear", Right_Complication);
        config4.putInt("Left_Complication_Wear", Left_Complication);
        // Taken from the field just set in onClick rather than from preferences.
        config4.putInt("Top_Complication_Wear", Top_Complication);
        config4.putInt("Background_texture_Wear", Background_texture);
        config4.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
        config4.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
        config4.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config4.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
        config4.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
        config4.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
        config4.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
        config4.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
        config4.putInt("Screen_Time_Switcher_Wear", Screen_Time);
        config4.putInt("Distance_Switcher_Wear", Distance_Switcher);


        // Sending runs on a new thread because Tasks.await blocks and must not be called on the
        // main thread.
        new Complication_Top_Activity.SendThread(datapath1, config4).start();
    }

    /**
     * One-shot worker holding the path and DataMap to send; it uses the activity's context, so it
     * keeps the activity referenced until it ends.
     */
    class SendThread extends Thread {
        String path;
        DataMap config3 = new DataMap();

        SendThread(String p, DataMap data) {
            path = p;
            config3 = data;
        }

        /**
         * Looks up the connected nodes, then sends the DataMap's bytes to each one in turn,
         * waiting for each send before starting the next.
         */
        public void run() {
            // Retrieve the connected devices, known as nodes
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Blocks until the node list is ready; with an empty list nothing is sent and
                // nothing is logged.
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    try {
                        // A failure for one node is logged and the loop goes on, so one
                        // unreachable node does not stop the rest.
                        Integer result = Tasks.await(Wearable.getMessageClient(Complication_Top_Activity.this).sendMessage(node.getId(), path, config3.toByteArray()));
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());
                    } catch (Exception exception) {
                        Log.e("ContentValues", "Task failed: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                // A failure to get the node list ends the thread after logging, with no retry.
                Log.e("ContentValues", "Task failed: " + exception);
            } catch (InterruptedException exception) {
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }
}
