/*
 * Presents a two-row Wear settings list that turns the glow-lines option on or off. The choice is
 * stored as an int under "hideglowlineslta" in the "settings" preferences. onCreate builds the
 * scrolling list first, then adds the rows and marks the one that matches the stored value. A tap
 * saves the new value; fire1 then re-reads the other stored options, sends an in-process broadcast
 * carrying "UpdateActivator", and packs every option into a DataMap that SendThread pushes to each
 * connected node on datapath1. The send runs on its own thread because it blocks while waiting on
 * Play services tasks.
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

public class GlowLinesActivity extends Activity implements
        WearableRecyclerViewAdapter.OnItemClickListener {


    /**
     * Working copies of the stored options. fire1 overwrites each of them, except Glow_Lines, from
     * preferences right before packing them, so their earlier values never reach the DataMap.
     */
    int Digital_Clock_switcher;
    int Seconds_switcher;
    int Full_ambientmode_switcher;
    int Tap_Indicator_switcher;
    /**
     * Current glow-lines choice: 0 selects the "Enable" row and 1 selects the "Disbale" row. fire1
     * sends this field as it is rather than re-reading it, so it must hold the new choice before
     * fire1 runs.
     */
    int Glow_Lines ;
    int Leading_Zero;
    int Minimal_watchface;
    int Tap_Color_Change;
    int Blinking_dots;

    private WearableRecyclerView recyclerView;
    private List<ListViewItemR> viewItemList;
    /**
     * Path used by SendThread for the settings message. LedingZeroActivity sends on the same path
     * with the same set of keys.
     */
    String datapath1 = "/message_path_settings";

    /**
     * The list exists before onCreate, so WearableRecyclerViewStuff can hand it to the adapter
     * even though the rows are added only afterwards.
     */
    public GlowLinesActivity() {
        viewItemList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);
        final TextView tv = findViewById(R.id.header_text);

        WearableRecyclerViewStuff();

        tv.setText("Outline & Shortcuts");



        // A missing key reads as 0, so with nothing stored the "Enable" row is shown as selected.
        SharedPreferences sharedPref1 = getSharedPreferences("settings", MODE_PRIVATE);
        Glow_Lines = sharedPref1.getInt("hideglowlineslta",0);

        // Only the icons differ between the branches. Row order stays Enable then Disbale, so
        // positions 0 and 1 in onItemClick always mean the same option.
        if(Glow_Lines==0)
        {
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon,  "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon,  "Disbale"));

        }else {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon,  "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon,  "Disbale"));

        }

    }

    @Override
    public void onItemClick(int position) {


        // finish() only schedules the activity to close, so the save and send below still run in
        // this call. Any other position leaves Glow_Lines at the value read in onCreate, and that
        // value is saved and sent unchanged.
        if(position==0)
        {
            Glow_Lines = 0;
            finish();
        }

        else   if(position==1)
        {
            Glow_Lines = 1;
            finish();
        }


        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so other readers of "settings" in this process see the new value immediately.
        SharedPreferences sharedPref1 = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref1.edit();
        editor.putInt("hideglowlineslta",Glow_Lines);
        editor.apply();

        fire1();
    }

    private void fire1() {

        DataMap config = new DataMap();


        SharedPreferences sharedPref12 = getSharedPreferences("settings", MODE_PRIVATE);
        // Defaults differ per key. With nothing stored, the digital clock, seconds, full-colour
        // ambient, minimal face and blinking dots read as 1, while tap indicator, leading zero and
        // tap colour change read as 0.
        Digital_Clock_switcher = sharedPref12.getInt("digitalclocklta",1);

        Seconds_switcher = sharedPref12.getInt("SecondhandSwitch",1);
        Full_ambientmode_switcher = sharedPref12.getInt("fullcolorambientmodelta",1);
        Tap_Indicator_switcher= sharedPref12.getInt("hidetapindicatorlta",0);
        Leading_Zero= sharedPref12.getInt("leadingzerolta",0);
        Minimal_watchface= sharedPref12.getInt("Minimal_watch_face_SwitcherPTA",1);
        Tap_Color_Change= sharedPref12.getInt("tapcolorchangelta",0);
        Blinking_dots= sharedPref12.getInt("showsecondhandlta",1);

        // A local broadcast reaches only receivers registered in this app's process for this
        // action. It goes out before the remote send starts.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        // add datas to intent.
        intent.putExtra("UpdateActivator","True");

        // After the intent is ready, send it to the BroadcastReceiver
        LocalBroadcastManager.getInstance(GlowLinesActivity.this).sendBroadcast(intent);


        config.putInt("Seconds_switcher_Wear",Seconds_switcher);

        config.putInt("Digital_Clock_switcher_Wear",Digital_Clock_switcher);

        config.putInt("Tap_Indicator_switcher_Wear",Tap_Indicator_switcher);
        config.putInt("Full_ambientmode_switcher_Wear",Full_ambientmode_switcher);
        config.putInt("Glow_Lines_switcher_Wear",Glow_Lines);
        config.putInt("Leading_Zero_switcher_Wear",Leading_Zero);
        config.putInt("Minimal_watchface_switcher_Wear",Minimal_watchface);

        config.putInt("Tap_Color_Change_Wear",Tap_Color_Change);
        config.putInt("Blinking_dots_wear",Blinking_dots);


        // Each tap starts a new thread. start() returns at once, so the activity may already be
        // finishing while the message is still in flight.
        new SendThread(datapath1, config).start();
    }

    /**
     * Wires the list: centred edge items, an adapter over viewItemList with this activity as click
     * listener, the wearable layout manager with the custom scrolling callback, spacing between
     * rows, and a header that follows the scroll.
     */
    public void WearableRecyclerViewStuff()
    {
        recyclerView = findViewById(R.id.recycler_launcher_view);

        // To align the center with center of the screen
        recyclerView.setEdgeItemsCenteringEnabled(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Create an adapter
        WearableRecyclerViewAdapter adapter = new WearableRecyclerViewAdapter(this, viewItemList);

        recyclerView.setAdapter(adapter);
        // Registering this activity routes each row tap to onItemClick with that row's position.
        adapter.setOnItemClickListener(this);

        CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();

        // Set LayoutManager
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(this , customScrollingLayoutCallback));

        // Pixel size of item_spacing, handed to CustomItemDecoration to space the rows.
        int spacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
        final RelativeLayout header = findViewById(R.id.header);

        // Apply an item decoration
        recyclerView.addItemDecoration(new CustomItemDecoration(spacing));


        // Move the header with content invoke
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shifts the header by the negative of each scroll delta so it moves with the
                // rows. For example, scrolls of dy 30 and then dy -10 move it from Y 0 to -30 and
                // then to -20.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Worker that sends one DataMap to every connected node on the given path. It must stay off
     * the main thread because Tasks.await blocks until each task completes.
     */
    class SendThread extends Thread {
        String path;
        DataMap config;

        // Constructor to send a message to the data layer
        SendThread(String p, DataMap cfg) {
            new DataMap();
            path = p;
            config = cfg;
        }

        public void run() {
            // Asks Play services for the currently connected nodes. If none are connected, the
            // loop below sends nothing.
            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Block on a task and get the result synchronously (because this a thread).
                List<Node> nodes = Tasks.await(nodeListTask);

                // Send the RPC
                // Instantiates clients without member variables, as clients are inexpensive to
                // create. (They are cached and shared between GoogleApi instances.)
                for (Node node : nodes) {
                    // Each node has its own try, so a failure for one node is logged and the loop
                    // moves on to the next node.
                    try {
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(GlowLinesActivity.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());

                        // Block on a task and get the result synchronously (because this a thread).
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception exception) {
                        Log.e("ContentValues", "Task failed: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                // A failed node query ends the run, and nothing is sent.
                Log.e("ContentValues", "Task failed: " + exception);

            } catch (InterruptedException exception) {
                // An interrupt while waiting for the node list also ends the run without sending.
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }

}
