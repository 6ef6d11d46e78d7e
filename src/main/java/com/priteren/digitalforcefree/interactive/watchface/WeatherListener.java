/*
 * Receives weather data from the phone on one message path and stores it in the weather preference
 * file for the watch face. onMessageReceived decodes the payload as a DataMap and copies current
 * conditions and four forecast days into string fields. It writes them all with one editor, then
 * sends a local broadcast so the face reloads. A GoogleApiClient built on the first message is
 * connected on each message and disconnected in onDestroy.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

public class WeatherListener extends WearableListenerService {

    /**
     * Every weather value, temperatures included, is kept as a string exactly as the phone sent
     * it; nothing here parses or converts units.
     */
    String fTemp, fMaxTemp,  fLowTemp;
    /**
     * This must match the path the phone sends on. A message on any other path is ignored after
     * the client setup.
     */
    private static final String WEARABLE_WEATHER_DATA_PATH = "/WeatherDataPath";
    /**
     * This is public so other classes can open the same file by name. onCreate opens it before any
     * message is handled.
     */
    public static final String WeatherPREFERENCES = "weather";
    private static String path;
    private GoogleApiClient mGoogleApiClient;
    String Temp, Text, MaxTemp, LowTemp, SunRise, SunSet, AtmosText, Humidity, CityName, windspeed;
    SharedPreferences weathersharedpreferences;
    /**
     * For each forecast day, only the code, day name and high and low temperatures are read from
     * the message and stored.
     */
    String day1code, day1day, day1hightemp, day1lowtemp, day1text, day1date;
    String day2code, day2day, day2hightemp, day2lowtemp, day2text, day2date;
    String day3code, day3day, day3hightemp, day3lowtemp, day3text, day3date;
    String day4code, day4day, day4hightemp, day4lowtemp, day4text, day4date;


    @Override
    public void onCreate() {
        weathersharedpreferences = getSharedPreferences(WeatherPREFERENCES, MODE_PRIVATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The client connected for incoming messages is released with the service.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // The client is built on the first message and reused for later ones; connect() returns at
        // once without waiting.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .build();
        }
        if (!(mGoogleApiClient.isConnected()))
            mGoogleApiClient.connect();
        if (messageEvent.getPath().equals(WEARABLE_WEATHER_DATA_PATH)) {
            // Decoding happens outside the try block, so a payload that is not a DataMap throws
            // out of the handler; only failures while copying and storing values are caught.
            DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
            path = messageEvent.getPath();
            final PutDataMapRequest putRequest = PutDataMapRequest.create(path);
            DataMap map = putRequest.getDataMap();
            try {
                // getString returns null for a missing key, and putString with null removes that
                // preference, so a value the phone leaves out is cleared rather than kept.
                Temp = dataMap.getString("temp");
                fTemp = dataMap.getString("fTemp");
                windspeed = dataMap.getString("windspeed");
                MaxTemp = dataMap.getString("maxtemp");
                fMaxTemp = dataMap.getString("fMaxTemp");
                fLowTemp = dataMap.getString("fLowTemp");
                LowTemp = dataMap.getString("lowtemp");
                Text = dataMap.getString("mainIcon");
                AtmosText = dataMap.getString("AtmosText");
                SunRise = dataMap.getString("SunRise");
                SunSet = dataMap.getString("SunSet");
                Humidity = dataMap.getString("Humidity");
                CityName = dataMap.getString("cityname");

                day1code = dataMap.getString("day1code");
                day1day = dataMap.getString("day1day");
                day1hightemp = dataMap.getString("day1hightemp");
                day1lowtemp = dataMap.getString("day1lowtemp");

                day2code = dataMap.getString("day2code");
                day2day = dataMap.getString("day2day");
                day2hightemp = dataMap.getString("day2hightemp");
                day2lowtemp = dataMap.getString("day2lowtemp");

                day3code = dataMap.getString("day3code");
                day3day = dataMap.getString("day3day");
                day3hightemp = dataMap.getString("day3hightemp");
                day3lowtemp = dataMap.getString("day3lowtemp");

                day4code = dataMap.getString("day4code");
                day4day = dataMap.getString("day4day");
                day4hightemp = dataMap.getString("day4hightemp");
                day4lowtemp = dataMap.getString("day4lowtemp");

                //update application
                SharedPreferences.Editor editor = weathersharedpreferences.edit();
                // Current-condition keys gain a 2 suffix, except mainIcon, Humidity and CityName.
                // Forecast keys keep their incoming names, so readers must use these stored names.
                editor.putString("Temp2", Temp);
                editor.putString("fTemp2", fTemp);
                editor.putString("fMaxTemp2", fMaxTemp);
                editor.putString("MaxTemp2", MaxTemp);
                editor.putString("fLowTemp2", fLowTemp);
                editor.putString("LowTemp2", LowTemp);
                editor.putString("windspeed2", windspeed);
                editor.putString("mainIcon", Text);
                editor.putString("AtmosText2", AtmosText);
                editor.putString("SunRise2", SunRise);
                editor.putString("SunSet2", SunSet);
                editor.putString("Humidity", Humidity);
                editor.putString("CityName", CityName);
                //day1
                editor.putString("day1code", day1code);
                editor.putString("day1day", day1day);
                editor.putString("day1hightemp", day1hightemp);
                editor.putString("day1lowtemp", day1lowtemp);
                //day2
                editor.putString("day2code", day2code);
                editor.putString("day2day", day2day);
                editor.putString("day2hightemp", day2hightemp);
                editor.putString("day2lowtemp", day2lowtemp);
                //day3
                editor.putString("day3code", day3code);
                editor.putString("day3day", day3day);
                editor.putString("day3hightemp", day3hightemp);
                editor.putString("day3lowtemp", day3lowtemp);
                //day4
                editor.putString("day4code", day4code);
                editor.putString("day4day", day4day);
                editor.putString("day4hightemp", day4hightemp);
                editor.putString("day4lowtemp", day4lowtemp);
                // One apply() makes the whole set visible together in memory before the broadcast
                // below.
                editor.apply();

                // As in the settings listener, the broadcast is sent after apply(), so a receiver
                // reads the new values.
                Intent localIntent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceweather");
                localIntent.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
            } catch (Exception E) {

                // The exception itself is not logged. A failure before apply() leaves the stored
                // weather unchanged and sends no broadcast.
                Log.e("error", "errpr");

            }

        }

    }
}
