/*
 * Receives settings messages through the Wearable message API, decodes each payload as a DataMap,
 * stores the values in shared preferences and tells in-process listeners to reload.
 * onMessageReceived chooses a block by message path. Colours go to the "color" file; complication,
 * display, name and location values go to "mypref", with the location also written to "settings".
 * One path opens Newconfig. Each storing block calls apply() before sending a
 * LocalBroadcastManager broadcast whose action names the group that changed. The fields only carry
 * decoded values between the read and the write.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class WearSettingsListenerService extends WearableListenerService {
    /**
     * Hold the values decoded from the latest message for each path; they are written to
     * preferences in the same call, and the ints are not read anywhere else in this class.
     */
    int Left_Complication,Right_Complication,Top_Complication,Bottom_Complication,Red,Green,Blue,Red1,Green1,Blue1,
            Red_ambient,Green_ambient,Blue_ambient,Red1_ambient,Green1_ambient,Blue1_ambient,Colors1_ambient,Background_texture,Weather_Unit_Switcher,Weather_Provider_Switcher,
    Hourly_sound_switch,Hourly_vibration_switch,Touch_sound_switch,Touch_vibration_switch,Seconds_Switcher,Digital_clock_Switcher,Tap_Indicator_Switcher,Full_Ambient_Mode,Glow_lines,
    Leading_Zero,Minimal_watchface,Tap_Color_Change,Clock_Hand_Switcher,Blinking_Dots,Scrreen_time,Distnace_Switcher;
    private String Custom_Name;
    String Weather_Location;
    String TAG = "mobile Listener";
    /**
     * Opened once in onCreate and reused for every message; the files are named by the two
     * constants below.
     */
    SharedPreferences Color_preferences;
    SharedPreferences sharedpreferencesSettings;
    public static final String ColorMyPREFERENCES = "color";
    public static final String MyPREFERENCES = "mypref" ;

    @Override
    public void onCreate() {
        // Both preference objects must exist before the first message arrives, because
        // onMessageReceived writes through them directly.
        Color_preferences = getSharedPreferences(ColorMyPREFERENCES, Context.MODE_PRIVATE);
        sharedpreferencesSettings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        super.onCreate();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        // Colour path: six ints describing two RGB colours go to the "color" file under the same
        // keys they arrive with.
        if (messageEvent.getPath().equals("/message_path")) {

            try {
                // If the payload fails to parse, the exception lands in the empty catch, so
                // nothing is stored and no broadcast is sent for that message.
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                Red = dataMap.getInt("RED");
                Green = dataMap.getInt("GREEN");
                Blue = dataMap.getInt("BLUE");
                Red1 = dataMap.getInt("RED1");
                Green1 = dataMap.getInt("GREEN1");
                Blue1 = dataMap.getInt("BLUE1");

                SharedPreferences.Editor editor = Color_preferences.edit();
                editor.putInt("RED", Red);
                editor.putInt("GREEN" , Green);
                editor.putInt("BLUE" , Blue);
                editor.putInt("RED1", Red1);
                editor.putInt("GREEN1" , Green1);
                editor.putInt("BLUE1" , Blue1);
                editor.apply();
                // The broadcast goes out after the editor is applied, so a receiver that reads
                // preferences right away sees the new colours.
                Intent intentBroadcast = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService2color");
                intentBroadcast.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);

            } catch (Exception ignored) { }
        } else {
            // Each path test has its own else branch. A message for one path is therefore still
            // passed to the superclass by the other six checks, and an unknown path reaches it
            // seven times.
            super.onMessageReceived(messageEvent);
        }
        if (messageEvent.getPath().equals("/message_path3")) {

            try {
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                // Ambient-mode colours follow the /message_path layout with an _ambient suffix on
                // every key, and they notify the same colour action.
                Red_ambient = dataMap.getInt("RED_ambient");
                Green_ambient = dataMap.getInt("GREEN_ambient");
                Blue_ambient = dataMap.getInt("BLUE_ambient");

                Red1_ambient = dataMap.getInt("RED1_ambient");
                Green1_ambient = dataMap.getInt("GREEN1_ambient");
                Blue1_ambient = dataMap.getInt("BLUE1_ambient");

                SharedPreferences.Editor editor = Color_preferences.edit();
                editor.putInt("RED_ambient", Red_ambient);
                editor.putInt("GREEN_ambient" , Green_ambient);
                editor.putInt("BLUE_ambient" , Blue_ambient);

                editor.putInt("RED1_ambient", Red1_ambient);
                editor.putInt("GREEN1_ambient" , Green1_ambient);
                editor.putInt("BLUE1_ambient" , Blue1_ambient);
                editor.apply();
                Intent intentBroadcast = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService2color");
                intentBroadcast.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);

            } catch (Exception ignored) { }
        } else {
            super.onMessageReceived(messageEvent);
        }
        if (messageEvent.getPath().equals("/message_path1")) {

            try {
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                // Complication and feature switches. The incoming _Wear keys are stored under
                // different preference names; for example, Weather_Unit_Switcher_Wear becomes temp
                // and Clock_Hand_Switcher_Wear becomes clockhandswitchersetting.
                Left_Complication = dataMap.getInt("Left_Complication_Wear");
                Bottom_Complication = dataMap.getInt("Bottom_Complication_Wear");
                Right_Complication = dataMap.getInt("Right_Complication_Wear");
                Top_Complication = dataMap.getInt("Top_Complication_Wear");
                Background_texture = dataMap.getInt("Background_texture_Wear");
                Clock_Hand_Switcher = dataMap.getInt("Clock_Hand_Switcher_Wear");
                Weather_Unit_Switcher = dataMap.getInt("Weather_Unit_Switcher_Wear");
                Weather_Provider_Switcher = dataMap.getInt("Weather_Provider_Switcher_Wear");
                Hourly_sound_switch = dataMap.getInt("Hourly_Sound_Switcher_Wear");
                Hourly_vibration_switch = dataMap.getInt("Hourly_Vibration_Switcher_Wear");
                Touch_sound_switch = dataMap.getInt("Touch_Sound_Switcher_Wear");
                Touch_vibration_switch = dataMap.getInt("Touch_Vibration_Switcher_Wear");
                Scrreen_time = dataMap.getInt("Screen_Time_Switcher_Wear");
                Distnace_Switcher = dataMap.getInt("Distance_Switcher_Wear");

                SharedPreferences.Editor editor = sharedpreferencesSettings.edit();
                editor.putInt("Left_Complication_Setting_Switcher", Left_Complication);
                editor.putInt("Bottom_Complication_Setting_Switcher" , Bottom_Complication);
                editor.putInt("Right_Complication_Setting_Switcher" , Right_Complication);
                editor.putInt("Top_Complication_Setting_Switcher", Top_Complication);
                editor.putInt("Background_setting_switcher" , Background_texture);
                editor.putInt("clockhandswitchersetting", Clock_Hand_Switcher);
                editor.putInt("temp" , Weather_Unit_Switcher);
                editor.putInt("providerselect" , Weather_Provider_Switcher);
                editor.putInt("hourly_sound_switcher" , Hourly_sound_switch);
                editor.putInt("hourly_vibration_switcher", Hourly_vibration_switch);
                editor.putInt("touch_sound_switcher" , Touch_sound_switch);
                editor.putInt("touch_vibration_switcher" , Touch_vibration_switch);
                editor.putInt("Screen_time_setting", Scrreen_time);
                editor.putInt("Fit_distance_Setting_Switcher", Distnace_Switcher);
                editor.apply();
                // This group notifies the plain AnalogWatchFaceService action, which differs from
                // the colour, location and settings actions.
                Intent intentBroadcast = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService");
                intentBroadcast.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);

            } catch (Exception ignored) { }
        } else {
            super.onMessageReceived(messageEvent);
        }
        if (messageEvent.getPath().equals("/message_path_settings")) {

            try {
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());

                // Display toggles. Blinking_dots_wear is stored under showsecondhandsettings, so
                // any reader of that key gets the blinking-dots value.
                Seconds_Switcher = dataMap.getInt("Seconds_switcher_Wear");
                Digital_clock_Switcher = dataMap.getInt("Digital_Clock_switcher_Wear");
                Tap_Indicator_Switcher = dataMap.getInt("Tap_Indicator_switcher_Wear");
                Full_Ambient_Mode = dataMap.getInt("Full_ambientmode_switcher_Wear");
                Glow_lines = dataMap.getInt("Glow_Lines_switcher_Wear");
                Leading_Zero = dataMap.getInt("Leading_Zero_switcher_Wear");
                Minimal_watchface = dataMap.getInt("Minimal_watchface_switcher_Wear");
                Tap_Color_Change = dataMap.getInt("Tap_Color_Change_Wear");
                Blinking_Dots = dataMap.getInt("Blinking_dots_wear");

                SharedPreferences.Editor editor = sharedpreferencesSettings.edit();
                editor.putInt("clock", Seconds_Switcher);
                editor.putInt("digitalclockltp" , Digital_clock_Switcher);
                editor.putInt("hidetapindicatorsettings" , Tap_Indicator_Switcher);
                editor.putInt("fullcolorambientmodesetting", Full_Ambient_Mode);
                editor.putInt("hideglowlinessettings" , Glow_lines);
                editor.putInt("leadingzerosettings" , Leading_Zero);
                editor.putInt("Minimal_Watch_face_Switcher" , Minimal_watchface);
                editor.putInt("tapcolorchangesettings" , Tap_Color_Change);
                editor.putInt("showsecondhandsettings" , Blinking_Dots);
                editor.apply();
                // Shares this action with the custom-name path below.
                Intent intentBroadcast = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
                intentBroadcast.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);

            } catch (Exception ignored) { }
        } else {
            super.onMessageReceived(messageEvent);
        }
        if (messageEvent.getPath().equals("/message_path2")) {

            try {
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                // The location string is kept in three places: locationwear and location in the
                // "settings" file, and location_wear in "mypref".
                Weather_Location = dataMap.getString("Weather_Location_Wear");

                SharedPreferences SharedPreferencesLocationWear = getSharedPreferences("settings", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorsettings = SharedPreferencesLocationWear.edit();
                editorsettings.putString("locationwear", Weather_Location);
                editorsettings.apply();

                SharedPreferences.Editor editor2 = sharedpreferencesSettings.edit();
                editor2.putString("location_wear", Weather_Location);
                editor2.apply();

                // getLocation reads the Weather_Location field assigned at the top of this block,
                // so the call must stay after that assignment.
                getLocation();
                Intent intentBroadcast = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceService2");
                intentBroadcast.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);

            } catch (Exception ignored) { }
        } else {
            super.onMessageReceived(messageEvent);
        }
        if (messageEvent.getPath().equals("/message_path4")) {

            try {
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                // The custom name is stored under key Name in the same file as the settings, and
                // then the settings action is broadcast.
                Custom_Name = dataMap.getString("CustomName");

                Log.e("gunshot: " , Custom_Name);

                // Opened by its literal name, which is the same file as MyPREFERENCES.
                SharedPreferences SharedPreferencesLocationWear = getSharedPreferences("mypref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorsettings = SharedPreferencesLocationWear.edit();
                editorsettings.putString("Name", Custom_Name);
                editorsettings.apply();
                Intent intentBroadcast = new Intent("com.example.digitalswag.watchface.AnalogWatchFaceServiceSettings");
                intentBroadcast.putExtra("UpdateActivator", "True");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);

            } catch (Exception ignored) { }
        } else {
            super.onMessageReceived(messageEvent);
        }

        if (messageEvent.getPath().equals("/message_path_open")) {

            try {

                // Parsed only to reject malformed payloads before opening the config screen
                final DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());

                // A service is not an activity context, so FLAG_ACTIVITY_NEW_TASK is required to
                // start Newconfig from here.
                Intent i = new Intent(this, Newconfig.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            } catch (Exception ignored) { }
        } else {
            super.onMessageReceived(messageEvent);
        }

    }
    /**
     * Copies the Weather_Location field into the "settings" file under key location. It uses
     * whatever the field holds, which is null until a /message_path2 message has set it.
     */
    public void getLocation(){
        SharedPreferences SharedPreferencesLocation = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorSettings = SharedPreferencesLocation.edit();
        editorSettings.putString("location", Weather_Location);
        editorSettings.apply();
    }

}
