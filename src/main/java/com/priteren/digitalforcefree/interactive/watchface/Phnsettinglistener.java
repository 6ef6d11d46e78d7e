/*
 * Receives settings messages sent from the phone over the Wearable message API and copies their
 * contents into the watch's shared preferences, where the watch face reads them. onMessageReceived
 * picks one of three paths: colour values, fitness totals or the full settings bundle. Each branch
 * decodes the payload as a DataMap, copies its entries into fields and writes them through a
 * preference editor. The colour and settings branches then send a local broadcast so the face
 * reloads, while the fitness branch only stores. onCreate must open both preference files before
 * any message arrives, and each handled message ends with a request to stop this service.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

public class Phnsettinglistener extends WearableListenerService {
    /**
     * These are the message paths the phone must use exactly. getPath() is compared with equals,
     * so a message on any other path skips every branch and only reaches the client setup and the
     * final stop request.
     */
    private static final String WEARABLE_DATA_PATH = "/phnsettingtowatch";
    private static final String WEARABLE_DATA_PATH1 = "/phnsettingtowatch1";
    private static final String WEARABLE_DATA_PATHFIT = "/phnsettingtowatchFit";
    /**
     * These are static, so every instance of the service shares them; each holds the path of the
     * last message its branch handled.
     */
    private static String path, path1, path2;
    /**
     * These are public so other classes can open the same preference files by name. The second
     * file holds only the user's name, kept apart from the settings.
     */
    public static final String MyPREFERENCES = "settings";
    public static final String MyPREFERENCES2 = "Name";
    private  GoogleApiClient mGoogleApiClient;
    /**
     * These fields carry values from the incoming DataMap to the editor. They hold only the latest
     * received values, and each message overwrites the ones its branch covers.
     */
    int paidwatchfaceswitch,Colors1_ambient, Colors_ambient, bacgroundcolorswitcher, Background_switcher, Colors, Colors1, Blue, Green, Red, Blue_ambient, Green_ambient, Red_ambient, Blue1_ambient, Green1_ambient, Red1_ambient, Blue1, Green1, Red1;

    int touchsoundswitch,touchvibrationswitch,hourlysoundswitch,hourlyvibrationswitch, Top_Complication_switcher, Bottom_Complication_switcher, Left_Complication_switcher, Right_Complication_switcher;
    int Shortcut_switcher_one, Shortcut_switcher_two, Shortcut_switcher_three, Shortcut_switcher_four, Shortcut_switcher_five, Shortcut_switcher_six, Shortcut_switcher_seven;
    int transparentbar, Fit_Distnace_switcher, stepswitch, digitalswitch, Screentime_switcher, second_meter_switcher, clockhandswitcher, first_meter_switcher, third_meter_switcher, fontswitcher, Minimal_watch_face_Switcher, intractiveswitch, tempswitch, secondhandswitch;
    int stopwatchanimation,millisecondstopwatch,watchbatteryshow,phonebatteryshow,ampmhidden,leadingzero,boldtext,fullcolorambientmode,hidetapindicator,tapcolorchange,Showseconds,hideglowlines,hidepeekcardinambientmode,shortpeekcard,transparentpeekcard,stepreseter;
    int fit_steps;
    String fit_distance, fit_calories, Calorie_Goal, Distance_Goal, Steps_Goal;
    String Name;
    SharedPreferences sharedpreferencesSettings;
    SharedPreferences sharedpreferencesName;
    boolean UpdateActivator = false;

    @Override
    public void onCreate() {
        // Both files are opened here because every branch writes through them. Within the app, the
        // same file name gives other components the same preferences instance, so they see these
        // edits.
        sharedpreferencesSettings = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        sharedpreferencesName = getSharedPreferences(MyPREFERENCES2, MODE_PRIVATE);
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

    /**
     * This will be triggered when a message is send from mobile app to watch
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        // The client is built on the first message and kept in the field, so later messages reuse
        // it; onDestroy disconnects it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .build();
        }
        // connect() is asynchronous and returns at once, so the branches below do not wait for a
        // connection.
        if (!(mGoogleApiClient.isConnected()))
            mGoogleApiClient.connect();
        // Colour branch. The three path checks are separate ifs, but the paths differ, so a
        // message enters at most one of them.
        if (messageEvent.getPath().equals(WEARABLE_DATA_PATH1)) {
            try {
                // The payload must be a serialized DataMap. If decoding or any later step throws
                // before apply(), the empty catch swallows it, the preferences stay unchanged and
                // the method goes on to the stop request.
                DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                path1 = messageEvent.getPath();
                PutDataMapRequest.create(path1).getDataMap();
                // DataMap.getInt returns 0 for a missing key, so a colour the phone did not send
                // is stored as 0 and replaces the previous value.
                Red1 = dataMap.getInt("RED1");
                Green1 = dataMap.getInt("GREEN1");
                Blue1 = dataMap.getInt("BLUE1");
                Colors1 = dataMap.getInt("colr1");
                Red = dataMap.getInt("RED");
                Green = dataMap.getInt("GREEN");
                Blue = dataMap.getInt("BLUE");
                Red_ambient = dataMap.getInt("RED_ambient");
                Green_ambient = dataMap.getInt("GREEN_ambient");
                Blue_ambient = dataMap.getInt("BLUE_ambient");
                Red1_ambient = dataMap.getInt("RED1_ambient");
                Green1_ambient = dataMap.getInt("GREEN1_ambient");
                Blue1_ambient = dataMap.getInt("BLUE1_ambient");
                //update application
                SharedPreferences.Editor editor = sharedpreferencesSettings.edit();
                // These are stored under the same key names the phone used, unlike the settings
                // branch below, which renames most keys.
                editor.putInt("RED1", Red1);
                editor.putInt("GREEN1", Green1);
                editor.putInt("BLUE1", Blue1);
                editor.putInt("RED", Red);
                editor.putInt("GREEN", Green);
                editor.putInt("BLUE", Blue);
                editor.putInt("RED_ambient", Red_ambient);
                editor.putInt("GREEN_ambient", Green_ambient);
                editor.putInt("BLUE_ambient", Blue_ambient);
                editor.putInt("RED1_ambient", Red1_ambient);
                editor.putInt("GREEN1_ambient", Green1_ambient);
                editor.putInt("BLUE1_ambient", Blue1_ambient);
                editor.apply();
                // The watch face is notified after the editor applies, so a receiver that reads
                // preferences at once sees the new colours.
                Intent localIntent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService2");
                localIntent.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
            } catch (Exception e) {
            }
            // This asks the system to stop this service once the message is handled. The method
            // does not return here, so execution still passes the later path checks and reaches
            // another stop request at the end.
            Intent in = new Intent(Phnsettinglistener.this,
                    Phnsettinglistener.class);
            stopService(in);

        }
        // Fitness branch. Steps arrive as an int; distance and calories arrive as strings.
        if (messageEvent.getPath().equals(WEARABLE_DATA_PATHFIT)) {
            try {
                DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                path2 = messageEvent.getPath();
                PutDataMapRequest.create(path2).getDataMap();
                fit_steps = dataMap.getInt("Phone_Fit_Steps");
                // A missing string key yields null, and putString with null removes that
                // preference instead of storing an empty value.
                fit_distance = dataMap.getString("Phone_Fit_Distance");
                fit_calories = dataMap.getString("Phone_Fit_Calories");
                //update application
                SharedPreferences.Editor editor = sharedpreferencesSettings.edit();
                editor.putInt("Phone_Fit_Steps", fit_steps);
                editor.putString("Phone_Fit_Distance", fit_distance);
                editor.putString("Phone_Fit_Calories", fit_calories);
                // No broadcast follows, so the face sees these values only when it next reads the
                // preferences itself.
                editor.apply();
            } catch (Exception e) {
            }
            Intent in = new Intent(Phnsettinglistener.this,
                    Phnsettinglistener.class);
            stopService(in);

        }
        // Full settings branch. Unlike the two above, it is not inside a try block, so a payload
        // that fails to decode throws out of onMessageReceived before any preference is written.
        if (messageEvent.getPath().equals(WEARABLE_DATA_PATH)) {
            DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
            path = messageEvent.getPath();

            final PutDataMapRequest putRequest = PutDataMapRequest.create(path);
            DataMap map = putRequest.getDataMap();
            paidwatchfaceswitch = dataMap.getInt("paidwatchfaceswitch");
            touchsoundswitch = dataMap.getInt("touchsoundswitchptw");
            touchvibrationswitch = dataMap.getInt("touchvibrationswitchptw");
            hourlysoundswitch = dataMap.getInt("hourlysoundswitchptw");
            hourlyvibrationswitch = dataMap.getInt("hourlyvibrationswitchptw");
            // Complication choices from the phone are used only when paidwatchfaceswitch is 2. For
            // any other value, including 0 from a missing key, fixed positions are stored instead:
            // Top 1, Bottom 2, Left 0, Right 0. For example, a message with paidwatchfaceswitch 1
            // and Top_Complication_switcher 5 stores Top_Complication as 1.
            if (paidwatchfaceswitch == 2) {
                Top_Complication_switcher = dataMap.getInt("Top_Complication_switcher");
                Bottom_Complication_switcher = dataMap.getInt("Bottom_Complication_switcher");
                Left_Complication_switcher = dataMap.getInt("Left_Complication_switcher");
                Right_Complication_switcher = dataMap.getInt("Right_Complication_switcher");
            } else {
                Top_Complication_switcher = 1;
                Bottom_Complication_switcher = 2;
                Left_Complication_switcher = 0;
                Right_Complication_switcher = 0;
            }

            // Incoming and stored key names often differ: ClockSwitch is stored as
            // SecondhandSwitch and digiclockswitchptw as digitalclocklta. Code that reads these
            // settings must use the stored names written below.
            secondhandswitch = dataMap.getInt("ClockSwitch");
            stepswitch = dataMap.getInt("footstepswitch");
            digitalswitch = dataMap.getInt("digiclockswitchptw");
            Minimal_watch_face_Switcher = dataMap.getInt("Minimal_Watch_face_Switcher");
            intractiveswitch = dataMap.getInt("intrativeswitch");
            tempswitch = dataMap.getInt("TempSwitch");
            // The goals arrive as strings. As in the fitness branch, a missing goal is null, and
            // its preference is removed on put.
            Steps_Goal = dataMap.getString("Steps_Goal_Preset_to_wear");
            Distance_Goal = dataMap.getString("Distance_Goal_Preset_to_wear");
            Calorie_Goal = dataMap.getString("Calorie_Goal_Preset_to_wear");
            second_meter_switcher = dataMap.getInt("second_meter_switcher");
            first_meter_switcher = dataMap.getInt("first_meter_switcher");
            third_meter_switcher = dataMap.getInt("third_meter_switcher");
            fontswitcher = dataMap.getInt("fontswitcher");

            clockhandswitcher = dataMap.getInt("clockhandswitcher");
            Background_switcher = dataMap.getInt("Background_switcher");

            Shortcut_switcher_one = dataMap.getInt("Shortcut_switcher_one");
            Shortcut_switcher_two = dataMap.getInt("Shortcut_switcher_two");
            Shortcut_switcher_three = dataMap.getInt("Shortcut_switcher_three");
            Shortcut_switcher_four = dataMap.getInt("Shortcut_switcher_four");
            Shortcut_switcher_five = dataMap.getInt("Shortcut_switcher_five");
            Shortcut_switcher_six = dataMap.getInt("Shortcut_switcher_six");
            Shortcut_switcher_seven = dataMap.getInt("Shortcut_switcher_seven");
            Screentime_switcher = dataMap.getInt("Screentime_switcher");
            //distance switcher.
            Fit_Distnace_switcher = dataMap.getInt("Fit_distance_switcher");
            transparentbar = dataMap.getInt("transparentbar");
            stopwatchanimation=dataMap.getInt("stopwatchanimation");
            millisecondstopwatch=dataMap.getInt("millisecondstopwatch");
            watchbatteryshow=dataMap.getInt("watchbatteryshow");
            phonebatteryshow=dataMap.getInt("phonebatteryshow");
            ampmhidden=dataMap.getInt("ampmhidden");
            leadingzero=dataMap.getInt("leadingzero");
            boldtext=dataMap.getInt("boldtext");
            fullcolorambientmode=dataMap.getInt("fullcolorambientmode");
            hidetapindicator=dataMap.getInt("hidetapindicator");
            tapcolorchange=dataMap.getInt("tapcolorchange");
            Showseconds=dataMap.getInt("showsecondhand");
            hideglowlines=dataMap.getInt("hideglowlines");
            hidepeekcardinambientmode=dataMap.getInt("hidepeekcardinambientmode");
            shortpeekcard=dataMap.getInt("shortpeekcard");
            transparentpeekcard=dataMap.getInt("transparentpeekcard");
            stepreseter=dataMap.getInt("stepreseter");

            // Name goes to the separate Name preference file, not to the settings file.
            Name = dataMap.getString("Name");

            //update application
            SharedPreferences.Editor editor = sharedpreferencesSettings.edit();
            //meters.
            editor.putInt("First_Meter_Switcher", first_meter_switcher);
            editor.putInt("Second_Meter_Switcher", second_meter_switcher);
            editor.putInt("Third_Meter_Switcher", third_meter_switcher);
            editor.putInt("Color", bacgroundcolorswitcher);
            editor.putInt("fontswitcherlta", fontswitcher);
            // stepreseter keeps its incoming key name, while most of the flags below gain an lta
            // suffix.
            editor.putInt("stepreseter", stepreseter);

            editor.putString("Steps_Goal", Steps_Goal);
            editor.putString("Distance_Goal", Distance_Goal);
            editor.putString("Calorie_Goal", Calorie_Goal);

            editor.putInt("touch_sound_switch", touchsoundswitch);
            editor.putInt("touch_vibration_switch", touchvibrationswitch);
            editor.putInt("hourly_sound_switch", hourlysoundswitch);
            editor.putInt("hourly_vibration_switch", hourlyvibrationswitch);

            editor.putInt("TempSwitch", tempswitch);
            editor.putInt("transparentbar", transparentbar);

            editor.putInt("SecondhandSwitch", secondhandswitch);
            editor.putInt("digitalclocklta", digitalswitch);
            editor.putInt("Minimal_watch_face_SwitcherPTA", Minimal_watch_face_Switcher);
            editor.putInt("intractive2", intractiveswitch);
            //paidcomplications
            editor.putInt("paidwatchface", paidwatchfaceswitch);
            editor.putInt("stopwatchanimationlta", stopwatchanimation);
            editor.putInt("millisecondstopwatchlta", millisecondstopwatch);
            editor.putInt("watchbatteryshowlta", watchbatteryshow);
            editor.putInt("phonebatteryshowlta", phonebatteryshow);
            editor.putInt("ampmhiddenlta", ampmhidden);
            editor.putInt("leadingzerolta", leadingzero);
            editor.putInt("boldtextlta", boldtext);
            editor.putInt("fullcolorambientmodelta", fullcolorambientmode);
            editor.putInt("hidetapindicatorlta", hidetapindicator);
            editor.putInt("tapcolorchangelta", tapcolorchange);
            editor.putInt("showsecondhandlta", Showseconds);
            editor.putInt("hideglowlineslta", hideglowlines);
            editor.putInt("hidepeekcardinambientmodelta", hidepeekcardinambientmode);
            editor.putInt("shortpeekcardlta", shortpeekcard);
            editor.putInt("transparentpeekcardlta", transparentpeekcard);

            editor.putInt("clockhandswitcher", clockhandswitcher);
            editor.putInt("Background_switcher", Background_switcher);

            editor.putInt("Shortcut_switcher_one", Shortcut_switcher_one);
            editor.putInt("Shortcut_switcher_two", Shortcut_switcher_two);
            editor.putInt("Shortcut_switcher_three", Shortcut_switcher_three);
            editor.putInt("Shortcut_switcher_four", Shortcut_switcher_four);
            editor.putInt("Shortcut_switcher_five", Shortcut_switcher_five);
            editor.putInt("Shortcut_switcher_six", Shortcut_switcher_six);
            editor.putInt("Shortcut_switcher_seven", Shortcut_switcher_seven);
            editor.putInt("Screentime_switcher", Screentime_switcher);
            // These receive either the phone's values or the defaults chosen earlier from
            // paidwatchfaceswitch.
            editor.putInt("Top_Complication", Top_Complication_switcher);
            editor.putInt("Bottom_Complication", Bottom_Complication_switcher);
            editor.putInt("Left_Complication", Left_Complication_switcher);
            editor.putInt("Right_Complication", Right_Complication_switcher);

            editor.putInt("distanceswitcher", Fit_Distnace_switcher);
            editor.apply();
            // A separate editor is needed because Name lives in its own file. It is applied after
            // the settings editor, and both apply before the broadcast below.
            SharedPreferences.Editor editor51 = sharedpreferencesName.edit();
            editor51.putString("Name", Name);
            editor51.apply();

            // Sent once both editors have applied. This action differs from the colour path's,
            // which ends in "2", so each receiver only hears about its own kind of change.
            Intent localIntent = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
            localIntent.putExtra("UpdateActivator", "True");
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        }

        // This is reached for every message, whatever its path, so even an unrecognised message
        // ends with a request to stop this service.
        Intent in = new Intent(Phnsettinglistener.this,
                Phnsettinglistener.class);
        stopService(in);

    }
    }
