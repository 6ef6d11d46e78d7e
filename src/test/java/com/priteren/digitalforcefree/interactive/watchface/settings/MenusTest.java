/*
 * Runs once per menu activity, paired with the screens its rows must open, in row order. The test
 * finds the menu's RecyclerView under either of two ids and requires exactly one row per screen.
 * It taps each row with Messages.tapRow and compares the next started activity's class with the
 * screen listed at that position.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.priteren.digitalforcefree.interactive.watchface.ComplicationConfigActivity;
import com.priteren.digitalforcefree.interactive.watchface.Messages;
import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.weather.ManualLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collection;

/**
 * W1, W2: every row of the main menu and of each sub-menu opens its screen.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MenusTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> menus() {
        // The order of each array is the row order, so adding or moving a row means changing its
        // array here to match.
        return Arrays.asList(new Object[][]{
                {ConfigMainActivity.class, new Class<?>[]{SettingsActivity.class, CustomizeActivity.class,
                        BackgroundTextureActivity.class, ClockHandsActivity.class, ComplicationsActivity.class,
                        WeatherActivity.class, GoogleFitActivity.class, CustomNameActivity.class,
                        TapColorChangeActivity.class, FullAmbientSwitcherActivity.class, BlinkingDotsActivity.class,
                        ScreenTimeActivity.class, SoundVibrationActivity.class}},
                {SettingsActivity.class, new Class<?>[]{DigitalClockSwitcherActivity.class,
                        TapIndicatorActivity.class, SecondsActivity.class, LedingZeroActivity.class}},
                {CustomizeActivity.class, new Class<?>[]{ColorActivity.class, GlowLinesActivity.class}},
                {ColorActivity.class, new Class<?>[]{ColorSelectionInteractiveActivity.class,
                        ColorSelectionAmbientActivity.class}},
                {ComplicationsActivity.class, new Class<?>[]{ComplicationConfigActivity.class,
                        Complication_Left_Activity.class, Complication_Top_Activity.class,
                        Complication_Right_Activity.class, Complication_Bottom_Activity.class}},
                {GoogleFitActivity.class, new Class<?>[]{GooglesignInActivity.class, DistanceUnitActivity.class}},
                {WeatherActivity.class, new Class<?>[]{ManualLocation.class, WeatherUnitActivity.class}},
                {SoundVibrationActivity.class, new Class<?>[]{Sound_Touch_Activity.class,
                        Sound_Hourly_Activity.class, Vibration_Touch_Activity.class, Vibration_Hourly_Activity.class}},
        });
    }

    private final Class<? extends Activity> menu;
    private final Class<?>[] screens;

    public MenusTest(Class<? extends Activity> menu, Class<?>[] screens) {
        this.menu = menu;
        this.screens = screens;
    }

    @Test
    public void eachRowOpensItsScreen() {
        Activity activity = Robolectric.buildActivity(menu).setup().get();
        // Menus use one of two list ids. If neither is found, list stays null and the count check
        // below fails.
        RecyclerView list = activity.findViewById(R.id.recycler_launcher_view);
        if (list == null) {
            list = activity.findViewById(R.id.wearable_list_view);
        }
        // Catches both extra rows and missing rows before any tap.
        assertEquals(screens.length, list.getAdapter().getItemCount());
        for (int row = 0; row < screens.length; row++) {
            // tapRow scrolls the row into view and lays the list out again, so rows below the
            // first screen can be clicked.
            Messages.tapRow(list, row);
            // Consumed on each tap, so every row must start its own activity. The intent must name
            // a component, or getComponent returns null.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals("row " + row, screens[row].getName(), opened.getComponent().getClassName());
        }
    }
}
