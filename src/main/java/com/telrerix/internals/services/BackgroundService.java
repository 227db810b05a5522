package com.telrerix.internals.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.telrerix.R;

/**
 * A service that keeps the app running in the foreground while it is started, with a notification
 * that says so; bound clients get the binder that the subclass makes.
 */
public abstract class BackgroundService extends Service {
    private static final String CHANNEL = "background";

    protected abstract ServiceBinder createBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return (IBinder) createBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.ic_gesture_theme_guide)
                .setContentTitle(getString(R.string.app_name)).setContentText(getString(R.string.tracking_running)).build();
        startForeground(2, notification);
        return START_STICKY;
    }
}
