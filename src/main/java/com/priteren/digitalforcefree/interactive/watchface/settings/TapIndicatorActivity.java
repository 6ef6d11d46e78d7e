/*
 * Shows a two-row On/Off picker for the tap indicator setting, stored in the "settings"
 * preferences under "hidetapindicatorlta". The chosen value is saved and then broadcast, together
 * with the rest of the display-settings group, to the watch face and to every connected node.
 * onCreate reads the stored value to decide which row shows the selected icon. onItemClick maps
 * the tapped row to 0 or 1, saves it, closes the screen and calls fire1. fire1 gathers the
 * remaining eight values from preferences, signals the watch face with a local broadcast and
 * starts SendThread, which waits on the Wearable node and message tasks away from the UI thread.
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
 * Passes itself to the adapter as the click listener, so row taps arrive in onItemClick.
 */
public class TapIndicatorActivity extends Activity implements  WearableRecyclerViewAdapter.OnItemClickListener {

    private WearableRecyclerView recyclerView;
    /**
     * Index 0 is the On row and index 1 the Off row; onItemClick uses this order directly.
     */
    private List<ListViewItemR> viewItemList = new ArrayList<>();

    /**
     * Path attached to each message sent from this screen.
     */
    String datapath1 = "/message_path_settings";

    /**
     * Setting values staged for sending. All except Tap_Indicator_switcher are loaded only inside
     * fire1 and read 0 before that.
     */
    int Seconds_switcher; int Digital_Clock_switcher; int Tap_Indicator_switcher; int Full_ambientmode_switcher;
    int Glow_Lines; int Leading_Zero; int Minimal_watchface; int Tap_Color_Change; int Blinking_dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_config_list_activity);
        TextView textView = findViewById(R.id.header_text);
        // Attaches the adapter before any rows exist; the rows are added after the stored value is
        // read below.
        WearableRecyclerViewStuff();

        textView.setText("Tap Indicator");

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        // With the default of 0, the On row is marked when nothing has been saved yet.
        Tap_Indicator_switcher = settings.getInt("hidetapindicatorlta", 0);

        // Only 0 marks On; every other stored value marks Off.
        if (Tap_Indicator_switcher == 0) {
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
        // finish() does not return from this method, so saving and sending below happen on the
        // same tap. If position is neither 0 nor 1, the value from onCreate is stored and sent
        // again.
        if(position == 0)
        {
            Tap_Indicator_switcher = 0;
            finish();
        }
        else if (position == 1)
        {
            Tap_Indicator_switcher = 1;
            finish();
        }

        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("hidetapindicatorlta", Tap_Indicator_switcher);
        // apply() writes in the background, but fire1 puts the field, not the stored copy, into
        // the message.
        editor.apply();

        fire1();

    }

    private void fire1() {

        DataMap config = new DataMap();
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);

        // Re-read on each send, so the message reflects what is stored now for every key in the
        // group.
        Digital_Clock_switcher = settings.getInt("digitalclocklta",1);
        Seconds_switcher = settings.getInt("SecondhandSwitch",1);
        Full_ambientmode_switcher = settings.getInt("fullcolorambientmodelta",1);
        Glow_Lines = settings.getInt("hideglowlineslta",0);
        Leading_Zero = settings.getInt("leadingzerolta",0);
        Minimal_watchface = settings.getInt("Minimal_watch_face_SwitcherPTA",1);
        Tap_Color_Change = settings.getInt("tapcolorchangelta", 0);
        Blinking_dots = settings.getInt("showsecondhandlta", 1);

        // Delivered only within this process, before the DataMap is filled; the extra's value is
        // the string "True".
        Intent intent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
        intent.putExtra("UpdateActivator", "True");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Every send carries all nine keys, not only the one that changed.
        config.putInt("Seconds_switcher_Wear", Seconds_switcher);
        config.putInt("Digital_Clock_switcher_Wear", Digital_Clock_switcher);
        config.putInt("Tap_Indicator_switcher_Wear", Tap_Indicator_switcher);
        config.putInt("Full_ambientmode_switcher_Wear", Full_ambientmode_switcher);
        config.putInt("Glow_Lines_switcher_Wear", Glow_Lines);
        config.putInt("Leading_Zero_switcher_Wear", Leading_Zero);
        config.putInt("Minimal_watchface_switcher_Wear", Minimal_watchface);
        config.putInt("Tap_Color_Change_Wear", Tap_Color_Change);
        config.putInt("Blinking_dots_wear", Blinking_dots);

        // A separate thread is needed because Tasks.await throws if called on the main thread.
        new TapIndicatorActivity.SendThread(datapath1,config).start();
        
    }

    public void WearableRecyclerViewStuff()
    {
        recyclerView = findViewById(R.id.recycler_launcher_view);

        recyclerView.setEdgeItemsCenteringEnabled(true);

        // Overwritten by the WearableLinearLayoutManager set a few lines later, which is the
        // manager actually used.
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
                // Subtracting dy moves the header with the content, for example 40 px up when the
                // list scrolls 40 px down.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * Non-static inner class using the activity as its Context. It delivers one DataMap to each
     * node reported as connected.
     */
    class SendThread extends  Thread {
        String path;
        /**
         * Replaced by the constructor argument.
         */
        DataMap config = new DataMap();

        SendThread(String p, DataMap data) {
            path = p;
            config = data;
        }

        public void run() {
            // Node lookup goes through the application context; sending goes through the activity.
            Task<List<Node>> nodeListTask = Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

            try {
                // Waits for the node list. An empty list means nothing is sent and nothing is
                // logged.
                List<Node> nodes = Tasks.await(nodeListTask);

                for(Node node:nodes) {

                    // Catching per node lets the loop go on to the next node after a failed send.
                    try {
                        Task<Integer> sendMessageTask = Wearable.getMessageClient(TapIndicatorActivity.this).sendMessage(node.getId(), path, config.toByteArray());

                        // Blocks until this node's send finishes, so the verbose log marks a
                        // completed send.
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());

                    } catch (Exception e) {
                        Log.e(TAG, "Task failed: " + e);
                    }

                }

            } catch (ExecutionException exception) {
                // The node list failed or the wait was interrupted; no message goes out in either
                // case.
                Log.e(TAG, "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }
        }
    }

}
