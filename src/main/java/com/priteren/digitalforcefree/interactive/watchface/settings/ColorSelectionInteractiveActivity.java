/*
 * Lets the user set the two interactive-mode colors, one per image button, and keeps them in the
 * "settings" preferences. On start it reads the stored channels, falling back to defaults, and
 * tints each button with its color. A tap opens ColorPickActivity with that color and the slot's
 * request code. When a pick returns, the matching channels are updated, a local update broadcast
 * is sent and the values are saved. fire1 then sends all six channels to connected nodes on a
 * SendThread, and the button is retinted.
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

public class ColorSelectionInteractiveActivity extends Activity {

    View Color_Layout;
    View Color_Layout1;
    ImageButton Color_Button;
    ImageButton Color_Button1;

    SharedPreferences Color_preferences;
    /**
     * This file is shared with the ambient screen. Interactive colors use the RED/GREEN/BLUE keys,
     * and RED1/GREEN1/BLUE1 for the second color.
     */
    public static final String ColorMyPREFERENCES = "settings";
    /**
     * onActivityResult uses these request codes to tell which button opened the picker.
     */
    private static final int REQUEST_PICK_COLOR = 0;
    private static final int REQUEST_PICK_COLOR1 = 1;


    /**
     * Channels of the first interactive color, refreshed by each accepted pick and sent as a group
     * by fire1.
     */
    int Red;
    int Green;
    int blue;

    /**
     * Channels of the second interactive color, handled by the same steps under the "1" keys.
     */
    int Red1;
    int Green1;
    int blue1;

    ColorFilter colorfilter_rgb;
    ColorFilter colorfilter_rgb1;

    /**
     * Message path for interactive colors. The ambient screen uses a different one.
     */
    String datapath = "/message_path";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_interactive_activity);

        Color_preferences = getSharedPreferences(ColorMyPREFERENCES, Context.MODE_PRIVATE);

        // With no saved values, the first color is Color.rgb(0x26, 0x2c, 0x34) = 0xFF262C34.
        Red = Color_preferences.getInt("RED", 0x26);
        Green = Color_preferences.getInt("GREEN",0x2c);
        blue = Color_preferences.getInt("BLUE", 0x34);

        // With no saved values, the second color is Color.rgb(0xe3, 0xd7, 0x68) = 0xFFE3D768.
        Red1 = Color_preferences.getInt("RED1",0xe3);
        Green1 = Color_preferences.getInt("GREEN1",0xd7);
        blue1 = Color_preferences.getInt("BLUE1", 0x68);

        Color_Button = this.findViewById(R.id.bg_color_imageButton);
        Color_Button1 = this.findViewById(R.id.text_color_imageButton);


        Color_Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Built from the current fields, so the picker always starts from the latest
                // accepted color.
                final int color = Color.rgb(Red,Green,blue);

                Intent intent = (new ColorPickActivity.IntentBuilder())
                        .oldColor(color)
                        .build(ColorSelectionInteractiveActivity.this);
                // REQUEST_PICK_COLOR routes the returned color to the first set of fields.
                startActivityForResult(intent, REQUEST_PICK_COLOR);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
        });
        // MULTIPLY tints the background by multiplying each pixel with the color. White areas take
        // the chosen color exactly.
        Color_Button.getBackground().setColorFilter(Color.rgb(Red,Green,blue), PorterDuff.Mode.MULTIPLY);



        Color_Button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final int color = Color.rgb(Red1,Green1,blue1);

                Intent intent = (new ColorPickActivity.IntentBuilder())
                        .oldColor(color)
                        .build(ColorSelectionInteractiveActivity.this);
                startActivityForResult(intent, REQUEST_PICK_COLOR1);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

            }
        });
        Color_Button1.getBackground().setColorFilter(Color.rgb(Red1,Green1,blue1) , PorterDuff.Mode.MULTIPLY);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case REQUEST_PICK_COLOR:
                // Only RESULT_CANCELED is ignored. Every other result code is treated as a pick.
                if (resultCode != Activity.RESULT_CANCELED)
                {
                    final int color = ColorPickActivity.getPickedColor(data);
                    // Color.red/green/blue each pull out one byte, e.g. 0xFF1E90FF gives 0x1E,
                    // 0x90 and 0xFF. Alpha is not kept.
                    Red = Color.red(color);
                    Green = Color.green(color);
                    blue = Color.blue(color);

                    // The broadcast carries only the action and the "UpdateActivator" flag. No
                    // channel values go with it.
                    Intent local = new Intent();
                    local.setAction("com.example.digitalswag.watchface.AnalogWatchFaceService2");
                    local.putExtra("UpdateActivator", "True");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(local);

                    // apply() updates the stored values at once and writes them to disk without
                    // blocking the UI thread.
                    SharedPreferences.Editor editor = this.getSharedPreferences(
                            ColorMyPREFERENCES, Context.MODE_PRIVATE).edit();

                    editor.putInt("RED", Red);
                    editor.putInt("GREEN", Green);
                    editor.putInt("BLUE", blue);
                    editor.apply();

                    // All six channels go out in one message, so each send describes both
                    // interactive colors.
                    fire1();
                    Color_Button.getBackground().setColorFilter(Color.rgb(Red,Green,blue) , PorterDuff.Mode.MULTIPLY);

                }
                break;


            case REQUEST_PICK_COLOR1:
                // Mirrors the first case for the second color's fields, preference keys and
                // button.
                if (resultCode != Activity.RESULT_CANCELED)
                {
                    final int color = ColorPickActivity.getPickedColor(data);
                    Red1 = Color.red(color);
                    Green1 = Color.green(color);
                    blue1 = Color.blue(color);

                    Intent local = new Intent();
                    local.setAction("com.example.digitalswag.watchface.AnalogWatchFaceService2");
                    local.putExtra("UpdateActivator", "True");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(local);

                    SharedPreferences.Editor editor = this.getSharedPreferences(
                            ColorMyPREFERENCES, Context.MODE_PRIVATE).edit();

                    editor.putInt("RED1", Red1);
                    editor.putInt("GREEN1", Green1);
                    editor.putInt("BLUE1", blue1);
                    editor.apply();

                    fire1();
                    Color_Button1.getBackground().setColorFilter(Color.rgb(Red1,Green1,blue1) , PorterDuff.Mode.MULTIPLY);

                }

                break;
        }
    }




    // Sends the current interactive colors to all connected nodes
    private void fire1() {

        // The DataMap is filled from int fields at call time, so later picks do not change a
        // message already handed to a thread.
        DataMap dataMap = new DataMap();
        dataMap.putInt("RED", Red);
        dataMap.putInt("GREEN", Green);
        dataMap.putInt("BLUE", blue);
        dataMap.putInt("RED1", Red1);
        dataMap.putInt("GREEN1", Green1);
        dataMap.putInt("BLUE1", blue1);
        new SendThread(datapath, dataMap).start();
    }


    /**
     * Blocks on Play services tasks, so it runs on its own thread; Tasks.await is not meant for
     * the UI thread.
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

            // Fetches the nodes connected right now. An empty list means no messages and no log
            // lines.
            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();


            try {

                List<Node> nodes = Tasks.await(nodeListTask);


                for (Node node : nodes) {


                    // Each node is sent the DataMap serialized to bytes, on the path passed to the
                    // constructor.
                    Task<Integer> sendMessageTask =
                            Wearable.getMessageClient(ColorSelectionInteractiveActivity.this)
                                    .sendMessage(node.getId(), path, config.toByteArray());

                    // Errors are caught per node, so a failed send only skips that node.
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
                // Here the node list could not be fetched or the wait was interrupted, so nothing
                // is sent.
                Log.e("ContentValues", "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e("ContentValues", "Interrupt occurred: " + exception);
            }
        }
    }

}
