/*
 * Exercises the live wallpaper engine directly. setupService creates the service, and
 * onCreateEngine builds an engine whose private draw(Canvas) is called by reflection to render
 * 320×480 frames. Preferences written between two frames are expected to show in the next one. A
 * second test feeds two quick touches and checks the stepped colours in the "color" preferences
 * and the text handed to the TextToSpeech shadow.
 */
package com.priteren.digitalforcefree.interactive.watchface.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import com.priteren.digitalforcefree.interactive.watchface.weather.WeatherUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Method;

/**
 * P4: the wallpaper engine draws the clock from the stored settings, starts the fit and weather
 * services, and a double tap steps the colours and speaks the time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWallpaperServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * getDeclaredMethod looks only at the engine's own runtime class, not its superclasses, and
     * setAccessible allows the private method to be called. If there is no such method,
     * NoSuchMethodException is thrown.
     */
    private static Bitmap frame(WallpaperService.Engine engine) throws Exception {
        Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        Method draw = engine.getClass().getDeclaredMethod("draw", Canvas.class);
        draw.setAccessible(true);
        draw.invoke(engine, new Canvas(frame));
        return frame;
    }

    @Test
    public void engineDrawsTheStoredColoursAndStartsTheServices() throws Exception {
        // Sticky, so an ACTION_BATTERY_CHANGED receiver registered later by the engine still gets
        // level 57 out of 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        // Runs work the engine posts on creation, which is what starts the two services.
        ShadowLooper.idleMainLooper();
        // Started services are consumed in start order, so the fit service is expected first and
        // the weather service second.
        Intent fit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GoogleFitService.class.getName(), fit.getComponent().getClassName());
        // requestType 1, the same extra that GoogleFitServiceTest starts the service with.
        assertEquals(1, fit.getIntExtra("requestType", 0));
        Intent weather = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WeatherUpdateService.class.getName(), weather.getComponent().getClassName());

        // Gives the engine the same 320×480 size as the bitmaps drawn below. No holder is passed.
        engine.onSurfaceChanged(null, 0, 320, 480);
        Bitmap before = frame(engine);
        // Committed synchronously between the two frames, so the second draw reads the new colour.
        app.getSharedPreferences("color", Context.MODE_PRIVATE).edit()
                .putInt("RED", 200).putInt("GREEN", 10).putInt("BLUE", 10).commit();
        Bitmap after = frame(engine);
        // A point of the clock's face, below its text: the face is tinted with RED, GREEN, BLUE.
        assertNotEquals(before.getPixel(160, 290), after.getPixel(160, 290));
    }

    @Test
    public void doubleTapStepsTheColoursAndSpeaksTheTime() {
        app.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE).edit()
                .putString("tapchangecolor", "0").putString("speaktime", "0").commit();
        WallpaperService.Engine engine = Robolectric.setupService(ClockWallpaperService.class).onCreateEngine();
        // Made visible before the touches arrive.
        engine.onVisibilityChanged(true);
        long now = SystemClock.uptimeMillis();
        // Two ACTION_DOWN events at the same point, with event times 50 ms apart, make the double
        // tap. MotionEvent.obtain takes down time, event time, action, x, y and meta state.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        engine.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_DOWN, 10, 10, 0));

        SharedPreferences colours = app.getSharedPreferences("color", Context.MODE_PRIVATE);
        // One double tap is expected to step the colours to 255, 191, 87.
        assertEquals(255, colours.getInt("RED", -1));
        assertEquals(191, colours.getInt("GREEN", -1));
        assertEquals(87, colours.getInt("BLUE", -1));
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Expects a 12-hour time such as "09:05 PM": two-digit hour and minute, then AM or PM.
        assertTrue(shadowOf(speech).getLastSpokenText().matches("\\d\\d:\\d\\d [AP]M"));
    }
}
