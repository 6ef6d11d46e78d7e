/*
 * Drives the phone launcher from the splash screen through Newconfig to the live wallpaper picker,
 * and builds the watch settings menu, saving each screen as a PNG. The phone test depends on the
 * order of its steps. The media info provider is set before the splash creates its player. The
 * main looper is then advanced by fixed amounts to reach the sound and the hand-off. Each started
 * activity is read from the shadow only once, because reading it consumes it.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.priteren.digitalforcefree.interactive.watchface.livewallpaper.ClockWallpaperService;
import com.priteren.digitalforcefree.interactive.watchface.settings.ConfigMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the two launchers as the system does and writes a picture of each screen to
 * target/screens (the README's start command runs this class). P1: the splash plays its sound,
 * animates its logos and opens Newconfig, which shows the intro once and asks for the wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchersTest {

    /**
     * Idles the main looper so pending layout and posted work finish, then draws the decor view at
     * its laid-out size. The picture is written as name.png under target/screens, relative to the
     * working directory, and replaces any earlier file of that name. A view with zero width or
     * height makes Bitmap.createBitmap throw.
     */
    static void screenshot(Activity activity, String name) throws Exception {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File screens = new File("target/screens");
        screens.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void phoneLauncherPlaysAnimatesAndOpensNewconfig() throws Exception {
        // Every source the splash's MediaPlayer opens reports a 400 ms duration and no preparation
        // delay. The provider is set before create so the player sees it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // Taken before create so that the waits below count from creation, not from after
        // visible(), which has already moved the clock.
        long created = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        assertNotNull(splash.findViewById(R.id.logo).getAnimation());
        assertNotNull(splash.findViewById(R.id.logo1).getAnimation());
        // Showing the window runs the logo animations' frames, which moves the clock on.
        controller.start().resume().visible();
        screenshot(splash, "phone-splash");

        // Advances to 1400 ms after creation. Math.max keeps the amount at zero or above if the
        // animations already passed that point; for example, 400 ms of frames leaves 1000 ms to
        // idle.
        ShadowLooper.idleMainLooper(Math.max(0, created + 1400 - SystemClock.uptimeMillis()), TimeUnit.MILLISECONDS);
        // At most 500 checks of 10 ms each, about five seconds. If music is still not playing
        // after that, the assertion below fails.
        for (int wait = 0; wait < 500 && (splash.music == null || !splash.music.isPlaying()); wait++) {
            Thread.sleep(10);
        }
        assertTrue(splash.music.isPlaying());

        // 600 ms more puts the clock 2000 ms past creation, by which time the splash is expected
        // to have finished and started Newconfig.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Newconfig.class.getName(), next.getComponent().getClassName());

        Newconfig newconfig = Robolectric.buildActivity(Newconfig.class, next).setup().get();
        screenshot(newconfig, "phone-newconfig");
        assertEquals(MainIntroActivity.class.getName(),
                shadowOf(newconfig).getNextStartedActivity().getComponent().getClassName());
        // The intro intent was consumed above, so the next started activity comes from this click.
        newconfig.findViewById(R.id.set_wallpaper_button).performClick();
        Intent preview = shadowOf(newconfig).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(newconfig, ClockWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // A second Newconfig in the same application, built without an intent, must start nothing,
        // so the intro is shown only once.
        Newconfig again = Robolectric.buildActivity(Newconfig.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void watchLauncherShowsTheSettingsMenu() throws Exception {
        ConfigMainActivity menu = Robolectric.buildActivity(ConfigMainActivity.class).setup().get();
        screenshot(menu, "watch-menu");
    }
}
