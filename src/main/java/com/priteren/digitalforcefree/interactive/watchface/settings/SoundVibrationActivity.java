/*
 * Shows a four-row Wear list menu under a header and opens a separate settings screen for the
 * tapped row. onCreate inflates the shared list layout and wires the recycler view through
 * WearableRecyclerViewStuff, then fills viewItemList. The adapter registers this activity as its
 * click listener, so taps come back to onItemClick as a row position.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview.CustomItemDecoration;
import com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview.CustomScrollingLayoutCallback;
import com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview.ListViewItemR;
import com.priteren.digitalforcefree.interactive.watchface.settings.recyclerview.WearableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SoundVibrationActivity extends Activity implements WearableRecyclerViewAdapter
        .OnItemClickListener {

    private WearableRecyclerView recyclerView;
    /**
     * Given to the adapter while still empty; onCreate adds the rows afterwards to this same list
     * object.
     */
    private List<ListViewItemR> viewItemList = new ArrayList<ListViewItemR>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_config_list_activity);
        TextView title = findViewById(R.id.header_text);
        WearableRecyclerViewStuff();

        title.setText("Sound & Vibration");

        // The add order fixes the positions onItemClick checks: 0 touch sound, 1 hourly sound, 2
        // touch vibration, 3 hourly vibration.
        viewItemList.add(new ListViewItemR(R.drawable.sound_icon, "Touch Sound"));
        viewItemList.add(new ListViewItemR(R.drawable.sound_icon, "Hourly Sound"));
        viewItemList.add(new ListViewItemR(R.drawable.vibration_icon, "Touch Vibration"));
        viewItemList.add(new ListViewItemR(R.drawable.vibration_icon, "Hourly Vibration"));


    }

    /**
     * A position outside 0 to 3 does nothing. Each branch calls overridePendingTransition right
     * after startActivity, which is when Android lets it replace the default screen transition.
     */
    @Override
    public void onItemClick(int position) {

        if (position == 0) {
            Intent intent = new Intent(this, Sound_Touch_Activity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);

        } else if (position == 1) {
            Intent i = new Intent(this, Sound_Hourly_Activity.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);

        } else if (position == 2) {
            Intent i = new Intent(this, Vibration_Touch_Activity.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);

        } else if (position == 3) {
            Intent i = new Intent(this, Vibration_Hourly_Activity.class);
            startActivity(i);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }

    public void WearableRecyclerViewStuff() {
        recyclerView = findViewById(R.id.recycler_launcher_view);

        recyclerView.setEdgeItemsCenteringEnabled(true);
        // This LinearLayoutManager is replaced by the WearableLinearLayoutManager set below, so
        // the wearable one lays out the rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WearableRecyclerViewAdapter rva = new WearableRecyclerViewAdapter(this, viewItemList);
        recyclerView.setAdapter(rva);
        rva.setOnItemClickListener(this);
        CustomScrollingLayoutCallback customScrollingLayoutCallback =
                new CustomScrollingLayoutCallback();
        recyclerView.setLayoutManager(
                new WearableLinearLayoutManager(this, customScrollingLayoutCallback));

        int topOffset = getResources().getDimensionPixelSize(R.dimen.item_spacing);
        final RelativeLayout header = findViewById(R.id.header);
        CustomItemDecoration topOffsetItemDecoration = new CustomItemDecoration(topOffset);
        recyclerView.addItemDecoration(topOffsetItemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dY) {
                // Moves the header by the opposite of the scroll delta so it scrolls with the
                // list: dY = 30 moves it 30 px up, and dY = -30 moves it back.
                header.setY(header.getY() - dY);
                super.onScrolled(recyclerView, dX, dY);
            }
        });

    }

}
