/*
 * onCreate sets the layout and starts MainIntroActivity only while this activity's private
 * "intro_shown" flag is still false. It then wires the button to the system's live wallpaper
 * change screen, preselected to ClockWallpaperService.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.priteren.digitalforcefree.interactive.watchface.livewallpaper.ClockWallpaperService;

/**
 * The phone side's main screen: its button opens the system's live wallpaper preview of the clock.
 * On its first start it shows the intro once.
 */
public class Newconfig extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newconfig);

        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        if (!prefs.getBoolean("intro_shown", false)) {
            // The flag is written before the intro starts, so the intro shows once even if it is
            // left early; getPreferences scopes the flag to this activity.
            prefs.edit().putBoolean("intro_shown", true).apply();
            startActivity(new Intent(this, MainIntroActivity.class));
        }

        findViewById(R.id.set_wallpaper_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXTRA_LIVE_WALLPAPER_COMPONENT names this app's wallpaper service, so the system
                // opens its preview rather than the general picker.
                startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(Newconfig.this, ClockWallpaperService.class)));
            }
        });
    }
}
