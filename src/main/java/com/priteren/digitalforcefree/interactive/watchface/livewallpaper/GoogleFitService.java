/*
 * onStartCommand goes foreground, then registers this service for the step counter only when the
 * intent's requestType is 1 and the sensor exists; otherwise it stops at once. The first
 * onSensorChanged unregisters and turns the cumulative counter into today's steps, using a
 * baseline kept in the "steps" preferences. It then stores and sends the result and stops the
 * service with the saved startId.
 */
package com.priteren.digitalforcefree.interactive.watchface.livewallpaper;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.google.android.gms.wearable.DataMap;
import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.WearMessages;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Request type 1: reads today's steps from the phone's step counter (the counter now less the
 * counter at the day's first reading), stores them as "fit_steps" in "steps", where AnalogClock
 * reads them, and sends steps, distance and calories on "/phnsettingtowatchFit".
 */
public class GoogleFitService extends Service implements SensorEventListener {
    private static final String FIT_DATA_PATH = "/phnsettingtowatchFit";
    private static final int NOTIFICATION_ID = 1;
    /**
     * AnalogClock's per-step factors.
     */
    private static final double CALORIES_PER_STEP = 0.045;
    /**
     * 0.000762 km per step is 0.762 m per step; 1000 steps give "0.76" km.
     */
    private static final double KM_PER_STEP = 0.000762;
    /**
     * The km factor divided by about 1.609; 1000 steps give "0.47" miles.
     */
    private static final double MILES_PER_STEP = 0.0004734848484848;

    private SensorManager sensorManager;
    private int startId;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ForegroundNotification.start(this, NOTIFICATION_ID, R.drawable.steps);

        // Kept for the stopSelf in onSensorChanged; stopSelf(startId) stops the service only if no
        // later start has arrived since.
        this.startId = startId;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (intent.getIntExtra("requestType", 0) == 1 && stepCounter != null) {
            sensorManager.registerListener(this, stepCounter, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Unregistering on the first event makes each start read the counter just once.
        sensorManager.unregisterListener(this);
        int counter = (int) event.values[0];
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SharedPreferences steps = getSharedPreferences("steps", MODE_PRIVATE);
        SharedPreferences.Editor editor = steps.edit();
        int counterAtDayStart = steps.getInt("counter_at_day_start", counter);
        // On the first reading of a new day, or the first reading ever, the baseline becomes the
        // current counter, so that reading counts 0 steps. For example, a baseline of 10000 and a
        // counter of 12500 later that day give 2500.
        if (!today.equals(steps.getString("counter_day", null))) {
            counterAtDayStart = counter;
            editor.putString("counter_day", today);
            editor.putInt("counter_at_day_start", counter);
        }
        int todaySteps = counter - counterAtDayStart;
        editor.putString("fit_steps", String.valueOf(todaySteps));
        editor.apply();

        // A "mypref" switch value of 1 selects miles; any other value, or none, selects km.
        boolean miles = getSharedPreferences("mypref", MODE_PRIVATE).getInt("Fit_distance_Setting_Switcher", 0) == 1;
        DataMap fit = new DataMap();
        fit.putInt("Phone_Fit_Steps", todaySteps);
        fit.putString("Phone_Fit_Distance",
                String.format(Locale.US, "%.2f", todaySteps * (miles ? MILES_PER_STEP : KM_PER_STEP)));
        // Calories are truncated: 2500 steps × 0.045 = 112.5 sends "112".
        fit.putString("Phone_Fit_Calories", String.valueOf((int) (todaySteps * CALORIES_PER_STEP)));
        WearMessages.sendToConnectedNodes(this, FIT_DATA_PATH, fit);
        stopSelf(startId);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // onDestroy unregisters again for the case where the service stops before any sensor event
        // arrives.
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
