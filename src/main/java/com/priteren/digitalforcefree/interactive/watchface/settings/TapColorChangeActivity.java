/*
 * Shows a two-row On/Off picker for the tap color change setting and saves the choice in the
 * "settings" preferences under "tapcolorchangelta". It then pushes the whole display-settings
 * group to the watch face and to connected nodes. onCreate builds the rows and marks the one that
 * matches the stored value. A tap reaches onItemClick, which saves the value, closes the screen
 * and calls fire1. fire1 reads the other eight settings back from the same preferences, sends a
 * local broadcast, packs all nine values into a DataMap and hands it to SendThread, which makes
 * the blocking Wearable calls off the main thread.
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
 * Implements the adapter's click callback, so a row tap comes straight back to onItemClick with
 * the row index.
 */
public class TapColorChangeActivity extends Activity implements  WearableRecyclerViewAdapter.OnItemClickListener {

    private WearableRecyclerView recyclerView;
    /**
     * Rows given to the adapter. Index 0 is On and index 1 is Off, and onItemClick depends on that
     * order.
     */
    private List<ListViewItemR> viewItemList = new ArrayList<>();

    /**
     * Message path used for every send from this screen.
     */
    String datapath1 = "/message_path_settings";

    /**
     * Copies of stored settings. Apart from Tap_Color_Change, they are filled only by fire1 just
     * before sending, so they stay 0 until fire1 runs.
     */
    int Seconds_switcher; int Digital_Clock_switcher; int Tap_Indicator_switcher; int Full_ambientmode_switcher;
    int Glow_Lines; int Leading_Zero; int Minimal_watchface; int Tap_Color_Change; int Blinking_dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_config_list_activity);
        TextView textView = findViewById(R.id.header_text);
        // The adapter is created here with viewItemList still empty; the two rows are added below,
        // once the stored value has been read.
        WearableRecyclerViewStuff();

        textView.setText("Tap Color Change");

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        // With the default of 0, a fresh install shows On as selected.
        Tap_Color_Change = settings.getInt("tapcolorchangelta", 0);

        // Only 0 selects On; any other stored value, not only 1, selects Off.
        if (Tap_Color_Change == 0) {
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "On"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Off"));

        }
        else {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "On"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Off"));

        }

    }

    @Override
    public void onItemClick(int position) {
        // finish() only schedules the close, so the code after this if/else still runs and the
        // value is saved and sent before the activity goes away. An index other than 0 or 1 leaves
        // the value read in onCreate, which is then saved and sent unchanged.
        if(position == 0)
        {
            Tap_Color_Change = 0;
            finish();
        }
        else if (position == 1)
        {
            Tap_Color_Change = 1;
            finish();
        }

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("tapcolorchangelta", Tap_Color_Change);
        // The write is asynchronous, but fire1 sends the field, not this stored copy, so the
        // message carries the tapped value.
        editor.apply();

        fire1();

    }

    private void fire1() {

        DataMap config = new DataMap();
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);

        // The other settings are read again on every call, so the message holds the current stored
        // state of the whole group, not only the key that changed.
        Digital_Clock_switcher = settings.getInt("digitalclocklta",1);
        Seconds_switcher = settings.getInt("SecondhandSwitch",1);
        Full_ambientmode_switcher = settings.getInt("fullcolorambientmodelta",1);
        Glow_Lines = settings.getInt("hideglowlineslta",0);
        Leading_Zero = settings.getInt("leadingzerolta",0);
        Minimal_watchface = settings.getInt("Minimal_watch_face_SwitcherPTA",1);
        Tap_Indicator_switcher = settings.getInt("hidetapindicatorlta", 0);
        Blinking_dots = settings.getInt("showsecondhandlta", 1);

        // A local broadcast reaches only receivers registered in this process. It goes out before
        // the DataMap is built, and its extra is the string "True", not a boolean.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // These key strings are what the message carries; renaming one changes the data any reader
        // of this path gets.
        config.putInt("Seconds_switcher_Wear", Seconds_switcher);
        config.putInt("Digital_Clock_switcher_Wear", Digital_Clock_switcher);
        config.putInt("Tap_Indicator_switcher_Wear", Tap_Indicator_switcher);
        config.putInt("Full_ambientmode_switcher_Wear", Full_ambientmode_switcher);
        config.putInt("Glow_Lines_switcher_Wear", Glow_Lines);
        config.putInt("Leading_Zero_switcher_Wear", Leading_Zero);
        config.putInt("Minimal_watchface_switcher_Wear", Minimal_watchface);
        config.putInt("Tap_Color_Change_Wear", Tap_Color_Change);
        config.putInt("Blinking_dots_wear", Blinking_dots);

        // Runs on a new thread because SendThread blocks in Tasks.await, which the Play services
        // task library refuses to run on the main thread.
        new SendThread(datapath1,config).start();
        
    }

    public void WearableRecyclerViewStuff()
    {
        recyclerView = findViewById(R.id.recycler_launcher_view);

        recyclerView.setEdgeItemsCenteringEnabled(true);

        // The WearableLinearLayoutManager set further down replaces this one, and that later
        // manager is the one in effect.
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
                // Shifting the header by -dy keeps it in step with the list: scrolling 30 px down
                // moves it 30 px up, and scrolling back restores it.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * An inner class, so it can use the activity as a Context. Each instance sends one DataMap to
     * every connected node.
     */
    class SendThread extends  Thread {
        String path;
        /**
         * This empty DataMap is replaced by the constructor argument.
         */
        DataMap config = new DataMap();

        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        public void run() {
            // The node lookup uses the application context, while the message client below uses
            // the activity.
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

            try {
                // Blocks until the node list arrives. With no connected nodes the loop body never
                // runs and nothing is logged.
                List<Node> nodes = Tasks.await(nodeListTask);

                for(Node node:nodes) {

                    // The try around each node keeps one failed send from stopping the sends to
                    // the remaining nodes.
                    try {
                        Task<Integer> sendMessageTask = Wearable.getMessageClient(TapColorChangeActivity.this).sendMessage(node.getId(), path, config.toByteArray());

                        // Waits for the send, so the log line below is written only after the send
                        // task completes.
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception e) {
                        Log.e(TAG, "Task failed: " + e);
                    }

                }

            } catch (ExecutionException exception) {
                // Reached if the node list itself fails or the wait is interrupted; no message is
                // sent in either case.
                Log.e(TAG, "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }
        }
    }

}
