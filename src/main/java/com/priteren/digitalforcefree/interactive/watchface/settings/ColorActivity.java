/*
 * Shows a two-entry settings list under a "Colors" header and opens the interactive or ambient
 * color screen for the tapped entry. onCreate inflates the layout and wires the list through
 * WearableRecyclerViewStuff, then fills viewItemList. The order of viewItemList fixes which screen
 * onItemClick opens for each position.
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

public class ColorActivity extends Activity implements
        WearableRecyclerViewAdapter.OnItemClickListener {

    private List<ListViewItemR> viewItemList = new ArrayList<>();
    private WearableRecyclerView recyclerView;
    public static Activity fa1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);

        TextView textView = this.findViewById(R.id.header_text);


        WearableRecyclerViewStuff();

        textView.setText("Colors");



        // This entry is position 0 in onItemClick and the next is position 1, so reordering or
        // adding entries needs matching branches there.
        viewItemList.add(new ListViewItemR(R.drawable.interactive_icon1,"Interactive"));
        viewItemList.add(new ListViewItemR(R.drawable.ambient_icon1,"Ambient"));


    }

    @Override
    public void onItemClick(int position) {

        // Positions other than 0 and 1 do nothing. Both branches slide the new screen in with the
        // same right-side animations.
        if (position == 0){
            startActivity(new Intent(this, ColorSelectionInteractiveActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
        else if (position == 1){
            startActivity(new Intent(this, ColorSelectionAmbientActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

    }


    /**
     * Binds the list view to an adapter over viewItemList, with this activity as the click
     * listener. It then sets the wearable layout manager, the row spacing and the header
     * scrolling.
     */
    public void WearableRecyclerViewStuff() {

        recyclerView = findViewById(R.id.recycler_launcher_view);
        // Lets the first and last items scroll to the vertical center of the screen instead of
        // stopping at the edge.
        recyclerView.setEdgeItemsCenteringEnabled(true);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WearableRecyclerViewAdapter adapter = new WearableRecyclerViewAdapter(this, viewItemList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


        CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(this, customScrollingLayoutCallback));

        // The item_spacing dimension is read in pixels and handed to the decoration that separates
        // the rows.
        int SPACING = this.getResources().getDimensionPixelSize(R.dimen.item_spacing);
        final RelativeLayout header = findViewById(R.id.header);
        recyclerView.addItemDecoration(new CustomItemDecoration(SPACING));

        // Move the header along with the list as it scrolls
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Moving the header by the negative of dy makes it travel with the content, so it
                // leaves the screen as the list scrolls. For example, scrolling 20 px down moves
                // it 20 px up.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        }
}
