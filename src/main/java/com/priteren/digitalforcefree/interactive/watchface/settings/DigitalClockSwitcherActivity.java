/*
 * Shows a two-row Wear list for choosing a 24-hour or 12-hour digital clock and pushes the choice
 * to the watch face. onCreate marks the current row from the "digitalclocklta" preference. A tap
 * in onItemClick stores the new value and calls fire1, which rereads the other eight settings of
 * the group, sends a local broadcast and packs all nine values into a DataMap. SendThread then
 * sends that DataMap as a message on "/message_path_settings" to every connected node, off the
 * main thread.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * Taps come back through onItemClick because WearableRecyclerViewStuff registers this activity as
 * the adapter's listener.
 */
public class DigitalClockSwitcherActivity extends Activity implements WearableRecyclerViewAdapter.OnItemClickListener {

	/**
	 * 0 means 24 hours and 1 means 12 hours; 1 is used when nothing is stored.
	 */
	int Digital_Clock_switcher;
	/**
	 * Filled from preferences only inside fire1, so these values reflect the moment a message is
	 * built.
	 */
	int Seconds_switcher;
	int Tap_Indicator_switcher;
	int Glow_Lines;
	int Full_ambientmode_switcher;
	int Leading_Zero;
	int Minimal_watchface;
	int Tap_Color_Change;
	int Blinking_dots;

	private WearableRecyclerView recyclerView;
	/**
	 * Row order matches the positions onItemClick receives: index 0 is "24 Hours", index 1 is "12
	 * Hours".
	 */
	private List<ListViewItemR> viewItemList = new ArrayList<>();

	/**
	 * The receiving side has to listen on this path; the ambient-mode screen sends the same nine
	 * keys on the same path.
	 */
	String datapath1 = "/message_path_settings";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_config_list_activity);
		TextView TimeFormatText = findViewById(R.id.header_text);

		// The list is wired up before any rows are added; the two rows are appended further down,
		// still inside onCreate.
		WearableRecyclerViewStuff();

		TimeFormatText.setText("Digital Clock");


		// Mode 0 is MODE_PRIVATE; all settings screens share the "settings" file, so key names
		// must match across them.
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		Digital_Clock_switcher = settings.getInt("digitalclocklta", 1);


		// Example: with nothing stored the default 1 applies, so "12 Hours" gets the selected icon
		// and "24 Hours" the unselected one.
		if (Digital_Clock_switcher== 0) { //24 Hours Mode
			viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "24 Hours"));
			viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "12 Hours"));
		} else { //12 Hours Mode
			viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "24 Hours"));
			viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "12 Hours"));
		}
	}

	@Override
	public void onItemClick(int position) {
		// finish() only asks the activity to close, so the save and send after the if-chain still
		// run.
		if (position == 0) { //24 Hours Mode is Clicked
			Digital_Clock_switcher = 0;
			finish();
		} else if (position == 1) { //12 Hours Mode Is clicked
			Digital_Clock_switcher = 1;
			finish();
		}
		// Any other position leaves the field at its onCreate value, and that value is written and
		// sent again.
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("digitalclocklta", Digital_Clock_switcher); // value to store
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so fire1's reads already see the new value.
		editor.apply();
		fire1();
	}

	/**
	 * Sends the whole settings group, not just the changed key, so each message is a full
	 * snapshot.
	 */
	private void fire1(){
		DataMap config = new DataMap();

		SharedPreferences settings1 = getSharedPreferences("settings", MODE_PRIVATE);
		// Defaults apply only to keys never written; for example, an untouched "SecondhandSwitch"
		// goes out as 1.
		Seconds_switcher = settings1.getInt("SecondhandSwitch", 1);
		Tap_Indicator_switcher = settings1.getInt("hidetapindicatorlta", 0);
		Glow_Lines = settings1.getInt("hideglowlineslta", 0);
		Full_ambientmode_switcher = settings1.getInt("fullcolorambientmodelta", 1);
		Leading_Zero = settings1.getInt("leadingzerolta", 0);
		Minimal_watchface = settings1.getInt("Minimal_watch_face_SwitcherPTA", 1);
		Tap_Color_Change = settings1.getInt("tapcolorchangelta", 0);
		Blinking_dots = settings1.getInt("showsecondhandlta", 1);

		//This code sends UpdateActivator True to make the watch face know that something has
		//been changed
		Intent broadcastIntent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
		// The broadcast carries only this flag; the setting values travel in the DataMap.
		broadcastIntent.putExtra("UpdateActivator", "True");
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

		//Value to send it to the Watch face

		config.putInt("Seconds_switcher_Wear", Seconds_switcher);
		// Not reread from preferences; it still holds the value just set in onItemClick.
		config.putInt("Digital_Clock_switcher_Wear", Digital_Clock_switcher);
		config.putInt("Tap_Indicator_switcher_Wear", Tap_Indicator_switcher);
		config.putInt("Full_ambientmode_switcher_Wear", Full_ambientmode_switcher);
		config.putInt("Glow_Lines_switcher_Wear", Glow_Lines);
		config.putInt("Leading_Zero_switcher_Wear", Leading_Zero);
		config.putInt("Minimal_watchface_switcher_Wear", Minimal_watchface);
		config.putInt("Tap_Color_Change_Wear", Tap_Color_Change);
		config.putInt("Blinking_dots_wear", Blinking_dots);

		//Send it to the connected nodes
		new SendThread(datapath1, config).start();

	}

	public void WearableRecyclerViewStuff(){
		recyclerView =  findViewById(R.id.recycler_launcher_view);
		// Pads the list so its first and last rows can scroll to the vertical center of a round
		// screen.
		recyclerView.setEdgeItemsCenteringEnabled(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		WearableRecyclerViewAdapter wearableRecyclerViewAdapter = new WearableRecyclerViewAdapter(this, viewItemList);
		recyclerView.setAdapter(wearableRecyclerViewAdapter);
		wearableRecyclerViewAdapter.setOnItemClickListener(this);

		CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();
		// Replaces the LinearLayoutManager set above; WearableLinearLayoutManager hands each
		// laid-out child to the callback.
		recyclerView.setLayoutManager(new
				WearableLinearLayoutManager(this, customScrollingLayoutCallback));
		int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_spacing);
		final RelativeLayout header = findViewById(R.id.header);
		recyclerView.addItemDecoration(new CustomItemDecoration(spacingInPixels));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				// Moves the header by the scroll delta so it scrolls with the list; scrolling down
				// 30 px lowers its Y by 30.
				header.setY(header.getY() - dy);
				super.onScrolled(rv, dx, dy);
			}
		});
	}

	/**
	 * An inner class, so run() can use the activity as the Context for the Wearable clients.
	 */
	class SendThread extends Thread {
		String path;
		DataMap config = new DataMap();

		// Constructor for sending the config as a message to connected nodes
		SendThread(String p, DataMap data) {
			path = p;
			// Replaces the empty map made by the field initializer with the caller's map.
			config = data;
		}

		/**
		 * Tasks.await blocks and must not be called on the main thread, which is why sending runs
		 * in this thread.
		 */
		public void run() {
			Task<List<Node>> wearableList =
					Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

			try {
				List<Node> nodes = Tasks.await(wearableList);
				// An empty node list sends nothing and logs nothing.
				for (Node node : nodes) {
					// A failed send is logged here and the loop goes on to the next node.
					try {
						Task<Integer> sendMessageTask =
								Wearable.getMessageClient(DigitalClockSwitcherActivity.this)
										.sendMessage(node.getId(), path, config.toByteArray());

						// Each send is awaited before the next starts, so nodes are served one at
						// a time.
						Integer result = Tasks.await(sendMessageTask);
						Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());

					} catch (Exception exception) {
						Log.e("ContentValues", "Task failed: " + exception);
					}
				}
			} catch (ExecutionException exception) {
				// Reached when fetching the node list fails or is interrupted; no node is
				// contacted then.
				Log.e("ContentValues", "Task failed: " + exception);
			} catch (InterruptedException exception) {
				Log.e("ContentValues", "Interrupt occurred: " + exception);
			}
		}
	}
}
