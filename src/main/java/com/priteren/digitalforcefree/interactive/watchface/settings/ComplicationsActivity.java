/*
 * Shows the menu of complication slots and opens the picker screen for the tapped slot, sliding it
 * in from the right. The row set depends on the platform level. From API 24 (Android N), an extra
 * "External Complications" row comes first and opens ComplicationConfigActivity, which shifts
 * every slot row down by one. onClick repeats the same level check, so the position it reads maps
 * onto the rows that onCreate built.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.priteren.digitalforcefree.interactive.watchface.ComplicationConfigActivity;
import com.priteren.digitalforcefree.interactive.watchface.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles list taps itself; nothing is stored on this screen.
 */
public class ComplicationsActivity extends Activity implements WearableListView.ClickListener {

    private List<ListViewItem> viewItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_list_activity);
        WearableListView listView = findViewById(R.id.wearable_list_view);

        // Must match the check in onClick, or a tap opens the wrong screen; on API 24 and up "Top
        // Complication" sits at position 2, below it at position 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewItemList.add(new ListViewItem(R.drawable.external_complications_icon,"External Complications"));
            viewItemList.add(new ListViewItem(R.drawable.left_complications_icon,"Left Complication"));
            viewItemList.add(new ListViewItem(R.drawable.top_complications_icon,"Top Complication"));
            viewItemList.add(new ListViewItem(R.drawable.right_complications_icon,"Right Complication"));
            viewItemList.add(new ListViewItem(R.drawable.bottom_complications_icon,"Bottom Complication"));
        }
        else {
            viewItemList.add(new ListViewItem(R.drawable.left_complications_icon,"Left Complication"));
            viewItemList.add(new ListViewItem(R.drawable.top_complications_icon,"Top Complication"));
            viewItemList.add(new ListViewItem(R.drawable.right_complications_icon,"Right Complication"));
            viewItemList.add(new ListViewItem(R.drawable.bottom_complications_icon,"Bottom Complication"));
        }

        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }
    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // Position of the tapped row; which screen it means depends on which list was built.
        Integer tag = (Integer) viewHolder.getLayoutPosition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Positions are one higher here because row 0 is the external complications entry.
            if (tag == 0) {
                startActivity(new Intent(this, ComplicationConfigActivity.class));
                // Each screen opens with the right_in/right_out animation pair, applied just after
                // startActivity.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (tag == 1) {
                startActivity(new Intent(this, Complication_Left_Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (tag == 2) {
                startActivity(new Intent(this, Complication_Top_Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (tag == 3) {
                startActivity(new Intent(this, Complication_Right_Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (tag == 4) {
                startActivity(new Intent(this, Complication_Bottom_Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        }
        else {
            // Without the extra row, position 0 is already the left slot.
            if (tag == 0) {
                startActivity(new Intent(this, Complication_Left_Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (tag == 1) {
                startActivity(new Intent(this, Complication_Top_Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (tag == 2) {
                startActivity(new Intent(this, Complication_Right_Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else if (tag == 3) {
                startActivity(new Intent(this, Complication_Bottom_Activity.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        }


    }
    /**
     * Taps above the list do nothing.
     */
    @Override
    public void onTopEmptyRegionClick() {

    }


}
