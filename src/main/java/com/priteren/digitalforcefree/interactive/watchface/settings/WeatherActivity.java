/*
 * Shows the weather submenu and opens the matching settings screen for the tapped row. Which rows
 * appear depends on the Android version. From Android N on there are two rows, "Weather Location"
 * then "Weather Unit"; below N there is only "Weather Unit". Because of this, onItemClick repeats
 * the same version check to map positions. The live instance is also exposed through the static
 * fa1 until it is destroyed.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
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
import com.priteren.digitalforcefree.interactive.watchface.weather.ManualLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the adapter as the click listener, so row taps arrive at onItemClick by
 * position.
 */
public class WeatherActivity extends Activity implements WearableRecyclerViewAdapter.OnItemClickListener{

    // Recycler View
    private WearableRecyclerView recyclerView;

    // list for settings
    private List<ListViewItemR> viewItemList = new ArrayList<>();

    // the currently created instance of this activity, null once it is destroyed
    public static Activity fa1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);

        // Points fa1 at this instance. onDestroy clears it only if no newer instance has replaced
        // it.
        fa1 = this;

        // Textview
        final TextView headerText = findViewById(R.id.header_text);

        // Recycler View
        WearableRecyclerViewStuff();

        // Setting text
        headerText.setText("Weather");

        // Weather Location is only offered from Android N on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Row order here must match the position checks in onItemClick; adding or reordering
            // rows means updating both branches.
            viewItemList.add(new ListViewItemR(R.drawable.location_icon, "Weather Location"));
            viewItemList.add(new ListViewItemR(R.drawable.unit_icon, "Weather Unit"));
        }
        else {
            viewItemList.add(new ListViewItemR(R.drawable.unit_icon, "Weather Unit"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static handle so a destroyed instance is not kept.
        if (fa1 == this) {
            fa1 = null;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Positions mean different rows per version. On N and later, 0 opens ManualLocation and 1
        // opens WeatherUnitActivity; below N, 0 opens WeatherUnitActivity. Any other position does
        // nothing. This screen does not finish, so Back returns to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (position == 0) {
                startActivity(new Intent(this, ManualLocation.class));
                // Called right after startActivity so the slide animations replace the default
                // transition.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (position == 1) {
                startActivity(new Intent(this, WeatherUnitActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        }
        else {
            // only "Weather Unit" is listed here
            if (position == 0) {
                startActivity(new Intent(this, WeatherUnitActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        }
    }

    // Recycler View code, set up the order of things
    public void WearableRecyclerViewStuff() {

        // Recycler View
        recyclerView = findViewById(R.id.recycler_launcher_view);

        // Center the first and last items on round screens
        recyclerView.setEdgeItemsCenteringEnabled(true);

        // Replaced below by the curved WearableLinearLayoutManager, which is the manager in
        // effect.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Creating list adapter
        WearableRecyclerViewAdapter viewItemAdapter = new WearableRecyclerViewAdapter(this, viewItemList);
        recyclerView.setAdapter(viewItemAdapter);
        viewItemAdapter.setOnItemClickListener(this);

        // Curved scrolling layout
        CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(this, customScrollingLayoutCallback));

        int dp12 = getResources().getDimensionPixelSize(R.dimen.item_spacing);

        final RelativeLayout header = findViewById(R.id.header);

        /* Caption Animation Logic */

        recyclerView.addItemDecoration(new CustomItemDecoration(dp12));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Animate the captions in and out as you scroll
                float offset = header.getY() - dy;
                // The header's y is shifted by -dy on every scroll step with no limit. For
                // example, y = 0 and dy = 20 gives -20, and it returns only when the list scrolls
                // back.
                header.setY(offset);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
