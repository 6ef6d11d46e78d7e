/*
 * Offers a choice between full-colour ambient mode and black-and-white mode and relays it to the
 * watch face. onCreate shows the current choice from "fullcolorambientmodelta". onItemClick saves
 * the tapped option and calls fire1, which rereads the rest of the clock settings group, sends a
 * local update broadcast, and builds a nine-entry DataMap. SendThread then sends that map as a
 * message on "/message_path_settings" to each connected node in the background.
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
 * The adapter calls back into onItemClick because WearableRecyclerViewStuff sets this activity as
 * its listener.
 */
public class FullAmbientSwitcherActivity extends Activity implements WearableRecyclerViewAdapter.OnItemClickListener {

	/**
	 * 0 is full ambient mode; 1 is black and white, which is also the default when unset.
	 */
	int Full_ambientmode_switcher;
	/**
	 * Loaded from preferences inside fire1 just before a message is built.
	 */
	int Seconds_switcher;
	int Tap_Indicator_switcher;
	int Glow_Lines;
	int Digital_Clock_switcher;
	int Leading_Zero;
	int Minimal_watchface;
	int Tap_Color_Change;
	int Blinking_dots;

	private WearableRecyclerView recyclerView;
	/**
	 * Row 0 is "Full Ambient Mode" and row 1 is "Black & White Mode", matching the checks in
	 * onItemClick.
	 */
	private List<ListViewItemR> viewItemList = new ArrayList<>();

	/**
	 * The same path and key set as the digital clock screen, so either screen sends a complete
	 * snapshot of this group.
	 */
	String datapath1 = "/message_path_settings";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_config_list_activity);
		TextView FullAmbientText = findViewById(R.id.header_text);

		// Rows are added after the list is wired, still within onCreate.
		WearableRecyclerViewStuff();

		FullAmbientText.setText("Ambient Modes");


		// Shared "settings" file in MODE_PRIVATE, the same one all settings screens use.
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		Full_ambientmode_switcher = settings.getInt("fullcolorambientmodelta", 1);


		// Example: with no stored value the default 1 applies and "Black & White Mode" is shown as
		// selected.
		if (Full_ambientmode_switcher== 0) { //Full Ambient Mode
			viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Full Ambient Mode"));
			viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Black & White Mode"));
		} else { //Black & White Mode
			viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Full Ambient Mode"));
			viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Black & White Mode"));
		}
	}

	@Override
	public void onItemClick(int position) {
		// finish() does not stop this method; the save and send below still run.
		if (position == 0) { //Full Ambient Mode
			Full_ambientmode_switcher = 0;
			finish();
		} else if (position == 1) { //Black & white mode
			Full_ambientmode_switcher = 1;
			finish();
		}
		// A position outside 0 and 1 stores and sends the value read in onCreate unchanged.
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("fullcolorambientmodelta", Full_ambientmode_switcher); // value to store
		// apply() updates memory at once, so fire1's reads see the new choice before the disk
		// write ends.
		editor.apply();
		fire1();
	}

	/**
	 * Gathers the full group again so the receiver never gets a partial update.
	 */
	private void fire1(){
		DataMap config = new DataMap();

		SharedPreferences settings1 = getSharedPreferences("settings", MODE_PRIVATE);

		// Each default is used only when the key was never saved; e.g. an unsaved
		// "digitalclocklta" goes out as 1.
		Seconds_switcher = settings1.getInt("SecondhandSwitch", 1);
		Digital_Clock_switcher = settings1.getInt("digitalclocklta", 1);
		Tap_Indicator_switcher = settings1.getInt("hidetapindicatorlta", 0);
		Glow_Lines = settings1.getInt("hideglowlineslta", 0);
		Leading_Zero = settings1.getInt("leadingzerolta", 0);
		Minimal_watchface = settings1.getInt("Minimal_watch_face_SwitcherPTA", 1);
		Tap_Color_Change = settings1.getInt("tapcolorchangelta", 0);
		Blinking_dots = settings1.getInt("showsecondhandlta", 1);

		//This code sends UpdateActivator True to make the watch face know that something has
		//been changed
		Intent broadcastIntent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
		// Only this flag is broadcast locally; the values themselves go in the DataMap.
		broadcastIntent.putExtra("UpdateActivator", "True");
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

		//Value to send it to the Watch face

		config.putInt("Seconds_switcher_Wear", Seconds_switcher);
		config.putInt("Digital_Clock_switcher_Wear", Digital_Clock_switcher);
		config.putInt("Tap_Indicator_switcher_Wear", Tap_Indicator_switcher);
		// Holds the value just set in onItemClick, not a fresh read from preferences.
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
		// Allows the first and last rows to scroll to the center of a round screen.
		recyclerView.setEdgeItemsCenteringEnabled(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		WearableRecyclerViewAdapter wearableRecyclerViewAdapter = new WearableRecyclerViewAdapter(this, viewItemList);
		recyclerView.setAdapter(wearableRecyclerViewAdapter);
		wearableRecyclerViewAdapter.setOnItemClickListener(this);

		CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();
		// Supersedes the LinearLayoutManager set above; each child is passed to the callback after
		// layout.
		recyclerView.setLayoutManager(new
				WearableLinearLayoutManager(this, customScrollingLayoutCallback));
		int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_spacing);
		final RelativeLayout header = findViewById(R.id.header);
		recyclerView.addItemDecoration(new CustomItemDecoration(spacingInPixels));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				// Moves the header up as the list scrolls down; a dy of 15 reduces its Y by 15.
				header.setY(header.getY() - dy);
				super.onScrolled(rv, dx, dy);
			}
		});
	}

	/**
	 * Inner class so run() can use the activity as its Context.
	 */
	class SendThread extends Thread {
		String path;
		DataMap config = new DataMap();

		// Constructor for sending the config as a message to connected nodes
		SendThread(String p, DataMap data) {
			path = p;
			// The caller's map replaces the empty one created at field initialization.
			config = data;
		}

		/**
		 * Tasks.await blocks and may not run on the main thread, hence the separate thread.
		 */
		public void run() {
			Task<List<Node>> wearableList =
					Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

			try {
				List<Node> nodes = Tasks.await(wearableList);
				// If no node is connected the loop body never runs and nothing is sent.
				for (Node node : nodes) {
					// Per-node try: one failed send is logged and the rest still go out.
					try {
						Task<Integer> sendMessageTask =
								Wearable.getMessageClient(FullAmbientSwitcherActivity.this)
										.sendMessage(node.getId(), path, config.toByteArray());

						// Waits for this node's send before the next one starts.
						Integer result = Tasks.await(sendMessageTask);
						Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());

					} catch (Exception exception) {
						Log.e("ContentValues", "Task failed: " + exception);
					}
				}
			} catch (ExecutionException exception) {
				// Fetching the node list failed or was interrupted, so no node was contacted.
				Log.e("ContentValues", "Task failed: " + exception);
			} catch (InterruptedException exception) {
				Log.e("ContentValues", "Interrupt occurred: " + exception);
			}
		}
	}
}
