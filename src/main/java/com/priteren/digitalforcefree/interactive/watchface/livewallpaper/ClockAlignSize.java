/*
 * Lets the user resize the clock preview with a seek bar. The stored "clocksize" value (default
 * 17) sets the preview's starting size. Each move of the bar writes the new value back to the
 * "livewallpaper" preferences and resizes the preview at once. The preview is always square, with
 * a side of screen width × value / 20, and centered in its parent.
 */
package com.priteren.digitalforcefree.interactive.watchface.livewallpaper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.priteren.digitalforcefree.interactive.watchface.R;

public class ClockAlignSize extends Activity {
    SeekBar seekBar;
    View Bglayout;
    View Imglayout;
    ImageView clockimg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockalign);


        ActionBar ab = getActionBar();
        Drawable d = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        ab.setIcon(d);
        ab.setDisplayShowTitleEnabled(false);

        seekBar = findViewById(R.id.seekBar);
        clockimg = findViewById(R.id.AnalogClock);
        Imglayout = findViewById(R.id.imglayout);
        Bglayout = findViewById(R.id.bg);
        Imglayout.setY(-253);

        final SharedPreferences prefs = getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The size is stored as a string, so it is parsed here; a stored value that is not an
        // integer makes parseInt throw and onCreate fail.
        int seektxt = Integer.parseInt(prefs.getString("clocksize", "17"));

        editor.apply();
        // The progress is set before the listener is attached, so this initial value is neither
        // written back nor re-applied by onProgressChanged.
        seekBar.setProgress(seektxt);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int ht, wdth;
        // Example: on a 1080-pixel-wide screen with the default 17, each side is 1080 × 17 / 20 =
        // 918 pixels; integer division drops any fraction.
        ht = (width * seektxt) / 20;
        wdth = (width * seektxt) / 20;
        // A fresh params object replaces any size or rules from the layout file, which is why
        // centering has to be added again below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ht, wdth);
        Imglayout.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) Imglayout.getLayoutParams();
        // Centering keeps the preview in the middle of its parent as its side grows or shrinks.
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        Imglayout.setLayoutParams(layoutParams2);


        //SeekBar Listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                SharedPreferences prefs = getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // Stored as a string because every reader of "clocksize" in this code parses it
                // with Integer.parseInt.
                editor.putString("clocksize", String.valueOf(progress));

                editor.apply();

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                int ht, wdth;
                // Same formula as in onCreate, so the preview matches what was just saved;
                // progress 0 gives a zero-size preview.
                ht = (width * progress) / 20;
                wdth = (width * progress) / 20;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ht, wdth);
                Imglayout.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) Imglayout.getLayoutParams();
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                Imglayout.setLayoutParams(layoutParams2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //do nothing
            }
        });
    }
}
