package com.priteren.digitalforcefree.interactive.watchface.settings;

import static android.content.ContentValues.TAG;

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

/**
 * Two-option screen whose header reads "Battery Saver". It stores its choice under
 * "showsecondhandlta" and sends the settings group on its own path.
 */
public class BlinkingDotsActivity extends Activity implements WearableRecyclerViewAdapter.OnItemClickListener {

    private WearableRecyclerView recyclerView;

    int Blinking_dots;
    int Leading_Zero;
    int Tap_Color_Change;
    int Tap_Indicator_switcher;
    int Digital_Clock_switcher;
    int Seconds_switcher;
    int Full_ambientmode_switcher;
    int Glow_Lines;
    int Minimal_watchface;

    private List<ListViewItemR> viewItemList = new ArrayList<>();
    /**
     * This path differs from the one used by the texture and clock hand screens, so the receiver
     * has to tell the two key sets apart by path.
     */
    String datapath1 = "/message_path_settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);

        TextView header = findViewById(R.id.header_text);

        // The adapter is built with viewItemList while the list is still empty, and items are
        // added afterwards. Showing the rows depends on the adapter reading this same list when it
        // lays out.
        WearableRecyclerViewStuff();

        header.setText("Battery Saver");
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The default here is 1, which marks "Disable" as selected. fire1 reads the same key with
        // a default of 0, but by the time fire1 runs the key has always just been written.
        Blinking_dots = settings.getInt("showsecondhandlta", 1);

        // A value of 0 marks the first row, "Enable", so the row position is also the stored
        // value: 0 for Enable, 1 for Disable.
        if (Blinking_dots == 0) {
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Disable"));
        } else {
            viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Enable"));
            viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Disable"));
        }
    }

    @Override
    public void onItemClick(int viewPosition) {

        if (viewPosition == 0) {
            Blinking_dots = 0;
            finish();
        } else if (viewPosition == 1) {
            Blinking_dots = 1;
            finish();
        }

        // This runs even after finish() has been called. Any other position leaves the value
        // loaded in onCreate as it was.
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("showsecondhandlta", Blinking_dots);
        editor.apply();

        fire1();
    }


    /**
     * Sends the display settings group. Blinking_dots is read back from preferences after apply(),
     * and apply() updates the in-memory preferences right away, so the value just saved is the one
     * sent.
     */
    private void fire1() {
        DataMap config = new DataMap();

        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        Digital_Clock_switcher = settings.getInt("digitalclocklta", 1);

        Seconds_switcher = settings.getInt("SecondhandSwitch", 1);

        Full_ambientmode_switcher = settings.getInt("fullcolorambientmodelta", 1);

        Glow_Lines = settings.getInt("hideglowlineslta", 0);
        Tap_Indicator_switcher = settings.getInt("hidetapindicatorlta", 0);

        Leading_Zero = settings.getInt("leadingzerolta", 0);

        Minimal_watchface = settings.getInt("Minimal_watch_face_SwitcherPTA", 1);

        Tap_Color_Change = settings.getInt("tapcolorchangelta", 0);

        Blinking_dots = settings.getInt("showsecondhandlta", 0);

        // The action string differs from the other screens, so only receivers registered for the
        // settings action are told to update.
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings").putExtra("UpdateActivator", "True")
        );

        config.putInt("Seconds_switcher_Wear",Seconds_switcher);
        config.putInt("Digital_Clock_switcher_Wear",Digital_Clock_switcher);
        config.putInt("Tap_Indicator_switcher_Wear",Tap_Indicator_switcher);
        config.putInt("Full_ambientmode_switcher_Wear",Full_ambientmode_switcher);
        config.putInt("Glow_Lines_switcher_Wear",Glow_Lines);
        config.putInt("Leading_Zero_switcher_Wear",Leading_Zero);
        config.putInt("Minimal_watchface_switcher_Wear",Minimal_watchface);
        config.putInt("Tap_Color_Change_Wear",Tap_Color_Change);
        config.putInt("Blinking_dots_wear",Blinking_dots);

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
                for (Node node : nodes) {
                    try {
                        Task<Integer> sendMessageTask =
                                Wearable.getMessageClient(BlinkingDotsActivity.this)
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

    /**
     * Sets up the recycler list with a curved layout, item spacing and a header that scrolls along
     * with the list.
     */
    public void WearableRecyclerViewStuff() {
        // We bind the recyclerView / scroller from the Layout XML

        recyclerView = findViewById(R.id.recycler_launcher_view);

        // In order to center the first item and last item in
        // the list, we set isEdgeItemCenteringEnabled field to
        // true. This is a built-in feature for the
        // WearableRecyclerView.
        recyclerView.setEdgeItemsCenteringEnabled(true);
        // This manager is replaced a few lines below by WearableLinearLayoutManager, which is the
        // one that takes effect.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Adapter for the RecyclerView
        WearableRecyclerViewAdapter mAdapter =new WearableRecyclerViewAdapter(BlinkingDotsActivity.this, viewItemList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        CustomScrollingLayoutCallback customScrollingLayoutCallback =
                new CustomScrollingLayoutCallback();


        // Set the layout manager to the
        // customScrollingLayoutCallback
        recyclerView.setLayoutManager(
                new WearableLinearLayoutManager(this, customScrollingLayoutCallback));


        // Retrieve the item spacing used by the item decoration.
        int headerHeight = getResources().getDimensionPixelSize
                (R.dimen.item_spacing);

        // We obtain the header view from the main XML
        // file. In this case a RelativeLayout.
        RelativeLayout header = findViewById(R.id.header);

        // The item spacing dimension is used as the decoration height.
        recyclerView.addItemDecoration(new CustomItemDecoration(headerHeight));

        // This is how we make the header move. In this case,
        // we listen to a scroll event. The event returns the
        // distance in the Y axis. This means that as soon as
        // the scroll is detected we need to update the Y position
        // of the header. In doing so, the position of the header
        // will change and it will give a feeling of movement.
        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(
                            @NonNull RecyclerView recyclerView,
                            int dx,
                            int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Translate the header by the full
                        // scrolled distance in the Y axis.

                        header.setY(header.getY() - dy);
                    }

                });
    }
}
