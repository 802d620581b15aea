/*
 * Builds and posts a reminder notification from the intent's extras each time the alarm broadcast
 * arrives.
 */
package com.ixsalin.iptv.android.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorvobex.goose.player.R;

/**
 * Receives a programme reminder's alarm and shows its notification.
 */
public class MyIntentService extends BroadcastReceiver {

    private static final String CHANNEL = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later post nothing without a channel. Recreating a channel that already
        // exists keeps it, so this can run on every receive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.reminders), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The "uid" extra is the notification id, so a later reminder with the same uid replaces
        // the earlier one. Without that extra, every reminder uses 0 and replaces the last.
        manager.notify(intent.getIntExtra("uid", 0), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_smart_tv_svg)
                .setContentTitle(intent.getStringExtra("programme_title"))
                .setContentText(intent.getStringExtra("name"))
                .build());
    }
}
