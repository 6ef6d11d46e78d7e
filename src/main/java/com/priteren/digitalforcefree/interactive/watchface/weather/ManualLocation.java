/*
 * Reuses the custom name layout's text field. onCreate sets a Done action, and the editor listener
 * passes the text to sendLocation only for IME_ACTION_DONE. sendLocation packs the text into a
 * DataMap and hands it to WearMessages. It then finishes this activity and, when
 * WeatherActivity.fa1 is set, that activity too.
 */
package com.priteren.digitalforcefree.interactive.watchface.weather;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.WearMessages;
import com.priteren.digitalforcefree.interactive.watchface.settings.WeatherActivity;

/**
 * Takes the weather place as text; IME "done" sends it to every connected node on
 * "/message_path2" as Weather_Location_Wear, then closes this screen and the weather menu.
 */
public class ManualLocation extends Activity {

    EditText LocationInput;
    String datapath = "/message_path2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_name_activity);
        LocationInput = findViewById(R.id.editText_custom_name);
        LocationInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        LocationInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        LocationInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendLocation(v.getText().toString());
                }
                // Returning false lets the field also apply its default Done handling, such as
                // closing the keyboard.
                return false;
            }
        });
    }

    private void sendLocation(String location) {
        DataMap config = new DataMap();
        config.putString("Weather_Location_Wear", location);
        // The send finishes asynchronously on the application context, so finishing right after
        // does not stop it.
        WearMessages.sendToConnectedNodes(this, datapath, config);
        finish();
        // fa1 is a static field that may be unset, hence the null check.
        if (WeatherActivity.fa1 != null) {
            WeatherActivity.fa1.finish();
        }
    }
}
