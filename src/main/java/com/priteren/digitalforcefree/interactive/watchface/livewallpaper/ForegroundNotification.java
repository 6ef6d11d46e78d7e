/*
 * GoogleFitService and WeatherUpdateService call start at the top of onStartCommand. It builds a
 * minimal notification titled with the app name and the caller's icon, then calls startForeground
 * with the caller's id.
 */
package com.priteren.digitalforcefree.interactive.watchface.livewallpaper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import com.priteren.digitalforcefree.interactive.watchface.R;

/**
 * Puts a service that ClockWallpaperService starts in the foreground, with its notification (in
 * a notification channel from Android 8 on).
 */
public final class ForegroundNotification {
    private static final String CHANNEL_ID = "wallpaper_updates";

    private ForegroundNotification() {
    }

    public static void start(Service service, int id, int icon) {
        Notification.Builder notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, a notification needs a channel. Creating an existing channel id
            // again does not add a second channel, so this can run on every start.
            service.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            notification = new Notification.Builder(service, CHANNEL_ID);
        } else {
            notification = new Notification.Builder(service);
        }
        service.startForeground(id, notification.setSmallIcon(icon)
                .setContentTitle(service.getString(R.string.app_name)).build());
    }
}
