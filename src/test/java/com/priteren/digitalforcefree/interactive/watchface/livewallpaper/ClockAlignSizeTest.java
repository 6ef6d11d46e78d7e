/*
 * Stores a clock size in the "livewallpaper" preferences, opens the size screen, and checks that
 * the seek bar shows it and that a new value is saved and resizes the clock image.
 */
package com.priteren.digitalforcefree.interactive.watchface.livewallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.priteren.digitalforcefree.interactive.watchface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * P5: the wallpaper's settings screen shows the stored clock size and stores a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockAlignSizeTest {

    @Test
    public void seekBarShowsAndStoresTheClockSize() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
        // Stored as a String, and committed synchronously, so the value is in place before
        // onCreate reads it.
        prefs.edit().putString("clocksize", "12").commit();
        ClockAlignSize screen = Robolectric.buildActivity(ClockAlignSize.class).setup().get();
        SeekBar seekBar = screen.findViewById(R.id.seekBar);
        assertEquals(12, seekBar.getProgress());

        // setProgress from code still calls onProgressChanged, with fromUser false, and the test
        // expects the screen to save and resize on that call.
        seekBar.setProgress(5);
        assertEquals("5", prefs.getString("clocksize", null));
        // Width is bg width times progress over 20, with integer division; for example, a 320 px
        // background at progress 5 gives 80 px.
        assertEquals(screen.findViewById(R.id.bg).getWidth() * 5 / 20,
                screen.findViewById(R.id.imglayout).getLayoutParams().width);
    }
}
