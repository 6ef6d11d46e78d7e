/*
 * Lets the user set two ambient colors, one per image button, and keeps them in the "settings"
 * preferences under keys ending in "_ambient". onCreate loads the stored channels, tints each
 * button and, on tap, opens ColorPickActivity seeded with that button's color and a request code
 * naming the slot. onActivityResult splits the picked color into channels, sends a local update
 * broadcast and saves the channels. It then calls fire1 to push all six values to connected nodes
 * on a background SendThread, and retints the button.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.colorpicker.ColorPickActivity;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class ColorSelectionAmbientActivity extends Activity {

    View Color_Layout;
    View Color_Layout1;
    ImageButton Color_Button;
    ImageButton Color_Button1;

    SharedPreferences Color_preferences;
    /**
     * This is the same file name the interactive screen uses. The "_ambient" key suffix keeps the
     * two sets of channels apart.
     */
    public static final String ColorMyPREFERENCES = "settings";
    /**
     * These request codes tell onActivityResult which button started the picker: 0 for the first
     * color and 1 for the second.
     */
    private static final int REQUEST_PICK_COLOR = 0;
    private static final int REQUEST_PICK_COLOR1 = 1;


    /**
     * Channels of the first ambient color as written by onActivityResult from
     * Color.red/green/blue. They stay in memory between picks, and fire1 sends them.
     */
    int Red_Ambient;
    int Green_Ambient;
    int Blue_Ambient;

    /**
     * Channels of the second ambient color, stored under keys with "1" before the suffix.
     */
    int Red_Ambient1;
    int Green_Ambient1;
    int Blue_Ambient1;

    ColorFilter colorfilter_rgb;
    ColorFilter colorfilter_rgb1;

    /**
     * Message path for the ambient colors. The interactive screen sends on its own path.
     */
    String datapath = "/message_path3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_ambient_activity);

        Color_preferences = getSharedPreferences(ColorMyPREFERENCES, Context.MODE_PRIVATE);

        // Missing keys fall back to these defaults, so a first launch shows them without writing
        // anything to preferences.
        Red_Ambient = Color_preferences.getInt("RED_ambient", 0);
        Green_Ambient = Color_preferences.getInt("GREEN_ambient", 3);
        Blue_Ambient = Color_preferences.getInt("BLUE_ambient", 0);

        // With nothing saved, the second button shows Color.rgb(0xf1, 0xf6, 0xfe) = 0xFFF1F6FE,
        // which is fully opaque.
        Red_Ambient1 = Color_preferences.getInt("RED1_ambient", 0xf1);
        Green_Ambient1 = Color_preferences.getInt("GREEN1_ambient", 0xf6);
        Blue_Ambient1 = Color_preferences.getInt("BLUE1_ambient", 0xfe);

        Color_Button = this.findViewById(R.id.bg_color_imageButton1);
        Color_Button1 = this.findViewById(R.id.text_color_imageButton1);


        Color_Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The color is read at tap time, so after a pick the picker opens on the newly
                // chosen color rather than the one loaded at start.
                final int color = Color.rgb(Red_Ambient, Green_Ambient, Blue_Ambient);

                Intent intent = (new ColorPickActivity.IntentBuilder())
                        .oldColor(color)
                        .build(ColorSelectionAmbientActivity.this);
                // The result comes back to onActivityResult with requestCode REQUEST_PICK_COLOR.
                startActivityForResult(intent, REQUEST_PICK_COLOR);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
        });
        // MULTIPLY scales each background pixel by the color. A white background therefore shows
        // exactly the chosen color, and darker pixels stay darker.
        Color_Button.getBackground().setColorFilter(Color.rgb(Red_Ambient, Green_Ambient, Blue_Ambient), PorterDuff.Mode.MULTIPLY);



        Color_Button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final int color = Color.rgb(Red_Ambient1, Green_Ambient1, Blue_Ambient1);

                Intent intent = (new ColorPickActivity.IntentBuilder())
                        .oldColor(color)
                        .build(ColorSelectionAmbientActivity.this);
                startActivityForResult(intent, REQUEST_PICK_COLOR1);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
        });
        Color_Button1.getBackground().setColorFilter(Color.rgb(Red_Ambient1, Green_Ambient1, Blue_Ambient1), PorterDuff.Mode.MULTIPLY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PICK_COLOR:
                // Any result other than RESULT_CANCELED counts as a pick. A cancelled picker
                // leaves the fields, preferences and button unchanged.
                if (resultCode != Activity.RESULT_CANCELED) {
                    final int color = ColorPickActivity.getPickedColor(data);
                    // A picked 0xFF40C0A0 gives 0x40, 0xC0 and 0xA0. The alpha byte is dropped,
                    // and Color.rgb later rebuilds the color as fully opaque.
                    Red_Ambient = Color.red(color);
                    Green_Ambient = Color.green(color);
                    Blue_Ambient = Color.blue(color);

                    // The intent carries only the action and an "UpdateActivator" flag, not the
                    // color itself.
                    Intent local = new Intent();
                    local.setAction("com.example.digitalswag.watchface.AnalogWatchFaceService2");
                    local.putExtra("UpdateActivator", "True");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(local);

                    // apply() updates the stored values at once and writes them to disk in the
                    // background, without blocking the UI thread.
                    SharedPreferences.Editor editor = this.getSharedPreferences(
                            ColorMyPREFERENCES, Context.MODE_PRIVATE).edit();

                    editor.putInt("RED_ambient", Red_Ambient);
                    editor.putInt("GREEN_ambient", Green_Ambient);
                    editor.putInt("BLUE_ambient", Blue_Ambient);
                    editor.apply();

                    // fire1 sends both ambient colors, not only the one just changed, so each
                    // message holds the full set.
                    fire1();
                    Color_Button.getBackground().setColorFilter(Color.rgb(Red_Ambient, Green_Ambient, Blue_Ambient), PorterDuff.Mode.MULTIPLY);

                }
                break;


            case REQUEST_PICK_COLOR1:
                // Same steps as the first case, using the second color's fields, keys and button.
                if (resultCode != Activity.RESULT_CANCELED) {
                    final int color = ColorPickActivity.getPickedColor(data);
                    Red_Ambient1 = Color.red(color);
                    Green_Ambient1 = Color.green(color);
                    Blue_Ambient1 = Color.blue(color);

                    Intent local = new Intent();
                    local.setAction("com.example.digitalswag.watchface.AnalogWatchFaceService2");
                    local.putExtra("UpdateActivator", "True");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(local);

                    SharedPreferences.Editor editor = this.getSharedPreferences(
                            ColorMyPREFERENCES, Context.MODE_PRIVATE).edit();

                    editor.putInt("RED1_ambient", Red_Ambient1);
                    editor.putInt("GREEN1_ambient", Green_Ambient1);
                    editor.putInt("BLUE1_ambient", Blue_Ambient1);
                    editor.apply();

                    fire1();
                    Color_Button1.getBackground().setColorFilter(Color.rgb(Red_Ambient1, Green_Ambient1, Blue_Ambient1), PorterDuff.Mode.MULTIPLY);

                }

                break;
        }
    }


    // Sends the current ambient colors to all connected nodes
    private void fire1() {

        // Each call builds a new DataMap from the int fields, so the thread sends the values as
        // they were when fire1 ran.
        DataMap dataMap = new DataMap();
        dataMap.putInt("RED_ambient", Red_Ambient);
        dataMap.putInt("GREEN_ambient", Green_Ambient);
        dataMap.putInt("BLUE_ambient", Blue_Ambient);
        dataMap.putInt("RED1_ambient", Red_Ambient1);
        dataMap.putInt("GREEN1_ambient", Green_Ambient1);
        dataMap.putInt("BLUE1_ambient", Blue_Ambient1);
        new SendThread(datapath, dataMap).start();
    }


    /**
     * Sends one DataMap to every connected node off the UI thread, because Tasks.await blocks
     * until each Play services task completes.
     */
    class SendThread extends Thread {
        String path;
        DataMap config = new DataMap();

        SendThread(String p, DataMap color) {
            path = p;
            config = color;
        }

        @Override
        public void run() {

            // Asks for the currently connected nodes. If none are connected, the loop sends
            // nothing and logs nothing.
            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();


            try {

                List<Node> nodes = Tasks.await(nodeListTask);


                for (Node node : nodes) {


                    // The map is serialized with toByteArray for each node, so every node receives
                    // the same bytes on the same path.
                    Task<Integer> sendMessageTask =
                            Wearable.getMessageClient(ColorSelectionAmbientActivity.this)
                                    .sendMessage(node.getId(), path, config.toByteArray());

                    // Failures are caught per node, so one failed send does not stop delivery to
                    // the remaining nodes.
                    try {

                        Integer result = Tasks.await(sendMessageTask);

                        Log.v("ContentValues", "SendThread: message send to " + node.getDisplayName());

                    } catch (ExecutionException exception) {
                        Log.e("ContentValues", "Task failed: " + exception);

                    } catch (InterruptedException exception) {
                        Log.e("ContentValues", "Interrupt occurred: " + exception);
                    }
                }

            } catch (ExecutionException exception) {
                // This is reached only when fetching the node list fails or the wait is
                // interrupted, and then no message is sent.
                Log.e("ContentValues", "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }

}
