/*
 * Shows an Enable/Disable picker for hourly vibration, stored in the "settings" preferences under
 * "hourly_vibration_switch", where 0 means Enable and 1 means Disable. onCreate reads the stored
 * value, default 1, and marks the matching row. A tap goes to onItemClick, which stores 0 or 1,
 * closes the screen and calls fire1. fire1 reads thirteen more settings from the same preferences,
 * sends a local broadcast with its own action, and builds a fourteen-key DataMap. SendThread then
 * sends that DataMap on "/message_path1" to every connected node, blocking on the Wearable tasks
 * off the UI thread.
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

import static android.content.ContentValues.TAG;

/**
 * Acts as the adapter's click listener, so taps come back here with the row index.
 */
public class Vibration_Hourly_Activity extends Activity implements WearableRecyclerViewAdapter.OnItemClickListener {

    private WearableRecyclerView recyclerView;
    /**
     * Row 0 is Enable and row 1 is Disable; the click handler maps these indices straight to 0 and
     * 1.
     */
    private List<ListViewItemR> viewItemList = new ArrayList<>();

    /**
     * This path differs from the one used by the display-settings screens, so this group of
     * settings travels in separate messages.
     */
    String datapath1 = "/message_path1";

    /**
     * Staging fields for the message. All but Hourly_vibration_switch are filled only inside fire1
     * and are 0 until it runs.
     */
    int Hourly_vibration_switch; int Bottom_Complication; int Right_Complication; int Top_Complication;
    int Left_Complication; int Background_texture; int Clock_Hand_Switcher; int Weather_Unit;
    int Hourly_sound_switch; int Weather_Provider; int Touch_sound_switch; int Touch_vibration_switch;
    int Screen_Time; int Distance_Switcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_config_list_activity);
        TextView textView = findViewById(R.id.header_text);
        // The adapter gets viewItemList while it is still empty; the rows are added after the
        // stored value is read below.
        WearableRecyclerViewStuff();

        textView.setText("Hourly Vibration");

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        // Default 1, so with nothing saved the Disable row is marked.
        Hourly_vibration_switch = settings.getInt("hourly_vibration_switch", 1);

        // Only 0 marks Enable; any other stored value marks Disable.
        if (Hourly_vibration_switch == 0) {
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Disable"));

        }
        else {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Disable"));

        }

    }

    @Override
    public void onItemClick(int position) {
        // finish() only requests the close, so the save and send below still run for this tap. Any
        // other index keeps the value read in onCreate and stores it unchanged.
        if (position == 0)
        {
            Hourly_vibration_switch = 0;
            finish();
        } else if (position == 1)
        {
            Hourly_vibration_switch = 1;
            finish();
        }

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("hourly_vibration_switch", Hourly_vibration_switch);
        // apply() updates the preferences in memory at once and writes to disk later; the message
        // uses the field, so it carries the new choice.
        editor.apply();

        fire1();

    }

    private void fire1() {

        DataMap config = new DataMap();
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);

        // Complication defaults differ per slot (2, 8, 1, 5). An unset slot is sent with these
        // numbers, not with 0.
        Bottom_Complication = settings.getInt("Bottom_Complication", 2);
        Right_Complication = settings.getInt("Right_Complication", 8);
        Top_Complication = settings.getInt("Top_Complication",1 );
        Left_Complication = settings.getInt("Left_Complication", 5);
        Background_texture = settings.getInt("Background_switcher", 1);
        Clock_Hand_Switcher = settings.getInt("clockhandswitcher", 0);
        Weather_Unit = settings.getInt("TempSwitch", 0);
        Weather_Provider = settings.getInt("weatherprovider", 0);
        Hourly_sound_switch = settings.getInt("hourly_sound_switch", 1);
        Touch_sound_switch = settings.getInt("touch_sound_switch", 1);
        Touch_vibration_switch = settings.getInt("touch_vibration_switch", 1);
        // Every setting in this group is read fresh, so each message holds the full current state,
        // not only the vibration value.
        Screen_Time = settings.getInt("Screentime_switcher", 0);
        Distance_Switcher = settings.getInt("distanceswitcher", 0);

        // Uses a different action from the display-settings screens; only receivers in this
        // process that are registered for this exact action get it. The extra is the string
        // "True".
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Fourteen keys in all. The vibration value comes from the field set in onItemClick and is
        // put in further down, among the sound and touch keys.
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

        // Sent on a new thread because Tasks.await inside SendThread throws when called on the
        // main thread.
        new SendThread(datapath1, config).start();

    }

    /**
     * Sets up the curved list, the adapter with this activity as listener, item spacing from
     * R.dimen.item_spacing, and a header that scrolls with the list.
     */
    public void WearableRecyclerViewStuff() {
        recyclerView = findViewById(R.id.recycler_launcher_view);

        recyclerView.setEdgeItemsCenteringEnabled(true);

        // Superseded a few lines later by the WearableLinearLayoutManager, which is the one the
        // view keeps.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WearableRecyclerViewAdapter wearableRecyclerViewAdapter = new WearableRecyclerViewAdapter(this, viewItemList);
        recyclerView.setAdapter(wearableRecyclerViewAdapter);

        wearableRecyclerViewAdapter.setOnItemClickListener(this);

        CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(this, customScrollingLayoutCallback));

        int spacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
        RelativeLayout header = findViewById(R.id.header);
        recyclerView.addItemDecoration(new CustomItemDecoration(spacing));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Moving the header by -dy makes it scroll with the rows; for example, a 25 px
                // scroll down lifts it 25 px.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Inner class that uses the enclosing activity as a Context; one run sends the given DataMap
     * once to each connected node.
     */
    class SendThread extends Thread {
        String path;
        /**
         * This starting DataMap is replaced by the constructor argument.
         */
        DataMap config = new DataMap();

        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        public void run() {
            // The node client is built from the application context, while the message client
            // below uses the activity.
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

            try {
                // Blocks for the node list; if no node is connected, the loop does nothing and
                // logs nothing.
                List<Node> nodes = Tasks.await(nodeListTask);

                for (Node node : nodes) {

                    // Errors are caught per node, so later nodes still get the message after an
                    // earlier send fails.
                    try {
                        Task<Integer> sendMessageTask = Wearable.getMessageClient(Vibration_Hourly_Activity.this).sendMessage(node.getId(), path, config.toByteArray());

                        // Waits for this send to complete before logging it as sent.
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception e) {
                        Log.e(TAG, "Task failed: " + e);
                    }

                }

            } catch (ExecutionException exception) {
                // The node list could not be obtained or the wait was interrupted; no messages are
                // sent in either case.
                Log.e(TAG, "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }
        }
    }

}
