/*
 * Lets the user pick kilometres or miles for distances and forwards that choice to the watch face.
 * onCreate reads "distanceswitcher" and marks the matching row. A tap in onItemClick saves 0 or 1
 * and calls fire1. fire1 reloads twelve more settings of the complication and alert group, sends a
 * local broadcast, and fills a DataMap with fourteen values. SendThread delivers it as a message
 * on "/message_path1" to each connected node from a background thread.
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
 * Registered as the adapter's click listener in WearableRecyclerViewStuff, so row taps arrive in
 * onItemClick.
 */
public class DistanceUnitActivity extends Activity implements WearableRecyclerViewAdapter.OnItemClickListener {

	/**
	 * These fields are loaded in fire1 just before sending and serve only as temporaries for the
	 * outgoing map.
	 */
	int Bottom_Complication;
	int Right_Complication;
	int Top_Complication;
	int Left_Complication;
	int Background_texture;
	int Clock_Hand_Switcher;
	int Weather_Unit;
	int Weather_Provider;
	int Hourly_sound_switch;
	int Hourly_vibration_switch;
	int Touch_sound_switch;
	int Touch_vibration_switch;
	int Screen_Time;
	/**
	 * 0 selects KMs and is the default; 1 selects Miles.
	 */
	int Distance_Switcher;

	private WearableRecyclerView recyclerView;
	/**
	 * Position 0 is "KMs" and position 1 is "Miles"; onItemClick relies on this order.
	 */
	private List<ListViewItemR> viewItemList = new ArrayList<>();

	/**
	 * This group of keys goes out on a different path from the clock and ambient settings, so the
	 * receiver tells the two groups apart by path.
	 */
	String datapath1 = "/message_path1";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_config_list_activity);
		TextView DistanceUnitText = findViewById(R.id.header_text);

		// The adapter and listeners are set up while the list is still empty; the rows are added a
		// few lines below within the same onCreate.
		WearableRecyclerViewStuff();

		DistanceUnitText.setText("Distance Units");


		// "settings" in MODE_PRIVATE is the file every settings screen reads and writes.
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		Distance_Switcher = settings.getInt("distanceswitcher", 0);


		// Example: a stored 1 marks "Miles" as selected; a missing key falls back to 0 and marks
		// "KMs".
		if (Distance_Switcher== 0) { //Km is selected
			viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "KMs"));
			viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "Miles"));
		} else { //Miles is selected
			viewItemList.add(new ListViewItemR(R.drawable.unselect_icon, "KMs"));
			viewItemList.add(new ListViewItemR(R.drawable.selected_icon, "Miles"));
		}
	}

	@Override
	public void onItemClick(int position) {
		// finish() schedules the close only; execution continues to the save and send below.
		if (position == 0) { //KM is clicked
			Distance_Switcher = 0;
			finish();
		} else if (position == 1) { //Miles is Clicked
			Distance_Switcher = 1;
			finish();
		}
		// A position other than 0 or 1 skips both branches, so the value loaded in onCreate is
		// stored and sent unchanged.
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("distanceswitcher", Distance_Switcher); // value to store
		// apply() updates memory immediately, so fire1's reads below already include the new
		// distance unit.
		editor.apply();
		fire1();
	}

	/**
	 * Always sends every key of this group, so the watch face can apply the full set from any
	 * single message.
	 */
	private void fire1(){
		DataMap config = new DataMap();

		SharedPreferences settings1 = getSharedPreferences("settings", MODE_PRIVATE);
		// Each default applies only when its key was never written and is sent as is.
		Bottom_Complication = settings1.getInt("Bottom_Complication", 2);
		Right_Complication = settings1.getInt("Right_Complication", 8);
		Top_Complication = settings1.getInt("Top_Complication", 1);
		Left_Complication = settings1.getInt("Left_Complication", 5);
		Background_texture = settings1.getInt("Background_switcher", 1);
		Clock_Hand_Switcher = settings1.getInt("clockhandswitcher", 0);
		Weather_Unit = settings1.getInt("TempSwitch",0);
		Weather_Provider = settings1.getInt("weatherprovider", 0);
		Hourly_sound_switch = settings1.getInt("hourly_sound_switch", 1);
		Hourly_vibration_switch = settings1.getInt("hourly_vibration_switch", 1);
		Touch_sound_switch = settings1.getInt("touch_sound_switch", 1);
		Touch_vibration_switch = settings1.getInt("touch_vibration_switch", 1);
		Screen_Time = settings1.getInt("Screentime_switcher", 0);

		//This code sends UpdateActivator True to make the watch face know that something has
		//been changed
		Intent broadcastIntent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
		// Only the flag rides on this broadcast; the values go in the DataMap.
		broadcastIntent.putExtra("UpdateActivator", "True");
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

		//Value to send it to the Watch face

		config.putInt("Bottom_Complication_Wear", Bottom_Complication);
		config.putInt("Right_Complication_Wear", Right_Complication);
		config.putInt("Left_Complication_Wear", Left_Complication);
		config.putInt("Top_Complication_Wear", Top_Complication);
		config.putInt("Background_texture_Wear", Background_texture);
		config.putInt("Clock_Hand_Switcher_Wear", Clock_Hand_Switcher);
		config.putInt("Weather_Unit_Switcher_Wear", Weather_Unit);
		config.putInt("Weather_Provider_Switcher_Wear", Weather_Provider);
		config.putInt("Hourly_Sound_Switcher_Wear", Hourly_sound_switch);
		config.putInt("Hourly_Vibration_Switcher_Wear", Hourly_vibration_switch);
		config.putInt("Touch_Sound_Switcher_Wear", Touch_sound_switch);
		config.putInt("Touch_Vibration_Switcher_Wear", Touch_vibration_switch);
		config.putInt("Screen_Time_Switcher_Wear", Screen_Time);
		// Distance_Switcher is not reread; it holds what onItemClick just assigned.
		config.putInt("Distance_Switcher_Wear", Distance_Switcher);

		//Send it to the connected nodes
		new SendThread(datapath1, config).start();

	}

	public void WearableRecyclerViewStuff(){
		recyclerView =  findViewById(R.id.recycler_launcher_view);
		// Lets the edge rows be scrolled to the center of a round display.
		recyclerView.setEdgeItemsCenteringEnabled(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		WearableRecyclerViewAdapter wearableRecyclerViewAdapter = new WearableRecyclerViewAdapter(this, viewItemList);
		recyclerView.setAdapter(wearableRecyclerViewAdapter);
		wearableRecyclerViewAdapter.setOnItemClickListener(this);

		CustomScrollingLayoutCallback customScrollingLayoutCallback = new CustomScrollingLayoutCallback();
		// Overrides the earlier LinearLayoutManager; the wearable manager passes each child to the
		// callback after layout.
		recyclerView.setLayoutManager(new
				WearableLinearLayoutManager(this, customScrollingLayoutCallback));
		// Spacing between rows comes from a dimension resource and is applied through the item
		// decoration.
		int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_spacing);
		final RelativeLayout header = findViewById(R.id.header);
		recyclerView.addItemDecoration(new CustomItemDecoration(spacingInPixels));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				// Shifts the header opposite to the scroll by the same pixels, e.g. dy of 20
				// lowers its Y by 20, keeping it attached to the list.
				header.setY(header.getY() - dy);
				super.onScrolled(rv, dx, dy);
			}
		});
	}

	/**
	 * Non-static so it can reach the activity for getApplicationContext and the message client.
	 */
	class SendThread extends Thread {
		String path;
		DataMap config = new DataMap();

		// Constructor for sending the config as a message to connected nodes
		SendThread(String p, DataMap data) {
			path = p;
			// The map passed in replaces the one created by the field initializer.
			config = data;
		}

		/**
		 * Runs off the main thread because Tasks.await blocks and throws if called on the main
		 * thread.
		 */
		public void run() {
			Task<List<Node>> wearableList =
					Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();

			try {
				// Blocks until the connected-node list arrives; if it fails, the outer catch logs
				// it and nothing is sent.
				List<Node> nodes = Tasks.await(wearableList);
				for (Node node : nodes) {
					// Wrapping each send separately keeps one failing node from stopping delivery
					// to the rest.
					try {
						Task<Integer> sendMessageTask =
								Wearable.getMessageClient(DistanceUnitActivity.this)
										.sendMessage(node.getId(), path, config.toByteArray());

						// Waits for this node's send to finish before moving on, so sends happen
						// one after another.
						Integer result = Tasks.await(sendMessageTask);
						Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());

					} catch (Exception exception) {
						Log.e("ContentValues", "Task failed: " + exception);
					}
				}
			} catch (ExecutionException exception) {
				Log.e("ContentValues", "Task failed: " + exception);
			} catch (InterruptedException exception) {
				Log.e("ContentValues", "Interrupt occurred: " + exception);
			}
		}
	}
}
