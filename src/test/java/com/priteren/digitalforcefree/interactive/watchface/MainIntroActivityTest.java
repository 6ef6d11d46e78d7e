/*
 * Steps the intro's autoplay by advancing the Robolectric main looper in 2500 ms ticks, and reads
 * the current slide from its title view after each one. One test runs the current-platform path,
 * granting location and activity recognition. The other sets currentapiVersion before setup so the
 * intro takes its pre-Android 10 branch.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Build;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * P2: the intro shows its slides, autoplay moves on, and the permissions slide holds it with the
 * Snackbar until the permissions are granted. Before Android 10 activity recognition is no runtime
 * permission, so location alone lets it move on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainIntroActivityTest {

    /**
     * Reads the android.R.id.title TextView of the slide on screen.
     */
    private static String title(MainIntroActivity intro) {
        return ((TextView) intro.findViewById(android.R.id.title)).getText().toString();
    }

    @Test
    public void autoplayStopsAtThePermissionsSlideUntilGranted() {
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class).setup().get();
        assertEquals("MARINE DIGITAL", title(intro));
        // One tick moves from the first slide to the weather slide.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(intro.getString(R.string.intro_weather), title(intro));

        // Six more ticks, seven in all, reach the permissions slide.
        ShadowLooper.idleMainLooper(6 * 2500, TimeUnit.MILLISECONDS);
        assertEquals(intro.getString(R.string.title_permissions), title(intro));
        // No Snackbar yet: it appears only when a later tick is held on this slide.
        assertNull(intro.findViewById(com.google.android.material.R.id.snackbar_text));
        // This tick keeps the slide, shows the Snackbar and requests permissions, including
        // activity recognition.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(intro.getString(R.string.title_permissions), title(intro));
        assertEquals(intro.getString(R.string.label_grant_permissions), ((TextView) intro.findViewById(
                com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertTrue(Arrays.asList(shadowOf(intro).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACTIVITY_RECOGNITION));

        shadowOf(intro.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION);
        // With both permissions granted, the next tick leaves the slide, and the first slide's
        // title shows again.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("MARINE DIGITAL", title(intro));
    }

    @Test
    public void beforeAndroid10LocationAloneLetsAutoplayPassThePermissionsSlide() {
        ActivityController<MainIntroActivity> controller = Robolectric.buildActivity(MainIntroActivity.class);
        // Set on the instance that build() made, before setup runs onCreate, so the intro sees
        // Android 9.
        controller.get().currentapiVersion = Build.VERSION_CODES.P;
        MainIntroActivity intro = controller.setup().get();
        shadowOf(intro.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Eight ticks: seven reach the permissions slide and one more passes it, because location
        // is already granted.
        ShadowLooper.idleMainLooper(8 * 2500, TimeUnit.MILLISECONDS);
        assertEquals("MARINE DIGITAL", title(intro));
    }
}
