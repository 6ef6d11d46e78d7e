/*
 * Offers a two-row Hide/Show choice for the value stored under "SecondhandSwitch" in the
 * "settings" preferences and marks the stored one with selected_icon. A tap saves 0 or 1. fire1
 * then rereads eight other stored flags, sends an in-app update broadcast, packs all nine values
 * into a DataMap and passes it to SendThread. SendThread waits off the main thread for the
 * connected Wearable nodes and sends the serialized map to each one under datapath1.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class SecondsActivity extends Activity implements
        WearableRecyclerViewAdapter.OnItemClickListener {

    private static final String TAG = "ContentValues";
    private WearableRecyclerView recyclerView;
    private List<ListViewItemR> viewItemList = new ArrayList<>();
    /**
     * Nine flags that are sent together; only Seconds_switcher changes on this screen, and the
     * rest are reread from preferences in fire1.
     */
    int Seconds_switcher, Digital_Clock_switcher, Tap_Indicator_switcher, Full_ambientmode_switcher,
            Glow_Lines, Leading_Zero, Minimal_watchface, Tap_Color_Change, Blinking_dots;
    /**
     * Path under which SendThread sends this group's DataMap.
     */
    String datapath1 = "/message_path_settings";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);
        TextView textView = findViewById(R.id.header_text);
        // Attaches the adapter to the still-empty viewItemList; the rows are added below.
        WearableRecyclerViewStuff();

        textView.setText("Steps Info");
        SharedPreferences settings;
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The default of 1 means that with no key saved, "Show" is marked as selected.
        Seconds_switcher = settings.getInt("SecondhandSwitch", 1);
        // Only 0 selects "Hide"; any other stored value, such as 1 or 7, selects "Show".
        if (Seconds_switcher == 0) {
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Hide"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Show"));

        } else {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Hide"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Show"));

        }
    }


    @Override
    public void onItemClick(int position) {
        // Position 0 stores 0 (Hide) and position 1 stores 1 (Show). finish() does not return
        // early, so the save and send below still run.
        if (position == 0) {
            Seconds_switcher = 0;
            finish();
        } else if (position == 1) {
            Seconds_switcher = 1;
            finish();
        }

        // Any other position keeps the previous value and still saves and sends it.
        SharedPreferences settings = getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("SecondhandSwitch", Seconds_switcher);
        editor.apply();
        fire1();
    }

    /**
     * Gathers all nine flags into one DataMap after the new value has been saved, then starts
     * sending it.
     */
    private void fire1() {
        DataMap config1 = new DataMap();

        SharedPreferences settings;
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Defaults apply only when a key was never saved; for example, with no "digitalclocklta"
        // saved, 1 is sent.
        Digital_Clock_switcher = settings.getInt("digitalclocklta", 1);
        Tap_Indicator_switcher = settings.getInt("hidetapindicatorlta", 0);
        Full_ambientmode_switcher = settings.getInt("fullcolorambientmodelta", 1);
        Glow_Lines = settings.getInt("hideglowlineslta", 0);
        Leading_Zero = settings.getInt("leadingzerolta", 0);
        Minimal_watchface = settings.getInt("Minimal_watch_face_SwitcherPTA", 1);
        Tap_Color_Change = settings.getInt("tapcolorchangelta", 0);
        Blinking_dots = settings.getInt("showsecondhandlta", 1);

        // In-app broadcast that carries only the "UpdateActivator" flag and none of the values.
        Intent intent2 = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent2.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);

        // A receiver has to read these exact "_Wear" keys; Seconds_switcher comes from the field
        // that was just set.
        config1.putInt("Seconds_switcher_Wear", Seconds_switcher);
        config1.putInt("Digital_Clock_switcher_Wear", Digital_Clock_switcher);
        config1.putInt("Tap_Indicator_switcher_Wear", Tap_Indicator_switcher);
        config1.putInt("Full_ambientmode_switcher_Wear", Full_ambientmode_switcher);
        config1.putInt("Glow_Lines_switcher_Wear", Glow_Lines);
        config1.putInt("Leading_Zero_switcher_Wear", Leading_Zero);
        config1.putInt("Minimal_watchface_switcher_Wear", Minimal_watchface);
        config1.putInt("Tap_Color_Change_Wear", Tap_Color_Change);
        config1.putInt("Blinking_dots_wear", Blinking_dots);



        // A new thread is started per tap, because SendThread blocks while it waits on Wearable
        // tasks.
        new SecondsActivity.SendThread(datapath1, config1).start();
    }

    /**
     * Sets up the list with this activity as click listener, wearable scrolling, item spacing and
     * a header that moves with scrolling; it needs setContentView to have run first.
     */
    public void WearableRecyclerViewStuff() {


        /*
        *
        * ---------------------Setting up Recycler View------------------------
        *
        * */
        recyclerView = findViewById(R.id.recycler_launcher_view);
        recyclerView.setEdgeItemsCenteringEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WearableRecyclerViewAdapter adapter = new WearableRecyclerViewAdapter(
                this, viewItemList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        CustomScrollingLayoutCallback customScrollingLayoutCallback =
                new CustomScrollingLayoutCallback();
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(
                this, customScrollingLayoutCallback));


        // Spacing between Recycler View items
        final int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
        final RelativeLayout header = findViewById(R.id.header);

        recyclerView.addItemDecoration(new CustomItemDecoration(itemSpacing));

        // To scroll Header with the Recycler View Scroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Shifts the header by -dy so it scrolls with the content; a dy of 20 takes its Y
                // from 0 to -20.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }



    /**
     * Inner thread that uses the activity as the Context for the Wearable clients.
     */
    class SendThread extends Thread {
        String path;
        DataMap config;

        // Sends the config as a message to every connected node
        SendThread(String par, DataMap p_config) {
            path = par;
            config = p_config;
        }

        public void run() {
            Task<List<Node>> nodeListTaskr = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // Block on a task and get the result synchronously (because this is on a background
                // thread).
                List<Node> nodes = Tasks.await(nodeListTaskr);
                // Sends to one node at a time; an empty node list sends nothing.
                for (Node node : nodes) {
                    try {
                        //Send the message to each device
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(SecondsActivity.this).sendMessage(node.getId(), path, config.toByteArray());
                        // Blocks until this node's send finishes; a failure is caught below and
                        // the loop continues with the next node.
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
