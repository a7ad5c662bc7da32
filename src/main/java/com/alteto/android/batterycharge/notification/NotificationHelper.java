/*
 * Posts a determinate progress notification under one fixed channel and id. Callers pass the
 * title, text and level on each call, and nothing is kept between calls.
 */
package com.alteto.android.batterycharge.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.alteto.android.batterycharge.paid.R;

/**
 * Posts the app's one battery notification; each call replaces the last.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "battery";
    private static final int NOTIFICATION_ID = 1;

    /** The level is shown as the progress out of 100. */
    public void showNotification(Context context, String title, String text, int level) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating one that already exists only updates its
        // name, so doing it on every call still leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name_paid), NotificationManager.IMPORTANCE_LOW));
        }
        // Because the id never changes, the manager updates the shown notification in place. For
        // example, level 42 draws a bar that is 42 of 100 full.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setProgress(100, level, false)
                .build());
    }
}
