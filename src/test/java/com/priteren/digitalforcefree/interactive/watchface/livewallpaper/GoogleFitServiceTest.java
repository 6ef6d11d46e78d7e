/*
 * Starts GoogleFitService with requestType 1, pushes a step counter reading to the listeners of
 * the shadow SensorManager, and delivers the /phnsettingtowatchFit message that follows to the
 * watch-side listener. The "steps" preferences hold the day and the counter value at that day's
 * start. Today's steps are measured from that baseline and also land in "settings".
 */
package com.priteren.digitalforcefree.interactive.watchface.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.priteren.digitalforcefree.interactive.watchface.Messages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * P7: today's steps are the step counter less its first reading of the day; they are stored for
 * the clock and reach the watch with distance and calories.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built by the shadow, and known to the SensorManager only after addSensor.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /**
     * Each call builds a new service, so every reading goes through a fresh sensor registration.
     * Each reading must also produce one message.
     */
    private void countSteps(float value) throws Exception {
        Robolectric.buildService(GoogleFitService.class, new Intent().putExtra("requestType", 1))
                .create().startCommand(0, 1);
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{value}).build());
        assertEquals("/phnsettingtowatchFit", Messages.deliverNext());
    }

    @Test
    public void todaysStepsAreStoredAndSent() throws Exception {
        // Added before any service starts, so the service can find a step counter.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(counter);
        SharedPreferences steps = app.getSharedPreferences("steps", Context.MODE_PRIVATE);
        // The stored day is in the past. The test therefore expects the first reading, 1000, to
        // become the new baseline and give 0 steps.
        steps.edit().putString("counter_day", "2000-01-01").putInt("counter_at_day_start", 100).commit();

        countSteps(1000);
        assertEquals("0", steps.getString("fit_steps", null));

        // 1250 less the 1000 baseline gives 250.
        countSteps(1250);
        assertEquals("250", steps.getString("fit_steps", null));
        SharedPreferences watch = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertEquals(250, watch.getInt("Phone_Fit_Steps", -1));
        // For 250 steps, distance is expected as a two-decimal string and calories as a whole
        // number.
        assertEquals("0.19", watch.getString("Phone_Fit_Distance", null));
        assertEquals("11", watch.getString("Phone_Fit_Calories", null));
    }
}
