/*
 * Runs configuration tasks in the background: each Intent carries a task string in its "task"
 * extra, which onHandleIntent hands with this service as context to AppAutoConfigUtil.execute. As
 * an IntentService it works through queued intents one at a time on a worker thread. On Android
 * 8.0 and later, onCreate first ensures the notification channel exists and puts the service in
 * the foreground with an empty notification before any task runs.
 */
package com.lanvedor.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;

import com.lanvedor.config.AppAutoConfigUtil;

/**
 * 自动化配置服务
 */
public class AutoSetupService extends IntentService {

    private static final String CHANNEL_ID = "差旅壹号";

    private static final int SERVICE_ID = 102;



    public AutoSetupService() {
        super("setupAuto");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels and the two-argument Notification.Builder exist only from API 26,
        // so older devices skip the foreground step entirely.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            Object object = getSystemService(NOTIFICATION_SERVICE);
            if (object instanceof NotificationManager){
                NotificationManager manager = (NotificationManager) object;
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
        if (intent != null){
            AppAutoConfigUtil.execute(this,intent.getStringExtra("task"));
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
