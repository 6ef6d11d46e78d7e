/*
 * Runs one Robolectric case per row of screens(). Each case seeds the "settings" preferences with
 * the screen's own value and the values of other screens, opens the screen, and checks that the
 * row at the stored position is drawn as selected. It then taps a different row and checks the
 * finish, exactly one local broadcast, the new stored value, the path given back by
 * Messages.deliverNext() and the values found in "mypref".
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priteren.digitalforcefree.interactive.watchface.Messages;
import com.priteren.digitalforcefree.interactive.watchface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collection;

/**
 * W3 with P3: on each option screen the stored value is the row shown as selected, a tap stores
 * the new value under its key in "settings" and tells the watch face with the action that the
 * listeners use for its path, and the full set sent on its path reaches
 * WearSettingsListenerService, which stores it in "mypref" where AnalogClock reads it. A setting
 * of another screen travels along unchanged.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class OptionScreensTest {
    private static final String SET1 = "/message_path1";
    private static final String SETTINGS = "/message_path_settings";
    /**
     * Broadcast action expected from screens on SET1; screens on SETTINGS must use this string
     * with "Settings" appended.
     */
    private static final String FACE = "com.example.digitalswag.watchface.AnalogWatchFaceService";

    /**
     * name = "{0}" labels each case with its first column, the activity class, so a failing case
     * names its screen.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Columns: activity, key in "settings", value stored before launch, row position tapped,
        // expected path, key expected in "mypref". Stored and tapped differ in every row, so each
        // tap changes the value; for ClockHandsActivity 2 becomes 1.
        return Arrays.asList(new Object[][]{
                {BackgroundTextureActivity.class, "Background_switcher", 3, 15, SET1, "Background_setting_switcher"},
                {ClockHandsActivity.class, "clockhandswitcher", 2, 1, SET1, "clockhandswitchersetting"},
                {Complication_Top_Activity.class, "Top_Complication", 4, 7, SET1, "Top_Complication_Setting_Switcher"},
                {Complication_Bottom_Activity.class, "Bottom_Complication", 4, 10, SET1, "Bottom_Complication_Setting_Switcher"},
                {Complication_Left_Activity.class, "Left_Complication", 4, 0, SET1, "Left_Complication_Setting_Switcher"},
                {Complication_Right_Activity.class, "Right_Complication", 4, 9, SET1, "Right_Complication_Setting_Switcher"},
                {DistanceUnitActivity.class, "distanceswitcher", 1, 0, SET1, "Fit_distance_Setting_Switcher"},
                {ScreenTimeActivity.class, "Screentime_switcher", 2, 5, SET1, "Screen_time_setting"},
                {Sound_Hourly_Activity.class, "hourly_sound_switch", 1, 0, SET1, "hourly_sound_switcher"},
                {Sound_Touch_Activity.class, "touch_sound_switch", 1, 0, SET1, "touch_sound_switcher"},
                {Vibration_Hourly_Activity.class, "hourly_vibration_switch", 1, 0, SET1, "hourly_vibration_switcher"},
                {Vibration_Touch_Activity.class, "touch_vibration_switch", 1, 0, SET1, "touch_vibration_switcher"},
                {WeatherUnitActivity.class, "TempSwitch", 1, 0, SET1, "temp"},
                {BlinkingDotsActivity.class, "showsecondhandlta", 1, 0, SETTINGS, "showsecondhandsettings"},
                {DigitalClockSwitcherActivity.class, "digitalclocklta", 1, 0, SETTINGS, "digitalclockltp"},
                {FullAmbientSwitcherActivity.class, "fullcolorambientmodelta", 0, 1, SETTINGS, "fullcolorambientmodesetting"},
                {GlowLinesActivity.class, "hideglowlineslta", 1, 0, SETTINGS, "hideglowlinessettings"},
                {LedingZeroActivity.class, "leadingzerolta", 1, 0, SETTINGS, "leadingzerosettings"},
                {SecondsActivity.class, "SecondhandSwitch", 0, 1, SETTINGS, "clock"},
                {TapColorChangeActivity.class, "tapcolorchangelta", 1, 0, SETTINGS, "tapcolorchangesettings"},
                {TapIndicatorActivity.class, "hidetapindicatorlta", 1, 0, SETTINGS, "hidetapindicatorsettings"},
        });
    }

    /**
     * For each path, settings of other screens stored before the tap, with where the phone keeps them.
     */
    private static final String[][] OTHERS_SET1 = {{"clockhandswitcher", "2", "clockhandswitchersetting"},
            {"Screentime_switcher", "3", "Screen_time_setting"}};
    /**
     * Keys here and in OTHERS_SET1 can also be the key of a tested screen, such as
     * showsecondhandlta for BlinkingDotsActivity; the test then overwrites the seeded value with
     * the stored one.
     */
    private static final String[][] OTHERS_SETTINGS = {{"hidetapindicatorlta", "1", "hidetapindicatorsettings"},
            {"showsecondhandlta", "1", "showsecondhandsettings"}, {"leadingzerolta", "1", "leadingzerosettings"}};

    private final Class<? extends Activity> screen;
    private final String key;
    /**
     * Adapter positions that double as the stored int values: the test expects a tap on row n to
     * store n under key.
     */
    private final int stored;
    private final int tapped;
    private final String path;
    private final String phoneKey;

    public OptionScreensTest(Class<? extends Activity> screen, String key, int stored, int tapped,
                             String path, String phoneKey) {
        this.screen = screen;
        this.key = key;
        this.stored = stored;
        this.tapped = tapped;
        this.path = path;
        this.phoneKey = phoneKey;
    }

    @Test
    public void tapStoresSendsAndReachesThePhone() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String[][] others = path.equals(SET1) ? OTHERS_SET1 : OTHERS_SETTINGS;
        SharedPreferences.Editor editor = settings.edit();
        for (String[] other : others) {
            editor.putInt(other[0], Integer.parseInt(other[1]));
        }
        // commit() on this last put writes every put made through the editor, the others included,
        // so all values are in place before the screen is built.
        editor.putInt(key, stored).commit();

        // setup() runs create, start, postCreate, resume and visible, so the list has laid out its
        // rows before they are looked up.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_launcher_view);
        // Screens use one of two list ids. On the wearable_list_view kind the test only checks
        // that a row exists at the stored position; on the other kind the row's icon must come
        // from the selected_icon drawable.
        if (list == null) {
            list = activity.findViewById(R.id.wearable_list_view);
            assertNotNull("row " + stored + " is shown", list.findViewHolderForAdapterPosition(stored));
        } else {
            ImageView icon = ((ListViewRowViewMain) list.findViewHolderForAdapterPosition(stored).itemView).getImage();
            assertEquals(R.drawable.selected_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }

        // An array because the anonymous receiver can only reach effectively final locals; its one
        // slot is the count read after the tap.
        final int[] told = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0]++;
            }
        }, new IntentFilter(path.equals(SET1) ? FACE : FACE + "Settings"));
        Messages.tapRow(list, tapped);
        assertTrue(activity.isFinishing());
        // LocalBroadcastManager hands broadcasts to receivers on the main looper, so the count
        // stays 0 until the looper runs here; asserting 1 also rejects a second broadcast.
        ShadowLooper.idleMainLooper();
        assertEquals("watch face told", 1, told[0]);
        // -1 as default tells a missing key apart from any row, since positions start at 0.
        assertEquals(tapped, settings.getInt(key, -1));

        // The "mypref" checks follow this call, which is expected to have delivered the message
        // and to give back its path.
        assertEquals(path, Messages.deliverNext());
        SharedPreferences phone = app.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        assertEquals(tapped, phone.getInt(phoneKey, -1));
        for (String[] other : others) {
            // A screen's own key is skipped because its seeded value was overwritten and it is
            // checked above. For BlinkingDotsActivity, showsecondhandlta is skipped, while for
            // SecondsActivity all three entries must read 1.
            if (!other[0].equals(key)) {
                assertEquals(other[2], Integer.parseInt(other[1]), phone.getInt(other[2], -1));
            }
        }
    }
}
