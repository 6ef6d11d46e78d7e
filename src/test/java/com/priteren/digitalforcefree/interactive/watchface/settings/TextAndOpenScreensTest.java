/*
 * Exercises three screens end to end. The name and location screens get their text with a done
 * action and the open-on-phone screen gets a button click; each test then checks preferences on
 * both sides and the path returned by Messages.deliverNext(). The first two tests start the parent
 * menu before the screen, so they can assert that the parent finishes together with it.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.priteren.digitalforcefree.interactive.watchface.Messages;
import com.priteren.digitalforcefree.interactive.watchface.Newconfig;
import com.priteren.digitalforcefree.interactive.watchface.R;
import com.priteren.digitalforcefree.interactive.watchface.weather.ManualLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * W5 custom name, W6 weather location and W7 open-on-phone, each through to the phone side.
 */
@RunWith(RobolectricTestRunner.class)
public class TextAndOpenScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Fires IME_ACTION_DONE as the keyboard's done key would, so the screen's editor-action
     * listener runs without a real keyboard.
     */
    private static void typeAndDone(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void customNameIsUpperCasedStoredSentAndClosesTheMenus() throws Exception {
        ConfigMainActivity menu = Robolectric.buildActivity(ConfigMainActivity.class).setup().get();
        CustomNameActivity screen = Robolectric.buildActivity(CustomNameActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.editText_custom_name);
        assertEquals("MARINE DIGITAL", name.getText().toString());

        typeAndDone(name, "Captain's own watch");
        // "Captain's own watch" has 19 characters; the expected value is its first 14, upper-cased
        // with the trailing space kept: "CAPTAIN'S OWN ".
        assertEquals("CAPTAIN'S OWN ", app.getSharedPreferences("Name", Context.MODE_PRIVATE).getString("Name", null));
        assertTrue(screen.isFinishing());
        // The menu started first must finish along with the name screen.
        assertTrue(menu.isFinishing());
        assertEquals("/message_path4", Messages.deliverNext());
        assertEquals("CAPTAIN'S OWN ", app.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("Name", null));

    }

    @Test
    public void weatherLocationIsSentAndStoredOnThePhone() throws Exception {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        ManualLocation screen = Robolectric.buildActivity(ManualLocation.class).setup().get();

        typeAndDone((EditText) screen.findViewById(R.id.editText_custom_name), "Lisbon");
        assertTrue(screen.isFinishing());
        assertTrue(weather.isFinishing());
        assertEquals("/message_path2", Messages.deliverNext());
        SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The place ends up under three keys: "location" and "locationwear" here, and
        // "location_wear" in "mypref".
        assertEquals("Lisbon", settings.getString("location", null));
        assertEquals("Lisbon", settings.getString("locationwear", null));
        assertEquals("Lisbon", app.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("location_wear", null));
    }

    @Test
    public void openOnPhoneConfirmsAndOpensThePhoneScreen() throws Exception {
        GooglesignInActivity screen = Robolectric.buildActivity(GooglesignInActivity.class).setup().get();
        screen.findViewById(R.id.remote_open_button).performClick();

        // The confirmation is started from the activity, so it is read from the activity's shadow.
        Intent confirmation = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION,
                confirmation.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1));

        assertEquals("/message_path_open", Messages.deliverNext());
        // Newconfig is started through the application context, not the activity, so it is taken
        // from the application's shadow; it is checked after the open message is delivered.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Newconfig.class.getName(), opened.getComponent().getClassName());
    }
}
