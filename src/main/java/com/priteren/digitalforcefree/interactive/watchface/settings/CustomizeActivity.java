/*
 * Shows a two-row customisation menu and opens the screen that matches the tapped row, sliding it
 * in from the right.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.priteren.digitalforcefree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;

public class CustomizeActivity extends Activity implements WearableListView.ClickListener {

    /**
     * Row order fixes which screen a tap opens.
     */
    private List<ListViewItem> viewItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customization_list_activity);
        WearableListView listView = findViewById(R.id.wearable_list_view);
        viewItemList.add(new ListViewItem(R.drawable.colors_icon,"Colors"));
        viewItemList.add(new ListViewItem(R.drawable.white_marker_icon,"White Markers"));

        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }
    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // Position 0 opens ColorActivity and position 1 opens GlowLinesActivity; any other
        // position does nothing.
        Integer tag = (Integer) viewHolder.getLayoutPosition();
        if (tag == 0){
            startActivity(new Intent(CustomizeActivity.this ,ColorActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.right_out );
        }

        else if (tag == 1){
            startActivity(new Intent(CustomizeActivity.this, GlowLinesActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.right_out );
        }
    }
    /**
     * Taps above the list are ignored.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }
}
