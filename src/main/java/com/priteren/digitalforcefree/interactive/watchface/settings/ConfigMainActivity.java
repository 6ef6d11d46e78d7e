/*
 * onCreate publishes the instance in fa2, sets up the WearableRecyclerView through
 * WearableRecyclerViewStuff, then fills viewItemList and screens in step through addRow. A row tap
 * comes back through onItemClick with the row's position. That position indexes screens to start
 * the matching activity with a right-slide transition. A scroll listener shifts the header by each
 * scroll delta.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

/**
 * The watch side's launcher: the main settings menu, whose rows open the settings screens.
 */
public class ConfigMainActivity extends Activity implements
        WearableRecyclerViewAdapter.OnItemClickListener {

    /**
     * The running instance, so a screen opened from here can close the menu too.
     */
    public static Activity fa2;

    private WearableRecyclerView recyclerView;
    /**
     * Shared with the adapter by reference; addRow keeps it the same length and order as screens.
     */
    private List<ListViewItemR> viewItemList = new ArrayList<>();
    /**
     * The screen each row opens, in the order of viewItemList.
     */
    private List<Class<? extends Activity>> screens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_config_list_activity);
        // Set on each onCreate, replacing any earlier instance.
        fa2 = this;
        TextView textView = findViewById(R.id.header_text);
        // Setup runs before the rows are added; the rows still appear because the adapter reads
        // viewItemList when it lays out, not when it is built.
        WearableRecyclerViewStuff();
        textView.setText(R.string.app_name);

        addRow(R.drawable.digitalswitcher_icon, "General Settings", SettingsActivity.class);
        addRow(R.drawable.colors_icon, "Customize", CustomizeActivity.class);
        addRow(R.drawable.bg_metal_icon, "Background Texture", BackgroundTextureActivity.class);
        addRow(R.drawable.clock_hands_icon, "Clock Hands", ClockHandsActivity.class);
        addRow(R.drawable.external_complications_icon, "Complications", ComplicationsActivity.class);
        addRow(R.drawable.weather_icon, "Weather", WeatherActivity.class);
        addRow(R.drawable.fit_steps_iocn, "Google Fit", GoogleFitActivity.class);
        addRow(R.drawable.digital_clock_icon, "Custom Name", CustomNameActivity.class);
        addRow(R.drawable.tap_indicator_icon, "Tap Color Change", TapColorChangeActivity.class);
        addRow(R.drawable.ambient_icon1, "Ambient Modes", FullAmbientSwitcherActivity.class);
        addRow(R.drawable.watch_battery_icon, "Battery Saver", BlinkingDotsActivity.class);
        addRow(R.drawable.date_icon, "Screen Time", ScreenTimeActivity.class);
        addRow(R.drawable.sound_icon, "Sound & Vibration", SoundVibrationActivity.class);
    }

    /**
     * Appending to both lists together pairs row i with screens entry i; position 4, for example,
     * opens ComplicationsActivity.
     */
    private void addRow(int icon, String text, Class<? extends Activity> screen) {
        viewItemList.add(new ListViewItemR(icon, text));
        screens.add(screen);
    }

    @Override
    public void onItemClick(int position) {
        // The transition override must follow startActivity to apply to that start.
        startActivity(new Intent(this, screens.get(position)));
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    public void WearableRecyclerViewStuff() {
        recyclerView = findViewById(R.id.recycler_launcher_view);
        // Centres the first and last rows vertically, so they can scroll to the middle of a round
        // screen.
        recyclerView.setEdgeItemsCenteringEnabled(true);
        WearableRecyclerViewAdapter adapter = new WearableRecyclerViewAdapter(this, viewItemList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // CustomScrollingLayoutCallback scales each row by its distance from the middle after
        // layout.
        recyclerView.setLayoutManager(new WearableLinearLayoutManager(this, new CustomScrollingLayoutCallback()));

        final int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
        final RelativeLayout header = findViewById(R.id.header);
        // The decoration adds item_spacing below every row and, above the first row, the header's
        // measured height, so the list starts below the header.
        recyclerView.addItemDecoration(new CustomItemDecoration(itemSpacing));

        // The header scrolls with the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when the content scrolls up, so subtracting it moves the header
                // up by the same amount: a 30 px scroll lifts it 30 px.
                header.setY(header.getY() - dy);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
