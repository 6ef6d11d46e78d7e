/*
 * Lets the user type a custom name, keeps it in the "Name" preferences and sends it to connected
 * nodes. onCreate loads the saved name into a field limited to 14 upper-case characters. Pressing
 * the keyboard's done action calls getName, which saves the text and calls fire1. fire1 closes
 * this screen and ConfigMainActivity through their static references, then starts SendThread to
 * message every connected node on this screen's own path.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.priteren.digitalforcefree.interactive.watchface.R;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class CustomNameActivity extends Activity {

    EditText NameInput;
    String Name;
    /**
     * Path for the name message, distinct from the "/message_path1" path the top complication
     * screen sends on.
     */
    String datapath1 = "/message_path4";
    RelativeLayout progressView,progressView2;
    /**
     * Static handle to the latest instance, set in onCreate so fire1 can close it.
     */
    public static Activity fa1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_name_activity);
        NameInput = findViewById(R.id.editText_custom_name);
        // Set before the EXIT check, so even an instance that closes at once becomes the stored
        // handle.
        fa1 = this;

        // When started with EXIT set to true, the screen closes at once without setting up the
        // field.
        if (getIntent().getBooleanExtra("EXIT", false)){
            this.finish();
            return;
        }



        NameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        NameInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // AllCaps upper-cases the text and LengthFilter caps it at 14 characters, so typing "my
        // watch" yields "MY WATCH".
        NameInput.setFilters(new InputFilter[] {
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(14)
        });

        SharedPreferences appSharedPrefs2 = getSharedPreferences("Name",Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor2 = appSharedPrefs2.edit();
        // Falls back to "MARINE DIGITAL" when no name has been saved yet.
        String Name = appSharedPrefs2.getString("Name" , "MARINE DIGITAL");
        prefsEditor2.apply();

        NameInput.setText(Name);

        NameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Save the name when the keyboard's "done" action is pressed
                if ((actionId == EditorInfo.IME_ACTION_DONE)) {
                    getName(v);
                }
                // Returning false leaves the default handling of the action in place.
                return false;
            }
        });



    }

    /**
     * Saves the field's current text, which may be empty, under "Name" and sends it.
     */
    public void getName(View view){
        Name = NameInput.getText().toString();

        SharedPreferences appSharedPrefs1 = getSharedPreferences("Name",Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor1 = appSharedPrefs1.edit();
        prefsEditor1.putString("Name", Name);
        prefsEditor1.apply();

        fire1();

    }

    private void fire1() {

        DataMap config4 = new DataMap();
        config4.putString("CustomName",Name);
        try {
            // Both calls share one try whose catch ignores any exception, so a failure here still
            // lets the send below start.
            fa1.finish();
            ConfigMainActivity.fa2.finish();
        }
        catch (Exception e)
        {}
        // The thread outlives finish() and still sends through this activity's message client.
        new CustomNameActivity.SendThread(datapath1, config4).start();
    }

    class SendThread extends Thread {
        String path;
        DataMap config3 = new DataMap();
        SendThread(String p, DataMap data) {
            path = p;
            config3 = data;
        }

        /**
         * Sends the name bytes to each connected node in turn; a failure for one node is logged
         * and the remaining nodes are still tried.
         */
        public void run() {
            // Retrieve the connected devices, known as nodes
            Task<List<Node>> wearableList =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                List<Node> nodes = Tasks.await(wearableList);
                for (Node node : nodes) {
                    try {
                        Integer result = Tasks.await(Wearable.getMessageClient(CustomNameActivity.this).sendMessage(node.getId(), path, config3.toByteArray()));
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
