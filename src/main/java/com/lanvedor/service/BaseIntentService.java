/*
 * Base IntentService for background work that, on Android 8.0 and later, moves itself into the
 * foreground as soon as it is created. onCreate registers the channel if needed, builds an empty
 * notification on it and calls startForeground. Subclasses pass the worker-thread name through the
 * constructor and override onHandleIntent, which does nothing here.
 */
package com.lanvedor.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;

/**
 * 便利运行在后台的 intentService
 */
public class BaseIntentService extends IntentService {

    private static final String CHANNEL_ID = "差旅壹号";

    private static final int SERVICE_ID = 102;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            Object object = getSystemService(NOTIFICATION_SERVICE);
            if (object instanceof NotificationManager){
                NotificationManager manager = (NotificationManager) object;
                // The lookup avoids creating a channel that already exists; this channel ID and
                // the service ID 102 are the same ones AutoSetupService uses.
                NotificationChannel mChannel = manager.getNotificationChannel(CHANNEL_ID);
                if (mChannel == null){
                    manager.createNotificationChannel(channel);
                }
                Notification notification = new Notification.Builder(this,CHANNEL_ID).build();
                startForeground(SERVICE_ID,notification);
            }
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

    }
}
