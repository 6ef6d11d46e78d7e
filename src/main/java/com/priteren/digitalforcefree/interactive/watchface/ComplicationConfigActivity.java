/*
 * Shows a WearableListView with one row per complication slot of ClockWallpaperService. onCreate
 * fills viewItemList, hands it to ListViewAdapter and registers this activity as the list's click
 * listener. A tap turns the row's layout position into a complication id and starts the provider
 * chooser helper for a result. onActivityResult closes the screen only when that request comes
 * back RESULT_OK; any other result leaves the list open for another pick.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.view.WearableListView;

import com.priteren.digitalforcefree.interactive.watchface.livewallpaper.ClockWallpaperService;
import com.priteren.digitalforcefree.interactive.watchface.settings.ListViewAdapter;
import com.priteren.digitalforcefree.interactive.watchface.settings.ListViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the clock's four complication slots; a tap asks Wear OS's provider chooser for that slot.
 * The row's position is the slot id: 0 left, 1 top, 2 right, 3 bottom.
 */
public class ComplicationConfigActivity extends Activity implements WearableListView.ClickListener {
    /**
     * Request code matched in onActivityResult, so only the chooser's answer can close the screen.
     */
    private static final int REQUEST_PICK_PROVIDER = 1;

    private List<ListViewItem> viewItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complication_list_activity);
        WearableListView listView = findViewById(R.id.wearable_list_view);
        // The order of these adds fixes the slot ids: a row's index is passed as the complication
        // id, so reordering rows changes which slot each row configures.
        viewItemList.add(new ListViewItem(R.drawable.left_complications_icon, "Left Complication"));
        viewItemList.add(new ListViewItem(R.drawable.top_complications_icon, "Top Complication"));
        viewItemList.add(new ListViewItem(R.drawable.right_complications_icon, "Right Complication"));
        viewItemList.add(new ListViewItem(R.drawable.bottom_complications_icon, "Bottom Complication"));
        listView.setAdapter(new ListViewAdapter(this, viewItemList));
        listView.setClickListener(this);
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // getLayoutPosition is used as the id directly; tapping the Right row (position 2) asks
        // the chooser for slot 2.
        startActivityForResult(ComplicationHelperActivity.createProviderChooserHelperIntent(this,
                new ComponentName(this, ClockWallpaperService.class), viewHolder.getLayoutPosition()),
                REQUEST_PICK_PROVIDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_PROVIDER && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onTopEmptyRegionClick() {

    }
}
