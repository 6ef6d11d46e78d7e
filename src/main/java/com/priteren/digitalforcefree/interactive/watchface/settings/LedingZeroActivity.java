/*
 * Presents a two-row Wear settings list that sets the leading-zero option, stored as an int under
 * "leadingzerolta" in the "settings" preferences. onCreate builds the scrolling list, then adds
 * Enable and Disable rows with the stored choice marked. A tap records the choice and closes the
 * screen. fire1 then reloads every other option from preferences, fires a same-process broadcast
 * with "UpdateActivator", and has SendThread deliver the full option set as a DataMap to all
 * connected nodes on datapath1. Delivery blocks on Play services tasks, so it runs on a separate
 * thread.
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

public class LedingZeroActivity extends Activity implements
        WearableRecyclerViewAdapter.OnItemClickListener {


    /**
     * Per-send copies of the stored options. fire1 reloads all of them except Leading_Zero from
     * preferences immediately before putting them in the DataMap.
     */
    int Digital_Clock_switcher;
    int Seconds_switcher;
    int Full_ambientmode_switcher;
    int Tap_Indicator_switcher;
    int Glow_Lines ;
    /**
     * Leading-zero choice: 0 marks the "Enable" row and 1 marks the "Disable" row. fire1 uses this
     * field directly instead of reading the key again, so onItemClick must set it first.
     */
    int Leading_Zero;
    int Minimal_watchface;
    int Tap_Color_Change;
    int Blinking_dots;

    private WearableRecyclerView recyclerView;
    private List<ListViewItemR> viewItemList;
    /**
     * Message path shared with GlowLinesActivity; both screens send the same nine keys on it.
     */
    String datapath1 = "/message_path_settings";

    /**
     * Building the list here lets WearableRecyclerViewStuff give it to the adapter before onCreate
     * adds the two rows.
     */
    public LedingZeroActivity() {
        viewItemList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);
        final TextView tv = findViewById(R.id.header_text);

        WearableRecyclerViewStuff();

        tv.setText("Leading Zero");



        // With no stored key, the value reads as 0, so "Enable" starts out marked.
        SharedPreferences sharedPref1 = getSharedPreferences("settings", MODE_PRIVATE);
        Leading_Zero = sharedPref1.getInt("leadingzerolta",0);

        // Both branches keep Enable first and Disable second and change only which icon is marked,
        // so the tap positions keep a fixed meaning.
        if(Leading_Zero==0)
        {
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon,  "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon,  "Disable"));

        }else {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon,  "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon,  "Disable"));

        }

    }

    @Override
    public void onItemClick(int position) {


        // The code after finish() still executes, because finish() only requests closing. A
        // position other than 0 or 1 keeps the value loaded in onCreate and saves it again as it
        // is.
        if(position==0)
        {
            Leading_Zero=0;
            finish();
        }

        else   if(position==1)
        {
            Leading_Zero=1;
            finish();
        }


        // apply() makes the new value visible in memory right away and persists it asynchronously.
        SharedPreferences sharedPref1 = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref1.edit();
        editor.putInt("leadingzerolta",Leading_Zero);
        editor.apply();

        fire1();
    }

    private void fire1() {

        DataMap config = new DataMap();


        SharedPreferences sharedPref12 = getSharedPreferences("settings", MODE_PRIVATE);
        // With nothing stored, digital clock, seconds, ambient, minimal face and blinking dots
        // default to 1, and tap indicator, glow lines and tap colour change default to 0.
        // Glow_Lines is re-read here, while Leading_Zero comes from the field set by the tap.
        Digital_Clock_switcher = sharedPref12.getInt("digitalclocklta",1);

        Seconds_switcher = sharedPref12.getInt("SecondhandSwitch",1);
        Full_ambientmode_switcher = sharedPref12.getInt("fullcolorambientmodelta",1);
        Tap_Indicator_switcher= sharedPref12.getInt("hidetapindicatorlta",0);
        Glow_Lines= sharedPref12.getInt("hideglowlineslta",0);
        Minimal_watchface= sharedPref12.getInt("Minimal_watch_face_SwitcherPTA",1);
        Tap_Color_Change= sharedPref12.getInt("tapcolorchangelta",0);
        Blinking_dots= sharedPref12.getInt("showsecondhandlta",1);

        // Delivered only to receivers inside this process that registered for this action, and
        // sent before the remote message is queued.
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        // add datas to intent.
        intent.putExtra("UpdateActivator","True");

        // After the intent is ready, send it to the BroadcastReceiver
        LocalBroadcastManager.getInstance(LedingZeroActivity.this).sendBroadcast(intent);


        config.putInt("Seconds_switcher_Wear",Seconds_switcher);

        config.putInt("Digital_Clock_switcher_Wear",Digital_Clock_switcher);

        config.putInt("Tap_Indicator_switcher_Wear",Tap_Indicator_switcher);
        config.putInt("Full_ambientmode_switcher_Wear",Full_ambientmode_switcher);
        config.putInt("Glow_Lines_switcher_Wear",Glow_Lines);
        config.putInt("Leading_Zero_switcher_Wear",Leading_Zero);
        config.putInt("Minimal_watchface_switcher_Wear",Minimal_watchface);

        config.putInt("Tap_Color_Change_Wear",Tap_Color_Change);
        config.putInt("Blinking_dots_wear",Blinking_dots);


        // The thread is started and not joined, so this method returns while the send may still be
        // running.
        new SendThread(datapath1, config).start();
    }

    /**
     * Configures the recycler view: centred edge items, adapter plus click listener, wearable
     * layout manager with the custom scrolling callback, row spacing, and a header that scrolls
     * along.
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
        // Taps on rows arrive at onItemClick with the row index.
        adapter.setOnItemClickListener(this);

        CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();

        // Set LayoutManager
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(this , customScrollingLayoutCallback));

        int spacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
        final RelativeLayout header = findViewById(R.id.header);

        // Apply an item decoration
        recyclerView.addItemDecoration(new CustomItemDecoration(spacing));


        // Move the header with content invoke
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Subtracting dy from the header's current Y keeps it aligned with the content.
                // For example, a header at Y 0 moves to -25 after scrolling 25 pixels down.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Background sender for one DataMap on one path to all connected nodes, blocking on each Play
     * services task in turn.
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
            // The query returns only nodes that are connected now. An empty result means no
            // message is sent.
            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Block on a task and get the result synchronously (because this a thread).
                List<Node> nodes = Tasks.await(nodeListTask);

                // Send the RPC
                // Instantiates clients without member variables, as clients are inexpensive to
                // create. (They are cached and shared between GoogleApi instances.)
                for (Node node : nodes) {
                    // Per-node try: an error for one node is logged without stopping delivery to
                    // the remaining nodes.
                    try {
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(LedingZeroActivity.this)
                                        .sendMessage(node.getId(), path, config.toByteArray());

                        // Block on a task and get the result synchronously (because this a thread).
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception exception) {
                        Log.e("ContentValues", "Task failed: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                // If the node list cannot be obtained, the run logs the error and ends with
                // nothing sent.
                Log.e("ContentValues", "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }

}
