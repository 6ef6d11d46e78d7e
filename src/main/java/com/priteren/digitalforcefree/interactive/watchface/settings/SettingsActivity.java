/*
 * Shows the "General Settings" menu of four rows and opens the matching settings screen when a row
 * is tapped. The rows are added in onCreate after the list has been wired to viewItemList, and
 * onItemClick maps positions 0 to 3 to these rows in order. Each launch plays the
 * right_in/right_out slide. This activity does not finish itself, so going back from a sub-screen
 * returns here.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class SettingsActivity extends Activity implements
        WearableRecyclerViewAdapter.OnItemClickListener{

    private WearableRecyclerView recyclerView;
    /**
     * Menu rows; their order has to match the position checks in onItemClick.
     */
    private List<ListViewItemR> viewItemList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);
        TextView textView = findViewById(R.id.header_text);
        // Wires the adapter to the empty list before the rows are added.
        WearableRecyclerViewStuff();
        textView.setText("General Settings");

        // Row order: 0 "24 Hour Clock", 1 "Tap Indicator", 2 "Steps Info" (which opens
        // SecondsActivity), 3 "Leading Zero".
        viewItemList.add(new ListViewItemR(R.drawable.digitalswitcher_icon, "24 Hour Clock"));
        viewItemList.add(new ListViewItemR(R.drawable.tap_indicator_icon, "Tap Indicator"));
        viewItemList.add(new ListViewItemR(R.drawable.fit_steps_iocn, "Steps Info"));
        viewItemList.add(new ListViewItemR(R.drawable.leading_zero_icon, "Leading Zero"));
    }

    /**
     * Launches the screen for the tapped row; a position outside 0 to 3 does nothing.
     */
    @Override
    public void onItemClick(int position) {

        if (position == 0) {
            Intent intent = new Intent(this, DigitalClockSwitcherActivity.class);
            startActivity(intent);
            // Called right after startActivity so that the slide animation applies to this launch.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if (position == 1) {
            Intent intent = new Intent(this, TapIndicatorActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if (position == 2) {
            Intent intent = new Intent(this, SecondsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else if (position == 3) {
            Intent intent = new Intent(this, LedingZeroActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }


    /**
     * The same list setup as the sub-screens use: click listener, wearable layout manager, item
     * spacing, and a header that moves with scrolling.
     */
    public void WearableRecyclerViewStuff(){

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
                // The header moves opposite to the scroll; a dy of 8 takes its Y from 0 to -8.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
