/*
 * onStartCommand goes foreground and reads the place. If one is stored, it runs update on a new
 * thread, because the HTTP call must stay off the main thread; that thread stops the service with
 * its startId when update returns. update builds the request URL and returns on any status but
 * 200. It parses the whole body as one JSON object, copies MESSAGE_KEYS into a DataMap and
 * STORED_KEYS into preferences, and only then sends the map.
 */
package com.priteren.digitalforcefree.interactive.watchface.weather;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.WearMessages;
import com.priteren.digitalforcefree.interactive.watchface.livewallpaper.ForegroundNotification;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Asks the weather server (R.string.weather_server_url) for the place stored under "location" in
 * "settings", stores the answer in "weather" under the keys AnalogClock reads and sends it on
 * "/WeatherDataPath" with the keys WeatherListener reads. With no place stored nothing is asked; on
 * a server error or an unknown place the stored weather stays.
 */
public class WeatherUpdateService extends Service {
    private static final String TAG = "WeatherUpdateService";
    private static final String WEATHER_DATA_PATH = "/WeatherDataPath";
    private static final int NOTIFICATION_ID = 2;
    /**
     * The keys of the server's answer, sent on as they are.
     */
    private static final String[] MESSAGE_KEYS = {"temp", "fTemp", "maxtemp", "fMaxTemp", "lowtemp",
            "fLowTemp", "mainIcon", "AtmosText", "SunRise", "SunSet", "Humidity", "cityname", "windspeed",
            "day1code", "day1day", "day1hightemp", "day1lowtemp", "day2code", "day2day", "day2hightemp",
            "day2lowtemp", "day3code", "day3day", "day3hightemp", "day3lowtemp", "day4code", "day4day",
            "day4hightemp", "day4lowtemp"};
    /**
     * Pairs of a "weather" preference key that AnalogClock reads and the answer's key stored there.
     */
    private static final String[][] STORED_KEYS = {{"Temp2", "temp"}, {"fTemp2", "fTemp"},
            {"MaxTemp2", "maxtemp"}, {"fMaxTemp2", "fMaxTemp"}, {"LowTemp2", "lowtemp"},
            {"fLowTemp2", "fLowTemp"}, {"mainIcon", "mainIcon"}, {"SunRise2", "SunRise"}, {"SunSet2", "SunSet"}};

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        ForegroundNotification.start(this, NOTIFICATION_ID, R.drawable.weather_icon);

        final String location = getSharedPreferences("settings", MODE_PRIVATE).getString("location", null);
        if (location == null) {
            stopSelf(startId);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    update(location);
                    // stopSelf runs after update whether or not the update succeeded, since update
                    // catches its own IO and JSON errors.
                    stopSelf(startId);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    private void update(String location) {
        try {
            // The place is URL-encoded as UTF-8, so spaces and commas survive: "Paris, FR" becomes
            // q=Paris%2C+FR.
            URL url = new URL(getString(R.string.weather_server_url) + "?q=" + URLEncoder.encode(location, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request and waits for the status; any code but 200 returns
            // before preferences or messages are touched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "No weather for " + location + ": HTTP " + connection.getResponseCode());
                return;
            }
            JSONObject answer;
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The \A delimiter matches only the start of the input, so next() returns the
                // whole body as one token.
                answer = new JSONObject(scanner.useDelimiter("\\A").next());
            }
            DataMap weather = new DataMap();
            // getString throws JSONException for a missing key, so one absent key abandons the
            // whole update before any preference is written.
            for (String key : MESSAGE_KEYS) {
                weather.putString(key, answer.getString(key));
            }
            SharedPreferences.Editor editor = getSharedPreferences("weather", MODE_PRIVATE).edit();
            // Each pair writes answer[key[1]] under key[0]; for example {"Temp2","temp"} stores
            // the answer's temp as Temp2.
            for (String[] key : STORED_KEYS) {
                editor.putString(key[0], answer.getString(key[1]));
            }
            // apply writes asynchronously; the send below does not wait for it.
            editor.apply();

            WearMessages.sendToConnectedNodes(this, WEATHER_DATA_PATH, weather);
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Weather update failed for " + location, e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
