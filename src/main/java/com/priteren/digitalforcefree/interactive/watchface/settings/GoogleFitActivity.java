/*
 * Shows a two-row Google Fit menu on the watch and opens the matching screen when a row is tapped.
 * onCreate builds the scrolling list, sets the header title, then adds the rows. onItemClick maps
 * position 0 to GooglesignInActivity and position 1 to DistanceUnitActivity, each with a slide
 * transition. No settings are read or written here.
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

public class GoogleFitActivity extends Activity implements
        WearableRecyclerViewAdapter.OnItemClickListener {


    private WearableRecyclerView recyclerView;
    /**
     * Rows backing the adapter. The constructor creates the list so that it exists when
     * WearableRecyclerViewStuff passes it to the adapter, before any rows are added.
     */
    private List<ListViewItemR> viewItemList;



    public GoogleFitActivity() {
        viewItemList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);
        final TextView tv = findViewById(R.id.header_text);

        WearableRecyclerViewStuff();

        tv.setText("Google Fit");


        // Row order fixes what the positions in onItemClick mean: 0 is sign-in and 1 is distance
        // unit.
        viewItemList.add(new ListViewItemR(R.drawable.google_sign_icon, "Google Sign-In"));


        viewItemList.add(new ListViewItemR(R.drawable.distance_switcher_icon,  "Distance Unit"));


    }

    @Override
    public void onItemClick(int position) {


        // This menu is not finished, so it stays underneath and going back from either screen
        // returns here. Positions beyond 1 do nothing.
        if(position==0) {

            // Move to signin page
            Intent startIntent = new Intent(this, GooglesignInActivity.class);
            startActivity(startIntent);
            // overridePendingTransition has to follow startActivity directly for right_in and
            // right_out to apply to that launch.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

       else if(position==1) {

            // Move to unit page
            Intent startIntent = new Intent(this, DistanceUnitActivity.class);
            startActivity(startIntent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }


    /**
     * Same list wiring as the other settings screens: centred edge items, an adapter with this
     * activity as click listener, the wearable layout manager with the custom scrolling callback,
     * row spacing, and a header tied to the scroll.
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
                // Moving the header by -dy keeps it in step with the rows. Scrolling down 40
                // pixels lifts it 40 pixels.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

}
