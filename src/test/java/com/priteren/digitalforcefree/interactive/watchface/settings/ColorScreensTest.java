/*
 * Runs once per row of buttons(), with the screen, the button id, the key suffix and the message
 * path stored by the constructor. The test seeds the settings colour, opens the picker from the
 * button with the captured intent, and first returns a cancelled result, then a real pick. It then
 * checks the stored keys, the button tint and the phone-side "color" preferences written when the
 * message is delivered.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priteren.digitalforcefree.interactive.watchface.Messages;
import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.colorpicker.ColorPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collection;

/**
 * W4: each colour button opens ColorPickActivity on its stored colour; the picked colour is stored
 * under its keys, tints the button and reaches the phone's "color" preferences; a cancelled pick
 * changes nothing.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ColorScreensTest {

    /**
     * Test names use the screen class and the suffix; the first row's empty suffix leaves just the
     * class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0} {2}")
    public static Collection<Object[]> buttons() {
        // Interactive keys use the suffixes "" and "1" on /message_path. Ambient keys use
        // "_ambient" and "1_ambient" on /message_path3.
        return Arrays.asList(new Object[][]{
                {ColorSelectionInteractiveActivity.class, R.id.bg_color_imageButton, "", "/message_path"},
                {ColorSelectionInteractiveActivity.class, R.id.text_color_imageButton, "1", "/message_path"},
                {ColorSelectionAmbientActivity.class, R.id.bg_color_imageButton1, "_ambient", "/message_path3"},
                {ColorSelectionAmbientActivity.class, R.id.text_color_imageButton1, "1_ambient", "/message_path3"},
        });
    }

    private final Class<? extends Activity> screen;
    private final int button;
    private final String suffix;
    private final String path;

    public ColorScreensTest(Class<? extends Activity> screen, int button, String suffix, String path) {
        this.screen = screen;
        this.button = button;
        this.suffix = suffix;
        this.path = path;
    }

    @Test
    public void pickedColourIsStoredShownAndSent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Seeds red 0xDE, green 0 and blue 0. The picker is expected to tick swatch 7 for this
        // stored colour.
        settings.edit().putInt("RED" + suffix, 0xDE).putInt("GREEN" + suffix, 0).putInt("BLUE" + suffix, 0).commit();
        Activity activity = Robolectric.buildActivity(screen).setup().get();

        activity.findViewById(button).performClick();
        // The same request intent starts the picker and is later matched by receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ColorPickActivity picker = Robolectric.buildActivity(ColorPickActivity.class, pick).setup().get();
        // The swatches are the direct children of the content view's first child's first child.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        swatches = (ViewGroup) swatches.getChildAt(0);
        // A check mark, U+2713, marks the swatch of the stored colour.
        assertEquals("\u2713", ((TextView) swatches.getChildAt(7)).getText().toString());

        // A cancelled result with no data must leave the stored colour as it was and send no
        // message within 200 ms.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(0xDE, settings.getInt("RED" + suffix, -1));
        assertNull(Messages.poll(200));

        // Swatch 5 gives 0x2D, 0x64, 0x7F. The expected tint is the same colour made opaque,
        // 0xFF2D647F, in MULTIPLY mode.
        swatches.getChildAt(5).performClick();
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);

        assertEquals(0x2D, settings.getInt("RED" + suffix, -1));
        assertEquals(0x64, settings.getInt("GREEN" + suffix, -1));
        assertEquals(0x7F, settings.getInt("BLUE" + suffix, -1));
        assertEquals(new PorterDuffColorFilter(0xFF2D647F, PorterDuff.Mode.MULTIPLY),
                activity.findViewById(button).getBackground().getColorFilter());

        // The delivered message is expected to write the same suffixed keys into the phone's
        // "color" file.
        assertEquals(path, Messages.deliverNext());
        SharedPreferences phone = app.getSharedPreferences("color", Context.MODE_PRIVATE);
        assertEquals(0x2D, phone.getInt("RED" + suffix, -1));
        assertEquals(0x7F, phone.getInt("BLUE" + suffix, -1));
        // Picking a colour must not close the screen.
        assertFalse(activity.isFinishing());
    }
}
